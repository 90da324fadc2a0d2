/*
 * Holds an enum that declares no constants, so it has no values.
 */
package util;

public class OnlyNum {
    public enum OnlyNumKeyCode {
    ;
    }

}
