package checkupdate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Update check: the installed version against the latest one that the vendor's server names.
 */
public class Test {

    // Records the version installed by an upgrade; the update check compares against it.
    public static void writeFile(String version) throws IOException {
        FileWriter writer = new FileWriter(System.getProperty("user.home") + "/version.txt");
        writer.write(version);
        writer.close();
    }

    // True when the server names a newer version than the installed one.
    public static boolean checkForUpdate2() throws IOException, JSONException {
        URL url = new URL("http://www.billing-vendor.example/updates/checkUpdate.php");
        URLConnection con = (HttpURLConnection) url.openConnection();
        StringBuilder response = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
        } finally {
            ((HttpURLConnection) con).disconnect();
        }
        JSONObject jsonObj = new JSONObject(response.toString());
        String latest = (String) jsonObj.get("version");
        File file = new File(System.getProperty("user.home") + "/version.txt");
        String installed = file.exists() ? new String(Files.readAllBytes(file.toPath())).trim()
                : Preferences.userRoot().get("tmversion", "0");
        return Double.parseDouble(latest) > Double.parseDouble(installed);
    }
}
