/*
 * Prints a one-page summary report of bills, order sources and payment types on a receipt printer.
 * It has an 8 cm layout, drawn by BillPrintable and sized by getPageFormat, and a 5.8 cm layout,
 * drawn by BillPrintable2 and sized by getsmallPageFormat. A caller first fills kotDetails,
 * listofOrders and listofPayments, and optionally startDate and lastDate, through the setters,
 * then calls printMethod or printMethod2. Each of those builds a PrinterJob whose page height
 * grows with the three list sizes, sends it to the printer stored under id 2 through setPrinter,
 * and prints. At draw time the printables reload hotel, bill-format and currency settings, sum the
 * bill rows into the shared grand-total fields, and draw every line from top to bottom by
 * advancing a y cursor.
 */
package Report;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;

import javafx.scene.image.Image;

import javax.print.PrintService;

import mvc.controllers.Bill_Controller;
import mvc.controllers.Hotel_Controller;
import mvc.controllers.MakeNotification;
import mvc.controllers.PrintUtility;
import mvc.controllers.tmbin_printer_Controller;
import mvc.models.EbillFormat;
import mvc.models.settings;

import pojo.Bill_Details;
import pojo.Ebillformat_Details;
import pojo.Hotel_Details;
import pojo.payment_Details;
import pojo.settings_Details;
import pojo.tmbin_printer_Details;

/**
 * Holds the report data between the setters and the inner printables. The printables are
 * non-static inner classes, so they read the lists, dates and totals straight from this object
 * when the printing system calls them.
 */
public class TodaysReport {

    /**
     * Java printing measures Paper sizes in points, 72 to the inch; toPPI uses this constant to
     * turn inches into points.
     */
    private static final int POINTS_PER_INCH = 72;

    /**
     * Font family for every Font created in both printables; only the size and style change
     * between sections.
     */
    String fontName = "Calibri";

    /**
     * Rule drawn between sections of the 8 cm report. Its length is fixed in characters, so the
     * width it covers depends on the font size current when it is drawn.
     */
    String seperatorfor80 = "----------------------------------------------------------";
    /**
     * Shorter rule drawn between sections of the 5.8 cm report by BillPrintable2.
     */
    String seperatorfor58 = "--------------------------------------------------------";
    /**
     * Loaded in the constructor and loaded again at the start of each print call, so the printed
     * heading reflects the hotel record as it stands when the page is drawn.
     */
    Hotel_Details hotel;
    /**
     * Used only by setPrinter to look up a print service from its stored name.
     */
    PrintUtility print = new PrintUtility();
    tmbin_printer_Controller controller = new tmbin_printer_Controller();
    /**
     * Refilled by setPrinter on each call; setPrinter scans it for the entry whose id is 2.
     */
    ArrayList<tmbin_printer_Details> currentPrinters;
    Hotel_Controller hotelController = new Hotel_Controller();
    EbillFormat efController = new EbillFormat();
    /**
     * Bill-format record that supplies the header and footer text. It is fetched inside each print
     * call, so it stays null until a page has been drawn.
     */
    private Ebillformat_Details ef = null;
    /**
     * Running sums of the bill rows' total, tax and discount. Both printables set them to zero
     * before their bill loop and add to them row by row. The printing system may call print more
     * than once for the same page, and without the reset each pass would add onto the previous
     * one.
     */
    double grandTotal, grandTotaltax, grandTotaldisc;
    /**
     * Optional report range. When both are non-null, a "Between start & last" line is printed
     * under the timestamp, using the strings exactly as given.
     */
    String startDate, lastDate;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public ArrayList<payment_Details> getListofOrders() {
        return listofOrders;
    }

    public void setListofOrders(ArrayList<payment_Details> listofOrders) {
        this.listofOrders = listofOrders;
    }
    /**
     * Created in the constructor; each bill row asks it for that bill's total quantity.
     */
    Bill_Controller billController;

    public ArrayList<payment_Details> getListofPayments() {
        return listofPayments;
    }

    public void setListofPayments(ArrayList<payment_Details> listofPayments) {
        this.listofPayments = listofPayments;
    }
    boolean isitforPay = false;

    public boolean isIsitforPay() {
        return isitforPay;
    }

    public void setIsitforPay(boolean isitforPay) {
        this.isitforPay = isitforPay;
    }

    public ArrayList<Bill_Details> getKotDetails() {
        return kotDetails;
    }

    public void setKotDetails(ArrayList<Bill_Details> kotDetails) {
        this.kotDetails = kotDetails;
    }

    /**
     * Rows for the bill section. This list, listofOrders and listofPayments must all be set before
     * either page format is built, because both formats size the page from the three list sizes
     * and would throw NullPointerException on a null list.
     */
    private ArrayList<Bill_Details> kotDetails;
    /**
     * One row per order source, giving the order type, count and total amount, for the orderwise
     * section.
     */
    ArrayList<payment_Details> listofOrders;
    /**
     * One row per payment type for the payment section. It uses the same payment_Details type,
     * with getPayment_type as the row label.
     */
    ArrayList<payment_Details> listofPayments;

    /**
     * Loads hotel details and creates the bill controller; the three report lists stay null until
     * their setters are called.
     */
    public TodaysReport() {
        hotel = hotelController.Displayall();
        billController = new Bill_Controller();
    }

    /**
     * Builds an 8 cm wide portrait page whose height fits the whole report on one page, so the
     * report is never split across pages.
     */
    public PageFormat getPageFormat(PrinterJob pj) {

        PageFormat pf = pj.defaultPage();
        Paper paper = pf.getPaper();

        // Height budget in centimetres: one per bill, order and payment row, plus 10 fixed. The
        // header and footer add 2 each. For 5 bills, 3 orders and 2 payments: 2 + (5 + 3 + 2 + 10)
        // + 2 = 24 cm, about 680 points.
        double middleHeight = 1 * kotDetails.size() + listofOrders.size() + listofPayments.size() + 10;
        double headerHeight = 2.0;
        double footerHeight = 2.0;
        // 8 cm × 0.393600787 × 72 gives about 226.7 points of paper width.
        double width = convert_CM_To_PPI(8);
        double height = convert_CM_To_PPI(headerHeight + middleHeight + footerHeight);
        paper.setSize(width, height);
        // The printable region starts 10 points from the top, spans the full width with no side
        // margin, and ends one centimetre (about 28 points) short of the paper's height.
        paper.setImageableArea(
                0, 10, width, height - convert_CM_To_PPI(1));

        pf.setOrientation(PageFormat.PORTRAIT);
        // PageFormat keeps its own copy of the Paper, so the resized paper takes effect only
        // through this call, made after the sizes are set.
        pf.setPaper(paper);

        return pf;
    }

    /**
     * Applies the same sizing rule for the 5.8 cm layout, but with 9 fixed centimetres in the
     * middle instead of 10 and the printable area starting 5 points down. For 5 bills, 3 orders
     * and 2 payments: 2 + 19 + 2 = 23 cm, about 652 points tall and about 164 points wide.
     */
    public PageFormat getsmallPageFormat(PrinterJob pj) {

        PageFormat pf = pj.defaultPage();
        Paper paper = pf.getPaper();

        double middleHeight = 1 * kotDetails.size() + listofOrders.size() + listofPayments.size() + 9;
        double headerHeight = 2.0;
        double footerHeight = 2.0;
        double width = convert_CM_To_PPI(5.8);
        double height = convert_CM_To_PPI(headerHeight + middleHeight + footerHeight);
        paper.setSize(width, height);
        paper.setImageableArea(
                0, 5, width, height - convert_CM_To_PPI(1));

        pf.setOrientation(PageFormat.PORTRAIT);
        pf.setPaper(paper);

        return pf;
    }

    /**
     * Converts centimetres to points: multiply by 0.393600787 inches per centimetre, then by 72 in
     * toPPI. For 1 cm this gives about 28.34 points, the amount trimmed from the imageable height.
     */
    protected static double convert_CM_To_PPI(double cm) {
        return toPPI(cm * 0.393600787);
    }

    /**
     * Converts inches to points; the result stays fractional because Paper takes double sizes.
     */
    protected static double toPPI(double inch) {
        return inch * POINTS_PER_INCH;
    }

    /**
     * Draws the 8 cm report. Being an inner class, it writes the outer object's grand totals and
     * reads its lists and dates directly.
     */
    public class BillPrintable implements Printable {

        /**
         * Draws the whole report for page 0 and returns PAGE_EXISTS; any other index returns
         * NO_SUCH_PAGE, so the job has exactly one page. Any exception raised while drawing is
         * caught and printed, and the page is still reported as existing. A failure partway
         * therefore leaves everything drawn before it on the page.
         */
        @Override
        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
                throws PrinterException {

            int result = NO_SUCH_PAGE;
            if (pageIndex == 0) {

                Graphics2D g2d = (Graphics2D) graphics;

                // Moves the origin to the top-left of the imageable area, so every x and y below
                // is relative to it; the int casts drop fractions of a point.
                g2d.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());

                try {

                    // y is the baseline of the next line to draw. yShift is the normal step
                    // between lines, and headerRectHeight is the larger step taken after each
                    // column-heading rule.
                    int y = 3;
                    int yShift = 12;
                    int headerRectHeight = 15;

                    // Reloaded on every call, so edits to hotel details, header or footer text, or
                    // currency appear without recreating the report object.
                    hotel = hotelController.Displayall();
                    ef = efController.Display();
                    settings settings1 = new settings();
                    // Settings entry 10 supplies the currency text placed before every total line.
                    settings_Details set10 = settings1.Displaysingle(10);
                    String currency = set10.getValue();
                    // The "#.##" pattern keeps at most two decimals and drops trailing zeros:
                    // 1250.5 prints as "1250.5" and 1250.0 as "1250".
                    DecimalFormat df = new DecimalFormat("#.##");

                    settings1 = null;
                    set10 = null;

                    // Splits the hotel name greedily into two lines. A word goes to hname11 while
                    // hname11's length plus the word's length is under 26. The first word that
                    // does not fit sets stat, and that word and every later one go to hname22, so
                    // word order is kept. Because hname11 starts empty, each appended word brings
                    // a leading space. Example: "Grand Plaza Residency Hotel" gives " Grand Plaza
                    // Residency" (22 characters) and " Hotel", since 22 + 5 is not under 26.
                    String hotelname = hotel.getName();
                    String[] words = hotelname.split(" ");
                    String hname11 = new String();
                    String hname22 = null;
                    boolean stat = false;
                    for (String word : words) {
                        if (hname11.length() + word.length() < 26 && (stat == false)) {
                            if (hname11 == null) {
                                hname11 = word;
                            } else {
                                hname11 = hname11 + " " + word;
                            }
                        } else {
                            stat = true;
                            if (hname22 == null) {
                                hname22 = " " + word;
                            } else {
                                hname22 = hname22 + " " + word;
                            }
                        }

                    }

                    // Splits the bill header the same way with a limit of 32. A null header yields
                    // no words, which leaves header1 empty and header2 null.
                    String[] words2 = ef.getHeader() == null ? new String[0] : ef.getHeader().split(" ");
                    String header1 = new String();
                    String header2 = null;
                    boolean stat2 = false;
                    for (String word : words2) {
                        if (header1.length() + word.length() < 32 && (stat2 == false)) {
                            if (header1 == null) {
                                header1 = word;
                            } else {
                                header1 = header1 + " " + word;
                            }
                        } else {
                            stat2 = true;
                            if (header2 == null) {
                                header2 = " " + word;
                            } else {
                                header2 = header2 + " " + word;
                            }
                        }

                    }

                    // Writes the wrapped header lines to standard error for inspection; the page
                    // is unaffected.
                    System.err.println("header 1:" + header1);

                    System.err.println("header 2:" + header2);

                    //draw seperator from left to right
                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));

                    // The metrics are taken once here, at 11 point plain, and every centring
                    // calculation later in this method uses them, even after the font changes.
                    FontMetrics fontMetrics = g2d.getFontMetrics();
                    // Centring rule used throughout: half the imageable width minus half the text
                    // width, both in points.
                    double titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hotel.getName()) / 2);
                    titleX = titleX + 1;

                    //draw hotel name
                    g2d.drawString(seperatorfor80, 12, y);
                    // The rule sits at the top of the page; the hotel name starts one line below
                    // it in 12 point bold.
                    y = y + yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 12));

                    String hname = hotel.getName();
                    String hname2 = null;
                    // Names longer than 26 characters print as the two wrapped lines, each centred
                    // separately; shorter names print whole on one centred line.
                    if (hname.length() > 26) {
                        hname2 = hname.substring(26, hname.length());
                        hname = hname.substring(0, 26);

                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hname11) / 2);
                        g2d.drawString(hname11, (int) titleX, y);
                        y = y + yShift;
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hname22) / 2);
                        g2d.drawString(hname22, (int) titleX, y);
                        y = y + yShift;
                    } else {
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hotel.getName()) / 2);
                        g2d.drawString(hotel.getName(), (int) titleX, y);
                        y = y + yShift;
                    }

                    // The bill-header block is skipped when the header is null or the literal
                    // "None".
                    g2d.setFont(new Font(fontName, Font.PLAIN, 10));

                    //draw bill header
                    String billHeader = ef.getHeader();

                    if (billHeader != null) {
                        if (!billHeader.equals("None")) {
                            // Headers over 31 characters use the word-wrapped header1 and header2.
                            if (billHeader.length() > 31) {
                                System.err.println("Name:" + billHeader + " second:" + hname2);
                                titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header1) / 2);
                                g2d.drawString(header1, (int) titleX, y);

                                y = y + yShift;
                                // When the second wrapped part is 30 characters or longer, it is
                                // split again at 30 into two centred lines; slitString returns the
                                // two parts in order at index 0 and 1.
                                if (header2.length() >= 30) {
                                    ArrayList<String> finalAddress = slitString(header2, 30);
                                    String header3 = finalAddress.get(0);
                                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header3) / 2);
                                    g2d.drawString(header3, (int) titleX, y);
                                    y = y + yShift;
                                    String header4 = finalAddress.get(1);
                                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header4) / 2);
                                    g2d.drawString(header4, (int) titleX, y);
                                    y = y + yShift;
                                } else {
                                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header2) / 2);
                                    g2d.drawString(header2, (int) titleX, y);
                                    y = y + yShift;
                                }
                            } else {

                                // Headers of 31 characters or fewer print unwrapped on a single
                                // centred line.
                                titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(ef.getHeader()) / 2);
                                g2d.drawString(ef.getHeader(), (int) titleX, y);
                                y = y + yShift;
                            }
                        }
                    }

                    //draw contact number
                    g2d.setFont(new Font(fontName, Font.PLAIN, 9));

                    String contact;
                    // The contact line is printed only when a mobile number is present and is not
                    // the literal "None".
                    if (hotel.getMobile() != null) {
                        if (!hotel.getMobile().equals("None")) {
                            contact = "Contact No: " + hotel.getMobile();
                            titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(contact) / 2);

                            g2d.drawString(contact, (int) titleX, y);
                            y = y + yShift;
                        }

                    }

                    //drawing gst number
                    String gstNumber = "GST NO : " + hotel.getGst_no();
                    // The GST line is skipped for an empty value or the literal "None". getGst_no
                    // must not return null here, because equals is called on its result.
                    if (!hotel.getGst_no().equals("")) {
                        if (!hotel.getGst_no().equals("None")) {
                            titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(gstNumber) / 2);

                            g2d.drawString(gstNumber, (int) titleX, y);
                            y = y + yShift;
                        }
                    }

                    //printing date and time
                    LocalDateTime now = LocalDateTime.now();
                    // Prints a 12-hour clock with an AM/PM marker. For example, 14:05 prints as
                    // "2024-01-01 02:05:00 PM".
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm:ss a");
                    String formatDateTime = now.format(formatter);
                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(formatDateTime) / 2);

                    g2d.drawString(formatDateTime, (int) titleX, y);
                    y = y + yShift;

                    // The range line appears only when both bounds are set; setting only one of
                    // them prints nothing.
                    if (startDate != null && lastDate != null) {
                        String date = "Between " + startDate + " & " + lastDate;
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(date) / 2);
                        g2d.drawString(date, (int) titleX, y);
                        y = y + yShift;
                    }

                    g2d.setFont(new Font(fontName, Font.BOLD, 11));

                    // Section title for the per-bill rows that follow.
                    String reportType = "TODAYS REPORT";
                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(reportType) / 2);

                    g2d.drawString(reportType, (int) titleX, y);
                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));

                    g2d.drawString(seperatorfor80, 10, y);
                    y = y + yShift;

                    // Column headings sit at fixed x offsets in points: 10, 40, 80, 130 and 170.
                    // The bill rows below use the same offsets, so each value lines up under its
                    // heading.
                    g2d.setFont(new Font(fontName, Font.BOLD, 9));
                    g2d.drawString("Bill", 10, y);
                    g2d.drawString("Qty", 40, y);
                    g2d.drawString("Tax", 80, y);
                    g2d.drawString("Disc", 130, y);
                    g2d.drawString("Amount", 170, y);
                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));

                    g2d.drawString(seperatorfor80, 10, y);
                    // The larger step below the heading rule leaves room before the first row.
                    y = y + headerRectHeight;

                    int totalQty = 0;

                    g2d.setFont(new Font(fontName, Font.PLAIN, 9));
                    String itemName = null;
                    // These totals are fields shared with BillPrintable2, and they are zeroed here
                    // so that each run of print starts its sums from nothing.
                    grandTotal = 0;
                    grandTotaldisc = 0;
                    grandTotaltax = 0;
                    for (Bill_Details element : kotDetails) {
                        // The quantity comes from a lookup by bill number on billController, one
                        // call per row, rather than from the row itself.
                        totalQty = billController.getTotalqty(element.getBill_no());
                        itemName = element.getBill_no() + "";
                        // Bill numbers longer than 23 characters are cut to their first 23.
                        if (itemName.length() > 23) {
                            itemName = itemName.substring(0, 23);
                        }

                        g2d.drawString(itemName + "", 10, y);
                        g2d.drawString(totalQty + "", 40, y);
                        // Prints with two decimals. For example, 12.5 prints as "12.50".
                        g2d.drawString(String.format("%.2f", element.getTax_amount()), 80, y);
                        g2d.drawString(String.format("%.2f", element.getDiscount_amount()), 130, y);
                        g2d.drawString(String.format("%.2f", element.getTotal_amount()), 170, y);

                        grandTotal = grandTotal + element.getTotal_amount();
                        grandTotaltax = grandTotaltax + element.getTax_amount();
                        grandTotaldisc = grandTotaldisc + element.getDiscount_amount();
                        y = y + yShift;
                    }

                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                    g2d.drawString(seperatorfor80, 10, y);

                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.BOLD, 11));
                    // Second section: one row per order source, with a count and an amount.
                    reportType = "ORDERWISE REPORT";
                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(reportType) / 2);

                    g2d.drawString(reportType, (int) titleX, y);

                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));

                    g2d.drawString(seperatorfor80, 10, y);

                    y = y + yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 9));
                    // Order headings at x offsets 10, 100 and 150.
                    g2d.drawString("Order From", 10, y);
                    g2d.drawString("Count", 100, y);
                    g2d.drawString("Amount ", 150, y);

                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));

                    g2d.drawString(seperatorfor80, 10, y);
                    y = y + headerRectHeight;
                    totalQty = 0;
                    g2d.setFont(new Font(fontName, Font.PLAIN, 9));
                    // Counts are summed as doubles and cast to int only when the total is printed.
                    double totalCount = 0;
                    double totalAmount = 0;
                    for (payment_Details element : listofOrders) {
                        itemName = element.getOrder_type() + "";
                        if (itemName.length() > 23) {
                            itemName = itemName.substring(0, 23);
                        }

                        g2d.drawString(" " + itemName, 10, y);
                        g2d.drawString(element.getCount() + "", 100, y);
                        // Amounts use Java's default double-to-string form, so 150.0 appears as
                        // "150.0", unlike the df-formatted total.
                        g2d.drawString(element.getTotalamount() + "", 150, y);
                        totalCount = totalCount + element.getCount();
                        totalAmount = totalAmount + element.getTotalamount();
                        y = y + yShift;
                    }

                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                    g2d.drawString(seperatorfor80, 10, y);
                    g2d.setFont(new Font(fontName, Font.BOLD, 11));
                    y = y + yShift;
                    // Order total line: the count is truncated to int and the amount formatted
                    // with df. Rows with counts 3 and 4 and amounts 150.0 and 99.5 give "Order
                    // Total - 7 - ", then the currency text, then " 249.5".
                    g2d.drawString("   Order Total - " + (int) totalCount + " - " + currency + " " + df.format(totalAmount), 10, y);

                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                    g2d.drawString(seperatorfor80, 10, y);
                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.BOLD, 11));
                    // Third section: one row per payment type.
                    reportType = "PAYMENT REPORT";
                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(reportType) / 2);
                    g2d.drawString(reportType, (int) titleX, y);
                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                    g2d.drawString(seperatorfor80, 10, y);
                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.BOLD, 9));
                    g2d.drawString("Payment", 10, y);
                    g2d.drawString("Trans.", 100, y);
                    g2d.drawString("Amount", 150, y);

                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                    g2d.drawString(seperatorfor80, 10, y);
                    y = y + headerRectHeight;
                    totalQty = 0;
                    g2d.setFont(new Font(fontName, Font.PLAIN, 9));
                    // Reuses the order-section sums after zeroing them, so the payment totals
                    // contain only payment rows.
                    totalCount = 0;
                    totalAmount = 0;
                    for (payment_Details element : listofPayments) {
                        itemName = element.getPayment_type() + "";
                        if (itemName.length() > 23) {
                            itemName = itemName.substring(0, 23);
                        }

                        g2d.drawString(" " + itemName, 10, y);
                        g2d.drawString(element.getCount() + "", 100, y);
                        g2d.drawString(element.getTotalamount() + "", 150, y);
                        totalCount = totalCount + element.getCount();
                        totalAmount = totalAmount + element.getTotalamount();
                        y = y + yShift;
                    }

                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                    g2d.drawString(seperatorfor80, 10, y);
                    y = y + yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 11));
                    // The payment count goes through df (7.0 prints as "7"). The amount is rounded
                    // to a whole number with ".00" appended: 1249.6 prints as "1250.00" and 1249.4
                    // as "1249.00".
                    g2d.drawString("   Payment Total - " + df.format(totalCount) + " - " + currency + " " + Math.round(totalAmount) + ".00", 10, y);
                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                    g2d.drawString(seperatorfor80, 10, y);

                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.BOLD, 11));
                    // The closing summary uses the grand totals gathered in the bill loop. Tax and
                    // discount go through df, and the total amount is rounded and given ".00", the
                    // same way as the payment total.
                    g2d.drawString("Total Tax:          " + currency + " " + df.format(grandTotaltax) + "", 10, y);
                    y = y + yShift;

                    g2d.drawString("Total Disount:   " + currency + " " + df.format(grandTotaldisc) + "", 10, y);
                    y = y + yShift;

                    g2d.drawString("Total Amount:   " + currency + " " + Math.round(grandTotal) + ".00", 10, y);
                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));

                    g2d.drawString(seperatorfor80, 10, y);
                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.PLAIN, 10));

                    // Vendor line drawn in 10 point from x 10, below the last rule.
                    String businessName = "PoweredBy Example Vendor Co";
                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(businessName) / 2);
                    g2d.drawString(businessName, 10, y);
                    y = y + yShift;

                    // The footer prints only when it is present and not "None". It is centred on
                    // its own width, then drawn with two spaces of padding on each side.
                    if (ef.getFooter() != null) {
                        if (!ef.getFooter().equals("None")) {
                            titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(ef.getFooter()) / 2);
                            g2d.drawString("  " + ef.getFooter() + "  ", (int) titleX, y);
                            y = y + yShift;
                        }
                    }

                    // An extra blank step is added after the last line; y is not used again after
                    // this.
                    y = y + yShift;

                } catch (Exception r) {
                    r.printStackTrace();
                }

                // Set after the try block, so page 0 is reported as printed even when drawing
                // threw.
                result = PAGE_EXISTS;

            }
            return result;
        }

    }

    /**
     * Draws the same report for the 5.8 cm layout. It uses 7 and 8 point fonts, narrower column
     * offsets and the shorter rule, a Date-based timestamp, a "BILLWISE REPORT" title for the bill
     * section, and the vendor line split across two lines.
     */
    public class BillPrintable2 implements Printable {

        @Override
        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
                throws PrinterException {

            // Same page contract as BillPrintable: page 0 is always reported as existing, every
            // other index is NO_SUCH_PAGE, and drawing errors are only printed.
            int result = NO_SUCH_PAGE;
            if (pageIndex == 0) {

                Graphics2D g2d = (Graphics2D) graphics;

                g2d.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());

                try {

                    int y = 3;
                    int yShift = 12;
                    int headerRectHeight = 15;

                    hotel = hotelController.Displayall();
                    ef = efController.Display();
                    settings settings1 = new settings();
                    settings_Details set10 = settings1.Displaysingle(10);
                    String currency = set10.getValue();
                    DecimalFormat df = new DecimalFormat("#.##");

                    settings1 = null;
                    set10 = null;

                    String hotelname = hotel.getName();
                    String[] words = hotelname.split(" ");
                    // Writes the hotel name to standard error; the "Words:" label is printed with
                    // nothing after it.
                    System.err.println("Name: " + hotelname);
                    System.err.println("Words:");
                    String hname11 = new String();
                    String hname22 = null;
                    boolean stat = false;
                    for (String word : words) {
                        // Applies the same greedy 26-character split of the hotel name as
                        // BillPrintable, so hname22 holds the first word that overflowed and every
                        // word after it.
                        if (hname11.length() + word.length() < 26 && (stat == false)) {
                            if (hname11 == null) {
                                hname11 = word;
                            } else {
                                hname11 = hname11 + " " + word;
                            }
                        } else {
                            stat = true;
                            if (hname22 == null) {
                                hname22 = " " + word;
                            } else {
                                hname22 = hname22 + " " + word;
                            }
                        }

                    }

                    // Applies the same 32-character split to the bill header; a null header leaves
                    // header1 empty and header2 null.
                    String[] words2 = ef.getHeader() == null ? new String[0] : ef.getHeader().split(" ");
                    String header1 = new String();
                    String header2 = null;
                    boolean stat2 = false;
                    for (String word : words2) {
                        if (header1.length() + word.length() < 32 && (stat2 == false)) {
                            if (header1 == null) {
                                header1 = word;
                            } else {
                                header1 = header1 + " " + word;
                            }
                        } else {
                            stat2 = true;
                            if (header2 == null) {
                                header2 = " " + word;
                            } else {
                                header2 = header2 + " " + word;
                            }
                        }

                    }

                    //draw seperator from left to right
                    g2d.setFont(new Font(fontName, Font.PLAIN, 8));

                    // These metrics are for 8 point plain. They are read again after switching to
                    // 7 point, so the centring from the header block on matches the smaller font.
                    FontMetrics fontMetrics = g2d.getFontMetrics();
                    double titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hotel.getName()) / 2);
                    titleX = titleX + 1;

                    //draw hotel name
                    g2d.drawString(seperatorfor58, 12, y);
                    g2d.setFont(new Font(fontName, Font.BOLD, 8));

                    y = y + yShift;
                    String hname = hotel.getName();
                    if (hname.length() > 26) {

                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hname11) / 2);
                        g2d.drawString(hname11, (int) titleX, y);
                        y = y + yShift;
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hname22) / 2);
                        // The second name line is drawn 2 points left of its centred position.
                        g2d.drawString(hname22, (int) titleX - 2, y);
                        y = y + yShift;
                    } else {
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hotel.getName()) / 2);
                        g2d.drawString(hotel.getName(), (int) titleX, y);
                        y = y + yShift;
                    }

                    // The header block and everything after it up to the vendor line are centred
                    // with the 7 point metrics read right after this font change.
                    g2d.setFont(new Font(fontName, Font.PLAIN, 7));
                    //draw bill header
                    fontMetrics = g2d.getFontMetrics();

                    String billHeader = ef.getHeader();

                    if (billHeader != null) {
                        if (!billHeader.equals("None")) {
                            if (billHeader.length() > 31) {
                                titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header1) / 2);
                                g2d.drawString(header1, (int) titleX, y);
                                y = y + yShift;
                                if (header2.length() >= 30) {
                                    ArrayList<String> finalAddress = slitString(header2, 30);
                                    String header3 = finalAddress.get(0);
                                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header3) / 2);
                                    g2d.drawString(header3, (int) titleX, y);
                                    y = y + yShift;
                                    String header4 = finalAddress.get(1);
                                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header4) / 2);
                                    g2d.drawString(header4, (int) titleX, y);
                                    y = y + yShift;
                                } else {
                                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header2) / 2);
                                    g2d.drawString(header2, (int) titleX, y);
                                    y = y + yShift;
                                }
                            } else {

                                titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(ef.getHeader()) / 2);
                                g2d.drawString(ef.getHeader(), (int) titleX, y);
                                y = y + yShift;
                            }
                        }
                    }
                    // The contact and GST lines follow the same skip rules as the 8 cm layout: a
                    // null or "None" mobile number, and an empty or "None" GST value.
                    g2d.setFont(new Font(fontName, Font.PLAIN, 7));
                    //draw contact number
                    String contact;
                    if (hotel.getMobile() != null) {
                        if (!hotel.getMobile().equals("None")) {
                            contact = "Contact No: " + hotel.getMobile();
                            titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(contact) / 2);

                            g2d.drawString(contact, (int) titleX, y);
                            y = y + yShift;
                        }

                    }

                    //drawing gst number
                    String gstNumber = "GST NO : " + hotel.getGst_no();
                    if (!hotel.getGst_no().equals("")) {
                        if (!hotel.getGst_no().equals("None")) {
                            titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(gstNumber) / 2);

                            g2d.drawString(gstNumber, (int) titleX, y);
                            y = y + yShift;
                        }
                    }

                    //printing date and time
                    Date date = new Date();
                    // The timestamp uses Date.toString's fixed form, with weekday, month name,
                    // time, time zone and year, instead of the formatter pattern used in the 8 cm
                    // layout.
                    String strDateFormat = date.toString();
                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(strDateFormat) / 2);

                    g2d.drawString(strDateFormat, (int) titleX, y);
                    y = y + yShift;

                    // As in the 8 cm layout, the range line is printed only when both bounds are
                    // set.
                    if (startDate != null && lastDate != null) {
                        strDateFormat = "Between " + startDate + " & " + lastDate;
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(strDateFormat) / 2);
                        g2d.drawString(strDateFormat, (int) titleX, y);
                        y = y + yShift;
                    }

                    g2d.setFont(new Font(fontName, Font.BOLD, 7));

                    String reportType = "BILLWISE REPORT";
                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(reportType) / 2);

                    g2d.drawString(reportType, (int) titleX, y);
                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.PLAIN, 8));

                    g2d.drawString(seperatorfor58, 10, y);
                    y = y + yShift;

                    // Narrower bill columns at x offsets 10, 40, 60, 95 and 125 to fit the 5.8 cm
                    // page.
                    g2d.setFont(new Font(fontName, Font.BOLD, 7));
                    g2d.drawString("Bill", 10, y);
                    g2d.drawString("Qty", 40, y);
                    g2d.drawString("Tax", 60, y);
                    g2d.drawString("Disc", 95, y);
                    g2d.drawString("Amount", 125, y);
                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.PLAIN, 8));

                    g2d.drawString(seperatorfor58, 10, y);
                    y = y + headerRectHeight;

                    int totalQty = 0;

                    g2d.setFont(new Font(fontName, Font.PLAIN, 7));
                    String itemName = null;
                    // Zeroed for the same reason as in BillPrintable: each run of print must build
                    // the totals from scratch.
                    grandTotal = 0;
                    grandTotaldisc = 0;
                    grandTotaltax = 0;
                    for (Bill_Details element : kotDetails) {
                        totalQty = billController.getTotalqty(element.getBill_no());
                        itemName = element.getBill_no() + "";
                        if (itemName.length() > 23) {
                            itemName = itemName.substring(0, 23);
                        }

                        // Unlike the 8 cm layout, bill numbers here get a leading space.
                        g2d.drawString(" " + itemName, 10, y);
                        g2d.drawString(totalQty + "", 40, y);
                        g2d.drawString(String.format("%.2f", element.getTax_amount()), 60, y);
                        g2d.drawString(String.format("%.2f", element.getDiscount_amount()), 95, y);
                        g2d.drawString(String.format("%.2f", element.getTotal_amount()), 125, y);

                        grandTotal = grandTotal + element.getTotal_amount();
                        grandTotaltax = grandTotaltax + element.getTax_amount();
                        grandTotaldisc = grandTotaldisc + element.getDiscount_amount();
                        y = y + yShift;
                    }

                    g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                    g2d.drawString(seperatorfor58, 10, y);

                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.BOLD, 7));
                    reportType = "ORDERWISE REPORT";
                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(reportType) / 2);

                    g2d.drawString(reportType, (int) titleX, y);

                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.PLAIN, 8));

                    g2d.drawString(seperatorfor58, 10, y);

                    y = y + yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 7));
                    g2d.drawString("Order From", 10, y);
                    // Order columns at x offsets 10, 85 and 120.
                    g2d.drawString("Count", 85, y);
                    g2d.drawString("Amount", 120, y);

                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.PLAIN, 8));

                    g2d.drawString(seperatorfor58, 10, y);
                    y = y + headerRectHeight;
                    totalQty = 0;
                    g2d.setFont(new Font(fontName, Font.PLAIN, 7));
                    double totalCount = 0;
                    double totalAmount = 0;
                    for (payment_Details element : listofOrders) {
                        itemName = element.getOrder_type() + "";
                        if (itemName.length() > 23) {
                            itemName = itemName.substring(0, 23);
                        }

                        g2d.drawString(" " + itemName, 10, y);
                        g2d.drawString(element.getCount() + "", 85, y);
                        g2d.drawString(element.getTotalamount() + "", 120, y);
                        totalCount = totalCount + element.getCount();
                        totalAmount = totalAmount + element.getTotalamount();
                        y = y + yShift;
                    }

                    g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                    g2d.drawString(seperatorfor58, 10, y);
                    y = y + yShift;
                    // The order total is drawn in 8 point plain at x 13, and df drops trailing
                    // zeros from the amount just as in the wider layout.
                    g2d.drawString("   Order Total - " + (int) totalCount + " - " + currency + " " + df.format(totalAmount), 13, y);
                    y = y + yShift;
                    g2d.drawString(seperatorfor58, 10, y);
                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.BOLD, 7));
                    reportType = "PAYMENT REPORT";
                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(reportType) / 2);
                    g2d.drawString(reportType, (int) titleX, y);
                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                    g2d.drawString(seperatorfor58, 10, y);
                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.BOLD, 7));
                    g2d.drawString("Payment", 10, y);
                    // Payment columns at x offsets 10, 80 and 115.
                    g2d.drawString("Trans.", 80, y);
                    g2d.drawString("Amount", 115, y);

                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                    g2d.drawString(seperatorfor58, 10, y);
                    y = y + headerRectHeight;
                    totalQty = 0;
                    g2d.setFont(new Font(fontName, Font.PLAIN, 7));
                    totalCount = 0;
                    // Zeroed so the payment totals do not include the order figures gathered just
                    // above.
                    totalAmount = 0;
                    for (payment_Details element : listofPayments) {
                        itemName = element.getPayment_type() + "";
                        if (itemName.length() > 23) {
                            itemName = itemName.substring(0, 23);
                        }

                        g2d.drawString(" " + itemName, 10, y);
                        g2d.drawString(element.getCount() + "", 80, y);
                        g2d.drawString(element.getTotalamount() + "", 115, y);
                        totalCount = totalCount + element.getCount();
                        totalAmount = totalAmount + element.getTotalamount();
                        y = y + yShift;
                    }
                    g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                    g2d.drawString(seperatorfor58, 10, y);
                    y = y + yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 8));
                    // Same rounding as the 8 cm payment total: a whole-number amount followed by
                    // ".00".
                    g2d.drawString("   Payment Total - " + df.format(totalCount) + " - " + currency + " " + Math.round(totalAmount) + ".00", 13, y);
                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                    g2d.drawString(seperatorfor58, 10, y);
                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.BOLD, 8));

                    // Summary lines built from the grand totals summed in this method's bill loop.
                    g2d.drawString("Total Tax:          " + currency + " " + df.format(grandTotaltax) + "", 10, y);
                    y = y + yShift;

                    g2d.drawString("Total Disount:   " + currency + " " + df.format(grandTotaldisc) + "", 10, y);
                    y = y + yShift;

                    g2d.drawString("Total Amount:   " + currency + " " + Math.round(grandTotal) + ".00", 10, y);
                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                    g2d.drawString(seperatorfor58, 10, y);
                    y = y + yShift;

                    g2d.setFont(new Font(fontName, Font.PLAIN, 7));

                    // The metrics are re-read at 7 point so the two vendor lines and the footer
                    // are centred for the font actually in use.
                    fontMetrics = g2d.getFontMetrics();

                    String businessName = "PoweredBy Example Vendor";
                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(businessName) / 2);
                    g2d.drawString(businessName, (int) titleX, y);
                    y = y + yShift;

                    // The second half of the vendor line goes on its own centred line to fit the
                    // narrow paper.
                    businessName = "Co";
                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(businessName) / 2);
                    g2d.drawString(businessName, (int) titleX, y);
                    y = y + yShift;

                    // The footer prints only when present and not "None", centred on its unpadded
                    // width.
                    if (ef.getFooter() != null) {
                        if (!ef.getFooter().equals("None")) {
                            titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(ef.getFooter()) / 2);
                            g2d.drawString("  " + ef.getFooter() + "  ", (int) titleX, y);

                            y = y + yShift;
                        }
                    }

                    y = y + yShift;

                } catch (Exception r) {
                    r.printStackTrace();
                }

                // Reported after the try block, so a drawing failure still yields page 0.
                result = PAGE_EXISTS;

            }
            return result;
        }

    }

    //set printer
    private void setPrinter(PrinterJob pj) {
        // Reloads the stored printer list. The entry with id 2 supplies the bill printer's name,
        // and if several entries have id 2, the last one read wins.
        currentPrinters = controller.tmbin_printer_Display();
        String billPrinter = null;

        for (tmbin_printer_Details printer : currentPrinters) {
            if (printer.getId() == 2) {
                billPrinter = printer.getPrinterName();

            }
        }

        // With no id-2 entry, the job keeps whatever print service it already had.
        if (billPrinter != null) {
            try {

                // A name that matches no installed service shows an "Invalid Printer"
                // notification. The job is left on its current service, and the caller still goes
                // on to print.
                PrintService service = print.findPrintService(billPrinter);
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

    /**
     * Prints the 8 cm report. The page format is built here, after the lists have been set,
     * because its height depends on their sizes.
     */
    public void printMethod() {
        PrinterJob pj = PrinterJob.getPrinterJob();
        BillPrintable bp = new BillPrintable();

        PageFormat pf = getPageFormat(pj);

        // setPageable below replaces this printable as the job's content, so the page count comes
        // from the Book: one page drawn by bp with format pf.
        pj.setPrintable(bp, pf);
        Book book = new Book();
        book.append(bp, pf);

        // Pass the book to the PrinterJob
        pj.setPageable(book);

        try {
            // The printer is chosen before print, which starts at once with no dialog; a
            // PrinterException is only logged.
            setPrinter(pj);
            pj.print();
        } catch (PrinterException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Prints the 5.8 cm report by the same steps as printMethod, using BillPrintable2 and the
     * small page format.
     */
    public void printMethod2() {
        PrinterJob pj = PrinterJob.getPrinterJob();
        BillPrintable2 bp = new BillPrintable2();
        PageFormat pf = getsmallPageFormat(pj);

        pj.setPrintable(bp, pf);
        Book book = new Book();
        book.append(bp, pf);

        // Pass the book to the PrinterJob
        pj.setPageable(book);

        try {
            // Printer selection must come before print for the chosen service to be used for this
            // job.
            setPrinter(pj);
            pj.print();
        } catch (PrinterException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Splits text into two lines by the same greedy rule as the name wrap. Words go to the first
     * line while its length plus the word's length is under limit; from the first word that does
     * not fit, all words go to the second line. The first line starts with a space because it
     * begins empty, while the second has none. Example with limit 10: "ab cd efghij" gives " ab
     * cd" and "efghij", since 6 + 6 is not under 10.
     */
    ArrayList<String> slitString(String address, int limit) {
        String[] addsWords = address.split(" ");

        ArrayList<String> strings = new ArrayList<>();
        String add1 = new String();
        String add2 = null;
        boolean stat3 = false;
        for (String word : addsWords) {
            if (add1.length() + word.length() < limit && (stat3 == false)) {
                if (add1 == null) {
                    add1 = word;
                } else {
                    add1 = add1 + " " + word;
                }
            } else {
                stat3 = true;
                if (add2 == null) {
                    add2 = "" + word;
                } else {
                    add2 = add2 + " " + word;
                }
            }

        }
        // Both entries are always added, so callers can read index 0 and 1 without a size check.
        // The second entry is null when every word fit on the first line.
        strings.add(add1);
        strings.add(add2);

        return strings;

    }
}
