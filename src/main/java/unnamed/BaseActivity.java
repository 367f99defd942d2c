package unnamed;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

/**
 * An activity whose action bar is a toolbar of its layout.
 */
public class BaseActivity extends Activity {
    private ActionBar supportActionBar;

    /**
     * Makes the toolbar the screen's action bar: it holds the menu that onCreateOptionsMenu fills,
     * and hands each tap on an entry to onOptionsItemSelected.
     */
    public void setSupportActionBar(Toolbar toolbar) {
        onCreateOptionsMenu(toolbar.getMenu());
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
        supportActionBar = new ActionBar(toolbar);
    }

    /**
     * Returns the action bar of the toolbar given to setSupportActionBar, or null before that.
     */
    public ActionBar getSupportActionBar() {
        return supportActionBar;
    }

    public void loadImage(int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }
}
