/*
 * Prints an item-wise sales report on roll paper of two widths, 8 cm and 5.8 cm, from a list of
 * bill items given to the constructor. printMethod and printMethod2 each build a one-page Book
 * from a page format sized to the item count and an inner Printable. Each then routes the job to
 * the printer record with id 2 through setPrinter and starts printing. Each Printable reloads the
 * hotel details, the bill format's header and footer, and settings entry 10 on every call, then
 * draws the header, one row per item and the footer from top to bottom by advancing a y
 * coordinate. Item numbering uses the shared static counter bill_form.i, which each drawing pass
 * increments and then resets to 1.
 */
package mvc.controllers;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import javafx.scene.image.Image;

import javax.print.PrintService;

import mvc.models.EbillFormat;
import mvc.models.settings;

import pojo.BillItem_Details;
import pojo.Ebillformat_Details;
import pojo.Hotel_Details;
import pojo.settings_Details;
import pojo.tmbin_printer_Details;

public class Solditemprint {

    /**
     * Java 2D printing measures in points, 72 to the inch, so every centimetre size passes through
     * this constant.
     */
    private static final int POINTS_PER_INCH = 72;
    /**
     * Every text line in both layouts uses this family; only the column-width measurements use
     * Arial.
     */
    String fontName = "Century Gothic";
    /**
     * Dash rules drawn across the page, with the 80 mm one a single dash longer; their drawn width
     * depends on the font set when they are drawn.
     */
    String seperatorfor80 = "-------------------------------------------------------";
    String seperatorfor58 = "------------------------------------------------------";
    /**
     * Loaded in the constructor and loaded again at the start of each print pass, so the printout
     * shows the hotel record as it is at print time.
     */
    Hotel_Details hotel;
    PrintUtility print = new PrintUtility();
    tmbin_printer_Controller controller = new tmbin_printer_Controller();
    /**
     * Filled by setPrinter each time a job is started.
     */
    ArrayList<tmbin_printer_Details> currentPrinters;
    Hotel_Controller hotelController = new Hotel_Controller();
    EbillFormat efController = new EbillFormat();
    /**
     * Bill format holding the header and footer text; it stays null until the first print pass
     * loads it.
     */
    private Ebillformat_Details ef = null;
    /**
     * Sum of item amounts, reset to zero and rebuilt on each print pass so that a repeated call
     * for the same page does not count amounts twice.
     */
    long grandTotal;
    /**
     * Rows of the report; its size also sets the paper height in both page formats, so it must be
     * non-null before either print method runs.
     */
    private ArrayList<BillItem_Details> kotDetails;

    public ArrayList<BillItem_Details> getKotDetails() {
        return kotDetails;
    }

    /**
     * Replacing the list after construction changes both the rows drawn and the paper height
     * computed for the next job.
     */
    public void setKotDetails(ArrayList<BillItem_Details> kotDetails) {
        this.kotDetails = kotDetails;
    }

    /**
     * Hotel details are read here once, and each print pass reads them again.
     */
    public Solditemprint(ArrayList<BillItem_Details> kotDetails) {
        this.kotDetails = kotDetails;
        this.hotel = hotelController.Displayall();
    }

    /**
     * Builds the 8 cm roll format: height is a 2 cm header plus a 2 cm footer plus 3 cm plus 1 cm
     * per item. For 4 items that is 11 cm, about 311.7 points, and the width of 8 cm is about
     * 226.7 points. The imageable area starts 10 points down and is 1 cm, about 28.3 points,
     * shorter than the paper.
     */
    public PageFormat getPageFormat(PrinterJob pj) {

        // Starts from the job's default page, so only the paper size, the margins and the
        // orientation are overridden.
        PageFormat pf = pj.defaultPage();
        Paper paper = pf.getPaper();

        double middleHeight = 1 * kotDetails.size() + 3.0;
        double headerHeight = 2.0;                  //headerHeight = 2.0
        double footerHeight = 2.0;                  //footerHeight = 2.0
        double width = convert_CM_To_PPI(8);      //printer know only point per inch.default value is 72ppi
        double height = convert_CM_To_PPI(headerHeight + middleHeight + footerHeight);
        paper.setSize(width, height);
        // Imageable x stays 0, so the x positions used in BillPrintable are measured from the
        // paper's left edge.
        paper.setImageableArea(
                0,
                10,
                width,
                height - convert_CM_To_PPI(1)); //define boarder size
        pf.setOrientation(PageFormat.PORTRAIT);                           //select orientation portrait or landscape but for this time portrait
        pf.setPaper(paper);
        return pf;
    }

    /**
     * Same height rule as getPageFormat, but 5.8 cm wide (about 164.4 points), with the imageable
     * area starting 5 points down instead of 10.
     */
    public PageFormat getsmallPageFormat(PrinterJob pj) {
        PageFormat pf = pj.defaultPage();
        Paper paper = pf.getPaper();
        double middleHeight = 1 * kotDetails.size() + 3.0;
        double headerHeight = 2.0;                  //headerHeight = 2.0
        double footerHeight = 2.0;                  //footerHeight = 2.0
        double width = convert_CM_To_PPI(5.8);      //printer know only point per inch.default value is 72ppi
        double height = convert_CM_To_PPI(headerHeight + middleHeight + footerHeight);
        paper.setSize(width, height);
        paper.setImageableArea(0, 5, width, height - convert_CM_To_PPI(1)); //define boarder size
        pf.setOrientation(PageFormat.PORTRAIT);                           //select orientation portrait or landscape but for this time portrait
        pf.setPaper(paper);
        return pf;
    }

    /**
     * Multiplies by 0.393600787 inches per centimetre and then by 72: 8 cm gives 3.1488 inches,
     * about 226.7 points.
     */
    protected static double convert_CM_To_PPI(double cm) {
        return toPPI(cm * 0.393600787);
    }

    protected static double toPPI(double inch) {
        return inch * POINTS_PER_INCH;
    }

    /**
     * Takes the printer name from the record whose id is 2; if several records match, the last one
     * wins. With no such record the job keeps its default service.
     */
    private void setPrinter(PrinterJob pj) {
        currentPrinters = controller.tmbin_printer_Display();
        String kotPrinter = null;
        for (tmbin_printer_Details printer : currentPrinters) {
            if (printer.getId() == 2) {
                kotPrinter = printer.getPrinterName();
            }
        }
        if (kotPrinter != null) {
            try {

                // If the name does not resolve to a service, a notification appears, but the job
                // stays on its current service and printing still goes ahead.
                PrintService service = print.findPrintService(kotPrinter);
                if (service != null) {
                    pj.setPrintService(service);
                } else if (service == null) {
                    MakeNotification notify = new MakeNotification("Report", "Invalid Printer ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                }
            } catch (PrinterException ex) {
                ex.printStackTrace();
            }
        }
    }

    //for 80mm
    public class BillPrintable implements Printable {

        /**
         * Draws the whole report on page 0 and returns NO_SUCH_PAGE for any other index. The
         * printing system may call this more than once for the same page, so everything drawn is
         * rebuilt from scratch on each call.
         */
        @Override
        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
                throws PrinterException {
            int result = NO_SUCH_PAGE;
            if (pageIndex == 0) {

                Graphics2D g2d = (Graphics2D) graphics;

                double width = pageFormat.getImageableWidth();

                double height = pageFormat.getImageableHeight();
                // Moves the origin to the imageable corner, so y = 3 below sits 3 points under the
                // top of the printable area, which is 13 points from the paper's top edge in the 8
                // cm format.
                g2d.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());
                FontMetrics metrics = g2d.getFontMetrics(new Font("Arial", Font.BOLD, 7));

                // Column widths are measured on digit strings in 7-point bold Arial; the product
                // width is what remains of the imageable width after the other columns and 17
                // points of gaps.
                int idLength = metrics.stringWidth("000");

                int amtLength = metrics.stringWidth("000000");
                int qtyLength = metrics.stringWidth("00000");
                int priceLength = metrics.stringWidth("000000");
                int prodLength = (int) width - idLength - amtLength - qtyLength - priceLength - 17;

                int productPosition = 0;
                int discountPosition = prodLength + 5;
                int pricePosition = discountPosition + idLength + 10;
                int qtyPosition = pricePosition + priceLength + 4;
                int amtPosition = qtyPosition + qtyLength;

                FontRenderContext frc = new FontRenderContext(null, true, false);

                try {
                    /*Draw Header*/
                    int y = 3;
                    // Every text line advances y by 12 points; the gap after the column-heading
                    // rule is 15.
                    int yShift = 12;

                    int headerRectHeight = 15;
                    int headerRectHeighta = 40;

                    // Reloads the hotel and the bill format on each pass, so edits made since
                    // construction appear on the print.
                    hotel = hotelController.Displayall();
                    ef = efController.Display();

                    settings settings = new settings();
                    // The value of settings entry 10 is printed just before the total amount.
                    settings_Details set10 = settings.Displaysingle(10);
                    String currency = set10.getValue();
                    String hotelname = hotel.getName();
                    String hname1 = new String();
                    String hname2 = null;
                    // Word-wraps the hotel name into two lines. Words are appended to hname1 while
                    // its length plus the next word's length stays under 26; the first word that
                    // does not fit, and every word after it, goes to hname2. Each appended word
                    // carries a leading space. For words of 5, 6, 9, 3 and 10 letters, hname1
                    // grows to 6, 13 and then 23 characters; the 3-letter word gives 26, so it
                    // starts hname2, and the 10-letter word follows it.
                    String words[] = hotelname.split(" ");
                    boolean stat = false;
                    for (String w : words) {
                        if (hname1.length() + w.length() < 26 && !stat) {

                            if (hname1 == null) {
                                hname1 = w;
                            } else {
                                hname1 = hname1 + " " + w;

                            }

                        } else {
                            stat = true;
                            if (hname2 == null) {
                                hname2 = " " + w;
                            } else {
                                hname2 = hname2 + " " + w;
                            }
                        }
                    }
                    // A null header gives no words, and the null and "None" checks below skip it.
                    String words2[] = ef.getHeader() != null ? ef.getHeader().split(" ") : new String[0];
                    // Wraps the bill header the same way with a limit of 32; the two wrapped lines
                    // are used only when the header is longer than 32 characters.
                    String header1 = new String();
                    String header2 = null;
                    boolean stat2 = false;
                    for (String w2 : words2) {
                        if (header1.length() + w2.length() < 32 && !stat2) {

                            if (header1 == null) {
                                header1 = w2;
                            } else {
                                header1 = header1 + " " + w2;

                            }

                        } else {
                            stat2 = true;
                            if (header2 == null) {
                                header2 = " " + w2;
                            } else {
                                header2 = header2 + " " + w2;
                            }
                        }
                    }
                    //this is x position
                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                    // These metrics belong to the 11-point plain font. They are read again after
                    // each later font change, so centring matches the font actually drawn.
                    FontMetrics fontMetrics = g2d.getFontMetrics();
                    // Centring rule used throughout: half the imageable width minus half the
                    // string width, truncated to int when drawn. On the 8 cm page, about 226.7
                    // points wide, a 100-point string lands at 113.4 - 50 = 63.4 and is drawn at x
                    // 63.
                    double titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hotel.getName()) / 2;
                    double titleY = 216;
                    titleX = titleX + 1;
                    // The top rule starts at x 12, while the later rules start at x 10.
                    g2d.drawString(seperatorfor80, 12, y);
                    y += yShift;

                    g2d.setFont(new Font(fontName, Font.BOLD, 11));
                    fontMetrics = g2d.getFontMetrics();

                    String hname = hotel.getName();
                    // Names longer than 26 characters are drawn as the two wrapped lines, each
                    // centred in 11-point bold; shorter names are drawn on a single line.
                    if (hname.length() > 26) {
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hname1) / 2;
                        g2d.drawString(hname1, (int) titleX, y);
                        y += yShift;
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hname2) / 2;
                        g2d.drawString(hname2, (int) titleX, y);
                        y += yShift;
                    } else {
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hotel.getName()) / 2;
                        g2d.drawString(hotel.getName(), (int) titleX, y);
                        y += yShift;
                    }
                    //draw the upper text
                    g2d.setFont(new Font(fontName, Font.BOLD, 10));
                    fontMetrics = g2d.getFontMetrics();
                    String billHeader = ef.getHeader();
                    if (billHeader != null && !billHeader.equals("None")) {
                        // Headers of more than 32 characters are drawn from the two word-wrapped
                        // lines. Shorter headers are drawn centred.
                        if (billHeader.length() > 32) {
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header1) / 2;
                            g2d.drawString(header1, (int) titleX, y);
                            y += yShift;
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header2) / 2;
                            System.err.println("X:" + titleX);
                            g2d.drawString(header2, (int) titleX, y);
                            y += yShift;
                        } else {
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(ef.getHeader()) / 2;
                            g2d.drawString(ef.getHeader(), (int) titleX, y);
                            y += yShift;
                        }
                    }
                    g2d.setFont(new Font(fontName, Font.BOLD, 9));
                    fontMetrics = g2d.getFontMetrics();
                    // The contact line is skipped when the mobile value is null or the literal
                    // "None"; the GST line below is skipped when the value is empty or "None".
                    if (hotel.getMobile() != null && !hotel.getMobile().equals("None")) {

                        String contact = "Contact No: " + hotel.getMobile();
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(contact) / 2;

                        g2d.drawString(contact, (int) titleX, y);
                        y += yShift;
                    }
                    String gstNumber = "GST NO : " + hotel.getGst_no();
                    if (!hotel.getGst_no().equals("") && !hotel.getGst_no().equals("None")) {
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(gstNumber) / 2;
                        g2d.drawString(gstNumber, (int) titleX, y);
                        y += yShift;
                    }

                    // The current time, in Date's default string form, is centred under the hotel
                    // details.
                    String date = new Date().toString();
                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(date) / 2;
                    g2d.drawString(date, (int) titleX, y);
                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 11));
                    fontMetrics = g2d.getFontMetrics();
                    String kot = "ITEMWISE REPORT";
                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(kot) / 2;

                    g2d.drawString(kot, (int) titleX, y);
                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 11));
                    g2d.drawString(seperatorfor80, 10, y);

                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 9));

                    // Column headings sit at fixed x positions 10, 140 and 165; the item rows
                    // below use 10, 150 and 170.
                    g2d.drawString(" Item", 10, y);
                    g2d.drawString(" Qty", 140, y);
                    g2d.drawString(" Amount   ", 165, y);
                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 11));
                    g2d.drawString(seperatorfor80, 10, y);

                    y += headerRectHeight;
                    g2d.setFont(new Font(fontName, Font.BOLD, 9));

                    /*Draw Items*/
                    String itemName = null;
                    // Reset before the loop so a repeated call for page 0 does not add the amounts
                    // twice.
                    grandTotal = 0;
                    // Each row shows a number from bill_form.i, the item name cut to 18
                    // characters, the quantity, and the amount with a literal ".00" appended, so
                    // an amount of 250 prints as 250.00.
                    for (BillItem_Details r : kotDetails) {
                        itemName = r.getItemName();
                        if (itemName.length() > 18) {
                            // truncate long item names to the first 18 characters
                            itemName = itemName.substring(0, 18);
                        }
                        g2d.drawString("" + bill_form.i + "." + itemName, 10, y);
                        g2d.drawString("" + r.getQty(), 150, y);
                        g2d.drawString("" + r.getAmount() + ".00", 170, y);
                        grandTotal = grandTotal + r.getAmount();

                        bill_form.i++;
                        y += yShift;
                    }
                    // Restoring the counter to 1 makes the next pass, or the next report, number
                    // its rows from 1 again.
                    bill_form.i = 1;
                    g2d.setFont(new Font(fontName, Font.BOLD, 11));
                    y += yShift;
                    g2d.drawString(seperatorfor80, 10, y);
                    y += yShift;
                    // grandTotal is a long, so the pattern "#.##" prints it with no decimals: a
                    // total of 1250 prints as 1250.
                    DecimalFormat df = new DecimalFormat("#.##");
                    g2d.drawString("Total Amount:      " + currency + " " + df.format(grandTotal) + "", 10, y);
                    y += yShift;
                    g2d.drawString(seperatorfor80, 10, y);
                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 9));
                    fontMetrics = g2d.getFontMetrics();

                    String businessName = "PoweredBy Example Systems Co";
                    g2d.drawString(businessName, 10, y);

                    y += yShift;
                    // The footer is centred using the width of the footer text alone; the two
                    // spaces padded on each side are not counted in that width.
                    if (ef.getFooter() != null && !ef.getFooter().equals("None")) {

                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(ef.getFooter()) / 2;
                        g2d.drawString("  " + ef.getFooter() + "  ", (int) titleX, y);

                        y += yShift;
                    }
                    y += yShift;
                } catch (Exception r) {
                    r.printStackTrace();
                    throw new PrinterException(r.toString());
                }

                // Reached only when drawing finished without an exception, telling the job that
                // page 0 exists.
                result = PAGE_EXISTS;
            }
            return result;
        }
    }

    //for 58mm
    public class BillPrintable2 implements Printable {

        /**
         * Same structure as BillPrintable, scaled for the 5.8 cm roll: 8-point and 7-point bold
         * fonts, columns at x 10, 90 and 110, item names cut to 15 characters, and the credit line
         * split over two centred lines.
         */
        @Override
        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
                throws PrinterException {
            int result = NO_SUCH_PAGE;
            if (pageIndex == 0) {

                Graphics2D g2d = (Graphics2D) graphics;

                double width = pageFormat.getImageableWidth();

                double height = pageFormat.getImageableHeight();
                g2d.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());
                FontMetrics metrics = g2d.getFontMetrics(new Font("Arial", Font.BOLD, 7));

                int idLength = metrics.stringWidth("000");

                int amtLength = metrics.stringWidth("000000");
                int qtyLength = metrics.stringWidth("00000");
                int priceLength = metrics.stringWidth("000000");
                int prodLength = (int) width - idLength - amtLength - qtyLength - priceLength - 17;

                int productPosition = 0;
                int discountPosition = prodLength + 5;
                int pricePosition = discountPosition + idLength + 10;
                int qtyPosition = pricePosition + priceLength + 4;
                int amtPosition = qtyPosition + qtyLength;

                FontRenderContext frc = new FontRenderContext(null, true, false);

                try {
                    /*Draw Header*/
                    int y = 3;
                    int yShift = 12;

                    int headerRectHeight = 15;
                    int headerRectHeighta = 40;

                    hotel = hotelController.Displayall();
                    ef = efController.Display();

                    settings settings = new settings();
                    settings_Details set10 = settings.Displaysingle(10);
                    String currency = set10.getValue();
                    String hotelname = hotel.getName();
                    String hname1 = new String();
                    String hname2 = null;
                    String[] words = hotelname.split(" ");
                    boolean stat = false;
                    for (String w : words) {
                        if (hname1.length() + w.length() < 26 && !stat) {

                            if (hname1 == null) {
                                hname1 = w;
                            } else {
                                hname1 = hname1 + " " + w;

                            }

                        } else {
                            stat = true;
                            if (hname2 == null) {
                                hname2 = " " + w;
                            } else {
                                hname2 = hname2 + " " + w;
                            }
                        }
                    }
                    String[] words2 = ef.getHeader() != null ? ef.getHeader().split(" ") : new String[0];
                    String header1 = new String();
                    String header2 = null;
                    boolean stat2 = false;
                    for (String w2 : words2) {
                        if (header1.length() + w2.length() < 32 && !stat2) {

                            if (header1 == null) {
                                header1 = w2;
                            } else {
                                header1 = header1 + " " + w2;

                            }

                        } else {
                            stat2 = true;
                            if (header2 == null) {
                                header2 = " " + w2;
                            } else {
                                header2 = header2 + " " + w2;
                            }
                        }
                    }

                    //this is x position
                    g2d.setFont(new Font(fontName, Font.BOLD, 8));
                    // These metrics belong to the 8-point font and are reused for the wrapped name
                    // lines below; they are read again only after the switch to 7-point.
                    FontMetrics fontMetrics = g2d.getFontMetrics();
                    double titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hotel.getName()) / 2;
                    double titleY = 216;
                    titleX = titleX + 1;
                    g2d.drawString(seperatorfor58, 12, y);
                    y += yShift;

                    g2d.setFont(new Font(fontName, Font.BOLD, 8));

                    String hname = hotel.getName();
                    if (hname.length() > 26) {
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hname1) / 2;
                        // The two wrapped name lines are drawn 2 points left of their centred
                        // position.
                        g2d.drawString(hname1, (int) titleX - 2, y);
                        y += yShift;
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hname2) / 2;
                        g2d.drawString(hname2, (int) titleX - 2, y);
                        y += yShift;
                    } else {
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hotel.getName()) / 2;
                        g2d.drawString(hotel.getName(), (int) titleX, y);
                        y += yShift;
                    }
                    //draw the upper text
                    g2d.setFont(new Font(fontName, Font.BOLD, 7));
                    fontMetrics = g2d.getFontMetrics();
                    String billHeader = ef.getHeader();
                    if (billHeader != null && !billHeader.equals("None")) {
                        if (billHeader.length() > 32) {
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header1) / 2;
                            g2d.drawString(header1, (int) titleX, y);
                            y += yShift;
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header2) / 2;
                            System.err.println("X:" + titleX);
                            g2d.drawString(header2, (int) titleX, y);
                            y += yShift;
                        } else {
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(ef.getHeader()) / 2;
                            g2d.drawString(ef.getHeader(), (int) titleX, y);
                            y += yShift;
                        }
                    }
                    g2d.setFont(new Font(fontName, Font.BOLD, 7));
                    // The contact, GST, date and title lines are centred with the 7-point metrics
                    // read above, which match the 7-point font set here.
                    if (hotel.getMobile() != null && !hotel.getMobile().equals("None")) {

                        String contact = "Contact No: " + hotel.getMobile();
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(contact) / 2;

                        g2d.drawString(contact, (int) titleX, y);
                        y += yShift;
                    }
                    String gstNumber = "GST NO : " + hotel.getGst_no();
                    if (!hotel.getGst_no().equals("") && !hotel.getGst_no().equals("None")) {
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(gstNumber) / 2;
                        g2d.drawString(gstNumber, (int) titleX, y);
                        y += yShift;
                    }

                    String date = new Date().toString();
                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(date) / 2;
                    g2d.drawString(date, (int) titleX, y);
                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 7));
                    String kot = "ITEMWISE REPORT";
                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(kot) / 2;

                    g2d.drawString(kot, (int) titleX, y);
                    y += yShift;
                    // Rules are drawn in 8-point, while the headings and rows stay in 7-point.
                    g2d.setFont(new Font(fontName, Font.BOLD, 8));
                    g2d.drawString(seperatorfor58, 10, y);

                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 7));

                    g2d.drawString(" Item", 10, y);
                    g2d.drawString(" Qty", 90, y);
                    g2d.drawString(" Amount   ", 110, y);
                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 8));
                    g2d.drawString(seperatorfor58, 10, y);

                    y += headerRectHeight;
                    g2d.setFont(new Font(fontName, Font.BOLD, 7));

                    /*Draw Items*/
                    String itemName = null;
                    // Reset before the loop so a repeated call for page 0 does not add the amounts
                    // twice.
                    grandTotal = 0;
                    // Each row shows a number from bill_form.i, the item name cut to 15
                    // characters, the quantity, and the amount with ".00" appended, so 90 prints
                    // as 90.00.
                    for (BillItem_Details r : kotDetails) {
                        itemName = r.getItemName();
                        if (itemName.length() > 15) {
                            // truncate long item names to the first 15 characters
                            itemName = itemName.substring(0, 15);
                        }
                        g2d.drawString("" + bill_form.i + "." + itemName, 10, y);
                        g2d.drawString("" + r.getQty(), 90, y);
                        g2d.drawString("" + r.getAmount() + ".00", 110, y);
                        grandTotal = grandTotal + r.getAmount();

                        bill_form.i++;
                        y += yShift;
                    }
                    // Restoring the counter to 1 makes the next pass number its rows from 1 again.
                    bill_form.i = 1;
                    g2d.setFont(new Font(fontName, Font.BOLD, 8));
                    y += yShift;
                    g2d.drawString(seperatorfor58, 10, y);
                    y += yShift;
                    DecimalFormat df = new DecimalFormat("#.##");
                    g2d.drawString("Total Amount:      " + currency + " " + df.format(grandTotal) + "", 10, y);
                    y += yShift;
                    g2d.drawString(seperatorfor58, 10, y);
                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 7));
                    fontMetrics = g2d.getFontMetrics();

                    // The credit text is drawn as two separately centred lines, each measured with
                    // the 7-point metrics.
                    String businessName = "PoweredBy Example Systems";
                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(businessName) / 2;
                    g2d.drawString(businessName, (int) titleX, y);
                    y += yShift;
                    businessName = "Co";
                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(businessName) / 2;
                    g2d.drawString(businessName, (int) titleX, y);

                    y += yShift;

                    // The footer is skipped when it is null or "None"; its centring ignores the
                    // two padding spaces on each side.
                    if (ef.getFooter() != null && !ef.getFooter().equals("None")) {

                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(ef.getFooter()) / 2;
                        g2d.drawString("  " + ef.getFooter() + "  ", (int) titleX, y);

                        y += yShift;
                    }
                    y += yShift;
                } catch (Exception r) {
                    // Failures are logged and rethrown as a PrinterException, which printMethod2
                    // turns into a notification.
                    r.printStackTrace();
                    throw new PrinterException(r.toString());
                }

                result = PAGE_EXISTS;
            }
            return result;
        }
    }

    //for 80mm
    public void printMethod() {
        // Only the Book set below reaches the job, because setPageable replaces the Printable set
        // just before; both carry the same page format.
        PrinterJob pj = PrinterJob.getPrinterJob();
        BillPrintable bp = new BillPrintable();
        PageFormat pf = getPageFormat(pj);
        pj.setPrintable(bp, pf);

        Book book = new Book();
        // A single-page Book means the job asks the Printable only for page index 0.
        book.append(bp, pf);
        pj.setPageable(book);

        try {
            // Printer selection must happen before print(); any PrinterException from print is
            // logged and shown as a notification instead of reaching the caller.
            setPrinter(pj);
            pj.print();
        } catch (PrinterException ex) {
            ex.printStackTrace();
            MakeNotification notify = new MakeNotification("Report", "Printing failed ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
    }

    //for 58mm
    public void printMethod2() {
        // Same flow as printMethod, using the 5.8 cm format and BillPrintable2.
        PrinterJob pj = PrinterJob.getPrinterJob();
        BillPrintable2 bp = new BillPrintable2();
        PageFormat pf = getsmallPageFormat(pj);
        pj.setPrintable(bp, pf);

        Book book = new Book();
        book.append(bp, pf);
        pj.setPageable(book);

        try {
            // The printer is chosen before printing starts, and a printing failure is logged and
            // shown as a notification.
            setPrinter(pj);
            pj.print();
        } catch (PrinterException ex) {
            ex.printStackTrace();
            MakeNotification notify = new MakeNotification("Report", "Printing failed ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
    }
}
