package com.dradatec.hanbook.testing;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * Robolectric's JobScheduler keeps the jobs but drops the work that JobScheduler.enqueue hands over with them
 * (JobIntentService's way from API 26 on): this one also keeps that work, as the system holds it for the job's
 * service, so that a test can hand it to the service. Kept for the whole JVM, because JobIntentService keeps the
 * JobScheduler of the first test that used it; emptied before each test (JobWorkResetPlugin). Registered beside
 * ShadowARouterClassUtils.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class ShadowJobWorkScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {

  /** Each work's intent, addressed to its job's service. */
  private static final List<Intent> work = new ArrayList<>();

  @Implementation
  @Override
  public int enqueue(JobInfo job, JobWorkItem item) {
    synchronized (work) {
      work.add(new Intent(item.getIntent()).setComponent(job.getService()));
    }
    return super.enqueue(job, item);
  }

  /** The work enqueued for the job service {@code service} in this test, oldest first; taken out. */
  public static List<Intent> takeWork(Class<?> service) {
    List<Intent> taken = new ArrayList<>();
    synchronized (work) {
      work.removeIf(w -> w.getComponent().getClassName().equals(service.getName()) && taken.add(w));
    }
    return taken;
  }

  static void reset() {
    synchronized (work) {
      work.clear();
    }
  }
}
