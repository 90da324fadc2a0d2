/*
 * Drives a restaurant billing screen, keeping per-table order lines and laying out table buttons.
 * It also filters item buttons by category and prints a table's bill. Orders live in tableData2,
 * keyed by table name, and are mirrored into kotitemlist, which backs kotTable.
 * printBillfromremote reads the on-screen labels and fields, builds a KotBill and a bill_form, and
 * prints on a daemon thread plus a success handler. Most remaining methods are event handlers that
 * forward to other methods of the class. Text-length listeners cap note lengths and keep the
 * manual discount field numeric.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXDialog;
import com.jfoenix.controls.JFXTextField;
import com.jfoenix.controls.events.JFXDialogEvent;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.TilePane;

import jfxtras.scene.control.LocalDateTimeTextField;

import org.controlsfx.control.CheckComboBox;
import pojo.Customer_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.Runningtable_Details;
import pojo.Table_Details;
import pojo.tmbin_charges_Details;
import pojo.tmbin_employee_Details;

/**
 * Holds all screen state in fields shared by the handlers, so each method reads whatever the
 * others last left there.
 */
public class Tablemaincontroller implements Initializable {

    @FXML
    private JFXTextField hdmanualDiscount;
    /**
     * Written only by adjustGridpane: it receives the column index of the last placed button,
     * while lastCol receives its row index.
     */
    int lastRow;
    int lastCol = 1;
    /**
     * Maps a table name to that table's order lines. It starts null and must be assigned before
     * putproductinkot is called.
     */
    HashMap<String, ArrayList<Item_Details>> tableData2 = null;
    /**
     * printBillfromremote uses it only to refuse billing when the list is empty.
     */
    ArrayList<Table_Details> Results = null;
    Rowaterialheck check = null;
    Button currentTablebutton = null;

    /**
     * Together with tatableButtons and hdtableButtons, these are concatenated in this order by
     * adjustGridpane to fill the table grid.
     */
    ObservableList<Button> tableButtons = FXCollections.observableArrayList();
    ObservableList<Button> tatableButtons = FXCollections.observableArrayList();
    ObservableList<Button> hdtableButtons = FXCollections.observableArrayList();
    /**
     * Source list for the category filters. Every button in it must carry an Item_Details as user
     * data, because the filters cast it.
     */
    ObservableList<Button> listofButtons = FXCollections.observableArrayList();

    GridPane tablesgridpane;
    boolean isa4sizeChecked = false;
    boolean isa5sizeChecked = false;
    @FXML
    private TilePane tilepane;
    @FXML
    private TilePane itemsTile;
    @FXML
    private JFXTextField tablecustomerName;
    @FXML
    private JFXTextField tablecustomerMobile;

    private TableView<Item_Details> kotTable = null;
    @FXML
    private Label currentBill;
    @FXML
    private Label finalBill;
    @FXML
    private JFXCheckBox customerShowcheck;
    @FXML
    private JFXCheckBox unpaidCheck;
    @FXML
    private Label grandTotal;
    @FXML
    private Label discountLabel;
    @FXML
    private JFXTextField unpaidAmount;
    /**
     * Defaults to true, so printBillfromremote sets check-in and check-out times unless this is
     * cleared.
     */
    boolean isCheckinoutselected = true;
    String selectedCurrency = null;
    boolean printStatus;
    /**
     * printBillfromremote reads 0 and 1 to pick an immediate print call, and 2 and 3 to pick an A4
     * or A5 print after the background task succeeds.
     */
    int selectedSize = 0;
    @FXML
    private JFXButton changeTable;
    public String billpdfPath;
    @FXML
    private JFXComboBox<tmbin_employee_Details> waiterCombo;

    /**
     * Backs kotTable. putproductinkot fills it with copies of order lines rather than the objects
     * stored in tableData2.
     */
    ObservableList<Item_Details> kotitemlist = FXCollections.observableArrayList();
    Thread printtableThread;
    Task printfortableTask;
    boolean mobileValidator = false;
    boolean lastbillPrinted = false;
    LocalDateTimeTextField checkinTime;
    LocalDateTimeTextField checkoutTime;
    CheckComboBox<tmbin_charges_Details> charges;
    JFXTextField tanoteField;
    JFXTextField hdnoteField;
    /**
     * Both print objects are fields read by the background task and its success handler when they
     * run, and each is set to null there afterwards.
     */
    bill_form billkot = null;
    KotBill kotbill = null;

    /**
     * Adds a product to a table's order, merging by item name and category. Example: an existing
     * line has quantity "2" and the product has "3", so qty becomes 5 and check.getList(code, 5)
     * decides whether the merge is allowed. A false result raises a notification and returns with
     * nothing changed. Quantities are strings parsed as ints, so non-numeric text throws
     * NumberFormatException. With flag 1 the table view and current table button are refreshed, so
     * currentTablebutton must be set.
     */
    void putproductinkot(Item_Details product, String tableName, int flag) {
        if (tableData2.containsKey(tableName)) {
            ArrayList<Item_Details> listofItems = tableData2.get(tableName);
            if (!listofItems.isEmpty()) {
                for (Item_Details product2 : listofItems) {
                    // Only the first matching line is merged, because both branches below return.
                    if (product2.getItem_name().equals(product.getItem_name()) && product2.getCategory() == product.getCategory()) {
                        int qty = Integer.parseInt(product2.getQuantity());
                        qty += Integer.parseInt(product.getQuantity());
                        boolean checrawkStatus = check.getList(product.getCode(), qty);
                        if (checrawkStatus == false) {
                            MakeNotification notify2 = MakeNotification.getInstance();
                            notify2.setData("KOT", "Raw materials are not enough.", MainController.ERROR_IMAGE);
                            notify2.showNotification();
                            return;
                        } else {
                            //code to add in hashmap and tableview
                            int i = 0;
                            // Walks the map again to find this table's list and sets the new total
                            // on every line matching name and category.
                            for (String key : tableData2.keySet()) {
                                if (tableName.equals(key)) {
                                    for (Item_Details kitem : tableData2.get(key)) {
                                        if (kitem.getItem_name().equals(product.getItem_name()) && kitem.getCategory() == product.getCategory()) {

                                            kitem.setQuantity(String.valueOf(qty));
                                            if (flag == 1) {
                                                showKotofTable(1);

                                                currentTablebutton.setStyle("-fx-background-color:#F8BB5D");

                                            }
                                        }
                                    }

                                }
                                i++;
                            }
                        }
                        // Returns even after a successful merge, so the flag-1 refresh at the
                        // bottom is skipped; the refresh happens inside the loop instead.
                        return;
                    }

                }

            }
            // Stores a fresh copy instead of the caller's object, so later quantity merges change
            // only the stored line.
            listofItems.add(new Item_Details(product.getItem_name(), product.getShort_name(), product.getQuantity(), product.getCode(), product.getCategory(), product.getSub_category(), product.getPrice(), product.getIs_active(), product.getMrp(), product.getTaxType(), product.getIstaxdividable(),
                    product.getTax(), product.getDiscount(), product.getDiscountType(), product.getBillSection(), product.getNote(), product.getIsCatdiscountapplicable(), product.getIsCattaxapplicable(), product.getIsdiscountapplicable(), product.getIsitemtaxapplicable()));

            tableData2.put(tableName, listofItems);
            // Copies every line of the table's list, not only the new one, into kotitemlist.
            for (Item_Details p : listofItems) {
                kotitemlist.add(new Item_Details(p.getItem_name(), p.getShort_name(), p.getQuantity(), p.getCode(), p.getCategory(), p.getSub_category(), p.getPrice(), p.getIs_active(), p.getMrp(), p.getTaxType(), p.getIstaxdividable(),
                        p.getTax(), p.getDiscount(), p.getDiscountType(), p.getBillSection(), p.getNote(), p.getIsCatdiscountapplicable(), p.getIsCattaxapplicable(), p.getIsdiscountapplicable(), p.getIsitemtaxapplicable()));

            }
            listofItems = null;
        } else {
            // First order for this table: creates its list holding one copied line, and adds a
            // separate copy to kotitemlist.
            ArrayList<Item_Details> listofItems = new ArrayList<>();
            listofItems.add(new Item_Details(product.getItem_name(), product.getShort_name(), product.getQuantity(), product.getCode(), product.getCategory(), product.getSub_category(), product.getPrice(), product.getIs_active(), product.getMrp(), product.getTaxType(), product.getIstaxdividable(),
                    product.getTax(), product.getDiscount(), product.getDiscountType(), product.getBillSection(), product.getNote(), product.getIsCatdiscountapplicable(), product.getIsCattaxapplicable(), product.getIsdiscountapplicable(), product.getIsitemtaxapplicable()));
            tableData2.put(tableName, listofItems);
            kotitemlist.add(new Item_Details(product.getItem_name(), product.getShort_name(), product.getQuantity(), product.getCode(), product.getCategory(), product.getSub_category(), product.getPrice(), product.getIs_active(), product.getMrp(), product.getTaxType(), product.getIstaxdividable(),
                    product.getTax(), product.getDiscount(), product.getDiscountType(), product.getBillSection(), product.getNote(), product.getIsCatdiscountapplicable(), product.getIsCattaxapplicable(), product.getIsdiscountapplicable(), product.getIsitemtaxapplicable()));
            listofItems = null;

        }
        // With flag 1, the view is refreshed only when there are lines and kotTable exists, and
        // the current table button is restyled.
        if (flag == 1) {
            if (!kotitemlist.isEmpty()) {
                if (kotTable != null) {
                    kotTable.setItems(kotitemlist);
                }

            }
            currentTablebutton.setStyle("-fx-background-color:#F8BB5D");
        }

    }

    /**
     * Bills the table whose button is passed; the button id must parse as an int table id and its
     * user data must be a Runningtable_Details. Checks run in order and the first failure raises a
     * notification and returns: date status, customer name, a 10-character mobile, at least one
     * table, existing order lines, and a non-negative grand total. Then it builds the bill,
     * prints, and marks the table's last bill as printed.
     */
    private void printBillfromremote(Button receivedTable) {

        int dateStatus = checkSoftwarestatus();
        if (dateStatus != 0) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("TMBill", "Login date and current date is different.", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        tmbin_employee_Details emplpoyee = null;
        emplpoyee = waiterCombo.getSelectionModel().getSelectedItem();
        if (tablecustomerName.getText().isEmpty()) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Please Select Customer. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        // Only the length is checked here, so any 10 characters pass.
        if (tablecustomerMobile.getText().isEmpty() || tablecustomerMobile.getText().length() != 10) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Enter Valid Customer Mobile Number. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        if (Results.isEmpty()) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Create at Least One Table. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        ArrayList<KotItem_Details> oldItemslist = new ArrayList<>();
        // Loads the table's saved order lines through KotItem_Controller, using the numeric button
        // id.
        oldItemslist = new KotItem_Controller().KotItem_Display(Integer.parseInt(receivedTable.getId()));
        if (oldItemslist.isEmpty()) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Uh-Oh! No Orders. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        if (tablecustomerMobile.getText().isEmpty()) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Invalid Mobile. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        if (Double.parseDouble(grandTotal.getText()) < 0) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", " Invalid Discount.", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        // Bill number and totals come from label text, so those labels must hold parseable numbers
        // at this point.
        int billNo = Integer.parseInt(currentBill.getText());
        double discountAmt = 0;
        // An empty discount label counts as zero discount.
        if (!discountLabel.getText().isEmpty()) {
            discountAmt = Double.parseDouble(discountLabel.getText());
        }
        kotbill = new KotBill(billNo, receivedTable.getText(), Double.parseDouble(finalBill.getText()), Double.parseDouble(grandTotal.getText()), 0, 0, 0, discountAmt);

        // The customer is attached only when one is found for the typed mobile; otherwise the bill
        // carries only the typed name and mobile.
        Customer_Details selectedCustomer = getCustomerbymobile(tablecustomerMobile.getText());
        if (selectedCustomer != null) {
            kotbill.setSelectedCustomer(selectedCustomer);
        }
        kotbill.setBillDetails(oldItemslist);
        kotbill.setBillpdfPath(billpdfPath);
        kotbill.setSelectedCurrency(selectedCurrency);
        // The checked charges are copied into a new ArrayList before they are handed to the bill.
        ObservableList<tmbin_charges_Details> checked = charges.getCheckModel().getCheckedItems();

        if (!checked.isEmpty()) {
            kotbill.setChargesApplied(new ArrayList<>(checked));
        }
        Runningtable_Details rtd = (Runningtable_Details) receivedTable.getUserData();

        // The default check-in comes from the table's running data and check-out is now. KK is the
        // 0 to 11 hour, so 13:05:09 formats as 01:05:09 PM. Both values are replaced by the manual
        // picker texts only when both pickers exist and both are non-empty.
        if (isCheckinoutselected) {
            LocalDateTime now = LocalDateTime.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd KK:mm:ss a");
            String formatDateTime = now.format(formatter);

            kotbill.setCheckinTime(rtd.getCheckinTime());
            kotbill.setCheckoutTime(formatDateTime);

            if (checkinTime != null && checkoutTime != null) {
                if (!checkinTime.getText().isEmpty() && !checkoutTime.getText().isEmpty()) {
                    kotbill.setCheckinTime(checkinTime.getText());
                    kotbill.setCheckoutTime(checkoutTime.getText());
                }
            }
        }

        billkot = new bill_form(kotbill);
        kotbill.setTableNumber(receivedTable.getText());

        kotbill.setCustomerName(tablecustomerName.getText());
        kotbill.setCustMobile(tablecustomerMobile.getText());

        // The debit amount is grand total minus the unpaid field. Example: 500 and 200 give
        // "300.0". It is skipped when the field text is exactly "0.0", and is set on both print
        // objects.
        if (unpaidCheck.isSelected()) {
            if (!unpaidAmount.getText().equals("0.0")) {
                kotbill.setDebitAvail(true);
                double remains = 0;
                remains = Double.parseDouble(grandTotal.getText()) - Double.parseDouble(unpaidAmount.getText());
                kotbill.setDebitAmount("" + remains);
                billkot.setDebitAvail(true);
                billkot.setDebitAmount("" + remains);
            }
        }
        if (customerShowcheck.isSelected()) {

            if (selectedCustomer != null) {
                billkot.setIsCustomerselected(true);
                kotbill.setShowCustomer(true);
            }
        }
        billkot.setEmployee(emplpoyee);
        // Sizes 0 and 1 print at once on the calling thread, before the background task starts.
        if (printStatus) {
            if (selectedSize == 1) {
                billkot.printMethod2();

            } else if (selectedSize == 0) {
                billkot.printMethod();
            }

        }
        // The task calls printBill on a background thread, adds the A4 and A5 prints when those
        // flags are set, then clears kotbill.
        printfortableTask = new Task<Integer>() {
            @Override
            public Integer call() {

                int result = kotbill.printBill();
                if (isa4sizeChecked) {
                    kotbill.printnewBillA4();
                }
                if (isa5sizeChecked) {
                    kotbill.printnewBillA5();
                }
                kotbill = null;
                return (result);
            }
        };
        printtableThread = new Thread(printfortableTask);

        // WorkerStateEvent handlers run on the JavaFX application thread once printing succeeds.
        // Sizes 2 and 3 print there with the captured bill number, and billkot is then cleared.
        printfortableTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
            @Override
            public void handle(Event arg0) {
                if (selectedSize == 2) {
                    billkot.printa4(billNo);

                }
                if (selectedSize == 3) {
                    billkot.printa5(billNo);

                }
                billkot = null;
            }

        });

        // As a daemon, this thread does not keep the application running on exit.
        printtableThread.setDaemon(true);

        printtableThread.start();

        emplpoyee = null;
        checked = null;
        mobileValidator = false;
        // The table is marked as last-billed as soon as printing starts, without waiting for the
        // task result.
        rtd.setIsLastbillPrinted(true);
        receivedTable.setUserData(rtd);
        lastbillPrinted = true;

    }

    /**
     * Shows only item buttons whose Item_Details category name equals value. A null or empty value
     * shows every button, and items with a null category name are hidden. The filtered buttons
     * replace the tile's children.
     */
    private void filteritemsbyCat(String value) {

        FilteredList<Button> filteredDataforsearch2 = new FilteredList<>(listofButtons, p -> true);
        filteredDataforsearch2.setPredicate(person -> {
            if (value == null || value.isEmpty()) {
                return true;
            }
            Item_Details item = (Item_Details) person.getUserData();

            String finalString = item.getCategoryName();

            if (finalString != null) {
                if (finalString.equals(value)) {
                    return true;
                }
                return false;
            }
            return false;
        });
        itemsTile.getChildren().clear();
        itemsTile.getChildren().addAll(filteredDataforsearch2);

    }

    /**
     * Same as filteritemsbyCat, but a button must also have sub-category equal to subcat. A null
     * or empty value still shows every button, whatever subcat is.
     */
    private void filteritemsbysubCat(String value, int subcat) {

        FilteredList<Button> filteredDataforsearch2 = new FilteredList<>(listofButtons, p -> true);
        filteredDataforsearch2.setPredicate(person -> {
            if (value == null || value.isEmpty()) {
                return true;
            }
            Item_Details item = (Item_Details) person.getUserData();

            String finalString = item.getCategoryName();

            if (finalString != null) {
                if (finalString.equals(value) && item.getSub_category() == subcat) {
                    return true;
                }
                return false;
            }
            return false;
        });
        itemsTile.getChildren().clear();
        itemsTile.getChildren().addAll(filteredDataforsearch2);

    }

    /**
     * Rebuilds the table grid from the three button lists. Example: 7 buttons go to (0,0), (0,1),
     * (0,2), (1,0), (1,1), (1,2), (2,0), leaving lastRow 2 and lastCol 0. The outer bound allows
     * at most 3000 buttons. With no buttons the grid stays empty and lastRow and lastCol keep
     * their old values. The grid is then set as the tile pane's only child.
     */
    public void adjustGridpane() {
        ObservableList<Button> existingTables = FXCollections.observableArrayList();
        if (!tableButtons.isEmpty()) {
            existingTables.addAll(tableButtons);
        }
        if (!tatableButtons.isEmpty()) {
            existingTables.addAll(tatableButtons);
        }
        if (!hdtableButtons.isEmpty()) {
            existingTables.addAll(hdtableButtons);
        }
        tablesgridpane.getChildren().clear();
        int k = 0;
        int tables = existingTables.size();
        // Lay the table buttons out column by column, three rows per column
        for (int i = 0; i < 1000; i++) {

            for (int j = 0; j < 3; j++) {
                // This exits only the inner loop; the outer loop keeps counting but places nothing
                // more.
                if (k == tables) {
                    break;
                }
                tablesgridpane.add(existingTables.get(k), i, j);
                lastRow = i;
                lastCol = j;
                k++;
            }

        }

        tilepane.getChildren().clear();
        tilepane.getChildren().add(tablesgridpane);
    }

    /**
     * Caps the note at 56 characters by dropping the last one. Each setText fires this listener
     * again, so a paste reaching 60 trims step by step to 56. The character removed is the final
     * one, wherever the caret was.
     */
    private void onHdNoteLengthChanged(final ObservableValue<? extends Number> ov, Number oldv, Number newv) {
        if (newv.intValue() > 56) {
            hdnoteField.setText(hdnoteField.getText().substring(0, hdnoteField.getText().length() - 1));
        }
    }

    /**
     * Same 56-character cap as onHdNoteLengthChanged, applied to tanoteField.
     */
    private void onNoteLengthChanged(final ObservableValue<? extends Number> ov, Number oldv, Number newv) {
        if (newv.intValue() > 56) {
            tanoteField.setText(tanoteField.getText().substring(0, tanoteField.getText().length() - 1));
        }
    }

    /**
     * Re-enables the change-table button however the dialog closes, since opening it leaves the
     * button disabled.
     */
    private void onChangeTableDialogClosed(JFXDialogEvent e) {
        changeTable.setDisable(false);
    }

    /**
     * Hands the entered text field and the dialog to chageTabletask.
     */
    private void onChangeTableConfirm(JFXTextField txtDepartment, JFXDialog dialog, ActionEvent e) {
        chageTabletask(txtDepartment, dialog);
    }

    /**
     * Closes the dialog and re-enables the change-table button.
     */
    private void onChangeTableCancel(JFXDialog dialog, ActionEvent event1) {
        dialog.close();
        changeTable.setDisable(false);
    }

    /**
     * The handlers from here down adapt event signatures to the no-event or event-taking worker
     * methods and add no logic of their own.
     */
    private void onKotCellEdit(TableColumn.CellEditEvent event) {
        editCell(event);
    }

    private void onHdCreateTableClick(ActionEvent e) {
        showTabledata(e);
    }

    private void onCreateTableClick(ActionEvent e) {
        showTabledata(e);
    }

    private void onTakeawayCellEdit(TableColumn.CellEditEvent event) {
        editcellforTakeaway(event);
    }

    private void onHomedelCellEdit(TableColumn.CellEditEvent event) {
        editcellforHomedel(event);
    }

    private void onItemTileClick(ActionEvent e) {
        putintoKot(e);
    }

    private void onHdPaidCheckClick(ActionEvent e) {
        hdpaidCheckmethod();
    }

    private void onTakeawayPaidCheckClick(ActionEvent e) {
        tapaidCheckmethod();
    }

    private void onPaidCheckClick(ActionEvent e) {
        paidCheckmethod();
    }

    private void onHdChargesClick(MouseEvent ex) {
        showhdChargesPop();
    }

    private void onTakeawayChargesClick(MouseEvent ex) {
        showtaChargesPop();
    }

    private void onHdNoteClick(MouseEvent ex) {
        showNoteWindowforhd();
    }

    private void onNoteClick(MouseEvent ex) {
        showNoteWindow();
    }

    private void onCheckinoutClick(MouseEvent ex) {
        showCheckinoutWindow();
    }

    private void onChargesClick(MouseEvent ex) {
        showChargesPop();
    }

    private void onHdPreviewClick(MouseEvent ex) {
        printhdPreview();
    }

    private void onTakeawayPreviewClick(MouseEvent ex) {
        printtakeawayPreview();
    }

    private void onPreviewClick(MouseEvent ex) {
        printPreview();
    }

    private void onActiveUserClick(MouseEvent ex) {
        showActiveuser();
    }

    private void onBillHistoryClick(MouseEvent ex) {
        showbillHistory();
    }

    private void onTablesManagementClick(ActionEvent e) {
        showTablesManagement(e);
    }

    private void onItemsManagementClick(ActionEvent e) {
        showItemsManagement(e);
    }

    private void onPaymentClickOne(ActionEvent e) {
        showPayment(e);
    }

    private void onPaymentClickTwo(ActionEvent e) {
        showPayment(e);
    }

    private void onPaymentClickThree(ActionEvent e) {
        showPayment(e);
    }

    private void onCustomerClickOne(ActionEvent e) {
        showCustomermanagement(e);
    }

    private void onCustomerClickTwo(ActionEvent e) {
        showCustomermanagement(e);
    }

    private void onCustomerClickThree(ActionEvent e) {
        showCustomermanagement(e);
    }

    private void onHdDeleteClick(ActionEvent e) {
        handlehdDeleteItem();
    }

    private void onHdPrintBillClick(ActionEvent e) {
        printhdBill(e);
    }

    private void onHdPutBillClick(ActionEvent e) {
        puthdBilltabledata();
    }

    private void onChangeTableClick(ActionEvent e) {
        showchangeTable();
    }

    private void onTakeawayDeleteClick(ActionEvent e) {
        handletakeawayDeleteItem();
    }

    private void onTakeawayPrintClick(ActionEvent e) {
        printtakeawayBill(e);
    }

    private void onTakeawayPutClick(ActionEvent e) {
        puttakeawayBilltabledata();
    }

    private void onLoadItemsClick(ActionEvent e) {
        loadAllitems();
    }

    /**
     * Prints the current KOT before putkotData runs, so the print sees the KOT as it was before
     * saving.
     */
    private void onKotPrintAndPutClick(ActionEvent e) {
        printCurrentkot(e);
        putkotData();
    }

    private void onKotPrintClick(ActionEvent e) {
        printCurrentkot(e);
    }

    private void onPrintBillClick(ActionEvent e) {
        printBill();
    }

    private void onGenerateBillClick(ActionEvent e) {
        genereteBill(e);
    }

    private void onPutBillClick(ActionEvent e) {
        putBilltabledata();
    }

    private void onPutKotClick(ActionEvent e) {
        putkotData();
    }

    private void onClearKotClick(ActionEvent e) {
        clearKOT();
    }

    private void onDeleteItemClick(ActionEvent e) {
        handleDeleteItem();
    }

    /**
     * Only growth in length is checked, and only the character at the old length, i.e. the first
     * one appended at the end. Example: "12" becoming "12a" checks 'a' and trims back to "12". An
     * empty field or shorter text is left alone.
     */
    private void onDiscountTextChanged(final ObservableValue<? extends Number> ov, Number oldv, Number newv) {
        if (newv.intValue() > oldv.intValue()) {
            char ch = hdmanualDiscount.getText().charAt(oldv.intValue());
            // Check if the new character is the number or other's
            if (!(ch >= '0' && ch <= '9')) {
                // if it's not a number then drop the last character
                hdmanualDiscount.setText(hdmanualDiscount.getText().substring(0, hdmanualDiscount.getText().length() - 1));
            }
        }
    }

}
