/*
 * Drives a JavaFX screen for managing delivery-boy records: a form of text fields, a date picker,
 * a status check box and a shift combo, beside a table that allows multiple selection. initialize
 * wires keyboard shortcuts, button actions, digit-only input listeners and the table-selection
 * listener, then calls initData to set up columns and the filter and fetchallData to load rows.
 * Insert, update and delete call DeliveryBoy_Controller and then fetchallData, so the shared
 * observable list, and through it the table, is reloaded after each change; import reloads the
 * same way after the Excel reader returns. Selecting a row copies it into the form through
 * showDeldata, and the form's values feed insertData and updateData. Export writes the rows the
 * table currently shows, either to an Excel sheet built with Apache POI or to a PDF through
 * DeliveryboyReport.
 */
package mvc.controllers;

import Report.DeliveryboyReport;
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
import javafx.scene.control.Alert.AlertType;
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

import pojo.DeliveryBoy_Details;

public class DelieveryboyMgmt_Controller implements Initializable{

    /**
     * Both images are read from the classpath once, when the class loads, and are shared by every
     * notification this screen shows.
     */
    private static final Image ERROR_IMAGE = new Image(
            DelieveryboyMgmt_Controller.class.getResourceAsStream("/application/images/Error2.png"));
    private static final Image SUCCESS_IMAGE = new Image(
            DelieveryboyMgmt_Controller.class.getResourceAsStream("/application/images/tick.png"));
    /**
     * Handles the database calls for insert, update, delete and listing; each method here that
     * changes data reloads the table from it afterwards.
     */
    DeliveryBoy_Controller controller = new DeliveryBoy_Controller();
    /**
     * Backing list for the table. fetchallData clears and refills this same instance rather than
     * replacing it, because the FilteredList made in initData wraps exactly this object.
     */
    ObservableList<DeliveryBoy_Details> list = FXCollections.observableArrayList();

    /**
     * Results of Validation_2.Name for the current insert or update. insertData and updateData set
     * them back to false on exit, so the next call starts from false.
     */
    boolean nameValidator=false,citynameValidator=false,mobileValidator=false,mailValidator=false;

    @FXML private AnchorPane mainPane;
    @FXML private Pane leftPane;
    @FXML private JFXTextField id;
    @FXML private JFXTextField name;
    @FXML private JFXTextField mobile;
    @FXML private JFXTextField city;
    @FXML private JFXTextArea address;
    @FXML private JFXTextField salary;
    @FXML private JFXDatePicker dateofJoin;
    @FXML private JFXCheckBox statusCheck; // checked = status 0, unchecked = status 1

    @FXML private TableView<DeliveryBoy_Details> mainTable;
    @FXML private TableColumn<DeliveryBoy_Details,String> colId;
    @FXML private TableColumn<DeliveryBoy_Details,String> colName;
    @FXML private TableColumn<DeliveryBoy_Details,String> colMobile;
    @FXML private TableColumn<DeliveryBoy_Details,String> colAddress;
    @FXML private TableColumn<DeliveryBoy_Details,String> colCity;
    @FXML private TableColumn<DeliveryBoy_Details,String> colSalary;
    @FXML private TableColumn<DeliveryBoy_Details,String> colShift;
    @FXML private TableColumn<DeliveryBoy_Details,String> colStatus;
    @FXML private TableColumn<DeliveryBoy_Details,String> colDate;

    @FXML private JFXButton insertDatabutton;
    @FXML private JFXButton deleteDatabutton;
    @FXML private JFXButton updateDatabutton;
    @FXML private JFXButton resetButton;
    @FXML private JFXTextField filterField;
    @FXML private ComboBox<String> shiftCombo;
    @FXML private Button printButton;
    @FXML private Button printpdfButton;
    @FXML private Button importButton;
   
    @Override
    public void initialize(URL location, ResourceBundle resources){

        dateofJoin.setEditable(false);
        // Handles shortcuts for the whole screen: Enter fires insert, Delete fires delete, Escape
        // closes the window and Ctrl+F moves focus to the filter field. Enter, Delete and Escape
        // are consumed so they go no further.
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {

            boolean fbut = false;
            if (ev.getCode() == KeyCode.ENTER) {
                insertDatabutton.fire();
                ev.consume();
            }
            if (ev.getCode() == KeyCode.DELETE) {
                deleteDatabutton.fire();
                ev.consume();
            }
            if (ev.getCode() == KeyCode.ESCAPE) {
                Stage stage = (Stage) mainPane.getScene().getWindow();
                stage.close();
                ev.consume();
            }
            if (ev.getCode() == KeyCode.F) {
                fbut = true;
            }

            if (fbut) {
                if (ev.isControlDown()) {
                    filterField.requestFocus();
                }
            }
        });
        // Multiple selection lets deleteData remove several rows after one confirmation.
        mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        statusCheck.setSelected(false);
        dateofJoin.setStyle("-fx-font-size:16;");
        // initData runs first so the columns have their value factories and the filter listener is
        // in place when fetchallData fills list.
        initData();
        fetchallData();

        insertDatabutton.setOnAction(e -> insertData());
        resetButton.setOnAction(e -> resetData());
        deleteDatabutton.setOnAction(e -> deleteData());
        updateDatabutton.setOnAction(e -> updateData());
        printButton.setOnAction(e -> printData());
        printpdfButton.setOnAction(e -> printpdfData());
        importButton.setOnAction(e -> importData());
        // Each binding makes a button the default button only while that button has focus.
        resetButton.defaultButtonProperty().bind(resetButton.focusedProperty());
        insertDatabutton.defaultButtonProperty().bind(insertDatabutton.focusedProperty());
        deleteDatabutton.defaultButtonProperty().bind(deleteDatabutton.focusedProperty());
        updateDatabutton.defaultButtonProperty().bind(updateDatabutton.focusedProperty());
        // showDeldata relies on this order: index 0 is Day and index 1 is Night.
        ObservableList<String> shifts = FXCollections.observableArrayList();
        shifts.add("Day");
        shifts.add("Night");
        shiftCombo.setItems(shifts);

        // Selecting a row copies it into the form. Clearing the selection passes null, which
        // showDeldata ignores, so the form keeps its values.
        mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<DeliveryBoy_Details>(){
            @Override
            public void changed(ObservableValue<? extends DeliveryBoy_Details> observable, DeliveryBoy_Details oldValue, DeliveryBoy_Details newValue) {
                showDeldata(newValue);
            }
        });

        mobile.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                // This only reacts when the text grows. Every character that is not a digit is
                // removed from the text, wherever it was added. For example, "98" plus "a" goes
                // from length 2 to 3, and the text goes back to "98".
                if (newValue.intValue() > oldValue.intValue()) {
                    String digits = mobile.getText().replaceAll("[^0-9]", "");
                    if (!digits.equals(mobile.getText())) {
                        mobile.setText(digits);
                    }
                }
            }
        });
        // Same digit filter as the mobile field, plus a range check: when the text is all digits
        // but too large for an int, the last character is dropped. For example, 2147483647 is
        // kept, but typing a further 0 gives 21474836470, parseInt throws, and the text returns to
        // 2147483647. The shorter text fires this listener again, but a shrink is ignored.
        salary.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > oldValue.intValue()) {
                    String digits = salary.getText().replaceAll("[^0-9]", "");
                    if (!digits.equals(salary.getText())) {
                        salary.setText(digits);
                    } else {
                        try {
                            Integer.parseInt(digits);
                        } catch (NumberFormatException ex) {
                            salary.setText(digits.substring(0, digits.length()-1));
                        }
                    }
                }
            }
        });
    }
    /**
     * Copies a selected record into the form. The status box is ticked only for status 0, and any
     * shift other than "Day" selects the second combo entry. The id field receives the database
     * id, which updateData later parses, while the table's id column shows a row number.
     */
    protected void showDeldata(DeliveryBoy_Details newValue) {

        if(newValue!=null){

            int flag =newValue.getStatus();
            if(flag==0)
                statusCheck.setSelected(true);
            else
                statusCheck.setSelected(false);

            id.setText(""+newValue.getBoy_id());
            name.setText(newValue.getName());
            mobile.setText(newValue.getMobile());
            address.setText(newValue.getAddress());
            city.setText(newValue.getCity());
            dateofJoin.setValue(newValue.getDate_of_jion().toLocalDate());
            salary.setText(""+newValue.getSalary());

            if(newValue.getShift().equals("Day"))
                shiftCombo.getSelectionModel().select(0);
            else
                shiftCombo.getSelectionModel().select(1);  
        }
    }
        
        /**
         * Inserts a new record from the form. Every field and a shift must be present, otherwise a
         * warning dialog appears. The emptiness test uses the untrimmed name, so a name of only
         * spaces passes it, trims to length 0 and is rejected just below.
         */
        private void insertData() {
            if(!name.getText().equals("")&&!mobile.getText().equals("")&&!address.getText().equals("")&&!city.getText().equals("")&&dateofJoin.getValue()!=null&&!salary.getText().equals("")
            &&shiftCombo.getSelectionModel().getSelectedItem()!=null&&!shiftCombo.getSelectionModel().getSelectedItem().equals("")){

                String custName = name.getText().trim();
                System.err.println("String:"+custName+" Length:"+custName.length());
                if (custName.length() == 0){ // blank String or empty 
                    MakeNotification notify2=MakeNotification.getInstance();notify2.setData("Delivery Boy Management", "Invalid Name. ", ERROR_IMAGE);notify2.showNotification();
                    return;
                }
                // Status is 1 by default and 0 when the box is ticked, the same mapping
                // showDeldata uses when filling the box.
                int flag =1;
                if(statusCheck.isSelected())
                    flag=0;

                nameValidator = Validation_2.Name(name.getText());//giving 'Full Name' & 'City' field for validation
                citynameValidator=Validation_2.Name(city.getText());
                
                 if(nameValidator==true && citynameValidator==true) 
                 {
                    // The date is passed as LocalDate.toString text in year-month-day form, and
                    // the salary text is parsed to an int here.
                    int result= controller.DeliveryBoy_insert(custName,mobile.getText(),address.getText(),city.getText(),dateofJoin.getValue().toString(),
                    Integer.parseInt(salary.getText()),shiftCombo.getSelectionModel().getSelectedItem(),flag);
                    // The table reloads whatever the result. Only a result of 2 clears the form
                    // and shows the success notice, so any other result leaves the form filled.
                    fetchallData();
                    if (result == 2){
                        resetData();
                        MakeNotification notify2=MakeNotification.getInstance();notify2.setData("Delievery Boy Management", "Data inserted sucessfully. ", SUCCESS_IMAGE);notify2.showNotification();
                    }
                 }else if(nameValidator==false){
                    MakeNotification notify2=MakeNotification.getInstance();notify2.setData("Delivery Boy Management", "Invalid Name. ", ERROR_IMAGE);notify2.showNotification();
                }else if(citynameValidator==false){
                    MakeNotification notify2=MakeNotification.getInstance();notify2.setData("Delivery Boy Management", "Invalid City Name. ", ERROR_IMAGE);notify2.showNotification();
                }          
            }else {
                Alert alert = new Alert(AlertType.WARNING);
                alert.setTitle("No Data");
                alert.setHeaderText("No data to insert");
                alert.setContentText("Please enter data in fields.");
                alert.showAndWait();
            }
            nameValidator=false;
            citynameValidator=false;
            mobileValidator=false;
        }

        /**
         * Deletes every selected row after one confirmation, using each row's database id rather
         * than its shown number.
         */
        private void deleteData() {
            
            int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
            if(selectedIndex >= 0)
            {
                Alert alert = new Alert(AlertType.CONFIRMATION);
                alert.setTitle("Delivery Boy");
                alert.setHeaderText("Are you sure to delete?");
                Optional<ButtonType> action = alert.showAndWait();
                // Rows are deleted only on OK; any other choice leaves the table and form as they
                // are.
                if(action.get() == ButtonType.OK)
                {
                    ObservableList<DeliveryBoy_Details> selectedList	= mainTable.getSelectionModel().getSelectedItems();
                    if (!selectedList.isEmpty()) {
                        for(DeliveryBoy_Details deliveryBoy_Details :selectedList){
                            controller.DeliveryBoy_Delete(deliveryBoy_Details.getBoy_id());
                        }
                    }
                    // Reload and reset come after the loop, so the whole selection is read before
                    // the table's items are replaced.
                    fetchallData();
                    resetData();
                }
            }else {
                // nothing selected
                Alert alert = new Alert(AlertType.WARNING);
                alert.setTitle("No Selection");
                alert.setHeaderText("No Data Selected");
                alert.setContentText("Please select row in the table.");
                alert.showAndWait();
            }
        }

        /**
         * Saves form changes to the record whose database id is in the id field. showDeldata fills
         * that field and resetData empties it, so the empty-id check stops an update when no
         * record has been chosen.
         */
        private void updateData() {
            
            if(!id.getText().equals("")&&!name.equals("")&&!mobile.getText().equals("")&&!address.getText().equals("")&&!city.getText().equals("")&&dateofJoin.getValue()!=null&&!salary.getText().equals("")
            &&shiftCombo.getSelectionModel().getSelectedItem()!=null&&!shiftCombo.getSelectionModel().getSelectedItem().equals("")){

                String custName = name.getText().trim();
                System.err.println("String:"+custName+" Length:"+custName.length());
                if (custName.length() == 0){ // blank String or empty 
                    MakeNotification notify2=MakeNotification.getInstance();notify2.setData("Delivery Boy Management", "Invalid Name. ", ERROR_IMAGE);notify2.showNotification();
                    return;
                }
                // Same status mapping as insertData, written the other way round: 0 when ticked, 1
                // otherwise.
                int flag =0;
                if(!statusCheck.isSelected())
                    flag=1;
                // City is validated before name here, but the messages below follow the same order
                // as in insertData: an invalid name is reported first.
                citynameValidator=Validation_2.Name(city.getText());
                nameValidator = Validation_2.Name(name.getText());//giving 'Full Name' & 'City' field for validation
                if(nameValidator==true && citynameValidator==true){
                    // The id text is parsed as the record key. Result handling matches insertData:
                    // a reload in every case, and a reset plus notice only for 2.
                    int result=controller.DeliveryBoy_Update(Integer.parseInt(id.getText()), custName, mobile.getText(), address.getText(), city.getText(),dateofJoin.getValue().toString(),
                    Integer.parseInt(salary.getText()),shiftCombo.getSelectionModel().getSelectedItem(),flag);
                    fetchallData();
                    if (result == 2){
                        resetData();
                        MakeNotification notify2=MakeNotification.getInstance();notify2.setData("Delievery Boy Management", "Data updated sucessfully. ", SUCCESS_IMAGE);notify2.showNotification();
                    }
                    System.out.println("Updated");
                }else if(nameValidator==false){
                    MakeNotification notify2=MakeNotification.getInstance();notify2.setData("Delivery Boy Management", "Invalid Name. ", ERROR_IMAGE);notify2.showNotification();
                }else if(citynameValidator==false){
                    MakeNotification notify2=MakeNotification.getInstance();notify2.setData("Delivery Boy Management", "Invalid City Name. ", ERROR_IMAGE);notify2.showNotification();
                }
            }else {
                Alert alert = new Alert(AlertType.WARNING);
                alert.setTitle("No Data");
                alert.setHeaderText("No data to update");
                alert.setContentText("Please enter data in fields.");
                alert.showAndWait();
            }
            nameValidator=false;
            mailValidator=false;
            citynameValidator=false;
        }

        /**
         * Clears the form and the table selection. When a row was selected, clearing fires the
         * selection listener with null, which showDeldata skips. The shift combo keeps its choice.
         */
        private void resetData() {
            
            id.setText("");
            name.setText("");
            mobile.setText("");
            address.setText("");
            city.setText("");
            dateofJoin.setValue(null);
            salary.setText("");
            statusCheck.setSelected(false);
            mainTable.getSelectionModel().clearSelection();
        }

        /**
         * Binds each column to a DeliveryBoy_Details property by name and installs the filter. The
         * status column reads is_active, while the form uses getStatus.
         */
        public void initData() {
            colId.setCellValueFactory(new PropertyValueFactory<>("boy_id"));
            colName.setCellValueFactory(new PropertyValueFactory<>("name"));
            colMobile.setCellValueFactory(new PropertyValueFactory<>("mobile"));
            colAddress.setCellValueFactory(new PropertyValueFactory<>("address"));
            colCity.setCellValueFactory(new PropertyValueFactory<>("city"));
            colDate.setCellValueFactory(new PropertyValueFactory<>("date_of_jion"));
            colSalary.setCellValueFactory(new PropertyValueFactory<>("salary"));
            colShift.setCellValueFactory(new PropertyValueFactory<>("shift"));
            colStatus.setCellValueFactory(new PropertyValueFactory<>("is_active"));
            // the id column shows the row's serial number instead of the database id
            colId.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<DeliveryBoy_Details, String>, ObservableValue<String>>() {
                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<DeliveryBoy_Details, String> p) {
                    return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue()) + 1+"");
                }
            });
            colId.setSortable(false);
            // The view starts with a predicate that accepts every row.
            FilteredList<DeliveryBoy_Details> filteredData = new FilteredList<>(list, p -> true);
            // Each keystroke in the filter field swaps the table's items for a new sorted view
            // over filteredData. Until the first keystroke, the table shows list directly.
            // fetchallData puts list back as the items only while the field is empty, so a
            // refresh keeps the filtered view while the field holds text.
            filterField.textProperty().addListener((observable, oldValue, newValue) -> {
                // A row matches when its name or mobile contains the filter text, ignoring case;
                // for example, "ra" matches the name Ravi. Empty or null text shows all rows.
                filteredData.setPredicate(boy -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                if (boy.getName().toLowerCase().contains(lowerCaseFilter)) {
                    return true; // Filter matches name
                }
                else if(boy.getMobile().toLowerCase().contains(lowerCaseFilter)){
                    return true;
                }
               else{
                    return false;// does not match.
                }
                });
                // The sorted view follows the table's comparator, so clicking a column header
                // sorts the filtered rows.
                SortedList<DeliveryBoy_Details> sortedData = new SortedList<>(filteredData);
                sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
                mainTable.setItems(sortedData);
            });
        }

        /**
         * This reloads all records into list. With no filter text, list becomes the table's items
         * again; otherwise the filtered view stays and follows the new rows.
         */
        public void fetchallData(){
			// The empty list made here is replaced at once by the controller's result.
			ArrayList<DeliveryBoy_Details> listOfboys = new ArrayList<DeliveryBoy_Details>();
			listOfboys = controller.DeliveryBoy_Display();
            System.out.println(listOfboys);
	        list.clear();
	        list.addAll(listOfboys);
            if (filterField.getText() == null || filterField.getText().isEmpty()) {
                mainTable.setItems(list);
            }
        }
    
        /**
         * Writes the rows the table shows, in their shown order, to an Excel workbook at a path
         * the user picks. The emptiness check uses the full list, so a filter that hides every row
         * still produces a file holding only the header row. Cancelling the dialog gives null and
         * nothing is written.
         */
        private void printData() {
            
            if(!list.isEmpty()){
                try {

                    FileChooser fileChooser= new FileChooser();
                    fileChooser.setTitle("Save Report");
                    // The suggested file name includes today's date from LocalDate.now.
                    fileChooser.setInitialFileName("DBoy_Excel_" + LocalDate.now());
                    File file = fileChooser.showSaveDialog(null);
                
                    if(file != null){
                            System.err.println(file);
                        XSSFWorkbook workbook = new XSSFWorkbook();
                        XSSFSheet sheet = workbook.createSheet("lawix10");

                        XSSFRow rowhead = sheet.createRow( 0);
                        rowhead.createCell( 0).setCellValue("Sr.No");
                        rowhead.createCell( 1).setCellValue("Name");
                        rowhead.createCell( 2).setCellValue("Mobile");
                        rowhead.createCell( 3).setCellValue("Address");
                        rowhead.createCell( 4).setCellValue("City");
                        rowhead.createCell( 5).setCellValue("Date of Join");
                        rowhead.createCell( 6).setCellValue("Salary");
                        rowhead.createCell( 7).setCellValue("Shift");
                        rowhead.createCell( 8).setCellValue("Status");

                        // i is both the sheet row and the Sr.No value, since row 0 holds the
                        // headers; the first record goes to row 1 with number 1.
                        int i = 1;
                        ObservableList<DeliveryBoy_Details> products = mainTable.getItems(); 
                        for (DeliveryBoy_Details product : products) {
                            XSSFRow row;
                            row = sheet.createRow(i);
                            row.createCell( 0).setCellValue(i);
                            row.createCell( 1).setCellValue(product.getName());
                            row.createCell( 2).setCellValue(product.getMobile());
                            row.createCell( 3).setCellValue(product.getAddress());
                            row.createCell( 4).setCellValue(product.getCity());
                            row.createCell( 5).setCellValue(product.getDate_of_jion().toString());
                            row.createCell( 6).setCellValue(product.getSalary());
                            row.createCell( 7).setCellValue(product.getShift());
                            row.createCell( 8).setCellValue(product.getIs_active());
                            i++;
                        }
                        // ".xlsx" is appended to the chosen path unless it already ends that way.
                        try (FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file+".xlsx")) {
                            workbook.write(fileOut);
                        } finally {
                            // Runs whether or not the write succeeded; the stream itself is closed
                            // by the try-with-resources, and any exception still reaches the catch
                            // blocks below.
                            workbook.close();
                        }
                        MakeNotification notify2=MakeNotification.getInstance();notify2.setData("Delivery Boy", "Excel generated sucessfully. ", SUCCESS_IMAGE);notify2.showNotification();
                    }
                } catch (FileNotFoundException e1) {
                    // FileNotFoundException, raised when the chosen path cannot be opened for
                    // writing, is caught before the wider IOException because it is a subclass.
                    // Both paths print the trace and show the same error notice.
                    e1.printStackTrace();
                    MakeNotification notify2=MakeNotification.getInstance();notify2.setData("Delivery Boy", "Excel could not be generated. ", ERROR_IMAGE);notify2.showNotification();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    MakeNotification notify2=MakeNotification.getInstance();notify2.setData("Delivery Boy", "Excel could not be generated. ", ERROR_IMAGE);notify2.showNotification();
                }
            }
        }

        /**
         * Sends a copy of the table's current items, filtered and sorted as shown, to
         * DeliveryboyReport with this window as the owner stage. With no rows shown, only an error
         * notice appears.
         */
        private void printpdfData() {
           
            if(!mainTable.getItems().isEmpty()){
                Stage stage = (Stage) printButton.getScene().getWindow();
                DeliveryboyReport.createpdf(new ArrayList<DeliveryBoy_Details>(mainTable.getItems()),stage);
            }else{
                MakeNotification notify2=MakeNotification.getInstance();notify2.setData("Delivery Boy Management", "No data ro export. ", ERROR_IMAGE);notify2.showNotification();
            }
        }

        /**
         * Hands the pane and this controller to ExceltoDatabase, which reads an Excel file, then
         * reloads the table. Both exception types are logged, and no notice is shown to the user.
         */
        private void importData() {
           
            try {
                ExceltoDatabase ex=new ExceltoDatabase();
                ex.readXLSFilefordelivery(mainPane,this);
                fetchallData();

            } catch (IOException ex) {
                Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvalidFormatException ex) {
                Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
}
