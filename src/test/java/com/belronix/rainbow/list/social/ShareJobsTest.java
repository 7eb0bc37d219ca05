/*
 * Shares lists through the app's dialogs and checks the result locally and on the server. The path
 * is the list screen's share button, then ShareListDialog once the login is known, then
 * ShareListContactDialog, where contacts are picked or addresses typed. The first test shares with
 * a picked contact and a typed address at once. It checks the invitations, the upload after sync
 * is bound, the invitee's download, and the acceptance shown back in the social centre. The second
 * test shares two lists, is stopped at the third by a limit toast and an upgrade dialog, and gets
 * through once an unlocker package is installed.
 */
package com.belronix.rainbow.list.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.belronix.marketing.UpgradeAdvocateDialog;
import com.belronix.rainbow.list.AppStart;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.sync.Remote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Share a list with other users from the list screen; the invitation, the upload, the decision, the limit. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    /**
     * Runs even after a failure, so the sync service bound in a test is always released.
     */
    @After
    public void stopSync() {
        AppStart.unbindSyncService();
    }

    @Test
    public void sharingWithAPickedContactAndATypedAddressInvitesBothAndUploadsTheItems() throws Exception {
        Remote me = new Remote();
        Remote friend = new Remote();
        Remote other = new Remote();
        FragmentActivity main = App.start();
        SocialCenterActivity center = App.socialCenter(main);
        App.login(center, me.email, me.password);
        ((TabHost) center.findViewById(android.R.id.tabhost)).setCurrentTab(SocialCenterActivity.TAB_CONTACTS);
        ((TextView) center.findViewById(R.id.social_center_add_contact)).setText(friend.email);
        center.findViewById(R.id.social_center_contact_add_button).performClick();
        App.waitUntil("the contact", () -> !App.column(ResolverInterface.getUriOfContacts(), "name", null).isEmpty());
        // Back closes the social centre so the list screens are in front again.
        center.onBackPressed();

        String list = App.newList(main, "Cake", "Candles", "Balloons");
        App.openList(main, list);
        View pick = openContactDialog(main);
        ListView contacts = (ListView) pick.findViewById(R.id.share_list_contact_list_view);
        App.waitUntil("the contacts", () -> contacts.getChildCount() == 1);
        // Clicking the single row selects the friend; with the typed address, the one Share click
        // invites two users, as the toast's count of 2 confirms.
        contacts.getChildAt(0).performClick();
        App.type(pick, R.id.share_list_contact_edt_email, other.email);
        pick.findViewById(R.id.share_list_contact_btn_share).performClick();
        App.waitUntil("the invitations", () -> "List shared with 2 user(s).".equals(ShadowToast.getTextOfLatestToast()));

        String uid = App.column(ResolverInterface.getUriOfMaster(), "list_uid", "name = ?", list).get(0);
        // The users column names every recipient followed by a semicolon, the picked contact
        // before the typed address.
        assertEquals(List.of(friend.email + ";" + other.email + ";"),
                App.column(ResolverInterface.getUriOfMaster(), "users", "list_uid = ?", uid));
        assertEquals(List.of("1"), App.column(ResolverInterface.getUriOfMaster(), "share_stat", "list_uid = ?", uid));
        // Each invitee's first message is the invitation, since their accounts are new: type
        // SHARED, sent by me, the list name in msg, and the local uid.
        for (Remote invited : List.of(friend, other)) {
            JSONObject invitation = invited.post("msg_sync_api.php", "filter_ids", "").getJSONArray("data").getJSONObject(0);
            assertEquals("SHARED", invitation.getString("msg_type"));
            assertEquals(me.email, invitation.getString("sender"));
            assertEquals(list, invitation.getString("msg"));
            assertEquals(uid, invitation.getString("list_uid"));
        }

        // Sync is bound only after the share, and the initial upload counts as done when no detail
        // row of the list still has upload_flag 1.
        AppStart.bindSyncService();
        App.waitUntil("the initial upload", () -> App.column(ResolverInterface.getUriOfDetails(), "item_id",
                "list_uid = ? and upload_flag = 1", uid).isEmpty());
        JSONObject invitation = friend.post("msg_sync_api.php", "filter_ids", "").getJSONArray("data").getJSONObject(0);
        friend.post("list_accept_api.php", "accept_ids", invitation.getString("msg_id"));
        // The friend accepts and downloads. Both name lists are sorted before comparing because
        // neither side's order is asserted, and equal lists show all three items reached the
        // invitee.
        JSONArray delivered = friend.post("list_sync_download_api.php", "sync_stat", "0").getJSONArray("MSG");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < delivered.length(); i++) {
            names.add(delivered.getJSONObject(i).getString("item_name"));
        }
        Collections.sort(names);
        List<String> mine = App.column(ResolverInterface.getUriOfDetails(), "item_name", "list_uid = ?", uid);
        Collections.sort(mine);
        assertEquals(List.of("Balloons", "Cake", "Candles"), mine);
        assertEquals(mine, names);

        // Opening the centre makes its Messages tab fetch the friend's acceptance into the
        // messages table.
        App.socialCenter(main);   // its Messages tab fetches the news
        App.waitUntil("the decision", () -> App.column(ResolverInterface.getUriOfMessages(), "msg_type", null)
                .equals(List.of("DECIDED_ACCEPTED")));
        // Robolectric tells no observer of messages/status/... of a change to messages/ (Android does): reopened, it shows
        assertTrue(AppStart.screenText(App.socialCenter(main))
                .contains(friend.email + " accepts your request to share \"" + list + "\"\nRemove\n"));
    }

    @Test
    public void aThirdSharedListNeedsProAndTheUnlockerLetsItThrough() throws Exception {
        // Shows that two shared lists are allowed, that a third is blocked with a toast and an
        // upgrade dialog and no share dialog, and that installing the unlocker package lifts the
        // limit.
        Remote me = new Remote();
        Remote friend = new Remote();
        FragmentActivity main = App.start();
        App.login(App.socialCenter(main), me.email, me.password);
        String first = App.newList(main);
        String second = App.newList(main);
        String third = App.newList(main);
        shareTyped(main, first, friend.email);
        shareTyped(main, second, friend.email);

        App.openList(main, third);
        main.findViewById(R.id.detail_list_ib_share).performClick();
        // The expected toast text is matched exactly, including its double space.
        assertEquals("Sharing of more than 2  lists is not supported.", ShadowToast.getTextOfLatestToast());
        ((AlertDialog) App.fragment(main, UpgradeAdvocateDialog.TAG).getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the upgrade dialog's negative button no share dialog fragment exists, so the limit
        // stopped the share before the dialog was shown.
        assertNull(App.fragment(main, ShareListDialog.TAG));

        // A PackageInfo carrying only this package name, installed in the shadow package manager,
        // is enough for the third share to go through.
        PackageInfo unlocker = new PackageInfo();
        unlocker.packageName = "com.belronix.rainbow.list.unlocker";
        shadowOf(main.getPackageManager()).installPackage(unlocker);
        // Back leaves the third list so that shareTyped can open it again from the list of lists.
        main.onBackPressed();
        shareTyped(main, third, friend.email);
        // Three invitations in the friend's feed and three master rows with share_stat 1 show the
        // third share counted like the others.
        assertEquals(3, friend.post("msg_sync_api.php", "filter_ids", "").getJSONArray("data").length());
        assertEquals(3, App.column(ResolverInterface.getUriOfMaster(), "name", "share_stat = 1").size());
    }

    /** From the list of lists: opens the list, shares it with the typed address, and goes back. */
    private static void shareTyped(FragmentActivity main, String list, String email) {
        App.openList(main, list);
        View pick = openContactDialog(main);
        App.type(pick, R.id.share_list_contact_edt_email, email);
        pick.findViewById(R.id.share_list_contact_btn_share).performClick();
        // The contact dialog closing marks the share as done, after which the master row's users
        // column must contain the address.
        App.waitUntil("the invitation", () -> App.fragment(main, ShareListContactDialog.TAG) == null);
        assertTrue(App.column(ResolverInterface.getUriOfMaster(), "users", "name = ?", list).get(0).contains(email));
        // The share dialog stays open after the contact dialog closes, so it is cancelled, then
        // Back and an idle main looper return to the list of lists for the next call.
        App.fragment(main, ShareListDialog.TAG).getDialog().cancel();
        main.onBackPressed();
        App.idle();
    }

    /** The list screen's share button, then the share dialog's Share button once it knows the user is logged in. */
    private static View openContactDialog(FragmentActivity main) {
        main.findViewById(R.id.detail_list_ib_share).performClick();
        View share = App.dialog(main, ShareListDialog.TAG);
        // isShown is true only when the container and all its ancestors are visible, so the wait
        // also covers the dialog itself being laid out.
        App.waitUntil("the login status", () -> share.findViewById(R.id.share_list_signed_in_container).isShown());
        share.findViewById(R.id.share_list_btn_share).performClick();
        return App.dialog(main, ShareListContactDialog.TAG);
    }
}
