/*
 * This controller runs a JavaFX screen for creating, editing, deleting and listing discount
 * records, each with a name, a fixed or percentage type, a value, a minimum amount, a description
 * and an active flag. initialize wires up the buttons, keyboard shortcuts and input limits, then
 * loads every record through Discount_Controller into the shared list. searching shows that list
 * in the table through a filtered and sorted view. Selecting a row copies it into the form.
 * Insert, update and delete write through Discount_Controller, then reload the list, rebuild the
 * view and clear the form. Excel and PDF export read the table rows, and Excel import reloads the
 * table when it finishes.
 */
package mvc.controllers;

import Report.DiscountReport;
import Report.ExceltoDatabase;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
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
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextFormatter;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import pojo.Discount_Details;

public class DiscountMgmt_Controller implements Initializable {

    /**
     * Both icons load once from the classpath when the class loads and are shared by every
     * notification. The error icon marks rejected input and failures; the success icon is used
     * only after an Excel export.
     */
    private static final Image ERROR_IMAGE = new Image(DiscountMgmt_Controller.class.getResourceAsStream("/application/images/Error2.png"));
    private static final Image SUCCESS_IMAGE = new Image(DiscountMgmt_Controller.class.getResourceAsStream("/application/images/tick.png"));
    /**
     * All persistence goes through this one instance: insert, update, delete, and the full fetch
     * in fetchallData.
     */
    Discount_Controller controller = new Discount_Controller();
    /**
     * Holds the records from the last fetch. fetchallData refills it in place so the FilteredList
     * built on it by searching follows the change. deleteData treats its first element as the
     * protected default record, and checkifExists scans it for duplicates.
     */
    ObservableList<Discount_Details> list = FXCollections.observableArrayList();
    /**
     * The order matters: showDiscountdata selects index 0 for "fixed" and index 1 for any other
     * type.
     */
    ObservableList<String> types = FXCollections.observableArrayList();
    boolean nameValidator = false;
    /**
     * insertData and updateData set these flags again before each use, so no value carries over
     * from an earlier call.
     */
    boolean decimalValidator = false;
    boolean amountValidator = false;

    @FXML
    private AnchorPane mainPane;
    @FXML
    private Pane leftPane;
    @FXML
    private JFXTextField id;
    @FXML
    private JFXCheckBox statusCheck;
    @FXML
    private JFXTextField name;
    @FXML
    private JFXTextField discount;
    @FXML
    private JFXTextField minAmount;
    @FXML
    private JFXComboBox<String> discounttypeCombo;
    @FXML
    private TableView<Discount_Details> mainTable;
    @FXML
    private TableColumn<Discount_Details, String> colId;
    @FXML
    private TableColumn<Discount_Details, String> colName;
    @FXML
    private TableColumn<Discount_Details, String> colDiscounttype;
    @FXML
    private TableColumn<Discount_Details, String> colDiscount;
    @FXML
    private TableColumn<Discount_Details, String> colAmt;
    @FXML
    private TableColumn<Discount_Details, String> colDesc;
    @FXML
    private TableColumn<Discount_Details, String> colStat;
    @FXML
    private JFXTextArea descField;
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
     * The last description accepted by the 50-character check in the description key handler. A
     * key press that finds a longer text puts this value back.
     */
    String text;
    /**
     * Kept so that searching can detach the previous listener before it adds a new one. Otherwise
     * older FilteredLists would keep reacting to the filter text.
     */
    private ChangeListener<String> filterListener;


    /**
     * Sets up the screen in a fixed order. The table is loaded first, then the handlers and
     * listeners are attached, then searching replaces the raw list with a filterable, sortable
     * view. The combo options and the numeric formatters come last.
     */
    public void initialize(URL location, ResourceBundle resources) {

        statusCheck.setSelected(false);
        // Multiple selection lets deleteData remove several records in one confirmation.
        mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        //shortcuts
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {
            // fbut is true only for the current event. Ctrl+F therefore needs F pressed while
            // Control is held, and it focuses the filter field. Delete fires the delete button,
            // which still asks for confirmation. Escape closes the window.
            boolean fbut = false;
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
                filterField.requestFocus();
            }
        });

        // At this point the table shows the raw list. It switches to the filtered view when
        // searching runs further down.
        fetchallData();

        insertDatabutton.setOnAction(e -> insertData());
        resetButton.setOnAction(e -> resetData());
        deleteDatabutton.setOnAction(e -> deleteData());
        updateDatabutton.setOnAction(e -> updateData());
        printButton.setOnAction(e -> printData());
        importButton.setOnAction(e -> importData());

        // Each of these four buttons is the default button only while it has focus, so Enter
        // activates whichever one the user has tabbed to.
        resetButton.defaultButtonProperty().bind(resetButton.focusedProperty());
        insertDatabutton.defaultButtonProperty().bind(insertDatabutton.focusedProperty());
        deleteDatabutton.defaultButtonProperty().bind(deleteDatabutton.focusedProperty());
        updateDatabutton.defaultButtonProperty().bind(updateDatabutton.focusedProperty());

        printpdfButton.setOnAction(e -> printpdfData());

        // The listener receives null when the selection is cleared, for example by resetData.
        // showDiscountdata ignores null, so the fields keep what resetData put there.
        mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Discount_Details>() {
            @Override
            public void changed(ObservableValue<? extends Discount_Details> observable, Discount_Details oldValue, Discount_Details newValue) {
                showDiscountdata(newValue);
            }
        });

        name.lengthProperty().addListener(new ChangeListener<Number>() {

            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                // A name longer than 20 characters triggers a notification and the last character
                // is cut. Typing a 21st character leaves 20. Setting the text fires this listener
                // again with length 20, which passes, so the cut happens only once.
                if (((Integer) newValue).intValue() > 20) {

                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Discount Management", "Discount name should less than 20 characters. ", ERROR_IMAGE);
                    notify2.showNotification();

                    name.setText(name.getText().substring(0, name.getText().length() - 1));
                }
            }
        });

        // The scene may not exist yet while initialize runs, so this accelerator is registered
        // only when it does. The Ctrl+F check in the key handler above covers the other case.
        Scene scene = mainPane.getScene();
        if (scene != null) {
            filterField.getScene().getAccelerators().put(
                    new KeyCodeCombination(KeyCode.F, KeyCombination.CONTROL_DOWN),
                    new Runnable() {
                        @Override
                        public void run() {

                            filterField.requestFocus();

                        }
                    });

        }

        // After Enter fires insert, focus goes back to the name field so the next record can be
        // typed straight away.
        insertDatabutton.addEventHandler(KeyEvent.KEY_PRESSED, event -> {
            if (event.getCode() == KeyCode.ENTER) {
                insertDatabutton.fire();
                name.requestFocus();
            }
        });

        // Each time the button gains focus, a handler is attached that fires the button on Enter
        // and returns focus to the name field. The delete and reset buttons below get the same
        // treatment.
        updateDatabutton.focusedProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue) {
                updateDatabutton.addEventHandler(KeyEvent.KEY_PRESSED, event -> {
                    if (event.getCode() == KeyCode.ENTER) {
                        updateDatabutton.fire();
                        name.requestFocus();
                    }
                });
            }
        });

        deleteDatabutton.focusedProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue) {
                deleteDatabutton.addEventHandler(KeyEvent.KEY_PRESSED, event -> {
                    if (event.getCode() == KeyCode.ENTER) {
                        deleteDatabutton.fire();
                        name.requestFocus();
                    }
                });
            }
        });
        resetButton.focusedProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue) {
                resetButton.addEventHandler(KeyEvent.KEY_PRESSED, event -> {
                    if (event.getCode() == KeyCode.ENTER) {
                        resetButton.fire();
                        name.requestFocus();
                    }
                });
            }
        });

        // Pressing Tab in the table moves focus to the name field, so keyboard users can start
        // editing without leaving the keyboard.
        mainTable.focusedProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue) {
                mainTable.addEventHandler(KeyEvent.KEY_PRESSED, event -> {
                    if (event.getCode() == KeyCode.TAB) {
                        name.requestFocus();
                    }
                });
            }
        });

        // Tab drops the last character of the description and moves focus to the status checkbox.
        // Any other key press checks the text present at that moment. Up to 50 characters are
        // saved in text; anything longer is replaced by the saved value and a notification is
        // shown.
        descField.addEventHandler(KeyEvent.KEY_PRESSED, event -> {
            if (event.getCode() == KeyCode.TAB) {
                System.out.println(" tab pressed");
                descField.setText(descField.getText().substring(0, descField.getText().length() - 1));
                statusCheck.requestFocus();

            } else {
                if (descField.getText().length() <= 50) {
                    text = descField.getText();
                } else {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Discount Management", "Description should less than 50 characters. ", ERROR_IMAGE);
                    notify2.showNotification();
                    descField.setText(text);
                }
            }
        });
        // Enter toggles the status checkbox the same way a click would.
        statusCheck.addEventHandler(KeyEvent.KEY_PRESSED, event -> {
            if (event.getCode() == KeyCode.ENTER) {
                if (statusCheck.isSelected()) {
                    statusCheck.setSelected(false);
                } else {
                    statusCheck.setSelected(true);
                }
            }
        });

        // From here on the table shows a sorted view over a filtered view of list, not list
        // itself.
        searching();

        types.add("fixed");
        types.add("percentage");

        discounttypeCombo.setItems(types);
        // New records start as "fixed" unless another type is chosen.
        discounttypeCombo.getSelectionModel().selectFirst();
        discounttypeCombo.setStyle("-fx-font: 16px \"System\";");
        // The accelerators need a scene, and a key event reaching mainPane proves one exists. Each
        // put replaces the entry for the same key combination, so repeated calls keep one entry
        // per shortcut.
        mainPane.addEventHandler(KeyEvent.ANY, ev -> {
            setAccelerators(ev);
        });

        // amounts: up to 7 digits with at most 2 decimal places
        Pattern pattern = Pattern.compile("\\d{0,7}([\\.]\\d{0,2})?");
        // A change is rejected by returning null when the resulting text fails the pattern. For
        // example, "1234567.89" is accepted, an 8th whole digit is refused, and a third decimal in
        // "1.23" is refused. Empty text matches, so the fields can be cleared. Each field needs
        // its own TextFormatter instance, because JavaFX lets one formatter serve only one
        // control.
        TextFormatter formatter = new TextFormatter<>((TextFormatter.Change change)
                -> (pattern.matcher(change.getControlNewText()).matches()) ? change : null);
        TextFormatter formatter2 = new TextFormatter<>((TextFormatter.Change change)
                -> (pattern.matcher(change.getControlNewText()).matches()) ? change : null);

        discount.setTextFormatter(formatter);

        minAmount.setTextFormatter(formatter2);
    }

    private void setAccelerators(KeyEvent ev) {
        setAccelator(importButton, KeyCode.I, KeyCombination.CONTROL_DOWN);
        setAccelator(printButton, KeyCode.X, KeyCombination.CONTROL_DOWN);
        setAccelator(printpdfButton, KeyCode.P, KeyCombination.CONTROL_DOWN);
    }

    /**
     * The button must already be in a scene, because getScene is used directly. The only caller
     * runs from key events on mainPane, when the scene exists.
     */
    private void setAccelator(Button button, KeyCode key, KeyCombination.Modifier keycomb) {
        button.getScene().getAccelerators().put(
                new KeyCodeCombination(key, keycomb),
                new Runnable() {
                    @Override
                    public void run() {

                        button.fire();

                    }
                });
    }


    /*
     * This method deletes the selected discounts.
     */
    private void deleteData() {
        // An index below zero means nothing is selected. The default-record test compares the
        // selection with the first element of list in fetch order, not with the first row shown. A
        // sorted or filtered view therefore still protects that same record wherever it appears.
        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
        boolean defaultSelected = !list.isEmpty() && mainTable.getSelectionModel().getSelectedItems().contains(list.get(0));

        if (selectedIndex >= 0 && !defaultSelected) {
            Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
            alert.setTitle("Discount");
            alert.setHeaderText("Are you sure to delete?");

            Optional<ButtonType> action = alert.showAndWait();
            if (action.get() == ButtonType.OK) {

                // The selection is copied first because resetData clears the table selection
                // inside the loop. Iterating the live selected-items list would lose the remaining
                // rows after the first delete.
                ObservableList<Discount_Details> selectedList = FXCollections.observableArrayList(mainTable.getSelectionModel().getSelectedItems());
                if (!selectedList.isEmpty()) {
                    for (Discount_Details discount_Details : selectedList) {

                        controller.Discount_Delete(discount_Details.getId());
                        resetData();
                    }
                }
                // The reload and the rebuilt filter view run once, after all deletes, so the table
                // reflects every removal together.
                fetchallData();
                searching();
            }

        } else if (defaultSelected) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Discount Management", "You can not delete default record. ", ERROR_IMAGE);
            notify2.showNotification();
        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
            stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
            alert.setHeaderText("No Discount Selected");
            alert.setContentText("Please select a discount in the table.");

            alert.showAndWait();
        }

    }

    /*
     * This method reset all field.
     */
    private void resetData() {

        id.setText("");
        name.setText("");
        discount.setText("");
        minAmount.setText("");
        descField.clear();
        // The discount type is left unselected as well. insertData then shows the "No data"
        // warning until a type is chosen again.
        discounttypeCombo.getSelectionModel().clearSelection();
        mainTable.getSelectionModel().clearSelection();
    }

    /*
     * This method inserts a new discount.
     */
    private void insertData() {
        int flag;

        // Every field except the description must be filled, and a type must be chosen. An empty
        // description is stored as "None" further down.
        if (name.getText().equals("") || discount.getText().equals("") || discounttypeCombo.getSelectionModel().getSelectedItem() == null || discounttypeCombo.getSelectionModel().getSelectedItem().equals("") || minAmount.getText().isEmpty()) {

            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
            stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
            alert.setHeaderText("No data to insert");
            alert.setContentText("Please enter data in fields.");

            alert.showAndWait();

        } else {
            // The trimmed name is used only to reject names made of spaces. The stored name is the
            // untrimmed field text.
            String custName = name.getText().trim();

            if (custName.length() == 0) {

                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Discount Management", "Invalid Name. ", ERROR_IMAGE);
                notify2.showNotification();
                return;
            }

            //if pecentage and percentage is more than 100.00 throw error
            if (discounttypeCombo.getSelectionModel().getSelectedItem().equals("percentage")
                    && Validation_2.decimalonly(discount.getText())) {
                double amt = Double.parseDouble(discount.getText());
                if (amt >= 100) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Discount Management", "Percentage should be less than 100. ", ERROR_IMAGE);
                    notify2.showNotification();
                    return;
                }
            }
            String description;
            if (!descField.getText().isEmpty()) {
                description = descField.getText();
            } else {
                description = "None";
            }
            // The status checkbox maps to flag 1 when checked and 0 otherwise.
            flag = 0;
            if (statusCheck.isSelected()) {
                flag = 1;
            }
            decimalValidator = Validation_2.decimalonly(discount.getText());
            amountValidator = Validation_2.NumberOnly(minAmount.getText());
            //additional checking, add if discount is more than minimum then show error
            if (decimalValidator && amountValidator
                    && Double.parseDouble(discount.getText()) > Double.parseDouble(minAmount.getText())) {

                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Discount Management", "Discount should be less than minimum amount. ", ERROR_IMAGE);
                notify2.showNotification();
                return;
            }

            System.out.println(" " + decimalValidator);
            if (decimalValidator && amountValidator) {

                // A record counts as a duplicate when an already fetched record has the same
                // discount value and the same minimum amount. Name and type are not compared.
                boolean stat = checkifExists(Integer.parseInt(minAmount.getText()), Double.parseDouble(discount.getText()));
                if (stat) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Discount Management", "Discount for same amount exists. ", ERROR_IMAGE);
                    notify2.showNotification();
                } else {
                    // After the insert, the order is: reload list from the database, rebuild the
                    // filter view over it, then clear the form.
                    controller.Discount_insert(name.getText(),
                            discounttypeCombo.getSelectionModel().getSelectedItem(),
                            Double.parseDouble(discount.getText()),
                            Integer.parseInt(minAmount.getText()),
                            description, flag);
                    fetchallData();
                    searching();
                    resetData();
                }

            } else {

                // When both checks fail, only the percentage message is shown.
                if (!decimalValidator) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Discount Management", "Invalid Percentage. ", ERROR_IMAGE);
                    notify2.showNotification();
                } else if (!amountValidator) {
                    System.out.println("Invalid Amount");
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Discount Management", "Invalid Amount. ", ERROR_IMAGE);
                    notify2.showNotification();
                }

            }

        }

    }

    private void updateData() {

        int flag;

        // The same required-field check as insertData, with a different message, since updates
        // start from a selected row.
        if (name.getText().isEmpty() || discount.getText().isEmpty() || discounttypeCombo.getSelectionModel().getSelectedItem() == null || minAmount.getText().isEmpty()) {

            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
            stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
            alert.setHeaderText("No data to update");
            alert.setContentText("Please select discount.");

            alert.showAndWait();
        } else {
            String custName = name.getText().trim();
            System.err.println("String:" + custName + " Length:" + custName.length());

            if (custName.length() == 0) {

                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Discount Management", "Invalid Name. ", ERROR_IMAGE);
                notify2.showNotification();
                return;
            }

            //if pecentage and percentage is more than 100.00 throw error
            if (discounttypeCombo.getSelectionModel().getSelectedItem().equals("percentage")
                    && Validation_2.decimalonly(discount.getText())) {
                double amt = Double.parseDouble(discount.getText());
                if (amt >= 100) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Discount Management", "Percentage should be less than 100. ", ERROR_IMAGE);
                    notify2.showNotification();
                    return;
                }
            }
            String description;
            if (!descField.getText().isEmpty()) {
                description = descField.getText();
            } else {
                description = "None";
            }
            // Same flag rule as insertData: 1 when the checkbox is selected, 0 otherwise.
            flag = 1;
            if (!statusCheck.isSelected()) {
                flag = 0;
            }
            decimalValidator = Validation_2.decimalonly(discount.getText());
            amountValidator = Validation_2.NumberOnly(minAmount.getText());

            //additional checking, add if discount is more than minimum then show error
            if (decimalValidator && amountValidator
                    && Double.parseDouble(discount.getText()) > Double.parseDouble(minAmount.getText())) {

                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Discount Management", "Discount should be less than minimum amount. ", ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            System.out.println(nameValidator + "" + decimalValidator);
            if (decimalValidator && amountValidator) {
                // The record id comes from the id field filled by showDiscountdata, so an update
                // needs a row selected first. Unlike insertData, no duplicate check runs here.
                controller.Discount_Update(Integer.parseInt(id.getText()),
                        name.getText(),
                        discounttypeCombo.getSelectionModel().getSelectedItem(),
                        Double.parseDouble(discount.getText()),
                        Integer.parseInt(minAmount.getText()),
                        description, flag);

                fetchallData();
                searching();
                resetData();

            } else {

                if (!decimalValidator) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Discount Management", "Invalid Percentage. ", ERROR_IMAGE);
                    notify2.showNotification();
                } else if (!amountValidator) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Discount Management", "Invalid Amount. ", ERROR_IMAGE);
                    notify2.showNotification();
                }
            }

        }

    }

    /**
     * Copies the chosen record into the form so it can be edited or deleted. A status of 1 checks
     * the box. Any type other than "fixed" selects the second combo entry.
     */
    protected void showDiscountdata(Discount_Details newValue) {

        if (newValue != null) {

            int flag = newValue.getStatus();
            if (flag == 1) {
                statusCheck.setSelected(true);
            } else {
                statusCheck.setSelected(false);
            }

            if (newValue != null) {

                id.setText(newValue.getId() + "");
                name.setText(newValue.getDiscount_name());
                discount.setText("" + newValue.getDiscount());
                minAmount.setText("" + newValue.getMin_maount());
                if (newValue.getDiscount_type().equals("fixed")) {
                    discounttypeCombo.getSelectionModel().select(0);

                } else {
                    discounttypeCombo.getSelectionModel().select(1);

                }
                descField.setText(newValue.getDesc());
            }
        }

    }

    /*
     * This method fetches all discounts from the database and displays them in the table.
     */
    @SuppressWarnings(value = {"unchecked", "rawtypes"})
    private void fetchallData() {

        // Each PropertyValueFactory finds its getter by property name through reflection, so
        // "discount" reads getDiscount().
        colName.setCellValueFactory(new PropertyValueFactory("Discount_name"));
        colDiscounttype.setCellValueFactory(new PropertyValueFactory("discount_type"));
        colDiscount.setCellValueFactory(new PropertyValueFactory("discount"));
        colAmt.setCellValueFactory(new PropertyValueFactory("min_maount"));
        colDesc.setCellValueFactory(new PropertyValueFactory("Desc"));
        colStat.setCellValueFactory(new PropertyValueFactory("stat"));

        // The serial number is the row's position in the table's current items plus one. It
        // numbers the visible filtered and sorted order, and the first visible row always shows 1.
        // Sorting is disabled on this column because its values come from position.
        colId.setCellValueFactory((TableColumn.CellDataFeatures<Discount_Details, String> p) -> new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue()) + 1 + ""));

        colId.setSortable(false);

        ArrayList<Discount_Details> listDiscount = new ArrayList<>();
        listDiscount = controller.Discount_DisplayAll();
        System.out.println(listDiscount);
        // list is refilled in place rather than replaced, so any FilteredList already built on it
        // sees the new records.
        list.clear();
        mainTable.getItems().clear();
        list.addAll(listDiscount);
        // The table briefly shows the raw list again. Each caller then runs searching to restore
        // the filter view.
        mainTable.setItems(list);
    }

    /**
     * Filters the table by name or type using the search field.
     */
    private void searching() {

        // Each call builds a new filtered view over list that starts by letting every record
        // through.
        FilteredList<Discount_Details> filteredData = new FilteredList(list, p -> true);
        if (filterListener != null) {
            filterField.textProperty().removeListener(filterListener);
        }
        filterListener = (observable, oldValue, newValue) -> {
            filteredData.setPredicate(dis -> {
                // An empty or null filter shows every record.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                // Matching is a case-insensitive substring test on name or type. For example,
                // "PER" matches every percentage record as well as any name containing "per".
                String lowerCaseFilter = newValue.toLowerCase();
                if (dis.getDiscount_name().toLowerCase().contains(lowerCaseFilter)) {
                    return true;
                } else if (dis.getDiscount_type().toLowerCase().contains(lowerCaseFilter)) {
                    return true;
                }

                return false;
            });
        };
        filterField.textProperty().addListener(filterListener);
        // The new view starts with the filter text already entered.
        filterListener.changed(filterField.textProperty(), null, filterField.getText());

        // The sorted view follows the table's comparator, so clicking a column header reorders the
        // view without touching list.
        SortedList<Discount_Details> sortedData = new SortedList(filteredData);
        sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
        mainTable.setItems(sortedData);

    }

    /*
     * This method exports the table to an Excel file.
     */
    private void printData() {
        // The guard checks list, but the rows come from the table items. The file therefore holds
        // only the rows that pass the current filter, in their displayed order.
        if (!list.isEmpty()) {

            try {
                Stage stage = (Stage) printButton.getScene().getWindow();
                FileChooser fileChooser = new FileChooser();

                fileChooser.setTitle("Save Image");
                // The suggested file name includes the current date.
                fileChooser.setInitialFileName("Discount_Excel_" + LocalDate.now());

                File file = fileChooser.showSaveDialog(stage);
                if (file != null) {

                    System.err.println(file);
                    XSSFWorkbook workbook = new XSSFWorkbook();
                    XSSFSheet sheet = workbook.createSheet("lawix10");

                    XSSFRow rowhead = sheet.createRow(0);

                    // Header
                    rowhead.createCell(0).setCellValue("Sr.No");
                    rowhead.createCell(1).setCellValue("Name");
                    rowhead.createCell(2).setCellValue("Discount Type");
                    rowhead.createCell(3).setCellValue("Discount");
                    rowhead.createCell(4).setCellValue("Min. Amount");
                    rowhead.createCell(5).setCellValue("Desc");

                    // i is both the sheet row index and the serial number, because the header
                    // takes row 0. The third record lands in row 3 with serial 3.
                    int i = 1;

                    ObservableList<Discount_Details> products = mainTable.getItems();
                    for (Discount_Details product : products) {
                        XSSFRow row = sheet.createRow(i);
                        row.createCell(0).setCellValue(i);
                        row.createCell(1).setCellValue(product.getDiscount_name());
                        row.createCell(2).setCellValue(product.getDiscount_type());
                        row.createCell(3).setCellValue(product.getDiscount());
                        row.createCell(4).setCellValue(product.getMin_maount());
                        row.createCell(5).setCellValue(product.getDesc());

                        i++;
                    }

                    // try-with-resources closes the workbook and the stream even if writing fails.
                    // ".xlsx" is appended when missing, so "report" becomes "report.xlsx" while
                    // "A.XLSX" is kept as is.
                    try (XSSFWorkbook wb = workbook;
                            FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file + ".xlsx")) {
                        wb.write(fileOut);
                    }

                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Discount Management", "Excel generated successfully. ", SUCCESS_IMAGE);
                    notify2.showNotification();
                }

            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Discount Management", "Excel could not be generated. ", ERROR_IMAGE);
                notify2.showNotification();
            } catch (IOException e1) {
                e1.printStackTrace();
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Discount Management", "Excel could not be generated. ", ERROR_IMAGE);
                notify2.showNotification();
            }

        } else {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Discount Management", "No data ro export. ", ERROR_IMAGE);
            notify2.showNotification();
        }

    }

    private void printpdfData() {
        if (!mainTable.getItems().isEmpty()) {
            Stage stage = (Stage) printButton.getScene().getWindow();
            // Passes a copy of the visible rows and the window to DiscountReport, so the PDF
            // matches what the table currently shows.
            DiscountReport.createpdf(new ArrayList<>(mainTable.getItems()), stage);

        } else {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Discount Management", "No data ro export. ", ERROR_IMAGE);
            notify2.showNotification();
        }
    }

    private void importData() {
        try {
            Stage stage = (Stage) printButton.getScene().getWindow();
            ExceltoDatabase ex = new ExceltoDatabase();
            // The window is passed to readXLSFile. Only after it returns without an exception are
            // list and the filter view rebuilt from the database.
            ex.readXLSFile(stage);
            //reload discounts
            fetchallData();
            searching();
        } catch (IOException ex) {
            // On failure the table is not reloaded, and the error is logged before the user is
            // notified.
            Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Discount Management", "Import failed. ", ERROR_IMAGE);
            notify2.showNotification();
        } catch (InvalidFormatException ex) {
            Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Discount Management", "Import failed. ", ERROR_IMAGE);
            notify2.showNotification();
        }
    }

    /**
     * Returns true when any fetched record has exactly the entered discount value and minimum
     * amount, compared with ==. With an existing 10.0 / 500, entering 10 and 500 gives true, while
     * 10 and 600 gives false.
     */
    private boolean checkifExists(int enteredMin, double entered) {

        for (Discount_Details d : list) {

            if (d.getDiscount() == entered) {
                if (d.getMin_maount() == enteredMin) {
                    return true;
                }
            }
        }
        return false;
    }
}
