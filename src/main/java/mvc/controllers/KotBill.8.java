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

public class KotBill
{

	public static final Font BLUE_BOLD_17 = new Font(FontFamily.COURIER, 17, Font.BOLD, BaseColor.BLUE);
	public static final Font smallFont5 = new Font(FontFamily.COURIER, 13, Font.NORMAL);
	public static final Font smallFont41 = new Font(FontFamily.COURIER, 13, Font.BOLD);
	public static final Font smallFont51 = new Font(FontFamily.COURIER, 11, Font.NORMAL);
	
	float paddingValue=5.0f;
	
	private Image ERROR_IMAGE = new Image(Tablemaincontroller.class.getResourceAsStream("/application/images/Error2.png"));;
	DecimalFormat df;
	int billNumber,totalItems,totalQuantity;
	String tableNumber;
	double amount;
	Hotel_Details hotel;
	String customerName,custMobile;
	Customer_Details customer;
	String debitAmount;
	private Ebillformat_Details ef=null;
	
	Hotel_Controller hotelController;
	ArrayList<tmbin_charges_Details> chargesApplied;
	String taxPercent;
	
	String billpdfPath;
	private ArrayList<KotItem_Details> billDetails;

	
	/**
	 * Builds the A5 bill PDF (header, per-section item tables with tax and
	 * discount totals, additional charges and grand total) and opens it.
	 * Returns 2 on success, 0 on failure.
	 */
	public int printnewBillA5hd()
	{
		try
		{
			// Border bits 15 set all four sides (top, bottom, left and right), so every page is
			// framed with a 4pt black rectangle.
			Rectangle pageborder = new Rectangle(PageSize.A5);
			pageborder.setBorderWidth(4);
			pageborder.setBorderColor(BaseColor.BLACK);
			pageborder.setBorder(15);
	        
			Document document = new Document(pageborder);
			// The file name depends only on billNumber, so printing the same bill again overwrites
			// the earlier PDF in billpdfPath.
			FileOutputStream output = new FileOutputStream(billpdfPath+"/BillA5_"+billNumber+".pdf");
			PdfWriter writer = PdfWriter.getInstance(document, output);
			document.open();
			
			Font largeBold = new Font(FontFamily.COURIER, 14, Font.BOLD);
			Font largeBold2 = new Font(FontFamily.COURIER, 10, Font.BOLD);
			Font smallFont = new Font(FontFamily.COURIER, 9, Font.NORMAL);
		    Font smallFont1 = new Font(FontFamily.COURIER, 9, Font.BOLD);
			Font smallFont2 = new Font(FontFamily.COURIER, 10, Font.BOLD);

			
			hotel = hotelController.Display();
			String hotelName=hotel.getName();
			String hotelMobile=hotel.getMobile();
			String hotelGst=hotel.getGst_no();
			
			Paragraph para=new Paragraph("BILL INVOICE",BLUE_BOLD_17);
			para.setAlignment(Element.ALIGN_RIGHT);
			document.add(para);
			

			PdfContentByte cb = writer.getDirectContent();
			 BaseFont helvetica = BaseFont.createFont("Helvetica", "Cp1252", false);
			 cb.setFontAndSize(helvetica,15);
			 
			 para=new Paragraph(""+hotelName,largeBold);
			 para.setAlignment(Element.ALIGN_LEFT);
			 para.setSpacingBefore(10f);
			 document.add(para);
			
				int size = 0;
				
				PdfPTable table5 = new PdfPTable(2);
				table5.setSpacingBefore(20);
				table5.setWidthPercentage(100);
				
				PdfPCell seller = getPartyAddress("", hotel.getUsername(), ef.getHeader(), "Contact : "+hotel.getMobile(), "Gstin : "+hotel.getGst_no(),new Date().toString(),"");
				table5.addCell(seller);
				
				if(isDebitAvail())
				{
					PdfPCell buyer = getPartyAddress("To:", customerName, "" + custMobile, "" + customer.getAddress(),"Remaining Amount : "+df.format(Double.parseDouble(debitAmount)),"","");
					table5.addCell(buyer);	
				}
				else
				{
					PdfPCell buyer = getPartyAddress("To:", customer.getName(), "" + customer.getMobile(), "" + customer.getAddress(),"","","");
					table5.addCell(buyer);
				}

				table5.setSpacingAfter(30);

				document.add(table5);

				Paragraph p2 = new Paragraph(" Bill No : " + billNumber, smallFont5);
				p2.setAlignment(Element.ALIGN_LEFT);
				document.add(p2);
				
				p2 = new Paragraph("Table No : " + tableNumber, smallFont5);
				p2.setAlignment(Element.ALIGN_LEFT);
				p2.setSpacingAfter(5);
				document.add(p2);				
				
				
				Chunk c = new Chunk();
				document.add(c);	
				
				bill_section bsControl=new bill_section();
				ArrayList<bill_section_Details> billSections=bsControl.Display();
				double grandTotalamount=0;
				double totalAmtwithdisc=0;
			 	PdfPTable itemsTable=null;

			    for (bill_section_Details  billSection : billSections) 
				{
			    	if(!billDetails.isEmpty())
			    	{
			    		boolean settitleforthis=false;
			    		// These locals shadow the fields amount and taxPercent inside this loop;
			    		// the fields keep their own values and are used again after it.
			    		double amount=0,baseAmount=0,baseAmountonly=0;
			    		double taxPercent=0,itemwiseTax=0,itemwiseDiscount=0;
			    		boolean istaxoncat=false;
			    		boolean isdiscountoncat=false;
			    		int discounttype=1;
			    		double discountoncat=0;
			    		boolean isTaxdivided=false;
			    		String taxType=null;
			    		int i=1;
				    	for (KotItem_Details  element : billDetails) 
				    	{
				    		// An item is printed only under the section whose getSr() matches its
				    		// bill section; items matching no section never appear on the PDF and
				    		// add nothing to the totals.
				    		if(element.getBillSection()==billSection.getSr())
				    		{
				    			// The section title, the table header and the category tax and
				    			// discount settings are taken only from the first matching item,
				    			// so the other items in the section are assumed to share its
				    			// category flags.
				    			if(!settitleforthis)
				    			{
				    				String bstitle=billSection.getBill_section_title();
						    		para=new Paragraph(bstitle,smallFont41);
						    		para.setSpacingAfter(paddingValue);
						    		para.setAlignment(Element.ALIGN_CENTER);
									document.add(para);
									float columnwidth[]={0.3f,1.4f,0.5f,.4f,.4f};
					    		    itemsTable=addMenuheader(smallFont1,columnwidth);
									itemsTable.setTotalWidth(370);
									if(element.getIsCattaxapplicable()==1)
									{
										istaxoncat=true;
										taxPercent=element.getTax();
									}
									if(element.getIsCatdiscountapplicable()==1)
									{
										isdiscountoncat=true;
										discountoncat=element.getDiscount();
										discounttype=element.getDiscountType();
									}
									if(element.getIstaxdividable()==1)
									{
										isTaxdivided=true;	
									}
									taxType=element.getTaxType();
							    	settitleforthis=true;
								}
				    			
					    		PdfPCell cell10 = new PdfPCell(new Phrase("" +i, smallFont));
								cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
								cell10.setPadding(paddingValue);
								
								PdfPCell cell11 = new PdfPCell(new Phrase(element.getItem_name(), smallFont));
								cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
								cell11.setPadding(paddingValue);
								
								PdfPCell cell12=new PdfPCell(new Phrase(""+element.getQty(), smallFont));
								cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
								cell12.setPadding(paddingValue);
								
				    			PdfPCell cell13 = new PdfPCell(new Phrase("" + element.getPrice(), smallFont));
								cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
								cell13.setPadding(paddingValue);
								
								PdfPCell cell14 = new PdfPCell(new Phrase("" +element.getAmount(),smallFont));
								// totalQuantity is a field and is never reset here, so generating
								// the same bill twice on one instance keeps adding to it.
								totalQuantity += element.getQty();
								cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
								cell14.setPadding(paddingValue);

								itemsTable.addCell(cell10);
								itemsTable.addCell(cell11);				
								itemsTable.addCell(cell12);
								itemsTable.addCell(cell13);
								itemsTable.addCell(cell14);
								
								i=i+1;
								// amount sums getAmount() and is used for a percentage category
								// discount, while baseAmount sums getPrintAmount() and is the
								// figure shown and then reduced.
								amount=amount+element.getAmount();								
								baseAmount=baseAmount+element.getPrintAmount();
								// Item-level tax or discount counts only when the item's category
								// does not apply its own, so one item is never taxed or discounted
								// twice.
								if(element.getIsCattaxapplicable()==0 && element.getIsitemtaxapplicable()==1)
								{
									itemwiseTax=itemwiseTax+element.getCalculatedTax();
								}
								if(element.getIsCatdiscountapplicable()==0 && element.getIsdiscountapplicable()==1 )
								{
									itemwiseDiscount=itemwiseDiscount+element.getCalculatedDiscount();	
								}
				    		}
				    	}
				    	if(settitleforthis)
				    	{
				    		document.add(itemsTable);
				    		// baseAmountonly keeps the pre-discount, pre-tax figure, so "Total
				    		// Amount" is printed only when a discount or tax changed it.
				    		baseAmountonly=baseAmount;
				    		double totalwithtaxAmt=baseAmount;

				    		float col11[]={0.1f,1.4f};
				    		float col22[]={1.4f,1.4f};
				    		PdfPTable sectionwisetable1=new PdfPTable(col11);
				    		PdfPTable sectionwisetable2=new PdfPTable(col22);
				    		sectionwisetable1.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    		sectionwisetable2.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    		
				    		PdfPCell aa11 = new PdfPCell();
				    		aa11.setBorder(0);
				    		PdfPCell aa22= new PdfPCell();
				    		aa22.setBorder(0);
				    		aa22.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    		
				    		sectionwisetable1.addCell(aa11);
							
				    		PdfPCell amountCell = new PdfPCell(new Phrase("Amount :", largeBold2));
			        		amountCell.setBorder(0);
			        		amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			        		amountCell.setPaddingBottom(8f);
			        		sectionwisetable2.addCell(amountCell);
			        		

				        	amountCell = new PdfPCell(new Phrase("" + getSelectedCurrency()+" "+df.format(baseAmount), largeBold2));
				    		amountCell.setBorder(0);
				        	amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				        	amountCell.setPaddingBottom(10f);
				        	sectionwisetable2.addCell(amountCell);
				        	
				        	PdfPCell disCell=null;
				        	
				        	// A category discount takes precedence over item-wise discounts; the
				        	// two are never both subtracted.
				        	if(isdiscountoncat && discountoncat!=0)
				        	{
				        		disCell = new PdfPCell(new Phrase("Discount", largeBold2));
				        		disCell.setBorder(0);
				        		disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				        		disCell.setPaddingBottom(10f);
				        		sectionwisetable2.addCell(disCell);
					        	// Discount type 1 is a flat amount; any other type is a percentage
					        	// of amount. For example, 10% on an amount of 200 gives 20.
					        	if(discounttype==1)
					        	{
					        		disCell = new PdfPCell(new Phrase("" + getSelectedCurrency()+" "+df.format(discountoncat), largeBold2));
					        		disCell.setBorder(0);
						        	disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
						        	disCell.setPaddingBottom(10f);
					        	}
					        	else
					        	{
					        		// This replaces the percentage with the money value, so
					        		// discountoncat holds an amount from here on.
					        		discountoncat= (discountoncat * amount )/100;				        		
					        		disCell = new PdfPCell(new Phrase("" + getSelectedCurrency()+" "+df.format(discountoncat), largeBold2));
					        		disCell.setBorder(0);
						        	disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
						        	disCell.setPaddingBottom(10f);
					        	}
					        	sectionwisetable2.addCell(disCell);
					        	baseAmount=baseAmount-discountoncat;
				        	}
				        	else if(itemwiseDiscount!=0)
				        	{
				        		disCell = new PdfPCell(new Phrase("Discount", largeBold2));
				        		disCell.setBorder(0);
				        		disCell.setPaddingBottom(10f);	
				        		disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				        		
				        		sectionwisetable2.addCell(disCell);
				        		
				        		disCell = new PdfPCell(new Phrase("" + getSelectedCurrency()+" "+df.format(itemwiseDiscount), largeBold2));
				        		disCell.setBorder(0);
					        	disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					        	disCell.setPaddingBottom(10f);	
					        	sectionwisetable2.addCell(disCell);
					        	
					        	baseAmount=baseAmount-itemwiseDiscount;
				        	}
				        	
				        	// totalAmtwithdisc collects the discounted section totals before tax.
				        	totalAmtwithdisc=totalAmtwithdisc+baseAmount;
				        	PdfPCell taxCell=null;
				        	PdfPCell totalCell=null;
				        	if(istaxoncat)
				        	{
				        		// Tax is charged on the discounted base. For example, with a base
				        		// of 200, a discount of 20 and 5% tax, the tax is 9 and the total
				        		// with tax is 189.
				        		double taxamt= (taxPercent * baseAmount)/100;
				        		totalwithtaxAmt=baseAmount+taxamt;
				        		// When the category tax rate is 0, no tax rows are printed and the
				        		// total with tax equals the base.
				        		if(taxPercent!=0)
				        		{

				        			taxCell = new PdfPCell(new Phrase(taxType+":("+taxPercent+"%)",  largeBold2));
				        			taxCell.setBorder(0);
				        			taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				        			sectionwisetable2.addCell(taxCell);
				        			sectionwisetable2.addCell(aa11);					        			
				        			// A divided tax is printed as two equal halves labelled CGST
				        			// and SGST. A tax of 9 shows 4.5 on each line.
				        			if(isTaxdivided)
				        			{
				        				taxCell = new PdfPCell(new Phrase("CGST :",  largeBold2));
					        			taxCell.setBorder(0);
					        			taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					        			sectionwisetable2.addCell(taxCell);
					        			
					        			taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+ df.format(taxamt/2), largeBold2));
					        			taxCell.setBorder(0);
					        			taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					        			sectionwisetable2.addCell(taxCell);
					        			
					        			taxCell = new PdfPCell(new Phrase("SGST :",  largeBold2));
					        			taxCell.setBorder(0);
					        			taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					        			sectionwisetable2.addCell(taxCell);
					        			
					        			taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+ df.format(taxamt/2), largeBold2));
					        			taxCell.setBorder(0);
					        			taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					        			taxCell.setPaddingBottom(10f);
					        			sectionwisetable2.addCell(taxCell);
				        			}
				        			else
				        			{
				        				taxCell = new PdfPCell(new Phrase(" "+ taxType+":("+taxPercent+"%): ",  largeBold2));
					        			taxCell.setBorder(0);
					        			taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
					        			taxCell.setPaddingBottom(10f);
					        			sectionwisetable2.addCell(taxCell);
					        			
					        			taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+ df.format(taxamt), largeBold2));
					        			taxCell.setBorder(0);
					        			taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					        			taxCell.setPaddingBottom(10f);
					        			sectionwisetable2.addCell(taxCell);
				        			}
				        		}
    					
				        		
				        		if(baseAmount!=totalwithtaxAmt)
				        		{
				        			totalCell= new PdfPCell(new Phrase("Total With Tax: ", largeBold2));
				        			totalCell.setBorder(0);
				        			totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				        			sectionwisetable2.addCell(totalCell);
				                    
				        			totalCell = new PdfPCell(new Phrase("" + getSelectedCurrency()+" "+df.format(totalwithtaxAmt), largeBold2));
				        			totalCell.setBorder(0);
				                    totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				                    // From here, baseAmount holds the section total including tax,
				                    // and that value goes into the grand total.
				                    baseAmount=totalwithtaxAmt;
				                    sectionwisetable2.addCell(totalCell);
				        		}
			        			
			        		}
			        		else if(itemwiseTax!=0)
				        	{
				        		
				        		totalwithtaxAmt=baseAmount+itemwiseTax;	
				        		if(isTaxdivided)
			        			{
			        				taxCell = new PdfPCell(new Phrase("CGST :",  largeBold2));
				        			taxCell.setBorder(0);
				        			taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				        			sectionwisetable2.addCell(taxCell);
				
				        			taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+ df.format(itemwiseTax/2), largeBold2));
				        			taxCell.setBorder(0);
				        			taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				        			sectionwisetable2.addCell(taxCell);
				        			
				        			taxCell = new PdfPCell(new Phrase("SGST :",  largeBold2));
				        			taxCell.setBorder(0);
				        			taxCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				        			sectionwisetable2.addCell(taxCell);
				        			
				        			taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+ df.format(itemwiseTax/2), largeBold2));
				        			taxCell.setBorder(0);
				        			taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				        			taxCell.setPaddingBottom(10f);
				        			sectionwisetable2.addCell(taxCell);
			        			}
			        			else
			        			{
			        				// The label uses the section's taxPercent, which stays 0 when
			        				// the category does not apply tax, even though the amount
			        				// shown is the item-wise sum.
			        				taxCell = new PdfPCell(new Phrase(" "+ taxType+":("+taxPercent+"%): ",  largeBold2));
				        			taxCell.setBorder(0);
				        			taxCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				        			taxCell.setPaddingBottom(10f);
				        			sectionwisetable2.addCell(taxCell);
				        			
				        			taxCell = new PdfPCell(new Phrase(""+getSelectedCurrency()+" "+ df.format(itemwiseTax), largeBold2));
				        			taxCell.setBorder(0);
				        			taxCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				        			taxCell.setPaddingBottom(10f);
				        			sectionwisetable2.addCell(taxCell);
			        			}	        			
				        		
				        		if(baseAmount!=totalwithtaxAmt)
				        		{
				        			totalCell= new PdfPCell(new Phrase("Total With Tax: ", largeBold2));
				        			totalCell.setBorder(0);
				        			totalCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				        			sectionwisetable2.addCell(totalCell);
				                    
				        			totalCell = new PdfPCell(new Phrase("" + getSelectedCurrency()+" "+df.format(totalwithtaxAmt), largeBold2));
				        			totalCell.setBorder(0);
				                    totalCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				                    baseAmount=totalwithtaxAmt;
				                    sectionwisetable2.addCell(totalCell);
				        		}
				        	}

				        	
				        	if(baseAmountonly!=baseAmount)
				        	{
				        		amountCell = new PdfPCell(new Phrase("Total Amount :", largeBold2));
				        		amountCell.setBorder(0);
				        		amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				        		amountCell.setPaddingBottom(8f);
				        		sectionwisetable2.addCell(amountCell);
				        		

					        	amountCell = new PdfPCell(new Phrase("" + getSelectedCurrency()+" "+df.format(baseAmount), largeBold2));
					    		amountCell.setBorder(0);
					        	amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					        	amountCell.setPaddingBottom(10f);
					        	sectionwisetable2.addCell(amountCell);
				        	}
				        	
				        	aa22.addElement(sectionwisetable2);
				        	sectionwisetable1.addCell(aa22);
				        	document.add(sectionwisetable1);
				    		
				    		// Each section total is rounded through df before it is added, so the
				    		// grand total is the sum of the figures as printed rather than of the
				    		// raw doubles.
				    		grandTotalamount=grandTotalamount+Double.parseDouble(df.format(baseAmount));
				    	}
			    	}
				}
					
					//Additional Charges display
					if (chargesApplied != null) 
					{
						// The additional charges block is printed only when at least one charge
						// exists; with a null or empty list, grandTotalamount holds only the
						// section totals.
						if (chargesApplied.size() > 0) 
						{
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
							
							if (chargesApplied != null) 
							{
								double additionalCharges = 0.0;
								if (!chargesApplied.isEmpty()) 
					        	{
					        		for (tmbin_charges_Details  element : chargesApplied) 
					    			{
					        			
					        	    	PdfPCell c11 = null;
					        			PdfPCell c22 = null;
					        			// Only the type "fixed" is treated as a flat amount; every
					        			// other type is read as a percentage.
					        			if (element.getType().equals("fixed")) 
					        			{
					        				c11 = new PdfPCell(new Phrase(element.getCharge_name(), smallFont));
					        				c22 = new PdfPCell(new Phrase("" +getSelectedCurrency()+" "+ element.getAmount(), smallFont));
					        				additionalCharges = additionalCharges + element.getAmount();
					        			} 
					        			else 
					        			{
					        				// amount here is the field, not the per-section local,
					        				// so percentage charges use the bill amount set on
					        				// this object. For example, 5% of 1000 adds 50.
					        				double amt = (element.getAmount() * amount) / 100;
					        				c11 = new PdfPCell(new Phrase(element.getCharge_name() + "(" + element.getAmount() + "%)", smallFont));
					        				c22 = new PdfPCell(new Phrase("" + getSelectedCurrency()+" "+ df.format(amt), smallFont));
					        				additionalCharges = additionalCharges + amt;
					        			}

					        			c11.setBorder(0);
					        			c22.setBorder(0);
					        			c11.setHorizontalAlignment(Element.ALIGN_RIGHT);
					        			c22.setHorizontalAlignment(Element.ALIGN_RIGHT);
					        			pt2.addCell(c11);
					        			pt2.addCell(c22);
					    			}
								}	
								
								grandTotalamount = grandTotalamount+additionalCharges;
							}	
							PdfPCell tableCell = new PdfPCell(pt2);
							tableCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							tableCell.setBorder(0);
							pt1.addCell(tableCell);
							document.add(pt1);
						}
					}
					
						float columne1[]={0.1f,1.4f};
			    		float columne2[]={1.4f,1.4f};
			    		PdfPTable table1=new PdfPTable(columne1);
			    		PdfPTable table2=new PdfPTable(columne2);
			    		table1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    		
			    		PdfPCell aa22= new PdfPCell();
			    		aa22.setBorder(0);
			    		aa22.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    		
			    		PdfPCell aa11 = new PdfPCell();
			    		aa11.setBorder(0);
			    		table1.addCell(aa11);
						
			    		PdfPCell disCell=null;
			    		PdfPCell amountCell=null;
			        	
			        	// The overall discount is shown only when it is non-zero.
			        	if(getDiscount()!=0)
			        	{
			        		disCell = new PdfPCell(new Phrase("Discount", largeBold2));
			        		disCell.setBorder(0);
			        		disCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			        		disCell.setPaddingBottom(10f);
			        		table2.addCell(disCell);
			        		
			        		disCell = new PdfPCell(new Phrase(getSelectedCurrency()+" "+df.format(getDiscount()), largeBold2));
			        		disCell.setBorder(0);
				        	disCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				        	disCell.setPaddingBottom(10f);	
				        	table2.addCell(disCell);
			        	}

			        	amountCell = new PdfPCell(new Phrase("Grand Total:", largeBold2));
		        		amountCell.setBorder(0);
		        		amountCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		        		amountCell.setPaddingBottom(8f);
		        		table2.addCell(amountCell);
		        		

			        	// The grand total is the rounded section totals plus the additional
			        	// charges.
			        	amountCell = new PdfPCell(new Phrase("" + getSelectedCurrency()+" "+df.format(grandTotalamount), largeBold2));
			    		amountCell.setBorder(0);
			        	amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
			        	amountCell.setPaddingBottom(10f);
			        	table2.addCell(amountCell);
			        	
				    	aa22.addElement(table2);
						table1.addCell(aa22);
			        	document.add(table1);
		                    				
				
				para=new Paragraph("Powered By Acme Billing Co",largeBold2);
				para.setAlignment(Element.ALIGN_CENTER);
				para.setSpacingBefore(15f);
				document.add(para);
				
				// The literal "None" marks an offer line as switched off; ef must be set, or this
				// throws and the method returns 0.
				if(!ef.getOffer().equals("None"))
				{
					Paragraph para23 = new Paragraph(ef.getOffer(), largeBold2);
					para23.setAlignment(Element.ALIGN_CENTER);
					para23.setSpacingAfter(5f);
					document.add(para23);
				}
				
				// The literal "None" switches the footer line off in the same way.
				if(!ef.getFooter().equals("None"))
				{
					Paragraph para23 = new Paragraph(ef.getFooter(), largeBold2);
					para23.setAlignment(Element.ALIGN_CENTER);
					para23.setSpacingAfter(5f);
					document.add(para23);
				}
				
				// The document must be closed before the stream so iText writes the complete file,
				// and both must be closed before the viewer opens it.
				document.close();
				output.close();
				// A failure to open a viewer does not count as a failed print; the file is already
				// written, so the method still returns 2.
				try 
				{
					Desktop.getDesktop().open(new File(billpdfPath + "/BillA5_" + billNumber + ".pdf"));
				}
				catch(Exception e)
				{
					// The notification touches JavaFX UI, so it is posted to the FX application
					// thread.
					Platform.runLater(new Runnable() 
					{
						public void run() 
						{
							MakeNotification notify2 = MakeNotification.getInstance();
							notify2.setData("Error", "Supported PDF viewer not found. Install PDF viewer.",ERROR_IMAGE);
							notify2.showNotification();
						}
					});
				}
				return 2;
  			}catch(Exception e)
  			{
  				e.printStackTrace();
  				return 0;
  			}
			
	}
	
	
	
}
