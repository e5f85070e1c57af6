/*
 * Names the two plan lengths offered: weekly or yearly.
 */
package com.evlerix.practice.test.preparation.ui.screens.IAP

enum class PlanType { WEEKLY, YEARLY }
