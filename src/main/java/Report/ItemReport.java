/*
 * Builds PDF item reports with iText and lets the user choose where each one is saved through a
 * JavaFX save dialog. Every public method follows the same path: load the heading data, ask for a
 * file, open a PdfWriter on that path, write a centred header, a locked-width table with one row
 * per list entry and an optional footer, then show a notification and open the file in the desktop
 * viewer. The four instance methods reload the shared hotel field first so the title shows the
 * current hotel name, while the static sold-items method reads a currency setting instead. Any
 * exception inside a method is printed and ends it, so the notification and viewer steps run only
 * after the document has been closed.
 */
package Report;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Font.FontFamily;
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
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;

import javafx.stage.FileChooser;

import mvc.controllers.Hotel_Controller;
import mvc.controllers.MakeNotification;
import mvc.models.settings;

import pojo.BillItem_Details;
import pojo.Hotel_Details;
import pojo.Item_allDetails;
import pojo.settings_Details;

public class ItemReport {

	/**
	 * Created once per report object and reused by every instance method to reload hotel details
	 * at the start of each report.
	 */
	Hotel_Controller hotelController = new Hotel_Controller();
	/**
	 * Overwritten at the start of each instance report call, so it holds the hotel from the most
	 * recent call, or null before any call.
	 */
	public Hotel_Details hotel;

	/**
	 * Writes every entry of list as one seven-column row in list order, numbering rows from 1; an
	 * empty list gives a table with only the header row. showSaveDialog must be called on the
	 * JavaFX application thread, so callers run this from UI code.
	 */
	public void createpdf(ArrayList<Item_allDetails> list) {

		try {

			// Loaded before the dialog so the name is ready for the title; if this throws, no
			// dialog appears and the error is only printed by the outer catch.
			hotel = hotelController.Displayall();

			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle("Save Report");
			// The suggested name ends in today's date in ISO year-month-day form; the user may
			// still type any name.
			fileChooser.setInitialFileName("Item_Report_" + LocalDate.now());
			// A null owner leaves the dialog without a parent window; a null result means the user
			// cancelled, and the method then does nothing more.
			File file = fileChooser.showSaveDialog(null);

			if (file != null) {

				// Uses iText's default page size and margins.
				Document document = new Document();

				// The ".pdf" extension is appended to the chosen path unless it is already there. The
				// same expression is used again when opening the result, so both must change together.
				try (FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf")) {

				// The writer must be bound to the stream before document.open(), or the content is
				// never written to the file.
				PdfWriter.getInstance(document, output);

				// Courier 17 bold is for titles, Courier 10 for column headers, Helvetica 9 for
				// data cells and Helvetica 10 bold for subtitles, date and footer.
				Font largeBold = new Font(FontFamily.COURIER, 17, Font.BOLD);
				Font smallFont = new Font(FontFamily.COURIER, 10, Font.NORMAL);
				Font smallFont1 = new Font(FontFamily.HELVETICA, 9, Font.NORMAL);
				Font mediumFont = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);

				// opening Pdf document

				document.open();

				// Header in pdf document

				Paragraph para1 = new Paragraph(hotel.getName(), largeBold);
				para1.setSpacingAfter(5.0f);
				para1.setAlignment(Element.ALIGN_CENTER);
				document.add(para1);

				Paragraph para = new Paragraph("ITEM MANAGEMENT", mediumFont);
				para.setSpacingAfter(5.0f);
				para.setAlignment(Element.ALIGN_CENTER);
				document.add(para);

				// Date.toString gives the generation time in the JVM's default time zone.
				para = new Paragraph(new Date().toString(), mediumFont);
				para.setAlignment(Element.ALIGN_CENTER);
				document.add(para);

				// Table start

				float[] columnwidth = { 1.1f, 2.2f, 2.0f, 2.2f, 2.2f, 3.4f, 2.0f };

				// Widths are relative and sum to 15.1; with the locked 580-point width the Sr No
				// column gets 580 × 1.1 / 15.1 ≈ 42 points and Price 580 × 3.4 / 15.1 ≈ 131.
				PdfPTable table = new PdfPTable(columnwidth);
				table.setSpacingBefore(15.0f);
				table.setTotalWidth(580);
				// Locking makes the 580 points the real width instead of the default percentage of
				// the page width.
				table.setLockedWidth(true);

				// Creating Columns

				PdfPCell cell1 = new PdfPCell(new Phrase("Sr No ", smallFont));
				// These header cells are built straight from phrases, and no default alignment is
				// set on this table, so headers and data stay left-aligned.
				PdfPCell cell2 = new PdfPCell(new Phrase(" Item Name ", smallFont));
				PdfPCell cell3 = new PdfPCell(new Phrase(" Short Name", smallFont));
				PdfPCell cell4 = new PdfPCell(new Phrase(" Category", smallFont));
				PdfPCell cell5 = new PdfPCell(new Phrase(" Sub-Category", smallFont));
				PdfPCell cell6 = new PdfPCell(new Phrase(" Price", smallFont));
				PdfPCell cell7 = new PdfPCell(new Phrase(" Is-Active", smallFont));

				// Adding headers in table

				table.addCell(cell1);
				// The table fills left to right and starts a new row after seven cells, so these
				// form the first row and each item below must add exactly seven cells to keep the
				// columns in line.
				table.addCell(cell2);
				table.addCell(cell3);
				table.addCell(cell4);
				table.addCell(cell5);
				table.addCell(cell6);
				table.addCell(cell7);

				// Adding data in table

				int i = 1;
				// i is the serial number shown in the first column and is kept apart from any
				// index in the list.
				for (Item_allDetails item : list) {

					// Concatenating with a string turns a null getter result into the text "null"
					// instead of throwing.
					table.addCell(new Phrase(" " + i, smallFont1));
					table.addCell(new Phrase("" + item.getItem_name(), smallFont1));
					table.addCell(new Phrase("" + item.getShort_name(), smallFont1));
					table.addCell(new Phrase("" + item.getCategory_name(), smallFont1));
					table.addCell(new Phrase("" + item.getSub_category_name(), smallFont1));
					// The price is printed with its default string form, without currency or
					// rounding.
					table.addCell(new Phrase("" + item.getPrice(), smallFont1));
					table.addCell(new Phrase("" + item.getIs_active(), smallFont1));
					i++;

				}

				// The table is added only after all rows are in place, so it is laid out in one
				// pass.
				document.add(table);

				Paragraph par2 = new Paragraph("Developed By Example Apps Co", mediumFont);
				par2.setAlignment(Element.ALIGN_RIGHT);
				document.add(par2);

				// Creating logo Image
				Image img = Image.getInstance(getClass().getResource("/application/images/icons/logo.png"));
				// Scaled to fit within 100 by 50 points while keeping its aspect ratio, and placed
				// at the right below the footer.
				img.scaleToFit(100f, 50f);
				img.setIndentationLeft(5f);
				img.setAlignment(Image.RIGHT);
				document.add(img);

				// Closing the document finishes the PDF; the stream is then closed by the
				// try-with-resources.
				document.close();
				}

				// Reached only when the writing block finished without an exception.
				System.out.println("table created");
				MakeNotification notify = new MakeNotification("item", "Pdf generated successfully. ",
						new javafx.scene.image.Image("/application/images/tick.png"));
				notify.showNotification();
				// Without Desktop support the file is still saved but is not opened.
				if (Desktop.isDesktopSupported()) {
					try {
						// Rebuilds the same path as the output stream so the viewer opens the file
						// that was just written.
						File myFile = new File(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf");
						Desktop.getDesktop().open(myFile);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}

		} catch (Exception e) {

			// Catches everything from loading the hotel through writing; only the exception's
			// toString is printed and the caller is not told that the report failed.
			System.out.print(e);

		}

	}

	/**
	 * Same flow as createpdf, but it keeps only items whose status equals "Disabled" exactly
	 * (case-sensitive) and centres the header and data cells.
	 */
	public void createfordeadDatapdf(ArrayList<Item_allDetails> list) {

		try {

			hotel = hotelController.Displayall();

			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle("Save Report");
			fileChooser.setInitialFileName("Dead_Item_Report_" + LocalDate.now());
			File file = fileChooser.showSaveDialog(null);

			if (file != null) {

				Document document = new Document();

				// Same extension rule as in createpdf.
				try (FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf")) {

				PdfWriter.getInstance(document, output);

				Font largeBold = new Font(FontFamily.COURIER, 17, Font.BOLD);
				Font smallFont = new Font(FontFamily.COURIER, 10, Font.NORMAL);
				Font smallFont1 = new Font(FontFamily.HELVETICA, 9, Font.NORMAL);
				Font mediumFont = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);

				// opening Pdf document

				document.open();

				// Header in pdf document

				Paragraph para1 = new Paragraph(hotel.getName(), largeBold);
				para1.setSpacingAfter(5.0f);
				para1.setAlignment(Element.ALIGN_CENTER);
				document.add(para1);

				Paragraph para = new Paragraph("IN-ACTIVE ITEM REPORT", mediumFont);
				para.setSpacingAfter(5.0f);
				para.setAlignment(Element.ALIGN_CENTER);
				document.add(para);

				para = new Paragraph(new Date().toString(), mediumFont);
				para.setAlignment(	Element.ALIGN_CENTER);
				document.add(para);

				// Table start

				float[] columnwidth = { 1.1f, 2.2f, 2.0f, 2.2f, 2.2f, 3.4f, 2.0f };

				PdfPTable table = new PdfPTable(columnwidth);
				table.setSpacingBefore(15.0f);
				table.setTotalWidth(580);
				table.setLockedWidth(true);
				// Default-cell alignment applies only to cells made by addCell(Phrase) in the data
				// loop. The hand-built header cells do not use it.
				table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
				table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

				// Creating Columns
				Paragraph p1 = new Paragraph();
				// The header cells use composite mode through addElement, where the paragraph's
				// own alignment decides the placement, which is why each header paragraph is
				// centred separately.
				p1.add(new Phrase("Sr. No.", smallFont));
				p1.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell1 = new PdfPCell();
				cell1.addElement(p1);

				Paragraph p2 = new Paragraph();
				p2.add(new Phrase("Item Name", smallFont));
				p2.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell2 = new PdfPCell();
				cell2.addElement(p2);

				Paragraph p3 = new Paragraph();
				p3.add(new Phrase("Short Name", smallFont));
				p3.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell3 = new PdfPCell();
				cell3.addElement(p3);

				Paragraph p4 = new Paragraph();
				p4.add(new Phrase("Category", smallFont));
				p4.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell4 = new PdfPCell();
				cell4.addElement(p4);

				Paragraph p5 = new Paragraph();
				p5.add(new Phrase("Sub-Category", smallFont));
				p5.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell5 = new PdfPCell();
				cell5.addElement(p5);

				Paragraph p6 = new Paragraph();
				p6.add(new Phrase("Price", smallFont));
				p6.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell6 = new PdfPCell();
				cell6.addElement(p6);

				Paragraph p7 = new Paragraph();
				p7.add(new Phrase("Is-Active", smallFont));
				p7.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell7 = new PdfPCell();
				cell7.addElement(p7);

				// Adding headers in table

				table.addCell(cell1);
				table.addCell(cell2);
				table.addCell(cell3);
				table.addCell(cell4);
				table.addCell(cell5);
				table.addCell(cell6);
				table.addCell(cell7);

				// Adding data in table

				int i = 1;
				for (Item_allDetails item : list) {
					// Items that do not match are skipped without advancing i, so serial numbers
					// stay contiguous: statuses Enabled, Disabled, Disabled give rows 1 and 2. A
					// null status throws here, and the outer catch then ends the report.
					if (item.getIs_active().equals("Disabled")) {
						table.addCell(new Phrase(" " + i, smallFont1));
						table.addCell(new Phrase("" + item.getItem_name(), smallFont1));
						table.addCell(new Phrase("" + item.getShort_name(), smallFont1));
						table.addCell(new Phrase("" + item.getCategory_name(), smallFont1));
						table.addCell(new Phrase("" + item.getSub_category_name(), smallFont1));
						table.addCell(new Phrase("" + item.getPrice(), smallFont1));
						table.addCell(new Phrase("" + item.getIs_active(), smallFont1));
						i++;
					}
				}

				document.add(table);

				Paragraph par2 = new Paragraph("Developed By Example Apps Co", mediumFont);
				par2.setAlignment(Element.ALIGN_RIGHT);
				document.add(par2);

				// Creating logo Image
				Image img = Image.getInstance(getClass().getResource("/application/images/icons/logo.png"));
				img.scaleToFit(100f, 50f);
				img.setIndentationLeft(5f);
				img.setAlignment(Image.RIGHT);
				document.add(img);

				document.close();
				}

				System.out.println("table created");
				MakeNotification notify = new MakeNotification("item", "Pdf generated successfully. ",
						new javafx.scene.image.Image("/application/images/tick.png"));
				notify.showNotification();
				if (Desktop.isDesktopSupported()) {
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
	 * Writes ItemReportPojo entries as a five-column table of name, category, sub-category and
	 * quantity in the order they are given. No sorting happens here, so any ranking must already
	 * be applied by the caller.
	 */
	public void createpdffortop(ArrayList<ItemReportPojo> list) {

		try {

			hotel = hotelController.Displayall();

			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle("Save Report");
			fileChooser.setInitialFileName("Top_Item_Report_" + LocalDate.now());
			File file = fileChooser.showSaveDialog(null);

			if (file != null) {

				Document document = new Document();

				try (FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf")) {

				PdfWriter.getInstance(document, output);

				Font largeBold = new Font(FontFamily.COURIER, 17, Font.BOLD);
				Font smallFont = new Font(FontFamily.COURIER, 10, Font.NORMAL);
				Font smallFont1 = new Font(FontFamily.HELVETICA, 9, Font.NORMAL);
				Font mediumFont = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);

				// opening Pdf document

				document.open();

				// Header in pdf document

				Paragraph para1 = new Paragraph(hotel.getName(), largeBold);
				para1.setSpacingAfter(5.0f);
				para1.setAlignment(Element.ALIGN_CENTER);
				document.add(para1);

				// This subtitle uses the large title font, unlike the smaller subtitles in the
				// first two reports.
				Paragraph para = new Paragraph("ITEM MANAGEMENT", largeBold);
				para.setSpacingAfter(5.0f);
				para.setAlignment(Element.ALIGN_CENTER);
				document.add(para);

				para = new Paragraph(new Date().toString(), mediumFont);
				para.setAlignment(Element.ALIGN_CENTER);
				
				document.add(para);

				// Table start

				float[] columnwidth = { 1.1f, 2.2f, 2.0f, 2.2f, 2.2f };

				// Widths sum to 9.7, so with 580 points the Sr. No. column is about 66 points and
				// each 2.2 column about 132.
				PdfPTable table = new PdfPTable(columnwidth);
				table.setSpacingBefore(15.0f);
				table.setTotalWidth(580);
				table.setLockedWidth(true);
				table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
				table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

				// Creating Columns
				Paragraph p1 = new Paragraph();
				p1.add(new Phrase("Sr. No.", smallFont));
				p1.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell1 = new PdfPCell();
				cell1.addElement(p1);

				Paragraph p2 = new Paragraph();
				p2.add(new Phrase("Item Name", smallFont));
				p2.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell2 = new PdfPCell();
				cell2.addElement(p2);

				Paragraph p3 = new Paragraph();
				p3.add(new Phrase("Category", smallFont));
				p3.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell3 = new PdfPCell();
				cell3.addElement(p3);

				Paragraph p4 = new Paragraph();
				p4.add(new Phrase("Sub-Category", smallFont));
				p4.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell4 = new PdfPCell();
				cell4.addElement(p4);

				Paragraph p5 = new Paragraph();
				p5.add(new Phrase("Quantity", smallFont));
				p5.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell5 = new PdfPCell();
				cell5.addElement(p5);

				// Adding headers in table

				table.addCell(cell1);
				table.addCell(cell2);
				table.addCell(cell3);
				table.addCell(cell4);
				table.addCell(cell5);

				// Adding data in table

				int i = 1;
				// Each entry adds five cells, which matches the five columns, so each entry fills
				// exactly one row.
				for (ItemReportPojo item : list) {

					table.addCell(new Phrase(" " + i, smallFont1));
					table.addCell(new Phrase("" + item.getItem_name(), smallFont1));
					table.addCell(new Phrase("" + item.getCategory_name(), smallFont1));
					table.addCell(new Phrase("" + item.getSub_Category_name(), smallFont1));
					// Quantity is printed as a plain int.
					table.addCell(new Phrase("" + item.getQuantity(), smallFont1));

					i++;

				}

				// This report has no footer or logo and ends with the table.
				document.add(table);

				document.close();
				}

				System.out.println("table created");
				MakeNotification notify = new MakeNotification("Item", "Pdf generated successfully. ",
						new javafx.scene.image.Image("/application/images/tick.png"));
				notify.showNotification();
				if (Desktop.isDesktopSupported()) {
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
	 * Prints every entry it is given in a four-column table. Unlike createfordeadDatapdf it does
	 * no status filtering, so the caller decides which items appear.
	 */
	public void createpdffordead(ArrayList<Item_allDetails> list) {

		try {

			hotel = hotelController.Displayall();

			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle("Save Report");
			// The date follows the prefix directly, with no separator.
			fileChooser.setInitialFileName("Dead_Item_Report" + LocalDate.now());
			File file = fileChooser.showSaveDialog(null);

			if (file != null) {

				Document document = new Document();

				try (FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf")) {

				PdfWriter.getInstance(document, output);

				Font largeBold = new Font(FontFamily.COURIER, 17, Font.BOLD);
				Font smallFont = new Font(FontFamily.COURIER, 10, Font.NORMAL);
				Font smallFont1 = new Font(FontFamily.HELVETICA, 9, Font.NORMAL);
				Font mediumFont = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);

				// opening Pdf document

				document.open();

				// Header in pdf document

				Paragraph para1 = new Paragraph(hotel.getName(), largeBold);
				para1.setSpacingAfter(5.0f);
				para1.setAlignment(Element.ALIGN_CENTER);
				document.add(para1);

				Paragraph para = new Paragraph("DEAD ITEMS", largeBold);
				para.setSpacingAfter(5.0f);
				para.setAlignment(Element.ALIGN_CENTER);
				document.add(para);

				para = new Paragraph(new Date().toString(), mediumFont);
				para.setAlignment(Element.ALIGN_CENTER);
				
				document.add(para);

				// Table start

				float[] columnwidth = { 1.1f, 2.8f, 2.0f, 2.6f };

				// Widths sum to 8.5, so Sr. No. gets 580 × 1.1 / 8.5 ≈ 75 points and Item Name 580
				// × 2.8 / 8.5 ≈ 191.
				PdfPTable table = new PdfPTable(columnwidth);
				table.setSpacingBefore(15.0f);
				table.setTotalWidth(580);
				table.setLockedWidth(true);
				table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
				table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

				// Creating Columns
				Paragraph p1 = new Paragraph();
				p1.add(new Phrase("Sr. No.", smallFont));
				p1.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell1 = new PdfPCell();
				cell1.addElement(p1);

				Paragraph p2 = new Paragraph();
				p2.add(new Phrase("Item Name", smallFont));
				p2.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell2 = new PdfPCell();
				cell2.addElement(p2);

				Paragraph p3 = new Paragraph();
				p3.add(new Phrase("Category", smallFont));
				p3.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell3 = new PdfPCell();
				cell3.addElement(p3);

				Paragraph p4 = new Paragraph();
				p4.add(new Phrase("Sub-Category", smallFont));
				p4.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell4 = new PdfPCell();
				cell4.addElement(p4);


				// Adding headers in table

				table.addCell(cell1);
				table.addCell(cell2);
				table.addCell(cell3);
				table.addCell(cell4);

				// Adding data in table

				int i = 1;
				// Four cells per entry match the four columns; price and status are not shown
				// here.
				for (Item_allDetails item : list) {

					table.addCell(new Phrase(" " + i, smallFont1));
					table.addCell(new Phrase("" + item.getItem_name(), smallFont1));
					table.addCell(new Phrase("" + item.getCategory_name(), smallFont1));
					table.addCell(new Phrase("" + item.getSub_category_name(), smallFont1));
					i++;

				}

				// Like the top-items report, it closes right after the table, without a footer or
				// logo.
				document.add(table);

				document.close();
				}

				System.out.println("table created");
				MakeNotification notify = new MakeNotification("Item", "Pdf generated successfully. ",
						new javafx.scene.image.Image("/application/images/tick.png"));
				notify.showNotification();
				if (Desktop.isDesktopSupported()) {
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
	 * Static, so it needs no report object and does not touch the hotel field; the page has no
	 * hotel name. It lists sold bill lines with quantity, price and amount, followed by a grand
	 * total.
	 */
	public static void createpdfforSold(ArrayList<BillItem_Details> list) {

		try {
			settings settings = new settings();
			// The value of setting number 10 is used as the currency label in the total line. It
			// is read before the dialog opens, so a failure here ends the method before any file
			// is chosen.
			settings_Details set10 = settings.Displaysingle(10);
			String currency = set10.getValue();
			
			// Only the currency string is needed afterwards, so the setting objects are released
			// here.
			settings = null;
			set10 = null;
			
			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle("Save Report");
			fileChooser.setInitialFileName("SoldItem_Report_" + LocalDate.now());
			File file = fileChooser.showSaveDialog(null);

			if (file != null) {

				Document document = new Document();

				try (FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf")) {

				PdfWriter.getInstance(document, output);

				Font largeBold = new Font(FontFamily.COURIER, 17, Font.BOLD);
				Font smallFont = new Font(FontFamily.COURIER, 10, Font.NORMAL);
				Font smallFont1 = new Font(FontFamily.HELVETICA, 9, Font.NORMAL);
				Font mediumFont = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);

				// opening Pdf document

				document.open();

				// Header in pdf document

				Paragraph para = new Paragraph("Sold Items", largeBold);
				para.setSpacingAfter(5.0f);
				para.setAlignment(Element.ALIGN_CENTER);
				document.add(para);

				para = new Paragraph(new Date().toString(), mediumFont);
				para.setAlignment(Element.ALIGN_CENTER);
				document.add(para);

				// Table start

				float[] columnwidth = { 0.8f, 2.2f, 1.4f, 1.4f,2.0f,2.0f };

				// Widths sum to 9.8, so Sr. No. gets about 580 × 0.8 / 9.8 ≈ 47 points and Item
				// Name about 130.
				PdfPTable table = new PdfPTable(columnwidth);
				table.setSpacingBefore(15.0f);
				table.setTotalWidth(580);
				table.setLockedWidth(true);
				table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
				table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

				// Creating Columns
				Paragraph p1 = new Paragraph();
				p1.add(new Phrase("Sr. No.", smallFont));
				p1.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell1 = new PdfPCell();
				cell1.addElement(p1);

				Paragraph p2 = new Paragraph();
				p2.add(new Phrase("Item Name", smallFont));
				p2.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell2 = new PdfPCell();
				cell2.addElement(p2);

				Paragraph p3 = new Paragraph();
				p3.add(new Phrase("Category", smallFont));
				p3.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell3 = new PdfPCell();
				cell3.addElement(p3);

				Paragraph p5 = new Paragraph();
				p5.add(new Phrase("Quantity", smallFont));
				p5.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell5 = new PdfPCell();
				cell5.addElement(p5);

				// p5 is reused for the Price and Amount headers. Each new paragraph is added to
				// its own cell before the variable is reassigned, so the earlier cells keep their
				// text.
				p5 = new Paragraph();
				p5.add(new Phrase("Price", smallFont));
				p5.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell6 = new PdfPCell();
				cell6.addElement(p5);

				p5 = new Paragraph();
				p5.add(new Phrase("Amount", smallFont));
				p5.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell7 = new PdfPCell();
				cell7.addElement(p5);

				// Adding headers in table

				table.addCell(cell1);
				table.addCell(cell2);
				table.addCell(cell3);
				// The header order cell1, 2, 3, 5, 6, 7 gives the six columns. There is no cell4
				// in this method.
				table.addCell(cell5);
				table.addCell(cell6);
				table.addCell(cell7);

				// Adding data in table

				int i = 1;
				// total is the sum of every row's amount and is filled in the same pass that
				// writes the rows.
				long total = 0;
				for (BillItem_Details item : list) {

					// Unlike the other reports, the serial number has no leading space.
					table.addCell(new Phrase("" + i, smallFont1));
					table.addCell(new Phrase("" + item.getItemName(), smallFont1));
					table.addCell(new Phrase("" + item.getCategory(), smallFont1));
					table.addCell(new Phrase("" + item.getQty(), smallFont1));
					table.addCell(new Phrase("" + item.getPrice(), smallFont1));
					table.addCell(new Phrase("" + item.getAmount(), smallFont1));

					total += item.getAmount();
					i++;

				}

				document.add(table);
				
				// "#.##" shows at most two decimals and no grouping separators. For a total of
				// 1250 the line reads "Total: " plus the currency, a space and 1250.
				DecimalFormat df = new DecimalFormat("#.##");
				
				Paragraph par = new Paragraph("Total: "+currency+" " + df.format(total), mediumFont);
				par.setAlignment(Element.ALIGN_RIGHT);
				// The total is right-aligned under the table and is the last element before the
				// document is closed.
				document.add(par);

				document.close();
				}

				System.out.println("table created");
				MakeNotification notify = new MakeNotification("Item", "Pdf generated successfully. ",
						new javafx.scene.image.Image("/application/images/tick.png"));
				// The notification is created only after a successful write, and the title given
				// to it differs in case between methods.
				notify.showNotification();
				if (Desktop.isDesktopSupported()) {
					try {
						File myFile = new File(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf");
						Desktop.getDesktop().open(myFile);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}

		} catch (Exception e) {

			// Same catch-all as the other methods: the exception is printed and nothing is
			// returned or rethrown.
			System.out.print(e);

		}

	}

}
