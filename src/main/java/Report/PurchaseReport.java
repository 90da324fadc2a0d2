/*
 * Builds purchase PDF reports with iText. Each public method asks the user for a save location
 * through a JavaFX FileChooser and writes a titled document headed by the hotel name from
 * Hotel_Controller. It then adds a 580-point table, a footer line and a logo, shows a notification
 * and opens the file in the system's default viewer. createpdf prints one invoice held in the
 * constructor's fields and nests its raw materials through itemData; createpdfforpurchase prints
 * one flat row per list entry; createpdfforpurchase2 prints one row per distinct invoice and nests
 * that invoice's items, fetched from Purchase, through itemData2. Exceptions are caught and
 * printed, never thrown to the caller.
 */
package Report;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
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
import mvc.models.Purchase;

import pojo.Hotel_Details;
import pojo.PurchaseItem_Details;
import pojo.Purchaseall_Details;
import pojo.Rawmaterial_Details;

public class PurchaseReport {
	/**
	 * Fonts shared by the nested item tables built in itemData and itemData2: the 9-point Courier
	 * one for their header cells and the 7-point Helvetica one for their data rows.
	 */
	public Font smallFont2 = new Font(Font.FontFamily.COURIER, 9, Font.NORMAL);
	 public Font smallFont3 = new Font(Font.FontFamily.HELVETICA, 7, Font.NORMAL);
    /**
     * Values for the single invoice row printed by createpdf. Only the five-argument constructor
     * sets them, so after the no-argument constructor each is null and createpdf's ""+
     * concatenation prints the text null for it.
     */
    String invoice_number;
	String date;
	String Supplier;
	String taxAmount;
	String totalAmount;
	/**
	 * Source of the hotel whose name heads every report. Each create method overwrites hotel with
	 * a fresh Displayall result before writing the title, so the field holds whatever the most
	 * recent report used.
	 */
	Hotel_Controller hotelController=new Hotel_Controller();
	public Hotel_Details hotel;
	
	public void setData(){
	}
	public PurchaseReport(){
		super();
	}
	/**
	 * Stores the invoice values exactly as given, already as strings; createpdf prints them
	 * verbatim without parsing, so amounts appear however the caller formatted them.
	 */
	public PurchaseReport(String invoice_number,String date,String Supplier,String taxAmount,String totalAmount) {
	       super();
	       this.invoice_number=invoice_number;
	       this.date=date;
	       this.Supplier=Supplier;
	       this.taxAmount=taxAmount;
	       this.totalAmount=totalAmount;
	 }

  /**
   * Writes a one-invoice report: a seven-column header row, then a single data row. That row's
   * fifth cell is the nested raw-material table from itemData, and its other cells come from the
   * constructor's fields rather than from list, with the serial number fixed at 1.
   */
  public void createpdf(ArrayList<Rawmaterial_Details> list){
  	 try {
    		// The hotel is fetched before the dialog opens, so if this lookup throws, the outer
    		// catch runs and no dialog appears.
    		hotel=hotelController.Displayall();
    		FileChooser fileChooser = new FileChooser();
             
            fileChooser.setTitle("Save Report");
            fileChooser.setInitialFileName("RawMaterial_Report_"+LocalDate.now());
            
            //Show save file dialog
            File file = fileChooser.showSaveDialog(null);
            // showSaveDialog returns null when the user cancels, in which case nothing is written
            // and no notification is shown.
            if(file!=null){
    		Document document = new Document();
    		// The ".pdf" extension is appended unless the name already ends with it. The same path
    		// string is rebuilt further down to open the file.
    		try (FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file+".pdf")) {
    		// The writer must be bound to the document before open(); content added afterwards
    		// streams to output, and the try-with-resources closes the stream only after
    		// document.close() below has finished the PDF.
    		PdfWriter.getInstance(document, output);
    		Font largeBold = new Font(Font.FontFamily.COURIER, 17, Font.BOLD);
    		Font smallFont = new Font(Font.FontFamily.COURIER, 9, Font.NORMAL);
    		Font smallFont1 = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL);
    		Font mediumFont = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);
            document.open();
            
            //  Adding invoice report title
            Paragraph para1=new Paragraph(hotel.getName(),largeBold);
            para1.setSpacingAfter(5);
            para1.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(para1);
            Paragraph para=new Paragraph("PURCHASE REPORT",mediumFont);
            para.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(para);
            
            // The printed date is the current moment formatted by Date.toString, not a date taken
            // from the invoice.
            para=new Paragraph((new Date()).toString(),mediumFont);
            para.setSpacingAfter(10);
            para.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(para);
            //  Ending invoice report title
            
        
            
            float[] columnwidth = {1.2f,1.2f,2.2f,2.2f,6.2f,1.2f,1.2f};
            // The relative widths sum to 15.4, so with the locked 580-point total the item-details
            // column gets 580 × 6.2 / 15.4 ≈ 233.5 points and each 1.2 column about 45.2 points.
            PdfPTable outertable = new PdfPTable(columnwidth);
            outertable.setSpacingBefore(2f);
            outertable.setSpacingAfter(3f);
            outertable.setTotalWidth(580f);
            // Locking the width makes 580 an absolute width in points instead of a percentage of
            // the page.
            outertable.setLockedWidth(true);
            // Default-cell settings apply only to cells added as a Phrase or a nested table; the
            // PdfPCell header cells below keep their own settings.
            outertable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            outertable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
            
           // Header cells are built in composite mode with addElement, so the Paragraph's
           // ALIGN_CENTER, not the cell's own alignment, centers each label.
           Paragraph p1=new Paragraph();
           p1.add(new Phrase("Sr. No.",smallFont));
           p1.setAlignment(Paragraph.ALIGN_CENTER);
           PdfPCell cell1=new PdfPCell();
           cell1.addElement(p1);
            
           Paragraph p2=new Paragraph();
           p2.add(new Phrase("Invoice No.",smallFont));
           p2.setAlignment(Paragraph.ALIGN_CENTER);
           PdfPCell cell2=new PdfPCell();
           cell2.addElement(p2);
           
           Paragraph p3=new Paragraph();
           p3.add(new Phrase("Date ",smallFont));
           p3.setAlignment(Paragraph.ALIGN_CENTER);
           PdfPCell cell3=new PdfPCell();
           cell3.addElement(p3);
           
           Paragraph p4=new Paragraph();
           p4.add(new Phrase("Supplier ",smallFont));
           p4.setAlignment(Paragraph.ALIGN_CENTER);
           PdfPCell cell4=new PdfPCell();
           cell4.addElement(p4);
           
           Paragraph p5=new Paragraph();
           p5.add(new Phrase("Item Details ",smallFont));
           p5.setAlignment(Paragraph.ALIGN_CENTER);
           PdfPCell cell5=new PdfPCell();
           cell5.addElement(p5);
           
           Paragraph p6=new Paragraph();
           p6.add(new Phrase("Tax Amount",smallFont));
           p6.setAlignment(Paragraph.ALIGN_CENTER);
           PdfPCell cell6=new PdfPCell();
           cell6.addElement(p6);
           
           Paragraph p7=new Paragraph();
           p7.add(new Phrase("Total Amount",smallFont));
           p7.setAlignment(Paragraph.ALIGN_CENTER);
           PdfPCell cell7=new PdfPCell();
           cell7.addElement(p7);
            
            // Cells fill the table left to right, and a row completes after every seventh cell.
            // The seven header cells form the first row and the next seven the single data row, so
            // adding or dropping one cell shifts every later value into the wrong column.
            outertable.addCell(cell1);
            outertable.addCell(cell2);
            outertable.addCell(cell3);
            outertable.addCell(cell4);
            outertable.addCell(cell5);
            outertable.addCell(cell6);
            outertable.addCell(cell7);
            outertable.addCell(new Phrase("1",smallFont1));
            outertable.addCell(new Phrase(""+invoice_number,smallFont1));
            outertable.addCell(new Phrase(""+date,smallFont1));
            outertable.addCell(new Phrase(""+Supplier,smallFont1));
            // The nested table becomes the fifth cell of the data row, so all raw materials share
            // one row of the outer table and its height grows with the list.
            PdfPTable innertable=itemData(list);
            outertable.addCell(innertable);
            
            outertable.addCell(new Phrase(""+taxAmount,smallFont1));
            outertable.addCell(new Phrase(""+totalAmount,smallFont1));
            

            document.add(outertable);
            // Footer text and logo follow the table, right-aligned; the logo is read from the
            // classpath and scaled to fit within 100 by 50 points, keeping its proportions.
            Paragraph par2=new Paragraph("Developed By Acme Example Co.",mediumFont);
            par2.setAlignment(Paragraph.ALIGN_RIGHT);
            document.add(par2);
            Image img = Image.getInstance(getClass().getResource("/application/images/icons/logo.png"));
			img.scaleToFit(100, 50);
			img.setIndentationLeft(5);
			img.setAlignment(Paragraph.ALIGN_RIGHT);
			
			document.add(img);
		

            // Closing the document writes the end of the PDF; it must happen inside the try block,
            // before the stream itself is closed.
            document.close();
    		}
            System.err.println("table created");
           
            // Reached only after the file has been written and closed; an exception at any earlier
            // step skips both the notification and the viewer.
            MakeNotification notify=new MakeNotification("Tax","Pdf generated successfully. ",new javafx.scene.image.Image("/application/images/tick.png"));
          			notify.showNotification();
          			
          			if (Desktop.isDesktopSupported()) {
          				try {
          					// The path is rebuilt with the same rule used when writing, so the
          					// viewer opens the file that was written: a chosen name report becomes
          					// report.pdf, while Report.PDF is kept as is.
          					File myFile = new File(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file+".pdf");
          					Desktop.getDesktop().open(myFile);
          				} catch (IOException ex) {
          					// no application registered for PDFs
          					ex.printStackTrace();
          				}
          			}
          			
            }
            
    		} 
        catch (Exception e) {
            // Exceptions from the lookup, dialog, writing or image loading end here and are only
            // printed, so the caller gets no signal that the report failed.
            System.out.print(e);
        }
  }
  
  
  
  /**
   * Writes a flat ten-column report with one row per list entry, so an invoice with several items
   * appears on several rows, each repeating its invoice number, date and supplier.
   */
  public void createpdfforpurchase(ArrayList<Purchaseall_Details> list){
	  	 try {
	  		// Running sum printed under the table; it starts at zero, so an empty list prints only
	  		// the header row and GrandTotal: 0.0.
	  		double grandTotal=0;
	    		hotel=hotelController.Displayall();
	    		FileChooser fileChooser = new FileChooser();
	             
	            fileChooser.setTitle("Save Report");
	            fileChooser.setInitialFileName("Purchase_Report_"+LocalDate.now());
	            
	            //Show save file dialog
	            File file = fileChooser.showSaveDialog(null);
	            if(file!=null){
	    		Document document = new Document();
	    		try (FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file+".pdf")) {
	    		PdfWriter.getInstance(document, output);
	    		Font largeBold = new Font(Font.FontFamily.COURIER, 17, Font.BOLD);
	    		Font smallFont = new Font(Font.FontFamily.COURIER, 9, Font.NORMAL);
	    		Font smallFont1 = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL);
	    		Font mediumFont = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);
	            document.open();
	            
	            //  Adding invoice report title
	            Paragraph para1=new Paragraph(hotel.getName(),largeBold);
	            para1.setSpacingAfter(5);
	            para1.setAlignment(Paragraph.ALIGN_CENTER);
	            document.add(para1);
	            
	            para1=new Paragraph((new Date()).toString(),mediumFont);
	            para1.setAlignment(Paragraph.ALIGN_CENTER);
	            document.add(para1);
	            
	            Paragraph para=new Paragraph("PURCHASE REPORT",largeBold);
	            para.setAlignment(Paragraph.ALIGN_CENTER);
	            document.add(para);
	            
	            para=new Paragraph((new Date()).toString(),mediumFont);
	            para.setSpacingAfter(10);
	            para.setAlignment(Paragraph.ALIGN_CENTER);
	            document.add(para);
	            //  Ending invoice report title
	            
	        
	            
	            float[] columnwidth = {1.2f,1.2f,2.2f,2.2f,2.2f,1.2f,1.2f,2.2f,1.2f,1.2f};
	            // Ten relative widths summing to 16.0 over 580 points: each 1.2 column gets 43.5
	            // points and each 2.2 column 79.75 points.
	            PdfPTable outertable = new PdfPTable(columnwidth);
	            outertable.setSpacingBefore(2f);
	            outertable.setSpacingAfter(3f);
	            outertable.setTotalWidth(580f);
	            outertable.setLockedWidth(true);
	           
	            
	            // These header cells are built directly from Phrases, so the Paragraph centering
	            // used in createpdf does not apply; only the leading spaces in the labels shift
	            // them.
	            PdfPCell cell1=new PdfPCell(new Phrase(" Sr.No ",smallFont));
	            PdfPCell cell2=new PdfPCell(new Phrase("Invoice NO ",smallFont));
	            PdfPCell cell3=new PdfPCell(new Phrase("    Date ",smallFont));
	            PdfPCell cell4=new PdfPCell(new Phrase("  Supplier ",smallFont));
	            PdfPCell cell5=new PdfPCell(new Phrase(" Item Name ",smallFont));
	            PdfPCell cell6=new PdfPCell(new Phrase("Qty ",smallFont));
	            PdfPCell cell7=new PdfPCell(new Phrase(" Price ",smallFont));
	            PdfPCell cell8=new PdfPCell(new Phrase(" Expiry ",smallFont));
	            PdfPCell cell9=new PdfPCell(new Phrase(" Tax Amount ",smallFont));
	            PdfPCell cell10=new PdfPCell(new Phrase("Total Amount ",smallFont));
	           
	            // Ten header cells fill exactly the first row; the loop below adds ten cells per
	            // entry, keeping every row aligned with these headings.
	            outertable.addCell(cell1);
	            outertable.addCell(cell2);
	            outertable.addCell(cell3);
	            outertable.addCell(cell4);
	            outertable.addCell(cell5);
	            outertable.addCell(cell6);
	            outertable.addCell(cell7);
	            outertable.addCell(cell8);
	            outertable.addCell(cell9);
	            outertable.addCell(cell10);
	           
	           // i is the printed serial number, starting at 1 and advancing once per entry.
	           int i=1;
	        	for(Purchaseall_Details item:list){
	              outertable.addCell(new Phrase(""+i,smallFont1));
	              outertable.addCell(new Phrase(""+item.getInvoice_no(),smallFont1));
	              outertable.addCell(new Phrase(""+item.getPurchase_date(),smallFont1));
	              outertable.addCell(new Phrase(""+item.getVendorName(),smallFont1));
	              outertable.addCell(new Phrase(""+item.getItem_name(),smallFont1));
	              outertable.addCell(new Phrase(""+item.getQuantity(),smallFont1));
	              outertable.addCell(new Phrase(""+item.getBase_amount(),smallFont1));
	              outertable.addCell(new Phrase(""+item.getExpiry(),smallFont1));
	              outertable.addCell(new Phrase(""+item.getTax_amount(),smallFont1));
	              outertable.addCell(new Phrase(""+item.getTotal_amount(),smallFont1));
	              
	              // Each row adds both its total amount and its tax amount: a row with total 100.0
	              // and tax 18.0 raises grandTotal by 118.0.
	              grandTotal=grandTotal+item.getTotal_amount()+item.getTax_amount();
	          
	              i=i+1;
	              
	              }
	            

	        document.add(outertable);
	        // The sum uses Java's default double-to-text conversion with no rounding, so 0.1 plus
	        // 0.2 would print as 0.30000000000000004.
	        Paragraph  par=new Paragraph("GrandTotal: "+grandTotal,mediumFont);
	        par.setAlignment(Paragraph.ALIGN_RIGHT);
	        document.add(par);
	        Paragraph par2=new Paragraph("Developed By Acme Example Co.",mediumFont);
	        par2.setAlignment(Paragraph.ALIGN_RIGHT);
	        document.add(par2);
	        Image img = Image.getInstance(getClass().getResource("/application/images/icons/logo.png"));
	        img.scaleToFit(100, 50);
	        img.setIndentationLeft(5);
	        img.setAlignment(Paragraph.ALIGN_RIGHT);
	        			
	        document.add(img);

	        document.close();
	    		}
	        System.err.println("table created");
	           
	        // Same notification and viewer step as createpdf, reached only when writing finished
	        // without an exception.
	        MakeNotification notify=new MakeNotification("Tax","Pdf generated successfully. ",new javafx.scene.image.Image("/application/images/tick.png"));
	        	notify.showNotification();
	          			
	          	if (Desktop.isDesktopSupported()) {
	          		try {
	          		File myFile = new File(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file+".pdf");
	          		Desktop.getDesktop().open(myFile);
	          		} catch (IOException ex) {
	          					// no application registered for PDFs
	          		ex.printStackTrace();
	          	 	}
	          	}
	          			
	        }
	            
	    		} 
	        catch (Exception e) {
	            System.out.print(e);
	        }
	  }
  
  
 
  /**
   * Writes one row per distinct invoice number: later list entries whose invoice number was
   * already printed are skipped. Each printed row's item cell is a nested table of that purchase's
   * items, fetched by its id, inside the same seven-column layout as createpdf.
   */
  public void createpdfforpurchase2(ArrayList<Purchaseall_Details> list){
  	 try {
    		double grandTotal=0;
    		hotel=hotelController.Displayall();
    		// Used once per printed invoice to fetch its items, so the number of lookups equals
    		// the number of distinct invoices, not the list size.
    		Purchase purchaseController=new Purchase();
    		FileChooser fileChooser = new FileChooser();
             
            fileChooser.setTitle("Save Report");
            fileChooser.setInitialFileName("Purchase_Report_"+LocalDate.now());
            
            //Show save file dialog
            File file = fileChooser.showSaveDialog(null);
            if(file!=null){
    		Document document = new Document();
    		try (FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file+".pdf")) {
    		PdfWriter.getInstance(document, output);
    		Font largeBold = new Font(Font.FontFamily.COURIER, 17, Font.BOLD);
    		Font smallFont = new Font(Font.FontFamily.COURIER, 9, Font.NORMAL);
    		Font smallFont1 = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL);
    		Font mediumFont = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);
            document.open();
            
            //  Adding invoice report title
            Paragraph para1=new Paragraph(hotel.getName(),largeBold);
            para1.setSpacingAfter(5);
            para1.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(para1);
            
            para1=new Paragraph((new Date()).toString(),mediumFont);
            para1.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(para1);
            
            Paragraph para=new Paragraph("PURCHASE REPORT",largeBold);
            para.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(para);
            
            para=new Paragraph((new Date()).toString(),mediumFont);
            para.setSpacingAfter(10);
            para.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(para);
            //  Ending invoice report title
            
        
            
            float[] columnwidth = {1.2f,1.2f,2.2f,2.2f,6.2f,1.2f,1.2f};
            PdfPTable outertable = new PdfPTable(columnwidth);
             // Centers only cells added as a Phrase or a nested table; of the header cells, only
             // Item Details is centered, through its Paragraph.
             outertable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            outertable.setSpacingBefore(2f);
            outertable.setSpacingAfter(3f);
            outertable.setTotalWidth(580f);
            outertable.setLockedWidth(true);
           
            
            PdfPCell cell1=new PdfPCell(new Phrase(" Sr.No ",smallFont));
            PdfPCell cell2=new PdfPCell(new Phrase("Invoice NO ",smallFont));
            PdfPCell cell3=new PdfPCell(new Phrase("    Date ",smallFont));
            PdfPCell cell4=new PdfPCell(new Phrase("  Supplier ",smallFont));
            PdfPCell cell9=new PdfPCell(new Phrase(" Tax Amount ",smallFont));
            PdfPCell cell10=new PdfPCell(new Phrase("Total Amount ",smallFont));
           
            Paragraph p5=new Paragraph();
            p5.add(new Phrase("Item Details ",smallFont));
            p5.setAlignment(Paragraph.ALIGN_CENTER);
            PdfPCell cell5=new PdfPCell();
            cell5.addElement(p5);
            
            // Seven header cells fill the first row; each printed invoice then adds exactly seven
            // cells, one full row.
            outertable.addCell(cell1);
            outertable.addCell(cell2);
            outertable.addCell(cell3);
            outertable.addCell(cell4);
            outertable.addCell(cell5);
            outertable.addCell(cell9);
            outertable.addCell(cell10);
           
           // The serial number advances only for printed rows, so skipped duplicates leave no gaps
           // in the numbering.
           int i=1;
           // invoice numbers already printed; later rows of the same invoice are skipped
           ArrayList<Integer> purchases =new ArrayList<Integer>();
        	// Both branches below record the invoice number before its row is written; when the
        	// list is still empty, contains would be false anyway, so the isEmpty test only
        	// changes the log message. Example: entries with invoice numbers 5, 5 and 7 print two
        	// rows with serials 1 and 2, and the second entry for 5 is skipped along with its
        	// amounts.
        	for(Purchaseall_Details item:list){
        		
        		System.err.println("checking for:ID:"+item.getInvoice_no());
        			if(!purchases.isEmpty()){
        				// contains compares the boxed numbers with equals, so matching is by
        				// numeric value, and each check scans every invoice already printed.
        				if(purchases.contains(item.getInvoice_no())){
        				System.err.println("Exists Skipping");
        				continue;
        			  }
        			else{
        				purchases.add(item.getInvoice_no());
        				System.err.println("Not Empty List adding");	
        			}
        			}
        			else{
        				System.err.println("Empty List adding");
        				purchases.add(item.getInvoice_no());
        			}
        		
        		     outertable.addCell(new Phrase(""+i,smallFont1));
              outertable.addCell(new Phrase(""+item.getInvoice_no(),smallFont1));
              outertable.addCell(new Phrase(""+item.getPurchase_date(),smallFont1));
              outertable.addCell(new Phrase(""+item.getVendorName(),smallFont1));
              
              
              // The item cell is filled from a fresh lookup by purchase id rather than from the
              // list passed in, so every purchased item of that invoice is shown even though the
              // duplicate rows were skipped.
              outertable.addCell(itemData2(purchaseController.DisplayPurchaseditems(item.getId())));
              
              outertable.addCell(new Phrase(""+item.getTax_amount(),smallFont1));
              outertable.addCell(new Phrase(""+item.getTotal_amount(),smallFont1));
              
              // Only the first entry of each invoice reaches this line, so each invoice's total
              // plus tax is counted once, taken from that first entry.
              grandTotal=grandTotal+item.getTotal_amount()+item.getTax_amount();
          
              i=i+1;
              System.err.println("Added for:"+item.getInvoice_no());
              
              }
            

        document.add(outertable);
        Paragraph  par=new Paragraph("GrandTotal: "+grandTotal,mediumFont);
        par.setAlignment(Paragraph.ALIGN_RIGHT);
        document.add(par);
        Paragraph par2=new Paragraph("Developed By Acme Example Co.",mediumFont);
        par2.setAlignment(Paragraph.ALIGN_RIGHT);
        document.add(par2);
        // Same classpath logo and sizing as in the other two reports.
        Image img = Image.getInstance(getClass().getResource("/application/images/icons/logo.png"));
        img.scaleToFit(100, 50);
        img.setIndentationLeft(5);
        img.setAlignment(Paragraph.ALIGN_RIGHT);
        			
        document.add(img);

        document.close();
    		}
        System.err.println("table created");
           
        MakeNotification notify=new MakeNotification("Tax","Pdf generated successfully. ",new javafx.scene.image.Image("/application/images/tick.png"));
        	notify.showNotification();
          			
          	if (Desktop.isDesktopSupported()) {
          		try {
          		File myFile = new File(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file+".pdf");
          		Desktop.getDesktop().open(myFile);
          		} catch (IOException ex) {
          					// no application registered for PDFs
          		ex.printStackTrace();
          	 	}
          	}
          			
        }
            
    		} 
        catch (Exception e) {
            // As in createpdf, the failure is only printed and the caller is not told.
            System.out.print(e);
        }
  }
  
  /**
   * Builds the nested raw-material table for createpdf: five equal-width columns, one header row,
   * then one row per material numbered from 1. An empty list yields only the header row.
   */
  PdfPTable itemData(ArrayList<Rawmaterial_Details> list){
	  PdfPTable innertable=new PdfPTable(5);
	  innertable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
      
      
      PdfPCell cell11=new PdfPCell(new Phrase("Sr.No",smallFont2));
      PdfPCell cell12=new PdfPCell(new Phrase("item Name ",smallFont2));
      PdfPCell cell13=new PdfPCell(new Phrase("Qty ",smallFont2));
      PdfPCell cell14=new PdfPCell(new Phrase("Price ",smallFont2));
      PdfPCell cell15=new PdfPCell(new Phrase("Amount ",smallFont2));
      
      innertable.addCell(cell11);
      innertable.addCell(cell12);
      innertable.addCell(cell13);
      innertable.addCell(cell14);
      innertable.addCell(cell15);
      
      int i=1;
      // Each material adds exactly five cells, one full row; the amount is printed as the material
      // reports it, not recomputed from quantity and price.
      for(Rawmaterial_Details material:list){
      	innertable.addCell(new Phrase(""+i,smallFont3));
      	innertable.addCell(new Phrase(material.getItem_name(),smallFont3));
      	innertable.addCell(new Phrase(""+material.getQuantity(),smallFont3));
      	innertable.addCell(new Phrase(""+material.getPrice(),smallFont3));
      	innertable.addCell(new Phrase(""+material.getAmount(),smallFont3));
      	i=i+1;
      }
      return innertable;
  }
  
  
  /**
   * This builds a four-column table of name, quantity, price and expiry for one invoice's items.
   */
  PdfPTable itemData2(ArrayList<PurchaseItem_Details> list){
	  // Four equal-width columns and no serial column, unlike itemData; an empty item list leaves
	  // only the header row.
	  PdfPTable innertable=new PdfPTable(4);
	  innertable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
      
      
      PdfPCell cell12=new PdfPCell(new Phrase("  Item   Name ",smallFont2));
      PdfPCell cell13=new PdfPCell(new Phrase("  Qty ",smallFont2));
      PdfPCell cell14=new PdfPCell(new Phrase("  Price ",smallFont2));
      PdfPCell cell15=new PdfPCell(new Phrase("  Expiry ",smallFont2));
      
      // Exactly four cells make up each row.
      innertable.addCell(cell12);
      innertable.addCell(cell13);
      innertable.addCell(cell14);
      innertable.addCell(cell15);
      
      for(PurchaseItem_Details material:list){
      	innertable.addCell(new Phrase(material.getItem_name(),smallFont3));
      	innertable.addCell(new Phrase(""+material.getQuantity(),smallFont3));
      	// The Price column shows each item's base amount.
      	innertable.addCell(new Phrase(""+material.getBase_amount(),smallFont3));
      	innertable.addCell(new Phrase(""+material.getExpiry(),smallFont3));
      	
      }
      return innertable;
  }
}
