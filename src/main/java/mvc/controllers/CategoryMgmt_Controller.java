/*
 * Runs a JavaFX screen for managing categories. It loads categories from Category_Controller into
 * a table, copies the selected row into a form, and sends form values back as inserts, updates and
 * deletes. initialize wires the keys, buttons, combo items and input limits, then loads the table,
 * and every later action depends on that wiring. listofCat is the master list shared by the table,
 * the name filter and the duplicate check; after an insert, update or delete it is reloaded
 * through showdataofCategory and the form is cleared with resetData. Categories can also be
 * imported from an Excel workbook and exported to an .xls file.
 */
package mvc.controllers;

import Report.ExceltoDatabase;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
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
import java.util.function.UnaryOperator;
import java.util.regex.Pattern;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TableColumn.CellEditEvent;
import javafx.scene.control.TableView;
import javafx.scene.control.TextFormatter;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.util.Callback;

import mvc.models.bill_section;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;

import pojo.Category_Details;
import pojo.SubCategory_Details;
import pojo.bill_section_Details;

public class CategoryMgmt_Controller implements Initializable {

	/**
	 * Holds the result of the last Validation_2.Name2 check. insertData and updateData set it
	 * before writing and clear it at the end of a full pass.
	 */
	boolean nameValidator = false;
	/**
	 * Guards showdataofCategory so the filter-text listener is registered only once, however many
	 * times the table is reloaded.
	 */
	boolean filterListenerAdded = false;
	/**
	 * Shared instance used for insert, update and delete, while showdataofCategory builds its own
	 * instance for reading.
	 */
	Category_Controller catController = new Category_Controller();
	SubCategory_Controller subController = new SubCategory_Controller();

	ObservableList<SubCategory_Details> listofSub = FXCollections.observableArrayList();
	/**
	 * Master list of loaded categories. It is refilled in place rather than replaced, because the
	 * FilteredList built in showdataofCategory wraps this exact object.
	 */
	ObservableList<Category_Details> listofCat = FXCollections.observableArrayList();
	@FXML
	private VBox mainPane;
	@FXML
	private JFXTextField id;
	@FXML
	private JFXTextField name;
	@FXML
	private TableView<Category_Details> mainTable;
	@FXML
	private TableColumn<Category_Details, String> colID;
	@FXML
	private TableColumn<Category_Details, String> colName;

	@FXML
	private TableColumn<Category_Details, String> colTax;
	@FXML
	private TableColumn<Category_Details, String> coltaxAmt;
	@FXML
	private TableColumn<Category_Details, String> coltaxDivided;
	@FXML
	private TableColumn<Category_Details, String> coltaxApplicable;
	@FXML
	private TableColumn<Category_Details, String> colDiscount;
	@FXML
	private TableColumn<Category_Details, String> colDiscounttype;
	@FXML
	private TableColumn<Category_Details, String> colDiscountStatus;
	@FXML
	private TableColumn<Category_Details, String> colBillsection;

	@FXML
	private JFXComboBox<String> combo;
	@FXML
	private Label mgmtLabel;

	@FXML
	private JFXButton insertDatabutton;
	@FXML
	private JFXButton deleteDatabutton;
	@FXML
	private JFXButton updateDatabutton;
	@FXML
	private Button openBillsectionbtn;
	@FXML
	private JFXButton resetButton;
	@FXML
	private JFXTextField filterField;

	@FXML
	private Button importButton;
	@FXML
	private Button exportButton;
	@FXML
	private JFXComboBox<String> taxtypeCombo;
	@FXML
	private JFXCheckBox taxdividableCheck;
	@FXML
	private JFXTextField taxAmountfield;
	@FXML
	private JFXComboBox<String> dscounttypeCombo;
	@FXML
	private JFXTextField discountField;
	@FXML
	private JFXCheckBox taxApplicablecheck;
	@FXML
	private JFXCheckBox discountApplicablecheck;
	@FXML
	private JFXComboBox<bill_section_Details> billsectionCombo;

	@Override
	public void initialize(URL location, ResourceBundle resources) {

		// Multiple selection lets deleteData remove several categories at once, while the form
		// follows the selected item reported by the selection model.
		mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

		// The handler sits on the root pane, so it sees key presses that bubble up from child
		// controls. Enter fires Insert, Delete fires Delete and Escape closes the window, and each
		// of these consumes the event.
		mainPane.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {

			// Set only when this event's key is F; together with the Control flag below it forms
			// the Ctrl+F shortcut.
			boolean fbut = false;
			if (ev.getCode() == KeyCode.ENTER) {

				insertDatabutton.fire();

				ev.consume();
			}
			if (ev.getCode() == KeyCode.DELETE) {

				deleteDatabutton.fire();

				ev.consume();
			}

			if (ev.getCode() == KeyCode.ESCAPE) {

				Stage stage = (Stage) mainPane.getScene().getWindow();
				stage.close();

				ev.consume();
			}

			if (ev.getCode() == KeyCode.F) {
				fbut = true;
			}

			// Ctrl+F moves focus to the filter box. The check uses the event's modifier state.
			if (fbut && ev.isControlDown()) {

				filterField.requestFocus();

			}

		});

		// Fills the bill-section combo before any row can be selected, so showFieldsdata has items
		// to match a row's bill section against.
		fetchBillsections();

		// Fixed tax-type names. The write paths pass the selected string through unchanged, and
		// showFieldsdata selects by the same string.
		ObservableList<String> taxes = FXCollections.observableArrayList();
		taxes.add("GST");
		taxes.add("VAT");
		taxes.add("TAX");
		taxes.add("Other");

		if (!taxes.isEmpty()) {
			taxtypeCombo.setItems(taxes);
		}

		// Only these two labels exist. The write paths map "Fixed" to 1 and any other choice, that
		// is "Percent", to 0.
		ObservableList<String> discountType = FXCollections.observableArrayList();
		discountType.add("Fixed");
		discountType.add("Percent");
		if (!discountType.isEmpty()) {
			dscounttypeCombo.setItems(discountType);
		}

		insertDatabutton.setOnAction(event -> {
			insertData();
		});

		resetButton.setOnAction(event -> {
			resetData();
		});

		deleteDatabutton.setOnAction(event -> {
			deleteData();
		});

		updateDatabutton.setOnAction(event -> {
			updateData();
		});

		importButton.setOnAction(event -> {
			importData();
		});
		exportButton.setOnAction(event -> {
			printData2();
		});

		openBillsectionbtn.setOnAction(event -> {
			openBillsections();
		});

		// binding button with focus
		resetButton.defaultButtonProperty().bind(resetButton.focusedProperty());
		insertDatabutton.defaultButtonProperty().bind(insertDatabutton.focusedProperty());
		deleteDatabutton.defaultButtonProperty().bind(deleteDatabutton.focusedProperty());
		updateDatabutton.defaultButtonProperty().bind(updateDatabutton.focusedProperty());

		// Sets up the columns and the selection listener, then loads the first rows and registers
		// the filter listener.
		showCategoryData();

		// Caps the name at 32 characters. Each trim removes one character and changes the length
		// again, so a paste that makes the text 40 characters long triggers repeated trims until
		// 32 remain.
		name.lengthProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				if (newValue.intValue() > 32) {
					name.setText(name.getText().substring(0, name.getText().length() - 1));
				}
			}
		});

		// Accepts up to seven digits with an optional point and at most two decimals: "1234567.89"
		// passes, while "12345678" and "1.234" fail. Empty text and a lone "." also match, which
		// is why parseAmount maps both to zero.
		Pattern pattern = Pattern.compile("\\d{0,7}([\\.]\\d{0,2})?");
		// A change whose resulting text fails the pattern is vetoed by returning null, so the
		// field keeps its previous text.
		TextFormatter formatter = new TextFormatter((UnaryOperator<TextFormatter.Change>) change -> {
			return pattern.matcher(change.getControlNewText()).matches() ? change : null;
		});
		// Each field needs its own formatter instance, since a TextFormatter can be attached to
		// only one control at a time.
		TextFormatter formatter2 = new TextFormatter((UnaryOperator<TextFormatter.Change>) change -> {
			return pattern.matcher(change.getControlNewText()).matches() ? change : null;
		});

		taxAmountfield.setTextFormatter(formatter);
		discountField.setTextFormatter(formatter2);
	}
	/**
	 * Writes the form back to the category whose id is in the id field. Only showFieldsdata fills
	 * that field, so a table selection is needed; without an id a warning dialog appears instead.
	 * Checks run in this order: tax type, discount type, bill section, then name validity. The
	 * first failure shows a notification and returns without writing.
	 */
	private void updateData() {
		if (!name.getText().equals("") && !id.getText().isEmpty()) {
			// Trimming happens after the emptiness test, so a name of only spaces passes that test
			// and is dropped silently here.
			String catName = name.getText().trim();
			if (catName.length() == 0) {
				return;
			}

			nameValidator = Validation_2.Name2(catName);
			String selectedtaxType = taxtypeCombo.getSelectionModel().getSelectedItem();
			if (selectedtaxType == null) {
				MakeNotification notify = new MakeNotification("Category Management", "Select Tax Type. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification(); 
				return;
			}
			String selecteddiscType = dscounttypeCombo.getSelectionModel().getSelectedItem();
			if (selecteddiscType == null) {
				MakeNotification notify = new MakeNotification("Category Management", "Select Discount Type. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
				return;
			}

			// Stored as 1 for a fixed discount and 0 for a percentage.
			int discType = 1;
			if (selecteddiscType.equals("Fixed")) {
				discType = 1;
			} else {
				discType = 0;
			}

			// The text is already limited by the formatter, so parsing never sees letters; "" and
			// "." become 0.
			double taxAmount = parseAmount(taxAmountfield.getText());
			double discAmount = parseAmount(discountField.getText());

			// Each checkbox becomes 1 when ticked and 0 otherwise, which matches the values
			// showFieldsdata reads back.
			int istaxdivied = 1;
			int istaxapplied = 1;
			int isdiscountapplied = 1;
			if (taxdividableCheck.isSelected()) {
				istaxdivied = 1;
			} else {
				istaxdivied = 0;
			}
			if (taxApplicablecheck.isSelected()) {
				istaxapplied = 1;
			} else {
				istaxapplied = 0;
			}
			if (discountApplicablecheck.isSelected()) {
				isdiscountapplied = 1;
			} else {
				isdiscountapplied = 0;
			}

			// The section's getSr value is what gets stored against the category.
			bill_section_Details bsd = billsectionCombo.getSelectionModel().getSelectedItem();
			if (bsd == null) {
				MakeNotification notify = new MakeNotification("Category Management", "Select Bill Section. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
				return;
			}

			if (nameValidator) {
				// Only a return of 2 counts as success. Any other value skips the notification,
				// but the table is still reloaded and the form cleared.
				int result = catController.Category_Update(Integer.parseInt(id.getText()), catName, selectedtaxType,
						istaxdivied, taxAmount, discType, discAmount, istaxapplied, isdiscountapplied, bsd.getSr());
				if (result == 2) {
					MakeNotification notify2 = MakeNotification.getInstance();
					notify2.setData("Category", "Category Updated. ", MainController.SUCCESS_IMAGE);
					notify2.showNotification();
				}
				showdataofCategory();
				resetData();

			} else if (!nameValidator) {
				MakeNotification notify = new MakeNotification("Category Management", "Invalid Name. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}
		} else {
			Alert alert = new Alert(AlertType.WARNING);
			alert.setTitle("No Data");

			Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
			stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));

			alert.setHeaderText("No data to update");

			alert.setContentText("Please Select a category.");
			alert.showAndWait();
		}

		// Clears the flag after a full pass. The early returns above leave it as set, and the next
		// call overwrites it anyway.
		nameValidator = false;
	}
	/**
	 * After an OK confirmation, deletes every selected row by its id, one controller call per row.
	 */
	private void deleteData() {
		int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
		if (selectedIndex >= 0) {
			Alert alert = new Alert(AlertType.CONFIRMATION);
			alert.setTitle("Category");

			alert.setHeaderText("Are you sure to delete?");

			Optional<ButtonType> action = alert.showAndWait();
			if (action.get() == ButtonType.OK) {
				ObservableList<Category_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
				if (!selectedList.isEmpty()) {
					int stat = 0;
					// stat keeps only the value from the final call, so the success notification
					// depends on the last row deleted.
					for (Category_Details category_Details : selectedList) {
						stat = catController.Category_Delete(category_Details.getId());
					}
					if (stat == 2) {
						MakeNotification notify2 = MakeNotification.getInstance();
						notify2.setData("Category", "Category Deleted. ", MainController.SUCCESS_IMAGE);
						notify2.showNotification();
					}
				}
				// The reload and reset run after any OK answer, even when a delete returned a
				// value other than 2.
				showdataofCategory();
				resetData();
			}
		} else {
			Alert alert = new Alert(AlertType.WARNING);
			alert.setTitle("No Selection");
			// Get the Stage.
			Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
			// Add a custom icon.
			stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));

			alert.setHeaderText("No Category Selected");

			alert.setContentText("Please select a Category in the table.");
			alert.showAndWait();
		}
	}
	private void resetData() {
		id.clear();
		name.clear();
		taxAmountfield.clear();
		discountField.clear();

		// Clearing the table selection fires the selection listener with null, which it ignores,
		// so the form stays empty.
		mainTable.getSelectionModel().clearSelection();
		taxtypeCombo.getSelectionModel().clearSelection();
		dscounttypeCombo.getSelectionModel().clearSelection();
		billsectionCombo.getSelectionModel().clearSelection();
		taxdividableCheck.setSelected(false);
		taxApplicablecheck.setSelected(false);
		discountApplicablecheck.setSelected(false);
	}
	/**
	 * Adds a new category from the form without reading the id field. Checks run in this order:
	 * duplicate name, tax type, discount type, bill section, then name validity, and the first
	 * failure notifies and returns. Selecting a row copies its name into the form, so Insert on an
	 * unchanged selection stops at the duplicate check.
	 */
	private void insertData() {
		if (!name.getText().equals("")) {
			String catName = name.getText().trim();
			if (catName.length() == 0) {				
				return;
			}

			// The duplicate check is case-insensitive and compares against every loaded category,
			// including rows hidden by the filter.
			boolean stat = checkifExists(catName);
			// The check compares the trimmed name, so " Tea " collides with an existing "tea".
			if(stat) {
				MakeNotification notify = new MakeNotification("Category Management", "Category Exists. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));		
				notify.showNotification();
				return;
			}

			nameValidator = Validation_2.Name2(catName);
			String selectedtaxType = taxtypeCombo.getSelectionModel().getSelectedItem();
			if (selectedtaxType == null) {
				MakeNotification notify = new MakeNotification("Category Management", "Select Tax Type. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				
				notify.showNotification();
				return;
			}

			String selecteddiscType = dscounttypeCombo.getSelectionModel().getSelectedItem();
			if (selecteddiscType == null) {
				MakeNotification notify = new MakeNotification("Category Management", "Select Discount Type. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));				
				notify.showNotification();
				return;
			}

			int discType = 1;
			if (selecteddiscType.equals("Fixed")) {
				discType = 1;
			} else {
				discType = 0;
			}

			double taxAmount = parseAmount(taxAmountfield.getText());
			double discAmount = parseAmount(discountField.getText());

			int istaxdivied = 1;
			int istaxapplied = 1;
			int isdiscountapplied = 1;
			if (taxdividableCheck.isSelected()) {
				istaxdivied = 1;
			} else {
				istaxdivied = 0;
			}
			if (taxApplicablecheck.isSelected()) {
				istaxapplied = 1;
			} else {
				istaxapplied = 0;
			}
			if (discountApplicablecheck.isSelected()) {
				isdiscountapplied = 1;
			} else {
				isdiscountapplied = 0;
			}

			bill_section_Details bsd = billsectionCombo.getSelectionModel().getSelectedItem();
			if (bsd == null) {
				MakeNotification notify = new MakeNotification("Category Management", "Select Bill Section. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				
				notify.showNotification();
				 
				return; 
			}
			if (nameValidator) {
				// As in updateData, only 2 counts as success, and the reload and reset follow in
				// every case.
				int result = catController.Category_insert(catName, selectedtaxType, istaxdivied, taxAmount, discType,
						discAmount, istaxapplied, isdiscountapplied, bsd.getSr());
				if (result == 2) {
					MakeNotification notify2 = MakeNotification.getInstance();
					notify2.setData("Category", "Category Added. ", MainController.SUCCESS_IMAGE);
					notify2.showNotification();

				}
				showdataofCategory();
				resetData();
			} else if (!nameValidator) {
				MakeNotification notify = MakeNotification.getInstance();
				notify.setData("Category Management", "Invalid Name.", MainController.ERROR_IMAGE );
				notify.showNotification();
			}
		} else {
			Alert alert = new Alert(AlertType.WARNING);
			alert.setTitle("No Data");
			// Get the Stage.
			Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
			// Add a custom icon.
			stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));

			alert.setHeaderText("No data to insert");

			alert.setContentText("Please enter data in fields.");
			alert.showAndWait();
		}
		nameValidator = false;
	}

	/**
	 * Configures the columns and the selection listener once, from initialize, then loads the
	 * data.
	 */
	private void showCategoryData() {

		// row number column
		colID.setCellValueFactory(new Callback<CellDataFeatures<Category_Details, String>, ObservableValue<String>>() {
			@Override
			public ObservableValue<String> call(CellDataFeatures<Category_Details, String> p) {
				// Row numbers come from each row's position in the table's current items, not from
				// the stored id, so the third visible row shows "3" whatever its id.
				return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue()) + 1 + "");
			}
		});
		// Sorting is off for this column because its value already follows the view order.
		colID.setSortable(false);
		
		// PropertyValueFactory looks up properties or getters by these names on Category_Details;
		// a name that matches nothing gives empty cells rather than an exception.
		colName.setCellValueFactory(new PropertyValueFactory<>("category_name"));

		colTax.setCellValueFactory(new PropertyValueFactory<>("taxType"));
		coltaxAmt.setCellValueFactory(new PropertyValueFactory<>("taxAmount"));
		coltaxDivided.setCellValueFactory(new PropertyValueFactory<>("taxDivied"));
		coltaxApplicable.setCellValueFactory(new PropertyValueFactory<>("statusoftax"));
		colDiscount.setCellValueFactory(new PropertyValueFactory<>("discountAmt"));
		colDiscounttype.setCellValueFactory(new PropertyValueFactory<>("typeofdiscount"));
		colDiscountStatus.setCellValueFactory(new PropertyValueFactory<>("stausofdiscount"));
		colBillsection.setCellValueFactory(new PropertyValueFactory<>("billSectiontitle"));
		mainTable.setVisible(true);

		mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Category_Details>() {
			@Override
			public void changed(ObservableValue<? extends Category_Details> observable, Category_Details oldValue,
					Category_Details newValue) {

				// A null value arrives whenever the selection is cleared, for example by
				// resetData, and is skipped below.
				System.out.println(newValue);
				if (newValue != null) {
					showFieldsdata(newValue);
				}

			}

		});

		showdataofCategory();

	}
	/**
	 * Copies a category into the form so updateData can send it back. The two string combos are
	 * selected by matching the stored text.
	 */
	private void showFieldsdata(Category_Details newValue) {
		id.setText(""+newValue.getId());
		name.setText(newValue.getCategory_name());

		taxtypeCombo.getSelectionModel().select(newValue.getTaxType());
		dscounttypeCombo.getSelectionModel().select(newValue.getTypeofdiscount());
		taxAmountfield.setText("" + newValue.getTaxAmount());
		discountField.setText("" + newValue.getDiscountAmt());

		if (newValue.getIstaxdivided() == 1) {
			taxdividableCheck.setSelected(true);
		} else {
			taxdividableCheck.setSelected(false);
		}

		if (newValue.getTaxStatus() == 1) {
			taxApplicablecheck.setSelected(true);
		} else {
			taxApplicablecheck.setSelected(false);
		}

		if (newValue.getDiscountStatus() == 1) {
			discountApplicablecheck.setSelected(true);
		} else {
			discountApplicablecheck.setSelected(false);
		}

		// Matches the category's bill-section number against each section's getSr. With no match
		// the loop ends without touching the combo, so an earlier selection can remain.
		for (bill_section_Details bs : billsectionCombo.getItems()) {
			if (bs.getSr() == newValue.getBillSection()) {

				billsectionCombo.getSelectionModel().select(bs);
				return;
			}
		}
	}

	private void editCell(CellEditEvent<Category_Details, String> event) {

		Category_Details category = mainTable.getSelectionModel().getSelectedItem();

		// Renames the selected row's object in memory, which may not be the row the edit event
		// came from; nothing here passes the change to Category_Controller.
		category.setCategory_name(event.getNewValue().toString());

	}


	private void showdataofCategory() {

		Category_Controller controller = new Category_Controller();
		ArrayList<Category_Details> categories = new ArrayList<Category_Details>();
		categories = controller.Category_Displayall();
		// Clearing and refilling in place lets both the raw list and the filtered view pick up the
		// reloaded rows.
		listofCat.clear();
		listofCat.addAll(categories);
		// The table shows the raw list while the filter text is empty. Otherwise it keeps the
		// sorted, filtered view.
		if (filterField.getText().isEmpty()) {
			mainTable.setItems(listofCat);
		}
		// From the second call on, only the reload above is needed, because the filter chain below
		// already wraps listofCat.
		if (filterListenerAdded) {
			return;
		}
		filterListenerAdded = true;
		// Starts with a predicate that accepts every row, so nothing is hidden until the filter
		// text changes.
		FilteredList<Category_Details> filteredData = new FilteredList<>(listofCat, p -> true);
		filterField.textProperty().addListener((observable, oldValue, newValue) -> {

			filteredData.setPredicate(cat -> {
				// If filter text is empty, display all categories.

				if (newValue == null || newValue.isEmpty()) {
					return true;
				}
				// Compare the category name with the filter text.
				String lowerCaseFilter = newValue.toLowerCase();

				// Case-insensitive substring match on the name: filter "tea" keeps "Green Tea" and
				// drops "Coffee".
				if (cat.getCategory_name().toLowerCase().contains(lowerCaseFilter)) {
					return true; // Filter matches name.
				}
				return false; // Does not match.
			});

			// A new SortedList is built on each change, and binding its comparator to the table
			// keeps header-click sorting working on the filtered rows.
			SortedList<Category_Details> sortedData = new SortedList<>(filteredData);
			// Bind the SortedList comparator to the TableView comparator.
			sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
			// Add sorted (and filtered) data to the table.
			mainTable.setItems(sortedData);

		});
	}

	/**
	 * Hands the import to ExceltoDatabase, then reloads so the imported rows appear. Either
	 * exception is printed and reported with the same failure notification, and the reload is
	 * skipped.
	 */
	private void importData() {
		try {
			ExceltoDatabase ex = new ExceltoDatabase();
			ex.readXLSFileforcategory();
			showdataofCategory();
		} catch (IOException ex) {
			ex.printStackTrace();
			new MakeNotification("Category Management", "Import failed. ",
					new Image(getClass().getResourceAsStream("/application/images/Error2.png"))).showNotification();
		} catch (InvalidFormatException ex) {
			ex.printStackTrace();
			new MakeNotification("Category Management", "Import failed. ",
					new Image(getClass().getResourceAsStream("/application/images/Error2.png"))).showNotification();
		}
	}

	/**
	 * Compares the name with every category in listofCat while ignoring case, so "Tea" collides
	 * with "TEA". Because it reads the master list, a category hidden by the filter still counts.
	 */
	private boolean checkifExists(String name) {
		// An empty list means there is nothing to collide with, so the name is reported as new.
		if(!listofCat.isEmpty()) {
			for(Category_Details c:listofCat) {
				if(c.getCategoryName().equalsIgnoreCase(name)) {
					return true;
				}
			}

		}
		return false;
	}

	/**
	 * Converts text that the formatter has accepted into a number. Empty text and a lone "." both
	 * give 0, "12." parses as 12.0 and ".5" as 0.5.
	 */
	private double parseAmount(String text) {
		return text.isEmpty() || text.equals(".") ? 0 : Double.parseDouble(text);
	}

	private void exportData() {
	}
	/**
	 * Writes a two-column sheet (serial number and name) of the rows the table currently shows.
	 * The export button calls printData2, not this method.
	 */
	private void printData() {

		if (!mainTable.getItems().isEmpty()) {
			try {
				FileChooser fileChooser = new FileChooser();

				// The default file name is the prefix followed by today's date in ISO form.
				fileChooser.setInitialFileName("Categories_Report_"+LocalDate.now());
				fileChooser.setTitle("Save Report");

				File file = fileChooser.showSaveDialog(null);

				if (file != null) {

					System.err.println(file);

					HSSFWorkbook workbook = new HSSFWorkbook();
					HSSFSheet sheet = workbook.createSheet("lawix10");
					HSSFRow rowhead = sheet.createRow((short) 0);
					rowhead.createCell((short) 0).setCellValue("Sr.No");
					rowhead.createCell((short) 1).setCellValue("Name");

					// Row 0 holds the headers, so data rows and serial numbers both start at 1.
					int i = 1;
					ObservableList<Category_Details> products = mainTable.getItems();
					for (Category_Details product : products) {
						HSSFRow row = sheet.createRow(i);
						row.createCell((short) 0).setCellValue(i);
						row.createCell((short) 1).setCellValue(product.getCategoryName());
						i++;
					}

					// HSSF writes the binary Excel format
					FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xls") ? file.getPath() : file + ".xls");
					// The stream's path gains ".xls" unless the chosen name already ends with it
					// in any case: "report" becomes "report.xls", while "Report.XLS" is kept.
					workbook.write(fileOut);
					
					MakeNotification notify = new MakeNotification("Category"
							,"Excel generated successfully. "
							,new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();
					fileOut.close();

				}

			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
	/**
	 * Exports ten columns for every row in the table's current items. Nothing happens when the
	 * table is empty or the save dialog is cancelled.
	 */
	private void printData2() {

		if (!mainTable.getItems().isEmpty()) {
			try {
				FileChooser fileChooser = new FileChooser();

				fileChooser.setInitialFileName("Categories_Report_"+LocalDate.now());
				fileChooser.setTitle("Save Report");

				File file = fileChooser.showSaveDialog(null);

				if (file != null) {

					System.err.println(file);

					HSSFWorkbook workbook = new HSSFWorkbook();
					HSSFSheet sheet = workbook.createSheet("lawix10");
					HSSFRow rowhead = sheet.createRow((short) 0);
					rowhead.createCell((short) 0).setCellValue("Sr.No");
					rowhead.createCell((short) 1).setCellValue("Name");
					rowhead.createCell((short) 2).setCellValue("Tax Type");
					rowhead.createCell((short) 3).setCellValue("Tax Amount");
					rowhead.createCell((short) 4).setCellValue("Tax Divided");
					rowhead.createCell((short) 5).setCellValue("Tax Status");
					rowhead.createCell((short) 6).setCellValue("Discount");
					rowhead.createCell((short) 7).setCellValue("Discount Type");
					rowhead.createCell((short) 8).setCellValue("Discount Status");
					rowhead.createCell((short) 9).setCellValue("Bill Section");

					int i = 1;
					// Reading the table's items rather than listofCat makes the export follow the
					// filter and sort order, so the serial number is each row's position in that
					// view.
					ObservableList<Category_Details> products = mainTable.getItems();
					for (Category_Details product : products) {
						HSSFRow row = sheet.createRow(i);
						row.createCell((short) 0).setCellValue(i);
						row.createCell((short) 1).setCellValue(product.getCategoryName());
						row.createCell((short) 2).setCellValue(product.getTaxType());
						row.createCell((short) 3).setCellValue(product.getTaxAmount());
						row.createCell((short) 4).setCellValue(product.getTaxDivied());
						row.createCell((short) 5).setCellValue(product.getStatusoftax());
						row.createCell((short) 6).setCellValue(product.getDiscountAmt());
						row.createCell((short) 7).setCellValue(product.getTypeofdiscount());
						row.createCell((short) 8).setCellValue(product.getStausofdiscount());
						row.createCell((short) 9).setCellValue(product.getBillSectiontitle());

						i++;
					}

					// HSSF writes the binary Excel format
					try (HSSFWorkbook wb = workbook; FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xls") ? file.getPath() : file + ".xls")) {
						// Both resources in the try header close before the success notification.
						// A write failure skips the notification and goes to the IOException
						// handler.
						wb.write(fileOut);
					}
					MakeNotification notify = new MakeNotification("Category"
							,"Excel generated successfully. "
							,new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();

				}

			} catch (FileNotFoundException e1) {
				// FileNotFoundException is a subclass of IOException and so has to be caught
				// first. Both handlers print the trace and show the same failure notification.
				e1.printStackTrace();
				new MakeNotification("Category", "Excel could not be generated. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png"))).showNotification();
			} catch (IOException e1) {
				e1.printStackTrace();
				new MakeNotification("Category", "Excel could not be generated. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png"))).showNotification();
			}
		}
	}

	/**
	 * Opens the bill-section editor as an application-modal window. show() returns at once, so
	 * this method finishes before the user edits anything.
	 */
	private void openBillsections() {
		VBox loader = null;

		try {
			loader = (VBox) FXMLLoader.load(getClass().getResource("/mvc/view/BillSection.fxml"));
			Scene scene = new Scene(loader);
			Stage stage = new Stage();
			stage.initModality(Modality.APPLICATION_MODAL);
			stage.setScene(scene);
			stage.setResizable(false);
			stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));

			stage.setTitle("Bill Section Management");

			// reload the sections once the editor is closed
			stage.setOnCloseRequest(event -> {
				// onCloseRequest fires for close requests from the window system, such as the
				// title-bar button. A Stage closed through close() does not raise it, so only the
				// former refreshes the combo.
				fetchBillsections();
			});

			stage.show();

			loader = null;
			scene = null;

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads all bill sections into the combo. A new list replaces the old items, which drops the
	 * current selection, and an empty result leaves the previous items in place.
	 */
	private void fetchBillsections() {
		bill_section billSection = new bill_section();

		ObservableList<bill_section_Details> listofSections = FXCollections.observableArrayList();

		listofSections.addAll(billSection.Display());
		if (!listofSections.isEmpty()) {
			billsectionCombo.setItems(listofSections);
		}

	}


}
