/*
 * Wraps one connected user's name and IP address together with a ready-made " Actions " split menu
 * button inside a StackPane that a view can place next to the user. The constructor builds the
 * button first and then obtains the shared AcceptOrders connection. Both menu actions read that
 * connection only when they are clicked. "Send Message" opens a JFXDialog over the scene root, and
 * its Send button passes the typed text to sendAwkmsg with this user's IP address. "LogOut" sends
 * the fixed string "5" to the same address.
 */
package pojo;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXDialog;
import com.jfoenix.controls.JFXDialogLayout;
import com.jfoenix.controls.JFXTextField;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SplitMenuButton;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.text.Text;

import util.AcceptOrders;

public class Activeuser_Details {

    String username;
    String ipAddress;
    /**
     * Wraps the actions button. sendMessage walks from this pane up to its scene, so the pane must
     * be attached to a displayed scene before the menu is used.
     */
    StackPane stackPane;
    SplitMenuButton actions;
    /**
     * Stays null if getConnection returns null. Every send checks for null, so without a
     * connection both menu actions do nothing apart from closing the dialog.
     */
    AcceptOrders acceptOrders = null;

    public Activeuser_Details(String username, String ipAddress) {
        this.username = username;
        this.ipAddress = ipAddress;
        // setupButton creates both actions and stackPane, so their getters return non-null values
        // once the constructor finishes, unless a setter replaces them.
        setupButton();

        acceptOrders = AcceptOrders.getConnection();
    }

    public StackPane getStackPane() {
        return stackPane;
    }

    public void setStackPane(StackPane stackPane) {
        this.stackPane = stackPane;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public SplitMenuButton getActions() {
        return actions;
    }

    public void setActions(SplitMenuButton actions) {
        this.actions = actions;
    }

    private void setupButton() {
        MenuItem action1 = new MenuItem("Send Message");
        action1.setOnAction((ActionEvent e) -> {
            sendMessage();
        });
        MenuItem action2 = new MenuItem("LogOut");
        action2.setOnAction((ActionEvent e) -> {
            kickOut();
        });
        // The two items become the dropdown entries. No handler is set here for clicking the main
        // part of the split button itself.
        actions = new SplitMenuButton(action1, action2);
        actions.setText(" Actions ");
        stackPane = new StackPane(actions);
    }

    private void sendMessage() {
        // Precondition: stackPane must already be in a scene whose root is a StackPane. With no
        // scene this throws a NullPointerException, and with another root type it throws a
        // ClassCastException. The dialog overlays that root.
        StackPane stage = (StackPane) stackPane.getScene().getRoot();
        JFXTextField txtMessage = new JFXTextField();
        txtMessage.setPromptText("Enter Message");
        txtMessage.setLabelFloat(false);
        txtMessage.setPrefSize(150, 50);
        txtMessage.setPadding(new Insets(10, 5, 10, 5));
        txtMessage.setStyle("-fx-font-size:13px; -fx-font-weight:bold;-fx-text-fill:#00B3A0");

        Text t = new Text(username + ": " + ipAddress);
        t.setStyle("-fx-font-size:14px;");

        JFXDialogLayout dialogLayout = new JFXDialogLayout();
        dialogLayout.setHeading(t);
        dialogLayout.setBody(txtMessage);
        JFXDialog dialog = new JFXDialog(stage, dialogLayout, JFXDialog.DialogTransition.CENTER);
        JFXButton closeButton = new JFXButton("Dismiss");
        closeButton.setStyle("-fx-button-type: RAISED;"
                + "-fx-background-color: rgb(77,102,204);"
                + "-fx-font-size: 14px;"
                + "-fx-text-fill: WHITE;");
        JFXButton addBtn = new JFXButton("Send");
        addBtn.setStyle("-fx-button-type: RAISED;"
                + "-fx-background-color: rgb(77,102,204);"
                + "-fx-font-size: 14px;"
                + "-fx-text-fill: WHITE;");
        closeButton.setOnAction((ActionEvent e) -> {
            dialog.close();
        });
        addBtn.setOnAction((ActionEvent e) -> {
            sendMsgtask(txtMessage, dialog);
        });
        HBox box = new HBox();
        box.setSpacing(20);
        box.setPrefSize(200, 50);
        box.getChildren().addAll(addBtn, closeButton);
        dialogLayout.setActions(box);
        // Escape reuses the Dismiss button's handler through fire(), and consume() stops the key
        // event from travelling further up the scene graph.
        dialogLayout.addEventHandler(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent ev) {
                if (ev.getCode() == KeyCode.ESCAPE) {
                    closeButton.fire();
                    ev.consume();
                }
            }
        });
        dialog.show();
    }

    private void sendMsgtask(JFXTextField txtMessage, JFXDialog dialog) {
        // Empty text sends nothing, but the dialog closes either way, so pressing Send with a
        // blank field acts like Dismiss. Text made only of spaces is not empty and is sent.
        if (!txtMessage.getText().isEmpty() && acceptOrders != null) {
            acceptOrders.sendAwkmsg(this.ipAddress, txtMessage.getText());
        }
        dialog.close();
    }

    private void kickOut() {
        if (acceptOrders != null) {
            // Sends the fixed payload "5" to this user's IP over the same channel as typed
            // messages. Nothing here waits for a reply or removes this entry.
            acceptOrders.sendAwkmsg(this.ipAddress, "5");
        }
    }
}
