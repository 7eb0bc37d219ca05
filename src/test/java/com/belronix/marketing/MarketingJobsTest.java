/*
 * Launches the app as the launcher does and drives its marketing dialogs and menu items, checking
 * which store page each one opens. It also checks when the daily dialogs return and how an
 * installed unlocker package hides the ads and upgrade prompts. On a launch the upgrade advocate
 * shows first, and the rate-me dialog gets its turn only on a later launch the same day. The
 * helpers press buttons of the latest alert dialog, consume started intents, install packages into
 * Robolectric's package manager and move a dialog's stored time stamp back.
 */
package com.belronix.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import com.belronix.datetime.ISO8601;
import com.belronix.rainbow.list.AppStart;
import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.reminder.ReminderListActivity;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;

/** Upgrade, rate, ads, and the rules they rest on: the Pro check, the daily dialogs, the store links. */
@RunWith(RobolectricTestRunner.class)
public class MarketingJobsTest {

    /**
     * Installing a package under this name makes the app count as paid in the tests below, and
     * every upgrade link opens its store page.
     */
    static final String UNLOCKER = "com.belronix.rainbow.list.unlocker";
    /**
     * The app's own package, the target of every rate-me link.
     */
    static final String APP = "com.belronix.rainbow.list";

    @Test
    public void upgradeOpensTheUnlockerPageFromAdvocateMenuAndProCheck() throws Exception {
        Activity activity = AppStart.launch().get();
        assertTrue(AppStart.screenText(activity).contains("Upgrade to Pro"));
        press(AlertDialog.BUTTON_POSITIVE); // "Get Pro"
        assertStorePage(UNLOCKER, activity);

        // The menu item reaches the same store page directly, with no dialog in between.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_upgrade));
        assertStorePage(UNLOCKER, activity);

        // On an unpaid app, the Reminder entry shows the unlock prompt instead of opening the
        // reminders.
        longPressFirstList(activity, "Reminder");
        assertTrue(AppStart.screenText(activity).contains("Unlock all features now"));
        press(AlertDialog.BUTTON_NEUTRAL); // "Learn more"
        assertStorePage(UNLOCKER, activity);
        // Each assertStorePage consumed one intent, so null here proves "Learn more" started
        // nothing besides the store page.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(UpgradeManager.isUpgraded(activity));

        // A second launch on the same day must skip the advocate, because it has already shown
        // today.
        Activity sameDay = AppStart.launch().get();
        assertFalse(AppStart.screenText(sameDay).contains("Upgrade to Pro"));
    }

    @Test
    public void rateMeOpensTheAppPageFromMenuAndDailyDialog() throws Exception {
        Activity activity = AppStart.launch().get();
        // Dismissing the advocate first means the menu item is tested with no dialog over the
        // screen.
        press(AlertDialog.BUTTON_NEGATIVE); // the advocate's "Later"
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_rate_me));
        assertStorePage(APP, activity);

        Activity next = AppStart.launch().get(); // the advocate had its turn today: the rate-me dialog's turn
        assertTrue(AppStart.screenText(next).contains("Rate me"));
        press(AlertDialog.BUTTON_POSITIVE); // "Rate"
        assertStorePage(APP, next);
    }

    @Test
    @Config(shadows = LoadedAds.class)
    public void adBannerLoadsForUnpaidUsersAndHidesForPaidOnes() throws Exception {
        // The list is static and shared by every test that uses this shadow, so it is emptied
        // before counting loads.
        LoadedAds.loaded.clear();
        ActivityController<Activity> main = AppStart.launch();
        assertAdLoaded(main.get());
        // PromoCodeActivity carries its own banner, which must load as well.
        assertAdLoaded(openPromoCode(main.get()));

        installPackage(UNLOCKER);
        // The paid state must be picked up on resume: after pause and resume, both screens'
        // banners are expected to be GONE.
        main.pause().resume();
        assertEquals(View.GONE, main.get().findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, openPromoCode(main.get()).findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void proCheckLetsThePaidAppPastTheAdvocateToTheReminders() throws Exception {
        installPackage(UNLOCKER);
        Activity activity = AppStart.launch().get();
        assertFalse(AppStart.screenText(activity).contains("Upgrade to Pro"));

        longPressFirstList(activity, "Reminder");
        // With Pro, the Reminder entry starts ReminderListActivity and passes the list's uid in a
        // non-empty extra.
        Intent reminders = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReminderListActivity.class.getName(), reminders.getComponent().getClassName());
        assertTrue(reminders.getStringExtra("BUNDLED_LIST_UID").length() > 0);
        assertFalse(AppStart.screenText(activity).contains("Unlock all features now"));
    }

    @Test
    public void advocateComesBackAfterADay() throws Exception {
        Activity activity = AppStart.launch().get();
        press(AlertDialog.BUTTON_NEGATIVE); // "Later" opens nothing
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A stamp set back more than a day makes the next launch show the advocate again.
        dayPassed(activity, "DATETIME_LAST_SHOW_UPGRADE_ADVOCATE");
        assertTrue(AppStart.screenText(AppStart.launch().get()).contains("Upgrade to Pro"));
    }

    @Test
    public void rateMeComesBackAfterADayUntilNever() throws Exception {
        // The first launch shows the advocate, and "Later" uses up its turn, so the next launch
        // shows the rate-me dialog.
        AppStart.launch();
        press(AlertDialog.BUTTON_NEGATIVE);
        Activity activity = AppStart.launch().get();
        press(AlertDialog.BUTTON_NEUTRAL); // "Rate Later"
        assertNull(shadowOf(activity).getNextStartedActivity());

        dayPassed(activity, "DATETIME_LAST_SHOW_PROMO");
        assertTrue(AppStart.screenText(AppStart.launch().get()).contains("Rate me"));
        press(AlertDialog.BUTTON_NEGATIVE); // "Never"

        // Even with a day gone, "Never" keeps the rate-me dialog from coming back.
        dayPassed(activity, "DATETIME_LAST_SHOW_PROMO");
        assertFalse(AppStart.screenText(AppStart.launch().get()).contains("Rate me"));
    }

    @Test
    public void storeLinksDoNothingWithoutAStoreApp() throws Exception {
        // With checkActivities on, Robolectric starts only intents that resolve to an activity. No
        // store app is installed, so each store link must start nothing and throw nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity activity = AppStart.launch().get();
        press(AlertDialog.BUTTON_POSITIVE);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_upgrade));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_rate_me));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The AdView stand-in, recording which banners were asked to load. */
    @Implements(AdView.class)
    public static class LoadedAds extends ShadowView {
        /**
         * Static and shared across tests, so it lists every AdView whose loadAd ran since the last
         * clear(). Robolectric fills adView with the real view that this shadow stands behind.
         */
        static final List<AdView> loaded = new ArrayList<AdView>();
        @RealObject AdView adView;

        @Implementation
        protected void loadAd(AdRequest request) {
            // Records the banner instead of loading it, so no ad request leaves the test.
            loaded.add(adView);
        }
    }

    static void assertAdLoaded(Activity activity) {
        View adView = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, adView.getVisibility());
        // The check is by this very view, so it proves that this activity's banner was the one
        // asked to load.
        assertTrue(LoadedAds.loaded.contains(adView));
    }

    static Activity openPromoCode(Activity main) {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_promo_code));
        // Robolectric only records the intent that the menu item started, so the activity is built
        // from it by hand.
        return Robolectric.buildActivity(PromoCodeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static void press(int button) {
        // Acts on the most recently shown alert dialog, then idles the looper so work posted by
        // the click handler runs before the caller checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void assertStorePage(String packageName, Activity activity) {
        // Each call consumes one started intent. When nothing was started, the intent is null and
        // the next line fails the test.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + packageName, intent.getDataString());
    }

    /** Long-presses the first row of the list of lists and picks an entry of its menu. */
    static void longPressFirstList(Activity activity, String entry) {
        // The list must already hold at least one laid-out row for getChildAt(0) to return it; the
        // long press opens the row's menu as an alert dialog.
        ListView lists = activity.findViewById(R.id.rainbow_master_list_view);
        lists.getChildAt(0).performLongClick();
        // Clicks the first menu entry whose text contains the given word, such as "Reminder".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).clickFirstItemContainingText(entry);
        ShadowLooper.idleMainLooper();
    }

    static void installPackage(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Adds the package to Robolectric's package manager, so lookups by its name find it
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Sets the day's stamp of a daily dialog back by 25 hours. */
    static void dayPassed(Context context, String stampKey) {
        Calendar yesterday = Calendar.getInstance();
        // Going 25 hours back rather than 24 puts the stamp more than a full day before now.
        yesterday.add(Calendar.HOUR_OF_DAY, -25);
        // The stamp is written in the same ISO8601 text form that the app stores.
        Preferences.putString(context, stampKey, ISO8601.fromCalendar(yesterday));
    }
}
