/*
 * Application subclass that loads the native library as soon as its base context is attached and
 * then hands control to native entry points. attachBaseContext loads the library and then calls
 * run with the app name from manifest meta-data. onCreate calls runAll before super.onCreate. The
 * name falls back to android.app.Application's class name when the meta-data is absent.
 */
package com.cynovia;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class SdkManagerApplication extends Application {

  /**
   * When non-null, onCreate forwards to this instance's onCreate.
   */
  private static Application newApp = null;

  public native static boolean runAll(Application application, String appName);

  public native static boolean run(Application application, String appName);

  public native static boolean load(Context context, String appName);

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Must come before run, because run is native and needs the library loaded.
    NativeLoader.loadNativeLib(this);
    run(this, getAppName());
  }

  /**
   * Reads the manifest meta-data key com.cynovia.ApplicationName and returns Application's class
   * name when the key is missing, its value is null or the package lookup fails. A non-String
   * value throws ClassCastException at the cast.
   */
  public String getAppName() {
    try {
      ApplicationInfo appInfo =
          this.getPackageManager().getApplicationInfo(getPackageName(),
              PackageManager.GET_META_DATA);
      if (null != appInfo) {
        Bundle metaData = appInfo.metaData;
        if (null != metaData && metaData.containsKey("com.cynovia.ApplicationName")) {
          Object name = metaData.get("com.cynovia.ApplicationName");
          if (null != name) {
            return (String) name;
          }
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
    }
    return Application.class.getName();
  }

  @Override
  public void onCreate() {
    runAll(this, getAppName());
    if (null != newApp) {
      newApp.onCreate();
    }
    super.onCreate();
  }
}
