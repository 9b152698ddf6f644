/*
 * Styles an activity's window: picks a controller class by SDK level, paints the status and
 * navigation bars one dark color, then gives the first content child an InsetsDispatcher and asks
 * for fresh insets.
 */
package app.storage

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.ViewGroup
import app.adapter.TaggedWrapper
import app.window.InsetsDispatcher
import androidx.lifecycle.h0
import i7.d_2
import n0.c2
import n0.d2_2
import n0.e2_2
import n0.f2_2
import n0.g2_2
import n0.m0_2

object StatusBarStyler {

    val statusBarColor = Color.parseColor("#1F2329")

    @JvmStatic fun applyWindowStyle(activity: Activity) {
        val window = activity.window
        val decorView = window.decorView as ViewGroup
        // SDK 35 and up uses f2_2, 30 to 34 uses e2_2, 26 to 29 uses d2_2, and older versions use
        // c2, each built on the decorView wrapped in a TaggedWrapper.
        val statusController: g2_2 = if (Build.VERSION.SDK_INT >= 35) {
            f2_2(window, TaggedWrapper(decorView))
        } else if (Build.VERSION.SDK_INT >= 30) {
            e2_2(window, TaggedWrapper(decorView))
        } else if (Build.VERSION.SDK_INT >= 26) {
            d2_2(window, TaggedWrapper(decorView))
        } else {
            c2(window, TaggedWrapper(decorView))
        }
        statusController.L(519)
        statusController.E(false)
        statusController.D(false)
        window.statusBarColor = statusBarColor
        window.navigationBarColor = statusBarColor
        if (Build.VERSION.SDK_INT >= 29) {
            h0.u(window)
        }
        d_2.K(window, false)
        // If the content view has not been set yet, content has no child and the insets step is
        // skipped; requestApplyInsets makes the new listener run without waiting for the next
        // insets change.
        decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)?.let { view ->
            m0_2.c(view, InsetsDispatcher(decorView, 1, activity))
            view.requestApplyInsets()
        }
    }
}
