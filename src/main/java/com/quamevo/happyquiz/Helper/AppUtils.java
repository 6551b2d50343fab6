/*
 * Groups static helpers that share no state: a Gson factory for JSON, string and package checks,
 * launching another installed app by package name, reading the app's own version code, and
 * remapDigits, which rewrites one character of a string through a fixed pairwise swap chosen by a
 * code. The package helpers all go through the context's PackageManager and report a failed lookup
 * as false or 0 instead of throwing.
 */
package com.quamevo.happyquiz.Helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Abstract only to block instantiation; every member is static.
 */
public abstract class AppUtils {
    public static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        builder.excludeFieldsWithoutExposeAnnotation();
        builder.disableHtmlEscaping();
        return builder.create();
    }


    /**
     * True for null or "", false for anything else, including whitespace such as " ".
     */
    public static boolean isEmptyString(String str) {
        if (str == null) {
            return true;
        }
        if (str.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * True only when the package has a launch intent, so an installed package with no launcher
     * activity reads as not installed. The platform's package-visibility rules also decide which
     * packages this call can see.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager.getLaunchIntentForPackage(packageName) != null) {
            return true;
        }
        return false;
    }

    /**
     * Reads the int versionCode of this app's own package and falls back to 0 if the lookup throws
     * NameNotFoundException.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return 0;
    }

    /**
     * Returns true once startActivity has been called with the package's launch intent. A missing
     * launch intent is turned into NameNotFoundException so it takes the same false path. Any
     * other exception, such as ActivityNotFoundException or SecurityException from startActivity,
     * is also printed and reported as false.
     */
    public static boolean launchApp(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);
            if (launchIntentForPackage == null) {
                throw new PackageManager.NameNotFoundException();
            }
            launchIntentForPackage.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(launchIntentForPackage);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }


    /**
     * Rewrites at most one character of str through a pairwise digit swap chosen by i. Codes 1-3
     * act on index 1, 4-6 on index 2, 7-9 on index 3 and 11-13 on index 5. Within each group of
     * three, the first code swaps 0-3 with 4-7 (0 with 4, 1 with 5, 2 with 6, 3 with 7), the
     * second swaps digits two apart (0 with 2, 1 with 3, 4 with 6, 5 with 7), and the third swaps
     * neighbours (0 with 1, 2 with 3, 4 with 5, 6 with 7). Other characters, including 8 and 9,
     * and any other code leave the text unchanged.
     */
    public static String remapDigits(String str, int i) {

        // Reads always come from str and writes go to this copy, so each branch tests the original
        // character and only one position can change. A null str throws here.
        StringBuilder digits = new StringBuilder(str);

        // Each swap is its own inverse, so applying the same i twice restores the input:
        // remapDigits("12345", 1) changes index 1 from 2 to 6, giving "16345", and a second call
        // turns it back. str must be longer than the index its code reads, or charAt throws
        // StringIndexOutOfBoundsException.
        if (i == 1) {
            if (str.charAt(1) == '0') {
                digits.setCharAt(1, '4');
            } else if (str.charAt(1) == '1') {
                digits.setCharAt(1, '5');
            } else if (str.charAt(1) == '2') {
                digits.setCharAt(1, '6');
            } else if (str.charAt(1) == '3') {
                digits.setCharAt(1, '7');
            } else if (str.charAt(1) == '4') {
                digits.setCharAt(1, '0');
            } else if (str.charAt(1) == '5') {
                digits.setCharAt(1, '1');
            } else if (str.charAt(1) == '6') {
                digits.setCharAt(1, '2');
            } else if (str.charAt(1) == '7') {
                digits.setCharAt(1, '3');
            }
        } else if (i == 2) {
            // Digits two apart swap: "12345" with i = 2 turns index 1 from 2 to 0, giving "10345".
            if (str.charAt(1) == '0') {
                digits.setCharAt(1, '2');
            } else if (str.charAt(1) == '1') {
                digits.setCharAt(1, '3');
            } else if (str.charAt(1) == '2') {
                digits.setCharAt(1, '0');
            } else if (str.charAt(1) == '3') {
                digits.setCharAt(1, '1');
            } else if (str.charAt(1) == '4') {
                digits.setCharAt(1, '6');
            } else if (str.charAt(1) == '5') {
                digits.setCharAt(1, '7');
            } else if (str.charAt(1) == '6') {
                digits.setCharAt(1, '4');
            } else if (str.charAt(1) == '7') {
                digits.setCharAt(1, '5');
            }
        } else if (i == 3) {
            // Neighbouring digits swap: "12345" with i = 3 gives "13345".
            if (str.charAt(1) == '0') {
                digits.setCharAt(1, '1');
            } else if (str.charAt(1) == '1') {
                digits.setCharAt(1, '0');
            } else if (str.charAt(1) == '2') {
                digits.setCharAt(1, '3');
            } else if (str.charAt(1) == '3') {
                digits.setCharAt(1, '2');
            } else if (str.charAt(1) == '4') {
                digits.setCharAt(1, '5');
            } else if (str.charAt(1) == '5') {
                digits.setCharAt(1, '4');
            } else if (str.charAt(1) == '6') {
                digits.setCharAt(1, '7');
            } else if (str.charAt(1) == '7') {
                digits.setCharAt(1, '6');
            }
        } else if (i == 4) {
            // Same three swaps as codes 1-3, applied to index 2: "12345" with i = 4 turns 3 into
            // 7, giving "12745".
            if (str.charAt(2) == '0') {
                digits.setCharAt(2, '4');
            } else if (str.charAt(2) == '1') {
                digits.setCharAt(2, '5');
            } else if (str.charAt(2) == '2') {
                digits.setCharAt(2, '6');
            } else if (str.charAt(2) == '3') {
                digits.setCharAt(2, '7');
            } else if (str.charAt(2) == '4') {
                digits.setCharAt(2, '0');
            } else if (str.charAt(2) == '5') {
                digits.setCharAt(2, '1');
            } else if (str.charAt(2) == '6') {
                digits.setCharAt(2, '2');
            } else if (str.charAt(2) == '7') {
                digits.setCharAt(2, '3');
            }
        } else if (i == 5) {
            if (str.charAt(2) == '0') {
                digits.setCharAt(2, '2');
            } else if (str.charAt(2) == '1') {
                digits.setCharAt(2, '3');
            } else if (str.charAt(2) == '2') {
                digits.setCharAt(2, '0');
            } else if (str.charAt(2) == '3') {
                digits.setCharAt(2, '1');
            } else if (str.charAt(2) == '4') {
                digits.setCharAt(2, '6');
            } else if (str.charAt(2) == '5') {
                digits.setCharAt(2, '7');
            } else if (str.charAt(2) == '6') {
                digits.setCharAt(2, '4');
            } else if (str.charAt(2) == '7') {
                digits.setCharAt(2, '5');
            }
        } else if (i == 6) {
            if (str.charAt(2) == '0') {
                digits.setCharAt(2, '1');
            } else if (str.charAt(2) == '1') {
                digits.setCharAt(2, '0');
            } else if (str.charAt(2) == '2') {
                digits.setCharAt(2, '3');
            } else if (str.charAt(2) == '3') {
                digits.setCharAt(2, '2');
            } else if (str.charAt(2) == '4') {
                digits.setCharAt(2, '5');
            } else if (str.charAt(2) == '5') {
                digits.setCharAt(2, '4');
            } else if (str.charAt(2) == '6') {
                digits.setCharAt(2, '7');
            } else if (str.charAt(2) == '7') {
                digits.setCharAt(2, '6');
            }
        } else if (i == 7) {
            // The swaps now act on index 3: "12345" with i = 7 turns 4 into 0, giving "12305".
            if (str.charAt(3) == '0') {
                digits.setCharAt(3, '4');
            } else if (str.charAt(3) == '1') {
                digits.setCharAt(3, '5');
            } else if (str.charAt(3) == '2') {
                digits.setCharAt(3, '6');
            } else if (str.charAt(3) == '3') {
                digits.setCharAt(3, '7');
            } else if (str.charAt(3) == '4') {
                digits.setCharAt(3, '0');
            } else if (str.charAt(3) == '5') {
                digits.setCharAt(3, '1');
            } else if (str.charAt(3) == '6') {
                digits.setCharAt(3, '2');
            } else if (str.charAt(3) == '7') {
                digits.setCharAt(3, '3');
            }
        } else if (i == 8) {
            if (str.charAt(3) == '0') {
                digits.setCharAt(3, '2');
            } else if (str.charAt(3) == '1') {
                digits.setCharAt(3, '3');
            } else if (str.charAt(3) == '2') {
                digits.setCharAt(3, '0');
            } else if (str.charAt(3) == '3') {
                digits.setCharAt(3, '1');
            } else if (str.charAt(3) == '4') {
                digits.setCharAt(3, '6');
            } else if (str.charAt(3) == '5') {
                digits.setCharAt(3, '7');
            } else if (str.charAt(3) == '6') {
                digits.setCharAt(3, '4');
            } else if (str.charAt(3) == '7') {
                digits.setCharAt(3, '5');
            }
        } else if (i == 9) {
            if (str.charAt(3) == '0') {
                digits.setCharAt(3, '1');
            } else if (str.charAt(3) == '1') {
                digits.setCharAt(3, '0');
            } else if (str.charAt(3) == '2') {
                digits.setCharAt(3, '3');
            } else if (str.charAt(3) == '3') {
                digits.setCharAt(3, '2');
            } else if (str.charAt(3) == '4') {
                digits.setCharAt(3, '5');
            } else if (str.charAt(3) == '5') {
                digits.setCharAt(3, '4');
            } else if (str.charAt(3) == '6') {
                digits.setCharAt(3, '7');
            } else if (str.charAt(3) == '7') {
                digits.setCharAt(3, '6');
            }
        } else if (i == 11) {
            // Codes 11-13 repeat the three swaps on index 5, so str needs at least six characters:
            // "123456" with i = 11 turns 6 into 2, giving "123452".
            if (str.charAt(5) == '0') {
                digits.setCharAt(5, '4');
            } else if (str.charAt(5) == '1') {
                digits.setCharAt(5, '5');
            } else if (str.charAt(5) == '2') {
                digits.setCharAt(5, '6');
            } else if (str.charAt(5) == '3') {
                digits.setCharAt(5, '7');
            } else if (str.charAt(5) == '4') {
                digits.setCharAt(5, '0');
            } else if (str.charAt(5) == '5') {
                digits.setCharAt(5, '1');
            } else if (str.charAt(5) == '6') {
                digits.setCharAt(5, '2');
            } else if (str.charAt(5) == '7') {
                digits.setCharAt(5, '3');
            }
        } else if (i == 12) {
            if (str.charAt(5) == '0') {
                digits.setCharAt(5, '2');
            } else if (str.charAt(5) == '1') {
                digits.setCharAt(5, '3');
            } else if (str.charAt(5) == '2') {
                digits.setCharAt(5, '0');
            } else if (str.charAt(5) == '3') {
                digits.setCharAt(5, '1');
            } else if (str.charAt(5) == '4') {
                digits.setCharAt(5, '6');
            } else if (str.charAt(5) == '5') {
                digits.setCharAt(5, '7');
            } else if (str.charAt(5) == '6') {
                digits.setCharAt(5, '4');
            } else if (str.charAt(5) == '7') {
                digits.setCharAt(5, '5');
            }
        } else if (i == 13) {
            if (str.charAt(5) == '0') {
                digits.setCharAt(5, '1');
            } else if (str.charAt(5) == '1') {
                digits.setCharAt(5, '0');
            } else if (str.charAt(5) == '2') {
                digits.setCharAt(5, '3');
            } else if (str.charAt(5) == '3') {
                digits.setCharAt(5, '2');
            } else if (str.charAt(5) == '4') {
                digits.setCharAt(5, '5');
            } else if (str.charAt(5) == '5') {
                digits.setCharAt(5, '4');
            } else if (str.charAt(5) == '6') {
                digits.setCharAt(5, '7');
            } else if (str.charAt(5) == '7') {
                digits.setCharAt(5, '6');
            }
        }  else if (i == 10) {
            // Code 10 reads index 4 and swaps only 0 and 7, leaving any other character in place:
            // "12340" becomes "12347".
            if (str.charAt(4) == '0') {
                digits.setCharAt(4, '7');
            }else if (str.charAt(4) == '7') {
                digits.setCharAt(4, '0');
            }
        }


        // Returns a new String even when nothing changed.
        return digits.toString();
    }

}
