/*
 * Full-screen entry screen with two buttons: login opens LoginActivity and register opens
 * SignupActivity.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.daldavik.onliner1.R;

public class HomeActivity_IN extends AppCompatActivity implements View.OnClickListener {

    private Button loginButton, registerButton;
    private Intent intentNext;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.loginbtn:
                intentNext = new Intent(HomeActivity_IN.this, LoginActivity.class);
                startActivity(intentNext);
                break;

            case R.id.regbtn:
                intentNext = new Intent(HomeActivity_IN.this, SignupActivity.class);
                startActivity(intentNext);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_in);

        // Sets the full-screen flag on the window after the layout is set, which hides the status
        // bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        loginButton = (Button) findViewById(R.id.loginbtn);
        registerButton = (Button) findViewById(R.id.regbtn);

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }
}
