/*
 * Backs a JavaFX screen for managing payment types, where a table lists the records fetched
 * through payment_type_Controller and two text fields edit one record. initialize wires keyboard
 * shortcuts and button actions, then showPaymenttypedata sets up the columns and the selection
 * listener before the first load. Insert, update and delete each call the data controller, then
 * refresh the table through showdataoftype and clear the fields through resetData. Selecting a row
 * copies its id and type into the fields, and updateData later reads that id. The filter field
 * narrows the shown rows through a filtered and sorted view that is rebuilt on each refresh.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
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
import javafx.scene.control.ButtonType;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.util.Callback;

import pojo.payment_type_Details;

public class PaymenttypeController implements Initializable {

    /**
     * Backing list that is reused on every refresh: it is cleared and refilled, and the filtered
     * view wraps it.
     */
    ObservableList<payment_type_Details> listoftypes = FXCollections.observableArrayList();

    /**
     * Data access object; for insert and update, a result of 2 is the only value that triggers the
     * success notification.
     */
    payment_type_Controller catController = new payment_type_Controller();
    /**
     * Kept so the next refresh can detach this listener before attaching one bound to the new
     * filtered list.
     */
    private ChangeListener<String> filterListener;
    @FXML
    private AnchorPane mainPane;
    @FXML
    private Pane rightPane;
    @FXML
    private JFXTextField filterField;
    @FXML
    private JFXTextField name;
    @FXML
    private JFXButton insertDatabutton;
    @FXML
    private JFXButton updateDatabutton;
    @FXML
    private JFXButton deleteDatabutton;
    @FXML
    private JFXButton resetButton;
    @FXML
    private TableView<payment_type_Details> mainTable;
    @FXML
    private TableColumn<payment_type_Details, String> colID;
    @FXML
    private TableColumn<payment_type_Details, String> colName;

    /**
     * Holds the selected row's id as text. The selection listener fills it, resetData clears it,
     * and updateData parses it.
     */
    @FXML
    private JFXTextField id;

    @Override
    public void initialize(URL url, ResourceBundle rb) {

        // Multiple selection lets deleteData remove several rows in one confirmation.
        mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // Registered on the root pane, so key presses from focused child controls reach it as they
        // bubble up.
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, (ev) -> {
            boolean fbut = false;
            // Enter fires insert unless the update, delete or reset button has focus, and Delete
            // always fires delete.
            if (ev.getCode() == KeyCode.ENTER && !updateDatabutton.isFocused() && !deleteDatabutton.isFocused() && !resetButton.isFocused()) {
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
            // fbut is local to this one event, so the Ctrl check below applies to the same key
            // press, making Ctrl+F jump to the filter field.
            if (ev.getCode() == KeyCode.F) {
                fbut = true;
            }
            if (fbut && ev.isControlDown()) {
                filterField.requestFocus();
            }
        });
        //Performing button actions...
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

        // Each button becomes the default button only while it has focus, so Enter can trigger the
        // focused one. This is why the Enter branch above skips insert when update, delete or
        // reset has focus.
        resetButton.defaultButtonProperty().bind(resetButton.focusedProperty());
        insertDatabutton.defaultButtonProperty().bind(insertDatabutton.focusedProperty());
        deleteDatabutton.defaultButtonProperty().bind(deleteDatabutton.focusedProperty());
        updateDatabutton.defaultButtonProperty().bind(updateDatabutton.focusedProperty());

        // Columns and the selection listener must be set up before rows are loaded.
        showPaymenttypedata();

    }

//METHOD TO INSERT THE DATA ENTERED BY THE USER INTO DATABASE
    private void insertData() {

        // This checks the untrimmed text, so a name of only spaces passes here. For example, "   "
        // trims to "", has length 0, and is rejected below with an error notification.
        if (!name.getText().isEmpty()) {
            String custName = name.getText().trim();
            System.err.println("String:" + custName + " Length:" + custName.length());
            if (custName.length() == 0) {
                MakeNotification notify = new MakeNotification("Payment Type Management", "Invalid Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                return;
            }
            // The untrimmed text is sent, so leading or trailing spaces are stored as typed.
            int result = catController.payment_type_insert(name.getText());
            // Any result other than 2 shows no message, but the table is still refreshed and the
            // fields cleared.
            if (result == 2) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Payment Type Management", "Record Inserted.", MainController.SUCCESS_IMAGE);
                notify2.showNotification();

            }
            showdataoftype();
            resetData();

        } else {
            //no data then show alert
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to insert");
            alert.setContentText("Please enter data in fields.");
            alert.showAndWait();
        }
    }

//METHOD TO RESET THE TEXTFIELDS    
    private void resetData() {
        id.setText("");
        name.setText("");

    }

    //METHOD TO DELETE THE DATA FROM TABLE
    private void deleteData() {

        // The index is -1 when no row is selected, which leads to the warning branch.
        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
        if (selectedIndex >= 0) {
            Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
            alert.setTitle("Payment Type");
            alert.setHeaderText("Are you sure to delete?");
            Optional<ButtonType> action = alert.showAndWait();
            if (action.get() == ButtonType.OK) {
                // One delete call is made per selected row, using that row's id. The success
                // notification does not depend on the results of these calls.
                ObservableList<payment_type_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
                if (!selectedList.isEmpty()) {
                    for (payment_type_Details category_Details : selectedList) {
                        catController.payment_type_Delete(category_Details.getId());
                    }
                }

                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Payment Type Management", "Record deleted.", MainController.SUCCESS_IMAGE);
                notify2.showNotification();
                // The table is reloaded so deleted rows disappear, and the stale id and name are
                // cleared.
                showdataoftype();
                resetData();
            }
        } else {
            //no selection then allert
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Type Selected");
            alert.setContentText("Please select a type in the table.");
            alert.showAndWait();
        }
    }

//METHOD TO UPDATE THE DATA IN DATABASE
    private void updateData() {
        // This uses the same two-step name check as insertData: the emptiness test runs first,
        // then the trimmed-length test.
        if (!name.getText().isEmpty()) {
            String custName = name.getText().trim();
            System.err.println("String:" + custName + " Length:" + custName.length());
            if (custName.length() == 0) {
                MakeNotification notify = new MakeNotification("Payment Type Management", "Invalid Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                return;
            }
            // The id field is filled only by selecting a row; if it is empty or not a number,
            // a message is shown and nothing is updated.
            int typeId;
            try {
                typeId = Integer.parseInt(id.getText());
            } catch (NumberFormatException e) {
                Alert alert = new Alert(Alert.AlertType.WARNING);
                alert.setTitle("No Selection");
                alert.setHeaderText("No Type Selected");
                alert.setContentText("Please select a type in the table.");
                alert.showAndWait();
                return;
            }
            // The record is chosen by the id copied from the selected row, and the name is sent
            // untrimmed.
            int result = catController.payment_type_Update(typeId, name.getText());
            if (result == 2) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Payment Type Management", "Record Updated.", MainController.SUCCESS_IMAGE);
                notify2.showNotification();
            }
            // The refresh and the field reset run whatever the update result was.
            showdataoftype();
            resetData();

        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to update");
            alert.setContentText("Please enter data in fields.");
            alert.showAndWait();
        }
    }

//METHOD TO SHOW DATA IN MAIN TABLE   
    private void showPaymenttypedata() {

        // The ID column shows the row's position in the table's current items, not the stored id.
        // The third row shown reads "3", even after sorting or filtering.
        colID.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<payment_type_Details, String>, ObservableValue<String>>() {
            @Override
            public ObservableValue<String> call(TableColumn.CellDataFeatures<payment_type_Details, String> p) {
                // row number, counted from 1
                return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue()) + 1 + "");
            }
        });
        // Sorting is disabled because the value is derived from position, so it would not follow
        // the data.
        colID.setSortable(false);
        // PropertyValueFactory looks up a typeProperty() or getType() accessor on
        // payment_type_Details by the name "type".
        colName.setCellValueFactory(new PropertyValueFactory<>("type"));

        mainTable.setVisible(true);
        // Selecting a row loads it into the fields for editing; with multiple selection, only the
        // focused selected item is copied.
        mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<payment_type_Details>() {
            @Override
            public void changed(ObservableValue<? extends payment_type_Details> observable, payment_type_Details oldValue, payment_type_Details newValue) {
                System.out.println(newValue);
                // The value is null when the selection is cleared, for example when the items are
                // replaced; the fields then keep their text.
                if (newValue != null) {
                    id.setText("" + newValue.getId());
                    name.setText(newValue.getType());
                }

            }
        });

        showdataoftype();
    }

    private void showdataoftype() {
        new order_type_Controller();
        ArrayList<payment_type_Details> categories = new ArrayList<payment_type_Details>();
        // The fetched list is copied into listoftypes, so the filtered view built below sees the
        // new rows.
        categories = catController.payment_type_Display();
        listoftypes.clear();
        listoftypes.addAll(categories);
        mainTable.setItems(listoftypes);

        // The predicate starts by accepting every row; the current filter text is applied below.
        FilteredList<payment_type_Details> filteredData = new FilteredList<>(listoftypes, p -> true);

        // Each call replaces the filter field's listener and builds a new filtered list, so
        // the typed filter only acts on the list created by the latest refresh.
        if (filterListener != null) {
            filterField.textProperty().removeListener(filterListener);
        }
        filterListener = (observable, oldValue, newValue) -> {
            filteredData.setPredicate(cat -> {
                // An empty filter shows all rows.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                // This is a case-insensitive substring match on the type; for example, "CA"
                // matches "Cash" and "Credit card".
                String lowerCaseFilter = newValue.toLowerCase();
                if (cat.getType().toLowerCase().contains(lowerCaseFilter)) {
                    return true;
                }
                return false;
            });
        };
        filterField.textProperty().addListener(filterListener);
        // Invoking the listener once applies any filter text typed before this refresh to the new
        // list.
        filterListener.changed(filterField.textProperty(), null, filterField.getText());
        SortedList<payment_type_Details> sortedData = new SortedList<>(filteredData);
        // Binding to the table's comparator makes clicks on a column header reorder this sorted
        // view.
        sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
        // The table shows the sorted, filtered view, while edits go through listoftypes underneath
        // it.
        mainTable.setItems(sortedData);
    }
}
