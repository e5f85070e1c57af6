/*
 * Shows the websites of one TYPE from tb_website as captioned image cards in a vertical
 * RecyclerView, and opens a tapped site in BrowserActivity. An interstitial ad comes first when
 * ads are enabled and one is loaded. loadFavoriteListFromDb runs the query, copies each row into
 * parallel arrays and builds a CaptionedImagesAdapter; it runs in onCreateView and again in each
 * onResume. The tapped card's URL is kept in openedURL, which both showAdmob's direct path and the
 * ad listener's onAdClosed read to start the browser. A fresh ad is requested after each show or
 * skip.
 */
package com.evlerix.practice.toefl_myfragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evlerix.practice.MainActivity;
import com.evlerix.practice.R;
import com.evlerix.practice.browser.BrowserActivity;
import com.evlerix.practice.customview.CaptionedImagesAdapter;
import com.evlerix.practice.toefl_model.WebsiteModel;
import com.evlerix.practice.toefl_utility.MyDatabaseHelper;

public class AllWebsitesFragment extends Fragment
{
    //declare variables
    private RecyclerView radioRecycler;
    private SQLiteDatabase db;
    private Cursor favoritesCursor;
    //data
    int[] _ids = null;
    private int currentPosition = 0;
    /**
     * Holds the URL of the last tapped card until the browser starts, either at once or after the
     * ad closes.
     */
    private String openedURL  =  "";
    /**
     * The TYPE value that filters tb_website; nothing in this class changes it, so only "News"
     * rows are shown.
     */
    private String websiteType = "News";

    //ads
    private InterstitialAd mInterstitialAd;

    public AllWebsitesFragment()
    {
        // Required empty Public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        radioRecycler = (RecyclerView) inflater.inflate(
                R.layout.fragment_recycler, container, false);
        // The list is built here and again in onResume, which runs after onCreateView, so the
        // first display runs the query twice.
        loadFavoriteListFromDb(radioRecycler);
        //init admob
        initAdmob();

        return radioRecycler;
    }

    private void loadFavoriteListFromDb(RecyclerView radioRecycler)
    {
        try
        {
            // The previous load's cursor and database are closed before the fields are reused.
            if (favoritesCursor != null) favoritesCursor.close();
            if (db != null) db.close();
            SQLiteOpenHelper radioDatabaseHelper = new MyDatabaseHelper(getActivity());
            db = radioDatabaseHelper.getReadableDatabase();
            favoritesCursor = db.query("tb_website",
                        new String[]{"_id","NAME",  "IMAGE",
                                "URL", "LANGUAGE", "SHORT_DESCRIPTION"},
                        "TYPE=?",
                        new String[]{websiteType},
                        null,null, null);

            //Add the images and details of the websites to arrays
            final int[] imageDrawables = new int[favoritesCursor.getCount()];
            final String[] names = new String[favoritesCursor.getCount()];
            final String[] websiteUrls = new String[favoritesCursor.getCount()];
            final String[] languages = new String[favoritesCursor.getCount()];
            final String[] descriptions = new String[favoritesCursor.getCount()];


            _ids  = new int[favoritesCursor.getCount()];

            int i = 0;
            while (favoritesCursor.moveToNext())
            {
                //Get the website details from the cursor
                String nameText = favoritesCursor.getString(favoritesCursor.getColumnIndex("NAME"));
                String imageResourceId = favoritesCursor.getString(favoritesCursor.getColumnIndex("IMAGE"));
                int _id = favoritesCursor.getInt(favoritesCursor.getColumnIndex("_id"));
                String url = favoritesCursor.getString(favoritesCursor.getColumnIndex("URL"));
                String language  = favoritesCursor.getString(favoritesCursor.getColumnIndex("LANGUAGE"));
                String description  = favoritesCursor.getString(favoritesCursor.getColumnIndex("SHORT_DESCRIPTION"));

                //Add the details to the arrays
                names[i] = nameText;
                // IMAGE holds a 1-based number as text: "1" selects IMAGE_DRAWABLE[0] and "3"
                // selects IMAGE_DRAWABLE[2]; text that is not a number throws
                // NumberFormatException, which the SQLiteException catch does not handle.
                imageDrawables[i] = WebsiteModel.IMAGE_DRAWABLE[Integer.parseInt(imageResourceId)-1];
                this._ids[i] = _id;
                websiteUrls[i] = url;
                languages[i] = language;
                descriptions[i] = description;
                i++;
            }


            //Populate the website list
            CaptionedImagesAdapter listAdapter = new CaptionedImagesAdapter(names,
                    imageDrawables,
                    websiteUrls,
                    languages,
                    descriptions,
                    R.layout.card_captioned_image);

            radioRecycler.setAdapter(listAdapter);

            //design linear
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);

            //design Grid or StaggeredGrid recycler
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
            StaggeredGridLayoutManager staggeredGridLayoutManager =  new StaggeredGridLayoutManager(5,StaggeredGridLayoutManager.HORIZONTAL);
            // Each load sets a new vertical linear manager, one card per row.
            radioRecycler.setLayoutManager(layoutManager);

            //add listener
            listAdapter.setListener(new CaptionedImagesAdapter.Listener()
            {
                public void onClick(int position)
                {
                    // websiteUrls belongs to this load, so a tap reads the URL array that matches
                    // the adapter on screen.
                    currentPosition = position;
                    openedURL  =  websiteUrls[position];
                    showAdmob();
                }
            });
        }
        catch(SQLiteException e)
        {
            // Any failure to open or query the database leaves the previous adapter in place and
            // shows a short toast.
            Log.e("99999999999999",e.getMessage().toString());
            Toast toast = Toast.makeText(getActivity(), "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the cursor and database kept open by the most recent load.
        favoritesCursor.close();
        db.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on each resume shows the table's current rows for this TYPE.
        loadFavoriteListFromDb(radioRecycler);

        //load admob
        if(mInterstitialAd != null)
        {
            // Starts another ad request on every resume, on top of those made in initAdmob and
            // after each tap.
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

    }


    private void initAdmob() {
        mInterstitialAd = new InterstitialAd(this.getContext());
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.Interstitial01));

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // When a shown ad is dismissed, the browser opens with openedURL and the next ad is
        // requested, so the tap still reaches the page.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                Intent intent =  new Intent(AllWebsitesFragment.this.getActivity(), BrowserActivity.class);
                intent.putExtra("KEY_URL",openedURL);
                AllWebsitesFragment.this.getActivity().startActivity(intent);

                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    private void showAdmob() {
        // The ad is shown only when the app-wide MainActivity.IS_SHOW_AD flag is set and the
        // current ad has finished loading; otherwise the browser opens at once.
        if (MainActivity.IS_SHOW_AD && mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
        else
        {
            Log.e("TAG", "The interstitial wasn't loaded yet.");

            //load page
            Intent intent =  new Intent(AllWebsitesFragment.this.getActivity(), BrowserActivity.class);
            intent.putExtra("KEY_URL",openedURL);
            AllWebsitesFragment.this.getActivity().startActivity(intent);

            //load Ads
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
