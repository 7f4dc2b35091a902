/*
 * Handles the wallet-info reply for CustomPaymentFragment. A success status copies nine fields of
 * the reply into the static AdConfig.WalletInfo and shows two of them, my_credit and welcome_coin,
 * in the fragment; any other status shows the server message in a dialog. It opens and closes no
 * progress dialog. Transport failures are only logged, and read or parse failures are only
 * printed.
 */
package app.impression;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class WalletInfoCallback
    implements Callback<ResponseBody> {

    final CustomPaymentFragment fragment;

    WalletInfoCallback(CustomPaymentFragment customPaymentFragment) {
        fragment = customPaymentFragment;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Only logged: the screen shows no error for a failed wallet load.
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                JSONObject json = new JSONObject(response.body().string());
                // All nine getString calls run before any view is set, so a missing key leaves
                // both credit fields unchanged, though the fields read before it are already
                // stored in AdConfig.WalletInfo.
                if (json.getString("status").equals("success")) {
                    AdConfig.WalletInfo.message = json.getString("message");
                    AdConfig.WalletInfo.totalCredit = json.getString("total_credit");
                    AdConfig.WalletInfo.myCredit = json.getString("my_credit");
                    AdConfig.WalletInfo.welcomeCoin = json.getString("welcome_coin");
                    AdConfig.WalletInfo.friendCredit = json.getString("friend_credit");
                    AdConfig.WalletInfo.installCredit = json.getString("install_credit");
                    AdConfig.WalletInfo.referralCredit = json.getString("referral_credit");
                    AdConfig.WalletInfo.pendingWithdrawal = json.getString("pending_withdrawal");
                    AdConfig.WalletInfo.totalWithdrawal = json.getString("total_withdrawal");
                    Logger.info("msg", "getWalletinfoResp() - message :- " + AdConfig.WalletInfo.message);
                    // Only my_credit and welcome_coin reach the screen; the other seven values are
                    // stored but not displayed here.
                    fragment.myCreditText.setText("" + AdConfig.WalletInfo.myCredit);
                    fragment.welcomeCoinText.setText("" + AdConfig.WalletInfo.welcomeCoin);
                } else {
                    String errorMessage = json.getString("message");
                    AppUtils.showMessageDialog(fragment.getActivity(), errorMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.info("msg", "getWalletinfo Resp FAIL ");
        }
    }
}
