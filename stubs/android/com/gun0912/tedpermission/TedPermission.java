// Stand-in for TedPermission 2.x's entry class (2.x can't be had here; 3.3.0 is served without it): with(Context)
// gives a builder of the served 3.3.0 PermissionBuilder, whose checkPermissions() does the work.
package com.gun0912.tedpermission;

import android.content.Context;

import com.gun0912.tedpermission.provider.TedPermissionProvider;

public final class TedPermission {

    private TedPermission() {
    }

    public static Builder with(Context context) {
        // 3.3.0 takes its context from its provider; the caller's application context is the one to use.
        TedPermissionProvider.context = context.getApplicationContext();
        return new Builder();
    }

    public static final class Builder extends PermissionBuilder<Builder> {

        public void check() {
            checkPermissions();
        }
    }
}
