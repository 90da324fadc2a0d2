package mvc.controllers;

import java.io.File;
import java.time.LocalDate;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static mvc.controllers.MenuSetupTest.chooseFile;
import static mvc.controllers.MenuSetupTest.pdf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The PDF of the bills the receipts screen shows, on the bills of ReceiptsTest. It runs apart from
 * ReceiptsTest: after writing the PDF the report opens it with java.awt.Desktop, which locks up the
 * FX thread under Xvfb unless AWT runs headless, and ReceiptsTest's bill printing needs AWT windows.
 * The PDF is saved to the file the save dialog answers with (standin.chosenFile, for the test
 * stand-in com.sun.glass.ui.gtk.GtkCommonDialogs).
 */
class ReceiptsPdfTest {

    @BeforeAll
    static void start() throws Exception {
        // no desktop to open the written PDF in (the report skips opening it then)
        System.setProperty("java.awt.headless", "true");
        ReceiptsTest.start();
    }

    @Test
    void exportsTheShownBillsToPdf() throws Exception {
        int billNo = ReceiptsTest.onlyBillOf(LocalDate.now().minusDays(60));
        File pdf = chooseFile("bills");
        ReceiptsTest.fire("#printpdfButton");
        String text = pdf(new File(pdf + ".pdf"));
        // the bill's row, then its items with quantity, price and amount
        assertTrue(Pattern.compile("1 " + billNo + " [0-9:]+ Takeaway Offline 21\\.0 0\\.0 441\\.0").matcher(text).find(), text);
        assertTrue(text.contains("Paneer 2 120.0 240.0") && text.contains("Masala 4 45.0 180.0"), text);
    }
}
