/*
 * Shows purchase records in two tables with three totals. One table lists today's purchases with
 * invoice and grand total; the other lists every purchase with amount, date and vendor. Labels
 * show today's, month and overall totals from Purchase_Controller. Each table's delete button asks
 * for confirmation, deletes the selected rows by id, then reloads both tables and the totals,
 * since a deleted purchase can appear in both lists and affects the totals.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTabPane;

import java.net.URL;
import java.util.ArrayList;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.util.Callback;

import pojo.Purchase_Details;

public class PurchaseTrackingController implements Initializable {
	Purchase_Controller purchaseControl = new Purchase_Controller();
  	/**
  	 * Each table stays bound to one of these lists; refreshes clear and refill them in place.
  	 */
  	ObservableList<Purchase_Details> allPurchaselist = FXCollections.observableArrayList();
  	ObservableList<Purchase_Details> todaysPurchaselist = FXCollections.observableArrayList();
  	/**
  	 * Last values read by fillLabels.
  	 */
  	double todaysTotal = 0,monthsTotal=0,totalofall=0;
	@FXML
    private JFXTabPane tabPane;
	/***************************************ACCOUNTS***************************************************************/
    @FXML
    private Tab accountTab;
    @FXML
    private Label todaysPurchaselabel;
    @FXML
    private Label monthPurchaselabel;
    @FXML
    private Label totalPurchaselabel;
    /*****************************************TAB *************/
    @FXML
    private TableView<Purchase_Details> mainTable;
    @FXML
    private TableColumn<Purchase_Details, String> colID;
    @FXML
    private TableColumn<Purchase_Details, String> colInvoice;
    @FXML
    private TableColumn<Purchase_Details, String> colAmount;
    @FXML
    private JFXButton deleteButton;
    @FXML
    private JFXButton updateButton;
    
    @FXML
    private TableView<Purchase_Details> mainTable2;

    @FXML
    private TableColumn<Purchase_Details, String> colID2;

    @FXML
    private TableColumn<Purchase_Details, String> colInvoice2;

    @FXML
    private TableColumn<Purchase_Details, String> colAmount2;

    @FXML
    private TableColumn<Purchase_Details, String> colDate2;

    @FXML
    private TableColumn<Purchase_Details, String> colVendor2;

    @FXML
    private JFXButton deleteButton2;

    @FXML
    private JFXButton updateButton2;
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// The tables load before the labels; each fetch also sets the column factories for its
		// table.
		fetchtodaysData();
		fetchallData();
		fillLabels();
		deleteButton.setOnAction(event->deleteData());
		deleteButton2.setOnAction(event->deleteDataforall());
	}
	private void deleteData() {
		// An index of -1 means no row is selected and leads to the warning below.
		int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();

        // Make sure something is selected.
        if (selectedIndex >= 0) {
            // Show confirmation alert.
            Alert alert = new Alert(AlertType.CONFIRMATION);
            alert.setTitle("Confirmation");
            alert.setHeaderText("Purchase Managament");
            alert.setContentText("Are you sure to delete?");

            Optional<ButtonType> action = alert.showAndWait();
            if (action.get() == ButtonType.OK) {
            	// Every item in the selection list is deleted, with one Purchase_Delete call per
            	// id.
            	ObservableList<Purchase_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
        		if(!selectedList.isEmpty()) {
        			for(Purchase_Details c:selectedList) {
        				purchaseControl.Purchase_Delete(c.getId());
        			}
        		}
        		// Both tables and all totals are reloaded, because a deleted purchase can appear
        		// in today's list as well as the full list.
        		fetchallData();
        		fetchtodaysData();
        		fillLabels();
            }

        } else {
            // Show Warning if Nothing is Selected.
            Alert alert = new Alert(AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Purchase Selected");
            alert.setContentText("Please select a Purchase in the table.");

            alert.showAndWait();
        }
		
	}
	private void deleteDataforall() {
		// Follows the same steps as deleteData, driven by the all-purchases table.
		int selectedIndex = mainTable2.getSelectionModel().getSelectedIndex();

        // Make sure something is selected.
        if (selectedIndex >= 0) {
            // Show confirmation alert.
            Alert alert = new Alert(AlertType.CONFIRMATION);
            alert.setTitle("Confirmation");
            alert.setHeaderText("Purchase Managament");
            alert.setContentText("Are you sure to delete?");

            Optional<ButtonType> action = alert.showAndWait();
            if (action.get() == ButtonType.OK) {
            	ObservableList<Purchase_Details> selectedList = mainTable2.getSelectionModel().getSelectedItems();
        		if(!selectedList.isEmpty()) {
        			for(Purchase_Details c:selectedList) {
        				purchaseControl.Purchase_Delete(c.getId());
        			}
        		}
        		fetchallData();
        		fetchtodaysData();
        		fillLabels();
            }

        } else {
            // Show Warning if Nothing is Selected.
            Alert alert = new Alert(AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Purchase Selected");
            alert.setContentText("Please select a Purchase in the table.");

            alert.showAndWait();
        }
		
	}
	private void fetchtodaysData() {
		// Row numbers come from the row's position in today's table plus one, so the first row
		// shows "1".
		colID.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<Purchase_Details, String>, ObservableValue<String>>() {
            @Override
            public ObservableValue<String> call(TableColumn.CellDataFeatures<Purchase_Details, String> cellData) {
                return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(cellData.getValue()) + 1 + ""); // getItems() is used to get List from TableView
            }
        });
		colInvoice.setCellValueFactory(new PropertyValueFactory<>("invoice_no"));
		// Today's table shows the grandTotal property, while the full table shows total_amount.
		colAmount.setCellValueFactory(new PropertyValueFactory<>("grandTotal"));

    	ArrayList<Purchase_Details> list = new ArrayList<>();
    	list = purchaseControl.Purchase_Displayfortodays();
    	// Cleared before refilling so that a reload after a delete does not keep removed rows.
    	todaysPurchaselist.clear();
    	todaysPurchaselist.addAll(list);
    	System.out.println("List:"+list);
    	mainTable.setItems(todaysPurchaselist);
	}
	private void fillLabels() {
		todaysTotal = purchaseControl.gettodaysTotal();
		monthsTotal = purchaseControl.getmonthssTotal();
		totalofall = purchaseControl.getTotal();
		
		// Concatenation with an empty string uses Double's text form, so 1250.5 shows as "1250.5"
		// and 100 as "100.0".
		todaysPurchaselabel.setText(""+todaysTotal);
		monthPurchaselabel.setText(""+monthsTotal);
		totalPurchaselabel.setText(""+totalofall);
	}
	/**
	 * Follows the same pattern as fetchtodaysData for the full list, with rows from
	 * Purchase_Displaywithvendor.
	 */
	private void fetchallData() {
		colID2.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<Purchase_Details, String>, ObservableValue<String>>() {
            @Override
            public ObservableValue<String> call(TableColumn.CellDataFeatures<Purchase_Details, String> cellData) {
                return new ReadOnlyObjectWrapper(mainTable2.getItems().indexOf(cellData.getValue()) + 1 + ""); // getItems() is used to get List from TableView
            }
        });
		colInvoice2.setCellValueFactory(new PropertyValueFactory<>("invoice_no"));
		colAmount2.setCellValueFactory(new PropertyValueFactory<>("total_amount"));
		colDate2.setCellValueFactory(new PropertyValueFactory<>("purchase_date"));
		colVendor2.setCellValueFactory(new PropertyValueFactory<>("vendor"));

    	ArrayList<Purchase_Details> list = new ArrayList<>();
    	list = purchaseControl.Purchase_Displaywithvendor();
    	allPurchaselist.clear();
    	allPurchaselist.addAll(list);
    	System.out.println("List:"+list);
    	mainTable2.setItems(allPurchaselist);
	}

}
