/*
 * Prints sales reports on narrow roll-paper printers through the Java print API: a bill-wise
 * report with one row per bill, and an order-wise or payment report with one row per type taken
 * from payment_Details records. Each public print method gets a PrinterJob, sizes a single page
 * from the number of rows (8 cm or 5.8 cm wide), pairs one of four inner Printable classes with
 * that format in a Book, points the job at the stored bill printer and prints. The Printables are
 * inner classes, so they read the outer instance's kotDetails, listofOrders and isitforPay, reload
 * the hotel record, bill format and one setting on every pass, and reset the shared grandTotal
 * fields. Callers must supply the row list, through the constructor or a setter, and for the order
 * layouts the isitforPay flag, before calling a print method, because page sizing reads the list's
 * size.
 */
package Report;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import javafx.scene.image.Image;

import javax.print.PrintService;

import mvc.controllers.Bill_Controller;
import mvc.controllers.Hotel_Controller;
import mvc.controllers.MakeNotification;
import mvc.controllers.PrintUtility;
import mvc.controllers.tmbin_printer_Controller;
import mvc.models.EbillFormat;
import mvc.models.settings;

import pojo.Bill_Details;
import pojo.Ebillformat_Details;
import pojo.Hotel_Details;
import pojo.payment_Details;
import pojo.settings_Details;
import pojo.tmbin_printer_Details;

/**
 * Holds the row data and the controllers shared by the four inner Printables; one instance serves
 * one report, and its kotDetails or listofOrders must be filled before a print method runs. The
 * constructors load the hotel record, and each print pass loads it again.
 */
public class Billposreport {
	/**
	 * Java print geometry is measured in points of 1/72 inch; toPPI multiplies inches by this.
	 */
	private static final int POINTS_PER_INCH = 72;
	String fontName = "Calibri";
	/**
	 * Dash rules drawn between sections: the 80 rule in the 8 cm layouts and the 58 rule in the
	 * 5.8 cm layouts. Their length is a fixed character count, not measured against the page
	 * width.
	 */
	String seperatorfor80 = "-------------------------------------------------------";
	String seperatorfor58 = "--------------------------------------------------------";
	/**
	 * Reloaded at the start of every print pass; its name, mobile and GST number make up the
	 * report header.
	 */
	Hotel_Details hotel;
	PrintUtility print = new PrintUtility();
	/**
	 * Source of the stored printer records that setPrinter searches.
	 */
	tmbin_printer_Controller controller = new tmbin_printer_Controller();
	/**
	 * Printer list loaded by setPrinter; replaced on every call.
	 */
	ArrayList<tmbin_printer_Details> currentPrinters;
	Hotel_Controller hotelController = new Hotel_Controller();
	EbillFormat efController = new EbillFormat();
	/**
	 * Bill format record whose header and footer text frame the report; null until the first print
	 * pass loads it.
	 */
	private Ebillformat_Details ef = null;
	/**
	 * Running sums for the bill-wise report, reset to zero and then added to per row on each pass;
	 * the order and payment layouts reset them too but keep their own totals in locals.
	 */
	double grandTotal;
	double grandTotaltax;
	double grandTotaldisc;
	Bill_Controller billController;

	/**
	 * Chooses the order-wise layout (false, the default) or the payment layout (true); only
	 * BillPrintable3 and BillPrintable4 read it.
	 */
	boolean isitforPay = false;

	/**
	 * Rows of the bill-wise report, one per bill; each element adds 1 cm to the page height in
	 * getPageFormat and getsmallPageFormat.
	 */
	private ArrayList<Bill_Details> kotDetails;
	/**
	 * Rows of the order and payment reports; it sizes the two fororder page formats and is
	 * iterated by BillPrintable3 and BillPrintable4. No constructor sets it, so setListofOrders
	 * must be called before those print methods.
	 */
	ArrayList<payment_Details> listofOrders;

	public ArrayList<payment_Details> getListofOrders() {
		return listofOrders;
	}

	public void setListofOrders(ArrayList<payment_Details> listofOrders) {
		this.listofOrders = listofOrders;
	}

	public boolean isIsitforPay() {
		return isitforPay;
	}

	public void setIsitforPay(boolean isitforPay) {
		this.isitforPay = isitforPay;
	}

	public ArrayList<Bill_Details> getKotDetails() {
		return kotDetails;
	}

	public void setKotDetails(ArrayList<Bill_Details> kotDetails) {
		this.kotDetails = kotDetails;
	}

	/**
	 * Bill-wise constructor: keeps the given list reference as kotDetails, loads the hotel record
	 * and creates the Bill_Controller that supplies each bill's quantity.
	 */
	public Billposreport(ArrayList<Bill_Details> kotDetails) {
		super();
		this.kotDetails = kotDetails;
		hotel = hotelController.Displayall();
		billController = new Bill_Controller();

	}

	/**
	 * Constructor with no rows: kotDetails and listofOrders stay null, so setKotDetails or
	 * setListofOrders must be called before the matching print method.
	 */
	public Billposreport() {
		super();

		hotel = hotelController.Displayall();
		billController = new Bill_Controller();

	}

	/**
	 * Builds a one-page format 8 cm wide whose height follows the bill count: 2 cm header, 1 cm
	 * per bill plus 3 cm, and 2 cm footer. For 10 bills that is 17 cm, which convert_CM_To_PPI
	 * turns into about 481.8 points, and the width comes to about 226.7 points. A null kotDetails
	 * throws NullPointerException before anything prints.
	 */
	public PageFormat getPageFormat(PrinterJob pj) {

		// Starts from the printer's default page, whose paper size and printable area are both
		// replaced below.
		PageFormat pf = pj.defaultPage();
		Paper paper = pf.getPaper();

		double middleHeight = 1 * kotDetails.size() + 3.0;
		double headerHeight = 2.0; // hard-coded
		double footerHeight = 2.0; // hard-coded
		double width = convert_CM_To_PPI(8); // hard-coded
		double height = convert_CM_To_PPI(headerHeight + middleHeight + footerHeight);
		// The printable area spans the full width from x = 0, starts 10 points down and is 1 cm
		// (about 28.3 points) shorter than the paper.
		paper.setSize(width, height);
		paper.setImageableArea(0, 10, width, height - convert_CM_To_PPI(1)); // define
																				// boundaries
																				// of
																				// printable
																				// area

		pf.setOrientation(PageFormat.PORTRAIT);
		pf.setPaper(paper);

		return pf;
	}

	/**
	 * Same sizing rule as getPageFormat, but 5.8 cm wide (about 164.4 points), with the printable
	 * area starting 5 points down; printMethod2 uses it for BillPrintable2.
	 */
	public PageFormat getsmallPageFormat(PrinterJob pj) {

		PageFormat pf = pj.defaultPage();
		Paper paper = pf.getPaper();

		double middleHeight = 1 * kotDetails.size() + 3.0;
		double headerHeight = 2.0; // hard-coded
		double footerHeight = 2.0; // hard-coded
		double width = convert_CM_To_PPI(5.8); // hard-coded
		double height = convert_CM_To_PPI(headerHeight + middleHeight + footerHeight);
		paper.setSize(width, height);
		paper.setImageableArea(0, 5, width, height - convert_CM_To_PPI(1)); // define
																				// boundaries
																				// of
																				// printable
																				// area

		pf.setOrientation(PageFormat.PORTRAIT);
		pf.setPaper(paper);

		return pf;
	}

	/*** page setup for orders */

	public PageFormat getPageFormatfororder(PrinterJob pj) {

		// Sizes the 8 cm order or payment page the same way but counts listofOrders instead: 4
		// types give 2 + 7 + 2 = 11 cm, about 311.7 points tall. A null listofOrders throws here.
		PageFormat pf = pj.defaultPage();
		Paper paper = pf.getPaper();

		double middleHeight = 1 * listofOrders.size() + 3.0;
		double headerHeight = 2.0; // hard-coded
		double footerHeight = 2.0; // hard-coded
		double width = convert_CM_To_PPI(8); // hard-coded
		double height = convert_CM_To_PPI(headerHeight + middleHeight + footerHeight);
		paper.setSize(width, height);
		paper.setImageableArea(0, 10, width, height - convert_CM_To_PPI(1)); // define
																				// boundaries
																				// of
																				// printable
																				// area

		pf.setOrientation(PageFormat.PORTRAIT);
		pf.setPaper(paper);

		return pf;
	}

	public PageFormat getsmallPageFormatfororder(PrinterJob pj) {

		// The 5.8 cm counterpart for BillPrintable4, with the 5-point top offset of
		// getsmallPageFormat and its height taken from listofOrders.
		PageFormat pf = pj.defaultPage();
		Paper paper = pf.getPaper();

		double middleHeight = 1 * listofOrders.size() + 3.0;
		double headerHeight = 2.0; // hard-coded
		double footerHeight = 2.0; // hard-coded
		double width = convert_CM_To_PPI(5.8); // hard-coded
		double height = convert_CM_To_PPI(headerHeight + middleHeight + footerHeight);
		paper.setSize(width, height);
		paper.setImageableArea(0, 5, width, height - convert_CM_To_PPI(1)); // define
																				// boundaries
																				// of
																				// printable
																				// area

		pf.setOrientation(PageFormat.PORTRAIT);
		pf.setPaper(paper);

		return pf;
	}

	/**
	 * Converts centimetres to inches with the factor 0.393600787, then to points: 8 cm gives about
	 * 3.1488 inches and so about 226.7 points, and 1 cm gives about 28.3 points.
	 */
	protected static double convert_CM_To_PPI(double cm) {
		return toPPI(cm * 0.393600787);
	}

	/**
	 * Multiplies inches by POINTS_PER_INCH: 2 inches gives 144 points.
	 */
	protected static double toPPI(double inch) {
		return inch * POINTS_PER_INCH;
	}

	/**
	 * Routes the job to the printer stored with id 2 when a print service of that name is found.
	 * If several records have id 2, the last one in the list wins. With no such record the job
	 * keeps its current service silently; with a name that finds no service it keeps it too and
	 * shows an error notification. A PrinterException from setPrintService is only printed, so the
	 * caller still prints to whatever service the job has.
	 */
	private void setPrinter(PrinterJob pj) {
		currentPrinters = controller.tmbin_printer_Display();
		String billPrinter = null;
		for (tmbin_printer_Details printer : currentPrinters) {
			if (printer.getId() == 2) {
				billPrinter = printer.getPrinterName();
			}
		}
		PrintService service;
		// A null name means no record had id 2, and the lookup is skipped.
		if (billPrinter != null) {

			try {

				service = print.findPrintService(billPrinter);

				if (service != null) {

					pj.setPrintService(service);
				}
			
				else if (service == null) {
					MakeNotification notify = new MakeNotification("Report", "Invalid Printer ",
							new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
				}

			} catch (PrinterException ex) {
				ex.printStackTrace();
			}

		}
	}

	/**
	 * Bill-wise report laid out for the 80mm thermal printer page setup
	 */
	public class BillPrintable implements Printable {

		/**
		 * Draws the whole bill-wise report for page 0 and returns NO_SUCH_PAGE for any other
		 * index, which ends the job after one page. The print system may call this more than once
		 * for the same page, so each call reloads its data and resets the totals before drawing.
		 * An exception inside the body is printed to standard error and the page is still reported
		 * as existing, so the sheet carries only what was drawn before the failure.
		 */
		public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
			int result = NO_SUCH_PAGE;
			if (pageIndex == 0) {
				Graphics2D g2d = (Graphics2D) graphics;
				double width = pageFormat.getImageableWidth();

				double pheight = pageFormat.getImageableHeight();

				System.err.println("***************Paper Width:" + width);

				System.err.println("***************Paper heigth:" + pheight + " paper : " + pageFormat.getHeight());				   
				// Moves the origin to the top-left of the printable area, so every x and y below
				// is relative to it; with getPageFormat that is (0, 10).
				g2d.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());
				try {
					// y is the baseline of the next text line and grows by yShift (12 points)
					// after each one; headerRectHeight (15) is the wider gap used once, after the
					// column heading rule.
					int y = 3;
					int yShift = 12;
					int headerRectHeight = 15;
					hotel = hotelController.Displayall();
					// The setting fetched with Displaysingle(10) is read on every pass; its value
					// is placed before each total line.
					ef = efController.Display();

					settings settings = new settings();
					settings_Details set10 = settings.Displaysingle(10);
					String currency = set10.getValue();

					settings = null;
					set10 = null;
					
					
          // Splits the hotel name at spaces into hname11 and hname22. Words join the first line
          // while its length plus the next word stays under 26, so hname11 never exceeds 26
          // characters; from the first word that misses, that word and every later one go to the
          // second line. Since hname11 starts empty, each word, the first included, is added after
          // a space. For words of 10, 10 and 8 letters, hname11 grows to 11 then 22 characters; 22
          // + 8 is not under 26, so hname22 is a space plus the third word.
          String hotelname=hotel.getName();	
          String[] words = hotelname.split(" ");
        			
           String hname11=new String();
           String hname22 = null;
           
           // split the hotel name into two lines at word boundaries
           boolean stat=false;
       	   for (String  word: words)
           {
           if ((hname11.length() +word.length() < 26) && !stat )
           {
           
            if (hname11 == null)
                hname11 = word;
            else
            	hname11 = hname11 + " " + word;
           
            }
           else
           {
        	   stat=true;
        	   if (hname22 == null)
                   hname22 = " " + word;
               else
            	   hname22 = hname22 + " " + word;
           }
       }
          
          // A null header gives no words here; the null and "None" checks further down skip it.
          // The split mirrors the name split, with a limit of 32.
          String[] words2 = ef.getHeader() != null ? ef.getHeader().split(" ") : new String[0];
          String header1=new String();
          String header2 = null;
            
          // split the bill header into two lines at word boundaries
          boolean stat2=false;
      	   for ( String  word: words2 )
          {
          // A word is taken only while header1's length plus the word stays under 32, so header1
          // ends at most 32 characters long, counting its leading space. header2 stays null when
          // the whole header fits, which selects the one-line header below.
          if ((header1.length() +word.length() < 32) && !stat2 )
          {
          
           if (header1 == null)
               header1 = word;
           else
        	   header1 = header1 + " " + word;
           }
          else
          {
        	  stat2=true;
        	  if (header2 == null)
                  header2 = " " + word;
              else
            	  header2 = header2 + " " + word;
          }
          
        }
   /*Define font size*/
   			    g2d.setFont(new Font(fontName,Font.BOLD,11));
   			 FontMetrics fontMetrics = g2d.getFontMetrics();
   			// Centring rule used for each centred line: half the printable width minus half the
   			// text width, the latter divided as an int. For a 226.7-point width and a 120-point
   			// string, titleX = 113.36 - 60 = 53.36, drawn at x = 53.
   			double titleX =
   		            (pageFormat.getImageableWidth() / 2) -
   		            (fontMetrics.stringWidth(hotel.getName() )/ 2);
   			titleX += 1;

				// The top rule starts at x = 12; the later rules in this layout start at x = 10.
				g2d.drawString(seperatorfor80, 12, y);
				y += yShift;

				g2d.setFont(new Font(fontName, Font.BOLD, 12));

				String hname = hotel.getName();
				String hname2 = null;

				// The name goes on two lines only when it is longer than 26 characters, and the
				// two lines drawn are hname11 and hname22 from the word split; hname and hname2,
				// the fixed cut at character 26, only reach the log line.
				if (hname.length() > 26) {

					hname2 = hname.substring(26, hname.length());
					hname = hname.substring(0, 26);
					
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(hname11)/ 2);
				    
					
					System.err.println("Name:"+hname+" second:"+hname2);
					g2d.drawString(hname11, (int)titleX, y);
					y += yShift;
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(hname22)/ 2);
					g2d.drawString(hname22,(int)titleX, y);

					y += yShift;
				} else {
					
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(hotel.getName() )/ 2);
					g2d.drawString(hotel.getName(), (int)titleX, y);
					y += yShift;
				}

				g2d.setFont(new Font(fontName, Font.BOLD, 10));

				String billHeader = ef.getHeader();

				// A null header or the text "None" prints no header lines. A header that fit
				// within 32 characters prints on one line; otherwise header1 is drawn, followed by
				// header2 on one line, or on two lines when slitString splits it again.
				if (billHeader != null && !billHeader.equals("None")) {

					if (header2 != null) {


						titleX =
					            (pageFormat.getImageableWidth() / 2) -
					            (fontMetrics.stringWidth(header1 )/ 2);
						
						g2d.drawString(header1,(int) titleX, y);
						
						y += yShift;
						
						 // header2 begins with a space, and that space counts toward the 30. At 30
						 // or more characters, slitString cannot fit every word under its limit of
						 // 30, so its second element is not null and both lines can be drawn.
						 if (header2.length() >= 30) {
			                    
			                    
			                    // Because header2 begins with a space, its split yields an empty
			                    // first word, so header3 begins with two spaces.
			                    ArrayList<String> finalAddress = slitString(header2, 30);
			                    
			                    String header3 = finalAddress.get(0);
			                    
			                    titleX =
							            (pageFormat.getImageableWidth() / 2) -
							            (fontMetrics.stringWidth(header3 )/ 2);
			                    
			                   
			                    g2d.drawString(header3, (int)titleX, y);
			                    
			                    y += yShift;
			                    
			                    String header4 = finalAddress.get(1);
			                    
			                    titleX =
							            (pageFormat.getImageableWidth() / 2) -
							            (fontMetrics.stringWidth(header4 )/ 2);
			                    
			                    g2d.drawString(header4, (int)titleX, y);
			                    y += yShift;
			                } else {
			                    
			                    titleX =
							            (pageFormat.getImageableWidth() / 2) -
							            (fontMetrics.stringWidth(header2 )/ 2);
			                   
			                    g2d.drawString(header2, (int)titleX, y);
			                    y += yShift;
			                }

					} else {
						titleX =
					            (pageFormat.getImageableWidth() / 2) -
					            (fontMetrics.stringWidth(ef.getHeader())/ 2);
						g2d.drawString(ef.getHeader(), (int)titleX, y);

						y += yShift;
					}
				}

				g2d.setFont(new Font(fontName, Font.BOLD, 9));

				// The contact line is skipped when the mobile is null or "None".
				if (hotel.getMobile() != null && !hotel.getMobile().equals("None")) {
					String contact = "Contact No: " + hotel.getMobile();
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(contact )/ 2);
					g2d.drawString(contact, (int)titleX, y);

					y += yShift;
				}

				String gstNumber = "GST NO : " + hotel.getGst_no();

				// The GST number is tested against "" and "None" but not null; a null value throws
				// at this line, and the catch below ends the drawing with the page still printed.
				if (!hotel.getGst_no().equals("") && !hotel.getGst_no().equals("None")) {
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(gstNumber )/ 2);
					g2d.drawString(gstNumber, (int)titleX, y);

					y += yShift;

				}
				LocalDateTime now = LocalDateTime.now();
				// hh gives 12-hour time to go with the AM or PM marker. For example, 14:05 prints
				// as "02:05:00 PM".
				DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm:ss a");
				String formatDateTime = now.format(formatter);
				titleX =
			            (pageFormat.getImageableWidth() / 2) -
			            (fontMetrics.stringWidth(formatDateTime)/ 2);
				g2d.drawString(formatDateTime, (int)titleX, y);
				y += yShift;
				g2d.setFont(new Font(fontName, Font.BOLD, 11));
				// Title of the report, drawn centred in 11-point bold.
				String reportType = "BILLWISE REPORT";
				
				titleX =
			            (pageFormat.getImageableWidth() / 2) -
			            (fontMetrics.stringWidth(reportType )/ 2);
				g2d.drawString(reportType,(int) titleX, y);
				y += yShift;

				g2d.setFont(new Font(fontName, Font.BOLD, 11));
				g2d.drawString(seperatorfor80, 10, y);
				y += yShift;

				g2d.setFont(new Font(fontName, Font.BOLD, 9));
				// The heading is one string spaced by hand, while the row values below are drawn
				// at fixed x positions 10, 40, 80, 130 and 165, so moving a column means editing
				// both.
				g2d.drawString("Bill    Qty           Tax             Disc       Amount", 10, y);
				y+=yShift;
				g2d.setFont(new Font(fontName, Font.BOLD, 11));
				g2d.drawString(seperatorfor80, 10, y);

				// The wider headerRectHeight gap separates the heading rule from the first row.
				y += headerRectHeight;
				g2d.setFont(new Font(fontName, Font.BOLD, 9));
				

				String itemName = null;

				/***
				 * One row per bill, summing the totals as it goes
				 */
				grandTotal=0.00;
				// Totals restart at zero on each pass, because a second call for the same page
				// would otherwise add every bill twice.
				grandTotaldisc=0.00;
				grandTotaltax=0.00;

					// Each bill makes one getTotalqty call with its bill number to fill the Qty
					// column; an empty list prints no rows and totals of 0.
					for (Bill_Details element : kotDetails) {
						int totalQty = billController.getTotalqty(element.getBill_no());

						itemName = "" + element.getBill_no();

						// Bill numbers longer than 23 characters are cut to their first 23.
						if (itemName.length() > 23) {
							itemName = itemName.substring(0, 23);
						}

						g2d.drawString("" + itemName, 10, y);
					
						g2d.drawString("" + totalQty, 40, y);
						
						// Printed with two decimals. For example, 12.5 prints "12.50".
						g2d.drawString(String.format("%.2f", element.getTax_amount()), 80, y);
						
						g2d.drawString(String.format("%.2f", element.getDiscount_amount()), 130, y);
						
						g2d.drawString(String.format("%.2f", element.getTotal_amount()), 165, y);
						// Totals add the unrounded amounts, so they can differ by a cent from a
						// sum of the printed two-decimal values.
						grandTotal=grandTotal+element.getTotal_amount();
						grandTotaltax=grandTotaltax+element.getTax_amount();
						grandTotaldisc=grandTotaldisc+element.getDiscount_amount();

						y += yShift;
					}

				/***
				 * Printing the report totals
				 */

				g2d.setFont(new Font(fontName, Font.BOLD, 11));
				y += yShift;
				g2d.drawString(seperatorfor80, 10, y);

				 y += yShift;

				// "#.##" drops trailing zeros, unlike the rows' "%.2f": a total of 12.5 prints
				// "12.5" and 12 prints "12", where a row would show "12.50" and "12.00".
				DecimalFormat df = new DecimalFormat("#.##");
				g2d.setFont(new Font(fontName, Font.BOLD, 10));
				// Each total line is its label, the setting value from Displaysingle(10), a space
				// and the formatted sum.
				g2d.drawString("Total Tax:          "+currency+" "+df.format((grandTotaltax))+"", 10, y);
				y += yShift;
				g2d.drawString("Total Disount:   "+currency+" "+df.format((grandTotaldisc))+"", 10, y);
				y += yShift;


					g2d.drawString("Total Amount:   "+currency+" "+df.format((grandTotal))+"", 10, y);
					y += yShift;

				/***
				 * Printing the Footer as business name and EBill footer
				 */
				g2d.setFont(new Font(fontName, Font.BOLD, 11));
				g2d.drawString(seperatorfor80, 10, y);
				y+=yShift;

				g2d.setFont(new Font(fontName, Font.BOLD, 9));
				String businessName = "PoweredBy Acme Billing Systems Inc";
				titleX =
			            (pageFormat.getImageableWidth() / 2) -
			            (fontMetrics.stringWidth(businessName)/ 2);
				
				// The powered-by line is drawn left-aligned at x = 10 in this layout, while the
				// footer below is centred.
				g2d.drawString(businessName, 10, y);

				y += yShift;

				// The footer is skipped when null or "None". It is centred on its own width but
				// drawn with two spaces on each side, so the visible text sits two space widths
				// right of centre.
				if (ef.getFooter() != null && !ef.getFooter().equals("None")) {

					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(ef.getFooter())/ 2);
					g2d.drawString("  " + ef.getFooter() + "  ", (int)titleX, y);

					y += yShift;

				}

				y += yShift;

			} catch (Exception r) {

				r.printStackTrace();
			}

			// Reached even after a caught exception, so page 0 is reported as existing in every
			// case.
			result = Printable.PAGE_EXISTS;
		}
		return result;
	}

}

	/***
	 * ************************************************************************************
	 * *************************** Below
	 * Class is specilly made for 58mm Thermal Printer page setup
	 * *******************************
	 * 
	 */
	public class BillPrintable2 implements Printable {

		/**
		 * Draws the bill-wise report for the 5.8 cm page with the same data, page rule and totals
		 * as BillPrintable. It uses 7 to 9 point fonts, row columns at 10, 40, 60, 95 and 125, a
		 * date from java.util.Date, and the powered-by text on two centred lines. Whatever follows
		 * header1 is drawn as one line, without the slitString split of the 8 cm layout.
		 */
		public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
			int result = NO_SUCH_PAGE;
			if (pageIndex == 0) {
				Graphics2D g2d = (Graphics2D) graphics;
				double width = pageFormat.getImageableWidth();

				double pheight = pageFormat.getImageableHeight();

				System.err.println("***************Paper Width:" + width);

				System.err.println("***************Paper heigth:" + pheight + " paper : " + pageFormat.getHeight());				   
				// With getsmallPageFormat the origin moves to (0, 5).
				g2d.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());
				try {
					int y = 3;
					int yShift = 12;
					int headerRectHeight = 15;
					hotel = hotelController.Displayall();
					ef = efController.Display();

					settings settings = new settings();
					settings_Details set10 = settings.Displaysingle(10);
					String currency = set10.getValue();

					settings = null;
					set10 = null;
					
					
          String hotelname=hotel.getName();	
          String[] words = hotelname.split(" ");
         System.err.println("Name: "+hotelname);
         System.err.println("Words:"); 
           String hname11=new String();
           String hname22 = null;
           
           // split the hotel name into two lines at word boundaries
           boolean stat=false;
       	   for (String  word: words)
           {
           if ((hname11.length() +word.length() < 26) && !stat )
           {
           
            if (hname11 == null)
                hname11 = word;
            else
            	hname11 = hname11 + " " + word;
           
            }
           else
           {
        	   stat=true;
        	   if (hname22 == null)
                   hname22 = " " + word;
               else
            	   hname22 = hname22 + " " + word;
           }
       }
          
          String[] words2 = ef.getHeader() != null ? ef.getHeader().split(" ") : new String[0];
          String header1=new String();
          String header2 = null;
            
          // split the bill header into two lines at word boundaries
          boolean stat2=false;
      	   for ( String  word: words2 )
          {
          if ((header1.length() +word.length() < 32) && !stat2 )
          {
          
           if (header1 == null)
               header1 = word;
           else
        	   header1 = header1 + " " + word;
           }
          else
          {
        	  stat2=true;
        	  if (header2 == null)
                  header2 = " " + word;
              else
            	  header2 = header2 + " " + word;
          }
          
        }
   /*Define font size*/
   			    g2d.setFont(new Font(fontName,Font.BOLD,8));
   			 // Metrics are taken at 8-point bold for the name lines; they are read again once the
   			 // font drops to 7 point.
   			 FontMetrics fontMetrics = g2d.getFontMetrics();
   			double titleX =
   		            (pageFormat.getImageableWidth() / 2) -
   		            (fontMetrics.stringWidth(hotel.getName() )/ 2);
   			titleX += 1;

				g2d.drawString(seperatorfor58, 12, y);
				y += yShift;

				g2d.setFont(new Font(fontName, Font.BOLD, 9));

				String hname = hotel.getName();
				String hname2 = null;

				// Same 26-character test as the 8 cm layout, but both name lines are drawn 2
				// points left of the centred position.
				if (hname.length() > 26) {

					hname2 = hname.substring(26, hname.length());
					hname = hname.substring(0, 26);
					
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(hname11)/ 2);
				    
					
					System.err.println("Name:"+hname+" second:"+hname2);
					g2d.drawString(hname11, (int)titleX-2, y);
					y += yShift;
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(hname22)/ 2);
					g2d.drawString(hname22,(int)titleX-2, y);

					y += yShift;
				} else {
					
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(hotel.getName() )/ 2);
					g2d.drawString(hotel.getName(), (int)titleX, y);
					y += yShift;
				}

				g2d.setFont(new Font(fontName, Font.BOLD, 7));
				
				// Re-reading the metrics here means the header, contact, GST, date and title lines
				// are centred using 7-point widths.
				fontMetrics = g2d.getFontMetrics();

				String billHeader = ef.getHeader();

				if (billHeader != null && !billHeader.equals("None")) {

					if (header2 != null) {


						
						System.err.println("Name:" + billHeader + " second:" + hname2);
                        
						titleX =
					            (pageFormat.getImageableWidth() / 2) -
					            (fontMetrics.stringWidth(header1 )/ 2);
						
						g2d.drawString(header1,(int) titleX, y);
						
						y += yShift;
						
						titleX =
					            (pageFormat.getImageableWidth() / 2) -
					            (fontMetrics.stringWidth(header2 )/ 2);
						System.err.println("X:" + titleX);
						
						g2d.drawString(header2,(int) titleX, y);
						
						
						y += yShift;

					} else {
						titleX =
					            (pageFormat.getImageableWidth() / 2) -
					            (fontMetrics.stringWidth(ef.getHeader())/ 2);
						g2d.drawString(ef.getHeader(), (int)titleX, y);

						y += yShift;
					}
				}

				g2d.setFont(new Font(fontName, Font.BOLD, 7));

				if (hotel.getMobile() != null && !hotel.getMobile().equals("None")) {
					String contact = "Contact No: " + hotel.getMobile();
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(contact )/ 2);
					g2d.drawString(contact, (int)titleX, y);

					y += yShift;
				}

				String gstNumber = "GST NO : " + hotel.getGst_no();

				if (!hotel.getGst_no().equals("") && !hotel.getGst_no().equals("None")) {
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(gstNumber )/ 2);
					g2d.drawString(gstNumber, (int)titleX, y);

					y += yShift;

				}
				// java.util.Date.toString gives the day name, month, day, 24-hour time, time zone
				// and year, unlike the 12-hour pattern used by the 8 cm layouts.
				String date = new java.util.Date().toString();
				titleX =
			            (pageFormat.getImageableWidth() / 2) -
			            (fontMetrics.stringWidth(date)/ 2);
				g2d.drawString(date, (int)titleX, y);
				y += yShift;
				g2d.setFont(new Font(fontName, Font.BOLD, 7));
				String reportType = "BILLWISE REPORT";
				
				titleX =
			            (pageFormat.getImageableWidth() / 2) -
			            (fontMetrics.stringWidth(reportType )/ 2);
				g2d.drawString(reportType,(int) titleX, y);
				y += yShift;

				g2d.setFont(new Font(fontName, Font.BOLD, 8));
				g2d.drawString(seperatorfor58, 10, y);
				y += yShift;

				g2d.setFont(new Font(fontName, Font.BOLD, 7));
				// The heading text is spaced by hand to sit over the row columns at x = 10, 40,
				// 60, 95 and 125.
				g2d.drawString("Bill        Qty       Tax             Disc        Amount", 10, y);
				y+=yShift;
				g2d.setFont(new Font(fontName, Font.BOLD, 8));
				g2d.drawString(seperatorfor58, 10, y);

				y += headerRectHeight;
				g2d.setFont(new Font(fontName, Font.BOLD, 7));
				

				String itemName = null;

				/***
				 * One row per bill, summing the totals as it goes
				 */
				grandTotal=0.00;
				grandTotaldisc=0.00;
				grandTotaltax=0.00;

					for (Bill_Details element : kotDetails) {
						int totalQty = billController.getTotalqty(element.getBill_no());

						itemName = "" + element.getBill_no();

						if (itemName.length() > 23) {
							itemName = itemName.substring(0, 23);
						}

						// The bill number is drawn after one leading space, unlike the 8 cm
						// layout.
						g2d.drawString(" "+itemName, 10, y);
					
						g2d.drawString("" + totalQty, 40, y);
						
						g2d.drawString(String.format("%.2f", element.getTax_amount()), 60, y);
						
						g2d.drawString(String.format("%.2f", element.getDiscount_amount()), 95, y);
						
						g2d.drawString(String.format("%.2f", element.getTotal_amount()), 125, y);
						grandTotal=grandTotal+element.getTotal_amount();
						grandTotaltax=grandTotaltax+element.getTax_amount();
						grandTotaldisc=grandTotaldisc+element.getDiscount_amount();

						y += yShift;
					}

				/***
				 * Printing the report totals
				 */

				g2d.setFont(new Font(fontName, Font.BOLD, 8));
				y += yShift;
				g2d.drawString(seperatorfor58, 10, y);

				 y += yShift;

				// Same "#.##" totals as the 8 cm layout, drawn in the 8-point font set just above.
				DecimalFormat df = new DecimalFormat("#.##");
				g2d.drawString("Total Tax:          "+currency+" "+df.format((grandTotaltax))+"", 10, y);
				y += yShift;
				g2d.drawString("Total Disount:   "+currency+" "+df.format((grandTotaldisc))+"", 10, y);
				y += yShift;


					g2d.drawString("Total Amount:   "+currency+" "+df.format((grandTotal))+"", 10, y);
					y += yShift;

				/***
				 * Printing the Footer as business name and EBill footer
				 */
				g2d.setFont(new Font(fontName, Font.BOLD, 8));
				g2d.drawString(seperatorfor58, 10, y);
				y+=yShift;

				g2d.setFont(new Font(fontName, Font.BOLD, 7));
				fontMetrics = g2d.getFontMetrics();
				// The powered-by text is drawn as two centred lines, its last word alone on the
				// second, using the 7-point metrics read just above.
				String businessName = "PoweredBy Acme Billing Systems";
				titleX =
			            (pageFormat.getImageableWidth() / 2) -
			            (fontMetrics.stringWidth(businessName)/ 2);
				
				g2d.drawString(businessName, (int)titleX, y);

				y += yShift;
				
				 businessName = "Inc";
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(businessName)/ 2);
				
				g2d.drawString(businessName, (int)titleX, y);

				y += yShift;

				// Same footer rule as the 8 cm layout: skipped when null or "None", padded by two
				// spaces on each side.
				if (ef.getFooter() != null && !ef.getFooter().equals("None")) {

					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(ef.getFooter())/ 2);
					g2d.drawString("  " + ef.getFooter() + "  ", (int)titleX, y);

					y += yShift;

				}

				y += yShift;

			} catch (Exception r) {

				r.printStackTrace();
			}

			result = Printable.PAGE_EXISTS;
		}
		return result;
	}

}

	/**
	 * Order-wise or payment report laid out for the 80mm thermal printer page setup
	 */
	public class BillPrintable3 implements Printable {

		/**
		 * Draws the order-wise or payment report on the 8 cm page. The header block matches
		 * BillPrintable; isitforPay then picks the title, the column heading and the field that
		 * labels each row, order type or payment type. Rows come from listofOrders with the count
		 * at x = 100 and the amount at x = 150. Totals are kept in locals, so the shared
		 * grandTotal fields are only reset.
		 */
		public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
			int result = NO_SUCH_PAGE;
			if (pageIndex == 0) {
				Graphics2D g2d = (Graphics2D) graphics;
				double width = pageFormat.getImageableWidth();

				double pheight = pageFormat.getImageableHeight();

				System.err.println("***************Paper Width:" + width);

				System.err.println("***************Paper heigth:" + pheight + " paper : " + pageFormat.getHeight());				   
				g2d.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());
				try {
					int y = 3;
					int yShift = 12;
					int headerRectHeight = 15;
					hotel = hotelController.Displayall();
					ef = efController.Display();

					settings settings = new settings();
					settings_Details set10 = settings.Displaysingle(10);
					String currency = set10.getValue();

					settings = null;
					set10 = null;
					
					
          String hotelname=hotel.getName();	
          String[] words = hotelname.split(" ");
        			
           String hname11=new String();
           String hname22 = null;
           
           // split the hotel name into two lines at word boundaries
           boolean stat=false;
       	   for (String  word: words)
           {
           if ((hname11.length() +word.length() < 26) && !stat )
           {
           
            if (hname11 == null)
                hname11 = word;
            else
            	hname11 = hname11 + " " + word;
           
            }
           else
           {
        	   stat=true;
        	   if (hname22 == null)
                   hname22 = " " + word;
               else
            	   hname22 = hname22 + " " + word;
           }
       }
          
          String[] words2 = ef.getHeader() != null ? ef.getHeader().split(" ") : new String[0];
          String header1=new String();
          String header2 = null;
            
          // split the bill header into two lines at word boundaries
          boolean stat2=false;
      	   for ( String  word: words2 )
          {
          if ((header1.length() +word.length() < 32) && !stat2 )
          {
          
           if (header1 == null)
               header1 = word;
           else
        	   header1 = header1 + " " + word;
           }
          else
          {
        	  stat2=true;
        	  if (header2 == null)
                  header2 = " " + word;
              else
            	  header2 = header2 + " " + word;
          }
          
        }
   /*Define font size*/
   			    g2d.setFont(new Font(fontName,Font.BOLD,11));
   			 FontMetrics fontMetrics = g2d.getFontMetrics();
   			double titleX =
   		            (pageFormat.getImageableWidth() / 2) -
   		            (fontMetrics.stringWidth(hotel.getName() )/ 2);
   			titleX += 1;

				g2d.drawString(seperatorfor80, 12, y);
				y += yShift;

				g2d.setFont(new Font(fontName, Font.BOLD, 11));

				String hname = hotel.getName();
				String hname2 = null;

				// The same 26-character test chooses between the split name lines and the whole
				// name; hname and hname2 are computed but not drawn.
				if (hname.length() > 26) {

					hname2 = hname.substring(26, hname.length());
					hname = hname.substring(0, 26);
					
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(hname11)/ 2);
				    
					g2d.drawString(hname11, (int)titleX, y);
					y += yShift;
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(hname22)/ 2);
					g2d.drawString(hname22,(int)titleX, y);

					y += yShift;
				} else {
					
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(hotel.getName() )/ 2);
					g2d.drawString(hotel.getName(), (int)titleX, y);
					y += yShift;
				}

				g2d.setFont(new Font(fontName, Font.BOLD, 10));

				String billHeader = ef.getHeader();

				if (billHeader != null && !billHeader.equals("None")) {

					if (header2 != null) {


						titleX =
					            (pageFormat.getImageableWidth() / 2) -
					            (fontMetrics.stringWidth(header1 )/ 2);
						
						g2d.drawString(header1,(int) titleX, y);
						
						y += yShift;
						
						 // At 30 or more characters the rest of the header is split again by
						 // slitString, whose second part cannot be null here.
						 if (header2.length() >= 30) {
			                    
			                    
			                    ArrayList<String> finalAddress = slitString(header2, 30);
			                    
			                    String header3 = finalAddress.get(0);
			                    
			                    titleX =
							            (pageFormat.getImageableWidth() / 2) -
							            (fontMetrics.stringWidth(header3 )/ 2);
			                    
			                   
			                    g2d.drawString(header3, (int)titleX, y);
			                    
			                    y += yShift;
			                    
			                    String header4 = finalAddress.get(1);
			                    
			                    titleX =
							            (pageFormat.getImageableWidth() / 2) -
							            (fontMetrics.stringWidth(header4 )/ 2);
			                    
			                    g2d.drawString(header4, (int)titleX, y);
			                    y += yShift;
			                } else {
			                    
			                    titleX =
							            (pageFormat.getImageableWidth() / 2) -
							            (fontMetrics.stringWidth(header2 )/ 2);
			                   
			                    g2d.drawString(header2, (int)titleX, y);
			                    y += yShift;
			                }

					} else {
						titleX =
					            (pageFormat.getImageableWidth() / 2) -
					            (fontMetrics.stringWidth(ef.getHeader())/ 2);
						g2d.drawString(ef.getHeader(), (int)titleX, y);

						y += yShift;
					}
				}

				g2d.setFont(new Font(fontName, Font.BOLD, 9));

				if (hotel.getMobile() != null && !hotel.getMobile().equals("None")) {
					String contact = "Contact No: " + hotel.getMobile();
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(contact )/ 2);
					g2d.drawString(contact, (int)titleX, y);

					y += yShift;
				}

				String gstNumber = "GST NO : " + hotel.getGst_no();

				if (!hotel.getGst_no().equals("") && !hotel.getGst_no().equals("None")) {
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(gstNumber )/ 2);
					g2d.drawString(gstNumber, (int)titleX, y);

					y += yShift;

				}
				LocalDateTime now = LocalDateTime.now();
				DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm:ss a");
				String formatDateTime = now.format(formatter);
				titleX =
			            (pageFormat.getImageableWidth() / 2) -
			            (fontMetrics.stringWidth(formatDateTime)/ 2);
				g2d.drawString(formatDateTime, (int)titleX, y);
				y += yShift;
				g2d.setFont(new Font(fontName, Font.BOLD, 11));
				String reportType;
				
				// isitforPay is read at three points in this pass: here for the title, then for
				// the column heading and the row loop.
				if(!isIsitforPay()) {
					
					reportType = "ORDERWISE REPORT";
				}
				else {
					
					reportType = "PAYMENT REPORT";
				}
				titleX =
			            (pageFormat.getImageableWidth() / 2) -
			            (fontMetrics.stringWidth(reportType )/ 2);
				g2d.drawString(reportType,(int) titleX, y);
				y += yShift;

				g2d.setFont(new Font(fontName, Font.BOLD, 11));
				g2d.drawString(seperatorfor80, 10, y);
				y += yShift;

				g2d.setFont(new Font(fontName, Font.BOLD, 9));
				
				if(!isIsitforPay()) {
					
					g2d.drawString("Order From              Count          Amount ", 10, y);
				}
				else {
					
					g2d.drawString("Payment                  Trans.          Amount", 10, y);
				}
				y+=yShift;
				g2d.setFont(new Font(fontName, Font.BOLD, 11));
				g2d.drawString(seperatorfor80, 10, y);

				y += headerRectHeight;
				g2d.setFont(new Font(fontName, Font.BOLD, 9));
				

				String itemName = null;

				/***
				 * One row per order type or payment type, with the report totals below
				 */
				grandTotal=0.00;
				grandTotaldisc=0.00;
				grandTotaltax=0.00;
               
			// Shared by both branches for their total lines.
			DecimalFormat df = new DecimalFormat("#.##");
				
				// Order branch: each row is labelled by getOrder_type, cut to 23 characters. Count
				// and amount are turned into text by plain string concatenation, without the
				// two-decimal formatting of the bill rows.
				if(!isIsitforPay()) {
					
					double totalCount=0,totalAmount=0;
					for (payment_Details element : listofOrders) {

						itemName = "" + element.getOrder_type();

						if (itemName.length() > 23) {
							itemName = itemName.substring(0, 23);
						}

						g2d.drawString(" "+itemName, 10, y);
					
						g2d.drawString("" + element.getCount(), 100, y);
						
						g2d.drawString("" + element.getTotalamount(), 150, y);
						
						// Counts are summed into a double; the total line casts it to int, which
						// drops any fraction, so 7.0 prints "7".
						totalCount =totalCount+element.getCount();
						totalAmount =totalAmount+element.getTotalamount();
						

						y += yShift;
					}
					
					g2d.setFont(new Font(fontName, Font.BOLD, 11));
					y += yShift;
					g2d.drawString(seperatorfor80, 10, y);

					 y += yShift;
					
					
		
						g2d.drawString("Total Count:       "+(int)(totalCount), 10, y);
						 y += yShift;
						g2d.drawString("Total Amount:   "+currency+" "+df.format((totalAmount)), 10, y);
						 y += yShift;
						 
						
						g2d.drawString(seperatorfor80, 10, y);

						 y += yShift;
		 
				}
				else {
               // Payment branch: rows are labelled by getPayment_type. The totals sit between two
               // short dash rules instead of seperatorfor80, and the count goes through "#.##", so
               // 7.0 also prints "7".
               double totalCount=0,totalAmount=0;

					for (payment_Details element : listofOrders) {

						itemName = "" + element.getPayment_type();

						if (itemName.length() > 23) {
							itemName = itemName.substring(0, 23);
						}

						g2d.drawString(" " + itemName, 10, y);
					
					    g2d.drawString("" + element.getCount(), 100, y);
					    g2d.drawString("" + element.getTotalamount(), 150, y);
					
						totalCount = totalCount+element.getCount();
						totalAmount =totalAmount+(element.getTotalamount());
						

						y += yShift;
					}
					
					g2d.setFont(new Font(fontName, Font.BOLD, 11));
					y += yShift;
					
					g2d.drawString("-------------------------------------", 10, y);
					y += yShift;
					g2d.drawString("Total Transactions: " + df.format(totalCount), 10, y);
					y += yShift;
					g2d.drawString("Total Amount:   " + currency + " " + df.format((totalAmount)), 10, y);
					y += yShift;
					g2d.drawString("-------------------------------------", 10, y);
					y += yShift;
					
					
				}

				 /***
					 * Printing the Footer as business name and EBill footer
					 */
				
				g2d.setFont(new Font(fontName, Font.BOLD, 9));
				
				String businessName = "PoweredBy Acme Billing Systems Inc";
				titleX =
			            (pageFormat.getImageableWidth() / 2) -
			            (fontMetrics.stringWidth(businessName)/ 2);
				
				 // As in BillPrintable, the powered-by line is drawn left-aligned at x = 10.
				 g2d.drawString(businessName, 10, y);

				y += yShift;
                           
				 // Same footer rule as the other layouts: skipped when null or "None", padded by
				 // two spaces.
				 if (ef.getFooter() != null && !ef.getFooter().equals("None")) {

						titleX =
					            (pageFormat.getImageableWidth() / 2) -
					            (fontMetrics.stringWidth(ef.getFooter())/ 2);
						g2d.drawString("  " + ef.getFooter() + "  ", (int)titleX, y);

						y += yShift;

					}

				y += yShift;

			} catch (Exception r) {

				r.printStackTrace();
			}

			// Reported as existing even when the catch above ran.
			result = Printable.PAGE_EXISTS;
		}
		return result;
	}

}

	/***
	 * ************************************************************************************
	 * *************************** Below
	 * Class is specilly made for 58mm Thermal Printer page setup
	 * *******************************
	 * 
	 */
	public class BillPrintable4 implements Printable {

		/**
		 * The 5.8 cm counterpart of BillPrintable3. The name and header blocks follow
		 * BillPrintable2, order rows sit at x = 85 and 120, payment rows at x = 80 and 115, and
		 * the powered-by text is split over two centred lines. Totals are again kept in locals,
		 * with both total lines formatted by "#.##".
		 */
		public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
			int result = NO_SUCH_PAGE;
			if (pageIndex == 0) {
				Graphics2D g2d = (Graphics2D) graphics;
				double width = pageFormat.getImageableWidth();

				double pheight = pageFormat.getImageableHeight();

				System.err.println("***************Paper Width:" + width);

				System.err.println("***************Paper heigth:" + pheight + " paper : " + pageFormat.getHeight());				   
				g2d.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());
				try {
					int y = 3;
					int yShift = 12;
					int headerRectHeight = 15;
					hotel = hotelController.Displayall();
					ef = efController.Display();

					settings settings = new settings();
					settings_Details set10 = settings.Displaysingle(10);
					String currency = set10.getValue();

					settings = null;
					set10 = null;
					
					
          String hotelname=hotel.getName();	
          String[] words = hotelname.split(" ");
         System.err.println("Name: "+hotelname);
         System.err.println("Words:"); 
           String hname11=new String();
           String hname22 = null;
           
           // split the hotel name into two lines at word boundaries
           boolean stat=false;
       	   for (String  word: words)
           {
           if ((hname11.length() +word.length() < 26) && !stat )
           {
           
            if (hname11 == null)
                hname11 = word;
            else
            	hname11 = hname11 + " " + word;
           
            }
           else
           {
        	   stat=true;
        	   if (hname22 == null)
                   hname22 = " " + word;
               else
            	   hname22 = hname22 + " " + word;
           }
       }
          
          String[] words2 = ef.getHeader() != null ? ef.getHeader().split(" ") : new String[0];
          String header1=new String();
          String header2 = null;
            
          // split the bill header into two lines at word boundaries
          boolean stat2=false;
      	   for ( String  word: words2 )
          {
          if ((header1.length() +word.length() < 32) && !stat2 )
          {
          
           if (header1 == null)
               header1 = word;
           else
        	   header1 = header1 + " " + word;
           }
          else
          {
        	  stat2=true;
        	  if (header2 == null)
                  header2 = " " + word;
              else
            	  header2 = header2 + " " + word;
          }
          
        }
   /*Define font size*/
   			    g2d.setFont(new Font(fontName,Font.BOLD,8));
   			 FontMetrics fontMetrics = g2d.getFontMetrics();
   			double titleX =
   		            (pageFormat.getImageableWidth() / 2) -
   		            (fontMetrics.stringWidth(hotel.getName() )/ 2);
   			titleX += 1;

				// The top rule starts at x = 10 here, not 12 as in the other three layouts.
				g2d.drawString(seperatorfor58, 10, y);
				y += yShift;

				// Name lines use 8-point bold, the same size as the metrics read above, so their
				// centring measures the font that is drawn.
				g2d.setFont(new Font(fontName, Font.BOLD, 8));

				String hname = hotel.getName();
				String hname2 = null;

				if (hname.length() > 26) {

					hname2 = hname.substring(26, hname.length());
					hname = hname.substring(0, 26);
					
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(hname11)/ 2);
				    
					g2d.drawString(hname11, (int)titleX-2, y);
					y += yShift;
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(hname22)/ 2);
					g2d.drawString(hname22,(int)titleX-2, y);

					y += yShift;
				} else {
					
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(hotel.getName() )/ 2);
					g2d.drawString(hotel.getName(), (int)titleX, y);
					y += yShift;
				}

				g2d.setFont(new Font(fontName, Font.BOLD, 7));
				
				// Metrics are re-read at 7 point; they are used for the header, contact, GST, date
				// and title lines below.
				fontMetrics = g2d.getFontMetrics();

				String billHeader = ef.getHeader();

				if (billHeader != null && !billHeader.equals("None")) {

					// Whatever follows header1 is drawn as one line, without the slitString split
					// of the 8 cm layout.
					if (header2 != null) {


						titleX =
					            (pageFormat.getImageableWidth() / 2) -
					            (fontMetrics.stringWidth(header1 )/ 2);
						
						g2d.drawString(header1,(int) titleX, y);
						
						y += yShift;
						
						titleX =
					            (pageFormat.getImageableWidth() / 2) -
					            (fontMetrics.stringWidth(header2 )/ 2);
						
						g2d.drawString(header2,(int) titleX, y);
						
						
						y += yShift;

					} else {
						titleX =
					            (pageFormat.getImageableWidth() / 2) -
					            (fontMetrics.stringWidth(ef.getHeader())/ 2);
						g2d.drawString(ef.getHeader(), (int)titleX, y);

						y += yShift;
					}
				}

				g2d.setFont(new Font(fontName, Font.BOLD, 7));

				if (hotel.getMobile() != null && !hotel.getMobile().equals("None")) {
					String contact = "Contact No: " + hotel.getMobile();
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(contact )/ 2);
					g2d.drawString(contact, (int)titleX, y);

					y += yShift;
				}

				String gstNumber = "GST NO : " + hotel.getGst_no();

				if (!hotel.getGst_no().equals("") && !hotel.getGst_no().equals("None")) {
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(gstNumber )/ 2);
					g2d.drawString(gstNumber, (int)titleX, y);

					y += yShift;

				}
				String date = new java.util.Date().toString();
				titleX =
			            (pageFormat.getImageableWidth() / 2) -
			            (fontMetrics.stringWidth(date)/ 2);
				g2d.drawString(date, (int)titleX, y);
				y += yShift;
				g2d.setFont(new Font(fontName, Font.BOLD, 7));
				String reportType;
				
				if(!isIsitforPay()) {
					
					reportType = "ORDERWISE REPORT";
				}
				else {
					
					reportType = "PAYMENT REPORT";
				}
				
				titleX =
			            (pageFormat.getImageableWidth() / 2) -
			            (fontMetrics.stringWidth(reportType )/ 2);
				g2d.drawString(reportType,(int) titleX, y);
				y += yShift;

				g2d.setFont(new Font(fontName, Font.BOLD, 8));
				g2d.drawString(seperatorfor58, 10, y);
				y += yShift;

				g2d.setFont(new Font(fontName, Font.BOLD, 7));
				
				if(!isIsitforPay()) {
					
					g2d.drawString("Order From              Count          Amount", 10, y);
				}
				else {
					
					g2d.drawString("Payment                Trans.            Amount", 10, y);
				}
				y+=yShift;
				g2d.setFont(new Font(fontName, Font.BOLD, 8));
				g2d.drawString(seperatorfor58, 10, y);

				y += headerRectHeight;
				g2d.setFont(new Font(fontName, Font.BOLD, 7));
				

				DecimalFormat df = new DecimalFormat("#.##");
				
				String itemName = null;

				/***
				 * One row per order type or payment type, with the report totals below
				 */
				grandTotal=0.00;
				grandTotaldisc=0.00;
				grandTotaltax=0.00;
               
			
		  // isitforPay picks the row label, getOrder_type or getPayment_type, and the total
		  // labels; both branches cut labels to 23 characters and keep their sums in locals.
		  if(!isIsitforPay()) {
					
					double totalCount=0,totalAmount=0;
					for (payment_Details element : listofOrders) {

						itemName = "" + element.getOrder_type();

						if (itemName.length() > 23) {
							itemName = itemName.substring(0, 23);
						}

						g2d.drawString(" "+itemName, 10, y);
					
						// Order rows here print getCount under Count, and getTotalamount
						// unformatted under Amount. Both totals get the currency prefix.
						g2d.drawString("" + element.getCount(), 85, y);
						
						g2d.drawString("" + element.getTotalamount(), 120, y);
						
						totalCount =totalCount+element.getCount();
						totalAmount =totalAmount+element.getTotalamount();
						

						y += yShift;
					}
					
					g2d.setFont(new Font(fontName, Font.BOLD, 8));
					y += yShift;
					g2d.drawString(seperatorfor58, 10, y);

					 y += yShift;
					
					
		
						// The count sum goes through "#.##", so 7.0 prints "7" after the prefix.
						g2d.drawString("Total Count:       "+currency+" "+df.format((totalCount)), 10, y);
						 y += yShift;
						g2d.drawString("Total Amount:   "+currency+" "+df.format(totalAmount), 10, y);
						 y += yShift;

				}
				else {
               double totalCount=0,totalAmount=0;

					for (payment_Details element : listofOrders) {

						itemName = "" + element.getPayment_type();

						if (itemName.length() > 23) {
							itemName = itemName.substring(0, 23);
						}

						g2d.drawString(" "+itemName, 10, y);
					
						// Payment rows sit 5 points left of the order columns: count at x = 80,
						// amount at x = 115.
						g2d.drawString("" + element.getCount(), 80, y);
						
						g2d.drawString("" + element.getTotalamount(), 115, y);
						
						
						
						totalCount =totalCount+element.getCount();
						totalAmount =totalAmount+element.getTotalamount();
						

						y += yShift;
					}
					
					g2d.setFont(new Font(fontName, Font.BOLD, 8));
					y += yShift;
					g2d.drawString(seperatorfor58, 10, y);

					 y += yShift;
					
					
		
						// As in the order branch, the count sum goes through "#.##" after the
						// prefix.
						g2d.drawString("Total Transactions:       "+currency+" "+df.format((totalCount)), 10, y);
						 y += yShift;
						g2d.drawString("Total Amount:   "+currency+" "+df.format(totalAmount), 10, y);
						 y += yShift;

					
				}

				 /***
					 * Printing the Footer as business name and EBill footer
					 */
				
				y+=yShift;
				g2d.setFont(new Font(fontName, Font.BOLD, 8));
				g2d.drawString(seperatorfor58, 10, y);
				
				g2d.setFont(new Font(fontName, Font.BOLD, 7));
				fontMetrics = g2d.getFontMetrics();
				// Re-reading the metrics at 7 point keeps the two powered-by lines and the footer
				// centred on the font actually drawn.
				String businessName = "PoweredBy Acme Billing Systems";
				titleX =
			            (pageFormat.getImageableWidth() / 2) -
			            (fontMetrics.stringWidth(businessName)/ 2);
				
				g2d.drawString(businessName, (int)titleX, y);

				y += yShift;
				
				 businessName = "Inc";
					titleX =
				            (pageFormat.getImageableWidth() / 2) -
				            (fontMetrics.stringWidth(businessName)/ 2);
				
				g2d.drawString(businessName, (int)titleX, y);

				y += yShift;
                           
				 if (ef.getFooter() != null && !ef.getFooter().equals("None")) {

						titleX =
					            (pageFormat.getImageableWidth() / 2) -
					            (fontMetrics.stringWidth(ef.getFooter())/ 2);
						g2d.drawString("  " + ef.getFooter() + "  ", (int)titleX, y);

						y += yShift;

					}

				y += yShift;

			} catch (Exception r) {

				r.printStackTrace();
			}

			result = Printable.PAGE_EXISTS;
		}
		return result;
	}

}

	/**
	 * Prints the bill-wise report on the 8 cm page, so kotDetails must be set. The one-page Book
	 * pairing BillPrintable with getPageFormat's format is what the job prints, installed by
	 * setPageable after setPrintable. setPrinter runs just before print to choose the service;
	 * print sends the job without a dialog, and a PrinterException from it is only printed to
	 * standard error.
	 */
	public void printMethod() {
		PrinterJob pj = PrinterJob.getPrinterJob();
		BillPrintable bp = new BillPrintable();
		PageFormat pf = getPageFormat(pj);
		pj.setPrintable(bp, pf);
		Book book = new Book();
		book.append(bp, pf);
		pj.setPageable(book);
		try {
			setPrinter(pj);
			pj.print();
		} catch (PrinterException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Prints the order or payment report on the 8 cm page through BillPrintable3; listofOrders
	 * must be set, and isitforPay decides which of the two reports comes out.
	 */
	public void printMethodfororder() {
		PrinterJob pj = PrinterJob.getPrinterJob();
		BillPrintable3 bp = new BillPrintable3();
		PageFormat pf = getPageFormatfororder(pj);
		pj.setPrintable(bp, pf);
		Book book = new Book();
		book.append(bp, pf);
		pj.setPageable(book);
		try {
			setPrinter(pj);
			pj.print();
		} catch (PrinterException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Prints the bill-wise report on the 5.8 cm page through BillPrintable2, sized by
	 * getsmallPageFormat; kotDetails must be set.
	 */
	public void printMethod2() {
		PrinterJob pj = PrinterJob.getPrinterJob();
		BillPrintable2 bp = new BillPrintable2();
		PageFormat pf = getsmallPageFormat(pj);
		pj.setPrintable(bp, pf);

		Book book = new Book();
		book.append(bp, pf);
		pj.setPageable(book);
		try {
			setPrinter(pj);
			pj.print();
		} catch (PrinterException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Prints the order or payment report on the 5.8 cm page through BillPrintable4, sized by
	 * getsmallPageFormatfororder; listofOrders and isitforPay must be set first.
	 */
	public void printMethod2fororder() {
		PrinterJob pj = PrinterJob.getPrinterJob();
		BillPrintable4 bp = new BillPrintable4();
		PageFormat pf = getsmallPageFormatfororder(pj);
		pj.setPrintable(bp, pf);

		Book book = new Book();
		book.append(bp, pf);
		pj.setPageable(book);
		try {
			setPrinter(pj);
			pj.print();
		} catch (PrinterException ex) {
			ex.printStackTrace();
		}
	}


    // splits the text at word boundaries into a first line shorter than limit and the rest
    ArrayList<String> slitString(String address, int limit) {
        
        // Example: slitString("aa bb cc", 6) splits into aa, bb and cc. add1 grows from "" to "
        // aa" (0 + 2 < 6), then to " aa bb" (3 + 2 < 6); 6 + 2 is not under 6, so add2 becomes
        // "cc", and the result is [" aa bb", "cc"]. The first part can reach exactly limit
        // characters, as here, and the second part gets no leading space.
        String[] addsWords = address.split(" ");
        
        ArrayList<String> strings = new ArrayList<>();
        
        String add1 = new String();
        
        String add2 = null;
        
        // Once one word misses the limit, every later word goes to the second part, even a short
        // one that would still fit.
        boolean stat3 = false;
        
        for (String word : addsWords) {
            if ((add1.length() + word.length() < limit) && !stat3) {
                
                if (add1 == null) {
                    add1 = word;
                } else {
                    add1 = add1 + " " + word;
                }
                
            } else {
                stat3 = true;
                if (add2 == null) {
                    add2 = "" + word;
                } else {
                    add2 = add2 + " " + word;
                }
            }
        }
        
        // The second element is null when every word fits in the first part, so a caller reading
        // get(1) must allow for that; the list always holds two elements.
        strings.add(add1);
        strings.add(add2);
        
        return strings;
        
    }
	
}
