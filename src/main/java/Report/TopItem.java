/*
 * Produces a top-items PDF. createpdf reads the hotel name through the controller, asks the user
 * for a path with a JavaFX dialog, and writes a heading and a six-column table with iText. A
 * completion flag and a finally block delete the output file when any step before document.close()
 * throws. The controller and hotel fields are static, so all instances share them and each call
 * overwrites the hotel.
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

public class TopItem{
    static Hotel_Controller hotelController = new Hotel_Controller();
    public static Hotel_Details hotel;
    /**
     * Must run on the JavaFX application thread because of the FileChooser. A cancelled dialog
     * writes nothing. Other failures are printed by the outer catch.
     */
    public void createpdf(){
        try{
            hotel=hotelController.Displayall();
            FileChooser fileChooser = new FileChooser();
           
            fileChooser.setTitle("Save Report");
            fileChooser.setInitialFileName("TopItem_Report_"+LocalDate.now());
            File file = fileChooser.showSaveDialog(null);
            if(file!=null){
               Document document = new Document();
               // The ".pdf" extension is appended to the chosen path unless it is already there.
               File pdfFile = new File(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf");
               // Stays false until close() returns, so any earlier exception marks the output as
               // incomplete.
               boolean completed = false;
               try (FileOutputStream output = new FileOutputStream(pdfFile)) {
                // The writer is bound before open(), which is needed for the added content to
                // reach the stream.
                PdfWriter.getInstance(document, output);
                Font largeBold = new Font(Font.FontFamily.COURIER, 17, Font.BOLD);
               Font smallFont = new Font(Font.FontFamily.COURIER, 10, Font.NORMAL);
               Font smallFont1 = new Font(Font.FontFamily.HELVETICA, 9, Font.NORMAL);
               Font mediumFont = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);
               document.open();
                Paragraph para1=new Paragraph(hotel.getName(), largeBold);
                para1.setSpacingAfter(5);
                para1.setAlignment(Element.ALIGN_CENTER);
                document.add(para1);
               Paragraph para =new Paragraph("TOP MANAGEMENT", mediumFont);
               para.setSpacingAfter(5);
               para.setAlignment(Element.ALIGN_CENTER);
                document.add(para);
                para=new Paragraph(new Date().toString(),mediumFont);
                para.setAlignment(Element.ALIGN_CENTER);
                document.add(para);
                // Widths add up to 12.1 across the locked 580 points. Each 2.2 column is about 105
                // points and Sr.no about 53.
                float[] columnwidth = {1.1f, 2.2f, 2.2f,2.2f,2.2f,2.2f};
                PdfPTable table = new PdfPTable(columnwidth);
                table.setSpacingBefore(15);
                table.setTotalWidth(580);
                table.setLockedWidth(true);
                 PdfPCell cell1 = new PdfPCell(new Phrase("Sr.no", smallFont));
                 PdfPCell cell2 = new PdfPCell(new Phrase(" Item Name ", smallFont));
                 PdfPCell cell3 = new PdfPCell(new Phrase(" Category", smallFont));
                 PdfPCell cell4 = new PdfPCell(new Phrase(" Sub-Category", smallFont));
                 PdfPCell cell5 = new PdfPCell(new Phrase(" Qty", smallFont));
                 PdfPCell cell6 = new PdfPCell(new Phrase("percentage", smallFont));
               
               
                table.addCell(cell1);
                table.addCell(cell2);
                table.addCell(cell3);
                table.addCell(cell4);
                table.addCell(cell5);
                table.addCell(cell6);
                // Six cells per pass make one complete row. For i = 4 the quantity cell reads
                // "24", because "2" is joined with the counter, not added to it.
                for(int i=1;i<=5;i++){
                    table.addCell(new Phrase(" " + i, smallFont1));
                    table.addCell(new Phrase("panner", smallFont1));
                    table.addCell(new Phrase("pannerVeg", smallFont1));
                    table.addCell(new Phrase("pannrtadka", smallFont1));
                    table.addCell(new Phrase("2"+i, smallFont1));
                    table.addCell(new Phrase("20", smallFont1));
                
                }
               
            document.add(table);
            // close() flushes the PDF. Any exception before it is printed and the partial file
            // is removed.
            document.close();
            completed = true;
           System.out.println("table created");
               } finally {
                   // try-with-resources has already closed the stream when this runs, so the file
                   // is no longer held open. After the delete, the exception continues to the
                   // outer catch.
                   if (!completed) {
                       pdfFile.delete();
                   }
               }
            }
        }catch (Exception e) {
                System.out.print(e);
            }

    
}
}
