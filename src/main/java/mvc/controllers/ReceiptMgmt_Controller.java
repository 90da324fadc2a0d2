/*
 * JavaFX controller for the receipts screen. An upper table lists bills, loaded for today, for a
 * date range, for one table, for checked tables or for all bills; a lower table shows the selected
 * bill's items, and their quantities can be edited. Selecting a bill fills the labels, then runs a
 * per-category tax and discount calculation, the bill-level discount and any checked extra
 * charges. The running amounts are kept as label text, which saving, printing, payment and e-bill
 * steps parse back. Saving writes items, totals, the customer balance and the charges, then resets
 * the labels and reloads today's bills; settings read at startup steer printing, currency, tax
 * mode and background SMS or e-mail sends.
 */
package mvc.controllers;

import Report.SalesReport;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXDatePicker;
import com.jfoenix.controls.JFXTextField;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollBar;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.WindowEvent;

import mvc.models.Category;
import mvc.models.EbillFormat;
import mvc.models.Item;
import mvc.models.TableEbill;
import mvc.models.customerbalance;
import mvc.models.settings;
import mvc.models.tmbin_bill_charges;
import mvc.models.tmbin_charges;
import mvc.models.tmbin_printer;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.controlsfx.control.CheckComboBox;
import org.controlsfx.control.PopOver;
import org.json.JSONException;

import pojo.Bill_Details;
import pojo.Category_Details;
import pojo.Customer_Details;
import pojo.Discount_Details;
import pojo.Ebillformat_Details;
import pojo.Hotel_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.Table_Details;
import pojo.customerbalance_Details;
import pojo.settings_Details;
import pojo.tmbin_charges_Details;
import pojo.tmbin_printer_Details;

/**
 * Handlers share state through fields and labels: finalBill, totalWithtax, discountLabel and
 * grandTotal hold amounts as text. Later steps parse these labels, so each recalculation must
 * write them before the next step reads them.
 */
public class ReceiptMgmt_Controller implements Initializable
{
	private final static Image ERROR_IMAGE = new Image(ReceiptMgmt_Controller.class.getResourceAsStream("/application/images/Error2.png"));
	private final static Image SUCCESS_IMAGE = new Image(Tablemaincontroller.class.getResourceAsStream("/application/images/tick.png"));
	/**
	 * Holds the print task most recently started by printBill; each print replaces it.
	 */
	Task printfortableTask;
	Thread printtableThread;
	
	tmbin_printer_Controller printerController;
	customerbalance cbController ;
	ArrayList<tmbin_printer_Details> currentPrinters;
	tmbin_printer_Details billPrinter;
	DecimalFormat df;
	/**
	 * Static, so the running row limit used by displayallBills2 is shared by every instance of
	 * this controller and grows with each call. For example, two calls with limit 2 ask for 2 and
	 * then 4 bills.
	 */
	static int currentThreshold = 0;
	double total = 0.00;
	double totalAmount = 0.00;
	double discount = 0.00;
	double grandTotalamt = 0.00;
	Customer_Details hdcustomerDetails;
	/**
	 * Payment id saved with the bill. It starts at 1 and is replaced by the selected bill's
	 * payment id and by the id the payment popover reports when it closes.
	 */
	int paymentId = 1;
	Bill_Controller billController = new Bill_Controller();
	Item_Controller itemController = new Item_Controller();
	/**
	 * Backing list of the bills table. initTable refills this same list instead of making a new
	 * one, so the table-filter listener always filters the latest loaded bills.
	 */
	ObservableList<Bill_Details> billList = FXCollections.observableArrayList();
	ObservableList<Item_Details> itemsList = FXCollections.observableArrayList();
	ArrayList<Bill_Details> list = new ArrayList<>();
	BillItem_Controller billitemController = new BillItem_Controller();
	JFXButton currentTablebutton;
    ArrayList<Customer_Details> customerList = new ArrayList<>();
    Customer_Controller customerController = new Customer_Controller();
    Item itemControl = new Item();
    ScrollBar bar;
    tmbin_charges chargeController = new tmbin_charges();
    ObservableList<tmbin_charges_Details> chargesList = FXCollections.observableArrayList();
    Task listenerTask;
    Thread listenertaskThread;
    /**
     * These three are filled when saving writes a customer balance. takeawayEbill appends them to
     * the SMS and passes them to the e-mail, then sets them back to null.
     */
    String ebillPaidAmt = null;
    String ebillremainingAmt = null;
    String ebillBillno = null;
    TableEbill tableEbill;
    String currentTablename = "";
    private Hotel_Details hotel;
    private Ebillformat_Details ef = null;
    Hotel_Controller hotelController = new Hotel_Controller();
    EbillFormat efController = new EbillFormat();
    Bill_Kot_No_Controller billkotNumber;
    /**
     * Written by calculateTaxnDiscount2 (item and category discount plus bill discount, and the
     * raw tax total) and read by putBilltabledata when it updates the bill.
     */
    double tablefinalDiscount = 0.00;
    double tableTax = 0.00;
    Task tableTask;
    Task tableTask2;
    Task takeawayTask;
    Task takeawayTask2;
    static String billpdfPath;
	static String kotpdfPath;
	/**
	 * Set from setting 11, where the value "0" makes it true. calculatePercent uses it to decide
	 * whether tax is added on top of the shown total.
	 */
	boolean isExclusivetax = false;
	@FXML
	private VBox secondPane;
	@FXML
	private TilePane tilepane;
	@FXML
	private JFXCheckBox unpaidCheck;
	@FXML
	private JFXTextField unpaidamountField;
	@FXML
	private JFXCheckBox customerShowcheck;
	@FXML
	private JFXCheckBox tableebilCheck;
    @FXML
    private TableView<Bill_Details> mainTable;
    @FXML
    private TableColumn<Bill_Details, String> billNumber;
    @FXML
    private TableColumn<Bill_Details, String> tableNumber;
    @FXML
    private TableColumn<Bill_Details, String> persons;
    @FXML
    private TableColumn<Bill_Details, String> date;
    @FXML
    private TableColumn<Bill_Details, String> amount;
    @FXML
    private TableColumn<Bill_Details, String> discountColumn;
    @FXML
    private TableColumn<Bill_Details, String> tax;
    @FXML
    private TableColumn<Bill_Details, String> orderType;
    @FXML
    private TableColumn<Bill_Details, String> customerid;
    @FXML
    private TableColumn<Bill_Details, String> boyid;
    
    @FXML
    private TableColumn<Bill_Details, String> empCol;
    @FXML
    private TableColumn<Bill_Details, String> orderFromcol;
    @FXML
    private TableColumn<Bill_Details, String> paymentFromcol;
    
    @FXML
    private TableView<Item_Details> mainTable2;
    @FXML
    private TableColumn<Item_Details, String> item;
    @FXML
    private TableColumn<Item_Details, String> qty;
    @FXML
    private TableColumn<Item_Details, String> itemamt;
    @FXML
    private TableColumn<Item_Details, String> itemPrice;
    @FXML
    private Label billLabel;
    @FXML
    private Label tableLabel;
    @FXML
    private Label additionalCharges;
    @FXML
    private Label finalBill;
    @FXML
    private Label todaysBillsLabe;
    @FXML
    private JFXButton saveBillbutton;
    @FXML
    private JFXButton printButton;
    @FXML
    private JFXButton deleteButton;
    @FXML
    private JFXButton deleteallButton;
    @FXML
    private Button printbillButton;
    @FXML
    private Button tablepaymentButton;
    @FXML
    private Label grandTotal;
    @FXML
    private JFXComboBox<Table_Details> tablesCombo;
    @FXML
    private JFXComboBox<Discount_Details> discountCombo;
    @FXML
    private Label discountLabel;
    @FXML
    private Label totalWithtax;
    @FXML
    private JFXButton allbillButton;
    @FXML
    private Button printpdfButton;
    @FXML
    private JFXDatePicker fromDate;
    @FXML
    private JFXDatePicker toDate;
    @FXML
    private JFXButton fetchBydate;
    @FXML
    private CheckComboBox<Table_Details> checkCombo;
    @FXML
    private FontAwesomeIconView showCharges;
    @FXML
    private FontAwesomeIconView tablebillpreviewBtn;
    settings settingController;
    ArrayList<settings_Details> settingsList;
    boolean isebillemailChecked = false;
    boolean isebillsmsChecked = false;
    boolean isa4sizeChecked = false;
    boolean isa5sizeChecked = false;
    
    /**
     * From setting 3. Values 0 and 1 choose between the two direct print and preview methods;
     * values 2 and 3 print the A4 or A5 form after the print task succeeds.
     */
    int selectedSize = 0;
    String selectedCurrency = null;
    /**
     * Built in code, not FXML. It sits inside the charges popover, and its checked items feed the
     * totals, saving, printing and e-bills.
     */
    CheckComboBox<tmbin_charges_Details> charges;
    tmbin_bill_charges billchargeController;

    @Override
  public void initialize(URL location, ResourceBundle resources) {
    	// Settings and printer details are read first, so the print size, currency, tax mode and
    	// e-bill flags are set before any handler can run.
    	billkotNumber = new Bill_Kot_No_Controller();
    	ef = efController.Display();
    	settingController = new settings();
    	initSettings();
    	printerController = new tmbin_printer_Controller();
    	fetchPrinterdetails();
    	cbController = new customerbalance();
    	// Formats to at most two decimals with a dot separator whatever the system locale, so
    	// label text parses back with Double.parseDouble. For example, 7.126 becomes "7.13" and
    	// 12.0 becomes "12".
    	df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    	billchargeController = new tmbin_bill_charges();
     	// When tables are checked, the shown list becomes the bills of each checked table in turn,
     	// matched by table name. The predicate is swapped for each table and the filtered view is
     	// copied each time. Unchecking all tables shows every bill again through displayallBills.
     	checkCombo.getCheckModel().getCheckedItems().addListener((ListChangeListener<Table_Details>) c -> {
    		FilteredList<Bill_Details> filteredData2 = 	new FilteredList<Bill_Details>(billList,p->true);
    		ObservableList<Bill_Details> sorted = FXCollections.observableArrayList();
    		ObservableList<Table_Details> checked = checkCombo.getCheckModel().getCheckedItems();
    		if(!checked.isEmpty())
    		{
    			for (Table_Details table_Details : checked) {
        			filteredData2.setPredicate(p->{
                        String tableName = p.getTableName();
                        System.err.println("Name:"+ p.getTableName());
                        if(table_Details.getTableName().equals(tableName))
                        {
                        	
                            return true;
                        }
                        return false;
                    });
        			sorted.addAll(filteredData2);
				}
    			SortedList<Bill_Details> sortedData = new SortedList<Bill_Details>(sorted);
    			// A new list is set on the table, so billList itself keeps the full set for the
    			// next filtering.
    			mainTable.setItems(FXCollections.observableArrayList(sortedData));
    		}
      		else
    		{
        		displayallBills();
    		}
        });
    	addTables();
    	fetchTaxandDiscount();
    	getCustomerlist();
    	// Button handlers delegate to the methods below, which read the selected bill and the
    	// labels at the moment of the click.
    	saveBillbutton.setOnAction((event)->{
    		putBilltabledata();
    	});
    	printButton.setOnAction((event)->{
    		printBill(event);
    	});
    	deleteButton.setOnAction((event)->{
    		handleDeleteItem();
    	});
    	tablepaymentButton.setOnAction((event)->{
    		showPayment(event);
    	});
    	deleteallButton.setOnAction((event)->{
     		deleteallBills();
    	});
    	allbillButton.setOnAction((event)->{
    		displayallBills();
    	});
    	printbillButton.setOnAction((event)->{
    		printData();
    	});
    	printpdfButton.setOnAction((event)->{
    		printpdfData();
    	});
    	fetchBydate.setOnAction((event)->{
    		fetchdatabyDate();
    	});
    	unpaidCheck.setOnAction((event)->{
    		paidCheckmethod();
    	});
    	// The paid-amount field stays hidden until the unpaid box is ticked.
    	unpaidamountField.setVisible(false);
    	// Selecting a bill loads its items and recomputes every total. After showFieldsdata,
    	// generateFinalbill recalculates from the loaded rows, and the grand total is then redone
    	// from the tax-inclusive label so the bill discount applies to the fresh figure. The
    	// balance lookup result is not kept here.
    	mainTable.getSelectionModel().selectedItemProperty().addListener((observable,oldValue,newValue)->{
    		if(newValue != null)
    		{
    			billLabel.setText(""+newValue.getBill_no());
    			tableLabel.setText(""+newValue.getTableName());
    			tableLabel.setId(String.valueOf(newValue.getTable_no()));
    			// Holds the order type, which takeawayEbill later sets as the e-bill's table name.
    			currentTablename = newValue.getOrder_type();
    			// The bill's customer, for the e-bill and the unpaid balance that saving writes.
    			hdcustomerDetails = getCustomerbyid(newValue.getCustomer_id());
    			showFieldsdata(newValue.getBill_no(),newValue.getTable_no());
    			generateFinalbill();
    			// totalWithtax must hold a number here. calculateTaxnDiscount2 writes it when the
    			// bill has items; otherwise it keeps its earlier text.
    			Double amount = Double.parseDouble(totalWithtax.getText());
    			generateGrandTotal(amount);
    			fetchCustomerbalance(newValue.getBill_no());
    			paymentId = newValue.getPayment_id();
    		}
   	});
    	// Picking a table replaces the bills list with that table's bills.
    	tablesCombo.valueProperty().addListener(new ChangeListener<Table_Details>()
   	     {
			@Override
			public void changed(ObservableValue ov, Table_Details t,Table_Details t1) {
				if(t1 != null)
				{
					showTabledata(t1.getTable_no());
				}
			}
        });
    	// The first discount is selected before the listener is attached, so this selection
    	// triggers no recalculation. That listener touches charges, which is only created further
    	// down.
    	discountCombo.getSelectionModel().selectFirst();
    	// A discount change recomputes the grand total and clears the checked charges. The charges
    	// must be checked again after the discount changes.
    	discountCombo.valueProperty().addListener(new ChangeListener<Discount_Details>()
      	     {
   			@Override
   			public void changed(ObservableValue ov, Discount_Details t,Discount_Details t1) {
   				Double amount = Double.parseDouble(totalWithtax.getText());
   				generateGrandTotal(amount);
   				charges.getCheckModel().clearChecks();
   			}
           });
    	initializeTable();
    	displaytodaysBills();
       // Must exist before fetchallchargesData fills it and before its listener is attached.
       charges = new CheckComboBox<tmbin_charges_Details>();
       fetchallchargesData();
       initTable2();
       // Each change first recomputes the totals from scratch, then adds the checked charges to
       // the grand total. A fixed charge adds its amount; any other charge adds a percent of the
       // item total. Example: grand total 179, item total 200, a fixed 20 and a 5 percent charge
       // give 179 + 20 + 10 = 209. Starting from a fresh total keeps charges from being added
       // twice.
       charges.getCheckModel().getCheckedItems().addListener((ListChangeListener<tmbin_charges_Details>) c -> {
    	   generateFinalbill();
    	   Double amount = Double.parseDouble(totalWithtax.getText());
			generateGrandTotal(amount);
    		ObservableList<tmbin_charges_Details> selected = charges.getCheckModel().getCheckedItems();
    		double total = 0.0;
    		if(selected != null && selected.size() > 0)
    		{
    			for (tmbin_charges_Details ch : selected) {
					if(ch.getType().equals("fixed"))
					{
						total = total + ch.getAmount();
					}
					else
					{
						double amt = ch.getAmount()*Double.parseDouble(finalBill.getText())/100;
						total = total + amt;
					}
				}
    			double grandTotaloftable = Double.parseDouble(grandTotal.getText()) + total;
    			grandTotal.setText(df.format(grandTotaloftable));
    		}
    	});
    	showCharges.setOnMouseClicked((event)->{
    		showChargesPop();
    	});
    	tablebillpreviewBtn.setOnMouseClicked((event)->{
    		printPreview();
    	});
    	
    }
    
    /**
     * Reloads the charge definitions into both chargesList and the charges selector, replacing the
     * earlier entries.
     */
    public void fetchallchargesData()
    {
    	ArrayList<tmbin_charges_Details> fetchedList = chargeController.Display();
    	chargesList.clear();
    	chargesList.addAll(fetchedList);
    	System.err.println("Charges:" + chargesList);
    	charges.getItems().clear();
    	charges.getItems().addAll(chargesList);
    }
  /**
   * One popover, reused on every click of the charges icon.
   */
  PopOver chargestablePop = new PopOver();
  /**
   * A new VBox is built on each call and the shared charges control is added to it. JavaFX moves a
   * node to its new parent, so the charges checked earlier stay checked. show is skipped while the
   * popover is already open.
   */
  private void showChargesPop()
  {
	  chargestablePop.setTitle("Additional Charge");
	  chargestablePop.setHeaderAlwaysVisible(true);
	  VBox v = new VBox();
	  v.setSpacing(5);
	  v.setPadding(new Insets(10,10,10,10));
	  v.getChildren().add(charges);
	  chargestablePop.setArrowLocation(PopOver.ArrowLocation.RIGHT_CENTER);
	  chargestablePop.setContentNode(v);
	  if(!chargestablePop.isShowing())
	  {
	  chargestablePop.show(showCharges);
	  }
  }
    
    /**
     * Loads the bills between two picked dates, both included, passing them to the bill controller
     * as yyyy-MM-dd strings from LocalDate.toString. A to-date before the from-date shows an
     * error; equal dates load a single day.
     */
    private void fetchdatabyDate()
    {
    	if(fromDate.getValue() == null || toDate.getValue() == null)
		{
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("Reports");
			alert.setHeaderText("No Date");
			alert.setContentText("Please select from/to date field .");
			alert.showAndWait();
		}
    	else
    	{
    		 LocalDate d1 = fromDate.getValue();
    		 LocalDate d2 = toDate.getValue();
    		int stat =  d2.compareTo(d1);
    		if(stat >= 0)
    		{
        		System.out.println("From:"+fromDate.getValue().toString());
        		System.out.println("to:"+toDate.getValue().toString());
        		ArrayList<Bill_Details> list2 = new ArrayList<>();
       		   if(fromDate.getValue() != null && toDate.getValue() != null)
      		   {
    			 list2 = billController.Bill_Displaybydate(fromDate.getValue().toString(),toDate.getValue().toString());
      		   }
    			 // Both pickers are cleared after a load, so the next range has to be picked
    			 // again.
    			 initTable(list2);
    			 fromDate.getEditor().clear();
    			 toDate.getEditor().clear();
    			}
    		else
    		{
    			MakeNotification notify2 = MakeNotification.getInstance();
    			notify2.setData("Receipts", "Please select valid date.", ERROR_IMAGE);
    			notify2.showNotification();
    		 }
    		
    	}
    }
    /**
     * Loads every receipt bill and shows the count. On an empty result the table keeps its
     * previous rows and only a notification appears.
     */
    public void displayallBills()
    {
      list = billController.Bill_Displayforreceipt();
      if(!list.isEmpty() && list.size() > 0)
      {
    	  initTable(list);
    	  todaysBillsLabe.setText(""+list.size());
      }else
      {
    	  MakeNotification notify2 = MakeNotification.getInstance();
    	  notify2.setData("Table", "No bills generated for this table.", SUCCESS_IMAGE);
    	  notify2.showNotification();
      }
    }
  /**
   * Clears the table first, so when there are no bills for today the table ends up empty and an
   * error notification appears.
   */
  public void displaytodaysBills()
  {
      list = billController.Bill_Displayforreceipttoday();
      mainTable.getItems().clear();
      if(!list.isEmpty() && list.size() > 0)
      {
    	  initTable(list);
    	  todaysBillsLabe.setText(""+list.size());
    	  MakeNotification notify2 = MakeNotification.getInstance();
    	  notify2.setData("Table", "Todays Bills.", SUCCESS_IMAGE);
    	  notify2.showNotification();
     }
      else
      {
    	  MakeNotification notify2 = MakeNotification.getInstance();
    	  notify2.setData("Table", "No bills generated for this table.", ERROR_IMAGE);
    	  notify2.showNotification();
      }
  }
  /**
   * Raises the shared row limit by limit and reloads that many bills. Nothing in this class lowers
   * the limit.
   */
  public void displayallBills2(int limit)
  {
	  System.err.println("Called");
      currentThreshold = currentThreshold + limit;
      list = billController.Bill_Displayforreceiptwithlimit(currentThreshold);
      if(!list.isEmpty() && list.size() > 0)
      {
    	  initTable(list);
    	  todaysBillsLabe.setText(""+list.size());
      }else
      {
    	  MakeNotification notify2 = MakeNotification.getInstance();
    	  notify2.setData("Table", "No bills generated for this table.", ERROR_IMAGE);
    	  notify2.showNotification();
      }
  }
    
  /**
   * Deletes the selected bill once the confirmation returns OK. The row at the selected index is
   * removed from the shown list, totals are recalculated from the item rows still loaded, and then
   * those item rows are cleared.
   */
  private void handleDeleteItem()
  {
		int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
	    if (selectedIndex >= 0) 
	    {
	    	Alert alert  = new Alert(Alert.AlertType.CONFIRMATION);
	    	alert.setTitle("Bill");
	    	alert.setHeaderText("Are you sure to delete?");
	    	alert.setContentText("Note : Software may misbehave.");
	    	Optional<ButtonType> action = alert.showAndWait();
	    	if(action.get() == ButtonType.OK)
	    	{
	    		Bill_Details currentBill = mainTable.getSelectionModel().getSelectedItem();
	    		billController.Bill_Delete(currentBill.getBill_no()); 
	    		mainTable.getItems().remove(selectedIndex);
	    		generateFinalbill();
	    		Double amount = Double.parseDouble(totalWithtax.getText());
				generateGrandTotal(amount);
	    		MakeNotification notify2 = MakeNotification.getInstance();
	    		notify2.setData("Bill", "Bill deleted. ", SUCCESS_IMAGE);
	    		notify2.showNotification();
	    		mainTable2.getItems().clear();
	    	}
	    }
	    else 
	    {
	    		Alert alert = new Alert(Alert.AlertType.WARNING);
	    		alert.setTitle("No Selection");
	    		alert.setHeaderText("No Item Selected");
	    		alert.setContentText("Please select a item in the table.");
	    		alert.showAndWait();
	    }
  }
  	/**
  	 * Works out the bill discount from the selected option: fixed uses the amount, percentage
  	 * takes that percent of the tax-inclusive total, and any other type gives 0. Example: 189 with
  	 * 10 percent gives 18.9 discount and a grand total of 170.1. With nothing selected, the
  	 * previous discount value is reused. The argument is returned unchanged; callers read the
  	 * labels instead.
  	 */
  	protected Double generateGrandTotal(Double totalWithtax)
  	{
		int index = discountCombo.getSelectionModel().getSelectedIndex();
		if(index >= 0)
		{
			Discount_Details discountDetail = discountCombo.getSelectionModel().getSelectedItem();
			if(discountDetail.getDiscount_type().equals("fixed"))
			{
				discount = discountDetail.getDiscount();
			}
			else if(discountDetail.getDiscount_type().equals("percentage"))
			{
				discount = discountDetail.getDiscount() * totalWithtax/100;
			}
			else
			{
				discount = 0;
			}
		}
		discountLabel.setText(df.format(discount));
	    grandTotalamt = totalWithtax - discount;
	    grandTotal.setText(df.format(grandTotalamt));
		return totalWithtax;
   }
    /**
     * Recomputes from the item rows on screen, with 0 as the second argument.
     */
    private void generateFinalbill()
    {
    	calculateTaxnDiscount2(mainTable2.getItems(),0);
    }
   /**
    * Tax is a percent of the item-total label. In exclusive mode the label shows total plus tax;
    * otherwise it shows the total alone. Example: 5 percent of 200 gives 10, shown as 210 in
    * exclusive mode. Returns the tax amount.
    */
   private Double calculatePercent(Double tex_percent)
   {
    	 System.out.println("tax Percent:"+tex_percent);
    	 Double total =  Double.parseDouble(finalBill.getText());
    	 Double percent = tex_percent * total/100;
    	 Double totalWithtaxamt = total + percent;
    	 if(isExclusivetax == true)
    	 {
    		 totalWithtax.setText(df.format(totalWithtaxamt)); 
    	 }
    	 else
    	 {
    		 totalWithtax.setText(df.format(total)); 
    	 }
    	
    	 return percent;
   }
   /**
    * Only quantity is editable. Commits go to editCell, which recomputes the totals.
    */
   public void initTable2()
   {
	   item.setCellValueFactory(new PropertyValueFactory<Item_Details,String>("item_name"));
	   qty.setCellValueFactory(new PropertyValueFactory<Item_Details,String>("quantity"));
	   itemamt.setCellValueFactory(new PropertyValueFactory<Item_Details,String>("amount"));
	   itemPrice.setCellValueFactory(new PropertyValueFactory<Item_Details,String>("price"));
	   qty.setEditable(true);
	   qty.setCellFactory(TextFieldTableCell.forTableColumn());
	   qty.setOnEditCommit(event -> 
	   {
			editCell(event); 
	   });
   }
   /**
    * Loads the bill's items and its stored extra charges, then sets the item total from
    * itemController.total after the item load. calculateTaxnDiscount2 then replaces that label
    * with the sum of the print amounts.
    */
   protected void showFieldsdata(int bill_no, int table_no)
   {
	   ArrayList<Item_Details> list = itemController.Item_Displayforbill(bill_no,table_no);
	   double additional = billchargeController.getAdditional(bill_no);
	   additionalCharges.setText(df.format(additional));
		itemsList.clear();
		itemsList.addAll(list);
		mainTable2.setItems(itemsList);
		finalBill.setText(df.format(itemController.total));
	    calculateTaxnDiscount2(itemsList,table_no);
	}
   /**
    * Saves the bill on screen: item quantities, the bill totals, the customer balance and the
    * checked charges, plus the e-bill when that box is ticked. It relies on billLabel holding the
    * bill number set by selection. The labels are reset and today's bills reloaded at the end even
    * when there were no item rows to save.
    */
   private void putBilltabledata()
   {
		if(mainTable2.getItems() != null && !mainTable2.getItems().isEmpty())
		{
			Discount_Details currentDiscount = discountCombo.getSelectionModel().getSelectedItem();
			if(currentDiscount == null)
			{
				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Bill", "Select Discount. ", MainController.ERROR_IMAGE);
				notify2.showNotification();
				return ;
			}
			ArrayList<Item_Details> itemslist = new ArrayList<>();
			itemslist.addAll(mainTable2.getItems());
			 // Each row writes its quantity to the bill items and passes the code and quantity to
			 // itemControl.Displayforraw.
			 for (Item_Details item_Details : itemslist) {
				 billitemController.BillItem_Updatequantity(Integer.parseInt(billLabel.getText()), item_Details.getCode(), Integer.parseInt(item_Details.getQuantity()));
				 itemControl.Displayforraw(item_Details.getCode(),Integer.parseInt(item_Details.getQuantity()));
				}
			   double taxAmount = 0.0;
			   taxAmount = tableTax;
				Discount_Details discountDetails = discountCombo.getSelectionModel().getSelectedItem();
				if(discountDetails != null)
				{
				     // The bill is updated with the grand-total label, the combined discount and
				     // tax from the last calculation, four zero amounts, the discount id and
				     // paymentId.
				     billController.Bill_oldUpdate(Integer.parseInt(billLabel.getText()), Double.valueOf(Double.parseDouble(grandTotal.getText())),Double.valueOf(tablefinalDiscount),Double.valueOf(0),Double.valueOf(0),Double.valueOf(0),Double.valueOf(0),Double.valueOf(taxAmount),discountDetails.getId(),paymentId);
					 customerbalance_Details cb = fetchCustomerbalance(Integer.parseInt(billLabel.getText()));
					 // A balance row is written when one already exists for this bill or when
					 // unpaid is ticked.
					 if(cb != null || unpaidCheck.isSelected())
					 {
						double creditAmount = 0;
						double debitAmount = 0;
						// Debit is what is still owed and credit is any overpayment, each floored
						// at zero. Example: a grand total of 500 with 300 paid gives debit 200 and
						// credit 0; with 600 paid, debit 0 and credit 100.
						debitAmount =  Double.parseDouble(grandTotal.getText()) - Double.parseDouble(unpaidamountField.getText());
						creditAmount = Double.parseDouble(unpaidamountField.getText()) - Double.parseDouble(grandTotal.getText());
						if(creditAmount < 0)
						{
							creditAmount = 0;
						}
						if(debitAmount < 0)
						{
							debitAmount = 0;
						}
			 		  ebillBillno = billLabel.getText();
					  ebillPaidAmt = ""+Double.parseDouble(unpaidamountField.getText());
					  ebillremainingAmt = String.valueOf(debitAmount);
					  // An existing balance row is updated. A new row is inserted only when unpaid
					  // is ticked and something is owed or overpaid, and that insert uses the
					  // customer found for the selected bill.
					  if(cb != null)
					  {
						  cbController.Updateold(cb.getId(), Double.parseDouble(unpaidamountField.getText()), debitAmount, creditAmount);  
					  }
					  else if(unpaidCheck.isSelected() && (creditAmount != 0 || debitAmount != 0))
					  {
						  cbController.Insert(Integer.parseInt(billLabel.getText()), Integer.parseInt(hdcustomerDetails.getId()), Double.parseDouble(unpaidamountField.getText()), debitAmount, creditAmount,0);
					  }
					}
					// Percentage charges are taken on the item total. When checkCharge returns 0,
					// a charge row is inserted at the rounded amount; Update then writes that same
					// amount in both cases.
					ObservableList<tmbin_charges_Details> checked = charges.getCheckModel().getCheckedItems();
					if(!checked.isEmpty())
					{
						for (tmbin_charges_Details details : checked) {
							double amt = 0.0;
							if(details.getType().equals("fixed"))
							{
								amt = details.getAmount();
							}
							else
							{
								amt = details.getAmount()*Double.parseDouble(finalBill.getText())/100;
							}
							int stat = billchargeController.checkCharge(Integer.parseInt(billLabel.getText()), details.getId());
							if(stat == 0)
							{
								billchargeController.Insert(Integer.parseInt(billLabel.getText()), details.getId(), Double.parseDouble(df.format(amt)));
							}
							billchargeController.Update(Integer.parseInt(billLabel.getText()), Double.valueOf(Double.parseDouble(df.format(amt))), details.getId());
						}
					}
					// The e-bill runs after the balance step, so its paid and remaining values are
					// already filled.
					if(tableebilCheck.isSelected())
					{
						takeawayEbill();
					}
						mainTable2.getItems().clear();
						MakeNotification notify2 = MakeNotification.getInstance();
						notify2.setData("Bill", "Bill data saved successfully for "+ tableLabel.getText(), SUCCESS_IMAGE);
						notify2.showNotification();
					 }
   			}
			// Reset so that a later save without a new selection starts from zero.
			tablefinalDiscount = 0.00;
			finalBill.setText("0.0");
			totalWithtax.setText("0.0");
			grandTotal.setText("0.0");
			discountLabel.setText("0.0");
			unpaidCheck.setSelected(false);
			displaytodaysBills();
			tableebilCheck.setSelected(false);
   }
   /**
    * Builds the same bill object as printBill but opens a preview instead of printing; nothing is
    * saved. A Delivery bill is previewed only when its customer is found in the cached list.
    */
   private void printPreview()
   {
		if(mainTable2.getItems() != null && !mainTable2.getItems().isEmpty())
		{
			Bill_Details currentBill = mainTable.getSelectionModel().getSelectedItem();
			if(currentBill == null)
			{
				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Bill", "Select Bill. ", MainController.ERROR_IMAGE);
				notify2.showNotification();
				return;
			}
			int paymentId = 1;
			paymentId = currentBill.getPayment_id();
			Discount_Details currentDiscount = discountCombo.getSelectionModel().getSelectedItem();
			if(currentDiscount == null)
			{
				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Bill", "Select Tax/Discount. ", MainController.ERROR_IMAGE);
				notify2.showNotification();
				return ;
			}
			String currentorderType = currentBill.getOrder_type();
			 // The three tax arguments are passed as zero, and the discount is the bill-level
			 // discount label.
			 KotBill kotbill = new KotBill(Integer.parseInt(billLabel.getText()),currentorderType, Double.parseDouble(finalBill.getText()),Double.parseDouble(grandTotal.getText()),0.00,0.00,0.00,Double.parseDouble(discountLabel.getText()));
			 ArrayList<Item_Details> listofItems = new ArrayList<>();
			 if(mainTable2.getItems() != null && !mainTable2.getItems().isEmpty())
			 {
				 listofItems.addAll(mainTable2.getItems());
				 	ArrayList<KotItem_Details> itemslist = new ArrayList<>();
					 for (Item_Details product : listofItems) 
					 {
 						itemslist.add(new KotItem_Details(product.getCode(),product.getItem_name(), product.getPrice(), Integer.parseInt(product.getQuantity()), product.getAmount(), product.getCategory(), product.getSub_category(), product.getIs_active(), product.getMrp(),product.getTaxType(),product.getIstaxdividable(), product.getTax(), product.getDiscount(), product.getDiscountType(),product.getBillSection(), product.getNote(),product.getIsCatdiscountapplicable(),product.getIsCattaxapplicable(),product.getIsdiscountapplicable(),product.getIsitemtaxapplicable()));
					 }
					
					kotbill.setBillDetails(itemslist);
					kotbill.setSelectedCurrency(selectedCurrency);
					// The name and mobile are read only when a customer in the cached list
					// matches the bill's customer id.
					hdcustomerDetails = getCustomerbyid(currentBill.getCustomer_id());
					kotbill.setCustomer(hdcustomerDetails);
					kotbill.setSelectedCustomer(hdcustomerDetails);
					if(hdcustomerDetails != null)
					{
						kotbill.setCustomerName(hdcustomerDetails.getName());
						kotbill.setCustMobile(hdcustomerDetails.getMobile());
					}
					// The stored balance sets the debit first. A ticked unpaid box whose amount
					// text is not "0.0" then overrides it with the grand total minus the paid
					// amount.
					double remains = 0.00;
					customerbalance_Details cb = fetchCustomerbalance(Integer.parseInt(billLabel.getText()));
					if(cb != null)
					{
						kotbill.setDebitAvail(true);
						kotbill.setDebitAmount(""+df.format(cb.getDebitAmount()));
					}
					if(unpaidCheck.isSelected() && !unpaidamountField.getText().equals("0.0"))
					{
						kotbill.setDebitAvail(true);
						remains = Double.parseDouble(grandTotal.getText()) - Double.parseDouble(unpaidamountField.getText());
						kotbill.setDebitAmount(""+df.format(remains));
					}
					ObservableList<tmbin_charges_Details> checked = charges.getCheckModel().getCheckedItems();
					if(!checked.isEmpty())
					{
						kotbill.setChargesApplied(new ArrayList<>(checked));
						System.err.println("Charges applied: " + checked);
					}
					if(currentorderType.equals("Delivery"))
					{
						System.err.println("Printing for Delivery");
						homedel_form billkot = new homedel_form(kotbill);
						billkot.setPaymentId(paymentId);
						if(cb != null)
						{
							billkot.setDebitAvail(true);
							billkot.setDebitAmount(""+df.format(cb.getDebitAmount()));
						}
						if(unpaidCheck.isSelected() && !unpaidamountField.getText().equals("0.0"))
						{
							billkot.setDebitAvail(true);
							billkot.setDebitAmount(""+remains);
						}
						if(hdcustomerDetails != null)
						{
							billkot.setEmployee(null);
							billkot.setCustomer(hdcustomerDetails);
							// A selectedSize of 1 picks the second preview layout; any other value
							// picks the first.
							if(selectedSize == 1)
							{
								billkot.printpreviewMethodforkot2();
							}
							else
							{
								billkot.printpreviewMethodforkot();
							}
						}
					}
					else
					{
						bill_form billkot = new bill_form(kotbill);
						billkot.setPaymentId(paymentId);
						if(cb != null)
						{
							billkot.setDebitAvail(true);
							billkot.setDebitAmount(""+df.format(cb.getDebitAmount()));
						}
						if(unpaidCheck.isSelected() && !unpaidamountField.getText().equals("0.0"))
						{
							billkot.setDebitAvail(true);
							billkot.setDebitAmount(""+remains);
						}
						if(customerShowcheck.isSelected())
						{
							billkot.setIsCustomerselected(true);
							kotbill.setShowCustomer(true);
						}
						System.err.println("Printing for Table/TW");
						if(selectedSize == 1)
						{
							billkot.printpreviewMethod2();
						}
						else
						{
							billkot.printpreviewMethod();
						}
					}
    		}
 		}
   }
   /**
    * Prints the selected bill and then saves it through putBilltabledata. A Delivery bill whose
    * customer is not found in the cached list is neither printed nor saved.
    */
   private void printBill(ActionEvent e)
   {
		if(mainTable2.getItems() != null && !mainTable2.getItems().isEmpty())
		{
			Bill_Details currentBill = mainTable.getSelectionModel().getSelectedItem();
			if(currentBill == null)
			{
				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Bill", "Select Bill. ", MainController.ERROR_IMAGE);
				notify2.showNotification();
				return;
			}
			Discount_Details currentDiscount = discountCombo.getSelectionModel().getSelectedItem();
			if(currentDiscount == null)
			{
				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Bill", "Select Discount. ", MainController.ERROR_IMAGE);
				notify2.showNotification();
				return ;
			}
			String orderType = currentBill.getOrder_type();
			String newOrdertype = null;
			// Only the printed order type gets the "Home " prefix; the checks below still compare
			// the original value.
			if(orderType.equals("Delivery"))
			{
				 newOrdertype = "Home " + orderType;
			}
			else
			{
				newOrdertype = orderType;
			}
			// Captured now so the success handler, which runs later, prints this bill's number.
			int billNo = Integer.parseInt(billLabel.getText());
			 KotBill kotbill = new KotBill(Integer.parseInt(billLabel.getText()),newOrdertype, Double.parseDouble(finalBill.getText()),Double.parseDouble(grandTotal.getText()),0.00,0.00,0.00,Double.parseDouble(discountLabel.getText()));
			 ArrayList<Item_Details> listofItems = new ArrayList<>();
			 kotbill.setBillpdfPath(billpdfPath);
			 kotbill.setSelectedCurrency(selectedCurrency);
			 if(mainTable2.getItems() != null && !mainTable2.getItems().isEmpty())
			 {
				 listofItems.addAll(mainTable2.getItems());
				 	ArrayList<KotItem_Details> itemslist = new ArrayList<>();
					 for (Item_Details product : listofItems) 
					 {
						itemslist.add(new KotItem_Details(product.getCode(),product.getItem_name(), product.getPrice(), Integer.parseInt(product.getQuantity()), product.getAmount(), product.getCategory(), product.getSub_category(), product.getIs_active(), product.getMrp(),product.getTaxType(),product.getIstaxdividable(), product.getTax(), product.getDiscount(), product.getDiscountType(),product.getBillSection(), product.getNote(),product.getIsCatdiscountapplicable(),product.getIsCattaxapplicable(),product.getIsdiscountapplicable(),product.getIsitemtaxapplicable()));
					 }
					 customerbalance_Details cb = fetchCustomerbalance(Integer.parseInt(billLabel.getText()));
					 if(cb != null)
					 {
							kotbill.setDebitAvail(true);
							kotbill.setDebitAmount(""+df.format(cb.getDebitAmount()));
					 }
					
					kotbill.setBillDetails(itemslist);
					ObservableList<tmbin_charges_Details> checked = charges.getCheckModel().getCheckedItems();
					if(!checked.isEmpty())
					{
						kotbill.setChargesApplied(new ArrayList<>(checked));
					}
					hdcustomerDetails = getCustomerbyid(currentBill.getCustomer_id());
					kotbill.setCustomer(hdcustomerDetails);
					kotbill.setSelectedCustomer(hdcustomerDetails);
					if(hdcustomerDetails != null)
					{
						kotbill.setCustomerName(hdcustomerDetails.getName());
						kotbill.setCustMobile(hdcustomerDetails.getMobile());
					}
					double remains = 0.00;
					if(unpaidCheck.isSelected() && !unpaidamountField.getText().equals("0.0"))
					{
						kotbill.setDebitAvail(true);
						remains = Double.parseDouble(grandTotal.getText()) - Double.parseDouble(unpaidamountField.getText());
						kotbill.setDebitAmount(""+df.format(remains));
					}
					if(orderType.equals("Delivery"))
					{
						homedel_form billkot = new homedel_form(kotbill);
						if(cb != null)
						{
							billkot.setDebitAvail(true);
							billkot.setDebitAmount(""+df.format(cb.getDebitAmount()));
						}
						if(unpaidCheck.isSelected() && !unpaidamountField.getText().equals("0.0"))
						{
							billkot.setDebitAvail(true);
							billkot.setDebitAmount(""+remains);
						}
						if(hdcustomerDetails != null)
						{
							billkot.setEmployee(null);
							billkot.setCustomer(hdcustomerDetails);
							// The print task runs on a daemon thread so printing does not block
							// the UI. It prints through kotbill, plus the A4 and A5 variants when
							// those settings are on.
							printfortableTask = new Task<Void>() {
	 							@Override
								public Void call() 
	 							{
									kotbill.printBill();
									if(isa4sizeChecked == true)
									{
										kotbill.printBillA4hd();
									}
									if(isa5sizeChecked == true)
									{
										kotbill.printBillA5hd();
									}
									return null;
								}
	 						};
	 				       printtableThread = new Thread(printfortableTask);
	 				       printtableThread.setDaemon(true);
	 				       printtableThread.start();
	 				    // JavaFX delivers success events on its own thread after this handler
	 				    // returns, so adding the handler right after start still catches them. On
	 				    // success, size settings 2 and 3 print the A4 or A5 form.
	 				    printfortableTask.addEventHandler( WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() 
	 	 		    	   {
	 			           		 @Override
	 			           		 public void handle(Event event) 
	 			           		 {
					 		  		System.err.println("Task Done...");
					 		 		if(selectedSize == 2)
									{
					 		 			billkot.printa4(billNo);
									}
									if(selectedSize == 3)
									{
										billkot.printa5(billNo);
									}
	 			           		 }
	 		    	   });
					    	// When printer setting 2 is enabled, sizes 0 and 1 also print directly
					    	// through the form.
					    	if(printStatus == true)
					    	{
					    		if(selectedSize == 1)
								{
									billkot.printMethodforkot2();
								}
					    		else if(selectedSize == 0)
					    		{
									billkot.printMethodforkot();
					    		}
					    	}
							// The save runs at once, not after printing. The task holds its own
							// kotbill, so clearing the rows does not change what gets printed.
							putBilltabledata();
						}
					}
					else
					{
						bill_form billkot = new bill_form(kotbill);
						System.err.println("Printing for Table/TW");
						if(cb != null)
						{
							billkot.setDebitAvail(true);
							billkot.setDebitAmount(""+df.format(cb.getDebitAmount()));
						}
						if(unpaidCheck.isSelected() && !unpaidamountField.getText().equals("0.0"))
						{
							billkot.setDebitAvail(true);
							billkot.setDebitAmount(""+remains);
						}
						 printfortableTask = new Task<Void>() {
								@Override
								public Void call() 
								{
									kotbill.printBill();
									if(isa4sizeChecked == true)
									{
										kotbill.printBillA4();
									}
									if(isa5sizeChecked == true)
									{
										kotbill.printBillA5();
									}
									return null;
								}
							};
					       printtableThread = new Thread(printfortableTask);
				         printtableThread.setDaemon(true);
				         printtableThread.start();
				         printfortableTask.addEventHandler( WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() 
		 		    	   {
			           		 @Override
			           		 public void handle(Event event) 
			           		 {
			           			 System.err.println("Task Done...");
										if(selectedSize == 2)
										{
											billkot.printa4(billNo);
										}
										if(selectedSize == 3)
										{
											billkot.printa5(billNo);
										}
			           		 }
		 		    	   });
				         if(printStatus == true)
						    {
							    	if(selectedSize == 1)
									{
										billkot.printMethod2();
									}
							    	else if(selectedSize == 0)
									{
										billkot.printMethod();
									}
						    }
							putBilltabledata();
					}
    		}
 		}
   }
	/**
	 * Takes the row from the table selection, not from the event, and the new text must parse as
	 * an integer. While rows remain, generateFinalbill overwrites the total set below. With no
	 * rows left that calculation does nothing, so the label keeps the sum, which is then 0.
	 */
	private void editCell(TableColumn.CellEditEvent<Item_Details, String> event) 
		{
	        Item_Details product = mainTable2.getSelectionModel().getSelectedItem();
	        product.setQuantity(event.getNewValue().toString());
	        int qty = Integer.parseInt(product.getQuantity());
	        // A quantity of zero removes the item from the bill
			if(qty == 0)
			{
		        billitemController.BillItem_Deleteforreceipt(product.getCode(), Integer.parseInt(billLabel.getText()));
				mainTable2.getItems().remove(product);
			}
	        
	        mainTable2.refresh();
	        // Recalculate the bill total
	        total = 0.00;
	        for (Item_Details item : mainTable2.getItems()) {
	        	total = total + item.getAmount();
	        }
	        finalBill.setText(df.format(total));
	        generateFinalbill();
	        Double amount = Double.parseDouble(totalWithtax.getText());
			generateGrandTotal(amount);
	}
	/**
	 * Fills tablesCombo and checkCombo from the table list. It returns 0 in both cases; with no
	 * tables, checkCombo is left empty and tablesCombo keeps its earlier items.
	 */
	public int addTables()
	{
		Table_Controller Table = new Table_Controller();
		ObservableList<Table_Details> tablesList = FXCollections.observableArrayList();
		checkCombo.getItems().clear();
		ArrayList<Table_Details> Results;
		Results = Table.Table_Display();
		int tables = Results.size();
		if(tables==0)
			return 0;
		tablesList.addAll(Results);
        tablesCombo.setItems(tablesList);
        checkCombo.getItems().addAll(tablesList);
		return 0;
	}
	/**
	 * Loads the discount options. discountLabel reads 0 until a bill is selected.
	 */
	public void fetchTaxandDiscount()
	{
		 Discount_Controller discounts = new Discount_Controller();
		 ArrayList<Discount_Details> listofDiscount = discounts.Discount_DisplayforBill();
		 ObservableList<Discount_Details>optionsFordiscount = FXCollections.observableArrayList();
		 optionsFordiscount.addAll(listofDiscount);
	     discountCombo.setItems(optionsFordiscount);
		 discountLabel.setText("0");
	}
		/**
		 * Shows the bills of table number i. On an empty result the table keeps its current rows.
		 */
		private void showTabledata(int i) 
		{
			list = billController.Bill_Displayfortable(i);
			if(!list.isEmpty() && list.size() > 0)
			{
		    	  initTable(list);
			}else
			{
		    	  MakeNotification notify2 = MakeNotification.getInstance();
		    	  notify2.setData("Table", "No bills generated for this table.", ERROR_IMAGE);
		    	  notify2.showNotification();
			}
	}
		/**
		 * Refills the shared billList and sets it on the table, which also replaces any filtered
		 * list set by the table-check listener.
		 */
		private void initTable(final ArrayList<Bill_Details> list2) {
			billList.clear();
			billList.addAll(list2);
			mainTable.setItems(billList);
	}
		/**
		 * Exports the rows shown in the bills table to an .xlsx file the user picks. The header
		 * goes in row 0 and each bill in its own row from row 1, with extra charges looked up per
		 * bill. Cancelling the dialog writes nothing.
		 */
		private void printData()
	{
			if(!mainTable.getItems().isEmpty())
			{
				 try
				 {
					 FileChooser fileChooser = new FileChooser();
				      fileChooser.setTitle("Save Report");
				      fileChooser.setInitialFileName("Bill_Report_"+LocalDate.now());
				      
				    File file = fileChooser.showSaveDialog(null);
		         if (file != null) 
		         {
		            System.err.println(file);
					XSSFWorkbook workbook = new XSSFWorkbook(); 
					XSSFSheet sheet = workbook.createSheet("lawix10");
					  XSSFRow rowhead = sheet.createRow((short)0);
				        rowhead.createCell(0).setCellValue("Sr.No");
				        rowhead.createCell(1).setCellValue("Bill No");
				        rowhead.createCell(2).setCellValue("Table No");
				        rowhead.createCell(3).setCellValue("Persons");
				        rowhead.createCell(4).setCellValue("Date");
				        rowhead.createCell(5).setCellValue("Amount");
				        rowhead.createCell(6).setCellValue("Discount");
				        rowhead.createCell(7).setCellValue("IGST");
				        rowhead.createCell(8).setCellValue("CGST");
				        rowhead.createCell(9).setCellValue("SGST");
				        rowhead.createCell(10).setCellValue("Tax");
				        rowhead.createCell(11).setCellValue("Order Type");
				        rowhead.createCell(12).setCellValue("Customer");
				        rowhead.createCell(13).setCellValue("DBoy ID");
				        rowhead.createCell(14).setCellValue("Additional Charge");
				        // Starts at 1 so that row 0 stays the header and Sr.No equals the row
				        // index.
				        int i = 1;
				        ObservableList<Bill_Details> products = mainTable.getItems();
				        for (Bill_Details product : products) 
				        {
				        	// The row index follows the running counter.
				        	XSSFRow row = sheet.createRow(i);
				        	double additional = billchargeController.getAdditional(product.getBill_no());
				        	System.out.println("Additional:"+additional);
				            row.createCell(0).setCellValue(i);
				            row.createCell(1).setCellValue(product.getBill_no());
				            row.createCell(2).setCellValue(product.getTable_no());
				            row.createCell(3).setCellValue(product.getTotal_person());
				            // The date is written as text from toString, not as a spreadsheet date
				            // value.
				            row.createCell(4).setCellValue(product.getBill_date().toString());
				            row.createCell(5).setCellValue(product.getTotal_amount().doubleValue());
				            row.createCell(6).setCellValue(product.getDiscount_amount().doubleValue());
				            row.createCell(7).setCellValue(product.getIgst().doubleValue());
				            row.createCell(8).setCellValue(product.getCgst().doubleValue());
				            row.createCell(9).setCellValue(product.getSgst().doubleValue());
				            row.createCell(10).setCellValue(product.getTax_amount().doubleValue());
				            row.createCell(11).setCellValue(product.getOrder_type());
				            row.createCell(12).setCellValue(product.getCustomerName());
				            row.createCell(13).setCellValue(product.getBoy_id());
				            row.createCell(14).setCellValue(additional);
				            i++;
				        }
				        
				        // The .xlsx extension is appended when the chosen name lacks it.
				        // try-with-resources closes the stream and finally closes the workbook,
				        // even if writing fails.
				        try (FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file+".xlsx"))
				        {
						  workbook.write(fileOut);
				        }
				        finally
				        {
						  workbook.close();
				        }
						  MakeNotification notify2 = MakeNotification.getInstance();
							notify2.setData("Receipt", "Excel generated successfully. ", SUCCESS_IMAGE);
							notify2.showNotification();
		         		}
				 } 
				catch (FileNotFoundException e1) 
					{
					e1.printStackTrace();
					MakeNotification notify2 = MakeNotification.getInstance();
					notify2.setData("Receipt", "Excel could not be generated. ", ERROR_IMAGE);
					notify2.showNotification();
					}catch (IOException e1) 
					{
					e1.printStackTrace();
					MakeNotification notify2 = MakeNotification.getInstance();
					notify2.setData("Receipt", "Excel could not be generated. ", ERROR_IMAGE);
					notify2.showNotification();
					}
	}
			else
			{
				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Receipt", "No data to export. ", ERROR_IMAGE);
				notify2.showNotification();
			}
  }
		/**
		 * Passes copies of the shown bills and the current item rows to SalesReport.createpdf.
		 */
		private void printpdfData()
		{
			if(!mainTable.getItems().isEmpty())
			{
				SalesReport report = new SalesReport();
				report.createpdf(new ArrayList<>(mainTable.getItems()),new ArrayList<>(mainTable2.getItems()));
			}else
			{
				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Receipt", "No data to export. ", ERROR_IMAGE);
				notify2.showNotification();
			}
  }
  /**
   * Binds each column to a Bill_Details property by name; the persons column shows bill_time. The
   * boyid column shows billStatus, in red for Cancelled and in green for anything else.
   */
  private void initializeTable()
  {
	  billNumber.setCellValueFactory(new PropertyValueFactory<Bill_Details,String>("bill_no"));
	  tableNumber.setCellValueFactory(new PropertyValueFactory<Bill_Details,String>("tableName"));
	  persons.setCellValueFactory(new PropertyValueFactory<Bill_Details,String>("bill_time")); 
	  date.setCellValueFactory(new PropertyValueFactory<Bill_Details,String>("bill_date"));
	  amount.setCellValueFactory(new PropertyValueFactory<Bill_Details,String>("total_amount"));
	  discountColumn.setCellValueFactory(new PropertyValueFactory<Bill_Details,String>("discount_amount"));
	  tax.setCellValueFactory(new PropertyValueFactory<Bill_Details,String>("tax_amount"));
	  orderType.setCellValueFactory(new PropertyValueFactory<Bill_Details,String>("order_type"));
	  customerid.setCellValueFactory(new PropertyValueFactory<Bill_Details,String>("customerName"));
	  empCol.setCellValueFactory(new PropertyValueFactory<Bill_Details,String>("empName"));
	  orderFromcol.setCellValueFactory(new PropertyValueFactory<Bill_Details,String>("orderFrom"));
	  paymentFromcol.setCellValueFactory(new PropertyValueFactory<Bill_Details,String>("paymentFrom"));
	  boyid.setCellFactory(column -> {
          return new TableCell<Bill_Details, String>() 
          {
              @Override
              protected void updateItem(String item, boolean empty) 
              {
                  super.updateItem(item, empty);
                  if (empty || item == null) 
                  {
                      setText(null);
                  } else 
                  {
                      if (item.equals("Cancelled"))
                      {
                          setText(item);
                          setStyle("-fx-text-fill: red");
                      }
                      else
                      {
                    	  setText(item);
                          setStyle("-fx-text-fill: green");
                      }
                  	}
              	}
          	};
  });
  boyid.setCellValueFactory(new PropertyValueFactory<>("billStatus"));
  }
   /**
    * Replaces the cached customer list used by getCustomerbyid. Customers added later are found
    * only after this runs again.
    */
   public void getCustomerlist()
   {
   	customerList.clear();
   	customerList =  customerController.Customer_Display();
   }
	/**
	 * Searches the cached list in order, comparing each string id with the number as text. Returns
	 * null when none match or the list is empty.
	 */
	public Customer_Details getCustomerbyid(int id)
	{
		Customer_Details c = null;
		if(!customerList.isEmpty())
		{
			for (Customer_Details cust : customerList) {
				if(cust.getId().equals(String.valueOf(id)))
				{
					System.err.println("Found:"+cust.getName());
					return cust;
				}
			}
		}
		return c;
	}
	/**
	 * Looks up vertical scroll bars in mainTable through the CSS selector and returns the last one
	 * found, or null when there is none.
	 */
	private ScrollBar getVerticalScrollbar(TableView<Bill_Details> table) 
	{
		 System.err.println("In method.."+mainTable.getChildrenUnmodifiable().size());
	    ScrollBar result = null;
	    for (Node n : mainTable.lookupAll(".scroll-bar:vertical")) 
	    {
	    	System.err.println("Searching");
	        if (n instanceof ScrollBar) 
	        {
	            ScrollBar bar = (ScrollBar) n;
	            if (bar.getOrientation().equals(Orientation.VERTICAL)) 
	            {
	                result = bar;
	                System.err.println("Scroll Bar Found..");
	            }
	        }
	    }
	    return result;
	}
	/**
	 * When the bar reaches its maximum, two more bills are loaded and the position is kept in
	 * proportion to the new row count. Example: at value 1.0 with 10 rows the target is 10; after
	 * reloading 12 rows the bar is set to 10/12, about 0.83.
	 */
	void scrolled(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) 
	{
	    double value = newValue.doubleValue();
	    System.out.println("Scrolled to " + value);
	    ScrollBar bar = getVerticalScrollbar(mainTable);
	    if(value == bar.getMax())
	    {
	    	System.out.println("Adding new persons.");
	    	double targetValue = value*billList.size();
	    	displayallBills2(2);
	    	bar.setValue(targetValue/billList.size());
	    }
	    
	}
	/**
	 * Deletes every bill after confirmation, and only when the table shows rows; today's bills are
	 * reloaded afterwards.
	 */
	private void deleteallBills()
	{
		if(!mainTable.getItems().isEmpty())
		{
			Alert alert  = new Alert(Alert.AlertType.CONFIRMATION);
	    	alert.setTitle("Bill");
	    	alert.setHeaderText("Are you sure to delete?");
	    	alert.setContentText("Note : All Bills will be deleted. Make Sure No Customer balance is available");
	    	Optional<ButtonType> action = alert.showAndWait();
	    	if(action.get() == ButtonType.OK)
	    	{
	    		billController.Bill_Deleteall();
	    		mainTable2.getItems().clear();
	    		mainTable.getItems().clear();
	        	displaytodaysBills();
	    	}
		}
	}
	/**
	 * True when printer setting 2 reports status 1; it turns on direct printing in printBill.
	 */
	boolean printStatus;
	/**
	 * Reads settings by id: 1 e-mail, 2 SMS, 3 print size, 4 and 5 extra A4 and A5 prints, 6 and 7
	 * PDF paths, 10 currency, 11 tax mode. For ids 1, 2, 4 and 5, only the value "1" turns the
	 * flag on. The value of setting 3 must be an integer.
	 */
	public void initSettings() 
	{
		settingsList= settingController.Display();
		tmbin_printer printerSetting = new tmbin_printer();
		if(printerSetting.getPrintstatus(2) == 1)
		{
			printStatus = true;
		}
		else
		{
			printStatus = false;
		}
		for (settings_Details details : settingsList) 
		{
			if(details.getId() ==  1)
			{
				if(details.getValue().equals("1"))
				{
					isebillemailChecked = true;
				}
				else
				{
					isebillemailChecked = false;
				}
			}
			if(details.getId() ==  2)
			{
				if(details.getValue().equals("1"))
				{
					isebillsmsChecked = true;
				}
				else
				{
					isebillsmsChecked = false;
				}
			}
			if(details.getId() ==  3)
			{
				System.err.println("Setting:"+details.getName()+" Value:"+details.getValue());
				selectedSize = Integer.parseInt(details.getValue());
			}
			if(details.getId() ==  4)
			{
				if(details.getValue().equals("1"))
				{
					isa4sizeChecked = true;
				}
				else
				{
					isa4sizeChecked = false;
				}
			}
			if(details.getId() ==  5)
			{
				if(details.getValue().equals("1"))
				{
					isa5sizeChecked = true;
				}
				else
				{
					isa5sizeChecked = false;
				}
			}
			if(details.getId() ==  6)
			{
				billpdfPath = details.getValue();
			}
			if(details.getId() ==  7)
			{
				kotpdfPath = details.getValue();
			}
			if(details.getId() ==  10)
			{
				selectedCurrency  = details.getValue();
			}
			if(details.getId() ==  11)
			{
				System.err.println("Setting Tax Type");
				// deSelect is called when the stored mode differs from the current flag. The flag
				// is then set, with "0" meaning exclusive.
				if(isExclusivetax == true && details.getValue().equals("1"))
				{
					deSelect();
				}
				if(isExclusivetax == false && details.getValue().equals("0"))
				{
					deSelect();
				}
				if(details.getValue().equals("0"))
				{
					isExclusivetax = true;
				}
				else
				{
					isExclusivetax = false;
				}
			}
		}
	}
	public void deSelect()
	{
	}
	/**
	 * Keeps the printer record with id 2 as billPrinter. The last match wins, and billPrinter
	 * stays null when there is none.
	 */
	private void fetchPrinterdetails() 
	{
		currentPrinters = printerController.tmbin_printer_Display();
		for (tmbin_printer_Details record : currentPrinters) {
			if(record.getId() == 2)
			{
				billPrinter = record;
			}
		}
	}
	/**
	 * Returns the balance row stored for the bill. Callers treat null as meaning the bill has no
	 * balance.
	 */
	private customerbalance_Details fetchCustomerbalance(int bill_no) 
	{
		customerbalance_Details cb = cbController.getCustomerbalance(bill_no);
		return cb;
	}
	/**
	 * Prefills the paid amount with the grand total, so ticking unpaid starts with the full amount
	 * paid and no debit until the field is edited.
	 */
	private void paidCheckmethod()
	{
		unpaidamountField.setText(grandTotal.getText());
		if(unpaidCheck.isSelected())
		{
			unpaidamountField.setVisible(true);
		}
		else
		{
			unpaidamountField.setVisible(false);
		}
	}
	/**
	 * Sends the bill to the selected bill's customer by SMS, e-mail or both, each send as a
	 * daemon-thread task. A missing customer, the fixed mobile number checked below, missing
	 * gateway fields or an exhausted free count shows a notification and returns early.
	 */
	private void takeawayEbill()
	{
		if(!mainTable2.getItems().isEmpty())
		{
			if(hdcustomerDetails != null)
			{
				hotel = hotelController.Displayall();
				ef = efController.Display();
				ArrayList<Item_Details> list = new ArrayList<Item_Details>();
				list.addAll(mainTable2.getItems());
				 tableEbill = new TableEbill(list,hotel,Integer.parseInt(billLabel.getText()),1,Double.parseDouble(finalBill.getText()),Double.parseDouble(grandTotal.getText()),0.00,0.00,0.00,Double.parseDouble(discountLabel.getText()),hdcustomerDetails.getMobile(),hdcustomerDetails.getName()); 
				 tableEbill.setTableName(currentTablename);
				 ObservableList<tmbin_charges_Details> checked = charges.getCheckModel().getCheckedItems();
					if(!checked.isEmpty())
					{
						tableEbill.setChargesApplied(new ArrayList<>(checked));
					}
				if(customerShowcheck.isSelected())
				{
					tableEbill.setShowcustomerSelected(true);
				}
				tableEbill.setCustomer(hdcustomerDetails);
				String usermobile = tableEbill.getCustomerMobile();
				// This fixed mobile number stops the send with a request to update the customer's
				// mobile.
				if(usermobile.equals("9000000000"))
				{
					MakeNotification notify2 = MakeNotification.getInstance();
					notify2.setData("Billing", "Please Update Default Customer Mobile.", ERROR_IMAGE);
					notify2.showNotification();
					return;
				}
				if(isebillsmsChecked == true)
				{
					// All three gateway fields must be non-empty before an SMS is attempted.
					if(hotel.getSellerID() == null || hotel.getSellerID().isEmpty() || hotel.getMerchantID() == null || hotel.getMerchantID().isEmpty() || hotel.getUsername() == null || hotel.getUsername().isEmpty())
					{
						MakeNotification notify2 = MakeNotification.getInstance();
						notify2.setData("SMS", "Fill SMS Gateway Details.", ERROR_IMAGE);
						notify2.showNotification();
						return;
					}
					
					String header = ef.getHeader();
					String footer = ef.getFooter();
					
					// For this account name only, a stored message count of 10 or more stops the
					// SMS.
					if(hotel.getUsername().equalsIgnoreCase("TMBILL"))
					{
						int msgCount  = billkotNumber.getmsgCount();
						if(msgCount >= 10)
						{
							MakeNotification notify2 = MakeNotification.getInstance();
							notify2.setData("Billing", "Free Quota is Exhausted. ", ERROR_IMAGE);
							notify2.showNotification();
							return;
						}
					}
					
					// The message lists the hotel name, header, items, tax (only when CGST or IGST
					// is non-zero), discount, charges, total, optional customer details, the
					// balance details set by the save step, and the footer. A header or footer of
					// "None" is skipped.
					String message = hotel.getName() + "\n";
					if(!header.equals("None"))
					{
						message = message + header + "\n";
					}
					message = message + " ----Order List---- \n";
					for (Item_Details i : list) {
						message = message + i.getItem_name() + "  " + i.getAmount() + "\n";
					}
					if(tableEbill.getCgst() != 0 || tableEbill.getIgst() != 0)
					{
						message = message + "Tax : \n CGST: "+tableEbill.getCgst() + "\n SGST: "+tableEbill.getSgst() +"\n IGST: "+tableEbill.getIgst();
					}
					if(tableEbill.getDiscountAmount() != 0)
					{
						 message = message + "\nDiscount :"+ tableEbill.getDiscountAmount();	
					}
					if(tableEbill.chargesApplied != null && tableEbill.chargesApplied.size() > 0)
					{
						 message = message + "\nAdditional Charges :";
						for (tmbin_charges_Details element : tableEbill.chargesApplied) {
							if(element.getType().equals("fixed"))
							{
								message = message + "\n "+element.getCharge_name() + " : " + element.getAmount();
							}
							else
							{
								double amt = element.getAmount()*tableEbill.getTotal()/100;
								message = message + "\n "+element.getCharge_name() + " : " + df.format(amt);
							}
						}
					}
					message = message + "\n Total Rs:"+tableEbill.getGrandTotal();
					 if(customerShowcheck.isSelected())
					 {
						 message= message + "\nName : "+hdcustomerDetails.getName()+ "\nMobile : "+hdcustomerDetails.getMobile()+ "\nAddress : "+hdcustomerDetails.getAddress();
					 }
					 if(ebillBillno != null)
					 {
						 message = message + "\nBill No : "+ebillBillno+"\nPaid Amount : "+ebillPaidAmt+"\nRemaining Amount : "+ebillremainingAmt;
					 }
					if(!footer.equals("None"))
					{
						 message = message + "\n" + footer +"\n";
					}
					// Ampersands are removed because the message goes into an &-separated
					// parameter string, where one would split the field.
					message = message.replace("&", "");
					Sendebill eb = new Sendebill();
					// The hotel user name, merchant id, name, mobile, message and seller id form
					// one &-joined parameter string for Sendebill.Insert.
					String url = "username=" + hotel.getUsername() + "&key=" + hotel.getMerchantID() + "&hotel=" + hotel.getName() + "&mobile=" + usermobile + "&message=" + message + "&sender=" + hotel.getSellerID();
					// If e-mail is off, the e-bill reference is dropped here. If it is on, it is
					// kept for the e-mail step below.
					if(isebillemailChecked == false)
					{
						tableEbill = null;
					}
					// Returns null when there is no connection or the response fails to parse;
					// otherwise it returns the status from eb.Insert. The message count is raised
					// after each connected attempt.
					takeawayTask = new Task<Integer>() {
						@Override
						public Integer call() 
						{
							int stat = 0;
							try 
							{
								if(eb.getConnectionstatus())
								{
									if(isebillsmsChecked == true)
									{
										System.err.println("Sending SMS.....");
										stat = eb.Insert(url);
									}
									else
									{
										System.err.println("SMS Deactivated");
									}
									billkotNumber.msgCount_Update();
								}
								else
								{
									return null;
								}
							} catch (JSONException ex) {
								ex.printStackTrace();
								return null;
							}
							return stat;
						}
					};
					// Only a status of 200 produces the sent notification.
					takeawayTask.addEventHandler( WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() 
			    	{
				           @Override
				        	public void handle(Event event) 
				           {
				        	   Integer stat = (Integer) takeawayTask.getValue();
				        	   if(stat != null && stat == 200)
				        	   {
				        		   MakeNotification notify2 = MakeNotification.getInstance();
				        		   notify2.setData("E-Bill", "SMS Ebill Sent ", SUCCESS_IMAGE);
				        		   notify2.showNotification();
				        	   }
				           }
			    	});
					// The Task runs on its own daemon thread, so the network call does not block
					// the UI.
					Thread smsThread = new Thread(takeawayTask);
					smsThread.setDaemon(true);
					smsThread.start();
				}
				if(isebillemailChecked == true)
				{
					// The e-mail content is built here on the calling thread; only the send itself
					// runs in the task.
					Emailebill emailebill  = new Emailebill(tableEbill,hotel,ef);
					emailebill.setList2(list);
					if(ebillBillno != null)
					{
						emailebill.setDebitAvailable(true);
						emailebill.setPaidAmount(ebillPaidAmt);
						emailebill.setRemainingAmt(ebillremainingAmt);
					}
					String htmlContent = emailebill.send2();
					htmlContent = htmlContent.replace("&", "");
					Sendebill eb = new Sendebill();
					String subject = hotel.getName();
		       		// The e-mail goes to the customer's stored address, with the hotel name as
		       		// subject.
		       		String mailUrl = "to=" + hdcustomerDetails.getEmail() + "&message=" + htmlContent + "&subject=" + subject;
		       		tableEbill = null;
		       		takeawayTask2 = new Task<Void>() {
							@Override
							public Void call() 
							{
								try 
								{
									if(eb.getConnectionstatus())
									{
										if(isebillemailChecked == true)
										{
											System.err.println("Sending Email.....");
											eb.Insertemail(mailUrl);
										}
										else
										{
											System.err.println("Email Deactivated");
										}
									}
								} catch (JSONException ex) 
								{
									ex.printStackTrace();
								}
								return null;
							}
						};
						// This handler notifies on every successful task run, including runs where
						// the connection check failed.
						takeawayTask2.addEventHandler( WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() 
				    	{
						           @Override
						        	public void handle(Event event) 
						           {
						        	   MakeNotification notify2 = MakeNotification.getInstance();
						        	   notify2.setData("E-Bill", "SMS Ebill Sent ", SUCCESS_IMAGE);
						        	   notify2.showNotification();
						           }
				    	});
				Thread emailThread = new Thread(takeawayTask2);
				emailThread.setDaemon(true);
				emailThread.start();
			}
				// Cleared so balance details from this save are not added to a later e-bill. The
				// early returns above skip this reset.
				ebillBillno = null;
				 ebillPaidAmt = null;
				 ebillremainingAmt = null;
		    	}
			else
			{
				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Billing", "Select Customer ", ERROR_IMAGE);
				notify2.showNotification();
			}
		}
	}
		/**
		 * For each category, sums the amount and print amount of its items. Discount is either the
		 * category's own (fixed when its type is 1, else a percent of the print amount) or the
		 * items' discounts; tax is the category rate on print amount less discount, or the items'
		 * taxes. Categories without items are skipped. An empty item list leaves every label
		 * unchanged.
		 */
		void calculateTaxnDiscount2(ObservableList<Item_Details> currentBillitems, int stat)
		{
			if(currentBillitems != null && !currentBillitems.isEmpty())
			{
				 double totaltax = 0.00;
		    	 double totalDiscount = 0.00;
		    	 double totalAmountforcurrent = 0.00;
		     	ArrayList<Category_Details> records = new Category().Displayafterfilter();
		     	for (Category_Details cd : records) 
		        {
		        	double amount = 0.00;
		        	double baseAmount = 0.00;
		        	double itemwiseTax = 0.00;
		        	double itemwiseDiscount = 0.00;
		        	double discountApplied = 0.00;
		        	double taxApplied = 0.00;
		        	boolean itemExistforcat = false;
		        	 for (Item_Details item : currentBillitems) 
		        	 {
		        		 if(item.getCategory() == cd.getId())
		        		 {
		        			 itemExistforcat = true;
		        			 amount = amount + item.getAmount();
		        			 baseAmount = baseAmount + item.getPrintAmount();
		        			 // Item-wise tax and discount are summed only for items flagged for
		        			 // them, and only when the category has no category-level value of its
		        			 // own.
		        			 if(item.getIsitemtaxapplicable() == 1 && item.getCategory() == cd.getId() && cd.getTaxStatus() == 0)
		        			 {
		        				 itemwiseTax = itemwiseTax + item.getCalculatedTax();
		        			 }
		        			 if(item.getIsdiscountapplicable() == 1 && item.getCategory() == cd.getId() && cd.getDiscountStatus() == 0)
		        			 {
		        				 itemwiseDiscount = itemwiseDiscount + item.getCalculatedDiscount(); 
		        			 }
		        		 }
		        	 }
		        	 if(itemExistforcat)
		        	 {
		        		 if(cd.getDiscountStatus() == 1)
			        	 {
			        		 if(cd.getDiscounttype() == 1)
			        		 {
			        			 discountApplied =  cd.getDiscountAmt();
			        		 }
			        		 else
			        		 {
			        			 discountApplied =  cd.getDiscountAmt() * baseAmount /100;
			        		 }
			        	 }
			        	 else if(itemwiseDiscount != 0 && cd.getDiscountStatus() == 0)
			        	 {
			        			discountApplied =  itemwiseDiscount;
			        	 }
			        	 // Example: a print amount of 200 with a 10 percent category discount
			        	 // gives 20, and a 5 percent category tax then gives 5 x 180 / 100 = 9.
			        	 if(cd.getTaxStatus() == 1)
		            	 {
		        			 taxApplied = (cd.getTaxAmount() * (baseAmount - discountApplied))/100;
		            	 }
		            	 else if(itemwiseTax != 0 && cd.getTaxStatus() == 0)
			        	 {
		            			taxApplied = itemwiseTax;
			        	 }
			        	 totaltax = totaltax + taxApplied;
			        	 totalDiscount = totalDiscount + discountApplied;
			        	 totalAmountforcurrent = totalAmountforcurrent + baseAmount;
		        	 }
		        }
		    	 finalBill.setText(df.format(totalAmountforcurrent));
		    	 // Tax is added at two decimals and the discount subtracted: 200 + 9 - 20 = 189 in
		    	 // the example above.
		    	 Double totalTaxamt = Double.parseDouble(finalBill.getText()) + Double.parseDouble(df.format(totaltax));
		    	 // tableTax keeps the unrounded tax for saving.
		    	 tableTax = totaltax;
		    	 totalTaxamt = totalTaxamt - totalDiscount;
		    	 totalWithtax.setText(df.format(totalTaxamt));
		    	 double grandtotalAmt = totalTaxamt;
		    	 // generateGrandTotal sets the discount label and a grand total; the lines below
		    	 // subtract that discount again from the same base and rewrite the grand total.
		    	 // With a fixed bill discount of 10, both give 179, and the stored combined
		    	 // discount is 20 + 10 = 30.
		    	 generateGrandTotal(totalTaxamt);
		    	 // An empty discount label counts as zero.
		    	 double discountOnbill = discountLabel.getText().isEmpty() ? 0.00 : Double.parseDouble(discountLabel.getText());
		    	 if(discountOnbill != 0)
		    	 {
		    		 grandtotalAmt = grandtotalAmt - discountOnbill;
		    	 }
		    	tablefinalDiscount = totalDiscount + discountOnbill;
		    	grandTotal.setText(df.format(grandtotalAmt));
			  }
	}
    /**
     * Opens the payment form in a popover anchored on the clicked button. For the table payment
     * button, the amount is the grand total and an empty item list stops here; other sources pass
     * 0. When the popover closes, paymentId takes the id the payment form reports, and the next
     * save writes it to the bill.
     */
    private void showPayment(ActionEvent e)
    {
    	AnchorPane loader = null;
        JFXButton source = (JFXButton) e.getSource();
        try {
       FXMLLoader fxmlloader = new FXMLLoader();
       fxmlloader.setLocation(getClass().getResource("/mvc/view/Payment.fxml"));
		fxmlloader.load();
		Payment_Controller payControll = (Payment_Controller) fxmlloader.getController();
		payControll.setE(e);
		double amounttoSet = 0.00;
		if(e.getSource() == tablepaymentButton)
    	{
    		amounttoSet = Double.parseDouble(grandTotal.getText());
    		if(mainTable2.getItems().isEmpty())
    		{
    			MakeNotification notify2 = MakeNotification.getInstance();
    			notify2.setData("Table", "No order placed yet.. ", MainController.ERROR_IMAGE);
    			notify2.showNotification();
    			return;
        	}
    	}
		payControll.setPaymentAmount(amounttoSet);
		payControll.setData(amounttoSet);
		loader = (AnchorPane) fxmlloader.getRoot();
		PopOver pop = new PopOver();
		pop.setTitle("Payment Details");
		pop.setArrowLocation(PopOver.ArrowLocation.BOTTOM_RIGHT);
		pop.setContentNode(loader);
		if(!pop.isShowing())
		{
		pop.show(source);
		}
		pop.setOnHidden(new EventHandler<WindowEvent>() {
			 @Override
			 public void handle(WindowEvent event) 
			 {
				 paymentId = payControll.getInsertedpayId();
			 }
       	});
        } catch (IOException ex) 
        {
            ex.printStackTrace();
         }
    	}
}
