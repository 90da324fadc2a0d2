/*
 * Runs the table management screen. Rows loaded from Table_Controller go into tableData and are
 * shown through a filtered, sorted view. The user adds tables through a dialog, renames one by
 * editing its name cell, or deletes the selected ones. A rename flows from the cell commit into
 * updatedName and then, through updateButton, to updateTable. Renames and deletes first ask
 * KOT_Controller whether a table is busy; after changes the class records them in changesMade and,
 * when the order server option is on, calls sendAwk("1") on AcceptOrders. Rows can also be
 * exported to or imported from an Excel workbook.
 */
package mvc.controllers;

import Report.ExceltoDatabase;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXDialog;
import com.jfoenix.controls.JFXDialogLayout;
import com.jfoenix.controls.JFXTextField;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.text.Text;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import mvc.models.tmbin_login;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import pojo.Item_Details;
import pojo.Table_Details;
import pojo.settings_Details;

import util.AcceptOrders;

public class TableMgmt_Controller implements Initializable {

    @FXML
    private StackPane deptStackPane;
    /**
     * Text field of the add dialog; addDepartment replaces it each time the dialog opens, and the
     * dialog's Add button reads it.
     */
    JFXTextField txtDepartment;

    /**
     * Data access for tables; every load, insert, rename and delete on this screen goes through
     * it.
     */
    Table_Controller controller = new Table_Controller();
    /**
     * Used only to ask whether a table is busy: a KOT_checkforTable result of 1 blocks both rename
     * and delete.
     */
    KOT_Controller kotController = new KOT_Controller();
    /**
     * New name from the last committed cell edit; editcell sets it and updateTable reads it,
     * returning early while it is null or blank.
     */
    String updatedName = null;
    /**
     * Backing list of all loaded rows; the TableView shows a filtered, sorted view of it, so it is
     * refilled in place rather than replaced.
     */
    ObservableList<Table_Details> tableData = FXCollections.observableArrayList();
    AnchorPane tablesPane = null;
    HashMap<String, ArrayList<Item_Details>> tableData2 = null;
    private tmbin_login log = new tmbin_login();
    /**
     * Stays null unless initSocket finds the server option on, which is why every sendAwk call is
     * guarded by a null check.
     */
    AcceptOrders acceptOrders = null;
    settings_Details serverSetting;
    /**
     * Busy status of the row being renamed, set in updateTable and reset to 0 at its end.
     */
    int statusofTable = 0;

    JFXDialog dialog;
    String newtableName = null;
    String currentUser;
    /**
     * Set after adds, renames, deletes and imports and read through isChangesMade; only
     * setChangesMade can put it back to false.
     */
    boolean changesMade = false;

    public void setChangesMade(boolean changesMade) {
        this.changesMade = changesMade;
    }

    public boolean isChangesMade() {
        return changesMade;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    @FXML
    private AnchorPane mainPane;
    @FXML
    private Pane rightPane;
    @FXML
    private JFXButton addButton;
    @FXML
    private JFXButton deleteButton;
    @FXML
    private JFXButton updateButton;
    @FXML
    private TableView<Table_Details> mainTable;
    @FXML
    private TableColumn<Table_Details, String> coltableNumber;
    @FXML
    private TableColumn<Table_Details, CheckBox> colIsactive;
    @FXML
    private TableColumn<Table_Details, String> tableName;
    @FXML
    private JFXTextField filterField;
    @FXML
    private JFXButton exportBtn;
    @FXML
    private JFXButton importBtn;

    /**
     * Wires the button and key handlers, loads the rows and then wraps them in the filter view.
     */
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        exportBtn.setOnAction(e -> {
            printDatatoExcel();
        });
        importBtn.setOnAction(e -> {
            fetchDatafromExcel();
        });
        // Enter and Delete go through fire(), which does nothing while the button is disabled, so
        // Enter cannot open a second add dialog while one is showing.
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {
            boolean fbut = false;
            if (ev.getCode() == KeyCode.ENTER) {
                addButton.fire();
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
            // fbut is local to this event, so the shortcut works only when F itself is the pressed
            // key with Control held.
            if (ev.getCode() == KeyCode.F) {
                fbut = true;
            }
            if (fbut && ev.isControlDown()) {
                filterField.requestFocus();
            }
        });

        // initTable first, so the columns have their factories; fetchallData then sets the plain
        // list, and initListener replaces it with the filtered, sorted view.
        initTable();
        fetchallData();
        initListener();

        addButton.setOnAction(e -> {
            addDepartment(e);
        });
        updateButton.setOnAction(e -> {
            updateTable();
        });
        deleteButton.setOnAction(e -> {
            deleteTable();
        });

        // Multiple selection lets deleteTable remove several tables at once, while updateTable
        // works only on getSelectedItem.
        mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        // Runs last; until it does, acceptOrders is null.
        initSocket();

    }

    /**
     * After one confirmation, deletes every selected row that is not busy, then reloads and
     * reports which rows were removed.
     */
    private void deleteTable() {
        String access = log.getAccess(currentUser);
        // Users whose access is "table" are refused before the selection is even checked.
        if (access.equals("table")) {
            MakeNotification notify = new MakeNotification
                    ("Table Management", "No permission.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();

            return;
        }

        int result = 0;
        int selected = mainTable.getSelectionModel().getSelectedIndex();
        int status = 0;
        StringBuilder deleted = new StringBuilder();
        // The index is -1 when nothing is selected, which leads to the warning below.
        if (selected >= 0) {

            Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
            alert.setTitle("Table");

            alert.setHeaderText("Are you sure to delete?");
            alert.setContentText("Note:Bills related to this table will be deleted.(Software may misbehave)");

            Optional<ButtonType> action = alert.showAndWait();

            if (action.get() == ButtonType.OK) {
                ObservableList<Table_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();

                if (!selectedList.isEmpty()) {
                    for (Table_Details table_Details : selectedList) {

                        // Each row is checked on its own: busy rows get a notice and are skipped,
                        // while the rest are still deleted.
                        status = kotController.KOT_checkforTable(table_Details.getTableNo());
                        if (status != 1) {
                            result = controller.Table_Delete(table_Details.getTableNo());
                            if (result == 2) {
                                // Only a result of 2 counts as deleted; for example, removing
                                // tables 3 and 5 builds the text "3, 5".
                                deleted.append(deleted.length() > 0 ? ", " : "").append(table_Details.getTable_no());
                            }

                        } else {
                            MakeNotification notify = new MakeNotification
                                    ("Table Management", " Table is busy.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                            notify.showNotification();

                        }
                    }

                    // Sent once for the whole confirmed batch, not once per row.
                    if (MainController.isstartserverChecked) {
                        if (acceptOrders != null) {
                            acceptOrders.sendAwk("1");
                        }
                    }
                    changesMade = true;
                }
            }

            // Reloads whether the dialog was confirmed or cancelled.
            fetchallData();

            // The success notice names every selected table that was actually deleted.
            if (deleted.length() > 0) {

                MakeNotification notify = new MakeNotification
                        ("Table Management", " Table " + deleted + " is Deleted.", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                notify.showNotification();

            }
        } else {

            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");

            alert.setHeaderText("No Data Selected");
            alert.setContentText("Please select data in the table.");

            alert.showAndWait();
        }
    }

    /**
     * Renames the selected row to updatedName and saves it together with its active flag; it is
     * reached through updateButton, which editcell fires after a commit.
     */
    private void updateTable() {
        int selected = mainTable.getSelectionModel().getSelectedIndex();
        Table_Details table = mainTable.getSelectionModel().getSelectedItem();

        //before updating, check whether the table is busy.
        //if it is busy, don't update.
        //get table status corresponding to table no
        statusofTable = table != null ? kotController.KOT_checkforTable(table.getTableNo()) : 0;

        // A null selection counts as not busy (0) and is caught later by the selected check.
        if (statusofTable != 1) {

            System.err.println("Selected table name:" + (table != null ? table.getTableName() : null));
            if (updatedName == null) {
                return;
            }
            updatedName = updatedName.trim();
            if (updatedName.length() == 0) {
                return;
            }
            // Names of 24 characters or more are rejected, so at most 23 characters are stored.
            if (updatedName.length() >= 24) {

                MakeNotification notify = new MakeNotification
                        ("Table Management", "Table Name too long", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                return;
            }
            boolean doesExist = false;

            if (selected >= 0) {

                // The match ignores case, covers all loaded rows whatever the filter shows, and skips
                // the edited row, so a table can be renamed to its own name in other casing.
                for (Table_Details t : tableData) {
                    if (t != table && t.getTableName().equalsIgnoreCase(updatedName)) {
                        doesExist = true;
                        System.out.println("mvc.controllers.TableMgmt_Controller.addnewTable()");
                        MakeNotification notify = new MakeNotification
                                ("Table Management", "Table Exists", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                        notify.showNotification();
                        fetchallData();
                        return;
                    }

                    if (doesExist) {
                        return;
                    }
                }

                // The row object is changed before saving; fetchallData below reloads from the
                // store, so the view ends up showing what was actually saved.
                table.setTableName(updatedName);
                // The flag is inverted: a true getCheck value stores is_active 0, and false stores
                // 1.
                if (table.getCheck().getValue() == true) {
                    table.setIs_active(0);
                } else {
                    table.setIs_active(1);
                }

                // Table_Update returns 2 only when the record was updated; it returns 0 for a null
                // name or a connection problem, and 4 or 5 otherwise.
                int result = controller.Table_Update(table.getTable_no(), table.getIs_active(), table.getTableName());

                System.out.println(table);
                fetchallData();
                mainTable.refresh();

                if (result == 2) {
                    changesMade = true;
                    MakeNotification notify = new MakeNotification
                            ("Table Management", " Table " + table.getTable_no() + " is Updated", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                    if (MainController.isstartserverChecked) {
                        if (acceptOrders != null) {
                            acceptOrders.sendAwk("1");
                        }
                    }

                }

            } else {

                Alert alert = new Alert(Alert.AlertType.WARNING);
                alert.setTitle("No Selection");
                Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
                stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
                alert.setHeaderText("No data to update");
                alert.setContentText("Please select a table.");

                alert.showAndWait();
            }
        } else {
            MakeNotification notify = new MakeNotification
                    ("Table Management", " Table is busy.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
        statusofTable = 0;
    }

    /**
     * Validates the name, numbers the new table one past getmaxTablestatus, inserts it with
     * is_available 0, and refills tableData from Table_Display.
     */
    private void addnewTable(ActionEvent e, String tableName) {

        tableName = tableName.trim();
        if (tableName.length() == 0) {
            return;
        }
        if (tableName.length() >= 24) {
            MakeNotification notify = new MakeNotification
                    ("Table Management", "Table Name too long", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
            return;
        }
        ArrayList<Table_Details> list = new ArrayList<>();
        list = controller.Table_Displayall();

        // Example: if getmaxTablestatus returns 12, the new table is inserted as number 13.
        int size = controller.getmaxTablestatus();
        size++;
        boolean doesExist = false;

        // All loaded rows are checked, whatever the filter currently shows.
        for (Table_Details t : tableData) {
            if (t.getTableName().equalsIgnoreCase(tableName)) {
                doesExist = true;

            }
        }
        if (doesExist) {
            MakeNotification notify = new MakeNotification
                    ("Table Management", "Table Exists", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
            return;
        }

        int result = controller.Table_insert(size, 0, tableName);

        changesMade = true;
        if (result == 2) {
            if (MainController.isstartserverChecked) {
                if (acceptOrders != null) {
                    acceptOrders.sendAwk("1");
                }
            }
        }

        list.clear();
        list = controller.Table_Display();

        // Refilling in place keeps the FilteredList that wraps tableData attached, so the view
        // updates without being rebuilt.
        tableData.clear();

        tableData.addAll(list);
    }

    /**
     * Builds and shows the name dialog on deptStackPane; its Add button passes the typed text to
     * addnewTable.
     */
    private void addDepartment(ActionEvent event) {
        txtDepartment = new JFXTextField();
        txtDepartment.setPromptText("Enter new table name");
        txtDepartment.setLabelFloat(false);
        txtDepartment.setPrefSize(150, 50);
        txtDepartment.setPadding(new Insets(10, 5, 10, 5));
        txtDepartment.setStyle("-fx-font-size:13px; -fx-font-weight:bold;-fx-text-fill:#00B3A0");
        Text t = new Text("Table Name");
        t.setStyle("-fx-font-size:14px;");
        JFXDialogLayout dialogLayout = new JFXDialogLayout();
        dialogLayout.setHeading(t);
        dialogLayout.setBody(txtDepartment);
        dialog = new JFXDialog(deptStackPane, dialogLayout, JFXDialog.DialogTransition.CENTER);
        // Handles every event type that reaches the dialog, keeping addButton disabled for as long
        // as the dialog is visible.
        dialog.addEventHandler(EventType.ROOT, new EventHandler<Event>() {
            @Override
            public void handle(Event event) {
                if (dialog.isVisible()) {
                    //disable btn
                    addButton.setDisable(true);
                } else {
                    //enable btn
                    addButton.setDisable(false);
                }
            }
        }
        );
        JFXButton closeButton = new JFXButton("Dismiss");
        closeButton.setStyle("-fx-button-type: RAISED;"
                + "-fx-background-color: rgb(77,102,204);"
                + "-fx-font-size: 14px;"
                + "-fx-text-fill: WHITE;");
        JFXButton addBtn = new JFXButton("Add");
        addBtn.setStyle("-fx-button-type: RAISED;"
                + "-fx-background-color: rgb(77,102,204);"
                + "-fx-font-size: 14px;"
                + "-fx-text-fill: WHITE;");
        closeButton.setOnAction(e -> {
            dialog.close();
            addButton.setDisable(false);
        });
        addBtn.setOnAction(e -> {
            // Whitespace-only text passes this check; addnewTable then trims it and returns
            // without adding.
            if (!txtDepartment.getText().equals("")) {
                // newtableName holds the name only for the duration of the add call.
                newtableName = txtDepartment.getText();
                addnewTable(event, txtDepartment.getText());
                newtableName = null;
            }
            dialog.close();
            addButton.setDisable(false);
        }
        );
        HBox box = new HBox();
        deptStackPane.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {

            // Tab is consumed and sends focus back to the name field, so it cannot move focus out
            // to other controls.
            if (ev.getCode() == KeyCode.TAB) {
                txtDepartment.requestFocus();
                ev.consume();
            }
            if (dialog.isVisible()) {
                //disable btn
                addButton.setDisable(true);
            } else {
                //enable btn
                addButton.setDisable(false);
            }
        });
        box.setSpacing(20);
        box.setPrefSize(200, 50);
        box.getChildren().addAll(addBtn, closeButton);
        dialogLayout.setActions(box);
        dialog.show();
        addButton.setDisable(true);
    }

    /**
     * Reloads the rows from Table_Display into tableData.
     */
    private void fetchallData() {

        ArrayList<Table_Details> list = controller.Table_Display();

        tableData.clear();
        // tableData is cleared first, which also empties the sorted view, so once that view is
        // installed this clear has nothing left to remove.
        mainTable.getItems().clear();
        tableData.addAll(list);
        // The raw list is set only until initListener has set the sorted, filtered list, which
        // is kept on later calls.
        if (!(mainTable.getItems() instanceof SortedList)) {
            mainTable.setItems(tableData);
        }

    }

    /**
     * Installs the filtered, sorted view over tableData that every later reload feeds; the
     * predicate is rebuilt on each change to the filter text.
     */
    public void initListener() {
        // 1. Wrap the ObservableList in a FilteredList (initially display all data)
        FilteredList<Table_Details> filteredData = new FilteredList<>(tableData, p -> true);
        // 2. Set the filter Predicate whenever the filter changes
        filterField.textProperty().
                addListener((observable, oldValue, newValue) -> {
                    filteredData.setPredicate(table -> {
                        // If filter text is empty, display all tables
                        if (newValue == null || newValue.isEmpty()) {
                            return true;
                        }
                        // Compare table number and table name of every table with filter text.
                        String lowerCaseFilter = newValue.toLowerCase();
                        // Numbers match by substring, so the filter "1" matches tables 1, 10 and
                        // 21; names match ignoring case.
                        if (String.valueOf(table.getTableNo()).contains(lowerCaseFilter)) {
                            return true; //filter matches TableNo
                        } else if (table.getTableName().toLowerCase().contains(lowerCaseFilter)) {
                            return true; //filter matches TableName

                        }

                        return false; // Does not match
                    });
                });

        // 3. Wrap the FilteredList in a SortedList.
        SortedList<Table_Details> sortedData = new SortedList<>(filteredData);
        // 4. Bind the SortedList comparator to the TableView comparator.
        sortedData.comparatorProperty().bind(mainTable.comparatorProperty());

        // 5. Add sorted (and filtered) data to the table.
        mainTable.setItems(sortedData);

    }

    /**
     * Called on each commit in the name column: stores the trimmed value and hands the save to
     * updateTable through updateButton, which works on the selected row.
     */
    private void editcell(TableColumn.CellEditEvent<Table_Details, String> event) {

        Table_Details table = mainTable.getSelectionModel().getSelectedItem();

        if (event != null) {

            this.updatedName = event.getNewValue().trim();
            // A blank edit clears updatedName, so updateTable returns early and nothing is saved.
            if (updatedName.length() == 0) {
                updatedName = null;
                return;
            }
            System.err.println("New table name:" + event.getNewValue());

            updateButton.fire();

        } else {
            MakeNotification notify = new MakeNotification
                    ("Table Management", "Please enter table name.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
    }

    /**
     * Makes only the name column editable, using a text-field cell; the PropertyValueFactory names
     * must match Table_Details properties or getters, or those cells stay empty.
     */
    private void initTable() {
        mainTable.setEditable(true);
        tableName.setEditable(true);

        // Stores this controller on the TableView itself.
        mainTable.setUserData(this);
        tableName.setCellFactory(TextFieldTableCell.forTableColumn());
        tableName.setOnEditCommit((TableColumn.CellEditEvent<Table_Details, String> event) -> {

            editcell(event);

        });
        //set cell values
        coltableNumber.setCellValueFactory(new PropertyValueFactory<>("table_no"));
        colIsactive.setCellValueFactory(new PropertyValueFactory<>("isactiveCheck"));
        tableName.setCellValueFactory(new PropertyValueFactory<>("tableName"));
    }

    /**
     * Writes the rows as the table currently shows them, filtered and sorted, to a "Tables" sheet
     * holding a running number and the name; nothing happens if the view is empty or the save
     * dialog is cancelled.
     */
    private void printDatatoExcel() {
        if (!mainTable.getItems().isEmpty()) {
            try {
                FileChooser fileChooser = new FileChooser();

                fileChooser.setTitle("Save Report");
                // The date is added to the name, and ".xlsx" is appended on write unless the
                // picked name already ends with it.
                fileChooser.setInitialFileName("Tables_Excel_" + LocalDate.now());
                //Show save file dialog
                File file = fileChooser.showSaveDialog(null);

                if (file != null) {
                    System.err.println(file);
                    //Using Apache POI
                    try (XSSFWorkbook workbook = new XSSFWorkbook()) {
                    XSSFSheet sheet = workbook.createSheet("Tables");
                    XSSFRow rowhead = sheet.createRow((short) 0);
                    rowhead.createCell((short) 0).setCellValue("Sr.No");
                    rowhead.createCell((short) 1).setCellValue("Name");
                    int i = 1;
                    ObservableList<Table_Details> products = mainTable.getItems();
                    for (Table_Details product : products) {
                        XSSFRow row = sheet.createRow(i);
                        // Sr.No is the row's position, not the table number: the third row shown
                        // gets 3.
                        row.createCell(0).setCellValue(i);
                        row.createCell(1).setCellValue(product.getTableName());
                        i++;
                    }
                    // The stream and the workbook are closed whether or not write throws.
                    String path = file.getPath();
                    try (FileOutputStream fileOut = new FileOutputStream(path.toLowerCase().endsWith(".xlsx") ? path : path + ".xlsx")) {
                        workbook.write(fileOut);
                    }
                    MakeNotification notify = new MakeNotification
                            ("Customer", "Excel generated successfully. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                    }

                }

            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                MakeNotification notify = new MakeNotification
                        ("Table Management", "Excel could not be generated.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            } catch (IOException e1) {
                e1.printStackTrace();
                MakeNotification notify = new MakeNotification
                        ("Table Management", "Excel could not be generated.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }
        }
    }

    /**
     * Has ExceltoDatabase load tables from a workbook, then reloads the view; on an IO or format
     * error the failure is only logged, and changesMade is left as it was.
     */
    private void fetchDatafromExcel() {
        try {
            ExceltoDatabase ex = new ExceltoDatabase();
            ex.readXLSFileforTable();
            fetchallData();
            changesMade = true;
        } catch (IOException ex) {
            Logger.getLogger(TableMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvalidFormatException ex) {
            Logger.getLogger(TableMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Obtains the AcceptOrders connection only if MainController.isstartserverChecked is set when
     * the screen loads.
     */
    private void initSocket() {

        if (MainController.isstartserverChecked) {

            acceptOrders = AcceptOrders.getConnection();

        }

    }
}
