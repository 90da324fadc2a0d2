/*
 * Builds kitchen order tickets (KOTs) and customer bills from the on-screen dine-in, takeaway and
 * home-delivery tables and sends them to printing helpers. Each KOT path copies the visible items
 * into a KotBill, wraps it in a kot_form, and prints in the layout chosen by selectedSize, split
 * per category when iscatwisekotActive is set. The dine-in bill and preview paths first validate
 * the customer, mobile, table list and grand total, then fill a KotBill and a bill_form from
 * labels, checked charges and check-in data. The slow printing then runs on daemon background
 * threads. Shared fields such as kotbill, billkot and tablepv hand objects to those threads and
 * are cleared or replaced when the next run starts.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXTextField;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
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
import javafx.scene.control.TableView;

import jfxtras.scene.control.LocalDateTimeTextField;

import org.controlsfx.control.CheckComboBox;

import pojo.Category_Details;
import pojo.Customer_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.Runningtable_Details;
import pojo.Table_Details;
import pojo.tmbin_charges_Details;
import pojo.tmbin_employee_Details;

/**
 * Raw types are used for Task, EventHandler and FilteredList below, so the unchecked and rawtypes
 * warnings are silenced for the whole class.
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class Tablemaincontroller implements Initializable {

    // Passed to bill_form.setUserName for every dine-in bill and preview.
    String currentUser = null;

    // Category list walked in category-wise KOT mode to emit one ticket per category, and handed
    // to bill_form in the preview path.
    ArrayList<Category_Details> records = null;//contain list of Category Details
    // Only tested for emptiness: dine-in bill and preview are refused while it is empty.
    ArrayList<Table_Details> Results = null;//contain list of Table Details

    // Button of the running table being billed; its user data must be a Runningtable_Details,
    // which printBill casts and writes back with the last-bill flag set.
    Button currentTablebutton = null;
    
    // When true, every KOT path prints one ticket per category that has items instead of one
    // ticket for the whole order.
    boolean iscatwisekotActive = false;
    boolean isa4sizeChecked = false;
    boolean isa5sizeChecked = false;
    boolean isCheckinoutselected = true;
    boolean showmailonBill = false;
    boolean kottablepos = false;
    String selectedCurrency = null;
    
    boolean printStatus;
    // Picks the print layout: 1 uses the "2" print methods, 0 the default ones, and 2 or 3 make
    // printBill run printa4 or printa5 after the background print succeeds.
    int selectedSize = 0;
    public String billpdfPath;
    public String kotpdfPath;

    // Fixed payment id handed to bill_form for both the printed bill and the preview.
    int table_paymentid = 1;

    // Thread and task of the latest dine-in bill print; each printBill call replaces both.
    Thread printtableThread;
    Task printfortableTask;

    // Reset to false after every successful bill or preview.
    boolean mobileValidator = false;

    // Set to true once a dine-in bill has been handed to the print thread.
    boolean lastbillPrinted = false;

    @FXML
    private JFXTextField tablecustomerName;

    @FXML
    private JFXTextField tablecustomerMobile;

    @FXML
    private JFXTextField specialkotNote;

    // Not injected from FXML, so it stays null until some other code assigns it; printCurrentkot
    // does nothing while it is null.
    private TableView<Item_Details> kotTable = null;

    @FXML
    private TableView<Item_Details> takeawayTable;

    @FXML
    private TableView<KotItem_Details> billTable;

    @FXML
    private Label totalAmt;

    @FXML
    private Label currentKot;

    @FXML
    private Label currentBill;

    @FXML
    private Label finalBill;

    @FXML
    private Label currentkottableName;

    @FXML
    private Label currentbilltableName;

    @FXML
    private JFXButton currentTable;

    @FXML
    private JFXCheckBox customerShowcheck;

    @FXML
    private JFXCheckBox unpaidCheck;

    @FXML
    private Label grandTotal;

    @FXML
    private Label discountLabel;

    @FXML
    private Label takeawayBill;

    @FXML
    private JFXTextField unpaidAmount;

    @FXML
    private Label tafinalBill;

    @FXML
    private TableView<Item_Details> homedeltable;

    @FXML
    private Label homeDelbill;

    @FXML
    private Label homeDelfinal;

    @FXML
    private JFXComboBox<tmbin_employee_Details> waiterCombo;

    // Optional manual check-in and check-out fields; when both exist and hold text, their text
    // overrides the automatic times on the bill.
    LocalDateTimeTextField checkinTime;
    LocalDateTimeTextField checkoutTime;

    // Its checked items become the charges applied to the bill; nothing is passed when none are
    // checked.
    CheckComboBox<tmbin_charges_Details> charges;

    // Optional note fields for takeaway and home-delivery KOTs; each is cleared after its note is
    // copied, so the next ticket starts without it.
    JFXTextField tanoteField;

    JFXTextField hdnoteField;

    /*
    Print Current KOT if Dine In is Active
     */
    private void printCurrentkot(ActionEvent e) {

        // The whole method is skipped while kotTable is unassigned; an empty table or blank KOT or
        // table label only shows a notification.
        if (kotTable != null) {
            if (!kotTable.getItems().isEmpty() && !currentKot.getText().equals("") && !currentTable.getText().equals("")) {
                
                // The KOT number and total are parsed from label text, so these labels must hold
                // plain numbers or parsing throws.
                KotBill currentkotbill = new KotBill(Integer.parseInt(currentKot.getText()), currentTable.getText(), Double.parseDouble(totalAmt.getText()));

                // Items are copied into a new list so later edits to the table do not change the
                // ticket being printed.
                ArrayList<Item_Details> list = new ArrayList<Item_Details>();
                list.addAll(kotTable.getItems());

                currentkotbill.setKotpdfPath(kotpdfPath);

                if (!specialkotNote.getText().isEmpty()) {
                    currentkotbill.setSpecialNote(specialkotNote.getText());
                }

                // The waiter is optional; with no selection, no employee is set on the tickets.
                tmbin_employee_Details employee = waiterCombo.getSelectionModel().getSelectedItem();

                // In single-ticket mode the whole list is printed once; otherwise the same KotBill
                // is reused with its details replaced for each category.
                if (!iscatwisekotActive) {

                    currentkotbill.setKotDetails(list);
                    currentkotbill.printKot();

                    kot_form k = new kot_form(currentkotbill);
                    if (employee != null) {
                        k.setEmployee(employee);
                    }
                    k.setTnameafterItems(kottablepos);
                    k.setTableName(currentkottableName.getText());

                    // Layout 1 prints with printMethodforkot2; every other size value falls
                    // through to printMethodforkot.
                    if (selectedSize == 1) {
                        k.printMethodforkot2();
                    } else {
                        k.printMethodforkot();
                    }

                } else {
                    // Categories whose filtered list is empty are skipped, so three categories
                    // with items in only two print two tickets.
                    for (Category_Details record : records) {
                        ArrayList<Item_Details> filteredlist = filterbycat(list, record.getId());
                        if (!filteredlist.isEmpty()) {
                            currentkotbill.setKotDetails(filteredlist);
                            currentkotbill.printKot();

                            kot_form k = new kot_form(currentkotbill);
                            if (employee != null) {
                                k.setEmployee(employee);
                            }
                            k.setTnameafterItems(kottablepos);
                            k.setTableName(currentkottableName.getText());

                            if (selectedSize == 1) {
                                k.printMethodforkot2bycat(record.getId(), 1);
                            } else {
                                k.printMethodforkotbycat(record.getId(), 1);
                            }
                        }

                    }
                }

            } else {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("KOT", "No items in table.", MainController.SUCCESS_IMAGE);
                notify2.showNotification();
            }
        }

    }

    // Prints a KOT from caller-supplied items, number, table name and amount instead of the screen
    // fields, and returns the status given by the kot_form print method. No waiter is set on these
    // tickets.
    private int printremotekot(ArrayList<Item_Details> list, int billNo, String tableName, double amount,String note) {
        System.err.println("mvc.controllers.Tablemaincontroller.printremotekot()");
        KotBill kotbillobj = new KotBill(billNo, tableName, amount);
        
        // The note is applied only when it is non-null and non-empty.
        if(note!=null && !note.isEmpty())
            kotbillobj.setSpecialNote(note);

        kotbillobj.setKotpdfPath(kotpdfPath);

        // In single-ticket mode the status of the one print is returned directly.
        if (!iscatwisekotActive) {
            kotbillobj.setKotDetails(list);
            kotbillobj.printKot();
            kot_form k = new kot_form(kotbillobj);
            k.setTnameafterItems(kottablepos);
            k.setTableName(tableName);
            int stat = 0;
            System.err.println("mvc.controllers.Tablemaincontroller.printremotekot()");
            if (selectedSize == 1) {
                stat = k.printMethodforkot2();
                
            } else {
                stat = k.printMethodforkot();
            }

            return stat;

        } else {
            // In category mode stat is overwritten per printed category. The caller gets the
            // status of the last category that had items, or 0 when no category matched.
            int stat = 0;
            for (Category_Details record : records) {
                System.out.println("printing catwise for " + record.getCategoryName());
                ArrayList<Item_Details> filteredlist = filterbycat(list, record.getId());
                if (!filteredlist.isEmpty()) {
                    kotbillobj.setKotDetails(filteredlist);
                    kot_form k = new kot_form(kotbillobj);
                    k.setTnameafterItems(kottablepos);
                    k.setTableName(tableName);
                    if (selectedSize == 1) {
                        stat = k.printMethodforkot2bycat(record.getId(), 1);
                    } else {
                        stat = k.printMethodforkotbycat(record.getId(), 1);
                    }
                }

            }
            return stat;
        }

    }

    /*
    This method filters item list acc to category and returns modified list
     */
    ArrayList<Item_Details> filterbycat(ArrayList<Item_Details> list, int catid) {
        ObservableList<Item_Details> obsList = FXCollections.observableArrayList();
        obsList.addAll(list);
        // The initial accept-all predicate is replaced on the next line; only the category test
        // decides what is kept.
        FilteredList<Item_Details> filterListbycat = new FilteredList(obsList, item -> true);
        filterListbycat.setPredicate(person -> person.getCategory() == catid);
        ArrayList<Item_Details> finalList = new ArrayList<>();
        // The filtered view is copied into a plain ArrayList so the result no longer depends on
        // obsList.
        finalList.addAll(filterListbycat);
        System.err.println("Filtered " + catid + " " + finalList);
        return finalList;
    }

    /*
    Print KOT for TakeAway
     */
    private void printCurrentkotforta() {
        // Takeaway tickets always use the table name "Parcel"; the number and amount are parsed
        // from the takeaway bill and final labels.
        if (takeawayTable != null) {
            if (!takeawayTable.getItems().isEmpty()) {
                KotBill kotbill = new KotBill(Integer.parseInt(takeawayBill.getText()), "Parcel", Double.parseDouble(tafinalBill.getText()));
                ArrayList<Item_Details> list = new ArrayList<Item_Details>();
                list.addAll(takeawayTable.getItems());
                kotbill.setKotDetails(list);

                kotbill.setKotpdfPath(kotpdfPath);

                if (tanoteField != null && !tanoteField.getText().isEmpty()) {
                    kotbill.setSpecialNote(tanoteField.getText());
                    // The note is cleared right after it is copied onto the ticket, so it is not
                    // repeated on the next takeaway KOT.
                    tanoteField.clear();
                }

                kotbill.printKot();

                kot_form k = new kot_form(kotbill);
                k.setTnameafterItems(kottablepos);
                k.setTableName("Parcel");

                // Same layout choice as the dine-in KOT: size 1 uses the "2" method, anything else
                // the default.
                if (selectedSize == 1) {
                    k.printMethodforkot2();
                } else {
                    k.printMethodforkot();
                }

                // Local references are dropped once printing has been requested.
                list = null;
                k = null;
                kotbill = null;
            } else {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("KOT", "No items in table.", MainController.ERROR_IMAGE);
                notify2.showNotification();
            }

        }
    }

    /*
    Print KOT for HomeDelivery
     */
    private void printCurrentkotforhd() {
        // Same flow as the takeaway KOT, but with the home-delivery table, labels and note field
        // and the fixed name "Home Delivery".
        if (homedeltable != null) {
            if (!homedeltable.getItems().isEmpty()) {
                KotBill kotbill = new KotBill(Integer.parseInt(homeDelbill.getText()), "Home Delivery", Double.parseDouble(homeDelfinal.getText()));
                ArrayList<Item_Details> list = new ArrayList<Item_Details>();
                list.addAll(homedeltable.getItems());
                kotbill.setKotDetails(list);

                kotbill.setKotpdfPath(kotpdfPath);

                if (hdnoteField != null && !hdnoteField.getText().isEmpty()) {
                    kotbill.setSpecialNote(hdnoteField.getText());
                    hdnoteField.clear();
                }

                kotbill.printKot();

                kot_form k = new kot_form(kotbill);
                k.setTnameafterItems(kottablepos);
                k.setTableName("Home Delivery");

                if (selectedSize == 1) {
                    k.printMethodforkot2();
                } else {
                    k.printMethodforkot();
                }

                list = null;
                k = null;
                kotbill = null;
            } else {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("KOT", "No items in table.", MainController.ERROR_IMAGE);
                notify2.showNotification();
            }
        }
    }

    // Latest preview task and the PrintPreview it produced. The next preview disposes the old
    // window before building a new one.
    Task tablepreviewTask;
    PrintPreview tablepv;

    /*
    This method generates Preview of Current Table Bill( Dine In)
     */
    void printPreview() {

        if (tablepv != null) {
            tablepv.dispose();
        }

        if (!billTable.getItems().isEmpty()) {
            tmbin_employee_Details emplpoyee = waiterCombo.getSelectionModel().getSelectedItem();

            // Customer name and a mobile of exactly 10 characters are required; only the length is
            // checked, not that it is all digits.
            if (tablecustomerName.getText().isEmpty()) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Bill", "Please Select Customer. ", MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            if (tablecustomerMobile.getText().isEmpty() || (tablecustomerMobile.getText().length() != 10)) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Bill", "Enter Valid Customer Mobile Number. ", MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
             {

                if (Results.isEmpty()) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Bill", "Create at Least One Table. ", MainController.ERROR_IMAGE);
                    notify2.showNotification();
                    return;
                }
                if (!billTable.getItems().isEmpty()) {
                    if (tablecustomerMobile.getText().isEmpty()) {
                        MakeNotification notify2 = MakeNotification.getInstance();
                        notify2.setData("Bill", "Invalid Mobile. ", MainController.ERROR_IMAGE);
                        notify2.showNotification();
                        return;
                    }
                    // A negative grand total is reported as an invalid discount, which blocks the
                    // preview.
                    if (Double.parseDouble(grandTotal.getText()) < 0) {
                        MakeNotification notify2 = MakeNotification.getInstance();
                        notify2.setData("Bill", " Invalid Discount.", MainController.ERROR_IMAGE);
                        notify2.showNotification();
                        return;
                    }

                    double discountAmt = 0.0;

                    // An empty discount label counts as a discount of 0.0.
                    if(!discountLabel.getText().isEmpty()){
                        discountAmt=  Double.parseDouble(discountLabel.getText());
                    }

                    KotBill kotbillobj = new KotBill(Integer.parseInt(currentBill.getText()), currentTable.getText(), Double.parseDouble(finalBill.getText()), Double.parseDouble(grandTotal.getText()), 0, 0, 0, discountAmt);
                    ArrayList<KotItem_Details> list = new ArrayList<KotItem_Details>();
                    list.addAll(billTable.getItems());
                    kotbillobj.setBillpdfPath(billpdfPath);
                    kotbillobj.setBillDetails(list);
                    kotbillobj.setSelectedCurrency(selectedCurrency);

                    // The checked charges are copied into a new ArrayList, so later check changes
                    // in the combo do not alter this bill.
                    ObservableList<tmbin_charges_Details> checked = charges.getCheckModel().getCheckedItems();
                    if (!checked.isEmpty()) {
                        kotbillobj.setChargesApplied(new ArrayList<tmbin_charges_Details>(checked));
                    }

                    // Check-in comes from the running table stored on currentTablebutton and
                    // check-out is the current time. For example, 14:05:07 formats as "02:05:07
                    // PM", because KK is the 0 to 11 hour of the half-day.
                    if (isCheckinoutselected) {
                        Runningtable_Details rtd = (Runningtable_Details) currentTablebutton.getUserData();
                        LocalDateTime now = LocalDateTime.now();
                        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd KK:mm:ss a");
                        String formatDateTime = now.format(formatter);

                        kotbillobj.setCheckinTime(rtd.getCheckinTime());
                        kotbillobj.setCheckoutTime(formatDateTime);

                        // Manual times replace the automatic pair only when both fields exist and
                        // both hold text.
                        if (checkinTime != null && !checkinTime.getText().isEmpty() && checkoutTime != null && !checkoutTime.getText().isEmpty()) {
                            kotbillobj.setCheckinTime(checkinTime.getText());
                            kotbillobj.setCheckoutTime(checkoutTime.getText());
                        }
                    }

                    // The customer is looked up by mobile; when none is found, no customer is
                    // attached and the show-customer flag below stays off.
                    Customer_Details selectedCustomer = getCustomerbymobile(tablecustomerMobile.getText());
                    if (selectedCustomer != null) {
                        kotbillobj.setSelectedCustomer(selectedCustomer);
                    }

                    bill_form billkotobj = new bill_form(kotbillobj);

                    billkotobj.setPaymentId(table_paymentid);
                    billkotobj.setShowmailonBill(showmailonBill);
                    billkotobj.setUserName(currentUser);

                    kotbillobj.setTableNumber(currentbilltableName.getText());
                    kotbillobj.setCustomerName(tablecustomerName.getText());
                    kotbillobj.setCustMobile(tablecustomerMobile.getText());

                    billkotobj.setCatRecords(records);
                    // Only the exact text "0.0" counts as no unpaid amount. Otherwise the debit
                    // equals grand total minus the unpaid field: 500 and 200 give the debit string
                    // "300.0", set on both the KotBill and the bill_form.
                    if (unpaidCheck.isSelected() && !unpaidAmount.getText().equals("0.0")) {
                        kotbillobj.setDebitAvail(true);
                        double remains = 0.0;
                        remains = Double.parseDouble(grandTotal.getText()) - Double.parseDouble(unpaidAmount.getText());
                        kotbillobj.setDebitAmount("" + remains);
                        billkotobj.setDebitAvail(true);
                        billkotobj.setDebitAmount("" + remains);

                    }

                    // In the preview path, only the bill_form is told to show the customer.
                    if (customerShowcheck.isSelected() && selectedCustomer != null) {
                        billkotobj.setIsCustomerselected(true);
                    }

                    billkotobj.setEmployee(emplpoyee);

                    // The preview is rendered off the FX thread, and tablepv is set from that
                    // thread once rendering finishes. Layout 1 uses printpreviewMethod2, every
                    // other size printpreviewMethod.
                    tablepreviewTask = new Task() {
                        @Override
                        protected Object call() throws Exception {
                            System.out.println("Preview from thread");
                            if (selectedSize == 1) {
                                tablepv = billkotobj.printpreviewMethod2();
                            } else {
                                tablepv = billkotobj.printpreviewMethod();
                            }
                            return null;
                        }
                    };

                    Thread previewThread = new Thread(tablepreviewTask);
                    // A daemon thread does not keep the JVM running if the application exits
                    // during a preview.
                    previewThread.setDaemon(true);
                    previewThread.start();

                    mobileValidator = false;
                } else {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Bill", "Uh-Oh! No Orders. ", MainController.ERROR_IMAGE);
                    notify2.showNotification();
                }
            }
        }
    }

    // Hand the current bill to the background print task and its success handler. The task clears
    // kotbill after printing, and the handler clears billkot after the A4 or A5 print.
    KotBill kotbill = null;
    bill_form billkot = null;

    /*
    This method generates Bill for a specific Table(Dine IN)
     */
    private void printBill() {

        int dateStatus = checkSoftwarestatus();

        if (dateStatus != 0) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("TMBill", "Login date and current date is different.", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }

        tmbin_employee_Details emplpoyee = waiterCombo.getSelectionModel().getSelectedItem();

        if (tablecustomerName.getText().isEmpty()) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Please Select Customer. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        if (tablecustomerMobile.getText().isEmpty() || (tablecustomerMobile.getText().length() != 10)) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Enter Valid Customer Mobile Number. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
         {
            if (Results.isEmpty()) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Bill", "Create at Least One Table. ", MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            if (!billTable.getItems().isEmpty()) {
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
                // Captured as a local so the success handler can still pass the bill number to
                // printa4 or printa5 after the labels change.
                int billNo = Integer.parseInt(currentBill.getText());
                
                double discountAmt = 0.0;

                if(!discountLabel.getText().isEmpty()){
                    discountAmt=  Double.parseDouble(discountLabel.getText());
                }
                
                kotbill = new KotBill(billNo, currentTable.getText(), Double.parseDouble(finalBill.getText()), Double.parseDouble(grandTotal.getText()), 0, 0, 0, discountAmt);
                Customer_Details selectedCustomer = getCustomerbymobile(tablecustomerMobile.getText());
                if (selectedCustomer != null) {
                    kotbill.setSelectedCustomer(selectedCustomer);
                }

                ArrayList<KotItem_Details> list = new ArrayList<KotItem_Details>();
                list.addAll(billTable.getItems());
                kotbill.setBillDetails(list);
                kotbill.setBillpdfPath(billpdfPath);
                kotbill.setSelectedCurrency(selectedCurrency);

                ObservableList<tmbin_charges_Details> checked = charges.getCheckModel().getCheckedItems();
                if (!checked.isEmpty()) {
                    kotbill.setChargesApplied(new ArrayList<tmbin_charges_Details>(checked));
                }

                // Cast before the check-in branch because its last-bill flag is updated at the end
                // whether or not check-in times are used.
                Runningtable_Details rtd = (Runningtable_Details) currentTablebutton.getUserData();

                if (isCheckinoutselected) {
                    LocalDateTime now = LocalDateTime.now();
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd KK:mm:ss a");
                    String formatDateTime = now.format(formatter);

                    kotbill.setCheckinTime(rtd.getCheckinTime());
                    kotbill.setCheckoutTime(formatDateTime);

                    // Manual check-in and check-out text overrides the automatic times only when
                    // both fields exist and are non-empty.
                    if (checkinTime != null && checkoutTime != null && !checkinTime.getText().isEmpty() && !checkoutTime.getText().isEmpty()) {
                        kotbill.setCheckinTime(checkinTime.getText());
                        kotbill.setCheckoutTime(checkoutTime.getText());
                    }
                }

                billkot = new bill_form(kotbill);

                billkot.setPaymentId(table_paymentid);
                billkot.setShowmailonBill(showmailonBill);
                billkot.setUserName(currentUser);

                kotbill.setTableNumber(currentbilltableName.getText());
                kotbill.setCustomerName(tablecustomerName.getText());
                kotbill.setCustMobile(tablecustomerMobile.getText());

                // Debit rule as in the preview: any unpaid text other than exactly "0.0" sets
                // debit to grand total minus unpaid, e.g. 500 minus 120 gives "380.0".
                if (unpaidCheck.isSelected() && !unpaidAmount.getText().equals("0.0")) {
                    kotbill.setDebitAvail(true);
                    double remains = 0.0;
                    remains = Double.parseDouble(grandTotal.getText()) - Double.parseDouble(unpaidAmount.getText());
                    kotbill.setDebitAmount("" + remains);
                    billkot.setDebitAvail(true);
                    billkot.setDebitAmount("" + remains);

                }

                // Here both objects are flagged: the bill_form shows the customer and
                // kotbill.setShowCustomer is set too.
                if (customerShowcheck.isSelected() && selectedCustomer != null) {
                    billkot.setIsCustomerselected(true);
                    kotbill.setShowCustomer(true);
                }

                billkot.setEmployee(emplpoyee);

                // When printStatus is on, the bill_form prints at once on the calling thread for
                // sizes 1 and 0; sizes 2 and 3 print nothing here.
                if (printStatus) {

                    if (selectedSize == 1) {
                        billkot.printMethod2();
                    } else if (selectedSize == 0) {
                        billkot.printMethod();
                    }
                }

                // The task reads the kotbill field when it runs, not a captured local. It returns
                // the printBill status and adds A4 or A5 copies when those boxes are ticked.
                printfortableTask = new Task<Integer>() {

                    @Override
                    public Integer call() {
                        int result = 0;
                        result = kotbill.printBill();
                        if (isa4sizeChecked) {
                            kotbill.printnewBillA4();
                        }
                        if (isa5sizeChecked) {
                            kotbill.printnewBillA5();
                        }
                        kotbill = null;
                        return result;
                    }
                };

                printtableThread = new Thread(printfortableTask);

                // The success handler runs on the FX application thread after call returns. It
                // prints the A4 layout for size 2 or A5 for size 3 with the captured billNo, then
                // drops billkot.
                printfortableTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
                    @Override
                    public void handle(Event event) {

                        if (selectedSize == 2) {
                            billkot.printa4(billNo);
                        }
                        if (selectedSize == 3) {
                            billkot.printa5(billNo);
                        }
                        billkot = null;

                    }
                });

                printtableThread.setDaemon(true);
                printtableThread.start();

                emplpoyee = null;
                list = null;
                checked = null;

                mobileValidator = false;
                // The flag is written into the running table data and stored back on the button,
                // so later code reading the button sees that this table's bill was printed.
                rtd.setIsLastbillPrinted(true);
                currentTablebutton.setUserData(rtd);
                lastbillPrinted = true;

            } else {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Bill", "Uh-Oh! No Orders. ", MainController.ERROR_IMAGE);
                notify2.showNotification();
            }
        }
    }
}
