/*
 * Runs the app's home screen: a toolbar dictionary search with live word suggestions, a set of
 * cards and drawer items that open other screens, and ad slots around them. On creation it fills
 * the word-pair and idiom stores from text assets when needed. It also starts a background task
 * that prepares the dictionary database behind a progress dialog, and only when that task finishes
 * are the website and test fragments added. Most card clicks share one listener that stores the
 * view id in clickedView, passes through showAdmob's interstitial when ads are on, and ends in
 * processClick, which starts the matching activity. Typed text feeds SearchSuggestion, which
 * queries tableName, or its join with tableName_History for an empty query, through a single db
 * handle that onDestroy closes.
 */
package com.evlerix.practice;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.evlerix.practice.browser.BrowserActivity;
import com.evlerix.practice.browser.BrowserActivity_2;
import com.evlerix.practice.inapp_purchase.PROVersionActivity;
import com.evlerix.practice.toefl_model.SettingModel;
import com.evlerix.practice.toefl_myfragment.ListeningWebsiteFragment;
import com.evlerix.practice.toefl_myfragment.NativeAdsFragment;
import com.evlerix.practice.toefl_myfragment.NewsWebsiteFragment;
import com.evlerix.practice.toefl_myfragment.ReadingWebsiteFragment;
import com.evlerix.practice.toefl_myfragment.WatchingWebsiteFragment;
import com.evlerix.practice.toefl_newfunction.en_grammar.grammar_hub.GrammarHubFragment;
import com.evlerix.practice.toefl_newfunction.english_hub.EnglishHubActivity;
import com.evlerix.practice.toefl_newfunction.english_hub.vocab.VocabHubActivity;
import com.evlerix.practice.toefl_newfunction.grammar.GrammarFragment;
import com.evlerix.practice.toefl_newfunction.grammar.WebViewActivity;
import com.evlerix.practice.toefl_newfunction.idiom.IdiomActivity;
import com.evlerix.practice.toefl_newfunction.idiom.RandomIdiomFragment;
import com.evlerix.practice.toefl_newfunction.idiom.idiom_roomdb.Idiom;
import com.evlerix.practice.toefl_newfunction.idiom.idiom_roomdb.IdiomDatabase;
import com.evlerix.practice.toefl_newfunction.ielts_test.ielts_hub.IeltsTestFragment;
import com.evlerix.practice.toefl_newfunction.more_app.MoreAppActivity;
import com.evlerix.practice.toefl_newfunction.more_app.MoreAppFragment;
import com.evlerix.practice.toefl_newfunction.news_rss.NewsRSSActivity;
import com.evlerix.practice.toefl_newfunction.news_rss.vietnam.HeadlinesFragmentBase;
import com.evlerix.practice.toefl_newfunction.news_rss.vietnam.NewsFragmentBase;
import com.evlerix.practice.toefl_newfunction.wordpair.RandomWordpairFragment;
import com.evlerix.practice.toefl_newfunction.wordpair.WordPairActivity;
import com.evlerix.practice.toefl_newfunction.wordpair.roomdb.WordPair;
import com.evlerix.practice.toefl_newfunction.wordpair.roomdb.WordPairDatabase;
import com.evlerix.practice.toefl_utility.AdmobUtils.InterstitialUtils;
import com.evlerix.practice.toefl_utility.AdmobUtils.NativeAdsUtils;
import com.evlerix.practice.toefl_utility.AppConfig;
import com.evlerix.practice.toefl_utility.AppRater;
import com.evlerix.practice.toefl_utility.InAppPurchasePref;
import com.evlerix.practice.toefl_utility.LanguageHelper;
import com.evlerix.practice.toefl_utility.MyConstant;
import com.evlerix.practice.toefl_utility.MyCustomAppIntro;
import com.evlerix.practice.toefl_utility.MyDatabaseHelper;
import com.evlerix.practice.toefl_utility.MyUtility;
import com.evlerix.practice.toefl_utility.NativeAdHelper;
import com.evlerix.practice.toefl_utility.SettingDdict;
import com.evlerix.practice.toefl_utility.WordSuggestionCursorAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Also receives navigation drawer selections through onNavigationItemSelected, and overrides the
 * app-open ad callbacks of its base class to hide and restore the native ad frame.
 */
public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private String TAG = MainActivity.class.getSimpleName();
    /**
     * Preference wrapper created in onCreate; it supplies the open count and the chosen language
     * used for the search hint and table building.
     */
    public SettingDdict settingDdict;

    ListView search_suggest_lv;
    public SearchView searchView, searchview_smart_browser;
    private Menu menu;
    /**
     * Public static, so it is one value for the whole process; onCreate and onResume refresh it
     * from the purchase preference, and it decides whether interstitials and native ads are used.
     */
    public static boolean IS_SHOW_AD = true;
    private InterstitialAd mInterstitialAd, mInterstitialAd_2;
    private AdView mAdView;
    FloatingActionButton fab;
    private CardView dictmode2_cardview, history_cardview,
            favourite_cardview, random_word_cardview, smart_browser_cardview, upgrade_pro_cardview, new_function_cardview;
    private CardView idioms_cardview, wordpair_cardview, idiom_common_cardview,
            news_rss_cardview, new_more_app_cardview, learning_source_cardview;
    private CardView touch_news_cardview;
    TextView tv_favourite, tv_history, tv_vocabulary;

    public static SettingModel settingModel = new SettingModel(false);

    RandomIdiomFragment randomIdiomFragment;
    RandomWordpairFragment randomWordpairFragment;
    DashboardFragment dashboardFragment;
    NativeAdHelper nativeAdHelper;

    /**
     * Dictionary table and its history table, chosen by processDictMode from DICT_MODE;
     * SearchSuggestion builds its SQL from these two names.
     */
    private String tableName, tableName_History;
    /**
     * Word handed to LookUpActivity by the fab case of processClick; searchWord sets it, and the
     * second-dictionary card clears it.
     */
    private String currentWord = "";
    public static String DICT_MODE = "Eng_Span";// Eng_Span: english to spanish; Span_Eng: spanish to english
    /**
     * Appended as LIMIT to both suggestion queries, so the list shows at most 11 words or history
     * entries.
     */
    public static int ROW_COUNT = 11;
    private static boolean isInputWordFromMeaning = false;
    /**
     * Query text for the browser screens; set when the smart browser search view is submitted and
     * by the smart browser card.
     */
    public String smart_browser_serching_text = "";

    public ImageView iv_refresh_news_rss;
    public ProgressBar pb_loading_news_rss;
    /**
     * Set just before a picked suggestion is written into the search view, so the text-change
     * event caused by that write does not start another suggestion query.
     */
    public boolean isSelectWordFromSuggestList = false;
    /**
     * True from the extraction task's onPreExecute until its onPostExecute.
     */
    private boolean isExtractingData = false;

    private NativeAdsFragment nativeAdsFragment;
    private NewsWebsiteFragment liveRadioFragment, newsMagazineFragment,
            talkShowsFragment, liveTVFragment;
    private ReadingWebsiteFragment readingWebsiteFragment;
    private WatchingWebsiteFragment watchingWebsiteFragment;
    private ListeningWebsiteFragment listeningWebsiteFragment;
    private MoreAppFragment moreAppFragment;
    private NewsFragmentBase newsFragmentBase;
    private HeadlinesFragmentBase headlinesFragmentWorld;
    private GrammarHubFragment grammarHubFragment;
    private GrammarFragment grammarFragment;

    /**
     * Order matters here: the ad flag is read first, the shared click listener is built before
     * initializeUI attaches it, the table names are fixed before any search, and ads and dialogs
     * come last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before anything that loads ads, since loadNativeAds further down runs only when
        // this is true.
        IS_SHOW_AD = InAppPurchasePref.isShowAd(this);
        new Intent(this, MyCustomAppIntro.class);

        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Must exist before initializeUI, which attaches this same listener to most cards; each
        // click stores the view id and goes through showAdmob, which ends in processClick.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedView = view.getId();
                showAdmob();
            }
        };

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        settingDdict = new SettingDdict(this);
        // The count read here is written back plus one further down, so each creation of this
        // activity adds exactly one.
        int open_count = settingDdict.getOpenAppCountFromSharedPref();

        // Started before the views are bound; with the true flag the task only opens the database
        // through MyDatabaseHelper, and its onPostExecute later adds the website fragments.
        new ExtractDataAsync(this,
                "Please wait, extracting data.....\n\n" +
                        "\u2714 Needed memory: 80 MB\n" +
                        "\u2714 Extraction time: up to 90 seconds\n\n" +
                        "If error occurs, please re-install the app", true).execute("");

        // processDictMode reads DICT_MODE, so the mode is reset first; processDictMode runs only
        // here, so tableName and tableName_History stay fixed for the life of this activity.
        DICT_MODE = "Eng_Span";
        processDictMode();

        changeStatusBarColor(R.color.colorPrimary);
        initializeUI();

        // Fills the word-pair and idiom stores from text assets when they are empty or short; see
        // creadRoomdb.
        creadRoomdb();

        settingDdict.putOpenCountToSharedPref(open_count + 1);
        mAdView = findViewById(R.id.adView);
        // The banner stays hidden; onResume, onPause and onDestroy still forward lifecycle calls
        // to it.
        mAdView.setVisibility(View.GONE);

        if (IS_SHOW_AD) {
            loadNativeAds();
        }

        if (settingDdict.getLanguageFromSharedPref() == "") {
            AlertDialog builder = LanguageHelper.showLanguageSelectorDialog(this);
            // When the language dialog closes, the search hint is rebuilt from the newly stored
            // language.
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    processSearchView();
                }
            });
        }
        AppRater.app_launched(this);

        // The remote config object may be absent; when present, a fetched version code above 4,
        // for example 5, opens the update dialog, while 4 or less shows nothing.
        if (AppConfig.getFirebaseRemoteConfig() != null) {
            long versionCode = AppConfig.getFirebaseRemoteConfig().getLong(AppConfig.getKeyVersionCode());
            if (versionCode > 4) {
                showUpdateDialog();
            }
        }
    }

    /**
     * Builds a fresh preference wrapper on each call, so any context can ask without holding this
     * activity.
     */
    public static boolean isPROVersion(Context context) {
        InAppPurchasePref inAppPurchasePref = new InAppPurchasePref(context);
        return inAppPurchasePref.getProPurchased();
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so it closes only through the update
     * button or the later link.
     */
    public void showUpdateDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setTitle("Float Dictionary");
        dialog.setContentView(R.layout.dialog_update_app);
        Button btn_update = dialog.findViewById(R.id.btn_update);
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's market link first; when no activity handles that scheme,
                // ActivityNotFoundException sends the user to the same listing on the web.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=com.evlerix.practice.test.preparation")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=com.evlerix.practice.test.preparation")));
                }
                dialog.dismiss();
            }
        });
        TextView tv_later = dialog.findViewById(R.id.tv_later);
        tv_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The review link is optional in the layout, hence the null check; when present it is
        // hidden.
        TextView tv_review = dialog.findViewById(R.id.tv_review);
        if (tv_review != null) {
            tv_review.setVisibility(View.GONE);
        }

        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();

    }


    /**
     * Yes leaves the app, No just closes the dialog, and the neutral button opens the more-apps
     * screen.
     */
    public void showExitAlertDialog(Context context) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_school_black_24dp);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(context.getString(R.string.app_name))
                .setMessage("Would you like to exit the application?");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher_ddict_round);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Calls the superclass directly, since this class's onBackPressed would only open
                // this same dialog again.
                MainActivity.super.onBackPressed();
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        alertDialogBuilder.setNeutralButton("More App", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                startActivity(new Intent(MainActivity.this, MoreAppActivity.class));
                dialog.cancel();
            }
        });

        alertDialogBuilder.setNeutralButtonIcon(drawable);

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Builds the search hint from the stored language: a value such as "French-fr" splits into two
     * parts and gives "English to French", while a value without a dash keeps the default
     * "English". Has no visible effect until onCreateOptionsMenu has assigned searchView.
     */
    private void processSearchView(){
        String languagePref = new SettingDdict(this).getLanguageFromSharedPref();
        String txt_language_to = "English";
        String[] txtLang = languagePref.split("-");
        int language_count = txtLang.length;
        if (language_count >= 2) {
            txt_language_to = txtLang[0].trim();
        }
        if (searchView != null) searchView.setQueryHint("English to " + txt_language_to);
    }

    /**
     * Only two table pairs exist: Eng_Span picks the first, and any other mode value, including
     * Span_Eng or idioms_dict, picks the second.
     */
    private void processDictMode() {
        if (DICT_MODE == "Eng_Span") {
            tableName = "tb_en_vi";
            tableName_History = "tb_word_history";
        } else {
            tableName = "tb_vi_en";
            tableName_History = "tb_word_history_2";
        }
    }

    /**
     * Asks for external storage write access only when it is not yet granted, with request code 1.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    private void copyAssets() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        for (String filename : files) {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open(filename);

                File outDir = new File(Environment.getExternalStorageDirectory(), "assets_test");
                if (!outDir.exists()) { //If the directory doesn't exists, create it
                    outDir.mkdirs();
                }
                String externalStorageState = Environment.getExternalStorageDirectory().getAbsolutePath();
                String outDir1 = externalStorageState + "/assets_test";
                outDir = new File(Environment.getExternalStorageDirectory(), outDir1);
                if (!outDir.exists()) { //If the directory doesn't exists, create it
                    outDir.mkdirs();
                }

                File outFile = new File(outDir1, filename);
                out = new FileOutputStream(outFile);
                copyFile(in, out);
                in.close();
                in = null;
                out.flush();
                out.close();
                out = null;
            } catch (IOException e) {
                // One failing asset is logged and the loop continues with the next name.
                Log.e("tag", "Failed to copy asset file: " + filename, e);
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; only the bytes actually read are written,
     * so a last chunk of 300 bytes writes 300, not 1024. Neither stream is closed here.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every return to this screen, and the native ad frame is hidden once ads are
        // off.
        IS_SHOW_AD = InAppPurchasePref.isShowAd(this);
        FrameLayout frame_native_ads = findViewById(R.id.frame_native_ads);
        if (!IS_SHOW_AD) {
            frame_native_ads.setVisibility(View.GONE);

        }

        try {
            if (mAdView != null) mAdView.resume();
            // processClick can leave DICT_MODE as Span_Eng or idioms_dict before opening a lookup;
            // returning here restores the default mode.
            DICT_MODE = "Eng_Span";
        } catch (Exception e) {
        }
        // Refreshes the hint in case the stored language changed while another screen was shown.
        processSearchView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) mAdView.pause();
    }

    @Override
    protected void onDestroy() {
        // Ad objects release their resources first; the shared suggestion cursor and db handle are
        // still null if no query ran, which the empty catch absorbs.
        if (mAdView != null) mAdView.destroy();
        if (nativeAdHelper != null) nativeAdHelper.destroy();
        if (destroyableNativeAd != null) destroyableNativeAd.destroy();
        try {
            cursor.close();
            db.close();
        } catch (Exception e) {
        }

        // Should call the super class to perform necessary cleanups.
        super.onDestroy();
    }

    /**
     * Loads an interstitial whose close callback runs processClick for the stored clickedView and
     * then starts loading the next ad, so one can be ready for the following click.
     */
    private void initAdmob() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.Interstitial01));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                processClick(clickedView);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * With ads on, the shared InterstitialUtils shows its ad and processClick runs only from its
     * close callback; with ads off the click is handled at once. In both cases clickedView must be
     * set before this call.
     */
    private void showAdmob() {

        if (IS_SHOW_AD) {
            InterstitialUtils.getSharedInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    processClick(clickedView);
                }
            });
        } else {
            Log.e("TAG", "The interstitial wasn't loaded yet.");
            processClick(clickedView);
        }
    }

    @Override
    public void onAppOpenAdLoaded() {
        super.onAppOpenAdLoaded();
    }

    @Override
    public void onAppOpenAdFailedToLoad() {
        super.onAppOpenAdFailedToLoad();
    }

    /**
     * While a full-screen app-open ad is up, the native ad frame is hidden; onAppOpenAdsClosed
     * shows it again.
     */
    @Override
    public void onAppOpenAdsShowing() {
        FrameLayout frame_native_ads = findViewById(R.id.frame_native_ads);
        if (frame_native_ads != null) frame_native_ads.setVisibility(View.GONE);
    }

    @Override
    public void onAppOpenAdsClosed() {
        FrameLayout frame_native_ads = findViewById(R.id.frame_native_ads);
        if (frame_native_ads != null) frame_native_ads.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a view id to the screen it opens, and ids without a case do nothing. Some cases also
     * change DICT_MODE or currentWord before starting the screen.
     */
    private void processClick(int id) {
        switch (id) {
            case R.id.news_rss_cardview:
                startActivity(new Intent(this, NewsRSSActivity.class));
                break;
            case R.id.learning_source_cardview:
                startActivity(new Intent(this, EnglishHubActivity.class));
                break;
            case R.id.tv_vocabulary:
                startActivity(new Intent(this, VocabHubActivity.class));
                break;

            // A text link and a card share each of these cases, so both open the same screen.
            case R.id.tv_history:
            case R.id.history_cardview:
                Intent intent2 = new Intent(this, HistoryActivity.class);
                startActivity(intent2);
                break;

            case R.id.tv_favourite:
            case R.id.favourite_cardview:
                Intent intent3 = new Intent(this, FavouriteActivity.class);
                startActivity(intent3);
                break;

            case R.id.random_word_cardview:
                Intent intent4 = new Intent(this, RandomWordActivity.class);
                startActivity(intent4);
                break;

            case R.id.smart_browser_cardview:
                smart_browser_serching_text = getString(R.string.message_smart_browser);
                smart_browser_serching_text = "Touch to auto translate right on web browser";
                Intent intent5 = new Intent(this, BrowserActivity_2.class);
                // Opens the browser screen on a search results page for the stored text.
                intent5.putExtra("KEY_URL", "https://www.google.com/search?q=" + smart_browser_serching_text);
                startActivity(intent5);
                break;

            case R.id.wordpair_cardview:
                startActivity(new Intent(this, WordPairActivity.class));
                break;

            case R.id.idioms_cardview:
                // Switches the static mode before LookUpActivity starts; onResume restores
                // Eng_Span when the user comes back.
                DICT_MODE = "idioms_dict";
                Intent intent = new Intent(this, LookUpActivity.class);
                startActivity(intent);
                break;

            case R.id.frame_random_idiom:
                Intent intent6 = new Intent(this, IdiomActivity.class);
                //get the order of the idiom shown
                int orderIdiom = Integer.valueOf(randomIdiomFragment.tv_idiom_order.getText().toString());
                //order is 1-based, position is 0-based
                int pos = orderIdiom - 1;
                // The fragment shows a 1-based order, so a card showing 12 opens position 11.
                intent6.putExtra(IdiomActivity.KEY_POSITION, pos);
                startActivity(intent6);
                break;

            case R.id.frame_random_wordpair:
                Intent intent7 = new Intent(this, WordPairActivity.class);
                // Same conversion as the idiom case: a word-pair card showing 7 opens position 6.
                intent7.putExtra(WordPairActivity.KEY_POSITION, Integer.valueOf(randomWordpairFragment.tv_order.getText().toString()) - 1);
                startActivity(intent7);
                break;

            case R.id.idiom_common_cardview:
                Intent intent8 = new Intent(this, IdiomActivity.class);
                startActivity(intent8);
                break;

            // Reached from searchWord, which stores the query in currentWord before setting
            // clickedView to this id.
            case R.id.fab:
                Intent intent9 = new Intent(this, LookUpActivity.class);
                intent9.putExtra("KEY_WORD", currentWord);
                startActivity(intent9);
                break;

            case R.id.dictmode2_cardview:
                // The second dictionary direction opens with an empty word.
                DICT_MODE = "Span_Eng";
                currentWord = "";
                Intent intent10 = new Intent(this, LookUpActivity.class);
                intent10.putExtra("KEY_WORD", currentWord);
                startActivity(intent10);
                break;
        }
    }

    /**
     * Same pattern for the smart browser: closing the ad opens BrowserActivity with the encoded
     * query and preloads the next ad.
     */
    private void initAdmob_2() {
        mInterstitialAd_2 = new InterstitialAd(this);
        mInterstitialAd_2.setAdUnitId(getString(R.string.Interstitial01));
        mInterstitialAd_2.loadAd(new AdRequest.Builder().build());

        mInterstitialAd_2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(MainActivity.this, BrowserActivity.class);
                // Uri.encode escapes the query, so "hello world" becomes "hello%20world" and
                // spaces and symbols survive in the q parameter.
                intent.putExtra("KEY_URL", "https://www.google.com/search?q=" + Uri.encode(smart_browser_serching_text));
                startActivity(intent);
                mInterstitialAd_2.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    private void showAdmob_2() {
        // Shows the ad only when ads are on and one has finished loading; otherwise the browser
        // opens right away and, if the ad object exists, a new load starts.
        if (IS_SHOW_AD && mInterstitialAd_2 != null && mInterstitialAd_2.isLoaded()) {
            mInterstitialAd_2.show();
        } else {
            Log.e("TAG", "The interstitial wasn't loaded yet.");
            Intent intent = new Intent(MainActivity.this, BrowserActivity.class);
            intent.putExtra("KEY_URL", "https://www.google.com/search?q=" + Uri.encode(smart_browser_serching_text));
            startActivity(intent);
            if (mInterstitialAd_2 != null) mInterstitialAd_2.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Clearing the translucent flag and adding the system-bar-background flag are both needed for
     * setStatusBarColor to take effect. The argument is a color resource id resolved through
     * ContextCompat, and any exception leaves the current color.
     */
    public void changeStatusBarColor(int color) {
        try {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, color));
        } catch (Exception e) {

        }
    }

    /**
     * Binds views and listeners, then adds the random idiom and word-pair fragments and adjusts
     * which sections are visible. Needs onClickListener to be set already, which onCreate does
     * first.
     */
    public void initializeUI() {
//      FAB
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // searchView is assigned only in onCreateOptionsMenu, so this reads whatever query
                // the toolbar search view currently holds.
                searchWord(searchView.getQuery().toString());
            }
        });
        // Suggestion List view
        search_suggest_lv = findViewById(R.id.search_suggest_lv);
        search_suggest_lv.setVisibility(View.GONE);
        // Card View
        dictmode2_cardview = findViewById(R.id.dictmode2_cardview);
        history_cardview = findViewById(R.id.history_cardview);
        favourite_cardview = findViewById(R.id.favourite_cardview);
        random_word_cardview = findViewById(R.id.random_word_cardview);
        smart_browser_cardview = findViewById(R.id.smart_browser_cardview);
        new_function_cardview = findViewById(R.id.new_function_cardview);
        idioms_cardview = findViewById(R.id.idioms_cardview);
        wordpair_cardview = findViewById(R.id.wordpair_cardview);
        idiom_common_cardview = findViewById(R.id.idiom_common_cardview);
        news_rss_cardview = findViewById(R.id.news_rss_cardview);
        learning_source_cardview = findViewById(R.id.learning_source_cardview);
        upgrade_pro_cardview = findViewById(R.id.upgrade_pro_cardview);
        new_more_app_cardview = findViewById(R.id.new_more_app_cardview);

        dictmode2_cardview.setOnClickListener(onClickListener);
        history_cardview.setOnClickListener(onClickListener);
        favourite_cardview.setOnClickListener(onClickListener);
        random_word_cardview.setOnClickListener(onClickListener);
        smart_browser_cardview.setOnClickListener(onClickListener);
        new_function_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, NewFunctionActivity.class);
                startActivity(intent);
            }
        });
        idioms_cardview.setOnClickListener(onClickListener);
        wordpair_cardview.setOnClickListener(onClickListener);
        idiom_common_cardview.setOnClickListener(onClickListener);
        news_rss_cardview.setOnClickListener(onClickListener);
        learning_source_cardview.setOnClickListener(onClickListener);
        upgrade_pro_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, PROVersionActivity.class);
                startActivity(intent);
            }
        });

        searchview_smart_browser = findViewById(R.id.searchview_smart_browser);
        // When the layout has no such view, a new unattached SearchView is created so the setup
        // calls below still have an object.
        if (searchview_smart_browser == null) {
            searchview_smart_browser = new SearchView(getApplicationContext());
        }
        searchview_smart_browser.setQueryHint(getString(R.string.hint_smart_browser));

        searchview_smart_browser.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Stores the text for showAdmob_2, which opens the browser after or instead of the
                // ad; returning false keeps the search view's default submit handling.
                smart_browser_serching_text = s;
                showAdmob_2();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        //Random idiom and word pair frames
        findViewById(R.id.frame_random_idiom).setOnClickListener(onClickListener);
        // Both fragment containers use the shared listener; processClick reads the order number
        // each fragment is showing at the time of the click.
        findViewById(R.id.frame_random_wordpair).setOnClickListener(onClickListener);


        //Change the color of searchView smart browser
        View searchPlate = searchview_smart_browser.findViewById(searchview_smart_browser.getContext().getResources()
                .getIdentifier("android:id/search_plate", null, null));
        // The search_plate id is looked up by name at run time; if it is not found, the view keeps
        // its default background.
        if (searchPlate != null) {
            int color = Color.parseColor("#ffffff");
            searchPlate.setBackgroundColor(color);
        }

        if (searchview_smart_browser != null) {
            // Expanded but without focus, so the keyboard does not open at launch.
            searchview_smart_browser.setFocusable(false);
            searchview_smart_browser.setIconified(false);
            searchview_smart_browser.clearFocus();
        }

        pb_loading_news_rss = findViewById(R.id.pb_loading_news_rss);
        iv_refresh_news_rss = findViewById(R.id.iv_refresh_news_rss);
        // Swaps the refresh icon for a spinner and asks for a refresh of the category on the
        // visible headlines tab. After a fixed 10 seconds it restores the icon and shows a toast,
        // whether or not the refresh has finished.
        iv_refresh_news_rss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pb_loading_news_rss.setVisibility(View.VISIBLE);
                iv_refresh_news_rss.setVisibility(View.GONE);
                // Tab 0 is used when the headlines fragment has not been created; otherwise the
                // pager's current tab picks the category, so tab 2 refreshes categories_title[2].
                int tabIndex = 0;
                if (headlinesFragmentWorld != null) {
                    tabIndex = headlinesFragmentWorld.binding.viewpagerHeadlines.getCurrentItem();
                }
                Log.i("RSS FEED", "RSS FEED - tabIndex: " + tabIndex);
                String category = HeadlinesFragmentBase.categories_title[tabIndex];

                Log.i("RSS FEED", "RSS FEED - params[0]: " + category);
                new NewsRSSActivity().refreshRSSFeed(category, 15000);
                try {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            pb_loading_news_rss.setVisibility(View.GONE);
                            iv_refresh_news_rss.setVisibility(View.VISIBLE);
                            Toast.makeText(getBaseContext(), category + " news - is updated", Toast.LENGTH_LONG).show();
                        }
                    }, 10000);
                } catch (Exception e) {
                    if (pb_loading_news_rss != null) {
                        pb_loading_news_rss.setVisibility(View.GONE);
                    }
                    if (iv_refresh_news_rss != null) {
                        iv_refresh_news_rss.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        tv_favourite = findViewById(R.id.tv_favourite);
        tv_history = findViewById(R.id.tv_history);
        tv_vocabulary = findViewById(R.id.tv_vocabulary);
        tv_favourite.setOnClickListener(onClickListener);
        tv_history.setOnClickListener(onClickListener);
        tv_vocabulary.setOnClickListener(onClickListener);

        // addFragment stores the random idiom and word-pair fragments that processClick reads
        // later.
        addFragment();
        manageProject();

        new_more_app_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MoreAppActivity.class));
            }
        });
    }

    /**
     * Shows the IELTS test holder and hides several sections. Each lookup is null-checked, so a
     * layout without that section is skipped.
     */
    private void manageProject() {
        FrameLayout frameLayout = findViewById(R.id.frame_ielts_test_holder);
        if (frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
        }
        LinearLayout ll_english_hub_container = findViewById(R.id.ll_english_hub_container);
        if (ll_english_hub_container != null) {
            ll_english_hub_container.setVisibility(View.GONE);
        }
        LinearLayout ll_3 = findViewById(R.id.ll_3);
        if (ll_3 != null) {
            ll_3.setVisibility(View.GONE);
        }
        LinearLayout ll_5 = findViewById(R.id.ll_5);
        if (ll_5 != null) {
            ll_5.setVisibility(View.GONE);
        }

        LinearLayout ll_16 = findViewById(R.id.ll_16);
        if (ll_16 != null) {
            ll_16.setVisibility(View.GONE);
        }
        LinearLayout ll_4 = findViewById(R.id.ll_4);
        if (ll_4 != null) {
            ll_4.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces both containers' contents in one transaction; the new fragments are kept in fields
     * because processClick reads their order text views.
     */
    protected void addFragment() {
        randomIdiomFragment = new RandomIdiomFragment();
        randomWordpairFragment = new RandomWordpairFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_random_idiom, randomIdiomFragment);
        transaction.replace(R.id.frame_random_wordpair, randomWordpairFragment);
        transaction.commit();
    }

    /**
     * Fills a store from assets only when it looks incomplete: word pairs when the list is empty,
     * idioms when fewer than 255 rows exist. Both checks load the full list just to count it.
     */
    private void creadRoomdb() {
        WordPairDatabase wordPairDatabase = WordPairDatabase.getInstance(this);
        if (wordPairDatabase.wordPairDao().getWordPairList().size() <= 0) {
            createDatabase(wordPairDatabase);
        }

        IdiomDatabase idiomDatabase = IdiomDatabase.getInstance(this);
        if (idiomDatabase.idiomDao().getIdiomList().size() < 255) {
            createDatabase_Idiom(idiomDatabase);
        }
    }

    //<editor-fold desc="Create roomdbs">
//	Roomdb create wordpair
    public void createDatabase(WordPairDatabase wordPairDatabase) {
        String line;
        String[] values;

        int count = 0;
        try (InputStream is = getAssets().open("confusingwordpairs.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            while ((line = reader.readLine()) != null) {//read line by line
                values = line.split(";");
                // A line with fewer than 10 fields is skipped without using an order number, and
                // extra fields are ignored. For example, the line a;b;c;d;e;f;g;h;i;j gives word1
                // a, meaning1 d, word2 f and example2 j.
                if (values.length >= 10) {
                    // make sure there are at least 10 columns
                    count++;
                    WordPair wordPair = new WordPair();
                    // count rises only for accepted lines, so orders run 1, 2, 3 with no gaps even
                    // when short lines are skipped.
                    wordPair.order = String.valueOf(count);

                    wordPair.word1 = values[0].trim();
                    // Pronunciations are stored untrimmed, unlike the other fields.
                    wordPair.pronunc1 = values[1];
                    wordPair.type1 = values[2].trim();
                    wordPair.meaning1 = values[3].trim();
                    wordPair.example1 = values[4].trim();

                    wordPair.word2 = values[5].trim();
                    wordPair.pronunc2 = values[6];
                    wordPair.type2 = values[7].trim();
                    wordPair.meaning2 = values[8].trim();
                    wordPair.example2 = values[9].trim();

                    // Every row filled here starts with the same learning status.
                    wordPair.status = "NEED TO LEARN";
                    wordPairDatabase.wordPairDao().insertWordPair(wordPair);
                }
            }
        } catch (IOException e) {
            // A read error stops the loop; rows inserted before it stay.
            e.printStackTrace();
        }
    }


    //	Roomdb create idiom
    public void createDatabase_Idiom(IdiomDatabase idiomDatabase) {
        String line;
        String[] values;
        // Idiom texts already inserted in this run, used to skip repeats; contains scans the whole
        // list, so each line costs time linear in the idioms seen so far.
        List<String> idiomList = new ArrayList<>();
        int count = 0;
        try (InputStream is = getAssets().open("common_idioms.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            while ((line = reader.readLine()) != null) {//read line by line
                values = line.split(";");
                // Duplicates do not advance count, so ids and orders stay consecutive: lines A, B,
                // A, C give A=1, B=2, C=3. The duplicate test uses the trimmed idiom text.
                if (values.length >= 5 && !idiomList.contains(values[0].trim())) {
                    // make sure there are at least 5 columns and skip duplicate idioms
                    count++;
                    Idiom idiom = new Idiom();
                    // id and order both come from count, so the stored id is 1-based and matches
                    // the displayed order.
                    idiom.id = count;
                    idiom.order = String.valueOf(count);
                    idiom.idiom = values[0].trim();
                    idiom.en_meaning = values[1].trim();
                    idiom.vi_meaning = values[2].trim();
                    idiom.example = values[3].trim();
                    idiom.context_use = values[4].trim();
                    idiom.status = "NEED TO LEARN";

                    idiomDatabase.idiomDao().insertIdiom(idiom);
                    idiomList.add(idiom.idiom);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // </editor-fold>

    UnifiedNativeAd destroyableNativeAd = null;

    /**
     * Keeps the ad returned by the shared NativeAdsUtils so onDestroy can destroy it; any
     * exception leaves the frame as it is.
     */
    private void loadNativeAds() {
        try {
            FrameLayout frame_native_ads = findViewById(R.id.frame_native_ads);
            destroyableNativeAd = NativeAdsUtils.getSharedInstance().showNativeAds(frame_native_ads);
        } catch (Exception e) {
        }
    }

    /**
     * Fills the reading, watching, IELTS and more-app containers in one faded transaction, each
     * with a tag for later lookup. commitAllowingStateLoss lets the commit go through even when
     * this runs from the task callback after the activity state has been saved.
     */
    private void loadWebsiteData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // READING
        readingWebsiteFragment = new ReadingWebsiteFragment();
        transaction.replace(R.id.frame_reading_website, readingWebsiteFragment, "readingWebsiteFragment");
        // WATCHING
        watchingWebsiteFragment = new WatchingWebsiteFragment();
        transaction.replace(R.id.frame_watching_website, watchingWebsiteFragment, "watchingWebsiteFragment");
        // IELTS TEST
        transaction.replace(R.id.frame_ielts_test_holder, new IeltsTestFragment(), "frame_ielts_test_holder");
        // MORE APP
        moreAppFragment = new MoreAppFragment();
        transaction.replace(R.id.frame_more_app, moreAppFragment, "moreAppFragment");

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides the suggestions, records the word and the default mode, then uses the same ad gate as
     * card clicks by posing as a fab click, which ends in LookUpActivity with the word.
     */
    public void searchWord(String word) {
        search_suggest_lv.setVisibility(View.GONE);
        currentWord = word;
        DICT_MODE = "Eng_Span";
        clickedView = R.id.fab;
        showAdmob();
    }

    /**
     * Back closes the first open layer in this order: the suggestion list, then the drawer, then
     * the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (search_suggest_lv.getVisibility() == View.VISIBLE) {
            search_suggest_lv.setVisibility(View.GONE);
            return;
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            showExitAlertDialog(this);
        }
    }

    /**
     * Id of the last clicked view. It is a field because the ad close callback runs later and
     * needs it, and a second click before the ad closes overwrites it.
     */
    private int clickedView;

    /**
     * Stores the toolbar SearchView in searchView; the fab, suggestion picks and processSearchView
     * all rely on the menu having been built.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        this.menu = menu;

        MenuItem searchItem = menu.findItem(R.id.searchView);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // Expanded but without focus, so the suggestion list and keyboard do not open at launch.
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();


        // Sets the first hint from the mode; processSearchView at the end replaces it with the
        // language-based hint.
        if (DICT_MODE == "Eng_Span") {
            searchView.setQueryHint(getString(R.string.hint_english_to_spanish));
        } else {
            searchView.setQueryHint(getString(R.string.hint_spanish_to_english));
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                searchWord(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Skips the one change caused by picking a suggestion, then clears the flag so the
                // next typed change queries again. Every other change starts a new background
                // query.
                if (!isSelectWordFromSuggestList) {
                    new SearchSuggestion().execute(s);
                }
                isSelectWordFromSuggestList = false;
                return false;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus shows suggestions for the current text, which for an empty box is
                // the recent history; losing focus hides the list and the keyboard.
                if (b) {
                    new SearchSuggestion().execute(searchView.getQuery().toString());
                } else {
                    search_suggest_lv.setVisibility(View.GONE);
                    MyUtility.hideSoftKeyboard(MainActivity.this);
                }
            }
        });

        processSearchView();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Each known item opens its screen and returns true to consume the click; settings is
        // consumed with no action, and unknown ids go to the superclass.
        if (id == R.id.action_favourite) {
            startActivity(new Intent(this, FavouriteActivity.class));
            return true;
        } else if (id == R.id.action_history) {
            startActivity(new Intent(this, HistoryActivity.class));
            return true;
        } else if (id == R.id.action_select_language) {
            startActivity(new Intent(this, LanguageSelectActivity.class));
            return true;
        } else if (id == R.id.action_settings) {

            return true;
        } else if (id == R.id.action_tutorial) {
            startActivity(new Intent(this, TutorialActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists the keys of ENGLISH_TO_X_DICT in alphabetical order. Picking one stores it and starts
     * an extraction that builds a table named after that language from its text file.
     */
    public void showSelectLanguageDialog(Activity activity) {
        Set<String> set = MyConstant.ENGLISH_TO_X_DICT.keySet();
        final String languages[] = set.toArray(new String[set.size()]);
        Arrays.sort(languages);
        final Dialog dialog = new Dialog(activity);
        // Not cancelable, so it closes only through Cancel or a selection.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_listview);
        Button btn_dialog_cancel = dialog.findViewById(R.id.btn_dialog_cancel);
        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ListView listView = dialog.findViewById(R.id.listview);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item, R.id.tv, languages));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Toast.makeText(getApplicationContext(), "You selected " + languages[i], Toast.LENGTH_SHORT).show();
                // Stored before the task starts, because doInBackground reads the language back
                // from preferences.
                settingDdict.putLanguageToSharedPref(languages[i]);

                String language = new SettingDdict(MainActivity.this).getLanguageFromSharedPref();
                String fileNameTxt = MyConstant.ENGLISH_TO_X_DICT.get(language);

                new ExtractDataAsync(MainActivity.this, "Extracting data: " + language, false).execute("");
                dialog.dismiss();
            }
        });
        Toast.makeText(getApplicationContext(), "Language in SharedPref: " + settingDdict.getLanguageFromSharedPref(), Toast.LENGTH_LONG).show();

        dialog.show();
    }

    /**
     * Wraps database preparation in a modal progress dialog. With isUsingMyDatabaseHelper true it
     * only opens and closes the helper's database; with false it builds the table for the stored
     * language. Either way, completion adds the website fragments.
     */
    public class ExtractDataAsync extends AsyncTask<String, String, String> {
        private Context context;
        private ProgressDialog progressDialog;
        private boolean isUsingMyDatabaseHelper;
        private String message;

        public ExtractDataAsync(Context cont, String message, boolean isUsingMyDatabaseHelper) {
            this.context = cont;
            this.isUsingMyDatabaseHelper = isUsingMyDatabaseHelper;
            this.message = message;
        }

        protected void onPreExecute() {
            Log.e(TAG, "onPreExecute(): show progressDialog");
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(R.string.app_name);
            progressDialog.setIcon(R.mipmap.ic_launcher_ddict_round);
            progressDialog.setMessage(message);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // Stays true until onPostExecute, which skips clearing it when the activity is already
            // destroyed.
            isExtractingData = true;
        }

        protected String doInBackground(String... args) {
            Log.e(TAG, "doInBackground(): getReadableDatabase();");
            if (isUsingMyDatabaseHelper) {
                MyDatabaseHelper myDatabaseHelper = new MyDatabaseHelper(getBaseContext());
                // Opening a readable database through this SQLiteOpenHelper subclass runs its
                // create or upgrade step when one is needed; the handle itself is not used, so the
                // helper is closed right away.
                SQLiteDatabase db = myDatabaseHelper.getReadableDatabase();
                myDatabaseHelper.close();
            } else {
                //create tblName from target selected language
                String language = new SettingDdict(MainActivity.this).getLanguageFromSharedPref();
                // Maps the language name to an asset file; the language name itself becomes the
                // table name.
                String fileNameTxt = MyConstant.ENGLISH_TO_X_DICT.get(language);
                createDBTableAndFillData(language, fileNameTxt);
            }
            return "finish";
        }

        protected void onPostExecute(String file_url) {
            Log.e(TAG, "onPostExecute(): progressDialog.dismiss()");
            // A destroyed activity's dialog and fragments can no longer be used; the recreated
            // activity starts its own extraction in onCreate.
            if (isDestroyed()) return;
            progressDialog.dismiss();
            isExtractingData = false;
            loadWebsiteData();
        }
    }

    /**
     * Builds and fills the table only when it does not exist yet, so picking the same language
     * twice reuses the table. The writable handle is stored in the shared db field.
     */
    public void createDBTableAndFillData(String tblName, String fileTxt) {
        Log.d(TAG, "createDBTableAndFillData: tblName - " + tblName + ", fileTxt: " + fileTxt);
        MyDatabaseHelper myDatabaseHelper = new MyDatabaseHelper(this);
        db = myDatabaseHelper.getWritableDatabase();
        if (tblName != "") {
            if (!isTableExists(db, tblName, true)) {
                // Quotes inside the name are doubled so any language name forms a valid quoted
                // identifier: a name like x'y becomes 'x''y'.
                db.execSQL("DROP TABLE IF EXISTS '" + tblName.replace("'", "''") + "'");
                db.execSQL("CREATE TABLE IF NOT EXISTS \"" + tblName.replace("\"", "\"\"") + "\" (_id INTEGER PRIMARY KEY AUTOINCREMENT," + " WORD TEXT," + " MEANING TEXT," + " FAVOURITE TEXT);");
                Log.d(TAG, "loadDataFromTxtFile: " + fileTxt);
                // Rows are loaded through the same open handle held in db.
                new MyDatabaseHelper(this).loadDataFromTxtFile(db, tblName, fileTxt);
            }
        }
    }

    /**
     * Looks the name up in sqlite_master with a bound parameter and closes the cursor on both
     * paths.
     */
    public boolean isTableExists(SQLiteDatabase mDatabase, String tableName, boolean openDb) {
        Cursor cursor = mDatabase.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * Runs each query off the main thread and shows the result in the suggestion list. An empty
     * keyword lists history entries joined to their dictionary words; otherwise words starting
     * with the keyword match, so "ap" runs WORD LIKE 'ap%'. Both queries are capped at ROW_COUNT.
     */
    private class SearchSuggestion extends AsyncTask<String, Void, Cursor> {
        @Override
        protected Cursor doInBackground(String... strings) {
            SQLiteOpenHelper myDatabaseHelper = null;
            String keyword = strings[0];

            // One database handle is kept open for all suggestion queries and closed in onDestroy.
            if (db == null || !db.isOpen()) {
                // A new handle is opened only when none exists or the last one was closed; later
                // tasks reuse it.
                myDatabaseHelper = new MyDatabaseHelper(getBaseContext());
                db = myDatabaseHelper.getReadableDatabase();
            }

            if (keyword.equals("")) {
                // The join maps each history row's LOOKUP_WORD_ID to the dictionary _id, and
                // ordering by history _id descending puts the highest history id first.
                cursor = db.rawQuery("SELECT WORD, MEANING, FAVOURITE," +
                        " " + tableName_History + "._id" +
                        " FROM " + tableName +
                        " INNER JOIN " + tableName_History +
                        " on " + tableName + "._id" + " = " + tableName_History + ".LOOKUP_WORD_ID" +
                        " ORDER BY " + tableName_History + "._id DESC LIMIT " + ROW_COUNT, null);
            } else {
                try {
                    // The keyword is bound as a parameter; only the table name and the limit are
                    // built into the SQL text.
                    cursor = db.rawQuery(
                            "SELECT * FROM " + tableName +
                                    " WHERE WORD LIKE ?" +
                                    " LIMIT " + ROW_COUNT, new String[]{keyword + "%"});
                } catch (Exception e) {
                }
            }
            return cursor;
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            // The cursor is handed to the adapter while also kept in the field, so the last one is
            // closed in onDestroy. The one shown before is closed once the new adapter replaces it.
            WordSuggestionCursorAdapter cursorAdapter = new WordSuggestionCursorAdapter(MainActivity.this.getBaseContext(), cursor);
            // A new adapter is built for each query, so the list always shows the latest result.
            search_suggest_lv.setAdapter(cursorAdapter);
            if (shownCursor != null && shownCursor != cursor) shownCursor.close();
            shownCursor = cursor;
            search_suggest_lv.setVisibility(View.VISIBLE);

            cursorAdapter.setListener(new WordSuggestionCursorAdapter.MyListener() {
                @Override
                public void onClick(String string) {
                    // The flag makes onQueryTextChange skip the query that setQuery triggers, and
                    // submitting with true then runs searchWord for the picked word.
                    isSelectWordFromSuggestList = true;
                    searchView.setQuery(string, true);
                }
            });

            super.onPostExecute(cursor);
        }
    }

    /**
     * One handle shared by the suggestion task, createDBTableAndFillData and onDestroy.
     */
    private SQLiteDatabase db;
    /**
     * Last cursor produced by SearchSuggestion; onDestroy closes it.
     */
    private Cursor cursor;
    private Cursor shownCursor;
    /**
     * Shared click handler, created in onCreate before initializeUI attaches it.
     */
    View.OnClickListener onClickListener;

    /**
     * Opens the screen or link for the chosen drawer item, then closes the drawer and returns true
     * so the item is shown as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            // Already on the home screen
        } else if (id == R.id.nav_pro_version) {
            Intent intent = new Intent(this, PROVersionActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_share) {
            Intent intentShare = new Intent(this, WebViewActivity.class);
            startActivity(intentShare);

            shareApplication();
        } else if (id == R.id.nav_myradio) {
            try {
                // Tries the store app link first and falls back to the web listing when no app
                // handles it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=com.example.myradio")));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id=com.example.myradio")));
            }
        } else if (id == R.id.nav_feedback) {
            startActivity(new Intent(this, NewFunctionActivity.class));
        } else if (id == R.id.nav_privacy_policy) {
            openPrivacyPolicy();
        } else if (id == R.id.nav_terms_conditions) {
            openTermsAndConditions();
        } else if (id == R.id.nav_tutorial) {
            startActivity(new Intent(this, TutorialActivity.class));
        } else if (id == R.id.nav_favourite) {
            Intent intent = new Intent(this, FavouriteActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_language_setting) {
            // The search hint is rebuilt once the language dialog closes.
            AlertDialog builder = LanguageHelper.showLanguageSelectorDialog(this);
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    processSearchView();
                }
            });
        } else if (id == R.id.nav_english_hub) {
            Intent intent = new Intent(this, EnglishHubActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_more_app) {
            Intent intent = new Intent(this, MoreAppActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Runs for every item, home included, so the drawer never stays open after a selection.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }



    /**
     * Sends a plain-text recommendation with the store link through the system chooser; any
     * exception is ignored.
     */
    private void shareApplication() {
        try {
            String shareMessage = "\nLet me recommend you this application\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.evlerix.practice.test.preparation" + "\n\n";

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens the URL from string resources in whichever app handles ACTION_VIEW for it.
     */
    public void openPrivacyPolicy() {
        String url = getString(R.string.privacy_policy_url);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Same as openPrivacyPolicy, using the terms URL.
     */
    public void openTermsAndConditions() {
        String url = getString(R.string.terms_and_conditions_url);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
}
