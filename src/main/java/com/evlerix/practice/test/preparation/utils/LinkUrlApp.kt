/*
 * Holds the privacy policy and store listing addresses as compile-time string constants.
 */
package com.evlerix.practice.test.preparation.utils

object LinkUrlApp{
    const val LINK_PRIVACY_POLICY = "https://policy.example/privacy-policy/"
    const val LINK_URL_APP = "https://play.google.com/store/apps/details?id=com.evlerix.practice.test.preparation"


}
