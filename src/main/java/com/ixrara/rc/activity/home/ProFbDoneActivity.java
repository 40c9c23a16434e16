/*
 * Confirmation screen with one button that opens MainActivity and closes itself, so Back from the
 * main screen does not return here.
 */
package com.ixrara.rc.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.ixrara.rc.R;

public class ProFbDoneActivity extends AppCompatActivity {
    private Button backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profb_done);

        initViews();


    }

    private void initViews() {
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A plain intent with no flags or extras; only this screen is finished.
                Intent intent = new Intent();
                intent.setClass(ProFbDoneActivity.this, MainActivity.class);
                startActivity(intent);
                ProFbDoneActivity.this.finish();
                
            }
        });
    }
}
