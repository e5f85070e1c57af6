/*
 * Wraps the topic list. Each time its view is created, it inflates its layout and puts a new
 * EnglishHubFragment, tagged hub1, into its frame through the child fragment manager with a fade.
 */
package com.evlerix.practice.toefl_newfunction.english_hub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evlerix.practice.R;

public class EnglishHubContainerFragment extends Fragment {
  View view;
  EnglishHubFragment hub1;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_english_hub_container, container,
            false);
    // Runs before the view is returned; the commit is asynchronous, so it finds its frame in this
    // inflated layout.
    loadEnglishHubTopic();
    return view;
  }

  /**
   * This uses the child fragment manager, so this fragment owns hub1 and frame_english_hub_basic
   * is looked up in this fragment's own view.
   */
  private void loadEnglishHubTopic() {
    FragmentTransaction transaction
            = getChildFragmentManager()
            .beginTransaction();
    // hub1 holds the newest instance, and each call replaces whatever fragment was in the frame.
    hub1 = new EnglishHubFragment();
    transaction.replace(R.id.frame_english_hub_basic, hub1, "hub1");
    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    transaction.commitAllowingStateLoss();
  }
}
