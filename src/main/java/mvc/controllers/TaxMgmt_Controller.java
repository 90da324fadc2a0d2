/*
 * Runs the tax management screen: a form of id, name, percent and description beside a table of
 * taxes that can be filtered, exported to Excel or PDF, and filled from an imported spreadsheet.
 * Every database change goes through Tax_Controller. After an insert, update, delete or import,
 * fetchallData reloads all taxes into the shared list behind the table. Selecting a row copies it
 * into the form, and update reads its id from there. Insert and update check the name and percent
 * before saving, then resetData clears the form and the selection.
 */
package mvc.controllers;

import Report.ExceltoDatabase;
import Report.TaxReport;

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
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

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
import javafx.scene.control.TextFormatter;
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

import pojo.Tax_Details;

public class TaxMgmt_Controller implements Initializable {

    /**
     * All database work on this screen goes through this one Tax_Controller instance.
     */
    Tax_Controller controller = new Tax_Controller();
    /**
     * Backing list of all taxes loaded from the database; the filtered view wraps it, so refilling
     * it also refreshes the filtered table.
     */
    ObservableList<Tax_Details> list = FXCollections.observableArrayList();
    /**
     * Results of the last Validation_2 checks, written by insertData and updateData just before
     * they are read.
     */
    boolean nameValidator = false, percentValidator = false;
    @FXML
    private Pane leftPane;
    @FXML
    private AnchorPane mainPane;
    @FXML
    private JFXTextField id;
    @FXML
    private JFXTextField name;
    @FXML
    private JFXTextField percent;
    @FXML
    private JFXTextArea desc;
    @FXML
    private TableView<Tax_Details> mainTable;
    @FXML
    private TableColumn<Tax_Details, String> taxId;
    @FXML
    private TableColumn<Tax_Details, String> taxName;
    @FXML
    private TableColumn<Tax_Details, Double> taxPercent;
    @FXML
    private TableColumn<Tax_Details, String> taxDesc;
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

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // Key presses anywhere on the pane: Enter fires insert, Delete fires delete, Escape closes
        // the window, and Ctrl+F moves focus to the filter field; Enter, Delete and Escape are
        // consumed, F is not.
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {
            // fbut starts false for every event, so the filter gets focus only when this same
            // press is F with Ctrl held.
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
            if (fbut && ev.isControlDown()) {
                //open find
                filterField.requestFocus();
            }
        });
        // initData binds the columns and the filter listener, then fetchallData loads the rows
        // into list.
        initData();
        fetchallData();
        insertDatabutton.setOnAction(e -> insertData());
        resetButton.setOnAction(e -> resetData());
        deleteDatabutton.setOnAction(e -> deleteData());
        updateDatabutton.setOnAction(e -> updateData());
        printButton.setOnAction(e -> printData());
        printpdfButton.setOnAction(e -> printpdfData());
        importButton.setOnAction(e -> importData());
        // Multiple selection lets deleteData remove several taxes at once; the form shows only the
        // most recently selected row.
        mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Tax_Details>() {
            @Override
            public void changed(ObservableValue<? extends Tax_Details> observable, Tax_Details oldValue, Tax_Details newValue) {
                showTaxdata(newValue);
            }
        });
        
        // Accepts up to seven digits, an optional dot and up to two decimals: 1234567.89 and 12.
        // pass, while 12.345 and 12345678 are refused; the empty string also matches, so the field
        // can be cleared.
        Pattern pattern = Pattern.compile("\\d{0,7}([\\.]\\d{0,2})?");
        
        // Returning null drops the edit, so the field keeps its previous text whenever the new
        // text would not match the pattern.
        TextFormatter formatter = new TextFormatter<>(change -> {
        return pattern.matcher(change.getControlNewText()).matches() ? change : null;
        });

        percent.setTextFormatter(formatter);
    }

      //------------------------------------------------------------Show Initial Data ---------------------------------------
    void initData() {
        taxName.setCellValueFactory(new PropertyValueFactory<>("tax_name"));
        taxPercent.setCellValueFactory(new PropertyValueFactory<>("tex_percent"));
        taxDesc.setCellValueFactory(new PropertyValueFactory<>("description"));
        // The number column shows the row's position in the table's current items plus one, so the
        // third visible row reads 3 whatever its database id; it is not sortable because the
        // number follows the row order.
        taxId.setCellValueFactory(
                new Callback<TableColumn.CellDataFeatures<Tax_Details, String>, ObservableValue<String>>() {
                    @Override
                    public ObservableValue<String> call(TableColumn.CellDataFeatures<Tax_Details, String> cellData) {
                        return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(cellData.getValue()) + 1 + "");
                    }
                });
        taxId.setSortable(false);
        // The predicate starts as accept-all, and the table only switches to this filtered view
        // once the filter text first changes.
        FilteredList<Tax_Details> filteredData = new FilteredList<>(list, e -> true);
        filterField.textProperty().addListener((observable, oldValue, newValue) -> {
            // Each change of the filter text installs a new predicate that matches either the tax
            // name or the percent's text, ignoring case; typing 5 matches percents 5.0 and 15.5,
            // and an empty filter matches every row.
            filteredData.setPredicate(tax -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                if (tax.getTax_name().toLowerCase().contains(lowerCaseFilter)) {
                    return true; // Filter matches tax name
                } else if (tax.getTex_percent().toString().toLowerCase().contains(lowerCaseFilter)) {
                    return true; // Filter matches percent
                } 
                return false; // Does not match.
            });

            // A fresh SortedList bound to the table's comparator is installed on each change, so
            // sorting by column header keeps working over the filtered rows.
            SortedList<Tax_Details> sortedData = new SortedList<>(filteredData);
            sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
            mainTable.setItems(sortedData);
        });

    }
    //------------------------------------------------------------- Fetch ------------------------------------------------
    private void fetchallData() {
        // The empty ArrayList is replaced at once by the list the model returns.
        ArrayList<Tax_Details> taxes = new ArrayList<>();
        taxes = controller.Tax_Displayall();
        System.out.println(taxes);
        // Both the backing list and the table's current items are emptied before the reload, so
        // rows do not pile up across refreshes.
        list.clear();
        mainTable.getItems().clear();
        list.addAll(taxes);
        // The plain list is shown only while no filter text is entered; otherwise the table keeps
        // its filtered view, which follows the refilled list.
        if (filterField.getText().isEmpty()) {
            mainTable.setItems(list);
        }
    }
    /**
     * Copies the selected tax into the form; a null value, as when resetData clears the selection,
     * leaves the fields as they are.
     */
    protected void showTaxdata(Tax_Details newValue) {
        if (newValue != null) {
            id.setText(newValue.getId() + "");
            name.setText(newValue.getTax_name());
            desc.setText(newValue.getDescription());
            percent.setText("" + newValue.getTex_percent());
        }
    }
     //------------------------------------------------------------- Update  ------------------------------------------------

    private void updateData() {
        // The id field is filled only by selecting a row, so an update needs a selected tax as
        // well as a name and a percent.
        if (id.getText().equals("") || name.getText().isEmpty() || percent.getText().equals("")) {
            Alert alert = new Alert(Alert.AlertType.WARNING);

            alert.setTitle("No Data");
            alert.setHeaderText("No data to update");
            alert.setContentText("Please enter data in fields.");
            alert.showAndWait();
        } else {
            // Trimming catches a name made only of spaces, which the isEmpty test above lets
            // through.
            String custName = name.getText().trim();
            System.err.println("String:" + custName + " Length:" + custName.length());
            if (custName.length() == 0) {
                MakeNotification notify = new MakeNotification("Tax Management",
                        "Invalid Name. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                return;
            }
            // An empty description is saved as None and is also shown as None in the field.
            if (desc.getText().equals("")) {
                desc.setText("None");
            }
            nameValidator = Validation_2.Name(name.getText());
            percentValidator = Validation_2.decimalonly(percent.getText()); // decmial number only

            // The formatter allows only digits and one dot, and an empty field was rejected
            // earlier; a lone "." is reported as an invalid percentage.
            double checkPercent;
            try {
                checkPercent = Double.parseDouble(percent.getText());
            } catch (NumberFormatException ex) {
                MakeNotification notify2 = new MakeNotification("Tax Management",
                        "Invalid Percentage. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify2.showNotification();
                return;
            }
            // Percentages of 100 or more are refused: 99.99 is saved, 100 is not.
            if (checkPercent >= 100) {
                MakeNotification notify2 = new MakeNotification("Tax Management",
                        "Invalid Percentage. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify2.showNotification();
                return;
            }
            System.out.println(nameValidator + "" + percentValidator);
            // The name error is checked before the percent error, so when both fail only the name
            // notification appears.
            if (nameValidator && percentValidator) {
                // The id comes from the form, parsed as an int; after the save the table is
                // reloaded and the form and selection are cleared.
                controller.Tax_Update(Integer.parseInt(id.getText()), name.getText(), Double.parseDouble(percent.getText()), desc.getText());
                fetchallData();
                resetData();
            } else if (nameValidator == false) {
                System.out.println("Invalid Name");
                MakeNotification notify = new MakeNotification("Tax Management",
                        "Invalid Name. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            } else if (percentValidator == false) {
                System.out.println("Invalid Percentage");
                MakeNotification notify2 = new MakeNotification("Tax Management",
                        "Invalid Percentage. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify2.showNotification();
            }
        }
    }

    //------------------------------------------------------------- delete  ------------------------------------------------
    private void deleteData() {
        // getSelectedIndex is -1 when nothing is selected, which leads to the warning instead.
        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
        if (selectedIndex >= 0) {
            ObservableList<Tax_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
            if (!selectedList.isEmpty()) {
                // Each selected tax is deleted by id through Tax_Controller, which refuses id 1,
                // and the table is reloaded once after the loop ends.
                for (Tax_Details tax : selectedList) {
                    controller.Tax_Delete(tax.getId());
                }
            }
            fetchallData();
            resetData();
        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Tax Selected");
            alert.setContentText("Please select a tax in the table.");
            alert.showAndWait();
        }
    }
       //-------------------------------------------------------------  Reset  ------------------------------------------------
    private void resetData() {
        // Clearing the selection fires the selection listener with null, which showTaxdata
        // ignores, so the emptied fields stay empty.
        id.setText("");
        name.setText("");
        desc.setText("");
        percent.setText("");
        mainTable.getSelectionModel().clearSelection();
    }

    // ------------------------------------------------------------ Insert -----------------------------------------------------
    private void insertData() {
        // Insert ignores the id field; the model receives only name, percent and description.
        if (name.getText().isEmpty() || percent.getText().equals("")) {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to insert");
            alert.setContentText("Please enter data in fields.");
            alert.showAndWait();
        } else {
            // The same checks as in updateData run here in the same order: whitespace-only name,
            // empty description set to None, a percent that fails to parse or is 100 or above,
            // then the Validation_2 results.
            String custName = name.getText().trim();
            System.err.println("String:" + custName + " Length:" + custName.length());
            if (custName.length() == 0) {
                MakeNotification notify = new MakeNotification("Tax Management",
                        "Invalid Name. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                return;
            }
            if (desc.getText().equals("")) {
                desc.setText("None");
            }
            nameValidator = Validation_2.Name(name.getText());
            percentValidator = Validation_2.decimalonly(percent.getText()); // decmial number only

            double checkPercent;
            try {
                checkPercent = Double.parseDouble(percent.getText());
            } catch (NumberFormatException ex) {
                MakeNotification notify2 = new MakeNotification("Tax Management",
                        "Invalid Percentage. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify2.showNotification();
                return;
            }
            if (checkPercent >= 100) {
                MakeNotification notify2 = new MakeNotification("Tax Management",
                        "Invalid Percentage. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify2.showNotification();
                return;
            }
            System.out.println(nameValidator + "" + percentValidator);
            if (nameValidator && percentValidator) {
                // Tax_insert reports its own outcome, including a duplicate name, and the table is
                // reloaded and the form cleared whatever that outcome is.
                controller.Tax_insert(name.getText(), Double.parseDouble(percent.getText()), desc.getText());
                fetchallData();
                resetData();
            } else if (nameValidator == false) {
                System.out.println("Invalid Name");
                MakeNotification notify = new MakeNotification("Tax Management",
                        "Invalid Name. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            } else if (percentValidator == false) {
                System.out.println("Invalid Percentage");
                MakeNotification notify2 = new MakeNotification("Tax Management",
                        "Invalid Percentage. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify2.showNotification();
            }
        }
    }
       //------------------------------------------------------------ Print ------------------------------------------------

    private void printData() {
        // The emptiness test uses the full list, but the rows written come from the table's items;
        // once a filter has been typed these are the filtered and sorted view, so the sheet
        // matches what is shown.
        if (!list.isEmpty()) {
            try {
                FileChooser fileChooser = new FileChooser();
                fileChooser.setTitle("Save Image");
                fileChooser.setInitialFileName("Tax_Mgmt_" + LocalDate.now());
                // Cancelling the dialog returns null, and then nothing is written.
                File file = fileChooser.showSaveDialog(null);
                if (file != null) {
                    System.err.println(file);
                    XSSFWorkbook workbook = new XSSFWorkbook();
                    XSSFSheet sheet = workbook.createSheet("Tax_Sheet");

                    // Row 0 holds the headers and data rows start at 1; each row's Sr.No is its
                    // row index, so the first tax gets 1.
                    XSSFRow rowhead = sheet.createRow((short) 0);
                    rowhead.createCell(0).setCellValue("Sr.No");
                    rowhead.createCell(1).setCellValue("Tax Name");
                    rowhead.createCell(2).setCellValue("Tax Percent");
                    rowhead.createCell(3).setCellValue("Description");
                    int i = 1;
                    ObservableList<Tax_Details> products = mainTable.getItems();
                    for (Tax_Details product : products) {
                        XSSFRow row = sheet.createRow(i);
                        row.createCell(0).setCellValue(i);
                        row.createCell(1).setCellValue(product.getTax_name());
                        row.createCell(2).setCellValue(product.getTex_percent().doubleValue());
                        row.createCell(3).setCellValue(product.getDescription());
                        i++;
                    }

                    // The extension is added unless the name already ends with it.
                    try (XSSFWorkbook wb = workbook;
                            FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file + ".xlsx")) {
                        // The name is lowercased for the test, so taxes becomes taxes.xlsx while
                        // Taxes.XLSX keeps its name; the try-with-resources closes both the stream
                        // and the workbook, even when writing throws.
                        wb.write(fileOut);
                    }
                    MakeNotification notify = new MakeNotification("Tax",
                            "Excel generated successfully. ",
                            new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                }
            } catch (FileNotFoundException e1) {
                // Both kinds of failure print the stack trace and show the same error
                // notification.
                e1.printStackTrace();
                new MakeNotification("Tax", "Excel could not be generated. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png"))).showNotification();
            } catch (IOException e1) {
                e1.printStackTrace();
                new MakeNotification("Tax", "Excel could not be generated. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png"))).showNotification();
            }
        }
    }

//------------------------------------------------------------ Print PDF------------------------------------------------
    private void printpdfData() {
        if (!mainTable.getItems().isEmpty()) {
            TaxReport t = new TaxReport();
            // The PDF is built from a copy of the table's current items, so it holds the visible
            // filtered and sorted rows.
            t.createpdf(new ArrayList<>(mainTable.getItems()));
        }
    }

    //------------------------------------------------------------ Import Excel ------------------------------------------------
    private void importData() {
        try {
            // The print button's window is passed to the importer as its stage; afterwards all
            // taxes are reloaded so that imported rows appear.
            Stage stage = (Stage) printButton.getScene().getWindow();
            ExceltoDatabase ex = new ExceltoDatabase();
            ex.readXLSFilefortax(stage);
            fetchallData();
        } catch (IOException ex) {
            Logger.getLogger(TaxMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
            new MakeNotification("Tax Management", "Import failed. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png"))).showNotification();
        } catch (InvalidFormatException ex) {
            Logger.getLogger(TaxMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
            new MakeNotification("Tax Management", "Import failed. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png"))).showNotification();
        }

    }
}
