/*
 * Wires the listeners of a billing screen with three order tabs: the table bill, takeaway and home
 * delivery. Each tab has its own item table, discount combo, manual discount field, extra-charge
 * CheckComboBox and total labels. A trigger (an item-list change, a charge check or a discount
 * choice) calls the generate and calculate methods. The results then pass through the labels
 * themselves: their text is parsed back into doubles and rewritten with df, so the labels are the
 * state shared between steps. initListeners must run after FXML injection and after df and the
 * three CheckComboBox fields are assigned, because it dereferences them at once. The other
 * listeners keep the phone, note and amount fields within length and digit rules, and warn when
 * e-bill is ticked without a customer.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXTabPane;
import com.jfoenix.controls.JFXTextField;
import java.text.DecimalFormat;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener.Change;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.HBox;

import org.controlsfx.control.CheckComboBox;
import pojo.Discount_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.tmbin_charges_Details;

public class Tablemaincontroller implements Initializable {
    /**
     * Every amount written back to a label goes through this formatter. Later steps parse those
     * labels with Double.parseDouble, so its output must stay a plain number.
     */
    DecimalFormat df;
    /**
     * Button of the currently chosen table. It stays null until assigned elsewhere, and while it
     * is null the tab listener leaves the table buttons' text alone.
     */
    Button currentTablebutton = null;
    @FXML
    private HBox mainPane;
    @FXML
    private JFXTextField manualDiscount;
    @FXML
    private JFXTextField tamanualDiscount;
    @FXML
    private JFXTextField hdmanualDiscount;
    @FXML
    private JFXTextField tablecustomerName;
    @FXML
    private JFXTextField tablecustomerMobile;
    @FXML
    private JFXTextField specialkotNote;
    @FXML
    private TableView<Item_Details> takeawayTable;
    @FXML
    private TableView<KotItem_Details> billTable;
    @FXML
    private Label totalAmt;
    @FXML
    private Label finalBill;
    @FXML
    private JFXButton currentTable;

    @FXML
    private JFXButton currentbillTable;

    @FXML
    private JFXComboBox<Discount_Details> discountCombo;
    @FXML
    private Label totalWithtax;
    @FXML
    private Label grandTotal;
    @FXML
    private JFXTextField unpaidAmount;

    @FXML
    private JFXTabPane tabPane;

    @FXML
    private JFXComboBox<Discount_Details> tadiscountCombo;

    @FXML
    private Label tatotalWithtax;

    @FXML
    private Label tagrandTotal;

    @FXML
    private Label tafinalBill;
    @FXML
    private JFXTextField customerName;

    @FXML
    private JFXTextField customerMobile;

    @FXML
    private TableView<Item_Details> homedeltable;

    @FXML
    private JFXTextField hdcustomerName;

    @FXML
    private JFXTextField hdcustomerMobile;

    @FXML
    private Label homeDelfinal;

    @FXML
    private JFXComboBox<Discount_Details> hddiscountCombo;

    @FXML
    private Label hdtotalWithtax1;

    @FXML
    private Label hdgrandTotal;
    @FXML
    protected JFXTextField filterData;
    @FXML
    protected JFXTextField multitaskButton;

    @FXML
    private JFXCheckBox tableebilCheck;

    @FXML
    private JFXCheckBox hdebilCheck;

    @FXML
    private JFXCheckBox taebilCheck;
    /**
     * The list listener sums these items' amounts into totalAmt, recomputing from the whole list
     * on each change rather than adjusting the old sum.
     */
    ObservableList<Item_Details> kotitemlist = FXCollections.observableArrayList();
    /**
     * Running sum of kotitemlist amounts, reset to zero before each recount.
     */
    double totalAmount = 0;

    /**
     * Extra-charge selectors for the table, takeaway and home-delivery tabs, in that order. All
     * three must be non-null before initListeners runs, because it reads their check models
     * directly.
     */
    CheckComboBox<tmbin_charges_Details> charges;
    CheckComboBox<tmbin_charges_Details> tacharges;
    CheckComboBox<tmbin_charges_Details> hdcharges;

    /**
     * Registers every listener of the screen. Call it only once: a second call adds each listener
     * again, so every event would recalculate twice.
     */
    void initListeners() {
        kotitemlist.addListener((Change<? extends Item_Details> c) -> {
            while (c.next()) {
                // Resetting before the loop keeps the sum right for additions, removals and
                // replacements alike. For example, amounts 120 and 80.5 give 200.5 whichever
                // change fired.
                totalAmount = 0;
                for (Item_Details product2 : kotitemlist) {
                    totalAmount += product2.getAmount();
                }
                // df must already be assigned when kotitemlist first changes, since the sum is
                // formatted through it.
                totalAmt.setText(String.valueOf(df.format(totalAmount)));
            }
        });
        // Key presses anywhere inside mainPane are passed to _lambda$initListeners$2.
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, (KeyEvent ev) -> _lambda$initListeners$2(ev));
        // On any check or uncheck, the table bill is rebuilt from scratch and every checked charge
        // is added on top, so charges never pile up across events.
        charges.getCheckModel().getCheckedItems().addListener(
                (Change<? extends tmbin_charges_Details> c) -> {
                    // Order matters: the final bill and tax must be refreshed before totalWithtax
                    // is parsed, and generateGrandTotal must write grandTotal before the charge
                    // sum is added to it.
                    generateFinalbill();
                    calculateTaxnDiscount(billTable.getItems());
                    Double amount = Double.parseDouble(totalWithtax.getText());
                    generateGrandTotal(amount);
                    ObservableList<tmbin_charges_Details> selected = charges.getCheckModel().getCheckedItems();
                    double total = 0.0;

                    // When nothing is checked, grandTotal keeps the value generateGrandTotal
                    // wrote, without charges.
                    if (selected != null && selected.size() > 0) {
                        for (tmbin_charges_Details ch : selected) {
                            // The type match is exact and case-sensitive, so any other type,
                            // including "Fixed", is treated as a percentage of the final bill.
                            if (ch.getType().equals("fixed")) {
                                total += ch.getAmount();
                            } else {
                                // Percentage charges use finalBill as their base. For example, 5
                                // on a final bill of 400 adds 20, and with a fixed charge of 20
                                // also checked the grand total rises by 40.
                                double amt = ch.getAmount() * Double.parseDouble(finalBill.getText()) / 100;
                                total += amt;
                            }
                        }
                        // The charge sum is rounded through df before it is added. The takeaway
                        // and home-delivery listeners add theirs unrounded.
                        double grandTotaloftable = Double.parseDouble(grandTotal.getText())
                                + Double.parseDouble(df.format(total));

                        grandTotal.setText(df.format(grandTotaloftable));

                    }
                });
        // Same rebuild for the takeaway tab, except that tafinalBill is the base passed to
        // generateGrandTotaloftw and the flag 1 goes to calculateTaxnDiscount2.
        tacharges.getCheckModel().getCheckedItems().addListener(
                (Change<? extends tmbin_charges_Details> c) -> {
                    generatetakeawayFinalbill();
                    calculateTaxnDiscount2(takeawayTable.getItems(), 1);
                    Double amount = Double.parseDouble(tafinalBill.getText());
                    generateGrandTotaloftw(amount);
                    ObservableList<tmbin_charges_Details> selected = tacharges.getCheckModel().getCheckedItems();
                    double total = 0.0;

                    if (selected != null && selected.size() > 0) {
                        for (tmbin_charges_Details ch : selected) {

                            if (ch.getType().equals("fixed")) {
                                total += ch.getAmount();
                            } else {
                                double amt = ch.getAmount() * Double.parseDouble(tafinalBill.getText()) / 100;
                                total += amt;
                            }
                        }

                        double grandTotaloftable = Double.parseDouble(tagrandTotal.getText()) + total;
                        tagrandTotal.setText(df.format(grandTotaloftable));

                    }
                });
        // Home-delivery version: hdtotalWithtax1 is the base, the flag is 0, and percentage
        // charges are taken of homeDelfinal.
        hdcharges.getCheckModel().getCheckedItems().addListener(
                (Change<? extends tmbin_charges_Details> c) -> {
                    generatehomedelFinalbill();
                    calculateTaxnDiscount2(homedeltable.getItems(), 0);
                    Double amount = Double.parseDouble(hdtotalWithtax1.getText());
                    generateGrandTotalofhd(amount);
                    ObservableList<tmbin_charges_Details> selected = hdcharges.getCheckModel().getCheckedItems();
                    double total = 0.0;

                    if (selected != null && selected.size() > 0) {
                        for (tmbin_charges_Details ch : selected) {
                            if (ch.getType().equals("fixed")) {
                                total += ch.getAmount();
                            } else {
                                double amt = ch.getAmount() * Double.parseDouble(homeDelfinal.getText()) / 100;
                                total += amt;
                            }
                        }
                        double grandTotaloftable = Double.parseDouble(hdgrandTotal.getText()) + total;
                        hdgrandTotal.setText(df.format(grandTotaloftable));
                    }
                });
        /**
         * dicount combo listener
         */
        discountCombo.valueProperty().addListener(new ChangeListener<Discount_Details>() {

            // A chosen discount is applied only if the bill has items, a non-zero taxed total, and
            // a total that reaches the discount's minimum. For example, with a minimum of 500 and
            // a total of 450, only an error notification appears and the grand total is unchanged.
            @Override
            public void changed(ObservableValue ov, Discount_Details t, Discount_Details t1) {

                if (billTable.getItems().isEmpty()) {
                    return;
                }
                if (t1 != null) {
                    Double amount = Double.parseDouble(totalWithtax.getText());
                    if (amount == 0) {
                        return;
                    }
                    // A total exactly equal to the minimum is accepted.
                    if (amount >= t1.getMin_maount()) {
                        generateGrandTotal(amount);
                        if (charges != null) {
                            // Applying a discount unchecks all extra charges, so any added earlier
                            // must be checked again and are then recomputed against the new grand
                            // total.
                            charges.getCheckModel().clearChecks();
                        }

                    } else {
                        MakeNotification notify2 = MakeNotification.getInstance();
                        notify2.setData("Billing", "Minimum amount should be  " + t1.getMin_maount(),
                                MainController.ERROR_IMAGE);
                        notify2.showNotification();
                    }

                }
            }

        });
        // Takeaway variant. Unlike the table listener, it parses tatotalWithtax before the null
        // check, so that label must hold a number even when the selection is cleared.
        tadiscountCombo.valueProperty().addListener(new ChangeListener<Discount_Details>() {

            @Override
            public void changed(ObservableValue ov, Discount_Details t, Discount_Details t1) {
                if (takeawayTable.getItems().isEmpty()) {
                    return;
                }

                // Double.parseDouble throws NumberFormatException on empty or non-numeric label
                // text, which ends the listener before any total changes.
                Double amount = Double.parseDouble(tatotalWithtax.getText());
                if (amount == 0) {
                    return;
                }
                if (t1 != null) {
                    if (amount >= t1.getMin_maount()) {

                        generateGrandTotaloftw(amount);
                        if (tacharges != null) {
                            tacharges.getCheckModel().clearChecks();
                        }

                    } else {
                        MakeNotification notify2 = MakeNotification.getInstance();
                        notify2.setData("Billing", "Minimum amount should be  " + t1.getMin_maount(),
                                MainController.ERROR_IMAGE);
                        notify2.showNotification();
                    }
                }

            }

        });

        // Home-delivery variant with the same checks, reading its total from hdtotalWithtax1.
        hddiscountCombo.valueProperty().addListener(new ChangeListener<Discount_Details>() {

            @Override
            public void changed(ObservableValue ov, Discount_Details t, Discount_Details t1) {
                if (homedeltable.getItems().isEmpty()) {
                    return;
                }

                Double amount = Double.parseDouble(hdtotalWithtax1.getText());
                if (amount == 0) {
                    return;
                }
                if (t1 != null) {
                    if (amount >= t1.getMin_maount()) {

                        generateGrandTotalofhd(amount);
                        if (hdcharges != null) {
                            hdcharges.getCheckModel().clearChecks();
                        }

                    } else {
                        MakeNotification notify2 = MakeNotification.getInstance();
                        notify2.setData("Billing", "Minimum amount should be  " + t1.getMin_maount(),
                                MainController.ERROR_IMAGE);
                        notify2.showNotification();
                    }
                }

            }

        });
        /**
         * tabpane change listener
         */
        tabPane.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Tab>() {
            // Selecting any tab after the first copies the current table button's id into both
            // currentTable and currentbillTable. Selecting the first tab changes neither.
            @Override
            public void changed(ObservableValue<? extends Tab> ov, Tab t, Tab t1) {
                int selectedTab = tabPane.getSelectionModel().getSelectedIndex();
                if (selectedTab > 0) {
                    if (currentTablebutton != null) {
                        currentTable.setText(currentTablebutton.getId());
                       currentbillTable.setText(currentTablebutton.getId());

                    }
                }

            }
        });

        // These fields pass every text or length change, with its old and new values, to the
        // matching _lambda$initListeners$ handler.
        filterData.textProperty().addListener(
                (observable, oldValue, newValue) -> _lambda$initListeners$7(observable, oldValue, newValue));
        manualDiscount.textProperty().addListener(
                (observable, oldValue, newValue) -> _lambda$initListeners$8(observable, oldValue, newValue));

        manualDiscount.lengthProperty().addListener(
                (observable, oldValue, newValue) -> _lambda$initListeners$9(observable, oldValue, newValue));
        multitaskButton.lengthProperty().addListener(
                (observable, oldValue, newValue) -> _lambda$initListeners$10(observable, oldValue, newValue));

        /**
         * takeway discount listener
         */
        tamanualDiscount.textProperty().addListener(
                (observable, oldValue, newValue) -> _lambda$initListeners$11(observable, oldValue, newValue));

        tamanualDiscount.lengthProperty().addListener(
                (observable, oldValue, newValue) -> _lambda$initListeners$12(observable, oldValue, newValue));
        /**
         * homedelivery discount listener
         */
        hdmanualDiscount.textProperty().addListener(
                (observable, oldValue, newValue) -> _lambda$initListeners$13(observable, oldValue, newValue));
        hdmanualDiscount.lengthProperty().addListener(
                (observable, oldValue, newValue) -> _lambda$initListeners$14(observable, oldValue, newValue));
        // Limits customerMobile to ten digits. The setText inside the listener fires it again with
        // a shorter length, which passes both checks, so the trim does not loop.
        customerMobile.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                // Past ten characters, only the last character is removed. For example, typing an
                // eleventh digit after "9876543210" restores the ten.
                if (newValue.intValue() > 10) {
                    customerMobile.setText(
                            customerMobile.getText().substring(0, customerMobile.getText().length() - 1));
                    return;
                }
                if (newValue.intValue() > oldValue.intValue()) {
                    // The character at the old length is the first one inserted. For example, when
                    // "98" becomes "98a", index 2 is checked, 'a' fails and the text trims back to
                    // "98". Only that one character is judged, and only the last one is removed.
                    char ch = customerMobile.getText().charAt(oldValue.intValue());
                    // Check if the new character is the number or other's
                    if (ch < '0' || ch > '9') {
                        // if it's not number then just setText to previous one
                        customerMobile.setText(customerMobile.getText().substring(0,
                                customerMobile.getText().length() - 1));
                    }
                }

            }
        });
        // Caps the note at 56 characters by dropping the last character whenever the length goes
        // past that.
        specialkotNote.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 56) {
                    specialkotNote.setText(
                            specialkotNote.getText().substring(0, specialkotNote.getText().length() - 1));
                    return;
                }

            }
        });
        // Same ten-digit rule for the home-delivery mobile field.
        hdcustomerMobile.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 10) {
                    hdcustomerMobile.setText(
                            hdcustomerMobile.getText().substring(0, hdcustomerMobile.getText().length() - 1));
                    return;
                }
                if (newValue.intValue() > oldValue.intValue()) {
                    char ch = hdcustomerMobile.getText().charAt(oldValue.intValue());
                    // Check if the new character is the number or other's
                    if (ch < '0' || ch > '9') {
                        // if it's not number then just setText to previous one
                        hdcustomerMobile.setText(hdcustomerMobile.getText().substring(0,
                                hdcustomerMobile.getText().length() - 1));
                    }
                }

            }
        });

        // Same ten-digit rule for the table customer's mobile field.
        tablecustomerMobile.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > 10) {
                    tablecustomerMobile.setText(
                            tablecustomerMobile.getText().substring(0, tablecustomerMobile.getText().length() - 1));
                    return;
                }
                if (newValue.intValue() > oldValue.intValue()) {
                    char ch = tablecustomerMobile.getText().charAt(oldValue.intValue());
                    // Check if the new character is the number or other's
                    if (ch < '0' || ch > '9') {
                        // if it's not number then just setText to previous one
                        tablecustomerMobile.setText(tablecustomerMobile.getText().substring(0,
                                tablecustomerMobile.getText().length() - 1));
                    }
                }

            }
        });
        // Accepts digits only and has no length cap, so a decimal point or minus sign is removed
        // as soon as it is typed.
        unpaidAmount.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > oldValue.intValue()) {
                    char ch = unpaidAmount.getText().charAt(oldValue.intValue());
                    // Check if the new character is the number or other's
                    if (ch < '0' || ch > '9') {
                        // if it's not number then just setText to previous one
                        unpaidAmount.setText(
                                unpaidAmount.getText().substring(0, unpaidAmount.getText().length() - 1));
                    }
                }

            }
        });

        // Ticking e-bill on the table tab warns when no customer is set, meaning the name is empty
        // or the name field's id is "1". The box stays ticked, and unticking it never warns.
        tableebilCheck.selectedProperty().addListener(new ChangeListener<Boolean>() {

            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                // The name field's id must be non-null here, or equals throws when the box is
                // ticked while a name is present.
                if (newValue && (tablecustomerName.getText().isEmpty() || tablecustomerName.getId().equals("1"))) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Order", "Select Customer", MainController.ERROR_IMAGE);
                    notify2.showNotification();
                }
            }
        });

        // Same customer check for the takeaway tab's e-bill box.
        taebilCheck.selectedProperty().addListener(new ChangeListener<Boolean>() {

            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                if (newValue && (customerName.getText().isEmpty() || customerName.getId().equals("1"))) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Order", "Select Customer", MainController.ERROR_IMAGE);
                    notify2.showNotification();
                }
            }
        });

        // Same customer check for the home-delivery tab's e-bill box.
        hdebilCheck.selectedProperty().addListener(new ChangeListener<Boolean>() {

            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                if (newValue && (hdcustomerName.getText().isEmpty() || hdcustomerName.getId().equals("1"))) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Order", "Select Customer", MainController.ERROR_IMAGE);
                    notify2.showNotification();
                }
            }
        });

    }

}
