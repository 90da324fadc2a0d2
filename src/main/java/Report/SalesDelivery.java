/*
 * Writes a delivery PDF whose rows are built in the loop rather than read from any data source.
 * Each of the five rows holds a serial number, an invoice number, a fixed date, a nested item
 * table from itemData and two figures, and one more item table follows the outer table on its own.
 * itemData depends on the two fonts the constructor sets, and the title takes the hotel name from
 * Hotel_Controller.Displayall. I/O and document errors are logged at SEVERE level instead of being
 * passed to the caller.
 */
package Report;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.stage.FileChooser;

import mvc.controllers.Hotel_Controller;

import pojo.Hotel_Details;

public class SalesDelivery {
	public Font smallFont2;
	public Font smallFont3;
	
	Hotel_Controller hotelController = new Hotel_Controller();
	public Hotel_Details hotel;
	/**
	 * The fonts are kept as fields because itemData builds its tables outside createpdf and needs
	 * them there.
	 */
	public SalesDelivery() {
		 
		 smallFont2= new Font(Font.FontFamily.COURIER, 9, Font.NORMAL);
		 smallFont3 = new Font(Font.FontFamily.HELVETICA, 7, Font.NORMAL);}
		  
	/**
	 * Writes nothing when the save dialog is cancelled; the hotel lookup still runs first.
	 */
	public void createpdf() {
		  try {
			  
			  hotel= hotelController.Displayall();
			FileChooser fileChooser=new FileChooser();
		    fileChooser.setTitle("Save Report");
		    fileChooser.setInitialFileName("Delievery_Report_"+LocalDate.now()); 
		    File file=fileChooser.showSaveDialog(null);
		    if(file!=null)
		    {
		  
	    Document document = new Document();
	    // ".pdf" is appended to the chosen name unless it already ends with it.
	    try (FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file+".pdf")) {
	    // The try-with-resources block closes the stream after document.close, including when an
	    // exception leaves the block early.
	    PdfWriter.getInstance(document, output);
	    Font largeBold = new Font(Font.FontFamily.COURIER, 17, Font.BOLD);
	    Font smallFont = new Font(Font.FontFamily.COURIER, 9, Font.NORMAL);
	     Font smallFont1 = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL);
	    Font mediumFont = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);
	   
	    document.open();
	     
	  Paragraph para1=new Paragraph(hotel.getName(),largeBold);
	 para1.setSpacingAfter(5);
	 para1.setAlignment(Paragraph.ALIGN_CENTER);
	 document.add(para1);
	  
	 Paragraph para=new Paragraph("SALES DELIVERY",mediumFont);
	 para.setAlignment(Paragraph.ALIGN_CENTER);
	 document.add(para);
	 para=new Paragraph(new Date().toString(),mediumFont);
	 para.setSpacingAfter(10);
	 para.setAlignment(Paragraph.ALIGN_CENTER);
	 document.add(para);
	   
	  
	  // Relative widths summing to 13.2, so the item detail column gets 6.2/13.2*580 ≈ 272 points
	  // of the locked 580.
	  float[] columnwidth={1.2f,1.2f,2.2f,6.2f,1.2f,1.2f};
	 
		PdfPTable outertable =new PdfPTable(columnwidth);
	 
	 
		outertable.setSpacingBefore(2);
		outertable.setSpacingAfter(3);
		outertable.setTotalWidth(580);
		outertable.setLockedWidth(true);
	  
		PdfPCell cell1 = new PdfPCell(new Phrase(" Sr.No ",smallFont));
	 
		PdfPCell cell2 = new PdfPCell(new Phrase("Invoice NO ",smallFont));
	  
		PdfPCell cell3 = new PdfPCell(new Phrase("    Date ",smallFont));
		PdfPCell cell5 = new PdfPCell(new Phrase("              Item Datail ",smallFont));
	  
		PdfPCell cell6= new PdfPCell(new Phrase(" Tax Amount ",smallFont));
		PdfPCell cell7= new PdfPCell(new Phrase("Total Amount ",smallFont));
	
		outertable.addCell(cell1);
		outertable.addCell(cell2);
		outertable.addCell(cell3);
	
		outertable.addCell(cell5);
		outertable.addCell(cell6);
		outertable.addCell(cell7);
     	
		// fixed sample rows, each with a nested item table
		for(int i=1;i<=5;i++)
		{
			// For i = 3 the row reads "3", "10003" (text joined, not added), the fixed date, an
			// item table, 3735 and "10013".
			outertable.addCell(new Phrase(""+i,smallFont1));
			outertable.addCell(new Phrase("1000"+i,smallFont1));
			outertable.addCell(new Phrase("2017-12-12",smallFont1));
			
			// A nested table placed as a cell fills that column; every call builds a new table, so
			// no table object is reused.
			outertable.addCell(itemData());
			 outertable.addCell(new Phrase(""+1245*i,smallFont1));
				
			outertable.addCell(new Phrase("1001"+i,smallFont1));
		
		}
		
		
		 document.add(outertable);
	     
		 	
		    
		    // A separate item table is added below the outer table, at full page width.
		    document.add(itemData());
		    document.close();
	    }
	  
	   System.out.println("table created");
	   }
		}
		  catch (IOException ex) {
            // Both catch blocks only log, so the caller gets no sign that the PDF was not written.
            Logger.getLogger(SalesDelivery.class.getName()).log(Level.SEVERE, null, ex);
        } catch (DocumentException ex) {
            Logger.getLogger(SalesDelivery.class.getName()).log(Level.SEVERE, null, ex);
        }
	         }
	/**
	 * Returns a new five-column table of equal widths: a header row and five rows of fixed values,
	 * 30 cells in all.
	 */
	PdfPTable itemData() {
		
		
		PdfPTable innertable =new PdfPTable(5);
		
		 PdfPCell cell11 = new PdfPCell(new Phrase("Sr.No",smallFont2));
		  
		 PdfPCell cell12 = new PdfPCell(new Phrase("item Name ",smallFont2));
		
		  PdfPCell cell13 = new PdfPCell(new Phrase("Qty ",smallFont2));
		  PdfPCell cell14 = new PdfPCell(new Phrase("Price ",smallFont2));
		 PdfPCell cell15 = new PdfPCell(new Phrase("Amount ",smallFont2));
		 
		  innertable.addCell(cell11);
		 innertable.addCell(cell12);
	
		 innertable.addCell(cell13);
		 innertable.addCell(cell14);
		 innertable.addCell(cell15);
		 // Each pass adds five cells, one full row.
		 for(int i=1;i<=5;i++)
			{
				innertable.addCell(new Phrase(""+i,smallFont3));
				innertable.addCell(new Phrase("abc",smallFont3));
				innertable.addCell(new Phrase("9",smallFont3));
				
				innertable. addCell(new Phrase("10",smallFont3));
				innertable.addCell(new Phrase("90",smallFont3));
			
			}
		  
		return innertable;
	}
}
