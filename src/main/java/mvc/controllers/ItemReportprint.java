/*
 * Prints item reports on a receipt printer with Java 2D: a top-item list with quantities on 8 cm
 * or 5.8 cm paper, and a dead-item list of names on 5.8 cm paper. A caller first supplies the
 * rows, through the constructor or setItems for ItemReportPojo lists, or setItems2 for
 * Item_allDetails lists, and then calls printMethod, printMethod2 or printMethod3. Each print
 * method builds a one-page Book from an inner Printable and a PageFormat whose height grows with
 * the row count, routes the job to the printer stored with id 2, and prints. Each Printable
 * reloads the hotel details and bill format as it draws, lays out a centred header, the rows and a
 * footer, and numbers rows through the shared static counter bill_form.i.
 */
package mvc.controllers;

import Report.ItemReportPojo;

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
import java.util.ArrayList;
import java.util.Date;

import javafx.scene.image.Image;

import javax.print.PrintService;

import mvc.models.EbillFormat;

import pojo.Ebillformat_Details;
import pojo.Hotel_Details;
import pojo.Item_allDetails;
import pojo.tmbin_printer_Details;

public class ItemReportprint {

    /**
     * Java 2D paper sizes are measured in points, 72 to the inch; toPPI multiplies inches by this
     * to get points.
     */
    private static final int POINTS_PER_INCH = 72;
    /**
     * Font family for every line drawn on the report; only the unit widths measured at the top of
     * each print method use Arial.
     */
    String fontName = "Century Gothic";
    /**
     * Dash rules drawn as section separators: the 80 form goes on the 8 cm layout and the 58 form
     * on the 5.8 cm top-item layout, while BillPrintable3 draws its own shorter rule.
     */
    String seperatorfor80 = "-------------------------------------------------------";
    String seperatorfor58 = "------------------------------------------------------";
    /**
     * Hotel record loaded in both constructors and loaded again on every print call, so the
     * printed name, phone and GST number come from the data at print time.
     */
    Hotel_Details hotel;
    PrintUtility print = new PrintUtility();
    tmbin_printer_Controller controller = new tmbin_printer_Controller();
    /**
     * Printer list reloaded by setPrinter for every job, so a printer change made elsewhere takes
     * effect on the next print.
     */
    ArrayList<tmbin_printer_Details> currentPrinters;
    Hotel_Controller hotelController = new Hotel_Controller();
    EbillFormat efController = new EbillFormat();
    /**
     * Bill format whose header and footer text are printed; it stays null until a Printable loads
     * it during drawing.
     */
    private Ebillformat_Details ef = null;
    long grandTotal;
    /**
     * Rows for the two top-item layouts. Its size also sets the paper height in getPageFormat and
     * getsmallPageFormat, so it must be set before printMethod or printMethod2 is called.
     */
    private ArrayList<ItemReportPojo> items;
    /**
     * Rows for the dead-item layout, sized by getsmallPageFormat2 and drawn by BillPrintable3; it
     * must be set through setItems2 before printMethod3 is called.
     */
    private ArrayList<Item_allDetails> items2;
     
    /**
     * Leaves items and items2 null, so setItems or setItems2 must run before any print method,
     * because each page format reads the size of its list.
     */
    public ItemReportprint() {
        hotel = hotelController.Displayall();
    }
    /**
     * Keeps the caller's list itself rather than a copy, so changes the caller makes before
     * printing appear in the report.
     */
    public ItemReportprint(ArrayList<ItemReportPojo> items) {
         this.items = items;
         hotel = hotelController.Displayall();
     }
    
    public ArrayList<ItemReportPojo> getItems() {
        return items;
    }

    public void setItems(ArrayList<ItemReportPojo> items) {
        this.items = items;
    }

    public ArrayList<Item_allDetails> getItems2() {
        return items2;
    }
    
    public void setItems2(ArrayList<Item_allDetails> items2) {
        this.items2 = items2;
    }
    
    /**
     * Builds an 8 cm wide receipt page whose length grows by 1 cm per row on top of 7 cm of fixed
     * space. For 5 rows the height is 2 + 8 + 2 = 12 cm, about 340.1 points, and the 8 cm width is
     * about 226.7 points.
     */
    public PageFormat getPageFormat(PrinterJob pj) {

        PageFormat pf = pj.defaultPage();
        Paper paper = pf.getPaper();
        double middleHeight = 1 * items.size() + 3.0; //Normal row height going to the bill
        double headerHeight = 2.0; //Height of the header part (hotel name, address, phone, etc.)
        double footerHeight = 2.0;
        double width = convert_CM_To_PPI(8.0); //printer know only point per inch.default value is 72ppi
        
        double height = convert_CM_To_PPI(headerHeight + middleHeight + footerHeight);
        paper.setSize(width, height);
        // The printable area starts 10 points below the top edge and is 1 cm (about 28.3 points)
        // shorter than the paper; with 5 rows that leaves about 311.7 of the 340.1 points.
        paper.setImageableArea(
                0,
                10,
                width,
                height - convert_CM_To_PPI(1)); //define boarder size

        pf.setOrientation(PageFormat.PORTRAIT); //select orientation portrait or landscape but for this time portrait
        // The Paper's size and printable area are set before setPaper, so the PageFormat takes the
        // finished values.
        pf.setPaper(paper);

        return pf;

    }

    /**
     * Same sizing rule as getPageFormat, but 5.8 cm wide (about 164.4 points), with the printable
     * area starting 5 points down, for the compact top-item layout.
     */
    public PageFormat getsmallPageFormat(PrinterJob pj) {

        PageFormat pf = pj.defaultPage();
        Paper paper = pf.getPaper();
        double middleHeight = 1 * items.size() + 3.0; //Normal row height going to the bill
        double headerHeight = 2.0; //Height of the header part (hotel name, address, phone, etc.)
        double footerHeight = 2.0;
        double width = convert_CM_To_PPI(5.8); //printer know only point per inch.default value is 72ppi
        
        double height = convert_CM_To_PPI(headerHeight + middleHeight + footerHeight);
        paper.setSize(width, height);
        paper.setImageableArea(
                0,
                5,
                width,
                height - convert_CM_To_PPI(1)); //define boarder size

        pf.setOrientation(PageFormat.PORTRAIT); //select orientation portrait or landscape but for this time portrait
        pf.setPaper(paper);

        return pf;

    }
    /**
     * Sizes the 5.8 cm page from items2 instead of items, so it fits the dead-item layout; a null
     * items2 throws here, before the job is sent to any printer.
     */
    public PageFormat getsmallPageFormat2(PrinterJob pj) {

        PageFormat pf = pj.defaultPage();
        Paper paper = pf.getPaper();
        double middleHeight = 1 * items2.size() + 3.0; //Normal row height going to the bill
        double headerHeight = 2.0; //Height of the header part (hotel name, address, phone, etc.)
        double footerHeight = 2.0;
        double width = convert_CM_To_PPI(5.8); //printer know only point per inch.default value is 72ppi
        
        double height = convert_CM_To_PPI(headerHeight + middleHeight + footerHeight);
        paper.setSize(width, height);
        paper.setImageableArea(
                0,
                5,
                width,
                height - convert_CM_To_PPI(1)); //define boarder size

        pf.setOrientation(PageFormat.PORTRAIT); //select orientation portrait or landscape but for this time portrait
        pf.setPaper(paper);

        return pf;

    }
    
    /**
     * Converts centimetres to points by scaling to inches with the factor 0.393600787 and then
     * multiplying by 72; 1 cm gives about 28.34 points and 5.8 cm about 164.4.
     */
    protected static double convert_CM_To_PPI(double cm) {
        return toPPI(cm * 0.393600787);
    }

    protected static double toPPI(double inch) {
        return inch * POINTS_PER_INCH;
    }
    
    /**
     * Sends the job to the printer whose stored id is 2. If several entries carry id 2, the name
     * of the last one wins; if none does, the job keeps the printer it already had.
     */
    private void setPrinter(PrinterJob pj)
    {
        currentPrinters = controller.tmbin_printer_Display();
        String kotPrinter = null;
        for(tmbin_printer_Details printer : currentPrinters)
        {
            if(printer.getId() == 2)
            {
                kotPrinter = printer.getPrinterName();
            }
        }
        
        if(kotPrinter!=null){
        try {
            // A service that is found replaces the job's printer. A null result leaves the printer
            // unchanged and only shows an error notification, and the calling print method still
            // goes on to print.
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
    
    

    /**
     * Draws the 8 cm top-item report: a centred hotel name, optional bill header, contact number,
     * GST number, date and title, then one numbered line per row with its quantity, and a footer.
     */
    public class BillPrintable implements Printable {

        @Override
        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
                throws PrinterException {
            // Only page 0 exists, matching the one-page Book built by printMethod; any other index
            // gets NO_SUCH_PAGE, which tells the printing system to stop.
            int result = NO_SUCH_PAGE;
            if (pageIndex == 0) {
                Graphics2D g2d = (Graphics2D) graphics;
                double width = pageFormat.getImageableWidth();
                double pheight = pageFormat.getImageableHeight();
                // Shifting by the imageable origin means every y below is measured from the top of
                // the printable area set in getPageFormat, not from the paper edge.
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
                FontRenderContext context = new FontRenderContext(null, true, false);
                try {
                    int y = 3;
                    int yShift = 12;
                    int headerRectHeight = 15;
                    int headerRectHeighta = 40;
                    // The hotel and bill format are fetched on every call, so edits made between
                    // print runs appear without creating a new ItemReportprint.
                    hotel = hotelController.Displayall();
                    ef = efController.Display();
                    String hotelname = hotel.getName();
                    String[] words = hotelname.split(" ");
                    // wrap the hotel name into two lines at word boundaries
                    String hname11 = new String();
                    String hname22 = null;
                    boolean stat = false;
                    // For a name like "Grand Royal Palace Residency Hotel", the first line
                    // collects " Grand Royal Palace" (19 chars). "Residency" would make 19 + 9 =
                    // 28, which is not under 26, so it and every later word go to the second line,
                    // " Residency Hotel". Each line begins with a space because hname11 starts as
                    // an empty string and hname22 is seeded with a leading space.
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
                    // Wraps the bill header the same way at a limit of 32 characters. A null
                    // header gives no words, and the null or "None" check below skips it.
                    String[] words2 = ef.getHeader() != null ? ef.getHeader().split(" ") : new String[0];
                    String header1 = new String();
                    String header2 = null;
                    boolean stat2 = false;
                    // Once a word does not fit, stat2 stays true, so later words go to header2
                    // even when they are short enough for the first line.
                    for (String word : words2) {
                        if (header1.length() + word.length() < 32 && !stat2) {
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

                    g2d.setFont(new Font(fontName, Font.BOLD, 11));
                    FontMetrics fontMetrics = g2d.getFontMetrics();
                    double titleX, titleY;

                    // Centring formula: half the printable width minus half the text width. On 8
                    // cm paper (226.7 points wide), a 100-point name starts at about 63.4, which
                    // is cast to 63 when drawn.
                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hotel.getName()) / 2;
                    titleY = 216.0;
                    titleX += 1;
                    // Each line is drawn at baseline y, and y then advances by yShift (12 points);
                    // leaving out an increment would make the next line overprint this one.
                    g2d.drawString(seperatorfor80, 12, y);
                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 11));

                    String hname = hotel.getName();
                    // The 26-character test matches the word-wrap limit above. When the name is
                    // longer, the word-wrapped hname11 and hname22 are drawn.
                    if (hname.length() > 26) {
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hname11) / 2;
                        g2d.drawString(hname11, (int) titleX, y);

                        y += yShift;

                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hname22) / 2;
                        g2d.drawString(hname22, (int) titleX, y);

                        y += yShift;
                    } else {
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hotel.getName()) / 2;
                        g2d.drawString(hotel.getName(), (int) titleX, y);
                        y += yShift;
                    }

                    g2d.setFont(new Font(fontName, Font.BOLD, 10));
                    String billHeader = ef.getHeader();
                    // The text "None" counts as no header, so nothing is drawn and no line is
                    // used.
                    if (billHeader != null && !billHeader.equals("None")) {
                        // A header over 31 characters is printed as the two word-wrapped lines.
                        if (billHeader.length() > 31) {
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header1) / 2;
                            g2d.drawString(header1, (int) titleX, y);
                            y += yShift;

                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header2) / 2;
                            g2d.drawString(header2, (int) titleX, y);
                            y += yShift;
                        } else {
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(ef.getHeader()) / 2;
                            g2d.drawString(ef.getHeader(), (int) titleX, y);
                            y += yShift;

                        }
                    }
                    // Contact, GST and date lines use 9-point bold, and the metrics are read again
                    // so their widths match this font.
                    g2d.setFont(new Font(fontName, Font.BOLD, 9));
                    fontMetrics = g2d.getFontMetrics();

                    // A null or "None" mobile number skips the contact line without leaving a gap.
                    if (hotel.getMobile() != null && !hotel.getMobile().equals("None")) {
                        String contact = "Contact No: " + hotel.getMobile();
                        // fontMetrics is refreshed for the 9-point font, so centring uses the
                        // widths of the drawn text.
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(contact) / 2;
                        g2d.drawString(contact, (int) titleX, y);
                        y += yShift;
                    }

                    // The GST text is built before the check, but it is only drawn when the number
                    // is neither empty nor "None". There is no null guard, so a null GST number
                    // throws inside this try, and drawing stops after the lines already placed.
                    String gstNumber = "GST NO : " + hotel.getGst_no();
                    if (!hotel.getGst_no().equals("") && !hotel.getGst_no().equals("None")) {
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(gstNumber) / 2;
                        g2d.drawString(gstNumber, (int) titleX, y);
                        y += yShift;
                    }

                    // Date.toString gives the current time in its fixed default form in the JVM's
                    // default time zone, centred like the lines above.
                    String date = new Date().toString();

                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(date) / 2;
                    g2d.drawString(date, (int) titleX, y);
                    y += yShift;

                    // The report title is drawn in 11-point bold with freshly read metrics, so its
                    // centring uses the title font.
                    g2d.setFont(new Font(fontName, Font.BOLD, 11));
                    fontMetrics = g2d.getFontMetrics();
                    String reportType = "TOP ITEM REPORT";
                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(reportType) / 2;
                    g2d.drawString(reportType, (int) titleX, y);
                    
                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 11));
                    g2d.drawString(seperatorfor80, 10, y);
                    y += yShift;
                    
                    g2d.setFont(new Font(fontName, Font.BOLD, 8));
                    // Column headings sit over the row columns used below: item names start at x
                    // 10 and quantities near x 150 to 155.
                    g2d.drawString("   Item", 10, y);
                    g2d.drawString("  Qty", 150, y);
                    
                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 11));
                    g2d.drawString(seperatorfor80, 10, y);

                    // headerRectHeight (15) is used instead of yShift, which leaves a slightly
                    // larger gap between the heading rule and the first row.
                    y += headerRectHeight;
                    
                    g2d.setFont(new Font(fontName, Font.BOLD, 8));
                    String itemName = null;
                    grandTotal = 0;
                    // Each row prints as number, dot and name, for example "1.Paneer Tikka", with
                    // the quantity at x 155. A name longer than 23 characters keeps only its first
                    // 23, so it ends before the quantity column.
                    for (ItemReportPojo element : items) {
                        itemName = element.getItem_name();

                        if (itemName.length() > 23) {
                            itemName = itemName.substring(0, 23);
                        }
                        // Row numbers come from the static counter bill_form.i, which other code
                        // can also use, and advance by one per row.
                        g2d.drawString("" + bill_form.i + "." + itemName, 10, y);
                        g2d.drawString("" + element.getQuantity(), 155, y);
                       
                        y += yShift;
                        bill_form.i++;
                    }
                    // Setting the counter back to 1 makes the next report, or a repeated call for
                    // the same page, number its rows from 1.
                    bill_form.i = 1;
                    
                    g2d.setFont(new Font(fontName, Font.BOLD, 11));
                    // An extra yShift leaves a blank line between the last row and the closing
                    // rule.
                    y += yShift;
                    g2d.drawString(seperatorfor80, 10, y);
                    y += yShift;

                    // The credit line is drawn left-aligned at x 10 in 9-point bold, unlike the
                    // centred header lines.
                    g2d.setFont(new Font(fontName, Font.BOLD, 9));

                    String businessName = "PoweredBy Northwind Labs Inc";
                    g2d.drawString(businessName, 10, y);
                    y += yShift;

                    // A null or "None" footer is skipped. Otherwise the footer is centred on its
                    // own width and drawn with two spaces added on each side.
                    if (ef.getFooter() != null && !ef.getFooter().equals("None")) {
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(ef.getFooter()) / 2;
                        g2d.drawString("  " + ef.getFooter() + "  ", (int) titleX, y);
                        y += yShift;
                    }
                    y += yShift;

                } catch (Exception r) {
                    r.printStackTrace();
                }

                result = PAGE_EXISTS;
            }
            return result;
        }
    }
    /**
     * Compact top-item layout for 5.8 cm paper: the same sections as BillPrintable in 7 and 8
     * point fonts, names cut to 15 characters and quantities at x 110. Each call also writes the
     * printable and paper sizes to the error stream.
     */
    public class BillPrintable2 implements Printable {

        @Override
        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
                throws PrinterException {
            int result = NO_SUCH_PAGE;
            // As in BillPrintable, only page 0 is drawn, matching the one-page Book built by
            // printMethod2.
            if (pageIndex == 0) {
                Graphics2D g2d = (Graphics2D) graphics;
                double width = pageFormat.getImageableWidth();
                double pheight = pageFormat.getImageableHeight();
                System.err.println("***************Paper Width:" + width);
                System.err.println("***************Paper heigth:" + pheight + " paper : " + pageFormat.getHeight());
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
                FontRenderContext context = new FontRenderContext(null, true, false);
                try {
                    int y = 3;
                    int yShift = 12;
                    int headerRectHeight = 15;
                    int headerRectHeighta = 40;
                    // Records are reloaded on each call, and the name and header are wrapped by
                    // the same 26 and 32 character rules as in BillPrintable.
                    hotel = hotelController.Displayall();
                    ef = efController.Display();
                    String hotelname = hotel.getName();
                    String[] words = hotelname.split(" ");
                    // wrap the hotel name into two lines at word boundaries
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
                    String[] words2 = ef.getHeader() != null ? ef.getHeader().split(" ") : new String[0];
                    String header1 = new String();
                    String header2 = null;
                    boolean stat2 = false;
                    for (String word : words2) {
                        if (header1.length() + word.length() < 32 && !stat2) {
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

                    // The name is drawn in 8-point bold to fit the narrower paper; these metrics
                    // also serve the name centring below.
                    g2d.setFont(new Font(fontName, Font.BOLD, 8));
                    FontMetrics fontMetrics = g2d.getFontMetrics();
                    double titleX, titleY;

                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hotel.getName()) / 2;
                    titleY = 216.0;
                    titleX += 1;
                    g2d.drawString(seperatorfor58, 10, y);
                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 8));

                    String hname = hotel.getName();
                    if (hname.length() > 26) {
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hname11) / 2;
                        // The two wrapped name lines are shifted 2 points left of the centred
                        // position; a name of 26 characters or fewer is drawn centred without the
                        // shift.
                        g2d.drawString(hname11, (int) titleX - 2, y);

                        y += yShift;

                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hname22) / 2;
                        g2d.drawString(hname22, (int) titleX - 2, y);

                        y += yShift;
                    } else {
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hotel.getName()) / 2;
                        g2d.drawString(hotel.getName(), (int) titleX, y);
                        y += yShift;
                    }

                    g2d.setFont(new Font(fontName, Font.BOLD, 7));
                    // fontMetrics now measures the 7-point font that the header, contact, GST,
                    // date and title lines are drawn in, so their centring matches their drawn
                    // widths.
                    fontMetrics = g2d.getFontMetrics();

                    String billHeader = ef.getHeader();
                    if (billHeader != null && !billHeader.equals("None")) {
                        if (billHeader.length() > 31) {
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

                    if (hotel.getMobile() != null && !hotel.getMobile().equals("None")) {
                        String contact = "Contact No: " + hotel.getMobile();
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(contact) / 2;
                        g2d.drawString(contact, (int) titleX, y);
                        y += yShift;
                    }

                    // As in BillPrintable, a null GST number throws here and ends drawing through
                    // the catch below.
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
                    String reportType = "TOP ITEM REPORT";
                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(reportType) / 2;
                    g2d.drawString(reportType, (int) titleX, y);
                    
                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 8));
                    g2d.drawString(seperatorfor58, 10, y);
                    y += yShift;
                    
                    g2d.setFont(new Font(fontName, Font.BOLD, 7));
                    g2d.drawString("   Item", 10, y);
                    // Columns move left for 5.8 cm paper: the quantity heading sits at x 105 and
                    // the values at x 110.
                    g2d.drawString("  Qty", 105, y);
                    
                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 8));
                    g2d.drawString(seperatorfor58, 10, y);

                    y += headerRectHeight;

                    g2d.setFont(new Font(fontName, Font.BOLD, 7));
                    String itemName = null;
                    grandTotal = 0;
                    for (ItemReportPojo element : items) {
                        itemName = element.getItem_name();

                        // The 15-character cut keeps names clear of the quantity column at x 110;
                        // "Chicken Biryani Special" prints as "Chicken Biryani".
                        if (itemName.length() > 15) {
                            itemName = itemName.substring(0, 15);
                        }
                        g2d.drawString("" + bill_form.i + "." + itemName, 10, y);
                        g2d.drawString("" + element.getQuantity(), 110, y);
                        
                        bill_form.i++;
                        y += yShift;
                    }
                    // The counter goes back to 1 so the next report numbers its rows from 1 again.
                    bill_form.i = 1;
                    
                    // Unlike the 8 cm layout, the closing rule follows the last row with no blank
                    // line.
                    g2d.setFont(new Font(fontName, Font.BOLD, 8));
                    g2d.drawString(seperatorfor58, 10, y);
                    
                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 7));
                    fontMetrics = g2d.getFontMetrics();

                    // The credit line is split over two centred lines, with metrics read again for
                    // the 7-point font, so it fits the 5.8 cm width.
                    String businessName = "PoweredBy Northwind Labs";
                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(businessName) / 2;
                    g2d.drawString(businessName, (int) titleX, y);
                    y += yShift;

                    businessName = "Inc";
                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(businessName) / 2;
                    g2d.drawString(businessName, (int) titleX, y);
                    y += yShift;

                    // The footer is skipped when null or "None", and otherwise centred on its own
                    // width with two spaces added on each side.
                    if (ef.getFooter() != null && !ef.getFooter().equals("None")) {
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(ef.getFooter()) / 2;
                        g2d.drawString("  " + ef.getFooter() + "  ", (int) titleX, y);
                        y += yShift;
                    }
                    y += yShift;

                } catch (Exception r) {
                    r.printStackTrace();
                }

                result = PAGE_EXISTS;
            }
            return result;
        }
    }
    
     /**
      * Dead-item layout for 5.8 cm paper: the same hotel and bill header as BillPrintable2, titled
      * "DEAD ITEM REPORT", followed by a numbered list of names from items2 with no quantity
      * column.
      */
     public class BillPrintable3 implements Printable {

        @Override
        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
                throws PrinterException {
            int result = NO_SUCH_PAGE;
            if (pageIndex == 0) {
                Graphics2D g2d = (Graphics2D) graphics;
                double width = pageFormat.getImageableWidth();
                double pheight = pageFormat.getImageableHeight();
                System.err.println("***************Paper Width:" + width);
                System.err.println("***************Paper heigth:" + pheight + " paper : " + pageFormat.getHeight());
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
                FontRenderContext context = new FontRenderContext(null, true, false);
                try {
                    int y = 3;
                    int yShift = 12;
                    int headerRectHeight = 15;
                    int headerRectHeighta = 40;
                    // Records are reloaded on each call; the name and header wrapping below
                    // follows the same 26 and 32 character rules as the other layouts.
                    hotel = hotelController.Displayall();
                    ef = efController.Display();
                    String hotelname = hotel.getName();
                    String[] words = hotelname.split(" ");
                    System.err.println("Name: " + hotelname);
                    System.err.println("Words:");
                    
                    // wrap the hotel name into two lines at word boundaries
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
                    String[] words2 = ef.getHeader() != null ? ef.getHeader().split(" ") : new String[0];
                    String header1 = new String();
                    String header2 = null;
                    boolean stat2 = false;
                    for (String word : words2) {
                        if (header1.length() + word.length() < 32 && !stat2) {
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
                    System.err.println("header 1:" + header1);
                    System.err.println("header 2:" + header2);
                    // The opening rule is drawn in 9-point plain, and a shorter dash rule written
                    // out here replaces the separator fields on this layout.
                    g2d.setFont(new Font(fontName, Font.PLAIN, 9));
                    FontMetrics fontMetrics = g2d.getFontMetrics();
                    double titleX, titleY;

                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hotel.getName()) / 2;
                    titleY = 216.0;
                    titleX += 1;
                    g2d.drawString("-------------------------------------", 12, y);
                    y += yShift;
                    // The hotel name is drawn in 9-point bold. Names longer than 26 characters
                    // print as the word-wrapped hname11 and hname22, each shifted 2 points left.
                    g2d.setFont(new Font(fontName, Font.BOLD, 9));

                    String hname = hotel.getName();
                    String hname2 = null;
                    if (hname.length() > 26) {
                        hname2 = hname.substring(26, hname.length());
                        hname = hname.substring(0, 26);
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hname11) / 2;
                        System.err.println("Name:" + hname + " second:" + hname2);
                        g2d.drawString(hname11, (int) titleX - 2, y);

                        y += yShift;

                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hname22) / 2;
                        g2d.drawString(hname22, (int) titleX - 2, y);

                        y += yShift;
                    } else {
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hotel.getName()) / 2;
                        g2d.drawString(hotel.getName(), (int) titleX, y);
                        y += yShift;
                    }

                    // fontMetrics is read again for 7-point bold, which the header, contact, GST,
                    // date and title lines below are drawn in.
                    g2d.setFont(new Font(fontName, Font.BOLD, 7));
                    fontMetrics = g2d.getFontMetrics();

                    String billHeader = ef.getHeader();
                    if (billHeader != null && !billHeader.equals("None")) {
                        if (billHeader.length() > 31) {
                            System.err.println("Name:" + billHeader + " second:" + hname2);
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

                    if (hotel.getMobile() != null && !hotel.getMobile().equals("None")) {
                        String contact = "Contact No: " + hotel.getMobile();
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(contact) / 2;
                        g2d.drawString(contact, (int) titleX, y);
                        y += yShift;
                    }

                    String gstNumber = "GST NO : " + hotel.getGst_no();
                    // No null guard here either: a null GST number throws and the catch below ends
                    // drawing.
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
                    String reportType = "DEAD ITEM REPORT";
                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(reportType) / 2;
                    g2d.drawString(reportType, (int) titleX, y);
                    
                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 7));
                    g2d.drawString("-------------------------------------", 10, y);
                    y += yShift;
                    
                    g2d.setFont(new Font(fontName, Font.BOLD, 7));
                    // Only an item heading is drawn, because dead-item rows carry no quantity.
                    g2d.drawString("Item                     ", 10, y);
                    
                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 7));
                    g2d.drawString("-------------------------------------", 10, y);

                    y += headerRectHeight;
                    
                    
                    g2d.setFont(new Font(fontName, Font.BOLD, 7));
                    String itemName = null;
                    grandTotal = 0;
                    // Each entry of items2 prints as a numbered name cut to 15 characters. A null
                    // items2 has already thrown in getsmallPageFormat2 before this code runs.
                    for (Item_allDetails element : items2) {
                        itemName = element.getItem_name();

                        if (itemName.length() > 15) {
                            itemName = itemName.substring(0, 15);
                        }
                        g2d.drawString("" + bill_form.i + "." + itemName, 10, y);
                        bill_form.i++;
                        y += yShift;
                    }
                    // The shared counter goes back to 1 for the next report.
                    bill_form.i = 1;
                    
                    g2d.setFont(new Font(fontName, Font.BOLD, 8));
                    // An extra yShift leaves a blank line before the closing rule, as on the 8 cm
                    // layout.
                    y += yShift;
                    g2d.drawString("-------------------------------------", 10, y);
                    
                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 7));
                    fontMetrics = g2d.getFontMetrics();

                    // The credit line is split across two centred lines, measured with the 7-point
                    // metrics read just above.
                    String businessName = "PoweredBy Northwind Labs";
                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(businessName) / 2;
                    g2d.drawString(businessName, (int) titleX, y);
                    y += yShift;

                    businessName = "Inc";
                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(businessName) / 2;
                    g2d.drawString(businessName, (int) titleX, y);
                    y += yShift;

                    // The footer is skipped when null or "None", and otherwise drawn with two
                    // spaces added on each side.
                    if (ef.getFooter() != null && !ef.getFooter().equals("None")) {
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(ef.getFooter()) / 2;
                        g2d.drawString("  " + ef.getFooter() + "  ", (int) titleX, y);
                        y += yShift;
                    }
                    y += yShift;

                } catch (Exception r) {
                    r.printStackTrace();
                }

                result = PAGE_EXISTS;
            }
            return result;
        }
    }

    /**
     * Prints the 8 cm top-item report, so items must be set first. setPageable with the one-page
     * Book replaces the earlier setPrintable, so the Book's printable and format decide what is
     * printed.
     */
    public void printMethod() {

        PrinterJob pj = PrinterJob.getPrinterJob();
        BillPrintable bp = new BillPrintable();
        PageFormat pf = getPageFormat(pj);//call getpageformat Method to set default page formate
        pj.setPrintable(bp, pf);

        Book book = new Book();
        book.append(bp, pf);
        pj.setPageable(book);
        try {
            // setPrinter runs before print, so the job goes to the printer with id 2 when one is
            // found. A PrinterException from printing is only logged.
            setPrinter(pj);
            pj.print();
        } catch (PrinterException ex) {
            ex.printStackTrace();
        } 
    }
    
    /**
     * Same sequence as printMethod, using BillPrintable2 and the 5.8 cm page sized from items.
     */
    public void printMethod2() {

        PrinterJob pj = PrinterJob.getPrinterJob();
        BillPrintable2 bp = new BillPrintable2();
        PageFormat pf = getsmallPageFormat(pj);//call getpageformat Method to set default page formate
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
     * Same sequence using BillPrintable3 and the 5.8 cm page sized from items2, so setItems2 must
     * be called first or getsmallPageFormat2 throws.
     */
    public void printMethod3() {

        PrinterJob pj = PrinterJob.getPrinterJob();
        BillPrintable3 bp = new BillPrintable3();
        PageFormat pf = getsmallPageFormat2(pj);//call getpageformat Method to set default page formate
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
    }
