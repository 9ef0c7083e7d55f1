/*
 * Tests the settings screen, where the server address, hotel number and room number are entered,
 * and provides the helpers other tests use to reach a bound install. open hosts FragmentConfig in
 * ActivityFragmentShell. save types the three fields and clicks Save, and bind chains the two with
 * room 1203, so that later tests start with Config and HotelInfo stored. hint and hintText read
 * the FragmentDialogHint that Save brings up among the fragment's child fragments. The tests cover
 * binding, refusals, a stale token, the storage choice, clearing resources and remote-control
 * navigation.
 */
package com.norlenor.inntv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornero.frameworktv.shell.ActivityFragmentJacket;
import com.dornero.frameworktv.shell.ActivityFragmentShell;
import com.google.gson.JsonObject;
import com.norlenor.inntv.Backend;
import com.norlenor.inntv.R;
import com.norlenor.inntv.Screens;
import com.norlenor.inntv.database.DataIO;
import com.norlenor.inntv.model.Config;
import com.norlenor.inntv.model.HotelInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FragmentConfigTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * The fragment to host goes in the "fragment" extra, and the action is the shell's class name.
     */
    public static Activity open() {
        Intent intent = new Intent(ActivityFragmentShell.class.getName()).putExtra("fragment", FragmentConfig.class.getName());
        return Screens.launch(ActivityFragmentShell.class, intent);
    }

    /** Types the three fields and presses Save, as a user does. */
    public static void save(Activity screen, String address, String hotelNo, String room) {
        ((EditText) screen.findViewById(R.id.editService)).setText(address);
        ((EditText) screen.findViewById(R.id.editServiceName)).setText(hotelNo);
        ((EditText) screen.findViewById(R.id.editRoomNumber)).setText(room);
        screen.findViewById(R.id.textSave).performClick();
        // Callers read the server's bindings and the stored data right after save, so they rely on
        // this settle.
        Screens.settle();
    }

    /** A bound install: the TV bound to hotelNo, room 1203, through the settings screen. */
    public static Activity bind(Backend backend, String hotelNo) {
        Activity config = open();
        save(config, backend.server.url(), hotelNo, "1203");
        return config;
    }

    public static FragmentDialogHint hint(Activity screen) {
        // A hint exists only after Save has shown one; hintText needs that too, since it reads the
        // hint's view.
        return (FragmentDialogHint) Screens.hosted(screen).getChildFragmentManager()
                .findFragmentByTag(FragmentDialogHint.class.getName());
    }

    public static String hintText(Activity screen) {
        return ((TextView) hint(screen).getView().findViewById(R.id.textHint)).getText().toString();
    }

    @Test
    public void saveBindsTheTvAndConfirmRestartsIntoTheAd() {
        Activity screen = open();
        save(screen, backend.server.url(), "H001", "1203");

        // One save sends exactly one binding, and the stored Config must then match the server's
        // reply on the address, the id and the local IP.
        assertEquals(1, backend.server.bindings.size());
        JsonObject binding = backend.server.bindings.values().iterator().next();
        assertEquals("1203", binding.get("hotelRoomNumber").getAsString());
        Config config = DataIO.readTemplate(screen, Config.class);
        assertEquals(backend.server.url(), config.getService());
        assertEquals(binding.get("id").getAsString(), config.getId());
        assertEquals(binding.get("localIp").getAsString(), config.getNativeIp());
        HotelInfo hotel = DataIO.readTemplate(screen, HotelInfo.class);
        assertEquals("Harbour Hotel", hotel.getHotelName());
        // The hotel logo was downloaded, and HotelInfo stores that file's path.
        assertTrue(new File(hotel.getHotelLogo()).isFile());
        assertEquals(screen.getString(R.string.bindSuccessfullyRestartNow), hintText(screen));
        assertEquals(screen.getString(R.string.confirm), ((TextView) hint(screen).getView().findViewById(R.id.textConfirm)).getText().toString());

        // The remote: RIGHT twice moves the dialog's selection from none to cancel to confirm.
        Dialog dialog = hint(screen).getDialog();
        // Each key goes to the dialog as a down and an up; after two RIGHTs, CENTER presses
        // confirm.
        for (int code : new int[]{KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER}) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        Activity next = Screens.next(screen);
        assertTrue(next instanceof ActivityFragmentJacket);
        assertTrue(Screens.hosted(next) instanceof FragmentAd);
        // Confirming leads to the jacket hosting FragmentAd, the restart into the ad.
        assertEquals(0, Screens.ownStarted(screen));
    }

    @Test
    public void aRefusedBindingShowsTheServersMessageAndAnUnknownHotelBindsNothing() {
        Activity screen = open();
        // An empty room number is refused, and the server's message is shown in the hint word for
        // word.
        save(screen, backend.server.url(), "H001", "");
        assertEquals("A room number is required", hintText(screen));

        // An unknown hotel number sends no binding and leaves no Config stored.
        save(screen, backend.server.url(), "H999", "1203");
        assertTrue(backend.server.bindings.isEmpty());
        assertNull(DataIO.readTemplate(screen, Config.class));
    }

    @Test
    public void anAddressWithoutHttpOrNoneIsRefusedAndOneWithSpacesIsUsedWithout() {
        Activity screen = open();
        // An address without an http scheme is refused with a toast before anything is sent, and
        // no dialog is left showing.
        save(screen, "127.0.0.1:8080", "H001", "1203");
        assertEquals(screen.getString(R.string.serverAddressIsIncorrect), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server.bindings.isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ((FragmentConfig) Screens.hosted(screen)).getBinding().getConfig().setService(null);
        screen.findViewById(R.id.textSave).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A trailing space is dropped before use, so the stored service equals the bare server
        // URL.
        save(screen, backend.server.url() + " ", "H001", "1203");
        assertEquals(backend.server.url(), DataIO.readTemplate(screen, Config.class).getService());
    }

    @Test
    public void aStaleTokenLogsInAgainAndSendsTheBindingOnce() {
        // With the token good for one use, the save must log in again and still send only one
        // binding.
        backend.server.setTokenUses(1);
        Activity screen = open();
        save(screen, backend.server.url(), "H001", "1203");
        assertEquals(1, backend.server.bindings.size());
        assertNotNull(DataIO.readTemplate(screen, Config.class));
    }

    @Test
    public void storageChoiceSwitchesBothWays() {
        Activity screen = open();
        FragmentConfig fragment = (FragmentConfig) Screens.hosted(screen);
        String internal = fragment.getBinding().getConfig().getSaveLocation();
        // textSdcard moves the save location under the external files directory; textData restores
        // exactly the internal path seen before and is marked selected.
        screen.findViewById(R.id.textSdcard).performClick();
        assertTrue(fragment.getBinding().getConfig().getSaveLocation().startsWith(screen.getExternalFilesDir(null).getAbsolutePath()));
        screen.findViewById(R.id.textData).performClick();
        assertEquals(internal, fragment.getBinding().getConfig().getSaveLocation());
        assertTrue(screen.findViewById(R.id.textData).isSelected());
    }

    @Test
    public void emptyResourcesKeepsConfigAndHotelOnly() {
        Activity screen = open();
        save(screen, backend.server.url(), "H001", "1203");
        // An extra "tabs" entry gives the clear something besides Config and HotelInfo to remove;
        // afterwards exactly those two entries remain.
        DataIO.writeString(screen, "tabs", "[]");
        screen.findViewById(R.id.textEmptyResources).performClick();
        assertEquals(2, DataIO.getAll(screen).size());
        assertNotNull(DataIO.readTemplate(screen, Config.class));
        assertEquals(screen.getString(R.string.emptyResourcesComplete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dpadMovesAndScalesTheSelectionAndCenterClicks() {
        Activity screen = open();
        View service = screen.findViewById(R.id.editService);
        // The first RIGHT activates the address field and scales it to 1.2, and moving away brings
        // it back to 1.0.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(service.isActivated());
        assertEquals(1.2f, service.getScaleX(), 0f);
        // DOWN from the address field lands on the room-number field.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(1.0f, service.getScaleX(), 0f);
        assertTrue(screen.findViewById(R.id.editRoomNumber).isActivated());
        // CENTER on the activated field gives it focus for typing.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(screen.findViewById(R.id.editRoomNumber).hasFocus());
        // Digits go into the field; ENTER clicks the selection and adds no line to it.
        HomeTest.keys(screen, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_ENTER);
        assertEquals("1", ((EditText) screen.findViewById(R.id.editRoomNumber)).getText().toString());
        // RIGHT past the last view of the last row, then UP, selects that row again.
        for (int i = 0; i < 8; i++)
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(screen.findViewById(R.id.textSave).isActivated());
    }
}
