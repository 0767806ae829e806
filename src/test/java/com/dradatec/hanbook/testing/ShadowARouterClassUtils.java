/*
 * Builds ARouter's list of route classes from the JVM class path and clears ARouter's static state
 * before each test. getFileNameByPackageName collects the names of classes that sit directly in
 * the package from every class-path root that holds it, whether that root is a directory or a jar.
 * reset is run as the Robolectric resetter and also by ARouterResetPlugin before each Application
 * is set up, so the app's ARouter.init always finds uninitialised flags and an empty Warehouse.
 */
package com.dradatec.hanbook.testing;

import android.content.Context;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * ARouter finds its generated route tables (com.alibaba.android.arouter.routes.*) by reading the APK's dex files,
 * which do not exist on the JVM: this shadow lists them from the test class path instead, and resets ARouter's
 * static state between tests. Registered for every test in src/test/resources/robolectric.properties (shadows=...).
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowARouterClassUtils {

  /**
   * Turns the package into a resource path and visits every root that the class loader reports for
   * that path. Roots with protocols other than file and jar add nothing.
   */
  @Implementation
  protected static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
    // Keeps the order in which names were found and drops a name that appears in more than one
    // root.
    Set<String> classes = new LinkedHashSet<>();
    String path = packageName.replace('.', '/');
    Enumeration<URL> roots = ShadowARouterClassUtils.class.getClassLoader().getResources(path);
    while (roots.hasMoreElements()) {
      URL url = roots.nextElement();
      if ("file".equals(url.getProtocol())) {
        File[] files;
        try {
          // Lists only the directory's own files, so classes in subpackages are not included.
          files = new File(url.toURI()).listFiles();
        } catch (URISyntaxException e) {
          throw new IOException(e);
        }
        // listFiles returns null when the path is not a readable directory, and such a root is
        // skipped.
        if (files == null) continue;
        for (File f : files) {
          String n = f.getName();
          // 6 is the length of ".class", so "Foo.class" becomes package + ".Foo".
          if (n.endsWith(".class")) classes.add(packageName + "." + n.substring(0, n.length() - 6));
        }
      } else if ("jar".equals(url.getProtocol())) {
        try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
          for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
            String n = e.nextElement().getName();
            // Keeps an entry only if no '/' follows the package prefix. For path "a/b",
            // "a/b/C.class" is kept, while "a/b/c/D.class" has a '/' at index 5 and is dropped.
            if (n.startsWith(path + "/") && n.endsWith(".class") && n.indexOf('/', path.length() + 1) < 0) {
              classes.add(n.substring(0, n.length() - 6).replace('/', '.'));
            }
          }
        }
      }
    }
    return classes;
  }

  /** ARouter keeps its routes, providers and the first Application in static fields: start each test afresh. */
  @Resetter
  public static void reset() {

    try {
      ClassLoader cl = ShadowARouterClassUtils.class.getClassLoader();
      // The launcher class and its implementation each hold their own init flag, and both are
      // cleared.
      setStatic(cl.loadClass("com.alibaba.android.arouter.launcher.ARouter"), "hasInit", false);
      Class<?> impl = cl.loadClass("com.alibaba.android.arouter.launcher._ARouter");
      setStatic(impl, "hasInit", false);
      // Drops the Application kept from an earlier test.
      setStatic(impl, "mContext", null);
      setStatic(impl, "interceptorService", null);
      // Warehouse.clear is static and not public, so it is made accessible and invoked with a null
      // receiver.
      Method clear = cl.loadClass("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
      clear.setAccessible(true);
      clear.invoke(null);
    } catch (ReflectiveOperationException e) {
      // A missing class, field or method fails test setup rather than letting a test run with
      // stale routes.
      throw new IllegalStateException("ARouter reset failed", e);
    }
  }

  /**
   * Static fields take a null target, and setAccessible opens the private ones.
   */
  private static void setStatic(Class<?> c, String name, Object value) throws ReflectiveOperationException {
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    f.set(null, value);
  }
}
