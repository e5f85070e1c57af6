/*
 * Holds at most one cached app open ad, loads it and shows it when MainActivity resumes. It
 * registers itself for activity lifecycle callbacks when constructed and tracks the most recently
 * started or resumed activity. Nothing loads or shows until setAdFeatureEnabled(true) is called:
 * enabling starts a first load, and disabling drops the cached ad. Three fields carry the shared
 * state through the load callback, the show callbacks and the lifecycle hooks: appOpenAd (null
 * when no ad is ready), isLoadingAd and isShowingAd. After each dismissal or show failure the ad
 * is cleared and a new load starts. Both show paths also read global AdDisplayState flags, so the
 * app open ad stays out of the way of other full-screen ads and prompts.
 */
package com.evlerix.practice.test.preparation.ui.components.AdComponent

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.evlerix.practice.test.preparation.MainActivity
import com.evlerix.practice.test.preparation.utils.AdDisplayState
import com.evlerix.practice.test.preparation.utils.AdManager

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppOpenAdManager(private val application: Application) : Application.ActivityLifecycleCallbacks {
    /**
     * Non-null is exactly what isAdAvailable reports as ready. Only onAdLoaded sets it; load
     * failure, dismissal, show failure and disabling the feature clear it.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * Becomes true only once the SDK reports the ad on screen, and false again on dismissal, show
     * failure or disable. While it is true, both show methods return at once.
     */
    private var isShowingAd = false
    /**
     * True from just before AppOpenAd.load until either load callback runs, so repeated resumes
     * during a load don't send duplicate requests.
     */
    private var isLoadingAd = false
    /**
     * setAdFeatureEnabled uses this as the load context, falling back to the application context
     * when it is null.
     */
    private var currentActivity: Activity? = null
    private var adManager: AdManager? = null

    /**
     * Starts false, so the manager is inert until it is enabled explicitly.
     */
    private val _isAdFeatureEnabled = MutableStateFlow(false)
    val isAdFeatureEnabled: StateFlow<Boolean> = _isAdFeatureEnabled.asStateFlow()

    private val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    private val TAG = "AppOpenAdManager"

    private val handler = Handler(Looper.getMainLooper())
    private val AD_DISPLAY_DELAY_MS = 500L

    init {
        // Registering in init means that creating the manager is enough to receive callbacks for
        // every activity the application starts afterwards.
        application.registerActivityLifecycleCallbacks(this)
        Log.d(TAG, "AppOpenAdManager initialized and registered callbacks.")
    }

    fun setAdFeatureEnabled(enabled: Boolean) {
        _isAdFeatureEnabled.value = enabled
        Log.d(TAG, "Ad feature enabled state set to: $enabled")
        // The flag is written above before loadAd runs. loadAd checks that flag again and would
        // return early if it were still false.
        if (enabled && !isAdAvailable() && !isLoadingAd) {
            Log.d(TAG, "Ad feature enabled, attempting initial load.")
            loadAd(currentActivity ?: application.applicationContext)
        } else if (!enabled) {
            // Disabling resets the cached ad and both flags, so the next enable starts from a
            // clean state and triggers a fresh load.
            appOpenAd = null
            isLoadingAd = false
            // Đảm bảo state của cờ cũng được reset khi feature bị tắt
            isShowingAd = false
            Log.d(TAG, "Ad feature disabled, released current ad.")
        }
    }

    fun setAdManager(adManager: AdManager) {
        this.adManager = adManager
        Log.d(TAG, "AdManager set in AppOpenAdManager.")
    }

    fun loadAd(context: Context) {
        Log.d(TAG, "loadAd called. isLoadingAd: $isLoadingAd, isAdAvailable: ${isAdAvailable()}")
        // A second call while a request is in flight, or while an ad is cached, is a no-op. A
        // disabled feature also returns before any request is built.
        if (isLoadingAd || isAdAvailable()) {
            Log.d(TAG, "Ad is already loading or available. Returning.")
            return
        }
        if (!_isAdFeatureEnabled.value) {
            Log.d(TAG, "Ad feature is disabled, not loading ad.")
            return
        }
        // Set before the request is issued, so any call made before the asynchronous callback
        // arrives hits the guard above.
        isLoadingAd = true
        val request = AdRequest.Builder().build()
        // The result arrives later through this callback; loadAd itself returns immediately, so
        // callers never see the ad on return.
        AppOpenAd.load(context, AD_UNIT_ID, request, object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                isLoadingAd = false
                Log.d(TAG, "Ad loaded successfully.")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                isLoadingAd = false
                appOpenAd = null
                Log.e(TAG, "Ad failed to load: ${loadAdError.message}")
            }
        })
    }

    private fun isAdAvailable(): Boolean {
        return appOpenAd != null
    }

    fun showAdIfAvailable(activity: Activity) {
        Log.d(TAG, "showAdIfAvailable called. isShowingAd: $isShowingAd, isAdFeatureEnabled: ${_isAdFeatureEnabled.value}")

        // The gates run in order: already showing, feature off, another full-screen ad, the
        // view-model state flag, a pending notification permission request, and finally no cached
        // ad. Any of them ends the call without showing anything.
        if (isShowingAd) {
            Log.d(TAG, "Ad is already showing. Returning.")
            return
        }
        if (!_isAdFeatureEnabled.value) {
            Log.d(TAG, "Ad feature is disabled, not showing ad.")
            return
        }

        // CỜ BẢO VỆ: Kiểm tra nếu một quảng cáo toàn màn hình khác đang được yêu cầu/hiển thị.
        if (AdDisplayState.isOtherFullScreenAdShowing()) {
            Log.d(TAG, "Another full-screen ad is showing, delaying App Open Ad.")
            // Không đặt isShowingAd = false ở đây, vì chúng ta không thực sự bắt đầu hiển thị ad của App Open.
            return
        }

        // KIỂM TRA THÊM: Kiểm tra xem service có bị hủy bỏ không
        if (AdDisplayState.isStateOpenAdsFollowViewModel()) {
            Log.d(TAG, "service not cancel, delaying App Open Ad.")
            return
        }

        // KIỂM TRA THÊM: Kiểm tra xem request quyền thông báo
        if (AdDisplayState.isRequestPermissionNotification()) {
            Log.d(TAG, "Request permission notification is in progress, delaying App Open Ad.")
            return
        }

        // With no ad cached, a load starts with this activity as context and nothing is shown now.
        // The freshly loaded ad can appear on a later call, such as the next MainActivity resume.
        if (!isAdAvailable()) {
            Log.d(TAG, "Ad not available, attempting to load new one.")
            loadAd(activity)
            return
        }

        Log.d(TAG, "Attempting to show ad.")
        // KHÔNG đặt isShowingAd = true ở đây ngay; cờ được set trong onAdShowedFullScreenContent.

        appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            // Dismissal and show failure both discard the used ad and immediately load a
            // replacement with the same activity, so a dismissed ad is never shown again.
            override fun onAdDismissedFullScreenContent() {
                appOpenAd = null
                isShowingAd = false // Đặt cờ cục bộ của AppOpenAd là false
                Log.d(TAG, "Ad dismissed, loading new one.")
                loadAd(activity)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                appOpenAd = null
                isShowingAd = false // Đặt cờ cục bộ của AppOpenAd là false
                Log.e(TAG, "Ad failed to show: ${adError.message}")
                loadAd(activity)
            }

            // The flag is set here rather than before show(). Between show() and this callback,
            // the isShowingAd guard is therefore still open.
            override fun onAdShowedFullScreenContent() {
                isShowingAd = true // Đặt cờ quảng cáo của chính AppOpenAd là true
                Log.d(TAG, "Ad showed successfully.")
            }
        }
        // The callback is attached before show() so that it receives every event of this display.
        appOpenAd?.show(activity)
    }

    /**
     * Same flow as showAdIfAvailable, but it checks only the other-full-screen-ad flag. The
     * view-model state and notification permission flags are not consulted here.
     */
    fun showAppOpenAdIfAvailableManual(activity: Activity) {
        Log.d(TAG, "showAppOpenAdIfAvailableManual called. isShowingAd: $isShowingAd, isAdFeatureEnabled: ${_isAdFeatureEnabled.value}, isOtherFullScreenAdShowing: ${AdDisplayState.isOtherFullScreenAdShowing()}")
        if (isShowingAd) {
            Log.d(TAG, "Ad is already showing. Returning.")
            return
        }
        if (!_isAdFeatureEnabled.value) {
            Log.d(TAG, "Ad feature is disabled, not showing ad.")
            return
        }
        if (AdDisplayState.isOtherFullScreenAdShowing()) {
            Log.d(TAG, "Another full-screen ad is showing, delaying App Open Ad.")
            return
        }

        if (!isAdAvailable()) {
            Log.d(TAG, "Ad not available, attempting to load new one.")
            loadAd(activity)
            return
        }

        Log.d(TAG, "Attempting to show ad.")
        // KHÔNG đặt isShowingAd = true ở đây ngay.

        appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                appOpenAd = null
                isShowingAd = false
                Log.d(TAG, "Ad dismissed, loading new one.")
                loadAd(activity)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                appOpenAd = null
                isShowingAd = false
                Log.e(TAG, "Ad failed to show: ${adError.message}")
                loadAd(activity)
            }

            override fun onAdShowedFullScreenContent() {
                isShowingAd = true
                Log.d(TAG, "Ad showed successfully.")
            }
        }
        appOpenAd?.show(activity)
    }

    // --- Các phương thức của Application.ActivityLifecycleCallbacks ---
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d(TAG, "onActivityCreated: ${activity::class.java.simpleName}")
    }

    override fun onActivityStarted(activity: Activity) {
        // Kept current so that a load triggered from setAdFeatureEnabled uses a live activity when
        // one exists.
        currentActivity = activity
        Log.d(TAG, "onActivityStarted: ${activity::class.java.simpleName}")
    }

    suspend fun Delay(){
        delay(1000)
    }
    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        Log.d(TAG, "onActivityResumed: ${activity::class.java.simpleName}. Calling showAdIfAvailable. ${AdDisplayState.isOtherFullScreenAdShowing()}")
        // Nếu một quảng cáo khác đang hiển thị, cờ được reset và AppOpenAd sẽ không kích hoạt.
        if (activity is MainActivity) {
            if (AdDisplayState.isOtherFullScreenAdShowing()) {
                AdDisplayState.setOtherFullScreenAdShowing(false)
                Log.d(TAG, "onActivityResumed: ${activity::class.java.simpleName}. Another full-screen ad was showing, resetting state and not showing App Open Ad.")
                return
            }
            Log.d(TAG, "onActivityResumed: ${activity::class.java.simpleName}. MainActivity resumed, attempting to show App Open Ad.")
            showAdIfAvailable(activity)
        } else {
            Log.d(TAG, "onActivityResumed: ${activity::class.java.simpleName}. Not MainActivity, skipping App Open Ad display.")
        }


    }

    override fun onActivityPaused(activity: Activity) {
        Log.d(TAG, "onActivityPaused: ${activity::class.java.simpleName}")
    }

    override fun onActivityStopped(activity: Activity) {
        Log.d(TAG, "onActivityStopped: ${activity::class.java.simpleName}")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Log.d(TAG, "onActivitySaveInstanceState: ${activity::class.java.simpleName}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared on any activity's destruction, after which setAdFeatureEnabled loads with the
        // application context.
        currentActivity = null
        Log.d(TAG, "onActivityDestroyed: ${activity::class.java.simpleName}")
    }

    fun CheckIsOtherFullScreenAdShowing(activity: Activity) {

    }

    fun CheckIsRequestPermissionNotification(activity: Activity) {

    }
}
