package com.daldavik.onliner1.activitys;

import android.util.Log;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.utils.mApp;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Applies the spin point reply: stores the coin, target and divisor values that the Play button
 * reads, and the day's spins as the remaining count when none is stored or none is left (the
 * server refuses a spin past the day's allowance).
 */
class SpinPointCallback implements Callback<ResponseBody> {
    final SpinGameActivity activity;

    SpinPointCallback(SpinGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e("msg", "onFailure: ERROR > " + t.toString());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                JSONObject jsonRESULTS = new JSONObject(response.body().string());
                if (jsonRESULTS.getString("status").equals("success")) {
                    mApp.setCoinValue(jsonRESULTS.getString("coin_value"));
                    mApp.setTargetValue(jsonRESULTS.getString("target_value"));
                    mApp.setDivisorValue(jsonRESULTS.getString("divisor_value"));
                    if (mApp.getRemainSpin().equals("") || mApp.getRemainSpin().equals("0")) {
                        mApp.setRemainSpin(jsonRESULTS.getString("spin_per_day"));
                        activity.energyText.setText("  " + mApp.getRemainSpin());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.w("msg", "getSpinPointList Resp FAIL ");
        }
    }
}
