package com.daldavik.onliner1.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface BaseApiService {
    @FormUrlEncoded
    @POST("Lon_Log/")
    Call<ResponseBody> HostinData(@Field("Lon1TouchD") String s, @Field("LonTouch1D") String s2, @Field("LonTouchD1") String s3);

    @FormUrlEncoded
    @POST("Lon_sig/")
    Call<ResponseBody> HostupData(@Field("LlonInsD") String str, @Field("LoonInsD") String str2, @Field("LonnInsD") String str3, @Field("LonIinsD") String str4, @Field("LonInnsD") String str5, @Field("LonInssD") String str6, @Field("LonInsDD") String str7);

    @FormUrlEncoded
    @POST("getDomesticHistory/")
    Call<ResponseBody> balanceHistory(@Field("user_id") String str);

    @FormUrlEncoded
    @POST("getCharges/")
    Call<ResponseBody> balanceRequest(@Field("user_id") String str);

    @FormUrlEncoded
    @POST("saveDomesticRequest/")
    Call<ResponseBody> balanceTransferRequest(@Field("user_id") String str, @Field("name") String str2, @Field("account_id") String str3, @Field("amount") String str4, @Field("currency") String str5, @Field("point") String str6, @Field("charge_amount") String str7, @Field("charge") String str8, @Field("charge_type") String str9);

    @FormUrlEncoded
    @POST("getClickConfigs/")
    Call<ResponseBody> getClickConfigs(@Field("user_id") String str, @Field("name") String str2);

    @FormUrlEncoded
    @POST("getFaq/")
    Call<ResponseBody> getFAQDetails(@Field("user_id") String str);

    @FormUrlEncoded
    @POST("getGiftVoucherList/")
    Call<ResponseBody> getGiftVoucherList(@Field("user_id") String str);

    @FormUrlEncoded
    @POST("getInsurancepolicy/")
    Call<ResponseBody> getInsurancepolicy(@Field("user_id") String str);

    @FormUrlEncoded
    @POST("getIplTaskHistory/")
    Call<ResponseBody> getIplTaskHistory(@Field("user_id") String str);

    @FormUrlEncoded
    @POST("getnetworkinfo/")
    Call<ResponseBody> getNetworkInfo(@Field("user_id") String str);

    @FormUrlEncoded
    @POST("getScratchCardList")
    Call<ResponseBody> getScratchCardList(@Field("user_id") String str);

    @GET("getSpinPointList")
    Call<ResponseBody> getSpinPointList();

    @FormUrlEncoded
    @POST("getTask/")
    Call<ResponseBody> getTask(@Field("user_id") String str, @Field("name") String str2);

    @FormUrlEncoded
    @POST("getTaskData/")
    Call<ResponseBody> getTaskData(@Field("user_id") String str);

    @FormUrlEncoded
    @POST("getTaskDataBydate/")
    Call<ResponseBody> getTaskDataBydate(@Field("user_id") String str);

    @FormUrlEncoded
    @POST("getwalletinfo/")
    Call<ResponseBody> getWalletInfo(@Field("user_id") String str);

    @FormUrlEncoded
    @POST("menu/")
    Call<ResponseBody> menuRequest(@Field("user_id") String str, @Field("version_code") String str2);

    @FormUrlEncoded
    @POST("getScheduleList/")
    Call<ResponseBody> myCricketTeamList(@Field("user_id") String str);

    @FormUrlEncoded
    @POST("saveDailyScratchCard/")
    Call<ResponseBody> saveDailyScratchCard(@Field("user_id") String str, @Field("amount") String str2);

    @FormUrlEncoded
    @POST("saveDomesticRequest/")
    Call<ResponseBody> saveDomesticRequest(@Field("user_id") String str, @Field("name") String str2, @Field("point") String str3, @Field("amount") String str4);

    @FormUrlEncoded
    @POST("saveImpressionData/")
    Call<ResponseBody> saveImpressionData1(@Field("user_id") String str, @Field("impression_status") String str2, @Field("wifi_status") String str3, @Field("name") String str4, @Field("earn_amount") String str5);

    @FormUrlEncoded
    @POST("saveIplTaskData/")
    Call<ResponseBody> saveIplTaskData(@Field("user_id") String str, @Field("schedule_id") String str2, @Field("team_name") String str3, @Field("point") String str4, @Field("wifi_status") String str5);

    @FormUrlEncoded
    @POST("savePaytmRequest/")
    Call<ResponseBody> savePaytmRequest(@Field("user_id") String str, @Field("name") String str2, @Field("point") String str3);

    @FormUrlEncoded
    @POST("saveSpinData/")
    Call<ResponseBody> saveSpinData(@Field("user_id") String str, @Field("spin_status") String str2, @Field("wifi_status") String str3, @Field("name") String str4);

    @FormUrlEncoded
    @POST("shareApp/")
    Call<ResponseBody> shareRequest(@Field("user_id") String str);

    @FormUrlEncoded
    @POST("shareTelegram/")
    Call<ResponseBody> shareTelegram(@Field("user_id") String str);

    @FormUrlEncoded
    @POST("shareYoutube/")
    Call<ResponseBody> shareYoutube(@Field("user_id") String str);

    @FormUrlEncoded
    @POST("PHDCLKData/")
    Call<ResponseBody> HostCLKData(@Field("user_id") String user_id,
                                  @Field("phdcs2") String phd_cs2,
                                  @Field("phdcws3") String phd_cws3,
                                  @Field("phdnm4") String phd_nm4);

    @FormUrlEncoded
    @POST("PHDIMPData/")
    Call<ResponseBody> HostIMPData(@Field("user_id") String user_id,
                                  @Field("phdims2") String phd_ims2,
                                  @Field("phdws3") String phd_ws3,
                                  @Field("phdnm4") String phd_nm4);

    @FormUrlEncoded
    @POST("PHDINTData/")
    Call<ResponseBody> HostINTData(@Field("user_id") String user_id,
                                  @Field("phdins2") String phd_ins2,
                                  @Field("phdws3") String phd_ws3,
                                  @Field("phdpn4") String phd_pn4,
                                  @Field("phdnm5") String phd_nm5);

    @FormUrlEncoded
    @POST("PHDData/")
    Call<ResponseBody> HostInitSocData(@Field("phdm1") String phd_m1,
                                      @Field("phdu2") String phd_u2,
                                      @Field("phde3") String phd_e3,
                                      @Field("phdr4") String phd_r4,
                                      @Field("phdi5") String phd_i5,
                                      @Field("phdv6") String phd_v6,
                                      @Field("phdip7") String phd_ip7);

    @FormUrlEncoded
    @POST("PHDVDOData/")
    Call<ResponseBody> HostVDOData(@Field("user_id") String user_id,
                                  @Field("phdvs2") String phd_vs2,
                                  @Field("phdws3") String phd_ws3,
                                  @Field("phdnm4") String phd_nm4);


}
