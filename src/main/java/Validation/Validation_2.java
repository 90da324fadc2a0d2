package Validation;

/**
 * Static input checks used by the forms. Each returns true when the text is acceptable.
 */
public class Validation_2 {

    // person, business, city, bank and tax names: letters, spaces and dots
    public static boolean Name(String name) {
        return name != null && name.trim().matches("[A-Za-z][A-Za-z .]*");
    }

    // category, unit and material names: letters and digits with spaces and simple punctuation
    public static boolean Name2(String name) {
        return name != null && name.trim().matches("[A-Za-z0-9][A-Za-z0-9 .,&()'/-]*");
    }

    // item short names: letters and digits only
    public static boolean Name3(String name) {
        return name != null && name.matches("[A-Za-z0-9]+");
    }

    public static boolean Email(String email) {
        return email != null && email.trim().matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    }

    public static boolean MobileNo(String mobile) {
        return mobile != null && mobile.matches("[0-9]{10}");
    }

    public static boolean decimalonly(String value) {
        return value != null && value.matches("[0-9]+(\\.[0-9]+)?");
    }

    public static boolean NumberOnly(String value) {
        return value != null && value.matches("[0-9]+");
    }

    public static boolean website(String site) {
        return site != null && site.matches("((https?://)?(www\\.)?)?[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+(/\\S*)?");
    }

    public static boolean serialKey(String key) {
        return key != null && key.matches("[0-9]{16}");
    }

    public static boolean message(String message) {
        return message != null && !message.trim().isEmpty();
    }
}
