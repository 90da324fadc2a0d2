/*
 * Prints a one-page dead item report on a narrow receipt printer through java.awt.print.
 * printMethod sizes the page from the item count with getPageFormat and wraps a BillPrintable in a
 * Book. It then picks the printer configured with id 2 through setPrinter and starts the job.
 * BillPrintable.print reloads the hotel and bill format details and draws the hotel name, bill
 * header, contact and GST lines, date, report title, numbered item names and footer from top to
 * bottom, moving a y position down after each line. The item list given to the constructor is read
 * both when sizing the page and when drawing it.
 */
package mvc.controllers;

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
import java.util.ArrayList;
import java.util.Date;

import javafx.scene.image.Image;

import javax.print.PrintService;

import mvc.models.EbillFormat;

import pojo.Ebillformat_Details;
import pojo.Hotel_Details;
import pojo.tmbin_printer_Details;

public class Deaditemprint {

	/**
	 * Page units in java.awt.print are points, so a length in inches times 72 gives page units.
	 */
	private static final int POINTS_PER_INCH = 72;
	Hotel_Details hotel;
	/**
	 * Running number for the printed item list. Being static, it is shared by every instance, and
	 * print resets it to 1 after the list is drawn.
	 */
	static int i=1;

	PrintUtility print = new PrintUtility();
	tmbin_printer_Controller controller = new tmbin_printer_Controller();
	ArrayList<tmbin_printer_Details> currentPrinters;
	Hotel_Controller hotelController = new Hotel_Controller();
	
	EbillFormat efController = new EbillFormat();
	private Ebillformat_Details ef;

	ArrayList<pojo.Item_allDetails> items;

	/**
	 * The list reference is stored as given, so changes made to it before printing affect both the
	 * page height and the printed rows.
	 */
	public Deaditemprint(ArrayList<pojo.Item_allDetails> items ) {
		this.items = items;
		
		ef = null;
		
		hotel = hotelController.Displayall();
	}


	/**
	 * Builds an 8 cm wide page whose height grows with the item count: 2 cm header, 2 cm footer
	 * and items.size()+3 cm in between. For 5 items the height is 12 cm, about 340 points, and the
	 * width is about 227 points.
	 */
	public PageFormat getPageFormat(PrinterJob pj) {

		PageFormat pf = pj.defaultPage();
		Paper paper = pf.getPaper();

		// one centimetre per item plus fixed space for header and footer
		double middleHeight =1*items.size()+3;
		double headerHeight = 2.0; 
		double footerHeight = 2.0; 

		double width = convert_CM_To_PPI(8);
		double height = convert_CM_To_PPI(headerHeight + middleHeight
				+ footerHeight);
		paper.setSize(width, height);
		// The printable area starts 10 points below the top edge and is 1 cm shorter than the
		// paper.
		paper.setImageableArea(0, 10, width, height - convert_CM_To_PPI(1));

		pf.setOrientation(PageFormat.PORTRAIT);
		pf.setPaper(paper);

		return pf;
	}

	/**
	 * Converts through inches, so 2 cm gives 2 * 0.3936 * 72, about 56.7 points.
	 */
	protected static double convert_CM_To_PPI(double cm) {
		return toPPI(cm * 0.393600787);
	}

	protected static double toPPI(double inch) {
		return inch * POINTS_PER_INCH;
	}

	/**
	 * Reads the configured printers and takes the name of the one with id 2; if several have that
	 * id, the last in the list wins. With no such printer the job keeps its default service. A
	 * name that matches no print service shows a notification and also leaves the default in
	 * place.
	 */
	private void setPrinter(PrinterJob pj){

		currentPrinters = controller.tmbin_printer_Display();
		
		// the printer configured with id 2 is used for this report
		String kotPrinter = null;
		for(tmbin_printer_Details printer : currentPrinters){
				if(printer.getId()==2){
					kotPrinter = printer.getPrinterName();
				}
		}
		
		if(kotPrinter != null){
			try {
				PrintService service = print.findPrintService(kotPrinter);
				if(service!= null){
					pj.setPrintService(service);
				}else if(service == null){
					MakeNotification notify = new MakeNotification("Report", "Invalid Printer ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
               		notify.showNotification();
				}
				
			} catch (PrinterException ex) {
				ex.printStackTrace();
			}
		}
	}

	public class BillPrintable implements Printable {
		

		public int print(Graphics graphics, PageFormat pageFormat,
				int pageIndex) throws PrinterException {

			int result = NO_SUCH_PAGE;
			// Only page index 0 is drawn; any other index returns NO_SUCH_PAGE, so the job ends
			// after one page.
			if (pageIndex == 0) {
				Graphics2D g2d = (Graphics2D) graphics;
				double width = pageFormat.getImageableWidth();
				
				double pheight = pageFormat.getImageableHeight();
				System.err.println("***************Paper Width:"+width);
				System.err.println("***************Paper heigth:"+pheight+ " paper : "+pageFormat.getHeight());
				// Moves the origin to the printable area, so every y below is measured from its
				// top.
				g2d.translate((int) pageFormat.getImageableX(),
						(int) pageFormat.getImageableY());

				try {
					
					// y is the baseline of the next line; each text line moves it down by yShift
					// points, and the column header rule by headerRectHeight.
					int y = 3;
					int yShift = 12;
					int headerRectHeight = 15;

					// Reloaded on every call so the page shows the current hotel and bill format
					// details.
					hotel = hotelController.Displayall();
					ef = efController.Display();

					String hotelname = hotel.getName();
					String[] words = hotelname.split(" ");
					
					System.err.println("Name: "+hotelname);
					System.err.println("Words:");
					
					// wrap the hotel name onto two lines at word boundaries
					String hname11 =  new String();
					String hname22 =  null ;
					boolean stat= false;
					
					// Words fill the first line while it stays under 26 characters. Once one word
					// does not fit, stat is set and all later words go to the second line, even
					// short ones. Because hname11 starts empty, its first word is added after a
					// space, so both lines begin with a space.
					for (String word : words){
					
						if((hname11.length()+word.length()<26) && !stat )
						{
							if(hname11 == null)
								hname11 = word;
							else
								hname11 = hname11 +" "+word;
						}
						else {
							stat = true;
							if(hname22 ==null )
								hname22 = " " +word;
							else
								hname22 = hname22 +" "+word;
							
						}
					}
					
					// A null header yields no words, so header1 stays empty and header2 stays
					// null.
					String[] words2 = ef.getHeader() != null ? ef.getHeader().split(" ") : new String[0];
				
					// wrap the bill header onto two lines at word boundaries
					String header1 =  new String();
					String header2 =  null ;
					boolean stat2= false;
					
					for (String word : words2){
					
						// Same wrapping as the hotel name, with a 32-character limit for the first
						// line.
						if((header1.length()+word.length()<32 ) && !stat2)
						{
							if(header1 == null)
								header1 = word;
							else
								header1 = header1 +" "+word;
						}
						else {
							stat2 = true;
							
							if(header2 ==null )
								header2 =  " "+word;
							else
								header2 = header2 +" "+word;
						}
					}
					
					System.err.println("header 1:"+header1);
					
					System.err.println("header 2:"+header2);
					
					// These metrics come from the 11-point plain font and are reused to centre
					// every later line, whatever font is set when it is drawn. Centring takes half
					// the printable width minus half the text width.
					g2d.setFont(new Font("Monospaced", Font.PLAIN, 11));
					FontMetrics fontMetrics = g2d.getFontMetrics();
					double titleX = pageFormat.getImageableWidth() / 2
							- fontMetrics.stringWidth(hotel.getName())/2;
					
					titleX=titleX+1;
					

					g2d.drawString("-------------------------------------", 12, y);

					y += yShift;
					
					g2d.setFont(new Font("Monospaced", Font.BOLD, 12));
					
					String hname = hotel.getName();
					String hname2=null;
					
					// Names over 26 characters are drawn as the two word-wrapped lines hname11 and
					// hname22, each centred; shorter names go on one centred line.
					if(hname.length() >26){
						hname2 = hname.substring(26,hname.length());
						hname = hname.substring(0,26);
						
						titleX = pageFormat.getImageableWidth() / 2
								- fontMetrics.stringWidth(hname11)/2;
						System.err.println("Name:"+hname +" second:"+hname2);
						g2d.drawString(hname11, (int) titleX, y);
						
						y += yShift;
					
					titleX = pageFormat.getImageableWidth() / 2
							- fontMetrics.stringWidth(hname22)/2;
					g2d.drawString(hname22, (int) titleX, y+0);
					y += yShift;
				}
				else{
					titleX = pageFormat.getImageableWidth() / 2
							- fontMetrics.stringWidth(hotel.getName())/2;
					g2d.drawString(hotel.getName(), (int) titleX, y);
					y += yShift;
				}

							
					g2d.setFont(new Font("Monospaced", Font.BOLD, 10));

					String billHeader = ef.getHeader();
					
					// The header is skipped when it is null or the literal "None". Headers over 32
					// characters are drawn as the two wrapped lines header1 and header2.
					if(billHeader	!= null && !billHeader.equals("None")){
						
						if(billHeader.length() >32){
							
							System.err.println("Name:"+billHeader +" second:"+hname2);
							
							
							
							titleX = pageFormat.getImageableWidth() / 2
							- fontMetrics.stringWidth(header1)/2;
							g2d.drawString(header1, (int) titleX, y);
							
							y += yShift;
													
							titleX = pageFormat.getImageableWidth() / 2
									- fontMetrics.stringWidth(header2)/2;
							
							System.err.println("X:"+titleX);
						
							g2d.drawString(header2, (int) titleX, y+0);
							
							y += yShift;
							
						}
						else{
							titleX = pageFormat.getImageableWidth() / 2
									- fontMetrics.stringWidth(ef.getHeader())/2;
							g2d.drawString(ef.getHeader(), (int) titleX, y);
							y += yShift;
						}
					}
					

					g2d.setFont(new Font("Monospaced", Font.BOLD, 9));

					
					// The contact line appears only when a mobile number is set and is not "None".
					if(hotel.getMobile() != null && !hotel.getMobile().equals("None")){
						
						String contact = "Contact No: "+hotel.getMobile();
						titleX = pageFormat.getImageableWidth() / 2
								- fontMetrics.stringWidth(contact)/2;
						g2d.drawString(contact, (int) titleX, y);
						y += yShift;
					}
					
					
					String gstNumber = "GST NO : "+hotel.getGst_no();
					
					// The GST line is skipped when the number is null, empty or "None".
					if(hotel.getGst_no() != null && !hotel.getGst_no().equals("") && !hotel.getGst_no().equals("None") ){
						titleX = pageFormat.getImageableWidth() / 2
								- fontMetrics.stringWidth(gstNumber)/2;
						g2d.drawString(gstNumber, (int) titleX, y);
						y += yShift;
					}

					// The time printed is the moment the page is drawn, formatted by
					// Date.toString.
					String date = new Date().toString();
					
					 titleX = pageFormat.getImageableWidth() / 2
							- fontMetrics.stringWidth(date)/2;
					 
					g2d.drawString(date, (int) titleX, y);
					y += yShift;
					
					g2d.setFont(new Font("Monospaced", Font.BOLD, 11));

					
					String reportType = "DEAD ITEM REPORT";
					
					 titleX = pageFormat.getImageableWidth() / 2
							- fontMetrics.stringWidth(reportType)/2;
					 
					g2d.drawString(reportType, (int) titleX, y);
					y += yShift;
					
					g2d.setFont(new Font("Monospaced", Font.BOLD, 11));

					g2d.drawString("-------------------------------------", 10, y);
	                y += yShift;

	            	g2d.setFont(new Font("Monospaced", Font.BOLD, 9));

	                g2d.drawString("Item                      " , 10 , y);
	                
	                y += yShift;
	                
	                g2d.setFont(new Font("Monospaced", Font.BOLD, 11));

	                g2d.drawString("-------------------------------------", 10, y);
	                y += headerRectHeight;
	                
	                g2d.setFont(new Font("Monospaced", Font.BOLD, 9));

	                
	                
	                String itemName = null;

	                // numbered item list, names truncated to fit the paper width
	                for(pojo.Item_allDetails element : items){
	                	
	                	// Each name is cut to its first 23 characters and prefixed with the
	                	// running number. The first row reads "1." followed by the name, and each
	                	// row sits 12 points below the last.
	                	itemName = element.getItem_name();
	                	
	                	if(itemName.length() > 23){
	                		itemName = itemName.substring(0,23);
	                	}
	                	
	              		g2d.drawString(i+"."+itemName, 10 , y);
	                	y += yShift;
	                	i++;
	                	
	                }
	                
	                // Reset so the next printed page starts numbering at 1 again.
	                i=1;
	                

	              	g2d.setFont(new Font("Monospaced", Font.BOLD, 11));

	              	y += yShift;
	                
	                g2d.drawString("-------------------------------------", 10, y);
	                y += yShift+0+0;
	                
	                g2d.setFont(new Font("Monospaced", Font.BOLD, 9));
	              
	                String powereby = "PoweredBy ";
	           
	                String businessName = powereby + "Acme Systems Inc";
	                
	                titleX = pageFormat.getImageableWidth() / 2
							- fontMetrics.stringWidth(businessName)/2;
					g2d.drawString(businessName, 10, y);
					y += yShift;

	                // The footer is skipped when it is null or "None"; otherwise it is drawn with
	                // two spaces on each side.
	                if(ef.getFooter() != null && !ef.getFooter().equals("None")){
	                	titleX = pageFormat.getImageableWidth() / 2
								- fontMetrics.stringWidth(ef.getFooter())/2;
	                	g2d.drawString("  "+ef.getFooter()+"  ", (int) titleX, y);
	                	y += yShift;
	                	
	                }
	                
	                y +=yShift;
				} catch (Exception r) {
					// Any exception while drawing is only printed, and the page is still reported
					// as existing, so whatever was drawn before the failure is printed.
					r.printStackTrace();
				}

				result = PAGE_EXISTS;
			}
			return result;
		}
	}
	/**
	 * Builds the job, chooses the printer, then prints without a dialog. setPrinter must run
	 * before pj.print for the chosen service to apply.
	 */
	public void printMethod() {
		
		PrinterJob pj = PrinterJob.getPrinterJob();
		BillPrintable bp = new BillPrintable();

		PageFormat pf = getPageFormat(pj);

		pj.setPrintable(bp, pf);

		// A one-page Book using the same format. Setting it as the pageable replaces the printable
		// set just above.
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

}
