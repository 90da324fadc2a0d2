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

public class KotBill{
	
	public static final Font BLUE_BOLD_15 = new Font(Font.FontFamily.COURIER, 17, Font.BOLD, BaseColor.BLUE);
	public static final Font smallFont41 = new Font(Font.FontFamily.COURIER, 13, Font.BOLD );
	public static final Font smallFont51 = new Font(Font.FontFamily.COURIER, 11, Font.NORMAL);
	
	float paddingValue = 5f;

	/**
	 * The error icon is loaded when the object is created, so a missing resource fails
	 * construction rather than printing.
	 */
	private Image ERROR_IMAGE = new Image(Tablemaincontroller.class.getResourceAsStream("/application/images/Error2.png"));
	DecimalFormat df ;
	int billNumber;
	int totalItems,totalQuantity;
	String tableNumber;
	double amount;
	Hotel_Details hotel;

	String customerName,custMobile,debitAmount;
	private Ebillformat_Details ef=null;
	Hotel_Controller hotelController;
	ArrayList<tmbin_charges_Details> chargesApplied;
	String taxPercent;
	Customer_Details selectedCustomer;

	boolean showCustomer;
	String billpdfPath;
	private ArrayList<KotItem_Details> billDetails;

	// Prints a compact A5 bill listing each section, item, additional charge, discount and grand total
	// @return 0 on failure, otherwise a positive status code after opening the generated PDF
public int printnewBillA5() {
		
		try {
			Rectangle pageborder = new Rectangle(PageSize.A5);
			pageborder.setBorderWidth(4);
			pageborder.setBorderColor(BaseColor.BLACK);
			pageborder.setBorder(Rectangle.BOX);
			Document document = new Document(pageborder);
			// The output file is named by bill number, so printing the same bill again overwrites
			// the earlier PDF in billpdfPath.
			FileOutputStream output = new FileOutputStream(billpdfPath+"/BillA5_"+billNumber+".pdf");
			PdfWriter writer = PdfWriter.getInstance(document, output);
			document.open();
			Paragraph para;
			Chunk c;
			PdfPTable itemsTable = null;
			Font largeBold = new Font(Font.FontFamily.COURIER, 14f, Font.BOLD);
			Font largeBold2 = new Font(Font.FontFamily.COURIER, 10f, Font.BOLD);
			Font text=new Font(Font.FontFamily.COURIER,9,Font.NORMAL);
			Font p1h=new Font(Font.FontFamily.COURIER,9,Font.BOLD);
			Font headingFont = new Font(Font.FontFamily.COURIER,10,Font.BOLD);

			hotel = hotelController.Display();

			String hotelName = hotel.getName();
			String hotelMobile = hotel.getMobile();
			String hotelgst = hotel.getGst_no();
			para = new Paragraph("BILL INVOICE",BLUE_BOLD_15);
			
			para.setAlignment(Paragraph.ALIGN_RIGHT);
			document.add(para);
			PdfContentByte cb = writer.getDirectContent();
			BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,false) ;
			cb.setFontAndSize(bf, 15);
			para= new Paragraph(""+hotelName,largeBold);
			para.setAlignment(Paragraph.ALIGN_LEFT);
			para.setSpacingBefore(10.f);
			document.add(para);
			PdfPTable table5 = new PdfPTable(2);
			table5.setSpacingBefore(20);
			table5.setWidthPercentage(100);
			PdfPCell seller = getPartyAddress2("", hotel.getUsername(), ef.getHeader(), "Contact : "+hotel.getMobile(), "Gstin : "+hotel.getGst_no(), new Date().toString(), "");
			table5.addCell(seller);
			// When a customer is shown, selectedCustomer must be non-null, because its address is
			// read for the buyer cell.
			if(isDebitAvail() || showCustomer){
				String debit = "";
				if(isDebitAvail())
					debit = debit+"Remaining Amount : "+df.format(Double.parseDouble(debitAmount));
				PdfPCell buyer = getPartyAddress2("To:", customerName,""+custMobile,""+selectedCustomer.getAddress(),""+debit,"","");
				table5.addCell(buyer);
			}
			else{
				// An empty borderless cell fills the second column, so the two-column row is
				// complete and gets rendered.
				PdfPCell cell2 = new PdfPCell();
				cell2.setBorder(0);
				table5.addCell(cell2);
			}
			table5.setSpacingAfter(30);
			document.add(table5);
			
			// Check-in and check-out lines print only when both times are set.
			if(getCheckinTime()!=null && getCheckoutTime()!=null)
			{
				Paragraph checkinCell = new Paragraph(new Phrase(" Check In: "+getCheckinTime(), text));
		        checkinCell.setAlignment(Paragraph.ALIGN_RIGHT);
		        document.add(checkinCell);
				
		        checkinCell = new Paragraph(new Phrase("Check Out: "+getCheckoutTime(),text));
		        checkinCell.setAlignment(Paragraph.ALIGN_RIGHT);
		        document.add(checkinCell);
			}
			
			Paragraph p2 =new Paragraph(" Bill No : "+billNumber,smallFont51);
			p2.setAlignment(Paragraph.ALIGN_LEFT);
			document.add(p2);
			
			p2 =new Paragraph("Table No : "+tableNumber,smallFont51);
			p2.setAlignment(Paragraph.ALIGN_LEFT);
			document.add(p2);
			
			c = new Chunk();
			document.add(c);
			bill_section bsControl = new bill_section();
			ArrayList<bill_section_Details> billSections = bsControl.Display();
			double grandTotalamount=0;
			double totalAmtwithdisc=0;
			for(bill_section_Details billSection : billSections)
			{
				// When billDetails is empty, no section prints and the grand total stays 0 plus
				// any charges.
				if(!billDetails.isEmpty())
				{
					boolean settitleforthis = false;
					double amount = 0;
					double baseAmount =0,baseAmountonly=0;
					double taxPercent=0,itemwiseTax=0,itemwiseDiscount=0;	
					boolean istaxoncat=false,isdiscountoncat=false;
					int discounttype=1;
					double discountoncat=0;
					boolean isTaxdivided=false;
					String taxType = null;
					int i=1;
					for (KotItem_Details element : billDetails)
					{
						// Items are grouped by section id. An item whose section matches none of
						// the loaded sections is never printed or totalled.
						if(element.getBillSection()==billSection.getSr())
						{
							// Only the first matching item of a section sets the title, the table
							// and the category tax, discount and tax-type flags. Later items in
							// the same section are assumed to share those category settings.
							if(!settitleforthis)
							{
								String bstitle = billSection.getBill_section_title();
								para = new Paragraph(bstitle,smallFont41);
								para.setSpacingAfter(paddingValue);
								para.setAlignment(Paragraph.ALIGN_CENTER);
								document.add(para);
								// These are relative widths for the five columns built by
								// addMenuheader: serial number, item, quantity, price and amount.
								float[] columnwidth = { .35f, 1.4f, .5f, .40f,.40f };
								itemsTable =  addMenuheader(p1h, columnwidth);
								itemsTable.setTotalWidth(370f);
								if(element.getIsCattaxapplicable()==1)
								{
									istaxoncat=true;
									taxPercent=element.getTax();
								}
								if(element.getIsCatdiscountapplicable()==1)
								{
									isdiscountoncat=true;
									discountoncat = element.getDiscount();
									discounttype=element.getDiscountType();
								}
								if(element.getIstaxdividable()==1)
									isTaxdivided = true;
								taxType = element.getTaxType();
								settitleforthis = true;
							}
							PdfPCell cell10 = new PdfPCell(new Phrase(""+i,text));
							cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell10.setPadding(paddingValue);
							PdfPCell cell11 = new PdfPCell(new Phrase(element.getItem_name(),text));
							cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell11.setPadding(paddingValue);
							PdfPCell cell12 = new PdfPCell(new Phrase(""+element.getQty(),text));
							cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell12.setPadding(paddingValue);
							PdfPCell cell13 = new PdfPCell(new Phrase(""+element.getPrice(),text));
							cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell13.setPadding(paddingValue);
							PdfPCell cell14 = new PdfPCell(new Phrase(""+element.getAmount(),text));
							// totalQuantity is a field that this method adds to and never resets,
							// so repeated calls on the same instance keep adding to it.
							totalQuantity += element.getQty();
							cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
							cell14.setPadding(paddingValue);
							
							itemsTable.addCell(cell10); 
							itemsTable.addCell(cell11);
							itemsTable.addCell(cell12);
							itemsTable.addCell(cell13);
							itemsTable.addCell(cell14);
							i = i+1;
							amount+=element.getAmount();
							baseAmount+=element.getPrintAmount();	
							// Item-level tax and discount are added only for items whose
							// category-level flag is off, so the same item is never taxed or
							// discounted at both levels.
							if(element.getIsCattaxapplicable()==0 && element.getIsitemtaxapplicable()==1)
								itemwiseTax+=element.getCalculatedTax();
							if(element.getIsCatdiscountapplicable()==0 && element.getIsdiscountapplicable()==1)
								itemwiseDiscount+=element.getCalculatedDiscount();
						}
					}
					if(settitleforthis)
					{
						// The narrow first column acts as a left spacer, which pushes the summary
						// table toward the right edge.
						float[] columnwidth1 = { .1f, 1.4f };
						float[] columnwidth2 = { 1.4f, 1.4f };
						document.add(itemsTable);
						baseAmountonly = baseAmount;
						PdfPTable sectionwisetable1 = new PdfPTable(columnwidth1);
						PdfPTable sectionwisetable2 = new PdfPTable(columnwidth2);
						sectionwisetable1.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
						sectionwisetable2.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
						PdfPCell emptyCell = new PdfPCell();
						emptyCell.setBorder(0);
						PdfPCell secondCell = new PdfPCell();
						secondCell.setBorder(0);	
						secondCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						sectionwisetable1.addCell(emptyCell);
						PdfPCell amountCell = new PdfPCell(new Phrase("Amount :",largeBold2));
						amountCell.setBorder(0);
						amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						amountCell.setPaddingBottom(8);
						sectionwisetable2.addCell(amountCell);
						amountCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+baseAmount,largeBold2));
						amountCell.setBorder(0);
						amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
						amountCell.setPaddingBottom(10);
						sectionwisetable2.addCell(amountCell);
						if(isdiscountoncat && discountoncat!=0)
						{
							PdfPCell disCell = new PdfPCell(new Phrase("Discount",largeBold2));
							disCell.setBorder(0);
							disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							disCell.setPaddingBottom(10);
							sectionwisetable2.addCell(disCell);
							if(discounttype==1)
							{
								disCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+discountoncat,largeBold2));
								disCell.setBorder(0);
								disCell.setHorizontalAlignment(Element.ALIGN_CENTER);	
								disCell.setPaddingBottom(10);
							}
							else
							{
								// A percentage category discount is taken from amount (the sum of
								// getAmount) but subtracted from baseAmount (the sum of
								// getPrintAmount). For example, 10% on 500 gives 50. A
								// discountType of 1 means the stored value is already a currency
								// amount.
								discountoncat = discountoncat*amount/100;
								disCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+discountoncat,largeBold2));
								disCell.setBorder(0);
								disCell.setHorizontalAlignment(Element.ALIGN_CENTER);	
								disCell.setPaddingBottom(10);
							}
							sectionwisetable2.addCell(disCell);
							baseAmount = baseAmount - discountoncat;
						}
						else if(itemwiseDiscount!=0)
						{
							PdfPCell disCell = new PdfPCell(new Phrase("Discount",largeBold2));
							disCell.setBorder(0);
							disCell.setPaddingBottom(10);
							disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							sectionwisetable2.addCell(disCell);
							disCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+itemwiseDiscount,largeBold2));
							disCell.setBorder(0);
							disCell.setHorizontalAlignment(Element.ALIGN_CENTER);	
							disCell.setPaddingBottom(10);
							sectionwisetable2.addCell(disCell);
							baseAmount=baseAmount-itemwiseDiscount;
						}
						
						// This running total records section amounts after the discount but before
						// tax.
						totalAmtwithdisc+=baseAmount;
						if(istaxoncat)
						{	
							// Category tax is computed on the amount after the discount. For
							// example, 18% on 450 gives 81, which prints as 40.50 CGST and 40.50
							// SGST when the tax is divided.
							double taxamt = taxPercent*baseAmount/100;
							double totalwithtaxAmt = baseAmount+taxamt;
							if(taxPercent!=0)
							{
								PdfPCell taxCell = new PdfPCell(new Phrase(taxType+":("+taxPercent+"%)",largeBold2));
								taxCell.setBorder(0);
								taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);	
								sectionwisetable2.addCell(taxCell);
								sectionwisetable2.addCell(emptyCell);
								if(isTaxdivided)					
								{
									taxCell = new PdfPCell(new Phrase("CGST :",largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
									sectionwisetable2.addCell(taxCell);
									taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(taxamt/2),largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);	
									sectionwisetable2.addCell(taxCell);
									taxCell = new PdfPCell(new Phrase("SGST :",largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);	
									sectionwisetable2.addCell(taxCell);
									taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(taxamt/2),largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);	
									taxCell.setPaddingBottom(10);
									sectionwisetable2.addCell(taxCell);
								}
								else
								{
									taxCell = new PdfPCell(new Phrase(" "+taxType+":("+taxPercent+"%): ",largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);	
									taxCell.setPaddingBottom(10);
									sectionwisetable2.addCell(taxCell);
									taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(taxamt),largeBold2));
									taxCell.setBorder(0);
									taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);	
									taxCell.setPaddingBottom(10);
									sectionwisetable2.addCell(taxCell);
								}
							}
							// The "Total With Tax" row appears only when tax actually changed the
							// amount, so a 0% rate adds no row.
							if(baseAmount!=totalwithtaxAmt)
							{
								PdfPCell totalCell = new PdfPCell(new Phrase("Total With Tax: ",largeBold2));
								totalCell.setBorder(0);
								totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								sectionwisetable2.addCell(totalCell);

								totalCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(totalwithtaxAmt),largeBold2));
								totalCell.setBorder(0);
								totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								baseAmount = totalwithtaxAmt;
								sectionwisetable2.addCell(totalCell);
							}
							
						}
						else if(itemwiseTax!=0)
						{
							double totalwithtaxAmt = baseAmount+itemwiseTax;
							if(isTaxdivided)
							{
								PdfPCell taxCell = new PdfPCell(new Phrase("CGST :",largeBold2));
								taxCell.setBorder(0);
								taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								sectionwisetable2.addCell(taxCell);
								taxCell = new PdfPCell(new Phrase("" +getSelectedCurrency()+" "+df.format(itemwiseTax/2),largeBold2));
								taxCell.setBorder(0);
								taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								sectionwisetable2.addCell(taxCell);
	
								taxCell = new PdfPCell(new Phrase("SGST :",largeBold2));
								taxCell.setBorder(0);
								taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								sectionwisetable2.addCell(taxCell);						
								taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(itemwiseTax/2),largeBold2));
								taxCell.setBorder(0);
								taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								taxCell.setPaddingBottom(10);
								sectionwisetable2.addCell(taxCell);
							}
							else
							{
								PdfPCell taxCell = new PdfPCell(new Phrase(" "+taxType+":("+taxPercent+"%): ",largeBold2));
								taxCell.setBorder(0);
								taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
								taxCell.setPaddingBottom(10);
								sectionwisetable2.addCell(taxCell);
	
								taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(itemwiseTax),largeBold2));
								taxCell.setBorder(0);
								taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								taxCell.setPaddingBottom(10);
								sectionwisetable2.addCell(taxCell);
							}
							if(baseAmount!=totalwithtaxAmt)
							{
								PdfPCell totalCell = new PdfPCell(new Phrase("Total With Tax: ",largeBold2));
								totalCell.setBorder(0);
								totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
								sectionwisetable2.addCell(totalCell);

								totalCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+df.format(totalwithtaxAmt),largeBold2));
								totalCell.setBorder(0);
								totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
								baseAmount = totalwithtaxAmt;
								sectionwisetable2.addCell(totalCell);
							}
						}
						// The "Total Amount" row appears only when a discount or tax changed the
						// section's base amount.
						if(baseAmountonly!=baseAmount)
						{
							PdfPCell finalamountCell = new PdfPCell(new Phrase("Total Amount :",largeBold2));
							finalamountCell.setBorder(0);
							finalamountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							finalamountCell.setPaddingBottom(8);
							sectionwisetable2.addCell(finalamountCell);
						
							finalamountCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+baseAmount,largeBold2));
							finalamountCell.setBorder(0);
							finalamountCell.setHorizontalAlignment(Element.ALIGN_CENTER);	
							finalamountCell.setPaddingBottom(10);
							sectionwisetable2.addCell(finalamountCell);
						}

						secondCell.addElement(sectionwisetable2);
				    	sectionwisetable1.addCell(secondCell);
				    	document.add(sectionwisetable1);
				    	// Each section total is rounded through df and parsed back before it is
				    	// added, so the grand total is the sum of the printed, rounded section
				    	// totals. This relies on df producing text that Double.parseDouble
				    	// accepts; a pattern with grouping separators would throw and the method
				    	// would return 0.
				    	grandTotalamount =grandTotalamount+Double.parseDouble(df.format(baseAmount));
					}
				}
			}
			
			if(chargesApplied!=null && chargesApplied.size()>0)
			{
				Paragraph p4 = new Paragraph();
				p4.add(new Phrase("Additional Charges :",largeBold2));
				p4.setAlignment(Paragraph.ALIGN_LEFT);
				PdfPCell nameCell = new PdfPCell(p4);
				nameCell.setBorder(0);
				nameCell.setHorizontalAlignment(Element.ALIGN_LEFT);
		
				PdfPTable pt1 = new PdfPTable(2);
				pt1.setSpacingAfter(10);
				pt1.setSpacingBefore(10);
				pt1.addCell(nameCell);
				
				PdfPTable pt2 = new PdfPTable(2);
				pt2.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
				pt2.setTotalWidth(220f);
				pt2.setLockedWidth(true);
				PdfPCell	c1 = new PdfPCell(new Phrase(" Charge  ",smallFont51));
				PdfPCell	c2 = new PdfPCell(new Phrase(" Amount   ",smallFont51));
				c1.setBorder(0);c2.setBorder(0);
				c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				c2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				pt2.addCell(c1); 
				pt2.addCell(c2);
				// totalItems counts every item line across all sections, not quantities.
				totalItems = billDetails.size();
				if(chargesApplied!=null && chargesApplied.isEmpty()!=true) {
					double additionalCharges=0;
					PdfPCell c11=null,c22=null;
					for(tmbin_charges_Details element :chargesApplied) {
						if(element.getType().equals("fixed")) {
							c11= new PdfPCell(new Phrase(element.getCharge_name(),text));
							c22= new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+element.getAmount(),text)); 
						additionalCharges=additionalCharges+element.getAmount();
						}
						else {
							// Percentage charges are taken from the field this.amount, not from
							// the per-section local amount that shadows it inside the loop. For
							// example, a 5% charge on a field amount of 1200 gives 60.
							double amt =(element.getAmount()*this.amount)/100;
							c11 = new PdfPCell(new Phrase(element.getCharge_name()+"("+element.getAmount()+"%)",text));
							c22  = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+ df.format(amt) , text)); 
							additionalCharges=additionalCharges+amt;
						}
						c11.setBorder(0);c22.setBorder(0);
						c11.setHorizontalAlignment(Element.ALIGN_RIGHT);
						c22.setHorizontalAlignment(Element.ALIGN_RIGHT);
						pt2.addCell(c11);
						pt2.addCell(c22);
					}
					grandTotalamount=grandTotalamount+additionalCharges;
				}
			
				PdfPCell tableCell = new PdfPCell(pt2);
				tableCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				tableCell.setBorder(0);
				pt1.addCell(tableCell);
				document.add(pt1);
			}

		    	float[] columnwidth3 = { .1f,1.4f };
		    	float[] columnwidth4 = { 1.4f,1.4f };
				PdfPTable table6 = new PdfPTable(columnwidth3);
				PdfPTable table7 = new PdfPTable(columnwidth4);
				table6.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);	
				PdfPCell secondCell = new PdfPCell();
				secondCell.setBorder(0);	
				secondCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				
				PdfPCell emptyCell = new PdfPCell();
				emptyCell.setBorder(0);
				table6.addCell(emptyCell);
				
				if(getDiscount()!=0)
				{
					PdfPCell disCell = new PdfPCell(new Phrase("Discount",largeBold2));
					disCell.setBorder(0);
					disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					disCell.setPaddingBottom(10);
					table7.addCell(disCell);
					
					// The overall discount is printed only. The grand total below is not reduced
					// by it here.
					disCell = new PdfPCell(new Phrase(getSelectedCurrency()+" "+getDiscount(),largeBold2));
					disCell.setBorder(0);	
					disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					disCell.setPaddingBottom(10);
					table7.addCell(disCell);
				}
	
				PdfPCell secondCell2 = new PdfPCell();
				secondCell2.setBorder(0);	
				secondCell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				
				PdfPCell amountCell = new PdfPCell(new Phrase("Grand Total:",largeBold2));
				amountCell.setBorder(0);
				amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				amountCell.setPaddingBottom(8);
				table7.addCell(amountCell);
				
				amountCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+grandTotalamount,largeBold2));
				amountCell.setBorder(0);	
				amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				amountCell.setPaddingBottom(10);
				table7.addCell(amountCell);
				
				secondCell2.addElement(table7);
				table6.addCell(secondCell2);
				document.add(table6);
			
			 para = new Paragraph("Powered By Acme Example Labs",largeBold2);
		    	
			para.setAlignment(Paragraph.ALIGN_CENTER);
			para.setSpacingBefore(15f);
			document.add(para); 	

			// ef must be non-null. The text "None" marks an offer or footer that should not be
			// printed.
			if(!(ef.getOffer().equals("None"))) {
				Paragraph para23 = new Paragraph(ef.getOffer(),largeBold2);
				para23.setAlignment(Paragraph.ALIGN_CENTER);
				para23.setSpacingAfter(5f);
				document.add(para23); 	
			}
		
			if(!(ef.getFooter().equals("None"))) {
				Paragraph para23 = new Paragraph(ef.getFooter(),largeBold2);
				para23.setAlignment(Paragraph.ALIGN_CENTER);
				para23.setSpacingAfter(5f);
				document.add(para23); 	
			}
			// The document and stream are closed before the file is opened, so the viewer sees a
			// complete PDF.
			document.close();
			output.close();
			// These fields are cleared after printing. A second call without setting billDetails
			// again fails on the null list and returns 0.
			hotel = null;
			billDetails = null;
			chargesApplied= null;
			
			try {
				Desktop.getDesktop().open(new File(billpdfPath+"/BillA5_"+billNumber+".pdf")); // Opens the PDF just created.
			}catch(Exception e) {
				// The notification is posted through Platform.runLater because it changes JavaFX
				// UI, and this method may run off the FX thread.
				Platform.runLater(new Runnable() {
					@Override
					public void run() {
						MakeNotification notify2 = MakeNotification.getInstance();
						notify2.setData("Error", "Supported PDF viewer not found. Install PDF viewer.", ERROR_IMAGE);
						notify2.showNotification();
					}
				});
			}
			// 2 is returned even when no viewer could open the file, because the PDF has already
			// been written.
			return 2;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 0 is reached only after an exception, including any failure to create or write the file.
		return 0;
	}

}
