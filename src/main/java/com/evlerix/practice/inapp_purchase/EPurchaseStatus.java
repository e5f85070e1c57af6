/*
 * Defines purchase states; NOT_PURCHASED is the only one it declares.
 */
package com.evlerix.practice.inapp_purchase;

public enum EPurchaseStatus { NOT_PURCHASED }
