/*
 * Backs a printer settings window with two parts. The upper panel edits two fixed stored printer
 * rows: currentPrinters loads row id 1 into kotCurrent, and row id 2 into billCurrent, the status
 * checkbox and the print counter; setPrinter writes the chosen printers back and then reloads. The
 * lower part is a table of per-category printer rows with a form: selecting a row copies it into
 * the form, and add, update and delete call the tmbin_printer model and then reload the table
 * through showTabledata. Printer names are read once in initialize and shared by three combo
 * boxes.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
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
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.util.Callback;

import mvc.models.Category;
import mvc.models.settings;
import mvc.models.tmbin_printer;

import pojo.Category_Details;
import pojo.tmbin_printer_Details;

public class PrinterManagementController implements Initializable{
	/**
	 * Source of the print service names that initialize puts into the printer combo boxes.
	 */
	PrintUtility printutil = new PrintUtility();
    /**
     * Only used to read the stored rows for currentPrinters; the write paths create their own
     * tmbin_printer instances.
     */
    tmbin_printer_Controller controller = new tmbin_printer_Controller();
	@FXML
    private JFXButton submitButton;
	@FXML
    private JFXButton cancelButton;
	@FXML
    private Label kotCurrent;
    @FXML
    private Label billCurrent;
    @FXML
    private JFXCheckBox printStat;
    @FXML
    private JFXCheckBox a4printstat;
    @FXML
    private JFXComboBox<String> kotCombo;
    @FXML
    private JFXComboBox<String> billCombo;
    @FXML
    private ImageView minusImage;
    @FXML
    private ImageView plusImage;
    @FXML
    private Label totalPrints;
    
    /**
     * One list instance is handed to kotCombo, billCombo and printersCombo, so all three show the
     * same names; setPrinter checks whether it is empty to skip saving when no print service was
     * found.
     */
    ObservableList<String> listofPrinters = FXCollections.observableArrayList();
    /**
     * Rows from the last currentPrinters call.
     */
    ArrayList<tmbin_printer_Details> currentPrinters;
    
    settings settingController; 
    
    private @FXML TableView<tmbin_printer_Details> mainTable; 
    private @FXML TableColumn<tmbin_printer_Details,String> categoryCol; 
    private @FXML TableColumn<tmbin_printer_Details,String> srCol; 
    private @FXML TableColumn<tmbin_printer_Details,String> printerTypecol; 
    private @FXML TableColumn<tmbin_printer_Details, String> printernameCol;
    private @FXML TableColumn<tmbin_printer_Details, String> isactiveCol;
    private @FXML TableColumn<tmbin_printer_Details, String> noofprintsCol;
    @FXML
    private JFXComboBox<Category_Details> categoryCombo;
    @FXML
    private JFXComboBox<String> printertypesCombo;
    @FXML
    private JFXComboBox<String> printersCombo;
    
    @FXML
    private JFXCheckBox isactiveCheck;

    @FXML
    private JFXTextField noofprintsField;

    @FXML
    private JFXButton addButton;

    @FXML
    private JFXButton updateButton;

    @FXML
    private JFXButton deleteButton;

    @FXML
    private JFXButton resetButton;
    
    /**
     * Closes the window that holds the cancel button; anything not submitted is discarded.
     */
    @FXML
    void exitMethod(ActionEvent event) {
    	Stage stage = (Stage) cancelButton.getScene().getWindow();
		stage.close();
    }

    @FXML
    void increaseMethod(MouseEvent event) {
    	// The label holds an integer here because currentPrinters fills it from the stored count
    	// and these two handlers only write integers; for example "3" becomes "4".
    	int number = Integer.parseInt(totalPrints.getText());
    	number++;
    	totalPrints.setText(String.valueOf(number));
    }

    @FXML
    void decreaseMethod(MouseEvent event) {
    	int number = Integer.parseInt(totalPrints.getText());
    	// Keeps the count at 1 or more: "2" becomes "1", while "1" stays unchanged.
    	if(number<=1) {
    		return;
    	}else {
    		number--;
    		totalPrints.setText(String.valueOf(number));
    	}
    	
    }
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		settingController = new settings();
		submitButton.setOnAction(event->setPrinter());
		// Print services are queried once; when none are found the three printer combos get no
		// items and setPrinter saves nothing.
		ArrayList<String> printers =  printutil.getPrinterServiceNameList();
		if(printers!=null && !printers.isEmpty()) {
			listofPrinters.addAll(printers);
			kotCombo.setItems(listofPrinters);
			billCombo.setItems(listofPrinters);
			printersCombo.setItems(listofPrinters);
		}
		// Loads the fixed KOT and bill rows into the upper panel before the lower table is built.
		currentPrinters();
		//Category combo box filled 
		fetchCategory();
		
		//Printer type combo filled 
		ObservableList<String> printerTypeslist = FXCollections.observableArrayList();
		// These four strings must match the switch cases in insertData and updateData, which turn
		// them into type numbers 1 to 4.
		printerTypeslist.add("KOT");
		printerTypeslist.add("Bill");
		printerTypeslist.add("Report");
		printerTypeslist.add("Other");
		printertypesCombo.setItems(printerTypeslist);
		
		// The columns get their factories before showTabledata puts rows in the table.
		initTable();
		addButton.setOnAction(event->insertData());
		resetButton.setOnAction(event->resetData());
		deleteButton.setOnAction(event->deleteData());
		updateButton.setOnAction(event->updateData());
		showTabledata();
		// This second selection listener runs in addition to the one added in initTable; it copies
		// every column of the chosen row into the form.
		mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<tmbin_printer_Details>() {

			@Override
			public void changed(ObservableValue<? extends tmbin_printer_Details> observable,
					tmbin_printer_Details oldValue, tmbin_printer_Details newValue) {
				showFiledsdata(newValue);
			}
		});
	}
	
	 /**
	  * Category is matched by name because the combo holds Category_Details objects, not strings;
	  * type and printer are selected by string, and an isActivate of 1 ticks the checkbox while
	  * any other value clears it. A null row, as sent when the selection is cleared, leaves the
	  * form unchanged.
	  */
	 private void showFiledsdata(tmbin_printer_Details newValue) {
		 if(newValue!=null) {
			 for(Category_Details ca:categoryCombo.getItems()) {
				 if(ca.getCategoryName().equals(newValue.getCategoryName())) {
					 categoryCombo.getSelectionModel().select(ca);
				 }
			 }
			 printertypesCombo.getSelectionModel().select(newValue.getTypeName());
			 printersCombo.getSelectionModel().select(newValue.getPrinterName());
			 if(newValue.getIsActivate()==1) {
				 isactiveCheck.setSelected(true);
			 }else {
				 isactiveCheck.setSelected(false);
			 }
			 noofprintsField.setText(""+newValue.getNoOfPrints());
		 }
	}
	/**
	 * Saves the upper panel: the two chosen printers go to rows 1 and 2, both with the same active
	 * flag and the print count from the counter label.
	 */
	private void setPrinter() {
		int kotStatus=0,billStatus=0,stat=0,noofp=0;
		noofp = Integer.parseInt(totalPrints.getText());
		if(printStat.isSelected()) {
			stat=1;
		}
		if(!listofPrinters.isEmpty()) {
			String kotPrinter = kotCombo.getSelectionModel().getSelectedItem();
			String billPrinter = billCombo.getSelectionModel().getSelectedItem();
			// Both printers are required; if either is missing the statuses stay 0, so only the
			// error message can appear.
			if(kotPrinter!=null && billPrinter!=null) {
				tmbin_printer printerControl = new tmbin_printer();
				kotStatus = printerControl.Update(1, kotPrinter,stat,noofp);
				billStatus = printerControl.Update(2, billPrinter, stat,noofp);
			}else {
				MakeNotification notify = new MakeNotification("Printer Management", "Both Fields are necessary. ",new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}
			// Success is reported only when both updates return 2.
			if(kotStatus==2 && billStatus==2) {
				MakeNotification notify = new MakeNotification("Printer Management", "Data updated successfully. ",new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
				notify.showNotification();
			}
		}
		// Runs even when nothing was saved, so the labels, checkbox and counter end up showing the
		// stored values.
		currentPrinters();
		
	}
	private void currentPrinters() {
		// Rows other than id 1 and 2 are ignored.
		currentPrinters = controller.tmbin_printer_Display();
		for(tmbin_printer_Details printer:currentPrinters) {
			if(printer.getId()==1) {
				kotCurrent.setText(printer.getPrinterName());
			}
			// Row 2 also supplies the active flag and print count that setPrinter writes to both
			// rows.
			if(printer.getId()==2) {
				billCurrent.setText(printer.getPrinterName());
				if(printer.getIsActivate()==1) {
					printStat.setSelected(true);
				}else {
					printStat.setSelected(false);
				}
				totalPrints.setText(String.valueOf(printer.getNoOfPrints()));
			}
		}
	}

	void fetchCategory() {
		// The combo gets items only when the Category model returns a non-empty list; both
		// form-filling methods search these items by category name.
		ArrayList<Category_Details> records = new Category().Displayafterfilter();
		ObservableList<Category_Details> catList = FXCollections.observableArrayList();
		if(!records.isEmpty()) {
			catList.addAll(records);
			categoryCombo.setItems(catList);
		}
	}

	 private void initTable() {
	    	
	    	// Each string names a property read from tmbin_printer_Details; isactiveCol shows the
	    	// status property rather than the numeric isActivate flag.
	    	categoryCol.setCellValueFactory(new PropertyValueFactory<>("categoryName"));
	    	printerTypecol.setCellValueFactory(new PropertyValueFactory<>("typeName"));
	    	printernameCol.setCellValueFactory(new PropertyValueFactory<>("printerName"));
	    	isactiveCol.setCellValueFactory(new PropertyValueFactory<>("status"));
	    	noofprintsCol.setCellValueFactory(new PropertyValueFactory<>("noOfPrints"));
	    	// The Sr. number is the row's position in the table list plus one, so the first row
	    	// shows "1"; it is computed from the list position, not read from a stored value.
	    	srCol.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<tmbin_printer_Details, String>, ObservableValue<String>>() {
	            @Override
	            public ObservableValue<String> call(TableColumn.CellDataFeatures<tmbin_printer_Details, String> cellData) {
	                return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(cellData.getValue()) + 1 + ""); // getItems() is used to get List from TableView
	            }
	        });
	        srCol.setSortable(false); // Default Sorting is Off.
	        // Registered before initialize adds its own listener; this one only selects the
	        // matching category.
	        mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<tmbin_printer_Details>() {
				@Override
				public void changed(ObservableValue<? extends tmbin_printer_Details> observable,
						tmbin_printer_Details oldValue, tmbin_printer_Details newValue) {
					if(newValue!=null) {
						showFieldsdata(newValue);
					}
					
				}
	        });
	    }
	 
	 /**
	  * Selects the category whose name equals the row's category name; if none matches, the combo
	  * selection is left as it was.
	  */
	 private void showFieldsdata(tmbin_printer_Details newValue) {
		 if(newValue!=null) {
			 for(Category_Details ca:categoryCombo.getItems()) {
				 if(ca.getCategoryName().equals(newValue.getCategoryName())) {
					 categoryCombo.getSelectionModel().select(ca);
				 }
			 }
		 }
	}

	/**
	 * Checks the form in the order category, type, printer, count, stopping at the first missing
	 * value with a notification; only then is the row inserted.
	 */
	private void insertData() {
		 Category_Details selectedCat = categoryCombo.getSelectionModel().getSelectedItem();
		 if(selectedCat==null) {
			 MakeNotification notify2 = MakeNotification.getInstance();
			 notify2.setData("Printer", "Select Category", MainController.ERROR_IMAGE);
			 notify2.showNotification();
			 return;
		 }
		 String selectedtype = printertypesCombo.getSelectionModel().getSelectedItem();
		 if(selectedtype==null) {
			 MakeNotification notify2 = MakeNotification.getInstance();
			 notify2.setData("Printer", "Select Printer type.", MainController.ERROR_IMAGE);
			 notify2.showNotification();
			 return;
		 }
		 String selectedPrinter = printersCombo.getSelectionModel().getSelectedItem();
		 if(selectedPrinter==null) {
			 MakeNotification notify2 = MakeNotification.getInstance();
			 notify2.setData("Printer", "Select Printer type.", MainController.ERROR_IMAGE);
			 notify2.showNotification();
			 return;
		 }
		// Maps the type text to its stored number: KOT 1, Bill 2, Report 3, Other 4, so for
		// example "Report" gives 3. The default branch also gives 1, though the combo offers only
		// these four.
		int type =1;
		switch(selectedtype) {
		case "KOT":
			type = 1;
			break;
		case "Bill":
			type = 2;
			break;
		case "Report":
			type = 3;
			break;
		case "Other":
			type = 4;
			break;
		default:
			type = 1;
			break;
		}
		 // Unticked is stored as 0 and ticked as 1, matching the isActivate test in
		 // showFiledsdata.
		 int activeFlag = 0;
		 if(isactiveCheck.isSelected()) {
			 activeFlag = 1;
		 }

		 String noofPrints = noofprintsField.getText();
		 // Empty text is rejected here. Non-numeric text is rejected when it is parsed below.
		 if(noofPrints==null || noofPrints.isEmpty()) {
			 MakeNotification notify2 = MakeNotification.getInstance();
			 notify2.setData("Printer", "Invalid Number of Prints.", MainController.ERROR_IMAGE);
			 notify2.showNotification();
			 return;
		 }
		 tmbin_printer printerController = new tmbin_printer();
		 int printCount;
		 try {
			 printCount = Integer.parseInt(noofPrints);
		 } catch(NumberFormatException e) {
			 MakeNotification notify2 = MakeNotification.getInstance();
			 notify2.setData("Printer", "Invalid Number of Prints.", MainController.ERROR_IMAGE);
			 notify2.showNotification();
			 return;
		 }
		 // A return of 2 is treated as success; on any other value the form keeps its data and no
		 // message is shown.
		 int status = printerController.Insert(selectedCat.getId(), type, selectedPrinter, activeFlag, printCount, 1);
		 
		 if(status==2) {
			 MakeNotification notify2 = MakeNotification.getInstance();
			 notify2.setData("Printer", "Inserted Successfully.", MainController.SUCCESS_IMAGE);
			 notify2.showNotification();
			 // The table is reloaded from storage so the new row and its Sr. number appear, then
			 // the form is cleared for the next entry.
			 showTabledata();
			 resetData();
		 }
	}
	private void resetData() {
		// Clearing the table selection first sends null to both selection listeners, which then
		// change nothing, so the clears below are not overwritten.
		mainTable.getSelectionModel().clearSelection();
		categoryCombo.getSelectionModel().clearSelection();
		printertypesCombo.getSelectionModel().clearSelection();
		printersCombo.getSelectionModel().clearSelection();
		isactiveCheck.setSelected(false);
		noofprintsField.clear();
	}
	private void deleteData() {
		// Deletes the selected row by its id without asking for confirmation; the table reloads
		// only when the status is 2.
		tmbin_printer_Details selectedPrinter = mainTable.getSelectionModel().getSelectedItem();
		if(selectedPrinter!=null) {
			tmbin_printer printerController = new tmbin_printer();
			int stat = printerController.Delete(selectedPrinter.getId());
			if(stat==2) {
				 MakeNotification notify2 = MakeNotification.getInstance();
				 notify2.setData("Printer", "Deleted Successfully.", MainController.SUCCESS_IMAGE);
				 notify2.showNotification();
				 showTabledata();
			 }
		}else {
			MakeNotification notify2 = MakeNotification.getInstance();
			notify2.setData("Printer", "No Selection.", MainController.ERROR_IMAGE);
			notify2.showNotification();
		}
	}
	private void updateData() {
		// Uses the same checks and type mapping as insertData, and also needs a table selection
		// whose id picks the row to change.
		tmbin_printer_Details selectedPrinterdata = mainTable.getSelectionModel().getSelectedItem();
		 if(selectedPrinterdata==null) {
			 MakeNotification notify2 = MakeNotification.getInstance();
			 notify2.setData("Printer", "Select Printer to Update", MainController.ERROR_IMAGE);
			 notify2.showNotification();
			 return;
		 }
		 Category_Details selectedCat = categoryCombo.getSelectionModel().getSelectedItem();
		 if(selectedCat==null) {
			 MakeNotification notify2 = MakeNotification.getInstance();
			 notify2.setData("Printer", "Select Category", MainController.ERROR_IMAGE);
			 notify2.showNotification();
			 return;
		 }
		 String selectedtype = printertypesCombo.getSelectionModel().getSelectedItem();
		 if(selectedtype==null) {
			 MakeNotification notify2 = MakeNotification.getInstance();
			 notify2.setData("Printer", "Select Printer type.", MainController.ERROR_IMAGE);
			 notify2.showNotification();
			 return;
		 }
		 String selectedPrinter = printersCombo.getSelectionModel().getSelectedItem();
		 if(selectedPrinter==null) {
			 MakeNotification notify2 = MakeNotification.getInstance();
			 notify2.setData("Printer", "Select Printer type.", MainController.ERROR_IMAGE);
			 notify2.showNotification();
			 return;
		 }
		int type =1;
		switch(selectedtype) {
		case "KOT":
			type = 1;
			break;
		case "Bill":
			type = 2;
			break;
		case "Report":
			type = 3;
			break;
		case "Other":
			type = 4;
			break;
		default:
			type = 1;
			break;
		}
		 int activeFlag = 0;
		 if(isactiveCheck.isSelected()) {
			 activeFlag = 1;
		 }

		 String noofPrints = noofprintsField.getText();
		 if(noofPrints==null || noofPrints.isEmpty()) {
			 MakeNotification notify2 = MakeNotification.getInstance();
			 notify2.setData("Printer", "Invalid Number of Prints.", MainController.ERROR_IMAGE);
			 notify2.showNotification();
			 return;
		 }
		 tmbin_printer printerController = new tmbin_printer();
		 int printCount;
		 try {
			 printCount = Integer.parseInt(noofPrints);
		 } catch(NumberFormatException e) {
			 MakeNotification notify2 = MakeNotification.getInstance();
			 notify2.setData("Printer", "Invalid Number of Prints.", MainController.ERROR_IMAGE);
			 notify2.showNotification();
			 return;
		 }
		 // The row id comes from the table selection while every other value comes from the form,
		 // so form edits made after selecting a row are what get saved.
		 int status = printerController.Update(selectedPrinterdata.getId(),selectedCat.getId(), type, selectedPrinter, activeFlag, printCount, 1);
		 
		 if(status==2) {
			 MakeNotification notify2 = MakeNotification.getInstance();
			 notify2.setData("Printer", "Inserted Successfully.", MainController.SUCCESS_IMAGE);
			 notify2.showNotification();
			 showTabledata();
			 resetData();
		 }
	}
	/**
	 * The current list is cleared first; when the model returns nothing the table stays empty,
	 * otherwise a new list replaces it.
	 */
	void showTabledata() {
		tmbin_printer printerController = new tmbin_printer();
		ArrayList<tmbin_printer_Details> list = printerController.Displaywithdetails();
		mainTable.getItems().clear();
        if(!list.isEmpty()) {
            ObservableList<tmbin_printer_Details> printersData = FXCollections.observableArrayList();
            printersData.addAll(list);
            mainTable.setItems(printersData);
        }
	}

}
