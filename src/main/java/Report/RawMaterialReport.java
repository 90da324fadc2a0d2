/*
 * Builds a PDF listing of raw materials. The user first picks a save location; the hotel record
 * supplies the title. A ten-column table gets one row for each entry of the given list, then a
 * footer line and a logo are added and the file is written. After that a notification is shown
 * and, where the desktop supports it, the PDF is opened, while any exception in these steps is
 * printed and ends the method before the notification.
 */
package Report;

import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;

import javafx.stage.FileChooser;

import mvc.controllers.Hotel_Controller;
import mvc.controllers.MakeNotification;

import pojo.Hotel_Details;
import pojo.Rawmaterial_Details;

public class RawMaterialReport {
	Hotel_Controller hotelController = new Hotel_Controller();
	/**
	 * Set again on each createpdf call from Displayall and read only for the title line.
	 */
	public Hotel_Details hotel;
	/**
	 * Returns without writing anything when the save dialog is cancelled; an empty list yields a
	 * table holding only the header row.
	 */
	public void createpdf(ArrayList<Rawmaterial_Details> list) {
		  
		  try {
			  
			  
			 // Fetched before the dialog opens, so the hotel lookup also runs when the user
			 // cancels.
			 hotel= hotelController.Displayall();
			FileChooser fileChooser=new FileChooser();
		    fileChooser.setTitle("Save Report");
		    fileChooser.setInitialFileName("RawMaterial_Report_"+LocalDate.now()); 
		    // Blocks until the user chooses or cancels, with no owner window; null means
		    // cancelled.
		    File file=fileChooser.showSaveDialog(null);
		    if(file!=null)
		    {
		  
	    Document document = new Document();
	    // ".pdf" is appended unless the chosen name already ends in ".pdf".
	    FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file+".pdf");
	    // The inner try exists so the output stream is closed even when building the document
	    // fails.
	    try {
	    PdfWriter.getInstance(document, output);
	   
	    Font largeBold = new Font(Font.FontFamily.COURIER, 17, Font.BOLD);
	    Font smallFont = new Font(Font.FontFamily.COURIER, 10, Font.NORMAL);
	    Font smallFont1 = new Font(Font.FontFamily.HELVETICA, 9, Font.NORMAL);
	    Font mediumFont = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);
	   
	    document.open();
	     
	  Paragraph para1=new Paragraph(hotel.getName(),largeBold);
	 
	 para1.setSpacingAfter(5);
	 
	 para1.setAlignment(Paragraph.ALIGN_CENTER);
	 
	 document.add(para1);
	  
	 Paragraph para=new Paragraph("RAW MATERIAL MANAGEMENT",mediumFont);
	 para.setSpacingAfter(5);
	
	 para.setAlignment(Paragraph.ALIGN_CENTER);
	
	 document.add(para);
	   
	 para=new Paragraph(new Date().toString(),mediumFont);
	 
	 para.setAlignment(Paragraph.ALIGN_CENTER);
	 
	 document.add(para);
	   
	  
	  // Widths are relative: they sum to 11.7, so with the 580-point total the Sr.No column gets
	  // 1.1/11.7*580 ≈ 54.5 points and the name column ≈ 109.
	  float[] columnwidth={1.1f,2.2f,1f,1.2f,1.2f,1f,1f,1f,1f,1f};
	PdfPTable table =new PdfPTable(columnwidth);
	  
	
	  table.setSpacingBefore(15);
	  table.setTotalWidth(580);
	  // Locking makes the 580-point total width apply instead of a percentage of the page width.
	  table.setLockedWidth(true);
	  
	  PdfPCell cell1 = new PdfPCell(new Phrase("Sr.No ",smallFont));
	 
	  PdfPCell cell2 = new PdfPCell(new Phrase(" material Name ",smallFont));
	  
	  PdfPCell cell3 = new PdfPCell(new Phrase(" Unit",smallFont));
	  PdfPCell cell4= new PdfPCell(new Phrase(" Price",smallFont));
	  PdfPCell cell5= new PdfPCell(new Phrase(" qty",smallFont));
	  PdfPCell cell6= new PdfPCell(new Phrase(" Amount",smallFont));
	  PdfPCell cell7 = new PdfPCell(new Phrase(" Igst",smallFont));
	  PdfPCell cell8 = new PdfPCell(new Phrase(" Cgst",smallFont));
	  PdfPCell cell9 = new PdfPCell(new Phrase(" Sgst",smallFont));
	  PdfPCell cell10 = new PdfPCell(new Phrase(" Status",smallFont));
	      
	  table.addCell(cell1);
	 table.addCell(cell2);
	 table.addCell(cell3);
	 table.addCell(cell4);
	 table.addCell(cell5);
	 table.addCell(cell6);
	 table.addCell(cell7);
	 table.addCell(cell8);
	 table.addCell(cell9);
	 table.addCell(cell10);
	
	   	   
	  // Serial numbers follow list order starting at 1, whatever ids the entries carry.
	  int i=1;
	  
	  // Each pass adds exactly ten cells, one per column, so every list entry fills one whole row
	  // in header order.
	  for(Rawmaterial_Details material : list) {  
		  table.addCell(new Phrase(" "+i,smallFont1));
	  table.addCell(new Phrase(material.getItem_name(),smallFont1));
	  table.addCell(new Phrase(material.getUnit(),smallFont1));
	  // Numeric values become text by string concatenation, so they print in Java's default number
	  // format.
	  table.addCell(new Phrase(""+material.getPrice(),smallFont1));
	  table.addCell(new Phrase(""+material.getQuantity(),smallFont1));
	  table.addCell(new Phrase(""+material.getAmount(),smallFont1));
	  table.addCell(new Phrase(""+material.getIgst(),smallFont1));
	  table.addCell(new Phrase(""+material.getCgst(),smallFont1));
	  table.addCell(new Phrase(""+material.getSgst(),smallFont1));
	  table.addCell(new Phrase(material.getStatus(),smallFont1));
	  i++;
		  }
	
	  document.add(table);
	 
	  Paragraph par2=new Paragraph("Developed By Acme Labs",mediumFont);
	  par2.setAlignment(PdfPTable.ALIGN_RIGHT);
	  document.add(par2);
	  
	  //adding logo
	  Image img =Image.getInstance(getClass().getResource("/application/images/icons/logo.png"));
	  // Shrinks or grows the logo to fit a 100 by 50 point box while keeping its aspect ratio.
	  img.scaleToFit(100, 50);
	  img.setIndentationLeft(5);
	  img.setAlignment(PdfPTable.ALIGN_RIGHT);
	  document.add(img);
	  
	 // Nothing reaches the file until the document is closed; if an exception comes earlier, the
	 // stream is still closed below.
	 document.close();
	    } finally {
	    output.close();
	    }
	  
	  System.out.println("table created");
	 // Reached only after the file has been written and its stream closed.
	 MakeNotification notify = new MakeNotification("Raw Material", "Pdf generated successfully. ", new javafx.scene.image.Image("/application/images/tick.png"));
	      notify.showNotification();
	  
			/* open pdf automatically */

			
			if (Desktop.isDesktopSupported()) {
				  try {
				      // Uses the same ".pdf" naming rule as the output stream, so it opens the
				      // file just written; for a chosen name "report" that is "report.pdf".
				      File myFile = new File(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file+".pdf");
				      Desktop.getDesktop().open(myFile);
				  } catch (IOException ex) {
					  ex.printStackTrace();
				  }
				}
			
		    }
		    }
		catch(Exception e) {
	  System.out.print(e);
	  
	  }
	         }
	
	
	
}
