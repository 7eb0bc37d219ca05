/*
 * Shows a registration dialog that collects an email and a password. onCreateDialog inflates the
 * layout, and setupViews binds the views and wires the Join button to attemptRegister.
 * attemptRegister ignores taps while an earlier request is still running and checks the fields
 * locally. It requires a connection, shows a loading dialog and starts RegisterManager.register
 * with a listener. The returned CommTask is kept for the running check. On success the listener
 * shows a dialog, closes this dialog and notifies the RegisterListener; on a server failure it
 * shows the server message inline in txtError.
 */
package com.belronix.rainbow.list.social;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belronix.app.RainbowDialog;
import com.belronix.connectivity.Connectivity;
import com.belronix.generic.ChakException;
import com.belronix.generic.GenericDialog;
import com.belronix.generic.LoadingDialog;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.login.datastruct.RainbowServerResponse;

import org.json.JSONObject;

public class RegisterDialogFragment extends DialogFragment
{
    public static final boolean DEBUG = false;
    public static final String TAG = RegisterDialogFragment.class.getSimpleName();

    View dialogView;
    EditText edtEmail;
    EditText edtPassword;
    TextView txtExplain;
    TextView txtError;
    Button btnRegister;
    
    CommTask commTask;
    RainbowDialog dialog;
    
    /**
     * Written by both setListener and setRegisterListener, so the later call wins. It may be null,
     * in which case no callback is made.
     */
    private RegisterListener registerListener;
    
    public void setListener(RegisterListener listener)
    {
        this.registerListener = listener;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        setCancelable(true);

        dialogView = getActivity().getLayoutInflater().inflate(R.layout.register_dialog_layout,
                                                               null);
        setupViews(dialogView);

        RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
        builder.setView(dialogView);
        builder.setTitle("Join");
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        
        return dialog;
    }
    
    public void setupViews(View parentView)
    {
        edtEmail = (EditText)parentView.findViewById(R.id.register_edt_email);
        edtPassword = (EditText)parentView.findViewById(R.id.register_edt_pwd);
        txtExplain = (TextView)parentView.findViewById(R.id.register_txt_explain);
        txtError = (TextView)parentView.findViewById(R.id.register_txt_error);

        btnRegister = (Button)parentView.findViewById(R.id.register_button);
        // The button text set in code replaces whatever the layout gives it.
        btnRegister.setText("Join");
        
        btnRegister.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                attemptRegister();
            }
        });
    }
    
    public void setRegisterListener(RegisterListener listener)
    {
        registerListener = listener;
    }
    
    /**
     * Shows the server's error inline; passing "" clears it.
     */
    public void setErrorText(String msg)
    {
        txtError.setText(msg);
    }
    
    /**
     * Runs the whole submit path: a duplicate-request guard, local checks, a connectivity check,
     * then the network request.
     */
    public void attemptRegister()
    {
        // Blocks a second submit while the earlier task still reports that it is running.
        if ((commTask != null) && commTask.isRunning())
        {
            return;
        }

        // Clears the inline server error and the field errors from the last attempt.
        setErrorText("");

        edtEmail.setError(null);
        edtPassword.setError(null);

        String email = edtEmail.getText().toString();
        String pwd = edtPassword.getText().toString();

        View focusView = null;
        boolean cancel = false;

        // The rules match the reset dialog: a password of at least 5 characters and an email
        // containing "@". The email is checked second, so focus goes to it when both fields fail.
        if (TextUtils.isEmpty(pwd))
        {
            edtPassword.setError("This field is required");
            focusView = edtPassword;
            cancel = true;
        }
        else if (pwd.length() < 5)
        {
            edtPassword.setError("Invalid password");
            focusView = edtPassword;
            cancel = true;
        }

        if (TextUtils.isEmpty(email))
        {
            edtEmail.setError("This field is required");
            focusView = edtEmail;
            cancel = true;
        }
        else if (!email.contains("@"))
        {
            edtEmail.setError("Invalid email");
            focusView = edtEmail;
            cancel = true;
        }

        if (cancel)
        {
            focusView.requestFocus();
        }
        else
        {
            // Connectivity is checked only after the fields pass, so field errors are always shown
            // first.
            if(!Connectivity.isConnected(getActivity()))
            {
                GenericDialog.showDialog(getActivity(), 
                                         TAG.concat("_NOT_CONNECTED_DIALOG"), 
                                         "Error", 
                                         "Internet connection required.");
                return;
            }

            // The listener dismisses this dialog first, whatever the reply.
            final Dialog loadingDialog = LoadingDialog.show(getActivity());
            
            // Keeping the returned task is what allows the running check at the top to work on
            // later taps.
            commTask = 
                RegisterManager.register(getActivity(), 
                                         email, 
                                         pwd,
                                         new CommTask.OnPostExecuteListener()
                {
                    public void respondOnPostExecute(JSONObject jsonResponse)
                    {
                        loadingDialog.dismiss();
                        if(jsonResponse != null)
                        {
                            RainbowServerResponse res = null;
                            try
                            {
                                res = Utils.convertJSONToServerResponse(jsonResponse);
                            }
                            catch(Exception e)
                            {
                                // A failed conversion leaves res null, so it is reported as an
                                // unrecognized response.
                                res = null;
                            }
                            finally
                            {
                                if(res != null)
                                {
                                    if(res.isSuccess())
                                    {
                                        // The confirmation is shown through the activity first,
                                        // then the form closes, then the listener is told.
                                        GenericDialog.showDialog(getActivity(), 
                                                                 TAG,
                                                                 "SUCCESS", 
                                                                 "Your email has now been registered.\n" + 
                                                                 "You may now proceed to login");
                                        
                                        dismiss();
                                        
                                        if(registerListener != null)
                                        {
                                            registerListener.onRegister();
                                        }
                                    }
                                    else
                                    {
                                        // On a server-side failure the dialog stays open and shows
                                        // the reason, so the user can correct the input and try
                                        // again.
                                        setErrorText(res.msg);
                                    }
                                }
                                else
                                {
                                    CommUtils.showUnrecognizedResponseError(getActivity(), TAG);
                                }
                            }
                        }
                        else
                        {
                            CommUtils.showNoResponseError(getActivity(), TAG);
                        }
                    }
                });
        }
    }
    
    /**
     * Called once a registration succeeds, after the dialog has been asked to close.
     */
    public interface RegisterListener
    {
        public void onRegister();
    }
}
