// Stand-in for com.luck.picture.lib.interfaces.OnResultCallbackListener.
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

/** Told what the user picked, or that the pick was cancelled. */
public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
