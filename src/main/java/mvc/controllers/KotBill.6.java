package mvc.controllers;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Font.FontFamily;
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

		public static final Font BLUE_BOLD_17 = new Font( FontFamily.COURIER, 17, Font.BOLD, BaseColor.BLUE);
	    public static final Font smallFont5 = new Font(FontFamily.COURIER, 13,Font.NORMAL);
	    float paddingValue = 5;
		
		private Image ERROR_IMAGE = new Image(Tablemaincontroller.class.getResourceAsStream("/application/images/Error2.png"));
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
		private Ebillformat_Details ef = null;
		Hotel_Controller hotelController;
		ArrayList<tmbin_charges_Details> chargesApplied;
		String taxPercent;
		String billpdfPath;
		private ArrayList<KotItem_Details> billDetails;

	    /**
	     * Sets no dash pattern in setLineDash, so the border line this event draws stays solid.
	     */
	    class SolidBorder extends CustomBorder {
	        public SolidBorder(int border) {
	            super(border);
	        }
	        @Override
	        public void setLineDash(PdfContentByte canvas) {
	        }
	    }
	    
	    @SuppressWarnings("unused")
	    public int printBillA4hd()
	    {
	        try
	        {
	            Rectangle pageborder = new Rectangle(PageSize.A4);
	            pageborder.setBorderWidth(4);
	            pageborder.setBorderColor(BaseColor.BLACK);
	            // 15 is TOP|BOTTOM|LEFT|RIGHT (1+2+4+8), so the 4 pt black border is drawn on all
	            // four page edges.
	            pageborder.setBorder(15);
	            Document document = new Document(pageborder);
	            // The file name is keyed by billNumber, so printing the same bill again overwrites
	            // the earlier PDF.
	            FileOutputStream output = new FileOutputStream(billpdfPath +"/BillA4_"+billNumber+".pdf");
	            PdfWriter writer = PdfWriter.getInstance(document, output);
	            document.open();
	            Font largeBold = new Font(FontFamily.COURIER, 17, Font.BOLD);
	            Font largeBold2 = new Font(FontFamily.COURIER, 14, Font.BOLD);
	            Font largeBold3 = new Font(FontFamily.COURIER, 12, Font.BOLD);
	            Font smallFont = new Font(FontFamily.COURIER, 11,Font.NORMAL);
	            Font smallFont1 = new Font(FontFamily.COURIER, 12,Font.BOLD);
	            Font smallFont6 = new Font(FontFamily.COURIER, 10,Font.BOLD);
	            hotel = hotelController.Display();
	            String hotelName = hotel.getName();
	            // The local names do not match the getters they read, and neither local is used
	            // below.
	            String hoteladdress = hotel.getMobile();
	            String hotelmobile = hotel.getGst_no();
	            Paragraph para = new Paragraph("BILL INVOICE",BLUE_BOLD_17);
	            para.setAlignment(Element.ALIGN_RIGHT);
	            document.add(para);
	            PdfContentByte cb = writer.getDirectContent();
	            // Helvetica with Cp1252 is a standard, non-embedded font. It only sets the
	            // direct-content font state, and no text is drawn with cb here.
	            BaseFont bfArial = BaseFont.createFont("Helvetica", "Cp1252", false);
	            cb.setFontAndSize(bfArial,15);
	            para = new Paragraph(""+hotelName,largeBold);
	            para.setAlignment(Element.ALIGN_LEFT);
	            para.setSpacingBefore(10);
	            document.add(para);
	            /********** Make table for show top header ************/
	            int size = 0;
	            // Two columns: the seller cell first, then exactly one buyer cell, so the row is
	            // always complete.
	            PdfPTable table5 = new PdfPTable(2);
	            table5.setSpacingBefore(20);
	            table5.setWidthPercentage(100f);
	            // ef, hotelController and customer must be set before this call. If any is null,
	            // the outer catch swallows the exception and the method returns 0.
	            PdfPCell seller = getPartyAddress("", hotel.getUsername(), ef.getHeader(), "Contact : "+hotel.getMobile(),"Gstin : "+hotel.getGst_no() , new Date().toString(), "");
	            table5.addCell(seller);			
	            // When a debit is available, the buyer name and mobile come from the separate
	            // fields, and the remaining balance is shown. Otherwise both come from the
	            // customer record.
	            if(isDebitAvail())
	            {
	            	// debitAmount must parse as a double. A parse failure lands in the outer
	            	// catch, and the method returns 0 with no PDF opened.
	            	PdfPCell buyer = getPartyAddress("To:",customerName,""+custMobile,""+customer.getAddress(),"Remaining Amount : "+df.format(Double.parseDouble(debitAmount)),"","");
	            	table5.addCell(buyer);
	            }else
	            {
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
	            p2.setSpacingAfter(5);
	            document.add(p2);
	            Chunk c = new Chunk();
	            document.add(c);
	            // Widths are relative and sum to 2.9. On the locked 550 pt width, the item name
	            // gets about 1.4/2.9 ≈ 266 pt and each narrow column about 57 pt.
	            float[] columnwidth = {(float) 0.3,(float) 1.4,(float) 0.4,(float) 0.4,(float) 0.4};
	            // The header cells use addElement, so each cell's alignment comes from its
	            // Paragraph, not from the cell or the default cell.
	            PdfPTable outertable = new PdfPTable(columnwidth);
	            outertable.setHorizontalAlignment(Element.ALIGN_CENTER);
	            // setLockedWidth below makes this absolute 550 pt width apply instead of a
	            // percentage. It stays inside the 595 pt width of A4.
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
	            // Rows are numbered from 1 in list order. An empty billDetails yields a table with
	            // only the header row.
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
	                // This adds onto the field's current value and is not reset in this method, so
	                // repeated calls on the same instance keep accumulating.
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
	            // The counter is reset after the loop, and the rows below do not use it.
	            i=1;
	            document.add(outertable);
	            /******** For create Charge Details ***********/
                if(chargesApplied!=null && chargesApplied.size()>0)
                {
    		    	p4 = new Paragraph();
    		        p4.add(new Phrase("Additional Charges :", largeBold3));
    		        p4.setAlignment(Element.ALIGN_RIGHT);
    		        PdfPCell nameCell = new PdfPCell(p4); 
    		        nameCell.setBorder(Rectangle.NO_BORDER);
    		        nameCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    		        // The outer two-column table puts the caption on the left and the nested 180
    		        // pt charge table on the right.
    		        PdfPTable pt1 = new PdfPTable(2);	            
    				pt1.setSpacingAfter(10f);
    				pt1.setSpacingBefore(10f);
    		        pt1.addCell(nameCell);
    		        PdfPTable pt2 = new PdfPTable(2);
                    pt2.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    // A fixed 180 pt width with right alignment keeps the charge list hugging the
                    // right margin.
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
                    // totalItems is only set when there are additional charges.
                    totalItems = billDetails.size();
    			    for(tmbin_charges_Details element : chargesApplied)
    			    {
    			    	PdfPCell c11 = null;
    			    	PdfPCell c22 = null;
    			    	// Only the exact, case-sensitive type "fixed" prints the stored amount
    			    	// as-is. Every other type is treated as a percentage.
    			    	if(element.getType().equals("fixed"))
    			        {
        			        c11 = new PdfPCell(new Phrase(element.getCharge_name(), smallFont));
        			    	c22 = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+element.getAmount() , smallFont));
    			    	}else
    			    	{
    			    		// A non-fixed charge is a percentage of the pre-tax amount. For
    			    		// example, 10% on an amount of 500 gives 50.0, which df then formats.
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
	            float[] columnwidth2 = { (float) 0.1, (float) 0.1 };
	            // The first cell of table6 is an empty borderless cell, so the totals block lands
	            // in the right half of the page.
	            PdfPTable table6 = new PdfPTable(2);
	            PdfPTable table7 = new PdfPTable(2);	            
	            table6.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            PdfPCell emptyCell = new PdfPCell();
	            emptyCell.setBorder(Rectangle.NO_BORDER);
	            table6.addCell(emptyCell);
	            // table7 is nested inside this cell via addElement, so it fills the cell's width.
	            PdfPCell secondCell = new PdfPCell();
	            secondCell.setBorder(Rectangle.NO_BORDER);
	            secondCell.setHorizontalAlignment(Element.ALIGN_RIGHT);	            
	            PdfPCell amountCell = new PdfPCell(new Phrase("Amount :", largeBold3));
	            amountCell.setBorder(Rectangle.NO_BORDER);
	            amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            amountCell.setPaddingBottom(10f);
	            // table7 is two columns, so label and value cells must always be added in pairs. A
	            // lone cell would shift every later row.
	            table7.addCell(amountCell);
	            amountCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+amount, largeBold3));
	            amountCell.setBorder(Rectangle.NO_BORDER);
	            amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
	            amountCell.setPaddingBottom(10f);
	            table7.addCell(amountCell);
	            // para3 is built but never added to the document.
	            Paragraph para3 = new Paragraph("Amount : "+getSelectedCurrency()+" "+amount,largeBold3);
	            para3.setAlignment(Element.ALIGN_RIGHT);
	            // The tax block appears only when both CGST and SGST are non-zero, or when IGST is
	            // non-zero. A zero CGST with a non-zero SGST (or the reverse) prints no tax rows.
	            if((cgst!=0 && sgst!=0) || igst!=0)
	            {	                
	                PdfPCell taxCell = new PdfPCell(new Phrase("Tax("+taxPercent+"%) ", largeBold3));
	                taxCell.setBorder(Rectangle.NO_BORDER);
	                taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
	                // The empty cell pads the tax percent label out to a full row.
	                table7.addCell(taxCell);
	                table7.addCell(emptyCell);
	                // With IGST at zero, tax is shown as a CGST row and an SGST row.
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
	                // The single GST row carries the IGST value and is used only when both CGST
	                // and SGST are zero.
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
	            // The discount row is shown only for a non-zero discount, printed as stored
	            // without formatting.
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
	            // Draws a solid rule above the Total label and value only, separating it from the
	            // rows above.
	            totalCell.setCellEvent(new SolidBorder(Rectangle.TOP));
	            table7.addCell(totalCell);
	            // grandTotal is printed as a raw double, not through df.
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
	            // The footer text comes from ef and is printed centred after the fixed "Powered
	            // By" line.
	            Paragraph para23 = new Paragraph(ef.getFooter(),largeBold2);
	            para23.setAlignment(Element.ALIGN_CENTER);
	            para23.setSpacingAfter(5);
	            document.add(para23);
	          
				// The document and stream are closed before the viewer is launched, so the file on
				// disk is complete when it opens.
				document.close();
			    output.close();
		    	try{
		    		// This path must match the one the FileOutputStream wrote to above, or the
		    		// viewer opens a missing file.
		    		Desktop.getDesktop().open(new File(billpdfPath +"/BillA4_"+billNumber+".pdf"));
		    	}catch (Exception e) 
				{
		    		// The notification is JavaFX UI, so it is posted to the FX application thread
		    		// rather than shown from whatever thread runs this method.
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
				// Returns 2 once the PDF is written, even if no viewer could open it. Any earlier
				// exception is printed and the method returns 0.
				return 2;
	        }catch (Exception e) {
	            e.printStackTrace();
	        }
	        return 0;
	    }
	}
