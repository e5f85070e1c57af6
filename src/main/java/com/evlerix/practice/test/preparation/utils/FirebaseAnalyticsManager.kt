package com.evlerix.practice.test.preparation.utils

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * Calls made before initialize() are dropped with an error log, not queued.
 */
object FirebaseAnalyticsManager {
    private var firebaseAnalytics: FirebaseAnalytics? = null

    private const val TAG = "FirebaseAnalyticsManager"

    /**
     * Khởi tạo Firebase Analytics.
     * Phương thức này chỉ khởi tạo một lần; các lần gọi sau không làm gì thêm.
     * @param context Ngữ cảnh (Context) của ứng dụng.
     */
    fun initialize(context: Context) {
        // Later calls keep the first instance, so repeated calls only log.
        if (firebaseAnalytics == null) {
            firebaseAnalytics = Firebase.analytics
            Log.d(TAG, "Firebase Analytics initialized.")
        } else {
            Log.d(TAG, "Firebase Analytics already initialized.")
        }
    }

    /**
     * Ghi lại một sự kiện (event) tùy chỉnh kèm theo các tham số.
     * @param eventName Tên của sự kiện.
     * @param params Một Bundle chứa các tham số của sự kiện. Có thể là null nếu không có tham số.
     */
    fun logEvent(eventName: String, params: Bundle? = null) {
        // The ?: branch runs only when firebaseAnalytics is null, because the call otherwise
        // returns Unit, which is not null.
        firebaseAnalytics?.logEvent(eventName, params)
            ?: run {
                Log.e(TAG, "Firebase Analytics is not initialized. Call initialize() first.")
                return
            }
        Log.d(TAG, "Logged event: $eventName with params: $params")
    }

    /**
     * Ghi lại một sự kiện (event) tùy chỉnh không có tham số.
     * @param eventName Tên của sự kiện.
     */
    fun logEvent(eventName: String) {
        // The explicit null selects the two-argument overload; a one-argument call here would
        // resolve to this function again.
        logEvent(eventName, null)
    }

    /**
     * Đặt thuộc tính người dùng (user property).
     * @param name Tên của thuộc tính.
     * @param value Giá trị của thuộc tính.
     */
    fun setUserProperty(name: String, value: String?) {
        firebaseAnalytics?.setUserProperty(name, value)
            ?: run {
                Log.e(TAG, "Firebase Analytics is not initialized. Call initialize() first.")
                return
            }
        Log.d(TAG, "Set user property: $name = $value")
    }

    /**
     * Đặt ID người dùng duy nhất.
     * @param userId ID của người dùng.
     */
    fun setUserId(userId: String?) {
        firebaseAnalytics?.setUserId(userId)
            ?: run {
                Log.e(TAG, "Firebase Analytics is not initialized. Call initialize() first.")
                return
            }
        Log.d(TAG, "Set user ID: $userId")
    }

    /**
     * Ghi lại sự kiện xem màn hình.
     * @param screenName Tên của màn hình hiện tại.
     * @param screenClass Tên lớp của activity/fragment đang hiển thị.
     */
    fun logScreenView(screenName: String, screenClass: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        }
        logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }


    /**
     * Phương thức hỗ trợ để ghi lại một sự kiện mua hàng.
     * @param transactionId ID giao dịch duy nhất.
     * @param value Giá trị của giao dịch.
     * @param currency Đơn vị tiền tệ của giao dịch (ví dụ: "USD", "EUR").
     */
    fun logPurchase(transactionId: String, value: Double, currency: String) {
        // For example, logPurchase("T1", 9.99, "USD") sends a purchase event with transaction ID
        // T1, value 9.99 and currency USD.
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId)
            putDouble(FirebaseAnalytics.Param.VALUE, value)
            putString(FirebaseAnalytics.Param.CURRENCY, currency)
        }
        logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
    }
}
