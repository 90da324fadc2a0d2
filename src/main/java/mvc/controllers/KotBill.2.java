package mvc.controllers;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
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

import pojo.Customer_Details;
import pojo.Ebillformat_Details;
import pojo.Hotel_Details;
import pojo.KotItem_Details;
import pojo.tmbin_charges_Details;

/**
 * This class lays out an A4 bill as a PDF from the fields set on it. It writes the file under
 * billpdfPath and then asks the desktop to open it.
 */
public class KotBill 
{   
    public final static Font BLUE_BOLD_17 = new Font(Font.FontFamily.COURIER, 17, Font.BOLD, BaseColor.BLUE);
    
    public final static Font smallFont4 = new Font(Font.FontFamily.COURIER, 15, Font.BOLD);
    public final static Font smallFont5 = new Font(Font.FontFamily.COURIER, 13, Font.NORMAL);
    public final static Font smallFont41 = new Font(Font.FontFamily.COURIER, 13, Font.BOLD);
    public final static Font smallFont51 = new Font(Font.FontFamily.COURIER, 11, Font.NORMAL);
    
    float paddingValue=5f;
    private Image ERROR_IMAGE = new Image(Tablemaincontroller.class.getResourceAsStream("/application/images/Error2.png"));
    DecimalFormat df;
    
    int billNumber,totalItems,totalQuantity;
    String tableNumber;
    double amount,grandTotal,cgst,sgst,igst,discount;
    Hotel_Details hotel; 
    String customerName,custMobile,debitAmount;
    private Ebillformat_Details ef=null;
    Hotel_Controller hotelController;
    ArrayList<tmbin_charges_Details> chargesApplied;
    String taxPercent,cgstPercent,sgstPercent,igstPercent;
    Customer_Details selectedCustomer;
    boolean showCustomer;
    
    String billpdfPath;
    private ArrayList<KotItem_Details> billDetails;
    
        /**
         * The border event subclass overrides setLineDash with an empty body, so this subclass
         * applies no dash pattern of its own before its line is drawn.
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
     * postcode and city are accepted but never added to the cell. Each call yields a borderless
     * cell holding five paragraphs in the 15/13 point fonts.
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
     * This builds the same layout as getPartyAddress but in the smaller 13/11 point fonts. It also
     * ignores postcode and city.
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
    
      public int printBillA4()
      {
            try 
            {
                Rectangle pageborder=new Rectangle(PageSize.A4);
                pageborder.setBorderWidth(4);
                pageborder.setBorderColor(BaseColor.BLACK);
                pageborder.setBorder(Rectangle.BOX);
                Document document = new Document(pageborder);
                // The target directory must already exist. The file is named from the bill number,
                // so printing the same bill again replaces the earlier file.
                FileOutputStream output=new FileOutputStream(billpdfPath+"/BillA4_"+billNumber+".pdf");
                PdfWriter writer=PdfWriter.getInstance(document, output);
                document.open();
                Paragraph para;
                Font largeBold=new Font(Font.FontFamily.COURIER, 17,Font.BOLD);
                Font largeBold2=new Font(Font.FontFamily.COURIER, 14,Font.BOLD);
                Font largeBold3=new Font(Font.FontFamily.COURIER, 12,Font.BOLD);
                Font smallFont=new Font(Font.FontFamily.COURIER, 11,Font.NORMAL);
                Font smallFont1=new Font(Font.FontFamily.COURIER, 12,Font.BOLD);
                Font smallFont2=new Font(Font.FontFamily.COURIER, 10,Font.BOLD);
              
               
               // The hotel details are fetched again on every call and stored in the field,
               // replacing any value set earlier.
               hotel=hotelController.Display();
               String hotelName=hotel.getName();
               String mobile=hotel.getMobile();
               String gst=hotel.getGst_no();
                
           
               para=new Paragraph("BILL INVOICE",BLUE_BOLD_17);
               para.setAlignment(Element.ALIGN_RIGHT);
               document.add(para);
               PdfContentByte cb = writer.getDirectContent();
               cb.setFontAndSize(BaseFont.createFont(BaseFont.HELVETICA, "Cp1252", false), 15);
              
                
               para=new Paragraph(""+hotelName,largeBold);
               para.setAlignment(Element.ALIGN_LEFT);
               para.setSpacingBefore(10f);
               document.add(para);
               
               PdfPTable table5=new PdfPTable(2);
               table5.setSpacingBefore(20f);
              table5.setWidthPercentage(100);
              // The date string lands in the postcode parameter, which getPartyAddress discards,
              // so no date is printed. ef must already be set, or getHeader throws and the method
              // returns 0.
              PdfPCell seller=  getPartyAddress("", hotel.getUsername(),ef.getHeader(), "Contact : "+hotel.getMobile(), "Gstin : "+hotel.getGst_no(), new Date().toString(), "");
              table5.addCell(seller);
              
              // The second column of table5 shows the customer block only when a debit is pending
              // or showCustomer is set. Otherwise an empty borderless cell fills the column,
              // because a two-column PdfPTable renders only complete rows.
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
                  // selectedCustomer must be non-null whenever this branch runs, even when only a
                  // debit triggered it.
                  PdfPCell buyer= getPartyAddress("To:", customerName,""+custMobile, ""+selectedCustomer.getAddress(), ""+debit, "", "");
                  table5.addCell(buyer);
              }
              table5.setSpacingAfter(30f);
             
               document.add(table5); 
               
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
               
                // These relative widths sum to 2.9, so the item name takes about 48 percent of the
                // 550 point table and each of the last three columns about 14 percent.
                float columnwidth[] = {0.30f,1.4f,0.4f,0.4f,0.4f};
                PdfPTable outertable = new PdfPTable(columnwidth);
                outertable.setHorizontalAlignment(Element.ALIGN_CENTER);
                outertable.setTotalWidth(550);
                 outertable.setSpacingBefore(2f);
                 outertable.setSpacingAfter(10f);
                // A locked width of 550 points fits inside the A4 page width of about 595 points.
                // Without the lock, setTotalWidth would be ignored and the table would use the
                // width percentage instead.
                outertable.setLockedWidth(true);// set table width a fixed value
                outertable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                outertable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE); 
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
               
               // The serial numbers start at 1 and follow the order of billDetails. An empty list
               // leaves only the header row.
               int i=1;
               for(KotItem_Details  element: billDetails)
               {
                  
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
                   // totalQuantity adds onto whatever the field already holds. This method never
                   // resets it, so each call adds the item quantities again.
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
               
              
             i=1;
             document.add(outertable);
            
             // The charges section is skipped entirely when the list is null or empty.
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
                    // totalItems is assigned only when extra charges exist. Otherwise it keeps its
                    // previous value.
                    totalItems=billDetails.size();  
                    for(tmbin_charges_Details element: chargesApplied)
                    {
                        c1=null;
                        c2=null;
                        // Only the exact type "fixed" is printed as a flat sum. Every other type,
                        // including a different case, goes to the percentage branch. A null type
                        // throws, and the outer catch turns that into a return of 0.
                        if(element.getType().equals("fixed"))
                        {
                            c1=new PdfPCell(new Phrase(element.getCharge_name(),smallFont5));
                            c2=new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+element.getAmount(),smallFont5));
                        }
                        else
                        {
                            // A percentage charge is taken from the pre-tax amount field, not from
                            // the grand total. For example, amount 500.0 with a 10 percent charge
                            // prints 50 after df formatting.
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
                    PdfPCell tableCell=new PdfPCell(pt2);
                    tableCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    tableCell.setBorder(0);
                    pt1.addCell(tableCell);
                    document.add(pt1);
             }
             
         float columnwidth2[] = {0.10f,0.10f};
            PdfPTable table6=new PdfPTable(2);
            PdfPTable table7=new PdfPTable(2);
            table6.setHorizontalAlignment(Element.ALIGN_RIGHT);
            PdfPCell emptyCell=new PdfPCell();
            emptyCell.setBorder(0);
            table6.addCell(emptyCell);
            PdfPCell secondCell=new PdfPCell();
            
            secondCell.setBorder(0);
            
            secondCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            
            PdfPCell amountCell=new PdfPCell(new Phrase("Amount :",largeBold3));
            amountCell.setBorder(0);
            amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            amountCell.setPaddingBottom(10f);
            table7.addCell(amountCell);
            // The amount, tax, discount and grand total are printed as raw double text. Only the
            // debit and percentage charges pass through df.
            amountCell=new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+amount,largeBold3));
            amountCell.setBorder(0);
            amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            amountCell.setPaddingBottom(10f);
            table7.addCell(amountCell);
            
            
            Paragraph para3 = new Paragraph("Amount : "+getSelectedCurrency()+" " + amount, largeBold3);
            para3.setAlignment(Element.ALIGN_RIGHT);
         
            // The tax block appears only when both CGST and SGST are non-zero, or when IGST is
            // non-zero. A lone CGST or a lone SGST prints no tax rows at all.
            if((cgst!=0 && sgst!=0) || igst!=0)
            {
                PdfPCell taxCell=null;
                taxCell=new PdfPCell(new Phrase("Tax("+taxPercent+"%)  ",largeBold3));
                taxCell.setBorder(0);
                taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                table7.addCell(taxCell); 
                // The shared empty cell completes the two-cell row begun by the Tax header.
                // Reusing one borderless cell instance keeps every filler identical.
                table7.addCell(emptyCell);
                // The split CGST/SGST rows are used only when IGST is zero. If all three taxes are
                // non-zero, neither branch matches and only the Tax header is printed.
                if(igst==0)
                {
                    // This writes to the field as a side effect of rendering, so igstPercent reads
                    // "0%" after any bill with split tax.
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
                    // This overwrites both percent fields whenever the bill carries only IGST,
                    // which mirrors the IGST case above.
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
            // The total row gets a top rule drawn by the cell event rather than a cell border. The
            // borders are zeroed so that only this line separates the total from the lines above
            // it.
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
              
            
            // "None" is the marker for no offer line. A null offer throws, and the method returns
            // 0 after the document body has already been written.
            if(!(ef.getOffer().equals("None"))) 
            {
                Paragraph para23=new Paragraph(ef.getOffer(), largeBold2);
                para23.setAlignment(Element.ALIGN_CENTER);
                para23.setSpacingAfter(5f);
                document.add(para23);
            }    
           
           // The footer follows the same "None" rule as the offer.
           if(!(ef.getFooter().equals("None"))) 
            {
                Paragraph para23=new Paragraph(ef.getFooter(), largeBold2);
                para23.setAlignment(Element.ALIGN_CENTER);
                para23.setSpacingAfter(5f);
                document.add(para23);
            }    
           
            // The document is closed before the stream and before the viewer is launched, so that
            // the file is complete on disk when it is opened.
            document.close();
            output.close();
             try
            {
                // The path must match the one built for the FileOutputStream exactly. Otherwise
                // the viewer would look for a different file.
                Desktop.getDesktop().open(new File(billpdfPath+"/BillA4_"+billNumber+".pdf"));
            }
            catch (Exception e) 
            {
                // A failure to open the viewer is reported on the JavaFX application thread,
                // because notification UI must not be touched from whatever thread called this
                // method.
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
            // The method returns 2 once the PDF is written, even if no viewer could open it.
            return 2;
            
           
            
        } 
         catch (Exception e) 
         {
                // Any failure during layout or writing returns 0. The output stream is not closed
                // on this path.
                e.printStackTrace();
                return 0;
         }
    }
}
