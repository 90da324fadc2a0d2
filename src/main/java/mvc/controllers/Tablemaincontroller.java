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
import com.jfoenix.controls.JFXDialog;
import com.jfoenix.controls.JFXDialogLayout;
import com.jfoenix.controls.JFXTabPane;
import com.jfoenix.controls.JFXTextField;
import com.jfoenix.controls.JFXTreeView;
import com.jfoenix.controls.events.JFXDialogEvent;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;
import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener.Change;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.CacheHint;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import jfxtras.scene.control.LocalDateTimeTextField;
import mvc.models.Bill;
import mvc.models.Category;
import mvc.models.EbillFormat;
import mvc.models.Item;
import mvc.models.KOT;
import mvc.models.KotItem;
import mvc.models.Table;
import mvc.models.TableEbill;
import mvc.models.bill_section;
import mvc.models.customerbalance;
import mvc.models.settings;
import mvc.models.tmbin_bill_charges;
import mvc.models.tmbin_charges;
import mvc.models.tmbin_printer;

import org.controlsfx.control.CheckComboBox;
import org.controlsfx.control.PopOver;
import org.controlsfx.control.textfield.AutoCompletionBinding;
import org.controlsfx.control.textfield.TextFields;
import org.json.JSONException;

import pojo.Category_Details;
import pojo.Customer_Details;
import pojo.DeliveryBoy_Details;
import pojo.Discount_Details;
import pojo.Ebill_Details;
import pojo.Ebillformat_Details;
import pojo.Hotel_Details;
import pojo.ItemPojo;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.Runningtable_Details;
import pojo.SubCategory_Details;
import pojo.Table_Details;
import pojo.bill_section_Details;
import pojo.settings_Details;
import pojo.tmbin_charges_Details;
import pojo.tmbin_employee_Details;
import pojo.tmbin_printer_Details;

import util.AcceptOrders;

// Controller for the table, takeaway and home delivery screens. Holds their state, the
// FXML-injected controls, and the helpers that read and set the current user, stage and
// table number, and that prepare the data and tooltips.
/**
 * Raw types are used for Task, EventHandler and FilteredList below, so the unchecked and rawtypes
 * warnings are silenced for the whole class.
 */
@SuppressWarnings({"unchecked","rawtypes"})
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
     AutoCompletionBinding<String> acb2;
	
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
        // Key presses anywhere inside mainPane are passed to onKeyPressed.
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, (KeyEvent ev) -> onKeyPressed(ev));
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
        // matching handler.
        filterData.textProperty().addListener(
                (observable, oldValue, newValue) -> filterItemsChanged(observable, oldValue, newValue));
        manualDiscount.textProperty().addListener(
                (observable, oldValue, newValue) -> discountTextChanged(observable, oldValue, newValue));

        manualDiscount.lengthProperty().addListener(
                (observable, oldValue, newValue) -> manualDiscountChanged(observable, oldValue, newValue));
        multitaskButton.lengthProperty().addListener(
                (observable, oldValue, newValue) -> multitaskInputChanged(observable, oldValue, newValue));

        /**
         * takeway discount listener
         */
        tamanualDiscount.textProperty().addListener(
                (observable, oldValue, newValue) -> tadiscountTextChanged(observable, oldValue, newValue));

        tamanualDiscount.lengthProperty().addListener(
                (observable, oldValue, newValue) -> tamanualDiscountChanged(observable, oldValue, newValue));
        /**
         * homedelivery discount listener
         */
        hdmanualDiscount.textProperty().addListener(
                (observable, oldValue, newValue) -> hdDiscountTextChanged(observable, oldValue, newValue));
        hdmanualDiscount.lengthProperty().addListener(
                (observable, oldValue, newValue) -> hdmanualDiscountChanged(observable, oldValue, newValue));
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
                    // The whole text is checked, so a non-digit typed anywhere or pasted is removed.
                    String text = customerMobile.getText();
                    if (!text.matches("[0-9]*")) {
                        customerMobile.setText(text.replaceAll("[^0-9]", ""));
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
                    String text = hdcustomerMobile.getText();
                    if (!text.matches("[0-9]*")) {
                        hdcustomerMobile.setText(text.replaceAll("[^0-9]", ""));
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
                    String text = tablecustomerMobile.getText();
                    if (!text.matches("[0-9]*")) {
                        tablecustomerMobile.setText(text.replaceAll("[^0-9]", ""));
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

    /*
     * Runs a JavaFX order screen whose tab pane holds index 0, 1 and 2 views, each with its own
     * customer fields, totals labels and charge selector. initialize starts a daemon task for key
     * codes, objects, connected users and printers, then on the calling thread builds the charge
     * selectors, wires every handler and starts loading the menu. initTree fills the category tree off
     * the FX thread and records which tree nodes are categories or subcategories, and treemouseClick
     * reads those maps to filter the item tiles. Grand totals are always the with-tax label minus the
     * discount label, and loadAllitems rebuilds everything and returns to the tab stored in
     * selectedWindow.
     */
	
	
	/**
	 * Needs the injected controls, so it can only run once FXML loading has filled the fields, as
	 * it does from initialize. Each handler only forwards its event to a separate method.
	 */
	void initActions() {
		deleteRow.setOnAction(event->onDeleteItemClick(event));
		clearkotButton.setOnAction(event->onClearKotClick(event));
		saveKotbutton.setOnAction(event->onPutKotClick(event));
		saveBillbutton.setOnAction(event->onPutBillClick(event));
		updateOldkot.setOnAction(event->onGenerateBillClick(event));
		generateBillbutton.setOnAction(event->onPrintBillClick(event));
		printkotButton.setOnAction(event->onKotPrintClick(event));
		printsaveKotbutton.setOnAction(event->onKotPrintAndPutClick(event));
		
		//All items clean up button
		loadallButton.setOnAction(event->onLoadItemsClick(event));
		
		tasaveBillbutton.setOnAction(event-> onTakeawayPutClick(event));
		tagenerateBillbutton.setOnAction(event-> onTakeawayPrintClick(event));
		takeawayDelete.setOnAction(event-> onTakeawayDeleteClick(event));
		addCustomer.setOnAction(event-> onCustomerClickOne(event));
		changeTable.setOnAction(event-> onChangeTableClick(event));
		//hd
		hdsaveBillbutton.setOnAction(event -> onHdPutBillClick(event));
		hdgenerateBillbutton.setOnAction(event->onHdPrintBillClick(event));
		homedelDelete.setOnAction(event -> onHdDeleteClick(event));
		hdaddCustomer.setOnAction(event-> onCustomerClickTwo(event));
		//table
		addtableCustomer.setOnAction(event-> onCustomerClickThree(event));
		paymentButton.setOnAction(event-> onPaymentClickOne(event));
		tablepaymentButton.setOnAction(event-> onPaymentClickTwo(event));
		tapaymentButton.setOnAction(event-> onPaymentClickThree(event));
		addItemButton.setOnAction(event ->onItemsManagementClick(event));
		addTablebutton.setOnAction(event ->onTablesManagementClick(event));
		
		billHistory.setOnMouseClicked(event -> onBillHistoryClick(event));
		activeUsersbtn.setOnMouseClicked(event -> onActiveUserClick(event));
		tablebillpreviewBtn.setOnMouseClicked(event -> onPreviewClick(event));
		tabillpreviewBtn.setOnMouseClicked(event -> onTakeawayPreviewClick(event));
		hdbillpreviewBtn.setOnMouseClicked(event -> onHdPreviewClick(event));
		
		showCharges.setOnMouseClicked(event -> onChargesClick(event));
		showCheckinout.setOnMouseClicked(event -> onCheckinoutClick(event));
		takotNotebtn.setOnMouseClicked(event -> onNoteClick(event));
		hdkotNotebtn.setOnMouseClicked(event -> onHdNoteClick(event));

		showtaCharges.setOnMouseClicked(event -> onTakeawayChargesClick(event));
		showhdCharges.setOnMouseClicked(event -> onHdChargesClick(event));
		//set unpaid listeners
		unpaidCheck.setOnAction(event -> onPaidCheckClick(event));
		taunpaidCheck.setOnAction(event -> onTakeawayPaidCheckClick(event));
		hdunpaidCheck.setOnAction(event -> onHdPaidCheckClick(event));
	}

	

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		 initObjects();
		 // Runs on its own daemon thread, so initialize carries on at once and nothing here waits
		 // for these calls to finish. The thread also does not keep the JVM alive on exit.
		 Task initTask=new Task() {

			@Override
			protected Object call() throws Exception {
				initKeycodes();
				fetchPrinterdetails();
				return null;
			}
			
		};
		Thread initThread=new Thread(initTask);
		initThread.setDaemon(true);
		initThread.start();
		charges=new CheckComboBox<tmbin_charges_Details>();
		tacharges=new CheckComboBox<tmbin_charges_Details>();
		hdcharges=new CheckComboBox<tmbin_charges_Details>();
		
		initKOTtable();
		initListeners();
		initSettings();
		fetchConnectedusers();
		// Keeps at most two decimals and drops trailing zeros, e.g. 12.50 shows as "12.5" and
		// 3.456 as "3.46".
		df=new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
		
		// Must be non-null before the first tree click, because treemouseClick clears it without a
		// null check.
		filteredItems = new ArrayList<Item_Details>();
			checkSoftwarestatus();
		    inittoolTips();
		    fetchallchargesData();
		    initActions();
		    getCustomerlist(true);
		    fetchHotelData();
		    initTree();
		    // All three unpaid amount fields start hidden; nothing in this method shows them
		    // again.
		    unpaidAmount.setVisible(false);
		    taunpaidAmount.setVisible(false);
		    hdunpaidAmount.setVisible(false);
		   
          setkotandBillnumber();
          initTakeaway();
          initHomedel();
		
	}

	
	@FXML
	public void treemouseClick(MouseEvent event) {
		boolean isRoot=false;
		boolean iscatitem=false;
		boolean issubcatitem=false;
		// Only single clicks filter. A click on a category filters by its name, and a click on a
		// leaf subcategory filters by its parent's name and its id. Any other node, such as the
		// "Menu" root, restores every button in listofButtons. With no selection, item is null:
		// the HashMap lookup returns false and the null check skips the subcategory branch, so all
		// buttons are shown.
		if (event.getClickCount() == 1) {
			 filteredItems.clear();
			TreeItem<String> item = treeView.getSelectionModel().getSelectedItem();
			if(categoriesintree.containsKey(item)){
				iscatitem=true;
				filteritemsbyCat(item.getValue());
			}
			if(item!=null) {
			if(subcategoriesintree.containsKey(item)){
				// The id was stored as a string by initTree, e.g. "7", and becomes 7 here.
				int subcatid=Integer.parseInt(subcategoriesintree.get(item));
				if(item.isLeaf()) {
					issubcatitem=true;
					filteritemsbysubCat(item.getParent().getValue(),subcatid);
					}
				}
			}
			if ((issubcatitem == false) && (iscatitem == false)) {
				itemsTile.getChildren().clear();
				itemsTile.getChildren().addAll(listofButtons);
			}
		}
	}
	//Update Grand Total
	 private void updateGrandtotoalforhd() {
		
		 
		 // A blank discount label counts as 0. Text that does not parse shows an error
		 // notification and also falls back to 0. The with-tax label is parsed outside the try, so
		 // it must hold a number. For example, 250 with tax and discount "25" shows "225".
		 double updateDis;
		 updateDis=0;
		 try {
			 if(!hddiscountLabel.getText().isEmpty())	{
				 updateDis=Double.parseDouble(hddiscountLabel.getText());
			 }	 
		 }catch (NumberFormatException e) {
			MakeNotification notify2=MakeNotification.getInstance();
			notify2.setData("Discount", "Invalid Disocunt ", MainController.ERROR_IMAGE);
			notify2.showNotification();
		}
		Double previousTotal=Double.parseDouble(hdtotalWithtax1.getText());
		hdgrandTotal.setText(df.format(previousTotal-updateDis));;
	}
	 private void updateGrandtotoalforta() {
			
		 
		 // Same rule as the home-delivery version, applied to the takeaway labels.
		 double updateDis;
		 updateDis=0;
		 try {
			 if(!tadiscountLabel.getText().isEmpty())	{
				 updateDis=Double.parseDouble(tadiscountLabel.getText());
			 }	 
		 }catch (NumberFormatException e) {
			MakeNotification notify2=MakeNotification.getInstance();
			notify2.setData("Discount", "Invalid Disocunt ", MainController.ERROR_IMAGE);
			notify2.showNotification();
		}
		Double previousTotal=Double.parseDouble(tatotalWithtax.getText());
		tagrandTotal.setText(df.format(previousTotal-updateDis));;
	}
	 
	 private void updateGrandtotoal() {
			
		 
		 // Same rule again, applied to the table labels.
		 double updateDis;
		 updateDis=0;
		 try {
			 if(!discountLabel.getText().isEmpty())	{
				 updateDis=Double.parseDouble(discountLabel.getText());
			 }	 
		 }catch (NumberFormatException e) {
			MakeNotification notify2=MakeNotification.getInstance();
			notify2.setData("Discount", "Invalid Disocunt ", MainController.ERROR_IMAGE);
			notify2.showNotification();
		}
		Double previousTotal=Double.parseDouble(totalWithtax.getText());
		grandTotal.setText(df.format(previousTotal-updateDis));;
	}
	 
	
	 
	private void loadAllitems() {
		// Keeps the current table button as the running one before the reload rebuilds the tables.
		if(currentTablebutton!=null) {
			runningTablebutton=currentTablebutton;
		}
		tatableButtons.clear();
		tatableButtons.clear();
		// Results starts null and is only cleared here, so this method expects it to have been
		// filled earlier.
		Results.clear();
		initTree();
		fetchHotelData();
		setkotandBillnumber();
		
		// A reload may have changed the tab, so the stored selectedWindow tab is selected again
		// when it differs.
		int current=tabPane.getSelectionModel().getSelectedIndex();
		if(current!=selectedWindow) {
			tabPane.getSelectionModel().select(selectedWindow);
		}
		// Updates the temporary KOT number after setkotandBillnumber has refreshed billkotNumber.
		currentTempkot=billkotNumber.gettempKot_no2();
	}


	/**
	 * Builds the menu tree on a daemon thread while the calling thread carries on with tax,
	 * discount, staff and table loading. The item tiles are then built through a work indicator
	 * dialog.
	 */
	protected void initTree(){
		
		Task<TreeItem<String>> treeTask=new Task<TreeItem<String>>() {

			@Override
			protected TreeItem<String> call() throws Exception {
				TreeItem<String> cat = null;
				TreeItem<String> root = new TreeItem<String>("Menu");
				
				Category category = new Category();
				records = category.Displayafterfilter();
				// Both maps are replaced inside the background task, so a click handled before the
				// new root is shown already reads the new maps.
				categoriesintree=new HashMap<TreeItem<String>, String>();
				subcategoriesintree=new HashMap<TreeItem<String>, String>();
				
				for (Category_Details category_Details : records) {
					subCat=category_Details.getSubCategoryDetails();
					// A category with no subcategories gets no branch, so its items can never be
					// filtered from the tree.
					if(!subCat.isEmpty()){
						cat = makeBranch(category_Details.getCategoryName(), root);
						if(!categoriesintree.containsKey(cat)){
							
							categoriesintree.put(cat, category_Details.getCategoryName());
						}
						for(SubCategory_Details subc:subCat){
							TreeItem<String> sc=makeBranch(subc.getSubCategoryName(), cat);
							if(!categoriesintree.containsKey(sc)){
								subcategoriesintree.put(sc,""+subc.getId());
							}
						}
					}
				}
				return root;	
			}
			
		};
		
		// Task state events arrive on the FX thread, so the tree root can be set here safely.
		treeTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
			@Override
			public void handle(Event event) {
				if(treeTask.getValue()!=null){
					TreeItem<String> root=treeTask.getValue();
					root.setExpanded(true);
					treeView.setRoot(root);
					root=null;
				}
			}
		});
		
		Thread treeThread=new Thread(treeTask);
		treeThread.setDaemon(true);
		treeThread.start();
		fetchTaxandDiscount();
		fetchBoysdata();
		fetchempData();
		addTables();
		
		itemTiletask=new Task<Void>() {

			@Override
			public Void call() {
				initallItems();
				return null;
			}	
		};
		wd = new WorkIndicatorDialog<Object>(getParentStage(), "Loading Menu...");
	        // The tile task is posted to the FX thread with runLater, so the tiles are built on
	        // the UI thread. The one-second sleep keeps the indicator dialog up for at least that
	        // long.
	        wd.exec( "123",inputParam-> {
	        	Platform.runLater(itemTiletask);
	        	try {
				Thread.sleep(1000);
				} catch (InterruptedException e) {
				Logger.getLogger(Tablemaincontroller.class.getName()).log(Level.SEVERE, null, e);
				e.printStackTrace();
				}
	            return 1;
	        });
	}
	
	/**
	 * Runs on the FX thread through itemTiletask. It replaces filteredItems with the full item
	 * list and rebuilds the tiles from it.
	 */
	protected void initallItems() {
		Item_Controller itemController = new Item_Controller();
			if (filteredItems != null) {
				filteredItems.clear();
			}
			filteredItems = itemController.Item_Displaynew();
			inititemsTile(filteredItems);
			itemController=null;
		}
	
	

	/**
	 * No selection gives index -1 and a discount of 0. Type "fixed" takes the value as is;
	 * "percentage" takes a share of amount, e.g. 10 on 500 gives 50; any other type gives 0. The
	 * result reaches callers only through the label and the discount field, because the method
	 * returns amount unchanged. grandTotalamt is reset here but not set.
	 */
	private Double generateGrandTotalofhd(Double amount) {
		discount=0;	
		grandTotalamt=0;
		int index=hddiscountCombo.getSelectionModel().getSelectedIndex();
		if(index>=0) {
			Discount_Details discountDetail=hddiscountCombo.getSelectionModel().getSelectedItem();
			switch (discountDetail.getDiscount_type()) {
			case "fixed":
				discount=discountDetail.getDiscount();
				break;
			case "percentage":
				discount=((discountDetail.getDiscount()*amount)/100);
				break;
			default:
				discount=0;
				break;
			}
			discountDetail=null;
		}
			
		hddiscountLabel.setText(df.format(discount));
		// Recomputes the home-delivery taxes and discount over the table rows after the discount
		// label has been written.
		calculateTaxnDiscount2(homedeltable.getItems(),0);
		return amount;
	}


	/**
	 * Toggles the customer popover. The first call loads the FXML, anchors the popover to the
	 * clicked button and shows it. Later calls either show it and refresh its table data, or hide
	 * it if it is already showing.
	 */
	private void showCustomermanagement(ActionEvent clickEvent) {
		
		Button source=(Button)clickEvent.getSource();
		FXMLLoader fxmlloader;
		AnchorPane loader=null;
		if(customerPop==null){
			System.out.println("For First Time");
			try{
				fxmlloader=new FXMLLoader();
				fxmlloader.setLocation(getClass().getResource("/mvc/view/CustomerManagement.fxml"));
				fxmlloader.load();
				loader=(AnchorPane)fxmlloader.getRoot();
				customerPop=new PopOver();
				customerPop.setTitle("Customers Data");
				customerPop.setHeaderAlwaysVisible(true);
				customerPop.setArrowLocation(PopOver.ArrowLocation.RIGHT_CENTER);
				customerPop.setContentNode(loader);
				customerPop.setOnHidden(new EventHandler<WindowEvent>() {

					@Override
					public void handle(WindowEvent event) {
						// On close, a customer picked in MainController.customer is copied into
						// the fields of whichever tab is active. The customer's id is stored as
						// the name field's node id, and the customer list is reloaded. Tab indexes
						// other than 0 to 2 change no fields but still reload the list.
						int selected=tabPane.getSelectionModel().getSelectedIndex();
						if(MainController.customer!=null){
							switch(selected) {
							case 0:
								tablecustomerName.setText(MainController.customer.getName());
								tablecustomerName.setId(MainController.customer.getId());
								tablecustomerMobile.setText(MainController.customer.getMobile());
								break;
							case 1:
								customerName.setText(MainController.customer.getName());
								customerName.setId(MainController.customer.getId());
								customerMobile.setText(MainController.customer.getMobile());
								break;
							case 2:
								hdcustomerName.setText(MainController.customer.getName());
								hdcustomerName.setId(MainController.customer.getId());
								hdcustomerMobile.setText(MainController.customer.getMobile());
								break;
								
							}
							getCustomerlist(false);
						}
						
					}
				});
				if(!customerPop.isShowing()){
					customerPop.show(source);
				}
				
				// Taken after show, and kept so that later calls can refresh the same controller's
				// data.
				customerPopcontroller=fxmlloader.getController();
				customerPopcontroller.setFlag(1);
			}catch(IOException e){
				// A load failure is rethrown unchecked with the method's context, so a failed
				// first load leaves customerPop null and the next call tries again.
				throw new RuntimeException("Model:Tablemaincontroller Method:showCustomermanagement Error: while showing window "+e.toString());
			}
		}else if(!customerPop.isShowing()){
				// The reload empties the list, which unselects the last pick; as a picker it would
				// hand that over as no customer and close at once, so it reloads with the flag off.
				customerPopcontroller.setFlag(0);
				customerPopcontroller.showTableData();
				customerPopcontroller.setFlag(1);
				customerPop.show(source);
		}else{
			customerPop.hide();
		}
		
		
	}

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

    /*
     * Builds takeaway ("Parcel") bills from the items in the takeaway table and either previews or
     * prints them. Both entry points run the same checks on customer name, mobile, tables and grand
     * total, then copy the table rows into KotItem_Details and wrap them in a KotBill. That KotBill
     * goes into a bill_form together with the debit and unpaid-amount data and any checked charges.
     * The preview path renders on a daemon thread and keeps the result in tablepv. The print path may
     * print right away on the calling thread, then runs a background Task, and its success handler
     * prints the A4 or A5 layout.
     */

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

    /*
     * Saves finished takeaway and home-delivery orders as bills from the controls on this screen. The
     * two save methods follow the same path: resolve or create the customer, match or create a
     * discount record for a manual discount, insert the bill row and then one row per ordered item,
     * then store extra charges and any part-payment balance. After a successful save they optionally
     * send an e-bill, reset the totals and controls, and release the running table whose button is in
     * currentTablebutton. The shared fields carry values between these steps: tax, final discount,
     * payment id, bill status and the current table.
     */

	/**
	 * Every failed check returns early with a notification and leaves the order on screen. Only
	 * after the bill row and its items are stored does it clear the form and free the delivery
	 * table.
	 */
	private void puthdBilltabledata() { // put the required data and arrange the data for sending the bill table to DB

		if (homedeltable.getItems().isEmpty()) {

			MakeNotification notify2 = MakeNotification.getInstance();
			notify2.setData("Bill", "Uh-Oh,No Orders Yet.", MainController.ERROR_IMAGE);
			notify2.showNotification();
			return;

		}

		// Unlike takeaway, a home-delivery bill needs a customer name.
		if (hdcustomerName.getText().isEmpty()) {
			MakeNotification notify2 = MakeNotification.getInstance();
			notify2.setData("Bill", "Please Select Customer. ", MainController.ERROR_IMAGE);
			notify2.showNotification();
			return;

		}

		if (!hdcustomerName.getText().isEmpty() && !hdcustomerMobile.getText().isEmpty()) {

			String name = hdcustomerName.getText();
			String mobile = hdcustomerMobile.getText();
			// A result of 0 is taken to mean no customer has this mobile yet. A default record is
			// then inserted and the lookup repeated to get its id. The id is kept in the name
			// field's node id for the bill insert below.
			int custID = customerController.getTotal(mobile);

			if (custID == 0) {
				customerController.Customer_insert(name, mobile, (mobile + "default@gmail.com"), "Default", "Default",
						"Default", "Default");
				int newcustID = customerController.getTotal(mobile);

				hdcustomerName.setId("" + newcustID);

			} else {
				hdcustomerName.setId(custID + "");
			}
		}

		else {
			// Reached when the mobile number is empty; the bill then falls back to customer id 1.
			hdcustomerName.setId("1");

		}

		ObservableList<Item_Details> list = FXCollections.observableArrayList();
		list.addAll(homedeltable.getItems());

		DeliveryBoy_Details boyDetail = delieveryBoy.getSelectionModel().getSelectedItem();

		Bill_Controller billController = new Bill_Controller();
		double newDiscount = 0.0;

		int discountFlag = 0;

		// A manual discount counts only when the field is neither empty nor "0". The value stored
		// is the computed amount in the discount label, not the raw field text.
		if (!hdmanualDiscount.getText().isEmpty() && !hdmanualDiscount.getText().equals("0")) {

			newDiscount = Double.parseDouble(hddiscountLabel.getText());

			// The loop has no break, so if several discounts have the same amount, the last one in
			// the list ends up selected.
			for (Discount_Details d : optionsFordiscount) {

				if (d.getDiscount() == newDiscount) {

					discountFlag = 1;
					hddiscountCombo.getSelectionModel().select(d);

				}

			}

			String comment = null;

			if (!hddiscountComment.getText().isEmpty()) {

				comment = hddiscountComment.getText();

			} else {

				comment = "None";

			}

			// When no existing discount matches, a fixed discount named "Manual <bill no>" is
			// inserted. Its minimum amount is the whole-number part of the total with tax; for
			// example, 349.75 gives 349. The list is then reloaded so the new record can be
			// selected.
			if (discountFlag == 0) {

				Discount_Controller dcontrol = new Discount_Controller();

				Double minAmount = 0.0;

				minAmount = Double.parseDouble(hdtotalWithtax1.getText());

				dcontrol.Discount_insert("Manual " + Integer.parseInt(homeDelbill.getText()), "fixed", newDiscount,
						minAmount.intValue(), comment, 0);

				optionsFordiscount.clear();
				optionsFordiscount.addAll(dcontrol.Discount_Display());

				for (Discount_Details d : optionsFordiscount) {

					if (d.getDiscount() == newDiscount) {

						hddiscountCombo.getSelectionModel().select(d);

					}

				}

				dcontrol = null;

			}

		}

		Discount_Details discountDetails = hddiscountCombo.getSelectionModel().getSelectedItem();

		double taxAmount = hdtableTax;

		if (!list.isEmpty()) {
			// A discount, a delivery boy and a non-zero payment id are all required; without them
			// nothing is written.
			if (discountDetails != null && boyDetail != null && hd_paymentid != 0) {

				Bill billCtrl = new Bill();

				int insertedBillno = 0;
				int result = billCtrl.insert(0, Double.parseDouble(hdgrandTotal.getText()),
						Results.get(0).getTableNo(), hdfinalDiscount, 0.0, 0.0, 0.0, 0.0, "Delivery", taxAmount,
						discountDetails.getId(), Integer.parseInt(hdcustomerName.getId()), boyDetail.getBoy_id(),
						hd_paymentid, 1, billStatus);
				insertedBillno = billCtrl.getInsertedBillno();
				// A bill number of 0 means no bill row is available to attach items to, so the
				// method stops without resetting anything.
				if (insertedBillno == 0) {

					return;
				}

				BillItem_Controller billeditems = new BillItem_Controller();
				ArrayList<Item_Details> billList = new ArrayList<Item_Details>();

				// Items and charges are written only when the bill insert returns 2. Any other
				// result just advances the KOT and bill numbers.
				if (result == 2) {
					billList.addAll(homedeltable.getItems());
					int itemSta = 0;

					Item itemControl = new Item();
					// itemSta is overwritten on every pass, so only the status of the last item
					// decides whether charges, balance and reset run.
					for (Item_Details kotItem_Details : billList) {

						itemSta = billeditems.BillItem_insert(insertedBillno, kotItem_Details.getCode(),
								Integer.parseInt(kotItem_Details.getQuantity()));

						itemControl.Displayforraw(kotItem_Details.getCode(),
								Integer.parseInt(kotItem_Details.getQuantity()));

					}
					itemControl = null;

					if (itemSta == 2) {

						ObservableList<tmbin_charges_Details> checked = hdcharges.getCheckModel().getCheckedItems();
						if (!checked.isEmpty()) {
							billchargeController = new tmbin_bill_charges();
							for (tmbin_charges_Details details : checked) {

								double amt = 0.0;

								if (details.getType().equals("fixed")) {

									amt = details.getAmount();

								} else {

									// Non-fixed charges are a percentage of the final bill label;
									// for example, 5 on a final bill of 200.0 gives 10.0.
									amt = (details.getAmount() * Double.parseDouble(homeDelfinal.getText())) / 100.0;

								}
								// Charge rows are keyed by the bill number shown in the label, not
								// by insertedBillno.
								billchargeController.Insert(Integer.parseInt(homeDelbill.getText()), details.getId(),
										Double.parseDouble(df.format(amt)));

							}

							billchargeController = null;

						}

						if (hdunpaidCheck.isSelected()) {

							double creditAmount = 0.0;
							double debitAmount = 0.0;

							// Debit is what is still owed and credit is any overpayment; each is
							// clamped at zero. With a grand total of 500 and 300 paid, debit is
							// 200 and credit 0.
							debitAmount = Double.parseDouble(hdgrandTotal.getText())
									- Double.parseDouble(hdunpaidAmount.getText());
							creditAmount = Double.parseDouble(hdunpaidAmount.getText())
									- Double.parseDouble(hdgrandTotal.getText());

							if (creditAmount < 0)
							{
								creditAmount = 0.0;
							}

							if (debitAmount < 0)
							{
								debitAmount = 0.0;
							}
							// A balance row is written only when the paid amount differs from the
							// grand total.
							if (creditAmount != 0.0 || debitAmount != 0.0) {

								ebillBillno = currentBill.getText();
								ebillPaidAmt = ""+Double.parseDouble(hdunpaidAmount.getText());
								ebillremainingAmt = String.valueOf(debitAmount);
								balanceController.Insert(Integer.parseInt(homeDelbill.getText()),
										Integer.parseInt(hdcustomerName.getId()),
										Double.parseDouble(hdunpaidAmount.getText()), debitAmount, creditAmount, 0);

							}
						}

						if (hdebilCheck.isSelected()) {
							sendghdEbill();

						}

						// The KOT and bill numbers are advanced before the form is cleared, so the
						// next order gets fresh numbers.
						this.setkotandBillnumber();

						MakeNotification notify2 = MakeNotification.getInstance();

						if (billStatus == 1) {
							notify2.setData("Bill", "Bill cancelled.", MainController.ERROR_IMAGE);
							notify2.showNotification();
						} else {
							notify2.setData("Bill", "Bill Saved.", MainController.SUCCESS_IMAGE);
							notify2.showNotification();

						}

						// Discounts and tax are reloaded before index 0 is selected, so the combo
						// falls back to its first entry after the reload.
						fetchTaxandDiscount();
						hddiscountCombo.getSelectionModel().select(0);
						homeDelfinal.setText("0.0");
						hdtotalWithtax1.setText("0.0");
						hdgrandTotal.setText("0.0");
						homedeltable.getItems().clear();
						hdmanualDiscount.setText("0");
						hddiscountLabel.setText("0.0");
						hdebilCheck.setSelected(false);
						hdpaidCheckmethod();
						hdunpaidCheck.setSelected(false);
						hdunpaidAmount.setVisible(false);
						hddiscountComment.setVisible(false);
						list = null;
						boyDetail = null;
						billController = null;
						discountDetails = null;
						billeditems = null;
						billList = null;

						checked = null;

						selectDefaultcustomer(3);

						// The payment id and bill status go back to their defaults, 1 and normal,
						// so one bill's cancel state does not carry into the next.
						hd_paymentid = 1;
						billStatus = 0;

						hdfinalDiscount = 0.0;
						hdtableTax = 0.0;

						Runningtable_Details rtd = (Runningtable_Details) currentTablebutton.getUserData();

						// A running table is released only when the current button's type is 2, a
						// delivery table is active and the delivery button list is not empty.
						if (rtd.getType() == 2 && currenthdTable != null && !hdtableButtons.isEmpty()) {

							if (hdtableButtons.contains(currentTablebutton)) {

								hdtableButtons.remove(currentTablebutton);

								adjustGridpane();

							}

							Table table = new Table();

							// The table record is deleted even when the button was not in the
							// list. The tile pane is then rebuilt with just the tables grid.
							table.Delete(Integer.parseInt(currentTablebutton.getId()));

							tilepane.getChildren().clear();
							tilepane.getChildren().add(tablesgridpane);

							takeOrdersforhd = true;
							currenthdTable = null;
							homedeltable.getItems().clear();

						}

					}

					else {
						this.setkotandBillnumber();

					}
				}

				else {

					// This also runs when the bill insert does not return 2, so the numbers move
					// on even though no items were stored.
					this.setkotandBillnumber();

				}

			} else {

				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Bill", " Please select Tax/Disocunt/Payment.", MainController.ERROR_IMAGE);
				notify2.showNotification();

			}

		}

	}

	/**
	 * Works like the home-delivery save, except that no customer name or delivery boy is required.
	 * The bill is stored with delivery-boy id 1 and type "Takeaway".
	 */
	private void puttakeawayBilltabledata() { // use to send the table data to DB after adjusting the data for bill
												// data

		if (takeawayTable.getItems().isEmpty()) {
			MakeNotification notify2 = MakeNotification.getInstance();
			notify2.setData("Bill", "UhOh,No Orders Yet.", MainController.ERROR_IMAGE);
			notify2.showNotification();
			return;

		}

		// With both name and mobile given, the customer is looked up or created; otherwise the
		// name field's id falls back to "1".
		if (!customerName.getText().isEmpty() && !customerMobile.getText().isEmpty()) {

			String name = customerName.getText();
			String mobile = customerMobile.getText();
			int custID = customerController.getTotal(mobile);

			if (custID == 0) {
				customerController.Customer_insert(name, mobile, (mobile + "default@gmail.com"), "Default", "Default",
						"Default", "Default");
				int newcustID = customerController.getTotal(mobile);

				customerName.setId("" + newcustID);

			} else {
				customerName.setId(custID + "");
			}
		}

		else {
			customerName.setId("1");

		}

		ObservableList<Item_Details> list = FXCollections.observableArrayList();
		list.addAll(takeawayTable.getItems());

		Bill_Controller billController = new Bill_Controller();
		double newDiscount = 0.0;

		int discountFlag = 0;

		if (!tamanualDiscount.getText().isEmpty() && !tamanualDiscount.getText().equals("0")) {

			newDiscount = Double.parseDouble(tadiscountLabel.getText());

			for (Discount_Details d : optionsFordiscount) {

				if (d.getDiscount() == newDiscount) {

					discountFlag = 1;
					tadiscountCombo.getSelectionModel().select(d);

				}

			}

			String comment = null;

			if (!tadiscountComment.getText().isEmpty()) {

				comment = tadiscountComment.getText();

			} else {

				comment = "None";

			}

			if (discountFlag == 0) {

				Discount_Controller dcontrol = new Discount_Controller();

				Double minAmount = 0.0;

				minAmount = Double.parseDouble(tatotalWithtax.getText());

				// The manual discount record is named after the takeaway bill number label.
				dcontrol.Discount_insert("Manual " + Integer.parseInt(takeawayBill.getText()), "fixed", newDiscount,
						minAmount.intValue(), comment, 0);

				optionsFordiscount.clear();
				optionsFordiscount.addAll(dcontrol.Discount_Display());

				for (Discount_Details d : optionsFordiscount) {

					if (d.getDiscount() == newDiscount) {

						tadiscountCombo.getSelectionModel().select(d);

					}

				}

				dcontrol = null;

			}

		}

		Discount_Details discountDetails = tadiscountCombo.getSelectionModel().getSelectedItem();

		double taxAmount = tatableTax;

		// default customer for takeaway
		int customerId = 0;

		// The customer id comes from MainController.customer being null or not, not from the name
		// field alone; when it is null, customer 1 is always used.
		if (MainController.customer == null) {

			customerId = 1;

		} else {

			customerId = Integer.parseInt(customerName.getId());

		}

		if (!list.isEmpty()) {
			// Only the selected discount and a non-zero payment id are checked here.
			if (discountDetails != null && ta_paymentid != 0) {

				Bill billCtrl = new Bill();

				int insertedBillno = 0;
				int result = billCtrl.insert(0, Double.parseDouble(tagrandTotal.getText()),
						Results.get(0).getTableNo(), tafinalDiscount, 0.0, 0.0, 0.0, 0.0, "Takeaway", taxAmount,
						discountDetails.getId(), customerId, 1, ta_paymentid, 1, billStatus);

				insertedBillno = billCtrl.getInsertedBillno();
				if (insertedBillno == 0) {

					return;
				}

				if (result == 2) {
					BillItem_Controller billeditems = new BillItem_Controller();
					ArrayList<Item_Details> billList = new ArrayList<Item_Details>();
					billList.addAll(takeawayTable.getItems());
					int itemSta = 0;

					Item itemControl = new Item();
					for (Item_Details kotItem_Details : billList) {

						itemSta = billeditems.BillItem_insert(insertedBillno, kotItem_Details.getCode(),
								Integer.parseInt(kotItem_Details.getQuantity()));
						itemControl.Displayforraw(kotItem_Details.getCode(),
								Integer.parseInt(kotItem_Details.getQuantity()));

					}
					itemControl = null;

					// As in delivery, only the last item's insert status gates the remaining
					// steps.
					if (itemSta == 2) {

						ObservableList<tmbin_charges_Details> checked = tacharges.getCheckModel().getCheckedItems();
						if (!checked.isEmpty()) {
							billchargeController = new tmbin_bill_charges();
							for (tmbin_charges_Details details : checked) {

								double amt = 0.0;

								if (details.getType().equals("fixed")) {

									amt = details.getAmount();

								} else {

									// Percentage charges use the takeaway final bill label as
									// their base.
									amt = (details.getAmount() * Double.parseDouble(tafinalBill.getText())) / 100.0;

								}
								billchargeController.Insert(Integer.parseInt(takeawayBill.getText()), details.getId(),
										Double.parseDouble(df.format(amt)));

							}

							billchargeController = null;

						}
						if (taunpaidCheck.isSelected()) {

							double creditAmount = 0.0;
							double debitAmount = 0.0;
							debitAmount = Double.parseDouble(tagrandTotal.getText())
									- Double.parseDouble(taunpaidAmount.getText());
							creditAmount = Double.parseDouble(taunpaidAmount.getText())
									- Double.parseDouble(tagrandTotal.getText());

							if (creditAmount < 0)
							{
								creditAmount = 0.0;
							}

							if (debitAmount < 0)
							{
								debitAmount = 0.0;
							}

							// For takeaway the balance row is written against the customer id in
							// the name field, which may differ from the customerId passed to the
							// bill insert.
							if (creditAmount != 0.0 || debitAmount != 0.0) {

								ebillBillno = currentBill.getText();
								ebillPaidAmt = ""+Double.parseDouble(taunpaidAmount.getText());
								ebillremainingAmt = String.valueOf(debitAmount);
								balanceController.Insert(Integer.parseInt(takeawayBill.getText()),
										Integer.parseInt(customerName.getId()),
										Double.parseDouble(taunpaidAmount.getText()), debitAmount, creditAmount, 0);

							}

						}

						if (taebilCheck.isSelected()) {

							takeawayEbill();
						}

						this.setkotandBillnumber();

						MakeNotification notify2 = MakeNotification.getInstance();

						if (billStatus == 1) {
							notify2.setData("Bill", "Bill cancelled.", MainController.ERROR_IMAGE);
							notify2.showNotification();
						} else {
							notify2.setData("Bill", "Bill Saved.", MainController.SUCCESS_IMAGE);
							notify2.showNotification();

						}

						// Unlike the delivery path, this also clears the checked charges and the
						// customer check box.
						fetchTaxandDiscount();
						tadiscountCombo.getSelectionModel().select(0);
						tamanualDiscount.clear();
						tafinalBill.setText("0.0");
						tatotalWithtax.setText("0.0");
						tagrandTotal.setText("0.0");
						tadiscountLabel.setText("0.0");
						taebilCheck.setSelected(false);
						tadiscountComment.setVisible(false);
						taunpaidCheck.setSelected(false);
						tapaidCheckmethod();
						tacharges.getCheckModel().clearChecks();
						tacustomerShowcheck.setSelected(false);

						list = null;
						billController = null;
						discountDetails = null;
						billeditems = null;
						billList = null;

						checked = null;
						takeawayTable.getItems().clear();

						selectDefaultcustomer(2);

						ta_paymentid = 1;
						billStatus = 0;
						tafinalDiscount = 0.0;
						tatableTax = 0.0;

						Runningtable_Details rtd = (Runningtable_Details) currentTablebutton.getUserData();

						// Takeaway running tables are released only for type 1; the steps match
						// the delivery branch.
						if (rtd.getType() == 1 && currenttaTable != null && !tatableButtons.isEmpty()) {

							if (tatableButtons.contains(currentTablebutton)) {

								tatableButtons.remove(currentTablebutton);

								adjustGridpane();

							}

							Table table = new Table();

							table.Delete(Integer.parseInt(currentTablebutton.getId()));

							tilepane.getChildren().clear();
							tilepane.getChildren().add(tablesgridpane);

							takeOrdersforta = true;
							currenttaTable = null;

							takeawayTable.getItems().clear();

						}

					}

					else {
						
						// Reached when the last item insert did not return 2; the bill row stays
						// stored, but the form is not cleared.
						this.setkotandBillnumber();
						

					}

				}

				else {

					this.setkotandBillnumber();

				}

			} else {

				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Bill", " Please select Tax/Disocunt/payment.", MainController.ERROR_IMAGE);
				notify2.showNotification();

			}
		}

	}

	/**
	 * Recomputes the takeaway discount from the selected combo entry and shows it. It then calls
	 * calculateTaxnDiscount2 with mode 1 and returns the amount unchanged.
	 */
	private Double generateGrandTotaloftw(Double amount) {

		discount = 0.0;
		grandTotalamt = 0.0;

		// An index of -1 means nothing is selected, and the discount stays 0.0.
		int index = tadiscountCombo.getSelectionModel().getSelectedIndex();

		if (index >= 0) {

			Discount_Details discountDetail = tadiscountCombo.getSelectionModel().getSelectedItem();

			if (discountDetail.getDiscount_type().equals("fixed")) {

				discount = discountDetail.getDiscount();

			} else if (discountDetail.getDiscount_type().equals("percentage")) {

				// A percentage discount is taken on the given amount; for example, 10 on 450.0
				// gives 45.0. Any type other than fixed or percentage gives 0.0.
				discount = (discountDetail.getDiscount() * amount) / 100;

			} else {

				discount = 0.0;

			}

		}

		tadiscountLabel.setText(df.format(discount));

		// Runs after the label is updated, so the takeaway totals are recomputed with the new
		// discount.
		calculateTaxnDiscount2(takeawayTable.getItems(), 1);

		return amount;
	}

    /*
     * Builds kitchen order tickets (KOTs) and customer bills from the on-screen dine-in, takeaway and
     * home-delivery tables and sends them to printing helpers. Each KOT path copies the visible items
     * into a KotBill, wraps it in a kot_form, and prints in the layout chosen by selectedSize, split
     * per category when iscatwisekotActive is set. The dine-in bill and preview paths first validate
     * the customer, mobile, table list and grand total, then fill a KotBill and a bill_form from
     * labels, checked charges and check-in data. The slow printing then runs on daemon background
     * threads. Shared fields such as kotbill, billkot and tablepv hand objects to those threads and
     * are cleared or replaced when the next run starts.
     */

    /*
    Print Current KOT if Dine In is Active
     */
    private void printCurrentkot(ActionEvent e) {

        // The whole method is skipped while kotTable is unassigned; an empty table or blank KOT or
        // table label only shows a notification.
        if (kotTable != null) {
            if (!kotTable.getItems().isEmpty() && !currentKot.getText().equals("") && !currentTable.getText().equals("")) {
                
                // The KOT number and total are parsed from label text, so these labels must hold
                // plain numbers or parsing throws.
                KotBill currentkotbill = new KotBill(Integer.parseInt(currentKot.getText()), currentTable.getText(), Double.parseDouble(totalAmt.getText()));

                // Items are copied into a new list so later edits to the table do not change the
                // ticket being printed.
                ArrayList<Item_Details> list = new ArrayList<Item_Details>();
                list.addAll(kotTable.getItems());

                currentkotbill.setKotpdfPath(kotpdfPath);

                if (!specialkotNote.getText().isEmpty()) {
                    currentkotbill.setSpecialNote(specialkotNote.getText());
                }

                // The waiter is optional; with no selection, no employee is set on the tickets.
                tmbin_employee_Details employee = waiterCombo.getSelectionModel().getSelectedItem();

                // In single-ticket mode the whole list is printed once; otherwise the same KotBill
                // is reused with its details replaced for each category.
                if (!iscatwisekotActive) {

                    currentkotbill.setKotDetails(list);
                    currentkotbill.printKot();

                    kot_form k = new kot_form(currentkotbill);
                    if (employee != null) {
                        k.setEmployee(employee);
                    }
                    k.setTnameafterItems(kottablepos);
                    k.setTableName(currentkottableName.getText());

                    // Layout 1 prints with printMethodforkot2; every other size value falls
                    // through to printMethodforkot.
                    if (selectedSize == 1) {
                        k.printMethodforkot2();
                    } else {
                        k.printMethodforkot();
                    }

                } else {
                    // Categories whose filtered list is empty are skipped, so three categories
                    // with items in only two print two tickets.
                    for (Category_Details record : records) {
                        ArrayList<Item_Details> filteredlist = filterbycat(list, record.getId());
                        if (!filteredlist.isEmpty()) {
                            currentkotbill.setKotDetails(filteredlist);
                            currentkotbill.printKot();

                            kot_form k = new kot_form(currentkotbill);
                            if (employee != null) {
                                k.setEmployee(employee);
                            }
                            k.setTnameafterItems(kottablepos);
                            k.setTableName(currentkottableName.getText());

                            if (selectedSize == 1) {
                                k.printMethodforkot2bycat(record.getId(), 1);
                            } else {
                                k.printMethodforkotbycat(record.getId(), 1);
                            }
                        }

                    }
                }

            } else {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("KOT", "No items in table.", MainController.SUCCESS_IMAGE);
                notify2.showNotification();
            }
        }

    }

    // Prints a KOT from caller-supplied items, number, table name and amount instead of the screen
    // fields, and returns the status given by the kot_form print method. No waiter is set on these
    // tickets.
    private int printremotekot(ArrayList<Item_Details> list, int billNo, String tableName, double amount,String note) {
        System.err.println("mvc.controllers.Tablemaincontroller.printremotekot()");
        KotBill kotbillobj = new KotBill(billNo, tableName, amount);
        
        // The note is applied only when it is non-null and non-empty.
        if(note!=null && !note.isEmpty())
            kotbillobj.setSpecialNote(note);

        kotbillobj.setKotpdfPath(kotpdfPath);

        // In single-ticket mode the status of the one print is returned directly.
        if (!iscatwisekotActive) {
            kotbillobj.setKotDetails(list);
            kotbillobj.printKot();
            kot_form k = new kot_form(kotbillobj);
            k.setTnameafterItems(kottablepos);
            k.setTableName(tableName);
            int stat = 0;
            System.err.println("mvc.controllers.Tablemaincontroller.printremotekot()");
            if (selectedSize == 1) {
                stat = k.printMethodforkot2();
                
            } else {
                stat = k.printMethodforkot();
            }

            return stat;

        } else {
            // In category mode stat is overwritten per printed category. The caller gets the
            // status of the last category that had items, or 0 when no category matched.
            int stat = 0;
            for (Category_Details record : records) {
                System.out.println("printing catwise for " + record.getCategoryName());
                ArrayList<Item_Details> filteredlist = filterbycat(list, record.getId());
                if (!filteredlist.isEmpty()) {
                    kotbillobj.setKotDetails(filteredlist);
                    kot_form k = new kot_form(kotbillobj);
                    k.setTnameafterItems(kottablepos);
                    k.setTableName(tableName);
                    if (selectedSize == 1) {
                        stat = k.printMethodforkot2bycat(record.getId(), 1);
                    } else {
                        stat = k.printMethodforkotbycat(record.getId(), 1);
                    }
                }

            }
            return stat;
        }

    }

    /*
    This method filters item list acc to category and returns modified list
     */
    ArrayList<Item_Details> filterbycat(ArrayList<Item_Details> list, int catid) {
        ObservableList<Item_Details> obsList = FXCollections.observableArrayList();
        obsList.addAll(list);
        // The initial accept-all predicate is replaced on the next line; only the category test
        // decides what is kept.
        FilteredList<Item_Details> filterListbycat = new FilteredList(obsList, item -> true);
        filterListbycat.setPredicate(person -> person.getCategory() == catid);
        ArrayList<Item_Details> finalList = new ArrayList<>();
        // The filtered view is copied into a plain ArrayList so the result no longer depends on
        // obsList.
        finalList.addAll(filterListbycat);
        System.err.println("Filtered " + catid + " " + finalList);
        return finalList;
    }

    /*
    Print KOT for TakeAway
     */
    private void printCurrentkotforta() {
        // Takeaway tickets always use the table name "Parcel"; the number and amount are parsed
        // from the takeaway bill and final labels.
        if (takeawayTable != null) {
            if (!takeawayTable.getItems().isEmpty()) {
                KotBill kotbill = new KotBill(Integer.parseInt(takeawayBill.getText()), "Parcel", Double.parseDouble(tafinalBill.getText()));
                ArrayList<Item_Details> list = new ArrayList<Item_Details>();
                list.addAll(takeawayTable.getItems());
                kotbill.setKotDetails(list);

                kotbill.setKotpdfPath(kotpdfPath);

                if (tanoteField != null && !tanoteField.getText().isEmpty()) {
                    kotbill.setSpecialNote(tanoteField.getText());
                    // The note is cleared right after it is copied onto the ticket, so it is not
                    // repeated on the next takeaway KOT.
                    tanoteField.clear();
                }

                kotbill.printKot();

                kot_form k = new kot_form(kotbill);
                k.setTnameafterItems(kottablepos);
                k.setTableName("Parcel");

                // Same layout choice as the dine-in KOT: size 1 uses the "2" method, anything else
                // the default.
                if (selectedSize == 1) {
                    k.printMethodforkot2();
                } else {
                    k.printMethodforkot();
                }

                // Local references are dropped once printing has been requested.
                list = null;
                k = null;
                kotbill = null;
            } else {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("KOT", "No items in table.", MainController.ERROR_IMAGE);
                notify2.showNotification();
            }

        }
    }

    /*
    Print KOT for HomeDelivery
     */
    private void printCurrentkotforhd() {
        // Same flow as the takeaway KOT, but with the home-delivery table, labels and note field
        // and the fixed name "Home Delivery".
        if (homedeltable != null) {
            if (!homedeltable.getItems().isEmpty()) {
                KotBill kotbill = new KotBill(Integer.parseInt(homeDelbill.getText()), "Home Delivery", Double.parseDouble(homeDelfinal.getText()));
                ArrayList<Item_Details> list = new ArrayList<Item_Details>();
                list.addAll(homedeltable.getItems());
                kotbill.setKotDetails(list);

                kotbill.setKotpdfPath(kotpdfPath);

                if (hdnoteField != null && !hdnoteField.getText().isEmpty()) {
                    kotbill.setSpecialNote(hdnoteField.getText());
                    hdnoteField.clear();
                }

                kotbill.printKot();

                kot_form k = new kot_form(kotbill);
                k.setTnameafterItems(kottablepos);
                k.setTableName("Home Delivery");

                if (selectedSize == 1) {
                    k.printMethodforkot2();
                } else {
                    k.printMethodforkot();
                }

                list = null;
                k = null;
                kotbill = null;
            } else {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("KOT", "No items in table.", MainController.ERROR_IMAGE);
                notify2.showNotification();
            }
        }
    }

    /*
    This method generates Preview of Current Table Bill( Dine In)
     */
    void printPreview() {

        if (tablepv != null) {
            tablepv.dispose();
        }

        if (!billTable.getItems().isEmpty()) {
            tmbin_employee_Details emplpoyee = waiterCombo.getSelectionModel().getSelectedItem();

            // Customer name and a mobile of exactly 10 characters are required; only the length is
            // checked, not that it is all digits.
            if (tablecustomerName.getText().isEmpty()) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Bill", "Please Select Customer. ", MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            if (tablecustomerMobile.getText().isEmpty() || (tablecustomerMobile.getText().length() != 10)) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Bill", "Enter Valid Customer Mobile Number. ", MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
             {

                if (Results.isEmpty()) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Bill", "Create at Least One Table. ", MainController.ERROR_IMAGE);
                    notify2.showNotification();
                    return;
                }
                if (!billTable.getItems().isEmpty()) {
                    if (tablecustomerMobile.getText().isEmpty()) {
                        MakeNotification notify2 = MakeNotification.getInstance();
                        notify2.setData("Bill", "Invalid Mobile. ", MainController.ERROR_IMAGE);
                        notify2.showNotification();
                        return;
                    }
                    // A negative grand total is reported as an invalid discount, which blocks the
                    // preview.
                    if (Double.parseDouble(grandTotal.getText()) < 0) {
                        MakeNotification notify2 = MakeNotification.getInstance();
                        notify2.setData("Bill", " Invalid Discount.", MainController.ERROR_IMAGE);
                        notify2.showNotification();
                        return;
                    }

                    double discountAmt = 0.0;

                    // An empty discount label counts as a discount of 0.0.
                    if(!discountLabel.getText().isEmpty()){
                        discountAmt=  Double.parseDouble(discountLabel.getText());
                    }

                    KotBill kotbillobj = new KotBill(Integer.parseInt(currentBill.getText()), currentTable.getText(), Double.parseDouble(finalBill.getText()), Double.parseDouble(grandTotal.getText()), 0, 0, 0, discountAmt);
                    ArrayList<KotItem_Details> list = new ArrayList<KotItem_Details>();
                    list.addAll(billTable.getItems());
                    kotbillobj.setBillpdfPath(billpdfPath);
                    kotbillobj.setBillDetails(list);
                    kotbillobj.setSelectedCurrency(selectedCurrency);

                    // The checked charges are copied into a new ArrayList, so later check changes
                    // in the combo do not alter this bill.
                    ObservableList<tmbin_charges_Details> checked = charges.getCheckModel().getCheckedItems();
                    if (!checked.isEmpty()) {
                        kotbillobj.setChargesApplied(new ArrayList<tmbin_charges_Details>(checked));
                    }

                    // Check-in comes from the running table stored on currentTablebutton and
                    // check-out is the current time. For example, 14:05:07 formats as "02:05:07
                    // PM", because KK is the 0 to 11 hour of the half-day.
                    if (isCheckinoutselected) {
                        Runningtable_Details rtd = (Runningtable_Details) currentTablebutton.getUserData();
                        LocalDateTime now = LocalDateTime.now();
                        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd KK:mm:ss a");
                        String formatDateTime = now.format(formatter);

                        kotbillobj.setCheckinTime(rtd.getCheckinTime());
                        kotbillobj.setCheckoutTime(formatDateTime);

                        // Manual times replace the automatic pair only when both fields exist and
                        // both hold text.
                        if (checkinTime != null && !checkinTime.getText().isEmpty() && checkoutTime != null && !checkoutTime.getText().isEmpty()) {
                            kotbillobj.setCheckinTime(checkinTime.getText());
                            kotbillobj.setCheckoutTime(checkoutTime.getText());
                        }
                    }

                    // The customer is looked up by mobile; when none is found, no customer is
                    // attached and the show-customer flag below stays off.
                    Customer_Details selectedCustomer = getCustomerbymobile(tablecustomerMobile.getText());
                    if (selectedCustomer != null) {
                        kotbillobj.setSelectedCustomer(selectedCustomer);
                    }

                    bill_form billkotobj = new bill_form(kotbillobj);

                    billkotobj.setPaymentId(table_paymentid);
                    billkotobj.setShowmailonBill(showmailonBill);
                    billkotobj.setUserName(currentUser);

                    kotbillobj.setTableNumber(currentbilltableName.getText());
                    kotbillobj.setCustomerName(tablecustomerName.getText());
                    kotbillobj.setCustMobile(tablecustomerMobile.getText());

                    billkotobj.setCatRecords(records);
                    // Only the exact text "0.0" counts as no unpaid amount. Otherwise the debit
                    // equals grand total minus the unpaid field: 500 and 200 give the debit string
                    // "300.0", set on both the KotBill and the bill_form.
                    if (unpaidCheck.isSelected() && !unpaidAmount.getText().equals("0.0")) {
                        kotbillobj.setDebitAvail(true);
                        double remains = 0.0;
                        remains = Double.parseDouble(grandTotal.getText()) - Double.parseDouble(unpaidAmount.getText());
                        kotbillobj.setDebitAmount("" + remains);
                        billkotobj.setDebitAvail(true);
                        billkotobj.setDebitAmount("" + remains);

                    }

                    // In the preview path, only the bill_form is told to show the customer.
                    if (customerShowcheck.isSelected() && selectedCustomer != null) {
                        billkotobj.setIsCustomerselected(true);
                    }

                    billkotobj.setEmployee(emplpoyee);

                    // The preview is rendered off the FX thread, and tablepv is set from that
                    // thread once rendering finishes. Layout 1 uses printpreviewMethod2, every
                    // other size printpreviewMethod.
                    tablepreviewTask = new Task() {
                        @Override
                        protected Object call() throws Exception {
                            System.out.println("Preview from thread");
                            if (selectedSize == 1) {
                                tablepv = billkotobj.printpreviewMethod2();
                            } else {
                                tablepv = billkotobj.printpreviewMethod();
                            }
                            return null;
                        }
                    };

                    Thread previewThread = new Thread(tablepreviewTask);
                    // A daemon thread does not keep the JVM running if the application exits
                    // during a preview.
                    previewThread.setDaemon(true);
                    previewThread.start();

                    mobileValidator = false;
                } else {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Bill", "Uh-Oh! No Orders. ", MainController.ERROR_IMAGE);
                    notify2.showNotification();
                }
            }
        }
    }

    /*
    This method generates Bill for a specific Table(Dine IN)
     */
    private void printBill() {

        int dateStatus = checkSoftwarestatus();

        if (dateStatus != 0) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("TMBill", "Login date and current date is different.", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }

        tmbin_employee_Details emplpoyee = waiterCombo.getSelectionModel().getSelectedItem();

        if (tablecustomerName.getText().isEmpty()) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Please Select Customer. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        if (tablecustomerMobile.getText().isEmpty() || (tablecustomerMobile.getText().length() != 10)) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Enter Valid Customer Mobile Number. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
         {
            if (Results.isEmpty()) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Bill", "Create at Least One Table. ", MainController.ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            if (!billTable.getItems().isEmpty()) {
                if (tablecustomerMobile.getText().isEmpty()) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Bill", "Invalid Mobile. ", MainController.ERROR_IMAGE);
                    notify2.showNotification();
                    return;
                }
                if (Double.parseDouble(grandTotal.getText()) < 0) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Bill", " Invalid Discount.", MainController.ERROR_IMAGE);
                    notify2.showNotification();
                    return;
                }
                // Captured as a local so the success handler can still pass the bill number to
                // printa4 or printa5 after the labels change.
                int billNo = Integer.parseInt(currentBill.getText());
                
                double discountAmt = 0.0;

                if(!discountLabel.getText().isEmpty()){
                    discountAmt=  Double.parseDouble(discountLabel.getText());
                }
                
                kotbill = new KotBill(billNo, currentTable.getText(), Double.parseDouble(finalBill.getText()), Double.parseDouble(grandTotal.getText()), 0, 0, 0, discountAmt);
                Customer_Details selectedCustomer = getCustomerbymobile(tablecustomerMobile.getText());
                if (selectedCustomer != null) {
                    kotbill.setSelectedCustomer(selectedCustomer);
                }

                ArrayList<KotItem_Details> list = new ArrayList<KotItem_Details>();
                list.addAll(billTable.getItems());
                kotbill.setBillDetails(list);
                kotbill.setBillpdfPath(billpdfPath);
                kotbill.setSelectedCurrency(selectedCurrency);

                ObservableList<tmbin_charges_Details> checked = charges.getCheckModel().getCheckedItems();
                if (!checked.isEmpty()) {
                    kotbill.setChargesApplied(new ArrayList<tmbin_charges_Details>(checked));
                }

                // Cast before the check-in branch because its last-bill flag is updated at the end
                // whether or not check-in times are used.
                Runningtable_Details rtd = (Runningtable_Details) currentTablebutton.getUserData();

                if (isCheckinoutselected) {
                    LocalDateTime now = LocalDateTime.now();
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd KK:mm:ss a");
                    String formatDateTime = now.format(formatter);

                    kotbill.setCheckinTime(rtd.getCheckinTime());
                    kotbill.setCheckoutTime(formatDateTime);

                    // Manual check-in and check-out text overrides the automatic times only when
                    // both fields exist and are non-empty.
                    if (checkinTime != null && checkoutTime != null && !checkinTime.getText().isEmpty() && !checkoutTime.getText().isEmpty()) {
                        kotbill.setCheckinTime(checkinTime.getText());
                        kotbill.setCheckoutTime(checkoutTime.getText());
                    }
                }

                billkot = new bill_form(kotbill);

                billkot.setPaymentId(table_paymentid);
                billkot.setShowmailonBill(showmailonBill);
                billkot.setUserName(currentUser);

                kotbill.setTableNumber(currentbilltableName.getText());
                kotbill.setCustomerName(tablecustomerName.getText());
                kotbill.setCustMobile(tablecustomerMobile.getText());

                // Debit rule as in the preview: any unpaid text other than exactly "0.0" sets
                // debit to grand total minus unpaid, e.g. 500 minus 120 gives "380.0".
                if (unpaidCheck.isSelected() && !unpaidAmount.getText().equals("0.0")) {
                    kotbill.setDebitAvail(true);
                    double remains = 0.0;
                    remains = Double.parseDouble(grandTotal.getText()) - Double.parseDouble(unpaidAmount.getText());
                    kotbill.setDebitAmount("" + remains);
                    billkot.setDebitAvail(true);
                    billkot.setDebitAmount("" + remains);

                }

                // Here both objects are flagged: the bill_form shows the customer and
                // kotbill.setShowCustomer is set too.
                if (customerShowcheck.isSelected() && selectedCustomer != null) {
                    billkot.setIsCustomerselected(true);
                    kotbill.setShowCustomer(true);
                }

                billkot.setEmployee(emplpoyee);

                // When printStatus is on, the bill_form prints at once on the calling thread for
                // sizes 1 and 0; sizes 2 and 3 print nothing here.
                if (printStatus) {

                    if (selectedSize == 1) {
                        billkot.printMethod2();
                    } else if (selectedSize == 0) {
                        billkot.printMethod();
                    }
                }

                // The task reads the kotbill field when it runs, not a captured local. It returns
                // the printBill status and adds A4 or A5 copies when those boxes are ticked.
                printfortableTask = new Task<Integer>() {

                    @Override
                    public Integer call() {
                        int result = 0;
                        result = kotbill.printBill();
                        if (isa4sizeChecked) {
                            kotbill.printnewBillA4();
                        }
                        if (isa5sizeChecked) {
                            kotbill.printnewBillA5();
                        }
                        kotbill = null;
                        return result;
                    }
                };

                printtableThread = new Thread(printfortableTask);

                // The success handler runs on the FX application thread after call returns. It
                // prints the A4 layout for size 2 or A5 for size 3 with the captured billNo, then
                // drops billkot.
                printfortableTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
                    @Override
                    public void handle(Event event) {

                        if (selectedSize == 2) {
                            billkot.printa4(billNo);
                        }
                        if (selectedSize == 3) {
                            billkot.printa5(billNo);
                        }
                        billkot = null;

                    }
                });

                printtableThread.setDaemon(true);
                printtableThread.start();

                emplpoyee = null;
                list = null;
                checked = null;

                mobileValidator = false;
                // The flag is written into the running table data and stored back on the button,
                // so later code reading the button sees that this table's bill was printed.
                rtd.setIsLastbillPrinted(true);
                currentTablebutton.setUserData(rtd);
                lastbillPrinted = true;

            } else {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Bill", "Uh-Oh! No Orders. ", MainController.ERROR_IMAGE);
                notify2.showNotification();
            }
        }
    }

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
        // Cleared before the task starts so the later addAll does not append to the previous
        // options.
        optionsFordiscount.clear();

        // Loads the discounts off the FX thread so the screen stays responsive during the fetch.
        Task discountTax = new Task<Void>() {
            @Override
            protected Void call() throws Exception {

                Discount_Controller discounts = new Discount_Controller();
                ArrayList<Discount_Details> listofDiscount = discounts.Discount_DisplayforBill();
                // The combos show this list, so it is filled on the FX thread, before the handler
                // below.
                Platform.runLater(() -> optionsFordiscount.addAll(listofDiscount));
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

    /*
     * Runs the order screen where item buttons add products to a dine-in KOT or to a takeaway or home
     * delivery order, and where saved orders are read back into bill tables with their totals.
     * inititemsTile builds the item buttons, and their clicks reach putintoKot, which checks stock
     * through check.getList and then dispatches on the selected tab. putkotData writes the pending
     * rows through KOT and KotItem_Controller, then calls addtoBilltable to reload what was stored and
     * refresh the totals. All of this reads shared state: currentTablebutton and its
     * Runningtable_Details user data must be set first, and the selected tab index must match the
     * table type (0 dine-in, 1 takeaway, 2 home delivery).
     */
    /**
     * Pending dine-in items live only in this instance's tableData2 map until putkotData stores them,
     * so the per-table order state is held here and not in storage.
     */

    /**
     * Saves the pending items of the selected table, choosing the branch from the table type in
     * the button's Runningtable_Details. Dine-in rows go to a KOT, and takeaway and home delivery
     * rows go to a temp KOT. A result of 2 from the inserts is treated as success. On success, the
     * table status is set to 2 and the button is restyled; each failure path shows a notification.
     */
    private void putkotData(){
        
        // Without a selected table there is nothing to save, so the method returns before reading
        // any user data.
        if(currentTablebutton == null) return ;
        Runningtable_Details rtd ;
        // Each branch below compares this index with the table type and returns silently on a
        // mismatch, so a save only happens while the tab for that kind of table is shown.
        int selectedTabpane = tabPane.getSelectionModel().getSelectedIndex();
        rtd = (Runningtable_Details)currentTablebutton.getUserData();
        switch (rtd.getType()) {
            case 0:
                
                    if(selectedTabpane != 0) return;
                    if(kotTable != null && currentTablebutton != null){
                        
                        // Check if kot table is empty...
                        
                        if(!kotTable.getItems().isEmpty()){
                            int result = 0;
                            // The amount comes from the totalAmt label that editCell keeps as the
                            // formatted sum. The table number comes from the button id, which must
                            // be numeric, or parseInt throws NumberFormatException.
                            double Amt = Double.parseDouble(totalAmt.getText());
                            int tableNum = Integer.parseInt(currentTablebutton.getId()) ;
                            new KOT_Controller();
                            KOT kotController = new KOT();

                            int currentKotnum = 0;
                            // Both the insert result of 2 and a non-zero KOT number from
                            // getCurrentKotno must hold before any item row is written under that
                            // number.
                            result =  kotController.insert(Amt, tableNum);
                           
                            currentKotnum = kotController.getCurrentKotno();
                            if(result == 2 && currentKotnum != 0){
                                KotItem_Controller kotItem = new KotItem_Controller();

                                int kotStat = 0;
                                // Each row is written with its quantity parsed from text. kotStat
                                // keeps only the status of the last insert, so the check after the
                                // loop reflects that final call.
                                for (Item_Details  item_Details : kotTable.getItems()) {
                                    kotStat = kotItem.KotItem_insert(currentKotnum, item_Details.getCode() , Integer.parseInt(item_Details.getQuantity()));
                                }
                                if(kotStat == 2){
                                    ArrayList <Item_Details> processedkotItems = new ArrayList<>();
                                    // The pending list is read here, while the tableData2 entry
                                    // still exists; it is removed a few steps later once it has
                                    // been copied into billedFinaldata.
                                    processedkotItems = tableData2.get(currentTablebutton.getText()); 
                                    // Reloads the bill for this table from storage. On the first
                                    // load, this also records the table's check-in time.
                                    addtoBilltable(currentTablebutton.getId());

                                    billedFinaldata.put(currentTablebutton.getId(), processedkotItems);

                                    tableData2.remove(currentTablebutton.getText());

                                    billTable.setVisible(true);
                                    showKotofTable(0);
                                    
                                    if(kotStat ==2){
                                        // The shown KOT number is refreshed from billkotNumber
                                        // only after the save, so the label reflects the number
                                        // that follows the stored KOT.
                                        int updatedKot = billkotNumber.getKot_no();
                                        currentKot.setText(updatedKot+"");
                                    }
                                    
                                    MakeNotification notify2 =  MakeNotification.getInstance();
                                    notify2.setData("KOT", "KOT placed for table "+currentTable.getText(), MainController.SUCCESS_IMAGE);
                                    notify2.showNotification();
                                    // Status 2 marks the table as having a placed KOT; the
                                    // modified details are written back onto the button so later
                                    // reads see them.
                                    rtd.setTableStatus(2);
                                    currentTablebutton.setUserData(rtd);

                                    currentTablebutton.setStyle("-fx-background-color:#F8BB5D");
                                    specialkotNote.clear();
                                    // Switches kotbillpane to its last tab so the freshly loaded
                                    // bill is shown.
                                    kotbillpane.getSelectionModel().selectLast(); 

                                    // The acknowledgement is sent only when the order server flag
                                    // is on and an AcceptOrders instance exists.
                                    if(isstartserverChecked &&  acceptOrders != null){
                                        acceptOrders.sendAwk("3");
                                    }                                     
                                    
                                }
                            }else{
                                MakeNotification notify2 =  MakeNotification.getInstance();
                                notify2.setData("KOT", "Something went wrong. ", MainController.ERROR_IMAGE);
                                notify2.showNotification();
                            }
                        }else{
                            MakeNotification notify2 =  MakeNotification.getInstance();
                            notify2.setData("KOT", "No items to place KOT ", MainController.ERROR_IMAGE);
                            notify2.showNotification();    
                            }
                    }
                
                break;
            case 1:
                // The takeaway save only runs while the takeaway tab (index 1) is shown.
                if(selectedTabpane != 1) return;

                if( !takeawayTable.getItems().isEmpty()){
                    KOT kotController = new KOT();
                    // The takeaway amount is parsed from the tafinalBill label rather than
                    // totalAmt, because takeaway totals are kept in their own labels.
                    double Amt = Double.parseDouble(tafinalBill.getText());
                    int tableNum = Integer.parseInt(currentTablebutton.getId()) ;
                          // Insert Temp Kot
                    int result =  kotController.inserttempkot(Amt, tableNum);
                    // The temp KOT number is read right after the insert, and every item row below
                    // is stored under it.
                    currentTempkot = kotController.getCurrentTemp();
                    if(result == 2 ){
                                KotItem_Controller kotItem = new KotItem_Controller();

                                int kotStat = 0;
                                for (Item_Details  item_Details : takeawayTable.getItems()) {
                                    kotStat = kotItem.tempKotItem_insert(currentTempkot, item_Details.getCode() , Integer.parseInt(item_Details.getQuantity()));
                                }
                                if(kotStat == 2){
                                    if(kotStat == 2){
                                        // KOT added
                                        currentTempkot = billkotNumber.gettempKot_no2(); 
                                    }
                                    // The table is marked with status 2 just as in the dine-in
                                    // branch, and the details are written back onto the button.
                                    rtd.setTableStatus(2);
                                    currentTablebutton.setUserData(rtd);

                                                    //Show Notification
                                    MakeNotification notify2 =  MakeNotification.getInstance();
                                    notify2.setData("Takeaway", "Order Saved", MainController.SUCCESS_IMAGE);
                                    notify2.showNotification();
                                   
                                    currentTablebutton.setStyle("-fx-background-color:#EF5350");
                                    // The order table is emptied after a save, and the stored rows
                                    // remain under the temp KOT number.
                                    takeawayTable.getItems().clear();  
                                  
                                }else{
                                    MakeNotification notify2 =  MakeNotification.getInstance();
                                    notify2.setData("Takeaway", "Something went wrong. ", MainController.ERROR_IMAGE);
                                    notify2.showNotification();
                                    // On any failure currentTempkot is reloaded from
                                    // billkotNumber, so the number from the failed attempt is not
                                    // kept for the next one.
                                    currentTempkot = billkotNumber.gettempKot_no2(); 
                                }
                        }else{
                                MakeNotification notify2 =  MakeNotification.getInstance();
                                notify2.setData("Takeaway", "Something went wrong. ", MainController.ERROR_IMAGE);
                                notify2.showNotification();
                                currentTempkot = billkotNumber.gettempKot_no2(); 
                        }


                    }else{
                        MakeNotification notify2 =  MakeNotification.getInstance();
                        notify2.setData("Takeaway", "Uh-Oh! No Orders yet.", MainController.ERROR_IMAGE);
                        notify2.showNotification();    
                    }
                break;
            case 2:
                // Home delivery mirrors the takeaway path, using homedeltable and the homeDelfinal
                // label, and only runs while tab index 2 is shown.
                if(selectedTabpane != 2) return;

                if( !homedeltable.getItems().isEmpty()){
                    double Amt = Double.parseDouble(homeDelfinal.getText());
                    KOT kotController = new KOT();

                    int tableNum = Integer.parseInt(currentTablebutton.getId()) ;
                    int result = kotController.inserttempkot(Amt, tableNum);
                    // The temp KOT number is read right after the insert and used as the key for
                    // every item row of this order.
                    currentTempkot = kotController.getCurrentTemp();
                    if(result == 2 ){
                        KotItem_Controller kotItem = new KotItem_Controller();

                        int kotStat = 0;
                        for (Item_Details  item_Details : homedeltable.getItems()) {
                            kotStat = kotItem.tempKotItem_insert(currentTempkot, item_Details.getCode() , Integer.parseInt(item_Details.getQuantity()));
                        }
                        if(kotStat == 2){
                            if(kotStat == 2){
                                // KOT added
                                currentTempkot = billkotNumber.gettempKot_no2(); 
                            }
                            rtd.setTableStatus(2);
                            
                            currentTablebutton.setUserData(rtd);
                            MakeNotification notify2 =  MakeNotification.getInstance();
                            notify2.setData("Home Delivery", "Order Saved", MainController.SUCCESS_IMAGE);
                            notify2.showNotification();
                           
                            currentTablebutton.setStyle("-fx-background-color:#EF5350");
                            // The delivery table is emptied after a successful save; its rows now
                            // exist only in storage under the temp KOT.
                            homedeltable.getItems().clear();
                        }else{
                            MakeNotification notify2 =  MakeNotification.getInstance();
                            notify2.setData("Home Delivery", "Something went wrong. ", MainController.ERROR_IMAGE);
                            notify2.showNotification();
                            currentTempkot = billkotNumber.gettempKot_no2(); 
                        }
                    }else{
                        MakeNotification notify2 =  MakeNotification.getInstance();
                        notify2.setData("Home Delivery", "Something went wrong. ", MainController.ERROR_IMAGE);
                        notify2.showNotification();
                        // currentTempkot is reset from billkotNumber when the temp KOT insert
                        // fails, the same as in the takeaway branch.
                        currentTempkot = billkotNumber.gettempKot_no2(); 
                    }


                }else{
                    MakeNotification notify2 =  MakeNotification.getInstance();
                    notify2.setData("Home Delivery", "Uh-Oh! No Orders yet.", MainController.ERROR_IMAGE);
                    notify2.showNotification();    
                }
                break;
        
            default:
                break;
        }
    }

    private void putkotdatabytask(double amt , int table){

       
        
    }

    /**
     * Reloads the stored items of a table and writes them into the matching bill view. Dine-in
     * tables read KOT rows into billTable. Takeaway and home delivery tables read temp KOT rows
     * into the shared list for their kind. In each case the three total labels are seeded with the
     * summed print amount, and the grand total and tax and discount steps then run on that amount.
     */
    private void addtoBilltable(String tableNumber){

        KotItem_Controller itemsController = new KotItem_Controller();
        ObservableList <KotItem_Details> currentBillitems = FXCollections.observableArrayList();
        ObservableList <Item_Details> finalitems = FXCollections.observableArrayList();
        double billedAmount = 0.0;
        // The type is read from the currently selected button, so tableNumber must belong to that
        // same button.
        Runningtable_Details rtd = (Runningtable_Details)currentTablebutton.getUserData();
        //check for dinein table
        if(rtd.getType() == 0){
        
            // Every stored KOT row for the table is read back, not just the KOT that was saved
            // last.
            ArrayList<KotItem_Details> listofItems = itemsController.KotItem_Display(Integer.parseInt(tableNumber));
      
            for (KotItem_Details  kotItem_Details : listofItems) {
                // Each row is copied into a new KotItem_Details instance, so the bill table holds
                // its own objects rather than those returned by the controller.
                currentBillitems.add(new KotItem_Details(kotItem_Details.getId(),kotItem_Details.getItem_name() , kotItem_Details.getPrice() , kotItem_Details.getQty() , 
                                      kotItem_Details.getAmount() , kotItem_Details.getCheckinTime() , kotItem_Details.getCategory() ,
                                      kotItem_Details.getSub_category() , kotItem_Details.getIs_active() ,
                                      kotItem_Details.getMrp(), kotItem_Details.getTaxType(),
                                      kotItem_Details.getIstaxdividable(), kotItem_Details.getTax(),
                                      kotItem_Details.getDiscount(), kotItem_Details.getDiscountType(),
                                      kotItem_Details.getBillSection(), kotItem_Details.getNote(),
                                      kotItem_Details.getIsCatdiscountapplicable(), kotItem_Details.getIsCattaxapplicable(),
                                      kotItem_Details.getIsdiscountapplicable(),kotItem_Details.getIsitemtaxapplicable()));              
                // Print amounts are summed; for example, rows printing 100.0 and 45.5 give 145.5,
                // which is written to all three labels.
                billedAmount+=kotItem_Details.getPrintAmount();
               
            }

            if(currentBillitems.size() > 0 &&  !currentBillitems.isEmpty()){
                
                currentTablebutton.setStyle("-fx-background-color:#EF5350");
                // The check-in time is fetched only once per table; the isIstimeSet flag keeps
                // later reloads from overwriting it.
                if(!rtd.isIstimeSet()){
                    String ctime = itemsController.firstinsertTime(Integer.parseInt(tableNumber));
                    rtd.setCheckinTime(ctime);
                    rtd.setIstimeSet(true);
                    currentTablebutton.setUserData(rtd);
                }
            }
    
            finalBill.setText(df.format(billedAmount));
            totalWithtax.setText(df.format(billedAmount));
            grandTotal.setText(df.format(billedAmount));
            
            billTable.setItems(currentBillitems);
            // The formatted label text is parsed back with Double.parseDouble, so df must produce
            // plain digits with a dot and no grouping separators, or this throws
            // NumberFormatException.
            double amount = Double.parseDouble(totalWithtax.getText());
            
            // generateGrandTotal is given the amount read back from the label, and
            // calculateTaxnDiscount then receives the freshly loaded rows.
            generateGrandTotal(amount);
            
            calculateTaxnDiscount(currentBillitems);


        } 
        else{
            // Diff.. case for home delievery and takeaway
            ArrayList<Item_Details> listofItems = itemsController.KotItem_Displayother(Integer.parseInt(tableNumber));
            if(!listofItems.isEmpty()){
                // Finding stored temp KOT rows puts the table in status 1.
                rtd.setTableStatus(1); 
                    
                    if(rtd.getType() == 1){
                        //takeaway
                        takeawaylist.clear(); //clear existing items stored from other table
                        // The visible table is cleared too, so no rows from the previously shown
                        // table remain while the list is refilled.
                        takeawayTable.getItems().clear();
                        takeawaylist.addAll(listofItems);    
                    }
                    else{
                        // hom delievery 
                        homedellist.clear(); //clear existing items stored from other table
                        homedeltable.getItems().clear();
                        homedellist.addAll(listofItems);            
                    }
                    
                    // Print amounts are folded starting from billedAmount, which is still 0.0
                    // here; for example, 30.0 and 12.5 give 42.5. When no rows were found, the
                    // amount stays 0.0.
                    billedAmount = listofItems.stream().map((listofItem) -> listofItem.getPrintAmount()).reduce(billedAmount, (accumulator, item) -> accumulator + item);

                   
            }

            // The takeaway view uses the ta-prefixed labels and takeawaylist, and the check-in
            // time comes from firstinsertTimefortemp because these rows are stored as temp KOTs.
            if(rtd.getType() == 1){
                //takeaway
                if(takeawaylist.size() > 0 &&  !takeawaylist.isEmpty()){
                   
                    currentTablebutton.setStyle("-fx-background-color:#EF5350");
                    if(!rtd.isIstimeSet()){
                        String ctime = itemsController.firstinsertTimefortemp(Integer.parseInt(tableNumber));
                        rtd.setCheckinTime(ctime);
                        rtd.setIstimeSet(true);
                        currentTablebutton.setUserData(rtd);
                    }
                }
                tafinalBill.setText(df.format(billedAmount));
                tatotalWithtax.setText(df.format(billedAmount));
                tagrandTotal.setText(df.format(billedAmount));
                takeawayTable.setItems(takeawaylist);
                
                // The contains check keeps each takeaway table in tatableButtons only once across
                // repeated reloads.
                if(!tatableButtons.contains(currentTablebutton)){
                    tatableButtons.add(currentTablebutton);
                }
            
                // The final bill is generated before the grand total, and the grand total is
                // computed from the amount re-read from tatotalWithtax.
                generatetakeawayFinalbill();               
                double amount = Double.parseDouble(tatotalWithtax.getText());
                
                generateGrandTotaloftw(amount);
                
                // The second argument is 1 for takeaway and 0 for home delivery in the calls
                // below.
                calculateTaxnDiscount2(takeawayTable.getItems(), 1);
            }
            else
                if(rtd.getType() == 2 ){
                    //homedeltable
                    if(homedellist.size() > 0 &&  !homedellist.isEmpty()){
                       
                        currentTablebutton.setStyle("-fx-background-color:#EF5350");
                        if(!rtd.isIstimeSet()){
                            String ctime = itemsController.firstinsertTimefortemp(Integer.parseInt(tableNumber));
                            rtd.setCheckinTime(ctime);
                            rtd.setIstimeSet(true);
                            currentTablebutton.setUserData(rtd);
                        }
                    }
                    homeDelfinal.setText(df.format(billedAmount));
                    hdtotalWithtax1.setText(df.format(billedAmount));
                    hdgrandTotal.setText(df.format(billedAmount));
                    homedeltable.setItems(homedellist);
                    
                    // The contains check keeps each home delivery table in hdtableButtons only
                    // once.
                    if(!hdtableButtons.contains(currentTablebutton)){
                        hdtableButtons.add(currentTablebutton);
                    }
                
                    generatehomedelFinalbill();               
                    double amount = Double.parseDouble(hdtotalWithtax1.getText());
                    
                    // The grand total is computed from the amount parsed back from hdtotalWithtax1
                    // after the final bill step.
                    generateGrandTotalofhd(amount);
                    
                    calculateTaxnDiscount2(homedeltable.getItems(), 0);
                }
                
            
        }

    

        currentBillitems = null;
        itemsController = null;
    }

    /**
     * Handles a quantity edit in kotTable. It accepts values from 1 to 998, and only after the
     * stock check passes. An accepted edit updates the matching pending item in tableData2 for the
     * current table, then recomputes totalAmt from all rows. A rejected edit only refreshes the
     * table, so the old value shows again.
     */
    public void editCell(TableColumn.CellEditEvent<Item_Details, String> editCell) {

        // A non-numeric entry makes parseInt throw NumberFormatException before any branch runs.
        int newQty = Integer.parseInt(editCell.getNewValue());
        // Qty is zero.. only refresh the kot table
        if(newQty == 0){
            // Zero is not stored; refreshing redraws the cell from the unchanged item.
            kotTable.refresh();

        }
        // only quantities from 1 to 998 are accepted
        else if(newQty > 0 && newQty < 999){
            
            // The selected row is taken as the edited row, so the edit must happen on the selected
            // line.
            Item_Details product = kotTable.getSelectionModel().getSelectedItem();

            // Stock is checked for the new total quantity, not for the difference from the old
            // one.
            boolean checkStaus = check.getList(product.getCode(),newQty);
            
            if(checkStaus){ 
                // Only the entry keyed by the current button's text is updated; items match on
                // both name and category, so the same name in two categories stays separate.
                for (String key : tableData2.keySet()) {
                    if(currentTablebutton.getText().equals(key)){

                        for (Item_Details kitem : tableData2.get(key)) {   
                            if(kitem.getItem_name().equals(product.getItem_name()) && kitem.getCategory() == product.getCategory()){
                                kitem.setQuantity(""+newQty);
                                showKotofTable(0);
                            }
                        }                        
                    }    
                }
                kotTable.refresh();
                ObservableList <Item_Details> list = FXCollections.observableArrayList();
                // The total is rebuilt from every row rather than adjusted by the change; for
                // example, rows of 40.0 and 60.0 give 100.0.
                list = kotTable.getItems();  totalAmount =0.00;
                for (Item_Details product2 : list) {
                    totalAmount+=product2.getAmount();
                }
                totalAmt.setText(String.valueOf(df.format(totalAmount)));
                list = null;
            }else{

                // we dont have enough raw materials
                MakeNotification notify2 =  MakeNotification.getInstance();
                notify2.setData("KOT", "Raw materials are not enough.", MainController.ERROR_IMAGE);
                notify2.showNotification();
                kotTable.refresh();

            }
        }else {
            // Values outside the range, such as 999 or -1, are discarded by refreshing, in the
            // same way as zero.
            kotTable.refresh();    
        }
        
    }

    /**
     * Rebuilds the item tile from the given items. Each item becomes a button that carries a copy
     * of the item as user data and routes clicks to the item handler. The item names also feed the
     * auto-complete source for filterData. An empty list shows the noItemscomment label instead.
     */
    private void inititemsTile(ArrayList<Item_Details> itemsData) {
    
        if(acb != null){
            acb.dispose();
        }
      
        int tables = itemsData.size();

        // With no items the tile shows only the placeholder label, and no new auto-complete
        // binding is made.
        if(tables == 0){
            itemsTile.getChildren().clear();
            itemsTile.getChildren().add(noItemscomment);
            return;
        }

        if(itemsList == null){
            itemsList = new ArrayList<>();
        }
        itemsList.clear();

        if (tables > 0) {
            itemsTile.getChildren().clear();
            listofButtons.clear();
            itemsTile.setVgap(6);
            itemsTile.setHgap(6);
            Item_Details itemBut = null;
            Button saveButt = null;
            int j, k = 0;
            // j and k advance together, so k always equals j and indexes the same item.
            for (j = 0; j < tables; j++) {
                
               String itemName = itemsData.get(k).getItem_name();
               itemBut = new Item_Details(itemsData.get(k).getItem_name() , itemsData.get(k).getShort_name(), itemsData.get(k).getQuantity(), itemsData.get(k).getCode() ,itemsData.get(k).getCategory() , itemsData.get(k).getSub_category() , itemsData.get(k).getPrice() , itemsData.get(k).getIs_active() ,
                                    itemsData.get(k).getMrp() , itemsData.get(k).getTaxType() , itemsData.get(k).getIstaxdividable() , itemsData.get(k).getTax() , itemsData.get(k).getDiscount() , itemsData.get(k).getDiscountType() ,
                                    itemsData.get(k).getBillSection() , itemsData.get(k).getNote() , itemsData.get(k).getIsCatdiscountapplicable() , itemsData.get(k).getIsCattaxapplicable() , itemsData.get(k).getIsdiscountapplicable() , itemsData.get(k).getIsitemtaxapplicable());
               itemBut.setCategoryName(itemsData.get(k).getCategoryName());
               // The button id is the item's short name, so two items with the same short name get
               // the same id.
               String id = itemBut.getShort_name();

               saveButt = new Button(itemName);

               // The category is appended so the same name under two categories yields distinct
               // suggestions.
               itemsList.add(itemName + ":" + itemBut.getCategoryName());//for auto complete search
               saveButt.setUserData(itemBut);
               saveButt.setId(id);
               saveButt.setMinHeight(40);
               saveButt.setMinWidth(50);
               saveButt.setMaxWidth(Double.MAX_VALUE);
               // Every item button shares one handler, which reads the item from the clicked
               // button's user data.
               saveButt.setOnAction(event -> {
                    onItemTileClick(event);
               });
               saveButt.setAccessibleText(itemName);

               saveButt.setStyle("-fx-text-fill: #000000;-fx-background-color:#ffffff;-fx-border-color:#BDBDBD");
               // Buttons, the tile and the scroll pane are cached with the SPEED hint to cut
               // redraw cost while scrolling.
               saveButt.setCache(true);
               saveButt.setCacheHint(CacheHint.SPEED);
               listofButtons.add(saveButt);
               saveButt = null;
               k++;
            }
            itemsTile.setCache(true);
            scrollPane.setCache(true);
            scrollPane.setCacheHint(CacheHint.SPEED);
            itemsTile.getChildren().addAll(listofButtons);
           
            // The binding is made after itemsList is fully filled, and choosing a suggestion runs
            // selectFirstItem.
            acb = TextFields.bindAutoCompletion(filterData, itemsList);
            acb.setOnAutoCompleted(e -> selectFirstItem());
            itemBut = null;
            itemsData = null;
        }
    
    }

    /**
     * Handles an item button click: stock is checked with the item's own quantity, then the item
     * goes to the dine-in KOT, the takeaway table or the home delivery table, depending on the
     * selected tab. It returns 0 on every path.
     */
    private int  putintoKot(ActionEvent e) {

        // An empty Results list stops the click before any table state is read.
        if(Results.isEmpty()){
            MakeNotification notify2 =  MakeNotification.getInstance();
            notify2.setData("KOT", "No Table Exists.", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return 0;
        }
     
        int selectedTab = tabPane.getSelectionModel().getSelectedIndex();
        Button button = (Button) e.getSource();
       
        Item_Details product = (Item_Details)button.getUserData();        
  
        // On the takeaway and home delivery tabs, both table labels are set from the selected
        // button's id.
        if(selectedTab > 0){
            currentTable.setText(currentTablebutton.getId());
            currentbillTable.setText(currentTablebutton.getId());
        }

       
        // A table button must already be selected; its user data must be a Runningtable_Details,
        // or the cast throws ClassCastException.
        Runningtable_Details rtd = (Runningtable_Details)currentTablebutton.getUserData();
     
        int tableType = rtd.getType(); //0 for dine in else take away and home delivery
        
        // Stock is checked with the quantity stored on the clicked item, so a KOT row's own count
        // plays no part here.
        boolean checkStatus = check.getList(product.getCode(),Integer.parseInt(product.getQuantity()));
         
        if(checkStatus){
            // The dine-in tab first switches kotbillpane to its first tab so the KOT is shown.
            if(selectedTab == 0){
                    //putinkot
                        kotbillpane.getSelectionModel().select(0);
                        // Both table labels must hold text, which means a table has been chosen,
                        // before anything is added.
                        if(currentTable.getText().isEmpty() || currentkottableName.getText().isEmpty()){
                            MakeNotification notify2 =  MakeNotification.getInstance();
                            notify2.setData("Bill", "Select Table ", MainController.ERROR_IMAGE);
                            notify2.showNotification();
                            return 0;
                        }
                        // Only a dine-in table accepts items from the dine-in tab; any other type
                        // is answered with the same select-table message.
                        if(tableType == 0 ){
                            putproductinkot(product , currentTablebutton.getText() , 1);
                        }else{
                            MakeNotification notify2 =  MakeNotification.getInstance();
                            notify2.setData("Bill", "Select Table ", MainController.ERROR_IMAGE);
                            notify2.showNotification();
                        }
                        
                    
                
            }
            if(selectedTab == 1){
                    putinTakeawaytable(product);            
                
            }
            if(selectedTab == 2){
                //home
                    putinHomedelievery(product);              
                
            }

            product = null;
            button = null;
            // The search field is cleared after every accepted item, so the next search starts
            // empty.
            filterData.clear();
            
        }else{
            MakeNotification notify2 =  MakeNotification.getInstance();
            notify2.setData("KOT", "Raw materials are not enough.", MainController.ERROR_IMAGE);
            notify2.showNotification();
        }
        return 0;
    }

    /*
     * Keeps the takeaway and home-delivery order tables of the KOT screen in step with their running
     * totals and with stored KOT items, and fills the table switcher with table names. Items come in
     * through putinTakeawaytable or putinHomedelievery, which either merge them into an existing row
     * or add a new row once check.getList allows the quantity. Quantity edits in the table cells go
     * through the editcell methods with the same check. Each change ends by summing the row amounts
     * into the total labels, then generating the final bill, grand total and tax/discount figures.
     * When the current table's order is already placed, the new quantities are also written to its KOT
     * items.
     */


    /**
     * Binds the home-delivery columns to Item_Details properties, makes quantity editable as text,
     * and registers the list listener that keeps the labels and bill figures current.
     */
    void initHomedel() {
        hditemcol.setCellValueFactory(new PropertyValueFactory<>("item_name"));
        hdQtycol.setCellValueFactory(new PropertyValueFactory<>("quantity"));
        hdAmtcol.setCellValueFactory(new PropertyValueFactory<>("printAmount"));
        hddelBtn.setCellValueFactory(new PropertyValueFactory<>("deleteButton"));
        hdQtycol.setEditable(true);
        // The cell edits a String, so editcellforHomedel must parse it; a non-numeric entry makes
        // Integer.parseInt throw NumberFormatException out of the commit handler.
        hdQtycol.setCellFactory(TextFieldTableCell.forTableColumn());
        hdQtycol.setOnEditCommit((TableColumn.CellEditEvent<Item_Details, String> t) -> {
            editcellforHomedel(t);
        });
        homedeltable.setUserData(this);
        // Fires on any add or remove in homedellist, including the add in putinHomedelievery.
        homedellist.addListener(new ListChangeListener<Item_Details>() {

            @Override
            public void onChanged(ListChangeListener.Change<? extends Item_Details> c) {

                // Each sub-change recomputes the whole total from the full list. A batch of three
                // removals therefore yields the same final labels as one would, just computed
                // three times.
                while (c.next()) {

                    homedeltotal = 0.0;

                    double amount = 0.0;

                    for (Item_Details product : homedellist) {
                        homedeltotal = homedeltotal + product.getAmount();

                    }

                    // All three labels start as the plain sum; generatehomedelFinalbill and
                    // generateGrandTotalofhd run afterwards and work from these values.
                    homeDelfinal.setText(df.format(homedeltotal));

                    hdtotalWithtax1.setText(df.format(homedeltotal));
                    hdgrandTotal.setText(df.format(homedeltotal));

                    generatehomedelFinalbill();

                    // The amount passed on is parsed back from the label text, so it carries
                    // whatever rounding df applied, and the text must be in a form
                    // Double.parseDouble accepts.
                    amount = Double.parseDouble(hdtotalWithtax1.getText());
                    generateGrandTotalofhd(amount);

                    homedeltable.refresh();
                    // 0 is the mode value passed for the home-delivery list throughout; the
                    // takeaway paths pass 1.
                    calculateTaxnDiscount2(homedellist, 0);

                }
            }
        });

    }

    /**
     * Adds an item to the home-delivery order, merging it into a row with the same name and
     * category, or appending a new row. Each path is blocked if check.getList refuses the
     * quantity. Always returns 0, including when the add is refused.
     */
    private int putinHomedelievery(Item_Details product) {
        double amount = 0.0;

        // A new row object built from the product's fields, so later quantity edits on the row do
        // not change the passed product.
        Item_Details item = new Item_Details(product.getItem_name(), product.getShort_name(),
                product.getQuantity(), product.getCode(), product.getCategory(), product.getSub_category(),
                product.getPrice(), product.getIs_active(), product.getMrp(),
                product.getTaxType(), product.getIstaxdividable(),
                product.getTax(),  product.getDiscount(), product.getDiscountType(),
                product.getBillSection(), product.getNote(), product.getIsCatdiscountapplicable(), product.getIsCattaxapplicable(), product.getIsdiscountapplicable(), product.getIsitemtaxapplicable());


        // Read before the loop so both the merge and the new-row path know whether the order is
        // already placed and needs KOT writes.
        Runningtable_Details currtd = (Runningtable_Details) currentTablebutton.getUserData();
        boolean updateOldorder = false;
        if (currtd.getType() == 2 && takeOrdersforhd == false)
            updateOldorder = true;

        // Only the first matching row is merged; the method returns inside the loop.
        for (Item_Details product2 : homedeltable.getItems()) {
            if (product2.getItem_name().equals(item.getItem_name())
                    && product2.getCategory() == (item.getCategory())) {

                // Quantities are strings. With an existing row of "2" and an incoming "3", qty
                // becomes 5, and 5 (the new total, not the added 3) is what check.getList is asked
                // about.
                int qty = Integer.parseInt(product2.getQuantity());
                qty += Integer.parseInt(item.getQuantity());
                boolean checrawkStatus = check.getList(product.getCode(), qty);
                if (checrawkStatus == false) {

                    MakeNotification notify = MakeNotification.getInstance();
                    notify.setData("KOT", "Raw materials are not enough.", MainController.ERROR_IMAGE);
                    notify.showNotification();

                    return 0;
                } else
                    product2.setQuantity(String.valueOf(qty));

                homedeltotal = 0.0;

                // Sends the new total quantity for the row's KOT item id, not the amount added.
                if (updateOldorder) {
                    KotItem_Controller kotitemcontroller = new KotItem_Controller();
                    kotitemcontroller.tempKotItem_Update(product2.getKotItemid(), qty);
                }

                for (Item_Details item_Details : homedeltable.getItems()) {
                    homedeltotal = homedeltotal + item_Details.getAmount();
                }

                homeDelfinal.setText(df.format(homedeltotal));
                hdtotalWithtax1.setText(df.format(homedeltotal));
                hdgrandTotal.setText(df.format(homedeltotal));

                generatehomedelFinalbill();

                amount = Double.parseDouble(hdtotalWithtax1.getText());
                generateGrandTotalofhd(amount);

                homedeltable.refresh();
                calculateTaxnDiscount2(homedeltable.getItems(), 0);



                // Returning here skips the new-row path below, so a merged item never becomes a
                // second row.
                return 0;
            }
        }


        // A new row is checked against only its own quantity.
        boolean checrawkStatus = check.getList(product.getCode(), Integer.parseInt(product.getQuantity()));
        if (checrawkStatus == false) {

            MakeNotification notify = MakeNotification.getInstance();
            notify.setData("KOT", "Raw materials are not enough.", MainController.ERROR_IMAGE);
            notify.showNotification();

            return 0;
        }
        // This add fires the list listener at once, so the labels are recomputed before the KOT
        // insert below and then again after it.
        homedellist.add(item);


        if (updateOldorder) {
            KotItem_Controller kotItem = new KotItem_Controller();
            // The current table button's id is taken as the order number for the KOT lookup. Here,
            // unlike the takeaway path, the insert goes ahead even when the lookup returns 0.
            int currentOrderkot = kotItem.getkotnooforder(Integer.parseInt(currentTablebutton.getId()));
            kotItem.tempKotItem_insert(currentOrderkot, item.getCode(), Integer.parseInt(item.getQuantity()));
        }




        homedeltotal = 0.0;
        for (Item_Details item_Details : homedellist) {
            homedeltotal = homedeltotal + item_Details.getAmount();
        }

        homeDelfinal.setText(df.format(homedeltotal));
        hdtotalWithtax1.setText(df.format(homedeltotal));
        hdgrandTotal.setText(df.format(homedeltotal));

        // Re-attaching homedellist ensures the table shows the list the listener watches.
        homedeltable.setItems(homedellist);
        generatehomedelFinalbill();
        amount = Double.parseDouble(hdtotalWithtax1.getText());
        generateGrandTotalofhd(amount);


        homedeltable.refresh();
        calculateTaxnDiscount2(homedellist, 0);



        return 0;
    }

    /**
     * Applies a committed quantity edit to the home-delivery row that is currently selected, then
     * recomputes totals and, for a placed home-delivery order, updates its stored KOT item.
     */
    private void editcellforHomedel(TableColumn.CellEditEvent<Item_Details, String> event) {
        Double amount = 0.0;
        // Only 1 to 998 is accepted: "0" and "999" are refused and the refresh puts the old value
        // back in the cell, while "998" goes on to the raw-material check.
        if (Integer.parseInt(event.getNewValue()) <= 0 || Integer.parseInt(event.getNewValue()) >= 999) {
            homedeltable.refresh();
        } else {
            // The row edited is taken from the selection model, not from the edit event.
            Item_Details product = homedeltable.getSelectionModel().getSelectedItem();
            if (product != null) {
                boolean checkStaus = check.getList(product.getCode(),
                        Integer.parseInt(event.getNewValue()));

                if (checkStaus == true) {
                    product.setQuantity(event.getNewValue());

                    homedeltable.refresh();

                    homedeltotal = 0.0;
                    for (Item_Details product2 : homedeltable.getItems()) {
                        homedeltotal = homedeltotal + product2.getAmount();

                    }



                    homeDelfinal.setText(df.format(homedeltotal));
                    hdtotalWithtax1.setText(df.format(homedeltotal));
                    hdgrandTotal.setText(df.format(homedeltotal));

                    generatehomedelFinalbill();
                    amount = Double.parseDouble(hdtotalWithtax1.getText());
                    generateGrandTotalofhd(amount);

                    // The stored KOT item is updated only when the table type is 2 and
                    // currenthdTable is set. Otherwise the change stays on screen until it is
                    // saved elsewhere.
                    Runningtable_Details rtd = (Runningtable_Details) currentTablebutton.getUserData();
                    if (rtd.getType() == 2) {
                        if (currenthdTable != null) {

                            KotItem_Controller kotitemcontroller = new KotItem_Controller();
                            kotitemcontroller.tempKotItem_Update(product.getKotItemid(), Integer.parseInt(product.getQuantity()));
                        }
                    }
                    calculateTaxnDiscount2(homedeltable.getItems(), 0);

                } else {
                    MakeNotification notify = MakeNotification.getInstance();
                    notify.setData("KOT", "Raw materials are not enough.", MainController.ERROR_IMAGE);
                    notify.showNotification();
                    kotTable.refresh();
                }
            }
        }
    }

    /**
     * Takeaway counterpart of putinHomedelievery: merges into a row with the same name and
     * category, or appends a copied row after the raw-material check. It recomputes totals and
     * bill figures with mode 1 and always returns 0.
     */
    private int putinTakeawaytable(Item_Details product) {
        Double amount = 0.0;
        takeawayTable.refresh();

        Item_Details item = new Item_Details(product.getItem_name(), product.getShort_name(),
                product.getQuantity(), product.getCode(), product.getCategory(), product.getSub_category(),
                product.getPrice(), product.getIs_active(), product.getMrp(),
                product.getTaxType(), product.getIstaxdividable(),
                product.getTax(),  product.getDiscount(), product.getDiscountType(),
                product.getBillSection(), product.getNote(), product.getIsCatdiscountapplicable(), product.getIsCattaxapplicable(), product.getIsdiscountapplicable(), product.getIsitemtaxapplicable());


        Runningtable_Details currtd = (Runningtable_Details) currentTablebutton.getUserData();
        boolean updateOldorder = false;
        // The table status is set to 1 before any check, so it stays set even when the item is
        // refused.
        currtd.setTableStatus(1);
        // an already placed takeaway order is updated in its KOT items
        if (currtd.getType() == 1 && takeOrdersforta == false)
            updateOldorder = true;

        for (Item_Details product2 : takeawayTable.getItems()) {
            if (product2.getItem_name().equals(product.getItem_name())
                    && product2.getCategory() == (product.getCategory())) {

                int qty = Integer.parseInt(product2.getQuantity());
                qty += Integer.parseInt(item.getQuantity());
                boolean checrawkStatus2 = check.getList(product.getCode(), qty);
                if (checrawkStatus2 == false) {

                    MakeNotification notify = MakeNotification.getInstance();
                    notify.setData("KOT", "Raw materials are not enough.", MainController.ERROR_IMAGE);
                    notify.showNotification();

                    return 0;
                }
                product2.setQuantity(String.valueOf(qty));

                if (updateOldorder) {
                    KotItem_Controller kotitemcontroller = new KotItem_Controller();
                    kotitemcontroller.tempKotItem_Update(product2.getKotItemid(), qty);
                }

                takeawayTotal = 0.0;
                for (Item_Details item_Details : takeawayTable.getItems()) {
                    takeawayTotal = takeawayTotal + item_Details.getAmount();
                }

                tafinalBill.setText(df.format(takeawayTotal));
                tatotalWithtax.setText(df.format(takeawayTotal));
                tagrandTotal.setText(df.format(takeawayTotal));

                // Re-binds takeawaylist so the table shows the list the listener watches, even
                // after a merge that changed no list membership.
                takeawayTable.setItems(takeawaylist);
                takeawayTable.refresh();
                generatetakeawayFinalbill();
                amount = Double.parseDouble(tatotalWithtax.getText());
                generateGrandTotaloftw(amount);
                calculateTaxnDiscount2(takeawaylist, 1);

                return 0;
            }
        }


        // Reached only when no row matched; the check uses just this item's quantity.
        boolean checrawkStatus = check.getList(product.getCode(), Integer.parseInt(product.getQuantity()));
        if (checrawkStatus == false) {

            MakeNotification notify = MakeNotification.getInstance();
            notify.setData("KOT", "Raw materials are not enough.", MainController.ERROR_IMAGE);
            notify.showNotification();

            return 0;
        }
        takeawaylist.add(item);


        if (updateOldorder) {
            KotItem_Controller kotItem = new KotItem_Controller();
            int currentOrderkot = kotItem.getkotnooforder(Integer.parseInt(currentTablebutton.getId()));
            // A 0 from getkotnooforder skips the KOT insert, so the item is added on screen only.
            if (currentOrderkot != 0) {
                kotItem.tempKotItem_insert(currentOrderkot, item.getCode(), Integer.parseInt(item.getQuantity()));
            }
        }


        takeawayTotal = 0.0;
        for (Item_Details item_Details : takeawayTable.getItems()) {
            takeawayTotal = takeawayTotal + item_Details.getAmount();
        }

        tafinalBill.setText(df.format(takeawayTotal));
        tatotalWithtax.setText(df.format(takeawayTotal));
        tagrandTotal.setText(df.format(takeawayTotal));

        takeawayTable.setItems(takeawaylist);
        takeawayTable.refresh();
        generatetakeawayFinalbill();
        amount = Double.parseDouble(tatotalWithtax.getText());
        generateGrandTotaloftw(amount);
        calculateTaxnDiscount2(takeawaylist, 1);

        return 0;
    }


    /**
     * Sets up the takeaway columns the same way as initHomedel, with takeaway labels and mode 1,
     * and reads the temporary KOT number; billkotNumber must be non-null by then.
     */
    void initTakeaway() {

        billItemcol.setCellValueFactory(new PropertyValueFactory<>("item_name"));
        billQtycol.setCellValueFactory(new PropertyValueFactory<>("quantity"));
        billAmtcol.setCellValueFactory(new PropertyValueFactory<>("printAmount"));
        billDelcol.setCellValueFactory(new PropertyValueFactory<>("deleteButton"));
        billQtycol.setEditable(true);
        billQtycol.setCellFactory(TextFieldTableCell.forTableColumn());
        billQtycol.setOnEditCommit((TableColumn.CellEditEvent<Item_Details, String> t) -> {
            editcellforTakeaway(t);
        });
        takeawayTable.setUserData(this);
        takeawaylist.addListener(new ListChangeListener<Item_Details>() {

            @Override
            public void onChanged(ListChangeListener.Change<? extends Item_Details> c) {

                while (c.next()) {

                    takeawayTotal = 0.0;

                    double amount = 0.0;

                    for (Item_Details product : takeawaylist) {
                        takeawayTotal = takeawayTotal + (product.getAmount());

                    }

                    tafinalBill.setText(df.format(takeawayTotal));

                    tatotalWithtax.setText(df.format(takeawayTotal));
                    tagrandTotal.setText(df.format(takeawayTotal));

                    // The listener re-sets the table's items to takeawaylist on every change
                    // before recomputing the bill figures.
                    takeawayTable.setItems(takeawaylist);
                    generatetakeawayFinalbill();
                    amount = Double.parseDouble(tatotalWithtax.getText());
                    generateGrandTotaloftw(amount);

                    takeawayTable.refresh();
                    calculateTaxnDiscount2(takeawaylist, 1);

                }
            }

        });

        // Runs after the listener is registered; a null billkotNumber throws here and leaves
        // currentTempkot at 0.
        currentTempkot = billkotNumber.gettempKot_no2();


    }

    /**
     * Takeaway version of the quantity edit: same 1 to 998 range and raw-material check, applied
     * to the selected row, with the KOT update made only for type 1 and a non-null currenttaTable.
     */
    private void editcellforTakeaway(TableColumn.CellEditEvent<Item_Details, String> event) {
        Double amount = 0.0;
        if (Integer.parseInt(event.getNewValue()) <= 0 || Integer.parseInt(event.getNewValue()) >= 999) {
            takeawayTable.refresh();
        } else {
            Item_Details product = takeawayTable.getSelectionModel().getSelectedItem();
            boolean checkStaus = check.getList(product.getCode(),
                    Integer.parseInt(event.getNewValue()));

            if (checkStaus == true) {
                product.setQuantity(event.getNewValue());

                takeawayTable.refresh();

                ObservableList<Item_Details> list = takeawayTable.getItems();

                takeawayTotal = 0.0;
                for (Item_Details product2 : list) {
                    takeawayTotal = takeawayTotal + product2.getAmount();

                }

                tafinalBill.setText(df.format(takeawayTotal));
                tatotalWithtax.setText(df.format(takeawayTotal));
                tagrandTotal.setText(df.format(takeawayTotal));



                generatetakeawayFinalbill();
                amount = Double.parseDouble(tatotalWithtax.getText());
                generateGrandTotaloftw(amount);

                // The value written is the row's quantity just set, parsed back from its string
                // form.
                Runningtable_Details rtd = (Runningtable_Details) currentTablebutton.getUserData();
                if (rtd.getType() == 1) {
                    if (currenttaTable != null) {

                        KotItem_Controller kotitemcontroller = new KotItem_Controller();
                        kotitemcontroller.tempKotItem_Update(product.getKotItemid(), Integer.parseInt(product.getQuantity()));
                    }
                }
                calculateTaxnDiscount2(takeawayTable.getItems(), 1);
                list = null;
            } else {
                MakeNotification notify = MakeNotification.getInstance();
                notify.setData("KOT", "Raw materials are not enough.", MainController.ERROR_IMAGE);
                notify.showNotification();
                kotTable.refresh();
            }
        }
    }

    /**
     * Empties the KOT table, first removing each of its items from the current table's tableData2
     * entry so both stay in step. It does nothing when the table is empty.
     */
    private void clearKOT() {
        if (kotTable != null && !kotTable.getItems().isEmpty()) {
            ObservableList<Item_Details> itmRemove = kotTable.getItems();

            for (Item_Details kitem : itmRemove) {
                // The key is looked up for every item; when no entry exists for the button text,
                // only the table rows are cleared.
                if (tableData2.containsKey(currentTablebutton.getText())) {
                    tableData2.get(currentTablebutton.getText()).remove(kitem);
                }
            }
            kotTable.getItems().clear();
        }
    }

    /**
     * Removes the single selected KOT row from the table and from the current table's tableData2
     * list, then confirms with a notification. With no selection it shows an error notification
     * instead.
     */
    private void handleDeleteItem() {
        if (kotTable != null) {
            int selectedIndex = kotTable.getSelectionModel().getSelectedIndex();
            if (selectedIndex >= 0) {
                Item_Details kitem = kotTable.getItems().get(selectedIndex);
                // The removal from tableData2 matches by object, so it relies on the row and the
                // map entry holding the same Item_Details instance.
                if (tableData2.containsKey(currentTablebutton.getText())) {
                    tableData2.get(currentTablebutton.getText()).remove(kitem);
                }
                kotTable.getItems().remove(selectedIndex);
                kotTable.getSelectionModel().clearSelection();
                MakeNotification notify = MakeNotification.getInstance();
                notify.setData("KOT", "Item removed from KOT ", MainController.SUCCESS_IMAGE);
                notify.showNotification();

            } else {
                MakeNotification notify = MakeNotification.getInstance();
                notify.setData("Order", "No item selected. ", MainController.ERROR_IMAGE);
                notify.showNotification();
            }
        }
    }

    /**
     * Multi-selection variant of handleDeleteItem: every selected row is removed from kotTable and
     * from the current table's tableData2 entry.
     */
    private void handleDeleteItemforkot() {
        if (kotTable != null) {
            ObservableList<Item_Details> selectedList = kotTable.getSelectionModel().getSelectedItems();
            if (!selectedList.isEmpty()) {
                // a copy, as removing rows changes the selection while it is iterated
                for (Item_Details i : new ArrayList<>(selectedList)) {
                    if (tableData2.containsKey(currentTablebutton.getText())) {
                        tableData2.get(currentTablebutton.getText()).remove(i);
                    }
                    kotTable.getItems().remove(i);

                }
                MakeNotification notify = MakeNotification.getInstance();
                notify.setData("KOT", "Item removed from KOT ", MainController.SUCCESS_IMAGE);
                notify.showNotification();

            } else {
                MakeNotification notify = MakeNotification.getInstance();
                notify.setData("Order", "No item selected. ", MainController.ERROR_IMAGE);
                notify.showNotification();
            }
        }
    }

    /**
     * Creates a tree node with the given text, appends it under parent and returns it so further
     * branches can be nested beneath it.
     */
    private TreeItem<String> makeBranch(String name, TreeItem<String> parent) {
        TreeItem<String> item = new TreeItem<>(name);

        parent.getChildren().add(item);
        return item;
    }


    /**
     * Reloads all tables from Table_Controller, rebuilds the name list and the switcher's
     * autocompletion, then lays out the table tiles. With no tables it shows only the
     * notablesComment label. Always returns 0.
     */
    protected int addTables() {

        tableName.clear();
        // The previous binding is disposed before binding again, so repeated calls leave a single
        // suggestion list on switchTablefield.
        if (acb2 != null)
            acb2.dispose();
        tableController = new Table_Controller();
               Results = tableController.Table_Displayall();
        for (Table_Details record : Results) {
            tableName.add(record.getTableName());

        }
        acb2 = TextFields.bindAutoCompletion(switchTablefield, tableName);
        // Picking a suggestion passes the field's text straight to selectTable, so the table is
        // chosen by its name.
        acb2.setOnAutoCompleted(e -> {
            String tid = switchTablefield.getText();

            selectTable(tid);

        });
        int tables = 0;
        tables = Results.size();
        // With zero tables the tile pane is emptied and holds only the notablesComment label, and
        // initTables is not called.
        if (tables == 0) {
            tilepane.getChildren().clear();
            tilepane.getChildren().add(notablesComment);
            return 0;
        }
        // The tile layout is built from the count of loaded tables, e.g. 12 tables give
        // initTables(12).
        initTables(tables);
        return 0;


    }

    /*
     * Builds and drives a grid of table buttons for dine-in, takeaway and home-delivery orders, and
     * shows the selected table's KOT items and bill. initTables fills a GridPane on a background Task,
     * placing buttons three to a column and sorting them into three lists by type. createTable and
     * createTableforhd add one new takeaway or delivery button in the next grid cell after
     * lastRow/lastCol. Each button carries a Runningtable_Details as user data, and its type (0
     * dine-in, 1 takeaway, 2 home delivery) chooses the TableView, the tab and the flags that later
     * steps use. showTabledata restyles the outgoing button through setColor, makes the clicked button
     * current and loads it through showKotofTable, while tableData2 holds each table's items keyed by
     * button text.
     */

    /**
     * Rebuilds the whole table grid from the first tables entries of Results, off the FX thread,
     * and swaps it into tilepane when done. For example, tables=7 places buttons at column 0 rows
     * 0-2, column 1 rows 0-2 and column 2 row 0, leaving lastRow=2 and lastCol=0.
     */
    protected void initTables(int tables) {
        tablesgridpane =new GridPane();
        tablesgridpane.setCache(true);
        tablesgridpane.setHgap(2);
        tablesgridpane.setVgap(2);
        tablesgridpane.setAlignment(Pos.CENTER);
        tablesgridpane.autosize();

        tableButtons.clear();
        tableButtons.clear();
        tatableButtons.clear();
        hdtableButtons.clear();

        // The grid is filled while it is not yet in the scene; it is attached only in the
        // succeeded handler, which JavaFX runs on the application thread.
        Task createTabletask =new Task<Void>() {

            @Override
            protected Void call() throws Exception {

                int k =0;
                KotItem kotitemController = new KotItem();
                // Buttons are laid out column by column, three rows per column
                for(int i=0; i< 1000; i++) {
                    for (int j = 0; j < 3; j++) {
                        // Stops as soon as k reaches tables, so tables=0 gives an empty grid; the
                        // outer bound of 1000 caps the grid at 3000 buttons.
                        if (k == tables) {
                            return null;
                        }
                        int tableType=0;

                        Button saveButt = new Button(Results.get(k).getTableName());
                        saveButt.setOnAction(e -> showTabledata(e));
                        saveButt.setId(String.valueOf(Results.get(k).getTable_no()));

                        // A status of 1 leaves the button in the grid but disabled.
                        int status = tableController.getTablestatus(Results.get(k).getTableNo());
                        if (status == 1) {
                            saveButt.setDisable(true);
                        }
                        Runningtable_Details rtd = new Runningtable_Details();
                        rtd.setIsLastbillPrinted(false);
                        rtd.setTableStatus(0);
                        tableType = Results.get(k).getType();
                        rtd.setType(tableType);

                        // Dine-in and other tables use different status queries; only for takeaway
                        // and delivery does stat 1 also go into tableStatus, which setColor later
                        // reads.
                        int stat = 0;
                        if (Results.get(k).getType() == 0) {
                            stat = kotitemController.DisplaytableStat(Results.get(k).getTable_no());
                        } else {
                            stat = kotitemController.DisplaytableStatforother(Results.get(k).getTable_no());
                            if (stat == 1) {
                                rtd.setTableStatus(1);
                            }
                        }
                        if (stat == 1) {
                            saveButt.setStyle("-fx-background-color:#EF5350");
                        }
                        saveButt.setUserData(rtd);
                        // currentTablebutton is reassigned for every new button, so after the task
                        // it points at the last button built.
                        currentTablebutton = saveButt;

                        // Stored items for this table take priority over the status style set just
                        // above.
                        if (tableData2.containsKey(currentTablebutton.getText())) {
                            ArrayList<Item_Details> tableItems = new ArrayList<>();
                            tableItems = tableData2.get(currentTablebutton.getText());
                            if (tableItems.size() > 0) {
                                currentTablebutton.setStyle("-fx-background-color:#0095D7");
                            }
                            tableItems = null;
                        }
                        saveButt.setPrefHeight(40);
                        saveButt.setMinHeight(40);
                        saveButt.setMaxWidth(200);
                        tablesgridpane.add(saveButt, i, j);

                        switch (tableType) {
                            case 0:
                                tableButtons.add(saveButt);
                                break;
                            case 1:
                                tatableButtons.add(saveButt);
                                break;
                            case 2:
                                hdtableButtons.add(saveButt);
                                break;
                        }
                        saveButt = null;
                        // The last cell is recorded so new takeaway and delivery buttons continue
                        // the same grid.
                        lastRow = i;
                        lastCol = j;
                        k++;
                    }
                }
                return null;
            }

        };
        createTabletask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {

            @Override
            public void handle(Event event) {
                // Clearing first means tilepane only ever holds the latest grid.
                tilepane.getChildren().clear();
                tilepane.getChildren().add(tablesgridpane);
                if(runningTablebutton!=null) {
                    Runningtable_Details rtd = (Runningtable_Details) runningTablebutton.getUserData();
                    if(rtd.getType()==0) {
                        runningTablebutton.fire();
                    }
                }

            }
        });
        // A daemon thread does not keep the application running if the window closes mid-build.
        Thread tableThread = new Thread(createTabletask);
        tableThread.setDaemon(true);
        tableThread.start();
    }

    /**
     * Either closes the current takeaway table or turns the items in takeawayTable into a new
     * takeaway table. The first path runs only when the current button is a takeaway table and
     * setColor has cleared takeOrdersforta. When takeawayTable is empty the method returns early,
     * before currenttaTable and takeOrdersforta are reset.
     */
    protected void createTable(){
        Runningtable_Details currtd =(Runningtable_Details) currentTablebutton.getUserData();
        if(currtd.getType()==1&&!takeOrdersforta) {
            currentTablebutton.setStyle("-fx-background-color:#EF5350");
            takeawaylist.clear();
            takeawayTable.getItems().clear();
        } else {
            if(takeawayTable.getItems().isEmpty()){
                return;
            }
            // With currentTempkot=12 the button text, and its key in tableData2, is "TA 12".
            String name = "TA " + currentTempkot;
            Table u =new Table();
            // The new table number is one above the current maximum, for example 20 gives 21, and
            // it becomes the button id.
            int size=u.getmaxTable();
            size=size+1;
            u.insertforta(size,0,name,1);

            Button saveButt = new Button(name);
            saveButt.setOnAction(e -> onCreateTableClick(e));
            saveButt.setId(String.valueOf(size));

            saveButt.setPrefHeight(40);
            saveButt.setMinHeight(40);
            saveButt.setMaxWidth(200);
            Runningtable_Details rtd = new Runningtable_Details();
            rtd.setIsLastbillPrinted(false);
            rtd.setType(1);
            rtd.setTableStatus(1);
            saveButt.setUserData(rtd);

            // Next free grid cell after the last placed button
            switch (lastCol) {
                case 0:
                    lastCol = 1;
                    break;
                case 1:
                    lastCol = 2;
                    break;
                default:
                    lastCol = 0;
                    lastRow = lastRow + 1;
                    break;
            }
            tablesgridpane.add(saveButt, lastRow, lastCol);
            // setColor still sees the previously current button here, because currentTablebutton
            // is only switched to the new button further down.
            setColor();
            tilepane.getChildren().clear();
            tilepane.getChildren().add(tablesgridpane);
            // The new button becomes current before putkotData runs.
            currentTablebutton = saveButt;
            tatableButtons.add(currentTablebutton);
            putkotData();

        }
            // Runs on both paths, except the early return, so the next takeaway order starts with
            // no table shown and orders allowed.
            currenttaTable = null;
            takeOrdersforta = true;
    }

    /**
     * Same flow as createTable, but for home delivery: type 2, an "HD " name, homedeltable,
     * homedellist and takeOrdersforhd.
     */
    protected void createTableforhd(){
        Runningtable_Details currtd =(Runningtable_Details) currentTablebutton.getUserData();
        if(currtd.getType()==2&&!takeOrdersforhd) {
            currentTablebutton.setStyle("-fx-background-color:#EF5350");
            homedellist.clear();
            homedeltable.getItems().clear();
        } else {
            if(homedeltable.getItems().isEmpty()){
                return;
            }
            String name = "HD " + currentTempkot;
            Table u =new Table();
            int size=u.getmaxTable();
            size=size+1;
            // The same insert call as for takeaway, with 2 as its last argument instead of 1.
            u.insertforta(size,0,name,2);

            Button saveButt = new Button(name);
            saveButt.setOnAction(e -> onHdCreateTableClick(e));
            saveButt.setId(String.valueOf(size));

            saveButt.setPrefHeight(40);
            saveButt.setMinHeight(40);
            saveButt.setMaxWidth(200);

            Runningtable_Details rtd = new Runningtable_Details();
            rtd.setIsLastbillPrinted(false);
            rtd.setType(2);
            rtd.setTableStatus(1);
            saveButt.setUserData(rtd);

            // Next free grid cell after the last placed button
            switch (lastCol) {
                case 0:
                    lastCol = 1;
                    break;
                case 1:
                    lastCol = 2;
                    break;
                default:
                    lastCol = 0;
                    lastRow = lastRow + 1;
                    break;
            }
            tablesgridpane.add(saveButt, lastRow, lastCol);
            setColor();
            tilepane.getChildren().clear();
            tilepane.getChildren().add(tablesgridpane);
            currentTablebutton = saveButt;
            hdtableButtons.add(currentTablebutton);
            putkotData();
        }
        // Reset on both paths, except the early return when homedeltable is empty.
        takeOrdersforhd=true;
        currenthdTable = null;
    }

    /**
     * Restyles currentTablebutton from its stored items and from the TableView that matches its
     * type, and clears the takeaway or delivery order flag for types 1 and 2. It does nothing when
     * there is no current button or the type is not 0, 1 or 2.
     */
    void setColor(){
        if(currentTablebutton!=null) {
            Runningtable_Details rtd = (Runningtable_Details) currentTablebutton.getUserData();

            TableView tableView = null;
            switch (rtd.getType()) {
                case 0:
                    tableView = billTable;
                    break;
                case 1:
                    tableView = takeawayTable;
                    takeOrdersforta = false;
                    break;
                case 2:
                    tableView = homedeltable;
                    takeOrdersforhd = false;
                    break;
            }
            if (tableView == null) return;

            // Stored items decide first; without them the visible view's items and the last-bill
            // flag choose the style, and an empty table also resets the time flag.
            if (tableData2.containsKey(currentTablebutton.getText())) {
                if (tableData2.get(currentTablebutton.getText()).size() > 0) {
                    currentTablebutton.setStyle("-fx-background-color:#0095d7");
                } else if (tableView.getItems().size() > 0) {
                    if (rtd.isIsLastbillPrinted()) {
                        currentTablebutton.setStyle("-fx-background-color:#4B4453");
                    } else {
                        currentTablebutton.setStyle("-fx-background-color:#EF5350");
                    }
                } else {
                    rtd.setIstimeSet(false);
                    currentTablebutton.setUserData(rtd);
                    currentTablebutton.setStyle("-fx-background-color:#1A9A62");
                }
            }
            // For takeaway and delivery this block runs after the one above, so its style is the
            // one that stays.
            if (rtd.getType() != 0) {
                if (tableView.getItems().isEmpty()) {
                    rtd.setIstimeSet(false);
                    System.err.println("Previous Table Stat:" + rtd.getTableStatus());
                    currentTablebutton.setUserData(rtd);
                    currentTablebutton.setStyle("-fx-background-color:#1A9A62");
                    // A takeaway or delivery table with tableStatus 1 or 2 keeps the occupied
                    // style even with an empty view.
                    if (rtd.getTableStatus() == 1 || rtd.getTableStatus() == 2) {
                        currentTablebutton.setStyle("-fx-background-color:#EF5350");
                    }
                } else {
                    if (rtd.isIsLastbillPrinted()) {
                        currentTablebutton.setStyle("-fx-background-color:#4B4453");
                    } else {
                        currentTablebutton.setStyle("-fx-background-color:#EF5350");
                    }
                }
            }
        }
    }

    /**
     * The order matters: setColor restyles the button being left, then the clicked button becomes
     * current, its id goes to both table-number buttons and its text to both labels.
     */
    private void showTabledata(ActionEvent e){
        if(checkoutTime!=null&checkinTime!=null){
            checkoutTime.setText("");
            checkinTime.setText("");
        }
        // Each click starts on the first tab; showKotofTable then moves to tab 1 or 2 for takeaway
        // or delivery tables.
        if(tabPane.getSelectionModel().getSelectedIndex()!=0){
            tabPane.getSelectionModel().select(0);
        }
        setColor();
        currentTablebutton = (Button) e.getSource();
        String id = currentTablebutton.getId();
        currentTable.setText(id);
        currentbillTable.setText(id);
        currentkottableName.setText(currentTablebutton.getText());
        currentbilltableName.setText(currentTablebutton.getText());

        // stat 0 asks showKotofTable to show the "Table On" notification for dine-in tables.
        showKotofTable(0);
        // Applied last so the selected button's style is not replaced by the steps above.
        currentTablebutton.setStyle("-fx-background-color:#F8BB5D");
    }

    /**
     * Builds kotTable with columns bound by property name to Item_Details and binds the injected
     * bill-table columns to KotItem_Details. It uses kotTablepane and the bill columns, so it must
     * run after FXML injection; getResource returns null if /theme.css is not on the classpath,
     * and toExternalForm then throws.
     */
    private void initKOTtable() {
        kotTable = new TableView<>();
        itemName = new TableColumn<Item_Details, String>("Item");
        itemQty = new TableColumn<Item_Details, String>("Qty");
        itemAmt = new TableColumn<Item_Details, String>("Amt");
        itemPrice = new TableColumn<Item_Details, String>("Price");
        itemDel = new TableColumn<Item_Details, String>("");

        itemQty.setEditable(true);
        // Quantity cells edit as text fields; a committed edit goes to the handler set on the next
        // line.
        itemQty.setCellFactory(TextFieldTableCell.<Item_Details>forTableColumn());
        itemQty.setOnEditCommit(e -> onKotCellEdit(e));

        itemName.setCellValueFactory(new PropertyValueFactory<Item_Details, String>("item_name"));
        itemQty.setCellValueFactory(new PropertyValueFactory<Item_Details, String>("quantity"));
        itemPrice.setCellValueFactory(new PropertyValueFactory<Item_Details, String>("price"));
        itemAmt.setCellValueFactory(new PropertyValueFactory<Item_Details, String>("printAmount"));
        itemDel.setCellValueFactory(new PropertyValueFactory<Item_Details, String>("deleteButton"));

        itemName.setPrefWidth(88);
        itemQty.setPrefWidth(50);
        itemPrice.setPrefWidth(63);
        itemAmt.setPrefWidth(66);
        itemDel.setPrefWidth(54);
        kotTable.setVisible(true);
        kotTable.setEditable(true);
        kotTable.setLayoutX(5);
        kotTable.setLayoutY(50);
        kotTable.setPrefWidth(320);
        kotTable.setPrefHeight(410);
        // The table stores this controller as its user data.
        kotTable.setUserData(this);
        ObservableList<TableColumn<Item_Details, String>> columns = FXCollections.observableArrayList();
        columns.add(itemName);
        columns.add(itemQty);
        columns.add(itemPrice);
        columns.add(itemAmt);
        columns.add(itemDel);

        // setAll replaces any columns already on the table.
        kotTable.getColumns().setAll(columns);
        String css =  getClass().getResource("/theme.css").toExternalForm();
        kotTable.getStylesheets().add(css);
        kotTablepane.getChildren().add(kotTable);

        columns = null;

//----------------- For billTable ---------------------------------------------------------------------------------------------
        billedItem.setCellValueFactory(new PropertyValueFactory<KotItem_Details, String>("item_name"));
        billedItemqty.setCellValueFactory(new PropertyValueFactory<KotItem_Details, String>("qty"));
        billedItemamt.setCellValueFactory(new PropertyValueFactory<KotItem_Details, String>("printAmount"));
    }

    /**
     * Shows the current table in the tab for its type and loads its bill table using the id in
     * currentTable. For dine-in it also shows the KOT number, copies of the stored items, the
     * total and a reset discount.
     */
    private void showKotofTable(int stat) {
        Runningtable_Details rtd = (Runningtable_Details) currentTablebutton.getUserData();
        switch (rtd.getType()) {
            case 0:
                if (stat == 0) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Table", "On " + currentTablebutton.getText(), MainController.SUCCESS_IMAGE);
                    notify2.showNotification();
                }
                ObservableList<Item_Details> obsitemList = FXCollections.observableArrayList();
                ArrayList<Item_Details> arrayList2 = new ArrayList<>();
                int kotNumber = billkotNumber.getKot_no();
                currentKot.setText("" + kotNumber);
                if (tableData2.containsKey(currentTablebutton.getText())) {

                    ArrayList<Item_Details> arrayList = tableData2.get(currentTablebutton.getText());

                    // Show copies so edits in the KOT table don't touch the stored items
                    for (Item_Details product : arrayList) {
                        obsitemList.add(new Item_Details(product.getItem_name(), product.getShort_name(), product.getQuantity(),
                                product.getCode(), product.getCategory(), product.getSub_category(), product.getPrice(), product.getIs_active(),
                                product.getMrp(), product.getTaxType(), product.getIstaxdividable(), product.getTax(), product.getDiscount(),
                                product.getDiscountType(), product.getBillSection(),product.getNote(),product.getIsCatdiscountapplicable(),
                                product.getIsCattaxapplicable(),product.getIsdiscountapplicable(),product.getIsitemtaxapplicable()));
                    }
                } else {
                    // The first visit to a table stores an empty list under its name, so later
                    // visits find the key.
                    tableData2.put(currentTablebutton.getText(), arrayList2);
                    obsitemList.addAll(arrayList2);
                }
                if (tableData2.containsKey(currentTablebutton.getText())) {
                    // The total is summed from the stored items, not from the copies; amounts 40.0
                    // and 25.5 give 65.5 before df formats it.
                    totalAmount=0.0;
                    for (Item_Details product : tableData2.get(currentTablebutton.getText())) {
                        totalAmount = totalAmount + product.getAmount();
                    }
                    totalAmt.setText(String.valueOf(df.format(totalAmount)));
                } else {
                    totalAmount=0.0;
                    totalAmt.setText(String.valueOf(totalAmount));
                }
                generateFinalbill();
                // The discount goes back to the first entry every time a table is shown.
                discountCombo.getSelectionModel().selectFirst();
                // Shown through kotitemlist, whose listener keeps the total after edits and deletes
                kotitemlist.setAll(obsitemList);
                kotTable.setItems(kotitemlist);

                // currentTable holds the table id set by showTabledata, so the bill table follows
                // the clicked button.
                addtoBilltable(currentTable.getText());
                break;
            case 1:
                tabPane.getSelectionModel().select(1);
                addtoBilltable(currentTable.getText());
                // Records which takeaway table is open; createTable sets it back to null.
                currenttaTable = currentTable.getText();
                break;
            case 2:
                tabPane.getSelectionModel().select(2);
                addtoBilltable(currentTable.getText());
                currenthdTable = currentTable.getText();
                break;
        }
    }

    /*
     * Drives the restaurant billing screen's table, takeaway and home-delivery flows: moving a table's
     * pending items to another table, opening the modal item and table management windows, showing the
     * payment popover, and sending a takeaway e-bill by SMS and/or email. Open orders live in
     * tableData2, keyed by table name, and the currently selected table button is what the shift-table
     * flow works on. Payment ids and the e-bill paid/remaining/bill-number fields are shared state,
     * written by one flow and read or reset by another. E-bill delivery runs on daemon background
     * tasks, and success notices are posted from their succeeded handlers.
     */

	
	
	
	
	
	
	/**
	 * Builds and shows a floating dialog over stackPane that asks for the destination table. The
	 * Change action hands off to changeTablemethod, which also closes the dialog.
	 */
	private void showchangeTable() {

		JFXTextField txtDepartment = new JFXTextField();
		if (tableName != null && !tableName.isEmpty())
			TextFields.bindAutoCompletion(txtDepartment, tableName);
		
		txtDepartment.setPromptText("Enter table name where to shift");
		txtDepartment.setLabelFloat(false);
		txtDepartment.setPrefSize(150, 50);
		txtDepartment.setPadding(new Insets(10, 5, 10, 5));
		txtDepartment.setStyle("-fx-font-size:13px; -fx-font-weight:bold;-fx-text-fill:#00B3A0");
		
        Text t=new Text("Table Name");
        t.setStyle("-fx-font-size:14px;");
		JFXDialogLayout dialogLayout = new JFXDialogLayout();
		dialogLayout.setHeading(t);
		dialogLayout.setBody(txtDepartment);
		JFXDialog dialog = new JFXDialog(stackPane, dialogLayout, JFXDialog.DialogTransition.CENTER);
		
		
		JFXButton closeButton = new JFXButton("Dismiss");
		closeButton.setStyle(
				"-fx-button-type: RAISED;-fx-background-color: rgb(77,102,204);-fx-font-size: 14px;-fx-text-fill: WHITE;");
		JFXButton addBtn = new JFXButton("Change");
		addBtn.setStyle(
				"-fx-button-type: RAISED;-fx-background-color: rgb(77,102,204);-fx-font-size: 14px;-fx-text-fill: WHITE;");

		// Dismiss only closes the dialog; re-enabling the changeTable button is left to the closed
		// handler below, so every way of closing restores it.
		closeButton.setOnAction(e -> {
			dialog.close();

		});
		addBtn.setOnAction(e -> {

			changeTablemethod(txtDepartment, dialog);
		});

		HBox box = new HBox();
		box.setSpacing(20);
		box.setPrefSize(200, 50);
		box.getChildren().addAll(addBtn, closeButton);

		dialogLayout.setActions(box);
	
		// Escape fires the Dismiss button, so keyboard closing goes through the same path as a
		// click.
		dialogLayout.addEventHandler(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {

			@Override
			public void handle(KeyEvent ev) {
				if (ev.getCode() == KeyCode.ESCAPE) {
					closeButton.fire();
					ev.consume();
				}
			}
		});
		dialog.setOnDialogClosed(e -> {
			
			changeTable.setDisable(false);
		});
	
	
		
		  dialog.setMaxHeight(145);
		dialog.show();
		// Disabled after show() so a second dialog cannot be opened while this one is up;
		// setOnDialogClosed turns it back on.
		changeTable.setDisable(true);

	}

	
	
	/**
	 * Moves the current table's items into the named table, merging them when the destination
	 * already holds items. The name must match one of the tables returned by Table_Displayall. A
	 * blank name or a name that matches no table only raises a notification. A name equal to the
	 * current table does nothing. In every case except a cancelled merge, the method ends by
	 * closing the dialog.
	 */
	private void changeTablemethod(JFXTextField txtDepartment,JFXDialog dialog) {

		boolean istableFound = false;
		boolean isdatashifted=false;
		ArrayList<Table_Details> Results2 = new ArrayList<Table_Details>();
		Table_Controller tableController = new Table_Controller();
		
		Results2 = tableController.Table_Displayall();

		tableController = null;

		if (!txtDepartment.getText().isEmpty()) {

			// Shifting a table onto itself is skipped silently; control still reaches the dialog
			// close at the end.
			if (!txtDepartment.getText().equals(currentTablebutton.getText())) {

				for (Table_Details record : Results2) {

					if (record.getTableName().equals(txtDepartment.getText())) {
						istableFound = true;
						isdatashifted=true;
						ArrayList<Item_Details> itemsList = new ArrayList<Item_Details>();
						// Nothing is moved when the source table has no list entry. istableFound
						// is already true, though, so no "No Such Table" notice appears.
						if (tableData2.get(currentTablebutton.getText()) != null) {
							itemsList = tableData2.get(currentTablebutton.getText());

							// A destination key that exists but maps to null falls through without
							// moving anything. addTables below still runs.
							if (tableData2.containsKey(txtDepartment.getText())) {
								ArrayList<Item_Details> itemsList2 = new ArrayList<Item_Details>();
								
								if (tableData2.get(txtDepartment.getText()) != null) {

									itemsList2 = tableData2.get(txtDepartment.getText());

									// Only a destination that already holds items needs
									// confirmation. For example, shifting 3 items onto a table
									// with 2 asks first, then leaves one list of 5 under the
									// destination name.
									if (!itemsList2.isEmpty() && itemsList2.size() > 0) {

										
										Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
										Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
										stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
										
										alert.setTitle("Confirmation");
										alert.setHeaderText("Table Managament");
										alert.setContentText("Destination table is not empty, Do you want to continue?");

										Optional<ButtonType> action = alert.showAndWait();
										
										// Cancel returns before dialog.close(), so the shift
										// dialog stays open for another name.
										if (action.get() == ButtonType.CANCEL) {

											return;
										}

									}
									// The source items are appended after the destination's
									// existing items, and the source key is removed so the order
									// exists under one table only.
									itemsList2.addAll(itemsList);
									tableData2.put(txtDepartment.getText(), itemsList2);
									tableData2.remove(currentTablebutton.getText());
									MakeNotification notify2 = MakeNotification.getInstance();
									notify2.setData("Table", "Table Shifted from " + currentTable.getText() + " to "+txtDepartment.getText(), MainController.SUCCESS_IMAGE);
									notify2.showNotification();
									// Resets the source table button's colour now that its order
									// has moved away.
									currentTablebutton.setStyle("-fx-background-color:#1A9A62");
									Results2 = null;
									itemsList2 = null;
									itemsList = null;
								}
								

							} else {
								// A destination with no entry simply takes over the source list
								// object as it is.
								tableData2.put(txtDepartment.getText(), itemsList);
								tableData2.remove(currentTablebutton.getText());
								MakeNotification notify2 = MakeNotification.getInstance();
								notify2.setData("Table", "Table Shifted from " + currentTable.getText() + " to "+txtDepartment.getText(), MainController.SUCCESS_IMAGE);
								notify2.showNotification();
								currentTablebutton.setStyle("-fx-background-color:#1A9A62");
							}
					      // Rebuilds the table buttons after any move so their look reflects the
					      // new contents of tableData2.
					      addTables();

						}

						
					}

				}

				if (!istableFound) {

					MakeNotification notify2 = MakeNotification.getInstance();
					notify2.setData("Table", "No Such Table. ", MainController.ERROR_IMAGE);
					notify2.showNotification();
				}
                  // Clears the shown KOT items once a matching table name was found, because the
                  // current table's order no longer belongs to it.
                  if(isdatashifted) {
					 kotTable.getItems().clear();
					 kotTable.refresh();
				 }
				 

			} 
			
			
		} else {

			MakeNotification notify2 = MakeNotification.getInstance();
			notify2.setData("Table", "Please Enter Table name. ", MainController.ERROR_IMAGE);
			notify2.showNotification();

		}

		dialog.close();

	}

	/**
	 * Opens the item management window as an application-modal stage and keeps a reference to its
	 * controller for the close handler.
	 */
	private void showItemsManagement(ActionEvent e) {
		VBox loader = null;
		try {

			FXMLLoader loader2 = new FXMLLoader(getClass().getResource("/mvc/view/Itemnew_Management.fxml"));
			loader = (VBox) loader2.load();
			itemmgmtController = loader2.getController();
			itemmgmtController.setCurrentUser(currentUser);
			Scene scene = new Scene(loader);
			Stage stage = new Stage();
			stage.initModality(Modality.APPLICATION_MODAL);
			stage.setScene(scene);
			stage.setResizable(false);
			stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
			stage.setTitle("Items Management");
			stage.setOnCloseRequest(new EventHandler<WindowEvent>() {

				@Override
				public void handle(WindowEvent we) {
					
					// Items are reloaded only when the management controller reports a change. The
					// handler is attached through setOnCloseRequest, which JavaFX fires when the
					// user closes the window, not when code hides it.
					if (itemmgmtController.isDataChanged()) {
						initallItems();
					}

				}
			});
			stage.show();
		} catch (IOException ex) {
			ex.printStackTrace();

		}

	}
	
	
	/**
	 * Loads the payment view, fills in the amount for whichever of the three payment buttons was
	 * pressed, and shows it in a popover anchored to that button.
	 */
	private void showPayment(ActionEvent e) {
		AnchorPane loader = null;
		JFXButton source = (JFXButton) e.getSource();
		try {
			FXMLLoader fxmlloader = new FXMLLoader();
			fxmlloader.setLocation(getClass().getResource("/mvc/view/Payment.fxml"));
			// The view is loaded before the empty-order checks, so an empty order still pays for
			// loading the FXML but returns before anything is shown.
			fxmlloader.load();
			Payment_Controller payControll = fxmlloader.getController();
			payControll.setE(e);
			double amounttoSet = 0;

			// The source button picks the total label: tablepaymentButton reads grandTotal,
			// tapaymentButton reads tagrandTotal, and paymentButton (home delivery) reads
			// hdgrandTotal. The amount is parsed from that label's text as a double.
			if (e.getSource() == tablepaymentButton) {
				amounttoSet = Double.parseDouble(grandTotal.getText());

				if (billTable.getItems().isEmpty()) {
					MakeNotification notify2 = MakeNotification.getInstance();
					notify2.setData("Table", "No order placed yet.. ", MainController.ERROR_IMAGE);
					notify2.showNotification();
					return;
				}
			}
			if (e.getSource() == tapaymentButton) {
				if (takeawayTable.getItems().isEmpty()) {
					MakeNotification notify2 = MakeNotification.getInstance();
					notify2.setData("Table", "No order placed yet.. ", MainController.ERROR_IMAGE);
					notify2.showNotification();
					return;
				}
				amounttoSet = Double.parseDouble(tagrandTotal.getText());
			}
			if (e.getSource() == paymentButton) {
				if (homedeltable.getItems().isEmpty()) {
					MakeNotification notify2 = MakeNotification.getInstance();
					notify2.setData("Table", "No order placed yet.. ", MainController.ERROR_IMAGE);
					notify2.showNotification();
					return;
				}
				amounttoSet = Double.parseDouble(hdgrandTotal.getText());

			}
			payControll.setPaymentAmount(amounttoSet);
			payControll.setData(amounttoSet);

			loader = fxmlloader.getRoot();
			PopOver pop = new PopOver();
			pop.setTitle("Payment Details");
			pop.setArrowLocation(PopOver.ArrowLocation.BOTTOM_RIGHT);
			pop.setContentNode(loader);
			if (!pop.isShowing()) {
				pop.show(source);
			}

			// The tab index is captured now, so the hide handler records the payment id for the
			// tab that was active when the popover opened, even if the user switches tabs
			// meanwhile.
			final int selected = tabPane.getSelectionModel().getSelectedIndex();
			pop.setOnHidden(new EventHandler<WindowEvent>() {

				@Override
				public void handle(WindowEvent event) {
					// A payment id of 0 leaves the tab's previous id in place; any other value
					// replaces it for tab 0 (table), 1 (takeaway) or 2 (home delivery).
					if (MainController.payment_id != 0) {
						switch (selected) {
						case 0:
							table_paymentid = MainController.getPayment_id();
							break;
						case 1:
							ta_paymentid = MainController.getPayment_id();
							break;
						case 2:
							hd_paymentid = MainController.getPayment_id();
							break;

						}
					}

				}
			});
			Payment_Controller controller = fxmlloader.getController();
			controller.setFlag(1);

		} catch (IOException ex) {
			ex.printStackTrace();

		}

	}
	
	
/**
 * Opens table management as an application-modal window. When it is closed with changes, the table
 * buttons are rebuilt and the current KOT table label is cleared, since the selected table may no
 * longer exist.
 */
private void showTablesManagement(ActionEvent e) {
		
		StackPane loader = null;
		try {

			FXMLLoader loader2 = new FXMLLoader(getClass().getResource("/mvc/view/TableManagement.fxml"));
			loader = (StackPane) loader2.load();
			tableMgmtcontroller = (TableMgmt_Controller) loader2.getController();
			tableMgmtcontroller.setCurrentUser(currentUser);
			Scene scene = new Scene(loader);
			Stage stage = new Stage();
			stage.setScene(scene);
			stage.initModality(Modality.APPLICATION_MODAL);
			stage.setResizable(false);
			stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
			stage.setTitle("Table Management");
			stage.setOnCloseRequest(new EventHandler<WindowEvent>() {

				@Override
				public void handle(WindowEvent we) {
					
					if(tableMgmtcontroller.isChangesMade()) {
						
						addTables();
						currentkottableName.setText("");
					}
						

				}
			});
			stage.show();

		} catch (IOException ex) {
			ex.printStackTrace();

		}
}



	/**
	 * Sends the current takeaway order as an e-bill by SMS and/or email, depending on the two
	 * checkbox flags. It needs a non-empty takeaway table and a customer mobile, and it only goes
	 * ahead when getCustomerbymobile finds a customer. A missing mobile shows "Select Customer".
	 * An empty takeaway table does nothing at all.
	 */
	private void takeawayEbill() {
		
		if(!takeawayTable.getItems().isEmpty()) {
			
			
			if(!customerMobile.getText().isEmpty()) {
				
				ArrayList<Item_Details> list=new ArrayList<Item_Details>();
				// Copies the table rows into a separate list so the bill and message are built
				// from a snapshot, not from the live table items.
				list.addAll(takeawayTable.getItems());
				 tableEbill=new TableEbill(list, hotel, Integer.parseInt(takeawayBill.getText()), 1, Double.parseDouble(tafinalBill.getText()), Double.parseDouble(tagrandTotal.getText()), 0, 0, 0, Double.parseDouble(tadiscountLabel.getText()), customerMobile.getText(), customerName.getText());
				tableEbill.setTableName("Takeaway");
				tableEbill.setCurrency(selectedCurrency);
				// Charges go onto the bill only when at least one is checked; otherwise the bill
				// keeps whatever charges it started with.
				ObservableList<tmbin_charges_Details> checked = tacharges.getCheckModel().getCheckedItems();
				 if(!checked.isEmpty()) {
					 tableEbill.setChargesApplied(new ArrayList<tmbin_charges_Details>(checked));
				 }
				Customer_Details cust=getCustomerbymobile(customerMobile.getText());
				// An unknown customer ends the e-bill silently, without a notification.
				if(cust==null) {
					return;
					
				}
				if(tacustomerShowcheck.isSelected()) {
					tableEbill.setShowcustomerSelected(true);
				}
				tableEbill.setCustomer(cust);
				
				String usermobile=tableEbill.getCustomerMobile();
				
				// The default customer's placeholder number cannot receive an e-bill
				if(usermobile.equals("9000000000")) {
					MakeNotification notify2 = MakeNotification.getInstance();
					notify2.setData("Billing", "Please Update Default Customer Mobile.", MainController.ERROR_IMAGE);
					notify2.showNotification();
					return;
				}
				
				
				
				
				if(isebillsmsChecked) {
					
			    	
					// All three gateway values (seller id, merchant id and username) must be
					// non-null and non-empty before any SMS work starts; otherwise the user is
					// asked to fill them in and the email branch is skipped as well.
					if (hotel.getSellerID()==null||hotel.getSellerID().isEmpty() || hotel.getMerchantID()==null || hotel.getMerchantID().isEmpty()||hotel.getUsername()==null || hotel.getUsername().isEmpty()) {
						MakeNotification notify3 = MakeNotification.getInstance();
						notify3.setData("SMS", "Fill SMS Gateway Details.", MainController.ERROR_IMAGE);
						notify3.showNotification();
						issmsdetailsavailable=false;
						return;
					}

					String header=ef.getHeader();
					String footer=ef.getFooter();
					
					// Free gateway account: limited message quota
					if(hotel.getUsername().equalsIgnoreCase("TMBILL")){

						// The message count stored by billkotNumber caps this account: at 10 or
						// more, the SMS and any email are both abandoned.
						int msgCount=billkotNumber.getmsgCount();
						if(msgCount>=10) {
							
							MakeNotification notify2 = MakeNotification.getInstance();
							notify2.setData("Billing", "Free Quota is Exhausted. ", MainController.ERROR_IMAGE);
							notify2.showNotification();
							
							return;
						}
					}
				
					// The message is built in order: greeting and hotel name, header, note, item
					// lines from generateEbillmsg, offer, then footer. Header, note, offer and
					// footer are left out when their value is the literal "None".
					String message="Hey "+cust.getName()+" ,"
							+ " Here's your bill summary From \n"
							+hotel.getName()+"\n";
							
					   if(!header.equals("None")) {
						   message =message+header+"\n";
					   }	
					   if(!ef.getNote().equals("None")) {
						   message=message+ef.getNote()+"\n";
					   }
					   
					   
					    
					    message=generateEbillmsg(list,message,tableEbill);
					    
					    
					   
					   if(!ef.getOffer().equals("None")) {
						   message=message+"\n"+ef.getOffer();
						   
					   }
					 
					   if(!footer.equals("None")) {
						   message=message+"\n"+footer;
				
					   }
					    // Every '&' is stripped because the message is concatenated into an
					    // '&'-separated parameter string, where a stray '&' would split it into
					    // extra parameters.
					    message = message.replace("&", "");
					   
					   Sendebill eb = new Sendebill();
					   String url="username="+hotel.getUsername()+"&key="+hotel.getMerchantID()+"&hotel="+hotel.getName()+"&mobile="+usermobile+"&message="+message+"&sender="+hotel.getSellerID();
					   // The SMS task only needs the finished url string, so the bill and list are
					   // dropped here unless the email branch below still needs them.
					   if(!isebillemailChecked) {
						   tableEbill=null;
						   list=null;
					   }
					   
					   takeawayTask=new Task<Integer>() {

							@Override
							protected Integer call()   {

                               
								int stat=0;
								try {
									// With no connection the task returns null, so the success
									// handler posts no notice and the message count is not
									// updated.
									if (!eb.getConnectionstatus()) {
  									   return null;
  								}
								if(isebillsmsChecked) {
								  stat=eb.Insert(url);
								}
								// The message count is updated after any send attempt that reached
								// this point, whatever status came back.
								billkotNumber.msgCount_Update();
								return stat;
								} catch (JSONException ex) {
									ex.printStackTrace();
									return null;
								}
							}

							};

							takeawayTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {

								@Override
								public void handle(Event event) {
									Integer stat = (Integer) takeawayTask.getValue();

									// The "sent" notice appears only for a status of exactly 200;
									// any other value, or a null from a failed or offline send,
									// passes silently.
									if (stat != null && stat == 200) {
										
										MakeNotification notify2 = MakeNotification.getInstance();
										notify2.setData("EBill", "SMS Ebill Sent ", MainController.SUCCESS_IMAGE);
										notify2.showNotification();
										
									}

								}

							});
							Thread takeawayThread1 = new Thread(takeawayTask);
							// Daemon threads do not keep the application alive if it exits while a
							// send is still in progress.
							takeawayThread1.setDaemon(true);
							takeawayThread1.start();
			}
					
					
					// Runs after the SMS branch has started its task. Because that branch nulls
					// tableEbill and list only when email is off, both are still set here.
					if(isebillemailChecked) {
						
						
						Emailebill emailebill=new Emailebill(tableEbill, hotel, ef);
						emailebill.setList2(list);
						// The debit details are attached only when a bill number was recorded
						// beforehand, and this is their single use before the reset below.
						if(ebillBillno!=null) {
						     emailebill.setDebitAvailable(true);
						     emailebill.setPaidAmount(ebillPaidAmt);
						     emailebill.setRemainingAmt(ebillremainingAmt);
							}
						String htmlContent=emailebill.send2();
						
						   
						
						// Strips '&' from the HTML for the same reason as the SMS text, since it
						// is embedded in an '&'-separated mail parameter string.
						htmlContent = htmlContent.replace("&", "");
						
						
						Sendebill eb = new Sendebill();
						String subject = hotel.getName();
                        String mailUrl = "to=" + cust.getEmail() + "&message=" + htmlContent + "&subject=" + subject;
                      
						
						   
                        tableEbill=null;
                        emailebill=null;
                        list=null;
						
                        takeawayTask2=new Task<Void>() {

							@Override
							protected Void call()   {

                                 
							
  								try {
									// The connection check and the email flag are read when the
									// background task runs, not when the task is created.
									if (eb.getConnectionstatus()) {
										if(isebillemailChecked) {
											eb.Insertemail(mailUrl);
										}
									}
								
								} catch (JSONException ex) {
									ex.printStackTrace();
								}
								return null;
							}

							};

							takeawayTask2.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {

								@Override
								public void handle(Event event) {
									

										
										// This notice is posted whenever the task finishes without
										// throwing, including when no connection was available.
										MakeNotification notify2 = MakeNotification.getInstance();
										notify2.setData("E-Bill", "SMS Ebill Sent ", MainController.SUCCESS_IMAGE);
										notify2.showNotification();
										

								}

							});
							Thread takeawayThread2 = new Thread(takeawayTask2);
							takeawayThread2.setDaemon(true);
							takeawayThread2.start();
				}	
					
					 
					 // Resets the one-shot debit details after the e-bill attempt, so the next
					 // bill starts without them unless they are set again.
					 ebillBillno=null;
						ebillPaidAmt=null;
						ebillremainingAmt=null;
					
			}else {
				
				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Billing", "Select Customer ", MainController.ERROR_IMAGE);
				notify2.showNotification();
				
			}
			
		}
	}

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

    /**
     * Function is to add Item to UI Item table
     *
     * @param id is unique id of the item to add
     */
    private void insertOrder(String id) {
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
        if (checkinoutPop == null) {
            checkinoutPop = new PopOver();
            checkinoutPop.setTitle("Check In Check Out");
            checkinoutPop.setHeaderAlwaysVisible(true);
            checkinTime = new LocalDateTimeTextField();
            checkoutTime = new LocalDateTimeTextField();
            checkinTime.setPromptText("Check In");
            checkoutTime.setPromptText("Check Out");
            VBox v = new VBox();
            v.setSpacing(5);
            v.setPadding(new Insets(10, 10, 10, 10));
            v.getChildren().addAll(checkinTime, checkoutTime);
            checkinoutPop.setArrowLocation(PopOver.ArrowLocation.RIGHT_CENTER);
            checkinoutPop.setContentNode(v);
            // A newly built popover is never showing, so the first call always shows it next to
            // the showCheckinout icon.
            if (!checkinoutPop.isShowing()) {
                checkinoutPop.show(showCheckinout);
            } else {
                checkinoutPop.hide();
            }
        } else {
            // Toggle on later calls: a showing popover is hidden and a hidden one is shown.
            if (!checkinoutPop.isShowing()) {
                checkinoutPop.show(showCheckinout);
            } else {
                checkinoutPop.hide();
            }
        }
    }

    /**
     * Function is to show charges pop over
     */
    private void showChargesPop() {
        // Same build-once-then-toggle pattern; the tab-0 charges picker sits in chargestablePop,
        // anchored to the showCharges icon.
        if (chargestablePop == null) {
            chargestablePop = new PopOver();
            chargestablePop.setTitle("Additional Charge");
            chargestablePop.setHeaderAlwaysVisible(true);
            VBox v = new VBox();
            v.setSpacing(5);
            v.setPadding(new Insets(10, 10, 10, 10));
            // A JavaFX node can have only one parent, which is why each tab has its own picker and
            // popover instead of sharing one.
            v.getChildren().add(charges);
            chargestablePop.setArrowLocation(PopOver.ArrowLocation.RIGHT_CENTER);
            chargestablePop.setContentNode(v);
            if (!chargestablePop.isShowing()) {
                chargestablePop.show(showCharges);
            } else {
                chargestablePop.hide();
            }
        } else {
            if (!chargestablePop.isShowing()) {
                chargestablePop.show(showCharges);
            } else {
                chargestablePop.hide();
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
                fetchConnectedusers();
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
            // Every change in the note's length is passed, with the old and new lengths, to a
            // separate handler method.
            tanoteField.lengthProperty().addListener((observable, oldValue, newValue)
                    -> onNoteLengthChanged(observable, oldValue, newValue));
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
                    -> onHdNoteLengthChanged(observable, oldValue, newValue));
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
        double grandTotalamount = 0.0;
        for (bill_section_Details billSection : billSections) {

            // With an empty item list no section blocks are written and the grand total stays 0.
            if (!billDetails.isEmpty()) {
                // Section-level settings (header, category tax, category discount, tax split, tax
                // type) are taken from the first matching item only, so items in one section are
                // expected to share them.
                boolean settitleforthis = false;
                double amount = 0.0, taxPercent = 0.0, itemwiseTax = 0.0, itemwiseDiscount = 0.0;
                boolean istaxoncat = false, isdiscountoncat = false;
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

        double grandTotalamount = 0.0;
        for (bill_section_Details billSection : billSections) {

            // Rechecked once per section; an empty list yields only the trailing summary lines.
            if (!billDetails.isEmpty()) {
                boolean settitleforthis = false;
                double amount = 0.0, taxPercent = 0.0, itemwiseTax = 0.0, itemwiseDiscount = 0.0;
                boolean istaxoncat = false, isdiscountoncat = false;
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

    /*
     * Drives a restaurant billing screen, keeping per-table order lines and laying out table buttons.
     * It also filters item buttons by category and prints a table's bill. Orders live in tableData2,
     * keyed by table name, and are mirrored into kotitemlist, which backs kotTable.
     * printBillfromremote reads the on-screen labels and fields, builds a KotBill and a bill_form, and
     * prints on a daemon thread plus a success handler. Most remaining methods are event handlers that
     * forward to other methods of the class. Text-length listeners cap note lengths and keep the
     * manual discount field numeric.
     */
    /**
     * Holds all screen state in fields shared by the handlers, so each method reads whatever the
     * others last left there.
     */

    /**
     * Adds a product to a table's order, merging by item name and category. Example: an existing
     * line has quantity "2" and the product has "3", so qty becomes 5 and check.getList(code, 5)
     * decides whether the merge is allowed. A false result raises a notification and returns with
     * nothing changed. Quantities are strings parsed as ints, so non-numeric text throws
     * NumberFormatException. With flag 1 the table view and current table button are refreshed, so
     * currentTablebutton must be set.
     */
    void putproductinkot(Item_Details product, String tableName, int flag) {
        if (tableData2.containsKey(tableName)) {
            ArrayList<Item_Details> listofItems = tableData2.get(tableName);
            if (!listofItems.isEmpty()) {
                for (Item_Details product2 : listofItems) {
                    // Only the first matching line is merged, because both branches below return.
                    if (product2.getItem_name().equals(product.getItem_name()) && product2.getCategory() == product.getCategory()) {
                        int qty = Integer.parseInt(product2.getQuantity());
                        qty += Integer.parseInt(product.getQuantity());
                        boolean checrawkStatus = check.getList(product.getCode(), qty);
                        if (checrawkStatus == false) {
                            MakeNotification notify2 = MakeNotification.getInstance();
                            notify2.setData("KOT", "Raw materials are not enough.", MainController.ERROR_IMAGE);
                            notify2.showNotification();
                            return;
                        } else {
                            //code to add in hashmap and tableview
                            // Walks the map again to find this table's list and sets the new total
                            // on every line matching name and category.
                            for (String key : tableData2.keySet()) {
                                if (tableName.equals(key)) {
                                    for (Item_Details kitem : tableData2.get(key)) {
                                        if (kitem.getItem_name().equals(product.getItem_name()) && kitem.getCategory() == product.getCategory()) {

                                            kitem.setQuantity(String.valueOf(qty));
                                            if (flag == 1) {
                                                showKotofTable(1);

                                                currentTablebutton.setStyle("-fx-background-color:#F8BB5D");

                                            }
                                        }
                                    }

                                }
                            }
                        }
                        // Returns even after a successful merge, so the flag-1 refresh at the
                        // bottom is skipped; the refresh happens inside the loop instead.
                        return;
                    }

                }

            }
            // Stores a fresh copy instead of the caller's object, so later quantity merges change
            // only the stored line.
            listofItems.add(new Item_Details(product.getItem_name(), product.getShort_name(), product.getQuantity(), product.getCode(), product.getCategory(), product.getSub_category(), product.getPrice(), product.getIs_active(), product.getMrp(), product.getTaxType(), product.getIstaxdividable(),
                    product.getTax(), product.getDiscount(), product.getDiscountType(), product.getBillSection(), product.getNote(), product.getIsCatdiscountapplicable(), product.getIsCattaxapplicable(), product.getIsdiscountapplicable(), product.getIsitemtaxapplicable()));

            tableData2.put(tableName, listofItems);
            // Copies every line of the table's list, not only the new one, into the emptied
            // kotitemlist.
            kotitemlist.clear();
            for (Item_Details p : listofItems) {
                kotitemlist.add(new Item_Details(p.getItem_name(), p.getShort_name(), p.getQuantity(), p.getCode(), p.getCategory(), p.getSub_category(), p.getPrice(), p.getIs_active(), p.getMrp(), p.getTaxType(), p.getIstaxdividable(),
                        p.getTax(), p.getDiscount(), p.getDiscountType(), p.getBillSection(), p.getNote(), p.getIsCatdiscountapplicable(), p.getIsCattaxapplicable(), p.getIsdiscountapplicable(), p.getIsitemtaxapplicable()));

            }
            listofItems = null;
        } else {
            // First order for this table: creates its list holding one copied line, and puts a
            // separate copy alone in kotitemlist.
            ArrayList<Item_Details> listofItems = new ArrayList<>();
            listofItems.add(new Item_Details(product.getItem_name(), product.getShort_name(), product.getQuantity(), product.getCode(), product.getCategory(), product.getSub_category(), product.getPrice(), product.getIs_active(), product.getMrp(), product.getTaxType(), product.getIstaxdividable(),
                    product.getTax(), product.getDiscount(), product.getDiscountType(), product.getBillSection(), product.getNote(), product.getIsCatdiscountapplicable(), product.getIsCattaxapplicable(), product.getIsdiscountapplicable(), product.getIsitemtaxapplicable()));
            tableData2.put(tableName, listofItems);
            kotitemlist.setAll(new Item_Details(product.getItem_name(), product.getShort_name(), product.getQuantity(), product.getCode(), product.getCategory(), product.getSub_category(), product.getPrice(), product.getIs_active(), product.getMrp(), product.getTaxType(), product.getIstaxdividable(),
                    product.getTax(), product.getDiscount(), product.getDiscountType(), product.getBillSection(), product.getNote(), product.getIsCatdiscountapplicable(), product.getIsCattaxapplicable(), product.getIsdiscountapplicable(), product.getIsitemtaxapplicable()));
            listofItems = null;

        }
        // With flag 1, the view is refreshed only when there are lines and kotTable exists, and
        // the current table button is restyled.
        if (flag == 1) {
            if (!kotitemlist.isEmpty()) {
                if (kotTable != null) {
                    kotTable.setItems(kotitemlist);
                }

            }
            currentTablebutton.setStyle("-fx-background-color:#F8BB5D");
        }

    }

    /**
     * Bills the table whose button is passed; the button id must parse as an int table id and its
     * user data must be a Runningtable_Details. Checks run in order and the first failure raises a
     * notification and returns: date status, customer name, a 10-character mobile, at least one
     * table, existing order lines, and a non-negative grand total. Then it builds the bill,
     * prints, and marks the table's last bill as printed.
     */
    private void printBillfromremote(Button receivedTable) {

        int dateStatus = checkSoftwarestatus();
        if (dateStatus != 0) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("TMBill", "Login date and current date is different.", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        tmbin_employee_Details emplpoyee = null;
        emplpoyee = waiterCombo.getSelectionModel().getSelectedItem();
        if (tablecustomerName.getText().isEmpty()) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Please Select Customer. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        // Only the length is checked here, so any 10 characters pass.
        if (tablecustomerMobile.getText().isEmpty() || tablecustomerMobile.getText().length() != 10) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Enter Valid Customer Mobile Number. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        if (Results.isEmpty()) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Create at Least One Table. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        ArrayList<KotItem_Details> oldItemslist = new ArrayList<>();
        // Loads the table's saved order lines through KotItem_Controller, using the numeric button
        // id.
        oldItemslist = new KotItem_Controller().KotItem_Display(Integer.parseInt(receivedTable.getId()));
        if (oldItemslist.isEmpty()) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Uh-Oh! No Orders. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        if (tablecustomerMobile.getText().isEmpty()) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", "Invalid Mobile. ", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        if (Double.parseDouble(grandTotal.getText()) < 0) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Bill", " Invalid Discount.", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        // Bill number and totals come from label text, so those labels must hold parseable numbers
        // at this point.
        int billNo = Integer.parseInt(currentBill.getText());
        double discountAmt = 0;
        // An empty discount label counts as zero discount.
        if (!discountLabel.getText().isEmpty()) {
            discountAmt = Double.parseDouble(discountLabel.getText());
        }
        kotbill = new KotBill(billNo, receivedTable.getText(), Double.parseDouble(finalBill.getText()), Double.parseDouble(grandTotal.getText()), 0, 0, 0, discountAmt);

        // The customer is attached only when one is found for the typed mobile; otherwise the bill
        // carries only the typed name and mobile.
        Customer_Details selectedCustomer = getCustomerbymobile(tablecustomerMobile.getText());
        if (selectedCustomer != null) {
            kotbill.setSelectedCustomer(selectedCustomer);
        }
        kotbill.setBillDetails(oldItemslist);
        kotbill.setBillpdfPath(billpdfPath);
        kotbill.setSelectedCurrency(selectedCurrency);
        // The checked charges are copied into a new ArrayList before they are handed to the bill.
        ObservableList<tmbin_charges_Details> checked = charges.getCheckModel().getCheckedItems();

        if (!checked.isEmpty()) {
            kotbill.setChargesApplied(new ArrayList<>(checked));
        }
        Runningtable_Details rtd = (Runningtable_Details) receivedTable.getUserData();

        // The default check-in comes from the table's running data and check-out is now. KK is the
        // 0 to 11 hour, so 13:05:09 formats as 01:05:09 PM. Both values are replaced by the manual
        // picker texts only when both pickers exist and both are non-empty.
        if (isCheckinoutselected) {
            LocalDateTime now = LocalDateTime.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd KK:mm:ss a");
            String formatDateTime = now.format(formatter);

            kotbill.setCheckinTime(rtd.getCheckinTime());
            kotbill.setCheckoutTime(formatDateTime);

            if (checkinTime != null && checkoutTime != null) {
                if (!checkinTime.getText().isEmpty() && !checkoutTime.getText().isEmpty()) {
                    kotbill.setCheckinTime(checkinTime.getText());
                    kotbill.setCheckoutTime(checkoutTime.getText());
                }
            }
        }

        billkot = new bill_form(kotbill);
        kotbill.setTableNumber(receivedTable.getText());

        kotbill.setCustomerName(tablecustomerName.getText());
        kotbill.setCustMobile(tablecustomerMobile.getText());

        // The debit amount is grand total minus the unpaid field. Example: 500 and 200 give
        // "300.0". It is skipped when the field text is exactly "0.0", and is set on both print
        // objects.
        if (unpaidCheck.isSelected()) {
            if (!unpaidAmount.getText().equals("0.0")) {
                kotbill.setDebitAvail(true);
                double remains = 0;
                remains = Double.parseDouble(grandTotal.getText()) - Double.parseDouble(unpaidAmount.getText());
                kotbill.setDebitAmount("" + remains);
                billkot.setDebitAvail(true);
                billkot.setDebitAmount("" + remains);
            }
        }
        if (customerShowcheck.isSelected()) {

            if (selectedCustomer != null) {
                billkot.setIsCustomerselected(true);
                kotbill.setShowCustomer(true);
            }
        }
        billkot.setEmployee(emplpoyee);
        // Sizes 0 and 1 print at once on the calling thread, before the background task starts.
        if (printStatus) {
            if (selectedSize == 1) {
                billkot.printMethod2();

            } else if (selectedSize == 0) {
                billkot.printMethod();
            }

        }
        // The task calls printBill on a background thread, adds the A4 and A5 prints when those
        // flags are set, then clears kotbill.
        printfortableTask = new Task<Integer>() {
            @Override
            public Integer call() {

                int result = kotbill.printBill();
                if (isa4sizeChecked) {
                    kotbill.printnewBillA4();
                }
                if (isa5sizeChecked) {
                    kotbill.printnewBillA5();
                }
                kotbill = null;
                return (result);
            }
        };
        printtableThread = new Thread(printfortableTask);

        // WorkerStateEvent handlers run on the JavaFX application thread once printing succeeds.
        // Sizes 2 and 3 print there with the captured bill number, and billkot is then cleared.
        printfortableTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
            @Override
            public void handle(Event arg0) {
                if (selectedSize == 2) {
                    billkot.printa4(billNo);

                }
                if (selectedSize == 3) {
                    billkot.printa5(billNo);

                }
                billkot = null;
            }

        });

        // As a daemon, this thread does not keep the application running on exit.
        printtableThread.setDaemon(true);

        printtableThread.start();

        emplpoyee = null;
        checked = null;
        mobileValidator = false;
        // The table is marked as last-billed as soon as printing starts, without waiting for the
        // task result.
        rtd.setIsLastbillPrinted(true);
        receivedTable.setUserData(rtd);
        lastbillPrinted = true;

    }

    /**
     * Shows only item buttons whose Item_Details category name equals value. A null or empty value
     * shows every button, and items with a null category name are hidden. The filtered buttons
     * replace the tile's children.
     */
    private void filteritemsbyCat(String value) {

        FilteredList<Button> filteredDataforsearch2 = new FilteredList<>(listofButtons, p -> true);
        filteredDataforsearch2.setPredicate(person -> {
            if (value == null || value.isEmpty()) {
                return true;
            }
            Item_Details item = (Item_Details) person.getUserData();

            String finalString = item.getCategoryName();

            if (finalString != null) {
                if (finalString.equals(value)) {
                    return true;
                }
                return false;
            }
            return false;
        });
        itemsTile.getChildren().clear();
        itemsTile.getChildren().addAll(filteredDataforsearch2);

    }

    /**
     * Same as filteritemsbyCat, but a button must also have sub-category equal to subcat. A null
     * or empty value still shows every button, whatever subcat is.
     */
    private void filteritemsbysubCat(String value, int subcat) {

        FilteredList<Button> filteredDataforsearch2 = new FilteredList<>(listofButtons, p -> true);
        filteredDataforsearch2.setPredicate(person -> {
            if (value == null || value.isEmpty()) {
                return true;
            }
            Item_Details item = (Item_Details) person.getUserData();

            String finalString = item.getCategoryName();

            if (finalString != null) {
                if (finalString.equals(value) && item.getSub_category() == subcat) {
                    return true;
                }
                return false;
            }
            return false;
        });
        itemsTile.getChildren().clear();
        itemsTile.getChildren().addAll(filteredDataforsearch2);

    }

    /**
     * Rebuilds the table grid from the three button lists. Example: 7 buttons go to (0,0), (0,1),
     * (0,2), (1,0), (1,1), (1,2), (2,0), leaving lastRow 2 and lastCol 0. The outer bound allows
     * at most 3000 buttons. With no buttons the grid stays empty and lastRow and lastCol keep
     * their old values. The grid is then set as the tile pane's only child.
     */
    public void adjustGridpane() {
        ObservableList<Button> existingTables = FXCollections.observableArrayList();
        if (!tableButtons.isEmpty()) {
            existingTables.addAll(tableButtons);
        }
        if (!tatableButtons.isEmpty()) {
            existingTables.addAll(tatableButtons);
        }
        if (!hdtableButtons.isEmpty()) {
            existingTables.addAll(hdtableButtons);
        }
        tablesgridpane.getChildren().clear();
        int k = 0;
        int tables = existingTables.size();
        // Lay the table buttons out column by column, three rows per column
        for (int i = 0; i < 1000; i++) {

            for (int j = 0; j < 3; j++) {
                // This exits only the inner loop; the outer loop keeps counting but places nothing
                // more.
                if (k == tables) {
                    break;
                }
                tablesgridpane.add(existingTables.get(k), i, j);
                lastRow = i;
                lastCol = j;
                k++;
            }

        }

        tilepane.getChildren().clear();
        tilepane.getChildren().add(tablesgridpane);
    }

    /**
     * Caps the note at 56 characters by dropping the last one. Each setText fires this listener
     * again, so a paste reaching 60 trims step by step to 56. The character removed is the final
     * one, wherever the caret was.
     */
    private void onHdNoteLengthChanged(final ObservableValue<? extends Number> ov, Number oldv, Number newv) {
        if (newv.intValue() > 56) {
            hdnoteField.setText(hdnoteField.getText().substring(0, hdnoteField.getText().length() - 1));
        }
    }

    /**
     * Same 56-character cap as onHdNoteLengthChanged, applied to tanoteField.
     */
    private void onNoteLengthChanged(final ObservableValue<? extends Number> ov, Number oldv, Number newv) {
        if (newv.intValue() > 56) {
            tanoteField.setText(tanoteField.getText().substring(0, tanoteField.getText().length() - 1));
        }
    }

    /**
     * Re-enables the change-table button however the dialog closes, since opening it leaves the
     * button disabled.
     */
    private void onChangeTableDialogClosed(JFXDialogEvent e) {
        changeTable.setDisable(false);
    }

    /**
     * Hands the entered text field and the dialog to chageTabletask.
     */
    private void onChangeTableConfirm(JFXTextField txtDepartment, JFXDialog dialog, ActionEvent e) {
        chageTabletask(txtDepartment, dialog);
    }

    /**
     * Closes the dialog and re-enables the change-table button.
     */
    private void onChangeTableCancel(JFXDialog dialog, ActionEvent event1) {
        dialog.close();
        changeTable.setDisable(false);
    }

    /**
     * The handlers from here down adapt event signatures to the no-event or event-taking worker
     * methods and add no logic of their own.
     */
    private void onKotCellEdit(TableColumn.CellEditEvent event) {
        editCell(event);
    }

    private void onHdCreateTableClick(ActionEvent e) {
        showTabledata(e);
    }

    private void onCreateTableClick(ActionEvent e) {
        showTabledata(e);
    }

    private void onTakeawayCellEdit(TableColumn.CellEditEvent event) {
        editcellforTakeaway(event);
    }

    private void onHomedelCellEdit(TableColumn.CellEditEvent event) {
        editcellforHomedel(event);
    }

    private void onItemTileClick(ActionEvent e) {
        putintoKot(e);
    }

    private void onHdPaidCheckClick(ActionEvent e) {
        hdpaidCheckmethod();
    }

    private void onTakeawayPaidCheckClick(ActionEvent e) {
        tapaidCheckmethod();
    }

    private void onPaidCheckClick(ActionEvent e) {
        paidCheckmethod();
    }

    private void onHdChargesClick(MouseEvent ex) {
        showhdChargesPop();
    }

    private void onTakeawayChargesClick(MouseEvent ex) {
        showtaChargesPop();
    }

    private void onHdNoteClick(MouseEvent ex) {
        showNoteWindowforhd();
    }

    private void onNoteClick(MouseEvent ex) {
        showNoteWindow();
    }

    private void onCheckinoutClick(MouseEvent ex) {
        showCheckinoutWindow();
    }

    private void onChargesClick(MouseEvent ex) {
        showChargesPop();
    }

    private void onHdPreviewClick(MouseEvent ex) {
        printhdPreview();
    }

    private void onTakeawayPreviewClick(MouseEvent ex) {
        printtakeawayPreview();
    }

    private void onPreviewClick(MouseEvent ex) {
        printPreview();
    }

    private void onActiveUserClick(MouseEvent ex) {
        showActiveuser();
    }

    private void onBillHistoryClick(MouseEvent ex) {
        showbillHistory();
    }

    private void onTablesManagementClick(ActionEvent e) {
        showTablesManagement(e);
    }

    private void onItemsManagementClick(ActionEvent e) {
        showItemsManagement(e);
    }

    private void onPaymentClickOne(ActionEvent e) {
        showPayment(e);
    }

    private void onPaymentClickTwo(ActionEvent e) {
        showPayment(e);
    }

    private void onPaymentClickThree(ActionEvent e) {
        showPayment(e);
    }

    private void onCustomerClickOne(ActionEvent e) {
        showCustomermanagement(e);
    }

    private void onCustomerClickTwo(ActionEvent e) {
        showCustomermanagement(e);
    }

    private void onCustomerClickThree(ActionEvent e) {
        showCustomermanagement(e);
    }

    private void onHdDeleteClick(ActionEvent e) {
        handlehdDeleteItem();
    }

    private void onHdPrintBillClick(ActionEvent e) {
        printhdBill(e);
    }

    private void onHdPutBillClick(ActionEvent e) {
        puthdBilltabledata();
    }

    private void onChangeTableClick(ActionEvent e) {
        showchangeTable();
    }

    private void onTakeawayDeleteClick(ActionEvent e) {
        handletakeawayDeleteItem();
    }

    private void onTakeawayPrintClick(ActionEvent e) {
        printtakeawayBill(e);
    }

    private void onTakeawayPutClick(ActionEvent e) {
        puttakeawayBilltabledata();
    }

    private void onLoadItemsClick(ActionEvent e) {
        loadAllitems();
    }

    /**
     * Prints the current KOT before putkotData runs, so the print sees the KOT as it was before
     * saving.
     */
    private void onKotPrintAndPutClick(ActionEvent e) {
        printCurrentkot(e);
        putkotData();
    }

    private void onKotPrintClick(ActionEvent e) {
        printCurrentkot(e);
    }

    private void onPrintBillClick(ActionEvent e) {
        printBill();
    }

    private void onGenerateBillClick(ActionEvent e) {
        genereteBill(e);
    }

    private void onPutBillClick(ActionEvent e) {
        putBilltabledata();
    }

    private void onPutKotClick(ActionEvent e) {
        putkotData();
    }

    private void onClearKotClick(ActionEvent e) {
        clearKOT();
    }

    private void onDeleteItemClick(ActionEvent e) {
        handleDeleteItem();
    }

    /**
     * Only growth in length is checked, and only the character at the old length, i.e. the first
     * one appended at the end. Example: "12" becoming "12a" checks 'a' and trims back to "12". An
     * empty field or shorter text is left alone.
     */
    private void hdmanualDiscountChanged(final ObservableValue<? extends Number> ov, Number oldv, Number newv) {
        if (newv.intValue() > oldv.intValue()) {
            char ch = hdmanualDiscount.getText().charAt(oldv.intValue());
            // Check if the new character is the number or other's
            if (!(ch >= '0' && ch <= '9')) {
                // if it's not a number then drop the last character
                hdmanualDiscount.setText(hdmanualDiscount.getText().substring(0, hdmanualDiscount.getText().length() - 1));
            }
        }
    }

    /*
     * Handles the keyboard shortcuts, search filter and discount fields of a three-tab JavaFX ordering
     * screen whose tab index (0, 1 or 2) decides which buttons, tables and columns each action
     * targets. onKeyPressed turns one key event into flags and then runs independent modifier checks
     * that either fire an injected button, move focus, edit a table row or call helper methods.
     * Several private listener methods share one pattern: digit-only filters trim a non-digit the
     * moment it is typed, and discount text listeners copy non-empty text into a label, show the
     * comment field and recompute a total. The search listener swaps the predicate on a shared
     * FilteredList and refills the item tile from it.
     */
 
    
    /**
     * Matches the ChangeListener signature for a String property; null or empty text is ignored,
     * so clearing the field leaves the label showing the last value.
     */
    private void hdDiscountTextChanged(final ObservableValue observable, final String oldValue, final String newValue) {
        if (newValue != null && !newValue.isEmpty()) {
        hddiscountLabel.setText(newValue);
        if(!hddiscountComment.isVisible()){
        hddiscountComment.setVisible(true);
        }
        updateGrandtotoalforhd();
        }  
    }
    
    /**
     * Reacts only when the text grows: the character at the old length is the typed one when input
     * is appended, e.g. "12" to "12a" reads 'a' at index 2 and restores "12". Only that one
     * character is checked and only the last character is removed. The setText call fires this
     * listener again with a shorter length, which the guard skips, so there is no loop.
     */
    private void tamanualDiscountChanged(ObservableValue ov, Number oldNum, Number newNum) {
        if (newNum.intValue() > oldNum.intValue()) {
            char ch = tamanualDiscount.getText().charAt(oldNum.intValue());
            // Check if the new character is the number or other's
            if (!(ch >= '0' && ch <= '9')) {
                // if it's not number then just setText to previous one
                tamanualDiscount.setText(tamanualDiscount.getText().substring(0,tamanualDiscount.getText().length()-1));
            }
        }
    }
    
    /**
     * Same pattern as the home delivery listener: null or empty text changes nothing, otherwise
     * the text goes to the label, the comment field is shown and the takeaway total is recomputed.
     */
    private void tadiscountTextChanged(final ObservableValue observable, final String oldValue, final String newValue) {
    if (newValue != null && !newValue.isEmpty()) {
        tadiscountLabel.setText(newValue);
        if(!tadiscountComment.isVisible()){
        tadiscountComment.setVisible(true);
        }
        updateGrandtotoalforta();
        }  
    }
    
    /**
     * Same digit-only trimming as the discount fields, applied to the field that Ctrl+D focuses.
     */
    private void multitaskInputChanged(ObservableValue ov, Number oldNum, Number newNum) {
        if (newNum.intValue() > oldNum.intValue()) {
            char ch = multitaskButton.getText().charAt(oldNum.intValue());
            // Check if the new character is the number or other's
            if (!(ch >= '0' && ch <= '9')) {
                // if it's not number then just setText to previous one
                multitaskButton.setText(multitaskButton.getText().substring(0,multitaskButton.getText().length()-1));
            }
        }
    }
    
    /**
     * Digit-only trimming for the tab 0 manual discount field; it works on lengths exactly as
     * tamanualDiscountChanged does.
     */
    private void manualDiscountChanged(ObservableValue ov, Number oldNum, Number newNum) {
        if (newNum.intValue() > oldNum.intValue()) {
            char ch = manualDiscount.getText().charAt(oldNum.intValue());
            // Check if the new character is the number or other's
            if (!(ch >= '0' && ch <= '9')) {
                // if it's not number then just setText to previous one
                manualDiscount.setText(manualDiscount.getText().substring(0,manualDiscount.getText().length()-1));
            }
        }
    }
    
    /**
     * Null or empty text leaves the label and comment field as they are; otherwise
     * updateGrandtotoal runs after the label changes.
     */
    private void discountTextChanged(final ObservableValue observable, final String oldValue, final String newValue) {
    if (newValue != null && !newValue.isEmpty()) {
        discountLabel.setText(newValue);
        if(!discountComment.isVisible()){
        discountComment.setVisible(true);
        }
        updateGrandtotoal();
        }
    }
    
    /**
     * The predicate matches a lower-cased substring against "text:category", so a button "Tea" in
     * category "Drinks" gives "tea:drinks" and matches "drinks", "tea" or even "a:d" across the
     * separator. An empty or null filter accepts all buttons.
     */
    private void filterItemsChanged(final ObservableValue observable, final String oldValue, final String newValue) {
            filteredDataforsearch.setPredicate(person ->{
                if(newValue==null||newValue.isEmpty()){
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                // Every button in the source list must carry an Item_Details as user data; any
                // other type fails the cast and null fails on getCategoryName.
                Item_Details item=(Item_Details)person.getUserData();
                String finalString=person.getText()+":"+item.getCategoryName();               
               if (finalString.toLowerCase().contains(lowerCaseFilter)) {
                    return true;
                }  
               return false;
            }
            );           
        // Clearing first keeps the tile from holding the same button twice, which JavaFX rejects,
        // and refills it in source-list order.
        itemsTile.getChildren().clear(); 
        itemsTile.getChildren().addAll(filteredDataforsearch);       
    }
    
    /**
     * Each key press first sets flags from its key code, then runs every modifier check in turn,
     * so one press can reach more than one block. consume stops the event from propagating further
     * but does not stop later blocks here from running.
     */
    private void onKeyPressed(KeyEvent ev) {
        //checker for digit keys
        boolean numStat=false;
        if(numKeycode.contains(ev.getCode())){
          numStat=true;
        }  
        boolean controlStat = false;
        boolean controlStat2 = false;
        boolean controlStat3 = false;
        boolean controlStat4 = false;
        boolean kotcontrolStat = false; 
        boolean fbut = false;
        boolean cbut = false;
        boolean dbut = false;
        boolean shift = false;
        boolean newOrder=false;
        boolean CancelOrder=false;
        boolean previewStat=false;
        
        // Enter acts whatever modifiers are held: it passes the table field text to selectTable,
        // then the id field text to insertOrder, then calls deleteSelected and selectFirstItem,
        // always in that order.
        if(ev.getCode() == KeyCode.ENTER){
        String id = filterDatabyid. getText();
        String enteredtableid = switchTablefield.getText();
        selectTable(enteredtableid);
        insertOrder(id);
        deleteSelected();
        selectFirstItem();
        ev.consume(); 
        }
        
         if(ev.getCode() == KeyCode.F5){
        loadallButton.fire();
        ev.consume(); 
        }
         
        // P sets both fbut and previewStat, so Ctrl+P generates, Shift+P opens payment and Alt+P
        // previews.
        if (ev.getCode() == KeyCode.P) {
            fbut = true;
        }
         
       if (ev.getCode() == KeyCode.P) {
            previewStat = true;
        }
       if (ev.getCode() == KeyCode.DELETE) {
            CancelOrder= true;
        }
        
        if (ev.getCode() == KeyCode.N) {
            newOrder = true;
        }
        
        if (ev.getCode() == KeyCode.D) {
            dbut = true;
        }

        if (ev.getCode() == KeyCode.Q) {
            cbut = true;
        }

        if (ev.getCode() == KeyCode.S) {
            controlStat = true;
        }

        if (ev.getCode() == KeyCode.K) {
            kotcontrolStat = true;
        }

        if (ev.getCode() ==  KeyCode.I) {
            controlStat3 = true;    
        }
        
        if (ev.getCode() == KeyCode.T) {
            controlStat4 = true;    
        }

        if (controlStat3) {
            if (ev.isControlDown()) {
                addItemButton.fire();
                ev.consume();
            }
        }
        
        
        if (cbut) {
            if (ev.isControlDown()) {
                filterDatabyid.requestFocus();
                ev.consume();
            }
        }

        // Ctrl+K fires two buttons in order. On tab 0 the inner pane picks print-then-save for
        // sub-tab 0 and generate-then-save for any other; tabs 1 and 2 generate then save.
        if (kotcontrolStat) {
            if (ev.isControlDown()) {
                int selected = tabPane.getSelectionModel().getSelectedIndex();

                switch (selected) {
                    case 0:
                        int s = kotbillpane.getSelectionModel().getSelectedIndex();
                        if (s == 0) {
                            printkotButton.fire();
                            saveKotbutton.fire();
                        } else {
                            generateBillbutton.fire();
                            saveBillbutton.fire();
                        }
                        break;

                    case 1:
                        tagenerateBillbutton.fire();
                        tasaveBillbutton.fire();
                        break;

                    case 2:
                        hdgenerateBillbutton.fire();
                        hdsaveBillbutton.fire();
                        break;
                }
                ev.consume();
            }
        }
        
         if (dbut) {
            if (ev.isControlDown()) {
                multitaskButton.requestFocus();
                ev.consume();
            }
        }


        // Ctrl+T and Shift+T share the T flag; with both modifiers held, both buttons fire.
        if (controlStat4) {
            if (ev.isControlDown()) {
                addTablebutton.fire();
                ev.consume();
            }
        }
        
         if (controlStat4) {
            if (ev.isShiftDown()) {
                changeTable.fire();
                ev.consume();
            }
        }

        // Shift+Delete sets billStatus and calls the put method for the current tab; the later
        // Delete block sees Shift and skips deleteSelected2.
        if (CancelOrder) {
            if (ev.isShiftDown()) {

                int selected = tabPane.getSelectionModel().getSelectedIndex();
                billStatus = 1;
                if (selected == 0) {
                    putBilltabledata();
                }
                if (selected == 1) {
                    puttakeawayBilltabledata();
                }
                if (selected == 2) {
                    puthdBilltabledata();
                }
                ev.consume();
            }
        }

        // Alt+Shift cycles tabs 0 to 1 to 2 to 0. Because the index is read once into a local,
        // selecting tab 1 does not make the next check move on to tab 2.
        if (ev.getCode() == KeyCode.ALT) {
            if (ev.isShiftDown()) {
                int selected = tabPane.getSelectionModel().getSelectedIndex();
                if (selected == 0) {
                    tabPane.getSelectionModel().select(1);
                }
                if (selected == 1) {
                    tabPane.getSelectionModel().select(2);
                }

                if (selected == 2) {
                    tabPane.getSelectionModel().select(0);
                }
                ev.consume();
            }
        }

       
        if (ev.getCode() == KeyCode.F) {
            controlStat2 = true;
        }

        // Ctrl+S fires only the save button for the current tab; on tab 0 the inner pane index
        // chooses KOT save (0) or bill save (other).
        if (controlStat) {
            if (ev.isControlDown()) {
                int selected = tabPane.getSelectionModel().getSelectedIndex();

                switch (selected) {
                    case 0:
                        int s = kotbillpane.getSelectionModel().getSelectedIndex();
                        if (s == 0) {
                            saveKotbutton.fire();
                        } else {
                            saveBillbutton.fire();
                        }
                        break;

                    case 1:
                        tasaveBillbutton.fire();
                        break;

                    case 2:
                        hdsaveBillbutton.fire();
                        break;
                }
                ev.consume();
            }
        }

        if (controlStat2) {
            if (ev.isControlDown()) {
                filterData.requestFocus();
                ev.consume();
            }
        }

        // Ctrl+digit treats the digit as a 1-based row: Ctrl+3 selects index 2 and opens that
        // row's quantity cell, but only if the table has at least three rows. The event text must
        // parse as an integer, or parseInt throws.
        if (numStat==true) {
            if (ev.isControlDown()) {
                int selected = tabPane.getSelectionModel().getSelectedIndex();
                int value=Integer.parseInt(ev.getText());
                switch (selected) {
                    case 0:
                        if(kotTable.getItems().isEmpty()!=true && kotTable.getItems().size()>=value)
                        {
                        kotTable.getSelectionModel().select(value-1);
                        kotTable.edit(kotTable.getSelectionModel().getSelectedIndex(), itemQty);
                        }
                        break;

                    case 1:
                        if(takeawayTable.getItems().isEmpty()!=true && takeawayTable.getItems().size()>=value)
                        {
                        takeawayTable.getSelectionModel().select(value-1);
                        takeawayTable.edit(takeawayTable.getSelectionModel().getSelectedIndex(), billQtycol);
                        }
                        break;

                    case 2:
                        if(homedeltable.getItems().isEmpty()!=true && homedeltable.getItems().size()>=value)
                        {
                        homedeltable.getSelectionModel().select(value-1);
                        homedeltable.edit(homedeltable.getSelectionModel().getSelectedIndex(), hdQtycol);
                        }
                        break;
                }
                ev.consume();
            }
        }

        // Fires when Shift itself is pressed while Ctrl is held, which moves focus to the
        // table-switch field.
        if (ev.getCode() == KeyCode.SHIFT) {
            shift = true;
        }

        if (shift) {
            if (ev.isControlDown()) {
                switchTablefield.requestFocus();
                ev.consume();
            }
        }

        // On tab 0 the inner pane decides between the print and generate buttons, as in the Ctrl+K
        // block.
        if (fbut) {
            if (ev.isControlDown()) {
                int selected = tabPane.getSelectionModel().getSelectedIndex();

                if (selected == 0) {
                    int s = kotbillpane.getSelectionModel().getSelectedIndex();
                    if (s == 0) {
                        printkotButton.fire();
                    } else {
                        generateBillbutton.fire();
                    }
                }

                if (selected == 1) {
                    tagenerateBillbutton.fire();
                }
                if (selected == 2) {
                    hdgenerateBillbutton.fire();
                }
                ev.consume();
            }
        }

       // Ctrl+N calls a create method only on tabs 1 and 2; on tab 0 the key is consumed and
       // nothing else happens.
       if (newOrder) {
            if (ev.isControlDown()) {
                int selected = tabPane.getSelectionModel().getSelectedIndex();
                if (selected == 1) {
                    createTable();
                }
                if (selected == 2) {
                    createTableforhd();
                }
                ev.consume();
            }
        }
        
        if (previewStat) {
            if (ev.isAltDown()) {
                int selected = tabPane.getSelectionModel().getSelectedIndex();
                if (selected == 0) {
                    printPreview();
                }
                if (selected == 1) {
                    printtakeawayPreview();
                }
                if (selected == 2) {
                    printhdPreview();
                }
                ev.consume();
            }
        }
        
        // The payment button is chosen per tab: tablepaymentButton for 0, tapaymentButton for 1,
        // paymentButton for 2.
        if (fbut) {
            if (ev.isShiftDown()) {
                int selected = tabPane.getSelectionModel().getSelectedIndex();

                if (selected == 0) {
                    tablepaymentButton.fire();
                }
                if (selected == 1) {
                    tapaymentButton.fire();
                }
                if (selected == 2) {
                    paymentButton.fire();
                }
                ev.consume();
            }
        }

        // A plain Delete calls deleteSelected2; every Delete is consumed, including the
        // Shift+Delete already handled above.
        if (ev.getCode() == KeyCode.DELETE) {
        if (!ev.isShiftDown()) {
        deleteSelected2();
        }
        ev.consume();
        }
               
    }    
}
