/*
 * Drives a billing screen with three tabs (indices 0, 1 and 2). Stored settings, read by
 * initSettings, set the tab captions, the KOT print check boxes, paper size and tax mode.
 * Per-category tax and discount are totalled from the current bill items into the finalBill,
 * totalWithtax, discountLabel and grandTotal labels, and tableTax and tablefinalDiscount keep the
 * last computed figures. Table buttons are found by their text on a background Task, then fired or
 * restyled on the JavaFX thread. initSettings needs the FXML controls injected and billkotNumber
 * set; fetchConnectedusers depends on a flag it reads, and the calculation methods need df and
 * records already set.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXTabPane;
import com.jfoenix.controls.JFXTextField;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import mvc.models.settings;
import mvc.models.tmbin_printer;
import org.controlsfx.control.PopOver;

import pojo.Category_Details;
import pojo.Customer_Details;
import pojo.KotItem_Details;
import pojo.settings_Details;

import util.AcceptOrders;

public class Tablemaincontroller implements Initializable {

    /**
     * Formats every money value shown in the labels. The calculation methods also parse its output
     * back with Double.parseDouble, so its pattern must yield text that method accepts.
     */
    DecimalFormat df;

    /**
     * Categories walked by both tax methods; each category's tax and discount status decide how
     * its items are totalled. Must be non-null before either method runs, or the loop throws
     * NullPointerException.
     */
    ArrayList<Category_Details> records = null;
    /**
     * Must be assigned before initSettings, which reads the temporary KOT number from it as its
     * last step.
     */
    Bill_Kot_No_Controller billkotNumber = null;

    int currentTempkot = 0;

    /**
     * Searched by exact button text in selectTable and setTablecolorbyname; a table id matches
     * only a button whose label equals it character for character.
     */
    ObservableList<Button> tableButtons = FXCollections.observableArrayList();

    /**
     * Only its first entry is ever used, as the default customer; it must be non-null when
     * selectDefaultcustomer runs.
     */
    ArrayList<Customer_Details> customerList = null;

    /**
     * Created, used once and cleared inside initSettings, so it holds nothing between calls.
     */
    mvc.models.settings settingController = null;
    ArrayList<settings_Details> settingsList = null;

    /**
     * These flags are filled in initSettings, where a setting value of "1" means true and anything
     * else false; they keep their defaults until that runs.
     */
    boolean isebillemailChecked = false;
    boolean iscatwisekotActive = false;
    boolean istakotChecked = false;
    boolean ishdkotChecked = false;
    boolean isebillsmsChecked = false;
    boolean isa4sizeChecked = false;
    boolean isa5sizeChecked = false;
    boolean isstartserverChecked = false;

    /**
     * Starts true; initSettings sets it true when setting 11 is "0" and false otherwise, after
     * comparing the old value with the new one.
     */
    boolean isExclusivetax = true;
    boolean isCheckinoutselected = true;

    boolean showmailonBill = false;
    boolean kottablepos = false;

    String selectedCurrency = null;

    AcceptOrders acceptOrders = null;

    /**
     * True only when the printer model reports status 1 for id 2.
     */
    boolean printStatus;
    int selectedSize = 0;
    int selectedWindow = 0;
    /**
     * Copied verbatim from settings 6 and 7; null until initSettings sees those ids.
     */
    public String billpdfPath, kotpdfPath;
    ArrayList<KeyCode> numKeycode;
    /**
     * printtableThread and switchtableTask are shared by selectTable and setTablecolorbyname, and
     * each call replaces both with a new pair.
     */
    Thread printtableThread;
    Task switchtableTask;
    /**
     * Both are written only by calculateTaxnDiscount: tableTax holds the unrounded category tax,
     * tablefinalDiscount the category discounts plus the bill discount.
     */
    double tablefinalDiscount = 0.0;
    double tableTax = 0.0;
    @FXML
    private TilePane itemsTile;

    @FXML
    private JFXTextField tablecustomerName;

    @FXML
    private JFXTextField tablecustomerMobile;

    @FXML
    private TableView<KotItem_Details> billTable;

    @FXML
    private Label finalBill;

    @FXML
    protected JFXButton deleteRow;

    @FXML
    private Label totalWithtax;

    @FXML
    private Label grandTotal;

    @FXML
    private Label discountLabel;

    @FXML
    private JFXTabPane tabPane;

    @FXML
    private Tab tableTab;

    @FXML
    private Tab takeawayTab;

    @FXML
    private Tab homedelTab;

    @FXML
    private JFXCheckBox printhdkotButton;

    @FXML
    private JFXCheckBox printtakotButton;

    @FXML
    private JFXButton takeawayDelete;

    @FXML
    private JFXTextField customerName;

    @FXML
    private JFXTextField customerMobile;

    @FXML
    private JFXTextField hdcustomerName;

    @FXML
    private JFXTextField hdcustomerMobile;

    @FXML
    private JFXButton homedelDelete;

    @FXML
    protected JFXTextField filterData;

    @FXML
    protected JFXTextField switchTablefield;

    @FXML
    private FontAwesomeIconView takotNotebtn;

    @FXML
    private FontAwesomeIconView hdkotNotebtn;

    JFXTextField tanoteField;
    PopOver takotnotePop;
    JFXTextField hdnoteField;
    PopOver hdkotnotePop;

    /**
     * Reads all stored settings in one pass and maps each by its numeric id onto a flag, path, tab
     * caption or control state. Ids not listed are ignored, and an id absent from the list leaves
     * its field unchanged. Must run after FXML injection, since it touches printtakotButton,
     * printhdkotButton, tabPane and the three tabs.
     */
    public void initSettings() {
        settingController = new settings();
        settingsList = settingController.Display();
        settingController = null;

        tmbin_printer printerSetting = new tmbin_printer();
        if (printerSetting.getPrintstatus(2) == 1) {
            printStatus = true;
        } else {
            printStatus = false;
        }
        printerSetting = null;

        for (settings_Details details : settingsList) {
            //E-Bill Email
            if (details.getId() == 1) {
                isebillemailChecked = (details.getValue().equals("1") ? true : false);
            }

            //Catwise KOT
            if (details.getId() == 19) {
                iscatwisekotActive = (details.getValue().equals("1") ? true : false);
            }

            //KOT-table
            if (details.getId() == 22) {
                kottablepos = (details.getValue().equals("1") ? true : false);
            }

            //KOT Print
            if (details.getId() == 13) {
                // For ids 13 and 14 a "1" checks the box and sets the matching flag, while any
                // other value only unchecks the box; the flag itself is never set back to false
                // here.
                if (details.getValue().equals("1")) {
                    printtakotButton.setSelected(true);
                    istakotChecked = true;
                } else {
                    printtakotButton.setSelected(false);
                }
            }

            if (details.getId() == 14) {
                if (details.getValue().equals("1")) {
                    printhdkotButton.setSelected(true);
                    ishdkotChecked = true;
                } else {
                    printhdkotButton.setSelected(false);
                }
            }

            if (details.getId() == 2) {
                isebillsmsChecked = (details.getValue().equals("1") ? true : false);
            }

            //Paper Size
            if (details.getId() == 3) {
                // Ids 3 and 15 are parsed as integers, so a non-numeric value throws
                // NumberFormatException and the remaining settings are not applied.
                selectedSize = Integer.parseInt(details.getValue());
            }

            if (details.getId() == 15) {
                selectedWindow = Integer.parseInt(details.getValue());
                // The stored value is used directly as a tab index, so 1 selects the second tab;
                // selection is only changed when it differs from the tab already shown.
                int current = tabPane.getSelectionModel().getSelectedIndex();
                if (current != selectedWindow) {
                    tabPane.getSelectionModel().select(selectedWindow);
                }
            }

            if (details.getId() == 4) {
                isa4sizeChecked = (details.getValue().equals("1") ? true : false);
            }

            if (details.getId() == 5) {
                isa5sizeChecked = (details.getValue().equals("1") ? true : false);
            }
            if (details.getId() == 6) {
                billpdfPath = details.getValue();
            }
            if (details.getId() == 7) {
                kotpdfPath = details.getValue();
            }

            if (details.getId() == 9) {
                isstartserverChecked = (details.getValue().equals("1") ? true : false);
            }

            if (details.getId() == 12) {
                isCheckinoutselected = (details.getValue().equals("1") ? true : false);
            }

            if (details.getId() == 10) {
                selectedCurrency = details.getValue();
            }

            if (details.getId() == 11) {
                // deSelect is called whenever the stored value flips the current mode. With
                // isExclusivetax true, a "1" triggers it and the flag then becomes false; with it
                // false, a "0" triggers it and the flag becomes true. A matching value leaves both
                // alone.
                if (isExclusivetax && details.getValue().equals("1")) {
                    deSelect();
                }
                if (!isExclusivetax && details.getValue().equals("0")) {
                    deSelect();
                }
                isExclusivetax = (details.getValue().equals("0")) ? true : false;
            }

            if (details.getId() == 21) {
                showmailonBill = (details.getValue().equals("1") ? true : false);
            }
            if (details.getId() == 16) {
                tableTab.setText(details.getValue());
            }
            if (details.getId() == 17) {
                takeawayTab.setText(details.getValue());
            }
            if (details.getId() == 18) {
                homedelTab.setText(details.getValue());
            }

        }

        // The list is dropped once read, so picking up changed settings means calling this method
        // again.
        settingsList = null;
        // Throws NullPointerException if billkotNumber has not been assigned.
        currentTempkot = billkotNumber.gettempKot_no2();

    }


    /**
     * Builds the takeaway note popover on the first call and reuses it afterwards, so text typed
     * into tanoteField survives between openings. show is skipped when the popover is already
     * open, and it is anchored to takotNotebtn.
     */
    private void showNoteWindow() {
        if (takotnotePop == null) {
            takotnotePop = new PopOver();
            takotnotePop.setTitle("Takeaway Note");
            takotnotePop.setHeaderAlwaysVisible(true);
            VBox v = new VBox();
            v.setSpacing(5);
            v.setPadding(new Insets(10, 10, 10, 10));
            tanoteField = new JFXTextField();
            tanoteField.setPromptText("Note");
            tanoteField.setLabelFloat(false);
            tanoteField.setPrefSize(150, 50);
            tanoteField.setPadding(new Insets(10, 5, 10, 5));
            tanoteField.setStyle("-fx-font-size:13px; -fx-font-weight:bold;-fx-text-fill:#00B3A0");
            // Every change in the note's length is passed, with old and new lengths cast to
            // Number, to a separate handler method.
            tanoteField.lengthProperty().addListener((observable, oldValue, newValue)
                    -> _lambda$showNoteWindow$91(observable, (Number) oldValue, (Number) newValue));
            v.getChildren().addAll(tanoteField);

            takotnotePop.setArrowLocation(PopOver.ArrowLocation.RIGHT_CENTER);
            takotnotePop.setContentNode(v);
            if (!takotnotePop.isShowing()) {
                takotnotePop.show(takotNotebtn);
            }
        } else {
            if (!takotnotePop.isShowing()) {
                takotnotePop.show(takotNotebtn);
            }
        }

    }

    public void deSelect() {

    }

    /**
     * Same build-once-then-reuse pattern as showNoteWindow, but for the delivery note, held in
     * hdnoteField and anchored at the top right of hdkotNotebtn.
     */
    private void showNoteWindowforhd() {
        if (hdkotnotePop == null) {
            hdkotnotePop = new PopOver();
            hdkotnotePop.setTitle("Delivery Note");
            hdkotnotePop.setHeaderAlwaysVisible(true);
            VBox v = new VBox();
            v.setSpacing(5);
            v.setPadding(new Insets(10, 10, 10, 10));
            hdnoteField = new JFXTextField();
            hdnoteField.setPromptText("Note");
            hdnoteField.setLabelFloat(false);
            hdnoteField.setPrefSize(150, 50);
            hdnoteField.setPadding(new Insets(10, 5, 10, 5));
            hdnoteField.setStyle("-fx-font-size:13px; -fx-font-weight:bold;-fx-text-fill:#00B3A0");
            hdnoteField.lengthProperty().addListener((observable, oldValue, newValue)
                    -> _lambda$showNoteWindowforhd$92(observable, (Number) oldValue, (Number) newValue));
            v.getChildren().addAll(hdnoteField);

            hdkotnotePop.setArrowLocation(PopOver.ArrowLocation.RIGHT_TOP);
            hdkotnotePop.setContentNode(v);
            if (!hdkotnotePop.isShowing()) {
                hdkotnotePop.show(hdkotNotebtn);
            }
        } else {
            if (!hdkotnotePop.isShowing()) {
                hdkotnotePop.show(hdkotNotebtn);
            }
        }

    }

    /**
     * Depends on isstartserverChecked, so it only connects after initSettings has read setting 9;
     * otherwise acceptOrders keeps its current value.
     */
    private void fetchConnectedusers() {
        if (isstartserverChecked) {
            acceptOrders = AcceptOrders.getConnection();
        }
    }

    /**
     * Waits 100 ms on the calling thread, then fires the first button in itemsTile and clears the
     * filter. It does this only when the filter has text and at least one item button is shown. An
     * interrupt is logged and the check still runs.
     */
    private void selectFirstItem() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException ex) {
            Logger.getLogger(Tablemaincontroller.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (!filterData.getText().isEmpty() && !itemsTile.getChildren().isEmpty()) {
            Button b = (Button) itemsTile.getChildren().get(0);
            b.fire();
            filterData.clear();
        }
    }

    /**
     * Fires the delete button belonging to the selected tab. Any other index, including -1 when
     * nothing is selected, does nothing.
     */
    public void deleteSelectedfromOutside() {
        int selected = tabPane.getSelectionModel().getSelectedIndex();
        switch (selected) {
            case 0:
                deleteRow.fire();
                break;
            case 1:
                takeawayDelete.fire();
                break;
            case 2:
                homedelDelete.fire();
                break;
        }
    }

    /**
     * Holds the keys 1 to 9 from both the main row and the numeric pad, 18 in all: the main row at
     * positions 0 to 8, the pad at 9 to 17. Zero is not included.
     */
    private void initKeycodes() {
        numKeycode = new ArrayList<>();
        numKeycode.add(KeyCode.DIGIT1);
        numKeycode.add(KeyCode.DIGIT2);
        numKeycode.add(KeyCode.DIGIT3);
        numKeycode.add(KeyCode.DIGIT4);
        numKeycode.add(KeyCode.DIGIT5);
        numKeycode.add(KeyCode.DIGIT6);
        numKeycode.add(KeyCode.DIGIT7);
        numKeycode.add(KeyCode.DIGIT8);
        numKeycode.add(KeyCode.DIGIT9);
        numKeycode.add(KeyCode.NUMPAD1);
        numKeycode.add(KeyCode.NUMPAD2);
        numKeycode.add(KeyCode.NUMPAD3);
        numKeycode.add(KeyCode.NUMPAD4);
        numKeycode.add(KeyCode.NUMPAD5);
        numKeycode.add(KeyCode.NUMPAD6);
        numKeycode.add(KeyCode.NUMPAD7);
        numKeycode.add(KeyCode.NUMPAD8);
        numKeycode.add(KeyCode.NUMPAD9);
    }

    /**
     * A null or empty id does nothing. Otherwise the button list is scanned on a daemon thread,
     * which does not keep the JVM alive. The success handler, run by JavaFX on its application
     * thread, fires the matching button and clears switchTablefield, or shows a "No Such Table."
     * notification when no label matched.
     */
    private void selectTable(String tid) {
        if (tid == null || tid.isEmpty()) {

        } else {
            switchtableTask = new Task<Button>() {
                @Override
                public Button call() {
                    for (Button record : tableButtons) {
                        if (tid.equals(record.getText())) {
                            return record;
                        }
                    }
                    return null;
                }
            };
            printtableThread = new Thread(switchtableTask);
            switchtableTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, (event) -> {
                // Reads the result through the shared field, so it gets the value of whichever
                // task that field holds when the handler runs.
                Button b = (Button) switchtableTask.getValue();
                if (b != null) {
                    b.fire();
                    switchTablefield.clear();
                } else {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Billing", "No Such Table.", MainController.ERROR_IMAGE);
                    notify2.showNotification();
                }
            });
            printtableThread.setDaemon(true);
            printtableThread.start();
        }

    }

    /**
     * Uses the same background lookup as selectTable but restyles the button instead of firing it.
     * Only color 1 changes the background; any other value leaves a found button untouched, and a
     * missing table still raises the notification.
     */
    private void setTablecolorbyname(String tid, int color) {
        if (tid == null || tid.isEmpty()) {

        } else {
            switchtableTask = new Task<Button>() {
                @Override
                public Button call() {
                    for (Button record : tableButtons) {
                        if (tid.equals(record.getText())) {
                            return record;
                        }
                    }
                    return null;
                }
            };
            printtableThread = new Thread(switchtableTask);
            switchtableTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, (event) -> {
                Button b = (Button) switchtableTask.getValue();
                if (b != null) {
                    if (color == 1) {
                        b.setStyle("-fx-background-color:#EF5350");
                    }
                } else {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Billing", "No Such Table.", MainController.ERROR_IMAGE);
                    notify2.showNotification();
                }
            });
            printtableThread.setDaemon(true);
            printtableThread.start();
        }

    }

    /**
     * Copies the first customer's name and mobile into one tab's fields. An i of 1 fills the
     * tablecustomer pair, 2 the customerName pair and 3 the hdcustomer pair; other values, or an
     * empty list, change nothing.
     */
    private void selectDefaultcustomer(int i) {
        if (!customerList.isEmpty()) {
            Customer_Details cd = customerList.get(0);
            switch (i) {
                case 1:
                    tablecustomerName.setText(cd.getName());
                    tablecustomerMobile.setText(cd.getMobile());
                    break;
                case 2:
                    customerName.setText(cd.getName());
                    customerMobile.setText(cd.getMobile());
                    break;
                case 3:
                    hdcustomerName.setText(cd.getName());
                    hdcustomerMobile.setText(cd.getMobile());
                    break;
            }
        }
    }

    /**
     * Adds category and item tax to the amount already shown in finalBill and writes the sum to
     * both totalWithtax and grandTotal. Nothing happens when both the table and the given list are
     * empty.
     */
    void calculateTaxfortable(ObservableList<KotItem_Details> currentBillitems) {
        if (billTable.getItems().isEmpty() && currentBillitems.isEmpty()) {

        } else {
            double totaltax = 0, itemwiseTax = 0, totalDiscount = 0, totalDiscountpercent = 0, itemwiseDiscount = 0, finalDiscount = 0;
            for (Category_Details cd : records) {
                boolean fetchDisconce = false;
                double amount = 0;
                // A category with tax or discount status 1 takes its tax as a rate on the summed
                // amounts of items flagged for category tax. For example, rate 5 on items of 120
                // and 80 adds 5 * 200 / 100 = 10. Its discount rate is read from the category
                // once, on the first flagged item.
                if ((cd.getTaxStatus() == 1) || (cd.getDiscountStatus() == 1)) {
                    for (KotItem_Details item : currentBillitems) {
                        if (item.getIsCattaxapplicable() == 1 && item.getCategory() == cd.getId()) {
                            amount = amount + item.getAmount();
                        }
                        //Categorywise discount percent
                        if (!fetchDisconce && item.getIsCatdiscountapplicable() == 1 && item.getCategory() == cd.getId()) {
                            totalDiscountpercent = cd.getDiscountAmt();
                            System.err.println("Discount on Cat:" + totalDiscountpercent + "%");
                            fetchDisconce = true;
                        }
                    }

                    //total tax after adding tax categorywise...
                    totaltax = totaltax + ((cd.getTaxAmount() * amount) / 100.0);
                    //total discount after adding discount
                    if (fetchDisconce) {
                        if (cd.getDiscounttype() == 1) {
                            //total discount after adding discount
                            totalDiscount = totalDiscount + totalDiscountpercent;
                        } else {
                            //total discount after adding discount
                            totalDiscount = totalDiscount + ((totalDiscountpercent * amount) / 100);
                        }
                    }

                    amount = 0;

                } else if (cd.getTaxStatus() == 0 || cd.getDiscountStatus() == 0) {
                    // Reached only when neither status is 1; here each item's own precalculated
                    // tax and discount are summed instead of applying a category rate.
                    for (KotItem_Details item : currentBillitems) {
                        if (item.getIsCattaxapplicable() == 0 && item.getCategory() == cd.getId()) {
                            if (item.getIsitemtaxapplicable() == 1 && cd.getTaxStatus() == 0) {
                                itemwiseTax = itemwiseTax + item.getCalculatedTax();
                            }
                        }
                        if (item.getCategory() == cd.getId() && item.getIsCatdiscountapplicable() == 0 && item.getIsdiscountapplicable() == 1) {
                            if (cd.getDiscountStatus() == 0) {
                                itemwiseDiscount = itemwiseDiscount + item.getCalculatedDiscount();
                                System.err.println("Discount on item:" + itemwiseDiscount);
                            }
                        }
                    }
                }

                finalDiscount = finalDiscount + (totalDiscount + itemwiseDiscount);
            }

            // Each tax part is rounded through df before adding. With finalBill at 200, 10 of
            // category tax and 2.5 of item tax, the labels show 212.5 in df's format. finalBill
            // must already hold text that Double.parseDouble accepts.
            double calculatedTax = (Double.parseDouble(df.format(totaltax)) + Double.parseDouble(df.format(itemwiseTax)));
            Double totalTaxamt = Double.parseDouble(finalBill.getText()) + calculatedTax;
            totalWithtax.setText(df.format(totalTaxamt));

            grandTotal.setText(df.format(totalTaxamt));

        }
    }

    /**
     * Recomputes the whole bill for the given items; a null or empty list leaves every label and
     * field unchanged. Per category it chooses between a category rate and the items' own figures,
     * then writes the subtotal, total with tax, grand total, tableTax and tablefinalDiscount.
     */
    void calculateTaxnDiscount(ObservableList<KotItem_Details> currentBillitems) {
        if (currentBillitems == null || currentBillitems.isEmpty()) {

        } else {
            double totaltax = 0, totalDiscount = 0, totalAmountforcurrent = 0;

            for (Category_Details cd : records) {
                //Discount Calculation 
                double amount = 0, baseAmount = 0, itemwiseTax = 0, itemwiseDiscount = 0.00, discountApplied = 0.00, taxApplied = 0.00;
                boolean itemExistforcat = false;
                // baseAmount sums the items' print amounts and is the figure that discounts and
                // category tax apply to. Item tax counts only when the category's tax status is 0,
                // and item discount only when its discount status is 0.
                for (KotItem_Details item : currentBillitems) {
                    if (item.getCategory() == cd.getId()) {
                        itemExistforcat = true;
                        amount = (amount + item.getAmount());
                        baseAmount = (baseAmount + item.getPrintAmount());
                        //First getting the tax values of all the items 
                        if (item.getIsitemtaxapplicable() == 1 && item.getCategory() == cd.getId() && cd.getTaxStatus() == 0) {
                            itemwiseTax = itemwiseTax + item.getCalculatedTax();
                        }
                        if (item.getIsdiscountapplicable() == 1 && item.getCategory() == cd.getId()) {
                            if (cd.getDiscountStatus() == 0) {
                                itemwiseDiscount = itemwiseDiscount + item.getCalculatedDiscount();
                            }
                        }
                    }
                }

                if (itemExistforcat == true) {
                    //If Category set 
                    if (cd.getDiscountStatus() == 1) {
                        // Discount type 1 takes the category amount as a flat sum; any other type
                        // treats it as a percentage of baseAmount. Example: rate 10 on a base of
                        // 200 gives 20.
                        if (cd.getDiscounttype() == 1) {
                            discountApplied = cd.getDiscountAmt();
                        } else {
                            discountApplied = ((cd.getDiscountAmt() * baseAmount) / 100);
                        }
                    } else if (itemwiseDiscount != 0 && cd.getDiscountStatus() == 0) {
                        discountApplied = itemwiseDiscount;
                    }

                    //Calulating Tax for the Category 
                    if (cd.getTaxStatus() == 1) {
                        // Category tax is charged on the base after discount: with base 200,
                        // discount 20 and rate 5, tax is 5 * 180 / 100 = 9. Categories with no
                        // items in the bill add nothing to any total.
                        taxApplied = ((cd.getTaxAmount() * (baseAmount - discountApplied)) / 100);
                    } else if (itemwiseTax != 0 && cd.getTaxStatus() == 0) {
                        taxApplied = itemwiseTax;
                    }

                    //total tax after adding tax categorywise... 
                    totaltax = totaltax + taxApplied;
                    //total discount after adding discount 
                    totalDiscount = totalDiscount + discountApplied;

                    totalAmountforcurrent = totalAmountforcurrent + baseAmount;
                }
            }

            System.out.println("Total Tax:" + df.format(totaltax));
            System.out.println("Total Discount:" + df.format(totalDiscount));
            finalBill.setText(df.format(totalAmountforcurrent));

            // Continuing the example, finalBill shows 200 and totalWithtax becomes 200 + 9 - 20 =
            // 189. The tax is rounded through df here, but tableTax keeps the unrounded value.
            Double totalTaxamt = Double.parseDouble(finalBill.getText()) + Double.parseDouble(df.format(totaltax));

            tableTax = totaltax;
            totalTaxamt = totalTaxamt - totalDiscount;
            totalWithtax.setText(df.format(totalTaxamt));
            double grandtotalAmt = totalTaxamt;

            // An empty discountLabel counts as 0, while non-numeric text throws
            // NumberFormatException. With 10 there, grandTotal shows 179 and tablefinalDiscount is
            // 20 + 10 = 30.
            double discountOnbill = (discountLabel.getText().isEmpty() ? 0.0 : Double.parseDouble(discountLabel.getText()));
            if (discountOnbill != 0) {
                grandtotalAmt = grandtotalAmt - discountOnbill;
            }
            tablefinalDiscount = totalDiscount + discountOnbill;
            grandTotal.setText(df.format(grandtotalAmt));

        }
    }
}
