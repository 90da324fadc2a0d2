/*
 * Builds a PDF listing admin records as a table and saves it to a file the user picks. The single
 * static method reads the hotel name through Hotel_Controller, asks for a save path with a
 * FileChooser owned by the caller's window, then writes the title lines and the table with iText.
 * It ends by showing a MakeNotification: a tick image on success, an error image when any
 * exception reaches the outer catch. Cancelling the dialog writes nothing and shows no
 * notification.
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

import pojo.Admin_Details;
import pojo.Hotel_Details;

public class AdminReport {
    /**
     * Each Admin_Details in list becomes one table row, numbered from 1 in list order. The Stage
     * must already have a scene, because the code takes its owner window from that scene.
     */
    public static void createpdf(ArrayList<Admin_Details>list, Stage s)
    {
        try
        {
            Hotel_Controller hotelController =new Hotel_Controller();
            Hotel_Details hotel = hotelController.Displayall();
               FileChooser fileChooser = new FileChooser();
        //Show save file dialog
       
        s = (Stage)s.getScene().getWindow();

        fileChooser.setTitle("Save Report");
        fileChooser.setInitialFileName("Admin_Report_"+LocalDate.now());
        // The call blocks until the user picks a file or cancels. On cancel it returns null and
        // the method ends without writing a file.
        File file = fileChooser.showSaveDialog(s);
        if (file != null)
         {
            Document document = new Document();
            // The extension is appended only when the chosen name does not already end with it.
            FileOutputStream output = new FileOutputStream(file.getPath().toLowerCase().endsWith(".pdf") ? file.getPath() : file+".pdf");
            try {
            // The writer has to be attached to the document before open is called, so the content
            // added next is sent to output.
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

    Paragraph para =new Paragraph("ADMIN MANAGEMENT",f4);
    para.setSpacingAfter(5);
    para.setAlignment(Element.ALIGN_CENTER);

    document.add(para);



    para =new Paragraph(new Date().toString(),f4);
   
    para.setAlignment(Element.ALIGN_CENTER);

    document.add(para);


    // These widths are relative and the seven values match the seven header cells. They sum to
    // 13.1, so with the fixed 580 point width the first column is about 580 × 1.1 / 13.1 ≈ 48.7
    // points and each other column about 88.5.
    float[] columnwidth={1.1f,2f,2f,2f,2f,2f,2f};
    PdfPTable table=new PdfPTable(columnwidth);
    table.setSpacingBefore(15f);
    table.setTotalWidth(580f);
    // Locking the width makes the table use the 580 point total instead of a percentage of the
    // page width.
    table.setLockedWidth(true);
    table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
    table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
    

    // Header cells are built with addElement, so each cell's alignment comes from its paragraph
    // rather than from the default cell set above.
    Paragraph p1=new Paragraph();
    p1.add(new Phrase("Sr.No.",f2));
    p1.setAlignment(Element.ALIGN_CENTER);
    PdfPCell cell1=new PdfPCell();
    cell1.addElement(p1);
    

    Paragraph p2=new Paragraph();
    p2.add(new Phrase("Name ",f2));
    p2.setAlignment(Element.ALIGN_CENTER);
    PdfPCell cell2=new PdfPCell();
    cell2.addElement(p2);

    Paragraph p3=new Paragraph();
    p3.add(new Phrase("Mobile",f2));
    p3.setAlignment(Element.ALIGN_CENTER);
    PdfPCell cell3=new PdfPCell();
    cell3.addElement(p3);


    Paragraph p4=new Paragraph();
    p4.add(new Phrase("Mail",f2));
     p4.setAlignment(Element.ALIGN_CENTER);
    PdfPCell cell4=new PdfPCell();
    cell4.addElement(p4);


    Paragraph p5=new Paragraph();
    p5.add(new Phrase("Business",f2));
    p5.setAlignment(Element.ALIGN_CENTER);
    PdfPCell cell5=new PdfPCell();
    cell5.addElement(p5);


    Paragraph p6=new Paragraph();
    p6.add(new Phrase("Address",f2));
    p6.setAlignment(Element.ALIGN_CENTER);
    PdfPCell cell6=new PdfPCell();
    cell6.addElement(p6);

    Paragraph p7=new Paragraph();
    p7.add(new Phrase("GST",f2));
    p7.setAlignment(Element.ALIGN_CENTER);
    PdfPCell cell7=new PdfPCell();
    cell7.addElement(p7);


    

    table.addCell(cell1);
    table.addCell(cell2);
    table.addCell(cell3);
    table.addCell(cell4);
    table.addCell(cell5);
    table.addCell(cell6);
    table.addCell(cell7);
     // Rows fill left to right, seven cells at a time. An empty list leaves just the header row.
     int i=1;
     for(Admin_Details m:list)
     {

     
     // Data cells added as a Phrase use the default cell's centred alignment. Concatenating with
     // "" turns a null field into the text "null".
     table.addCell(new Phrase(" "+i,f3));
     table.addCell(new Phrase(""+m.getName(),f3));
    table.addCell(new Phrase(""+m.getMobile(),f3));
     table.addCell(new Phrase(""+m.getEmail(),f3));
    table.addCell(new Phrase(""+m.getBusiness_name(),f3));
    table.addCell(new Phrase(""+m.getAddress(),f3));
    table.addCell(new Phrase(""+m.getGst_no(),f3));

    i++;
}

    
    
   document.add(table);
  

    
    
    // Closing the document writes the rest of the PDF to output. The finally block then closes the
    // stream even if adding content failed.
    document.close();
            } finally {
                output.close();
            }
    System.out.println("table created");

    
MakeNotification notify=new MakeNotification("Discount","Pdf generated successfully. ",new Image("/application/images/tick.png"));
            notify.showNotification();
        }
    }catch(Exception e)
        {
            // A missing hotel record, a failed file write or an iText error all end up here and
            // produce the error notification.
            System.out.print(e);
            MakeNotification notify=new MakeNotification("Admin","Pdf could not be generated. ",new Image("/application/images/Error2.png"));
            notify.showNotification();
        }
    }
}
