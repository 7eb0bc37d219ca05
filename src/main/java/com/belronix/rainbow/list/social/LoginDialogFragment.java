/*
 * Shows a cancellable login dialog with email and password fields, prefilling the email from saved
 * preferences. The login button checks the fields locally and then checks connectivity. If both
 * pass, it shows a loading dialog and starts an asynchronous login through LoginManager. Its
 * callback turns the JSON reply into a server response. On success it closes the dialog, saves the
 * email, starts message checking and notifies the listener; otherwise it shows an error dialog.
 * The commTask field is shared state that blocks a second login while one is still running.
 */
package com.belronix.rainbow.list.social;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belronix.app.RainbowDialog;
import com.belronix.connectivity.Connectivity;
import com.belronix.generic.GenericDialog;
import com.belronix.generic.LoadingDialog;
import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.login.datastruct.RainbowServerResponse;
import com.belronix.rainbow.list.managers.DeviceManager;
import com.belronix.rainbow.list.social.message.MessageChecker;

import org.json.JSONObject;

public class LoginDialogFragment extends DialogFragment {
    public static final String TAG = LoginDialogFragment.class.getSimpleName();
    public static final boolean DEBUG = false;

    RainbowDialog dialog;
    View dialogView;
    EditText edtEmail;
    EditText edtPassword;
    Button btnLogin;
    Button btnForgotPwd;
    /**
     * Holds the most recent login task; attemptLogin checks it so repeated taps do nothing while a
     * request is in flight.
     */
    CommTask commTask;

    /**
     * Receives the email that was just accepted by the server, called from the login callback
     * after the email is saved.
     */
    public interface LoginListener {
        public void onLogin(String email);
    }

    private LoginListener loginListener;

    /**
     * Assigns the same field as setLoginListener, so whichever setter is called last decides who
     * is notified.
     */
    public void setListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Lets the back button close the dialog; with setCanceledOnTouchOutside below, a tap
        // outside it closes it as well.
        setCancelable(true);

        dialogView = getActivity().getLayoutInflater().inflate(
                R.layout.login_dialog_layout, null);

        setupViews(dialogView);

        RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());

        builder.setView(dialogView);
        builder.setTitle("Login");
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    /**
     * Looks up the fields in the inflated layout, wires both buttons and prefills the email; if
     * Preferences returns null or throws, it returns early and leaves the field empty.
     */
    public void setupViews(View parentView) {
        
        edtEmail = (EditText) parentView.findViewById(R.id.login_edt_email);
        edtPassword = (EditText) parentView.findViewById(R.id.login_edt_pwd);
        btnLogin = (Button) parentView.findViewById(R.id.login_button);
        btnForgotPwd = (Button) parentView
                .findViewById(R.id.login_forgot_button);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });

        btnForgotPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPassword();
            }
        });

        boolean alreadySet = false;
        String savedEmail = null;
        try {
            savedEmail = Preferences.getEmail(getActivity());

            if( savedEmail == null ) return;
            
        } catch (Exception e) {
            return;
        } finally {
            if (alreadySet == true)
                edtEmail.setText(savedEmail);
        }
        // Reached only when a saved email was read without error.
        edtEmail.setText(savedEmail);
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public void forgotPassword() {
        PasswordResetDialog dlg = new PasswordResetDialog();
        dlg.show(getFragmentManager(), PasswordResetDialog.TAG);
    }

    public void attemptLogin() {
        
        if (commTask != null && commTask.isRunning()) return;
        
        // Clears errors from the previous attempt so only problems with the current input are
        // shown.
        edtEmail.setError(null);
        edtPassword.setError(null);

        String email = edtEmail.getText().toString();
        String pwd = edtPassword.getText().toString();

        View focusView = null;
        boolean cancel = false;

        // The password is checked before the email, so when both are invalid the email field
        // receives focus. For example, with an empty email and password "abc", both errors are
        // shown and focusView ends as edtEmail.
        if (TextUtils.isEmpty(pwd)) {
            edtPassword.setError("This field is required");
            focusView = edtPassword;
            cancel = true;
        } else if (pwd.length() < 5) {
            edtPassword.setError("Invalid password");
            focusView = edtPassword;
            cancel = true;
        }

        if (TextUtils.isEmpty(email)) {
            edtEmail.setError("This field is required");
            focusView = edtEmail;
            cancel = true;
        } else if (email.contains("@") == false) {
            edtEmail.setError("Invalid email");
            focusView = edtEmail;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
                        
            // Runs only after the fields pass, and returns before any loading dialog or request is
            // created.
            if( !Connectivity.isConnected(getActivity()) ) {
                GenericDialog
                    .showDialog(getActivity(), TAG.concat("_NOT_CONNECTED_DIALOG"),
                                "Error", "Internet connection required.")
                ;
                
                return;
            }

            // The activity is captured so the callback can still save preferences and start
            // message checks after the fragment detaches; calls that touch the fragment's UI are
            // guarded by isAdded.
            final FragmentActivity activity = getActivity();
            final Dialog loadingDialog = LoadingDialog.show(activity);
            
            commTask = LoginManager.login(activity, email, pwd,
                    new CommTask.OnPostExecuteListener() {
                        @Override
                        public void respondOnPostExecute(
                                JSONObject jsonResponse) {

                            // Dismissed first so the loading dialog closes on every outcome path
                            // below.
                            loadingDialog.dismiss();

                            // A null reply means the server gave no usable response.
                            if (jsonResponse == null) {
                                if (isAdded()) CommUtils.showNoResponseError(getActivity(),
                                        TAG);

                                return;
                            }

                            RainbowServerResponse response = null;

                            // Conversion exceptions are swallowed and leave response null, which
                            // the finally block reports as an unrecognized response.
                            try {
                                response = Utils
                                        .convertJSONToServerResponse(jsonResponse);

                            } catch (Exception e) {
                            } finally {

                                if (response != null) {

                                    if (response.isSuccess()) {

                                        if (isAdded()) dismiss();

                                        Preferences.putEmail(activity,
                                                email);
                                        
                                        MessageChecker.startCheck(activity, MessageChecker.NOTIFICATION_NO);

                                        // Device id registration with the server happens only when
                                        // a listener has been set.
                                        if (loginListener != null) {
                                            loginListener.onLogin(email);

                                            DeviceManager
                                                    .initDeviceIdOnServer(activity);
                                        }
                                    } else if (isAdded()) {
                                        // The server's type becomes the dialog title and its msg
                                        // becomes the body.
                                        GenericDialog
                                                .showDialog(getActivity(), TAG
                                                        .concat("_ERROR"),
                                                        response.type,
                                                        response.msg);
                                    }

                                } else if (isAdded()) {

                                    CommUtils.showUnrecognizedResponseError(
                                            getActivity(), TAG);
                                }
                            }
                        }
                    });
        }        
    }
}
