/*
 * Checks that requests sent over the network with CaptainApp.sendOrder end up as PDF documents. A
 * new order for table T1 must yield a KOT PDF listing its items with their quantities, and a
 * request for table T2 must yield a bill PDF carrying the KOT already seeded on that table.
 * openOrders runs once before the tests: it seeds the database, signs in and opens the order
 * screen. Each test then reads the next document number from the screen, sends its request, waits
 * for the on-screen message and a non-empty file, and searches the extracted text line by line.
 */
package mvc.controllers;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.TilePane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pojo.ItemPojo;

import standin.CaptainApp;

import static mvc.controllers.ProgramRun.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Orders from the waiter's phone (the stand-in standin.CaptainApp) reach the order screen through
 * the order listener on port 7801, which runs in server mode (setting 9 'startServer' = 1).
 * The program acknowledges a remote KOT ("7" to the phones signed in as terminals) only once its
 * printer has printed it; with no printer here, the KOT PDF is the result checked.
 */
class RemoteOrdersTest {

    @BeforeAll
    static void openOrders() throws Exception {
        startAtLogin();
        // Seeds the rows before login, so they already exist when the order screen opens; the
        // statements run in the order given.
        sql("update settings set value='1' where id=9",
            "insert into Tmbin_Category(id,name) values(1,'Starters'),(2,'Drinks')",
            "insert into Tmbin_Sub_Category values(1,1,'Veg Starters'),(2,2,'Cold Drinks')",
            "insert into Tmbin_Item(code,item_name,short_name,category,sub_category,price,mrp) values"
                + "(1,'Paneer Tikka','PT',1,1,120,120),(2,'Lime Soda','LS',2,2,40,40)",
            "insert into Tmbin_Table values(1,0,'T1',0),(2,0,'T2',0)",
            // a KOT placed earlier on T2: 2 x Paneer Tikka
            "insert into Tmbin_KOT(kot_no,kot_time,kot_date,is_active,amount,table_no) values(1,CURRENT_TIME,CURRENT_DATE,1,240,2)",
            "insert into Tmbin_kot_item(kot_no,item_id,qty,amount) values(1,1,2,240)");
        login("admin", "admin");
        fx(() -> {
            ((Button) node("#tableButton")).fire();
            return null;
        });
        // Waits until the item tile holds two children, as many as the items inserted above, which
        // the tests take as the order screen having loaded.
        waitFor(() -> fx(() -> ((TilePane) node("#itemsTile")).getChildren().size() == 2));
    }

    static void sql(String... statements) throws Exception {
        // Each call opens its own connection to the H2 database in the user's home folder with
        // empty credentials, runs the statements in order and closes the connection; a failing
        // statement throws and the rest are skipped.
        try (Connection con = DriverManager.getConnection("jdbc:h2:~/Database/my", "", "");
                Statement st = con.createStatement()) {
            for (String s : statements) {
                st.executeUpdate(s);
            }
        }
    }

    /**
     * Appends every page's text followed by a newline, so the line-based checks treat a page break
     * as a line end.
     */
    static String pdfText(File file) throws Exception {
        PdfReader reader = new PdfReader(file.getPath());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    /**
     * Reads the value of one settings row; the tests use id 7 as the folder of KOT PDFs and id 6
     * as that of bill PDFs.
     */
    static String setting(int id) throws Exception {
        return rows("select value from settings where id=" + id).get(0);
    }

    @Test
    void remoteOrderIsPrintedAsAKot() throws Exception {
        // Read before sending, because the KOT file is named after this number, as
        // Kot_<number>.pdf.
        String kotNo = fx(() -> ((Label) node("#currentKot")).getText());
        File kot = new File(setting(7), "Kot_" + kotNo + ".pdf");
        ArrayList<ItemPojo> items = new ArrayList<>(List.of(new ItemPojo("PT", 2), new ItemPojo("LS", 3)));
        CaptainApp.sendOrder("127.0.0.1", 1, "T1", items, "");
        waitForText("KOT Print Requested for T1");
        // Waiting for a non-empty file, not merely an existing one, keeps the reader from opening
        // a PDF that has only just been created.
        waitFor(() -> kot.isFile() && kot.length() > 0);
        String pdf = pdfText(kot);
        // \b2\b matches 2 only as a whole word, so the Paneer Tikka line passes on its quantity 2
        // but not on the digits inside 120 or 240.
        assertTrue(pdf.lines().anyMatch(l -> l.contains("Paneer Tikka") && l.matches(".*\\b2\\b.*")), pdf);
        assertTrue(pdf.lines().anyMatch(l -> l.contains("Lime Soda") && l.matches(".*\\b3\\b.*")), pdf);
    }

    @Test
    void remoteBillRequestPrintsTheTablesBill() throws Exception {
        // the cashier's screen has T2 open with its customer
        fx(() -> {
            // Fires the button of table T2 among the table tiles, so the screen works on the table
            // that holds the seeded KOT.
            for (javafx.scene.Node n : ((TilePane) node("#tilepane")).getChildren()) {
                if (n instanceof Button && "T2".equals(((Button) n).getText())) {
                    ((Button) n).fire();
                }
            }
            return null;
        });
        // Reselects the second tab on every attempt until the customer mobile field can be found,
        // since it may not exist yet right after the table opens.
        waitFor(() -> {
            fx(() -> {
                ((TabPane) node("#kotbillpane")).getSelectionModel().select(1);
                return null;
            });
            return node("#tablecustomerMobile") != null;
        });
        fx(() -> {
            // the name field carries the customer's id as its node id
            ((TextField) node("#tablecustomerMobile").getParent().getChildrenUnmodifiable().get(0)).setText("Asha Rao");
            ((TextField) node("#tablecustomerMobile")).setText("9876543210");
            return null;
        });
        String billNo = fx(() -> ((Label) node("#currentBill")).getText());
        // Read before the request, as the bill file is named Bill_<number>.pdf in the folder held
        // by setting 6.
        File bill = new File(setting(6), "Bill_" + billNo + ".pdf");
        CaptainApp.sendOrder("127.0.0.1", 4, "T2", new ArrayList<>(), "");
        waitForText("Bill Print Requested T2");
        waitFor(() -> bill.isFile() && bill.length() > 0);
        String pdf = pdfText(bill);
        // The seeded KOT line must reappear on the bill: quantity 2 as a whole word and the amount
        // 240, that is 2 x 120.
        assertTrue(pdf.lines().anyMatch(l -> l.contains("Paneer Tikka") && l.matches(".*\\b2\\b.*") && l.contains("240")), pdf);
    }
}
