package app.dispatch

import android.content.Intent
import android.content.IntentSender
import android.webkit.WebView
import androidx.activity.result.ActivityResultCallback
import app.update2.UpdateDialogFragment
import app.dispatch.m_2

/**
 * Runnable that performs one of several deferred actions, selected by [kind].
 */
class ResultDispatcher(
    val target: Any,
    val index: Int,
    val kind: Int,
    val payload: Any
) : Runnable {

    /**
     * Fixes kind to 3, so index carries the target layout height for the WebView.
     */
    constructor(target: UpdateDialogFragment, payload: WebView, index: Int) : this(target, index, 3, payload)

    override fun run() {
        when (kind) {
            // Delivers a result to its registered callback, or keeps it until one is registered
            0 -> {
                val m = target as m_2
                val item = (payload as t4.b_2).b
                // A null key means no request is registered at this index, so the result is
                // dropped.
                val key = m.a[index] as String?
                if (key != null) {
                    val entry = m.e[key] as d.e_2?
                    if (entry?.a == null) {
                        // No registered callback — buffer the result
                        m.g.remove(key)
                        m.f[key] = item
                    } else {
                        val callback = entry.a as ActivityResultCallback<Any?>
                        // Removing the key from d makes delivery one-shot; a key not in d gets no
                        // callback.
                        if (m.d.remove(key)) {
                            callback.onActivityResult(item)
                        }
                    }
                }
            }
            // Reports a failed IntentSender launch as a cancelled result
            1 -> {
                val m = target as m_2
                val exception = payload as IntentSender.SendIntentException
                // Result code 0 is RESULT_CANCELED; the exception travels as an extra under the
                // contract's key.
                m.dispatchResult(index, 0, Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception))
            }
            // dispatcher callback path
            2 -> {
                val disp = target as e1.a_2
                disp.b.k(index, payload)
            }
            // Applies the given height to the WebView while the fragment is added
            else -> {
                val fragment = target as UpdateDialogFragment
                val webView = payload as WebView
                val maxHeight = UpdateDialogFragment.maxHeight
                if (fragment.isAdded) {
                    val params = webView.layoutParams
                    // Skips a relayout when the height already matches; null params leave the view
                    // unchanged.
                    if (params != null && params.height != index) {
                        params.height = index
                        webView.layoutParams = params
                    }
                }
            }
        }
    }
}
