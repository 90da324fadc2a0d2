/*
 * Logs uncaught thread exceptions at SEVERE level. When either static hotel field is set before
 * construction, records go to an appending file in the user's home directory and no longer reach
 * parent handlers. Otherwise the logger keeps its default handlers.
 */
package torvevo;

import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    Logger log;
    public static String HOTEL_NAME;
    public static String HOTEL_MOBILE;

    public MyUncaughtExceptionHandler() {
        this.log = Logger.getLogger("UncaughtExceptionHandler");
        try {
            // A handler made while both fields are null stays on the parent handlers. If only one
            // field is set, the missing part appears as the text "null" in the file name.
            if(HOTEL_NAME==null && HOTEL_MOBILE==null){
                return;
            }
            // For example, name "Sea" and mobile "99" give Sea-99-tmbill.log in the home folder.
            String logFilename =HOTEL_NAME+"-"+HOTEL_MOBILE+"-tmbill";
            // The true flag appends, so logs from earlier runs are kept.
            FileHandler handler = new FileHandler(System.getProperty("user.home")+"/"+logFilename + ".log", true);
            handler.setFormatter(new SimpleFormatter());
            log.addHandler(handler);
            log.setUseParentHandlers(false);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        final String msg = String.format("Thread %s: %s", t.getName(), e.toString());
        LogRecord lr = new LogRecord(Level.SEVERE, msg);
        // The record holds only the message, so the stack trace goes to stderr.
        e.printStackTrace();
        log.log(lr);
    }
}
