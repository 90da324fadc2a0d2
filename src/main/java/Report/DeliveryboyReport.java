/*
 * Writes a delivery staff report to a PDF chosen through a save dialog. The static method fetches
 * the hotel name, opens a FileChooser owned by the caller's window, then lays out centred title
 * lines and a nine-column table. Each record gets one row, with numeric status shown as a word. A
 * tick notification is shown inside the writing block and an error notification when any exception
 * reaches the outer catch; a cancelled dialog does neither.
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

import pojo.DeliveryBoy_Details;
import pojo.Hotel_Details;

public class DeliveryboyReport {
    /**
     * Rows follow list order and are numbered from 1. The Stage must have a scene, since its
     * window becomes the dialog owner.
     */
    public static void createpdf(ArrayList<DeliveryBoy_Details>list,Stage s)
    {
        try
        {
            Hotel_Controller hotelController =new Hotel_Controller();
            Hotel_Details hotel = hotelController.Displayall();
               FileChooser fileChooser = new FileChooser();
        //Show save file dialog
       
        s = (Stage)s.getScene().getWindow();

        fileChooser.setTitle("Save Report");
        fileChooser.setInitialFileName("Deliveryboy_Report_"+LocalDate.now());
        // This blocks until the user chooses. A null return means the user cancelled, and the
        // method then does nothing more.
        File file = fileChooser.showSaveDialog(s);
        if (file != null)
         {
            Document document = new Document();
            // ".pdf" is appended to the chosen name unless it already ends with it.
            FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file+".pdf");
            try {
            // The writer must be registered before document.open so that the added content goes to
            // output.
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

    Paragraph para =new Paragraph("DELIVERY BOY MANAGEMENT",f4);
    para.setSpacingAfter(5);
    para.setAlignment(Element.ALIGN_CENTER);

    document.add(para);



    para =new Paragraph(new Date().toString(),f4);
   
    para.setAlignment(Element.ALIGN_CENTER);

    document.add(para);


    // Nine relative widths, one per header cell, summing to 14.8. With a locked total of 580
    // points the Sr.No. column gets 580 / 14.8 ≈ 39.2 points and each width-2 column about 78.4.
    float[] columnwidth={1,2,2,2,1.5f,1.5f,1.8f,1.5f,1.5f};
    PdfPTable table=new PdfPTable(columnwidth);
    table.setSpacingBefore(15f);
    table.setTotalWidth(580f);
    table.setLockedWidth(true);
    table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
    table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
    

    // Headers are composite cells built with addElement, so each paragraph's own centring applies.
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
    p4.add(new Phrase("Address",f2));
     p4.setAlignment(Element.ALIGN_CENTER);
    PdfPCell cell4=new PdfPCell();
    cell4.addElement(p4);


    Paragraph p5=new Paragraph();
    p5.add(new Phrase("City",f2));
    p5.setAlignment(Element.ALIGN_CENTER);
    PdfPCell cell5=new PdfPCell();
    cell5.addElement(p5);


    Paragraph p6=new Paragraph();
    p6.add(new Phrase("Date Of Join",f2));
    p6.setAlignment(Element.ALIGN_CENTER);
    PdfPCell cell6=new PdfPCell();
    cell6.addElement(p6);

    Paragraph p7=new Paragraph();
    p7.add(new Phrase("Salary",f2));
    p7.setAlignment(Element.ALIGN_CENTER);
    PdfPCell cell7=new PdfPCell();
    cell7.addElement(p7);

    Paragraph p8=new Paragraph();
    p8.add(new Phrase("Shift",f2));
    p8.setAlignment(Element.ALIGN_CENTER);
    PdfPCell cell8=new PdfPCell();
    cell8.addElement(p8);

    Paragraph p9=new Paragraph();
    p9.add(new Phrase("Status",f2));
    p9.setAlignment(Element.ALIGN_CENTER);
    PdfPCell cell9=new PdfPCell();
    cell9.addElement(p9);
    

    // These nine cells make the header row. After that, each loop pass adds exactly nine cells,
    // one full row.
    table.addCell(cell1);
    table.addCell(cell2);
    table.addCell(cell3);
    table.addCell(cell4);
    table.addCell(cell5);
    table.addCell(cell6);
    table.addCell(cell7);
    table.addCell(cell8);
    table.addCell(cell9);
     int i=1;
     for(DeliveryBoy_Details d:list)
     {

     
     // Data phrases take the default cell's centre and middle alignment set above.
     table.addCell(new Phrase(" "+i,f3));
     table.addCell(new Phrase(""+d.getName(),f3));
     table.addCell(new Phrase(""+d.getMobile(),f3));
     table.addCell(new Phrase(""+d.getAddress(),f3));
     table.addCell(new Phrase(""+d.getCity(),f3));
     // Like the other fields, a null join date is shown as the text "null".
     table.addCell(new Phrase(""+d.getDate_of_jion(),f3));
     table.addCell(new Phrase(""+d.getSalary(),f3));
     table.addCell(new Phrase(""+d.getShift(),f3));
     // Only status 0 is shown as "Active"; any other value, for example 1 or -1, is shown as
     // "Inactive".
     table.addCell(new Phrase(""+(d.getStatus()==0?"Active":"Inactive"),f3));

    i++;
}

    
    
   document.add(table);
  

    
    
    // Closing the document completes the PDF. The notification below is still shown before the
    // finally block closes the stream.
    document.close();
    System.out.println("table created");

    
MakeNotification notify=new MakeNotification("Delivery","Pdf generated successfully. ",new Image("/application/images/tick.png"));
            notify.showNotification();
            } finally {
                output.close();
            }
        }
    }catch(Exception e)
        {
            // Any failure, such as no hotel record or an unwritable file, lands here and shows the
            // error notification.
            System.out.print(e);
            MakeNotification notify=new MakeNotification("Delivery","Pdf could not be generated. ",new Image("/application/images/Error2.png"));
            notify.showNotification();
        }
    }
}
