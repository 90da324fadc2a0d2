/*
 * Runs a JavaFX screen for raw materials, keeping a table, a search box and an edit form in step
 * with the database through RawMaterial_Controller, with units and categories loaded for the two
 * combos. initialize loads the rows and combo lists, wires buttons and keys, and links table
 * selection to the form. Insert, update and delete check the form, call the data controller, then
 * reload the table, reapply the filter and clear the form. Export writes the rows the table
 * currently shows to an Excel file or a PDF report, and import hands the pane and this controller
 * to ExceltoDatabase.
 */
package mvc.controllers;

import Report.ExceltoDatabase;
import Report.RawMaterialReport;

import Validation.Validation_2;

import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXTextField;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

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
import javafx.scene.control.ButtonType;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.util.Callback;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import pojo.RawMaterialCategory_Details;
import pojo.Rawmaterial_Details;
import pojo.Unit_Details;

public class RawmaterialMgmt_Controller implements Initializable {

    /**
     * Data-access object behind every insert, update, delete and table load on this screen.
     */
    RawMaterial_Controller rawController = new RawMaterial_Controller();
    /**
     * Backing list for the table; showtableData refills it in place, and searching wraps it in a
     * filtered, sorted view.
     */
    ObservableList<Rawmaterial_Details> rawData = FXCollections.observableArrayList();

    /**
     * Unit rows feed unitCombo, and showFieldsdata looks them up by unit name to pick the combo
     * entry for a selected material.
     */
    Unit_Controller_1 unitController = new Unit_Controller_1();
    ObservableList<Unit_Details> unitData = FXCollections.observableArrayList();

    /**
     * Category rows feed catCombo and are matched by category name in showFieldsdata.
     */
    RawMaterialCategory_Controller catController = new RawMaterialCategory_Controller();
    ObservableList<RawMaterialCategory_Details> rawcatData = FXCollections.observableArrayList();

    /**
     * Result of the name check, shared between the validation and the branch that saves;
     * insertData sets it back to false when it ends without an early return.
     */
    boolean nameValidator = false;

    /**
     * Holds the current search listener so searching can detach it before attaching a new one;
     * otherwise each reload would stack another listener on the filter field.
     */
    private ChangeListener<String> filterListener;

    @FXML
    private AnchorPane mainPane;

    @FXML
    private JFXTextField id;

    @FXML
    private JFXTextField nameField;

    @FXML
    private JFXTextField priceField;

    @FXML
    private JFXTextField filterField;

    @FXML
    private JFXTextField qtyField;

    @FXML
    private JFXTextField taxField;

    @FXML
    private JFXTextField amountField;

    @FXML
    private JFXCheckBox igstCheck;


    @FXML
    private JFXComboBox<RawMaterialCategory_Details> catCombo;

    @FXML
    private JFXComboBox<Unit_Details> unitCombo;

    /**
     * Set to multiple selection in initialize, so Delete removes every selected row while the form
     * shows only one.
     */
    @FXML
    private TableView<Rawmaterial_Details> mainTable;



    @FXML
    private TableColumn<Rawmaterial_Details,String> itemId;

    @FXML
    private TableColumn<Rawmaterial_Details,String> itemName;

    @FXML
    private TableColumn<Rawmaterial_Details,String> itemUnit;

    @FXML
    private TableColumn<Rawmaterial_Details,String> itemPrice;

    @FXML
    private TableColumn<Rawmaterial_Details,String> itemCat;

    @FXML
    private TableColumn<Rawmaterial_Details,String> itemQty;

    @FXML
    private TableColumn<Rawmaterial_Details,String> itemAmount;

    @FXML
    private TableColumn<Rawmaterial_Details,String> itemIgst;

    @FXML
    private TableColumn<Rawmaterial_Details,String> itemCgst;

    @FXML
    private TableColumn<Rawmaterial_Details,String> itemSgst;

    @FXML
    private TableColumn<Rawmaterial_Details,String> itemigstStatus;

    @FXML
    private Button resetButton;

    @FXML
    private Button deleteButton;

    @FXML
    private Button updateButton;

    @FXML
    private Button insertButton;

    @FXML
    private Button printButton;

    @FXML
    private Button printpdfButton;

    @FXML
    private Button importButton;

    @FXML
    private JFXTextField filterData;

    /**
     * Loads table and combo data before the selection listener is attached, so showFieldsdata
     * always finds unit and category lists to match against.
     */
    @Override
    public void initialize(URL location, ResourceBundle resources) {

        // Registered on the root pane, so key presses from any focused child bubble up here: Enter
        // fires Insert, Delete fires Delete, Escape closes the window and Ctrl+F moves focus to
        // the search box.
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

            // The flag is set only by the F key, so the focus jump needs F pressed together with
            // Control.
            if (ev.getCode() == KeyCode.F) {
                fbut = true;
            }
            if (fbut && ev.isControlDown()) {
                filterField.requestFocus();
            }
        });

        showtableData();
        fetchOtherdata();

        insertButton.setOnAction(e -> insertData());

        resetButton.setOnAction(e -> resetData());

        deleteButton.setOnAction(e -> deleteData());

        updateButton.setOnAction(e -> updateData());

        printButton.setOnAction(e -> printData());

        printpdfButton.setOnAction(e -> printpdfData());

        importButton.setOnAction(e -> importData());

        // In multiple-selection mode selectedItemProperty follows the row selected last; that row
        // fills the form.
        mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Rawmaterial_Details>() {
            @Override
            public void changed(ObservableValue<? extends Rawmaterial_Details> observable, Rawmaterial_Details oldValue, Rawmaterial_Details newValue) {
                System.out.println(newValue);
                // The value goes to null when the selection is cleared, as resetData does, so the
                // form is left alone then.
                if(newValue != null){
                    showFieldsdata(newValue);
                }
            }
        });



    }

    /**
     * Copies one row into the form, turning numbers into text by string concatenation, which is
     * also where id comes from before an update.
     */
    private void showFieldsdata(Rawmaterial_Details newValue) {
        id.setText(newValue.getItem_id()+"");
        nameField.setText(newValue.getItem_name()+"");
        priceField.setText(newValue.getPrice()+"");
        qtyField.setText(newValue.getQuantity()+"");
        amountField.setText(newValue.getAmount()+"");
        // Matches by name, not by object; if no unit name matches, the combo keeps whatever it
        // selected before.
        for(Unit_Details u : unitData){
            if(u.getUnit_name().equals(newValue.getUnit())){
                unitCombo.getSelectionModel().select(u);
            }
        }

        for(RawMaterialCategory_Details u : rawcatData){
            if(u.getCategory_name().equals(newValue.getCategory_name())){
                catCombo.getSelectionModel().select(u);
            }
        }

        // Shows the total tax again: a row saved with tax 18 and the box unticked holds CGST 9 and
        // SGST 9, so the field reads 18.0.
        taxField.setText((newValue.getCgst()+newValue.getSgst()+newValue.getIgst())+"");

        // A value of 0 ticks the IGST box, the same value insertData and updateData send as the
        // flag when that box is ticked.
        if(newValue.getIs_sgst() == 0){
            igstCheck.setSelected(true);
        }else{
            igstCheck.setSelected(false);
        }
    }

    /**
     * Rebuilds the filtered and sorted view over rawData, after any reload.
     */
    private void searching() {
        // Starts with a predicate that passes every item, so the table shows all rows until the
        // listener runs.
        FilteredList<Rawmaterial_Details> filteredData = new FilteredList<>(rawData, p -> true);
        if (filteredData != null) {
            if (filterListener != null) {
                filterField.textProperty().removeListener(filterListener);
            }
            // Matching ignores case and hits on item name or category name; for example "ste"
            // matches a name "Steel Rod" or a category "Stainless".
            filterListener = (observable, oldValue, newValue) -> filteredData.setPredicate(item -> {
                // If filter text is empty, display all items.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                String lowerCaseFilter = newValue.toLowerCase();

                if (item.getItem_name().toLowerCase().contains(lowerCaseFilter)) {
                    return true; // Filter matches name.
                } else if (item.getCategory_name().toLowerCase().contains(lowerCaseFilter)) {
                    return true;  // Filter matches category.
                }
                return false; // Does not match.
            });
            filterField.textProperty().addListener(filterListener);
            // Runs the listener once by hand so text already in the search box filters the new
            // list at once, instead of waiting for the next keystroke.
            filterListener.changed(filterField.textProperty(), null, filterField.getText());
        }
        // Binding to the table's comparator keeps column-header sorting working on top of the
        // filter; the sorted list then becomes the table's items.
        SortedList<Rawmaterial_Details> sortedData = new SortedList<>(filteredData);
        sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
        mainTable.setItems(sortedData);
    }

    /**
     * Adds a material from the form after checks for required fields, numeric text, non-negative
     * values and a valid name.
     */
    private void insertData() {
        // Every text field except the ID and amount must be non-empty and both combos need a
        // selection; otherwise a "No Data" warning is shown.
        if (!nameField.getText().equals("") && !priceField.getText().equals("") &&
                !qtyField.getText().equals("") && unitCombo.getSelectionModel().getSelectedItem() != null &&
                !taxField.getText().equals("") && catCombo.getSelectionModel().getSelectedItem() != null) {

            // The name is checked before the numbers, but the result is only acted on after price,
            // quantity and tax pass.
            nameValidator = Validation_2.Name2(nameField.getText());

            // Parsing here only tests that price and quantity are numbers; the values are parsed
            // again where they are used.
            try {
                Double.parseDouble(priceField.getText());
                Double.parseDouble(qtyField.getText());
            }catch (NumberFormatException e){
                MakeNotification notify = new MakeNotification("Raw Material Management", "Invalid Price/Quantity. ", new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                return;
            }

            // Zero passes; only values below zero get the "should be positive" warning.
            if (!(Double.parseDouble(priceField.getText()) < 0.0) && !(Double.parseDouble(qtyField.getText()) < 0.0)) {
                int flag = 0;
                double cgstVal = 0.0;
                double igstval = 0.0;
                double sgstval = 0.0;
                double taxvalue = 0.00;
                try {
                    taxvalue = Double.parseDouble(taxField.getText());
                }catch (NumberFormatException e){
                    MakeNotification notify = new MakeNotification("Raw Material Management", "Invalid Tax Amount. ", new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                    return;
                }

                // Ticked, the whole tax goes to IGST with flag 0; unticked it is split evenly,
                // e.g. 12 gives CGST 6 and SGST 6 with flag 1.
                if (igstCheck.isSelected()) {
                    igstval = taxvalue;
                    flag = 0;
                } else {
                    cgstVal = taxvalue / 2;
                    sgstval = cgstVal;
                    flag = 1;
                }
                // After a save the table is reloaded and filtered again and the form cleared, so
                // the new row shows and the form is ready for the next entry.
                if (nameValidator) {
                    rawController.RawMaterial_insert(nameField.getText(), Double.parseDouble(priceField.getText()), Double.parseDouble(qtyField.getText()),
                            unitCombo.getSelectionModel().getSelectedItem().getId(), cgstVal, igstval, sgstval, flag,
                            catCombo.getSelectionModel().getSelectedItem().getId());
                    showtableData();
                    searching();
                    resetData();
                } else if (!nameValidator) {
                    System.out.println("Invalid Name");
                    MakeNotification notify = new MakeNotification("Raw Material Management", "Invalid Name. ", new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                }
            } else {
                Alert alert = new Alert(Alert.AlertType.WARNING);
                alert.setTitle("Invalid data");
                alert.setHeaderText("Price/Quantity should be positive");
                alert.setContentText("Please fill data.");
                alert.showAndWait();
            }

        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No Data to insert");
            alert.setContentText("Please fill data.");
            alert.showAndWait();
        }
        nameValidator=false;
    }

    /**
     * Clears the form; the IGST check box is not touched, so it keeps its last state.
     */
    private void resetData() {
        id.setText("");
        nameField.setText("");
        priceField.setText("");
        qtyField.setText("");
        amountField.setText("");
        taxField.setText("");
        unitCombo.getSelectionModel().clearSelection();
        catCombo.getSelectionModel().clearSelection();
        // Clearing the table selection fires the selection listener with null, which the listener
        // skips, so the blank form stays blank.
        mainTable.getSelectionModel().clearSelection();
    }

    private void deleteData() {
        // An index of -1 means nothing is selected and leads to the "No Selection" warning.
        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
        if (selectedIndex >= 0) {
            Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
            alert.setTitle("Raw Material");
            alert.setHeaderText("Are you sure to delete?");

            Optional<ButtonType> action = alert.showAndWait();

            // Closing the dialog or pressing Cancel leaves action empty or not OK, so nothing is
            // deleted.
            if (action.isPresent() && action.get() == ButtonType.OK) {

                // Every selected row is deleted, one call per item id, not just the row shown in
                // the form.
                ObservableList<Rawmaterial_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
                if (!selectedList.isEmpty()) {
                    for (Rawmaterial_Details rawmaterial_details : selectedList) {
                        rawController.RawMaterial_Delete(rawmaterial_details.getItem_id());
                    }
                }
                MakeNotification notify = new MakeNotification("Rawmaterial Management", "Material deleted successfully. ", new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
                notify.showNotification();
                showtableData();
                searching();
                resetData();
            }

        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Material Selected");
            alert.setContentText("Please select a Material in the table.");
            alert.showAndWait();
        }
    }

    /**
     * Saves the form over the row whose id came from the table selection, with the same tax split
     * as insertData.
     */
    private void updateData() {
        // A non-empty id is what shows a row was selected; name and tax are not required here,
        // unlike insertData.
        if (!id.getText().equals("") && unitCombo.getSelectionModel().getSelectedItem() != null &&
                catCombo.getSelectionModel().getSelectedItem() != null && !priceField.getText().isEmpty()
                && !qtyField.getText().isEmpty()) {
            // An empty tax is written back into the field as 0, so the parse below and the split
            // give zero CGST, SGST and IGST.
            if(taxField.getText().isEmpty()){
                taxField.setText("0");
            }
            // As in insert, non-numeric price, quantity or tax text is refused with a notification.
            try {
                Double.parseDouble(priceField.getText());
                Double.parseDouble(qtyField.getText());
                Double.parseDouble(taxField.getText());
            }catch (NumberFormatException e){
                MakeNotification notify = new MakeNotification("Raw Material Management", "Invalid Price/Quantity/Tax. ", new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                return;
            }
            // Same non-negative rule as insertData: zero is accepted, a negative price or quantity
            // is refused.
            if (!(Double.parseDouble(priceField.getText()) < 0.0) && !(Double.parseDouble(qtyField.getText()) < 0.0)) {
                int flag = 0;
                double cgstVal = 0.0;
                double igstval = 0.0;
                double sgstval = 0.0;
                double taxvalue = Double.parseDouble(taxField.getText());
                if (igstCheck.isSelected()) {
                    igstval = taxvalue;
                    flag = 0;
                } else {
                    cgstVal = taxvalue / 2;
                    sgstval = cgstVal;
                    flag = 1;
                }

                // Name is checked only after all numbers pass, so a bad number is reported before
                // a bad name.
                nameValidator = Validation_2.Name2(nameField.getText());


                if (nameValidator) {
                    // The id text was built from an integer in showFieldsdata, so it parses back
                    // to the same row key.
                    rawController.RawMaterial_Update(Integer.parseInt(id.getText()), nameField.getText(), Double.parseDouble(priceField.getText()), Double.parseDouble(qtyField.getText()),
                            unitCombo.getSelectionModel().getSelectedItem().getId(), cgstVal, igstval, sgstval, flag,
                            catCombo.getSelectionModel().getSelectedItem().getId());
                    showtableData();
                    searching();
                    resetData();
                } else if (!nameValidator) {
                    System.out.println("Invalid Name");
                    MakeNotification notify = new MakeNotification("Raw Material Management", "Invalid Name. ", new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                }
            } else {
                Alert alert = new Alert(Alert.AlertType.WARNING);
                alert.setTitle("Invalid data");
                alert.setHeaderText("Price/Quantity should be positive");
                alert.setContentText("Please fill data.");
                alert.showAndWait();
            }

        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to update");
            alert.setContentText("Please Select a Raw Material.");
            alert.showAndWait();
        }
    }


    /**
     * Sets the cell factories, reloads rawData from the database and rebuilds the filtered view;
     * insert, update and delete call it after each change.
     */
    public void showtableData() {

        // PropertyValueFactory reads each column by a property name on Rawmaterial_Details through
        // its getters.
        itemName.setCellValueFactory(new PropertyValueFactory("Item_name"));
        itemUnit.setCellValueFactory(new PropertyValueFactory("unit"));
        itemPrice.setCellValueFactory(new PropertyValueFactory("price"));
        itemCat.setCellValueFactory(new PropertyValueFactory("category_name"));
        itemQty.setCellValueFactory(new PropertyValueFactory("quantity"));
        itemIgst.setCellValueFactory(new PropertyValueFactory("igst"));
        itemCgst.setCellValueFactory(new PropertyValueFactory("cgst"));
        itemSgst.setCellValueFactory(new PropertyValueFactory("sgst"));
        itemigstStatus.setCellValueFactory(new PropertyValueFactory("status"));
        itemAmount.setCellValueFactory(new PropertyValueFactory("amount"));

        // Serial number column: 1-based position of the row in the table
        itemId.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<Rawmaterial_Details, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(TableColumn.CellDataFeatures<Rawmaterial_Details, String> p) {
                // The number is the row's position in the table's current items, which is the
                // filtered and sorted view, so the third visible row shows 3 whatever its database
                // id; indexOf searches the list each time a cell is built.
                return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue()) + 1 + "");
            }
        });

        // Sorting this column would have no use, since its numbers always follow the order already
        // shown.
        itemId.setSortable(false);

        // Clearing and refilling the same list keeps one rawData object for the whole screen
        // rather than swapping in a new one.
        rawData.clear();
        ArrayList<Rawmaterial_Details> listofdata = rawController.RawMaterial_Display();
        rawData.addAll(listofdata);
        // Set briefly to the raw list, then replaced right away by the sorted view that searching
        // builds.
        mainTable.setItems(rawData);
        searching();
    }

    /**
     * Exports to an .xlsx file the rows the table now shows, in the shown order and with the
     * filter applied.
     */
    private void printData() {
        // The check is on the full list, so a filter that hides every row still opens the dialog
        // and writes a header-only file.
        if (!rawData.isEmpty()) {
            try {
                FileChooser fileChooser = new FileChooser();
                fileChooser.setTitle("Save Image");
                // The suggested name ends in today's date in ISO form from LocalDate.toString.
                fileChooser.setInitialFileName("RawM_Excel_" + LocalDate.now());
                File file = fileChooser.showSaveDialog(null);
                if (file != null) {

                    System.err.println(file);
                    XSSFWorkbook workbook = new XSSFWorkbook();
                    XSSFSheet sheet = workbook.createSheet("acme10");
                    XSSFRow rowhead = sheet.createRow(0);
                    rowhead.createCell(0).setCellValue("Sr.No");
                    rowhead.createCell(1).setCellValue("Name");
                    rowhead.createCell(2).setCellValue("Unit");
                    rowhead.createCell(3).setCellValue("Price");
                    rowhead.createCell(4).setCellValue("Qty");
                    rowhead.createCell(5).setCellValue("Amount");
                    rowhead.createCell(7).setCellValue("CGST");
                    rowhead.createCell(6).setCellValue("IGST");
                    rowhead.createCell(8).setCellValue("SGST");
                    rowhead.createCell(9).setCellValue("SGST Status");
                    rowhead.createCell(10).setCellValue("Category");

                    int i = 1;
                    // Reads the table's items, not rawData, so filtering and sorting in the view
                    // carry over into the file.
                    ObservableList<Rawmaterial_Details> products = mainTable.getItems();
                    for (Rawmaterial_Details product : products) {
                        XSSFRow row = sheet.createRow(i);
                        // Column 0 repeats the running row number, starting at 1 under the header
                        // row.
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
                        row.createCell(10).setCellValue(product.getCategory_name());
                        i++;
                    }

                    // ".xlsx" is appended to the chosen name unless it already ends with it.
                    String path = file.getPath();
                    // A chosen name "stock" becomes "stock.xlsx", while "Stock.XLSX" is kept as is
                    // because the test ignores case.
                    FileOutputStream fileOut = new FileOutputStream(path.toLowerCase().endsWith(".xlsx") ? path : path + ".xlsx");
                    workbook.write(fileOut);
                    fileOut.close();

                    MakeNotification notify = new MakeNotification("Raw Material", "Excel generated successfully. ", new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();

                }

            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Builds a PDF report from the rows now visible in the table, in their shown order.
     */
    private void printpdfData(){
        if(!mainTable.getItems().isEmpty()) {
            RawMaterialReport r = new RawMaterialReport();
            // A copy of the current items is passed, so the report gets a plain list that does not
            // change with later filtering.
            r.createpdf(new ArrayList<>(mainTable.getItems()));
        }
    }

    /**
     * Starts the Excel import, passing the root pane and this controller to the reader.
     */
    private void importData() {
        try {
            ExceltoDatabase ex = new ExceltoDatabase();
            // Read and format errors are caught below and logged at SEVERE; the screen shows no
            // message for them.
            ex.readXLSFileforraw(mainPane,this);
        } catch (IOException ex) {
            Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvalidFormatException ex) {
            Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Reloads units and categories into the combos; showFieldsdata relies on these lists to match
     * a row's unit and category by name.
     */
    public void fetchOtherdata(){
        unitData.clear();
        unitData.addAll(unitController.Unit_Display());
        // The combos are bound to the same lists that are cleared and refilled, so a later call
        // updates them in place.
        unitCombo.setItems(unitData);

        rawcatData.clear();
        rawcatData.addAll(catController.RawMaterialCategory_Display());
        catCombo.setItems(rawcatData);
    }
}
