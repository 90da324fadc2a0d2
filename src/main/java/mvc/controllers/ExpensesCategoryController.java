/*
 * Maintains expense categories: the table shows a list loaded from
 * tmbill_expensescategory_Controller, narrowed by a case-insensitive text filter, and buttons or
 * keys add, rename or delete entries. initialize wraps catList once in a FilteredList and a
 * SortedList and sets that view on the table. showTabledata only refills catList, so each reload
 * after an add, update or delete keeps the current filter and sort. Selecting a row copies its
 * name into the name field, which add and update then read.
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
import javafx.event.ActionEvent;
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

import pojo.tmbill_expensescategory_Details;

public class ExpensesCategoryController implements Initializable
{
    /**
     * Data access for categories; each change goes through it and is followed by a reload.
     */
    tmbill_expensescategory_Controller catController = new tmbill_expensescategory_Controller();
    /**
     * Source list under the filtered and sorted table view; showTabledata refills it in place.
     */
    ObservableList<tmbill_expensescategory_Details> catList = FXCollections.observableArrayList();
    @FXML
    private AnchorPane mainPane;
    @FXML
    private Pane rightPane;
    @FXML
    private JFXButton addButton;
    @FXML
    private JFXButton deleteButton;
    @FXML
    private JFXButton updateButton;
    @FXML
    private JFXTextField name;
    @FXML
    private TableView<tmbill_expensescategory_Details> mainTable;
    @FXML
    private TableColumn<tmbill_expensescategory_Details,String> coltableNumber;
    @FXML
    private TableColumn<tmbill_expensescategory_Details,String> categoryName;
    
    @FXML
    private JFXTextField filterField;
    /**
     * Inserts the trimmed text as a new category. An empty field shows a warning dialog. Text made
     * only of spaces, such as "   ", passes the first check but trims to length 0 and shows the
     * Invalid Name notification instead. "  Rent " is stored as "Rent".
     */
    @FXML
    void addCategorymethod(ActionEvent event)
    {
        if(!name.getText().equals(""))
        {
            String newName=name.getText().trim();
            if(newName.length() == 0)
            {
                MakeNotification notify = new MakeNotification("Expense Category", "Invalid Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }else{
                catController.tmbill_expensescategory_insert(newName);
                showTabledata();
                name.clear();
            }
        }else{
            Alert alert =new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to insert");
            alert.setContentText("Please enter data in fields.");
            alert.showAndWait();
        }
    }

    @FXML
    void deleteCategory(ActionEvent event)
    {
        // An index of -1 means no row is selected, which leads to the warning below.
        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
        if (selectedIndex >= 0)
        {
            Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
            alert.setTitle("Expense Category");
            alert.setHeaderText("Are you sure to delete?");
            alert.setContentText("Note:Bills related to this table will be deleted.(Software may misbehave)");                  
            Optional<ButtonType> action = alert.showAndWait();
            // Closing the dialog without a button yields Cancel, so nothing is deleted.
            if(action.get() == ButtonType.OK)
            {
                // Multiple selection is on, so every selected row is deleted, one controller call
                // per id.
                ObservableList<tmbill_expensescategory_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
                if(!selectedList.isEmpty())
                {
                    for(tmbill_expensescategory_Details category_Details : selectedList)
                    {
                        catController.tmbill_expensescategory_Delete(category_Details.getId());
                    }
                }
                // Reloading only after the loop keeps catList, and with it the selection being
                // iterated, unchanged while the deletes run.
                showTabledata();
            }
        }else{
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Category Selected");
            alert.setContentText("Please select a Category in the table.");
            alert.showAndWait();
        }
    }

    /**
     * Renames the selected category to the trimmed field text, using the same empty and blank
     * checks as add. With several rows selected, getSelectedItem gives the most recently selected
     * one. With no row selected, nothing changes and the text stays in the field.
     */
    @FXML
    void updateCategory(ActionEvent event)
    {
        if(!name.getText().isEmpty())
        {
            String newName=name.getText().trim();
            if(newName.length() == 0)
            {
                MakeNotification notify = new MakeNotification("Expense Category", "Invalid Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }else{
                tmbill_expensescategory_Details s = mainTable.getSelectionModel().getSelectedItem();
                if(s != null)
                {
                    catController.tmbill_expensescategory_Update(s.getId(),newName);
                    showTabledata();
                    name.clear();
                }
            }
        }else{
            Alert alert =new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to update");
            alert.setContentText("Please enter data in fields.");
            alert.showAndWait();
        }
    }

    @Override
    public void initialize(URL url, ResourceBundle rb)
    {
        // Loads first so that catList holds data before the filtered view is built on it.
        showTabledata();
        FilteredList<tmbill_expensescategory_Details> filteredData = new FilteredList<>(catList, p -> true);
        filterField.textProperty().addListener((observable, oldValue, newValue) -> {
            // Case-insensitive substring match: typing "REN" keeps "Rent", and an empty filter
            // shows all rows.
            filteredData.setPredicate(cat -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                return cat.getCategory().toLowerCase().contains(newValue.toLowerCase());
            });
        });
        SortedList<tmbill_expensescategory_Details> sortedData = new SortedList<>(filteredData);
        sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
        // Items are set only here; later reloads change catList, and the filter and sort views
        // pass the change through.
        mainTable.setItems(sortedData);
        mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // Shortcuts for the whole pane: Enter fires Add, Delete fires Delete, Escape closes the
        // window, and Ctrl+F focuses the filter. Enter is handled anywhere in the pane, so
        // pressing it with an empty name field brings up the No Data warning.
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {

            // fbut is local to each key event, so Ctrl+F works only as one press of F with Ctrl
            // held down.
            boolean fbut=false;
            if(ev.getCode() == KeyCode.ENTER)
            {
                addButton.fire();
                ev.consume();
            }
            if(ev.getCode() == KeyCode.DELETE)
            {
                deleteButton.fire();
                ev.consume();
            }
            if(ev.getCode() == KeyCode.ESCAPE)
            {
                Stage stage = (Stage) mainPane.getScene().getWindow();
                stage.close();
                ev.consume();
            }
            if(ev.getCode() == KeyCode.F)
            {
                fbut=true;
            }
            if(fbut && ev.isControlDown())
            {
               filterField.requestFocus();
            }
        });
        // Copying the selected name into the field lets an update start from the current text;
        // clearing the selection leaves the field as it is.
        mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<tmbill_expensescategory_Details>() {

            @Override
            public void changed(ObservableValue<? extends tmbill_expensescategory_Details> observable, tmbill_expensescategory_Details oldValue, tmbill_expensescategory_Details newValue)
            {
                System.out.println(newValue);
                if(newValue != null)
                {
                    name.setText(newValue.getCategory());
                }
            }
        });
    }

    private void showTabledata()
    {
        // Row numbers come from each item's position in the table's current items, which is the
        // filtered and sorted view, so they follow the visible order: the third visible row shows
        // "3" whatever its id.
        coltableNumber.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<tmbill_expensescategory_Details, String>, ObservableValue<String>>() {
            @Override
            public ObservableValue<String> call(TableColumn.CellDataFeatures<tmbill_expensescategory_Details, String> p) {
                return new ReadOnlyObjectWrapper((mainTable.getItems().indexOf(p.getValue()) + 1) + "");
            }
        });
        // Sorting by this column is turned off because its values come from row position.
        coltableNumber.setSortable(false);
        // PropertyValueFactory looks up getCategory, or a CategoryProperty method, on each item.
        categoryName.setCellValueFactory(new PropertyValueFactory<>("Category"));

        ArrayList<tmbill_expensescategory_Details> list = new ArrayList<>();
        list = catController.tmbill_expensescategory_Display();
        // Clearing before adding keeps repeated reloads from duplicating rows.
        catList.clear();
        catList.addAll(list);
    }
}
