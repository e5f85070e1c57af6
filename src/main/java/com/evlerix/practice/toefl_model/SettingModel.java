/*
 * Holds one boolean setting, isClickAndSeeOn, set by the constructor.
 */
package com.evlerix.practice.toefl_model;

public class SettingModel {
    public boolean isClickAndSeeOn = false;
    public SettingModel(boolean isClickAndSeeOn) {
        this.isClickAndSeeOn = isClickAndSeeOn;
    }
}
