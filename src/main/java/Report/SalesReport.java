/*
 * Builds PDF sales reports from a list of bills. Each public method looks up the hotel and asks
 * the user for a save path, then writes a titled table with one row per bill. It then appends
 * totals, a credit line and a logo, shows a notification and opens the saved file. createpdf and
 * createpdfA5 give each bill a nested item table built by itemData and print tax,
 * additional-charge and grand totals with a currency symbol; createpdfforemp lists the employee
 * per bill and prints only a grand total. Running sums live in the grandTotal and
 * taxTotalcollected fields, so a report's values stay there until the next run resets them.
 */
package Report;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Font.FontFamily;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;

import javafx.stage.FileChooser;

import mvc.controllers.Hotel_Controller;
import mvc.controllers.Item_Controller;
import mvc.controllers.MakeNotification;
import mvc.models.settings;
import mvc.models.tmbin_bill_charges;

import pojo.Bill_Details;
import pojo.Hotel_Details;
import pojo.Item_Details;
import pojo.settings_Details;

public class SalesReport {
	
	/**
	 * Fonts for the nested item tables built by itemData; they are fields because itemData is
	 * called once per bill from both item-bearing reports.
	 */
	public Font smallFont2 = new Font(FontFamily.COURIER, 9,
            Font.NORMAL);
	public Font smallFont3 = new Font(FontFamily.HELVETICA, 7,
            Font.NORMAL);
	/**
	 * Looks up the items of each bill while rows are written, one call per bill.
	 */
	Item_Controller itemController=new Item_Controller();
	/**
	 * Running sum of bill totals for the current report; every report method resets it before its
	 * loop and leaves the last report's sum in it afterwards.
	 */
	double grandTotal = 0;
	/**
	 * Running sum of bill tax; only createpdf and createpdfA5 reset and fill it, and
	 * createpdfforemp leaves it holding the last value from those.
	 */
	double taxTotalcollected = 0;
	Hotel_Controller hotelController = new Hotel_Controller();
	/**
	 * Filled by each report method from hotelController before the title is written; its name
	 * heads the page.
	 */
	public Hotel_Details hotel;
	/**
	 * Heading printed under the hotel name by createpdf; createpdfA5 and createpdfforemp print
	 * their own fixed heading instead.
	 */
	String reportType="SALES REPORT";
	
    
    public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	/**
	 * Writes the default-page-size report. Items shown under each bill are fetched per bill from
	 * itemController, and a cancelled save dialog ends the method without writing or notifying.
	 */
	public void createpdf(ArrayList<Bill_Details> list, ArrayList<Item_Details> itemsList) {
        try {

        	// Pattern without grouping and at most two decimals, used only for the totals: 7.456
        	// prints as 7.46, 10.0 as 10 and 0 as 0.
        	DecimalFormat df = new DecimalFormat("#.##");

        	// setting 10 holds the currency symbol
        	settings settings1 = new settings();
    		// The currency lookup runs before the dialog opens; a null result would throw at
    		// getValue and abort the report before the user is asked for a path.
    		settings_Details set10=settings1.Displaysingle(10);
    		String currency=set10.getValue();
    		settings1 = null;
    		set10=null;
            
        	// Fetched before the dialog so the title can use hotel.getName(); a null hotel would
        	// throw at the title paragraph and end in the outer catch.
        	hotel = hotelController.Displayall();

            FileChooser fileChooser = new FileChooser();
	          fileChooser.setTitle("Save Report");
	          // Suggested name ends with today's date in ISO year-month-day form; the user may
	          // change it.
	          fileChooser.setInitialFileName("Sales_Report_" + LocalDate.now());
	          // No owner window is passed. A cancelled dialog returns null, and the if below then
	          // skips everything else.
	          File file = fileChooser.showSaveDialog(null);
	          if (file !=null) {
            Document document = new Document();
            // The chooser's name gets ".pdf" appended here unless it already ends with it. The
            // path opened after saving is built the same way and must stay in step with this one.
            try (FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf")) {
            // The writer must be attached before document.open(), so content added afterwards
            // streams into output.
            PdfWriter.getInstance(document, output);

            Font largeBold = new Font(FontFamily.COURIER,17,Font.BOLD);
            Font smallFont = new Font(FontFamily.COURIER, 9, Font.NORMAL);
            Font smallFont1 = new Font(FontFamily.HELVETICA, 8, Font.NORMAL);
            Font mediumFont = new Font(FontFamily.HELVETICA, 10, Font.BOLD);

            document.open();

            Paragraph para1 = new Paragraph(hotel.getName(), largeBold);			
    		para1.setSpacingAfter(5f);
    		para1.setAlignment(Element.ALIGN_CENTER);
            document.add(para1);
            
            Paragraph para = new Paragraph(reportType, mediumFont);
			para.setAlignment(Element.ALIGN_CENTER);
			document.add(para);
    		// Generation time as Date.toString() in the JVM's default time zone, with no custom
    		// formatting.
    		para = new Paragraph(new Date().toString(), mediumFont);
			para.setSpacingAfter(10f);
			para.setAlignment(Element.ALIGN_CENTER);
			document.add(para);

			// Relative widths, one per column. With the locked total of 520 points the ten weights
			// sum to 19.7, so the item column gets about 6.3/19.7 × 520 ≈ 166 points.
			float[] columnwidth = {0.8f, 1.5f, 1.6f, 1.5f, 1.7f, 1.7f, 6.3f, 1.5f, 1.7f, 1.4f};
            PdfPTable outertable = new PdfPTable(columnwidth);
			outertable.setSpacingBefore(2f);
			outertable.setSpacingAfter(3f);
			outertable.setTotalWidth(520f);
			outertable.setLockedWidth(true);
			// These defaults apply to cells added as a Phrase or a nested table, the data rows.
			// They do not reach the PdfPCell header cells built below.
			outertable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			outertable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
			
			// Header cells use composite mode (addElement), so their centering comes from each
			// Paragraph's alignment, not from the cell.
			Paragraph p1 = new Paragraph();
			p1.add(new Phrase("Sr. No.", smallFont));
			p1.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell1 = new PdfPCell();
			cell1.addElement(p1);
			
			Paragraph p2 = new Paragraph();
			p2.add(new Phrase("Invoice No.", smallFont));
			p2.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell2 = new PdfPCell();
			cell2.addElement(p2);
			
			Paragraph p3 = new Paragraph();
			p3.add(new Phrase("Date ", smallFont));
			p3.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell3 = new PdfPCell();
			cell3.addElement(p3);
			
			Paragraph p4 = new Paragraph();
			p4.add(new Phrase("Time ", smallFont));
			p4.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell4 = new PdfPCell();
			cell4.addElement(p4);
			
			Paragraph p5 = new Paragraph();
			p5.add(new Phrase("Order Type ", smallFont));
			p5.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell5 = new PdfPCell();
			cell5.addElement(p5);
			
			Paragraph p6 = new Paragraph();
			p6.add(new Phrase("Order From ", smallFont));
			p6.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell6 = new PdfPCell();
			cell6.addElement(p6);
			
			Paragraph p7 = new Paragraph();
			p7.add(new Phrase("Item Details ", smallFont));
			p7.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell7 = new PdfPCell();
			cell7.addElement(p7);
			
			Paragraph p8 = new Paragraph();
			p8.add(new Phrase("Tax Amount ", smallFont));
			p8.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell8 = new PdfPCell();
			cell8.addElement(p8);
			
			Paragraph p9 = new Paragraph();
			p9.add(new Phrase("Discount Amount ", smallFont));
			p9.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell9 = new PdfPCell();
			cell9.addElement(p9);
			
			Paragraph p10 = new Paragraph();
			p10.add(new Phrase("Total Amount ", smallFont));
			p10.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell10 = new PdfPCell();
			cell10.addElement(p10);
			
			// Header order must match the order the loop writes each bill's values. These ten
			// cells complete the first row.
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
			int i = 1;
            // Both sums are reset so a second report on the same instance does not carry over
            // earlier totals.
            grandTotal = 0;
            taxTotalcollected = 0;
            
            // Created once and queried for each bill's additional charges.
            tmbin_bill_charges billchargeController = new tmbin_bill_charges();
            double additionCharges = 0;
            
            // Each bill writes exactly ten cells, one full row; adding or dropping a cell would
            // shift every later cell into the wrong column. An empty list leaves only the header
            // row and totals of 0.
            for (Bill_Details bill : list) {
            	
				outertable.addCell(new Phrase("" + i, smallFont1));
                outertable.addCell(new Phrase("" + bill.getBill_no(), smallFont1));
                outertable.addCell(new Phrase("" + bill.getBill_date(), smallFont1));
            	outertable.addCell(new Phrase("" + bill.getBill_time(), smallFont1));
            	outertable.addCell(new Phrase("" + bill.getOrder_type(), smallFont1));
                outertable.addCell(new Phrase("" + bill.getOrderFrom(), smallFont1));
                // Items are looked up by bill number and table number; the returned list becomes a
                // nested table occupying this row's item column.
                outertable.addCell(itemData(itemController.Item_Displayforbill(bill.getBill_no(), bill.getTable_no())));
                outertable.addCell(new Phrase("" + bill.getTax_amount(), smallFont1));
                outertable.addCell(new Phrase("" + bill.getDiscount_amount(), smallFont1));
                // The total is an object here: toString is called on it and it is unboxed below. A
                // null total would throw and end the report in the outer catch.
                outertable.addCell(new Phrase("" + bill.getTotal_amount().toString(), smallFont1));
                // Each bill adds its total amount, the amount charged (tax in, discount out).
                grandTotal = grandTotal + bill.getTotal_amount();
                taxTotalcollected = taxTotalcollected + bill.getTax_amount();
                
                // Additional charges are summed separately and only printed; they are not added to
                // grandTotal.
                additionCharges = additionCharges + billchargeController.getAdditional(bill.getBill_no());
				i++;
			}
            
            
			document.add(outertable);

			// The three totals go through df and carry the currency, while row values above print
			// raw; a tax of 12.5 shows as 12.5 in its row.
			Paragraph par0 = new Paragraph("Total Tax : " + currency +" "+ df.format(taxTotalcollected), mediumFont);
			par0.setAlignment(Element.ALIGN_RIGHT);
			document.add(par0);
			
			par0 = new Paragraph("Total Charges : " + currency +" "+ df.format(additionCharges), mediumFont);
			par0.setAlignment(Element.ALIGN_RIGHT);
			document.add(par0);

			// Bills totalling 100.0 and 45.5 print "Grand Total: " followed by the currency and
			// 145.5.
			Paragraph par = new Paragraph("Grand Total: " + currency +" "+ df.format(grandTotal), mediumFont);
			par.setAlignment(Element.ALIGN_RIGHT);
			document.add(par);
			
			Paragraph par2 = new Paragraph("Developed By Acme Labs", mediumFont);
			par2.setAlignment(Element.ALIGN_RIGHT);
			document.add(par2);
			
			// The logo is loaded from the classpath and scaled to fit within 100 by 50 points,
			// keeping its aspect ratio.
			Image img = Image.getInstance(getClass().getResource("/application/images/icons/logo.png"));
			img.scaleToFit(100f, 50f);
			img.setIndentationLeft(5f);
			img.setAlignment(Element.ALIGN_RIGHT);
			document.add(img);
			
			// Closing the document finishes and flushes the PDF. It happens inside the try block
			// while the stream is still open, and the try-with-resources then closes the stream.
			document.close();
            }
			System.out.println("table created");
			
			// Reached only if the stream closed without an exception; any failure above skips both
			// the notification and the file opening.
			MakeNotification notify = new MakeNotification("Report","Pdf generated successfully. ",
					new javafx.scene.image.Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
			
			// On platforms without desktop support the file is saved but not opened.
			if(Desktop.isDesktopSupported()) {
				try {
				    // Same path rule as when writing: a chosen name report opens report.pdf, while
				    // Report.PDF is kept as is, since the name is lowercased only for the
				    // comparison.
				    File myFile = new File(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf");
				    Desktop.getDesktop().open(myFile);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

	          }
        } catch (Exception e) {
        	// Any exception from the lookups, the dialog or the PDF writing ends here and is only
        	// printed, so the user sees no notification.
        	System.out.print(e);
        }

    }
	

	
	/**
	 * Same flow as createpdf on an A5 page, with a 400-point table and no time column, so each row
	 * has nine cells.
	 */
	public void createpdfA5(ArrayList<Bill_Details> list, ArrayList<Item_Details> itemsList) {
        try {

        	DecimalFormat df = new DecimalFormat("#.##");

        	// setting 10 holds the currency symbol
        	settings settings1 = new settings();
    		settings_Details set10=settings1.Displaysingle(10);
    		String currency=set10.getValue();
    		settings1 = null;
    		set10=null;
            
        	hotel = hotelController.Displayall();

            FileChooser fileChooser = new FileChooser();
	          fileChooser.setTitle("Save Report");
	          fileChooser.setInitialFileName("Sales_Report_" + LocalDate.now());
	          File file = fileChooser.showSaveDialog(null);
	          if (file !=null) {
            // A5 page size, with the table locked at 400 points below.
            Document document = new Document(PageSize.A5);
            // A chosen name report becomes report.pdf; the opening step below builds the path the
            // same way and must stay in step with this one.
            try (FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf")) {
            PdfWriter.getInstance(document, output);

            Font largeBold = new Font(FontFamily.COURIER,17,Font.BOLD);
            Font smallFont = new Font(FontFamily.COURIER, 9, Font.NORMAL);
            Font smallFont1 = new Font(FontFamily.HELVETICA, 8, Font.NORMAL);
            Font mediumFont = new Font(FontFamily.HELVETICA, 10, Font.BOLD);

            document.open();

            Paragraph para1 = new Paragraph(hotel.getName(), largeBold);			
    		para1.setSpacingAfter(5f);
    		para1.setAlignment(Element.ALIGN_CENTER);
            document.add(para1);
            
            Paragraph para = new Paragraph("SALES REPORT", mediumFont);
			para.setAlignment(Element.ALIGN_CENTER);
			document.add(para);
    		para = new Paragraph(new Date().toString(), mediumFont);
			para.setSpacingAfter(10f);
			para.setAlignment(Element.ALIGN_CENTER);
			document.add(para);

			// Nine weights summing to 18.2; at 400 points the item column gets about 6.3/18.2 ×
			// 400 ≈ 138 points.
			float[] columnwidth = {0.8f, 1.5f, 1.6f, 1.7f, 1.7f, 6.3f, 1.5f, 1.7f, 1.4f};
            PdfPTable outertable = new PdfPTable(columnwidth);
			outertable.setSpacingBefore(2f);
			outertable.setSpacingAfter(3f);
			outertable.setTotalWidth(400f);
			outertable.setLockedWidth(true);
			outertable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			outertable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
			
			Paragraph p1 = new Paragraph();
			p1.add(new Phrase("Sr. No.", smallFont));
			p1.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell1 = new PdfPCell();
			cell1.addElement(p1);
			
			Paragraph p2 = new Paragraph();
			p2.add(new Phrase("Bill No.", smallFont));
			p2.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell2 = new PdfPCell();
			cell2.addElement(p2);
			
			Paragraph p3 = new Paragraph();
			p3.add(new Phrase("Date ", smallFont));
			p3.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell3 = new PdfPCell();
			cell3.addElement(p3);
			
			Paragraph p5 = new Paragraph();
			p5.add(new Phrase("Type ", smallFont));
			p5.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell5 = new PdfPCell();
			cell5.addElement(p5);
			
			Paragraph p6 = new Paragraph();
			p6.add(new Phrase("From ", smallFont));
			p6.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell6 = new PdfPCell();
			cell6.addElement(p6);
			
			Paragraph p7 = new Paragraph();
			p7.add(new Phrase("Items ", smallFont));
			p7.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell7 = new PdfPCell();
			cell7.addElement(p7);
			
			Paragraph p8 = new Paragraph();
			p8.add(new Phrase("Tax", smallFont));
			p8.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell8 = new PdfPCell();
			cell8.addElement(p8);
			
			Paragraph p9 = new Paragraph();
			p9.add(new Phrase("Discount", smallFont));
			p9.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell9 = new PdfPCell();
			cell9.addElement(p9);
			
			Paragraph p10 = new Paragraph();
			p10.add(new Phrase("Total ", smallFont));
			p10.setAlignment(Element.ALIGN_CENTER);
			PdfPCell cell10 = new PdfPCell();
			cell10.addElement(p10);
			
			// Nine header cells, in the order the loop writes each bill's nine values, with no
			// time column.
			outertable.addCell(cell1);
			outertable.addCell(cell2);
			outertable.addCell(cell3);
			outertable.addCell(cell5);
			outertable.addCell(cell6);
			outertable.addCell(cell7);
			outertable.addCell(cell8);
			outertable.addCell(cell9);
			outertable.addCell(cell10);
			int i = 1;
            grandTotal = 0;
            taxTotalcollected = 0;
            
            tmbin_bill_charges billchargeController = new tmbin_bill_charges();
            double additionCharges = 0;
            
            // Each bill writes nine cells, one row; an extra or missing cell would misalign every
            // later row.
            for (Bill_Details bill : list) {
            	
				outertable.addCell(new Phrase("" + i, smallFont1));
                outertable.addCell(new Phrase("" + bill.getBill_no(), smallFont1));
                outertable.addCell(new Phrase("" + bill.getBill_date(), smallFont1));
            	outertable.addCell(new Phrase("" + bill.getOrder_type(), smallFont1));
                outertable.addCell(new Phrase("" + bill.getOrderFrom(), smallFont1));
                outertable.addCell(itemData(itemController.Item_Displayforbill(bill.getBill_no(), bill.getTable_no())));
                outertable.addCell(new Phrase("" + bill.getTax_amount(), smallFont1));
                outertable.addCell(new Phrase("" + bill.getDiscount_amount(), smallFont1));
                outertable.addCell(new Phrase("" + bill.getTotal_amount().toString(), smallFont1));
                grandTotal = grandTotal + bill.getTotal_amount();
                taxTotalcollected = taxTotalcollected + bill.getTax_amount();
                
                // Summed only for the printed "Total Charges" line, not added to grandTotal.
                additionCharges = additionCharges + billchargeController.getAdditional(bill.getBill_no());
				i++;
			}
            
            
			document.add(outertable);

			Paragraph par0 = new Paragraph("Total Tax : " + currency +" "+ df.format(taxTotalcollected), mediumFont);
			par0.setAlignment(Element.ALIGN_RIGHT);
			document.add(par0);
			
			par0 = new Paragraph("Total Charges : " + currency +" "+ df.format(additionCharges), mediumFont);
			par0.setAlignment(Element.ALIGN_RIGHT);
			document.add(par0);

			Paragraph par = new Paragraph("Grand Total: " + currency +" "+ df.format(grandTotal), mediumFont);
			par.setAlignment(Element.ALIGN_RIGHT);
			document.add(par);
			
			Paragraph par2 = new Paragraph("Developed By Acme Labs", mediumFont);
			par2.setAlignment(Element.ALIGN_RIGHT);
			document.add(par2);
			
			Image img = Image.getInstance(getClass().getResource("/application/images/icons/logo.png"));
			img.scaleToFit(100f, 50f);
			img.setIndentationLeft(5f);
			img.setAlignment(Element.ALIGN_RIGHT);
			document.add(img);
			
			document.close();
            }
			System.out.println("table created");
			
			MakeNotification notify = new MakeNotification("Report","Pdf generated successfully. ",
					new javafx.scene.image.Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
			
			if(Desktop.isDesktopSupported()) {
				try {
				    File myFile = new File(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf");
				    Desktop.getDesktop().open(myFile);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

	          }
        } catch (Exception e) {
        	System.out.print(e);
        }

    }
	
	
	/**
	 * Builds the nested item table for one bill: a five-cell header, then one row per item
	 * numbered from 1. An empty list returns a table with no cells at all, and a null list would
	 * throw at isEmpty.
	 */
	PdfPTable itemData(ArrayList<Item_Details> itemsList) {

		// Five equal-width columns; the header and each item row fill exactly five cells.
		PdfPTable innertable = new PdfPTable(5);
		// Centering applies to the item rows added as a Phrase, not to the PdfPCell header cells.
		innertable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

		if (!itemsList.isEmpty()) {

			PdfPCell cell11 = new PdfPCell(new Phrase("Sr.No", smallFont2));
			PdfPCell cell12 = new PdfPCell(new Phrase("Item Name ", smallFont2));
			PdfPCell cell13 = new PdfPCell(new Phrase("Qty ", smallFont2));
			PdfPCell cell14 = new PdfPCell(new Phrase("Price ", smallFont2));
			PdfPCell cell15 = new PdfPCell(new Phrase("Amount ", smallFont2));

			innertable.addCell(cell11);
			innertable.addCell(cell12);
			innertable.addCell(cell13);
			innertable.addCell(cell14);
			innertable.addCell(cell15);

			int i = 1;

			for (Item_Details item : itemsList) {
				// Values print through string concatenation of the getters, without number
				// formatting.
				innertable.addCell(new Phrase("" + i, smallFont3));
				innertable.addCell(new Phrase("" + item.getItem_name(), smallFont3));
				innertable.addCell(new Phrase("" + item.getQuantity(), smallFont3));
				innertable.addCell(new Phrase("" + item.getPrice(), smallFont3));
				innertable.addCell(new Phrase("" + item.getAmount(), smallFont3));
				i++;
			}
			return innertable;
		} else {

			return innertable;
		}
	}
	
	/**
	 * Writes a per-employee listing on the default page size: eight columns with the employee name
	 * in place of order and item data. It fetches no items, charges or currency, and prints only a
	 * grand total.
	 */
	public void createpdfforemp(ArrayList<Bill_Details> list) {
        try {
        	hotel = hotelController.Displayall();

            FileChooser fileChooser = new FileChooser();
	          fileChooser.setTitle("Save Report");
	          fileChooser.setInitialFileName("Sales_Report_" + LocalDate.now());
	          File file = fileChooser.showSaveDialog(null);
	          if (file !=null) {
            Document document = new Document();
            // Same naming rule as the other reports: the .pdf suffix is added unless the name
            // already ends with it, ignoring case.
            try (FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf")) {
            PdfWriter.getInstance(document, output);

            Font largeBold = new Font(FontFamily.COURIER,17,Font.BOLD);
            Font smallFont = new Font(FontFamily.COURIER, 9, Font.NORMAL);
            Font smallFont1 = new Font(FontFamily.HELVETICA, 8, Font.NORMAL);
            Font mediumFont = new Font(FontFamily.HELVETICA, 10, Font.BOLD);

            document.open();

            Paragraph para1 = new Paragraph(hotel.getName(), largeBold);			
    		para1.setSpacingAfter(5f);
    		para1.setAlignment(Element.ALIGN_CENTER);
            document.add(para1);
            
            Paragraph para = new Paragraph("SALES REPORT", mediumFont);
			para.setAlignment(Element.ALIGN_CENTER);
			document.add(para);
    		para = new Paragraph(new Date().toString(), mediumFont);
			para.setSpacingAfter(10f);
			para.setAlignment(Element.ALIGN_CENTER);
			document.add(para);

			// Eight weights summing to 14.2 spread over a locked 580 points; the Sr.No column, for
			// example, gets 1.2/14.2 × 580 ≈ 49 points.
			float[] columnwidth = {1.2f, 1.6f, 1.7f, 1.7f, 2.0f, 2.0f, 2.0f, 2.0f};
            PdfPTable outertable = new PdfPTable(columnwidth);
			outertable.setSpacingBefore(2f);
			outertable.setSpacingAfter(3f);
			outertable.setTotalWidth(580f);
			outertable.setLockedWidth(true);
			
			// These header cells take their Phrase directly and have no alignment set; leading
			// spaces in some labels are part of the printed text.
			PdfPCell cell1 = new PdfPCell(new Phrase(" Sr.No ", smallFont));
			PdfPCell cell2 = new PdfPCell(new Phrase("Invoice No", smallFont));
			PdfPCell cell3 = new PdfPCell(new Phrase("    Date ", smallFont));
			PdfPCell cell4 = new PdfPCell(new Phrase("    Time ", smallFont));
			PdfPCell cell5 = new PdfPCell(new Phrase("Employee ", smallFont));
			PdfPCell cell8 = new PdfPCell(new Phrase("Tax Amount ", smallFont));
			PdfPCell cell9 = new PdfPCell(new Phrase("Discount Amount ", smallFont));
			PdfPCell cell10= new PdfPCell(new Phrase("Total Amount ", smallFont));
		

			

			outertable.addCell(cell1);
			outertable.addCell(cell2);
			outertable.addCell(cell3);
			outertable.addCell(cell4);
			outertable.addCell(cell5);
			outertable.addCell(cell8);
			outertable.addCell(cell9);
			outertable.addCell(cell10);

			int i = 1;
			// Only grandTotal is reset here, because no tax sum is kept for this report.
			grandTotal = 0;

			// Eight cells per bill, one row matching the eight header cells in order.
			for (Bill_Details bill : list) {

				outertable.addCell(new Phrase("" + i, smallFont1));
                outertable.addCell(new Phrase("" + bill.getBill_no(), smallFont1));
                outertable.addCell(new Phrase("" + bill.getBill_date(), smallFont1));
            	outertable.addCell(new Phrase("" + bill.getBill_time(), smallFont1));
            	outertable.addCell(new Phrase("" + bill.getEmpName(), smallFont1));
                outertable.addCell(new Phrase("" + bill.getTax_amount(), smallFont1));
                outertable.addCell(new Phrase("" + bill.getDiscount_amount(), smallFont1));
                outertable.addCell(new Phrase("" + bill.getTotal_amount(), smallFont1));
                grandTotal = grandTotal + bill.getTotal_amount();
				i++;
			}
            
            
			document.add(outertable);

			
			DecimalFormat df = new DecimalFormat("#.##");
			// No currency symbol in this total; a sum of 145.5 prints as "GrandTotal: 145.5".
			Paragraph par = new Paragraph("GrandTotal: " + df.format(grandTotal), mediumFont);
			par.setAlignment(Element.ALIGN_RIGHT);
			document.add(par);
			
			Paragraph par2 = new Paragraph("Developed By Acme Labs", mediumFont);
			par2.setAlignment(Element.ALIGN_RIGHT);
			document.add(par2);
			
			Image img = Image.getInstance(getClass().getResource("/application/images/icons/logo.png"));
			img.scaleToFit(100f, 50f);
			img.setIndentationLeft(5f);
			img.setAlignment(Element.ALIGN_RIGHT);
			document.add(img);
			
			// Closed inside the try block, as in the other methods, before the try-with-resources
			// closes the stream.
			document.close();
			System.out.println("table created");
			
            }
			// Reached only if writing finished without an exception.
			MakeNotification notify = new MakeNotification("Report","Excel generated successfully. ",
					new javafx.scene.image.Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
			
			// Opens the saved file with the system's default application; an IOException is
			// printed and the saved file stays in place.
			if(Desktop.isDesktopSupported()) {
				try {
				    File myFile = new File(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf");
				    Desktop.getDesktop().open(myFile);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

	          }
        } catch (Exception e) {
        	// Failures, including a null hotel or a null bill total, end here and are only
        	// printed, with no notification shown.
        	System.out.print(e);
        }

    }
	

}
