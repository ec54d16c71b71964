/* Stand-in for Huawei's HMS Core SDK (not served by any registry): only the members the push plugin calls.
 * This device has no HMS Core, so every HMS call reports it as missing. */
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException("HMS Core is not installed");
    }

    public Task<AAIDResult> getAAID() {
        return new Task<>(null, new ApiException("HMS Core is not installed"));
    }
}
