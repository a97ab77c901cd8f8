package com.torberio.game.proxy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Values the proxy reads from the manifest's meta-data. */
public class XMUtils
{
  public static String getChannel(Context context)
  {
    // Null when the manifest has no such value.
    return getManifestMeta(context, "UMENG_CHANNEL");
  }

  public static String getProductCode(Context context)
  {
    return getManifestMeta(context, "XMProductCode");
  }

  /** The meta-data value named key, or null when the package can't be read. */
  public static String getManifestMeta(Context context, String key)
  {
    try {
      ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
          PackageManager.GET_META_DATA);
      // Bundle.getString gives null for a missing key, and also for a value the manifest writes as
      // a number.
      return info.metaData.getString(key);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
}
