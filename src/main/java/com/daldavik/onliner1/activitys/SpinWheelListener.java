/*
 * Reacts to the lucky wheel stopping on an index. It sets the activity's spinId to "1" and its
 * spinType from the Wi-Fi state, then reads the prize text of the matching wheel item. For "0" it
 * shows a try-again toast; otherwise it plays a sound, fires confetti and adds the prize to the
 * stored coin total. Finally it posts a runnable after 1500 ms: SpinDelayRunnable for index 0,
 * SpinResultRunnable for any other index.
 */
package com.daldavik.onliner1.activitys;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.MusicPlayer;
import com.daldavik.onliner1.utils.mApp;
import com.daldavik.onliner1.utils.AppUtils;
import com.sdsmdg.tastytoast.TastyToast;

import rubikstudio.library.LuckyWheelView;

class SpinWheelListener implements LuckyWheelView.LuckyRoundItemSelectedListener {
    final SpinGameActivity activity;

    SpinWheelListener(SpinGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void LuckyRoundItemSelected(int index) {
        Log.w("msg", "apiCall index :-" + index);

        // Index 0 reads wheelItems[0]; any other index reads the item one below it, so index 3
        // reads wheelItems[2].
        if (index == 0) {
            activity.spinId = "1";
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                // Wi-Fi enabled gives spinType "0", and Wi-Fi disabled gives "1".
                activity.spinType = "0";
            } else {
                activity.spinType = "1";
            }

            Log.w("msg", "apiCall index 0 :-" + activity.wheelItems.get(index).topText);
            if (activity.wheelItems.get(index).topText.equals("0")) {
                AppUtils.showToast(activity, "Try Again \uD83D\uDC4D", TastyToast.SUCCESS);
            } else {
                MusicPlayer.playSound(activity,R.raw.blast);
                // initConfetti runs five times, for i = 1 to 5.
                for (int i = 1; i <= 5; i++) {
                    activity.initConfetti();
                }
                // The coin total is kept as a string: prize "50" plus stored "120" stores "170".
                // Non-integer text in either value makes parseInt throw NumberFormatException.
                mApp.setTotCoin("" + (Integer.parseInt(activity.wheelItems.get(index).topText) + Integer.parseInt(mApp.getTotCoin())));
                activity.totalCoinText.setText(mApp.getTotCoin());
            }
            // The Handler binds to the calling thread's looper, so the runnable runs there 1500 ms
            // later with this listener and the index.
            new Handler().postDelayed(new SpinDelayRunnable(this, index), 1500);
        } else {
            activity.spinId = "1";
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                activity.spinType = "0";
            } else {
                activity.spinType = "1";
            }

            Log.w("msg", "apiCall index 0 :-" + activity.wheelItems.get(index - 1).topText);
            if (activity.wheelItems.get(index - 1).topText.equals("0")) {
                AppUtils.showToast(activity, "Try Again \uD83D\uDC4D", TastyToast.SUCCESS);
            } else {
                MusicPlayer.playSound(activity,R.raw.blast);
                for (int i = 1; i <= 5; i++) {
                    activity.initConfetti();
                }
                mApp.setTotCoin("" + (Integer.parseInt(activity.wheelItems.get(index - 1).topText) + Integer.parseInt(mApp.getTotCoin())));
                activity.totalCoinText.setText(mApp.getTotCoin());
            }
            new Handler().postDelayed(new SpinResultRunnable(this, index), 1500);
        }
    }
}
