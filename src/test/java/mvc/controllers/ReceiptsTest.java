package mvc.controllers;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import mvc.models.Bill;
import mvc.models.Category;
import mvc.models.Customer;
import mvc.models.Discount;
import mvc.models.Item;
import mvc.models.SubCategory;
import mvc.models.Table;
import mvc.models.settings;
import mvc.models.tmbin_charges;

import org.controlsfx.control.CheckComboBox;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pojo.Bill_Details;
import pojo.Discount_Details;
import pojo.Item_Details;
import pojo.Table_Details;
import pojo.tmbin_charges_Details;

import static mvc.controllers.MenuSetupTest.chooseFile;
import static mvc.controllers.MenuSetupTest.sheet;
import static mvc.controllers.ProgramRun.allNodes;
import static mvc.controllers.ProgramRun.fx;
import static mvc.controllers.ProgramRun.node;
import static mvc.controllers.ProgramRun.rows;
import static mvc.controllers.ProgramRun.waitFor;
import static mvc.controllers.ProgramRun.waitForText;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The receipts screen (the dashboard's Receipts button) on bills the test writes the way the order
 * screen saves them: a Tmbin_Bill row through Bill.insert, then one Tmbin_bill_item row per item.
 * Items are in a category with 5% tax. The Excel export of the shown bills is saved to the file the
 * save dialog answers with (standin.chosenFile, for the test stand-in
 * com.sun.glass.ui.gtk.GtkCommonDialogs); their PDF is tested in ReceiptsPdfTest.
 */
class ReceiptsTest {

    /**
     * Item codes are read back after the insert because the table assigns them.
     */
    static int tikka;
    static int dosa;
    /**
     * Every bill is saved with this customer id, taken to be the customer inserted in setup; the
     * Excel row and e-bill checks expect that customer's name, phone and e-mail.
     */
    static final int CUSTOMER = 2;

    @BeforeAll
    static void start() throws Exception {
        ProgramRun.startAtLogin();
        new Table().insert(1, 1, "T1");
        new Table().insert(2, 1, "T2");
        new Table().insert(3, 1, "T3");
        // The 5.0 here is the 5% tax that the bill figures below assume.
        new Category().insert("Main Course", "GST", 1, 5.0, 1, 0.0, 1, 0, 1);
        new SubCategory().insert("Main Course", "Curries");
        // Ids are looked up by name because the schema assigns them.
        int category = Integer.parseInt(rows("select id from Tmbin_Category where name='Main Course'").get(0));
        int sub = Integer.parseInt(rows("select id from Tmbin_Sub_Category where name='Curries'").get(0));
        // Priced 120 and 45, the prices bill's totals are built from.
        new Item().insert("Paneer Tikka", "PT", category, sub, 120, 1, 120, 0, 1, 0, 0, 0, "None");
        new Item().insert("Masala Dosa", "MD", category, sub, 45, 1, 45, 0, 1, 0, 0, 0, "None");
        tikka = Integer.parseInt(rows("select code from Tmbin_Item where short_name='PT'").get(0));
        dosa = Integer.parseInt(rows("select code from Tmbin_Item where short_name='MD'").get(0));
        new Customer().insert("Asha Rao", "9876543210", "asha@example.com", "None", "12 Lake Road", "None", "None");
        new Discount().insert("Festive", "percentage", 10.0, 0, "None", 1);
        // The fixed charge of 20 that charge ticks.
        new tmbin_charges().Insert("Packing", 20.0, "None", "fixed");
        // the extra A4 and A5 bill PDFs, e-bills by SMS and e-mail, and the SMS gateway account,
        // as the account screen sets them
        settings settings = new settings();
        settings.Update(4, "1");
        settings.Update(5, "1");
        settings.Update(1, "1");
        settings.Update(2, "1");
        new Hotel_Controller().Update("cafe-user", "key-123", "CAFE");
        ProgramRun.login("admin", "admin");
        openReceipts();
    }

    @AfterEach
    void noFileChosen() {
        System.clearProperty("standin.chosenFile");
    }

    // the Receipts button; on a second visit it reloads today's bills
    static void openReceipts() {
        fx(() -> {
            ((Button) node("#receiptButton")).fire();
            return null;
        });
        // The save button's appearance marks the receipts screen as loaded.
        waitFor(() -> node("#saveBillbutton") != null);
    }

    // a bill saved as the order screen saves it: 2 x Paneer Tikka and 4 x Masala Dosa, 420 + 5% tax
    static int bill(String orderType, int table) {
        Bill bill = new Bill();
        // Totals are passed in already worked out: 2 × 120 + 4 × 45 = 420, plus 21 of 5% tax gives
        // 441.
        bill.insert(0, 441.0, table, 0.0, 0.0, 0.0, 0.0, 0.0, orderType, 21.0, 1, CUSTOMER, 1, 1, 1, 0);
        // The bill number the insert assigned, read from the same Bill object.
        int billNo = bill.getInsertedBillno();
        new BillItem_Controller().BillItem_insert(billNo, tikka, 2);
        new BillItem_Controller().BillItem_insert(billNo, dosa, 4);
        return billNo;
    }

    static void sql(String sql, Object... values) throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:h2:~/Database/my", "", "");
                PreparedStatement st = con.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                // Values are bound by position, starting at 1, and the statement runs as an
                // update.
                st.setObject(i + 1, values[i]);
            }
            st.executeUpdate();
        }
    }

    static void dated(int billNo, LocalDate date) throws Exception {
        // Moves a bill to another day, so it drops out of today's list.
        sql("update Tmbin_Bill set bill_date=? where bill_no=?", java.sql.Date.valueOf(date), billNo);
    }

    static TableView<Bill_Details> bills() {
        return node("#mainTable");
    }

    static List<Integer> shownBills() {
        return fx(() -> bills().getItems().stream().map(Bill_Details::getBill_no).collect(Collectors.toList()));
    }

    static TableView<Item_Details> items() {
        return node("#mainTable2");
    }

    static List<String> shownItems() {
        // Each row reads like "Paneer Tikka x 2 = 240.0".
        return fx(() -> items().getItems().stream().map(i -> i.getItem_name() + " x " + i.getQuantity() + " = " + i.getAmount())
                .collect(Collectors.toList()));
    }

    static String label(String id) {
        return fx(() -> ((Label) node(id)).getText());
    }

    static void fire(String id) {
        fx(() -> {
            ((Button) node(id)).fire();
            return null;
        });
    }

    static Table_Details table(String name) {
        // get() throws if the screen's table combo has no table of that name.
        return fx(() -> ((ComboBox<Table_Details>) node("#tablesCombo")).getItems().stream()
                .filter(t -> name.equals(t.getTableName())).findFirst().get());
    }

    // reloads today's bills and selects the bill, with the default discount (none)
    static void open(int billNo) {
        openReceipts();
        // Resetting the discount first keeps a previous test's choice out of this bill's figures.
        discount("Default");
        fx(() -> {
            bills().getSelectionModel().select(bills().getItems().stream()
                    .filter(b -> b.getBill_no() == billNo).findFirst().get());
            return null;
        });
    }

    // types a quantity into the item row and commits it, as Enter does
    static void quantity(int row, String qty) {
        fx(() -> {
            TableView<Item_Details> table = items();
            table.getSelectionModel().clearAndSelect(row);
            table.layout();
            // The column with id qty; editing and committing work as in PurchaseTest.editCell.
            table.edit(row, table.getColumns().stream().filter(c -> "qty".equals(c.getId())).findFirst().get());
            TextField field = (TextField) table.lookup(".text-field");
            field.setText(qty);
            field.fireEvent(new ActionEvent());
            return null;
        });
    }

    static void discount(String name) {
        fx(() -> {
            ComboBox<Discount_Details> combo = node("#discountCombo");
            combo.getSelectionModel().select(combo.getItems().stream()
                    .filter(d -> name.equals(d.getDiscount_name())).findFirst().get());
            return null;
        });
    }

    // ticks the charge in the pop-over that the charges icon opens
    static void charge(String name) {
        fx(() -> {
            // A single synthetic click on the charges icon; the pop-over's check box list is then
            // waited for.
            node("#showCharges").fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, true, false, false, null));
            return null;
        });
        waitFor(() -> allNodes().stream().anyMatch(n -> n instanceof CheckComboBox));
        fx(() -> {
            @SuppressWarnings("unchecked")
            CheckComboBox<tmbin_charges_Details> charges = (CheckComboBox<tmbin_charges_Details>) allNodes().stream()
                    .filter(n -> n instanceof CheckComboBox && n.getId() == null).findFirst().get();
            charges.getCheckModel().check(charges.getItems().stream()
                    .filter(c -> name.equals(c.getCharge_name())).findFirst().get());
            return null;
        });
    }

    // whether the PDF is written in full (bills are printed on a worker thread) and holds the words
    static boolean pdfHolds(File file, String... words) {
        try {
            String text = read(file);
            return List.of(words).stream().allMatch(text::contains);
        } catch (Exception e) {
            return false;
        }
    }

    static String read(File file) throws Exception {
        PdfReader reader = new PdfReader(file.getPath());
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    @Test
    void browsesTodaysAndAllBills() throws Exception {
        int today = bill("Table", 1);
        int older = bill("Table", 1);
        // Ten days back, so only the list of all bills shows it.
        dated(older, LocalDate.now().minusDays(10));
        openReceipts();
        assertTrue(shownBills().contains(today));
        assertFalse(shownBills().contains(older));
        // The label must match the database's count of today's bills.
        assertEquals(rows("select count(*) from Tmbin_Bill where bill_date=curdate()").get(0), label("#todaysBillsLabe"));
        fire("#allbillButton");
        assertTrue(shownBills().containsAll(List.of(today, older)));
    }

    @Test
    void browsesBillsByTable() throws Exception {
        int t1 = bill("Table", 1);
        int t2 = bill("Table", 2);
        int t3 = bill("Table", 3);
        openReceipts();
        fx(() -> {
            ((ComboBox<Table_Details>) node("#tablesCombo")).setValue(table("T2"));
            return null;
        });
        assertTrue(shownBills().contains(t2));
        assertTrue(fx(() -> bills().getItems().stream().allMatch(b -> b.getTable_no() == 2)));
        // several tables at once, out of the bills listed
        fire("#allbillButton");
        fx(() -> {
            CheckComboBox<Table_Details> tables = node("#checkCombo");
            tables.getCheckModel().check(table("T1"));
            tables.getCheckModel().check(table("T3"));
            return null;
        });
        assertTrue(shownBills().containsAll(List.of(t1, t3)));
        assertFalse(shownBills().contains(t2));
        // Cleared so later tests' lists are not filtered by tables.
        fx(() -> {
            ((CheckComboBox<Table_Details>) node("#checkCombo")).getCheckModel().clearChecks();
            return null;
        });
    }

    @Test
    void browsesBillsByDate() throws Exception {
        int inRange = bill("Table", 1);
        int before = bill("Table", 1);
        LocalDate day = LocalDate.now().minusDays(30);
        // The range from one day before to one day after takes in this bill; the other lies five
        // days before that.
        dated(inRange, day);
        dated(before, day.minusDays(5));
        openReceipts();
        fx(() -> {
            ((DatePicker) node("#fromDate")).setValue(day.minusDays(1));
            ((DatePicker) node("#toDate")).setValue(day.plusDays(1));
            ((Button) node("#fetchBydate")).fire();
            return null;
        });
        // An exact list, so any other bill dated in this range would fail it.
        assertEquals(List.of(inRange), shownBills());
    }

    // a takeaway bill of that day, then the screen shows the bills of that day: just this one
    static int onlyBillOf(LocalDate day) throws Exception {
        int billNo = bill("Takeaway", 2);
        dated(billNo, day);
        openReceipts();
        fx(() -> {
            ((DatePicker) node("#fromDate")).setValue(day);
            ((DatePicker) node("#toDate")).setValue(day);
            ((Button) node("#fetchBydate")).fire();
            return null;
        });
        // Nothing else may be listed, which ReceiptsPdfTest relies on for its single bill row.
        assertEquals(List.of(billNo), shownBills());
        return billNo;
    }

    // the PDF of the shown bills is tested in ReceiptsPdfTest
    @Test
    void exportsTheShownBillsToExcel() throws Exception {
        LocalDate day = LocalDate.now().minusDays(60);
        int billNo = onlyBillOf(day);
        File excel = chooseFile("bills");
        fire("#printbillButton");
        // The row's values come from bill and this helper: table 2, amount 441, tax 21, Takeaway.
        assertEquals(List.of("Sr.No|Bill No|Table No|Persons|Date|Amount|Discount|IGST|CGST|SGST|Tax|Order Type|Customer|DBoy ID|Additional Charge",
                "1|" + billNo + "|2|0|" + day + "|441|0|0|0|0|21|Takeaway|Asha Rao|1|0"), sheet(new File(excel + ".xlsx")));
    }

    @Test
    void opensABill() {
        int billNo = bill("Table", 2);
        open(billNo);
        assertEquals(String.valueOf(billNo), label("#billLabel"));
        // the table label carries the table number as its id
        assertEquals("T2", label("#2"));
        assertEquals(List.of("Paneer Tikka x 2 = 240.0", "Masala Dosa x 4 = 180.0"), shownItems());
        // 420 is 240 + 180 before tax, and 441 adds 5%.
        assertEquals("420", label("#finalBill"));
        assertEquals("441", label("#totalWithtax"));
        assertEquals("441", label("#grandTotal"));
    }

    @Test
    void changesAQuantity() throws Exception {
        int billNo = bill("Table", 1);
        open(billNo);
        quantity(1, "2");
        // Row 1 is Masala Dosa: 2 × 45 = 90, and 240 + 90 = 330; 346.5 adds 5%.
        assertEquals(List.of("Paneer Tikka x 2 = 240.0", "Masala Dosa x 2 = 90.0"), shownItems());
        assertEquals("330", label("#finalBill"));
        assertEquals("346.5", label("#grandTotal"));
        // 0 takes the item off the bill
        quantity(0, "0");
        assertEquals(List.of("Masala Dosa x 2 = 90.0"), shownItems());
        // The item row is removed from the database without a save.
        assertEquals(List.of(dosa + ""), rows("select item_id from Tmbin_bill_item where bill_no=" + billNo));
    }

    @Test
    void changesTheDiscountAndTheCharges() {
        int billNo = bill("Table", 1);
        open(billNo);
        discount("Festive");
        // 10% of 441 is 44.1, leaving 396.9; the packing charge of 20 brings it to 416.9.
        assertEquals("44.1", label("#discountLabel"));
        assertEquals("396.9", label("#grandTotal"));
        charge("Packing");
        assertEquals("416.9", label("#grandTotal"));
    }

    @Test
    void savesABillAgain() throws Exception {
        int billNo = bill("Table", 1);
        open(billNo);
        quantity(1, "2");
        discount("Festive");
        charge("Packing");
        fire("#saveBillbutton");
        waitForText("Bill data saved successfully for T1");
        int festive = Integer.parseInt(rows("select discount_id from Tmbin_Discount where discount_name='Festive'").get(0));
        // 330 + 5% tax = 346.5, less 10% is 311.85, and 20 for packing
        assertEquals(List.of("331.85|34.65|16.50|" + festive), rows("select total_amount, discount_amount, tax_amount, discount_id"
                + " from Tmbin_Bill where bill_no=" + billNo));
        assertEquals(List.of(tikka + "|2", dosa + "|2"), rows("select item_id, qty from Tmbin_bill_item where bill_no="
                + billNo + " order by id"));
        assertEquals(List.of("20.00"), rows("select amount from Tmbin_bill_charges where bill_no=" + billNo));
    }

    @Test
    void keepsTheUnpaidPartAsACustomerBalance() throws Exception {
        int billNo = bill("Table", 3);
        open(billNo);
        fx(() -> {
            ((CheckBox) node("#unpaidCheck")).fire();
            ((TextField) node("#unpaidamountField")).setText("400");
            ((Button) node("#saveBillbutton")).fire();
            return null;
        });
        // debitAmount 41.00 is 441 − 400; is_paid stays 0.
        assertEquals(List.of(CUSTOMER + "|400.000|41.00|0.00|0"), rows("select customerId, amount, debitAmount, creditAmount,"
                + " is_paid from CustomerBalance where billNo=" + billNo));
    }

    @Test
    void takesAPayment() throws Exception {
        int billNo = bill("Table", 2);
        open(billNo);
        fire("#tablepaymentButton");
        // The payment window's card button marks it as open.
        waitFor(() -> node("#cardPay") != null);
        fx(() -> {
            ((ButtonBase) node("#cardPay")).fire();
            ((TextField) node("#refrenceId")).setText("TXN42");
            ((Button) node("#submitButton")).fire();
            return null;
        });
        // The card button's disappearance shows the payment window closed before the bill is
        // saved.
        waitFor(() -> node("#cardPay") == null);
        fire("#saveBillbutton");
        // The payment is linked through the bill's payment_id, with type 2 and the reference typed
        // in.
        assertEquals(List.of("2|TXN42"), rows("select p.payment_type_id, p.refer from Payment p, Tmbin_Bill b"
                + " where b.payment_id=p.id and b.bill_no=" + billNo));
    }

    @Test
    void printsABill() throws Exception {
        // The folder the bill PDFs are written to, read from settings row 6.
        String folder = rows("select value from settings where id=6").get(0);
        int billNo = bill("Table", 3);
        open(billNo);
        fire("#printButton");
        // the printer route reaches the print service lookup; the printer named in the printer
        // settings is not installed here
        waitForText("Invalid Printer ");
        for (String name : List.of("Bill_", "BillA4_", "BillA5_")) {
            File file = new File(folder, name + billNo + ".pdf");
            // Each of the three forms is polled until it parses and names both items.
            waitFor(() -> pdfHolds(file, "Paneer Tikka", "Masala Dosa"));
        }
        // a home delivery bill has its own A4 and A5 forms, with the customer
        int delivery = bill("Delivery", 3);
        open(delivery);
        fire("#printButton");
        for (String name : List.of("Bill_", "BillA4_", "BillA5_")) {
            File file = new File(folder, name + delivery + ".pdf");
            // The empty word always matches, so the Bill_ form is checked only for the items and
            // the A4 and A5 forms also for the customer's name.
            waitFor(() -> pdfHolds(file, "Paneer Tikka", "Masala Dosa", name.equals("Bill_") ? "" : "Asha Rao"));
        }
    }

    @Test
    void sendsItsEbill() throws Exception {
        int billNo = bill("Table", 2);
        open(billNo);
        fx(() -> {
            ((CheckBox) node("#tableebilCheck")).setSelected(true);
            ((Button) node("#saveBillbutton")).fire();
            return null;
        });
        waitFor(() -> {
            try {
                String outbox = ProgramRun.outbox();
                return outbox.contains("send_msg.php") && outbox.contains("sendEmail.php");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        String outbox = ProgramRun.outbox();
        assertTrue(outbox.contains("9876543210") && outbox.contains("Paneer Tikka"), outbox);
        assertTrue(outbox.contains("asha@example.com"), outbox);
    }

    @Test
    void deletesABill() throws Exception {
        int billNo = bill("Table", 2);
        open(billNo);
        Button delete = node("#deleteButton");
        // Fired with runLater, so the test thread stays free to answer the confirmation alert.
        Platform.runLater(delete::fire);
        ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
        waitFor(() -> !shownBills().contains(billNo));
        assertEquals(List.of(), rows("select * from Tmbin_Bill where bill_no=" + billNo));
        assertEquals(List.of(), rows("select * from Tmbin_bill_item where bill_no=" + billNo));
    }

    @Test
    void deletesABillOfACheckedTable() throws Exception {
        int billNo = bill("Table", 3);
        open(billNo);
        try {
            fx(() -> {
                ((CheckComboBox<Table_Details>) node("#checkCombo")).getCheckModel().check(table("T3"));
                bills().getSelectionModel().select(bills().getItems().stream()
                        .filter(b -> b.getBill_no() == billNo).findFirst().get());
                return null;
            });
            Button delete = node("#deleteButton");
            Platform.runLater(delete::fire);
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            waitFor(() -> !shownBills().contains(billNo));
            assertEquals(List.of(), rows("select * from Tmbin_Bill where bill_no=" + billNo));
        } finally {
            fx(() -> {
                ((CheckComboBox<Table_Details>) node("#checkCombo")).getCheckModel().clearChecks();
                return null;
            });
        }
    }

    @Test
    void deletesAllBills() throws Exception {
        bill("Table", 1);
        bill("Takeaway", 2);
        openReceipts();
        Button deleteAll = node("#deleteallButton");
        Platform.runLater(deleteAll::fire);
        ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
        waitFor(() -> shownBills().isEmpty());
        // The count covers every bill in the table, back-dated ones included, not only those
        // shown.
        assertEquals(List.of("0"), rows("select count(*) from Tmbin_Bill"));
    }
}
