/*
 * Runs the social centre's account dialogs end to end over HTTP against a local backend. The flows
 * covered are registration with its local checks and the server's refusal of a taken address,
 * login with a wrong and then a right password, logout, a login whose dialog closes before the
 * answer, and a password reset by sequence. Each test makes its own Remote users, so no account is
 * shared between tests. Server answers arrive asynchronously, so results are polled with
 * App.waitUntil rather than asserted right after a click.
 */
package com.belronix.rainbow.list.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.sync.Remote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Join, log in and out, reset a password; the social centre against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void joinRefusesAShortPasswordAnAddressWithoutAtAndATakenAddressThenRegisters() throws Exception {
        // A Remote brings an address the server already knows, while unknownAddress gives one it
        // has not seen.
        Remote taken = new Remote();
        String email = Remote.unknownAddress();
        SocialCenterActivity center = App.socialCenter(App.start());

        center.findViewById(R.id.social_center_not_logged_in_btn_join).performClick();
        View join = App.dialog(center, RegisterDialogFragment.TAG);
        App.type(join, R.id.register_edt_email, email);
        App.type(join, R.id.register_edt_pwd, "abc");
        join.findViewById(R.id.register_button).performClick();
        // The three-letter password is refused before any request is made. The error is set on the
        // password field and read back through getError.
        assertEquals("Invalid password", error(join, R.id.register_edt_pwd));

        App.type(join, R.id.register_edt_email, "someone.mail.example");
        App.type(join, R.id.register_edt_pwd, "secret1");
        join.findViewById(R.id.register_button).performClick();
        // With an acceptable password, the address without "@" is the refusal reported next, on
        // the email field.
        assertEquals("Invalid email", error(join, R.id.register_edt_email));

        App.type(join, R.id.register_edt_email, taken.email);
        join.findViewById(R.id.register_button).performClick();
        TextView said = (TextView) join.findViewById(R.id.register_txt_error);
        // The taken address passes the local checks, so the refusal has to come from the server.
        // It arrives later in the dialog's error text, which is why the test waits until that text
        // is non-empty.
        App.waitUntil("the refusal", () -> said.length() > 0);
        assertEquals(taken.email + " is already registered.", said.getText().toString());

        App.type(join, R.id.register_edt_email, email);
        join.findViewById(R.id.register_button).performClick();
        assertEquals("Your email has now been registered.\nYou may now proceed to login",
                App.answer(center, RegisterDialogFragment.TAG));
        // loginCookie returns a non-empty cookie only for a working login, so this confirms the
        // account and password reached the server.
        assertTrue("the server took the account with its password", Remote.loginCookie(email, "secret1").length() > 0);
    }

    @Test
    public void loginRefusesAWrongPasswordThenLogsInAndLogsOut() throws Exception {
        Remote me = new Remote();
        SocialCenterActivity center = App.socialCenter(App.start());

        App.login(center, me.email, "wrong-password");
        // A failed login is reported in a separate fragment tagged with the login tag plus
        // "_ERROR". The login dialog stays open for another try.
        assertEquals("Incorrect e-mail or password.", App.answer(center, LoginDialogFragment.TAG + "_ERROR"));

        View login = App.dialog(center, LoginDialogFragment.TAG);
        App.type(login, R.id.login_edt_pwd, me.password);
        login.findViewById(R.id.login_button).performClick();
        // Success switches the centre to its logged-in container and stores the address in
        // preferences.
        App.waitUntil("the login status", () -> App.shown(center, R.id.social_center_logged_in_container));
        assertEquals(me.email, Preferences.getEmail(center));
        assertEquals(me.email, ((TextView) center.findViewById(R.id.social_center_logged_in_text)).getText().toString());

        center.findViewById(R.id.social_center_logged_in_logout_btn).performClick();
        App.waitUntil("the login status", () -> App.shown(center, R.id.social_center_not_logged_in_container));
    }

    @Test
    public void aLoginClosedBeforeTheServerAnswersStillLogsIn() throws Exception {
        Remote me = new Remote();
        SocialCenterActivity center = App.socialCenter(App.start());
        center.findViewById(R.id.social_center_not_logged_in_btn_login).performClick();
        DialogFragment login = App.fragment(center, LoginDialogFragment.TAG);
        View views = App.dialog(center, LoginDialogFragment.TAG);
        App.type(views, R.id.login_edt_email, me.email);
        App.type(views, R.id.login_edt_pwd, me.password);
        views.findViewById(R.id.login_button).performClick();
        // The dialog is cancelled right after the click, yet the logged-in state is still
        // expected. The answer must therefore be handled without the dialog.
        login.getDialog().cancel();

        App.waitUntil("the login status", () -> App.shown(center, R.id.social_center_logged_in_container));
        assertEquals(me.email, Preferences.getEmail(center));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSequenceAndTheNewOneLogsIn() throws Exception {
        Remote me = new Remote();
        FragmentActivity main = App.start();
        SocialCenterActivity center = App.socialCenter(main);
        center.findViewById(R.id.social_center_not_logged_in_btn_login).performClick();
        View login = App.dialog(center, LoginDialogFragment.TAG);

        login.findViewById(R.id.login_forgot_button).performClick();
        View reset = App.dialog(center, PasswordResetDialog.TAG);
        App.type(reset, R.id.pwd_reset_edt_email, me.email);
        reset.findViewById(R.id.pwd_reset_btn_request_new_seq).performClick();
        assertEquals("Reset sequence sent to " + me.email, App.answer(center, PasswordManager.TAG + "_SUCCESS"));

        // The sequence is read from the system property the server sets when issuing it. The test
        // then types it in as a user would.
        App.type(reset, R.id.pwd_reset_edt_reset_seq, backend.StandInServer.lastResetSequence(me.email));
        App.type(reset, R.id.pwd_reset_edt_pwd, "brand-new");
        reset.findViewById(R.id.pwd_reset_btn_set_new_pwd).performClick();
        assertEquals("You may now proceed to login with the new password.",
                App.answer(center, PasswordManager.TAG + "_SUCCESS"));
        // An empty cookie for the old password shows that the reset replaced it on the server.
        assertEquals("the old password is gone", "", Remote.loginCookie(me.email, me.password));
        // Closing the reset dialog leaves the login dialog, with its views still held, for the
        // final login.
        App.fragment(center, PasswordResetDialog.TAG).getDialog().cancel();

        App.type(login, R.id.login_edt_email, me.email);
        App.type(login, R.id.login_edt_pwd, "brand-new");
        login.findViewById(R.id.login_button).performClick();
        App.waitUntil("the login status", () -> App.shown(center, R.id.social_center_logged_in_container));
    }

    /**
     * String.valueOf turns a missing error into "null", so a failed assertion shows a value
     * instead of throwing a NullPointerException.
     */
    private static String error(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getError());
    }
}
