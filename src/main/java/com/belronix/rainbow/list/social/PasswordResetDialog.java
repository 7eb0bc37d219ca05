/*
 * Shows a dialog where the user can request a reset sequence and then set a new password with it.
 * onCreateDialog inflates the layout and calls setupViews, which binds the three fields, fills in
 * a stored email and wires both buttons. It then wraps the view in a cancelable RainbowDialog.
 * Each button first checks the input locally and marks any bad field with an error. Only when
 * every check passes does it call the matching PasswordManager method, which handles the network
 * and result dialogs.
 */
package com.belronix.rainbow.list.social;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belronix.app.RainbowDialog;
import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.R;

public class PasswordResetDialog extends DialogFragment
{
    public static final boolean DEBUG = false;
    public static final String TAG = PasswordResetDialog.class.getSimpleName();

    View dialogView;
    EditText edtEmail;
    EditText edtPassword;
    EditText edtResetSeq;
    Button btnSet;
    Button btnRequest;
    
    CommTask commTask;
    /**
     * Holds the dialog created in onCreateDialog.
     */
    RainbowDialog dialog;
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The dialog can be closed with back and, through setCanceledOnTouchOutside below, also by
        // touching outside it.
        setCancelable(true);

        dialogView = getActivity().getLayoutInflater().inflate(R.layout.password_reset_dialog,
                                                               null);
        setupViews(dialogView);

        RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
        builder.setView(dialogView);
        builder.setTitle("Reset password");
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        
        return dialog;
    }
    
    /**
     * Must run before resetPwd or requestResetSeq, because both read the field references assigned
     * here.
     */
    public void setupViews(View parentView)
    {
        edtEmail = (EditText)parentView.findViewById(R.id.pwd_reset_edt_email);
        edtPassword = (EditText)parentView.findViewById(R.id.pwd_reset_edt_pwd);
        edtResetSeq = (EditText)parentView.findViewById(R.id.pwd_reset_edt_reset_seq);
        
        String email = null;
        // Fills in the stored email when there is one. Any exception from Preferences leaves email
        // null, and the field stays empty.
        try
        {
            email = Preferences.getEmail(getActivity());
        }
        catch(Exception e)
        {
            // Do nothing
        }
        finally
        {
            if(email != null)
            {
                edtEmail.setText(email);
            }
        }
        
        btnSet = (Button)parentView.findViewById(R.id.pwd_reset_btn_set_new_pwd);
        btnRequest = (Button)parentView.findViewById(R.id.pwd_reset_btn_request_new_seq);

        btnSet.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                resetPwd();
            }
        });
        
        btnRequest.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                requestResetSeq();
            }
        });
    }
    
    /**
     * Removes errors left from the last attempt, so only the errors of the current check are
     * shown.
     */
    public void clearErrors()
    {
        edtPassword.setError(null);
        edtEmail.setError(null);
        edtResetSeq.setError(null);
    }
    
    /**
     * Checks the fields in the order password, email, sequence and marks every one that fails, so
     * focusView ends on the last failing field. For example, an empty password with the email
     * "abc" marks both and moves focus to the email field; if the sequence is also empty, focus
     * moves to the sequence field.
     */
    public void resetPwd()
    {
        clearErrors();
        
        String email = edtEmail.getText().toString();
        String pwd = edtPassword.getText().toString();
        String resetSeq = edtResetSeq.getText().toString();
        
        View focusView = null;
        boolean cancel = false;
        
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

        if (TextUtils.isEmpty(resetSeq))
        {
            edtResetSeq.setError("This field is required");
            focusView = edtResetSeq;
            cancel = true;
        }

        // focusView is non-null here, because every branch that sets cancel also sets focusView.
        if (cancel)
        {
            focusView.requestFocus();
        }
        else
        {
            PasswordManager.resetPassword(getActivity(), 
                                          email, 
                                          pwd, 
                                          resetSeq);
        }
    }
    
    /**
     * Only the email is checked, so when the check fails focus always goes to the email field.
     */
    public void requestResetSeq()
    {
        clearErrors();
        
        String email = edtEmail.getText().toString();
        boolean cancel = false;

        if (TextUtils.isEmpty(email))
        {
            edtEmail.setError("This field is required");
            cancel = true;
        }
        else if (!email.contains("@"))
        {
            edtEmail.setError("Invalid email");
            cancel = true;
        }

        if (cancel)
        {
            edtEmail.requestFocus();
        }
        else
        {
            PasswordManager.requestResetSeq(getActivity(), email);
        }
    }

}
