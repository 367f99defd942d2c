/*
 * Shows a sectioned grid of frame thumbnails and records the tapped one before opening
 * PhotoPickerActivity. The constructor picks one of two data sets, based on AppConfig.useGridSet,
 * as three parallel pieces: thumbnail drawable ids in display order, section titles, and the flat
 * index where each section starts. setupGridView pairs starts with titles into
 * SectionAdapter.Section headers that wrap ImageGridAdapter, which draws thumbnails by flat
 * position. GridItemClickListener turns the flat id back into a 1-based section number and a
 * 0-based index within that section, stored in AppConfig. Back and toolbar navigation show an
 * interstitial first when one is loaded and go to StartActivity when it closes.
 */
package com.valvitix.photoartframe;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * loadImage, called by the inner grid adapter, is not declared in this class, so it reaches the
 * adapter through BaseActivity.
 */
public class GridActivity extends BaseActivity {
    RelativeLayout rootLayout;
    /**
     * Looked up in setupGridView, which needs setContentView to have run first.
     */
    private GridView gridView;
    /**
     * Inner adapter that draws one thumbnail per flat position; SectionAdapter wraps it to add the
     * section headers.
     */
    private ImageGridAdapter adapter;
    /**
     * Replaced with a new instance on every loadInterstitialAd call, including after each ad is
     * closed. Back and navigation read it, so it must be assigned before they can fire.
     */
    private InterstitialAd interstitialAd;
    /**
     * Drawable resource ids in grid order; a position's value is the image shown at that cell.
     */
    private Integer[] thumbnails;
    private String[] titles;
    /**
     * Ascending flat indexes of each section's first thumbnail, parallel to titles. The click
     * listener's hard-coded thresholds repeat these values, so changing one means changing the
     * other.
     */
    private Integer[] sectionStarts;
    /**
     * Filled only by setupGridView. A second call would append a second copy of the sections.
     */
    private ArrayList<SectionAdapter.Section> items = new ArrayList<SectionAdapter.Section>();

    /**
     * Runs at construction, before onCreate, so the arrays exist when setupGridView runs.
     * AppConfig.useGridSet is read only here; changing it later does not affect an existing
     * instance.
     */
    public GridActivity() {
        if (AppConfig.useGridSet) {
            // 175 ids. Split by the start offsets below, the sections hold 10, 10, 40, 30, 40, 25,
            // 10 and 10 images. For example, the third section runs from index 20 to 59, which
            // covers the ten three ids followed by the thirty round_3 ids.
            thumbnails = new Integer[]{R.drawable.one101, R.drawable.one201, R.drawable.one301, R.drawable.one401, R.drawable.one501, R.drawable.one601, R.drawable.one701, R.drawable.one801, R.drawable.one901, R.drawable.one1001, R.drawable.two101, R.drawable.two201, R.drawable.two301, R.drawable.two401, R.drawable.two501, R.drawable.two601, R.drawable.two701, R.drawable.two801, R.drawable.two901, R.drawable.two1001, R.drawable.three101, R.drawable.three201, R.drawable.three301, R.drawable.three401, R.drawable.three501, R.drawable.three601, R.drawable.three701, R.drawable.three801, R.drawable.three901, R.drawable.three1001, R.drawable.round_3_101, R.drawable.round_3_201, R.drawable.round_3_301, R.drawable.round_3_401, R.drawable.round_3_501, R.drawable.round_3_601, R.drawable.round_3_701, R.drawable.round_3_801, R.drawable.round_3_901, R.drawable.round_3_1001, R.drawable.round_3_1101, R.drawable.round_3_1201, R.drawable.round_3_1301, R.drawable.round_3_1401, R.drawable.round_3_1501, R.drawable.round_3_1601, R.drawable.round_3_1701, R.drawable.round_3_1801, R.drawable.round_3_1901, R.drawable.round_3_2001, R.drawable.round_3_2101, R.drawable.round_3_2201, R.drawable.round_3_2301, R.drawable.round_3_2401, R.drawable.round_3_2501, R.drawable.round_3_2601, R.drawable.round_3_2701, R.drawable.round_3_2801, R.drawable.round_3_2901, R.drawable.round_3_3001, R.drawable.round_4_101, R.drawable.round_4_201, R.drawable.round_4_301, R.drawable.round_4_401, R.drawable.round_4_501, R.drawable.round_4_601, R.drawable.round_4_701, R.drawable.round_4_801, R.drawable.round_4_901, R.drawable.round_4_1001, R.drawable.round_4_1101, R.drawable.round_4_1201, R.drawable.round_4_1301, R.drawable.round_4_1401, R.drawable.round_4_1501, R.drawable.round_4_1601, R.drawable.round_4_1701, R.drawable.round_4_1801, R.drawable.round_4_1901, R.drawable.round_4_2001, R.drawable.round_4_2101, R.drawable.round_4_2201, R.drawable.round_4_2301, R.drawable.round_4_2401, R.drawable.round_4_2501, R.drawable.round_4_2601, R.drawable.round_4_2701, R.drawable.round_4_2801, R.drawable.round_4_2901, R.drawable.round_4_3001, R.drawable.five101, R.drawable.five201, R.drawable.five301, R.drawable.five401, R.drawable.five501, R.drawable.five601, R.drawable.five701, R.drawable.five801, R.drawable.five901, R.drawable.five1001, R.drawable.round_5_101, R.drawable.round_5_201, R.drawable.round_5_301, R.drawable.round_5_401, R.drawable.round_5_501, R.drawable.round_5_601, R.drawable.round_5_701, R.drawable.round_5_801, R.drawable.round_5_901, R.drawable.round_5_1001, R.drawable.round_5_1101, R.drawable.round_5_1201, R.drawable.round_5_1301, R.drawable.round_5_1401, R.drawable.round_5_1501, R.drawable.round_5_1601, R.drawable.round_5_1701, R.drawable.round_5_1801, R.drawable.round_5_1901, R.drawable.round_5_2001, R.drawable.round_5_2101, R.drawable.round_5_2201, R.drawable.round_5_2301, R.drawable.round_5_2401, R.drawable.round_5_2501, R.drawable.round_5_2601, R.drawable.round_5_2701, R.drawable.round_5_2801, R.drawable.round_5_2901, R.drawable.round_5_3001, R.drawable.six101, R.drawable.six201, R.drawable.six301, R.drawable.six401, R.drawable.six501, R.drawable.six601, R.drawable.six701, R.drawable.six801, R.drawable.six901, R.drawable.six1001, R.drawable.round_6_101, R.drawable.round_6_201, R.drawable.round_6_301, R.drawable.round_6_401, R.drawable.round_6_501, R.drawable.round_6_601, R.drawable.round_6_701, R.drawable.round_6_801, R.drawable.round_6_901, R.drawable.round_6_1001, R.drawable.round_6_1101, R.drawable.round_6_1201, R.drawable.round_6_1301, R.drawable.round_6_1401, R.drawable.round_6_1501, R.drawable.seven101, R.drawable.seven201, R.drawable.seven301, R.drawable.seven401, R.drawable.seven501, R.drawable.seven601, R.drawable.seven701, R.drawable.seven801, R.drawable.seven901, R.drawable.seven1001, R.drawable.eight101, R.drawable.eight201, R.drawable.eight301, R.drawable.eight401, R.drawable.eight501, R.drawable.eight601, R.drawable.eight701, R.drawable.eight801, R.drawable.eight901, R.drawable.eight1001};

            // One title per section. setupGridView reads titles[i] for every entry of
            // sectionStarts, so this array must be at least as long as sectionStarts.
            titles = new String[]{"Grid Image 1", "Grid Image 2", "Grid Image 3", "Grid Image 4", "Grid Image 5", "Grid Image 6", "Grid Image 7", "Grid Image 8"};

            // The gap between neighbours gives a section's size, for example 90 - 60 = 30 for
            // section 4. The last section runs to thumbnails.length, which is 175 - 165 = 10
            // images.
            sectionStarts = new Integer[]{0, 10, 20, 60, 90, 130, 155, 165};
        } else {
            // 63 ids in three runs: 19 pip1, 33 pip2 and 11 pip3 thumbnails.
            thumbnails = new Integer[]{R.drawable.pip1thumb1, R.drawable.pip1thumb2, R.drawable.pip1thumb3, R.drawable.pip1thumb4, R.drawable.pip1thumb5, R.drawable.pip1thumb6, R.drawable.pip1thumb7, R.drawable.pip1thumb8, R.drawable.pip1thumb9, R.drawable.pip1thumb10, R.drawable.pip1thumb11, R.drawable.pip1thumb12, R.drawable.pip1thumb13, R.drawable.pip1thumb14, R.drawable.pip1thumb15, R.drawable.pip1thumb16, R.drawable.pip1thumb17, R.drawable.pip1thumb18, R.drawable.pip1thumb19, R.drawable.pip2thumb1, R.drawable.pip2thumb2, R.drawable.pip2thumb3, R.drawable.pip2thumb4, R.drawable.pip2thumb5, R.drawable.pip2thumb6, R.drawable.pip2thumb7, R.drawable.pip2thumb8, R.drawable.pip2thumb9, R.drawable.pip2thumb10, R.drawable.pip2thumb11, R.drawable.pip2thumb12, R.drawable.pip2thumb13, R.drawable.pip2thumb14, R.drawable.pip2thumb15, R.drawable.pip2thumb16, R.drawable.pip2thumb17, R.drawable.pip2thumb18, R.drawable.pip2thumb19, R.drawable.pip2thumb20, R.drawable.pip2thumb21, R.drawable.pip2thumb22, R.drawable.pip2thumb23, R.drawable.pip2thumb24, R.drawable.pip2thumb25, R.drawable.pip2thumb26, R.drawable.pip2thumb27, R.drawable.pip2thumb28, R.drawable.pip2thumb29, R.drawable.pip2thumb30, R.drawable.pip2thumb31, R.drawable.pip2thumb32, R.drawable.pip2thumb33, R.drawable.pip3thumb1, R.drawable.pip3thumb2, R.drawable.pip3thumb3, R.drawable.pip3thumb4, R.drawable.pip3thumb5, R.drawable.pip3thumb6, R.drawable.pip3thumb7, R.drawable.pip3thumb8, R.drawable.pip3thumb9, R.drawable.pip3thumb10, R.drawable.pip3thumb11};

            titles = new String[]{"Grid Image 1", "Grid Image 2", "Grid Image 3"};

            // Sections span indexes 0-18, 19-51 and 52-62, matching the id < 19, < 52 and < 63
            // checks in the click listener.
            sectionStarts = new Integer[]{0, 19, 52};
        }
    }

    /**
     * Never calls super.onBackPressed; leaving always goes through finish plus a new StartActivity
     * launch.
     */
    @Override
    public void onBackPressed() {
        // isLoaded is false while the request made in loadInterstitialAd is still pending or if it
        // failed, and then navigation happens at once.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            // Navigation is deferred to the close callback, so the activity stays on screen while
            // the ad is showing.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Starts loading a fresh interstitial to replace the one that was just shown.
                    loadInterstitialAd();
                    // finish is called before startActivity; both take effect after this callback
                    // returns.
                    finish();
                    Intent intent = new Intent(getApplicationContext(), StartActivity.class);
                    // setFlags replaces any flags already on the intent with CLEAR_TASK, and
                    // addFlags then ORs in CLEAR_TOP.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        } else {
            // No ad ready: same exit as the close callback, without reloading an ad.
            finish();
            Intent intent = new Intent(getApplicationContext(), StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gridactivity);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        // Assigns interstitialAd early so the navigation listener below and onBackPressed never
        // see it unset.
        loadInterstitialAd();
        toolbar.setTitle("Choose a Grid to Start");
        // Must precede getSupportActionBar at the end of this method, which otherwise has no
        // toolbar to return.
        this.setSupportActionBar(toolbar);//compact version toolbar
        toolbar.setNavigationIcon(R.drawable.backpress_selector);
        // Mirrors onBackPressed but starts StartActivity with no intent flags.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            finish();
                            startActivity(new Intent(getApplicationContext(), StartActivity.class));
                        }
                    });
                } else {
                    finish();
                    startActivity(new Intent(getApplicationContext(), StartActivity.class));
                }
            }
        });
        // Taken right after setSupportActionBar, so it is expected to be non-null.
        ActionBar actionBar = getSupportActionBar();
        assert (actionBar != null);
        actionBar.setDisplayShowHomeEnabled(false);
        // setElevation is only called on Lollipop and later; older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            actionBar.setElevation(25.0F);
        // Runs last because it needs R.id.grid from the inflated layout and the arrays filled by
        // the constructor.
        setupGridView();
    }

    /**
     * Each call builds a new InterstitialAd bound to this activity, sets its unit id from the
     * R.string.full resource and starts an asynchronous load. The previous instance is simply
     * dropped.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.full));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Wires the grid as SectionAdapter(ImageGridAdapter) with headers from sectionStarts and
     * titles, then attaches the click listener.
     */
    private void setupGridView() {
        gridView = findViewById(R.id.grid);
        adapter = new ImageGridAdapter(this);
        // Pairs each start offset with the title at the same index. For example, the grid set
        // gives Section(60, "Grid Image 4") as the fourth header.
        for (int i = 0; i < sectionStarts.length; i++) {
            items.add(new SectionAdapter.Section(sectionStarts[i], titles[i]));
        }
        // The header layout, the container id and the header text view id are passed so
        // SectionAdapter can inflate and fill a header row per section.
        SectionAdapter sectionAdapter = new SectionAdapter(this, adapter, R.layout.grid_item_header, R.id.header_layout, R.id.header);
        sectionAdapter.setGridView(gridView);
        // toArray with a zero-length array allocates a correctly sized Section[] from the list.
        sectionAdapter.setSections(items.toArray(new SectionAdapter.Section[0]));
        gridView.setAdapter(sectionAdapter);
        adapter.notifyDataSetChanged();
        // The listener reads the id it is given as a flat thumbnail index;
        // ImageGridAdapter.getItemId returns the position for exactly that reason.
        gridView.setOnItemClickListener(new GridItemClickListener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes forward to PhotoPickerActivity and is the only branch that returns true
        // itself.
        if (item.getItemId() == android.R.id.home) {

            Intent mIntent = new Intent(this, PhotoPickerActivity.class);

            // CLEAR_TOP brings an existing PhotoPickerActivity instance in the back stack to the
            // front instead of stacking another one on top.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(mIntent);

            finish();
            return true;
        } else if (item.getItemId() == R.id.shareapp) {
            final Intent myIntent = new Intent();
            myIntent.setAction(Intent.ACTION_SEND);
            myIntent.setType("text/plain");
            // The two strings are joined with no separator, so shareText must supply its own
            // trailing space or newline.
            myIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.shareText + AppConfig.rateUrl);
            GridActivity.this.startActivity(myIntent);
        } else if (item.getItemId() == R.id.moreapp) {
            // If no installed app handles the URL, startActivity throws ActivityNotFoundException,
            // and a toast is shown instead of crashing.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.moreAppsUrl)));
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (item.getItemId() == R.id.rateus) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.rateUrl)));
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (item.getItemId() == R.id.pp) {
            // resolveActivity is checked first, so when nothing can open the policy URL nothing
            // happens and no toast appears. The catch only covers a failure at launch time.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.ppUrl));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }

        // Share, more apps, rate and policy all fall through to here, so their return value comes
        // from the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootLayout = null;
        gridView = null;
        adapter = null;
        titles = null;
        sectionStarts = null;
        thumbnails = null;
    }

    /**
     * Maps a tap to AppConfig.selectedSection (1-based) and AppConfig.selectedIndex (0-based
     * within the section), then replaces this screen with PhotoPickerActivity.
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Chooses the same data set the constructor did, so the thresholds match the arrays
            // being shown.
            if (AppConfig.useGridSet) {
                // First section: the index equals the id, so id 7 gives section 1, index 7.
                if (id < 10) {
                    AppConfig.selectedSection = 1;
                    AppConfig.selectedIndex = (int) id;
                } else if (id < 20) {
                    AppConfig.selectedSection = 2;
                    if ((int) id == 10) {
                        AppConfig.selectedIndex = 0;
                    } else if ((int) id == 11) {
                        AppConfig.selectedIndex = 1;
                    } else if ((int) id == 12) {
                        AppConfig.selectedIndex = 2;
                    } else if ((int) id == 13) {
                        AppConfig.selectedIndex = 3;
                    } else if ((int) id == 14) {
                        AppConfig.selectedIndex = 4;
                    } else if ((int) id == 15) {
                        AppConfig.selectedIndex = 5;
                    } else if ((int) id == 16) {
                        AppConfig.selectedIndex = 6;
                    } else if ((int) id == 17) {
                        AppConfig.selectedIndex = 7;
                    } else if ((int) id == 18) {
                        AppConfig.selectedIndex = 8;
                    } else if ((int) id == 19) {
                        AppConfig.selectedIndex = 9;
                    }

                } else if (id < 60) {
                    // Section 3 covers ids 20-59 (40 images), so id 45 gives index 45 - 20 = 25.
                    AppConfig.selectedSection = 3;
                    if ((int) id == 20) {
                        AppConfig.selectedIndex = 0;
                    } else if ((int) id == 21) {
                        AppConfig.selectedIndex = 1;
                    } else if ((int) id == 22) {
                        AppConfig.selectedIndex = 2;
                    } else if ((int) id == 23) {
                        AppConfig.selectedIndex = 3;
                    } else if ((int) id == 24) {
                        AppConfig.selectedIndex = 4;
                    } else if ((int) id == 25) {
                        AppConfig.selectedIndex = 5;
                    } else if ((int) id == 26) {
                        AppConfig.selectedIndex = 6;
                    } else if ((int) id == 27) {
                        AppConfig.selectedIndex = 7;
                    } else if ((int) id == 28) {
                        AppConfig.selectedIndex = 8;
                    } else if ((int) id == 29) {
                        AppConfig.selectedIndex = 9;
                    } else if ((int) id == 30) {
                        AppConfig.selectedIndex = 10;
                    } else if ((int) id == 31) {
                        AppConfig.selectedIndex = 11;
                    } else if ((int) id == 32) {
                        AppConfig.selectedIndex = 12;
                    } else if ((int) id == 33) {
                        AppConfig.selectedIndex = 13;
                    } else if ((int) id == 34) {
                        AppConfig.selectedIndex = 14;
                    } else if ((int) id == 35) {
                        AppConfig.selectedIndex = 15;
                    } else if ((int) id == 36) {
                        AppConfig.selectedIndex = 16;
                    } else if ((int) id == 37) {
                        AppConfig.selectedIndex = 17;
                    } else if ((int) id == 38) {
                        AppConfig.selectedIndex = 18;
                    } else if ((int) id == 39) {
                        AppConfig.selectedIndex = 19;
                    } else if ((int) id == 40) {
                        AppConfig.selectedIndex = 20;
                    } else if ((int) id == 41) {
                        AppConfig.selectedIndex = 21;
                    } else if ((int) id == 42) {
                        AppConfig.selectedIndex = 22;
                    } else if ((int) id == 43) {
                        AppConfig.selectedIndex = 23;
                    } else if ((int) id == 44) {
                        AppConfig.selectedIndex = 24;
                    } else if ((int) id == 45) {
                        AppConfig.selectedIndex = 25;
                    } else if ((int) id == 46) {
                        AppConfig.selectedIndex = 26;
                    } else if ((int) id == 47) {
                        AppConfig.selectedIndex = 27;
                    } else if ((int) id == 48) {
                        AppConfig.selectedIndex = 28;
                    } else if ((int) id == 49) {
                        AppConfig.selectedIndex = 29;
                    } else if ((int) id == 50) {
                        AppConfig.selectedIndex = 30;
                    } else if ((int) id == 51) {
                        AppConfig.selectedIndex = 31;
                    } else if ((int) id == 52) {
                        AppConfig.selectedIndex = 32;
                    } else if ((int) id == 53) {
                        AppConfig.selectedIndex = 33;
                    } else if ((int) id == 54) {
                        AppConfig.selectedIndex = 34;
                    } else if ((int) id == 55) {
                        AppConfig.selectedIndex = 35;
                    } else if ((int) id == 56) {
                        AppConfig.selectedIndex = 36;
                    } else if ((int) id == 57) {
                        AppConfig.selectedIndex = 37;
                    } else if ((int) id == 58) {
                        AppConfig.selectedIndex = 38;
                    } else if ((int) id == 59) {
                        AppConfig.selectedIndex = 39;
                    }
                } else if (id < 90) {
                    // Section 4 covers ids 60-89, so id 75 gives index 75 - 60 = 15.
                    AppConfig.selectedSection = 4;
                    if ((int) id == 60) {
                        AppConfig.selectedIndex = 0;
                    } else if ((int) id == 61) {
                        AppConfig.selectedIndex = 1;
                    } else if ((int) id == 62) {
                        AppConfig.selectedIndex = 2;
                    } else if ((int) id == 63) {
                        AppConfig.selectedIndex = 3;
                    } else if ((int) id == 64) {
                        AppConfig.selectedIndex = 4;
                    } else if ((int) id == 65) {
                        AppConfig.selectedIndex = 5;
                    } else if ((int) id == 66) {
                        AppConfig.selectedIndex = 6;
                    } else if ((int) id == 67) {
                        AppConfig.selectedIndex = 7;
                    } else if ((int) id == 67) {
                        AppConfig.selectedIndex = 7;
                    } else if ((int) id == 68) {
                        AppConfig.selectedIndex = 8;
                    } else if ((int) id == 69) {
                        AppConfig.selectedIndex = 9;
                    } else if ((int) id == 70) {
                        AppConfig.selectedIndex = 10;
                    } else if ((int) id == 71) {
                        AppConfig.selectedIndex = 11;
                    } else if ((int) id == 72) {
                        AppConfig.selectedIndex = 12;
                    } else if ((int) id == 73) {
                        AppConfig.selectedIndex = 13;
                    } else if ((int) id == 74) {
                        AppConfig.selectedIndex = 14;
                    } else if ((int) id == 75) {
                        AppConfig.selectedIndex = 15;
                    } else if ((int) id == 76) {
                        AppConfig.selectedIndex = 16;
                    } else if ((int) id == 77) {
                        AppConfig.selectedIndex = 17;
                    } else if ((int) id == 78) {
                        AppConfig.selectedIndex = 18;
                    } else if ((int) id == 79) {
                        AppConfig.selectedIndex = 19;
                    } else if ((int) id == 80) {
                        AppConfig.selectedIndex = 20;
                    } else if ((int) id == 81) {
                        AppConfig.selectedIndex = 21;
                    } else if ((int) id == 82) {
                        AppConfig.selectedIndex = 22;
                    } else if ((int) id == 83) {
                        AppConfig.selectedIndex = 23;
                    } else if ((int) id == 84) {
                        AppConfig.selectedIndex = 24;
                    } else if ((int) id == 85) {
                        AppConfig.selectedIndex = 25;
                    } else if ((int) id == 86) {
                        AppConfig.selectedIndex = 26;
                    } else if ((int) id == 87) {
                        AppConfig.selectedIndex = 27;
                    } else if ((int) id == 88) {
                        AppConfig.selectedIndex = 28;
                    } else if ((int) id == 89) {
                        AppConfig.selectedIndex = 29;
                    }
                } else if (id < 130) {
                    // Section 5 covers ids 90-129, so id 95 gives index 95 - 90 = 5.
                    AppConfig.selectedSection = 5;
                    if ((int) id == 90) {
                        AppConfig.selectedIndex = 0;
                    } else if ((int) id == 91) {
                        AppConfig.selectedIndex = 1;
                    } else if ((int) id == 92) {
                        AppConfig.selectedIndex = 2;
                    } else if ((int) id == 93) {
                        AppConfig.selectedIndex = 3;
                    } else if ((int) id == 94) {
                        AppConfig.selectedIndex = 4;
                    } else if ((int) id == 95) {
                        AppConfig.selectedIndex = 5;
                    } else if ((int) id == 96) {
                        AppConfig.selectedIndex = 6;
                    } else if ((int) id == 97) {
                        AppConfig.selectedIndex = 7;
                    } else if ((int) id == 98) {
                        AppConfig.selectedIndex = 8;
                    } else if ((int) id == 99) {
                        AppConfig.selectedIndex = 9;
                    } else if ((int) id == 100) {
                        AppConfig.selectedIndex = 10;
                    } else if ((int) id == 101) {
                        AppConfig.selectedIndex = 11;
                    } else if ((int) id == 102) {
                        AppConfig.selectedIndex = 12;
                    } else if ((int) id == 103) {
                        AppConfig.selectedIndex = 13;
                    } else if ((int) id == 104) {
                        AppConfig.selectedIndex = 14;
                    } else if ((int) id == 105) {
                        AppConfig.selectedIndex = 15;
                    } else if ((int) id == 106) {
                        AppConfig.selectedIndex = 16;
                    } else if ((int) id == 107) {
                        AppConfig.selectedIndex = 17;
                    } else if ((int) id == 108) {
                        AppConfig.selectedIndex = 18;
                    } else if ((int) id == 109) {
                        AppConfig.selectedIndex = 19;
                    } else if ((int) id == 110) {
                        AppConfig.selectedIndex = 20;
                    } else if ((int) id == 111) {
                        AppConfig.selectedIndex = 21;
                    } else if ((int) id == 112) {
                        AppConfig.selectedIndex = 22;
                    } else if ((int) id == 113) {
                        AppConfig.selectedIndex = 23;
                    } else if ((int) id == 114) {
                        AppConfig.selectedIndex = 24;
                    } else if ((int) id == 115) {
                        AppConfig.selectedIndex = 25;
                    } else if ((int) id == 116) {
                        AppConfig.selectedIndex = 26;
                    } else if ((int) id == 117) {
                        AppConfig.selectedIndex = 27;
                    } else if ((int) id == 118) {
                        AppConfig.selectedIndex = 28;
                    } else if ((int) id == 119) {
                        AppConfig.selectedIndex = 29;
                    } else if ((int) id == 120) {
                        AppConfig.selectedIndex = 30;
                    } else if ((int) id == 121) {
                        AppConfig.selectedIndex = 31;
                    } else if ((int) id == 122) {
                        AppConfig.selectedIndex = 32;
                    } else if ((int) id == 123) {
                        AppConfig.selectedIndex = 33;
                    } else if ((int) id == 124) {
                        AppConfig.selectedIndex = 34;
                    } else if ((int) id == 125) {
                        AppConfig.selectedIndex = 35;
                    } else if ((int) id == 126) {
                        AppConfig.selectedIndex = 36;
                    } else if ((int) id == 127) {
                        AppConfig.selectedIndex = 37;
                    } else if ((int) id == 128) {
                        AppConfig.selectedIndex = 38;
                    } else if ((int) id == 129) {
                        AppConfig.selectedIndex = 39;
                    }
                } else if (id < 155) {
                    // Section 6 covers ids 130-154 (25 images), so id 140 gives index 10.
                    AppConfig.selectedSection = 6;
                    if ((int) id == 130) {
                        AppConfig.selectedIndex = 0;
                    } else if ((int) id == 131) {
                        AppConfig.selectedIndex = 1;
                    } else if ((int) id == 132) {
                        AppConfig.selectedIndex = 2;
                    } else if ((int) id == 133) {
                        AppConfig.selectedIndex = 3;
                    } else if ((int) id == 134) {
                        AppConfig.selectedIndex = 4;
                    } else if ((int) id == 135) {
                        AppConfig.selectedIndex = 5;
                    } else if ((int) id == 136) {
                        AppConfig.selectedIndex = 6;
                    } else if ((int) id == 137) {
                        AppConfig.selectedIndex = 7;
                    } else if ((int) id == 138) {
                        AppConfig.selectedIndex = 8;
                    } else if ((int) id == 139) {
                        AppConfig.selectedIndex = 9;
                    } else if ((int) id == 140) {
                        AppConfig.selectedIndex = 10;
                    } else if ((int) id == 141) {
                        AppConfig.selectedIndex = 11;
                    } else if ((int) id == 142) {
                        AppConfig.selectedIndex = 12;
                    } else if ((int) id == 143) {
                        AppConfig.selectedIndex = 13;
                    } else if ((int) id == 144) {
                        AppConfig.selectedIndex = 14;
                    } else if ((int) id == 145) {
                        AppConfig.selectedIndex = 15;
                    } else if ((int) id == 146) {
                        AppConfig.selectedIndex = 16;
                    } else if ((int) id == 147) {
                        AppConfig.selectedIndex = 17;
                    } else if ((int) id == 148) {
                        AppConfig.selectedIndex = 18;
                    } else if ((int) id == 149) {
                        AppConfig.selectedIndex = 19;
                    } else if ((int) id == 150) {
                        AppConfig.selectedIndex = 20;
                    } else if ((int) id == 151) {
                        AppConfig.selectedIndex = 21;
                    } else if ((int) id == 152) {
                        AppConfig.selectedIndex = 22;
                    } else if ((int) id == 153) {
                        AppConfig.selectedIndex = 23;
                    } else if ((int) id == 154) {
                        AppConfig.selectedIndex = 24;
                    }
                } else if (id < 165) {
                    // Section 7 covers ids 155-164, so id 160 gives index 5.
                    AppConfig.selectedSection = 7;
                    if ((int) id == 155) {
                        AppConfig.selectedIndex = 0;
                    } else if ((int) id == 156) {
                        AppConfig.selectedIndex = 1;
                    } else if ((int) id == 157) {
                        AppConfig.selectedIndex = 2;
                    } else if ((int) id == 158) {
                        AppConfig.selectedIndex = 3;
                    } else if ((int) id == 159) {
                        AppConfig.selectedIndex = 4;
                    } else if ((int) id == 160) {
                        AppConfig.selectedIndex = 5;
                    } else if ((int) id == 161) {
                        AppConfig.selectedIndex = 6;
                    } else if ((int) id == 162) {
                        AppConfig.selectedIndex = 7;
                    } else if ((int) id == 163) {
                        AppConfig.selectedIndex = 8;
                    } else if ((int) id == 164) {
                        AppConfig.selectedIndex = 9;
                    }
                } else if (id < 175) {
                    // Section 8 covers ids 165-174, the last ten thumbnails. An id of 175 or more
                    // matches no branch, and both AppConfig values keep whatever they held before.
                    AppConfig.selectedSection = 8;
                    if ((int) id == 165) {
                        AppConfig.selectedIndex = 0;
                    } else if ((int) id == 166) {
                        AppConfig.selectedIndex = 1;
                    } else if ((int) id == 167) {
                        AppConfig.selectedIndex = 2;
                    } else if ((int) id == 168) {
                        AppConfig.selectedIndex = 3;
                    } else if ((int) id == 169) {
                        AppConfig.selectedIndex = 4;
                    } else if ((int) id == 170) {
                        AppConfig.selectedIndex = 5;
                    } else if ((int) id == 171) {
                        AppConfig.selectedIndex = 6;
                    } else if ((int) id == 172) {
                        AppConfig.selectedIndex = 7;
                    } else if ((int) id == 173) {
                        AppConfig.selectedIndex = 8;
                    } else if ((int) id == 174) {
                        AppConfig.selectedIndex = 9;
                    }
                }
                // The picker is opened no matter which branch matched. It reads the selection from
                // the static AppConfig fields, since nothing is put on the intent.
                Intent intent = new Intent(GridActivity.this, PhotoPickerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                GridActivity.this.finish();
            } else {
                // Three-section set: ids 0-18, 19-51 and 52-62. Id 18 gives section 1, index 18.
                if (id < 19) {
                    AppConfig.selectedSection = 1;
                    AppConfig.selectedIndex = (int) id;
                } else if (id < 52) {
                    // Section 2 starts at id 19, so id 40 gives index 40 - 19 = 21.
                    AppConfig.selectedSection = 2;
                    if ((int) id == 19) {
                        AppConfig.selectedIndex = 0;
                    } else if ((int) id == 20) {
                        AppConfig.selectedIndex = 1;
                    } else if ((int) id == 21) {
                        AppConfig.selectedIndex = 2;
                    } else if ((int) id == 22) {
                        AppConfig.selectedIndex = 3;
                    } else if ((int) id == 23) {
                        AppConfig.selectedIndex = 4;
                    } else if ((int) id == 24) {
                        AppConfig.selectedIndex = 5;
                    } else if ((int) id == 25) {
                        AppConfig.selectedIndex = 6;
                    } else if ((int) id == 26) {
                        AppConfig.selectedIndex = 7;
                    } else if ((int) id == 27) {
                        AppConfig.selectedIndex = 8;
                    } else if ((int) id == 28) {
                        AppConfig.selectedIndex = 9;
                    } else if ((int) id == 29) {
                        AppConfig.selectedIndex = 10;
                    } else if ((int) id == 30) {
                        AppConfig.selectedIndex = 11;
                    } else if ((int) id == 31) {
                        AppConfig.selectedIndex = 12;
                    } else if ((int) id == 32) {
                        AppConfig.selectedIndex = 13;
                    } else if ((int) id == 33) {
                        AppConfig.selectedIndex = 14;
                    } else if ((int) id == 34) {
                        AppConfig.selectedIndex = 15;
                    } else if ((int) id == 35) {
                        AppConfig.selectedIndex = 16;
                    } else if ((int) id == 36) {
                        AppConfig.selectedIndex = 17;
                    } else if ((int) id == 37) {
                        AppConfig.selectedIndex = 18;
                    } else if ((int) id == 38) {
                        AppConfig.selectedIndex = 19;
                    } else if ((int) id == 39) {
                        AppConfig.selectedIndex = 20;
                    } else if ((int) id == 40) {
                        AppConfig.selectedIndex = 21;
                    } else if ((int) id == 41) {
                        AppConfig.selectedIndex = 22;
                    } else if ((int) id == 42) {
                        AppConfig.selectedIndex = 23;
                    } else if ((int) id == 43) {
                        AppConfig.selectedIndex = 24;
                    } else if ((int) id == 44) {
                        AppConfig.selectedIndex = 25;
                    } else if ((int) id == 45) {
                        AppConfig.selectedIndex = 26;
                    } else if ((int) id == 46) {
                        AppConfig.selectedIndex = 27;
                    } else if ((int) id == 47) {
                        AppConfig.selectedIndex = 28;
                    } else if ((int) id == 48) {
                        AppConfig.selectedIndex = 29;
                    } else if ((int) id == 49) {
                        AppConfig.selectedIndex = 30;
                    } else if ((int) id == 50) {
                        AppConfig.selectedIndex = 31;
                    } else if ((int) id == 51) {
                        AppConfig.selectedIndex = 32;
                    }
                } else if (id < 63) {
                    // Section 3 starts at id 52, so id 62, the last thumbnail, gives index 10. An
                    // id of 63 or more leaves AppConfig unchanged.
                    AppConfig.selectedSection = 3;
                    if ((int) id == 52) {
                        AppConfig.selectedIndex = 0;
                    } else if ((int) id == 53) {
                        AppConfig.selectedIndex = 1;
                    } else if ((int) id == 54) {
                        AppConfig.selectedIndex = 2;
                    } else if ((int) id == 55) {
                        AppConfig.selectedIndex = 3;
                    } else if ((int) id == 56) {
                        AppConfig.selectedIndex = 4;
                    } else if ((int) id == 57) {
                        AppConfig.selectedIndex = 5;
                    } else if ((int) id == 58) {
                        AppConfig.selectedIndex = 6;
                    } else if ((int) id == 59) {
                        AppConfig.selectedIndex = 7;
                    } else if ((int) id == 60) {
                        AppConfig.selectedIndex = 8;
                    } else if ((int) id == 61) {
                        AppConfig.selectedIndex = 9;
                    } else if ((int) id == 62) {
                        AppConfig.selectedIndex = 10;
                    }

                }
                // Same hand-off as the grid-set path: CLEAR_TOP, then finish so back does not
                // return to this grid.
                Intent intent = new Intent(GridActivity.this, PhotoPickerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                GridActivity.this.finish();
            }
        }
    }

    /**
     * Counts and draws only thumbnails. Section headers are added around it by SectionAdapter.
     */
    class ImageGridAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public ImageGridAdapter(Context context) {
            // Taken once from the constructing context and reused for every cell.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // One cell per drawable id of the active data set.
            return thumbnails.length;
        }

        @Override
        public Object getItem(int position) {
            // No data object is exposed; callers work with positions and ids.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The id equals the flat position, which is what GridItemClickListener compares
            // against its thresholds.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                // Passing the parent with attach false gives the cell layout params from the grid
                // without adding it; the grid adds the returned view itself.
                view = inflater.inflate(R.layout.grid_item, parent, false);
            }

            // Gets the cell's ImageView through the per-view cache, then hands the drawable id for
            // this position to loadImage.
            loadImage(thumbnails[position], (ImageView) ViewHolder.findViewCached(view, R.id.image));
            return view;
        }
    }

    /**
     * Caches child-view lookups in the parent view's tag, so any view passed to findViewCached
     * must keep its tag for this cache alone.
     */
    public static class ViewHolder {

        /**
         * Look for a child view with the given id. If this view has already been
         * cached, retrieve that. Otherwise, find the child view and cache it for
         * later.
         *
         * @param view View to search for the child view.
         * @param id ID of the child view to search for.
         * @return The view that has the given id.
         */
        @SuppressWarnings("unchecked")
        public static <T extends View> View findViewCached(View view, int id) {

            // View lookup cache
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            // First lookup on this view: create the id-to-view map and store it as the tag, so
            // later calls on a recycled cell skip findViewById.
            if (viewHolder == null) {
                viewHolder = new SparseArray<>();
                view.setTag(viewHolder);
            }

            // A cache miss, including an id whose earlier lookup stored null, falls through to
            // findViewById.
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                // The result is cached under its id; a null result is stored too, and it counts as
                // a miss on the next call.
                viewHolder.put(id, childView);
            }
            return childView;
        }
    }
}
