/*
 * A JavaFX controller for a sub-category screen that shows sub-categories with their category
 * names in a table and lets the user insert, update and delete them, import them from Excel and
 * export the shown rows to an .xlsx file. showdataofSub refills the shared listofSub from the data
 * layer, and the table shows it through a filtered view driven by filterField and a sorted view
 * tied to the column headers. Picking a table row copies its values into the id, name and subid
 * fields, which update and delete then read. Insert and update both check for a duplicate name
 * among all loaded rows and validate the name before calling SubCategory_Controller, then reload
 * the table and clear the form.
 */
package mvc.controllers;

import Report.ExceltoDatabase;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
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
import javafx.scene.control.ComboBox;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.util.Callback;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import pojo.Category_Details;
import pojo.SubCategory_Details;

public class Subcategory_ManagementController implements Initializable{

    /**
     * Set by Validation_2.Name2 during insert and update, and put back to false at the end of
     * both.
     */
    boolean nameValidator=false;
    /**
     * Shared by insert, update and delete; showdataofSub reads through its own
     * SubCategory_Controller instead.
     */
    SubCategory_Controller subController = new SubCategory_Controller();
    /**
     * Backing list for the table and for duplicate checks; it is refilled in place so the filtered
     * view built on it stays attached across reloads.
     */
    ObservableList<SubCategory_Details> listofSub=FXCollections.observableArrayList();
    /**
     * Created once, on the first call to searching, and reused on every reload after that.
     */
    private FilteredList<SubCategory_Details> filteredData;
    private SortedList<SubCategory_Details> sortedData;
    
    Category_Controller catController = new Category_Controller();
    ObservableList<Category_Details> catData = FXCollections.observableArrayList();
    
    @FXML
    private AnchorPane mainPane;
    @FXML
    private Pane leftPane;
    @FXML
    private JFXTextField id;
    @FXML
    private JFXTextField name;
    @FXML
    private Pane rightPane;
    @FXML
    private JFXButton insertDatabutton;
    @FXML
    private JFXButton deleteDatabutton;
    @FXML
    private JFXButton updateDatabutton;
    @FXML
    private JFXButton resetButton;
    @FXML
    private TableView<SubCategory_Details> mainTable2;
    @FXML
    private TableColumn<SubCategory_Details, String> colID2;
    @FXML
    private TableColumn<SubCategory_Details, String> colName2;
    @FXML
    private TableColumn<SubCategory_Details, String> colsubID;
    @FXML
    private JFXTextField filterField;

    @FXML
    private JFXTextField subid;
    @FXML
    private Button importButton;
    @FXML
    private Button exportButton;
    @FXML
    private ComboBox<Category_Details> catCombo;
 
    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {

        mainTable2.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // Keys pressed anywhere in the pane act as shortcuts: Enter inserts, Delete deletes,
        // Escape closes the window and Ctrl+F moves focus to the filter field.
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED,(ev -> {
            boolean fbut = false;
            if (ev.getCode() == KeyCode.ENTER) {
                insertDatabutton.fire();
                ev.consume();
            }if(ev.getCode()==KeyCode.DELETE){
                deleteDatabutton.fire();
                ev.consume();
            }
            if(ev.getCode()==KeyCode.ESCAPE){
                Stage stage = (Stage) mainPane.getScene().getWindow();
                stage.close();
                ev.consume();
            }
            if(ev.getCode()==KeyCode.F){
                // fbut is local to this one event, so the filter shortcut works only when F itself
                // is pressed while Control is held.
                fbut=true; 
            }
            if(fbut && ev.isControlDown()){
                filterField.requestFocus();   
            }
        }));
        
        insertDatabutton.setOnAction((e) -> {
           
           insertData();
        });
        
        resetButton.setOnAction((e)->{
            resetData();
        });
        
        deleteDatabutton.setOnAction((e) -> {
            deleteData();
               
            });
        
        updateDatabutton.setOnAction((e)->{
            updateData();
        });
        
       importButton.setOnAction((e)-> {
           importData();
        });
        exportButton.setOnAction((e)->{
            printData();
        });
        // Choosing a category writes its id into the id field, which update sends as the category
        // id; insert reads the combo selection directly instead.
        catCombo.valueProperty().addListener(new ChangeListener<Category_Details>(){
            @Override
            public void changed(ObservableValue ov, Category_Details oldValue, Category_Details newValue) {
                if(newValue != null)
                    id.setText((newValue.getId()+""));
            }
        
        
        });
        // Copies the selected row into the form: getCode into id, the name into name and getId
        // into subid, the key that update and delete need and that lets update skip the row itself
        // in the duplicate check.
        mainTable2.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<SubCategory_Details>() {
            @Override
            public void changed(ObservableValue<? extends SubCategory_Details> observable, SubCategory_Details oldValue, SubCategory_Details newValue) {
                System.out.println(newValue);
                if(newValue!=null){
                    id.setText(newValue.getCode()+"");
                    name.setText(newValue.getSubCategoryName());
                    subid.setText(newValue.getId()+"");
                }
               
            }
        });
        
        // The table is filled before the combo box, which lists every category returned by
        // Category_Display.
        showdataofSub();
        //Category Combo Box
        ArrayList<Category_Details> catDetails = new ArrayList();
        catDetails = catController.Category_Display();
        catData.addAll(catDetails);
        catCombo.setItems(catData);
    }
    
        /**
         * Reloads all sub-categories with their category names and shows the table's filtered,
         * sorted view over them.
         */
        private void showdataofSub() {

        SubCategory_Controller controller=new SubCategory_Controller();
        ArrayList<SubCategory_Details> categories=new ArrayList<>();
        categories=controller.SubCategory_Displaywithcat();
        colName2.setCellValueFactory(new PropertyValueFactory("subcategory_name"));

        colsubID.setCellValueFactory(new PropertyValueFactory("category_name"));
        // Each row number is the row's 1-based position in the table's current items, so it
        // follows the filter and the sort; for example, the third visible row shows "3".
        colID2.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<SubCategory_Details, String>, ObservableValue<String>>() {
            @Override
            public ObservableValue<String> call(TableColumn.CellDataFeatures<SubCategory_Details, String> p) {
                return new ReadOnlyObjectWrapper(mainTable2.getItems().indexOf(p.getValue()) + 1 + "");
            }
        });
        // The number is derived from position, not stored on the row, so sorting by it is turned
        // off.
        colID2.setSortable(false);

        // Clearing listofSub first also empties the filtered and sorted views the table may be
        // showing, and the same list object is refilled so those views pick up the new rows.
        listofSub.clear();
        mainTable2.getItems().clear();
        listofSub.addAll(categories);
        // This is replaced right away by the sorted view that searching sets.
        mainTable2.setItems(listofSub);
        searching();
    }
        /**
         * The first call builds the filtered view, its listener and the sorted view; later calls
         * only point the table back at the sorted view.
         */
        private void searching() {
        if (filteredData == null) {
        filteredData = new FilteredList<>(listofSub, p -> true);
        filterField.textProperty().addListener((observable, oldValue, newValue) -> {
            // Keeps a row if its sub-category name contains the filter text, ignoring case, and
            // keeps every row when the text is empty; for example, "dr" keeps "Drinks".
            filteredData.setPredicate(cat -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                if (cat.getSubCategoryName().toLowerCase().contains(lowerCaseFilter)) {
                    return true;
                }
                return false;
            });
        });
        sortedData = new SortedList<>(filteredData);
        // Clicking a column header sorts this view only, leaving the order of listofSub unchanged.
        sortedData.comparatorProperty().bind(mainTable2.comparatorProperty());
        }
        mainTable2.setItems(sortedData);
    }
    
    private void insertData() {
        // The index is -1 when no category is chosen, which falls through to the "Please Select
        // Category" notice.
        int selected = catCombo.getSelectionModel().getSelectedIndex();
        
        if(selected>=0){
            
        if (!name.getText().equals("")) {
            String subcatName = name.getText().trim();
            // The below code is called to restrict the user from adding Sub-Category with empty spaces.
            if (subcatName.length() == 0) {
                // A name of only spaces is dropped silently, with no message.
                return;
            }

            // An id joined to "" is never empty, so no row is left out and every loaded
            // sub-category counts as a possible duplicate.
            boolean stat = checkifExists(subcatName, "");
            if(stat){
                MakeNotification notify=new MakeNotification("Sub-Category Management", "Sub-Category Exists. ",
                                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                        notify.showNotification();
                return;
            }
            
            nameValidator=Validation_2.Name2(subcatName);

            if (nameValidator == true) {
                // The category id comes from the combo box's selected item, not from the id field.
                int result = subController.SubCategory_insert(catCombo.getSelectionModel().getSelectedItem().getId(), subcatName);

                // Only a result of 2 shows the success notice; whatever the result, the table is
                // still reloaded and the form cleared.
                if (result == 2) {
                    MakeNotification notify2=MakeNotification.getInstance();
                        notify2.setData("Sub-Category", "Sub-Category Added. ",MainController.SUCCESS_IMAGE);
                        notify2.showNotification();
                }
                showdataofSub();
                resetData();
            } else if (nameValidator == false) {
                MakeNotification notify=new MakeNotification("Sub-category Management", "Invalid Name. ",
                                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                        notify.showNotification();
            }
        } 
        
        //Give Alert for empty entry
        else{
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to insert");
            alert.setContentText("Please enter data in fields.");
            alert.showAndWait();
 
        }
        nameValidator=false;
        }else{
            MakeNotification notify=new MakeNotification("Sub-category Management", "Please Select Category ",
                                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                        notify.showNotification();
         
        }
    }

    private void updateData() {
        // The name, the category id and subid must all be filled in, so a row must have been
        // selected first.
        if (!name.getText().equals("") && !id.getText().equals("") && !subid.getText().equals("")) {
            String subcatName = name.getText().trim();
            // The below code is called to restrict the user from adding Sub-Category with empty spaces.
            if (subcatName.length() == 0) {
                return;
            }

            // Passing this row's own id keeps it from counting as its own duplicate, so renaming
            // "Tea" to "tea" in the same row is allowed.
            boolean stat = checkifExists(subcatName, subid.getText());
            if(stat){
                MakeNotification notify=new MakeNotification("Sub-Category Management", "Sub-Category Exists. ",
                                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                        notify.showNotification();
                return;
            }
      
            nameValidator=Validation_2.Name2(subcatName);
            
            if (nameValidator == true) {
                
                // subid goes first as the sub-category id and the id field second as the category
                // id.
                int result = subController.SubCategory_Update(Integer.parseInt(subid.getText()),Integer.parseInt(id.getText()), subcatName);

                if (result == 2) {
                    MakeNotification notify2=MakeNotification.getInstance();
                        notify2.setData("Sub-Category", "Sub-Category Updated. ",MainController.SUCCESS_IMAGE);
                        notify2.showNotification();
                }
                showdataofSub();
                resetData();
            } else if (nameValidator == false) {
                 MakeNotification notify=new MakeNotification("Sub-category Management", "Invalid Name. ",
                                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                        notify.showNotification();
            }

        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to update");
            alert.setContentText("Please select a Subcategory in the table.");
            alert.showAndWait();
        }
        nameValidator=false;
    }

    /**
     * Clearing the selection keeps the selection listener from refilling the fields just cleared.
     */
    private void resetData() {
        id.clear();
        name.clear();
        subid.clear();
        mainTable2.getSelectionModel().clearSelection();
    }

    private void deleteData() {
        int selectedIndex = mainTable2.getSelectionModel().getSelectedIndex();

        // Both the subid field and a table selection are needed; subid is filled only by the
        // selection listener.
        if (!subid.getText().equals("") && selectedIndex >= 0) {
            Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
            alert.setTitle("Sub-Category");
            alert.setHeaderText("Are you sure to delete?");
            Optional<ButtonType> action = alert.showAndWait();
            // Only OK deletes; Cancel or closing the dialog leaves the data untouched.
            if (action.get() == ButtonType.OK) {
                
                // Every selected row is deleted, one call each, because the table allows multiple
                // selection.
                ObservableList<SubCategory_Details> selectedList= mainTable2.getSelectionModel().getSelectedItems();
                int result =0;
                if(!selectedList.isEmpty())
                    for (SubCategory_Details subCategory_Details : selectedList) {
                        result = subController.SubCategory_Delete(subCategory_Details.getId());
                    }
                // result keeps the value returned for the last deleted row only, so the success
                // notice depends on that call.
                if(result==2){
                MakeNotification notify2=MakeNotification.getInstance();
                        notify2.setData("Sub-Category", "Sub-Category Deleted. ",MainController.SUCCESS_IMAGE);
                        notify2.showNotification();
                }
                showdataofSub();
                resetData();
            }
        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Subcategory Selected");
            alert.setContentText("Please select a Subcategory in the table.");
            alert.showAndWait();
        }
    }

    /**
     * The table is reloaded only when the import finishes without an IO or format exception;
     * otherwise the error is logged and shown, and the table is left unchanged.
     */
    private void importData() {
        try {
            ExceltoDatabase ex = new ExceltoDatabase();
            ex.readXLSFileforSubcategory();
            // Reached only if the import returned without an exception, so the reload shows what
            // the data layer now holds.
            showdataofSub();
        } catch (IOException ex) {
            // Errors are logged under the DiscountMgmt_Controller logger name, not under this
            // class.
            Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
            new MakeNotification("Sub-Category Management", "Import failed. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png"))).showNotification();
        } catch (InvalidFormatException ex) {
            Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
            new MakeNotification("Sub-Category Management", "Import failed. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png"))).showNotification();
        }
    }
    
    
    // Returns true if a Sub-Category other than the one whose id is leftOut has the same name
    // (ignoring case) among all loaded sub-categories.
    private boolean checkifExists(String name, String leftOut) {
        // With nothing loaded, the method returns false, so no name counts as a duplicate.
        if (!listofSub.isEmpty()) {
                for (SubCategory_Details c : listofSub) {
                    if (c.getSubcategory_name().equalsIgnoreCase(name) && !(c.getId() + "").equals(leftOut)) {
                        return true;
                    }
                }
            }
        return false;
    }


     
    /**
     * Exports the table's current items, which after searching is the sorted view, so only rows
     * passing the filter are written, in the order shown; an empty table does nothing.
     */
    private void printData() {

        if (!mainTable2.getItems().isEmpty()) {

            /*
            Saving the report into an Excel Format.
             */
            try {

                FileChooser fileChooser = new FileChooser();
                // The suggested file name ends with today's date in LocalDate's ISO form,
                // year-month-day.
                fileChooser.setInitialFileName("SubCategories_Report_" + LocalDate.now());
                fileChooser.setTitle("Save Report");
                // Returns null when the dialog is cancelled, and nothing is written in that case.
                File file = fileChooser.showSaveDialog(null);

                if (file != null) {
                    System.err.println(file);
                    XSSFWorkbook workbook = new XSSFWorkbook();
                    XSSFSheet sheet = workbook.createSheet("lawix10");

                    // Row 0 is the header; data rows start at 1.
                    XSSFRow rowhead = sheet.createRow((short) 0);
                    rowhead.createCell((short) 0).setCellValue("Sr.No");
                    rowhead.createCell((short) 1).setCellValue("Category");
                    rowhead.createCell((short) 2).setCellValue("Sub-Category");

                    //Input the products into rows and cells
                    int i = 1;
                    ObservableList<SubCategory_Details> products = mainTable2.getItems();
                    for (SubCategory_Details product : products) {
                        XSSFRow row = sheet.createRow(i);
                        row.createCell((short) 0).setCellValue(i);
                        row.createCell((short) 1).setCellValue(product.getCategory_name());
                        row.createCell((short) 2).setCellValue(product.getSubcategory_name());
                        i++;
                    }
                    // The extension is appended to the chosen path unless it already ends with it.
                    try (XSSFWorkbook wb = workbook;
                            FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file + ".xlsx")) {
                        wb.write(fileOut);
                    }
                    // The success notice is shown only after the write returns without an
                    // exception.
                    MakeNotification notify=new MakeNotification("Subcategory", "Excel generated successfully. ",
                                new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();


                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                new MakeNotification("Subcategory", "Excel could not be generated. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png"))).showNotification();
            } catch (IOException e1) {
                e1.printStackTrace();
                new MakeNotification("Subcategory", "Excel could not be generated. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png"))).showNotification();
            }

        }

    }
   
}
