/* Stand-in for Huawei's HMS Core SDK (not served by any registry): only the members the push plugin calls.
 * This device has no HMS Core, so every HMS call reports it as missing. */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
