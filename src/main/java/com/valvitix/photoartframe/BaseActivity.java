package com.valvitix.photoartframe;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * The app's base activity, with appcompat's support action bar.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Sets the drawable at once, on the calling thread.
     */
    public void loadImage(int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }
}
