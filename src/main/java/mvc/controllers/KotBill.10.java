package mvc.controllers;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Font.FontFamily;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import disCell.CustomBorder;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import javafx.scene.image.Image;
import pojo.Hotel_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;

public class KotBill {

    float paddingValue=5f;
    int billNumber,totalItems,totalQuantity;
  
    String tableNumber;
    double grandTotal;

    Hotel_Details hotel;
    Hotel_Controller hotelController;
    String kotpdfPath;
    private ArrayList<KotItem_Details> billDetails;
    private ArrayList<Item_Details> kotDetails;

    public void printKot() {

        try {
            Document document = new Document(PageSize.A4);
            // Both print methods write to the same path, kotpdfPath + "/Kot_" + billNumber +
            // ".pdf", so printing the same number again overwrites the earlier file. For example,
            // "/tmp" and 12 give "/tmp/Kot_12.pdf".
            FileOutputStream output = new FileOutputStream(kotpdfPath+ "/Kot_"+billNumber+".pdf"); 
            PdfWriter.getInstance(document, output);              // pdf writer instance created
            document.open();
            
            // Font family setting
            Font largeBold = new Font(FontFamily.TIMES_ROMAN, 12, Font.BOLD);
            Font smallFont = new Font(FontFamily.TIMES_ROMAN, 7, Font.NORMAL);
            Font smallFont1 = new Font(FontFamily.TIMES_ROMAN, 8, Font.NORMAL);
            Font mediumFont = new Font(FontFamily.TIMES_ROMAN, 10, Font.BOLD);

            // Get hotel details from model
            hotel = hotelController.Display();
            String hotelName = hotel.getName();
            String mobile = hotel.getMobile();
            
            // display hotel details
            Paragraph para = new Paragraph(hotelName,largeBold);
            para.setAlignment(Element.ALIGN_CENTER);
            document.add(para);
            // mobile
            para =new Paragraph(mobile, mediumFont);
            // Negative spacing pulls this line up against the hotel name, giving the compact look
            // of a receipt.
            para.setSpacingBefore(-6f); 
            para.setAlignment(Element.ALIGN_CENTER);
            document.add(para);
             //Paragraph Line
            Paragraph para2 =new Paragraph ("- - - - - - - - - - - - - - - - - - - - - - - - " );
            // A spacing of -10 lifts each dashed separator close to the text above it. Every
            // separator below uses the same value so the gaps match.
            para2.setSpacingBefore(-10f); 
            para2.setAlignment(Element.ALIGN_CENTER);
	    document.add(para2); 
            
             // Display date, KOT number and table number
            Date date= new Date();
            Paragraph p2 = new Paragraph(date.toString(),smallFont);
            p2.setAlignment(Element.ALIGN_RIGHT);
            // A right indent of 185 on right-aligned text ends the date near the right edge of the
            // 180 pt table column, not at the page margin.
            p2.setIndentationRight(185);
            document.add(p2);
            p2 = new Paragraph("KOT No :"+billNumber,smallFont);
            p2.setAlignment(Element.ALIGN_LEFT);
            // The left indent of 175 starts the line roughly where the centred 180 pt table
            // begins.
            p2.setIndentationLeft(175);
            document.add(p2);
            p2 = new Paragraph("Table No :"+tableNumber,smallFont);
            p2.setAlignment(Element.ALIGN_LEFT);
            p2.setIndentationLeft(175);
            document.add(p2);
           
            para2 =new Paragraph ("- - - - - - - - - - - - - - - - - - - - - - - - " );
            para2.setSpacingBefore(-10f); 
            para2.setAlignment(Element.ALIGN_CENTER);
	    document.add(para2);
            
          
            
            // add pdf table to doc  // table header
            PdfPTable pt = new PdfPTable(4);
            // A locked width of 180 pt keeps the table narrow and centred on A4, which is 595 pt
            // wide. With 36 pt margins on each side, the table starts about (523 - 180) / 2 ≈ 171
            // pt into the text area. The 175 and 177 indents used for the text lines rely on this
            // so the text sits over the table.
            pt.setTotalWidth(180);
            pt.setLockedWidth(true);
        
            PdfPCell cell1 = new PdfPCell(new Phrase(" Name  ",smallFont1));
            PdfPCell cell2 = new PdfPCell(new Phrase(" Qty   ",smallFont1));
            PdfPCell cell3 = new PdfPCell(new Phrase(" Rate  ",smallFont1));
            PdfPCell cell4 = new PdfPCell(new Phrase(" Amt   ",smallFont1));
           
            PdfPCell cell21 = new PdfPCell(new Paragraph ("- - - - - - - - - - - - - - - - - - - - - - - - " ));
            // Spanning all four columns turns the dashed text into one full row under the header.
            // Without it, the row would take a single column and shift every later cell.
            cell21.setColspan(4); // spans all 4 columns
            cell21.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setBorder(0);
            cell2.setBorder(0);
            cell3.setBorder(0);
            cell4.setBorder(0);
            cell21.setBorder(0);
           
            pt.addCell(cell1);
            pt.addCell(cell2);
            pt.addCell(cell3);
            pt.addCell(cell4);
            pt.addCell(cell21);
          
           for(Item_Details element: kotDetails) {
                    String itemName = element.getItem_name();
                    // names are cut to fit the name column
                    if (itemName.length() > 23) {
                        itemName = itemName.substring(0, 23);
                    }
                    PdfPCell cell11 = new PdfPCell(new Phrase(itemName,smallFont));
                    PdfPCell cell12 = new PdfPCell(new Phrase("   "+element.getQuantity(),smallFont));
                    PdfPCell cell13 = new PdfPCell(new Phrase("   "+element.getPrice(),smallFont));
                    PdfPCell cell14 = new PdfPCell(new Phrase("   "+element.getAmount(),smallFont));
                
                  // The quantity arrives as a String and is parsed here. A non-numeric or empty
                  // value throws NumberFormatException, which jumps to the catch below, so the
                  // rest of the document is never added or closed.
                  totalQuantity+=Integer.parseInt(element.getQuantity());    
                    cell11.setBorder(0);
                    cell12.setBorder(0);
                    cell13.setBorder(0);
                    cell14.setBorder(0);
                                      
                    pt.addCell(cell11);
                    pt.addCell(cell12);
                    pt.addCell(cell13);
                    pt.addCell(cell14);
             
                           
             
                }//for
               document.add(pt);
              
            para2 =new Paragraph ("- - - - - - - - - - - - - - - - - - - - - - - - " );
            para2.setSpacingBefore(-10f); 
            para2.setAlignment(Element.ALIGN_CENTER);
	    document.add(para2); 
            // total count and amount
            Paragraph para3 = new Paragraph("Total item:"+ totalItems +" / Qty: "+totalQuantity,smallFont);
            para3.setSpacingBefore(-5f);
            para3.setAlignment(Element.ALIGN_LEFT);
            para3.setIndentationLeft(177);
            document.add(para3);
            // grandTotal is printed as a raw double, so it has no fixed decimal places. For
            // example, 150.0 prints as "150.0".
            para3 = new Paragraph("Amount:                                 "+ grandTotal,mediumFont);
            para3.setAlignment(Element.ALIGN_LEFT);
            para3.setIndentationLeft(177);
            document.add(para3);
            
            para2 =new Paragraph ("- - - - - - - - - - - - - - - - - - - - - - - - " );
            para2.setSpacingBefore(-10f); 
            para2.setAlignment(Element.ALIGN_CENTER);
	    document.add(para2);
           
         // end of bill footer
            para = new Paragraph("THANK YOU... VISIT AGAIN !!", mediumFont);
            para.setAlignment(Element.ALIGN_CENTER);
            document.add(para);
            para = new Paragraph("Powered By Acme Billing Co", mediumFont);
            para.setAlignment(Element.ALIGN_CENTER);
            document.add(para);
                       
            System.out.println("pdf created");
          
            // The document is closed before the stream so that iText writes the rest of the PDF
            // into it. Closing the stream first would leave the file incomplete.
            document.close();
            output.close();
            
        } catch (Exception e) {
            // Any failure is only printed, and the caller is not told. If it happens after the
            // FileOutputStream was created, the stream is left open and the file partly written.
            System.out.print(e);   

        }

    }
   /**
    * This method matches printKot, except that it reads KotItem_Details from billDetails, keeps
    * names at full length, takes a numeric quantity, and shows a notification.
    */
   public void printoldKot() {

        try {
            Document document = new Document(PageSize.A4);
            FileOutputStream output = new FileOutputStream(kotpdfPath+ "/Kot_"+billNumber+".pdf"); 
            PdfWriter.getInstance(document, output);              // pdf writer instance created
            document.open();
            
            // Font family setting
            Font largeBold = new Font(FontFamily.TIMES_ROMAN, 12, Font.BOLD);
            Font smallFont = new Font(FontFamily.TIMES_ROMAN, 7, Font.NORMAL);
            Font smallFont1 = new Font(FontFamily.TIMES_ROMAN, 8, Font.NORMAL);
            Font mediumFont = new Font(FontFamily.TIMES_ROMAN, 10, Font.BOLD);

            // Get hotel details from model
            hotel = hotelController.Display();
            String hotelName = hotel.getName();
            String mobile = hotel.getMobile();
            
            // display hotel details
            Paragraph para = new Paragraph(hotelName,largeBold);
            para.setAlignment(Element.ALIGN_CENTER);
            document.add(para);
            // mobile
            para =new Paragraph(mobile, mediumFont);
            para.setSpacingBefore(-6f); 
            para.setAlignment(Element.ALIGN_CENTER);
            document.add(para);
             //Paragraph Line
            Paragraph para2 =new Paragraph ("- - - - - - - - - - - - - - - - - - - - - - - - " );
            para2.setSpacingBefore(-10f); 
            para2.setAlignment(Element.ALIGN_CENTER);
	    document.add(para2); 
            
             // Display date, KOT number and table number
            Date date= new Date();
            Paragraph p2 = new Paragraph(date.toString(),smallFont);
            p2.setAlignment(Element.ALIGN_RIGHT);
            p2.setIndentationRight(185);
            document.add(p2);
            p2 = new Paragraph("KOT No :"+billNumber,smallFont);
            p2.setAlignment(Element.ALIGN_LEFT);
            p2.setIndentationLeft(175);
            document.add(p2);
            p2 = new Paragraph("Table No :"+tableNumber,smallFont);
            p2.setAlignment(Element.ALIGN_LEFT);
            p2.setIndentationLeft(175);
            document.add(p2);
           
            para2 =new Paragraph ("- - - - - - - - - - - - - - - - - - - - - - - - " );
            para2.setSpacingBefore(-10f); 
            para2.setAlignment(Element.ALIGN_CENTER);
	    document.add(para2);
            
          
            
            // add pdf table to doc  // table header
            PdfPTable pt = new PdfPTable(4);
            pt.setTotalWidth(180);
            pt.setLockedWidth(true);
        
            PdfPCell cell1 = new PdfPCell(new Phrase(" Name  ",smallFont1));
            PdfPCell cell2 = new PdfPCell(new Phrase(" Qty   ",smallFont1));
            PdfPCell cell3 = new PdfPCell(new Phrase(" Rate  ",smallFont1));
            PdfPCell cell4 = new PdfPCell(new Phrase(" Amt   ",smallFont1));
           
            PdfPCell cell21 = new PdfPCell(new Paragraph ("- - - - - - - - - - - - - - - - - - - - - - - - " ));
            cell21.setColspan(4); // spans all 4 columns
            cell21.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setBorder(0);
            cell2.setBorder(0);
            cell3.setBorder(0);
            cell4.setBorder(0);
            cell21.setBorder(0);
           
            pt.addCell(cell1);
            pt.addCell(cell2);
            pt.addCell(cell3);
            pt.addCell(cell4);
            pt.addCell(cell21);
          
           for(KotItem_Details element: billDetails) {
                   PdfPCell cell11 = new PdfPCell(new Phrase(element.getItem_name(),smallFont));
                    PdfPCell cell12 = new PdfPCell(new Phrase("   "+element.getQty(),smallFont));
                    PdfPCell cell13 = new PdfPCell(new Phrase("   "+element.getPrice(),smallFont));
                    PdfPCell cell14 = new PdfPCell(new Phrase("   "+element.getAmount(),smallFont));
                   
                    // getQty is added directly here, with no parsing, unlike the String quantity
                    // in printKot.
                    totalQuantity+=element.getQty();
                    
                    cell11.setBorder(0);
                    cell12.setBorder(0);
                    cell13.setBorder(0);
                    cell14.setBorder(0);
                                      
                    pt.addCell(cell11);
                    pt.addCell(cell12);
                    pt.addCell(cell13);
                    pt.addCell(cell14);
             
                           
             
                }//for
               document.add(pt);
              
            para2 =new Paragraph ("- - - - - - - - - - - - - - - - - - - - - - - - " );
            para2.setSpacingBefore(-10f); 
            para2.setAlignment(Element.ALIGN_CENTER);
	    document.add(para2); 
            // total count and amount
            Paragraph para3 = new Paragraph("Total item:"+ totalItems +" / Qty: "+totalQuantity,smallFont);
            para3.setSpacingBefore(-5f);
            para3.setAlignment(Element.ALIGN_LEFT);
            para3.setIndentationLeft(177);
            document.add(para3);
            para3 = new Paragraph("Amount:                                 "+ grandTotal,mediumFont);
            para3.setAlignment(Element.ALIGN_LEFT);
            para3.setIndentationLeft(177);
            document.add(para3);
            
            para2 =new Paragraph ("- - - - - - - - - - - - - - - - - - - - - - - - " );
            para2.setSpacingBefore(-10f); 
            para2.setAlignment(Element.ALIGN_CENTER);
	    document.add(para2);
           
         // end of bill footer
            para = new Paragraph("THANK YOU... VISIT AGAIN !!", mediumFont);
            para.setAlignment(Element.ALIGN_CENTER);
            document.add(para);
            para = new Paragraph("Powered By Acme Billing Co", mediumFont);
            para.setAlignment(Element.ALIGN_CENTER);
            document.add(para);
                       
            System.out.println("pdf created");

            // The notification is shown after all content is added but before the document is
            // closed. If loading the image or showing it throws, the catch skips close().
            MakeNotification notify = new MakeNotification("KOT", "KOT Generated.", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
            notify.showNotification();
          
            document.close();
            output.close();
            
        } catch (Exception e) {
            System.out.print(e);   

        }

    }
   /**
    * The header has five cells, so columnwidth must hold exactly five widths. Otherwise the cells
    * wrap onto further rows.
    */
   private PdfPTable addMenuheader(Font smallFont1, float[] columnwidth) {
        // The number of entries in columnwidth sets the number of columns. The array values are
        // relative widths.
        PdfPTable outertable = new PdfPTable(columnwidth);
        outertable.setHorizontalAlignment(Element.ALIGN_CENTER);
        outertable.setSpacingBefore(2f);
        outertable.setSpacingAfter(10f);
        // With a locked width, the table uses its total width, not a share of the page width.
        outertable.setLockedWidth(true);

        // These default-cell settings apply only to cells added through addCell with text. The
        // PdfPCells below carry their own Paragraph alignment.
        outertable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        outertable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

        Paragraph p1 = new Paragraph();
        p1.add(new Phrase("Sr.No.", smallFont1));
        p1.setAlignment(Element.ALIGN_CENTER);
        PdfPCell cell1 = new PdfPCell();
        // addElement puts the cell in composite mode. In that mode the Paragraph's own alignment,
        // not the cell's, centres the text.
        cell1.addElement(p1);
        cell1.setPadding(paddingValue);
 
        Paragraph p2 = new Paragraph();
        p2.add(new Phrase("Item Name", smallFont1));
        p2.setAlignment(Element.ALIGN_CENTER);
        PdfPCell cell2 = new PdfPCell();
        cell2.setPadding(paddingValue);
        cell2.addElement(p2);
     
        Paragraph p3 = new Paragraph();
        p3.add(new Phrase("Quantity", smallFont1));
        p3.setAlignment(Element.ALIGN_CENTER);
        PdfPCell cell3 = new PdfPCell();
        cell3.setPadding(paddingValue);
        cell3.addElement(p3);
      
        Paragraph p4 = new Paragraph();
        p4.add(new Phrase("Price ", smallFont1));
        p4.setAlignment(Element.ALIGN_CENTER);
        PdfPCell cell4 = new PdfPCell();
        cell4.setPadding(paddingValue);
        cell4.addElement(p4);
        
        Paragraph p5 = new Paragraph();
        p5.add(new Phrase("Amount ", smallFont1));
        p5.setAlignment(Element.ALIGN_CENTER);
        PdfPCell cell5 = new PdfPCell();
        cell5.setPadding(paddingValue);
        cell5.addElement(p5);
        outertable.addCell(cell1);
        outertable.addCell(cell2);
        outertable.addCell(cell3);
        outertable.addCell(cell4);
        outertable.addCell(cell5);
        return outertable;
    } // addMenuheader() 
  
 
  /**
     * custom dotted border defined inner class
     */
    class DottedCell implements PdfPCellEvent {

        private int border = 0;

        public DottedCell(int border) {
            super();
            this.border = border;
        }

        @Override
        public void cellLayout(PdfPCell cell, Rectangle position,
                PdfContentByte[] canvases) {
            // Lines go on the table's line canvas, so they are drawn above the cell backgrounds.
            PdfContentByte canvas = canvases[PdfPTable.LINECANVAS];
            // The canvas state is saved and restored around the dash setting so the pattern does
            // not carry over to other cells drawn on the same canvas.
            canvas.saveState();
            // The arguments are units on, units off and phase, in that order, and the pattern
            // applies to every segment stroked below.
            canvas.setLineDash(0f, 4f, 2f);
            // border is a bit mask, so sides can be combined. For example, Rectangle.TOP |
            // Rectangle.BOTTOM draws two horizontal lines, and 0 draws nothing.
            if ((border & Rectangle.TOP) == Rectangle.TOP) {
                canvas.moveTo(position.getRight(), position.getTop());
                canvas.lineTo(position.getLeft(), position.getTop());
            }
            if ((border & Rectangle.BOTTOM) == Rectangle.BOTTOM) {
                canvas.moveTo(position.getRight(), position.getBottom());
                canvas.lineTo(position.getLeft(), position.getBottom());
            }
            if ((border & Rectangle.RIGHT) == Rectangle.RIGHT) {
                canvas.moveTo(position.getRight(), position.getTop());
                canvas.lineTo(position.getRight(), position.getBottom());
            }
            if ((border & Rectangle.LEFT) == Rectangle.LEFT) {
                canvas.moveTo(position.getLeft(), position.getTop());
                canvas.lineTo(position.getLeft(), position.getBottom());
            }
            // All selected sides are built into one path and stroked once, so every side gets the
            // same dash pattern.
            canvas.stroke();
            canvas.restoreState();
        }
    
    }
    /**
     * solid border cell defined inner class
     */
    class SolidBorder extends CustomBorder {

        public SolidBorder(int border) {
            super(border);
        }

        @Override
        public void setLineDash(PdfContentByte canvas) {
            // no dash, so the line stays solid
        }
    
    }

   
}
