/*
 * Drives a JavaFX recipe screen: it loads items and raw materials into two combo boxes, lists
 * recipe rows in a table, and sends insert, update and delete requests through
 * Recipe_Controller_1. Selecting a row copies its values into the form, and each write action then
 * reloads recipeData, rebuilds the filtered and sorted view through searching(), and clears the
 * form. showTableData() sets the table's items to recipeData, and searching() then replaces them
 * with a SortedList over a FilteredList of that same list, so searching() must follow every reload
 * for filtering and column sorting to apply. Keyboard shortcuts on the pane fire the same buttons.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXComboBox;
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
import javafx.scene.control.Button;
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

import pojo.Item_Details;
import pojo.Rawmaterial_Details;
import pojo.Recipe_Details;

public class Recipe_Controller implements Initializable{
    /**
     * Each helper is paired with the observable list its display method fills; these lists back
     * the two combo boxes and the table.
     */
    RawMaterial_Controller rawmController=new RawMaterial_Controller();
    ObservableList<Rawmaterial_Details> rawMaterials=FXCollections.observableArrayList(); 
    Item_Controller item=new Item_Controller();
    ObservableList<Item_Details> itemsData=FXCollections.observableArrayList();
    Recipe_Controller_1 recipeController=new Recipe_Controller_1();
    /**
     * recipeData is cleared and refilled in place, so a FilteredList built over it keeps seeing
     * the current rows.
     */
    ObservableList<Recipe_Details> recipeData=FXCollections.observableArrayList();
    @FXML
    private AnchorPane mainPane;
    @FXML
    private JFXTextField id;
    @FXML
    private JFXTextField qty;
    @FXML
    private JFXComboBox<Item_Details>itemNamecombo;
    @FXML
    private JFXComboBox<Rawmaterial_Details> materialName; 
    @FXML
    private TableView<Recipe_Details> mainTable;
    @FXML
    private TableColumn<Recipe_Details, String> recipeId;
    @FXML
    private TableColumn<Recipe_Details, String> recipeName;
    @FXML
    private TableColumn<Recipe_Details, String> rawmatName;
    @FXML
    private TableColumn<Recipe_Details, String> recipeQty;
    @FXML
    private TableColumn<Recipe_Details, String> unitCol;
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
    @FXML
    private JFXTextField unitField;
    /**
     * Kept so searching() can detach the previous listener before attaching a new one; without
     * this, each reload would add another listener to filterData tied to an older FilteredList.
     */
    private ChangeListener<String> filterListener;
    
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        
        // Added with addEventHandler, so it runs as the event bubbles up to the pane, and keys the
        // focused control consumes never reach it: Enter fires insert, Delete fires delete, Escape
        // closes the window, and Ctrl+F focuses the filter field.
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {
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
                Stage stage = (Stage) mainPane.getScene().getWindow();
                stage.close();
                ev.consume();
            }
            
            // fbut is local to one event, so the shortcut works only when F is pressed while
            // Control is already held.
            if (ev.getCode() == KeyCode.F) {
                fbut = true;
            }
            
            if (fbut && ev.isControlDown()) {
                filterData.requestFocus();
            }
        });
        
        // The lists load before any listener is attached, and searching() runs after
        // showTableData() so the table ends up showing the sorted, filtered view rather than
        // recipeData itself.
        initRawmaterials();
        initItems();
        showTableData();
        // Multiple selection lets deleteData() remove several rows at once, while the form follows
        // only the most recently selected row.
        mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        insertButton.setOnAction(e->insertData());
        resetButton.setOnAction(e->resetData());
        deleteButton.setOnAction(e->deleteData());
        updateButton.setOnAction(e->updateData());
        mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Recipe_Details>() {
            @Override
            public void changed(ObservableValue <? extends Recipe_Details> observable, Recipe_Details oldValue, Recipe_Details newValue) {
                System.out.println(newValue);
                // newValue is null when the selection is cleared, for example after a reload, so
                // the form is filled only for a real row.
                if(newValue != null)
                    showFieldsdata(newValue);
            }
        });
        searching();
        qty.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                
				// Whenever text is added, every non-digit character is removed, wherever it was
				// typed or pasted, so "12a" becomes "12". A decimal point is rejected, so only
				// whole numbers can be typed.
				if (newValue.intValue() > oldValue.intValue()) {
                    if (!qty.getText().matches("[0-9]*")) {
                         qty.setText(qty.getText().replaceAll("[^0-9]", ""));
                    }
                }
            }
        });
        // Picking a raw material copies its unit into unitField; clearing the selection leaves the
        // last unit text in place, since resetData() does not clear unitField.
        materialName.valueProperty().addListener(new ChangeListener<Rawmaterial_Details>() {
            @Override
            public void changed(ObservableValue<? extends Rawmaterial_Details> observable, Rawmaterial_Details oldValue, Rawmaterial_Details newValue) {
                if(newValue != null)
                    unitField.setText(newValue.getUnit());
            }
        });
        new AutoCompleteComboBoxListener<>(itemNamecombo);
    }
    
    /**
     * Refills rawMaterials in place rather than building a new list, so the combo keeps the same
     * backing list.
     */
    private void initRawmaterials(){
        ArrayList<Rawmaterial_Details> list = rawmController.RawMaterial_Display();
        rawMaterials.clear();
        rawMaterials.addAll(list);
        materialName.setItems(rawMaterials);
    }
    
    /**
     * Matches by name, not by id: the recipe's Recipe_name selects the item whose item_name is
     * equal, and its item_name selects the matching raw material. If several entries share a name,
     * the last one wins; if none matches, the previous selection stays.
     */
    private void showFieldsdata(Recipe_Details newValue) {
        id.setText(""+newValue.getId());
        // The stored qty is a whole number; it is shown without ".0", which the qty field refuses.
        qty.setText(""+(long) newValue.getQty());
        for(Item_Details rawMaterial : itemsData)
        {
            if(newValue.getRecipe_name().equals(rawMaterial.getItem_name())){
                itemNamecombo.getSelectionModel().select(rawMaterial);
            }
        }  
        for(Rawmaterial_Details rawMaterial : rawMaterials)
        {
            if(newValue.getItem_name().equals(rawMaterial.getItem_name())){
                materialName.getSelectionModel().select(rawMaterial); 
            }
        } 
    }

    private void searching() {
        // The predicate starts as accept-all; a fresh FilteredList is built on each call because
        // the sorted view over it is rebuilt and reinstalled.
        FilteredList<Recipe_Details> filteredData = new FilteredList<>(recipeData, p -> true);
        if (filterListener != null) {
            filterData.textProperty().removeListener(filterListener);
        }
        filterListener = (observable, oldValue, newValue) -> {
            // A row is kept when the lower-cased filter text occurs in its raw material name or
            // its recipe name; for example, the filter "Sug" keeps a row whose item_name is
            // "Sugar". Empty or null text keeps every row.
            filteredData.setPredicate(item -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                if (item.getItem_name().toLowerCase().contains(lowerCaseFilter)) {
                    return true; 
                } else if (item.getRecipe_name().toLowerCase().contains(lowerCaseFilter)) {
                    return true; 
                }
                return false; 
            });
        };
        filterData.textProperty().addListener(filterListener);
        // Calling the listener directly applies the current filter text at once, so text typed
        // before a reload keeps filtering the reloaded rows.
        filterListener.changed(filterData.textProperty(), null, filterData.getText());
        SortedList<Recipe_Details> sortedData = new SortedList<>(filteredData);
        // Binding to the table's comparator lets header clicks sort the view without reordering
        // recipeData.
        sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
        mainTable.setItems(sortedData);
    }
    
    private void insertData(){
        // qty, a raw material and an item must all be set; otherwise a warning dialog is shown and
        // nothing is written.
        if(!(qty.getText().equals("")) && materialName.getSelectionModel().getSelectedItem()!=null && itemNamecombo.getSelectionModel().getSelectedItem()!=null){
           // The editor text is matched case-insensitively against itemsData and the matching item
           // is selected; typing "cake", for example, selects an item named "Cake". With no match,
           // the earlier selection is used.
           String itemName = itemNamecombo.getEditor().getText();
           for(Item_Details i:itemsData){
               if(i.getItem_name().toLowerCase().equals(itemName.toLowerCase())){
                   itemNamecombo.getSelectionModel().select(i);
               }
           }    
            // The item's code is sent as the recipe id and the raw material's item id as the
            // material. qty holds digits only, so for example "250" parses to 250.0.
            recipeController.Recipe_insert(itemNamecombo.getSelectionModel().getSelectedItem().getCode(),materialName.getSelectionModel().getSelectedItem().getItem_id(), Double.parseDouble(qty.getText()));
            MakeNotification notify=new MakeNotification("Recipe Management", "Recipe inserted successfully. ", new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
            notify.showNotification();
            // The table is reloaded and the filter rebuilt with the text still typed in the field.
            showTableData();
            searching();
            resetData(); 
        }
        
        else
        {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No Data to insert");
            alert.setContentText("Please fill data.");
            alert.showAndWait();
        }
    }
    
    private void resetData(){
        id.setText("");
        qty.clear();
        materialName.getSelectionModel().clearSelection();
        itemNamecombo.getSelectionModel().clearSelection();
    }
    
    private void deleteData(){
        // getSelectedIndex() is -1 when no row is selected, which leads to the warning branch.
        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
        if(selectedIndex >= 0) {
            
            ObservableList<Recipe_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
            if(!selectedList.isEmpty()){
                // Each selected row's database id is deleted in turn; the table is reloaded only
                // after the loop finishes.
                for(Recipe_Details recipe_Details : selectedList){
                    recipeController.Recipe_Delete(recipe_Details.getId());
                }
            }
            MakeNotification notify = new MakeNotification("Recipe Management", "Recipe deleted successfully. ", new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
            notify.showNotification();
            showTableData();
            searching();
            resetData(); 
        } else {
            // Nothing selected.
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Recipe Selected");
            alert.setContentText("Please select a item in the table.");
            alert.showAndWait();
        }
    }
    
    private void updateData(){
        // Update also needs id, which only showFieldsdata() fills from a selected row, so a row
        // must be picked before updating.
        if(!(id.getText().equals("")) && !(qty.getText().equals("")) && itemNamecombo.getSelectionModel().getSelectedItem()!=null && materialName.getSelectionModel().getSelectedItem()!=null){
           String itemName = itemNamecombo.getEditor().getText();
           for(Item_Details i:itemsData){
               if(i.getItem_name().toLowerCase().equals(itemName.toLowerCase())){
                   itemNamecombo.getSelectionModel().select(i);
               }
           }
            // id holds the text of getId(), so parseInt reads it back; the item code, material id
            // and qty are taken as in insertData().
            recipeController.Recipe_Update(Integer.parseInt(id.getText()),itemNamecombo.getSelectionModel().getSelectedItem().getCode(),materialName.getSelectionModel().getSelectedItem().getItem_id(), Double.parseDouble(qty.getText()));
            MakeNotification notify=new MakeNotification("Recipe Management", "Recipe updated successfully. ", new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
            notify.showNotification();
            showTableData();
            searching();
            resetData(); 
        }
        
        else
        {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to update");
            alert.setContentText("Please fill data.");
            alert.showAndWait();
        }
    }
    
    /**
     * Runs at start and after each write: it reassigns the cell value factories, refills
     * recipeData from Recipe_Display() and shows recipeData directly, which searching() then
     * replaces with the filtered view.
     */
    private void showTableData(){
            // PropertyValueFactory finds values by property name; "qty", for example, reads a
            // qtyProperty() method or else getQty().
            recipeName.setCellValueFactory(new PropertyValueFactory("Recipe_name"));
            rawmatName.setCellValueFactory(new PropertyValueFactory("item_name"));
            recipeQty.setCellValueFactory(new PropertyValueFactory("qty"));
            unitCol.setCellValueFactory(new PropertyValueFactory("unit"));
            // Row number column: position of the row in the displayed table.
            recipeId.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<Recipe_Details, String>, ObservableValue<String>>() {
                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<Recipe_Details, String> cellData) {
                    // indexOf over the rows currently shown gives a 1-based number, so the third
                    // visible row shows "3"; because the number depends on position, the column is
                    // made unsortable below.
                    return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(cellData.getValue())+1+"");
                }
            });

            recipeId.setSortable(false);
            recipeData.clear();
            ArrayList<Recipe_Details> list=recipeController.Recipe_Display();
            System.out.println("List:"+list);
            recipeData.addAll(list); 
            mainTable.setItems(recipeData);
    }
    
    /**
     * Adds to itemsData without clearing it first; initialize() is its only caller here.
     */
    private void initItems(){
        ArrayList<Item_Details> list=item.Item_Display();
        itemsData.addAll(list);
        itemNamecombo.setItems(itemsData);
    }
}
