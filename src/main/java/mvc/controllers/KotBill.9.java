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

public class KotBill {
	public static final Font BLUE_BOLD_15 = new Font(Font.FontFamily.COURIER, 17, Font.BOLD, BaseColor.BLUE);
    public static final Font smallFont5 = new Font(Font.FontFamily.COURIER, 13,Font.NORMAL);
    float paddingValue = 5;
    private Image ERROR_IMAGE = new Image(Tablemaincontroller.class.getResourceAsStream("/application/images/Error2.png"));
  
     DecimalFormat df;
     int billNumber ,totalItems,totalQuantity;
     String tableNumber;
     double amount ,grandTotal,cgst,sgst,igst,discount;
     Hotel_Details hotel;
     String customerName,custMobile;
     Customer_Details customer;
     String debitAmount;
     private Ebillformat_Details ef = null;
     Hotel_Controller hotelController;
     ArrayList<tmbin_charges_Details>	 chargesApplied;
     String taxPercent,billpdfPath;
     private ArrayList<KotItem_Details> billDetails;
    
   
    
     /**
      * A border drawn by CustomBorder whose dash setting is a no-op, so the line comes out solid.
      */
     class SolidBorder extends CustomBorder {
         public SolidBorder(int border) {
             super(border);
         }
 
         @Override
         public void setLineDash(PdfContentByte canvas) {}
     }
    
     /**
      * Builds the A5 bill PDF as BillA5_<billNumber>.pdf under billpdfPath, then tries to open it.
      * Returns 2 when the file was written (even if no viewer could open it) and 0 when any step
      * before that throws. billDetails, customer, ef, df and hotelController must already be set,
      * or the call fails with 0.
      */
     public int printBillA5hd() {
         try {
    	 	
        	 
             Rectangle pageborder = new Rectangle(PageSize.A5);
          		pageborder.setBorderWidth(4);
          		pageborder.setBorderColor(BaseColor.BLACK);
          		pageborder.setBorder(Rectangle.ALL);
     		Document document = new Document(pageborder);
     		FileOutputStream output = new FileOutputStream(billpdfPath+"/BillA5_" +billNumber+ ".pdf");
             PdfWriter writer=PdfWriter.getInstance(document, output);
             document.open();
             Font largeBold = new Font(Font.FontFamily.COURIER, 14,Font.BOLD);
             Font largeBold2 = new Font(Font.FontFamily.COURIER, 10,Font.BOLD);
             Font smallFont = new Font(Font.FontFamily.COURIER, 9,Font.NORMAL);
             Font smallFont1 = new Font(Font.FontFamily.COURIER, 9,Font.BOLD);
             Font largeBoldLeft = new Font(Font.FontFamily.COURIER, 10,Font.BOLD);
           
            
             hotel =hotelController.Display();
             String hotelName = hotel.getName();
             String hotelMobile = hotel.getMobile();
             String hotelGstin = hotel.getGst_no();
             
             Paragraph para = new Paragraph( "BILL INVOICE", BLUE_BOLD_15);
             para.setAlignment(Element.ALIGN_RIGHT);
            document.add(para);
            PdfContentByte cb = writer.getDirectContent();

            // This sets a font on the direct content only. Text added through document.add does
            // not use it.
            cb.setFontAndSize(BaseFont.createFont(BaseFont.HELVETICA,
                  BaseFont.CP1252, false), 15);
            
            para = new Paragraph("" + hotelName, largeBold);
            para.setAlignment(Element.ALIGN_LEFT);
            para.setSpacingBefore(10);
            document.add(para);
            
            int size=0;
            PdfPTable table5 = new PdfPTable(2);
            table5.setSpacingBefore(20);
            table5.setWidthPercentage(100);
            // The seller block uses the username as its name line and is stamped with the current
            // time from Date.toString().
            PdfPCell seller = getPartyAddress2("",hotel.getUsername(), ef.getHeader(), "Contact : "+hotel.getMobile(), "Gstin : "+hotel.getGst_no(),new Date().toString(), "");
            table5.addCell(seller);
            
            // When a debit exists, the buyer block uses customerName and custMobile with the
            // remaining balance. debitAmount must parse as a double, or the bill fails with 0.
            // Otherwise the name and mobile come from customer.
            if(isDebitAvail()){
            	PdfPCell buyer = getPartyAddress2("To:",customerName, ""+custMobile,
                       ""+customer.getAddress(),"Remaining Amount : "+df.format(Double.parseDouble(debitAmount)), "", "");
                    table5.addCell(buyer);	
            }
            else {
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
             // These are relative widths for Sr.No, Item Name, Quantity, Price and Amount. The
             // item name gets 1.4 / 3.0 of the locked 370pt width, about 173pt.
             float[] columnwidth = {0.3f,1.4f,0.5f,0.4f,0.4f};
             PdfPTable outertable = new PdfPTable(columnwidth);
             outertable.setHorizontalAlignment(Element.ALIGN_CENTER);
             // The width is locked so the column ratios resolve against 370pt rather than against
             // the page width.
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
             // Header cells are added in the same order as the row cells below. Each row must
             // supply exactly five cells, or the columns shift.
             outertable.addCell(cell11);
             outertable.addCell(cell2);
             outertable.addCell(cell3);
             outertable.addCell(cell4);
             outertable.addCell(cell5);
             int i=1;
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
				       // totalQuantity is a field and is never reset here, so repeated calls on
				       // the same instance keep adding to it.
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
             i=1;
      
             document.add(outertable);
           
             
	          if(chargesApplied!=null && chargesApplied.size()>0){
		           	p4 = new Paragraph();
		            p4.add(new Phrase("Additional Charges",largeBold2));
		            p4.setAlignment(Element.ALIGN_LEFT);
		            PdfPCell nameCell = new PdfPCell(p4);
		       		nameCell.setBorder(Rectangle.NO_BORDER);
		       		nameCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		       		// The outer two-column table puts the label on the left and the nested 180pt
		       		// charges table on the right.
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
				    // totalItems is set only when charges exist. Otherwise it keeps its previous
				    // value.
				    totalItems=billDetails.size();
		            for (tmbin_charges_Details element : chargesApplied) {
		            	  PdfPCell c11 = null,c22=null;
		            	// Any type other than exactly "fixed" is treated as a percentage. A null
		            	// type throws and the whole bill fails with 0.
		            	if(element.getType().equals("fixed")){
		            	     c11 = new PdfPCell(new Phrase(element.getCharge_name(),smallFont));
				             c22 = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+element.getAmount(),smallFont));
		            	}
		            	else {
		            		// Percentage charges are taken on the pre-tax amount, not on
		            		// grandTotal. For example, a 5% charge on an amount of 400.0 prints 20
		            		// through df. The figure is only shown and is never added into amount
		            		// or grandTotal here.
		            		double amt = (element.getAmount() * (double) amount)/100;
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
          
            // columnwidth2 is never applied to any table.
            float[] columnwidth2 = {0.1f,0.1f};
            // table6 is filled with an empty left cell and a right cell that holds table7, which
            // pushes the totals into the right half of the page.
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
            // para3 is built but never added to the document.
            Paragraph para3 = new Paragraph("Amount : "+ getSelectedCurrency()+" " +amount, largeBold2);
            para3.setAlignment(Element.ALIGN_RIGHT);
           
              // The tax block appears only when both CGST and SGST are non-zero, or IGST is
              // non-zero. A bill with only one of CGST or SGST set shows no tax lines at all.
              if((cgst!=0 && sgst!=0) || (igst!=0)){
                 PdfPCell taxCell = new PdfPCell(new Phrase("Tax:" +taxPercent+"%", largeBold2));
                 taxCell.setBorder(Rectangle.NO_BORDER);
                 taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                 table7.addCell(taxCell);
                 // This pads the two-column table so the percentage label sits alone on its row.
                 // Without it, the next cells would shift by one column.
                 table7.addCell(emptyCell);
            
             // The split CGST/SGST rows are used only when IGST is zero. When IGST is set and CGST
             // and SGST are also set, neither branch below prints, so only the percentage header
             // appears.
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
             // This branch can only be reached through the IGST side of the outer test, so the
             // single GST row always carries the IGST value.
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
                // The cell event draws a solid top rule above the total. SolidBorder disables
                // dashing, so the line is continuous.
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
            // The document must be closed before the stream, so the PDF trailer is flushed into
            // the file.
            document.close();
            output.close();
            // These are cleared so a second call must be given fresh data. Calling this method
            // again without resetting billDetails throws at the item loop and returns 0.
            hotel=null;billDetails=null;chargesApplied=null;
            try {
     			// The same path pattern as the output above must be used, or the viewer opens a
     			// different or missing file.
     			Desktop.getDesktop().open(new File(billpdfPath+"/BillA5_" +billNumber+ ".pdf"));
            } catch (Exception e) {
    			// This runs on the FX thread because the notification is a JavaFX UI element, and
    			// this method may be called from another thread.
    			Platform.runLater(new Runnable() {

    		           @Override
    		           public void run() {
    		        	MakeNotification notify2 = MakeNotification.getInstance();
     				    notify2.setData("Error", "Supported PDF viewer not found. Install PDF viewer.", ERROR_IMAGE);
     				    notify2.showNotification();
    		           }
    		       });
             
            }
              // This is still reached when opening the viewer fails, since that failure is caught
              // separately.
              return 2;
        }
        catch (Exception e) {
            // Any failure before the viewer step, such as an unwritable path, a null field or a
            // bad debitAmount, ends here. The output stream is not closed on this path.
            e.printStackTrace();
            return 0;
        }
    }
	  
	 
	
}
