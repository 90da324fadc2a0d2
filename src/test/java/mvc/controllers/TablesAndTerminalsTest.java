/*
 * Drives the running restaurant program through its JavaFX screens, using the helpers statically
 * imported from ProgramRun. The start method seeds the program's H2 database once and signs in as
 * admin. Each test then opens a screen from the menu or a button and acts on its nodes. It checks
 * the result in database rows, on another screen, in a written workbook, on the listening socket
 * or in the SMS outbox. The static user field records who is signed in, so signIn logs out only
 * when a test needs someone else. Tests close the windows they open.
 */
package mvc.controllers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.prefs.Preferences;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTextArea;
import com.jfoenix.controls.JFXTextField;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import mvc.models.Customer;
import mvc.models.permission;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.controlsfx.control.CheckListView;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pojo.Activeuser_Details;
import pojo.Customer_Details;
import pojo.Table_Details;

import standin.CaptainApp;

import static mvc.controllers.ProgramRun.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Tables (Table Management: add, edit, delete and its refusals, export and import; the order
 * screen shows them), bill history, active users (the phone-app stand-in receives the message) and bulk SMS.
 * Server mode stays off here: the stand-in's port 7801 on 127.0.0.1 is open for the whole class.
 */
class TablesAndTerminalsTest {

    /**
     * Bound by start before the program starts and held for the whole class; the active-users test
     * reads the program's message from it with CaptainApp.receive.
     */
    static ServerSocket captain;
    /**
     * Starts as "admin" because start ends by logging in as admin; signIn compares against it and
     * updates it.
     */
    static String user = "admin";

    @BeforeAll
    static void start() throws Exception {
        // the signed-in phone's port, before anything of the program can take 7801
        captain = CaptainApp.listen(InetAddress.getByName("127.0.0.1"));
        startAtLogin();
        // Table numbers are given explicitly so that tests can query by table_no: Garden is 2,
        // Busy 4 and Bar 5.
        sql("insert into Tmbin_Table values(1,0,'T1',0),(2,0,'Garden',0),(3,0,'Terrace',0),(4,0,'Busy',0),(5,0,'Bar',0)",
                // an open KOT on Busy
                "insert into Tmbin_KOT(kot_time,kot_date,is_active,amount,table_no) values(CURRENT_TIME,CURRENT_DATE,1,120,4)",
                // a phone signed in as a terminal, as the phone app does through the database server
                "insert into TMBIN_LOGIN(username,password,access,status,ipAddress) values('captain1','1234','table',1,'127.0.0.1')",
                // a "table" login that the admin has let into Table Management
                "insert into TMBIN_LOGIN(username,password,access,status) values('waiter','1234','table',0)");
        // One rights row in column order: index 0 is the new row id from permission.getId, index 1
        // the waiter's login id, and every other flag is 0 except the one set below.
        int[] rights = new int[44];
        rights[0] = new permission().getId();
        rights[1] = new tmbin_login_Controller().getId("waiter");
        rights[21] = 1; // tableMgmt
        // 2 is the same value PermissionTest expects from a successful Insert.
        assertEquals(2, new permission().Insert(rights));
        // The two mobiles added here are the ones that bulkSmsToCustomers checks and sends to.
        new Customer().insert("Asha Rao", "9876543210", "asha@example.com", "None", "12 Lake Road", "None", "None");
        new Customer().insert("Ravi Kumar", "9123456780", "ravi@example.com", "None", "4 Hill Street", "None", "None");
        // SMS gateway account (Account screen) and an activated copy (the tests begin behind the licence screen)
        new Hotel_Controller().Update("gateway-user", "gateway-key", "RESTOS");
        Preferences.userRoot().putInt("code", 2);
        login("admin", "admin");
    }

    /**
     * Opens its own connection to the same file database the program uses and runs the statements
     * in the given order; the first failing statement throws and the rest are not run.
     */
    static void sql(String... statements) throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:h2:~/Database/my", "", "");
                Statement st = con.createStatement()) {
            for (String s : statements) {
                st.executeUpdate(s);
            }
        }
    }

    // logs out and in again when another user is needed
    static void signIn(String name, String password) {
        // Only the name is compared, so a test that asks for the current user again does not log
        // out, whatever password it passes.
        if (!user.equals(name)) {
            fx(() -> {
                ((Button) node("#logoutButton")).fire();
                return null;
            });
            // Waits until the old main screen is gone and the login button is back, so that login
            // does not act on the previous screen.
            waitFor(() -> node("#menubar") == null && node("#btnLogin") != null);
            login(name, password);
            // Recorded only after login returns, so a failed login leaves the previous name in
            // place.
            user = name;
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Node> T find(Parent root, Class<T> type, Predicate<T> test) {
        return fx(() -> {
            if (type.isInstance(root) && test.test((T) root)) {
                return (T) root;
            }
            for (Node child : root.getChildrenUnmodifiable()) {
                if (type.isInstance(child) && test.test((T) child)) {
                    return (T) child;
                }
                // Leaves that are not Parents have no children to search.
                T found = child instanceof Parent ? find((Parent) child, type, test) : null;
                if (found != null) {
                    return found;
                }
            }
            return null;
        });
    }

    static void click(Node node) {
        // A synthetic single primary-button click with no modifier keys, posted with runLater and
        // not awaited. Callers follow it with window or waitFor.
        Platform.runLater(() -> node.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, true, false, false, null)));
    }

    static void close(Stage stage) {
        fx(() -> {
            // A close request runs the handlers that a user closing the window would trigger;
            // stage.close would not fire this event.
            stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
            return null;
        });
    }

    static Stage openTables() {
        menu("addTable");
        return window("Table Management");
    }

    @SuppressWarnings("unchecked")
    static TableView<Table_Details> tablesOf(Stage stage) {
        // The unchecked cast relies on the screen's #mainTable holding Table_Details rows.
        return (TableView<Table_Details>) node(stage.getScene().getRoot(), "#mainTable");
    }

    static void select(TableView<Table_Details> table, String name) {
        // The rows may load after the window shows, so this waits for the named row before
        // selecting it. If several rows share the name, the first one is selected.
        waitFor(() -> fx(() -> table.getItems().stream().anyMatch(t -> name.equals(t.getTableName()))));
        fx(() -> {
            table.getItems().stream().filter(t -> name.equals(t.getTableName())).findFirst().ifPresent(table.getSelectionModel()::select);
            return null;
        });
    }

    static void openOrders() {
        fx(() -> {
            ((Button) node("#tableButton")).fire();
            return null;
        });
        // The order screen is ready once its tile pane of table buttons exists;
        // addedTableAppearsOnTheOrderScreen looks for a table's button inside it.
        waitFor(() -> node("#tilepane") != null);
    }

    @Test
    void addedTableAppearsOnTheOrderScreen() throws Exception {
        signIn("admin", "admin");
        Stage stage = openTables();
        Parent root = stage.getScene().getRoot();
        fx(() -> {
            ((Button) node(root, "#addButton")).fire();
            return null;
        });
        // The dialog's name field is found by its prompt text.
        JFXTextField name = find(root, JFXTextField.class, f -> "Enter new table name".equals(f.getPromptText()));
        fx(() -> {
            name.setText("Patio");
            // the dialog's own Add button, not the screen's
            find(root, JFXButton.class, b -> "Add".equals(b.getText()) && b.getId() == null).fire();
            return null;
        });
        // Checked right after fire returns, without waiting, so the insert must already have
        // happened by then.
        assertEquals(List.of("Patio"), rows("select TABLE_NAME from Tmbin_Table where TABLE_NAME='Patio'"));
        close(stage);
        openOrders();
        // The new table must show up as a button on the order screen after Table Management is
        // closed.
        waitFor(() -> find((Parent) node("#tilepane"), Button.class, b -> "Patio".equals(b.getText())) != null);
    }

    @Test
    void addingATableThatTheFilterHidesIsRefused() throws Exception {
        signIn("admin", "admin");
        Stage stage = openTables();
        Parent root = stage.getScene().getRoot();
        fx(() -> {
            ((TextField) node(root, "#filterField")).setText("Bar");
            ((Button) node(root, "#addButton")).fire();
            return null;
        });
        JFXTextField name = find(root, JFXTextField.class, f -> "Enter new table name".equals(f.getPromptText()));
        fx(() -> {
            name.setText("T1");
            find(root, JFXButton.class, b -> "Add".equals(b.getText()) && b.getId() == null).fire();
            return null;
        });
        waitForText("Table Exists");
        // Exactly one T1 row remains, so the refused add wrote nothing.
        assertEquals(List.of("1"), rows("select count(*) from Tmbin_Table where TABLE_NAME='T1'"));
        close(stage);
    }

    @Test
    @SuppressWarnings("unchecked")
    void editTableName() throws Exception {
        signIn("admin", "admin");
        Stage stage = openTables();
        TableView<Table_Details> table = tablesOf(stage);
        select(table, "Garden");
        fx(() -> {
            // Lays out the table first so that the row's cells exist before the edit starts. The
            // name column is found by its id, and get throws if it is missing.
            table.layout();
            TableColumn<Table_Details, ?> nameColumn = table.getColumns().stream().filter(c -> "tableName".equals(c.getId())).findFirst().get();
            table.edit(table.getSelectionModel().getSelectedIndex(), (TableColumn<Table_Details, String>) nameColumn);
            return null;
        });
        // While the edit is running, the only TextField inside the table is the editing cell's
        // field.
        TextField cell = find(table, TextField.class, f -> true);
        fx(() -> {
            cell.setText("Garden Room");
            // Calling the field's action handler directly commits the edit the way pressing Enter
            // would.
            cell.getOnAction().handle(new ActionEvent());
            return null;
        });
        waitFor(() -> {
            try {
                return rows("select TABLE_NAME from Tmbin_Table where table_no=2").equals(List.of("Garden Room"));
            } catch (Exception e) {
                // rows throws checked exceptions, which the waitFor condition cannot throw, so
                // they are wrapped.
                throw new IllegalStateException(e);
            }
        });
        close(stage);
    }

    @Test
    void deleteTable() throws Exception {
        signIn("admin", "admin");
        Stage stage = openTables();
        TableView<Table_Details> table = tablesOf(stage);
        select(table, "Terrace");
        // Fired without waiting so that the test thread stays free to answer the confirmation
        // alert the delete raises.
        Platform.runLater(((Button) node(stage.getScene().getRoot(), "#deleteButton"))::fire);
        answerAlert("Are you sure to delete?", ButtonType.OK);
        waitFor(() -> {
            try {
                return rows("select * from Tmbin_Table where TABLE_NAME='Terrace'").isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        close(stage);
    }

    @Test
    void deleteRefusedWhileAKotIsOpen() throws Exception {
        signIn("admin", "admin");
        Stage stage = openTables();
        select(tablesOf(stage), "Busy");
        Platform.runLater(((Button) node(stage.getScene().getRoot(), "#deleteButton"))::fire);
        answerAlert("Are you sure to delete?", ButtonType.OK);
        // Busy has the open KOT inserted in start, so the delete is refused after confirmation;
        // the text starts with a space exactly as the program shows it.
        waitForText(" Table is busy.");
        assertEquals(List.of("Busy"), rows("select TABLE_NAME from Tmbin_Table where table_no=4"));
        close(stage);
    }

    @Test
    void deleteRefusedForATableLogin() throws Exception {
        // The waiter has only the Table Management right, so the screen opens, but the delete is
        // refused without any confirmation.
        signIn("waiter", "1234");
        Stage stage = openTables();
        select(tablesOf(stage), "Bar");
        Platform.runLater(((Button) node(stage.getScene().getRoot(), "#deleteButton"))::fire);
        waitForText("No permission.");
        assertEquals(List.of("Bar"), rows("select TABLE_NAME from Tmbin_Table where table_no=5"));
        close(stage);
        // Switches back so later tests start as admin. If an assertion fails first, user still
        // says "waiter", and the next signIn logs back in anyway.
        signIn("admin", "admin");
    }

    // The file dialogs answer with the file named by standin.chosenFile (the test stand-in for the
    // desktop's file dialog, com.sun.glass.ui.gtk.GtkCommonDialogs).
    @Test
    void exportTablesToExcel() throws Exception {
        signIn("admin", "admin");
        Stage stage = openTables();
        // The chosen name has no extension; the workbook is read from the same path with ".xlsx"
        // added.
        File chosen = home.resolve("tables-export").toFile();
        System.setProperty("standin.chosenFile", chosen.getPath());
        try {
            fx(() -> {
                ((Button) node(stage.getScene().getRoot(), "#exportBtn")).fire();
                return null;
            });
        } finally {
            // Cleared in finally so that no later file dialog answers with this file.
            System.clearProperty("standin.chosenFile");
        }
        List<String> names = new ArrayList<>();
        try (XSSFWorkbook workbook = new XSSFWorkbook(new File(chosen.getPath() + ".xlsx"))) {
            XSSFSheet sheet = workbook.getSheet("Tables");
            assertEquals("Sr.No", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("Name", sheet.getRow(0).getCell(1).getStringCellValue());
            for (int i = 1; i <= sheet.getLastRowNum(); i++) {
                // Sr.No runs 1, 2, 3… matching each data row's index.
                assertEquals(i, (int) sheet.getRow(i).getCell(0).getNumericCellValue());
                names.add(sheet.getRow(i).getCell(1).getStringCellValue());
            }
        }
        // The export must list every table, including those other tests added, in table_no order.
        assertEquals(rows("select TABLE_NAME from Tmbin_Table order by table_no"), names);
        close(stage);
    }

    @Test
    void importTablesFromExcel() throws Exception {
        signIn("admin", "admin");
        // laid out as the Export button writes it
        File sheetFile = home.resolve("tables-import.xlsx").toFile();
        try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheetFile)) {
            XSSFSheet sheet = workbook.createSheet("Tables");
            XSSFRow head = sheet.createRow(0);
            head.createCell(0).setCellValue("Sr.No");
            head.createCell(1).setCellValue("Name");
            String[] names = {"Deck 1", "Deck 2"};
            for (int i = 0; i < names.length; i++) {
                XSSFRow row = sheet.createRow(i + 1);
                row.createCell(0).setCellValue(i + 1);
                row.createCell(1).setCellValue(names[i]);
            }
            workbook.write(out);
        }
        Stage stage = openTables();
        System.setProperty("standin.chosenFile", sheetFile.getPath());
        try {
            fx(() -> {
                ((Button) node(stage.getScene().getRoot(), "#importBtn")).fire();
                return null;
            });
        } finally {
            System.clearProperty("standin.chosenFile");
        }
        // Both sheet rows are imported, in sheet order, going by table_no.
        assertEquals(List.of("Deck 1", "Deck 2"), rows("select TABLE_NAME from Tmbin_Table where TABLE_NAME like 'Deck%' order by table_no"));
        // the screen shows them
        select(tablesOf(stage), "Deck 2");
        close(stage);
    }

    @Test
    void billHistoryOpens() {
        signIn("admin", "admin");
        menu("billhistoryReport");
        Stage stage = window("Bill History");
        assertNotNull(node(stage.getScene().getRoot(), "#mainTable"));
        fx(() -> {
            // Closed directly, without a close request.
            stage.close();
            return null;
        });
    }

    @Test
    @SuppressWarnings("unchecked")
    void activeUsersListsTerminalsAndMessagesOne() throws Exception {
        signIn("admin", "admin");
        openOrders();
        // Sent as a mouse click rather than fire.
        click(node("#activeUsersbtn"));
        Stage stage = window("Active Users");
        Parent root = stage.getScene().getRoot();
        TableView<Activeuser_Details> users = (TableView<Activeuser_Details>) node(root, "#mainTable");
        // get throws if the signed-in terminal row inserted in start is not listed.
        Activeuser_Details phone = fx(() -> users.getItems().stream().filter(u -> "captain1".equals(u.getUsername())).findFirst().get());
        assertEquals("127.0.0.1", phone.getIpAddress());
        // Fired through runLater without waiting; the message field it opens is then awaited.
        Platform.runLater(() -> phone.getActions().getItems().stream().filter(i -> "Send Message".equals(i.getText())).findFirst().get().fire());
        waitFor(() -> find(root, JFXTextField.class, f -> "Enter Message".equals(f.getPromptText())) != null);
        fx(() -> {
            find(root, JFXTextField.class, f -> "Enter Message".equals(f.getPromptText())).setText("Table 4 is ready");
            find(root, JFXButton.class, b -> "Send".equals(b.getText())).fire();
            return null;
        });
        // Waits up to 20 seconds for the program to connect to the captain socket. The text must
        // be "9" followed by the typed message.
        assertEquals("9Table 4 is ready", CaptainApp.receive(captain, 20000));
        fx(() -> {
            stage.close();
            return null;
        });
    }

    @Test
    @SuppressWarnings("unchecked")
    void bulkSmsToCustomers() throws Exception {
        signIn("admin", "admin");
        // Reads the sent-message counter before sending, so the check does not depend on earlier
        // runs.
        int sentBefore = Integer.parseInt(rows("select msg_sent from Bill_Kot_no").get(0));
        menu("smsButton");
        Stage stage = window("SMS Management");
        Parent root = stage.getScene().getRoot();
        CheckListView<Customer_Details> customers = (CheckListView<Customer_Details>) node(root, "#customers");
        fx(() -> {
            for (Customer_Details c : customers.getItems()) {
                // Only the two customers added in start are checked.
                if (c.getMobile().equals("9876543210") || c.getMobile().equals("9123456780")) {
                    customers.getCheckModel().check(c);
                }
            }
            ((JFXTextArea) node(root, "#messageField")).setText("Weekend offer: 10% off");
            ((Button) node(root, "#sendButton")).fire();
            return null;
        });
        waitFor(() -> {
            try {
                // Both mobiles go in one request, comma-joined in list order. The counter rises by
                // one per recipient: with sentBefore 5 it must read "7".
                return outbox().contains("mobile=9876543210,9123456780&message=Weekend offer: 10% off")
                        && rows("select msg_sent from Bill_Kot_no").equals(List.of(String.valueOf(sentBefore + 2)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        fx(() -> {
            stage.close();
            return null;
        });
    }
}
