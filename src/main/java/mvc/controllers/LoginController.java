/*
 * Backs the login screen: initialize loads the hotel record and builds a username-to-password map,
 * and validateUser checks the typed credentials against that map before replacing the login window
 * with the dashboard. A reset dialog sends a six-digit one-time code by SMS to the hotel's mobile
 * number and, once the code matches, shows the stored password. sendlogUpdate reports a flag, the
 * MAC address and a stored blocking id to the activation service on a daemon thread, and opens a
 * modal block window when the service reports a block. After a successful login, clearData drops
 * the hotel record and the map, so the login and reset handlers only work before it runs.
 */
package mvc.controllers;

import Validation.MacAddress1;

import activation.ActivateProduct;

import blockutill.BlockWindowController;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXDialog;
import com.jfoenix.controls.JFXDialogLayout;
import com.jfoenix.controls.JFXPasswordField;
import com.jfoenix.controls.JFXProgressBar;
import com.jfoenix.controls.JFXTextField;

import it.sauronsoftware.junique.JUnique;

import java.io.IOException;
import java.net.URL;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import mvc.models.DriverConnection;
import mvc.models.Login;

import org.json.JSONException;

import pojo.Hotel_Details;
import pojo.tmbin_login_Details;

public class LoginController implements Initializable {

    /**
     * Loaded once when the class initializes and shared by every notification this controller
     * raises.
     */
    private static final Image ERROR_IMAGE = new Image(LoginController.class.getResourceAsStream("/application/images/Error2.png"));

    private static final Image SUCCESS_IMAGE = new Image(LoginController.class.getResourceAsStream("/application/images/tick.png"));

    Preferences userpre = null;
    /**
     * Static so other controllers can read the signed-in user through the getters; null until
     * validateUser accepts a login.
     */
    private static String currentUser = null;
    private static String currentUserpass = null;

    /**
     * Text that showBlockingwindow hands to the block window; written by sendlogUpdate, including
     * from its background task.
     */
    String blockReason;

    /**
     * Maps each username to its password; filled in initialize and set to null by clearData after
     * login.
     */
    private HashMap<String, String> results;

    DriverConnection connection;

    MainController mainController;

    Hotel_Details hotel;

    private double xOffset = 0;
    private double yOffset = 0;
    /**
     * Hold the most recent status-report task and the daemon thread that runs it.
     */
    Task logTask;
    Thread logThread;

    @FXML
    private StackPane rootPane;

    @FXML
    private JFXTextField txtUsername;

    @FXML
    private JFXPasswordField txtPassword;

    @FXML
    private JFXButton btnLogin;

    @FXML
    private JFXProgressBar loadingProgress;
    @FXML
    private ImageView exitButton;

    public static String getCurrentUser() {
        return currentUser;
    }

    public static String getCurrentUserpass() {
        return currentUserpass;
    }

    public static void setCurrentUserpass(String currentUserpass) {
        LoginController.currentUserpass = currentUserpass;
    }

    @FXML
    void showResetwindow(MouseEvent event) {

        // Reloads the hotel record so the mobile check below compares against current data.
        Hotel_Controller control = new Hotel_Controller();
        hotel = control.Displayall();
        control = null;

        JFXTextField txtResetUsername = new JFXTextField();
        txtResetUsername.setPromptText("Enter Username");
        txtResetUsername.setLabelFloat(false);
        txtResetUsername.setPrefSize(150, 50);
        txtResetUsername.setPadding(new Insets(10, 5, 10, 5));
        txtResetUsername.setStyle("-fx-font-size:13px; -fx-font-weight:bold;-fx-text-fill:#00B3A0");

        JFXTextField txtResetMobile = new JFXTextField();
        txtResetMobile.setPromptText("Enter account mobile number");
        txtResetMobile.setLabelFloat(false);
        txtResetMobile.setPrefSize(150, 50);
        txtResetMobile.setPadding(new Insets(10, 5, 10, 5));
        txtResetMobile.setStyle("-fx-font-size:13px; -fx-font-weight:bold;-fx-text-fill:#00B3A0");

        JFXTextField txtOtp = new JFXTextField();
        txtOtp.setPromptText("OTP");
        txtOtp.setLabelFloat(false);
        txtOtp.setPrefSize(150, 50);
        txtOtp.setPadding(new Insets(10, 5, 10, 5));
        txtOtp.setStyle("-fx-font-size:13px; -fx-font-weight:bold;-fx-text-fill:#00B3A0");

        VBox contentBox = new VBox();
        contentBox.setSpacing(10);

        Text heading = new Text("Reset Warning");
        heading.setStyle("-fx-font-size:14px;");
        contentBox.getChildren().addAll(txtResetUsername, txtResetMobile, txtOtp);

        JFXDialogLayout content = new JFXDialogLayout();
        content.setHeading(heading);
        content.setBody(contentBox);
        JFXDialog dialog = new JFXDialog(rootPane, content, JFXDialog.DialogTransition.BOTTOM);

        JFXButton okayBtn = new JFXButton("Okay");
        JFXButton sendBtn = new JFXButton("Send OTP");

        SecureRandom rnd = new SecureRandom();
        // nextInt(900000) returns 0 to 899999, so the code ranges from 100000 to 999999 and always
        // has six digits; it is drawn once and stays fixed for the life of this dialog.
        int otp = 100000 + rnd.nextInt(900000);
        // One-element array so the lambdas can record which username the code was sent for; it
        // stays null until a send succeeds, and the Okay check fails while it is null.
        final String[] otpUsername = new String[1];

        sendBtn.setStyle("-fx-button-type: RAISED;-fx-background-color: rgb(77,102,204);-fx-font-size: 14px;-fx-text-fill: WHITE;");
        sendBtn.setOnAction(e -> {
            String enteredUsername = txtResetUsername.getText().trim();
            String enteredMobile = txtResetMobile.getText().trim();
            if (enteredUsername.length() > 0 && enteredMobile.length() > 0) {
                // Disabled to stop repeat sends; every failure path below re-enables it, while a
                // successful send leaves it disabled for the rest of the dialog.
                sendBtn.setDisable(true);;
                // The mobile must equal the hotel's single number, not a per-user one, and the
                // username must exist in the loaded map.
                if (results.containsKey(enteredUsername) && enteredMobile.equals(hotel.getMobile())) {
                    Sendebill eb = new Sendebill();
                    String message = "TMBill\nYour OTP is " + otp;
                    // Builds the request parameters carrying the hotel name, the entered mobile
                    // and the message with the code.
                    String url = "username=tmbill&key=YOUR_SMS_API_KEY&hotel=" + hotel.getName() + "&mobile=" + enteredMobile + "&message="
                            + message + "&sender=TMBILL";
                    boolean sent = false;
                    // Counts as sent only when the connection check passes and Insert returns
                    // status 200; a JSONException is logged and leaves sent false.
                    if (eb.getConnectionstatus()) {
                        try {
                            sent = eb.Insert(url) == 200;
                        } catch (JSONException ex) {
                            Logger.getLogger(LoginController.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                    if (!sent) {
                        MakeNotification notify2 = MakeNotification.getInstance();
                        notify2.setData("Account", "OTP could not be sent.", ERROR_IMAGE);
                        notify2.showNotification();
                        sendBtn.setDisable(false);
                        return;
                    }
                    // Recorded only after a confirmed send, so Okay cannot succeed for a username
                    // whose code was never delivered.
                    otpUsername[0] = enteredUsername;
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Account", "OTP is sent to mobile.", SUCCESS_IMAGE);
                    notify2.showNotification();
                } else {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Account", "Wrong Information.", ERROR_IMAGE);
                    notify2.showNotification();
                    sendBtn.setDisable(false);
                }
            } else {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Account", "Both fields are required.", ERROR_IMAGE);
                notify2.showNotification();
                sendBtn.setDisable(false);
            }
        });

        okayBtn.setStyle("-fx-button-type: RAISED;-fx-background-color: rgb(77,102,204);-fx-font-size: 14px;-fx-text-fill: WHITE;");
        okayBtn.setOnAction(e -> {
            String enteredUsername = txtResetUsername.getText().trim();
            String enteredOtp = txtOtp.getText().trim();
            if (enteredOtp.length() > 0 && enteredUsername.length() > 0) {
                // Needs the username the code was sent to and the exact code text; for a generated
                // 482913, only the entry "482913" passes.
                if (otpUsername[0] != null && otpUsername[0].equals(enteredUsername)
                        && enteredOtp.equals(String.valueOf(otp))) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    // Shows the stored password from the map in the notification, then closes the
                    // dialog.
                    notify2.setData("Account", "Password is " + results.get(enteredUsername), SUCCESS_IMAGE);
                    notify2.showNotification();
                    dialog.close();
                } else {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Account", "Wrong OTP.", ERROR_IMAGE);
                    notify2.showNotification();
                }
            } else {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Account", "All fields are required.", ERROR_IMAGE);
                notify2.showNotification();
            }

        });
        JFXButton cancelBtn = new JFXButton("Cancel");
        cancelBtn.setStyle("-fx-button-type: RAISED;-fx-background-color: rgb(77,102,204);-fx-font-size: 14px;-fx-text-fill: WHITE;");
        cancelBtn.setOnAction(e -> {
            dialog.close();
        });

        HBox actions = new HBox();
        actions.setSpacing(20);
        actions.setPrefSize(300, 50);
        actions.getChildren().addAll(sendBtn, okayBtn, cancelBtn);

        content.setActions(actions);
        dialog.show();

    }

    @FXML
    void exitMethod(MouseEvent event) {
        // Releases the single-instance lock under the same id Main acquires, so a new launch is
        // allowed, then reports with flag 2 and ends the FX runtime.
        Stage stage = (Stage) rootPane.getScene().getWindow();
        stage.close();
        stage = null;
        String id = Main.class.getName();
        JUnique.releaseLock(id);
        sendlogUpdate(2);
        Platform.exit();
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

        // Runs once after FXML injection; the map built below is the only credential source for
        // both login and reset.
        Hotel_Controller control = new Hotel_Controller();
        hotel = control.Displayall();
        control = null;
        loadingProgress.setVisible(false);
        btnLogin.setOnAction((e) -> {
            validateUser();
        });

        tmbin_login_Controller controller = new tmbin_login_Controller();
        ArrayList<tmbin_login_Details> list = controller.tmbin_login_Display();
        controller = null;
        results = new HashMap<String, String>();
        // Null entries are skipped; with duplicate usernames, HashMap.put keeps the last password
        // listed.
        for (tmbin_login_Details details : list) {
            if (details != null) {
                results.put(details.getUsername(), details.getPassword());
            }
        }
        list = null;

        rootPane.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {
            if (ev.getCode() == KeyCode.ENTER) {
                // Enter anywhere in rootPane goes through the same button action, so both paths
                // reach validateUser; consuming the event stops other handlers from seeing it.
                btnLogin.fire();
                ev.consume();
            }
        });
    }

    /**
     * After this runs, any use of results or hotel through this instance meets null.
     */
    private void clearData() {
        hotel = null;
        results = null;
    }

    /**
     * Clears state and closes the login stage first, then builds the dashboard stage at the screen
     * origin, bounded between 1000 and 1320 wide and 680 and 750 high.
     */
    private void initDashboard() {
        clearData();
        Stage stage = (Stage) btnLogin.getScene().getWindow();
        stage.close();
        stage = null;
        Stage primaryStage = new Stage();
        primaryStage.setX(0.0);
        primaryStage.setY(0.0);
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource("/mvc/view/Dashboard.fxml"));
            Parent root = loader.load();
            Scene scene = new Scene(root);
            primaryStage.setScene(scene);
            primaryStage.setMaxHeight(750.0);
            primaryStage.setMaxWidth(1320.0);
            primaryStage.setMinWidth(1000.0);
            primaryStage.setMinHeight(680.0);

            primaryStage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/icons/tmbill.png")));
            primaryStage.setTitle("TMBill By Northwind Systems");
            // The dashboard controller receives its stage before setListeners runs, and both
            // happen before show.
            mainController = loader.getController();
            mainController.setParentStage(primaryStage);
            mainController.setListeners();
            primaryStage.show();
            scene = null;
            loader = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks in order: both fields non-empty, username present in the map, then exact password
     * equality; each failure shows a notification and leaves the login window open.
     */
    private void validateUser() {
        loadingProgress.setVisible(false);
        if (!txtUsername.getText().equals("") && !txtPassword.getText().equals("")) {
            if (results.containsKey(txtUsername.getText())) {
                String pass = results.get(txtUsername.getText());
                if (pass.equals(txtPassword.getText())) {
                    // On success stores the user statically, writes today's date to user
                    // preferences under currentdate, and sets the user's status to 2 through Login
                    // before switching windows.
                    currentUser = txtUsername.getText();
                    currentUserpass = txtPassword.getText();
                    userpre = Preferences.userRoot();
                    userpre.put("currentdate", LocalDate.now().toString());
                    Login log = new Login();
                    log.updateStatus(currentUser, 2);
                    log = null;
                    // The welcome notification follows initDashboard and reads the username field,
                    // which keeps its text after the login stage closes.
                    initDashboard();
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Account", "Welcome " + txtUsername.getText(), SUCCESS_IMAGE);
                    notify2.showNotification();
                } else {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Account", "Invalid Username/Password.", ERROR_IMAGE);
                    notify2.showNotification();
                    loadingProgress.setVisible(false);
                }
            } else {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Account", "Invalid Username/Password.", ERROR_IMAGE);
                notify2.showNotification();
                loadingProgress.setVisible(false);
            }

        } else {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Account", "Both Fields are necessary.", ERROR_IMAGE);
            notify2.showNotification();
            loadingProgress.setVisible(false);
        }
    }

    // Reports the login status in the background and shows the block window if the product is blocked.
    public int sendlogUpdate(int flag) {
        // Returns 2 at once after opening the block window when no blockingid preference exists;
        // otherwise returns 0 immediately, and any block is handled when the background task
        // finishes.
        String macAddress;
        String blockid;
        MacAddress1 mac = new MacAddress1();
        mac.getMac();
        macAddress = mac.getMacAddress();
        mac = null;

        Preferences userp = Preferences.userRoot();
        blockid = userp.get("blockingid", null);
        if (blockid == null) {
            blockReason = "Files Tempered.";
            showBlockingwindow();
            return 2;
        }
        // An empty MAC string or the literal text null is sent as None.
        if (macAddress.equals("") || macAddress.equals("null") && macAddress != null) {
            macAddress = "None";
        }
        // Needs hotel as set by initialize; after clearData it is null.
        String params = "name=" + hotel.getName() + "&email="
                + hotel.getEmail() + "&mobile=" + hotel.getMobile()
                + "&flag=" + flag + "&macaddress=" + macAddress
                + "&id=" + blockid;
        logTask = new Task<Integer>() {

            @Override
            protected Integer call() throws Exception {
                // Runs on the background thread; the status post happens only when the connection
                // check passes, but getBlockStatus is read either way.
                ActivateProduct activateProduct = new ActivateProduct();
                if (activateProduct.getConnectionstatus3()) {
                    activateProduct.Insertforstatusforlogin(params);
                }

                int stat = activateProduct.getBlockStatus();
                if (stat == 1 || stat == 2) {
                    // blockReason is written off the FX thread here and read later by the success
                    // handler on the FX thread.
                    blockReason = activateProduct.getBlockMsg();
                }
                activateProduct = null;
                return stat;
            }
        };
        // The success handler runs on the FX thread, so it may open a window; statuses 1 and 2
        // open the block window and any other value does nothing.
        logTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
            @Override
            public void handle(Event event) {
                int stat = (int) logTask.getValue();
                if (stat == 1 || stat == 2) {
                    showBlockingwindow();
                }
            }
        });
        logThread = new Thread(logTask);
        // Daemon so a pending report never keeps the JVM alive after the FX runtime exits.
        logThread.setDaemon(true);
        logThread.start();
        return 0;
    }

    /**
     * Loads the block window, passes it blockReason before showing it, and makes it
     * application-modal so other windows take no input.
     */
    private void showBlockingwindow() {
        Parent loader = null;
        try {
            FXMLLoader fXMLLoader = new FXMLLoader(getClass().getResource("/blockutill/BlockWindow.fxml"));
            loader = (Parent) fXMLLoader.load();
            BlockWindowController blockWindowController = fXMLLoader.getController();
            blockWindowController.setReason(blockReason);
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
            stage.setTitle("Recovery");
            stage.show();

            // Closing the block window ends the whole application.
            stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
                @Override
                public void handle(WindowEvent we) {
                    Platform.exit();
                }
            });
        } catch (IOException e) {
            // A load failure is only printed, so no block window appears.
            e.printStackTrace();
        }

    }

}
