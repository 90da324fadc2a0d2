/*
 * Builds a PDF list of vendors and saves it where the user picks in a JavaFX save dialog. It reads
 * the hotel record for the heading, then writes a title block and a seven-column table with one
 * numbered row per vendor in list order. A footer line and a logo follow. After the file is
 * written it shows a notification and opens the PDF with the desktop's default viewer. The same
 * ".pdf" suffix rule builds the path for writing and for opening, so both point at one file. Any
 * exception in the outer block is printed and otherwise dropped.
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

import pojo.Hotel_Details;
import pojo.Vendor_Details;

public class VenderReport {
	/**
	 * Used only to fetch the hotel record whose name heads the report.
	 */
	Hotel_Controller hotelController = new Hotel_Controller();
	/**
	 * Refilled on each createpdf call and read for the title paragraph.
	 */
	public Hotel_Details hotel;

	public void createpdf(ArrayList<Vendor_Details> list) {
		try {

			// Fetched before the dialog opens, so a failure here ends the method before the user
			// is asked for a path.
			hotel = hotelController.Displayall();
			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle("Save Report");

			// The suggested name ends with the current date in ISO form, as LocalDate.toString
			// gives it.
			fileChooser.setInitialFileName("Vendor_Report_" + LocalDate.now());

			// Show save file dialog

			File file = fileChooser.showSaveDialog(null);
			// A null file means the dialog was cancelled, and then nothing is written, notified or
			// opened.
			if (file != null) {

				// The output path gets ".pdf" appended unless the chosen name already ends in it,
				// ignoring case: "vendors" becomes "vendors.pdf", while "List.PDF" is kept as is.
				Document document = new Document();
				// creating pdf file

				try (FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf")) {
				// The writer must be bound to the stream before document.open(), so that
				// everything added later goes to the file.
				PdfWriter.getInstance(document, output);

				// set pdf file font style

				Font largeBold = new Font(Font.FontFamily.COURIER, 17, Font.BOLD);
				Font smallFont = new Font(Font.FontFamily.COURIER, 10, Font.NORMAL);
				Font smallFont1 = new Font(Font.FontFamily.HELVETICA, 9, Font.NORMAL);
				// h2 is used for the subtitle, the date line and the footer, smallFont for the
				// column headings, and smallFont1 for the data rows.
				Font h2 = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);

				// opening pdf Document

				document.open();

				// setting document title

				Paragraph para1 = new Paragraph(hotel.getName(), largeBold);
				para1.setSpacingAfter(5);
				para1.setAlignment(Paragraph.ALIGN_CENTER);

				document.add(para1);

				// setting document title sub title

				Paragraph para = new Paragraph("VENDOR MANAGEMENT", h2);
				para.setSpacingAfter(5);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				document.add(para);
				// Date.toString gives the current timestamp in the JVM's default time zone.
				para = new Paragraph(new Date().toString(), h2);
				para.setAlignment(Paragraph.ALIGN_CENTER);
				document.add(para);

				// column width for pdf table

				float[] columnwidth = { 1.1f, 2.2f, 2.0f, 3.0f, 2.2f, 3.4f, 2.0f };

				// Creating PDF table

				PdfPTable table = new PdfPTable(columnwidth);
				// There are seven relative widths, one per heading, and together they sum to 15.9.
				// With the width locked at 580 points, the first column gets 580 × 1.1 / 15.9,
				// about 40 points.
				table.setSpacingBefore(15);
				table.setTotalWidth(580);
				table.setLockedWidth(true);
				// These defaults apply only to cells added as a Phrase, which here means the data
				// rows. The heading cells are PdfPCell objects and are centered by their own
				// paragraphs.
				table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
				table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

				// insert column headings

				Paragraph p1 = new Paragraph();
				p1.add(new Phrase("Sr. No.", smallFont));
				p1.setAlignment(Element.ALIGN_CENTER);
				// addElement puts the cell in composite mode, so the paragraph's own ALIGN_CENTER
				// takes effect instead of the cell's alignment.
				PdfPCell cell1 = new PdfPCell();
				cell1.addElement(p1);

				Paragraph p2 = new Paragraph();
				p2.add(new Phrase("Vendor Name ", smallFont));
				p2.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell2 = new PdfPCell();
				cell2.addElement(p2);

				Paragraph p3 = new Paragraph();
				p3.add(new Phrase("Mobile", smallFont));
				p3.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell3 = new PdfPCell();
				cell3.addElement(p3);

				Paragraph p4 = new Paragraph();
				p4.add(new Phrase("Mail", smallFont));
				p4.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell4 = new PdfPCell();
				cell4.addElement(p4);

				Paragraph p5 = new Paragraph();
				p5.add(new Phrase("Business", smallFont));
				p5.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell5 = new PdfPCell();
				cell5.addElement(p5);

				Paragraph p6 = new Paragraph();
				p6.add(new Phrase(" Address", smallFont));
				p6.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell6 = new PdfPCell();
				cell6.addElement(p6);

				Paragraph p7 = new Paragraph();
				p7.add(new Phrase("GST No", smallFont));
				p7.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell7 = new PdfPCell();
				cell7.addElement(p7);

				// adding headings to table

				table.addCell(cell1);
				table.addCell(cell2);
				table.addCell(cell3);
				table.addCell(cell4);
				table.addCell(cell5);
				table.addCell(cell6);
				table.addCell(cell7);

				// The serial number starts at 1 and rises once per vendor, giving 1..n. An empty
				// list produces a table with only the heading row.
				int i = 1;
				// Each vendor adds exactly seven cells, which keeps every row lined up with the
				// seven columns. Adding or removing a column means changing the widths, the
				// headings and this loop together.
				for (Vendor_Details vendor : list) {

					// inserting vendor data to table

					table.addCell(new Phrase(" " + i, smallFont1));
					table.addCell(new Phrase(vendor.getName(), smallFont1));
					table.addCell(new Phrase(vendor.getMobile(), smallFont1));
					table.addCell(new Phrase(vendor.getEmail(), smallFont1));
					table.addCell(new Phrase(vendor.getBusiness_name(), smallFont1));
					table.addCell(new Phrase(vendor.getAddress(), smallFont1));
					table.addCell(new Phrase(vendor.getGst_no(), smallFont1));
					i++;
				}

				// adding table to document

				document.add(table);

				// adding footer to document

				Paragraph par2 = new Paragraph("Developed By Acme Billing Co.", h2);
				par2.setAlignment(Paragraph.ALIGN_RIGHT);
				document.add(par2);

				// Set footer logo

				Image img = Image.getInstance(getClass().getResource("/application/images/icons/logo.png"));
				// The logo is loaded from the classpath, and scaleToFit keeps its aspect ratio
				// within a 100 by 50 point box.
				img.scaleToFit(100, 50);
				img.setIndentationLeft(5);
				img.setAlignment(Element.ALIGN_RIGHT);
				document.add(img);

				// closing document
				document.close();
				}
				// This runs only after try-with-resources has closed the output stream, so the
				// file is complete before it is announced and opened.
				System.out.println("table created");
				MakeNotification notify = new MakeNotification("Vendor", "Pdf generated successfully. ",
						new javafx.scene.image.Image("/application/images/tick.png"));
				notify.showNotification();

				// open generated pdf

				if (Desktop.isDesktopSupported()) {
					try {
						// Rebuilds the same suffixed path the writer used.
						File myFile = new File(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf");
						Desktop.getDesktop().open(myFile);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}

		} catch (Exception e) {

			// Failures from the dialog, the writer, the image load or the hotel lookup all end
			// here. Only the exception text is printed, and the caller gets no signal.
			System.out.print(e);

		}
	}
}
