/*
 * A settings screen built from a preference XML. The help and notice entries open their screens,
 * the developer entry opens a mail intent, and a version entry shows the app's version code. Three
 * checkboxes, usePush, usePushToss and usePushEtc, are combined into one push code stored with
 * QuizPrefs.setPushEnable: 1 for both kinds, 2 for toss only, 3 for etc only and 0 for none. Each
 * checkbox listener stores the code and then calls sendPushToken. That method reads the code back
 * into its request, so the store has to happen before the send.
 */
package com.quamevo.happyquiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.quamevo.happyquiz.Backend.BaseApi.ApiClient;
import com.quamevo.happyquiz.Backend.BaseApi.Callback.ApiCallback;
import com.quamevo.happyquiz.Helper.AppUtils;
import com.quamevo.happyquiz.Helper.QuizPrefs;
import com.quamevo.happyquiz.Helper.UserIdHelper;
import com.quamevo.happyquiz.Model.Request.QuizPushSetRequest;

import java.util.List;

import retrofit.client.Response;

public class SettingActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {

    /**
     * The default shared preferences are the store the PreferenceActivity checkboxes save to. The
     * listeners read it to learn the state of the checkboxes that did not change.
     */
    SharedPreferences preferences;
    Preference pushPreference;
    Preference helpPreference;
    Preference noticePreference;
    Preference developerPreference;
    Preference versionPreference;

    /**
     * Reports the user id, token and push-enable code after a push setting changes. A failure
     * shows the returned message as a toast; a success result is cast to List and passed to an
     * empty handler.
     */
    void sendPushToken(String token) {
        // The request is filled from stored values at send time. The user id is the stored email
        // passed through UserIdHelper.encode, and the push flag is whatever code the calling
        // listener has just saved.
        QuizPushSetRequest req = new QuizPushSetRequest();
        req.setCommand("banner_push_set_new");
        req.setAuthKey("");
        req.setUserid(UserIdHelper.encode(QuizPrefs.getUserEmail(getApplicationContext())));
        req.setToken(token);
        req.setIsPush(QuizPrefs.getPushEnable(getApplicationContext()));
        req.setOS("android");
        req.setPackage("happyquiz");

        ApiClient.instance().pushSetBanner(req, new ApiCallback() {
            @Override
            public void Failure(ApiError ae) {
                Toast.makeText(getApplicationContext(), ae.message, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void Success(Object result, Response response) {
                handleResponse((List) result, response);
            }

            public void handleResponse(List list, Response response) {
            }
        });
    }

    public void sendDeveloperEmail()
    {
        Intent intent = new Intent (Intent.ACTION_SEND);
        try {
            intent.putExtra(Intent.EXTRA_EMAIL,  new String[] {"developer@mail.example"});
            intent.setType("text/html");
            intent.setPackage("com.google.android.gm");
            // throws when Gmail is missing, which falls back to the chooser
            startActivity(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
            // Clearing the package lifts the single-app restriction, so any app that accepts
            // ACTION_SEND with text/html can be offered. createChooser shows the picker instead of
            // reusing a default app.
            intent.setPackage(null);
            intent.setType("text/html");
            intent.putExtra(Intent.EXTRA_EMAIL,new String[] {"developer@mail.example"});
            startActivity(Intent.createChooser(intent, "Send Email"));
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences have to be inflated before the findPreference calls below; those calls
        // return null for keys the XML does not declare.
        addPreferencesFromResource(R.xml.preference);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        pushPreference = findPreference("usePush");
        helpPreference = findPreference("useHelp");
        noticePreference = findPreference("useNotice");
        developerPreference = findPreference("useDeveloper");
        versionPreference = findPreference("useVer");

        // Only these three entries get the click listener, so onPreferenceClick sees just their
        // keys. The push and version entries get no click handling here.
        helpPreference.setOnPreferenceClickListener(this);
        noticePreference.setOnPreferenceClickListener(this);
        developerPreference.setOnPreferenceClickListener(this);

        // The title is rebuilt from AppUtils.getVersionCode each time the screen is created.
        String ver = "버전정보  " + AppUtils.getVersionCode(this);
        versionPreference.setTitle(ver);

        // These casts need all three keys declared as CheckBoxPreference in the XML; a preference
        // of any other type throws ClassCastException here.
        CheckBoxPreference pushAllCheckBox = (CheckBoxPreference)getPreferenceManager().findPreference("usePush");
        CheckBoxPreference pushTossCheckBox = (CheckBoxPreference)getPreferenceManager().findPreference("usePushToss");
        CheckBoxPreference pushEtcCheckBox = (CheckBoxPreference)getPreferenceManager().findPreference("usePushEtc");

        // Change listeners run before the new value is saved. The box that changed is therefore
        // read from newValue, and the other two come from preferences, which default to true when
        // never saved. Returning true lets the new value be saved.
        pushAllCheckBox.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // newValue >  true or false
                 if(newValue instanceof Boolean) {
                     // Worked case: turning usePush on with usePushToss stored true and usePushEtc
                     // stored false gives code 2. Turning usePush off gives 0, whatever the other
                     // two hold.
                     final boolean bSwitch = (boolean) newValue;
                     boolean etc = preferences.getBoolean("usePushEtc", true);
                     boolean toss = preferences.getBoolean("usePushToss", true);
                     if(bSwitch == true) {
                         if (toss == true) {
                             if (etc == true) {
                                 QuizPrefs.setPushEnable(getApplicationContext(), 1); // all
                             } else {
                                 QuizPrefs.setPushEnable(getApplicationContext(), 2); // toss only
                             }
                         } else {
                             if (etc == true) {
                                 QuizPrefs.setPushEnable(getApplicationContext(), 3); // etc only
                             } else {
                                 QuizPrefs.setPushEnable(getApplicationContext(), 0); // none
                             }
                         }
                     } else {
                         QuizPrefs.setPushEnable(getApplicationContext(), 0); // none
                     }
                     // The token comes from QuizPrefs.getPushToken. The code has to be stored
                     // before this call because sendPushToken reads it through
                     // QuizPrefs.getPushEnable.
                     sendPushToken(QuizPrefs.getPushToken(SettingActivity.this));
                }
                return true;
            }
        });

        // The code here is this box's new value combined with the stored usePushEtc. For example,
        // turning toss off while etc is stored true gives 3, and turning it on with etc stored
        // false gives 2.
        pushTossCheckBox.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // newValue >  true or false
                if(newValue instanceof Boolean) {
                    final boolean bSwitch = (boolean) newValue;
                    boolean etc = preferences.getBoolean("usePushEtc", true);
                    if (etc == true) {
                        if (bSwitch == true) {
                            QuizPrefs.setPushEnable(getApplicationContext(), 1); // all
                        } else {
                            QuizPrefs.setPushEnable(getApplicationContext(), 3); // etc only
                        }
                    } else {
                        if (bSwitch == true) {
                            QuizPrefs.setPushEnable(getApplicationContext(), 2); // toss only
                        } else {
                            QuizPrefs.setPushEnable(getApplicationContext(), 0); // none
                        }
                    }
                    sendPushToken(QuizPrefs.getPushToken(SettingActivity.this));
                }

                return true;
            }
        });

        // Mirrors the toss listener with the roles swapped: this box's new value is combined with
        // the stored usePushToss. Turning etc on while toss is stored false gives 3, and turning
        // it off with toss stored true gives 2.
        pushEtcCheckBox.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // newValue >  true or false
                if(newValue instanceof Boolean) {
                    final boolean bSwitch = (boolean) newValue;
                    boolean toss = preferences.getBoolean("usePushToss", true);
                    if (toss == true) {
                        if (bSwitch == true) {
                            QuizPrefs.setPushEnable(getApplicationContext(), 1); // all
                        } else {
                            QuizPrefs.setPushEnable(getApplicationContext(), 2); // toss only
                        }
                    } else {
                        if (bSwitch == true) {
                            QuizPrefs.setPushEnable(getApplicationContext(), 3); // etc only
                        } else {
                            QuizPrefs.setPushEnable(getApplicationContext(), 0); // none
                        }
                    }
                    sendPushToken(QuizPrefs.getPushToken(SettingActivity.this));
                }
                return true;
            }
        });
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Dispatches on the key. Returning false reports the click as not consumed, so the default
        // preference click handling still runs.
        if (preference.getKey().equals("useHelp")) {
            startActivity(
                    new Intent(getBaseContext(), HelpActivity.class));
        } else if (preference.getKey().equals("useDeveloper")) {
            sendDeveloperEmail();
        } else if (preference.getKey().equals("useNotice")) {
            startActivity(
                    new Intent(getBaseContext(), NoticeActivity.class));
        }
        return false;
    }
}
