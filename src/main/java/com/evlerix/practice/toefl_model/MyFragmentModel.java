/*
 * Declares an empty class with no fields or methods.
 */
package com.evlerix.practice.toefl_model;

public class MyFragmentModel {
}
