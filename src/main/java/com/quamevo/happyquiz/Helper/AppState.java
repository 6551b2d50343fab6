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
 * Process-wide mutable state in static fields. Nothing is synchronized, so access from several
 * threads is not coordinated. Nothing here persists values; a new process starts from these
 * initializers.
 */
public abstract class AppState {

    public static String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static boolean soundEnabled = true;
    public static boolean vibrationEnabled = true;
    public static boolean hintsEnabled = true;
    public static String currentUser = "";
    public static boolean isPremium = false;
    public static String currentToken = "";
    public static String currentEmail = "";
    public static boolean notificationsEnabled = true;
    public static String currentName = "";
    public static String currentAvatar = "";
    public static char currentLetter = 'S';
    public static int questionCount = 13;
    public static int correctCount = 0;
    public static int wrongCount = 0;
    public static int streakCount = 0;
    public static int bestScore = 0;
    public static String backgroundColor = "#ffffff";
    public static String textColor = "#ffffff";


    /**
     * Raw lists: the helpers below only add Strings, but the type does not stop other code from
     * adding other types. Membership tests use equals().
     */
    public static ArrayList listU = new ArrayList();
    public static ArrayList listV = new ArrayList();
    public static ArrayList listW = new ArrayList();
    public static ArrayList listX = new ArrayList();
    public static ArrayList listY = new ArrayList();
    public static ArrayList listZ = new ArrayList();
    public static ArrayList listA = new ArrayList();
    public static ArrayList listB = new ArrayList();
    public static ArrayList listC = new ArrayList();
    public static ArrayList listD = new ArrayList();
    public static ArrayList listE = new ArrayList();
    public static ArrayList listF = new ArrayList();
    public static ArrayList listG = new ArrayList();
    public static ArrayList listH = new ArrayList();
    public static ArrayList listI = new ArrayList();
    public static ArrayList listJ = new ArrayList();



    public static ArrayList selectedItems = new ArrayList();





    /**
     * Adds item if it is absent. If it is present, removes it only when b is true; with b false
     * the call just adds when absent. Toggling therefore never creates duplicates. The size check
     * changes nothing, since contains on an empty list is false.
     */
    public static void toggleListW(String item, boolean b) {
        if (listW.size() > 0) {
            if (listW.contains(item)) {
                if (b) {
                    listW.remove(item);
                }

            } else {
                listW.add(item);
            }

        } else {
            listW.add(item);
        }
    }

    /**
     * Same add/remove rule as toggleListW.
     */
    public static void toggleListG(String item, boolean b) {
        if (listG.size() > 0) {
            if (listG.contains(item)) {
                if (b) {
                    listG.remove(item);
                }

            } else {
                listG.add(item);
            }

        } else {
            listG.add(item);
        }
    }

    public static void toggleListI(String item, boolean b) {
        if (listI.size() > 0) {
            if (listI.contains(item)) {
                if (b) {
                    listI.remove(item);
                }

            } else {
                listI.add(item);
            }

        } else {
            listI.add(item);
        }
    }

    public static void toggleListC(String item, boolean b) {
        if (listC.size() > 0) {
            if (listC.contains(item)) {
                if (b) {
                    listC.remove(item);
                }

            } else {
                listC.add(item);
            }

        } else {
            listC.add(item);
        }
    }

    public static void toggleListH(String item, boolean b) {
        if (listH.size() > 0) {
            if (listH.contains(item)) {
                if (b) {
                    listH.remove(item);
                }

            } else {
                listH.add(item);
            }

        } else {
            listH.add(item);
        }
    }

    public static void toggleListF(String item, boolean b) {
        if (listF.size() > 0) {
            if (listF.contains(item)) {
                if (b) {
                    listF.remove(item);
                }

            } else {
                listF.add(item);
            }

        } else {
            listF.add(item);
        }
    }

    public static void toggleListJ(String item, boolean b) {
        if (listJ.size() > 0) {
            if (listJ.contains(item)) {
                if (b) {
                    listJ.remove(item);
                }

            } else {
                listJ.add(item);
            }

        } else {
            listJ.add(item);
        }
    }

    public static void toggleListE(String item, boolean b) {
        if (listE.size() > 0) {
            if (listE.contains(item)) {
                if (b) {
                    listE.remove(item);
                }

            } else {
                listE.add(item);
            }

        } else {
            listE.add(item);
        }
    }

    /**
     * Same add/remove rule as toggleListW.
     */
    public static void toggleListU(String item, boolean b) {
        if (listU.size() > 0) {
            if (listU.contains(item)) {
                if (b) {
                    listU.remove(item);
                }

            } else {
                listU.add(item);
            }

        } else {
            listU.add(item);
        }
    }

    public static void toggleListV(String item, boolean b) {
        if (listV.size() > 0) {
            if (listV.contains(item)) {
                if (b) {
                    listV.remove(item);
                }

            } else {
                listV.add(item);
            }

        } else {
            listV.add(item);
        }
    }

    public static void toggleListD(String item, boolean b) {
        if (listD.size() > 0) {
            if (listD.contains(item)) {
                if (b) {
                    listD.remove(item);
                }

            } else {
                listD.add(item);
            }

        } else {
            listD.add(item);
        }
    }

    /**
     * Shows a message whose OK button only closes the dialog. The androidx builder needs a context
     * with an AppCompat theme.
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


    public static void showToast(Context context, String str) {
        try {
            // Appending "" turns a null message into the text "null". Any exception while making
            // or showing the toast is printed and dropped, so callers get no failure signal.
            Toast.makeText(context, str + "", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Size as reported by getMetrics, which can leave out areas taken by system decorations.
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
     * Mind the argument order: maxRange is the count of possible values, not the upper bound. The
     * result lies in [minRange, minRange + maxRange - 1]; for example, (5, 10) yields 10 to 14.
     * maxRange must be positive, or nextInt throws IllegalArgumentException.
     */
    public static int randomInRange(int maxRange, int minRange) {
        Random rnd = new Random();
        int int1 = rnd.nextInt(maxRange) + minRange;
        return int1;
    }


    /**
     * Exact match by equals; the size check only short-circuits the empty list and gives the same
     * result as contains alone.
     */
    public static boolean isInListA(String leftEmoName) {
        if (listA.size() < 1) {
            return false;
        }

        if (listA.contains(leftEmoName)) {
            return true;
        }

        return false;
    }


    public static boolean isInListB(String leftEmoName) {
        if (listB.size() < 1) {
            return false;
        }

        if (listB.contains(leftEmoName)) {
            return true;
        }

        return false;
    }

    /**
     * Same exact-match rule as isInListA.
     */
    public static boolean isInListX(String str) {
        if (listX.size() < 1) {
            return false;
        }

        if (listX.contains(str)) {
            return true;
        }

        return false;
    }

    public static boolean isInListY(String str) {
        if (listY.size() < 1) {
            return false;
        }

        if (listY.contains(str)) {
            return true;
        }

        return false;
    }

    public static boolean isInListZ(String str) {
        if (listZ.size() < 1) {
            return false;
        }

        if (listZ.contains(str)) {
            return true;
        }

        return false;
    }


    public static boolean isInListW(String str) {
        if (listW.size() < 1) {
            return false;
        }

        if (listW.contains(str)) {
            return true;
        }

        return false;
    }

    public static boolean isInListG(String str) {
        if (listG.size() < 1) {
            return false;
        }

        if (listG.contains(str)) {
            return true;
        }

        return false;
    }

    public static boolean isInListI(String str) {
        if (listI.size() < 1) {
            return false;
        }

        if (listI.contains(str)) {
            return true;
        }

        return false;
    }

    public static boolean isInListC(String str) {
        if (listC.size() < 1) {
            return false;
        }

        if (listC.contains(str)) {
            return true;
        }

        return false;
    }

    public static boolean isInListH(String str) {
        if (listH.size() < 1) {
            return false;
        }

        if (listH.contains(str)) {
            return true;
        }

        return false;
    }

    public static boolean isInListF(String str) {
        if (listF.size() < 1) {
            return false;
        }

        if (listF.contains(str)) {
            return true;
        }

        return false;
    }

    public static boolean isInListJ(String str) {
        if (listJ.size() < 1) {
            return false;
        }

        if (listJ.contains(str)) {
            return true;
        }

        return false;
    }

    /**
     * A substring test, unlike the isInList methods: true when str contains any element of listE.
     * Every element must be a CharSequence, or the cast throws ClassCastException. An empty-string
     * element matches every str, and str must be non-null once the list has elements.
     */
    public static boolean containsAnyInListE(String str) {

        if (listE.size() < 1) {
            return false;
        }


        for (int i = 0; i < listE.size(); i++) {
            if (str.contains((CharSequence) listE.get(i))) {
                return true;
            }

        }

        return false;
    }


    public static boolean isInListU(String str) {
        if (listU.size() < 1) {
            return false;
        }

        if (listU.contains(str)) {
            return true;
        }

        return false;
    }

    public static boolean isInListV(String str) {
        if (listV.size() < 1) {
            return false;
        }

        if (listV.contains(str)) {
            return true;
        }

        return false;
    }

    /**
     * Same substring rule and preconditions as containsAnyInListE, applied to listD.
     */
    public static boolean containsAnyInListD(String str) {

        if (listD.size() < 1) {
            return false;
        }


        for (int i = 0; i < listD.size(); i++) {
            if (str.contains((CharSequence) listD.get(i))) {
                return true;
            }

        }

        return false;
    }

    /**
     * Same add/remove rule as toggleListW.
     */
    public static void toggleListA(String leftEmoName, boolean b) {

        if (listA.size() > 0) {
            if (listA.contains(leftEmoName)) {

                if (b) {
                    listA.remove(leftEmoName);
                }

            } else {
                listA.add(leftEmoName);
            }

        } else {
            listA.add(leftEmoName);
        }

    }


    public static void toggleListB(String leftEmoName, boolean b) {

        if (listB.size() > 0) {
            if (listB.contains(leftEmoName)) {

                if (b) {
                    listB.remove(leftEmoName);
                }

            } else {
                listB.add(leftEmoName);
            }

        } else {
            listB.add(leftEmoName);
        }

    }

    public static void toggleListX(String str, boolean b) {
        if (listX.size() > 0) {
            if (listX.contains(str)) {
                if (b) {
                    listX.remove(str);
                }

            } else {
                listX.add(str);
            }

        } else {
            listX.add(str);
        }
    }

    public static void toggleListY(String str, boolean b) {
        if (listY.size() > 0) {
            if (listY.contains(str)) {
                if (b) {
                    listY.remove(str);
                }

            } else {
                listY.add(str);
            }

        } else {
            listY.add(str);
        }
    }

    public static void toggleListZ(String str, boolean b) {

        if (listZ.size() > 0) {
            if (listZ.contains(str)) {
                if (b) {
                    listZ.remove(str);
                }

            } else {
                listZ.add(str);
            }

        } else {
            listZ.add(str);
        }
    }


}
