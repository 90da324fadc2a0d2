/*
 * Lists purchased materials with their supplier, purchase date and expiry date. All purchases load
 * at start and whenever All is pressed. The 7, 15 and 30 buttons instead load what
 * Purchase_Displaybetween returns for that day count. Both paths refill the same list and set it
 * on the table.
 */
package mvc.controllers;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.util.Callback;

import pojo.Purchaseall_Details;

public class Expiry_Controller implements Initializable
{
    Purchase_Controller purchaseController = new Purchase_Controller();
    /**
     * Shared table list, cleared and refilled by each load.
     */
    ObservableList<Purchaseall_Details> list = FXCollections.observableArrayList();

    @FXML
    private TableView<Purchaseall_Details> mainTable;
    @FXML
    private TableColumn<Purchaseall_Details,String> id;
    @FXML
    private TableColumn<Purchaseall_Details,String> materialName;
    @FXML
    private TableColumn<Purchaseall_Details,String> materialSupplier;
    @FXML
    private TableColumn<Purchaseall_Details,String> purchaseDate;
    @FXML
    private TableColumn<Purchaseall_Details,String> expiryDate;
    @FXML
    private Button thirButton;
    @FXML
    private Button fifButton;
    @FXML
    private Button sevenButton;
    @FXML
    private Button allButton;


    @Override
    public void initialize(URL location, ResourceBundle resources)
    {
        showTabledata();

        // Each button passes its fixed day count, and All reloads the full list.
        sevenButton.setOnAction(e -> fetchddata(7));
        fifButton.setOnAction(e -> fetchddata(15));
        thirButton.setOnAction(e -> fetchddata(30));
        allButton.setOnAction(e -> showTabledata());
    }

    /**
     * Binds the columns and loads every purchase through Purchase_Displayall.
     */
    private void showTabledata()
    {
        id.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<Purchaseall_Details, String>, ObservableValue<String>>() {
            @Override
            public ObservableValue<String> call(TableColumn.CellDataFeatures<Purchaseall_Details, String> p) {
                // The row number is the item's position in the table items plus one, so the first
                // row shows "1"; sorting is turned off below because the number follows position.
                return new ReadOnlyObjectWrapper((mainTable.getItems().indexOf(p.getValue()) + 1) + "");
            }
        });
        id.setSortable(false);
        // These names must match properties or getters on Purchaseall_Details, for example
        // "expiry" to getExpiry.
        materialName.setCellValueFactory(new PropertyValueFactory<>("item_name"));
        materialSupplier.setCellValueFactory(new PropertyValueFactory<>("vendorName"));
        purchaseDate.setCellValueFactory(new PropertyValueFactory<>("purchase_date"));
        expiryDate.setCellValueFactory(new PropertyValueFactory<>("expiry"));

        ArrayList<Purchaseall_Details> purchasedItems = new ArrayList<>();
        purchasedItems = purchaseController.Purchase_Displayall();
        list.clear();
        list.addAll(purchasedItems);
        mainTable.setItems(list);
    }

    /**
     * Replaces the rows with the purchases Purchase_Displaybetween returns for i days, where i is
     * 7, 15 or 30 from the buttons. The column bindings set by showTabledata stay in place.
     */
    private void fetchddata(int i)
    {
        ArrayList<Purchaseall_Details> purchasedItems = new ArrayList<>();
        purchasedItems = purchaseController.Purchase_Displaybetween(i);
        list.clear();
        list.addAll(purchasedItems);
        mainTable.setItems(list);
    }
}
