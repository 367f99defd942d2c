package com.valvitix.photoartframe;

import android.app.Activity;

/**
 * The screen that Back and the toolbar arrow lead to from GridActivity.
 */
public class StartActivity extends Activity {
}
