/*
 * Retrofit interface for the backend: each method is a GET to a path relative to the base URL.
 * Every params entry becomes a query parameter, so {"page":"1"} on app_init requests
 * app/init?page=1. Each call returns an Observable of the BaseResponse envelope.
 */
package com.cybevex.kankan.http;

import com.cybevex.kankan.bean.CheckNoticeBean;
import com.cybevex.kankan.bean.CheckVersionBean;
import com.cybevex.kankan.bean.TagListBean;
import com.cybevex.kankan.bean.UserInfoData;
import com.cybevex.kankan.bean.appInitBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiService {
    @GET("mine/user_info")
    Observable<BaseResponse<UserInfoData>> mine_user_info(@QueryMap Map<String, String> params);

    @GET("app/check_notice")
    Observable<BaseResponse<CheckNoticeBean>> app_check_notice(@QueryMap Map<String, String> params);

    @GET("app/check_version")
    Observable<BaseResponse<CheckVersionBean>> app_check_version(@QueryMap Map<String, String> params);

    @GET("simple/tag_list")
    Observable<BaseResponse<TagListBean>> simple_tag_list(@QueryMap Map<String, String> params);

    @GET("app/init")
    Observable<BaseResponse<appInitBean>> app_init(@QueryMap Map<String, String> params);
}
