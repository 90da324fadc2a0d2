/*
 * Drives each report window of the running program through its controls and checks what it shows,
 * exports and prints against one data set seeded in start. That data gives three bills today (1001
 * Table, 1002 Delivery paid through Zomato, 1003 Takeaway and cancelled) and bill 1004 ten days
 * back, plus two KOTs, two purchase invoices and one unsold item. Each test opens its window
 * through open or fromCashCounter, acts through fire, click, select and dates, and reads the
 * results back through table, pdfText, sheet or the shared ReportPrinter. Rows and settings a test
 * changes are restored in its finally block, and report windows and the recorded printout are
 * cleared after each test.
 */
package mvc.controllers;

import static mvc.controllers.ProgramRun.answerAlert;
import static mvc.controllers.ProgramRun.fx;
import static mvc.controllers.ProgramRun.menu;
import static mvc.controllers.ProgramRun.node;
import static mvc.controllers.ProgramRun.outbox;
import static mvc.controllers.ProgramRun.rows;
import static mvc.controllers.ProgramRun.waitFor;
import static mvc.controllers.ProgramRun.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.StreamPrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.jfoenix.controls.JFXDatePicker;
import com.jfoenix.controls.JFXTimePicker;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.chart.PieChart;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.controlsfx.control.CheckComboBox;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import pojo.BillItem_Details;
import pojo.Bill_Details;
import pojo.Item_allDetails;
import pojo.Purchaseall_Details;
import pojo.dailycash_Details;
import pojo.payment_Details;
import pojo.transfer_Details;
import Report.ItemReportPojo;

/**
 * The report windows, each opened from the dashboard's menu (the two cash histories from the cash
 * counter), on bills, KOTs, purchases and cash entries written here. Exports land where the save
 * dialog answers (the test stand-in com.sun.glass.ui.gtk.GtkCommonDialogs answers with the file in
 * standin.chosenFile, set here before each export); printouts reach a print service registered here,
 * which keeps the Book the job was given.
 */
class ReportsTest {

    /**
     * Both dates are computed once when the class loads, so the seeded rows and the expected
     * values always refer to the same days.
     */
    static final LocalDate TODAY = LocalDate.now();
    /**
     * Ten days back: bill 1004 and KOT 1 fall on this day, outside today's lists.
     */
    static final LocalDate PAST = TODAY.minusDays(10);
    /**
     * One printer serves every test; start installs it, and closeReportWindows clears its printed
     * field.
     */
    static final ReportPrinter printer = new ReportPrinter();

    @BeforeAll
    static void start() throws Exception {
        // no desktop here to open a written PDF with (the reports offer it when one is present)
        System.setProperty("java.awt.headless", "true");
        ProgramRun.startAtLogin();
        // Seeds every table the reports read in one batch; the statements run in order, so
        // categories, items, payments and the vendor exist before the rows that name them by id.
        sql("insert into Tmbin_Table values(1,1,'T1',1),(2,1,'Takeaway 1',2),(3,1,'Delivery 1',3)",
                "insert into Tmbin_Category(id,name) values(101,'Starters'),(102,'Drinks')",
                "insert into Tmbin_Sub_Category values(201,101,'Veg Starters'),(202,102,'Hot Drinks')",
                "insert into Tmbin_Item(code,item_name,short_name,category,sub_category,price,mrp) values"
                        + "(301,'Paneer Tikka','PT',101,201,120,120),(302,'Masala Chai','MC',102,202,30,30),"
                        + "(303,'Lemon Soda','LS',102,202,40,40)",
                "insert into Tmbin_Employee values(2,'Ravi Kumar','MG Road',9811111111,now(),12000,'Day',1)",
                "insert into Order_type values(2,'Zomato')",
                "insert into Payment(id,order_type_id,payment_type_id,refer,is_split) values"
                        + "(11,1,1,'1001',0),(12,2,2,'1002',0),(13,1,1,'1003',0),(14,1,3,'1004',1)",
                "insert into Payment_Split(payment_id,payment_type_id,amount) values(14,1,70),(14,2,50)",
                // bill_no, persons, date, time, total, table, discount, IGST, CGST, SGST, tax rate, order
                // type, tax, discount id, customer, delivery boy, payment, employee, status (1 = cancelled)
                "insert into Tmbin_Bill values(1001,2,'" + TODAY + "','10:15:00',360,1,0,0,9,9,5,'Table',18,1,1,1,11,1,0),"
                        + "(1002,1,'" + TODAY + "','13:30:00',480,3,10,0,12,12,5,'Delivery',24,1,1,1,12,2,0),"
                        + "(1003,1,'" + TODAY + "','19:45:00',60,2,0,0,1.5,1.5,5,'Takeaway',3,1,1,1,13,2,1),"
                        + "(1004,3,'" + PAST + "','12:00:00',120,1,0,0,3,3,5,'Table',6,1,1,1,14,1,0)",
                "insert into Tmbin_bill_item(bill_no,item_id,qty) values(1001,301,3),(1002,301,4),(1003,302,2),(1004,302,4)",
                "insert into Tmbin_KOT(kot_no,kot_time,kot_date,is_active,amount,item_id,table_no) values"
                        + "(1,'11:50:00','" + PAST + "',0,120,302,1),(2,'10:00:00','" + TODAY + "',0,360,301,1)",
                "insert into Tmbin_kot_item(kot_no,item_id,qty,amount) values(1,302,4,120),(2,301,3,360)",
                "insert into Tmbin_Vendor values(1,'Fresh Farms',9822222222,'farms@example.com','Fresh Farms','Pune','27AAAAA0000A1Z5','veg')",
                "insert into Unit values(1,'kg')",
                "insert into Raw_material_category values(1,'Dairy')",
                "insert into Rawmaterial values(1,'Paneer',250,10,1,0,0,0,0,1),(2,'Milk',50,20,1,0,0,0,0,1),(3,'Rice',60,25,1,0,0,0,0,1)",
                "insert into Purchase values(1,7001,'" + TODAY.minusDays(3) + "',900,1,45),(2,7002,'" + TODAY.minusDays(40) + "',400,1,20)",
                "insert into Purchase_item(purchase_id,item_id,expiry,qty,base_price,net_amount,tax_amount,total_amount,cgst,igst,sgst) values"
                        + "(1,1,'" + TODAY.plusDays(5) + "',10,60,600,30,630,0,0,0),"
                        + "(1,2,'" + TODAY.plusDays(20) + "',20,15,300,15,315,0,0,0),"
                        + "(2,3,'" + TODAY.plusDays(60) + "',25,16,400,20,420,0,0,0)",
                // the restaurant's address for the report mail, as the account screen stores it
                "update Tmbin_Hotel set name='Green Leaf', email='owner@example.com'");
        // Installed before login, so the printer row already names this service by the time any
        // report can be opened.
        printer.install();
        ProgramRun.login("admin", "admin");
    }

    @AfterEach
    void closeReportWindows() {
        // Closes each report stage but keeps the one whose root holds #menubar, the dashboard,
        // from which later tests open their reports.
        fx(() -> {
            // Copied first, because closing a stage removes it from the live Window.getWindows()
            // list being iterated.
            for (Window window : new ArrayList<>(Window.getWindows())) {
                if (window instanceof Stage && window.getScene() != null
                        && window.getScene().getRoot().lookup("#menubar") == null) {
                    ((Stage) window).close();
                }
            }
            return null;
        });
        // Drops any printout a test did not read, so the next test's wait for a job cannot pass on
        // a stale one.
        printer.printed = null;
        // Leaves no file answer in place for a save dialog in a later test that has not chosen
        // one.
        System.clearProperty("standin.chosenFile");
    }

    // ---------------------------------------------------------------- sales reports (Allreports)

    @Test
    void todaysBillsShowOnOpen() {
        Stage reports = open("reportsMenu", "Reports");
        // Only today's bills 1001 to 1003; 1004 is dated ten days back.
        assertEquals(List.of(1001, 1002, 1003), billNumbers(reports));
    }

    @Test
    void allBills() {
        Stage reports = open("reportsMenu", "Reports");
        fire(reports, "#allbillButton");
        // The all-bills button adds 1004 from ten days back.
        assertEquals(List.of(1001, 1002, 1003, 1004), billNumbers(reports));
    }

    @Test
    void billsByDate() {
        Stage reports = open("reportsMenu", "Reports");
        // Only bill 1004 is dated PAST.
        dates(reports, "#fromDate", PAST, "#toDate", PAST);
        fire(reports, "#fetchBydate");
        assertEquals(List.of(1004), billNumbers(reports));
        // after a filter, a date with no bills empties the table
        select(reports, "#ordertTypefilter", "Table"::equals);
        dates(reports, "#fromDate", PAST.minusDays(1), "#toDate", PAST.minusDays(1));
        fire(reports, "#fetchBydate");
        assertEquals(List.of(), billNumbers(reports));
    }

    @Test
    void billsByDateAndTime() {
        Stage reports = open("reportsMenu", "Reports");
        dates(reports, "#fromDate", TODAY, "#toDate", TODAY);
        fx(() -> {
            ((JFXTimePicker) node(reports.getScene().getRoot(), "#fromTime")).setValue(LocalTime.of(12, 0));
            ((JFXTimePicker) node(reports.getScene().getRoot(), "#toTime")).setValue(LocalTime.of(20, 0));
            return null;
        });
        fire(reports, "#fetchBydate");
        // Between 12:00 and 20:00 today lie 1002 at 13:30 and 1003 at 19:45, while 1001 at 10:15
        // drops out.
        assertEquals(List.of(1002, 1003), billNumbers(reports));
    }

    @Test
    void filtersByOrderTypeStatusAndSource() {
        Stage reports = open("reportsMenu", "Reports");
        // Each combo's choice replaces the last filter: Delivery keeps 1002, the status Cancelled
        // keeps 1003 (status column 1), and the source Zomato keeps 1002, whose payment row 12 has
        // order type 2, seeded as Zomato.
        select(reports, "#ordertTypefilter", "Delivery"::equals);
        assertEquals(List.of(1002), billNumbers(reports));
        select(reports, "#orderStatusfilter", "Cancelled"::equals);
        assertEquals(List.of(1003), billNumbers(reports));
        select(reports, "#orderFromfilter", type -> "Zomato".equals(((pojo.order_type_Details) type).getType()));
        assertEquals(List.of(1002), billNumbers(reports));
    }

    @ParameterizedTest
    @CsvSource({ "Sales report, , SALES REPORT, 1001 1002 1003", "Delivery report, Delivery, DELIVERY REPORT, 1002",
            "Dine-in report, Table, DINE-IN REPORT, 1001", "Takeaway report, Takeaway, TAKEAWAY REPORT, 1003",
            "Cancelled report, , CANCELLED ORDERS REPORT, 1003" })
    void salesReportsToPdf(String report, String filter, String title, String bills) throws Exception {
        // All five reports write under this one file name, so the assertions tell them apart by
        // the title and bills inside the file.
        Path pdf = saved("Sales_Report_" + TODAY + ".pdf");
        Stage reports = open("reportsMenu", "Reports");
        // An empty CSV field arrives as null, so the Sales and Cancelled rows select no order
        // type.
        if (filter != null) {
            select(reports, "#ordertTypefilter", filter::equals);
        }
        // Clicking the report's label starts the export; pdfText then waits for the file to
        // appear.
        click(label(reports, report));
        String text = pdfText(pdf);
        assertTrue(text.contains(title), text);
        assertBills(text, bills);
        // the grand total is the sum of the bills' amounts (360, 480 and 60)
        Map<String, Integer> amounts = Map.of("1001", 360, "1002", 480, "1003", 60);
        // Sums the listed bills' amounts: for Delivery only 1002 gives 480, for Cancelled only
        // 1003 gives 60.
        assertTrue(text.contains("Grand Total: Rs " + Stream.of(bills.split(" ")).mapToInt(amounts::get).sum()), text);
        // each bill's items: bill 1002 holds 4 x Paneer Tikka
        if (bills.contains("1002")) {
            // Needs 'Paneer' directly followed by 4, 120.0 and 480.0, separated by any whitespace
            // including line breaks.
            assertTrue(Pattern.compile("Paneer\\s+4\\s+120\\.0\\s+480\\.0").matcher(text).find(), text);
        }
    }

    @ParameterizedTest
    @CsvSource({ "Sales report, , 1001 1002 1003", "Delivery report, Delivery, 1002", "Dine-in report, Table, 1001",
            "Takeaway report, Takeaway, 1003", "Cancelled report, , 1003" })
    void salesReportsToExcel(String report, String filter, String bills) throws Exception {
        Path xlsx = saved("Sales_Excel_" + TODAY + ".xlsx");
        Stage reports = open("reportsMenu", "Reports");
        // Switches the export format to Excel before a report is chosen.
        fire(reports, "#excelRadio");
        if (filter != null) {
            select(reports, "#ordertTypefilter", filter::equals);
        }
        click(label(reports, report));
        List<List<String>> sheet = sheet(xlsx);
        assertEquals(List.of("Sr.No", "Bill No", "Date", "Amount", "Discount", "Tax", "Order From", "Bill Status"), sheet.get(0));
        // Column 1 holds the bill number; the values are sorted, so row order does not matter.
        assertEquals(List.of(bills.split(" ")), sheet.subList(1, sheet.size()).stream().map(r -> r.get(1)).sorted().collect(Collectors.toList()));
        // where each order came from, and whether it was fulfilled
        Map<String, String> shown = Map.of("1001", "Offline Fulfilled", "1002", "Zomato Fulfilled", "1003", "Offline Cancelled");
        // Columns 6 and 7 joined with a space must read as source and status, e.g. 1003 as
        // 'Offline Cancelled'.
        assertTrue(sheet.subList(1, sheet.size()).stream().allMatch(r -> shown.get(r.get(1)).equals(r.get(6) + " " + r.get(7))), sheet.toString());
    }

    @Test
    void salesReportAlsoToA5WhenThatSettingIsOn() throws Exception {
        // Setting 5 is on only inside this test, and the finally block turns it off whatever the
        // outcome, so the other tests run with it off.
        sql("update settings set value='1' where id=5");
        try {
            Path pdf = saved("Sales_Report_" + TODAY + ".pdf");
            Stage reports = open("reportsMenu", "Reports");
            click(label(reports, "Sales report"));
            // the A5 copy is written after the default one, under the name its own dialog suggests
            PdfReader reader = new PdfReader(pdf.toString());
            Rectangle page = reader.getPageSize(1);
            reader.close();
            // 420 x 595 points is the A5 page size, 148 x 210 mm; rounding absorbs fractional
            // point sizes.
            assertEquals(420, Math.round(page.getWidth()));
            assertEquals(595, Math.round(page.getHeight()));
            assertBills(pdfText(pdf), "1001 1002 1003");
            // 900 is 360 + 480 + 60, today's three bills.
            assertTrue(pdfText(pdf).contains("Grand Total: Rs 900"), pdfText(pdf));
        } finally {
            sql("update settings set value='0' where id=5");
        }
    }

    @Test
    void billWisePrintout() throws Exception {
        Stage reports = open("reportsMenu", "Reports");
        fire(reports, "#printbillButton");
        // printout blocks until a job is recorded, then returns the text of its first page.
        String printout = printer.printout();
        // bill number, items, tax, discount and amount of each bill shown
        assertTrue(Pattern.compile("1001\\s+3\\s+18\\.00\\s+0\\.00\\s+360\\.00").matcher(printout).find(), printout);
        assertTrue(Pattern.compile("1002\\s+4\\s+24\\.00\\s+10\\.00\\s+480\\.00").matcher(printout).find(), printout);
        // 900 sums today's bills; the run of three spaces is part of the expected printed line.
        assertTrue(printout.contains("Total Amount:   Rs 900"), printout);
    }

    @Test
    void billWisePrintoutWithAHeaderOfOneLine() throws Exception {
        // of 31 characters
        sql("update ebillformat set header='Fresh South Indian Meals Served'");
        try {
            Stage reports = open("reportsMenu", "Reports");
            fire(reports, "#printbillButton");
            String printout = printer.printout();
            assertTrue(printout.contains("Fresh South Indian Meals Served") && printout.contains("Total Amount:   Rs 900"), printout);
        } finally {
            // Back to 'None', the value the other header tests restore too.
            sql("update ebillformat set header='None'");
        }
    }

    @Test
    void todaysSummaryPrintout() throws Exception {
        Stage reports = open("reportsMenu", "Reports");
        // Queued rather than run and awaited, so this thread can go on to find and answer the mail
        // question the click raises.
        Platform.runLater(() -> click(label(reports, "Today's report")));
        answer("Do You want to receive report on mail?", "No");
        // The question is answered on another thread, so this waits for the job before reading it.
        waitFor(() -> printer.printed != null);
        String printout = printer.printout();
        // Order sources and payment types each appear by name, and the total covers today's 900.
        assertTrue(printout.contains("Offline") && printout.contains("Zomato"), printout);
        assertTrue(printout.contains("Cash") && printout.contains("Card"), printout);
        assertTrue(printout.contains("Total Amount:   Rs 900.00"), printout);
    }

    @Test
    void todaysSummaryPrintoutWithoutABillHeader() throws Exception {
        // A null header, not the text 'None', for the time of this test; the finally block puts
        // 'None' back.
        sql("update ebillformat set header=null");
        try {
            Stage reports = open("reportsMenu", "Reports");
            Platform.runLater(() -> click(label(reports, "Today's report")));
            answer("Do You want to receive report on mail?", "No");
            waitFor(() -> printer.printed != null);
            String printout = printer.printout();
            assertTrue(printout.contains("Total Amount:   Rs 900.00"), printout);
        } finally {
            sql("update ebillformat set header='None'");
        }
    }

    @Test
    void todaysSummarySentByMail() throws Exception {
        Stage reports = open("reportsMenu", "Reports");
        Platform.runLater(() -> click(label(reports, "Today's report")));
        answer("Do You want to receive report on mail?", "Yes");
        // Waits until the outbox holds a message naming the address seeded in Tmbin_Hotel.
        waitFor(() -> mail().contains("owner@example.com"));
        String mail = outbox();
        // The mail must contain the seeded name 'Green Leaf' followed by 'Report of :' and today's
        // date.
        assertTrue(mail.contains("Green Leaf Report of :" + TODAY), mail);
        assertTrue(mail.contains("Zomato"), mail);
    }

    @Test
    void opensPaymentReport() {
        Stage reports = open("reportsMenu", "Reports");
        click(label(reports, "Payment report"));
        // The payment report opens as a window of its own, found by its title.
        Stage payments = window("Payment Report");
        // Offline counts bills 1001, 1003 and 1004; Zomato only 1002.
        assertEquals(List.of("Offline 3", "Zomato 1"), fx(() -> ((TableView<payment_Details>) node(payments.getScene().getRoot(), "#mainTable"))
                .getItems().stream().map(p -> p.getOrder_type() + " " + p.getCount()).sorted().collect(Collectors.toList())));
    }

    // ---------------------------------------------------------------- payment report

    @Test
    void paymentTotalsTablesAndPies() {
        Stage payments = open("orderReport", "Payment Report");
        Node root = payments.getScene().getRoot();
        // order types: orders and amount; payment types: amount and transactions; split bills apart
        assertEquals(List.of("Offline 3 540.0", "Zomato 1 480.0"), orderTypes(root));
        // Card 480 in one transaction and Cash 420 = 360 + 60 in two; split bill 1004 is not in
        // these totals but is listed part by part in the third table, as its Payment_Split rows of
        // 70 and 50.
        assertEquals(List.of("Card 480.0 1", "Cash 420.0 2"), paymentTypes(root, "#mainTable2"));
        assertEquals(List.of("Card 50.0 1004", "Cash 70.0 1004"), paymentTypes(root, "#mainTable3"));
        // The order pie goes by number of orders, 3 of 4 = 75%, while the payment pie goes by
        // amount: 480 / 900 = 53.33% and 420 / 900 = 46.67%.
        assertEquals(List.of("Offline:75%", "Zomato:25%"), pie(root, "#piechart"));
        assertEquals(List.of("Card:53.33%", "Cash:46.67%"), pie(root, "#piechart1"));
    }

    @Test
    void paymentTotalsForToday() throws Exception {
        Stage payments = open("orderReport", "Payment Report");
        Node root = payments.getScene().getRoot();
        // Limiting both combos to today drops bill 1004, leaving Offline with 2 bills of 360 + 60
        // = 420 and a slice of 2 of 3 = 66.67%.
        select(payments, "#filterorderCombo", "Today"::equals);
        select(payments, "#filterpayCombo", "Today"::equals);
        assertEquals(List.of("Offline 2 420.0", "Zomato 1 480.0"), orderTypes(root));
        assertEquals(List.of("Card 480.0 1", "Cash 420.0 2"), paymentTypes(root, "#mainTable2"));
        assertEquals(List.of("Offline:66.67%", "Zomato:33.33%"), pie(root, "#piechart"));
        assertEquals(List.of("Card:53.33%", "Cash:46.67%"), pie(root, "#piechart1"));
        // a bill's fraction stays in its order type's amount
        sql("update Tmbin_Bill set total_amount=126.5 where bill_no=1004");
        try {
            select(payments, "#filterorderCombo", "All"::equals);
            assertEquals(List.of("Offline 3 546.5", "Zomato 1 480.0"), orderTypes(root));
        } finally {
            sql("update Tmbin_Bill set total_amount=120 where bill_no=1004");
        }
    }

    @Test
    void orderTypePrintout() throws Exception {
        Stage payments = open("orderReport", "Payment Report");
        fire(payments, "#printorderReport");
        String printout = printer.printout();
        // Rows print as source, count and amount, Offline before Zomato.
        assertTrue(Pattern.compile("Offline 3 540\\.0\\s+Zomato 1 480\\.0\\s").matcher(printout).find(), printout);
        // 540 + 480 = 1020; the newline right after it means nothing more, such as decimals, may
        // follow on that line.
        assertTrue(printout.contains("Total Amount:   Rs 1020\n"), printout);
    }

    @Test
    void paymentTypePrintout() throws Exception {
        Stage payments = open("orderReport", "Payment Report");
        fire(payments, "#printpayReport");
        String printout = printer.printout();
        // Cash is printed before Card here, and the total 420 + 480 = 900 leaves out split bill
        // 1004.
        assertTrue(Pattern.compile("Cash 2 420\\.0\\s+Card 1 480\\.0").matcher(printout).find(), printout);
        assertTrue(printout.contains("Total Amount:   Rs 900"), printout);
    }

    // ---------------------------------------------------------------- item report

    @Test
    void topItemsAllTime() {
        Stage items = open("topItemsreport", "Item Report");
        // With a limit of 1 only the best seller shows: Paneer Tikka 7 = 3 on bill 1001 + 4 on
        // 1002, above Masala Chai 6 = 2 + 4.
        limit(items, "1");
        fire(items, "#allButton");
        assertEquals(List.of("Paneer Tikka 7"), topItems(items));
        // Limit 5 shows both sold items; Lemon Soda, never billed, is absent.
        limit(items, "5");
        fire(items, "#allButton");
        assertEquals(List.of("Masala Chai 6", "Paneer Tikka 7"), topItems(items));
    }

    @Test
    void topItemsByDate() {
        Stage items = open("topItemsreport", "Item Report");
        limit(items, "5");
        // The range around PAST holds only bill 1004's 4 Masala Chai; KOT 1, with 4 more on that
        // date, does not add to it.
        dates(items, "#fromDate", PAST.minusDays(1), "#toDate", PAST.plusDays(1));
        fire(items, "#fetchBydate");
        assertEquals(List.of("Masala Chai 4"), topItems(items));
    }

    @Test
    void topItemsByCategory() {
        Stage items = open("topItemsreport", "Item Report");
        limit(items, "5");
        // Drinks leaves Masala Chai; Lemon Soda, also a drink, has never been billed.
        select(items, "#catCombo", c -> "Drinks".equals(((pojo.Category_Details) c).getCategoryName()));
        assertEquals(List.of("Masala Chai 6"), topItems(items));
    }

    @Test
    void topItemsToPdf() throws Exception {
        Stage items = topFive();
        Path pdf = saved("Top_Item_Report_" + TODAY + ".pdf");
        // Clicking the table's pane runs the PDF export of what the table shows.
        click(node(items.getScene().getRoot(), "#tablesPane"));
        String text = pdfText(pdf);
        // Rank, name, category, sub-category and quantity on each line, best seller first.
        assertTrue(Pattern.compile("1 Paneer Tikka Starters Veg Starters 7\\s+2 Masala Chai Drinks Hot Drinks 6").matcher(text).find(), text);
    }

    @Test
    void topItemsToExcel() throws Exception {
        Stage items = topFive();
        Path xlsx = saved("Item_Excel_" + TODAY + ".xlsx");
        fire(items, "#excelRadio");
        click(node(items.getScene().getRoot(), "#tablesPane"));
        // The header 'Item Name ' keeps its trailing space.
        assertEquals(List.of(List.of("Sr.No", "Item Name ", "Category", "Sub-Category", "Quantity"),
                List.of("1", "Paneer Tikka", "Starters", "Veg Starters", "7"), List.of("2", "Masala Chai", "Drinks", "Hot Drinks", "6")),
                sheet(xlsx));
    }

    @Test
    void topItemsPrintout() throws Exception {
        Stage items = topFive();
        fire(items, "#topitemsPrintbtn");
        String printout = printer.printout();
        // Each printed line joins rank and name with a dot, then the quantity, as '1.Paneer Tikka
        // 7'.
        assertTrue(Pattern.compile("1\\.Paneer Tikka 7\\s+2\\.Masala Chai 6").matcher(printout).find(), printout);
    }

    @Test
    void dashboardPieOfTopItemsCountsEachBillLineOnce() {
        // drawn at login from the bill lines of the last 30 days, in which two KOTs fall too
        Node dashboard = fx(() -> ((Node) node("#menubar")).getScene().getRoot());
        // 7 of 13 units is 53.85% and 6 of 13 is 46.15%; adding KOT 1 and KOT 2 would make both
        // 10.
        assertEquals(List.of("Masala Chai:46.15% 6.0", "Paneer Tikka:53.85% 7.0"), fx(() -> ((PieChart) node(dashboard, "#piechart"))
                .getData().stream().map(d -> d.getName() + " " + d.getPieValue()).sorted().collect(Collectors.toList())));
    }

    @Test
    void soldItemsAllWithTotal() {
        Stage items = open("topItemsreport", "Item Report");
        // Amount is quantity x price, 6 x 30 = 180 and 7 x 120 = 840; this total label reads
        // 1020.0, with a decimal, unlike the labels after a date fetch.
        assertEquals(List.of("Masala Chai 6 180", "Paneer Tikka 7 840"), soldItems(items));
        assertEquals("1020.0", text(items.getScene().getRoot(), "#totalLabel"));
    }

    @Test
    void soldItemsByDateWithTotal() {
        Stage items = open("topItemsreport", "Item Report");
        dates(items, "#fromitemDate", PAST, "#toitemDate", PAST);
        fire(items, "#fetchitemBydate");
        // Only bill 1004 falls on PAST: 4 x 30 = 120.
        assertEquals(List.of("Masala Chai 4 120"), soldItems(items));
        assertEquals("120", text(items.getScene().getRoot(), "#totalLabel"));
    }

    @Test
    void soldItemsAmountOfAPriceWithPaise() throws Exception {
        LocalDate day = PAST.minusDays(5);
        // A bill and an item added just for this test, on a day without other sales; the finally
        // block deletes them in reverse order of insertion.
        sql("insert into Tmbin_Item(code,item_name,short_name,category,sub_category,price,mrp) values(304,'Veg Cutlet','VC',101,201,8.2,8.2)",
                "insert into Tmbin_Bill values(1005,1,'" + day + "','12:00:00',123,1,0,0,0,0,5,'Table',0,1,1,1,11,1,0)",
                "insert into Tmbin_bill_item(bill_no,item_id,qty) values(1005,304,15)");
        try {
            Stage items = open("topItemsreport", "Item Report");
            dates(items, "#fromitemDate", day, "#toitemDate", day);
            fire(items, "#fetchitemBydate");
            // 15 at 8.20 make 123
            assertEquals(List.of("Veg Cutlet 15 123"), soldItems(items));
        } finally {
            sql("delete from Tmbin_bill_item where bill_no=1005", "delete from Tmbin_Bill where bill_no=1005",
                    "delete from Tmbin_Item where code=304");
        }
    }

    @Test
    void soldItemsOfADateWithoutSalesShowAZeroTotal() {
        Stage items = open("topItemsreport", "Item Report");
        // No bill falls on the day before PAST, so the table is empty and the total label reads 0.
        LocalDate quiet = PAST.minusDays(1);
        dates(items, "#fromitemDate", quiet, "#toitemDate", quiet);
        fire(items, "#fetchitemBydate");
        assertEquals(List.of(), soldItems(items));
        assertEquals("0", text(items.getScene().getRoot(), "#totalLabel"));
    }

    @Test
    void soldItemsByDateAndTime() {
        Stage items = open("topItemsreport", "Item Report");
        dates(items, "#fromDateforsold", TODAY, "#toDateforsold", TODAY);
        // Today only: Masala Chai 2 from 1003 and Paneer Tikka 3 + 4; total 60 + 840 = 900.
        fire(items, "#fetchbydateforsoldBtn");
        assertEquals(List.of("Masala Chai 2 60", "Paneer Tikka 7 840"), soldItems(items));
        assertEquals("900", text(items.getScene().getRoot(), "#totalLabel"));
        fx(() -> {
            ((JFXTimePicker) node(items.getScene().getRoot(), "#fromTime")).setValue(LocalTime.of(12, 0));
            ((JFXTimePicker) node(items.getScene().getRoot(), "#toTime")).setValue(LocalTime.of(20, 0));
            return null;
        });
        // From 12:00 to 20:00 bill 1001 drops out, leaving 1002's 4 Paneer Tikka (480) and 1003's
        // 2 Masala Chai.
        fire(items, "#fetchbydateforsoldBtn");
        assertEquals(List.of("Masala Chai 2 60", "Paneer Tikka 4 480"), soldItems(items));
    }

    @Test
    void soldItemsFilteredByCategory() {
        Stage items = open("topItemsreport", "Item Report");
        fx(() -> {
            // Checking Starters in the multi-select box filters the table with no further button,
            // leaving Paneer Tikka's 840.
            CheckComboBox<pojo.Category_Details> cats = (CheckComboBox<pojo.Category_Details>) node(items.getScene().getRoot(), "#soldcatCombo");
            cats.getCheckModel().check(cats.getItems().stream().filter(c -> "Starters".equals(c.getCategoryName())).findFirst().get());
            return null;
        });
        assertEquals(List.of("Paneer Tikka 7 840"), soldItems(items));
        assertEquals("840", text(items.getScene().getRoot(), "#totalLabel"));
    }

    @Test
    void soldItemsFilteredBySubCategory() {
        Stage items = open("topItemsreport", "Item Report");
        checkSubCategory(items, "Hot Drinks");
        assertEquals(List.of("Masala Chai 6 180"), soldItems(items));
        assertEquals("180", text(items.getScene().getRoot(), "#totalLabel"));
        // the single sub-category box also totals what it shows
        select(items, "#subcatCombo", s -> "Veg Starters".equals(((pojo.SubCategory_Details) s).getSubCategoryName()));
        assertEquals(List.of("Paneer Tikka 7 840"), soldItems(items));
        assertEquals("840", text(items.getScene().getRoot(), "#totalLabel"));
    }

    @Test
    void soldItemsOfADateFilteredBySubCategory() {
        Stage items = open("topItemsreport", "Item Report");
        dates(items, "#fromitemDate", PAST, "#toitemDate", TODAY);
        fire(items, "#fetchitemBydate");
        // From PAST to today, Hot Drinks gives two Masala Chai rows, 2 from today and 4 from 1004,
        // listed apart rather than merged.
        checkSubCategory(items, "Hot Drinks");
        assertEquals(List.of("Masala Chai 2 60", "Masala Chai 4 120"), soldItems(items));
    }

    @Test
    void soldItemsOfADateAndTimeFilteredBySubCategory() {
        Stage items = open("topItemsreport", "Item Report");
        dates(items, "#fromDateforsold", TODAY, "#toDateforsold", TODAY);
        fx(() -> {
            ((JFXTimePicker) node(items.getScene().getRoot(), "#fromTime")).setValue(LocalTime.of(12, 0));
            ((JFXTimePicker) node(items.getScene().getRoot(), "#toTime")).setValue(LocalTime.of(20, 0));
            return null;
        });
        fire(items, "#fetchbydateforsoldBtn");
        // The sub-category filter applies to the date-and-time result, leaving 1002's 4 Paneer
        // Tikka.
        checkSubCategory(items, "Veg Starters");
        assertEquals(List.of("Paneer Tikka 4 480"), soldItems(items));
    }

    @Test
    void soldItemsToPdf() throws Exception {
        Stage items = open("topItemsreport", "Item Report");
        Path pdf = saved("SoldItem_Report_" + TODAY + ".pdf");
        // Clicking this pane runs the PDF export of the sold items.
        click(node(items.getScene().getRoot(), "#itemstablesPane"));
        String text = pdfText(pdf);
        assertTrue(text.contains("Paneer Tikka") && text.contains("Masala Chai") && text.contains("Total: Rs 1020"), text);
    }

    @Test
    void soldItemsToExcel() throws Exception {
        Stage items = open("topItemsreport", "Item Report");
        Path xlsx = saved("Item_Excel_" + TODAY + ".xlsx");
        fire(items, "#itemexcelRadio");
        click(node(items.getScene().getRoot(), "#itemstablesPane"));
        List<List<String>> sheet = sheet(xlsx);
        // Column 1 has an empty header; rows are compared from column 2 on: name, category,
        // quantity, price and amount.
        assertEquals(List.of("Sr.No", "", "Item Name", "Category", "Quantity", "Price", "Amount"), sheet.get(0));
        assertEquals(List.of("Masala Chai Drinks 6 30 180", "Paneer Tikka Starters 7 120 840"), sheet.subList(1, sheet.size()).stream()
                .map(r -> String.join(" ", r.subList(2, 7))).sorted().collect(Collectors.toList()));
    }

    @Test
    void soldItemsPrintout() throws Exception {
        Stage items = open("topItemsreport", "Item Report");
        fire(items, "#solditemsPrintbtn");
        String printout = printer.printout();
        assertTrue(printout.contains("Paneer Tikka 7 840.00") && printout.contains("Masala Chai 6 180.00"), printout);
        // The run of six spaces before 'Rs' is part of the expected printed line.
        assertTrue(printout.contains("Total Amount:      Rs 1020"), printout);
    }

    @Test
    void neverSoldItems() {
        Stage items = open("topItemsreport", "Item Report");
        // Lemon Soda (303) is the only seeded item with no bill line.
        assertEquals(List.of("Lemon Soda Drinks Hot Drinks"), table(items.getScene().getRoot(), "#mainTable3",
                (Item_allDetails i) -> i.getItem_name() + " " + i.getCategory_name() + " " + i.getSub_category_name()));
    }

    @Test
    void neverSoldItemsToPdf() throws Exception {
        Stage items = open("topItemsreport", "Item Report");
        // This file name has no underscore before the date.
        Path pdf = saved("Dead_Item_Report" + TODAY + ".pdf");
        click(node(items.getScene().getRoot(), "#itemstablesPane3"));
        String text = pdfText(pdf);
        // The dead items list must name Lemon Soda and no sold item.
        assertTrue(text.contains("DEAD ITEMS") && text.contains("Lemon Soda") && !text.contains("Paneer Tikka"), text);
    }

    @Test
    void neverSoldItemsToExcel() throws Exception {
        Stage items = open("topItemsreport", "Item Report");
        Path xlsx = saved("Dead_Item_Excel_" + TODAY + ".xlsx");
        fire(items, "#itemexcelRadio3");
        click(node(items.getScene().getRoot(), "#itemstablesPane3"));
        assertEquals(List.of(List.of("Sr.No", "Item Name ", "Category", "Sub-Category"), List.of("1", "Lemon Soda", "Drinks", "Hot Drinks")),
                sheet(xlsx));
    }

    @Test
    void neverSoldItemsPrintout() throws Exception {
        Stage items = open("topItemsreport", "Item Report");
        fire(items, "#deaditemsPrintbtn");
        String printout = printer.printout();
        assertTrue(printout.contains("1.Lemon Soda") && !printout.contains("Paneer Tikka"), printout);
    }

    // ---------------------------------------------------------------- purchase report

    @Test
    void purchasesAll() {
        Stage purchases = open("purchaseReport", "Purchase Report");
        fire(purchases, "#allButton");
        // One row per purchased item: invoice 7001 holds Paneer and Milk, 7002 Rice.
        assertEquals(List.of("7001 Milk", "7001 Paneer", "7002 Rice"), purchaseRows(purchases));
    }

    @Test
    void purchasesByDate() {
        Stage purchases = open("purchaseReport", "Purchase Report");
        // Five days back to today takes in invoice 7001, dated three days back, but not 7002 from
        // forty days back.
        dates(purchases, "#fromDate", TODAY.minusDays(5), "#toDate", TODAY);
        fire(purchases, "#fetchBydate");
        assertEquals(List.of("7001 Milk", "7001 Paneer"), purchaseRows(purchases));
    }

    @Test
    void purchasesToPdfWithEachInvoicesItems() throws Exception {
        Stage purchases = open("purchaseReport", "Purchase Report");
        Path pdf = saved("Purchase_Report_" + TODAY + ".pdf");
        // Clicking the Export label writes the PDF.
        click(label(purchases, "Export"));
        String text = pdfText(pdf);
        // 1365.0 matches the two invoices' amounts and tax, 900 + 45 + 400 + 20, which also equals
        // the items' totals 630 + 315 + 420.
        assertTrue(text.contains("PURCHASE REPORT") && text.contains("GrandTotal: 1365.0"), text);
        // one row per invoice, each with its items (name, quantity, price, expiry)
        assertTrue(Pattern.compile("7001 .*Fresh Farms 45\\.0 900\\.0\\s+.*\\s+.*\\s+Paneer 10\\.0 60\\.0 " + TODAY.plusDays(5)
                + "\\s+Milk 20\\.0 15\\.0 " + TODAY.plusDays(20)).matcher(text).find(), text);
        // The two '\s+.*' runs after an invoice row allow two lines of any text before its first
        // item.
        assertTrue(Pattern.compile("7002 .*Fresh Farms 20\\.0 400\\.0\\s+.*\\s+.*\\s+Rice 25\\.0 16\\.0 " + TODAY.plusDays(60)).matcher(text).find(), text);
    }

    @Test
    void purchasesToExcel() throws Exception {
        Stage purchases = open("purchaseReport", "Purchase Report");
        Path xlsx = saved("Purchase_Excel_" + TODAY + ".xlsx");
        fire(purchases, "#excelRadio");
        click(label(purchases, "Export"));
        List<List<String>> sheet = sheet(xlsx);
        assertEquals(List.of("Sr.No", "Purchase ID", "Invoice No", "Date", "Amount", "Tax", "Supplier"), sheet.get(0));
        // Columns 1 to 6, from Purchase ID on; invoice 7001 has two items, so its row appears
        // twice.
        String first = "1 7001 " + TODAY.minusDays(3) + " 900 45 Fresh Farms";
        assertEquals(List.of(first, first, "2 7002 " + TODAY.minusDays(40) + " 400 20 Fresh Farms"),
                sheet.subList(1, sheet.size()).stream().map(r -> String.join(" ", r.subList(1, 7))).sorted().collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- employee bill report

    @Test
    void employeeBillsAllAndByEmployee() {
        Stage bills = open("billReport", "Bill Report");
        // Bills of employee 1 show the name Default; Ravi Kumar is employee 2, on 1002 and 1003.
        assertEquals(List.of("1001 Default", "1002 Ravi Kumar", "1003 Ravi Kumar", "1004 Default"), employeeBills(bills));
        // In this window the combo with the id ordertTypefilter holds employees.
        select(bills, "#ordertTypefilter", e -> "Ravi Kumar".equals(((pojo.tmbin_employee_Details) e).getName()));
        assertEquals(List.of("1002 Ravi Kumar", "1003 Ravi Kumar"), employeeBills(bills));
    }

    @Test
    void employeeBillsByDate() {
        Stage bills = open("billReport", "Bill Report");
        dates(bills, "#fromDate", PAST, "#toDate", PAST);
        fire(bills, "#fetchBydate");
        assertEquals(List.of("1004 Default"), employeeBills(bills));
    }

    @Test
    void employeeBillsToPdf() throws Exception {
        Stage bills = open("billReport", "Bill Report");
        select(bills, "#ordertTypefilter", e -> "Ravi Kumar".equals(((pojo.tmbin_employee_Details) e).getName()));
        // Shares the file name of the sales report.
        Path pdf = saved("Sales_Report_" + TODAY + ".pdf");
        click(label(bills, "Export"));
        String text = pdfText(pdf);
        assertBills(text, "1002 1003");
        // Bill, date, time, employee, tax 24.0, discount 10.0 and amount 480.0 on one line.
        assertTrue(Pattern.compile("1002 " + TODAY + " 13:30:00 Ravi Kumar 24\\.0 10\\.0 480\\.0").matcher(text).find(), text);
        // 540 = 480 + 60, Ravi Kumar's two bills, cancelled 1003 included.
        assertTrue(text.contains("GrandTotal: 540"), text);
    }

    @Test
    void employeeBillsToExcel() throws Exception {
        Stage bills = open("billReport", "Bill Report");
        select(bills, "#ordertTypefilter", e -> "Ravi Kumar".equals(((pojo.tmbin_employee_Details) e).getName()));
        Path xlsx = saved("Sales_Excel_" + TODAY + ".xlsx");
        fire(bills, "#excelRadio");
        click(label(bills, "Export"));
        List<List<String>> sheet = sheet(xlsx);
        assertEquals(List.of("Sr.No", "Bill No", "Date", "Amount", "Discount", "Tax", "EMployee"), sheet.get(0));
        // Columns 1 to 6: bill, date, amount, discount, tax and employee; Excel shows 480.0 as
        // 480.
        assertEquals(List.of("1002 " + TODAY + " 480 10 24 Ravi Kumar", "1003 " + TODAY + " 60 0 3 Ravi Kumar"),
                sheet.subList(1, sheet.size()).stream().map(r -> String.join(" ", r.subList(1, 7))).sorted().collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- expiry report

    @Test
    void expiryLists() {
        Stage expiry = open("expiryReport", "Expiry Report");
        String paneer = "Paneer Fresh Farms " + TODAY.plusDays(5);
        String milk = "Milk Fresh Farms " + TODAY.plusDays(20);
        String rice = "Rice Fresh Farms " + TODAY.plusDays(60);
        // Sorted by name: Milk expires in 20 days, Paneer in 5 and Rice in 60.
        assertEquals(List.of(milk, paneer, rice), expiring(expiry));
        // sevenButton and fifButton keep only Paneer, thirButton adds Milk at 20 days, and
        // allButton shows all three again.
        fire(expiry, "#sevenButton");
        assertEquals(List.of(paneer), expiring(expiry));
        fire(expiry, "#fifButton");
        assertEquals(List.of(paneer), expiring(expiry));
        fire(expiry, "#thirButton");
        assertEquals(List.of(milk, paneer), expiring(expiry));
        fire(expiry, "#allButton");
        assertEquals(List.of(milk, paneer, rice), expiring(expiry));
    }

    // ---------------------------------------------------------------- cash histories

    @Test
    void dailyCashHistoryListAndDelete() throws Exception {
        // Two cash entries of today, deleted in the finally block whatever the outcome.
        sql("insert into dailycash values(501,'" + TODAY + "',2870,1,1,1,1,1,1,1,1,1,1,1,'Opening'),"
                + "(502,'" + TODAY + "',5000,2,2,0,0,0,0,0,0,0,0,0,'Closing')");
        try {
            Stage history = fromCashCounter("Cash History", "Daily Cash History");
            Node root = history.getScene().getRoot();
            Function<dailycash_Details, String> row = d -> d.getId() + " " + d.getType() + " " + d.getTotalamount();
            assertEquals(List.of("501 Opening 2870.0", "502 Closing 5000.0"), table(root, "#mainTable", row));
            // Selects entry 502 by its id before the delete.
            selectRow(root, d -> ((dailycash_Details) d).getId() == 502);
            // Queued, so this thread can answer the confirmation alert the delete raises.
            Platform.runLater(() -> ((ButtonBase) node(root, "#deleteButton")).fire());
            answerAlert("Are you sure to delete?", ButtonType.OK);
            // Waits for the table to show only 501, then checks that the database row is gone as
            // well.
            waitFor(() -> table(root, "#mainTable", row).equals(List.of("501 Opening 2870.0")));
            assertEquals(List.of("501"), rows("select id from dailycash"));
        } finally {
            sql("delete from dailycash");
        }
    }

    @Test
    void dailyCashToExcel() throws Exception {
        sql("insert into dailycash values(503,'" + TODAY + "',2870,1,1,1,1,1,1,1,1,1,1,1,'Opening')");
        try {
            Stage history = fromCashCounter("Cash History", "Daily Cash History");
            Path xlsx = saved("DailyCash_" + TODAY + ".xlsx");
            // Fires #importExcel, which here writes the export file.
            fire(history, "#importExcel");
            // After the amount comes one column per denomination, each holding the count seeded as
            // 1.
            assertEquals(List.of(List.of("Sr.No", "Date", "Type", "Amount", "2000", "500", "200", "100", "50", "20", "10", "10C", "5C", "2C", "1C"),
                    List.of("1", TODAY.toString(), "Opening", "2870", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1")), sheet(xlsx));
        } finally {
            sql("delete from dailycash");
        }
    }

    @Test
    void dailyCashToPdf() throws Exception {
        sql("insert into dailycash values(504,'" + TODAY + "',2870,1,1,1,1,1,1,1,1,1,1,1,'Opening')");
        try {
            Stage history = fromCashCounter("Cash History", "Daily Cash History");
            Path pdf = saved("DailyCash_Report_" + TODAY + ".pdf");
            fire(history, "#importPdf");
            String text = pdfText(pdf);
            // The heading 'Green Leaf' is the Tmbin_Hotel name; the entry's date, type and amount
            // must appear in that order.
            assertTrue(text.contains("Green Leaf") && Pattern.compile(TODAY + ".*Opening.*2870").matcher(text).find(), text);
        } finally {
            sql("delete from dailycash");
        }
    }

    @Test
    void transferHistoryListAndDelete() throws Exception {
        // The Bank row gives the transfers the bank name 'State Bank'; the finally block deletes
        // the rows of both tables.
        sql("insert into Bank values(1,'Green Leaf','State Bank','Pune','411001','1234567890','Current','SBIN0000001')",
                "insert into transfer values(601,'" + TODAY + "',4000,2,0,0,0,0,0,0,0,0,0,0,1),(602,'" + TODAY + "',1000,0,2,0,0,0,0,0,0,0,0,0,1)");
        try {
            Stage history = fromCashCounter("Transfer History", "Transfer History");
            Node root = history.getScene().getRoot();
            Function<transfer_Details, String> row = t -> t.getId() + " " + t.getBankName() + " " + t.getTotalamount();
            assertEquals(List.of("601 State Bank 4000.0", "602 State Bank 1000.0"), table(root, "#mainTable", row));
            selectRow(root, t -> ((transfer_Details) t).getId() == 601);
            Platform.runLater(() -> ((ButtonBase) node(root, "#deleteButton")).fire());
            answerAlert("Are you sure to delete?", ButtonType.OK);
            waitFor(() -> table(root, "#mainTable", row).equals(List.of("602 State Bank 1000.0")));
            assertEquals(List.of("602"), rows("select id from transfer"));
        } finally {
            sql("delete from transfer", "delete from Bank");
        }
    }

    // ---------------------------------------------------------------- helpers

    static List<String> orderTypes(Node root) {
        // One string per row: order type, count and amount.
        return table(root, "#mainTable", (payment_Details p) -> p.getOrder_type() + " " + p.getCount() + " " + p.getTotalamount());
    }

    static List<String> paymentTypes(Node root, String id) {
        // Type, amount and count; in the split table #mainTable3 the count column holds the bill
        // number, e.g. 'Card 50.0 1004'.
        return table(root, id, (payment_Details p) -> p.getPayment_type() + " " + p.getTotalamount() + " " + p.getCount());
    }

    /**
     * The item report with a limit of 5, fetched over all dates.
     */
    static Stage topFive() {
        Stage items = open("topItemsreport", "Item Report");
        limit(items, "5");
        fire(items, "#allButton");
        return items;
    }

    static List<String> topItems(Stage items) {
        return table(items.getScene().getRoot(), "#mainTable", (ItemReportPojo i) -> i.getItem_name() + " " + i.getQuantity());
    }

    static List<String> soldItems(Stage items) {
        return table(items.getScene().getRoot(), "#mainTable2", (BillItem_Details i) -> i.getItemName() + " " + i.getQty() + " " + i.getAmount());
    }

    @SuppressWarnings("unchecked")
    static void checkSubCategory(Stage items, String name) {
        // Checks the first sub-category of this name in the multi-select box; get() fails the test
        // when none exists.
        fx(() -> {
            CheckComboBox<pojo.SubCategory_Details> subs = (CheckComboBox<pojo.SubCategory_Details>) node(items.getScene().getRoot(), "#soldsubcatCombo");
            subs.getCheckModel().check(subs.getItems().stream().filter(c -> name.equals(c.getSubCategoryName())).findFirst().get());
            return null;
        });
    }

    static List<String> purchaseRows(Stage purchases) {
        return table(purchases.getScene().getRoot(), "#mainTable", (Purchaseall_Details p) -> p.getInvoice_no() + " " + p.getItem_name());
    }

    static List<String> employeeBills(Stage bills) {
        return table(bills.getScene().getRoot(), "#mainTable", (Bill_Details b) -> b.getBill_no() + " " + b.getEmpName());
    }

    static List<String> expiring(Stage expiry) {
        return table(expiry.getScene().getRoot(), "#mainTable",
                (Purchaseall_Details p) -> p.getItem_name() + " " + p.getVendorName() + " " + p.getExpiry());
    }

    /**
     * Any exception from outbox is rethrown as IllegalStateException, so the call fits inside a
     * lambda condition.
     */
    static String mail() {
        try {
            return outbox();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens a new connection to the H2 database for each call and runs the statements in order;
     * the first failure throws and skips the rest.
     */
    static void sql(String... statements) throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:h2:~/Database/my", "", "");
                Statement stmt = con.createStatement()) {
            for (String statement : statements) {
                stmt.executeUpdate(statement);
            }
        }
    }

    /**
     * Opens through the dashboard's menu item of this id, then waits for the window of this title.
     */
    static Stage open(String menuItem, String title) {
        menu(menuItem);
        return window(title);
    }

    // opens a history window with the cash counter's button of this text
    static Stage fromCashCounter(String button, String title) {
        // The histories open from buttons on the cash counter, so that window comes first.
        Stage counter = open("cashCounter", "Daily Cash Counter");
        // Searches every node for a button in the counter's scene whose text equals the given one;
        // get() fails the test if none is found.
        ButtonBase opener = fx(() -> (ButtonBase) ProgramRun.allNodes().stream()
                .filter(n -> n instanceof ButtonBase && n.getScene() == counter.getScene()
                        && button.equals(((Labeled) n).getText()))
                .findFirst().get());
        // Queued, not awaited, so window(title) starts waiting at once while the button opens the
        // history.
        Platform.runLater(opener::fire);
        return window(title);
    }

    static void fire(Stage stage, String id) {
        fx(() -> {
            ((ButtonBase) node(stage.getScene().getRoot(), id)).fire();
            return null;
        });
    }

    static void click(Node target) {
        fx(() -> {
            // Builds a plain primary-button click: count 1, no modifier keys, not synthesized,
            // stillSincePress true and no pick result.
            target.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1, false, false,
                    false, false, false, false, false, false, false, true, null));
            return null;
        });
    }

    // waits for a dialog with this header, then presses its button of this text
    static void answer(String header, String button) {
        // A one-element array, so the lambda passed to waitFor can store the pane it finds.
        DialogPane[] pane = new DialogPane[1];
        waitFor(() -> (pane[0] = (DialogPane) ProgramRun.allNodes().stream()
                .filter(n -> n instanceof DialogPane && header.equals(((DialogPane) n).getHeaderText())).findFirst().orElse(null)) != null);
        // Picks the pane's button type whose text matches, such as Yes or No.
        ButtonType type = fx(() -> pane[0].getButtonTypes().stream().filter(t -> button.equals(t.getText())).findFirst().get());
        // Fired later on the JavaFX application thread, without waiting for it.
        Platform.runLater(() -> ((ButtonBase) pane[0].lookupButton(type)).fire());
    }

    /**
     * Matches the exact text within this stage's scene only, so labels of the same text in other
     * open windows are ignored.
     */
    static Label label(Stage stage, String text) {
        return fx(() -> (Label) ProgramRun.allNodes().stream()
                .filter(n -> n instanceof Label && n.getScene() == stage.getScene() && text.equals(((Label) n).getText()))
                .findFirst().get());
    }

    static String text(Node root, String id) {
        return fx(() -> ((Labeled) node(root, id)).getText());
    }

    /**
     * Sets the limit field, which the next fetch uses.
     */
    static void limit(Stage stage, String limit) {
        fx(() -> {
            ((TextField) node(stage.getScene().getRoot(), "#limitFiled")).setText(limit);
            return null;
        });
    }

    static void dates(Stage stage, String fromId, LocalDate from, String toId, LocalDate to) {
        fx(() -> {
            ((JFXDatePicker) node(stage.getScene().getRoot(), fromId)).setValue(from);
            ((JFXDatePicker) node(stage.getScene().getRoot(), toId)).setValue(to);
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    static void select(Stage stage, String id, java.util.function.Predicate<Object> item) {
        // findFirst().get() throws, failing the test, when no item matches.
        fx(() -> {
            ComboBox<Object> combo = (ComboBox<Object>) node(stage.getScene().getRoot(), id);
            combo.getSelectionModel().select(combo.getItems().stream().filter(item).findFirst().get());
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    static void selectRow(Node root, java.util.function.Predicate<Object> item) {
        // Selects the first row of #mainTable that matches; the test fails if none does.
        fx(() -> {
            TableView<Object> table = (TableView<Object>) node(root, "#mainTable");
            table.getSelectionModel().select(table.getItems().stream().filter(item).findFirst().get());
            return null;
        });
    }

    // the rows a table shows, each turned into text, sorted
    @SuppressWarnings("unchecked")
    static <T> List<String> table(Node root, String id, Function<T, String> row) {
        return fx(() -> ((TableView<T>) node(root, id)).getItems().stream().map(row).sorted().collect(Collectors.toList()));
    }

    static List<Integer> billNumbers(Stage stage) {
        // Sorted as strings, then parsed; four-digit numbers sort the same either way.
        return table(stage.getScene().getRoot(), "#mainTable", (Bill_Details b) -> String.valueOf(b.getBill_no())).stream()
                .map(Integer::valueOf).collect(Collectors.toList());
    }

    static List<String> pie(Node root, String id) {
        // Slice names only, sorted; each name carries its percentage, e.g. Offline:75%.
        return fx(() -> ((PieChart) node(root, id)).getData().stream().map(PieChart.Data::getName).sorted().collect(Collectors.toList()));
    }

    // the file an export writes: the save dialog answers with it, less the extension the program
    // adds, in the home folder; any earlier one is removed first
    static Path saved(String name) throws IOException {
        Path file = ProgramRun.home.resolve(name);
        // Deleting first means pdfText and sheet, which wait for the file to exist, cannot pass on
        // an earlier test's export.
        Files.deleteIfExists(file);
        // e.g. a path ending in Sales_Report_<date>.pdf becomes the same path with .pdf removed.
        System.setProperty("standin.chosenFile", file.toString().replaceFirst("\\.(pdf|xlsx)$", ""));
        return file;
    }

    static String pdfText(Path pdf) throws Exception {
        // Waits only for the file to appear, then reads every page in order.
        waitFor(() -> Files.exists(pdf));
        PdfReader reader = new PdfReader(pdf.toString());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    static List<List<String>> sheet(Path xlsx) throws Exception {
        waitFor(() -> Files.exists(xlsx));
        List<List<String>> rows = new ArrayList<>();
        DataFormatter format = new DataFormatter();
        try (XSSFWorkbook workbook = new XSSFWorkbook(xlsx.toFile())) {
            Sheet sheet = workbook.getSheetAt(0);
            for (Row row : sheet) {
                List<String> cells = new ArrayList<>();
                // getLastCellNum is one past the last cell index, so the loop covers every column;
                // missing cells become empty strings, which keeps the positions.
                for (int i = 0; i < row.getLastCellNum(); i++) {
                    // DataFormatter gives the text as the cell displays it, so a number stored as
                    // 480.0 reads 480.
                    cells.add(row.getCell(i) == null ? "" : format.formatCellValue(row.getCell(i)));
                }
                rows.add(cells);
            }
        }
        return rows;
    }

    static void assertBills(String text, String bills) {
        // Checks all four seeded bills both ways: listed ones must appear and the others must not;
        // \b keeps 1001 from matching inside a longer number.
        for (String bill : List.of("1001", "1002", "1003", "1004")) {
            boolean shown = Pattern.compile("\\b" + bill + "\\b").matcher(text).find();
            assertEquals(bills.contains(bill), shown, bill + " in:\n" + text);
        }
    }

    /**
     * A print service of this machine as the printer set-up screen would pick it: the report printer
     * (Tmbin_Printer id 2) is set to it, and it keeps the Book of the last job instead of printing.
     */
    static final class ReportPrinter extends StreamPrintService {
        static final String NAME = "Report Printer";
        /**
         * volatile because the program's print call and the test's wait may run on different
         * threads; it holds only the latest job.
         */
        volatile Pageable printed;

        ReportPrinter() {
            // The stream is never written to; print keeps the document instead.
            super(new ByteArrayOutputStream());
        }

        void install() throws Exception {
            // Adds a lookup that reports this service as the only one it knows, for any flavour or
            // attribute set, and no default service.
            PrintServiceLookup.registerServiceProvider(new PrintServiceLookup() {
                @Override
                public PrintService getDefaultPrintService() {
                    return null;
                }

                @Override
                public PrintService[] getPrintServices() {
                    return new PrintService[] { ReportPrinter.this };
                }

                @Override
                public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
                    return getPrintServices();
                }

                @Override
                public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
                    return new MultiDocPrintService[0];
                }
            });
            // The printer row stores the service by its name, the same string getName returns.
            sql("update Tmbin_Printer set printerName='" + NAME + "' where id=2");
        }

        // the text the first page of the last printout draws
        String printout() throws Exception {
            // Waits for a job, takes it and clears the field, so the next call waits for a new
            // job.
            waitFor(() -> printed != null);
            // Cast to Book, so a Pageable of any other class fails here.
            Book book = (Book) printed;
            printed = null;
            PageFormat format = book.getPageFormat(0);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Document document = new Document(new Rectangle((float) format.getWidth(), (float) format.getHeight()));
            PdfWriter writer = PdfWriter.getInstance(document, out);
            document.open();
            Graphics2D graphics = writer.getDirectContent().createGraphics((float) format.getWidth(), (float) format.getHeight());
            // Draws page 0 in the book's own format onto iText's Graphics2D, which writes the
            // drawn strings as PDF text that the extractor reads back.
            book.getPrintable(0).print(graphics, format, 0);
            graphics.dispose();
            document.close();
            PdfReader reader = new PdfReader(out.toByteArray());
            String text = PdfTextExtractor.getTextFromPage(reader, 1);
            reader.close();
            return text;
        }

        @Override
        public String getOutputFormat() {
            // StreamPrintService requires an output format; this MIME type is reported, but
            // nothing is ever written in it.
            return "application/postscript";
        }

        @Override
        public String getName() {
            return NAME;
        }

        @Override
        public DocPrintJob createPrintJob() {
            return new DocPrintJob() {
                @Override
                public PrintService getPrintService() {
                    return ReportPrinter.this;
                }

                @Override
                public PrintJobAttributeSet getAttributes() {
                    return null;
                }

                @Override
                public void addPrintJobListener(PrintJobListener listener) {
                }

                @Override
                public void removePrintJobListener(PrintJobListener listener) {
                }

                @Override
                public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
                }

                @Override
                public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
                }

                @Override
                public void print(javax.print.Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
                    try {
                        // Keeps only the latest document, replacing any earlier one not yet read.
                        printed = (Pageable) doc.getPrintData();
                    } catch (IOException e) {
                        throw new PrintException(e);
                    }
                }
            };
        }

        @Override
        public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
        }

        @Override
        public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
        }

        @Override
        public PrintServiceAttributeSet getAttributes() {
            return new HashPrintServiceAttributeSet();
        }

        @Override
        public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
            return null;
        }

        @Override
        public DocFlavor[] getSupportedDocFlavors() {
            // Only the Pageable and Printable flavours; no URL flavour is offered here.
            return new DocFlavor[] { DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE };
        }

        @Override
        public boolean isDocFlavorSupported(DocFlavor flavor) {
            return List.of(getSupportedDocFlavors()).contains(flavor);
        }

        @Override
        public Class<?>[] getSupportedAttributeCategories() {
            return new Class<?>[0];
        }

        @Override
        public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
            return false;
        }

        @Override
        public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
            return null;
        }

        @Override
        public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
            return null;
        }

        @Override
        public boolean isAttributeValueSupported(Attribute attribute, DocFlavor flavor, AttributeSet attributes) {
            return false;
        }

        @Override
        public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
            return null;
        }

        @Override
        public ServiceUIFactory getServiceUIFactory() {
            return null;
        }
    }
}
