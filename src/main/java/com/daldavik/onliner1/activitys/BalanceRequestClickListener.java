/*
 * Validates the points typed into paisaField when the submit button is tapped. The activity's
 * submitBalanceTransfer runs only when every check passes and the network is connected; any failed
 * check shows a dialog instead.
 */
package com.daldavik.onliner1.activitys;

import android.text.Html;
import android.view.View;

import com.daldavik.onliner1.utils.AppUtils;

class BalanceRequestClickListener implements View.OnClickListener {
    final NotUseBalanceRequestActivity activity;

    BalanceRequestClickListener(NotUseBalanceRequestActivity balanceRequestActivity) {
        this.activity=balanceRequestActivity;
    }

    @Override
    public void onClick(View v) {

        if (activity.paisaField.getText().toString().trim().equals("")) {
            AppUtils.showMessageDialog(activity, "Please enter Paytm paisa!!!");

        } else if (activity.paisaField.getText().toString().trim().length() == 0) {
            activity.paisaToRupeeText.setText("100 Points = 1 Rupee");
            activity.finalChargeText.setText(Html.fromHtml("Final charges are <b><font color=\"#FF0000\"> 0 </font></b> Rupee"));
            activity.finalAmountText.setText(Html.fromHtml("Final Amount are <b><font color=\"#81c639\"> 0 </font></b> Rupee"));

        } else if (Double.parseDouble(activity.paisaField.getText().toString().trim()) < 500) {
            AppUtils.showMessageDialog(activity, "Minimum Transfer Points is 500");

        } else if (Integer.parseInt(activity.balance.replace(",", "")) < Double.parseDouble(activity.paisaField.getText().toString().trim())) {
            AppUtils.showMessageDialog(activity, "You available Balance is " + activity.balance);
        } else {
            // Only the connectivity check and the submit call are inside the try; any exception
            // from them becomes a generic error dialog.
            try {
                if (AppUtils.isNetworkConnected(activity)) {

                    activity.submitBalanceTransfer();

                } else {
                    AppUtils.showNetworkErrorDialog(activity);
                }

            } catch (Exception e) {
                AppUtils.showMessageDialog(activity, "Problem Occured !!");
            }
        }

    }

}
