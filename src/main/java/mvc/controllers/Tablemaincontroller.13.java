/*
 * Builds and sends SMS and e-mail bills for the table and home-delivery screens, and loads the
 * waiter, delivery-boy, hotel and bill-number data those screens use. Both send methods read
 * totals and numbers from on-screen labels and look the customer up by mobile. They wrap
 * everything in a TableEbill held in a shared field, then hand each gateway request to a
 * daemon-thread Task whose success handler shows a notification. The hotel and e-bill format from
 * fetchHotelData, selectedCurrency, the e-mail and SMS flags and the pending debit fields are
 * shared state that must be set before a send. setkotandBillnumber writes the bill number into the
 * labels that the send methods later parse.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXDialog;
import com.jfoenix.controls.JFXTextField;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;

import jfxtras.scene.control.LocalDateTimeTextField;
import mvc.models.EbillFormat;
import mvc.models.TableEbill;

import org.controlsfx.control.CheckComboBox;
import org.json.JSONException;
import pojo.Customer_Details;
import pojo.DeliveryBoy_Details;
import pojo.Ebillformat_Details;
import pojo.Hotel_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.tmbin_charges_Details;
import pojo.tmbin_employee_Details;

public class Tablemaincontroller implements Initializable {

	// create common controllers here that will be used by all methods
	Bill_Kot_No_Controller billkotNumber = null;

	// custom models
	private Hotel_Details hotel;
	/**
	 * Its header, footer, note and offer are added to SMS text unless they equal "None". It must
	 * be loaded before an SMS send, because these getters are called on it directly.
	 */
	private Ebillformat_Details ef = null;

	// global ebill variables
	boolean isebillemailChecked = false;
	boolean isebillsmsChecked = false;
	/**
	 * Only the home-delivery send sets this to false, when gateway details are missing. Nothing
	 * here sets it back to true.
	 */
	boolean issmsdetailsavailable = true;
	String selectedCurrency = null;
	/**
	 * Shared between the SMS and e-mail branches of one send. It is built at the start, then set
	 * to null once the last branch that needs it has read it.
	 */
	TableEbill tableEbill;

	// Ebill Tasks
	Task tableTask;
	Task tableTask2;
	Task homeTask;
	Task homeTask2;
	// Task table change task
	Task tableShifttask;

	// debit details added to the e-mail ebill when a bill number is set
	String ebillPaidAmt = null;
	String ebillremainingAmt = null;
	String ebillBillno = null;

	
	@FXML
	private JFXTextField tablecustomerMobile;
	@FXML
	private TableView<KotItem_Details> billTable;
	
	@FXML
	private Label currentKot;
	@FXML
	private Label currentBill;
	@FXML
	private Label finalBill;
	@FXML
	private JFXButton currentTable;
	@FXML
	private JFXCheckBox customerShowcheck;
	@FXML
	private JFXCheckBox unpaidCheck;
	@FXML
	private JFXCheckBox taunpaidCheck;
	@FXML
	private JFXCheckBox hdunpaidCheck;
	@FXML
	private Label grandTotal;
	@FXML
	private Label discountLabel;
	@FXML
	private Label takeawayBill;
	@FXML
	private JFXTextField unpaidAmount;
	@FXML
	private JFXTextField hdunpaidAmount;
	
	@FXML
	private JFXTextField taunpaidAmount;
	@FXML
	private Label tagrandTotal;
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
	private Label hddiscountLabel;
	@FXML
	private Label hdgrandTotal;
	@FXML
	private JFXButton changeTable;
	
	@FXML
	private JFXComboBox<DeliveryBoy_Details> delieveryBoy;

	@FXML
	private JFXComboBox<tmbin_employee_Details> waiterCombo;

	
	/**
	 * These are not FXML-injected, so they may be null. sendtableEbill adds check-in and check-out
	 * times only when both fields exist and both hold text.
	 */
	LocalDateTimeTextField checkinTime;
	LocalDateTimeTextField checkoutTime;
	
	/**
	 * Charges ticked for the table bill and the home-delivery bill. Each send copies the checked
	 * items into the e-bill only when at least one is checked.
	 */
	CheckComboBox<tmbin_charges_Details> charges;
	CheckComboBox<tmbin_charges_Details> hdcharges;

    /**
     * Sends the table bill by SMS, e-mail or both, depending on the two flags, using the billTable
     * rows and the labels. It returns early without sending anything when the customer lookup
     * gives null, the mobile is the default value, SMS gateway details are missing, or the free
     * quota is used up.
     */
    private void sendtableEbill() {
        if (!(billTable.getItems().isEmpty())) {
            ArrayList<KotItem_Details> list = new ArrayList<>();
            // Copies the rows so later changes to the table items don't alter the bill being sent.
            list.addAll(billTable.getItems());
            Customer_Details cust = getCustomerbymobile(tablecustomerMobile.getText());
            if(cust==null){
                return;
            }
            double discountAmt=0;
            // An empty discount label counts as zero discount. Any other text must parse as a
            // double.
            if(!discountLabel.getText().isEmpty()){
                discountAmt=Double.parseDouble(discountLabel.getText());
            }            
            // currentBill must hold an integer, and finalBill and grandTotal must hold doubles.
            // For example, a bill label of "42" gives bill 42, while "42.0" throws
            // NumberFormatException.
            tableEbill=new TableEbill(list,hotel,Integer.parseInt(currentBill.getText()),
                    1,
                    Double.parseDouble(finalBill.getText()),
                    Double.parseDouble(grandTotal.getText()),
                    0.0,0.0,0.0,discountAmt,tablecustomerMobile.getText());
            
            // setCurrency takes whatever selectedCurrency holds, including null.
            tableEbill.setTableName(currentTable.getText());
            tableEbill.setCurrency(selectedCurrency);
            
            if(checkinTime!=null && checkoutTime!=null && 
                    !checkinTime.getText().isEmpty() && !checkoutTime.getText().isEmpty()){
                    tableEbill.setCheckinTime(checkinTime.getText());
                    tableEbill.setCheckoutTime(checkoutTime.getText()); 
                }
            if(this.customerShowcheck.isSelected()){
               tableEbill.setShowcustomerSelected(true);
            }
            
            tableEbill.setCustomer(cust);
            // The checked items are copied into a new ArrayList, so ticking more charges later
            // doesn't change the bill already built.
            ObservableList<tmbin_charges_Details> checked=charges.getCheckModel().getCheckedItems();
            if(!checked.isEmpty()){
                tableEbill.setChargesApplied(new ArrayList<tmbin_charges_Details>(checked));
            }
           
            
            final String usermobile = tableEbill.getCustomerMobile();
            // A bill for this fixed mobile is refused before either message is built, with a
            // notification asking for the default customer mobile to be updated.
            if (usermobile.equals("9000000000")) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Billing", "Please Update Default Customer Mobile.",MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            
            if (isebillsmsChecked) {
                // All three gateway values must be non-null and non-empty. If any is missing,
                // nothing is sent by SMS or by e-mail.
                if (hotel.getSellerID() == null || hotel.getSellerID().isEmpty()
                        || hotel.getMerchantID() == null || hotel.getMerchantID().isEmpty()
                        || hotel.getUsername() == null || hotel.getUsername().isEmpty()) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("SMS", "Fill SMS Gateway Details.",MainController.ERROR_IMAGE);
                    notify2.showNotification();
                return;
                }
                String header = ef.getHeader();
                String footer = ef.getFooter();

                // For a gateway username matching this fixed value (ignoring case), the stored
                // message count must stay under 10. A count of 9 lets the send go on, while 10
                // stops it.
                if (hotel.getUsername().equalsIgnoreCase("TMBILL")) {
                    int msgCount = billkotNumber.getmsgCount();
                    if (msgCount >= 10) {
                        MakeNotification notify2 = MakeNotification.getInstance();
                        notify2.setData("Billing", "Free Quota is Exhausted. ",MainController.ERROR_IMAGE);
                        notify2.showNotification();
                        return;
                    }
                }

                // The message is built in this order: greeting with customer and hotel name,
                // header, note, item summary from generateEbillmsg2, offer, footer. Each optional
                // part is skipped when it equals "None".
                String message = "Hey " + cust.getName() + " , Here's your bill summary From \n"
                        + hotel.getName() + "\n";
                if (!header.equals("None")) {
                    message += header + "\n";
                }
                if (!ef.getNote().equals("None")) {
                    message += ef.getNote() + "\n";
                }
                message = generateEbillmsg2(list, message,this.tableEbill);
                if (!ef.getOffer().equals("None")) {
                    message += "\n" + ef.getOffer();
                }
                if (!footer.equals("None")) {
                    message += "\n" + footer;
                }
                // The request below joins parameters with '&', so every '&' is stripped from the
                // message first to keep it from starting a new parameter.
                message = message.replace("&", "");
                final Sendebill eb = new Sendebill();

                final String url = "username=" + hotel.getUsername()
                        + "&key=" + hotel.getMerchantID()
                        + "&hotel=" + hotel.getName()
                        + "&mobile=" + usermobile
                        + "&message=" + message
                        + "&sender=" + hotel.getSellerID();

                // Without e-mail, nothing after this needs the e-bill or the row list, so both
                // references are dropped here.
                if (!isebillemailChecked) {
                    
                    tableEbill=null;
                    list = null;
                    
                }

                // Runs on a daemon thread. It returns 0 if there is no connection or a
                // JSONException occurs, otherwise the code from Insert. It updates the message
                // count whenever the connection check passes.
                tableTask = new Task<Integer>() {
                    @Override
                    protected Integer call() {
                        int stat = 0;
                        try {
                            if (eb.getConnectionstatus()) {
                                if (isebillsmsChecked) {
                                    stat = eb.Insert(url);

                                }
                                billkotNumber.msgCount_Update();
                                return stat;
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        return stat;
                    }
                };
                // JavaFX fires this on the application thread after call returns. Only a result of
                // 200 shows the sent notification; other results stay silent.
                tableTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
                    @Override
                    public void handle(Event event) {

                        int stat = (int) tableTask.getValue();
                        if (stat == 200) {
                            MakeNotification notify2 = MakeNotification.getInstance();
                            notify2.setData("E-Bill", "SMS Ebill Sent ",MainController.SUCCESS_IMAGE);
                            notify2.showNotification();

                        }
                    }
                });
                Thread tableThread1 = new Thread(tableTask); //create a new thread
                tableThread1.setDaemon(true); // daemon so it does not keep the app from exiting
                tableThread1.start();

            }
            // Emailebill is built from the shared tableEbill, so this branch must run before
            // tableEbill is set to null below.
            if (isebillemailChecked) {
                Emailebill emailebill = new Emailebill(tableEbill, hotel, ef);
                emailebill.setList(list);
                if(ebillBillno!=null){
                    emailebill.setDebitAvailable(true);
                    emailebill.setPaidAmount(ebillPaidAmt);
                    emailebill.setRemainingAmt(ebillremainingAmt);
                }
                String htmlContent = emailebill.send();
                // '&' is stripped here for the same reason as in the SMS text, since the HTML goes
                // out as the message parameter.
                htmlContent = htmlContent.replace("&", "");

                final Sendebill eb = new Sendebill();
                String subject = hotel.getName();
                final String mailUrl = "to=" + cust.getEmail()
                        + "&message=" + htmlContent + "&subject=" + subject;

                emailebill = null;
                // Each e-mail bill is also written to MyFile.html in the working directory,
                // overwriting the previous one. A write failure is only logged, and sending goes
                // on.
                String filename = "MyFile.html";
                try {
                    FileWriter fw = new FileWriter(filename, false);
                    fw.write(htmlContent);
                    fw.close();
                } catch (IOException ioe) {
                    System.err.println("IOException: " + ioe.getMessage());
                }
                tableEbill=null;
                list = null;
                // Sends the e-mail on a daemon thread. The success handler shows the sent
                // notification whenever call finishes without throwing, whether or not the
                // connection check passed.
                tableTask2 = new Task<Void>() {
                    @Override
                    protected Void call() {

                        try {
                            if (eb.getConnectionstatus()) {
                                if (isebillemailChecked) {
                                    eb.Insertemail(mailUrl);
                                }
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        return null;
                    }
                };
                tableTask2.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
                    @Override
                    public void handle(Event event) {
                        MakeNotification notify2 = MakeNotification.getInstance();
                        notify2.setData("E-Bill", "Email Ebill Sent ",MainController.SUCCESS_IMAGE);
                        notify2.showNotification();
                    }
                });
                Thread tableThread2 = new Thread(tableTask2); //create a new thread
                tableThread2.setDaemon(true); // daemon so it does not keep the app from exiting
                tableThread2.start();

            }
            ebillBillno=null;
            ebillPaidAmt=null;
            ebillremainingAmt=null;

        } else {
            // Reached when billTable has no rows.
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Billing", "Select Customer ",MainController.ERROR_IMAGE);
            notify2.showNotification();
        }
    }
    /**
     * Home-delivery version of sendtableEbill, reading the homedeltable rows and the hd labels. It
     * does nothing when the table is empty and shows the select-customer notice when the mobile
     * field is empty. Unlike the table path, hddiscountLabel must hold a parsable number, because
     * an empty label throws. It also passes the customer name, always shows the customer and
     * writes no file.
     */
    private void sendghdEbill() {
        if (!(homedeltable.getItems().isEmpty())) {
                if (!hdcustomerMobile.getText().isEmpty()) {
                    ArrayList<Item_Details> list = new ArrayList<>();
                    list.addAll(homedeltable.getItems());
                    Customer_Details cust = getCustomerbymobile(hdcustomerMobile.getText());
                    if(cust==null){
                        return;
                    }
                    tableEbill=new TableEbill(list,hotel,Integer.parseInt(homeDelbill.getText()),
                    1,
                    Double.parseDouble(homeDelfinal.getText()),
                    Double.parseDouble(hdgrandTotal.getText()),
                    0.0,0.0,0.0,
                            Double.parseDouble(hddiscountLabel.getText()),hdcustomerMobile.getText(),hdcustomerName.getText());
                
                    // Every home-delivery bill gets this fixed table name. There are no check-in
                    // or check-out times on this path.
                    tableEbill.setTableName("Home Delivery");
                    tableEbill.setCurrency(selectedCurrency);
                    
                    ObservableList<tmbin_charges_Details> checked=hdcharges.getCheckModel().getCheckedItems();
                    if(!checked.isEmpty()){
                        tableEbill.setChargesApplied(new ArrayList<tmbin_charges_Details>(checked));
                    }
                    tableEbill.setCustomer(cust);                    
                    
                    tableEbill.setShowcustomerSelected(true);
                    final String usermobile = tableEbill.getCustomerMobile();
                    if (usermobile.equals("9000000000")) {
                        MakeNotification notify2 = MakeNotification.getInstance();
                        notify2.setData("Billing", "Please Update Default Customer Mobile.",MainController.ERROR_IMAGE);
                        notify2.showNotification();
                        return;
                    }
                    if (isebillsmsChecked) {
                        if (hotel.getSellerID() == null || hotel.getSellerID().isEmpty()
                                || hotel.getMerchantID() == null || hotel.getMerchantID().isEmpty()
                                || hotel.getUsername() == null || hotel.getUsername().isEmpty()) {
                            MakeNotification notify2 = MakeNotification.getInstance();
                            notify2.setData("SMS", "Fill SMS Gateway Details.",MainController.ERROR_IMAGE);
                            notify2.showNotification();
                            // Records the missing gateway details, then stops before any SMS or
                            // e-mail is sent.
                            issmsdetailsavailable = false;
                            return;
                        }

                        String header = ef.getHeader();
                        String footer = ef.getFooter();

                        if (hotel.getUsername().equalsIgnoreCase("TMBILL")) {
                            int msgCount = billkotNumber.getmsgCount();
                            if (msgCount >= 10) {
                                MakeNotification notify2 = MakeNotification.getInstance();
                                notify2.setData("Billing", "Free Quota is Exhausted. ",MainController.ERROR_IMAGE);
                                notify2.showNotification();
                                return;
                            }
                        }

                        String message = "Hey " + cust.getName() + " , Here's your bill summary From \n"
                                + hotel.getName() + "\n";
                        if (!header.equals("None")) {
                            message += header + "\n";
                        }
                        if (!ef.getNote().equals("None")) {
                            message += ef.getNote() + "\n";
                        }
                        // Uses generateEbillmsg rather than generateEbillmsg2, because these rows
                        // are Item_Details, not KotItem_Details.
                        message = generateEbillmsg(list, message,this.tableEbill);
                        if (!ef.getOffer().equals("None")) {
                            message += "\n" + ef.getOffer();
                        }
                        if (!footer.equals("None")) {
                            message += "\n" + footer;
                        }
                        message = message.replace("&", "");
                        final Sendebill eb = new Sendebill();
                        hotel.getName();

                        final String url = "username=" + hotel.getUsername()
                                + "&key=" + hotel.getMerchantID()
                                + "&hotel=" + hotel.getName()
                                + "&mobile=" + usermobile
                                + "&message=" + message
                                + "&sender=" + hotel.getSellerID();

                        if (!isebillemailChecked) {
                            tableEbill=null;
                            list = null;
                        }

                        // Same contract as the table SMS task: it returns 0 without a connection
                        // or on a JSONException, otherwise the code from Insert.
                        homeTask = new Task<Integer>() {
                            @Override
                            protected Integer call() {
                                int stat = 0;
                                try {
                                    if (eb.getConnectionstatus()) {
                                        if (isebillsmsChecked) {
                                            stat = eb.Insert(url);
                                        }
                                        billkotNumber.msgCount_Update();
                                    }

                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                return stat;
                            }
                        };
                        homeTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
                            @Override
                            public void handle(Event event) {

                                // The result is read through the homeTask field, so the handler
                                // sees whichever task that field holds when it runs.
                                int stat = (int) homeTask.getValue();
                                if (stat == 200) {
                                    MakeNotification notify2 = MakeNotification.getInstance();
                                    notify2.setData("EBill", "SMS Ebill Sent ",MainController.SUCCESS_IMAGE);
                                    notify2.showNotification();

                                }
                            }
                        });
                        Thread hdThread1 = new Thread(homeTask); //create a new thread
                        hdThread1.setDaemon(true); // daemon so it does not keep the app from exiting
                        hdThread1.start();

                    }
                    if (isebillemailChecked) {
                        Emailebill emailebill = new Emailebill(tableEbill, hotel, ef);
                        // setList2 and send2 are the Item_Details versions of the table e-mail
                        // calls.
                        emailebill.setList2(list);
                        if(ebillBillno!=null){
                            emailebill.setDebitAvailable(true);
                            emailebill.setPaidAmount(ebillPaidAmt);
                            emailebill.setRemainingAmt(ebillremainingAmt);
                        }
                        String htmlContent = emailebill.send2();
                        htmlContent = htmlContent.replace("&", "");

                        final Sendebill eb = new Sendebill();
                        String subject = hotel.getName();
                        final String mailUrl = "to=" + cust.getEmail()
                                + "&message=" + htmlContent + "&subject=" + subject;

                        emailebill = null;
                        tableEbill=null;
                        list = null;
                        // Unlike the table e-mail task, this one also updates the message count
                        // after a connected e-mail send.
                        homeTask2 = new Task<Void>() {
                            @Override
                            protected Void call() {

                                try {
                                    if (eb.getConnectionstatus()) {
                                        if (isebillemailChecked) {
                                            eb.Insertemail(mailUrl);
                                        }
                                        billkotNumber.msgCount_Update();
                                    }
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                return null;
                            }
                        };
                        homeTask2.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
                            @Override
                            public void handle(Event event) {
                                MakeNotification notify2 = MakeNotification.getInstance();
                                notify2.setData("E-Bill", "Email Ebill Sent ",MainController.SUCCESS_IMAGE);
                                notify2.showNotification();
                            }
                        });
                        Thread hdThread2 = new Thread(homeTask2); //create a new thread
                        hdThread2.setDaemon(true); // daemon so it does not keep the app from exiting
                        hdThread2.start();

                    }
                    ebillBillno=null;
                    ebillPaidAmt=null;
                    ebillremainingAmt=null;
                } else {
                    // Reached when the home-delivery mobile field is empty. An empty homedeltable
                    // skips the whole method without any notice.
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Billing", "Select Customer ",MainController.ERROR_IMAGE);
                    notify2.showNotification();
                }
            
       }
    } 
    /**
     * Loads active delivery boys into the delieveryBoy combo and selects the first. A null or
     * empty result leaves the combo's current items and selection as they were.
     */
    protected void fetchBoysdata(){
        DeliveryBoy_Controller boysController=new DeliveryBoy_Controller();
        ArrayList<DeliveryBoy_Details> listofboys=boysController.activeDeliveryBoy_Display();
        boysController=null;
        if(listofboys!=null){
            if(!listofboys.isEmpty()){
                ObservableList<DeliveryBoy_Details> boys=FXCollections.observableArrayList();
                boys.clear();
                boys.addAll(listofboys);
                delieveryBoy.setItems(boys);
                delieveryBoy.getSelectionModel().select(0);
                listofboys=null;
                boys=null;
            }
        }
    }
    
    /**
     * Task.run executes call on the calling thread, not a background one. So changeTablemethod and
     * the re-enabling of changeTable both finish before this method returns.
     */
    private void chageTabletask(JFXTextField txtDepartment,JFXDialog dialog){
    tableShifttask=new Task<Void>() {
            @Override
            protected Void call() {
                changeTablemethod(txtDepartment,dialog);
                changeTable.setDisable(false);
                return null;
            }
        };
        
       tableShifttask.run(); // runs on the calling thread
    
    }
    
    
    /**
     * Reloads hotel details and the e-bill format. Both send methods use these fields directly, so
     * this must run before any SMS or e-mail send.
     */
    protected void fetchHotelData(){
        hotel=null;
        Hotel_Controller hotelController=new Hotel_Controller();
        
        hotel=hotelController.Displayall();
        EbillFormat efController=new EbillFormat();
        ef=efController.Display();
        efController=null;
        hotelController=null; 
    }
     /**
      * Asks billkotNumber to set the bill number first, then reads it, so the labels show the
      * updated value. The same number goes to the table, takeaway and home-delivery labels, which
      * the send methods later parse as integers.
      */
     protected void setkotandBillnumber(){
         billkotNumber.setBillnumber();
        int updatedBill=billkotNumber.Bill_no();
        int kotNumber=billkotNumber.getKot_no();
        currentKot.setText(""+kotNumber);
        currentBill.setText(""+updatedBill);
        takeawayBill.setText(""+updatedBill);
        homeDelbill.setText(""+updatedBill);        
    }

    /**
     * Copies the grand total into the unpaid field on every call, so an edited amount is reset
     * whenever this runs. The field is visible only while the box is ticked.
     */
    private void paidCheckmethod() {
        unpaidAmount.setText(grandTotal.getText());
        if (unpaidCheck.isSelected()) {
            unpaidAmount.setVisible(true);
        } else {
            unpaidAmount.setVisible(false);
        }
    }
    /**
     * Takeaway version of paidCheckmethod, using the takeaway total and unpaid field.
     */
    private void tapaidCheckmethod() {
        taunpaidAmount.setText(tagrandTotal.getText());
        if (taunpaidCheck.isSelected()) {
            taunpaidAmount.setVisible(true);
        } else {
            taunpaidAmount.setVisible(false);
        }
    }
    /**
     * Home-delivery version of paidCheckmethod, using hdgrandTotal and hdunpaidAmount.
     */
    private void hdpaidCheckmethod() {
        hdunpaidAmount.setText(hdgrandTotal.getText());
        if (hdunpaidCheck.isSelected()) {
            hdunpaidAmount.setVisible(true);
        } else {
            hdunpaidAmount.setVisible(false);
        }
    }
    /**
     * Fills waiterCombo with employees whose status is 0 and selects the first. Unlike
     * fetchBoysdata, there is no null check, so the employee lookup must return a list.
     */
    public void fetchempData() {
        tmbin_employee_Controller empController = new tmbin_employee_Controller();
        ArrayList<tmbin_employee_Details> listofemps = empController.tmbin_employee_Display();
        empController = null;

        tmbin_employee_Details e;

        ObservableList<tmbin_employee_Details> emps = FXCollections.observableArrayList();
        final int size = listofemps.size();
        for (int x = 0; x < size; x++) {
            e = listofemps.get(x);
            if (e.getStatus() == 0) {
                emps.add(e);
            }
        }
        listofemps = null;
        // Replaces the combo's items even when no employee has status 0, which leaves it empty.
        waiterCombo.setItems(emps);
        emps = null;

        waiterCombo.getSelectionModel().select(0);
    }
    
}
