/*
 * Checks the licence screen of a program started with no licence. Each test drives the trial form
 * or the serial-key form through ProgramRun and reads the outbox text to see which requests went
 * out. The program is started once for the whole class, so all tests share one screen and whatever
 * its fields last held.
 */
package mvc.controllers;

import java.io.File;
import java.util.prefs.Preferences;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTextField;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.layout.AnchorPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static mvc.controllers.ProgramRun.answerAlert;
import static mvc.controllers.ProgramRun.fx;
import static mvc.controllers.ProgramRun.home;
import static mvc.controllers.ProgramRun.node;
import static mvc.controllers.ProgramRun.outbox;
import static mvc.controllers.ProgramRun.waitForText;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LicenceScreenTest {

    @BeforeAll
    static void startProgram() throws Exception {
        ProgramRun.start();
    }

    /**
     * Runs after every test, refused or not: a stored enddate, startdate, code or key preference,
     * or a myObjects file under home, would mean that a refused request still saved licence data.
     */
    @AfterEach
    void noLicenceIsStored() {
        Preferences prefs = Preferences.userRoot();
        for (String key : new String[] {"enddate", "startdate", "code", "key"}) {
            assertNull(prefs.get(key, null), key);
        }
        assertFalse(new File(home.toFile(), "myObjects").exists());
    }

    @Test
    void aFreshStartShowsTheActivationScreen() {
        assertFalse(Main.status);
        JFXButton trial = node("#trailButton");
        assertTrue(fx(trial::isVisible));
        assertTrue(fx(() -> node("#exitButton").isVisible()));
        assertEquals("", fx(((Label) node("#softwareStatus"))::getText));
    }

    @Test
    void aTrialRequestIsRefused() throws Exception {
        fillTrialForm("Test Owner", "owner@example.com", "9876543210", "Main Road 1");
        // Posted with runLater rather than run through fx, so the test thread stays free to wait
        // for the message that the handler shows.
        Platform.runLater(((JFXButton) node("#trailButton"))::fire);
        waitForText("Something Went Wrong.Try Again.");
        // The outbox must record both the refused reply (status 403) and the form fields that were
        // sent, in name, email, mobile, address order.
        assertTrue(outbox().contains("custRegOnePointFour.php -> {\"status\":\"403\""));
        assertTrue(outbox().contains("name=Test Owner&email=owner@example.com&mobile=9876543210&address=Main Road 1"));
    }

    @Test
    void anEmptyTrialFormIsRefused() throws Exception {
        // A snapshot of the outbox; comparing it afterwards shows that the empty form was refused
        // without any request.
        String sent = outbox();
        fillTrialForm("", "", "", "");
        Platform.runLater(((JFXButton) node("#trailButton"))::fire);
        waitForText("Please Provide all details ");
        assertEquals(sent, outbox());
    }

    @Test
    void aSerialKeyIsRefused() throws Exception {
        AnchorPane form = showKeyForm("1234567890123456");
        Platform.runLater(((Button) node(form, "#activateButton"))::fire);
        // A key of the full 16 digits does reach the server, which replies 401; the key travels as
        // the product field.
        answerAlert(" Invalid Key.", ButtonType.OK);
        assertTrue(outbox().contains("checkActivationV1_4.php -> {\"status\":\"401\""));
        assertTrue(outbox().contains("product=1234567890123456&mac_address="));
    }

    @Test
    void anEmptyOrShortKeyIsRefusedBeforeAnyRequest() throws Exception {
        String sent = outbox();
        AnchorPane form = showKeyForm("");
        Platform.runLater(((Button) node(form, "#activateButton"))::fire);
        // The empty key is refused first, by an alert answered with OK. Then a 5-character key is
        // tried in the same form, and it must show the length message instead.
        answerAlert("Fill all fields.", ButtonType.OK);
        fx(() -> {
            ((JFXTextField) form.lookup("#serialKey")).setText("12345");
            return null;
        });
        Platform.runLater(((Button) node(form, "#activateButton"))::fire);
        waitForText("Serial Key must be length of 16. ");
        // Neither refusal may add anything to the outbox.
        assertEquals(sent, outbox());
    }

    /**
     * Sets all four trial fields in one fx call; fx takes a lambda that returns a value, hence the
     * null.
     */
    private static void fillTrialForm(String name, String email, String mobile, String address) {
        fx(() -> {
            ((JFXTextField) node("#nameField")).setText(name);
            ((JFXTextField) node("#emailField")).setText(email);
            ((JFXTextField) node("#mobileField")).setText(mobile);
            ((JFXTextField) node("#addressField")).setText(address);
            return null;
        });
    }

    // the screen's Activate button puts the key form into its second pane
    private static AnchorPane showKeyForm(String key) {
        AnchorPane secondPane = node("#secondPane");
        // The fire and the fill happen in one FX-thread call, so the fields are looked up only
        // after the button handler has placed the form in the pane.
        fx(() -> {
            ((JFXButton) secondPane.getScene().lookup("#activateButton")).fire();
            ((JFXTextField) secondPane.lookup("#name")).setText("Test Owner");
            ((JFXTextField) secondPane.lookup("#mobile")).setText("9876543210");
            ((JFXTextField) secondPane.lookup("#mail")).setText("owner@example.com");
            ((JFXTextField) secondPane.lookup("#serialKey")).setText(key);
            return null;
        });
        return secondPane;
    }
}
