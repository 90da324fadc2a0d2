/*
 * Runs the expense-tracking screen. Users record expenses through a form, and the screen shows
 * three tables, three pie charts and today, month and overall total labels, with PDF and Excel
 * export of the all-expenses and non-chargeable lists. Data flows from tmbill_expenses_Controller
 * queries into shared observable lists, and those lists feed both the tables and the pie charts.
 * Each insert, delete or update reloads all three tables and the labels, so every view matches the
 * database. Editing an amount cell only changes the row object in memory; the matching update
 * button must be pressed afterwards to store it.
 */
package mvc.controllers;

import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXDatePicker;
import com.jfoenix.controls.JFXTabPane;
import com.jfoenix.controls.JFXTextArea;
import com.jfoenix.controls.JFXTextField;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.chart.PieChart;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.stage.FileChooser;
import javafx.stage.WindowEvent;
import javafx.util.Callback;
import javafx.util.converter.NumberStringConverter;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.controlsfx.control.PopOver;

import pojo.Hotel_Details;
import pojo.tmbill_expenses_Details;
import pojo.tmbill_expensescategory_Details;

public class ExpensesTrackingController implements Initializable {

	/**
	 * The category combo box uses catList as its items list, and fetchCategories refills that same
	 * list in place.
	 */
	tmbill_expensescategory_Controller catController = new tmbill_expensescategory_Controller();
	ObservableList<tmbill_expensescategory_Details> catList = FXCollections.observableArrayList();
	tmbill_expenses_Controller expenseControl = new tmbill_expenses_Controller();
	/**
	 * These three lists back mainTable, mainTable2 and mainTable3 in that order, and the pie
	 * charts are built from them. Each is cleared and refilled rather than replaced, so the table
	 * that holds it sees the new rows.
	 */
	ObservableList<tmbill_expenses_Details> expensesList = FXCollections.observableArrayList();
	ObservableList<tmbill_expenses_Details> expensesallList = FXCollections.observableArrayList();
	ObservableList<tmbill_expenses_Details> expensesnoncList = FXCollections.observableArrayList();
	/**
	 * Each chart keeps reusing one data list, so clearing a list also removes the slices from a
	 * chart that was already given it.
	 */
	ObservableList<PieChart.Data> piedata = FXCollections.observableArrayList();
	ObservableList<PieChart.Data> piedata2 = FXCollections.observableArrayList();
	ObservableList<PieChart.Data> piedata3 = FXCollections.observableArrayList();
	Hotel_Controller hotelController = new Hotel_Controller();
	/**
	 * Loaded again before each PDF export and used only for the report's heading line.
	 */
	public Hotel_Details hotel;
	
	/**
	 * Cached copies of the three totals that fillLabels reads from the database and writes into
	 * the labels.
	 */
	double todaysTotal = 0.0, monthsTotal = 0.0, totalofall = 0.0;

	@FXML
	private Pane leftPane;

	@FXML
	private PieChart piechart;

	@FXML
	private PieChart piechart1;

	@FXML
	private PieChart piechart3;

	@FXML
	private StackPane stackPane;

	@FXML
	private JFXTextField id;

	@FXML
	private JFXTextField expenseAmount;

	@FXML
	private JFXTextArea desc;

	@FXML
	private JFXDatePicker date;

	@FXML
	private JFXComboBox<tmbill_expensescategory_Details> expenseCategory;

	@FXML
	private JFXButton addCategory;

	@FXML
	private JFXButton addButton;

	@FXML
	private JFXTabPane tabPane;

	@FXML
	private Tab accountTab;

	@FXML
	private Label todaysExpenseslabel;

	@FXML
	private Label monthExpenseslabel;

	@FXML
	private Label totalExpenseslabel;

	@FXML
	private JFXButton deleteButton;

	@FXML
	private JFXButton updateButton;

	@FXML
	private JFXButton deleteButton2;

	@FXML
	private JFXButton updateButton2;

	@FXML
	private TableView<tmbill_expenses_Details> mainTable;

	@FXML
	private TableColumn<tmbill_expenses_Details, String> colID;

	@FXML
	private TableColumn<tmbill_expenses_Details, String> colCat;

	@FXML
	private TableColumn<tmbill_expenses_Details, Number> colAmount;

	@FXML
	private TableView<tmbill_expenses_Details> mainTable2;

	@FXML
	private TableColumn<tmbill_expenses_Details, String> colID2;

	@FXML
	private TableColumn<tmbill_expenses_Details, String> colCat2;

	@FXML
	private TableColumn<tmbill_expenses_Details, Number> colAmount2;

	@FXML
	private TableColumn<tmbill_expenses_Details, String> colDate2;

	@FXML
	private TableColumn<tmbill_expenses_Details, String> colDesc2;

	@FXML
	private TableView<tmbill_expenses_Details> mainTable3;

	@FXML
	private TableColumn<tmbill_expenses_Details, String> colID3;

	@FXML
	private TableColumn<tmbill_expenses_Details, String> colCat3;

	@FXML
	private TableColumn<tmbill_expenses_Details, Number> colAmount3;

	@FXML
	private TableColumn<tmbill_expenses_Details, String> colDate3;

	@FXML
	private TableColumn<tmbill_expenses_Details, String> colDesc3;

	@FXML
	private JFXButton deleteButton3;

	@FXML
	private JFXButton updateButton3;

	/**
	 * When this box is ticked, insertData stores status 1 instead of 0 with the new expense.
	 */
	@FXML
	private JFXCheckBox nonChargable;

	@FXML
	private JFXButton printpdfButton;

	@FXML
	private JFXButton printexcelButton;

	@FXML
	private JFXButton printpdfButton2;

	@FXML
	private JFXButton printexcelButton2;


	/**
	 * Insert Data into the Database
	 * 
	 * @param event
	 */
	@FXML
	void insertData(ActionEvent event) {
		// The amount field keeps only digits because of the listener set in initialize, so
		// parseDouble below gets digits once validate has ruled out empty text. For example,
		// typing "12.5" leaves "125".
		if (validate())// Checking form is empty or not
		{
			int stat = 0;
			// The flag defaults to 0 and becomes 1 only for non-chargeable expenses.
			if (nonChargable.isSelected() == true)
				stat = 1;
			String description;
			//Checking description is empty or not, if empty then initialize string to none
			if (desc.getText().isEmpty())
				description = "None";
			else
				description = desc.getText();
			//insert into DB
			int result = expenseControl.tmbill_expenses_insert(expenseCategory.getSelectionModel().getSelectedItem().getId(),
					Double.parseDouble(expenseAmount.getText()), date.getValue().toString(), description, stat);
			// The code treats a return of 2 as success; any other value leaves the form filled in
			// and shows nothing.
			if (result == 2) {
				// If inserted successfully then notify user.
				MakeNotification notify = new MakeNotification("Expense Management", "Data Saved.. ",
						new Image(getClass().getResourceAsStream("/application/images/tick.png")));
				notify.showNotification();
				// The totals and all three tables are reloaded because the new row can belong to
				// several lists. The date and category are kept so the next entry can reuse them.
				fillLabels();
				showtablesData();
				showtable2Data();
				showtable3Data();
				expenseAmount.clear();
				desc.clear();
			}
		} else {
			// validate failed: the amount is empty, no category is chosen or no date is set.
			Alert alert = new Alert(AlertType.WARNING);
			alert.setTitle("No Data");
			alert.setHeaderText("No data to insert");
			alert.setContentText("Please enter data in all fields.");
			alert.showAndWait();
		}

	}

	// Initialize fxml
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// Pre-filling today's date means validate usually passes on the date unless the user
		// clears it.
		date.setValue(LocalDate.now());
		addCategory.setOnAction(e -> showchangeTable());
		deleteButton.setOnAction(e -> deleteData());
		updateButton.setOnAction(e -> updateData());
		deleteButton2.setOnAction(e -> deleteDataforall());
		updateButton2.setOnAction(e -> updateDataforall());
		deleteButton3.setOnAction(e -> deleteDatafornonc());
		updateButton3.setOnAction(e -> updateDatafornonc());
		printpdfButton.setOnAction(e -> printpdfData());
		printexcelButton.setOnAction(e -> printexcelData());
		printpdfButton2.setOnAction(e -> printpdfallData());
		printexcelButton2.setOnAction(e -> printexcelallData());
		// Categories load first so the combo box has a selection. The tables load in order 1, 2,
		// 3, and each showtable call rebuilds its own chart only after its list is filled. At the
		// first showtablesData call, initPie2 and initPie3 still see empty lists, so their charts
		// appear only after showtable2Data and showtable3Data run.
		fetchCategories();
		showtablesData();
		showtable2Data();
		showtable3Data();
		fillLabels();
		// Validation to add amount in only no format
				expenseAmount.lengthProperty().addListener(new ChangeListener<Number>() {
					@Override
					public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
						// The check runs only when the text grows. Removing characters below
						// shortens the text again, so that second change fails the check and the
						// listener does not loop.
						if (newValue.intValue() > oldValue.intValue()) {
							String text = expenseAmount.getText();

							// Check if every character is a number, and drop the others
							if (!text.matches("[0-9]*")) {
								expenseAmount
										.setText(text.replaceAll("[^0-9]", ""));
							}
						}
					}
				});

	}

	/**
	 * show the popover to change the category i.e insert,update and delete of
	 * category by calling category controller
	 */
	private void showchangeTable() {
		// Loads the category editor view from FXML and shows it in a PopOver anchored to the
		// addCategory button.
		AnchorPane loader = null;
		try {
			FXMLLoader fxmlloader = new FXMLLoader();
			fxmlloader.setLocation(getClass().getResource("/mvc/view/ExpensesCategory.fxml"));
			fxmlloader.load();
			loader = (AnchorPane) fxmlloader.getRoot();
			PopOver pop = new PopOver();
			pop.setTitle("Category Data");
			pop.setArrowLocation(PopOver.ArrowLocation.LEFT_TOP);
			pop.setContentNode(loader);
			if (!pop.isShowing()) {
				pop.show(addCategory);
			}

			// When the popover closes, the categories are fetched again so the combo box shows any
			// added, renamed or deleted category.
			pop.setOnHidden(new EventHandler<WindowEvent>() {
				@Override
				public void handle(WindowEvent event) {
					fetchCategories();
				}
			});

		} catch (IOException e) {
			// If the FXML cannot be loaded, only the stack trace is printed and no popover opens.
			e.printStackTrace();
		}
	}

	/**
	 * Check Form is empty or not
	 * 
	 * @return true or false
	 */
	private boolean validate() {
		tmbill_expensescategory_Details selected = expenseCategory.getSelectionModel()
				.getSelectedItem();
		// Only the amount, category and date are required. An empty description is allowed because
		// insertData replaces it with "None".
		if (expenseAmount.getText().isEmpty() || selected == null || date.getValue() == null)

		{
			return false;
		} else
			return true;
	}

	/**
	 * fetch the categories from db
	 */
	private void fetchCategories() {
		ArrayList<tmbill_expensescategory_Details> list = new ArrayList<>();

		// The returned list is copied into catList rather than replacing it, so the combo box's
		// items list stays the same object.
		list = catController.tmbill_expensescategory_Display();
		catList.clear();
		catList.addAll(list);
		expenseCategory.setItems(catList);
		// Selecting the first category means validate does not fail on the category when at least
		// one exists; an empty list leaves no selection.
		if (!catList.isEmpty()) {
			expenseCategory.getSelectionModel().select(0);
		}

	}

	/*
	 * Fill the label
	 */
	private void fillLabels() {
		// The totals come straight from the database, not from the table lists, and the labels
		// show them through Double's string form, for example "1500.0".
		todaysTotal = expenseControl.gettodaysTotal();
		monthsTotal = expenseControl.getmonthssTotal();
		totalofall = expenseControl.getTotal();
		todaysExpenseslabel.setText("" + todaysTotal);
		monthExpenseslabel.setText("" + monthsTotal);
		totalExpenseslabel.setText("" + totalofall);
	}
	
    /*
     * Fill data of expense category into tableview
     * */
	private void showtablesData() {
		// The Sr.No column is not stored; each cell computes its row position plus one, so the
		// first row shows "1".
		colID.setCellValueFactory(new Callback<CellDataFeatures<tmbill_expenses_Details, String>, ObservableValue<String>>() {

			@Override
			public ObservableValue<String> call(CellDataFeatures<tmbill_expenses_Details, String> p) {
				// Serial number is the row position in the table
				return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue()) + 1 + "");
			}
		});
		colCat.setCellValueFactory(new PropertyValueFactory<tmbill_expenses_Details, String>("Category"));
		colAmount.setCellValueFactory(new PropertyValueFactory<tmbill_expenses_Details, Number>("amount"));
		colAmount.setEditable(true);
		// The amount column is edited as text and turned into a Number by NumberStringConverter.
		// On commit, editcell copies that value into the selected row object.
		colAmount.setCellFactory(TextFieldTableCell.forTableColumn(new NumberStringConverter()));
		colAmount.setOnEditCommit(event -> editcell(event));
		ArrayList<tmbill_expenses_Details> list = new ArrayList<>();
		// The rows are reloaded from the database and replace expensesList's contents, then all
		// three pies are rebuilt from their current lists.
		list = expenseControl.tmbill_expenses_Displaywithname();
		expensesList.clear();
		expensesList.addAll(list);
		mainTable.setItems(expensesList);
		initPie();
		initPie2();
		initPie3();
	}

	
    /*
     * Delete the expense from DB
     * */
	private void deleteData() {
		int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
		if (selectedIndex >= 0) {
			Alert alert = new Alert(AlertType.CONFIRMATION);
			alert.setTitle("Expense");
			alert.setHeaderText("Are you sure to delete?");
			Optional<ButtonType> action = alert.showAndWait();
			// Only the OK button goes on to delete; any other choice leaves the data unchanged.
			if (action.get() == ButtonType.OK) {
				ObservableList<tmbill_expenses_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
				if (!selectedList.isEmpty()) {
					// Every selected row is deleted one call at a time by its id.
					for (tmbill_expenses_Details c : selectedList) {
						expenseControl.tmbill_expenses_Delete(c.getId());
					}
				}
				// All three tables and the totals are reloaded, because a deleted expense can also
				// appear in the other lists.
				showtablesData();
				showtable2Data();
				showtable3Data();
				fillLabels();
			}
		} else {
			Alert alert = new Alert(AlertType.WARNING);
			alert.setTitle("No Selection");
			alert.setHeaderText("No Expense Selected");
			alert.setContentText("Please select a Expense in the table.");
			alert.showAndWait();
		}
	}

    /*
     * Update the expense to DB
     * */

	private void updateData() {
		int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
		if (selectedIndex >= 0) {
			tmbill_expenses_Details s = mainTable.getSelectionModel().getSelectedItem();
			// Stores the amount held in the row object, which editcell changed after a cell edit.
			// If the cell was not edited, the current amount is written back unchanged.
			expenseControl.tmbill_expenses_Update(s.getId(), s.getAmount());
			showtablesData();
			showtable2Data();
			showtable3Data();
			fillLabels();
		} else {
			Alert alert = new Alert(AlertType.WARNING);
			alert.setTitle("No Selection");
			alert.setHeaderText("No Expense Selected");
			alert.setContentText("Please select a Expense in the table.");
			alert.showAndWait();
		}

	}

	/*
	 * Store the edited amount in the selected expense
	 */

	private void editcell(TableColumn.CellEditEvent<tmbill_expenses_Details, Number> event) {

		// A null new value means the converter could not read the text, so the row is left
		// unchanged.
		if (event.getNewValue() != null) {
			Number newAmount = event.getNewValue();
			double amount = newAmount.doubleValue();
			// The value goes to the table's selected row, and nothing is written to the database
			// until updateData runs.
			tmbill_expenses_Details selected = mainTable.getSelectionModel().getSelectedItem();
			selected.setAmount(amount);

		}
	
	}

	/*
	 * * Fill the All category data in other tableview
	 */
	private void showtable2Data() {
		colID2.setCellValueFactory(new Callback<CellDataFeatures<tmbill_expenses_Details, String>, ObservableValue<String>>() {

			@Override
			public ObservableValue<String> call(CellDataFeatures<tmbill_expenses_Details, String> p) {
				// Serial number is the row position in the table
				return new ReadOnlyObjectWrapper(mainTable2.getItems().indexOf(p.getValue()) + 1 + "");
			}
		});
		colCat2.setCellValueFactory(new PropertyValueFactory<tmbill_expenses_Details, String>("Category"));
		colDate2.setCellValueFactory(new PropertyValueFactory<tmbill_expenses_Details, String>("dateofexpense"));
		colDesc2.setCellValueFactory(new PropertyValueFactory<tmbill_expenses_Details, String>("description"));
		colAmount2.setCellValueFactory(new PropertyValueFactory<tmbill_expenses_Details, Number>("amount"));
		colAmount2.setEditable(true);
		colAmount2.setCellFactory(TextFieldTableCell.forTableColumn(new NumberStringConverter()));
		colAmount2.setOnEditCommit(event -> editcellforall(event));
		ArrayList<tmbill_expenses_Details> list2 = new ArrayList<>();
		// Unlike mainTable, this table also shows the date and description of each row.
		list2 = expenseControl.tmbill_expenses_Displayall();
		expensesallList.clear();
		expensesallList.addAll(list2);
		mainTable2.setItems(expensesallList);
		// Rebuilding this chart here keeps piechart1 current when showtable2Data runs after
		// showtablesData.
		initPie2();
	}

	/*
	 * Delete the selected expenses from the all expenses tableview
	 */

	private void deleteDataforall() {
		int selectedIndex = mainTable2.getSelectionModel().getSelectedIndex();
		if (selectedIndex >= 0) {
			Alert alert = new Alert(AlertType.CONFIRMATION);
			alert.setTitle("Expense");
			alert.setHeaderText("Are you sure to delete?");
			Optional<ButtonType> action = alert.showAndWait();
			if (action.get() == ButtonType.OK) {
				// Deletes every selected row in the all-expenses table, then reloads each view as
				// in deleteData.
				ObservableList<tmbill_expenses_Details> selectedList = mainTable2.getSelectionModel().getSelectedItems();
				if (!selectedList.isEmpty()) {
					for (tmbill_expenses_Details c : selectedList) {
						expenseControl.tmbill_expenses_Delete(c.getId());
					}
				}
				showtable2Data();
				showtablesData();
				showtable3Data();
				fillLabels();
			}
		} else {
			Alert alert = new Alert(AlertType.WARNING);
			alert.setTitle("No Selection");
			alert.setHeaderText("No Expense Selected");
			alert.setContentText("Please select a Expense in the table.");
			alert.showAndWait();
		}

	}
	
	/*
	 * Delete the non chargable data
	 */

	private void deleteDatafornonc() {
		int selectedIndex = mainTable3.getSelectionModel().getSelectedIndex();
		if (selectedIndex >= 0) {
			Alert alert = new Alert(AlertType.CONFIRMATION);
			alert.setTitle("Expense");
			alert.setHeaderText("Are you sure to delete?");
			Optional<ButtonType> action = alert.showAndWait();
			if (action.get() == ButtonType.OK) {
				ObservableList<tmbill_expenses_Details> selectedList = mainTable3.getSelectionModel().getSelectedItems();
				if (!selectedList.isEmpty()) {
					for (tmbill_expenses_Details c : selectedList) {
						expenseControl.tmbill_expenses_Delete(c.getId());
					}
				}
				// The reload order differs from the other handlers, but all three tables and the
				// labels are reloaded before the method ends.
				showtable2Data();
				showtable3Data();
				showtablesData();
				fillLabels();
			}
		} else {
			Alert alert = new Alert(AlertType.WARNING);
			alert.setTitle("No Selection");
			alert.setHeaderText("No Expense Selected");
			alert.setContentText("Please select a Expense in the table.");
			alert.showAndWait();
		}

	}

	
	/*
	 * Update the amount of the selected expense in the all expenses tableview
	 */
	
	private void updateDataforall() {
		int selectedIndex = mainTable2.getSelectionModel().getSelectedIndex();
		if (selectedIndex >= 0) {
			tmbill_expenses_Details s = mainTable2.getSelectionModel().getSelectedItem();
			// Persists the amount of the row selected in mainTable2, which editcellforall may have
			// changed.
			expenseControl.tmbill_expenses_Update(s.getId(), s.getAmount());
			showtable2Data();
			showtablesData();
			showtable3Data();
			fillLabels();
		} else {
			Alert alert = new Alert(AlertType.WARNING);
			alert.setTitle("No Selection");
			alert.setHeaderText("No Expense Selected");
			alert.setContentText("Please select a Expense in the table.");
			alert.showAndWait();
		}

	}
   /*
    *  Update the non chargable amount 
    * */
	private void updateDatafornonc() {
		int selectedIndex = mainTable3.getSelectionModel().getSelectedIndex();
		if (selectedIndex >= 0) {
			tmbill_expenses_Details s = mainTable3.getSelectionModel().getSelectedItem();
			// Persists the amount of the row selected in mainTable3, which editcellfornonc may
			// have changed.
			expenseControl.tmbill_expenses_Update(s.getId(), s.getAmount());
			showtable2Data();
			showtablesData();
			showtable3Data();
			fillLabels();
		} else {
			Alert alert = new Alert(AlertType.WARNING);
			alert.setTitle("No Selection");
			alert.setHeaderText("No Expense Selected");
			alert.setContentText("Please select a Expense in the table.");
			alert.showAndWait();
		}

	}
	
	/*
	 *  Store the edited amount in the selected expense of the all expenses table
	 * */

	private void editcellforall(TableColumn.CellEditEvent<tmbill_expenses_Details, Number> event) {

		if (event.getNewValue() != null) {
			Number newAmount = event.getNewValue();
			double amount = newAmount.doubleValue();
			// Works like editcell but writes into the row selected in mainTable2.
			tmbill_expenses_Details selected = mainTable2.getSelectionModel().getSelectedItem();
			selected.setAmount(amount);

		}
	}
	
	//same for non chargable

	private void editcellfornonc(TableColumn.CellEditEvent<tmbill_expenses_Details, Number> event) {

		if (event.getNewValue() != null) {
			Number newAmount = event.getNewValue();
			double amount = newAmount.doubleValue();
			// Works like editcell but writes into the row selected in mainTable3.
			tmbill_expenses_Details selected = mainTable3.getSelectionModel().getSelectedItem();
			selected.setAmount(amount);

		}
	}
	
	
	/**
	 * Initializes the pie chart with the expense data
	 */
	private void initPie() {
		// An empty list clears the chart's previous slices.
		piedata.clear();
		// Each expense row becomes one slice named by its category and sized by its amount, so two
		// rows with the same category give two slices.
		if (expensesList.size() > 0) {
			for (tmbill_expenses_Details details : expensesList) {
				piedata.add(new PieChart.Data(details.getCategory(), details.getAmount()));
			}
			piechart.setData(piedata);
			// An empty list skips this block, so the chart keeps whatever data it was given last,
			// now cleared.
			piechart.setStartAngle(180);
		}
	}

	
	/**
	 * Initializes the pie chart with all expense data
	 */
	private void initPie2() {
		piedata2.clear();
		if (expensesallList.size() > 0) {
			for (tmbill_expenses_Details details : expensesallList) {
				piedata2.add(new PieChart.Data(details.getCategory(), details.getAmount()));
			}
			piechart1.setData(piedata2);
			piechart1.setLegendVisible(true);
			piechart1.setStartAngle(180);
		}
	}

	/**
	 * Initializes the pie chart with the non chargable expense data
	 */
	private void initPie3() {
		piedata3.clear();
		if (expensesnoncList.size() > 0) {
			for (tmbill_expenses_Details details : expensesnoncList) {
				piedata3.add(new PieChart.Data(details.getCategory(), details.getAmount()));
			}
			piechart3.setData(piedata3);
			piechart3.setLegendVisible(true);
			piechart3.setStartAngle(180);
		}
	}

	// get non chargable data
	private void showtable3Data() {
		colID3.setCellValueFactory(new Callback<CellDataFeatures<tmbill_expenses_Details, String>, ObservableValue<String>>() {

			@Override
			public ObservableValue<String> call(CellDataFeatures<tmbill_expenses_Details, String> p) {
				// Serial number is the row position in the table
				return new ReadOnlyObjectWrapper(mainTable3.getItems().indexOf(p.getValue()) + 1 + "");
			}
		});
		colCat3.setCellValueFactory(new PropertyValueFactory<tmbill_expenses_Details, String>("Category"));
		colDate3.setCellValueFactory(new PropertyValueFactory<tmbill_expenses_Details, String>("dateofexpense"));
		colDesc3.setCellValueFactory(new PropertyValueFactory<tmbill_expenses_Details, String>("description"));
		colAmount3.setCellValueFactory(new PropertyValueFactory<tmbill_expenses_Details, Number>("amount"));
		colAmount3.setEditable(true);
		colAmount3.setCellFactory(TextFieldTableCell.forTableColumn(new NumberStringConverter()));
		colAmount3.setOnEditCommit(event -> editcellfornonc(event));
		ArrayList<tmbill_expenses_Details> list2 = new ArrayList<>();
		// Unlike the other two tables, this one loads through tmbill_expenses_Displayfornonc, and
		// its rows feed piechart3.
		list2 = expenseControl.tmbill_expenses_Displayfornonc();
		expensesnoncList.clear();
		expensesnoncList.addAll(list2);
		mainTable3.setItems(expensesnoncList);
		initPie3();
	}

	/*
	 * Print the non chargable data into pdf
	 * */
	private void printpdfData() {

		// Exports only when mainTable3 has rows; with an empty table the button does nothing.
		if (!mainTable3.getItems().isEmpty()) {
			try {
				hotel = hotelController.Displayall();
				FileChooser fileChooser = new FileChooser();

				// Choose the file
				fileChooser.setTitle("Save Report");
				// The suggested file name ends with today's ISO date, for example "NCR_Report_"
				// followed by yyyy-mm-dd.
				fileChooser.setInitialFileName("NCR_Report_" + LocalDate.now());
				// A null file means the dialog was cancelled, and then nothing is written.
				File file = fileChooser.showSaveDialog(null);
				if (file != null) {

					Document document = new Document();
					// ".pdf" is added to the chosen path unless it already ends with it. The same
					// path is built again below to open the file.
					FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf");
					try {
					PdfWriter.getInstance(document, output);

					Font largeBold = new Font(Font.FontFamily.COURIER, 17, Font.BOLD);
					Font smallFont = new Font(Font.FontFamily.COURIER, 9, Font.NORMAL);
					Font smallFont1 = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL);
					Font mediumFont = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);

					document.open();
					Paragraph para1;
					{
						// The report heading is the name from the record loaded by Displayall
						// above.
						para1 = new Paragraph(hotel.getName(), largeBold);
						para1.setSpacingAfter(5);
						para1.setAlignment(Paragraph.ALIGN_CENTER);
						document.add(para1);
					}
					Paragraph para = new Paragraph("NCR REPORT", mediumFont);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					document.add(para);

					para = new Paragraph(new Date().toString(), mediumFont);
					para.setSpacingAfter(10);

					para.setAlignment(Paragraph.ALIGN_CENTER);
					document.add(para);
					// The five column widths are relative. With a locked total of 580 points their
					// sum of 8.6 makes Sr.No 580 × 1.2 / 8.6 ≈ 80.9 points, Category ≈ 94.4 and
					// each of the other three ≈ 134.9.
					float[] columnwidth = { 1.2f, 1.4f, 2f, 2f, 2f };
					PdfPTable outertable = new PdfPTable(columnwidth);
					outertable.setSpacingBefore(2);
					outertable.setSpacingAfter(3);
					outertable.setTotalWidth(580);
					outertable.setLockedWidth(true);
					// The header row has five cells, which matches the five widths, so each
					// following group of five addCell calls fills exactly one table row.
					PdfPCell cell1 = new PdfPCell(new Phrase(" Sr.No ", smallFont));
					PdfPCell cell2 = new PdfPCell(new Phrase("Category", smallFont));
					PdfPCell cell3 = new PdfPCell(new Phrase(" Amount ", smallFont));
					PdfPCell cell4 = new PdfPCell(new Phrase(" Date ", smallFont));
					PdfPCell cell5 = new PdfPCell(new Phrase(" Description ", smallFont));
					outertable.addCell(cell1);
					outertable.addCell(cell2);
					outertable.addCell(cell3);
					outertable.addCell(cell4);
					outertable.addCell(cell5);
					int i = 1;

					// The serial number i starts at 1 and counts rows in table order, so it
					// matches the Sr.No column on screen.
					for (tmbill_expenses_Details bill : mainTable3.getItems()) {

						outertable.addCell(new Phrase("" + (i), smallFont1));
						outertable.addCell(new Phrase("" + bill.getCategory(), smallFont1));
						outertable.addCell(new Phrase("" + bill.getAmount(), smallFont1));
						// getDateofexpense() is called on every row, so a row with no date makes
						// toString fail. The catch below then shows an error notification.
						outertable.addCell(new Phrase("" + bill.getDateofexpense().toString(), smallFont1));
						outertable.addCell(new Phrase("" + bill.getDescription(), smallFont1));
						i++;
					}

					document.add(outertable);

					Paragraph par2 = new Paragraph("Developed By Example Systems", mediumFont);
					par2.setAlignment(Paragraph.ALIGN_RIGHT);
					document.add(par2);
					com.itextpdf.text.Image img = com.itextpdf.text.Image
							.getInstance(getClass().getResource("/application/images/icons/logo.png"));
					img.scaleToFit(100, 50);
					img.setIndentationLeft(5);
					img.setAlignment(Paragraph.ALIGN_RIGHT);
					document.add(img);
					// Closing the document here completes the PDF. The finally block closes it
					// again only if it is still open, then always closes the output stream, so the
					// file is released on failure as well.
					document.close();
					} finally {
						try {
							if (document.isOpen()) {
								document.close();
							}
						} finally {
							output.close();
						}
					}
					// The success notification and the attempt to open the file run only when
					// writing the PDF raised no exception.
					System.out.println("table created");
					MakeNotification notify = new MakeNotification("Report", "PDF generated successfully. ",
							new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();
					// Opens the finished PDF with the system's default viewer when desktop actions
					// are available. A failure there only prints a stack trace, after the success
					// notice was already shown.
					if (Desktop.isDesktopSupported()) {
						try {
							File myFile = new File(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf");
							Desktop.getDesktop().open(myFile);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}

				}
			} catch (Exception e) {
				// Any failure while loading data, creating or writing the file ends here with an
				// error notification instead of the success path.
				System.out.print(e);
				MakeNotification notify = new MakeNotification("Report", "PDF could not be generated. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}
		}

	}

	/*
	 * Non chargable excel print from tableview
	 * */

	private void printexcelData() {
		// Exports the rows of mainTable3 to an .xlsx workbook with the same five columns as the
		// PDF.
		if (!mainTable3.getItems().isEmpty()) {
			try {
				FileChooser fileChooser = new FileChooser();

				// Choose the file
				fileChooser.setTitle("Save Image");
				fileChooser.setInitialFileName("NCR_Excel_" + LocalDate.now());
				File file = fileChooser.showSaveDialog(null);
				if (file != null) {

					System.err.println(file);
					XSSFWorkbook workbook = new XSSFWorkbook();
					XSSFSheet sheet = workbook.createSheet("lawix10");
					// Row 0 holds the headers, so data rows start at index 1.
					XSSFRow rowhead = sheet.createRow((short) 0);
					rowhead.createCell(0).setCellValue("Sr.No");
					rowhead.createCell(1).setCellValue("Category ");
					rowhead.createCell(2).setCellValue("Amount");
					rowhead.createCell(3).setCellValue("Date");
					rowhead.createCell(4).setCellValue("Description");
					int i = 1;
					ObservableList<tmbill_expenses_Details> products = mainTable3.getItems();

					for (tmbill_expenses_Details product : products) {

						// i serves as both the sheet row index and the serial number, so sheet row
						// i holds serial i.
						XSSFRow row = sheet.createRow(i);
						row.createCell(0).setCellValue(i);
						row.createCell(1).setCellValue(product.getCategory());
						// The amount is stored as a number rather than text, so a spreadsheet can
						// total it; the date is stored as its string form.
						row.createCell(2).setCellValue(product.getAmount().doubleValue());
						row.createCell(3).setCellValue(product.getDateofexpense().toString());
						row.createCell(4).setCellValue(product.getDescription());

						i++;
					}
					// ".xlsx" is added to the chosen path unless it already ends with it. The
					// workbook is only written to the file once every row has been built.
					try (FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file + ".xlsx")) {
						workbook.write(fileOut);
					} finally {
						// The try-with-resources closes the file stream, and this finally then
						// closes the workbook even if write failed.
						workbook.close();
					}
					MakeNotification notify = new MakeNotification("NCR", "Excel generated successfully. ",
							new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				MakeNotification notify = new MakeNotification("NCR", "Excel could not be generated. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			} catch (IOException e1) {
				e1.printStackTrace();
				MakeNotification notify = new MakeNotification("NCR", "Excel could not be generated. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}
		}
	}


	// Printing all data into pdf
	private void printpdfallData() {

		// Exports expensesallList, which is the same list shown in mainTable2, so the report
		// matches that table.
		if (!expensesallList.isEmpty()) {
			try {
				hotel = hotelController.Displayall();
				FileChooser fileChooser = new FileChooser();

				// Choose the file
				fileChooser.setTitle("Save Report");
				fileChooser.setInitialFileName("Expense_Report_" + LocalDate.now());
				File file = fileChooser.showSaveDialog(null);
				if (file != null) {

					Document document = new Document();
					// ".pdf" is added unless the chosen name already ends with it, ignoring case;
					// the same rule rebuilds the path below for opening.
					FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf");
					try {
					PdfWriter.getInstance(document, output);

					Font largeBold = new Font(Font.FontFamily.COURIER, 17, Font.BOLD);
					Font smallFont = new Font(Font.FontFamily.COURIER, 9, Font.NORMAL);
					Font smallFont1 = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL);
					Font mediumFont = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);

					document.open();
					Paragraph para1;
					{
						// Same layout as the non-chargeable PDF, differing only in the title line
						// and the rows it lists.
						para1 = new Paragraph(hotel.getName(), largeBold);
						para1.setSpacingAfter(5);
						para1.setAlignment(Paragraph.ALIGN_CENTER);
						document.add(para1);
					}
					Paragraph para = new Paragraph("EXPENSE REPORT", mediumFont);
					para.setAlignment(Paragraph.ALIGN_CENTER);
					document.add(para);

					para = new Paragraph(new Date().toString(), mediumFont);
					para.setSpacingAfter(10);

					para.setAlignment(Paragraph.ALIGN_CENTER);
					document.add(para);
					float[] columnwidth = { 1.2f, 1.4f, 2f, 2f, 2f };
					PdfPTable outertable = new PdfPTable(columnwidth);
					outertable.setSpacingBefore(2);
					outertable.setSpacingAfter(3);
					outertable.setTotalWidth(580);
					outertable.setLockedWidth(true);
					PdfPCell cell1 = new PdfPCell(new Phrase(" Sr.No ", smallFont));
					PdfPCell cell2 = new PdfPCell(new Phrase("Category", smallFont));
					PdfPCell cell3 = new PdfPCell(new Phrase(" Amount ", smallFont));
					PdfPCell cell4 = new PdfPCell(new Phrase(" Date ", smallFont));
					PdfPCell cell5 = new PdfPCell(new Phrase(" Description ", smallFont));
					outertable.addCell(cell1);
					outertable.addCell(cell2);
					outertable.addCell(cell3);
					outertable.addCell(cell4);
					outertable.addCell(cell5);
					int i = 1;

					// Writes every row of the all-expenses list in order, numbering them from 1.
					for (tmbill_expenses_Details bill : expensesallList) {

						outertable.addCell(new Phrase("" + (i), smallFont1));
						outertable.addCell(new Phrase("" + bill.getCategory(), smallFont1));
						outertable.addCell(new Phrase("" + bill.getAmount(), smallFont1));
						outertable.addCell(new Phrase("" + bill.getDateofexpense().toString(), smallFont1));
						outertable.addCell(new Phrase("" + bill.getDescription(), smallFont1));
						i++;
					}

					document.add(outertable);

					Paragraph par2 = new Paragraph("Developed By Example Systems", mediumFont);
					par2.setAlignment(Paragraph.ALIGN_RIGHT);
					document.add(par2);
					com.itextpdf.text.Image img = com.itextpdf.text.Image
							.getInstance(getClass().getResource("/application/images/icons/logo.png"));
					img.scaleToFit(100, 50);
					img.setIndentationLeft(5);
					img.setAlignment(Paragraph.ALIGN_RIGHT);
					document.add(img);
					document.close();
					} finally {
						try {
							if (document.isOpen()) {
								document.close();
							}
						} finally {
							output.close();
						}
					}
					System.out.println("table created");
					MakeNotification notify = new MakeNotification("Report", "PDF generated successfully. ",
							new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();
					if (Desktop.isDesktopSupported()) {
						try {
							File myFile = new File(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf");
							Desktop.getDesktop().open(myFile);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}

				}
			} catch (Exception e) {
				System.out.print(e);
				MakeNotification notify = new MakeNotification("Report", "PDF could not be generated. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}
		}

	}

	// Prinitig all data into excel from tableview
	private void printexcelallData() {
		// Builds the all-expenses workbook the same way printexcelData does, from expensesallList.
		if (!expensesallList.isEmpty()) {
			try {
				FileChooser fileChooser = new FileChooser();

				// Choose the file
				fileChooser.setTitle("Save Report");
				fileChooser.setInitialFileName("Expense_Excel_" + LocalDate.now());
				File file = fileChooser.showSaveDialog(null);
				if (file != null) {

					System.err.println(file);
					XSSFWorkbook workbook = new XSSFWorkbook();
					XSSFSheet sheet = workbook.createSheet("lawix10");
					XSSFRow rowhead = sheet.createRow((short) 0);
					rowhead.createCell(0).setCellValue("Sr.No");
					rowhead.createCell(1).setCellValue("Category ");
					rowhead.createCell(2).setCellValue("Amount");
					rowhead.createCell(3).setCellValue("Date");
					rowhead.createCell(4).setCellValue("Description");
					int i = 1;

					for (tmbill_expenses_Details product : expensesallList) {

						XSSFRow row = sheet.createRow(i);
						row.createCell(0).setCellValue(i);
						row.createCell(1).setCellValue(product.getCategory());
						row.createCell(2).setCellValue(product.getAmount().doubleValue());
						row.createCell(3).setCellValue(product.getDateofexpense().toString());
						row.createCell(4).setCellValue(product.getDescription());

						i++;
					}
					// ".xlsx" is added unless the chosen name already ends with it. The file is
					// opened only after every row is built, so a failure while building rows
					// creates no file.
					try (FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file + ".xlsx")) {
						workbook.write(fileOut);
					} finally {
						workbook.close();
					}
					MakeNotification notify = new MakeNotification("Expense", "Excel generated successfully. ",
							new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();
				}
			} catch (FileNotFoundException e1) {
				// Failures while opening or writing the file show the "Expense" error notification
				// and leave no success message.
				e1.printStackTrace();
				MakeNotification notify = new MakeNotification("Expense", "Excel could not be generated. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			} catch (IOException e1) {
				e1.printStackTrace();
				MakeNotification notify = new MakeNotification("Expense", "Excel could not be generated. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}
		}
	}

}
