/*
 * Validates text typed into account, email, phone, password and user-name fields. Each check
 * returns whether the trimmed input is acceptable and sets the field's error text or icon to
 * match. Lengths come from countDisplayLength, where a char that encodes to more than one byte
 * counts double. isFinal separates a live check while typing from a final check: the live check
 * clears the error for empty, too-short or incomplete input, and the final check reports those.
 * Over-length input is flagged in both modes. Every check first reloads the shared static
 * resources and icons from the given context.
 */
package com.vivo.account.base.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import java.util.regex.Pattern;

public class CheckFormatUtil {
    /**
     * Static state refilled by initResources at the start of every check, so it always reflects
     * the context of the latest call.
     */
    private static Resources resources = null;
    private static Drawable errorIcon = null;
    private static Drawable passIcon = null;

    /**
     * Counts 1 for a char whose String form encodes to one byte in the default charset and 2
     * otherwise; e.g. "ab" plus one Chinese character gives 1+1+2 = 4. Null counts as 0.
     */
    private static int countDisplayLength(CharSequence account) {
        int result = 0;
        if (account != null) {
            for (int i = 0; i < account.length(); i++) {
                if (String.valueOf(account.charAt(i)).getBytes().length == 1) {
                    result += 1;
                } else {
                    result += 2;
                }
            }
        }
        return result;
    }

    /**
     * Bounds are set to each drawable's intrinsic size because EditText.setError draws the given
     * icon using the bounds it already has.
     */
    private static void initResources(Context context) {
        resources = context.getResources();
        errorIcon = resources.getDrawable(MResource.getIdByName(context, "drawable", "vivo_indicator_input_error"));
        errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight());
        passIcon = resources.getDrawable(MResource.getIdByName(context, "drawable", "vivo_indicator_input_pass"));
        passIcon.setBounds(0, 0, passIcon.getIntrinsicWidth(), passIcon.getIntrinsicHeight());
    }

    /**
     * Accepts a display length of 3 to 50; e.g. "ab" (length 2) clears the error while typing but
     * shows the too-short text when isFinal. Unlike the email, phone and register checks, success
     * here neither sets a pass icon nor clears an earlier error.
     */
    public static boolean checkAccountNum(Context context, EditText accountNumEditText, boolean isFinal) {
        boolean result = false;
        initResources(context);
        int length = countDisplayLength(accountNumEditText.getEditableText().toString().trim());
        // Empty non-final input falls through to the length < 3 branch, which clears the error.
        if (length == 0 && isFinal) {
            accountNumEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_account_num_empty_wrong")), errorIcon);
        } else if (length > 50) {
            accountNumEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_account_num_formatmore_wrong")), errorIcon);
        } else if (length < 3) {
            if (isFinal) {
                accountNumEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_account_num_formatless_wrong")), errorIcon);
            } else {
                accountNumEditText.setError(null, null);
            }
        } else {
            result = true;
        }
        return result;
    }

    public static boolean checkEmail(Context context, EditText emailEditText, boolean isFinal) {
        boolean result = false;
        initResources(context);
        String emailInput = emailEditText.getEditableText().toString().trim();
        int length = countDisplayLength(emailInput);
        if (length == 0 && isFinal) {
            emailEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_email_empty_wrong")), errorIcon);
        } else if (length > 50) {
            emailEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_email_formatmore_wrong")), errorIcon);
        } else if (emailInput.contains("@")) {
            if (!emailInput.matches("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$")) {
                if (isFinal) {
                    emailEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_email_format_wrong")), errorIcon);
                } else {
                    emailEditText.setError(null, null);
                }
            } else {
                // A valid address shows the pass icon with no error text.
                emailEditText.setError(null, passIcon);
                result = true;
            }
        } else if (isFinal) {
            // Text without '@' is never an email here; only a final check reports it.
            emailEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_email_format_wrong")), errorIcon);
        } else {
            emailEditText.setError(null, null);
        }
        return result;
    }

    /**
     * Accepts exactly 11 ASCII digits starting with '1', e.g. 13812345678. A 12-char input or one
     * starting with '2' is rejected before the digit pattern is tried.
     */
    public static boolean checkMobileNumber(Context context, EditText phoneEditText, boolean isFinal) {
        initResources(context);
        String phoneInput = phoneEditText.getEditableText().toString().trim();
        int phoneNumLength = countDisplayLength(phoneInput);
        if (phoneNumLength == 0) {
            if (isFinal) {
                phoneEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_phone_num_empty_wrong")), errorIcon);
            } else {
                phoneEditText.setError(null, null);
            }
            return false;
        } else if (phoneNumLength != 11 || !phoneInput.startsWith("1")) {
            if (isFinal) {
                phoneEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_phone_or_email_format_wrong")), errorIcon);
            } else {
                phoneEditText.setError(null, null);
            }
            return false;
        } else if (Pattern.matches("[0-9]{11}", phoneInput)) {
            phoneEditText.setError(null, passIcon);
            return true;
        } else {
            if (isFinal) {
                phoneEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_phone_or_email_format_wrong")), errorIcon);
            } else {
                phoneEditText.setError(null, null);
            }
            return false;
        }
    }

    /**
     * Login-side password check: display length 6 to 16 with no character rule and no pass icon on
     * success; checkRegisterPassword applies the stricter rules.
     */
    public static boolean checkPassword(Context context, EditText passwordEditText, boolean isFinal) {
        boolean result = false;
        initResources(context);
        int length = countDisplayLength(passwordEditText.getEditableText().toString().trim());
        if (length == 0 && isFinal) {
            passwordEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_password_empty_wrong")), errorIcon);
        } else if (length > 16) {
            passwordEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_password_formatmore_wrong")), errorIcon);
        } else if (length < 6) {
            if (isFinal) {
                passwordEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_password_formatless_wrong")), errorIcon);
            } else {
                passwordEditText.setError(null, null);
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Routes on '@': input containing it is checked as an email, other input as a mobile number.
     * Empty input is caught here only when isFinal; otherwise it reaches checkMobileNumber, which
     * clears the error.
     */
    public static boolean checkPhoneEmail(Context context, EditText emailEditText, boolean isFinal) {
        initResources(context);
        String emailInput = emailEditText.getEditableText().toString().trim();
        if (countDisplayLength(emailInput) == 0 && isFinal) {
            emailEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_username_empty_wrong")), errorIcon);
            return false;
        } else if (emailInput.contains("@")) {
            return checkEmail(context, emailEditText, isFinal);
        } else {
            return checkMobileNumber(context, emailEditText, isFinal);
        }
    }

    /**
     * Registration password: display length at most 16, every char above space and no higher than
     * U+007F, then at least 6. E.g. "abc 12" is rejected for its inner space even while typing,
     * since that error ignores isFinal.
     */
    public static boolean checkRegisterPassword(Context context, EditText passwordEditText, boolean isFinal) {
        boolean result = false;
        initResources(context);
        String passwordInput = passwordEditText.getEditableText().toString().trim();
        int length = countDisplayLength(passwordInput);
        // Empty input shows an error only on a final check; otherwise the field's error is left as
        // it was.
        if (length == 0) {
            if (isFinal) {
                passwordEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_password_empty_wrong")), errorIcon);
            }
        } else if (length > 16) {
            passwordEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_password_formatmore_wrong")), errorIcon);
        } else {
            // The loop bound is the display length, which equals the char count while every char
            // is ASCII. The first non-ASCII char returns before the index can pass the end.
            for (int i = 0; i < length; i++) {
                char tempChar = passwordInput.charAt(i);
                if (tempChar <= ' ' || tempChar > '\u007f') {
                    passwordEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_password_format_wrong")), errorIcon);
                    return false;
                }
            }
            if (length < 6) {
                if (isFinal) {
                    passwordEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_password_formatless_wrong")), errorIcon);
                } else {
                    passwordEditText.setError(null, null);
                }
            } else {
                passwordEditText.setError(null, passIcon);
                result = true;
            }
        }
        return result;
    }

    /**
     * User names need a display length of 3 to 15. The first char must be a letter, a digit or a
     * CJK char in the 一 to 鿟 range, later chars may also be '_', and the name may not be all
     * digits. E.g. "ab_1" passes, while "_ab" and "123" fail. Bad characters and over-length input
     * are flagged even while typing.
     */
    public static boolean checkUserName(Context context, EditText userNameEditText, boolean isFinal) {
        boolean result = false;
        initResources(context);
        String nickNameInput = userNameEditText.getEditableText().toString().trim();
        int length = countDisplayLength(nickNameInput);
        if (length > 15) {
            userNameEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_username_format_wrong")), errorIcon);
        } else {
            int tempLength = nickNameInput.length();
            int count = 0;
            for (int i = 0; i < tempLength; i++) {
                char c = nickNameInput.charAt(i);
                if (i == 0) {
                    if ((c < 'a' || c > 'z') && ((c < 'A' || c > 'Z') && !((c >= '0' && c <= '9') || (c >= '一' && c <= '鿟')))) {
                        userNameEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_username_format_wrong")), errorIcon);
                        return false;
                    }
                } else if (!((c >= 'a' && c <= 'z') || ((c >= '0' && c <= '9') || ((c >= 'A' && c <= 'Z') || c == '_' || (c >= '一' && c <= '鿟'))))) {
                    userNameEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_username_format_wrong")), errorIcon);
                    return false;
                }
                if (c >= '0' && c <= '9') {
                    count++;
                }
            }
            // Checked before the minimum length, so a single digit shows the pure-number text on a
            // final check. Empty input also lands here, because 0 digits equals 0 chars.
            if (count == tempLength) {
                if (isFinal) {
                    userNameEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_username_pure_num_wrong")), errorIcon);
                } else {
                    userNameEditText.setError(null, null);
                }
                return false;
            } else if (length < 3) {
                if (isFinal) {
                    userNameEditText.setError(resources.getString(MResource.getIdByName(context, "string", "vivo_username_format_wrong")), errorIcon);
                } else {
                    userNameEditText.setError(null, null);
                }
                return false;
            } else {
                userNameEditText.setError(null, passIcon);
                result = true;
            }
        }
        return result;
    }

    /**
     * Same pattern as checkEmail, but with no length cap and no field to update; null or empty
     * input returns false.
     */
    public static boolean isEmail(String email) {
        if (countDisplayLength(email) == 0) {
            return false;
        }
        if (!email.contains("@")) {
            return false;
        }
        if (email.matches("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$")) {
            return true;
        }
        return false;
    }

    /**
     * True when every char is an ASCII digit, so an empty string also returns true; null throws on
     * length().
     */
    public static boolean isPureNum(String phoneNum) {
        int tempLength = phoneNum.length();
        int count = 0;
        for (int i = 0; i < tempLength; i++) {
            char c = phoneNum.charAt(i);
            if (c >= '0' && c <= '9') {
                count++;
            }
        }
        return count == tempLength;
    }
}
