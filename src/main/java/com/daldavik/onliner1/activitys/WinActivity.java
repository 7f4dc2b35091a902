/*
 * Minimal screen that shows the stored mApp balance as raw text, without a currency symbol, and
 * closes itself from either the back icon or the back key.
 */
package com.daldavik.onliner1.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.mApp;

public class WinActivity extends AppCompatActivity
{
    private TextView balanceText;
    private ImageView backButton;

    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win);

        balanceText = (TextView) findViewById(R.id.tvBalance);
        // The balance string is shown exactly as mApp holds it, with no prefix added.
        balanceText.setText(mApp.getBalance());

        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(view -> onBackPressed());
    }
}
