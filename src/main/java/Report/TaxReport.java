/*
 * Turns lists of tax and charge records into PDF reports. Each public method gets the hotel name
 * from the controller for the title, asks for a save path, writes a heading, one table row per
 * list element, a credit line and a classpath logo, then shows a JavaFX notification. The two
 * methods share the same flow and the hotel field, and differ only in columns and the getters they
 * call. Every exception is caught and printed.
 */
package Report;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;

import javafx.stage.FileChooser;

import mvc.controllers.Hotel_Controller;
import mvc.controllers.MakeNotification;

import pojo.Hotel_Details;
import pojo.Tax_Details;
import pojo.tmbin_charges_Details;

public class TaxReport{
    Hotel_Controller hotelController = new Hotel_Controller();
    /**
     * Overwritten by each report call; only getName() is read.
     */
    public Hotel_Details hotel;
    /**
     * Row order follows the list's iteration order. Must run on the JavaFX application thread,
     * since it opens a FileChooser and a notification.
     */
    public void createpdf(ArrayList<Tax_Details> list){
        try{
            hotel=hotelController.Displayall();
            FileChooser fileChooser = new FileChooser();
            fileChooser.setInitialFileName("Tax_Report_" + LocalDate.now());
            fileChooser.setTitle("Save Report");
            // Returns null when the user cancels; then no file is written and no notification is
            // shown.
            File file = fileChooser.showSaveDialog(null);
            if(file!=null){
               Document document = new Document();
                // ".pdf" is appended to the chosen path unless it already ends with it.
                try (FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf")) {
                // Attach the writer before document.open() so that later add() calls reach the
                // stream.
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
                Paragraph para =new Paragraph("TAX MANAGEMENT", mediumFont);
                para.setSpacingAfter(5);
                para.setAlignment(Element.ALIGN_CENTER);
                document.add(para);
                para=new Paragraph(new Date().toString(),mediumFont);
                para.setAlignment(Element.ALIGN_CENTER);
                document.add(para);
                // Relative widths add up to 9.5 across the locked 580 points. Description gets
                // 4.2/9.5 × 580 ≈ 256 points and Sr.no about 67.
                float[] columnwidth = {1.1f, 2.2f, 2.0f, 4.2f};
                PdfPTable table = new PdfPTable(columnwidth);
                table.setSpacingBefore(15);
                table.setTotalWidth(580);
                table.setLockedWidth(true);
                 PdfPCell cell1 = new PdfPCell(new Phrase("Sr.no ", smallFont));
                PdfPCell cell2 = new PdfPCell(new Phrase(" Tax Name ", smallFont));
                
                PdfPCell cell3 = new PdfPCell(new Phrase("    \tTax precentage ", smallFont));
               
                PdfPCell cell4 = new PdfPCell(new Phrase("     \t\t\t\t\tDescription", smallFont));
               
                // With four columns, these four cells make the header row.
                table.addCell(cell1);
                table.addCell(cell2);
                table.addCell(cell3);
                table.addCell(cell4);
                // Serial numbers start at 1 and appear with a leading space, so the first row
                // shows " 1".
                int i=1;
                // Four cells per element keep each record on one row. An empty list gives a
                // header-only table.
                for (Tax_Details f : list) {
                    table.addCell(new Phrase(" " + i, smallFont1));
                    table.addCell(new Phrase(f.getTax_name(), smallFont1));
                    // Concatenation with an empty string turns the percentage into text, whatever
                    // its type.
                    table.addCell(new Phrase(""+f.getTex_percent(), smallFont1));
                    table.addCell(new Phrase(f.getDescription(), smallFont1));
                    i++;
                    
                }
                document.add(table);
                Paragraph par2 = new Paragraph("Developed By Acme Solutions", mediumFont);
                par2.setAlignment(Element.ALIGN_RIGHT);
                document.add(par2);
                // The leading slash resolves the path from the classpath root. scaleToFit keeps
                // the aspect ratio within 100 × 50 points.
                Image img = Image.getInstance(this.getClass().getResource("/application/images/icons/logo.png"));
                img.scaleToFit(100, 50);
                img.setIndentationLeft(5f);
                img.setAlignment(Element.ALIGN_RIGHT);
                document.add(img);
                // close() completes the PDF before the stream is released at the end of the
                // resource block.
                document.close();
                }
                System.out.println("table created");
                // Reached only after the stream is closed and no exception was thrown. The icon
                // path is resolved the same way as the logo.
                MakeNotification notify = new MakeNotification("Tax", "Pdf generated successfully. ", new javafx.scene.image.Image("/application/images/tick.png"));
                notify.showNotification();
            }
        }catch (Exception e) {
                // Exceptions from the dialog, the controller, iText or the logo lookup all end
                // here and are printed without a line break.
                System.out.print(e);
            }

    
    }
    /**
     * Same flow as createpdf, with five columns per charge record. The notification keeps the
     * "Tax" title.
     */
    public void createpdfforcharges(ArrayList<tmbin_charges_Details> list){
        try{
            hotel=hotelController.Displayall();
            FileChooser fileChooser = new FileChooser();
            fileChooser.setInitialFileName("Charges_Report_" + LocalDate.now());
            fileChooser.setTitle("Save Report");
            // A null return means the user cancelled, and the method then writes nothing.
            File file = fileChooser.showSaveDialog(null);
            if(file!=null){
               Document document = new Document();
                // ".pdf" is added unless the chosen name already ends with it in any letter case;
                // "charges" becomes "charges.pdf".
                try (FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf")) {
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
                Paragraph para =new Paragraph("CHARGES MANAGEMENT", mediumFont);
                para.setSpacingAfter(5);
                para.setAlignment(Element.ALIGN_CENTER);
                document.add(para);
                para=new Paragraph(new Date().toString(),mediumFont);
                para.setAlignment(Element.ALIGN_CENTER);
                document.add(para);
                // Widths add up to 10.8. Description gets 3.5/10.8 × 580 ≈ 188 points, and each
                // 2.0 column about 107.
                float[] columnwidth = {1.1f, 2.2f, 2.0f, 2.0f,3.5f};
                PdfPTable table = new PdfPTable(columnwidth);
                table.setSpacingBefore(15);
                table.setTotalWidth(580);
                table.setLockedWidth(true);
                 PdfPCell cell1 = new PdfPCell(new Phrase("Sr.no ", smallFont));
                PdfPCell cell2 = new PdfPCell(new Phrase(" Name ", smallFont));
                
                PdfPCell cell3 = new PdfPCell(new Phrase("Precentage ", smallFont));
               
                 PdfPCell cell4 = new PdfPCell(new Phrase("Type", smallFont));
               
                PdfPCell cell5 = new PdfPCell(new Phrase("Description", smallFont));
               
                // These five header cells fill the first row of the five-column table.
                table.addCell(cell1);
                table.addCell(cell2);
                table.addCell(cell3);
                table.addCell(cell4);
                table.addCell(cell5);
                int i=1;
                // Five cells per record give one full row. Serial numbers count up from 1, each
                // with a leading space.
                for (tmbin_charges_Details f : list) {
                    table.addCell(new Phrase(" " + i, smallFont1));
                    table.addCell(new Phrase(f.getCharge_name(), smallFont1));
                    // The record's amount is the value shown under the "Precentage" header.
                    table.addCell(new Phrase(""+f.getAmount(), smallFont1));
                    table.addCell(new Phrase(f.getType(), smallFont1));
                    table.addCell(new Phrase(f.getDescription(), smallFont1));
                    i++;
                    
                }
                document.add(table);
                Paragraph par2 = new Paragraph("Developed By Acme Solutions", mediumFont);
                par2.setAlignment(Element.ALIGN_RIGHT);
                document.add(par2);
                Image img = Image.getInstance(this.getClass().getResource("/application/images/icons/logo.png"));
                img.scaleToFit(100, 50);
                img.setIndentationLeft(5f);
                img.setAlignment(Element.ALIGN_RIGHT);
                document.add(img);
                document.close();
                }
                System.out.println("table created");
                // Shown only after a successful write, once the stream has been closed.
                MakeNotification notify = new MakeNotification("Tax", "Pdf generated successfully. ", new javafx.scene.image.Image("/application/images/tick.png"));
                notify.showNotification();
            }
        }catch (Exception e) {
                System.out.print(e);
            }

    
    }
}
