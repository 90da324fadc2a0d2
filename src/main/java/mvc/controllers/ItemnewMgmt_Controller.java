/*
 * Backs an item-management form and table. The user picks a row to load it into the fields, then
 * edits or fills the fields. Insert, update and delete calls go to Item_Controller, after which
 * the item list is reloaded on a background thread. The table shows itemsData through
 * filteredData, whose predicate the filter field drives, wrapped in a SortedList bound to the
 * table's sort order. Exports write the rows the table shows to an Excel workbook or pass them to
 * ItemReport for a PDF, and import passes the pane and this controller to ExceltoDatabase. After a
 * successful change, connected clients get an acknowledgement through AcceptOrders when the server
 * option is on, and dataChanged records the change.
 */
package mvc.controllers;

import Report.ExceltoDatabase;
import Report.ItemReport;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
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
import java.util.Iterator;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.function.UnaryOperator;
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
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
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
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.util.Callback;

import mvc.models.Item;
import mvc.models.tmbin_login;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import pojo.Category_Details;
import pojo.Item_allDetails;
import pojo.SubCategory_Details;
import pojo.settings_Details;

import util.AcceptOrders;

public class ItemnewMgmt_Controller implements Initializable {

    /**
     * Set to true by a successful insert (result 2), an update, each delete call, an import that
     * returns without an exception, and a renumbering of a non-empty list. Nothing here sets it
     * back to false; only setDataChanged can.
     */
    boolean dataChanged = false;
    /**
     * Holds the most recently started table-load task; each task's success handler compares itself
     * with this field to drop results from an older load.
     */
    Task insertitemTask;
    Thread insertitemThread;
    /**
     * Item codes from Displayactiveitemsofkot that deleteData refuses to delete, reporting them as
     * existing in an order; fetched at startup and again after each delete confirmation.
     */
    Set<Integer> Records = null;
    Set<Integer> inorderItems = null;
    /**
     * Iterator over Records, rebuilt by putinHashtable for each item checked in deleteData, since
     * an iterator can be walked only once.
     */
    Iterator<Integer> itr = null;
    boolean nameValidator = false;
    /**
     * Result of Validation_2.Name3 on the short name for the current insert or update; both
     * methods reset it to false at their end, but their early returns skip that reset.
     */
    boolean snameValidator = false;
    /**
     * Performs the insert, update, delete and code-update calls against the item data.
     */
    Item_Controller item = new Item_Controller();
    /**
     * Only used to fetch the set of codes that blocks deletion.
     */
    Item itemControl = new Item();
    /**
     * Backing list for the table; showTableData clears it and refills it, and it is also the
     * source for the disabled-item report.
     */
    ObservableList<Item_allDetails> itemsData = FXCollections.observableArrayList(); 
    Category_Controller catController = new Category_Controller();
    SubCategory_Controller subController = new SubCategory_Controller();
    ObservableList<Category_Details> catData = FXCollections.observableArrayList();
    ObservableList<SubCategory_Details> subcatData = FXCollections.observableArrayList();
    /**
     * Starts with a predicate that accepts every row and searching replaces it as the filter text
     * changes; because it wraps itemsData, each reload shows through it without rebuilding it.
     */
    FilteredList<Item_allDetails> filteredData = new FilteredList<>(itemsData, p -> true);
    /**
     * Looks up the access level of currentUser before a delete is allowed.
     */
    private tmbin_login log = new tmbin_login();
    private WorkIndicatorDialog wd = null;
    /**
     * Must be set through setCurrentUser before any delete, since deleteData passes it to
     * getAccess.
     */
    String currentUser;
    settings_Details serverSetting;
    boolean isstartserverChecked = false;
    /**
     * Stays null unless initSocket found the server option on at startup, which is why every
     * sendAwk call checks it first.
     */
    AcceptOrders acceptOrders = null;

    @FXML
    private StackPane stackPane;
    @FXML
    private VBox mainPane;
    @FXML
    private JFXTextField code;
    @FXML
    private JFXCheckBox activeCheck;
    @FXML
    private JFXTextField name;
    @FXML
    private JFXTextField shortName;
    @FXML
    private JFXTextField price;
    @FXML
    private JFXTextField mrpField;
    @FXML
    private JFXTextField discountField;
    @FXML
    private JFXComboBox<String> disctypeCombo;
    @FXML
    private JFXTextField taxField;
    @FXML
    private JFXCheckBox taxApplicablecheck;
    @FXML
    private JFXCheckBox discountApplicablecheck;
    @FXML
    private JFXTextField noteField;
    @FXML
    private TableView<Item_allDetails> mainTable;
    @FXML
    private TableColumn<Item_allDetails, String> itemCode;
    @FXML
    private TableColumn<Item_allDetails, String> itemName;
    @FXML
    private TableColumn<Item_allDetails, String> itemShortname;
    @FXML
    private TableColumn<Item_allDetails, String> itemCategory;
    @FXML
    private TableColumn<Item_allDetails, String> itemsubCategory;
    @FXML
    private TableColumn<Item_allDetails, String> itemCategoryid;
    @FXML
    private TableColumn<Item_allDetails, String> itemsubCategoryid;
    @FXML
    private TableColumn<Item_allDetails, String> itemPrice;
    @FXML
    private TableColumn<Item_allDetails, String> itemisActive;
    @FXML
    private TableColumn<Item_allDetails, String> colMrp;
    @FXML
    private TableColumn<Item_allDetails, String> colDiscount;
    @FXML
    private TableColumn<Item_allDetails, String> colDisctype;
    @FXML
    private TableColumn<Item_allDetails, String> colDiscstatus;
    @FXML
    private TableColumn<Item_allDetails, String> colTax;
    @FXML
    private TableColumn<Item_allDetails, String> colTaxapplied;
    @FXML
    private TableColumn<Item_allDetails, String> colNote;
    @FXML
    private JFXButton insertDatabutton;
    @FXML
    private JFXButton deleteDatabutton;
    @FXML
    private JFXButton updateDatabutton;
    @FXML
    private JFXButton resetButton;
    @FXML
    public JFXButton makeShortname;
    @FXML
    private JFXTextField filterField;
    @FXML
    private JFXComboBox<Category_Details> catCombo;
    @FXML
    private JFXComboBox<SubCategory_Details> subcatCombo;
    @FXML
    private Button printButton;
    @FXML
    private Button printpdfButton;
    @FXML
    private Button importButton;
    @FXML
    private Button deadreportButton;

    /**
     * Reports dataChanged to the caller; see that field for which actions set it.
     */
    public boolean isDataChanged() {
        return dataChanged;
    }

    public void setDataChanged(boolean dataChanged) {
        this.dataChanged = dataChanged;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * Needed before any delete, because deleteData denies the delete when getAccess for this user
     * returns "table".
     */
    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * Runs once after injection: wires keys, combos, columns, button handlers, the filter and the
     * number formatters, starts the first background load and takes the order-code set.
     * activeCheck starts selected so a new item defaults to active, though resetData later clears
     * it.
     */
    @Override
    public void initialize(URL arg0, ResourceBundle arg1) {
        activeCheck.setSelected(true);
        // Handles key presses that reach mainPane from any child control. Enter fires insert,
        // Delete fires delete, Escape closes the window and Ctrl+F moves focus to the filter
        // field. Consuming Enter, Delete and Escape stops them from going on to parent nodes.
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
                // The stage is looked up from the scene when the key is pressed; closing it ends
                // this form without any save.
                Stage stage = (Stage) mainPane.getScene().getWindow();
                stage.close();
                ev.consume();
            }
            // F on its own does nothing; the focus move needs Control held in the same key event.
            if (ev.getCode() == KeyCode.F) {
                fbut = true;
            }
            if (fbut && ev.isControlDown()) {
                filterField.requestFocus();
            }
        });
        // Order matters: insert and update select the first entry, "Fixed", when the discount
        // amount is zero. Only "Fixed" maps to discType 1; "Percent" maps to 0.
        ObservableList<String> discountTypes = FXCollections.observableArrayList();
        discountTypes.add("Fixed");
        discountTypes.add("Percent");
        if (!discountTypes.isEmpty()) {
            disctypeCombo.setItems(discountTypes);
            
        }
        // Multiple selection lets deleteData remove several rows at once, while the form fields
        // follow only the single selected item.
        mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        initColumns();
        fetchcatData();
        // Each category change reloads the sub-category list for that category's id; clearing the
        // selection gives null, which is skipped and leaves the current sub-category list in
        // place.
        catCombo.valueProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue != null) {
                fetchsubcatData(newValue.getId());
            }
        });
        // Starts the first background load; the table stays empty until it finishes.
        showTableData();
        insertDatabutton.setOnAction(event -> {
            insertData();
        });
        resetButton.setOnAction(event -> {
            resetData();
        });
        deleteDatabutton.setOnAction(event -> {
            deleteData();
        });
        updateDatabutton.setOnAction(event -> {
            updateData();
        });
        printButton.setOnAction(event -> {
            printDatanew();
        });
        printpdfButton.setOnAction(event -> {
            printpdfData();
        });
        importButton.setOnAction(event -> {
            importData();
        });
        deadreportButton.setOnAction(event -> {
            printpdfdeadData();
        });
        makeShortname.setOnAction(event -> {
            makeShortnamemethod();
        });
        // Loading a row into the form happens on selection; a null selection, as after resetData
        // clears the table selection, leaves the fields as they are.
        mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Item_allDetails>() {
            @Override
            public void changed(ObservableValue<? extends Item_allDetails> observable, Item_allDetails oldValue, Item_allDetails newValue) {
                if (newValue != null) {
                    showFieldsdata(newValue);
                }
            }
        });
        // Attaches the filter-field listener that drives filteredData's predicate.
        searching();
        // Accepts up to seven digits, optionally followed by a point and up to two digits, tested
        // against the whole text the field would hold after the edit. For example "1234567.89" and
        // "12." pass, while "12.345" or "12345678" make the filter return null, which rejects that
        // keystroke. An empty field and a lone "." also match, which blank() accounts for.
        Pattern pattern = Pattern.compile("\\d{0,7}([\\.]\\d{0,2})?");
        // Each field gets its own TextFormatter because one formatter can be attached to only one
        // control; all four share the same pattern.
        TextFormatter formatter = new TextFormatter((UnaryOperator<TextFormatter.Change>) change
                -> pattern.matcher(change.getControlNewText()).matches() ? change : null);
        TextFormatter formatter2 = new TextFormatter((UnaryOperator<TextFormatter.Change>) change
                -> pattern.matcher(change.getControlNewText()).matches() ? change : null);
        TextFormatter formatter3 = new TextFormatter((UnaryOperator<TextFormatter.Change>) change
                -> pattern.matcher(change.getControlNewText()).matches() ? change : null);
        TextFormatter formatter4 = new TextFormatter((UnaryOperator<TextFormatter.Change>) change
                -> pattern.matcher(change.getControlNewText()).matches() ? change : null);
        price.setTextFormatter(formatter);
        mrpField.setTextFormatter(formatter2);
        discountField.setTextFormatter(formatter3);
        taxField.setTextFormatter(formatter4);
        // The set of codes is taken at startup and again before each delete; putinHashtable turns
        // it into the iterator that deleteData walks.
        Records = itemControl.Displayactiveitemsofkot();
        putinHashtable();
        // Must come after the fields above are set; it only opens the order connection when the
        // server option is on.
        initSocket();
    }

    /**
     * Writes the form back to the item whose code is in the code field, which showFieldsdata fills
     * from the selected row. Checks run in this order: category, sub-category, price, then
     * discount type. Each failure shows a notification and returns before any database call.
     * Unlike insert, the name fields are not checked for emptiness here.
     */
    private void updateData() {
        if (!code.getText().equals("")) {
            // Check boxes become 1/0 flags: flag for active, taxFlag and discountFlag for whether
            // tax and discount apply.
            int flag = 0;
            int discountFlag = 0;
            int taxFlag = 0;
            if (activeCheck.isSelected()) {
                flag = 1;
            }
            if (taxApplicablecheck.isSelected()) {
                taxFlag = 1;
            }
            if (discountApplicablecheck.isSelected()) {
                discountFlag = 1;
            }
            if (catCombo.getSelectionModel().getSelectedItem() == null) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Menu", "Select Category. ", MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            if (subcatCombo.getSelectionModel().getSelectedItem() == null) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Menu", "Select Sub-Category. ", MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            if (blank(price)) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Menu", "Enter Price. ", MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            // Both selections are already known to be non-null at this point, so this block always
            // runs once the earlier checks pass.
            if (catCombo.getSelectionModel().getSelectedItem() != null
                    && subcatCombo.getSelectionModel().getSelectedItem() != null) {
                String note;
                // An empty note is stored as the text "None" rather than as an empty string.
                if (noteField.getText() == null || noteField.getText().isEmpty()) {
                    note = "None";
                } else {
                    note = noteField.getText();
                }
                // The short name is validated as typed, without trimming, unlike insertData.
                snameValidator = Validation_2.Name3(shortName.getText());
                // An empty MRP falls back to the price, which is checked above to be filled.
                double mrpValue = blank(mrpField) ? Double.parseDouble(price.getText())
                        : Double.parseDouble(mrpField.getText());
                // An empty discount or tax field counts as 0.0, and so does a field holding only
                // ".".
                double discAmount = blank(discountField) ? 0.0d : Double
                        .parseDouble(discountField.getText());
                double taxAmount = blank(taxField) ? 0.0d : Double.parseDouble(taxField.getText());
                String selecteddisc = disctypeCombo.getSelectionModel().getSelectedItem();
                // A nonzero discount needs a type. With a zero discount the first type is chosen,
                // so selecteddisc is never null below. Example: discount field empty and no type
                // chosen gives discAmount 0.0, "Fixed" selected and discType 1.
                if (discAmount != 0 && selecteddisc == null) {
                    MakeNotification notify = new MakeNotification("Item Management",
                            "Select Discount Type. ",
                            new Image(this.getClass().getResourceAsStream(
                                    "/application/images/tick.png")));
                    notify.showNotification();
                    return;
                } else if (discAmount == 0) {
                    disctypeCombo.getSelectionModel().selectFirst();
                    selecteddisc = disctypeCombo.getSelectionModel().getSelectedItem();
                }
                // discType is 1 for "Fixed" and 0 for any other choice, which here means
                // "Percent".
                int discType = 1;
                if (selecteddisc.equals("Fixed")) {
                    discType = 1;
                } else {
                    discType = 0;
                }
                // An amount entered while its check box is off is stored as 0. For example,
                // discount 10 with the discount box unchecked is saved as discAmount 0 and
                // discountFlag 0.
                if (discountFlag == 0) {
                    discAmount = 0;
                }
                if (taxFlag == 0) {
                    taxAmount = 0;
                }
                // The item code is parsed as an int from the code field, and the price is parsed
                // again from its field; blank() above ensures the price is neither empty nor a
                // lone point.
                if (snameValidator) {
                    item.Item_Update(Integer.parseInt(code.getText()),
                            name.getText(),
                            shortName.getText(),
                            catCombo.getSelectionModel().getSelectedItem().getId(),
                            subcatCombo.getSelectionModel().getSelectedItem().getId(),
                            Double.parseDouble(price.getText()),
                            flag,
                            mrpValue,
                            discAmount,
                            discType,
                            taxAmount,
                            taxFlag,
                            discountFlag,
                            note);
                    MakeNotification notify = new MakeNotification("Item Management", "Data Updated Successfully. ",
                            new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                    // The reload starts in the background before resetData clears the form, so the
                    // cleared selection does not affect the new rows.
                    dataChanged = true;
                    showTableData();
                    resetData();
                    // Clients are acknowledged only when the server option is on now and a
                    // connection was made at startup.
                    if (MainController.isstartserverChecked && acceptOrders != null) {
                        acceptOrders.sendAwk("2");
                    }
                } else if (!snameValidator) {
                    MakeNotification notify = new MakeNotification("Item Management", "Invalid Short Name.",
                            new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                }
            }
        } else {
            // An empty code field means no row was loaded into the form, so there is nothing to
            // update.
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to update");
            alert.setContentText("Please Select Item.");
            alert.showAndWait();
        }
        // Resets the validation flags so the next action starts from false; the early returns
        // above leave them as they were.
        nameValidator = false;
        snameValidator = false;
    }

    /**
     * Replaces the table's contents with a fresh list from Displaywithdetails2, loaded on its own
     * thread.
     */
    public void showTableData() {
        itemsData.clear();
        Item_Controller controller = new Item_Controller();
        // The list is loaded off the UI thread; the success handler runs on the JavaFX thread and
        // fills the table. itemsData is cleared first, so the table is empty until the load
        // finishes; only the latest reload appends its results.
        final Task<ArrayList<Item_allDetails>> task = new Task<ArrayList<Item_allDetails>>() {
            @Override
            public ArrayList<Item_allDetails> call() {
                ArrayList<Item_allDetails> list = controller.Displaywithdetails2();
                return list;
            }
        };
        insertitemTask = task;
        insertitemThread = new Thread(insertitemTask);
        insertitemTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
            @Override
            public void handle(Event event) {
                // Example: calls A then B; when A finishes, insertitemTask already points to B, so
                // A's list is dropped and only B's rows are added.
                if (task != insertitemTask) {
                    return;
                }
                ArrayList<Item_allDetails> list = task.getValue();
                // If the load fails, no succeeded event fires, and the table stays empty because
                // itemsData was cleared at the start.
                itemsData.addAll(list);
                // The table shows the filtered and sorted view of the list, so an active filter
                // stays applied.
                SortedList<Item_allDetails> sortedData = new SortedList<>(filteredData);
                sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
                mainTable.setItems(sortedData);
            }
        });
        // Must be set before start, as Thread rejects setDaemon on a started thread. A daemon
        // thread does not keep the application running at exit.
        insertitemThread.setDaemon(true);
        insertitemThread.start();

    }

    /**
     * Deletes every selected row whose code is not in the order-code set, after a permission check
     * and a confirmation. The set is fetched again after confirmation, so items ordered since the
     * form opened are also caught.
     */
    private void deleteData() {
        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
        boolean orderExists = false;
        int stat = 0;
        if (selectedIndex >= 0) {
            // A user whose access is "table" may not delete; the check runs before the
            // confirmation dialog is shown.
            String access = log.getAccess(currentUser);
            if (access.equals("table")) {
                MakeNotification notify = new MakeNotification("Items Management", "No permission.",
                        new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                return;
            }

            Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
            alert.setTitle("Item");
            alert.setHeaderText("Are you sure to delete?");
            alert.setContentText("Note:Items will be deleted from bills too.");
            Optional<ButtonType> action = alert.showAndWait();
            if (action.get() == ButtonType.OK) {
                Records = itemControl.Displayactiveitemsofkot();
                // itr is cleared first so that, when the fresh set is empty, putinHashtable leaves
                // it null and no item is treated as ordered.
                itr = null;
                ObservableList<Item_allDetails> selectedList = mainTable.getSelectionModel().getSelectedItems();
                if (!selectedList.isEmpty()) {
                    // Each selected item is handled on its own. An item found in the set shows a
                    // notification and is kept; the others are deleted one at a time.
                    for (Item_allDetails item_allDetails : selectedList) {
                        orderExists = false;
                        putinHashtable();
                        if (itr != null) {
                            while (itr.hasNext()) {
                                Integer next = itr.next();
                                // The iterator is taken afresh for each item, so every item is
                                // compared against the codes. getCode() returns an int, so next
                                // is unboxed for the comparison.
                                if (next == item_allDetails.getCode()) {
                                    orderExists = true;
                                    MakeNotification notify = new MakeNotification("Item Management", "Item exists in order. ",
                                            new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
                                    notify.showNotification();
                                }
                            }
                        }
                        // orderExists is cleared for each item, so only items that match an order
                        // code are skipped.
                        if (!orderExists) {
                            stat = item.Item_Delete(item_allDetails.getCode());
                            dataChanged = true;
                        }
                    }
                }
                // stat holds the result of the last Item_Delete call made in the loop; only a
                // value of 2 leads to the success message, reload, form reset and client
                // acknowledgement. If every selected item was found in an order, stat stays 0 and
                // the table is not reloaded.
                if (stat == 2) {
                    MakeNotification notify = new MakeNotification("Item Management", "Item deleted successfully. ",
                            new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                    showTableData();
                    resetData();
                    if (MainController.isstartserverChecked && acceptOrders != null) {
                        acceptOrders.sendAwk("2");
                    }
                }
            }
        } else {
            // selectedIndex is -1 when nothing is selected, which leads here.
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No item Selected");
            alert.setContentText("Please select a item in the table.");

            alert.showAndWait();
        }
    }

    /**
     * Empties every field and selection; activeCheck is cleared too, unlike in initialize.
     * Clearing catCombo gives a null value, which the category listener skips, so the sub-category
     * list keeps its last contents.
     */
    private void resetData() {
        code.clear();
        name.clear();
        shortName.clear();
        price.clear();
        mrpField.clear();
        noteField.clear();
        discountField.clear();
        taxField.clear();
        catCombo.getSelectionModel().clearSelection();
        subcatCombo.getSelectionModel().clearSelection();
        disctypeCombo.getSelectionModel().clearSelection();
        activeCheck.setSelected(false);
        taxApplicablecheck.setSelected(false);
        discountApplicablecheck.setSelected(false);
        mainTable.getSelectionModel().clearSelection();
    }

    /**
     * Adds a new item from the form. It needs no code but, besides category, sub-category and
     * price, it requires a name and a short name, both trimmed before saving.
     */
    private void insertData() {
        int flag = 0;
        int discountFlag = 0;
        int taxFlag = 0;
        if (activeCheck.isSelected()) {
            flag = 1;
        }
        if (taxApplicablecheck.isSelected()) {
            taxFlag = 1;
        }
        if (discountApplicablecheck.isSelected()) {
            discountFlag = 1;
        }
        // Category and sub-category are checked first with their own messages, so the combined
        // check below only fails on an empty name, short name or price.
        if (catCombo.getSelectionModel().getSelectedItem() == null) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Menu", "Select Category. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        if (subcatCombo.getSelectionModel().getSelectedItem() == null) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Menu", "Select Sub-Category. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        if (!name.getText().isEmpty() && !shortName.getText().isEmpty() && catCombo.getSelectionModel().getSelectedItem() != null && subcatCombo.getSelectionModel().getSelectedItem() != null && !blank(price)) {
            String iname = name.getText().trim();
            String sname = shortName.getText().trim();
            // Fields holding only spaces pass the check above but are empty after trimming; insert
            // stops silently when either name or short name is blank.
            if (iname.length() == 0 || sname.length() == 0) {
                return;
            } else {
                String note;
                if (noteField.getText() == null || noteField.getText().isEmpty()) {
                    note = "None";
                } else {
                    note = noteField.getText();
                }
                // The trimmed short name is both validated and saved, so leading or trailing
                // spaces do not reach the insert call.
                snameValidator = Validation_2.Name3(sname);
                double mrpValue = blank(mrpField) ? Double.parseDouble(price.getText())
                        : Double.parseDouble(mrpField.getText());
                double discAmount = blank(discountField) ? 0.0d : Double
                        .parseDouble(discountField.getText());
                double taxAmount = blank(taxField) ? 0.0d : Double.parseDouble(taxField.getText());
                String selecteddisc = disctypeCombo.getSelectionModel().getSelectedItem();
                // Example: discount 5 with no type chosen stops here with a notification; discount
                // 5 with "Percent" continues and gives discType 0.
                if (discAmount != 0 && selecteddisc == null) {
                    MakeNotification notify = new MakeNotification("Item Management",
                            "Select Discount Type. ",
                            new Image(this.getClass().getResourceAsStream(
                                    "/application/images/tick.png")));
                    notify.showNotification();
                    return;
                } else if (discAmount == 0) {
                    disctypeCombo.getSelectionModel().selectFirst();
                    selecteddisc = disctypeCombo.getSelectionModel().getSelectedItem();
                }
               
                int discType = 1;
                if (selecteddisc.equals("Fixed")) {
                    discType = 1;
                } else {
                    discType = 0;
                }
                // As in update, amounts for unchecked options are zeroed only after parsing, so
                // their fields must still hold a number, be blank or hold a lone point.
                if (discountFlag == 0) {
                    discAmount = 0;
                }
                if (taxFlag == 0) {
                    taxAmount = 0;
                }
                if (snameValidator) {

                    // The trimmed iname and sname are passed, while price is parsed from the field
                    // as is, which the formatter limits to digits and a point.
                    int result = item.Item_insert(iname,
                            sname,
                            catCombo.getSelectionModel().getSelectedItem().getId(),
                            subcatCombo.getSelectionModel().getSelectedItem().getId(),
                            Double.parseDouble(price.getText()),
                            flag,
                            mrpValue,
                            discAmount,
                            discType, // 1 fixed, 0 percent
                            taxAmount,
                            taxFlag,
                            discountFlag,
                            note
                    );
                    // The table is reloaded, the form cleared and clients notified only for
                    // result 2; any other result shows an error and keeps the form.
                    if (result == 2) {
                        MakeNotification notify = new MakeNotification("Item Management", "Item inserted successfully. ",
                                new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
                        notify.showNotification();
                        dataChanged = true;
                        showTableData();
                        resetData();
                        if (MainController.isstartserverChecked && acceptOrders != null) {
                            acceptOrders.sendAwk("2");
                        }
                    } else {
                        MakeNotification notify = new MakeNotification("Item Management", "Item not inserted. ",
                                new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
                        notify.showNotification();
                    }
                } else if (!snameValidator) {
                    MakeNotification notify = new MakeNotification("Item Management", "Invalid Short Name.",
                            new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                }
            }
        } else {
            // Reached when name, short name or price is empty; category and sub-category were
            // already checked above.
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No Data to insert");
            alert.setContentText("Please fill data.");
            alert.showAndWait();
        }
        nameValidator = false;
        snameValidator = false;
    }

    /**
     * Copies a row into the form. Numbers are turned into text with String.valueOf before being
     * placed in the fields.
     */
    private void showFieldsdata(Item_allDetails newValue) {
        if (newValue != null) {
            code.setText(String.valueOf(newValue.getCode()));
            name.setText(newValue.getItem_name());
            shortName.setText(newValue.getShort_name());
            noteField.setText(newValue.getNote());
            price.setText(String.valueOf(newValue.getPrice()));
            mrpField.setText(String.valueOf(newValue.getMrp()));
            taxField.setText(String.valueOf(newValue.getTaxPercent()));
            discountField.setText(String.valueOf(newValue.getDiscountValue()));
            // Category and sub-category are matched by name, not id. Selecting the category fires
            // the category listener, which reloads subcatData for it before the sub-category loop
            // runs, so the second loop searches that category's sub-categories.
            for (Category_Details item_allDetails : catData) {
                if (newValue.getCategory_name().equals(item_allDetails.getCategoryName())) {
                    catCombo.getSelectionModel().select(item_allDetails);
                }
            }
            for (SubCategory_Details item_allDetails : subcatData) {
                if (newValue.getSub_category_name().equals(item_allDetails.getSubcategory_name())) {
                    subcatCombo.getSelectionModel().select(item_allDetails);
                }
            }
            // Only the exact text "Active" ticks the box; any other status leaves it clear.
            String flag = newValue.getIs_active();
            if (flag.equals("Active")) {
                activeCheck.setSelected(true);
            } else {
                activeCheck.setSelected(false);
            }
            // A status of 1 ticks the box; any other value clears it, and the same holds for tax
            // below.
            if (newValue.getDiscountStatus() == 1) {
                discountApplicablecheck.setSelected(true);
            } else {
                discountApplicablecheck.setSelected(false);
            }
            if (newValue.getIstaxApplicable() == 1) {
                taxApplicablecheck.setSelected(true);
            } else {
                taxApplicablecheck.setSelected(false);
            }
            // Sets the discount type combo from the row's stored type value.
            disctypeCombo.getSelectionModel().select(newValue.getItemdiscType());
        }
    }

    /**
     * Installs a listener that rebuilds the predicate from the filter text on each change. A row
     * matches when its name, short name or sub-category name contains the text, ignoring case, so
     * "tea" matches "Green Tea". Empty text restores every row, and the category name is not
     * searched.
     */
    private void searching() {
        filterField.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(item -> {
                if (newValue != null && !newValue.isEmpty()) {
                    String lowerCaseFilter = newValue.toLowerCase();

                    if (item.getItem_name().toLowerCase().contains(lowerCaseFilter)) {
                        return true;
                    } else if (item.getShort_name().toLowerCase().contains(lowerCaseFilter)) {
                        return true;
                    } else {
                        if (item.getSub_category_name().toLowerCase().contains(lowerCaseFilter)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            });
            // Each change gives the table a new SortedList bound to its comparator, so the current
            // column sort applies to the filtered rows.
            SortedList<Item_allDetails> sortedData = new SortedList<>(filteredData);
            sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
            mainTable.setItems(sortedData);
        });
    }

    /**
     * Writes a seven-column sheet of the rows the table shows, filtered and sorted, to a file the
     * user picks. The empty check is on itemsData, so a filter that hides every row still produces
     * a workbook with only the header.
     */
    private void printData() {
        if (!itemsData.isEmpty()) {
            try {
                FileChooser fileChooser = new FileChooser();
                fileChooser.setTitle("Save Report");
                fileChooser.setInitialFileName("Item_Excel_" + LocalDate.now());
                File file = fileChooser.showSaveDialog(null);
                if (file != null) {

                    //Blank workbook
                    XSSFWorkbook workbook = new XSSFWorkbook();
                    //Create a blank sheet
                    XSSFSheet sheet = workbook.createSheet("report10");
                    XSSFRow rowhead = sheet.createRow((short) 0);
                    rowhead.createCell(0).setCellValue("Sr.No");
                    rowhead.createCell(1).setCellValue("Name");
                    rowhead.createCell(2).setCellValue("Short Name");
                    rowhead.createCell(3).setCellValue("Category");
                    rowhead.createCell(4).setCellValue("SubCategory");
                    rowhead.createCell(5).setCellValue("Price");
                    rowhead.createCell(6).setCellValue("Status");
                    // Row 0 is the header, so data starts at row 1 and i is both the sheet row and
                    // the serial number: the third row shown goes to sheet row 3 with Sr.No 3.
                    int i = 1;
                    // Reads the table's view rather than itemsData, so the export matches what is
                    // on screen.
                    ObservableList<Item_allDetails> products = mainTable.getItems();
                    for (Item_allDetails product : products) {
                        XSSFRow row = sheet.createRow(i);
                        row.createCell(0).setCellValue(i);
                        row.createCell(1).setCellValue(product.getItem_name());
                        row.createCell(2).setCellValue(product.getShort_name());
                        row.createCell(3).setCellValue(product.getCategory_name());
                        row.createCell(4).setCellValue(product.getSub_category_name());
                        row.createCell(5).setCellValue(product.getPrice());
                        row.createCell(6).setCellValue(product.getIs_active());
                        i++;
                    }
                    // ".xlsx" is appended to the chosen path unless it already ends with it.
                    try (XSSFWorkbook wb = workbook;
                            FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file + ".xlsx")) {
                        wb.write(fileOut);
                    }
                    // Reached only when write completed without an exception; the try block has
                    // already closed both the workbook and the stream.
                    MakeNotification notify = new MakeNotification("Items Management", "Excel generated successfully. ",
                            new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                }
            } catch (FileNotFoundException e1) {
                // FileNotFoundException, raised when the path cannot be opened for writing, is
                // caught before IOException because it is a subclass of it; here both only print
                // the stack trace.
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else {
            MakeNotification notify = new MakeNotification("Items Management", "No data to export. ",
                    new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }

    }

    /**
     * Same export as printData with seven more columns: MRP, discount, discount type, discount
     * status, tax, tax applied and note. It also shows a notification when saving fails.
     */
    private void printDatanew() {

        if (!itemsData.isEmpty()) {
            try {
                FileChooser fileChooser = new FileChooser();
                fileChooser.setTitle("Save Report");
                fileChooser.setInitialFileName("Item_Excel_" + LocalDate.now());
                File file = fileChooser.showSaveDialog(null);
                if (file != null) {

                    //Blank workbook
                    XSSFWorkbook workbook = new XSSFWorkbook();
                    //Create a blank sheet
                    XSSFSheet sheet = workbook.createSheet("report10");
                    XSSFRow rowhead = sheet.createRow((short) 0);
                    rowhead.createCell(0).setCellValue("Sr.No");
                    rowhead.createCell(1).setCellValue("Name");
                    rowhead.createCell(2).setCellValue("Short Name");
                    rowhead.createCell(3).setCellValue("Category");
                    rowhead.createCell(4).setCellValue("SubCategory");
                    rowhead.createCell(5).setCellValue("Price");
                    rowhead.createCell(6).setCellValue("Status");
                    rowhead.createCell(7).setCellValue("MRP");
                    rowhead.createCell(8).setCellValue("Discount");
                    rowhead.createCell(9).setCellValue("Discount Type");
                    rowhead.createCell(10).setCellValue("Discount Status");
                    rowhead.createCell(11).setCellValue("Tax");
                    rowhead.createCell(12).setCellValue("Tax Applied");
                    rowhead.createCell(13).setCellValue("Note");
                    int i = 1;
                    // Uses the table's filtered and sorted view, so the workbook follows the
                    // current filter and sort.
                    ObservableList<Item_allDetails> products = mainTable.getItems();
                    for (Item_allDetails product : products) {
                        XSSFRow row = sheet.createRow(i);
                        row.createCell(0).setCellValue(i);
                        row.createCell(1).setCellValue(product.getItem_name());
                        row.createCell(2).setCellValue(product.getShort_name());
                        row.createCell(3).setCellValue(product.getCategory_name());
                        row.createCell(4).setCellValue(product.getSub_category_name());
                        row.createCell(5).setCellValue(product.getPrice());
                        row.createCell(6).setCellValue(product.getIs_active());
                        row.createCell(7).setCellValue(product.getMrp());
                        row.createCell(8).setCellValue(product.getDiscountValue());
                        row.createCell(9).setCellValue(product.getItemdiscType());
                        row.createCell(10).setCellValue(product.getItemdiscStatus());
                        row.createCell(11).setCellValue(product.getTaxPercent());
                        row.createCell(12).setCellValue(product.getItemtaxApplicable());
                        row.createCell(13).setCellValue(product.getNote());
                        i++;
                    }
                    try (XSSFWorkbook wb = workbook;
                            FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file + ".xlsx")) {
                        wb.write(fileOut);
                    }
                    MakeNotification notify = new MakeNotification("Items Management", "Excel generated successfully. ",
                            new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                }
            } catch (FileNotFoundException e1) {
                // The user is told the save failed; the workbook built so far is discarded.
                e1.printStackTrace();
                MakeNotification notify = new MakeNotification("Items Management", "Excel could not be saved. ",
                        new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            } catch (IOException e1) {
                e1.printStackTrace();
                MakeNotification notify = new MakeNotification("Items Management", "Excel could not be saved. ",
                        new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }
        } else {
            MakeNotification notify = new MakeNotification("Items Management", "No data to export. ",
                    new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }

    }

    /**
     * Copies the rows the table shows into a new ArrayList, so ItemReport gets them in display
     * order as they stand at this moment.
     */
    private void printpdfData() {
        if (!mainTable.getItems().isEmpty()) {
            ItemReport i = new ItemReport();
            i.createpdf(new ArrayList<>(mainTable.getItems()));
        } else {
            MakeNotification notify = new MakeNotification("Items Management", "No data to export. ",
                    new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
    }

    /**
     * Unlike the other exports, the rows come from itemsData through searchingfordead, so the
     * filter field does not narrow this report; an empty table still blocks it.
     */
    private void printpdfdeadData() {
        if (mainTable.getItems().size() > 0) {
            ItemReport i = new ItemReport();
            ArrayList<Item_allDetails> sortedData1 = searchingfordead();
            if (!sortedData1.isEmpty()) {
                i.createfordeadDatapdf(sortedData1);
            } else {
                MakeNotification notify = new MakeNotification("Items Management", "No data to export. ",
                        new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }
        } else {
            MakeNotification notify = new MakeNotification("Items Management", "No data to export. ",
                    new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
    }

    /**
     * Passes the pane and this controller to ExceltoDatabase, which reads the chosen workbook;
     * both failure types are logged and shown with the same message.
     */
    private void importData() {
        try {
            ExceltoDatabase ex = new ExceltoDatabase();
            ex.readXLSFileforItems2(mainPane, this);
            // Set whenever readXLSFileforItems2 returns without an exception, whatever it
            // imported.
            dataChanged = true;
        } catch (IOException ex) {
            Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
            new MakeNotification("Items Management", "Import failed. ",
                    new Image(this.getClass().getResourceAsStream("/application/images/Error2.png"))).showNotification();
        } catch (InvalidFormatException ex) {
            Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
            new MakeNotification("Items Management", "Import failed. ",
                    new Image(this.getClass().getResourceAsStream("/application/images/Error2.png"))).showNotification();
        }
    }

    /**
     * Loads the categories from Category_DisplayBySubCategory into catData and shows them in
     * catCombo.
     */
    private void fetchcatData() {
        ArrayList<Category_Details> catDetails = new ArrayList<Category_Details>();
        catDetails = catController.Category_DisplayBySubCategory();
        // Categories replace the current list, so a further call, such as the one in
        // makeShortnamemethod, does not add them again.
        catData.setAll(catDetails);
        catCombo.setItems(catData);
    }

    /**
     * After the first call subcatCombo's items are subcatData itself, so clearing them empties
     * subcatData before the new sub-categories are added. On the first call the combo's own empty
     * list is cleared instead.
     */
    private void fetchsubcatData(int id) {
        ArrayList<SubCategory_Details> subcatDetails = new ArrayList<SubCategory_Details>();
        subcatCombo.getItems().clear();
        subcatDetails = subController.SubCategory_Display(id);
        subcatData.addAll(subcatDetails);
        subcatCombo.setItems(subcatData);
    }

    /**
     * Collects disabled rows as a side effect of setting the predicate. setPredicate makes the
     * FilteredList test every row of itemsData right away, and the test adds each row whose status
     * is "Disabled" to newFillterd. The local FilteredList hides the field of the same name, so
     * the table's filter is untouched.
     */
    private ArrayList<Item_allDetails> searchingfordead() {
        ArrayList<Item_allDetails> newFillterd = new ArrayList<Item_allDetails>();
        FilteredList<Item_allDetails> filteredData = new FilteredList<>(itemsData, p -> true);
        if (!itemsData.isEmpty()) {
            filteredData.setPredicate(item -> {
                if (item.getIs_active().equals("Disabled")) {
                    newFillterd.add(item);
                    return true;
                }
                return false;
            });
        }
        return newFillterd;
    }

    /**
     * Walks the rows in the order the table shows them and passes each item's code with its
     * 1-based position to Item_Updatecode. For rows shown with codes 7, 3 and 9 the calls are
     * (7,"1"), (3,"2") and (9,"3"). It then reloads the items and categories and acknowledges
     * clients.
     */
    private void makeShortnamemethod() {
        ArrayList<Item_allDetails> list = new ArrayList<Item_allDetails>();
        if (!itemsData.isEmpty()) {
            list.addAll(mainTable.getItems());
            int j = 1;
            for (Item_allDetails i : list) {
                item.Item_Updatecode(i.getCode(), String.valueOf(j));
                j = j + 1;
            }
            dataChanged = true;
        }
        // Runs even when the list was empty, so the table and categories are refreshed either way.
        showTableData();
        fetchcatData();

        // Adds another listener to the filter field; each listener sets the same predicate, so
        // filtering gives the same rows.
        searching();

        if (MainController.isstartserverChecked && acceptOrders != null) {
            acceptOrders.sendAwk("2");
        }
    }

    /**
     * PropertyValueFactory finds each value through the JavaFX property convention, for example
     * "item_name" through item_nameProperty() or getItem_name() on Item_allDetails. A name with no
     * matching accessor leaves that column's cells empty.
     */
    private void initColumns() {
        itemCode.setCellValueFactory(new PropertyValueFactory<Item_allDetails, String>("code"));
        itemName.setCellValueFactory(new PropertyValueFactory<Item_allDetails, String>("item_name"));
        itemShortname.setCellValueFactory(new PropertyValueFactory<Item_allDetails, String>("short_name"));
        itemCategory.setCellValueFactory(new PropertyValueFactory<Item_allDetails, String>("category_name"));
        itemCategoryid.setCellValueFactory(new PropertyValueFactory<Item_allDetails, String>("category"));
        itemsubCategory.setCellValueFactory(new PropertyValueFactory<Item_allDetails, String>("sub_category_name"));
        itemsubCategoryid.setCellValueFactory(new PropertyValueFactory<Item_allDetails, String>("sub_category"));
        itemPrice.setCellValueFactory(new PropertyValueFactory<Item_allDetails, String>("price"));
        itemisActive.setCellValueFactory(new PropertyValueFactory<Item_allDetails, String>("is_active"));
        colMrp.setCellValueFactory(new PropertyValueFactory<Item_allDetails, String>("mrp"));
        colDiscount.setCellValueFactory(new PropertyValueFactory<Item_allDetails, String>("discountValue"));
        colDisctype.setCellValueFactory(new PropertyValueFactory<Item_allDetails, String>("itemdiscType"));
        colDiscstatus.setCellValueFactory(new PropertyValueFactory<Item_allDetails, String>("itemdiscStatus"));
        colTax.setCellValueFactory(new PropertyValueFactory<Item_allDetails, String>("taxPercent"));
        colTaxapplied.setCellValueFactory(new PropertyValueFactory<Item_allDetails, String>("itemtaxApplicable"));
        colNote.setCellValueFactory(new PropertyValueFactory<Item_allDetails, String>("note"));
        // The code column shows the row number instead of the item code
        itemCode.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<Item_allDetails, String>, ObservableValue<String>>() {
            @Override
            public ObservableValue<String> call(TableColumn.CellDataFeatures<Item_allDetails, String> p) {
                // indexOf searches the displayed list for each cell, so the numbers follow the
                // current sort and filter; the first row shown reads "1".
                return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue()) + 1 + "");
            }
        });
        // Sorting is turned off for this column because its value is the row's position, which a
        // sort on it would not change.
        itemCode.setSortable(false);
    }

    /**
     * Points itr at a fresh iterator over Records. With an empty set it leaves itr as it was,
     * which is why deleteData sets itr to null beforehand.
     */
    private void putinHashtable() {
        if (!Records.isEmpty()) {
            itr = Records.iterator();
        }
    }

    // An amount field holding nothing or only the point that the formatter lets through has no
    // number to parse.
    private boolean blank(JFXTextField field) {
        return field.getText().isEmpty() || field.getText().equals(".");
    }

    /**
     * Reads the static MainController.isstartserverChecked once at startup. If it is false then,
     * acceptOrders stays null and this controller sends no acknowledgements, even if the option is
     * turned on later.
     */
    private void initSocket() {
        if (MainController.isstartserverChecked) {
            acceptOrders = AcceptOrders.getConnection();
        }
    }

}
