package com.dradatec.hanbook.testing;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this before it sets up each test's Application (registered in
 * src/test/resources/META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin),
 * so the app's own ARouter.init(this) in Application.onCreate starts from a clean ARouter every test.
 */
public class ARouterResetPlugin implements TestEnvironmentLifecyclePlugin {
  @Override
  public void onSetupApplicationState() {
    ShadowARouterClassUtils.reset();
  }
}
