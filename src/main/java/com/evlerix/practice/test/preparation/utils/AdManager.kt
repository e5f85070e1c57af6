/*
 * Loads, caches and shows two interstitial ads from the Google Mobile Ads SDK: a general one held
 * in a plain field and an app-open one held in a StateFlow that observers can collect. Each load
 * method does nothing while its own request is in flight or an ad is already cached. A show clears
 * the cached ad when the ad is dismissed or fails to show, which lets the next load go ahead. Each
 * show runs 200 ms later on the main thread. Load and show failures are reported through
 * FirebaseAnalyticsManager, and showAdsFullscreen uses a call counter to show the general ad only
 * on every third call.
 */
package com.evlerix.practice.test.preparation.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@Singleton // Đảm bảo AdManager là một singleton
class AdManager @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Cached general ad; non-null means ready to show, and it is set back to null on dismiss, show
     * failure or load failure.
     */
    private var interstitialAd: InterstitialAd? = null
    private var isAdLoading: Boolean = false // Biến cờ để theo dõi trạng thái tải

    /**
     * Plays the same in-flight role for the app-open request as isAdLoading does for the general
     * one, so two loads of that unit never overlap.
     */
    private var isAdLoadingOpen: Boolean = false

    /**
     * Incremented by showAdsFullscreen and reset to 0 only by the callback it wraps around
     * showInterstitialAd.
     */
    private var countShowAds: Int = 0

    // Số lần tải lại quảng cáo tối đa nếu lỗi
    private val MAX_AD_LOAD_RETRIES = 1

    // ID quảng cáo interstitial
    private val adUnitId = AdMobId.ADMOB_INTERSTITIAL_AD_UNIT_ID
    // id quảng cáo interstitial khi mở app
    private val adUnitIdIntro = AdMobId.ADMOB_INTERSTITIAL_OPEN_APP_UNIT_ID

    fun loadInterstitialAd() {
        // CHỈ TẢI NẾU KHÔNG CÒN QUẢNG CÁO NÀO VÀ KHÔNG CÒN KHÔNG ĐANG TẢI KHÁC
        if (!isAdLoading && interstitialAd == null) {
            isAdLoading = true
            val adRequest = AdRequest.Builder().build()

            InterstitialAd.load(
                context,
                adUnitId,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        this@AdManager.interstitialAd = ad
                        isAdLoading = false // Đặt cờ là false sau khi tải xong
                        Log.d("AdManager", "Interstitial Ad was loaded.")
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        interstitialAd = null
                        isAdLoading = false // Đặt cờ là false sau khi thất bại
                        Log.e("AdManager", "Failed to load Interstitial Ad: ${error.message}")
                        // Ghi log Firebase với thông tin lỗi chi tiết
                        val bundle = Bundle().apply {
                            putString("load_error_code", error.code.toString())
                            putString("load_error_message", error.message)
                        }
                        FirebaseAnalyticsManager.logEvent("ad_inter_load_failed", bundle)
                    }
                })
        }
    }

    fun loadInterstitialAdOpenApp() {
        // CHỈ TẢI NẾU KHÔNG CÒN QUẢNG CÁO NÀO VÀ KHÔNG CÒN KHÔNG ĐANG TẢI KHÁC
        if (!isAdLoadingOpen && interstitialAdOpenApp.value == null) {
            isAdLoadingOpen = true
            val adRequest = AdRequest.Builder().build()

            InterstitialAd.load(
                context,
                adUnitIdIntro,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        this@AdManager.interstitialAdOpenApp.value = ad
                        isAdLoadingOpen = false // Đặt cờ là false sau khi tải xong
                        Log.d("AdManager", "Interstitial open Ad was loaded.")
                    }

                    // Unlike the general ad, a failed app-open load is only written to the log,
                    // with no analytics event.
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        interstitialAdOpenApp.value = null
                        isAdLoadingOpen = false // Đặt cờ là false sau khi thất bại
                        Log.e("AdManager", "Failed to load Interstitial Ad: ${error.message}")
                    }
                })
        }
    }

    /**
     * Reads the current app-open ad without clearing it; null means it is not loaded yet or has
     * already been consumed by a show.
     */
    fun GetStateAdInterOpen(): InterstitialAd? {
        return interstitialAdOpenApp.value
    }

    // show ads opening methods
    fun showInterstitialAdOpenApp(activity: Activity, onAdDismissed: () -> Unit = {}) {
        // With no ad loaded, the caller continues at once and no new load is started here.
        if (interstitialAdOpenApp.value != null) {
            interstitialAdOpenApp.value?.apply {
                fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Setting the flow to null also tells collectors of
                        // interstitialAdOpenAppData that the ad is gone.
                        interstitialAdOpenApp.value = null // Xóa tham chiếu sau khi người dùng đóng quảng cáo
                        onAdDismissed.invoke()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        interstitialAdOpenApp.value = null
                        // Ghi log Firebase khi quảng cáo không hiển thị được
                        val bundle = Bundle().apply {
                            putString("ad_error_code", adError.code.toString())
                            putString("ad_error_message", adError.message)
                        }
                        FirebaseAnalyticsManager.logEvent("ad_inter_open_ad_show_failed", bundle)
                        Log.e("AdManager", "Failed to show Interstitial Ad: ${adError.message}")
                        onAdDismissed.invoke()
                    }

                    override fun onAdShowedFullScreenContent() {
                        FirebaseAnalyticsManager.logEvent("show_full_interstitial_open_app")
                        Log.d("AdManager", "Ad showed full screen content.")
                    }
                }
            }

            // The flow is read again after the delay, so an ad cleared during those 200 ms is not
            // shown.
            CoroutineScope(Dispatchers.Main).launch {
                delay(200)
                interstitialAdOpenApp.value?.show(activity)
            }
        } else {
            onAdDismissed.invoke()
        }


    }


    /**
     * Dismissal and show failure both end in onAdDismissed, so the caller resumes the same way
     * either way.
     */
    fun showInterstitialAd(activity: Activity, onAdDismissed: () -> Unit = {}) {
        if (interstitialAd != null) {
            AdDisplayState.setOtherFullScreenAdShowing(true)
            interstitialAd?.apply {
                fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        interstitialAd = null
                        onAdDismissed.invoke()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        interstitialAd = null
                        // Ghi log Firebase khi quảng cáo không hiển thị được
                        val bundle = Bundle().apply {
                            putString("ad_error_code", adError.code.toString())
                            putString("ad_error_message", adError.message)
                        }
                        FirebaseAnalyticsManager.logEvent("ad_inter_show_failed", bundle)
                        Log.e("AdManager", "Failed to show Interstitial Ad: ${adError.message}")
                        onAdDismissed.invoke()
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d("AdManager", "Ad showed full screen content.")
                    }
                }
            }

            CoroutineScope(Dispatchers.Main).launch {
                delay(200)
                interstitialAd?.show(activity)
            }
        } else {
            // Prefetches for the next call and lets the caller continue right away, because there
            // is nothing to show yet.
            loadInterstitialAd()
            onAdDismissed.invoke()

        }
    }

    fun showAdsFullscreen(activity: Activity, onAdDismissed: () -> Unit = {}) {
        // The increment happens inside this log string, so removing the line would stop the
        // counter from advancing.
        Log.d("APP_DEBUG", "showInterstitialAd called. Count: ${++countShowAds}")
        // Trace: call 1 gives count 1 and starts a prefetch, call 2 gives count 2 and just
        // continues, and call 3 gives count 3 and shows the ad. If no ad is cached,
        // showInterstitialAd invokes this wrapper at once, so the count still resets to 0 and a
        // load starts.
        if (countShowAds >= 3) {
            showInterstitialAd(activity) {
                countShowAds = 0
                onAdDismissed.invoke()
            }
        } else if (countShowAds == 1) {
            loadInterstitialAd()
            onAdDismissed.invoke()
        } else {
            onAdDismissed.invoke()
        }
    }

    /**
     * Only the private MutableStateFlow is written; outside code sees the read-only view below.
     */
    private val interstitialAdOpenApp = MutableStateFlow<InterstitialAd?>(null)

    val interstitialAdOpenAppData:
            StateFlow<InterstitialAd?> =
        interstitialAdOpenApp.asStateFlow()


    /**
     * Exposes the counter for reading only; nothing outside the class can reset it.
     */
    fun getCountAds(): Int {
        return countShowAds
    }
}
