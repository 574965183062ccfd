/*
 * A callback pair marking the start and end of applying settings.
 */
package com.belritra.datacapture.barcode;

public interface SettingsApplyListener {

    void onSettingsApplyStart();


    void onSettingsApplyEnd();

}
