/*
 * Drives the item management screen. initialize fills the category and subcategory combos, loads
 * all items into itemsData and wires the buttons, keyboard shortcuts, row selection and filter
 * field. The table shows a SortedList wrapped around a FilteredList wrapped around itemsData, so
 * itemsData is the single backing list. Insert, update and delete go through the shared
 * Item_Controller and then call showTableData. That method clears and refills itemsData from the
 * database, and the filter and sort chain picks up the new rows without being rebuilt. Selecting a
 * row copies its values into the form fields that update and insert later read.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXTextField;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

import pojo.Category_Details;
import pojo.Item_Details;
import pojo.SubCategory_Details;

public class ItemsMgmt_Controller implements Initializable {
    Item_Controller item = new Item_Controller();
    /**
     * Backing list for the table; showTableData clears and refills it in place so the filtered and
     * sorted views built on it stay valid.
     */
    ObservableList<Item_Details> itemsData = FXCollections.observableArrayList();
    Category_Controller catController = new Category_Controller();
    SubCategory_Controller subController = new SubCategory_Controller();
    ObservableList<Category_Details> catData = FXCollections.observableArrayList();
    ObservableList<SubCategory_Details> subcatData = FXCollections.observableArrayList();

    @FXML
    private AnchorPane mainPane;
    @FXML
    private Pane leftPane;
    @FXML
    private JFXTextField code;
    @FXML
    private JFXCheckBox activeCheck;
    @FXML
    private JFXTextField name;
    @FXML
    private JFXTextField shortName;
    @FXML
    private JFXTextField category;
    @FXML
    private JFXTextField subCategory;
    @FXML
    private JFXTextField price;
    @FXML
    private TableView<Item_Details> mainTable;
    @FXML
    private TableColumn<Item_Details, String> itemCode;
    @FXML
    private TableColumn<Item_Details, String> itemName;
    @FXML
    private TableColumn<Item_Details, String> itemShortname;
    @FXML
    private TableColumn<Item_Details, String> itemCategory;
    @FXML
    private TableColumn<Item_Details, String> itemsubCategory;
    @FXML
    private TableColumn<Item_Details, String> itemPrice;
    @FXML
    private TableColumn<Item_Details, String> itemisActive;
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
    private JFXComboBox<Category_Details> catCombo;
    @FXML
    private JFXComboBox<SubCategory_Details> subcatCombo;

    @Override
    public void initialize(URL url, ResourceBundle resourceBundle) {

        // The handler is registered on the pane for key presses. Enter fires insert, Delete fires
        // delete and Escape closes the window, each consuming the event. Ctrl+F moves focus to the
        // filter field. Because firing a button runs its action handler, Enter and Delete behave
        // exactly like clicking those buttons.
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {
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
                // The window is reached through the pane's scene, so this only works once the pane
                // is attached to a shown stage.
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

        catData.addAll(catController.Category_Display());
        subcatData.addAll(subController.SubCategory_Display());
        catCombo.setItems(catData);
        subcatCombo.setItems(subcatData);
        // showTableData runs before the filter and sort chain is built, so the first rows are
        // already in itemsData when the FilteredList wraps it.
        showTableData();
        insertDatabutton.setOnAction(e -> insertData());
        resetButton.setOnAction(e -> resetData());
        deleteDatabutton.setOnAction(e -> deleteData());
        updateDatabutton.setOnAction(e -> updateData());

        // Selection becomes null when the table's items change or the selection is cleared; that
        // case is skipped so the form keeps its current values.
        mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Item_Details>() {
            @Override
            public void changed(ObservableValue<? extends Item_Details> observable, Item_Details oldValue, Item_Details newValue) {
                System.out.println(newValue);
                if (newValue != null) {
                    showFieldsdata(newValue);
                }
            }
        });

        // The initial predicate accepts every row, so the full list shows until text is typed.
        FilteredList<Item_Details> filteredData = new FilteredList<>(itemsData, p -> true);
        filterField.textProperty().addListener((observable, oldValue, newValue) -> {
            // A fresh predicate is installed on every text change. It does a case-insensitive
            // substring match on item name, then short name; for example "pan" matches an item
            // named "Paneer Tikka".
            filteredData.setPredicate(item -> {
                // If filter text is empty, display all items.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                // Compare item name and short name of every item with the filter text.
                String lowerCaseFilter = newValue.toLowerCase();


                if (item.getItem_name().toLowerCase().contains(lowerCaseFilter)) {
                    return true; // Filter matches item name.
                } else if (item.getShort_name().toLowerCase().contains(lowerCaseFilter)) {
                    return true;
                }
                else {
                    return false; // Does not match.
                }

            });
        });

        SortedList<Item_Details> sortedData = new SortedList<>(filteredData);
        // Binding to the table's comparator makes header clicks sort the filtered view rather than
        // the backing list.
        sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
        mainTable.setItems(sortedData);

    }

    /**
     * Only the code field is required. Category, subcategory and price must be whole numbers,
     * because Integer.parseInt throws NumberFormatException on text such as "12.5" or an empty
     * field and the exception is not caught here. The checkbox is stored as 1 for selected and 0
     * otherwise.
     */
    private void updateData() {
        if (!(code.getText().equals(""))) {
            int flag = 0;
            if (activeCheck.isSelected()) {
                flag = 1;
            }
            item.Item_Update(Integer.parseInt(code.getText()), name.getText(), shortName.getText(), Integer.parseInt(category.getText()), Integer.parseInt(subCategory.getText()), Integer.parseInt(price.getText()), flag);
            MakeNotification notify = new MakeNotification("Item Management", "Data Updated Successfully. ", tickImage());
            notify.showNotification();
            showTableData();
        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No Data to insert");
            alert.setContentText("Please fill data.");
            alert.showAndWait();
        }

    }

    private void showTableData() {
        // PropertyValueFactory finds each value by name on Item_Details through its property or
        // getter, so "item_name" reads getItem_name. These strings must match the Item_Details
        // accessors.
        itemCode.setCellValueFactory(new PropertyValueFactory<Item_Details, String>("code"));
        itemName.setCellValueFactory(new PropertyValueFactory<Item_Details, String>("item_name"));
        itemShortname.setCellValueFactory(new PropertyValueFactory<Item_Details, String>("short_name"));
        itemCategory.setCellValueFactory(new PropertyValueFactory<Item_Details, String>("category"));
        itemsubCategory.setCellValueFactory(new PropertyValueFactory<Item_Details, String>("sub_category"));
        itemPrice.setCellValueFactory(new PropertyValueFactory<Item_Details, String>("price"));
        itemisActive.setCellValueFactory(new PropertyValueFactory<Item_Details, String>("is_active"));
        // Clearing before adding keeps rows from being duplicated on each refresh after insert,
        // update or delete.
        itemsData.clear();
        Item_Controller controller = new Item_Controller();
        ArrayList<Item_Details> list = controller.Item_Display();
        System.out.println(list);
        itemsData.addAll(list);

    }

    /**
     * The code of the selected row is what gets deleted, whatever the code field holds.
     */
    private void deleteData() {
        // The index refers to the sorted and filtered view the user sees, so the row is read from
        // mainTable.getItems() rather than from itemsData.
        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
        if (selectedIndex >= 0) {
            int selectedCode = mainTable.getItems().get(selectedIndex).getCode();
            item.Item_Delete(selectedCode);
            // The table may show a read-only sorted view, so remove from the backing list
            itemsData.remove(mainTable.getItems().get(selectedIndex));
            MakeNotification notify = new MakeNotification("Item Management", "Item deleted successfully. ", tickImage());
            notify.showNotification();
            // showTableData reloads from the database afterwards, so the table reflects what was
            // stored. resetData then clears the form and shows its own notification as well.
            showTableData();
            resetData();

        } else {
            // No row selected
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Customer Selected");
            alert.setContentText("Please select a customer in the table.");
            alert.showAndWait();
        }
    }

    /**
     * Clears every form field and unticks the active box. It is called both from the reset button
     * and after a delete.
     */
    private void resetData() {
        code.setText("");
        name.setText("");
        category.setText("");
        subCategory.setText("");
        shortName.setText("");
        price.setText("");
        activeCheck.setSelected(false);
        MakeNotification notify = new MakeNotification("Item Management", "Data Reseted. ", tickImage());
        notify.showNotification();

    }

    /**
     * All five text fields must be non-empty; the code field is not read because Item_insert takes
     * no code. Text made only of spaces passes the empty check and then fails in Integer.parseInt.
     */
    private void insertData() {
        int flag = 0;
        if (activeCheck.isSelected()) {
            flag = 1;
        }
        if (!name.getText().equals("") && !shortName.getText().equals("") && !category.getText().equals("") && !subCategory.getText().equals("") && !price.getText().equals("")) {
            item.Item_insert(name.getText(), shortName.getText(), Integer.parseInt(category.getText()), Integer.parseInt(subCategory.getText()), Integer.parseInt(price.getText()), flag);
            MakeNotification notify = new MakeNotification("Item Management", "Item inserted successfully. ", tickImage());
            notify.showNotification();
            showTableData();
        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No Data to insert");
            alert.setContentText("Please fill data.");
            alert.showAndWait();
        }
    }

    /**
     * Integer values are turned into text by concatenating them with "". Any is_active value other
     * than 1 unticks the checkbox.
     */
    private void showFieldsdata(Item_Details item) {

        code.setText("" + item.getCode());
        name.setText(item.getItem_name());
        category.setText("" + item.getCategory());
        subCategory.setText("" + item.getSub_category());
        shortName.setText(item.getShort_name());
        price.setText("" + item.getPrice());
        int flag = item.getIs_active();
        if (flag == 1) {
            activeCheck.setSelected(true);
        } else {
            activeCheck.setSelected(false);
        }

    }

    /**
     * The image is loaded from the classpath on each call. Try-with-resources closes the stream
     * once the Image has been built, and an IOException from closing it is rethrown unchecked.
     */
    private Image tickImage() {
        try (InputStream in = getClass().getResourceAsStream("/application/images/tick.png")) {
            return new Image(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }


}
