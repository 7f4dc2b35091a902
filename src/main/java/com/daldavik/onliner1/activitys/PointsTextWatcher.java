/*
 * Recomputes the conversion, fee and net labels on every edit of the points field. It uses the
 * charge percentage that BalanceRequestCallback stored in AdConfig.BalanceRequestData. Nothing
 * updates while the network is disconnected.
 */
package com.daldavik.onliner1.activitys;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;

class PointsTextWatcher implements TextWatcher {
    final NotUseBalanceRequestActivity activity;

    PointsTextWatcher(NotUseBalanceRequestActivity balanceRequestActivity) {
        this.activity=balanceRequestActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (AppUtils.isNetworkConnected(activity)) {
            String paisaString = s.toString();
            if (s.length() != 0) {

                // charge is a percentage string, so "5" becomes 0.05. parseFloat throws if charge
                // is null or not numeric.
                float balanceRequest_commission = (Float.parseFloat(AdConfig.BalanceRequestData.charge)) / 100;


                // Every 100 points make one rupee, and the fee is taken from that rupee value. For
                // example, 1000 points at charge 5 give 10 rupees, a fee of 0.5 in rupeeAmount and
                // a net of 9.5 in paisaAmount.
                activity.rupeeAmount = balanceRequest_commission * (Float.parseFloat(paisaString) / 100);
                activity.paisaAmount = (double) (Float.parseFloat(paisaString) / 100) - activity.rupeeAmount;
                // Input that is not numeric, such as "12a", makes parseFloat throw here.
                activity.paisaToRupeeText.setText(paisaString + " Points = " + Float.parseFloat(paisaString) / 100 + " Rupee");

                activity.finalChargeText.setText(Html.fromHtml("Final charges are <b><font color=\"#ef7474\"> " + Float.parseFloat(activity.rupeeAmount + "") + " Rupee</font></b>"));
                activity.finalAmountText.setText(Html.fromHtml("Final Amount are <b><font color=\"#81c639\"> " + Float.parseFloat(activity.paisaAmount + "") + " Rupee</font></b>"));


            } else {
                // An emptied field resets the labels to the base rate and zero amounts.
                activity.paisaToRupeeText.setText("100 Points = 1 Rupee");
                activity.finalChargeText.setText(Html.fromHtml("Final charges are <b><font color=\"#FF0000\"> 0 </font></b> Rupee"));
                activity.finalAmountText.setText(Html.fromHtml("Final Amount are <b><font color=\"#81c639\"> 0 </font></b> Rupee"));
            }
        }
    }
}
