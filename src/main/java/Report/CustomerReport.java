/*
 * Builds a customer list PDF, saves it where the user chooses, then tries to open it in the
 * system's default viewer. createpdf reads the hotel name into the shared static hotel field,
 * shows an unowned save dialog, and writes the title lines, a six-column table, a right-aligned
 * footer line and a logo. A success MakeNotification appears after the stream is closed. Errors
 * are only printed, and no error notification is shown.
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

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;

import javafx.stage.FileChooser;

import mvc.controllers.Hotel_Controller;
import mvc.controllers.MakeNotification;

import pojo.Customer_Details;
import pojo.Hotel_Details;

public class CustomerReport {
    /**
     * One controller instance is created when the class loads and is shared by every call.
     */
    static Hotel_Controller hotelController =new Hotel_Controller();
        /**
         * Static and overwritten by each createpdf call, so it holds the hotel read by the latest
         * report.
         */
        public static Hotel_Details hotel ;

    /**
     * Unlike the other report builders, this is an instance method and takes no window, so a
     * CustomerReport object is needed to call it.
     */
    public void createpdf(ArrayList<Customer_Details>list)
    {
        try
        {
            hotel = hotelController.Displayall();
               FileChooser fileChooser = new FileChooser();
        //Show save file dialog
        fileChooser.setInitialFileName("Customer_Report_"+LocalDate.now());
        fileChooser.setTitle("Save Report");
        // With a null owner the dialog is not tied to any window. A null result means the user
        // cancelled, and nothing is written.
        File file = fileChooser.showSaveDialog(null);
        if (file != null)
         {
            Document document = new Document();
            // The extension is appended to the chosen path unless it is already there. The later
            // open call uses the same path.
            String path = file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf";
            FileOutputStream output = new FileOutputStream(path);
            try
            {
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

    Paragraph para =new Paragraph("CUSTOMER MANAGEMENT",f4);
    para.setSpacingAfter(5);
    para.setAlignment(Element.ALIGN_CENTER);

    document.add(para);

    para =new Paragraph(new Date().toString(),f4);
   
    para.setAlignment(Element.ALIGN_CENTER);

    document.add(para);


    // Six relative widths for six columns summing to 13.1. Across 580 points the Address column
    // gets about 580 × 3.4 / 13.1 ≈ 150.5 points, the widest, and Sr. No. about 48.7.
    float[] columnwidth={1.1f,2.2f,2f,2.2f,2.2f,3.4f};
    PdfPTable table=new PdfPTable(columnwidth);
    table.setSpacingBefore(15f);
    table.setTotalWidth(580f);
    table.setLockedWidth(true);
    table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
    table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
    
    // Header text goes in through addElement, so centring comes from each paragraph rather than
    // the default cell.
    Paragraph p1=new Paragraph();
    p1.add(new Phrase("Sr. No.",f2));
    p1.setAlignment(Element.ALIGN_CENTER);
    PdfPCell cell1=new PdfPCell();
    cell1.addElement(p1);
    

    Paragraph p2=new Paragraph();
    p2.add(new Phrase("Customer Name ",f2));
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
    p6.add(new Phrase(" Address",f2));
    p6.setAlignment(Element.ALIGN_CENTER);
    PdfPCell cell6=new PdfPCell();
    cell6.addElement(p6);    

    // The six header cells fill exactly the first row, so every later group of six added cells
    // makes one customer row.
    table.addCell(cell1);
    table.addCell(cell2);
    table.addCell(cell3);
    table.addCell(cell4);
    table.addCell(cell5);
    table.addCell(cell6);
    int i=1;
    for(Customer_Details customer : list)
    {
       
         // The counter starts at 1 and has a leading space. Null fields print as "null" because of
         // the "" concatenation.
         table.addCell(new Phrase(" "+i,f3));
        table.addCell(new Phrase(""+customer.getName(),f3));
        table.addCell(new Phrase(""+customer.getMobile(),f3));
         table.addCell(new Phrase(""+customer.getEmail(),f3));
        table.addCell(new Phrase(""+customer.getBusiness_name(),f3));
        table.addCell(new Phrase(""+customer.getAddress(),f3));
        

        

        i++;
    }
        
    
    
   document.add(table);
    
        Paragraph par2 =new Paragraph("Developed By Acme Apps Co",f4);
        par2.setAlignment(Element.ALIGN_RIGHT);
        document.add(par2);

    // The logo is loaded from the classpath and scaled down to fit inside a 100 by 50 point box
    // while keeping its aspect ratio.
    Image img =Image.getInstance(getClass().getResource("/application/images/icons/logo.png"));
    img.scaleToFit(100, 50);
    img.setIndentationLeft(5);
    img.setAlignment(Element.ALIGN_RIGHT);
    document.add(img);
             
    // The document must be closed before the stream, which the finally block does, so the file is
    // complete before the viewer opens it.
    document.close();
            }
            finally
            {
                output.close();
            }
    System.out.println("table created");

    
MakeNotification notify=new MakeNotification("Customer","Pdf generated successfully. ",new javafx.scene.image.Image("/application/images/tick.png"));
            notify.showNotification();
            // Opening only runs where java.awt.Desktop is available. A failure to launch a viewer
            // is printed and does not undo the saved file.
            if (Desktop.isDesktopSupported()) 
            {
                try 
                {
                    File myFile = new File(path);
                    Desktop.getDesktop().open(myFile);
                } 
                catch (IOException ex) 
                {
                    ex.printStackTrace();
                }
            }
            
        }
    }catch(Exception e)
        {
            // Exceptions thrown anywhere above, including a missing hotel or a failed write, only
            // print here.
            System.out.print(e);
        }
    }
}
