// Stand-in for XXPermissions' OnPermission callback.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** The permissions granted; isAll when every requested one was. */
    void hasPermission(List<String> granted, boolean isAll);

    /** The permissions denied; quick when one of them is denied for good (don't ask again). */
    void noPermission(List<String> denied, boolean quick);
}
