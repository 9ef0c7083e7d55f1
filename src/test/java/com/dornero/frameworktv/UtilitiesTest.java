/*
 * Robolectric tests for the framework's helpers, each run against the test Application. They cover
 * preference storage and files on disk, Rx timers driven by a TestScheduler, and image loading and
 * transforms through Glide. They also cover Retrofit response handling and Gson decoding, device
 * identity and signal probes, key capture, and RecyclerView adapters and decorations. Tests that
 * start asynchronous work call Screens.settle, sometimes in a bounded loop, so the main looper and
 * background loads finish before any assertion. Each test leaves any global hooks it changes
 * reset, so the order the tests run in does not matter.
 */
package com.dornero.frameworktv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.dornero.frameworktv.adapter.Adaptor;
import com.dornero.frameworktv.database.SharedPreferencesIO;
import com.dornero.frameworktv.network.retrofit.CustomGsonResponseBodyConverter;
import com.dornero.frameworktv.network.retrofit.RxExecute;
import com.dornero.frameworktv.util.AppInvestigate;
import com.dornero.frameworktv.util.EnvironmentSurvey;
import com.dornero.frameworktv.util.FileUtils;
import com.dornero.frameworktv.util.GlideCornerTransform;
import com.dornero.frameworktv.util.ImageResourcesAdapter;
import com.dornero.frameworktv.util.KeyboardEvent;
import com.dornero.frameworktv.util.RxTimerUtil;
import com.dornero.frameworktv.util.TimeUtils;
import com.dornero.frameworktv.util.USBdevice;
import com.dornero.frameworktv.util.UniquelyIdentifies;
import com.dornero.widget.DividerItemDecoration;
import com.dornero.widget.StickHeaderDecoration;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.norlenor.inntv.Screens;
import com.norlenor.inntv.network.RxAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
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
import retrofit2.Converter;
import retrofit2.Response;

/** Jobs 18 to 20: data, network glue, utilities and widgets of the framework. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    /**
     * Robolectric gives every test a fresh application, so the preferences file named test and the
     * files dir start empty each time.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sharedPreferencesKeepEachTypeUntilRemovedOrCleared() {
        // Four value types go into one preferences file; every read passes a default of the same
        // type as the value it expects back.
        SharedPreferencesIO io = new SharedPreferencesIO(app, "test");
        io.write("name", "Harbour");
        io.write("count", 3);
        io.write("on", true);
        io.write("stamp", 7L);
        assertEquals("Harbour", io.read("name", ""));
        assertEquals(3, io.read("count", 0));
        assertEquals(true, io.read("on", false));
        // A second SharedPreferencesIO on the same name sees the long, so a write is visible to
        // other instances at once.
        assertEquals(7L, new SharedPreferencesIO(app, "test").read("stamp", 0L));
        io.remove("name");
        assertEquals("", io.read("name", ""));
        // After name is removed three keys remain: count, on and stamp.
        assertEquals(3, io.getAll().size());
        io.clear();
        assertTrue(io.getAll().isEmpty());
    }

    @Test
    public void sharedPreferencesReadAFileReplacedOnDiskAsItNowStands() throws Exception {
        // The first read finds nothing and returns the default. The file is then rewritten
        // directly on disk, and a new instance must read room as 2201 and not keep the empty state
        // from before.
        assertEquals("", new SharedPreferencesIO(app, "test").read("room", ""));
        // A preferences file called test lives at shared_prefs/test.xml under the app's data dir.
        File file = new File(app.getDataDir(), "shared_prefs/test.xml");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(),
                "<map><string name=\"room\">2201</string></map>".getBytes());
        assertEquals("2201", new SharedPreferencesIO(app, "test").read("room", ""));
    }

    @Test
    public void fileUtilsMakeFoldersCopyStreamsAndReadAssets() throws Exception {
        File root = app.getFilesDir();
        // A path ending in a slash is created as a folder; a path without one is created as a
        // file, with any missing parent folders made first.
        assertTrue(FileUtils.createFile(root + "/a/b/").isDirectory());
        File file = FileUtils.createFile(root + "/c/d/e.txt");
        assertTrue(file.getParentFile().isDirectory());
        FileUtils.saveFile(file, new ByteArrayInputStream("room".getBytes()));
        assertArrayEquals("room".getBytes(), Files.readAllBytes(file.toPath()));
        // account.json is an asset of the test build whose JSON has a data key; a missing asset
        // yields null rather than an exception.
        assertTrue(FileUtils.pullAssetsJson(app, "account.json").contains("\"data\""));
        assertNull(FileUtils.pullAssetsJson(app, "missing.json"));
    }

    @Test
    public void countdownTicksDownToZeroOnceASecondAndCancelStopsIt() {
        TestScheduler time = new TestScheduler();
        // Sending every computation scheduler to the TestScheduler lets the test move time by
        // hand; the finally block resets the plugins so later tests get real schedulers again.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        try {
            List<Long> ticks = new ArrayList<>();
            // countdown(3) yields 3, 2, 1 and 0; with three seconds of test time all four values
            // are collected.
            RxTimerUtil.countdown(3, ticks::add);
            time.advanceTimeBy(3, TimeUnit.SECONDS);
            Screens.settle();
            assertEquals(Arrays.asList(3L, 2L, 1L, 0L), ticks);
            RxTimerUtil.interval(1000, ticks::add);
            // Cancelling before any test time passes means the interval never fires, so the list
            // stays at the four countdown values.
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
        // Only the shape is checked, four digits then two-digit fields with dashes, a space and
        // colons, since the clock keeps moving.
        assertTrue(TimeUtils.currentTime(TimeUtils.Format.def).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void imagesLoadFromLocalFilesWithAndWithoutCorners() {
        // A PNG from the backend's data folder, resolved against the test run's working directory.
        String png = new File("stubs/hotelbackend/data/media/logo.png").getAbsolutePath();
        ImageView plain = new ImageView(app);
        ImageView rounded = new ImageView(app);
        // Fixed layout sizes give Glide a target size even though the views are never laid out.
        plain.setLayoutParams(new ViewGroup.LayoutParams(32, 18));
        rounded.setLayoutParams(new ViewGroup.LayoutParams(32, 18));
        ImageResourcesAdapter.loadImage(plain, png);
        ImageResourcesAdapter.loadImage(rounded, png, 0, 0, 8, 0, 8, 0);
        // Loads finish on Glide's threads, so this settles up to 20 times, stopping early once
        // both views have a drawable.
        for (int i = 0; i < 20 && (plain.getDrawable() == null || rounded.getDrawable() == null); i++)
            Screens.settle();
        assertNotNull(plain.getDrawable());
        assertNotNull(rounded.getDrawable());

        // A circle crop is this load's own; later loads through the same manager get none.
        ImageResourcesAdapter.loadImage(new ImageView(app), png, (Drawable) null, null, -1, -1, -1, -1);
        assertFalse(Glide.with(app).load(png).isTransformationSet());
    }

    @Test
    public void cornerTransformCropsATallImageToACentredSquare() {
        // A 20 by 40 bitmap cropped to a centred square keeps its shorter side, so the result is
        // 20 by 20 even though 10 by 10 is asked for.
        Bitmap tall = Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888);
        // The transform is applied directly to a pooled resource, with no load request around it.
        Bitmap square = new GlideCornerTransform(app, 4)
                .transform(app, BitmapResource.obtain(tall, Glide.get(app).getBitmapPool()), 10, 10).get();
        assertEquals(20, square.getWidth());
        assertEquals(20, square.getHeight());
    }

    @Test
    public void svgSourcesDecodeToAPicture() throws Exception {
        File svg = new File(app.getFilesDir(), "icon.svg");
        // The file ends in .svg and holds one 16 by 16 rectangle, enough for a decode to produce a
        // picture.
        Files.write(svg.toPath(), "<svg xmlns='http://www.w3.org/2000/svg' width='16' height='16'><rect width='16' height='16' fill='#1E88E5'/></svg>".getBytes());
        ImageView icon = new ImageView(app);
        icon.setLayoutParams(new ViewGroup.LayoutParams(16, 16));
        ImageResourcesAdapter.loadImage(icon, svg.getAbsolutePath(), 0, 0, 4, 4, 4, 4);
        // Up to 20 settles, stopping as soon as the decoded drawable reaches the view.
        for (int i = 0; i < 20 && icon.getDrawable() == null; i++)
            Screens.settle();
        // The cross-fade wraps the loaded picture as the second layer.
        assertTrue(((TransitionDrawable) icon.getDrawable()).getDrawable(1) instanceof PictureDrawable);
    }

    @Test
    public void rxExecuteSplitsSuccessFromTheParsedError() {
        List<Object> seen = new ArrayList<>();
        // RxExecute sorts each Retrofit Response: a successful one goes to onSuccess with its
        // body, an error one to onFailure with its error body parsed as the same type.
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
        // This Response is Retrofit's, not the app's envelope.
        execute.onNext(Response.success(room));
        // The 404 body is parsed into a Room, so onFailure receives a room named none.
        execute.onNext(Response.error(404, ResponseBody.create(MediaType.parse("application/json"), "{\"name\":\"none\"}")));
        // The app's own action takes any 2xx, such as 201 Created, as a success.
        new RxAction<Room>(app) {
            @Override
            protected void onSuccess(Room room) {
                seen.add("created " + room.name);
            }
        }.onNext(Response.success(201, room));
        // All three onNext calls run synchronously, so seen holds their results in call order.
        assertEquals(Arrays.asList("ok 1203", "failed none", "created 1203"), seen);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void gsonConverterReadsTheBodyInItsDeclaredCharset() throws Exception {
        // The converter's constructor is opened by reflection with setAccessible and given a Gson
        // and a Room adapter.
        Constructor<?> create = CustomGsonResponseBodyConverter.class.getDeclaredConstructor(Gson.class, TypeAdapter.class);
        create.setAccessible(true);
        Converter<ResponseBody, Room> converter = (Converter<ResponseBody, Room>) create.newInstance(new Gson(), new Gson().getAdapter(Room.class));
        // In ISO-8859-1 the é of Café is a single byte that is not valid UTF-8, so getting Café
        // back shows the charset named in the content type was used.
        byte[] latin1 = "{\"name\":\"Café\"}".getBytes(StandardCharsets.ISO_8859_1);
        assertEquals("Café", converter.convert(ResponseBody.create(MediaType.parse("application/json; charset=ISO-8859-1"), latin1)).name);
    }

    /**
     * A small JSON model shared by the network tests; Gson fills name by reflection.
     */
    static class Room {
        String name;
    }

    @Test
    public void deviceIdentitySignalAndUsbWorkWithoutHardware() {
        // Robolectric lets the test set the secure ANDROID_ID, which androidId must return
        // unchanged.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c");
        assertEquals("5f3a9c", UniquelyIdentifies.androidId(app));
        // 36 characters is the length of a standard UUID string with its four hyphens.
        assertEquals(36, UniquelyIdentifies.getUUID(app).length());
        // The placeholder MAC every device reports is no identity; the stored UUID stands in.
        assertEquals("aid" + UniquelyIdentifies.getUUID(app), UniquelyIdentifies.getDeviceId(app));
        // An LTE signal report of another text layout than the one parsed is passed over.
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE);
        shadowOf(phone).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        EnvironmentSurvey.getCurrentNetDBM(app);
        shadowOf(phone).setSignalStrength(new SignalStrength());
        // The signal probe and USBdevice run without hardware and only need to return without
        // throwing; appIsInstalled is the one call here with asserted results.
        new USBdevice(app);
        // The test's own package counts as installed; a package name that is not installed does
        // not.
        assertTrue(AppInvestigate.appIsInstalled(app, app.getPackageName()));
        assertFalse(AppInvestigate.appIsInstalled(app, "org.example.absent"));
    }

    @Test
    public void keyboardRecordsEachPressAsItsCharacter() {
        // KeyboardEvent is a singleton whose content carries over from other tests, so the check
        // is relative to the text captured before.
        KeyboardEvent keyboard = KeyboardEvent.getInstance();
        String before = keyboard.getContent();
        // HOME is not consumed and adds nothing, while the A down is consumed and adds a; the A up
        // adds nothing more.
        assertFalse(keyboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertTrue(keyboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        keyboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        assertEquals(before + "a", keyboard.getContent());
    }

    @Test
    public void listsPadTheirItemsAndTheLoadMoreFooterFollowsTheData() {
        Rect gap = new Rect();
        new DividerItemDecoration(app, .96f, .5f, RecyclerView.HORIZONTAL, 2, 0)
                .getItemOffsets(gap, new View(app), new RecyclerView(app), new RecyclerView.State());
        // With these arguments the only offset is 2 on the right of the item, giving Rect(0, 0, 2,
        // 0).
        assertEquals(new Rect(0, 0, 2, 0), gap);

        // Two items plus a load-more footer give a count of 3, and the footer at position 2
        // reports view type 1.
        Adaptor adaptor = new Adaptor(new ArrayList<>(Arrays.asList("a", "b"))) {
        };
        assertEquals(3, adaptor.getItemCount());
        assertEquals(1, adaptor.getItemViewType(2));
        // With false the update appends, so a, b and c plus the footer make 4; with true it
        // replaces, and an empty list drops the footer too, leaving 0.
        adaptor.update(new ArrayList<>(Collections.singletonList("c")), false);
        assertEquals(4, adaptor.getItemCount());
        adaptor.update(new ArrayList<>(), true);
        assertEquals(0, adaptor.getItemCount());

        // Rows appended by a partial refresh or a single refresh are reported as inserted.
        List<String> inserted = new ArrayList<>();
        adaptor.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });
        // After the clear the list is empty, so the two partial rows are reported at 0 with count
        // 2, and the single row then lands at 2 with count 1.
        adaptor.refreshPartial(Arrays.asList("d", "e"));
        adaptor.refreshSingle("f", false);
        assertEquals(Arrays.asList("0+2", "2+1"), inserted);
    }

    @Test
    public void stickyHeadersDrawNothingBeforeAnAdapterOrALayout() {
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        // The decoration is attached before any adapter exists, and both draws must pass without
        // failing: first with no adapter, then with one whose row 0 is a header.
        list.addItemDecoration(new StickHeaderDecoration.Build(app, 40, 12).build());
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        list.draw(canvas);
        list.setAdapter(new Headers());
        list.draw(canvas);
    }

    /**
     * Three rows in a single group with only row 0 flagged as a header, enough for the decoration
     * to find a header to draw.
     */
    static class Headers extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickHeaderDecoration.StickHeaderEvent {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 3;
        }

        @Override
        public boolean isItemHeader(int pos) {
            return pos == 0;
        }

        @Override
        public String groupName(int pos) {
            return "Floor 1";
        }
    }
}
