/* Stand-in for Huawei's HMS Core SDK (not served by any registry): only the members the push plugin calls.
 * This device has no HMS Core, so every HMS call reports it as missing. */
package com.huawei.hms.aaid.entity;

public class AAIDResult {
    private final String id;

    public AAIDResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
