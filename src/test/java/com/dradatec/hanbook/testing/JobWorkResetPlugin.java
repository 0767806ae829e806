package com.dradatec.hanbook.testing;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Empties the job work that ShadowJobWorkScheduler keeps before each test's Application (registered beside
 * ARouterResetPlugin), so a test sees only the work its own app enqueued.
 */
public class JobWorkResetPlugin implements TestEnvironmentLifecyclePlugin {
  @Override
  public void onSetupApplicationState() {
    ShadowJobWorkScheduler.reset();
  }
}
