package com.brisavia.jxb;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavia.jxb.activity.LoginActivity;
import com.brisavia.jxb.activity.MainActivity;
import com.brisavia.jxb.adapter.WorkbenchMenuRvAdapter;
import com.brisavia.jxb.api.WorkbenchApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyConfig;
import com.luck.picture.lib.utils.DoubleUtils;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import standin.server.ServerStandIn;

/**
 * Runs the app against the server stand-in, started on the port that the app's server_url names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class ServerTest {

    protected ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        server = ServerStandIn.start(URI.create(url).getPort());
        // statics outlive a test: the last tap's time of the app's and PictureSelector's guards (the
        // clock starts again with each test) is forgotten, and utilcode, which finishes all screens, follows this test's application
        BtnFastClickUtils.isFastClick();
        BtnFastClickUtils.isShortClick();
        Field lastClickTime = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, 0);
        later();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        // what the screens still ask is answered (or refused) within this test, not in the next one
        EasyConfig.getInstance().getClient().dispatcher().cancelAll();
        answered();
        server.stop();
    }

    /** Runs the main looper, frames included, until the condition holds (answers come from another thread). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until every request that the screens made is answered and the answer handed over. */
    protected static void answered() {
        OkHttpClient client = EasyConfig.getInstance().getClient();
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
    }

    /** Lets a second tap through BtnFastClickUtils. */
    protected static void later() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /** The launcher's sign-in screen, its privacy dialog (first use) accepted and the agreement ticked. */
    protected static LoginActivity openLogin() {
        ShadowDialog.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null) {
            privacy.findViewById(R.id.tv_use_privacy_dialog).performClick();
        }
        if (MMKV.defaultMMKV().decodeInt("IS_READ_PRIVACY_POLICY", 0) == 0) {
            login.findViewById(R.id.iv_check_to_login).performClick();
        }
        return login;
    }

    /** Signs in with a password: the screen started next, or null when a message shows instead. */
    protected static Intent signIn(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_input_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_input_pwd)).setText(password);
        later();
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null || ShadowToast.shownToastCount() > 0);
        return next[0];
    }

    /** Signs in from the launcher and opens the main screen that it starts, its workbench loaded. */
    protected static MainActivity mainScreen(String account, String password) {
        MainActivity main = start(signIn(openLogin(), account, password));
        RecyclerView menu = main.findViewById(R.id.rv_workbench_menu);
        waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 1);
        return main;
    }

    /** Taps a module of the workbench menu (parent module, then child): the screen it starts. */
    protected static Intent openModule(MainActivity main, String parent, String child) {
        RecyclerView menu = main.findViewById(R.id.rv_workbench_menu);
        WorkbenchMenuRvAdapter adapter = (WorkbenchMenuRvAdapter) menu.getAdapter();
        List<WorkbenchApi.Bean.DataBean> modules = adapter.getData();
        int row = -1;
        for (int i = 0; i < modules.size(); i++) {
            if (parent.equals(modules.get(i).getModuleName())) {
                row = i + adapter.getHeaderLayoutCount();
            }
        }
        RecyclerView children = row(menu, row).findViewById(R.id.rv_menu_child);
        List<WorkbenchApi.Bean.DataBean.ChildrenBean> items = ((BaseQuickAdapter<WorkbenchApi.Bean.DataBean.ChildrenBean, ?>) children.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (child.equals(items.get(i).getModuleName())) {
                View tapped = row(children, i);
                later();
                tapped.performClick();
            }
        }
        return shadowOf(main).getNextStartedActivity();
    }

    /** The device's geocoder: the address of any point is the one the test set. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static List<Address> found = List.of();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return found;
        }
    }

    /** What DeviceGeocoder answers: an address on the street of 浙江省杭州市西湖区. */
    protected static void geocodesTo(String street, String number) {
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("浙江省");
        address.setLocality("杭州市");
        address.setSubLocality("西湖区");
        address.setThoroughfare(street);
        address.setSubThoroughfare(number);
        DeviceGeocoder.found = List.of(address);
    }

    /** The camera app, the phone's storage and the permissions that pictures and files ask for. */
    protected static void allowPicturesAndFiles() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        cameraApp();
    }

    /** A camera app on the device, for the pictures that the screens ask of one. */
    protected static void cameraApp() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Taps a view as a user would, the toasts of earlier taps forgotten. */
    protected static void tap(View view) {
        later();
        ShadowToast.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest alert's positive button, tapped. */
    protected static void confirm() {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** How many rows a list's adapter holds; -1 before it has one. */
    protected static int rows(RecyclerView list) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        return adapter == null ? -1 : adapter.getData().size();
    }

    /** A view's text; null while the screen lacks the view. */
    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    protected static String text(RecyclerView list, int position, int id) {
        return text(row(list, position), id);
    }

    /** The row at the position of a list, scrolled to and laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        View[] row = new View[1];
        waitFor(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return (row[0] = holder == null ? null : holder.itemView) != null;
        });
        return row[0];
    }

    /** Starts the screen that an intent names, as the app's start of it would, and waits for what it loads first. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T screen = Robolectric.buildActivity(type, intent).setup().get();
            answered();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first view of the type in the tree, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
