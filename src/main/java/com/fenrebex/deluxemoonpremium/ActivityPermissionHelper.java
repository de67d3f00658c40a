/*
 * Two static overloads pass a permissions array and request code to the given MainActivity or
 * OptionsActivity. Each calls that object's own requestPermissions, and the helper keeps no state.
 */
package com.fenrebex.deluxemoonpremium;

import com.fenrebex.deluxemoonpremium.model.OptionsActivity;

public final class ActivityPermissionHelper {
    public static void requestPermissions(MainActivity mainActivity,
                                          String[] permissions,
                                          int requestCode)
    {
        mainActivity.requestPermissions(permissions,requestCode);
    }

    public static void requestPermissions(OptionsActivity optionsActivity,
                                          String[] permissions,
                                          int requestCode)
    {
        optionsActivity.requestPermissions(permissions,requestCode);
    }
}
