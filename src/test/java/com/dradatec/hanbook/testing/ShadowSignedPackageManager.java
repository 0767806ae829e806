package com.dradatec.hanbook.testing;

import android.content.pm.PackageParser;
import android.content.pm.Signature;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * An installed app always has a signing certificate (AppUtils.getSignature reads it, the dictionary's decoding needs
 * it); the package that Robolectric installs from the manifest has none. This package manager gives each package it
 * installs one, so every test and the start run have it. Robolectric installs the package after the lifecycle
 * plugins have run, so it is done here, where the install happens. Registered beside ShadowARouterClassUtils.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class ShadowSignedPackageManager extends ShadowApplicationPackageManager {

  @Override
  public void addPackageInternal(PackageParser.Package appPackage) {
    super.addPackageInternal(appPackage);
    getInternalMutablePackageInfo(appPackage.packageName).signatures = new Signature[] {new Signature("0a1b2c3d")};
  }
}
