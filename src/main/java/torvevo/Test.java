/*
 * Installs the default uncaught-exception handler, then throws to exercise it.
 */
package torvevo;

public class Test {
    public static void test() {
        Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
        throw new RuntimeException("wooo keep clean...");
    }
}
