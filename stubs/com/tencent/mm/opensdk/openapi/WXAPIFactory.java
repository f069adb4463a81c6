// Stand-in for the WeChat SDK's WXAPIFactory: the api records the last request it was sent and pays nothing (no WeChat app here).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXAPIFactory {
    /** The last request any api was sent. */
    public static volatile BaseReq lastRequest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Always true here; the real SDK may return false.
                lastRequest = req;
                return true;
            }
        };
    }
}
