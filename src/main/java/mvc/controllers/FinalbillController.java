/*
 * Shows a table's old KOT items in an editable bill table, with a running total label and a combo
 * box of the distinct KOT numbers, and prints KOT slips. initialize wires the buttons, sets up the
 * columns and then calls showFinalbill, which reloads the rows from KotItem_Controller and runs
 * again after each deletion. Quantity edits are saved per row through KotItem_Update, and
 * deletions go through KotItem_Delete. Printing reads setting 7 as the PDF path and setting 19 as
 * the category-wise switch, and the static selectedSize picks which kot_form print method runs.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.util.converter.IntegerStringConverter;

import mvc.models.Category;
import mvc.models.settings;

import pojo.Category_Details;
import pojo.KotItem_Details;
import pojo.settings_Details;

public class FinalbillController implements Initializable {

	private int tableNumber = 0;
        
        /**
         * Shared by every instance. When it is 1, printing uses the printMethodforoldkot2
         * variants; any other value uses the plain ones.
         */
        public static int selectedSize = 0;

	/**
	 * Passed to KotBill and kot_form when printing, and stays null unless setTableName is called
	 * first.
	 */
	String tableName;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	@FXML
	private AnchorPane mainPane;

	@FXML
	private TableView<KotItem_Details> billTable;

	@FXML
	private TableColumn<KotItem_Details, String> billedItem;

	@FXML
	private TableColumn<KotItem_Details, Integer> billedItemqty;

	@FXML
	private TableColumn<KotItem_Details, String> billedItemamt;

	@FXML
	private TableColumn<KotItem_Details, Integer> kotId;

	@FXML
	private TableColumn<KotItem_Details, Integer> rate;

	@FXML
	private JFXCheckBox igstCheckbox;

	@FXML
	private JFXCheckBox cgstCheckbox;

	@FXML
	private JFXCheckBox sgstCheckbox;

	@FXML
	private Label finalBill;

	@FXML
	private Label igstField;

	@FXML
	private Label cgstField;

	@FXML
	private Label sgstField;

	@FXML
	private JFXButton deleteRow;

	@FXML
	private JFXButton printKotbutton;
        
        @FXML
	private JFXButton printKotbutton2;

	@FXML
	private JFXComboBox<Integer> kotNumbers;

	@Override
	public void initialize(URL location, ResourceBundle resources) {

		deleteRow.setOnAction(event -> {
			deleteOldkotitem();
		});
		
		printKotbutton.setOnAction(event -> {
			printKot();
		});
                
                printKotbutton2.setOnAction(event -> {
			printKotforall();
		});

		billTable.getStylesheets().add(getClass().getResource("/theme.css").toExternalForm());
		billTable.getStylesheets().add(getClass().getResource("/Chart.css").toExternalForm());
		initTable();
		showFinalbill();
		// Multiple selection is what lets deleteOldkotitem remove several rows in one action.
		billTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
	}

	private void deleteOldkotitem() {
		ObservableList<KotItem_Details> selectedList = billTable.getSelectionModel().getSelectedItems();
		if (!selectedList.isEmpty()) {
			// Each selected row is deleted by its id with one database call. A notice appears for
			// every call that returns 2, so deleting three rows can show three notices.
			KotItem_Controller kotitemcontroller = new KotItem_Controller();
			int result = 3;
			for (KotItem_Details product : selectedList) {
				result = kotitemcontroller.KotItem_Delete(product.getId());

				if (result == 2) {
					MakeNotification notify = new MakeNotification("KOT", "old KOT updated. ",
							new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();
				}

			}

			// The rows are reloaded from the database rather than removed locally, so the total
			// and the KOT number list are rebuilt as well.
			showFinalbill();
			billTable.refresh();
		} else {

			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Data");
			alert.setHeaderText("No Data to Delete");
			alert.setContentText("Please select data.");
			alert.showAndWait();
		}
	}

	/**
	 * Handles commits from the quantity column. A value of zero or less is not saved, and the
	 * refresh redraws the cell from the row's unchanged qty. The row that gets changed is the
	 * table's selected item.
	 */
	private void editCell(TableColumn.CellEditEvent<KotItem_Details, Integer> event) {
		if (event.getNewValue() > 0) {
			KotItem_Details product = billTable.getSelectionModel().getSelectedItem();
			product.setQty(event.getNewValue());

			product.setAmount(product.getAmount());

			billTable.refresh();
			// The total is summed over all rows and shown without DecimalFormat, unlike
			// showFinalbill's "#.##". So rows of 100.0 and 50.5 show "150.5", and a single row of
			// 120 shows "120.0".
			double total = 0;

			for (KotItem_Details object : billTable.getItems()) {
				total += object.getAmount();
			}

			finalBill.setText("" + total);

			// The notice is shown without checking what KotItem_Update returns.
			KotItem_Controller controller = new KotItem_Controller();
			controller.KotItem_Update(product.getId(), product.getQty());
			MakeNotification notify = new MakeNotification("KOT", "Old KOT updated. ",
					new Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
		} else {
			billTable.refresh();
		}

	}

	void initTable() {

		// PropertyValueFactory finds each value by property or getter name, so "kotNumber" reads
		// getKotNumber and "item_name" reads getItem_name. Renaming one of those getters empties
		// its column.
		kotId.setCellValueFactory(new PropertyValueFactory<KotItem_Details, Integer>("kotNumber"));
		billedItem.setCellValueFactory(new PropertyValueFactory<KotItem_Details, String>("item_name"));
		billedItemqty.setCellValueFactory(new PropertyValueFactory<KotItem_Details, Integer>("qty"));
		rate.setCellValueFactory(new PropertyValueFactory<KotItem_Details, Integer>("price"));
		billedItemamt.setCellValueFactory(new PropertyValueFactory<KotItem_Details, String>("amount"));
		billedItemqty.setEditable(true);
		// Quantity cells are edited as text and converted with IntegerStringConverter. Editing
		// also needs the table itself to be editable, which is set below.
		billedItemqty.setCellFactory(TextFieldTableCell.<KotItem_Details, Integer>forTableColumn(new IntegerStringConverter()));
		billedItemqty.setOnEditCommit(event -> editCell(event));
		billTable.setEditable(true);
	}

	/**
	 * Loads the old KOT items of Tablemaincontroller.tableNumber, not of this controller's
	 * tableNumber field. When the table has no items, the table and the combo box are emptied and
	 * the total label shows "0".
	 */
	private void showFinalbill() {
		int id = Tablemaincontroller.tableNumber;
		KotItem_Controller items = new KotItem_Controller();
		ObservableList<KotItem_Details> currentBillitems = FXCollections.observableArrayList();
		double billedAmount = 0;

		ArrayList<KotItem_Details> listofItems = new ArrayList<>();
		// LinkedHashSet keeps each KOT number once, in first-seen order: rows with KOT numbers 5,
		// 5, 7 give [5, 7].
		Set<Integer> allkots = new LinkedHashSet<>();
		listofItems = items.KotItem_DisplayOldKotItem(id);

		currentBillitems.clear();
		if (listofItems.size() > 0) {

			for (KotItem_Details kotItem_Details : listofItems) {
				// Each loaded row is rebuilt as a new KotItem_Details with the same fields before
				// it is shown.
				currentBillitems.add(new KotItem_Details(kotItem_Details.getKot_item_id(), kotItem_Details.getId(),
						kotItem_Details.getItem_name(), kotItem_Details.getPrice(), kotItem_Details.getQty(),
                                                kotItem_Details.getAmount(),kotItem_Details.getKotNumber()));
									 allkots.add(kotItem_Details.getKotNumber());

			}

            Iterator<Integer> itr = allkots.iterator();
           
            // kots is cleared and refilled rather than replaced, so the combo box keeps the same
            // list object between reloads.
            kots.clear();
            
            while (itr.hasNext()) {
				kots.add((int) itr.next());
			}
			
                        kotNumbers.setItems(kots);
			if (!kots.isEmpty()) {
				// Selects the last KOT number found, 7 in the example above, which gives printKot
				// a default selection.
				kotNumbers.getSelectionModel().selectLast();
			}

			billTable.setItems(currentBillitems);

			for (KotItem_Details item_Details : currentBillitems) {
				billedAmount += item_Details.getAmount();
			}

			// "#.##" keeps at most two decimals and drops trailing zeros: 150.456 shows "150.46"
			// and 150.0 shows "150".
			DecimalFormat df = new DecimalFormat("#.##");

			finalBill.setText(df.format(billedAmount));
		} else {
			kots.clear();
			billTable.setItems(currentBillitems);
			finalBill.setText(new DecimalFormat("#.##").format(billedAmount));
		}

	}

	/**
	 * The single list behind kotNumbers. showFinalbill refills it, and empties it when the table
	 * has no items.
	 */
	ObservableList<Integer> kots = FXCollections.observableArrayList();

	private void printKot() {

		// Nothing is printed when no KOT number is selected, for example before any items were
		// loaded.
		Integer selectedKot = kotNumbers.getSelectionModel().getSelectedItem();
		if (selectedKot == null) {
			return;
		}
		int selected = selectedKot;
		// The amount is the sum over rows of the selected KOT only: if KOT 7 has rows of 80 and
		// 40, the amount is 120.
		double amount = 0.0;
		ArrayList<KotItem_Details> currentItem = new ArrayList<KotItem_Details>();
		for (KotItem_Details k : billTable.getItems()) {
			if (k.getKotNumber() == selected) {
				currentItem.add(k);
				amount += k.getAmount();
			}
		}
		KotBill kotbill = new KotBill(selected, tableName, amount);
		// Setting 7 gives the PDF path. Setting 19 equal to "1" turns on category-wise printing;
		// any other value prints one slip.
		kotbill.setKotpdfPath(new settings().Displaysingle(7).getValue());
                
                boolean catwisestat = false;
               settings_Details sd = new settings().Displaysingle(19);
                catwisestat = sd.getValue().equals("1");
                

                if (!catwisestat) {
                    kotbill.setBillDetails(currentItem);
                    kotbill.printoldKot();
                    kot_form k = new kot_form(kotbill);
                    if(selectedSize == 1)
                         k.printMethodforoldkot2();
		    else
                         k.printMethodforoldkot();
                } else {

                // category-wise printing: one KOT per category that has items
                ArrayList<Category_Details> records = new Category().Displayafterfilter();
                
                for(Category_Details record : records)
                {
                // The same KotBill is reused for every category, with only its item list changing,
                // so its amount stays the total of the whole KOT. This path calls printKot rather
                // than printoldKot.
                ArrayList<KotItem_Details> filteredlist = filterbycat(currentItem, record.getId());
                if(!filteredlist.isEmpty()){    
	        kotbill.setBillDetails(filteredlist);
		kotbill.printKot();
		kot_form k = new kot_form(kotbill);
                k.setTableName(tableName);
                if(selectedSize == 1){
                k.printMethodforoldkot2bycat(record.getId(),1);
                }  
		else{
                 k.printMethodforoldkotbycat(record.getId(),1);
                }    
                    
           }
          }           
     }
                
                
             
	}
        
         /**
          * Returns a new list of the rows whose category equals catid, in their original order; no
          * input or no match gives an empty list. The FilteredList is only a view over the
          * observable copy, so its elements are copied out before returning, and the result is
          * logged to standard error.
          */
         ArrayList<KotItem_Details> filterbycat(ArrayList<KotItem_Details> list, int catid) {
         ObservableList<KotItem_Details> obsList = FXCollections.observableArrayList();
         obsList.addAll(list);
        FilteredList<KotItem_Details> filterListbycat = new FilteredList<>(obsList, p -> true);
                               
        filterListbycat.setPredicate((KotItem_Details person) -> {
                if (person.getCategory()==catid) {
                    return true; // Filter matches.
                }
                return false; // Does not match.
            });
            
            
             ArrayList<KotItem_Details> finalList = new ArrayList<KotItem_Details>();
             finalList.addAll(filterListbycat);
             System.err.println("Filtet "+catid +" "+finalList);
          return finalList;

      }
           /**
            * Prints one slip holding every row in the table, across all KOT numbers, labelled with
            * the selected KOT number. The amount passed to KotBill is 0.0, and nothing happens
            * when the table is empty.
            */
           private void printKotforall() {
		if(!billTable.getItems().isEmpty()){
		int selected = kotNumbers.getSelectionModel().getSelectedItem();
		double amount = 0.0;
		ArrayList<KotItem_Details> currentItem = new ArrayList<KotItem_Details>();
                currentItem.addAll(billTable.getItems());
		KotBill kotbill = new KotBill(selected, tableName, amount);
		kotbill.setKotpdfPath(new settings().Displaysingle(7).getValue());
                    kotbill.setBillDetails(currentItem);
                    kotbill.printoldKot();
                    kot_form k = new kot_form(kotbill);
                    if(selectedSize == 1)
                         k.printMethodforoldkot2();
		    else
                         k.printMethodforoldkot();
		}
	}
}
