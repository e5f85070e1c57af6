// Plain stand-in for Firebase Analytics KTX (com.google.firebase.analytics.ktx), used because the
// real Firebase SDK and Google's servers are not available here.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

/**
 * Built directly, unlike Firebase's getInstance(Context).
 */
private val instance: FirebaseAnalytics by lazy { FirebaseAnalytics() }

/** The app's one FirebaseAnalytics. */
val Firebase.analytics: FirebaseAnalytics
    get() = instance
