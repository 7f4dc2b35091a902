/*
 * Retrofit interface that declares the app's server endpoints. Every method returns
 * Call<ResponseBody>, so callers parse the raw JSON themselves, as the activitys callbacks do with
 * their status and message keys. All methods except getSpinPointList are form-encoded POSTs. The
 * @Field strings are the literal keys sent, and Java parameter names are not transmitted, so
 * renaming a parameter is harmless but editing a @Field string changes the request. Paths are
 * resolved against the base URL given to ApiClient.
 */
package com.daldavik.onliner1.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface BaseApiService {
    /**
     * Mobile number, password and device id travel under Lon1TouchD, LonTouch1D and LonTouchD1.
     * These keys differ only in where the 1 sits, and all three arguments are Strings, so swapped
     * arguments compile silently.
     */
    @FormUrlEncoded
    @POST("Lon_Log/")
    Call<ResponseBody> HostinData(@Field("Lon1TouchD") String mobileNumber, @Field("LonTouch1D") String password, @Field("LonTouchD1") String deviceId);

    /**
     * Takes seven positional String arguments, so swapping two still compiles. Keep the order
     * mobileNumber, name, password, referralCode, imei, versionCode, ipAddress.
     */
    @FormUrlEncoded
    @POST("Lon_sig/")
    Call<ResponseBody> HostupData(@Field("LlonInsD") String mobileNumber, @Field("LoonInsD") String name, @Field("LonnInsD") String password, @Field("LonIinsD") String referralCode, @Field("LonInnsD") String imei, @Field("LonInssD") String versionCode, @Field("LonInsDD") String ipAddress);

    @FormUrlEncoded
    @POST("getDomesticHistory/")
    Call<ResponseBody> balanceHistory(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("getCharges/")
    Call<ResponseBody> balanceRequest(@Field("user_id") String userId);

    /**
     * Posts to the same saveDomesticRequest/ path as saveDomesticRequest below, but with nine
     * fields, adding account, currency and charge details.
     */
    @FormUrlEncoded
    @POST("saveDomesticRequest/")
    Call<ResponseBody> balanceTransferRequest(@Field("user_id") String userId, @Field("name") String name, @Field("account_id") String accountId, @Field("amount") String amount, @Field("currency") String currency, @Field("point") String point, @Field("charge_amount") String chargeAmount, @Field("charge") String charge, @Field("charge_type") String chargeType);

    @FormUrlEncoded
    @POST("getClickConfigs/")
    Call<ResponseBody> getClickConfigs(@Field("user_id") String userId, @Field("name") String name);

    @FormUrlEncoded
    @POST("getFaq/")
    Call<ResponseBody> getFAQDetails(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("getGiftVoucherList/")
    Call<ResponseBody> getGiftVoucherList(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("getInsurancepolicy/")
    Call<ResponseBody> getInsurancepolicy(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("getIplTaskHistory/")
    Call<ResponseBody> getIplTaskHistory(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("getnetworkinfo/")
    Call<ResponseBody> getNetworkInfo(@Field("user_id") String userId);

    /**
     * Unlike most paths here, getScratchCardList and getSpinPointList have no trailing slash;
     * Retrofit resolves each against the base URL exactly as written.
     */
    @FormUrlEncoded
    @POST("getScratchCardList")
    Call<ResponseBody> getScratchCardList(@Field("user_id") String userId);

    /**
     * This is the only GET and the only call with no parameters, so no user id is sent.
     */
    @GET("getSpinPointList")
    Call<ResponseBody> getSpinPointList();

    @FormUrlEncoded
    @POST("getTask/")
    Call<ResponseBody> getTask(@Field("user_id") String userId, @Field("name") String name);

    @FormUrlEncoded
    @POST("getTaskData/")
    Call<ResponseBody> getTaskData(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("getTaskDataBydate/")
    Call<ResponseBody> getTaskDataBydate(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("getwalletinfo/")
    Call<ResponseBody> getWalletInfo(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("menu/")
    Call<ResponseBody> menuRequest(@Field("user_id") String userId, @Field("version_code") String versionCode);

    @FormUrlEncoded
    @POST("getScheduleList/")
    Call<ResponseBody> myCricketTeamList(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("saveDailyScratchCard/")
    Call<ResponseBody> saveDailyScratchCard(@Field("user_id") String userId, @Field("amount") String amount);

    /**
     * Shorter call to the same endpoint as balanceTransferRequest, sending only user id, name,
     * point and amount.
     */
    @FormUrlEncoded
    @POST("saveDomesticRequest/")
    Call<ResponseBody> saveDomesticRequest(@Field("user_id") String userId, @Field("name") String name, @Field("point") String point, @Field("amount") String amount);

    /**
     * Status, Wi-Fi status, task name and earned amount are all sent as strings, so callers must
     * format numbers before calling.
     */
    @FormUrlEncoded
    @POST("saveImpressionData/")
    Call<ResponseBody> saveImpressionData(@Field("user_id") String userId, @Field("impression_status") String impressionStatus, @Field("wifi_status") String wifiStatus, @Field("name") String name, @Field("earn_amount") String earnAmount);

    @FormUrlEncoded
    @POST("saveIplTaskData/")
    Call<ResponseBody> saveIplTaskData(@Field("user_id") String userId, @Field("schedule_id") String scheduleId, @Field("team_name") String teamName, @Field("point") String point, @Field("wifi_status") String wifiStatus);

    @FormUrlEncoded
    @POST("savePaytmRequest/")
    Call<ResponseBody> savePaytmRequest(@Field("user_id") String userId, @Field("name") String name, @Field("point") String point);

    @FormUrlEncoded
    @POST("saveSpinData/")
    Call<ResponseBody> saveSpinData(@Field("user_id") String userId, @Field("spin_status") String spinStatus, @Field("wifi_status") String wifiStatus, @Field("name") String name);

    @FormUrlEncoded
    @POST("shareApp/")
    Call<ResponseBody> shareRequest(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("shareTelegram/")
    Call<ResponseBody> shareTelegram(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("shareYoutube/")
    Call<ResponseBody> shareYoutube(@Field("user_id") String userId);

    /**
     * The PHD* endpoints share a pattern: user_id plus short keys whose trailing digit is the
     * field's position in the form, 2 to 4 here. HostCLKData alone uses phdcws3 for Wi-Fi status
     * where the others use phdws3.
     */
    @FormUrlEncoded
    @POST("PHDCLKData/")
    Call<ResponseBody> HostCLKData(@Field("user_id") String userId,
                                  @Field("phdcs2") String clickStatus,
                                  @Field("phdcws3") String wifiStatus,
                                  @Field("phdnm4") String taskName);

    @FormUrlEncoded
    @POST("PHDIMPData/")
    Call<ResponseBody> HostIMPData(@Field("user_id") String userId,
                                  @Field("phdims2") String impressionStatus,
                                  @Field("phdws3") String wifiStatus,
                                  @Field("phdnm4") String taskName);

    /**
     * The extra packageName sits fourth as phdpn4, which shifts the task name key to phdnm5.
     */
    @FormUrlEncoded
    @POST("PHDINTData/")
    Call<ResponseBody> HostINTData(@Field("user_id") String userId,
                                  @Field("phdins2") String installStatus,
                                  @Field("phdws3") String wifiStatus,
                                  @Field("phdpn4") String packageName,
                                  @Field("phdnm5") String taskName);

    /**
     * Unlike the other PHD* calls it sends no user_id, only the seven fields keyed phdm1 through
     * phdip7. The argument list matches HostupData's, with email in place of password.
     */
    @FormUrlEncoded
    @POST("PHDData/")
    Call<ResponseBody> HostInitSocData(@Field("phdm1") String mobileNumber,
                                      @Field("phdu2") String name,
                                      @Field("phde3") String email,
                                      @Field("phdr4") String referralCode,
                                      @Field("phdi5") String imei,
                                      @Field("phdv6") String versionCode,
                                      @Field("phdip7") String ipAddress);

    @FormUrlEncoded
    @POST("PHDVDOData/")
    Call<ResponseBody> HostVDOData(@Field("user_id") String userId,
                                  @Field("phdvs2") String videoStatus,
                                  @Field("phdws3") String wifiStatus,
                                  @Field("phdnm4") String taskName);


}
