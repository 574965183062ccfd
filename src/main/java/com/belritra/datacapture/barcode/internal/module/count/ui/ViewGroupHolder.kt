/*
 * Call setViewGroup first. While no live group is held, createView returns null, attachView adds
 * nothing, and postToViewGroup calls onError instead. Only posted actions move to the main looper;
 * the other methods touch the group on the caller's thread.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * Holds a weak reference to the view group that hosts the barcode count views and posts
 * work on it to the main thread.
 */
class ViewGroupHolder {

    private var viewGroupRef: WeakReference<ViewGroup>? = null
    private val handler = Handler(Looper.getMainLooper())

    val viewGroup: ViewGroup?
        get() = viewGroupRef?.get()

    fun createView(actionFactory: (Context) -> View?): View? {
        return viewGroupRef?.get()?.context?.let { context -> actionFactory(context) }
    }

    /**
     * A null view means one is built with viewFactory. An existing view leaves its old parent
     * first, because Android refuses to add a child that already has a parent.
     */
    fun attachView(view: View?, viewFactory: () -> View?) {
        if (view == null) {
            viewFactory()?.let { newView ->
                viewGroupRef?.get()?.addView(newView)
            }
        } else {
            (view.parent as? ViewGroup)?.removeView(view)
            viewGroupRef?.get()?.addView(view)
        }
    }

    fun setViewGroup(viewGroup: ViewGroup?) {
        this.viewGroupRef = WeakReference(viewGroup)
    }

    /**
     * onDetach runs for any non-null view, even when no group is held.
     */
    fun detachView(view: View?, onDetach: () -> Unit) {
        view?.let {
            viewGroupRef?.get()?.removeView(view)
            onDetach()
        }
    }

    fun withViewGroup(action: (ViewGroup) -> Unit) {
        postToViewGroup(action) { }
    }

    /**
     * The posted lambda holds the group strongly until it runs, while onError runs at once on the
     * caller's thread.
     */
    fun postToViewGroup(action: (ViewGroup) -> Unit, onError: () -> Unit) {
        viewGroupRef?.get()?.let { group ->
            handler.post {
                action(group)
            }
        } ?: onError()
    }
}
