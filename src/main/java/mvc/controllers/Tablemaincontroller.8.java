/*
 * Handles billing for a dine-in table, with discount totals shared across the table, takeaway and
 * home-delivery panes. fetchTaxandDiscount loads discount options on a background thread into one
 * shared list that all three discount combos show, then resets the total labels. genereteBill
 * opens the FinalBill view in a popover and reloads the table's bill items when that popover
 * closes. putBilltabledata reads customer, discount, persons, waiter and charges from the form and
 * writes the bill, its items, its charges and any balance entry. It then resets the form, the
 * table button and fields such as table_paymentid, billStatus, tablefinalDiscount and tableTax for
 * the next bill.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXTextField;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import jfxtras.scene.control.LocalDateTimeTextField;

import mvc.models.Bill;
import mvc.models.Item;
import mvc.models.customerbalance;
import mvc.models.tmbin_bill_charges;

import org.controlsfx.control.CheckComboBox;
import org.controlsfx.control.PopOver;
import pojo.Discount_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.Runningtable_Details;
import pojo.tmbin_charges_Details;
import pojo.tmbin_employee_Details;

import util.AcceptOrders;

public class Tablemaincontroller implements Initializable {

    /**
     * Formats every amount written to a label and rounds charge amounts; it is null here, so it
     * must be assigned before generateGrandTotal or putBilltabledata runs.
     */
    DecimalFormat df;

    /**
     * Button of the selected table: its id is parsed as the table id stored with the bill, and its
     * user data holds the Runningtable_Details flags cleared after billing.
     */
    Button currentTablebutton = null;

    /**
     * The same list instance is given to all three discount combos, so clearing or refilling it
     * here changes what each combo shows.
     */
    ObservableList<Discount_Details> optionsFordiscount = FXCollections.observableArrayList();

    /**
     * Both controllers start null and must be set before putBilltabledata, which uses the customer
     * one when a name and mobile are entered and the balance one when unpaid is checked.
     */
    Customer_Controller customerController = null;
    customerbalance balanceController = null;
    Stage stage = new Stage();
    tmbin_bill_charges billchargeController = null;
    boolean isstartserverChecked = false;
    AcceptOrders acceptOrders = null;
    /**
     * Copied into FinalbillController's static selectedSize just before the popover is shown.
     */
    int selectedSize = 0;
    /**
     * A value of 0 stops putBilltabledata from saving and shows a notification instead; it is set
     * back to 1 after every saved bill.
     */
    int table_paymentid = 1;
    /**
     * Passed into the bill insert; 1 makes the save report "Bill cancelled.", and it returns to 0
     * after the save.
     */
    int billStatus = 0;
    /**
     * Static, so the table number set by genereteBill is shared by every instance of this
     * controller.
     */
    static int tableNumber;
    /**
     * Recomputed from zero on each generateGrandTotal call, so no earlier selection carries over.
     */
    double discount = 0.0;
    int totalPersons = 0;
    double tablefinalDiscount = 0.0;
    double tableTax = 0.0;
    /**
     * The three ebill fields are filled only for a partly paid bill, before sendtableEbill runs.
     */
    String ebillPaidAmt = null;
    String ebillremainingAmt = null;
    String ebillBillno = null;
    @FXML
    private JFXTextField manualDiscount;
    @FXML
    private JFXTextField tablecustomerName;
    @FXML
    private JFXTextField tablecustomerMobile;
    /**
     * Not injected from FXML and null here; the popover's hidden handler reads its items, so it
     * must be assigned before genereteBill runs.
     */
    private TableView<Item_Details> kotTable = null;
    @FXML
    private TableView<Item_Details> takeawayTable;

    @FXML
    private TableView<KotItem_Details> billTable;

    @FXML
    private Label currentBill;
    @FXML
    private Label finalBill;
    @FXML
    private JFXButton currentTable;

    @FXML
    private JFXButton updateOldkot;
    @FXML
    private JFXComboBox<Discount_Details> discountCombo;
    @FXML
    private JFXCheckBox customerShowcheck;
    @FXML
    private JFXCheckBox unpaidCheck;
    @FXML
    private Label totalWithtax;
    @FXML
    private Label grandTotal;
    @FXML
    private Label discountLabel;
    @FXML
    private JFXTextField noofPersons;
    @FXML
    private JFXTextField discountComment;

    @FXML
    private JFXTextField unpaidAmount;

    @FXML
    private JFXComboBox<Discount_Details> tadiscountCombo;
    @FXML
    private Label tatotalWithtax;
    @FXML
    private Label tadiscountLabel;
    @FXML
    private Label tagrandTotal;
    @FXML
    private Label tafinalBill;
    @FXML
    private TableView<Item_Details> homedeltable;
    @FXML
    private JFXComboBox<Discount_Details> hddiscountCombo;
    @FXML
    private Label hdtotalWithtax1;
    @FXML
    private Label hddiscountLabel;
    @FXML
    private Label hdgrandTotal;

    @FXML
    private JFXComboBox<tmbin_employee_Details> waiterCombo;
    @FXML
    private JFXCheckBox tableebilCheck;

    /**
     * Not injected from FXML; charges must be set before putBilltabledata reads its checked items,
     * while the two time fields may stay null because they are checked before being cleared.
     */
    LocalDateTimeTextField checkinTime;
    LocalDateTimeTextField checkoutTime;
    CheckComboBox<tmbin_charges_Details> charges;

    PopOver finalbillpop = null;

    /**
     * Parses the table number from the button text, so text that is not a number throws
     * NumberFormatException before the bill table is cleared.
     */
    private void setInactivekot() {
        KOT_Controller kot = new KOT_Controller();
        kot.KOT_Update(Integer.parseInt(currentTable.getText()));
        billTable.getItems().clear();
        billTable.refresh();
        kot = null;
    }

    /**
     * Computes the discount for the selected option: a fixed 50 gives 50, and a percentage of 10
     * on 800 gives 80. With no selection or an unknown type it stays 0. The amount is returned
     * unchanged, and the totals are then recalculated from the bill table items.
     */
    protected Double generateGrandTotal(Double amount) {

        discount = 0.0;
        int index = discountCombo.getSelectionModel().getSelectedIndex();
        if (index >= 0) {
            Discount_Details discountDetail = discountCombo.getSelectionModel().getSelectedItem();
            switch (discountDetail.getDiscount_type()) {
                case "fixed":
                    discount = discountDetail.getDiscount();
                    break;
                case "percentage":
                    discount = discountDetail.getDiscount() * amount / 100;
                    break;
                default:
                    discount = 0;
                    break;
            }
        }
        discountLabel.setText(df.format(discount));
        calculateTaxnDiscount(billTable.getItems());
        return amount;
    }
    
    protected void fetchTaxandDiscount() {
        // Cleared before the task starts so the background addAll does not append to the previous
        // options.
        optionsFordiscount.clear();

        // Loads the discounts off the FX thread so the screen stays responsive during the fetch.
        Task discountTax = new Task<Void>() {
            @Override
            protected Void call() throws Exception {

                Discount_Controller discounts = new Discount_Controller();
                ArrayList<Discount_Details> listofDiscount = discounts.Discount_DisplayforBill();
                optionsFordiscount.addAll(listofDiscount);
                return null;
            }
        };
        // Runs on the FX thread after the load: it binds the combos, copies each pane's bill into
        // its total labels, zeroes the discounts and selects the first option. Takeaway (flag 1)
        // and home delivery (flag 0) are then recalculated only when they hold items.
        discountTax.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler<Event>() {
            @Override
            public void handle(Event event) {
                discountCombo.setItems(optionsFordiscount);
                tadiscountCombo.setItems(optionsFordiscount);
                hddiscountCombo.setItems(optionsFordiscount);
                grandTotal.setText(finalBill.getText());
                totalWithtax.setText(finalBill.getText());
                discountLabel.setText("0");

                tagrandTotal.setText(tafinalBill.getText());
                tatotalWithtax.setText(tafinalBill.getText());
                tadiscountLabel.setText("0");

                hdgrandTotal.setText(finalBill.getText());
                hdtotalWithtax1.setText(finalBill.getText());
                hddiscountLabel.setText("0.0");

                discountCombo.getSelectionModel().selectFirst();
                tadiscountCombo.getSelectionModel().selectFirst();
                hddiscountCombo.getSelectionModel().selectFirst();

                if (takeawayTable != null && !takeawayTable.getItems().isEmpty()) {
                    calculateTaxnDiscount2(takeawayTable.getItems(), 1);
                }
                if (homedeltable != null && !homedeltable.getItems().isEmpty()) {
                    calculateTaxnDiscount2(homedeltable.getItems(), 0);
                }
            }
        });
        // Daemon thread, so an unfinished fetch does not keep the application running on exit.
        Thread discThread = new Thread(discountTax);
        discThread.setDaemon(true);
        discThread.start();
    }

    public void fetchtdFortable() {

    }

    private void genereteBill(ActionEvent e2) {
        // Skips a table label that is empty or a single space, which would otherwise fail integer
        // parsing.
        if (!currentTable.getText().isEmpty() && !currentTable.getText().equals(" ")) {
            tableNumber = Integer.parseInt(currentTable.getText());
            try {
                FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("/mvc/view/FinalBill.fxml"));
                AnchorPane root = (AnchorPane) fxmlLoader.load();
                FinalbillController finalBillcontroller = (FinalbillController) fxmlLoader.getController();
                finalBillcontroller.setTableName(currentTablebutton.getText());
                FinalbillController.selectedSize = selectedSize;
                finalbillpop = new PopOver();
                finalbillpop.setContentNode(root);
                finalbillpop.setTitle("Old KOT");
                finalbillpop.setArrowLocation(PopOver.ArrowLocation.TOP_RIGHT);
                finalbillpop.show(updateOldkot);
                // When the popover closes, the table's bill items are reloaded and the button is
                // restyled. If both bill and kot tables are empty, the table's time flag is
                // cleared because nothing is running there.
                finalbillpop.setOnHidden(new EventHandler<WindowEvent>() {
                    @Override
                    public void handle(WindowEvent event) {

                        addtoBilltable(currentTable.getText());
                        currentTablebutton.setStyle("-fx-background-color:#F8BB5D");

                        if (billTable.getItems().isEmpty() && kotTable.getItems().isEmpty()) {

                            Runningtable_Details rtd = (Runningtable_Details) currentTablebutton.getUserData();
                            rtd.setIstimeSet(false);
                            currentTablebutton.setUserData(rtd);
                        }

                    }
                });

            } catch (IOException e) {
                // A load failure is printed and logged, and no popover is shown.
                e.printStackTrace();
                Logger.getLogger(Tablemaincontroller.class.getName()).log(Level.SEVERE, null, e);
            }
        }
    }

    private void generateFinalbill() {

    }

    private void generatetakeawayFinalbill() {

    }

    private void generatehomedelFinalbill() {

    }



    private void putBilltabledata() {
        // Without a selected discount the method stops here, before any customer, discount or bill
        // is written.
        Discount_Details discountDetails = discountCombo.getSelectionModel().getSelectedItem();
        if (discountDetails == null) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Select Discount.", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        // The customer id is kept as the name field's node id: "1" when either field is blank, the
        // stored id for a known mobile, or else the id of a new customer inserted with placeholder
        // details and an email built from the mobile.
        if (tablecustomerName.getText().isEmpty() || tablecustomerMobile.getText().isEmpty()) {
            tablecustomerName.setId("1");
        } else {
            String name = tablecustomerName.getText();
            String mobile = tablecustomerMobile.getText();
            int id = customerController.getTotal(mobile);

            if (id == 0) {
                customerController.Customer_insert(name, mobile, mobile + "default@gmail.com", "Default", "Default",
                        "Default", "Default");
            int newcustID =customerController.getTotal(mobile);
            tablecustomerName.setId(""+newcustID);
            } else {
                tablecustomerName.setId("" + id);
            }
        }

        // A copy of the bill items; if it is empty, nothing further is saved and no message is
        // shown.
        ObservableList<KotItem_Details> list = FXCollections.observableArrayList();
        list.addAll(billTable.getItems());
        int status = 0;
        double newDiscount = 0.0;
        //New discount created if manual discount added
        int discountFlag = 0;

       
        // A manual discount uses the amount already in discountLabel, not the typed text. A
        // matching existing discount value is selected, and the loop does not break, so the last
        // match wins. The discount id sent to the bill insert is still the one read at the start
        // of this method.
        if (!manualDiscount.getText().isEmpty() && !manualDiscount.getText().equals("0")) {
            newDiscount = Double.parseDouble(discountLabel.getText());

            for (Discount_Details d : optionsFordiscount) {
                if (d.getDiscount() == newDiscount) {
                    discountFlag = 1;
                    discountCombo.getSelectionModel().select(d);
                }
            }
            // No match, so a fixed discount named "Manual " plus the bill number is inserted with
            // totalWithtax truncated as its minimum (1234.9 becomes 1234), the options are
            // reloaded and the new one is selected.
            if (discountFlag == 0) {
                Discount_Controller dcontrol = new Discount_Controller();

                Double minAmount = 0.0;
                minAmount = Double.parseDouble(totalWithtax.getText());

                String comment = null;
                if (!discountComment.getText().isEmpty()) {
                    comment = discountComment.getText();
                } else {
                    comment = "None";
                }

                dcontrol.Discount_insert("Manual " + Integer.parseInt(currentBill.getText()), "fixed", newDiscount,
                        minAmount.intValue(), comment, 0);

                Discount_Controller discControl = new Discount_Controller();
                optionsFordiscount.clear();
                optionsFordiscount.addAll(discControl.Discount_Display());

                for (Discount_Details d : optionsFordiscount) {
                    if (d.getDiscount() == newDiscount) {
                        discountCombo.getSelectionModel().select(d);
                    }
                }
            }
        }
        Bill_Controller billController = new Bill_Controller();
        tmbin_employee_Details emp = waiterCombo.getSelectionModel().getSelectedItem();

        // Uses the tax stored by the last tax calculation rather than computing it again here.
        double taxAmount = tableTax;
        try {
            // An invalid person count shows a warning and returns. Customer and manual-discount
            // inserts made above have already happened by then.
            totalPersons = Integer.parseInt(noofPersons.getText());
        } catch (Exception ex) {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
            stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
            alert.setTitle("Invalid Number");
            alert.setHeaderText("Invalid Number of persons");
            alert.setContentText("Please enter valid value.");

            alert.showAndWait();
            return;
        }

        if (!list.isEmpty()) {
            // A payment id of 0 means no payment was chosen, so the notification at the end is
            // shown instead of saving.
            if (table_paymentid != 0) {
                Bill billCtrl = new Bill();
                int insertedBillno = 0;
                // The grand total comes from its label, the table id from the button id, the
                // customer id from the name field's node id and the waiter code from the combo
                // selection.
                int result = billCtrl.insert(Integer.parseInt(noofPersons.getText()), Double.parseDouble(grandTotal.getText()),
                        Integer.parseInt(currentTablebutton.getId()), tablefinalDiscount, 0.0, 0.0, 0.0, 0.0, "Table",
                        taxAmount,
                        discountDetails.getId(), Integer.parseInt(tablecustomerName.getId()), 1, table_paymentid,
                        emp.getCode(), billStatus);
                insertedBillno = billCtrl.getInsertedBillno();

                // A bill number of 0 means nothing was stored; the method returns and the form is
                // not reset.
                if (insertedBillno == 0) {
                    return;
                }
                // Only a result of 2 continues to item saving; any other result just refreshes the
                // kot and bill numbers.
                if (result == 2) {
                    BillItem_Controller billeditems = new BillItem_Controller();
                    ArrayList<KotItem_Details> billList = new ArrayList<>();
                    billList.addAll(billTable.getItems());
                    int itemSta = 0;
                    Item itemControl = new Item();
                    // Each item is stored against the new bill number and passed to Displayforraw
                    // with its quantity. itemSta keeps only the last item's status, so that item
                    // decides whether the success branch runs.
                    for (KotItem_Details kotItem_Details : billList) {
                        itemSta = billeditems.BillItem_insert(insertedBillno, kotItem_Details.getId(),
                                kotItem_Details.getQty());

                        itemControl.Displayforraw(kotItem_Details.getId(),
                                kotItem_Details.getQty());

                    }

                    itemControl = null;
                    if (itemSta == 2) {

                        ObservableList<tmbin_charges_Details> checked = charges.getCheckModel().getCheckedItems();
                        if (!checked.isEmpty()) {

                            billchargeController = new tmbin_bill_charges();
                            for (tmbin_charges_Details details : checked) {
                                double amt = 0.0;
                                // A fixed charge is stored as given; any other type is a
                                // percentage of finalBill, so 5 on 1000 gives 50. The amount is
                                // rounded through df and stored under the currentBill number.
                                if (details.getType().equals("fixed")) {
                                    amt = details.getAmount();
                                } else {
                                    amt = (details.getAmount() * Double
                                            .parseDouble(finalBill.getText()))
                                            / 100;
                                }
                                billchargeController.Insert(Integer.parseInt(currentBill.getText()), details.getId(),
                                        Double.parseDouble(df.format(amt)));
                            }
                            billchargeController = null;
                        }

                        // Works out what is still owed and what was overpaid: a grand total of 500
                        // with 300 paid gives debit 200 and credit 0, while 600 paid gives credit
                        // 100 and debit 0. A balance entry is written only when the two amounts
                        // differ.
                        if (unpaidCheck.isSelected()) {
                            double creditAmount = 0.0;
                            double debitAmount = 0.0;

                            debitAmount = Double.parseDouble(grandTotal.getText()) - Double.parseDouble(unpaidAmount.getText());
                            creditAmount = Double.parseDouble(unpaidAmount.getText()) - Double.parseDouble(grandTotal.getText());

                            if (creditAmount < 0.0) {
                                creditAmount = 0.0;
                            }
                            if (debitAmount < 0.0) {
                                debitAmount = 0.0;
                            }
                            if (creditAmount != 0.0 || debitAmount != 0.0) {

                                ebillBillno = currentBill.getText();
                                ebillPaidAmt = "" + Double.parseDouble(unpaidAmount.getText());
                                ebillremainingAmt =String.valueOf(debitAmount);
                                
                                balanceController.Insert(Integer.parseInt(currentBill.getText()), Integer.parseInt(tablecustomerName.getId()),
                                        Double.parseDouble(unpaidAmount.getText()), debitAmount, creditAmount, 0);
                            }
                            
                        }

                        if (tableebilCheck.isSelected()) {

                            sendtableEbill();

                        }
                        // Advances the kot and bill numbers, then marks the table's kot inactive
                        // and clears the bill table.
                        setkotandBillnumber();
                        setInactivekot();

                        MakeNotification notify2 = MakeNotification.getInstance();
                        if (billStatus == 1) {
                            notify2.setData("Bill", "Bill cancelled.", MainController.ERROR_IMAGE);
                            notify2.showNotification();
                        } else {
                            notify2.setData("Bill", "Bill Saved Successfully.", MainController.SUCCESS_IMAGE);
                            notify2.showNotification();
                        }

                        // Marks the table button as free, reloads the discounts and resets every
                        // total label and input so the next bill starts clean.
                        currentTablebutton.setStyle("-fx-background-color:#0EA060");
                        fetchTaxandDiscount();
                        
                            discountCombo.getSelectionModel().select(0);
                        
                        finalBill.setText("0.0");
                        totalWithtax.setText("0.0");
                        grandTotal.setText("0.0");
                        discountLabel.setText("0.0");
                        noofPersons.setText("1");
                        tableebilCheck.setSelected(false);
                        manualDiscount.clear();
                        discountComment.setVisible(false);
                       
                        unpaidCheck.setSelected(false);
                        paidCheckmethod();
                        charges.getCheckModel().clearChecks();
                        if (checkoutTime != null & checkinTime != null) {
                            checkoutTime.setText("");
                            checkinTime.setText("");
                        }
                        customerShowcheck.setSelected(false);

                        list = null;
                        billList = null;
                        billeditems = null;
                        billController = null;
                        // Clears the running-table flags on the button so the table no longer
                        // counts as printed or timed.
                        Runningtable_Details rtd = (Runningtable_Details) currentTablebutton.getUserData();
                        rtd.setIsLastbillPrinted(false);
                        rtd.setIstimeSet(false);
                        currentTablebutton.setUserData(rtd);
                        selectDefaultcustomer(1);
                        table_paymentid = 1;
                        billStatus = 0;
                        tablefinalDiscount = 0;
                        tableTax = 0;
                        // When order serving is on and a connection exists, acknowledgement "4" is
                        // sent after a successful save.
                        if (isstartserverChecked) {
                            if (acceptOrders != null) {
                                acceptOrders.sendAwk("4");
                            }
                        }
                    } else {

                        // When an item insert does not report success, the numbers are refreshed
                        // but the form is left filled in.
                        setkotandBillnumber();

                    }
                } else {
                    setkotandBillnumber();
                }

            } else {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Bill", " Please select Disocunt/payment.", MainController.SUCCESS_IMAGE);
                notify2.showNotification();
            }
        }

    }

}
