package mvc.controllers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import javafx.application.Platform;
import javafx.stage.Stage;

import mvc.models.CreateTables;
import mvc.models.Customer;
import mvc.models.settings;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pojo.Customer_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.settings_Details;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Each kind of PDF KotBill writes (KOT; bill in 80 mm, A4 and A5; home-delivery bill in A4 and A5)
 * lands in the folder the settings name and holds the items, quantities and total it was given.
 * The POS screen and the receipts screen each have their own writer for a kind; both are run.
 */
class KotBillTest {

    static String billpdfPath;
    static String kotpdfPath;
    static String currency;
    static Customer_Details customer;

    @BeforeAll
    static void setUp() throws Exception {
        Path home = Files.createTempDirectory("kotbill-home");
        System.setProperty("user.home", home.toString());
        new CreateTables().createDatabase();
        // the folders and currency as the POS screen reads them (Tablemaincontroller.initSettings)
        for (settings_Details row : new settings().Display()) {
            if (row.getId() == 6) {
                billpdfPath = row.getValue();
            }
            if (row.getId() == 7) {
                kotpdfPath = row.getValue();
            }
            if (row.getId() == 10) {
                currency = row.getValue();
            }
        }
        assertTrue(billpdfPath.startsWith(home.toString()) && kotpdfPath.startsWith(home.toString()));
        new Customer().insert("Asha Rao", "9876543210", "asha@example.com", "None", "12 Lake Road", "None", "None");
        for (Customer_Details c : new Customer().Display()) {
            if ("9876543210".equals(c.getMobile())) {
                customer = c;
            }
        }
        // KotBill loads a JavaFX image and reports a missing PDF viewer on the FX thread
        Platform.startup(() -> { });
    }

    // 7 x 120 = 840 and 12 x 45 = 540; total 1380
    static final double TOTAL = 1380;

    static ArrayList<KotItem_Details> billItems() {
        KotItem_Details tikka = new KotItem_Details(1, "Paneer Tikka", 120, 7, 840);
        KotItem_Details dosa = new KotItem_Details(2, "Masala Dosa", 45, 12, 540);
        tikka.setBillSection(1); // the bill section CreateTables seeds
        dosa.setBillSection(1);
        return new ArrayList<>(List.of(tikka, dosa));
    }

    static KotBill bill(int billNo, String table) {
        KotBill bill = new KotBill(billNo, table, TOTAL, TOTAL, 0, 0, 0, 0);
        bill.setBillDetails(billItems());
        bill.setBillpdfPath(billpdfPath);
        bill.setSelectedCurrency(currency);
        return bill;
    }

    static KotBill homeDelivery(int billNo) {
        KotBill bill = bill(billNo, "Home Delivery");
        bill.setCustomer(customer);
        return bill;
    }

    // the file is in the folder and holds each item with its quantity and amount, and the total
    static String assertHolds(String folder, String name, String totalLabel) throws Exception {
        File file = new File(folder, name);
        assertTrue(file.isFile(), file + " was not written");
        PdfReader reader = new PdfReader(file.getPath());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        reader.close();
        String pdf = text.toString();
        assertRow(pdf, "Paneer Tikka", "7", "840");
        assertRow(pdf, "Masala Dosa", "12", "540");
        assertTrue(Pattern.compile(Pattern.quote(totalLabel) + "[^0-9]*\\s1380(\\.0)?\\s").matcher(pdf).find(),
                name + " has no " + totalLabel + " 1380:\n" + pdf);
        return pdf;
    }

    static void assertRow(String pdf, String item, String qty, String amount) {
        assertTrue(pdf.lines().anyMatch(l -> l.contains(item) && words(l).contains(qty)
                && words(l).stream().anyMatch(w -> w.matches(amount + "(\\.0)?"))), item + " x " + qty + " missing:\n" + pdf);
    }

    static List<String> words(String line) {
        return Arrays.asList(line.trim().split("\\s+"));
    }

    @Test
    void kotHoldsItemsQuantitiesAndTotal() throws Exception {
        // printed from the POS screen (Tablemaincontroller.printCurrentkot)
        KotBill kot = new KotBill(31, "T4", TOTAL);
        kot.setKotpdfPath(kotpdfPath);
        kot.setKotDetails(new ArrayList<>(List.of(
                new Item_Details("Paneer Tikka", "PT", "7", 1, 1, 1, 120, 1),
                new Item_Details("Masala Dosa", "MD", "12", 2, 1, 1, 45, 1))));
        kot.printKot();
        assertTrue(assertHolds(kotpdfPath, "Kot_31.pdf", "Amount:").contains("Total item:2 / Qty: 19"));

        // reprinted from the final-bill window (FinalbillController.printKot), which shows a
        // notification on the FX thread
        KotBill old = new KotBill(32, "T4", TOTAL);
        old.setKotpdfPath(kotpdfPath);
        old.setBillDetails(billItems());
        FutureTask<Void> reprint = new FutureTask<>(() -> {
            Stage window = new Stage();
            window.show();
            old.printoldKot();
            window.close();
        }, null);
        Platform.runLater(reprint);
        reprint.get(20, TimeUnit.SECONDS);
        assertTrue(assertHolds(kotpdfPath, "Kot_32.pdf", "Amount:").contains("Total item:2 / Qty: 19"));
    }

    @Test
    void bill80mmHoldsItemsQuantitiesAndTotal() throws Exception {
        assertEquals(2, bill(41, "T4").printBill());
        assertHolds(billpdfPath, "Bill_41.pdf", "Total");
    }

    // a bill with a discount of 64.80, for the forms that work out the grand total themselves
    static KotBill discounted(KotBill bill) {
        bill.setDiscount(64.8);
        return bill;
    }

    // the items and their 1380 are there, and the grand total takes the discount off
    static String assertDiscounted(String name) throws Exception {
        String pdf = assertHolds(billpdfPath, name, "Amount");
        assertTrue(Pattern.compile("Grand Total:\\s*Rs 1315.2\\s").matcher(pdf).find(), name + ":\n" + pdf);
        return pdf;
    }

    @Test
    void billA4HoldsItemsQuantitiesAndTotal() throws Exception {
        assertEquals(2, discounted(bill(42, "T4")).printnewBillA4());
        assertDiscounted("BillA4_42.pdf");
        assertEquals(2, bill(43, "T4").printBillA4());
        assertHolds(billpdfPath, "BillA4_43.pdf", "Total");
    }

    @Test
    void billA5HoldsItemsQuantitiesAndTotal() throws Exception {
        assertEquals(2, discounted(bill(44, "T4")).printnewBillA5());
        assertDiscounted("BillA5_44.pdf");
        assertEquals(2, bill(45, "T4").printBillA5());
        assertHolds(billpdfPath, "BillA5_45.pdf", "Total");
    }

    @Test
    void homeDeliveryBillA4HoldsCustomerItemsQuantitiesAndTotal() throws Exception {
        assertEquals(2, discounted(homeDelivery(46)).printnewBillA4hd());
        assertTrue(assertDiscounted("BillA4_46.pdf").contains("Asha Rao"));
        assertEquals(2, homeDelivery(47).printBillA4hd());
        assertTrue(assertHolds(billpdfPath, "BillA4_47.pdf", "Total").contains("Asha Rao"));
    }

    @Test
    void homeDeliveryBillA5HoldsCustomerItemsQuantitiesAndTotal() throws Exception {
        assertEquals(2, discounted(homeDelivery(48)).printnewBillA5hd());
        assertTrue(assertDiscounted("BillA5_48.pdf").contains("Asha Rao"));
        assertEquals(2, homeDelivery(49).printBillA5hd());
        assertTrue(assertHolds(billpdfPath, "BillA5_49.pdf", "Total").contains("Asha Rao"));
    }
}
