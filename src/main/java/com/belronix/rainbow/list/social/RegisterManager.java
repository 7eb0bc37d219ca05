/*
 * Starts a registration request. It wraps the email and password in a LoginInfo and sets up a POST
 * CommTask with the caller's listener. It sends the values as the form fields "email" and
 * "password", executes the task and returns it so the caller can check whether it is still
 * running.
 */
package com.belronix.rainbow.list.social;

import android.content.Context;

import com.belronix.rainbow.list.login.datastruct.LoginInfo;

import java.io.UnsupportedEncodingException;

public class RegisterManager
{
    public static final String TAG = RegisterManager.class.getSimpleName();

    public static CommTask register(Context context, 
                                    String email, 
                                    String pwd, 
                                    CommTask.OnPostExecuteListener execListener)
    {
        LoginInfo loginInfo = new LoginInfo(email, pwd);
        CommTask commTask = new CommTask(context, 
                                         "https://api.rainbowlist.example/rainbow/list/api/user_register_api.php", 
                                         execListener);
        commTask.setDoInput(true);
        commTask.setDoOutput(true);
        commTask.setRequestMethod("POST");
        
        UrlParamBuilder urlPBuilder = new UrlParamBuilder();
        urlPBuilder.addParam("email", loginInfo.email);
        urlPBuilder.addParam("password", loginInfo.pwd);
        
        String urlParams = "";
        try
        {
            urlParams = urlPBuilder.build();
        }
        catch (UnsupportedEncodingException e)
        {
            // ignore
        }
        
        commTask.execute(urlParams);
        
        return commTask;
    }
}
