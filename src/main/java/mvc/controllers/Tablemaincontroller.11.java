/*
 * Builds and drives a grid of table buttons for dine-in, takeaway and home-delivery orders, and
 * shows the selected table's KOT items and bill. initTables fills a GridPane on a background Task,
 * placing buttons three to a column and sorting them into three lists by type. createTable and
 * createTableforhd add one new takeaway or delivery button in the next grid cell after
 * lastRow/lastCol. Each button carries a Runningtable_Details as user data, and its type (0
 * dine-in, 1 takeaway, 2 home delivery) chooses the TableView, the tab and the flags that later
 * steps use. showTabledata restyles the outgoing button through setColor, makes the clicked button
 * current and loads it through showKotofTable, while tableData2 holds each table's items keyed by
 * button text.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXTabPane;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;

import jfxtras.scene.control.LocalDateTimeTextField;
import mvc.models.KotItem;
import mvc.models.Table;
import pojo.Discount_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.Runningtable_Details;
import pojo.Table_Details;

public class Tablemaincontroller implements Initializable{

    /**
     * Formats totalAmount in showKotofTable, so it must be assigned before a type-0 table is
     * shown.
     */
    DecimalFormat df;

    /**
     * When this is non-null and its type is 0, it is fired after initTables finishes, which
     * reopens that table in the new grid.
     */
    Button runningTablebutton=null;

    GridPane tablesgridpane;

    /**
     * GridPane.add takes the column first, so lastRow actually holds the grid column index of the
     * last placed button.
     */
    int lastRow;
    /**
     * Holds the row index (0 to 2) of the last placed button; createTable and createTableforhd
     * step from it to find the next free cell.
     */
    int lastCol=1;

    @FXML
    private VBox kotTablepane;
    @FXML
    private JFXButton createTable;

    @FXML
    private TilePane tilepane;
    /**
     * Built in code by initKOTtable rather than injected, and added to kotTablepane there.
     */
    private TableView<Item_Details> kotTable= null;
    private TableColumn<Item_Details, String> itemName = null ;
    private TableColumn<Item_Details, String> itemQty = null;
    private TableColumn<Item_Details, String> itemAmt = null;
    private TableColumn<Item_Details, String> itemPrice,itemDel;

    @FXML
    private TableView<Item_Details> takeawayTable;

//    -------billtable---------

    @FXML
    private TableView<KotItem_Details> billTable;
    @FXML
    private TableColumn<KotItem_Details, String> billedItem;
    @FXML
    private TableColumn<KotItem_Details, String> billedItemqty;
    @FXML
    private TableColumn<KotItem_Details, String> billedItemamt;
    @FXML
    private Label totalAmt;
//----------------------------------------
    @FXML
    private Label currentKot;
    @FXML
    private Label currentkottableName,currentbilltableName;
    @FXML
    private  JFXButton currentTable,currentbillTable;
    Bill_Kot_No_Controller billkotNumber =null;
    /**
     * Used as the number in the names of new takeaway and delivery tables, for example "TA 12".
     */
    int currentTempkot=0;

    /**
     * Items per table keyed by button text; a non-empty list gives the button its own style in
     * initTables and setColor, overriding the status style.
     */
    HashMap<String, ArrayList<Item_Details>> tableData2 = null;
    Table_Controller tableController = null;

    /**
     * Read by index in initTables, so it must hold at least as many entries as the tables
     * argument.
     */
    ArrayList<Table_Details> Results=null;

    Button currentTablebutton=null;

    /**
     * Buttons are split by table type; all three lists are cleared when the grid is rebuilt.
     */
    ObservableList<Button> tableButtons=FXCollections.observableArrayList();
    ObservableList<Button> tatableButtons=FXCollections.observableArrayList();
    ObservableList<Button> hdtableButtons=FXCollections.observableArrayList();

    /**
     * Table id of the takeaway or delivery table last shown; createTable and createTableforhd set
     * these back to null.
     */
    String currenttaTable,currenthdTable;

    /**
     * setColor sets these to false when a takeaway or delivery button stops being current; the
     * create methods read them and then set them back to true.
     */
    boolean takeOrdersforta =true;
    boolean takeOrdersforhd =true;

    ObservableList<Item_Details> takeawaylist = FXCollections.observableArrayList();
    ObservableList<Item_Details> homedellist = FXCollections.observableArrayList();

    @FXML
    private JFXComboBox<Discount_Details> discountCombo;

    double totalAmount=0.0;
    @FXML
    private JFXTabPane tabPane;

    @FXML
    private TableView<Item_Details> homedeltable;

    /**
     * showTabledata blanks both fields on every table click, but only when both are non-null.
     */
    LocalDateTimeTextField checkinTime,checkoutTime;

    /**
     * Rebuilds the whole table grid from the first tables entries of Results, off the FX thread,
     * and swaps it into tilepane when done. For example, tables=7 places buttons at column 0 rows
     * 0-2, column 1 rows 0-2 and column 2 row 0, leaving lastRow=2 and lastCol=0.
     */
    protected void initTables(int tables) {
        tablesgridpane =new GridPane();
        tablesgridpane.setCache(true);
        tablesgridpane.setHgap(2);
        tablesgridpane.setVgap(2);
        tablesgridpane.setMinHeight(65);
        tablesgridpane.setMaxHeight(65);
        tablesgridpane.setAlignment(Pos.CENTER);
        tablesgridpane.autosize();

        tableButtons.clear();
        tableButtons.clear();
        tatableButtons.clear();
        hdtableButtons.clear();

        // The grid is filled while it is not yet in the scene; it is attached only in the
        // succeeded handler, which JavaFX runs on the application thread.
        Task createTabletask =new Task<Void>() {

            @Override
            protected Void call() throws Exception {

                int k =0;
                KotItem kotitemController = new KotItem();
                // Buttons are laid out column by column, three rows per column
                for(int i=0; i< 1000; i++) {
                    for (int j = 0; j < 3; j++) {
                        // Stops as soon as k reaches tables, so tables=0 gives an empty grid; the
                        // outer bound of 1000 caps the grid at 3000 buttons.
                        if (k == tables) {
                            return null;
                        }
                        int tableType=0;

                        Button saveButt = new Button(Results.get(k).getTableName());
                        saveButt.setOnAction(e -> showTabledata(e));
                        saveButt.setId(String.valueOf(Results.get(k).getTable_no()));

                        // A status of 1 leaves the button in the grid but disabled.
                        int status = tableController.getTablestatus(Results.get(k).getTableNo());
                        if (status == 1) {
                            saveButt.setDisable(true);
                        }
                        Runningtable_Details rtd = new Runningtable_Details();
                        rtd.setIsLastbillPrinted(false);
                        rtd.setTableStatus(0);
                        tableType = Results.get(k).getType();
                        rtd.setType(tableType);

                        // Dine-in and other tables use different status queries; only for takeaway
                        // and delivery does stat 1 also go into tableStatus, which setColor later
                        // reads.
                        int stat = 0;
                        if (Results.get(k).getType() == 0) {
                            stat = kotitemController.DisplaytableStat(Results.get(k).getTable_no());
                        } else {
                            stat = kotitemController.DisplaytableStatforother(Results.get(k).getTable_no());
                            if (stat == 1) {
                                rtd.setTableStatus(1);
                            }
                        }
                        if (stat == 1) {
                            saveButt.setStyle("-fx-background-color:#EF5350");
                        }
                        saveButt.setUserData(rtd);
                        // currentTablebutton is reassigned for every new button, so after the task
                        // it points at the last button built.
                        currentTablebutton = saveButt;

                        // Stored items for this table take priority over the status style set just
                        // above.
                        if (tableData2.containsKey(currentTablebutton.getText())) {
                            ArrayList<Item_Details> tableItems = new ArrayList<>();
                            tableItems = tableData2.get(currentTablebutton.getText());
                            if (tableItems.size() > 0) {
                                currentTablebutton.setStyle("-fx-background-color:#0095D7");
                            }
                            tableItems = null;
                        }
                        saveButt.setPrefHeight(40);
                        saveButt.setMinHeight(40);
                        saveButt.setMaxWidth(200);
                        tablesgridpane.add(saveButt, i, j);

                        switch (tableType) {
                            case 0:
                                tableButtons.add(saveButt);
                                break;
                            case 1:
                                tatableButtons.add(saveButt);
                                break;
                            case 2:
                                hdtableButtons.add(saveButt);
                                break;
                        }
                        saveButt = null;
                        // The last cell is recorded so new takeaway and delivery buttons continue
                        // the same grid.
                        lastRow = i;
                        lastCol = j;
                        k++;
                    }
                }
                return null;
            }

        };
        createTabletask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {

            @Override
            public void handle(Event event) {
                // Clearing first means tilepane only ever holds the latest grid.
                tilepane.getChildren().clear();
                tilepane.getChildren().add(tablesgridpane);
                if(runningTablebutton!=null) {
                    Runningtable_Details rtd = (Runningtable_Details) runningTablebutton.getUserData();
                    if(rtd.getType()==0) {
                        runningTablebutton.fire();
                    }
                }

            }
        });
        // A daemon thread does not keep the application running if the window closes mid-build.
        Thread tableThread = new Thread(createTabletask);
        tableThread.setDaemon(true);
        tableThread.start();
    }

    /**
     * Either closes the current takeaway table or turns the items in takeawayTable into a new
     * takeaway table. The first path runs only when the current button is a takeaway table and
     * setColor has cleared takeOrdersforta. When takeawayTable is empty the method returns early,
     * before currenttaTable and takeOrdersforta are reset.
     */
    protected void createTable(){
        Runningtable_Details currtd =(Runningtable_Details) currentTablebutton.getUserData();
        if(currtd.getType()==1&&!takeOrdersforta) {
            currentTablebutton.setStyle("-fx-background-color:#EF5350");
            takeawaylist.clear();
            takeawayTable.getItems().clear();
        } else {
            if(takeawayTable.getItems().isEmpty()){
                return;
            }
            // With currentTempkot=12 the button text, and its key in tableData2, is "TA 12".
            String name = "TA " + currentTempkot;
            Table u =new Table();
            // The new table number is one above the current maximum, for example 20 gives 21, and
            // it becomes the button id.
            int size=u.getmaxTable();
            size=size+1;
            u.insertforta(size,0,name,1);

            Button saveButt = new Button(name);
            saveButt.setOnAction(e -> _lambda$createTable$64(e));
            saveButt.setId(String.valueOf(size));

            saveButt.setPrefHeight(40);
            saveButt.setMinHeight(40);
            saveButt.setMaxWidth(200);
            Runningtable_Details rtd = new Runningtable_Details();
            rtd.setIsLastbillPrinted(false);
            rtd.setType(1);
            rtd.setTableStatus(1);
            saveButt.setUserData(rtd);

            // Next free grid cell after the last placed button
            switch (lastCol) {
                case 0:
                    lastCol = 1;
                    break;
                case 1:
                    lastCol = 2;
                    break;
                default:
                    lastCol = 0;
                    lastRow = lastRow + 1;
                    break;
            }
            tablesgridpane.add(saveButt, lastRow, lastCol);
            // setColor still sees the previously current button here, because currentTablebutton
            // is only switched to the new button further down.
            setColor();
            tilepane.getChildren().clear();
            tilepane.getChildren().add(tablesgridpane);
            // The new button becomes current before putkotData runs.
            currentTablebutton = saveButt;
            tatableButtons.add(currentTablebutton);
            putkotData();

        }
            // Runs on both paths, except the early return, so the next takeaway order starts with
            // no table shown and orders allowed.
            currenttaTable = null;
            takeOrdersforta = true;
    }

    /**
     * Same flow as createTable, but for home delivery: type 2, an "HD " name, homedeltable,
     * homedellist and takeOrdersforhd.
     */
    protected void createTableforhd(){
        Runningtable_Details currtd =(Runningtable_Details) currentTablebutton.getUserData();
        if(currtd.getType()==2&&!takeOrdersforhd) {
            currentTablebutton.setStyle("-fx-background-color:#EF5350");
            homedellist.clear();
            homedeltable.getItems().clear();
        } else {
            if(homedeltable.getItems().isEmpty()){
                return;
            }
            String name = "HD " + currentTempkot;
            Table u =new Table();
            int size=u.getmaxTable();
            size=size+1;
            // The same insert call as for takeaway, with 2 as its last argument instead of 1.
            u.insertforta(size,0,name,2);

            Button saveButt = new Button(name);
            saveButt.setOnAction(e -> _lambda$createTableforhd$65(e));
            saveButt.setId(String.valueOf(size));

            saveButt.setPrefHeight(40);
            saveButt.setMinHeight(40);
            saveButt.setMaxWidth(200);

            Runningtable_Details rtd = new Runningtable_Details();
            rtd.setIsLastbillPrinted(false);
            rtd.setType(2);
            rtd.setTableStatus(1);
            saveButt.setUserData(rtd);

            // Next free grid cell after the last placed button
            switch (lastCol) {
                case 0:
                    lastCol = 1;
                    break;
                case 1:
                    lastCol = 2;
                    break;
                default:
                    lastCol = 0;
                    lastRow = lastRow + 1;
                    break;
            }
            tablesgridpane.add(saveButt, lastRow, lastCol);
            setColor();
            tilepane.getChildren().clear();
            tilepane.getChildren().add(tablesgridpane);
            currentTablebutton = saveButt;
            hdtableButtons.add(currentTablebutton);
            putkotData();
        }
        // Reset on both paths, except the early return when homedeltable is empty.
        takeOrdersforhd=true;
        currenthdTable = null;
    }

    /**
     * Restyles currentTablebutton from its stored items and from the TableView that matches its
     * type, and clears the takeaway or delivery order flag for types 1 and 2. It does nothing when
     * there is no current button or the type is not 0, 1 or 2.
     */
    void setColor(){
        if(currentTablebutton!=null) {
            Runningtable_Details rtd = (Runningtable_Details) currentTablebutton.getUserData();

            TableView tableView = null;
            switch (rtd.getType()) {
                case 0:
                    tableView = billTable;
                    break;
                case 1:
                    tableView = takeawayTable;
                    takeOrdersforta = false;
                    break;
                case 2:
                    tableView = homedeltable;
                    takeOrdersforhd = false;
                    break;
            }
            if (tableView == null) return;

            // Stored items decide first; without them the visible view's items and the last-bill
            // flag choose the style, and an empty table also resets the time flag.
            if (tableData2.containsKey(currentTablebutton.getText())) {
                if (tableData2.get(currentTablebutton.getText()).size() > 0) {
                    currentTablebutton.setStyle("-fx-background-color:#0095d7");
                } else if (tableView.getItems().size() > 0) {
                    if (rtd.isIsLastbillPrinted()) {
                        currentTablebutton.setStyle("-fx-background-color:#4B4453");
                    } else {
                        currentTablebutton.setStyle("-fx-background-color:#EF5350");
                    }
                } else {
                    rtd.setIstimeSet(false);
                    currentTablebutton.setUserData(rtd);
                    currentTablebutton.setStyle("-fx-background-color:#1A9A62");
                }
            }
            // For takeaway and delivery this block runs after the one above, so its style is the
            // one that stays.
            if (rtd.getType() != 0) {
                if (tableView.getItems().isEmpty()) {
                    rtd.setIstimeSet(false);
                    System.err.println("Previous Table Stat:" + rtd.getTableStatus());
                    currentTablebutton.setUserData(rtd);
                    currentTablebutton.setStyle("-fx-background-color:#1A9A62");
                    // A takeaway or delivery table with tableStatus 1 or 2 keeps the occupied
                    // style even with an empty view.
                    if (rtd.getTableStatus() == 1 || rtd.getTableStatus() == 2) {
                        currentTablebutton.setStyle("-fx-background-color:#EF5350");
                    }
                } else {
                    if (rtd.isIsLastbillPrinted()) {
                        currentTablebutton.setStyle("-fx-background-color:#4B4453");
                    } else {
                        currentTablebutton.setStyle("-fx-background-color:#EF5350");
                    }
                }
            }
        }
    }

    /**
     * The order matters: setColor restyles the button being left, then the clicked button becomes
     * current, its id goes to both table-number buttons and its text to both labels.
     */
    private void showTabledata(ActionEvent e){
        if(checkoutTime!=null&checkinTime!=null){
            checkoutTime.setText("");
            checkinTime.setText("");
        }
        // Each click starts on the first tab; showKotofTable then moves to tab 1 or 2 for takeaway
        // or delivery tables.
        if(tabPane.getSelectionModel().getSelectedIndex()!=0){
            tabPane.getSelectionModel().select(0);
        }
        setColor();
        currentTablebutton = (Button) e.getSource();
        String id = currentTablebutton.getId();
        Button currentTablecopy=currentTablebutton;
        currentTable.setText(id);
        currentbillTable.setText(id);
        currentkottableName.setText(currentTablebutton.getText());
        currentbilltableName.setText(currentTablebutton.getText());

        // stat 0 asks showKotofTable to show the "Table On" notification for dine-in tables.
        showKotofTable(0);
        // Applied last so the selected button's style is not replaced by the steps above.
        currentTablebutton.setStyle("-fx-background-color:#F8BB5D");
    }

    /**
     * Builds kotTable with columns bound by property name to Item_Details and binds the injected
     * bill-table columns to KotItem_Details. It uses kotTablepane and the bill columns, so it must
     * run after FXML injection; getResource returns null if /theme.css is not on the classpath,
     * and toExternalForm then throws.
     */
    private void initKOTtable() {
        kotTable = new TableView<>();
        itemName = new TableColumn<Item_Details, String>("Item");
        itemQty = new TableColumn<Item_Details, String>("Qty");
        itemAmt = new TableColumn<Item_Details, String>("Amt");
        itemPrice = new TableColumn<Item_Details, String>("Price");
        itemDel = new TableColumn<Item_Details, String>("");

        itemQty.setEditable(true);
        // Quantity cells edit as text fields; a committed edit goes to the handler set on the next
        // line.
        itemQty.setCellFactory(TextFieldTableCell.<Item_Details>forTableColumn());
        itemQty.setOnEditCommit(e -> _lambda$initKOTtable$66(e));

        itemName.setCellValueFactory(new PropertyValueFactory<Item_Details, String>("item_name"));
        itemQty.setCellValueFactory(new PropertyValueFactory<Item_Details, String>("quantity"));
        itemPrice.setCellValueFactory(new PropertyValueFactory<Item_Details, String>("price"));
        itemAmt.setCellValueFactory(new PropertyValueFactory<Item_Details, String>("printAmount"));
        itemDel.setCellValueFactory(new PropertyValueFactory<Item_Details, String>("deleteButton"));

        itemName.setPrefWidth(88);
        itemQty.setPrefWidth(50);
        itemPrice.setPrefWidth(63);
        itemAmt.setPrefWidth(66);
        itemDel.setPrefWidth(54);
        kotTable.setVisible(true);
        kotTable.setEditable(true);
        kotTable.setLayoutX(5);
        kotTable.setLayoutY(50);
        kotTable.setPrefWidth(320);
        kotTable.setPrefHeight(410);
        // The table stores this controller as its user data.
        kotTable.setUserData(this);
        ObservableList<TableColumn<Item_Details, String>> columns = FXCollections.observableArrayList();
        columns.add(itemName);
        columns.add(itemQty);
        columns.add(itemPrice);
        columns.add(itemAmt);
        columns.add(itemDel);

        // setAll replaces any columns already on the table.
        kotTable.getColumns().setAll(columns);
        String css =  getClass().getResource("/theme.css").toExternalForm();
        kotTable.getStylesheets().add(css);
        kotTablepane.getChildren().add(kotTable);

        columns = null;

//----------------- For billTable ---------------------------------------------------------------------------------------------
        billedItem.setCellValueFactory(new PropertyValueFactory<KotItem_Details, String>("item_name"));
        billedItemqty.setCellValueFactory(new PropertyValueFactory<KotItem_Details, String>("qty"));
        billedItemamt.setCellValueFactory(new PropertyValueFactory<KotItem_Details, String>("printAmount"));
    }

    /**
     * Shows the current table in the tab for its type and loads its bill table using the id in
     * currentTable. For dine-in it also shows the KOT number, copies of the stored items, the
     * total and a reset discount.
     */
    private void showKotofTable(int stat) {
        Runningtable_Details rtd = (Runningtable_Details) currentTablebutton.getUserData();
        switch (rtd.getType()) {
            case 0:
                if (stat == 0) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Table", "On " + currentTablebutton.getText(), MainController.SUCCESS_IMAGE);
                    notify2.showNotification();
                }
                ObservableList<Item_Details> obsitemList = FXCollections.observableArrayList();
                ArrayList<Item_Details> arrayList2 = new ArrayList<>();
                int kotNumber = billkotNumber.getKot_no();
                currentKot.setText("" + kotNumber);
                if (tableData2.containsKey(currentTablebutton.getText())) {

                    ArrayList<Item_Details> arrayList = tableData2.get(currentTablebutton.getText());

                    // Show copies so edits in the KOT table don't touch the stored items
                    for (Item_Details product : arrayList) {
                        obsitemList.add(new Item_Details(product.getItem_name(), product.getShort_name(), product.getQuantity(),
                                product.getCode(), product.getCategory(), product.getSub_category(), product.getPrice(), product.getIs_active(),
                                product.getMrp(), product.getTaxType(), product.getIstaxdividable(), product.getTax(), product.getDiscount(),
                                product.getDiscountType(), product.getBillSection(),product.getNote(),product.getIsCatdiscountapplicable(),
                                product.getIsCattaxapplicable(),product.getIsdiscountapplicable(),product.getIsitemtaxapplicable()));
                    }
                } else {
                    // The first visit to a table stores an empty list under its name, so later
                    // visits find the key.
                    tableData2.put(currentTablebutton.getText(), arrayList2);
                    obsitemList.addAll(arrayList2);
                }
                if (tableData2.containsKey(currentTablebutton.getText())) {
                    // The total is summed from the stored items, not from the copies; amounts 40.0
                    // and 25.5 give 65.5 before df formats it.
                    totalAmount=0.0;
                    for (Item_Details product : tableData2.get(currentTablebutton.getText())) {
                        totalAmount = totalAmount + product.getAmount();
                    }
                    totalAmt.setText(String.valueOf(df.format(totalAmount)));
                } else {
                    totalAmount=0.0;
                    totalAmt.setText(String.valueOf(totalAmount));
                }
                generateFinalbill();
                // The discount goes back to the first entry every time a table is shown.
                discountCombo.getSelectionModel().selectFirst();
                kotTable.setItems(obsitemList);

                // currentTable holds the table id set by showTabledata, so the bill table follows
                // the clicked button.
                addtoBilltable(currentTable.getText());
                break;
            case 1:
                tabPane.getSelectionModel().select(1);
                addtoBilltable(currentTable.getText());
                // Records which takeaway table is open; createTable sets it back to null.
                currenttaTable = currentTable.getText();
                break;
            case 2:
                tabPane.getSelectionModel().select(2);
                addtoBilltable(currentTable.getText());
                currenthdTable = currentTable.getText();
                break;
        }
    }
}
