/*
 * Wraps the system uninstall screen and a PackageManager lookup for a given package name.
 */
package com.norsavik.kbuyer.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class PackageUtil {

	/**
	 * Only opens the system uninstall prompt, where the user decides; the call returns before any
	 * removal.
	 */
	public static void Uninstall(Context c,String packageName){
		Uri packageURI = Uri.fromParts("package", packageName, null);
	    c.startActivity(new Intent(Intent.ACTION_DELETE, packageURI));
	}
	
	
	public static boolean CheckExist(Context c,String packageName){
		// A null or empty name returns false without a lookup, and an unknown package also gives
		// false.
		if(null == packageName || "".equals(packageName))
			return false;
		try {
			ApplicationInfo info = c.getPackageManager().getApplicationInfo(packageName, 0);
			return info!=null;
		}  catch(PackageManager.NameNotFoundException e){
			return false;
		}
	}

	
}
