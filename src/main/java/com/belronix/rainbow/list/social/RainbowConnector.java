/*
 * Makes one blocking HTTP request to a single API URL and parses the reply as JSON. The caller
 * builds an instance with a context and URL, adjusts the setters, then calls execute. Each execute
 * opens a new HttpURLConnection and applies the settings. It attaches cookies through
 * CookieMonster, writes the form body when doOutput is set, and optionally stores response
 * cookies. It then converts the reply body and disconnects. Any exception along the way makes
 * execute return null.
 */
package com.belronix.rainbow.list.social;

import android.content.Context;

import com.belronix.generic.ChakLog;

import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class RainbowConnector
{
    public static final String TAG = RainbowConnector.class.getSimpleName();
    
    public static final String REQUEST_METHOD_GET = "GET";
    public static final String REQUEST_METHOD_POST = "POST";
    /**
     * The body value passed by the no-argument execute.
     */
    public static final String NO_ARGS = "";
    private static final boolean DEBUG = false;

    /**
     * Per-instance switch, starting from DEBUG and changed by setDebug. It turns on URL logging
     * and stack traces.
     */
    private boolean debug = DEBUG;
    
    private Context context;
    private String apiUrl = "";
    
    /**
     * Reassigned on each execute, so one instance should run one request at a time.
     */
    URL url;
    HttpURLConnection connection = null;

    private String method  = REQUEST_METHOD_GET;
    private boolean doInput = true;
    private boolean doOutput = false;
    /**
     * Both timeouts are in milliseconds, so the default 6000 is six seconds.
     */
    private int readTimeOut = 6000;
    private int connectionTimeOut = 6000;
    /**
     * Response cookies are read only after setToEatCookie(true).
     */
    private boolean enableEatCookie = false;
      
    public RainbowConnector(Context context, String apiUrl)
    {
        this.apiUrl = apiUrl;
        this.context = context;
    }
    
    /**
     * Blocks until the reply is read or an error occurs. It returns the parsed JSON, or null when
     * there is no usable reply.
     */
    public JSONObject execute(String urlParams)
    {
        JSONObject jsonResponse = null;
        
        if(debug)
        {
            ChakLog.d(TAG, "API URL: " + apiUrl);
            // Parameters may carry credentials, so only their length is logged
            ChakLog.d(TAG, "URLParam length: " + (urlParams == null ? 0 : urlParams.length()));
        }
        
        try
        {
            url = new URL(apiUrl);
            connection = (HttpURLConnection)url.openConnection();
            connection.setReadTimeout(readTimeOut);
            connection.setConnectTimeout(connectionTimeOut);
            connection.setDoOutput(doOutput);
            connection.setRequestMethod(method);
            // The body is sent as form-encoded key/value pairs.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            
            connection.addRequestProperty("Accept-Encoding", "gzip");
            
            /*
             * Setting a fixed streaming length when the request body size is
             * known avoids buffering the whole body in memory.
             */
            if(urlParams != NO_ARGS)
            {
                // The length is counted in bytes, so "email=a%40b.c" gives 13.
                connection.setFixedLengthStreamingMode(urlParams.getBytes().length); 
            }
            
            // Cookies are attached before connect, because request headers cannot be changed once
            // the connection is open.
            CookieMonster.giveCookie(context, connection);
            
            connection.connect();
            
            // The body is written only when doOutput is set. The writer is flushed before the
            // stream closes so that all buffered characters are sent.
            if(doOutput)
            {
                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(urlParams);
                writer.flush();
                os.close();
            }

            if(enableEatCookie)
            {
                CookieMonster.eatCookie(context, connection);
            }
            
            // HttpURLConnection throws here for error status codes, and that exception lands in
            // the catch below, so execute returns null.
            InputStream response = connection.getInputStream();
            if(response != null)
            {
                jsonResponse = Utils.convertInputStreamToJson(response, debug);
            }
        }
        catch (Exception e)
        {
            if(debug)
            {
                e.printStackTrace();
            }
        }
        finally
        {
            // Disconnects on both the success and the failure path.
            if(connection != null)
            {
                connection.disconnect();
            }
        }
        
        return jsonResponse;
    }
    
    public JSONObject execute()
    {
        return execute(NO_ARGS);
    }

    public void setRequestMethod(String method)
    {
        this.method = method;
    }

    public void setDoInput(boolean doInput)
    {
        this.doInput = doInput;
    }
    
    public void setDoOutput(boolean doOutput)
    {
        this.doOutput = doOutput;
    }
    
    public void setReadTimeOut(int timeInMilliSec)
    {
        this.readTimeOut = timeInMilliSec;
    }
    
    public void setConnectionTimeOut(int timeInMilliSec)
    {
        this.connectionTimeOut = timeInMilliSec;
    }
    
    public void setDebug(boolean debug)
    {
        this.debug = debug;
    }
    
    public void setToEatCookie(boolean eat)
    {
        this.enableEatCookie = eat; 
    }
    
    /**
     * Shorthand for a POST request that writes a body and reads the reply.
     */
    public void setInputOutputPost()
    {
        setDoInput(true);
        setDoOutput(true);
        setRequestMethod(REQUEST_METHOD_POST);
    }
}
