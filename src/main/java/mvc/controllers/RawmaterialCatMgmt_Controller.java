/*
 * Runs a window for managing raw material categories. It loads them from
 * RawMaterialCategory_Controller into a table, lets the user insert, rename and delete them, and
 * filters the table by name as the user types. Each successful change reloads unitData through
 * showTableData and then calls searching to put the filtered, sorted view back on the table.
 * Selecting a row copies it into the id and name fields, which updateData later reads. Keyboard
 * shortcuts on the root pane fire the same buttons.
 */
package mvc.controllers;

import Validation.Validation_2;

import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.util.ArrayList;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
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
import javafx.stage.Stage;
import javafx.util.Callback;

import pojo.RawMaterialCategory_Details;

public class RawmaterialCatMgmt_Controller implements Initializable {

	/**
	 * Source for all loads and writes; its insert and update results are compared against 2 to
	 * detect success.
	 */
	RawMaterialCategory_Controller unitController = new RawMaterialCategory_Controller();
	/**
	 * One list reused across reloads; the filtered view built in searching wraps this same
	 * instance, so it is cleared and refilled rather than replaced.
	 */
	ObservableList<RawMaterialCategory_Details> unitData = FXCollections.observableArrayList();
	/**
	 * Holds the latest Validation_2.Name2 result; updateData sets it back to false on every path.
	 */
	boolean nameValidator = false;
	boolean changesdone = false;
	/**
	 * Built by the first searching call and then reused, so the filter listener and comparator
	 * binding are attached only once.
	 */
	private SortedList<RawMaterialCategory_Details> sortedData;

	@FXML
	private AnchorPane mainPane;

	@FXML
	private JFXTextField idField;

	@FXML
	private JFXTextField nameField;

	@FXML
	private TableView<RawMaterialCategory_Details> mainTable;

	@FXML
	private TableColumn<RawMaterialCategory_Details, String> catId;

	@FXML
	private TableColumn<RawMaterialCategory_Details, String> catName;

	@FXML
	private Button resetButton;

	@FXML
	private Button deleteButton;

	@FXML
	private Button updateButton;

	@FXML
	private Button insertButton;

	@FXML
	private JFXTextField filterData;

	public void initialize(URL location, ResourceBundle resources) {
		showTableData();

		// keyboard shortcuts: Enter inserts, Delete deletes, Escape closes, Ctrl+F focuses the filter
		mainPane.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {

			// Set afresh for each key event, so Ctrl+F focuses the filter only when the pressed
			// key itself is F with Control held.
			boolean fbut = false;
			if (ev.getCode() == KeyCode.ENTER) {
				insertButton.fire();
				ev.consume();
			}
			if (ev.getCode() == KeyCode.DELETE) {
				deleteButton.fire();
				ev.consume();
			}
			if (ev.getCode() == KeyCode.ESCAPE) {
				// Escape closes whichever window hosts this pane.
				Stage stage = (Stage) mainPane.getScene().getWindow();
				stage.close();
				ev.consume();
			}
			if (ev.getCode() == KeyCode.F) {
				fbut = true;
			}
			if (fbut == true && ev.isControlDown()) {
				filterData.requestFocus();
			}

		});

		// Insert button
		insertButton.setOnAction((e) -> insertData());

		// Reset Button
		resetButton.setOnAction((e) -> resetData());

		// delete Button
		deleteButton.setOnAction((e) -> deleteData());

		// Renames the category whose id was placed in idField by row selection.
		updateButton.setOnAction((e) -> updateData());

		// to allow multi selection using shift and ctrl key
		mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

		// updating fields by selection
		mainTable.getSelectionModel().selectedItemProperty()
				.addListener(new ChangeListener<RawMaterialCategory_Details>() {

					@Override
					public void changed(ObservableValue<? extends RawMaterialCategory_Details> observable,
							RawMaterialCategory_Details oldValue, RawMaterialCategory_Details newValue) {
						System.out.println(newValue);
						// Clearing the selection in resetData fires this with null; skipping it
						// keeps the just-cleared fields empty.
						if (newValue != null) {
							showFieldsdata(newValue);
						}
					}
				});
		searching();
	}

	private void showFieldsdata(RawMaterialCategory_Details newValue) {
		// Concatenating with "" turns the id into text; a null name would show as "null".
		idField.setText("" + newValue.getId());
		nameField.setText("" + newValue.getCategory_name());
	}

	private void showTableData() {
		catName.setCellValueFactory(new PropertyValueFactory<>("category_name"));
		// The first column shows the row's 1-based position in the table's current items, not the
		// stored id; for example, the third visible row after filtering shows "3".
		catId.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<RawMaterialCategory_Details, String>, ObservableValue<String>>() {

			@Override
			public ObservableValue<String> call(
					TableColumn.CellDataFeatures<RawMaterialCategory_Details, String> cellData) {
				return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(cellData.getValue()) + 1 + "");
			}
		});
		// Sorting is turned off because the value comes from row position and would be renumbered
		// after any sort anyway.
		catId.setSortable(false);
		unitData.clear();
		ArrayList<RawMaterialCategory_Details> list = unitController.RawMaterialCategory_Display();
		unitData.addAll(list);
		// This swaps out the sorted view for the raw list; callers follow with searching to
		// restore it.
		mainTable.setItems(unitData);
	}

	private void insertData() {

		// An empty name shows a warning and writes nothing.
		if (!nameField.getText().equals("")) {
			nameValidator = Validation_2.Name2(nameField.getText());

			if (nameValidator) {
				int result = unitController.RawMaterialCategory_insert(nameField.getText());
				// Only a result of 2 counts as success; any other value leaves the form and table
				// unchanged with no message.
				if (result == 2) {
					MakeNotification notify = new MakeNotification("Raw Material Management",
							"Data inserted successfully. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();
					showTableData();
					searching();
					resetData();
					nameValidator = false;
					changesdone = true;
				}
			} else if (!nameValidator) {
				System.out.println("Invalid Name");
				MakeNotification notify = new MakeNotification("Raw Material Management", "Invalid Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}
		} else {
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Data");
			alert.setHeaderText("No Data to insert");
			alert.setContentText("Please fill data.");
			alert.showAndWait();
		}
	}

	private void deleteData() {
		// This is -1 when nothing is selected, which leads to the warning branch.
		int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
		if (selectedIndex >= 0) {
			Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
			alert.setTitle("Raw Material");
			alert.setHeaderText("Are you sure to delete?");
			Optional<ButtonType> action = alert.showAndWait();
			if (action.get() == ButtonType.OK) {
				ObservableList<RawMaterialCategory_Details> selectedList = mainTable.getSelectionModel()
						.getSelectedItems();
				if (!selectedList.isEmpty()) {
					// Every selected row is deleted by its id, so a Shift or Ctrl multi-selection
					// removes all of them after one confirmation.
					for (RawMaterialCategory_Details rawMaterialCategory_Details : selectedList) {
						unitController.RawMaterialCategory_Delete(rawMaterialCategory_Details.getId());
					}
				}
				// The success notice and reload happen whatever the individual delete calls
				// returned.
				MakeNotification notify = new MakeNotification("RawMaterial Category Management",
						"Category deleted successfully. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
				notify.showNotification();
				showTableData();
				searching();
				resetData();
				changesdone = true;
			}
		} else {
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Selection");
			alert.setHeaderText("No category Selected");
			alert.setContentText("Please select a category in the table.");
			alert.showAndWait();
		}
	}

	private void resetData() {
		idField.setText("");
		nameField.setText("");
		// The fields are cleared before the selection, and the listener ignores the resulting
		// null, so both fields end up empty.
		mainTable.getSelectionModel().clearSelection();
	}

	private void updateData() {
		// The id field is filled only through row selection, so an empty value means no category
		// was chosen.
		if (!idField.getText().equals("")) {

			nameValidator = Validation_2.Name2(nameField.getText());

			if (nameValidator) {

				// The id text is parsed back into the int that showFieldsdata wrote from getId.
				int result = unitController.RawMaterialCategory_Update(Integer.parseInt(idField.getText()),
						nameField.getText());
				if (result == 2) {
					MakeNotification notify = new MakeNotification("RawMaterial Category Management",
							"Category updated successfully. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();
					showTableData();
					searching();
					resetData();
					changesdone = true;
				}
			} else if (!nameValidator) {
				System.out.println("Invalid Name");
				MakeNotification notify = new MakeNotification("Raw Material Management", "Invalid Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}

		} else {
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Data");
			alert.setHeaderText("No data to update");
			alert.setContentText("Please Select Category.");
			alert.showAndWait();
		}
		nameValidator = false;
	}

	private void searching() {
		// Later calls only put the cached view back; the filtered list still wraps unitData, so
		// reloaded rows and the current filter text carry over.
		if (sortedData != null) {
			mainTable.setItems(sortedData);
			return;
		}
		// Wrap the ObservableList in a FilteredList (initially display all data).
		FilteredList<RawMaterialCategory_Details> filteredData = new FilteredList<>(unitData, p -> true);

		// Set the filter Predicate whenever the filter changes.
		filterData.textProperty().addListener((observable, oldValue, newValue) -> {
			// The predicate is replaced on each keystroke; matching is a case-insensitive
			// substring test, so "met" keeps "Sheet Metal" but drops "Plastic".
			filteredData.setPredicate(categoryData -> {
				// If filter text is empty, display all categoryData.

				if (newValue == null || newValue.isEmpty()) {
					return true;
				}
				// Compare the category name with filter text.
				String lowerCaseFilter = newValue.toLowerCase();

				if (categoryData.getCategory_name().toLowerCase().contains(lowerCaseFilter)) {
					return true; // Filter matches category name.
				} // Does not match.

				return false;
			});
		});

		// Wrap the FilteredList in a SortedList.
		sortedData = new SortedList<>(filteredData);

		// 3. Bind the SortedList comparator to the TableView comparator.
		sortedData.comparatorProperty().bind(mainTable.comparatorProperty());

		// 4. Add sorted (and filtered) data to the table.
		mainTable.setItems(sortedData);
	}

}
