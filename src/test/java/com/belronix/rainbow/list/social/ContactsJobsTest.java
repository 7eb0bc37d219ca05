/*
 * Drives the social centre under Robolectric with server accounts made through Remote, and checks
 * the contacts and master tables behind ResolverInterface as well as the text on screen. The first
 * test takes one add-contact field through three cases in a fixed order: logged out, a registered
 * address, then an unregistered one. The second test builds a shared, accepted list entirely
 * through server calls. It then checks that the list's share dialog shows the member and that the
 * master row's users column names them.
 */
package com.belronix.rainbow.list.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TabHost;
import android.widget.TextView;

import com.belronix.rainbow.list.AppStart;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.sync.Remote;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The social centre's Contacts tab, and the members of a shared list in the share dialog. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

    @Test
    public void addByAddressNeedsALoginAddsAKnownUserAndOffersToInviteAnUnknownOne() throws Exception {
        // me and friend are registered accounts, while stranger is an address from
        // Remote.unknownAddress that the add step treats as unregistered.
        Remote me = new Remote();
        Remote friend = new Remote();
        String stranger = Remote.unknownAddress();
        SocialCenterActivity center = App.socialCenter(App.start());
        // the Contacts tab's click (Robolectric's TabHost keeps no indicator views to click)
        ((TabHost) center.findViewById(android.R.id.tabhost)).setCurrentTab(SocialCenterActivity.TAB_CONTACTS);

        // Before any login the add is refused with the login-required answer and nothing is
        // stored, so the later check for exactly one contact also shows this attempt left no row.
        add(center, friend.email);
        assertEquals("Login required", App.answer(center, ContactsFragment.TAG + "_ERROR_LOGIN_REQUIRED"));
        assertEquals(Collections.emptyList(), contacts());

        // After login the same field adds the friend. Both the provider row and the screen row
        // appear asynchronously, so each gets its own wait.
        App.login(center, me.email, me.password);
        add(center, friend.email);
        App.waitUntil("the contact", () -> contacts().equals(List.of(friend.email)));
        App.waitUntil("the contact row", () -> AppStart.screenText(center).contains(friend.email + "\n"));

        add(center, stranger);
        // ProgressDialog is itself an AlertDialog, so it is excluded; otherwise the spinner shown
        // while the server is asked could be taken for the invite question.
        App.waitUntil("the invite question", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog invite = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppStart.screenText(center),
                AppStart.screenText(center).contains(stranger + " is not a registered user.\nWould you like to invite them?"));
        // Confirming starts an activity whose EXTRA_INTENT, as a chooser carries it, is the send
        // intent; its first EXTRA_EMAIL recipient must be the stranger.
        invite.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        Intent mail = shadowOf(center).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(stranger, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Inviting does not make the stranger a contact, so the table still holds only the friend.
        assertEquals(List.of(friend.email), contacts());
    }

    @Test
    public void theShareDialogListsTheMembersOfASharedList() throws Exception {
        Remote me = new Remote();
        Remote friend = new Remote();
        FragmentActivity main = App.start();
        App.login(App.socialCenter(main), me.email, me.password);
        // The list's uid is read back from the master table by name, so the server share targets
        // the row the app created.
        String list = App.newList(main);
        String uid = App.column(ResolverInterface.getUriOfMaster(), "list_uid", "name = ?", list).get(0);
        me.post("list_share_api.php", "list_uid", uid, "sharee", friend.email, "list_name", list);
        // Taking the first message is enough because the friend's account is new and this
        // invitation is its only message.
        JSONObject invitation = friend.post("msg_sync_api.php", "filter_ids", "").getJSONArray("data").getJSONObject(0);
        friend.post("list_accept_api.php", "accept_ids", invitation.getString("msg_id"));

        App.openList(main, list);
        main.findViewById(R.id.detail_list_ib_share).performClick();
        App.dialog(main, ShareListDialog.TAG);
        // The wait relies on the member row's text being the address followed by its Remove
        // button.
        App.waitUntil("the members", () -> AppStart.screenText(main).contains(friend.email + "\nRemove\n"));
        // Each member address is stored in the users column followed by a semicolon, here a single
        // member.
        assertEquals(List.of(friend.email + ";"), App.column(ResolverInterface.getUriOfMaster(), "users", "list_uid = ?", uid));
    }

    /**
     * Types the address and clicks add; the outcome arrives asynchronously, so callers either wait
     * for it or read an answer.
     */
    private static void add(SocialCenterActivity center, String email) {
        ((TextView) center.findViewById(R.id.social_center_add_contact)).setText(email);
        center.findViewById(R.id.social_center_contact_add_button).performClick();
    }

    /**
     * Contact names from the contacts table, with no selection, in the order the provider returns
     * them.
     */
    private static List<String> contacts() {
        return App.column(ResolverInterface.getUriOfContacts(), "name", null);
    }
}
