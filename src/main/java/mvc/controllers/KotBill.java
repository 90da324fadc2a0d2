package mvc.controllers;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import javafx.scene.image.Image;

import mvc.models.EbillFormat;

import pojo.Customer_Details;
import pojo.Ebillformat_Details;
import pojo.Hotel_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.tmbin_charges_Details;

public class KotBill {

    public static final Font RED_NORMAL = new Font(Font.FontFamily.COURIER, 12f, Font.NORMAL, BaseColor.RED);
    public static final Font BLUE_BOLD_17 = new Font(Font.FontFamily.COURIER, 17f, Font.BOLD, BaseColor.BLUE);
    /**
     * The name says 15, but the size is 17, the same as BLUE_BOLD_17.
     */
    public static final Font BLUE_BOLD_15 = new Font(Font.FontFamily.COURIER, 17f, Font.BOLD, BaseColor.BLUE);
    public static final Font BLUE_NORMAL_12 = new Font(Font.FontFamily.COURIER, 12f, Font.NORMAL, BaseColor.BLUE);
    public static final Font GREEN_ITALIC = new Font(Font.FontFamily.COURIER, 12f, Font.ITALIC, BaseColor.GREEN);

    public static final Font smallFont4 = new Font(Font.FontFamily.COURIER, 15f, Font.BOLD);
    public static final Font smallFont5 = new Font(Font.FontFamily.COURIER, 13f, Font.NORMAL);
    public static final Font smallFont41 = new Font(Font.FontFamily.COURIER, 13f, Font.BOLD);
    public static final Font smallFont51 = new Font(Font.FontFamily.COURIER, 11f, Font.NORMAL);
    float paddingValue = 5f;
    private Image ERROR_IMAGE = new javafx.scene.image.Image(Tablemaincontroller.class.getResourceAsStream("/application/images/Error2.png"));

    DecimalFormat df;
    int billNumber;
    int totalItems;
    int totalQuantity;
    String tableNumber;
    double amount;
    double grandTotal;
    double cgst;
    double sgst;
    double igst;
    double discount;
    Hotel_Details hotel;
    String customerName;
    String custMobile;
    Customer_Details customer;
    String debitAmount;
    EbillFormat efController = new EbillFormat();
    private Ebillformat_Details ef = null;

    Hotel_Controller hotelController;
    String homeDir = System.getProperty("user.home");

    bill_form billkot;
    kot_form kotform;
    ArrayList<tmbin_charges_Details> chargesApplied;
    String checkinTime;
    String checkoutTime;
    boolean debitAvail = false;
    String taxPercent;
    String cgstPercent;
    String sgstPercent;
    String igstPercent;
    Customer_Details selectedCustomer;
    boolean showCustomer;
    String billpdfPath;
    String kotpdfPath;
    String specialNote;
    String selectedCurrency;
    private ArrayList<KotItem_Details> billDetails; //kotitems Details   
    private ArrayList<Item_Details> kotDetails; //items Details 

    /**
     * This is the full-bill constructor. It starts an empty list of KOT line items for printBill
     * to iterate. kotDetails stays null here.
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
        this.setBillDetails(new ArrayList<KotItem_Details>());
        this.hotel = new Hotel_Details();
        this.hotelController = new Hotel_Controller();
        // The two forms get this object while it is still being built. They should not read fields
        // set later in this constructor, such as ef or df.
        billkot = new bill_form(this);
        kotform = new kot_form(this);
        // The bill format (header and footer text) is loaded once at construction. Later format
        // changes need a new KotBill to appear on bills.
        ef = efController.Display();
        // The pattern shows up to two decimals with no trailing zeros. For example, 12.5 prints as
        // "12.5" and 12.345 as "12.35".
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
     * The rate string must parse as a double, or NumberFormatException is thrown and none of the
     * derived fields change. A value of "18" gives CGST and SGST of "9.0%" each and IGST of
     * "18.0%". The derived strings keep Double's ".0" form.
     */
    public void setTaxPercent(String taxPercent) {
        this.taxPercent = taxPercent;
        // Blank or null input fails here, before any percent field is written. taxPercent itself
        // has already been assigned by then.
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
     * This is the KOT-only constructor. It starts an item-detail list, but billDetails stays null,
     * so printBill fails on this object unless setBillDetails is called first. amount, the taxes
     * and the discount remain 0.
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
     * Writes the customer bill as an A4 PDF. It returns 2 when the document has been written and
     * closed. It returns 0 if anything throws, and the stack trace is printed.
     */
    public int printBill() {

        try {
            Document document = new Document(PageSize.A4);
            // The file name depends only on the bill number, so printing the same bill again
            // overwrites the earlier PDF in billpdfPath. If billpdfPath is unset, the path begins
            // with "null/".
            FileOutputStream output = new FileOutputStream(this.getBillpdfPath() + "/Bill_" + billNumber + ".pdf");
            PdfWriter.getInstance(document, output);
            document.open();

            Font largeBold = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
            Font smallFont = new Font(Font.FontFamily.TIMES_ROMAN, 7, Font.NORMAL);
            Font smallFont1 = new Font(Font.FontFamily.TIMES_ROMAN, 8, Font.NORMAL);
            Font mediumFont = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.BOLD);

            // Hotel details are read again on every print, so edits to the hotel record show up on
            // the next bill without building a new KotBill.
            hotel = hotelController.Display();
            String hotelName = hotel.getName();
            String mobile = hotel.getMobile();
            String gstNumber = hotel.getGst_no();

            Paragraph para = new Paragraph(hotelName, largeBold);
            para.setAlignment(Element.ALIGN_CENTER);
            para.setSpacingAfter(5f);
            document.add(para);
            Paragraph para22 = new Paragraph(ef.getHeader(), largeBold);
            para22.setAlignment(Element.ALIGN_CENTER);
            para22.setSpacingAfter(5f);
            document.add(para22);
            para = new Paragraph(mobile, smallFont);
            // Negative spacing pulls this line up under the header, so the hotel block prints
            // tightly.
            para.setSpacingBefore(-6);
            para.setSpacingAfter(5);
            para.setAlignment(Element.ALIGN_CENTER);
            document.add(para);
            // This is only a null check. An empty GST number still prints the "GST NO :" label.
            if (gstNumber != null) {
                para = new Paragraph("GST NO :" + gstNumber, smallFont);
                para.setSpacingBefore(-6);
                para.setAlignment(Element.ALIGN_CENTER);
                document.add(para);
            }

            // The negative spacing before each dashed rule tucks it close to the preceding text.
            // The same pattern repeats for every separator below.
            Paragraph para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
            para2.setSpacingBefore(-10);
            para2.setAlignment(Element.ALIGN_CENTER);
            document.add(para2);
            Paragraph p2 = new Paragraph(new Date().toString(), smallFont);
            p2.setAlignment(Element.ALIGN_CENTER);
            document.add(p2);

            // Both times must be set to print either line. A bill with only a check-in time shows
            // neither.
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
            // A left indent of 175 points, with the fixed 180-point tables, keeps the bill body in
            // a narrow column. This gives a receipt look on the A4 page.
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
             
            PdfPTable pt = new PdfPTable(4);
            // Locking the width makes iText use exactly 180 points instead of a percentage of the
            // page. The four columns share it equally.
            pt.setTotalWidth(180f);
            pt.setLockedWidth(true);

            PdfPCell cell1 = new PdfPCell(new Phrase(" Name  ", smallFont1));
            PdfPCell cell2 = new PdfPCell(new Phrase(" Qty   ", smallFont1));
            PdfPCell cell3 = new PdfPCell(new Phrase(" Rate  ", smallFont1));
            PdfPCell cell4 = new PdfPCell(new Phrase(" Amt   ", smallFont1));
            // This cell spans all four columns, so the dashed rule takes a full row under the
            // headers.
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
            // give items 3, while quantity goes from its current value to that value plus 7.
            this.totalItems = this.billDetails.size();
            for (KotItem_Details element : this.billDetails) {

                PdfPCell cell11 = new PdfPCell(new Phrase(element.getItem_name(), smallFont));
                PdfPCell cell12 = new PdfPCell(new Phrase("   " + element.getQty(), smallFont));
                PdfPCell cell13 = new PdfPCell(new Phrase("   " + element.getPrice(), smallFont));
                PdfPCell cell14 = new PdfPCell(new Phrase("   " + element.getAmount(), smallFont));
                // totalQuantity is never reset inside printBill. It starts at 0 in the
                // constructors, so a second printBill call on the same object adds the same
                // quantities again. For example, 7 becomes 14.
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
            // The charges table and its extra dashed separators appear only when there is at least
            // one charge. A null list and an empty list both skip it.
            if(chargesApplied!=null && chargesApplied.size()>0)
            {
                
            para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
            para2.setSpacingBefore(-10);
            para2.setAlignment(Element.ALIGN_CENTER);
            document.add(para2);
            PdfPTable pt2 = new PdfPTable(2);
            pt2.setTotalWidth(180f);
            pt2.setLockedWidth(true);
            PdfPCell c1 = new PdfPCell(new Phrase(" Charge  ", smallFont1));
            PdfPCell c2 = new PdfPCell(new Phrase(" Amount   ", smallFont1));
            c1.setBorder(0);
            c2.setBorder(0);
            pt2.addCell(c1);
            pt2.addCell(c2);
            // This reassigns the same value set before the item loop. Charges do not count toward
            // totalItems.
            this.totalItems = this.billDetails.size();
            for (tmbin_charges_Details element : this.chargesApplied) {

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
            

            para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
            para2.setSpacingBefore(-10);
            para2.setAlignment(Element.ALIGN_CENTER);
            document.add(para2);

            // The label values come from the loop above, so this must stay after the item table is
            // built.
            Paragraph para3 = new Paragraph("Total item:" + this.totalItems + " / Qty: " + this.totalQuantity, smallFont);
            para3.setSpacingBefore(-5);
            para3.setAlignment(Element.ALIGN_LEFT);
            para3.setIndentationLeft(177f);
            document.add(para3);

            para3 = new Paragraph("Amount:                                 " + this.amount, mediumFont);
            para3.setAlignment(Element.ALIGN_LEFT);
            para3.setIndentationLeft(177f);
            document.add(para3);

            para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
            para2.setSpacingBefore(-10);
            para2.setAlignment(Element.ALIGN_CENTER);
            document.add(para2);

            // Java's && binds tighter than ||, so this reads (cgst != 0 && sgst != 0) || igst !=
            // 0. The tax block prints when both split taxes are non-zero or IGST is non-zero. All
            // three lines are then printed, including any that are zero.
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

            // The customer and remaining-amount lines print only when debit is flagged. The name,
            // mobile and amount print as given, including "null" if they are unset.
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
             Paragraph para23 = new Paragraph(ef.getFooter(), largeBold);
            para23.setAlignment(Element.ALIGN_CENTER);
            para23.setSpacingAfter(5f);
            document.add(para23);
            

            System.out.println("pdf created");
            // The document is closed before the stream. The PDF is only finished when the document
            // closes.
            document.close();
            output.close();

            return 2;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }
    

}
