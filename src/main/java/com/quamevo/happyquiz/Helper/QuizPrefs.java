/*
 * Reads and writes the app's settings in one private SharedPreferences file through static calls,
 * each of which looks the file up again through prefs(context). No state lives in this class, so
 * any Context of the app reaches the same values. Strings and ints go in as they are under their
 * own keys, while a string list is turned into JSON text by setStringList and parsed back by
 * getStringList. Every write goes through apply(), which changes the in-memory values at once and
 * saves to disk later, so a getter called right after a setter already sees the new value. Each
 * key keeps one type: the int keys are written with putInt and must be read with getInt.
 */
package com.quamevo.happyquiz.Helper;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Settings kept in one SharedPreferences file, one key per setting (the key is the name after
 * get/set). Unset Strings read as "", unset numbers as the default given in the getter.
 */
public abstract class QuizPrefs {

    /**
     * The file name matches the one ThemeHelper opens, so its ThemeMode key shares this file.
     * Android hands back the same SharedPreferences object for the same name within a process, so
     * repeated lookups here do not reload the file. MODE_PRIVATE keeps the file readable only by
     * this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("QuizPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Never null: an unset or unreadable key gives a new empty list the caller may add to.
     */
    public static ArrayList<String> getStringList(Context context, String key) {
        // Created before the try, so whatever the try manages to add is what comes back when
        // parsing stops with an exception.
        ArrayList<String> list = new ArrayList<>();
        try {
            // An unset key reads as the text [], which parses to an empty array. The key must hold
            // a String or be unset: SharedPreferences throws ClassCastException for a key stored
            // with another type, and only JSONException is caught below.
            JSONArray array = new JSONArray(prefs(context).getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                // Elements keep the order they were stored in, and setStringList wrote every
                // element as text, so an array holding a and 3 reads back as the two strings a and
                // 3.
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // The stack trace goes to standard error and the method still returns normally.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Stored as a JSON array of the elements' text.
     */
    public static void setStringList(Context context, String key, ArrayList list) {
        // A fresh array on each call, so the stored text holds exactly this list's elements and
        // nothing from the key's earlier value.
        JSONArray array = new JSONArray();
        for (Object item : list) {
            // String.valueOf turns any element into its text, so an Integer 3 is stored as "3" and
            // a null element as the text "null", which getStringList returns as that four-letter
            // string rather than as null.
            array.put(String.valueOf(item));
        }
        // The whole list replaces the key's previous value in one write; an empty list is stored
        // as [] and reads back as an empty list.
        prefs(context).edit().putString(key, array.toString()).apply();
    }

    public static String getUserEmail(Context context) {
        // An email saved as "" and an unset key both read as "", so callers cannot tell them
        // apart.
        return prefs(context).getString("UserEmail", "");
    }

    public static void setUserEmail(Context context, String userEmail) {
        // Passing null here acts as removing the key, so getUserEmail then returns "" again.
        prefs(context).edit().putString("UserEmail", userEmail).apply();
    }

    public static String getPushToken(Context context) {
        // Held exactly as given; it reads "" until a token has been saved.
        return prefs(context).getString("PushToken", "");
    }

    public static void setPushToken(Context context, String pushToken) {
        prefs(context).edit().putString("PushToken", pushToken).apply();
    }

    public static String getNotice(Context context) {
        return prefs(context).getString("Notice", "");
    }

    public static void setNotice(Context context, String notice) {
        prefs(context).edit().putString("Notice", notice).apply();
    }

    /**
     * Stored as an opaque string; this class neither parses nor checks its format.
     */
    public static String getMyAttendToday(Context context) {
        return prefs(context).getString("MyAttendToday", "");
    }

    public static void setMyAttendToday(Context context, String myAttendToday) {
        prefs(context).edit().putString("MyAttendToday", myAttendToday).apply();
    }

    public static String getMyEveryEventToday(Context context) {
        return prefs(context).getString("MyEveryEventToday", "");
    }

    public static void setMyEveryEventToday(Context context, String myEveryEventToday) {
        prefs(context).edit().putString("MyEveryEventToday", myEveryEventToday).apply();
    }

    public static void setPushList(Context context, String pushList) {
        prefs(context).edit().putString("PushList", pushList).apply();
    }

    public static void setInAppPayPayTime(Context context, String inAppPayPayTime) {
        prefs(context).edit().putString("InAppPayPayTime", inAppPayPayTime).apply();
    }

    public static void setInAppPayEndTime(Context context, String inAppPayEndTime) {
        prefs(context).edit().putString("InAppPayEndTime", inAppPayEndTime).apply();
    }

    public static void setInAppPayProductId(Context context, String inAppPayProductId) {
        prefs(context).edit().putString("InAppPayProductId", inAppPayProductId).apply();
    }

    public static int getUserEmailCheck(Context context) {
        // Defaults to 0; AppTestBase sets it to 1 together with UserEmail when it signs its test
        // user in.
        return prefs(context).getInt("UserEmailCheck", 0);
    }

    public static void setUserEmailCheck(Context context, int userEmailCheck) {
        prefs(context).edit().putInt("UserEmailCheck", userEmailCheck).apply();
    }

    /**
     * The list text size in dp, 13 to 17; 13 until the size is first cycled.
     */
    public static int getFontSize(Context context) {
        return prefs(context).getInt("FontSize", 13);
    }

    public static void setFontSize(Context context, int fontSize) {
        // Any int is stored; the 13 to 17 range is not checked here and is left to the caller.
        prefs(context).edit().putInt("FontSize", fontSize).apply();
    }

    /**
     * 1 (the default) asks before a link opens; 0 after "don't ask again".
     */
    public static int getLinkPopupCheck(Context context) {
        // Apart from PointHomeEnabled, this is the only flag here whose unset value is 1 rather
        // than 0.
        return prefs(context).getInt("LinkPopupCheck", 1);
    }

    public static void setLinkPopupCheck(Context context, int linkPopupCheck) {
        prefs(context).edit().putInt("LinkPopupCheck", linkPopupCheck).apply();
    }

    public static int getRecoPopupCheck(Context context) {
        // Unset int flags such as this read 0, the same value a setter writing 0 leaves, so an
        // unset flag and one turned off look the same.
        return prefs(context).getInt("RecoPopupCheck", 0);
    }

    public static void setRecoPopupCheck(Context context, int recoPopupCheck) {
        prefs(context).edit().putInt("RecoPopupCheck", recoPopupCheck).apply();
    }

    public static int getOverlayPermissionCheck(Context context) {
        return prefs(context).getInt("OverlayPermissionCheck", 0);
    }

    public static void setOverlayPermissionCheck(Context context, int overlayPermissionCheck) {
        prefs(context).edit().putInt("OverlayPermissionCheck", overlayPermissionCheck).apply();
    }

    public static int getAutoPlay(Context context) {
        return prefs(context).getInt("AutoPlay", 0);
    }

    public static void setAutoPlay(Context context, int autoPlay) {
        prefs(context).edit().putInt("AutoPlay", autoPlay).apply();
    }

    public static int getHelpCheck(Context context) {
        return prefs(context).getInt("HelpCheck", 0);
    }

    public static void setHelpCheck(Context context, int helpCheck) {
        prefs(context).edit().putInt("HelpCheck", helpCheck).apply();
    }

    public static int getIsTopic(Context context) {
        return prefs(context).getInt("IsTopic", 0);
    }

    public static void setIsTopic(Context context, int isTopic) {
        prefs(context).edit().putInt("IsTopic", isTopic).apply();
    }

    /**
     * Nothing writes this key, so the PointHome float the application sets up stays on (1).
     */
    public static int getPointHomeEnabled(Context context) {
        return prefs(context).getInt("PointHomeEnabled", 1);
    }

    /**
     * Nothing writes this key, so it reads 0.
     */
    public static int getCashButtonCheck(Context context) {
        return prefs(context).getInt("CashButtonCheck", 0);
    }

    public static void setInAppPayStatus(Context context, int inAppPayStatus) {
        prefs(context).edit().putInt("InAppPayStatus", inAppPayStatus).apply();
    }

    public static void setIsPush(Context context, int isPush) {
        prefs(context).edit().putInt("IsPush", isPush).apply();
    }

    public static void setIsPushNight(Context context, int isPushNight) {
        prefs(context).edit().putInt("IsPushNight", isPushNight).apply();
    }

    public static void setIsNoPushOnetimeQuiz(Context context, int isNoPushOnetimeQuiz) {
        prefs(context).edit().putInt("IsNoPushOnetimeQuiz", isNoPushOnetimeQuiz).apply();
    }

    public static void setHvNotiBarCheck(Context context, int hvNotiBarCheck) {
        prefs(context).edit().putInt("HvNotiBarCheck", hvNotiBarCheck).apply();
    }

    public static void setIsHappyBoxMake(Context context, int isHappyBoxMake) {
        prefs(context).edit().putInt("IsHappyBoxMake", isHappyBoxMake).apply();
    }

    public static void setIsLuckyBoxMake(Context context, int isLuckyBoxMake) {
        prefs(context).edit().putInt("IsLuckyBoxMake", isLuckyBoxMake).apply();
    }

    public static void setIsMoneyBoxMake(Context context, int isMoneyBoxMake) {
        prefs(context).edit().putInt("IsMoneyBoxMake", isMoneyBoxMake).apply();
    }

    public static void setIsPayboocBoxMake(Context context, int isPayboocBoxMake) {
        prefs(context).edit().putInt("IsPayboocBoxMake", isPayboocBoxMake).apply();
    }

    public static void setLinkBoxCreated(Context context, int linkBoxCreated) {
        prefs(context).edit().putInt("LinkBoxCreated", linkBoxCreated).apply();
    }

    public static int getHappyBoxTypeSelect(Context context) {
        // The five BoxTypeSelect keys are kept apart, so each box list remembers its own
        // selection, and each reads 0 until set.
        return prefs(context).getInt("HappyBoxTypeSelect", 0);
    }

    public static void setHappyBoxTypeSelect(Context context, int happyBoxTypeSelect) {
        prefs(context).edit().putInt("HappyBoxTypeSelect", happyBoxTypeSelect).apply();
    }

    public static int getLinkBoxTypeSelect(Context context) {
        return prefs(context).getInt("LinkBoxTypeSelect", 0);
    }

    public static void setLinkBoxTypeSelect(Context context, int linkBoxTypeSelect) {
        prefs(context).edit().putInt("LinkBoxTypeSelect", linkBoxTypeSelect).apply();
    }

    public static int getLuckyBoxTypeSelect(Context context) {
        return prefs(context).getInt("LuckyBoxTypeSelect", 0);
    }

    public static void setLuckyBoxTypeSelect(Context context, int luckyBoxTypeSelect) {
        prefs(context).edit().putInt("LuckyBoxTypeSelect", luckyBoxTypeSelect).apply();
    }

    public static int getMoneyBoxTypeSelect(Context context) {
        return prefs(context).getInt("MoneyBoxTypeSelect", 0);
    }

    public static void setMoneyBoxTypeSelect(Context context, int moneyBoxTypeSelect) {
        prefs(context).edit().putInt("MoneyBoxTypeSelect", moneyBoxTypeSelect).apply();
    }

    public static int getPayboocBoxTypeSelect(Context context) {
        return prefs(context).getInt("PayboocBoxTypeSelect", 0);
    }

    public static void setPayboocBoxTypeSelect(Context context, int payboocBoxTypeSelect) {
        prefs(context).edit().putInt("PayboocBoxTypeSelect", payboocBoxTypeSelect).apply();
    }

    public static int getQuizTypeSelect(Context context) {
        // QuizTypeSelect and QuizCheckSelect are separate keys, each defaulting to 0; writing one
        // leaves the other unchanged.
        return prefs(context).getInt("QuizTypeSelect", 0);
    }

    public static void setQuizTypeSelect(Context context, int quizTypeSelect) {
        prefs(context).edit().putInt("QuizTypeSelect", quizTypeSelect).apply();
    }

    public static int getQuizCheckSelect(Context context) {
        return prefs(context).getInt("QuizCheckSelect", 0);
    }

    public static void setQuizCheckSelect(Context context, int quizCheckSelect) {
        prefs(context).edit().putInt("QuizCheckSelect", quizCheckSelect).apply();
    }

    public static int getSoundCheck(Context context) {
        return prefs(context).getInt("SoundCheck", 0);
    }

    public static void setSoundCheck(Context context, int soundCheck) {
        prefs(context).edit().putInt("SoundCheck", soundCheck).apply();
    }

    public static int getSoundOption(Context context) {
        return prefs(context).getInt("SoundOption", 0);
    }

    public static void setSoundOption(Context context, int soundOption) {
        prefs(context).edit().putInt("SoundOption", soundOption).apply();
    }

    public static int getVibration(Context context) {
        return prefs(context).getInt("Vibration", 0);
    }

    public static void setVibration(Context context, int vibration) {
        prefs(context).edit().putInt("Vibration", vibration).apply();
    }

    public static int getLockScreen(Context context) {
        return prefs(context).getInt("LockScreen", 0);
    }

    public static void setLockScreen(Context context, int lockScreen) {
        prefs(context).edit().putInt("LockScreen", lockScreen).apply();
    }

    public static int getNotiEnable(Context context) {
        return prefs(context).getInt("NotiEnable", 0);
    }

    public static void setNotiEnable(Context context, int notiEnable) {
        prefs(context).edit().putInt("NotiEnable", notiEnable).apply();
    }

    public static int getRankOption(Context context) {
        return prefs(context).getInt("RankOption", 0);
    }

    public static void setRankOption(Context context, int rankOption) {
        prefs(context).edit().putInt("RankOption", rankOption).apply();
    }

    public static int getPushEnable(Context context) {
        // PushEnable is a different key from IsPush and IsPushNight, which setIsPush and
        // setIsPushNight write, so changing one leaves the others as they were.
        return prefs(context).getInt("PushEnable", 0);
    }

    public static void setPushEnable(Context context, int pushEnable) {
        prefs(context).edit().putInt("PushEnable", pushEnable).apply();
    }

}
