/*
 * Builds takeaway ("Parcel") bills from the items in the takeaway table and either previews or
 * prints them. Both entry points run the same checks on customer name, mobile, tables and grand
 * total, then copy the table rows into KotItem_Details and wrap them in a KotBill. That KotBill
 * goes into a bill_form together with the debit and unpaid-amount data and any checked charges.
 * The preview path renders on a daemon thread and keeps the result in tablepv. The print path may
 * print right away on the calling thread, then runs a background Task, and its success handler
 * prints the A4 or A5 layout.
 */
package mvc.controllers;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXTextField;
import java.util.ArrayList;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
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

import org.controlsfx.control.CheckComboBox;
import pojo.Customer_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.Runningtable_Details;
import pojo.Table_Details;
import pojo.tmbin_charges_Details;

public class Tablemaincontroller implements Initializable {

    /**
     * The last preview produced by printtakeawayPreview; it is disposed at the start of the next
     * preview call so only one stays open.
     */
    PrintPreview tablepv;
    String currentUser = null;
    ArrayList<Item_Details> items = null;
    ArrayList<Table_Details> Results = null;
    Button currentTablebutton = null;
    /**
     * When a KOT print is requested during billing, the KOT checkbox is reset to this value
     * afterwards, so the user's default choice survives the print.
     */
    boolean istakotChecked = false;
    boolean isa4sizeChecked = false;
    boolean isa5sizeChecked = false;
    boolean showmailonBill = false;
    String selectedCurrency = null;
    /**
     * When true, printtakeawayBill prints at once through billkot, using printMethod2 or
     * printMethod depending on selectedSize, before the background task starts.
     */
    boolean printStatus;
    /**
     * Picks the bill layout: 0 and 1 choose the immediate print method, while 2 and 3 choose the
     * A4 or A5 print in the success handler. The preview treats every value except 1 like 0.
     */
    int selectedSize = 0;
    public String billpdfPath;
    /**
     * Payment id handed to every bill_form built here; it starts at 1 and nothing in this code
     * changes it.
     */
    int ta_paymentid = 1;
    Thread printtableThread;
    /**
     * Background print job for the current bill, created fresh on each printtakeawayBill call and
     * run on printtableThread.
     */
    Task printfortableTask;

    @FXML
    private TableView<Item_Details> takeawayTable;

    @FXML
    private JFXCheckBox tacustomerShowcheck;

    @FXML
    private JFXCheckBox taunpaidCheck;

    @FXML
    private Label takeawayBill;

    @FXML
    private JFXTextField taunpaidAmount;

    @FXML
    private JFXCheckBox printtakotButton;

    @FXML
    private Label tadiscountLabel;

    @FXML
    private Label tagrandTotal;
    @FXML
    private Label tafinalBill;
    @FXML
    private JFXTextField customerName;
    @FXML
    private JFXTextField customerMobile;

    /**
     * Extra charges offered for takeaway bills; the checked entries are copied onto the bill.
     */
    CheckComboBox<tmbin_charges_Details> tacharges;

    /**
     * The bill objects of the current print live in fields rather than locals because the
     * background task and the success handler reach them after printtakeawayBill has returned;
     * each clears its own field when it finishes.
     */
    bill_form billkot = null;
    KotBill kotbill = null;

    /**
     * Nothing is printed and no field bill is touched here, so a preview never disturbs a print in
     * progress.
     */
    void printtakeawayPreview() {
        if (tablepv != null) {
            tablepv.dispose();
        }

        // An empty table returns silently with no notification, so the empty-orders branch at the
        // end of this method is not reached.
        if (takeawayTable.getItems().isEmpty()) {
            return;
        }
        if (customerName.getText().isEmpty()) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Please Select Customer. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        // The mobile must be exactly 10 characters; for example "98765" (5) and "98765432100" (11)
        // are both rejected. The digits themselves are not checked.
        if (customerMobile.getText().isEmpty() || customerMobile.getText().length() != 10) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Enter Valid Mobile Number. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }

        // Results holds the created tables; with none, billing is refused.
        if (Results.isEmpty()) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Create at Least One Table. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        if (!takeawayTable.getItems().isEmpty()) {
            if (customerMobile.getText().isEmpty()) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Bill", "Invalid Mobile. ", MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            // A grand total below zero blocks the bill: -50.0 is rejected, while 0.0 is accepted.
            if (Double.parseDouble(tagrandTotal.getText()) < 0) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Bill", " Invalid Discount.", MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            }

            // NumberFormatException is thrown here if any of the bill number, final bill, grand
            // total or discount labels does not hold a number.
            KotBill takotbill = new KotBill(Integer.parseInt(takeawayBill.getText()), "Parcel", Double.parseDouble(tafinalBill.getText()), Double.parseDouble(tagrandTotal.getText()), 0, 0, 0, Double.parseDouble(tadiscountLabel.getText()));
            ArrayList<KotItem_Details> list = new ArrayList<>();
            // The rows are copied into a new list, so the loop below works on a snapshot and later
            // table edits do not change it.
            ObservableList<Item_Details> taitems = FXCollections.observableArrayList();
            taitems.addAll(takeawayTable.getItems());
            takotbill.setBillpdfPath(billpdfPath);
            takotbill.setSelectedCurrency(selectedCurrency);
            takotbill.setCustomerName(customerName.getText());
            takotbill.setCustMobile(customerMobile.getText());
            Customer_Details selectedCustomer = getCustomerbymobile(customerMobile.getText());
            if (selectedCustomer != null) {
                takotbill.setSelectedCustomer(selectedCustomer);
            }
            // The unpaid amount is compared as text, so only the exact string "0.0" skips the
            // debit; "0" or "0.00" still create one.
            double remains = 0;
            if (taunpaidCheck.isSelected()) {
                if (!taunpaidAmount.getText().equals("0.0")) {
                    takotbill.setDebitAvail(true);
                    // The debit is the grand total minus the amount typed in the unpaid field. For
                    // example, 500.0 - 200.0 = 300.0, stored as the string "300.0".
                    remains = Double.parseDouble(tagrandTotal.getText()) - Double.parseDouble(taunpaidAmount.getText());
                    takotbill.setDebitAmount(remains + "");
                }
            }

            // Quantity is parsed with Integer.parseInt, so a row whose quantity text is not a
            // whole number, such as "1.5", throws before the bill is built.
            for (Item_Details product : taitems) {
                list.add(new KotItem_Details(product.getCode(), product.getItem_name(), product.getPrice(), Integer.parseInt(product.getQuantity()), product.getAmount(), product.getCategory(), product.getSub_category(), product.getIs_active(), product.getMrp(),
                        product.getTaxType(), product.getIstaxdividable(), product.getTax(), product.getDiscount(), product.getDiscountType(), product.getBillSection(), product.getNote(),
                        product.getIsCatdiscountapplicable(), product.getIsCattaxapplicable(), product.getIsdiscountapplicable(), product.getIsitemtaxapplicable()));
            }
            takotbill.setBillDetails(list);

            // The checked items are copied into a new ArrayList, so unticking a charge later does
            // not alter the bill. With nothing checked, no charges list is set.
            ObservableList<tmbin_charges_Details> checked = tacharges.getCheckModel().getCheckedItems();
            if (!checked.isEmpty()) {
                takotbill.setChargesApplied(new ArrayList<>(checked));
            }

            bill_form tabillkot = new bill_form(takotbill);
            tabillkot.setPaymentId(ta_paymentid);
            tabillkot.setShowmailonBill(showmailonBill);
            tabillkot.setUserName(currentUser);

            // The same debit flag and amount go on the bill_form as on the KotBill, reusing
            // remains from above; if the debit branch was skipped, nothing is set here.
            if (taunpaidCheck.isSelected()) {
                if (!taunpaidAmount.getText().equals("0.0")) {
                    tabillkot.setDebitAvail(true);
                    tabillkot.setDebitAmount(remains + "");
                }
            }
            // Customer details are shown only when the checkbox is ticked and the mobile matched a
            // stored customer.
            if (tacustomerShowcheck.isSelected() && selectedCustomer != null) {
                tabillkot.setIsCustomerselected(true);
            }
            tabillkot.setEmployee(null);

            // The preview is built off the calling thread, and tablepv is assigned from that
            // worker thread when it finishes.
            Task previewTask = new Task() {
                @Override
                protected Object call() throws Exception {
                    if (selectedSize == 1) {
                        tablepv = tabillkot.printpreviewMethod2();
                    } else {
                        tablepv = tabillkot.printpreviewMethod();
                    }
                    return null;
                }
            };
            // As a daemon thread, the preview does not keep the JVM alive on exit.
            Thread previewThread = new Thread(previewTask);
            previewThread.setDaemon(true);
            previewThread.start();

        } else {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Uh-Oh! No Orders. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
        }

    }

    /**
     * Order matters here: the date check, the customer checks and the optional KOT print all
     * happen before the tables check. A KOT can therefore print even when billing then stops for
     * lack of tables.
     */
    private void printtakeawayBill(ActionEvent e) {

        // Any nonzero status blocks billing and reports that the login date differs from the
        // current date.
        int dateStatus = checkSoftwarestatus();
        if (dateStatus != 0) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("TMBill", "Login date and current date is different.", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        if (customerName.getText().isEmpty()) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Please Select Customer. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        if (customerMobile.getText().isEmpty() || customerMobile.getText().length() != 10) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Enter Valid Mobile Number. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }

        // Prints the KOT first, then puts the checkbox back to the remembered default.
        if (printtakotButton.isSelected()) {
            printCurrentkotforta();

            if (istakotChecked) {
                printtakotButton.setSelected(true);
            } else {
                printtakotButton.setSelected(false);
            }
        }
        if (Results.isEmpty()) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Create at Least One Table. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        if (!takeawayTable.getItems().isEmpty()) {
            if (customerMobile.getText().isEmpty()) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Bill", "Invalid Mobile. ", MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            if (Double.parseDouble(tagrandTotal.getText()) < 0) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Bill", " Invalid Discount.", MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            }

            // The bill number is kept in a local so the success handler can still use it after
            // kotbill has been cleared.
            int billNo = Integer.parseInt(takeawayBill.getText());
            // This replaces the field kotbill; if a previous background task is still running, it
            // now sees this new object.
            kotbill = new KotBill(Integer.parseInt(takeawayBill.getText()), "Parcel", Double.parseDouble(tafinalBill.getText()), Double.parseDouble(tagrandTotal.getText()), 0, 0, 0, Double.parseDouble(tadiscountLabel.getText()));
            ArrayList<KotItem_Details> list = new ArrayList<>();
            ObservableList<Item_Details> items = FXCollections.observableArrayList();
            kotbill.setBillpdfPath(billpdfPath);
            kotbill.setSelectedCurrency(selectedCurrency);

            items.addAll(takeawayTable.getItems());

            kotbill.setCustomerName(customerName.getText());
            kotbill.setCustMobile(customerMobile.getText());

            Customer_Details selectedCustomer = getCustomerbymobile(customerMobile.getText());
            if (selectedCustomer != null) {
                kotbill.setSelectedCustomer(selectedCustomer);
            }
            double remains = 0;
            if (taunpaidCheck.isSelected()) {
                if (!taunpaidAmount.getText().equals("0.0")) {
                    kotbill.setDebitAvail(true);
                    remains = Double.parseDouble(tagrandTotal.getText()) - Double.parseDouble(taunpaidAmount.getText());
                    kotbill.setDebitAmount(remains + "");
                }
            }
            for (Item_Details product : items) {
                list.add(new KotItem_Details(product.getCode(), product.getItem_name(), product.getPrice(), Integer.parseInt(product.getQuantity()), product.getAmount(), product.getCategory(), product.getSub_category(), product.getIs_active(), product.getMrp(),
                        product.getTaxType(), product.getIstaxdividable(), product.getTax(), product.getDiscount(), product.getDiscountType(), product.getBillSection(), product.getNote(),
                        product.getIsCatdiscountapplicable(), product.getIsCattaxapplicable(), product.getIsdiscountapplicable(), product.getIsitemtaxapplicable()));
            }
            kotbill.setBillDetails(list);
            ObservableList<tmbin_charges_Details> checked = tacharges.getCheckModel().getCheckedItems();
            if (!checked.isEmpty()) {
                kotbill.setChargesApplied(new ArrayList<>(checked));
            }
            billkot = new bill_form(kotbill);

            billkot.setPaymentId(ta_paymentid);
            billkot.setShowmailonBill(showmailonBill);
            billkot.setUserName(currentUser);

            if (taunpaidCheck.isSelected()) {
                if (!taunpaidAmount.getText().equals("0.0")) {
                    billkot.setDebitAvail(true);
                    billkot.setDebitAmount(remains + "");
                }
            }
            billkot.setEmployee(null);

            if (tacustomerShowcheck.isSelected() && selectedCustomer != null) {
                billkot.setIsCustomerselected(true);
                kotbill.setShowCustomer(true);
            }

            // The immediate print uses only sizes 0 and 1; sizes 2 and 3 are printed by the
            // success handler instead.
            if (printStatus) {
                if (selectedSize == 1) {
                    billkot.printMethod2();
                } else if (selectedSize == 0) {
                    billkot.printMethod();
                }
            }

            // The background job prints the standard bill, then the A4 and A5 variants if their
            // flags are set, and finally drops kotbill.
            printfortableTask = new Task<Void>() {

                @Override
                public Void call() {
                    kotbill.printBill();
                    // The A4 and A5 flags are independent, so both extra layouts can print for one
                    // bill.
                    if (isa4sizeChecked) {
                        kotbill.printnewBillA4();
                    }
                    if (isa5sizeChecked) {
                        kotbill.printnewBillA5();
                    }
                    kotbill = null;
                    return null;
                }
            };
            // Once the background print has finished, print the A4/A5 layout if selected
            printfortableTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED,
                    new EventHandler() {
                @Override
                public void handle(Event event) {
                    // WORKER_STATE_SUCCEEDED handlers run on the JavaFX Application Thread, and
                    // only if call() completed without throwing. A failed print therefore skips
                    // these layouts and leaves billkot set.
                    if (selectedSize == 2) {
                        billkot.printa4(billNo);
                    }
                    if (selectedSize == 3) {
                        billkot.printa5(billNo);
                    }
                    // Clearing billkot here means the next print starts with a fresh bill_form.
                    billkot = null;
                }
            });
            // The current table button carries its Runningtable_Details as user data. Only type 1
            // is marked as having its last bill printed, and the details are stored back on the
            // button.
            Runningtable_Details rtd = (Runningtable_Details) currentTablebutton.getUserData();
            if (rtd.getType() == 1) {
                rtd.setIsLastbillPrinted(true);
                currentTablebutton.setUserData(rtd);
            }
            // The thread starts only after the handler is attached and the table is marked, so the
            // success handler cannot be missed.
            printtableThread = new Thread(printfortableTask);
            printtableThread.setDaemon(true);
            printtableThread.start();

        } else {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Uh-Oh! No Orders. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
        }
    }

}
