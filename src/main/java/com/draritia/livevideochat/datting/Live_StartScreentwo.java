/*
 * Builds the screen from the live_startscreentwo layout and wires one tap handler. The activity
 * stays on the back stack after it launches the next screen, since it never calls finish.
 */
package com.draritia.livevideochat.datting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * Second start screen, opened from Live_Start_Activity. Its start button opens Live_StartAct.
 */
public class Live_StartScreentwo extends AppCompatActivity {
    ImageView startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_startscreentwo);
        // The cast needs R.id.start to be an ImageView in this layout.
        startButton = (ImageView) findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new instance, so repeated taps can stack several copies.
                startActivity(new Intent(Live_StartScreentwo.this, Live_StartAct.class));
            }
        });
    }
}
