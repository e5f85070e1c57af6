// Plain stand-in for the Firebase KTX entry point (com.google.firebase.ktx), used because the real
// Firebase SDK and Google's servers are not available here.
package com.google.firebase.ktx

/** Receiver for the Firebase service extensions, such as `Firebase.analytics`. */
object Firebase
