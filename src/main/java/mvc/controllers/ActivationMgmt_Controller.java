/*
 * Drives the first-run activation screen. On load it reads stored preferences and local files to
 * decide whether this is a fresh install, a running trial or product, or a lapsed one, and it
 * shows or hides the trial form, the backup-restore option and the status text to match.
 * CheckStatus must run first in initialize, because it sets the static expiry flags that the later
 * button checks read. Starting a trial posts the customer details to a server. It then builds or
 * restores the local database, writes the registry marker and a 15-day trial file, asks for a
 * restart and exits. The activate button swaps the Activation.fxml form into secondPane.
 */
package mvc.controllers;

import Validation.Validation_2;

import activation.ActivateProduct;
import activation.DemoActivated;
import activation.Registry;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXTextField;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

import mvc.models.CreateTables;
import mvc.models.DriverConnection;

import org.json.JSONException;

public class ActivationMgmt_Controller implements Initializable {

	/**
	 * nameValidator and mailValidator hold the results of the latest startTrial validation and are
	 * overwritten on each attempt.
	 */
	boolean nameValidator = false;
	boolean mobileValidator = false;
	boolean mailValidator = false;
	/**
	 * Shared preference root read for the "code" key. Code 1, also the default when the key is
	 * unset, means a trial. checkSoftwarestatus treats 2 as a product activation, and CheckStatus
	 * treats any non-1 code as an activation.
	 */
	static Preferences userpre = Preferences.userRoot();

	/**
	 * These static flags are set only by CheckStatus when an earlier install has lapsed. Nothing
	 * in this class sets them back to false.
	 */
	static boolean isActivationexpired;
	static boolean isTrialexpired;

	@FXML
	private AnchorPane secondPane;
	@FXML
	private JFXButton activateButton;
	@FXML
	private JFXButton exitButton;
	@FXML
	private JFXButton trailButton;

	@FXML
	private Pane dataPane;
	@FXML
	private Pane trailPane1;
	@FXML
	private Pane backupPane;

	@FXML
	private JFXCheckBox restoreCheck;

	@FXML
	private JFXTextField nameField;
	@FXML
	private JFXTextField emailField;
	@FXML
	private JFXTextField mobileField;
	@FXML
	private JFXTextField addressField;
	@FXML
	private Label softwareStatus;

	@Override
	public void initialize(URL location, ResourceBundle resources) {

		// set maximum length of Text Field
		emailField.lengthProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				if (newValue.intValue() > 60) {
					emailField.setText(emailField.getText().substring(0, emailField.getText().length() - 1));
					return;
				}

			}
		});
		// Same trimming rule for the address, with a cap of 90 characters.
		addressField.lengthProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				if (newValue.intValue() > 90) {
					addressField.setText(addressField.getText().substring(0, addressField.getText().length() - 1));
					return;
				}

			}
		});

		// Mobile allows up to 15 characters, digits only. When the text grows, the character at
		// the old length (the first one added at the end) is checked, and if it is not 0-9 the
		// last character is dropped.
		mobileField.lengthProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				if (newValue.intValue() > 15) {
					mobileField.setText(mobileField.getText().substring(0, mobileField.getText().length() - 1));
					return;
				}
				if (newValue.intValue() > oldValue.intValue()) {
					char ch = mobileField.getText().charAt(oldValue.intValue());

					if (!(ch >= '0' && ch <= '9')) {

						mobileField.setText(mobileField.getText().substring(0, mobileField.getText().length() - 1));
					}
				}

			}
		});

		// CheckStatus must run before the expiry checks below, since it is what sets
		// isTrialexpired and isActivationexpired.
		boolean status = CheckStatus();
		restoreCheck.setSelected(false);
		checkbackupFile();
		// A false status means an earlier install was found, so the trial and exit buttons and all
		// customer fields are hidden, leaving activation as the offered path.
		if (!status) {

			trailButton.setDisable(true);
			trailButton.setVisible(false);
			exitButton.setDisable(true);
			exitButton.setVisible(false);

			nameField.setVisible(false);
			emailField.setVisible(false);
			mobileField.setVisible(false);
			addressField.setVisible(false);
		}
		// For an active product (code 2) this also hides the data and trial panes and disables the
		// activate button, so it must run after the controls above are set up.
		checkSoftwarestatus();
		trailButton.setOnAction(event -> startTrial());
		exitButton.setOnAction(event -> exitApp());
		activateButton.setOnAction(event -> {
			showActivation();
		});

		// A lapsed trial or lapsed activation must not allow a fresh trial, so the trial button is
		// disabled in both cases.
		if (isTrialexpired == true || isActivationexpired == true) {
			trailButton.setDisable(true);
		}

		if (isActivationexpired == true) {
			System.err.println("Activation Expired");
			sendupdatetoServer();
		}

	}

	/**
	 * Returns true only when neither the "enddate" preference nor the myObjects file in the user's
	 * home directory exists. Every other case returns false. It first refreshes the days-left
	 * count. If the registry or the table check reports the install inactive, it sets exactly one
	 * of the two expiry flags from the stored code.
	 */
	public static boolean CheckStatus() { // returns true if this is first time
											// installtion.
		boolean flag1 = false;
		Preferences userp = Preferences.userRoot();
		String homeDir = System.getProperty("user.home");
		String rfind = userp.get("enddate", null);
		System.out.println(rfind);

		File file = new File(homeDir + "/myObjects");
		System.out.println(!file.exists());

		if (rfind == null && file.exists() == false) // if installed first time
		{
			System.out.println("First Installation");
			System.out.println("Display Activation");
			flag1 = true;
		} else {

			System.out.println("File Exists");

			new DemoActivated();
			CreateTables tableobj = new CreateTables();
			Registry r = new Registry();

			// UpdateDaysLeft runs before IsActivate is queried on the same table object, so the
			// activity check follows the refreshed count.
			tableobj.UpdateDaysLeft();
			if (r.IsActivate() && tableobj.IsActivate()) {
				System.err.println(true);
				System.out.println("Trail Activated.Not Expired");
				flag1 = false;
			} else {
				// Code 1, also the default when the key is missing, counts as a trial expiry; any
				// other stored code counts as an activation expiry.
				int code = userpre.getInt("code", 1);
				if (code == 1) // if trial expired.
				{
					System.out.println("Trail Expired");
					isTrialexpired = true;
				} else // otherwise the activation expired
				{
					System.out.println(" Activation Expired");
					isActivationexpired = true;
				}
				System.err.println(false);
				System.out.println("Expired");

				flag1 = false;
			}

		}

		return flag1;
	}

	private void exitApp() {
		MakeNotification notify = new MakeNotification("Exit", "Closing the application ",
				new Image(getClass().getResourceAsStream("/application/images/tick.png")));
		notify.showNotification();
		// The database connection is closed before the JavaFX platform stops.
		DriverConnection.close();
		Platform.exit();

	}

	private void startTrial() { // Getting the details and activating trail.

		// Emptiness is tested on untrimmed text, so a field of spaces passes here and is trimmed
		// below. Only name and email are validated. The mobile value is shaped only by the digit
		// filter set in initialize.
		if (!nameField.getText().isEmpty() && !emailField.getText().isEmpty() && !addressField.getText().isEmpty()
				&& !mobileField.getText().isEmpty()) {
			String customerName = nameField.getText().trim();
			String customerMail = emailField.getText().trim();
			String customerMobile = mobileField.getText().trim();
			nameValidator = Validation_2.Name(customerName);

			mailValidator = Validation_2.Email(customerMail);

			if (nameValidator && mailValidator) {
				// URL and content creation for the post.
				ActivateProduct product = new ActivateProduct();
				// Builds the form body as name, email, mobile and address pairs joined with &. The
				// address is taken untrimmed.
				String url = "name=" + customerName + "&email=" + customerMail + "&mobile=" + customerMobile
						+ "&address=" + addressField.getText();

				// store at server.
				int stat = 0;
				try {
					// Any server-side failure returns before anything local is created: no
					// connection, a status other than 200, or a JSONException. So a trial is set
					// up locally only after the server answered 200.
					if (product.getConnectionstatusfortrial()) {
						stat = product.Insertfortrial(url);
						if (stat != 200) {
							MakeNotification notify = new MakeNotification("Activation ",
									"Something Went Wrong.Try Again.",
									new Image(
											getClass().getResourceAsStream("/application/images/Error2.png")));
							notify.showNotification();
							return;

						}

					} else {

						MakeNotification notify = new MakeNotification("Activation ",
								"Please Check Your Internet Connection. ", new Image(
										getClass().getResourceAsStream("/application/images/Error2.png")));
						notify.showNotification();
						return;
					}
					

				}

				catch (JSONException ex) {
					Logger.getLogger(Activation_Controller.class.getName()).log(Level.SEVERE, null, ex);
					MakeNotification notify = new MakeNotification("Activation ", "Something Went Wrong.Try Again.",
							new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
					return;
				}

			

				DemoActivated d = new DemoActivated();
				CreateTables tableobj = new CreateTables();

				// With restore ticked, the backup is loaded instead of a fresh database being
				// created. Only the fresh path writes the customer into hotel data and, when a
				// "blockingid" preference exists, into registration data.
				if (restoreCheck.isSelected()) {
					tableobj.restoreData();
				} else {
					tableobj.createDatabase();
					// get the blockid ,if any and update the connections if
					// any.
					Preferences userp = Preferences.userRoot();
					String blockid = userp.get("blockingid", null);
					tableobj.updateHoteldata(customerName, customerMobile, customerMail);

					if (blockid != null) {
						tableobj.updateRegdata(customerName, customerMobile, customerMail, blockid);
					}
				}
				// The registry marker and the 15-day file are written after the database step. An
				// IOException from Createfile is only printed, and the trial message still
				// appears.
				Registry r = new Registry();
				r.writeR();
				try {
					d.Createfile(15);
				} catch (IOException e) {
					e.printStackTrace();
				}

				Alert alert = new Alert(Alert.AlertType.INFORMATION);
				alert.setTitle("Trail.");
				final Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
				stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
				alert.setHeaderText(" Trial Activated for 15 days.");
				alert.setContentText("Please restart the application to use it.");
				alert.showAndWait();
				// The alert asks for a restart, and the application then exits rather than
				// continuing on this screen.
				Platform.exit();

			} else if (!mailValidator) {
				System.out.println("Invalid mail");
				MakeNotification notify = new MakeNotification("Activation", "Invalid Mail. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			} else if (!nameValidator) {
				System.out.println("Invalid Name");
				MakeNotification notify = new MakeNotification("Activation", "Invalid Name. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}

		} else {

			MakeNotification notify = new MakeNotification("Activation", "Please Provide all details ",
					new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		}

	}

	/**
	 * Replaces everything in secondPane with the root loaded from Activation.fxml. A load failure
	 * is only printed.
	 */
	private void showActivation() {
		AnchorPane loader = null;
		try {
			FXMLLoader loader2 = new FXMLLoader(getClass().getResource("/mvc/view/Activation.fxml"));
			loader = loader2.load();
		} catch (IOException e) {
			e.printStackTrace();
		}
		secondPane.getChildren().setAll(loader);

	}

	/**
	 * Shows days left only for a future end date. The count is whole days from today to the stored
	 * ISO date, so an end date 15 days ahead gives 15, while today or a past date leaves the label
	 * unchanged. An unrecognised code also leaves the label unchanged.
	 */
	private void checkSoftwarestatus() {
		int code = userpre.getInt("code", 1);
		String enddate = userpre.get("enddate", null);
		LocalDate today = LocalDate.now();
		if (enddate != null) {
			int daysleft = (int) today.until(LocalDate.parse(enddate), ChronoUnit.DAYS);
			if (daysleft > 0) {
				if (code == 1)
					softwareStatus.setText("Trial is Active. Day's left: " + daysleft);
				else if (code == 2) {
					softwareStatus.setText("Product is Active. Day's left: " + daysleft);
					dataPane.setVisible(false);
					trailPane1.setVisible(false);
					activateButton.setDisable(true);
				}
			}
		}

	}

	/**
	 * backup.sql is resolved against the working directory, and its presence alone decides whether
	 * the restore option is shown.
	 */
	private void checkbackupFile() {
		File f = new File("backup.sql");
		if (f.exists()) {
			backupPane.setVisible(true);
		} else
			backupPane.setVisible(false);
	}

	private void sendupdatetoServer() {

	}

}
