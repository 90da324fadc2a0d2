/*
 * Runs the employee records screen: a table of employees with a live name or mobile filter, a form
 * to insert, update or delete records, and Excel export and import. Rows are read and written
 * through empController; fetchtableData copies them into empData, the list behind the table, and
 * the filter view wraps that same list. Picking a row copies it into the form through showDeldata,
 * and insertData and updateData read the form back, check it with Validation_2, then refetch the
 * table. initialize has to run first, because it wires every button, key shortcut, input filter
 * and the row-selection listener that the other methods rely on.
 */
package mvc.controllers;

import Report.ExceltoDatabase;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXDatePicker;
import com.jfoenix.controls.JFXTextArea;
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

import pojo.tmbin_employee_Details;

public class EmployeeManagementController implements Initializable {

    //Error and success message to notifications.
    private static final Image ERROR_IMAGE;
    /**
     * Both icons are loaded once, when the class is initialized, and shared by every success or
     * error notification this controller shows.
     */
    private static final Image SUCCESS_IMAGE;

    static {
        ERROR_IMAGE = new Image(EmployeeManagementController.class.getResourceAsStream("/application/images/Error2.png"));
        SUCCESS_IMAGE = new Image(EmployeeManagementController.class.getResourceAsStream("/application/images/tick.png"));
    }

    /**
     * Every read, insert, update and delete of employee rows goes through this object.
     */
    tmbin_employee_Controller empController = new tmbin_employee_Controller();
    //Employee table data
    ObservableList<tmbin_employee_Details> empData = FXCollections.observableArrayList();
    
    /**
     * These hold the result of the latest Validation_2 check. They are fields, not locals, so
     * insertData and updateData set them back to false when they finish.
     */
    boolean nameValidator = false;
    boolean mobileValidator = false;
    boolean mailValidator = false;
    
    @FXML
    private AnchorPane mainPane;

    @FXML
    private JFXTextField filterField;

    @FXML
    private Pane leftPane;

    @FXML
    private JFXTextField id;

    @FXML
    private JFXTextField name;

    @FXML
    private JFXTextField mobile;

    @FXML
    private JFXTextArea address;

    @FXML
    private JFXTextField salary;

    @FXML
    private JFXDatePicker dateofJoin;

    @FXML
    private ComboBox<String> shiftCombo;

    @FXML
    private JFXCheckBox statusCheck;

    @FXML
    private TableView<tmbin_employee_Details> mainTable;

    @FXML
    private TableColumn<tmbin_employee_Details, String> colId;

    @FXML
    private TableColumn<tmbin_employee_Details, String> colName;

    @FXML
    private TableColumn<tmbin_employee_Details, String> colMobile;

    @FXML
    private TableColumn<tmbin_employee_Details, String> colAddress;

    @FXML
    private TableColumn<tmbin_employee_Details, String> colDate;

    @FXML
    private TableColumn<tmbin_employee_Details, String> colSalary;

    @FXML
    private TableColumn<tmbin_employee_Details, String> colShift;

    @FXML
    private TableColumn<tmbin_employee_Details, String> colStatus;

    @FXML
    private JFXButton insertDatabutton;

    @FXML
    private JFXButton updateDatabutton;

    @FXML
    private JFXButton deleteDatabutton;

    @FXML
    private JFXButton resetButton;

    @FXML
    private Button printButton;

    @FXML
    private Button printpdfButton;

    @FXML
    private Button importButton;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // The column factories and the filter listener are set up before the first load, so the
        // rows appear in a fully configured table.
        initTable();
        fetchtableData();

        //Add event listener to button
        insertDatabutton.setOnAction((e) -> {
            insertData();
        });

        resetButton.setOnAction((e) -> {
            resetData();
        });

        deleteDatabutton.setOnAction((e) -> {
            deleteData();
        });

        updateDatabutton.setOnAction((e) -> {
            updateData();
        });

        printButton.setOnAction((e) -> {
            printData();
        });
        importButton.setOnAction((e) -> {
            importData();
        });        
        //Shortcut Keys.
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, (e) -> {
            // fbut is local, so it starts false on every key event. Ctrl+F is detected only when F
            // itself is pressed while Control is held.
            boolean fbut = false;

            // Enter anywhere in the pane fires the insert button, never update. Consuming the
            // event stops it from reaching other handlers.
            if (e.getCode() == KeyCode.ENTER) {
                insertDatabutton.fire();
                e.consume();
            }
            // Delete goes through deleteData, which still asks for confirmation before removing
            // anything.
            if (e.getCode() == KeyCode.DELETE) {
                deleteDatabutton.fire();
                e.consume();
            }
            if (e.getCode() == KeyCode.ESCAPE) {
                // Escape closes whichever window currently hosts this pane.
                Stage stage = (Stage) mainPane.getScene().getWindow();
                stage.close();  
                e.consume();
            }
            if(e.getCode() == KeyCode.F){
                fbut = true;
            }
            if(fbut && e.isControlDown()){
                filterField.requestFocus();
            }

        });
        //Initialising shift of the employee..
        ObservableList<String> shifts = FXCollections.observableArrayList();
        // The order matters: showDeldata selects index 0 for "Day" and index 1 for any other
        // shift.
        shifts.add("Day");
        shifts.add("Night");
        shiftCombo.setItems(shifts);        
        //select the day by defalt..
        shiftCombo.getSelectionModel().select(0);

        //Selection of row in the table.
        mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<tmbin_employee_Details>() {
            @Override
            public void changed(ObservableValue<? extends tmbin_employee_Details> observable, tmbin_employee_Details oldValue, tmbin_employee_Details newValue) {
                // newValue is null when the selection is cleared, for example by resetData, and
                // showDeldata does nothing in that case, so the form stays empty.
                showDeldata(newValue);
            }
        });

        //Mobile no length checking

        mobile.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                // Once the text passes 10 characters, the last character is dropped, whichever one
                // was just typed. Example: "12345678901" becomes "1234567890". The setText call
                // fires this listener again with a shorter length, and that call changes nothing.
                if (newValue.intValue() > 10) {
                    mobile.setText(mobile.getText().substring(0, mobile.getText().length() - 1));
                } else if (newValue.intValue() > oldValue.intValue()) {

                    // This checks the whole text, wherever the new characters were typed or
                    // pasted, and keeps only the digits.
                    String text = mobile.getText();

                    //Check if it's not all numbers
                    if (!text.matches("[0-9]*")) {
                        // Example: pasting "98-76" leaves "9876". The shorter text fires the
                        // listener again, but since the length went down, neither branch runs.
                        mobile.setText(text.replaceAll("[^0-9]", ""));
                    }
                }
            }
        });

        //Salary only takes numbers
        salary.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {

                // Same digit-only check as the mobile field, but with no length cap. The text is
                // later passed to Integer.parseInt, so a digit that takes it past int range is
                // dropped.
                if (newValue.intValue() > oldValue.intValue()) {

                    String text = salary.getText();

                    //Check if it's not all numbers
                    if (!text.matches("[0-9]*")) {
                        salary.setText(text.replaceAll("[^0-9]", ""));
                    } else {
                        try {
                            Integer.parseInt(salary.getText());
                        } catch (NumberFormatException ex) {
                            // Example: appending 0 to 2147483647 gives 21474836470, which parseInt
                            // rejects, so the field is cut back to 2147483647.
                            salary.setText(salary.getText().substring(0, salary.getText().length() - 1));
                        }
                    }
                }
            }
        });
    }

    public void initTable() {
        //Value factory
        colId.setCellValueFactory(new PropertyValueFactory<>("code"));
        colName.setCellValueFactory(new PropertyValueFactory<>("name"));
        colMobile.setCellValueFactory(new PropertyValueFactory<>("mobile"));
        colAddress.setCellValueFactory(new PropertyValueFactory<>("address"));
        // PropertyValueFactory resolves each name to a property or getter on the row type, so
        // "date_of_join" reads getDate_of_join(). If a name does not match, the cell shows empty
        // instead of raising an error.
        colDate.setCellValueFactory(new PropertyValueFactory<>("date_of_join"));
        colSalary.setCellValueFactory(new PropertyValueFactory<>("salary"));
        colShift.setCellValueFactory(new PropertyValueFactory<>("shift"));
        colStatus.setCellValueFactory(new PropertyValueFactory<>("is_active"));
        //Serial No
        colId.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<tmbin_employee_Details, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(TableColumn.CellDataFeatures<tmbin_employee_Details, String> p) {
                // This replaces the code factory set on colId above. The column shows the row's
                // 1-based position in the table's current items, not the employee code. Example:
                // the third visible row shows "3". After filtering or sorting, the numbers follow
                // the visible order. indexOf scans the items for every cell.
                return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue()) + 1 + "");
            }
        });
        //Not sort Tab
        colId.setSortable(false);
        //*******************Search function
        FilteredList<tmbin_employee_Details> filteredData = new FilteredList<>(empData, p -> true);
        // 2. Set the filter Predicate whenever the filter changes.
        filterField.textProperty().addListener((observable, oldValue, newValue) -> {
            // A new predicate is set on every keystroke. Because filteredData is a live view over
            // empData, a later fetchtableData refreshes it without rebuilding the view. From the
            // first change on, the table's items are the sorted view, even when the text is
            // cleared again.
            filteredData.setPredicate(boy -> {
                // If filter text is empty, display all persons.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Compare name and mobile of every employee with filter text.
                String lowerCaseFilter = newValue.toLowerCase();
                // Matching ignores case and looks for the text anywhere, first in the name and
                // then in the mobile. Example: "ra" matches the name "Ravi", and "987" matches the
                // mobile "9876543210".
                if (boy.getName().toLowerCase().contains(lowerCaseFilter)) {
                    return true; // Filter matches name.
                } else if (boy.getMobile().toLowerCase().contains(lowerCaseFilter)) {
                    return true;
                } else {
                    return false; // Does not match.
                }
            });
            // 3. Wrap the FilteredList in a SortedList. 
            SortedList<tmbin_employee_Details> sortedData = new SortedList<>(filteredData);
            // 4. Bind the SortedList comparator to the TableView comparator.
            // 	  Otherwise, sorting the TableView would have no effect.
            sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
            // 5. Add sorted (and filtered) data to the table.
            mainTable.setItems(sortedData);
        });
    }

    /**
     * Reloads every employee from the store into the backing list. With no filter text the list
     * becomes the table's items again; otherwise the filter view stays and follows the new rows.
     */
    public void fetchtableData() {
        ArrayList<tmbin_employee_Details> listOfboys = new ArrayList<>();
        listOfboys = empController.tmbin_employee_Display();
        // The existing list is cleared and refilled, not replaced, so the FilteredList and
        // SortedList built on empData stay connected to it.
        empData.clear();
        empData.addAll(listOfboys);

        // When filter text is present, the table keeps the sorted filtered view, and that view
        // already reflects the reloaded empData.
        if (filterField.getText() == null || filterField.getText().isEmpty()) {
            mainTable.setItems(empData);
        }
    }

    private void insertData() {
        // All five text and date inputs must be filled. The shift is not checked because
        // initialize preselects "Day" and resetData never clears the combo.
        if (!(name.getText().isEmpty() || mobile.getText().isEmpty() || address.getText().isEmpty() || dateofJoin.getValue() == null || salary.getText().isEmpty())) {
            //Validation..
            String custName = name.getText().trim();
            System.err.println("String:" + custName + " Length:" + custName.length());
            // A name made only of spaces passes the isEmpty test above but trims to length 0.
            // Example: "   " is rejected here.
            if (custName.length() == 0) {

                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Employee Management", "Invalid Name. ", ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            // A checked status box is stored as 0 and an unchecked one as 1. showDeldata applies
            // the reverse mapping, turning 0 back into a checked box.
            int flag = 1;
            if(statusCheck.isSelected()){
                flag = 0;
            }
            // The untrimmed name is validated, while the trimmed custName is the value stored.
            nameValidator = Validation_2.Name(name.getText());
            mobileValidator = Validation_2.MobileNo(mobile.getText());
            System.out.println(nameValidator + "" + mobileValidator + "" + mailValidator);
            if (nameValidator && mobileValidator) {
                // The salary listener keeps the field to digits that fit an int, which is what
                // lets parseInt run here without a catch. The date is passed in LocalDate's
                // yyyy-MM-dd text form.
                int result = empController.tmbin_employee_insert(custName, address.getText(), mobile.getText(), Integer.parseInt(salary.getText()), dateofJoin.getValue().toString(), shiftCombo.getSelectionModel().getSelectedItem(), flag);
                // The table is reloaded whatever the result. Only a result of 2 counts as success
                // and clears the form. Any other value leaves the form filled and shows no
                // message.
                fetchtableData();
                if (result == 2) {
                    resetData();
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Employee Management", "Data inserted successfully. ", SUCCESS_IMAGE);

                    notify2.showNotification();
                }
            } else {
                // Only the first failing check is reported, with the name checked before the
                // mobile.
                if (!nameValidator) {

                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Employee Management", "Invalid Name. ", ERROR_IMAGE);
                    notify2.showNotification();
                } else if (!mobileValidator) {

                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Employee Management", "Invalid Mobile. ", ERROR_IMAGE);
                    notify2.showNotification();
                }

            }
        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            // The dialog's own stage is fetched so the application icon can be set on the alert
            // window.
            Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
            stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
            alert.setHeaderText("No data to insert");
            alert.setContentText("Please enter data in fields.");
            alert.showAndWait();
        }

        // Both flags are reset so the next insert or update starts without stale results.
        nameValidator = false;
        mobileValidator = false;

    }
    
    /**
     * Copies the selected row into the form. The id field receives the employee code, which
     * updateData later parses as the key of the record to change.
     */
    protected void showDeldata(tmbin_employee_Details newValue) {
        if(newValue != null){
            int flag = newValue.getStatus();
            if(flag == 0){
                statusCheck.setSelected(true);
            }
            else{
                statusCheck.setSelected(false);
            }
            id.setText(""+newValue.getCode());
            name.setText(newValue.getName());
            mobile.setText(newValue.getMobile());
            address.setText(newValue.getAddress());
            // The stored join date is converted to a LocalDate because the date picker takes that
            // type.
            dateofJoin.setValue(newValue.getDate_of_join().toLocalDate());
            salary.setText(""+newValue.getSalary());
            // Any shift other than exactly "Day" selects "Night" at index 1.
            if(newValue.getShift().equals("Day")){
                shiftCombo.getSelectionModel().select(0);
            }
            else{
                shiftCombo.getSelectionModel().select(1);
            }
        }
    }
    
    /**
     * The shift combo keeps its current choice. Clearing the selection fires the row listener with
     * null, which showDeldata ignores, so the cleared fields stay empty.
     */
    private void resetData(){
        id.clear();
        name.clear();
        mobile.clear();
        address.clear();
        dateofJoin.setValue(null);
        salary.clear();
        statusCheck.setSelected(false);
        mainTable.getSelectionModel().clearSelection();
    }

    private void deleteData() {
        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
        
        // getSelectedIndex returns -1 when no row is selected, which leads to the "No Data
        // Selected" alert.
        if(selectedIndex >= 0){
            Alert alert = new Alert(Alert.AlertType.WARNING);
            // A warning alert offers only OK by default, so Cancel is added to make the choice a
            // real confirmation.
            alert.getButtonTypes().add(ButtonType.CANCEL);
            alert.setTitle("Discount");
            alert.setHeaderText("Are you sure to delete?");
            Optional<ButtonType> action = alert.showAndWait();
            if(action.get() == ButtonType.OK){
                // Every selected item is deleted by its code. With the table's default single
                // selection mode, that is normally one row.
                ObservableList<tmbin_employee_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
                    if(!selectedList.isEmpty()){
                        for(tmbin_employee_Details d:selectedList) {
                            empController.tmbin_employee_Delete(d.getCode());
                        }
                        
                    }
                    // After the deletes, the table is reloaded and the form cleared, without
                    // checking what each delete call returned.
                    fetchtableData();
                    resetData();
            }
                
        }
        else{
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
            stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
            alert.setHeaderText("No Data Selected");
            alert.setContentText("Please select row in the table.");
            alert.showAndWait();
        }
    }
    
    private void updateData() {
         // Unlike insert, an id is also required. It comes from a selected row through showDeldata
         // and is parsed as the record's code below.
         if (!(id.getText().isEmpty() || name.getText().isEmpty() || mobile.getText().isEmpty() || address.getText().isEmpty() || dateofJoin.getValue() == null || salary.getText().isEmpty())) {
            //Validation..
            String custName = name.getText().trim();
            System.err.println("String:" + custName + " Length:" + custName.length());
            if (custName.length() == 0) {

                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Employee Management", "Invalid Name. ", ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            // This uses the same mapping as insertData: a checked box is stored as 0 and an
            // unchecked one as 1.
            int flag = 0;
            if(!statusCheck.isSelected()){
                flag = 1;
            }
            nameValidator = Validation_2.Name(name.getText());
            mobileValidator = Validation_2.MobileNo(mobile.getText());
            System.out.println(nameValidator + "" + mobileValidator );
            if (nameValidator && mobileValidator ) {
                // Only a result of 2 is treated as success below. The table is reloaded either
                // way.
                int result = empController.tmbin_employee_Update(Integer.parseInt(id.getText()), custName, address.getText(), mobile.getText(), Integer.parseInt(salary.getText()), dateofJoin.getValue().toString(), shiftCombo.getSelectionModel().getSelectedItem(),flag);
                fetchtableData();
                if (result == 2) {
                    resetData();

                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Employee Management", "Data updated successfully. ", SUCCESS_IMAGE);

                    notify2.showNotification();
                }
                System.out.println("Updated");
            } else {
                if (!nameValidator) {

                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Employee Management", "Invalid Name. ", ERROR_IMAGE);
                    notify2.showNotification();
                } else if (!mobileValidator) {

                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Employee Management", "Invalid Mobile. ", ERROR_IMAGE);
                    notify2.showNotification();
                }

            }
        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
            stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
            alert.setHeaderText("No data to update");
            alert.setContentText("Please enter data in fields.");
            alert.showAndWait();
        }

        nameValidator = false;
       mailValidator = false;

    }

    private void printData() {
        // The export reads the table's current items, so with filter text present only the
        // filtered rows, in their visible order, are written.
        if (!mainTable.getItems().isEmpty()) {
            try {
                Stage stage = (Stage) printButton.getScene().getWindow();
                FileChooser fileChooser = new FileChooser();
                fileChooser.setTitle("Save Image");
                // The suggested file name ends with today's date from LocalDate.now().
                fileChooser.setInitialFileName("Employee_Excel_" + LocalDate.now());
                //Show save file dialog
                File file = fileChooser.showSaveDialog(stage);

                // The save dialog returns null when the user cancels, in which case nothing is
                // written and no notification appears.
                if (file != null) {
                    System.err.println(file);
                    XSSFWorkbook workbook = new XSSFWorkbook();
                    XSSFSheet sheet = workbook.createSheet("Vexaro01");
                    // The header occupies row 0. In the loop, i is both the sheet row index and
                    // the serial number, so the data row at index i shows serial number i,
                    // starting at 1.
                    XSSFRow rowhead = sheet.createRow((short) 0);
                    rowhead.createCell(0).setCellValue("Sr.No");
                    rowhead.createCell(1).setCellValue("Name");
                    rowhead.createCell(2).setCellValue("Mobile");
                    rowhead.createCell(3).setCellValue("Address");
                    rowhead.createCell(4).setCellValue("Date Of Join");
                    rowhead.createCell(5).setCellValue("Salary");
                    rowhead.createCell(6).setCellValue("Shift");  
                    rowhead.createCell(7).setCellValue("Status");
                    int i = 1;
                    ObservableList<tmbin_employee_Details> products = mainTable.getItems();
                    for (tmbin_employee_Details product : products) {
                        XSSFRow row = sheet.createRow(i);
                        row.createCell(0).setCellValue(i);
                        row.createCell(1).setCellValue(product.getName());
                        row.createCell(2).setCellValue(product.getMobile());
                        row.createCell(3).setCellValue(product.getAddress());
                        // The join date is written as text through toString, not as a spreadsheet
                        // date cell.
                        row.createCell(4).setCellValue(product.getDate_of_join().toString());
                        row.createCell(5).setCellValue(product.getSalary());
                        row.createCell(6).setCellValue(product.getShift());
                        row.createCell(7).setCellValue(product.getStatus());
                        i++;
                    }
                    // ".xlsx" is appended to the chosen path unless the name already ends with it.
                    try (FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file+".xlsx")) {
                        workbook.write(fileOut);
                    } finally {
                        // The workbook is closed in the finally block even if the write fails,
                        // while try-with-resources closes the file stream.
                        workbook.close();
                    }
                }

               
                    // This notification appears only when a file was chosen and written.
                    if (file != null) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Employee Management", "Excel generated successfully. ", SUCCESS_IMAGE);
                    notify2.showNotification();
                    }
                

            } catch (FileNotFoundException e1) {
                // FileNotFoundException is a subclass of IOException, so it has to be caught
                // first. Both paths show the same error notification.
                e1.printStackTrace();
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Employee Management", "Excel could not be generated. ", ERROR_IMAGE);
                notify2.showNotification();
            } catch (IOException e1) {
                e1.printStackTrace();
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Employee Management", "Excel could not be generated. ", ERROR_IMAGE);
                notify2.showNotification();
            }
        } else {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Discount Management", "No data ro export. ", ERROR_IMAGE);
                    notify2.showNotification();
                    
        }
    }
    
    /**
     * Hands the Excel reading to ExceltoDatabase, passing it the pane and this controller, then
     * reloads the table so the imported rows appear.
     */
    private void importData(){
        try {
            ExceltoDatabase ex = new ExceltoDatabase();
            ex.readXLSFileforemployee(mainPane, this);
            fetchtableData();
        } catch (IOException ex) {
            // Read or format failures are only logged here. The user sees no notification, and the
            // table is not reloaded.
            Logger.getLogger(EmployeeManagementController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvalidFormatException ex) {
            Logger.getLogger(EmployeeManagementController.class.getName()).log(Level.SEVERE, null, ex);
        }        
    }
}
