/*
 * Sends the two password-reset requests: one asks the server to send a reset sequence for an
 * email, and the other submits a new password together with that sequence. Each method shows a
 * loading dialog and builds a listener that dismisses it and sorts the JSON reply. It then sets up
 * a POST CommTask, encodes form parameters with UrlParamBuilder and executes the task. In the
 * listener, a null reply, a reply that won't convert to a RainbowServerResponse, a failure flag
 * and a success each lead to a different dialog. No state is kept between calls.
 */
package com.belronix.rainbow.list.social;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;

import com.belronix.generic.ChakException;
import com.belronix.generic.ChakLog;
import com.belronix.generic.GenericDialog;
import com.belronix.generic.LoadingDialog;
import com.belronix.rainbow.list.login.datastruct.RainbowServerResponse;

import org.json.JSONObject;

public class PasswordManager
{
    /**
     * Used as the log tag and as the prefix of dialog tags, so the success dialog is tagged
     * "PasswordManager_SUCCESS".
     */
    public static final String TAG = PasswordManager.class.getSimpleName();
    
    /**
     * Returns as soon as the task is started. The outcome reaches the user only through the
     * dialogs raised in the listener, all shown on the given activity.
     */
    public static void requestResetSeq(final FragmentActivity activity, final String email)
    {
        ChakLog.d(TAG, "requestResetSeq");
        
        // The listener dismisses this dialog before it does anything else, so it closes on every
        // reply path, including a null reply.
        final Dialog loadingDialog = LoadingDialog.show(activity);
        CommTask.OnPostExecuteListener execListener = new CommTask.OnPostExecuteListener()
        {
            public void respondOnPostExecute(JSONObject jsonResponse)
            {
                ChakLog.d(TAG, "requestResetSeq::onPostExecute()");
                loadingDialog.dismiss();
                // A null reply is reported as no response at all, which is kept apart from a reply
                // the code cannot interpret.
                if(jsonResponse != null)
                {
                    RainbowServerResponse res = null;
                    // A conversion exception is swallowed and leaves res null, so the finally
                    // block reports an unrecognized response instead of letting the error escape
                    // the listener.
                    try
                    {
                        res = Utils.convertJSONToServerResponse(jsonResponse);
                    }
                    catch(Exception e)
                    {
                        // do nothing
                    }
                    finally
                    {
                        if(res != null)
                        {
                            if(res.isSuccess())
                            {
                                // The confirmation names the email the request was made for, which
                                // is captured from the method argument.
                                GenericDialog.showDialog(activity, 
                                                         TAG.concat("_SUCCESS"),
                                                         "SUCCESS", 
                                                         "Reset sequence sent to " + email);
                            }
                            else
                            {
                                // On a server-side failure the server's own message is shown as it
                                // is.
                                GenericDialog.showDialog(activity, 
                                                         TAG.concat("_ERROR"),
                                                         "ERROR", 
                                                         res.msg);
                            }
                        }
                        else
                        {
                            CommUtils.showUnrecognizedResponseError(activity, TAG);
                        }
                    }
                }
                else
                {
                    CommUtils.showNoResponseError(activity, TAG);
                }
            }
        };

        // Input, output and POST are all set so that the encoded parameters are sent as the
        // request body.
        CommTask commTask = new CommTask(activity, 
                                         "https://api.rainbowlist.example/rainbow/list/api/password_request_seq_api.php", 
                                         execListener);
        commTask.setDoInput(true);
        commTask.setDoOutput(true);
        commTask.setRequestMethod("POST");
        
        UrlParamBuilder urlPBuilder = new UrlParamBuilder();
        urlPBuilder.addParam("email", email);
        
        String urlParams = "";
        try
        {
            urlParams = urlPBuilder.build();
        }
        catch (Exception e)
        {
            // Any encoding failure becomes a ChakException that names this method, and the task is
            // never executed.
            throw new ChakException("requestResetSeq " + "urlparam build error");
        }
        
        commTask.execute(urlParams);
    }
    
    /**
     * Follows the same flow as requestResetSeq, but sends three parameters and shows a different
     * success text. It writes no debug log.
     */
    public static void resetPassword(final FragmentActivity activity, 
                                     final String email, 
                                     final String pwd, 
                                     final String resetSeq)
    {
        final Dialog loadingDialog = LoadingDialog.show(activity);
        CommTask.OnPostExecuteListener execListener = new CommTask.OnPostExecuteListener()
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
                        // do nothing
                    }
                    finally
                    {
                        if(res != null)
                        {
                            if(res.isSuccess())
                            {
                                GenericDialog.showDialog(activity, 
                                                         TAG.concat("_SUCCESS"),
                                                         "RESET SUCCESS", 
                                                         "You may now proceed to login with the " +
                                                         "new password.");
                            }
                            else
                            {
                                GenericDialog.showDialog(activity, 
                                                         TAG.concat("_ERROR"),
                                                         "ERROR", 
                                                         res.msg);
                            }
                        }
                        else
                        {
                            CommUtils.showUnrecognizedResponseError(activity, TAG);
                        }
                        
                    }
                }
                else
                {
                    CommUtils.showNoResponseError(activity, TAG);
                }
            }
        };

        CommTask commTask = new CommTask(activity, 
                                         "https://api.rainbowlist.example/rainbow/list/api/password_reset_api.php", 
                                         execListener);
        commTask.setDoInput(true);
        commTask.setDoOutput(true);
        commTask.setRequestMethod("POST");
        
        // The keys "email", "reset_seq" and "new_pwd" are the form field names sent to the server.
        UrlParamBuilder urlPBuilder = new UrlParamBuilder();
        urlPBuilder.addParam("email", email);
        urlPBuilder.addParam("reset_seq", resetSeq);
        urlPBuilder.addParam("new_pwd", pwd);
        
        String urlParams = "";
        try
        {
            urlParams = urlPBuilder.build();
        }
        catch (Exception e)
        {
            throw new ChakException("resetPassword " + "urlparam build error");
        }
        
        commTask.execute(urlParams);
    }
}
