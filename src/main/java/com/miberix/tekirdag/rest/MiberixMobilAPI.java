/*
 * Declares the remote operations of the mobile web service as a Retrofit interface; an
 * implementation comes from calling create on the Retrofit instance built by
 * APIModule.connectToMiberixAPI, whose base URL has each @POST path appended. Every method sends
 * an HTTP POST with a form-urlencoded body built from its @Field parameters and returns a Call
 * whose JSON reply Gson turns into the named model type. No session is held: each request carries
 * apiKey, userName and userPassword again, and all but registerPushUser also send lang. A Call
 * runs once through execute or enqueue, and retrying needs clone().
 */
package com.miberix.tekirdag.rest;

import com.miberix.tekirdag.model.Adword;
import com.miberix.tekirdag.model.Area;
import com.miberix.tekirdag.model.AreaReport;
import com.miberix.tekirdag.model.BasicResponse;
import com.miberix.tekirdag.model.Driver;
import com.miberix.tekirdag.model.Group;
import com.miberix.tekirdag.model.KmReport;
import com.miberix.tekirdag.model.PerformanceReport;
import com.miberix.tekirdag.model.PushMessage;
import com.miberix.tekirdag.model.User;
import com.miberix.tekirdag.model.Vehicle;
import com.miberix.tekirdag.model.VehicleHistory;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MiberixMobilAPI {
    /**
     * Interface fields are implicitly public static final, so APP_VERSION and API_KEY are
     * compile-time constants shared by every caller. Code that inlined APP_VERSION must be
     * recompiled to see a new value. registerPushUser takes appVersion as an int, which matches
     * this constant's type.
     */
    int APP_VERSION = 34;
    String API_KEY = "API_KEY_PLACEHOLDER";

    @FormUrlEncoded
    @POST("Adwords")
    Call<Adword> adwords(@Field("apiKey") String apiKey,
                         @Field("lang") String lang,
                         @Field("userName") String userName,
                         @Field("userPassword") String userPassword);

    /**
     * For a non-2xx status, Retrofit returns a Response whose body() is null and does not parse
     * the error body into User. A rejected login can therefore show up either as that null body or
     * through fields of the returned User.
     */
    @FormUrlEncoded
    @POST("UserLogin")
    Call<User> userLogin(@Field("apiKey") String apiKey,
                         @Field("lang") String lang,
                         @Field("userName") String userName,
                         @Field("userPassword") String userPassword);

    @FormUrlEncoded
    @POST("RegisterPushUser")
    Call<User> registerPushUser(@Field("apiKey") String apiKey,
                                @Field("userName") String userName,
                                @Field("userPassword") String userPassword,
                                @Field("registirationId") String registirationId,
                                @Field("platformType") String platformType,
                                @Field("appVersion") int appVersion);

    @FormUrlEncoded
    @POST("PushMessageList")
    Call<PushMessage> pushMessageList(@Field("apiKey") String apiKey,
                                      @Field("lang") String lang,
                                      @Field("userName") String userName,
                                      @Field("userPassword") String userPassword,
                                      @Field("regId") String regId);

    @FormUrlEncoded
    @POST("GroupList")
    Call<Group> groupList(@Field("apiKey") String apiKey,
                          @Field("lang") String lang,
                          @Field("userName") String userName,
                          @Field("userPassword") String userPassword);

    @FormUrlEncoded
    @POST("VehicleList")
    Call<Vehicle> vehicleList(@Field("apiKey") String apiKey,
                              @Field("lang") String lang,
                              @Field("userName") String userName,
                              @Field("userPassword") String userPassword);

    @FormUrlEncoded
    @POST("FilterVehicleList")
    Call<Vehicle> filterVehicleList(@Field("apiKey") String apiKey,
                                    @Field("lang") String lang,
                                    @Field("userName") String userName,
                                    @Field("userPassword") String userPassword,
                                    @Field("param") String param);

    /**
     * deviceId is an int here and in driverInfo, vehicleHistoryList, generalReportList and
     * vehicleBlock. It is written in decimal, so 42 is sent as deviceId=42.
     */
    @FormUrlEncoded
    @POST("VehicleDetail")
    Call<Vehicle> vehicleDetail(@Field("apiKey") String apiKey,
                                @Field("lang") String lang,
                                @Field("userName") String userName,
                                @Field("userPassword") String userPassword,
                                @Field("deviceId") int deviceId);

    @FormUrlEncoded
    @POST("AreaList")
    Call<Area> areaList(@Field("apiKey") String apiKey,
                        @Field("lang") String lang,
                        @Field("userName") String userName,
                        @Field("userPassword") String userPassword);

    @FormUrlEncoded
    @POST("DriverInfo")
    Call<Driver> driverInfo(@Field("apiKey") String apiKey,
                            @Field("lang") String lang,
                            @Field("userName") String userName,
                            @Field("userPassword") String userPassword,
                            @Field("deviceId") int deviceId);

    @FormUrlEncoded
    @POST("VehicleHistoryList")
    Call<VehicleHistory> vehicleHistoryList(@Field("apiKey") String apiKey,
                                            @Field("lang") String lang,
                                            @Field("userName") String userName,
                                            @Field("userPassword") String userPassword,
                                            @Field("deviceId") int deviceId,
                                            @Field("reportDate") String reportDate);

    /**
     * This method posts to a different path but parses into the same VehicleHistory type as
     * vehicleHistoryList, and differs only by the extra reportTypes field. Neither method formats
     * dates: reportDate is sent as the caller built it.
     */
    @FormUrlEncoded
    @POST("GeneralReportList")
    Call<VehicleHistory> generalReportList(@Field("apiKey") String apiKey,
                                           @Field("lang") String lang,
                                           @Field("userName") String userName,
                                           @Field("userPassword") String userPassword,
                                           @Field("deviceId") int deviceId,
                                           @Field("reportDate") String reportDate,
                                           @Field("reportTypes") String reportTypes);

    /**
     * The boolean is converted with toString, so blockStatus is sent as the text true or false.
     */
    @FormUrlEncoded
    @POST("VehicleBlock")
    Call<BasicResponse> vehicleBlock(@Field("apiKey") String apiKey,
                                     @Field("lang") String lang,
                                     @Field("userName") String userName,
                                     @Field("userPassword") String userPassword,
                                     @Field("deviceId") int deviceId,
                                     @Field("blockStatus") boolean blockStatus);

    /**
     * In the three range reports that follow, deviceId is a String rather than an int while
     * groupId stays an int. The interface imposes no rule linking the two, so callers must supply
     * both on every call.
     */
    @FormUrlEncoded
    @POST("KmReportList")
    Call<KmReport> kmReportList(@Field("apiKey") String apiKey,
                                @Field("lang") String lang,
                                @Field("userName") String userName,
                                @Field("userPassword") String userPassword,
                                @Field("deviceId") String deviceId,
                                @Field("groupId") int groupId,
                                @Field("reportStartDate") String reportStartDate,
                                @Field("reportEndDate") String reportEndDate);

    @FormUrlEncoded
    @POST("PerformanceReportList")
    Call<PerformanceReport> performanceReportList(@Field("apiKey") String apiKey,
                                                  @Field("lang") String lang,
                                                  @Field("userName") String userName,
                                                  @Field("userPassword") String userPassword,
                                                  @Field("deviceId") String deviceId,
                                                  @Field("groupId") int groupId,
                                                  @Field("reportStartDate") String reportStartDate,
                                                  @Field("reportEndDate") String reportEndDate);

    @FormUrlEncoded
    @POST("AreaReportList")
    Call<AreaReport> areaReportList(@Field("apiKey") String apiKey,
                                    @Field("lang") String lang,
                                    @Field("userName") String userName,
                                    @Field("userPassword") String userPassword,
                                    @Field("deviceId") String deviceId,
                                    @Field("groupId") int groupId,
                                    @Field("areaId") int areaId,
                                    @Field("reportDate") String reportDate);

    @FormUrlEncoded
    @POST("UnregisterPushUser")
    Call<BasicResponse> unregisterPushUser(@Field("apiKey") String apiKey,
                                           @Field("lang") String lang,
                                           @Field("registirationId") String registirationId,
                                           @Field("userName") String userName,
                                           @Field("userPassword") String userPassword);

    @FormUrlEncoded
    @POST("UpdatePushTopicType")
    Call<BasicResponse> updatePushTopicType(@Field("userName") String userName,
                                            @Field("userPassword") String userPassword,
                                            @Field("apiKey") String apiKey,
                                            @Field("lang") String lang,
                                            @Field("registirationId") String registirationId,
                                            @Field("topicType") int topicType);

}
