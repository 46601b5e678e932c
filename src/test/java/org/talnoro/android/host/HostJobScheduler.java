package org.talnoro.android.host;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * The job scheduler as Robolectric's, but keeping the work that JobIntentService.enqueueWork hands
 * it, so that AppDriver can run the work as the device's job service would (robolectric.properties
 * installs it).
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class HostJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    private static final List<Object[]> enqueued = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        synchronized (enqueued) {
            enqueued.add(new Object[]{job, work});
        }
        return super.enqueue(job, work);
    }

    /** The work enqueued since the last call: pairs of JobInfo and JobWorkItem. */
    static List<Object[]> takeEnqueued() {
        synchronized (enqueued) {
            List<Object[]> taken = new ArrayList<>(enqueued);
            enqueued.clear();
            return taken;
        }
    }
}
