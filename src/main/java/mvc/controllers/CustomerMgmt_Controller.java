/*
 * Runs a customer management screen: a table of customers, a form for the selected row, and
 * actions to insert, update, delete, search, export to Excel or PDF, import from Excel and open a
 * details window. All database work goes through the Customer_Controller held in customer. After
 * each change, showTableData clears customerData and refills it from a background Task. Selecting
 * a row copies it into the form, and the form's id field then decides which record update and
 * delete act on. When flag is 1, selecting a row hands that customer to MainController and closes
 * the PopOver hosting this screen.
 */
package mvc.controllers;

import Report.CustomerReport;
import Report.ExceltoDatabase;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTextArea;
import com.jfoenix.controls.JFXTextField;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.util.Callback;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.controlsfx.control.PopOver;
import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;

import pojo.Customer_Details;

public class CustomerMgmt_Controller implements Initializable {

	/**
	 * Loaded once per class from the classpath and shared by every notification this screen
	 * raises.
	 */
	private static final Image ERROR_IMAGE = new Image(
			CustomerMgmt_Controller.class.getResourceAsStream("/application/images/Error2.png"));
	private static final Image SUCCESS_IMAGE = new Image(
			CustomerMgmt_Controller.class.getResourceAsStream("/application/images/tick.png"));
	// Declare and Intialize
	Task fetchnshowTask;
	/**
	 * Replaced on every showTableData call; the success handler compares event sources against the
	 * current fetchnshowTask so that only the newest load fills the table.
	 */
	Thread fetchnshowThread;
	/**
	 * Every insert, update, delete, lookup and load in this screen goes through this instance.
	 */
	Customer_Controller customer = new Customer_Controller();
	/**
	 * Backing list for the table; showTableData clears and refills it in place so the FilteredList
	 * built in searching keeps wrapping the same list.
	 */
	ObservableList<Customer_Details> customerData = FXCollections.observableArrayList();
	Customer_Controller customerController;
	/**
	 * Marks name (here) and mobile (next line) as required in the UI; insertData and updateData
	 * still check for empty text themselves rather than reading these supports.
	 */
	ValidationSupport validationSupport = new ValidationSupport();
	ValidationSupport validationSupport2 = new ValidationSupport();
	ValidationSupport validationSupport3 = new ValidationSupport();
	/**
	 * 0 by default; set to 1 through setFlag when this screen is used to pick a customer, which
	 * makes a row selection send the customer and close the window.
	 */
	int flag =0 ;
	/**
	 * Filled during insertData or updateData and set back to false at the end of each, so no
	 * result carries over between clicks.
	 */
	boolean nameValidator = false;
	boolean mobileValidator = false;
	boolean mailValidator = false;
	@FXML
	private AnchorPane mainPane;

	// Table
	@FXML
	private TableView<Customer_Details> mainTable;
	@FXML
	private TableColumn<Customer_Details, String> customerId;
	@FXML
	private TableColumn<Customer_Details, String> customerName;
	@FXML
	private TableColumn<Customer_Details, Double> customerMobile;
	@FXML
	private TableColumn<Customer_Details, String> customerMail;
	@FXML
	private TableColumn<Customer_Details, String> customerBusiness;
	@FXML
	private TableColumn<Customer_Details, String> customerAddr;
	@FXML
	private TableColumn<Customer_Details, String> customerGst;

	// TextField
	@FXML
	private JFXTextField id;
	@FXML
	private JFXTextField name;
	@FXML
	private JFXTextField mobile;
	@FXML
	private JFXTextField mail;
	@FXML
	private JFXTextField bussiness;
	@FXML
	private JFXTextArea address;
	@FXML
	private JFXTextField gst;

	// Button
	@FXML
	private JFXButton showDatabutton;
	@FXML
	private JFXButton insertDatabutton;
	@FXML
	private JFXButton deleteDatabutton;
	@FXML
	private JFXButton updateDatabutton;
	@FXML
	private JFXButton resetButton;
	@FXML
	private JFXTextField filterField;
	@FXML
	private Button printButton;
	@FXML
	private Button printpdfButton;
	@FXML
	private Button importButton;
	@FXML
	private Button btnCustAdditionalDetails;

	/**
	 * Lets the code that opens this screen switch it into pick mode (1) before the user selects a
	 * row.
	 */
	public void setFlag(int value){
		flag=value;
		System.out.println("Flag Changed."); ;
	}
	
	/**
	 * Order matters: initTable sets the cell factories before any data arrives, showTableData
	 * starts the first load, and searching is called last to attach the filter listener to the
	 * already-populated customerData.
	 */
	@Override
	public void initialize(URL location, ResourceBundle resources) {

		// Initialize Table
		initTable();
		// Validation
		validationSupport.registerValidator(name, Validator.createEmptyValidator("Text is required"));
		validationSupport2.registerValidator(mobile, Validator.createEmptyValidator("Text is required"));

		// =========================Field Length Limitation==================================//

		name.lengthProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				// Trims one character from the end each time the limit is passed; setText fires
				// this listener again, so a paste that makes the name 85 characters long is cut
				// 85→84→…→80 through repeated calls.
				if (newValue.intValue() > 80) {
					name.setText(name.getText().substring(0, name.getText().length() - 1));

				}
			}
		});

		mail.lengthProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				if (newValue.intValue() > 60) {
					mail.setText(mail.getText().substring(0, mail.getText().length() - 1));

				}
			}
		});

		bussiness.lengthProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				if (newValue.intValue() > 60) {
					bussiness.setText(bussiness.getText().substring(0, bussiness.getText().length() - 1));

				}
			}
		});

		address.lengthProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				if (newValue.intValue() > 150) {
					address.setText(address.getText().substring(0, address.getText().length() - 1));

				}
			}
		});

		gst.lengthProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				if (newValue.intValue() > 15) {
					gst.setText(gst.getText().substring(0, gst.getText().length() - 1));

				}
			}
		});

		// Mobile is capped at 10 characters and kept to digits only.
		mobile.lengthProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {

				// Max Limit.
				if (newValue.intValue() > 10) {
					// Returning here leaves the digit check to the nested listener call fired by
					// this setText.
					mobile.setText(mobile.getText().substring(0, mobile.getText().length() - 1));
					return;
				}

				// Only No.
				if (newValue.intValue() > oldValue.intValue()) {
					// Read the whole text, wherever the new characters went
					String text = mobile.getText();
					// Check if it isn't all numbers

					if (!text.matches("[0-9]*")) {
						// if not, keep only the digits
						mobile.setText(text.replaceAll("[^0-9]", ""));
					}
				}

			}

		});

		// =========================End================================//

		// Stylesheet
		mainTable.getStylesheets().add(this.getClass().getResource("/theme.css").toExternalForm());
		// Both stylesheets must be on the classpath: for a missing one getResource returns null
		// and toExternalForm throws.
		mainTable.getStylesheets().add(this.getClass().getResource("/Chart.css").toExternalForm());

		// Selection Mode
		mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

		// On Selection .
		mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Customer_Details>() {
			public void changed(ObservableValue<? extends Customer_Details> observable, Customer_Details oldValue,
					Customer_Details newValue) {
				// newValue is null when the selection is cleared, for example by resetData, and
				// the form is then left as it is.
				if (newValue != null) {
					showFieldsdata(newValue);
				}
				System.out.println("Flag:" + flag);
				// In pick mode sendData takes the customer from the table selection, and
				// closeWindow needs the scene's window to be a PopOver.
				if(flag==1){
					sendData(name.getText(), mobile.getText());
					closeWindow();
				}
			}
		});

		// Shortcuts
		mainPane.addEventHandler(KeyEvent.KEY_PRESSED, (KeyEvent ev) -> {

			// Escape hides the host window whether it is a Stage or a PopOver, while closeWindow
			// expects a PopOver.
			if (ev.getCode() == KeyCode.ESCAPE) {
				mainPane.getScene().getWindow().hide();
				ev.consume();
			}
			// fbut is recomputed per key press, so the focus jump below needs F and Ctrl held in
			// the same event, i.e. Ctrl+F.
			boolean fbut = false;

			if (ev.getCode() == KeyCode.ENTER) {
				insertDatabutton.fire();
				ev.consume();
			}
			if (ev.getCode() == KeyCode.DELETE) {
				deleteDatabutton.fire();
				ev.consume();
			}
			if (ev.getCode() == KeyCode.F) {
				fbut = true;
			}
			if (fbut && ev.isControlDown()) {
				filterField.requestFocus();
			}
		});

		// ShowTable
		showTableData();

		// OnAction
		insertDatabutton.setOnAction(e -> insertData());
		resetButton.setOnAction(e -> resetData());
		deleteDatabutton.setOnAction(e -> deleteData());
		updateDatabutton.setOnAction(e -> updateData());
		printButton.setOnAction(e -> printDatatoExcel());
		printpdfButton.setOnAction(e -> printpdfData());
		importButton.setOnAction(e -> importData());
		btnCustAdditionalDetails.setOnAction(e->ViewDetailsWindow());

		// Apply Style
		resetButton.defaultButtonProperty().bind(resetButton.focusedProperty());
		insertDatabutton.defaultButtonProperty().bind(insertDatabutton.focusedProperty());
		deleteDatabutton.defaultButtonProperty().bind(deleteDatabutton.focusedProperty());
		updateDatabutton.defaultButtonProperty().bind(updateDatabutton.focusedProperty());

		// Search
		searching();
	}

	/**
	 * The cast succeeds only when this screen is shown inside a PopOver; in a plain Stage it
	 * throws ClassCastException.
	 */
	private void closeWindow() {
		PopOver pop = (PopOver) mainPane.getScene().getWindow();
		pop.hide();
	}

	// Send Data to Dashboard.
	private void sendData(String text, String text2) {
		// Loads the dashboard view only for its side effects; load failures are printed and the
		// method carries on to publish the customer.
		FXMLLoader loader = new FXMLLoader();
		loader.setLocation(getClass().getResource("/mvc/view/Dashboard.fxml"));
		try {
			loader.load();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("In send data.");
		// Publishes the selected row through a static setter on MainController, so the dashboard
		// reads it from there rather than from this controller.
		MainController.setCustomer(mainTable.getSelectionModel().getSelectedItem());
		MakeNotification notify2 = MakeNotification.getInstance();
        notify2.setData("Customer", "Data fetched successfully. ", SUCCESS_IMAGE);
        notify2.showNotification();
	}

	/**
	 * Saves the form over the record whose key is in the id field, which is filled only by
	 * showFieldsdata, so a row must have been selected first.
	 */
	private void updateData() {
		if (!id.getText().equals("") && !name.getText().equals("") && !mobile.getText().equals("")) {

			String custName = name.getText().trim();
			// A name made only of spaces passes the empty check above but is rejected here once
			// trimmed, before any optional field is changed.
			if (custName.length() == 0) {
				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Customer Management", "Invalid Name. ", ERROR_IMAGE);
				notify2.showNotification();
				return;
			}

			// Blank optional fields are stored as "None", and the text fields themselves are
			// changed, so the form shows "None" afterwards.
			if (bussiness.getText().equals("")) {
				bussiness.setText("None");
			}
			if (mail.getText().equals("")) {
				mail.setText("None");
			}
			if (address.getText().equals("")) {
				address.setText("None");
			}
			if (gst.getText().equals("")) {
				gst.setText("None");
			}

			// The untrimmed name is validated, while the trimmed custName is what gets saved.
			nameValidator = Validation_2.Name(name.getText());
			mailValidator = true;
			// The email check is skipped for "None", so a blank mail field always passes.
			if (!mail.getText().equals("None") && !mail.getText().isEmpty()) {
				mailValidator = Validation_2.Email(mail.getText());
			}
			if (nameValidator && mailValidator ) {
				// The table is reloaded whatever the result; the form is cleared and success shown
				// only when the update returns 2, and any other result leaves the form as it is
				// with no message.
				int result = customer.Customer_Update(id.getText(), custName, mobile.getText(), mail.getText(),
						bussiness.getText(), address.getText(), gst.getText(),"No");
				showTableData();
				if (result == 2) {
					resetData();
					MakeNotification notify2 = MakeNotification.getInstance();
					notify2.setData("Customer Management", "Data updated successfully. ", SUCCESS_IMAGE);
					notify2.showNotification();
				}
			} else if(!nameValidator){
				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Customer Management", "Invalid Name. ", ERROR_IMAGE);
				notify2.showNotification();
			} else if(!mailValidator) {
				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Customer Management", "Invalid Mail. ", ERROR_IMAGE);
				notify2.showNotification();				
			}
		} else {
			Alert alert = new Alert(Alert.AlertType.ERROR);
			alert.setTitle("No Data");
			Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
			stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
			alert.setHeaderText("No Data to Update");
			alert.setContentText("Please Select A Customer.");
			alert.showAndWait();
		}

		nameValidator = false;
		mailValidator = false;
		mobileValidator = false;

	}

	/**
	 * Deletion needs both a selected row and a filled id field; resetData clears both.
	 */
	private void deleteData() {
		int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();

		// Check selectedIndex
		if (!id.getText().equals("") && selectedIndex >= 0) {
			Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
			alert.setTitle("Customer");
			alert.setHeaderText("Are you sure to delete?");

			Optional<ButtonType> action = alert.showAndWait();

			// Every selected row is deleted after one confirmation; each getId must hold an
			// integer string or parseInt throws.
			if (action.get() == ButtonType.OK) {
				ObservableList<Customer_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
				if (!selectedList.isEmpty()) {
					for (Customer_Details customer_Details : selectedList) {
						customer.Customer_Delete(Integer.parseInt(customer_Details.getId()));
					}
				}
				// Reloads from the database; the form fields keep the deleted row's values until
				// reset.
				showTableData();
			}
		} else {
			// No selection
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Selection");

			Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
			stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
			alert.setHeaderText("No Customer Selected");
			alert.setContentText("Please select a Customer in the table.");

			alert.showAndWait();
		}
	}

	/**
	 * Clearing the selection fires the selection listener with null, which leaves these emptied
	 * fields alone.
	 */
	private void resetData() {
		id.setText("");
		name.setText("");
		mobile.setText("");
		mail.setText("");
		bussiness.setText("");
		address.setText("");
		gst.setText("");
		mainTable.getSelectionModel().clearSelection();
	}

	/**
	 * Creates a new record from the form; name and mobile are required and the other fields
	 * default to "None".
	 */
	private void insertData() {
		if (!name.getText().equals("") && !mobile.getText().equals("")) {
			System.err.println("Length:" + name.getText().length());

			if (bussiness.getText().equals("")) {
				bussiness.setText("None");
			}
			if (mail.getText().equals("")) {
				mail.setText("None");
			}
			if (address.getText().equals("")) {
				address.setText("None");
			}
			if (gst.getText().equals("")) {
				gst.setText("None");
			}

			// Here the "None" defaults are written before the trimmed-name check, so a spaces-only
			// name leaves them in the form.
			String custName = name.getText().trim();
			if (custName.length() == 0) {
				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Customer Management", "Invalid Name. ", ERROR_IMAGE);
				notify2.showNotification();
				return;
			}

			// =============================Validation===========================//
			nameValidator = Validation_2.Name(name.getText());
			mailValidator = true;
			
			// A duplicate lookup by email runs only for a well-formed, non-"None" address; a match
			// stops the insert with "Mail Exists." Example: a blank mail becomes "None", stays
			// valid and is never looked up.
			if (!mail.getText().equals("None") && !mail.getText().isEmpty()) {
				mailValidator = Validation_2.Email(mail.getText());
				if (mailValidator) {
					boolean stat = customer.checkRecord(mail.getText());
					if (stat == true) {
						MakeNotification notify2 = MakeNotification.getInstance();
						notify2.setData("Customer Management", "Mail Exists.", ERROR_IMAGE);
						notify2.showNotification();
						return;
					}
				}
			}
			if (nameValidator && mailValidator) {
				// Saves the trimmed name; on a result of 2 the form is cleared and a success
				// message shown, while other results only reload the table.
				int result = customer.Customer_insert(custName, mobile.getText(), mail.getText(), bussiness.getText(),
						address.getText(), gst.getText(),"No");
				showTableData();
				if (result == 2) {
					resetData();
					MakeNotification notify2 = MakeNotification.getInstance();
					notify2.setData("Customer Management", "Record Inserted. ", SUCCESS_IMAGE);
					notify2.showNotification();
				}
			} else if(!nameValidator){
				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Customer Management", "Invalid Name. ", ERROR_IMAGE);
				notify2.showNotification();
			} else if(!mailValidator){
				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Customer Management", "Invalid Mail . ", ERROR_IMAGE);
				notify2.showNotification();				
			}
		} else {
			Alert alert = new Alert(Alert.AlertType.ERROR);
			alert.setTitle("No Data");
			Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
			stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
			alert.setHeaderText("No Data to insert");
			alert.setContentText("Please fill data.");

			alert.showAndWait();
		}
		nameValidator = false;
		mailValidator = false;
		mobileValidator = false;
	}

	/**
	 * customerData is cleared at once on the calling thread, so the table stays empty until the
	 * background load succeeds; if the task fails no handler refills it.
	 */
	public void showTableData() {
		customerData.clear();
		fetchnshowTask = new Task<ArrayList<Customer_Details>>() {
			@Override
			public ArrayList<Customer_Details> call() {
				// Runs on the worker thread; only the success handler below, which Task fires on
				// the JavaFX Application Thread, touches the table and list.
				ArrayList<Customer_Details> list = customer.Customer_Display();
				return list;
			}
		};
		fetchnshowThread = new Thread(fetchnshowTask);
		fetchnshowTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
			@Override
			public void handle(Event event) {
				// A newer call replaces fetchnshowTask before an older task finishes, so the older
				// task's event no longer matches and its stale list is dropped.
				if (event.getSource() != fetchnshowTask) {
					return;
				}
				ArrayList<Customer_Details> list = (ArrayList<Customer_Details>) fetchnshowTask.getValue();
				System.out.println(list);
				customerData.addAll(list);
				// With no filter text, the table is pointed back at the raw list. Otherwise the
				// filtered and sorted view set by searching() stays and follows the new data.
				if (filterField.getText() == null || filterField.getText().isEmpty()) {
					mainTable.setItems(customerData);
				}
			}
		});

		// As a daemon, the loading thread does not keep the JVM alive when the application closes.
		fetchnshowThread.setDaemon(true);
		fetchnshowThread.start();
	}

	// Initialize TableView
	public void initTable() {

		// PropertyValueFactory reads each column through the named property or getter of
		// Customer_Details, so these strings must match its accessors.
		customerName.setCellValueFactory(new PropertyValueFactory<>("name"));
		customerMobile.setCellValueFactory(new PropertyValueFactory<>("mobile"));
		customerMail.setCellValueFactory(new PropertyValueFactory<>("email"));
		customerBusiness.setCellValueFactory(new PropertyValueFactory<>("business_name"));
		customerAddr.setCellValueFactory(new PropertyValueFactory<>("address"));
		customerGst.setCellValueFactory(new PropertyValueFactory<>("gst_no"));
		// The first column shows the row's 1-based position in the current table items, not the
		// stored id; the third visible row shows "3", and after filtering the numbers follow the
		// filtered list.
		customerId.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<Customer_Details, String>, ObservableValue<String>>() {
			@Override
			public ObservableValue<String> call(
					TableColumn.CellDataFeatures<Customer_Details, String> p) {
				return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue()) + 1 + "");
			}
		});
		// Sorting is turned off because the values are positions, which would simply renumber
		// after any sort.
		customerId.setSortable(false);
	}

	// Show RowData to Fields
	private void showFieldsdata(Customer_Details currentCustomer) {
		// The real record id goes into the id field, where updateData and deleteData read it.
		id.setText(currentCustomer.getId());
		// Setting these texts fires the length listeners, so stored values over a limit are cut
		// and non-digits in the mobile are removed.
		name.setText(currentCustomer.getName());
		mobile.setText(currentCustomer.getMobile());
		mail.setText(currentCustomer.getEmail());
		bussiness.setText(currentCustomer.getBusiness_name());
		address.setText(currentCustomer.getAddress());
		gst.setText(currentCustomer.getGst_no());
	}

	// ================== Search Data from table ==================
	private void searching() {

		// 1. Wrap the ObservableList in a FilteredList (initially display all
		// data).
		FilteredList<Customer_Details> filteredData = new FilteredList<>(customerData, p -> true);

		// 2. Set the filter Predicate whenever the filter changes.
		filterField.textProperty().addListener((observable, oldValue, newValue) -> {
			// Matching is a case-insensitive substring test on name or mobile; "98" matches any
			// mobile containing 98, and "ann" matches "Joanne".
			filteredData.setPredicate(person -> {
				// If filter text is empty, display all customers.
				if (newValue == null || newValue.isEmpty()) {
					return true;
				}

				// Compare name and mobile of every customer with filter
				// text.
				String lowerCaseFilter = newValue.toLowerCase();

				if (person.getName().toLowerCase().contains(lowerCaseFilter)) {
					return true; // Filter matches name.
				} else if (person.getMobile().toLowerCase().contains(lowerCaseFilter)) {
					return true; // Filter matches mobile.
				}

				return false; // Does not match.
			});

			// 3. Wrap the FilteredList in a SortedList.
			SortedList<Customer_Details> sortedData = new SortedList<>(filteredData);

			// 4. Bind the SortedList comparator to the TableView comparator.
			sortedData.comparatorProperty().bind(mainTable.comparatorProperty());

			// 5. Add sorted (and filtered) data to the table.
			mainTable.setItems(sortedData);
		});
	}

	// Export table data to excel (XSSF workbook).
	private void printData() {
		if (!customerData.isEmpty()) {
			try {
				FileChooser fileChooser = new FileChooser();
				fileChooser.setInitialFileName("Customer_Report_" + LocalDate.now());
				fileChooser.setTitle("Save Report");

				File file = fileChooser.showSaveDialog(null);

				if (file != null) {
					System.err.println(file);
					XSSFWorkbook workbook = new XSSFWorkbook();
					XSSFSheet sheet = workbook.createSheet("lawix10");

					// Create a Row
					XSSFRow rowhead = sheet.createRow((short) 0);
					rowhead.createCell(0).setCellValue("Sr.No");
					rowhead.createCell(1).setCellValue("Name");
					rowhead.createCell(2).setCellValue("Mobile");
					rowhead.createCell(3).setCellValue("Mail");
					rowhead.createCell(4).setCellValue("Business");
					rowhead.createCell(5).setCellValue("Address");

					int i = 1;

					ObservableList<Customer_Details> products = mainTable.getItems();

					for (Customer_Details product : products) {
						XSSFRow row = sheet.createRow(i);
						row.createCell((short) 0).setCellValue(i);
						row.createCell(1).setCellValue(product.getName());
						row.createCell(2).setCellValue(product.getMobile());
						row.createCell(3).setCellValue(product.getEmail());
						row.createCell(4).setCellValue(product.getBusiness_name());
						row.createCell(5).setCellValue(product.getAddress());
						i++;
					}
					FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file + ".xlsx");
					workbook.write(fileOut);
					MakeNotification notify2 = MakeNotification.getInstance();
					notify2.setData("Customer", "Excel generated successfully. ", SUCCESS_IMAGE);
					notify2.showNotification();
					fileOut.close();
				}

			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	// Export data to excel.
	private void printDatatoExcel() {
		// The guard looks at the full customerData, but the rows exported are mainTable's current
		// items, so an active filter limits the file to the matching, sorted rows.
		if (!customerData.isEmpty()) {
			try {

				FileChooser fileChooser = new FileChooser();
				fileChooser.setTitle("Save Report");
				fileChooser.setInitialFileName("Customer_Excel_" + LocalDate.now());

				File file = fileChooser.showSaveDialog(null);

				if (file != null) {
					System.err.println(file);
					XSSFWorkbook workbook = new XSSFWorkbook();
					XSSFSheet sheet = workbook.createSheet("Customer");

					// Create a Row
					XSSFRow rowhead = sheet.createRow((short) 0);
					// Row 0 holds headers and data starts at row 1, so Sr.No equals the
					// spreadsheet row; the GST column is not exported.
					rowhead.createCell(0).setCellValue("Sr.No");
					rowhead.createCell(1).setCellValue("Name");
					rowhead.createCell(2).setCellValue("Mobile");
					rowhead.createCell(3).setCellValue("Mail");
					rowhead.createCell(4).setCellValue("Business");
					rowhead.createCell(5).setCellValue("Address");

					int i = 1;

					ObservableList<Customer_Details> products = mainTable.getItems();

					for (Customer_Details product : products) {
						XSSFRow row = sheet.createRow(i);
						row.createCell((short) 0).setCellValue(i);
						row.createCell(1).setCellValue(product.getName());
						row.createCell(2).setCellValue(product.getMobile());
						row.createCell(3).setCellValue(product.getEmail());
						row.createCell(4).setCellValue(product.getBusiness_name());
						row.createCell(5).setCellValue(product.getAddress());
						i++;
					}
					// ".xlsx" is appended unless the chosen name already ends with it in any
					// letter case, so "report.XLSX" is kept as chosen.
					try (FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file + ".xlsx")) {
						workbook.write(fileOut);
					} finally {
						// The stream and the workbook are closed whether or not the write succeeds.
						workbook.close();
					}
					// Reached only after the write completed; any FileNotFoundException or
					// IOException skips it and goes to the failure message below.
					MakeNotification notify2 = MakeNotification.getInstance();
					notify2.setData("Customer", "Excel generated successfully. ", SUCCESS_IMAGE);
					notify2.showNotification();
				}

			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Customer", "Excel could not be generated. ", ERROR_IMAGE);
				notify2.showNotification();
			} catch (IOException e1) {
				e1.printStackTrace();
				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Customer", "Excel could not be generated. ", ERROR_IMAGE);
				notify2.showNotification();
			}
		}
	}

	// Export table data to pdf.
	private void printpdfData() {
		// Passes a copy of the visible rows, in their filtered and sorted order, to
		// CustomerReport.
		if (!mainTable.getItems().isEmpty()) {
			CustomerReport c = new CustomerReport();
			c.createpdf(new ArrayList<>(mainTable.getItems()));
		}
	}

	// Import files from Excel to Database.
	private void importData() {
		try {
			ExceltoDatabase ex = new ExceltoDatabase();
			// The reader receives the pane and this controller; the table is reloaded afterwards
			// so imported rows show up.
			ex.readXLSFileforcustomer(mainPane, this);
			showTableData();
		} catch (IOException ex) {
			Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InvalidFormatException ex) {
			Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	/**
	 * Opens the additional-details window for the mobile in the form, which must be filled and
	 * pass Validation_2.MobileNo.
	 */
	private void ViewDetailsWindow(){

		mobileValidator = Validation_2.MobileNo(mobile.getText());
		// The empty check is tested before the validator result, so an empty field reports "Select
		// Customer" rather than "Invalid Mobile."
		if(mobile.getText().isEmpty()){
			MakeNotification notify2 = MakeNotification.getInstance();
			notify2.setData("Customer Details Management", "Select Customer", ERROR_IMAGE);
			notify2.showNotification();
		} else if(!mobileValidator){
			MakeNotification notify2 = MakeNotification.getInstance();
			notify2.setData("Customer Details Management", "Invalid Mobile. ", ERROR_IMAGE);
			notify2.showNotification();
		} else if(!mobile.getText().isEmpty()){
			try{
				FXMLLoader fxmlLoader = new FXMLLoader();
				fxmlLoader.setLocation(getClass().getResource("/mvc/view/CustomerDetailsManagement.fxml"));
				Scene scene = new Scene(fxmlLoader.load(), 432, 557);
				Stage stage = new Stage();
				stage.setTitle("Customer Details");
				stage.setScene(scene);
	
				// The mobile is handed to the new window's controller before the stage is shown,
				// so that controller has it before the window appears.
				CustomerAdditionalDetailsMgmt mgmt = fxmlLoader.getController();
				mgmt.setMobile(mobile.getText());
				stage.show();
	
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
