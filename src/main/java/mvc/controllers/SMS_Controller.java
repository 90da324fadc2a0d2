/*
 * Lets the user check customers in a list, type a short message and send it as one SMS request to
 * every checked mobile number. Initialization loads all customers into a master list, which the
 * name filter narrows into a fresh list for the view, and wires the buttons and the select-all
 * box. Sending first passes several guards: the activation code in user preferences, the hotel's
 * gateway fields and a free quota for one username. It then posts on a daemon thread, and the
 * sent-message counter read through Bill_Kot_No_Controller fills the label and is raised once the
 * post call returns.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXTextArea;
import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Window;

import org.controlsfx.control.CheckListView;
import org.json.JSONException;

import pojo.Customer_Details;
import pojo.Hotel_Details;

public class SMS_Controller implements Initializable {
	Customer_Controller controller = new Customer_Controller();
	/**
	 * Master list of every loaded customer; the filter always builds its result from this list, so
	 * narrowing the view never loses entries.
	 */
	ObservableList<Customer_Details> listofCustomers = FXCollections.observableArrayList();
	Hotel_Details hotel;
	Hotel_Controller hotelController = new Hotel_Controller();
	Bill_Kot_No_Controller billkotNumber;
	Task smsTask;
	Task selectionTask;
	Thread selectionThread;

	@FXML
	private AnchorPane mainPane;
	@FXML
	private CheckListView<Customer_Details> customers;
	@FXML
	private JFXTextField filterData;
	@FXML
	private JFXTextArea messageField;
	@FXML
	private JFXButton sendButton;
	@FXML
	private JFXButton clearButton;
	@FXML
	private JFXButton cancelButton;
	@FXML
	private ImageView exitButton;
	@FXML
	private JFXCheckBox selectallButton;
	@FXML
	private Label smsCountlabel;

	@FXML
	void exitMethod(MouseEvent event) {
		Window stage = exitButton.getScene().getWindow();
		stage.hide();
	}

	public void initialize(URL location, ResourceBundle resources) {
		// Must be created before smsCount below, which reads the counter through it.
		billkotNumber = new Bill_Kot_No_Controller();
		smsCount();
		mainPane.setStyle("-fx-background-color: transparent;");
		exitButton.setImage(new Image(getClass().getResourceAsStream("/application/images/cross.png")));
		fetchallCustomers();
		sendButton.setOnAction((event) -> {
			sendMessage();
		});
		cancelButton.setOnAction((event) -> {
			messageField.clear();
		});
		clearButton.setOnAction((event) -> {
			clearSelection();
		});
		// Hotel details are read once here, and sendMessage checks this copy, so gateway details
		// changed later are not seen by this controller instance.
		hotel = hotelController.Displayall();
		// Keeps the message at no more than 80 characters
		messageField.lengthProperty().addListener(new ChangeListener<Number>() {

			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				// Each trim changes the length again and re-enters this listener, so pasted text
				// of 85 characters is cut back one character at a time until 80 remain.
				if (newValue.intValue() > 80) {
					messageField.setText(
							messageField.getText().substring(0, messageField.getText().length() - 1));
					return;
				}
			}
		});

		// Driven by mouse clicks rather than the selected property, so checking items by other
		// means leaves the box as it is; clearSelection unchecks it itself.
		selectallButton.addEventHandler(MouseEvent.MOUSE_CLICKED, (event) -> {
			if (selectallButton.isSelected()) {
				selectAllcustomers();
			} else {
				clearSelection();
			}
		});
		filterData.textProperty().addListener((observable, oldValue, newValue) -> {
			ObservableList<Customer_Details> subentries = FXCollections.observableArrayList();
			// When nothing has been loaded, the view keeps whatever items it already has.
			if (listofCustomers != null && !listofCustomers.isEmpty()) {
				for (Customer_Details item : listofCustomers) {

					// A non-empty filter keeps names containing it in any case: for example,
					// filter "ab" keeps "Abc" and "xAB". An empty filter matches nothing here, and
					// the check below adds back the whole list.
					if (!newValue.isEmpty() && !newValue.equals("")) {

						if (item.getName().toLowerCase().contains(newValue.toLowerCase())) {
							subentries.add(item);
						}
					}
				}
				if (newValue.equals("")) {
					subentries.addAll(listofCustomers);
				}
				System.out.println(subentries);
				customers.setItems(subentries);
			}
		});
	}

	/**
	 * Reads the stored sent-message count and shows it; it is called at startup, on the send paths
	 * and when a send task succeeds.
	 */
	public void smsCount() {
		int msgCount = billkotNumber.getmsgCount();
		smsCountlabel.setText("" + msgCount);
	}

	/**
	 * The background task only queues the check-all through Platform.runLater, so the check model
	 * is still changed on the FX thread.
	 */
	private void selectAllcustomers() {
		selectionTask = new Task() {

			@Override
			protected Object call() throws Exception {
				Platform.runLater(() -> {
					customers.getCheckModel().checkAll();
					customers.refresh();
				});
				return null;
			}
		};
		selectionThread = new Thread(selectionTask);
		selectionThread.setDaemon(true);
		selectionThread.start();
	}

	/**
	 * Same pattern as selectAllcustomers; it also unchecks the select-all box so the box matches
	 * the cleared list.
	 */
	private void clearSelection() {
		selectionTask = new Task() {

			@Override
			protected Object call() throws Exception {
				Platform.runLater(() -> {
					customers.getCheckModel().clearChecks();
					customers.refresh();
					selectallButton.setSelected(false);
				});
				return null;
			}
		};
		selectionThread = new Thread(selectionTask);
		selectionThread.setDaemon(true);
		selectionThread.start();
	}

	private void sendMessage() {
		Preferences userpre = Preferences.userRoot();
		// A missing key reads as 1, so without a stored code every send stops at the activation
		// notice.
		int code = userpre.getInt("code", 1);
		if (code == 1) {
			MakeNotification notify = new MakeNotification("SMS",
					"Please purchase a key for activation.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
			return;
		} else {
			if (hotel.getSellerID() == null || hotel.getSellerID().isEmpty() || hotel.getMerchantID() == null
					|| hotel.getMerchantID().isEmpty() || hotel.getUsername() == null || hotel.getUsername().isEmpty()) {
				MakeNotification notify = new MakeNotification("SMS",
						"Fill SMS Gateway Details.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
				return;
			} else {
				// This username may send only while the stored count is below 10; the check
				// ignores the batch size, so with 9 sent, a send to 5 numbers still passes and
				// raises the count to 14.
				if (hotel.getUsername().equalsIgnoreCase("TMBILL")) {
					int msgCount = billkotNumber.getmsgCount();
					if (msgCount>=10) {
						MakeNotification notify = new MakeNotification("Billing",
								"Free Quota is Exhausted. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
						notify.showNotification();
						return;
					}
				}
			}
		}
		ObservableList<Customer_Details> checkedList = FXCollections.observableArrayList();
		// The mobile numbers are copied into numbers before clearSelection runs below, so clearing
		// the checks does not empty the batch being sent.
		checkedList = customers.getCheckModel().getCheckedItems();
		ArrayList<String> numbers = new ArrayList<>();
		if ((checkedList != null && !checkedList.isEmpty())) {
			for (Customer_Details customer_Details : checkedList) {
				numbers.add(customer_Details.getMobile());
			}
		} else {
			MakeNotification notify = new MakeNotification("SMS",
					"Please Select atleast one customer. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
			smsCount();
			return;
		}
		if (messageField.getText().length() > 0 && !messageField.getText().equals("")
				&& (numbers != null && !numbers.isEmpty())) {
			String message = messageField.getText();
			// The footer is added after the 80-character limit, so the sent text is longer than
			// the field allows.
			message = message + "\n Powered By Acme Billing Co.";
			String mob = new String();
			// Joins the numbers with commas and then drops the trailing one: numbers 111 and 222
			// give "111,222".
			for (int i = 0; i <= numbers.size() - 1; i++) {
				mob = mob + numbers.get(i) + ",";
			}
			mob = mob.substring(0, mob.length() - 1);
			String url = "username=" + hotel.getUsername() + "&key=" + hotel.getMerchantID() + "&hotel="
					+ hotel.getName() + "&mobile=" + mob + "&message=" + message + "&sender=" + hotel.getSellerID();
			smsTask = new Task<Void>() {

				@Override
				public Void call() {
					HttpURLConnectionExample2 h = new HttpURLConnectionExample2();
					try {
						if (HttpURLConnectionExample2.getConnectionstatus()) {
							h.Insert(url);
							Platform.runLater(() -> messageField.clear());
							// The counter rises by the number of recipients, not by one, once
							// Insert returns without a JSONException.
							billkotNumber.msgCount_Update(numbers.size());
						} else {
							notifyFailure();
						}
					} catch (JSONException ex) {
						ex.printStackTrace();
						notifyFailure();
					}
					return null;
				}
			};
			// Runs on the FX thread after call finishes, so the label picks up the count already
			// raised inside call.
			smsTask.setOnSucceeded(event -> {
				System.err.println("Updated Count");
				smsCount();
			});
			Thread smsThread = new Thread(smsTask);
			smsThread.setDaemon(true);
			smsThread.start();
			clearSelection();
		} else {
			MakeNotification notify = new MakeNotification("SMS",
					"No message to send. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
		}
		// Runs without waiting for the send task, so the label may show the old count until
		// onSucceeded refreshes it.
		smsCount();
	}

	/**
	 * Wraps the notice in Platform.runLater because the send task calls it from its background
	 * thread.
	 */
	private void notifyFailure() {
		Platform.runLater(() -> {
			MakeNotification notify = new MakeNotification("SMS",
					"SMS could not be sent. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		});
	}

	/**
	 * Fills the master list that the filter reads and shows it unfiltered; it is called once from
	 * initialize.
	 */
	private void fetchallCustomers() {
		ArrayList<Customer_Details> list = new ArrayList<>();
		list = controller.Customer_Display();
		listofCustomers.addAll(list);
		customers.setItems(listofCustomers);
	}
}
