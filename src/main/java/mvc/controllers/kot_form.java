/*
 * Prints a one-page KOT slip on roll paper through java.awt.print, in an 8 cm or a 5.8 cm layout,
 * from either the kotDetails list of Item_Details or the billDetails list of KotItem_Details. Each
 * public print method sizes a page from the list length with one of the page-format methods, wraps
 * one inner Printable in a single-page Book, points the job at a printer taken from the printer
 * records (record id 1, or by category and print type) and prints. The inner printables read the
 * outer fields only when the printing system calls them, so tableName, employee, tnameafterItems
 * and the lists must be set before a print method runs. slitString splits long item names into two
 * lines, and the pagination helpers at the end compute line ranges from lines, lineH and pageH.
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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import javafx.scene.image.Image;

import javax.print.PrintService;
import javax.swing.JFrame;

import mvc.models.tmbin_printer;

import pojo.Hotel_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.tmbin_employee_Details;
import pojo.tmbin_printer_Details;

/**
 * Extends JFrame, so the initComponents methods inside the inner printables can call frame methods
 * such as setTitle and pack directly on this object. All print state lives in the instance fields
 * below, and the inner classes read them at draw time rather than copying them when they are
 * created.
 */
public class kot_form extends JFrame {

    /**
     * Java printing measures in points, 72 per inch; toPPI multiplies inches by this value to get
     * page units.
     */
    private static final int POINTS_PER_INCH = 72;
    /**
     * Family name for every Font the printables create; only size and style change from line to
     * line.
     */
    String fontName = "Calibri";
    int positionfor80 = 12;

    /**
     * Dash rule drawn across the 8 cm layouts by BillPrintable and BillPrintable2, at x 10 or 12.
     * Its printed length depends on whichever font is set just before each draw.
     */
    String seperatorfor80 = "---------------------------------------------------------";
    /**
     * Slightly shorter dash rule used by the 5.8 cm layouts, BillPrintable3 and BillPrintable4.
     */
    String seperatorfor58 = "------------------------------------------------------";

    static final int OUT = 0;
    static final int IN = 1;
    /**
     * Printed after "Table: " in every layout; a null value prints as the text null through string
     * concatenation.
     */
    String tableName;
    /**
     * Source of billNumber for the "KOT:" label and of getSpecialNote for the note block. Only the
     * KotBill constructor assigns it.
     */
    KotBill kotbill;
    /**
     * Set from the KotBill in the constructor, but every printable replaces it with
     * hotelController.Displayall() when it draws, so the printed name always comes from that
     * lookup.
     */
    Hotel_Details hotel;
    /**
     * Rows of KotItem_Details drawn by BillPrintable2 and BillPrintable4 and counted by
     * getPageFormatforold and getsmallPageFormatforold to size the page.
     */
    private ArrayList<KotItem_Details> billDetails;
    /**
     * Rows of Item_Details drawn by BillPrintable and BillPrintable3 and counted by getPageFormat
     * and getsmallPageFormat to size the page.
     */
    private ArrayList<Item_Details> kotDetails;
    LocalDate date;
    /**
     * Resolves a stored printer name to a PrintService inside setPrinter and setPrinterbycat.
     */
    PrintUtility print = new PrintUtility();;
    /**
     * Supplies the full printer list that setPrinter filters by id.
     */
    tmbin_printer_Controller controller = new tmbin_printer_Controller();
    /**
     * Replaced by each setPrinter or setPrinterbycat call with the list that call loaded; nothing
     * else reads it in this class.
     */
    ArrayList<tmbin_printer_Details> currentPrinters;
    /**
     * Queried for the hotel record on every print call, so a changed hotel name shows on the next
     * slip without rebuilding the form.
     */
    Hotel_Controller hotelController = new Hotel_Controller();
    /**
     * Optional. When null the printables skip the Waiter line, and everything drawn after it moves
     * up by one yShift.
     */
    tmbin_employee_Details employee;

    public tmbin_employee_Details getEmployee() {
        return employee;
    }

    public void setEmployee(tmbin_employee_Details employee) {
        this.employee = employee;
    }

    /**
     * Read by all four printables. When true the Table, KOT and Waiter block is drawn below the
     * item list instead of above it.
     */
    public boolean isTnameafterItems() {
        return tnameafterItems;
    }

    public void setTnameafterItems(boolean tnameafterItems) {
        this.tnameafterItems = tnameafterItems;
    }

    public ArrayList<KotItem_Details> getBillDetails() {
        return billDetails;
    }

    public void setBillDetails(ArrayList<KotItem_Details> billDetails) {
        this.billDetails = billDetails;
    }

    public ArrayList<Item_Details> getKotDetails() {
        return kotDetails;
    }

    public void setKotDetails(ArrayList<Item_Details> kotDetails) {
        this.kotDetails = kotDetails;
    }

    public void setHotel(Hotel_Details hotel) {
        this.hotel = hotel;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Leaves kotbill, hotel and both item lists null. A caller using this form must fill the lists
     * through the setters before a page format is built, since those methods call size() on them,
     * and the printables still read kotbill for the KOT number and note.
     */
    public kot_form() {
    }

    /**
     * Takes the hotel and both item lists from the bill and keeps the bill itself for its number
     * and note. Table name, employee and tnameafterItems are not copied here and still need their
     * setters before printing.
     */
    public kot_form(KotBill kotbill) {
        this.kotbill = kotbill;
        setHotel(kotbill.hotel);
        setKotDetails(kotbill.getKotDetails());
        billDetails = kotbill.getBillDetails();

    }

    /**
     * Builds an 8 cm wide page whose height grows with kotDetails: 2 cm header, one cm per item
     * plus 3, and a 2 cm footer. For 4 items that is 2 + 7 + 2 = 11 cm, about 311.7 points tall by
     * 226.7 points wide.
     */
    public PageFormat getPageFormat(PrinterJob pj) {
        // Starts from the job's default page; the print methods call this before setPrinter
        // changes the job's service, and the paper size set below replaces the default size.
        PageFormat pf = pj.defaultPage();
        Paper paper = pf.getPaper();

        // One centimetre is reserved per row whatever its wrap, so a name drawn on two lines still
        // counts once here.
        double middleHeight = 1 * kotDetails.size() + 3;
        double headerHeight = 2.0;
        double footerHeight = 2.0;
        double width = convert_CM_To_PPI(8);        //printer know only points per inch.default value is 72ppi
        double height = convert_CM_To_PPI(headerHeight + middleHeight + footerHeight);
        paper.setSize(width, height);
        // The printable area begins 10 points from the top and is 1 cm, about 28.3 points, shorter
        // than the sheet, leaving about 18.3 points unused at the bottom.
        paper.setImageableArea(0, 10, width, height - convert_CM_To_PPI(1));  //define boarder size
        pf.setOrientation(PageFormat.PORTRAIT);  //select orientation portrait or landscape but for this time portrait
        pf.setPaper(paper);

        return pf;
    }

    /**
     * Same geometry as getPageFormat but counts billDetails, for use with BillPrintable2. Six rows
     * give 2 + 9 + 2 = 13 cm, about 368.4 points tall.
     */
    public PageFormat getPageFormatforold(PrinterJob pj) {
        PageFormat pf = pj.defaultPage();
        Paper paper = pf.getPaper();

        double middleHeight = 1 * billDetails.size() + 3;
        double headerHeight = 2.0;
        double footerHeight = 2.0;
        double width = convert_CM_To_PPI(8);        //printer know only points per inch.default value is 72ppi
        double height = convert_CM_To_PPI(headerHeight + middleHeight + footerHeight);
        paper.setSize(width, height);
        paper.setImageableArea(0, 10, width, height - convert_CM_To_PPI(1));  //define boarder size
        pf.setOrientation(PageFormat.PORTRAIT);  //select orientation portrait or landscape but for this time portrait
        pf.setPaper(paper);

        return pf;
    }

    /**
     * 5.8 cm wide variant for billDetails, used with BillPrintable4; the width works out to about
     * 164.4 points.
     */
    public PageFormat getsmallPageFormatforold(PrinterJob pj) {
        PageFormat pf = pj.defaultPage();
        Paper paper = pf.getPaper();

        double middleHeight = 1 * billDetails.size() + 3;
        double headerHeight = 2.0;
        double footerHeight = 2.0;
        double width = convert_CM_To_PPI(5.8);        //printer know only points per inch.default value is 72ppi
        double height = convert_CM_To_PPI(headerHeight + middleHeight + footerHeight);
        paper.setSize(width, height);
        paper.setImageableArea(0, 10, width, height - convert_CM_To_PPI(1));  //define boarder size
        pf.setOrientation(PageFormat.PORTRAIT);  //select orientation portrait or landscape but for this time portrait
        pf.setPaper(paper);

        return pf;
    }

    /**
     * 5.8 cm variant for kotDetails, used with BillPrintable3. Unlike the other three formats its
     * printable area starts 5 points from the top instead of 10.
     */
    public PageFormat getsmallPageFormat(PrinterJob pj) {
        PageFormat pf = pj.defaultPage();
        Paper paper = pf.getPaper();

        double middleHeight = 1 * kotDetails.size() + 3;
        double headerHeight = 2.0;
        double footerHeight = 2.0;
        double width = convert_CM_To_PPI(5.8);        //printer know only points per inch.default value is 72ppi
        double height = convert_CM_To_PPI(headerHeight + middleHeight + footerHeight);
        paper.setSize(width, height);
        paper.setImageableArea(0, 5, width, height - convert_CM_To_PPI(1));  //define boarder size
        pf.setOrientation(PageFormat.PORTRAIT);  //select orientation portrait or landscape but for this time portrait
        pf.setPaper(paper);

        return pf;
    }

    /**
     * Converts centimetres to points in two steps: the factor turns cm into inches, then toPPI
     * multiplies by 72. For 8 cm: 8 × 0.3936 ≈ 3.149 inches, and 3.149 × 72 ≈ 226.7 points.
     */
    protected static double convert_CM_To_PPI(double cm) {
        return toPPI(cm * 0.393600787);
    }

    /**
     * Two inches become 144 points.
     */
    protected static double toPPI(double inch) {
        return inch * POINTS_PER_INCH;
    }

    /**
     * Loads every printer record and uses the one whose id is 1, applying its name and copy count
     * to the job. Without such a record the job keeps its current service and copy count. If the
     * name does not resolve, a notification is shown but the caller still goes on to pj.print(),
     * so the slip goes to the job's current service.
     */
    private void setPrinter(PrinterJob pj) {
        currentPrinters = controller.tmbin_printer_Display();
        String kotPrinter = null;

        for (tmbin_printer_Details printer : currentPrinters) {
            // A match sets copies at once. The loop does not stop, so if several records had id 1
            // the last one's name and count would win.
            if (printer.getId() == 1) {
                kotPrinter = printer.getPrinterName();
                pj.setCopies(printer.getNoOfPrints());
            }
        }

        // With no matching record there is no lookup and no notification.
        if (kotPrinter != null) {
            try {
                // A PrinterException from the lookup or from setPrintService, which throws one
                // when the service cannot take this job, is only printed; the caller prints
                // anyway.
                PrintService service = print.findPrintService(kotPrinter);
                if (service != null) {
                    pj.setPrintService(service);
                } else if (service == null) {
                    // The icon is read from the classpath; the job is not cancelled here.
                    MakeNotification notify = new MakeNotification("KOT", "Invalid Printer ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();

                }
            } catch (PrinterException ex) {
                ex.printStackTrace();
            }
        }//END OF KOTSETTING

    }

    /**
     * Same job setup as setPrinter, but the candidates come from tmbin_printer.Displaybycat for
     * one category and print type, with no id filter.
     */
    private void setPrinterbycat(PrinterJob pj, int catid, int printType) {
        currentPrinters = new tmbin_printer().Displaybycat(catid, printType);

        // An empty result skips all job setup and shows a notification asking for a printer per
        // category; the caller still prints, to the job's default service.
        if (!currentPrinters.isEmpty()) {
            String kotPrinter = null;

            // Each record overwrites both the name and the copy count, so with several rows the
            // last one returned decides both. Every name is written to stderr as it is visited.
            for (tmbin_printer_Details printer : currentPrinters) {
                kotPrinter = printer.getPrinterName();
                System.err.println("Printer:" + kotPrinter);
                pj.setCopies(printer.getNoOfPrints());
            }

            if (kotPrinter != null) {
                try {
                    PrintService service = print.findPrintService(kotPrinter);
                    if (service != null) {
                        pj.setPrintService(service);
                    } else if (service == null) {
                        MakeNotification notify = new MakeNotification("KOT", "Invalid Printer ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                        notify.showNotification();

                    }
                } catch (PrinterException ex) {
                    ex.printStackTrace();
                }
            }//END OF KOTSETTING
        } else {
            MakeNotification notify = new MakeNotification("KOT", "Make Sure Printer is assigned to all Categories.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
    }

    /**
     * Draws the 8 cm slip from kotDetails: a rule, the hotel name on one or two lines, a
     * timestamp, the table block and item list in the order chosen by tnameafterItems, then the
     * special note. It reads outer fields directly, so it shows the form's state at the moment the
     * printing system calls print, not when the printable was created.
     */
    public class BillPrintable implements Printable {

        @Override
        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

            // Only page 0 exists; returning NO_SUCH_PAGE for index 1 tells the printing system the
            // job is complete.
            int result = NO_SUCH_PAGE;
            if (pageIndex == 0) {

                Graphics2D g2d = (Graphics2D) graphics;
                // Moves the origin to the corner of the printable area, so every x and y below is
                // relative to it; y is always a text baseline.
                g2d.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());

                // Any exception while drawing is printed and swallowed, and page 0 is still
                // reported as PAGE_EXISTS, so a partly drawn slip is still sent to the printer.
                try {

                    /*Draw Header*/
                    int y = 5;
                    // yShift is the normal 12-point line advance; headerRectHeight, 15 points, is
                    // used after rules that are followed by larger bold text.
                    int yShift = 12;
                    int headerRectHeight = 15;

                    // split the hotel name into two lines
                    hotel = hotelController.Displayall();
                    // The Printable contract allows the system to call print more than once for
                    // the same page, so this hotel lookup may run several times for one slip.
                    String hotelname = hotel.getName();
                    String[] words = hotelname.split(" ");
                    String hname11 = new String();
                    String hname22 = null;
                    boolean stat = false;
                    // Words join hname11 while its length plus the next word stays under 26. The
                    // first word that does not fit sets stat, and it and every later word go to
                    // hname22, even short ones. Example "Green Valley Garden Dining Hall": hname11
                    // grows to " Green Valley Garden" (20 characters), 20 + 6 for "Dining" is not
                    // under 26, so hname22 becomes " Dining Hall".
                    for (String word : words) {
                        if (hname11.length() + word.length() < 26 && !stat) {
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
                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                    // These metrics belong to the plain 11-point font and are reused below to
                    // centre the bold hotel name and the timestamp, so changing this font moves
                    // those lines.
                    FontMetrics fontMetrics = g2d.getFontMetrics();

                    double titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hotel.getName()) / 2);
                    titleX = titleX + 1;
                    // Top rule at x 12; y then advances to the first baseline of the hotel name.
                    g2d.drawString(seperatorfor80, 12, y);
                    y = y + yShift;

                    // ----------  hotel Name ----------  
                    g2d.setFont(new Font(fontName, Font.BOLD, 11));
                    String hname = hotel.getName();
                    // Names over 26 characters print as the two pieces from the loop, each centred
                    // as half the imageable width minus half its measured width; shorter names
                    // print whole on one line. By the wrap arithmetic, a name over 26 characters
                    // always leaves hname22 non-null.
                    if (hname.length() > 26) {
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

                    // ----------  Date and TIme   ----------  
                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                    LocalDateTime now = LocalDateTime.now();
                    // hh is the 12-hour clock, so the AM/PM marker matches the printed hour.
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm:ss a");
                    String formatDateTime = now.format(formatter);
                    // Centred the same way as the name, using the plain 11-point metrics captured
                    // above.
                    titleX = (pageFormat.getImageableWidth() / 2) - fontMetrics.stringWidth(formatDateTime) / 2;
                    g2d.drawString(formatDateTime, (int) titleX, y);
                    y = y + yShift;

                    // tnameafterItems false: the table and KOT number come first, then the items.
                    // The else branch draws the same pieces with the table block after the item
                    // list.
                    if (!tnameafterItems) {
                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                        g2d.drawString(seperatorfor80, 12, y);
                        // The larger 15-point advance leaves room for the 14-point bold table line
                        // that follows.
                        y = y + headerRectHeight;

                        g2d.setFont(new Font(fontName, Font.BOLD, 14));
                        // Table name at x 16 in bold 14; the KOT number shares its baseline and is
                        // right-aligned 38 points short of the imageable width.
                        g2d.drawString("Table: " + getTableName(), 16, y);
                        String billtext = "KOT: " + kotbill.billNumber;
                        int actual_width = g2d.getFontMetrics().stringWidth(billtext);
                        // Example: an imageable width of 226.7 truncates to 226; a 60-point label
                        // then starts at 226 - 60 - 38 = 128.
                        int x = (int) pageFormat.getImageableWidth() - actual_width - 38;
                        g2d.drawString(billtext, x, y);
                        y = y + yShift;
                        // The Waiter line is drawn only when an employee was set.
                        if (employee != null) {
                            g2d.setFont(new Font(fontName, Font.BOLD, 9));
                            g2d.drawString(" Waiter :" + employee.getName(), 16, y);
                            y = y + yShift;

                        }
                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                        g2d.drawString(seperatorfor80, 10, y);
                        y = y + yShift;

                        // Column headings; "Qty" sits at x 150 while the quantities below start at
                        // x 155.
                        g2d.setFont(new Font(fontName, Font.BOLD, 12));
                        g2d.drawString(" Item", 18, y);
                        g2d.drawString(" Qty", 150, y);
                        y = y + yShift;

                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                        g2d.drawString(seperatorfor80, 10, y);
                        y = y + headerRectHeight;

                        g2d.setFont(new Font(fontName, Font.BOLD, 12));
                        // Each row draws the name at x 16 and the quantity at x 155 on one
                        // baseline. Names of 18 or more characters print slitString's first part
                        // and then its second part on an extra line at x 19; shorter names print
                        // whole on one line.
                        for (Item_Details element : kotDetails) {
                            String itemName = element.getItem_name();
                            // For a name of 18 or more characters the second part is always
                            // non-null; for shorter names it is null but is never drawn.
                            ArrayList<String> nameWords = slitString(itemName, 18);
                            String itemName1 = nameWords.get(0);
                            String itemName2 = nameWords.get(1);
                            boolean addnewLine = false;
                            if (itemName.length() >= 18) {
                                g2d.drawString(itemName1, 16, y);
                                addnewLine = true;
                            } else {
                                g2d.drawString(itemName, 16, y);
                            }
                            g2d.drawString(element.getQuantity() + "", 155, y);
                            y = y + yShift;
                            if (addnewLine == true) {
                                g2d.drawString(itemName2, 19, y);
                                y = y + yShift;
                            }
                        }

                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                        g2d.drawString(seperatorfor80, 10, y);
                        y = y + yShift;

                    } else {
                        // Table-after layout: the opening rule advances by yShift instead of
                        // headerRectHeight because no large table line follows it.
                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                        g2d.drawString(seperatorfor80, 10, y);
                        y = y + yShift;

                        g2d.setFont(new Font(fontName, Font.BOLD, 12));
                        g2d.drawString(" Item", 18, y);
                        g2d.drawString(" Qty", 150, y);
                        y = y + yShift;

                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                        g2d.drawString(seperatorfor80, 10, y);
                        y = y + headerRectHeight;

                        g2d.setFont(new Font(fontName, Font.BOLD, 12));
                        // Same row drawing and 18-character wrap as the branch above.
                        for (Item_Details element : kotDetails) {
                            String itemName = element.getItem_name();
                            ArrayList<String> nameWords = slitString(itemName, 18);
                            String itemName1 = nameWords.get(0);
                            String itemName2 = nameWords.get(1);
                            boolean addnewLine = false;
                            if (itemName.length() >= 18) {
                                g2d.drawString(itemName1, 16, y);
                                addnewLine = true;
                            } else {
                                g2d.drawString(itemName, 16, y);
                            }
                            g2d.drawString(element.getQuantity() + "", 155, y);
                            y = y + yShift;
                            if (addnewLine == true) {
                                g2d.drawString(itemName2, 19, y);
                                y = y + yShift;
                            }
                        }

                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                        g2d.drawString(seperatorfor80, 10, y);
                        y = y + yShift;

                        // Table, KOT number and waiter now close the slip, using the same
                        // positions as in the table-first branch.
                        g2d.setFont(new Font(fontName, Font.BOLD, 14));
                        g2d.drawString("Table: " + getTableName(), 16, y);
                        String billtext = "KOT: " + kotbill.billNumber;
                        int actual_width = g2d.getFontMetrics().stringWidth(billtext);
                        int x = (int) pageFormat.getImageableWidth() - actual_width - 38;
                        g2d.drawString(billtext, x, y);
                        y = y + yShift;
                        if (employee != null) {
                            g2d.setFont(new Font(fontName, Font.BOLD, 9));
                            g2d.drawString(" Waiter :" + employee.getName(), 16, y);
                            y = y + yShift;

                        }

                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                        g2d.drawString(seperatorfor80, 10, y);
                        y = y + yShift;

                    }
                    // Blank line before the note.
                    y = y + yShift;

                    // ----------  special note   ----------  
                    g2d.setFont(new Font(fontName, Font.PLAIN, 10));
                    // Special note from the bill; a null or empty note skips the whole block.
                    String address = kotbill.getSpecialNote();
                    if (address != null && !address.isEmpty()) {
                        String[] addsWords = address.split(" ");
                        String add1 = new String();
                        String add2 = null;
                        boolean stat3 = false;
                        for (String word : addsWords) {
                            // Same wrap as the hotel name with a limit of 28: words join add1
                            // until one would reach 28, and that word and the rest go to add2.
                            // Example "no onion extra spicy please pack separately" (43
                            // characters): add1 becomes " no onion extra spicy please" (28), since
                            // 28 + 4 for "pack" fails, and add2 becomes "pack separately".
                            if (add1.length() + word.length() < 28 && !stat3) {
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

                        // Notes of 28 or more characters print as "Note:" plus add1 and a second
                        // line of add2; shorter ones print whole on one line after "Note:".
                        if (address.length() >= 28) {
                            g2d.drawString("Note:" + add1 + "", 14, y);
                            y = y + yShift;
                            g2d.drawString("" + add2 + "", 14, y);
                            y = y + yShift;
                        } else {
                            g2d.drawString("Note:" + address + "", 14, y);
                            y = y + yShift;
                        }

                    }

                    y = y + yShift;

                } catch (Exception r) {
                    r.printStackTrace();
                }
                // Set even after a caught exception, so the page is always reported as existing
                // for index 0.
                result = PAGE_EXISTS;
            }

            return result;

        }

        /**
         * The inner class has no frame methods, so these calls go to the enclosing kot_form: exit
         * the application on close, no resizing, and an empty 660 by 430 layout before pack().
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
     * 5.8 cm counterpart of BillPrintable for kotDetails: 9-point header text, the shorter rule,
     * quantity at x 114, the KOT label 30 points from the right edge, and a note wrap limit of 30.
     */
    public class BillPrintable3 implements Printable {

        @Override
        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

            int result = NO_SUCH_PAGE;
            if (pageIndex == 0) {

                Graphics2D g2d = (Graphics2D) graphics;
                g2d.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());

                try {

                    /*Draw Header*/
                    int y = 5;
                    int yShift = 12;
                    int headerRectHeight = 15;

                    // split the hotel name into two lines
                    hotel = hotelController.Displayall();
                    String hotelname = hotel.getName();
                    String[] words = hotelname.split(" ");
                    String hname11 = new String();
                    String hname22 = null;
                    boolean stat = false;
                    for (String word : words) {
                        if (hname11.length() + word.length() < 26 && !stat) {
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
                    // Metrics come from the plain 9-point font; they centre the bold name and the
                    // 8-point timestamp below.
                    g2d.setFont(new Font(fontName, Font.PLAIN, 9));
                    FontMetrics fontMetrics = g2d.getFontMetrics();

                    double titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hotel.getName()) / 2);
                    titleX = titleX + 1;
                    g2d.drawString(seperatorfor58, 12, y);
                    y = y + yShift;

                    // ----------  hotel Name ----------  
                    g2d.setFont(new Font(fontName, Font.BOLD, 9));
                    String hname = hotel.getName();
                    if (hname.length() > 26) {
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hname11) / 2);
                        // Both lines of a wrapped name are drawn 2 points left of their computed
                        // centre in this narrow layout.
                        g2d.drawString(hname11, (int) titleX - 2, y);
                        y = y + yShift;
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hname22) / 2);
                        g2d.drawString(hname22, (int) titleX - 2, y);
                        y = y + yShift;
                    } else {
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hotel.getName()) / 2);
                        g2d.drawString(hotel.getName(), (int) titleX, y);
                        y = y + yShift;
                    }

                    // ----------  Date and TIme   ----------  
                    g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                    LocalDateTime now = LocalDateTime.now();
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm:ss a");
                    String formatDateTime = now.format(formatter);
                    titleX = (pageFormat.getImageableWidth() / 2) - fontMetrics.stringWidth(formatDateTime) / 2;
                    g2d.drawString(formatDateTime, (int) titleX, y);
                    y = y + yShift;

                    // Same ordering switch as in BillPrintable, read through the getter.
                    if (!isTnameafterItems()) {
                        g2d.setFont(new Font(fontName, Font.PLAIN, 9));
                        g2d.drawString(seperatorfor58, 12, y);
                        y = y + headerRectHeight;

                        g2d.setFont(new Font(fontName, Font.BOLD, 12));
                        g2d.drawString("Table: " + getTableName(), 17, y);
                        String billtext = "KOT: " + kotbill.billNumber;
                        int actual_width = g2d.getFontMetrics().stringWidth(billtext);
                        // Example: a width of 164.4 truncates to 164; a 50-point label starts at
                        // 164 - 50 - 30 = 84.
                        int x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                        g2d.drawString(billtext, x, y);
                        y = y + yShift;
                        if (employee != null) {
                            g2d.setFont(new Font(fontName, Font.BOLD, 9));
                            g2d.drawString(" Waiter :" + employee.getName(), 16, y);
                            y = y + yShift;

                        }
                        g2d.setFont(new Font(fontName, Font.PLAIN, 9));
                        g2d.drawString(seperatorfor58, 10, y);
                        y = y + yShift;

                        g2d.setFont(new Font(fontName, Font.BOLD, 10));
                        g2d.drawString(" Item", 18, y);
                        g2d.drawString(" Qty", 110, y);
                        y = y + yShift;

                        g2d.setFont(new Font(fontName, Font.PLAIN, 9));
                        g2d.drawString(seperatorfor58, 10, y);
                        y = y + headerRectHeight;

                        g2d.setFont(new Font(fontName, Font.BOLD, 10));
                        // Same 18-character wrap as the 8 cm list, but both name lines start at x
                        // 17 and the quantity at x 114, under a heading at x 110.
                        for (Item_Details element : kotDetails) {
                            String itemName = element.getItem_name();
                            ArrayList<String> nameWords = slitString(itemName, 18);
                            String itemName1 = nameWords.get(0);
                            String itemName2 = nameWords.get(1);
                            boolean addnewLine = false;
                            if (itemName.length() >= 18) {
                                g2d.drawString(itemName1, 17, y);
                                addnewLine = true;
                            } else {
                                g2d.drawString(itemName, 17, y);
                            }
                            g2d.drawString(element.getQuantity() + "", 114, y);
                            y = y + yShift;
                            if (addnewLine == true) {
                                g2d.drawString(itemName2, 17, y);
                                y = y + yShift;
                            }
                        }

                        g2d.setFont(new Font(fontName, Font.PLAIN, 9));
                        g2d.drawString(seperatorfor58, 10, y);
                        y = y + yShift;

                    } else {
                        // Table-after layout for the narrow paper, mirroring the branch above with
                        // the table block moved to the end.
                        g2d.setFont(new Font(fontName, Font.PLAIN, 9));
                        g2d.drawString(seperatorfor58, 10, y);
                        y = y + yShift;

                        g2d.setFont(new Font(fontName, Font.BOLD, 10));
                        g2d.drawString(" Item", 18, y);
                        g2d.drawString(" Qty", 110, y);
                        y = y + yShift;

                        g2d.setFont(new Font(fontName, Font.PLAIN, 9));
                        g2d.drawString(seperatorfor58, 10, y);
                        y = y + headerRectHeight;

                        g2d.setFont(new Font(fontName, Font.BOLD, 10));
                        for (Item_Details element : kotDetails) {
                            String itemName = element.getItem_name();
                            ArrayList<String> nameWords = slitString(itemName, 18);
                            String itemName1 = nameWords.get(0);
                            String itemName2 = nameWords.get(1);
                            boolean addnewLine = false;
                            if (itemName.length() >= 18) {
                                g2d.drawString(itemName1, 17, y);
                                addnewLine = true;
                            } else {
                                g2d.drawString(itemName, 17, y);
                            }
                            g2d.drawString(element.getQuantity() + "", 114, y);
                            y = y + yShift;
                            if (addnewLine == true) {
                                g2d.drawString(itemName2, 17, y);
                                y = y + yShift;
                            }
                        }

                        g2d.setFont(new Font(fontName, Font.PLAIN, 9));
                        g2d.drawString(seperatorfor58, 10, y);
                        y = y + yShift;

                        g2d.setFont(new Font(fontName, Font.BOLD, 12));
                        g2d.drawString("Table: " + getTableName(), 17, y);
                        String billtext = "KOT: " + kotbill.billNumber;
                        int actual_width = g2d.getFontMetrics().stringWidth(billtext);
                        int x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                        g2d.drawString(billtext, x, y);
                        y = y + yShift;
                        if (employee != null) {
                            g2d.setFont(new Font(fontName, Font.BOLD, 9));
                            g2d.drawString(" Waiter :" + employee.getName(), 16, y);
                            y = y + yShift;

                        }

                        g2d.setFont(new Font(fontName, Font.PLAIN, 9));
                        g2d.drawString(seperatorfor58, 10, y);
                        y = y + yShift;

                    }
                    // Blank line before the note.
                    y = y + yShift;

                    // ----------  special note   ----------  
                    String address = kotbill.getSpecialNote();
                    // The note is drawn in whichever font was set last, which on both paths is the
                    // plain 9-point rule font.
                    if (address != null && !address.isEmpty()) {
                        String[] addsWords = address.split(" ");
                        String add1 = new String();
                        String add2 = null;
                        boolean stat3 = false;
                        for (String word : addsWords) {
                            // Wrap limit 30: words join add1 until the next would bring it to 30
                            // or more, after which that word and the rest go to add2.
                            if (add1.length() + word.length() < 30 && !stat3) {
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

                        // A note of 35 characters splits across two lines; one of 29 prints whole
                        // after "Note:".
                        if (address.length() >= 30) {
                            g2d.drawString("Note:" + add1 + "", 13, y);
                            y = y + yShift;
                            g2d.drawString("" + add2 + "", 13, y);
                            y = y + yShift;
                        } else {
                            g2d.drawString("Note:" + address + "", 13, y);
                            y = y + yShift;
                        }

                    }

                } catch (Exception r) {
                    r.printStackTrace();
                }
                result = PAGE_EXISTS;
            }

            return result;

        }

        /**
         * Same frame setup as in BillPrintable, applied to the enclosing kot_form.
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
     * 8 cm slip for billDetails, whose quantity comes from getQty. Unlike BillPrintable it wraps
     * names at 22 characters, draws no special note, and the table-after branch ends at the waiter
     * line without a closing rule.
     */
    public class BillPrintable2 implements Printable {

        @Override
        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

            int result = NO_SUCH_PAGE;
            if (pageIndex == 0) {

                Graphics2D g2d = (Graphics2D) graphics;
                g2d.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());

                try {

                    /*Draw Header*/
                    int y = 5;
                    int yShift = 12;
                    int headerRectHeight = 15;

                    // split the hotel name into two lines
                    hotel = hotelController.Displayall();
                    String hotelname = hotel.getName();
                    String[] words = hotelname.split(" ");
                    String hname11 = new String();
                    String hname22 = null;
                    boolean stat = false;
                    for (String word : words) {
                        if (hname11.length() + word.length() < 26 && !stat) {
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
                    // Metrics from the plain 11-point font, reused to centre the name and the
                    // 9-point timestamp.
                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                    FontMetrics fontMetrics = g2d.getFontMetrics();

                    double titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hotel.getName()) / 2);
                    titleX = titleX + 1;
                    g2d.drawString(seperatorfor80, 12, y);
                    y = y + yShift;

                    // ----------  hotel Name ----------  
                    g2d.setFont(new Font(fontName, Font.BOLD, 11));
                    String hname = hotel.getName();
                    if (hname.length() > 26) {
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

                    // ----------  Date and TIme   ----------  
                    g2d.setFont(new Font(fontName, Font.PLAIN, 9));
                    LocalDateTime now = LocalDateTime.now();
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm:ss a");
                    String formatDateTime = now.format(formatter);
                    titleX = (pageFormat.getImageableWidth() / 2) - fontMetrics.stringWidth(formatDateTime) / 2;
                    g2d.drawString(formatDateTime, (int) titleX, y);
                    y = y + yShift;

                    // Table-first layout, matching BillPrintable except for the x positions and
                    // the 30-point right margin of the KOT label.
                    if (!isTnameafterItems()) {
                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                        g2d.drawString(seperatorfor80, 12, y);
                        y = y + headerRectHeight;

                        g2d.setFont(new Font(fontName, Font.BOLD, 14));
                        g2d.drawString("Table: " + getTableName(), 17, y);
                        String billtext = "KOT: " + kotbill.billNumber;
                        int actual_width = g2d.getFontMetrics().stringWidth(billtext);
                        int x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                        g2d.drawString(billtext, x, y);
                        y = y + yShift;
                        if (employee != null) {
                            g2d.setFont(new Font(fontName, Font.BOLD, 9));
                            g2d.drawString(" Waiter :" + employee.getName(), 16, y);
                            y = y + yShift;

                        }

                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                        g2d.drawString(seperatorfor80, 10, y);
                        y = y + yShift;

                        g2d.setFont(new Font(fontName, Font.BOLD, 12));
                        g2d.drawString(" Item", 17, y);
                        g2d.drawString("Qty", 150, y);
                        y = y + yShift;

                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                        g2d.drawString(seperatorfor80, 10, y);
                        y = y + headerRectHeight;

                        g2d.setFont(new Font(fontName, Font.BOLD, 12));
                        // Wrap limit 22: "Chicken Tikka Masala Roll" (25 characters) prints "
                        // Chicken Tikka Masala" (21) on the first line, since 21 + 4 for "Roll" is
                        // not under 22, and "Roll" on the next line at x 16.
                        for (KotItem_Details element : billDetails) {
                            String itemName = element.getItem_name();
                            ArrayList<String> nameWords = slitString(itemName, 22);
                            String itemName1 = nameWords.get(0);
                            String itemName2 = nameWords.get(1);
                            boolean addnewLine = false;
                            if (itemName.length() >= 22) {
                                g2d.drawString(itemName1, 16, y);
                                addnewLine = true;
                            } else {
                                g2d.drawString(itemName, 16, y);
                            }
                            // Quantity at x 153, under the "Qty" heading at x 150.
                            g2d.drawString(element.getQty() + "", 153, y);
                            y = y + yShift;
                            if (addnewLine == true) {
                                g2d.drawString(itemName2, 16, y);
                                y = y + yShift;
                            }
                        }

                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                        g2d.drawString(seperatorfor80, 10, y);
                        y = y + yShift;

                    } else {
                        // Table-after layout; it ends after the optional waiter line with no rule
                        // below it.
                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                        g2d.drawString(seperatorfor80, 10, y);
                        y = y + yShift;

                        g2d.setFont(new Font(fontName, Font.BOLD, 12));
                        g2d.drawString(" Item", 17, y);
                        g2d.drawString("Qty", 150, y);
                        y = y + yShift;

                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                        g2d.drawString(seperatorfor80, 10, y);
                        y = y + headerRectHeight;

                        g2d.setFont(new Font(fontName, Font.BOLD, 12));
                        // Same 22-character wrap and positions as in the table-first branch.
                        for (KotItem_Details element : billDetails) {
                            String itemName = element.getItem_name();
                            ArrayList<String> nameWords = slitString(itemName, 22);
                            String itemName1 = nameWords.get(0);
                            String itemName2 = nameWords.get(1);
                            boolean addnewLine = false;
                            if (itemName.length() >= 22) {
                                g2d.drawString(itemName1, 16, y);
                                addnewLine = true;
                            } else {
                                g2d.drawString(itemName, 16, y);
                            }
                            g2d.drawString(element.getQty() + "", 153, y);
                            y = y + yShift;
                            if (addnewLine == true) {
                                g2d.drawString(itemName2, 16, y);
                                y = y + yShift;
                            }
                        }

                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                        g2d.drawString(seperatorfor80, 10, y);
                        y = y + yShift;

                        g2d.setFont(new Font(fontName, Font.BOLD, 14));
                        g2d.drawString("Table: " + getTableName(), 17, y);
                        String billtext = "KOT: " + kotbill.billNumber;
                        int actual_width = g2d.getFontMetrics().stringWidth(billtext);
                        int x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                        g2d.drawString(billtext, x, y);
                        y = y + yShift;
                        if (employee != null) {
                            g2d.setFont(new Font(fontName, Font.BOLD, 9));
                            g2d.drawString(" Waiter :" + employee.getName(), 16, y);
                            y = y + yShift;

                        }

                    }

                } catch (Exception r) {
                    r.printStackTrace();
                }
                result = PAGE_EXISTS;
            }

            return result;

        }
    }

    /**
     * 5.8 cm slip for billDetails: 7-point header text, 18-character wrap, quantity at x 114 under
     * a heading at x 120, and no special note.
     */
    public class BillPrintable4 implements Printable {

        @Override
        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

            int result = NO_SUCH_PAGE;
            if (pageIndex == 0) {

                Graphics2D g2d = (Graphics2D) graphics;
                g2d.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());

                try {

                    /*Draw Header*/
                    int y = 5;
                    int yShift = 12;
                    int headerRectHeight = 15;

                    // split the hotel name into two lines
                    hotel = hotelController.Displayall();
                    String hotelname = hotel.getName();
                    String[] words = hotelname.split(" ");
                    String hname11 = new String();
                    String hname22 = null;
                    boolean stat = false;
                    for (String word : words) {
                        if (hname11.length() + word.length() < 26 && !stat) {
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
                    // Metrics from the plain 7-point font centre the bold 7-point name and the
                    // timestamp.
                    g2d.setFont(new Font(fontName, Font.PLAIN, 7));
                    FontMetrics fontMetrics = g2d.getFontMetrics();

                    double titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hotel.getName()) / 2);
                    titleX = titleX + 1;
                    g2d.drawString(seperatorfor58, 12, y);
                    y = y + yShift;

                    // ----------  hotel Name ----------  
                    g2d.setFont(new Font(fontName, Font.BOLD, 7));
                    String hname = hotel.getName();
                    if (hname.length() > 26) {
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hname11) / 2);
                        g2d.drawString(hname11, (int) titleX - 2, y);
                        y = y + yShift;
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hname22) / 2);
                        g2d.drawString(hname22, (int) titleX - 2, y);
                        y = y + yShift;
                    } else {
                        titleX = (pageFormat.getImageableWidth() / 2) - (fontMetrics.stringWidth(hotel.getName()) / 2);
                        g2d.drawString(hotel.getName(), (int) titleX, y);
                        y = y + yShift;
                    }

                    // ----------  Date and TIme   ----------  
                    g2d.setFont(new Font(fontName, Font.PLAIN, 7));
                    LocalDateTime now = LocalDateTime.now();
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm:ss a");
                    String formatDateTime = now.format(formatter);
                    titleX = (pageFormat.getImageableWidth() / 2) - fontMetrics.stringWidth(formatDateTime) / 2;
                    g2d.drawString(formatDateTime, (int) titleX, y);
                    y = y + yShift;

                    // Table-first layout for the narrow billDetails slip.
                    if (!isTnameafterItems()) {
                        g2d.setFont(new Font(fontName, Font.PLAIN, 7));
                        g2d.drawString(seperatorfor58, 12, y);
                        y = y + headerRectHeight;

                        g2d.setFont(new Font(fontName, Font.BOLD, 12));
                        g2d.drawString("Table: " + getTableName(), 18, y);
                        String billtext = "KOT: " + kotbill.billNumber;
                        int actual_width = g2d.getFontMetrics().stringWidth(billtext);
                        int x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                        g2d.drawString(billtext, x, y);
                        y = y + yShift;
                        if (employee != null) {
                            g2d.setFont(new Font(fontName, Font.BOLD, 9));
                            g2d.drawString(" Waiter :" + employee.getName(), 16, y);
                            y = y + yShift;

                        }

                        g2d.setFont(new Font(fontName, Font.PLAIN, 7));
                        g2d.drawString(seperatorfor58, 10, y);
                        y = y + yShift;

                        g2d.setFont(new Font(fontName, Font.BOLD, 10));
                        g2d.drawString(" Item", 17, y);
                        g2d.drawString(" Qty", 120, y);
                        y = y + yShift;

                        // The rule under the headings uses 8 points, one size larger than the
                        // other rules in this layout.
                        g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                        g2d.drawString(seperatorfor58, 10, y);
                        y = y + headerRectHeight;

                        g2d.setFont(new Font(fontName, Font.BOLD, 10));
                        // Each row prints the name at x 16 and getQty at x 114; names of 18 or
                        // more characters continue on a second line at x 16.
                        for (KotItem_Details element : billDetails) {
                            String itemName = element.getItem_name();
                            ArrayList<String> nameWords = slitString(itemName, 18);
                            String itemName1 = nameWords.get(0);
                            String itemName2 = nameWords.get(1);
                            boolean addnewLine = false;
                            if (itemName.length() >= 18) {
                                g2d.drawString(itemName1, 16, y);
                                addnewLine = true;
                            } else {
                                g2d.drawString(itemName, 16, y);
                            }
                            g2d.drawString(element.getQty() + "", 114, y);
                            y = y + yShift;
                            if (addnewLine == true) {
                                g2d.drawString(itemName2, 16, y);
                                y = y + yShift;
                            }
                        }

                        // No font is set after the rows, so this closing rule is drawn in the bold
                        // 10-point item font.
                        g2d.drawString(seperatorfor58, 10, y);
                        y = y + yShift;

                    } else {
                        // Table-after layout; it ends after the optional waiter line with no
                        // closing rule.
                        g2d.setFont(new Font(fontName, Font.PLAIN, 7));
                        g2d.drawString(seperatorfor58, 10, y);
                        y = y + yShift;

                        g2d.setFont(new Font(fontName, Font.BOLD, 10));
                        g2d.drawString(" Item", 17, y);
                        g2d.drawString(" Qty", 120, y);
                        y = y + yShift;

                        g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                        g2d.drawString(seperatorfor58, 10, y);
                        y = y + headerRectHeight;

                        g2d.setFont(new Font(fontName, Font.BOLD, 10));
                        for (KotItem_Details element : billDetails) {
                            String itemName = element.getItem_name();
                            ArrayList<String> nameWords = slitString(itemName, 18);
                            String itemName1 = nameWords.get(0);
                            String itemName2 = nameWords.get(1);
                            boolean addnewLine = false;
                            if (itemName.length() >= 18) {
                                g2d.drawString(itemName1, 16, y);
                                addnewLine = true;
                            } else {
                                g2d.drawString(itemName, 16, y);
                            }
                            g2d.drawString(element.getQty() + "", 114, y);
                            y = y + yShift;
                            if (addnewLine == true) {
                                g2d.drawString(itemName2, 16, y);
                                y = y + yShift;
                            }
                        }

                        // Also drawn in the bold 10-point item font, as nothing resets the font
                        // after the loop.
                        g2d.drawString(seperatorfor58, 10, y);
                        y = y + yShift;

                        g2d.setFont(new Font(fontName, Font.BOLD, 12));
                        g2d.drawString("Table: " + getTableName(), 18, y);
                        String billtext = "KOT: " + kotbill.billNumber;
                        int actual_width = g2d.getFontMetrics().stringWidth(billtext);
                        int x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                        g2d.drawString(billtext, x, y);
                        y = y + yShift;
                        if (employee != null) {
                            g2d.setFont(new Font(fontName, Font.BOLD, 9));
                            g2d.drawString(" Waiter :" + employee.getName(), 16, y);
                            y = y + yShift;

                        }

                    }

                } catch (Exception r) {
                    r.printStackTrace();
                }
                result = PAGE_EXISTS;
            }

            return result;

        }
    }

    /**
     * Prints one 8 cm slip from kotDetails on the printer record with id 1. Returns 2 when
     * pj.print() completes and 0 when it throws PrinterException; problems inside setPrinter are
     * handled there and still lead to a print attempt.
     */
    public int printMethodforkot() {
        /* This Method is for kot bill Print With 8 cm Paper size*/
        PrinterJob pj = PrinterJob.getPrinterJob();
        BillPrintable b = new BillPrintable();
        // The page height is fixed here from kotDetails.size(), so the list must be set before
        // this method runs.
        PageFormat pf = getPageFormat(pj);
        pj.setPrintable(b, pf);
        // The one-page Book pairs the same printable with pf and is installed after setPrintable,
        // giving the job its page count and format.
        Book book = new Book();
        book.append(b, pf);
        pj.setPageable(book);
        try {
            // Printer choice and copy count must be applied before pj.print(); this call shows its
            // own notification on failure and does not stop the job.
            setPrinter(pj);
            pj.print();
            return 2;
        } catch (PrinterException ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Same as printMethodforkot, but the printer and copy count come from the category and print
     * type, using the last matching record.
     */
    public int printMethodforkotbycat(int catid, int printtype) {
        /* This Method is for kot bill Print With 8 cm Paper size*/
        PrinterJob pj = PrinterJob.getPrinterJob();
        BillPrintable b = new BillPrintable();
        PageFormat pf = getPageFormat(pj);
        pj.setPrintable(b, pf);
        Book book = new Book();
        book.append(b, pf);
        pj.setPageable(book);
        try {
            setPrinterbycat(pj, catid, printtype);
            pj.print();
            return 2;
        } catch (PrinterException ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * 5.8 cm version of printMethodforkot, using BillPrintable3 and getsmallPageFormat; the return
     * codes are the same.
     */
    public int printMethodforkot2() {
        /* This Method is for kot bill Print With 5.8 cm Paper size*/
        PrinterJob pj = PrinterJob.getPrinterJob();
        BillPrintable3 b = new BillPrintable3();
        PageFormat pf = getsmallPageFormat(pj);
        pj.setPrintable(b, pf);
        Book book = new Book();
        book.append(b, pf);
        pj.setPageable(book);
        try {
            setPrinter(pj);
            pj.print();
            return 2;
        } catch (PrinterException ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * 5.8 cm slip from kotDetails on the printer chosen by category and print type; returns 2
     * after printing and 0 on PrinterException.
     */
    public int printMethodforkot2bycat(int catid, int printtype) {
        /* This Method is for kot bill Print With 5.8 cm Paper size*/
        PrinterJob pj = PrinterJob.getPrinterJob();
        BillPrintable3 b = new BillPrintable3();
        PageFormat pf = getsmallPageFormat(pj);
        pj.setPrintable(b, pf);
        Book book = new Book();
        book.append(b, pf);
        pj.setPageable(book);
        try {
            setPrinterbycat(pj, catid, printtype);
            pj.print();
            return 2;
        } catch (PrinterException ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Prints billDetails on 8 cm paper with BillPrintable2 on the printer with id 1. It returns
     * nothing, so a PrinterException from printing is only written to the error stream.
     */
    public void printMethodforoldkot() {
        /* This Method is for kot bill Print With 8 cm Paper size*/
        PrinterJob pj = PrinterJob.getPrinterJob();
        PageFormat pf = getPageFormatforold(pj);
        BillPrintable2 bp = new BillPrintable2();
        pj.setPrintable(bp, pf);
        Book book = new Book();
        book.append(bp, pf);
        pj.setPageable(book);
        try {
            setPrinter(pj);
            pj.print();
        } catch (PrinterException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * As printMethodforoldkot, with the printer chosen by category and print type.
     */
    public void printMethodforoldkotbycat(int catid, int printtype) {
        /* This Method is for kot bill Print With 8 cm Paper size*/
        PrinterJob pj = PrinterJob.getPrinterJob();
        PageFormat pf = getPageFormatforold(pj);
        BillPrintable2 bp = new BillPrintable2();
        pj.setPrintable(bp, pf);
        Book book = new Book();
        book.append(bp, pf);
        pj.setPageable(book);
        try {
            setPrinterbycat(pj, catid, printtype);
            pj.print();
        } catch (PrinterException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Prints billDetails on 5.8 cm paper with BillPrintable4 on the printer with id 1; failures
     * are only logged.
     */
    public void printMethodforoldkot2() {
        /* This Method is for kot bill Print With 5.8 cm Paper size*/
        PrinterJob pj = PrinterJob.getPrinterJob();
        PageFormat pf = getsmallPageFormatforold(pj);
        BillPrintable4 bp = new BillPrintable4();
        pj.setPrintable(bp, pf);
        Book book = new Book();
        book.append(bp, pf);
        pj.setPageable(book);
        try {
            setPrinter(pj);
            pj.print();
        } catch (PrinterException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * As printMethodforoldkot2, with the printer chosen by category and print type.
     */
    public void printMethodforoldkot2bycat(int catid, int printtype) {
        /* This Method is for kot bill Print With 5.8 cm Paper size*/
        PrinterJob pj = PrinterJob.getPrinterJob();
        PageFormat pf = getsmallPageFormatforold(pj);
        BillPrintable4 bp = new BillPrintable4();
        pj.setPrintable(bp, pf);
        Book book = new Book();
        book.append(bp, pf);
        pj.setPageable(book);
        try {
            setPrinterbycat(pj, catid, printtype);
            pj.print();
        } catch (PrinterException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Counts runs of characters separated by spaces, newlines or tabs; a word is counted once, at
     * its first character after a separator. "  two\twords " gives 2, and an empty or all-space
     * string gives 0.
     */
    static int countWords(String str) {
        int state = 0; // 0 = outside a word, 1 = inside a word
        int wc = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == ' '
                    || str.charAt(i) == '\n'
                    || str.charAt(i) == '\t') {
                state = 0;
            } else if (state == 0) {
                state = 1;
                wc = wc + 1;
            }
        }

        return wc;
    }

    // ---------------------  pagination helpers

    private int lines, headerHeighInLines = 5;
    /**
     * lines starts at 0 and lineH and pageH at -1. The helpers below divide by lineH and subtract
     * from pageH, so both must hold real measurements before any helper is called.
     */
    private int lineH = -1;
    private double pageH = -1;
    /**
     * Written by getPages when more than one page is needed; its return value carries the same
     * number.
     */
    private int pages = -1;
    private final int marginTop = 20;
    private final int marginLeft = 10;
    /**
     * Default false: the table block prints above the items unless setTnameafterItems(true) is
     * called before printing.
     */
    boolean tnameafterItems = false;

    public int getPages() {
        //check if all can be printed on one page
        if (firstPageLines() >= lines) {
            return 1;
        }
        //how many lines are on first page
        int tmpLines = lines - firstPageLines();
        //how many on other lines per page
        int[] tmp = getNumLines(1); //use the second page lines length
        // Page 1's end is capped at lines + 1, so when few lines remain this span is smaller than
        // a full page of lines.
        int linePerPage = tmp[1] - tmp[0];
        //how many pages at all
        pages = tmpLines / linePerPage;
        if (tmpLines % linePerPage > 0) {
            pages++;
        }
        pages++; //add first page
        return pages;
    }

    /**
     * Usable height is the page minus 40 points and five header lines; the result is that many
     * whole lines, capped at lines + 1. With pageH 800 and lineH 12: (800 - 40 - 60) / 12 = 58.3,
     * truncated to 58.
     */
    public int firstPageLines() {
        double tmpPageH = pageH - 40 - lineH * headerHeighInLines;
        return (int) Math.min(tmpPageH / lineH, lines + 1);
    }

    /**
     * Returns the start and end line indexes for a page. Pages after the first reserve only the
     * 40-point allowance and no header, so they hold (pageH - 40) / lineH lines; with 800 and 12
     * that is 63.3, and page 2 starts at (int)(58 + 63.3) = 121.
     */
    public int[] getNumLines(int pageIndex) {
        //findout what part of text is printed on page#
        int[] res = new int[2]; //start, end line
        //first page
        if (pageIndex == 0) {
            res[0] = 0;
            res[1] = firstPageLines();
            return res;
        }
        //page# >= 1
        double tmpH = pageH - 40;
        double numlines = tmpH / lineH;
        // The start is computed in double and truncated once, so fractional line counts from
        // earlier pages add up before rounding rather than being dropped page by page.
        res[0] = (int) (firstPageLines() + ((pageIndex - 1) * numlines));
        // The end is capped at lines + 1, so the last page stops at the text's end.
        res[1] = (int) Math.min(res[0] + numlines, lines + 1);
        return res;
    }

    /**
     * Splits text on single spaces into exactly two parts. Words join the first part while its
     * length plus the next word stays under limit; from the first word that does not fit, that
     * word and all later ones go to the second part. The first part starts empty and gets a space
     * before each word, so it begins with a space; the second is null when everything fit, and is
     * non-null whenever the text is at least limit characters long. Limit 18 turns "Paneer Butter
     * Masala Special" into " Paneer Butter" and "Masala Special".
     */
    ArrayList<String> slitString(String address, int limit) {
        String[] addsWords = address.split(" ");

        ArrayList<String> strings = new ArrayList<>();

        String add1 = new String();
        String add2 = null;
        boolean stat3 = false;
        for (String word : addsWords) {
            if (add1.length() + word.length() < limit && !stat3) {
                if (add1 == null) {
                    add1 = word;
                } else {
                    add1 = add1 + " " + word;
                }
            } else {
                // Once set, stat3 keeps every later word in the second part, even one short enough
                // for the first, so words never change order.
                stat3 = true;
                if (add2 == null) {
                    add2 = "" + word;
                } else {
                    add2 = add2 + " " + word;
                }
            }
        }
        // Always returns two entries, so callers can call get(1) without a size check.
        strings.add(add1);
        strings.add(add2);

        return strings;

    }

}
