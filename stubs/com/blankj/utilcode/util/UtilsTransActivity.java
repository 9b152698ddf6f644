// Stand-in for utilcode's transparent UtilsTransActivity, which asks for PermissionUtils' permissions.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.os.Bundle;

public final class UtilsTransActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils request = PermissionUtils.pending;
        PermissionUtils.pending = null;
        finish();
        if (request != null) {
            request.answer(this);
        }
    }
}
