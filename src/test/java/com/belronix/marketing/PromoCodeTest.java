/*
 * Starts the backend server and the app, then types a code into PromoCodeActivity and presses
 * activate. It waits for the refusal and checks that the app stays unpaid, still offers the
 * upgrade and leaves the meta row LEVEL as it was.
 */
package com.belronix.marketing;

import static com.belronix.rainbow.list.sync.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.widget.EditText;

import com.belronix.rainbow.list.AppStart;
import com.belronix.rainbow.list.JobHost;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.ResolverInterface;

import backend.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PromoCodeTest {

    @Test
    public void aPromoCodeIsRefusedAndTheAppStaysUnpaid() throws Exception {
        // The server must be running before the app starts, so that activation has something to
        // answer it.
        StandInServer.start();
        Activity activity = JobHost.start();
        ContentResolver resolver = activity.getContentResolver();
        // Read before the attempt and compared after it; when no row exists, both reads give null
        // and assertEquals still passes.
        String level = level(resolver);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_promo_code));
        Intent open = shadowOf(activity).getNextStartedActivity();
        // Robolectric only records the started intent, so the promo activity is built from it by
        // hand.
        Activity promo = Robolectric.buildActivity(PromoCodeActivity.class, open).setup().get();
        ((EditText) promo.findViewById(R.id.edt_promo)).setText("FREE-PRO-2026");
        promo.findViewById(R.id.btn_activate).performClick();

        // The answer comes later than the click, so waitFor repeats the check until the refusal
        // text shows; "the answer" labels what is awaited.
        waitFor("the answer", () -> AppStart.screenText(promo).contains("Promo code not accepted."));
        assertTrue(AppStart.screenText(promo).contains("Upgrade to Pro"));
        assertFalse(UpgradeManager.isUpgraded(promo));
        assertEquals(level, level(resolver));
    }

    /** The meta row LEVEL, or null while there is none. */
    private static String level(ContentResolver resolver) {
        ResolverInterface meta = ResolverInterface.getInstance();
        // The count is checked first, so a missing row yields null instead of a call to
        // getMetaValByKey for a key that is absent.
        return meta.getItemCountOfMetaGivenKey(resolver, "LEVEL") > 0 ? meta.getMetaValByKey(resolver, "LEVEL") : null;
    }
}
