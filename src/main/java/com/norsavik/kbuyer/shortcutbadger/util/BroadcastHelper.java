/*
 * Reports whether any receiver installed on the device matches a broadcast intent. It queries
 * PackageManager with no flags; a null or empty result gives false.
 */
package com.norsavik.kbuyer.shortcutbadger.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class BroadcastHelper {

  public static boolean canResolveBroadcast(Context context, Intent intent) {
    PackageManager packageManager = context.getPackageManager();
    List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, 0);
    return receivers != null && receivers.size() > 0;
  }

}
