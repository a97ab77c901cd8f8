/*
 * Stateless string helpers for the account screens. They cover length measures that weight
 * non-ASCII chars more heavily, masking of names, phones, emails and passwords with '*', email and
 * blank checks, and image file names. The password and transform maskers return the masked text
 * together with the hidden part.
 */
package com.vivo.account.base.Utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FunctionUtils {
    /**
     * Same weighting as CheckFormatUtil's counter: 1 for a single-byte char in the default
     * charset, else 2; null gives 0.
     */
    public static int computeStringLength(CharSequence account) {
        int result = 0;
        if (account != null) {
            for (int i = 0; i < account.length(); i++) {
                if (String.valueOf(account.charAt(i)).getBytes().length == 1) {
                    result++;
                } else {
                    result += 2;
                }
            }
        }
        return result;
    }

    public static boolean continueLoad(int FirstVisibleItem, int count) {
        return FirstVisibleItem >= count;
    }

    /**
     * Returns the text after the last '/', or the whole string when there is none; a null url is
     * caught and yields the fixed fallback name.
     */
    public static String getImageName(String url) {
        String imageName;
        try {
            imageName = url.substring(url.lastIndexOf("/") + 1, url.length());
        } catch (Exception e) {
            imageName = "imageName.jpg";
            e.printStackTrace();
        }
        return imageName;
    }

    public static String hideSomeCharOfEmail(String userName) {
        if (userName == null || "".equals(userName)) {
            return null;
        }
        int length = userName.length();
        String str;
        if (length == 1) {
            return "*";
        }
        String estr = "";
        String mail = "";
        if (userName.contains("@")) {
            if (userName.lastIndexOf("@") > 0) {
                mail = userName.substring(userName.lastIndexOf("@"));
                userName = userName.substring(0, userName.lastIndexOf("@"));
            }
        }
        length = userName.length();
        if (length == 1) {
            return "*" + mail;
        }
        int repeat = length / 2 > 4 ? 4 : length / 2;
        int start = (length - repeat) / 2;
        String head = userName.substring(0, start);
        String end = userName.substring(repeat + start);
        for (int i = 0; i < repeat; i++) {
            estr = estr + "*";
        }
        str = userName.substring(start, repeat + start);
        Log.d("FunctionUtils", "start+middle+end+estr=" + head + estr + end + mail);
        Log.d("FunctionUtils", "hideString=" + str);
        return head + estr + end + mail;
    }

    /**
     * Same centred masking without the '@' split: repeat is half the length capped at 4; e.g.
     * "abcde" gives repeat 2 and start 1, so "a**de".
     */
    public static String hideSomeCharOfNameOrPhone(String userName) {
        if (userName == null || "".equals(userName)) {
            return null;
        }
        int length = userName.length();
        String str;
        if (length == 1) {
            return "*";
        }
        String estr = "";
        int repeat = length / 2 > 4 ? 4 : length / 2;
        int start = (length - repeat) / 2;
        String head = userName.substring(0, start);
        String end = userName.substring(repeat + start);
        for (int i = 0; i < repeat; i++) {
            estr = estr + "*";
        }
        str = userName.substring(start, repeat + start);
        Log.d("FunctionUtils", "start+middle+end+estr=" + head + estr + end);
        Log.d("FunctionUtils", "hideString=" + str);
        return head + estr + end;
    }

    /**
     * Returns {masked, hidden}, keeping the first and last char and starring each char between
     * them; e.g. "secret" gives {"s****t", "ecre"}. One char gives {"*", input}.
     */
    public static String[] hideSomeCharOfPassword(String psw) {
        if (psw == null || "".equals(psw)) {
            return null;
        }
        String start;
        String middle;
        String end;
        String estr;
        int length = psw.length();
        if (length == 1) {
            return new String[]{"*", psw};
        }
        start = psw.substring(0, 1);
        middle = "";
        end = psw.substring(length - 1);
        estr = "";
        for (int i = 0; i < length - 2; i++) {
            estr = estr + "*";
        }
        middle = psw.substring(1, (length - 2) + 1);
        Log.d("FunctionUtils", "start+middle+end+estr=" + start + estr + end);
        return new String[]{start + estr + end, middle};
    }

    /**
     * Requires '@', a display length of 1 to 50 and the same address pattern CheckFormatUtil uses;
     * null throws at contains.
     */
    public static boolean isEmail(String email) {
        if (email.contains("@")) {
            int emailLength = computeStringLength(email);
            if (emailLength > 0 && emailLength <= 50 && email.matches("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNull(String str) {
        return str == null || str.trim().equals("");
    }

    public static boolean isPhone(String phoneNum) {
        if (isNull(phoneNum)) {
            return false;
        }
        return false;
    }

    /**
     * Weights ASCII chars 1 and others 3, and returns true as soon as the running total exceeds
     * length. E.g. with length 5, "ab" plus two Chinese chars totals 5 after the third char and 8
     * after the fourth, so it returns true there.
     */
    public static boolean isRestrictString(String str, int length) {
        int asciiCount = 0;
        int len = str.length();
        int otherCount = 0;
        int i = 0;
        while (i < len) {
            if (str.charAt(i) >= '\u007f' || str.charAt(i) < 0) {
                otherCount++;
            } else {
                asciiCount++;
            }
            if (asciiCount + (otherCount * 3) == length + 1 || asciiCount + (otherCount * 3) > length) {
                return true;
            }
            i++;
        }
        return false;
    }

    /**
     * Reverses by recursion, prepending the last char to the reversal of the rest: "abc" gives "c"
     * + "b" + "a".
     */
    public static String reverse(String string) {
        if (string.length() == 0) {
            return "";
        }
        return string.charAt(string.length() - 1) + reverse(string.substring(0, string.length() - 1));
    }

    /**
     * Formats the current time in the default time zone as yyyyMMdd_HHmmss plus ".jpg", so two
     * calls within the same second give the same name.
     */
    public static String setImageName() {
        Date date = new Date(System.currentTimeMillis());
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(date) + ".jpg";
    }

    /**
     * Counts ASCII letters and digits as 1, other letters per Character.isLetter (such as CJK) as
     * 2, and anything else as 1; null or empty gives 0.
     */
    public static int strlen(String value) {
        int valueLength = 0;
        if (value != null && value.length() > 0) {
            for (int i = value.length() - 1; i >= 0; i--) {
                char charAt = value.charAt(i);
                if ((charAt < '0' || charAt > '9') && ((charAt < 'a' || charAt > 'z') && (charAt < 'A' || charAt > 'Z'))) {
                    if (!Character.isLetter(charAt)) {
                        valueLength++;
                    } else {
                        valueLength += 2;
                    }
                } else {
                    valueLength++;
                }
            }
            return valueLength;
        }
        return 0;
    }

    /**
     * Same 1-or-3 weighting as isRestrictString, summed over the whole string.
     */
    public static int strlength(String str) {
        int length = str.length();
        int asciiCount = 0;
        int chineseLength = 0;
        for (int i = 0; i < length; i++) {
            if (str.charAt(i) >= '\u007f' || str.charAt(i) < 0) {
                chineseLength++;
            } else {
                asciiCount++;
            }
        }
        return asciiCount + (chineseLength * 3);
    }

    /**
     * Masks a centred run of ceil(length/3) chars and returns {masked, hidden}, choosing the start
     * from the parity of length and run length. E.g. "abcdefg" has length 7 and run 3, so the
     * start is 3-1 = 2, giving {"ab***fg", "cde"}. Inputs under 2 chars come back unchanged with
     * an empty hidden part.
     */
    public static String[] transformString(String beforTransform) {
        String afterTransform;
        String replaceString = "";
        String code = "******************************";
        int tempStart = 0;
        int length = beforTransform.length();
        if (length < 2) {
            afterTransform = beforTransform;
        } else {
            int codeLength;
            if (length % 3 != 0) {
                codeLength = (length / 3) + 1;
            } else {
                codeLength = length / 3;
            }
            if (length % 2 == 0 && codeLength % 2 == 0) {
                tempStart = (length / 2) - (codeLength / 2);
            } else if (length % 2 != 0 && codeLength % 2 != 0) {
                tempStart = (length / 2) - (codeLength / 2);
            } else if (length % 2 != 0 && codeLength % 2 == 0) {
                tempStart = ((length / 2) - (codeLength / 2)) + 1;
            } else if (length % 2 == 0 && codeLength % 2 != 0) {
                tempStart = (length / 2) - (codeLength / 2);
            }
            int tempEnd = (tempStart + codeLength) - 1;
            // Taken only past 90 chars, when the mask run is longer than the 30-star constant: the run
            // is masked with those 30 stars.
            if (codeLength > code.length()) {
                afterTransform = beforTransform.substring(0, tempStart) + code + beforTransform.substring(tempEnd + 1, length);
            } else {
                afterTransform = beforTransform.substring(0, tempStart) + code.substring(0, codeLength) + beforTransform.substring(tempEnd + 1, length);
            }
            replaceString = beforTransform.substring(tempStart, tempEnd + 1);
        }
        Log.d("FunctionUtils", "beforTransform=" + beforTransform + ", afterTransform=" + afterTransform + ", replaceString=" + replaceString);
        return new String[]{afterTransform, replaceString};
    }
}
