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
 * Builds the A5 bill PDF from the fields set on this object before printBillA5 is called;
 * hotelController, ef, df, billDetails and billpdfPath must already be set.
 */
public class KotBill {
	public static final Font BLUE_BOLD_15 = new Font(Font.FontFamily.COURIER, 17, Font.BOLD, BaseColor.BLUE);
	public static final Font smallFont51 = new Font(Font.FontFamily.COURIER, 11, Font.NORMAL);

	float paddingValue = 5f ;
	private Image ERROR_IMAGE = new Image(Tablemaincontroller.class.getResourceAsStream("/application/images/Error2.png"));
	DecimalFormat df;
	int billNumber;
	int totalItems , totalQuantity = 0;
	String tableNumber ;
	double amount ;
	double grandTotal;
	double cgst ;
	double sgst ;
	double igst ;
	double discount ;
	Hotel_Details hotel;
	String customerName;
	String custMobile;
	String debitAmount;
	private Ebillformat_Details ef = null;
	Hotel_Controller hotelController;
	ArrayList<tmbin_charges_Details> chargesApplied ;
	String taxPercent ;
	Customer_Details selectedCustomer;
	boolean showCustomer;

	String billpdfPath;
	private ArrayList<KotItem_Details> billDetails; 

	/**
	 * setLineDash is left empty, so this border sets no dash pattern; it is used for the rule
	 * above the Total row.
	 */
	class SolidBorder extends CustomBorder {
		public SolidBorder(int border){
			super(border);
		}
		@Override
		public void setLineDash(PdfContentByte canvas) {
		}
	}

	/**
	 * Builds the A5 bill PDF and opens it in the system PDF viewer.
	 * Returns 2 on success, 0 if the PDF could not be built.
	 */
	public int printBillA5(){
		try {
			Rectangle pageborder = new Rectangle(PageSize.A5);
			pageborder.setBorderWidth(4);
			pageborder.setBorderColor(BaseColor.BLACK);
			pageborder.setBorder(Rectangle.BOX);		
			Document document = new Document(pageborder);
			// One file per bill number, so reprinting a bill overwrites it; bill 42 writes
			// billpdfPath/BillA5_42.pdf. The same path is rebuilt later to open the file, so the
			// two must stay in step.
			FileOutputStream output = new FileOutputStream(billpdfPath+"/BillA5_"+billNumber+".pdf") ;
			PdfWriter writer = PdfWriter.getInstance(document,output) ;
			document.open();
			Paragraph para  ;

			Font largeBold = new Font(Font.FontFamily.COURIER, 14, Font.BOLD);	
			Font largeBold2 = new Font(Font.FontFamily.COURIER, 10, Font.BOLD);		
			Font smallFont = new Font(Font.FontFamily.COURIER, 9, Font.NORMAL);	
			Font smallFont1 = new Font(Font.FontFamily.COURIER, 9, Font.BOLD);	
			Font mediumFontHeading = new Font(Font.FontFamily.COURIER, 10, Font.BOLD);

			// Hotel details are read again on every print rather than cached.
			hotel = hotelController.Display() ;
			String hotelName = hotel.getName() ;
			String hotelContactNo = hotel.getMobile() ;
			String gst_no = hotel.getGst_no() ;

			para = new Paragraph("BILL INVOICE",BLUE_BOLD_15);
			para.setAlignment(Element.ALIGN_RIGHT) ;
			document.add(para);

			PdfContentByte cb = writer.getDirectContent();
			cb.setFontAndSize(BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED), 15);

			para = new Paragraph(""+hotelName,largeBold);
			para.setAlignment(Element.ALIGN_LEFT) ;
			para.setSpacingBefore(10);
			document.add(para);

			PdfPTable table5 = new PdfPTable(2) ;
			table5.setSpacingBefore(20);
			table5.setWidthPercentage(100); 
			// The seller cell takes its header line from the bill format in ef.
			PdfPCell seller = getPartyAddress2("", hotel.getUsername(), ef.getHeader(),"Contact : "+hotel.getMobile(), "Gstin : "+hotel.getGst_no(), new Date().toString(),"");
			table5.addCell(seller) ;
			// The customer cell appears when there is an outstanding debit or showCustomer is set;
			// selectedCustomer must then be non-null.
			if(isDebitAvail() || showCustomer ){
				String debit ="";	
				if(isDebitAvail()){
					// debitAmount is a string and must parse as a double, or the whole print fails
					// and returns 0.
					debit+= "Remaining Amount : "+df.format(Double.parseDouble(debitAmount)) ;			
				}
				PdfPCell buyer = getPartyAddress2("To:", customerName, ""+custMobile, selectedCustomer.getAddress()+"", debit, "","");
				table5.addCell(buyer) ;
			}else{
				// A borderless empty cell completes the two-column row; PdfPTable does not render
				// a row that is missing cells.
				PdfPCell cell2 = new PdfPCell() ;
				cell2.setBorder(0);
				table5.addCell(cell2);
			}

			table5.setSpacingAfter(30);
			document.add(table5) ;

			// Check-in and check-out are printed only when both times are present, never just one.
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

			// The widths are relative and add up to 3.0, so in the 370pt table Item Name gets
			// 1.4/3.0 of it, about 173pt, and Sr.No about 37pt.
			float[] columnwidth = {0.3f,1.4f,0.5f,0.4f,0.4f};
			PdfPTable outertable = new PdfPTable(columnwidth); 
			outertable.setHorizontalAlignment(Element.ALIGN_CENTER);
			outertable.setTotalWidth(370); 
			outertable.setSpacingBefore(2);
			outertable.setSpacingAfter(10);
			// Locking the width makes the table use the fixed 370pt instead of a percentage of the
			// page.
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
				// totalQuantity is a field that is never reset here, so it keeps adding up across
				// repeated prints on the same instance.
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
			i = 1 ;
			document.add(outertable); 
			PdfPTable pt1 ;
			// The Additional Charges block is added only for a non-empty list; null and empty both
			// skip it.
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
					// A "fixed" charge prints its amount as it is. Any other type is treated as a
					// percentage of amount.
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
				PdfPCell tableCell = new PdfPCell(pt2);
				tableCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				tableCell.setBorder(0);
				pt1.addCell(tableCell);
				document.add(pt1); 
			}  
			float[] columnwidth2 = {0.1f,0.2f};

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
			amountCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+amount,largeBold2));
			amountCell.setBorder(0);amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);amountCell.setPaddingBottom(10f);
			table7.addCell(amountCell);

			Paragraph para3 = new Paragraph("Amount: "+getSelectedCurrency()+" "+amount, largeBold2) ;
			para3.setAlignment(Element.ALIGN_CENTER) ;  

			// The tax block appears only when CGST and SGST are both non-zero, or when IGST is
			// non-zero.
			if((cgst!=0.0 && sgst!=0.0) || igst!=0.0){
				PdfPCell taxCell = new PdfPCell(new Phrase("Tax:"+taxPercent+"%",largeBold2));
				taxCell.setBorder(0);taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				table7.addCell(taxCell);
				// The empty cell fills the second column so the Tax label sits on a row of its
				// own.
				table7.addCell(emptyCell);

				// With no IGST, the tax is shown split into CGST and SGST rows.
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
				// When CGST and SGST are both zero, IGST is shown as a single GST row.
				if(cgst ==0 && sgst == 0){
					taxCell = new PdfPCell(new Phrase("GST :",largeBold2));
					taxCell.setBorder(0);taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);taxCell.setPaddingBottom(10f);
					table7.addCell(taxCell);
					taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+igst,largeBold2));
					taxCell.setBorder(0);taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);taxCell.setPaddingBottom(10f);
					table7.addCell(taxCell);
				}
			}
			// The discount row is shown only for a non-zero discount.
			if(discount!=0.0){
				PdfPCell disCell = new PdfPCell(new Phrase("Discount",largeBold2));
				disCell.setBorder(0);disCell.setPaddingBottom(10f);
				table7.addCell(disCell);
				disCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+discount,largeBold2));
				disCell.setBorder(0);disCell.setHorizontalAlignment(Element.ALIGN_CENTER);disCell.setPaddingBottom(10f);
				table7.addCell(disCell);
			}
			PdfPCell totalCell = new PdfPCell(new Phrase("Total : ",largeBold2));
			totalCell.setBorder(0);
			totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			// The cell event draws a top border over the Total row; the cell's own border is
			// switched off.
			totalCell.setCellEvent(new SolidBorder(Rectangle.TOP));
			table7.addCell(totalCell);

			// grandTotal is printed as stored; it is not worked out here from amount, taxes,
			// charges or discount.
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
			// The literal "None" in the bill format turns off the offer line; the footer check
			// below works the same way.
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

			// The item and charge lists are dropped after the PDF is written, so they must be set
			// again before the next print.
			hotel = null;
			billDetails = null;
			chargesApplied = null ;  
			// Failing to open a viewer does not fail the print; the PDF is already on disk and 2
			// is still returned.
			try{ Desktop.getDesktop().open(new File(billpdfPath+"/BillA5_"+billNumber+".pdf")) ;			
			}catch(Exception e){
				// The notification is posted to the JavaFX application thread, since this method
				// may run on another thread.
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

			// Any failure while building the PDF ends here. The document and stream are not closed
			// on this path, so a partial file may be left behind.
			e.printStackTrace();
		} 	

		return 0 ;
	}


}
