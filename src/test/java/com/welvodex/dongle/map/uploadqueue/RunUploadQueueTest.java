package com.welvodex.dongle.map.uploadqueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.welvodex.dongle.TestSupport;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.config.RunRouteStore;
import com.welvodex.dongle.map.MapKit;
import com.welvodex.dongle.map.model.TempRouteModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job 31: runs left on the phone are uploaded one at a time; a refused round leaves them for the next. */
@RunWith(RobolectricTestRunner.class)
public class RunUploadQueueTest {

    @Test
    public void pendingRunsAreUploadedOneByOneAndRetriedAfterARefusal() throws Exception {
        Map<String, Object> user = MapKit.freshRunner();
        TempRouteModel first = MapKit.recordRun(MapKit.startService(), 400);
        MapKit.idle(1100); // runs are keyed by their start second
        TempRouteModel second = MapKit.recordRun(MapKit.startService(), 600);
        RunRouteStore store = new RunRouteStore(ZmApplication.getInstance());
        RunUploadQueue queue = RunUploadQueue.getInstance();

        TestSupport.server().tokens.clear();
        queue.loadPendingRuns();
        TestSupport.waitFor(queue.pendingRuns::isEmpty);
        MapKit.idle(1000); // the refused round's last answers (each logs the user out)
        assertNull(MapKit.serverRun(user, first.getCreateTime()));
        assertEquals(1, store.getRunRecord(second.getCreateTime()).getSportType());

        // What the main screen does after the next login.
        MapKit.logIn(user);
        queue.loadPendingRuns();
        TestSupport.waitFor(queue.pendingRuns::isEmpty);
        assertNotNull(MapKit.serverRun(user, first.getCreateTime()));
        assertEquals(600, (Double) MapKit.serverRun(user, second.getCreateTime()).get("distance"), 1);
        assertEquals(0, store.getRunRecord(first.getCreateTime()).getSportType());
        assertEquals(0, store.getRunRecord(second.getCreateTime()).getSportType());
    }
}
