/*
 * A JavaFX controller for a reports window that loads bills into a table, narrows them by order
 * type, bill status or order source, and exports the rows shown as a PDF, an Excel sheet, a POS
 * printout, or a daily summary that can also be mailed. billData holds the rows last loaded. Each
 * filter wraps it in a fresh FilteredList and SortedList and sets that on mainTable, so every
 * export reads mainTable.getItems() and sees the filter applied last. initialize must run first:
 * it reads the settings that choose print sizes, binds the columns, loads today's bills and
 * attaches the filter listeners.
 */
package mvc.controllers;

import Report.Billposreport;
import Report.SalesReport;
import Report.TodaysReport;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXDatePicker;
import com.jfoenix.controls.JFXRadioButton;
import com.jfoenix.controls.JFXTimePicker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.sql.Time;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Optional;
import java.util.ResourceBundle;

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
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.stage.FileChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.util.Callback;

import mvc.models.EbillFormat;
import mvc.models.payment;
import mvc.models.settings;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONException;

import pojo.Bill_Details;
import pojo.Ebillformat_Details;
import pojo.Hotel_Details;
import pojo.order_type_Details;
import pojo.payment_Details;
import pojo.settings_Details;

public class Allreports_Controller implements Initializable {

	/**
	 * Source of every bill query here: all bills, today's bills, and bills by date or by date and
	 * time.
	 */
	Bill_Controller billController = new Bill_Controller();
	/**
	 * Rows last loaded. showTabledata and fetchdatabyDate replace its contents in place, and the
	 * filter methods wrap it without copying it.
	 */
	ObservableList<Bill_Details> billData = FXCollections.observableArrayList();

	/**
	 * Order sources shown in orderFromfilter, filled by getOrdertypes.
	 */
	ObservableList<order_type_Details> listoftypes = FXCollections.observableArrayList();
	order_type_Controller catController = new order_type_Controller();

	settings settingController;
	ArrayList<settings_Details> settingsList;
	boolean isebillemailChecked = false;
	boolean isebillsmsChecked = false;
	boolean isa4sizeChecked = false;
	boolean isa5sizeChecked = false;
	/**
	 * Print size read from setting id 3. A value of 1 selects printMethod2 for the daily report
	 * and the POS print, and any other value selects printMethod.
	 */
	int selectedSize = 0;

	@FXML
	private AnchorPane mainPane;

	@FXML
	private Pane deliveryPane;

	@FXML
	private Pane salesPane;

	@FXML
	private Pane tablesPane;

	@FXML
	private Pane takeawayPane;

	@FXML
	private JFXDatePicker fromDate;

	@FXML
	private JFXDatePicker toDate;

	@FXML
	private TableView<Bill_Details> mainTable;

	@FXML
	private TableColumn<Bill_Details, String> billNumber;

	@FXML
	private TableColumn<Bill_Details, String> billDate;

	@FXML
	private TableColumn<Bill_Details, String> billAmount;

	@FXML
	private TableColumn<Bill_Details, String> billDiscount;

	@FXML
	private TableColumn<Bill_Details, String> billTax;

	@FXML
	private TableColumn<Bill_Details, String> billOrderType;

	@FXML
	private TableColumn<Bill_Details, String> billorderFrom;

	@FXML
	private TableColumn<Bill_Details, String> billStatuscol;

	@FXML
	private JFXButton allbillButton;

	@FXML
	private JFXTimePicker fromTime;

	@FXML
	private JFXTimePicker toTime;

	@FXML
	private JFXButton printbillButton;

	@FXML
	private JFXComboBox<String> ordertTypefilter;

	@FXML
	private JFXComboBox<String> orderStatusfilter;

	@FXML
	private JFXComboBox<order_type_Details> orderFromfilter;

	@FXML
	private JFXButton fetchBydate;

	@FXML
	private JFXButton btnclearSelection;

	@FXML
	private JFXRadioButton pdfRadio;

	@FXML
	private JFXRadioButton excelRadio;

	/**
	 * Opens the payment report view in a modal window. show returns at once, but the modality
	 * keeps the other windows of the application blocked while it is open. A load failure only
	 * prints a stack trace.
	 */
	@FXML
	void getOrderreport(MouseEvent event) {
		AnchorPane loader = null;
		try {
			loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/PaymentReport.fxml"));

			Scene scene = new Scene(loader);
			Stage stage = new Stage();
			stage.initModality(Modality.APPLICATION_MODAL);
			stage.setScene(scene);
			stage.setResizable(false);
			stage.getIcons().add(new Image(this.getClass().getResourceAsStream("/application/images/admin.png")));
			stage.setTitle("Payment Report");
			stage.show();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Resets the filter boxes and the date and time editors. It is also fired after each export.
	 * Clearing a box sends null to its listener, which ignores null, so the table keeps the filter
	 * it last showed.
	 */
	@FXML
	void clearSelection(ActionEvent event) {
		ordertTypefilter.getSelectionModel().clearSelection();
		orderFromfilter.getSelectionModel().clearSelection();
		orderStatusfilter.getSelectionModel().clearSelection();
		fromDate.getEditor().clear();
		toDate.getEditor().clear();
		fromTime.getEditor().clear();
		toTime.getEditor().clear();
	}

	/**
	 * Exports only when the order type box holds "Delivery". Choosing that value has already run
	 * billsFilterby, so the table holds only delivery bills. The radio handlers keep the two
	 * radios exclusive, so one export runs.
	 */
	@FXML
	void getDeliveryreport(MouseEvent event) {
		System.out.println("Delievery Report");
		if (ordertTypefilter.getSelectionModel().getSelectedItem() != null) {
			if (ordertTypefilter.getSelectionModel().getSelectedItem().equals("Delivery")) {
				if (pdfRadio.isSelected()) {
					generatedeliveryPdf("DELIVERY REPORT");
				}
				if (excelRadio.isSelected()) {
					geneatedeliveryExcel();
				}
			} else {
				Alert alert = new Alert(AlertType.WARNING);
				alert.setTitle("Reports");
				Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
				stage.getIcons().add(new Image(("/application/images/icons/smalltmbill.png")));
				alert.setHeaderText("No filter");
				alert.setContentText("Please select Delivery filter to save data.");
				alert.showAndWait();

			}
		} else {
			Alert alert = new Alert(AlertType.WARNING);
			alert.setTitle("Reports");
			Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
			stage.getIcons().add(new Image(("/application/images/icons/smalltmbill.png")));
			alert.setHeaderText("No filter");
			alert.setContentText("Please select a filter to save data.");
			alert.showAndWait();
		}
	}

	/**
	 * Has no filter check, so it exports whatever mainTable currently shows, filtered or not.
	 */
	@FXML
	void getSalesreport(MouseEvent event) {
		System.out.println("Sales Report");
		if (pdfRadio.isSelected()) {
			generatedeliveryPdf("SALES REPORT");
		}
		if (excelRadio.isSelected()) {
			geneatedeliveryExcel();
		}
	}

	/**
	 * Same gate as the delivery report, but it needs "Table", the value that billsFilterby matches
	 * against the bill's order type.
	 */
	@FXML
	void getTablesreport(MouseEvent event) {
		System.out.println("Dine in Report");
		if (ordertTypefilter.getSelectionModel().getSelectedItem() != null) {
			if (ordertTypefilter.getSelectionModel().getSelectedItem().equals("Table")) {
				if (pdfRadio.isSelected()) {
					generatedeliveryPdf("DINE-IN REPORT");
				}
				if (excelRadio.isSelected()) {
					geneatedeliveryExcel();
				}
			} else {
				Alert alert = new Alert(AlertType.WARNING);
				alert.setTitle("Reports");
				Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
				stage.getIcons().add(new Image(("/application/images/icons/smalltmbill.png")));
				alert.setHeaderText("No filter");
				alert.setContentText("Please select Table filter to save data.");
				alert.showAndWait();
			}
		} else {
			Alert alert = new Alert(AlertType.WARNING);
			alert.setTitle("Reports");
			alert.setHeaderText("No filter");
			Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
			stage.getIcons().add(new Image(("/application/images/icons/smalltmbill.png")));
			alert.setContentText("Please select a filter to save data.");
			alert.showAndWait();
		}

	}

	/**
	 * Same gate again, with "Takeaway" as the required order type.
	 */
	@FXML
	void getTakeawayreport(MouseEvent event) {
		System.out.println("Takeaway Report");
		if (ordertTypefilter.getSelectionModel().getSelectedItem() != null) {
			if (ordertTypefilter.getSelectionModel().getSelectedItem().equals("Takeaway")) {
				if (pdfRadio.isSelected()) {
					generatedeliveryPdf("TAKEAWAY REPORT");
				}
				if (excelRadio.isSelected()) {
					geneatedeliveryExcel();
				}
			} else {
				Alert alert = new Alert(AlertType.WARNING);
				alert.setTitle("Reports");
				Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
				stage.getIcons().add(new Image(("/application/images/icons/smalltmbill.png")));
				alert.setHeaderText("No filter");
				alert.setContentText("Please select Takeaway filter to save data.");
				alert.showAndWait();
			}
		} else {
			Alert alert = new Alert(AlertType.WARNING);
			alert.setTitle("Reports");
			alert.setHeaderText("No filter");
			Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
			stage.getIcons().add(new Image(("/application/images/icons/smalltmbill.png")));
			alert.setContentText("Please select a filter to save data.");
			alert.showAndWait();
		}

	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {

		// Settings are loaded before anything else, so selectedSize and isa5sizeChecked are set
		// before any print or export can run.
		settingController = new settings();
		initSettings();

		initTable();
		getOrdertypes();
		pdfRadio.setSelected(true);
		excelRadio.setSelected(false);
		toTime.set24HourView(true);
		fromTime.set24HourView(true);
		pdfRadio.setOnAction(e -> pdfradioAction());
		excelRadio.setOnAction(e -> excelradioAction());
		// Shows today's bills as soon as the window opens.
		showtodaysdata();
		allbillButton.setOnAction(e -> showAlldata());
		printbillButton.setOnAction(e -> printBill());
		fetchBydate.setOnAction(e -> fetchdatabyDate());
		// Binding default to focus lets Enter activate whichever of these buttons has keyboard
		// focus.
		allbillButton.defaultButtonProperty().bind(allbillButton.focusedProperty());
		fetchBydate.defaultButtonProperty().bind(fetchBydate.focusedProperty());

		// These strings are compared with equals against each bill's order type, so they must
		// match the stored values exactly, including case.
		ObservableList<String> orderFilters = FXCollections.observableArrayList("Table", "Takeaway", "Delivery");
		ordertTypefilter.setItems(orderFilters);

		ObservableList<String> orderstatusFilters = FXCollections.observableArrayList("Fulfilled", "Cancelled");
		orderStatusfilter.setItems(orderstatusFilters);

		// Null values come from clearSelection and are ignored, so the current filter stays on
		// screen.
		ordertTypefilter.valueProperty().addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue ov, String t, String t1) {
				if (t1 != null) {
					billsFilterby(t1);
				}
			}
		});
		orderStatusfilter.valueProperty().addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue ov, String t, String t1) {
				if (t1 != null) {
					filterbyBillstatus(t1);
				}
			}
		});
		// Escape closes this window. The event is consumed so it goes no further.
		mainPane.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {
			if (ev.getCode() == KeyCode.ESCAPE) {
				Stage stage = (Stage) mainPane.getScene().getWindow();
				stage.close();
				ev.consume();
			}
		});

		orderFromfilter.valueProperty().addListener(new ChangeListener<order_type_Details>() {
			@Override
			public void changed(ObservableValue ov, order_type_Details t, order_type_Details t1) {
				if (t1 != null) {
					billsFilterbyorder(t1);
				}
			}
		});

	}

	@SuppressWarnings("unchecked")
	void initTable() {
		billNumber.setCellValueFactory(new PropertyValueFactory<Bill_Details, String>("bill_no"));
		billDate.setCellValueFactory(new PropertyValueFactory<Bill_Details, String>("bill_date"));
		billAmount.setCellValueFactory(new PropertyValueFactory<Bill_Details, String>("total_amount"));
		billDiscount.setCellValueFactory(new PropertyValueFactory<Bill_Details, String>("discount_amount"));
		billTax.setCellValueFactory(new PropertyValueFactory<Bill_Details, String>("tax_amount"));
		billOrderType.setCellValueFactory(new PropertyValueFactory<Bill_Details, String>("order_type"));
		billorderFrom.setCellValueFactory(new PropertyValueFactory<Bill_Details, String>("order_from"));
		// The status column gets a custom cell: "Cancelled" is drawn in red and any other status
		// in green. Empty rows have their text cleared so reused cells don't show stale values.
		billStatuscol.setCellFactory(column -> {
			return new TableCell<Bill_Details, String>() {
				@Override
				protected void updateItem(String item, boolean empty) {
					super.updateItem(item, empty);
					if ((!empty) && (item != null)) {
						if (item.equals("Cancelled")) {
							setText(item);
							setStyle("-fx-text-fill: red");
						} else {
							setText(item);
							setStyle("-fx-text-fill: green");
						}
					} else {
						setText(null);
					}
				}
			};
		});
		billStatuscol.setCellValueFactory(new PropertyValueFactory<Bill_Details, String>("billStatus"));
	}

	/**
	 * A non-empty list replaces billData's contents and sets billData itself on the table, which
	 * drops any filtered view. An empty list leaves both the table and billData as they were and
	 * only shows a notice. The two checks are exclusive.
	 */
	private void showTabledata(ArrayList<Bill_Details> list2) {
		if (!list2.isEmpty()) {
			billData.clear();
			billData.addAll(list2);
			mainTable.setItems(billData);
		}
		if (list2.isEmpty()) {
			MakeNotification notify = new MakeNotification("Reports", "No bills data.",
					new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
		}
	}

	/**
	 * Builds a new view over the full billData on each call, so filters don't stack. Picking
	 * "Takeaway" after a status filter shows every takeaway bill, whatever its status.
	 */
	private void billsFilterby(String filter) {
		FilteredList<Bill_Details> filteredData = new FilteredList<>(billData, item -> true);

		filteredData.setPredicate(person -> {
			// Show all bills when no filter is set
			if (filter == null || filter.isEmpty()) {
				return true;
			} else if (person.getOrder_type().equals(filter)) {
				return true;
			} else {
				return false;
			}
		});

		// Binding to the table's comparator keeps column-header sorting working on the filtered
		// view.
		SortedList<Bill_Details> sortedData = new SortedList<>(filteredData);
		sortedData.comparatorProperty().bind((ObservableValue) mainTable.comparatorProperty());
		mainTable.setItems(sortedData);
	}

	/**
	 * Keeps bills whose order source equals the type of the chosen order_type_Details. Like the
	 * other filters, it starts again from the full billData.
	 */
	private void billsFilterbyorder(order_type_Details filter) {

		FilteredList<Bill_Details> filteredData = new FilteredList<>(billData, item -> true);

		filteredData.setPredicate(person -> {
			// Show all bills when no filter is set
			if (filter == null) {
				return true;
			} else if (person.getOrder_from().equals(filter.getType())) {
				return true;
			} else {
				return false;
			}
		});

		SortedList<Bill_Details> sortedData = new SortedList<>(filteredData);
		sortedData.comparatorProperty().bind((ObservableValue) mainTable.comparatorProperty());
		mainTable.setItems(sortedData);
	}

	/**
	 * Loads every bill from billController and shows it. An empty result leaves the current rows
	 * and shows a notice.
	 */
	private void showAlldata() {
		ArrayList<Bill_Details> list = new ArrayList<>();
		list = billController.Bill_Displayfororder();
		showTabledata(list);
	}

	/**
	 * With no bills today, showTabledata shows "No bills data." and the extra "Todays Bills."
	 * notice is skipped.
	 */
	private void showtodaysdata() {
		ArrayList<Bill_Details> list = new ArrayList<>();
		list = billController.Bill_Displayfortodayorder();
		showTabledata(list);
		if (!list.isEmpty()) {
			MakeNotification notify = new MakeNotification("Reports", "Todays Bills.",
					new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
		}
	}

	/**
	 * The custom Yes and No buttons replace the dialog's default buttons. Yes generates the report
	 * and then tries to mail it, and No only generates it.
	 */
	@FXML
	void getTodaysreport(MouseEvent event) {
		Alert alert = new Alert(AlertType.CONFIRMATION);
		alert.setTitle("Report on mail");
		alert.setHeaderText("Do You want to receive report on mail?");
		ButtonType yesButton = new ButtonType("Yes");
		ButtonType noButton = new ButtonType("No");
		alert.getButtonTypes().clear();
		alert.getButtonTypes().addAll(yesButton, noButton);
		Optional<ButtonType> option = alert.showAndWait();
		if (option.get() == null) {
			return;
		} else if (option.get() == yesButton) {
			generateTodaysreport(true);
		} else if (option.get() == noButton) {
			generateTodaysreport(false);
		}
	}

	/**
	 * Filters to cancelled bills first, then exports the result. When no bill is cancelled the
	 * table is empty, so nothing is exported and no notice appears.
	 */
	@FXML
	void getCancelledbillreport(MouseEvent event) {
		filterbyBillstatus("Cancelled");
		if(!mainTable.getItems().isEmpty()) {
			if(pdfRadio.isSelected()) {
				generatedeliveryPdf("CANCELLED ORDERS REPORT");
			}
			if(excelRadio.isSelected()) {
				geneatedeliveryExcel();
			}
		}
	}

	/**
	 * Keeps only bills whose status equals type exactly, again starting from the full billData.
	 */
	void filterbyBillstatus(String type) {

		FilteredList<Bill_Details> filteredData = new FilteredList<>(billData, item -> true);

		filteredData.setPredicate(person -> {
			if (person.getBillStatus().equals(type)) {
				return true;
			} else {
				return false;
			}
		});

		SortedList<Bill_Details> sortedData = new SortedList<>(filteredData);
		sortedData.comparatorProperty().bind((ObservableValue) mainTable.comparatorProperty());
		mainTable.setItems(sortedData);

	}

	/**
	 * Has two paths. With both dates picked, it uses the rows now in the table plus order-type and
	 * payment totals for that date range. With either date missing, it fetches today's bills and
	 * totals afresh, whatever the table shows. selectedSize picks the print method on both paths.
	 */
	void generateTodaysreport(boolean sendMail) {
		TodaysReport todaysReport = new TodaysReport();
		if (fromDate.getValue() != null && toDate.getValue() != null) {
			if (!mainTable.getItems().isEmpty()) {
				LocalDate d1 = fromDate.getValue();
				LocalDate d2 = toDate.getValue();
				// compareTo is negative when toDate is earlier than fromDate. In that case a
				// notice is shown and no report is printed. An equal pair gives 0 and reports on
				// that single day.
				int stat = d2.compareTo(d1);
				if (stat >= 0) {
					ArrayList<Bill_Details> list = new ArrayList<>(mainTable.getItems());
					payment payment = new payment();
					ArrayList<payment_Details> olist = new ArrayList<payment_Details>();
					olist = payment.Display_Order_typebydate(d1.toString(), d2.toString());
					ArrayList<payment_Details> plist = new ArrayList<payment_Details>();
					plist = payment.Display_payment_typebydate(d1.toString(), d2.toString());
					todaysReport.setKotDetails(list);
					todaysReport.setListofOrders(olist);
					todaysReport.setListofPayments(plist);
					todaysReport.setStartDate(d1.toString());
					todaysReport.setLastDate(d2.toString());
					if (selectedSize == 1) {
						todaysReport.printMethod2();
					} else {
						todaysReport.printMethod();
					}
				} else {
					MakeNotification notify = new MakeNotification("Reports", "Please select valid date.",
							new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
					return;
				}
			} else {
				// An empty table with both dates set returns silently, so neither a print nor a
				// mail happens.
				return;
			}

		} else {
			ArrayList<Bill_Details> list = new ArrayList<>();
			list = billController.Bill_Displayfortodayorder();
			payment payment = new payment();
			ArrayList<payment_Details> olist = new ArrayList<payment_Details>();
			olist = payment.Display_Order_typefortoday(LocalDate.now().toString());
			ArrayList<payment_Details> plist = new ArrayList<payment_Details>();
			plist = payment.Display_payment_typefortoday(LocalDate.now().toString());
			todaysReport.setKotDetails(list);
			todaysReport.setListofOrders(olist);
			todaysReport.setListofPayments(plist);
			if (selectedSize == 1) {
				todaysReport.printMethod2();
			} else {
				todaysReport.printMethod();
			}
			
		}
		// The mail step runs only after one of the branches above has filled todaysReport.
		if (sendMail) {
			Hotel_Controller hotelController = new Hotel_Controller();
			Hotel_Details hotel = hotelController.Displayall();
			// Mail is skipped when no address is stored or the stored address is exactly "none".
			if (hotel.getEmail() == null || hotel.getEmail().equals("none")) {
				return;
			}
			EbillFormat efController = new EbillFormat();
			Ebillformat_Details ef = efController.Display();
			Emailebill emailebill = new Emailebill(hotel, ef);
			emailebill.setTodaysReport(todaysReport);
			String htmlContent = emailebill.generatetodaysReport();
			// mailUrl joins its fields with "&" in key=value form, so an "&" inside the HTML would
			// split the message. Only the message is stripped, not the subject or the address.
			htmlContent = htmlContent.replace("&", "");
			Sendebill eb = new Sendebill();
			// The subject always carries today's date, even when the report covers a picked date
			// range.
			String subject = hotel.getName() + " Report of :" + LocalDate.now().toString();
			String mailUrl = "to=" + hotel.getEmail() + "&message=" + htmlContent + "&subject=" + subject;
			// The send runs on a daemon thread so the UI is not blocked and the thread does not
			// keep the application alive on exit. The success notice fires only when call returns
			// normally; no connection or a JSON error makes the task fail instead.
			Task<Void> tableTask2 = new Task<Void>() {
				@Override
				public Void call() {
					try {
						if (eb.getConnectionstatus()) {
							eb.Insertemail(mailUrl);
						} else {
							throw new IllegalStateException("No connection");
						}
					} catch (JSONException ex) {
						ex.printStackTrace();
						throw new IllegalStateException(ex);
					}

					return null;
				}
			};
			// Task events are delivered on the JavaFX application thread, so the notification can
			// touch the UI. No failure handler is attached, so a failed send shows no notice here.
			tableTask2.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
				@Override
				public void handle(Event event) {
					MakeNotification notify = MakeNotification.getInstance();
					notify.setData("E-Bill", "Report Sent on mail. ", MainController.SUCCESS_IMAGE);
					notify.showNotification();

				}
			});
			Thread mailThread = new Thread(tableTask2);
			mailThread.setDaemon(true);
			mailThread.start();
		}
	}

	/**
	 * Needs both dates. When both times are also set it queries by date and time, and otherwise by
	 * date alone. Dates go out as ISO text, and Time.valueOf(...).toString() turns a picked 9:30
	 * into "09:30:00".
	 */
	private void fetchdatabyDate() {
		if (fromDate.getValue() != null && toDate.getValue() != null) {
			LocalDate d1 = fromDate.getValue();
			LocalDate d2 = toDate.getValue();
			int stat = d2.compareTo(d1);
			if (stat >= 0) {
				System.out.println("From:" + fromDate.getValue().toString());
				System.out.println("to:" + toDate.getValue().toString());
				ArrayList<Bill_Details> list = new ArrayList<>();
				if (fromTime.getValue() != null && toTime.getValue() != null) {
					System.err.println("start");
					list = billController.Bill_Displaybydatetime2(fromDate.getValue().toString(),
							toDate.getValue().toString(), Time.valueOf(fromTime.getValue()).toString(),
							Time.valueOf(toTime.getValue()).toString());
				} else {
					list = billController.Bill_Displaybydate(fromDate.getValue().toString(),
							toDate.getValue().toString());
				}
				// The date editors are cleared after the fetch, so the next click needs the dates
				// picked again.
				fromDate.getEditor().clear();
				toDate.getEditor().clear();
				if (!list.isEmpty()) {
					showTabledata(list);
				} else {
					// An empty result empties billData and shows it, so the previous rows do not
					// remain. showTabledata would leave them in place and only notify.
					billData.clear();
					mainTable.setItems(billData);
				}
			} else {
				MakeNotification notify = new MakeNotification("Reports", "Please select valid date.",
						new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}
		} else {
			Alert alert = new Alert(AlertType.WARNING);
			alert.setTitle("Reports");
			Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
			stage.getIcons().add(new Image(("/application/images/icons/smalltmbill.png")));
			alert.setHeaderText("No Date");
			alert.setContentText("Please select from/to date.");
			alert.showAndWait();
		}
	}

	/**
	 * Together with excelradioAction, keeps the two radios mutually exclusive. Clicking the radio
	 * that is already selected keeps it selected instead of leaving neither chosen.
	 */
	private void pdfradioAction() {
		pdfRadio.setSelected(true);
		if (pdfRadio.isSelected()) {
			excelRadio.setSelected(false);
		}
	}

	private void excelradioAction() {
		excelRadio.setSelected(true);
		if (excelRadio.isSelected()) {
			pdfRadio.setSelected(false);
		}
	}

	/**
	 * Always writes the standard PDF of the rows shown. When setting id 5 is "1" it also writes an
	 * A5 version. Firing the clear button afterwards resets the filter boxes and the date and time
	 * editors.
	 */
	private void generatedeliveryPdf(String reportType) {
		System.out.println("Printing PDF... ");
		if (!mainTable.getItems().isEmpty()) {
			SalesReport report = new SalesReport();
			report.setReportType(reportType);
			report.createpdf(new ArrayList<>(mainTable.getItems()), new ArrayList<>());
			if(isa5sizeChecked) {
				report.createpdfA5(new ArrayList<>(mainTable.getItems()), new ArrayList<>());
			}
			btnclearSelection.fire();
		} else {
			MakeNotification notify = new MakeNotification("Report", "No data to export. ",
					new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		}
	}

	/**
	 * Does nothing if the save dialog is cancelled. Amounts are written as numeric cells, not
	 * text, so the sheet can sum them. Errors while writing are only printed, and no notice is
	 * shown.
	 */
	private void geneatedeliveryExcel() {
		if (!mainTable.getItems().isEmpty()) {
			try {
				FileChooser fileChooser = new FileChooser();
				fileChooser.setTitle("Save Report");
				fileChooser.setInitialFileName("Sales_Excel_" + LocalDate.now());
				File file = fileChooser.showSaveDialog(null);
				if (file != null) {
					System.err.println(file);
					/* Create Workbook instance holding reference to .xlsx file */
					XSSFWorkbook workbook = new XSSFWorkbook();

					/* Create a Sheet */
					XSSFSheet sheet = workbook.createSheet("Report");

					/* Create a Row */
					XSSFRow rowhead = sheet.createRow(0);

					/* Create cells */
					/* Add values to cells */
					rowhead.createCell(0).setCellValue("Sr.No");
					rowhead.createCell(1).setCellValue("Bill No");
					rowhead.createCell(2).setCellValue("Date");
					rowhead.createCell(3).setCellValue("Amount");
					rowhead.createCell(4).setCellValue("Discount");
					rowhead.createCell(5).setCellValue("Tax");
					rowhead.createCell(6).setCellValue("Order From");
					rowhead.createCell(7).setCellValue("Bill Status");

					int i = 1;
					ObservableList<Bill_Details> products = mainTable.getItems();
					for (Bill_Details product : products) {
						// Row 0 holds the header, so data rows start at 1 and the serial number in
						// column 0 equals the row index: the third bill lands in row 3 with Sr.No
						// 3.
						XSSFRow row = sheet.createRow(i);
						row.createCell(0).setCellValue(i);
						row.createCell(1).setCellValue(product.getBill_no());
						row.createCell(2).setCellValue(product.getBill_date().toString());
						row.createCell(3).setCellValue(product.getTotal_amount().doubleValue());
						row.createCell(4).setCellValue(product.getDiscount_amount().doubleValue());
						row.createCell(5).setCellValue(product.getTax_amount().doubleValue());
						row.createCell(6).setCellValue(product.getOrder_from());
						row.createCell(7).setCellValue(product.getBillStatus());
						i++;
					}

					/* Create file system using specific name */
					try (FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file + ".xlsx")) {

						/* write operation workbook using file out object */
						workbook.write(fileOut);
					} finally {
						workbook.close();
					}
					MakeNotification notify = new MakeNotification("Report", "Excel generated sucessfully. ",
							new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();
					// Resets the filters only after a successful save.
					btnclearSelection.fire();
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} else {
			MakeNotification notify = new MakeNotification("Report", "No data to export. ",
					new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		}
	}

	
	/**
	 * Loads all order sources into listoftypes. orderFromfilter displays that same list.
	 */
	private void getOrdertypes() {
        ArrayList<order_type_Details> list = new ArrayList<>();
        list = catController.order_type_Displayall();
        listoftypes.clear();
        listoftypes.addAll(list);
        orderFromfilter.setItems(listoftypes);
    }
	
	
	 /**
	  * Sends the rows shown to the POS printer, using printMethod2 when selectedSize is 1. An
	  * empty table does nothing and shows no notice.
	  */
	 private void printBill() {
	        if (!mainTable.getItems().isEmpty()) {
	            Billposreport billposreport = new Billposreport(new ArrayList<>(mainTable.getItems()));
	           
	            if (selectedSize == 1) {
	                billposreport.printMethod2();
	            } else {
	               

	                billposreport.printMethod();
	            }
	            btnclearSelection.fire();
	        }

	    }
	 
	 /**
	  * Settings are matched by id: 1 e-bill by email, 2 e-bill by SMS, 3 print size, 4 A4 and 5
	  * A5. For the switches, only "1" means on. Ids not present leave their fields at the defaults
	  * of false and 0. The id 3 value is parsed as an int, so a non-numeric value throws
	  * NumberFormatException. For example, "1" sets selectedSize to 1.
	  */
	 public void initSettings() {
			settingsList = settingController.Display();
			for (settings_Details details : settingsList) {
				if (details.getId() == 1) {
					if (details.getValue().equals("1")) {
						isebillemailChecked = true;
					} else {
						isebillemailChecked = false;
					}
				}
				if (details.getId() == 2) {
					if (details.getValue().equals("1")) {
						isebillsmsChecked = true;
					} else {
						isebillsmsChecked = false;
					}
				}
				if (details.getId() == 3) {
					System.err.println("Setting:" + details.getName() + " Value:" + details.getValue());
					selectedSize = Integer.parseInt(details.getValue());
				}
				if (details.getId() == 4) {
					if (details.getValue().equals("1")) {
						isa4sizeChecked = true;
					} else {
						isa4sizeChecked = false;
					}
				}
				if (details.getId() == 5) {
					if (details.getValue().equals("1")) {
						isa5sizeChecked = true;
					} else {
						isa5sizeChecked = false;
					}
				}
				
			}
		}

}
