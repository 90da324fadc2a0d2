/*
 * Runs each ExceltoDatabase import against an H2 database built once under a temporary home
 * directory. startUp redirects user.home before anything touches the database, starts JavaFX and
 * shows a window for notifications. Each test builds a workbook with sheet and runs the import on
 * the FX thread through assertBadRows or fx. It then compares the stored rows, each joined with
 * '|' by rows. All tests share that one database and the one FX runtime.
 */
package Report;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Labeled;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mvc.models.CreateTables;
import mvc.models.Unit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Each import reads a sheet in the layout its screen's Excel export writes (header row, row
 * position in the first column) into a fresh database. Where the model refuses a row, the sheet
 * holds a bad row between two good ones: the good ones are stored and the bad one is reported.
 */
class ExceltoDatabaseTest {

    /**
     * The temporary directory that stands in for user.home; the sheet helper also writes its files
     * here.
     */
    static Path home;
    /**
     * JUnit creates a new test instance per method by default, so each test gets its own importer.
     */
    final ExceltoDatabase excel = new ExceltoDatabase();

    @BeforeAll
    static void startUp() throws Exception {
        home = Files.createTempDirectory("excel-home");
        // This must come before createDatabase and before any H2 connection, so that the URL
        // jdbc:h2:~/Database/my used by rows resolves inside the temporary directory.
        System.setProperty("user.home", home.toString());
        new CreateTables().createDatabase();
        // Starts the FX toolkit with nothing to run. This may happen only once per JVM, which is
        // why it is in the BeforeAll method.
        Platform.startup(() -> {
        });
        // Keeps the FX runtime alive when its last window closes, so later tests can still post
        // work to it.
        Platform.setImplicitExit(false);
        // notifications need a window to show over, as the screens are in the program
        fx(() -> {
            Stage stage = new Stage();
            stage.setScene(new Scene(new StackPane(), 200, 200));
            stage.show();
            return null;
        });
    }

    @Test
    void categories() throws Exception {
        // the category and sub-category exports write the older binary format
        File file = sheet(new HSSFWorkbook(),
                row("Soups", "GST", 5, "Yes", "Yes", 10, "Fixed", "No", "Food items"),
                row("Soups", "GST", 5, "Yes", "Yes", 10, "Fixed", "No", "Food items"),
                row("Drinks", "VAT", 12.5, "No", "No", 3, "Percent", "Yes", "Food items"));
        // The refused duplicate of Soups is the second data row, sheet index 2, which the import
        // reports as 3: the data row number plus one for the header, as Excel numbers rows.
        assertBadRows(List.of(3), "Category Management", () -> excel.importCategories(file));
        // Shows how the words are mapped: "Yes" becomes 1 and "No" 0; "Fixed" becomes discountType
        // 1 and "Percent" 0. Whole numbers come back as doubles, so tax 5 reads as 5.0.
        assertEquals(List.of("Drinks|VAT|12.5|0|0|3.0|0|1|1", "Soups|GST|5.0|1|1|10.0|1|0|1"),
                rows("select name,taxType,taxAmount,isDividable,isTaxApplicable,discountValue,discountType,"
                        + "isDiscountApplicable,billSectionNo from Tmbin_Category where name in ('Soups','Drinks') order by name"));
    }

    @Test
    void subCategories() throws Exception {
        File file = sheet(new HSSFWorkbook(), row("Starters", "Veg Starters"), row("Starters", "Veg Starters"), row("Starters", "Grill"));
        // The repeated Starters/Veg Starters pair is refused and Grill is stored, so the two
        // stored names come back in name order.
        assertBadRows(List.of(3), "Sub-Category Management", () -> excel.importSubcategories(file));
        assertEquals(List.of("Starters|Grill", "Starters|Veg Starters"), rows("select c.name,s.name from "
                + "Tmbin_Sub_Category s join Tmbin_Category c on s.category_id=c.id where c.name='Starters' order by s.name"));
    }

    @Test
    void items() throws Exception {
        File file = sheet(
                row("Tea", 101, "Beverages", "Hot", 20, "Active", 25, 2, "Fixed", "Active", 5, "Inactive", "hot"),
                row("Green Tea", 101, "Beverages", "Hot", 30, "Active", 30, 0, "Fixed", "Active", 5, "Active", ""),
                row("Coffee", "c1", "Beverages", "Hot", 40.5, "Disabled", 45, 10, "Percent", "Inactive", 12, "Active", "none"));
        // Green Tea at Excel row 3 is the refused row.
        assertBadRows(List.of(3), "Items Management", () -> excel.importItems(file));
        // The numeric cell 101 is stored as the short name text 101, not 101.0. "Active" maps to 1
        // and "Disabled" or "Inactive" to 0, and "Fixed" maps to discount_type 1.
        assertEquals(List.of("Coffee|c1|Beverages|Hot|40.5|0|45.0|10.0|0|0|12.0|1|none",
                "Tea|101|Beverages|Hot|20.0|1|25.0|2.0|1|1|5.0|0|hot"),
                rows("select i.item_name,i.short_name,c.name,s.name,i.price,i.is_active,i.mrp,i.discount_value,"
                        + "i.discount_type,i.discount_status,i.tax_per,i.isTaxApplicable,i.note from Tmbin_Item i "
                        + "join Tmbin_Category c on i.category=c.id join Tmbin_Sub_Category s on i.sub_category=s.id "
                        + "order by i.item_name"));
    }

    @Test
    void taxes() throws Exception {
        File file = sheet(row("CGST", 2.5, "central"), row("CGST", 9, "again"), row("SGST", 2.5, "state"));
        // A second CGST is refused even though its percentage differs. The values read back with
        // two decimals, so 2.5 is compared as 2.50.
        assertBadRows(List.of(3), "Tax Management", () -> excel.importTaxes(file));
        assertEquals(List.of("CGST|2.50|central", "SGST|2.50|state"),
                rows("select tax_name,tex_percent,description from Tmbin_Tax where tax_id>1 order by tax_name"));
    }

    @Test
    void discounts() throws Exception {
        // The middle row has the text "ten" where the discount amount belongs.
        File file = sheet(row("Festive", "percentage", 10, 500, "festival"), row("Bad", "fixed", "ten", 100, "x"),
                row("Flat", "fixed", 50, 1000, "None"));
        assertBadRows(List.of(3), "Discount Management", () -> excel.importDiscounts(file));
        assertEquals(List.of("Festive|percentage|10.00|500.00|festival", "Flat|fixed|50.00|1000.00|None"),
                rows("select discount_name,discount_type,discount,min_amount,description from Tmbin_Discount "
                        + "where discount_id>1 order by discount_name"));
    }

    @Test
    void charges() throws Exception {
        // The second Service row is refused although its type differs, and the first one keeps
        // "percent".
        File file = sheet(row("Service", 10, "percent", "service charge"), row("Service", 5, "fixed", "again"),
                row("Packing", 20, "fixed", "parcel"));
        assertBadRows(List.of(3), "Charges Management", () -> excel.importCharges(file));
        assertEquals(List.of("Packing|20.00|fixed|parcel", "Service|10.00|percent|service charge"),
                rows("select charge_name,amount,charges_type,description from Tmbin_Charges where id>1 order by charge_name"));
    }

    @Test
    void customers() throws Exception {
        // Ravi repeats Asha's mobile number. "None" is stored as the literal text.
        File file = sheet(row("Asha", "9800000001", "asha@mail.com", "Asha Co", "Pune"),
                row("Ravi", "9800000001", "ravi@mail.com", "Ravi Co", "Goa"),
                row("Meena", "9800000002", "None", "None", "Delhi"));
        assertBadRows(List.of(3), "Customer Management", () -> excel.importCustomers(file));
        assertEquals(List.of("Asha|9800000001|asha@mail.com|Asha Co|Pune", "Meena|9800000002|None|None|Delhi"),
                rows("select name,mobile,email,business_name,address from Tmbin_Customer where id>1 order by name"));
    }

    @Test
    void vendors() throws Exception {
        File file = sheet(row("Fresh Farms", "9700000001", "ff@mail.com", "Farms", "Nashik", "GST1"),
                row("Copy", "9700000001", "copy@mail.com", "Copy", "Nashik", "GST9"),
                row("Dairy One", "9700000002", "d1@mail.com", "Dairy", "Anand", "GST2"));
        assertBadRows(List.of(3), "Vendor Management", () -> excel.importVendors(file));
        assertEquals(List.of("Dairy One|9700000002|d1@mail.com|Dairy|Anand|GST2",
                "Fresh Farms|9700000001|ff@mail.com|Farms|Nashik|GST1"),
                rows("select name,mobile,email,business_name,address,GST_NO from Tmbin_Vendor order by name"));
    }

    @Test
    void deliveryBoys() throws Exception {
        // Dates are given as text cells. Here "Active" is stored as status 0 and "Inactive" as 1,
        // the opposite of the item flags.
        File file = sheet(row("Sunil", "9600000001", "Street 1", "Pune", "2024-01-15", 9000, "Day", "Active"),
                row("Copy", "9600000001", "Street 9", "Pune", "2024-01-15", 9000, "Day", "Active"),
                row("Anil", "9600000002", "Street 2", "Pune", "2023-06-01", 8000, "Night", "Inactive"));
        assertBadRows(List.of(3), "Delivery Boy Management", () -> excel.importDeliveryBoys(file));
        assertEquals(List.of("Anil|9600000002|Street 2|Pune|2023-06-01|8000|Night|1",
                "Sunil|9600000001|Street 1|Pune|2024-01-15|9000|Day|0"),
                rows("select boy_name,mobile,address,city,date_of_jion,salary,shift,status from Tmbin_Delivery_boy "
                        + "where boy_id>1 order by boy_name"));
    }

    @Test
    void employees() throws Exception {
        // Status is given as a number and stored as it is.
        File file = sheet(row("Kiran", "9500000001", "Lane 1", "2022-03-10", 12000, "Day", 0),
                row("Copy", "9500000001", "Lane 9", "2022-03-10", 12000, "Day", 0),
                row("Priya", "9500000002", "Lane 2", "2021-11-20", 15000, "Night", 1));
        assertBadRows(List.of(3), "Employee Management", () -> excel.importEmployees(file));
        assertEquals(List.of("Kiran|9500000001|Lane 1|2022-03-10|12000|Day|0",
                "Priya|9500000002|Lane 2|2021-11-20|15000|Night|1"),
                rows("select name,mobile,address,date_of_join,salary,shift,status from Tmbin_Employee where code>1 order by name"));
    }

    @Test
    void admins() throws Exception {
        File file = sheet(row("Owner", "9400000001", "owner@mail.com", "Cafe", "Pune", "GSTA"),
                row("Copy", "9400000001", "copy@mail.com", "Cafe", "Pune", "GSTB"),
                row("Manager", "9400000002", "manager@mail.com", "Cafe", "Mumbai", "GSTC"));
        assertBadRows(List.of(3), "Admin Management", () -> excel.importAdmins(file));
        assertEquals(List.of("Manager|9400000002|manager@mail.com|Cafe|Mumbai|GSTC",
                "Owner|9400000001|owner@mail.com|Cafe|Pune|GSTA"),
                rows("select name,mobile,email,business_name,address,GST_NO from Tmbin_Admin order by name"));
    }

    @Test
    void rawMaterials() throws Exception {
        // A unit must exist before a raw material that names it can be imported.
        new Unit().insert("kg");
        // no unit "box" is stored, so that row is refused
        File file = sheet(row("Rice", "kg", 50, 10, 500, 0, 2.5, 2.5, "Yes", "Grains"),
                row("Tea leaves", "box", 200, 1, 200, 5, 0, 0, "No", "Grains"),
                row("Sugar", "kg", 40, 5, 200, 5, 0, 0, "No", "Grocery"));
        assertBadRows(List.of(3), "Raw Material Management", () -> excel.importRawMaterials(file));
        // "Yes" in the SGST column gives is_sgst 1. The price reads back with four decimals (50 as
        // 50.0000) and the taxes with two. The category names from the sheet are found in
        // Raw_material_category afterwards.
        assertEquals(List.of("Rice|kg|50.0000|10|0.00|2.50|2.50|1|Grains", "Sugar|kg|40.0000|5|5.00|0.00|0.00|0|Grocery"),
                rows("select r.item_name,u.unit,r.item_price,r.qty,r.igst,r.cgst,r.sgst,r.is_sgst,c.category_name "
                        + "from Rawmaterial r join Unit u on r.unit_id=u.unit_id "
                        + "join Raw_material_category c on r.raw_material_category_id=c.id order by r.item_name"));
    }

    @Test
    void rawMaterialOfACategoryTooLongToStoreIsReported() throws Exception {
        new Unit().insert("kg");
        // a new category is stored on the way, and its column holds 30 characters
        File file = sheet(row("Cashews", "kg", 900, 2, 1800, 0, 0, 0, "No", "Dry fruits, nuts and seeds stock"));
        // The single data row is sheet index 1, so it is reported as 2. This runs through fx
        // rather than assertBadRows, so only the returned list is checked.
        assertEquals(List.of(2), fx(() -> excel.importRawMaterials(file)));
    }

    @Test
    void tables() throws Exception {
        File file = sheet(row("T1"), row("T1"), row("Garden 2"));
        assertBadRows(List.of(3), "Table Management", () -> excel.importTables(file));
        // The duplicate T1 is refused; the two stored tables get numbers 1 and 2 in import order
        // and is_available 0.
        assertEquals(List.of("1|T1|0", "2|Garden 2|0"), rows("select table_no,TABLE_NAME,is_available from Tmbin_Table order by table_no"));
    }

    // ------------------------------------------------------------------ helpers

    static Object[] row(Object... values) {
        // Varargs already builds the array, so a row is simply its values in column order after
        // the position.
        return values;
    }

    /** A sheet as the exports write it: a header row, then the row position and the values. */
    static File sheet(Object[]... rows) throws Exception {
        return sheet(new XSSFWorkbook(), rows);
    }

    static File sheet(Workbook workbook, Object[]... rows) throws Exception {
        // The suffix is .xlsx even when an HSSFWorkbook writes the older binary format into the
        // file.
        File file = Files.createTempFile(home, "import", ".xlsx").toFile();
        // Closes both the workbook and the stream, including when writing fails.
        try (workbook; FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = workbook.createSheet("Sheet");
            sheet.createRow(0).createCell(0).setCellValue("Sr.No");
            for (int i = 1; i <= rows.length; i++) {
                Row row = sheet.createRow(i);
                // Column A holds the row position (1, 2, 3), so the given values start at column
                // B.
                row.createCell(0).setCellValue(i);
                for (int c = 0; c < rows[i - 1].length; c++) {
                    Object value = rows[i - 1][c];
                    // Numbers become numeric cells holding doubles, so 101 is stored as 101.0.
                    // Every other value is cast to String, which throws ClassCastException for any
                    // other type.
                    if (value instanceof Number) {
                        row.createCell(c + 1).setCellValue(((Number) value).doubleValue());
                    } else {
                        row.createCell(c + 1).setCellValue((String) value);
                    }
                }
            }
            workbook.write(out);
        }
        return file;
    }

    /** Runs the import as the screens do, on the FX thread, and checks what it reported. */
    void assertBadRows(List<Integer> expected, String title, Callable<List<Integer>> importing) {
        assertEquals(expected, fx(importing));
        // Collects the text of every node with style class "label" in every open window, each
        // followed by '|'.
        String shown = fx(() -> {
            StringBuilder text = new StringBuilder();
            for (Window window : Window.getWindows()) {
                for (Node label : window.getScene().getRoot().lookupAll(".label")) {
                    text.append(((Labeled) label).getText()).append('|');
                }
            }
            return text.toString();
        });
        // The title must be followed directly by the message label. For taxes, the expected text
        // is "Tax Management|Rows not imported: 3. |". The whole collected text is given as the
        // failure message.
        assertTrue(shown.contains(title + "|Rows not imported: 3. |"), shown);
    }

    static List<String> rows(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        // H2 resolves ~ through user.home, which startUp has pointed at the temporary directory.
        try (Connection con = DriverManager.getConnection("jdbc:h2:~/Database/my", "", "");
                ResultSet rs = con.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                // The first column must not be SQL NULL, because the StringBuilder constructor
                // rejects null. A NULL in a later column is appended as the text null.
                StringBuilder row = new StringBuilder(rs.getString(1));
                for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.append('|').append(rs.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /**
     * Runs the callable on the FX application thread and blocks the caller for up to 30 seconds.
     * Calling it from the FX thread itself would wait out the whole timeout, because the queued
     * task cannot start until the caller returns.
     */
    static <T> T fx(Callable<T> callable) {
        FutureTask<T> task = new FutureTask<>(callable);
        Platform.runLater(task);
        try {
            return task.get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            // A timeout, an interrupt or an exception thrown by the callable all surface here as
            // an unchecked exception, which fails the test.
            throw new IllegalStateException(e);
        }
    }
}
