/*
 * Drives the login screen and the dashboard on data that start writes straight into the H2
 * database before the first login: hotel name and mobile, two items, bills from today and a year
 * ago, a purchase expiring today and a second user. All tests share one running program, so
 * dashboardAs and loginScreen bring it to the state each needs, logging out and in only when the
 * user differs. Small helpers find nodes and windows and read text or chart data through fx on the
 * FX thread. The tests cover figures and charts, the notification bell, view switching, menu
 * windows, permissions, hiding figures, logout, password reset, update check, bug report, SMS
 * links and server mode.
 */
package mvc.controllers;

import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.chart.PieChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Shape;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.CaptainApp;

import static mvc.controllers.ProgramRun.allNodes;
import static mvc.controllers.ProgramRun.fx;
import static mvc.controllers.ProgramRun.menu;
import static mvc.controllers.ProgramRun.node;
import static mvc.controllers.ProgramRun.outbox;
import static mvc.controllers.ProgramRun.rows;
import static mvc.controllers.ProgramRun.waitFor;
import static mvc.controllers.ProgramRun.waitForText;
import static mvc.controllers.ProgramRun.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The login screen, the dashboard and the windows it opens, driven as a user does, on bills,
 * items and a purchase that the test writes into the program's database before the first login.
 */
class DashboardTest {

    static final String HOTEL = "Lake View";
    /**
     * The mobile the hotel row is set to; the OTP and app-link SMS are expected to go to it, and
     * it forms part of the log file name.
     */
    static final String MOBILE = "9876543210";
    /**
     * Both dates come from the clock when the class loads, so the expected chart points follow the
     * day the tests run.
     */
    static final LocalDate TODAY = LocalDate.now();
    static final LocalDate LAST_YEAR = TODAY.minusYears(1);

    @BeforeAll
    static void start() throws Exception {
        // the dashboard learns the local address by a UDP connect: to this machine, not 8.8.8.8
        System.setProperty("ip.probe.address", "127.0.0.1");
        ProgramRun.startAtLogin();
        sql("update Tmbin_Hotel set name=?, mobile=?", HOTEL, MOBILE);
        // two items in two categories and sub-categories
        sql("insert into Tmbin_Category(id,name) values(1,'Starters'),(2,'Mains')");
        sql("insert into Tmbin_Sub_Category(id,category_id,name) values(1,1,'Veg Starters'),(2,2,'South Indian')");
        sql("insert into Tmbin_Item(code,item_name,short_name,category,sub_category,price,mrp) values"
                + "(1,'Paneer Tikka','PT',1,1,100,100),(2,'Masala Dosa','MD',2,2,100,100)");
        sql("insert into Tmbin_Table(table_no,is_available,TABLE_NAME,type) values(1,1,'T1',0),(2,0,'T2',0)");
        // a year ago: a home delivery of 700 (5 Paneer Tikka); today: a dine-in bill of 300
        // (3 Paneer Tikka) and a takeaway of 200 (2 Masala Dosa)
        bill(1, LAST_YEAR, 700, 20, 35, "Delivery");
        bill(2, TODAY, 300, 10, 15, "Table");
        bill(3, TODAY, 200, 5, 10, "Takeaway");
        // Quantities 5, 3 and 2 give 8 Paneer Tikka against 2 Masala Dosa over all time, and 3
        // against 2 today.
        sql("insert into Tmbin_bill_item(bill_no,item_id,qty) values(1,1,5),(2,1,3),(3,2,2)");
        // a raw material bought with an expiry of today
        sql("insert into Unit(unit_id,unit) values(1,'kg')");
        sql("insert into Raw_material_category(id,category_name) values(1,'Dry')");
        sql("insert into Rawmaterial(item_id,item_name,item_price,qty,unit_id,cgst,igst,sgst,is_sgst,raw_material_category_id)"
                + " values(1,'Flour',40,100,1,0,0,0,0,1)");
        sql("insert into Tmbin_Vendor(id,name,mobile,email,business_name,address,GST_NO,description)"
                + " values(1,'Mill Stores',9123456780,'mill@example.com','Mill','Road','GST1','None')");
        sql("insert into Purchase(purchase_id,invoice_no,purchase_date,total_amount,supplier_id,tax_amount)"
                + " values(1,77,?,400,1,0)", TODAY.minusDays(30).toString());
        sql("insert into Purchase_item(purchase_id,item_id,expiry,qty,base_price,net_amount,tax_amount,total_amount,cgst,igst,sgst)"
                + " values(1,1,?,10,40,400,0,400,0,0,0)", TODAY.toString());
        // a cashier whose permission row has customer management at 0
        sql("insert into TMBIN_LOGIN values(2,'cashier','cash1','all',0,null)");
        // Four leading values then forty 1s, with no column list in the insert, so the count must
        // match the permission table's columns.
        StringBuilder flags = new StringBuilder("2,2,1,0");
        for (int i = 0; i < 40; i++) {
            flags.append(",1");
        }
        sql("insert into permission values(" + flags + ")");
        ProgramRun.login("admin", "admin");
    }

    /**
     * Binds number, date, total, discount, order type and tax in the order of the question marks;
     * every other column is fixed, including billstatus 0.
     */
    static void bill(int no, LocalDate date, double total, double discount, double tax, String type) throws Exception {
        sql("insert into Tmbin_Bill(bill_no,total_person,bill_date,bill_time,total_amount,table_no,discount_amount,IGST,CGST,SGST,"
                + "tax_rate,order_type,tax_amount,discount_id,customer_id,delivery_boy_id,payment_id,employeeid,billstatus)"
                + " values(?,1,?,now(),?,1,?,0,0,0,5,?,?,1,1,1,1,1,0)", no, date.toString(), total, discount, type, tax);
    }

    static void sql(String sql, Object... values) throws Exception {
        // A fresh embedded connection per statement to the database file under the home directory;
        // with JDBC's default auto-commit each write is committed before the next step.
        try (Connection con = DriverManager.getConnection("jdbc:h2:~/Database/my", "", "");
                PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }

    // the dashboard, logged in as this user
    static void dashboardAs(String user, String password) {
        // Skips logging out and in when the menu bar is shown and the same user is signed in,
        // saving time between tests.
        if (node("#menubar") != null && user.equals(LoginController.getCurrentUser())) {
            return;
        }
        loginScreen();
        ProgramRun.login(user, password);
    }

    static void loginScreen() {
        if (node("#menubar") != null) {
            fx(() -> {
                ((Button) node("#logoutButton")).fire();
                return null;
            });
        }
        // Waits for both conditions, login button present and menu bar gone, so a half-switched
        // scene isn't taken for the login screen.
        waitFor(() -> node("#btnLogin") != null && node("#menubar") == null);
    }

    static void click(Node target) {
        fx(() -> {
            // A synthetic primary-button click with click count 1 fired straight at the node, for
            // nodes that react to mouse clicks rather than to fire().
            Event.fireEvent(target, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, true, false, false, null));
            return null;
        });
    }

    static String text(String selector) {
        return fx(() -> ((javafx.scene.control.TextInputControl) node(selector)).getText());
    }

    static String label(String selector) {
        return fx(() -> ((Labeled) node(selector)).getText());
    }

    static boolean shows(String text) {
        // Searches every node of every window for a Labeled with exactly this text; partial text
        // doesn't match.
        return allNodes().stream().anyMatch(n -> n instanceof Labeled && text.equals(((Labeled) n).getText()));
    }

    /**
     * Gives null when no node of that type has the text, since orElse(null) passes through the
     * cast.
     */
    static <T extends Node> T byText(Class<T> type, String text) {
        return type.cast(allNodes().stream().filter(n -> type.isInstance(n) && n instanceof Labeled
                && text.equals(((Labeled) n).getText())).findFirst().orElse(null));
    }

    static TextField byPrompt(String prompt) {
        return (TextField) allNodes().stream().filter(n -> n instanceof TextField
                && prompt.equals(((TextField) n).getPromptText())).findFirst().orElse(null);
    }

    static List<Stage> stages(String title) {
        // Windows match only on their exact title; the list is built on the FX thread.
        return fx(() -> Window.getWindows().stream().filter(w -> w instanceof Stage && title.equals(((Stage) w).getTitle()))
                .map(w -> (Stage) w).collect(Collectors.toList()));
    }

    static void closeAll(String title) {
        fx(() -> {
            // Closes every window with that title, so two opened by repeated clicks both go.
            for (Stage s : new ArrayList<>(stages(title))) {
                s.close();
            }
            return null;
        });
    }

    static void showDashboard() {
        fx(() -> {
            ((Button) node("#dashButton")).fire();
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    static void choose(String combo, String value) {
        ((ComboBox<String>) node(combo)).getSelectionModel().select(value);
    }

    static String points(String chart) {
        return fx(() -> {
            XYChart<?, ?> c = (XYChart<?, ?>) node(chart);
            // Flattens every series into x=y pairs joined by commas, in series then data order, so
            // a test compares one string.
            return c.getData().stream().flatMap(s -> s.getData().stream())
                    .map(d -> d.getXValue() + "=" + d.getYValue()).collect(Collectors.joining(","));
        });
    }

    static String slices() {
        // Slice names are sorted alphabetically so the comparison doesn't depend on slice order;
        // the expected names carry their percentages.
        return fx(() -> ((PieChart) node("#piechart")).getData().stream().map(PieChart.Data::getName)
                .sorted().collect(Collectors.joining(",")));
    }

    @Test
    void logsInAsAdminAndRefusesAWrongPasswordOrAnEmptyField() {
        loginScreen();
        fx(() -> {
            ((TextField) node("#txtUsername")).setText("admin");
            ((TextField) node("#txtPassword")).setText("");
            ((Button) node("#btnLogin")).fire();
            return null;
        });
        // A username with an empty password is refused with its own message before any credential
        // check.
        waitForText("Both Fields are necessary.");
        fx(() -> {
            ((TextField) node("#txtPassword")).setText("wrong");
            ((Button) node("#btnLogin")).fire();
            return null;
        });
        waitForText("Invalid Username/Password.");
        // After the wrong password the dashboard's menu bar must not exist.
        assertNull(node("#menubar"));
        ProgramRun.login("admin", "admin");
        assertEquals("admin", LoginController.getCurrentUser());
    }

    @Test
    void theFiguresAndChartsComeFromTheBills() {
        dashboardAs("admin", "admin");
        showDashboard();
        // Total sale is 700 + 300 + 200 = 1200 over all bills and today's sale 300 + 200 = 500;
        // polled because the figures may be filled after the view appears.
        waitFor(() -> "Rs 1200".equals(text("#totalSale")));
        assertEquals("Rs 500", text("#todaysSale"));
        // Three bills in all, one of each order type, hence the counts of 1.
        assertEquals("3", label("#totalOrders"));
        assertEquals("1", label("#totalBills"));
        assertEquals("1", label("#totalTakeaways"));
        assertEquals(" 1", label("#totalhomedel"));
        // Discounts 20 + 10 + 5 = 35 and taxes 35 + 15 + 10 = 60.
        assertEquals("35", label("#totalDiscount"));
        assertEquals("60", label("#totalTax"));
        // One dine-in bill out of three gives 33.33 %.
        assertEquals("33.33 %", label("#dinePercent"));

        // sales by day, month and year between a year ago and today
        fx(() -> {
            ((ComboBox<?>) node("#sellChartcombo")).getSelectionModel().clearSelection();
            ((DatePicker) node("#fromDate")).setValue(LAST_YEAR);
            ((DatePicker) node("#toDate")).setValue(TODAY);
            // Clearing the selection first makes choosing Daily a real change, so the charts
            // redraw with the new dates.
            choose("#sellChartcombo", "Daily");
            return null;
        });
        assertEquals(LAST_YEAR + "=700.0," + TODAY + "=500.0", points("#lineChart"));
        assertEquals(LAST_YEAR + "=700.0," + TODAY + "=500.0", points("#barchart"));
        fx(() -> {
            choose("#sellChartcombo", "Monthly");
            return null;
        });
        String month = TODAY.getMonth().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH);
        // Monthly groups by month name only: both bills fall in the same month a year apart, so
        // 700 + 500 = 1200 shows as one point.
        assertEquals(month + "=1200.0", points("#lineChart"));
        assertEquals(month + "=1200.0", points("#barchart"));
        fx(() -> {
            choose("#sellChartcombo", "Yearly");
            return null;
        });
        // Yearly keeps the two years apart, so the two totals stay separate.
        assertEquals(LAST_YEAR.getYear() + "=700.0," + TODAY.getYear() + "=500.0", points("#lineChart"));
        assertEquals(LAST_YEAR.getYear() + "=700.0," + TODAY.getYear() + "=500.0", points("#barchart"));
        // a monthly range that crosses the new year
        fx(() -> {
            ((DatePicker) node("#toDate")).setValue(TODAY.plusMonths(11));
            ((DatePicker) node("#fromDate")).setValue(TODAY);
            choose("#sellChartcombo", "Monthly");
            return null;
        });
        // From today to eleven months ahead the range leaves out last year's bill, leaving today's
        // 500 alone.
        assertEquals(month + "=500.0", points("#lineChart"));
        assertEquals(month + "=500.0", points("#barchart"));

        // top sold of all time by items (8 and 2 sold), categories and sub-categories (2 and 1 bill lines)
        String[][] pies = {
            {"Items", "Masala Dosa:20%,Paneer Tikka:80%"},
            {"Category", "Mains:33.33%,Starters:66.67%"},
            {"Subcategory", "South Indian:33.33%,Veg Starters:66.67%"}};
        // A limit of 5 is above the two items and categories, so every one shows; each pie is
        // polled until its slice text matches.
        for (String[] pie : pies) {
            fx(() -> {
                ((TextField) node("#limitField")).setText("5");
                choose("#chartOptionstype", pie[0]);
                choose("#chartOptions", "All Time");
                return null;
            });
            waitFor(() -> pie[1].equals(slices()));
        }
        // and today's items
        fx(() -> {
            choose("#chartOptionstype", "Items");
            choose("#chartOptions", "Today");
            return null;
        });
        // Today's lines are 3 Paneer Tikka and 2 Masala Dosa, giving 60% and 40%.
        waitFor(() -> "Masala Dosa:40%,Paneer Tikka:60%".equals(slices()));
        // and the categories of today's bill lines picked by date
        fx(() -> {
            ((DatePicker) node("#fromDatepie")).setValue(TODAY);
            ((DatePicker) node("#toDatepie")).setValue(TODAY);
            choose("#chartOptionstype", "Category");
            choose("#chartOptions", "By Date");
            return null;
        });
        // Today's two bill lines fall one in each category, hence 50% each.
        waitFor(() -> "Mains:50%,Starters:50%".equals(slices()));
        // an empty limit is refused, for all time and for today
        for (String period : new String[] {"All Time", "Today"}) {
            fx(() -> {
                ((TextField) node("#limitField")).setText("");
                choose("#chartOptions", period);
                return null;
            });
            waitForText("Invalid Limit.");
            // Waits for the message to vanish before the next period, so the second check sees its
            // own message and not the first.
            waitFor(() -> !shows("Invalid Limit."));
        }
    }

    @Test
    void theBellShowsTodaysExpiryAsACardAndClearAllEmptiesIt() {
        dashboardAs("admin", "admin");
        // The badge counts the one purchase line whose expiry is today.
        assertEquals("1", fx(() -> ((com.jfoenix.controls.JFXBadge) node("#notiBadge")).getText()));
        // The bell is a shape, so it is clicked with a mouse event instead of fired.
        click(node("#notification"));
        waitForText("Item : Flour  Invoice : 77");
        assertTrue(shows("Expired Items"));
        assertTrue(shows("Date : " + TODAY));
        assertTrue(shows("Qty : 10.0"));
        Button clear = byText(Button.class, "Clear All");
        fx(() -> {
            clear.fire();
            return null;
        });
        waitFor(() -> !shows("Item : Flour  Invoice : 77"));
        // After Clear All the bell's fill turns to the dark colour checked here.
        assertEquals(javafx.scene.paint.Color.web("#0f0f0f"), fx(() -> ((Shape) node("#notification")).getFill()));
        // the bell now opens with no card
        click(node("#notification"));
        // With no expired cards the panel still opens with its Clear All button, which is pressed
        // again at the end.
        waitFor(() -> byText(Button.class, "Clear All") != null);
        assertFalse(shows("Expired Items"));
        fx(() -> {
            byText(Button.class, "Clear All").fire();
            return null;
        });
    }

    @Test
    void theDrawerButtonsSwitchTheMainViews() {
        dashboardAs("admin", "admin");
        // Each drawer button maps to a node id found only in its view; insertion order ends on the
        // dashboard view.
        Map<String, String> views = new LinkedHashMap<>();
        views.put("#tableButton", "#filterDatabyid");
        views.put("#receiptButton", "#unpaidCheck");
        views.put("#sellButton", "#mainTable");
        views.put("#contactButton", "#sendButton");
        views.put("#dashButton", "#lineChart");
        for (Map.Entry<String, String> view : views.entrySet()) {
            fx(() -> {
                ((Button) node(view.getKey())).fire();
                return null;
            });
            Pane secondPane = node("#secondPane");
            // The centre pane must hold exactly one child after each switch, so a new view
            // replaces the old one rather than stacking on it.
            assertEquals(1, (int) fx(() -> secondPane.getChildren().size()), view.getKey());
            Node shown = fx(() -> secondPane.getChildren().get(0));
            assertTrue(node(shown, view.getValue()) != null, view.getKey() + " shows " + view.getValue());
        }
    }

    // every dashboard menu item that opens a window, and that window's title
    static final String[][] WINDOWS = {
        {"addCustomer", "Customer Management"}, {"addEmployee", "Employee Management"}, {"addSupplier", "Add Vendor"},
        {"addAdmin", "Add Admin"}, {"addDelievery", "Delievery Boy Management"}, {"addTax", "Tax Management"},
        {"addDiscount", "Discount Management"}, {"addCharge", "Charges Management"},
        {"addOdertype", "Order Type Management"}, {"addPaymenttype", "Payment Type Management"},
        {"addPrinter", "Printer Management"}, {"addBank", "Bank Management"}, {"cashCounter", "Daily Cash Counter"},
        {"showExpenses", "Expenses Management"}, {"showPurchases", "Purchase Management"},
        {"customerBalance", "Customer Balance Details"}, {"addCategory", "Category Management"},
        {"addSubcategory", "Sub-Category Management"}, {"addItems", "Items Management"},
        {"addTable", "Table Management"}, {"smsButton", "SMS Management"},
        {"rawmatCategory", "Raw Material Category"}, {"rawMaterial", "Raw Material"}, {"unitMgmt", "Unit"},
        {"recipeMgmt", "Recipe"}, {"purchaseReport", "Purchase Report"}, {"reportsMenu", "Reports"},
        {"topItemsreport", "Item Report"}, {"expiryReport", "Expiry Report"}, {"billReport", "Bill Report"},
        {"orderReport", "Payment Report"}, {"billhistoryReport", "Bill History"}, {"aboutButton", "Account"},
        {"activateSoftware", "Activation"}, {"purchaseKey", "Activation"}, {"shortcutButton", "Shortcuts"},
        {"checkupdateBtn", "Update"}};

    @Test
    void eachMenuItemOpensItsWindow() throws Exception {
        dashboardAs("admin", "admin");
        List<String> failed = new ArrayList<>();
        for (String[] item : WINDOWS) {
            // Windows with the title are counted before the click, so items sharing a title, such
            // as Activation, are each judged by one more window appearing.
            int before = stages(item[1]).size();
            menu(item[0]);
            // Each item gets up to 8 seconds, polled every 100 ms.
            long end = System.currentTimeMillis() + 8000;
            while (stages(item[1]).size() == before && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            // Failures are collected rather than asserted, so one run reports every item that
            // opened nothing.
            if (stages(item[1]).size() == before) {
                failed.add(item[0] + " (" + item[1] + ")");
            }
            // Closing all windows with the title lets the next item start from the same count.
            closeAll(item[1]);
        }
        assertEquals(List.of(), failed);
    }

    @Test
    void aUserWhosePermissionFlagIsZeroFindsThatItemDisabled() {
        dashboardAs("cashier", "cash1");
        // The cashier's row disables customer management but not vendors; logging back in as admin
        // enables it again, so the menu is set up at each login.
        assertTrue(fx(() -> menuItem("addCustomer").isDisable()));
        assertFalse(fx(() -> menuItem("addSupplier").isDisable()));
        dashboardAs("admin", "admin");
        assertFalse(fx(() -> menuItem("addCustomer").isDisable()));
    }

    static MenuItem menuItem(String id) {
        // Searches the items directly under each top-level menu; get() fails the test if no item
        // has that id.
        return ((MenuBar) node("#menubar")).getMenus().stream().flatMap(m -> m.getItems().stream())
                .filter(i -> id.equals(i.getId())).findFirst().get();
    }

    @Test
    void hidingTheFiguresIsFreeAndShowingThemNeedsThePassword() {
        dashboardAs("admin", "admin");
        showDashboard();
        ToggleButton hide = node("#hideToggle");
        fx(() -> {
            // Deselected first so the fire turns hiding on whatever state earlier tests left.
            hide.setSelected(false);
            hide.fire();
            return null;
        });
        assertFalse(fx(() -> node("#totalSale").isVisible() || node("#lineChart").isVisible()));
        for (String password : new String[] {"wrong", "admin"}) {
            // Queued with runLater because the fire opens a password dialog that this thread must
            // find and answer.
            Platform.runLater(hide::fire);
            DialogPane[] dialog = new DialogPane[1];
            waitFor(() -> (dialog[0] = (DialogPane) allNodes().stream().filter(n -> n instanceof DialogPane
                    && "Enter your password.".equals(((DialogPane) n).getContentText())).findFirst().orElse(null)) != null);
            Platform.runLater(() -> {
                ((TextField) dialog[0].lookup(".text-field")).setText(password);
                ((Button) dialog[0].lookupButton(ButtonType.OK)).fire();
            });
            // The dialog closes after either answer; only the right password shows the figures
            // again.
            waitFor(() -> !allNodes().contains(dialog[0]));
            if (password.equals("wrong")) {
                // A wrong password leaves the toggle selected and the figures hidden.
                assertTrue(fx(hide::isSelected));
                assertFalse(fx(() -> node("#totalSale").isVisible()));
            }
        }
        waitFor(() -> fx(() -> node("#totalSale").isVisible() && node("#lineChart").isVisible()));
        // The right password clears the toggle as well as showing the figures and charts.
        assertFalse(fx(hide::isSelected));
    }

    @Test
    void logOutReturnsToTheLoginScreen() throws Exception {
        dashboardAs("admin", "admin");
        // The admin row's status reads 2 while signed in and drops to 0 after logout.
        assertEquals(List.of("2"), rows("select status from TMBIN_LOGIN where username='admin'"));
        fx(() -> {
            ((Button) node("#logoutButton")).fire();
            return null;
        });
        waitFor(() -> node("#btnLogin") != null && node("#menubar") == null);
        assertEquals(List.of("0"), rows("select status from TMBIN_LOGIN where username='admin'"));
    }

    @Test
    void aForgottenPasswordIsResetByAnOtpSentToTheHotelsMobile() throws Exception {
        loginScreen();
        click(byText(Label.class, "Forgot password?"));
        waitFor(() -> byPrompt("Enter Username") != null);
        // Counts the SMS requests so far by splitting on them; the -1 limit keeps trailing empty
        // pieces, so the result is occurrences + 1 even when one ends the outbox.
        int sent = outbox().split("send_msg.php", -1).length;
        fx(() -> {
            byPrompt("Enter Username").setText("admin");
            byPrompt("Enter account mobile number").setText("9000000001");
            byText(Button.class, "Send OTP").fire();
            return null;
        });
        waitForText("Wrong Information.");
        // A mobile that isn't the hotel's sends nothing: the count is unchanged.
        assertEquals(sent, outbox().split("send_msg.php", -1).length);
        fx(() -> {
            byPrompt("Enter account mobile number").setText(MOBILE);
            byText(Button.class, "Send OTP").fire();
            return null;
        });
        waitForText("OTP is sent to mobile.");
        // The six-digit OTP is read from the SMS text in the outbox and typed back into the
        // dialog.
        Matcher otp = Pattern.compile("mobile=" + MOBILE + "&message=TMBill\nYour OTP is (\\d{6})").matcher(outbox());
        assertTrue(otp.find(), outbox());
        fx(() -> {
            byPrompt("OTP").setText(otp.group(1));
            byText(Button.class, "Okay").fire();
            return null;
        });
        waitForText("Password is admin");
    }

    @Test
    void theUpdateCheckAsksTheServerAndOpensTheUpdateWindow() throws Exception {
        // With settings row 20 at 1 the Update window is expected on login; the property sets the
        // version the server answers with.
        sql("update settings set value='1' where id=20");
        System.setProperty("standin.latestVersion", "99.0");
        try {
            loginScreen();
            ProgramRun.login("admin", "admin");
            window("Update");
            assertTrue(outbox().contains("checkUpdate.php -> {\"status\":\"200\",\"version\":\"99.0\"}"));
            closeAll("Update");
            // asked from the menu when the server names no newer version, the user is told so
            System.setProperty("standin.latestVersion", "0");
            menu("checkupdateBtn");
            waitForText("No new version is available.");
            assertTrue(stages("Update").isEmpty());
        } finally {
            System.clearProperty("standin.latestVersion");
            // Both are restored in finally so later logins don't open the Update window.
            sql("update settings set value='0' where id=20");
            closeAll("Update");
        }
    }

    @Test
    void aBugReportSendsTheLogToTheServer() throws Exception {
        dashboardAs("admin", "admin");
        // An uncaught exception on a plain thread must reach the log file named after hotel and
        // mobile; join makes sure the thread has ended before the file is read.
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("crashmarker42");
        }, "crash");
        crash.start();
        crash.join();
        assertTrue(Files.readString(ProgramRun.home.resolve(HOTEL + "-" + MOBILE + "-tmbill.log")).contains("crashmarker42"));
        menu("bugreportBtn");
        waitFor(() -> {
            try {
                String out = outbox();
                return out.contains("uploadLogs.php") && out.contains("crashmarker42");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    void theAppLinksGoBySmsToTheHotelsMobile() throws Exception {
        dashboardAs("admin", "admin");
        menu("getFeedbackapp");
        // Polled because the SMS request is sent after the menu action returns.
        waitFor(() -> outboxHas("mobile=" + MOBILE + "&message=https://play.google.com"));
        menu("getCaptainapp");
        waitFor(() -> outboxHas("mobile=" + MOBILE + "&message= TMBill Captain App Link"));
    }

    /**
     * Treats a failure to read the outbox as not yet, so waitFor keeps polling.
     */
    static boolean outboxHas(String text) {
        try {
            return outbox().contains(text);
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    void serverModeStartsTheDatabaseServerAndTheOrderListenerAndStopsThem() throws Exception {
        dashboardAs("admin", "admin");
        // the order screen is opened before server mode is turned on, off, on and off again
        fx(() -> {
            ((Button) node("#tableButton")).fire();
            return null;
        });
        // The order screen must be loaded before server mode changes, which the items tile shows.
        waitFor(() -> node("#itemsTile") != null);
        // On, off, on, off checks that server mode starts again after being stopped.
        for (boolean on : new boolean[] {true, false, true, false}) {
            serverMode(on);
            // Settings row 9 holds the mode and the status label follows it.
            assertEquals(List.of(on ? "1" : "0"), rows("select value from settings where id=9"));
            assertEquals(on ? "Server Online" : "Server Offline", label("#serverStatuslbl"));
            if (on) {
                // Port 7801 is the order listener; the H2 server is checked separately by
                // connecting over TCP to the same database.
                waitFor(() -> listening(7801));
                try (Connection con = DriverManager.getConnection("jdbc:h2:tcp://localhost/~/Database/my", "", "")) {
                    assertTrue(con.isValid(5));
                }
            } else {
                waitFor(() -> !listening(7801));
                // Once stopped, a TCP connection must fail.
                assertThrows(Exception.class, () -> DriverManager.getConnection("jdbc:h2:tcp://localhost/~/Database/my", "", "").close());
            }
        }
        // a KOT placed on that screen is acknowledged ("3") to the phones signed in; a phone here
        // takes port 7801 before the program can
        sql("insert into TMBIN_LOGIN(username,password,access,status,ipAddress) values('captain1','1234','table',1,'127.0.0.1')");
        try (ServerSocket phone = CaptainApp.listen(InetAddress.getByName("127.0.0.1"))) {
            // Server mode is turned on while the phone holds the port, then a KOT for T2 must send
            // "3" to the signed-in captain within 10 seconds.
            serverMode(true);
            PosTest.pickTable("T2");
            PosTest.addTile("Paneer Tikka");
            PosTest.fire("#saveKotbutton");
            assertEquals("3", CaptainApp.receive(phone, 10000));
        } finally {
            // Signs the captain out, turns server mode off in settings and returns to the login
            // screen, so the next test logs in fresh.
            sql("update TMBIN_LOGIN set status=0 where username='captain1'");
            sql("update settings set value='0' where id=9");
            loginScreen();
        }
    }

    // turns server mode on or off in the Account window, which takes it up as it closes
    static void serverMode(boolean on) {
        menu("aboutButton");
        Stage account = window("Account");
        CheckBox check = node(account.getScene().getRoot(), "#startserverCheck");
        fx(() -> {
            // Fired only when the state differs, so the check ends at the wanted value.
            if (check.isSelected() != on) {
                check.fire();
            }
            // A close request rather than close(), so the window's close handler runs and takes up
            // the setting.
            account.fireEvent(new WindowEvent(account, WindowEvent.WINDOW_CLOSE_REQUEST));
            return null;
        });
        // Waits until the window is gone, which is when the setting has been applied.
        waitFor(() -> !fx(account::isShowing));
    }

    // connects and sends an order with no content, which the listener reads and drops
    static boolean listening(int port) {
        // Any connection that accepts the writes counts as listening; a refused connection throws
        // and gives false.
        try (Socket socket = new Socket("127.0.0.1", port);
                ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream())) {
            // An int 0 then three null objects, in the shape the listener reads, so the probe is
            // read and dropped.
            out.writeInt(0);
            out.writeObject(null);
            out.writeObject(null);
            out.writeObject(null);
            out.flush();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
