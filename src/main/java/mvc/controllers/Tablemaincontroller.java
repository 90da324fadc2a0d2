/*
 * Holds the state behind a point-of-sale screen with table, takeaway and home-delivery tabs:
 * running totals, discounts, payment ids, per-mode flags, and worker tasks and threads. It also
 * holds the controls the FXML loader injects into the @FXML fields. The class implements
 * Initializable, so FXMLLoader calls its initialize hook only after those fields are injected.
 * initObjects builds the maps, lists and helper controllers, and getTableData2 returns one of
 * those maps. inittoolTips gives the controls their tooltips, so it needs the injected controls to
 * be present. The table number is static, so every instance shares one value.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXTabPane;
import com.jfoenix.controls.JFXTextField;
import com.jfoenix.controls.JFXTreeView;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.FileHandler;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.concurrent.Task;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.input.KeyCode;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.stage.Stage;

import jfxtras.scene.control.LocalDateTimeTextField;
import mvc.models.TableEbill;
import mvc.models.customerbalance;
import mvc.models.settings;
import mvc.models.tmbin_bill_charges;
import mvc.models.tmbin_charges;

import org.controlsfx.control.CheckComboBox;
import org.controlsfx.control.PopOver;
import org.controlsfx.control.textfield.AutoCompletionBinding;

import pojo.Category_Details;
import pojo.Customer_Details;
import pojo.DeliveryBoy_Details;
import pojo.Discount_Details;
import pojo.Ebill_Details;
import pojo.Ebillformat_Details;
import pojo.Hotel_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.SubCategory_Details;
import pojo.Table_Details;
import pojo.settings_Details;
import pojo.tmbin_charges_Details;
import pojo.tmbin_employee_Details;
import pojo.tmbin_printer_Details;

import util.AcceptOrders;

// Controller for the table, takeaway and home delivery screens. Holds their state, the
// FXML-injected controls, and the helpers that read and set the current user, stage and
// table number, and that prepare the data and tooltips.
public class Tablemaincontroller implements  Initializable{

	/**
	 * The table print preview starts closed, with no task and no preview object; tablepv is set
	 * only through setTablepv.
	 */
	boolean istablepreviewOpen               = false;
	Task    tablepreviewTask;
	PrintPreview tablepv;

	/**
	 * df starts null, so code that formats amounts through it needs it assigned first; handler
	 * also starts null while append starts true.
	 */
	DecimalFormat   df                        = null;
	boolean         append                    = true;
	FileHandler     handler                   = null;
	/**
	 * currentUser stays null until setCurrentUser is called.
	 */
	String currentUser            = null;
	
	/**
	 * Returns the stored preview, which is null until setTablepv has run.
	 */
	public PrintPreview getTablepv() {
		return tablepv;
	}

	/**
	 * Keeps the given reference as is and replaces any earlier preview.
	 */
	public void setTablepv(PrintPreview tablepv) {
		this.tablepv = tablepv;
	}

	/**
	 * Returns the user last stored by setCurrentUser, or null before any call.
	 */
	public String getCurrentUser() {
		return currentUser;
	}

	/**
	 * Overwrites the user with no check, so passing null resets it.
	 */
	public void setCurrentUser(String currentUser) {
		this.currentUser = currentUser;
	}

	/**
	 * Returns parentStage, which stays null until setParentStage is called; it is a separate
	 * object from the stage field that is created with the controller.
	 */
	public Stage getParentStage() {
		return parentStage;
	}
	
	
	/**
	 * Stores the owner stage reference given by the caller.
	 */
	public void setParentStage(Stage parentStage) {
		this.parentStage = parentStage;
	}
	Button 															runningTablebutton         = null;
	/**
	 * lastRow has no initializer, so as an instance int it starts at 0, whereas lastCol starts at
	 * 1; the first position held is therefore row 0, column 1.
	 */
	int                                                                 lastRow                    ;
	
	int  															    lastCol                    = 1;
	
	/**
	 * records starts null and is replaced with an empty list by initObjects.
	 */
	ArrayList<Category_Details> 										records                    = null;
	
	/**
	 * Maps tree nodes to strings, keyed by the TreeItem objects themselves; no map is created
	 * here, so both tree maps stay null until assigned.
	 */
	HashMap                                               <TreeItem<String>,String>     categoriesintree;
	
	HashMap                                               <TreeItem<String>,String>  subcategoriesintree;

	/**
	 * subCat, items and filteredItems are not allocated by initObjects, so they stay null until
	 * other code assigns them.
	 */
	ArrayList<SubCategory_Details> 									subCat                     = null;
	
	ArrayList<Item_Details> 										items                      = null;
	
	Bill_Kot_No_Controller 												billkotNumber              = null;
	
	ArrayList<Item_Details>										filteredItems              = null;
	
	/**
	 * currentTempkot starts at 0.
	 */
	int    														currentTempkot             = 0;

    TableMgmt_Controller 												tableMgmtcontroller        = null;

    ItemnewMgmt_Controller 											itemmgmtController          = null;


	private       Hotel_Details                                         hotel                      ;

	private   Ebillformat_Details                                         ef                       = null;
	
	
	/**
	 * Both maps key lists of items by a string; initObjects replaces them with new empty maps, and
	 * getTableData2 hands out tableData2 itself rather than a copy.
	 */
	HashMap       <String,ArrayList<Item_Details>>			                                        tableData2                 = null;
	HashMap       <String,ArrayList<Item_Details>>			                                        billedFinaldata            = null;
	
	Table_Controller                                                    tableController            = null;
	
	/**
	 * Results starts null and is replaced with an empty list by initObjects.
	 */
	ArrayList<Table_Details>                                   Results                    = null;
	
	Rowaterialheck check = null;
	
	Button                                                              currentTablebutton         = null;
    
    /**
     * These three button lists are created with the controller, so they exist even before
     * initObjects runs.
     */
    ObservableList<Button>                                              tableButtons               = FXCollections.observableArrayList();   
	ObservableList<Button>                                              tatableButtons               = FXCollections.observableArrayList();
	ObservableList<Button>                                              hdtableButtons               = FXCollections.observableArrayList();

	
	/**
	 * The current takeaway and home-delivery table names have no initializer and start null.
	 */
	String                                                              currenttaTable        ;  
	String                                                              currenthdTable        ;  
	
	/**
	 * Backing list for the searchable buttons; filteredDataforsearch below shows whatever this
	 * list holds.
	 */
	ObservableList<Button>                                      listofButtons       = FXCollections.observableArrayList();
	  
    /**
     * The predicate p -> true accepts every button, so with three buttons in listofButtons all
     * three show until a narrower predicate is set; additions to listofButtons appear here
     * automatically.
     */
    FilteredList<Button>                                        filteredDataforsearch  = new FilteredList<>(listofButtons,p -> true);
    
    /**
     * tablesgridpane is not injected and starts null.
     */
    GridPane                                                    tablesgridpane      ;
	
	/**
	 * Both takeaway and home delivery start out accepting orders.
	 */
	boolean                                                     takeOrdersforta         = true;
	
	boolean                                                     takeOrdersforhd         = true;

	
	/**
	 * Starts as an empty observable list of discount options.
	 */
	ObservableList<Discount_Details> 									optionsFordiscount         =FXCollections.observableArrayList();

	Customer_Controller 												customerController         = null;
	
	ArrayList<Customer_Details>                                         customerList               = null;
	
	ArrayList<String>                                                   customermobileList         = null;
	
	ArrayList<String>                                                   itemsList         = null;
	
     /**
      * The two auto-completion bindings are unassigned and start null.
      */
     AutoCompletionBinding acb;
     AutoCompletionBinding acb2;
	
	ArrayList<String>                                                   customernameList               = null;

	/**
	 * balanceController stays null until initObjects creates a customerbalance.
	 */
	customerbalance                                             balanceController          = null;
	/**
	 * The takeaway and home-delivery item lists are created with the controller and start empty.
	 */
	ObservableList<Item_Details> takeawaylist = FXCollections.observableArrayList();
	ObservableList<Item_Details> homedellist = FXCollections.observableArrayList();

	ArrayList<String>                                           tableName                 = null;
	
	/**
	 * wd starts null.
	 */
	WorkIndicatorDialog wd = null;
	
	Customer_Details hdcustomerDetails =null;
	
	/**
	 * A new Stage is built as the controller is created, and JavaFX allows a Stage only on the FX
	 * application thread, so the controller has to be constructed on that thread.
	 */
	Stage stage = new Stage();
	
	Stage parentStage ;
	
	/**
	 * chargeController is created by initObjects, while billchargeController, printerController,
	 * currentPrinters and billPrinter stay null here.
	 */
	tmbin_charges                                               chargeController       = null;
	
	tmbin_bill_charges                                          billchargeController    = null;
	
	tmbin_printer_Controller                                    printerController      = null;
	
	ArrayList<tmbin_printer_Details>                            currentPrinters        = null;
	
	tmbin_printer_Details                                       billPrinter            = null;
	
	/**
	 * connectedUsers starts null.
	 */
	ArrayList<String>                                 connectedUsers               = null;
	   
	/**
	 * No socket or reader is opened here; serverSocket and isr start null, and socket and br
	 * default to null.
	 */
	ServerSocket                                                serverSocket           = null;
	
	InputStreamReader                                           isr                    = null;
	
	Socket socket ;
	
	BufferedReader br;

	settings                                                    settingController      = null;
	
	/**
	 * settingsList starts null.
	 */
	ArrayList<settings_Details> settingsList = null;
	

	/**
	 * Of the option flags below, issmsdetailsavailable, isExclusivetax and isCheckinoutselected
	 * start true and the rest start false.
	 */
	boolean                                                     isebillemailChecked      = false;

	boolean                                                     iscatwisekotActive       = false;


	
	boolean                                                     istakotChecked           = false;
	
	boolean                                                     ishdkotChecked           = false;
	
	boolean                                                     isebillsmsChecked        = false;
	
	boolean                                                     isa4sizeChecked          = false;

	boolean                                                     isa5sizeChecked          = false;

	boolean		    		                                     issmsdetailsavailable    = true;

	boolean                                                     isstartserverChecked     = false;
	
	boolean                                                     isExclusivetax           = true;

	boolean                                                     isCheckinoutselected     = true;
	
	boolean                                                     showmailonBill           = false;
	
	boolean                                                     kottablepos              = false;
	
	/**
	 * selectedCurrency starts null.
	 */
	String                                                      selectedCurrency         = null;

	AcceptOrders                                                acceptOrders             = null;

	 /**
	  * tablesUpdated and printStatus start false, and selectedSize and selectedWindow start at 0.
	  */
	 boolean  tablesUpdated = false;
	
	 boolean printStatus ;
	 
	 int selectedSize =0;
	 
	 int selectedWindow = 0;
	
	
	/**
	 * These two paths are public and start null, so other classes can read or set them directly.
	 */
	public    String                                            billpdfPath ;
	
	public    String                                            kotpdfPath  ;
	

	
	/**
	 * The KOT item list is created empty with the controller.
	 */
	ObservableList<Item_Details> kotitemlist = FXCollections.observableArrayList();
	
	 /**
	  * numKeycode starts null.
	  */
	 ArrayList<KeyCode> numKeycode;

	 /**
	  * Each mode keeps its own payment id, all starting at 1, and billStatus starts at 0.
	  */
	 int table_paymentid = 1;
	 int ta_paymentid    = 1;
	 int hd_paymentid    = 1;
	 int billStatus      = 0;

	 /**
	  * As a static field, tableNumber is one value shared by every instance and by the static
	  * accessors; it starts at 0.
	  */
	 static int tableNumber;

	 /**
	  * ebill and tableEbill start null.
	  */
	 Ebill_Details ebill;
	 TableEbill    tableEbill;

	 /**
	  * None of these tasks or threads are created here, so each stays null until assigned.
	  */
	 Task takeawayTask;
	 Task takeawayTask2;
	 Task tableTask;
	 Task tableTask2;
	 Task homeTask;
	 Task homeTask2;
	 Task itemsTask1;
	 Task tableShifttask;
	 Task itemTiletask;
	 Task customerTask;
	 Task sockettask;
	 Thread socketThread;
	 Task sockettask2;
	 Thread socketThread2;

	 /**
	  * The home directory is read once from the user.home system property when the controller is
	  * constructed.
	  */
	 String homeDir = System.getProperty("user.home");

	 /**
	  * The worker threads below are unassigned and start null.
	  */
	 Thread insertitemThread;
	 Thread searchitemThread;
	 Thread printtableThread;
	 Thread printtableThread2;
	 Thread printtwThread;
	 Thread printtThread;
	 Thread customerThread;
	 Thread ebillThread;

	 /**
	  * The print, switch-table, insert and search tasks are unassigned and start null.
	  */
	 Task printfortableTask;
	 Task printfortableTask2;
	 Task switchtableTask;
	 Task insertitemTask;
	 Task searchitemTask;

	 /**
	  * mobileValidator and lastbillPrinted both start false.
	  */
	 boolean mobileValidator                              = false;

	 boolean lastbillPrinted                 = false;

	    /**
	     * The tooltips are final and built with the controller; inittoolTips later sets their text
	     * and attaches them, and one instance can serve several controls.
	     */
	    final Tooltip tooltip      = new Tooltip();
	    final Tooltip tooltip2     = new Tooltip();
	    final Tooltip openTabletip = new Tooltip();
	    final Tooltip openItemtip  = new Tooltip();
	    final Tooltip switchTabletip  = new Tooltip();
	    final Tooltip refreshtip   = new Tooltip();
	    final Tooltip tabtip   = new Tooltip();
	    final Tooltip deleteTip = new Tooltip();
	    final Tooltip savetip = new Tooltip();
	    final Tooltip shifttip = new Tooltip();
	    final Tooltip printTip = new Tooltip();
	    final Tooltip histortyTip = new Tooltip();
	    final Tooltip selectCustomerTip = new Tooltip();
	    final Tooltip clearkotTip = new Tooltip();
	    final Tooltip printnsavekotTip = new Tooltip();

	 /**
	  * newfilteredItems starts null.
	  */
	 ArrayList<Item_Details> newfilteredItems;

	 /**
	  * Running totals start at zero, and the table, takeaway and home-delivery modes each keep
	  * their own discount, tax and total.
	  */
	 double totalAmount        = 0.0;
	 double discount           = 0.0;
	 double grandTotalamt      = 0.0;
	 int    totalPersons       = 0;
	 double tafinalDiscount    = 0.0;
	 double hdfinalDiscount    = 0.0;
	 double tablefinalDiscount = 0.0;
	 double tableTax           = 0.0;
	 double tatableTax         = 0.0;
	 double hdtableTax         = 0.0;
	 double takeawayTotal      = 0.0;
	 double homedeltotal       = 0.0;

	 /**
	  * The e-bill paid amount, remaining amount and bill number start null.
	  */
	 String ebillPaidAmt      = null;
	 String ebillremainingAmt = null;
	 String ebillBillno       = null;
	

	@FXML
    private HBox mainPane;
	
	
	/**
	 * Each of the three modes has its own manual discount field.
	 */
	@FXML 
	private JFXTextField manualDiscount;
	
	@FXML 
	private JFXTextField tamanualDiscount;
	
	@FXML 
	private JFXTextField hdmanualDiscount;
	
	@FXML
	private VBox kotTablepane;

    @FXML
    private JFXButton createTable;

    @FXML
    private JFXButton addItemButton;
    
    @FXML
    private TilePane tilepane;
    
    @FXML
    private TilePane itemsTile;
    
    @FXML
    private ScrollPane scrollPane;

    @FXML
    private JFXTextField tablecustomerName;
    
    @FXML
    private JFXTextField tablecustomerMobile;
    
    @FXML
    private JFXTextField specialkotNote;
    
    @FXML
    private JFXButton addtableCustomer;

   @FXML
   private JFXTreeView<String> treeView;
	    
	    /*kot Table*/
	    private  TableView<Item_Details>           kotTable                         = null;
	    
	    private  TableColumn<Item_Details, String>    itemName                          = null;
	    
	    private  TableColumn<Item_Details, String>    itemQty                         = null;
	    
	    private  TableColumn<Item_Details, String>    itemAmt                         = null;
	    
	    private  TableColumn<Item_Details, String>    itemPrice                         ;
	    
	    private  TableColumn<Item_Details, String>    itemDel                         ;
	    
	    /*takeaway Table*/

	    @FXML
	   private  TableView<Item_Details>  takeawayTable                         ;
	    
	    /**
	     * The takeaway table's columns come from the FXML.
	     */
	    @FXML
	    private  TableColumn<Item_Details, String>    billItemcol                         ;
	    
	    @FXML
	    private  TableColumn<Item_Details, String>    billQtycol                         ;
	    
	    @FXML
	    private  TableColumn<Item_Details, String>    billAmtcol                         ;
	    
	    @FXML
	    private  TableColumn<Item_Details, String>    billDelcol                         ;

	    
	    /*Bill Table*/
	    
	    @FXML
	   private  TableView<KotItem_Details>        billTable               ;
	    
	    /**
	     * Unlike the other tables, the bill table and its columns hold KotItem_Details rows.
	     */
	    @FXML
	   private  TableColumn<KotItem_Details, String>    billedItem                         ;
	    
	    @FXML
	   private  TableColumn<KotItem_Details, String>    billedItemqty                         ;
	    
	    @FXML
	   private  TableColumn<KotItem_Details, String>    billedItemamt                         ;
	    
	    /**
	     * Labels for the table tab's totals and the current KOT and bill names, filled in from
	     * code.
	     */
	    @FXML
	    private Label totalAmt;
	    
	    @FXML
	   private Label currentKot;
	   
	    @FXML
	   private Label currentBill;
	    
	    @FXML
	   private Label finalBill;
	    
	    @FXML
	   private Label notablesComment;
	    
	    @FXML
	   private Label noItemscomment;
	    
	    @FXML
	   private Label currentkottableName;
	    
	    @FXML
	   private Label currentbilltableName;
	    
	    /**
	     * clearkotButton gets the "Remove all items" tooltip and printsaveKotbutton gets the ctrl
	     * + K one in inittoolTips.
	     */
	    @FXML
	    private JFXButton clearkotButton;
	    
	    @FXML
	   protected JFXButton deleteRow;
	    
	    @FXML
	   private JFXButton saveKotbutton;
	    
	    @FXML
	   private JFXButton printsaveKotbutton;
	    
	    @FXML
	   private JFXButton currentTable;
	    
	    @FXML
	   private JFXButton saveBillbutton;
	    
	    @FXML
	   private JFXButton printkotButton;
	    
	    @FXML
	   private JFXButton generateBillbutton;
	    
	    @FXML
	    private JFXButton hdsaveBillbutton;
	    
	    @FXML
	    private JFXButton tasaveBillbutton;
	    
	    @FXML
	   private JFXButton updateOldkot;
	    
	    @FXML
	   private JFXButton currentbillTable;
	    
	    /**
	     * The discount combo holds Discount_Details entries, the same type as optionsFordiscount.
	     */
	    @FXML
	   private JFXComboBox<Discount_Details> discountCombo;
	    
	    /**
	     * The customer-show and unpaid checkboxes for the table and takeaway modes.
	     */
	    @FXML
	   private JFXCheckBox customerShowcheck;
	    
	    @FXML
	    private JFXCheckBox tacustomerShowcheck;
	    
	   @FXML
	   private JFXCheckBox unpaidCheck;
	    
	    @FXML
	    private JFXCheckBox taunpaidCheck;
	    
	    @FXML
	    private JFXCheckBox hdunpaidCheck;
	    
	   /**
	    * The table tab's labels for the total with tax, the grand total and the discount.
	    */
	   @FXML
	   private Label totalWithtax;
	   
	   @FXML
	   private Label grandTotal;
	   
	   @FXML
	   private Label discountLabel;
	   
	   @FXML
	   private Label takeawayBill;
	   
	   /**
	    * Text fields for the number of persons, the discount comments and the unpaid amounts in
	    * each mode.
	    */
	   @FXML 
	   private JFXTextField noofPersons;
	   
	   @FXML
	   private JFXTextField discountComment;
	   
	   @FXML
	   private JFXTextField tadiscountComment;
	   
	   @FXML
	   private JFXTextField hddiscountComment;
	   
	   @FXML
	   private JFXTextField unpaidAmount;
	   
	   @FXML
	   private JFXTextField hdunpaidAmount;
	   
	  @FXML
	  private JFXTextField taunpaidAmount;
	   
		/**
		 * The tab pane holds four injected tabs, and homedelTab and homeDelievery are separate
		 * fields.
		 */
		@FXML
		private JFXTabPane tabPane;
	   
		@FXML
	    private Tab tableTab;

	    @FXML
	    private Tab takeawayTab;
	    
	    @FXML
	    private Tab homedelTab;
	    
	    @FXML
		private Tab homeDelievery;
	    
	    /**
	     * loadallButton carries the F5 tooltip.
	     */
	    @FXML
	    private JFXButton loadallButton;
	    
	    
	    /*takeaway*/
	    @FXML
	   private JFXButton tagenerateBillbutton;
	    
	    /**
	     * Both fields are declared as check boxes, not buttons.
	     */
	    @FXML
	    private JFXCheckBox printhdkotButton;
	   @FXML
	    private JFXCheckBox printtakotButton;
	    
	    /**
	     * The takeaway discount combo and the labels for its totals.
	     */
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
	   private JFXButton takeawayDelete;
	   
	   /**
	    * customerName and customerMobile are the fields that setCustomerdata writes into.
	    */
	   @FXML
	   private JFXTextField customerName;//takeaway
	   
	   @FXML 
	   private JFXTextField customerMobile;
	   
	   
	   /**
	    * addCustomer and loadButton are takeaway buttons; addCustomer gets the "Select Customer"
	    * tooltip.
	    */
	   @FXML
	   private JFXButton addCustomer;
	   
	   @FXML
	   private JFXButton loadButton;
	   
	   
	   /*Home Delievery*/
	   
	   @FXML
	   private TableView<Item_Details>   homedeltable              ;
	    
	    /**
	     * The home-delivery table's columns come from the FXML.
	     */
	    @FXML
	    private  TableColumn<Item_Details, String>    hditemcol                         ;
	    
	    @FXML
	    private  TableColumn<Item_Details, String>    hdQtycol                        ;
	    
	    @FXML
	    private  TableColumn<Item_Details, String>    hdAmtcol                         ;
	    
	    @FXML
	    private  TableColumn<Item_Details, String>    hddelBtn                         ;
	    
	    /**
	     * Labels and buttons for the home-delivery bill, with the customer fields that go with it.
	     */
	    @FXML
		private Label homeDelbill;
	    
		@FXML 
		private JFXTextField hdcustomerName;
	   
	   @FXML 
	   private JFXTextField hdcustomerMobile;
	   
	   @FXML
	   private Label homeDelfinal;
	   
	   @FXML
	   private JFXButton hdtempsaveBillbutton;
	   
	   @FXML
		private JFXButton hdgenerateBillbutton;
	   
	   @FXML
	   private JFXButton homedelDelete;
	   
	    /**
	     * The home-delivery discount combo and the labels for its totals.
	     */
	    @FXML
		private JFXComboBox<Discount_Details> hddiscountCombo;
	    
		@FXML
		private Label hdtotalWithtax1;
	   
		@FXML
		private Label hddiscountLabel;
		
		@FXML
		private Label hdgrandTotal;
		
		/**
		 * These search and switch fields are protected, unlike most controls, so subclasses and
		 * classes in the same package can reach them.
		 */
		@FXML
	    protected JFXTextField filterData;
		
		@FXML
	    protected JFXTextField filterDatabyid;
		
		@FXML
	    protected JFXTextField switchTablefield;
		
		/**
		 * Buttons for choosing a home-delivery customer and for changing the table.
		 */
		@FXML
		private JFXButton hdaddCustomer;
		
		@FXML
		private JFXButton changeTable;
		
		/**
		 * Panes that lay out the KOT and bill tabs and the table area.
		 */
		@FXML
		private TabPane kotbillpane;
		
		@FXML
	    private ScrollPane tableScrollpane;
		
		@FXML
	    private StackPane stackPane;
		
		/**
		 * Buttons for payment in each mode, plus multitaskButton, which is actually a text field.
		 */
		@FXML
	    private JFXButton paymentButton;
		
		@FXML
	    protected JFXTextField multitaskButton;
		
		@FXML
	    private JFXButton addTablebutton;
		
		@FXML
	    private JFXButton tablepaymentButton;
		
		@FXML
	    private JFXButton tapaymentButton;
		
		/**
		 * The delivery-person combo holds DeliveryBoy_Details entries, and the waiter combo holds
		 * tmbin_employee_Details.
		 */
		@FXML
		private JFXComboBox<DeliveryBoy_Details>            delieveryBoy;

		
		@FXML
		private JFXComboBox<tmbin_employee_Details>            waiterCombo;

		
		/**
		 * Each mode has its own e-bill checkbox.
		 */
		@FXML
		private JFXCheckBox                                 tableebilCheck;

		@FXML
		private JFXCheckBox                                 hdebilCheck;

		@FXML
		private JFXCheckBox                                 taebilCheck;

		/**
		 * These icon views are plain nodes with no setTooltip, which is why inittoolTips attaches
		 * their tooltips through Tooltip.install.
		 */
		@FXML
		private FontAwesomeIconView                         tablebillpreviewBtn;
		
		@FXML
		private FontAwesomeIconView                         tabillpreviewBtn;

		@FXML
		private FontAwesomeIconView                         hdbillpreviewBtn;
		
		@FXML
		private FontAwesomeIconView                         billHistory;

		
		@FXML
		private FontAwesomeIconView                         activeUsersbtn;

		@FXML
		private FontAwesomeIconView                         showCharges;

		@FXML
		private FontAwesomeIconView                         showtaCharges;

		@FXML
		private FontAwesomeIconView                         showhdCharges;

		@FXML
		private FontAwesomeIconView                         showCheckinout;
		
		@FXML
		private FontAwesomeIconView                         takotNotebtn;

		@FXML
		private FontAwesomeIconView                         hdkotNotebtn;
		
		
		
		/**
		 * Popovers and check combos for check-in/out times and for charges in each mode; none are
		 * built here, so they start null.
		 */
		PopOver checkinoutPop = null;
		
		LocalDateTimeTextField checkinTime;
		
		LocalDateTimeTextField checkoutTime;
		
		CheckComboBox<tmbin_charges_Details> charges;
		
		PopOver    chargestablePop           = null;

		CheckComboBox<tmbin_charges_Details> tacharges;
		
		PopOver    chargestaPop           = null;
		
		CheckComboBox<tmbin_charges_Details> hdcharges;
		
		PopOver    chargeshdPop           = null;
		
		
		/**
		 * The customer popover, its controller and the final-bill popover start null.
		 */
		PopOver       customerPop            = null;
		
		CustomerMgmt_Controller customerPopcontroller = null;
		
		PopOver    finalbillpop              = null;
	    
	
		
		/**
		 * The pressed and released times start null.
		 */
		LocalDateTime pressed;
		
		LocalDateTime released;

		/**
		 * Note fields and popovers for takeaway and home-delivery KOT notes, unassigned here.
		 */
		JFXTextField tanoteField;

		PopOver takotnotePop;

		JFXTextField hdnoteField;

		PopOver hdkotnotePop;

		/**
		 * billkot, hdbillkot and kotbill are the bill and KOT form objects, and they start null.
		 */
		bill_form billkot = null;

		homedel_form hdbillkot;

		KotBill kotbill = null;

		/**
		 * Sets the KOT table-name label to an empty string and does nothing else; the table's rows
		 * are not changed.
		 */
		public void clearkotTable() {
			currentkottableName.setText("");
		}

		/**
		 * Returns the live map rather than a copy, so changes made by callers show up in this
		 * controller; it is null until initObjects runs.
		 */
		public HashMap<String, ArrayList<Item_Details>> getTableData2() {
			return tableData2;
		}

		/**
		 * Static, so it returns the one value shared by all instances, 0 until it is set.
		 */
		public static int getTableNumber() {
			return tableNumber;
		}

		/**
		 * Writes the shared static value, so every instance sees the change.
		 */
		public static void setTableNumber(int tableNumber) {
			Tablemaincontroller.tableNumber = tableNumber;
		}
		
		/**
		 * Puts the name and mobile into the takeaway customer fields, the ones marked as takeaway
		 * in their declaration.
		 */
		public void setCustomerdata(String name,String mobile) {
			customerName.setText(name);
			customerMobile.setText(mobile);
		}

		/**
		 * The FXML can name this as a mouse handler, but its body is empty, so those events do
		 * nothing.
		 */
		@FXML
		void getGridata(MouseEvent event) {
		}
		
	    /**
	     * Allocates the shared maps, lists and helper controllers. Running it again swaps in new
	     * empty maps and lists, so whatever they held before is dropped.
	     */
	    void initObjects(){
	   	
	   	     // These two maps are what getTableData2 and the billed data rely on, so they must
	   	     // exist before any item is stored per table.
	   	     tableData2                 = new HashMap<>();
	   	     
	   	     billedFinaldata            = new HashMap<>();
	   	     
	   	     records                    = new ArrayList<>();
	   	        		 
	   	     // A new Bill_Kot_No_Controller is made with each call.
	   	     billkotNumber              = new Bill_Kot_No_Controller();
	  	     
		     Results                    = new ArrayList<>();
		     
		     check                      = new Rowaterialheck();
		     
		     customerController         = new Customer_Controller();
		     
		     customerList               = new ArrayList<>();
		     
		     customermobileList         = new ArrayList<>();
		     
		     customernameList           = new ArrayList<>();
		     
		     balanceController          = new customerbalance();
		     
		     tableName                  = new ArrayList<>();
		     
		     chargeController           = new tmbin_charges();
		}
	    
	    
	    /**
	     * Sets the tooltip text and attaches each tooltip to the injected controls, so it must run
	     * after the FXML load; if it runs earlier, the first null control throws a
	     * NullPointerException.
	     */
	    void inittoolTips(){
			
	   	 // These texts only describe the key shortcuts; no key handling is set up here.
	   	 tooltip.setText("Search Item's By Short Name");
	   	tooltip2.setText("Search Item's By Name");
	   	refreshtip.setText("F5");
	   	savetip.setText("ctrl + S");
	   	shifttip.setText("shift + T");
	   	deleteTip.setText("ctrl + D");
	   	switchTabletip.setText("ctrl + shift");
	   	tabtip.setText("Alt");
	   	openTabletip.setText("ctrl + T");
	   	openItemtip.setText("ctrl + I");
	   	printTip.setText("ctrl + P");
	   	histortyTip.setText("Bill history");
	   	selectCustomerTip.setText("Select Customer");
	   	clearkotTip.setText("Remove all items");
	   	printnsavekotTip.setText("ctrl + K");
	   	
	   	// Each shared tooltip can go on several controls: savetip is set on four save buttons, and
	   	// printTip on three generate buttons plus printkotButton.
	   	addTablebutton.setTooltip(openTabletip);
	   	addItemButton.setTooltip(openItemtip);
	   	tableTab.setTooltip(tabtip);
	   	saveKotbutton.setTooltip(savetip);
	   	saveBillbutton.setTooltip(savetip);
	   	tasaveBillbutton.setTooltip(savetip);
	   	hdsaveBillbutton.setTooltip(savetip);
	   	generateBillbutton.setTooltip(printTip);
	   	tagenerateBillbutton.setTooltip(printTip);
	   	hdgenerateBillbutton.setTooltip(printTip);
	   	printkotButton.setTooltip(printTip);
	   	loadallButton.setTooltip(refreshtip);
	   	switchTablefield.setTooltip(switchTabletip);
	   	multitaskButton.setTooltip(deleteTip);
	   	filterDatabyid.setTooltip(tooltip);
	   	filterData.setTooltip(tooltip2);
	   	hdaddCustomer.setTooltip(selectCustomerTip);
	   	addCustomer.setTooltip(selectCustomerTip);
	   	addtableCustomer.setTooltip(selectCustomerTip);
	   	
	   	
	   	clearkotButton.setTooltip(clearkotTip);
	   	printsaveKotbutton.setTooltip(printnsavekotTip);

	   	 // The icon tooltips are built here with an 11-point font, while the field tooltips keep
	   	 // their default font.
	   	 Tooltip billHistorytip = new Tooltip("Bill History");
	   	 billHistorytip.setFont(Font.font(11));
	   	 Tooltip.install(billHistory, billHistorytip);
		 
		 Tooltip activeUsersbtntip = new Tooltip("Active Users");
		 activeUsersbtntip.setFont(Font.font(11));
	   	 Tooltip.install(activeUsersbtn, activeUsersbtntip);
	   	 
	   	 // One preview tooltip is installed on all three preview icons.
	   	 Tooltip previewTip = new Tooltip("Bill Preview");
	   	 previewTip.setFont(Font.font(11));
	   	 Tooltip.install(tablebillpreviewBtn, previewTip);
	   	 Tooltip.install(tabillpreviewBtn, previewTip);
		 Tooltip.install(hdbillpreviewBtn, previewTip);

		 // One charges tooltip is installed on the charge icons of all three modes.
		 Tooltip chargesTip = new Tooltip("Additional Charges");
		 chargesTip.setFont(Font.font(11));
		 Tooltip.install(showCharges, chargesTip);
		 Tooltip.install(showtaCharges, chargesTip);
		 Tooltip.install(showhdCharges, chargesTip);


		  Tooltip checkinoutTip = new Tooltip("Check In Out ");
		  checkinoutTip.setFont(Font.font(11));
	   	  Tooltip.install(showCheckinout, checkinoutTip);
		  
	   	  // The takeaway and home-delivery note icons share one KOT note tooltip.
	   	  Tooltip kotnoteTip = new Tooltip("KOT Note");
		  kotnoteTip.setFont(Font.font(11));
	   	  Tooltip.install(takotNotebtn, kotnoteTip);
	   	  Tooltip.install(hdkotNotebtn, kotnoteTip);
			
		}

}
