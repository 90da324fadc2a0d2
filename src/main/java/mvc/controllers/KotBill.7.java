package mvc.controllers;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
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

	public static final Font BLUE_BOLD_17 = new Font(Font.FontFamily.COURIER, 17,
            Font.BOLD, BaseColor.BLUE);
	public static final Font smallFont5 = new Font(Font.FontFamily.COURIER, 13,
			Font.NORMAL);
	public static final Font smallFont41 = new Font(Font.FontFamily.COURIER, 13,
			Font.BOLD);

	public static final Font smallFont51 = new Font(Font.FontFamily.COURIER, 11,
			Font.NORMAL);

	float paddingValue=5f;
	private Image ERROR_IMAGE = new Image(Tablemaincontroller.class
			.getResourceAsStream("/application/images/Error2.png"));
	
	DecimalFormat df;
	
	int billNumber;
	int totalItems;
	int totalQuantity;
	String tableNumber;
	double amount;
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
	 * Builds an A4 bill PDF with one block per bill section, writes it under
	 * billpdfPath and opens it in the system PDF viewer.
	 *
	 * @return 2 when the PDF was written, 0 on failure
	 */
	public int printnewBillA4hd() {

		try {

			// A page-sized rectangle with a box border draws a frame around every page.
			Rectangle pageborder=new Rectangle(PageSize.A4);
			pageborder.setBorderWidth(4);
			pageborder.setBorderColor(BaseColor.BLACK);
			pageborder.setBorder(Rectangle.BOX);
			
			Document document = new Document(pageborder);
			FileOutputStream output = new FileOutputStream(billpdfPath + "/BillA4_"+billNumber+".pdf");
			PdfWriter writer = PdfWriter.getInstance(document, output);
			document.open();
			Paragraph p2;
			Font largeBold = new Font(Font.FontFamily.COURIER, 17,Font.BOLD);
			Font largeBold2 = new Font(Font.FontFamily.COURIER, 14,Font.BOLD);
			Font largeBold3 = new Font(Font.FontFamily.COURIER, 12,Font.BOLD);
			Font smallFont = new Font(Font.FontFamily.COURIER, 11,
					Font.NORMAL);
			Font smallFont1 = new Font(Font.FontFamily.COURIER, 12,
					Font.BOLD);
			Font smallFont2 = new Font(Font.FontFamily.COURIER, 10,
					Font.BOLD);
			hotel = hotelController.Display();
			String hotelName = hotel.getName();
			String hotelMobile = hotel.getMobile();
			String hotelGst = hotel.getGst_no();
			Paragraph para = new Paragraph("BILL INVOICE",BLUE_BOLD_17);
			para.setAlignment(Element.ALIGN_RIGHT);
			document.add(para);
			PdfContentByte cb = writer.getDirectContent();
		      cb.setFontAndSize(BaseFont.createFont(FontFactory.HELVETICA,
		         "Cp1252", false), 15);
		     
		      para = new Paragraph(""+hotelName, largeBold);
		      para.setAlignment(Element.ALIGN_LEFT);
		      para.setSpacingBefore(10);
		      document.add(para);
		      int size=0;
		     PdfPTable  table5 = new PdfPTable(2);
		     table5.setSpacingBefore(20);
		     table5.setWidthPercentage(100);
		      
		     // ef must be set before this call. A null ef here, or later in the offer and footer
		     // checks, ends the method with 0.
		     PdfPCell seller = getPartyAddress
					("",hotel.getUsername(),ef.getHeader(),"Contact : "+hotel.getMobile(),"Gstin : "+hotel.getGst_no(),new Date().toString(),""); // seller address
		     table5.addCell(seller);
		     
		     // In the debit branch, debitAmount must hold a numeric string, otherwise parseDouble
		     // throws and the whole method returns 0. The customer must be non-null on both
		     // branches.
		     if(isDebitAvail()) {
		    	 PdfPCell buyer = getPartyAddress
							("To:",customerName,""+custMobile,""+customer.getAddress(),"Remaining Amount : "+df.format(Double.parseDouble(debitAmount)),"",""); // buyer address
				 table5.addCell(buyer);
		     }else {
		    	 PdfPCell buyer = getPartyAddress
							("To:",customer.getName(),""+customer.getMobile(),""+customer.getAddress(),"","",""); // buyer address
				 table5.addCell(buyer);
		     }
		    
		     table5.setSpacingAfter(30);
		     document.add(table5);
		     
		     
		     
		     p2 = new Paragraph(" Bill No : "+billNumber, smallFont5);
		 		p2.setAlignment(Element.ALIGN_LEFT);
		 		document.add(p2);
		 		p2 = new Paragraph("Table No : "+tableNumber, smallFont5);
		 		p2.setAlignment(Element.ALIGN_LEFT);
		 		p2.setSpacingAfter(5);
		 		document.add(p2);
		 		Chunk c = new Chunk();
			     document.add(c);
			     
			  PdfPTable t2=null;
			    bill_section bsControl = new bill_section();
			     ArrayList<bill_section_Details> billSections = bsControl.Display();
			     double grandTotalamount=0;
			     double totalAmtwithdisc=0;
				for (bill_section_Details billSection : billSections) {
						// When there are no bill items, every section is skipped and the grand
						// total is left with only the charges.
						if(!billDetails.isEmpty()) {
							 boolean settitleforthis=false;
							 double amount=0;
							 double baseAmount=0;
							 double baseAmountonly=0;
							 double taxPercent = 0;
							 double itemwiseTax=0;
							 double itemwiseDiscount = 0;
							 boolean istaxoncat=false;
							 boolean isdiscountoncat=false;
							 int discounttype=1;
							 double discountoncat=0;
							 boolean isTaxdivided=false;
							 String taxType=null;
							 int i=1;
							for (KotItem_Details element : billDetails) {
									// Items are grouped by comparing their bill section with the
									// section's sr. An item that matches no section is never
									// printed or counted.
									if(element.getBillSection()==billSection.getSr()) {
										// Only the first matching item of a section sets the
										// title, the table and the category tax, discount and
										// split flags. Later items in the same section do not
										// change them.
										if(!settitleforthis) {
												String bstitle = billSection.getBill_section_title();
												para = new Paragraph(bstitle, smallFont41);
												para.setSpacingAfter(paddingValue);
												para.setAlignment(Element.ALIGN_CENTER);
												document.add(para);
												float[] columnwidth = {.3f, 1.4f, .4f,.4f, .4f };
												t2=addMenuheader(smallFont1,columnwidth);
												// The total width is not locked, so the table's
												// default width percentage still decides how it is
												// laid out.
												t2.setTotalWidth(550);
												if(element.getIsCattaxapplicable()==1) {
													istaxoncat=true;
													taxPercent = element.getTax();
												}
												if(element.getIsCatdiscountapplicable()==1) {
													isdiscountoncat=true;
													discountoncat=element.getDiscount();
													discounttype=element.getDiscountType();
												}
												if(element.getIstaxdividable()==1) {
													isTaxdivided=true;
												}
												taxType = element.getTaxType();
												settitleforthis=true;
											}
											PdfPCell cell10 = new PdfPCell(new Phrase(
													"" +i, smallFont));
											cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
											cell10.setPadding(paddingValue);
											PdfPCell cell11 = new PdfPCell(new Phrase(
													element.getItem_name(), smallFont));
											cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
											cell11.setPadding(paddingValue);
											PdfPCell cell12 = new PdfPCell(new Phrase(
													""+element.getQty(), smallFont));
											cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
											cell12.setPadding(paddingValue);
											PdfPCell cell13 = new PdfPCell(new Phrase(
													"" + element.getPrice(), smallFont));
											cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
											cell13.setPadding(paddingValue);
											PdfPCell cell14 = new PdfPCell(new Phrase(
													"" + element.getAmount(), smallFont));
											// totalQuantity is a field and is never reset here, so
											// it keeps adding across calls on the same instance.
											totalQuantity = totalQuantity + element.getQty();
											cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
											cell14.setPadding(paddingValue);
											t2.addCell(cell10);
											t2.addCell(cell11);
											t2.addCell(cell12);
											t2.addCell(cell13);
											t2.addCell(cell14);
											i++;
											amount=amount+element.getAmount();
											baseAmount=baseAmount+element.getPrintAmount();
											// Item-level tax is summed only when category tax is
											// off for that item. The same rule applies to item
											// discounts below.
											if(element.getIsCattaxapplicable()==0 && element.getIsitemtaxapplicable()==1) {
												itemwiseTax=itemwiseTax+element.getCalculatedTax();
											}
											if(element.getIsCatdiscountapplicable()==0 && element.getIsdiscountapplicable()==1) {
												itemwiseDiscount=itemwiseDiscount+element.getCalculatedDiscount();
											}
											
									}
							}
							
						// settitleforthis is false when the section has no items. In that case t2
						// is not added and no totals are printed, so no empty block appears.
						if(settitleforthis) {
							document.add(t2);
							  // This snapshot of the amount before discount and tax lets the code
							  // show "Total Amount" only when discount or tax changed it.
							  baseAmountonly=baseAmount;
							  float[]	columnwidth1 = {.1f, 1.4f };
								float[]	columnwidth2 = {1.4f, 1.4f };
								PdfPTable table1 = new PdfPTable(columnwidth1);
								PdfPTable table2 = new PdfPTable(columnwidth2);
								
								
								
								table1.setHorizontalAlignment(Element.ALIGN_RIGHT);

								table2.setHorizontalAlignment(Element.ALIGN_RIGHT);
								
								 PdfPCell emptyCell=new PdfPCell();
								   emptyCell.setBorder(0);
								   
								   
								   PdfPCell secondCell=new PdfPCell();
									secondCell.setBorder(0);
									secondCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table1.addCell(emptyCell);
							
							PdfPCell amountCell = new PdfPCell(new Phrase("Amount :",
									largeBold2));
							amountCell.setBorder(0);
							amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							amountCell.setPaddingBottom(8f);
							table2.addCell(amountCell);
							amountCell = new PdfPCell(new Phrase("" + getSelectedCurrency() + " "
							+  df.format(baseAmount), largeBold2));
							amountCell.setBorder(0);
							amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
							amountCell.setPaddingBottom(10f);
							table2.addCell(amountCell);
							
				    		// Category discount takes priority. Item-level discount is shown only
				    		// when there is no non-zero category discount.
				    		if(isdiscountoncat && discountoncat!=0) {
				    			PdfPCell disCell = new PdfPCell(new Phrase("Discount",
										largeBold2));
								disCell.setBorder(0);
								disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								disCell.setPaddingBottom(10f);
								table2.addCell(disCell);
				    			// Discount type 1 is a fixed amount. Any other type is treated as
				    			// a percentage.
				    			if(discounttype==1) {
				    				disCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(discountoncat),
											largeBold2));
									disCell.setBorder(0);
									disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									disCell.setPaddingBottom(10f);
									
				    			}else {
				    				// percentage discount on the section amount
				    				discountoncat= (double) (discountoncat*amount/100);
				    				disCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(discountoncat),
											largeBold2));
									disCell.setBorder(0);
									disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									disCell.setPaddingBottom(10f);
								}
				    			table2.addCell(disCell);
				    			baseAmount=baseAmount-discountoncat;
				    		}else if(itemwiseDiscount!=0) {
				    			PdfPCell disCell = new PdfPCell(new Phrase("Discount", largeBold2));
								disCell.setBorder(0);
								disCell.setPaddingBottom(10f);
								disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								table2.addCell(disCell);
								disCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(itemwiseDiscount),
										largeBold2));
								disCell.setBorder(0);
								disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								disCell.setPaddingBottom(10f);
								table2.addCell(disCell);
								baseAmount=baseAmount-itemwiseDiscount;
				    		}
				    		
				    		// totalAmtwithdisc collects the after-discount, before-tax amount of
				    		// each section.
				    		totalAmtwithdisc=totalAmtwithdisc+baseAmount;
				    		
				    		if(istaxoncat) {
				    			// Category tax is charged on the amount after discount. For
				    			// example, base 1000, discount 100 and 5% gives 45 tax, so the
				    			// total with tax is 945.
				    			double taxamt= (double) (taxPercent*baseAmount/100);
				    			double totalwithtaxAmt=baseAmount+taxamt;
				    			if (taxPercent != 0) {
				    				
				    				PdfPCell taxCell = new PdfPCell(new Phrase(
				    						taxType+":("+taxPercent+"%)", largeBold2));
				    				taxCell.setBorder(0);
				    				taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				    				table2.addCell(taxCell);
									table2.addCell(emptyCell);
				    				// A divided tax is printed as equal CGST and SGST halves. For
				    				// example, 45 is shown as 22.50 and 22.50, subject to df
				    				// rounding.
				    				if(isTaxdivided) {
				    					taxCell = new PdfPCell(new Phrase("CGST :",largeBold2));
				    					taxCell.setBorder(0);
				    					taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    					table2.addCell(taxCell);
				    					taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "
												+ df.format((double) (taxamt/2)),largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									table2.addCell(taxCell);
									
									
									 taxCell = new PdfPCell(new Phrase("SGST :",largeBold2));
				    					taxCell.setBorder(0);
				    					taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    					table2.addCell(taxCell);
				    					taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "
												+ df.format((double) (taxamt/2)),largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									taxCell.setPaddingBottom(10f);
									table2.addCell(taxCell);
				    				}else {
				    					taxCell = new PdfPCell(new Phrase(" "+taxType+":("+taxPercent+"%): ",largeBold2));
				    					taxCell.setBorder(0);
				    					taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				    					taxCell.setPaddingBottom(10f);
				    					table2.addCell(taxCell);
				    					taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "
												+ df.format(taxamt),largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									taxCell.setPaddingBottom(10f);
									table2.addCell(taxCell);
				    				}
				    				
				    			}
				    			// This row appears only when the tax is non-zero. baseAmount then
				    			// becomes the taxed total, which feeds the section total and the
				    			// grand total.
				    			if(baseAmount!=totalwithtaxAmt) {
				    				PdfPCell totalCell = new PdfPCell(new Phrase("Total With Tax: ",largeBold2));
									totalCell.setBorder(0);
									totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table2.addCell(totalCell);
									totalCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "
											+ df.format(totalwithtaxAmt),largeBold2));
									totalCell.setBorder(0);
									totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									baseAmount=totalwithtaxAmt;
									table2.addCell(totalCell);
								}
				    			
				    		}else if(itemwiseTax!=0){
				    			
				    			double totalwithtaxAmt=baseAmount+itemwiseTax;
				    			if(isTaxdivided) {
				    				PdfPCell taxCell = new PdfPCell(new Phrase("CGST :",largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table2.addCell(taxCell);
									  taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "
											+ df.format((double) (itemwiseTax/2)),largeBold2));
								taxCell.setBorder(0);
								taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									table2.addCell(taxCell);
									
									 taxCell = new PdfPCell(new Phrase("SGST :",largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table2.addCell(taxCell);
									taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "
											+ df.format((double) (itemwiseTax/2)),largeBold2));
								taxCell.setBorder(0);
								taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								taxCell.setPaddingBottom(10f);
								table2.addCell(taxCell);
				    			}else {
				    				PdfPCell taxCell = new PdfPCell(new Phrase(" "+taxType+":("+taxPercent+"%): ",largeBold2));
				    				taxCell.setBorder(0);
				    				taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				    				taxCell.setPaddingBottom(10f);
				    				table2.addCell(taxCell);
				    				  taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "
											+ df.format(itemwiseTax),largeBold2));
				    				taxCell.setBorder(0);
				    				taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				    				taxCell.setPaddingBottom(10f);
				    				table2.addCell(taxCell);
				    			}
				    			if(baseAmount!=totalwithtaxAmt) {
				    				PdfPCell totalCell = new PdfPCell(new Phrase("Total With Tax: ",largeBold2));
									totalCell.setBorder(0);
									totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									table2.addCell(totalCell);
									totalCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "
											+ df.format(totalwithtaxAmt),largeBold2));
									totalCell.setBorder(0);
									totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
									baseAmount=totalwithtaxAmt;
									table2.addCell(totalCell);
				    			}
				    			
				    		}
				    		
							if(baseAmountonly!=baseAmount) {
								PdfPCell finalamountCell = new PdfPCell(new Phrase("Total Amount :",
										largeBold2));
								finalamountCell.setBorder(0);
								finalamountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								finalamountCell.setPaddingBottom(8f);
								table2.addCell(finalamountCell);
								
								finalamountCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "
								+  df.format(baseAmount), largeBold2));
								finalamountCell.setBorder(0);
								finalamountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								finalamountCell.setPaddingBottom(10f);
								table2.addCell(finalamountCell);
							}
						
							secondCell.addElement(table2);
							table1.addCell(secondCell);
							
							document.add(table1);
							
							
							// The grand total adds each section total after rounding it through df
							// and parsing it back, so it is the sum of the rounded figures as
							// printed, not of the raw doubles. This needs df to produce text that
							// Double.parseDouble accepts.
							grandTotalamount=grandTotalamount+Double.parseDouble(df.format(baseAmount));
						}
							
				}
			}
			
			if (chargesApplied != null) {
				if (chargesApplied.size() > 0) {
					Paragraph p4 = new Paragraph();
					p4.add(new Phrase("Additional Charges :", largeBold2));
					p4.setAlignment(Element.ALIGN_LEFT);
					PdfPCell nameCell = new PdfPCell(p4);
					nameCell.setBorder(0);
					nameCell.setHorizontalAlignment(Element.ALIGN_LEFT);
					PdfPTable pt1 = new PdfPTable(2);
					pt1.setSpacingAfter(10f);
					pt1.setSpacingBefore(10f);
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
					// totalItems is updated only when charges exist.
					totalItems = billDetails.size();
					if (chargesApplied != null) {
						if (!chargesApplied.isEmpty()) {
							double additionalCharges = 0;
							for (tmbin_charges_Details element : chargesApplied) {
								PdfPCell c11 = null;
								PdfPCell c22 = null;
								// Any type other than "fixed" is treated as a percentage.
								if (element.getType().equals("fixed")) {
									c11 = new PdfPCell(
											new Phrase(element.getCharge_name(), smallFont));
									c22 = new PdfPCell(new Phrase(
											"" + getSelectedCurrency() + " " + element.getAmount(), smallFont));
									additionalCharges += element.getAmount();
								} else {
									// percentage charge on the bill amount field
									double amt = (element.getAmount() * this.amount) / 100;
									c11 = new PdfPCell(new Phrase(element.getCharge_name() + "("
											+ element.getAmount() + "%)", smallFont));
									c22 = new PdfPCell(new Phrase("" + getSelectedCurrency() + " " + df.format(amt), smallFont));
									additionalCharges += amt;
								}
								c11.setBorder(0);
								c22.setBorder(0);
								c11.setHorizontalAlignment(Element.ALIGN_RIGHT);
								c22.setHorizontalAlignment(Element.ALIGN_RIGHT);
								pt2.addCell(c11);
								pt2.addCell(c22);
							}
							// Charges are added to the grand total at full precision. Section
							// totals are added already rounded.
							grandTotalamount=grandTotalamount+additionalCharges;
						}
					}
					PdfPCell tableCell = new PdfPCell(pt2);
					tableCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					tableCell.setBorder(0);
					pt1.addCell(tableCell);
					document.add(pt1);
				}
			}
			
    		// The narrow first column works as a left spacer, which pushes the totals block to the
    		// right. Section totals use the same layout.
    		float[]	columnwidth3 = {.1f, 1.4f };
			float[]	columnwidth4 = {1.4f, 1.4f };
			PdfPTable table6 = new PdfPTable(columnwidth3);
			PdfPTable table7 = new PdfPTable(columnwidth4);
			table6.setHorizontalAlignment(Element.ALIGN_RIGHT);
      
          PdfPCell secondCell=new PdfPCell();
			secondCell.setBorder(0);
			secondCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			
			PdfPCell emptyCell=new PdfPCell();
			emptyCell.setBorder(0);
			table6.addCell(emptyCell);
			
    		// The overall discount is only printed. grandTotalamount is not reduced by it here.
    		if(getDiscount()!=0) {
    			PdfPCell disCell = new PdfPCell(new Phrase("Discount", largeBold2));
				disCell.setBorder(0);
				disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				disCell.setPaddingBottom(10f);
				table7.addCell(disCell);
				disCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(getDiscount()),largeBold2));
				disCell.setBorder(0);
				disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				disCell.setPaddingBottom(10f);
				table7.addCell(disCell);
    		}
    		
    		PdfPCell secondCell2=new PdfPCell();
			secondCell2.setBorder(0);
			secondCell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			PdfPCell amountCell = new PdfPCell(new Phrase("Grand Total:",
					largeBold2));
			amountCell.setBorder(0);
			amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			amountCell.setPaddingBottom(8f);
			table7.addCell(amountCell);
			amountCell = new PdfPCell(new Phrase("" + getSelectedCurrency() + " "
			+  df.format(grandTotalamount), largeBold2));
			amountCell.setBorder(0);
			amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
			amountCell.setPaddingBottom(10f);
			table7.addCell(amountCell);
			
			secondCell2.addElement(table7);
			table6.addCell(secondCell2);
			document.add(table6);

			para = new Paragraph("Powered By Acme Billing Co", largeBold2);
			para.setAlignment(Element.ALIGN_CENTER);
			para.setSpacingBefore(15);
			document.add(para);
			
			// "None" marks an offer or footer that should not be printed.
			if(!ef.getOffer().equals("None")) {
				Paragraph para23 = new Paragraph(ef.getOffer(), largeBold2);
				para23.setAlignment(Element.ALIGN_CENTER);
				para23.setSpacingAfter(5);
				document.add(para23);
			}
			if(!ef.getFooter().equals("None")) {
				Paragraph para23 = new Paragraph(ef.getFooter(), largeBold2);
				para23.setAlignment(Element.ALIGN_CENTER);
				para23.setSpacingAfter(5);
				document.add(para23);
			}

			// The document must be closed before the stream so that iText writes the trailer to
			// the file first.
			document.close();
			output.close();

			try {

				// This path must match the one used to write the file above.
				Desktop.getDesktop().open(new File(billpdfPath + "/BillA4_"+billNumber+".pdf"));

			} catch (Exception e) {

				// The notification is JavaFX UI, so it is shown on the FX thread. A viewer failure
				// still counts as a successful write.
				Platform.runLater(new Runnable() {

					@Override
					public void run() {

						MakeNotification notify2 = MakeNotification.getInstance();
						notify2.setData("Error", "Supported PDF viewer not found. Install PDF viewer.", ERROR_IMAGE);
						notify2.showNotification();

					}
				});

			}

			// 2 means the PDF was written. Any exception before this point returns 0 after
			// printing the stack trace.
			return 2;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

}
