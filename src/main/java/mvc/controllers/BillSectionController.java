/*
 * A JavaFX controller for a form that lists bill sections in a table and lets the user insert,
 * update and delete them through the bill_section model. initialize first sets up the columns and
 * the text filter, loads the rows into listofSections, and then attaches the button actions,
 * keyboard shortcuts, field length limits and the selection listener. Each write action calls the
 * model, then showtableData to reload listofSections from Display(), then resetData to clear the
 * fields. Selecting a row copies its name and title into the two text fields, and updateData sends
 * them back under that row's Sr.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTextField;

import java.net.URL;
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
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.util.Callback;

import mvc.models.bill_section;

import pojo.bill_section_Details;

public class BillSectionController implements Initializable {

    /**
     * Backing list that showtableData refills in place. The FilteredList built in initTable wraps
     * this same list, so a reload also shows up in a filtered table.
     */
    ObservableList<bill_section_Details> listofSections = FXCollections.observableArrayList();

    @FXML
    private VBox mainPane;

    @FXML
    private JFXTextField nameField, titleField, filterField;

    @FXML
    private Button importButton, exportButton;

    @FXML
    private TableView<bill_section_Details> mainTable;

    @FXML
    private TableColumn<bill_section_Details, String> colID, colName, coltitle;

    @FXML
    private JFXButton insertDatabutton, updateDatabutton, deleteDatabutton, resetButton;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // Column factories and the filter listener are set up before the first load fills the
        // table.
        initTable();

        showtableData();

        insertDatabutton.setOnAction((e) -> {
            // do insert data operation
            insertData();
        });
        resetButton.setOnAction((e) -> {
            resetData();
        });
        deleteDatabutton.setOnAction((e) -> {
            deleteData();
        });
        updateDatabutton.setOnAction((e) -> {
            updateData();
        });
        // Each button is the default button only while it has focus, so Enter acts on whichever
        // button is focused; the pane handler below does not fire insert in those cases.
        resetButton.defaultButtonProperty().bind(resetButton.focusedProperty());
        insertDatabutton.defaultButtonProperty().bind(insertDatabutton.focusedProperty());
        deleteDatabutton.defaultButtonProperty().bind(deleteDatabutton.focusedProperty());
        updateDatabutton.defaultButtonProperty().bind(updateDatabutton.focusedProperty());
        // Multiple selection lets deleteData remove several rows at once; showFieldsdata and
        // updateData work only with the single selected item.
        mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        // Enter fires insert unless another action button has focus, and Delete fires delete,
        // from anywhere in the pane; the handled events are consumed so other handlers do not
        // act on them again.
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, (ev) -> {
            boolean fbut = false;

            if (ev.getCode() == KeyCode.ENTER && !updateDatabutton.isFocused()
                    && !deleteDatabutton.isFocused() && !resetButton.isFocused()) {
                insertDatabutton.fire();
                ev.consume();
            }
            if (ev.getCode() == KeyCode.DELETE) {
                deleteDatabutton.fire();
                ev.consume();
            }
            // Escape closes the whole window that holds this pane.
            if (ev.getCode() == KeyCode.ESCAPE) {
                Stage stage = (Stage) mainPane.getScene().getWindow();
                stage.close();
                ev.consume();
            }
            if (ev.getCode() == KeyCode.F) {
                fbut = true;
            }
            // Ctrl+F is detected from the F key event with the modifier state.
            if (fbut && ev.isControlDown()) {
                filterField.requestFocus();
            }

        });

        // Limit both fields to 32 characters by dropping the last typed one
        nameField.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                // Example: a 33rd character makes the length 33, so the final character of the
                // text is removed and the length goes back to 32. That setText fires this listener
                // again with 32, which passes the check.
                if (newValue.intValue() > 32) {
                    nameField.setText(nameField.getText().substring(0, nameField.getText().length() - 1));
                }
            }
        });
        titleField.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 32) {
                    titleField.setText(titleField.getText().substring(0, titleField.getText().length() - 1));
                }
            }
        });

        // A null selection, as when the selection is cleared, leaves the fields unchanged.
        mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<bill_section_Details>() {
            @Override
            public void changed(ObservableValue<? extends bill_section_Details> observable, bill_section_Details oldValue, bill_section_Details newValue) {
                System.out.println(newValue);
                if (newValue != null) {
                    showFieldsdata(newValue);
                }
            }
        });
    }

    /**
     * Fills the edit fields from a row so that updateData can read the edited values back.
     */
    private void showFieldsdata(bill_section_Details newValue) {
        nameField.setText(newValue.getBill_section_name());
        titleField.setText(newValue.getBill_section_title());
    }

    /**
     * The alert appears only when nameField is empty. A name or title that is blank after trimming
     * returns silently. Example: a name of "  " is not empty, so it skips the alert, trims to ""
     * and returns without inserting.
     */
    private void insertData() {
        if (!nameField.getText().isEmpty()) {
            String catName = nameField.getText().trim();
            String title = titleField.getText().trim();
            if (catName.length() == 0 || title.length() == 0) {
                return;
            }
            bill_section billsection = new bill_section();
            billsection.Insert(catName, title);
            // Reload first, then clear, so the new row is visible and the form is ready for the
            // next entry.
            showtableData();
            resetData();
        } else {
            // The alert's own stage is fetched to set the application icon before the dialog is
            // shown; showAndWait blocks until it is dismissed.
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
            stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
            alert.setHeaderText("No data to insert");
            alert.setContentText("Please enter data in fields.");

            alert.showAndWait();
        }

    }

    /**
     * Uses the same field checks as insertData, but writes them onto the selected row. With no row
     * selected it returns without any message.
     */
    private void updateData() {

        bill_section_Details selectedbs = mainTable.getSelectionModel().getSelectedItem();
        if (selectedbs == null) {
            return;
        }

        if (!nameField.getText().isEmpty()) {
            String catName = nameField.getText().trim();
            String title = titleField.getText().trim();
            if (catName.length() == 0 || title.length() == 0) {
                return;
            }

            bill_section billsection = new bill_section();
            // The selected row's Sr identifies the record; the trimmed name and title replace its
            // values.
            billsection.Update(selectedbs.getSr(), catName, title);
            showtableData();
            resetData();
        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
            stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
            alert.setHeaderText("No data to insert");
            alert.setContentText("Please enter data in fields.");

            alert.showAndWait();
        }

    }

    /**
     * Clears only the two edit fields; the table selection and the filter text stay as they are.
     */
    private void resetData() {
        nameField.clear();
        titleField.clear();
    }

    private void initTable() {
        colID.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<bill_section_Details, String>, ObservableValue<String>>() {
            public ObservableValue<String> call(TableColumn.CellDataFeatures<bill_section_Details, String> p) {
                // Shows a 1-based position: the row's index in the table's current items plus one.
                // The first visible row shows "1", and numbers follow the filtered and sorted
                // order rather than any stored id. For this reason sorting is disabled on this
                // column.
                return new ReadOnlyObjectWrapper((mainTable.getItems().indexOf(p.getValue()) + 1) + "");
            }
        });
        colID.setSortable(false);
        colName.setCellValueFactory(new PropertyValueFactory("bill_section_name"));
        coltitle.setCellValueFactory(new PropertyValueFactory("bill_section_title"));

        // The predicate starts by accepting every row. The table shows this view only once the
        // filter text first changes.
        FilteredList<bill_section_Details> filteredData = new FilteredList<>(listofSections, p -> true);

        filterField.textProperty().addListener((observable, oldValue, newValue) -> {

            // Each change of the filter text replaces the predicate with a case-insensitive
            // substring test on name or title. Example: "tax" matches a title "Service Tax"; empty
            // text accepts every row.
            filteredData.setPredicate(cat -> {

                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();

                if (cat.getBill_section_name().toLowerCase().contains(lowerCaseFilter)) {
                    return true;
                } else if (cat.getBill_section_title().toLowerCase().contains(lowerCaseFilter)) {
                    return true;

                }
                return false; // Does not match.
            });
            // The SortedList is bound to the table's comparator, so clicking column headers still
            // sorts the filtered view. A new SortedList is built on every text change.
            SortedList<bill_section_Details> sortedData = new SortedList<>(filteredData);
            sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
            mainTable.setItems(sortedData);

        });

    }

    /**
     * Uses a new model instance for each reload and replaces the whole list content.
     */
    private void showtableData() {
        bill_section billsection = new bill_section();
        listofSections.clear();
        listofSections.addAll(billsection.Display());
        // While filter text is shown the table keeps its filtered view, which follows the reload.
        // When the reload returns no rows the table keeps whatever item list it had before, which
        // may be a filtered view over the now empty list.
        if (!listofSections.isEmpty() && (filterField.getText() == null || filterField.getText().isEmpty())) {
            mainTable.setItems(listofSections);
        }
    }

    private void deleteData() {
        // The index serves only to check that a row is selected; the deletion itself uses the
        // whole selected list.
        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();

        if (selectedIndex >= 0) {
            Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
            alert.setTitle("Bill Section");

            alert.setHeaderText("Are you sure to delete?");

            Optional<ButtonType> action = alert.showAndWait();

            // Closing the dialog without pressing a button may give an empty Optional here; only
            // OK goes on to delete.
            if (action.isPresent() && action.get() == ButtonType.OK) {

                ObservableList<bill_section_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
                if (!selectedList.isEmpty()) {
                    // One model instance deletes each selected row by its Sr.
                    bill_section billsection = new bill_section();
                    for (bill_section_Details details : selectedList) {
                        // A section whose Sr is 1 is skipped and never deleted; the rest of the
                        // selection is still deleted and the table refreshed.
                        if (details.getSr() == 1) {
                            continue;
                        }
                        billsection.Delete(details.getSr());
                    }
                }

                // Reloads and clears after OK even when every selected row was skipped.
                showtableData();
                resetData();

            }
        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
            stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
            alert.setHeaderText("No Section Selected");
            alert.setContentText("Please select a section in the table.");

            alert.showAndWait();
        }
    }

}
