/*
 * Shows a thank-you screen. Its OK image broadcasts "ACTION_CLOSE", which Live_Start_Activity's
 * receiver answers by finishing, then finishAffinity closes this activity and those beneath it in
 * the task that share its affinity.
 */
package com.draritia.livevideochat.datting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class Live_ThankyouDialog extends android.support.v7.app.AppCompatActivity {
    ImageView okButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_thankyou);
        okButton=(ImageView) findViewById(R.id.ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent("ACTION_CLOSE");
                sendBroadcast(intent);
                Live_ThankyouDialog.this.finishAffinity();
            }
        });

    }
}
