package com.easemob.redpacketui.utils;

/**
 * Checks and formats for the bank card form.
 */
public class CardUtils {

    /**
     * 16 to 19 digits whose Luhn check sum is valid.
     */
    public static boolean isBankCardNumber(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        for (int i = cardNo.length() - 1; i >= 0; i--) {
            int d = cardNo.charAt(i) - '0';
            // Every second digit from the right is doubled. A doubled 7 gives 14, which counts as
            // 5.
            if (doubleIt) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    /**
     * 15 digits (old ID), or 17 digits and a check character whose ISO 7064 check is valid.
     */
    public static boolean isIdCardNumber(String idNo) {
        if (idNo == null) {
            return false;
        }
        // The 15-digit form has no check character, so any 15 digits pass.
        if (idNo.matches("\\d{15}")) {
            return true;
        }
        if (!idNo.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The weighted sum of the first 17 digits is taken mod 11 to pick the expected last
            // character; a remainder of 2 means 'X'.
            sum += (idNo.charAt(i) - '0') * weights[i];
        }
        // A lowercase x is accepted as X.
        return Character.toUpperCase(idNo.charAt(17)) == checks[sum % 11];
    }

    /**
     * An 11-digit mobile number starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static String getCardSuffix(String cardNo) {
        // Null or shorter numbers are returned unchanged.
        if (cardNo == null || cardNo.length() < 4) {
            return cardNo;
        }
        return cardNo.substring(cardNo.length() - 4);
    }

    /**
     * Shows only the last four digits: "**** **** **** 1234".
     */
    public static String formatCardNo(String cardNo) {
        // A null card number gives "**** **** **** null".
        return String.format("**** **** **** %s", getCardSuffix(cardNo));
    }
}
