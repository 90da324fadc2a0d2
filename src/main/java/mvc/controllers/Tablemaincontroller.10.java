/*
 * Keeps the takeaway and home-delivery order tables of the KOT screen in step with their running
 * totals and with stored KOT items, and fills the table switcher with table names. Items come in
 * through putinTakeawaytable or putinHomedelievery, which either merge them into an existing row
 * or add a new row once check.getList allows the quantity. Quantity edits in the table cells go
 * through the editcell methods with the same check. Each change ends by summing the row amounts
 * into the total labels, then generating the final bill, grand total and tax/discount figures.
 * When the current table's order is already placed, the new quantities are also written to its KOT
 * items.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXTextField;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TreeItem;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.layout.TilePane;
import org.controlsfx.control.textfield.AutoCompletionBinding;
import org.controlsfx.control.textfield.TextFields;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.Runningtable_Details;
import pojo.Table_Details;

public class Tablemaincontroller implements Initializable {

    DecimalFormat df;

    Bill_Kot_No_Controller billkotNumber = null;
    /**
     * Set by initTakeaway from billkotNumber.gettempKot_no2(), so billkotNumber must be assigned
     * before initTakeaway runs.
     */
    int currentTempkot = 0;

    @FXML
    private TilePane tilepane;
    /**
     * Rows here are the ones the KOT clear and delete methods remove, each removal mirrored in
     * tableData2.
     */
    private TableView<Item_Details> kotTable = null;

    @FXML
    private TableView<Item_Details> takeawayTable;

    @FXML
    private TableColumn<Item_Details, String> billItemcol;

    @FXML
    private TableColumn<Item_Details, String> billQtycol;

    @FXML
    private TableColumn<Item_Details, String> billAmtcol;

    @FXML
    private TableColumn<Item_Details, String> billDelcol;

    @FXML
    private TableView<KotItem_Details> billTable;

    @FXML
    private Label notablesComment;

    @FXML
    private Label tatotalWithtax;

    @FXML
    private Label tagrandTotal;

    @FXML
    private Label tafinalBill;

    @FXML
    private TableView<Item_Details> homedeltable;

    @FXML
    private TableColumn<Item_Details, String> hditemcol;

    @FXML
    private TableColumn<Item_Details, String> hdQtycol;

    @FXML
    private TableColumn<Item_Details, String> hdAmtcol;

    @FXML
    private TableColumn<Item_Details, String> hddelBtn;

    @FXML
    private Label homeDelfinal;

    @FXML
    private Label hdtotalWithtax1;

    @FXML
    private Label hdgrandTotal;

    @FXML
    protected JFXTextField switchTablefield;


    /**
     * Keyed by the current table button's text; the KOT delete methods remove the same
     * Item_Details objects from that entry that they remove from kotTable.
     */
    HashMap<String, ArrayList<Item_Details>> tableData2 = null;
    Table_Controller tableController = null;
    ArrayList<Table_Details> Results = null;
    /**
     * Its getList(code, quantity) result gates every quantity change: false blocks the change and
     * shows the "Raw materials are not enough" notification.
     */
    Rowaterialheck check = null;
    /**
     * Its user data must be a Runningtable_Details, since every add and edit casts it. Its id must
     * parse as an int for the order lookup, and its text is the tableData2 key.
     */
    Button currentTablebutton = null;
    /**
     * A non-null value is required before a quantity edit is also written to the stored KOT item
     * of that kind of table.
     */
    String currenttaTable, currenthdTable;
    /**
     * When false and the current table has the matching type (1 for takeaway, 2 for home
     * delivery), adds and merges are also written through KotItem_Controller to the order's KOT
     * items.
     */
    boolean takeOrdersforta = true;
    boolean takeOrdersforhd = true;
    AutoCompletionBinding<String> acb2;
    /**
     * Backing lists of the two tables; listeners added in initTakeaway and initHomedel recompute
     * the totals on every change.
     */
    ObservableList<Item_Details> takeawaylist = FXCollections.observableArrayList();
    ObservableList<Item_Details> homedellist = FXCollections.observableArrayList();
    /**
     * Must be assigned before addTables runs, which clears it and refills it with the loaded table
     * names for autocompletion.
     */
    ArrayList<String> tableName = null;
    /**
     * Always rebuilt from zero as the sum of every row's getAmount(), never adjusted
     * incrementally, so it cannot drift from the rows.
     */
    double takeawayTotal = 0.0;
    double homedeltotal = 0.0;


    /**
     * Binds the home-delivery columns to Item_Details properties, makes quantity editable as text,
     * and registers the list listener that keeps the labels and bill figures current.
     */
    void initHomedel() {
        hditemcol.setCellValueFactory(new PropertyValueFactory<>("item_name"));
        hdQtycol.setCellValueFactory(new PropertyValueFactory<>("quantity"));
        hdAmtcol.setCellValueFactory(new PropertyValueFactory<>("printAmount"));
        hddelBtn.setCellValueFactory(new PropertyValueFactory<>("deleteButton"));
        hdQtycol.setEditable(true);
        // The cell edits a String, so editcellforHomedel must parse it; a non-numeric entry makes
        // Integer.parseInt throw NumberFormatException out of the commit handler.
        hdQtycol.setCellFactory(TextFieldTableCell.forTableColumn());
        hdQtycol.setOnEditCommit((TableColumn.CellEditEvent<Item_Details, String> t) -> {
            editcellforHomedel(t);
        });
        homedeltable.setUserData(this);
        // Fires on any add or remove in homedellist, including the add in putinHomedelievery.
        homedellist.addListener(new ListChangeListener<Item_Details>() {

            @Override
            public void onChanged(ListChangeListener.Change<? extends Item_Details> c) {

                // Each sub-change recomputes the whole total from the full list. A batch of three
                // removals therefore yields the same final labels as one would, just computed
                // three times.
                while (c.next()) {

                    homedeltotal = 0.0;

                    double amount = 0.0;

                    for (Item_Details product : homedellist) {
                        homedeltotal = homedeltotal + product.getAmount();

                    }

                    // All three labels start as the plain sum; generatehomedelFinalbill and
                    // generateGrandTotalofhd run afterwards and work from these values.
                    homeDelfinal.setText(df.format(homedeltotal));

                    hdtotalWithtax1.setText(df.format(homedeltotal));
                    hdgrandTotal.setText(df.format(homedeltotal));

                    generatehomedelFinalbill();

                    // The amount passed on is parsed back from the label text, so it carries
                    // whatever rounding df applied, and the text must be in a form
                    // Double.parseDouble accepts.
                    amount = Double.parseDouble(hdtotalWithtax1.getText());
                    generateGrandTotalofhd(amount);

                    homedeltable.refresh();
                    // 0 is the mode value passed for the home-delivery list throughout; the
                    // takeaway paths pass 1.
                    calculateTaxnDiscount2(homedellist, 0);

                }
            }
        });

    }

    /**
     * Adds an item to the home-delivery order, merging it into a row with the same name and
     * category, or appending a new row. Each path is blocked if check.getList refuses the
     * quantity. Always returns 0, including when the add is refused.
     */
    private int putinHomedelievery(Item_Details product) {
        double amount = 0.0;

        // A new row object built from the product's fields, so later quantity edits on the row do
        // not change the passed product.
        Item_Details item = new Item_Details(product.getItem_name(), product.getShort_name(),
                product.getQuantity(), product.getCode(), product.getCategory(), product.getSub_category(),
                product.getPrice(), product.getIs_active(), product.getMrp(),
                product.getTaxType(), product.getIstaxdividable(),
                product.getTax(),  product.getDiscount(), product.getDiscountType(),
                product.getBillSection(), product.getNote(), product.getIsCatdiscountapplicable(), product.getIsCattaxapplicable(), product.getIsdiscountapplicable(), product.getIsitemtaxapplicable());


        // Read before the loop so both the merge and the new-row path know whether the order is
        // already placed and needs KOT writes.
        Runningtable_Details currtd = (Runningtable_Details) currentTablebutton.getUserData();
        boolean updateOldorder = false;
        if (currtd.getType() == 2 && takeOrdersforhd == false)
            updateOldorder = true;

        // Only the first matching row is merged; the method returns inside the loop.
        for (Item_Details product2 : homedeltable.getItems()) {
            if (product2.getItem_name().equals(item.getItem_name())
                    && product2.getCategory() == (item.getCategory())) {

                // Quantities are strings. With an existing row of "2" and an incoming "3", qty
                // becomes 5, and 5 (the new total, not the added 3) is what check.getList is asked
                // about.
                int qty = Integer.parseInt(product2.getQuantity());
                qty += Integer.parseInt(item.getQuantity());
                boolean checrawkStatus = check.getList(product.getCode(), qty);
                if (checrawkStatus == false) {

                    MakeNotification notify = MakeNotification.getInstance();
                    notify.setData("KOT", "Raw materials are not enough.", MainController.ERROR_IMAGE);
                    notify.showNotification();

                    return 0;
                } else
                    product2.setQuantity(String.valueOf(qty));

                homedeltotal = 0.0;

                // Sends the new total quantity for the row's KOT item id, not the amount added.
                if (updateOldorder) {
                    KotItem_Controller kotitemcontroller = new KotItem_Controller();
                    kotitemcontroller.tempKotItem_Update(product2.getKotItemid(), qty);
                }

                for (Item_Details item_Details : homedeltable.getItems()) {
                    homedeltotal = homedeltotal + item_Details.getAmount();
                }

                homeDelfinal.setText(df.format(homedeltotal));
                hdtotalWithtax1.setText(df.format(homedeltotal));
                hdgrandTotal.setText(df.format(homedeltotal));

                generatehomedelFinalbill();

                amount = Double.parseDouble(hdtotalWithtax1.getText());
                generateGrandTotalofhd(amount);

                homedeltable.refresh();
                calculateTaxnDiscount2(homedeltable.getItems(), 0);



                // Returning here skips the new-row path below, so a merged item never becomes a
                // second row.
                return 0;
            }
        }


        // A new row is checked against only its own quantity.
        boolean checrawkStatus = check.getList(product.getCode(), Integer.parseInt(product.getQuantity()));
        if (checrawkStatus == false) {

            MakeNotification notify = MakeNotification.getInstance();
            notify.setData("KOT", "Raw materials are not enough.", MainController.ERROR_IMAGE);
            notify.showNotification();

            return 0;
        }
        // This add fires the list listener at once, so the labels are recomputed before the KOT
        // insert below and then again after it.
        homedellist.add(item);


        if (updateOldorder) {
            KotItem_Controller kotItem = new KotItem_Controller();
            // The current table button's id is taken as the order number for the KOT lookup. Here,
            // unlike the takeaway path, the insert goes ahead even when the lookup returns 0.
            int currentOrderkot = kotItem.getkotnooforder(Integer.parseInt(currentTablebutton.getId()));
            kotItem.tempKotItem_insert(currentOrderkot, item.getCode(), Integer.parseInt(item.getQuantity()));
        }




        homedeltotal = 0.0;
        for (Item_Details item_Details : homedellist) {
            homedeltotal = homedeltotal + item_Details.getAmount();
        }

        homeDelfinal.setText(df.format(homedeltotal));
        hdtotalWithtax1.setText(df.format(homedeltotal));
        hdgrandTotal.setText(df.format(homedeltotal));

        // Re-attaching homedellist ensures the table shows the list the listener watches.
        homedeltable.setItems(homedellist);
        generatehomedelFinalbill();
        amount = Double.parseDouble(hdtotalWithtax1.getText());
        generateGrandTotalofhd(amount);


        homedeltable.refresh();
        calculateTaxnDiscount2(homedellist, 0);



        return 0;
    }

    /**
     * Applies a committed quantity edit to the home-delivery row that is currently selected, then
     * recomputes totals and, for a placed home-delivery order, updates its stored KOT item.
     */
    private void editcellforHomedel(TableColumn.CellEditEvent<Item_Details, String> event) {
        Double amount = 0.0;
        // Only 1 to 998 is accepted: "0" and "999" are refused and the refresh puts the old value
        // back in the cell, while "998" goes on to the raw-material check.
        if (Integer.parseInt(event.getNewValue()) <= 0 || Integer.parseInt(event.getNewValue()) >= 999) {
            homedeltable.refresh();
        } else {
            // The row edited is taken from the selection model, not from the edit event.
            Item_Details product = (Item_Details) homedeltable.getSelectionModel().getSelectedItem();
            if (product != null) {
                boolean checkStaus = check.getList(product.getCode(),
                        Integer.parseInt(event.getNewValue()));

                if (checkStaus == true) {
                    product.setQuantity(event.getNewValue());

                    homedeltable.refresh();

                    homedeltotal = 0.0;
                    for (Item_Details product2 : homedeltable.getItems()) {
                        homedeltotal = homedeltotal + product2.getAmount();

                    }



                    homeDelfinal.setText(df.format(homedeltotal));
                    hdtotalWithtax1.setText(df.format(homedeltotal));
                    hdgrandTotal.setText(df.format(homedeltotal));

                    generatehomedelFinalbill();
                    amount = Double.parseDouble(hdtotalWithtax1.getText());
                    generateGrandTotalofhd(amount);

                    // The stored KOT item is updated only when the table type is 2 and
                    // currenthdTable is set. Otherwise the change stays on screen until it is
                    // saved elsewhere.
                    Runningtable_Details rtd = (Runningtable_Details) currentTablebutton.getUserData();
                    if (rtd.getType() == 2) {
                        if (currenthdTable != null) {

                            KotItem_Controller kotitemcontroller = new KotItem_Controller();
                            kotitemcontroller.tempKotItem_Update(product.getKotItemid(), Integer.parseInt(product.getQuantity()));
                        }
                    }
                    calculateTaxnDiscount2(homedeltable.getItems(), 0);

                } else {
                    MakeNotification notify = MakeNotification.getInstance();
                    notify.setData("KOT", "Raw materials are not enough.", MainController.ERROR_IMAGE);
                    notify.showNotification();
                    kotTable.refresh();
                }
            }
        }
    }

    /**
     * Takeaway counterpart of putinHomedelievery: merges into a row with the same name and
     * category, or appends a copied row after the raw-material check. It recomputes totals and
     * bill figures with mode 1 and always returns 0.
     */
    private int putinTakeawaytable(Item_Details product) {
        Double amount = 0.0;
        takeawayTable.refresh();

        Item_Details item = new Item_Details(product.getItem_name(), product.getShort_name(),
                product.getQuantity(), product.getCode(), product.getCategory(), product.getSub_category(),
                product.getPrice(), product.getIs_active(), product.getMrp(),
                product.getTaxType(), product.getIstaxdividable(),
                product.getTax(),  product.getDiscount(), product.getDiscountType(),
                product.getBillSection(), product.getNote(), product.getIsCatdiscountapplicable(), product.getIsCattaxapplicable(), product.getIsdiscountapplicable(), product.getIsitemtaxapplicable());


        Runningtable_Details currtd = (Runningtable_Details) currentTablebutton.getUserData();
        boolean updateOldorder = false;
        // The table status is set to 1 before any check, so it stays set even when the item is
        // refused.
        currtd.setTableStatus(1);
        // an already placed takeaway order is updated in its KOT items
        if (currtd.getType() == 1 && takeOrdersforta == false)
            updateOldorder = true;

        for (Item_Details product2 : takeawayTable.getItems()) {
            if (product2.getItem_name().equals(product.getItem_name())
                    && product2.getCategory() == (product.getCategory())) {

                int qty = Integer.parseInt(product2.getQuantity());
                qty += Integer.parseInt(item.getQuantity());
                boolean checrawkStatus2 = check.getList(product.getCode(), qty);
                if (checrawkStatus2 == false) {

                    MakeNotification notify = MakeNotification.getInstance();
                    notify.setData("KOT", "Raw materials are not enough.", MainController.ERROR_IMAGE);
                    notify.showNotification();

                    return 0;
                }
                product2.setQuantity(String.valueOf(qty));

                if (updateOldorder) {
                    KotItem_Controller kotitemcontroller = new KotItem_Controller();
                    kotitemcontroller.tempKotItem_Update(product2.getKotItemid(), qty);
                }

                takeawayTotal = 0.0;
                for (Item_Details item_Details : takeawayTable.getItems()) {
                    takeawayTotal = takeawayTotal + item_Details.getAmount();
                }

                tafinalBill.setText(df.format(takeawayTotal));
                tatotalWithtax.setText(df.format(takeawayTotal));
                tagrandTotal.setText(df.format(takeawayTotal));

                // Re-binds takeawaylist so the table shows the list the listener watches, even
                // after a merge that changed no list membership.
                takeawayTable.setItems(takeawaylist);
                takeawayTable.refresh();
                generatetakeawayFinalbill();
                amount = Double.parseDouble(tatotalWithtax.getText());
                generateGrandTotaloftw(amount);
                calculateTaxnDiscount2(takeawaylist, 1);

                return 0;
            }
        }


        // Reached only when no row matched; the check uses just this item's quantity.
        boolean checrawkStatus = check.getList(product.getCode(), Integer.parseInt(product.getQuantity()));
        if (checrawkStatus == false) {

            MakeNotification notify = MakeNotification.getInstance();
            notify.setData("KOT", "Raw materials are not enough.", MainController.ERROR_IMAGE);
            notify.showNotification();

            return 0;
        }
        takeawaylist.add(item);


        if (updateOldorder) {
            KotItem_Controller kotItem = new KotItem_Controller();
            int currentOrderkot = kotItem.getkotnooforder(Integer.parseInt(currentTablebutton.getId()));
            // A 0 from getkotnooforder skips the KOT insert, so the item is added on screen only.
            if (currentOrderkot != 0) {
                kotItem.tempKotItem_insert(currentOrderkot, item.getCode(), Integer.parseInt(item.getQuantity()));
            }
        }


        takeawayTotal = 0.0;
        for (Item_Details item_Details : takeawayTable.getItems()) {
            takeawayTotal = takeawayTotal + item_Details.getAmount();
        }

        tafinalBill.setText(df.format(takeawayTotal));
        tatotalWithtax.setText(df.format(takeawayTotal));
        tagrandTotal.setText(df.format(takeawayTotal));

        takeawayTable.setItems(takeawaylist);
        takeawayTable.refresh();
        generatetakeawayFinalbill();
        amount = Double.parseDouble(tatotalWithtax.getText());
        generateGrandTotaloftw(amount);
        calculateTaxnDiscount2(takeawaylist, 1);

        return 0;
    }


    /**
     * Sets up the takeaway columns the same way as initHomedel, with takeaway labels and mode 1,
     * and reads the temporary KOT number; billkotNumber must be non-null by then.
     */
    void initTakeaway() {

        billItemcol.setCellValueFactory(new PropertyValueFactory<>("item_name"));
        billQtycol.setCellValueFactory(new PropertyValueFactory<>("quantity"));
        billAmtcol.setCellValueFactory(new PropertyValueFactory<>("printAmount"));
        billDelcol.setCellValueFactory(new PropertyValueFactory<>("deleteButton"));
        billQtycol.setEditable(true);
        billQtycol.setCellFactory(TextFieldTableCell.forTableColumn());
        billQtycol.setOnEditCommit((TableColumn.CellEditEvent<Item_Details, String> t) -> {
            editcellforTakeaway(t);
        });
        takeawayTable.setUserData(this);
        takeawaylist.addListener(new ListChangeListener<Item_Details>() {

            @Override
            public void onChanged(ListChangeListener.Change<? extends Item_Details> c) {

                while (c.next()) {

                    takeawayTotal = 0.0;

                    double amount = 0.0;

                    for (Item_Details product : takeawaylist) {
                        takeawayTotal = takeawayTotal + (product.getAmount());

                    }

                    tafinalBill.setText(df.format(takeawayTotal));

                    tatotalWithtax.setText(df.format(takeawayTotal));
                    tagrandTotal.setText(df.format(takeawayTotal));

                    // The listener re-sets the table's items to takeawaylist on every change
                    // before recomputing the bill figures.
                    takeawayTable.setItems(takeawaylist);
                    generatetakeawayFinalbill();
                    amount = Double.parseDouble(tatotalWithtax.getText());
                    generateGrandTotaloftw(amount);

                    takeawayTable.refresh();
                    calculateTaxnDiscount2(takeawaylist, 1);

                }
            }

        });

        // Runs after the listener is registered; a null billkotNumber throws here and leaves
        // currentTempkot at 0.
        currentTempkot = billkotNumber.gettempKot_no2();


    }

    /**
     * Takeaway version of the quantity edit: same 1 to 998 range and raw-material check, applied
     * to the selected row, with the KOT update made only for type 1 and a non-null currenttaTable.
     */
    private void editcellforTakeaway(TableColumn.CellEditEvent<Item_Details, String> event) {
        Double amount = 0.0;
        if (Integer.parseInt(event.getNewValue()) <= 0 || Integer.parseInt(event.getNewValue()) >= 999) {
            takeawayTable.refresh();
        } else {
            Item_Details product = (Item_Details) takeawayTable.getSelectionModel().getSelectedItem();
            boolean checkStaus = check.getList(product.getCode(),
                    Integer.parseInt(event.getNewValue()));

            if (checkStaus == true) {
                product.setQuantity(event.getNewValue());

                takeawayTable.refresh();

                ObservableList<Item_Details> list = takeawayTable.getItems();

                takeawayTotal = 0.0;
                for (Item_Details product2 : list) {
                    takeawayTotal = takeawayTotal + product2.getAmount();

                }

                tafinalBill.setText(df.format(takeawayTotal));
                tatotalWithtax.setText(df.format(takeawayTotal));
                tagrandTotal.setText(df.format(takeawayTotal));



                generatetakeawayFinalbill();
                amount = Double.parseDouble(tatotalWithtax.getText());
                generateGrandTotaloftw(amount);

                // The value written is the row's quantity just set, parsed back from its string
                // form.
                Runningtable_Details rtd = (Runningtable_Details) currentTablebutton.getUserData();
                if (rtd.getType() == 1) {
                    if (currenttaTable != null) {

                        KotItem_Controller kotitemcontroller = new KotItem_Controller();
                        kotitemcontroller.tempKotItem_Update(product.getKotItemid(), Integer.parseInt(product.getQuantity()));
                    }
                }
                calculateTaxnDiscount2(takeawayTable.getItems(), 1);
                list = null;
            } else {
                MakeNotification notify = MakeNotification.getInstance();
                notify.setData("KOT", "Raw materials are not enough.", MainController.ERROR_IMAGE);
                notify.showNotification();
                kotTable.refresh();
            }
        }
    }

    /**
     * Empties the KOT table, first removing each of its items from the current table's tableData2
     * entry so both stay in step. It does nothing when the table is empty.
     */
    private void clearKOT() {
        if (kotTable != null && !kotTable.getItems().isEmpty()) {
            ObservableList<Item_Details> itmRemove = kotTable.getItems();

            for (Item_Details kitem : itmRemove) {
                // The key is looked up for every item; when no entry exists for the button text,
                // only the table rows are cleared.
                if (tableData2.containsKey(currentTablebutton.getText())) {
                    tableData2.get(currentTablebutton.getText()).remove(kitem);
                }
            }
            kotTable.getItems().clear();
        }
    }

    /**
     * Removes the single selected KOT row from the table and from the current table's tableData2
     * list, then confirms with a notification. With no selection it shows an error notification
     * instead.
     */
    private void handleDeleteItem() {
        if (kotTable != null) {
            int selectedIndex = kotTable.getSelectionModel().getSelectedIndex();
            if (selectedIndex >= 0) {
                Item_Details kitem = kotTable.getItems().get(selectedIndex);
                // The removal from tableData2 matches by object, so it relies on the row and the
                // map entry holding the same Item_Details instance.
                if (tableData2.containsKey(currentTablebutton.getText())) {
                    tableData2.get(currentTablebutton.getText()).remove(kitem);
                }
                kotTable.getItems().remove(selectedIndex);
                kotTable.getSelectionModel().clearSelection();
                MakeNotification notify = MakeNotification.getInstance();
                notify.setData("KOT", "Item removed from KOT ", MainController.SUCCESS_IMAGE);
                notify.showNotification();
                boolean kotstat = false, billstat = false;
                if ((tableData2.containsKey(currentTablebutton.getText())) && (tableData2.get(currentTablebutton.getText()).size() > 0)) {
                    kotstat = true;
                }
                if (billTable.getItems().size() > 0) {
                    billstat = true;
                }

            } else {
                MakeNotification notify = MakeNotification.getInstance();
                notify.setData("Order", "No item selected. ", MainController.ERROR_IMAGE);
                notify.showNotification();
            }
        }
    }

    /**
     * Multi-selection variant of handleDeleteItem: every selected row is removed from kotTable and
     * from the current table's tableData2 entry.
     */
    private void handleDeleteItemforkot() {
        if (kotTable != null) {
            ObservableList<Item_Details> selectedList = kotTable.getSelectionModel().getSelectedItems();
            if (!selectedList.isEmpty()) {
                // a copy, as removing rows changes the selection while it is iterated
                for (Item_Details i : new ArrayList<>(selectedList)) {
                    if (tableData2.containsKey(currentTablebutton.getText())) {
                        tableData2.get(currentTablebutton.getText()).remove(i);
                    }
                    kotTable.getItems().remove(i);

                }
                MakeNotification notify = MakeNotification.getInstance();
                notify.setData("KOT", "Item removed from KOT ", MainController.SUCCESS_IMAGE);
                notify.showNotification();
                boolean kotstat = false, billstat = false;
                if ((tableData2.containsKey(currentTablebutton.getText())) && (tableData2.get(currentTablebutton.getText()).size() > 0)) {
                    kotstat = true;
                }
                if (billTable.getItems().size() > 0) {
                    billstat = true;
                }

            } else {
                MakeNotification notify = MakeNotification.getInstance();
                notify.setData("Order", "No item selected. ", MainController.ERROR_IMAGE);
                notify.showNotification();
            }
        }
    }

    /**
     * Creates a tree node with the given text, appends it under parent and returns it so further
     * branches can be nested beneath it.
     */
    private TreeItem<String> makeBranch(String name, TreeItem<String> parent) {
        TreeItem<String> item = new TreeItem<>(name);

        parent.getChildren().add(item);
        return item;
    }


    /**
     * Reloads all tables from Table_Controller, rebuilds the name list and the switcher's
     * autocompletion, then lays out the table tiles. With no tables it shows only the
     * notablesComment label. Always returns 0.
     */
    protected int addTables() {

        tableName.clear();
        // The previous binding is disposed before binding again, so repeated calls leave a single
        // suggestion list on switchTablefield.
        if (acb2 != null)
            acb2.dispose();
        tableController = new Table_Controller();
               Results = tableController.Table_Displayall();
        for (Table_Details record : Results) {
            tableName.add(record.getTableName());

        }
        acb2 = TextFields.bindAutoCompletion(switchTablefield, tableName);
        // Picking a suggestion passes the field's text straight to selectTable, so the table is
        // chosen by its name.
        acb2.setOnAutoCompleted(e -> {
            String tid = switchTablefield.getText();

            selectTable(tid);

        });
        int tables = 0;
        tables = Results.size();
        // With zero tables the tile pane is emptied and holds only the notablesComment label, and
        // initTables is not called.
        if (tables == 0) {
            tilepane.getChildren().clear();
            tilepane.getChildren().add(notablesComment);
            return 0;
        }
        // The tile layout is built from the count of loaded tables, e.g. 12 tables give
        // initTables(12).
        initTables(tables);
        return 0;


    }

}
