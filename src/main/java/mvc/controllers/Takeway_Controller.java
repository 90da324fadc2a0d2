/*
 * Shows take-away bill rows in a table of item name, quantity and amount, with the quantity column
 * editable in place. putinTakeawaytable binds the columns, then appends a product unless a row
 * with the same item name and category is already there. editcellforTakeaway writes a committed
 * quantity edit back to the selected row's object.
 */
package mvc.controllers;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;

import pojo.Item_Details;

public class Takeway_Controller implements Initializable{
    @FXML
    private TableView<Item_Details> takeawayTable;
    @FXML
    private TableColumn<Item_Details,String> billItemcol;
    @FXML
    private TableColumn<Item_Details,String> billQtycol;
    @FXML
    private TableColumn<Item_Details,String> billAmtcol;
    
    @Override
    public void initialize(URL location, ResourceBundle resources) {
    }
    /**
     * Takes the row from the table's current selection rather than from the edit event, and stores
     * the committed text as that object's quantity.
     */
    private void editcellforTakeaway( TableColumn.CellEditEvent<Item_Details, String> event) {
        Item_Details product = takeawayTable.getSelectionModel().getSelectedItem();
        product.setQuantity(event.getNewValue().toString());
    }
    /**
     * Binds the three columns by property name and makes quantity editable with a text-field cell
     * on every call, so this setup is repeated for each product; returns 0 whether the product is
     * added or rejected.
     */
    private int putinTakeawaytable(Item_Details product){
        billItemcol.setCellValueFactory(new PropertyValueFactory<>("item_name"));            
        billQtycol.setCellValueFactory(new PropertyValueFactory<>("quantity"));
        billAmtcol.setCellValueFactory(new PropertyValueFactory<>("amount")); 
        billQtycol.setEditable(true);
        billQtycol.setCellFactory(TextFieldTableCell.<Item_Details>forTableColumn());
        billQtycol.setOnEditCommit(event -> editcellforTakeaway(event));
            // The list is created empty on every call and holds only the new product; the duplicate
            // check below runs against the rows already in the table.
            ObservableList<Item_Details> list = FXCollections.observableArrayList();
            if (!takeawayTable.getItems().isEmpty()) {
                for (Item_Details p : takeawayTable.getItems()) {
                    // A row counts as a duplicate only when the item names are equal by equals and
                    // the categories match by ==; the first such row shows the warning and returns
                    // without adding anything.
                    if (p.getItem_name().equals(product.getItem_name())
                            && p.getCategory() == product.getCategory()) {
                        Alert alert = new Alert(Alert.AlertType.WARNING);
                        alert.setTitle("Item Exist in kot.");
                        alert.setHeaderText(" Item Exist");
                        alert.setContentText("Please select a different item.");
                        alert.showAndWait();
                        return 0;
                    }
                }
            }
            list.add(product);
            takeawayTable.getItems().addAll(list);
            return 0;
    }
}
