package unnamed;

import android.content.Context;
import android.support.v7.widget.Toolbar;

/**
 * The action bar of a toolbar that BaseActivity.setSupportActionBar made the screen's bar.
 */
public class ActionBar {
    private final Toolbar toolbar;

    public ActionBar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Shows or hides the home icon, the app's icon as the toolbar's logo. The title and the
     * navigation icon stay.
     */
    public void b(boolean showHome) {
        Context context = toolbar.getContext();
        toolbar.setLogo(showHome ? context.getApplicationInfo().loadIcon(context.getPackageManager()) : null);
    }

    /**
     * Sets the bar's elevation. Needs API 21 and up.
     */
    public void a(float elevation) {
        toolbar.setElevation(elevation);
    }
}
