package com.dornero.frameworktv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornero.frameworktv.adapter.Adaptor;
import com.dornero.frameworktv.database.SharedPreferencesIO;
import com.dornero.frameworktv.network.retrofit.RxExecute;
import com.dornero.frameworktv.util.AppInvestigate;
import com.dornero.frameworktv.util.FileUtils;
import com.dornero.frameworktv.util.ImageResourcesAdapter;
import com.dornero.frameworktv.util.KeyboardEvent;
import com.dornero.frameworktv.util.RxTimerUtil;
import com.dornero.frameworktv.util.TimeUtils;
import com.dornero.frameworktv.util.USBdevice;
import com.dornero.frameworktv.util.UniquelyIdentifies;
import com.dornero.widget.DividerItemDecoration;
import com.norlenor.inntv.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** Jobs 18 to 20: data, network glue, utilities and widgets of the framework. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sharedPreferencesKeepEachTypeUntilRemovedOrCleared() {
        SharedPreferencesIO io = new SharedPreferencesIO(app, "test");
        io.write("name", "Harbour");
        io.write("count", 3);
        io.write("on", true);
        io.write("stamp", 7L);
        assertEquals("Harbour", io.read("name", ""));
        assertEquals(3, io.read("count", 0));
        assertEquals(true, io.read("on", false));
        assertEquals(7L, new SharedPreferencesIO(app, "test").read("stamp", 0L));
        io.remove("name");
        assertEquals("", io.read("name", ""));
        assertEquals(3, io.getAll().size());
        io.clear();
        assertTrue(io.getAll().isEmpty());
    }

    @Test
    public void sharedPreferencesReadAFileReplacedOnDiskAsItNowStands() throws Exception {
        assertEquals("", new SharedPreferencesIO(app, "test").read("room", ""));
        File file = new File(app.getDataDir(), "shared_prefs/test.xml");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(),
                "<map><string name=\"room\">2201</string></map>".getBytes());
        assertEquals("2201", new SharedPreferencesIO(app, "test").read("room", ""));
    }

    @Test
    public void fileUtilsMakeFoldersCopyStreamsAndReadAssets() throws Exception {
        File root = app.getFilesDir();
        assertTrue(FileUtils.createFile(root + "/a/b/").isDirectory());
        File file = FileUtils.createFile(root + "/c/d/e.txt");
        assertTrue(file.getParentFile().isDirectory());
        FileUtils.saveFile(file, new ByteArrayInputStream("room".getBytes()));
        assertArrayEquals("room".getBytes(), Files.readAllBytes(file.toPath()));
        assertTrue(FileUtils.pullAssetsJson(app, "account.json").contains("\"data\""));
        assertNull(FileUtils.pullAssetsJson(app, "missing.json"));
    }

    @Test
    public void countdownTicksDownToZeroOnceASecondAndCancelStopsIt() {
        TestScheduler time = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        try {
            List<Long> ticks = new ArrayList<>();
            RxTimerUtil.countdown(3, ticks::add);
            time.advanceTimeBy(3, TimeUnit.SECONDS);
            Screens.settle();
            assertEquals(Arrays.asList(3L, 2L, 1L, 0L), ticks);
            RxTimerUtil.interval(1000, ticks::add);
            RxTimerUtil.cancel();
            time.advanceTimeBy(5, TimeUnit.SECONDS);
            Screens.settle();
            assertEquals(4, ticks.size());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void timeUsesTheDefaultPattern() {
        assertTrue(TimeUtils.currentTime(TimeUtils.Format.def).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void imagesLoadFromLocalFilesWithAndWithoutCorners() {
        String png = new File("stubs/hotelbackend/data/media/logo.png").getAbsolutePath();
        ImageView plain = new ImageView(app);
        ImageView rounded = new ImageView(app);
        plain.setLayoutParams(new ViewGroup.LayoutParams(32, 18));
        rounded.setLayoutParams(new ViewGroup.LayoutParams(32, 18));
        ImageResourcesAdapter.loadImage(plain, png);
        ImageResourcesAdapter.loadImage(rounded, png, 0, 0, 8, 0, 8, 0);
        for (int i = 0; i < 20 && (plain.getDrawable() == null || rounded.getDrawable() == null); i++)
            Screens.settle();
        assertNotNull(plain.getDrawable());
        assertNotNull(rounded.getDrawable());
    }

    @Test
    public void svgSourcesDecodeToAPicture() throws Exception {
        File svg = new File(app.getFilesDir(), "icon.svg");
        Files.write(svg.toPath(), "<svg xmlns='http://www.w3.org/2000/svg' width='16' height='16'><rect width='16' height='16' fill='#1E88E5'/></svg>".getBytes());
        ImageView icon = new ImageView(app);
        icon.setLayoutParams(new ViewGroup.LayoutParams(16, 16));
        ImageResourcesAdapter.loadImage(icon, svg.getAbsolutePath(), 0, 0, 4, 4, 4, 4);
        for (int i = 0; i < 20 && icon.getDrawable() == null; i++)
            Screens.settle();
        // The cross-fade wraps the loaded picture as the second layer.
        assertTrue(((TransitionDrawable) icon.getDrawable()).getDrawable(1) instanceof PictureDrawable);
    }

    @Test
    public void rxExecuteSplitsSuccessFromTheParsedError() {
        List<Object> seen = new ArrayList<>();
        RxExecute<Room> execute = new RxExecute<Room>() {
            @Override
            public void onSuccess(Room room) {
                seen.add("ok " + room.name);
            }

            @Override
            public void onFailure(Room room) {
                seen.add("failed " + room.name);
            }
        };
        Room room = new Room();
        room.name = "1203";
        execute.onNext(Response.success(room));
        execute.onNext(Response.error(404, ResponseBody.create(MediaType.parse("application/json"), "{\"name\":\"none\"}")));
        assertEquals(Arrays.asList("ok 1203", "failed none"), seen);
    }

    static class Room {
        String name;
    }

    @Test
    public void deviceIdentityAndUsbWorkWithoutHardware() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c");
        assertEquals("5f3a9c", UniquelyIdentifies.androidId(app));
        assertEquals(36, UniquelyIdentifies.getUUID(app).length());
        new USBdevice(app);
        assertTrue(AppInvestigate.appIsInstalled(app, app.getPackageName()));
        assertFalse(AppInvestigate.appIsInstalled(app, "org.example.absent"));
    }

    @Test
    public void keyboardRecordsEachPressAsItsCharacterCode() {
        KeyboardEvent keyboard = KeyboardEvent.getInstance();
        String before = keyboard.getContent();
        assertFalse(keyboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertTrue(keyboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        keyboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        assertEquals(before + "097", keyboard.getContent());
    }

    @Test
    public void listsPadTheirItemsAndTheLoadMoreFooterFollowsTheData() {
        Rect gap = new Rect();
        new DividerItemDecoration(app, .96f, .5f, RecyclerView.HORIZONTAL, 2, 0)
                .getItemOffsets(gap, new View(app), new RecyclerView(app), new RecyclerView.State());
        assertEquals(new Rect(0, 0, 2, 0), gap);

        Adaptor adaptor = new Adaptor(new ArrayList<>(Arrays.asList("a", "b"))) {
        };
        assertEquals(3, adaptor.getItemCount());
        assertEquals(1, adaptor.getItemViewType(2));
        adaptor.update(new ArrayList<>(Collections.singletonList("c")), false);
        assertEquals(4, adaptor.getItemCount());
        adaptor.update(new ArrayList<>(), true);
        assertEquals(0, adaptor.getItemCount());
    }
}
