/*
 * Computes tax, discount and totals for a table or home-delivery bill and writes them into labels,
 * builds plain-text e-bill messages grouped by bill section, and reacts to remote order requests.
 * calculateTaxnDiscount2 aggregates per category from records and stores its tax and discount
 * results in fields that other code can read. The two generateEbillmsg methods share one layout
 * over different item types, reading sections from bill_section and formatting through df,
 * selectedCurrency and the ebill fields. handleRequest runs an empty Task on the JavaFX thread
 * whose success handler dispatches on a flag to notifications, button colouring or createPrintjob.
 * createPrintjob maps received items onto menu button data before handing them to printremotekot.
 */
package mvc.controllers;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import mvc.models.TableEbill;
import mvc.models.bill_section;

import pojo.Category_Details;
import pojo.ItemPojo;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.bill_section_Details;
import pojo.tmbin_charges_Details;

import util.AcceptOrders;

public class Tablemaincontroller implements Initializable {

    @FXML
    private Label currentKot;


    /**
     * Formats every money value in this class, so it must be assigned before any method here runs
     * or df.format throws a NullPointerException.
     */
    DecimalFormat df;
    /**
     * Categories walked by calculateTaxnDiscount2; it is iterated without a null check, so it must
     * be set whenever a non-empty item list is passed in.
     */
    ArrayList<Category_Details> records = null;
    /**
     * Table buttons searched by their text in handleRequest to find the table a remote request
     * names.
     */
    ObservableList<Button> tableButtons = FXCollections.observableArrayList();
    /**
     * Menu buttons whose user data must be an Item_Details, since createPrintjob casts it without
     * checking.
     */
    ObservableList<Button> listofButtons = FXCollections.observableArrayList();

    ArrayList<String> tableName = null;
    /**
     * createPrintjob sends an acknowledgement only when this is true and acceptOrders is non-null.
     */
    boolean isstartserverChecked = false;
    /**
     * Prefixed to every amount in e-bill text; if null, Java string concatenation prints the word
     * null.
     */
    String selectedCurrency = null;
    AcceptOrders acceptOrders = null;
    @FXML
    private Label tatotalWithtax;

    @FXML
    private Label tadiscountLabel;

    @FXML
    private Label tagrandTotal;

    @FXML
    private Label tafinalBill;

    @FXML
    private Label homeDelfinal;

    @FXML
    private Label hdtotalWithtax1;

    @FXML
    private Label hddiscountLabel;

    @FXML
    private Label hdgrandTotal;

    /**
     * Set by calculateTaxnDiscount2 as category or item discounts plus the bill-level discount
     * typed into the matching label.
     */
    double tafinalDiscount = 0.0, hdfinalDiscount = 0.0;
    /**
     * Unrounded tax totals from the last calculateTaxnDiscount2 call, one for table bills and one
     * for home delivery.
     */
    double tatableTax = 0.0, hdtableTax = 0.0;
    /**
     * When ebillBillno is non-null both e-bill builders append bill number, paid and remaining
     * amounts, printing the last two exactly as stored.
     */
    String ebillPaidAmt = null, ebillremainingAmt = null, ebillBillno = null;


    private TableColumn<Item_Details, String> itemName = null;


    /**
     * Sums tax, discount and base amount per category, then writes totals to the table labels when
     * stat is 1 or the home-delivery labels when stat is 0; any other stat computes but writes
     * nothing.
     */
    void calculateTaxnDiscount2(ObservableList<Item_Details> currentBillitems, int stat) {

        // A null or empty list leaves every label and field unchanged.
        if (currentBillitems != null && !currentBillitems.isEmpty()) {
            double totaltax = 0.0, totalDiscount = 0.0, totalAmountforcurrent = 0.0;
            // Items are matched to categories by id, so an item whose category is absent from
            // records contributes nothing to any total.
            for (Category_Details cd : records) {
                // Accumulators are reset per category; baseAmount, built from print amounts, is
                // what feeds the totals.
                double amount = 0.0, baseAmount = 0.0, itemwiseTax = 0.0, itemwiseDiscount = 0.0, discountApplied = 0.0, taxApplied = 0.0;
                boolean itemExistforcat = false;
                for (Item_Details item : currentBillitems) {
                    if (item.getCategory() == cd.getId()) {
                        itemExistforcat = true;
                        amount += item.getAmount();
                        baseAmount += item.getPrintAmount();
                        // Item-level tax is only collected when the category itself does not set a
                        // tax (status 0), so category tax and item tax never add up for the same
                        // category.
                        if (item.getIsitemtaxapplicable() == 1) {
                            if (item.getCategory() == cd.getId() && cd.getTaxStatus() == 0) {
                                itemwiseTax += item.getCalculatedTax();
                            }
                        }
                        // Same rule for discounts: item discounts count only when the category
                        // discount is off.
                        if (item.getIsdiscountapplicable() == 1) {
                            if (item.getCategory() == cd.getId() && cd.getDiscountStatus() == 0) {
                                itemwiseDiscount += item.getCalculatedDiscount();
                            }
                        }
                    }
                }


                // Categories with no items on the bill are skipped entirely, so even a fixed
                // category discount is not applied to them.
                if (itemExistforcat) {

                    // Category-level discount: type 1 is a fixed amount, otherwise a percentage
                    if (cd.getDiscountStatus() == 1) {
                        if (cd.getDiscounttype() == 1) {
                            // A fixed discount is taken once per category, however many of its
                            // items are on the bill.
                            discountApplied = cd.getDiscountAmt();
                        } else {
                            // Percentage discount on the category base, e.g. 10 percent of a 250
                            // base gives 25.
                            discountApplied = (cd.getDiscountAmt() * baseAmount) / 100;

                        }
                    } else {
                        // Falls back to the summed item discounts only when the category discount
                        // is disabled and some item discount exists.
                        if (itemwiseDiscount != 0.0 && cd.getDiscountStatus() == 0) {
                            discountApplied = itemwiseDiscount;
                        }
                    }

                    if (cd.getTaxStatus() == 1) {
                        // Category tax is charged on the base after discount, e.g. 18 percent of
                        // (250 − 25) = 40.5.
                        taxApplied = (cd.getTaxAmount() * (baseAmount - discountApplied)) / 100;
                    } else {
                        if (itemwiseTax != 0.0 && cd.getTaxStatus() == 0) {
                            taxApplied = itemwiseTax;
                        }
                    }

                    // Category results roll into bill totals; taxApplied and discountApplied stay
                    // 0 when neither category nor item values apply.
                    totaltax += taxApplied;
                    totalDiscount += discountApplied;
                    totalAmountforcurrent += baseAmount;
                }

            }

            // stat selects which set of labels and fields receives the result.
            if (stat == 1) {
                tafinalBill.setText(df.format(totalAmountforcurrent));
                // Tax is rounded through df before adding, so the label uses df's precision; e.g.
                // base 250, tax 40.5, discount 25 gives 265.5.
                Double totalTaxamt = totalAmountforcurrent + Double.parseDouble(df.format(totaltax));
                tatableTax = totaltax;
                totalTaxamt = totalTaxamt - totalDiscount;
                tatotalWithtax.setText(df.format(totalTaxamt));
                // The bill-level discount comes from the label text; empty means none, while
                // non-numeric text throws NumberFormatException.
                double grandtotalAmt = totalTaxamt, discountOnbill = tadiscountLabel.getText().isEmpty() ? 0.0 : Double.parseDouble(tadiscountLabel.getText());
                if (discountOnbill != 0.0) {
                    grandtotalAmt = grandtotalAmt - discountOnbill;
                }
                // Stored discount combines category or item discounts with the manual bill
                // discount.
                tafinalDiscount = totalDiscount + discountOnbill;
                tagrandTotal.setText(df.format(grandtotalAmt));
            } else if (stat == 0) {
                // Mirrors the table branch using the home-delivery labels and fields.
                homeDelfinal.setText(df.format(totalAmountforcurrent));
                Double totalTaxamt = totalAmountforcurrent + Double.parseDouble(df.format(totaltax));
                hdtableTax = totaltax;
                totalTaxamt = totalTaxamt - totalDiscount;
                hdtotalWithtax1.setText(df.format(totalTaxamt));
                double grandtotalAmt = totalTaxamt, discountOnbill = hddiscountLabel.getText().isEmpty() ? 0.0 : Double.parseDouble(hddiscountLabel.getText());
                if (discountOnbill != 0.0) {
                    grandtotalAmt = grandtotalAmt - discountOnbill;
                }
                hdfinalDiscount = totalDiscount + discountOnbill;
                hdgrandTotal.setText(df.format(grandtotalAmt));
            }
        }
    }

    /**
     * Appends one block per bill section to message and returns the result; sections follow the
     * order bill_section.Display returns, items within a section follow billDetails order.
     */
    String generateEbillmsg(ArrayList<Item_Details> billDetails, String message, TableEbill tableEbill) {

        bill_section bsControl = new bill_section();
        // Sections are reloaded through a new bill_section on every call.
        ArrayList<bill_section_Details> billSections = bsControl.Display();
        double grandtotalTax = 0.0, grandTotalamount = 0.0,
                grandtotalDiscount = 0.0;
        for (bill_section_Details billSection : billSections) {

            // With an empty item list no section blocks are written and the grand total stays 0.
            if (!billDetails.isEmpty()) {
                // Section-level settings (header, category tax, category discount, tax split, tax
                // type) are taken from the first matching item only, so items in one section are
                // expected to share them.
                boolean settitleforthis = false;
                double amount = 0.0, taxPercent = 0.0, itemwiseTax = 0.0, itemwiseDiscount = 0.0, totalTaxamount = 0.0;
                boolean istaxoncat = false, isitemwisetax = false, isdiscountoncat = false;
                double discountoncat = 0.0;
                boolean isTaxdivided = false;
                String taxType = null;
                for (Item_Details element : billDetails) {

                    // An item belongs to a section when its bill section number equals the
                    // section's sr value.
                    if (element.getBillSection() == billSection.getSr()) {
                        if (!settitleforthis) {
                            String bstitle = billSection.getBill_section_title();
                            message += "\n******" + bstitle + "******\n";
                            if (element.getIsCattaxapplicable() == 1) {
                                istaxoncat = true;
                                taxPercent = element.getTax();
                            }

                            if (element.getIsCatdiscountapplicable() == 1) {
                                isdiscountoncat = true;
                                discountoncat = element.getDiscount();
                                element.getDiscountType();
                            }
                            if (element.getIstaxdividable() == 1) {
                                isTaxdivided = true;
                            }
                            taxType = element.getTaxType();
                            settitleforthis = true;
                        }
                        String itemName = null;
                        itemName = element.getItem_name();
                        // Names longer than 11 characters are cut to their first 11 to keep lines
                        // short.
                        if (itemName.length() >= 11) {
                            itemName = itemName.substring(0, 11);

                        }
                        // Item amounts are printed raw, without df, while section totals go
                        // through df.
                        message += (itemName + "  " + element.getAmount()) + "\n";
                        amount += element.getAmount();


                        // Item-level tax is collected only when the item's category tax is not
                        // applicable.
                        if (element.getIsCattaxapplicable() == 0) {
                            if (element.getIsitemtaxapplicable() == 1) {
                                itemwiseTax += element.getCalculatedTax();
                            }
                        }
                        //Discount Calculation

                        if (element.getIsCatdiscountapplicable() == 0) {
                            if (element.getIsdiscountapplicable() == 1) {
                                itemwiseDiscount += element.getCalculatedDiscount();
                            }
                        }

                    }
                }

                // Sections that matched no item add no text and nothing to the grand total.
                if (settitleforthis) {

                    message += (" Amount: " + selectedCurrency + " " + df.format(amount)) + " \n";

                    if (istaxoncat) {
                        // Category tax is applied to the section amount, e.g. 5 percent of 200
                        // gives 10 and a total of 210.
                        double taxamt = (taxPercent * amount) / 100;
                        double totalwithtaxAmt = amount + taxamt;
                        message += taxType + ":(" + taxPercent + "%)\n";
                        // A dividable tax is shown as two equal halves, e.g. 5 percent on 200
                        // prints CGST 2.5 percent 5 and SGST 2.5 percent 5.
                        if (isTaxdivided) {
                            message += "      CGST(" + df.format(taxPercent / 2) + "%):  " + selectedCurrency + " " + df.format(taxamt / 2) + "\n";
                            message += "      SGST(" + df.format(taxPercent / 2) + "%):  " + selectedCurrency + " " + df.format(taxamt / 2) + "\n";
                        } else {
                            message += "       GST(" + taxPercent + "%): " + selectedCurrency + " " + df.format(taxamt) + "\n";
                        }
                        message += (" Total With Tax: " + selectedCurrency + " " + df.format(totalwithtaxAmt)) + "\n";
                        amount = totalwithtaxAmt;
                    } else if (itemwiseTax != 0.0) {
                        message += (taxType + " :           " + selectedCurrency + " " + df.format(itemwiseTax)) + "\n";
                        double totalwithtaxAmt = amount;
                        message += (" Total With Tax: " + selectedCurrency + " " + df.format(totalwithtaxAmt)) + "\n";
                        amount = totalwithtaxAmt;
                    }
                    // The category discount value is subtracted directly as an amount; item
                    // discounts are used only when it is absent or zero.
                    if (isdiscountoncat && discountoncat != 0.0) {
                        message += (" Discount :      " + selectedCurrency + " " + df.format(discountoncat)) + "\n";
                        amount = amount - (discountoncat);
                    } else {
                        if (itemwiseDiscount != 0.0) {
                            message += (" Discount :      " + selectedCurrency + " " + df.format(itemwiseDiscount)) + "\n";
                            amount = amount - (itemwiseDiscount);
                        }
                    }


                    message += (" Total Amount:   " + selectedCurrency + " " + df.format(amount)) + "\n";

                    // Each section total is rounded through df before it is summed into the grand
                    // total.
                    grandTotalamount += Double.parseDouble(df.format(amount));
                    grandtotalTax += Double.parseDouble(df.format(amount));
                    grandtotalDiscount += Double.parseDouble(df.format(amount));

                }
            }

        }
        // Charges are listed only; neither fixed nor percentage charges are added to the grand
        // total.
        if (tableEbill.chargesApplied != null) {
            if (tableEbill.chargesApplied.size() > 0) {
                message += "\nAdditional Charges :";
                for (tmbin_charges_Details element : tableEbill.chargesApplied) {
                    // Any type other than fixed is treated as a percentage; a null type throws
                    // NullPointerException.
                    if (element.getType().equals("fixed")) {
                        message += "\n " + element.getCharge_name() + " : " + selectedCurrency + " " + element.getAmount();
                    } else {
                        // Percentage of the e-bill total, e.g. 10 percent of 500 gives 50.
                        double amt = (element.getAmount() * tableEbill.getTotal()) / 100;
                        message += "\n " + element.getCharge_name() + " : " + selectedCurrency + " " + df.format(amt);
                    }
                }
            }
        }
        if (ebillBillno != null) {
            message += "\nBill No : " + ebillBillno + "\nPaid Amount : " + selectedCurrency + " " + ebillPaidAmt + "\nRemaining Amount : " + selectedCurrency + " " + ebillremainingAmt;
        }
        // The bill discount is printed but not subtracted from the grand total written below.
        if (tableEbill.getDiscountAmount() != 0) {
            message += "\nDiscount:  " + selectedCurrency + " " + df.format(tableEbill.getDiscountAmount());
        }
        // Grand total is the sum of rounded section totals only.
        message += "\nGrand Total:  " + selectedCurrency + " " + df.format(grandTotalamount);
        return message;
    }

    /**
     * Same message layout and rules as generateEbillmsg but over KotItem_Details, so any change to
     * one should be made in both to keep the two texts alike.
     */
    String generateEbillmsg2(ArrayList<KotItem_Details> billDetails, String message, TableEbill tableEbill) {

        bill_section bsControl = new bill_section();
        ArrayList<bill_section_Details> billSections = bsControl.Display();

        double grandtotalTax = 0.0, grandTotalamount = 0.0,
                grandtotalDiscount = 0.0;
        for (bill_section_Details billSection : billSections) {

            // Rechecked once per section; an empty list yields only the trailing summary lines.
            if (!billDetails.isEmpty()) {
                boolean settitleforthis = false;
                double amount = 0.0, taxPercent = 0.0, itemwiseTax = 0.0, itemwiseDiscount = 0.0, totalTaxamount = 0.0;
                boolean istaxoncat = false, isitemwisetax = false, isdiscountoncat = false;
                double discountoncat = 0.0;
                boolean isTaxdivided = false;
                String taxType = null;
                for (KotItem_Details element : billDetails) {

                    if (element.getBillSection() == billSection.getSr()) {
                        // The first matching item sets the section header and category-level tax
                        // and discount settings for the whole section.
                        if (!settitleforthis) {
                            String bstitle = billSection.getBill_section_title();
                            message += "\n******" + bstitle + "******\n";
                            if (element.getIsCattaxapplicable() == 1) {
                                istaxoncat = true;
                                taxPercent = element.getTax();
                            }

                            if (element.getIsCatdiscountapplicable() == 1) {
                                isdiscountoncat = true;
                                discountoncat = element.getDiscount();
                                element.getDiscountType();
                            }
                            if (element.getIstaxdividable() == 1) {
                                isTaxdivided = true;
                            }
                            taxType = element.getTaxType();
                            settitleforthis = true;
                        }
                        String itemName = null;
                        itemName = element.getItem_name();
                        // Names of 11 or more characters are truncated to 11.
                        if (itemName.length() >= 11) {
                            itemName = itemName.substring(0, 11);

                        }
                        message += (itemName + "  " + element.getAmount()) + "\n";
                        amount += element.getAmount();


                        if (element.getIsCattaxapplicable() == 0) {
                            if (element.getIsitemtaxapplicable() == 1) {
                                itemwiseTax += element.getCalculatedTax();
                            }
                        }
                        //Discount Calculation

                        if (element.getIsCatdiscountapplicable() == 0) {
                            if (element.getIsdiscountapplicable() == 1) {
                                itemwiseDiscount += element.getCalculatedDiscount();
                            }
                        }

                    }
                }

                if (settitleforthis) {

                    message += (" Amount: " + selectedCurrency + " " + df.format(amount)) + " \n";

                    // Tax applies to the raw section amount before any discount is subtracted,
                    // unlike calculateTaxnDiscount2 which taxes the discounted base.
                    if (istaxoncat) {
                        double taxamt = (taxPercent * amount) / 100;
                        double totalwithtaxAmt = amount + taxamt;
                        message += taxType + ":(" + taxPercent + "%)\n";
                        if (isTaxdivided) {

                            message += "      CGST(" + df.format(taxPercent / 2) + "%):  " + selectedCurrency + " " + df.format(taxamt / 2) + "\n";
                            message += "      SGST(" + df.format(taxPercent / 2) + "%):  " + selectedCurrency + " " + df.format(taxamt / 2) + "\n";

                        } else {
                            message += "       GST(" + taxPercent + "%): " + selectedCurrency + " " + df.format(taxamt) + "\n";

                        }
                        message += (" Total With Tax: " + selectedCurrency + " " + df.format(totalwithtaxAmt)) + "\n";
                        amount = totalwithtaxAmt;
                    } else if (itemwiseTax != 0.0) {
                        message += (taxType + " :           " + selectedCurrency + " " + df.format(itemwiseTax)) + "\n";
                        double totalwithtaxAmt = amount;
                        message += (" Total With Tax: " + selectedCurrency + " " + df.format(totalwithtaxAmt)) + "\n";
                        amount = totalwithtaxAmt;
                    }
                    // Category discount takes precedence over summed item discounts.
                    if (isdiscountoncat && discountoncat != 0.0) {
                        message += (" Discount :      " + selectedCurrency + " " + df.format(discountoncat)) + "\n";
                        amount = amount - (discountoncat);
                    } else {
                        if (itemwiseDiscount != 0.0) {
                            message += (" Discount :      " + selectedCurrency + " " + df.format(itemwiseDiscount)) + "\n";
                            amount = amount - (itemwiseDiscount);
                        }
                    }


                    message += (" Total Amount:   " + selectedCurrency + " " + df.format(amount)) + "\n";

                    // Section totals are summed after df rounding, so the grand total matches the
                    // printed section lines.
                    grandTotalamount += Double.parseDouble(df.format(amount));
                    grandtotalTax += Double.parseDouble(df.format(amount));
                    grandtotalDiscount += Double.parseDouble(df.format(amount));

                }
            }

        }
        // Additional charges are printed for information and not included in the grand total.
        if (tableEbill.chargesApplied != null) {
            if (tableEbill.chargesApplied.size() > 0) {
                message += "\nAdditional Charges :";
                for (tmbin_charges_Details element : tableEbill.chargesApplied) {
                    if (element.getType().equals("fixed")) {
                        message += "\n " + element.getCharge_name() + " : " + selectedCurrency + " " + element.getAmount();
                    } else {
                        double amt = (element.getAmount() * tableEbill.getTotal()) / 100;
                        message += "\n " + element.getCharge_name() + " : " + selectedCurrency + " " + df.format(amt);
                    }
                }
            }
        }
        if (ebillBillno != null) {
            message += "\nBill No : " + ebillBillno + "\nPaid Amount : " + selectedCurrency + " " + ebillPaidAmt + "\nRemaining Amount : " + selectedCurrency + " " + ebillremainingAmt;
        }
        if (tableEbill.getDiscountAmount() != 0) {
            message += "\nDiscount:  " + selectedCurrency + " " + df.format(tableEbill.getDiscountAmount());
        }

        message += "\nGrand Total:  " + selectedCurrency + " " + df.format(grandTotalamount);
        return message;
    }

    /**
     * Wraps its work in a Task whose call does nothing; running it through Platform.runLater makes
     * the success handler execute on the JavaFX application thread, where it may update buttons
     * and notifications.
     */
    public void handleRequest(Object object, int flag, Object tableobj, Object note) {

        Task<Object> requestTask = new Task<Object>() {
            @Override
            protected Object call() throws Exception {
                return null;
            }
        };

        requestTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED,
                new EventHandler<Event>() {
                    @Override
                    public void handle(Event event) {

                        String tableName = null, noteValue = null;
                        ArrayList<ItemPojo> objectReceived = null;
                        // Exact class checks: subclasses are not accepted, and object, note and
                        // tableobj must all be non-null or getClass throws; the cast does not
                        // check element types.
                        if (object.getClass() == ArrayList.class) {
                            objectReceived = (ArrayList<ItemPojo>) object;
                        }
                        if (note.getClass() == String.class) {
                            noteValue = (String) note;
                        }
                        if (object.getClass() == Integer.class) {

                        }
                        if (tableobj.getClass() == String.class) {
                            tableName = (String) tableobj;
                        }


                        // Without a table name string the request is ignored.
                        if (tableName != null) {
                            Button tableReceived = null;
                            // The last button whose text equals the table name wins; none leaves
                            // tableReceived null.
                            for (Button record : tableButtons) {
                                if (record.getText().equals(tableName)) {
                                    tableReceived = record;
                                }
                            }
                            // Flags: 1 notifies and prints a KOT, 2 notifies and colours the
                            // table, 3 does both, 4 notifies and prints the bill; others do
                            // nothing.
                            switch (flag) {
                                // The braced block limits this notify2 to case 1; case 2 declares
                                // its own notify2, which case 3 reuses by assignment because
                                // switch cases share one scope.
                                case 1://KOT Notification
                                {
                                    MakeNotification notify2 = MakeNotification.getInstance();
                                    notify2.setData("TMBill", "KOT Print Requested for " + tableName, MainController.SUCCESS_IMAGE);
                                    notify2.showNotification();
                                }
                                // Printing needs both an item list and a note string; otherwise
                                // only the notification shows.
                                if (objectReceived != null && noteValue != null) {
                                    System.out.println("Call Printer Job");
                                    createPrintjob(objectReceived, tableName, noteValue);
                                }
                                break;


                                case 2://Order Placed Notification
                                    MakeNotification notify2 = MakeNotification.getInstance();
                                    notify2.setData("TMBill", "Order Placed for " + tableName, MainController.SUCCESS_IMAGE);
                                    notify2.showNotification();
                                    // Colouring is skipped when no button matches the table name.
                                    if (tableReceived != null) {
                                        tableReceived.setStyle("-fx-background-color:#EF5350");

                                    }//Red table
                                    break;

                                case 3://KOT and Order Placed Notification
                                    notify2 = MakeNotification.getInstance();
                                    notify2.setData("TMBill", "KOT Print Requested " + tableName, MainController.SUCCESS_IMAGE);
                                    notify2.showNotification();
                                    if (objectReceived != null && noteValue != null) {
                                        createPrintjob(objectReceived, tableName, noteValue);
                                    }
                                    // The same notification instance is reused, its data replaced
                                    // before the second showNotification.
                                    notify2.setData("TMBill", "Order Placed for " + tableName, MainController.SUCCESS_IMAGE);
                                    notify2.showNotification();
                                    if (tableReceived != null) {
                                        tableReceived.setStyle("-fx-background-color:#EF5350");

                                    }//Red table
                                    break;

                                case 4://Bill Req Notification
                                    MakeNotification notify3 = MakeNotification.getInstance();
                                    notify3.setData("TMBill", "Bill Print Requested " + tableName, MainController.SUCCESS_IMAGE);
                                    notify3.showNotification();
                                    System.err.println("Bill Print Requested :" + Thread.currentThread().getName());

                                    // Bill printing needs a matching table button.
                                    if (tableReceived != null) {
                                        printBillfromremote(tableReceived);
                                    }
                                    break;

                                default:
                                    break;
                            }

                        }
                    }
                });

        Platform.runLater(requestTask);

    }

    /**
     * Turns received items into Item_Details taken from menu button user data and prints them as a
     * KOT.
     */
    void createPrintjob(ArrayList<ItemPojo> objectReceived, String tableName, String note) {
        ArrayList<Item_Details> receivedItems = new ArrayList<>();
        // Match each received item to a menu button by short name and take over its quantity
        objectReceived.forEach((ItemPojo p) -> {
            // Quantities are written into the Item_Details objects attached to the buttons, so the
            // change stays on those shared objects; two buttons with the same short name both
            // match, and a repeated received item adds the same object twice with the last
            // quantity winning.
            listofButtons.stream().map((b) -> (Item_Details) b.getUserData()).filter((item) -> (item.getShort_name().equals(p.getShort_name()))).map((item) -> {
                item.setQuantity(String.valueOf(p.getQty()));
                return item;
            }).forEach((item) -> {
                receivedItems.add(item);
            });
        });
        System.err.println("Items:" + receivedItems);
        int stat;
        // Nothing is printed when no received short name matched a menu button.
        if (!receivedItems.isEmpty()) {
            // The current KOT number is parsed from the label text, which must hold an integer or
            // NumberFormatException is thrown.
            stat = printremotekot(receivedItems, Integer.parseInt(currentKot.getText()), tableName, 0.0, note);
            // Only a status of 2 from printremotekot sends the acknowledgement, and only when the
            // server option is on.
            if ((stat == 2)) {
                if (isstartserverChecked && acceptOrders != null) {
                    acceptOrders.sendAwk("7");
                }
            }
        } else {
            System.err.println("mvc.controllers.Tablemaincontroller.createPrintjob()");
        }
    }

}
