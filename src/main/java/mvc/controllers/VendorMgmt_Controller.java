/*
 * Drives the vendor management screen: it loads vendors from Vendor_Controller into customerData,
 * shows them in mainTable through a filtered and sorted view, and copies a selected row into the
 * input fields for editing. initialize wires insert, update, delete, reset, Excel export, PDF
 * export and Excel import to their buttons, and maps Enter and Delete onto the insert and delete
 * buttons. Each change goes through Vendor_Controller and is followed by showTableData and then
 * searching, which rebuilds the filtered view over the reloaded list. Length listeners cap every
 * input field while the user types.
 */
package mvc.controllers;

import Report.ExceltoDatabase;
import Report.VenderReport;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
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

import pojo.Vendor_Details;

public class VendorMgmt_Controller implements Initializable {

    // Reference for vendor controller class
    Vendor_Controller customer = new Vendor_Controller();

    // customer details list item
    ObservableList<Vendor_Details> customerData = FXCollections.observableArrayList();

    /**
     * mailValidator gates the database write in insertData and updateData; all four flags are set
     * back to false when those methods finish.
     */
    boolean nameValidator = false;
    boolean mobileValidator = false;
    boolean mailValidator = false;
    boolean bnameValidator = false;

    /**
     * Holds the listener that searching last attached to filterField, so the next call can detach
     * it; without this, each reload would leave another listener filtering a list the table no
     * longer shows.
     */
    private ChangeListener<String> filterListener;

    @FXML
    private AnchorPane mainPane;

    @FXML
    private Pane leftPane;

    @FXML
    private JFXTextField id;

    @FXML
    private JFXTextField name;

    @FXML
    private JFXTextField mobile;

    @FXML
    private JFXTextField mail;

    @FXML
    private JFXTextField bussiness;

    @FXML
    private JFXTextArea address;

    @FXML
    private JFXTextField gst;

    @FXML
    private JFXButton showDatabutton;

    /**
     * Its items are set twice per reload: showTableData sets the raw customerData, then searching
     * replaces it with a SortedList over a FilteredList of that same list.
     */
    @FXML
    private TableView<Vendor_Details> mainTable;

    /**
     * Shows a row number computed in inittable, not the vendor's database id.
     */
    @FXML
    private TableColumn<Vendor_Details, String> customerId;

    @FXML
    private TableColumn<Vendor_Details, String> customerName;

    @FXML
    private TableColumn<Vendor_Details, Double> customerMobile;

    @FXML
    private TableColumn<Vendor_Details, String> customerMail;

    @FXML
    private TableColumn<Vendor_Details, String> customerBusiness;

    @FXML
    private TableColumn<Vendor_Details, String> customerAddr;

    @FXML
    private TableColumn<Vendor_Details, String> customerGst;

    @FXML
    private JFXButton insertDatabutton;

    @FXML
    private JFXButton deleteDatabutton;

    @FXML
    private JFXButton updateDatabutton;

    @FXML
    private JFXButton resetButton;

    @FXML
    private JFXTextField filterField;

    @FXML
    private Button printButton;

    @FXML
    private Button printpdfButton;

    @FXML
    private Button importButton;

    /**
     * The order matters: columns are bound and data loaded before the listeners are attached, and
     * searching runs last so the table ends up showing the filtered, sorted view.
     */
    @Override
    public void initialize(URL location, ResourceBundle resources) {

        inittable();
        showTableData();

        // Keeps the mobile field at ten digits at most; past ten, the last character is dropped,
        // and that setText fires this listener again, so the cut repeats until the length is ten.
        mobile.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 10) {

                    mobile.setText(mobile.getText().substring(0, mobile.getText().length() - 1));
                } else {
                    // Only a growing text is checked, and the whole text is checked, so both a
                    // typed character and a pasted block are covered.
                    if (newValue.intValue() > oldValue.intValue()) {
                        // Non-digits are stripped from the whole text; for example "98a7" becomes
                        // "987".
                        if (!mobile.getText().matches("[0-9]*")) {
                            mobile.setText(mobile.getText().replaceAll("[^0-9]", ""));
                        }
                    }
                }
            }
        });

        // Same trimming as mobile, capped at 80 characters, with no character check.
        name.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 80) {

                    name.setText(name.getText().substring(0, name.getText().length() - 1));
                }
            }
        });
        // Mail is capped at 60 characters.
        mail.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 60) {

                    mail.setText(mail.getText().substring(0, mail.getText().length() - 1));
                }
            }
        });
        // Business name is capped at 60 characters.
        bussiness.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 60) {

                    bussiness.setText(bussiness.getText().substring(0, bussiness.getText().length() - 1));
                }
            }
        });
        // Address is capped at 60 characters.
        address.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 60) {

                    address.setText(address.getText().substring(0, address.getText().length() - 1));
                }
            }
        });
        // GST number is capped at 15 characters.
        gst.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 15) {

                    gst.setText(gst.getText().substring(0, gst.getText().length() - 1));
                }
            }
        });

        //add stylesheet to table
        mainTable.getStylesheets().add(getClass().getResource("/theme.css").toExternalForm());
        // Both stylesheets are looked up from the classpath root; a missing file makes getResource
        // return null, and toExternalForm then throws, which aborts initialize.
        mainTable.getStylesheets().add(getClass().getResource("/Chart.css").toExternalForm());

        //selection Mode
        mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        //Display data to fields
        mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Vendor_Details>() {
            // With MULTIPLE selection this follows the most recently selected item; the null that
            // clearSelection produces is ignored, so resetData can empty the fields without them
            // being refilled.
            @Override
            public void changed(ObservableValue<? extends Vendor_Details> observable, Vendor_Details oldValue, Vendor_Details newValue) {
                System.out.println(newValue);
                if (newValue != null) {
                    showFieldsdata(newValue);
                }
            }
        });

        //Shortcut keys
        // *******************************SHORTCUT KEYS*****************************************************************
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, (ev) -> {
            // Set only when F is the key pressed, so together with the Control check below it
            // reacts to Ctrl+F and moves focus to the search field.
            boolean fbut = false;
            // Enter anywhere in the pane submits the form as a new vendor; consume stops the event
            // from bubbling further up.
            if (ev.getCode() == KeyCode.ENTER) {
                insertDatabutton.fire();
                ev.consume();
            }
            //*******DELETE*****
            if (ev.getCode() == KeyCode.DELETE) {
                deleteDatabutton.fire();
                ev.consume();
            }
            //******ESCAPE***
            if (ev.getCode() == KeyCode.ESCAPE) {
                // Escape closes the whole window that holds this pane.
                Stage stage = (Stage) mainPane.getScene().getWindow();
                stage.close();
                ev.consume();
            }
            //******Control-F***
            if (ev.getCode() == KeyCode.F) {
                fbut = true;
            }
            if (fbut && ev.isControlDown()) {
                filterField.requestFocus();
            }

        });

        // Header Buttons Code
        //*********************************************************************************************
        //Insert Action :
        insertDatabutton.setOnAction((e) -> {
            insertData();
        });

        // Clear Action:
        resetButton.setOnAction((e) -> {
            resetData();
        });

        // Delete Action:
        deleteDatabutton.setOnAction((e) -> {
            deleteData();
        });

        // Update Action:
        updateDatabutton.setOnAction((e) -> {
            updateData();
        });

        // Print/Export to EXCEL Action:
        printButton.setOnAction((e) -> {
            printData();
        });
        // Print/Export to PDF Action:
        printpdfButton.setOnAction((e) -> {
            printpdfData();
        });
        // Import action:
        importButton.setOnAction((e) -> {
            importData();
        });

        // Must run after showTableData so the filter wraps the list that was just loaded.
        searching();

    }

    /**
     * Updates the vendor whose id sits in the id field; showFieldsdata puts it there when a row is
     * selected.
     */
    private void updateData() {
        // Id, name, mobile and business name are required; mail, address and GST are optional.
        if (!id.getText().isEmpty() && !name.getText().isEmpty() && !mobile.getText().equals("") && !bussiness.getText().equals("")) {
            String custName = name.getText().trim();

            // A name of only spaces passes the isEmpty check above but trims to length 0 (for
            // example "   " gives 0) and is rejected here.
            if (custName.length() == 0) {
                MakeNotification notify = new MakeNotification("Vendor Management", "Invalid Name. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                return;
            }
            // Blank optional fields are stored as the text "None"; the field itself is changed, so
            // the form shows "None" after this point whatever the outcome.
            if (mail.getText().equals("")) {
                mail.setText("None");
            }
            if (address.getText().equals("")) {
                address.setText("None");
            }
            if (gst.getText().equals("")) {
                gst.setText("None");
            }
            // The text "None" skips the mail format check, so a left-empty mail always passes.
            mailValidator = true;
            if (!mail.getText().equals("None")) {
                mailValidator = Validation_2.Email(mail.getText());
            }
            //check every field is valid
            if (mailValidator) {
                ///call update method
                int result = customer.Vendor_Update(id.getText(), name.getText(), mobile.getText(), mail.getText(), bussiness.getText(), address.getText(), gst.getText(), "No");
                // Display Updated data in Table
                showTableData();
                searching();
                // 2 is Vendor_Controller's success code; on any other code the form keeps its text
                // so the user can correct it and try again.
                if (result == 2) {
                    resetData();
                    MakeNotification notify = new MakeNotification("Vendor Management", "Data updated successfully. ",
                            new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();

                }
            } else if (!mailValidator) {
                System.out.println("Invalid mail");
                MakeNotification notify = new MakeNotification("Vendor Management", "Invalid Mail. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }

        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to update");
            alert.setContentText("Please fill data.");
            alert.showAndWait();
        }
        // These resets run on every path except the early return for a blank name.
        nameValidator = false;
        mailValidator = false;
        mobileValidator = false;
        bnameValidator = false;

    }

    private void deleteData() {

        // The index only tells whether anything is selected; every selected row is deleted below.
        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
        if (selectedIndex >= 0) {

            Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
            alert.setTitle("Table");
            alert.setHeaderText("Are you sure to delete?");
            alert.setContentText("Note:Bills related to this table will be deleted.(Software may misbehave)");
            Optional<ButtonType> action = alert.showAndWait();
            // Only OK deletes; any other button leaves the table and form unchanged.
            if (action.get() == ButtonType.OK) {
                // The selected items are read before showTableData reloads the list, and each
                // vendor's id string is parsed to an int for the model.
                ObservableList<Vendor_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
                if (!selectedList.isEmpty()) {
                    for (Vendor_Details vendor_Details : selectedList) {
                        customer.Vendor_Delete(Integer.parseInt(vendor_Details.getId()));
                    }
                }
                // Reloads, restores the filter view, then clears the form, which still shows a
                // deleted vendor.
                showTableData();
                searching();
                resetData();
            }

        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Vendor Selected");
            alert.setContentText("Please select a Vendor in the table.");

            alert.showAndWait();
        }

    }

    private void resetData() {
        id.setText("");
        name.setText("");
        mobile.setText("");
        mail.setText("");
        bussiness.setText("");
        address.setText("");
        gst.setText("");

        // Clearing the selection last fires the selection listener with null, which it ignores, so
        // the fields stay empty.
        mainTable.getSelectionModel().clearSelection();
    }

    /**
     * Inserts a new vendor; no id is sent, and only name, mobile and business name are required.
     */
    private void insertData() {
        if (!name.getText().isEmpty() && !mobile.getText().isEmpty() && !bussiness.getText().equals("")) {
            String custName = name.getText().trim();
            System.err.println("String:" + custName + " Length:" + custName.length());
            if (custName.length() == 0) {
                MakeNotification notify = new MakeNotification("Vendor Management", "Invalid Name. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                return;
            }
            if (!name.getText().equals("") && !mobile.getText().equals("") && !bussiness.getText().equals("")) {
                if (mail.getText().equals("")) {
                    mail.setText("None");
                }
                if (address.getText().equals("")) {
                    address.setText("None");
                }
                if (gst.getText().equals("")) {
                    gst.setText("None");
                }

                mailValidator = true;
                if (!mail.getText().equals("None")) {
                    mailValidator = Validation_2.Email(mail.getText());
                }
                //check every field is valid
                if (mailValidator) {
                    // Vendor_Controller returns 2 on success and 4 on a duplicate, showing its own
                    // duplicate notice; any other code leaves the form as typed.
                    int result = customer.Vendor_insert(name.getText(), mobile.getText(), mail.getText(), bussiness.getText(), address.getText(), gst.getText(), "No");
                    // Reload the table so the new row shows up
                    showTableData();
                    searching();
                    if (result == 2) {
                        resetData();
                        MakeNotification notify = new MakeNotification("Vendor Management", "Data inserted successfully. ",
                                new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                        notify.showNotification();

                    }

                } else if (!mailValidator) {
                    System.out.println("Invalid mail");
                    MakeNotification notify = new MakeNotification("Vendor Management", "Invalid Mail. ",
                            new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                }

            }

        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No Data to insert");
            alert.setContentText("Please fill data.");

            alert.showAndWait();
        }
        nameValidator = false;
        mailValidator = false;
        mobileValidator = false;
        bnameValidator = false;

    }

    /**
     * Each PropertyValueFactory name must match a getter on Vendor_Details, for example
     * "business_name" reads getBusiness_name(); with no matching getter the column stays blank.
     */
    void inittable() {
//Binding with table attributes with getter Methods
        customerName.setCellValueFactory(new PropertyValueFactory<Vendor_Details, String>("name"));
        customerMobile.setCellValueFactory(new PropertyValueFactory<Vendor_Details, Double>("mobile"));
        customerMail.setCellValueFactory(new PropertyValueFactory<Vendor_Details, String>("email"));
        customerBusiness.setCellValueFactory(new PropertyValueFactory<Vendor_Details, String>("business_name"));
        customerAddr.setCellValueFactory(new PropertyValueFactory<Vendor_Details, String>("address"));
        customerGst.setCellValueFactory(new PropertyValueFactory<Vendor_Details, String>("gst_no"));
        //for serial no
        customerId.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<Vendor_Details, String>, ObservableValue<String>>() {
            @Override
            public ObservableValue<String> call(TableColumn.CellDataFeatures<Vendor_Details, String> cellData) {
                // The number is the row's position in the table's current items plus one, so the
                // third row shown gets "3"; because items is the filtered, sorted view, numbering
                // follows what is on screen.
                return new ReadOnlyObjectWrapper<String>(mainTable.getItems().indexOf(cellData.getValue()) + 1 + "");
            }
        });
        // Not sortable, since the value comes from the row's position rather than from the vendor.
        customerId.setSortable(false);
    }

    //  Refresh data in views
    public void showTableData() {
        // Data binding
        customerData.clear();
        Vendor_Controller controller = new Vendor_Controller();
        ArrayList<Vendor_Details> list = controller.Vendor_Display();
        customerData.addAll(list);

        // This points the table back at the unfiltered list, dropping any filtered view, so every
        // caller follows it with searching to restore filtering and sorting.
        mainTable.setItems(customerData);
    }

    // Show the selected vendor's data in the input fields
    private void showFieldsdata(Vendor_Details currentCustomer) {
        // Filling the id here is what lets updateData find this vendor.
        id.setText(currentCustomer.getId());
        name.setText(currentCustomer.getName());
        mobile.setText(currentCustomer.getMobile());
        mail.setText(currentCustomer.getEmail());
        bussiness.setText(currentCustomer.getBusiness_name());
        address.setText(currentCustomer.getAddress());
        gst.setText(currentCustomer.getGst_no());
    }

    /**
     * Each call wraps customerData in a new FilteredList and SortedList and replaces the previous
     * listener on filterField, applying the current filter text to the new list.
     */
    private void searching() {
//Data Filtering by name and mobile
        // 1. Wrap the ObservableList in a FilteredList (initially display all data).
        FilteredList<Vendor_Details> filteredData = new FilteredList<>(customerData, p -> true);
        // 2. Set the filter Predicate whenever the filter changes.
        if (filterListener != null) {
            filterField.textProperty().removeListener(filterListener);
        }
        filterListener = (observable, oldValue, newValue) -> {
            filteredData.setPredicate(person -> {
                // If filter text is empty, display all vendors.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Compare name and mobile of every vendor with filter text.
                String lowerCaseFilter = newValue.toLowerCase();

                // Matching is a case-insensitive substring test on name, then on mobile; for
                // example "ab" matches "Abc Traders" and "987" matches mobile "9876543210".
                if (person.getName().toLowerCase().contains(lowerCaseFilter)) {
                    return true; // Filter matches name.
                } else if (person.getMobile().toLowerCase().contains(lowerCaseFilter)) {
                    return true; // Filter matches mobile.
                }
                return false; // Does not match.
            });
        };
        filterField.textProperty().addListener(filterListener);
        // Without this manual call, all rows would show until the next keystroke in the search
        // field.
        filterListener.changed(filterField.textProperty(), null, filterField.getText());
        // 3. Wrap the FilteredList in a SortedList.
        SortedList<Vendor_Details> sortedData = new SortedList<>(filteredData);

        // 4. Bind the SortedList comparator to the TableView comparator.
        sortedData.comparatorProperty().bind(mainTable.comparatorProperty());

        // 5. Add sorted (and filtered) data to the table.
        mainTable.setItems(sortedData);
    }

    /**
     * The empty check uses the full customerData list, while the rows written come from
     * mainTable.getItems(), which is the filtered, sorted view.
     */
    private void printData() {

        if (!customerData.isEmpty()) {
            try {

                FileChooser fileChooser = new FileChooser();
                fileChooser.setTitle("Save Image");

                // The chosen name gets ".xlsx" appended below unless it already ends in ".xlsx".
                fileChooser.setInitialFileName("Vendor_Excel_Report_" + LocalDate.now());
                // With no owner window the dialog is unparented; cancelling returns null and
                // nothing is written.
                File file = fileChooser.showSaveDialog(null);
                if (file != null) {
                    System.err.println(file);
                    //Blank workbook
                    XSSFWorkbook workbook = new XSSFWorkbook();
                    //Create a blank sheet
                    XSSFSheet sheet = workbook.createSheet("northwind10");
                    //Header row
                    XSSFRow rowhead = sheet.createRow(0);
                    // Row 0 holds the headers, so vendor data starts at row 1.
                    rowhead.createCell(0).setCellValue("Sr.No");
                    rowhead.createCell(1).setCellValue("Name");
                    rowhead.createCell(2).setCellValue("Mobile");
                    rowhead.createCell(3).setCellValue("Mail");
                    rowhead.createCell(4).setCellValue("Business");
                    rowhead.createCell(5).setCellValue("Address");
                    rowhead.createCell(6).setCellValue("GST No");
                    // i is both the sheet row and the Sr.No value, so the first vendor lands in
                    // row 1 with number 1.
                    int i = 1;
                    ObservableList<Vendor_Details> products = mainTable.getItems();
                    for (Vendor_Details product : products) {
                        XSSFRow row = sheet.createRow(i);
                        row.createCell(0).setCellValue(i);
                        row.createCell(1).setCellValue(product.getName());
                        row.createCell(2).setCellValue(product.getMobile());
                        row.createCell(3).setCellValue(product.getEmail());
                        row.createCell(4).setCellValue(product.getBusiness_name());
                        row.createCell(5).setCellValue(product.getAddress());
                        row.createCell(6).setCellValue(product.getGst_no());

                        i++;
                    }

                    //Apache POI
                    FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file + ".xlsx");

                    // If the stream opens but write fails, finally still runs and the IOException
                    // then reaches the catch below, so no success notice is shown.
                    try {
                        workbook.write(fileOut);
                        MakeNotification notify = new MakeNotification("Vendor", "Excel generated successfully. ",
                                new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                        notify.showNotification();
                    } finally {
                        // The stream and the workbook are closed whether or not write() succeeds.
                        fileOut.close();
                        workbook.close();
                    }
                }
            } catch (FileNotFoundException e1) {
                // Each kind of failure prints its stack trace and shows the same failure notice.
                e1.printStackTrace();
                MakeNotification notify = new MakeNotification("Vendor", "Excel export failed. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            } catch (IOException e1) {
                e1.printStackTrace();
                MakeNotification notify = new MakeNotification("Vendor", "Excel export failed. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }

        } else {
            MakeNotification notify = new MakeNotification("Vendor", "No Data to export. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }

    }

    private void printpdfData() {

        // Checks the displayed items and hands VenderReport a new ArrayList holding them in
        // display order.
        if (!mainTable.getItems().isEmpty()) {
            VenderReport v = new VenderReport();
            v.createpdf(new ArrayList<Vendor_Details>(mainTable.getItems()));
        } else {
            MakeNotification notify = new MakeNotification("Vendor", "No Data to export. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }

    }

    private void importData() {
        try {
            ExceltoDatabase ex = new ExceltoDatabase();
            // The reload below runs only if this call returns normally; an IOException or
            // InvalidFormatException is logged and the table is left as it was.
            ex.readXLSFileforvendor(mainPane, this);
            // searching() is called after this reload so the table keeps the active filter and
            // sort view.
            showTableData();
            searching();
        } catch (IOException ex) {
            Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvalidFormatException ex) {
            Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

}
