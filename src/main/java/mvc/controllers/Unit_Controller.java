/*
 * Manages a list of units in a table backed by Unit_Controller_1: it loads, inserts, updates and
 * deletes rows and filters them by name. The table shows a sorted, filtered view over unitData.
 * Every change therefore reloads unitData with showTableData and then rebuilds that view with
 * searching, in that order. Selecting a row copies its id and name into the form fields, which
 * updateData later reads. Key presses on the pane trigger the same button actions.
 */
package mvc.controllers;

import Validation.Validation_2;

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

import pojo.Unit_Details;

public class Unit_Controller implements Initializable{
	/**
	 * Gateway to unit storage; every load, insert, update and delete goes through it.
	 */
	Unit_Controller_1 unitController=new Unit_Controller_1();
	/**
	 * Unfiltered rows from storage; the filtered and sorted views wrap this list.
	 */
	ObservableList<Unit_Details> unitData=FXCollections.observableArrayList();
	/**
	 * Result of the last name check; it is reset to false at the end of each insert or update so
	 * an earlier true can't carry over.
	 */
	boolean nameValidator=false;
	/**
	 * Kept so the next searching call can detach the listener tied to the previous filtered list.
	 */
	private ChangeListener<String> filterListener;
      
	@FXML
	private AnchorPane mainPane;
	@FXML
	private JFXTextField idFileld;
	@FXML
	private JFXTextField nameField;
	@FXML
	private TableView<Unit_Details> mainTable;
	@FXML
	private TableColumn<Unit_Details,String> unitId;
	@FXML
	private TableColumn<Unit_Details,String> unitName;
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

	public void initialize(URL location, ResourceBundle resources) 
      {
		// Enter, Delete and Escape act on key presses anywhere in the pane, and consuming them
		// stops further handling; Ctrl+F moves focus to the filter field.
		mainPane.addEventHandler(KeyEvent.KEY_PRESSED, (ev) -> {
			boolean fbut = false;
			if(ev.getCode() == KeyCode.ENTER) 
			{
				insertButton.fire();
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
			if (ev.getCode() == KeyCode.F) fbut = true;
			if (fbut && ev.isControlDown()) filterData.requestFocus();        	
		});
		showTableData();
		insertButton.setOnAction(e->insertData());
		resetButton.setOnAction(e->resetData());
		deleteButton.setOnAction(e->deleteData());
		updateButton.setOnAction(e->updateData());
		// Multiple selection lets deleteData remove several units at once.
		mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		// Each button is the default button only while it has focus.
		resetButton.defaultButtonProperty().bind(resetButton.focusedProperty());
		insertButton.defaultButtonProperty().bind(insertButton.focusedProperty());
		deleteButton.defaultButtonProperty().bind(deleteButton.focusedProperty());
		updateButton.defaultButtonProperty().bind(updateButton.focusedProperty());
		// A selected row fills the form; a null new value, as when the selection is cleared,
		// leaves the fields as they are.
		mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Unit_Details>() {
            @Override
            public void changed(ObservableValue<? extends Unit_Details> observable, Unit_Details oldValue, Unit_Details newValue) {
                System.out.println(newValue);
                if (newValue != null) {
                    showFieldsdata(newValue);
                }
            }
        });
		
         // Must run after showTableData so the filtered view wraps the freshly loaded list.
         searching();
      }
	private void showFieldsdata(Unit_Details newValue)
    { 
    	 // Concatenating with an empty string turns the numeric id into text for the field.
    	 idFileld.setText(""+newValue.getId());
	  	 nameField.setText(""+newValue.getUnit_name());
     }

	private void showTableData()
   {
		unitName.setCellValueFactory(new PropertyValueFactory<Unit_Details,String>("unit_name"));
		// Row number column: position of the item in the displayed list, starting at 1
		unitId.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<Unit_Details,String>,ObservableValue<String>>(){

			@Override
			public ObservableValue<String> call(TableColumn.CellDataFeatures<Unit_Details, String> p) {
				// indexOf searches the table's current items, which after searching is the sorted
				// and filtered view, so numbers follow what is shown: with a filter leaving three
				// rows, the second row shows 2.
				return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue())+1+"");
			}});

		// The number comes from position, so sorting by it is turned off.
		unitId.setSortable(false);
		// Clearing before adding makes each call a full reload.
		unitData.clear();

		ArrayList<Unit_Details> list=unitController.Unit_Display();
		unitData.addAll(list);

		// This shows the unfiltered list; callers follow with searching to restore filtering and
		// sorting.
		mainTable.setItems(unitData);            
			
}

	private void insertData()
    { 
    	// An empty name skips validation and storage and only shows a warning.
    	if(!nameField.getText().equals(""))
    	{
    		nameValidator=Validation_2.Name2(nameField.getText());
    		if(nameValidator==true)
    		{
    			int result=unitController.Unit_insert(nameField.getText());
    			// 2 is the success code returned by Unit_Controller_1; on a duplicate (4) that
    			// class shows its own notice, and other codes show nothing here.
    			if(result==2)
    			{
    				MakeNotification notify=new MakeNotification("Unit Management","Unit inserted successfully. ",new Image(getClass().getResourceAsStream("/application/images/tick.png")));
    				notify.showNotification();
    				// Reload, reapply the filter, then clear the form, in that order.
    				showTableData();
    				searching();
    				resetData();

    			}	
    		}
    		else if(nameValidator==false){
    			System.out.println("Invalid Name");
    			MakeNotification notify=new MakeNotification("Unit Management","Invalid Name. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
    	        notify.showNotification();
    		}

    	}
    	else
    	{
    		Alert alert= new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Data");
	        alert.setHeaderText("No Data to insert");
	        alert.setContentText("Please fill data.");
	        alert.showAndWait();

    	}	
    	nameValidator=false;

    }

	 private void deleteData()
    { 
    	// Any selected row lets the delete proceed, and every selected unit is deleted, not only
    	// the one at this index.
    	int selectedIndex=mainTable.getSelectionModel().getSelectedIndex();
		if (selectedIndex >= 0) 
		{
			            	ObservableList<Unit_Details> selectedList=mainTable.getSelectionModel().getSelectedItems();
			        	if(!selectedList.isEmpty())
			        	{
			        		for(Unit_Details unit_Details:selectedList)
			        		{	
			        			// Unit_Delete returns nothing, so the success notice below appears
			        			// whatever each deletion did.
			        			unitController.Unit_Delete(unit_Details.getId());
			        		}
			        	}
			        	MakeNotification notify=new MakeNotification("Unit Management","Unit deleted successfully. ",new Image(getClass().getResourceAsStream("/application/images/tick.png")));
			        	notify.showNotification();
						showTableData();
						searching();
						resetData();
		}
		else 
		{
			Alert alert= new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Selection");
	        alert.setHeaderText("No unit Selected");
	        alert.setContentText("Please select a unit in the table.");
	        alert.showAndWait();
		}

    }
    private void resetData()
    { 
    	idFileld.setText("");
    	nameField.setText("");

    }

	 private void updateData()
    { 

    	// The id field is filled by selecting a row, so an empty field means no unit was chosen;
    	// its text must be an integer for parseInt below.
    	if(!idFileld.getText().equals(""))
    	{
    		
    		nameValidator=Validation_2.Name2(nameField.getText());
    		if(nameValidator==true)
    		{
    			int result=unitController.Unit_Update(Integer.parseInt(idFileld.getText()),nameField.getText());
    			// Only code 2 refreshes the table and clears the form; a duplicate leaves the
    			// entered values in place.
    			if(result==2)
    			{
    				MakeNotification notify=new MakeNotification("Unit Management","Unit updated successfully. ",new Image(getClass().getResourceAsStream("/application/images/tick.png")));
    				notify.showNotification();
    		        showTableData();
    		        searching();
    		        resetData();
    			}
    		}
    		else if(nameValidator==false){
    			System.out.println("Invalid Name");
    			MakeNotification notify=new MakeNotification("Unit Management","Invalid Name. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
    	        notify.showNotification();
    		}

    	}
		else
    	{
	        Alert alert= new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Data");
	        alert.setHeaderText("No data to update");
	        alert.setContentText("Please select unit.");
	        alert.showAndWait();
    	}
    	nameValidator=false;
    }
	
	private void searching() 
	{
		// Each call replaces the previous filter-text listener and applies the current filter text
		// to the new list.
		FilteredList<Unit_Details> filteredData=new FilteredList<>(unitData, p->true);
		// Removing the old listener first stops earlier filtered lists from still reacting to
		// typing.
		if(filterListener!=null) filterData.textProperty().removeListener(filterListener);
		filterListener=(observable, oldValue, newValue)-> {
			filteredData.setPredicate(item-> {
				// An empty or null filter shows every row.
				if(newValue==null||newValue.isEmpty()) 
				{
					return true;
				}
				String lowerCaseFilter=newValue.toLowerCase();
				// Matching ignores case and accepts the filter anywhere in the name: the filter
				// "kg" matches "KG" and "pkg".
				if(item.getUnit_name().toLowerCase().contains(lowerCaseFilter)) 
				{
					return true;
				}
				return false;
				});
			};
			filterData.textProperty().addListener(filterListener);
			// Calling the listener once applies any text already in the filter field, so a reload
			// keeps the current filter.
			filterListener.changed(filterData.textProperty(), null, filterData.getText());
			SortedList<Unit_Details> sortedData=new SortedList<>(filteredData);
			// Binding to the table's comparator lets clicks on column headers sort this view.
			sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
			mainTable.setItems(sortedData);
		
		
	}
	
}
