package com.talrivel.xuedu.api;

import com.talrivel.xuedu.exam.entity.MyExamCountEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 应用服务器接口
 */
public interface DemoApi {

    /* 考试 */
    @FormUrlEncoded
    @POST("exam/getExamData")
    Observable<MyExamCountEntity> getExamData(@Field("iskey") String iskey, @Field("time") String time,
                                              @Field("type") String type, @Field("userId") String userId);
}
