package com.elratra.rechmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ss.com.bannerslider.Slider;
import stubserver.TopupBackend;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {
    private TopupBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = Host.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Logs in as LoginActivity stores it, then opens the home screen. */
    private HomeScreenActivity home(String mobile, String pin, String type, String name) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("username", mobile).putString("pin", pin).putString("ut_type", type)
                .putString("un_name", name).putBoolean("rememberme", true).putString("yesno", "no").commit();
        return Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
    }

    private static String text(HomeScreenActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsUserBalanceNewsAndActiveBannersAndRefreshesTheBalance() throws Exception {
        HomeScreenActivity activity = home("9876543210", "1234", "Dealer", "RAJ MOBILE");
        assertEquals("RAJ MOBILE", text(activity, R.id.usernametext));
        assertEquals("Dealer", text(activity, R.id.usertypetext));
        Host.waitFor(() -> text(activity, R.id.balancetext).equals("\u20B9 1500.00")
                && text(activity, R.id.textnews).contains("Welcome to Sample Topup"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Slider slider = activity.findViewById(R.id.banner_slider1);
        ImageView slide = (ImageView) slider.getChildAt(0);
        Host.waitFor(() -> slide.getDrawable() != null);
        assertEquals(2, AppUtils.bannerlist.size());
        assertEquals("http://portal.example/Recharge/uploadimages/festival.png", AppUtils.bannerlist.get(0).getBannerName());

        backend.setBalance("9876543210", 2042.5);
        activity.findViewById(R.id.btnbalrefresh).performClick();
        Host.waitFor(() -> text(activity, R.id.balancetext).equals("\u20B9 2042.50"));
    }
}
