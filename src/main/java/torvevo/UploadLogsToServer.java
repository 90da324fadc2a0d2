/*
 * Finds the hotel's log file in the user's home directory and posts its whole text as a form to a
 * fixed HTTP endpoint, together with the hotel name and mobile. It returns whether the server's
 * JSON reply reports status 200.
 */
package torvevo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the crash log that MyUncaughtExceptionHandler writes for this hotel to the vendor's server.
 */
public class UploadLogsToServer {

    /**
     * Both fields must be set before uploadLogFile runs, because they make up the file name; while
     * one is null, string concatenation puts the text "null" into the name.
     */
    public static String HOTEL_NAME;
    public static String HOTEL_MOBILE;

    // True when the server accepts the log; false when there is no log or the upload fails.
    public static Boolean uploadLogFile() {
        // For example, hotel "Cafe" with mobile "98" looks for Cafe-98-tmbill.log.
        String logFilename = HOTEL_NAME + "-" + HOTEL_MOBILE + "-tmbill.log";
        File file = new File(System.getProperty("user.home") + "/" + logFilename);
        if (!file.exists()) {
            return false;
        }
        try {
            String log = new String(Files.readAllBytes(file.toPath()), "UTF-8");
            URL url = new URL("http://www.billing-vendor.example/Tracking/uploadLogs.php");
            URLConnection con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            // The try block closes the request stream, which finishes the form body before the
            // response is read.
            try (DataOutputStream wr = new DataOutputStream(con.getOutputStream())) {
                wr.writeBytes("name=" + URLEncoder.encode(String.valueOf(HOTEL_NAME), "UTF-8")
                        + "&mobile=" + URLEncoder.encode(String.valueOf(HOTEL_MOBILE), "UTF-8")
                        + "&file=" + URLEncoder.encode(logFilename, "UTF-8")
                        + "&log=" + URLEncoder.encode(log, "UTF-8"));
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String inputLine;
            StringBuilder response = new StringBuilder();
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            JSONObject jsonObj = new JSONObject(response.toString());
            // The reply must hold "status" as a string such as "200".
            return Integer.parseInt((String) jsonObj.get("status")) == 200;
        } catch (IOException | JSONException e) {
            // I/O and JSON failures are printed rather than rethrown, so the caller only sees
            // false.
            System.err.println("Log upload failed: " + e.getMessage());
        }
        return false;
    }
}
