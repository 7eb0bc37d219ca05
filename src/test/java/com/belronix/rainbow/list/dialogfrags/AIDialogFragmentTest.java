/*
 * Opens the A.I. panel from the main screen's bottom bar. It checks the panel's text before any
 * training and its Help page. It also checks that "Train now" trains at once on the purchase
 * history from PredictionJobsTest.purchaseHistory.
 */
package com.belronix.rainbow.list.dialogfrags;

import static com.belronix.rainbow.list.JobHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belronix.rainbow.list.AppStart;
import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.RainbowListActivity;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.prediction.PredictionJobsTest;
import com.belronix.rainbow.list.prediction.TrainingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The A.I. panel and its help; training from its "Train now" button. */
@RunWith(RobolectricTestRunner.class)
public class AIDialogFragmentTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void panelShowsTheTrainingState_andItsHelp() throws Exception {
        RainbowListActivity main = start();
        main.findViewById(R.id.master_bottom_bar_ib_ai).performClick();
        // Idling lets the panel show before its text is read.
        ShadowLooper.idleMainLooper();
        assertTrue(AppStart.screenText(main).contains(
                "Information\nLast training: Never\nTraining completed: 0\nTrain now\nTips\nHelp\nUpgrade\nEnter promo code\nDismiss\n"));

        click(main, "Help");
        assertTrue(AppStart.screenText(main).contains("Help - About A.I.\nThe A.I. learns from the lists you make"));
    }

    @Test
    public void trainNowTrainsOnThePurchaseHistoryAtOnce() throws Exception {
        RainbowListActivity main = start();
        PredictionJobsTest.purchaseHistory(app);
        main.findViewById(R.id.master_bottom_bar_ib_ai).performClick();
        ShadowLooper.idleMainLooper();
        click(main, "Train now");
        // The button's effect arrives by broadcast, which is delivered here, and then
        // TrainingService is run so training completes inside the test.
        deliverLastBroadcast();
        runService(TrainingService.class);

        // Three trained SVMs, one each for Milk, Bread and Cake, and the training counter at 1.
        assertEquals(3, ResolverInterface.getInstance().getItemCountOfSvmlocations(app.getContentResolver()));
        assertEquals(1, Preferences.getInt(app, "NUMBER_OF_TIMES_TRAINED", 0));
        // The panel is dismissed and reopened so that it reads the new training state.
        click(main, "Dismiss");
        main.findViewById(R.id.master_bottom_bar_ib_ai).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AppStart.screenText(main).contains("Last training: Today\nNext training: In approx. 7 days\nTraining completed: 1\n"));
    }
}
