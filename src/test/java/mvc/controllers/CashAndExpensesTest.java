/*
 * Drives the daily cash counter and the expenses window after one admin login shared by every
 * test. Data is seeded straight through the controllers or by raw SQL over JDBC, then the windows'
 * figures, tables, pie charts, stored rows and written PDF and Excel files are checked. Actions
 * that raise a confirmation alert are fired with Platform.runLater, so the test thread can answer
 * the alert through answerAlert, then poll the database. The save dialog of the exports is
 * answered through the standin.chosenFile system property, set by export before its button press.
 */
package mvc.controllers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.chart.PieChart;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.MouseButton;
import javafx.scene.robot.Robot;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.controlsfx.control.PopOver;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pojo.bank_Details;
import pojo.tmbill_expenses_Details;
import pojo.tmbill_expensescategory_Details;

import static mvc.controllers.ProgramRun.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The daily cash counter and the expenses window, each opened from the dashboard's Masters menu.
 */
class CashAndExpensesTest {

    /**
     * Runs once for the class, so all tests share one admin session; the headless property is set
     * before the program starts.
     */
    @BeforeAll
    static void start() throws Exception {
        // no desktop to open a written PDF in
        System.setProperty("java.awt.headless", "true");
        startAtLogin();
        login("admin", "admin");
    }

    // ---------- daily cash counter ----------

    // expected cash = yesterday's closing + today's sales - today's expenses - today's purchases
    @Test
    void expectedCashFigure() throws Exception {
        // This sale goes in before the first reading, so before already counts it; the difference
        // below comes only from what is added after that reading.
        sql("insert into Tmbin_Bill(bill_date, bill_time, total_amount, billstatus) values(curdate(), now(), 50000, 0)");
        Stage counter = openCounter();
        double before = Double.parseDouble(fx(() -> ((TextField) in(counter, "#closingAmount")).getText()));
        close(counter);

        // Yesterday's Closing count of 1200 is added as one part of the figure.
        new dailycash_Controller().dailycash_insert(LocalDate.now().minusDays(1).toString(), 1200.0, 0, 2, 0, 2, 0, 0, 0, 0, 0, 0, 0, "Closing");
        sql("insert into Tmbin_Bill(bill_date, bill_time, total_amount, billstatus) values(curdate(), now(), 2500, 0)");
        new tmbill_expenses_Controller().tmbill_expenses_insert(category("Utilities"), 700.0, LocalDate.now().toString(), "Power", 0);
        // A purchase adds its total and its tax: 300 + 50 = 350.
        sql("insert into Purchase(invoice_no, purchase_date, total_amount, tax_amount) values(7001, curdate(), 300, 50)");

        Stage again = openCounter();
        double after = Double.parseDouble(fx(() -> ((TextField) in(again, "#closingAmount")).getText()));
        // Worked example: after = before + 1200 + 2500 - 700 - 350, that is before + 2650.
        assertEquals(before + 1200 + 2500 - 700 - 350, after);
        close(again);
    }

    @Test
    void countNotesAndCoinsAndSaveOpeningAndClosing() throws Exception {
        Stage counter = openCounter();
        // 1 x 2000 + 1 x 500 + 2 x 100 + 2 x 20 + 1 x 10 = 2750, matching the typed expected cash,
        // so the save is accepted.
        count(counter);
        assertEquals("2750.0", fx(() -> ((Label) in(counter, "#totalAmount")).getText()));
        // The first save is made with the radio as the window opens it and is expected to store
        // the Opening row.
        fx(() -> {
            ((Button) in(counter, "#saveButton")).fire();
            return null;
        });
        count(counter);
        fx(() -> {
            ((RadioButton) in(counter, "#closingBalanceradio")).fire();
            ((Button) in(counter, "#saveButton")).fire();
            return null;
        });
        // Both rows have the same counts in the column order twok, fiveh, twoh, oneh, fifty,
        // twenty, ten: 1, 1, 0, 2, 0, 2, 1.
        assertEquals(List.of("Opening|2750.00|1|1|0|2|0|2|1", "Closing|2750.00|1|1|0|2|0|2|1"),
                rows("select type, totalamount, twok, fiveh, twoh, oneh, fifty, twenty, ten from dailycash"
                        + " where date=curdate() and totalamount=2750 order by id"));
        // a count that does not match the expected cash is not saved
        fx(() -> {
            // The count still totals 2750 against an expected 2760, so the save is refused with
            // the message and no 2760 row is stored.
            text(counter, "#closingAmount", "2760");
            text(counter, "#twokField", "1");
            ((Button) in(counter, "#saveButton")).fire();
            return null;
        });
        waitForText("Amount is not same ");
        assertEquals(List.of("0"), rows("select count(*) from dailycash where totalamount=2760"));
        close(counter);
    }

    // a count that matched and then grew past the expected cash is not saved
    @Test
    void countPastTheExpectedCashIsNotSaved() throws Exception {
        Stage counter = openCounter();
        count(counter);
        fx(() -> {
            // Ten notes go from 1 to 11: 2750 - 10 + 110 = 2850, which the total label shows while
            // the save is refused.
            text(counter, "#tenField", "11");
            ((Button) in(counter, "#saveButton")).fire();
            return null;
        });
        assertEquals("2850.0", fx(() -> ((Label) in(counter, "#totalAmount")).getText()));
        assertEquals(List.of("0"), rows("select count(*) from dailycash where date=curdate() and ten=11"));
        close(counter);
    }

    @Test
    void transferCashToABankAccount() throws Exception {
        new bank_Controller().bank_insert("Spice Route", "Harbour Bank", "MG Road", "HB001", "5500012345", "Current", "HARB0000001");
        // The bank's row id is read back so the transfer row can be matched to it.
        String bank = rows("select id from Bank where accountnumber='5500012345'").get(0);
        Stage counter = openCounter();
        count(counter);
        fx(() -> {
            JFXComboBox<bank_Details> banks = in(counter, "#currentbanksCombo");
            banks.getSelectionModel().select(banks.getItems().stream().filter(b -> b.toString().equals("Harbour Bank")).findFirst().get());
            ((JFXCheckBox) in(counter, "#transferCheck")).fire();
            text(counter, "#transferAmount", "2500");
            ((Button) in(counter, "#transferButton")).fire();
            return null;
        });
        // the greedy split takes one 2000 and one 500
        assertEquals(List.of("2500.00|1|1|0|0|0|0|0|" + bank),
                rows("select totalamount, twok, fiveh, twoh, oneh, fifty, twenty, ten, bankid from transfer where totalamount=2500"));
        close(counter);
    }

    @Test
    void openTheTwoHistoryWindows() {
        Stage counter = openCounter();
        fx(() -> {
            ((ButtonBase) button(counter, "Cash History")).fire();
            return null;
        });
        close(window("Daily Cash History"));
        fx(() -> {
            ((ButtonBase) button(counter, "Transfer History")).fire();
            return null;
        });
        close(window("Transfer History"));
        close(counter);
    }

    // ---------- expenses ----------

    @Test
    void addAnExpenseChargeableOrNot() throws Exception {
        // The category has to exist before the window opens so the form's combo lists it.
        category("Kitchen gas");
        Stage expenses = openExpenses();
        addExpense(expenses, "Kitchen gas", "450", "Cylinder refill", false);
        // addExpense fires with runLater, so each row is polled for before the next expense is
        // added.
        waitFor(() -> query("select count(*) from tmbill_expenses where description='Cylinder refill'").equals(List.of("1")));
        addExpense(expenses, "Kitchen gas", "125", "Staff tea", true);
        waitFor(() -> query("select count(*) from tmbill_expenses where description='Staff tea'").equals(List.of("1")));
        // The stored flag is 1 when the non-chargeable box is ticked, and the date is today.
        assertEquals(List.of("450.00|0|" + LocalDate.now(), "125.00|1|" + LocalDate.now()),
                rows("select amount, is_chargable, date from tmbill_expenses where description in ('Cylinder refill','Staff tea') order by id"));
        // both are in today's list at once
        assertTrue(fx(() -> descriptions(expenses, "#mainTable").containsAll(List.of("Cylinder refill", "Staff tea"))));
        close(expenses);
    }

    @Test
    void todaysAllAndNonChargeableListsWithFiguresAndPies() throws Exception {
        // Four expenses: two today in each flag, and a chargeable one on an old date that only the
        // all-days list may show.
        int cat = category("Rent");
        tmbill_expenses_Controller control = new tmbill_expenses_Controller();
        control.tmbill_expenses_insert(cat, 300.0, LocalDate.now().toString(), "Rent share", 0);
        control.tmbill_expenses_insert(cat, 80.0, LocalDate.now().toString(), "Courier", 1);
        control.tmbill_expenses_insert(cat, 0.25, LocalDate.now().toString(), "Stamp", 1);
        control.tmbill_expenses_insert(cat, 999.0, "2020-01-15", "Old invoice", 0);
        Stage expenses = openExpenses();

        List<String> today = fx(() -> descriptions(expenses, "#mainTable"));
        // Today's list shows both kinds, chargeable and not.
        assertTrue(today.containsAll(List.of("Rent share", "Courier")) && !today.contains("Old invoice"));
        // "all" lists the chargeable expenses of every day, the third list the non-chargeable ones
        List<String> all = fx(() -> descriptions(expenses, "#mainTable2"));
        assertTrue(all.containsAll(List.of("Rent share", "Old invoice")) && !all.contains("Courier"));
        List<String> nonc = fx(() -> descriptions(expenses, "#mainTable3"));
        assertTrue(nonc.contains("Courier") && !nonc.contains("Rent share"));

        // The label figures are compared with sums across the whole table, since other tests also
        // add expenses.
        assertEquals(sum("date=curdate()"), fx(() -> ((Label) in(expenses, "#todaysExpenseslabel")).getText()));
        assertEquals(sum("month(date)=month(curdate()) and year(date)=year(curdate())"),
                fx(() -> ((Label) in(expenses, "#monthExpenseslabel")).getText()));
        assertEquals(sum("1=1"), fx(() -> ((Label) in(expenses, "#totalExpenseslabel")).getText()));

        // one slice per listed expense
        for (String[] pair : new String[][]{{"#mainTable", "#piechart"}, {"#mainTable2", "#piechart1"}, {"#mainTable3", "#piechart3"}}) {
            // Each table and its pie chart must hold the same count, one slice per listed row.
            assertEquals(fx(() -> ((TableView<?>) in(expenses, pair[0])).getItems().size()),
                    fx(() -> ((PieChart) in(expenses, pair[1])).getData().size()), pair[1]);
        }
        // The old 999 expense must show as a slice of the all-days pie.
        assertTrue(fx(() -> ((PieChart) in(expenses, "#piechart1")).getData().stream().anyMatch(d -> d.getPieValue() == 999.0)));
        close(expenses);
    }

    @Test
    void editAnAmount() throws Exception {
        new tmbill_expenses_Controller().tmbill_expenses_insert(category("Repairs"), 200.0, LocalDate.now().toString(), "Tap fix", 0);
        Stage expenses = openExpenses();
        TableView<tmbill_expenses_Details> table = in(expenses, "#mainTable");
        fx(() -> {
            int row = rowOf(table, "Tap fix");
            table.getSelectionModel().select(row);
            // Editing the third column starts its cell editor; the test expects the value typed
            // there to reach the amount column.
            table.edit(row, (TableColumn<tmbill_expenses_Details, ?>) table.getColumns().get(2));
            return null;
        });
        TextField editor = waitForEditor(table);
        fx(() -> {
            editor.setText("260");
            // The ActionEvent commits the typed text to the cell; the update button then saves it.
            editor.fireEvent(new ActionEvent());
            ((Button) in(expenses, "#updateButton")).fire();
            return null;
        });
        assertEquals(List.of("260.00"), rows("select amount from tmbill_expenses where description='Tap fix'"));
        close(expenses);
    }

    @Test
    void deleteAnExpense() throws Exception {
        new tmbill_expenses_Controller().tmbill_expenses_insert(category("Repairs"), 55.0, LocalDate.now().toString(), "Bulb", 0);
        Stage expenses = openExpenses();
        TableView<tmbill_expenses_Details> table = in(expenses, "#mainTable");
        // The button is looked up before the alert shows; firing it with runLater leaves the test
        // thread free to answer the delete confirmation.
        Button delete = in(expenses, "#deleteButton");
        fx(() -> {
            table.getSelectionModel().select(rowOf(table, "Bulb"));
            return null;
        });
        Platform.runLater(delete::fire);
        answerAlert("Are you sure to delete?", ButtonType.OK);
        waitFor(() -> query("select count(*) from tmbill_expenses where description='Bulb'").equals(List.of("0")));
        assertFalse(fx(() -> descriptions(expenses, "#mainTable").contains("Bulb")));
        close(expenses);
    }

    // a pointer click on the Categories button opens the categories pop-over over the window, where
    // a category is added, renamed and deleted; the expense form's list follows once it closes
    @Test
    void categoriesPopOverAddsRenamesAndDeletes() throws Exception {
        Stage expenses = openExpenses();
        Button categories = in(expenses, "#addCategory");
        fx(() -> {
            Bounds b = categories.localToScreen(categories.getBoundsInLocal());
            // The Robot is made and used inside fx; JavaFX requires its Robot on the application
            // thread, and the real pointer click is what opens the pop-over.
            Robot robot = new Robot();
            robot.mouseMove(b.getCenterX(), b.getCenterY());
            robot.mouseClick(MouseButton.PRIMARY);
            return null;
        });
        PopOver[] pop = new PopOver[1];
        // The pop-over is a window of its own, found among all showing windows; the wait lasts
        // until one is showing.
        waitFor(() -> (pop[0] = fx(() -> (PopOver) Window.getWindows().stream()
                .filter(w -> w instanceof PopOver && w.isShowing()).findFirst().orElse(null))) != null);
        assertEquals(expenses, fx(() -> pop[0].getOwnerWindow()));
        Node content = fx(() -> pop[0].getContentNode());
        // The pop-over's content is outside the stage's scene, so its nodes are looked up under
        // the content node.
        TableView<tmbill_expensescategory_Details> table = node(content, "#mainTable");
        fx(() -> {
            ((TextInputControl) node(content, "#name")).setText("Gas cylinder");
            ((Button) node(content, "#addButton")).fire();
            table.getSelectionModel().select(table.getItems().stream().filter(c -> c.toString().equals("Gas cylinder")).findFirst().get());
            ((TextInputControl) node(content, "#name")).setText("Gas pipeline");
            ((Button) node(content, "#updateButton")).fire();
            // Clearing and then selecting the renamed row makes the delete below act on the
            // renamed category.
            table.getSelectionModel().clearSelection();
            table.getSelectionModel().select(table.getItems().stream().filter(c -> c.toString().equals("Gas pipeline")).findFirst().get());
            return null;
        });
        assertEquals(List.of("Gas pipeline"), rows("select category_name from tmbill_expensescategory where category_name like 'Gas %'"));
        // The delete raises a confirmation alert, so it is fired with runLater and answered from
        // the test thread.
        Platform.runLater(((Button) node(content, "#deleteButton"))::fire);
        answerAlert("Are you sure to delete?", ButtonType.OK);
        waitFor(() -> query("select count(*) from tmbill_expensescategory where category_name like 'Gas %'").equals(List.of("0")));
        fx(() -> {
            ((TextInputControl) node(content, "#name")).setText("Water");
            ((Button) node(content, "#addButton")).fire();
            // The form's category combo is expected to take up the new category only after the
            // pop-over hides, so the wait follows.
            pop[0].hide();
            return null;
        });
        waitFor(() -> fx(() -> ((JFXComboBox<?>) in(expenses, "#expenseCategory")).getItems().stream().anyMatch(c -> c.toString().equals("Water"))));
        close(expenses);
    }

    // The exports ask for a file in a save dialog: the test answers it with the name the program
    // suggests, in the home folder (standin.chosenFile, for the test stand-in of the dialog).
    @Test
    void pdfAndExcelOfAllExpenses() throws Exception {
        new tmbill_expenses_Controller().tmbill_expenses_insert(category("Laundry"), 340.0, LocalDate.now().toString(), "Table linen", 0);
        Stage expenses = openExpenses();
        Path pdf = export(expenses, "#printpdfButton2", "Expense_Report_", ".pdf");
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.toString()), 1);
        assertTrue(text.contains("EXPENSE REPORT") && text.contains("Table linen") && text.contains("340.0"));
        Path xlsx = export(expenses, "#printexcelButton2", "Expense_Excel_", ".xlsx");
        // Each data row reads as category|amount|date|description, with the amount printed as a
        // double, here 340.0.
        assertTrue(sheetRows(xlsx).contains("Laundry|340.0|" + LocalDate.now() + "|Table linen"));
        close(expenses);
    }

    @Test
    void pdfAndExcelOfNonChargeableExpenses() throws Exception {
        new tmbill_expenses_Controller().tmbill_expenses_insert(category("Laundry"), 90.0, LocalDate.now().toString(), "Parking", 1);
        Stage expenses = openExpenses();
        Path pdf = export(expenses, "#printpdfButton", "NCR_Report_", ".pdf");
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.toString()), 1);
        assertTrue(text.contains("NCR REPORT") && text.contains("Parking") && text.contains("90.0"));
        Path xlsx = export(expenses, "#printexcelButton", "NCR_Excel_", ".xlsx");
        assertTrue(sheetRows(xlsx).contains("Laundry|90.0|" + LocalDate.now() + "|Parking"));
        close(expenses);
    }

    // ---------- helpers ----------

    static Path export(Stage expenses, String button, String suggested, String extension) throws Exception {
        // The dialog is answered with a name that has no extension and the file is expected at
        // that name plus the extension, for example Expense_Report_ followed by today's ISO date
        // and .pdf in home. An old file is deleted first so the wait sees the new one.
        Path chosen = home.resolve(suggested + LocalDate.now());
        Path written = Path.of(chosen + extension);
        Files.deleteIfExists(written);
        System.setProperty("standin.chosenFile", chosen.toString());
        fx(() -> {
            ((Button) in(expenses, button)).fire();
            return null;
        });
        waitFor(() -> Files.exists(written));
        return written;
    }

    // the data rows of the sheet: category|amount|date|description
    static List<String> sheetRows(Path xlsx) throws Exception {
        // Row 0 is skipped as the header row; cells 1 to 4 are read and cell 0 is not.
        List<String> rows = new ArrayList<>();
        try (XSSFWorkbook book = new XSSFWorkbook(Files.newInputStream(xlsx))) {
            XSSFSheet sheet = book.getSheetAt(0);
            for (int i = 1; i <= sheet.getLastRowNum(); i++) {
                XSSFRow row = sheet.getRow(i);
                // The amount cell is numeric, so the string concatenation prints it as a double,
                // such as 340.0.
                rows.add(row.getCell(1).getStringCellValue() + "|" + row.getCell(2).getNumericCellValue() + "|"
                        + row.getCell(3).getStringCellValue() + "|" + row.getCell(4).getStringCellValue());
            }
        }
        return rows;
    }

    static Stage openCounter() {
        menu("cashCounter");
        Stage counter = window("Daily Cash Counter");
        // The window's content can show after the stage, so the wait ends once the save button can
        // be looked up.
        waitFor(() -> fx(() -> in(counter, "#saveButton") != null));
        return counter;
    }

    static Stage openExpenses() {
        menu("showExpenses");
        Stage expenses = window("Expenses Management");
        // Waits until the main table can be looked up in the window.
        waitFor(() -> fx(() -> in(expenses, "#mainTable") != null));
        return expenses;
    }

    // the expected cash typed as 2750, then 1 x 2000, 1 x 500, 2 x 100, 2 x 20 and 1 x 10
    static void count(Stage counter) {
        fx(() -> {
            text(counter, "#closingAmount", "2750");
            text(counter, "#twokField", "1");
            text(counter, "#fivehField", "1");
            text(counter, "#onehField", "2");
            text(counter, "#twentyField", "2");
            text(counter, "#tenField", "1");
            return null;
        });
    }

    /**
     * Category, amount, description and flag are set in one fx block, then add is fired with
     * runLater, so callers poll the database for the row.
     */
    static void addExpense(Stage expenses, String category, String amount, String description, boolean nonChargeable) {
        fx(() -> {
            JFXComboBox<tmbill_expensescategory_Details> categories = in(expenses, "#expenseCategory");
            categories.getSelectionModel().select(categories.getItems().stream()
                    .filter(c -> c.toString().equals(category)).findFirst().get());
            text(expenses, "#expenseAmount", amount);
            text(expenses, "#desc", description);
            ((JFXCheckBox) in(expenses, "#nonChargable")).setSelected(nonChargeable);
            return null;
        });
        Button add = in(expenses, "#addButton");
        Platform.runLater(add::fire);
    }

    // the id of the expense category of this name, made if missing
    static int category(String name) {
        // Lists the categories, adds the name only if none matches, then lists again to read the
        // id; calls with the same name give the same id.
        tmbill_expensescategory_Controller categories = new tmbill_expensescategory_Controller();
        if (categories.tmbill_expensescategory_Display().stream().noneMatch(c -> c.toString().equals(name))) {
            categories.tmbill_expensescategory_insert(name);
        }
        return categories.tmbill_expensescategory_Display().stream().filter(c -> c.toString().equals(name)).findFirst().get().getId();
    }

    static List<String> descriptions(Stage expenses, String table) {
        return ((TableView<tmbill_expenses_Details>) in(expenses, table)).getItems().stream()
                .map(tmbill_expenses_Details::getDescription).toList();
    }

    /**
     * Index of the first row with this description; throws IllegalStateException carrying the
     * description when none matches.
     */
    static int rowOf(TableView<tmbill_expenses_Details> table, String description) {
        for (int i = 0; i < table.getItems().size(); i++) {
            if (description.equals(table.getItems().get(i).getDescription())) {
                return i;
            }
        }
        throw new IllegalStateException(description);
    }

    static TextField waitForEditor(TableView<?> table) {
        TextField[] editor = new TextField[1];
        // The cell editor appears only after edit() starts, so the wait lasts until a text-field
        // node shows inside the table.
        waitFor(() -> (editor[0] = fx(() -> (TextField) table.lookupAll(".text-field").stream()
                .filter(n -> n instanceof TextField).findFirst().orElse(null))) != null);
        return editor[0];
    }

    // what a figure label shows for the sum of these expenses
    static String sum(String where) {
        // coalesce turns an empty sum into 0. The text goes through a double to match a label, for
        // example "380.25" becomes 380.25 and prints as "380.25", and "0" prints as "0.0".
        return String.valueOf(Double.parseDouble(query("select coalesce(sum(amount),0) from tmbill_expenses where " + where).get(0)));
    }

    static void sql(String statement) throws Exception {
        // A new connection is opened for each statement and closed by try-with-resources, which
        // also closes the statement made on it.
        try (Connection con = DriverManager.getConnection("jdbc:h2:~/Database/my", "", "")) {
            con.createStatement().executeUpdate(statement);
        }
    }

    static List<String> query(String sql) {
        try {
            return rows(sql);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Looks up the node under this stage's root only, so ids in other windows do not match.
     */
    static <T extends Node> T in(Stage stage, String selector) {
        return node(stage.getScene().getRoot(), selector);
    }

    /**
     * Touches a control, so every caller here runs it inside an fx block.
     */
    static void text(Stage stage, String selector, String text) {
        ((TextInputControl) in(stage, selector)).setText(text);
    }

    static void close(Stage stage) {
        fx(() -> {
            stage.close();
            return null;
        });
    }

    /**
     * Unlike a polling lookup, this searches once and does not check visibility; get() throws when
     * no button with this text is in the stage's scene.
     */
    static Node button(Stage stage, String text) {
        return fx(() -> allNodes().stream()
                .filter(n -> n instanceof ButtonBase && text.equals(((ButtonBase) n).getText()) && n.getScene() == stage.getScene())
                .findFirst().get());
    }
}
