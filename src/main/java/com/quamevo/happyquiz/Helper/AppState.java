/*
 * Holds app-wide mutable state in static fields: session details, settings flags, display values
 * and several raw ArrayLists that serve as sets of string keys. The toggle methods add a key when
 * it is absent and remove it only on request, so those methods never put a duplicate in a list.
 * The is...Checked methods test exact membership, while containsAnyPushTitle and
 * containsAnyRemovedQuiz test whether a string contains any stored entry. Every value lives in
 * memory for the life of the process, since nothing here saves or restores it. The remaining
 * methods are independent dialog, toast, screen-size and random-number helpers.
 */
package com.quamevo.happyquiz.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Random;

/**
 * Abstract only so it cannot be instantiated; every member is static and is reached as
 * AppState.name.
 */
public abstract class AppState {

    public static String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static boolean soundEnabled = true;
    public static boolean vibrationEnabled = true;
    public static boolean hintsEnabled = true;
    /**
     * Session strings start empty rather than null, so isEmpty checks on them work until something
     * assigns null.
     */
    public static String currentUser = "";
    public static boolean isPremium = false;
    public static String currentToken = "";
    public static String currentEmail = "";
    public static boolean notificationsEnabled = true;
    public static String currentName = "";
    public static String currentAvatar = "";
    public static char currentLetter = 'S';
    public static int fontSize = 13;
    public static int keyDrawable = 0;
    public static int usedKeyDrawable = 0;
    public static int streakCount = 0;
    public static int bestScore = 0;
    /**
     * Colors are held as #rrggbb hex strings, and both default to white.
     */
    public static String keyTextColor = "#ffffff";
    public static String typedKeyTextColor = "#ffffff";


    /**
     * Raw lists used as string sets. ArrayList.contains and remove compare with equals, so a key
     * matches only identical text, case included, and each lookup scans the whole list.
     */
    public static ArrayList quizCheckList = new ArrayList();
    public static ArrayList quizCopyList = new ArrayList();
    public static ArrayList financialCheckList = new ArrayList();
    public static ArrayList discountCheckList = new ArrayList();
    public static ArrayList eventCheckList = new ArrayList();
    public static ArrayList everyEventCheckList = new ArrayList();
    public static ArrayList attendCheckList = new ArrayList();
    public static ArrayList attendMyCheckList = new ArrayList();
    public static ArrayList linkClickCheckList = new ArrayList();
    /**
     * Entries here and in pushTitleList are read as substrings by the containsAny methods rather
     * than matched exactly, so one short entry can match many strings.
     */
    public static ArrayList removedQuizList = new ArrayList();
    public static ArrayList pushTitleList = new ArrayList();
    public static ArrayList moneyBoxCheckList = new ArrayList();
    public static ArrayList happyBoxCheckList = new ArrayList();
    public static ArrayList luckyBoxCheckList = new ArrayList();
    public static ArrayList linkBoxCheckList = new ArrayList();
    public static ArrayList payboocBoxCheckList = new ArrayList();



    public static ArrayList selectedItems = new ArrayList();





    /**
     * Adds item if it is absent. If it is present, removes it only when removeIfPresent is true;
     * with it false the call just adds when absent. Toggling therefore never creates duplicates. The size check
     * changes nothing, since contains on an empty list is false.
     */
    public static void toggleFinancialCheck(String item, boolean removeIfPresent) {
        if (financialCheckList.size() > 0) {
            if (financialCheckList.contains(item)) {
                if (removeIfPresent) {
                    // item is a String, so this call resolves to remove(Object) and deletes the
                    // equal element; it is not treated as an index.
                    financialCheckList.remove(item);
                }

            } else {
                financialCheckList.add(item);
            }

        } else {
            financialCheckList.add(item);
        }
    }

    /**
     * Same add/remove rule as toggleFinancialCheck.
     */
    public static void toggleHappyBoxCheck(String item, boolean removeIfPresent) {
        if (happyBoxCheckList.size() > 0) {
            if (happyBoxCheckList.contains(item)) {
                if (removeIfPresent) {
                    happyBoxCheckList.remove(item);
                }

            } else {
                happyBoxCheckList.add(item);
            }

        } else {
            happyBoxCheckList.add(item);
        }
    }

    /**
     * Same add/remove rule as toggleFinancialCheck. Example: from [a], (b, false) gives [a, b];
     * then (a, false) leaves [a, b], and (a, true) gives [b].
     */
    public static void toggleLinkBoxCheck(String item, boolean removeIfPresent) {
        if (linkBoxCheckList.size() > 0) {
            if (linkBoxCheckList.contains(item)) {
                if (removeIfPresent) {
                    linkBoxCheckList.remove(item);
                }

            } else {
                linkBoxCheckList.add(item);
            }

        } else {
            linkBoxCheckList.add(item);
        }
    }

    /**
     * Same rule on linkClickCheckList, which isLinkClickChecked reads.
     */
    public static void toggleLinkClickCheck(String item, boolean removeIfPresent) {
        if (linkClickCheckList.size() > 0) {
            if (linkClickCheckList.contains(item)) {
                if (removeIfPresent) {
                    linkClickCheckList.remove(item);
                }

            } else {
                linkClickCheckList.add(item);
            }

        } else {
            linkClickCheckList.add(item);
        }
    }

    /**
     * Same rule on luckyBoxCheckList, which isLuckyBoxChecked reads.
     */
    public static void toggleLuckyBoxCheck(String item, boolean removeIfPresent) {
        if (luckyBoxCheckList.size() > 0) {
            if (luckyBoxCheckList.contains(item)) {
                if (removeIfPresent) {
                    luckyBoxCheckList.remove(item);
                }

            } else {
                luckyBoxCheckList.add(item);
            }

        } else {
            luckyBoxCheckList.add(item);
        }
    }

    /**
     * Same rule on moneyBoxCheckList, which isMoneyBoxChecked reads.
     */
    public static void toggleMoneyBoxCheck(String item, boolean removeIfPresent) {
        if (moneyBoxCheckList.size() > 0) {
            if (moneyBoxCheckList.contains(item)) {
                if (removeIfPresent) {
                    moneyBoxCheckList.remove(item);
                }

            } else {
                moneyBoxCheckList.add(item);
            }

        } else {
            moneyBoxCheckList.add(item);
        }
    }

    /**
     * Same rule on payboocBoxCheckList, which isPayboocBoxChecked reads.
     */
    public static void togglePayboocBoxCheck(String item, boolean removeIfPresent) {
        if (payboocBoxCheckList.size() > 0) {
            if (payboocBoxCheckList.contains(item)) {
                if (removeIfPresent) {
                    payboocBoxCheckList.remove(item);
                }

            } else {
                payboocBoxCheckList.add(item);
            }

        } else {
            payboocBoxCheckList.add(item);
        }
    }

    /**
     * Same add/remove rule, but containsAnyPushTitle reads these entries as substrings. Adding
     * "Sale" makes any title that contains "Sale" match, and adding an empty string makes every
     * title match.
     */
    public static void togglePushTitle(String item, boolean removeIfPresent) {
        if (pushTitleList.size() > 0) {
            if (pushTitleList.contains(item)) {
                if (removeIfPresent) {
                    pushTitleList.remove(item);
                }

            } else {
                pushTitleList.add(item);
            }

        } else {
            pushTitleList.add(item);
        }
    }

    /**
     * Same add/remove rule as toggleFinancialCheck.
     */
    public static void toggleQuizCheck(String item, boolean removeIfPresent) {
        if (quizCheckList.size() > 0) {
            if (quizCheckList.contains(item)) {
                if (removeIfPresent) {
                    quizCheckList.remove(item);
                }

            } else {
                quizCheckList.add(item);
            }

        } else {
            quizCheckList.add(item);
        }
    }

    /**
     * Same rule on quizCopyList, which isQuizCopied reads.
     */
    public static void toggleQuizCopy(String item, boolean removeIfPresent) {
        if (quizCopyList.size() > 0) {
            if (quizCopyList.contains(item)) {
                if (removeIfPresent) {
                    quizCopyList.remove(item);
                }

            } else {
                quizCopyList.add(item);
            }

        } else {
            quizCopyList.add(item);
        }
    }

    /**
     * Same add/remove rule; afterwards containsAnyRemovedQuiz matches any string that contains an
     * added entry.
     */
    public static void toggleRemovedQuiz(String item, boolean removeIfPresent) {
        if (removedQuizList.size() > 0) {
            if (removedQuizList.contains(item)) {
                if (removeIfPresent) {
                    removedQuizList.remove(item);
                }

            } else {
                removedQuizList.add(item);
            }

        } else {
            removedQuizList.add(item);
        }
    }

    /**
     * Shows a message-only dialog whose OK button has an empty listener, so pressing OK just
     * dismisses the dialog, as AlertDialog buttons do by default. builder.show() creates and
     * displays the dialog in one step. It must run on the main thread with a context that can host
     * a dialog, normally an Activity.
     */
    public static void showAlertDialog(String msg, Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }


    /**
     * Concatenating with "" turns a null str into the text "null" instead of failing. Any
     * exception from makeText or show, such as one from calling on a thread without a Looper, is
     * caught and only printed, so the caller never sees it.
     */
    public static void showToast(Context context, String str) {
        try {
            Toast.makeText(context, str + "", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Reads the default display's metrics into a fresh DisplayMetrics and returns the height in
     * pixels; getScreenWidth does the same for the width.
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }


    public static int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }


    /**
     * Returns a value from minRange to minRange + maxRange - 1, so maxRange is the count of
     * possible values, not an upper bound: (10, 5) yields 5 through 14. maxRange must be positive
     * or nextInt throws IllegalArgumentException, and a minRange near Integer.MAX_VALUE can wrap
     * the sum to a negative number. A new Random is built on each call.
     */
    public static int randomInRange(int maxRange, int minRange) {
        Random rnd = new Random();
        return rnd.nextInt(maxRange) + minRange;
    }


    /**
     * Exact-match membership test. The size check only returns early, so the result always equals
     * attendCheckList.contains(item).
     */
    public static boolean isAttendChecked(String item) {
        if (attendCheckList.size() < 1) {
            return false;
        }

        if (attendCheckList.contains(item)) {
            return true;
        }

        return false;
    }


    /**
     * Same exact-match rule on attendMyCheckList, which toggleAttendMyCheck fills.
     */
    public static boolean isAttendMyChecked(String item) {
        if (attendMyCheckList.size() < 1) {
            return false;
        }

        if (attendMyCheckList.contains(item)) {
            return true;
        }

        return false;
    }

    /**
     * Same exact-match rule as isAttendChecked.
     */
    public static boolean isDiscountChecked(String str) {
        if (discountCheckList.size() < 1) {
            return false;
        }

        if (discountCheckList.contains(str)) {
            return true;
        }

        return false;
    }

    /**
     * Exact match on eventCheckList, which toggleEventCheck fills.
     */
    public static boolean isEventChecked(String str) {
        if (eventCheckList.size() < 1) {
            return false;
        }

        if (eventCheckList.contains(str)) {
            return true;
        }

        return false;
    }

    /**
     * Exact match on everyEventCheckList, which toggleEveryEventCheck fills.
     */
    public static boolean isEveryEventChecked(String str) {
        if (everyEventCheckList.size() < 1) {
            return false;
        }

        if (everyEventCheckList.contains(str)) {
            return true;
        }

        return false;
    }


    /**
     * Exact match on financialCheckList, which toggleFinancialCheck fills.
     */
    public static boolean isFinancialChecked(String str) {
        if (financialCheckList.size() < 1) {
            return false;
        }

        if (financialCheckList.contains(str)) {
            return true;
        }

        return false;
    }

    /**
     * Exact match on happyBoxCheckList, which toggleHappyBoxCheck fills.
     */
    public static boolean isHappyBoxChecked(String str) {
        if (happyBoxCheckList.size() < 1) {
            return false;
        }

        if (happyBoxCheckList.contains(str)) {
            return true;
        }

        return false;
    }

    /**
     * Exact match on linkBoxCheckList, which toggleLinkBoxCheck fills.
     */
    public static boolean isLinkBoxChecked(String str) {
        if (linkBoxCheckList.size() < 1) {
            return false;
        }

        if (linkBoxCheckList.contains(str)) {
            return true;
        }

        return false;
    }

    /**
     * Exact match on linkClickCheckList, which toggleLinkClickCheck fills.
     */
    public static boolean isLinkClickChecked(String str) {
        if (linkClickCheckList.size() < 1) {
            return false;
        }

        if (linkClickCheckList.contains(str)) {
            return true;
        }

        return false;
    }

    /**
     * Exact match on luckyBoxCheckList, which toggleLuckyBoxCheck fills.
     */
    public static boolean isLuckyBoxChecked(String str) {
        if (luckyBoxCheckList.size() < 1) {
            return false;
        }

        if (luckyBoxCheckList.contains(str)) {
            return true;
        }

        return false;
    }

    /**
     * Exact match on moneyBoxCheckList, which toggleMoneyBoxCheck fills.
     */
    public static boolean isMoneyBoxChecked(String str) {
        if (moneyBoxCheckList.size() < 1) {
            return false;
        }

        if (moneyBoxCheckList.contains(str)) {
            return true;
        }

        return false;
    }

    /**
     * Exact match on payboocBoxCheckList, which togglePayboocBoxCheck fills.
     */
    public static boolean isPayboocBoxChecked(String str) {
        if (payboocBoxCheckList.size() < 1) {
            return false;
        }

        if (payboocBoxCheckList.contains(str)) {
            return true;
        }

        return false;
    }

    /**
     * A substring test, unlike the is...Checked methods: true when str contains any element of pushTitleList.
     * Every element must be a CharSequence, or the cast throws ClassCastException. An empty-string
     * element matches every str, and str must be non-null once the list has elements.
     */
    public static boolean containsAnyPushTitle(String str) {

        if (pushTitleList.size() < 1) {
            return false;
        }


        // Stops at the first entry found inside str. For example, with entries [foo, bar], "a bar
        // b" returns true on the second entry.
        for (int i = 0; i < pushTitleList.size(); i++) {
            if (str.contains((CharSequence) pushTitleList.get(i))) {
                return true;
            }

        }

        return false;
    }


    /**
     * Exact match on quizCheckList, which toggleQuizCheck fills.
     */
    public static boolean isQuizChecked(String str) {
        if (quizCheckList.size() < 1) {
            return false;
        }

        if (quizCheckList.contains(str)) {
            return true;
        }

        return false;
    }

    /**
     * Exact match on quizCopyList, which toggleQuizCopy fills.
     */
    public static boolean isQuizCopied(String str) {
        if (quizCopyList.size() < 1) {
            return false;
        }

        if (quizCopyList.contains(str)) {
            return true;
        }

        return false;
    }

    /**
     * Same substring rule and preconditions as containsAnyPushTitle, applied to removedQuizList.
     */
    public static boolean containsAnyRemovedQuiz(String str) {

        if (removedQuizList.size() < 1) {
            return false;
        }


        for (int i = 0; i < removedQuizList.size(); i++) {
            if (str.contains((CharSequence) removedQuizList.get(i))) {
                return true;
            }

        }

        return false;
    }

    /**
     * Same add/remove rule as toggleFinancialCheck.
     */
    public static void toggleAttendCheck(String item, boolean removeIfPresent) {

        if (attendCheckList.size() > 0) {
            if (attendCheckList.contains(item)) {

                if (removeIfPresent) {
                    attendCheckList.remove(item);
                }

            } else {
                attendCheckList.add(item);
            }

        } else {
            attendCheckList.add(item);
        }

    }


    /**
     * Same add/remove rule on attendMyCheckList, which isAttendMyChecked reads.
     */
    public static void toggleAttendMyCheck(String item, boolean removeIfPresent) {

        if (attendMyCheckList.size() > 0) {
            if (attendMyCheckList.contains(item)) {

                if (removeIfPresent) {
                    attendMyCheckList.remove(item);
                }

            } else {
                attendMyCheckList.add(item);
            }

        } else {
            attendMyCheckList.add(item);
        }

    }

    /**
     * Same add/remove rule on discountCheckList, which isDiscountChecked reads.
     */
    public static void toggleDiscountCheck(String str, boolean removeIfPresent) {
        if (discountCheckList.size() > 0) {
            if (discountCheckList.contains(str)) {
                if (removeIfPresent) {
                    discountCheckList.remove(str);
                }

            } else {
                discountCheckList.add(str);
            }

        } else {
            discountCheckList.add(str);
        }
    }

    /**
     * Same add/remove rule on eventCheckList, which isEventChecked reads.
     */
    public static void toggleEventCheck(String str, boolean removeIfPresent) {
        if (eventCheckList.size() > 0) {
            if (eventCheckList.contains(str)) {
                if (removeIfPresent) {
                    eventCheckList.remove(str);
                }

            } else {
                eventCheckList.add(str);
            }

        } else {
            eventCheckList.add(str);
        }
    }

    /**
     * Same add/remove rule on everyEventCheckList, which isEveryEventChecked reads.
     */
    public static void toggleEveryEventCheck(String str, boolean removeIfPresent) {

        if (everyEventCheckList.size() > 0) {
            if (everyEventCheckList.contains(str)) {
                if (removeIfPresent) {
                    everyEventCheckList.remove(str);
                }

            } else {
                everyEventCheckList.add(str);
            }

        } else {
            everyEventCheckList.add(str);
        }
    }


}
