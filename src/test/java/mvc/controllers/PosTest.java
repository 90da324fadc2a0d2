/*
 * Drives the point-of-sale screen end to end through its JavaFX nodes, then checks the rows it
 * writes to the H2 database, the PDFs it saves under the home folder and the jobs a recording
 * print service receives. Setup runs once for the class and leaves the screen open for every test.
 * Helpers find nodes by id, fire buttons, keys and clicks, and poll with waitFor until the screen
 * or database catches up. The printer's job list, the database and the open screen are shared, so
 * each test counts jobs before acting and reads them by offset, and restores any changed setting
 * in finally.
 */
package mvc.controllers;

import java.awt.Frame;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;

import javax.print.PrintServiceLookup;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Labeled;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.Window;

import jfxtras.scene.control.LocalDateTimeTextField;

import org.controlsfx.control.CheckComboBox;
import org.controlsfx.control.PopOver;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pojo.Customer_Details;
import pojo.Discount_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.payment_type_Details;

import static mvc.controllers.ProgramRun.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The point-of-sale screen (Table.fxml): tables, items, KOTs, bills, payments, e-bills, reached from
 * the dashboard's Orders button, with a menu and tables the test puts in the database. Each test
 * works on a table of its own.
 */
class PosTest {

    // stands in for the printer that Tmbin_Printer names ("Default"); it keeps what each print job sends
    static final RecordingPrinter printer = new RecordingPrinter("Default");

    /**
     * Runs once before all tests: the printer is registered, the application started at login, the
     * menu, customer, discount and tables inserted, then the admin logs in and the dashboard's
     * Orders button is fired. The final wait needs all four seeded items as tiles and the T30
     * button, so the table buttons are built before any test picks one.
     */
    @BeforeAll
    static void openOrders() throws Exception {
        // Registered before the application starts, so print-service lookups it makes afterwards
        // can find this recorder.
        PrintServiceLookup.registerService(printer);
        startAtLogin();
        // These prices drive every total the tests assert: Paneer Tikka 120, Lime Soda 40, Masala
        // Dosa 60, Chicken Curry 200; two Paneer Tikka and one Lime Soda, for example, come to 2 ×
        // 120 + 40 = 280.
        sql("insert into Tmbin_Category(id,name) values(1,'Starters'),(2,'Drinks')",
            "insert into Tmbin_Sub_Category values(1,1,'Veg Starters'),(2,2,'Cold Drinks'),(3,1,'South Indian')",
            "insert into Tmbin_Item(code,item_name,short_name,category,sub_category,price,mrp) values"
                + "(1,'Paneer Tikka','PT',1,1,120,120),(2,'Lime Soda','LS',2,2,40,40),"
                + "(3,'Masala Dosa','MD',1,3,60,60),(4,'Chicken Curry','CC',1,1,200,200)",
            // the curry's recipe needs one unit of a raw material that is out of stock
            "insert into Rawmaterial(item_id,item_name,qty,is_sgst) values(1,'Chicken',0,0)",
            "insert into Recipe(recipe_id,rawmaterial_id,qty) values(4,1,1)");
        // The customer's mobile and email are what the customer, delivery and e-bill tests look
        // for; Festive is the discount expected to take 10 percent, 28 off a bill of 280.
        sql("insert into Tmbin_Customer(name,mobile,email) values('Asha Rao',9876543210,'asha@example.com')",
            "insert into Tmbin_Discount values(2,'Festive','percentage',10,100,'None',1)");
        // Thirty dine-in tables, number t named Tt; the tests place their orders on different
        // tables, so one test's KOTs and bills do not show on another's table.
        for (int t = 1; t <= 30; t++) {
            sql("insert into Tmbin_Table values(" + t + ",0,'T" + t + "',0)");
        }
        // The Orders button opens the point-of-sale screen inside the dashboard.
        login("admin", "admin");
        fx(() -> { ((Button) node("#tableButton")).fire(); return null; });
        waitFor(() -> tiles().size() == 4 && tableButton("T30") != null);
    }

    /**
     * Runs the statements in turn on a new connection to the same file database the assertions
     * read, with empty user and password; the statement and connection are closed by
     * try-with-resources, and a failing statement stops the rest and propagates to the test.
     */
    static void sql(String... statements) throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:h2:~/Database/my", "", "");
                Statement st = con.createStatement()) {
            for (String s : statements) {
                st.executeUpdate(s);
            }
        }
    }

    // ---- reading and driving the screen ----

    static List<String> tiles() {
        // Item tile captions in display order; only Button children count, so any other node in
        // the tile pane is ignored. The tree, name-filter and reload tests compare this list with
        // expected ones.
        return fx(() -> ((Pane) node("#itemsTile")).getChildren().stream()
                .filter(n -> n instanceof Button).map(n -> ((Button) n).getText()).collect(Collectors.toList()));
    }

    static Button tile(String name) {
        // Null when no tile has exactly this caption, which lets waitFor poll for a tile that
        // shows only after a reload.
        return fx(() -> (Button) ((Pane) node("#itemsTile")).getChildren().stream()
                .filter(n -> n instanceof Button && name.equals(((Button) n).getText())).findFirst().orElse(null));
    }

    static Button tableButton(String name) {
        // Searches every node under the tables' pane carrying the button style class and matches
        // its text exactly; null when no table has the name, so it can also be polled.
        return fx(() -> (Button) node("#tilepane").lookupAll(".button").stream()
                .filter(n -> name.equals(((Button) n).getText())).findFirst().orElse(null));
    }

    static String text(String id) {
        // The node must be Labeled (a label or button), or the cast throws.
        return fx(() -> ((Labeled) node(id)).getText());
    }

    static String text(Parent root, String id) {
        // Same lookup, but from the root of another window such as the old-KOT window, whose nodes
        // are not in the main screen.
        return fx(() -> ((Labeled) root.lookup(id)).getText());
    }

    @SuppressWarnings("unchecked")
    static TableView<Item_Details> kotTable() {
        // The KOT table is taken as the first child of its VBox, so it depends on that layout
        // order.
        return fx(() -> (TableView<Item_Details>) ((VBox) node("#kotTablepane")).getChildren().get(0));
    }

    // the KOT table's rows as "name x qty"
    static List<String> kotRows() {
        // One string per row in table order, e.g. "Paneer Tikka x3" after three adds of the same
        // item, so a whole order compares as one list.
        return fx(() -> kotTable().getItems().stream().map(i -> i.getItem_name() + " x" + i.getQuantity())
                .collect(Collectors.toList()));
    }

    static void fire(String id) {
        // fire() runs the control's action handlers without a mouse press; check boxes work too,
        // being ButtonBase.
        fx(() -> { ((ButtonBase) node(id)).fire(); return null; });
    }

    // the customer name field beside this mobile field (the screen keeps the customer's id in the
    // name field's node id, so it cannot be looked up by its fx:id)
    static TextField nameBeside(String mobileId) {
        // Taken as the first child of the mobile field's parent, so it depends on that layout
        // order.
        return fx(() -> (TextField) node(mobileId).getParent().getChildrenUnmodifiable().get(0));
    }

    static void click(String id) {
        fx(() -> {
            Node n = node(id);
            // A synthetic single primary-button click at (0,0): shift, control, alt and meta off,
            // primary button down, synthesized set, no pick result; a handler that listens for
            // MOUSE_CLICKED sees it as a plain click.
            Event.fireEvent(n, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, true, false, false, null));
            return null;
        });
    }

    // a key event as onKeyPressed receives it (dispatched to the screen's root, not a real key press)
    static void key(KeyCode code, boolean control, boolean shift) {
        // Digit keys carry their character as the event text, e.g. DIGIT2 gives "2", which the
        // row-number shortcut reads; other keys send empty text. Shift and control come from the
        // arguments, alt and meta stay off.
        fx(() -> {
            // the screen's root HBox (the dashboard has a "mainPane" of its own)
            Event.fireEvent(node("#stackPane").getParent(), new KeyEvent(KeyEvent.KEY_PRESSED, "",
                    code.isDigitKey() ? code.getChar() : "", code, shift, control, false, false));
            return null;
        });
    }

    // waits until the value is as expected, then compares (so a failure shows what was there)
    static <T> void waitEquals(T expected, Supplier<T> actual) {
        // If the wait ends in an AssertionError, comparing once more makes the failure show the
        // last actual value instead of a bare timeout.
        try {
            waitFor(() -> expected.equals(actual.get()));
        } catch (AssertionError e) {
            assertEquals(expected, actual.get());
        }
    }

    static void setText(String id, String value) {
        // setText changes the text property only; no key event is sent, so key handlers run only
        // when key() follows.
        fx(() -> { ((TextField) node(id)).setText(value); return null; });
    }

    // picks a dine-in table by its button, as a user does
    static void pickTable(String name) {
        // Waits until the current-table label holds the name, so later steps act on that table's
        // order.
        fx(() -> { tableButton(name).fire(); return null; });
        waitFor(() -> name.equals(text("#currentkottableName")));
    }

    static void addTile(String name) {
        // tile() returns null for an unknown caption, so a missing tile fails here with a
        // NullPointerException.
        fx(() -> { tile(name).fire(); return null; });
    }

    // the root of the window (a popover) that holds a node with this id
    static Parent windowWith(String id) {
        // A one-element array because the lambda cannot assign a local; each poll scans the
        // showing windows for a scene holding the id, keeps the first root, and the wait ends once
        // it is not null.
        Parent[] found = new Parent[1];
        waitFor(() -> (found[0] = fx(() -> Window.getWindows().stream()
                .filter(w -> w.isShowing() && w.getScene() != null && w.getScene().getRoot().lookup(id) != null)
                .map(w -> w.getScene().getRoot()).findFirst().orElse(null))) != null);
        return found[0];
    }

    // the content of the shown popover with this title
    static Parent popOver(String title) {
        Parent[] found = new Parent[1];
        // Matches showing PopOver windows by title and returns their content node rather than the
        // scene root, so lookups run inside the popover's own content.
        waitFor(() -> (found[0] = fx(() -> Window.getWindows().stream()
                .filter(w -> w instanceof PopOver && w.isShowing()
                        && title.equals(((PopOver) w).getTitle()))
                .map(w -> (Parent) ((PopOver) w).getContentNode()).findFirst().orElse(null))) != null);
        return found[0];
    }

    // the first node of this type under root
    @SuppressWarnings("unchecked")
    static <T> T find(Parent root, Class<T> type) {
        // Breadth-first from root, root itself included; every Parent's children are queued, so
        // the match nearest the top wins, and null comes back when nothing matches.
        return fx(() -> {
            ArrayDeque<Node> queue = new ArrayDeque<>(List.of(root));
            while (!queue.isEmpty()) {
                Node n = queue.poll();
                if (type.isInstance(n)) {
                    return (T) n;
                }
                if (n instanceof Parent) {
                    queue.addAll(((Parent) n).getChildrenUnmodifiable());
                }
            }
            return null;
        });
    }

    static Tablemaincontroller pos() {
        // The controller is kept as user data on the takeaway table; tests call its settings,
        // hotel and customer loaders as other windows would.
        return fx(() -> (Tablemaincontroller) node("#takeawayTable").getUserData());
    }

    // a settings row changed the way the Account window does, then re-read as its closing does
    static void setting(int id, String value) throws Exception {
        // The row is updated in the database, then re-read by the controller; without initSettings
        // the screen keeps the value it loaded earlier. Tests that change a setting put it back to
        // 0 in finally so later tests start from that value.
        sql("update settings set value='" + value + "' where id=" + id);
        fx(() -> { pos().initSettings(); return null; });
    }

    static String pdfText(File pdf) throws Exception {
        // iText numbers pages from 1; each page's text is joined with a newline, and the reader
        // closed at the end.
        PdfReader reader = new PdfReader(pdf.getPath());
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= reader.getNumberOfPages(); i++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, i)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    static File kotPdf(String number) {
        // Named by KOT number; the takeaway note test passes the takeaway bill number instead.
        return home.resolve("TMBill_KOTS").resolve("Kot_" + number + ".pdf").toFile();
    }

    static File billPdf(String name) {
        // The bill tests pass Bill_<n>.pdf for the receipt widths and BillA4_<n>.pdf or
        // BillA5_<n>.pdf for the page sizes.
        return home.resolve("TMBill_Bills").resolve(name).toFile();
    }

    static void selectTab(int index) {
        // Index 0 is the dine-in tables tab, 1 takeaway and 2 home delivery, as the order tests
        // use them.
        fx(() -> { ((TabPane) node("#tabPane")).getSelectionModel().select(index); return null; });
    }

    // a dine-in KOT placed for the table with these items; the bill tab then shows them
    static void kotPlaced(String table, String... items) {
        // The confirmation is built from the current-table label, which holds the table's number
        // (6 for T6), not its name.
        pickTable(table);
        for (String item : items) {
            addTile(item);
        }
        fire("#saveKotbutton");
        waitForText("KOT placed for table " + text("#currentTable"));
    }

    // the restaurant's SMS gateway and e-bill switches, set the way the Account window does, then
    // re-read as its closing does (MainController.showAbout)
    static void account(String sms, String mail) throws Exception {
        // Fills the hotel's name and account fields, writes the sms argument to settings row 2 and
        // mail to row 1, then reloads hotel data and settings in the controller.
        sql("update Tmbin_Hotel set name='Spice Hub',username='spicehub',sellerid='SPICE',merchantid='key-1'",
            "update settings set value='" + sms + "' where id=2", "update settings set value='" + mail + "' where id=1");
        fx(() -> { pos().fetchHotelData(); pos().initSettings(); return null; });
    }

    // the newest takeaway (type 1) or home-delivery (type 2) order table
    static String newestOrderTable(int type) throws Exception {
        // The highest table number of that type wins; get(0) throws if there is none, which
        // callers avoid by first waiting for the count to rise.
        return rows("select table_name from Tmbin_Table where type=" + type + " order by table_no desc limit 1").get(0);
    }

    static boolean exists(String sql) {
        // Any exception counts as false, so waitFor can poll while rows are still being written; a
        // "having count(*)>n" query yields a row only once the count passes n.
        try {
            return !rows(sql).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    // ---- jobs ----

    @Test
    void picksATableAndSwitchesToOneByName() {
        // T1, on the first row of the grid, shows in the tables' pane, below the order-type tab bar
        assertTrue(fx(() -> tableButton("T1").localToScene(0, 0).getY() >= node("#tableScrollpane").localToScene(0, 0).getY()));
        // Picking T1 shows it in the header; typing T2 and Enter switches tables, after which the
        // current-table label holds its number, 2.
        pickTable("T1");
        waitForText("On T1");
        setText("#switchTablefield", "T2");
        key(KeyCode.ENTER, false, false);
        waitEquals("T2", () -> text("#currentkottableName"));
        assertEquals("2", text("#currentTable"));
    }

    @Test
    void addsItemsByTileTreeNameAndCode() {
        pickTable("T3");
        addTile("Paneer Tikka");
        // the category tree: the Cold Drinks sub-category shows only its items
        fx(() -> {
            // The selection is made first; the click sent on the tree afterwards is what the test
            // relies on to refilter the tiles to that sub-category.
            TreeView<String> tree = (TreeView<String>) node("#treeView");
            TreeItem<String> drinks = tree.getRoot().getChildren().stream().filter(c -> c.getValue().equals("Drinks")).findFirst().get();
            tree.getSelectionModel().select(drinks.getChildren().stream().filter(c -> c.getValue().equals("Cold Drinks")).findFirst().get());
            return null;
        });
        click("#treeView");
        assertEquals(List.of("Lime Soda"), tiles());
        addTile("Lime Soda");
        // a name search narrows the tiles, and Enter adds the first one shown
        setText("#filterData", "dosa");
        assertEquals(List.of("Masala Dosa"), tiles());
        // Enter adds the first tile the filter leaves, Masala Dosa.
        key(KeyCode.ENTER, false, false);
        // a short code with a quantity
        setText("#filterDatabyid", "PT 2");
        // "PT 2" is the short code and a quantity of 2, added to the one already there, giving 3.
        key(KeyCode.ENTER, false, false);
        waitEquals(List.of("Paneer Tikka x3", "Lime Soda x1", "Masala Dosa x1"), () -> kotRows());
        // 3 × 120 + 40 + 60 = 460.
        assertEquals("460", text("#totalAmt"));
    }

    @Test
    void changesAQuantityDeletesALineAndClears() {
        pickTable("T4");
        addTile("Paneer Tikka");
        addTile("Lime Soda");
        addTile("Masala Dosa");
        // the quantity cell of Lime Soda is edited to 4
        fx(() -> {
            TableView<Item_Details> table = kotTable();
            // The commit event is fired on the quantity column (index 1) for row 1 with the new
            // value "4", as a finished cell edit would send it.
            TableColumn<Item_Details, String> qty = (TableColumn<Item_Details, String>) table.getColumns().get(1);
            table.getSelectionModel().select(1);
            Event.fireEvent(qty, new TableColumn.CellEditEvent<>(table, new TablePosition<>(table, 1, qty),
                    TableColumn.editCommitEvent(), "4"));
            return null;
        });
        assertEquals(List.of("Paneer Tikka x1", "Lime Soda x4", "Masala Dosa x1"), kotRows());
        // 120 + 4 × 40 + 60 = 340; after Paneer Tikka is deleted, 4 × 40 + 60 = 220.
        assertEquals("340", text("#totalAmt"));
        fx(() -> { kotTable().getSelectionModel().select(0); return null; });
        fire("#deleteRow");
        assertEquals(List.of("Lime Soda x4", "Masala Dosa x1"), kotRows());
        assertEquals("220", text("#totalAmt"));
        // the order stays with its table
        pickTable("T5");
        pickTable("T4");
        assertEquals(List.of("Lime Soda x4", "Masala Dosa x1"), kotRows());
        fire("#clearkotButton");
        assertEquals(List.of(), kotRows());
        pickTable("T5");
        pickTable("T4");
        assertEquals(List.of(), kotRows());
    }

    @Test
    void refusesAnItemWithoutRawMaterialStock() {
        // Chicken Curry's recipe needs one Chicken whose stock is 0, so it is refused with the
        // message and only Paneer Tikka stays.
        pickTable("T5");
        addTile("Paneer Tikka");
        addTile("Chicken Curry");
        waitForText("Raw materials are not enough.");
        assertEquals(List.of("Paneer Tikka x1"), kotRows());
    }

    @Test
    void placesAKotForATable() throws Exception {
        pickTable("T6");
        addTile("Paneer Tikka");
        addTile("Paneer Tikka");
        addTile("Lime Soda");
        // Read before saving, since the assertions need the number the KOT was saved under.
        String kot = text("#currentKot");
        fire("#saveKotbutton");
        waitForText("KOT placed for table 6");
        // One active KOT for table 6 worth 2 × 120 + 40 = 280.00 with item 1 twice and item 2
        // once; the order is cleared and its two lines move to the bill table.
        assertEquals(List.of(kot + "|1|280.00|6"), rows("select kot_no,is_active,amount,table_no from Tmbin_KOT where table_no=6"));
        assertEquals(List.of("1|2", "2|1"), rows("select item_id,qty from Tmbin_kot_item where kot_no=" + kot + " order by item_id"));
        assertEquals(List.of(), kotRows());
        assertEquals(2, fx(() -> ((TableView<?>) node("#billTable")).getItems().size()));
    }

    @Test
    void placesAKotWithAnItemDiscountedToNothing() throws Exception {
        // Item 7 costs 50 with a discount value of 100 and status 1; the KOT amount of 120.00
        // holds only if the drink adds nothing.
        sql("insert into Tmbin_Sub_Category values(6,2,'Offers')",
            "insert into Tmbin_Item(code,item_name,short_name,category,sub_category,price,mrp,discount_value,discount_type,discount_status)"
                + " values(7,'Welcome Drink','WD',2,6,50,50,100,0,1)");
        // The first child of the tables' pane is kept so the test can wait for F5 to replace it,
        // then picks the table from the rebuilt buttons.
        Node grid = fx(() -> ((Pane) node("#tilepane")).getChildren().get(0));
        key(KeyCode.F5, false, false);
        waitFor(() -> tile("Welcome Drink") != null);
        waitFor(() -> fx(() -> ((Pane) node("#tilepane")).getChildren().get(0)) != grid);
        // a 100 percent discount leaves nothing to pay for the drink
        kotPlaced("T30", "Paneer Tikka", "Welcome Drink");
        assertEquals(List.of("120.00"), rows("select amount from Tmbin_KOT where table_no=30"));
    }

    @Test
    void placesAKotForATakeawayAndAHomeDelivery() throws Exception {
        // Takeaway tab: 2 × 60 + 40 = 160 in its final-bill label.
        selectTab(1);
        addTile("Masala Dosa");
        addTile("Masala Dosa");
        addTile("Lime Soda");
        assertEquals("160", text("#tafinalBill"));
        // Ctrl+N opens a new takeaway order "TA n" for the items and places its KOT
        int orders = rows("select * from Tmbin_Table where type=1").size();
        key(KeyCode.N, true, false);
        waitFor(() -> exists("select count(*) from Tmbin_Table where type=1 having count(*)>" + orders));
        String ta = newestOrderTable(1);
        assertTrue(ta.startsWith("TA "), ta);
        // The new order's lines sit in the temp KOT tables, found through the table's name;
        // ordering by line id keeps the order the items were added.
        assertEquals(List.of("3|2", "2|1"), rows("select i.item_id,i.qty from Tmbin_KOT_temp k join Tmbin_Table t on t.table_no=k.table_no"
                + " join Tmbin_kot_item_temp i on i.kot_no=k.kot_no where t.table_name='" + ta + "' order by i.id"));
        selectTab(2);
        addTile("Paneer Tikka");
        int deliveries = rows("select * from Tmbin_Table where type=2").size();
        key(KeyCode.N, true, false);
        waitFor(() -> exists("select count(*) from Tmbin_Table where type=2 having count(*)>" + deliveries));
        String hd = newestOrderTable(2);
        assertTrue(hd.startsWith("HD "), hd);
        // The delivery order holds one Paneer Tikka, amount 120.00.
        assertEquals(List.of("1|1|120.00"), rows("select i.item_id,i.qty,k.amount from Tmbin_KOT_temp k join Tmbin_Table t on t.table_no=k.table_no"
                + " join Tmbin_kot_item_temp i on i.kot_no=k.kot_no where t.table_name='" + hd + "'"));
        // Back to the tables tab, which the dine-in tests expect.
        selectTab(0);
    }

    @Test
    void printsAKotAndOneKotPerCategory() throws Exception {
        pickTable("T7");
        addTile("Paneer Tikka");
        addTile("Lime Soda");
        String kot = text("#currentKot");
        // Every print adds to the recorder, so this count is the index of this test's first job.
        int jobs = printer.jobs.size();
        fire("#printkotButton");
        String pdf = pdfText(kotPdf(kot));
        assertTrue(pdf.contains("Paneer Tikka") && pdf.contains("Lime Soda"), pdf);
        assertEquals(jobs + 1, printer.jobs.size());
        // A page 8 cm wide, the 80 mm format, within 0.1.
        assertEquals(8, printer.pageWidthCm(jobs), 0.1);
        assertTrue(printer.printedText(jobs).contains("Paneer Tikka"));
        // a KOT printer name that no print service has: the user is told, and the job goes to the
        // printer the platform finds
        sql("update Tmbin_Printer set printerName='Kitchen' where id=1");
        try {
            fire("#printkotButton");
            waitForText("Invalid Printer ");
            assertEquals(jobs + 2, printer.jobs.size());
        } finally {
            sql("update Tmbin_Printer set printerName='Default' where id=1");
        }
        // with KOTs printed per category, each category's items go to its own printer
        sql("insert into Tmbin_Printer values(3,1,1,'Default',1,1,0,now()),(4,2,1,'Default',1,1,0,now())");
        setting(19, "1");
        try {
            fire("#printkotButton");
            // One job per category, Starters and Drinks, so two more: jobs + 4 in all.
            assertEquals(jobs + 4, printer.jobs.size());
            // each category's KOT is written to the same file in turn, so it holds one category
            pdf = pdfText(kotPdf(kot));
            // Exactly one of the two items is in the file, whichever category was written last.
            assertNotEquals(pdf.contains("Lime Soda"), pdf.contains("Paneer Tikka"), pdf);
        } finally {
            setting(19, "0");
        }
    }

    @Test
    void opensOldKotsEditsDeletesAndReprints() throws Exception {
        pickTable("T8");
        addTile("Paneer Tikka");
        addTile("Lime Soda");
        addTile("Masala Dosa");
        String kot = text("#currentKot");
        fire("#saveKotbutton");
        waitForText("KOT placed for table 8");
        // Fired through runLater so this thread does not wait on the button's handler; windowWith
        // then polls until the old-KOT window shows.
        Platform.runLater(() -> ((Button) node("#updateOldkot")).fire());
        Parent old = windowWith("#printKotbutton2");
        TableView<KotItem_Details> rowsShown = (TableView<KotItem_Details>) node(old, "#billTable");
        assertEquals(3, fx(() -> rowsShown.getItems().size()));
        // the quantity of Lime Soda becomes 3
        fx(() -> {
            // A commit of 3 on column 3, row 1; the saved KOT row changes at once and the window's
            // total becomes 120 + 3 × 40 + 60 = 300.0.
            TableColumn<KotItem_Details, Integer> qty = (TableColumn<KotItem_Details, Integer>) rowsShown.getColumns().get(3);
            rowsShown.getSelectionModel().clearAndSelect(1);
            Event.fireEvent(qty, new TableColumn.CellEditEvent<>(rowsShown, new TablePosition<>(rowsShown, 1, qty),
                    TableColumn.editCommitEvent(), 3));
            return null;
        });
        assertEquals(List.of("2|3"), rows("select item_id,qty from Tmbin_kot_item where kot_no=" + kot + " and item_id=2"));
        assertEquals("300.0", text(old, "#finalBill"));
        // the Masala Dosa row is deleted
        fx(() -> { rowsShown.getSelectionModel().clearAndSelect(2); ((Button) old.lookup("#deleteRow")).fire(); return null; });
        assertEquals(List.of("1|1", "2|3"), rows("select item_id,qty from Tmbin_kot_item where kot_no=" + kot + " order by item_id"));
        assertEquals(2, fx(() -> rowsShown.getItems().size()));
        // reprint the chosen KOT, then all rows shown
        kotPdf(kot).delete();
        int jobs = printer.jobs.size();
        fx(() -> { ((Button) old.lookup("#printKotbutton")).fire(); return null; });
        String pdf = pdfText(kotPdf(kot));
        assertTrue(pdf.contains("Lime Soda") && !pdf.contains("Masala Dosa"), pdf);
        assertEquals(jobs + 1, printer.jobs.size());
        assertTrue(printer.printedText(jobs).contains("Lime Soda"));
        kotPdf(kot).delete();
        fx(() -> { ((Button) old.lookup("#printKotbutton2")).fire(); return null; });
        assertTrue(pdfText(kotPdf(kot)).contains("Paneer Tikka"));
        assertEquals(jobs + 2, printer.jobs.size());
        // Hidden once done, so it stays out of later window searches.
        fx(() -> { old.getScene().getWindow().hide(); return null; });
    }

    @Test
    void previewsABill() {
        kotPlaced("T9", "Paneer Tikka", "Lime Soda");
        click("#tablebillpreviewBtn");
        // The preview is an AWT frame; all frames are disposed after, so none stays open.
        waitFor(() -> Arrays.stream(Frame.getFrames()).anyMatch(f -> f instanceof PrintPreview && f.isVisible()));
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
    }

    @Test
    void printsABillIn80mm58mmA4AndA5() throws Exception {
        kotPlaced("T10", "Paneer Tikka", "Lime Soda");
        // Offsets from jobs: the 80 mm print, then 58 mm, A4 and A5.
        String bill = text("#currentBill");
        int jobs = printer.jobs.size();
        fire("#generateBillbutton");
        // The PDF and its text are polled for, as they may be written after the print job.
        waitFor(() -> billPdf("Bill_" + bill + ".pdf").exists());
        assertEquals(8, printer.pageWidthCm(jobs), 0.1);
        assertTrue(printer.printedText(jobs).contains("Lime Soda"));
        waitFor(() -> { try { return pdfText(billPdf("Bill_" + bill + ".pdf")).contains("Paneer Tikka"); } catch (Exception e) { return false; } });
        try {
            setting(3, "1");
            fire("#generateBillbutton");
            assertEquals(5.8, printer.pageWidthCm(jobs + 1), 0.1);
            assertTrue(printer.printedText(jobs + 1).contains("Lime Soda"));
            // A4 and A5: the PDF is written and then sent as it is to the print service
            setting(3, "2");
            setting(4, "1");
            fire("#generateBillbutton");
            waitFor(() -> printer.jobs.size() == jobs + 3);
            assertEquals(billPdf("BillA4_" + bill + ".pdf").toURI().toURL(), printer.jobs.get(jobs + 2));
            assertTrue(pdfText(billPdf("BillA4_" + bill + ".pdf")).contains("Paneer Tikka"));
            setting(3, "3");
            setting(5, "1");
            fire("#generateBillbutton");
            waitFor(() -> printer.jobs.size() == jobs + 4);
            assertEquals(billPdf("BillA5_" + bill + ".pdf").toURI().toURL(), printer.jobs.get(jobs + 3));
            assertTrue(pdfText(billPdf("BillA5_" + bill + ".pdf")).contains("Lime Soda"));
        } finally {
            // All three page settings go back to 0 whatever failed above.
            setting(3, "0");
            setting(4, "0");
            setting(5, "0");
        }
    }

    @Test
    void printsAHeaderNoteAndOfferThatFitOnOneLineOn80And58mm() throws Exception {
        // each of 31 characters
        sql("update ebillformat set header='Fresh South Indian Meals Served',note='Prices include all local taxes.',"
                + "offer='Free dessert on your next visit'");
        try {
            kotPlaced("T28", "Lime Soda");
            int jobs = printer.jobs.size();
            fire("#generateBillbutton");
            setting(3, "1");
            fire("#generateBillbutton");
            for (int job : List.of(jobs, jobs + 1)) {
                String printed = printer.printedText(job);
                for (String line : List.of("Fresh South Indian Meals Served", "Prices include all local taxes.", "Lime Soda",
                        "Free dessert on your next visit", "PoweredBy Acme Billing")) {
                    assertTrue(printed.contains(line), line + " missing:\n" + printed);
                }
            }
        } finally {
            setting(3, "0");
            // The format fields go back to "None".
            sql("update ebillformat set header='None',note='None',offer='None'");
        }
    }

    @Test
    void printsANegativeLineAmountWithItsSignOn58mm() throws Exception {
        // A price of -10 must print with its sign as -10.00 on 58 mm; F5 reloads the menu so the
        // new item shows as a tile.
        sql("insert into Tmbin_Sub_Category values(5,2,'Returns')",
            "insert into Tmbin_Item(code,item_name,short_name,category,sub_category,price,mrp) values(6,'Bottle Return','BR',2,5,-10,-10)");
        key(KeyCode.F5, false, false);
        waitFor(() -> tile("Bottle Return") != null);
        kotPlaced("T29", "Lime Soda", "Bottle Return");
        setting(3, "1");
        try {
            int jobs = printer.jobs.size();
            fire("#generateBillbutton");
            String printed = printer.printedText(jobs);
            assertTrue(printed.contains("-10.00"), printed);
        } finally {
            setting(3, "0");
        }
    }

    @Test
    void refusesToPrintWhenTheLoginDateIsNotToday() throws Exception {
        kotPlaced("T11", "Masala Dosa");
        // The login date kept in user preferences is set to yesterday; the bill must then show the
        // message, send no job and write no PDF, and the old value is put back in finally.
        Preferences prefs = Preferences.userRoot();
        String loginDate = prefs.get("currentdate", null);
        prefs.put("currentdate", LocalDate.now().minusDays(1).toString());
        int jobs = printer.jobs.size();
        File pdf = billPdf("Bill_" + text("#currentBill") + ".pdf");
        pdf.delete();
        try {
            fire("#generateBillbutton");
            waitForText("Login date and current date is different.");
            assertEquals(jobs, printer.jobs.size());
            assertFalse(pdf.exists());
        } finally {
            prefs.put("currentdate", loginDate);
        }
    }

    // opens the payment popover of the table tab
    static Parent paymentWindow() {
        // Fired through runLater, then the popover is found by its split-submit button.
        Platform.runLater(() -> ((Button) node("#tablepaymentButton")).fire());
        return windowWith("#splitsubmitButton");
    }

    @Test
    void takesASingleAndASplitPayment() throws Exception {
        kotPlaced("T12", "Paneer Tikka", "Lime Soda");
        // single, by card with a reference
        Parent pay = paymentWindow();
        fx(() -> {
            ((ButtonBase) pay.lookup("#cardPay")).fire();
            ((TextField) pay.lookup("#refrenceId")).setText("TXN42");
            ((Button) pay.lookup("#submitButton")).fire();
            return null;
        });
        waitFor(() -> exists("select * from payment where refer='TXN42'"));
        waitFor(() -> !fx(() -> pay.getScene().getWindow().isShowing()));
        // Order type 1, payment type 2 for card, not split.
        assertEquals(List.of("1|2|0"), rows("select order_type_id,payment_type_id,is_split from payment where refer='TXN42'"));
        // split: 100.10 in cash, the remaining 59.90 by card
        Parent split = paymentWindow();
        fx(() -> {
            ComboBox<payment_type_Details> type =
                    (ComboBox<payment_type_Details>) split.lookup("#paymenttypeCombo");
            TextField amount = (TextField) split.lookup("#amountField");
            assertEquals("160.0", amount.getText());
            amount.setText("100.10");
            ((Button) split.lookup("#addButton")).fire();
            type.getSelectionModel().select(1);
            assertEquals("59.9", amount.getText());
            ((Button) split.lookup("#addButton")).fire();
            ((Button) split.lookup("#splitsubmitButton")).fire();
            return null;
        });
        waitFor(() -> exists("select * from payment where is_split=1"));
        String id = rows("select max(id) from payment where is_split=1").get(0);
        // Both split amounts are kept, in the order they were added.
        assertEquals(List.of("1|100.10", "2|59.90"), rows("select payment_type_id,amount from payment_split where payment_id=" + id + " order by id"));
        // the bill saved next carries the split payment (handed over when the popover has closed)
        waitFor(() -> !fx(() -> split.getScene().getWindow().isShowing()));
        // The bill is saved only after the popover has closed, and must carry the split payment's
        // id.
        fire("#saveBillbutton");
        waitFor(() -> exists("select * from Tmbin_Bill where table_no=12"));
        assertEquals(List.of(id), rows("select payment_id from Tmbin_Bill where table_no=12"));
    }

    @Test
    void takesAPaymentWithTheOfflineOrderPickedAgain() throws Exception {
        // With the offline-order button fired first, a card payment is still stored as order type
        // 1, type 2, not split.
        kotPlaced("T27", "Lime Soda");
        Parent pay = paymentWindow();
        fx(() -> {
            ((ButtonBase) pay.lookup("#offlineOrder")).fire();
            ((ButtonBase) pay.lookup("#cardPay")).fire();
            ((TextField) pay.lookup("#refrenceId")).setText("TXN43");
            ((Button) pay.lookup("#submitButton")).fire();
            return null;
        });
        waitFor(() -> !fx(() -> pay.getScene().getWindow().isShowing()));
        assertEquals(List.of("1|2|0"), rows("select order_type_id,payment_type_id,is_split from payment where refer='TXN43'"));
    }

    @Test
    void savesATableBill() throws Exception {
        // 280.00 = 2 × 120 + 40 with customer 1 and status 0; the KOTs close, the bill number
        // moves on by one and the bill table empties.
        kotPlaced("T13", "Paneer Tikka", "Paneer Tikka", "Lime Soda");
        String bill = text("#currentBill");
        fire("#saveBillbutton");
        waitForText("Bill Saved Successfully.");
        String billNo = rows("select bill_no from Tmbin_Bill where table_no=13").get(0);
        assertEquals(List.of("280.00|Table|1|0"), rows("select total_amount,order_type,customer_id,billstatus from Tmbin_Bill where table_no=13"));
        assertEquals(List.of("1|2", "2|1"), rows("select item_id,qty from Tmbin_bill_item where bill_no=" + billNo + " order by item_id"));
        assertEquals(List.of("0"), rows("select distinct is_active from Tmbin_KOT where table_no=13"));
        assertEquals(String.valueOf(Integer.parseInt(bill) + 1), text("#currentBill"));
        assertEquals(0, fx(() -> ((TableView<?>) node("#billTable")).getItems().size()));
    }

    @Test
    void cancelsABill() throws Exception {
        kotPlaced("T14", "Masala Dosa");
        // Shift+Delete saves the shown bill as cancelled
        key(KeyCode.DELETE, false, true);
        waitForText("Bill cancelled.");
        // 60.00 with status 1, and the table's KOT closed.
        assertEquals(List.of("60.00|1"), rows("select total_amount,billstatus from Tmbin_Bill where table_no=14"));
        assertEquals(List.of("0"), rows("select distinct is_active from Tmbin_KOT where table_no=14"));
    }

    @Test
    void appliesADiscountFromTheListAndAManualOne() throws Exception {
        kotPlaced("T15", "Paneer Tikka", "Paneer Tikka", "Lime Soda");
        fx(() -> {
            ComboBox<Discount_Details> discounts = (ComboBox<Discount_Details>) node("#discountCombo");
            // Festive takes 10 percent of 280: 28 off, 252 to pay, saved with discount id 2.
            discounts.getSelectionModel().select(discounts.getItems().stream().filter(d -> d.getDiscount_name().equals("Festive")).findFirst().get());
            return null;
        });
        assertEquals("28", text("#discountLabel"));
        assertEquals("252", text("#grandTotal"));
        fire("#saveBillbutton");
        waitFor(() -> exists("select * from Tmbin_Bill where table_no=15"));
        assertEquals(List.of("252.00|2"), rows("select total_amount,discount_id from Tmbin_Bill where table_no=15"));

        kotPlaced("T16", "Paneer Tikka", "Paneer Tikka", "Lime Soda");
        String bill = text("#currentBill");
        // A manual 30 off leaves 250, saved as a fixed discount row named after the bill number
        // with the bill's 280 and the comment.
        setText("#manualDiscount", "30");
        setText("#discountComment", "Regular guest");
        assertEquals("250", text("#grandTotal"));
        fire("#saveBillbutton");
        waitFor(() -> exists("select * from Tmbin_Bill where table_no=16"));
        assertEquals(List.of("250.00"), rows("select total_amount from Tmbin_Bill where table_no=16"));
        assertEquals(List.of("fixed|30.00|280.00|Regular guest"),
                rows("select discount_type,discount,min_amount,description from Tmbin_Discount where discount_name='Manual " + bill + "'"));
    }

    @Test
    void addsExtraCharges() throws Exception {
        kotPlaced("T17", "Paneer Tikka", "Lime Soda");
        String bill = text("#currentBill");
        click("#showCharges");
        // Checking the first charge adds 5 to 160 for 165, and the charge row is saved under the
        // bill number.
        CheckComboBox<?> charges = find(popOver("Additional Charge"), CheckComboBox.class);
        fx(() -> { charges.getCheckModel().check(0); return null; }); // the seeded fixed charge of 5
        assertEquals("165", text("#grandTotal"));
        fire("#saveBillbutton");
        waitFor(() -> exists("select * from Tmbin_Bill where table_no=17"));
        assertEquals(List.of("165.00"), rows("select total_amount from Tmbin_Bill where table_no=17"));
        assertEquals(List.of(bill + "|1|5.00"), rows("select bill_no,charge_id,amount from Tmbin_bill_charges"));
        click("#showCharges");
    }

    @Test
    void keepsAnUnpaidPartAsACustomerBalance() throws Exception {
        kotPlaced("T18", "Paneer Tikka", "Paneer Tikka", "Lime Soda");
        String bill = text("#currentBill");
        // Checking unpaid fills the field with the whole 280; with 200 typed, the balance row
        // holds amount 200 and debit 280 − 200 = 80, unpaid.
        fire("#unpaidCheck");
        assertEquals("280", fx(() -> ((TextField) node("#unpaidAmount")).getText()));
        setText("#unpaidAmount", "200");
        fire("#saveBillbutton");
        waitFor(() -> exists("select * from Tmbin_Bill where table_no=18"));
        assertEquals(List.of(bill + "|1|200.000|80.00|0.00|0"),
                rows("select billNo,customerId,amount,debitAmount,creditAmount,is_paid from CustomerBalance"));
    }

    @Test
    void picksACustomerOrAddsOne() throws Exception {
        kotPlaced("T19", "Lime Soda");
        // one pick, then another in the popover opened again, a moment later as a user does
        for (String name : List.of("Default", "Asha Rao")) {
            Platform.runLater(() -> ((Button) node("#addtableCustomer")).fire());
            Parent customers = popOver("Customers Data");
            Thread.sleep(500);
            fx(() -> {
                TableView<Customer_Details> list = (TableView<Customer_Details>) customers.lookup("#mainTable");
                list.getSelectionModel().select(list.getItems().stream().filter(c -> c.getName().equals(name)).findFirst().get());
                return null;
            });
            waitFor(() -> !fx(() -> customers.getScene().getWindow().isShowing()));
        }
        waitFor(() -> "9876543210".equals(fx(() -> ((TextField) node("#tablecustomerMobile")).getText())));
        assertEquals("Asha Rao", fx(() -> nameBeside("#tablecustomerMobile").getText()));
        fire("#saveBillbutton");
        waitFor(() -> exists("select * from Tmbin_Bill where table_no=19"));
        assertEquals(rows("select id from Tmbin_Customer where mobile=9876543210"), rows("select customer_id from Tmbin_Bill where table_no=19"));
        // a name and mobile not known yet become a new customer when the bill is saved
        kotPlaced("T20", "Lime Soda");
        fx(() -> { nameBeside("#tablecustomerMobile").setText("Ravi Kumar"); return null; });
        setText("#tablecustomerMobile", "9123456780");
        fire("#saveBillbutton");
        waitFor(() -> exists("select * from Tmbin_Bill where table_no=20"));
        assertEquals(rows("select id from Tmbin_Customer where name='Ravi Kumar' and mobile=9123456780"),
                rows("select customer_id from Tmbin_Bill where table_no=20"));
    }

    @Test
    void movesATablesItemsToAnotherTable() {
        pickTable("T21");
        addTile("Paneer Tikka");
        addTile("Lime Soda");
        // The first table button is kept to detect the rebuild after the move.
        Node grid = fx(() -> ((Pane) node("#tilepane")).getChildren().get(0));
        fire("#changeTable");
        // The dialog's field is found by its prompt text among all nodes, then the Change button
        // by its caption.
        TextField to = fx(() -> (TextField) allNodes().stream().filter(n -> n instanceof TextField
                && "Enter table name where to shift".equals(((TextField) n).getPromptText())).findFirst().get());
        fx(() -> {
            to.setText("T22");
            ((Button) allNodes().stream().filter(n -> n instanceof Button && "Change".equals(((Button) n).getText())).findFirst().get()).fire();
            return null;
        });
        waitForText("Table Shifted from 21 to T22");
        // the table buttons are built again
        waitFor(() -> fx(() -> ((Pane) node("#tilepane")).getChildren().get(0)) != grid);
        pickTable("T22");
        // Both lines are now on T22 and T21 is empty.
        assertEquals(List.of("Paneer Tikka x1", "Lime Soda x1"), kotRows());
        pickTable("T21");
        assertEquals(List.of(), kotRows());
    }

    @Test
    void printsCheckInAndCheckOutTimesOnTheBill() throws Exception {
        setting(12, "1");
        try {
            kotPlaced("T23", "Masala Dosa");
            String bill = text("#currentBill");
            click("#showCheckinout");
            Parent times = popOver("Check In Check Out");
            // The popover's children are taken as two date-time fields, check-in first; their
            // formatted text must follow the labels in the printed bill and the PDF.
            List<String> chosen = fx(() -> {
                List<LocalDateTimeTextField> fields = times.getChildrenUnmodifiable().stream()
                        .map(n -> (LocalDateTimeTextField) n).collect(Collectors.toList());
                fields.get(0).setLocalDateTime(LocalDateTime.of(2026, 1, 5, 19, 30));
                fields.get(1).setLocalDateTime(LocalDateTime.of(2026, 1, 5, 21, 10));
                return List.of(fields.get(0).getText(), fields.get(1).getText());
            });
            assertTrue(chosen.get(0).contains("2026") && chosen.get(1).contains("2026"), chosen.toString());
            int jobs = printer.jobs.size();
            fire("#generateBillbutton");
            assertTrue(printer.printedText(jobs).contains("Check In  :" + chosen.get(0)));
            waitFor(() -> { try { return pdfText(billPdf("Bill_" + bill + ".pdf")).contains("Check Out :" + chosen.get(1)); } catch (Exception e) { return false; } });
            click("#showCheckinout");
        } finally {
            setting(12, "0");
        }
    }

    @Test
    void printsAKotNote() throws Exception {
        pickTable("T24");
        addTile("Masala Dosa");
        // The note typed for the table must appear on the printed KOT.
        setText("#specialkotNote", "No onion please");
        int jobs = printer.jobs.size();
        fire("#printkotButton");
        assertTrue(printer.printedText(jobs).contains("No onion please"));
        // the takeaway note, written in its note window, goes on the takeaway KOT
        selectTab(1);
        addTile("Lime Soda");
        // The note comes from the popover's text field; with the print-KOT box checked, generating
        // the takeaway bill also prints the KOT as the second job, carrying the note, and writes a
        // KOT PDF named by the takeaway bill number.
        click("#takotNotebtn");
        fx(() -> { find(popOver("Takeaway Note"), TextField.class).setText("Less ice"); return null; });
        fx(() -> { ((CheckBox) node("#printtakotButton")).setSelected(true); return null; });
        String bill = text("#takeawayBill");
        fire("#tagenerateBillbutton");
        waitFor(() -> printer.jobs.size() >= jobs + 2);
        assertTrue(printer.printedText(jobs + 1).contains("Less ice"));
        assertTrue(pdfText(kotPdf(bill)).contains("Lime Soda"));
        // The takeaway row is deleted so the tab is left empty for the other takeaway tests.
        fx(() -> { ((TableView<?>) node("#takeawayTable")).getSelectionModel().select(0); return null; });
        fire("#takeawayDelete");
        selectTab(0);
    }

    @Test
    void savesATakeawayAndAHomeDeliveryBill() throws Exception {
        // Two Masala Dosa make the takeaway bill 120.00.
        selectTab(1);
        addTile("Masala Dosa");
        addTile("Masala Dosa");
        int orders = rows("select * from Tmbin_Table where type=1").size();
        key(KeyCode.N, true, false);
        waitFor(() -> exists("select count(*) from Tmbin_Table where type=1 having count(*)>" + orders));
        String ta = newestOrderTable(1);
        String bill = text("#takeawayBill");
        // Picking the new order's button loads its one line into the takeaway table before saving.
        fx(() -> { tableButton(ta).fire(); return null; });
        waitFor(() -> fx(() -> ((TableView<?>) node("#takeawayTable")).getItems().size()) == 1);
        fire("#tasaveBillbutton");
        waitForText("Bill Saved.");
        String billNo = rows("select max(bill_no) from Tmbin_Bill where order_type='Takeaway'").get(0);
        assertEquals(List.of("120.00|1|0"), rows("select total_amount,customer_id,billstatus from Tmbin_Bill where bill_no=" + billNo));
        assertEquals(List.of("3|2"), rows("select item_id,qty from Tmbin_bill_item where bill_no=" + billNo));
        // the order's table and its KOT are closed
        assertEquals(List.of(), rows("select * from Tmbin_Table where table_name='" + ta + "'"));
        assertEquals(String.valueOf(Integer.parseInt(bill) + 1), text("#takeawayBill"));

        selectTab(2);
        addTile("Paneer Tikka");
        int deliveries = rows("select * from Tmbin_Table where type=2").size();
        key(KeyCode.N, true, false);
        waitFor(() -> exists("select count(*) from Tmbin_Table where type=2 having count(*)>" + deliveries));
        String hd = newestOrderTable(2);
        fx(() -> { tableButton(hd).fire(); return null; });
        waitFor(() -> fx(() -> ((TableView<?>) node("#homedeltable")).getItems().size()) == 1);
        // The bill must link the existing customer by mobile and store delivery boy 1.
        fx(() -> {
            nameBeside("#hdcustomerMobile").setText("Asha Rao");
            ((TextField) node("#hdcustomerMobile")).setText("9876543210");
            return null;
        });
        fire("#hdsaveBillbutton");
        waitForText("Bill Saved.");
        billNo = rows("select max(bill_no) from Tmbin_Bill where order_type='Delivery'").get(0);
        assertEquals(List.of("120.00|1"), rows("select total_amount,delivery_boy_id from Tmbin_Bill where bill_no=" + billNo));
        assertEquals(rows("select id from Tmbin_Customer where mobile=9876543210"), rows("select customer_id from Tmbin_Bill where bill_no=" + billNo));
        assertEquals(List.of("1|1"), rows("select item_id,qty from Tmbin_bill_item where bill_no=" + billNo));
        assertEquals(List.of(), rows("select * from Tmbin_Table where table_name='" + hd + "'"));
        selectTab(0);
    }

    @Test
    void printsAHomeDeliveryBillWithAOneLineNoteAndAThreeLineAddressOn80And58mm() throws Exception {
        // a note of 31 characters; the address's last line is of 31 characters
        sql("update ebillformat set note='Prices include all local taxes.'",
            "update Tmbin_Customer set address='Flat 4B Lakeview Apartments Block C Near City Hospital Road' where mobile=9876543210");
        try {
            selectTab(2);
            addTile("Lime Soda");
            int deliveries = rows("select * from Tmbin_Table where type=2").size();
            key(KeyCode.N, true, false);
            waitFor(() -> exists("select count(*) from Tmbin_Table where type=2 having count(*)>" + deliveries));
            String hd = newestOrderTable(2);
            fx(() -> { tableButton(hd).fire(); return null; });
            waitFor(() -> fx(() -> ((TableView<?>) node("#homedeltable")).getItems().size()) == 1);
            // the customer picked in the customers' popover, and the name and mobile typed in
            Platform.runLater(() -> ((Button) node("#hdaddCustomer")).fire());
            Parent customers = popOver("Customers Data");
            Thread.sleep(500);
            fx(() -> {
                TableView<Customer_Details> list = (TableView<Customer_Details>) customers.lookup("#mainTable");
                list.getSelectionModel().select(list.getItems().stream().filter(c -> c.getName().equals("Asha Rao")).findFirst().get());
                nameBeside("#hdcustomerMobile").setText("Asha Rao");
                ((TextField) node("#hdcustomerMobile")).setText("9876543210");
                // the customers re-read, with the address, as the popover's closing does
                pos().getCustomerlist(false);
                return null;
            });
            // Waits until the controller's lookup by mobile returns an address.
            waitFor(() -> fx(() -> {
                Customer_Details asha = pos().getCustomerbymobile("9876543210");
                return asha != null && asha.getAddress() != null;
            }));
            int jobs = printer.jobs.size();
            fire("#hdgenerateBillbutton");
            setting(3, "1");
            fire("#hdgenerateBillbutton");
            for (int job : List.of(jobs, jobs + 1)) {
                String printed = printer.printedText(job);
                for (String line : List.of("Prices include all local taxes.", "Block C Near City Hospital Road", "PoweredBy Acme Example")) {
                    assertTrue(printed.contains(line), line + " missing:\n" + printed);
                }
            }
            // The order is saved so its table does not stay open.
            fire("#hdsaveBillbutton");
            waitForText("Bill Saved.");
        } finally {
            setting(3, "0");
            sql("update ebillformat set note='None'");
            selectTab(0);
        }
    }

    @Test
    void sendsTheEbillBySmsAndEmail() throws Exception {
        // SMS and e-bill switches on; finally turns them off and removes the category discount.
        account("1", "1");
        // a 10 per cent discount on the starters' category, taken on the bill section's 160
        sql("update Tmbin_Category set discountValue=10,discountType=0,isDiscountApplicable=1 where id=1");
        try {
            kotPlaced("T25", "Paneer Tikka", "Lime Soda");
            // The sent-message counter is read first and must rise by exactly one.
            String sent = rows("select msg_sent from Bill_Kot_no").get(0);
            fx(() -> {
                nameBeside("#tablecustomerMobile").setText("Asha Rao");
                ((TextField) node("#tablecustomerMobile")).setText("9876543210");
                ((CheckBox) node("#tableebilCheck")).setSelected(true);
                return null;
            });
            fire("#saveBillbutton");
            // The outbox is polled until both the email and the SMS requests are in it.
            waitFor(() -> { try { return outbox().contains("sendEmail.php") && outbox().contains("send_msg.php"); } catch (Exception e) { return false; } });
            String outbox = outbox();
            assertTrue(outbox.contains("mobile=9876543210") && outbox.contains("Hey Asha Rao"), outbox);
            assertTrue(outbox.contains("to=asha@example.com") && outbox.contains("Paneer Tikka"), outbox);
            // 10 percent of 160 is 16.
            assertTrue(outbox.contains("Discount:Rs 16<"), outbox);
            waitFor(() -> { try { return rows("select msg_sent from Bill_Kot_no").get(0).equals(String.valueOf(Integer.parseInt(sent) + 1)); } catch (Exception e) { return false; } });
        } finally {
            sql("update Tmbin_Category set discountValue=0,discountType=1,isDiscountApplicable=0 where id=1");
            account("0", "0");
        }
    }

    @Test
    void reloadsTheMenuWithF5() throws Exception {
        sql("insert into Tmbin_Sub_Category values(4,2,'Shakes')",
            "insert into Tmbin_Item(code,item_name,short_name,category,sub_category,price,mrp) values(5,'Mango Lassi','ML',2,4,70,70)");
        // F5 must reload the items, the table buttons and the category tree; each wait checks one
        // of them.
        Node grid = fx(() -> ((Pane) node("#tilepane")).getChildren().get(0));
        key(KeyCode.F5, false, false);
        waitFor(() -> tile("Mango Lassi") != null);
        // the table buttons are built again too
        waitFor(() -> fx(() -> ((Pane) node("#tilepane")).getChildren().get(0)) != grid);
        waitFor(() -> fx(() -> ((TreeView<String>) node("#treeView")).getRoot().getChildren().stream()
                .anyMatch(c -> c.getChildren().stream().anyMatch(sc -> sc.getValue().equals("Shakes")))));
    }

    @Test
    void keyboardShortcuts() throws Exception {
        pickTable("T26");
        // The scene is kept to read the focus owner after each shortcut.
        Scene scene = fx(() -> node("#filterData").getScene());
        // Ctrl+F, Ctrl+Q, Ctrl+Shift and Ctrl+D move focus to the name filter, the code filter,
        // the switch-table field and the row-number field.
        key(KeyCode.F, true, false);
        assertSame(node("#filterData"), fx(scene::getFocusOwner));
        key(KeyCode.Q, true, false);
        assertSame(node("#filterDatabyid"), fx(scene::getFocusOwner));
        key(KeyCode.SHIFT, true, true);
        assertSame(node("#switchTablefield"), fx(scene::getFocusOwner));
        key(KeyCode.D, true, false);
        assertSame(node("#multitaskButton"), fx(scene::getFocusOwner));
        addTile("Paneer Tikka");
        addTile("Lime Soda");
        addTile("Masala Dosa");
        // Ctrl+2 opens the quantity of row 2 for editing
        key(KeyCode.DIGIT2, true, false);
        assertEquals(1, fx(() -> kotTable().getEditingCell().getRow()));
        fx(() -> { kotTable().edit(-1, null); return null; });
        // a row number and Enter delete that row; Delete deletes the selected row
        setText("#multitaskButton", "3");
        key(KeyCode.ENTER, false, false);
        assertEquals(List.of("Paneer Tikka x1", "Lime Soda x1"), kotRows());
        fx(() -> { kotTable().getSelectionModel().select(1); return null; });
        key(KeyCode.DELETE, false, false);
        assertEquals(List.of("Paneer Tikka x1"), kotRows());
        // Ctrl+P prints the KOT, Ctrl+S places it
        int jobs = printer.jobs.size();
        // Ctrl+P adds one job; Ctrl+S places the KOT of 120.00.
        key(KeyCode.P, true, false);
        assertEquals(jobs + 1, printer.jobs.size());
        key(KeyCode.S, true, false);
        waitForText("KOT placed for table 26");
        assertEquals(List.of("120.00"), rows("select amount from Tmbin_KOT where table_no=26"));
        // Alt+Shift moves through the three tabs
        TabPane tabs = (TabPane) node("#tabPane");
        // Alt+Shift three times goes round all three tabs back to 0.
        key(KeyCode.ALT, false, true);
        assertEquals(1, fx(() -> tabs.getSelectionModel().getSelectedIndex()));
        key(KeyCode.ALT, false, true);
        key(KeyCode.ALT, false, true);
        assertEquals(0, fx(() -> tabs.getSelectionModel().getSelectedIndex()));
        // Shift+T opens the shift-table dialog; Ctrl+T and Ctrl+I open table and item management
        key(KeyCode.T, false, true);
        waitFor(() -> allNodes().stream().anyMatch(n -> n instanceof TextField
                && "Enter table name where to shift".equals(((TextField) n).getPromptText())));
        fx(() -> { ((Button) allNodes().stream().filter(n -> n instanceof Button && "Dismiss".equals(((Button) n).getText())).findFirst().get()).fire(); return null; });
        key(KeyCode.T, true, false);
        Stage tables = window("Table Management");
        fx(() -> { tables.hide(); return null; });
        key(KeyCode.I, true, false);
        Stage items = window("Items Management");
        fx(() -> { items.hide(); return null; });
    }
}
