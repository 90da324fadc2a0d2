/*
 * Runs an account and settings screen: it changes the logged-in user's password, adds and deletes
 * users, and edits hotel, SMS gateway and e-bill header/footer data. Each settings checkbox or
 * radio writes straight to the settings store under a numeric id as soon as it is clicked.
 * initialize wires every handler, loads the user list, reads stored settings into the controls and
 * caches the hotel record. Later handlers read that cached state (hotel, results, currentbakPath)
 * instead of querying the stores again. Backup, restore and reset run as background tasks whose
 * integer status becomes a notification on the JavaFX thread. Restore and reset are first gated by
 * a password dialog checked against the current user's stored password.
 */
package mvc.controllers;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXDialog;
import com.jfoenix.controls.JFXDialogLayout;
import com.jfoenix.controls.JFXListView;
import com.jfoenix.controls.JFXPasswordField;
import com.jfoenix.controls.JFXRadioButton;
import com.jfoenix.controls.JFXTabPane;
import com.jfoenix.controls.JFXTextField;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.stage.DirectoryChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;

import mvc.models.Currency;
import mvc.models.EbillFormat;
import mvc.models.Login;
import mvc.models.permission;
import mvc.models.settings;
import mvc.models.tmbin_printer;

import org.apache.commons.io.FileUtils;

import pojo.Currency_Details;
import pojo.Ebillformat_Details;
import pojo.Hotel_Details;
import pojo.settings_Details;
import pojo.tmbin_login_Details;

public class AccountController implements Initializable {

    /**
     * Both notification icons are loaded once, when the class loads, from absolute resource paths.
     * Every notice on this screen shares them.
     */
    private static final Image ERROR_IMAGE = new Image(Tablemaincontroller.class.getResourceAsStream("/application/images/Error2.png"));
    private static final Image SUCCESS_IMAGE = new Image(AccountController.class.getResourceAsStream("/application/images/tick.png"));
    /**
     * Validation flags for the hotel form. updateHoteldata sets them from Validation_2 and resets
     * all three to false at its end, so each save starts unvalidated.
     */
    boolean siteValidate = false, mailValidate = false, mobileValidate = false;
    /**
     * Set from LoginController.getCurrentUser() near the end of initialize. updatePassword,
     * resetData and startRestore all key their password checks on it.
     */
    String currentUser = null;
    Login login = new Login();
    permission permissionController;
    Ebillformat_Details ef = null;
    EbillFormat efController = new EbillFormat();
    /**
     * In-memory map from username to password. It is filled once in initialize from list2, then
     * kept current by updatePassword and addUser. The old-password and duplicate-username checks
     * read this map, not the store.
     */
    private HashMap<String, String> results = new HashMap<>();
    /**
     * Rows from tmbin_login_Display. loadList replaces this reference on each call and drops its
     * first row before showing the rest.
     */
    ArrayList<tmbin_login_Details> list = new ArrayList<>();
    /**
     * Gathers every row loadList has fetched. This class appends to it and never clears it.
     * initialize reads it right after the first loadList to build results.
     */
    ArrayList<tmbin_login_Details> list2 = new ArrayList<>();
    Hotel_Controller control = new Hotel_Controller();
    /**
     * Cached hotel record from control.Displayall(), refreshed by updateFileds. The tab listener
     * and selectSmsebill read this copy, so they see the values from the last refresh.
     */
    Hotel_Details hotel;
    /**
     * Copies of the three SMS gateway values, taken from hotel in updateFileds.
     */
    String userName, sellerID, merchantID;
    /**
     * Choices for a new user's access level. initialize adds "all" then "table" and preselects
     * index 0, so a new user defaults to "all".
     */
    ObservableList<String> accessList = FXCollections.observableArrayList();
    /**
     * Backing list of the existingUsers view. loadList clears and refills it, so the view updates
     * in place.
     */
    ObservableList<tmbin_login_Details> usersList = FXCollections.observableArrayList();
    tmbin_login_Controller loginControl = new tmbin_login_Controller();
    settings settingController;
    tmbin_printer tmbin_printer;
    /**
     * Rows read by initSettings. Each row's id picks the control it configures.
     */
    ArrayList<settings_Details> settingsList;
    /**
     * Each background job keeps its Task and Thread in fields so the success handler can call
     * getValue() on that same task. Starting a second job of the same kind replaces the fields.
     */
    Task backupTask;
    Thread backupThread;
    Task restoreTask;
    Thread restoreThread;
    Task resetTask;
    Thread resetThread;
    @FXML
    private Label welcomeLabel;
    @FXML
    private JFXTabPane tabPane;
    @FXML
    private Tab accountTab;
    @FXML
    private Pane pane;
    @FXML
    private Pane pane2;
    @FXML
    private Pane pane3;
    @FXML
    private JFXButton updateButton;
    @FXML
    private JFXPasswordField newPassword;
    @FXML
    private JFXPasswordField confirmPassword;
    @FXML
    private JFXPasswordField oldPassword;
    @FXML
    private JFXButton addButton;
    @FXML
    private JFXButton updatehotelData;
    @FXML
    private JFXPasswordField newuserPassword;
    @FXML
    private JFXPasswordField confirmuserPassword;
    @FXML
    private JFXTextField newUser;
    @FXML
    private Label hotelName;
    @FXML
    private Label hotelMail;
    @FXML
    private Label hotelMobile;
    @FXML
    private Label hotelWebsite;
    @FXML
    private JFXTextField nameField;
    @FXML
    private JFXTextField mobileField;
    @FXML
    private JFXTextField emailField;
    @FXML
    private JFXTextField siteField;
    @FXML
    private JFXTextField hotelgst;
    @FXML
    private Label gstNumber;
    @FXML
    private JFXComboBox<String> accessCombo;
    @FXML
    private JFXTextField usernameField;
    @FXML
    private JFXTextField meridField;
    @FXML
    private JFXTextField senderField;
    @FXML
    private JFXTextField optionalField1;
    @FXML
    private JFXTextField optionalField2;
    @FXML
    private JFXTextField optionalField3;
    @FXML
    private JFXTextField optionalField4;
    @FXML
    private Label usernameLabel;
    @FXML
    private Label merLabel;
    @FXML
    private Label senderLabel;
    @FXML
    private Label ebillHotelname;
    @FXML
    private JFXButton updatesmsData;
    @FXML
    private JFXListView<tmbin_login_Details> existingUsers;
    @FXML
    private JFXButton deleteButton;
    @FXML
    private JFXButton updateeformat;
    @FXML
    private JFXButton backupButton;
    @FXML
    private JFXButton resetButton;
    @FXML
    private JFXButton restoreData;
    @FXML
    private Label ebillHotelnameinpane;
    @FXML
    private Label optionalField1inpane;
    @FXML
    private Label optionalField2inpane;
    @FXML
    private Label optionalField3inpane;
    @FXML
    private Label optionalField4inpane;
    @FXML
    private FontAwesomeIconView refreshButton;
    @FXML
    private StackPane dialogstackPane;
    @FXML
    private JFXCheckBox emailebillCheck;
    @FXML
    private JFXCheckBox smsebillCheck;
    @FXML
    private JFXCheckBox startserverCheck;
    @FXML
    private JFXCheckBox showemailonbillCheck;
    @FXML
    private JFXCheckBox showcioCheck;
    @FXML
    private JFXCheckBox catwisekotprintCheck;
    @FXML
    private JFXCheckBox updatesCheck;
    @FXML
    private JFXCheckBox takotCheck;
    @FXML
    private JFXCheckBox homedelkotCheck;
    @FXML
    private JFXCheckBox kottablenameposCheck;
    @FXML
    private JFXRadioButton papersizeRadio1;
    @FXML
    private JFXRadioButton papersizeRadio2;
    @FXML
    private JFXRadioButton papersizeRadio3;
    @FXML
    private JFXRadioButton papersizeRadio4;
    @FXML
    private JFXRadioButton exclusivetaxRadio;
    @FXML
    private JFXRadioButton inclusivetaxRadio;
    @FXML
    private JFXRadioButton defaultwindowRadio;
    @FXML
    private JFXRadioButton defaultwindowRadio2;
    @FXML
    private JFXRadioButton defaultwindowRadio3;
    @FXML
    private JFXCheckBox a4sizeCheck;
    @FXML
    private JFXCheckBox a5sizeCheck;

    @FXML
    private FontAwesomeIconView access;
    @FXML
    private Label currentbillPathlabel;
    @FXML
    private Label currentkotPathlabel;
    @FXML
    private Label currentbakPathlabel;
    /**
     * Folder used both for backups and for listing restore files. It is set from setting id 8 in
     * initSettings and from setBackuppath, and read by backupMethod and getFilesfromdir.
     */
    private String currentbakPath;
    @FXML
    private FontAwesomeIconView openBillpdfbtn;
    @FXML
    private FontAwesomeIconView openKotpdfbtn;
    @FXML
    private FontAwesomeIconView openBackupbtn;
    @FXML
    private JFXComboBox<Currency_Details> currencyCombo;
    @FXML
    private Label currentCurrencylbl;
    @FXML
    private JFXTextField tab1Field;
    @FXML
    private JFXTextField tab2Field;
    @FXML
    private JFXTextField tab3Field;
    @FXML
    private JFXButton updatetabData;

    /**
     * Lets the user pick the folder stored as setting 6 and shown in currentbillPathlabel. A
     * cancelled chooser returns null, and then nothing is written. The success notice is shown
     * without checking what Update returned.
     */
    @FXML
    void setBillpath(ActionEvent event) {
        DirectoryChooser directoryChooser = new DirectoryChooser();
        File selectedDirectory = directoryChooser.showDialog(currentbillPathlabel.getScene().getWindow());
        if (selectedDirectory != null) {
            currentbillPathlabel.setText(selectedDirectory.getAbsolutePath());
            settingController.Update(6, selectedDirectory.getAbsolutePath());
            // MakeNotification is a shared instance, so setData goes right before
            // showNotification. Every notice in this class uses that same pair.
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
            notify2.showNotification();
        }
    }

    /**
     * Same flow as setBillpath, but for setting 8. It also updates currentbakPath, so the next
     * backup or restore uses the new folder without reloading settings.
     */
    @FXML
    void setBackuppath(ActionEvent event) {
        DirectoryChooser directoryChooser = new DirectoryChooser();
        File selectedDirectory = directoryChooser.showDialog(currentbakPathlabel.getScene().getWindow());
        if (selectedDirectory != null) {
            currentbakPathlabel.setText(selectedDirectory.getAbsolutePath());
            settingController.Update(8, selectedDirectory.getAbsolutePath());
            currentbakPath = selectedDirectory.getAbsolutePath();
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
            notify2.showNotification();
        }
    }

    /**
     * Same flow as setBillpath, writing the chosen folder to setting 7 and to the KOT path label.
     */
    @FXML
    void setKotpath(ActionEvent event) {
        DirectoryChooser directoryChooser = new DirectoryChooser();
        File selectedDirectory = directoryChooser.showDialog(currentkotPathlabel.getScene().getWindow());
        if (selectedDirectory != null) {
            currentkotPathlabel.setText(selectedDirectory.getAbsolutePath());
            settingController.Update(7, selectedDirectory.getAbsolutePath());
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
            notify2.showNotification();
        }
    }

    /**
     * Builds a confirmation dialog on dialogstackPane. Only Start triggers the backup.
     */
    @FXML
    void startBackup(ActionEvent event) {

        VBox v = new VBox();
        v.setSpacing(10);
        Text t = new Text("Backup");
        t.setStyle("-fx-font-size:14px;");
        Text t2 = new Text("Backup of data will be stored in the path selected in settings");
        t2.setStyle("-fx-font-size:13px;");
        // Only t2 goes into the body; t becomes the heading below.
        v.getChildren().addAll(t2);

        JFXDialogLayout content = new JFXDialogLayout();
        content.setHeading(t);
        content.setBody(v);
        JFXDialog dialog = new JFXDialog(dialogstackPane, content, JFXDialog.DialogTransition.BOTTOM);

        JFXButton okayBtn = new JFXButton("Start");
        okayBtn.setStyle("-fx-button-type: RAISED;"
                + "-fx-background-color: rgb(77,102,204);" + "-fx-font-size: 14px;" + "-fx-text-fill: WHITE;");

        // backupMethod only starts a thread, so the dialog closes at once instead of waiting for
        // the backup.
        okayBtn.setOnAction(event1 -> {

            backupMethod();
            dialog.close();
        });
        JFXButton cancelBtn = new JFXButton("Cancel");
        cancelBtn.setStyle("-fx-button-type: RAISED;"
                + "-fx-background-color: rgb(77,102,204);" + "-fx-font-size: 14px;" + "-fx-text-fill: WHITE;");
        cancelBtn.setOnAction(event1 -> {
            dialog.close();
        });
        HBox box = new HBox();
        box.setSpacing(20);
        box.setPrefSize(200, 50);
        box.getChildren().addAll(okayBtn, cancelBtn);
        content.setActions(box);
        dialog.show();
    }

    /**
     * Runs takebackupDatawithpath with the current backup folder, off the JavaFX thread. The
     * SUCCEEDED handler runs on the JavaFX thread, so it can show notices. Status 2 shows success,
     * 3 shows an error, and any other value shows nothing. If call throws, the task fails rather
     * than succeeds, and no handler here reacts.
     */
    void backupMethod() {

        backupTask = new Task() {

            @Override
            protected Integer call() throws Exception {
                int stat = loginControl.takebackupDatawithpath(currentbakPath);
                return stat;
            }
        };
        // The untyped EventHandler accepts any Event. The status is read from backupTask, not from
        // the event.
        backupTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {

            @Override
            public void handle(Event event) {
                // The raw Task returns Object; this cast unboxes the Integer produced by call().
                int stat = (int) backupTask.getValue();
                if (stat == 2) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Account", "Backup Successful.", SUCCESS_IMAGE);
                    notify2.showNotification();
                }

                if (stat == 3) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Account", "Something Went Wrong.", ERROR_IMAGE);
                    notify2.showNotification();
                }
            }
        });
        backupThread = new Thread(backupTask);
        // A daemon thread, so a running job does not keep the JVM alive once the application's
        // other threads end.
        backupThread.setDaemon(true);
        backupThread.start();
    }

    /**
     * Shows a warning dialog with a password field. The dialog closes and startReseting begins
     * only when the entry matches the current user's stored password. An empty entry returns
     * silently and keeps the dialog open. A wrong one also leaves it open and shows an error
     * notice.
     */
    void resetData() {
        JFXTextField txtDepartment = new JFXTextField();
        txtDepartment.setPromptText("Enter password");
        txtDepartment.setLabelFloat(false);
        txtDepartment.setPrefSize(150, 50);
        txtDepartment.setPadding(new Insets(10, 5, 10, 5));
        txtDepartment.setStyle("-fx-font-size:13px; -fx-font-weight:bold;-fx-text-fill:#00B3A0");
        VBox v = new VBox();
        v.setSpacing(10);
        Text t = new Text("Reset Warning");
        t.setStyle("-fx-font-size:14px;");
        Text t2 = new Text("Everything will be deleted including all your bills.");
        t2.setStyle("-fx-font-size:13px;");
        v.getChildren().addAll(t2, txtDepartment);

        JFXDialogLayout content = new JFXDialogLayout();
        content.setHeading(t);
        content.setBody(v);
        JFXDialog dialog = new JFXDialog(dialogstackPane, content, JFXDialog.DialogTransition.BOTTOM);

        JFXButton okayBtn = new JFXButton("Okay");
        okayBtn.setStyle("-fx-button-type: RAISED;"
                + "-fx-background-color: rgb(77,102,204);" + "-fx-font-size: 14px;" + "-fx-text-fill: WHITE;");

        okayBtn.setOnAction(event1 -> {
            // The entry is trimmed before the comparison, so " pw " matches a stored "pw". The
            // stored value is compared exactly as returned.
            String enteredPass = txtDepartment.getText().trim();
            if (enteredPass.length() <= 0) {
                return;
            }
            // Read fresh from the store on each click, unlike updatePassword, which checks the
            // cached results map.
            String pass = login.getPassword(currentUser);
            if (pass.equals(enteredPass)) {
                dialog.close();
                startReseting();
            } else {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Account", "Wrong Password.", ERROR_IMAGE);
                notify2.showNotification();
            }

        });
        JFXButton cancelBtn = new JFXButton("Cancel");
        cancelBtn.setStyle("-fx-button-type: RAISED;"
                + "-fx-background-color: rgb(77,102,204);" + "-fx-font-size: 14px;" + "-fx-text-fill: WHITE;");
        cancelBtn.setOnAction(event1 -> {
            dialog.close();
        });
        HBox box = new HBox();
        box.setSpacing(20);
        box.setPrefSize(200, 50);
        box.getChildren().addAll(okayBtn, cancelBtn);
        content.setActions(box);
        dialog.show();
    }

    /**
     * Same background pattern as backupMethod, around loginControl.resetData(), with the same
     * notices for status 2 and 3.
     */
    void startReseting() {
        resetTask = new Task() {

            @Override
            protected Integer call() throws Exception {
                int stat = loginControl.resetData();
                return stat;
            }
        };
        resetTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {

            @Override
            public void handle(Event event) {
                int stat = (int) resetTask.getValue();
                if (stat == 2) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Account", "Reset Successful.", SUCCESS_IMAGE);
                    notify2.showNotification();
                }

                if (stat == 3) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Account", "Something Went Wrong.", ERROR_IMAGE);
                    notify2.showNotification();
                }
            }
        });
        resetThread = new Thread(resetTask);
        resetThread.setDaemon(true);
        resetThread.start();
    }

    /**
     * Restores from the given file path on a daemon thread. Status 2 is success, 3 and 4 share the
     * generic error notice, and 5 reports that no backup was found. Other values show nothing.
     */
    void restoreMethod(String path) {

        restoreTask = new Task() {

            @Override
            protected Integer call() throws Exception {
                int stat = loginControl.restoreDatawithpath(path);
                return stat;
            }
        };
        restoreTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {

            @Override
            public void handle(Event event) {
                int stat = (int) restoreTask.getValue();
                if (stat == 2) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Account", "Restore Successful.", SUCCESS_IMAGE);
                    notify2.showNotification();
                }

                if (stat == 3 || stat == 4) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Account", "Something Went Wrong.", ERROR_IMAGE);
                    notify2.showNotification();
                }
                if (stat == 5) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Account", "No backup found.", ERROR_IMAGE);
                    notify2.showNotification();
                }
            }
        });
        restoreThread = new Thread(restoreTask);
        restoreThread.setDaemon(true);
        restoreThread.start();
    }

    /**
     * Lists the backup files before showing anything. If none are found, it shows "No backup
     * found." and returns without a dialog. An IOException while listing is logged, and the dialog
     * still opens, with an empty file list.
     */
    void startRestore() {
        JFXTextField txtDepartment = new JFXTextField();
        txtDepartment.setPromptText("Enter password");
        txtDepartment.setLabelFloat(false);
        txtDepartment.setPrefSize(150, 50);
        txtDepartment.setPadding(new Insets(10, 5, 10, 5));
        txtDepartment.setStyle("-fx-font-size:13px; -fx-font-weight:bold;-fx-text-fill:#00B3A0");
        VBox v = new VBox();
        v.setSpacing(10);
        Text t = new Text("Restore Warning");
        t.setStyle("-fx-font-size:14px;");
        Text t2 = new Text("Everything will be restored from backup if backup exists.");
        t2.setStyle("-fx-font-size:13px;");

        // Its items are the canonical paths of the .sql files. The chosen string is handed
        // unchanged to restoreMethod.
        JFXComboBox<String> filesCombo = new JFXComboBox();
        filesCombo.setPromptText("Select Backup File");
        ObservableList<String> filesList = FXCollections.observableArrayList();
        try {
            // This local list shadows the list field, so the user list is not touched.
            ArrayList<String> list = getFilesfromdir();
            if (list.isEmpty()) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Account", "No backup found.", ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            filesList.addAll(list);
            filesCombo.setItems(filesList);
        } catch (IOException ex) {
            Logger.getLogger(AccountController.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Body order: warning text, then the password field, then the file picker.
        v.getChildren().addAll(t2, txtDepartment, filesCombo);

        JFXDialogLayout content = new JFXDialogLayout();
        content.setHeading(t);
        content.setBody(v);
        JFXDialog dialog = new JFXDialog(dialogstackPane, content, JFXDialog.DialogTransition.BOTTOM);

        JFXButton okayBtn = new JFXButton("Okay");
        okayBtn.setStyle("-fx-button-type: RAISED;"
                + "-fx-background-color: rgb(77,102,204);" + "-fx-font-size: 14px;" + "-fx-text-fill: WHITE;");

        // Checks run in order: a non-empty password, a selected file, then the stored password.
        // The first two fail silently and leave the dialog open.
        okayBtn.setOnAction(event1 -> {
            String enteredPass = txtDepartment.getText().trim();
            if (enteredPass.length() <= 0) {
                return;
            }
            if (filesCombo.getSelectionModel().isEmpty()) {
                return;
            }
            String selectedFile = filesCombo.getSelectionModel().getSelectedItem();
            String pass = login.getPassword(currentUser);
            if (pass.equals(enteredPass)) {
                dialog.close();
                restoreMethod(selectedFile);
            } else {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Account", "Wrong Password.", ERROR_IMAGE);
                notify2.showNotification();
            }

        });
        JFXButton cancelBtn = new JFXButton("Cancel");
        cancelBtn.setStyle("-fx-button-type: RAISED;"
                + "-fx-background-color: rgb(77,102,204);" + "-fx-font-size: 14px;" + "-fx-text-fill: WHITE;");
        cancelBtn.setOnAction(event1 -> {
            dialog.close();
        });
        HBox box = new HBox();
        box.setSpacing(20);
        box.setPrefSize(200, 50);
        box.getChildren().addAll(okayBtn, cancelBtn);
        content.setActions(box);
        dialog.show();
    }

    /**
     * Order matters here. settingController must exist before initSettings reads it, and loadList
     * must run before the results map is built from list2. Handlers are attached before
     * initSettings runs, but setSelected does not fire onAction, so loading the stored values
     * writes nothing back.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {

        permissionController = new permission();
        // The access icon opens the access-management window via showAccessmgmt.
        access.setOnMouseClicked(event -> {
            showAccessmgmt();
        });
        // These open buttons use the label text, so they open whichever folder is displayed: the
        // stored value or the last one chosen.
        openBillpdfbtn.setOnMouseClicked(event -> openDirectory(currentbillPathlabel.getText()));
        openKotpdfbtn.setOnMouseClicked(event -> openDirectory(currentkotPathlabel.getText()));
        openBackupbtn.setOnMouseClicked(event -> openDirectory(currentbakPathlabel.getText()));
        // Clicking a displayed value copies it into the matching edit field, so the user can
        // adjust the current value instead of retyping it.
        hotelName.setOnMouseClicked(event -> nameField.setText(hotelName.getText()));
        hotelMobile.setOnMouseClicked(event -> mobileField.setText(hotelMobile.getText()));
        hotelMail.setOnMouseClicked(event -> emailField.setText(hotelMail.getText()));
        hotelWebsite.setOnMouseClicked(event -> siteField.setText(hotelWebsite.getText()));
        gstNumber.setOnMouseClicked(event -> hotelgst.setText(gstNumber.getText()));
        optionalField1inpane.setOnMouseClicked(event -> optionalField1.setText(optionalField1inpane.getText()));
        optionalField3inpane.setOnMouseClicked(event -> optionalField3.setText(optionalField3inpane.getText()));
        optionalField4inpane.setOnMouseClicked(event -> optionalField4.setText(optionalField4inpane.getText()));
        optionalField2inpane.setOnMouseClicked(event -> optionalField2.setText(optionalField2inpane.getText()));

        // First load of the hotel record. updateFileds below loads it again, together with the
        // e-bill format.
        hotel = control.Displayall();
        settingController = new settings();
        tmbin_printer = new tmbin_printer();

        // The paper-size, tax-mode and default-window radios each write their group's setting id
        // and clear the other radios in code; see selectRadio1 through selectWindow3.
        papersizeRadio1.setOnAction(event -> {
            selectRadio1();
        });
        papersizeRadio2.setOnAction(event -> {
            selectRadio2();
        });
        papersizeRadio3.setOnAction(event -> {
            selectRadio3();
        });
        papersizeRadio4.setOnAction(event -> {
            selectRadio4();
        });
        exclusivetaxRadio.setOnAction(event -> {
            selectRadio5();
        });
        inclusivetaxRadio.setOnAction(event -> {
            selectRadio6();
        });
        defaultwindowRadio.setOnAction(event -> {
            selectWindow1();
        });
        defaultwindowRadio2.setOnAction(event -> {
            selectWindow2();
        });
        defaultwindowRadio3.setOnAction(event -> {
            selectWindow3();
        });
        // Each checkbox writes "1" or "0" to its own setting id, based on its state after the
        // click.
        emailebillCheck.setOnAction(event -> {
            selectEmailebill();
        });
        catwisekotprintCheck.setOnAction(event -> {
            selectCatwisekot();
        });
        updatesCheck.setOnAction(event -> {
            selectCheckupdated();
        });
        startserverCheck.setOnAction(event -> {
            selectstartServer();
        });
        showcioCheck.setOnAction(event -> {
            showCheckinout();
        });
        smsebillCheck.setOnAction(event -> {
            selectSmsebill();
        });
        takotCheck.setOnAction(event -> {
            selecttakotcheck();
        });

        homedelkotCheck.setOnAction(event -> {
            selecthdkotcheck();
        });
        kottablenameposCheck.setOnAction(event -> {
            selectkottablePos();
        });
        a5sizeCheck.setOnAction(event -> {
            selecta5sizeCheck();
        });
        a4sizeCheck.setOnAction(event -> {
            selecta4sizeCheck();
        });
        showemailonbillCheck.setOnAction(event -> {
            selectEmailonbill();
        });
        updatetabData.setOnAction(event -> {
            updateTabdetails();
        });
        // Must come before the results loop below, which reads the list2 filled here.
        loadList();
        // Reads the stored settings into the controls. The three path labels, currentbakPath and
        // the currency label are also set here.
        initSettings();
        fetchCurrency();
        resetButton.setOnAction(event -> {

            resetData();
        });

        restoreData.setOnAction(event -> {

            startRestore();
        });
        // Length cap. When the text grows past the limit, the listener sets it again without its
        // last character. That setText fires the listener again, so pasting 40 characters into
        // this 32-character field trims one character per call until 32 remain. The removed
        // character is always the final one, wherever the caret was.
        optionalField2.lengthProperty().addListener(new ChangeListener<Number>() {

            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 32) {

                    optionalField2.setText(
                            optionalField2.getText().substring(0, optionalField2.getText().length() - 1));

                } else {
                    return;
                }
            }
        });
        // Same cap, at 64 characters, for optionalField4, which saveEformat stores as the offer.
        optionalField4.lengthProperty().addListener(new ChangeListener<Number>() {

            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 64) {

                    optionalField4.setText(
                            optionalField4.getText().substring(0, optionalField4.getText().length() - 1));

                } else {
                    return;
                }
            }
        });
        // Same cap, at 64 characters, for optionalField3, which saveEformat stores as the note.
        optionalField3.lengthProperty().addListener(new ChangeListener<Number>() {

            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 64) {

                    optionalField3.setText(
                            optionalField3.getText().substring(0, optionalField3.getText().length() - 1));

                } else {
                    return;
                }
            }
        });
        // Hotel name capped at 60 characters by the same trim-from-the-end rule.
        nameField.lengthProperty().addListener(new ChangeListener<Number>() {

            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 60) {

                    nameField.setText(
                            nameField.getText().substring(0, nameField.getText().length() - 1));

                } else {
                    return;
                }
            }
        });
        // optionalField1, stored as the header, is capped at 90 characters.
        optionalField1.lengthProperty().addListener(new ChangeListener<Number>() {

            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 90) {

                    optionalField1.setText(
                            optionalField1.getText().substring(0, optionalField1.getText().length() - 1));

                } else {
                    return;
                }
            }
        });

        // Builds the username-to-password map, skipping null rows. If a username repeats, the
        // password from its last row wins.
        for (tmbin_login_Details details : list2) {
            if (details != null) {
                results.put(details.getUsername(), details.getPassword());
            }
        }
        // Fills the hotel labels, the masked SMS labels and the e-bill pane labels from fresh
        // data.
        updateFileds();
        // Enter anywhere in each form fires that form's main button. Consuming the event stops it
        // from bubbling on to parent nodes.
        pane.addEventHandler(KeyEvent.KEY_PRESSED, event -> {
            if (event.getCode() == KeyCode.ENTER) {
                updateButton.fire();
                event.consume();
            }
        });

        pane2.addEventHandler(KeyEvent.KEY_PRESSED, event -> {
            if (event.getCode() == KeyCode.ENTER) {
                addButton.fire();
                event.consume();
            }
        });
        pane3.addEventHandler(KeyEvent.KEY_PRESSED, event -> {
            if (event.getCode() == KeyCode.ENTER) {
                updatehotelData.fire();
                event.consume();
            }
        });

        // In addUser, "all" sets every permission flag to 1, while "table" gets a fixed pattern of
        // flags.
        accessList.add("all");
        accessList.add("table");
        accessCombo.setItems(accessList);
        accessCombo.getSelectionModel().select(0);

        updateButton.setOnAction(event -> {
            updatePassword();
        });
        addButton.setOnAction(event -> {
            addUser();
        });
        updatehotelData.setOnAction(event -> {
            updateHoteldata();
        });
        updatesmsData.setOnAction(event -> {
            updateSMSdata();
        });
        deleteButton.setOnAction(event -> {
            deleteUser();
        });
        updateeformat.setOnAction(event -> {
            saveEformat();
        });

        refreshButton.setOnMouseClicked(event -> {
            loadList();
        });
        // Handlers run only after initialize returns, so every one of them sees this value.
        currentUser = LoginController.getCurrentUser();
        welcomeLabel.setText("Welcome " + currentUser);
        // When the third tab (index 2) is selected, the hotel labels are reset from the cached
        // hotel object, showing the values from the last updateFileds.
        tabPane.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Tab>() {

            @Override
            public void changed(ObservableValue<? extends Tab> ov, Tab t, Tab t1) {
                int selectedTab = tabPane.getSelectionModel().getSelectedIndex();
                if (selectedTab == 2) {

                    hotelName.setText(hotel.getName());
                    hotelMail.setText(hotel.getEmail());
                    hotelMobile.setText(hotel.getMobile());
                    hotelWebsite.setText(hotel.getWebsite());
                    gstNumber.setText(hotel.getGst_no());

                }

            }
        });

        // Over 15 characters, the last one is dropped. Otherwise, when the text grew, every
        // non-digit is stripped: typing "98a" leaves "98", and pasting "+91 98" leaves "9198".
        // Deletions are not checked, since they cannot add a non-digit. The stripping setText
        // fires this listener again with a shorter length, which the growth check then ignores.
        mobileField.lengthProperty().addListener(new ChangeListener<Number>() {

            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 15) {

                    mobileField.setText(
                            mobileField.getText().substring(0, mobileField.getText().length() - 1));

                } else if (newValue.intValue() > oldValue.intValue()) {
                    // only digits may be typed
                    String text = mobileField.getText();
                    if (!text.matches("[0-9]*")) {

                        mobileField.setText(
                                text.replaceAll("[^0-9]", ""));
                    }
                }
            }
        });
        // GST number capped at 15 characters.
        hotelgst.lengthProperty().addListener(new ChangeListener<Number>() {

            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 15) {

                    hotelgst.setText(
                            hotelgst.getText().substring(0, hotelgst.getText().length() - 1));

                } else {
                    return;
                }
            }

        });
        // Website capped at 50 characters; the email listener below caps at 60.
        siteField.lengthProperty().addListener(new ChangeListener<Number>() {

            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 50) {

                    siteField.setText(
                            siteField.getText().substring(0, siteField.getText().length() - 1));

                } else {
                    return;
                }
            }

        });

        emailField.lengthProperty().addListener(new ChangeListener<Number>() {

            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 60) {

                    emailField.setText(
                            emailField.getText().substring(0, emailField.getText().length() - 1));

                } else {
                    return;
                }
            }

        });
        // New usernames capped at 18 characters.
        newUser.lengthProperty().addListener(new ChangeListener<Number>() {

            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 18) {
                    newUser.setText(
                            newUser.getText().substring(0, newUser.getText().length() - 1));
                } else {
                    return;
                }
            }
        });
        // Picking a currency writes its symbol as setting 10. The label and notice change only
        // when Update returns 2, so a failed write leaves the old symbol shown. A null value, as
        // when the selection is cleared, is ignored.
        currencyCombo.valueProperty().addListener(new ChangeListener<Currency_Details>() {

            @Override
            public void changed(ObservableValue<? extends Currency_Details> observable, Currency_Details oldValue, Currency_Details newValue) {
                if (newValue != null) {

                    int stat = settingController.Update(10, newValue.getSymbol());

                    if (stat == 2) {
                        currentCurrencylbl.setText(newValue.getSymbol());
                        MakeNotification notify2 = MakeNotification.getInstance();
                        notify2.setData("Settings", "Currency Updated.", SUCCESS_IMAGE);
                        notify2.showNotification();
                    }
                }
            }
        });
    }

    /**
     * Validates the three fields, then checks the old password against the cached results map. On
     * success it writes the new password through loginControl and updates the map, so a second
     * change in the same session is checked against the new password. If currentUser is missing
     * from the map, nothing is written and no notice appears.
     */
    private void updatePassword() {
        if (oldPassword.getText().equals("") || newPassword.getText().equals("")
                || confirmPassword.getText().equals("")) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Account", "All fields are necessary.", ERROR_IMAGE);
            notify2.showNotification();

        } else {
            // Emptiness is tested on trimmed text, so "   " passes the first check but is rejected
            // here. The match check and the stored value use the untrimmed text.
            String newPass = newPassword.getText().trim();
            String confnewPass = confirmPassword.getText().trim();
            if (newPass.length() == 0 || confnewPass.length() == 0) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Account", "Invalid Password.", ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            if (newPassword.getText().equals(confirmPassword.getText())) {

                if (results.containsKey(currentUser)) {
                    if (oldPassword.getText().equals(results.get(currentUser))) {

                        loginControl.tmbin_login_UpdatePass(currentUser, newPassword.getText());
                        results.put(currentUser, newPassword.getText());
                        MakeNotification notify2 = MakeNotification.getInstance();
                        notify2.setData("Account", "Old password updated.", SUCCESS_IMAGE);
                        notify2.showNotification();
                        newPassword.setText("");
                        oldPassword.setText("");
                        confirmPassword.setText("");

                    } else {
                        MakeNotification notify2 = MakeNotification.getInstance();
                        notify2.setData("Account", "Old password is not correct.", ERROR_IMAGE);
                        notify2.showNotification();
                    }
                }
            } else {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Account", "Passwords do not match.", ERROR_IMAGE);
                notify2.showNotification();
            }
        }
    }

    /**
     * Checks run in order: all fields filled with an access level chosen, no spaces, both
     * passwords at least 4 characters, a username not already in results, and matching passwords.
     * For example, username "ab c" is rejected for its space, and password "abc" fails the
     * 4-character rule. On success the user row is inserted, and then a permissions row is
     * inserted for it.
     */
    private void addUser() {
        if (newUser.getText().equals("") || newuserPassword.getText().equals("")
                || confirmuserPassword.getText().equals("") || accessCombo.getSelectionModel().getSelectedItem() == null) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Account", "All fields are necessary.", ERROR_IMAGE);
            notify2.showNotification();

        } else if (newUser.getText().length() == 0 && newuserPassword.getText().length() == 0 && confirmuserPassword.getText().length() == 0) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Account", "Invalid data. ", ERROR_IMAGE);
            notify2.showNotification();
            return;
        } else if (newUser.getText().contains(" ") || confirmuserPassword.getText().contains(" ") || newuserPassword.getText().contains(" ")) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Account", "Blank Spaces not allowed", ERROR_IMAGE);
            notify2.showNotification();
            return;

        } else if (confirmuserPassword.getText().length() < 4 || newuserPassword.getText().length() < 4) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Account", "Password is too small.(Min 4 chars)", ERROR_IMAGE);
            notify2.showNotification();
        } else {
            String custName = newUser.getText().trim();
            if (custName.length() == 0) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Account", "Invalid username. ", ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            if (!results.containsKey(newUser.getText())) {
                if (newuserPassword.getText().equals(confirmuserPassword.getText())) {
                    // The user row has to be inserted first, because getId below looks its id up
                    // by the username just stored.
                    loginControl.tmbin_login_insert(newUser.getText(), newuserPassword.getText(), accessCombo.getSelectionModel().getSelectedItem(), 0);
                    results.put(newUser.getText(), newuserPassword.getText());

                    int userid = loginControl.getId(newUser.getText());
                    // A fresh permission id is fetched and passed as the first argument of Insert,
                    // with the new user's id second.
                    int perId = permissionController.getId();
                    // "all" sets every flag to 1. Any other access level gets zeros except for one
                    // fixed flag near the end.
                    if (accessCombo.getSelectionModel().getSelectedItem().equals("all")) {
                        int id = 1;
                        permissionController.Insert(perId, userid, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id, id);
                    } else {
                        permissionController.Insert(perId, userid, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0);
                    }

                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Account", "User Created successfully.", SUCCESS_IMAGE);
                    notify2.showNotification();
                    newUser.clear();
                    newuserPassword.clear();
                    confirmuserPassword.clear();

                    // Reloads the view so the new user appears in it.
                    loadList();

                } else {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Account", "Passwords do not match.", ERROR_IMAGE);
                    notify2.showNotification();
                }
            } else {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Account", "Username already exists. Try different", ERROR_IMAGE);
                notify2.showNotification();
            }
        }
    }

    /**
     * Name, mobile and email are required. Website and GST are optional and stored as "None" when
     * blank. The record is written only when both the email and the website checks pass. The
     * website error is reported first, so when both are invalid only "Invalid Website" appears.
     */
    private void updateHoteldata() {
        if (nameField.getText().isEmpty() || mobileField.getText().isEmpty() || emailField.getText().isEmpty()) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Account", "Name/Mobile/Mail is Mandatory.", ERROR_IMAGE);
            notify2.showNotification();

        } else {
            String gst = null, site = null, mobile = null;
            String custName = nameField.getText().trim();
            System.err.println("String:" + custName + " Length:" + custName.length());
            if (custName.length() == 0) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Account", "Invalid Hotel Name. ", ERROR_IMAGE);
                notify2.showNotification();
                return;
            }

            // The email is always validated, even when the website check below will fail.
            mailValidate = Validation_2.Email(emailField.getText());

            // A blank website counts as valid; only a non-blank one goes through
            // Validation_2.website.
            if (siteField.getText().isEmpty()) {
                site = "None";
                siteValidate = true;
            } else {
                site = siteField.getText();
                siteValidate = Validation_2.website(site);
            }
            if (hotelgst.getText().isEmpty()) {
                gst = "None";
            } else {
                gst = hotelgst.getText();
            }
            // Mobile has no check here because its field listener already keeps it to at most 15
            // digits.
            if (siteValidate && mailValidate) {
                int stat = control.Unit_Update(nameField.getText(),
                        mobileField.getText(),
                        emailField.getText(),
                        site,
                        gst
                );
                if (stat == 2) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Account", "Information Updated.", SUCCESS_IMAGE);
                    notify2.showNotification();
                }

                // After a write, the labels are refreshed and the form is cleared, whatever
                // Unit_Update returned.
                updateFileds();
                nameField.clear();
                mobileField.clear();
                emailField.clear();
                siteField.clear();
                hotelgst.clear();
            } else if (!siteValidate) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Account", "Invalid Website", ERROR_IMAGE);
                notify2.showNotification();
            } else if (!mailValidate) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Account", "Invalid email", ERROR_IMAGE);
                notify2.showNotification();
            }
            // Reset so that a true value cannot carry over into the next save.
            siteValidate = false;
            mailValidate = false;
            mobileValidate = false;
        }
    }

    /**
     * Reloads the hotel and e-bill format records and copies them into the labels and the SMS
     * fields.
     */
    private void updateFileds() {
        hotel = null;
        hotel = control.Displayall();
        ef = efController.Display();

        // A null hotel leaves every hotel label and the SMS fields as they were.
        if (hotel != null) {
            userName = hotel.getUsername();
            sellerID = hotel.getSellerID();
            merchantID = hotel.getMerchantID();
            hotelName.setText(hotel.getName());
            ebillHotelname.setText(hotel.getName());
            ebillHotelnameinpane.setText(hotel.getName());
            hotelMail.setText(hotel.getEmail());
            hotelMobile.setText(hotel.getMobile());
            hotelWebsite.setText(hotel.getWebsite());
            gstNumber.setText(hotel.getGst_no());
            // mask every character except the first and last of each word
            usernameLabel.setText(hotel.getUsername().replaceAll("\\B\\w\\B", "*"));
            // With that pattern, "merchant42" is shown as "m********2", while "ab-cd" stays
            // unchanged, because each letter there touches a word boundary.
            merLabel.setText(hotel.getMerchantID().replaceAll("\\B\\w\\B", "*"));
            senderLabel.setText(hotel.getSellerID().replaceAll("\\B\\w\\B", "*"));
        }
        if (ef != null) {
            // "None" is the value saveEformat writes for an unset header, footer, note or offer.
            // When a stored value is "None", the pane label keeps its previous text.
            if (!ef.getFooter().equals("None")) {
                optionalField2inpane.setText(ef.getFooter());
            }
            if (!ef.getHeader().equals("None")) {
                optionalField1inpane.setText(ef.getHeader());

            }
            if (!"None".equals(ef.getNote())) {
                optionalField3inpane.setText(ef.getNote());
            }
            if (!"None".equals(ef.getOffer())) {
                optionalField4inpane.setText(ef.getOffer());
            }
        }
    }

    /**
     * All three gateway fields are required. On status 2 the labels and the cached hotel are
     * reloaded, and selectSmsebill later reads that cache. Any other result shows nothing.
     */
    private void updateSMSdata() {
        if (usernameField.getText().isEmpty() || meridField.getText().isEmpty() || senderField.getText().isEmpty()) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Account", "All Fields are Mandatory.", ERROR_IMAGE);
            notify2.showNotification();

        } else {
            // Username, merchant id and seller id are passed in that order.
            int result = control.Update(usernameField.getText(), meridField.getText(), senderField.getText());
            if (result == 2) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Account", "Data updated.", SUCCESS_IMAGE);
                notify2.showNotification();
                updateFileds();
            }
        }
    }

    /**
     * Deletes the selected row by its id. With nothing selected, it does nothing. On status 2 it
     * shows a notice and reloads the view.
     */
    private void deleteUser() {
        tmbin_login_Details userDetail = existingUsers.getSelectionModel().getSelectedItem();
        if (userDetail != null) {
            int result = loginControl.tmbin_login_Delete(userDetail.getId());
            if (result == 2) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Account", "User Deleted.", ERROR_IMAGE);
                notify2.showNotification();
                loadList();
            }
        }

    }

    /**
     * Fetches every login row, appends them to list2, and shows all but the first in
     * existingUsers, so that first row can never be selected for deletion here.
     */
    private void loadList() {
        if (list != null && !list.isEmpty()) {
            list.clear();
        }
        list = loginControl.tmbin_login_Display();
        list2.addAll(list);
        usersList.clear();
        // Removed only after list2 was filled, so results still holds this first user's password.
        list.remove(0);
        usersList.addAll(list);
        existingUsers.setItems(usersList);
    }

    /**
     * Header and footer are required after trimming, while a blank note or offer falls back to
     * "None". For example, header "Welcome" with a blank footer shows "Invalid Footer." and writes
     * nothing. After the write, the pane labels are reloaded and all four fields are cleared,
     * whatever Update returned.
     */
    private void saveEformat() {
        String header = "None", footer = "None", note = "None", offer = "None";
        if (!optionalField1.getText().isEmpty()) {
            header = optionalField1.getText();
        }
        if (!optionalField1.getText().isEmpty()) {
            header = optionalField1.getText();
        }
        if (!optionalField3.getText().isEmpty()) {
            note = optionalField3.getText();
        }
        if (!optionalField4.getText().isEmpty()) {
            offer = optionalField4.getText();
        }
        // The trimmed text is used only for this check. The header was taken untrimmed, so "  Hi"
        // is saved with its leading spaces.
        String custName = optionalField1.getText().trim();

        if (custName.length() == 0) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Account", "Invalid Header. ", ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        custName = optionalField2.getText().trim();

        if (custName.length() == 0) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Account", "Invalid Footer. ", ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        if (!optionalField2.getText().isEmpty()) {
            footer = optionalField2.getText();
        }

        // Arguments go in the order header, footer, note, offer.
        int result = efController.Update(header, footer, note, offer);

        if (result == 2) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Account", "Data Updated.", SUCCESS_IMAGE);
            notify2.showNotification();
        }
        updateFileds();
        optionalField2.clear();
        optionalField1.clear();
        optionalField3.clear();
        optionalField4.clear();

    }

    /**
     * Fills the currency combo from the store. The symbol currently displayed comes from setting
     * 10 via initSettings, not from the combo.
     */
    private void fetchCurrency() {
        Currency currency = new Currency();
        ObservableList<Currency_Details> list = FXCollections.observableArrayList();
        list.addAll(currency.Display());
        // Items are set only for a non-empty result, so an empty load leaves the combo as it was.
        if (!list.isEmpty()) {
            currencyCombo.setItems(list);

        }
    }

    /**
     * Maps each stored row to its control by id. For the checkboxes, "1" means selected and any
     * other value clears the box.
     */
    private void initSettings() {

        settingsList = settingController.Display();
        for (settings_Details details : settingsList) {

            if (details.getId() == 1) {

                if (details.getValue().equals("1")) {
                    emailebillCheck.setSelected(true);
                } else {

                    emailebillCheck.setSelected(false);
                }

            }
            if (details.getId() == 2) {
                if (details.getValue().equals("1")) {
                    smsebillCheck.setSelected(true);
                } else {

                    smsebillCheck.setSelected(false);
                }

            }

            if (details.getId() == 9) {
                if (details.getValue().equals("1")) {
                    startserverCheck.setSelected(true);
                } else {

                    startserverCheck.setSelected(false);
                }

            }
            if (details.getId() == 21) {
                // Settings 21 and 22 use the short form: the box is selected exactly when the
                // value is "1".
                showemailonbillCheck.setSelected(details.getValue().equals("1"));

            }
            if (details.getId() == 22) {
                kottablenameposCheck.setSelected(details.getValue().equals("1"));

            }
            if (details.getId() == 12) {

                if (details.getValue().equals("1")) {
                    showcioCheck.setSelected(true);
                } else {

                    showcioCheck.setSelected(false);
                }

            }

            // Setting 3 maps "1" to radio1, "2" to radio3 and "3" to radio4. Any other value,
            // including the "0" that selectRadio2 writes, selects radio2.
            if (details.getId() == 3) {
                switch (details.getValue()) {
                    case "1":
                        papersizeRadio1.setSelected(true);
                        papersizeRadio2.setSelected(false);
                        papersizeRadio3.setSelected(false);
                        papersizeRadio4.setSelected(false);
                        break;
                    case "2":
                        papersizeRadio3.setSelected(true);
                        papersizeRadio2.setSelected(false);
                        papersizeRadio1.setSelected(false);
                        papersizeRadio4.setSelected(false);
                        break;
                    case "3":
                        papersizeRadio4.setSelected(true);
                        papersizeRadio2.setSelected(false);
                        papersizeRadio3.setSelected(false);
                        papersizeRadio1.setSelected(false);
                        break;
                    default:
                        papersizeRadio2.setSelected(true);
                        papersizeRadio1.setSelected(false);
                        papersizeRadio3.setSelected(false);
                        papersizeRadio4.setSelected(false);
                        break;
                }
            }
            if (details.getId() == 4) {
                if (details.getValue().equals("1")) {
                    a4sizeCheck.setSelected(true);
                } else {

                    a4sizeCheck.setSelected(false);
                }

            }
            if (details.getId() == 5) {
                if (details.getValue().equals("1")) {
                    a5sizeCheck.setSelected(true);
                } else {

                    a5sizeCheck.setSelected(false);
                }

            }
            if (details.getId() == 6) {
                currentbillPathlabel.setText(details.getValue());

            }
            if (details.getId() == 7) {
                currentkotPathlabel.setText(details.getValue());

            }
            // Setting 8 also seeds currentbakPath, so backups and restores work before the user
            // ever opens the path chooser.
            if (details.getId() == 8) {
                currentbakPath = details.getValue();
                currentbakPathlabel.setText(details.getValue());

            }
            if (details.getId() == 10) {
                currentCurrencylbl.setText(details.getValue());

            }

            // Setting 11: "0" selects exclusive tax, and any other value selects inclusive.
            if (details.getId() == 11) {
                if (details.getValue().equals("0")) {
                    exclusivetaxRadio.setSelected(true);
                    inclusivetaxRadio.setSelected(false);
                } else {
                    exclusivetaxRadio.setSelected(false);
                    inclusivetaxRadio.setSelected(true);
                }
            }
            if (details.getId() == 13) {
                if (details.getValue().equals("1")) {
                    takotCheck.setSelected(true);
                } else {

                    takotCheck.setSelected(false);
                }

            }
            if (details.getId() == 14) {
                if (details.getValue().equals("1")) {
                    homedelkotCheck.setSelected(true);
                } else {

                    homedelkotCheck.setSelected(false);
                }

            }
            // Setting 15: "0", "1" and "2" pick the three window radios, and an unknown value
            // falls back to the first, the same as "0".
            if (details.getId() == 15) {

                switch (details.getValue()) {
                    case "0":
                        defaultwindowRadio.setSelected(true);
                        defaultwindowRadio2.setSelected(false);
                        defaultwindowRadio3.setSelected(false);
                        break;
                    case "1":
                        defaultwindowRadio2.setSelected(true);
                        defaultwindowRadio.setSelected(false);
                        defaultwindowRadio3.setSelected(false);
                        break;
                    case "2":
                        defaultwindowRadio3.setSelected(true);
                        defaultwindowRadio2.setSelected(false);
                        defaultwindowRadio.setSelected(false);
                        break;
                    default:
                        defaultwindowRadio.setSelected(true);
                        defaultwindowRadio2.setSelected(false);
                        defaultwindowRadio3.setSelected(false);
                        break;
                }

            }
            if (details.getId() == 16) {

                tab1Field.setText(details.getValue());

            }
            if (details.getId() == 17) {

                tab2Field.setText(details.getValue());

            }
            if (details.getId() == 18) {

                tab3Field.setText(details.getValue());

            }
            if (details.getId() == 19) {
                if (details.getValue().equals("1")) {
                    catwisekotprintCheck.setSelected(true);
                } else {

                    catwisekotprintCheck.setSelected(false);
                }

            }
            if (details.getId() == 20) {
                if (details.getValue().equals("1")) {
                    updatesCheck.setSelected(true);
                } else {

                    updatesCheck.setSelected(false);
                }

            }
        }

    }

    /**
     * Writes "1" to setting 3 and clears the other paper-size radios, so exactly one stays
     * selected. selectRadio2 to selectRadio4 follow the same pattern, writing "0", "2" and "3".
     */
    private void selectRadio1() {
        papersizeRadio1.setSelected(true);
        if (papersizeRadio1.isSelected()) {
            settingController.Update(3, "1");
            papersizeRadio2.setSelected(false);
            papersizeRadio3.setSelected(false);
            papersizeRadio4.setSelected(false);
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
            notify2.showNotification();
        }
    }

    private void selectRadio2() {
        papersizeRadio2.setSelected(true);
        if (papersizeRadio2.isSelected()) {
            settingController.Update(3, "0");
            papersizeRadio1.setSelected(false);
            papersizeRadio3.setSelected(false);
            papersizeRadio4.setSelected(false);
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
            notify2.showNotification();
        }
    }

    /**
     * Choosing this size also ticks a4sizeCheck and writes "1" to setting 4, alongside setting 3.
     */
    private void selectRadio3() {
        papersizeRadio3.setSelected(true);
        if (papersizeRadio3.isSelected()) {
            settingController.Update(3, "2");
            papersizeRadio1.setSelected(false);
            papersizeRadio2.setSelected(false);
            papersizeRadio4.setSelected(false);
            a4sizeCheck.setSelected(true);
            settingController.Update(4, "1");
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
            notify2.showNotification();
        }
    }

    /**
     * Likewise, this size ticks a5sizeCheck and writes "1" to setting 5.
     */
    private void selectRadio4() {
        papersizeRadio4.setSelected(true);
        if (papersizeRadio4.isSelected()) {
            settingController.Update(3, "3");
            papersizeRadio1.setSelected(false);
            papersizeRadio3.setSelected(false);
            papersizeRadio2.setSelected(false);
            a5sizeCheck.setSelected(true);
            settingController.Update(5, "1");
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
            notify2.showNotification();
        }
    }

    /**
     * Setting 11 gets "0" here and "1" from selectRadio6; each clears the other tax radio by hand.
     */
    private void selectRadio5() {
        exclusivetaxRadio.setSelected(true);
        if (exclusivetaxRadio.isSelected()) {
            settingController.Update(11, "0");
            inclusivetaxRadio.setSelected(false);
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
            notify2.showNotification();
        }
    }

    private void selectRadio6() {
        inclusivetaxRadio.setSelected(true);
        if (inclusivetaxRadio.isSelected()) {
            settingController.Update(11, "1");
            exclusivetaxRadio.setSelected(false);
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
            notify2.showNotification();
        }
    }

    /**
     * The three window radios write "0", "1" or "2" to setting 15, the same values initSettings
     * reads back.
     */
    private void selectWindow1() {
        defaultwindowRadio.setSelected(true);
        if (defaultwindowRadio.isSelected()) {
            settingController.Update(15, "0");
            defaultwindowRadio2.setSelected(false);
            defaultwindowRadio3.setSelected(false);
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
            notify2.showNotification();
        }
    }

    private void selectWindow2() {
        defaultwindowRadio2.setSelected(true);
        if (defaultwindowRadio2.isSelected()) {
            settingController.Update(15, "1");
            defaultwindowRadio.setSelected(false);
            defaultwindowRadio3.setSelected(false);
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
            notify2.showNotification();
        }
    }

    private void selectWindow3() {
        defaultwindowRadio3.setSelected(true);
        if (defaultwindowRadio3.isSelected()) {
            settingController.Update(15, "2");
            defaultwindowRadio.setSelected(false);
            defaultwindowRadio2.setSelected(false);
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
            notify2.showNotification();
        }
    }

    /**
     * Opens Access.fxml in a new fixed-size window. APPLICATION_MODAL blocks input to the
     * application's other windows while it is open. A load failure is printed, and no window
     * appears.
     */
    private void showAccessmgmt() {
        Parent loader = null;
        try {
            loader = (Parent) FXMLLoader.load(this.getClass().getResource("/mvc/view/Access.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
            stage.setTitle("Update");
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    /**
     * Walks currentbakPath recursively and returns the canonical path of each file whose extension
     * is "sql". FileUtils expects the extension without its dot. For example, a folder holding
     * a.sql and sub/b.sql yields both full paths.
     */
    private ArrayList<String> getFilesfromdir() throws IOException {

        File dir = new File(currentbakPath);
        ArrayList<String> subfiles = new ArrayList<>();
        String[] extensions = new String[]{"sql"};
        List<File> files = (List<File>) FileUtils.listFiles(dir, extensions, true);
        for (File file : files) {
            subfiles.add(file.getCanonicalPath());
        }
        return subfiles;
    }

    /**
     * Writes the checkbox state after the click to setting 1 and always confirms. The checkbox
     * handlers below follow the same pattern with their own ids.
     */
    private void selectEmailebill() {
        if (emailebillCheck.isSelected()) {
            settingController.Update(1, "1");
        } else {
            settingController.Update(1, "0");
        }
        MakeNotification notify2 = MakeNotification.getInstance();
        notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
        notify2.showNotification();
    }

    private void selectCatwisekot() {
        if (catwisekotprintCheck.isSelected()) {
            settingController.Update(19, "1");
        } else {
            settingController.Update(19, "0");
        }
        MakeNotification notify2 = MakeNotification.getInstance();
        notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
        notify2.showNotification();
    }

    /**
     * Setting 20, read back into updatesCheck by initSettings.
     */
    private void selectCheckupdated() {
        if (updatesCheck.isSelected()) {
            settingController.Update(20, "1");
        } else {
            settingController.Update(20, "0");
        }
        MakeNotification notify2 = MakeNotification.getInstance();
        notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
        notify2.showNotification();
    }

    /**
     * Setting 9, read back into startserverCheck by initSettings.
     */
    private void selectstartServer() {
        if (startserverCheck.isSelected()) {
            settingController.Update(9, "1");
        } else {
            settingController.Update(9, "0");
        }
        MakeNotification notify2 = MakeNotification.getInstance();
        notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
        notify2.showNotification();
    }

    private void showCheckinout() {
        if (showcioCheck.isSelected()) {
            settingController.Update(12, "1");
        } else {
            settingController.Update(12, "0");
        }
        MakeNotification notify2 = MakeNotification.getInstance();
        notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
        notify2.showNotification();
    }

    /**
     * SMS e-bills need the gateway username, merchant id and seller id on the cached hotel. If any
     * of them is null or empty, the click is undone and nothing is written. Otherwise setting 2
     * follows the checkbox.
     */
    private void selectSmsebill() {
        if (hotel.getSellerID() == null || hotel.getSellerID().isEmpty() || hotel.getMerchantID() == null || hotel.getMerchantID().isEmpty() || hotel.getUsername() == null || hotel.getUsername().isEmpty()) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Account", "Fill SMS Gateway Details.", ERROR_IMAGE);
            notify2.showNotification();
            // The checkbox has already toggled when onAction runs, so flipping it back restores
            // the state the user saw before clicking.
            smsebillCheck.setSelected(!smsebillCheck.isSelected());
            return;
        } else {
            if (smsebillCheck.isSelected()) {
                settingController.Update(2, "1");
            } else {
                settingController.Update(2, "0");
            }
        }
        MakeNotification notify2 = MakeNotification.getInstance();
        notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
        notify2.showNotification();
    }

    private void selecttakotcheck() {
        if (takotCheck.isSelected()) {
            settingController.Update(13, "1");
        } else {
            settingController.Update(13, "0");
        }
        MakeNotification notify2 = MakeNotification.getInstance();
        notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
        notify2.showNotification();
    }

    private void selecthdkotcheck() {
        if (homedelkotCheck.isSelected()) {
            settingController.Update(14, "1");
        } else {
            settingController.Update(14, "0");
        }
        MakeNotification notify2 = MakeNotification.getInstance();
        notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
        notify2.showNotification();
    }

    private void selecta5sizeCheck() {
        if (a5sizeCheck.isSelected()) {
            settingController.Update(5, "1");
        } else {
            settingController.Update(5, "0");
        }
        MakeNotification notify2 = MakeNotification.getInstance();
        notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
        notify2.showNotification();
    }

    private void selecta4sizeCheck() {
        if (a4sizeCheck.isSelected()) {
            settingController.Update(4, "1");
        } else {
            settingController.Update(4, "0");
        }
        MakeNotification notify2 = MakeNotification.getInstance();
        notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
        notify2.showNotification();
    }

    /**
     * Asks the operating system to open the path with its default handler. Without Desktop support
     * it does nothing, and an IOException, such as for a missing folder, is printed.
     */
    void openDirectory(String Path) {
        if (Desktop.isDesktopSupported()) {
            try {
                File myFile = new File(Path);
                Desktop.getDesktop().open(myFile);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Writes settings 16 to 18 every time, using the typed names or, for blank fields, the
     * defaults. For example, a blank second field stores "Takeaway". The fields themselves are not
     * changed to show the default.
     */
    private void updateTabdetails() {
        String tab1Name = "Dine In", tab2Name = "Takeaway", tab3Name = "Home Delivery";
        // No trimming is applied, so a name of only spaces is stored as typed.
        if (tab1Field.getText() != null && !tab1Field.getText().isEmpty()) {
            tab1Name = tab1Field.getText();
            settingController.Update(16, tab1Name);
        } else {
            settingController.Update(16, tab1Name);
        }
        if (tab2Field.getText() != null && !tab2Field.getText().isEmpty()) {
            tab2Name = tab2Field.getText();
            settingController.Update(17, tab2Name);
        } else {
            settingController.Update(17, tab2Name);
        }
        if (tab3Field.getText() != null && !tab3Field.getText().isEmpty()) {
            tab3Name = tab3Field.getText();
            settingController.Update(18, tab3Name);
        } else {
            settingController.Update(18, tab3Name);
        }
        MakeNotification notify2 = MakeNotification.getInstance();
        notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
        notify2.showNotification();
    }

    /**
     * Setting 21, read back into showemailonbillCheck by initSettings.
     */
    private void selectEmailonbill() {
        if (showemailonbillCheck.isSelected()) {
            settingController.Update(21, "1");
        } else {
            settingController.Update(21, "0");
        }
        MakeNotification notify2 = MakeNotification.getInstance();
        notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
        notify2.showNotification();
    }

    /**
     * Setting 22, read back into kottablenameposCheck by initSettings.
     */
    private void selectkottablePos() {
        if (kottablenameposCheck.isSelected()) {
            settingController.Update(22, "1");
        } else {
            settingController.Update(22, "0");
        }
        MakeNotification notify2 = MakeNotification.getInstance();
        notify2.setData("Settings", "Updated.", SUCCESS_IMAGE);
        notify2.showNotification();
    }

}
