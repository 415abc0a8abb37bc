package compat;

import android.app.Activity;

/**
 * Base of the app's list screen; it needs nothing beyond Activity.
 */
public class CompatActivity extends Activity {
}
