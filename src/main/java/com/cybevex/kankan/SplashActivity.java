/*
 * Starts the app. It asks the backend for its init data without a progress dialog and caches the
 * result, then opens the main screen and closes itself. The main screen opens whether the request
 * succeeds or fails.
 */
package com.cybevex.kankan;

import com.cybevex.kankan.activity.BaseActivity;
import com.cybevex.kankan.bean.appInitBean;
import com.cybevex.kankan.http.OnResponseListener;
import com.cybevex.kankan.http.ProgressObserver;
import com.cybevex.kankan.utils.ACache;

import java.util.HashMap;

/** The launcher: caches the backend's "app_init" record (the startup ad) and opens the main screen. */
public class SplashActivity extends BaseActivity {

    /**
     * Left empty, so no content view is set while the request runs.
     */
    @Override
    protected void bindLayout() {
    }

    @Override
    protected void init() {
        HashMap<String, String> params = new HashMap<>();
        requestFactory.app_init(params, new ProgressObserver<appInitBean>(new OnResponseListener<appInitBean>() {
            @Override
            public void onSuccess(appInitBean bean) {
                ACache.get(mContext).put("app_init", bean);
                toMain();
            }
        }, mContext, false) {
            @Override
            public void onError(Throwable e) {
                // super shows the error as a toast; toMain still follows, so a failed request does
                // not stop startup.
                super.onError(e);
                toMain();
            }
        });
    }

    private void toMain() {
        MainActivity.toMain(mContext);
        // finish removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
}
