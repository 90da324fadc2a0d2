/*
 * Shows stored transfer records in a table and lets the user delete the selected ones. On
 * initialization the columns are bound to record properties, the rows are loaded from the transfer
 * model, and the delete button is given its handler. Deleting asks for confirmation first. It then
 * removes each selected record through the same model by its id and reloads the whole table, so
 * the view matches the stored data.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;

import java.net.URL;
import java.util.ArrayList;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

import mvc.models.transfer;

import pojo.transfer_Details;

public class TransferhistoryController implements Initializable {
	/**
	 * Single model instance used for both loading and deleting, so both act on the same data
	 * source.
	 */
	transfer dailyController=new transfer() ;
	/**
	 * Backing list handed to the table; each reload refills it in place rather than replacing it.
	 */
	ObservableList<transfer_Details> allData= FXCollections.observableArrayList();
	@FXML
	private TableView<transfer_Details> mainTable;
	@FXML
	private TableColumn<transfer_Details, String> date;
	@FXML
	private TableColumn<transfer_Details, String> amount;
	@FXML
	private TableColumn<transfer_Details, String> twokCol;
	@FXML
	private TableColumn<transfer_Details, String> fivehCol;
	@FXML
	private TableColumn<transfer_Details, String> twohCol;
	@FXML
	private TableColumn<transfer_Details, String> onehCol;
	@FXML
	private TableColumn<transfer_Details, String> fiftyCol;
	@FXML
	private TableColumn<transfer_Details, String> twentyCol;
	@FXML
	private TableColumn<transfer_Details, String> tenCol;
	@FXML
	private TableColumn<transfer_Details, String> tencCol;
	@FXML
	private TableColumn<transfer_Details, String> fivecCol;
	@FXML
	private TableColumn<transfer_Details, String> twocCol;
	@FXML
	private TableColumn<transfer_Details, String> onecCol;
	@FXML
	private TableColumn<transfer_Details, String> bankCol;
	@FXML
	private JFXButton updateButton;
	@FXML
	private JFXButton deleteButton;

	/**
	 * Called by the FXML loader after the annotated fields are injected; fills the table and
	 * attaches the delete handler.
	 */
	public void initialize(URL url, ResourceBundle rb) {
		fetchTabledata();
      deleteButton.setOnAction(e->deleteData());
		
	}

  private void fetchTabledata() 
   {
	   // Each factory reads the named property through the record's matching getter, so these
	   // strings must match the record's property names; a mismatch leaves that column's cells
	   // empty.
	   date.setCellValueFactory(new PropertyValueFactory<transfer_Details,String>("date"));
		amount.setCellValueFactory(new PropertyValueFactory<transfer_Details,String>("totalamount"));
    twokCol.setCellValueFactory(new PropertyValueFactory<transfer_Details,String>("twok"));
	fivehCol.setCellValueFactory(new PropertyValueFactory<transfer_Details,String>("fiveh"));
	twohCol.setCellValueFactory(new PropertyValueFactory<transfer_Details,String>("twoh"));
	onehCol.setCellValueFactory(new PropertyValueFactory<transfer_Details,String>("oneh"));
	fiftyCol.setCellValueFactory(new PropertyValueFactory<transfer_Details,String>("fifty"));
	twentyCol.setCellValueFactory(new PropertyValueFactory<transfer_Details,String>("twenty"));
	tenCol.setCellValueFactory(new PropertyValueFactory<transfer_Details,String>("ten"));
	fivecCol.setCellValueFactory(new PropertyValueFactory<transfer_Details,String>("fivecoin"));
	tencCol.setCellValueFactory(new PropertyValueFactory<transfer_Details,String>("tencoin"));
	twocCol.setCellValueFactory(new PropertyValueFactory<transfer_Details,String>("twocoin"));
	onecCol.setCellValueFactory(new PropertyValueFactory<transfer_Details,String>("onecoin"));
	bankCol.setCellValueFactory(new PropertyValueFactory<transfer_Details,String>("bankName"));
	// Clearing before adding makes every call a full reload, so calling this again after a delete
	// shows no stale or duplicated rows.
	ArrayList<transfer_Details> list= dailyController.Displayall();
	allData.clear();
	allData.addAll(list);
   mainTable.setItems(allData);   

  }
    private void deleteData()
   { int selectedIndex=mainTable.getSelectionModel().getSelectedIndex();
		if (selectedIndex >= 0) 
		{
			Alert alert= new Alert(Alert.AlertType.WARNING);
			alert.setTitle("Transfer History");
	        alert.setHeaderText("Are you sure to delete?");
	        // A warning alert carries only an OK button by default; adding Cancel gives the user a
	        // way to back out.
	        alert.getButtonTypes().add(ButtonType.CANCEL);
	        Optional<ButtonType> action=alert.showAndWait();
	        // Only OK proceeds; Cancel leaves the records untouched.
	        if(action.get()==ButtonType.OK)
	        {
	        	ObservableList<transfer_Details> selectedList=mainTable.getSelectionModel().getSelectedItems();
	        	if(!selectedList.isEmpty())
	        	{
	        		// Each selected record is deleted by its id, with one model call per row.
	        		for(transfer_Details d:selectedList)
	        		{	
	        			dailyController.Delete(d.getId());
	        		}
	        	}
	        	// Reloading from the model makes the removed rows disappear from the table.
	        	fetchTabledata();
	        }
		}
		else 
		{
			Alert alert= new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Selection");
	        alert.setHeaderText("No Data Selected");
	        alert.setContentText("Please select row in the table.");
	        alert.showAndWait();
		}
   } 
}
