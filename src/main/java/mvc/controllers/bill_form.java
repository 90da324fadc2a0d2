/*
 * Renders a restaurant bill as one tall page for thermal roll printers, in an 80 mm layout
 * (BillPrintable) and a 58 mm layout (BillPrintable3), and can also send a stored A4 or A5 PDF of
 * the bill to a printer. A caller builds the form from a KotBill, which supplies the items,
 * charges and hotel, then sets the customer, debit, employee, payment and user details through the
 * setters before calling a preview or print method. getPageFormat or getsmallPageFormat sizes the
 * page from the item and section counts, and setPrinter or getService picks the configured
 * printer. Each render re-reads the hotel and bill-format records and then draws the header, the
 * per-section items with their discounts and taxes, the extra charges, the grand total, the
 * customer block and the footer. The static fields i and printingStat are shared by every
 * instance.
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

import javafx.scene.image.Image;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import mvc.models.Category;
import mvc.models.EbillFormat;
import mvc.models.bill_section;
import mvc.models.payment;

import pojo.Category_Details;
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
 * Holds the state for printing one bill: the KotBill and its lists, the customer and debit
 * details, the payment id, the employee and the display flags. The inner printables read these
 * fields at render time, not when they are built, so every setter must be called before a preview
 * or print method is called.
 */
public class bill_form extends JFrame {

    /**
     * Preview window created by the most recent printpreviewMethod or printpreviewMethod2 call;
     * each call replaces it.
     */
    PrintPreview pv;
    /**
     * Paper sizes in java.awt.print are in points, 72 to the inch; toPPI multiplies by this value.
     */
    private static final int POINTS_PER_INCH = 72;

    /**
     * Font family for all receipt text. Centering and right alignment use measured widths, so they
     * follow a change of font, but the character limits used for wrapping (26, 32, 18, 11, 30, 33)
     * stay fixed.
     */
    static String fontName = "Calibri";

    int positionfor80 = 12;
    /**
     * Dash rule drawn at x = 10 as a horizontal separator in the 80 mm layout, where it is drawn
     * in the 11 point plain font.
     */
    String seperatorfor80 = "---------------------------------------------------------------";
    /**
     * Separator for the 58 mm layout. It has more characters than the 80 mm rule but is drawn in a
     * 7 point font on the narrower page.
     */
    String seperatorfor58 = "--------------------------------------------------------------------";
    /**
     * Activation flag of the printer with type 2, written by getService and read by printa4 and
     * printa5. Because it is static, the last getService call from any instance decides whether a
     * PDF print goes out.
     */
    static int printingStat = 0;
    /**
     * Running item number shared by all instances. Each printable resets it to 1 after every
     * section's items and after the charges list, so numbering restarts in each section and a
     * repeated render of the same page starts again from 1.
     */
    static int i = 1;
    /**
     * Source bill. The printables read the table, bill number, currency, discount, check-in and
     * customer data from it at render time, and the page-format methods read its charges and GST
     * values. It stays null when the no-argument constructor is used.
     */
    KotBill kotbill;
    /**
     * Seeded from kotbill.hotel in the constructor, then overwritten at the start of every render
     * by hotelController.Displayall(), so the printed hotel details always come from that call.
     */
    Hotel_Details hotel;
    String tableName;
    /**
     * Bill lines to print. Each line is drawn under the bill section whose Sr equals its
     * getBillSection value, and the size of the list also drives the page height.
     */
    private ArrayList<KotItem_Details> billDetails;
    /**
     * Copied from the KotBill, but the printables and page-format methods read
     * kotbill.chargesApplied directly rather than this field.
     */
    ArrayList<tmbin_charges_Details> chargesApplied;
    private ArrayList<Item_Details> kotDetails;
    LocalDate date;
    /**
     * Looks up a print service by printer name for getService and setPrinter.
     */
    PrintUtility print = new PrintUtility();
    /**
     * Supplies the configured printer list scanned by getService and setPrinter.
     */
    tmbin_printer_Controller controller = new tmbin_printer_Controller();
    /**
     * Scratch list filled from the printer controller while a printer is chosen and set back to
     * null once the scan ends.
     */
    ArrayList<tmbin_printer_Details> currentPrinters;
    /**
     * Amount formatter created in the KotBill constructor; the no-argument constructor leaves it
     * null.
     */
    DecimalFormat df;
    /**
     * Together with debitAvail, decides whether the customer block (name, mobile, address) is
     * drawn under the grand total.
     */
    boolean isCustomerselected;
    String homeDir = System.getProperty("user.home");
    Hotel_Controller hotelController = new Hotel_Controller();
    /**
     * When true, both page formats add 3 cm to the page height and the customer block gains a
     * remaining-amount row.
     */
    boolean debitAvail = false;
    String customerName;
    String custMobile;
    /**
     * Printed verbatim after "Remaining Amount:"; it is never parsed, so any formatting must
     * already be applied by the caller.
     */
    String debitAmount;
    /**
     * Number of copies, 1 by default and overwritten by setPrinter from the matched printer's
     * getNoOfPrints. printMethod passes it to setCopies, while printMethod2 calls print this many
     * times.
     */
    int noofp = 1;
    /**
     * Tax rate strings kept together by setTaxPercent. The printables take tax rates from each
     * bill item instead of from these fields.
     */
    String taxPercent;
    String cgstPercent;
    String sgstPercent;
    String igstPercent;
    /**
     * Loads the bill format record (header, note, offer, footer) at the start of every render. A
     * text equal to "None" is treated as absent.
     */
    EbillFormat efController = new EbillFormat();

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the showmailonBill
     */
    public boolean isShowmailonBill() {
        return showmailonBill;
    }

    /**
     * @param showmailonBill the showmailonBill to set
     */
    public void setShowmailonBill(boolean showmailonBill) {
        this.showmailonBill = showmailonBill;
    }

    /**
     * @return the paymentId
     */
    public int getPaymentId() {
        return paymentId;
    }

    /**
     * @param paymentId the paymentId to set
     */
    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    /**
     * @return the catRecords
     */
    public ArrayList<Category_Details> getCatRecords() {
        return catRecords;
    }

    /**
     * @param catRecords the catRecords to set
     */
    public void setCatRecords(ArrayList<Category_Details> catRecords) {
        this.catRecords = catRecords;
    }

    /**
     * @return the taxPercent
     */
    public String getTaxPercent() {
        return taxPercent;
    }

    /**
     * @param taxPercent the taxPercent to set
     */
    public void setTaxPercent(String taxPercent) {
        this.taxPercent = taxPercent;
        // The raw string is stored before it is parsed, so a non-numeric value throws
        // NumberFormatException with taxPercent already updated and the three derived strings left
        // unchanged.
        Double taxAmount = Double.parseDouble(taxPercent);
        // CGST and SGST each get half of the rate and IGST gets the whole rate. For example, "18"
        // gives "9.0%", "9.0%" and "18.0%", since String.valueOf on a double always shows a
        // decimal part.
        this.cgstPercent = String.valueOf(taxAmount / 2) + "%";
        this.sgstPercent = String.valueOf(taxAmount / 2) + "%";
        this.igstPercent = String.valueOf(Double.valueOf(taxPercent)) + "%";
    }

    /**
     * @return the isCustomerselected
     */
    public boolean isIsCustomerselected() {
        return isCustomerselected;
    }

    /**
     * @param isCustomerselected the isCustomerselected to set
     */
    public void setIsCustomerselected(boolean isCustomerselected) {
        this.isCustomerselected = isCustomerselected;
    }

    /**
     * @return the chargesApplied
     */
    public ArrayList<tmbin_charges_Details> getChargesApplied() {
        return chargesApplied;
    }

    /**
     * @param chargesApplied the chargesApplied to set
     */
    public void setChargesApplied(ArrayList<tmbin_charges_Details> chargesApplied) {
        this.chargesApplied = chargesApplied;
    }

    /**
     * @return the employee
     */
    public tmbin_employee_Details getEmployee() {
        return employee;
    }

    /**
     * @param employee the employee to set
     */
    public void setEmployee(tmbin_employee_Details employee) {
        this.employee = employee;
    }

    /**
     * @return the debitAvail
     */
    public boolean isDebitAvail() {
        return debitAvail;
    }

    /**
     * @param debitAvail the debitAvail to set
     */
    public void setDebitAvail(boolean debitAvail) {
        this.debitAvail = debitAvail;
    }

    /**
     * @return the customerName
     */
    public String getCustomerName() {
        return customerName;
    }

    /**
     * @param customerName the customerName to set
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * @return the custMobile
     */
    public String getCustMobile() {
        return custMobile;
    }

    /**
     * @param custMobile the custMobile to set
     */
    public void setCustMobile(String custMobile) {
        this.custMobile = custMobile;
    }

    /**
     * @return the debitAmount
     */
    public String getDebitAmount() {
        return debitAmount;
    }

    /**
     * @param debitAmount the debitAmount to set
     */
    public void setDebitAmount(String debitAmount) {
        this.debitAmount = debitAmount;
    }

    /**
     * @return the billDetails
     */
    public ArrayList<KotItem_Details> getBillDetails() {
        return billDetails;
    }

    /**
     * @param billDetails the billDetails to set
     */
    public void setBillDetails(ArrayList<KotItem_Details> billDetails) {
        this.billDetails = billDetails;
    }

    /**
     * @return the kotDetails
     */
    public ArrayList<Item_Details> getKotDetails() {
        return kotDetails;
    }

    /**
     * @param kotDetails the kotDetails to set
     */
    public void setKotDetails(ArrayList<Item_Details> kotDetails) {
        this.kotDetails = kotDetails;
    }

    /**
     * @param hotel the hotel to set
     */
    public void setHotel(Hotel_Details hotel) {
        this.hotel = hotel;
    }
    /**
     * When non-null, its name is printed as the waiter on the row under the order and payment
     * details.
     */
    tmbin_employee_Details employee;
    /**
     * Key passed to payment.Display to fetch the order label (index 0) and payment label (index 1)
     * printed under the table row.
     */
    int paymentId;

    /**
     * Bill format record, reloaded by every render, so a value set here before printing is
     * replaced.
     */
    private Ebillformat_Details ef=null;
    /**
     * Category list held for callers through its getter and setter; the printables do not read it.
     */
    ArrayList<Category_Details> catRecords;
    /**
     * When true, a centered "Mail ID" row with the hotel email is drawn after the contact number.
     */
    boolean showmailonBill=false;
    /**
     * When non-null, drawn right-aligned on the waiter row; the row is advanced once whether or
     * not this is set.
     */
    String userName;



    /**
     * Leaves kotbill, df and the lists null. getPageFormat, getsmallPageFormat and both printables
     * dereference them, so only the KotBill constructor prepares an instance for printing.
     */
    public bill_form(){

    }
    
    private void initComponents() {

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Bill Receipt Printing");
        setResizable(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 660, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 430, Short.MAX_VALUE)
        );
        pack();
    }

    /**
     * Stored for callers only; the printed table label comes from kotbill.getTableNumber().
     */
    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Takes the hotel and the item, bill-line and charge lists straight from the KotBill, so the
     * form works on the bill's own list objects rather than copies made here.
     */
    public bill_form(KotBill kotbill) {
        this.kotbill = kotbill;
        setHotel(kotbill.hotel);
        setKotDetails(kotbill.getKotDetails());
        setBillDetails(kotbill.getBillDetails());
        setChargesApplied(kotbill.getChargesApplied());
        // Locale.ROOT keeps the decimal separator a '.', which the
        // Double.parseDouble(df.format(...)) round trip in the printables depends on. The pattern
        // "#.##" keeps at most two decimals and drops trailing zeros, so 12.50 prints as "12.5"
        // and 12.0 as "12".
        df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    }

    /**
     * Builds an 8 cm wide page tall enough for the whole bill, with every height in centimetres.
     * For example, 3 sections and 4 items give a middle of 3 * 4 + 9 = 21 cm. A discount adds 2,
     * two charges add 2, GST adds 3, and the header and footer add 2 each, giving 32 cm, or about
     * 906.9 points.
     */
    public PageFormat getPageFormat(PrinterJob pj) {

        PageFormat pf = pj.defaultPage();
        Paper paper = pf.getPaper();
        bill_section bsControl=new bill_section();
        // The section count multiplies the item count, so each item reserves one centimetre per
        // configured section, whichever section it falls in.
        int sections=bsControl.getTotal();
        double middleHeight = (double) ((sections *billDetails.size()) + 9);  //for unique size of bill

        double headerHeight = 2.0;                   //hard-coded

        double footerHeight = 2.0;                  //hard-coded

        // Each optional block on the printed bill gets its own allowance: 2 cm for a bill-level
        // discount, 1 cm per extra charge, 3 cm when GST is set and 3 cm for the debit rows.
        if (kotbill.getDiscount()!=0.0) 
            middleHeight+=2;
        if(kotbill.chargesApplied!=null && !kotbill.chargesApplied.isEmpty())
            middleHeight+=kotbill.chargesApplied.size();
        // GST space is added when both CGST and SGST are non-zero, or when IGST alone is non-zero;
        // a CGST value without an SGST value adds nothing.
        if((kotbill.cgst!=0 && kotbill.sgst!=0) || kotbill.igst!=0)
            middleHeight+=3;
        if(this.isDebitAvail())
            middleHeight+=3;
        
        // 8 cm converts to about 226.7 points (8 * 0.393600787 * 72).
        double width = convert_CM_To_PPI(8);      //printer know only point per incatch.

        double height = convert_CM_To_PPI(headerHeight + middleHeight + footerHeight);

        paper.setSize(width, height);

        // The printable area starts 10 points down at x = 0 and spans the full width, with its
        // height reduced by 1 cm (about 28.3 points) so the bottom margin stays blank.
        paper.setImageableArea(0,

                10,

                width,

                height - convert_CM_To_PPI(1));  //define boundary rectangle.

        pf.setOrientation(PageFormat.PORTRAIT);     //select orientation portrait or landscape but for this time portrait.

        pf.setPaper(paper);

        return pf;
    }
    
    /**
     * Same height rules as getPageFormat, but the width is 5.8 cm (about 164.4 points) and the
     * printable area starts only 5 points down; used by the 58 mm layout.
     */
    public PageFormat getsmallPageFormat(PrinterJob pj) {

        PageFormat pf = pj.defaultPage();
        Paper paper = pf.getPaper();
        bill_section bsControl=new bill_section();
        int sections=bsControl.getTotal();
        double middleHeight = (double) ((sections *billDetails.size()) + 9);  //for unique size of bill
        double headerHeight = 2.0;                   //hard-coded

        double footerHeight = 2.0;                  //hard-coded 

        if (kotbill.getDiscount()!=0.0) 
            middleHeight+=2;
        if(kotbill.chargesApplied!=null && !kotbill.chargesApplied.isEmpty())
            middleHeight+=kotbill.chargesApplied.size();
        if((kotbill.cgst!=0 && kotbill.sgst!=0) || kotbill.igst!=0)
            middleHeight+=3;
        if(this.isDebitAvail())
            middleHeight+=3;

        double width = convert_CM_To_PPI(5.8);      //printer know only point per incatch.

        double height = convert_CM_To_PPI(headerHeight + middleHeight + footerHeight);

        paper.setSize(width, height);

        paper.setImageableArea(0,

                5,

                width,

                height - convert_CM_To_PPI(1));  //define boundary rectangle.

        pf.setOrientation(PageFormat.PORTRAIT);     //select orientation portrait or landscape but for this time portrait.

        pf.setPaper(paper);

        return pf;
    }


    /**
     * Converts centimetres to inches with the factor 0.393600787, then to points. For example,
     * 2.54 cm gives 0.99975 inches, which is about 71.98 points.
     */
    protected static double convert_CM_To_PPI(double cm) {

        return toPPI(cm * 0.393600787);

    }

    /**
     * Multiplies inches by 72 to get points.
     */
    protected static double toPPI(double inch) {

        return inch * POINTS_PER_INCH;

    }

    /**
     * Chooses the printer for the PDF prints. It scans for printers whose getType() is 2, keeps
     * the last match, and copies that printer's activation value into the static printingStat even
     * if the later lookup fails. It returns null when no printer matches or the name does not
     * resolve to a print service.
     */
    private PrintService getService() {

        currentPrinters = this.controller.tmbin_printer_Display();
        String kotPrinter = null;
        for (tmbin_printer_Details printer : currentPrinters) {
            if (printer.getType() == 2) {
                kotPrinter = printer.getPrinterName();
                printingStat = printer.getIsActivate();
            }
        }
        // The printer list is released here; the next call reloads it from the controller.
        currentPrinters = null;
        if (kotPrinter != null)
        {
            
            PrintService service = this.print.findPrintService(kotPrinter);
            if (service != null) {               
               
                return service;
            } 
            else
                return null;
            
        }      
        return null;
    }

    /**
     * Chooses the thermal printer for printMethod and printMethod2, matching on getId() equal to
     * 2, whereas getService matches on type. The last match supplies the name, the activation
     * status and the copy count. It returns the status, or 0 when nothing matches, and the callers
     * print only when the result is 1.
     */
    private int setPrinter(PrinterJob pj) {

        currentPrinters = this.controller.tmbin_printer_Display();
        String kotPrinter = null;
        int status = 0;
        for (tmbin_printer_Details printer : currentPrinters) {
            if (printer.getId() == 2) {
                kotPrinter = printer.getPrinterName();
                status = printer.getIsActivate();
                // The copy count is taken even for an inactive printer.
                noofp=printer.getNoOfPrints();
            }
        }
        currentPrinters = null;
        if (kotPrinter != null) {
            try {
                PrintService service = this.print.findPrintService(kotPrinter);
                // The job's service is set only when the printer is both found and active. A
                // missing service gives the "Invalid Printer" notice whatever the status is, and a
                // found but inactive printer gives "Printing Disabled".
                if (service != null && status != 0) {
                    pj.setPrintService(service);
                    service = null;
                } else if(service == null){
                    MakeNotification notify;
                    // The error icon is loaded from the classpath each time a notification is
                    // built.
                    notify = new MakeNotification("Billing", "Invalid Printer ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                }
                else if(status==0){
                    MakeNotification notify;
                    notify = new MakeNotification("Billing", "Printing Disabled. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                }
            } catch (PrinterException ex) {
                // A PrinterException from setPrintService is only logged, and the status is still
                // returned to the caller.
                ex.printStackTrace();
            }
        }
        return status;

    }

    /**
     * Draws the 80 mm receipt. All content is drawn on page 0, whose height was sized by
     * getPageFormat; any other page index is reported as absent, so the bill is always a single
     * page.
     */
    public class BillPrintable implements Printable {

        @Override
        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
            System.err.println("Printing Bill...");
            int result = NO_SUCH_PAGE;
           
            if (pageIndex == 0) {
                
                Graphics2D g2d = (Graphics2D) graphics;
                // Moves the origin to the printable area's corner, so every x and y below is
                // measured from that corner rather than from the paper edge.
                g2d.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());
               
                try {

                    int y = 3, yShift = 12, headerRectHeight = 15;
                    // The hotel and format records are fetched again on every render, so a render
                    // shows the current stored values even if they change between the preview and
                    // the print.
                    hotel = hotelController.Displayall();
                    ef=efController.Display();
                    String hotelname = hotel.getName();
                    // The hotel name is split into at most two lines. Words join the first line
                    // while its length plus the next word stays under 26; the first word that does
                    // not fit, and every word after it, goes to the second line. Since the first
                    // line starts empty and each word is added with a space in front, the first
                    // line begins with a space.
                    String[] words = hotelname.split(" ");
                    String hname11 = new String();
                    String hname22 = null;
                    boolean stat=false;                   
                    for (String word : words) {
                    
                        // Example: "Grand Palace Hotel and Restaurant Pvt" builds " Grand Palace
                        // Hotel and" (23 characters). "Restaurant" would reach 33, so it and "Pvt"
                        // form " Restaurant Pvt".
                        if(hname11.length() + word.length() < 26 && !stat){
                            if (hname11 == null)
                                hname11 = word;
                            else
                                hname11 += " " + word;
                        }
                        else{
                            stat=true;
                            if(hname22==null)
                                hname22 = " " + word;
                            else
                                hname22 += " " + word;
                        }
                    }

                    // The header is wrapped at 32 with the same rule before the "None" check below
                    // runs, so a header stored as "None" is split here but never drawn.
                    String[] words2 = ef.getHeader().split(" ");
                    String header1 = new String();
                    String header2 = null;
                    boolean stat2=false;
                    for (String word : words2) {
                    
                        if(header1.length() + word.length() < 32 && !stat2){
                            if (header1 == null)
                                    header1 = word;
                            else
                                    header1 += " " + word;
                        }
                        else{
                            stat2=true;
                            if(header2==null)
                               header2 = " " + word;
                            else
                               header2 += " " + word;
                        }
                    }

                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                    FontMetrics fontMetrics = g2d.getFontMetrics();
                    // Centering: half the printable width minus half the measured text width gives
                    // the left x. For a 226-point width and a 100-point string, that is x = 63.
                    double titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hotel.getName()) / 2;
                    titleX += 1;

                    //line
                    g2d.drawString(seperatorfor80, 10, y);
                    y += yShift;

                    g2d.setFont(new Font(fontName, Font.BOLD, 12));
                    String hname = hotel.getName();
                    
                    // Names longer than 26 characters are drawn as the two wrapped lines, and
                    // shorter names as one centered line. The first wrapped line is nudged 2
                    // points to the left.
                    if (hname.length() > 26) {
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hname11) / 2;
                        g2d.drawString(hname11, (int) titleX - 2, y);
                        y += yShift;
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hname22) / 2;
                        g2d.drawString(hname22, (int) titleX - 2, y);
                        y += yShift;
                    } 
                    else {
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hotel.getName()) / 2;
                        g2d.drawString(hotel.getName(), (int) titleX, y);
                        y += yShift;
                    }                 
                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                    fontMetrics = g2d.getFontMetrics();
                    String billHeader =ef.getHeader();
                    // A null header or the text "None" means no header is printed.
                    if (billHeader != null && !billHeader.equals("None")) {                      
                        if (header2 != null) {
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header1) / 2;
                            g2d.drawString(header1, (int) titleX, y);
                            y += yShift;
                            // When the wrapped remainder is 30 characters or more, slitString
                            // splits it again at 30, so the header can take up to three centered
                            // lines.
                            if (header2.length() >= 30) {
                                ArrayList<String> finalAddress=slitString(header2,30);
                                String header3 = finalAddress.get(0);                           
                                titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header3) / 2;
                                g2d.drawString(header3, (int) titleX, y);
                                y += yShift;
                                String header4 = finalAddress.get(1);
                                titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header4) / 2;
                                g2d.drawString(header4, (int) titleX, y);
                                y += yShift;
                            } else {
                                titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header2) / 2;
                                g2d.drawString(header2, (int) titleX, y);
                                y += yShift;
                            }
                        }
                        else {
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(ef.getHeader()) / 2;
                            g2d.drawString(ef.getHeader(), (int) titleX, y);
                            y += yShift;
                        }
                    }

                     g2d.setFont(new Font(fontName, Font.PLAIN, 10));
                    fontMetrics = g2d.getFontMetrics();
                    // The contact row is skipped when the mobile number is null or "None".
                    if (hotel.getMobile() != null && !hotel.getMobile().equals("None")) {                        
                        String contact = "Contact No: " + hotel.getMobile();
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(contact) / 2;
                        g2d.drawString(contact, (int) titleX, y);
                        y += yShift;
                    }
                    if(showmailonBill){
                        String mail="Mail ID : "+hotel.getEmail();
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(mail) / 2;
                        g2d.drawString(mail,(int) titleX, y);
                        y += yShift;
                    }
                    
                    String gstNumber = "GSTIN : " + hotel.getGst_no();
                    // The GSTIN row is skipped when the stored number is empty or "None"; the
                    // equals calls need a non-null value.
                    if(!(hotel.getGst_no().equals("") || hotel.getGst_no().equals("None"))) {
                       
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(gstNumber) / 2;
                        g2d.drawString(gstNumber, (int) titleX, y);
                        y += yShift;
                    }
                    LocalDateTime now = LocalDateTime.now();
                    // hh gives the 12-hour clock that the AM/PM marker goes with. For example:
                    // 05-03-2024 05:30:00 PM.
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm:ss a");
                    String formatDateTime = now.format(formatter);


                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(formatDateTime) / 2;
                    g2d.drawString(formatDateTime, (int) titleX, y);
                    y += yShift;
       
                     // The note is wrapped at 32 like the header but is never split a third time,
                     // so at most two lines are printed.
                     if (ef.getNote() != null && !ef.getNote().equals("None")) {                       
                        words2 = ef.getNote().split(" ");
                        header1 = new String();
                        header2 = null;
                        stat2=false;

                        for (String word : words2) {
                    
                            if(header1.length() + word.length() < 32 && !stat2){
                                if (header1 == null)
                                        header1 = word;
                                else
                                        header1 += " " + word;
                            }
                            else{
                                stat2=true;
                                if(header2==null)
                                   header2 = " " + word;
                                else
                                   header2 += " " + word;
                            }
                        }
                        // The note goes on two lines when the wrap leaves words for a second
                        // line.
                        if (header2 != null) {
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header1) / 2;
                            g2d.drawString(header1, (int) titleX, y);
                            y += yShift;
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header2) / 2;
                            g2d.drawString(header2, (int) titleX, y);
                            y += yShift;
                        } else {
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(ef.getNote()) / 2;
                            g2d.drawString(ef.getNote(), (int) titleX, y);
                            y += yShift;
                        }
                    }
                    
                    // Check-in and check-out rows are printed only when both times are set, one
                    // centered row each.
                    if (kotbill.getCheckinTime() != null && kotbill.getCheckoutTime() != null) {
                        String checkin="Check In  :" + kotbill.getCheckinTime();
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(checkin) / 2;
                        g2d.drawString(checkin, (int) titleX, y);
                        checkin="Check Out :"  + kotbill.getCheckoutTime();
                        y += yShift;
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(checkin) / 2;
                        g2d.drawString(checkin, (int) titleX, y);
                        y += yShift;
                    }
                    
                    //line
                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                    fontMetrics = g2d.getFontMetrics();
                    g2d.drawString(seperatorfor80, 10, y);
                    // The larger headerRectHeight step leaves extra room under the rule before the
                    // bold table row.
                    y += headerRectHeight;
                    g2d.setFont(new Font(fontName, Font.BOLD, 13));
                    
                    //line for tableNumber

                    g2d.drawString(" Table:" + kotbill.getTableNumber(), 13, y);
                    String billtext = "Bill:" + kotbill.billNumber;

                    int actual_width = g2d.getFontMetrics().stringWidth(billtext);
                    int x = (int) pageFormat.getImageableWidth() - actual_width - 38;
                    g2d.drawString(billtext, x, y);
                    y += yShift;           
                    
                    g2d.setFont(new Font(fontName, Font.BOLD, 10));
                    
                    payment payControl=new payment();
                    // payment.Display is expected to return the order label at index 0 and the
                    // payment label at index 1; both are read whenever the list is not empty, and
                    // nothing is drawn for an empty list.
                    ArrayList<String> data= payControl.Display(paymentId);
                  
                    if(!data.isEmpty()){
                        g2d.drawString(" Order:" + data.get(0), 13, y);
                        String payString = "Payment:" + data.get(1);
                        actual_width = g2d.getFontMetrics().stringWidth(payString);
                        x = (int) pageFormat.getImageableWidth() - actual_width-38;
                        g2d.drawString(payString, x, y);
                        y += yShift;
                    }                    
                    // The waiter name is drawn without advancing y, so the right-aligned user
                    // label shares its row, and the single advance below moves past that row in
                    // both branches.
                    if(employee!=null){
                        g2d.drawString(" Waiter :" + employee.getName(), 13, y);
                    }
                    
                    if(userName!=null){
                        String usernameLbl="User : "+userName;                        
                        actual_width = g2d.getFontMetrics().stringWidth(usernameLbl);
                        x = (int) pageFormat.getImageableWidth() - actual_width- 38;
                        g2d.drawString(usernameLbl, x, y);
                        y += yShift;
                    }
                    else
                        y += yShift;

                   
                    bill_section bsControl=new bill_section();
                    // The outer loop walks the configured sections in the order Display returns
                    // them. For each one, the inner loop picks the bill lines whose getBillSection
                    // equals the section's Sr, and a section with no matching lines prints
                    // nothing.
                    ArrayList<bill_section_Details> billSections= bsControl.Display();
                    
                    // grandTotalamount sums each section's final total after rounding it to two
                    // decimals. totalAmtwithdisc sums each section's total after its discount but
                    // before tax, and it is the base for percentage charges.
                    double grandTotalamount=0,totalAmtwithdisc=0;
                    for(bill_section_Details billSection:billSections){
                      
                        Category catControl = new Category();
                        catControl.Displayafterfilter();
                        if (!billDetails.isEmpty()) { 
                           boolean settitleforthis=false;
                           // Per-section accumulators. amount sums getAmount and is the base for a
                           // percentage category discount; baseAmount sums getPrintAmount and
                           // becomes the running section total; itemwiseTax and itemwiseDiscount
                           // sum the item-level values.
                           double amount=0, baseAmount=0,baseAmountonly=0, taxPercent=0,itemwiseTax=0,itemwiseDiscount=0;
                           boolean istaxoncat=false,isdiscountoncat=false;
                           int discounttype=1;
                           double discountoncat=0;
                           boolean isTaxdivided=false;
                           String taxType=null;
                            for (KotItem_Details element : billDetails) {
                                if(element.getBillSection()==billSection.getSr()){
                                    // Only the first line of a section draws its title and column
                                    // header and fixes the section's category tax rate, discount,
                                    // discount type, tax split flag and tax type; the later lines
                                    // of that section do not change them.
                                    if(!settitleforthis){

                                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                                        
                                        //line
                                        g2d.drawString(seperatorfor80, 10, y);
                                        y += yShift;
                                        
                                        g2d.setFont(new Font(fontName, Font.BOLD, 11));
                                        String bstitle=billSection.getBill_section_title();
                                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(bstitle) / 2;
                                        g2d.drawString(bstitle, (int) titleX, y);
                                        y += yShift;
                                        //line
                                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                                        g2d.drawString(seperatorfor80, 10, y);
                                        y += yShift;

                                        g2d.setFont(new Font(fontName, Font.BOLD, 10));
                                        // Column x positions for the 80 mm layout: item at 20,
                                        // quantity at 130 and amount at 157. The rows below draw
                                        // the item at 12 and the quantity at 135.
                                        g2d.drawString(" Item", 20, y);
                                        g2d.drawString(" Qty", 130, y);
                                        g2d.drawString(" Amount", 157, y);
                                        y += yShift;

                                        //line
                                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                                        g2d.drawString(seperatorfor80, 10, y);
                                        y += headerRectHeight;
                                        g2d.setFont(new Font(fontName, Font.PLAIN, 10));
                                        
                                         if(element.getIsCattaxapplicable()==1){
                                            istaxoncat=true;
                                            taxPercent=element.getTax();
                                        }
                                         if(element.getIsCatdiscountapplicable()==1){
                                            isdiscountoncat=true;
                                            discountoncat=element.getDiscount();
                                            discounttype=element.getDiscountType();
                                        }
                                         if(element.getIstaxdividable()==1)
                                            isTaxdivided=true;
                                         taxType=element.getTaxType();
                                         settitleforthis=true;
                                    }
                                   
                                    
                                    String itemName=null;
                                  
                                   itemName = element.getItem_name();
                                    
                                    // Item names are split at 18. For example, "Paneer Butter
                                    // Masala" (20 characters) gives " Paneer Butter" and "Masala",
                                    // so it is drawn as "1. Paneer Butter" with "Masala" on the
                                    // next row at x = 19.
                                    ArrayList<String> nameWords=slitString(itemName,18);
                                    String itemName1 =nameWords.get(0);
                                    String itemName2 =nameWords.get(1);
                                    boolean addnewLine=false;

                                                       
                                    // The choice depends on the full name length: 18 characters or
                                    // more gives two rows, anything shorter gives one.
                                    if (itemName.length() >= 18) {       
                                        g2d.drawString("" + i + "." +   itemName1, 12, y);
                                        addnewLine=true;
                                    }
                                    else {
                                        g2d.drawString("" + i + "." +  itemName, 12, y);                                        
                                    }
                                   
                                    g2d.drawString( "" + element.getQty(), 135, y);
                                    

                                    // The amount text is padded to two decimals when
                                    // Double.toString yields one, so 12.5 prints as "12.50" and
                                    // 12.25 is left as it is. The width is measured on the
                                    // unpadded absolute text, and the right edge is placed 42
                                    // points in from the printable width.
                                    String text = Double.toString(Math.abs(element.getPrintAmount()));
                                    int integerPlaces = text.indexOf('.');
                                    int decimalPlaces = text.length() - integerPlaces - 1;

                                    actual_width = g2d.getFontMetrics().stringWidth(text);
                                    x = (int) pageFormat.getImageableWidth() - actual_width - 42;
                                    if (decimalPlaces == 1) {
                                        g2d.drawString("" + element.getPrintAmount() + "0", x, y);
                                    } 
                                    else {
                                        g2d.drawString("" + element.getPrintAmount(), x, y);
                                    }
                                    if(addnewLine){
                                        y += yShift;
                                        g2d.drawString(itemName2,19, y);
                                    }
                                    i++;
                                    y += yShift;
                                    // The section subtotal uses the print amount, while the
                                    // percentage category discount below is taken on the summed
                                    // getAmount values.
                                    amount+=element.getAmount();
                                    baseAmount+=element.getPrintAmount();
                                    
                                    // Item-level tax and discount are summed only for lines whose
                                    // category does not already apply them, so a line never feeds
                                    // both the category and item-wise totals.
                                    if(element.getIsCattaxapplicable()==0 && element.getIsitemtaxapplicable()==1){                                     
                                        itemwiseTax+=element.getCalculatedTax();
                                    }
                                    if(element.getIsCatdiscountapplicable()==0 && element.getIsdiscountapplicable()==1){
                                        itemwiseDiscount+=element.getCalculatedDiscount();                                        
                                    }
                                    
                                }
                            }
                            // The snapshot is taken before any discount or tax, and comparing
                            // against it later decides whether a "Total Amount" row is needed.
                            baseAmountonly=baseAmount;
                            // Numbering restarts for the next section.
                            i = 1;
                            if(settitleforthis){
                                //line
                                g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                                g2d.drawString(seperatorfor80, 10, y);
                                y += yShift;
                                g2d.setFont(new Font(fontName, Font.BOLD, 10));
                                
                                String amountLable="Amount:   "+kotbill.getSelectedCurrency()+" "+df.format(baseAmount);
                                actual_width = g2d.getFontMetrics().stringWidth(amountLable);
                                x = (int) pageFormat.getImageableWidth() - actual_width - 42;
                                g2d.drawString(amountLable, x, y);
                                y += yShift;
                                      
                                // A category discount takes priority; the item-wise discount is
                                // printed and subtracted only when no non-zero category discount
                                // applies.
                                if(isdiscountoncat && discountoncat!=0){
                                      // Discount type 1 is a flat amount subtracted as it is. Any
                                      // other type is a percentage of amount: a value of 10 with
                                      // amount 500 gives 50.00 off.
                                      if(discounttype==1){
                                          String discountLabel="Discount:   "+kotbill.getSelectedCurrency()+" "+df.format(discountoncat);
                                          actual_width = g2d.getFontMetrics().stringWidth(discountLabel);
                                          x = (int) pageFormat.getImageableWidth() - actual_width - 42;
                                          g2d.drawString(discountLabel, x, y);
                                          baseAmount-=discountoncat;                                  
                                      }
                                      else {                                        
                                        double discountAmt=(discountoncat*amount)/100;   
                                        String dicountLabel="Discount:   "+kotbill.getSelectedCurrency()+" "+df.format(discountAmt);
                                        actual_width = g2d.getFontMetrics().stringWidth(dicountLabel);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - 42;
                                        g2d.drawString(dicountLabel, x, y);
                                        baseAmount-=discountAmt;
                                      }
                                      y += yShift;   
                                }
                                else if(itemwiseDiscount!=0){                                   
                                    String itemwisediscLabel="Discount:   "+kotbill.getSelectedCurrency()+" "+df.format(itemwiseDiscount);
                                    actual_width = g2d.getFontMetrics().stringWidth(itemwisediscLabel);
                                    x = (int) pageFormat.getImageableWidth() - actual_width - 42;
                                    g2d.drawString(itemwisediscLabel, x, y);   
                                    y += yShift;
                                    baseAmount-=itemwiseDiscount;                                
                                }
                                // The discounted, untaxed section total is added here, before tax
                                // changes baseAmount.
                                totalAmtwithdisc=totalAmtwithdisc+baseAmount;
                                // A category tax is a percentage of the discounted total. For
                                // example, 5% of 450 is 22.5, which gives a total with tax of
                                // 472.5. When the tax is split, a tax-type row is followed by
                                // "CGST(2.5%): 11.25" and "SGST(2.5%): 11.25".
                                if(istaxoncat){                                                                       
                                    Double taxamt=(taxPercent*baseAmount)/100;
                                    double totalwithtaxAmt=baseAmount+taxamt;                                                                  
                                    if(taxPercent!=0){
                                        if(isTaxdivided){
                                            String taxLabel=taxType+":("+taxPercent+"%)";
                                            actual_width = g2d.getFontMetrics().stringWidth(taxLabel);
                                            x = (int) pageFormat.getImageableWidth() - actual_width - 42;
                                            g2d.drawString(taxLabel, x, y);
                                            y += yShift;
                                            String cgstTaxlabel=   "CGST("+df.format(taxPercent/2)+"%):   "+kotbill.getSelectedCurrency()+" "+df.format(taxamt/2);

                                            actual_width = g2d.getFontMetrics().stringWidth(cgstTaxlabel);
                                            x = (int) pageFormat.getImageableWidth() - actual_width - 42;
                                            g2d.drawString(cgstTaxlabel, x, y);
                                            y += yShift;
                                            String sgstTaxlabel="SGST("+df.format(taxPercent/2)+"%):   "+kotbill.getSelectedCurrency()+" "+df.format(taxamt/2);
                                            actual_width = g2d.getFontMetrics().stringWidth(sgstTaxlabel);
                                            x = (int) pageFormat.getImageableWidth() - actual_width - 42;
                                            g2d.drawString( sgstTaxlabel, x, y);
                                            y += yShift;
                                        }
                                        else{
                                            String alltaxLabel= taxType+":("+taxPercent+"%):   "+kotbill.getSelectedCurrency()+" "+df.format(taxamt);
                                            actual_width = g2d.getFontMetrics().stringWidth(alltaxLabel);
                                            x = (int) pageFormat.getImageableWidth() - actual_width - 42;
                                            g2d.drawString(alltaxLabel, x, y);
                                            y += yShift;
                                        }
                                    }
                                  
                                    // With a rate of 0 the tax amount is 0, so no tax rows and no
                                    // "Total With Tax" row appear, and baseAmount keeps its
                                    // discounted value.
                                    if(baseAmount!=totalwithtaxAmt){
                                        String totalTaxlbl= " Total With Tax:   "+kotbill.getSelectedCurrency()+" "+df.format(totalwithtaxAmt);
                                        actual_width = g2d.getFontMetrics().stringWidth(totalTaxlbl);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - 42;
                                        g2d.drawString(totalTaxlbl, x, y);                                                                                 
                                        y += yShift;
                                        baseAmount=totalwithtaxAmt;
                                    } 
                                }
                                else if(itemwiseTax!=0)
                                {
                                    double totalwithtaxAmt=baseAmount+itemwiseTax;
                                   if(isTaxdivided){                                     
                                         String taxtypeLbl=taxType+":";
                                         actual_width = g2d.getFontMetrics().stringWidth(taxtypeLbl);
                                         x = (int) pageFormat.getImageableWidth() - actual_width - 42;
                                         g2d.drawString(taxtypeLbl, x, y);
                                         y += yShift;                                        
                                          String dividedItemtax=df.format(itemwiseTax/2);
                                          String cgstLabel="CGST :   "+kotbill.getSelectedCurrency()+" "+dividedItemtax;
                                           String sgstLabel="SGST :   "+kotbill.getSelectedCurrency()+" "+dividedItemtax;
                                          actual_width = g2d.getFontMetrics().stringWidth(cgstLabel);
                                         x = (int) pageFormat.getImageableWidth() - actual_width - 42; 
                                         g2d.drawString(cgstLabel, x, y);
                                         y += yShift;
                                         actual_width = g2d.getFontMetrics().stringWidth(sgstLabel);
                                         x = (int) pageFormat.getImageableWidth() - actual_width - 42;
                                          g2d.drawString(sgstLabel, x, y);
                                          y += yShift;
                                        
                                    }
                                    else
                                    {                                      
                                        String alltaxLabel= taxType+":   "+kotbill.getSelectedCurrency()+" "+df.format(itemwiseTax);
                                        actual_width = g2d.getFontMetrics().stringWidth(alltaxLabel);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - 42;
                                        g2d.drawString(alltaxLabel, x, y);
                                        y += yShift;
                                    }                                 
                                       
                                    String totalwithtaxLbl="Total With Tax:   "+kotbill.getSelectedCurrency()+" "+df.format(totalwithtaxAmt);
                                    actual_width = g2d.getFontMetrics().stringWidth(totalwithtaxLbl);
                                    x = (int) pageFormat.getImageableWidth() - actual_width - 42;
                                    g2d.drawString( totalwithtaxLbl, x, y);
                                     y += yShift;
                                    baseAmount=totalwithtaxAmt;
                                }                               
                                // "Total Amount" appears only when a discount or a tax moved the
                                // total away from the plain subtotal.
                                if(baseAmountonly!=baseAmount){
                                    g2d.setFont(new Font(fontName, Font.BOLD, 10));
                                    String amountLbl="Total Amount:   "+kotbill.getSelectedCurrency()+" "+df.format(baseAmount);
                                    actual_width = g2d.getFontMetrics().stringWidth(amountLbl);
                                    x = (int) pageFormat.getImageableWidth() - actual_width - 42;
                                    g2d.drawString(amountLbl, x, y);
                                    y += yShift;
                                }
                                // Formatting and parsing back rounds each section total to two
                                // decimals before it is summed, for example 120.3333 becomes
                                // 120.33, so the grand total adds the same figures the bill shows.
                                grandTotalamount+=Double.parseDouble(df.format(baseAmount));
                            } //end of if regarding title setting.
                        }
                    }//end of bill sections

                    //line
                    g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                    g2d.drawString(seperatorfor80, 10, y);
                    y += yShift;
                    double additionalCharges=0;
                    // Each extra charge name is cut to 24 characters. A "fixed" charge adds its
                    // amount as it is; any other type is a percentage of totalAmtwithdisc, so 5%
                    // on 400 adds 20. The amount is drawn at x = 168.
                    if(kotbill.chargesApplied!=null && kotbill.chargesApplied.size()>0){
                        g2d.setFont(new Font(fontName, Font.PLAIN, 10));
                        g2d.drawString("Additional Charges: ", 13, y);
                        y += yShift;                       
                        for (tmbin_charges_Details element : kotbill.chargesApplied) {
                            String itemName = element.getCharge_name(); 
                            if (itemName.length() >= 24) {
                                itemName = itemName.substring(0, 24);
                            }                                                    
                            if(element.getType().equals("fixed")){
                                 g2d.drawString("" + i + "." +  itemName, 10, y);
                                 g2d.drawString( "" + element.getAmount(), 168, y);
                                 additionalCharges+=element.getAmount();
                             }
                            else
                            {
                                g2d.drawString("" + i + "." +  itemName+"("+element.getAmount()+"%)", 10, y);
                               double amt=(element.getAmount()*totalAmtwithdisc)/100;                              
                               g2d.drawString(""+df.format(amt), 168, y);
                               additionalCharges+=amt;
                            }
                            i++;
                            y += yShift;
                           
                        }  
                         //line
                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                        g2d.drawString(seperatorfor80, 10, y);
                        y += yShift;
                    }   
                    // When no charges apply, additionalCharges stays 0 and this adds nothing.
                    grandTotalamount+=additionalCharges;               
                    i=1;                   
                    
                    // A non-zero bill-level discount is printed here; the subtraction just below
                    // runs in every case and changes nothing when the discount is 0.
                    if(kotbill.getDiscount()!=0.0){
                        String discountLabel="Discount:   "+kotbill.getSelectedCurrency()+" "+df.format(kotbill.getDiscount());
                        actual_width = g2d.getFontMetrics().stringWidth(discountLabel);
                        x = (int) pageFormat.getImageableWidth() - actual_width - 42;
                        g2d.drawString(discountLabel, x, y);
                        y += yShift;
                    }
                    grandTotalamount-=kotbill.getDiscount();
                    // Math.round rounds half up to a whole number, so 592.5 becomes 593 and 592.49
                    // becomes 592; df then prints it without decimals.
                    grandTotalamount=Math.round(grandTotalamount);
                    g2d.setFont(new Font(fontName, Font.BOLD, 11));
                    String grandLabel="Grand Total:   "+kotbill.getSelectedCurrency()+" "+df.format(grandTotalamount);
                    actual_width = g2d.getFontMetrics().stringWidth(grandLabel);
                    x = (int) pageFormat.getImageableWidth() - actual_width - 42;
                    g2d.drawString( grandLabel, x, y);
                    y += yShift;                
                     
                    //currency in words
                     g2d.setFont(new Font(fontName, Font.ITALIC, 8));
                    // The rounded total is cast to long for the word conversion and wrapped as
                    // "Rupees ... Only"; the row is skipped if convert returns null.
                    String totaltoWords = EnglishNumberToWords.convert((long) grandTotalamount);                    
                     if(totaltoWords != null){
                          totaltoWords="Rupees "+totaltoWords+" Only";
                        g2d.drawString( totaltoWords, 13, y);
                        y += yShift;
                     }
                       g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                      g2d.drawString(seperatorfor80, 10, y);
                    y += yShift;

                    // The name and mobile come from kotbill, not from this form's customerName and
                    // custMobile fields. kotbill.selectedCustomer must be non-null whenever this
                    // block runs, because its address is read.
                    if (isCustomerselected || isDebitAvail()) {
                         g2d.setFont(new Font(fontName, Font.PLAIN, 10));
                        g2d.drawString( "Customer:" + kotbill.getCustomerName() + "    ", 13, y);
                        y += yShift;
                        g2d.drawString( "Mobile:  " + kotbill.getCustMobile() + "    ", 13, y);
                        y += yShift;
                        if (isDebitAvail()) {                           
                            g2d.drawString( "Remaining Amount:  " + debitAmount + "    ", 13, y);
                            y += yShift;
                        }
                        String address = kotbill.selectedCustomer.getAddress();
                        
                        if(address!=null && !address.isEmpty()){                   
                            // The address is wrapped at 33 with the same first-line rule as the
                            // header. Here the remainder starts without a leading space.
                            String[] addsWords = address.split(" ");
                            String add1 = new String();
                            String add2 = null;
                            boolean stat3=false;
                            for (String word : addsWords) {

                                if(add1.length() + word.length() < 33 && !stat3){
                                    if (add1 == null)
                                            add1 = word;
                                    else
                                            add1 += " " + word;
                                }
                                else{
                                    stat3=true;
                                    if(add2==null)
                                    add2 = "" + word;
                                    else
                                    add2 += " " + word;
                                }
                            }                         
                            
                            // An address of 33 characters or more prints "Address:" with the first
                            // part, then the remainder is split again at 33 up to two more times,
                            // giving at most four address rows. A shorter address prints on a
                            // single row.
                            if(address.length()>=33){
                                g2d.drawString( "Address:"+add1 + "", 12, y);                               
                                y += yShift;
                                // The remainder is split only when it is over 30 characters and
                                // slitString leaves a second part; the same split is then done
                                // again to fetch both parts.
                                if (add2.length() > 30 && slitString(add2,33).get(1) != null) {
                                    ArrayList<String> finalAddress = slitString(add2,33);                             
                                    String add3=finalAddress.get(0);
                                    String add4=finalAddress.get(1);
                                    g2d.drawString(  "" + add3 + "", 10, y);
                                    y += yShift;
                                    if (add4.length() > 30 && slitString(add4,33).get(1) != null) {
                                        ArrayList<String> finalAddress2 = slitString(add4,33);
                                        String add5=finalAddress2.get(0);
                                        String add6=finalAddress2.get(1);
                                        g2d.drawString( "" + add5 + "", 12, y);
                                        y += yShift;
                                        g2d.drawString( "" + add6 + "", 12, y);
                                        y += yShift;                                
                                    } else {
                                        g2d.drawString( "" + add4 + "", 12, y);
                                        y += yShift;
                                    }
                                } 
                                else 
                                {
                                    g2d.drawString(   "" + add2 + "", 12, y);
                                    y += yShift;
                                }
                                
                            }else
                            {
                                g2d.drawString( "Address:"+kotbill.selectedCustomer.getAddress(), 12, y);
                                y += yShift;
                            }
                            
                        }
                         //line
                        g2d.setFont(new Font(fontName, Font.PLAIN, 11));
                        g2d.drawString(seperatorfor80, 10, y);
                        y += yShift;
                       
                    }

                    fontMetrics = g2d.getFontMetrics();
                    g2d.setFont(new Font(fontName, Font.PLAIN, 9));                                  
                    // The offer text is wrapped at 32 into at most two centered lines, and an
                    // extra blank row follows it.
                    String offerbtm=ef.getOffer();
                    if(offerbtm!=null  && !offerbtm.equals("None")){                                               
                        words2 = ef.getOffer().split(" ");
                        header1 = new String();
                        header2 = null;
                        stat2=false;

                        for (String word : words2) {
                    
                            if(header1.length() + word.length() < 32 && !stat2){
                                if (header1 == null)
                                        header1 = word;
                                else
                                        header1 += " " + word;
                            }
                            else{
                                stat2=true;
                                if(header2==null)
                                   header2 = " " + word;
                                else
                                   header2 += " " + word;
                            }
                        }
                        if (header2 != null) {
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header1) / 2;
                            g2d.drawString(header1, (int) titleX, y);
                            y += yShift;
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header2) / 2;
                            g2d.drawString(header2, (int) titleX, y);
                            y += yShift;
                        } else {
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(ef.getOffer()) / 2;
                            g2d.drawString(ef.getOffer(), (int) titleX, y);
                            y += yShift;
                        }       
                        y += yShift;
                    }                   
                    
                    fontMetrics = g2d.getFontMetrics();                            
                    // Fixed credit text, centered and shifted 1 point to the right.
                    String businessName = "PoweredBy Acme Billing Systems";
                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(businessName) / 2;
                    g2d.drawString(businessName, (int) titleX+1, y);
                    y += yShift;                      

                      // The footer is printed as one centered line with no wrapping, and only when
                      // it is set and not "None".
                      String footerbtm=ef.getFooter();
                    if(footerbtm!=null && !footerbtm.equals("None")){                     
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(ef.getFooter()) / 2;
                        g2d.drawString(ef.getFooter(), (int) titleX, y);
                        y += yShift;
                    }
                    
                    // Two empty steps and a row of spaces leave blank paper below the last printed
                    // text.
                    y += yShift;
                    y += yShift;
                    g2d.drawString("                                       ", 10, y);
                    y += yShift;

                } catch (Exception e) {
                    // Any exception while drawing is only logged, and the page is still reported
                    // as existing, so a partly drawn bill is still previewed or printed.
                    e.printStackTrace();
                }
                
                result = PAGE_EXISTS;

            }

            return result;

        }

    }
    
    /**
     * Draws the 58 mm receipt with the same data flow as BillPrintable but in smaller fonts (7 to
     * 10 points) and with a 30-point right margin. Item names wrap at 11, order and payment take
     * separate rows, the credit text takes two rows, and the item-wise "Total With Tax" row
     * appears only when it changes the total.
     */
    public class BillPrintable3 implements Printable {

        @Override
        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
            System.err.println("Printing Bill...");
            int result = NO_SUCH_PAGE;

            if (pageIndex == 0) {
                Graphics2D g2d = (Graphics2D) graphics;
                g2d.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());
                try {
                    int y = 3, yShift = 12, headerRectHeight = 15;
                    hotel = hotelController.Displayall();
                     ef=efController.Display();
                    String hotelname = hotel.getName();
                    String[] words = hotelname.split(" ");
                    String hname11 = new String();
                    String hname22 = null;
                    boolean stat=false;
                    for (String word : words) {
                    
                        if(hname11.length() + word.length() < 26 && !stat){
                            if (hname11 == null)
                                    hname11 = word;
                            else
                                    hname11 += " " + word;
                        }
                        else{
                            stat=true;
                            if(hname22==null)
                                hname22 = " " + word;
                            else
                                hname22 += " " + word;
                        }
                    }
                    String[] words2 = ef.getHeader().split(" ");                    
                    String header1 = new String();
                    String header2 = null;
                    boolean stat2=false;
                    for (String word : words2) {
                    
                        if(header1.length() + word.length() < 32 && !stat2){
                            if (header1 == null)
                                    header1 = word;
                            else
                                    header1 += " " + word;
                        }
                        else{
                            stat2=true;
                            if(header2==null)
                               header2 = " " + word;
                            else
                               header2 += " " + word;
                        }
                    }
                    // The same name and header wraps as in the 80 mm layout, but measured and
                    // drawn in smaller fonts on the 164-point page.
                    g2d.setFont(new Font(fontName, Font.PLAIN, 7));
                    FontMetrics fontMetrics = g2d.getFontMetrics();
                    double titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(hotel.getName()) / 2;
                    titleX += 1;
                    g2d.drawString(seperatorfor58, 10, y);
                    y += yShift;
                    g2d.setFont(new Font(fontName, Font.BOLD, 10));
                    fontMetrics = g2d.getFontMetrics();
                    String hname = hotel.getName();
                    // Here a name of exactly 26 characters is already split into two lines, while
                    // the 80 mm layout splits only above 26.
                    if (hname.length() >= 26) {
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
                    
                   g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                    fontMetrics = g2d.getFontMetrics();
                    String billHeader =ef.getHeader();
                    if (billHeader != null && !billHeader.equals("None")) {
                        // The split starts when the wrap leaves words for a second line, as on
                        // the 80 mm bill.
                        if (header2 != null) {
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header1) / 2;
                            g2d.drawString(header1, (int) titleX, y);
                            y += yShift;
                            if (header2.length() >= 30) {
                                ArrayList<String> finalAddress=slitString(header2,30);
                                String header3 = finalAddress.get(0);
                                titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header3) / 2;
                                g2d.drawString(header3, (int) titleX, y);
                                y += yShift;
                                String header4 = finalAddress.get(1);
                                titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header4) / 2;
                                g2d.drawString(header4, (int) titleX, y);
                                y += yShift;
                            } else {
                                titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header2) / 2;
                                g2d.drawString(header2, (int) titleX, y);
                                y += yShift;
                            }
                        }
                        else {
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(ef.getHeader()) / 2;
                            g2d.drawString(ef.getHeader(), (int) titleX, y);
                            y += yShift;
                        }
                    }
                      
                      g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                    fontMetrics = g2d.getFontMetrics();
                                               
                    if (hotel.getMobile() != null && !hotel.getMobile().equals("None")) {
                        String contact = "Contact No: " + hotel.getMobile();
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(contact) / 2;
                        g2d.drawString(contact, (int) titleX, y);
                        y += yShift;
                    }
                     if(showmailonBill){
                        String mail="Mail ID : "+hotel.getEmail();
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(mail) / 2;
                        g2d.drawString(mail,(int) titleX, y);
                        y += yShift;
                    }
                    String gstNumber = "GSTIN : " + hotel.getGst_no();
                    if (!(hotel.getGst_no().equals("") || hotel.getGst_no().equals("None"))) {
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(gstNumber) / 2;
                        g2d.drawString(gstNumber, (int) titleX, y);
                        y += yShift;
                    }
                    LocalDateTime now = LocalDateTime.now();
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm:ss a");
                    String formatDateTime = now.format(formatter);
                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(formatDateTime) / 2;
                    g2d.drawString(formatDateTime, (int) titleX, y);
                    y += yShift;
                    
                     if (ef.getNote() != null && !ef.getNote().equals("None")) {                       
                        words2 = ef.getNote().split(" ");
                        header1 = new String();
                        header2 = null;
                        stat2=false;

                        for (String word : words2) {
                    
                            if(header1.length() + word.length() < 32 && !stat2){
                                if (header1 == null)
                                        header1 = word;
                                else
                                        header1 += " " + word;
                            }
                            else{
                                stat2=true;
                                if(header2==null)
                                   header2 = " " + word;
                                else
                                   header2 += " " + word;
                            }
                        }
                        if (header2 != null) {
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header1) / 2;
                            g2d.drawString(header1, (int) titleX, y);
                            y += yShift;
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header2) / 2;
                            g2d.drawString(header2, (int) titleX, y);
                            y += yShift;
                        } else {
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(ef.getNote()) / 2;
                            g2d.drawString(ef.getNote(), (int) titleX, y);
                            y += yShift;
                        }
                    }
                     
                    
                    if (kotbill.getCheckinTime() != null && kotbill.getCheckoutTime() != null) {
                        String checkin="Check In  :" + kotbill.getCheckinTime();
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(checkin) / 2;
                        g2d.drawString(checkin, (int) titleX, y);
                      
                        y += yShift;
                        String checkOut="Check Out :" + kotbill.getCheckoutTime();
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(checkOut) / 2;
                        g2d.drawString(checkOut, (int) titleX, y);
                        y += yShift;
                    }

                    

                    g2d.setFont(new Font(fontName, Font.PLAIN, 7));
                    g2d.drawString(seperatorfor58, 10, y);
                    y += headerRectHeight;

                    g2d.setFont(new Font(fontName, Font.BOLD, 10));
                    // The table label is at x = 13 and the bill number is right-aligned with a
                    // 30-point margin.
                    g2d.drawString("Table: " + kotbill.getTableNumber(), 13, y);
                    String billtext = "Bill: " + kotbill.billNumber;

                    int actual_width = g2d.getFontMetrics().stringWidth(billtext);
                    int x = (int) pageFormat.getImageableWidth() - actual_width-30;
                    g2d.drawString(billtext, x, y);
                    y += yShift;   

                    g2d.setFont(new Font(fontName, Font.BOLD, 8));
                    payment payControl=new payment();
                    ArrayList<String> data= payControl.Display(paymentId);
                  
                    // Order and payment labels are stacked on separate rows because the narrow
                    // page cannot hold both on one row.
                    if(!data.isEmpty()){
                        g2d.drawString(" Order:" + data.get(0), 13, y);
                        y += yShift;
                        String payString = "Payment:" + data.get(1);
                        g2d.drawString(payString, 13, y);
                        y += yShift;
                    }
                    if(employee!=null){
                        g2d.drawString(" Waiter : " + employee.getName(), 13, y);
                    }
                     
                    if(userName!=null){
                        String usernameLbl="User : "+userName;                        
                        actual_width = g2d.getFontMetrics().stringWidth(usernameLbl);
                        x = (int) pageFormat.getImageableWidth() - actual_width- 30;
                        g2d.drawString(usernameLbl, x, y);
                        y += yShift;
                    }
                    else
                        y += yShift;
                   
                    
                    bill_section bsControl=new bill_section();
                    ArrayList<bill_section_Details> billSections= bsControl.Display();
                    double grandTotalamount=0, totalAmtwithdisc=0;
                    for(bill_section_Details billSection:billSections){
                        if (!billDetails.isEmpty()) { 
                           boolean settitleforthis=false;
                           double amount=0, baseAmount=0,baseAmountonly=0, taxPercent=0,itemwiseTax=0,itemwiseDiscount=0;
                           boolean istaxoncat=false,isdiscountoncat=false;
                           int discounttype=1;
                           double discountoncat=0.0;
                           boolean isTaxdivided=false;
                           String taxType=null;
                            for (KotItem_Details element : billDetails) {
                               if(element.getBillSection()==billSection.getSr()){
                                   if(!settitleforthis){                                      

                                        g2d.setFont(new Font(fontName, Font.PLAIN, 7));
                                       
                                        g2d.drawString(seperatorfor58, 10, y);
                                        y += yShift;                                       
                                        String bstitle=billSection.getBill_section_title();
                                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(bstitle) / 2;                                      
                                        g2d.setFont(new Font(fontName, Font.BOLD, 8));                                         
                                        g2d.drawString(bstitle, (int)titleX,y);                                          
                                        y += yShift;
                                          
                                        g2d.setFont(new Font(fontName, Font.PLAIN, 7));
                                        g2d.drawString(seperatorfor58, 10, y);
                                        y += yShift;

                                        g2d.setFont(new Font(fontName, Font.BOLD, 8));
                                        // Column x positions for the 58 mm layout: item at 14,
                                        // quantity at 80 and amount at 110; quantities are drawn
                                        // at 85.
                                        g2d.drawString("  Item", 14, y);
                                        g2d.drawString("  Qty", 80, y);
                                        g2d.drawString("  Amount", 110, y);
                                        y += yShift;
                                        

                                        // line
                                        g2d.setFont(new Font(fontName, Font.PLAIN, 7));
                                        g2d.drawString(seperatorfor58, 10, y);
                                        y += headerRectHeight;
                                        
                                        if(element.getIsCattaxapplicable()==1){
                                            istaxoncat=true;
                                            taxPercent=element.getTax();
                                        }
                                        if(element.getIsCatdiscountapplicable()==1){
                                            isdiscountoncat=true;
                                            discountoncat=element.getDiscount();
                                            discounttype=element.getDiscountType();
                                        }
                                        if(element.getIstaxdividable()==1)
                                            isTaxdivided=true;    
                                        taxType=element.getTaxType();     
                                        settitleforthis=true;
                                    }
                                    
                                    // Item rows use the 7 point plain font set for the rule above,
                                    // since no other font is chosen before them.
                                    String itemName=null;                                 
                                   itemName = element.getItem_name();
                                    // Names of 11 characters or more are split at 11, and the
                                    // second part is drawn on the next row with three leading
                                    // spaces at x = 11.
                                    ArrayList<String> nameWords=slitString(itemName,11);
                                    String itemName1 =nameWords.get(0);
                                    String itemName2 =nameWords.get(1);
                                    boolean addnewLine=false;

                                    if (itemName.length() >= 11) {                                      
                                        g2d.drawString( i + "." + itemName1, 12, y);
                                       addnewLine=true;
                                    } else {
                                         g2d.drawString("" + i + "." +  itemName, 12, y);
                                    }
                                   
                                     g2d.drawString(""+  element.getQty(), 85, y);
                                    // The amount keeps its sign here. For example, 7.5 becomes
                                    // "7.50", and the right edge sits 30 points in from the
                                    // printable width.
                                    String text = Double.toString(element.getPrintAmount());
                                    int integerPlaces = text.indexOf('.');
                                    int decimalPlaces = text.length() - integerPlaces - 1;
                                    actual_width = g2d.getFontMetrics().stringWidth(text);
                                    x = (int) pageFormat.getImageableWidth() - actual_width -30;
                                    if (decimalPlaces == 1) {
                                        // The padded text keeps the sign of the line amount.
                                        g2d.drawString(text+"0", x, y);
                                    } else {
                                        g2d.drawString(text, x, y);
                                    }
                                    if(addnewLine){
                                        y += yShift;
                                        g2d.drawString("   " + itemName2, 11, y);
                                    }
                                    
                                    i++;
                                    y += yShift;
                                    amount+=element.getAmount();
                                    baseAmount+=element.getPrintAmount();
                                    
                                     if(element.getIsCattaxapplicable()==0 && element.getIsitemtaxapplicable()==1){                                     
                                        itemwiseTax+=element.getCalculatedTax();
                                    }
                                    if(element.getIsCatdiscountapplicable()==0 && element.getIsdiscountapplicable()==1){
                                        itemwiseDiscount+=element.getCalculatedDiscount();                                        
                                    }                                                                                        
                                }                                
                            }  
                            baseAmountonly=baseAmount;
                            // Numbering restarts for the next section.
                            i=1;
                            if(settitleforthis){                                 
                                g2d.drawString(seperatorfor58, 10, y);

                                g2d.setFont(new Font(fontName, Font.BOLD, 8));
                                y += yShift;
                                String amountLable="Amount:   "+kotbill.getSelectedCurrency()+" "+df.format(baseAmount);
                                actual_width = g2d.getFontMetrics().stringWidth(amountLable);
                                x = (int) pageFormat.getImageableWidth() - actual_width-30;
                                g2d.drawString(amountLable, x, y);
                                y += yShift;
                                
                                if(isdiscountoncat && discountoncat!=0){                                   
                                      if(discounttype==1){
                                          String dicountLabel="Discount:   "+kotbill.getSelectedCurrency()+" "+df.format(discountoncat);
                                          actual_width = g2d.getFontMetrics().stringWidth(dicountLabel);
                                          x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                                          g2d.drawString(dicountLabel, x, y);
                                      }
                                      else {
                                          // For a percentage discount, discountoncat is
                                          // overwritten with the computed amount, so the shared
                                          // subtraction below takes off the amount and not the
                                          // rate; for example, 10% of 300 gives 30.
                                          discountoncat=(discountoncat*amount)/100;
                                          String dicountLabel="Discount:   "+kotbill.getSelectedCurrency()+" "+df.format(discountoncat);
                                          actual_width = g2d.getFontMetrics().stringWidth(dicountLabel);
                                          x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                                          g2d.drawString(dicountLabel, x, y);
                                      }
                                      baseAmount-=discountoncat;
                                      y += yShift;   
                                }
                                else if(itemwiseDiscount!=0){                                   
                                    String itemwisediscLabel="Discount:   "+kotbill.getSelectedCurrency()+" "+df.format(itemwiseDiscount);
                                    actual_width = g2d.getFontMetrics().stringWidth(itemwisediscLabel);
                                    x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                                    g2d.drawString(itemwisediscLabel, x, y);   
                                    y += yShift;
                                    baseAmount-=itemwiseDiscount;                                
                                }
                                // The discounted, untaxed total feeds the base for percentage
                                // charges, as in the 80 mm layout.
                                totalAmtwithdisc=totalAmtwithdisc+baseAmount;
                                if(istaxoncat){                                    
                                    Double taxamt=(taxPercent*baseAmount)/100;
                                    double totalwithtaxAmt=baseAmount+taxamt;
                                    // The tax-type row with the rate is printed before both the
                                    // split and unsplit rows in this layout.
                                    if(taxPercent!=0){
                                        String taxLabel=taxType+":("+taxPercent+"%)";
                                            actual_width = g2d.getFontMetrics().stringWidth(taxLabel);
                                            x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                                            g2d.drawString(taxLabel, x, y);
                                            y += yShift;
                                        if(isTaxdivided){                                         
                                            String sgstTaxlabel="SGST("+df.format(taxPercent/2)+"%):   "+kotbill.getSelectedCurrency()+" "+df.format(taxamt/2);                                            
                                            String cgstTaxlabel=   "CGST("+df.format(taxPercent/2)+"%):   "+kotbill.getSelectedCurrency()+" "+df.format(taxamt/2);

                                            actual_width = g2d.getFontMetrics().stringWidth(cgstTaxlabel);
                                            x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                                            g2d.drawString(cgstTaxlabel, x, y);
                                            y += yShift;
                                            
                                            actual_width = g2d.getFontMetrics().stringWidth(sgstTaxlabel);
                                            x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                                            g2d.drawString( sgstTaxlabel, x, y);
                                            y += yShift;
                                        }
                                        else{                                                
                                            String alltaxLabel= taxType+":("+taxPercent+"%):   "+kotbill.getSelectedCurrency()+" "+df.format(taxamt);                                       
                                            actual_width = g2d.getFontMetrics().stringWidth(alltaxLabel);
                                            x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                                            g2d.drawString(alltaxLabel, x, y);
                                            y += yShift;
                                        }
                                    }
                                  
                                    if(baseAmount!=totalwithtaxAmt){
                                        String totalTaxlbl= " Total With Tax:   "+kotbill.getSelectedCurrency()+" "+df.format(totalwithtaxAmt);
                                        actual_width = g2d.getFontMetrics().stringWidth(totalTaxlbl);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                                        g2d.drawString(totalTaxlbl, x, y);                                                                                 
                                        y += yShift;
                                        baseAmount=totalwithtaxAmt;
                                    }   
                                }
                                else if(itemwiseTax!=0)
                                {
                                    double totalwithtaxAmt=baseAmount+itemwiseTax;
                                   if(isTaxdivided){                               
                                         String taxtypeLbl=taxType+":";
                                         actual_width = g2d.getFontMetrics().stringWidth(taxtypeLbl);
                                         x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                                         g2d.drawString(taxtypeLbl, x, y);
                                         y += yShift;                                        
                                          String dividedTax=df.format(itemwiseTax/2);
                                          String cgstLabel="CGST :   "+kotbill.getSelectedCurrency()+" "+dividedTax;
                                           String sgstLabel="SGST :   "+kotbill.getSelectedCurrency()+" "+dividedTax;
                                          actual_width = g2d.getFontMetrics().stringWidth(cgstLabel);
                                         x = (int) pageFormat.getImageableWidth() - actual_width - 30; 
                                         g2d.drawString(cgstLabel, x, y);
                                         y += yShift;
                                         actual_width = g2d.getFontMetrics().stringWidth(sgstLabel);
                                         x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                                          g2d.drawString(sgstLabel, x, y);
                                          y += yShift;
                                        
                                    }
                                    else
                                    {                                      
                                        String alltaxLabel= taxType+":   "+kotbill.getSelectedCurrency()+" "+df.format(itemwiseTax);
                                        actual_width = g2d.getFontMetrics().stringWidth(alltaxLabel);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                                        g2d.drawString(alltaxLabel, x, y);
                                        y += yShift;
                                    }                                 
                                   // Unlike the 80 mm layout, the item-wise "Total With Tax" row
                                   // is skipped when the item tax leaves the total unchanged.
                                   if(baseAmount!=totalwithtaxAmt){
                                        String totalwithtaxLbl="Total With Tax:   "+kotbill.getSelectedCurrency()+" "+df.format(totalwithtaxAmt);
                                        actual_width = g2d.getFontMetrics().stringWidth(totalwithtaxLbl);
                                        x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                                        g2d.drawString( totalwithtaxLbl, x, y);
                                         y += yShift;
                                        baseAmount=totalwithtaxAmt;
                                   }
                                }                               
                                if(baseAmountonly!=baseAmount){
                                    g2d.setFont(new Font(fontName, Font.BOLD, 8));
                                    String amountLbl="Total Amount:   "+kotbill.getSelectedCurrency()+" "+df.format(baseAmount);
                                    actual_width = g2d.getFontMetrics().stringWidth(amountLbl);
                                    x = (int) pageFormat.getImageableWidth() - actual_width - 30;
                                    g2d.drawString(amountLbl, x, y);
                                    y += yShift;
                                }
                                // The section total is rounded to two decimals before it is
                                // summed, so the grand total adds the figures shown on the bill.
                                grandTotalamount+=Double.parseDouble(df.format(baseAmount));
                            } //end of if regarding title setting.
                        }
                    }//end of bill sections
                   
                    // Charge names are cut to 10 characters. Fixed and percentage charges are
                    // handled as in the 80 mm layout, with amounts drawn at x = 110, and the
                    // charge sum is added to the grand total inside this block.
                    if (kotbill.chargesApplied != null && kotbill.chargesApplied.size() > 0) {
                        double  additionalCharges=0;
                        g2d.setFont(new Font(fontName, Font.PLAIN, 8));
                        g2d.drawString("Additional Charges: ", 10, y);
                        y += yShift;

                        for (tmbin_charges_Details element : kotbill.chargesApplied) {
                            String itemName = element.getCharge_name();
                            if (itemName.length() >= 10) {
                                itemName = itemName.substring(0, 10);
                            }                           
                            
                            if(element.getType().equals("fixed")){
                                 g2d.drawString( "" + i + "." + itemName, 13, y);
                                g2d.drawString( element.getAmount()+"", 110, y);
                                additionalCharges+=element.getAmount();
                            }
                            else{
                                g2d.drawString( "" + i + "." + itemName+"("+element.getAmount()+"%)", 10, y);
                               double amt=(element.getAmount()*totalAmtwithdisc)/100;
                               additionalCharges+=amt;
                               g2d.drawString( ""+df.format(amt), 110, y);
                            }
                            i++;
                            y += yShift;
                        }
                        g2d.setFont(new Font(fontName, Font.BOLD, 7));
                        g2d.drawString(seperatorfor58, 10, y);
                        y += yShift;
                        grandTotalamount+=additionalCharges;
                    }

                    if (kotbill.getDiscount() != 0.0) {
                        String discountLabel="Discount:   "+kotbill.getSelectedCurrency()+" "+df.format(kotbill.getDiscount());
                        actual_width = g2d.getFontMetrics().stringWidth(discountLabel);
                        x = (int) pageFormat.getImageableWidth() - actual_width-30;
                        g2d.drawString(discountLabel, x, y);
                        y += yShift;
                       
                    }                   
                    
                    // The bill-level discount is subtracted in every case, and the total is then
                    // rounded to a whole number before printing.
                    grandTotalamount-=kotbill.getDiscount();
                    i = 1;
                    grandTotalamount=Math.round(grandTotalamount);
                    g2d.setFont(new Font(fontName, Font.BOLD, 8));
                    String grandLabel="Grand Total:   "+kotbill.getSelectedCurrency()+" "+df.format(grandTotalamount);
                    actual_width = g2d.getFontMetrics().stringWidth(grandLabel);
                    x = (int) pageFormat.getImageableWidth() - actual_width-30;
                    g2d.drawString(grandLabel, x, y);
                    // A 10-point step, smaller than yShift, keeps the words row close under the
                    // grand total.
                    y += 10;
                     //currency in words
                    g2d.setFont(new Font(fontName, Font.ITALIC, 6));
                        String totaltoWords = EnglishNumberToWords.convert((long) grandTotalamount);                    
                     if(totaltoWords != null){
                          totaltoWords="Rupees "+totaltoWords+" Only";
                        g2d.drawString( totaltoWords, 13, y);
                        y += yShift;
                     }
                     g2d.setFont(new Font(fontName, Font.BOLD, 7));
                     g2d.drawString(seperatorfor58, 10, y);
                    y += yShift;

                     // Same customer block as the 80 mm layout, except that the first address line
                     // wraps at 30 and a one-row address is used below 30 characters; later parts
                     // still split at 33.
                     if (isCustomerselected || isDebitAvail()) {
                        g2d.setFont(new Font(fontName, Font.PLAIN, 8));                       
                        g2d.drawString("Customer:" + kotbill.getCustomerName() + "    ", 13, y);
                        y += yShift;
                        g2d.drawString("Mobile:  " + kotbill.getCustMobile() + "    ", 13, y);
                        y += yShift;
                        if (isDebitAvail()) {
                           
                            g2d.drawString("Remaining Amount:  " + debitAmount + "    ", 13, y);
                            y += yShift;
                        }  
                        String address = kotbill.selectedCustomer.getAddress();
                        if(address!=null && !address.isEmpty()){                   
                            String[] addsWords = address.split(" ");
                            String add1 = new String();
                            String add2 = null;
                            boolean stat3=false;
                            for (String word : addsWords) {

                                if(add1.length() + word.length() < 30 && !stat3){
                                    if (add1 == null)
                                            add1 = word;
                                    else
                                            add1 += " " + word;
                                }
                                else{
                                    stat3=true;
                                    if(add2==null)
                                    add2 = "" + word;
                                    else
                                    add2 += " " + word;
                                }
                            }
                            if(address.length()>=30){
                                g2d.drawString( "Address:"+add1 + "", 10, y);                                
                                y += yShift;
                                if (add2.length() > 30 && slitString(add2,33).get(1) != null) {
                                    ArrayList<String> finalAddress = slitString(add2,33);                             
                                    String add3=finalAddress.get(0);
                                    String add4=finalAddress.get(1);
                                    g2d.drawString(  "" + add3 + "", 10, y);
                                    y += yShift;
                                    if (add4.length() > 30 && slitString(add4,33).get(1) != null) {
                                        ArrayList<String> finalAddress2 = slitString(add4,33);
                                        String add5=finalAddress2.get(0);
                                        String add6=finalAddress2.get(1);
                                        g2d.drawString( "" + add5 + "", 10, y);
                                        y += yShift;
                                        g2d.drawString( "" + add6 + "", 10, y);
                                        y += yShift;                                
                                    } else {
                                        g2d.drawString( "" + add4 + "", 10, y);
                                        y += yShift;
                                    }
                                } else {
                                    g2d.drawString( "" + add2 + "", 10, y);
                                    y += yShift;
                                }
                            }                                
                            else
                            {
                                g2d.drawString( "Address:"+address+"", 10, y);
                                y += yShift;
                            }
                            
                        }
                         //line
                        g2d.setFont(new Font(fontName, Font.PLAIN, 7));
                        g2d.drawString(seperatorfor58, 10, y);
                        y += yShift;
                        
                    }  
                      
                    g2d.setFont(new Font(fontName, Font.PLAIN, 7));
                    fontMetrics = g2d.getFontMetrics();                                      
                     String offerbtm=ef.getOffer();
                    if(offerbtm!=null && !offerbtm.equals("None")){                                               
                        words2 = ef.getOffer().split(" ");
                        header1 = new String();
                        header2 = null;
                        stat2=false;

                        for (String word : words2) {
                    
                            if(header1.length() + word.length() < 32 && !stat2){
                                if (header1 == null)
                                        header1 = word;
                                else
                                        header1 += " " + word;
                            }
                            else{
                                stat2=true;
                                if(header2==null)
                                   header2 = " " + word;
                                else
                                   header2 += " " + word;
                            }
                        }
                        if (header2 != null) {
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header1) / 2;
                            g2d.drawString(header1, (int) titleX, y);
                            y += yShift;
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(header2) / 2;
                            g2d.drawString(header2, (int) titleX, y);
                            y += yShift;
                        } else {
                            titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(ef.getOffer()) / 2;
                            g2d.drawString(ef.getOffer(), (int) titleX, y);
                            y += yShift;
                        }       
                        y += yShift;
                    }                   
                    
                    fontMetrics = g2d.getFontMetrics();                            
                    // The credit text is split over two centered rows so it fits the 58 mm width.
                    String businessName = "PoweredBy Acme Billing";
                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(businessName) / 2;
                    g2d.drawString(businessName, (int) titleX, y);
                    y += yShift;                      
                    
                    businessName = "Systems";
                    titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(businessName) / 2;
                    g2d.drawString(businessName, (int) titleX, y);
                    y += yShift; 
                     String footerbtm=ef.getFooter();
                    if(footerbtm!=null  && !footerbtm.equals("None")){                     
                        titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(ef.getFooter()) / 2;
                        g2d.drawString(ef.getFooter(), (int) titleX, y);
                        y += yShift;
                    }                   
                    
                    // Leaves one blank step below the last printed row.
                    y += yShift;
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result = PAGE_EXISTS;

            }

            return result;

        }

    }

    /**
     * Builds a one-page Book with the 80 mm format and the BillPrintable, then shows it in a
     * PrintPreview on the Swing event thread. The method returns before the window is visible. The
     * PrinterJob supplies only the default page here and nothing is sent to a printer.
     */
    public PrintPreview printpreviewMethod() {

        PrinterJob pj = PrinterJob.getPrinterJob();
        PageFormat pf = getPageFormat(pj);

        BillPrintable bp = new BillPrintable();
                
        pj.setPrintable(bp, pf);
        Book book = new Book();
        book.append(bp, pf);

        pv = new PrintPreview("Name", book, 0);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                 pv.setVisible(true);
            }
        });

        return pv;
    }
    
    /**
     * Same as printpreviewMethod but with the 58 mm page format and BillPrintable3.
     */
    public PrintPreview printpreviewMethod2() {

        PrinterJob pj = PrinterJob.getPrinterJob();
        PageFormat pf = getsmallPageFormat(pj);

        BillPrintable3 bp = new BillPrintable3();
                
        pj.setPrintable(bp, pf);
        Book book = new Book();
        book.append(bp, pf);

        pv = new PrintPreview("Name", book, 0);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                 pv.setVisible(true);
            }
        });

        return pv;
    }

    /**
     * Sends the bill's stored A4 PDF to the printer chosen by getService and returns quietly when
     * there is none. For bill 57 the file is BillA4_57.pdf under kotbill.getBillpdfPath(); this
     * method does not create it. AUTOSENSE lets the print service detect the format, and the job
     * is submitted only when printingStat, just refreshed by getService, is 1.
     */
    public void printa4(int billNumber) {

        try {
            PrintService defaultPrintService = getService();
            if (defaultPrintService == null) {
                return;
            } else {
                DocPrintJob printerJob = defaultPrintService.createPrintJob();
                File pdfFile = new File(kotbill.getBillpdfPath() + "/BillA4_"+billNumber+".pdf");
                SimpleDoc simpleDoc = new SimpleDoc(pdfFile.toURL(), DocFlavor.URL.AUTOSENSE, null);
                try {
                    if (printingStat == 1) {
                        printerJob.print(simpleDoc, null);
                    }
                } catch (PrintException ex) {
                    ex.printStackTrace();
                }
                // Local references are cleared once the job has been submitted.
                pdfFile = null;
                simpleDoc = null;
                printerJob = null;
                defaultPrintService = null;
            }
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Same as printa4 but for BillA5_<number>.pdf.
     */
    public void printa5(int billNumber) {
        try {
            PrintService defaultPrintService = getService();
            if (defaultPrintService == null) {
                return;
            } else {
                DocPrintJob printerJob = defaultPrintService.createPrintJob();
                File pdfFile = new File(kotbill.getBillpdfPath() + "/BillA5_"+billNumber+".pdf");
                SimpleDoc simpleDoc = new SimpleDoc(pdfFile.toURL(), DocFlavor.URL.AUTOSENSE, null);
                try {
                    if (printingStat == 1) {
                        printerJob.print(simpleDoc, null);
                    }
                } catch (PrintException ex) {
                    ex.printStackTrace();
                }
                pdfFile = null;
                simpleDoc = null;
                printerJob = null;
                defaultPrintService = null;
            }
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        // hotelController is cleared after the PDF is sent, and both printables call
        // hotelController.Displayall(), so this must be the last render-related call on the
        // instance.
        hotelController = null;

    }

    /**
     * Prints the 80 mm bill. setPageable makes the job use the Book's page format. setPrinter
     * picks the printer and copy count, and the job runs only when the printer's status is 1, with
     * noofp copies requested through setCopies.
     */
    public void printMethod() {
        PrinterJob pj = PrinterJob.getPrinterJob();
        PageFormat pf = getPageFormat(pj);
        BillPrintable bp = new BillPrintable();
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
     * Prints the 58 mm bill. Copies come from calling print noofp times, so each copy is a
     * separate job that renders again and re-reads the hotel, format and payment records; a noofp
     * of 2 sends two jobs.
     */
    public void printMethod2() {
        PrinterJob pj = PrinterJob.getPrinterJob();
        PageFormat pf = getsmallPageFormat(pj);
        BillPrintable3 bp = new BillPrintable3();

        // The setPageable call below replaces this printable, and the job uses the Book.
        pj.setPrintable(bp, pf);
        Book book = new Book();
        book.append(bp, pf);
        pj.setPageable(book);
        try {
            int stat = setPrinter(pj);
            if (stat == 1) {
                for(int i=1;i<=noofp;i++)
                pj.print();
            }
        } catch (PrinterException ex) {
            ex.printStackTrace();
        }
    }

    // Splits text at word boundaries into a first line shorter than limit and the remainder.
    ArrayList<String> slitString(String address,int limit){
         // Words are taken in order. Once a word fails to fit, it and every later word go to the
         // second part, even short words that would fit. The first part begins with a space
         // because each word is added as " " + word to an empty string.
         String[] addsWords = address.split(" ");
                          
        ArrayList<String> strings = new ArrayList<>();
           String add1 = new String();
            String add2 = null;
            boolean stat3=false;
            for (String word : addsWords) {

                // The test is strict and counts the current first part, including its leading
                // spaces. With limit 18, " Paneer Butter" (14 characters) rejects "Masala",
                // because 14 + 6 = 20 is not under 18.
                if(add1.length() + word.length() < limit && !stat3){
                    if (add1 == null)
                            add1 = word;
                    else
                            add1 += " " + word;
                }
                else{
                    stat3=true;
                    // The second part starts with the first word that did not fit, with no leading
                    // space.
                    if(add2==null)
                    add2 = "" + word;
                    else
                    add2 += " " + word;
                }
            }
            
            // The list always holds exactly two entries. The first is an empty string when even
            // the first word does not fit, and the second is null when every word fits, so callers
            // that read get(1) must allow for null.
            strings.add(add1);
            strings.add(add2);
            return strings;
    }
}
