/*
 * Each Toggle inflates its own item into the toolbar layout, in the order audio, haptic, strap
 * mode, colour scheme. A toggle redraws its title and alpha whenever its state or either of its
 * texts changes. setToolbarState pushes a ToolbarState into all four toggles without telling the
 * listener; only a tap calls the listener, and only after setToggleListener has been called. The
 * text setters change what a toggle shows when on or off, and the content description setters
 * label each item for accessibility.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

/**
 * The count view's toolbar: four toggles (audio, haptic, strap mode, colour scheme), each an icon
 * above a title that reads the toggle's on or off text. A tap flips the toggle and tells the
 * listener.
 */
internal class BarcodeCountToolbar(
    context: Context,
    container: ViewGroup?,
    state: ToolbarState
) {
    /**
     * This must stay declared before the toggles: each Toggle's initializer reads view to inflate
     * into and to add its item to, and would find it unset if it came later.
     */
    val view: View = LayoutInflater.from(context).inflate(R.layout.barcode_count_toolbar, container, false)

    private var listener: ToolbarToggleListener? = null

    private val audio = Toggle(
        R.drawable.ic_audio_feedback,
        context.getString(R.string.barcodeCount_toolbar_audio_on),
        context.getString(R.string.barcodeCount_toolbar_audio_off)
    ) { listener?.onAudioToggled(it) }

    private val haptic = Toggle(
        R.drawable.ic_haptic_feedback,
        context.getString(R.string.barcodeCount_toolbar_haptic_on),
        context.getString(R.string.barcodeCount_toolbar_haptic_off)
    ) { listener?.onHapticToggled(it) }

    /**
     * Strap mode and colour scheme use one string for both states, so only the alpha shows whether
     * they are on.
     */
    private val strapMode = Toggle(
        R.drawable.ic_strap_mode,
        context.getString(R.string.barcodeCount_toolbar_strap_mode),
        context.getString(R.string.barcodeCount_toolbar_strap_mode)
    ) { listener?.onStrapModeToggled(it) }

    private val colorScheme = Toggle(
        R.drawable.ic_color_filter,
        context.getString(R.string.barcodeCount_toolbar_color_filter),
        context.getString(R.string.barcodeCount_toolbar_color_filter)
    ) { listener?.onColorFilterToggled(it) }

    init {
        // Every toggle starts off with no title. This first assignment runs update for each one,
        // writing its title and alpha.
        setToolbarState(state)
    }

    fun setToggleListener(listener: ToolbarToggleListener) {
        this.listener = listener
    }

    fun setToolbarState(state: ToolbarState) {
        audio.isOn = state.audio
        haptic.isOn = state.haptic
        strapMode.isOn = state.strapMode
        colorScheme.isOn = state.colorScheme
    }

    fun setAudioOnButtonText(text: String?) {
        // A null text keeps the current one, whereas the content description setters below pass
        // null through.
        text?.let { audio.onText = it }
    }

    fun setAudioOffButtonText(text: String?) {
        text?.let { audio.offText = it }
    }

    fun setVibrationOnButtonText(text: String?) {
        text?.let { haptic.onText = it }
    }

    fun setVibrationOffButtonText(text: String?) {
        text?.let { haptic.offText = it }
    }

    fun setStrapModeOnButtonText(text: String?) {
        text?.let { strapMode.onText = it }
    }

    fun setStrapModeOffButtonText(text: String?) {
        text?.let { strapMode.offText = it }
    }

    fun setColorSchemeOnButtonText(text: String?) {
        text?.let { colorScheme.onText = it }
    }

    fun setColorSchemeOffButtonText(text: String?) {
        text?.let { colorScheme.offText = it }
    }

    fun setAudioButtonContentDescription(text: String?) {
        audio.item.contentDescription = text
    }

    fun setVibrationButtonContentDescription(text: String?) {
        haptic.item.contentDescription = text
    }

    fun setStrapModeButtonContentDescription(text: String?) {
        strapMode.item.contentDescription = text
    }

    fun setColorSchemeButtonContentDescription(text: String?) {
        colorScheme.item.contentDescription = text
    }

    private inner class Toggle(
        icon: Int,
        onText: String,
        offText: String,
        private val onToggled: (Boolean) -> Unit
    ) {
        val item: View = LayoutInflater.from(view.context)
            .inflate(R.layout.barcode_count_toolbar_item, view as ViewGroup, false)

        /**
         * Setting any of these three properties redraws the item, even when the value is
         * unchanged.
         */
        var isOn = false
            set(value) {
                field = value
                update()
            }

        var onText = onText
            set(value) {
                field = value
                update()
            }

        var offText = offText
            set(value) {
                field = value
                update()
            }

        init {
            item.requireViewById<ImageView>(R.id.icon).setImageResource(icon)
            item.setOnClickListener {
                // The state flips before the callback, so the callback receives the new value:
                // true for a tap on an off toggle.
                isOn = !isOn
                onToggled(isOn)
            }
            (view as ViewGroup).addView(item)
        }

        /**
         * An off toggle shows dimmed.
         */
        private fun update() {
            item.requireViewById<TextView>(R.id.title).text = if (isOn) onText else offText
            item.alpha = if (isOn) 1f else 0.5f
        }
    }
}
