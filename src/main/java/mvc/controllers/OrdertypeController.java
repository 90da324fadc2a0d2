/*
 * Runs a window for maintaining order types: a table lists every type from order_type_Controller,
 * and the id and name fields plus insert, update, delete and reset buttons change the stored rows.
 * Selecting a row copies its id and name into the fields, and update relies on that id. After each
 * successful change the table is reloaded and the fields are cleared. The filter field narrows the
 * table by type name, and clicking column headers sorts the filtered view without reordering the
 * backing list. Keyboard shortcuts on the whole pane mirror the buttons, Escape closes the window
 * and Ctrl+F focuses the filter.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.util.ArrayList;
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

import pojo.order_type_Details;

public class OrdertypeController implements Initializable {

    /**
     * Backing list that every reload clears and refills, so the same instance stays under the
     * filtered and sorted views.
     */
    ObservableList<order_type_Details> listoftypes = FXCollections.observableArrayList();
    /**
     * Shared controller for insert, update and delete; reloads create their own instance instead.
     */
    order_type_Controller catController = new order_type_Controller();
    /**
     * Kept so that each reload can detach the listener bound to the previous FilteredList before
     * attaching a new one.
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
    private TableView<order_type_Details> mainTable;
    @FXML
    private TableColumn<order_type_Details, String> colID;
    @FXML
    private TableColumn<order_type_Details, String> colName;
    @FXML
    private JFXTextField id;

    /**
     * Wires the shortcuts and buttons first, then sets up the columns and does the first load
     * through showOrdertypedata.
     */
    public void initialize(URL url, ResourceBundle rb) {

        // Multiple selection lets one delete remove several rows at once.
        mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // Shortcuts are handled on the whole pane, so Enter inserts (unless another action button
        // has focus) and Delete deletes whichever control has focus.
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {
            // True only for the F key of this event, so Ctrl+F moves focus to the filter while a
            // plain F does nothing here.
            boolean fbut = false;
            if (ev.getCode() == KeyCode.ENTER && !updateDatabutton.isFocused() && !deleteDatabutton.isFocused() && !resetButton.isFocused()) {
                insertDatabutton.fire();
                ev.consume();
            }
            if (ev.getCode() == KeyCode.DELETE) {
                deleteDatabutton.fire();
                ev.consume();
            }
            // Escape closes the stage that holds this pane.
            if (ev.getCode() == KeyCode.ESCAPE) {
                Stage stage = (Stage) mainPane.getScene().getWindow();
                stage.close();
                ev.consume();
            }
            if (ev.getCode() == KeyCode.F) {
                fbut = true;
            }
            if (fbut && ev.isControlDown()) {
                filterField.requestFocus();
            }
        });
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

        // Each button becomes the default button while it has focus, so Enter fires the focused
        // button; the pane handler skips insert in that case for the other three.
        resetButton.defaultButtonProperty().bind(resetButton.focusedProperty());
        insertDatabutton.defaultButtonProperty().bind(insertDatabutton.focusedProperty());
        deleteDatabutton.defaultButtonProperty().bind(deleteDatabutton.focusedProperty());
        updateDatabutton.defaultButtonProperty().bind(updateDatabutton.focusedProperty());

        showOrdertypedata();

    }

    /**
     * Requires non-blank name text, inserts it, then reloads the table and clears the fields.
     */
    private void insertData() {
        // This check sees the raw text; a name of only spaces passes here and is caught by the
        // trimmed length test below.
        if (!name.getText().isEmpty()) {
            String custName = name.getText().trim();
            System.err.println("String:" + custName + " Length:" + custName.length());
            if (custName.length() == 0) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Order Type Management", "Invalid Name.", MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            int result = catController.order_type_insert(name.getText());
            // Only a result of 2 shows the success message; any other result shows nothing, but
            // the table is still reloaded and the fields cleared.
            if (result == 2) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Order Type Management", "Record Inserted.", MainController.SUCCESS_IMAGE);
                notify2.showNotification();
            }
            showdataoftype();
            resetData();

        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to insert");
            alert.setContentText("Please enter data in fields.");
            alert.showAndWait();
        }
    }

    /**
     * Clearing the id means a later update needs a row to be selected again.
     */
    private void resetData() {
        id.setText("");
        name.setText("");
    }

    /**
     * Deletes every selected row by its id, then reloads the table and clears the fields.
     */
    private void deleteData() {
        // A negative index means nothing is selected, which leads to the warning dialog instead.
        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
        if (selectedIndex >= 0) {
            ObservableList<order_type_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
            if (!selectedList.isEmpty()) {
                for (order_type_Details category_Details : selectedList) {
                    catController.order_type_Delete(category_Details.getId());
                }
            }
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Order Type Management", "Record deleted.", MainController.SUCCESS_IMAGE);
            notify2.showNotification();
            // Reloading replaces the table contents, so the deleted rows disappear from the view.
            showdataoftype();
            resetData();
        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Type Selected");
            alert.setContentText("Please select a type in the table.");
            alert.showAndWait();
        }
    }

    /**
     * Renames the row whose id is in the id field. That field is filled only by selecting a row,
     * so an empty id is rejected before parsing.
     */
    private void updateData() {

        if (!name.getText().isEmpty()) {
            String custName = name.getText().trim();
            System.err.println("String:" + custName + " Length:" + custName.length());
            if (custName.length() == 0) {
                MakeNotification notify = new MakeNotification("Order Type Management", "Invalid Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                return;
            }

            // The id field is filled only by the selection listener, so an empty id means no row
            // was chosen.
            if (id.getText().isEmpty()) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Order Type Management", "Please select a type in the table.", MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            // The id text came from getId, so it parses back to the same integer; the name is
            // matched by that id.
            int result = catController.order_type_Update(Integer.parseInt(id.getText()), name.getText());
            if (result == 2) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Order Type Management", "Record Updated.", MainController.SUCCESS_IMAGE);
                notify2.showNotification();
            }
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

    /**
     * Sets up both columns and the selection listener once, then loads the data.
     */
    private void showOrdertypedata() {

        colID.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<order_type_Details, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(TableColumn.CellDataFeatures<order_type_Details, String> p) {
                // Row number: position of the item in the table, starting at 1
                return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue()) + 1 + "");
            }
        });

        // Values in this column are positions, not data, so sorting by it is turned off.
        colID.setSortable(false);

        // PropertyValueFactory resolves "type" to the item's getType getter or typeProperty
        // method.
        colName.setCellValueFactory(new PropertyValueFactory<>("type"));

        mainTable.setVisible(true);

        // Copies the newly selected row into the id and name fields for update.
        mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<order_type_Details>() {
            @Override
            public void changed(ObservableValue<? extends order_type_Details> observable, order_type_Details oldValue, order_type_Details newValue) {

                System.out.println(newValue);
                // The value is null when the selection is cleared, such as when the items are
                // replaced; the fields then keep their text.
                if (newValue != null) {
                    id.setText("" + newValue.getId());
                    name.setText(newValue.getType());

                }

            }
        });

        showdataoftype();

    }

    /**
     * Reloads all types, wraps them in a filtered and then a sorted view, and shows that view in
     * the table.
     */
    private void showdataoftype() {
        order_type_Controller controller = new order_type_Controller();
        ArrayList<order_type_Details> categories = new ArrayList<>();
        categories = controller.order_type_Display();
        // Clearing and refilling keeps the same list object, so views built on it keep working.
        listoftypes.clear();
        listoftypes.addAll(categories);
        // Overwritten at the end of this method by the sorted view.
        mainTable.setItems(listoftypes);

        // The filter listener from the previous reload is removed before a new one is added for
        // the new FilteredList.
        FilteredList<order_type_Details> filteredData = new FilteredList<>(listoftypes, p -> true);
        if (filterListener != null) {
            filterField.textProperty().removeListener(filterListener);
        }

        // Set the filter Predicate whenever the filter changes.
        filterListener = (observable, oldValue, newValue) -> {
            // Case-insensitive substring match on the type name; for example, the filter "AK"
            // keeps a type named "Take Away".
            filteredData.setPredicate(cat -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                String lowerCaseFilter = newValue.toLowerCase();

                if (cat.getType().toLowerCase().contains(lowerCaseFilter)) {
                    return true;
                }

                return false;
            });
        };
        filterField.textProperty().addListener(filterListener);
        // Apply the current filter text to the new view.
        filterListener.changed(filterField.textProperty(), null, filterField.getText());

        // The sorted view wraps the filtered one, so sorting applies only to rows that pass the
        // filter.
        SortedList<order_type_Details> sortedData = new SortedList<>(filteredData);

        // Binding to the table's comparator makes header clicks sort this view while listoftypes
        // keeps its loaded order.
        sortedData.comparatorProperty().bind(mainTable.comparatorProperty());

        // Add sorted (and filtered) data to the table.
        mainTable.setItems(sortedData);
    }

}
