package util;

/**
 * Writes a whole amount in English words for the bill, e.g. 1234 gives
 * "One Thousand Two Hundred Thirty Four"; the bill adds "Rupees " before and " Only" after.
 */
public class EnglishNumberToWords {

    private static final String[] units = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven",
        "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen",
        "Seventeen", "Eighteen", "Nineteen"};

    private static final String[] tens = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty",
        "Seventy", "Eighty", "Ninety"};

    private static final String[] scales = {"", " Thousand", " Million", " Billion", " Trillion",
        " Quadrillion", " Quintillion"};

    /**
     * Words for 0 to 999, or "" for 0.
     */
    private static String convertLessThanOneThousand(int number) {
        String words = "";
        if (number >= 100) {
            words = units[number / 100] + " Hundred";
            number %= 100;
        }
        if (number >= 20) {
            words += " " + tens[number / 10];
            number %= 10;
        }
        if (number > 0) {
            words += " " + units[number];
        }
        return words.trim();
    }

    public static String convert(long number) {
        if (number == 0) {
            return "Zero";
        }
        if (number < 0) {
            return "Minus " + convert(-number);
        }
        String words = "";
        // Groups of three digits are read from the right, so 1234567 is 1 Million, 234 Thousand, 567.
        for (int scale = 0; number > 0; scale++) {
            int group = (int) (number % 1000);
            if (group != 0) {
                words = convertLessThanOneThousand(group) + scales[scale] + " " + words;
            }
            number /= 1000;
        }
        return words.trim();
    }
}
