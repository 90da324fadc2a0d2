/*
 * Drives a contact form. It limits and filters what the user types into four fields. On send it
 * checks that every field is filled and validates each one through Validation_2. It posts the
 * entry with feedback.Insert only when every check passes and a type is chosen. The length limits
 * are listeners set up in initialize, so they act while the user types, not at send time. The four
 * validator flags are shared between the checks and the error branch of sendMessage, which picks
 * one message in a fixed order. The flags are cleared at the end of every attempt, and results
 * appear as MakeNotification pop-ups.
 */
package mvc.controllers;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXTextArea;
import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.VBox;

import org.json.JSONException;

public class Contact_Controller implements Initializable{

    /**
     * These hold the Validation_2 results for one attempt. The error branch reads them to choose
     * which message to show, and sendMessage resets them to false at its end.
     */
    boolean mailValidator = false;
    boolean mobileValidator = false;
    boolean nameValidator = false;
    boolean msgValidator = false;

    @FXML
    private VBox secondPane;
    @FXML
    private JFXTextField usersName, usersMail, usersMobile;

    @FXML
    private JFXTextArea message;

    @FXML
    private JFXButton sendButton;

    @FXML
    private JFXComboBox<String> typesCombo;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        
        // Limits the message to 240 characters. Setting shorter text fires this listener again, so
        // an over-long paste is cut one character at a time from the end: pasting up to 243 runs
        // three nested rounds down to 240.
        message.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 240) {
                    message.setText(message.getText().substring(0, message.getText().length() - 1));
                }
            }
        });
        // Uses the same trimming as the message field, with a limit of 50 characters.
        usersMail.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 50) {
                    usersMail.setText(usersMail.getText().substring(0, usersMail.getText().length() - 1));
                }
            }
        });
        // Uses the same trimming, with a limit of 80 characters.
        usersName.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 80) {
                    usersName.setText(usersName.getText().substring(0, usersName.getText().length() - 1));
                }
            }
        });
        usersMobile.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                // Limits the number to 10 characters, cutting from the end. The early return skips
                // the digit check for this change.
                if (newValue.intValue() > 10) {
                    usersMobile.setText(usersMobile.getText().substring(0, usersMobile.getText().length() - 1));
                    return;
                }
                // Only growth is checked, and then the whole text: any non-digit, typed anywhere or
                // pasted, is removed.
                if (newValue.intValue() > oldValue.intValue()) {
                    String text = usersMobile.getText();
                    if (!text.matches("[0-9]*")) {
                        // For example "98a7" becomes "987". The shorter text fires the listener
                        // again, and since that is a shrink, the check is skipped.
                        usersMobile.setText(text.replaceAll("[^0-9]", ""));
                    }
                }
            }
        });
        
        sendButton.setOnAction((e) -> sendMessage());
        // Makes this the default button, which Enter triggers, only while it has focus.
        sendButton.defaultButtonProperty().bind(sendButton.focusedProperty());

         ObservableList<String> list = FXCollections.observableArrayList("Feedback", "Suggestions", "Complaint");
            typesCombo.setItems(list);
         // Enter pressed anywhere in the pane fires the send button. Consuming the event stops it
         // from travelling further.
         secondPane.addEventHandler(KeyEvent.KEY_PRESSED, event->{
            if(event.getCode() == KeyCode.ENTER){
                sendButton.fire();
                event.consume();
            }
        });
    }

    /**
     * Sends only after two gates: every text field is non-empty, then every validator passes and a
     * type is chosen. The empty test compares with "", so text of only spaces still reaches the
     * validators.
     */
    private void sendMessage() {
        int stat = 0;
        if (!usersName.getText().equals("") && !usersMail.getText().equals("") && !usersMobile.getText().equals("") && !message.getText().isEmpty()) {
            mailValidator = Validation_2.Email(usersMail.getText());
            mobileValidator = Validation_2.MobileNo(usersMobile.getText());
            nameValidator = Validation_2.Name2(usersName.getText());
            msgValidator = Validation_2.message(message.getText());
            // A null selection means no feedback type is chosen. It blocks sending even when all
            // four validators pass.
            if (nameValidator && mailValidator && mobileValidator && msgValidator && typesCombo.getSelectionModel().getSelectedItem() != null) {
                System.out.println("Username:" + usersName.getText());
                System.out.println("Mail:" + usersMail.getText());
                System.out.println("Message:" + message.getText());
                // When there is no connection, stat stays 0: the form is kept and an error
                // notification is shown.
                if (feedback.getConnectionstatus()) {
                    try {
                        stat = feedback.Insert(usersName.getText(), usersMobile.getText(), usersMail.getText(), typesCombo.getSelectionModel().getSelectedItem(), message.getText());
                    } catch (JSONException ex) {
                        Logger.getLogger(Contact_Controller.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                // The fields are cleared only when the insert returned 200.
                if (stat == 200) {
                    usersName.clear();
                    usersMail.clear();
                    usersMobile.clear();
                    message.clear();
                    typesCombo.getSelectionModel().clearSelection();
                    MakeNotification notify = new MakeNotification("SMS", "Message Sent. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();

                } else {
                    MakeNotification notify = new MakeNotification("Contact", "Message could not be sent. Please try again.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                }

            }
            else {if (!nameValidator) {

MakeNotification notify = new MakeNotification("Name", "Please Enter valid name", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                } else if (typesCombo.getSelectionModel().getSelectedItem() == null) {
                MakeNotification notify = new MakeNotification("Contact", "Please select feedback type", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification(); 

                }
                else if (!mobileValidator) {
                     MakeNotification notify = new MakeNotification("Mobile", "Please Enter valid mobile", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();  

                }
                else if (!mailValidator) {
                    MakeNotification notify = new MakeNotification("Mail", "Please Enter valid email", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                }
                else
                {
                     MakeNotification notify = new MakeNotification("Mail", "Please Enter valid Message.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification(); 
                } 
            }   
            
        }
        else {
            MakeNotification notify = new MakeNotification("Contact", "All fields are necessary.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification(); 
        
        }
        // Clearing the flags after each attempt keeps this click's results from carrying into the
        // next one.
        mailValidator = false;
        mobileValidator = false;
        nameValidator = false;
        msgValidator = false;
    }

}
