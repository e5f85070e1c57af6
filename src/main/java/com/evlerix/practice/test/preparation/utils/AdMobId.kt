/*
 * Holds the Google Mobile Ads unit IDs as compile-time constants, one per ad placement. AdManager
 * reads only the two interstitial IDs: the first for regular screens and the second for app open.
 */
package com.evlerix.practice.test.preparation.utils

object AdMobId {

    /**
     * Read by AdManager as adUnitId for the general interstitial.
     */
    const val ADMOB_INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001"

    /**
     * Read by AdManager as adUnitIdIntro for the app-open interstitial.
     */
    const val ADMOB_INTERSTITIAL_OPEN_APP_UNIT_ID = "ca-app-pub-0000000000000000/0000000002"

    const val ADMOB_NATIVE_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000003"

    const val ADMOB_NATIVE_AD_LEARN_UNIT_ID = "ca-app-pub-0000000000000000/0000000004"

    const val ADMOB_NATIVE_AD_LANGUAGE_UNIT_ID = "ca-app-pub-0000000000000000/0000000005"

    const val ADMOB_NATIVE_AD_VOCABULARY_UNIT_ID = "ca-app-pub-0000000000000000/0000000006"

    const val ADMOB_NATIVE_AD_PRACTICE_UNIT_ID = "ca-app-pub-0000000000000000/0000000007"

    const val ADMOB_NATIVE_AD_PREVIOUS_HOME_UNIT_ID = "ca-app-pub-0000000000000000/0000000008"

    const val ADMOB_APP_OPEN_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000009"

    const val ADMOB_BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000010"

}
