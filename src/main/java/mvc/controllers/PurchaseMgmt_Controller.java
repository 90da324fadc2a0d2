/*
 * Drives a purchase-entry screen. Raw-material categories fill a tree, and a double-click on a
 * category fills a tile pane with one button per material. Each button press adds a copy of that
 * material to an editable table backed by the shared row list. Totals of amount and tax live in
 * two labels, recomputed by a list listener and by the price and quantity edit handlers, and those
 * label texts are later parsed back as the purchase totals. Saving checks the invoice number for a
 * duplicate, inserts the purchase row, then one item row per table row while raising stock, and
 * finally clears the form.
 */
package mvc.controllers;

import Report.PurchaseReport;

import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXDatePicker;
import com.jfoenix.controls.JFXTextField;
import com.jfoenix.controls.JFXTreeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.CacheHint;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TreeItem;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.TilePane;
import javafx.stage.FileChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.util.Callback;
import javafx.util.converter.DoubleStringConverter;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import pojo.RawMaterialCategory_Details;
import pojo.Rawmaterial_Details;
import pojo.Vendor_Details;

public class PurchaseMgmt_Controller implements Initializable {

	/**
	 * Buttons are placed in tilePane; this grid only gets gaps and sizing, is cleared on
	 * double-clicks, and has its child count logged.
	 */
	GridPane gridpane = new GridPane();
	Stage stage;
	Vendor_Controller vendorController = new Vendor_Controller();
	ObservableList<Vendor_Details> vendorsList = FXCollections.observableArrayList();
	ArrayList<RawMaterialCategory_Details> records = new ArrayList<>();
	RawMaterialCategory_Controller rawcatController = new RawMaterialCategory_Controller();
	/**
	 * Materials of the category last double-clicked, rebuilt as a new list on each double-click.
	 */
	ArrayList<Rawmaterial_Details> filteredItems;
	ArrayList<Rawmaterial_Details> allitems = new ArrayList<>();
	RawMaterial_Controller rawMaterials = new RawMaterial_Controller();
	/**
	 * Rows of the purchase being entered; it becomes the table's item list on the first tile press
	 * and is also handed to every expiry-date cell, so edits there and removals through the table
	 * act on this same list.
	 */
	ObservableList<Rawmaterial_Details> list = FXCollections.observableArrayList();
	Bill_Kot_No_Controller purchaseidController = new Bill_Kot_No_Controller();
	Purchase_Item_Controller purItemcontroller = new Purchase_Item_Controller();
	Purchase_Controller purchaseController = new Purchase_Controller();

	ObservableList<Rawmaterial_Details> listofMaterials = FXCollections.observableArrayList();

	/**
	 * totalAmount is a long while finalTax keeps decimals, so the tax label shows values such as
	 * 36.0.
	 */
	long totalAmount = 0;
	double finalTax = 0;
	/**
	 * Holds the last task used to place buttons; it is run directly, not on a background thread.
	 */
	Task itemsTask1;

	ObservableList<javafx.scene.control.Button> listofButtons = FXCollections.observableArrayList();
	/**
	 * Live view over listofButtons; the filter field only swaps its predicate, so it always
	 * reflects the buttons of the latest category.
	 */
	FilteredList<Button> filteredDataforsearch = new FilteredList<Button>(listofButtons, p -> true);

	@FXML
	private TableView<Rawmaterial_Details> mainTable;

	@FXML
	private TableColumn<Rawmaterial_Details, String> itemName;

	@FXML
	private TableColumn<Rawmaterial_Details, Double> itemPrice;

	@FXML
	private TableColumn<Rawmaterial_Details, Double> itemQty;

	@FXML
	private TableColumn<Rawmaterial_Details, String> itemIgst;

	@FXML
	private TableColumn<Rawmaterial_Details, String> itemCgst;

	@FXML
	private TableColumn<Rawmaterial_Details, String> itemSgst;

	@FXML
	private TableColumn<Rawmaterial_Details, String> itemAmount;

	@FXML
	private TableColumn<?, ?> expiryCol;

	@FXML
	private Button resetButton;

	@FXML
	private Button deleteButton;

	@FXML
	private Button updateButton;

	@FXML
	private JFXDatePicker dateofPurchase;

	private JFXDatePicker expiryDate;

	@FXML
	private Button insertButton;

	@FXML
	private Button printButton;

	@FXML
	private JFXTextField invoiceNumber;


	@FXML
	private JFXComboBox<Vendor_Details> supplierCombo;

	@FXML
	private JFXTreeView<String> treeView;

	@FXML
	protected TilePane tilePane;

	@FXML
	private JFXTextField filterData;

	@FXML
	private Button printpdfButton;

	@FXML
	private Label totalfinalAmount;

	@FXML
	private Label totalTax;

	@FXML
	private ScrollPane scrollPane;

	@FXML
	void treemouseClick(MouseEvent event) {
		// Only a double-click reloads; a single click just selects.
		if (event.getClickCount() == 2) {
			tilePane.getChildren().clear();
			filteredItems = new ArrayList<>();
			TreeItem<String> item = treeView.getSelectionModel().getSelectedItem();
			// Materials are fetched again on every double-click, so the tiles reflect the stored
			// data at that moment.
			allitems = rawMaterials.RawMaterial_Display();
			System.out.println("Tree:" + item.getValue());

			for (Rawmaterial_Details cat : allitems) {
				// Matching is by exact category name against the tree label, so double-clicking
				// the root "Menu" shows only materials whose category is literally named that.
				if (cat.getCategory_name().equals(item.getValue())) {
					filteredItems.add(cat);
				}
			}

			System.out.println("Items:" + filteredItems);
			System.out.println("Items:" + allitems);
			gridpane.getChildren().clear();
			inititemsTile(filteredItems);
		}
	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		// Vendors are loaded first so the combo has a default selection; the tree and table
		// columns are set up before the handlers that use them are wired.
		fetchVendors();
		dateofPurchase.setValue(LocalDate.now());
		initTree();
		initTablesdata();

		resetButton.setOnAction((e) -> resetData());
		deleteButton.setOnAction((e) -> deleteItem());
		printButton.setOnAction((e) -> printData());
		printpdfButton.setOnAction((e) -> printpdfData());
		insertButton.setOnAction((e) -> saveData());

		// deleteItem still removes only the row at the focused selection index, even with several
		// rows selected.
		mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		filterData.textProperty().addListener((observable, oldValue, newValue) -> {
			// Replacing the predicate re-evaluates every button against the new text; the tile
			// pane is then refilled from the filtered view because it keeps its own child list.
			filteredDataforsearch.setPredicate(person -> {
				// If filter text is empty, display all items.
				if (newValue == null || newValue.isEmpty()) {
					return true;
				}

				// Keep buttons whose text contains the filter text, ignoring case.
				String lowerCaseFilter = newValue.toLowerCase();

				if (person.getText().toLowerCase().contains(lowerCaseFilter)) {
					return true;
				}
				return false;
			});

			tilePane.getChildren().clear();
			tilePane.getChildren().addAll(filteredDataforsearch);
		});

		invoiceNumber.lengthProperty().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				// check to ensure number was increased to prevent the 'stack overflow' when the
				// setText() function called
				if (newValue.intValue() > oldValue.intValue()) {
					// Every non-digit is removed, wherever it was typed or pasted
					if (!invoiceNumber.getText().matches("[0-9]*")) {
						invoiceNumber.setText(invoiceNumber.getText().replaceAll("[^0-9]", ""));
					}
				}
			}
		});

	}

	/**
	 * Builds a one-level tree: a "Menu" root with one leaf per category, in the order the store
	 * returns them. Leaves carry only the name, which treemouseClick compares with each material's
	 * category.
	 */
	protected void initTree() {
		TreeItem<String> root = new TreeItem<String>("Menu");
		records = rawcatController.RawMaterialCategory_Display();
		System.out.println("raw cat:" + records);
		for (RawMaterialCategory_Details category_Details : records) {
			makeBranch(category_Details, root);
		}
		treeView.setRoot(root);

		root.setExpanded(true);
	}

	/**
	 * Adds a leaf labelled with the category name under parent and returns it.
	 */
	private TreeItem<String> makeBranch(RawMaterialCategory_Details name, TreeItem<String> parent) {
		TreeItem<String> item = new TreeItem<>(name.getCategory_name());
		parent.getChildren().add(item);
		return item;
	}

	/**
	 * Replaces the tile pane contents with one button per given material, also refilling
	 * listofButtons so the search filter works over this set.
	 */
	private void inititemsTile(ArrayList<Rawmaterial_Details> items2) {
		int tables = items2.size();
		System.out.println("Size again:" + tables);
		gridpane.setHgap(8);
		gridpane.setVgap(6);
		gridpane.setMinHeight(70);
		gridpane.autosize();
		tilePane.getChildren().clear();
		listofButtons.clear();
		tilePane.setVgap(6);
		tilePane.setHgap(6);
		// k advances with j, so each pass reads the item at the loop index.
		int k = 0;
		Rawmaterial_Details material;

		for (int j = 0; j < tables; j++) {
			String str = new String(items2.get(k).getItem_name());

			// A new material object is built per button from the stored fields, so rows added to
			// the table are separate objects from those in allitems and edits to their price or
			// quantity don't reach allitems.
			material = new Rawmaterial_Details(items2.get(k).getItem_id(), items2.get(k).getItem_name(),
					items2.get(k).getPrice(), items2.get(k).getQuantity(), items2.get(k).getUnit(),
					items2.get(k).getIgst(), items2.get(k).getCgst(), items2.get(k).getSgst(),
					items2.get(k).getIs_sgst(), items2.get(k).getCategory_name());

			int id = items2.get(k).getItem_id();
			Button saveButt = new Button(str);
			// The copy rides on the button as user data; putinTable reads it back from the event
			// source.
			saveButt.setUserData(material);
			saveButt.setId(id + "");
			saveButt.setMinHeight(40);
			saveButt.setMinWidth(50);
			saveButt.setMaxWidth(Double.MAX_VALUE);

			saveButt.setOnAction((e) -> putinTable(e));

			saveButt.setAccessibleText(str);
			saveButt.setCache(true);
			saveButt.setCacheHint(CacheHint.SPEED);
			saveButt.setStyle("-fx-text-fill: #000000;-fx-background-color:#ffffff;-fx-border-color:#BDBDBD");

			listofButtons.add(saveButt);

			k++;
		}
		tilePane.getChildren().clear();

		// Task.run executes call on the calling thread, here the FX thread handling the click, so
		// changing the tile pane inside it is allowed.
		itemsTask1 = new Task<Void>() {
			@Override
			public Void call() {
				tilePane.getChildren().addAll(listofButtons);
				return null;
			}
		};
		itemsTask1.run();

		tilePane.setCache(true);
		scrollPane.setCache(true);
		tilePane.setCacheHint(CacheHint.SPEED);
		scrollPane.setCacheHint(CacheHint.SPEED);
		System.out.println("Items in grid:" + gridpane.getChildren().size());
	}

	/**
	 * Adds the pressed button's material to the table unless a row with the same item id and name
	 * is already there. In that case a warning dialog blocks until closed and nothing changes. The
	 * return value is 0 in both cases.
	 */
	private int putinTable(ActionEvent e) {
		// update list
		Button button = (Button) e.getSource();
		Rawmaterial_Details newMaterial = (Rawmaterial_Details) button.getUserData();
		System.out.println("Prchased Item:" + newMaterial);
		// The listener recomputes both totals from scratch on any change to the row list,
		// including adds, removals and clears. Tax adds igst for a row whose is_sgst is 0, else
		// cgst plus sgst. For example, rows with igst 18 (is_sgst 0) and cgst 9, sgst 9 (is_sgst
		// 1) give 36.0.
		list.addListener(new ListChangeListener<Rawmaterial_Details>() {

			@Override
			public void onChanged(javafx.collections.ListChangeListener.Change<? extends Rawmaterial_Details> c) {

				// The body sums the whole list, so several sub-changes in one batch just repeat
				// the same result.
				while (c.next()) {
					finalTax = 0;
					totalAmount = 0;

					for (Rawmaterial_Details product : list) {
						totalAmount = totalAmount + product.getAmount();
						if(product.getIs_sgst() == 0)
							finalTax = finalTax + product.getIgst();
						else
							finalTax = finalTax + product.getCgst() + product.getSgst();

					}

					totalfinalAmount.setText("" + totalAmount);
					totalTax.setText(""+finalTax);
				}
			}
		});
		for (Rawmaterial_Details item_Details : mainTable.getItems()) {
			if (newMaterial.getItem_id() == item_Details.getItem_id()
					&& newMaterial.getItem_name().equals(item_Details.getItem_name())) {
				Alert alert = new Alert(Alert.AlertType.WARNING);
				alert.setTitle("Item exist in table.");
				alert.setHeaderText(" Item Exist");
				alert.setContentText("Please select a different item.");
				alert.showAndWait();
				return 0;
			}
		}
		// Adding to list fires the listener, which updates both labels before the table is pointed
		// at the list.
		list.add( newMaterial );

		// The table then shows list directly, so later removals through mainTable.getItems()
		// change list itself.
		mainTable.setItems(list);
		mainTable.refresh();

		return 0;
	}

	/**
	 * Handles a committed quantity edit on the selected row, so it relies on the edited row being
	 * selected. A negative value is not stored; refresh redraws the old quantity, since this
	 * handler replaces the column's default commit.
	 */
	private void editcellforQty(TableColumn.CellEditEvent<Rawmaterial_Details, Double> event) {
		if (event.getNewValue() >= 0) {
			Rawmaterial_Details product = mainTable.getSelectionModel().getSelectedItem();

			product.setQuantity(event.getNewValue());
			// Amount is quantity times price through BigDecimal, then cut toward zero by
			// longValue: 2.5 × 3.3 = 8.25 becomes 8.
			product.setAmount(java.math.BigDecimal.valueOf(product.getQuantity()).multiply(java.math.BigDecimal.valueOf(product.getPrice())).longValue());
			mainTable.refresh();
			// Only the amount total is rebuilt here; the tax label keeps the value the list
			// listener last wrote, which sums rates that don't depend on quantity.
			totalAmount = 0;
			for (Rawmaterial_Details product2 : mainTable.getItems()) {
				totalAmount = totalAmount + product2.getAmount();
			}
			totalfinalAmount.setText(String.valueOf(totalAmount));
		} else
			mainTable.refresh();

	}

	/**
	 * Same flow as editcellforQty for the price column, with the new price stored before the
	 * amount is recomputed.
	 */
	private void editcellforPrice(TableColumn.CellEditEvent<Rawmaterial_Details, Double> event) {
		if (event.getNewValue() >= 0) {
			Rawmaterial_Details product = mainTable.getSelectionModel().getSelectedItem();

			product.setPrice(event.getNewValue());
			product.setAmount(java.math.BigDecimal.valueOf(product.getQuantity()).multiply(java.math.BigDecimal.valueOf(product.getPrice())).longValue());
			mainTable.refresh();
			totalAmount = 0;
			for (Rawmaterial_Details product2 : mainTable.getItems()) {
				totalAmount = totalAmount + product2.getAmount();
			}
			totalfinalAmount.setText(String.valueOf(totalAmount));
		} else
			mainTable.refresh();

	}


	/**
	 * Once the table shows list, removing a row fires the list listener and the totals follow.
	 */
	private void deleteItem() {
		int selected = mainTable.getSelectionModel().getSelectedIndex();
		if (selected >= 0)
			mainTable.getItems().remove(selected);
		else {
			// With nothing selected the index is -1, which lands here.
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Selection");
			alert.setHeaderText("No item Selected");
			alert.setContentText("Please select a item in the table.");
			alert.showAndWait();

		}
	}

	/**
	 * Exports the table rows to a new xlsx workbook at a path picked in a save dialog; cancelling
	 * the dialog writes nothing and shows nothing.
	 */
	private void printData() {

		if (!mainTable.getItems().isEmpty()) {
			try {

				FileChooser fileChooser = new FileChooser();
				fileChooser.setTitle("Save File");
				fileChooser.setInitialFileName("Purchase_Excel_" + LocalDate.now());
				File file = fileChooser.showSaveDialog(null);
				if (file != null) {
					System.err.println(file);
	
					@SuppressWarnings("resource")
					XSSFWorkbook workbook = new XSSFWorkbook();
					XSSFSheet sheet = workbook.createSheet("lawix10");
	
					// Row 0 holds headers and product rows start at 1; the same counter fills the
					// Sr.No column, so the first product is numbered 1.
					XSSFRow rowhead = sheet.createRow(0);
					rowhead.createCell(0).setCellValue("Sr.No");
					rowhead.createCell(1).setCellValue("Name");
					rowhead.createCell(2).setCellValue("Unit");
					rowhead.createCell(3).setCellValue("Price");
					rowhead.createCell(4).setCellValue("Qty");
					rowhead.createCell(5).setCellValue("Amount");
					rowhead.createCell(6).setCellValue("IGST");
					rowhead.createCell(7).setCellValue("CGST");
					rowhead.createCell(8).setCellValue("SGST");
					rowhead.createCell(9).setCellValue("SGST Status");

					int i = 1;
					ObservableList<Rawmaterial_Details> products = mainTable.getItems();
					for (Rawmaterial_Details product : products) {
						XSSFRow row = sheet.createRow(i);
						row.createCell(0).setCellValue(i);
						row.createCell(1).setCellValue(product.getItem_name());
						row.createCell(2).setCellValue(product.getUnit());
						row.createCell(3).setCellValue(product.getPrice());
						row.createCell(4).setCellValue(product.getQuantity());
						row.createCell(5).setCellValue(product.getAmount());
						row.createCell(6).setCellValue(product.getIgst());
						row.createCell(7).setCellValue(product.getCgst());
						row.createCell(8).setCellValue(product.getSgst());
						row.createCell(9).setCellValue(product.getStatus());

						++i;
					}
					FileOutputStream fileOut;
					// ".xlsx" is appended to the chosen path unless it already ends with it.
					String path = file.getPath();
					// Example: "report" becomes "report.xlsx", while "Report.XLSX" is kept as is.
					fileOut = new FileOutputStream(path.toLowerCase().endsWith(".xlsx") ? path : path + ".xlsx");
					workbook.write(fileOut);
					fileOut.close();
					MakeNotification notify = new MakeNotification("Raw Material", "Excel generated successfully. ",
							new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();
				}

			} catch (FileNotFoundException e1) {
				// FileNotFoundException is caught first because it is a subclass of IOException;
				// either error is only printed, with no notification.
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} else {
			MakeNotification notify = new MakeNotification("Purchase", "No data to export. ",
					new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		}
	}

	/**
	 * Builds the PDF report from the invoice number, date, vendor name, the two total label texts
	 * and a copy of the table rows. A missing vendor, date or invoice makes it return silently;
	 * only an empty table gets a notice.
	 */
	private void printpdfData() {
		purchaseidController.purchaseid();

		if (supplierCombo.getSelectionModel().getSelectedItem() != null && dateofPurchase.getValue() != null && !invoiceNumber.getText().equals("")) {
			if (!mainTable.getItems().isEmpty()) {
				PurchaseReport p=new PurchaseReport(invoiceNumber.getText(),dateofPurchase.getValue().toString()
						,supplierCombo.getSelectionModel().getSelectedItem().getName(),
						totalTax.getText(),totalfinalAmount.getText());

				p.createpdf(new ArrayList<Rawmaterial_Details>(mainTable.getItems()));
			}

			else {
				MakeNotification notify = new MakeNotification("Purchase", "No data to export. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}
		}

	}

	/**
	 * The branches are tried in order: duplicate invoice, full save, then messages for a missing
	 * vendor, date or invoice number. A full save also needs both total labels to read something
	 * other than "0".
	 */
	private void saveData() {
		int id = purchaseidController.purchaseid();
		
		// An empty invoice maps to 0; otherwise the digit-only listener keeps the text numeric for
		// parseInt.
		int id2 = invoiceNumber.getText().equals("") ? 0 : Integer.parseInt(invoiceNumber.getText());
		
		// an empty invoice number skips the duplicate check and falls through to the validation messages
		int checkIfExists = invoiceNumber.getText().equals("") ? -1 : purchaseController.getInvoice(id2);
		
		// With an empty invoice, -1 never equals 0, so the flow reaches the validation branches.
		if(checkIfExists == id2) {
			System.err.println("------------------Invoice Exists-----------------");
			
			MakeNotification notify = new MakeNotification("Purchase Management", "Duplicate Invoice number. ",
					new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		}
		else if (supplierCombo.getSelectionModel().getSelectedItem() != null && !totalfinalAmount.getText().equals("0") && !totalTax.getText().equals("0")
				&& dateofPurchase.getValue() != null && !invoiceNumber.getText().equals("")) {
			// The typed invoice number is passed as the purchase id, with totals parsed back from
			// label text and the vendor id parsed from its string form.
			int result = purchaseController.Purchase_insert(id2
					, dateofPurchase.getValue().toString(),
					Double.parseDouble(totalfinalAmount.getText()), Integer.parseInt(supplierCombo.getSelectionModel().getSelectedItem().getId()), Double.parseDouble(totalTax.getText()));

			// Only a result of 2 counts as success; any other value leaves the form as it is, with
			// no message.
			if (result == 2) {
				// The item rows take the id of the purchase row just written, found by its invoice
				// number: the counter read before the insert falls behind once an insert is refused.
				id = purchaseController.getInvoice(id2);
				insertpurchasedItems(id);
				// setBillnumber runs only after the item rows are stored, and resetData runs last.
				purchaseidController.setBillnumber();
				MakeNotification notify = new MakeNotification("Purchase", "Data saved successfully.",
						new Image(getClass().getResourceAsStream("/application/images/tick.png")));
				notify.showNotification();
				resetData();
			}
		}
		else if(supplierCombo.getSelectionModel().getSelectedItem() == null) {
			MakeNotification notify = new MakeNotification("Purchase", "Please select a Vendor. ",
					new Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
		}
		else if(dateofPurchase.getValue() == null) {
			MakeNotification notify = new MakeNotification("Purchase", "Please select a date.",
					new Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
		}
		else if(invoiceNumber.getText().equals("")) {
			MakeNotification notify = new MakeNotification("Purchase", "Please enter invoice Number.",
					new Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
		}
		



	}

	/**
	 * Writes one item row per table row under the given purchase id, raising each material's
	 * stored quantity by the purchased amount first. Expiry dates are formatted as yyyy-MM-dd, and
	 * every row gets the same tax value, parsed from the total tax label.
	 */
	private void insertpurchasedItems(int id) {

		ArrayList<Rawmaterial_Details> listofitem = new ArrayList<>();
		if (!mainTable.getItems().isEmpty()) {
			// Rows are copied into a separate list before the loop.
			listofitem.addAll(mainTable.getItems());
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			for (Rawmaterial_Details rawmaterial_Details : listofitem) {
				String DateToStr = new String();
				DateToStr = format.format(rawmaterial_Details.getExpiryDate());
				rawMaterials.RawMaterial_IncreaseQty(rawmaterial_Details.getItem_id(),
						rawmaterial_Details.getQuantity());
				purItemcontroller.Purchase_Item_insert(id, rawmaterial_Details.getItem_id(), DateToStr,
						rawmaterial_Details.getQuantity(), rawmaterial_Details.getPrice(), Double.parseDouble(totalTax.getText()), rawmaterial_Details.getCgst()
						, rawmaterial_Details.getIgst(), rawmaterial_Details.getSgst());
			}
		}

	}

	/**
	 * Binds the columns to the material properties by name and makes price and quantity editable
	 * as doubles. It also appends an expiry-date column built here, whose cells get the shared
	 * list.
	 */
	protected void initTablesdata() {
		itemName.setCellValueFactory(new PropertyValueFactory<Rawmaterial_Details, String>("Item_name"));
		itemPrice.setCellValueFactory(new PropertyValueFactory<Rawmaterial_Details, Double>("price"));
		itemQty.setCellValueFactory(new PropertyValueFactory<Rawmaterial_Details, Double>("quantity"));
		itemIgst.setCellValueFactory(new PropertyValueFactory<Rawmaterial_Details, String>("igst"));
		itemCgst.setCellValueFactory(new PropertyValueFactory<Rawmaterial_Details, String>("cgst"));
		itemSgst.setCellValueFactory(new PropertyValueFactory<Rawmaterial_Details, String>("sgst"));
		itemAmount.setCellValueFactory(new PropertyValueFactory<Rawmaterial_Details, String>("amount"));
		// Committing an edit replaces the default commit, so the model changes only through
		// editcellforQty.
		itemQty.setCellFactory(TextFieldTableCell.forTableColumn(new DoubleStringConverter()));
		itemQty.setOnEditCommit(event -> editcellforQty(event));

		@SuppressWarnings({ "unchecked", "rawtypes" })
		TableColumn dateColumn = new TableColumn("Expiry Date");
		dateColumn.setEditable(true);
		dateColumn.setPrefWidth(120);
		dateColumn.setMinWidth(120);
		dateColumn.setCellValueFactory(new PropertyValueFactory<>("expiryDate"));
		dateColumn.setCellFactory(new Callback<TableColumn, TableCell>() {
			public TableCell call(TableColumn column) {
				
				// Each cell gets the shared row list; a new cell is built whenever the table asks
				// for one.
				DatePickerCell datePick = new DatePickerCell(list);
				
				return datePick;
			}
		});

		itemPrice.setCellFactory(TextFieldTableCell.forTableColumn(new DoubleStringConverter()));
		itemPrice.setOnEditCommit(event -> editcellforPrice(event));

		// add column in table to show expirty date
		mainTable.getColumns().add(dateColumn);

		// list is empty at this point, so the table starts with no rows.
		mainTable.getItems().addAll(list);
	}

	/**
	 * Clearing the table items empties list once the table shows it, which also fires the list
	 * listener. The labels are then set to "0", the value saveData treats as no total.
	 */
	private void resetData() {
		mainTable.getItems().clear();
		totalTax.setText("0");
		totalfinalAmount.setText("0");
	}

	/**
	 * Opens the SendingEbill view in an application-modal, fixed-size window titled "Loading Data"
	 * and kept in stage; a load failure is only printed.
	 */
	private void loadDialoge() {
		AnchorPane loader = null;
		try {
			loader = FXMLLoader.load(getClass().getResource("/mvc/view/SendingEbill.fxml"));
			Scene scene = new Scene(loader);
			stage = new Stage();
			stage.initModality(Modality.APPLICATION_MODAL);
			stage.setScene(scene);
			stage.setResizable(false);
			stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
			stage.setTitle("Loading Data");
			stage.show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads all vendors into the combo and selects the first, so a vendor is chosen by default.
	 */
	protected void fetchVendors() {
		ArrayList<Vendor_Details> list = new ArrayList<>();
		list = vendorController.Vendor_Display();

		vendorsList.clear();
		vendorsList.addAll(list);
		supplierCombo.setItems(vendorsList);
		supplierCombo.getSelectionModel().select(0);

	}

}
