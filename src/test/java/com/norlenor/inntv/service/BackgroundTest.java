/*
 * Exercises the app's background services through the broadcasts and service starts Android would
 * deliver. broadcast sends an action and checks that the framework's ServiceRun is started with
 * that same action. It then runs that service, runs the app's own ServiceRun that it starts in
 * turn, and returns that controller so a test can send it later intents. The boot tests bind the
 * TV through the settings screen first, then compare the stored SwitchMachine with the records
 * held by the Backend rule's server. The remaining tests check that the USB, network and download
 * services register once and release on destroy.
 */
package com.norlenor.inntv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.norlenor.inntv.Backend;
import com.norlenor.inntv.MainActivity;
import com.norlenor.inntv.R;
import com.norlenor.inntv.Screens;
import com.norlenor.inntv.database.IOdata;
import com.norlenor.inntv.model.SwitchMachine;
import com.norlenor.inntv.ui.ActivityWelcome;
import com.norlenor.inntv.ui.FragmentConfigTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Jobs 12 to 15 and 17, reached as Android delivers them. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * The application Robolectric creates for each test; broadcasts are sent through it and
     * started services are read from its shadow.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** Delivers action to the boot receiver and starts the app's service it asks for. */
    ServiceController<ServiceRun> broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        Screens.settle();
        Intent framework = shadowOf(app).getNextStartedService();
        assertEquals(com.dornero.frameworktv.service.ServiceRun.class.getName(), framework.getComponent().getClassName());
        assertEquals(action, framework.getAction());
        // Running the framework service is what queues the app's ServiceRun that is read next;
        // both reads check the class, and the first also checks the action is passed through
        // unchanged.
        Robolectric.buildService(com.dornero.frameworktv.service.ServiceRun.class, framework).create().startCommand(0, 1);
        Intent boot = shadowOf(app).getNextStartedService();
        assertEquals(ServiceRun.class.getName(), boot.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1; later commands on the same controller
        // use higher ids, as the shutdown step below does with 2.
        ServiceController<ServiceRun> service = Robolectric.buildService(ServiceRun.class, boot).create().startCommand(0, 1);
        Screens.settle();
        return service;
    }

    /**
     * Reads the SwitchMachine that the app's ServiceRun stores under its own class name; after
     * shutdown this is null, as the first test expects.
     */
    static SwitchMachine stored() {
        return new IOdata(RuntimeEnvironment.getApplication(), ServiceRun.class.getName())
                .readTemplate(RuntimeEnvironment.getApplication(), SwitchMachine.class);
    }

    @Test
    public void bootOpensARecordKeepsItsCloseTimeAndShutdownClosesIt() {
        FragmentConfigTest.bind(backend, "H001");
        TestScheduler time = new TestScheduler();
        // Routing RxJava's computation scheduler to a TestScheduler lets the test jump a minute at
        // once; the finally block resets the plugins so later tests get real schedulers again.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        try {
            ServiceController<ServiceRun> service = broadcast(Intent.ACTION_BOOT_COMPLETED);
            // The boot opens exactly one record on the server. Its key is the same id the service
            // stores locally, and it carries the bound room 1203.
            assertEquals(1, backend.server.records.size());
            String id = backend.server.records.keySet().iterator().next();
            assertEquals(id, stored().getId());
            assertEquals("1203", backend.server.records.get(id).get("hotelRoomNo").getAsString());

            // After one simulated minute the stored record has gained a non-empty close time.
            time.advanceTimeBy(1, TimeUnit.MINUTES);
            Screens.settle();
            assertFalse(stored().getCloseTime().isEmpty());

            // A shutdown intent sent to the running service removes the record from the server and
            // deletes the local copy.
            service.withIntent(new Intent(Intent.ACTION_SHUTDOWN)).startCommand(0, 2);
            Screens.settle();
            assertTrue(backend.server.records.isEmpty());
            assertNull(stored());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aRecordLeftOpenIsClosedBeforeANewOneOpens() {
        FragmentConfigTest.bind(backend, "H001");
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        // The id from the first boot is never closed by a shutdown, so the second boot must remove
        // it from the server and store a new id.
        String left = stored().getId();

        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(1, backend.server.records.size());
        assertFalse(backend.server.records.containsKey(left));
        assertNotEquals(left, stored().getId());
    }

    @Test
    public void withoutAServerNothingIsSent() {
        // Without FragmentConfigTest.bind no server address is saved, and the boot must send no
        // record.
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertTrue(backend.server.records.isEmpty());
    }

    @Test
    public void theLauncherStartsTheUsbSyncWhichScansWithoutAStick() {
        // The loop skips any other services the launch started until it reaches the app's
        // ServiceDevice.
        Screens.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        Intent usb = shadowOf(app).getNextStartedService();
        while (!usb.getComponent().getClassName().equals(ServiceDevice.class.getName()))
            usb = shadowOf(app).getNextStartedService();
        ServiceController<ServiceDevice> service = Robolectric.buildService(ServiceDevice.class, usb).create().startCommand(0, 1);
        // The attach broadcast carries no device; the service only has to handle it without
        // failing.
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED));
        Screens.settle();
        // A second start keeps the one receiver, and destroy releases it.
        service.startCommand(0, 2);
        // Counting receivers for the attach action shows that the second start did not register
        // another one.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)).size());
        service.destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)).isEmpty());
    }

    @Test
    public void theFrameworkServicesAndReceiversRunWithoutADevice() {
        // Started twice, each registers once, and destroy releases it.
        ServiceController<?> device = Robolectric.buildService(com.dornero.frameworktv.service.ServiceDevice.class).create().startCommand(0, 1).startCommand(0, 2);
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)).size());
        device.destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)).isEmpty());
        ServiceController<?> network = Robolectric.buildService(com.dornero.frameworktv.service.ServiceNetwork.class).create().startCommand(0, 1).startCommand(0, 2);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        assertEquals(1, shadowOf(connectivity).getNetworkCallbacks().size());
        network.destroy();
        assertTrue(shadowOf(connectivity).getNetworkCallbacks().isEmpty());
        // These broadcasts arrive after both services are destroyed; the download-complete
        // receiver must still be registered once they are handled.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
        Screens.settle();
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
    }

    @Test
    public void activityWelcomeShowsTheTimerTick() {
        ActivityWelcome welcome = Screens.launch(ActivityWelcome.class, new Intent());
        // Right after launch the timer text reads 0.
        assertEquals("0", ((TextView) welcome.findViewById(R.id.textTime)).getText().toString());
    }
}
