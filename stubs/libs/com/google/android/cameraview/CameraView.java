/**
 * Stand-in for the Google CameraView camera preview: a dark FrameLayout that only remembers
 * whether start() or stop() was called last; no camera is opened.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {

    private boolean opened;

    public CameraView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x21, 0x21, 0x21));
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x21, 0x21, 0x21));
    }

    public void start() {
        opened = true;
    }

    public void stop() {
        opened = false;
    }
}
