/*
 * Builds a sales-table PDF. createpdf reads the hotel record through the controller to use its
 * name as the title, asks for a save path in a JavaFX dialog, then writes with iText a heading, a
 * six-column table and one more item table after it. Each outer row holds a new five-column table
 * from itemData, which uses the two fonts set in the constructor. Row values come from a loop
 * counter and string literals; only the title comes from the hotel record.
 */
package Report;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.stage.FileChooser;

import mvc.controllers.Hotel_Controller;

import pojo.Hotel_Details;

public class SalesTable{
    /**
     * Courier 9 for the header and Helvetica 7 for the body of the tables itemData builds. They
     * are created once in the constructor and shared by every nested table.
     */
    public Font smallFont2;
    public Font smallFont3;
      Hotel_Controller hotelController = new Hotel_Controller();
    public Hotel_Details hotel;
    public SalesTable(){
       smallFont2 =new Font(Font.FontFamily.COURIER, 9, Font.NORMAL);
         smallFont3 = new Font(Font.FontFamily.HELVETICA, 7, Font.NORMAL);
       
    }
    /**
     * Must run on the JavaFX application thread because it opens a FileChooser. IOException and
     * DocumentException are logged. Any other exception leaves the method.
     */
    public void createpdf(){
        try{
        hotel=hotelController.Displayall();
         FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle("Save Report");
        fileChooser.setInitialFileName("Tables_Report_" + LocalDate.now());
        // With a null owner the dialog is not tied to a window. It returns null when the user
        // cancels.
        File file = fileChooser.showSaveDialog(null);
      
        // Cancelling skips all output. The extension check lowercases only the name, so
        // "Sales.PDF" is kept as typed while "sales.txt" becomes "sales.txt.pdf".
        if(file!=null){
             Document document = new Document();
             // ".pdf" is appended unless the name the user typed already ends with it.
             try (FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf")) {
          // The writer must be attached before open(). try-with-resources closes the stream after
          // document.close().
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
                Paragraph para =new Paragraph("SALES TABLE", mediumFont);
                para.setAlignment(Element.ALIGN_CENTER);
                document.add(para);
                // Date.toString gives the current moment in the default time zone. This is
                // separate from the LocalDate in the suggested file name.
                para=new Paragraph(new Date().toString(),mediumFont);
                para.setSpacingAfter(10);
                para.setAlignment(Element.ALIGN_CENTER);
                document.add(para);
                // The relative widths add up to 13.2 and are spread over the locked 580 points.
                // The item column gets 6.2/13.2 × 580 ≈ 272 points, and each 1.2 column gets about
                // 53.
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
              
                // Cells fill the six columns from left to right, so these six make the header row
                // and each later group of six makes one row.
                outertable.addCell(cell1);
                outertable.addCell(cell2);
                outertable.addCell(cell3);
                outertable.addCell(cell5);
             
                outertable.addCell(cell6);
                outertable.addCell(cell7);
                // Each pass adds exactly six cells, one full row, which keeps later cells in their
                // columns. For i = 2 the row reads 2, 10002, 2017-12-12, a nested item table,
                // 2490, 10012.
                for (int i = 1; i <= 5; i++) {
                    outertable.addCell(new Phrase(""+i, smallFont1));
                    outertable.addCell(new Phrase("1000"+i, smallFont1));
                    outertable.addCell(new Phrase("2017-12-12", smallFont1));
                    outertable.addCell(itemData());
                    outertable.addCell(new Phrase(""+(1245*i), smallFont1));
                    outertable.addCell(new Phrase("1001"+i, smallFont1));
                 }
               
                document.add(outertable);
                document.add(itemData());
              
                document.close();
             }
                // Printed only when the try block finished without an exception, after the stream
                // has been closed.
                System.out.println("table created");  
        }
    
       
        } catch (IOException ex) {
            Logger.getLogger(SalesDelivery.class.getName()).log(Level.SEVERE, null, ex);
            
        } catch (DocumentException ex) {
       Logger.getLogger(SalesDelivery.class.getName()).log(Level.SEVERE, null, ex);
            
        }
    }
       /**
        * Returns a new five-column table: a header row in smallFont2, then five rows in
        * smallFont3. Each pass adds five cells, one full row; row i reads i, abc, 9, 10, 90. A new
        * table is needed for each outer row because the table becomes that cell's content.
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
