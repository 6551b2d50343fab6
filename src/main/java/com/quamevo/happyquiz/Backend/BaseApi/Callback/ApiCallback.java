/*
 * Turns each Retrofit reply wrapped in ApiModel into calls on three hooks that a subclass
 * overrides: Success, Failure and Finish. A reply whose code parses to 0 goes to Success and then
 * Finish(true). A non-zero code, an unreadable reply or a transport error becomes an ApiError and
 * goes to Failure and then Finish(false). When the model has no message, the raw body is searched
 * for a "message" entry.
 */
package com.quamevo.happyquiz.Backend.BaseApi.Callback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.quamevo.happyquiz.Backend.BaseApi.ApiModel;
import com.quamevo.happyquiz.Helper.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 调用API后的数据返回类
 */
public abstract class ApiCallback<T> implements Callback<ApiModel<T>> {

    /**
     * Local failure codes written into ApiError.code. In success(), ApiError.code holds the
     * server's own non-zero code instead, so the same number can come from either source.
     */
    public final static int API_RETURN_ERROR = 0;
    public final static int API_RETROFIT_NULL = 1;
    public final static int API_RETROFIT_ERROR = 2;
    public final static int API_NETWORK_ERROR = 3;
    public final static int API_EXCEPTION_ERROR = 4;
    public final static int API_AGAIN_ERROR = 5;
    public final static int INNER_ERROR = 6;
    public final static int SERVER_MAINTENANCE = 7;

    /**
     * Static, so one value serves every callback. It stays null until setContext is called.
     */
    public static Context context;

    public static void setContext(Context c) {
        context = c;
    }

    /**
     * getError also parses a failed response body into this class, so the JSON field names must
     * match code and message.
     */
    public static class ApiError {
        public int code;
        public String message;
        public boolean doAgain = false;

    }

    private static final String TAG = ApiCallback.class.getSimpleName();

    /**
     * Default no-op hooks. Finish follows Success with true or Failure with false, so it runs
     * after either outcome.
     */
    public void Success(T result, final Response response) {
    }

    public void Failure(ApiError apiError) {
    }

    public void Finish(boolean on) {
    }

    /**
     * Example: code "0" gives Success then Finish(true). Code "12" with message "x" gives Failure
     * with code 12 and "x". Code "12" with an empty message takes the message from the raw body
     * when it has one.
     */
    @Override
    public void success(ApiModel<T> tApiModel, Response response) {

        boolean succeeded = false;
        try {
            // A null model or a non-numeric code throws here and lands in the catch below.
            // An exception thrown by Success or Finish(true) is not an API error: the catch
            // throws it on, so Failure and Finish(false) never run after a Success.
            if (Integer.parseInt(tApiModel.code) == 0) {

                succeeded = true;
                Success(tApiModel.result, response);
                Finish(true);
            } else {
                ApiError error = new ApiError();
                error.code = Integer.parseInt(tApiModel.code);
                error.message = tApiModel.message;
                if (AppUtils.isEmptyString(error.message)){

                    // no message in the model, take it from the raw response body
                    String message = parsingError(getBody(response), "message");
                    // An empty result from parsingError keeps the model's empty message, so
                    // Failure can still receive an empty or null message.
                    if (message != null && !message.isEmpty()){
                        error.message = message;
                    }
                    Failure(error);
                    Finish(false);
                }else {
                    Failure(error);
                    Finish(false);
                }
            }
        } catch (Exception e) {
            if (succeeded) throw e;
            ApiError error = new ApiError();
            // Reached by a null model or a non-numeric code. For code "abc" the message is the
            // NumberFormatException's 'For input string: "abc"'.
            error.code = INNER_ERROR;
            error.message = e.getMessage();
            Failure(error);
            Finish(false);
        }

    }

    /**
     * Joins the body's lines with the line breaks dropped. Returns "" when there is no body. A
     * read error is printed, and the text read so far is returned.
     */
    public static String getBody(Response response) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br;
        try {

            if (response.getBody() == null) return "";
            br = new BufferedReader(new InputStreamReader(response.getBody().in()));
            String readLine;

            try {
                while ((readLine = br.readLine()) != null) {
                    sb.append(readLine);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                br.close();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    public void failure(RetrofitError error) {
        Log.d(TAG, "failure");

        if (error.getMessage() != null) {

            if (error.getMessage().contains("503 Service Unavailable")) {
                ApiError apiError = new ApiError();
                apiError.code = SERVER_MAINTENANCE;
                apiError.message = "Server maintenance error";
                Failure(apiError);
                Finish(false);
                return;
            }
        }

        if (error.toString().contains("java.io.EOFException")) {
            ApiError apiError = new ApiError();
            apiError.code = ApiCallback.API_AGAIN_ERROR;
            apiError.message = "java.io.EOFException";
            Failure(apiError);
            Finish(false);

        } else if (error.toString().contains("com.google.gson.JsonSyntaxException")) {
            ApiError apiError = new ApiError();
            apiError.code = ApiCallback.API_RETROFIT_ERROR;
            apiError.message = "Please check network";
            Failure(apiError);
            Finish(false);
        } else {
            Failure(getError(error));
            Finish(false);
        }
    }

    /**
     * A null parse becomes API_RETROFIT_ERROR with the error's message. An empty message replaces
     * both fields, so a body of {"code":9} ends as code 2 with error.toString(). Any exception
     * here gives API_EXCEPTION_ERROR.
     */
    private static ApiError getError(RetrofitError error) {
        ApiError err = new ApiError();
        try {
            if (error != null) {
                err = (ApiError) error.getBodyAs(ApiError.class);
            } else {
                err.code = API_RETROFIT_NULL;
                err.message = "Api Retrofit error";
            }
            if (err == null) {
                err = new ApiError();
                err.code = API_RETROFIT_ERROR;
                err.message = error.getMessage();
            }
            if (error != null) {
                if (AppUtils.isEmptyString(err.message)) {
                    err.code = API_RETROFIT_ERROR;
                    err.message = error.toString();
                }
            }
        } catch (Exception e) {
            err = new ApiError();
            err.code = API_EXCEPTION_ERROR;
            err.message = "Callback exception error";
        }
        return err;
    }

    /**
     * Also returns false when context was never set, because the call on the null context throws
     * inside the same catch.
     */
    private static boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Mobile is tried first, and CONNECTING counts as online. A null NetworkInfo throws,
            // which gives false.
            NetworkInfo.State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            if (mobile != null && (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING)) {
                return true;
            } else {
                NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                if (wifi != null) {
                    return wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING;
                }
            }
        } catch (NullPointerException nex) {
            return false;
        }
        return false;
    }

    /**
     * Looks up key in two passes and returns "" when neither finds it. {"message":"Bad"} fails the
     * first pass, and the second pass returns "Bad". {"message":{"a":"x"}} gives "x" in the first
     * pass, which the second pass replaces with the object's JSON text.
     */
    private String parsingError(String jsonString, String key){

        String value =  "";

        try {
            // First pass treats the key's value as an object and keeps the value of the last key
            // its iterator yields.
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject codeObject = jsonObject.getJSONObject(key);
            Iterator<String> keys = codeObject.keys();

            while(keys.hasNext()){

                String idx = keys.next();
                value =  codeObject.get(idx).toString();
            }

        } catch (JSONException e) {
            Log.d(TAG, "JSONException->"+e.getMessage());
            Log.d(TAG, "JSONException->"+jsonString);
        }

        // Second pass reparses the text and, when the key exists, overwrites value with that
        // entry's string form.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            value =  jsonObject.get(key).toString();
        } catch (JSONException e) {
            Log.d(TAG, "JSONException->"+e.getMessage());
            Log.d(TAG, "JSONException->"+jsonString);
        }

        return value;
    }


}
