/*
 * Exports discount records to a PDF file picked by the user. The static method loads the hotel
 * name into a shared static field, opens a save dialog owned by the caller's window, then writes
 * centred title lines and a six-column table with one row per discount. The file stream is managed
 * by try-with-resources. A tick notification follows a finished write and an error notification
 * follows any exception; cancelling the dialog produces neither.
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
import java.util.ArrayList;
import java.util.Date;

import javafx.scene.image.Image;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import mvc.controllers.Hotel_Controller;
import mvc.controllers.MakeNotification;

import pojo.Discount_Details;
import pojo.Hotel_Details;

public class DiscountReport {
     /**
      * Created once when the class loads and reused by every createpdf call.
      */
     static Hotel_Controller hotelController =new Hotel_Controller();
        /**
         * Static, so each report call replaces the hotel read by the previous one.
         */
        public static Hotel_Details hotel ;
    /**
     * Rows come out in list order, numbered from 1. The Stage needs a scene, because its window
     * owns the dialog.
     */
    public static void createpdf(ArrayList<Discount_Details>list, Stage s)
    {
        try
        {
            hotel = hotelController.Displayall();
               FileChooser fileChooser = new FileChooser();
        //Show save file dialog
       
        s = (Stage)s.getScene().getWindow();

        fileChooser.setTitle("Save Report");
        fileChooser.setInitialFileName("Discount_Report_"+LocalDate.now());
        // This blocks until a choice is made. A null result means the user cancelled and nothing
        // is written.
        File file = fileChooser.showSaveDialog(s);
        if (file != null)
         {
            Document document = new Document();
            // The extension is appended unless the user already typed one.
            try (FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file+".pdf")) {
            // Binding the writer before open is required for the document content to reach output.
            PdfWriter.getInstance(document, output);

            Font f1=new Font(Font.FontFamily.COURIER,17,Font.BOLD);
            Font f2=new Font(Font.FontFamily.COURIER,10,Font.NORMAL);
            Font f3=new Font(Font.FontFamily.HELVETICA,9,Font.NORMAL);
    Font f4=new Font(Font.FontFamily.HELVETICA,10,Font.BOLD);    
            document.open();
                 

    Paragraph para1 =new Paragraph(hotel.getName(), f1);
    para1.setSpacingAfter(5);

    para1.setAlignment(Element.ALIGN_CENTER);
    document.add(para1);

    Paragraph para =new Paragraph("DISCOUNT MANAGEMENT",f4);
    para.setSpacingAfter(5);
    para.setAlignment(Element.ALIGN_CENTER);

    document.add(para);



    para =new Paragraph(new Date().toString(),f4);
   
    para.setAlignment(Element.ALIGN_CENTER);

    document.add(para);


    // Six relative widths summing to 11.1. At the locked 580 points the Sr.No. column is about 580
    // × 1.1 / 11.1 ≈ 57.5 points and each other column about 104.5.
    float[] columnwidth={1.1f,2f,2f,2f,2f,2f};
    PdfPTable table=new PdfPTable(columnwidth);
    table.setSpacingBefore(15f);
    table.setTotalWidth(580f);
    table.setLockedWidth(true);
    table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
    table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
    

    // Header cells use addElement, so alignment is taken from each paragraph rather than the
    // default cell.
    Paragraph p1=new Paragraph();
    p1.add(new Phrase("Sr.No.",f2));
    p1.setAlignment(Element.ALIGN_CENTER);
    PdfPCell cell1=new PdfPCell();
    cell1.addElement(p1);
    

    Paragraph p2=new Paragraph();
    p2.add(new Phrase("Discount Name ",f2));
    p2.setAlignment(Element.ALIGN_CENTER);
    PdfPCell cell2=new PdfPCell();
    cell2.addElement(p2);

    Paragraph p3=new Paragraph();
    p3.add(new Phrase("Discount Type",f2));
    p3.setAlignment(Element.ALIGN_CENTER);
    PdfPCell cell3=new PdfPCell();
    cell3.addElement(p3);


    Paragraph p4=new Paragraph();
    p4.add(new Phrase("Discount",f2));
     p4.setAlignment(Element.ALIGN_CENTER);
    PdfPCell cell4=new PdfPCell();
    cell4.addElement(p4);


    Paragraph p5=new Paragraph();
    p5.add(new Phrase("Minimum Amount",f2));
    p5.setAlignment(Element.ALIGN_CENTER);
    PdfPCell cell5=new PdfPCell();
    cell5.addElement(p5);


    Paragraph p6=new Paragraph();
    p6.add(new Phrase("Description",f2));
    p6.setAlignment(Element.ALIGN_CENTER);
    PdfPCell cell6=new PdfPCell();
    cell6.addElement(p6);

    // The six header cells make the first row, and each loop pass then adds six more, one per
    // discount.
    table.addCell(cell1);
    table.addCell(cell2);
    table.addCell(cell3);
    table.addCell(cell4);
    table.addCell(cell5);
    table.addCell(cell6);
     int i=1;
     for(Discount_Details discount:list )
     {

     
     // Values are concatenated with "", so a null field prints as "null", and the counter gets a
     // leading space.
     table.addCell(new Phrase(" "+i,f3));
     table.addCell(new Phrase(""+discount.getDiscount_name(),f3));
     table.addCell(new Phrase(""+discount.getDiscount_type(),f3));
     table.addCell(new Phrase(""+discount.getDiscount(),f3));
     table.addCell(new Phrase(""+discount.getMin_maount(),f3));
     table.addCell(new Phrase(""+discount.getDesc(),f3));

    i++;
}

    
    
   document.add(table);
  

    
    
    // The document is closed first, so the PDF is complete before try-with-resources closes the
    // stream at the end of the block.
    document.close();
            }
    System.out.println("table created");

    
// Reached only after both the document and the stream have closed without an exception.
MakeNotification notify=new MakeNotification("Discount","Pdf generated successfully. ",new Image("/application/images/tick.png"));
            notify.showNotification();
        }
    }catch(Exception e)
        {
            // Failures from the hotel lookup, the file stream or iText all reach here and show the
            // error notification.
            System.out.print(e);
            MakeNotification notify=new MakeNotification("Discount","Pdf could not be generated. ",new Image("/application/images/Error2.png"));
            notify.showNotification();
        }
    }
}
