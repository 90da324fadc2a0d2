/*
 * Controls the main window. A side bar and a menu bar swap cached pages (dashboard, tables,
 * receipts, purchases, contact) into secondPane, and most menu items open an application-modal
 * window whose close handler refreshes whichever of the order, receipts or purchase controllers is
 * already loaded. initialize installs the handlers, then reads settings, fills the dashboard
 * figures and charts, copies the logged-in user and applies that user's permissions, flags expired
 * stock, may check for updates and reads the hotel record. The dashboard totals and the selectable
 * pie charts load on daemon Task threads and are drawn in their success handlers on the FX thread,
 * while the default pie and the bar and line charts query on the calling thread. startServer and
 * stopServer run the order server, guarded by isServerrunning and the static isstartserverChecked
 * flag, and both logout and closing the parent stage shut it down before leaving.
 */
package mvc.controllers;

import Report.BillReportPojo;
import Report.ItemReportPojo;

import Validation.MacAddress1;

import activation.ActivateProduct;

import checkupdate.Test;

import com.jfoenix.controls.JFXBadge;
import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXDatePicker;
import com.jfoenix.controls.JFXTextField;
import com.jfoenix.controls.JFXToggleButton;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;
import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;

import it.sauronsoftware.junique.JUnique;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javafx.animation.RotateTransition;
import javafx.animation.TranslateTransition;
import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.geometry.Bounds;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.PieChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TextInputDialog;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Paint;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import javafx.util.Duration;

import mvc.models.Category;
import mvc.models.DriverConnection;
import mvc.models.ItemReport;
import mvc.models.Login;
import mvc.models.SubCategory;
import mvc.models.permission;
import mvc.models.settings;

import org.controlsfx.control.PopOver;
import org.json.JSONException;

import pojo.Category_Details;
import pojo.Customer_Details;
import pojo.Hotel_Details;
import pojo.Purchaseall_Details;
import pojo.SubCategory_Details;
import pojo.permission_Details;
import pojo.settings_Details;
import pojo.tmbin_login_Details;

import torvevo.MyUncaughtExceptionHandler;
import torvevo.UploadLogsToServer;

import util.AcceptOrders;

public class MainController implements Initializable {

    /**
     * Notification icons shared by every error and success message this class shows; static, so
     * they load from the classpath once, when the class is initialized, not once per window.
     */
    public static final Image ERROR_IMAGE = new Image(MainController.class.
            getResourceAsStream("/application/images/Error2.png"));
    public static final Image SUCCESS_IMAGE = new Image(MainController.class.
            getResourceAsStream("/application/images/tick.png"));

    /**
     * Hotel name and mobile, set by fetchHotelData only when the hotel record has a name other
     * than "none", and null until then. Being static, every instance of this class sees the last
     * values. sendBugreport and the two app-link senders put them into their requests.
     */
    static String HOTEL_NAME;
    static String HOTEL_MOBILE;

    static String ACCESS_RIGHT;
    /**
     * One popover reused for every click on the notification bell; checkExpired fills its content
     * and shows it, and its event handler empties that content again once it is hidden.
     */
    PopOver pop2 = new PopOver();
    final Tooltip tooltip = new Tooltip();

    //permission
    permission permissionController;

    PopOver pop;
    /**
     * Controller of the tables page. It stays null until showTables first loads Table.fxml, which
     * is why the key handler and every close handler test it before use.
     */
    Tablemaincontroller orderController = null;
    /**
     * User name and password copied from LoginController by getCurrentusermethod; setPermissions,
     * logout and the hide toggle look the user up by this name, so it must be set before any of
     * them runs.
     */
    String currentUser = null;
    String currentUserpass = null;
    /**
     * Pages loaded once and then reused: each navigation method loads its FXML on the first visit,
     * keeps the root here, and on later visits only puts the same root back into secondPane and
     * refreshes its controller.
     */
    HBox tablesPane = null;
    VBox tablesPane2 = null;
    VBox dashboardPane = null;
    VBox dashboardPane2 = null;
    VBox contactsPane = null;
    VBox purchasesPane = null;
    VBox receiptsPane = null;

    /**
     * Controller whose figures are refreshed when the dashboard is shown again; initialize points
     * it at this instance, so the refresh acts on the pane this window already shows.
     */
    MainController dashboardController;
    ReceiptMgmt_Controller receiptsController;
    PurchaseMgmt_Controller purchasemgmtController;
    TableMgmt_Controller tableMgmtcontroller;
    ItemnewMgmt_Controller itemController;
    DriverConnection connection;

    /**
     * Bill report source for the bar and line charts. It is created in initialize after the
     * settings are read, so neither chart can be drawn before initialize reaches that point.
     */
    BillReportController controller;
    /**
     * Scratch holders for the bar chart: initBarchart replaces all three at the start of each call
     * and sets them to null again at its end.
     */
    ArrayList<BillReportPojo> reportData;
    ObservableList<XYChart.Series<String, Double>> list;
    XYChart.Series<String, Double> series1;

    ArrayList<BillReportPojo> reportData2;
    ObservableList<XYChart.Series<String, Double>> linelist2;
    XYChart.Series<String, Double> lineseries1;

    /**
     * Stage that owns this window. setListeners does nothing while it is null, and showTables
     * hands it to the order controller on first load, so it must be set before either runs.
     */
    Stage parentStage;

    /**
     * Background update check and bug upload. Each run builds a new Task and a new daemon Thread,
     * so an unfinished run never keeps the JVM alive at exit.
     */
    Task checkupdateTask;
    Task sendbugTask;
    Test testUpdate = null;
    Thread checkupdateThread;
    Thread sendbugThread;
    Task logTask;
    Thread logThread;

    Task loadTask;
    Thread loadThread;

    MacAddress1 mac;
    ActivateProduct activateProduct;

    double defaultHeight = 711;
    double defaultWidth = 1178;

    /**
     * Controls injected by FXMLLoader by fx:id. Each field name has to match an id in the FXML,
     * otherwise the field stays null and the first method that touches it fails.
     */
    @FXML
    private Label taPercent1;
    @FXML
    private Label versionLabel;
    @FXML
    private Pane ordersPane;
    @FXML
    private Pane purchasePane;
    /**
     * Chart type chosen in chartOptionstype. The three pie loaders read it on the worker thread to
     * pick the row source and label, and again in the success handler for the title. It is one
     * field shared by all three loaders, so a title shows whichever type was read last.
     */
    String charttype;

    public Stage getParentStage() {
        return parentStage;
    }

    public void setParentStage(Stage parentStage) {
        this.parentStage = parentStage;
    }

    Stage mainStage = null;

    public String getCurrentUser() {
        return currentUser;
    }

    public String getCurrentUserpass() {
        return currentUserpass;
    }

    public void setCurrentUserpass(String currentUserpass) {
        this.currentUserpass = currentUserpass;
    }

    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    public HBox getTablesPane() {
        return tablesPane;
    }

    public void setTablesPane(HBox tablesPane) {
        this.tablesPane = tablesPane;
    }

    /**
     * Pointer position inside the SMS window at the moment of the press; the drag handler
     * subtracts it from the pointer's screen position to place that window.
     */
    double xOffset = 0;
    double yOffset = 0;

    /**
     * Dashboard totals. The fetchFieldsdata task writes them on its worker thread, and its success
     * handler reads them on the FX thread to fill the labels and progress bars.
     */
    double totalOrdersplaced = 0;
    double totalDinein = 0;
    double totaltakeaways = 0;
    double totalParcels = 0;
    double todaysTotalamt = 0;
    double allTotalamt = 0;
    double totalDiscountamt = 0;
    double totalTaxamt = 0;

    /**
     * Static customers and payment id behind static accessors; one value is shared by every
     * instance and by every caller of these methods.
     */
    static Customer_Details customer, hdcustomer, tacustomer;
    static int payment_id;

    public static int getPayment_id() {
        return payment_id;
    }

    public static void setPayment_id(int payment_id) {
        MainController.payment_id = payment_id;
    }

    public static Customer_Details getCustomer() {
        return customer;
    }

    public static void setCustomer(Customer_Details customer) {
        MainController.customer = customer;
    }

    /**
     * Last row read by initSettings. The same field is reused for settings 9, 10 and 20 in turn,
     * so after that call it holds setting 20 or null.
     */
    settings_Details serverSetting;
    /**
     * Set from setting 9. Static, so every instance sees the same choice. startServer, initSocket,
     * logout and the unused second tables loader all test it.
     */
    static boolean isstartserverChecked = false;
    /**
     * Currency prefix taken from setting 10, which initSettings reads before the sale labels are
     * filled. If that setting is missing it stays null, and string concatenation then shows "null
     * " in front of the amount.
     */
    String selectedCurrency;
    /**
     * True only when setting 20 equals "1"; it decides whether checkUpdates(false), called during
     * initialize, does anything.
     */
    boolean checkUpdatesstat = false;
    /**
     * Guards startServer and stopServer, so reading the settings again neither starts a second
     * server nor stops one this instance never started.
     */
    boolean isServerrunning = false;

    /**
     * Order receiver obtained by initSocket while the server runs. stopServer closes it and sets
     * it back to null, so the next start obtains a new one.
     */
    AcceptOrders acceptOrders = null;

    @FXML
    private JFXBadge notiBadge;

    @FXML
    private BorderPane borderPane;

    Stage thisStage;

    @FXML
    private VBox mainPane;

    @FXML
    private AnchorPane rightPane;

    @FXML
    private VBox secondPane;

    @FXML
    private JFXButton dashButton;

    @FXML
    private JFXButton tableButton;

    @FXML
    private Menu mastersMenu;

    @FXML
    private Menu inventoryMenu;

    @FXML
    private Menu tableMenu;

    @FXML
    private Menu smsMenu;

    @FXML
    private Menu purchaseMenu;

    @FXML
    private Menu allreportsMenu;

    @FXML
    private Menu helpMenu;

    @FXML
    private MenuItem showPurchases;

    @FXML
    private MenuItem getFeedbackapp;

    @FXML
    private JFXButton receiptButton;

    @FXML
    private JFXButton sellButton;

    @FXML
    private MenuItem smsButton;

    @FXML
    private MenuBar menubar;

    @FXML
    private MenuItem addAdmin;

    @FXML
    private MenuItem addSupplier;

    @FXML
    private MenuItem addCustomer;

    private MenuItem customerManage;

    @FXML
    private MenuItem billReport;

    @FXML
    private MenuItem reportsMenu;

    @FXML
    private MenuItem addCategory;

    @FXML
    private MenuItem addSubcategory;

    @FXML
    private MenuItem addItems;

    @FXML
    private MenuItem addTax;

    @FXML
    private MenuItem addDelievery;

    @FXML
    private MenuItem showExpenses;

    @FXML
    private MenuItem addDiscount;

    @FXML
    private MenuItem addOdertype;

    @FXML
    private MenuItem addPaymenttype;

    @FXML
    private MenuItem orderReport;

    @FXML
    private MenuItem addTable;

    @FXML
    private MenuItem aboutButton;

    @FXML
    private MenuItem activateSoftware;

    @FXML
    private MenuItem addPrinter;

    @FXML
    private MenuItem addBank;

    @FXML
    private MenuItem customerBalance;

    @FXML
    private JFXButton contactButton;

    @FXML
    private MenuItem runningTables;

    @FXML
    private JFXTextField todaysSale;

    @FXML
    private JFXTextField totalSale;

    @FXML
    private ImageView hotelIcon;

    /**
     * Sales charts and their axes: the bar and line charts are filled by initBarchart and
     * initLinechart, and the pie by initPie and the three background pie loaders.
     */
    @FXML
    private BarChart<String, Double> barchart;

    @FXML
    private CategoryAxis categoryAxis;

    @FXML
    private NumberAxis numberAxis;

    @FXML
    private PieChart piechart;

    @FXML
    private CategoryAxis dateCategoryaxis;

    @FXML
    private NumberAxis amtNumberaxis;

    @FXML
    private LineChart<String, Double> lineChart;

    /**
     * fromDate and toDate bound the bar and line charts, while fromDatepie and toDatepie bound
     * only the By Date pie. The By Date pie clears its pair's editor text after it draws.
     */
    @FXML
    private JFXDatePicker fromDate;

    @FXML
    private JFXDatePicker toDate;

    @FXML
    private JFXDatePicker fromDatepie;

    @FXML
    private JFXDatePicker toDatepie;

    /**
     * Choice lists filled by addAllchartsMethod. The listeners and loaders compare their values as
     * literal strings, so renaming a choice there must be matched everywhere it is tested.
     */
    @FXML
    private JFXComboBox<String> sellChartcombo;

    @FXML
    private JFXComboBox<String> chartOptions;

    @FXML
    private JFXComboBox<String> chartOptionstype;

    /**
     * Row limit for the pie charts; the length listener in initListeners trims the text to a
     * single character.
     */
    @FXML
    private JFXTextField limitField;

    @FXML
    private ImageView ordersIcon;

    @FXML
    private ImageView taxIcon;

    @FXML
    private ImageView discountIcon;

    @FXML
    private ImageView billsIcon;

    @FXML
    private ImageView hdIcon;

    @FXML
    private ImageView takeawaysIcon;

    @FXML
    private Label totalhomedel;

    @FXML
    private Label ipaddress;

    @FXML
    private Label totalBills;

    @FXML
    private Label todayssalesLabel;

    @FXML
    private Label totalsalesLabel;

    @FXML
    private Label serverStatuslbl;

    @FXML
    private Label totalTakeaways;

    @FXML
    private Label totalDiscount;

    @FXML
    private Label totalTax;

    @FXML
    private Label totalOrders;

    @FXML
    private ProgressBar dineProgress;

    @FXML
    private ProgressBar takeProgress;

    @FXML
    private ProgressBar parcelProgress;

    @FXML
    private MenuItem rawMaterial;

    @FXML
    private MenuItem unitMgmt;

    @FXML
    private MenuItem recipeMgmt;

    @FXML
    private MenuItem shortcutButton;

    @FXML
    private MenuItem rawmatCategory;

    @FXML
    private MenuItem cashCounter;

    @FXML
    private MenuItem purchaseReport;

    @FXML
    private MenuItem topItemsreport;

    @FXML
    private MenuItem addEmployee;

    @FXML
    private MenuItem expiryReport;

    @FXML
    private MenuItem purchaseKey;

    @FXML
    private MenuItem billhistoryReport;

    /**
     * Bell icon; checkExpired turns it red and puts the count of expired items on notiBadge, and
     * the Clear All button turns it back to a dark colour.
     */
    @FXML
    private FontAwesomeIconView notification;

    @FXML
    private JFXButton logoutButton;

    @FXML
    private MenuItem checkupdateBtn;

    @FXML
    private MenuItem bugreportBtn;

    @FXML
    private MenuItem addCharge;

    @FXML
    private Label dinePercent;

    @FXML
    private Label taPercent;

    @FXML
    private Label parcelPercent;

    /**
     * Side-bar markers and icons: each navigation method makes one current* marker visible and
     * paints one icon in the accent colour.
     */
    @FXML
    private FontAwesomeIconView drawerIcon;

    @FXML
    private FontAwesomeIconView currentDash;

    @FXML
    private FontAwesomeIconView currentOrder;

    @FXML
    private FontAwesomeIconView currentReceipt;

    @FXML
    private FontAwesomeIconView currentPurchase;

    @FXML
    private FontAwesomeIconView currentContact;

    @FXML
    private FontAwesomeIconView dashboardIcon;

    @FXML
    private FontAwesomeIconView orderIcon;

    @FXML
    private FontAwesomeIconView receiptIcon;

    @FXML
    private FontAwesomeIconView purchaseIcon;

    @FXML
    private FontAwesomeIconView contactusIcon;

    @FXML
    private FontAwesomeIconView logoutIcon;

    @FXML
    private JFXToggleButton hideToggle;

    @FXML
    private VBox drawerPane;

    /**
     * Which pane sits on the left of borderPane: true for drawerPane, false for rightPane.
     * initialize sets it to true, so the first toggle brings in rightPane.
     */
    boolean isdrawerVisible = false;

    /**
     * Opens the charges window as an application-modal stage. JavaFX fires onCloseRequest only
     * when the close comes from outside, such as the title-bar button, so the order and receipts
     * controllers reload charges then but not if the window closes itself. Either controller is
     * skipped while its page has never been loaded.
     */
    @FXML
    void showChargewindow(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/ChargesManagement.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Charges Management");
            stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
                @Override
                public void handle(WindowEvent we) {
                    if (orderController != null) {
                        orderController.fetchallchargesData();
                    }
                    if (receiptsController != null) {
                        receiptsController.fetchallchargesData();
                    }
                }
            });
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Employee bill report as a fixed-size modal window. An FXML load failure only prints the
     * stack trace, and no window appears.
     */
    @FXML
    void showBillreport(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/EmployeebillReport.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
            stage.setTitle("Bill Report");
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads Browser.fxml into a modal window titled Activation. It is one of the few windows here
     * that stays resizable.
     */
    @FXML
    void openBrowser(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/Browser.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
            stage.setTitle("Activation");
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Customer balance window, fixed-size and modal; nothing is refreshed when it closes.
     */
    @FXML
    void showCustomerbalance(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/Customerbalance.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
            stage.setTitle("Customer Balance Details");
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bank window, fixed-size and modal. setPermissions disables the addBank item when the
     * permission row's status flag is 0.
     */
    @FXML
    void showBank(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/BankManagement.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
            stage.setTitle("Bank Management");
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Employee window. When the user closes it, the order controller, if loaded, reloads its
     * employee data.
     */
    @FXML
    void showEmployee(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/EmployeeManagement.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
            stage.setTitle("Employee Management");
            stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
                @Override
                public void handle(WindowEvent we) {
                    if (orderController != null) {
                        orderController.fetchempData();
                    }
                }
            });
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the left side of borderPane between drawerPane and rightPane, and sets the stage
     * width to mainPane's width plus the incoming pane's width. Both widths come from the last
     * layout, so with mainPane at 1000 and drawerPane at 200 the stage becomes 1200 wide when the
     * drawer opens.
     */
    @FXML
    void drawerAction(MouseEvent event) {
        Stage stage = ((Stage) borderPane.getScene().getWindow());
        if (isdrawerVisible) {
            drawerIcon.setIcon(FontAwesomeIcon.BARS);
            borderPane.setLeft(null);
            borderPane.setLeft(rightPane);
            isdrawerVisible = false;
            stage.setWidth(mainPane.getWidth() + rightPane.getWidth());
        } else {
            stage.setWidth(mainPane.getWidth() + drawerPane.getWidth());
            borderPane.setLeft(null);
            borderPane.setLeft(drawerPane);
            isdrawerVisible = true;
            drawerIcon.setIcon(FontAwesomeIcon.CHEVRON_LEFT);
        }
    }

    /**
     * Same toggle as drawerAction but without an event argument, so the Escape key handler in
     * initialize can call it.
     */
    void drawerAction2() {
        Stage stage = ((Stage) borderPane.getScene().getWindow());
        if (isdrawerVisible) {
            drawerIcon.setIcon(FontAwesomeIcon.BARS);
            borderPane.setLeft(null);
            borderPane.setLeft(rightPane);
            isdrawerVisible = false;
            stage.setWidth(mainPane.getWidth() + rightPane.getWidth());
        } else {
            stage.setWidth(mainPane.getWidth() + drawerPane.getWidth());
            borderPane.setLeft(null);
            borderPane.setLeft(drawerPane);
            isdrawerVisible = true;
            drawerIcon.setIcon(FontAwesomeIcon.CHEVRON_LEFT);
        }
    }

    /**
     * Daily cash window, fixed-size and modal, with no refresh on close.
     */
    @FXML
    void showCashcounter(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/DailyCashtracker.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
            stage.setTitle("Daily Cash Counter");
            stage.show();
        } catch (IOException e) {
        }
    }

    /**
     * Expenses window, fixed-size and modal, with no refresh on close.
     */
    @FXML
    void showExpensesmethod(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/ExpensesTracking.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
            stage.setTitle("Expenses Management");
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Purchase tracking window, fixed-size and modal; it is separate from the cached purchases
     * page that showPurchasewindow shows.
     */
    @FXML
    void showPurchasesmethod(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/PurchaseTracking.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
            stage.setTitle("Purchase Management");
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads Dashboard.fxml once and keeps only a nested pane, reached as root child 0, then its
     * child 1, then that pane's child 0. This depends on the FXML layout, and a change there
     * breaks these casts and indices. initialize already keeps this window's own dashboard pane and
     * controller here, so the figures, charts and hide toggle act on the pane shown, and this load
     * runs only when they are not set.
     */
    void showDashboard() {
        // Every navigation method shows exactly one current-page marker, paints its own icon in
        // the accent colour and paints the other four white, so the side bar always marks a single
        // page.
        currentDash.setVisible(true);
        currentOrder.setVisible(false);
        currentPurchase.setVisible(false);
        currentReceipt.setVisible(false);
        currentContact.setVisible(false);

        dashboardIcon.setFill(Paint.valueOf("#4885c2"));
        orderIcon.setFill(Paint.valueOf("#ffffff"));
        purchaseIcon.setFill(Paint.valueOf("#ffffff"));
        receiptIcon.setFill(Paint.valueOf("#ffffff"));
        contactusIcon.setFill(Paint.valueOf("#ffffff"));

        BorderPane loader = null;
        if (dashboardPane == null) {
            try {
                FXMLLoader loader2 = new FXMLLoader(getClass().getResource("/mvc/view/Dashboard.fxml"));
                loader = (BorderPane) loader2.load();
                dashboardController = (MainController) loader2.getController();
            } catch (IOException e) {
                e.printStackTrace();
            }
            VBox pane = ((VBox) loader.getChildren().get(0));
            VBox pane2 = ((VBox) pane.getChildren().get(1));
            dashboardPane = (VBox) pane2.getChildren().get(0);
            secondPane.getChildren().setAll(dashboardPane);
        } else {
            secondPane.getChildren().setAll(dashboardPane);
            // On a revisit, the figures and charts of the dashboard pane's own controller are
            // refreshed.
            dashboardController.fetchFieldsdata();
            // Both charts are redrawn with an empty period. With no dates picked that gives the
            // last 30 days; with both dates picked, the empty string is neither Daily nor Monthly
            // and so falls to the yearly branch.
            initBarchart("");
            initLinechart("");
        }
    }

    void showDashboard2() {
        currentDash.setVisible(true);
        currentOrder.setVisible(false);
        currentPurchase.setVisible(false);
        currentReceipt.setVisible(false);
        currentContact.setVisible(false);

        dashboardIcon.setFill(Paint.valueOf("#4885c2"));
        orderIcon.setFill(Paint.valueOf("#ffffff"));
        purchaseIcon.setFill(Paint.valueOf("#ffffff"));
        receiptIcon.setFill(Paint.valueOf("#ffffff"));
        contactusIcon.setFill(Paint.valueOf("#ffffff"));

        VBox loader = null;
        if (dashboardPane2 == null) {
            try {
                FXMLLoader loader2 = new FXMLLoader(getClass().getResource("/mvc/view/Dashboard.fxml"));
                loader = (VBox) loader2.load();
                dashboardController = (MainController) loader2.getController();
            } catch (IOException e) {
                e.printStackTrace();
            }
            BorderPane pane = ((BorderPane) loader.getChildren().get(0));
            VBox v2 = ((VBox) pane.getCenter());
            dashboardPane2 = (VBox) v2.getChildren().get(1);
            secondPane.getChildren().setAll(dashboardPane2);
        } else {
            secondPane.getChildren().setAll(dashboardPane2);
            dashboardController.fetchFieldsdata();
            dashboardController.addAllchartsMethod();
        }
    }

    void minimizeMethod(MouseEvent event) {

    }

    @FXML
    void rotatePiechart(MouseEvent event) {
        RotateTransition rt = new RotateTransition(Duration.seconds(1.5));
        rt.setByAngle(360.0);
        rt.setCycleCount(1);
        rt.setAutoReverse(true);
    }

    @Override
    @SuppressWarnings("empty-statement")
    public void initialize(URL location, ResourceBundle resources) {

        initFonts();

        // Clicking a caption shows or hides only its own amount field. It works independently of
        // the hide toggle, which sets the same fields' visibility.
        todayssalesLabel.setOnMouseClicked(e -> {
            if (todaysSale.isVisible()) {
                todaysSale.setVisible(false);
            } else {
                todaysSale.setVisible(true);
            }
        });

        totalsalesLabel.setOnMouseClicked(e -> {
            if (totalSale.isVisible()) {
                totalSale.setVisible(false);
            } else {
                totalSale.setVisible(true);
            }
        });

        // A handler added on borderPane runs in the bubbling phase, after the focused control has
        // seen the key, so a control that consumes a key keeps it from reaching here. Escape
        // toggles the drawer. With the tables page loaded, Ctrl+Q, Ctrl+F, Ctrl+D and Ctrl+Shift
        // move focus to the order controller's id filter, name filter, multitask button and table
        // switch field.
        borderPane.addEventHandler(KeyEvent.KEY_PRESSED, (ev) -> {
            if (ev.getCode() == KeyCode.ESCAPE) {
                System.err.println("Set");
                drawerAction2();
                ev.consume();
            }
            if (orderController != null) {
                boolean byCodestat = false;
                boolean byNamestat = false;
                boolean tableStat = false;
                boolean deleteStat = false;

                // Each flag matches only the key just pressed, so Ctrl+Shift works only when Shift
                // is pressed while Ctrl is already held, not the other way round.
                if (ev.getCode() == KeyCode.Q) {
                    byCodestat = true;
                }
                if (ev.getCode() == KeyCode.F) {
                    byNamestat = true;
                }
                if (ev.getCode() == KeyCode.D) {
                    deleteStat = true;
                }
                if (ev.getCode() == KeyCode.SHIFT) {
                    tableStat = true;
                }
                if (byCodestat && ev.isControlDown()) {
                    orderController.filterDatabyid.requestFocus();
                    ev.consume();
                }
                if (tableStat && ev.isControlDown()) {
                    orderController.switchTablefield.requestFocus();
                    ev.consume();
                }
                if (byNamestat && ev.isControlDown()) {
                    orderController.filterData.requestFocus();
                    ev.consume();
                }
                if (deleteStat && ev.isControlDown()) {
                    orderController.multitaskButton.requestFocus();
                    ev.consume();
                }
            }
        });

        // Settings come first: initSettings may start the server, and it sets the currency and the
        // update flag that fetchFieldsdata and checkUpdates read later in this method.
        initSettings();
        controller = new BillReportController();

        linelist2 = FXCollections.observableArrayList();
        tooltip.setText("Hide's all details on dashboard");

        // Connecting a UDP socket sends nothing; it only picks the local address of the outgoing interface
        try (DatagramSocket socket = new DatagramSocket()) {
            // The probe target can be overridden with the ip.probe.address system property. If
            // resolving or connecting fails, the error is logged and the label keeps its FXML
            // text.
            socket.connect(InetAddress.getByName(System.getProperty("ip.probe.address", "8.8.8.8")), 10002);
            String ip = socket.getLocalAddress().getHostAddress();
            if (ip != null) {
                ipaddress.setText(ip);
            }
        } catch (SocketException | UnknownHostException ex) {
            Logger.getLogger(MainController.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The right slot is emptied and the drawer marked as shown, so the first toggle from
        // Escape or the drawer icon puts rightPane on the left.
        borderPane.setRight(null);
        isdrawerVisible = true;
        // The dashboard pane this window opens with is the one shown again on later visits
        dashboardPane = (VBox) secondPane.getChildren().get(0);
        dashboardController = this;
        // The side-bar icons and the matching buttons and menu items call the same navigation
        // methods, so both routes share the same cached pages and markers.
        dashboardIcon.setOnMouseClicked(e -> {
            showDashboard();
        });

        orderIcon.setOnMouseClicked(e -> {
            showTables();
        });

        purchaseIcon.setOnMouseClicked(e -> {
            showPurchasewindow();
        });

        receiptIcon.setOnMouseClicked(e -> {
            showReceiptswindow();
        });

        contactusIcon.setOnMouseClicked(e -> {
            showContactwindow();
        });

        logoutIcon.setOnMouseClicked(e -> {
            logoutMethod();
        });

        // Starts the background load of the dashboard totals; the labels fill in later, when that
        // task succeeds.
        fetchFieldsdata();

        dashButton.setOnAction(event -> {
            showDashboard();
        });

        tableButton.setOnAction(event -> {
            showTables();
        });

        runningTables.setOnAction(event -> {
            showTables();
        });

        sellButton.setOnAction(event -> {
            showPurchasewindow();
        });

        contactButton.setOnAction(event -> {
            showContactwindow();
        });
        // Menu items only dispatch from here; what each window refreshes when it closes is set in
        // the called method.
        addAdmin.setOnAction(event -> {
            addAdminform();
        });
        addSupplier.setOnAction(event -> {
            addSupplierform();
        });

        addCustomer.setOnAction(event -> {
            addCustomerform();
        });

        addCategory.setOnAction(event -> {
            showCategory(event);
        });

        addSubcategory.setOnAction(event -> {
            showSubcategory(event);
        });

        addItems.setOnAction(event -> {
            showItems(event);
        });

        addTax.setOnAction(event -> {
            showTax(event);
        });

        addDelievery.setOnAction(event -> {
            showDelieveryBoy(event);
        });

        addDiscount.setOnAction(event -> {
            showDiscount(event);
        });

        addOdertype.setOnAction(event -> {
            showOrdertype(event);
        });

        addPaymenttype.setOnAction(event -> {
            showPaymenttype(event);
        });

        addTable.setOnAction(event -> {
            showTablemgmt(event);
        });

        aboutButton.setOnAction(e -> {
            showAbout();
        });

        receiptButton.setOnAction(event -> {
            showReceiptswindow();
        });

        reportsMenu.setOnAction(event -> {
            showallReports(event);
        });

        purchaseReport.setOnAction(event -> {
            showpurchaseReport(event);
        });

        topItemsreport.setOnAction(event -> {
            showItemsReport(event);
        });

        expiryReport.setOnAction(event -> {
            showExpiryReport(event);
        });

        orderReport.setOnAction(event -> {
            showOrderreport(event);
        });

        addPrinter.setOnAction(event -> {
            showaddPrinter(event);
        });

        recipeMgmt.setOnAction(event -> {
            showRecipewindow(event);
        });

        unitMgmt.setOnAction(event -> {
            showUnitwindow(event);
        });

        rawMaterial.setOnAction(event -> {
            showRawmwindow(event);
        });

        rawmatCategory.setOnAction(event -> {
            showRawmcategorywindow(event);
        });

        smsButton.setOnAction(event -> {
            showSMS(event);
        });

        activateSoftware.setOnAction(event -> {
            showActivatewindow(event);
        });

        shortcutButton.setOnAction(e -> {
            showShortcuts();
        });

        billhistoryReport.setOnAction(e -> {
            showbillHistory();
        });

        // A check from the menu passes true, so it runs whatever setting 20 says and reports when
        // no update is found.
        checkupdateBtn.setOnAction(e -> {
            checkUpdates(true);
        });

        bugreportBtn.setOnAction(e -> {
            sendBugreport();
        });

        logoutButton.setOnAction(e -> {
            logoutMethod();
        });

        // The toggle's selected state has already changed when onAction fires, so toggleHidemethod
        // reads the state the user just chose.
        hideToggle.setOnAction(e -> {
            toggleHidemethod();
        });

        hideToggle.setTooltip(tooltip);
        piechart.setLegendVisible(false);
        // The charts are filled before initListeners attaches the combo listeners, so the items
        // and the first chart type set here do not trigger a reload.
        addAllchartsMethod();
        // Adds click handlers to the slices initPie just set; each later pie load calls
        // addPieAnimation again for its own new slices.
        addPieAnimation();
        getCurrentusermethod();
        checkExpired();
        // Passing false means the check runs only if setting 20, read by initSettings above,
        // turned on the startup check.
        checkUpdates(false);
        // Reads the hotel record, which sets HOTEL_NAME and HOTEL_MOBILE used by the bug report
        // and app-link senders, and points the uncaught-exception handler at this hotel.
        fetchHotelData();
        initListeners();
    }

    /**
     * Attaches the listeners of the chart controls; it is called once, as the last step of
     * initialize.
     */
    void initListeners() {

        chartOptions.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {

                // The range chosen picks the pie loader. All Time and Today start a background
                // task at once, while By Date first checks the limit, both date pickers and the
                // date order on the FX thread. A null value, which appears when the selection is
                // cleared, draws nothing.
                if (newValue != null) {
                    if (newValue.equals("All Time")) {
                        initPiechart(newValue);
                    } else if (newValue.equals("By Date")) {
                        initPieBydate();
                    } else if (newValue.equals("Today")) {
                        initPiefortoday(newValue);
                    }
                }
            }
        });
        chartOptionstype.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                if (newValue != null) {
                    // Changing the chart type clears the range, so the pie is redrawn only once a
                    // range is picked again. The clear fires the range listener above with null,
                    // which it ignores.
                    chartOptions.getSelectionModel().clearSelection();
                }
            }
        });
        sellChartcombo.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                // The period is passed straight through. A null period with both dates set leaves
                // both charts empty; without both dates the charts show the last 30 days whatever
                // the period.
                initLinechart(newValue);
                initBarchart(newValue);
            }
        });

        // Picking either date redraws both charts with the current period. Until both dates are
        // set, the charts keep showing the last 30 days.
        fromDate.setOnAction((ActionEvent event) -> {
            initLinechart(sellChartcombo.getSelectionModel().getSelectedItem());
            initBarchart(sellChartcombo.getSelectionModel().getSelectedItem());
        });

        toDate.setOnAction((ActionEvent event) -> {
            initLinechart(sellChartcombo.getSelectionModel().getSelectedItem());
            initBarchart(sellChartcombo.getSelectionModel().getSelectedItem());
        });

        // The limit is a single digit from 1 to 9
        limitField.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable,
                    Number oldValue, Number newValue) {

                // A length above 1 drops the last character. Setting the text re-enters this
                // listener with a shorter length, which takes the else branch and changes nothing
                // because the length did not grow. Typing 7 then 3 gives length 2, and the text
                // goes back to 7.
                if (newValue.intValue() > 1) {
                    limitField.setText(limitField.getText().substring(0, limitField.getText().length() - 1));
                } else {
                    // When the field grows to one character, the new character sits at the old
                    // length, index 0. A character outside 1 to 9 is removed, so typing 0 into an
                    // empty field leaves it empty.
                    if (newValue.intValue() > oldValue.intValue()) {
                        char ch = limitField.getText().charAt(oldValue.intValue());

                        if (!(ch >= '1' && ch <= '9')) {
                            limitField.setText(limitField.getText().substring(0, limitField.getText().length() - 1));
                        }
                    }
                }
            }
        });
        // Each accepted limit redraws the pie, but only when the current range is All Time or By
        // Date. A Today pie is not reloaded from here.
        limitField.textProperty().addListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> {
            if (!newValue.equals("") && !newValue.equals("0")) {
                String selected = chartOptions.getSelectionModel().getSelectedItem();
                if (selected != null) {
                    if (selected.equals("All Time")) {
                        initPiechart(selected);
                    }
                    if (selected.equals("By Date")) {
                        initPieBydate();
                    }
                }
            }
        });
    }

    /**
     * Fills the dashboard charts and their choice lists. initPie draws the top five items of the
     * last 30 days on the calling thread. The three combos get fixed choices, with the chart type
     * starting at Items. The bar and line charts are drawn with an empty period.
     */
    public void addAllchartsMethod() {
        initPie();
        ObservableList<String> listofCharts = FXCollections.observableArrayList();
        listofCharts.add("Daily");
        listofCharts.add("Monthly");
        listofCharts.add("Yearly");
        sellChartcombo.setItems(listofCharts);
        listofCharts = null;

        ObservableList<String> listofCharts2 = FXCollections.observableArrayList();
        listofCharts2.add("All Time");
        listofCharts2.add("By Date");
        listofCharts2.add("Today");
        chartOptions.setItems(listofCharts2);

        ObservableList<String> listofChartstype = FXCollections.observableArrayList();
        listofChartstype.add("Items");
        listofChartstype.add("Category");
        listofChartstype.add("Subcategory");
        chartOptionstype.setItems(listofChartstype);
        // Selecting Items fires the chart-type listener only if initListeners has already run, and
        // that listener then clears the range choice.
        chartOptionstype.getSelectionModel().selectFirst();
        listofCharts2 = null;
        initBarchart("");
        initLinechart("");
    }

    /**
     * Account window. When the user closes it, the hotel data and settings are read again here and
     * in the order and receipts controllers, and the receipts page redraws today's bills. A
     * changed server setting therefore starts or stops the server at once.
     */
    private void showAbout() {
        StackPane loader = null;
        try {
            loader = (StackPane) FXMLLoader.load(getClass().getResource("/mvc/view/Account.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.setScene(scene);
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Account");
            stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
                @Override
                public void handle(WindowEvent we) {
                    fetchHotelData();
                    initSettings();
                    if (orderController != null) {
                        orderController.fetchHotelData();
                        orderController.initSettings();
                    }
                    if (receiptsController != null) {
                        receiptsController.initSettings();
                        receiptsController.displaytodaysBills();
                    }
                }
            });
            stage.show();
            loader = null;
            scene = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expiry report, fixed-size and modal, with no refresh on close.
     */
    private void showExpiryReport(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/Expire.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.setScene(scene);
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Expiry Report");
            stage.show();
            loader = null;
            scene = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Top items report. The cast needs the FXML root to be a VBox; any other root type throws
     * ClassCastException before a window appears.
     */
    private void showItemsReport(ActionEvent event) {
        VBox loader = null;
        try {
            loader = (VBox) FXMLLoader.load(getClass().getResource("/mvc/view/Topitems_Report.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.setScene(scene);
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Item Report");
            stage.show();
            loader = null;
            scene = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Purchase report, fixed-size and modal, with no refresh on close.
     */
    private void showpurchaseReport(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/Purchase_Report.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.setScene(scene);
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Purchase Report");
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * All-reports window, fixed-size and modal; setPermissions disables its menu item when the
     * sales report flag is 0.
     */
    private void showallReports(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/Allreports.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.setScene(scene);
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Reports");
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Raw material category window; on close it refreshes the purchases page the same way the raw
     * material window does.
     */
    private void showRawmcategorywindow(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/RawMaterialCategory.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.setScene(scene);
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Raw Material Category");
            stage.show();
            // The close handler is installed after show() but before the user can close the
            // window, so it still runs. It rebuilds the purchases page's tree and empties its tile
            // pane, if that page was loaded.
            stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
                @Override
                public void handle(WindowEvent we) {
                    if (purchasemgmtController != null) {
                        purchasemgmtController.initTree();
                        purchasemgmtController.tilePane.getChildren().clear();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Raw material window; when the user closes it, the purchases page, if loaded, rebuilds its
     * tree and empties its tile pane.
     */
    private void showRawmwindow(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/RawMaterial.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.setScene(scene);
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Raw Material");
            stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
                @Override
                public void handle(WindowEvent we) {
                    if (purchasemgmtController != null) {
                        purchasemgmtController.initTree();
                        purchasemgmtController.tilePane.getChildren().clear();
                    }
                }
            });
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Recipe window, fixed-size and modal, with no refresh on close.
     */
    private void showRecipewindow(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/Recipe.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.setScene(scene);
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Recipe");
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unit window, fixed-size and modal, with no refresh on close.
     */
    private void showUnitwindow(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/unit.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.setScene(scene);
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Unit");
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Contact page. It is loaded once, secondPane is made visible only on that first load, and
     * later visits reuse the pane without any refresh.
     */
    private void showContactwindow() {
        currentDash.setVisible(false);
        currentOrder.setVisible(false);
        currentPurchase.setVisible(false);
        currentReceipt.setVisible(false);
        currentContact.setVisible(true);

        dashboardIcon.setFill(Paint.valueOf("#ffffff"));
        orderIcon.setFill(Paint.valueOf("#ffffff"));
        purchaseIcon.setFill(Paint.valueOf("#ffffff"));
        receiptIcon.setFill(Paint.valueOf("#ffffff"));
        contactusIcon.setFill(Paint.valueOf("#4885c2"));

        if (contactsPane == null) {
            try {
                FXMLLoader loader = new FXMLLoader(getClass().getResource("/mvc/view/Contact.fxml"));

                contactsPane = (VBox) loader.load();

            } catch (IOException e) {
                e.printStackTrace();
            }
            secondPane.getChildren().setAll(contactsPane);
            secondPane.setVisible(true);
        } else {

            secondPane.getChildren().setAll(contactsPane);
        }
    }

    /**
     * Receipts page. The first visit only loads it and keeps its controller for the close handlers
     * of the other windows.
     */
    private void showReceiptswindow() {
        currentDash.setVisible(false);
        currentOrder.setVisible(false);
        currentPurchase.setVisible(false);
        currentReceipt.setVisible(true);
        currentContact.setVisible(false);

        dashboardIcon.setFill(Paint.valueOf("#ffffff"));
        orderIcon.setFill(Paint.valueOf("#ffffff"));
        purchaseIcon.setFill(Paint.valueOf("#ffffff"));
        receiptIcon.setFill(Paint.valueOf("#4885c2"));
        contactusIcon.setFill(Paint.valueOf("#ffffff"));

        if (receiptsPane == null) {
            try {
                FXMLLoader loader = new FXMLLoader(getClass().getResource("/mvc/view/ReceiptsManagement.fxml"));
                receiptsPane = (VBox) loader.load();
                receiptsController = (ReceiptMgmt_Controller) loader.getController();
            } catch (IOException e) {
                e.printStackTrace();
            }
            secondPane.getChildren().setAll(receiptsPane);
        } else {
            secondPane.getChildren().setAll(receiptsPane);
            // On a revisit it reloads its tables, today's bills, charges, and tax and discount, so
            // the page reflects changes made while it was hidden.
            receiptsController.addTables();
            receiptsController.displaytodaysBills();
            receiptsController.fetchallchargesData();
            receiptsController.fetchTaxandDiscount();
        }
    }

    /**
     * Purchases page. Its controller is kept so the vendor and raw material windows can refresh it
     * when they close.
     */
    private void showPurchasewindow() {
        currentDash.setVisible(false);
        currentOrder.setVisible(false);
        currentPurchase.setVisible(true);
        currentReceipt.setVisible(false);
        currentContact.setVisible(false);

        dashboardIcon.setFill(Paint.valueOf("#ffffff"));
        orderIcon.setFill(Paint.valueOf("#ffffff"));
        purchaseIcon.setFill(Paint.valueOf("#4885c2"));
        receiptIcon.setFill(Paint.valueOf("#ffffff"));
        contactusIcon.setFill(Paint.valueOf("#ffffff"));

        if (purchasesPane == null) {
            try {
                FXMLLoader loader = new FXMLLoader(getClass().getResource("/mvc/view/Purchase.fxml"));
                purchasesPane = (VBox) loader.load();
                purchasemgmtController = (PurchaseMgmt_Controller) loader.getController();
            } catch (IOException e) {
                e.printStackTrace();
            }
            secondPane.getChildren().setAll(purchasesPane);
        } else {
            secondPane.getChildren().setAll(purchasesPane);
            // On a revisit the tree is rebuilt and the vendor list reloaded.
            purchasemgmtController.initTree();
            purchasemgmtController.fetchVendors();
        }
    }

    /**
     * Activation window, fixed-size and modal, with no refresh on close.
     */
    private void showActivatewindow(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/Activation_Management.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.setScene(scene);
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Activation");
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * SMS window, fixed-size and modal, which can also be dragged by its content.
     */
    private void showSMS(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/SMSManagement.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.setScene(scene);
            // Dragging anywhere on the root moves the window: the press stores the pointer's scene
            // position, and each drag places the stage at the screen position minus that offset.
            // Pressed at scene (40, 10) and dragged to screen (500, 300), the stage moves to (460,
            // 290), so the grabbed point stays under the pointer.
            loader.setOnMouseDragged(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    stage.setX(event.getScreenX() - xOffset);
                    stage.setY(event.getScreenY() - yOffset);
                }
            });

            //move around here
            loader.setOnMousePressed(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    xOffset = event.getSceneX();
                    yOffset = event.getSceneY();

                }
            });
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("SMS Management");
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Table management. The current user is passed to its controller before the window shows. When
     * the user closes it, the order page reloads its tables and calls clearkotTable, and the
     * receipts page reloads its tables, each only if it is loaded.
     */
    private void showTablemgmt(ActionEvent event) {
        StackPane loader = null;
        try {
            FXMLLoader loader2 = new FXMLLoader(getClass().getResource("/mvc/view/TableManagement.fxml"));
            loader = (StackPane) loader2.load();
            Scene scene = new Scene(loader);
            tableMgmtcontroller = (TableMgmt_Controller) loader2.getController();
            tableMgmtcontroller.setCurrentUser(currentUser);
            Stage stage = new Stage();
            stage.setScene(scene);
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Table Management");
            stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
                @Override
                public void handle(WindowEvent we) {
                    if (orderController != null) {
                        orderController.addTables();
                        orderController.clearkotTable();
                    }
                    if (receiptsController != null) {
                        receiptsController.addTables();
                    }
                }
            });
            stage.show();
            loader = null;
            loader2 = null;
            scene = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Discount window. When the user closes it, the order and receipts pages, if loaded, both call
     * fetchTaxandDiscount.
     */
    private void showDiscount(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/DiscountManagement.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Discount Management");
            stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
                @Override
                public void handle(WindowEvent we) {
                    if (orderController != null) {
                        orderController.fetchTaxandDiscount();
                    }
                    if (receiptsController != null) {
                        receiptsController.fetchTaxandDiscount();
                    }
                }
            });
            stage.show();
            loader = null;
            scene = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivery window. When the user closes it, the order page, if loaded, calls fetchBoysdata.
     */
    private void showDelieveryBoy(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/DelieveryboyManagement.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Delievery Boy Management");
            stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
                @Override
                public void handle(WindowEvent we) {
                    if (orderController != null) {
                        orderController.fetchBoysdata();
                    }
                }
            });
            stage.show();
            loader = null;
            scene = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tax window. It makes the same close-time refresh as the discount window: fetchTaxandDiscount
     * on both pages.
     */
    private void showTax(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/TaxManagement.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Tax Management");
            stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
                @Override
                public void handle(WindowEvent we) {
                    if (orderController != null) {
                        orderController.fetchTaxandDiscount();
                    }
                    if (receiptsController != null) {
                        receiptsController.fetchTaxandDiscount();
                    }
                }
            });
            stage.show();
            loader = null;
            scene = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Items window. The loaded controller is kept in itemController and given the current user
     * before the window shows.
     */
    private void showItems(ActionEvent event) {
        VBox loader = null;
        try {
            FXMLLoader loader2 = new FXMLLoader(getClass().getResource("/mvc/view/Itemnew_Management.fxml"));
            loader = (VBox) loader2.load();
            itemController = (ItemnewMgmt_Controller) loader2.getController();
            itemController.setCurrentUser(currentUser);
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
                    if (orderController != null) {
                        // The order tree is rebuilt only when the items controller reports changed
                        // data, so closing after only viewing costs no rebuild.
                        if (itemController.isDataChanged()) {
                            orderController.initTree();
                        }

                    }
                }
            });
            stage.show();
            loader = null;
            scene = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subcategory window. When the user closes it, the order page's tree is rebuilt every time,
     * changed or not.
     */
    private void showSubcategory(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/Subcategory_Management.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Sub-Category Management");
            stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
                @Override
                public void handle(WindowEvent we) {
                    if (orderController != null) {
                        orderController.initTree();
                    }
                }
            });
            stage.show();
            loader = null;
            scene = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Category window. When the user closes it, the order page's tree is rebuilt every time.
     */
    private void showCategory(ActionEvent event) {
        VBox loader = null;
        try {
            loader = (VBox) FXMLLoader.load(getClass().getResource("/mvc/view/CategoryManagement.fxml"));
            Scene scene = new Scene(loader);

            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Category Management");
            stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
                @Override
                public void handle(WindowEvent we) {
                    if (orderController != null) {
                        orderController.initTree();
                    }
                }
            });
            stage.show();
            loader = null;
            scene = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Customer window. When the user closes it, the order page calls getCustomerlist(true) and the
     * receipts page the no-argument getCustomerlist, each only if loaded.
     */
    private void addCustomerform() {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/CustomerManagement.fxml"));

            Scene scene = new Scene(loader);

            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
            stage.setTitle("Customer Management");
            stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
                @Override
                public void handle(WindowEvent we) {
                    if (orderController != null) {
                        orderController.getCustomerlist(true);
                    }
                    if (receiptsController != null) {
                        receiptsController.getCustomerlist();
                    }
                }
            });
            stage.show();

            loader = null;
            scene = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Vendor window. When the user closes it, the purchases page, if loaded, reloads its vendors.
     */
    private void addSupplierform() {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/VendorManagement.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/supplier.png")));
            stage.setTitle("Add Vendor");
            stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
                @Override
                public void handle(WindowEvent we) {
                    if (purchasemgmtController != null) {
                        purchasemgmtController.fetchVendors();
                    }
                }
            });

            stage.show();
            loader = null;
            scene = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Admin window, with no refresh on close. setPermissions runs only from initialize, so
     * permission changes made there do not alter this window's menu.
     */
    private void addAdminform() {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/AdminManagement.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Add Admin");
            stage.show();

            loader = null;
            scene = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tables page. The first visit loads Table.fxml, whose root must be an HBox, and hands the
     * order controller the parent stage and the user. Later visits only call setkotandBillnumber.
     */
    private void showTables() {
        currentDash.setVisible(false);
        currentOrder.setVisible(true);
        currentPurchase.setVisible(false);
        currentReceipt.setVisible(false);
        currentContact.setVisible(false);

        dashboardIcon.setFill(Paint.valueOf("#ffffff"));
        orderIcon.setFill(Paint.valueOf("#4885c2"));
        purchaseIcon.setFill(Paint.valueOf("#ffffff"));
        receiptIcon.setFill(Paint.valueOf("#ffffff"));
        contactusIcon.setFill(Paint.valueOf("#ffffff"));

        HBox pane = null;
        if (tablesPane == null) {
            try {
                FXMLLoader loader = new FXMLLoader(getClass().getResource("/mvc/view/Table.fxml"));
                pane = (HBox) loader.load();
                orderController = (Tablemaincontroller) loader.getController();
                orderController.setParentStage(getParentStage());
                orderController.setCurrentUser(currentUser);
                tablesPane = pane;
                // orderController is already assigned, so initSocket inside startServer can link
                // the receiver. The explicit link after it covers a server that was already
                // running, whose receiver was obtained while no order controller existed.
                startServer();
                if (acceptOrders != null) {
                    acceptOrders.setTablemaincontroller(orderController);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            secondPane.getChildren().setAll(pane);
        } else {
            secondPane.getChildren().setAll(tablesPane);
            if (orderController != null) {
                orderController.setkotandBillnumber();
            }
        }
    }

    private void showTables2() {
        currentDash.setVisible(false);
        currentOrder.setVisible(true);
        currentPurchase.setVisible(false);
        currentReceipt.setVisible(false);
        currentContact.setVisible(false);

        dashboardIcon.setFill(Paint.valueOf("#ffffff"));
        orderIcon.setFill(Paint.valueOf("#4885c2"));
        purchaseIcon.setFill(Paint.valueOf("#ffffff"));
        receiptIcon.setFill(Paint.valueOf("#ffffff"));
        contactusIcon.setFill(Paint.valueOf("#ffffff"));

        VBox pane = null;
        if (tablesPane2 == null) {
            try {
                FXMLLoader loader = new FXMLLoader(getClass().getResource("/mvc/view/Table.fxml"));
                pane = (VBox) loader.load();
                HBox h1 = (HBox) pane.getChildren().get(0);
                orderController = (Tablemaincontroller) loader.getController();
                orderController.setParentStage(getParentStage());
                tablesPane2 = pane;
                if (isstartserverChecked) {
                    connection = DriverConnection.getConnection();
                    connection.startMethod();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            secondPane.getChildren().setAll(pane);
        } else {
            secondPane.getChildren().setAll(tablesPane2);
        }
    }

    /**
     * Adds a click handler to each current slice. The slice moves by the centre of its own local
     * bounds, out over 1.5 s and, with auto-reverse over two cycles, back over another 1.5 s. With
     * minX 10 and width 40 the centre is 10 + 20 = 30, so it moves 30 along x. Translation is set
     * to 0 before each new move.
     */
    private void addPieAnimation() {
        if (piechart.getData() != null && piechart.getData().size() > 0) {
            piechart.getData().stream().forEach((pieData) -> {
                pieData.getNode().addEventHandler(MouseEvent.MOUSE_CLICKED, (event) -> {
                    Bounds b1 = pieData.getNode().getBoundsInLocal();
                    double newX = (b1.getWidth()) / 2 + b1.getMinX();
                    double newY = (b1.getHeight()) / 2 + b1.getMinY();
                    pieData.getNode().setTranslateX(0);
                    pieData.getNode().setTranslateY(0);
                    TranslateTransition tt = new TranslateTransition(Duration.millis(1500), pieData.getNode());
                    tt.setByX(newX);
                    tt.setByY(newY);
                    tt.setAutoReverse(true);
                    tt.setCycleCount(2);
                    tt.play();
                });
            });
        }
    }

    /**
     * Default pie: the top five items sold in the last 30 days, queried on the calling thread.
     * Each label is the name plus its share of the listed total, with at most two decimals.
     * Quantities 6, 3 and 1 give 60%, 30% and 10%, and 2 out of 3 gives 66.67%. The shares are of
     * the five listed items only.
     */
    private void initPie() {
        int totalQuantity = 0;
        double per = 0;
        LocalDate date = LocalDate.now();
        LocalDate date2 = date.minusDays(30);
        Item_Report_Controller itemReportcontroller = new Item_Report_Controller();
        ArrayList<ItemReportPojo> listOfitems = itemReportcontroller.DisplayByDateforbill(date2.toString(), date.toString(), 5);
        for (ItemReportPojo itemReportPojo : listOfitems) {
            totalQuantity += itemReportPojo.getQuantity();
        }
        ObservableList<PieChart.Data> piedata = FXCollections.observableArrayList();
        for (ItemReportPojo itemReportPojo : listOfitems) {
            // Multiplying by 100.0 makes the division floating point, so the int total does not
            // truncate a share to a whole number.
            per = ((itemReportPojo.getQuantity() * 100.0) / totalQuantity);
            DecimalFormat df = new DecimalFormat("#.##");
            piedata.add(new PieChart.Data(itemReportPojo.getItem_name() + ":" + df.format(per) + "%", itemReportPojo.getQuantity()));
        }
        piechart.setTitle("Top Most sold Items.");
        piechart.setData(piedata);
        piechart.setStartAngle(180);
        piedata = null;
        itemReportcontroller = null;
        listOfitems = null;
    }

    /**
     * By Date pie. Checks run on the FX thread in this order: an empty limit returns silently; a
     * missing from date or to date, a limit of 0, a non-number limit or a to date before the from
     * date each return with an error notice; no chart type returns silently. A daemon task then
     * queries, and its success handler draws.
     */
    private void initPieBydate() {
        int limit = 0;

        if (limitField.getText().isEmpty()) {
            return;
        }

        if (fromDatepie.getValue() == null) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Dashboard", "Please select from date.", ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        if (toDatepie.getValue() == null) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Dashboard", "Please select to date.", ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        charttype = chartOptionstype.getSelectionModel().getSelectedItem();
        if (charttype == null) {
            return;
        }
        if (limitField.getText().equals("0")) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Dashboard", "Invalid Limit.", ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        try {
            limit = Integer.parseInt(limitField.getText());
        } catch (Exception ex) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Dashboard", "Invalid Limit.", ERROR_IMAGE);
            notify2.showNotification();
            return;
        }
        LocalDate d1 = fromDatepie.getValue();
        LocalDate d2 = toDatepie.getValue();
        // compareTo is negative only when the to date is earlier, so equal dates pass the check.
        int stat = d2.compareTo(d1);

        if (stat < 0) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Dashboard", "Please select valid date.", ERROR_IMAGE);
            notify2.showNotification();
            return;
        }

        // The query runs off the FX thread; only the success handler below touches the chart.
        final Task pieTask = new Task<ObservableList<PieChart.Data>>() {
            @Override
            protected ObservableList<PieChart.Data> call() throws Exception {
                ObservableList<PieChart.Data> piedata = FXCollections.observableArrayList();
                Item_Report_Controller itemReportcontroller = new Item_Report_Controller();
                ArrayList<ItemReportPojo> listOfitems = new ArrayList<>();
                // Items honour the limit. Category and Subcategory ignore it and add one summary
                // row per category or subcategory whose lookup returns a row; a null result is
                // skipped.
                if (charttype.equals("Items")) {
                    int limitno = Integer.parseInt(limitField.getText());
                    listOfitems = itemReportcontroller.DisplayByDate(fromDatepie.getValue().toString(), toDatepie.getValue().toString(), limitno);

                }
                if (charttype.equals("Category")) {
                    ArrayList<Category_Details> records = new Category().Displayafterfilter();
                    ItemReport item_report_obj = new ItemReport();
                    for (Category_Details cat : records) {
                        ItemReportPojo pojo1 = item_report_obj.DisplayAllcatforchartbydate(cat.getId(), fromDatepie.getValue().toString(), toDatepie.getValue().toString());
                        if (pojo1 != null) {
                            listOfitems.add(pojo1);
                        }
                    }

                } else if (charttype.equals("Subcategory")) {
                    ArrayList<SubCategory_Details> Results = new SubCategory().Displaywithcat();
                    ItemReport item_report_obj = new ItemReport();
                    for (SubCategory_Details Result : Results) {
                        ItemReportPojo pojo1 = item_report_obj.DisplayAllsubcatforchartbydate(Result.getId(), fromDatepie.getValue().toString(), toDatepie.getValue().toString());
                        if (pojo1 != null) {
                            listOfitems.add(pojo1);
                        }
                    }
                }
                double totalQty = 0;

                for (ItemReportPojo itemReportPojo : listOfitems) {
                    totalQty += itemReportPojo.getQuantity();
                }

                // Shares are taken of the rows gathered above, and each label uses the name field
                // that matches the chart type.
                for (ItemReportPojo itemReportPojo : listOfitems) {
                    double per = ((itemReportPojo.getQuantity() * 100.0) / totalQty);
                    DecimalFormat df = new DecimalFormat("#.##");
                    if (charttype.equals("Category")) {
                        piedata.add(new PieChart.Data(itemReportPojo.getCategory_name() + ":" + df.format(per) + "%", itemReportPojo.getQuantity()));
                    } else if (charttype.equals("Items")) {
                        piedata.add(new PieChart.Data(itemReportPojo.getItem_name() + ":" + df.format(per) + "%", itemReportPojo.getQuantity()));
                    } else if (charttype.equals("Subcategory")) {
                        piedata.add(new PieChart.Data(itemReportPojo.getSub_Category_name() + ":" + df.format(per) + "%", itemReportPojo.getQuantity()));
                    }
                }
                return piedata;
            }
        };
        // Success handlers run on the FX thread, so the chart and pickers may be changed here. A
        // task that throws fires no success event and leaves the pie as it was.
        pieTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
            @Override
            public void handle(Event event) {
                if (pieTask.getValue() != null) {
                    ObservableList<PieChart.Data> piedata = (ObservableList<PieChart.Data>) pieTask.getValue();

                    piechart.setTitle("Top Most sold " + charttype + ".(By date)");
                    piechart.setData(piedata);
                    toDatepie.getEditor().clear();
                    fromDatepie.getEditor().clear();
                    piechart.setStartAngle(180);
                    addPieAnimation();
                }
            }
        });
        Thread pieThread = new Thread(pieTask);
        // Daemon thread, so an unfinished query does not keep the application running after exit.
        pieThread.setDaemon(true);
        pieThread.start();
    }

    /**
     * Line chart of sales, queried on the calling thread. With both dates picked it rejects a to
     * date before the from date, then queries by period: Daily by date strings, Monthly by month
     * keys, and any other non-null period by year. Without both dates it shows the last 30 days by
     * day.
     */
    private void initLinechart(String period) {
        ArrayList<BillReportPojo> reportData2 = new ArrayList<>();
        ObservableList<XYChart.Series<String, Double>> linelist2 = FXCollections.observableArrayList();
        XYChart.Series<String, Double> lineseries1 = new XYChart.Series<>();
        // The chart is cleared before any check, so a rejected range also leaves the chart empty.
        lineChart.getData().clear();
        linelist2.clear();
        lineseries1.getData().clear();

        if (fromDate.getValue() != null && toDate.getValue() != null) {
            LocalDate d1 = fromDate.getValue();
            LocalDate d2 = toDate.getValue();
            int stat = d2.compareTo(d1);
            if (stat < 0) {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Dashboard", "Please select valid date.", ERROR_IMAGE);
                notify2.showNotification();
                return;
            }

            // A null period with both dates set adds no series, which leaves the chart empty.
            if (period != null) {
                if (period.equals("Daily")) {
                    reportData2 = controller.DisplayByDate(fromDate.getValue().toString(), toDate.getValue().toString());
                    for (BillReportPojo billReportPojo : reportData2) {
                        lineseries1.getData().add(new XYChart.Data<>(billReportPojo.getDate().toString(), Double.valueOf(billReportPojo.getAmount())));
                    }
                    lineseries1.setName("Daily Sell");
                } else if (period.equals("Monthly")) {
                    LocalDate date1 = fromDate.getValue();
                    LocalDate date2 = toDate.getValue();
                    // A month key joins year and month into one increasing number, year * 12 +
                    // month. December of year Y is Y*12+12 and the next January is (Y+1)*12+1,
                    // exactly one more, so a range across the year end stays ordered.
                    reportData2 = controller.DisplayByMonth(date1.getYear() * 12 + date1.getMonthValue(), date2.getYear() * 12 + date2.getMonthValue());
                    for (BillReportPojo billReportPojo : reportData2) {
                        // The series name is overwritten on every row, so the legend shows the
                        // last month and its amount.
                        lineseries1.setName(billReportPojo.getMonth() + " Rs:" + billReportPojo.getAmount());
                        lineseries1.getData().add(new XYChart.Data<>(billReportPojo.getMonth().toString(), Double.valueOf(billReportPojo.getAmount())));
                    }
                } else {
                    LocalDate date1 = fromDate.getValue();
                    LocalDate date2 = toDate.getValue();
                    reportData2 = controller.DisplayByYear(date1.getYear(), date2.getYear());
                    for (BillReportPojo billReportPojo : reportData2) {
                        lineseries1.setName("" + billReportPojo.getYear() + " Rs:" + billReportPojo.getAmount());
                        lineseries1.getData().add(new XYChart.Data<>("" + billReportPojo.getYear(), Double.valueOf(billReportPojo.getAmount())));
                    }
                }
                linelist2.add(lineseries1);
                lineChart.getData().addAll(linelist2);
                reportData2 = null;
                linelist2 = null;
                lineseries1 = null;
            }
        } else {
            // With a date missing, the picked period is ignored and the last 30 days are shown by
            // day.
            LocalDate date = LocalDate.now();
            LocalDate date2 = date.minusDays(30);
            reportData2 = controller.DisplayByDate(date2.toString(), date.toString());
            for (BillReportPojo billReportPojo : reportData2) {
                lineseries1.getData().add(new XYChart.Data<>(billReportPojo.getDate().toString(), Double.valueOf(billReportPojo.getAmount())));
            }
            lineseries1.setName("Last 30 day Sell.");
            linelist2.add(lineseries1);
            lineChart.getData().addAll(linelist2);
            reportData2 = null;
            linelist2 = null;
            lineseries1 = null;
        }
    }

    /**
     * Bar chart counterpart of initLinechart with the same period rules. It uses the scratch
     * fields and replaces the chart's data list instead of adding to it.
     */
    private void initBarchart(String period) {
        reportData = new ArrayList<>();
        list = FXCollections.observableArrayList();
        series1 = new XYChart.Series<>();
        barchart.getData().clear();
        list.clear();
        series1.getData().clear();

        if (fromDate.getValue() != null && toDate.getValue() != null) {
            // Any period other than Daily or Monthly, including the empty string, takes the yearly
            // branch.
            if (period != null) {
                if (period.equals("Daily")) {
                    reportData = controller.DisplayByDate(fromDate.getValue().toString(), toDate.getValue().toString());

                    for (BillReportPojo billReportPojo : reportData) {
                        series1.getData().add(new XYChart.Data<>(billReportPojo.getDate().toString(), Double.valueOf(billReportPojo.getAmount())));
                    }
                    series1.setName("Daily Sell");
                } else if (period.equals("Monthly")) {
                    LocalDate date1 = fromDate.getValue();
                    LocalDate date2 = toDate.getValue();

                    reportData = controller.DisplayByMonth(date1.getYear() * 12 + date1.getMonthValue(), date2.getYear() * 12 + date2.getMonthValue());
                    for (BillReportPojo billReportPojo : reportData) {
                        series1.setName(billReportPojo.getMonth() + " Rs:" + billReportPojo.getAmount());
                        series1.getData().add(new XYChart.Data<>(billReportPojo.getMonth(), Double.valueOf(billReportPojo.getAmount())));
                    }
                } else {
                    LocalDate date1 = fromDate.getValue();
                    LocalDate date2 = toDate.getValue();
                    reportData = controller.DisplayByYear(date1.getYear(), date2.getYear());
                    for (BillReportPojo billReportPojo : reportData) {
                        series1.setName("" + billReportPojo.getYear() + " Rs:" + billReportPojo.getAmount());
                        series1.getData().add(new XYChart.Data<>("" + billReportPojo.getYear(), Double.valueOf(billReportPojo.getAmount())));
                    }
                }
                list.add(series1);
                barchart.setData(list);
                reportData = null;
                list = null;
                series1 = null;
            }
        } else {
            LocalDate date = LocalDate.now();
            LocalDate date2 = date.minusDays(30);
            reportData = controller.DisplayByDate(date2.toString(), date.toString());
            series1.setName("Last 30 day Sell.");
            for (BillReportPojo billReportPojo : reportData) {
                series1.getData().add(new XYChart.Data<>(billReportPojo.getDate().toString(), Double.valueOf(billReportPojo.getAmount())));
            }
            list.add(series1);
            barchart.setData(list);
            reportData = null;
            list = null;
            series1 = null;
        }
    }

    /**
     * All Time pie. Validation and the query both run inside the task, on a worker thread. A
     * missing chart type, an unparsable limit or a period other than All Time makes the task
     * return null, which the success handler ignores, so the previous pie stays.
     */
    private void initPiechart(String period) {
        final Task pieTask = new Task<ObservableList<PieChart.Data>>() {
            @Override
            protected ObservableList<PieChart.Data> call() throws Exception {
                ArrayList<ItemReportPojo> listOfitems = new ArrayList<>();
                int totalQuantity = 0;
                int limit = 0;
                double per = 0;

                if (limitField.getText().equals("0") || limitField.getText().isEmpty()) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Dashboard", "Invalid Limit.", ERROR_IMAGE);
                    // Notifications touch the UI, so from the worker thread they are posted back
                    // with Platform.runLater.
                    Platform.runLater(notify2::showNotification);
                }
                charttype = chartOptionstype.getSelectionModel().getSelectedItem();
                if (charttype == null) {
                    return null;
                }
                try {
                    limit = Integer.parseInt(limitField.getText());
                } catch (Exception ex) {

                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Dashboard", "Invalid Limit.", ERROR_IMAGE);
                    Platform.runLater(notify2::showNotification);
                    return null;
                }
                if (period.equals("All Time")) {
                    ObservableList<PieChart.Data> piedata = FXCollections.observableArrayList();
                    Item_Report_Controller controller = new Item_Report_Controller();
                    if (charttype.equals("Items")) {
                        // Items take the limit. Category and Subcategory rows come one per entry
                        // whose lookup returns a row, with no limit.
                        listOfitems = controller.DisplayAllforbill(limit);
                    } else if (charttype.equals("Category")) {
                        ArrayList<Category_Details> records = new Category().Displayafterfilter();
                        ItemReport item_report_obj = new ItemReport();
                        for (Category_Details cat : records) {
                            ItemReportPojo pojo1 = item_report_obj.DisplayAllcatforchart(cat.getId());
                            if (pojo1 != null) {
                                listOfitems.add(pojo1);
                            }
                        }
                    } else if (charttype.equals("Subcategory")) {
                        ArrayList<SubCategory_Details> Results = new SubCategory().Displaywithcat();
                        ItemReport item_report_obj = new ItemReport();
                        for (SubCategory_Details Result : Results) {
                            ItemReportPojo pojo1 = item_report_obj.DisplayAllsubcatforchart(Result.getId());
                            if (pojo1 != null) {
                                listOfitems.add(pojo1);
                            }
                        }
                    }

                    for (ItemReportPojo itemReportPojo : listOfitems) {
                        totalQuantity += itemReportPojo.getQuantity();
                    }

                    for (ItemReportPojo itemReportPojo : listOfitems) {
                        per = ((itemReportPojo.getQuantity() * 100.0) / totalQuantity);
                        DecimalFormat df = new DecimalFormat("#.##");
                        if (charttype.equals("Category")) {
                            piedata.add(new PieChart.Data(itemReportPojo.getCategory_name() + ":" + df.format(per) + "%", itemReportPojo.getQuantity()));
                        } else if (charttype.equals("Items")) {
                            piedata.add(new PieChart.Data(itemReportPojo.getItem_name() + ":" + df.format(per) + "%", itemReportPojo.getQuantity()));
                        } else if (charttype.equals("Subcategory")) {
                            piedata.add(new PieChart.Data(itemReportPojo.getSub_Category_name() + ":" + df.format(per) + "%", itemReportPojo.getQuantity()));
                        }
                    }
                    return piedata;
                }
                return null;
            }
        };
        // The title records the range as All time; the slices get new click handlers because
        // setData replaced the old ones.
        pieTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
            @Override
            public void handle(Event event) {
                if (pieTask.getValue() != null) {
                    ObservableList<PieChart.Data> piedata = (ObservableList<PieChart.Data>) pieTask.getValue();
                    piechart.setTitle("Top Most sold " + charttype + ".(All time)");

                    piechart.setData(piedata);
                    piechart.setStartAngle(180);
                    addPieAnimation();
                }
            }
        });
        Thread pieThread = new Thread(pieTask);
        pieThread.setDaemon(true);
        pieThread.start();
    }

    /**
     * Today's pie. It follows the same flow as initPiechart, but with today's queries, a Today
     * title, and a null result for any period other than Today.
     */
    private void initPiefortoday(String period) {
        final Task pieTask = new Task<ObservableList<PieChart.Data>>() {
            @Override
            protected ObservableList<PieChart.Data> call() throws Exception {
                ArrayList<ItemReportPojo> listOfitems = new ArrayList<>();
                int totalQuantity = 0;
                int limit = 0;
                double per = 0;
                if (limitField.getText().equals("0") || limitField.getText().isEmpty()) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Dashboard", "Invalid Limit.", ERROR_IMAGE);
                    Platform.runLater(notify2::showNotification);
                }

                charttype = chartOptionstype.getSelectionModel().getSelectedItem();
                if (charttype == null) {
                    return null;
                }
                try {
                    limit = Integer.parseInt(limitField.getText());
                } catch (Exception ex) {
                    MakeNotification notify2 = MakeNotification.getInstance();
                    notify2.setData("Dashboard", "Invalid Limit.", ERROR_IMAGE);
                    Platform.runLater(notify2::showNotification);
                    return null;
                }
                if (period.equals("Today")) {
                    ObservableList<PieChart.Data> piedata = FXCollections.observableArrayList();
                    new Item_Report_Controller();
                    if (charttype.equals("Items")) {
                        ItemReport item_report_obj = new ItemReport();
                        // For Items, today's rows come through ItemReport with the limit, not
                        // through Item_Report_Controller.
                        listOfitems = item_report_obj.DisplayAllfrombillfortoday(limit);
                    } else if (charttype.equals("Category")) {
                        ArrayList<Category_Details> records = new Category().Displayafterfilter();
                        ItemReport item_report_obj = new ItemReport();
                        for (Category_Details cat : records) {
                            ItemReportPojo pojo1 = item_report_obj.DisplayAllcatforcharttoday(cat.getId());
                            if (pojo1 != null) {
                                listOfitems.add(pojo1);
                            }
                        }
                    } else if (charttype.equals("Subcategory")) {
                        ArrayList<SubCategory_Details> Results = new SubCategory().Displaywithcat();
                        ItemReport item_report_obj = new ItemReport();
                        for (SubCategory_Details Result : Results) {
                            ItemReportPojo pojo1 = item_report_obj.DisplayAllsubcatfortodaychart(Result.getId());
                            if (pojo1 != null) {
                                listOfitems.add(pojo1);
                            }
                        }
                    }
                    for (ItemReportPojo itemReportPojo : listOfitems) {
                        totalQuantity += itemReportPojo.getQuantity();
                    }

                    for (ItemReportPojo itemReportPojo : listOfitems) {
                        per = ((itemReportPojo.getQuantity() * 100.0) / totalQuantity);
                        DecimalFormat df = new DecimalFormat("#.##");
                        if (charttype.equals("Category")) {
                            piedata.add(new PieChart.Data(itemReportPojo.getCategory_name() + ":" + df.format(per) + "%", itemReportPojo.getQuantity()));
                        } else if (charttype.equals("Items")) {
                            piedata.add(new PieChart.Data(itemReportPojo.getItem_name() + ":" + df.format(per) + "%", itemReportPojo.getQuantity()));
                        } else if (charttype.equals("Subcategory")) {
                            piedata.add(new PieChart.Data(itemReportPojo.getSub_Category_name() + ":" + df.format(per) + "%", itemReportPojo.getQuantity()));
                        }
                    }
                    return piedata;
                }
                return null;
            }
        };
        pieTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
            @Override
            public void handle(Event event) {
                if (pieTask.getValue() != null) {
                    ObservableList<PieChart.Data> piedata = (ObservableList<PieChart.Data>) pieTask.getValue();
                    piechart.setTitle("Top Most sold " + charttype + ".(Today)");
                    piechart.setData(piedata);
                    piechart.setStartAngle(180);
                    addPieAnimation();
                }
            }
        });
        Thread pieThread = new Thread(pieTask);
        pieThread.setDaemon(true);
        pieThread.start();
    }

    /**
     * Order type window, fixed-size and modal, with no refresh on close.
     */
    private void showOrdertype(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/Ordertype.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Order Type Management");
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Payment type window, fixed-size and modal, with no refresh on close.
     */
    private void showPaymenttype(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/Paymenttype.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Payment Type Management");
            stage.show();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens PaymentReport.fxml, titled Payment Report, from the order report item.
     */
    private void showOrderreport(ActionEvent event) {
        AnchorPane loader = null;
        try {
            loader = (AnchorPane) FXMLLoader.load(getClass().getResource("/mvc/view/PaymentReport.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Payment Report");
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Printer window. When the user closes it, the order page, if loaded, reads its settings
     * again.
     */
    private void showaddPrinter(ActionEvent event) {
        VBox loader = null;
        try {
            loader = (VBox) FXMLLoader.load(getClass().getResource("/mvc/view/PrinterManagement.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Printer Management");
            stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
                @Override
                public void handle(WindowEvent we) {
                    if (orderController != null) {
                        orderController.initSettings();
                    }
                }
            });
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logout. When a connection exists it stops the server, and if the server setting is on and a
     * receiver exists it also calls sendAwk("5"). It then sets the user's status to 0, calls
     * DriverConnection.close(), disposes any print preview, and opens the login window on a new
     * stage.
     */
    private void logoutMethod() {

        if (connection != null) {
            connection.stopServer();

            if (isstartserverChecked && acceptOrders != null) {
                acceptOrders.sendAwk("5");
            }
        }
        Login loginController = new Login();
        loginController.updateStatus(currentUser, 0);

        loginController = null;
        DriverConnection.close();
        closePreviewifExists();

        Main main = new Main();
        Stage stage = (Stage) borderPane.getScene().getWindow();
        // Stage.close() does not fire onCloseRequest, so if this is the parent stage,
        // setListeners' exit prompt is not shown here.
        stage.close();
        main.initLogin(new Stage());
    }

    /**
     * Copies the static login user and password from LoginController, then applies permissions,
     * which look the user up by that name.
     */
    private void getCurrentusermethod() {
        setCurrentUser(LoginController.getCurrentUser());
        setCurrentUserpass(LoginController.getCurrentUserpass());
        setPermissions();
    }

    /**
     * Disables, and never enables, the control tied to each permission flag equal to 0; any other
     * value leaves the control as the FXML set it. The table flag covers both the running-tables
     * item and the table button with its icon.
     */
    private void setPermissions() {
        int userid = 0;
        tmbin_login_Controller loginControl = new tmbin_login_Controller();
        tmbin_login_Details ld = loginControl.Displaybyname(currentUser);
        // With no login row or no permission row, the method returns before disabling anything, so
        // every control stays enabled.
        if (ld == null) {
            return;
        }
        userid = ld.getId();
        permissionController = new permission();
        permission_Details pd = permissionController.Displaybyuser(userid);

        if (pd == null) {
            return;
        }

        //masters menu
        if (pd.getCustomerMgmt() == 0) {
            addCustomer.setDisable(true);
        }
        if (pd.getAdminMgmt() == 0) {
            addAdmin.setDisable(true);
        }

        if (pd.getEmployeeMgmt() == 0) {
            addEmployee.setDisable(true);
        }
        if (pd.getVendorMgmt() == 0) {
            addSupplier.setDisable(true);
        }
        if (pd.getDiscountMgmt() == 0) {
            addDiscount.setDisable(true);
        }
        if (pd.getTaxMgmt() == 0) {
            addTax.setDisable(true);
        }
        if (pd.getDeliveryMgmt() == 0) {
            addDelievery.setDisable(true);
        }
        if (pd.getPurchaseMgmt() == 0) {
            showPurchases.setDisable(true);
        }
        if (pd.getCashMgmt() == 0) {
            cashCounter.setDisable(true);
        }
        if (pd.getExpenseMgmt() == 0) {
            showExpenses.setDisable(true);
        }
        if (pd.getCustomerbalanceMgmt() == 0) {
            customerBalance.setDisable(true);
        }
        if (pd.getOrdertypeMgmt() == 0) {
            addOdertype.setDisable(true);
        }
        if (pd.getPaymentmodeMgmt() == 0) {
            addPaymenttype.setDisable(true);
        }
        if (pd.getPrinterMgmt() == 0) {
            addPrinter.setDisable(true);
        }
        if (pd.getPurchaseMgmt() == 0) {
            showPurchases.setDisable(true);
        }
        if (pd.getChargesMgmt() == 0) {
            addCharge.setDisable(true);
        }
        if (pd.getStatus() == 0) {
            addBank.setDisable(true);
        }

        //inventory
        if (pd.getCategoryMgmt() == 0) {
            addCategory.setDisable(true);
        }
        if (pd.getSubcategoryMgmt() == 0) {
            addSubcategory.setDisable(true);
        }
        if (pd.getItemsMgmt() == 0) {
            addItems.setDisable(true);
        }
        //table
        if (pd.getTableMgmt() == 0) {
            addTable.setDisable(true);
        }
        if (pd.getTable() == 0) {
            runningTables.setDisable(true);
        }
        if (pd.getRunningorderMgmt() == 0) {
            smsButton.setDisable(true);
        }

        //raw materials
        if (pd.getRawcategoryMgmt() == 0) {
            rawmatCategory.setDisable(true);
        }
        if (pd.getRawmaterialMgmt() == 0) {
            rawMaterial.setDisable(true);
        }
        if (pd.getUnitMgmt() == 0) {
            unitMgmt.setDisable(true);
        }
        if (pd.getRecipeMgmt() == 0) {
            recipeMgmt.setDisable(true);
        }

        //reports
        if (pd.getPurchasehistoryMgmt() == 0) {
            purchaseReport.setDisable(true);
        }
        if (pd.getSalesReport() == 0) {
            reportsMenu.setDisable(true);
        }
        if (pd.getItemsReport() == 0) {
            topItemsreport.setDisable(true);
        }
        if (pd.getExpiryReport() == 0) {
            expiryReport.setDisable(true);
        }
        if (pd.getBillReport() == 0) {
            billReport.setDisable(true);
        }
        if (pd.getOrderReport() == 0) {
            orderReport.setDisable(true);
        }
        if (pd.getBillhistoryReport() == 0) {
            billhistoryReport.setDisable(true);
        }
        //help
        if (pd.getAccountMgmt() == 0) {
            aboutButton.setDisable(true);
        }
        if (pd.getActivateSoftware() == 0) {
            activateSoftware.setDisable(true);
        }
        if (pd.getPurchaseKey() == 0) {
            purchaseKey.setDisable(true);
        }
        if (pd.getShortcuts() == 0) {
            shortcutButton.setDisable(true);
        }
        if (pd.getUpdates() == 0) {
            checkupdateBtn.setDisable(true);
        }
        if (pd.getBugReport() == 0) {
            bugreportBtn.setDisable(true);
        }

        //functional
        if (pd.getDashboard() == 0) {
            // Disabling a side-bar icon blocks its clicks as well as greying it, so the button and
            // the icon route to a page close together.
            dashButton.setDisable(true);
            dashboardIcon.setDisable(true);
        }
        if (pd.getTable() == 0) {
            tableButton.setDisable(true);
            orderIcon.setDisable(true);
        }

        if (pd.getReceipt() == 0) {
            receiptButton.setDisable(true);
            receiptIcon.setDisable(true);
        }
        if (pd.getPurchase() == 0) {
            sellButton.setDisable(true);
            purchaseIcon.setDisable(true);
        }
        permissionController = null;
        pd = null;
        loginControl = null;
    }

    /**
     * Loads the dashboard totals on a daemon thread and fills the labels in the success handler on
     * the FX thread. If the task throws, no success event fires and the labels keep their previous
     * text.
     */
    private void fetchFieldsdata() {
        Task fieldsdataTask = new Task() {
            @Override
            protected Object call() throws Exception {
                Bill_Controller billControl = new Bill_Controller();
                totalOrdersplaced = (double) billControl.getTotalorders();
                // Each count is cast to double so the percentage and progress arithmetic below is
                // floating point.
                totalDinein = (double) billControl.getTotaldine();
                totaltakeaways = (double) billControl.getTotaltakeaway();
                totalParcels = (double) billControl.getTotalhome();
                allTotalamt = billControl.getTotal();
                todaysTotalamt = billControl.gettodaysTotal();
                totalDiscountamt = billControl.getTotaldiscount();
                totalTaxamt = billControl.getTotaltax();
                return null;
            }
        };

        fieldsdataTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
            @Override
            public void handle(Event event) {
                DecimalFormat df = new DecimalFormat("#.##");
                totalSale.setText(selectedCurrency + " " + df.format(allTotalamt));
                todaysSale.setText(selectedCurrency + " " + df.format(todaysTotalamt));

                totalOrders.setText("" + (int) totalOrdersplaced);
                totalDiscount.setText("" + df.format(totalDiscountamt));
                totalTax.setText("" + df.format(totalTaxamt));

                totalTakeaways.setText("" + (int) totaltakeaways);
                totalhomedel.setText(" " + (int) totalParcels);
                totalBills.setText("" + (int) totalDinein);
                // The version label reads the tmversion user preference and falls back to a fixed
                // text when that key is absent.
                Preferences userp = Preferences.userRoot();
                String version = userp.get("tmversion", null);
                if (version != null) {
                    versionLabel.setText("Version " + version);
                } else {
                    versionLabel.setText("Version 9.81");
                }
                double dper = 0;
                double takeawayper = 0;
                double parcelper = 0;

                // Dividing by at least 1 keeps zero orders at 0 % rather than an undefined value.
                // For 40 orders with 25 dine-in, 10 takeaway and 5 parcel, the labels read 62.5 %,
                // 25 % and 12.5 % and the bars 0.625, 0.25 and 0.125.
                double orders = totalOrdersplaced > 0 ? totalOrdersplaced : 1;
                dper = ((totalDinein * 100) / orders);
                takeawayper = ((totaltakeaways * 100) / orders);
                parcelper = ((totalParcels * 100) / orders);

                dinePercent.setText(String.valueOf(df.format(dper)) + " %");
                taPercent.setText(String.valueOf(df.format(takeawayper)) + " %");
                parcelPercent.setText(String.valueOf(df.format(parcelper)) + " %");
                dineProgress.setProgress(totalDinein / orders);
                takeProgress.setProgress(totaltakeaways / orders);
                parcelProgress.setProgress(totalParcels / orders);
            }
        });
        Thread fieldsdataThread = new Thread(fieldsdataTask);
        fieldsdataThread.setDaemon(true);
        fieldsdataThread.start();
    }

    /**
     * Asks before closing the parent stage. Yes releases the single-instance lock named by Main's
     * class name, stops the server, marks the user logged out and sends the status update, then,
     * even if one of those failed, disposes the preview and exits. No consumes the event, so the
     * window stays open.
     */
    protected void setListeners() {
        if (parentStage != null) {

            parentStage.setOnCloseRequest(e -> {
                Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
                alert.setTitle("Exit Window");
                Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
                stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
                alert.setHeaderText(null);
                alert.setContentText("Do you want to close the application?");
                alert.getButtonTypes().setAll(ButtonType.YES, ButtonType.NO);
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.YES) {
                    String id = Main.class.getName();
                    JUnique.releaseLock(id);
                    try {
                        stopServer();
                        Login loginController = new Login();
                        loginController.updateStatus(currentUser, 0);
                        loginController = null;
                        sendlogUpdate();

                    } catch (Exception ex) {
                        Logger.getLogger(MainController.class.getName()).log(Level.SEVERE, null, ex);
                    } finally {
                        closePreviewifExists();
                        Platform.exit();
                    }
                } else {
                    alert.close();
                    e.consume();
                }
            });

        }
    }

    /**
     * Reads the items that expire today once, when called; a non-empty list turns the bell red and
     * shows the count on the badge. The list and one VBox are captured by the handlers, and each
     * bell click rebuilds the box from the list.
     */
    public void checkExpired() {
        Purchase_Controller purchaseController = new Purchase_Controller();

        ArrayList<Purchaseall_Details> list = purchaseController.expiredToday();
        if (list.size() > 0) {
            notification.setFill(Paint.valueOf("#eb5050"));
            notiBadge.setText("" + list.size());
        }
        VBox vbox = new VBox();
        vbox.getChildren().clear();
        vbox.setPadding(new Insets(10, 0, 10, 0));
        // EventType.ROOT matches every event delivered to the popover, so this runs on show and
        // hide alike. The bell is disabled while the popover is open, and the box is emptied once
        // it is hidden, so rows do not pile up between clicks.
        pop2.addEventHandler(EventType.ROOT, new EventHandler<Event>() {
            @Override
            public void handle(Event event) {
                if (pop2.isShowing()) {
                    notification.setDisable(true);
                }
                if (!pop2.isShowing()) {
                    vbox.getChildren().clear();
                    notification.setDisable(false);
                }
            }
        });

        // Each click puts a Clear All button on top, then one Remainder row per expired item, and
        // shows the popover under the bell if it is not already showing.
        notification.setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {

                vbox.setSpacing(5);

                JFXButton button = new JFXButton("Clear All");
                button.getStyleClass().add("button-raised");
                button.setStyle("-fx-background-color:#469be0");
                button.setOnAction(e -> {
                    clearNotification();
                });
                vbox.getChildren().add(button);
                vbox.setAlignment(Pos.CENTER);
                if (list != null && !(list.isEmpty())) {
                    for (Purchaseall_Details c : list) {
                        HBox loader = null;
                        FXMLLoader fxmlloader = new FXMLLoader();
                        fxmlloader.setLocation(getClass().getResource("/mvc/view/Remainder.fxml"));
                        try {
                            // Each row gets its own loader and controller. A row that fails to
                            // load is logged and skipped, and the rest still appear.
                            fxmlloader.load();
                            Remainder_Controller r = fxmlloader.getController();
                            r.setTitle("Expired Items");
                            r.setCustomerName("Item : " + c.getItem_name() + "  Invoice : " + c.getInvoice_no());
                            r.setBillNumber("Date : " + c.getExpiry());
                            r.setAmount("Qty : " + c.getQuantity());
                            loader = (HBox) fxmlloader.getRoot();
                            vbox.getChildren().add(loader);
                        } catch (IOException ex) {
                            Logger.getLogger(MainController.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                pop2.setTitle("Notifications");
                pop2.setHeaderAlwaysVisible(true);
                pop2.setArrowLocation(PopOver.ArrowLocation.TOP_RIGHT);
                vbox.setCache(false);
                pop2.setContentNode(vbox);
                if (!pop2.isShowing()) {
                    pop2.show(notification);
                }
            }

            // Clear All empties the captured list, so later clicks show only the button, and
            // returns the bell to its dark colour.
            private void clearNotification() {
                vbox.getChildren().clear();
                pop2.hide();
                list.clear();
                notification.setFill(Paint.valueOf("#0f0f0f"));
            }
        });
        purchaseController = null;
    }

    /**
     * Keyboard shortcuts window, modal; it is not resizable-locked like most others.
     */
    private void showShortcuts() {
        Parent loader = null;
        try {
            loader = (Parent) FXMLLoader.load(getClass().getResource("/mvc/view/keyboard.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            scene = null;
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
            stage.setTitle("Shortcuts");
            stage.show();
            stage = null;

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bill history window, fixed-size and modal, with no refresh on close.
     */
    private void showbillHistory() {
        Parent loader = null;
        try {
            loader = (Parent) FXMLLoader.load(getClass().getResource("/mvc/view/Billhistory.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            scene = null;
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
            stage.setTitle("Bill History");
            stage.show();
            stage = null;

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hide toggle. Selecting it hides every figure and chart at once. Turning it off needs more:
     * access right "table" is refused with a notice, and any other right must type a password
     * equal to the stored one. A wrong or cancelled entry selects the toggle again, so the figures
     * stay hidden.
     */
    private void toggleHidemethod() {
        Login loginController = new Login();
        String passwd = loginController.getPassword(currentUser);
        loginController = null;
        tmbin_login_Controller loginControl = new tmbin_login_Controller();
        String accessRight = loginControl.tmbin_login_getaccess(currentUser);
        loginControl = null;
        // The rights "Exception" and "None" return before any visibility change.
        if (accessRight.equals("Exception")) {
            return;
        }
        if (accessRight.equals("None")) {
            return;
        }
        if (hideToggle.isSelected()) {
            todaysSale.setVisible(false);
            totalSale.setVisible(false);

            totalOrders.setVisible(false);
            totalTax.setVisible(false);
            totalDiscount.setVisible(false);
            totalBills.setVisible(false);
            totalTakeaways.setVisible(false);
            totalhomedel.setVisible(false);
            piechart.setVisible(false);
            lineChart.setVisible(false);
            barchart.setVisible(false);
        } else {
            if (accessRight.equals("table")) {
                hideToggle.setSelected(true);
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Dashboard", "Permission Denied.", ERROR_IMAGE);
                notify2.showNotification();
                return;
            }
            TextInputDialog passwordDialog = new TextInputDialog("");
            Stage stage = (Stage) passwordDialog.getDialogPane().getScene().getWindow();
            stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
            passwordDialog.setTitle("TMBill");
            passwordDialog.setHeaderText(null);
            passwordDialog.setContentText("Enter your password.");
            Optional<String> enteredPassword = passwordDialog.showAndWait();
            if (enteredPassword.isPresent()) {
                // Plain string equality against the password as returned by getPassword.
                if (enteredPassword.get().equals(passwd)) {
                    todaysSale.setVisible(true);
                    totalSale.setVisible(true);
                    totalOrders.setVisible(true);
                    totalTax.setVisible(true);
                    totalDiscount.setVisible(true);
                    totalBills.setVisible(true);
                    totalTakeaways.setVisible(true);
                    totalhomedel.setVisible(true);
                    piechart.setVisible(true);
                    lineChart.setVisible(true);
                    barchart.setVisible(true);
                } else {
                    hideToggle.setSelected(true);
                }
            } else {
                hideToggle.setSelected(true);
            }
        }
    }

    /**
     * Runs at start only when setting 20 is "1", read in initSettings, and whenever the user asks
     * from the menu. The update window opens only when the check returns true; an asked check
     * that finds none says so. Check errors count as no update.
     */
    private void checkUpdates(boolean asked) {
        if (checkUpdatesstat || asked) {
            checkupdateTask = new Task() {
                @Override
                protected Boolean call() throws Exception {
                    boolean stat = false;
                    try {
                        stat = Test.checkForUpdate2();
                    } catch (IOException ex) {
                    } catch (Exception ex) {
                    }

                    return stat;
                }
            };

            checkupdateTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
                @Override
                public void handle(Event event) {
                    // Success handlers run on the FX thread, which both the update window and the
                    // notification need.
                    boolean stat = (boolean) checkupdateTask.getValue();
                    if (stat) {
                        showupdateWindow();
                    } else if (asked) {
                        MakeNotification notify2 = MakeNotification.getInstance();
                        notify2.setData("Update", "No new version is available.", SUCCESS_IMAGE);
                        notify2.showNotification();
                    }
                    checkupdateTask = null;
                }
            });
            checkupdateThread = new Thread(checkupdateTask);
            checkupdateThread.setDaemon(true);
            checkupdateThread.start();
        }
    }

    /**
     * Update window, fixed-size and modal, opened by checkUpdates only when a newer version is
     * reported.
     */
    private void showupdateWindow() {
        Parent loader = null;
        try {
            loader = (Parent) FXMLLoader.load(getClass().getResource("/mvc/view/updateWindow.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
            stage.setTitle("Update");
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the log file on a daemon thread named Log Thread; the upload's result is not shown
     * to the user.
     */
    private void sendBugreport() {
        sendbugTask = new Task() {
            @Override
            protected Boolean call() throws Exception {
                Boolean stat = false;
                // The hotel name and mobile are copied into the uploader's statics before
                // uploadLogFile runs, taken from the values fetchHotelData set; until then they
                // are null.
                UploadLogsToServer.HOTEL_NAME = HOTEL_NAME;
                UploadLogsToServer.HOTEL_MOBILE = HOTEL_MOBILE;
                stat = UploadLogsToServer.uploadLogFile();
                return stat;
            }
        };

        sendbugTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
            @Override
            public void handle(Event event) {
            }
        });
        sendbugThread = new Thread(sendbugTask);
        sendbugThread.setName("Log Thread");
        sendbugThread.setDaemon(true);
        sendbugThread.start();
    }

    /**
     * Reads the hotel record; a null name or the name "none" changes nothing. Otherwise it stores
     * name and mobile here and in the exception handler's statics. A new default handler is
     * installed only when the pair changed: unset statics read "null-null", so a first hotel A
     * with mobile 1 gives "A-1" and installs one, while a repeat call does not.
     */
    protected void fetchHotelData() {
        Hotel_Controller hotelController = new Hotel_Controller();
        Hotel_Details hotel = hotelController.Displayall();
        hotelController = null;
        if (hotel.getName() == null || hotel.getName().equals("none")) {
        } else {
            // the exception handler opens its log file, named by both, only when built with them set
            boolean newLogfile = !(hotel.getName() + "-" + hotel.getMobile()).equals(
                    MyUncaughtExceptionHandler.HOTEL_NAME + "-" + MyUncaughtExceptionHandler.HOTEL_MOBILE);
            HOTEL_NAME = hotel.getName();
            HOTEL_MOBILE = hotel.getMobile();
            MyUncaughtExceptionHandler.HOTEL_NAME = HOTEL_NAME;
            MyUncaughtExceptionHandler.HOTEL_MOBILE = HOTEL_MOBILE;
            if (newLogfile) {
                Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
            }
        }
        hotel = null;
    }

    /**
     * Reports this machine's status. It joins the hotel's name, email and mobile, flag 2, the MAC
     * address and the blockingid user preference into one form-style string. A missing blockingid
     * is appended as the text null.
     */
    public void sendlogUpdate() {

        Hotel_Controller hotelController = new Hotel_Controller();
        Hotel_Details hotel = hotelController.Displayall();
        hotelController = null;

        mac = new MacAddress1();
        mac.getMac();
        activateProduct = new ActivateProduct();
        String macAddress = null;
        macAddress = mac.getMacAddress();
        Preferences userp = Preferences.userRoot();
        String blockid = userp.get("blockingid", null);

        // An empty MAC address, or the text "null", is sent as "None".
        if (macAddress.equals("")) {
            macAddress = "None";
        } else if (macAddress.equals("null") && macAddress != null) {
            macAddress = "None";
        }

        // The string is sent only when getConnectionstatus3 reports true; a JSON error from the
        // send is logged and the method carries on.
        String params = "name=" + hotel.getName() + "&email=" + hotel.getEmail() + "&mobile=" + hotel.getMobile() + "&flag=" + 2 + "&macaddress=" + macAddress + "&id=" + blockid;
        if (activateProduct.getConnectionstatus3()) {
            try {
                activateProduct.Insertforstatus(params);
            } catch (JSONException ex) {
                Logger.getLogger(MainController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        activateProduct = null;
        mac = null;
        hotel = null;
    }

    /**
     * Reads three settings by id and checks each returned row's id before using it. It is called
     * from initialize and again when the Account window closes.
     */
    public void initSettings() {
        //for server
        settings settingController = new settings();
        serverSetting = settingController.Displaysingle(9);
        if (serverSetting != null) {
            if (serverSetting.getId() == 9) {
                // Setting 9 equal to "1" shows Server Online and starts the server. Any other
                // value, including an empty one, shows Server Offline and stops it. A missing row
                // changes neither.
                if (serverSetting.getValue().equals("1")) {
                    isstartserverChecked = true;
                    serverStatuslbl.setStyle("-fx-text-fill: #46c666");
                    serverStatuslbl.setText("Server Online");
                    startServer();
                } else {
                    isstartserverChecked = false;
                    serverStatuslbl.setStyle("-fx-text-fill: red");
                    serverStatuslbl.setText("Server Offline");
                    stopServer();
                }
            }
        }

        //for currency
        serverSetting = settingController.Displaysingle(10);
        // Setting 10 is the currency prefix and setting 20, equal to "1", turns on the startup
        // update check. A missing row keeps the previous value.
        if (serverSetting != null && serverSetting.getId() == 10) {
            selectedCurrency = serverSetting.getValue();
        }
        //for updates
        serverSetting = settingController.Displaysingle(20);
        if (serverSetting != null && serverSetting.getId() == 20) {
            checkUpdatesstat = serverSetting.getValue().equals("1");
        }
    }

    public void startTut() {

    }

    /**
     * Obtains the order receiver only while setting 9 is on, and hands it the order controller if
     * the tables page is loaded; showTables links it later otherwise.
     */
    private void initSocket() {
        if (isstartserverChecked) {
            acceptOrders = AcceptOrders.getConnection();
            if (orderController != null) {
                acceptOrders.setTablemaincontroller(orderController);
            }
        }
    }

    /**
     * Starts the connection's server once. It is skipped when setting 9 is off or a server already
     * runs, so repeated initSettings calls are harmless. The receiver is set up only after the
     * server has started.
     */
    private void startServer() {
        if (isstartserverChecked && !isServerrunning) {
            connection = DriverConnection.getConnection();
            connection.startMethod();
            System.err.println("Server started");
            isServerrunning = true;
            initSocket();
        }
    }

    /**
     * Stops only a server this instance started. The receiver gets sendAwk("5"), its socket is
     * closed and the field cleared, so the next startServer obtains a receiver again through
     * initSocket.
     */
    private void stopServer() {
        if (isServerrunning) {
            if (connection != null) {
                connection.stopServer();
                System.err.println("Server Stopped");
                if (acceptOrders != null) {
                    acceptOrders.sendAwk("5");
                    acceptOrders.closeSocket();
                    acceptOrders = null;
                }
                isServerrunning = false;
            }
        }
    }

    /**
     * Sends the feedback app link to the hotel's registered mobile number as a form-style request
     * built from HOTEL_NAME, HOTEL_MOBILE and a fixed message. Nothing is sent when
     * getConnectionstatus reports false.
     */
    @FXML
    void sendfeedbackappLink(ActionEvent event) {
        Sendebill eb = new Sendebill();
        String message = "https://play.google.com/store/apps/details?id=com.example.feedbackapp \n Our website: http://www.feedbackapp.example/ Please feel free to contact us.";
        String url = "username=tmbill&key=YOUR_API_KEY&hotel=" + HOTEL_NAME + "&mobile=" + HOTEL_MOBILE + "&message=" + message + "&sender=TMBILL";
        int stat = 0;
        if (eb.getConnectionstatus()) {
            try {
                stat = eb.Insert(url);
            } catch (JSONException ex) {
                Logger.getLogger(LoginController.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
        // Only a returned status of 200 shows a confirmation. Any other outcome is silent, and a
        // JSON error is only logged.
        if (stat == 200) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("TMBill", "App link is sent to the registered mobile number.", SUCCESS_IMAGE);
            notify2.showNotification();
        }
    }

    /**
     * Same request and confirmation rule as sendfeedbackappLink, but with the captain app message.
     */
    @FXML
    void sendcaptainappLink(ActionEvent event) {
        Sendebill eb = new Sendebill();
        String message = " TMBill Captain App Link http://captainapp.example/download  \n Our website: http://www.billing.example / Please feel free to contact us.";
        String url = "username=tmbill&key=YOUR_API_KEY&hotel=" + HOTEL_NAME + "&mobile=" + HOTEL_MOBILE + "&message=" + message + "&sender=TMBILL";
        int stat = 0;
        if (eb.getConnectionstatus()) {
            try {
                stat = eb.Insert(url);
            } catch (JSONException ex) {
                Logger.getLogger(LoginController.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
        if (stat == 200) {
            MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("TMBill", "App link is sent to the registered mobile number.", SUCCESS_IMAGE);
            notify2.showNotification();
        }
    }

    private void initFonts() {
    }

    /**
     * Disposes the order controller's print preview, if the tables page was loaded and a preview
     * exists. Logout and the exit confirmation call it before leaving.
     */
    void closePreviewifExists() {
        if (orderController != null) {
            PrintPreview pv = orderController.getTablepv();
            if (pv != null) {
                pv.dispose();
            }
        }
    }

}
