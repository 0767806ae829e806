package com.dradatec.hanbook.testing;

import androidx.core.content.FileProvider;
import java.lang.reflect.Field;
import java.util.Map;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * FileProvider keeps each authority's roots in a static cache, but every Robolectric test gets
 * its own temporary files directories: the cache is emptied before each test's Application, so
 * shared files resolve against this test's directories (registered beside ARouterResetPlugin).
 */
public class FileProviderResetPlugin implements TestEnvironmentLifecyclePlugin {
  @Override
  public void onSetupApplicationState() {
    try {
      Field field = FileProvider.class.getDeclaredField("sCache");
      field.setAccessible(true);
      Map<?, ?> cache = (Map<?, ?>) field.get(null);
      synchronized (cache) {
        cache.clear();
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
