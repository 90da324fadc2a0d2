/*
 * Tests the customer balance window on balances written through the models, as the order screen
 * writes them. balance adds a bill of 441 and a balance row for it, inWindow opens the window from
 * the menu and closes it in a finally block, and the helpers read or change that window's nodes on
 * the FX thread. Tests cover which bills are listed with and without show-all, search by name,
 * mobile or bill number, settling, editing and deleting a row checked against the database, and
 * the PDF and Excel exports of the rows shown. The property naming the chosen export file is
 * cleared after each test.
 */
package mvc.controllers;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import mvc.models.Bill;
import mvc.models.Customer;
import mvc.models.Table;
import mvc.models.customerbalance;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pojo.customerbalance_Details;

import static mvc.controllers.MenuSetupTest.chooseFile;
import static mvc.controllers.MenuSetupTest.pdf;
import static mvc.controllers.MenuSetupTest.sheet;
import static mvc.controllers.ProgramRun.fx;
import static mvc.controllers.ProgramRun.rows;
import static mvc.controllers.ProgramRun.waitFor;
import static mvc.controllers.ProgramRun.waitForText;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Masters > Customer Balance Details, on balances the test writes the way the order screen keeps
 * the unpaid part of a bill (a Tmbin_Bill row, then a CustomerBalance row for it). The PDF and
 * Excel exports are saved to the file the save dialog answers with (standin.chosenFile, for the
 * test stand-in com.sun.glass.ui.gtk.GtkCommonDialogs).
 */
class CustomerBalanceDetailsTest {

    /**
     * Customer ids that balance passes for the two customers start inserts; they rely on the ids
     * the customer table hands out in that order.
     */
    static final int ASHA = 2;
    static final int RAVI = 3;

    @BeforeAll
    static void start() throws Exception {
        // no desktop to open the written PDF in (the export skips opening it then)
        System.setProperty("java.awt.headless", "true");
        ProgramRun.startAtLogin();
        new Table().insert(1, 1, "T1");
        new Customer().insert("Asha Rao", "9876543210", "asha@example.com", "None", "12 Lake Road", "None", "None");
        new Customer().insert("Ravi Kumar", "9123456780", "ravi@example.com", "None", "4 Hill Street", "None", "None");
        ProgramRun.login("admin", "admin");
    }

    @AfterEach
    void noFileChosen() {
        // Clears the export file choice so a later test doesn't reuse a file chosen for an earlier
        // export.
        System.clearProperty("standin.chosenFile");
    }

    // a bill of 441 for the customer with paid of it paid, kept as the order screen keeps it
    static int balance(int customer, double paid, int isPaid) {
        Bill bill = new Bill();
        bill.insert(0, 441.0, 1, 0.0, 0.0, 0.0, 0.0, 0.0, "Takeaway", 21.0, 1, customer, 1, 1, 1, 0);
        // The bill number is read back after the insert so the balance row points at that bill and
        // the test can look for it in the table.
        int billNo = bill.getInsertedBillno();
        // Debit is the unpaid remainder: paid 300 gives 441 - 300 = 141, which the settle test
        // later reads back as 141.0.
        new customerbalance().Insert(billNo, customer, paid, 441 - paid, 0, isPaid);
        return billNo;
    }

    // opens the window, does the job and closes the window again
    static void inWindow(Consumer<Stage> job) {
        ProgramRun.menu("customerBalance");
        Stage stage = ProgramRun.window("Customer Balance Details");
        try {
            job.accept(stage);
        } finally {
            // Closing inside finally keeps a failed assertion from leaving the window open; each
            // test opens a fresh one from the menu.
            fx(() -> {
                stage.close();
                return null;
            });
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Node> T node(Stage stage, String id) {
        // Looks the selector up under this window's root only; the cast is unchecked, so a wrong
        // type shows up as a ClassCastException at the caller.
        return fx(() -> (T) stage.getScene().getRoot().lookup(id));
    }

    /**
     * Bill numbers of the rows the table currently holds, which reflect both the show-all box and
     * the search text.
     */
    static List<Integer> shownBills(Stage stage) {
        return fx(() -> ProgramRun.<TableView<customerbalance_Details>>node(stage.getScene().getRoot(), "#mainTable")
                .getItems().stream().map(customerbalance_Details::getBillNo).collect(Collectors.toList()));
    }

    static void select(Stage stage, int billNo) {
        fx(() -> {
            TableView<customerbalance_Details> table = node(stage, "#mainTable");
            // findFirst().get() throws if the bill isn't listed, so the test fails here instead of
            // going on with nothing selected.
            table.getSelectionModel().select(table.getItems().stream().filter(c -> c.getBillNo() == billNo).findFirst().get());
            return null;
        });
    }

    static void fire(Stage stage, String id) {
        fx(() -> {
            ((Button) node(stage, id)).fire();
            return null;
        });
    }

    @Test
    void showsUnpaidAndAllBalances() {
        // Paid 300 with the flag 0 is still owing; paid 441 with the flag 1 is settled, so only
        // the first is listed by default.
        int unpaid = balance(ASHA, 300, 0);
        int paid = balance(RAVI, 441, 1);
        inWindow(stage -> {
            assertTrue(shownBills(stage).contains(unpaid));
            assertFalse(shownBills(stage).contains(paid));
            fx(() -> {
                ((CheckBox) node(stage, "#showallBalance")).setSelected(true);
                return null;
            });
            assertTrue(shownBills(stage).containsAll(List.of(unpaid, paid)));
            // the search narrows the view shown, all or unpaid
            fx(() -> {
                ((TextField) node(stage, "#filterField")).setText("Ravi");
                return null;
            });
            // With show-all on, searching the second customer's name keeps that customer's paid
            // bill and drops the first customer's.
            assertTrue(shownBills(stage).contains(paid));
            assertFalse(shownBills(stage).contains(unpaid));
            fx(() -> {
                ((CheckBox) node(stage, "#showallBalance")).setSelected(false);
                return null;
            });
            // Turning show-all off while the search text stays removes both: the paid bill leaves
            // the unpaid view and the unpaid one still fails the name search.
            assertFalse(shownBills(stage).contains(paid) || shownBills(stage).contains(unpaid));
        });
    }

    @Test
    void searchesByNameMobileOrBill() {
        int asha = balance(ASHA, 100, 0);
        int ravi = balance(RAVI, 200, 0);
        inWindow(stage -> {
            TextField search = node(stage, "#filterField");
            fx(() -> {
                // Uppercase text still matches the name, so the search ignores case.
                search.setText("RAVI");
                return null;
            });
            assertTrue(shownBills(stage).contains(ravi));
            assertFalse(shownBills(stage).contains(asha));
            fx(() -> {
                // Part of the first customer's mobile is enough to match that customer only.
                search.setText("98765");
                return null;
            });
            assertTrue(shownBills(stage).contains(asha));
            assertFalse(shownBills(stage).contains(ravi));
            fx(() -> {
                // The bill number as text also finds its row.
                search.setText(String.valueOf(ravi));
                return null;
            });
            assertTrue(shownBills(stage).contains(ravi));
        });
    }

    @Test
    void settlesABalance() throws Exception {
        int billNo = balance(ASHA, 300, 0);
        inWindow(stage -> {
            select(stage, billNo);
            // Selecting the row fills the edit fields; debit shows 441 - 300 = 141.0.
            assertEquals("141.0", fx(() -> ((TextField) node(stage, "#debitField")).getText()));
            fx(() -> {
                ((CheckBox) node(stage, "#isPaidcheck")).setSelected(true);
                ((Button) node(stage, "#updateDatabutton")).fire();
                return null;
            });
            waitForText("Data updated sucessfully. ");
            // the unpaid part is folded into the paid amount
            assertEquals(List.of("441.000|0.00|0.00|1"), query("select amount, debitAmount, creditAmount, is_paid"
                    + " from CustomerBalance where billNo=" + billNo));
            // Once marked paid, the row drops out of the default unpaid view.
            assertFalse(shownBills(stage).contains(billNo));
        });
    }

    @Test
    void editsABalance() throws Exception {
        int billNo = balance(RAVI, 300, 0);
        inWindow(stage -> {
            select(stage, billNo);
            fx(() -> {
                ((TextField) node(stage, "#amountField")).setText("340");
                ((TextField) node(stage, "#debitField")).setText("101");
                ((Button) node(stage, "#updateDatabutton")).fire();
                return null;
            });
            // The row keeps the typed amount and debit as entered, with nothing recomputed from
            // 441: 340 and 101 do not add up to it.
            assertEquals(List.of("340.000|101.00|0.00|0"), query("select amount, debitAmount, creditAmount, is_paid"
                    + " from CustomerBalance where billNo=" + billNo));
            // after the update the search still narrows the rows: Asha's mobile leaves out Ravi's bill
            fx(() -> {
                ((TextField) node(stage, "#filterField")).setText("98765");
                return null;
            });
            // The edited bill belongs to the second customer, so the first customer's mobile must
            // leave it out.
            assertFalse(shownBills(stage).contains(billNo));
        });
    }

    @Test
    void deletesABalance() throws Exception {
        int billNo = balance(ASHA, 50, 0);
        inWindow(stage -> {
            select(stage, billNo);
            Button delete = node(stage, "#deleteDatabutton");
            // Queued with runLater rather than run through fx, since the handler stops at a
            // confirmation that answerAlert then answers with OK.
            Platform.runLater(delete::fire);
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            // The row goes only after the confirmation is answered, so the test polls until it is
            // gone before checking the database.
            waitFor(() -> !shownBills(stage).contains(billNo));
            assertEquals(List.of(), query("select * from CustomerBalance where billNo=" + billNo));
        });
    }

    @Test
    void exportsTheShownBalancesToPdfAndExcel() throws Exception {
        new Customer().insert("Meera Das", "9000000001", "meera@example.com", "None", "2 Park Lane", "None", "None");
        // A third customer keeps this export to one row; its id is read back by name from
        // Tmbin_Customer.
        int billNo = balance(Integer.parseInt(rows("select id from Tmbin_Customer where name='Meera Das'").get(0)), 250, 0);
        ProgramRun.menu("customerBalance");
        Stage stage = ProgramRun.window("Customer Balance Details");
        try {
            fx(() -> {
                ((TextField) node(stage, "#filterField")).setText("meera");
                return null;
            });
            // The search must leave exactly that bill, so both exports hold a single data row.
            assertEquals(List.of(billNo), shownBills(stage));
            // chooseFile sets the file the save dialog answers with; the test expects the exporter
            // to add the extension, hence the .pdf and .xlsx suffixes below.
            File pdf = chooseFile("balances");
            fire(stage, "#printpdfButton");
            String text = pdf(new File(pdf + ".pdf"));
            // Paid 250 of 441 leaves a debit of 191.0; the report row starts with serial number 1.
            assertTrue(text.contains("CUSTOMER BALANCE REPORT") && text.contains("1 " + billNo + " Meera Das 250.0 191.0 0.0"), text);
            File excel = chooseFile("balances");
            fire(stage, "#printexcelButton");
            // One header line and one data row, with amounts written without decimals and is_paid
            // 0 shown as Un-Paid.
            assertEquals(List.of("Sr.No|Bill No |Customer|Amount Paid|Debit|Credit|is_Paid", "1|" + billNo + "|Meera Das|250|191|0|Un-Paid"),
                    sheet(new File(excel + ".xlsx")));
        } finally {
            fx(() -> {
                stage.close();
                return null;
            });
        }
    }

    /**
     * Wraps the checked exception from rows so queries can run inside the Consumer lambdas given
     * to inWindow, which can't throw checked exceptions.
     */
    static List<String> query(String sql) {
        try {
            return rows(sql);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
