/*
 * Writes a takeaway sales PDF. createpdf takes the hotel name from the controller as the title,
 * gets a target file from a JavaFX save dialog, then adds a heading, a six-column table and one
 * more item table after it. Each outer row nests a new five-column table from itemData, built with
 * the fonts the constructor sets. Every exception is caught and printed, so the caller gets no
 * sign of failure.
 */
package Report;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.Date;

import javafx.stage.FileChooser;

import mvc.controllers.Hotel_Controller;

import pojo.Hotel_Details;

public class SalesTakeway{
    /**
     * Fonts set in the constructor and used by itemData for its header (Courier 9) and body
     * (Helvetica 7) cells.
     */
    public Font smallFont2;
    public Font smallFont3;
    Hotel_Controller hotelController = new Hotel_Controller();
    /**
     * Replaced on each createpdf call; only its name is read, for the document title.
     */
    public Hotel_Details hotel;
    public SalesTakeway(){
       smallFont2 =new Font(Font.FontFamily.COURIER, 9, Font.NORMAL);
       smallFont3 = new Font(Font.FontFamily.HELVETICA, 7, Font.NORMAL);
       
    }
    /**
     * Opens a FileChooser, so it must be called on the JavaFX application thread. Nothing is
     * written when the dialog is cancelled.
     */
    public void createpdf(){
        try{
            hotel=hotelController.Displayall();
            FileChooser fileChooser = new FileChooser();
            
            fileChooser.setTitle("Save Report");
            fileChooser.setInitialFileName("TakeAway_Report_" + LocalDate.now());
            File file = fileChooser.showSaveDialog(null);
      
        
        // The dialog returns null on cancel. Name matching lowercases, so "Takeaway.PDF" is used
        // as typed and "takeaway" becomes "takeaway.pdf".
        if(file!=null){
             Document document = new Document();
             // The extension is appended to the chosen path unless one is already present.
             try (FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf")) {
             // Binding the writer has to happen before open(), or the added elements have nowhere
             // to go.
             PdfWriter.getInstance(document, output);
           Font largeBold = new Font(Font.FontFamily.COURIER, 17, Font.BOLD);
            Font smallFont = new Font(Font.FontFamily.COURIER, 9, Font.NORMAL);
            Font smallFont1 = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL);
            Font mediumFont = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);
           document.open();
                Paragraph para1=new Paragraph(hotel.getName(),largeBold);
                para1.setSpacingAfter(5);
                para1.setAlignment(Element.ALIGN_CENTER);
                document.add(para1);
                Paragraph para =new Paragraph("SALES TAKEWAY", mediumFont);
                para.setAlignment(Element.ALIGN_CENTER);
                document.add(para);
                para=new Paragraph(new Date().toString(),mediumFont);
                para.setSpacingAfter(10);
                para.setAlignment(Element.ALIGN_CENTER);
                document.add(para);
                // The six relative widths add up to 13.2, and the locked width is 580 points. The
                // item column is about 6.2/13.2 × 580 ≈ 272 points, and the four 1.2 columns are
                // about 53 each.
                float[] columnwidth = {1.2f, 1.2f, 2.2f, 6.2f, 1.2f, 1.2f};
        PdfPTable outertable = new PdfPTable(columnwidth);
          outertable.setSpacingBefore(2);
                outertable.setSpacingAfter(3);
                outertable.setTotalWidth(580);
                outertable.setLockedWidth(true);
        //adding cell to outer table.....
                
                PdfPCell cell1 = new PdfPCell(new Phrase(" Sr.No ", smallFont));
                PdfPCell cell2 = new PdfPCell(new Phrase("Invoice NO ", smallFont));
               
                PdfPCell cell3 = new PdfPCell(new Phrase("    Date ", smallFont));
                PdfPCell cell5 = new PdfPCell(new Phrase("              Item Datail ", smallFont));
               
                PdfPCell cell6 = new PdfPCell(new Phrase(" Tax Amount ", smallFont));
              
                PdfPCell cell7 = new PdfPCell(new Phrase("Totale Amount ", smallFont));
              
                outertable.addCell(cell1);
                outertable.addCell(cell2);
                outertable.addCell(cell3);
                outertable.addCell(cell5);
             
                outertable.addCell(cell6);
                outertable.addCell(cell7);
                 // Six cells per pass fill exactly one row of the six-column table. For i = 3 the
                 // cells are 3, 10003, 2017-12-12, a nested table, 3735, 10013.
                 for (int i = 1; i <= 5; i++) {
                    outertable.addCell(new Phrase(""+i, smallFont1));
                    outertable.addCell(new Phrase("1000"+i, smallFont1));
                    outertable.addCell(new Phrase("2017-12-12", smallFont1));
                    // A new item table is built for each row, since the nested table becomes the
                    // cell's content.
                    outertable.addCell(itemData());
                    outertable.addCell(new Phrase(""+(1245*i), smallFont1));
                    outertable.addCell(new Phrase("1001"+i, smallFont1));
                 }
                document.add(outertable); document.add(itemData());
              
                document.close();
                // Runs inside the resource block, so the message comes before the output stream is
                // closed.
                System.out.println("table created");  
             }
        }
            } catch (Exception e) {
                // Any failure, from the dialog, the controller or iText, is printed to standard
                // output and nothing more.
                System.out.print(e);
            }
    }
       /**
        * Header row in smallFont2, then five rows of five cells in smallFont3 (i, abc, 9, 10, 90),
        * so every row stays complete.
        */
       PdfPTable itemData(){
           
           PdfPTable innertable=new PdfPTable(5);
     
          PdfPCell cell11 = new PdfPCell(new Phrase("Sr.No", smallFont2));
           PdfPCell cell12 = new PdfPCell(new Phrase("item Name ", smallFont2));
           PdfPCell cell13 = new PdfPCell(new Phrase("Qty ", smallFont2));
           PdfPCell cell14 = new PdfPCell(new Phrase("Price ", smallFont2));
           PdfPCell cell15 = new PdfPCell(new Phrase("Amount ", smallFont2));
           innertable.addCell(cell11);
           innertable.addCell(cell12);
           
           
           innertable.addCell(cell13);
           innertable.addCell(cell14);
           innertable.addCell(cell15);
           for (int i = 1; i <= 5; i++) {
                   innertable.addCell(new Phrase(""+i, smallFont3));
                   innertable.addCell(new Phrase("abc", smallFont3));
                   innertable.addCell(new Phrase("9", smallFont3));
                   innertable.addCell(new Phrase("10", smallFont3));
                   innertable.addCell(new Phrase("90", smallFont3));
                  
           }
           return innertable;
                     
       }
}
