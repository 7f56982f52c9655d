/*
 * Contract for a launcher-specific badge setter that applies a count to a component and names the
 * launchers it handles.
 */
package com.norsavik.kbuyer.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger {

  void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

  List<String> getSupportLaunchers();

}
