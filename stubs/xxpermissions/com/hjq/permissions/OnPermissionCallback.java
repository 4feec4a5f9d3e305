// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves: the outcome of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Some or all were granted; all tells which. */
    void onGranted(List<String> permissions, boolean all);

    /** Some were refused; never means the user asked not to be asked again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
