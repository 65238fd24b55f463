/*
 * Builds one Retrofit client for the backend and wraps each ApiService call. The request runs on
 * an IO thread, call unwraps the envelope, and the observer receives the data or the error on the
 * main thread. getInstance creates the single instance lazily, taking the base URL from the
 * base_url string resource.
 */
package com.cybevex.kankan.http;

import android.content.Context;

import com.cybevex.kankan.R;
import com.cybevex.kankan.bean.CheckNoticeBean;
import com.cybevex.kankan.bean.CheckVersionBean;
import com.cybevex.kankan.bean.TagListBean;
import com.cybevex.kankan.bean.UserInfoData;
import com.cybevex.kankan.bean.appInitBean;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend's calls: each sends its params to its path and hands the envelope's data on, or
 * the envelope's message as an error when the code is not 200.
 */
public class RequestFactory {
    /**
     * Shared by every caller; created by the first getInstance call and kept for the life of the
     * process.
     */
    private static RequestFactory instance;
    private final ApiService api;

    /**
     * Gson turns the JSON into BaseResponse and its data type; the RxJava 2 adapter lets
     * ApiService return Observables.
     */
    private RequestFactory(String baseUrl) {
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * synchronized, so two first calls cannot build two clients. The context only matters on the
     * first call; later calls return the existing instance.
     */
    public static synchronized RequestFactory getInstance(Context context) {
        if (instance == null) {
            instance = new RequestFactory(context.getString(R.string.base_url));
        }
        return instance;
    }

    public void mine_user_info(HashMap<String, String> params, Observer<UserInfoData> observer) {
        call(api.mine_user_info(params), observer);
    }

    public void app_check_notice(HashMap<String, String> params, Observer<CheckNoticeBean> observer) {
        call(api.app_check_notice(params), observer);
    }

    public void app_check_version(HashMap<String, String> params, Observer<CheckVersionBean> observer) {
        call(api.app_check_version(params), observer);
    }

    public void simple_tag_list(HashMap<String, String> params, Observer<TagListBean> observer) {
        call(api.simple_tag_list(params), observer);
    }

    public void app_init(HashMap<String, String> params, Observer<appInitBean> observer) {
        call(api.app_init(params), observer);
    }

    /**
     * Nothing is sent until subscribe. The Disposable goes to the observer's onSubscribe, so
     * cancelling is up to the observer.
     */
    private <T> void call(Observable<BaseResponse<T>> request, Observer<T> observer) {
        request.map(response -> {
            // For example, code 401 with msg "expired" ends the stream in onError with the message
            // "expired", which ProgressObserver shows as a toast.
            if (response.code != 200) {
                throw new Exception(response.msg);
            }
            // RxJava 2 rejects a null returned from map, so a 200 envelope with no data also ends
            // in onError.
            return response.data;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
