package com.valvitix.photoartframe;

import android.app.Activity;

/**
 * The screen that a thumbnail tap and Home lead to from GridActivity, for the frame chosen in
 * AppConfig.
 */
public class PhotoPickerActivity extends Activity {
}
