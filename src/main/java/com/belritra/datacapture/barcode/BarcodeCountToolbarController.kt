/*
 * Keeps four toolbar toggles (audio, haptic, strap mode, color scheme) in SharedPreferences under
 * fixed keys, builds the toolbar view from them, and shows or hides it inside a container holder.
 * Toggle taps go through the inner ToolbarToggleHandler, which writes the preference first and
 * then forwards the event to the external listener. The container must be set with setContainer
 * before createToolbar, because the toolbar is built with the holder's current view group.
 * Visibility is two-step: setVisibility only stores the flag, and updateVisibility acts on it.
 * Button texts reach the view only once it exists, so settings given earlier are applied by
 * ToolbarViewFactory after creation.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.content.SharedPreferences
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.count.capture.BarcodeCount
import com.belritra.datacapture.barcode.count.feedback.BarcodeCountFeedback
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountToolbarSettings
import com.belritra.datacapture.barcode.internal.module.count.ui.ViewGroupHolder
import com.belritra.datacapture.barcode.internal.module.count.ui.toolbar.BarcodeCountToolbarHandler

internal class BarcodeCountToolbarController(
    private val sharedPreferences: SharedPreferences
) : BarcodeCountToolbarHandler {

    /**
     * Null until createToolbar runs, and set back to null by resetToolbarView and removeToolbar;
     * every use goes through a safe call, so calls made while it is null leave the view untouched.
     */
    var toolbarView: BarcodeCountToolbar? = null
        private set

    var toggleListener: ToolbarToggleListener? = null
        private set
    val toolbarContainer: ViewGroupHolder = ViewGroupHolder()

    /**
     * Starts true; a change only takes effect on the next updateVisibility call.
     */
    private var visible: Boolean = true
    /**
     * Replaced by the result of clone() in setToolbarSettings and read again each time
     * updateButtonTexts runs.
     */
    private var toolbarSettings: BarcodeCountToolbarSettings = BarcodeCountToolbarSettings()

    /**
     * Each missing key reads as false, so with no saved preferences all four toggles start off.
     */
    private fun loadToolbarState(): ToolbarState = ToolbarState(
        sharedPreferences.getBoolean("barcode_count_toolbar_audio_feedback_key", false),
        sharedPreferences.getBoolean("barcode_count_toolbar_haptic_feedback_key", false),
        sharedPreferences.getBoolean("barcode_count_toolbar_strap_mode_key", false),
        sharedPreferences.getBoolean("barcode_count_toolbar_color_scheme_key", false)
    )

    /**
     * Drops only the reference; unlike removeToolbar, it does not take the view out of the
     * container.
     */
    fun resetToolbarView() {
        toolbarView = null
    }

    override fun setListener(listener: ToolbarToggleListener) {
        this.toggleListener = listener
    }

    override fun updateVisibility() {
        if (visible) {
            // The view may be null here if no toolbar has been created yet; the holder receives it
            // as is.
            toolbarContainer.attachView(toolbarView?.view, ShowToolbarAction(this))
        } else {
            toolbarContainer.detachView(toolbarView?.view, HideToolbarAction(this))
        }
    }

    override fun isVisible(): Boolean = visible

    override fun removeToolbar() {
        // With no container set, nothing is removed and toolbarView keeps its value.
        val viewGroup = toolbarContainer.viewGroup
        if (viewGroup != null) {
            viewGroup.removeView(toolbarView?.view)
            toolbarView = null
        }
    }

    override fun setContainer(container: ViewGroup) {
        toolbarContainer.setViewGroup(container)
    }

    override fun setVisibility(isVisible: Boolean) {
        visible = isVisible
    }

    /**
     * toolbarContainer.viewGroup is null here unless setContainer was called first.
     */
    fun createToolbar(context: Context): BarcodeCountToolbar {
        val toolbar = BarcodeCountToolbar(
            context,
            toolbarContainer.viewGroup,
            loadToolbarState()
        ).also {
            val toolbarView = it.view
            val layoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // Full width, content height, pinned to the top of the container.
                gravity = Gravity.TOP
            }

            // The handler persists each toggle before notifying toggleListener.
            it.setToggleListener(ToolbarToggleHandler())
            toolbarView.layoutParams = layoutParams
        }
        // Stored so that updateButtonTexts, savePreference and removeToolbar act on this instance.
        this.toolbarView = toolbar
        return toolbar
    }

    /**
     * This method creates a new instance of BarcodeCountFeedback with the values stored in
     * SharedPreferences for audio and haptic.
     */
    override fun applyFeedback(mode: BarcodeCount) {
        // Uses the same keys that loadToolbarState reads; strap mode and color scheme play no part
        // in feedback. Example: audio saved true and haptic never saved gives
        // defaultFeedback(true, false).
        val audio = sharedPreferences.getBoolean("barcode_count_toolbar_audio_feedback_key", false)
        val haptic =
            sharedPreferences.getBoolean("barcode_count_toolbar_haptic_feedback_key", false)

        mode.feedback = BarcodeCountFeedback.defaultFeedback(audio, haptic)
    }

    /**
     * Any key can be read; a key that was never written gives false.
     */
    override fun readPreference(key: String): Boolean = sharedPreferences.getBoolean(key, false)

    override fun setToolbarSettings(toolbarSettings: BarcodeCountToolbarSettings) {
        this.toolbarSettings = toolbarSettings.clone()
        // If no toolbar exists yet, this is a no-op, and the texts are applied later by
        // ToolbarViewFactory.
        updateButtonTexts()
    }

    internal fun updateButtonTexts() {
        // Sets all eight button texts and four content descriptions from the current
        // toolbarSettings; does nothing while toolbarView is null.
        toolbarView?.apply {
            setAudioOnButtonText(toolbarSettings.audioOnButtonText)
            setAudioOffButtonText(toolbarSettings.audioOffButtonText)
            setVibrationOnButtonText(toolbarSettings.vibrationOnButtonText)
            setVibrationOffButtonText(toolbarSettings.vibrationOffButtonText)
            setStrapModeOnButtonText(toolbarSettings.strapModeOnButtonText)
            setStrapModeOffButtonText(toolbarSettings.strapModeOffButtonText)
            setColorSchemeOnButtonText(toolbarSettings.colorSchemeOnButtonText)
            setColorSchemeOffButtonText(toolbarSettings.colorSchemeOffButtonText)
            setAudioButtonContentDescription(toolbarSettings.audioButtonContentDescription)
            setVibrationButtonContentDescription(toolbarSettings.vibrationButtonContentDescription)
            setStrapModeButtonContentDescription(toolbarSettings.strapModeButtonContentDescription)
            setColorSchemeButtonContentDescription(toolbarSettings.colorSchemeButtonContentDescription)
        }
    }

    override fun savePreference(key: String, status: Boolean) {
        // apply() updates the in-memory values at once, so the loadToolbarState call below already
        // sees the new value.
        sharedPreferences.edit().putBoolean(key, status).apply()
        toolbarContainer.withViewGroup {
            // Reloads all four flags, not only the saved key, so the view matches every stored
            // toggle.
            toolbarView?.setToolbarState(loadToolbarState())
        }
    }

    /**
     * [ToolbarToggleListener] implementation which stores the toggle state in shared settings
     * and notifies the external listener.
     */
    private inner class ToolbarToggleHandler : ToolbarToggleListener {
        /**
         * The write comes before the callback, so a listener that reads the preferences sees the
         * new value.
         */
        override fun onAudioToggled(isEnabled: Boolean) {
            sharedPreferences.edit()?.putBoolean("barcode_count_toolbar_audio_feedback_key", isEnabled)?.apply()
            toggleListener?.onAudioToggled(isEnabled)
        }

        /**
         * The color filter toggle is stored under the color scheme key that loadToolbarState
         * reads.
         */
        override fun onColorFilterToggled(isEnabled: Boolean) {
            sharedPreferences.edit()?.putBoolean("barcode_count_toolbar_color_scheme_key", isEnabled)?.apply()
            toggleListener?.onColorFilterToggled(isEnabled)
        }

        override fun onStrapModeToggled(isEnabled: Boolean) {
            sharedPreferences.edit()?.putBoolean("barcode_count_toolbar_strap_mode_key", isEnabled)?.apply()
            toggleListener?.onStrapModeToggled(isEnabled)
        }

        override fun onHapticToggled(isEnabled: Boolean) {
            sharedPreferences.edit()?.putBoolean("barcode_count_toolbar_haptic_feedback_key", isEnabled)?.apply()
            toggleListener?.onHapticToggled(isEnabled)
        }
    }
}
