/*
 * Runs the takeaway and home-delivery panes of the billing screen. Removing a row from either
 * order table adds up the amounts of the remaining items, writes that total to the pane's labels
 * and deletes the matching temporary KOT item. For home delivery, printhdPreview and printhdBill
 * apply the same checks in order: a customer is selected, the mobile number has ten characters, at
 * least one table exists, the order has items, the customer is found and the grand total is not
 * negative. Both then copy the table rows into a KotBill and a homedel_form. Preview rendering and
 * bill printing run on daemon threads through JavaFX Tasks, and the fields tablepv, kotbill and
 * hdbillkot pass objects between the UI thread and those tasks.
 */
package mvc.controllers;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXTextField;
import java.text.DecimalFormat;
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
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.image.Image;
import javafx.stage.Stage;

import org.controlsfx.control.CheckComboBox;
import pojo.Customer_Details;
import pojo.DeliveryBoy_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.Runningtable_Details;
import pojo.Table_Details;
import pojo.tmbin_charges_Details;

public class Tablemaincontroller implements Initializable {

    /**
     * Holds the open preview. printhdPreview disposes it before any check runs, and the background
     * preview task assigns the new one.
     */
    PrintPreview tablepv;
    /**
     * Formats every total written into the labels. Later steps read those label texts back with
     * Double.parseDouble, so the format has to produce text that parses as a double.
     */
    DecimalFormat df;
    String currentUser = null;

    ArrayList<Item_Details> items = null;
    ArrayList<Table_Details> Results = null;

    /**
     * Holds the button of the active running table. Its user data is the Runningtable_Details that
     * both delete handlers read and update after every successful removal.
     */
    Button currentTablebutton = null;
    /**
     * When this is non-null and the running table has type 1, a takeaway deletion also deletes the
     * temporary KOT item.
     */
    String currenttaTable;
    /**
     * When this is non-null and the running table has type 2, a home-delivery deletion also
     * deletes the temporary KOT item.
     */
    String currenthdTable;
    Customer_Details hdcustomerDetails = null;
    /**
     * printhdBill resets printhdkotButton to this value after it prints a KOT, so the checkbox
     * returns to its default.
     */
    boolean istakotChecked = false;
    /**
     * When set, the print task also prints the A4 home-delivery bill after the standard bill.
     */
    boolean isa4sizeChecked = false;
    /**
     * When set, the print task also prints the A5 home-delivery bill after the standard bill, and
     * after the A4 bill if both flags are set.
     */
    boolean isa5sizeChecked = false;
    boolean showmailonBill = false;

    String selectedCurrency = null;

    /**
     * Decides whether printhdBill prints the KOT-size form right away on the UI thread, before the
     * background bill print starts.
     */
    boolean printStatus;
    /**
     * Values 0 and 1 choose the KOT print method on the UI thread. Values 2 and 3 choose printa4
     * or printa5 after the background task succeeds. The preview uses the kot2 variant only for 1.
     */
    int selectedSize = 0;

    public String billpdfPath;

    /**
     * Passed as the payment id to every homedel_form that preview and print create.
     */
    int hd_paymentid = 1;

    /**
     * Holds the thread of the most recent bill print; a new print overwrites it.
     */
    Thread printtableThread;
    /**
     * Holds the task of the most recent bill print; printhdBill replaces it on each call.
     */
    Task printfortableTask;

    //---------------TakeAway Pane -------------------------------//
    double takeawayTotal = 0;
    /**
     * Holds the takeaway order rows. Each row's amount feeds takeawayTotal when an item is
     * deleted.
     */
    @FXML
    private TableView<Item_Details> takeawayTable;
    @FXML
    private JFXCheckBox hdunpaidCheck;
    @FXML
    private JFXTextField hdunpaidAmount;
    @FXML
    private JFXCheckBox printhdkotButton;
    @FXML
    private Label tatotalWithtax;
    @FXML
    private Label tagrandTotal;
    @FXML
    private Label tafinalBill;

    //----------home delivery----------------//
    @FXML
    private TableView<Item_Details> homedeltable;
    @FXML
    private Label homeDelbill;
    @FXML
    private JFXTextField hdcustomerName;
    @FXML
    private JFXTextField hdcustomerMobile;

    @FXML
    private Label homeDelfinal;
    @FXML
    private Label hdtotalWithtax1;
    @FXML
    private Label hddiscountLabel;
    @FXML
    private Label hdgrandTotal;

    /**
     * The item selected here goes to the printed form through setBoyData. It is null when no
     * delivery boy is chosen.
     */
    @FXML
    private JFXComboBox<DeliveryBoy_Details> delieveryBoy;

    /**
     * Deletes the selected home-delivery row and recomputes all totals from the remaining rows. It
     * then deletes the temporary KOT item and marks the table free once the order is empty. With
     * no selection it shows a warning dialog and changes nothing.
     */
    private void handlehdDeleteItem() {

        Double amount = 0.0;
        int selectedIndex = homedeltable.getSelectionModel().getSelectedIndex();

        if (selectedIndex >= 0) {

            // The selected item is read before the row is removed, because removing the row and
            // clearing the selection leaves nothing to read afterwards.
            Item_Details product = homedeltable.getSelectionModel().getSelectedItem();

            homedeltable.getItems().remove(selectedIndex);
            // Clearing the selection means the next delete needs a fresh selection rather than
            // acting on the row that moved into this index.
            homedeltable.getSelectionModel().clearSelection();
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Home Delievery", "Item removed from delivery ", MainController.SUCCESS_IMAGE);
            notify2.showNotification();
            // With remaining amounts of 120.0 and 80.5 the total is 200.5. It goes into all three
            // labels before the final-bill and grand-total routines run.
            double total = 0.0;
            for (Item_Details item_Details : homedeltable.getItems()) {
                total = total + item_Details.getAmount();
            }
            homeDelfinal.setText(df.format(total));
            hdtotalWithtax1.setText(df.format(total));
            hdgrandTotal.setText(df.format(total));
            generatehomedelFinalbill();
            // The amount is read back from the label after generatehomedelFinalbill has run, so
            // the grand total starts from whatever that label shows at that point.
            amount = Double.parseDouble(hdtotalWithtax1.getText());
            generateGrandTotalofhd(amount);

            Runningtable_Details rtd = (Runningtable_Details) currentTablebutton.getUserData();

            // The temporary KOT item is deleted only for a type 2 running table with an active
            // home-delivery table.
            if (rtd.getType() == 2 && (currenthdTable != null)) {
                KotItem_Controller kotitemcontroller = new KotItem_Controller();
                if (product != null) {
                    kotitemcontroller.tempKotItem_Delete(product.getKotItemid());
                }

            }

            // When the last item is gone, the table status drops to 0 and the changed details are
            // stored back on the button.
            if (homedeltable.getItems().isEmpty()) {
                rtd.setTableStatus(0);
                currentTablebutton.setUserData(rtd);
            }

        } else {

            Alert alert = new Alert(Alert.AlertType.WARNING);
            // The alert's own dialog window is used to set the icon, because the alert is shown
            // without an owner stage.
            Stage mainstage = (Stage) alert.getDialogPane().getScene().getWindow();
            mainstage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));

            alert.setTitle("No Selection");
            alert.setHeaderText("No Item Selected");
            alert.setContentText("Please select a item in the table.");

            alert.showAndWait();
        }

    }

    /**
     * Takeaway version of the delete handler. It also recalculates tax and discount on the
     * remaining items with mode 1, and it notifies only after the table state is updated.
     */
    private void handletakeawayDeleteItem() {

        Double amount = 0.0;
        int selectedIndex = takeawayTable.getSelectionModel().getSelectedIndex();

        if (selectedIndex >= 0) {

            Item_Details product = takeawayTable.getSelectionModel().getSelectedItem();

            takeawayTable.getItems().remove(selectedIndex);
            takeawayTable.getSelectionModel().clearSelection();
            // takeawayTotal is a field because the lambda below cannot change a local variable. It
            // must be reset first, or the previous deletion's sum would carry over; for example,
            // remaining amounts of 50 and 70 give 120.
            takeawayTotal = 0;
            takeawayTable.getItems().stream().forEach(record -> {
                takeawayTotal = takeawayTotal + record.getAmount();
            });

            tafinalBill.setText(df.format(takeawayTotal));
            tatotalWithtax.setText(df.format(takeawayTotal));
            tagrandTotal.setText(df.format(takeawayTotal));

            generatetakeawayFinalbill();
            amount = Double.parseDouble(tatotalWithtax.getText());
            generateGrandTotaloftw(amount);
            // Tax and discount are recalculated only after the grand total is regenerated, and
            // they use the rows that remain after removal.
            calculateTaxnDiscount2(takeawayTable.getItems(), 1);

            Runningtable_Details rtd = (Runningtable_Details) currentTablebutton.getUserData();

            if (rtd.getType() == 1 && (currenttaTable != null)) {
                KotItem_Controller kotitemcontroller = new KotItem_Controller();
                kotitemcontroller.tempKotItem_Delete(product.getKotItemid());
            }

            // Emptying the takeaway order sets the table status to 0, the same way the
            // home-delivery handler does.
            if (takeawayTable.getItems().isEmpty()) {
                rtd.setTableStatus(0);
                currentTablebutton.setUserData(rtd);
            }

            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Takeaway", "Item removed from Takeaway ", MainController.SUCCESS_IMAGE);
            notify2.showNotification();

        } else {

            Alert alert = new Alert(Alert.AlertType.WARNING);
            Stage mainstage = (Stage) alert.getDialogPane().getScene().getWindow();
            mainstage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
            alert.setTitle("No Selection");
            alert.setHeaderText("No Item Selected");
            alert.setContentText("Please select a item in the table.");

            alert.showAndWait();
        }

    }

    /**
     * Checks the home-delivery order, builds a KotBill and a homedel_form from it, and renders a
     * preview on a background thread without printing anything.
     */
    void printhdPreview() {

        // The old preview is disposed before any check runs, so a failed check still leaves no
        // stale preview open.
        if (tablepv != null) {
            tablepv.dispose();
        }

        if (homedeltable.getItems().isEmpty()) {
            return;
        }

        if (MainController.customer == null) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("TMBill", "Select Customer.", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }

        // The length check also rejects empty input. For example, "98765" fails, while any
        // ten-character text passes on to the customer lookup.
        if (hdcustomerMobile.getText().isEmpty() || hdcustomerMobile.getText().length() != 10) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Enter valid mobile number. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }

        // Billing is refused when no tables exist at all.
        if (Results.isEmpty()) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Create at Least One Table. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        if (!homedeltable.getItems().isEmpty()) {

            if (hdcustomerMobile.getText().isEmpty()) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Bill", "Invalid Mobile. ", MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            // The customer is looked up again from the mobile field on every preview, so the
            // record reflects what is currently typed.
            hdcustomerDetails = selecthdCustomerbymobile();
            if (hdcustomerDetails == null) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Bill", "No Such Customer.", MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            // A negative grand total means the discount is larger than the bill, and the preview
            // is refused.
            if (Double.parseDouble(hdgrandTotal.getText()) < 0) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Bill", " Invalid Discount.", MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            } else {

                // The bill number and money values are parsed from label texts. Text that is not
                // numeric throws NumberFormatException here.
                KotBill kotbill = new KotBill(Integer.parseInt(homeDelbill.getText()), "Home Delivery",
                        Double.parseDouble(homeDelfinal.getText()), Double.parseDouble(hdgrandTotal.getText()), 0, 0, 0, Double.parseDouble(hddiscountLabel.getText()));
                ArrayList<KotItem_Details> list = new ArrayList<>();
                // The rows are copied so the conversion loop works on a snapshot of the table.
                ObservableList<Item_Details> items = FXCollections.observableArrayList();

                items.addAll(homedeltable.getItems());

                kotbill.setBillpdfPath(this.billpdfPath);
                kotbill.setSelectedCurrency(selectedCurrency);

                // Each row becomes a KotItem_Details. Its quantity string is parsed to an int, so
                // a non-numeric quantity throws here.
                for (Item_Details product : items) {
                    list.add(new KotItem_Details(product.getCode(), product.getItem_name(), product.getPrice(),
                            Integer.parseInt(product.getQuantity()), product.getAmount(),
                            product.getCategory(), product.getSub_category(), product.getIs_active(), product.getMrp(),
                            product.getTaxType(), product.getIstaxdividable(), product.getTax(), product.getDiscount(),
                            product.getDiscountType(), product.getBillSection(), product.getNote(), product.getIsCatdiscountapplicable(),
                            product.getIsCattaxapplicable(), product.getIsdiscountapplicable(), product.getIsitemtaxapplicable()));

                }

                // remains stays 0 unless the unpaid box is ticked and the amount text is not
                // exactly "0.0". For example, a grand total of 500.0 less an unpaid amount of
                // 200.0 gives 300.0, stored as "300.0".
                double remains = 0;
                if (hdunpaidCheck.isSelected()) {
                    if (!(hdunpaidAmount.getText().equals("0.0"))) {
                        kotbill.setDebitAvail(true);
                        kotbill.setCustomerName(hdcustomerName.getText());
                        kotbill.setCustMobile(hdcustomerMobile.getText());
                        remains = Double.parseDouble(hdgrandTotal.getText()) - Double.parseDouble(hdunpaidAmount.getText());
                        kotbill.setDebitAmount("" + (remains));
                    }
                }

                kotbill.setBillDetails(list);

                // The checked charges are copied into a new ArrayList, so the bill keeps a
                // snapshot rather than the live checked list.
                ObservableList<tmbin_charges_Details> checked = hdcharges.getCheckModel().getCheckedItems();
                if (!checked.isEmpty()) {
                    kotbill.setChargesApplied(new ArrayList<tmbin_charges_Details>(checked));
                }

                homedel_form billkot = new homedel_form(kotbill);
                billkot.setPaymentId(hd_paymentid);
                billkot.setShowmailonBill(showmailonBill);
                billkot.setUserName(this.currentUser);

                if (hdcustomerDetails != null) {
                    billkot.setCustomer(hdcustomerDetails);
                    if (hdunpaidCheck.isSelected()) {
                        if (!(hdunpaidAmount.getText().equals("0.0"))) {
                            billkot.setDebitAvail(true);
                            billkot.setDebitAmount("" + (remains));
                        }
                    }

                    billkot.setEmployee(null);

                    // builds the preview off the FX thread
                    Task previewTask = new Task() {
                        @Override
                        protected Object call() throws Exception {
                            // Size 1 uses the kot2 preview. Every other value, including 2 and 3,
                            // uses the standard KOT preview.
                            if(selectedSize == 1) tablepv = billkot.printpreviewMethodforkot2();
                        else tablepv = billkot.printpreviewMethodforkot();
                        return null;
                        }
                    };
                                
                    Thread previewThread = new Thread (previewTask);
                    // As a daemon thread, the preview thread does not keep the application running
                    // after the UI closes.
                    previewThread.setDaemon(true);
                    previewThread.start();

                }
            }

        } else {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "UhOh! No Orders. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
        }
    }

    /**
     * Prints a home-delivery bill. It checks the date status, optionally prints the KOT, and runs
     * the same checks as the preview. It then builds the bill, prints the KOT-size form on the UI
     * thread if printStatus is set, and runs the standard, A4 and A5 prints in a background task.
     */
    private void printhdBill(ActionEvent e) {

        // Any nonzero status stops the call before anything is printed.
        int dateStatus = checkSoftwarestatus();

        if (dateStatus != 0) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("TMBill", "Login date and current date is different.", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }

        // The KOT is printed before the customer checks, so it is printed even when the bill
        // itself is rejected later.
        if (printhdkotButton.isSelected() == true) {
            printCurrentkotforhd();
            if (istakotChecked == true) {
                printhdkotButton.setSelected(true);
            } else {
                printhdkotButton.setSelected(false);
            }
        }

        // This check uses a new MakeNotification instead of the shared instance that the other
        // checks use.
        if (MainController.customer == null) {
            MakeNotification notify = new MakeNotification("TMBill", "Select Customer.", MainController.ERROR_IMAGE);
            notify.showNotification();
            return;
        }

        if (hdcustomerName.getText().isEmpty()) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Please Select Customer. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }

        if (hdcustomerMobile.getText().isEmpty() || hdcustomerMobile.getText().length() != 10) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Enter valid mobile number. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        if (Results.isEmpty()) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Create at Least One Table. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        if (!homedeltable.getItems().isEmpty()) {
            if (hdcustomerMobile.getText().isEmpty()) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Bill", "Invalid Mobile. ", MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            hdcustomerDetails = selecthdCustomerbymobile();

            if (hdcustomerDetails == null) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Bill", "No Such Customer.", MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            }

            if (Double.parseDouble(hdgrandTotal.getText()) < 0) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Bill", " Invalid Discount.", MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            } else {

                // billNumber is a local variable so the success handler can capture it after the
                // task clears kotbill.
                int billNumber = Integer.parseInt(homeDelbill.getText());
                // Stored in the field that the background task reads when it runs.
                kotbill = new KotBill(billNumber, "Home Delivery",
                        Double.parseDouble(homeDelfinal.getText()), Double.parseDouble(hdgrandTotal.getText()), 0, 0, 0, Double.parseDouble(hddiscountLabel.getText()));

                ArrayList<KotItem_Details> list = new ArrayList<>();
                ObservableList<Item_Details> items = FXCollections.observableArrayList();

                items.addAll(homedeltable.getItems());

                kotbill.setBillpdfPath(this.billpdfPath);
                kotbill.setSelectedCurrency(selectedCurrency);

                for (Item_Details product : items) {
                    list.add(new KotItem_Details(product.getCode(), product.getItem_name(), product.getPrice(),
                            Integer.parseInt(product.getQuantity()), product.getAmount(),
                            product.getCategory(), product.getSub_category(), product.getIs_active(), product.getMrp(),
                            product.getTaxType(), product.getIstaxdividable(), product.getTax(), product.getDiscount(),
                            product.getDiscountType(), product.getBillSection(), product.getNote(), product.getIsCatdiscountapplicable(),
                            product.getIsCattaxapplicable(), product.getIsdiscountapplicable(), product.getIsitemtaxapplicable()));
                }

                double remains = 0;
                if (hdunpaidCheck.isSelected()) {
                    if (!(hdunpaidAmount.getText().equals("0.0"))) {
                        kotbill.setDebitAvail(true);
                        kotbill.setCustomerName(hdcustomerName.getText());
                        kotbill.setCustMobile(hdcustomerMobile.getText());
                        remains = Double.parseDouble(hdgrandTotal.getText()) - Double.parseDouble(hdunpaidAmount.getText());
                        kotbill.setDebitAmount("" + (remains));

                    }
                }

                kotbill.setBillDetails(list);

                ObservableList<tmbin_charges_Details> checked = hdcharges.getCheckModel().getCheckedItems();
                if (!checked.isEmpty()) {
                    kotbill.setChargesApplied(new ArrayList<tmbin_charges_Details>(checked));
                }

                hdbillkot = new homedel_form(kotbill);
                hdbillkot.setPaymentId(hd_paymentid);
                hdbillkot.setShowmailonBill(this.showmailonBill);
                hdbillkot.setUserName(this.currentUser);
                // The delivery-boy data is set only on the printed form, not in the preview.
                hdbillkot.setBoyData(delieveryBoy.getSelectionModel().getSelectedItem());

                if (hdcustomerDetails != null) {
                    hdbillkot.setCustomer(hdcustomerDetails);
                    // The customer is set on both the form and the bill, because the form and the
                    // background task print from different objects.
                    kotbill.setCustomer(hdcustomerDetails);

                    if (hdunpaidCheck.isSelected()) {
                        if (!(hdunpaidAmount.getText().equals("0.0"))) {
                            hdbillkot.setDebitAvail(true);
                            hdbillkot.setDebitAmount("" + (remains));
                        }
                    }

                    hdbillkot.setEmployee(null);

                    // The KOT-size print finishes on the UI thread before the background task is
                    // created.
                    if (printStatus) {
                        if (selectedSize == 1) hdbillkot.printMethodforkot2();
                        else if(selectedSize == 0) hdbillkot.printMethodforkot();
                    }

                }

                
                // The task reads the kotbill field when it runs, prints the standard bill and any
                // A4 or A5 copies, and then sets the field to null.
                printfortableTask = new Task<Void>() {
                    @Override
                    public Void call() {
                        kotbill.printBill();
                        if (isa4sizeChecked) {
                            kotbill.printnewBillA4hd();
                        }
                        if (isa5sizeChecked) {
                            kotbill.printnewBillA5hd();
                        }
                        kotbill = null;
                        return null;
                    }
                };
                
                // The success handler runs on the JavaFX application thread after call returns. It
                // prints the A4 or A5 form for sizes 2 or 3 and then clears hdbillkot. If the task
                // fails, this handler is skipped.
                printfortableTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
                    @Override
                    public void handle(Event event) {
                        if (selectedSize == 2) {
                            hdbillkot.printa4(billNumber);
                        }
                        if (selectedSize == 3) {
                            hdbillkot.printa5(billNumber);
                        }
                        hdbillkot = null;
                    }
                });
                                
                
                // Stored in a field, so the next print call replaces the reference to this thread.
                printtableThread = new Thread(printfortableTask);
                printtableThread.setDaemon(true);
                printtableThread.start();
                
            }

        } else {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Uh-Oh! No Orders. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
        }
    }

    /**
     * The items checked in this box become the charges applied to both the preview bill and the
     * printed bill.
     */
    CheckComboBox<tmbin_charges_Details> hdcharges;

    bill_form billkot = null;
    /**
     * Holds the form from printhdBill until the print task's success handler uses it and sets it
     * to null.
     */
    homedel_form hdbillkot;
    /**
     * Shared between printhdBill and its print task. The task sets it to null when printing
     * finishes.
     */
    KotBill kotbill = null;

}
