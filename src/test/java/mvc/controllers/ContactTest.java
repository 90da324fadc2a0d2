/*
 * Drives the contact view from the dashboard: setup logs in, fires the contact button and waits
 * for the send button, then each test fills the form through send. send sets every field and the
 * feedback type and fires the button in one FX-thread task. The valid case checks the form-encoded
 * request in the outbox and that the message field is emptied afterwards. The invalid cases check
 * each validation message in turn and that none of those sends reached the outbox.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXComboBox;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextInputControl;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static mvc.controllers.ProgramRun.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The contact view that the dashboard's Contact button shows in its centre: feedback goes to the
 * vendor's feedback address, answered here by the stand-in server.
 */
class ContactTest {

    @BeforeAll
    static void start() throws Exception {
        startAtLogin();
        login("admin", "admin");
        Button contact = node("#contactButton");
        fx(() -> {
            contact.fire();
            return null;
        });
        // Polls until the contact view's send button can be found, so no test starts before the
        // view is in place.
        waitFor(() -> node("#sendButton") != null);
    }

    @Test
    void sendFeedback() throws Exception {
        send("Asha Rao", "asha@example.com", "9876543210", "Suggestions", "Please add a veg thali");
        waitForText("Message Sent. ");
        String outbox = outbox();
        // Only the request line and body are matched as substrings, so other traffic in the outbox
        // doesn't matter.
        assertTrue(outbox.contains("POST www.billing-vendor.example/tmbill/billingActivationDetails/restaurant/cust_feedback.php"));
        // The body is URL-encoded: spaces become plus signs and the at sign becomes %40, so the
        // expected text spells them that way.
        assertTrue(outbox.contains("&category=Suggestions&name=Asha+Rao&mobile=9876543210&email=asha%40example.com&msg=Please+add+a+veg+thali"));
        // the form is emptied for the next message
        assertEquals("", fx(() -> ((TextInputControl) node("#message")).getText()));
    }

    @Test
    void emptyOrInvalidFieldsAreRefused() throws Exception {
        // Each send leaves one thing wrong, in this order: empty mail, mail with nothing after the
        // at sign, a five-digit mobile, then no type chosen.
        send("Ravi", "", "9876543210", "Complaint", "Cold soup");
        waitForText("All fields are necessary.");
        send("Ravi", "ravi@", "9876543210", "Complaint", "Cold soup");
        waitForText("Please Enter valid email");
        send("Ravi", "ravi@example.com", "98765", "Complaint", "Cold soup");
        waitForText("Please Enter valid mobile");
        send("Ravi", "ravi@example.com", "9876543210", null, "Cold soup");
        waitForText("Please select feedback type");
        // The encoded message text would appear in any request sent, so its absence shows every
        // one of the four sends was refused.
        assertFalse(outbox().contains("Cold+soup"));
    }

    static void send(String name, String mail, String mobile, String type, String message) {
        // All fields are set and the button fired in one FX task, so the handler sees the whole
        // form at once.
        fx(() -> {
            text("#usersName", name);
            text("#usersMail", mail);
            text("#usersMobile", mobile);
            text("#message", message);
            JFXComboBox<String> types = node("#typesCombo");
            // A null type stands for no feedback type chosen, so the selection is cleared instead
            // of leaving the previous choice.
            if (type == null) {
                types.getSelectionModel().clearSelection();
            } else {
                types.getSelectionModel().select(type);
            }
            ((Button) node("#sendButton")).fire();
            return null;
        });
    }

    static void text(String selector, String text) {
        Node field = node(selector);
        ((TextInputControl) field).setText(text);
    }
}
