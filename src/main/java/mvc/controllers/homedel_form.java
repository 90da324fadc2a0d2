/*
 * Renders and prints a delivery bill receipt on narrow roll paper, 8 cm or 5.8 cm wide, drawn with
 * Java2D and sent through java.awt.print. A KotBill supplies the items, charges, bill discount,
 * currency and numbers, while setters add the customer, staff, payment id and display flags; all
 * of these must be in place before a print or preview call. Each print path first builds a
 * PageFormat whose height grows with the item and charge counts, then wraps one of the two inner
 * Printable classes in a one-page Book. The Book is then either printed on the printer chosen from
 * the stored printer rows or handed to a preview window. The Printables reload hotel and
 * bill-format settings on every render, walk the bill sections to draw items with per-section
 * discount and tax, and finish with charges, a rounded grand total, the customer block and footer
 * lines. Two further methods send previously generated PDF bills to a printer through javax.print.
 */
package mvc.controllers;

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
import java.io.File;
import java.net.MalformedURLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.image.Image;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import mvc.models.Category;
import mvc.models.EbillFormat;
import mvc.models.bill_section;
import mvc.models.payment;

import pojo.Customer_Details;
import pojo.DeliveryBoy_Details;
import pojo.Ebillformat_Details;
import pojo.Hotel_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.bill_section_Details;
import pojo.tmbin_charges_Details;
import pojo.tmbin_employee_Details;
import pojo.tmbin_printer_Details;

import util.EnglishNumberToWords;

/**
 * Extends JFrame, but the frame methods are called only from the inner initComponents methods.
 * Printing draws onto the Graphics that the print system passes to each Printable.
 */
public class homedel_form extends JFrame {

    /**
     * Holds the most recent preview window. Each preview call replaces it.
     */
    PrintPreview pv;
    /**
     * User home directory, read once when the class loads. printa4 and printa5 look for stored PDF
     * bills beneath it.
     */
    static String homeDir = System.getProperty("user.home");
    /**
     * Activation flag of the printer picked by getService. It is static, so every instance shares
     * it. printa4 and printa5 print only when it equals 1.
     */
    static int printingStat = 0;
    /**
     * Java2D measures in points, 72 per inch, which is the unit that Paper and PageFormat expect.
     */
    private static final int POINTS_PER_INCH = 72;
    /**
     * Font family used for every line on both receipt widths. If the family is not installed, Java
     * substitutes a default font, and every centring and right-alignment width changes with it.
     */
    static String fontName = "Calibri";
    /**
     * Dash row drawn as a divider on the 8 cm receipt. The 5.8 cm receipt uses the shorter row
     * below, in an 8-point font.
     */
    String seperatorfor80 = "------------------------------------------------------------";
    String seperatorfor58 = "---------------------------------------------------------";
    /**
     * Running number printed before each item and charge. Because it is static, every instance and
     * both Printables share one counter. The drawing code resets it to 1 after each bill section
     * and after the charges, so numbering restarts in each block.
     */
    static int i = 1;
    /**
     * Source bill passed to the main constructor. Page sizing and both Printables read its table
     * and bill numbers, charges, bill discount and currency from here. Nothing else sets it, so
     * the no-argument constructor leaves it null.
     */
    KotBill kotbill;
    /**
     * Hotel profile. The constructor copies it from the bill, but each render overwrites it with a
     * fresh copy from hotelController.
     */
    Hotel_Details hotel;
    /**
     * Printed bill lines. Each line is drawn under the bill section whose number matches its own,
     * and the list size also sets the page height.
     */
    private ArrayList<KotItem_Details> billDetails;
    private ArrayList<Item_Details> kotDetails;
    LocalDate date;
    /**
     * Customer for the closing block. Name, mobile and address are all read from it during a
     * render, so it must be set first.
     */
    Customer_Details customer;
    /**
     * Helper that looks up an installed print service by its stored name.
     */
    PrintUtility print = new PrintUtility();
    /**
     * Loads the configured printer rows that getService and setPrinter scan.
     */
    tmbin_printer_Controller controller = new tmbin_printer_Controller();
    /**
     * Scratch reference to the printer rows during a lookup. Both lookups set it back to null once
     * they have copied what they need.
     */
    ArrayList<tmbin_printer_Details> currentPrinters;
    Hotel_Controller hotelController = new Hotel_Controller();
    /**
     * When true, the customer block adds a remaining-amount line that shows debitAmount exactly as
     * given, with no number formatting.
     */
    boolean debitAvail = false;
    String debitAmount;
    /**
     * Copy count for a Swing print job. It starts at 1, and setPrinter replaces it with the
     * matching printer row's value; the print methods call setPrinter before setCopies.
     */
    int noofp = 1;
    /**
     * Percent text as given to setTaxPercent. The three labels below are derived from it in that
     * setter.
     */
    String taxPercent;
    String cgstPercent;
    String sgstPercent;
    String igstPercent;
    /**
     * Key passed to payment().Display during a render to fetch the order and payment labels.
     */
    int paymentId;
    /**
     * When true, the header adds a line with the hotel email.
     */
    boolean showmailonBill = false;
    /**
     * Shown as "User :" at the right end of the waiter row. When null, that row holds only the
     * waiter, if one is set.
     */
    String userName;
    /**
     * Loads the bill-format settings (header, note, offer and footer) at the start of each render.
     */
    EbillFormat efController = new EbillFormat();
    /**
     * Number format built by the main constructor with Locale.ROOT. Section totals are formatted
     * with it and parsed back with Double.parseDouble, which relies on the dot decimal separator
     * that ROOT gives.
     */
    DecimalFormat df;
    /**
     * Bill-format settings, reloaded at the start of every render. The text "None" in any of its
     * fields turns that block off.
     */
    private Ebillformat_Details ef = null;
    /**
     * Waiter whose name opens the row under the table number, when not null.
     */
    tmbin_employee_Details employee;
    /**
     * Delivery person. When set, a line with their name follows the waiter row.
     */
    DeliveryBoy_Details boyData;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isShowmailonBill() {
        return showmailonBill;
    }

    public void setShowmailonBill(boolean showmailonBill) {
        this.showmailonBill = showmailonBill;
    }

    public DeliveryBoy_Details getBoyData() {
        return boyData;
    }

    public void setBoyData(DeliveryBoy_Details boyData) {
        this.boyData = boyData;
    }

    public String getTaxPercent() {
        return taxPercent;
    }

    /**
     * Stores the percent and derives the tax labels: CGST and SGST each get half of it and IGST
     * the whole, each followed by a percent sign. For "5" the labels are "2.5%", "2.5%" and
     * "5.0%", because String.valueOf on a double always keeps at least one decimal. Text that is
     * not a number makes parseDouble throw. At that point taxPercent is already stored, but the
     * three labels keep their old values.
     */
    public void setTaxPercent(String taxPercent) {
        this.taxPercent = taxPercent;
        Double taxAmount = Double.parseDouble(taxPercent);
        this.cgstPercent = String.valueOf(taxAmount / 2) + "%";
        this.sgstPercent = String.valueOf(taxAmount / 2) + "%";
        this.igstPercent = String.valueOf(taxAmount) + "%";
    }

    public tmbin_employee_Details getEmployee() {
        return employee;
    }

    public int getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    public void setEmployee(tmbin_employee_Details employee) {
        this.employee = employee;
    }

    public boolean isDebitAvail() {
        return debitAvail;
    }

    public void setDebitAvail(boolean debitAvail) {
        this.debitAvail = debitAvail;
    }

    public String getDebitAmount() {
        return debitAmount;
    }

    public void setDebitAmount(String debitAmount) {
        this.debitAmount = debitAmount;
    }

    public ArrayList<KotItem_Details> getBillDetails() {
        return billDetails;
    }

    /**
     * Stores the list reference. Page sizing and drawing read whatever list is current when they
     * run.
     */
    public void setBillDetails(ArrayList<KotItem_Details> billDetails) {
        this.billDetails = billDetails;
    }

    public ArrayList<Item_Details> getKotDetails() {
        return kotDetails;
    }

    public void setKotDetails(ArrayList<Item_Details> kotDetails) {
        this.kotDetails = kotDetails;
    }

    public Customer_Details getCustomer() {
        return customer;
    }

    public void setCustomer(Customer_Details customer) {
        this.customer = customer;
    }

    public void setHotel(Hotel_Details hotel) {
        this.hotel = hotel;
    }

    /**
     * Leaves kotbill and df null. The page-format and drawing code read both, so only the KotBill
     * constructor yields an object that can print or preview.
     */
    public homedel_form() {
    }

    /**
     * Pulls the hotel, kitchen items and bill lines from the bill up front. The "#.##" pattern
     * prints at most two decimals and drops trailing zeros, so 7.256 becomes "7.26" and 12.0
     * becomes "12".
     */
    public homedel_form(KotBill kotbill) {
        this.kotbill = kotbill;
        this.setHotel(kotbill.hotel);
        this.setKotDetails(kotbill.getKotDetails());
        this.setBillDetails(kotbill.getBillDetails());
        df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    }

    /**
     * Sizes an 8 cm wide page whose length tracks the bill. The height in centimetres is 2 + 2 for
     * header and footer, plus sections × lines + 11 for the body, plus one per applied charge.
     * Three sections, four lines and two charges give 4 + 23 + 2 = 29 cm, about 822 points. The
     * section count multiplies the line count whether or not a section holds items. billDetails
     * and kotbill must both be set, since both are read here.
     */
    public PageFormat getPageFormat(PrinterJob pj) {
        PageFormat pf = pj.defaultPage();
        Paper paper = pf.getPaper();
        bill_section bsControl = new bill_section();
        int sections = bsControl.getTotal();
        double middleHeight = sections * billDetails.size() + 11;
        double headerHeight = 2.0;
        double footerHeight = 2.0;

        if (kotbill.chargesApplied != null && !kotbill.chargesApplied.isEmpty()) {
            middleHeight += (kotbill.chargesApplied.size());
        }
        // 8 cm × 0.3936 inch per cm × 72 points per inch gives about 226.7 points of width.
        double width = convert_CM_To_PPI(8); //printer know only point per inch.default value is 72ppi
        double height = convert_CM_To_PPI(headerHeight + middleHeight + footerHeight);
        paper.setSize(width, height);
        // The imageable area starts 10 points from the top and is 1 cm, about 28.3 points, shorter
        // than the paper. The Printable moves its origin to this corner before drawing.
        paper.setImageableArea(
                0,
                10,
                width,
                height - convert_CM_To_PPI(1)); //define boundary of printable area

        pf.setOrientation(PageFormat.PORTRAIT);
        pf.setPaper(paper);

        return pf;
    }

    /**
     * Same sizing rule as getPageFormat, for the 5.8 cm roll. The width is about 164.4 points, and
     * the imageable area starts 5 points down instead of 10.
     */
    public PageFormat getsmallPageFormat(PrinterJob pj) {
        PageFormat pf = pj.defaultPage();
        Paper paper = pf.getPaper();
        bill_section bsControl = new bill_section();
        int sections = bsControl.getTotal();
        double middleHeight = sections * billDetails.size() + 11;
        double headerHeight = 2.0;
        double footerHeight = 2.0;

        if (kotbill.chargesApplied != null && !kotbill.chargesApplied.isEmpty()) {
            middleHeight += (kotbill.chargesApplied.size());
        }
        double width = convert_CM_To_PPI(5.8); //printer know only point per inch.default value is 72ppi
        double height = convert_CM_To_PPI(headerHeight + middleHeight + footerHeight);
        paper.setSize(width, height);
        paper.setImageableArea(
                0,
                5,
                width,
                height - convert_CM_To_PPI(1)); //define boundary of printable area
        pf.setOrientation(PageFormat.PORTRAIT);
        pf.setPaper(paper);

        return pf;
    }

    /**
     * Converts centimetres to points by way of inches. One centimetre gives 0.3936 inch, about
     * 28.34 points.
     */
    protected static double convert_CM_To_PPI(double cm) {
        return toPPI(cm * 0.393600787);
    }

    protected static double toPPI(double inch) {
        return inch * POINTS_PER_INCH;
    }

    /**
     * Finds the print service for the PDF paths. It scans every stored printer row, keeps the last
     * one whose type is 2, and copies that row's activation flag into the static printingStat. It
     * returns null when no row has type 2 or when no installed service carries the stored name, so
     * callers must check for null before printing.
     */
    private PrintService getService() {
        currentPrinters = controller.tmbin_printer_Display();
        String kotPrinter = null;
        for (tmbin_printer_Details printer : currentPrinters) {
            if (printer.getType() == 2) {
                kotPrinter = printer.getPrinterName();
                printingStat = printer.getIsActivate();
            }

        }
        // Drops the row list now that the name and flag have been copied out.
        currentPrinters = null;
        if (kotPrinter != null) {
            PrintService service = print.findPrintService(kotPrinter);
            if (service != null) {
                return service;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Points a Swing print job at the configured receipt printer and reports whether printing is
     * enabled. Unlike getService, it matches the row whose id is 2 and takes that row's name,
     * activation flag and copy count; if several rows match, the last wins. The job keeps its
     * default service when no row matches, when the flag is not 1, or when no service has the
     * name; in that last case a notification is shown. The returned flag starts at 1, so a missing
     * row still lets the caller print.
     */
    private int setPrinter(PrinterJob pj) {
        currentPrinters = controller.tmbin_printer_Display();
        String kotPrinter = null;
        int status = 1;
        for (tmbin_printer_Details printer : currentPrinters) {
            if (printer.getId() == 2) {
                kotPrinter = printer.getPrinterName();
                status = printer.getIsActivate();
                noofp = printer.getNoOfPrints();
            }

        }
        currentPrinters = null;
        if (kotPrinter != null) {
            try {
                PrintService service = print.findPrintService(kotPrinter);
                if (service != null) {
                    // Only an active printer is attached. With any other status the caller skips
                    // printing altogether.
                    if (status == 1) {
                        pj.setPrintService(service);
                        service = null;
                    }
                } else if (service == null) {
                    MakeNotification notify = new MakeNotification("Billing", "Invalid Printer ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                }
            } catch (PrinterException ex) {
                Logger.getLogger(kot_form.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
        }
        return status;
    }

    /**
     * Draws the 8 cm receipt. The print system may call print several times for the same page, and
     * each call repeats the database reads and redraws everything from scratch. Only page index 0
     * exists.
     */
    public class BillPrintable implements Printable {

        /**
         * Drawing runs top to bottom with one cursor, y, which mostly moves 12 points per line.
         * Any exception is printed to stderr and the page is still reported as existing, so a
         * failure partway through yields a receipt that stops at that point.
         */
        public int print(Graphics graphics, PageFormat pageFormat,
                int pageIndex) throws PrinterException {

            int result = NO_SUCH_PAGE;
            if (pageIndex == 0) {
                Graphics2D g2d = (Graphics2D) graphics;
                //bigger the font, less text can be printed
                g2d.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());

                try {
                    /*Draw Header*/
                    int y = 5;

                    int yShift = 12;
                    // Gap after a dash row, three points more than a normal line.
                    int headerRectHeight = 15;

                    // Reloads the hotel and format settings on each render, replacing the hotel
                    // that the constructor copied from the bill.
                    hotel = hotelController.Displayall();
                    ef = efController.Display();
                    String hotelname = hotel.getName();
                    // Splits the hotel name into at most two lines around 26 characters. The first
                    // line starts as an empty string, so it gains a leading space before its first
                    // word. Once a word would bring the first line's length to 26 or more, that
                    // word and all later words go to the second line, which also starts with a
                    // space. For "Grand Palace Family Restaurant", the first line reaches 20
                    // characters, and 20 + 10 for "Restaurant" is 30. The lines are " Grand Palace
                    // Family" and " Restaurant".
                    String[] words = hotelname.split(" ");
                    String hname11 = new String();
                    String hname22 = null;
                    boolean stat = false;
                    for (String word : words) {
                        if (hname11.length() + word.length() < 26 && stat == false) {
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
                    // Same two-line split for the bill header, with a limit of 32 characters.
                    String[] words2 = ef.getHeader().split(" ");
                    String header1 = new String();
                    String header2 = null;
                    boolean stat2 = false;
                    for (String word : words2) {
                        if (header1.length() + word.length() < 32 && stat2 == false) {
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

                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                    FontMetrics fontMetrics = g2d.getFontMetrics();
                    // Centres a string by taking half the imageable width minus half its measured
                    // width. With a 226.7-point width and a 100-point string, x = 113.35 − 50 =
                    // 63.35, which is cast to 63. Each centred line below uses the same formula.
                    double titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hotel.getName()) / 2);
                    titleX += 1;

                    // Dash rows start 10 points in from the translated origin.
                    g2d.drawString(seperatorfor80, 10, y);

                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 12));
                    String hname = hotel.getName();
                    // Wraps only when the name is longer than 26 characters, so a 26-character
                    // name stays on one line here while the 5.8 cm layout splits it. fontMetrics
                    // still holds the 11-point plain measurements at this point, so centring uses
                    // those widths, not the bold 12-point ones.
                    if (hname.length() > 26) {
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hname11) / 2);
                        g2d.drawString(hname11, (int) titleX, y);
                        y += yShift;
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hname22) / 2);
                        g2d.drawString(hname22, (int) titleX, y);
                        y += yShift;
                    } else {
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hotel.getName()) / 2);
                        g2d.drawString(hotel.getName(), (int) titleX, y);
                        y += yShift;
                    }

                    // Switches to 10-point text and refreshes the metrics, so the centring below
                    // uses the current font.
                    g2d.setFont(new Font(fontName, Font.PLAIN, 10));
                    fontMetrics = g2d.getFontMetrics();
                    String billHeader = ef.getHeader();
                    // Skips the header block when the header is null or the text "None". A header
                    // longer than 32 characters prints header1 and then the remainder. A remainder
                    // of 30 or more characters is cut again by slitString at 30, giving up to
                    // three header lines.
                    if (billHeader != null && !billHeader.equals("None")) {

                        if (billHeader.length() > 32) {
                            titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header1) / 2);

                            g2d.drawString(header1, (int) titleX, y);
                            y += yShift;
                            if (header2.length() >= 30) {
                                ArrayList<String> finalAddress = slitString(header2, 30);
                                String header3 = finalAddress.get(0);

                                titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header3) / 2);

                                g2d.drawString(header3, (int) titleX, y);
                                y += yShift;
                                String header4 = finalAddress.get(1);

                                titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header4) / 2);
                                g2d.drawString(header4, (int) titleX, y);
                                y += yShift;
                            } else {
                                titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header2) / 2);
                                g2d.drawString(header2, (int) titleX, y);
                                y += yShift;
                            }
                        } else {
                            titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(ef.getHeader()) / 2);
                            g2d.drawString(ef.getHeader(), (int) titleX, y);
                            y += yShift;
                        }
                    }

                    g2d.setFont(new Font(fontName, Font.PLAIN, 10));

                    // The contact line prints only when the mobile number is present and not
                    // "None".
                    if (hotel.getMobile() != null && !hotel.getMobile().equals("None")) {
                        String contact = "Contact No : " + hotel.getMobile();
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(contact) / 2);
                        g2d.drawString(contact, (int) titleX, y);
                        y += yShift;
                    }
                    // The email line is controlled only by the flag, so an unset email prints as
                    // the text "null".
                    if (showmailonBill) {
                        String mail = "Mail ID : " + hotel.getEmail();
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(mail) / 2);
                        g2d.drawString(mail, (int) titleX, y);
                        y += yShift;
                    }
                    // The GSTIN line prints only when the number is neither empty nor "None". The
                    // number must not be null, because equals is called on it directly.
                    String gstNumber = "GSTIN : " + hotel.getGst_no();
                    if (!hotel.getGst_no().equals("") && !hotel.getGst_no().equals("None")) {
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(gstNumber) / 2);
                        g2d.drawString(gstNumber, (int) titleX, y);
                        y += yShift;
                    }
                    // The timestamp is the moment of rendering, not of the bill, so a preview and
                    // a later print can show different times.
                    LocalDateTime now = LocalDateTime.now();
                    // 12-hour hh with its am/pm marker, e.g. "05-03-2024 05:20:10 PM".
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm:ss a");
                    String formatDateTime = now.format(formatter);
                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(formatDateTime) / 2);
                    g2d.drawString(formatDateTime, (int) titleX, y);
                    y += yShift;
                    /*EBILL Note Below To Header*/
                    if (ef.getNote() != null && !ef.getNote().equals("None")) {

                        // Reuses the header's split variables for the note. They are reset first
                        // so that nothing left over from the header reaches the note lines.
                        words2 = ef.getNote().split(" ");
                        header1 = new String();
                        header2 = null;
                        stat2 = false;
                        for (String word : words2) {
                            if (header1.length() + word.length() < 32 && stat2 == false) {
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

                        // Whether to use two lines depends on the note's total length (30 or
                        // more) and on the split leaving a second line. The word split above uses
                        // the limit of 32.
                        if (ef.getNote().length() >= 30 && header2 != null) {

                            titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header1) / 2);
                            g2d.drawString(header1, (int) titleX, y);
                            y += yShift;

                            titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header2) / 2);
                            g2d.drawString(header2, (int) titleX, y);
                            y += yShift;
                        } else {
                            titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(ef.getNote()) / 2);
                            g2d.drawString(ef.getNote(), (int) titleX, y);
                            y += yShift;
                        }
                    }

                    // Closes the header with a dash row, followed by a 15-point gap before the
                    // bill identity row.
                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                    g2d.drawString(seperatorfor80, 10, y);
                    y += headerRectHeight;
                    g2d.setFont(new Font(fontName, Font.BOLD, 12));
                    // Table label on the left at x 13. The bill number is right-aligned with a
                    // 35-point margin, measured in the bold 12-point font just set.
                    g2d.drawString(kotbill.tableNumber, 13, y);
                    String billtext = "Bill: " + kotbill.billNumber;
                    int actual_width = g2d.getFontMetrics().stringWidth(billtext);
                    int x = (int) pageFormat.getImageableWidth() - actual_width - 35;
                    g2d.drawString(billtext, x, y);
                    g2d.setFont(new Font(fontName, Font.BOLD, 9));
                    y += yShift;
                    // Waiter and user share one row. The waiter draw does not move y, and y
                    // advances once in either user branch, so the row takes up space even when
                    // both are absent.
                    if (employee != null) {
                        g2d.drawString(" Waiter :" + employee.getName(), 13, y);
                    }
                    if (userName != null) {
                        String usernameLbl = "User : " + userName;
                        actual_width = g2d.getFontMetrics().stringWidth(usernameLbl);
                        x = (int) pageFormat.getImageableWidth() - actual_width - 35;
                        g2d.drawString(usernameLbl, x, y);
                        y += yShift;
                    }else{
                        y += yShift;
                    }

                    // The delivery person gets a row of their own only when set.
                    if (boyData != null) {
                        g2d.drawString(" Delivery Boy :" + boyData.getName(), 13, y);
                        y += yShift;
                    }
                    // Looks up the labels for paymentId. In a non-empty result, index 0 follows
                    // "Order:" on the left and index 1 follows "Payment:" on the right, on the
                    // same row. An empty list leaves the row out.
                    ArrayList<String> data = new payment().Display(paymentId);
                    if (!data.isEmpty()) {
                        g2d.drawString(" Order:" + data.get(0), 13, y);
                        String payString = "Payment:" + data.get(1);
                        actual_width = g2d.getFontMetrics().stringWidth(payString);
                        x = (int) pageFormat.getImageableWidth() - actual_width - 35;
                        g2d.drawString(payString, x, y);
                        y += yShift;
                    }
                    /*draw header end*/

                    /*Draw KOT Items*/
                    int amountPos = 165;

                    // Sections are drawn in the order bill_section.Display returns them. An item
                    // prints under the section whose getSr equals its own section number, so an
                    // item matching no section is neither drawn nor totalled.
                    bill_section bsControl = new bill_section();
                    ArrayList<bill_section_Details> billSections = bsControl.Display();
                    // grandTotalamount collects each section's rounded total, then the charges and
                    // the bill discount. totalAmtwithdisc collects the discounted pre-tax
                    // subtotals, which percentage charges are based on.
                    double grandTotalamount = 0;
                    double totalAmtwithdisc = 0;
                    for (bill_section_Details billSection : billSections) {
                        new Category().Displayafterfilter();
                        if (!billDetails.isEmpty()) {

                            // Per-section accumulators, reset for each section. amount sums
                            // getAmount and feeds percentage category discounts. baseAmount sums
                            // getPrintAmount and becomes the printed subtotal, later the
                            // discounted and taxed total. The flags and rates are filled from the
                            // first matching item.
                            boolean settitleforthis = false;
                            double amount = 0;
                            double baseAmount = 0;
                            double taxPercent = 0;
                            double itemwiseTax = 0;
                            double itemwiseDiscount = 0;
                            boolean istaxoncat = false;
                            boolean isdiscountoncat = false;
                            int discounttype = 1;
                            double discountoncat = 0;
                            boolean isTaxdivided = false;
                            String taxType = null;

                            // Every bill line is scanned once per section, so the work grows with
                            // sections × lines.
                            for (KotItem_Details element : billDetails) {

                                if (element.getBillSection() == billSection.getSr()) {
                                    // The first item of a section draws the title block and column
                                    // headings. It also fixes the section's category tax, category
                                    // discount, tax split and tax type from its own fields; later
                                    // items in the section do not change them.
                                    if (settitleforthis == false) {
                                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                                        g2d.drawString(seperatorfor80, 10, y);
                                        y += yShift;

                                        g2d.setFont(new Font(fontName, Font.BOLD, 10));

                                        String bstitle = billSection.getBill_section_title();
                                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(bstitle) / 2);
                                        g2d.drawString(bstitle, (int) titleX, y);
                                        y += yShift;
                                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                                        g2d.drawString(seperatorfor80, 10, y);
                                        y += yShift;
                                        g2d.setFont(new Font(fontName, Font.BOLD, 10));
                                        g2d.drawString("  Item", 13, y);
                                        g2d.drawString("  Qty", 130, y);
                                        g2d.drawString("  Amount", 155, y);
                                        y += yShift;
                                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                                        g2d.drawString(seperatorfor80, 10, y);
                                        y += headerRectHeight;
                                        g2d.setFont(new Font(fontName, Font.PLAIN, 10));

                                        // A category rate is taken only when this first item's
                                        // category flag is 1. Otherwise the section keeps
                                        // taxPercent 0 and relies on item-level sums.
                                        if (element.getIsCattaxapplicable() == 1) {
                                            istaxoncat = true;
                                            taxPercent = element.getTax();

                                        }
                                        if (element.getIsCatdiscountapplicable() == 1) {
                                            isdiscountoncat = true;
                                            discountoncat = element.getDiscount();
                                            discounttype = element.getDiscountType();
                                        }

                                        if (element.getIstaxdividable() == 1) {
                                            isTaxdivided = true;
                                        }
                                        taxType = element.getTaxType();
                                        settitleforthis = true;

                                    }
                                    String itemName = null;

                                    itemName = element.getItem_name();
                                    // Item names of 18 or more characters go on two lines, using
                                    // slitString at 18. For "Paneer Butter Masala Special", the
                                    // first part stops at 14 characters, because adding "Masala"
                                    // would reach 20. The receipt shows "1. Paneer Butter" and, on
                                    // the next line at x 19, "Masala Special".
                                    ArrayList<String> nameWords = slitString(itemName, 18);
                                    String itemName1 = nameWords.get(0);
                                    String itemName2 = nameWords.get(1);
                                    boolean addnewLine = false;
                                    if (itemName.length() >= 18) {
                                        g2d.drawString("" + i + "." + itemName1, 12, y);
                                        addnewLine = true;
                                    } else {
                                        g2d.drawString("" + i + "." + itemName, 12, y);
                                    }

                                    // amountPos is 165, so the quantity column sits at 135 points.
                                    g2d.drawString("" + element.getQty(), amountPos - 30, y);
                                    // The amount is shown with its sign and two decimals.
                                    // Double.toString gives one decimal for values like 12.5, so a
                                    // "0" is appended to make "12.50". It is right-aligned 42
                                    // points from the edge.
                                    String text = Double.toString(element.getPrintAmount());
                                    // For "120.5", the dot is at index 3 and the length is 5, so
                                    // decimalPlaces = 5 − 3 − 1 = 1 and "120.50" is printed.
                                    int integerPlaces = text.indexOf('.');
                                    int decimalPlaces = text.length() - integerPlaces - 1;
                                    actual_width = g2d.getFontMetrics().stringWidth(text);
                                    x = (int) pageFormat.getImageableWidth() - actual_width - 42;
                                    if (decimalPlaces == 1) {
                                        g2d.drawString(text + "0", x, y);
                                    } else {
                                        g2d.drawString(text, x, y);
                                    }
                                    // The wrapped second half of a long name takes an extra row
                                    // before the cursor moves on to the next item.
                                    if (addnewLine) {
                                        y += yShift;
                                        g2d.drawString(itemName2, 19, y);
                                    }
                                    i++;
                                    y += yShift;
                                    // Totals are added after the line is drawn. An item's own tax
                                    // counts only when category tax is off for that item and its
                                    // item tax is on; its own discount follows the same rule. An
                                    // item covered by category tax or discount therefore adds
                                    // nothing to the item-level sums.
                                    amount += element.getAmount();
                                    baseAmount += element.getPrintAmount();
                                    if (element.getIsCattaxapplicable() == 0 && element.getIsitemtaxapplicable() == 1) {

                                        itemwiseTax += element.getCalculatedTax();
                                    }
                                    if (element.getIsCatdiscountapplicable() == 0
                                            && element.getIsdiscountapplicable() == 1) {

                                        itemwiseDiscount += element.getCalculatedDiscount();
                                    }
                                }

                            }
                            // Numbering restarts at 1 for the next section.
                            i = 1;
                            // Only a section that had at least one item prints a totals block.
                            if (settitleforthis) {

                                g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                                g2d.drawString(seperatorfor80, 10, y);
                                y += yShift;
                                g2d.setFont(new Font(fontName, Font.BOLD, 10));
                                // Subtotal before discount, right-aligned with a 43-point margin.
                                String amountLable = "Amount:   " + kotbill.getSelectedCurrency() + " " + df.format(baseAmount);
                                actual_width = g2d.getFontMetrics().stringWidth(amountLable);
                                x = (int) pageFormat.getImageableWidth() - actual_width - 43;
                                g2d.drawString(amountLable, x, y);
                                y += yShift;
                                // A category discount, when set and non-zero, is used instead of
                                // item discounts. Type 1 subtracts the stored value as a flat
                                // amount. Any other type treats it as a percent of amount, the
                                // getAmount sum, not of the printed subtotal. With 10 percent and
                                // an amount of 500, a discount of 50 is printed and subtracted.
                                if (isdiscountoncat && discountoncat != 0) {
                                    if (discounttype == 1) {
                                        String discountLabel = "Discount:   "
                                                + kotbill.getSelectedCurrency() + " "
                                                + df.format(discountoncat);
                                        actual_width = g2d.getFontMetrics().stringWidth(discountLabel);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - 43;
                                        g2d.drawString(discountLabel, x, y);
                                        baseAmount -= discountoncat;

                                    } else {
                                        double discountAmt = (discountoncat * amount) / 100;
                                        String dicountLabel = "Discount:   "
                                                + kotbill.getSelectedCurrency() + " "
                                                + df.format(discountAmt);
                                        actual_width = g2d.getFontMetrics().stringWidth(dicountLabel);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - 43;
                                        g2d.drawString(dicountLabel, x, y);
                                        baseAmount -= discountAmt;
                                    }
                                    y += yShift;
                                } else {
                                    // Without a category discount, the summed item discounts are
                                    // shown and subtracted, if they are non-zero.
                                    if (itemwiseDiscount != 0) {
                                        String itemwisediscLabel = "Discount:   "
                                                + kotbill.getSelectedCurrency() + " "
                                                + df.format(itemwiseDiscount);
                                        actual_width = g2d.getFontMetrics().stringWidth(itemwisediscLabel);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - 43;
                                        g2d.drawString(itemwisediscLabel, x, y);
                                        y += yShift;

                                        baseAmount -= itemwiseDiscount;
                                    }
                                }

                                // Recorded after discount and before tax. Percentage charges are
                                // later computed from this running sum.
                                totalAmtwithdisc += baseAmount;

                                // Category tax applies taxPercent to the discounted subtotal: 5
                                // percent on 450 gives 22.5 and a total of 472.5. When the tax is
                                // split, a heading shows the tax type and rate, here "5.0%"
                                // because a double is concatenated. CGST and SGST lines follow,
                                // each with half the rate and half the amount: 2.5% and 11.25.
                                if (istaxoncat) {

                                    double taxamt = (taxPercent * baseAmount) / 100;
                                    double totalwithtaxAmt = baseAmount + taxamt;
                                    if (isTaxdivided) {
                                        String taxLabel = taxType + ":(" + taxPercent + "%)";
                                        actual_width = g2d.getFontMetrics().stringWidth(taxLabel);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - 42;
                                        g2d.drawString(taxLabel, x, y);
                                        y += yShift;
                                        String cgstTaxlabel = "CGST(" + df.format(taxPercent / 2) + "%):   "
                                                + kotbill.getSelectedCurrency() + " "
                                                + df.format(taxamt / 2);
                                        actual_width = g2d.getFontMetrics().stringWidth(cgstTaxlabel);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - 43;
                                        g2d.drawString(cgstTaxlabel, x, y);
                                        y += yShift;
                                        String sgstTaxlabel = "SGST(" + df.format(taxPercent / 2) + "%):   "
                                                + kotbill.getSelectedCurrency() + " "
                                                + df.format(taxamt / 2);
                                        actual_width = g2d.getFontMetrics().stringWidth(sgstTaxlabel);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - 43;
                                        g2d.drawString(sgstTaxlabel, x, y);
                                        y += yShift;

                                    } else {
                                        // Unsplit tax prints one line with the tax type, rate and
                                        // full amount.
                                        String alltaxLabel = taxType + ":(" + (taxPercent) + "%):   "
                                                + kotbill.getSelectedCurrency() + " " + df.format(taxamt);
                                        actual_width = g2d.getFontMetrics().stringWidth(alltaxLabel);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - 43;
                                        g2d.drawString(alltaxLabel, x, y);
                                        y += yShift;
                                    }

                                    String totalTaxlbl = " Total With Tax:   "
                                            + kotbill.getSelectedCurrency() + " "
                                            + df.format(totalwithtaxAmt);
                                    actual_width = g2d.getFontMetrics().stringWidth(totalTaxlbl);
                                    x = (int) pageFormat.getImageableWidth() - actual_width - 43;
                                    g2d.drawString(totalTaxlbl, x, y);
                                    y += yShift;
                                    // baseAmount now holds the taxed total, which the Total Amount
                                    // line and the grand total use.
                                    baseAmount = totalwithtaxAmt;
                                } else {

                                    // Without category tax, the summed item taxes are added when
                                    // non-zero. When split, CGST and SGST each show half of that
                                    // sum, with no rate printed.
                                    if (itemwiseTax != 0) {

                                        double totalwithtaxAmt = baseAmount + itemwiseTax;

                                        if (isTaxdivided) {
                                            String itemwiseTaxlbl = df.format(itemwiseTax / 2);
                                            String taxtypeLbl = taxType + ":";
                                            actual_width = g2d.getFontMetrics().stringWidth(taxtypeLbl);
                                            x = (int) pageFormat.getImageableWidth() - actual_width - 42;
                                            g2d.drawString(taxtypeLbl, x, y);
                                            y += yShift;
                                            String cgstLabel = "CGST :   " + kotbill.getSelectedCurrency() + " "
                                                    + itemwiseTaxlbl;
                                            String sgstLabel = "SGST :   " + kotbill.getSelectedCurrency() + " "
                                                    + itemwiseTaxlbl;

                                            actual_width = g2d.getFontMetrics().stringWidth(cgstLabel);
                                            x = (int) pageFormat.getImageableWidth() - actual_width - 43;
                                            g2d.drawString(cgstLabel, x, y);
                                            y += yShift;
                                            actual_width = g2d.getFontMetrics().stringWidth(sgstLabel);
                                            x = (int) pageFormat.getImageableWidth() - actual_width - 43;
                                            g2d.drawString(sgstLabel, x, y);
                                            y += yShift;
                                        } else {
                                            String alltaxLabel = taxType + ":   " + kotbill.getSelectedCurrency() + " "
                                                    + df.format(itemwiseTax);
                                            actual_width = g2d.getFontMetrics().stringWidth(alltaxLabel);
                                            x = (int) pageFormat.getImageableWidth() - actual_width - 43;
                                            g2d.drawString(alltaxLabel, x, y);
                                            y += yShift;
                                        }

                                        // The taxed total from item-level tax is shown before
                                        // baseAmount is replaced with it.
                                        String totalwithtaxLbl = "Total With Tax:   "
                                                + kotbill.getSelectedCurrency() + " "
                                                + df.format(totalwithtaxAmt);
                                        actual_width = g2d.getFontMetrics().stringWidth(totalwithtaxLbl);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - 43;
                                        g2d.drawString(totalwithtaxLbl, x, y);
                                        y += yShift;
                                        baseAmount = totalwithtaxAmt;

                                    }

                                }

                                // Section total after discount and any tax.
                                String amountLbl = "Total Amount:   "
                                        + kotbill.getSelectedCurrency() + " "
                                        + df.format(baseAmount);
                                actual_width = g2d.getFontMetrics().stringWidth(amountLbl);
                                x = (int) pageFormat.getImageableWidth() - actual_width - 43;
                                g2d.drawString(amountLbl, x, y);
                                y += yShift;

                                // Adds the section total as printed. Formatting to at most two
                                // decimals and parsing back rounds each section before summing, so
                                // 472.499 is added as 472.5.
                                grandTotalamount += Double.parseDouble(df.format(baseAmount));

                            }
                        }
                    }
                    /*Draw KOT Items end*/
                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                    // This dash row is drawn whether or not any charges follow.
                    g2d.drawString(seperatorfor80, 10, y);
                    y += yShift;

                    /*Draw Charges*/
                    double additionalCharges = 0;
                    // The charges block appears only when the bill has charges. A charge of type
                    // "fixed" adds its amount as it stands. Any other type is a percent of
                    // totalAmtwithdisc, the discounted pre-tax subtotal, so 5 percent on 900 adds
                    // 45. Amounts sit at x 168 and are not right-aligned.
                    if (kotbill.chargesApplied != null && kotbill.chargesApplied.size() > 0) {
                        g2d.setFont(new Font(fontName, Font.PLAIN, 10));
                        g2d.drawString("Additional Charges: ", 13, y);

                        y += yShift;
                        for (tmbin_charges_Details element : kotbill.chargesApplied) {
                            //draw charge lines
                            String itemName = element.getCharge_name();
                            // Charge names are cut to 24 characters to fit one line.
                            if (itemName.length() >= 24) {
                                itemName = itemName.substring(0, 24);
                            }
                            if (element.getType().equals("fixed")) {

                                g2d.drawString("" + i + "." + itemName, 13, y);
                                g2d.drawString(
                                        "" + element.getAmount(),
                                        168,
                                        y);
                                additionalCharges += element.getAmount();
                            } else {
                                g2d.drawString(
                                        "" + i + "." + itemName + "(" + element.getAmount() + "%)",
                                        10,
                                        y);
                                double amt = (element.getAmount() * totalAmtwithdisc) / 100;
                                additionalCharges += amt;
                                g2d.drawString("" + df.format(amt),  168, y);

                            }
                            i++;
                            y += yShift;
                        }

                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                        g2d.drawString(seperatorfor80, 10, y);

                        y += yShift;
                        // Charges join the grand total after all sections, so no section discount
                        // or tax applies to them.
                        grandTotalamount += additionalCharges;

                    }
                    // Resets the shared counter for the next receipt.
                    i = 1;
                    // The bill-level discount is always subtracted. Its line, preceded by a blank
                    // row, appears only when it is non-zero.
                    if (kotbill.getDiscount() != 0) {
                        y += yShift;
                        String discountLabel = "Discount:   "
                                + kotbill.getSelectedCurrency() + " "
                                + df.format(kotbill.getDiscount());
                        actual_width = g2d.getFontMetrics().stringWidth(discountLabel);
                        x = (int) pageFormat.getImageableWidth() - actual_width - 43;
                        g2d.drawString(discountLabel, x, y);
                        y += yShift;
                    }

                    grandTotalamount -= kotbill.getDiscount();
                    // Math.round goes to the nearest whole unit, with halves rounding up: 1017.5
                    // becomes 1018 and 1017.49 becomes 1017. df then prints the result without
                    // decimals.
                    grandTotalamount = Math.round(grandTotalamount);

                    g2d.setFont(new Font(fontName, Font.BOLD, 11));
                    String grandLabel = "Grand Total:   "
                            + kotbill.getSelectedCurrency() + " "
                            + df.format(grandTotalamount);
                    actual_width = g2d.getFontMetrics().stringWidth(grandLabel);
                    x = (int) pageFormat.getImageableWidth() - actual_width - 43;
                    g2d.drawString(grandLabel, x, y);
                    y += 10;
                    g2d.setFont(new Font(fontName, Font.ITALIC, 8));
                    // The words come from the already rounded total, so the cast to long drops no
                    // fraction. The surrounding wording is fixed text, independent of the selected
                    // currency, and a null result leaves the line out.
                    String totaltoWords = EnglishNumberToWords.convert((long) grandTotalamount);
                    if (totaltoWords != null) {
                        totaltoWords = "Rupees " + totaltoWords + " Only";
                        g2d.drawString(totaltoWords, 13, y);
                        y += yShift;
                    }
                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));

                    g2d.drawString(seperatorfor80, 10, y);
                    y += yShift;
                    /*draw charges end*/
                    /*Draw Customer details*/
                    g2d.setFont(new Font(fontName, Font.PLAIN, 10));
                    // Name and mobile print as given, so a null value shows as the text "null".
                    g2d.drawString("Customer:" + customer.getName() + "    ", 13, y);
                    y += yShift;
                    g2d.drawString("Mobile:  " + customer.getMobile() + "    ", 13, y);
                    y += yShift;
                    // The remaining-amount line depends only on debitAvail. debitAmount is printed
                    // as raw text.
                    if (isDebitAvail()) {
                        g2d.drawString("Remaining Amount:  " + debitAmount + "    ", 13, y);
                        y += yShift;
                    }
                    // Wraps the address at 33 characters. add1 takes words while its length plus
                    // the next word stays under 33, starting with a leading space. The rest goes
                    // to add2, which has no leading space.
                    String address = customer.getAddress();
                    String[] addsWords = address.split(" ");
                    String add1 = new String();
                    String add2 = null;
                    boolean stat3 = false;
                    for (String word : addsWords) {
                        if (add1.length() + word.length() < 33 && stat3 == false) {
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

                    // An address of 33 or more characters prints "Address:" with add1, then add2.
                    // add2 is split again at 33 when it is longer than 30, and once more for its
                    // remainder, giving up to four lines.
                    if (address.length() >= 33) {

                        g2d.drawString("Address:" + add1 + "", 12, y);
                        y += yShift;
                        // slitString is called in the condition to test for a second part. The
                        // same split is then repeated to get the values.
                        if (add2.length() > 30 && slitString(add2, 33).get(1) != null) {
                            ArrayList<String> finalAddress = slitString(add2, 33);
                            String add3 = finalAddress.get(0);
                            String add4 = finalAddress.get(1);
                            g2d.drawString("" + add3 + "", 10, y);
                            y += yShift;
                            if (add4.length() > 30 && slitString(add4, 33).get(1) != null) {
                                ArrayList<String> finalAddress2 = slitString(add4, 33);
                                String add5 = finalAddress2.get(0);
                                String add6 = finalAddress2.get(1);
                                g2d.drawString("" + add5 + "", 12, y);
                                y += yShift;
                                g2d.drawString("" + add6 + "", 12, y);
                                y += yShift;
                            } else {
                                g2d.drawString("" + add4 + "", 12, y);
                                y += yShift;
                            }
                        } else {
                            g2d.drawString("" + add2 + "", 12, y);
                            y += yShift;
                        }

                    } else {
                        g2d.drawString("Address:" + customer.getAddress() + "", 13, y);
                        y += yShift;
                    }

                    /*draw customer details end*/
                    /*Draw Footer Message*/
                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));

                    // Footer block: a dash row, a fixed credit line centred with a one-point
                    // nudge, then the offer and footer texts.
                    g2d.drawString(seperatorfor80, 10, y);
                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.PLAIN, 9));
                    String businessName = "   PoweredBy Acme Example Labs";
                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(businessName) / 2);
                    g2d.drawString(businessName, (int) titleX + 1, y);
                    y += yShift;
                    // Offer text uses the same two-line split. It wraps when the offer is 30 or
                    // more characters and does not fit on one line.
                    if (ef.getOffer() != null && !ef.getOffer().equals("None")) {

                        words2 = ef.getOffer().split(" ");
                        header1 = new String();
                        header2 = null;
                        stat2 = false;
                        for (String word : words2) {
                            if (header1.length() + word.length() < 32 && stat2 == false) {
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

                        // The offer takes two lines only when it has 30 or more characters and
                        // part of it spilled past the 32-character split. Otherwise it prints
                        // whole on one line.
                        if (ef.getOffer().length() >= 30 && header2 != null) {

                            titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header1) / 2);
                            g2d.drawString(header1, (int) titleX, y);
                            y += yShift;

                            titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header2) / 2);
                            g2d.drawString(header2, (int) titleX, y);
                            y += yShift;
                        } else {
                            titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(ef.getOffer()) / 2);
                            g2d.drawString(ef.getOffer(), (int) titleX, y);
                            y += yShift;
                        }

                    }
                    // The footer prints whole, without wrapping, when it is present and not
                    // "None".
                    if (ef.getFooter() != null && !ef.getFooter().equals("None")) {
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(ef.getFooter()) / 2);
                        g2d.drawString(ef.getFooter(), (int) titleX, y);
                        y += yShift;

                    }

                    /*draw footer message end*/
                    y += yShift;
                    // Final padding below the last line. The string drawn there contains only
                    // spaces.
                    y += 5;
                    g2d.drawString("                                       ", 10, y);
                } catch (Exception r) {
                    r.printStackTrace();
                }

                // Reached after the try, so the page is reported even when drawing stopped early
                // on an exception.
                result = PAGE_EXISTS;
            }
            return result;
        }

        /**
         * Sets up the enclosing frame: closing it exits the application, the title is fixed, the
         * window cannot be resized, and an empty group layout of 660 by 430 is packed. The calls
         * go to the outer JFrame, since this Printable has no window of its own.
         */
        private void initComponents() {

            setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
            setTitle("Bill Receipt Printing");
            setResizable(false);

            javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
            getContentPane().setLayout(layout);
            layout.setHorizontalGroup(
                    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGap(0, 660, Short.MAX_VALUE)
            );
            layout.setVerticalGroup(
                    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGap(0, 430, Short.MAX_VALUE)
            );

            pack();
        }

    }

    /**
     * Draws the 5.8 cm receipt with the same structure as BillPrintable, but with smaller fonts,
     * narrower columns and a 25-point right margin. Other differences: names of exactly 26 and
     * headers of exactly 32 characters already wrap, and the note can take three lines. Order and
     * payment sit on separate rows, the credit is split over two lines, and item names wrap at 11
     * characters.
     */
    public class BillPrintable2 implements Printable {

        /**
         * Only page index 0 is drawn. Any exception is printed, and the page is still reported as
         * existing.
         */
        public int print(Graphics graphics, PageFormat pageFormat,
                int pageIndex) throws PrinterException {

            int result = NO_SUCH_PAGE;
            if (pageIndex == 0) {
                Graphics2D g2d = (Graphics2D) graphics;
                //bigger the font, less text can be printed
                g2d.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());

                try {
                    /*Draw Header*/
                    int y = 5;

                    int yShift = 12;
                    int headerRectHeight = 15;

                    // Fresh hotel and format settings for each render, as on the wide receipt.
                    hotel = hotelController.Displayall();
                    ef = efController.Display();
                    String hotelname = hotel.getName();
                    String[] words = hotelname.split(" ");
                    String hname11 = new String();
                    String hname22 = null;
                    boolean stat = false;
                    for (String word : words) {
                        if (hname11.length() + word.length() < 26 && stat == false) {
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

                    String[] words2 = ef.getHeader().split(" ");
                    String header1 = new String();
                    String header2 = null;
                    boolean stat2 = false;
                    for (String word : words2) {
                        if (header1.length() + word.length() < 32 && stat2 == false) {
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

                    // Dash rows use 8-point plain text here. In the header, fontMetrics is
                    // refreshed after each font change, so centring matches the font in use.
                    g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                    FontMetrics fontMetrics = g2d.getFontMetrics();
                    double titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hotel.getName()) / 2);
                    titleX += 1;

                    g2d.drawString(seperatorfor58, 10, y);
                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 10));
                    fontMetrics = g2d.getFontMetrics();
                    String hname = hotel.getName();
                    // Names of 26 or more characters take two lines here, one character earlier
                    // than on the 8 cm receipt.
                    if (hname.length() >= 26) {
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hname11) / 2);
                        g2d.drawString(hname11, (int) titleX, y);

                        y += yShift;
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hname22) / 2);
                        g2d.drawString(hname22, (int) titleX, y);

                        y += yShift;
                    } else if (hname.length() < 26) {

                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hotel.getName()) / 2);
                        g2d.drawString(hotel.getName(), (int) titleX, y);
                        y += yShift;

                    }

                    g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                    fontMetrics = g2d.getFontMetrics();
                    String billHeader = ef.getHeader();
                    if (billHeader != null && !billHeader.equals("None")) {

                        // Headers of 32 or more characters wrap. A remainder of 30 or more
                        // characters is cut again at 30.
                        if (billHeader.length() >= 32) {
                            titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header1) / 2);

                            g2d.drawString(header1, (int) titleX, y);
                            y += yShift;
                            if (header2.length() >= 30) {
                                ArrayList<String> finalAddress = slitString(header2, 30);
                                String header3 = finalAddress.get(0);

                                titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header3) / 2);

                                g2d.drawString(header3, (int) titleX, y);
                                y += yShift;
                                String header4 = finalAddress.get(1);

                                titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header4) / 2);
                                g2d.drawString(header4, (int) titleX, y);
                                y += yShift;
                            } else {
                                titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header2) / 2);
                                g2d.drawString(header2, (int) titleX, y);
                                y += yShift;
                            }
                        } else {
                            titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(ef.getHeader()) / 2);
                            g2d.drawString(ef.getHeader(), (int) titleX, y);
                            y += yShift;
                        }
                    }

                    g2d.setFont(new Font(fontName, Font.PLAIN, 8));

                    // The contact, email and GSTIN lines follow the same rules as on the wide
                    // receipt, in 8-point text.
                    if (hotel.getMobile() != null && !hotel.getMobile().equals("None")) {

                        String contact = "Contact No : " + hotel.getMobile();
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(contact) / 2);
                        g2d.drawString(contact, (int) titleX, y);
                        y += yShift;
                    }
                    if (showmailonBill) {
                        String mail = "Mail ID : " + hotel.getEmail();
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(mail) / 2);
                        g2d.drawString(mail, (int) titleX, y);
                        y += yShift;
                    }
                    String gstNumber = "GSTIN : " + hotel.getGst_no();
                    if (!hotel.getGst_no().equals("") && !hotel.getGst_no().equals("None")) {
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(gstNumber) / 2);
                        g2d.drawString(gstNumber, (int) titleX, y);
                        y += yShift;
                    }
                    // The time is taken at render time, in the same 12-hour pattern as the wide
                    // receipt.
                    LocalDateTime now = LocalDateTime.now();
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm:ss a");
                    String formatDateTime = now.format(formatter);
                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(formatDateTime) / 2);
                    g2d.drawString(formatDateTime, (int) titleX, y);
                    y += yShift;

                    /*EBILL Note Below To Header*/
                    if (ef.getNote() != null && !ef.getNote().equals("None")) {

                        // Resets the split variables before wrapping the note at 32 characters.
                        words2 = ef.getNote().split(" ");
                        header1 = new String();
                        header2 = null;
                        stat2 = false;
                        for (String word : words2) {
                            if (header1.length() + word.length() < 32 && stat2 == false) {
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

                        // The note wraps when it has 30 or more characters and part of it spilled
                        // past 32. The spilled part is cut again at 30 when it reaches 30
                        // characters.
                        if (ef.getNote().length() >= 30 && header2 != null) {

                            titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header1) / 2);
                            g2d.drawString(header1, (int) titleX, y);
                            y += yShift;
                            // Notes are split into up to three lines here.
                            if (header2.length() >= 30) {
                                ArrayList<String> finalAddress = slitString(header2, 30);
                                String header3 = finalAddress.get(0);

                                titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header3) / 2);

                                g2d.drawString(header3, (int) titleX, y);
                                y += yShift;
                                String header4 = finalAddress.get(1);

                                titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header4) / 2);
                                g2d.drawString(header4, (int) titleX, y);
                                y += yShift;

                            } else {
                                titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header2) / 2);
                                g2d.drawString(header2, (int) titleX, y);
                                y += yShift;
                            }

                        } else {
                            titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(ef.getNote()) / 2);
                            g2d.drawString(ef.getNote(), (int) titleX, y);
                            y += yShift;
                        }
                    }

                    // Header ends with a dash row and a 15-point gap.
                    g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                    g2d.drawString(seperatorfor58, 10, y);
                    y += headerRectHeight;

                    // Table label at x 10 in bold 11-point text. The bill number is right-aligned
                    // with a 30-point margin.
                    g2d.setFont(new Font(fontName, Font.BOLD, 11));
                    g2d.drawString(kotbill.tableNumber, 10, y);
                    String billtext = "Bill: " + kotbill.billNumber;

                    int actual_width = g2d.getFontMetrics().stringWidth(billtext);
                    int x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                    g2d.drawString(billtext, x, y);
                    g2d.setFont(new Font(fontName, Font.BOLD, 8));
                    y += yShift;
                    // Waiter and user share one row, as on the wide receipt, with the user
                    // right-aligned 30 points from the edge.
                    if (employee != null) {

                        g2d.drawString(" Waiter :" + employee.getName(), 10, y);
                    }
                    if (userName != null) {
                        String usernameLbl = "User : " + userName;
                        actual_width = g2d.getFontMetrics().stringWidth(usernameLbl);
                        x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                        g2d.drawString(usernameLbl, x, y);
                        y += yShift;
                    }else{
                        y += yShift;
                    }

                    if (boyData != null) {
                        g2d.drawString(" Delivery Boy :" + boyData.getName(), 10, y);
                        y += yShift;
                    }
                    // Order and payment print on two rows here, both at the left margin, x 10.
                    ArrayList<String> data = new payment().Display(paymentId);
                    if (!data.isEmpty()) {
                        g2d.drawString(" Order:" + data.get(0), 10, y);
                        y += yShift;
                        String payString = "Payment:" + data.get(1);
                        actual_width = g2d.getFontMetrics().stringWidth(payString);
                        x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                        g2d.drawString(payString, 10, y);
                        y += yShift;
                    }
                    /*draw header end*/

                    /*Draw Kot Items*/

                    bill_section bsControl = new bill_section();
                    // Same section pass as the wide receipt.
                    ArrayList<bill_section_Details> billSections = bsControl.Display();
                    double grandTotalamount = 0;
                    double totalAmtwithdisc = 0;
                    // Used for every right-aligned amount on this receipt, in place of the 42- and
                    // 43-point margins of the wide layout.
                    int rightPadding = 25;
                    for (bill_section_Details billSection : billSections) {
                        new Category().Displayafterfilter();

                        if (!billDetails.isEmpty()) {
                            boolean settitleforthis = false;
                            double amount = 0;
                            double baseAmount = 0;
                            double taxPercent = 0;
                            double itemwiseTax = 0;
                            double itemwiseDiscount = 0;
                            boolean istaxoncat = false;
                            boolean isdiscountoncat = false;
                            int discounttype = 1;
                            double discountoncat = 0;
                            boolean isTaxdivided = false;
                            String taxType = null;
                            for (KotItem_Details element : billDetails) {
                                // The first matching item draws the section title and the Item,
                                // Qty and Amount headings at x 11, 80 and 110. It also fixes the
                                // section's tax and discount settings.
                                if (element.getBillSection() == billSection.getSr()) {
                                    if (settitleforthis == false) {
                                        g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                                        g2d.drawString(seperatorfor58, 10, y);
                                        y += yShift;

                                        g2d.setFont(new Font(fontName, Font.BOLD, 8));

                                        String bstitle = billSection.getBill_section_title();
                                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(bstitle) / 2);
                                        g2d.drawString(bstitle, (int) titleX, y);
                                        y += yShift;
                                        g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                                        g2d.drawString(seperatorfor58, 10, y);
                                        y += yShift;
                                        g2d.setFont(new Font(fontName, Font.BOLD, 8));
                                        g2d.drawString("  Item", 11, y);
                                        g2d.drawString("  Qty", 80, y);
                                        g2d.drawString("  Amount", 110, y);
                                        y += yShift;
                                        g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                                        g2d.drawString(seperatorfor58, 10, y);

                                        /*Draw Item line*/
                                        g2d.setFont(new Font(fontName, Font.PLAIN, 8));

                                        y += headerRectHeight;

                                        if (element.getIsCattaxapplicable() == 1) {
                                            istaxoncat = true;
                                            taxPercent = element.getTax();

                                        }
                                        if (element.getIsCatdiscountapplicable() == 1) {
                                            isdiscountoncat = true;
                                            discountoncat = element.getDiscount();
                                            discounttype = element.getDiscountType();
                                        }

                                        if (element.getIstaxdividable() == 1) {
                                            isTaxdivided = true;
                                        }
                                        taxType = element.getTaxType();
                                        settitleforthis = true;

                                    }
                                    String itemName = null;
                                    itemName = element.getItem_name();
                                    // Names of 11 or more characters wrap, with the second part
                                    // indented by three spaces. "Chicken Tikka Roll" gives "
                                    // Chicken" on the first line, because 8 + 5 reaches 11, and
                                    // "Tikka Roll" below.
                                    ArrayList<String> nameWords = slitString(itemName, 11);
                                    String itemName1 = nameWords.get(0);
                                    String itemName2 = nameWords.get(1);
                                    boolean addnewLine = false;
                                    if (itemName.length() >= 11) {
                                        g2d.drawString("" + i + "." + itemName1, 11, y);
                                        addnewLine = true;
                                    } else {
                                        g2d.drawString("" + i + "." + itemName, 11, y);
                                    }
                                    //draw qty
                                    g2d.drawString("" + element.getQty(), 85, y);

                                    // One-decimal amounts are padded to two decimals and
                                    // right-aligned 25 points from the edge.
                                    String text = Double.toString(element.getPrintAmount());
                                    int integerPlaces = text.indexOf('.');
                                    int decimalPlaces = text.length() - integerPlaces - 1;
                                    //draw amount
                                    actual_width = g2d.getFontMetrics().stringWidth(text);
                                    x = (int) pageFormat.getImageableWidth() - actual_width - rightPadding;
                                    if (decimalPlaces == 1) {
                                        g2d.drawString(text + "0", x, y);
                                    } else {
                                        g2d.drawString(text, x, y);
                                    }

                                    if (addnewLine) {
                                        y += yShift;
                                        g2d.drawString("   " + itemName2, 11, y);
                                    }

                                    i++;
                                    y += yShift;

                                    // Accumulates the section sums under the same tax and discount
                                    // rules as the wide receipt.
                                    amount += element.getAmount();
                                    baseAmount += element.getPrintAmount();
                                    if (element.getIsCattaxapplicable() == 0 && element.getIsitemtaxapplicable() == 1) {
                                        itemwiseTax += element.getCalculatedTax();
                                    }
                                    if (element.getIsCatdiscountapplicable() == 0
                                            && element.getIsdiscountapplicable() == 1) {
                                        itemwiseDiscount += element.getCalculatedDiscount();
                                    }
                                }

                            }
                            // Numbering restarts for the next section.
                            i = 1;
                            /*Draw Amount*/
                            if (settitleforthis) {

                                g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                                g2d.drawString(seperatorfor58, 10, y);
                                g2d.setFont(new Font(fontName, Font.BOLD, 8));
                                y += yShift;
                                String amountLable = "Amount:   " + kotbill.getSelectedCurrency() + " " + df.format(baseAmount);
                                actual_width = g2d.getFontMetrics().stringWidth(amountLable);
                                x = (int) pageFormat.getImageableWidth() - actual_width - rightPadding;
                                g2d.drawString(amountLable, x, y);
                                y += yShift;

                                // Category discount first, flat for type 1 and otherwise a percent
                                // of amount. Item discounts apply only without it.
                                if (isdiscountoncat && discountoncat != 0) {
                                    if (discounttype == 1) {
                                        String discountLabel = "Discount:   " + kotbill.getSelectedCurrency() + " "
                                                + df.format(discountoncat);
                                        actual_width = g2d.getFontMetrics().stringWidth(discountLabel);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - rightPadding;
                                        g2d.drawString(discountLabel, x, y);
                                        baseAmount -= discountoncat;

                                    } else {
                                        double discountAmt = (discountoncat * amount) / 100;
                                        String dicountLabel = "Discount:   " + kotbill.getSelectedCurrency() + " "
                                                + df.format(discountAmt);
                                        actual_width = g2d.getFontMetrics().stringWidth(dicountLabel);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - rightPadding;
                                        g2d.drawString(dicountLabel, x, y);
                                        baseAmount -= discountAmt;
                                    }
                                    y += yShift;
                                } else {
                                    if (itemwiseDiscount != 0) {
                                        String itemwisediscLabel = "Discount:   "
                                                + kotbill.getSelectedCurrency() + " "
                                                + df.format(itemwiseDiscount);
                                        actual_width = g2d.getFontMetrics().stringWidth(itemwisediscLabel);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - rightPadding;
                                        g2d.drawString(itemwisediscLabel, x, y);
                                        y += yShift;

                                        baseAmount -= itemwiseDiscount;
                                    }
                                }

                                // The discounted pre-tax subtotal feeds percentage charges.
                                totalAmtwithdisc += baseAmount;

                                // Category tax applies taxPercent to the discounted subtotal. When
                                // split, CGST is printed before SGST, and both show the same
                                // halved amount text.
                                if (istaxoncat) {

                                    double taxamt = (taxPercent * baseAmount) / 100;
                                    double totalwithtaxAmt = baseAmount + taxamt;
                                    if (isTaxdivided) {
                                        String taxLabel = taxType + ":(" + taxPercent + "%)";
                                        actual_width = g2d.getFontMetrics().stringWidth(taxLabel);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - rightPadding;
                                        g2d.drawString(taxLabel, x, y);
                                        y += yShift;
                                        String dividedtaxLabel = df.format(taxamt / 2);
                                        String sgstTaxlabel = "SGST(" + df.format(taxPercent / 2) + "%):   "
                                                + kotbill.getSelectedCurrency() + " "
                                                + dividedtaxLabel;
                                        String cgstTaxlabel = "CGST(" + df.format(taxPercent / 2) + "%):   "
                                                + kotbill.getSelectedCurrency() + " "
                                                + dividedtaxLabel;
                                        actual_width = g2d.getFontMetrics().stringWidth(cgstTaxlabel);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - rightPadding;
                                        g2d.drawString(cgstTaxlabel, x, y);
                                        y += yShift;
                                        actual_width = g2d.getFontMetrics().stringWidth(sgstTaxlabel);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - rightPadding;
                                        g2d.drawString(sgstTaxlabel, x, y);
                                        y += yShift;

                                    } else {
                                        String alltaxLabel = taxType + ":(" + taxPercent + "%):   " + kotbill.getSelectedCurrency() + " "
                                                + df.format(taxamt);
                                        actual_width = g2d.getFontMetrics().stringWidth(alltaxLabel);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - rightPadding;
                                        g2d.drawString(alltaxLabel, x, y);
                                        y += yShift;
                                    }

                                    String totalTaxlbl = " Total With Tax:   " + kotbill.getSelectedCurrency() + " "
                                            + df.format(totalwithtaxAmt);
                                    actual_width = g2d.getFontMetrics().stringWidth(totalTaxlbl);
                                    x = (int) pageFormat.getImageableWidth() - actual_width - rightPadding;
                                    g2d.drawString(totalTaxlbl, x, y);
                                    y += yShift;
                                    baseAmount = totalwithtaxAmt;
                                } else {
                                    // Item-level tax is added only when category tax is off and
                                    // the sum is non-zero.
                                    if (itemwiseTax != 0) {

                                        double totalwithtaxAmt = baseAmount + itemwiseTax;

                                        if (isTaxdivided) {
                                            String taxtypeLbl = taxType + ":";
                                            actual_width = g2d.getFontMetrics().stringWidth(taxtypeLbl);
                                            x = (int) pageFormat.getImageableWidth() - actual_width - rightPadding;
                                            g2d.drawString(taxtypeLbl, x, y);
                                            y += yShift;
                                            String dividedItemtax = df.format(itemwiseTax / 2);
                                            String cgstLabel = "CGST :   " + kotbill.getSelectedCurrency() + " "
                                                    + dividedItemtax;
                                            String sgstLabel = "SGST :   " + kotbill.getSelectedCurrency() + " "
                                                    + dividedItemtax;

                                            actual_width = g2d.getFontMetrics().stringWidth(cgstLabel);
                                            x = (int) pageFormat.getImageableWidth() - actual_width - rightPadding;
                                            g2d.drawString(cgstLabel, x, y);
                                            y += yShift;
                                            actual_width = g2d.getFontMetrics().stringWidth(sgstLabel);
                                            x = (int) pageFormat.getImageableWidth() - actual_width - rightPadding;
                                            g2d.drawString(sgstLabel, x, y);
                                            y += yShift;
                                        } else {
                                            String alltaxLabel = taxType + ":   "
                                                    + kotbill.getSelectedCurrency() + " "
                                                    + df.format(itemwiseTax);
                                            actual_width = g2d.getFontMetrics().stringWidth(alltaxLabel);
                                            x = (int) pageFormat.getImageableWidth() - actual_width - rightPadding;
                                            g2d.drawString(alltaxLabel, x, y);
                                            y += yShift;
                                        }

                                        String totalwithtaxLbl = "Total With Tax:   "
                                                + kotbill.getSelectedCurrency() + " "
                                                + df.format(totalwithtaxAmt);
                                        actual_width = g2d.getFontMetrics().stringWidth(totalwithtaxLbl);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - rightPadding;
                                        g2d.drawString(totalwithtaxLbl, x, y);
                                        y += yShift;
                                        baseAmount = totalwithtaxAmt;

                                    }
                                }

                                String amountLbl = "Total Amount:   " + kotbill.getSelectedCurrency() + " "
                                        + df.format(baseAmount);
                                actual_width = g2d.getFontMetrics().stringWidth(amountLbl);
                                x = (int) pageFormat.getImageableWidth() - actual_width - rightPadding;
                                g2d.drawString(amountLbl, x, y);
                                y += yShift;

                                // The section total is rounded to the printed two decimals before
                                // it joins the grand total.
                                grandTotalamount += Double.parseDouble(df.format(baseAmount));
                            }
                        }

                    }

                    // Charges here: names are cut at 14 characters, amounts sit at x 118, and the
                    // charge subtotal is local to this block. No dash row precedes the block,
                    // unlike the wide receipt.
                    if (kotbill.chargesApplied != null && kotbill.chargesApplied.size() > 0) {
                        double additionalCharges = 0;
                        g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                        g2d.drawString("Additional Charges: ", 10, y);

                        y += yShift;
                        for (tmbin_charges_Details element : kotbill.chargesApplied) {
                            //draw charge lines
                            String itemName = element.getCharge_name();
                            if (itemName.length() >= 14) {
                                itemName = itemName.substring(0, 14);
                            }
                            if (element.getType().equals("fixed")) {

                                g2d.drawString("" + i + "." + itemName, 10, y);
                                g2d.drawString(
                                        "" + element.getAmount(),
                                        118,
                                        y);
                                additionalCharges += element.getAmount();
                            } else {
                                g2d.drawString(
                                        "" + i + "." + itemName + "(" + element.getAmount() + "%)",
                                        10,
                                        y);
                                double amt = (element.getAmount() * totalAmtwithdisc) / 100;
                                additionalCharges += amt;
                                g2d.drawString("" + df.format(amt), 118, y);

                            }
                            i++;
                            y += yShift;
                        }

                        // Charges join the grand total untaxed.
                        grandTotalamount += additionalCharges;
                        g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                        g2d.drawString(seperatorfor58, 10, y);

                        y += yShift;
                        g2d.setFont(new Font(fontName, Font.BOLD, 8));

                    }

                    // The bill discount is always subtracted, and its line is shown only when
                    // non-zero.
                    if (kotbill.getDiscount() != 0) {
                        y += yShift;
                        String discountLabel = "Discount:   " + kotbill.getSelectedCurrency() + " "
                                + df.format(kotbill.getDiscount());
                        actual_width = g2d.getFontMetrics().stringWidth(discountLabel);
                        x = (int) pageFormat.getImageableWidth() - actual_width - rightPadding;
                        g2d.drawString(discountLabel, x, y);
                        y += yShift;
                    }
                    grandTotalamount -= kotbill.getDiscount();
                    // Rounded to a whole unit with halves going up, as on the wide receipt.
                    grandTotalamount = Math.round(grandTotalamount);

                    g2d.setFont(new Font(fontName, Font.BOLD, 8));
                    String grandLabel = "Grand Total:   " + kotbill.getSelectedCurrency() + " "
                            + df.format(grandTotalamount);
                    actual_width = g2d.getFontMetrics().stringWidth(grandLabel);
                    x = (int) pageFormat.getImageableWidth() - actual_width - rightPadding;
                    g2d.drawString(grandLabel, x, y);
                    // The amount in words sits 9 points below, in 6-point italic.
                    y += 9;
                    g2d.setFont(new Font(fontName, Font.ITALIC, 6));
                    String totaltoWords = EnglishNumberToWords.convert((long) grandTotalamount);
                    if (totaltoWords != null) {
                        totaltoWords = "Rupees " + totaltoWords + " Only";
                        g2d.drawString(totaltoWords, 13, y);
                        y += yShift;
                    }
                    // Here the counter reset comes after the total.
                    i = 1;
                    g2d.setFont(new Font(fontName, Font.PLAIN, 8));

                    g2d.drawString(seperatorfor58, 10, y);
                    y += yShift;
                    /*draw Charges end*/
                    /*Draw Customer details*/
                    g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                    g2d.drawString("Customer:" + customer.getName() + "    ", 10, y);
                    y += yShift;
                    g2d.drawString("Mobile:  " + customer.getMobile() + "    ", 10, y);
                    y += yShift;
                    if (isDebitAvail()) {
                        g2d.drawString("Remaining Amount:  " + debitAmount + "    ", 10, y);
                        y += yShift;
                    }
                    // Same 33-character address wrapping as the wide receipt, with every line at x
                    // 10 even though this paper is narrower.
                    String address = customer.getAddress();
                    String[] addsWords = address.split(" ");
                    String add1 = new String();
                    String add2 = null;
                    boolean stat3 = false;
                    for (String word : addsWords) {
                        if (add1.length() + word.length() < 33 && stat3 == false) {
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

                    if (address.length() >= 33) {

                        g2d.drawString("Address:" + add1 + "", 10, y);
                        y += yShift;
                        if (add2.length() > 30 && slitString(add2, 33).get(1) != null) {
                            ArrayList<String> finalAddress = slitString(add2, 33);
                            String add3 = finalAddress.get(0);
                            String add4 = finalAddress.get(1);
                            g2d.drawString("" + add3 + "", 10, y);
                            y += yShift;
                            if (add4.length() > 30 && slitString(add4, 33).get(1) != null) {
                                ArrayList<String> finalAddress2 = slitString(add4, 33);
                                String add5 = finalAddress2.get(0);
                                String add6 = finalAddress2.get(1);
                                g2d.drawString("" + add5 + "", 10, y);
                                y += yShift;
                                g2d.drawString("" + add6 + "", 10, y);
                                y += yShift;
                            } else {
                                g2d.drawString("" + add4 + "", 10, y);
                                y += yShift;
                            }
                        } else {
                            g2d.drawString("" + add2 + "", 10, y);
                            y += yShift;
                        }

                    } else {
                        g2d.drawString("Address:" + customer.getAddress() + "", 10, y);
                        y += yShift;
                    }

                    /*draw customer details end*/
                    /*Draw Footer Message*/
                    g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                    g2d.drawString(seperatorfor58, 10, y);
                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                    fontMetrics = g2d.getFontMetrics();
                    // On this receipt the offer comes before the credit line; on the wide receipt
                    // the credit comes first.
                    if (ef.getOffer() != null && !ef.getOffer().equals("None")) {

                        words2 = ef.getOffer().split(" ");
                        header1 = new String();
                        header2 = null;
                        stat2 = false;
                        for (String word : words2) {
                            if (header1.length() + word.length() < 32 && stat2 == false) {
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

                        if (ef.getOffer().length() >= 30 && header2 != null) {

                            titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header1) / 2);
                            g2d.drawString(header1, (int) titleX, y);
                            y += yShift;

                            titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(header2) / 2);
                            g2d.drawString(header2, (int) titleX, y);
                            y += yShift;
                        } else {
                            titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(ef.getOffer()) / 2);
                            g2d.drawString(ef.getOffer(), (int) titleX, y);
                            y += yShift;
                        }

                    }

                    // The credit text is split over two centred lines to fit the narrow paper.
                    String businessName = "PoweredBy Acme Example";
                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(businessName) / 2);
                    g2d.drawString(businessName, (int) titleX, y);
                    y += yShift;
                    businessName = "Labs";
                    titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(businessName) / 2);
                    g2d.drawString(businessName, (int) titleX, y);
                    y += yShift;
                    // The footer prints unwrapped when present and not "None".
                    if (ef.getFooter() != null && !ef.getFooter().equals("None")) {
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(ef.getFooter()) / 2);
                        g2d.drawString(ef.getFooter(), (int) titleX, y);
                        y += yShift;
                    }

                    /*draw footer message end*/
                    y += yShift;

                } catch (Exception r) {
                    r.printStackTrace();
                }

                result = PAGE_EXISTS;
            }
            return result;
        }

        /**
         * Same frame setup as in BillPrintable: exit on close, fixed title, not resizable, 660 by
         * 430.
         */
        private void initComponents() {

            setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
            setTitle("Bill Receipt Printing");
            setResizable(false);

            javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
            getContentPane().setLayout(layout);
            layout.setHorizontalGroup(
                    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGap(0, 660, Short.MAX_VALUE)
            );
            layout.setVerticalGroup(
                    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGap(0, 430, Short.MAX_VALUE)
            );

            pack();
        }

    }

    /**
     * Prints the wide receipt. The page format is sized first from the current bill, and a
     * one-page Book pairs it with the Printable. setPrinter must run before setCopies because it
     * loads the copy count into noofp. Printing happens only when the printer row's activation
     * flag is 1, and printer errors are printed to stderr.
     */
    public void printMethodforkot() {

        PrinterJob pj = PrinterJob.getPrinterJob();
        PageFormat pf = getPageFormat(pj);
        BillPrintable bp = new BillPrintable();
        pj.setPrintable(bp, pf);

        Book book = new Book();
        book.append(bp, pf);
        pj.setPageable(book);
        try {
            int stat = setPrinter(pj);
            if (stat == 1) {
                pj.setCopies(noofp);
                pj.print();
            }

        } catch (PrinterException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the stored A4 PDF for this bill number to the type 2 printer through javax.print. The
     * file is read from the bills folder under the home directory. AUTOSENSE leaves format
     * detection to the print service. Nothing prints when getService returns null or the printer's
     * activation flag is not 1. Failures are printed to stderr.
     */
    public void printa4(int billNumber) {
        try {
            PrintService defaultPrintService = getService();
            if (defaultPrintService == null) {
                return;
            }
            DocPrintJob printerJob = defaultPrintService.createPrintJob();

            // The file name is built from the bill number alone, so each bill number maps to
            // exactly one A4 file.
            File pdfFile = new File(homeDir + "/TMBill_Bills/BillA4_" + billNumber + ".pdf");
            Doc simpleDoc = new SimpleDoc(pdfFile.toURL(), DocFlavor.URL.AUTOSENSE, null);
            try {
                if (printingStat == 1) {
                    printerJob.print(simpleDoc, null);
                }
            } catch (PrintException ex) {
                ex.printStackTrace();
            }

        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Same as printa4, but for the A5 PDF of the bill.
     */
    public void printa5(int billNumber) {
        try {
            PrintService defaultPrintService = getService();
            if (defaultPrintService == null) {
                return;
            }
            DocPrintJob printerJob = defaultPrintService.createPrintJob();

            File pdfFile = new File(homeDir + "/TMBill_Bills/BillA5_" + billNumber + ".pdf");
            SimpleDoc simpleDoc = new SimpleDoc(pdfFile.toURL(), DocFlavor.URL.AUTOSENSE, null);
            try {
                if (printingStat == 1) {
                    printerJob.print(simpleDoc, null);
                }
            } catch (PrintException ex) {
                ex.printStackTrace();
            }

        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Prints the narrow receipt. It follows the order of printMethodforkot but catches any
     * exception from printer selection or printing, not only PrinterException. Page sizing runs
     * before the try, so errors there propagate to the caller.
     */
    public void printMethodforkot2() {

        System.err.println("mvc.controllers.homedel_form.printMethodforkot2()");
        PrinterJob pj = PrinterJob.getPrinterJob();
        PageFormat pf = getsmallPageFormat(pj);
        BillPrintable2 bp = new BillPrintable2();
        pj.setPrintable(bp, pf);

        Book book = new Book();
        book.append(bp, pf);
        pj.setPageable(book);
        try {

            int stat = setPrinter(pj);
            if (stat == 1) {
                pj.setCopies(noofp);
                pj.print();
            }

        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    /**
     * Builds the same one-page Book as printMethodforkot but shows it in a preview instead of
     * printing. No printer is chosen and no copy count is set. The window is made visible later on
     * the Swing event thread, so the returned preview may not be visible yet when the caller gets
     * it.
     */
    public PrintPreview printpreviewMethodforkot() {

        PrinterJob pj = PrinterJob.getPrinterJob();
        BillPrintable bp = new BillPrintable();
        PageFormat pf = getPageFormat(pj);
        pj.setPrintable(bp, pf);
        Book book = new Book();
        book.append(bp, pf);
        pj.setPageable(book);
        pv = new PrintPreview("Name", book, 0);
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                pv.setVisible(true);
            }

        });
        return pv;
    }

    /**
     * Same preview flow as printpreviewMethodforkot, using the 5.8 cm page format and
     * BillPrintable2.
     */
    public PrintPreview printpreviewMethodforkot2() {

        PrinterJob pj = PrinterJob.getPrinterJob();
        BillPrintable2 bp = new BillPrintable2();
        PageFormat pf = getsmallPageFormat(pj);
        pj.setPrintable(bp, pf);
        Book book = new Book();
        book.append(bp, pf);
        pj.setPageable(book);
        pv = new PrintPreview("Name", book, 0);
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                pv.setVisible(true);
            }

        });
        return pv;
    }

    /**
     * Cuts text into two parts at a character limit and returns a list of exactly two entries.
     * Words go to the first part while its length plus the next word stays below the limit. The
     * first part starts empty, so it gains a leading space before each word, including the first.
     * The first word that does not fit, and every word after it, goes to the second part, joined
     * by single spaces. "12 Lake View Road" at 10 gives " 12 Lake" and "View Road".
     */
    ArrayList<String> slitString(String address, int limit) {
        String[] addsWords = address.split(" ");
        ArrayList<String> strings = new ArrayList<>();
        String add1 = new String();
        String add2 = null;
        boolean stat3 = false;
        for (String word : addsWords) {
            // Repeated spaces yield empty words from split, and each empty word still adds a
            // separating space to whichever part it lands in.
            if (add1.length() + word.length() < limit && stat3 == false) {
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
        // The second entry is null when every word fits. An empty input gives a single space and
        // null.
        strings.add(add1);
        strings.add(add2);
        return strings;
    }

}
