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

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import javafx.application.Platform;
import javafx.scene.image.Image;
import mvc.models.bill_section;

import pojo.Customer_Details;
import pojo.Ebillformat_Details;
import pojo.Hotel_Details;
import pojo.KotItem_Details;
import pojo.bill_section_Details;
import pojo.tmbin_charges_Details;

public class KotBill {

	/*
	 * Builds the A4 bill PDF (header, item tables per bill section, additional
	 * charges and grand total) and opens it. Returns 2 on success, 0 on failure.
	 */
	public int printnewBillA4() {
		try {
			// For A4 size
			Rectangle pageborder = new Rectangle(PageSize.A4);
			// The border width and BOX border on the page rectangle draw a frame around every
			// page.
			pageborder.setBorderWidth(4);
			pageborder.setBorderColor(BaseColor.BLACK);
			pageborder.setBorder(Rectangle.BOX);
			Document document = new Document(pageborder);

			// The file name is keyed by bill number, so printing the same bill again overwrites
			// its earlier PDF.
			FileOutputStream output = new FileOutputStream(billpdfPath + "/BillA4_" + billNumber + ".pdf");
			PdfWriter writer = PdfWriter.getInstance(document, output);
			document.open();

			Font largeBold = new Font(FontFamily.COURIER, 17, Font.BOLD);
			Font largeBold2 = new Font(FontFamily.COURIER, 14, Font.BOLD);
			Font smallBold = new Font(FontFamily.COURIER, 12, Font.BOLD);
			Font smallFont = new Font(FontFamily.COURIER, 11, Font.NORMAL);
			Font smallFont1 = new Font(FontFamily.COURIER, 12, Font.BOLD);
			Font smallBold1 = new Font(FontFamily.COURIER, 10, Font.BOLD);

			hotel = hotelController.Display();
			String hotelName = hotel.getName();
			String mobile = hotel.getMobile();
			String gst_no = hotel.getGst_no();

			Paragraph para = new Paragraph("BILL INVOICE", BLUE_BOLD_15);
			para.setAlignment(Element.ALIGN_RIGHT);
			document.add(para);

			PdfContentByte cb = writer.getDirectContent();
			// This sets a font on the direct content only. The paragraphs and tables below use
			// their own Font objects.
			cb.setFontAndSize(BaseFont.createFont(BaseFont.HELVETICA, "Cp1252", false), 15);

			para = new Paragraph("" + hotelName, largeBold);
			para.setAlignment(Element.ALIGN_LEFT);
			para.setSpacingBefore(10);
			document.add(para);

			PdfPTable table5 = new PdfPTable(2);
			table5.setSpacingBefore(20);
			table5.setWidthPercentage(100);

			PdfPCell seller = getPartyAddress2("", hotel.getUsername(), ef.getHeader(),
					"Contact : " + hotel.getMobile(), "Gstin : " + hotel.getGst_no(), new Date().toString(), "");
			table5.addCell(seller);

			// The right-hand cell holds customer details when a debit exists or showCustomer is
			// set. Otherwise an empty borderless cell fills it, because the two-column table needs
			// both cells to render the row.
			if (isDebitAvail() == false && showCustomer == false) {
				PdfPCell cell2 = new PdfPCell();
				cell2.setBorder(0);
				table5.addCell(cell2);
			} else {
				String debit = "";
				if (isDebitAvail() == true) {
					// debitAmount is a String parsed here. A non-numeric value throws, and the
					// outer catch then returns 0.
					debit = debit + "Remaining Amount : " + df.format(Double.parseDouble(debitAmount));
				}
				// selectedCustomer is dereferenced whenever this branch runs.
				PdfPCell buyer = getPartyAddress2("To:", customerName, "" + custMobile, "" + selectedCustomer.getAddress(),
						"" + debit, "", "");
				table5.addCell(buyer);
			}

			table5.setSpacingAfter(30);
			document.add(table5);

			// Check-in and check-out times are printed only when both are set.
			if (getCheckinTime() != null && getCheckoutTime() != null) {
				Paragraph checkinCell = new Paragraph(new Phrase(" Check In: " + getCheckinTime(), smallFont));
				checkinCell.setAlignment(Element.ALIGN_RIGHT);
				document.add(checkinCell);

				checkinCell = new Paragraph(new Phrase("Check Out: " + getCheckoutTime(), smallFont));
				checkinCell.setAlignment(Element.ALIGN_RIGHT);
				document.add(checkinCell);
			}

			Paragraph p2 = new Paragraph(" Bill No : " + billNumber, smallFont51);
			p2.setAlignment(Element.ALIGN_LEFT);
			document.add(p2);

			p2 = new Paragraph("Table No : " + tableNumber, smallFont51);
			p2.setAlignment(Element.ALIGN_LEFT);
			document.add(p2);

			Chunk c = new Chunk();
			document.add(c);

			bill_section bsControl = new bill_section();
			ArrayList<bill_section_Details> billSections = bsControl.Display();

			double grandTotalamount = 0;
			double totalAmtwithdisc = 0;
			PdfPTable itemsTable = null;
			
			for (bill_section_Details billSection : billSections) {

				// This guard is the same for every section; an empty item list leaves the grand
				// total at 0.
				if (billDetails.isEmpty()) {
					continue;
				}

				boolean settitleforthis = false;
				double amount = 0;
				double baseAmount = 0;
				double baseAmountonly = 0;
				double taxPercent = 0;
				double itemwiseTax = 0;
				double itemwiseDiscount = 0;
				boolean istaxoncat = false;
				boolean isdiscountoncat = false;
				int discounttype = 1;
				double discountoncat = 0;
				boolean isTaxdivided = false;
				String taxType = null;
				int i = 1;
				
				for (KotItem_Details element : billDetails) {
					

					// An item belongs to a section by matching its bill section number with the
					// section's sr value. Items matching no section are never printed or totalled.
					if (element.getBillSection() == billSection.getSr()) {

						// The title and table header are created on the first matching item only,
						// so sections without items produce no output at all.
						if (settitleforthis == false) {

							String bstitle = billSection.getBill_section_title();

							para = new Paragraph(bstitle, smallFont41);
							para.setSpacingAfter(paddingValue);
							para.setAlignment(Element.ALIGN_CENTER);
							document.add(para);
							
							float[] columnwidth = new float[] { 0.3f, 1.4f, 0.4f, 0.4f, 0.4f };
							itemsTable = addMenuheader(smallFont1, columnwidth);
							itemsTable.setTotalWidth(550);
						
							// Category-level tax and discount settings are read only from the
							// first item of the section found here. Later items in the same
							// section are assumed to share them.
							if (element.getIsCattaxapplicable() == 1) {
								istaxoncat = true;
								taxPercent = element.getTax();
							}
							if (element.getIsCatdiscountapplicable() == 1) {
								isdiscountoncat = true;
								discountoncat = element.getDiscount();
								discounttype = element.getDiscountType();
							}
							if (element.getIstaxdividable() == 1) {
								isTaxdivided = true;
							}
							taxType = element.getTaxType();
							settitleforthis = true;
						}

						PdfPCell cell10 = new PdfPCell(new Phrase("" + i, smallFont));
						cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell10.setPadding(paddingValue);

						PdfPCell cell11 = new PdfPCell(new Phrase(element.getItem_name(), smallFont));
						cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell11.setPadding(paddingValue);

						PdfPCell cell12 = new PdfPCell(new Phrase("" + element.getQty(), smallFont));
						cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell12.setPadding(paddingValue);

						PdfPCell cell13 = new PdfPCell(new Phrase("" + element.getPrice(), smallFont));
						cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell13.setPadding(paddingValue);

						PdfPCell cell14 = new PdfPCell(new Phrase("" + element.getAmount(), smallFont));
						// totalQuantity is a field that is never reset here, so repeated calls
						// keep adding to it.
						totalQuantity += element.getQty();
						cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
						cell14.setPadding(paddingValue);

						itemsTable.addCell(cell10);
						itemsTable.addCell(cell11);
						itemsTable.addCell(cell12);
						itemsTable.addCell(cell13);
						itemsTable.addCell(cell14);
						i++;

						amount = amount + element.getAmount();

						baseAmount = baseAmount + element.getPrintAmount();

						// Item-level tax is summed only for items whose category tax is off, so
						// category tax and item tax never both count for the same item.
						if (element.getIsCattaxapplicable() == 0 && element.getIsitemtaxapplicable() == 1) {
							itemwiseTax = itemwiseTax + element.getCalculatedTax();
						}

						// Same rule as for tax: item discounts count only where no category
						// discount applies.
						if (element.getIsCatdiscountapplicable() == 0 && element.getIsdiscountapplicable() == 1) {
							itemwiseDiscount = itemwiseDiscount + element.getCalculatedDiscount();
						}

					}

				} // billdetails loop

				if (settitleforthis == true) {

					document.add(itemsTable);

					// Keeps the pre-discount, pre-tax base so that the check further down can tell
					// whether anything changed it.
					baseAmountonly = baseAmount;
					float[] columnwidth1 = new float[] { 0.1f, 1.4f };
					float[] columnwidth2 = new float[] { 1.4f, 1.4f };
					// The narrow first column is left empty and acts as a left indent, pushing the
					// summary table to the right side of the page.
					PdfPTable sectionwisetable1 = new PdfPTable(columnwidth1);
					PdfPTable sectionwisetable2 = new PdfPTable(columnwidth2);
					
					
					sectionwisetable1.setHorizontalAlignment(Element.ALIGN_RIGHT);
					sectionwisetable2.setHorizontalAlignment(Element.ALIGN_RIGHT);

					PdfPCell emptyCell = new PdfPCell();
					emptyCell.setBorder(Rectangle.NO_BORDER);

					PdfPCell secondCell = new PdfPCell();
					secondCell.setBorder(Rectangle.NO_BORDER);
					secondCell.setHorizontalAlignment(Element.ALIGN_RIGHT);

					sectionwisetable1.addCell(emptyCell);

					PdfPCell amountCell = new PdfPCell(new Phrase("Amount :", largeBold2));
					amountCell.setBorder(Rectangle.NO_BORDER);
					amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					amountCell.setPaddingBottom(8);
					sectionwisetable2.addCell(amountCell);

					amountCell = new PdfPCell(new Phrase("" + getSelectedCurrency() + " " + baseAmount, largeBold2));
					amountCell.setBorder(Rectangle.NO_BORDER);
					amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					amountCell.setPaddingBottom(10);
					sectionwisetable2.addCell(amountCell);

					// A category discount takes precedence. Item-level discounts are shown only
					// when no non-zero category discount exists for the section.
					if (isdiscountoncat == true && discountoncat != 0) {
						// discount Value

						PdfPCell disCell = new PdfPCell(new Phrase("Discount", largeBold2));
						disCell.setBorder(Rectangle.NO_BORDER);
						disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						disCell.setPaddingBottom(10);
						sectionwisetable2.addCell(disCell);

						if (discounttype == 1) {
							disCell = new PdfPCell(
									new Phrase("" + getSelectedCurrency() + " " + discountoncat, largeBold2));
						} else {
							// A percentage discount is turned into an amount here, taken on the
							// sum of getAmount() for the section, while the base it is subtracted
							// from is the sum of getPrintAmount(). For example, 10 percent on an
							// amount of 500 gives 50.
							discountoncat = (discountoncat * amount) / 100;
							disCell = new PdfPCell(
									new Phrase("" + getSelectedCurrency() + " " + discountoncat, largeBold2));
						}
						disCell.setBorder(Rectangle.NO_BORDER);
						disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
						disCell.setPaddingBottom(10);
						sectionwisetable2.addCell(disCell);

						baseAmount = baseAmount - discountoncat;

					} else if (itemwiseDiscount != 0) {
						// discount Value
						PdfPCell disCell = new PdfPCell(new Phrase("Discount", largeBold2));
						disCell.setBorder(Rectangle.NO_BORDER);
						disCell.setPaddingBottom(10);
						disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						sectionwisetable2.addCell(disCell);

						disCell = new PdfPCell(new Phrase("" + getSelectedCurrency() + " " + itemwiseDiscount, largeBold2));
						disCell.setBorder(Rectangle.NO_BORDER);
						disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
						disCell.setPaddingBottom(10);
						sectionwisetable2.addCell(disCell);

						baseAmount = baseAmount - itemwiseDiscount;

					}
					
					// Collected after discount but before tax; it is not used for the grand total
					// below.
					totalAmtwithdisc = totalAmtwithdisc+baseAmount;
					

					if (istaxoncat == true) {

						// Tax is charged on the discounted base. For example, a base of 200 at 5
						// percent gives 10 tax and 210 with tax.
						double taxamt = (taxPercent * baseAmount) / 100;
						double totalwithtaxAmt = baseAmount + taxamt;
						PdfPCell taxCell;

						if (taxPercent != 0) {

							taxCell = new PdfPCell(new Phrase("" + taxType + ":" + "(" + taxPercent + "%)", largeBold2));
							taxCell.setBorder(Rectangle.NO_BORDER);
							taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
							sectionwisetable2.addCell(taxCell);
							sectionwisetable2.addCell(emptyCell);

							// A divided tax is shown as two equal halves, labelled CGST and SGST,
							// each formatted with df.
							if (isTaxdivided == true) {

								taxCell = new PdfPCell(new Phrase("CGST :", largeBold2));
								taxCell.setBorder(Rectangle.NO_BORDER);
								taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								sectionwisetable2.addCell(taxCell);

								taxCell = new PdfPCell(
										new Phrase("" + getSelectedCurrency() + " " + df.format(taxamt / 2), largeBold2));
								taxCell.setBorder(Rectangle.NO_BORDER);
								taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								sectionwisetable2.addCell(taxCell);

								taxCell = new PdfPCell(new Phrase("SGST :", largeBold2));
								taxCell.setBorder(Rectangle.NO_BORDER);
								taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								sectionwisetable2.addCell(taxCell);

								taxCell = new PdfPCell(
										new Phrase("" + getSelectedCurrency() + " " + df.format(taxamt / 2), largeBold2));
								taxCell.setBorder(Rectangle.NO_BORDER);
								taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								taxCell.setPaddingBottom(10);
								sectionwisetable2.addCell(taxCell);
							}

							else {

								taxCell = new PdfPCell(
										new Phrase(" " + taxType + ":" + "(" + taxPercent + "%): ", largeBold2));
								taxCell.setBorder(Rectangle.NO_BORDER);
								taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
								taxCell.setPaddingBottom(10);
								sectionwisetable2.addCell(taxCell);

								taxCell = new PdfPCell(new Phrase("" + getSelectedCurrency() + " " + df.format(taxamt), largeBold2));
								taxCell.setBorder(Rectangle.NO_BORDER);
								taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								taxCell.setPaddingBottom(10);
								sectionwisetable2.addCell(taxCell);
							}

						}

						// When the tax is zero the sums are equal, so no "Total With Tax" row is
						// added.
						if (baseAmount != totalwithtaxAmt) {

							PdfPCell totalCell = new PdfPCell(new Phrase("Total With Tax: ", largeBold2));
							totalCell.setBorder(Rectangle.NO_BORDER);
							totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							sectionwisetable2.addCell(totalCell);

							totalCell = new PdfPCell(
									new Phrase("" + getSelectedCurrency() + " " + df.format(totalwithtaxAmt), largeBold2));
							totalCell.setBorder(Rectangle.NO_BORDER);
							totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);

							// From here on baseAmount holds the taxed total, which is what the
							// section total and the grand total use.
							baseAmount = totalwithtaxAmt;

							sectionwisetable2.addCell(totalCell);
						}

					} else if (itemwiseTax != 0) {

						double totalwithtaxAmt = baseAmount + itemwiseTax;
						PdfPCell taxCell;

						if (isTaxdivided == true) {

							taxCell = new PdfPCell(new Phrase("CGST :", largeBold2));
							taxCell.setBorder(Rectangle.NO_BORDER);
							taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							sectionwisetable2.addCell(taxCell);
							taxCell = new PdfPCell(
									new Phrase("" + getSelectedCurrency() + " " + df.format(itemwiseTax / 2), largeBold2));
							taxCell.setBorder(Rectangle.NO_BORDER);
							taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
							sectionwisetable2.addCell(taxCell);

							taxCell = new PdfPCell(new Phrase("SGST :", largeBold2));
							taxCell.setBorder(Rectangle.NO_BORDER);
							taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							sectionwisetable2.addCell(taxCell);
							taxCell = new PdfPCell(
									new Phrase("" + getSelectedCurrency() + " " + df.format(itemwiseTax / 2), largeBold2));
							taxCell.setBorder(Rectangle.NO_BORDER);
							taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
							taxCell.setPaddingBottom(10);
							sectionwisetable2.addCell(taxCell);

						}

						else {

							taxCell = new PdfPCell(new Phrase(" " + taxType + ":" + "(" + taxPercent + "%): ", largeBold2));
							taxCell.setBorder(Rectangle.NO_BORDER);
							taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
							taxCell.setPaddingBottom(10);
							sectionwisetable2.addCell(taxCell);
							taxCell = new PdfPCell(new Phrase("" + getSelectedCurrency() + " " + df.format(itemwiseTax), largeBold2));
							taxCell.setBorder(Rectangle.NO_BORDER);
							taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
							taxCell.setPaddingBottom(10);
							sectionwisetable2.addCell(taxCell);
						}

						if (baseAmount != totalwithtaxAmt) {

							PdfPCell totalCell = new PdfPCell(new Phrase("Total With Tax: ", largeBold2));
							totalCell.setBorder(Rectangle.NO_BORDER);
							totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							sectionwisetable2.addCell(totalCell);

							totalCell = new PdfPCell(
									new Phrase("" + getSelectedCurrency() + " " + df.format(totalwithtaxAmt), largeBold2));
							totalCell.setBorder(Rectangle.NO_BORDER);
							totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);

							baseAmount = totalwithtaxAmt;

							sectionwisetable2.addCell(totalCell);

						}
					}

					// The "Total Amount" row appears only when a discount or tax changed the
					// section's base amount.
					if (baseAmountonly != baseAmount) {

						PdfPCell finalamountCell = new PdfPCell(
								new Phrase("Total Amount :", largeBold2));
						finalamountCell.setBorder(Rectangle.NO_BORDER);
						finalamountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						finalamountCell.setPaddingBottom(8);
						sectionwisetable2.addCell(finalamountCell);

						finalamountCell = new PdfPCell(
								new Phrase("" + getSelectedCurrency() + " " + baseAmount, largeBold2));
						finalamountCell.setBorder(Rectangle.NO_BORDER);
						finalamountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
						finalamountCell.setPaddingBottom(10);
						sectionwisetable2.addCell(finalamountCell);

					}

					secondCell.addElement(sectionwisetable2);
					sectionwisetable1.addCell(secondCell);
					document.add(sectionwisetable1);
					
					// Each section total is rounded through df before being added, so the grand
					// total is a sum of the displayed per-section figures rather than of the raw
					// doubles.
					grandTotalamount = grandTotalamount + Double.parseDouble(df.format(baseAmount));
					
				} // settitle if loop

			} // bill section loop
						
			if (chargesApplied != null && chargesApplied.size() > 0) {

				Paragraph p4 = new Paragraph();
				p4.add(new Phrase("Additional Charges :", largeBold2));
				p4.setAlignment(Element.ALIGN_LEFT);
				PdfPCell nameCell = new PdfPCell(p4);
				nameCell.setBorder(0);
				nameCell.setHorizontalAlignment(Element.ALIGN_LEFT);

				PdfPTable pt1 = new PdfPTable(2);
				pt1.setSpacingAfter(10);
				pt1.setSpacingBefore(10);
				pt1.addCell(nameCell);

				PdfPTable pt2 = new PdfPTable(2);
				pt2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				pt2.setTotalWidth(220);
				pt2.setLockedWidth(true);

				PdfPCell c1 = new PdfPCell(new Phrase(" Charge  ", smallFont51));
				PdfPCell c2 = new PdfPCell(new Phrase(" Amount   ", smallFont51));

				c1.setBorder(0);
				c2.setBorder(0);

				c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				c2.setHorizontalAlignment(Element.ALIGN_RIGHT);

				pt2.addCell(c1);
				pt2.addCell(c2);

				totalItems = billDetails.size();
				if (chargesApplied != null && !chargesApplied.isEmpty()) {
					
					double additionalCharges = 0;
					for (tmbin_charges_Details element : chargesApplied) {
						PdfPCell c11 = null;
						PdfPCell c22 = null;
	
						// Only the exact string "fixed" is treated as a flat amount. Any other
						// type is read as a percentage of amount.
						if (element.getType().equals("fixed")) {
							c11 = new PdfPCell(new Phrase(element.getCharge_name(), smallFont));
							c22 = new PdfPCell(new Phrase("" + getSelectedCurrency() + " " + element.getAmount(), smallFont));
							additionalCharges = additionalCharges+element.getAmount();
						} else {
							double amt = (element.getAmount() * amount) / 100;
							c11 = new PdfPCell(
									new Phrase(element.getCharge_name() + "(" + element.getAmount() + "%)", smallFont));
							c22 = new PdfPCell(new Phrase("" + getSelectedCurrency() + " " + df.format(amt), smallFont));
							additionalCharges = additionalCharges+amt;
						}
	
						c11.setBorder(0);
						c22.setBorder(0);
	
						c11.setHorizontalAlignment(Element.ALIGN_RIGHT);
						c22.setHorizontalAlignment(Element.ALIGN_RIGHT);		
						
						pt2.addCell(c11);
						pt2.addCell(c22);
					}
					
					// Additional charges are added unrounded, after the section totals have
					// already been rounded.
					grandTotalamount=grandTotalamount+additionalCharges;
					
				}
				
				
				PdfPCell tableCell = new PdfPCell(pt2);
				tableCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				tableCell.setBorder(0);

				pt1.addCell(tableCell);

				document.add(pt1);

			}
			
			float[] columnwidth3 = new float[] { 0.1f, 1.4f };
			float[] columnwidth4 = new float[] { 1.4f, 1.4f };
			// Same two-level layout as the section summary: an empty indent column next to a
			// nested table holding the label and value pairs.
			PdfPTable table6 = new PdfPTable(columnwidth3);
			PdfPTable table7 = new PdfPTable(columnwidth4);

			
			//multiple tables
			
			table6.setHorizontalAlignment(Element.ALIGN_RIGHT);
			
			PdfPCell secondCell = new PdfPCell();
			secondCell.setBorder(Rectangle.NO_BORDER);
			secondCell.setHorizontalAlignment(Element.ALIGN_RIGHT);

			PdfPCell emptyCell = new PdfPCell();
			emptyCell.setBorder(Rectangle.NO_BORDER);

			table6.addCell(emptyCell);

			// The overall discount is displayed but not subtracted from grandTotalamount.
			if (getDiscount() != 0) {

				PdfPCell disCell = new PdfPCell(new Phrase("Discount", largeBold2));
				disCell.setBorder(Rectangle.NO_BORDER);
				disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				disCell.setPaddingBottom(10);
				table7.addCell(disCell);

				disCell = new PdfPCell(new Phrase(getSelectedCurrency() + " " + getDiscount(), largeBold2));
				disCell.setBorder(Rectangle.NO_BORDER);
				disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				disCell.setPaddingBottom(10);
				table7.addCell(disCell);
			}

			PdfPCell secondCell2 = new PdfPCell();
			secondCell2.setBorder(Rectangle.NO_BORDER);
			secondCell2.setHorizontalAlignment(Element.ALIGN_RIGHT);

			PdfPCell amountCell = new PdfPCell(new Phrase("Grand Total:", largeBold2));
			amountCell.setBorder(Rectangle.NO_BORDER);
			amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			amountCell.setPaddingBottom(8);

			table7.addCell(amountCell);

			amountCell = new PdfPCell(new Phrase("" + getSelectedCurrency() + " " + grandTotalamount, largeBold2));
			amountCell.setBorder(Rectangle.NO_BORDER);
			amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
			amountCell.setPaddingBottom(10);

			table7.addCell(amountCell);
			secondCell2.addElement(table7);
			table6.addCell(secondCell2);
			
			document.add(table6);

			para = new Paragraph("Powered By Acme Works Inc", largeBold2);
			para.setAlignment(Element.ALIGN_CENTER);
			para.setSpacingBefore(15);
			document.add(para);

			// "None" is the sentinel that suppresses the offer line. A null offer would throw here
			// and be caught as a failure.
			if (ef.getOffer().equals("None") == false) {
				Paragraph para23 = new Paragraph(ef.getOffer(), largeBold2);
				para23.setAlignment(Element.ALIGN_CENTER);
				para23.setSpacingAfter(5);
				document.add(para23);
			}

			// The same "None" sentinel applies to the footer.
			if (ef.getFooter().equals("None") == false) {
				Paragraph para23 = new Paragraph(ef.getFooter(), largeBold2);
				para23.setAlignment(Element.ALIGN_CENTER);
				para23.setSpacingAfter(5);
				document.add(para23);
			}

			// The document must be closed before the stream so that iText writes the complete PDF
			// before the viewer opens it.
			document.close();
			output.close();

			// Failure to open a viewer does not fail the method: the PDF already exists, so the
			// result is still 2.
			try {
				Desktop.getDesktop().open(new File(billpdfPath + "/BillA4_" + billNumber + ".pdf"));
			} catch (Exception e) {
				// The notification touches JavaFX UI, so it is posted to the FX application
				// thread.
				Platform.runLater(new Runnable() {
					@Override
					public void run() {
						MakeNotification notify2 = MakeNotification.getInstance();
						notify2.setData("Error", "Supported PDF viewer not found. Install PDF viewer.", ERROR_IMAGE);
						notify2.showNotification();
					}
				});
			}

			return 2; // PDF Generated

		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

	}

	public static final Font BLUE_BOLD_15 = new Font(FontFamily.COURIER, 17, Font.BOLD, BaseColor.BLUE);
	public static final Font smallFont41 = new Font(FontFamily.COURIER, 13, Font.BOLD);
	public static final Font smallFont51 = new Font(FontFamily.COURIER, 11, Font.NORMAL);

	float paddingValue = 5f;

	private Image ERROR_IMAGE = new Image(Tablemaincontroller.class.getResourceAsStream("/application/images/Error2.png"));

	DecimalFormat df;

	int billNumber;
	int totalItems;
	int totalQuantity;
	String tableNumber;
	double amount;
	Hotel_Details hotel;
	String customerName;
	String custMobile;
	String debitAmount;

	private Ebillformat_Details ef = null;

	Hotel_Controller hotelController;
	ArrayList<tmbin_charges_Details> chargesApplied;
	String taxPercent;
	Customer_Details selectedCustomer;
	boolean showCustomer;

	String billpdfPath;

	private ArrayList<KotItem_Details> billDetails;

}
