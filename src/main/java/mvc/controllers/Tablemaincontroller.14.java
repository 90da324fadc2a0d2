/*
 * Turns keyboard entries on a three-tab billing screen into item, delete and customer actions,
 * where tab 0 holds KOT items, tab 1 takeaway and tab 2 home delivery. Item codes typed into
 * filterDatabyid are matched on a worker thread against the buttons in listofButtons, and the
 * matched button is then fired on the FX thread as if clicked. Typed row numbers select a row and
 * fire that tab's delete button. getCustomerlist loads customers in the background and then binds
 * mobile and name autocompletion, whose selections fill the other field and set
 * MainController.customer. Popovers built on first use toggle the check-in/check-out fields and
 * the per-tab charge pickers, which fetchallchargesData fills.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTabPane;
import com.jfoenix.controls.JFXTextField;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;
import java.io.IOException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.prefs.Preferences;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.image.Image;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

import jfxtras.scene.control.LocalDateTimeTextField;
import mvc.models.tmbin_charges;

import org.controlsfx.control.CheckComboBox;
import org.controlsfx.control.PopOver;
import org.controlsfx.control.textfield.AutoCompletionBinding;
import org.controlsfx.control.textfield.TextFields;
import pojo.Customer_Details;
import pojo.Item_Details;
import pojo.tmbin_charges_Details;
import pojo.tmbin_printer_Details;

public class Tablemaincontroller implements Initializable {

    /**
     * Item buttons searched by insertOrder: a button's id is the code the user types, and its user
     * data is the Item_Details whose quantity is set before the button is fired.
     */
    ObservableList<Button> listofButtons = FXCollections.observableArrayList();
    Customer_Controller customerController = null;
    /**
     * Customers from the last completed load; the success handler in getCustomerlist replaces this
     * reference with the newly returned list rather than refilling the cleared one.
     */
    ArrayList<Customer_Details> customerList = null;
    /**
     * Mobile numbers and names offered as autocompletion suggestions, in the same order as
     * customerList; they are filled only when getCustomerlist runs with setCustomerdata true.
     */
    ArrayList<String> customermobileList = null;
    ArrayList<String> customernameList = null;
    tmbin_charges chargeController = null;
    tmbin_printer_Controller printerController = null;
    ArrayList<tmbin_printer_Details> currentPrinters = null;
    /**
     * Printer whose id is 2, set by fetchPrinterdetails; it keeps its previous value when no
     * printer with that id is found.
     */
    tmbin_printer_Details billPrinter = null;
    Task customerTask;
    @FXML
    private JFXTextField tablecustomerName;
    @FXML
    private JFXTextField tablecustomerMobile;
    private TableView<Item_Details> kotTable = null;
    @FXML
    private TableView<Item_Details> takeawayTable;
    @FXML
    protected JFXButton deleteRow;
    @FXML
    private JFXTabPane tabPane;
    @FXML
    private JFXButton takeawayDelete;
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
    private JFXButton homedelDelete;
    @FXML
    protected JFXTextField filterDatabyid;
    @FXML
    protected JFXTextField multitaskButton;
    @FXML
    private FontAwesomeIconView showCharges;
    @FXML
    private FontAwesomeIconView showtaCharges;
    @FXML
    private FontAwesomeIconView showhdCharges;
    @FXML
    private FontAwesomeIconView showCheckinout;
    /**
     * Holds the popover with the tab-0 charges picker, built and toggled by showChargesPop.
     */
    PopOver checkinoutPop = null;
    /**
     * Created on the first call to showCheckinoutWindow, so both stay null until that popover has
     * been opened once.
     */
    LocalDateTimeTextField checkinTime;
    LocalDateTimeTextField checkoutTime;
    /**
     * Charge pickers for tabs 0, 1 and 2; each must be assigned before fetchallchargesData runs or
     * before its popover first opens, because both use it directly.
     */
    CheckComboBox<tmbin_charges_Details> charges;
    /**
     * Holds the check-in/check-out popover built and toggled by showCheckinoutWindow.
     */
    PopOver chargestablePop = null;
    CheckComboBox<tmbin_charges_Details> tacharges;
    PopOver chargestaPop = null;
    CheckComboBox<tmbin_charges_Details> hdcharges;
    PopOver chargeshdPop = null;

    /**
     * Function is to delete the selected items from table according to tabs
     */
    private void deleteSelected() {
        // An empty field means there is nothing to delete; returning here also leaves the field
        // uncleared.
        if (multitaskButton.getText().isEmpty()) {
            return;
        }
        // The tab index picks the table: 0 is KOT, 1 takeaway, 2 home delivery.
        int selected = tabPane.getSelectionModel().getSelectedIndex();
        int s = 0;
        // The text is a 1-based row number and must be digits only; non-numeric text makes
        // parseInt throw before the field is cleared at the end.
        s = Integer.parseInt(multitaskButton.getText());
        if (selected == 0) {
            // A row exists when the size is at least s; for example s = 3 with 5 rows selects
            // index 2 and fires deleteRow, whose handler then acts on that selected row.
            if (kotTable != null && !kotTable.getItems().isEmpty() && kotTable.getItems().size() >= s) {
                kotTable.getSelectionModel().select(s - 1);
                deleteRow.fire();
            } else {
                // Tells apart the two failure cases: an empty table, or a number larger than the
                // row count, such as 7 with 5 rows.
                if (kotTable.getItems().isEmpty()) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Billing", "No Items in KOT.", MainController.ERROR_IMAGE);
                    notify2.showNotification();
                } else if (kotTable.getItems().size() < s) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Billing", "Please Enter Valid Number.", MainController.ERROR_IMAGE);
                    notify2.showNotification();
                }
            }
        }
        // Same steps for the takeaway table, fired through takeawayDelete; the invalid-number
        // message keeps the "Billing" title.
        if (selected == 1) {
            if (takeawayTable != null && !takeawayTable.getItems().isEmpty() && takeawayTable.getItems().size() >= s) {
                takeawayTable.getSelectionModel().select(s - 1);
                takeawayDelete.fire();
            } else {
                if (takeawayTable.getItems().isEmpty()) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Takeaway", "No Items in Takeaway.", MainController.ERROR_IMAGE);
                    notify2.showNotification();
                } else if (takeawayTable.getItems().size() < s) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Billing", "Please Enter Valid Number.", MainController.ERROR_IMAGE);
                    notify2.showNotification();
                }
            }
        }
        // Same steps for the home delivery table, fired through homedelDelete.
        if (selected == 2) {
            if (homedeltable != null && !homedeltable.getItems().isEmpty() && homedeltable.getItems().size() >= s) {
                homedeltable.getSelectionModel().select(s - 1);
                homedelDelete.fire();
            } else {
                if (homedeltable.getItems().isEmpty()) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Home Delivery", "No Items in Home Delivery.", MainController.ERROR_IMAGE);
                    notify2.showNotification();
                } else if (homedeltable.getItems().size() < s) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Billing", "Please Enter Valid Number.", MainController.ERROR_IMAGE);
                    notify2.showNotification();
                }
            }
        }
        // Cleared after every numeric entry, valid or not, so the next row number starts from an
        // empty field.
        multitaskButton.clear();
    }

    /**
     * Function is to delete the selected items from table according to tabs
     */
    private void deleteSelected2() {
        // Unlike deleteSelected, no row is selected here, so the tab's delete button acts on
        // whatever row the table already has selected; only emptiness is checked.
        int selected = tabPane.getSelectionModel().getSelectedIndex();
        int s = 0;
        if (selected == 0) {
            if (kotTable != null && !kotTable.getItems().isEmpty()) {
                deleteRow.fire();
            } else {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Billing", "No Items on KOT.", MainController.ERROR_IMAGE);
                notify2.showNotification();
            }
        }
        if (selected == 1) {
            if (takeawayTable != null && !takeawayTable.getItems().isEmpty()) {
                takeawayDelete.fire();
            } else {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Takeaway", "No Items on KOT.", MainController.ERROR_IMAGE);
                notify2.showNotification();
            }
        }
        if (selected == 2) {
            if (homedeltable != null && !homedeltable.getItems().isEmpty()) {
                homedelDelete.fire();
            } else {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Home Delivery", "No Items on KOT.", MainController.ERROR_IMAGE);
                notify2.showNotification();
            }
        }
    }

    Task insertitemTask;
    Thread insertitemThread;

    /**
     * Function is to add Item to UI Item table
     *
     * @param id is unique id of the item to add
     */
    private void insertOrder(String id) {
        boolean checkItemife = false;
        // The parameter only gates the lookup; the task reads the code again from filterDatabyid,
        // so the field text, not id, decides which item is added.
        if (id == null || id.isEmpty()) {
            return;
        }
        insertitemTask = new Task<Button>() {
            @Override
            public Button call() {
                String id = filterDatabyid.getText();
                // Input is "code" or "code qty" split on single spaces. For "12 3" the code is 12
                // and qty is 3; for "12" qty stays 1. Any other part count, such as "12  3" with
                // two spaces, leaves id as the full untrimmed text.
                String[] val = id.trim().split(" ");
                int qty = 1;
                boolean isWithqty = false;
                if (val.length == 2) {
                    id = val[0];
                    isWithqty = true;
                    try {
                        qty = Integer.parseInt(val[1]);
                        // Quantities outside 1 to 999 fall back to 1, so "12 0" and "12 1000" both
                        // add one unit, while "12 x" returns null and ends as "No Such Item".
                        if (qty <= 0 || qty > 999) {
                            qty = 1;
                        }
                    } catch (NumberFormatException e) {
                        return null;
                    }
                } else if (val.length == 1) {
                    id = val[0];
                    isWithqty = false;
                }
                // The first button whose id equals the code wins; its quantity is written into the
                // Item_Details before returning, so the button's handler sees it when the button
                // is fired.
                for (Button record : listofButtons) {
                    if (id.equals(record.getId())) {
                        Item_Details itemData = (Item_Details) record.getUserData();
                        if (isWithqty) {
                            itemData.setQuantity(String.valueOf(qty));
                            record.setUserData(itemData);
                        } else {
                            itemData.setQuantity("1");
                            record.setUserData(itemData);
                        }
                        return record;
                    }
                }
                return null;
            }
        };
        insertitemThread = new Thread(insertitemTask);
        // Runs on the FX application thread once call() has returned, so firing the button and
        // changing the text field happen on that thread.
        insertitemTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
            @Override
            public void handle(Event event) {
                Button b = (Button) insertitemTask.getValue();
                // A null value covers both an unknown code and an unparsable quantity, so both
                // show "No Such Item".
                if (b != null) {
                    b.fire();
                    Item_Details itemData = (Item_Details) b.getUserData();
                    // The quantity goes back to "1" after the fire, so the typed quantity applies
                    // only to this addition and the stored value is the default again.
                    itemData.setQuantity("1");
                    b.setUserData(itemData);
                    // The field is cleared only on success, so an unmatched code stays visible for
                    // correction.
                    filterDatabyid.clear();
                } else {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Billing", "No Such Item.", MainController.ERROR_IMAGE);
                    notify2.showNotification();
                }
            }
        });
        // A daemon thread, so a pending lookup does not keep the JVM running at exit.
        insertitemThread.setDaemon(true);
        insertitemThread.start();
    }

    /**
     * Function is to show Bill History.
     */
    private void showbillHistory() {
        Parent loader = null;
        try {
            // Loads the view afresh on every call, so each opening is a new modal stage; show()
            // returns at once instead of waiting for the window to close.
            loader = FXMLLoader.<Parent>load(this.getClass().getResource("/mvc/view/Billhistory.fxml"));
            Scene scene = new Scene(loader);
            Stage billStage = new Stage();
            billStage.initModality(Modality.APPLICATION_MODAL);
            billStage.setScene(scene);
            billStage.setResizable(false);
            billStage.getIcons().add(new Image(this.getClass().getResourceAsStream("/application/images/customer.png")));
            billStage.setTitle("Bill History");
            billStage.show();
        } catch (IOException e) {
            // An IOException while loading the FXML is rethrown unchecked, with the method name in
            // the message.
            throw new RuntimeException("Model:Tablemaincontroller Method:showbillHistory Error: while showing window " + e.toString());
        }
    }

    /**
     * Function is to show ActiveUsers windows.
     */
    private void showActiveuser() {
        Parent loader = null;
        try {
            // Same pattern as showbillHistory, using the active users view and title.
            loader = FXMLLoader.<Parent>load(this.getClass().getResource("/mvc/view/ActiveUsers.fxml"));
            Scene scene = new Scene(loader);
            Stage billStage = new Stage();
            billStage.initModality(Modality.APPLICATION_MODAL);
            billStage.setScene(scene);
            billStage.setResizable(false);
            billStage.getIcons().add(new Image(this.getClass().getResourceAsStream("/application/images/customer.png")));
            billStage.setTitle("Active Users");
            billStage.show();
        } catch (IOException e) {
            throw new RuntimeException("Model:Tablemaincontroller Method:showActiveuser Error: while showing window " + e.toString());
        }
    }

    /**
     * Function is to get the number of days left until the stored end date,
     * or 1 when no end date is stored.
     */
    private int checkSoftwarestatus() {
        Preferences userpre = Preferences.userRoot();
        // Reads the end date stored under the user-root preference key "currentdate"; it must be
        // ISO yyyy-MM-dd text or LocalDate.parse throws.
        String enddate = userpre.get("currentdate", null);
        LocalDate today = LocalDate.now();
        if (enddate != null) {
            // Counts whole days from today to the end date: a date three days ahead gives 3, today
            // gives 0 and a past date gives a negative count.
            int daysleft = (int) today.until(LocalDate.parse(enddate), ChronoUnit.DAYS);
            return daysleft;
        }

        // With nothing stored the result is 1, the same as an end date one day ahead.
        return 1;
    }

    Thread customerThread;

    /**
     * Function is to get Customer list and save in list.
     *
     * @param setCustomerdata whether to fill the name and mobile lists and set
     * the default customer on the table and takeaway tabs.
     */
    public void getCustomerlist(boolean setCustomerdata) {
        // Clearing happens at once on the caller's thread, while new data arrives later. The three
        // lists and customerController start as null, so they must be assigned before the first
        // call.
        customermobileList.clear();
        customernameList.clear();
        customerList.clear();

        customerTask = new Task<ArrayList<Customer_Details>>() {
            @Override
            protected ArrayList<Customer_Details> call() throws Exception {
                // Runs on the daemon worker thread; the result is read only in the succeeded
                // handler.
                ArrayList<Customer_Details> list = customerController.Customer_Display();
                return list;
            }
        };
        customerTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, event -> {
            // The handler runs on the FX thread, so it can update the fields and bind
            // autocompletion directly. When setCustomerdata is false the name and mobile lists
            // stay empty after the clear above.
            customerList = (ArrayList<Customer_Details>) customerTask.getValue();

            if (setCustomerdata) {
                for (Customer_Details record : customerList) {
                    customermobileList.add(record.getMobile());
                    customernameList.add(record.getName());
                    // The customer whose id parses to 1 fills the name and mobile fields of tabs 0
                    // and 1 and gives the name fields id "1"; every id must be numeric text or
                    // parseInt throws inside the handler.
                    if (Integer.parseInt(record.getId()) == Integer.parseInt("1")) {
                        tablecustomerName.setText(record.getName());
                        tablecustomerName.setId("1");
                        tablecustomerMobile.setText(record.getMobile());
                        customerName.setText(record.getName());
                        customerName.setId("1");
                        customerMobile.setText(record.getMobile());
                    }
                }
            }
            // A mobile completion on any of the three fields calls selecthdCustomer, which reads
            // only the field of the currently selected tab.
            TextFields.bindAutoCompletion(hdcustomerMobile, customermobileList).setOnAutoCompleted(new EventHandler<AutoCompletionBinding.AutoCompletionEvent<String>>() {
                @Override
                public void handle(AutoCompletionBinding.AutoCompletionEvent<String> event) {
                    selecthdCustomer();
                }
            });
            TextFields.bindAutoCompletion(customerMobile, customermobileList).setOnAutoCompleted(new EventHandler<AutoCompletionBinding.AutoCompletionEvent<String>>() {
                @Override
                public void handle(AutoCompletionBinding.AutoCompletionEvent<String> event) {
                    selecthdCustomer();
                }
            });
            TextFields.bindAutoCompletion(tablecustomerMobile, customermobileList).setOnAutoCompleted(new EventHandler<AutoCompletionBinding.AutoCompletionEvent<String>>() {
                @Override
                public void handle(AutoCompletionBinding.AutoCompletionEvent<String> event) {
                    selecthdCustomer();
                }
            });
            // Name completions go to selecthdCustomerbyName in the same way, again resolved by the
            // selected tab.
            TextFields.bindAutoCompletion(hdcustomerName, customernameList).setOnAutoCompleted(new EventHandler<AutoCompletionBinding.AutoCompletionEvent<String>>() {
                @Override
                public void handle(AutoCompletionBinding.AutoCompletionEvent<String> event) {
                    selecthdCustomerbyName();
                }
            });
            TextFields.bindAutoCompletion(customerName, customernameList).setOnAutoCompleted(new EventHandler<AutoCompletionBinding.AutoCompletionEvent<String>>() {
                @Override
                public void handle(AutoCompletionBinding.AutoCompletionEvent<String> event) {
                    selecthdCustomerbyName();
                }
            });
            TextFields.bindAutoCompletion(tablecustomerName, customernameList).setOnAutoCompleted(new EventHandler<AutoCompletionBinding.AutoCompletionEvent<String>>() {
                @Override
                public void handle(AutoCompletionBinding.AutoCompletionEvent<String> event) {
                    selecthdCustomerbyName();
                }
            });
        });
        // A daemon thread, so loading customers does not hold up application exit.
        customerThread = new Thread(customerTask);
        customerThread.setDaemon(true);
        customerThread.start();
    }

    /**
     * Function is to select customer details on the basis of mobile number and
     * set to bill object.
     */
    private void selecthdCustomer() {
        // With no customers loaded, nothing is matched and MainController.customer keeps its
        // value.
        if (customerList.isEmpty()) {
            return;
        }
        // Only the selected tab's mobile field is compared. map sets MainController.customer for
        // each exact match and forEach copies that match's name, so with duplicate mobiles the
        // last match wins; with no match both keep their previous values.
        if (tabPane.getSelectionModel().isSelected(2)) {
            customerList.stream().filter(record -> hdcustomerMobile.getText().equals(record.getMobile())).map(record -> {
                MainController.customer = record;
                return record;
            }).forEach(record -> hdcustomerName.setText(record.getName()));
        }
        // Same matching for the takeaway tab, using customerMobile and customerName.
        if (tabPane.getSelectionModel().isSelected(1)) {
            customerList.stream().filter(record -> customerMobile.getText().equals(record.getMobile())).map(record -> {
                MainController.customer = record;
                return record;
            }).forEach(record -> customerName.setText(record.getName()));
        }
        // Same matching for tab 0, using tablecustomerMobile and tablecustomerName.
        if (tabPane.getSelectionModel().isSelected(0)) {
            customerList.stream().filter(record -> tablecustomerMobile.getText().equals(record.getMobile())).map(record -> {
                MainController.customer = record;
                return record;
            }).forEach(record -> tablecustomerName.setText(record.getName()));
        }
    }

    /**
     * Function is to select customer details on the basis of customer name and
     * set to bill object.
     */
    private void selecthdCustomerbyName() {
        if (customerList.isEmpty()) {
            return;
        }
        // Mirror of selecthdCustomer that matches on the exact name and fills the mobile field;
        // customers who share a name resolve to the last one in the list.
        if (tabPane.getSelectionModel().isSelected(2)) {
            customerList.stream().filter(record -> hdcustomerName.getText().equals(record.getName())).map(record -> {
                MainController.customer = record;
                return record;
            }).forEach(record -> hdcustomerMobile.setText(record.getMobile()));
        }
        if (tabPane.getSelectionModel().isSelected(1)) {
            customerList.stream().filter(record -> customerName.getText().equals(record.getName())).map(record -> {
                MainController.customer = record;
                return record;
            }).forEach(record -> customerMobile.setText(record.getMobile()));
        }
        if (tabPane.getSelectionModel().isSelected(0)) {
            customerList.stream().filter(record -> tablecustomerName.getText().equals(record.getName())).map(record -> {
                MainController.customer = record;
                return record;
            }).forEach(record -> tablecustomerMobile.setText(record.getMobile()));
        }
    }

    /**
     * Function is to select customer and return customer details.
     *
     * @return the customer matching the home delivery mobile and name, or null
     */
    private Customer_Details selecthdCustomerbymobile() {
        Customer_Details c = null;
        if (customerList.isEmpty()) {
            return c;
        }
        // Both the home delivery mobile and name must match exactly; the first such customer is
        // returned, and null is returned when none matches or the list is empty.
        for (Customer_Details record : customerList) {
            if (hdcustomerMobile.getText().equals(record.getMobile()) && hdcustomerName.getText().equals(record.getName())) {
                return record;
            }
        }
        return c;
    }

    /**
     * Function is to select customer and return customer details.
     *
     * @return the first customer with the given mobile number, or null
     */
    public Customer_Details getCustomerbymobile(String mobile) {
        Customer_Details c = null;
        // Returns the first customer with an exactly equal mobile, or null. mobile must be
        // non-null and customerList assigned, or a NullPointerException is thrown.
        for (Customer_Details record : customerList) {
            if (mobile.equals(record.getMobile())) {
                c = record;
                return c;
            }
        }
        return c;
    }

    /**
     * Function is to show checkin checkout pop over
     */
    private void showCheckinoutWindow() {
        // The popover and its two date-time fields are built once on first use and then kept;
        // later calls only toggle visibility.
        if (chargestablePop == null) {
            chargestablePop = new PopOver();
            chargestablePop.setTitle("Check In Check Out");
            chargestablePop.setHeaderAlwaysVisible(true);
            checkinTime = new LocalDateTimeTextField();
            checkoutTime = new LocalDateTimeTextField();
            checkinTime.setPromptText("Check In");
            checkoutTime.setPromptText("Check Out");
            VBox v = new VBox();
            v.setSpacing(5);
            v.setPadding(new Insets(10, 10, 10, 10));
            v.getChildren().addAll(checkinTime, checkoutTime);
            chargestablePop.setArrowLocation(PopOver.ArrowLocation.RIGHT_CENTER);
            chargestablePop.setContentNode(v);
            // A newly built popover is never showing, so the first call always shows it next to
            // the showCheckinout icon.
            if (!chargestablePop.isShowing()) {
                chargestablePop.show(showCheckinout);
            } else {
                chargestablePop.hide();
            }
        } else {
            // Toggle on later calls: a showing popover is hidden and a hidden one is shown.
            if (!chargestablePop.isShowing()) {
                chargestablePop.show(showCheckinout);
            } else {
                chargestablePop.hide();
            }
        }
    }

    /**
     * Function is to show charges pop over
     */
    private void showChargesPop() {
        // Same build-once-then-toggle pattern; the tab-0 charges picker sits in checkinoutPop,
        // anchored to the showCharges icon.
        if (checkinoutPop == null) {
            checkinoutPop = new PopOver();
            checkinoutPop.setTitle("Additional Charge");
            checkinoutPop.setHeaderAlwaysVisible(true);
            VBox v = new VBox();
            v.setSpacing(5);
            v.setPadding(new Insets(10, 10, 10, 10));
            // A JavaFX node can have only one parent, which is why each tab has its own picker and
            // popover instead of sharing one.
            v.getChildren().add(charges);
            checkinoutPop.setArrowLocation(PopOver.ArrowLocation.RIGHT_CENTER);
            checkinoutPop.setContentNode(v);
            if (!checkinoutPop.isShowing()) {
                checkinoutPop.show(showCharges);
            } else {
                checkinoutPop.hide();
            }
        } else {
            if (!checkinoutPop.isShowing()) {
                checkinoutPop.show(showCharges);
            } else {
                checkinoutPop.hide();
            }
        }
    }

    /**
     * Function is to show takeaway charges pop over.
     */
    private void showtaChargesPop() {
        // Takeaway variant: tacharges in chargestaPop, anchored to showtaCharges.
        if (chargestaPop == null) {
            chargestaPop = new PopOver();
            chargestaPop.setTitle("Additional Charge");
            chargestaPop.setHeaderAlwaysVisible(true);
            VBox v = new VBox();
            v.setSpacing(5);
            v.setPadding(new Insets(10, 10, 10, 10));
            v.getChildren().add(tacharges);
            chargestaPop.setArrowLocation(PopOver.ArrowLocation.RIGHT_CENTER);
            chargestaPop.setContentNode(v);
            if (!chargestaPop.isShowing()) {
                chargestaPop.show(showtaCharges);
            } else {
                chargestaPop.hide();
            }
        } else {
            if (!chargestaPop.isShowing()) {
                chargestaPop.show(showtaCharges);
            } else {
                chargestaPop.hide();
            }
        }
    }

    /**
     * Function is to show home delivery charges pop over
     */
    private void showhdChargesPop() {
        // Home delivery variant: hdcharges in chargeshdPop, anchored to showhdCharges.
        if (chargeshdPop == null) {
            chargeshdPop = new PopOver();
            chargeshdPop.setTitle("Additional Charge");
            chargeshdPop.setHeaderAlwaysVisible(true);
            VBox v = new VBox();
            v.setSpacing(5);
            v.setPadding(new Insets(10, 10, 10, 10));
            v.getChildren().add(hdcharges);
            chargeshdPop.setArrowLocation(PopOver.ArrowLocation.RIGHT_CENTER);
            chargeshdPop.setContentNode(v);
            if (!chargeshdPop.isShowing()) {
                chargeshdPop.show(showhdCharges);
            } else {
                chargeshdPop.hide();
            }
        } else {
            if (!chargeshdPop.isShowing()) {
                chargeshdPop.show(showhdCharges);
            } else {
                chargeshdPop.hide();
            }
        }
    }

    /**
     * Function is to fetch printer details
     */
    private void fetchPrinterdetails() {
        printerController = new tmbin_printer_Controller();
        // Loads all printers on the calling thread through a controller made only for this call.
        currentPrinters = printerController.tmbin_printer_Display();
        // Keeps the printer whose id is 2. If several have that id, the last one assigned wins; if
        // none does, billPrinter is unchanged.
        currentPrinters.stream().filter(record -> record.getId() == 2).forEach(record -> billPrinter = record);
        // Only billPrinter is kept; the list and the controller references are dropped once the
        // selection is made.
        currentPrinters = null;
        printerController = null;
    }

    /**
     * Function is to fetch charges data and update combo box data
     */
    public void fetchallchargesData() {
        // chargeController must be assigned before this call; the fetch runs on the caller's
        // thread.
        ArrayList<tmbin_charges_Details> fetchedList = chargeController.Display();
        ObservableList<tmbin_charges_Details> chargesList = FXCollections.observableArrayList();
        ObservableList<tmbin_charges_Details> tachargesList = FXCollections.observableArrayList();
        ObservableList<tmbin_charges_Details> hdchargesList = FXCollections.observableArrayList();
        // Each picker gets its own list holding the same fetched charges, so the three item lists
        // can be changed separately.
        chargesList.addAll(fetchedList);
        tachargesList.addAll(fetchedList);
        hdchargesList.addAll(fetchedList);
        // Clearing before adding makes a repeated call replace the charges instead of appending
        // duplicates.
        charges.getItems().clear();
        tacharges.getItems().clear();
        hdcharges.getItems().clear();
        charges.getItems().addAll(chargesList);
        tacharges.getItems().addAll(tachargesList);
        hdcharges.getItems().addAll(hdchargesList);
        chargesList = null;
        tachargesList = null;
        hdchargesList = null;
        fetchedList = null;
    }

}
