/*
 * Shows the exit layout and sends both buttons to one click handler. The exit button calls
 * finishAffinity, which finishes this activity and the ones below it in the task that share its
 * affinity. Any other click only finishes this screen.
 */
package com.sysatia.addaudiotovideo.splashexit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.sysatia.addaudiotovideo.R;

/**
 * The exit screen: one button leaves the app, the other goes back to it.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.exit_screen);
        findViewById(R.id.exitButton).setOnClickListener(this);
        findViewById(R.id.stayButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.exitButton) {
            finishAffinity();
        } else {
            finish();
        }
    }
}
