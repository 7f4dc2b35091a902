/*
 * Shows one transfer request as a question and answer. The intent extras supply the amount,
 * account id, request date, status and answer, and the question line is built from the amount and
 * account id. Both date views show the request date. The footer turns green "solved" for any
 * status other than "pending" (compared case-insensitively) and orange "pending" otherwise.
 */
package com.daldavik.onliner1.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.daldavik.onliner1.R;

public class TransferchatActivity extends AppCompatActivity {

    String transactionId;
    String amount;
    String accountId;
    String requestDate;
    String status;
    String answer;

    TextView questionText,questionDateText,answerText,answerDateText,statusText;


    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transferchat);

        Intent myintent = getIntent();
        // Extras missing from the intent come back as null; a null amount or account id appears as
        // the word "null" in the question line through string concatenation.
        transactionId = myintent.getStringExtra("transaction_id");
        amount = myintent.getStringExtra("amount");
        accountId = myintent.getStringExtra("account_id");
        requestDate = myintent.getStringExtra("request_date");
        status = myintent.getStringExtra("status");
        answer = myintent.getStringExtra("answer");

        questionText = (TextView) findViewById(R.id.txt_ques);
        questionDateText = (TextView) findViewById(R.id.txt_ques_date);
        answerText = (TextView) findViewById(R.id.txt_answer);
        answerDateText = (TextView) findViewById(R.id.txt_answer_date);
        statusText =(TextView) findViewById(R.id.txt_status_footer);

        questionText.setText("Your amount is "+amount +" and Mobile is "+accountId);

        questionDateText.setText(requestDate);

        answerText.setText(answer);
        // The answer date reuses requestDate; no separate answer date is read.
        answerDateText.setText(requestDate);

        // status must be present: a missing extra leaves it null and toUpperCase throws.
        // "Pending", "PENDING" or "pending" all give the orange branch.
        if (!status.toUpperCase().equals("Pending".toUpperCase())) {

            statusText.setTextColor(Color.GREEN);
            statusText.setText("Your Query Is Solved...!!!");
        } else {
            statusText.setTextColor(Color.parseColor("#e67e22"));
            statusText.setText("Your Query Is Pending...!!!");
        }
    }
}
