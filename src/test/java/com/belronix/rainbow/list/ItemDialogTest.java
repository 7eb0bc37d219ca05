package com.belronix.rainbow.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belronix.rainbow.list.managers.ListManager;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Item details (edit, delete, move, copy) and item photos, from a long-press on a row. */
@RunWith(RobolectricTestRunner.class)
public class ItemDialogTest {

    /**
     * Long-presses the row at this child index and returns the dialog shown by it.
     */
    private static Dialog itemDialog(Activity activity, int row) throws InterruptedException {
        ListScreen.longPressRow(activity, R.id.rainbow_list_view, row);
        return ListScreen.dialog();
    }

    private static void tap(Dialog dialog, int id) throws InterruptedException {
        dialog.findViewById(id).performClick();
        ListScreen.idle();
    }

    @Test
    public void theItemDialogEditsDeletesMovesAndCopiesAnItem() throws Exception {
        Activity activity = ListScreen.start().get();
        String pantry = new ListManager(activity).createList("Pantry").msg;
        ListScreen.open(activity, "Sample List");

        // Row 1 is Broccoli with quantity 2. Two increments and one decrement leave 3. The price
        // "2,50" uses a comma and still counts as 2.50 in the header below.
        Dialog dialog = itemDialog(activity, 1);
        ((EditText) dialog.findViewById(R.id.detail_item_info_edt_name)).setText("Green broccoli");
        tap(dialog, R.id.detail_item_info_ib_increment);
        tap(dialog, R.id.detail_item_info_ib_increment);
        tap(dialog, R.id.detail_item_info_ib_decrement);
        ((EditText) dialog.findViewById(R.id.detail_item_info_edt_price)).setText("2,50");
        ((EditText) dialog.findViewById(R.id.detail_item_info_edt_notes)).setText("organic");
        tap(dialog, R.id.detail_item_info_btn_save);
        // Row 0, Apple: an empty name and a price of "." are saved, yet the row keeps its name and
        // the total stays 2.50.
        dialog = itemDialog(activity, 0);
        ((EditText) dialog.findViewById(R.id.detail_item_info_edt_name)).setText("");
        ((EditText) dialog.findViewById(R.id.detail_item_info_edt_price)).setText(".");
        tap(dialog, R.id.detail_item_info_btn_save);

        assertTrue(AppStart.screenText(activity).startsWith("Sample List\n2.50\n0 / 5 (0%)\n"));
        // The note is shown after the name, and a quantity of 1 shows no " x 1".
        assertEquals("Apple x 6|Green broccoli organic x 3|Salmon|Lemon|Soap x 2|", ListScreen.listed(activity));

        // Row 2 is Salmon. Delete asks for confirmation first and then reports the removal in a
        // toast.
        tap(itemDialog(activity, 2), R.id.detail_item_info_btn_delete);
        assertTrue(AppStart.screenText(activity).contains("Delete Salmon?\nNo\nYes\n"));
        ListScreen.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Salmon removed.", ShadowToast.getTextOfLatestToast());
        // After the delete, row 2 is Lemon, which is moved out; row 2 then becomes Soap, which is
        // copied, so it stays here too.
        tap(itemDialog(activity, 2), R.id.detail_item_info_btn_move);
        ListScreen.pick(ListScreen.dialogList(), "Pantry");
        tap(itemDialog(activity, 2), R.id.detail_item_info_btn_copy);
        ListScreen.pick(ListScreen.dialogList(), "Pantry");

        // rows() prints name and quantity but no note, unlike listed().
        assertEquals("Apple x6\nGreen broccoli x3\nSoap x2\n", ListScreen.rows(activity));
        assertEquals("Lemon x1\nSoap x2\n", ListScreen.rows(activity, pantry));
        assertEquals("Apple x 6|Green broccoli organic x 3|Soap x 2|", ListScreen.listed(activity));
    }

    /** The gallery's and the camera's MediaStore rows: the DATA column holds the picture's file. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Answers any URI with one row. If the last path segment is "web", the path is a remote
         * one the app must refuse; any other segment becomes the path of the PNG written for that
         * id.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            String id = uri.getLastPathSegment();
            cursor.addRow(new Object[] {"web".equals(id) ? "http://pictures.example/a.jpg" : picture(id).getPath()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * One PNG in the app's cache directory for each picture id; the provider returns this path.
     */
    private static File picture(String id) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), id + ".png");
    }

    /**
     * The photo paths stored for detail row id 1, joined by "; ", or "" when there are none.
     */
    private static String photoPaths(Activity activity) {
        return ResolverInterface.getInstance().getDetailsPhotoPaths(activity.getContentResolver(), 1);
    }

    /**
     * Counts only visible children, because a removed photo's thumbnail is hidden and not taken
     * out of the layout.
     */
    private static int shown(ViewGroup thumbnails) {
        int count = 0;
        for (int i = 0; i < thumbnails.getChildCount(); i++) {
            count += thumbnails.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return count;
    }

    /**
     * Taps an add-photo button. The app then starts a chooser for a result, with the gallery pick
     * as EXTRA_INTENT and the camera capture as its first initial intent. The result is then sent
     * back with a media URI whose last segment selects the provider's row.
     */
    private static void returnPicture(Activity activity, Dialog dialog, int button, String id) throws Exception {
        tap(dialog, button);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        Intent gallery = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/" + id)));
        ListScreen.idle();
    }

    @Test
    public void photosAreAttachedFromGalleryAndCameraRemovedAndViewedOnlyWithPro() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Real image files, so the paths that the provider returns point at pictures that exist.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture("41"));
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture("42"));
        // A camera activity for ACTION_IMAGE_CAPTURE, so the package manager has one to resolve
        // when the app offers the camera.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        Activity activity = ListScreen.openSampleList();
        Dialog dialog = itemDialog(activity, 0);
        ViewGroup thumbnails = (ViewGroup) dialog.findViewById(R.id.detail_child_photo_layout);

        // With no photo yet, the first picture comes through the empty photo bar's button, and
        // later ones through the add button.
        returnPicture(activity, dialog, R.id.detail_child_ib_add_empty_photo_bar, "41");
        returnPicture(activity, dialog, R.id.detail_child_ib_add_photo, "42");
        returnPicture(activity, dialog, R.id.detail_child_ib_add_photo, "web");
        tap(dialog, R.id.detail_child_ib_add_photo);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent()); // a camera that keeps its picture returns no address
        ListScreen.idle();
        // The latest toast is still the one for the "web" picture, so the result with no address
        // added no toast of its own.
        assertEquals("Failed to add photo from the web.\n Local photos only.", ShadowToast.getTextOfLatestToast());
        // Only the two local pictures are stored, in the order they were added; the remote one and
        // the empty result add nothing.
        assertEquals(picture("41") + "; " + picture("42"), photoPaths(activity));
        assertEquals(2, shown(thumbnails));

        // Without the unlocker package, tapping a thumbnail shows the unlock offer and starts no
        // viewer.
        thumbnails.getChildAt(1).performClick();
        ListScreen.idle();
        assertTrue(AppStart.screenText(activity).contains("Unlock all features now\n"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        ListScreen.press(DialogInterface.BUTTON_NEGATIVE);

        // Child 0 is picture 41, so after its removal only 42 is stored and one thumbnail stays
        // visible.
        thumbnails.getChildAt(0).performLongClick();
        ListScreen.idle();
        ListScreen.pick(ListScreen.dialog().getListView(), "Remove photo");
        assertEquals(picture("42").getPath(), photoPaths(activity));
        assertEquals(1, shown(thumbnails));

        // Installing the unlocker package lets a thumbnail tap start the photo viewer for a
        // result.
        PackageInfo unlocker = new PackageInfo();
        unlocker.packageName = "com.belronix.rainbow.list.unlocker";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(unlocker);
        thumbnails.getChildAt(0).performClick();
        ListScreen.idle();
        Intent viewerIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity viewer = Robolectric.buildActivity(PhotoViewer.class, viewerIntent).setup().get();
        // The viewer's pager has one page, for the one photo left.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.photo_viewer_viewpager)).getAdapter().getCount());

        thumbnails.getChildAt(0).performLongClick();
        ListScreen.idle();
        ListScreen.pick(ListScreen.dialog().getListView(), "Remove photo");
        assertEquals("", photoPaths(activity));
        // With no photos left, the empty photo bar's add button is shown again.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.detail_child_ib_add_empty_photo_bar).getVisibility());
    }
}
