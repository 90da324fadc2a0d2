/*
 * Builds a PDF employee report. It loads the hotel record for the heading and asks the user for a
 * save path through a JavaFX save dialog. It then writes a centred title block and an eight-column
 * table with one row per element of the given list, in list order. Nothing is written if the
 * dialog is cancelled, and a success notification appears only after the file stream has closed
 * without error.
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

import pojo.Hotel_Details;
import pojo.tmbin_employee_Details;

public class EmployeeReport {

    /**
     * Any failure (no hotel record, an unwritable file) is only printed to the
     * console, and the user sees no notification.
     */
    public static void createpdf(ArrayList<tmbin_employee_Details> list, Stage stage) {
        try {
            Hotel_Controller hotelController = new Hotel_Controller();
            // The hotel record is read before the dialog opens, and only its name is used, as the
            // first heading line.
            Hotel_Details hotel = hotelController.Displayall();
            FileChooser fileChooser = new FileChooser();
            // The parameter is replaced by the window of its own scene, so the passed stage must
            // already have a scene attached or this line throws.
            stage = (Stage) stage.getScene().getWindow();
            fileChooser.setTitle("Save Report");
            // LocalDate.toString gives ISO year-month-day text with no extension, which is why the
            // output path below may need ".pdf" added.
            fileChooser.setInitialFileName("Employee_Report_" + LocalDate.now());
            File file = fileChooser.showSaveDialog(stage);

            // A null file means the dialog was cancelled, so no file is created and no
            // notification is shown.
            if (file != null) {
                Document document = new Document();
                // The chosen path gets ".pdf" appended unless it already ends in ".pdf".
                try (FileOutputStream output = new FileOutputStream(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file + ".pdf")) {
                // The writer must be attached before open() so that everything added afterwards is
                // streamed to the output file.
                PdfWriter.getInstance(document, output);
                Font largeBold = new Font(Font.FontFamily.COURIER, 17, Font.BOLD);
                Font smallFont = new Font(Font.FontFamily.COURIER, 10, Font.NORMAL);
                Font smallFont1 = new Font(Font.FontFamily.HELVETICA, 9, Font.NORMAL);
                Font mediumFont = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);
                document.open();

                Paragraph para1 = new Paragraph(hotel.getName(), largeBold);
                para1.setSpacingAfter(5f);
                para1.setAlignment(Element.ALIGN_CENTER);
                document.add(para1);

                Paragraph para = new Paragraph("EMPLOYEE MANAGEMENT", mediumFont);
                para.setSpacingAfter(5f);
                para.setAlignment(Element.ALIGN_CENTER);
                document.add(para);
                
                // Date.toString prints the current moment in the default time zone, in the fixed
                // day-month-time-zone-year format.
                para = new Paragraph(new Date().toString(), mediumFont);
                para.setAlignment(Element.ALIGN_CENTER);
                document.add(para);

                //creating a PdfPTable with 8 columns .
                float[] columnwidth = {1.1f, 2.0f, 1.5f, 2.0f, 1.2f, 2.0f, 2.0f, 2.0f};
                // The widths are relative and sum to 15.8, so the Sr.No. column gets about
                // 1.1/15.8 of 580, roughly 40 points.
                PdfPTable table = new PdfPTable(columnwidth);

                // giving the location on the document where to put first row of table.
                table.setSpacingBefore(15f);

                // Locking the width makes the table exactly 580 points wide. A default Document is
                // an A4 page 595 points wide with 36-point margins, which leaves 523 points for
                // text, so the table is wider than the text area.
                table.setTotalWidth(580);
                table.setLockedWidth(true);
                // These defaults apply only to cells that addCell builds from a Phrase, meaning
                // the data rows, not to the header PdfPCell objects.
                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

                Paragraph p1 = new Paragraph();
                p1.add(new Phrase("Sr.No.", smallFont));
                p1.setAlignment(Element.ALIGN_CENTER);
                // Adding an element puts the cell in composite mode, where the paragraph's own
                // centre alignment positions the text instead of the cell's alignment.
                PdfPCell cell1 = new PdfPCell();
                cell1.addElement(p1);
                Paragraph p2 = new Paragraph();
                p2.add(new Phrase("Name ", smallFont));
                p2.setAlignment(Element.ALIGN_CENTER);
                PdfPCell cell2 = new PdfPCell();
                cell2.addElement(p2);
                Paragraph p3 = new Paragraph();
                p3.add(new Phrase("Mobile", smallFont));
                p3.setAlignment(Element.ALIGN_CENTER);
                PdfPCell cell3 = new PdfPCell();
                cell3.addElement(p3);
                Paragraph p4 = new Paragraph();
                p4.add(new Phrase("Address", smallFont));
                p4.setAlignment(Element.ALIGN_CENTER);
                PdfPCell cell4 = new PdfPCell();
                cell4.addElement(p4);
                Paragraph p5 = new Paragraph();
                p5.add(new Phrase("Date Of Join", smallFont));
                p5.setAlignment(Element.ALIGN_CENTER);
                PdfPCell cell5 = new PdfPCell();
                cell5.addElement(p5);
                Paragraph p6 = new Paragraph();
                p6.add(new Phrase("Salary", smallFont));
                p6.setAlignment(Element.ALIGN_CENTER);
                PdfPCell cell6 = new PdfPCell();
                cell6.addElement(p6);
                Paragraph p7 = new Paragraph();
                p7.add(new Phrase("Shift", smallFont));
                p7.setAlignment(Element.ALIGN_CENTER);
                PdfPCell cell7 = new PdfPCell();
                cell7.addElement(p7);
                Paragraph p8 = new Paragraph();
                p8.add(new Phrase("Status", smallFont));
                p8.setAlignment(Element.ALIGN_CENTER);
                PdfPCell cell8 = new PdfPCell();
                cell8.addElement(p8);

                // The table fills left to right and wraps every eight cells, so this header order
                // must match the order of the fields in each data row below.
                table.addCell(cell1);
                table.addCell(cell2);
                table.addCell(cell3);
                table.addCell(cell4);
                table.addCell(cell5);
                table.addCell(cell6);
                table.addCell(cell7);
                table.addCell(cell8);

                // The serial number starts at 1 and counts rows, so it stays correct even if the
                // list holds duplicate employees.
                int i = 1;
                for (tmbin_employee_Details employee : list) {
                    table.addCell(new Phrase(" " + i, smallFont1));
                    // Concatenating with "" turns any value, numeric ones included, into text for
                    // the Phrase.
                    table.addCell(new Phrase("" + employee.getName(), smallFont1));
                    table.addCell(new Phrase("" + employee.getMobile(), smallFont1));
                    table.addCell(new Phrase("" +employee.getAddress(), smallFont1));
                    // Like the other fields, a null join date is shown as the text "null".
                    table.addCell(new Phrase("" +employee.getDate_of_join(), smallFont1));
                    table.addCell(new Phrase("" +employee.getSalary(), smallFont1));
                    table.addCell(new Phrase("" +employee.getShift(), smallFont1));
                    table.addCell(new Phrase("" + employee.getStatus(), smallFont1));
                    
                    i++;
                }

                document.add(table);
                // Closing the document finishes the PDF structure; try-with-resources then closes
                // the file stream.
                document.close();
                System.out.println("table created");
                }
                // This runs only if no exception was thrown above. The icon is loaded from the
                // given resource path.
                MakeNotification notify = new MakeNotification("Employee", "Pdf generated successfully. ", new Image("/application/images/tick.png"));
                notify.showNotification();
            }
        } catch (Exception e) {
            // The exception's text is printed without a trailing newline, and the method simply
            // returns.
            System.out.print(e);
        }
    }

}
