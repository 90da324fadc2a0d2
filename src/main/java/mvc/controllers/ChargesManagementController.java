/*
 * Runs the JavaFX screen for managing charges, where each charge has a name, an amount, a type
 * ("fixed" or "percentage") and a description. The form fields and the table are kept in step:
 * selecting a row copies it into the form, and each successful insert, update or delete reloads
 * every row from the tmbin_charges model through fetchallData and clears the form. The shared
 * observable list backs both the table and a filtered, sorted view that the filter field builds on
 * demand. Rows can also be written to an Excel file with Apache POI, sent to TaxReport as a PDF,
 * or read in through ExceltoDatabase.
 */
package mvc.controllers;

import Report.ExceltoDatabase;
import Report.TaxReport;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXComboBox;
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

import mvc.models.tmbin_charges;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import pojo.tmbin_charges_Details;

public class ChargesManagementController implements Initializable {

    /**
     * Model object that every database call goes through: Display to load rows, and Insert, Update
     * and Delete to change them.
     */
    tmbin_charges chargeController = new tmbin_charges();
    /**
     * Backing list of every loaded charge; it is refilled in place, never replaced, so the
     * FilteredList built over it in initialize keeps seeing reloads.
     */
    ObservableList<tmbin_charges_Details> list = FXCollections.observableArrayList();
    /**
     * Choices offered by the type combo box, filled once in initialize.
     */
    ObservableList<String> types = FXCollections.observableArrayList();
    
    @FXML
    private Pane leftPane;
    @FXML
    private AnchorPane mainPane;
    /**
     * The id field is only written by showTaxdata; updateData takes the id from the selected row,
     * not from this field.
     */
    @FXML
    private JFXTextField id, name, percent;
    @FXML
    private JFXTextArea desc;
    @FXML
    private TableView<tmbin_charges_Details> mainTable;
    @FXML
    private TableColumn<tmbin_charges_Details, String> colid, colName;
    @FXML
    private TableColumn<tmbin_charges_Details, Double> colAmount;
    @FXML
    private TableColumn<tmbin_charges_Details, String> colDesc,coltype;

    @FXML
    private JFXButton insertDatabutton, deleteDatabutton, updateDatabutton, resetButton;
    @FXML
    private JFXTextField filterField;
    @FXML
    private Button printButton, printpdfButton, importDataBtn;
    
    @FXML
    private JFXComboBox<String> discounttypeCombo;

    /**
     * Sets up the type choices and key shortcuts, loads the rows, wires the buttons, and only then
     * attaches the selection, input and filter listeners.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        types.add("fixed");
        types.add("percentage");
        discounttypeCombo.setItems(types);
        // Selecting "fixed" up front means insertData's check for a selected type passes on a
        // fresh form.
        discounttypeCombo.getSelectionModel().selectFirst();
        discounttypeCombo.setStyle("-fx-font: 16px \"System\";");
        System.out.println("mvc.controllers.ChargesManagementController.initialize()");
        // Shortcuts anywhere in the pane: Enter fires insert, Delete fires delete, Escape closes
        // the window, and Ctrl+F moves focus to the filter field.
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, (final KeyEvent event) -> {
            // fbut is local to one event, so Ctrl+F only works when this key event is F itself
            // with Control held.
            boolean fbut=false;
            if (event.getCode() == KeyCode.ENTER) {
                insertDatabutton.fire();
                event.consume();
            }
            if (event.getCode() == KeyCode.DELETE) {
                deleteDatabutton.fire();
                event.consume();
            }
            if (event.getCode() == KeyCode.ESCAPE) {
                Stage stage = (Stage) mainPane.getScene().getWindow();
                stage.close();
                event.consume();
            }
            if(event.getCode()==KeyCode.F)
            {
                fbut=true;
            }
            if(fbut && event.isControlDown())
            {
                filterField.requestFocus();
            }
        });

        // The filter field is still empty here, so fetchallData points the table straight at the
        // backing list.
        fetchallData();

        insertDatabutton.setOnAction((event) -> {
            insertData();
        });
        resetButton.setOnAction((event) -> {
            resetData();
        });
        deleteDatabutton.setOnAction((event) -> {
            deleteData();
        });

        updateDatabutton.setOnAction((event) -> {
            updateData();
        });

        printButton.setOnAction((event) -> {
            printData();
        });
        importDataBtn.setOnAction((event) -> {
            importData();
        });
        printpdfButton.setOnAction((event) -> {
            printpdfData();
        });

        // Multiple selection is what deleteData relies on; the form still shows a single row, the
        // one reported by selectedItemProperty.
        mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<tmbin_charges_Details>() {
            @Override
            public void changed(ObservableValue<? extends tmbin_charges_Details> observable, tmbin_charges_Details oldValue, tmbin_charges_Details newValue) {
                // A null value, as when the selection is cleared, leaves the form as it is.
                showTaxdata(newValue);
            }
        });
        percent.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                // Only growth is checked, so deleting characters is never blocked, and the shorter
                // text left by the removal below does not trigger a second check.
                if (newValue.intValue() > oldValue.intValue()) {

                    // Only the last character is checked, and it is
                    // removed if it is not a digit, so this assumes typing appends at the end. A
                    // '.' is rejected, so only whole numbers can be typed here; a text that does
                    // not parse is refused in insertData and updateData.
                    char ch = percent.getText().charAt(newValue.intValue() - 1);
                    // Check if the new character is the number or other's 
                    if (!(ch >= '0' && ch <= '9')) {

                        // if it's not number then just set text to previous one 
                        percent.setText(percent.getText().substring(0, percent.getText().length() - 1));
                    }
                }
            }
        });

        // PropertyValueFactory finds each value by reflection from the given name, for example a
        // charge_nameProperty method or else the getCharge_name getter.
        colName.setCellValueFactory(new PropertyValueFactory<>("charge_name"));
        colAmount.setCellValueFactory(new PropertyValueFactory<>("amount"));
        colDesc.setCellValueFactory(new PropertyValueFactory<>("description"));
        coltype.setCellValueFactory(new PropertyValueFactory<>("type"));
               
        colid.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<tmbin_charges_Details, String>, ObservableValue<String>>() {
            @Override
            public ObservableValue<String> call(TableColumn.CellDataFeatures<tmbin_charges_Details, String> cellData) {
                // The number is the row's position in the current items plus one, so the third
                // visible row shows "3" and numbering follows filtering and sorting.
                return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(cellData.getValue()) + 1 + "");
            }
        });
        // Sorting is turned off because the value comes from the row's position rather than from
        // the data.
        colid.setSortable(false);

        // The predicate starts by accepting every item, so the view matches the backing list until
        // the first filter text arrives.
        FilteredList<tmbin_charges_Details> filteredData = new FilteredList<>(list, e -> true);
        // On each change the predicate is replaced, and a fresh SortedList bound to the table's
        // comparator becomes the table's items, so column sorting still works on the filtered
        // rows.
        filterField.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(item -> {
                // If filter text is empty, display all charges.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Compare the charge name of every charge with filter text.
                String lowerCaseFilter = newValue.toLowerCase();

                // Matching is a case-insensitive substring test on the name only, so "gst" keeps a
                // charge named "GST Charge"; description and type are ignored.
                if (item.getCharge_name().toLowerCase().contains(lowerCaseFilter)) {

                    return true; // Filter matches charge name.
                } else {
                    return false; // Does not match.
                }
            });
            // Wrap the FilteredList in a SortedList. 
            SortedList<tmbin_charges_Details> sortedData = new SortedList<>(filteredData);
            // Bind the SortedList comparator to the TableView comparator.
            sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
            // Add sorted (and filtered) data to the table.
            mainTable.setItems(sortedData);

        });
    }

    /**
     * Does nothing unless name, amount and type are all present; an amount that does not parse as
     * a double gets an error notice instead of an insert.
     */
    private void insertData() {
        if ((!name.getText().isEmpty()) && !(percent.getText().equals(""))
                && discounttypeCombo.getSelectionModel().getSelectedItem()!=null) {
            String custName = name.getText().trim();
            // The trimmed name is written to standard error.
            System.err.println("String:" + custName + " Length:" + custName.length());
            // A name made only of spaces passes the isEmpty test above but trims to length 0, so
            // it is caught here.
            if (custName.length() == 0) {
                MakeNotification notify = new MakeNotification("Charges Management", "Invalid Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                return;
            }
            if (desc.getText().isEmpty()) {
                // The placeholder is put into the field itself, so "None" is what gets stored and
                // shown.
                desc.setText("None");
            }
            double amount;
            try {
                amount = Double.parseDouble(percent.getText());
            } catch (NumberFormatException e) {
                MakeNotification notify = new MakeNotification("Charges Management", "Invalid Amount. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                return;
            }
            int result = chargeController.Insert(custName, amount,
                    desc.getText(), discounttypeCombo.getSelectionModel().getSelectedItem());
            // Only a result of 2 counts as success; any other value leaves the form and table
            // unchanged and shows no notice.
            if (result == 2) {
                MakeNotification notify = new MakeNotification("Charges Management", "Inserted Successfully. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                notify.showNotification();
                fetchallData();
                resetData();
            }
        }

    }

    /**
     * Clears the text fields only; the type combo and the table selection stay as they are.
     */
    private void resetData() {
        id.clear();
        name.clear();
        percent.clear();
        desc.clear();
    }

    /**
     * Reloads every charge into the backing list and points the table back at that list unless a
     * filter text is entered.
     */
    private void fetchallData() {
        ArrayList<tmbin_charges_Details> fetchedList = chargeController.Display();
        // Clearing and refilling the same list, rather than assigning a new one, keeps the
        // filtered view attached.
        list.clear();
        list.addAll(fetchedList);
        // While a filter text is set the table keeps its filtered, sorted view, and that view
        // updates from the refilled list.
        if (filterField.getText() == null || filterField.getText().isEmpty()) {
            mainTable.setItems(list);
        }
    }

    /**
     * Uses the same checks as insertData, and also needs a selected row whose id tells Update
     * which record to change.
     */
    private void updateData() {
        if ((!name.getText().isEmpty()) && !(percent.getText().equals(""))
                && discounttypeCombo.getSelectionModel().getSelectedItem()!=null) {
            String custName = name.getText().trim();

            System.err.println("String:" + custName + " Length:" + custName.length());
            if (custName.length() == 0) {
                MakeNotification notify = new MakeNotification("Charges Management", "Invalid Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                return;
            }
            if (desc.getText().isEmpty()) {
                desc.setText("None");
            }
            // With several rows selected, getSelectedItem gives a single one of them, so only that
            // row is updated.
            tmbin_charges_Details c = mainTable.getSelectionModel().getSelectedItem();
            // The description placeholder is set before this check, so "None" can appear in the
            // form even when nothing is updated.
            if (c == null) {
                return;
            }
            double amount;
            try {
                amount = Double.parseDouble(percent.getText());
            } catch (NumberFormatException e) {
                MakeNotification notify = new MakeNotification("Charges Management", "Invalid Amount. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                return;
            }
            int result = chargeController.Update(c.getId(), custName, amount,desc.getText(),
            discounttypeCombo.getSelectionModel().getSelectedItem());
            if (result == 2) {
                MakeNotification notify = new MakeNotification("Charges Management", "Updated Successfully. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                notify.showNotification();
                fetchallData();
                resetData();
            }
        }

    }

    /**
     * Copies the selected row into the form, its type included.
     */
    private void showTaxdata(tmbin_charges_Details newValue) {
        if (newValue != null) {
            id.setText(newValue.getId() + "");
            name.setText(newValue.getCharge_name());
            // The amount becomes its double text, for example 5 shows as "5.0"; setText adds
            // several characters at once, and the input listener only looks at the final '0', so
            // the '.' survives here though it cannot be typed.
            percent.setText(newValue.getAmount() + "");
            desc.setText(newValue.getDescription());
            discounttypeCombo.getSelectionModel().select(newValue.getType());
        }
    }

    /**
     * Passes a copy of the visible items, so the PDF follows the current filter and sort order; an
     * empty table produces nothing.
     */
    private void printpdfData() {
        if (!mainTable.getItems().isEmpty()) {
            TaxReport t = new TaxReport();
            t.createpdfforcharges(new ArrayList<>(mainTable.getItems()));
        }
    }

    private void printData() {
        // The check is on the backing list, but the rows written below come from the table, so an
        // active filter that hides every row gives a file with only the header.
        if (!list.isEmpty()) {
            try {
                FileChooser fileChooser = new FileChooser();
                fileChooser.setTitle("Save Image");
                // The suggested name ends with today's date in ISO form.
                fileChooser.setInitialFileName("Charges_Mgmt_" + LocalDate.now());
                File file = fileChooser.showSaveDialog(null);
                if (file != null) {
                    System.err.println(file);
                    XSSFWorkbook workbook = new XSSFWorkbook();
                    XSSFSheet sheet = workbook.createSheet("lawix10");
                    // Row 0 holds the headers, and each item goes to row i with serial number i,
                    // so the third item lands in row 3 with Sr.No 3.
                    XSSFRow rowhead = sheet.createRow(0);
                    rowhead.createCell(0).setCellValue("Sr.No");
                    rowhead.createCell(1).setCellValue("Name");
                    // The "Percent" column holds the raw amount for both fixed and percentage
                    // types.
                    rowhead.createCell(2).setCellValue("Percent");
                    rowhead.createCell(3).setCellValue("Type");
                    rowhead.createCell(4).setCellValue("Description");

                    int i = 1;
                    ObservableList<tmbin_charges_Details> products = mainTable.getItems();
                    for (tmbin_charges_Details product : products) {
                        XSSFRow row = sheet.createRow(i);
                        row.createCell(0).setCellValue(i);
                        row.createCell(1).setCellValue(product.getCharge_name());
                        row.createCell(2).setCellValue(product.getAmount());
                        row.createCell(3).setCellValue(product.getType());
                        row.createCell(4).setCellValue(product.getDescription());
                        i++;
                    }
                    // ".xlsx" is appended to the chosen path unless it already ends with it.
                    try (FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file + ".xlsx")) {
                        workbook.write(fileOut);
                    } finally {
                        workbook.close();
                    }
                    // The stream and the workbook are closed on every path, and the success
                    // notice is shown after the close.
                    MakeNotification notify = new MakeNotification("Tax", "Excel generated successfully. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                MakeNotification notify = new MakeNotification("Tax", "Excel generation failed. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            } catch (IOException e1) {
                e1.printStackTrace();
                MakeNotification notify = new MakeNotification("Tax", "Excel generation failed. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }
        }
    }

    /**
     * Hands this window's stage to the Excel reader, then reloads the rows so imported charges
     * appear; if the reader throws, no reload happens and a failure notice is shown.
     */
    private void importData() {
        try {
            Stage stage = (Stage) printButton.getScene().getWindow();
            ExceltoDatabase ex = new ExceltoDatabase();
            ex.readXLSFileforcharges(stage);
            fetchallData();
        } catch (IOException ex) {
            Logger.getLogger(ChargesManagementController.class.getName()).log(Level.SEVERE, null, ex);
            MakeNotification notify = new MakeNotification("Charges Management", "Import failed. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        } catch (InvalidFormatException ex) {
            Logger.getLogger(ChargesManagementController.class.getName()).log(Level.SEVERE, null, ex);
            MakeNotification notify = new MakeNotification("Charges Management", "Import failed. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }

    }

    private void deleteData() {
        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
        // An index of -1 means nothing is selected, which gets an error notice instead of the
        // dialog.
        if (selectedIndex >= 0) {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("Charges");
            alert.setHeaderText("Are you sure to delete?");
            // A WARNING alert already has an OK button; CANCEL is added so the user can decline.
            alert.getButtonTypes().add(ButtonType.CANCEL);
            Optional<ButtonType> action = alert.showAndWait();
            // Only an explicit OK goes on to delete; any other button leaves the data untouched.
            if (action.get() == ButtonType.OK) {
                ObservableList<tmbin_charges_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
                if (!selectedList.isEmpty()) {
                    // The selected items are a live view, but the table is only reloaded after the
                    // loop, so the list does not change while it is being iterated; Delete's
                    // return value is not checked.
                    for (tmbin_charges_Details c : selectedList) {
                        chargeController.Delete(c.getId());
                    }
                }
                // The reload and the reset run once after all deletions, whatever their outcome.
                fetchallData();
                resetData();
            }
        } else {
            MakeNotification notify = new MakeNotification("Charges Management", "Invalid Selection. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
    }
    
}
