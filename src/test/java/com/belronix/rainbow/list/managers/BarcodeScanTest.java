/*
 * Scans one code twice in the sample list. The first time the server does not know the code, so an
 * "Add Barcode" dialog asks for a name; the item is added locally and the name reaches the server.
 * The second time an "Add this?" dialog comes prefilled with that name. The corrected name is
 * stored with the item and in the barcodes table, and becomes the server's answer. The shopper
 * Remote polls barcode_lookup_api.php, whose MSG ends with ";" and the current name.
 */
package com.belronix.rainbow.list.managers;

import static com.belronix.rainbow.list.sync.Host.count;
import static com.belronix.rainbow.list.sync.Host.value;
import static com.belronix.rainbow.list.sync.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.belronix.rainbow.list.AppStart;
import com.belronix.rainbow.list.JobHost;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.sync.Host;
import com.belronix.rainbow.list.sync.Remote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {
    /**
     * Taken from nanoTime so that each run scans a code the server has not seen, which the first
     * dialog depends on.
     */
    private final String code = Long.toString(System.nanoTime());
    private Activity activity;

    @Test
    public void anUnknownCodeIsNamedByTheUserAndAKnownOneIsConfirmed() throws Exception {
        Remote shopper = new Remote();
        activity = JobHost.start();
        Host.clickRow(activity, "Sample List");
        // The uid of the sample list, used to count its detail rows by name.
        String list = value(ResolverInterface.getUriOfMaster(), "list_uid", "name = 'Sample List'");

        AlertDialog named = scan("Add Barcode");   // the server does not know it
        ((EditText) named.findViewById(R.id.barcode_add_edt_add)).setText("Oat Milk");
        press(named, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, count(ResolverInterface.getUriOfDetails(), "list_uid = ? AND item_name = 'Oat Milk'", list));
        // The upload happens after the dialog closes, so the server's answer is polled until it
        // carries the new name.
        waitFor("the name on the server", () -> shopper.post("barcode_lookup_api.php", "format", "EAN_13", "code", code)
                .getString("MSG").endsWith(";Oat Milk"));

        AlertDialog found = scan("Add this?");
        EditText name = found.findViewById(R.id.barcode_verify_edt);
        assertEquals("Oat Milk", name.getText().toString());
        name.setText("Oat Drink");   // corrected: kept here, sent to the server, the old name voted down
        press(found, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, count(ResolverInterface.getUriOfDetails(), "list_uid = ? AND item_name = 'Oat Drink'", list));
        assertEquals(1, count(ResolverInterface.getUriOfBarcodes(), "code = ? AND format = 'EAN_13' AND product_name = 'Oat Drink'", code));
        waitFor("the correction winning on the server", () -> shopper.post("barcode_lookup_api.php", "format", "EAN_13",
                "code", code).getString("MSG").endsWith(";Oat Drink"));
    }

    /** Taps the scan button and hands the scanner's result to the app as the host does; the dialog that follows. */
    private AlertDialog scan(String title) throws Exception {
        activity.findViewById(R.id.bottom_bar_ib_add_scan).performClick();
        // The scan button must start the ZXing SCAN intent for a result; the test answers with
        // RESULT_OK and the code and format extras a scanner returns.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
        // Waits until the dialog's title appears, since the lookup completes after the result
        // arrives, then takes the latest dialog.
        waitFor(title, () -> AppStart.screenText(activity).contains(title));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper lets the button's handlers finish before rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
