/*
 * Hosts a headlines fragment and lets the user refresh its RSS feeds by swipe or button. Each
 * refresh shows the spinner for a fixed time, picks the feed rows whose first element matches the
 * wanted category, and starts one GetRSSFeedAsyncTask per row on the thread pool. Each task
 * fetches articles with NewsRepository and bulk-inserts them through the VietnamDao. The spinner
 * and toast are timed by a delay only, not by task completion. On destroy the table is trimmed on
 * the disk executor.
 */
package com.evlerix.practice.toefl_newfunction.news_rss;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.dungtq.news.southafrica.data.NewsDatabase;
import com.dungtq.news.southafrica.data.NewsRepository;
import com.dungtq.news.southafrica.data.dao.VietnamDao;
import com.dungtq.news.southafrica.models.Article;
import com.dungtq.news.southafrica.ui.news.OptionsBottomSheet;
import com.dungtq.news.southafrica.utils.AppExecutors;
import com.dungtq.news.southafrica.utils.Constant;
import com.evlerix.practice.BaseActivity;
import com.evlerix.practice.R;
import com.evlerix.practice.toefl_newfunction.news_rss.vietnam.HeadlinesFragmentBase;
import com.evlerix.practice.toefl_newfunction.news_rss.vietnam.NewsConstant;
import com.evlerix.practice.toefl_utility.AnimationHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsRSSActivity extends BaseActivity implements OptionsBottomSheet.OptionsBottomSheetListener {

    SwipeRefreshLayout swipeRefreshLayout;
    CardView btn_refresh_all_tab;
    CardView btn_refresh_current_tab;
    /**
     * Chooses the branch in refreshRSSFeed and is passed to the fragment; starts as
     * Constant.WORLD.
     */
    public String currentRegion = Constant.WORLD;
    /**
     * Both tables point at the same NewsConstant.rssUrl_WORLD array; each row is a String[] whose
     * first element is a category name and which is passed whole to the task.
     */
    private String[][] rssUrl_ZA = NewsConstant.rssUrl_WORLD;
    private String[][] rssUrl_World = NewsConstant.rssUrl_WORLD;
    private HeadlinesFragmentBase headlinesFragmentWorld;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar may return null; the catch keeps a missing action bar from stopping
        // onCreate.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_news_rss);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        headlinesFragmentWorld = HeadlinesFragmentBase.newInstance(currentRegion);
        ft.replace(R.id.frame_news_rss, headlinesFragmentWorld, "headlinesFragmentWorld");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Allows the commit even if state was already saved, accepting that the transaction could
        // be lost.
        ft.commitAllowingStateLoss();

        /*
        swipe refresh news
         */
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (currentRegion != null) {
                    // The current tab of the fragment's view pager picks the category, or 0 if the
                    // fragment is absent; for example, the third tab gives index 2.
                    int tabIndex = headlinesFragmentWorld != null ? headlinesFragmentWorld.binding.viewpagerHeadlines.getCurrentItem() : 0;
                    Log.i("RSS FEED", "RSS FEED - tabIndex: " + tabIndex);
                    // The title comes from the library HeadlinesFragmentBase, so its order must
                    // match the pager's tabs.
                    String[] params = new String[]{com.dungtq.news.southafrica.ui.headlines.vietnam.HeadlinesFragmentBase.categories_title[tabIndex]};
                    Log.i("RSS FEED", "RSS FEED - params[0]: " + params[0]);

                    // 10000 ms of spinner for one category.
                    refreshRSSFeed(params[0], 10000);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        /*
        button refresh all tabs
         */
        btn_refresh_all_tab = findViewById(R.id.btn_refresh_all_tab);
        btn_refresh_all_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null means every category; the spinner stays 45000 ms.
                refreshRSSFeed(null, 45000);
            }
        });

        /*
        button refresh current tab
         */
        btn_refresh_current_tab = findViewById(R.id.btn_refresh_current_tab);
        btn_refresh_current_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentRegion != null) {
                    // Same lookup as the swipe handler.
                    int tabIndex = headlinesFragmentWorld != null ? headlinesFragmentWorld.binding.viewpagerHeadlines.getCurrentItem() : 0;
                    Log.i("RSS FEED", "RSS FEED - tabIndex: " + tabIndex);
                    String[] params = new String[]{com.dungtq.news.southafrica.ui.headlines.vietnam.HeadlinesFragmentBase.categories_title[tabIndex]};
                    Log.i("RSS FEED", "RSS FEED - params[0]: " + params[0]);

                    refreshRSSFeed(params[0], 10000);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });


        /**
         * Animation views
         */
        AnimationHelper.animateView(this, findViewById(R.id.tv_refresh_this), Techniques.SlideInLeft, 800, 0, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void refreshRSSFeed(String category, int time) {
        try {
            // Shown immediately; the delayed runnable below turns it off after time ms whatever
            // the tasks' state.
            swipeRefreshLayout.setRefreshing(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                    if (category != null) {
                        Toast.makeText(getBaseContext(), category + " - is updated", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getBaseContext(), " All news is updated", Toast.LENGTH_LONG).show();
                    }
                }
            }, time);
        } catch (Exception e) {
        }

        // null expands to all local category titles; otherwise a one-element array, so a given
        // title t gives {t}.
        String[] categories_title = (category == null) ? HeadlinesFragmentBase.categories_title : new String[]{category};

        // Region branch: each row runs at most once, when its category is in the list.
        if (currentRegion == Constant.REGION) {
            for (int i = 0; i < rssUrl_ZA.length; i++) {
                if (Arrays.asList(categories_title).contains(rssUrl_ZA[i][0])) {
                    runAsyncTask(rssUrl_ZA[i]);
                }
            }

        } else {
            // Loops category first, so a title listed twice would start its rows twice; each row
            // whose first element equals the title gets a task.
            for (String category2 : categories_title) {
                for (int i = 0; i < rssUrl_World.length; i++) {
                    if (category2.equals(rssUrl_World[i][0])) {
                        runAsyncTask(rssUrl_World[i]);
                    }
                }
            }
        }
    }

    public void runAsyncTask(String[] params) {
        // === get news feed data
        try {
            // The thread pool lets several feeds download in parallel instead of one after another
            // on the serial default executor.
            new GetRSSFeedAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } catch (Exception e) {
            Log.e("RSS FEED", "GetRSSFeedAsyncTask().executeOnExecutor: \n" + e.getMessage());
        }
    }

    public class GetRSSFeedAsyncTask extends AsyncTask<String, Void, Void> {
        private String region = currentRegion;
        private String category = "";
        private List<Article> articles = new ArrayList<>();
        VietnamDao vietnamDao;

        /**
         * Runs on the thread that creates the task, fetching the DAO before doInBackground uses
         * it.
         */
        public GetRSSFeedAsyncTask() {
            NewsDatabase db = NewsDatabase.getInstance(getBaseContext());
            vietnamDao = db.vietnamDao();
        }

        @Override
        protected void onPreExecute() {
            Log.i("RSS FEED", "RSS FEED - GetRSSFeedAsyncTask: onPreExecute");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Fetches articles for the row's feed; if this throws, bulkInsert is skipped and
                // the stack trace is only printed.
                articles = NewsRepository.getInstance(getBaseContext()).runROME(getBaseContext(), params, 0, 20);

                Log.i("RSS FEED", "RSS FEED - getNewsFeed - bulkInsert - list.size: " + articles.size());
                vietnamDao.bulkInsert(articles);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void agrs) {
            Log.i("RSS FEED", "RSS FEED - GetRSSFeedAsyncTask: onPostExecute");
            super.onPostExecute(agrs);
        }
    }

    @Override
    public void onSaveToggle(String texttoSpeech) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Trims stored rows to 5000 on the disk executor, off the main thread, after the activity
        // is gone.
        AppExecutors.getInstance().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                NewsDatabase.getInstance(getBaseContext()).vietnamDao().onlyKeep_N_LastestRows(5000);
            }
        });
    }
}
