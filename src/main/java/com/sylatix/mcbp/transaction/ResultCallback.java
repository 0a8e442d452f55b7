/*
 * Callback that receives a RemoteRequest result code and an untyped result object.
 */
package com.sylatix.mcbp.transaction;

import com.sylatix.mcbp.remotemanagement.mcbpV1.RemoteRequest;

public interface ResultCallback {
    void onResult(RemoteRequest.ResultCode code, Object result);
}
