/*
 * Turns one bill's data into iText PDF files. The constructors take the bill number, table and
 * totals. Setters supply item lists, charges, customer, paths, currency and tax percent. A print
 * method then writes header, party cells, item rows, charges and totals to a file under
 * billpdfPath or kotpdfPath. The printnew methods group billDetails under sections from
 * bill_section.Display() and compute section discounts, taxes and the grand total themselves,
 * while the other bill methods print the totals held in fields. Every A4 and A5 method opens the
 * finished file in the desktop viewer; bill methods return 2 after writing and 0 after an
 * exception, and KOT methods return nothing.
 */
package mvc.controllers;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Font.FontFamily;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import disCell.CustomBorder;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import javafx.application.Platform;
import javafx.scene.image.Image;

import mvc.models.EbillFormat;
import mvc.models.bill_section;

import pojo.Customer_Details;
import pojo.Ebillformat_Details;
import pojo.Hotel_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.bill_section_Details;
import pojo.tmbin_charges_Details;

/**
 * One instance carries one bill. The print methods read its fields and also write some of them:
 * hotel and totalQuantity in every method, totalItems in several, and igstPercent, cgstPercent and
 * sgstPercent in printBillA4. Three A5 methods also set hotel, billDetails and chargesApplied to
 * null after writing. So the order of calls on one instance decides what a later call sees.
 */
public class KotBill {

    /**
     * These fonts are static and created once when the class loads, so every instance shares the
     * same Font objects. All use the Courier family, whose characters share one width, which keeps
     * the label and value columns of the A4 and A5 layouts lined up.
     */
    public static final Font RED_NORMAL = new Font(Font.FontFamily.COURIER, 12f, Font.NORMAL, BaseColor.RED);
    /**
     * BLUE_BOLD_17 sets the blue "BILL INVOICE" title that every A4 and A5 layout places at the
     * top right of the first page, above the hotel name.
     */
    public static final Font BLUE_BOLD_17 = new Font(Font.FontFamily.COURIER, 17f, Font.BOLD, BaseColor.BLUE);
    public static final Font BLUE_NORMAL_12 = new Font(Font.FontFamily.COURIER, 12f, Font.NORMAL, BaseColor.BLUE);
    public static final Font GREEN_ITALIC = new Font(Font.FontFamily.COURIER, 12f, Font.ITALIC, BaseColor.GREEN);

    /**
     * smallFont4 sets the first line of getPartyAddress and smallFont5 its other lines. smallFont5
     * also prints the bill and table number lines in printBillA4 and in each of the hd layouts.
     */
    public static final Font smallFont4 = new Font(Font.FontFamily.COURIER, 15f, Font.BOLD);
    public static final Font smallFont5 = new Font(Font.FontFamily.COURIER, 13f, Font.NORMAL);
    /**
     * smallFont41 and smallFont51 are the smaller pair used by getPartyAddress2. smallFont41 also
     * sets section titles in the printnew layouts. smallFont51 sets the charge header cells in
     * printBillA5 and the four printnew layouts, and the bill and table number lines in
     * printBillA5, printnewBillA4 and printnewBillA5.
     */
    public static final Font smallFont41 = new Font(Font.FontFamily.COURIER, 13f, Font.BOLD);
    public static final Font smallFont51 = new Font(Font.FontFamily.COURIER, 11f, Font.NORMAL);
    /**
     * Padding in points for every header and item cell of the A4 and A5 item tables, including
     * those built by addMenuheader, and the gap after each section title in the printnew layouts.
     * One change here resizes all of those rows at once.
     */
    float paddingValue = 5f;
    /**
     * Loaded once per instance from the classpath through Tablemaincontroller's class. It is the
     * icon of the notification each A4 and A5 method posts when the desktop PDF viewer cannot be
     * opened.
     */
    private Image ERROR_IMAGE = new javafx.scene.image.Image(Tablemaincontroller.class.getResourceAsStream("/application/images/Error2.png"));

    /**
     * Formatter with pattern #.##: at most two fraction digits and trailing zeros dropped, so
     * 3.456 prints as 3.46 and 10.0 prints as 10. Only the eight-argument constructor creates it.
     * Any print path that formats a debit amount, a percentage charge or a section total therefore
     * needs an object built that way.
     */
    DecimalFormat df;
    int billNumber;
    /**
     * totalItems counts lines and totalQuantity sums their quantities. Both start at zero in each
     * constructor. printBill and the KOT methods set them again from their item lists, while the
     * A4 and A5 methods add to totalQuantity as they lay out rows.
     */
    int totalItems;
    int totalQuantity;
    String tableNumber;
    /**
     * amount is the bill amount before tax. The older layouts print it as Amount. Every A4 and A5
     * layout that prints a percentage charge turns the rate into money as rate times this field
     * over 100.
     */
    double amount;
    /**
     * grandTotal is the final total printed by printBill, printBillA4, printBillA5, the two older
     * hd layouts and both KOT methods. The printnew layouts never read it and build their own
     * grand total instead.
     */
    double grandTotal;
    /**
     * cgst, sgst and igst hold money amounts, not rates. The older layouts print a tax block when
     * cgst and sgst are both non-zero, or when igst is non-zero.
     */
    double cgst;
    double sgst;
    double igst;
    /**
     * discount is printed as its own row when non-zero. In the printnew layouts it is also
     * subtracted from the computed grand total; elsewhere it only informs.
     */
    double discount;
    /**
     * Replaced by hotelController.Display() at the start of every print method, so hotel name,
     * mobile, username and GST number are read again for each file written.
     */
    Hotel_Details hotel;
    /**
     * customerName and custMobile are the buyer name and mobile in every debit layout. In
     * printBillA4, printBillA5, printnewBillA4 and printnewBillA5 they are also used whenever
     * showCustomer is set.
     */
    String customerName;
    String custMobile;
    /**
     * customer is the buyer source for the hd layouts. They read its address in every case and,
     * when no debit is shown, its name and mobile as well, so it must be set before any of them
     * runs.
     */
    Customer_Details customer;
    /**
     * Kept as text. Every A4 and A5 layout that shows a debit parses it with Double.parseDouble
     * and formats it through df, so it must hold a number then. printBill prints it as it stands.
     */
    String debitAmount;
    /**
     * efController is called only by the two constructors, and its Display() result is stored in
     * ef. The print methods read getHeader(), getOffer() and getFooter() from ef for the seller
     * cell, the offer line and the footer line.
     */
    EbillFormat efController = new EbillFormat();
    private Ebillformat_Details ef = null;

    /**
     * Asked for a hotel record by each print method before anything else is laid out.
     */
    Hotel_Controller hotelController;
    String homeDir = System.getProperty("user.home");

    /**
     * Both constructors create one bill_form and one kot_form, each given this instance.
     */
    bill_form billkot;
    kot_form kotform;
    /**
     * Null until setChargesApplied is called. An entry whose getType() is exactly "fixed" is
     * printed as a currency amount. Any other type is read as a percentage of amount in the A4 and
     * A5 layouts, while printBill prints every charge amount as stored.
     */
    ArrayList<tmbin_charges_Details> chargesApplied;
    /**
     * The check-in and check-out lines print only when both strings are non-null. Only printBill,
     * printBillA4, printBillA5, printnewBillA4 and printnewBillA5 print them.
     */
    String checkinTime;
    String checkoutTime;
    /**
     * When true, every A4 and A5 layout adds the buyer's remaining amount from debitAmount to the
     * buyer cell. printBill instead adds separate customer name, mobile and remaining amount
     * lines.
     */
    boolean debitAvail = false;
    /**
     * Held as entered, without a percent sign, because the layouts print it inside text such as
     * "Tax(" + taxPercent + "%)". setTaxPercent derives the three percent strings from it.
     */
    String taxPercent;
    String cgstPercent;
    String sgstPercent;
    String igstPercent;
    /**
     * Address source for the buyer cell in printBillA4, printBillA5, printnewBillA4 and
     * printnewBillA5. It is read whenever a debit or showCustomer puts that cell on the page, so
     * it must be non-null then.
     */
    Customer_Details selectedCustomer;
    /**
     * Makes those same four layouts print the buyer cell even when no debit is due.
     */
    boolean showCustomer;
    /**
     * Directory for bill files. Each method appends a slash and a name: Bill_ for printBill,
     * BillA4_ for every A4 method, BillA5_ for every A5 method, then the bill number and .pdf.
     * Methods of one size therefore write the same file for the same bill number.
     */
    String billpdfPath;
    /**
     * Directory for KOT files. Both KOT methods write Kot_ plus the bill number plus .pdf, so each
     * overwrites the other's file for the same number.
     */
    String kotpdfPath;
    String specialNote;
    /**
     * Prefix of every money figure in the A4 and A5 layouts, joined as currency, a space, then the
     * value. If it is never set, string concatenation prints null in each of those cells.
     */
    String selectedCurrency;
    /**
     * Read by every bill layout and by printoldKot. Only the eight-argument constructor gives it
     * an empty list; the other leaves it null.
     */
    private ArrayList<KotItem_Details> billDetails; //kotitems Details   
    /**
     * Read only by printKot. Only the three-argument constructor gives it an empty list; the other
     * leaves it null.
     */
    private ArrayList<Item_Details> kotDetails; //items Details 

    /**
     * Eight-argument form, for bills. It stores the totals as given, starts billDetails as an
     * empty list, reads ef and creates df. kotDetails, the paths, currency and customer data stay
     * unset until their setters are called.
     */
    public KotBill(int billNumber, String tableNumber, double amount, double grandTotal, double cgst, double sgst, double igst, double discount) {
        this.billNumber = billNumber;
        this.tableNumber = tableNumber;
        this.totalItems = 0;
        this.totalQuantity = 0;
        this.amount = amount;
        this.grandTotal = grandTotal;
        this.cgst = cgst;
        this.sgst = sgst;
        this.igst = igst;
        this.discount = discount;
        // Starting with an empty list lets the item loops run with nothing in them instead of
        // meeting null when no lines were added.
        this.setBillDetails(new ArrayList<KotItem_Details>());
        this.hotel = new Hotel_Details();
        this.hotelController = new Hotel_Controller();
        billkot = new bill_form(this);
        kotform = new kot_form(this);
        // The three-argument constructor makes the same call; no other code in the class assigns
        // ef.
        ef = efController.Display();
        df = new DecimalFormat("#.##");
    }

    public String getSelectedCurrency() {
        return selectedCurrency;
    }

    public void setSelectedCurrency(String selectedCurrency) {
        this.selectedCurrency = selectedCurrency;
    }

    public String getSpecialNote() {
        return specialNote;
    }

    public void setSpecialNote(String specialNote) {
        this.specialNote = specialNote;
    }

    public String getBillpdfPath() {
        return billpdfPath;
    }

    public void setBillpdfPath(String billpdfPath) {
        this.billpdfPath = billpdfPath;
    }

    public String getKotpdfPath() {
        return kotpdfPath;
    }

    public void setKotpdfPath(String kotpdfPath) {
        this.kotpdfPath = kotpdfPath;
    }

    public String getTaxPercent() {
        return taxPercent;
    }

    /**
     * Splits one rate into the labels. "18" stores cgstPercent and sgstPercent as "9.0%" and
     * igstPercent as "18.0%", while taxPercent keeps "18". A value Double.parseDouble rejects,
     * such as "18%", throws NumberFormatException out of this setter, and null throws
     * NullPointerException, both before any field changes.
     */
    public void setTaxPercent(String taxPercent) {
        this.taxPercent = taxPercent;
        Double taxAmount = Double.parseDouble(taxPercent);
        this.cgstPercent = String.valueOf((taxAmount / 2)) + "%";
        this.sgstPercent = String.valueOf((taxAmount / 2)) + "%";
        this.igstPercent = String.valueOf(taxAmount) + "%";
    }

    public boolean isShowCustomer() {
        return showCustomer;
    }

    public void setShowCustomer(boolean showCustomer) {
        this.showCustomer = showCustomer;
    }

    public Customer_Details getSelectedCustomer() {
        return selectedCustomer;
    }

    public void setSelectedCustomer(Customer_Details selectedCustomer) {
        this.selectedCustomer = selectedCustomer;
    }

    public Customer_Details getCustomer() {
        return customer;
    }

    public void setCustomer(Customer_Details customer) {
        this.customer = customer;
        System.err.println("customer setup");
    }

    public String getCheckinTime() {
        return checkinTime;
    }

    public void setCheckinTime(String checkinTime) {
        this.checkinTime = checkinTime;
    }

    public String getCheckoutTime() {
        return checkoutTime;
    }

    public void setCheckoutTime(String checkoutTime) {
        this.checkoutTime = checkoutTime;
    }

    public ArrayList<tmbin_charges_Details> getChargesApplied() {
        return chargesApplied;
    }

    public void setChargesApplied(ArrayList<tmbin_charges_Details> chargesApplied) {
        this.chargesApplied = chargesApplied;
    }

    /**
     * Three-argument form, for kitchen orders. It sets bill number, table and grandTotal and
     * starts kotDetails empty. amount, the taxes and discount stay 0, billDetails stays null and
     * df is not created. Besides kotpdfPath and the items, that is everything printKot reads.
     */
    public KotBill(int billNumber, String tableNumber, double grandTotal) {
        this.billNumber = billNumber;
        this.tableNumber = tableNumber;
        this.totalItems = 0;
        this.totalQuantity = 0;
        this.grandTotal = grandTotal;
        this.setKotDetails(new ArrayList<Item_Details>());
        this.hotel = new Hotel_Details();
        this.hotelController = new Hotel_Controller();
        billkot = new bill_form(this);
        kotform = new kot_form(this);
        ef = efController.Display();
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustMobile() {
        return custMobile;
    }

    public void setCustMobile(String custMobile) {
        this.custMobile = custMobile;
    }

    public String getDebitAmount() {
        return debitAmount;
    }

    public void setDebitAmount(String debitAmount) {
        this.debitAmount = debitAmount;
    }

    public boolean isDebitAvail() {
        return debitAvail;
    }

    public void setDebitAvail(boolean debitAvail) {
        this.debitAvail = debitAvail;
    }

    public int getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(int billNumber) {
        this.billNumber = billNumber;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getTableNumber() {
        return tableNumber;
    }

    public void setTableNumber(String tableNumber) {
        this.tableNumber = tableNumber;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(double grandTotal) {
        this.grandTotal = grandTotal;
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

    /**
     * Writes the compact Times Roman bill, Bill_<billNumber>.pdf, with every block narrow and
     * centered on an A4 page. Totals come straight from the fields and nothing is recomputed. No
     * currency is shown, and the viewer is not opened.
     */
    public int printBill() {
        FileOutputStream output = null;

        try {
            Document document = new Document(PageSize.A4);
            // With billpdfPath "bills" and bill 42 the file is bills/Bill_42.pdf. A missing
            // directory makes this constructor throw, which lands in the catch and returns 0
            // before any content exists.
            output = new FileOutputStream(this.getBillpdfPath() + "/Bill_" + billNumber + ".pdf");
            // The writer must be bound to the document before open(); content added to a document
            // with no writer is not written to this stream.
            PdfWriter.getInstance(document, output);
            document.open();

            // The fonts are local to this call. Times Roman at 7 to 12 points keeps the receipt
            // column narrow.
            Font largeBold = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
            Font smallFont = new Font(Font.FontFamily.TIMES_ROMAN, 7, Font.NORMAL);
            Font smallFont1 = new Font(Font.FontFamily.TIMES_ROMAN, 8, Font.NORMAL);
            Font mediumFont = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.BOLD);

            // Fetched on each call, so the field is overwritten with the record current at print
            // time.
            hotel = hotelController.Display();
            String hotelName = hotel.getName();
            String mobile = hotel.getMobile();
            String gstNumber = hotel.getGst_no();

            Paragraph para = new Paragraph(hotelName, largeBold);
            para.setAlignment(Element.ALIGN_CENTER);
            para.setSpacingAfter(5f);
            document.add(para);
            // Here the ef header goes under the hotel name. The A4 and A5 layouts put it inside
            // the seller cell instead.
            Paragraph para22 = new Paragraph(ef.getHeader(), largeBold);
            para22.setAlignment(Element.ALIGN_CENTER);
            para22.setSpacingAfter(5f);
            document.add(para22);
            para = new Paragraph(mobile, smallFont);
            // Negative spacing before pulls this line up under the previous one. The dashed
            // separators below use -10 for the same effect.
            para.setSpacingBefore(-6);
            para.setSpacingAfter(5);
            para.setAlignment(Element.ALIGN_CENTER);
            document.add(para);
            // Without a GST number the line is left out entirely.
            if (gstNumber != null) {
                para = new Paragraph("GST NO :" + gstNumber, smallFont);
                para.setSpacingBefore(-6);
                para.setAlignment(Element.ALIGN_CENTER);
                document.add(para);
            }

            Paragraph para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
            para2.setSpacingBefore(-10);
            para2.setAlignment(Element.ALIGN_CENTER);
            document.add(para2);
            // Date.toString uses the JVM's default time zone and a fixed English format, so the
            // printed time follows the machine running the program.
            Paragraph p2 = new Paragraph(new Date().toString(), smallFont);
            p2.setAlignment(Element.ALIGN_CENTER);
            document.add(p2);

            // Check-in and check-out print only as a pair; one missing value drops both lines.
            if (this.getCheckinTime() != null && this.getCheckoutTime() != null) {
                Paragraph p21 = new Paragraph("Check In  :" + this.getCheckinTime(), smallFont);
                p21.setAlignment(Element.ALIGN_CENTER);
                document.add(p21);
                Paragraph p22 = new Paragraph("Check Out :" + this.getCheckoutTime(), smallFont);
                p22.setAlignment(Element.ALIGN_CENTER);
                document.add(p22);
            }

            p2 = new Paragraph("Bill No :" + this.billNumber, smallFont);
            p2.setAlignment(Element.ALIGN_LEFT);
            p2.setIndentationLeft(175f);
            document.add(p2);

            p2 = new Paragraph("Table No :" + this.tableNumber, smallFont);
            p2.setAlignment(Element.ALIGN_LEFT);
            p2.setIndentationLeft(175f);
            document.add(p2);

            para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
            para2.setSpacingBefore(-10);
            para2.setAlignment(Element.ALIGN_CENTER);
            document.add(para2);
             
            // Four columns of equal relative width, locked at 180 points in total, so name,
            // quantity, rate and amount get 45 points each whatever the page width. PdfPTable
            // centers itself by default, which keeps the column in the middle of the page.
            PdfPTable pt = new PdfPTable(4);
            pt.setTotalWidth(180f);
            pt.setLockedWidth(true);

            PdfPCell cell1 = new PdfPCell(new Phrase(" Name  ", smallFont1));
            PdfPCell cell2 = new PdfPCell(new Phrase(" Qty   ", smallFont1));
            PdfPCell cell3 = new PdfPCell(new Phrase(" Rate  ", smallFont1));
            PdfPCell cell4 = new PdfPCell(new Phrase(" Amt   ", smallFont1));
            // The dashed row spans all four columns. It fills one row by itself, so the item rows
            // after it start on a fresh row.
            PdfPCell cell21 = new PdfPCell(new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - "));
            cell21.setColspan(4);
            cell21.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setBorder(0);
            cell2.setBorder(0);
            cell3.setBorder(0);
            cell4.setBorder(0);
            cell21.setBorder(0);
            pt.addCell(cell1);
            pt.addCell(cell2);
            pt.addCell(cell3);
            pt.addCell(cell4);
            pt.addCell(cell21);
            // Total items counts line entries, not units. Three lines with quantities 2, 1 and 4
            // give items 3 and quantity 7.
            this.totalItems = this.billDetails.size();
            this.totalQuantity = 0;
            for (KotItem_Details element : this.billDetails) {

                // Each line adds exactly four cells, one full row. Quantity, price and amount are
                // padded with three spaces and printed with plain string conversion, so a price of
                // 120 shows as 120.0 if it is a double.
                PdfPCell cell11 = new PdfPCell(new Phrase(element.getItem_name(), smallFont));
                PdfPCell cell12 = new PdfPCell(new Phrase("   " + element.getQty(), smallFont));
                PdfPCell cell13 = new PdfPCell(new Phrase("   " + element.getPrice(), smallFont));
                PdfPCell cell14 = new PdfPCell(new Phrase("   " + element.getAmount(), smallFont));
                // totalQuantity is reset before this loop, so a second printBill call on the
                // same object prints the same total again.
                totalQuantity = totalQuantity + element.getQty();
                cell11.setBorder(0);
                cell12.setBorder(0);
                cell13.setBorder(0);
                cell14.setBorder(0);
                pt.addCell(cell11);
                pt.addCell(cell12);
                pt.addCell(cell13);
                pt.addCell(cell14);

            }
            document.add(pt);
            // Charges appear only for a non-null, non-empty list. Unlike the A4 and A5 layouts,
            // each charge amount is printed as stored, with no percentage turned into money.
            if(chargesApplied!=null && chargesApplied.size()>0)
            {
                
            para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
            para2.setSpacingBefore(-10);
            para2.setAlignment(Element.ALIGN_CENTER);
            document.add(para2);
            // Two equal columns, 90 points each at the locked 180-point width: charge name on the
            // left, amount on the right.
            PdfPTable pt2 = new PdfPTable(2);
            pt2.setTotalWidth(180f);
            pt2.setLockedWidth(true);
            PdfPCell c1 = new PdfPCell(new Phrase(" Charge  ", smallFont1));
            PdfPCell c2 = new PdfPCell(new Phrase(" Amount   ", smallFont1));
            c1.setBorder(0);
            c2.setBorder(0);
            pt2.addCell(c1);
            pt2.addCell(c2);
            this.totalItems = this.billDetails.size();
            for (tmbin_charges_Details element : this.chargesApplied) {

                // Each charge adds two cells, one full row, so the table stays aligned for any
                // number of charges.
                PdfPCell c11 = new PdfPCell(new Phrase(element.getCharge_name(), smallFont));
                PdfPCell c22 = new PdfPCell(new Phrase("   " + element.getAmount(), smallFont));
                c11.setBorder(0);
                c22.setBorder(0);
                pt2.addCell(c11);
                pt2.addCell(c22);

            }
            document.add(pt2); 
             para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
            para2.setSpacingBefore(-10);
            para2.setAlignment(Element.ALIGN_CENTER);
            document.add(para2);
            }
            

            // This separator prints whether or not charges were shown, so after a charges block
            // two dashed lines follow one another.
            para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
            para2.setSpacingBefore(-10);
            para2.setAlignment(Element.ALIGN_CENTER);
            document.add(para2);

            Paragraph para3 = new Paragraph("Total item:" + this.totalItems + " / Qty: " + this.totalQuantity, smallFont);
            para3.setSpacingBefore(-5);
            para3.setAlignment(Element.ALIGN_LEFT);
            para3.setIndentationLeft(177f);
            document.add(para3);

            // amount prints through Java's double conversion, so 250 shows as 250.0 and 99.5 as
            // 99.5.
            para3 = new Paragraph("Amount:                                 " + this.amount, mediumFont);
            para3.setAlignment(Element.ALIGN_LEFT);
            para3.setIndentationLeft(177f);
            document.add(para3);

            para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
            para2.setSpacingBefore(-10);
            para2.setAlignment(Element.ALIGN_CENTER);
            document.add(para2);

            // && binds tighter than ||, so the block prints when cgst and sgst are both non-zero,
            // or when igst is non-zero. With cgst 9, sgst 9 and igst 0 it prints; with cgst 9,
            // sgst 0 and igst 0 it does not. Once it prints, all three lines appear, including any
            // that are zero.
            if (cgst != 0 && sgst != 0 || igst != 0) {

                para3 = new Paragraph("TAX:", mediumFont);
                para3.setSpacingBefore(-5);
                para3.setAlignment(Element.ALIGN_LEFT);
                para3.setIndentationLeft(177f);
                document.add(para3);
                para3 = new Paragraph("                                  \t CGST:              " + this.cgst, smallFont1);
                para3.setAlignment(Element.ALIGN_LEFT);
                para3.setIndentationLeft(177f);
                document.add(para3);
                para3 = new Paragraph("                                   \tSGST:              " + this.sgst, smallFont1);
                para3.setAlignment(Element.ALIGN_LEFT);
                para3.setIndentationLeft(177f);
                document.add(para3);
                para3 = new Paragraph("                                  \t IGST:               " + this.igst, smallFont1);
                para3.setAlignment(Element.ALIGN_LEFT);
                para3.setIndentationLeft(177f);
                document.add(para3);
                para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
                para2.setSpacingBefore(-10);
                para2.setAlignment(Element.ALIGN_CENTER);
                document.add(para2);

            }

            // The discount line only informs the reader; grandTotal below is printed as passed in,
            // not reduced here.
            if (discount != 0) {
                para3 = new Paragraph("Discount :                                  " + this.discount, mediumFont);
                para3.setSpacingBefore(-5);
                para3.setAlignment(Element.ALIGN_LEFT);
                para3.setIndentationLeft(177f);
                document.add(para3);
                para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
                para2.setSpacingBefore(-10);
                para2.setAlignment(Element.ALIGN_CENTER);
                document.add(para2);

            }

            para3 = new Paragraph("Total :                                    " + this.grandTotal, mediumFont);
            para3.setAlignment(Element.ALIGN_LEFT);
            para3.setIndentationLeft(177f);
            document.add(para3);

            para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
            para2.setSpacingBefore(-10);
            para2.setAlignment(Element.ALIGN_CENTER);
            document.add(para2);

            // The debit block prints the three strings as they were set, without parsing, so a
            // field never set prints as null.
            if (isDebitAvail()) {
                para3 = new Paragraph("Customer : " + this.customerName, mediumFont);
                para3.setAlignment(Element.ALIGN_LEFT);
                para3.setIndentationLeft(177f);
                document.add(para3);
                para3 = new Paragraph("Mobile : " + this.custMobile, mediumFont);
                para3.setAlignment(Element.ALIGN_LEFT);
                para3.setIndentationLeft(177f);
                document.add(para3);
                para3 = new Paragraph("Remaining Amount : " + this.debitAmount, mediumFont);
                para3.setAlignment(Element.ALIGN_LEFT);
                para3.setIndentationLeft(177f);
                document.add(para3);
                para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
                para2.setSpacingBefore(-10);
                para2.setAlignment(Element.ALIGN_CENTER);
                document.add(para2);
            }

            para = new Paragraph("THANK YOU... VISIT AGAIN !!", mediumFont);
            para.setAlignment(Element.ALIGN_CENTER);

            document.add(para);

          
            para = new Paragraph("Powered By Sample Vendor Inc", mediumFont);
            para.setAlignment(Element.ALIGN_CENTER);
            document.add(para);
             // The footer is printed even when it reads None. printBillA4, printBillA5 and the
             // printnew layouts skip it in that case.
             Paragraph para23 = new Paragraph(ef.getFooter(), largeBold);
            para23.setAlignment(Element.ALIGN_CENTER);
            para23.setSpacingAfter(5f);
            document.add(para23);
            

            System.out.println("pdf created");
            // The document is closed before the stream so iText can finish writing the PDF
            // structure into it.
            document.close();
            output.close();

            return 2;

        } catch (Exception e) {
            // Layout or write failures print a stack trace, release the stream and fall through to
            // return 0.
            e.printStackTrace();
            closeQuietly(output);
        }
        return 0;

    }
    


    
        /**
         * Cell event for the line above the Total rows of the older A4 and A5 layouts. The
         * constructor passes the side mask to CustomBorder, and setLineDash is given an empty body
         * here.
         */
        class SolidBorder extends CustomBorder{
        public SolidBorder(int border)
        {
            super(border);
         
        }
        @Override
        public void setLineDash(PdfContentByte canvas){
            
        }
    }
    /**
     * Builds a borderless cell of five stacked lines: who in smallFont4, then name, line1, line2
     * and countryID in smallFont5. For the seller cell the callers pass an empty who, so the
     * visible lines read username, ef header, Contact and Gstin.
     */
    public PdfPCell getPartyAddress(String who,String name,String line1, String line2,String countryID,  String postcode, String city) 
    {
        PdfPCell cell=new PdfPCell();
        cell.setBorder(0);
        cell.addElement(new Paragraph(who,smallFont4));
        cell.addElement(new Paragraph(name,smallFont5));
        cell.addElement(new Paragraph(line1,smallFont5));
        cell.addElement(new Paragraph(line2,smallFont5));
        cell.addElement(new Paragraph(countryID,smallFont5));
       
        return cell;
    }
    /**
     * The same five-line cell as getPartyAddress, set in the smaller smallFont41 and smallFont51.
     * printBillA5, printnewBillA5, printnewBillA4 and printBillA5hd use it.
     */
    public PdfPCell getPartyAddress2(String who,String name,String line1, String line2,String countryID,  String postcode, String city) 
    {
        PdfPCell cell=new PdfPCell();
        cell.setBorder(0);
        cell.addElement(new Paragraph(who,smallFont41));
        cell.addElement(new Paragraph(name,smallFont51));
        cell.addElement(new Paragraph(line1,smallFont51));
        cell.addElement(new Paragraph(line2,smallFont51));
        cell.addElement(new Paragraph(countryID,smallFont51));
        
        return cell;
    }
    
      /**
       * Writes BillA4_<billNumber>.pdf: title, hotel, seller and buyer cells, one flat item table,
       * charges, and a totals block taken from the fields, then opens the file. It also sets
       * igstPercent, or cgstPercent and sgstPercent, to 0% when the matching tax is zero, and
       * those values stay on the instance.
       */
      public int printBillA4()
      {
            FileOutputStream output = null;
            try 
            {
                // The page-size rectangle carries a 4-point black box border, which the document
                // draws as a frame on each page.
                Rectangle pageborder=new Rectangle(PageSize.A4);
                pageborder.setBorderWidth(4);
                pageborder.setBorderColor(BaseColor.BLACK);
                pageborder.setBorder(Rectangle.BOX);
                Document document = new Document(pageborder);
                output=new FileOutputStream(billpdfPath+"/BillA4_"+billNumber+".pdf");
                // The writer is kept here, unlike in printBill, because its direct content is
                // fetched below.
                PdfWriter writer=PdfWriter.getInstance(document, output);
                document.open();
                Paragraph para;
                Font largeBold=new Font(Font.FontFamily.COURIER, 17,Font.BOLD);
                Font largeBold2=new Font(Font.FontFamily.COURIER, 14,Font.BOLD);
                Font largeBold3=new Font(Font.FontFamily.COURIER, 12,Font.BOLD);
                Font smallFont=new Font(Font.FontFamily.COURIER, 11,Font.NORMAL);
                Font smallFont1=new Font(Font.FontFamily.COURIER, 12,Font.BOLD);
              
               
               hotel=hotelController.Display();
               String hotelName=hotel.getName();
                
           
               para=new Paragraph("BILL INVOICE",BLUE_BOLD_17);
               para.setAlignment(Element.ALIGN_RIGHT);
               document.add(para);
               PdfContentByte cb = writer.getDirectContent();
               cb.setFontAndSize(BaseFont.createFont(BaseFont.HELVETICA, "Cp1252", false), 15);
              
                
               para=new Paragraph(""+hotelName,largeBold);
               para.setAlignment(Element.ALIGN_LEFT);
               para.setSpacingBefore(10f);
               document.add(para);
               
               // Two columns at full page width: the seller on the left, the buyer or a blank cell
               // on the right.
               PdfPTable table5=new PdfPTable(2);
               table5.setSpacingBefore(20f);
              table5.setWidthPercentage(100);
              // The arguments map in order to name, line1, line2 and countryID, so the seller
              // lines read username, ef header, Contact and Gstin. A hotel with no GST number
              // prints as Gstin : null.
              PdfPCell seller=  getPartyAddress("", hotel.getUsername(),ef.getHeader(), "Contact : "+hotel.getMobile(), "Gstin : "+hotel.getGst_no(), new Date().toString(), "");
              table5.addCell(seller);
              
              // A second cell is always added. iText leaves out a table row that is not complete,
              // so without the blank cell the seller cell would not be shown either.
              if(!(isDebitAvail() || showCustomer))
              {
                  PdfPCell cell2=new PdfPCell();
                  cell2.setBorder(0);
                  table5.addCell(cell2);
              }
              else
              {
                   String debit="";
                  if(isDebitAvail())
                  debit+="Remaining Amount : "+df.format(Double.parseDouble(debitAmount));
                  // selectedCustomer must be set whenever this cell is built. The buyer lines read
                  // name, mobile, address, then the remaining amount, which is an empty line
                  // without a debit.
                  PdfPCell buyer= getPartyAddress("To:", customerName,""+custMobile, ""+selectedCustomer.getAddress(), ""+debit, "", "");
                  table5.addCell(buyer);
              }
              table5.setSpacingAfter(30f);
             
               document.add(table5); 
               
               // Both times must be present; they print right-aligned under the party table.
               if(getCheckinTime()!=null && getCheckoutTime()!=null)
               {
                    Paragraph checkinCell=new Paragraph(new Phrase(" Check In: "+getCheckinTime(),smallFont));
                    checkinCell.setAlignment(Element.ALIGN_RIGHT);
                    document.add(checkinCell);
                    checkinCell=new Paragraph(new Phrase("Check Out: "+getCheckoutTime(),smallFont));
                    checkinCell.setAlignment(Element.ALIGN_RIGHT);
                    document.add(checkinCell);
               }
               Paragraph p2=new Paragraph(" Bill No : "+billNumber,smallFont5);
                p2.setAlignment(Element.ALIGN_LEFT);
                document.add(p2);
                
                p2=new Paragraph("Table No : "+tableNumber,smallFont5);
                p2.setAlignment(Element.ALIGN_LEFT);  
                document.add(p2);
                
                Chunk c=new Chunk();
                document.add(c);
               
                // Relative widths summing to 2.9 over 550 points: Sr.No. gets about 57, Item Name
                // about 265, and each of the last three columns about 76.
                float columnwidth[] = {0.30f,1.4f,0.4f,0.4f,0.4f};
                PdfPTable outertable = new PdfPTable(columnwidth);
                outertable.setHorizontalAlignment(Element.ALIGN_CENTER);
                outertable.setTotalWidth(550);
                 outertable.setSpacingBefore(2f);
                 outertable.setSpacingAfter(10f);
                outertable.setLockedWidth(true);// set table width a fixed value
                outertable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                outertable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE); 
                // The header texts are added as Paragraph elements. In that mode each paragraph's
                // own centering applies rather than the cell's alignment.
                Paragraph p1=new Paragraph();
                p1.add(new Phrase("Sr.No.",smallFont1));
                p1.setAlignment(Element.ALIGN_CENTER);
                PdfPCell cell11=new PdfPCell();
                cell11.setPadding(paddingValue);
                cell11.addElement(p1);
               
                p2=new Paragraph();
                p2.add(new Phrase("Item Name",smallFont1));
                p2.setAlignment(Element.ALIGN_CENTER);
                PdfPCell cell2=new PdfPCell();
                cell2.setPadding(paddingValue);
                cell2.addElement(p2);
                                
                Paragraph p3=new Paragraph();
                p3.add(new Phrase("Quantity",smallFont1));
                p3.setAlignment(Element.ALIGN_CENTER);
                PdfPCell cell3=new PdfPCell();
                cell3.setPadding(paddingValue);
                cell3.addElement(p3);
                
                Paragraph p4=new Paragraph();
                p4.add(new Phrase("Price ",smallFont1));
                p4.setAlignment(Element.ALIGN_CENTER);
                PdfPCell cell4=new PdfPCell();
                cell4.setPadding(paddingValue);
                cell4.addElement(p4);
                
                Paragraph p5=new Paragraph();
                p5.add(new Phrase("Amount ",smallFont1));
                p5.setAlignment(Element.ALIGN_CENTER);
                PdfPCell cell5=new PdfPCell();
                cell5.setPadding(paddingValue);
                cell5.addElement(p5);
                               
               outertable.addCell(cell11);
               outertable.addCell(cell2);
               outertable.addCell(cell3);
               outertable.addCell(cell4);
               outertable.addCell(cell5);
               
               // i numbers the rows from 1 in list order and is printed in the Sr.No. column.
               int i=1;
               for(KotItem_Details  element: billDetails)
               {
                  
                   // The item cells are built from a Phrase, so setHorizontalAlignment on the cell
                   // does center their text.
                   PdfPCell cell101 = new PdfPCell(new Phrase(""+i, smallFont));
                   cell101.setHorizontalAlignment(Element.ALIGN_CENTER);
                   cell101.setPadding(paddingValue);
                   PdfPCell cell111 = new PdfPCell(new Phrase(element.getItem_name(), smallFont));
                   cell111.setHorizontalAlignment(Element.ALIGN_CENTER);
                   cell111.setPadding(paddingValue);
                   PdfPCell cell12 = new PdfPCell(new Phrase(""+element.getQty(), smallFont));
                   cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
                   cell12.setPadding(paddingValue);
                   PdfPCell cell13 = new PdfPCell(new Phrase(""+element.getPrice(), smallFont));
                   cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
                   cell13.setPadding(paddingValue);
                   PdfPCell cell14 = new PdfPCell(new Phrase(""+element.getAmount(), smallFont));
                   totalQuantity+=element.getQty();
                   cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
                   cell14.setPadding(paddingValue);
                   outertable.addCell(cell101);
                   outertable.addCell(cell111);
                   outertable.addCell(cell12);
                   outertable.addCell(cell13);
                   outertable.addCell(cell14);
                   i++;               
               }
               
              
             document.add(outertable);
            
             // Charges sit in a two-column outer table: the label on the left and a nested
             // 180-point table of names and amounts on the right.
             if(chargesApplied!=null && chargesApplied.size()>0)
             {
                    p4  = new Paragraph();
                    p4.add(new Phrase("Additional Charges :", largeBold2));
                    p4.setAlignment(Element.ALIGN_RIGHT);
                    PdfPCell nameCell=new PdfPCell(p4);
                    nameCell.setBorder(0);
                    nameCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        
                    PdfPTable pt1=new PdfPTable(2);
                    pt1.setSpacingAfter(10f);
                    pt1.setSpacingBefore(10f);
                    pt1.addCell(nameCell);
                    PdfPTable pt2=new PdfPTable(2);
                    pt2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    pt2.setTotalWidth(180);
                    pt2.setLockedWidth(true);
                    PdfPCell c1=new PdfPCell(new Phrase(" Charge  ",smallFont5));
                    PdfPCell c2=new PdfPCell(new Phrase(" Amount   ",smallFont5));
                    c1.setBorder(0);
                    c2.setBorder(0);
                    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    pt2.addCell(c1);
                    pt2.addCell(c2);
                    totalItems=billDetails.size();  
                    for(tmbin_charges_Details element: chargesApplied)
                    {
                        c1=null;
                        c2=null;
                        // equals is case-sensitive, so only the exact text fixed is a flat amount,
                        // and a null type throws and ends in the catch. Any other type is a rate
                        // on amount: 10 on an amount of 450 prints 45.
                        if(element.getType().equals("fixed"))
                        {
                            c1=new PdfPCell(new Phrase(element.getCharge_name(),smallFont5));
                            c2=new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+element.getAmount(),smallFont5));
                        }
                        else
                        {
                            // df trims the computed charge to two decimals. None of these charge
                            // figures changes the Total printed below, which is the grandTotal
                            // field.
                            double amt=(element.getAmount()*amount)/100;
                            c1=new PdfPCell(new Phrase(element.getCharge_name()+"("+element.getAmount()+"%)",smallFont5));
                            c2=new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(amt),smallFont5));
                            
                        }
                        c1.setBorder(0);
                        c2.setBorder(0);
                        c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pt2.addCell(c1);
                        pt2.addCell(c2);
                    }
                    // The nested table becomes one borderless cell, completing the two-column row
                    // of pt1.
                    PdfPCell tableCell=new PdfPCell(pt2);
                    tableCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    tableCell.setBorder(0);
                    pt1.addCell(tableCell);
                    document.add(pt1);
             }
             
            // table6 puts a blank cell in its left column, so the totals, nested in table7 inside
            // secondCell, sit in the right half.
            PdfPTable table6=new PdfPTable(2);
            PdfPTable table7=new PdfPTable(2);
            table6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            PdfPCell emptyCell=new PdfPCell();
            emptyCell.setBorder(0);
            table6.addCell(emptyCell);
            PdfPCell secondCell=new PdfPCell();
            
            secondCell.setBorder(0);
            
            secondCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            
            // Label on the right of its column and value centered in the next: every row of table7
            // follows this label-and-value pair shape.
            PdfPCell amountCell=new PdfPCell(new Phrase("Amount :",largeBold3));
            amountCell.setBorder(0);
            amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            amountCell.setPaddingBottom(10f);
            table7.addCell(amountCell);
            // amount prints as a raw double after the currency, so 450 shows as 450.0.
            amountCell=new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+amount,largeBold3));
            amountCell.setBorder(0);
            amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            amountCell.setPaddingBottom(10f);
            table7.addCell(amountCell);
            
            
         
            // The same rule as printBill: both state taxes non-zero, or igst non-zero.
            if((cgst!=0 && sgst!=0) || igst!=0)
            {
                PdfPCell taxCell=null;
                // With taxPercent "18" the heading reads Tax(18%).
                taxCell=new PdfPCell(new Phrase("Tax("+taxPercent+"%)  ",largeBold3));
                taxCell.setBorder(0);
                taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                table7.addCell(taxCell); 
                // The empty cell completes the heading row, so the amount rows begin on a new one.
                table7.addCell(emptyCell);
                // igst 0 gives the CGST and SGST rows; cgst and sgst both 0 gives the single GST
                // row with igst. Traced: 9, 9, 0 prints CGST 9.0 and SGST 9.0; 0, 0, 18 prints GST
                // 18.0. When all three are non-zero only the heading row appears.
                if(igst==0)
                {
                    // The percent labels set here stay on the instance and are seen by any later
                    // call.
                    igstPercent="0%";
                    taxCell=new PdfPCell(new Phrase("CGST :",largeBold3));
                    taxCell.setBorder(0);
                    taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table7.addCell(taxCell);
                    taxCell=new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+cgst,largeBold3));
                    taxCell.setBorder(0);
                    taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    table7.addCell(taxCell);

                    taxCell=new PdfPCell(new Phrase("SGST :",largeBold3));
                    taxCell.setBorder(0);
                    taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table7.addCell(taxCell);
                    taxCell=new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+sgst,largeBold3));
                    taxCell.setBorder(0);
                    taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    taxCell.setPaddingBottom(10f);
                    table7.addCell(taxCell);                         
                }
                if(cgst==0 && sgst==0)
                {
                    cgstPercent="0%";
                    sgstPercent="0%";
                         
                    taxCell=new PdfPCell(new Phrase("GST :",largeBold3));
                    taxCell.setBorder(0);
                    taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    taxCell.setPaddingBottom(10f);
                    table7.addCell(taxCell);
                    taxCell=new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+igst,largeBold3));
                    taxCell.setBorder(0);
                    taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    taxCell.setPaddingBottom(10f);
                    table7.addCell(taxCell);                                        
                }
            }         
            // The discount row shows the field as given. The total below is the grandTotal field,
            // not a sum of the rows above it.
            if(discount!=0)
            {
                PdfPCell disCell=new PdfPCell(new Phrase("Discount:",largeBold3));
                disCell.setBorder(0);
                disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                disCell.setPaddingBottom(10f);
                table7.addCell(disCell); 
                disCell=new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+discount,largeBold3));
                disCell.setBorder(0);
                disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                disCell.setPaddingBottom(10f);
                table7.addCell(disCell);
            }
            PdfPCell totalCell=new PdfPCell(new Phrase("Total : ",largeBold3));
            totalCell.setBorder(0);
            totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            // Both total cells get a SolidBorder top event while their own border is 0, so any
            // line above the total comes from the event alone.
            totalCell.setCellEvent(new SolidBorder(Rectangle.TOP));
            table7.addCell(totalCell); 
            totalCell=new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+grandTotal,largeBold3));
            totalCell.setBorder(0);
            totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            totalCell.setCellEvent(new SolidBorder(Rectangle.TOP));
            table7.addCell(totalCell);
            
            secondCell.addElement(table7);
            table6.addCell(secondCell);
            document.add(table6);
            para=new Paragraph("Powered By Acme Corp",largeBold2);
            para.setAlignment(Element.ALIGN_CENTER);
            para.setSpacingBefore(15f);
            document.add(para);
              
            
            // The offer and footer print unless the text is exactly None; the comparison is
            // case-sensitive, so none or NONE would print.
            if(!(ef.getOffer().equals("None"))) 
            {
                Paragraph para23=new Paragraph(ef.getOffer(), largeBold2);
                para23.setAlignment(Element.ALIGN_CENTER);
                para23.setSpacingAfter(5f);
                document.add(para23);
            }    
           
           if(!(ef.getFooter().equals("None"))) 
            {
                Paragraph para23=new Paragraph(ef.getFooter(), largeBold2);
                para23.setAlignment(Element.ALIGN_CENTER);
                para23.setSpacingAfter(5f);
                document.add(para23);
            }    
           
            // The file must be complete before the viewer opens it, so the document and the stream
            // are closed first.
            document.close();
            output.close();
             // Viewer failures, such as no associated application or no desktop support, are
             // caught here, so the method still returns 2 for a file that was written.
             try
            {
                Desktop.getDesktop().open(new File(billpdfPath+"/BillA4_"+billNumber+".pdf"));
            }
            catch (Exception e) 
            {
                // The notification touches JavaFX UI, so it is queued on the FX application thread
                // with Platform.runLater.
                Platform.runLater(new Runnable(){
                    @Override
                    public void run()
                    {
                            MakeNotification notify2 = MakeNotification.getInstance();
                            notify2.setData("Error", "Supported PDF viewer not found. Install PDF viewer.", ERROR_IMAGE);
                            notify2.showNotification(); 
                    }
                });
            }
            return 2;
            
           
            
        } 
         catch (Exception e) 
         {
                // Any failure during layout or writing returns 0. The output stream is closed
                // on this path.
                e.printStackTrace();
                closeQuietly(output);
                return 0;
         }
    }


	/**
	 * Builds the A5 bill PDF and opens it in the system PDF viewer.
	 * Returns 2 on success, 0 if the PDF could not be built.
	 */
	public int printBillA5(){
		// The same flow as printBillA4 on an A5 page: smaller fonts, getPartyAddress2, a 370-point
		// item table, the charge label on the left and a 220-point charge table. After writing, it
		// clears hotel, billDetails and chargesApplied.
		FileOutputStream output = null;
		try {
			Rectangle pageborder = new Rectangle(PageSize.A5);
			pageborder.setBorderWidth(4);
			pageborder.setBorderColor(BaseColor.BLACK);
			pageborder.setBorder(Rectangle.BOX);		
			Document document = new Document(pageborder);
			// The name BillA5_<billNumber>.pdf is shared with the other A5 methods, so the last
			// one run for a bill number leaves its file.
			output = new FileOutputStream(billpdfPath+"/BillA5_"+billNumber+".pdf") ;
			PdfWriter writer = PdfWriter.getInstance(document,output) ;
			document.open();
			Paragraph para  ;

			Font largeBold = new Font(Font.FontFamily.COURIER, 14, Font.BOLD);	
			Font largeBold2 = new Font(Font.FontFamily.COURIER, 10, Font.BOLD);		
			Font smallFont = new Font(Font.FontFamily.COURIER, 9, Font.NORMAL);	
			Font smallFont1 = new Font(Font.FontFamily.COURIER, 9, Font.BOLD);	

			hotel = hotelController.Display() ;
			String hotelName = hotel.getName() ;

			para = new Paragraph("BILL INVOICE",BLUE_BOLD_17);
			para.setAlignment(Element.ALIGN_RIGHT) ;
			document.add(para);

			PdfContentByte cb = writer.getDirectContent();
			// BaseFont.WINANSI is the Cp1252 encoding and NOT_EMBEDDED is false, so this is the
			// same Helvetica the A4 methods request with literal arguments.
			cb.setFontAndSize(BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED), 15);

			para = new Paragraph(""+hotelName,largeBold);
			para.setAlignment(Element.ALIGN_LEFT) ;
			para.setSpacingBefore(10);
			document.add(para);

			PdfPTable table5 = new PdfPTable(2) ;
			table5.setSpacingBefore(20);
			table5.setWidthPercentage(100); 
			PdfPCell seller = getPartyAddress2("", hotel.getUsername(), ef.getHeader(),"Contact : "+hotel.getMobile(), "Gstin : "+hotel.getGst_no(), new Date().toString(),"");
			table5.addCell(seller) ;
			// The buyer cell appears when a debit is due or showCustomer is set, and a blank cell
			// otherwise; either way the two-column row is complete.
			if(isDebitAvail() || showCustomer ){
				String debit ="";	
				if(isDebitAvail()){
					// A debit of 75.5 reads Remaining Amount : 75.5. A non-numeric value throws
					// and the method returns 0.
					debit+= "Remaining Amount : "+df.format(Double.parseDouble(debitAmount)) ;			
				}
				// selectedCustomer must be non-null here; null ends the method in the catch.
				PdfPCell buyer = getPartyAddress2("To:", customerName, ""+custMobile, selectedCustomer.getAddress()+"", debit, "","");
				table5.addCell(buyer) ;
			}else{
				PdfPCell cell2 = new PdfPCell() ;
				cell2.setBorder(0);
				table5.addCell(cell2);
			}

			table5.setSpacingAfter(30);
			document.add(table5) ;

			if(getCheckinTime() != null && getCheckoutTime()!= null){
				Paragraph checkinCell = new Paragraph(new Phrase(" Check In: "+getCheckinTime(),smallFont));
				checkinCell.setAlignment(Element.ALIGN_RIGHT);
				document.add(checkinCell) ;

				checkinCell = new Paragraph(new Phrase("Check Out: "+getCheckoutTime(),smallFont)); 
				checkinCell.setAlignment(Element.ALIGN_RIGHT); 
				document.add(checkinCell) ;

			}

			Paragraph p2 = new Paragraph(" Bill No : "+billNumber, smallFont51);
			p2.setAlignment(Element.ALIGN_LEFT);
			document.add(p2);

			p2 = new Paragraph("Table No : "+tableNumber, smallFont51);
			p2.setAlignment(Element.ALIGN_LEFT);
			document.add(p2);

			Chunk c = new Chunk();
			document.add(c);

			// The widths sum to 3.0 over 370 points: about 37 for Sr.No., 173 for the name, 62 for
			// quantity and 49 each for price and amount.
			float[] columnwidth = {0.3f,1.4f,0.5f,0.4f,0.4f};
			PdfPTable outertable = new PdfPTable(columnwidth); 
			outertable.setHorizontalAlignment(Element.ALIGN_CENTER);
			outertable.setTotalWidth(370); 
			outertable.setSpacingBefore(2);
			outertable.setSpacingAfter(10);
			outertable.setLockedWidth(true); 
			outertable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			outertable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

			Paragraph p1 = new Paragraph() ;
			p1.add(new Phrase("Sr.No.", smallFont1));
			p1.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell11 = new PdfPCell();
			cell11.addElement(p1);
			cell11.setPadding(paddingValue);

			p2 = new Paragraph() ;
			p2.add(new Phrase("Item Name", smallFont1));
			p2.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell2 = new PdfPCell(); 
			cell2.setPadding(paddingValue);
			cell2.addElement(p2);

			Paragraph p3 = new Paragraph() ;
			p3.add(new Phrase("Quantity", smallFont1));
			p3.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell3 = new PdfPCell();
			cell3.setPadding(paddingValue);
			cell3.addElement(p3);

			Paragraph p4 = new Paragraph() ;
			p4.add(new Phrase("Price ", smallFont1));
			p4.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell4 = new PdfPCell();
			cell4.setPadding(paddingValue);
			cell4.addElement(p4);


			Paragraph p5 = new Paragraph() ;
			p5.add(new Phrase("Amount ", smallFont1));
			p5.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell5 = new PdfPCell();
			cell5.setPadding(paddingValue);
			cell5.addElement(p5);

			outertable.addCell(cell11) ;
			outertable.addCell(cell2);
			outertable.addCell(cell3);
			outertable.addCell(cell4);
			outertable.addCell(cell5);

			int i = 1 ;
			// One row of five cells per line, numbered by i in list order.
			for(KotItem_Details element : billDetails) {

				PdfPCell cell101 = new PdfPCell(new Phrase(""+i,smallFont));
				cell101.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell101.setPadding(paddingValue);

				PdfPCell cell111 = new PdfPCell(new Phrase(element.getItem_name(),smallFont));
				cell111.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell111.setPadding(paddingValue);

				PdfPCell cell12 = new PdfPCell(new Phrase(""+element.getQty(),smallFont));
				cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell12.setPadding(paddingValue);

				PdfPCell cell13 = new PdfPCell(new Phrase(""+element.getPrice(),smallFont));
				cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell13.setPadding(paddingValue);

				PdfPCell cell14 = new PdfPCell(new Phrase(""+element.getAmount(),smallFont));
				totalQuantity+=element.getQty();
				cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell14.setPadding(paddingValue);

				outertable.addCell(cell101);
				outertable.addCell(cell111) ;
				outertable.addCell(cell12);
				outertable.addCell(cell13);
				outertable.addCell(cell14);
				i++ ;
			}
			document.add(outertable); 
			PdfPTable pt1 ;
			// pt1 has two columns: the left-aligned label, then the nested charge table aligned
			// right.
			if(chargesApplied != null && chargesApplied.size() >0) {
				p4 = new Paragraph();
				p4.add(new Phrase("Additional Charges :",largeBold2));
				p4.setAlignment(Element.ALIGN_LEFT);
				PdfPCell nameCell = new PdfPCell(p4);
				nameCell.setBorder(0);
				nameCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pt1 = new PdfPTable(2) ;
				pt1.setSpacingAfter(10);
				pt1.setSpacingBefore(10);
				pt1.addCell(nameCell);

				PdfPTable pt2 = new PdfPTable(2) ;
				pt2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				// The nested table is locked at 220 points, wider than the 180 used by
				// printBillA4.
				pt2.setTotalWidth(220);
				pt2.setLockedWidth(true);
				PdfPCell c1=null,c2=null ;
				c1 = new PdfPCell(new Phrase(" Charge  ",smallFont51)) ;
				c2 = new PdfPCell(new Phrase(" Amount   ",smallFont51)) ;
				c1.setBorder(0);
				c2.setBorder(0);
				c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				pt2.addCell(c1) ;
				pt2.addCell(c2) ;
				totalItems = billDetails.size();
				for(tmbin_charges_Details element : chargesApplied){
					PdfPCell c11 = null,c22=null ;
					// Only the exact text fixed is flat. A charge of another type, say 5 on an
					// amount of 600, prints 30.
					if(element.getType().equals("fixed")){
						c11 = new PdfPCell(new Phrase(element.getCharge_name(),smallFont)) ;
						c22 = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+element.getAmount(),smallFont)) ;
					}
					else{
						// percentage charge, applied to the bill amount
						double amt = (element.getAmount()*amount)/100 ;
						c11 = new PdfPCell(new Phrase(element.getCharge_name()+"("+element.getAmount()+"%)",smallFont)) ;
						c22 = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(amt),smallFont)) ;
					}  
					c11.setBorder(0);
					c22.setBorder(0);
					c11.setHorizontalAlignment(Element.ALIGN_RIGHT);
					c22.setHorizontalAlignment(Element.ALIGN_RIGHT);
					pt2.addCell(c11) ;
					pt2.addCell(c22) ;
				}	
				// The charge table becomes one borderless cell, filling the second column of pt1.
				PdfPCell tableCell = new PdfPCell(pt2);
				tableCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				tableCell.setBorder(0);
				pt1.addCell(tableCell);
				document.add(pt1); 
			}  
			// The totals block nests table7 in the right column of table6, as in printBillA4.
			PdfPTable table6 = new PdfPTable(2);
			PdfPTable table7 = new PdfPTable(2);

			table6.setHorizontalAlignment(Element.ALIGN_RIGHT);

			PdfPCell emptyCell = new PdfPCell();
			emptyCell.setBorder(0);
			table6.addCell(emptyCell);

			PdfPCell secondCell = new PdfPCell(); 
			secondCell.setBorder(0);
			secondCell.setHorizontalAlignment(Element.ALIGN_RIGHT);

			PdfPCell amountCell = new PdfPCell(new Phrase("Amount :",largeBold2));
			amountCell.setBorder(0);amountCell.setHorizontalAlignment(Element.ALIGN_LEFT);amountCell.setPaddingBottom(8f);
			table7.addCell(amountCell);
			// Amount is the field as given, printed as a raw double after the currency.
			amountCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+amount,largeBold2));
			amountCell.setBorder(0);amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);amountCell.setPaddingBottom(10f);
			table7.addCell(amountCell);

			// The tax rule is as before: cgst and sgst both non-zero, or igst non-zero. For
			// taxPercent 18 the heading here reads Tax:18%.
			if((cgst!=0.0 && sgst!=0.0) || igst!=0.0){
				PdfPCell taxCell = new PdfPCell(new Phrase("Tax:"+taxPercent+"%",largeBold2));
				taxCell.setBorder(0);taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				table7.addCell(taxCell);
				table7.addCell(emptyCell);

				// igst 0 adds CGST and SGST rows; cgst and sgst both 0 adds one GST row. Unlike
				// printBillA4, the percent fields are not touched.
				if(igst == 0){
					taxCell = new PdfPCell(new Phrase("CGST :",largeBold2));
					taxCell.setBorder(0);taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table7.addCell(taxCell);
					taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+cgst,largeBold2));
					taxCell.setBorder(0);taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					table7.addCell(taxCell);

					taxCell = new PdfPCell(new Phrase("SGST :",largeBold2));
					taxCell.setBorder(0);taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table7.addCell(taxCell);
					taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+sgst,largeBold2));
					taxCell.setBorder(0);taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);taxCell.setPaddingBottom(10f);
					table7.addCell(taxCell);
				}
				if(cgst ==0 && sgst == 0){
					taxCell = new PdfPCell(new Phrase("GST :",largeBold2));
					taxCell.setBorder(0);taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);taxCell.setPaddingBottom(10f);
					table7.addCell(taxCell);
					taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+igst,largeBold2));
					taxCell.setBorder(0);taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);taxCell.setPaddingBottom(10f);
					table7.addCell(taxCell);
				}
			}
			// The discount is shown as given and does not change the grandTotal printed below.
			if(discount!=0.0){
				PdfPCell disCell = new PdfPCell(new Phrase("Discount",largeBold2));
				disCell.setBorder(0);disCell.setPaddingBottom(10f);
				table7.addCell(disCell);
				disCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+discount,largeBold2));
				disCell.setBorder(0);disCell.setHorizontalAlignment(Element.ALIGN_CENTER);disCell.setPaddingBottom(10f);
				table7.addCell(disCell);
			}
			// Both total cells carry the SolidBorder top event; their own borders stay off.
			PdfPCell totalCell = new PdfPCell(new Phrase("Total : ",largeBold2));
			totalCell.setBorder(0);
			totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			totalCell.setCellEvent(new SolidBorder(Rectangle.TOP));
			table7.addCell(totalCell);

			totalCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+grandTotal,largeBold2));
			totalCell.setBorder(0);
			totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
			totalCell.setCellEvent(new SolidBorder(Rectangle.TOP));
			table7.addCell(totalCell);

			secondCell.addElement(table7);
			table6.addCell(secondCell);
			document.add(table6);

			para = new Paragraph("Powered By Northwind Labs",largeBold2);
			para.setAlignment(Element.ALIGN_CENTER);
			para.setSpacingBefore(15);
			document.add(para);
			if(!ef.getOffer().equals("None")){	
				Paragraph para23 = new Paragraph(ef.getOffer(),largeBold2);
				para23.setAlignment(Element.ALIGN_CENTER);
				para23.setSpacingAfter(5);
				document.add(para23);
			}
			if(!ef.getFooter().equals("None")){	
				Paragraph para23 = new Paragraph(ef.getFooter(),largeBold2);
				para23.setAlignment(Element.ALIGN_CENTER);
				para23.setSpacingAfter(5);
				document.add(para23);
			}
			document.close();
			output.close();

			// These fields are cleared once the file is closed. A later print call on this
			// instance needs setBillDetails first, since the item loops cannot iterate a null
			// list; hotel is fetched again by every print method anyway.
			hotel = null;
			billDetails = null;
			chargesApplied = null ;  
			// The viewer is tried only after the file is closed; its failure shows a notification
			// and the method still returns 2.
			try{ Desktop.getDesktop().open(new File(billpdfPath+"/BillA5_"+billNumber+".pdf")) ;			
			}catch(Exception e){
				Platform.runLater(new Runnable() {
					public void run() {	
						MakeNotification notify2 = MakeNotification.getInstance() ;
						notify2.setData("Error", "Supported PDF viewer not found. Install PDF viewer.",ERROR_IMAGE) ;
						notify2.showNotification();
					}
				});
			}
			return 2 ;
		} catch (Exception e) {

			// Any failure while building the PDF ends here. The stream is closed, but the document
			// is not, so a partial file may be left behind.
			e.printStackTrace();
			closeQuietly(output);
		} 	

		return 0 ;
	}

	/*
	 * Builds the A4 bill PDF (header, item tables per bill section, additional
	 * charges and grand total) and opens it. Returns 2 on success, 0 on failure.
	 */
	public int printnewBillA4() {
		// For each section from bill_section.Display(), in list order, the items whose
		// getBillSection() equals the section's getSr() get a title, an item table and a totals
		// block; items matching no section are not printed. Section totals are rounded through df
		// and summed, charges are added and the discount field is subtracted to give the printed
		// grand total. The grandTotal field is not read.
		FileOutputStream output = null;
		try {
			// For A4 size
			Rectangle pageborder = new Rectangle(PageSize.A4);
			pageborder.setBorderWidth(4);
			pageborder.setBorderColor(BaseColor.BLACK);
			pageborder.setBorder(Rectangle.BOX);
			Document document = new Document(pageborder);

			// The same file name as printBillA4, so either method overwrites the other's file for
			// the same bill number.
			output = new FileOutputStream(billpdfPath + "/BillA4_" + billNumber + ".pdf");
			PdfWriter writer = PdfWriter.getInstance(document, output);
			document.open();

			Font largeBold = new Font(FontFamily.COURIER, 17, Font.BOLD);
			Font largeBold2 = new Font(FontFamily.COURIER, 14, Font.BOLD);
			Font smallFont = new Font(FontFamily.COURIER, 11, Font.NORMAL);
			Font smallFont1 = new Font(FontFamily.COURIER, 12, Font.BOLD);

			hotel = hotelController.Display();
			String hotelName = hotel.getName();

			Paragraph para = new Paragraph("BILL INVOICE", BLUE_BOLD_17);
			para.setAlignment(Element.ALIGN_RIGHT);
			document.add(para);

			PdfContentByte cb = writer.getDirectContent();
			cb.setFontAndSize(BaseFont.createFont(BaseFont.HELVETICA, "Cp1252", false), 15);

			para = new Paragraph("" + hotelName, largeBold);
			para.setAlignment(Element.ALIGN_LEFT);
			para.setSpacingBefore(10);
			document.add(para);

			PdfPTable table5 = new PdfPTable(2);
			table5.setSpacingBefore(20);
			table5.setWidthPercentage(100);

			// getPartyAddress2 gives the seller cell the smaller fonts even on this A4 page.
			PdfPCell seller = getPartyAddress2("", hotel.getUsername(), ef.getHeader(),
					"Contact : " + hotel.getMobile(), "Gstin : " + hotel.getGst_no(), new Date().toString(), "");
			table5.addCell(seller);

			// The blank cell keeps the row complete when no buyer is shown.
			if (isDebitAvail() == false && showCustomer == false) {
				PdfPCell cell2 = new PdfPCell();
				cell2.setBorder(0);
				table5.addCell(cell2);
			} else {
				String debit = "";
				if (isDebitAvail() == true) {
					// debitAmount must parse as a number, or the method returns 0; 80.456 prints
					// as 80.46.
					debit = debit + "Remaining Amount : " + df.format(Double.parseDouble(debitAmount));
				}
				PdfPCell buyer = getPartyAddress2("To:", customerName, "" + custMobile, "" + selectedCustomer.getAddress(),
						"" + debit, "", "");
				table5.addCell(buyer);
			}

			table5.setSpacingAfter(30);
			document.add(table5);

			if (getCheckinTime() != null && getCheckoutTime() != null) {
				Paragraph checkinCell = new Paragraph(new Phrase(" Check In: " + getCheckinTime(), smallFont));
				checkinCell.setAlignment(Element.ALIGN_RIGHT);
				document.add(checkinCell);

				checkinCell = new Paragraph(new Phrase("Check Out: " + getCheckoutTime(), smallFont));
				checkinCell.setAlignment(Element.ALIGN_RIGHT);
				document.add(checkinCell);
			}

			Paragraph p2 = new Paragraph(" Bill No : " + billNumber, smallFont51);
			p2.setAlignment(Element.ALIGN_LEFT);
			document.add(p2);

			p2 = new Paragraph("Table No : " + tableNumber, smallFont51);
			p2.setAlignment(Element.ALIGN_LEFT);
			document.add(p2);

			Chunk c = new Chunk();
			document.add(c);

			bill_section bsControl = new bill_section();
			// The section list drives page order. With an empty list, no item tables print and the
			// grand total is only charges minus the discount.
			ArrayList<bill_section_Details> billSections = bsControl.Display();

			// Collects the rounded section totals, then the charges, then has the discount taken
			// off.
			double grandTotalamount = 0;
			// itemsTable is reused across sections and replaced when a section's first matching
			// item is found.
			PdfPTable itemsTable = null;
			
			for (bill_section_Details billSection : billSections) {

				// With no items every section is skipped; this check depends only on the item
				// list, not on the section.
				if (billDetails.isEmpty()) {
					continue;
				}

				// Per-section state starts fresh for each section. The locals amount and
				// taxPercent hide the fields of the same names until the loop ends, so inside it
				// they mean section values and after it the fields again.
				boolean settitleforthis = false;
				double amount = 0;
				double baseAmount = 0;
				double baseAmountonly = 0;
				double taxPercent = 0;
				double itemwiseTax = 0;
				double itemwiseDiscount = 0;
				boolean istaxoncat = false;
				boolean isdiscountoncat = false;
				int discounttype = 1;
				double discountoncat = 0;
				boolean isTaxdivided = false;
				String taxType = null;
				int i = 1;
				
				for (KotItem_Details element : billDetails) {
					

					// The whole item list is scanned once for each section, so a section's rows
					// keep the order the lines have in billDetails.
					if (element.getBillSection() == billSection.getSr()) {

						// The first matching item sets the title, a new item table and the
						// section-wide rules: category tax rate, category discount value and type,
						// whether tax is split, and the tax label. Later items in the section do
						// not change these.
						if (settitleforthis == false) {

							String bstitle = billSection.getBill_section_title();

							para = new Paragraph(bstitle, smallFont41);
							para.setSpacingAfter(paddingValue);
							para.setAlignment(Element.ALIGN_CENTER);
							document.add(para);
							
							float[] columnwidth = new float[] { 0.3f, 1.4f, 0.4f, 0.4f, 0.4f };
							// addMenuheader locks the width without setting it, so the 550-point
							// total width must be set before the table is added to the document.
							itemsTable = addMenuheader(smallFont1, columnwidth);
							itemsTable.setTotalWidth(550);
						
							// A category tax flag of 1 on the first item makes the whole section
							// taxed at that item's getTax() rate, applied to the discounted base.
							if (element.getIsCattaxapplicable() == 1) {
								istaxoncat = true;
								taxPercent = element.getTax();
							}
							// A category discount flag of 1 takes the discount value and its type;
							// type 1 is a flat amount and any other type a percentage of the
							// section amount.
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

						PdfPCell cell10 = new PdfPCell(new Phrase("" + i, smallFont));
						cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell10.setPadding(paddingValue);

						PdfPCell cell11 = new PdfPCell(new Phrase(element.getItem_name(), smallFont));
						cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell11.setPadding(paddingValue);

						PdfPCell cell12 = new PdfPCell(new Phrase("" + element.getQty(), smallFont));
						cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell12.setPadding(paddingValue);

						PdfPCell cell13 = new PdfPCell(new Phrase("" + element.getPrice(), smallFont));
						cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell13.setPadding(paddingValue);

						PdfPCell cell14 = new PdfPCell(new Phrase("" + element.getAmount(), smallFont));
						totalQuantity += element.getQty();
						cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell14.setPadding(paddingValue);

						itemsTable.addCell(cell10);
						itemsTable.addCell(cell11);
						itemsTable.addCell(cell12);
						itemsTable.addCell(cell13);
						itemsTable.addCell(cell14);
						i++;

						// amount sums getAmount() and is the base for a percentage category
						// discount. baseAmount sums getPrintAmount() and is what the block prints
						// as Amount and then adjusts.
						amount = amount + element.getAmount();

						baseAmount = baseAmount + element.getPrintAmount();

						// Item-level tax is collected only for items outside category tax, from
						// each item's precomputed getCalculatedTax().
						if (element.getIsCattaxapplicable() == 0 && element.getIsitemtaxapplicable() == 1) {
							itemwiseTax = itemwiseTax + element.getCalculatedTax();
						}

						// Item-level discount follows the same rule, from getCalculatedDiscount().
						if (element.getIsCatdiscountapplicable() == 0 && element.getIsdiscountapplicable() == 1) {
							itemwiseDiscount = itemwiseDiscount + element.getCalculatedDiscount();
						}

					}

				} // billdetails loop

				// A section with no matching items prints nothing and adds nothing to the grand
				// total.
				if (settitleforthis == true) {

					document.add(itemsTable);

					// baseAmountonly keeps the figure before discount and tax, so the Total Amount
					// row prints only when something changed it.
					baseAmountonly = baseAmount;
					// Weights 0.1 and 1.4 give the blank left cell one fifteenth of the width; the
					// inner table splits its width evenly between labels and values.
					float[] columnwidth1 = new float[] { 0.1f, 1.4f };
					float[] columnwidth2 = new float[] { 1.4f, 1.4f };
					PdfPTable sectionwisetable1 = new PdfPTable(columnwidth1);
					PdfPTable sectionwisetable2 = new PdfPTable(columnwidth2);
					
					
					sectionwisetable1.setHorizontalAlignment(Element.ALIGN_RIGHT);
					sectionwisetable2.setHorizontalAlignment(Element.ALIGN_RIGHT);

					PdfPCell emptyCell = new PdfPCell();
					emptyCell.setBorder(Rectangle.NO_BORDER);

					PdfPCell secondCell = new PdfPCell();
					secondCell.setBorder(Rectangle.NO_BORDER);
					secondCell.setHorizontalAlignment(Element.ALIGN_RIGHT);

					sectionwisetable1.addCell(emptyCell);

					PdfPCell amountCell = new PdfPCell(new Phrase("Amount :", largeBold2));
					amountCell.setBorder(Rectangle.NO_BORDER);
					amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					amountCell.setPaddingBottom(8);
					sectionwisetable2.addCell(amountCell);

					// The section Amount is the sum of print amounts, joined as a raw double after
					// the currency.
					amountCell = new PdfPCell(new Phrase("" + getSelectedCurrency() + " " + baseAmount, largeBold2));
					amountCell.setBorder(Rectangle.NO_BORDER);
					amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					amountCell.setPaddingBottom(10);
					sectionwisetable2.addCell(amountCell);

					// A category discount wins over item discounts; the else-if means a section
					// never shows both.
					if (isdiscountoncat == true && discountoncat != 0) {
						// discount Value

						PdfPCell disCell = new PdfPCell(new Phrase("Discount", largeBold2));
						disCell.setBorder(Rectangle.NO_BORDER);
						disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						disCell.setPaddingBottom(10);
						sectionwisetable2.addCell(disCell);

						// Type 1 prints the value as money. Otherwise it is a rate: 10 on a
						// section amount of 400 becomes 40, is printed, and is taken off
						// baseAmount.
						if (discounttype == 1) {
							disCell = new PdfPCell(
									new Phrase("" + getSelectedCurrency() + " " + discountoncat, largeBold2));
						} else {
							discountoncat = (discountoncat * amount) / 100;
							disCell = new PdfPCell(
									new Phrase("" + getSelectedCurrency() + " " + discountoncat, largeBold2));
						}
						disCell.setBorder(Rectangle.NO_BORDER);
						disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
						disCell.setPaddingBottom(10);
						sectionwisetable2.addCell(disCell);

						baseAmount = baseAmount - discountoncat;

					} else if (itemwiseDiscount != 0) {
						// discount Value
						PdfPCell disCell = new PdfPCell(new Phrase("Discount", largeBold2));
						disCell.setBorder(Rectangle.NO_BORDER);
						disCell.setPaddingBottom(10);
						disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						sectionwisetable2.addCell(disCell);

						// Item discounts are already money, so their sum is printed and subtracted
						// as is.
						disCell = new PdfPCell(new Phrase("" + getSelectedCurrency() + " " + itemwiseDiscount, largeBold2));
						disCell.setBorder(Rectangle.NO_BORDER);
						disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
						disCell.setPaddingBottom(10);
						sectionwisetable2.addCell(disCell);

						baseAmount = baseAmount - itemwiseDiscount;

					}
					

					// Category tax works on the discounted base. Continuing the example,
					// baseAmount 360 at 5 percent gives taxamt 18 and totalwithtaxAmt 378; when
					// split, CGST and SGST each show 9.
					if (istaxoncat == true) {

						double taxamt = (taxPercent * baseAmount) / 100;
						double totalwithtaxAmt = baseAmount + taxamt;
						PdfPCell taxCell;

						// A zero rate prints no tax rows, and totalwithtaxAmt then equals
						// baseAmount, so no Total With Tax row either.
						if (taxPercent != 0) {

							// The heading row, completed by an empty cell, keeps the
							// label-and-value pairs below it aligned.
							taxCell = new PdfPCell(new Phrase("" + taxType + ":" + "(" + taxPercent + "%)", largeBold2));
							taxCell.setBorder(Rectangle.NO_BORDER);
							taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
							sectionwisetable2.addCell(taxCell);
							sectionwisetable2.addCell(emptyCell);

							if (isTaxdivided == true) {

								taxCell = new PdfPCell(new Phrase("CGST :", largeBold2));
								taxCell.setBorder(Rectangle.NO_BORDER);
								taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								sectionwisetable2.addCell(taxCell);

								taxCell = new PdfPCell(
										new Phrase("" + getSelectedCurrency() + " " + df.format(taxamt / 2), largeBold2));
								taxCell.setBorder(Rectangle.NO_BORDER);
								taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								sectionwisetable2.addCell(taxCell);

								taxCell = new PdfPCell(new Phrase("SGST :", largeBold2));
								taxCell.setBorder(Rectangle.NO_BORDER);
								taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								sectionwisetable2.addCell(taxCell);

								taxCell = new PdfPCell(
										new Phrase("" + getSelectedCurrency() + " " + df.format(taxamt / 2), largeBold2));
								taxCell.setBorder(Rectangle.NO_BORDER);
								taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								taxCell.setPaddingBottom(10);
								sectionwisetable2.addCell(taxCell);
							}

							else {

								// Unsplit tax shows the label with its rate and the full tax
								// amount, formatted by df.
								taxCell = new PdfPCell(
										new Phrase(" " + taxType + ":" + "(" + taxPercent + "%): ", largeBold2));
								taxCell.setBorder(Rectangle.NO_BORDER);
								taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
								taxCell.setPaddingBottom(10);
								sectionwisetable2.addCell(taxCell);

								taxCell = new PdfPCell(new Phrase("" + getSelectedCurrency() + " " + df.format(taxamt), largeBold2));
								taxCell.setBorder(Rectangle.NO_BORDER);
								taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								taxCell.setPaddingBottom(10);
								sectionwisetable2.addCell(taxCell);
							}

						}

						// When this row prints, baseAmount becomes the taxed total and carries
						// into the final row and the grand total.
						if (baseAmount != totalwithtaxAmt) {

							PdfPCell totalCell = new PdfPCell(new Phrase("Total With Tax: ", largeBold2));
							totalCell.setBorder(Rectangle.NO_BORDER);
							totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							sectionwisetable2.addCell(totalCell);

							totalCell = new PdfPCell(
									new Phrase("" + getSelectedCurrency() + " " + df.format(totalwithtaxAmt), largeBold2));
							totalCell.setBorder(Rectangle.NO_BORDER);
							totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);

							baseAmount = totalwithtaxAmt;

							sectionwisetable2.addCell(totalCell);
						}

					} else if (itemwiseTax != 0) {

						// The item taxes are already money, so they are added without a rate: base
						// 360 with item tax 18 gives 378.
						double totalwithtaxAmt = baseAmount + itemwiseTax;
						PdfPCell taxCell;

						// Split item tax shows half on each of CGST and SGST, so 18 becomes 9 and
						// 9.
						if (isTaxdivided == true) {

							taxCell = new PdfPCell(new Phrase("CGST :", largeBold2));
							taxCell.setBorder(Rectangle.NO_BORDER);
							taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							sectionwisetable2.addCell(taxCell);
							taxCell = new PdfPCell(
									new Phrase("" + getSelectedCurrency() + " " + df.format(itemwiseTax / 2), largeBold2));
							taxCell.setBorder(Rectangle.NO_BORDER);
							taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
							sectionwisetable2.addCell(taxCell);

							taxCell = new PdfPCell(new Phrase("SGST :", largeBold2));
							taxCell.setBorder(Rectangle.NO_BORDER);
							taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							sectionwisetable2.addCell(taxCell);
							taxCell = new PdfPCell(
									new Phrase("" + getSelectedCurrency() + " " + df.format(itemwiseTax / 2), largeBold2));
							taxCell.setBorder(Rectangle.NO_BORDER);
							taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
							taxCell.setPaddingBottom(10);
							sectionwisetable2.addCell(taxCell);

						}

						else {

							taxCell = new PdfPCell(new Phrase(" " + taxType + ":" + "(" + taxPercent + "%): ", largeBold2));
							taxCell.setBorder(Rectangle.NO_BORDER);
							taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
							taxCell.setPaddingBottom(10);
							sectionwisetable2.addCell(taxCell);
							taxCell = new PdfPCell(new Phrase("" + getSelectedCurrency() + " " + df.format(itemwiseTax), largeBold2));
							taxCell.setBorder(Rectangle.NO_BORDER);
							taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
							taxCell.setPaddingBottom(10);
							sectionwisetable2.addCell(taxCell);
						}

						if (baseAmount != totalwithtaxAmt) {

							PdfPCell totalCell = new PdfPCell(new Phrase("Total With Tax: ", largeBold2));
							totalCell.setBorder(Rectangle.NO_BORDER);
							totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							sectionwisetable2.addCell(totalCell);

							totalCell = new PdfPCell(
									new Phrase("" + getSelectedCurrency() + " " + df.format(totalwithtaxAmt), largeBold2));
							totalCell.setBorder(Rectangle.NO_BORDER);
							totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);

							baseAmount = totalwithtaxAmt;

							sectionwisetable2.addCell(totalCell);

						}
					}

					// Total Amount prints only when discount or tax moved baseAmount away from the
					// plain item sum.
					if (baseAmountonly != baseAmount) {

						PdfPCell finalamountCell = new PdfPCell(
								new Phrase("Total Amount :", largeBold2));
						finalamountCell.setBorder(Rectangle.NO_BORDER);
						finalamountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						finalamountCell.setPaddingBottom(8);
						sectionwisetable2.addCell(finalamountCell);

						finalamountCell = new PdfPCell(
								new Phrase("" + getSelectedCurrency() + " " + baseAmount, largeBold2));
						finalamountCell.setBorder(Rectangle.NO_BORDER);
						finalamountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
						finalamountCell.setPaddingBottom(10);
						sectionwisetable2.addCell(finalamountCell);

					}

					// The inner table goes into the right cell of sectionwisetable1, whose left
					// cell is the blank one, so the block sits to the right.
					secondCell.addElement(sectionwisetable2);
					sectionwisetable1.addCell(secondCell);
					document.add(sectionwisetable1);
					
					// The section total is rounded by df and parsed back before it is added, so
					// 378.456 adds as 378.46.
					grandTotalamount = grandTotalamount + df.parse(df.format(baseAmount)).doubleValue();
					
				} // settitle if loop

			} // bill section loop
						
			// Charges print after all sections, and here they also add to the grand total, unlike
			// in the older layouts.
			if (chargesApplied != null && chargesApplied.size() > 0) {

				Paragraph p4 = new Paragraph();
				p4.add(new Phrase("Additional Charges :", largeBold2));
				p4.setAlignment(Element.ALIGN_LEFT);
				PdfPCell nameCell = new PdfPCell(p4);
				nameCell.setBorder(0);
				nameCell.setHorizontalAlignment(Element.ALIGN_LEFT);

				PdfPTable pt1 = new PdfPTable(2);
				pt1.setSpacingAfter(10);
				pt1.setSpacingBefore(10);
				pt1.addCell(nameCell);

				PdfPTable pt2 = new PdfPTable(2);
				pt2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				pt2.setTotalWidth(220);
				pt2.setLockedWidth(true);

				PdfPCell c1 = new PdfPCell(new Phrase(" Charge  ", smallFont51));
				PdfPCell c2 = new PdfPCell(new Phrase(" Amount   ", smallFont51));

				c1.setBorder(0);
				c2.setBorder(0);

				c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				c2.setHorizontalAlignment(Element.ALIGN_RIGHT);

				pt2.addCell(c1);
				pt2.addCell(c2);

				totalItems = billDetails.size();
				if (chargesApplied != null && !chargesApplied.isEmpty()) {
					
					double additionalCharges = 0;
					for (tmbin_charges_Details element : chargesApplied) {
						PdfPCell c11 = null;
						PdfPCell c22 = null;
	
						// A fixed charge adds its amount as is. Any other type adds the amount
						// field times its rate over 100, so 5 on an amount of 600 adds 30.
						if (element.getType().equals("fixed")) {
							c11 = new PdfPCell(new Phrase(element.getCharge_name(), smallFont));
							c22 = new PdfPCell(new Phrase("" + getSelectedCurrency() + " " + element.getAmount(), smallFont));
							additionalCharges = additionalCharges+element.getAmount();
						} else {
							double amt = (element.getAmount() * amount) / 100;
							c11 = new PdfPCell(
									new Phrase(element.getCharge_name() + "(" + element.getAmount() + "%)", smallFont));
							c22 = new PdfPCell(new Phrase("" + getSelectedCurrency() + " " + df.format(amt), smallFont));
							additionalCharges = additionalCharges+amt;
						}
	
						c11.setBorder(0);
						c22.setBorder(0);
	
						c11.setHorizontalAlignment(Element.ALIGN_RIGHT);
						c22.setHorizontalAlignment(Element.ALIGN_RIGHT);		
						
						pt2.addCell(c11);
						pt2.addCell(c22);
					}
					
					grandTotalamount=grandTotalamount+additionalCharges;
					
				}
				
				
				// The charge table becomes the right-hand cell of pt1, completing its row.
				PdfPCell tableCell = new PdfPCell(pt2);
				tableCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				tableCell.setBorder(0);

				pt1.addCell(tableCell);

				document.add(pt1);

			}
			
			// The closing block repeats the section layout: a blank narrow left cell, then a
			// label-and-value table.
			float[] columnwidth3 = new float[] { 0.1f, 1.4f };
			float[] columnwidth4 = new float[] { 1.4f, 1.4f };
			PdfPTable table6 = new PdfPTable(columnwidth3);
			PdfPTable table7 = new PdfPTable(columnwidth4);

			
			//multiple tables
			
			table6.setHorizontalAlignment(Element.ALIGN_RIGHT);
			
			PdfPCell secondCell = new PdfPCell();
			secondCell.setBorder(Rectangle.NO_BORDER);
			secondCell.setHorizontalAlignment(Element.ALIGN_RIGHT);

			PdfPCell emptyCell = new PdfPCell();
			emptyCell.setBorder(Rectangle.NO_BORDER);

			table6.addCell(emptyCell);

			// The overall discount is taken off the grand total, as on the 80 mm bill.
			grandTotalamount = grandTotalamount - getDiscount();
			// The row prints only for a non-zero discount; subtracting a zero discount above
			// changes nothing.
			if (getDiscount() != 0) {

				PdfPCell disCell = new PdfPCell(new Phrase("Discount", largeBold2));
				disCell.setBorder(Rectangle.NO_BORDER);
				disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				disCell.setPaddingBottom(10);
				table7.addCell(disCell);

				disCell = new PdfPCell(new Phrase(getSelectedCurrency() + " " + getDiscount(), largeBold2));
				disCell.setBorder(Rectangle.NO_BORDER);
				disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				disCell.setPaddingBottom(10);
				table7.addCell(disCell);
			}

			PdfPCell secondCell2 = new PdfPCell();
			secondCell2.setBorder(Rectangle.NO_BORDER);
			secondCell2.setHorizontalAlignment(Element.ALIGN_RIGHT);

			PdfPCell amountCell = new PdfPCell(new Phrase("Grand Total:", largeBold2));
			amountCell.setBorder(Rectangle.NO_BORDER);
			amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			amountCell.setPaddingBottom(8);

			table7.addCell(amountCell);

			// A worked total: sections of 378.46 and 120, a fixed charge of 50 and a discount of
			// 20 give 528.46.
			amountCell = new PdfPCell(new Phrase("" + getSelectedCurrency() + " " + grandTotalamount, largeBold2));
			amountCell.setBorder(Rectangle.NO_BORDER);
			amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
			amountCell.setPaddingBottom(10);

			table7.addCell(amountCell);
			secondCell2.addElement(table7);
			table6.addCell(secondCell2);
			
			document.add(table6);

			para = new Paragraph("Powered By Acme Works Inc", largeBold2);
			para.setAlignment(Element.ALIGN_CENTER);
			para.setSpacingBefore(15);
			document.add(para);

			if (ef.getOffer().equals("None") == false) {
				Paragraph para23 = new Paragraph(ef.getOffer(), largeBold2);
				para23.setAlignment(Element.ALIGN_CENTER);
				para23.setSpacingAfter(5);
				document.add(para23);
			}

			if (ef.getFooter().equals("None") == false) {
				Paragraph para23 = new Paragraph(ef.getFooter(), largeBold2);
				para23.setAlignment(Element.ALIGN_CENTER);
				para23.setSpacingAfter(5);
				document.add(para23);
			}

			document.close();
			output.close();

			try {
				// Viewer failures are reported through a notification on the FX thread and do not
				// change the return value.
				Desktop.getDesktop().open(new File(billpdfPath + "/BillA4_" + billNumber + ".pdf"));
			} catch (Exception e) {
				Platform.runLater(new Runnable() {
					@Override
					public void run() {
						MakeNotification notify2 = MakeNotification.getInstance();
						notify2.setData("Error", "Supported PDF viewer not found. Install PDF viewer.", ERROR_IMAGE);
						notify2.showNotification();
					}
				});
			}

			return 2; // PDF Generated

		} catch (Exception e) {
			e.printStackTrace();
			closeQuietly(output);
			return 0;
		}

	}

	// Prints a compact A5 bill listing each section, item, additional charge, discount and grand total
	// @return 0 on failure, otherwise a positive status code after opening the generated PDF
public int printnewBillA5() {
		
		// The same section and total logic as printnewBillA4, on an A5 page with 9-point text and
		// a 370-point item table. Like printBillA5, it clears hotel, billDetails and
		// chargesApplied after the file is closed.
		FileOutputStream output = null;
		try {
			Rectangle pageborder = new Rectangle(PageSize.A5);
			pageborder.setBorderWidth(4);
			pageborder.setBorderColor(BaseColor.BLACK);
			pageborder.setBorder(Rectangle.BOX);
			Document document = new Document(pageborder);
			output = new FileOutputStream(billpdfPath+"/BillA5_"+billNumber+".pdf");
			PdfWriter writer = PdfWriter.getInstance(document, output);
			document.open();
			Paragraph para;
			Chunk c;
			PdfPTable itemsTable = null;
			Font largeBold = new Font(Font.FontFamily.COURIER, 14f, Font.BOLD);
			Font largeBold2 = new Font(Font.FontFamily.COURIER, 10f, Font.BOLD);
			Font text=new Font(Font.FontFamily.COURIER,9,Font.NORMAL);
			Font p1h=new Font(Font.FontFamily.COURIER,9,Font.BOLD);

			hotel = hotelController.Display();

			String hotelName = hotel.getName();
			para = new Paragraph("BILL INVOICE",BLUE_BOLD_17);
			
			para.setAlignment(Paragraph.ALIGN_RIGHT);
			document.add(para);
			PdfContentByte cb = writer.getDirectContent();
			// BaseFont.CP1252 names the same encoding as the literal Cp1252 used elsewhere.
			BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,false) ;
			cb.setFontAndSize(bf, 15);
			para= new Paragraph(""+hotelName,largeBold);
			para.setAlignment(Paragraph.ALIGN_LEFT);
			para.setSpacingBefore(10.f);
			document.add(para);
			PdfPTable table5 = new PdfPTable(2);
			table5.setSpacingBefore(20);
			table5.setWidthPercentage(100);
			PdfPCell seller = getPartyAddress2("", hotel.getUsername(), ef.getHeader(), "Contact : "+hotel.getMobile(), "Gstin : "+hotel.getGst_no(), new Date().toString(), "");
			table5.addCell(seller);
			// The two-column party row is always completed, by the buyer cell or by a blank one.
			if(isDebitAvail() || showCustomer){
				String debit = "";
				if(isDebitAvail())
					debit = debit+"Remaining Amount : "+df.format(Double.parseDouble(debitAmount));
				PdfPCell buyer = getPartyAddress2("To:", customerName,""+custMobile,""+selectedCustomer.getAddress(),""+debit,"","");
				table5.addCell(buyer);
			}
			else{
				PdfPCell cell2 = new PdfPCell();
				cell2.setBorder(0);
				table5.addCell(cell2);
			}
			table5.setSpacingAfter(30);
			document.add(table5);
			
			if(getCheckinTime()!=null && getCheckoutTime()!=null)
			{
				Paragraph checkinCell = new Paragraph(new Phrase(" Check In: "+getCheckinTime(), text));
		        checkinCell.setAlignment(Paragraph.ALIGN_RIGHT);
		        document.add(checkinCell);
				
		        checkinCell = new Paragraph(new Phrase("Check Out: "+getCheckoutTime(),text));
		        checkinCell.setAlignment(Paragraph.ALIGN_RIGHT);
		        document.add(checkinCell);
			}
			
			Paragraph p2 =new Paragraph(" Bill No : "+billNumber,smallFont51);
			p2.setAlignment(Paragraph.ALIGN_LEFT);
			document.add(p2);
			
			p2 =new Paragraph("Table No : "+tableNumber,smallFont51);
			p2.setAlignment(Paragraph.ALIGN_LEFT);
			document.add(p2);
			
			c = new Chunk();
			document.add(c);
			bill_section bsControl = new bill_section();
			ArrayList<bill_section_Details> billSections = bsControl.Display();
			double grandTotalamount=0;
			for(bill_section_Details billSection : billSections)
			{
				// The empty check is repeated for each section but depends only on the item list.
				if(!billDetails.isEmpty())
				{
					// Per-section totals and flags. amount and taxPercent are locals that hide the
					// fields until the section loop ends.
					boolean settitleforthis = false;
					double amount = 0;
					double baseAmount =0,baseAmountonly=0;
					double taxPercent=0,itemwiseTax=0,itemwiseDiscount=0;	
					boolean istaxoncat=false,isdiscountoncat=false;
					int discounttype=1;
					double discountoncat=0;
					boolean isTaxdivided=false;
					String taxType = null;
					int i=1;
					for (KotItem_Details element : billDetails)
					{
						// Only items of this section are placed in its table.
						if(element.getBillSection()==billSection.getSr())
						{
							// The first item of the section fixes the title, the table and the
							// section-wide tax and discount rules.
							if(!settitleforthis)
							{
								String bstitle = billSection.getBill_section_title();
								para = new Paragraph(bstitle,smallFont41);
								para.setSpacingAfter(paddingValue);
								para.setAlignment(Paragraph.ALIGN_CENTER);
								document.add(para);
								// Weights sum to 3.05 over 370 points, so the name column gets
								// about 170 and Sr.No. about 42.
								float[] columnwidth = { .35f, 1.4f, .5f, .40f,.40f };
								itemsTable =  addMenuheader(p1h, columnwidth);
								itemsTable.setTotalWidth(370f);
								if(element.getIsCattaxapplicable()==1)
								{
									istaxoncat=true;
									taxPercent=element.getTax();
								}
								if(element.getIsCatdiscountapplicable()==1)
								{
									isdiscountoncat=true;
									discountoncat = element.getDiscount();
									discounttype=element.getDiscountType();
								}
								if(element.getIstaxdividable()==1)
									isTaxdivided = true;
								taxType = element.getTaxType();
								settitleforthis = true;
							}
							PdfPCell cell10 = new PdfPCell(new Phrase(""+i,text));
							cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell10.setPadding(paddingValue);
							PdfPCell cell11 = new PdfPCell(new Phrase(element.getItem_name(),text));
							cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell11.setPadding(paddingValue);
							PdfPCell cell12 = new PdfPCell(new Phrase(""+element.getQty(),text));
							cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell12.setPadding(paddingValue);
							PdfPCell cell13 = new PdfPCell(new Phrase(""+element.getPrice(),text));
							cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell13.setPadding(paddingValue);
							PdfPCell cell14 = new PdfPCell(new Phrase(""+element.getAmount(),text));
							totalQuantity += element.getQty();
							cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell14.setPadding(paddingValue);
							
							itemsTable.addCell(cell10); 
							itemsTable.addCell(cell11);
							itemsTable.addCell(cell12);
							itemsTable.addCell(cell13);
							itemsTable.addCell(cell14);
							i = i+1;
							// amount feeds a percentage category discount; baseAmount is the
							// printed Amount and the base for tax.
							amount+=element.getAmount();
							baseAmount+=element.getPrintAmount();	
							if(element.getIsCattaxapplicable()==0 && element.getIsitemtaxapplicable()==1)
								itemwiseTax+=element.getCalculatedTax();
							if(element.getIsCatdiscountapplicable()==0 && element.getIsdiscountapplicable()==1)
								itemwiseDiscount+=element.getCalculatedDiscount();
						}
					}
					// Only sections that matched at least one item print a block and add to the
					// grand total.
					if(settitleforthis)
					{
						float[] columnwidth1 = { .1f, 1.4f };
						float[] columnwidth2 = { 1.4f, 1.4f };
						document.add(itemsTable);
						baseAmountonly = baseAmount;
						PdfPTable sectionwisetable1 = new PdfPTable(columnwidth1);
						PdfPTable sectionwisetable2 = new PdfPTable(columnwidth2);
						sectionwisetable1.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
						sectionwisetable2.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
						PdfPCell emptyCell = new PdfPCell();
						emptyCell.setBorder(0);
						PdfPCell secondCell = new PdfPCell();
						secondCell.setBorder(0);	
						secondCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						sectionwisetable1.addCell(emptyCell);
						// The section's plain sum is printed first; the discount and tax rows
						// below adjust it.
						PdfPCell amountCell = new PdfPCell(new Phrase("Amount :",largeBold2));
						amountCell.setBorder(0);
						amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						amountCell.setPaddingBottom(8);
						sectionwisetable2.addCell(amountCell);
						amountCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+baseAmount,largeBold2));
						amountCell.setBorder(0);
						amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
						amountCell.setPaddingBottom(10);
						sectionwisetable2.addCell(amountCell);
						// A category discount takes priority over item discounts, as in
						// printnewBillA4.
						if(isdiscountoncat && discountoncat!=0)
						{
							PdfPCell disCell = new PdfPCell(new Phrase("Discount",largeBold2));
							disCell.setBorder(0);
							disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							disCell.setPaddingBottom(10);
							sectionwisetable2.addCell(disCell);
							if(discounttype==1)
							{
								disCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+discountoncat,largeBold2));
								disCell.setBorder(0);
								disCell.setHorizontalAlignment(Element.ALIGN_CENTER);	
								disCell.setPaddingBottom(10);
							}
							else
							{
								// A rate of 15 on a section amount of 200 turns discountoncat into
								// 30 before it is printed and subtracted.
								discountoncat = discountoncat*amount/100;
								disCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+discountoncat,largeBold2));
								disCell.setBorder(0);
								disCell.setHorizontalAlignment(Element.ALIGN_CENTER);	
								disCell.setPaddingBottom(10);
							}
							sectionwisetable2.addCell(disCell);
							baseAmount = baseAmount - discountoncat;
						}
						else if(itemwiseDiscount!=0)
						{
							PdfPCell disCell = new PdfPCell(new Phrase("Discount",largeBold2));
							disCell.setBorder(0);
							disCell.setPaddingBottom(10);
							disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							sectionwisetable2.addCell(disCell);
							disCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+itemwiseDiscount,largeBold2));
							disCell.setBorder(0);
							disCell.setHorizontalAlignment(Element.ALIGN_CENTER);	
							disCell.setPaddingBottom(10);
							sectionwisetable2.addCell(disCell);
							baseAmount=baseAmount-itemwiseDiscount;
						}
						
						// Category tax uses the rate on the discounted base: 12 percent on 250
						// gives 30 and a total of 280, or 15 and 15 when split.
						if(istaxoncat)
						{	
							double taxamt = taxPercent*baseAmount/100;
							double totalwithtaxAmt = baseAmount+taxamt;
							if(taxPercent!=0)
							{
								// The heading shows the tax label and rate from the section's
								// first item.
								PdfPCell taxCell = new PdfPCell(new Phrase(taxType+":("+taxPercent+"%)",largeBold2));
								taxCell.setBorder(0);
								taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);	
								sectionwisetable2.addCell(taxCell);
								sectionwisetable2.addCell(emptyCell);
								if(isTaxdivided)					
								{
									taxCell = new PdfPCell(new Phrase("CGST :",largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
									sectionwisetable2.addCell(taxCell);
									taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(taxamt/2),largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);	
									sectionwisetable2.addCell(taxCell);
									taxCell = new PdfPCell(new Phrase("SGST :",largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
									sectionwisetable2.addCell(taxCell);
									taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(taxamt/2),largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);	
									taxCell.setPaddingBottom(10);
									sectionwisetable2.addCell(taxCell);
								}
								else
								{
									taxCell = new PdfPCell(new Phrase(" "+taxType+":("+taxPercent+"%): ",largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);	
									taxCell.setPaddingBottom(10);
									sectionwisetable2.addCell(taxCell);
									taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(taxamt),largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);	
									taxCell.setPaddingBottom(10);
									sectionwisetable2.addCell(taxCell);
								}
							}
							if(baseAmount!=totalwithtaxAmt)
							{
								PdfPCell totalCell = new PdfPCell(new Phrase("Total With Tax: ",largeBold2));
								totalCell.setBorder(0);
								totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								sectionwisetable2.addCell(totalCell);

								totalCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(totalwithtaxAmt),largeBold2));
								totalCell.setBorder(0);
								totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								baseAmount = totalwithtaxAmt;
								sectionwisetable2.addCell(totalCell);
							}
							
						}
						else if(itemwiseTax!=0)
						{
							double totalwithtaxAmt = baseAmount+itemwiseTax;
							if(isTaxdivided)
							{
								PdfPCell taxCell = new PdfPCell(new Phrase("CGST :",largeBold2));
								taxCell.setBorder(0);
								taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								sectionwisetable2.addCell(taxCell);
								taxCell = new PdfPCell(new Phrase("" +getSelectedCurrency()+" "+df.format(itemwiseTax/2),largeBold2));
								taxCell.setBorder(0);
								taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								sectionwisetable2.addCell(taxCell);
	
								taxCell = new PdfPCell(new Phrase("SGST :",largeBold2));
								taxCell.setBorder(0);
								taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								sectionwisetable2.addCell(taxCell);						
								taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(itemwiseTax/2),largeBold2));
								taxCell.setBorder(0);
								taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								taxCell.setPaddingBottom(10);
								sectionwisetable2.addCell(taxCell);
							}
							else
							{
								PdfPCell taxCell = new PdfPCell(new Phrase(" "+taxType+":("+taxPercent+"%): ",largeBold2));
								taxCell.setBorder(0);
								taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
								taxCell.setPaddingBottom(10);
								sectionwisetable2.addCell(taxCell);
	
								taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(itemwiseTax),largeBold2));
								taxCell.setBorder(0);
								taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								taxCell.setPaddingBottom(10);
								sectionwisetable2.addCell(taxCell);
							}
							if(baseAmount!=totalwithtaxAmt)
							{
								PdfPCell totalCell = new PdfPCell(new Phrase("Total With Tax: ",largeBold2));
								totalCell.setBorder(0);
								totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								sectionwisetable2.addCell(totalCell);

								totalCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(totalwithtaxAmt),largeBold2));
								totalCell.setBorder(0);
								totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								baseAmount = totalwithtaxAmt;
								sectionwisetable2.addCell(totalCell);
							}
						}
						// The final row appears only when the base was changed by discount or tax.
						if(baseAmountonly!=baseAmount)
						{
							PdfPCell finalamountCell = new PdfPCell(new Phrase("Total Amount :",largeBold2));
							finalamountCell.setBorder(0);
							finalamountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							finalamountCell.setPaddingBottom(8);
							sectionwisetable2.addCell(finalamountCell);
						
							finalamountCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+baseAmount,largeBold2));
							finalamountCell.setBorder(0);
							finalamountCell.setHorizontalAlignment(Element.ALIGN_CENTER);	
							finalamountCell.setPaddingBottom(10);
							sectionwisetable2.addCell(finalamountCell);
						}

						secondCell.addElement(sectionwisetable2);
				    	sectionwisetable1.addCell(secondCell);
				    	document.add(sectionwisetable1);
				    	// Each section total is rounded through df and parsed back by df before it
				    	// is added, so the grand total is the sum of the printed, rounded section
				    	// totals.
				    	grandTotalamount =grandTotalamount+df.parse(df.format(baseAmount)).doubleValue();
					}
				}
			}
			
			// Charges print once after all sections. Fixed ones add as is; other types add
			// this.amount times the rate over 100.
			if(chargesApplied!=null && chargesApplied.size()>0)
			{
				Paragraph p4 = new Paragraph();
				p4.add(new Phrase("Additional Charges :",largeBold2));
				p4.setAlignment(Paragraph.ALIGN_LEFT);
				PdfPCell nameCell = new PdfPCell(p4);
				nameCell.setBorder(0);
				nameCell.setHorizontalAlignment(Element.ALIGN_LEFT);
		
				PdfPTable pt1 = new PdfPTable(2);
				pt1.setSpacingAfter(10);
				pt1.setSpacingBefore(10);
				pt1.addCell(nameCell);
				
				PdfPTable pt2 = new PdfPTable(2);
				pt2.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
				pt2.setTotalWidth(220f);
				pt2.setLockedWidth(true);
				// The header cells use smallFont51 so they stay smaller than the labels around
				// them.
				PdfPCell	c1 = new PdfPCell(new Phrase(" Charge  ",smallFont51));
				PdfPCell	c2 = new PdfPCell(new Phrase(" Amount   ",smallFont51));
				c1.setBorder(0);c2.setBorder(0);
				c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				pt2.addCell(c1); 
				pt2.addCell(c2);
				totalItems = billDetails.size();
				if(chargesApplied!=null && chargesApplied.isEmpty()!=true) {
					double additionalCharges=0;
					PdfPCell c11=null,c22=null;
					for(tmbin_charges_Details element :chargesApplied) {
						if(element.getType().equals("fixed")) {
							c11= new PdfPCell(new Phrase(element.getCharge_name(),text));
							c22= new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+element.getAmount(),text)); 
						additionalCharges=additionalCharges+element.getAmount();
						}
						else {
							double amt =(element.getAmount()*this.amount)/100;
							c11 = new PdfPCell(new Phrase(element.getCharge_name()+"("+element.getAmount()+"%)",text));
							c22  = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+ df.format(amt) , text)); 
							additionalCharges=additionalCharges+amt;
						}
						c11.setBorder(0);c22.setBorder(0);
						c11.setHorizontalAlignment(Element.ALIGN_RIGHT);
						c22.setHorizontalAlignment(Element.ALIGN_RIGHT);
						pt2.addCell(c11);
						pt2.addCell(c22);
					}
					grandTotalamount=grandTotalamount+additionalCharges;
				}
			
				PdfPCell tableCell = new PdfPCell(pt2);
				tableCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				tableCell.setBorder(0);
				pt1.addCell(tableCell);
				document.add(pt1);
			}

		    	// Closing block: a blank left column, then discount and grand-total pairs.
		    	float[] columnwidth3 = { .1f,1.4f };
		    	float[] columnwidth4 = { 1.4f,1.4f };
				PdfPTable table6 = new PdfPTable(columnwidth3);
				PdfPTable table7 = new PdfPTable(columnwidth4);
				table6.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);	
				PdfPCell secondCell = new PdfPCell();
				secondCell.setBorder(0);	
				secondCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				
				PdfPCell emptyCell = new PdfPCell();
				emptyCell.setBorder(0);
				table6.addCell(emptyCell);
				
				// The overall discount is taken off the grand total, as on the 80 mm bill.
				grandTotalamount=grandTotalamount-getDiscount();
				if(getDiscount()!=0)
				{
					PdfPCell disCell = new PdfPCell(new Phrase("Discount",largeBold2));
					disCell.setBorder(0);
					disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					disCell.setPaddingBottom(10);
					table7.addCell(disCell);
					
					disCell = new PdfPCell(new Phrase(getSelectedCurrency()+" "+getDiscount(),largeBold2));
					disCell.setBorder(0);	
					disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					disCell.setPaddingBottom(10);
					table7.addCell(disCell);
				}
	
				PdfPCell secondCell2 = new PdfPCell();
				secondCell2.setBorder(0);	
				secondCell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				
				// Grand Total is always printed, even when no section and no charge contributed.
				PdfPCell amountCell = new PdfPCell(new Phrase("Grand Total:",largeBold2));
				amountCell.setBorder(0);
				amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				amountCell.setPaddingBottom(8);
				table7.addCell(amountCell);
				
				// A worked total: sections of 280 and 95.5, a 5 percent charge on an amount of 400
				// (20) and a discount of 10 give 385.5.
				amountCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+grandTotalamount,largeBold2));
				amountCell.setBorder(0);	
				amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				amountCell.setPaddingBottom(10);
				table7.addCell(amountCell);
				
				secondCell2.addElement(table7);
				table6.addCell(secondCell2);
				document.add(table6);
			
			 para = new Paragraph("Powered By Acme Example Labs",largeBold2);
		    	
			para.setAlignment(Paragraph.ALIGN_CENTER);
			para.setSpacingBefore(15f);
			document.add(para); 	

			if(!(ef.getOffer().equals("None"))) {
				Paragraph para23 = new Paragraph(ef.getOffer(),largeBold2);
				para23.setAlignment(Paragraph.ALIGN_CENTER);
				para23.setSpacingAfter(5f);
				document.add(para23); 	
			}
		
			if(!(ef.getFooter().equals("None"))) {
				Paragraph para23 = new Paragraph(ef.getFooter(),largeBold2);
				para23.setAlignment(Paragraph.ALIGN_CENTER);
				para23.setSpacingAfter(5f);
				document.add(para23); 	
			}
			document.close();
			output.close();
			// With these fields cleared, the next print call on this instance needs a new
			// billDetails.
			hotel = null;
			billDetails = null;
			chargesApplied= null;
			
			try {
				Desktop.getDesktop().open(new File(billpdfPath+"/BillA5_"+billNumber+".pdf")); // Opens the PDF just created.
			}catch(Exception e) {
				Platform.runLater(new Runnable() {
					@Override
					public void run() {
						MakeNotification notify2 = MakeNotification.getInstance();
						notify2.setData("Error", "Supported PDF viewer not found. Install PDF viewer.", ERROR_IMAGE);
						notify2.showNotification();
					}
				});
			}
			return 2;
			
		} catch (Exception e) {
			e.printStackTrace();
			closeQuietly(output);
		}
		return 0;
	}
	    
	    /**
	     * Older A4 layout whose buyer cell always appears and is read from the customer field, so
	     * customer must be non-null. It has no check-in lines, prints the footer even when it
	     * reads None, shows no offer, and writes the same BillA4_ file as the other A4 methods.
	     */
	    @SuppressWarnings("unused")
	    public int printBillA4hd()
	    {
	        FileOutputStream output = null;
	        try
	        {
	            Rectangle pageborder = new Rectangle(PageSize.A4);
	            pageborder.setBorderWidth(4);
	            pageborder.setBorderColor(BaseColor.BLACK);
	            pageborder.setBorder(Rectangle.BOX);
	            Document document = new Document(pageborder);
	            output = new FileOutputStream(billpdfPath +"/BillA4_"+billNumber+".pdf");
	            PdfWriter writer = PdfWriter.getInstance(document, output);
	            document.open();
	            Font largeBold = new Font(FontFamily.COURIER, 17, Font.BOLD);
	            Font largeBold2 = new Font(FontFamily.COURIER, 14, Font.BOLD);
	            Font largeBold3 = new Font(FontFamily.COURIER, 12, Font.BOLD);
	            Font smallFont = new Font(FontFamily.COURIER, 11,Font.NORMAL);
	            Font smallFont1 = new Font(FontFamily.COURIER, 12,Font.BOLD);
	            hotel = hotelController.Display();
	            String hotelName = hotel.getName();
	            Paragraph para = new Paragraph("BILL INVOICE",BLUE_BOLD_17);
	            para.setAlignment(Element.ALIGN_RIGHT);
	            document.add(para);
	            PdfContentByte cb = writer.getDirectContent();
	            // Helvetica with Cp1252 and no embedding, the same font the other layouts request
	            // through constants.
	            BaseFont helvetica = BaseFont.createFont("Helvetica", "Cp1252", false);
	            cb.setFontAndSize(helvetica,15);
	            para = new Paragraph(""+hotelName,largeBold);
	            para.setAlignment(Element.ALIGN_LEFT);
	            para.setSpacingBefore(10);
	            document.add(para);
	            /********** Make table for show top header ************/
	            // Two columns: the seller cell first, then exactly one buyer cell, so the row is
	            // always complete.
	            PdfPTable table5 = new PdfPTable(2);
	            table5.setSpacingBefore(20);
	            table5.setWidthPercentage(100f);
	            PdfPCell seller = getPartyAddress("", hotel.getUsername(), ef.getHeader(), "Contact : "+hotel.getMobile(),"Gstin : "+hotel.getGst_no() , new Date().toString(), "");
	            table5.addCell(seller);			
	            if(isDebitAvail())
	            {
	            	// Debit case: name and mobile come from customerName and custMobile, the
	            	// address from customer, and debitAmount must parse as a number.
	            	PdfPCell buyer = getPartyAddress("To:",customerName,""+custMobile,""+customer.getAddress(),"Remaining Amount : "+df.format(Double.parseDouble(debitAmount)),"","");
	            	table5.addCell(buyer);
	            }else
	            {
	            	// No debit: name, mobile and address all come from customer.
	            	PdfPCell buyer = getPartyAddress("To:",customer.getName(),""+customer.getMobile(),""+customer.getAddress(),"","","");
	            	table5.addCell(buyer);
	            }
	            table5.setSpacingAfter(30);
	            document.add(table5);
	            /**** Bill no *********/
	            Paragraph p2 = new Paragraph(" Bill No : "+billNumber,smallFont5);
	            p2.setAlignment(Element.ALIGN_LEFT);
	            document.add(p2);
	            /**** Table number ******/
	            p2 = new Paragraph("Table No : "+tableNumber,smallFont5);
	            p2.setAlignment(Element.ALIGN_LEFT);
	            // Five points of space after the table number separate it from the item table.
	            p2.setSpacingAfter(5);
	            document.add(p2);
	            Chunk c = new Chunk();
	            document.add(c);
	            // The same widths as printBillA4, 0.3, 1.4 and three of 0.4, over 550 points.
	            float[] columnwidth = {(float) 0.3,(float) 1.4,(float) 0.4,(float) 0.4,(float) 0.4};
	            PdfPTable outertable = new PdfPTable(columnwidth);
	            outertable.setHorizontalAlignment(Element.ALIGN_CENTER);
	            outertable.setTotalWidth(550);
	            outertable.setSpacingBefore(2);
	            outertable.setSpacingAfter(10);
	            outertable.setLockedWidth(true);
	            outertable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
	            outertable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
	            Paragraph p1 = new Paragraph();
	            p1.add(new Phrase("Sr.No.", smallFont1));
	            p1.setAlignment(Element.ALIGN_CENTER);
	            PdfPCell cell11 = new PdfPCell();
	            cell11.setPadding(paddingValue);
	            cell11.addElement(p1);
	            p2 = new Paragraph();
	            p2.add(new Phrase("Item Name", smallFont1));
	            p2.setAlignment(Element.ALIGN_CENTER);
	            PdfPCell cell2 = new PdfPCell();
	            cell2.setPadding(paddingValue);
	            cell2.addElement(p2);
	            Paragraph p3 = new Paragraph();
	            p3.add(new Phrase("Quantity", smallFont1));
	            p3.setAlignment(Element.ALIGN_CENTER);
	            PdfPCell cell3 = new PdfPCell();
	            cell3.setPadding(paddingValue);
	            cell3.addElement(p3);
	            Paragraph p4 = new Paragraph();
	            p4.add(new Phrase("Price ", smallFont1));
	            p4.setAlignment(Element.ALIGN_CENTER);
	            PdfPCell cell4 = new PdfPCell();
	            cell4.setPadding(paddingValue);
	            cell4.addElement(p4);
	            Paragraph p5 = new Paragraph();
	            p5.add(new Phrase("Amount ", smallFont1));
	            p5.setAlignment(Element.ALIGN_CENTER);
	            PdfPCell cell5 = new PdfPCell();
	            cell5.setPadding(paddingValue);
	            cell5.addElement(p5);
	            outertable.addCell(cell11);
	            outertable.addCell(cell2);
	            outertable.addCell(cell3);
	            outertable.addCell(cell4);
	            outertable.addCell(cell5);
	            int i=1;
	            // A flat list of all lines, one five-cell row each, numbered from 1.
	            for(KotItem_Details element : billDetails)
	            {
	                PdfPCell cell101 = new PdfPCell(new Phrase(""+i,smallFont));
	                cell101.setHorizontalAlignment(Element.ALIGN_CENTER);
	                cell101.setPadding(paddingValue);
	                PdfPCell cell111 = new PdfPCell(new Phrase(element.getItem_name(),smallFont));
	                cell111.setHorizontalAlignment(Element.ALIGN_CENTER);
	                cell111.setPadding(paddingValue);
	                PdfPCell cell12 = new PdfPCell(new Phrase(""+element.getQty(),smallFont));
	                cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
	                cell12.setPadding(paddingValue);
	                PdfPCell cell13 = new PdfPCell(new Phrase(""+element.getPrice(),smallFont));
	                cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
	                cell13.setPadding(paddingValue);
	                PdfPCell cell14 = new PdfPCell(new Phrase(""+element.getAmount(),smallFont));
	                totalQuantity = totalQuantity + element.getQty();
	                cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
	                cell14.setPadding(paddingValue);
	                outertable.addCell(cell101);
	                outertable.addCell(cell111);
	                outertable.addCell(cell12);
	                outertable.addCell(cell13);
	                outertable.addCell(cell14);
	                i++;
	            }
	            document.add(outertable);
	            /******** For create Charge Details ***********/
                if(chargesApplied!=null && chargesApplied.size()>0)
                {
    		    	// The label is right-aligned and set in largeBold3; the nested charge table is
    		    	// 180 points wide.
    		    	p4 = new Paragraph();
    		        p4.add(new Phrase("Additional Charges :", largeBold3));
    		        p4.setAlignment(Element.ALIGN_RIGHT);
    		        PdfPCell nameCell = new PdfPCell(p4); 
    		        nameCell.setBorder(Rectangle.NO_BORDER);
    		        nameCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		        PdfPTable pt1 = new PdfPTable(2);	            
    				pt1.setSpacingAfter(10f);
    				pt1.setSpacingBefore(10f);
    		        pt1.addCell(nameCell);
    		        PdfPTable pt2 = new PdfPTable(2);
                    pt2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    pt2.setTotalWidth(180);
                    pt2.setLockedWidth(true);
                    PdfPCell c1 = new PdfPCell(new Phrase(" Charge  ", smallFont));
                    PdfPCell c2 = new PdfPCell(new Phrase(" Amount   ", smallFont));
                    c1.setBorder(Rectangle.NO_BORDER); 
                    c2.setBorder(Rectangle.NO_BORDER); 
                    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    pt2.addCell(c1);
                    pt2.addCell(c2); 
                    totalItems = billDetails.size();
    			    for(tmbin_charges_Details element : chargesApplied)
    			    {
    			    	PdfPCell c11 = null;
    			    	PdfPCell c22 = null;
    			    	// Only the exact text fixed is flat. Any other type is a rate on the
    			    	// amount field, so 8 on 500 prints 40.
    			    	if(element.getType().equals("fixed"))
    			        {
        			        c11 = new PdfPCell(new Phrase(element.getCharge_name(), smallFont));
        			    	c22 = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+element.getAmount() , smallFont));
    			    	}else
    			    	{
    			    		double amt = (element.getAmount()*amount)/100;
    			    		c11 = new PdfPCell(new Phrase(element.getCharge_name()+"("+element.getAmount()+"%)", smallFont));
    			    		c22 = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(amt), smallFont));
    			    	}
    			    	c11.setBorder(Rectangle.NO_BORDER); 
    			    	c22.setBorder(Rectangle.NO_BORDER); 
    			    	c11.setHorizontalAlignment(Element.ALIGN_RIGHT);
    			        c22.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        pt2.addCell(c11);
                        pt2.addCell(c22);  
    			    } 
                    PdfPCell tableCell = new PdfPCell(pt2);
			        tableCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			        tableCell.setBorder(Rectangle.NO_BORDER);
                    pt1.addCell(tableCell);
                    document.add(pt1);
                }
	            /********** End charge Details create **************/
	            // The first cell of table6 is an empty borderless cell, so the totals block lands
	            // in the right half of the page.
	            PdfPTable table6 = new PdfPTable(2);
	            PdfPTable table7 = new PdfPTable(2);	            
	            table6.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            PdfPCell emptyCell = new PdfPCell();
	            emptyCell.setBorder(Rectangle.NO_BORDER);
	            table6.addCell(emptyCell);
	            PdfPCell secondCell = new PdfPCell();
	            secondCell.setBorder(Rectangle.NO_BORDER);
	            secondCell.setHorizontalAlignment(Element.ALIGN_RIGHT);	            
	            PdfPCell amountCell = new PdfPCell(new Phrase("Amount :", largeBold3));
	            amountCell.setBorder(Rectangle.NO_BORDER);
	            amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            amountCell.setPaddingBottom(10f);
	            table7.addCell(amountCell);
	            amountCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+amount, largeBold3));
	            amountCell.setBorder(Rectangle.NO_BORDER);
	            amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
	            amountCell.setPaddingBottom(10f);
	            table7.addCell(amountCell);
	            // The tax rule is as in printBillA4: both state taxes non-zero, or igst non-zero.
	            // This method does not touch the percent fields.
	            if((cgst!=0 && sgst!=0) || igst!=0)
	            {	                
	                PdfPCell taxCell = new PdfPCell(new Phrase("Tax("+taxPercent+"%) ", largeBold3));
	                taxCell.setBorder(Rectangle.NO_BORDER);
	                taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
	                table7.addCell(taxCell);
	                table7.addCell(emptyCell);
	                // igst 0 gives CGST and SGST rows; cgst and sgst both 0 gives a GST row; all
	                // three non-zero gives only the heading.
	                if(igst==0)
	                {
		                taxCell = new PdfPCell(new Phrase("CGST :", largeBold3));
		                taxCell.setBorder(Rectangle.NO_BORDER);
		                taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                table7.addCell(taxCell);
		                taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+cgst, largeBold3));
		                taxCell.setBorder(Rectangle.NO_BORDER);
		                taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		                table7.addCell(taxCell);
		                
		                taxCell = new PdfPCell(new Phrase("SGST :", largeBold3));
		                taxCell.setBorder(Rectangle.NO_BORDER);
		                taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                table7.addCell(taxCell);
		                taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+sgst, largeBold3));
		                taxCell.setBorder(Rectangle.NO_BORDER);
		                taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		                taxCell.setPaddingBottom(10f);
		                table7.addCell(taxCell);
	                }
	                if(cgst==0 && sgst==0)
	                {
	                	taxCell = new PdfPCell(new Phrase("GST :", largeBold3));
	                    taxCell.setBorder(Rectangle.NO_BORDER);
	                    taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                    taxCell.setPaddingBottom(10f);
	                    table7.addCell(taxCell);
	                    taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+igst, largeBold3));
	                    taxCell.setBorder(Rectangle.NO_BORDER);
	                    taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
	                    taxCell.setPaddingBottom(10f);
	                    table7.addCell(taxCell);
	                }
	            }
	            // The discount is a display row; the Total below is the grandTotal field.
	            if(discount!=0)
	            {
	                PdfPCell disCell = new PdfPCell(new Phrase("Discount:", largeBold3));
	                disCell.setBorder(Rectangle.NO_BORDER);
	                disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                disCell.setPaddingBottom(10f);
	                table7.addCell(disCell);
	                disCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+discount, largeBold3));
	                disCell.setBorder(Rectangle.NO_BORDER);
	                disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
	                disCell.setPaddingBottom(10f);
	                table7.addCell(disCell);
		        }
	            PdfPCell totalCell = new PdfPCell(new Phrase("Total : ", largeBold3));
	            totalCell.setBorder(Rectangle.NO_BORDER);
	            totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            // The line over both total cells comes from the SolidBorder event, not from the
	            // cell border.
	            totalCell.setCellEvent(new SolidBorder(Rectangle.TOP));
	            table7.addCell(totalCell);
	            totalCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+grandTotal, largeBold3));
	            totalCell.setBorder(Rectangle.NO_BORDER);
	            totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
	            totalCell.setCellEvent(new SolidBorder(Rectangle.TOP));
	            table7.addCell(totalCell);
	            secondCell.addElement(table7);
	            table6.addCell(secondCell);
	            document.add(table6);

	            para = new Paragraph("Powered By Acme Billing Company",largeBold2);
	            para.setAlignment(Element.ALIGN_CENTER);
	            para.setSpacingBefore(15);
	            document.add(para);
	            // The footer is added even when it reads None; the printnew layouts check for that
	            // text.
	            Paragraph para23 = new Paragraph(ef.getFooter(),largeBold2);
	            para23.setAlignment(Element.ALIGN_CENTER);
	            para23.setSpacingAfter(5);
	            document.add(para23);
	          
				document.close();
			    output.close();
		    	// A missing viewer only raises a notification; the method still returns 2.
		    	try{
		    		Desktop.getDesktop().open(new File(billpdfPath +"/BillA4_"+billNumber+".pdf"));
		    	}catch (Exception e) 
				{
		    		Platform.runLater(new Runnable()
		    		{
		    			@Override
		    			public void run()
		    			{
		    				MakeNotification notify = MakeNotification.getInstance();
		    				notify.setData("Error", "Supported PDF viewer not found. Install PDF viewer.", ERROR_IMAGE);
		    				notify.showNotification();
		    			}
		    		});
				}
				return 2;
	        }catch (Exception e) {
	            e.printStackTrace();
	            closeQuietly(output);
	        }
	        return 0;
	    }

	/**
	 * Builds an A4 bill PDF with one block per bill section, writes it under
	 * billpdfPath and opens it in the system PDF viewer.
	 *
	 * @return 2 when the PDF was written, 0 on failure
	 */
	public int printnewBillA4hd() {

		// A section-grouped A4 bill like printnewBillA4, but using getPartyAddress and a buyer
		// cell always read from customer, with no check-in lines, and with money formatted through
		// df, section amounts and the grand total included.
		FileOutputStream output = null;
		try {

			Rectangle pageborder=new Rectangle(PageSize.A4);
			pageborder.setBorderWidth(4);
			pageborder.setBorderColor(BaseColor.BLACK);
			pageborder.setBorder(Rectangle.BOX);
			
			Document document = new Document(pageborder);
			output = new FileOutputStream(billpdfPath + "/BillA4_"+billNumber+".pdf");
			PdfWriter writer = PdfWriter.getInstance(document, output);
			document.open();
			Paragraph p2;
			Font largeBold = new Font(Font.FontFamily.COURIER, 17,Font.BOLD);
			Font largeBold2 = new Font(Font.FontFamily.COURIER, 14,Font.BOLD);
			Font smallFont = new Font(Font.FontFamily.COURIER, 11,
					Font.NORMAL);
			Font smallFont1 = new Font(Font.FontFamily.COURIER, 12,
					Font.BOLD);
			hotel = hotelController.Display();
			String hotelName = hotel.getName();
			Paragraph para = new Paragraph("BILL INVOICE",BLUE_BOLD_17);
			para.setAlignment(Element.ALIGN_RIGHT);
			document.add(para);
			PdfContentByte cb = writer.getDirectContent();
		      cb.setFontAndSize(BaseFont.createFont(FontFactory.HELVETICA,
		         "Cp1252", false), 15);
		     
		      para = new Paragraph(""+hotelName, largeBold);
		      para.setAlignment(Element.ALIGN_LEFT);
		      para.setSpacingBefore(10);
		      document.add(para);
		     // The party row always gets two cells, seller and buyer, so it is rendered complete.
		     PdfPTable  table5 = new PdfPTable(2);
		     table5.setSpacingBefore(20);
		     table5.setWidthPercentage(100);
		      
		     PdfPCell seller = getPartyAddress
					("",hotel.getUsername(),ef.getHeader(),"Contact : "+hotel.getMobile(),"Gstin : "+hotel.getGst_no(),new Date().toString(),""); // seller address
		     table5.addCell(seller);
		     
		     // Debit case: name and mobile come from the fields, the address from customer, and
		     // the remaining amount is parsed and formatted by df.
		     if(isDebitAvail()) {
		    	 PdfPCell buyer = getPartyAddress
							("To:",customerName,""+custMobile,""+customer.getAddress(),"Remaining Amount : "+df.format(Double.parseDouble(debitAmount)),"",""); // buyer address
				 table5.addCell(buyer);
		     }else {
		    	 PdfPCell buyer = getPartyAddress
							("To:",customer.getName(),""+customer.getMobile(),""+customer.getAddress(),"","",""); // buyer address
				 table5.addCell(buyer);
		     }
		    
		     table5.setSpacingAfter(30);
		     document.add(table5);
		     
		     
		     
		     p2 = new Paragraph(" Bill No : "+billNumber, smallFont5);
		 		p2.setAlignment(Element.ALIGN_LEFT);
		 		document.add(p2);
		 		p2 = new Paragraph("Table No : "+tableNumber, smallFont5);
		 		p2.setAlignment(Element.ALIGN_LEFT);
		 		p2.setSpacingAfter(5);
		 		document.add(p2);
		 		Chunk c = new Chunk();
			     document.add(c);
			     
			  // t2 holds the current section's item table and is replaced at each section's first
			  // matching item.
			  PdfPTable t2=null;
			    bill_section bsControl = new bill_section();
			     ArrayList<bill_section_Details> billSections = bsControl.Display();
			     double grandTotalamount=0;
				// Sections are processed in the order bill_section.Display() returns them.
				for (bill_section_Details billSection : billSections) {
						if(!billDetails.isEmpty()) {
							 // Fresh section state. These locals hide the amount and taxPercent
							 // fields until the loop ends.
							 boolean settitleforthis=false;
							 double amount=0;
							 double baseAmount=0;
							 double baseAmountonly=0;
							 double taxPercent = 0;
							 double itemwiseTax=0;
							 double itemwiseDiscount = 0;
							 boolean istaxoncat=false;
							 boolean isdiscountoncat=false;
							 int discounttype=1;
							 double discountoncat=0;
							 boolean isTaxdivided=false;
							 String taxType=null;
							 int i=1;
							for (KotItem_Details element : billDetails) {
									// Items join the section when getBillSection() == getSr(); the
									// item list is scanned once per section.
									if(element.getBillSection()==billSection.getSr()) {
										// The first matching item sets the title, the 550-point
										// table and the section's tax and discount rules.
										if(!settitleforthis) {
												String bstitle = billSection.getBill_section_title();
												para = new Paragraph(bstitle, smallFont41);
												para.setSpacingAfter(paddingValue);
												para.setAlignment(Element.ALIGN_CENTER);
												document.add(para);
												float[] columnwidth = {.3f, 1.4f, .4f,.4f, .4f };
												t2=addMenuheader(smallFont1,columnwidth);
												t2.setTotalWidth(550);
												if(element.getIsCattaxapplicable()==1) {
													istaxoncat=true;
													taxPercent = element.getTax();
												}
												if(element.getIsCatdiscountapplicable()==1) {
													isdiscountoncat=true;
													discountoncat=element.getDiscount();
													discounttype=element.getDiscountType();
												}
												if(element.getIstaxdividable()==1) {
													isTaxdivided=true;
												}
												taxType = element.getTaxType();
												settitleforthis=true;
											}
											PdfPCell cell10 = new PdfPCell(new Phrase(
													"" +i, smallFont));
											cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
											cell10.setPadding(paddingValue);
											PdfPCell cell11 = new PdfPCell(new Phrase(
													element.getItem_name(), smallFont));
											cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
											cell11.setPadding(paddingValue);
											PdfPCell cell12 = new PdfPCell(new Phrase(
													""+element.getQty(), smallFont));
											cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
											cell12.setPadding(paddingValue);
											PdfPCell cell13 = new PdfPCell(new Phrase(
													"" + element.getPrice(), smallFont));
											cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
											cell13.setPadding(paddingValue);
											PdfPCell cell14 = new PdfPCell(new Phrase(
													"" + element.getAmount(), smallFont));
											totalQuantity = totalQuantity + element.getQty();
											cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
											cell14.setPadding(paddingValue);
											t2.addCell(cell10);
											t2.addCell(cell11);
											t2.addCell(cell12);
											t2.addCell(cell13);
											t2.addCell(cell14);
											i++;
											// amount sums getAmount() for percentage discounts;
											// baseAmount sums getPrintAmount() for display and
											// tax.
											amount=amount+element.getAmount();
											baseAmount=baseAmount+element.getPrintAmount();
											// Per-item tax and discount are gathered only for
											// items outside category tax or category discount.
											if(element.getIsCattaxapplicable()==0 && element.getIsitemtaxapplicable()==1) {
												itemwiseTax=itemwiseTax+element.getCalculatedTax();
											}
											if(element.getIsCatdiscountapplicable()==0 && element.getIsdiscountapplicable()==1) {
												itemwiseDiscount=itemwiseDiscount+element.getCalculatedDiscount();
											}
											
									}
							}
							
						// A section adds to the page and to the grand total only when it matched
						// at least one item.
						if(settitleforthis) {
							document.add(t2);
							  baseAmountonly=baseAmount;
							  float[]	columnwidth1 = {.1f, 1.4f };
								float[]	columnwidth2 = {1.4f, 1.4f };
								PdfPTable table1 = new PdfPTable(columnwidth1);
								PdfPTable table2 = new PdfPTable(columnwidth2);
								
								
								
								table1.setHorizontalAlignment(Element.ALIGN_RIGHT);

								table2.setHorizontalAlignment(Element.ALIGN_RIGHT);
								
								 PdfPCell emptyCell=new PdfPCell();
								   emptyCell.setBorder(0);
								   
								   
								   PdfPCell secondCell=new PdfPCell();
									secondCell.setBorder(0);
									secondCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table1.addCell(emptyCell);
							
							PdfPCell amountCell = new PdfPCell(new Phrase("Amount :",
									largeBold2));
							amountCell.setBorder(0);
							amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							amountCell.setPaddingBottom(8f);
							table2.addCell(amountCell);
							// df formats the amount, so 1234.5 shows as 1234.5 and 99.999 as 100.
							amountCell = new PdfPCell(new Phrase("" + getSelectedCurrency() + " "
							+  df.format(baseAmount), largeBold2));
							amountCell.setBorder(0);
							amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
							amountCell.setPaddingBottom(10f);
							table2.addCell(amountCell);
							
				    		// Category discount first; item discounts apply only when no category
				    		// discount does.
				    		if(isdiscountoncat && discountoncat!=0) {
				    			PdfPCell disCell = new PdfPCell(new Phrase("Discount",
										largeBold2));
								disCell.setBorder(0);
								disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								disCell.setPaddingBottom(10f);
								table2.addCell(disCell);
				    			// Type 1 is money as given. Other types are a rate on amount, so 5
				    			// on 240 shows 12 and lowers the base by 12.
				    			if(discounttype==1) {
				    				disCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(discountoncat),
											largeBold2));
									disCell.setBorder(0);
									disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									disCell.setPaddingBottom(10f);
									
				    			}else {
				    				// percentage discount on the section amount
				    				discountoncat= discountoncat*amount/100;
				    				disCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(discountoncat),
											largeBold2));
									disCell.setBorder(0);
									disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									disCell.setPaddingBottom(10f);
								}
				    			table2.addCell(disCell);
				    			baseAmount=baseAmount-discountoncat;
				    		}else if(itemwiseDiscount!=0) {
				    			PdfPCell disCell = new PdfPCell(new Phrase("Discount", largeBold2));
								disCell.setBorder(0);
								disCell.setPaddingBottom(10f);
								disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								table2.addCell(disCell);
								disCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(itemwiseDiscount),
										largeBold2));
								disCell.setBorder(0);
								disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								disCell.setPaddingBottom(10f);
								table2.addCell(disCell);
								baseAmount=baseAmount-itemwiseDiscount;
				    		}
				    		
				    		// Tax on the discounted base at the category rate: continuing, 18
				    		// percent on 228 gives 41.04, printed whole or as 20.52 twice when
				    		// split.
				    		if(istaxoncat) {
				    			double taxamt= taxPercent*baseAmount/100;
				    			double totalwithtaxAmt=baseAmount+taxamt;
				    			if (taxPercent != 0) {
				    				
				    				PdfPCell taxCell = new PdfPCell(new Phrase(
				    						taxType+":("+taxPercent+"%)", largeBold2));
				    				taxCell.setBorder(0);
				    				taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				    				table2.addCell(taxCell);
									table2.addCell(emptyCell);
				    				if(isTaxdivided) {
				    					taxCell = new PdfPCell(new Phrase("CGST :",largeBold2));
				    					taxCell.setBorder(0);
				    					taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    					table2.addCell(taxCell);
				    					taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "
												+ df.format(taxamt/2),largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									table2.addCell(taxCell);
									
									
									 taxCell = new PdfPCell(new Phrase("SGST :",largeBold2));
				    					taxCell.setBorder(0);
				    					taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    					table2.addCell(taxCell);
				    					taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "
												+ df.format(taxamt/2),largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									taxCell.setPaddingBottom(10f);
									table2.addCell(taxCell);
				    				}else {
				    					taxCell = new PdfPCell(new Phrase(" "+taxType+":("+taxPercent+"%): ",largeBold2));
				    					taxCell.setBorder(0);
				    					taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				    					taxCell.setPaddingBottom(10f);
				    					table2.addCell(taxCell);
				    					taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "
												+ df.format(taxamt),largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									taxCell.setPaddingBottom(10f);
									table2.addCell(taxCell);
				    				}
				    				
				    			}
				    			// When the taxed total differs from the base, baseAmount becomes
				    			// it.
				    			if(baseAmount!=totalwithtaxAmt) {
				    				PdfPCell totalCell = new PdfPCell(new Phrase("Total With Tax: ",largeBold2));
									totalCell.setBorder(0);
									totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table2.addCell(totalCell);
									totalCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "
											+ df.format(totalwithtaxAmt),largeBold2));
									totalCell.setBorder(0);
									totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									baseAmount=totalwithtaxAmt;
									table2.addCell(totalCell);
								}
				    			
				    		}else if(itemwiseTax!=0){
				    			
				    			// Item tax is summed money, added directly to the base.
				    			double totalwithtaxAmt=baseAmount+itemwiseTax;
				    			if(isTaxdivided) {
				    				PdfPCell taxCell = new PdfPCell(new Phrase("CGST :",largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table2.addCell(taxCell);
									  taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "
											+ df.format(itemwiseTax/2),largeBold2));
								taxCell.setBorder(0);
								taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									table2.addCell(taxCell);
									
									 taxCell = new PdfPCell(new Phrase("SGST :",largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table2.addCell(taxCell);
									taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "
											+ df.format(itemwiseTax/2),largeBold2));
								taxCell.setBorder(0);
								taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								taxCell.setPaddingBottom(10f);
								table2.addCell(taxCell);
				    			}else {
				    				PdfPCell taxCell = new PdfPCell(new Phrase(" "+taxType+":("+taxPercent+"%): ",largeBold2));
				    				taxCell.setBorder(0);
				    				taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				    				taxCell.setPaddingBottom(10f);
				    				table2.addCell(taxCell);
				    				  taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "
											+ df.format(itemwiseTax),largeBold2));
				    				taxCell.setBorder(0);
				    				taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				    				taxCell.setPaddingBottom(10f);
				    				table2.addCell(taxCell);
				    			}
				    			if(baseAmount!=totalwithtaxAmt) {
				    				PdfPCell totalCell = new PdfPCell(new Phrase("Total With Tax: ",largeBold2));
									totalCell.setBorder(0);
									totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table2.addCell(totalCell);
									totalCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "
											+ df.format(totalwithtaxAmt),largeBold2));
									totalCell.setBorder(0);
									totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									baseAmount=totalwithtaxAmt;
									table2.addCell(totalCell);
				    			}
				    			
				    		}
				    		
							// Total Amount shows only when discount or tax changed the base.
							if(baseAmountonly!=baseAmount) {
								PdfPCell finalamountCell = new PdfPCell(new Phrase("Total Amount :",
										largeBold2));
								finalamountCell.setBorder(0);
								finalamountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								finalamountCell.setPaddingBottom(8f);
								table2.addCell(finalamountCell);
								
								finalamountCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "
								+  df.format(baseAmount), largeBold2));
								finalamountCell.setBorder(0);
								finalamountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								finalamountCell.setPaddingBottom(10f);
								table2.addCell(finalamountCell);
							}
						
							secondCell.addElement(table2);
							table1.addCell(secondCell);
							
							document.add(table1);
							
							
							// The grand total adds each section total after rounding it through df
							// and parsing it back, so it is the sum of the rounded figures as
							// printed, not of the raw doubles.
							grandTotalamount=grandTotalamount+df.parse(df.format(baseAmount)).doubleValue();
						}
							
				}
			}
			
			// Charges show and count toward the grand total only for a non-null, non-empty list.
			if (chargesApplied != null) {
				if (chargesApplied.size() > 0) {
					Paragraph p4 = new Paragraph();
					p4.add(new Phrase("Additional Charges :", largeBold2));
					p4.setAlignment(Element.ALIGN_LEFT);
					PdfPCell nameCell = new PdfPCell(p4);
					nameCell.setBorder(0);
					nameCell.setHorizontalAlignment(Element.ALIGN_LEFT);
					PdfPTable pt1 = new PdfPTable(2);
					pt1.setSpacingAfter(10f);
					pt1.setSpacingBefore(10f);
					pt1.addCell(nameCell);
					PdfPTable pt2 = new PdfPTable(2);
					pt2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					pt2.setTotalWidth(220);
					pt2.setLockedWidth(true);
					PdfPCell c1 = new PdfPCell(new Phrase(" Charge  ", smallFont51));
					PdfPCell c2 = new PdfPCell(new Phrase(" Amount   ", smallFont51));
					c1.setBorder(0);
					c2.setBorder(0);
					c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
					c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					pt2.addCell(c1);
					pt2.addCell(c2);
					totalItems = billDetails.size();
					if (chargesApplied != null) {
						if (!chargesApplied.isEmpty()) {
							double additionalCharges = 0;
							for (tmbin_charges_Details element : chargesApplied) {
								PdfPCell c11 = null;
								PdfPCell c22 = null;
								// Fixed charges add their amount; other types add this.amount
								// times the rate over 100.
								if (element.getType().equals("fixed")) {
									c11 = new PdfPCell(
											new Phrase(element.getCharge_name(), smallFont));
									c22 = new PdfPCell(new Phrase(
											"" + getSelectedCurrency() + " " + element.getAmount(), smallFont));
									additionalCharges += element.getAmount();
								} else {
									// percentage charge on the bill amount field
									double amt = (element.getAmount() * this.amount) / 100;
									c11 = new PdfPCell(new Phrase(element.getCharge_name() + "("
											+ element.getAmount() + "%)", smallFont));
									c22 = new PdfPCell(new Phrase("" + getSelectedCurrency() + " " + df.format(amt), smallFont));
									additionalCharges += amt;
								}
								c11.setBorder(0);
								c22.setBorder(0);
								c11.setHorizontalAlignment(Element.ALIGN_RIGHT);
								c22.setHorizontalAlignment(Element.ALIGN_RIGHT);
								pt2.addCell(c11);
								pt2.addCell(c22);
							}
							grandTotalamount=grandTotalamount+additionalCharges;
						}
					}
					PdfPCell tableCell = new PdfPCell(pt2);
					tableCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					tableCell.setBorder(0);
					pt1.addCell(tableCell);
					document.add(pt1);
				}
			}
			
    		float[]	columnwidth3 = {.1f, 1.4f };
			float[]	columnwidth4 = {1.4f, 1.4f };
			PdfPTable table6 = new PdfPTable(columnwidth3);
			PdfPTable table7 = new PdfPTable(columnwidth4);
			table6.setHorizontalAlignment(Element.ALIGN_RIGHT);
      
          PdfPCell secondCell=new PdfPCell();
			secondCell.setBorder(0);
			secondCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			
			PdfPCell emptyCell=new PdfPCell();
			emptyCell.setBorder(0);
			table6.addCell(emptyCell);
			
    		// The overall discount is taken off the grand total, as on the 80 mm bill.
    		grandTotalamount=grandTotalamount-getDiscount();
    		// The discount row prints only when non-zero, formatted by df.
    		if(getDiscount()!=0) {
    			PdfPCell disCell = new PdfPCell(new Phrase("Discount", largeBold2));
				disCell.setBorder(0);
				disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				disCell.setPaddingBottom(10f);
				table7.addCell(disCell);
				disCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(getDiscount()),largeBold2));
				disCell.setBorder(0);
				disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				disCell.setPaddingBottom(10f);
				table7.addCell(disCell);
    		}
    		
    		PdfPCell secondCell2=new PdfPCell();
			secondCell2.setBorder(0);
			secondCell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			// Grand Total always prints, formatted by df.
			PdfPCell amountCell = new PdfPCell(new Phrase("Grand Total:",
					largeBold2));
			amountCell.setBorder(0);
			amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			amountCell.setPaddingBottom(8f);
			table7.addCell(amountCell);
			amountCell = new PdfPCell(new Phrase("" + getSelectedCurrency() + " "
			+  df.format(grandTotalamount), largeBold2));
			amountCell.setBorder(0);
			amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
			amountCell.setPaddingBottom(10f);
			table7.addCell(amountCell);
			
			secondCell2.addElement(table7);
			table6.addCell(secondCell2);
			document.add(table6);

			para = new Paragraph("Powered By Acme Billing Co", largeBold2);
			para.setAlignment(Element.ALIGN_CENTER);
			para.setSpacingBefore(15);
			document.add(para);
			
			if(!ef.getOffer().equals("None")) {
				Paragraph para23 = new Paragraph(ef.getOffer(), largeBold2);
				para23.setAlignment(Element.ALIGN_CENTER);
				para23.setSpacingAfter(5);
				document.add(para23);
			}
			if(!ef.getFooter().equals("None")) {
				Paragraph para23 = new Paragraph(ef.getFooter(), largeBold2);
				para23.setAlignment(Element.ALIGN_CENTER);
				para23.setSpacingAfter(5);
				document.add(para23);
			}

			document.close();
			output.close();

			try {

				// The viewer step runs after the file is closed; its failure is reported, not
				// returned.
				Desktop.getDesktop().open(new File(billpdfPath + "/BillA4_"+billNumber+".pdf"));

			} catch (Exception e) {

				Platform.runLater(new Runnable() {

					@Override
					public void run() {

						MakeNotification notify2 = MakeNotification.getInstance();
						notify2.setData("Error", "Supported PDF viewer not found. Install PDF viewer.", ERROR_IMAGE);
						notify2.showNotification();

					}
				});

			}

			return 2;

		} catch (Exception e) {
			e.printStackTrace();
			closeQuietly(output);
		}

		return 0;
	}

	
	/**
	 * Builds the A5 bill PDF (header, per-section item tables with tax and
	 * discount totals, additional charges and grand total) and opens it.
	 * Returns 2 on success, 0 on failure.
	 */
	public int printnewBillA5hd()
	{
		// An A5 section-grouped bill using getPartyAddress with the larger fonts and the customer
		// field for the buyer. It follows printnewBillA4hd step for step on a 370-point table and,
		// unlike printnewBillA5, leaves billDetails, hotel and chargesApplied set.
		FileOutputStream output = null;
		try
		{
			Rectangle pageborder = new Rectangle(PageSize.A5);
			pageborder.setBorderWidth(4);
			pageborder.setBorderColor(BaseColor.BLACK);
			pageborder.setBorder(Rectangle.BOX);
	        
			Document document = new Document(pageborder);
			output = new FileOutputStream(billpdfPath+"/BillA5_"+billNumber+".pdf");
			PdfWriter writer = PdfWriter.getInstance(document, output);
			document.open();
			
			Font largeBold = new Font(FontFamily.COURIER, 14, Font.BOLD);
			Font largeBold2 = new Font(FontFamily.COURIER, 10, Font.BOLD);
			Font smallFont = new Font(FontFamily.COURIER, 9, Font.NORMAL);
		    Font smallFont1 = new Font(FontFamily.COURIER, 9, Font.BOLD);

			
			hotel = hotelController.Display();
			String hotelName=hotel.getName();
			
			Paragraph para=new Paragraph("BILL INVOICE",BLUE_BOLD_17);
			para.setAlignment(Element.ALIGN_RIGHT);
			document.add(para);
			

			PdfContentByte cb = writer.getDirectContent();
			 BaseFont helvetica = BaseFont.createFont("Helvetica", "Cp1252", false);
			 cb.setFontAndSize(helvetica,15);
			 
			 para=new Paragraph(""+hotelName,largeBold);
			 para.setAlignment(Element.ALIGN_LEFT);
			 para.setSpacingBefore(10f);
			 document.add(para);
			
				// Seller and buyer fill the two columns, so the row always renders.
				PdfPTable table5 = new PdfPTable(2);
				table5.setSpacingBefore(20);
				table5.setWidthPercentage(100);
				
				PdfPCell seller = getPartyAddress("", hotel.getUsername(), ef.getHeader(), "Contact : "+hotel.getMobile(), "Gstin : "+hotel.getGst_no(),new Date().toString(),"");
				table5.addCell(seller);
				
				// The debit case reads name and mobile from the fields and the address from
				// customer; otherwise all three come from customer.
				if(isDebitAvail())
				{
					PdfPCell buyer = getPartyAddress("To:", customerName, "" + custMobile, "" + customer.getAddress(),"Remaining Amount : "+df.format(Double.parseDouble(debitAmount)),"","");
					table5.addCell(buyer);	
				}
				else
				{
					PdfPCell buyer = getPartyAddress("To:", customer.getName(), "" + customer.getMobile(), "" + customer.getAddress(),"","","");
					table5.addCell(buyer);
				}

				table5.setSpacingAfter(30);

				document.add(table5);

				Paragraph p2 = new Paragraph(" Bill No : " + billNumber, smallFont5);
				p2.setAlignment(Element.ALIGN_LEFT);
				document.add(p2);
				
				p2 = new Paragraph("Table No : " + tableNumber, smallFont5);
				p2.setAlignment(Element.ALIGN_LEFT);
				p2.setSpacingAfter(5);
				document.add(p2);				
				
				
				Chunk c = new Chunk();
				document.add(c);	
				
				// Sections print in the order the list gives them.
				bill_section bsControl=new bill_section();
				ArrayList<bill_section_Details> billSections=bsControl.Display();
				double grandTotalamount=0;
			 	PdfPTable itemsTable=null;

			    for (bill_section_Details  billSection : billSections) 
				{
			    	if(!billDetails.isEmpty())
			    	{
			    		// Per-section state. The amount and taxPercent locals hide the fields of
			    		// the same names inside this loop.
			    		boolean settitleforthis=false;
			    		double amount=0,baseAmount=0,baseAmountonly=0;
			    		double taxPercent=0,itemwiseTax=0,itemwiseDiscount=0;
			    		boolean istaxoncat=false;
			    		boolean isdiscountoncat=false;
			    		int discounttype=1;
			    		double discountoncat=0;
			    		boolean isTaxdivided=false;
			    		String taxType=null;
			    		int i=1;
				    	for (KotItem_Details  element : billDetails) 
				    	{
				    		if(element.getBillSection()==billSection.getSr())
				    		{
				    			// The first match fixes the title, the table and the section's tax
				    			// and discount rules.
				    			if(!settitleforthis)
				    			{
				    				String bstitle=billSection.getBill_section_title();
						    		para=new Paragraph(bstitle,smallFont41);
						    		para.setSpacingAfter(paddingValue);
						    		para.setAlignment(Element.ALIGN_CENTER);
									document.add(para);
									// Weights sum to 3.0 over 370 points: about 37, 173, 62, 49
									// and 49.
									float columnwidth[]={0.3f,1.4f,0.5f,.4f,.4f};
					    		    itemsTable=addMenuheader(smallFont1,columnwidth);
									itemsTable.setTotalWidth(370);
									if(element.getIsCattaxapplicable()==1)
									{
										istaxoncat=true;
										taxPercent=element.getTax();
									}
									if(element.getIsCatdiscountapplicable()==1)
									{
										isdiscountoncat=true;
										discountoncat=element.getDiscount();
										discounttype=element.getDiscountType();
									}
									if(element.getIstaxdividable()==1)
									{
										isTaxdivided=true;	
									}
									taxType=element.getTaxType();
							    	settitleforthis=true;
								}
				    			
					    		PdfPCell cell10 = new PdfPCell(new Phrase("" +i, smallFont));
								cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
								cell10.setPadding(paddingValue);
								
								PdfPCell cell11 = new PdfPCell(new Phrase(element.getItem_name(), smallFont));
								cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
								cell11.setPadding(paddingValue);
								
								PdfPCell cell12=new PdfPCell(new Phrase(""+element.getQty(), smallFont));
								cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
								cell12.setPadding(paddingValue);
								
				    			PdfPCell cell13 = new PdfPCell(new Phrase("" + element.getPrice(), smallFont));
								cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
								cell13.setPadding(paddingValue);
								
								PdfPCell cell14 = new PdfPCell(new Phrase("" +element.getAmount(),smallFont));
								totalQuantity += element.getQty();
								cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
								cell14.setPadding(paddingValue);

								itemsTable.addCell(cell10);
								itemsTable.addCell(cell11);				
								itemsTable.addCell(cell12);
								itemsTable.addCell(cell13);
								itemsTable.addCell(cell14);
								
								i=i+1;
								// amount is the base for a percentage category discount;
								// baseAmount is the printed Amount.
								amount=amount+element.getAmount();								
								baseAmount=baseAmount+element.getPrintAmount();
								if(element.getIsCattaxapplicable()==0 && element.getIsitemtaxapplicable()==1)
								{
									itemwiseTax=itemwiseTax+element.getCalculatedTax();
								}
								if(element.getIsCatdiscountapplicable()==0 && element.getIsdiscountapplicable()==1 )
								{
									itemwiseDiscount=itemwiseDiscount+element.getCalculatedDiscount();	
								}
				    		}
				    	}
				    	if(settitleforthis)
				    	{
				    		document.add(itemsTable);
				    		baseAmountonly=baseAmount;
				    		// totalwithtaxAmt starts equal to the base and changes only in a tax
				    		// branch, so with no tax the Total With Tax row never prints.
				    		double totalwithtaxAmt=baseAmount;

				    		float col11[]={0.1f,1.4f};
				    		float col22[]={1.4f,1.4f};
				    		PdfPTable sectionwisetable1=new PdfPTable(col11);
				    		PdfPTable sectionwisetable2=new PdfPTable(col22);
				    		sectionwisetable1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    		sectionwisetable2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    		
				    		// aa11 is the blank left cell, and it also fills the gap after the tax
				    		// heading; aa22 holds the inner table on the right.
				    		PdfPCell aa11 = new PdfPCell();
				    		aa11.setBorder(0);
				    		PdfPCell aa22= new PdfPCell();
				    		aa22.setBorder(0);
				    		aa22.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    		
				    		sectionwisetable1.addCell(aa11);
							
				    		PdfPCell amountCell = new PdfPCell(new Phrase("Amount :", largeBold2));
			        		amountCell.setBorder(0);
			        		amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			        		amountCell.setPaddingBottom(8f);
			        		sectionwisetable2.addCell(amountCell);
			        		

				        	amountCell = new PdfPCell(new Phrase("" + getSelectedCurrency()+" "+df.format(baseAmount), largeBold2));
				    		amountCell.setBorder(0);
				        	amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				        	amountCell.setPaddingBottom(10f);
				        	sectionwisetable2.addCell(amountCell);
				        	
				        	PdfPCell disCell=null;
				        	
				        	// A category discount takes priority; item discounts show only when
				        	// none applies.
				        	if(isdiscountoncat && discountoncat!=0)
				        	{
				        		disCell = new PdfPCell(new Phrase("Discount", largeBold2));
				        		disCell.setBorder(0);
				        		disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				        		disCell.setPaddingBottom(10f);
				        		sectionwisetable2.addCell(disCell);
					        	if(discounttype==1)
					        	{
					        		disCell = new PdfPCell(new Phrase("" + getSelectedCurrency()+" "+df.format(discountoncat), largeBold2));
					        		disCell.setBorder(0);
						        	disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
						        	disCell.setPaddingBottom(10f);
					        	}
					        	else
					        	{
					        		// Rate times section amount: 20 on 150 gives 30.
					        		discountoncat= (discountoncat * amount )/100;				        		
					        		disCell = new PdfPCell(new Phrase("" + getSelectedCurrency()+" "+df.format(discountoncat), largeBold2));
					        		disCell.setBorder(0);
						        	disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
						        	disCell.setPaddingBottom(10f);
					        	}
					        	sectionwisetable2.addCell(disCell);
					        	baseAmount=baseAmount-discountoncat;
				        	}
				        	else if(itemwiseDiscount!=0)
				        	{
				        		disCell = new PdfPCell(new Phrase("Discount", largeBold2));
				        		disCell.setBorder(0);
				        		disCell.setPaddingBottom(10f);	
				        		disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				        		
				        		sectionwisetable2.addCell(disCell);
				        		
				        		disCell = new PdfPCell(new Phrase("" + getSelectedCurrency()+" "+df.format(itemwiseDiscount), largeBold2));
				        		disCell.setBorder(0);
					        	disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					        	disCell.setPaddingBottom(10f);	
					        	sectionwisetable2.addCell(disCell);
					        	
					        	baseAmount=baseAmount-itemwiseDiscount;
				        	}
				        	
				        	PdfPCell taxCell=null;
				        	PdfPCell totalCell=null;
				        	// Category tax on the discounted base: continuing, 5 percent on 120
				        	// gives 6, shown as 3 and 3 when split.
				        	if(istaxoncat)
				        	{
				        		double taxamt= (taxPercent * baseAmount)/100;
				        		totalwithtaxAmt=baseAmount+taxamt;
				        		if(taxPercent!=0)
				        		{

				        			taxCell = new PdfPCell(new Phrase(taxType+":("+taxPercent+"%)",  largeBold2));
				        			taxCell.setBorder(0);
				        			taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				        			sectionwisetable2.addCell(taxCell);
				        			sectionwisetable2.addCell(aa11);					        			
				        			if(isTaxdivided)
				        			{
				        				taxCell = new PdfPCell(new Phrase("CGST :",  largeBold2));
					        			taxCell.setBorder(0);
					        			taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					        			sectionwisetable2.addCell(taxCell);
					        			
					        			taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+ df.format(taxamt/2), largeBold2));
					        			taxCell.setBorder(0);
					        			taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					        			sectionwisetable2.addCell(taxCell);
					        			
					        			taxCell = new PdfPCell(new Phrase("SGST :",  largeBold2));
					        			taxCell.setBorder(0);
					        			taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					        			sectionwisetable2.addCell(taxCell);
					        			
					        			taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+ df.format(taxamt/2), largeBold2));
					        			taxCell.setBorder(0);
					        			taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					        			taxCell.setPaddingBottom(10f);
					        			sectionwisetable2.addCell(taxCell);
				        			}
				        			else
				        			{
				        				taxCell = new PdfPCell(new Phrase(" "+ taxType+":("+taxPercent+"%): ",  largeBold2));
					        			taxCell.setBorder(0);
					        			taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
					        			taxCell.setPaddingBottom(10f);
					        			sectionwisetable2.addCell(taxCell);
					        			
					        			taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+ df.format(taxamt), largeBold2));
					        			taxCell.setBorder(0);
					        			taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					        			taxCell.setPaddingBottom(10f);
					        			sectionwisetable2.addCell(taxCell);
				        			}
				        		}
    					
				        		
				        		if(baseAmount!=totalwithtaxAmt)
				        		{
				        			totalCell= new PdfPCell(new Phrase("Total With Tax: ", largeBold2));
				        			totalCell.setBorder(0);
				        			totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				        			sectionwisetable2.addCell(totalCell);
				                    
				        			totalCell = new PdfPCell(new Phrase("" + getSelectedCurrency()+" "+df.format(totalwithtaxAmt), largeBold2));
				        			totalCell.setBorder(0);
				                    totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				                    baseAmount=totalwithtaxAmt;
				                    sectionwisetable2.addCell(totalCell);
				        		}
			        			
			        		}
			        		else if(itemwiseTax!=0)
				        	{
				        		
				        		// Item tax sums are money and add straight to the base.
				        		totalwithtaxAmt=baseAmount+itemwiseTax;	
				        		if(isTaxdivided)
			        			{
			        				taxCell = new PdfPCell(new Phrase("CGST :",  largeBold2));
				        			taxCell.setBorder(0);
				        			taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				        			sectionwisetable2.addCell(taxCell);
				
				        			taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+ df.format(itemwiseTax/2), largeBold2));
				        			taxCell.setBorder(0);
				        			taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				        			sectionwisetable2.addCell(taxCell);
				        			
				        			taxCell = new PdfPCell(new Phrase("SGST :",  largeBold2));
				        			taxCell.setBorder(0);
				        			taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				        			sectionwisetable2.addCell(taxCell);
				        			
				        			taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+ df.format(itemwiseTax/2), largeBold2));
				        			taxCell.setBorder(0);
				        			taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				        			taxCell.setPaddingBottom(10f);
				        			sectionwisetable2.addCell(taxCell);
			        			}
			        			else
			        			{
			        				taxCell = new PdfPCell(new Phrase(" "+ taxType+":("+taxPercent+"%): ",  largeBold2));
				        			taxCell.setBorder(0);
				        			taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				        			taxCell.setPaddingBottom(10f);
				        			sectionwisetable2.addCell(taxCell);
				        			
				        			taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+ df.format(itemwiseTax), largeBold2));
				        			taxCell.setBorder(0);
				        			taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				        			taxCell.setPaddingBottom(10f);
				        			sectionwisetable2.addCell(taxCell);
			        			}	        			
				        		
				        		if(baseAmount!=totalwithtaxAmt)
				        		{
				        			totalCell= new PdfPCell(new Phrase("Total With Tax: ", largeBold2));
				        			totalCell.setBorder(0);
				        			totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				        			sectionwisetable2.addCell(totalCell);
				                    
				        			totalCell = new PdfPCell(new Phrase("" + getSelectedCurrency()+" "+df.format(totalwithtaxAmt), largeBold2));
				        			totalCell.setBorder(0);
				                    totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				                    baseAmount=totalwithtaxAmt;
				                    sectionwisetable2.addCell(totalCell);
				        		}
				        	}

				        	
				        	// The final row shows only if the base changed.
				        	if(baseAmountonly!=baseAmount)
				        	{
				        		amountCell = new PdfPCell(new Phrase("Total Amount :", largeBold2));
				        		amountCell.setBorder(0);
				        		amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				        		amountCell.setPaddingBottom(8f);
				        		sectionwisetable2.addCell(amountCell);
				        		

					        	amountCell = new PdfPCell(new Phrase("" + getSelectedCurrency()+" "+df.format(baseAmount), largeBold2));
					    		amountCell.setBorder(0);
					        	amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					        	amountCell.setPaddingBottom(10f);
					        	sectionwisetable2.addCell(amountCell);
				        	}
				        	
				        	aa22.addElement(sectionwisetable2);
				        	sectionwisetable1.addCell(aa22);
				        	document.add(sectionwisetable1);
				    		
				    		// Rounded through df and parsed back, so 126.456 adds as 126.46.
				    		grandTotalamount=grandTotalamount+df.parse(df.format(baseAmount)).doubleValue();
				    	}
			    	}
				}
					
					//Additional Charges display
					if (chargesApplied != null) 
					{
						// Charges show and count only for a non-empty list.
						if (chargesApplied.size() > 0) 
						{
							Paragraph p4 = new Paragraph();
							p4.add(new Phrase("Additional Charges :", largeBold2));
							p4.setAlignment(Element.ALIGN_LEFT);
							PdfPCell nameCell = new PdfPCell(p4);
							nameCell.setBorder(0);
							nameCell.setHorizontalAlignment(Element.ALIGN_LEFT);
							PdfPTable pt1 = new PdfPTable(2);
							pt1.setSpacingAfter(10);
							pt1.setSpacingBefore(10);
							pt1.addCell(nameCell);
							PdfPTable pt2 = new PdfPTable(2);
							pt2.setHorizontalAlignment(Element.ALIGN_RIGHT);
							pt2.setTotalWidth(220);
							pt2.setLockedWidth(true);
							PdfPCell c1 = new PdfPCell(new Phrase(" Charge  ", smallFont51));
							PdfPCell c2 = new PdfPCell(new Phrase(" Amount   ", smallFont51));
							c1.setBorder(0);
							c2.setBorder(0);

							c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
							c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
							pt2.addCell(c1);
							pt2.addCell(c2);

							totalItems = billDetails.size();
							
							if (chargesApplied != null) 
							{
								// additionalCharges sits outside the isEmpty check but stays 0
								// when no charge is listed.
								double additionalCharges = 0.0;
								if (!chargesApplied.isEmpty()) 
					        	{
					        		for (tmbin_charges_Details  element : chargesApplied) 
					    			{
					        			
					        	    	PdfPCell c11 = null;
					        			PdfPCell c22 = null;
					        			if (element.getType().equals("fixed")) 
					        			{
					        				c11 = new PdfPCell(new Phrase(element.getCharge_name(), smallFont));
					        				c22 = new PdfPCell(new Phrase("" +getSelectedCurrency()+" "+ element.getAmount(), smallFont));
					        				additionalCharges = additionalCharges + element.getAmount();
					        			} 
					        			else 
					        			{
					        				// Here amount is the field again, since the section
					        				// locals ended with their loop; 10 on 300 adds 30.
					        				double amt = (element.getAmount() * amount) / 100;
					        				c11 = new PdfPCell(new Phrase(element.getCharge_name() + "(" + element.getAmount() + "%)", smallFont));
					        				c22 = new PdfPCell(new Phrase("" + getSelectedCurrency()+" "+ df.format(amt), smallFont));
					        				additionalCharges = additionalCharges + amt;
					        			}

					        			c11.setBorder(0);
					        			c22.setBorder(0);
					        			c11.setHorizontalAlignment(Element.ALIGN_RIGHT);
					        			c22.setHorizontalAlignment(Element.ALIGN_RIGHT);
					        			pt2.addCell(c11);
					        			pt2.addCell(c22);
					    			}
								}	
								
								grandTotalamount = grandTotalamount+additionalCharges;
							}	
							PdfPCell tableCell = new PdfPCell(pt2);
							tableCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							tableCell.setBorder(0);
							pt1.addCell(tableCell);
							document.add(pt1);
						}
					}
					
						float columne1[]={0.1f,1.4f};
			    		float columne2[]={1.4f,1.4f};
			    		PdfPTable table1=new PdfPTable(columne1);
			    		PdfPTable table2=new PdfPTable(columne2);
			    		table1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    		
			    		PdfPCell aa22= new PdfPCell();
			    		aa22.setBorder(0);
			    		aa22.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    		
			    		PdfPCell aa11 = new PdfPCell();
			    		aa11.setBorder(0);
			    		table1.addCell(aa11);
						
			    		// disCell and amountCell are reused for both cells of each label-and-value
			    		// pair.
			    		PdfPCell disCell=null;
			    		PdfPCell amountCell=null;
			        	
			        	// The overall discount is shown only when it is non-zero, and taken off the
			        	// grand total, as on the 80 mm bill.
			        	grandTotalamount=grandTotalamount-getDiscount();
			        	if(getDiscount()!=0)
			        	{
			        		disCell = new PdfPCell(new Phrase("Discount", largeBold2));
			        		disCell.setBorder(0);
			        		disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			        		disCell.setPaddingBottom(10f);
			        		table2.addCell(disCell);
			        		
			        		disCell = new PdfPCell(new Phrase(getSelectedCurrency()+" "+df.format(getDiscount()), largeBold2));
			        		disCell.setBorder(0);
				        	disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				        	disCell.setPaddingBottom(10f);	
				        	table2.addCell(disCell);
			        	}

			        	amountCell = new PdfPCell(new Phrase("Grand Total:", largeBold2));
		        		amountCell.setBorder(0);
		        		amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        		amountCell.setPaddingBottom(8f);
		        		table2.addCell(amountCell);
		        		

			        	// df formats the final figure to at most two decimals.
			        	amountCell = new PdfPCell(new Phrase("" + getSelectedCurrency()+" "+df.format(grandTotalamount), largeBold2));
			    		amountCell.setBorder(0);
			        	amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
			        	amountCell.setPaddingBottom(10f);
			        	table2.addCell(amountCell);
			        	
				    	aa22.addElement(table2);
						table1.addCell(aa22);
			        	document.add(table1);
		                    				
				
				para=new Paragraph("Powered By Acme Billing Co",largeBold2);
				para.setAlignment(Element.ALIGN_CENTER);
				para.setSpacingBefore(15f);
				document.add(para);
				
				if(!ef.getOffer().equals("None"))
				{
					Paragraph para23 = new Paragraph(ef.getOffer(), largeBold2);
					para23.setAlignment(Element.ALIGN_CENTER);
					para23.setSpacingAfter(5f);
					document.add(para23);
				}
				
				if(!ef.getFooter().equals("None"))
				{
					Paragraph para23 = new Paragraph(ef.getFooter(), largeBold2);
					para23.setAlignment(Element.ALIGN_CENTER);
					para23.setSpacingAfter(5f);
					document.add(para23);
				}
				
				document.close();
				output.close();
				try 
				{
					Desktop.getDesktop().open(new File(billpdfPath + "/BillA5_" + billNumber + ".pdf"));
				}
				catch(Exception e)
				{
					Platform.runLater(new Runnable() 
					{
						public void run() 
						{
							MakeNotification notify2 = MakeNotification.getInstance();
							notify2.setData("Error", "Supported PDF viewer not found. Install PDF viewer.",ERROR_IMAGE);
							notify2.showNotification();
						}
					});
				}
				return 2;
  			}catch(Exception e)
  			{
  				e.printStackTrace();
  				closeQuietly(output);
  				return 0;
  			}
			
	}
    
     /**
      * Older A5 layout using getPartyAddress2, a buyer cell always built from customer, a flat
      * item table and totals from the fields. It prints the footer unconditionally, shows no
      * offer, and clears hotel, billDetails and chargesApplied after writing.
      */
     public int printBillA5hd() {
         FileOutputStream output = null;
         try {
    	 	
        	 
             Rectangle pageborder = new Rectangle(PageSize.A5);
          		pageborder.setBorderWidth(4);
          		pageborder.setBorderColor(BaseColor.BLACK);
          		pageborder.setBorder(Rectangle.BOX);
     		Document document = new Document(pageborder);
     		output = new FileOutputStream(billpdfPath+"/BillA5_" +billNumber+ ".pdf");
             PdfWriter writer=PdfWriter.getInstance(document, output);
             document.open();
             Font largeBold = new Font(Font.FontFamily.COURIER, 14,Font.BOLD);
             Font largeBold2 = new Font(Font.FontFamily.COURIER, 10,Font.BOLD);
             Font smallFont = new Font(Font.FontFamily.COURIER, 9,Font.NORMAL);
             Font smallFont1 = new Font(Font.FontFamily.COURIER, 9,Font.BOLD);
           
            
             hotel =hotelController.Display();
             String hotelName = hotel.getName();
             
             Paragraph para = new Paragraph( "BILL INVOICE", BLUE_BOLD_17);
             para.setAlignment(Element.ALIGN_RIGHT);
            document.add(para);
            PdfContentByte cb = writer.getDirectContent();

            cb.setFontAndSize(BaseFont.createFont(BaseFont.HELVETICA,
                  BaseFont.CP1252, false), 15);
            
            para = new Paragraph("" + hotelName, largeBold);
            para.setAlignment(Element.ALIGN_LEFT);
            para.setSpacingBefore(10);
            document.add(para);
            
            PdfPTable table5 = new PdfPTable(2);
            table5.setSpacingBefore(20);
            table5.setWidthPercentage(100);
            PdfPCell seller = getPartyAddress2("",hotel.getUsername(), ef.getHeader(), "Contact : "+hotel.getMobile(), "Gstin : "+hotel.getGst_no(),new Date().toString(), "");
            table5.addCell(seller);
            
            // The debit case takes name and mobile from the fields and the address from customer;
            // debitAmount must parse as a number.
            if(isDebitAvail()){
            	PdfPCell buyer = getPartyAddress2("To:",customerName, ""+custMobile,
                       ""+customer.getAddress(),"Remaining Amount : "+df.format(Double.parseDouble(debitAmount)), "", "");
                    table5.addCell(buyer);	
            }
            else {
            	 // No debit: the buyer block comes wholly from customer.
            	 PdfPCell buyer = getPartyAddress2("To:",customer.getName(), ""+customer.getMobile(),
                         ""+customer.getAddress(), "", "", "");
                      table5.addCell(buyer);	
            	
            }
          table5.setSpacingAfter(30);
          document.add(table5);
          Paragraph p2 = new Paragraph(" Bill No : "+billNumber,smallFont5);
          p2.setAlignment(Element.ALIGN_LEFT);
          document.add(p2);
          p2 = new Paragraph("Table No : "+tableNumber,smallFont5);
          p2.setAlignment(Element.ALIGN_LEFT);
          p2.setSpacingAfter(5);
          document.add(p2);
          Chunk c = new Chunk();
          document.add(c);
             // Weights sum to 3.0 over 370 points: about 37, 173, 62, 49 and 49.
             float[] columnwidth = {0.3f,1.4f,0.5f,0.4f,0.4f};
             PdfPTable outertable = new PdfPTable(columnwidth);
             outertable.setHorizontalAlignment(Element.ALIGN_CENTER);
             outertable.setTotalWidth(370);
             outertable.setSpacingBefore(2);
             outertable.setSpacingAfter(10);
             outertable.setLockedWidth(true);
             outertable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
             outertable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
             Paragraph p1 = new Paragraph();
             p1.add(new Phrase("Sr.No.",smallFont1));
             p1.setAlignment(Element.ALIGN_CENTER);
             PdfPCell cell11 = new PdfPCell();
             cell11.setPadding(paddingValue);
             cell11.addElement(p1);
             p2 = new Paragraph();
             p2.add(new Phrase("Item Name",smallFont1));
             p2.setAlignment(Element.ALIGN_CENTER);
             PdfPCell cell2 = new PdfPCell();
             cell2.setPadding(paddingValue);
             cell2.addElement(p2);
             Paragraph p3 = new Paragraph();
             p3.add(new Phrase("Quantity",smallFont1));
             p3.setAlignment(Element.ALIGN_CENTER);
             PdfPCell cell3 = new PdfPCell();
             cell3.setPadding(paddingValue);
             cell3.addElement(p3);
             Paragraph p4 = new Paragraph();
             p4.add(new Phrase("Price ",smallFont1));
             p4.setAlignment(Element.ALIGN_CENTER);
             PdfPCell cell4 = new PdfPCell();
             cell4.setPadding(paddingValue);
             cell4.addElement(p4);
             Paragraph p5 = new Paragraph();
             p5.add(new Phrase("Amount ",smallFont1));
             p5.setAlignment(Element.ALIGN_CENTER);
             PdfPCell cell5 = new PdfPCell();
             cell5.setPadding(paddingValue);
             cell5.addElement(p5);
             outertable.addCell(cell11);
             outertable.addCell(cell2);
             outertable.addCell(cell3);
             outertable.addCell(cell4);
             outertable.addCell(cell5);
             int i=1;
             // One row per line, numbered from 1; the local name cell11_1 keeps clear of the
             // header cell named cell11.
             for (KotItem_Details element : billDetails) {
            	       PdfPCell cell10 = new PdfPCell(new Phrase(""+i,smallFont));
				       cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
				       cell10.setPadding(paddingValue);
				       PdfPCell cell11_1 = new PdfPCell(new Phrase(element.getItem_name(),smallFont));
				       cell11_1.setHorizontalAlignment(Element.ALIGN_CENTER);
				       cell11_1.setPadding(paddingValue);
				       PdfPCell cell12 = new PdfPCell(new Phrase(""+element.getQty(),smallFont));
				       cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
				       cell12.setPadding(paddingValue);
				       PdfPCell cell13 = new PdfPCell(new Phrase("" +element.getPrice(),smallFont));
				       cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
				       cell13.setPadding(paddingValue);
				       PdfPCell cell14 = new PdfPCell(new Phrase("" +element.getAmount(),smallFont));
				       totalQuantity+=element.getQty();
				       cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
				       cell14.setPadding(paddingValue);
				       outertable.addCell(cell10);
		    		   outertable.addCell(cell11_1);
		    		   outertable.addCell(cell12);
		    		   outertable.addCell(cell13);
		    		   outertable.addCell(cell14);
		    		   i=i+1;
             }
      
             document.add(outertable);
           
             
	          // The label here has no colon and is right-aligned; the nested charge table is 180
	          // points wide.
	          if(chargesApplied!=null && chargesApplied.size()>0){
		           	p4 = new Paragraph();
		            p4.add(new Phrase("Additional Charges",largeBold2));
		            p4.setAlignment(Element.ALIGN_LEFT);
		            PdfPCell nameCell = new PdfPCell(p4);
		       		nameCell.setBorder(Rectangle.NO_BORDER);
		       		nameCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		       		PdfPTable pt1 = new PdfPTable(2);
			        pt1.setSpacingAfter(10);
			        pt1.setSpacingBefore(10);
		           	pt1.addCell(nameCell);
		            PdfPTable pt2 = new PdfPTable(2);
			        pt2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			        pt2.setTotalWidth(180);
		            pt2.setLockedWidth(true);
		            PdfPCell c1 = new PdfPCell(new Phrase(" Charge  ",smallFont));
		            PdfPCell c2 = new PdfPCell(new Phrase(" Amount   ",smallFont));
		            c1.setBorder(Rectangle.NO_BORDER);
		            c2.setBorder(Rectangle.NO_BORDER);
		            c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
		            c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    pt2.addCell(c1);
				    pt2.addCell(c2);
				    totalItems=billDetails.size();
		            for (tmbin_charges_Details element : chargesApplied) {
		            	  PdfPCell c11 = null,c22=null;
		            	// The exact text fixed is flat; other types are a rate on amount, so 12 on
		            	// 250 prints 30.
		            	if(element.getType().equals("fixed")){
		            	     c11 = new PdfPCell(new Phrase(element.getCharge_name(),smallFont));
				             c22 = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+element.getAmount(),smallFont));
		            	}
		            	else {
		            		double amt = (element.getAmount() * amount)/100;
		            		 c11 = new PdfPCell(new Phrase(element.getCharge_name()+"("+element.getAmount()+"%)",smallFont));
					         c22 = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(amt),smallFont));
		            	}
				         c11.setBorder(Rectangle.NO_BORDER);
				         c22.setBorder(Rectangle.NO_BORDER);
				         c11.setHorizontalAlignment(Element.ALIGN_RIGHT);
				         c22.setHorizontalAlignment(Element.ALIGN_RIGHT);
						 pt2.addCell(c11);
						 pt2.addCell(c22);
		            }
		            
		           PdfPCell tableCell = new PdfPCell(pt2);
		           tableCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		           tableCell.setBorder(Rectangle.NO_BORDER);
		           pt1.addCell(tableCell);
		           document.add(pt1);
	           }
          
            PdfPTable table6 = new PdfPTable(2);
            PdfPTable table7 = new PdfPTable(2);
            table6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            PdfPCell emptyCell = new PdfPCell();
            emptyCell.setBorder(Rectangle.NO_BORDER);
            table6.addCell(emptyCell);
            PdfPCell secondCell = new PdfPCell();
            secondCell.setBorder(Rectangle.NO_BORDER);
            secondCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            PdfPCell amountCell = new PdfPCell(new Phrase("Amount :", largeBold2));
            amountCell.setBorder(Rectangle.NO_BORDER);
            amountCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            amountCell.setPaddingBottom(10);
            table7.addCell(amountCell);
            amountCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+amount, largeBold2));
            amountCell.setBorder(Rectangle.NO_BORDER);
            amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            amountCell.setPaddingBottom(10);
            table7.addCell(amountCell);
           
              // The tax heading prints when both state taxes or igst are non-zero, and the rows
              // follow the same igst and cgst/sgst split as in printBillA4.
              if((cgst!=0 && sgst!=0) || (igst!=0)){
                 PdfPCell taxCell = new PdfPCell(new Phrase("Tax:" +taxPercent+"%", largeBold2));
                 taxCell.setBorder(Rectangle.NO_BORDER);
                 taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                 table7.addCell(taxCell);
                 table7.addCell(emptyCell);
            
             if(igst==0) {
           
                 taxCell = new PdfPCell(new Phrase("CGST :", largeBold2));
                 taxCell.setBorder(Rectangle.NO_BORDER);
                 taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 table7.addCell(taxCell);
                 taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+cgst, largeBold2));
                 taxCell.setBorder(Rectangle.NO_BORDER);
                 taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                 table7.addCell(taxCell);
                 taxCell = new PdfPCell(new Phrase("SGST :", largeBold2));
                 taxCell.setBorder(Rectangle.NO_BORDER);
                 taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 table7.addCell(taxCell);
                 taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+sgst, largeBold2));
                 taxCell.setBorder(Rectangle.NO_BORDER);
                 taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                 taxCell.setPaddingBottom(10);
                 table7.addCell(taxCell);
             }
             if(cgst==0 && sgst ==0 ){
              taxCell = new PdfPCell(new Phrase("GST :", largeBold2));
              taxCell.setBorder(Rectangle.NO_BORDER);
              taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
              taxCell.setPaddingBottom(10);
              table7.addCell(taxCell);
              taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+igst, largeBold2));
              taxCell.setBorder(Rectangle.NO_BORDER);
              taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
              taxCell.setPaddingBottom(10);
              table7.addCell(taxCell);
              }
           
              }
                	
              // The discount is a display row; the total uses the grandTotal field.
              if(discount!=0){
                  PdfPCell disCell = new PdfPCell(new Phrase("Discount", largeBold2));
                  disCell.setBorder(Rectangle.NO_BORDER);
                  disCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                  disCell.setPaddingBottom(10);
                  table7.addCell(disCell);
                  disCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+discount, largeBold2));
                  disCell.setBorder(Rectangle.NO_BORDER);
                  disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                  disCell.setPaddingBottom(10);
                  table7.addCell(disCell);
              }
               PdfPCell totalCell = new PdfPCell(new Phrase("Total : ", largeBold2));
                totalCell.setBorder(Rectangle.NO_BORDER);
                totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                totalCell.setCellEvent(new SolidBorder(Rectangle.TOP));
                table7.addCell(totalCell);
                totalCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+grandTotal, largeBold2));
                totalCell.setBorder(Rectangle.NO_BORDER);
                totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                totalCell.setCellEvent(new SolidBorder(Rectangle.TOP));
                table7.addCell(totalCell);
                secondCell.addElement(table7);
                table6.addCell(secondCell);
                document.add(table6);
          
            para = new Paragraph("Powered By Acme Billing Co", largeBold2);
            para.setAlignment(Element.ALIGN_CENTER);
            para.setSpacingBefore(15);
            document.add(para);
            Paragraph para23 = new Paragraph(ef.getFooter(), largeBold2);
            para23.setAlignment(Element.ALIGN_CENTER);
            para23.setSpacingAfter(5);
            document.add(para23);
            document.close();
            output.close();
            // Three fields are cleared after the file is closed; the next print on this instance
            // needs setBillDetails.
            hotel=null;billDetails=null;chargesApplied=null;
            try {
     			Desktop.getDesktop().open(new File(billpdfPath+"/BillA5_" +billNumber+ ".pdf"));
            } catch (Exception e) {
    			Platform.runLater(new Runnable() {

    		           @Override
    		           public void run() {
    		        	MakeNotification notify2 = MakeNotification.getInstance();
     				    notify2.setData("Error", "Supported PDF viewer not found. Install PDF viewer.", ERROR_IMAGE);
     				    notify2.showNotification();
    		           }
    		       });
             
            }
              return 2;
        }
        catch (Exception e) {
            // Any failure before the viewer step, such as an unwritable path, a null field or a
            // bad debitAmount, ends here. The output stream is closed on this path.
            e.printStackTrace();
            closeQuietly(output);
            return 0;
        }
    }

    /**
     * Writes the kitchen order file Kot_<billNumber>.pdf from kotDetails, with Times Roman text in
     * a narrow centered column. It does not open a viewer and reports failure only by printing it.
     */
    public void printKot() {
        FileOutputStream output = null;

        try {
            Document document = new Document(PageSize.A4);
            // kotpdfPath must name an existing directory; otherwise the stream cannot open and the
            // catch only prints the error.
            output = new FileOutputStream(kotpdfPath+ "/Kot_"+billNumber+".pdf");
            PdfWriter.getInstance(document, output);              // pdf writer instance created
            document.open();
            
            // Font family setting
            Font largeBold = new Font(FontFamily.TIMES_ROMAN, 12, Font.BOLD);
            Font smallFont = new Font(FontFamily.TIMES_ROMAN, 7, Font.NORMAL);
            Font smallFont1 = new Font(FontFamily.TIMES_ROMAN, 8, Font.NORMAL);
            Font mediumFont = new Font(FontFamily.TIMES_ROMAN, 10, Font.BOLD);

            // Get hotel details from model
            hotel = hotelController.Display();
            String hotelName = hotel.getName();
            String mobile = hotel.getMobile();
            
            // display hotel details
            Paragraph para = new Paragraph(hotelName,largeBold);
            para.setAlignment(Element.ALIGN_CENTER);
            document.add(para);
            // mobile
            para =new Paragraph(mobile, mediumFont);
            para.setSpacingBefore(-6f); 
            para.setAlignment(Element.ALIGN_CENTER);
            document.add(para);
             //Paragraph Line
            Paragraph para2 =new Paragraph ("- - - - - - - - - - - - - - - - - - - - - - - - " );
            para2.setSpacingBefore(-10f); 
            para2.setAlignment(Element.ALIGN_CENTER);
	    document.add(para2); 
            
             // Display date, KOT number and table number
            Date date= new Date();
            Paragraph p2 = new Paragraph(date.toString(),smallFont);
            p2.setAlignment(Element.ALIGN_RIGHT);
            p2.setIndentationRight(185);
            document.add(p2);
            p2 = new Paragraph("KOT No :"+billNumber,smallFont);
            p2.setAlignment(Element.ALIGN_LEFT);
            p2.setIndentationLeft(175);
            document.add(p2);
            p2 = new Paragraph("Table No :"+tableNumber,smallFont);
            p2.setAlignment(Element.ALIGN_LEFT);
            p2.setIndentationLeft(175);
            document.add(p2);
           
            para2 =new Paragraph ("- - - - - - - - - - - - - - - - - - - - - - - - " );
            para2.setSpacingBefore(-10f); 
            para2.setAlignment(Element.ALIGN_CENTER);
	    document.add(para2);
            
          
            
            // add pdf table to doc  // table header
            PdfPTable pt = new PdfPTable(4);
            pt.setTotalWidth(180);
            pt.setLockedWidth(true);
        
            PdfPCell cell1 = new PdfPCell(new Phrase(" Name  ",smallFont1));
            PdfPCell cell2 = new PdfPCell(new Phrase(" Qty   ",smallFont1));
            PdfPCell cell3 = new PdfPCell(new Phrase(" Rate  ",smallFont1));
            PdfPCell cell4 = new PdfPCell(new Phrase(" Amt   ",smallFont1));
           
            PdfPCell cell21 = new PdfPCell(new Paragraph ("- - - - - - - - - - - - - - - - - - - - - - - - " ));
            cell21.setColspan(4); // spans all 4 columns
            cell21.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setBorder(0);
            cell2.setBorder(0);
            cell3.setBorder(0);
            cell4.setBorder(0);
            cell21.setBorder(0);
           
            pt.addCell(cell1);
            pt.addCell(cell2);
            pt.addCell(cell3);
            pt.addCell(cell4);
            pt.addCell(cell21);
          
           // Both counters are set fresh, so a second call prints the same figures.
           totalItems = kotDetails.size();
           totalQuantity = 0;
           for(Item_Details element: kotDetails) {
                    String itemName = element.getItem_name();
                    // names are cut to fit the name column
                    if (itemName.length() > 23) {
                        // A 30-character name keeps its first 23 characters; shorter names pass
                        // unchanged.
                        itemName = itemName.substring(0, 23);
                    }
                    PdfPCell cell11 = new PdfPCell(new Phrase(itemName,smallFont));
                    PdfPCell cell12 = new PdfPCell(new Phrase("   "+element.getQuantity(),smallFont));
                    PdfPCell cell13 = new PdfPCell(new Phrase("   "+element.getPrice(),smallFont));
                    PdfPCell cell14 = new PdfPCell(new Phrase("   "+element.getAmount(),smallFont));
                
                  // getQuantity is text here and must be a whole number: "3" adds 3, while "1.5"
                  // or an empty string throws NumberFormatException and ends the method in the
                  // catch.
                  totalQuantity+=Integer.parseInt(element.getQuantity());    
                    cell11.setBorder(0);
                    cell12.setBorder(0);
                    cell13.setBorder(0);
                    cell14.setBorder(0);
                                      
                    pt.addCell(cell11);
                    pt.addCell(cell12);
                    pt.addCell(cell13);
                    pt.addCell(cell14);
             
                           
             
                }//for
               document.add(pt);
              
            para2 =new Paragraph ("- - - - - - - - - - - - - - - - - - - - - - - - " );
            para2.setSpacingBefore(-10f); 
            para2.setAlignment(Element.ALIGN_CENTER);
	    document.add(para2); 
            // total count and amount
            Paragraph para3 = new Paragraph("Total item:"+ totalItems +" / Qty: "+totalQuantity,smallFont);
            para3.setSpacingBefore(-5f);
            para3.setAlignment(Element.ALIGN_LEFT);
            para3.setIndentationLeft(177);
            document.add(para3);
            // The KOT shows grandTotal as its Amount.
            para3 = new Paragraph("Amount:                                 "+ grandTotal,mediumFont);
            para3.setAlignment(Element.ALIGN_LEFT);
            para3.setIndentationLeft(177);
            document.add(para3);
            
            para2 =new Paragraph ("- - - - - - - - - - - - - - - - - - - - - - - - " );
            para2.setSpacingBefore(-10f); 
            para2.setAlignment(Element.ALIGN_CENTER);
	    document.add(para2);
           
         // end of bill footer
            para = new Paragraph("THANK YOU... VISIT AGAIN !!", mediumFont);
            para.setAlignment(Element.ALIGN_CENTER);
            document.add(para);
            para = new Paragraph("Powered By Acme Billing Co", mediumFont);
            para.setAlignment(Element.ALIGN_CENTER);
            document.add(para);
                       
            System.out.println("pdf created");
          
            document.close();
            output.close();
            
        } catch (Exception e) {
            // Any failure is only printed, and the caller is not told. If it happens after the
            // FileOutputStream was created, the stream is closed but the file may be partly written.
            closeQuietly(output);
            System.out.print(e);   

        }

    }
   /**
    * The same KOT layout as printKot but read from billDetails, with no name truncation and
    * quantities from getQty() summed directly. It also shows a KOT Generated notification before
    * closing the file.
    */
   public void printoldKot() {

        FileOutputStream output = null;
        try {
            Document document = new Document(PageSize.A4);
            output = new FileOutputStream(kotpdfPath+ "/Kot_"+billNumber+".pdf"); 
            PdfWriter.getInstance(document, output);              // pdf writer instance created
            document.open();
            
            // Font family setting
            Font largeBold = new Font(FontFamily.TIMES_ROMAN, 12, Font.BOLD);
            Font smallFont = new Font(FontFamily.TIMES_ROMAN, 7, Font.NORMAL);
            Font smallFont1 = new Font(FontFamily.TIMES_ROMAN, 8, Font.NORMAL);
            Font mediumFont = new Font(FontFamily.TIMES_ROMAN, 10, Font.BOLD);

            // Get hotel details from model
            hotel = hotelController.Display();
            String hotelName = hotel.getName();
            String mobile = hotel.getMobile();
            
            // display hotel details
            Paragraph para = new Paragraph(hotelName,largeBold);
            para.setAlignment(Element.ALIGN_CENTER);
            document.add(para);
            // mobile
            para =new Paragraph(mobile, mediumFont);
            para.setSpacingBefore(-6f); 
            para.setAlignment(Element.ALIGN_CENTER);
            document.add(para);
             //Paragraph Line
            Paragraph para2 =new Paragraph ("- - - - - - - - - - - - - - - - - - - - - - - - " );
            para2.setSpacingBefore(-10f); 
            para2.setAlignment(Element.ALIGN_CENTER);
	    document.add(para2); 
            
             // Display date, KOT number and table number
            Date date= new Date();
            Paragraph p2 = new Paragraph(date.toString(),smallFont);
            p2.setAlignment(Element.ALIGN_RIGHT);
            p2.setIndentationRight(185);
            document.add(p2);
            p2 = new Paragraph("KOT No :"+billNumber,smallFont);
            p2.setAlignment(Element.ALIGN_LEFT);
            p2.setIndentationLeft(175);
            document.add(p2);
            p2 = new Paragraph("Table No :"+tableNumber,smallFont);
            p2.setAlignment(Element.ALIGN_LEFT);
            p2.setIndentationLeft(175);
            document.add(p2);
           
            para2 =new Paragraph ("- - - - - - - - - - - - - - - - - - - - - - - - " );
            para2.setSpacingBefore(-10f); 
            para2.setAlignment(Element.ALIGN_CENTER);
	    document.add(para2);
            
          
            
            // add pdf table to doc  // table header
            PdfPTable pt = new PdfPTable(4);
            pt.setTotalWidth(180);
            pt.setLockedWidth(true);
        
            PdfPCell cell1 = new PdfPCell(new Phrase(" Name  ",smallFont1));
            PdfPCell cell2 = new PdfPCell(new Phrase(" Qty   ",smallFont1));
            PdfPCell cell3 = new PdfPCell(new Phrase(" Rate  ",smallFont1));
            PdfPCell cell4 = new PdfPCell(new Phrase(" Amt   ",smallFont1));
           
            PdfPCell cell21 = new PdfPCell(new Paragraph ("- - - - - - - - - - - - - - - - - - - - - - - - " ));
            cell21.setColspan(4); // spans all 4 columns
            cell21.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setBorder(0);
            cell2.setBorder(0);
            cell3.setBorder(0);
            cell4.setBorder(0);
            cell21.setBorder(0);
           
            pt.addCell(cell1);
            pt.addCell(cell2);
            pt.addCell(cell3);
            pt.addCell(cell4);
            pt.addCell(cell21);
          
           // The counters are recomputed from billDetails on each call.
           totalItems = billDetails.size();
           totalQuantity = 0;
           for(KotItem_Details element: billDetails) {
                   PdfPCell cell11 = new PdfPCell(new Phrase(element.getItem_name(),smallFont));
                    PdfPCell cell12 = new PdfPCell(new Phrase("   "+element.getQty(),smallFont));
                    PdfPCell cell13 = new PdfPCell(new Phrase("   "+element.getPrice(),smallFont));
                    PdfPCell cell14 = new PdfPCell(new Phrase("   "+element.getAmount(),smallFont));
                   
                    totalQuantity+=element.getQty();
                    
                    cell11.setBorder(0);
                    cell12.setBorder(0);
                    cell13.setBorder(0);
                    cell14.setBorder(0);
                                      
                    pt.addCell(cell11);
                    pt.addCell(cell12);
                    pt.addCell(cell13);
                    pt.addCell(cell14);
             
                           
             
                }//for
               document.add(pt);
              
            para2 =new Paragraph ("- - - - - - - - - - - - - - - - - - - - - - - - " );
            para2.setSpacingBefore(-10f); 
            para2.setAlignment(Element.ALIGN_CENTER);
	    document.add(para2); 
            // total count and amount
            Paragraph para3 = new Paragraph("Total item:"+ totalItems +" / Qty: "+totalQuantity,smallFont);
            para3.setSpacingBefore(-5f);
            para3.setAlignment(Element.ALIGN_LEFT);
            para3.setIndentationLeft(177);
            document.add(para3);
            para3 = new Paragraph("Amount:                                 "+ grandTotal,mediumFont);
            para3.setAlignment(Element.ALIGN_LEFT);
            para3.setIndentationLeft(177);
            document.add(para3);
            
            para2 =new Paragraph ("- - - - - - - - - - - - - - - - - - - - - - - - " );
            para2.setSpacingBefore(-10f); 
            para2.setAlignment(Element.ALIGN_CENTER);
	    document.add(para2);
           
         // end of bill footer
            para = new Paragraph("THANK YOU... VISIT AGAIN !!", mediumFont);
            para.setAlignment(Element.ALIGN_CENTER);
            document.add(para);
            para = new Paragraph("Powered By Acme Billing Co", mediumFont);
            para.setAlignment(Element.ALIGN_CENTER);
            document.add(para);
                       
            System.out.println("pdf created");

            // The notification is shown after all content is added but before the document is
            // closed. If loading the image or showing it throws, the catch skips document.close().
            MakeNotification notify = new MakeNotification("KOT", "KOT Generated.", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
            notify.showNotification();
          
            document.close();
            output.close();
            
        } catch (Exception e) {
            System.out.print(e);   
            closeQuietly(output);

        }

    }
   /**
    * Used by every catch block to release the stream after a failed write. A null stream, left by
    * a failure before it opened, is skipped, and a failing close is only printed.
    */
   private void closeQuietly(FileOutputStream output) {
        if (output != null) {
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

   /**
    * Starts an item table with one header row of five cells: Sr.No., Item Name, Quantity, Price
    * and Amount. columnwidth must have five entries so the header fills exactly one row and each
    * five-cell item row follows it. The width is locked but not set, so the caller sets the total
    * width (550 on A4, 370 on A5) before adding the table.
    */
   private PdfPTable addMenuheader(Font smallFont1, float[] columnwidth) {
        PdfPTable outertable = new PdfPTable(columnwidth);
        outertable.setHorizontalAlignment(Element.ALIGN_CENTER);
        outertable.setSpacingBefore(2f);
        outertable.setSpacingAfter(10f);
        outertable.setLockedWidth(true);

        outertable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        outertable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

        // The header texts are added as elements, so each paragraph's own centering applies in its
        // cell.
        Paragraph p1 = new Paragraph();
        p1.add(new Phrase("Sr.No.", smallFont1));
        p1.setAlignment(Element.ALIGN_CENTER);
        PdfPCell cell1 = new PdfPCell();
        cell1.addElement(p1);
        cell1.setPadding(paddingValue);
 
        Paragraph p2 = new Paragraph();
        p2.add(new Phrase("Item Name", smallFont1));
        p2.setAlignment(Element.ALIGN_CENTER);
        PdfPCell cell2 = new PdfPCell();
        cell2.setPadding(paddingValue);
        cell2.addElement(p2);
     
        Paragraph p3 = new Paragraph();
        p3.add(new Phrase("Quantity", smallFont1));
        p3.setAlignment(Element.ALIGN_CENTER);
        PdfPCell cell3 = new PdfPCell();
        cell3.setPadding(paddingValue);
        cell3.addElement(p3);
      
        Paragraph p4 = new Paragraph();
        p4.add(new Phrase("Price ", smallFont1));
        p4.setAlignment(Element.ALIGN_CENTER);
        PdfPCell cell4 = new PdfPCell();
        cell4.setPadding(paddingValue);
        cell4.addElement(p4);
        
        Paragraph p5 = new Paragraph();
        p5.add(new Phrase("Amount ", smallFont1));
        p5.setAlignment(Element.ALIGN_CENTER);
        PdfPCell cell5 = new PdfPCell();
        cell5.setPadding(paddingValue);
        cell5.addElement(p5);
        outertable.addCell(cell1);
        outertable.addCell(cell2);
        outertable.addCell(cell3);
        outertable.addCell(cell4);
        outertable.addCell(cell5);
        return outertable;
    } // addMenuheader() 
  
 
  /**
     * custom dotted border defined inner class
     */
    class DottedCell implements PdfPCellEvent {

        /**
         * A bit mask of Rectangle sides to draw; Rectangle.TOP | Rectangle.BOTTOM gives the top
         * and bottom lines.
         */
        private int border = 0;

        public DottedCell(int border) {
            super();
            this.border = border;
        }

        /**
         * Draws the chosen sides on the line canvas with 0 units on, 4 off and phase 2, then
         * strokes all segments at once. saveState and restoreState keep that dash from reaching
         * other lines drawn on the same canvas.
         */
        @Override
        public void cellLayout(PdfPCell cell, Rectangle position,
                PdfContentByte[] canvases) {
            // LINECANVAS is the layer iText uses for table borders, drawn over the cell
            // backgrounds.
            PdfContentByte canvas = canvases[PdfPTable.LINECANVAS];
            canvas.saveState();
            canvas.setLineDash(0f, 4f, 2f);
            // Each side is tested by masking, so any mix of sides can be drawn; a mask of 0
            // strokes an empty path.
            if ((border & Rectangle.TOP) == Rectangle.TOP) {
                canvas.moveTo(position.getRight(), position.getTop());
                canvas.lineTo(position.getLeft(), position.getTop());
            }
            if ((border & Rectangle.BOTTOM) == Rectangle.BOTTOM) {
                canvas.moveTo(position.getRight(), position.getBottom());
                canvas.lineTo(position.getLeft(), position.getBottom());
            }
            if ((border & Rectangle.RIGHT) == Rectangle.RIGHT) {
                canvas.moveTo(position.getRight(), position.getTop());
                canvas.lineTo(position.getRight(), position.getBottom());
            }
            if ((border & Rectangle.LEFT) == Rectangle.LEFT) {
                canvas.moveTo(position.getLeft(), position.getTop());
                canvas.lineTo(position.getLeft(), position.getBottom());
            }
            canvas.stroke();
            canvas.restoreState();
        }
    
    }
}
