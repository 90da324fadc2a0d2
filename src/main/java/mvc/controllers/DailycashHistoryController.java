/*
 * Shows stored daily cash records, with a count for each note and coin denomination, in a JavaFX
 * table, and lets the user delete the selected record or export the table as an .xlsx spreadsheet
 * (Apache POI) or a PDF report (iText). initialize binds every column to a record property, loads
 * the records into the shared allData list, loads the hotel details, and attaches the button
 * handlers. Deleting calls the record controller once per selected record id and then reloads the
 * whole list through fetchTabledata. Both exports read the rows currently in mainTable, ask for a
 * target file, and keep the same column order: serial number, date, type, amount, then the
 * denominations from 2000 down to the 1 coin. The PDF export also uses the hotel name fetched at
 * startup as its heading.
 */
package mvc.controllers;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.jfoenix.controls.JFXButton;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.stage.FileChooser;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import pojo.Hotel_Details;
import pojo.dailycash_Details;

public class DailycashHistoryController implements Initializable {
 /**
  * Supplies the full record list through dailycash_Display and removes records by id through
  * dailycash_Delete; it is the only data source this controller uses.
  */
 mvc.controllers.dailycash_Controller dailyController=new dailycash_Controller();
 /**
  * The one list the table is bound to. It is refilled in place, so the binding made by setItems
  * stays valid across reloads.
  */
 ObservableList<dailycash_Details> allData=FXCollections.observableArrayList();  
 /**
  * Used once, in initialize, to load the hotel details; the result is kept in hotel and read only
  * by the PDF export for its heading.
  */
 Hotel_Controller hotelController=new Hotel_Controller();
 public Hotel_Details hotel;
/**
 * Injected by the FXML loader by matching fx:id, so it is already set when initialize attaches
 * items and handlers.
 */
@FXML
private TableView<dailycash_Details>mainTable;

/**
 * Each column gets its value factory in fetchTabledata; their cells show whatever the matching
 * record property returns.
 */
@FXML
private TableColumn<dailycash_Details,String>date,amount,twokCol,fivehCol,twohCol,onehCol,fiftyCol,twentyCol,tenCol,tencCol,fivecCol,twocCol,onecCol,colType;

/**
 * Only three of these buttons get handlers in initialize.
 */
@FXML
private JFXButton updateButton,deleteButton,importExcel,importPdf;

/**
 * The table is filled before the hotel lookup and handler wiring, so records appear even if the
 * hotel lookup returns nothing. A missing hotel only matters later, when a PDF is built.
 */
public void initialize(URL url, ResourceBundle rb) {
  fetchTabledata();
  hotel=hotelController.Displayall();
  deleteButton.setOnAction(event->deleteData());
  importExcel.setOnAction(event->geneateExcel());
  importPdf.setOnAction(event->geneatePdf());
}

private void fetchTabledata() {
 // PropertyValueFactory looks up the named property on each row by reflection. For example,
 // "totalamount" resolves to totalamountProperty() if present, otherwise getTotalamount(). A
 // misspelt name leaves that column empty rather than failing.
 date.setCellValueFactory(new PropertyValueFactory<dailycash_Details,String>("date")); 
 amount.setCellValueFactory(new PropertyValueFactory<dailycash_Details,String>("totalamount")); 
 twokCol.setCellValueFactory(new PropertyValueFactory<dailycash_Details,String>("twok")); 
 fivehCol.setCellValueFactory(new PropertyValueFactory<dailycash_Details,String>("fiveh")); 
 twohCol.setCellValueFactory(new PropertyValueFactory<dailycash_Details,String>("twoh")); 
 onehCol.setCellValueFactory(new PropertyValueFactory<dailycash_Details,String>("oneh")); 
 fiftyCol.setCellValueFactory(new PropertyValueFactory<dailycash_Details,String>("fifty")); 
 twentyCol.setCellValueFactory(new PropertyValueFactory<dailycash_Details,String>("twenty")); 
 tenCol.setCellValueFactory(new PropertyValueFactory<dailycash_Details,String>("ten")); 
 fivecCol.setCellValueFactory(new PropertyValueFactory<dailycash_Details,String>("fivecoin")); 
 tencCol.setCellValueFactory(new PropertyValueFactory<dailycash_Details,String>("tencoin")); 
 twocCol.setCellValueFactory(new PropertyValueFactory<dailycash_Details,String>("twocoin")); 
 onecCol.setCellValueFactory(new PropertyValueFactory<dailycash_Details,String>("onecoin"));  
 colType.setCellValueFactory(new PropertyValueFactory<dailycash_Details,String>("type")); 
 // Runs on every call, so fetchTabledata also serves as the refresh after a delete; re-setting the
 // value factories each time has no further effect.
 ArrayList<dailycash_Details> list=dailyController.dailycash_Display();
 // Clearing first keeps a reload from appending duplicates of rows that are already shown.
 allData.clear();
 allData.addAll(list);
 mainTable.setItems(allData);
} 


private void deleteData() {
         
  // getSelectedIndex returns -1 when no row is selected, which routes to the "No Selection" alert
  // below.
  int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
  if (selectedIndex >= 0) {
   Alert alert = new Alert(Alert.AlertType.WARNING);
   alert.setTitle("Table");
   alert.setHeaderText("Are you sure to delete?");
   alert.setContentText("Note:Bills related to this table will be deleted.(Software may misbehave)");
   // A WARNING alert offers only OK by default; adding CANCEL gives the user a way to back out,
   // and only OK leads to deletion.
   alert.getButtonTypes().add(ButtonType.CANCEL);
   Optional<ButtonType> action = alert.showAndWait();
   if (action.get() != null) {
    if (action.get() == ButtonType.OK) {

     // With the table's default single-selection mode this list holds the one selected record.
     // Every item in it is deleted by its id.
     ObservableList<dailycash_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
      if (!selectedList.isEmpty()) {
       for (dailycash_Details d : selectedList) {
        dailyController.dailycash_Delete(d.getId());
       }
      }
      // Reloads from the data source instead of removing rows locally, so the table shows what
      // remains in the store. It sits inside the OK branch, so cancelling leaves the table
      // untouched.
      fetchTabledata();
     }
    }
  }else {
   // Reached when nothing is selected; no delete is attempted.
   Alert alert = new Alert(Alert.AlertType.WARNING);
   alert.setTitle("No Selection");
   alert.setHeaderText("No Data Selected");
   alert.setContentText("Please select row in the table.");
   alert.showAndWait();
  }

}
private void geneateExcel() {
 // An empty table produces no file and shows the "No data to export" notification instead.
 if (!mainTable.getItems().isEmpty()) {
  try {

   FileChooser fileChooser=new FileChooser();
   fileChooser.setTitle("Save Report");
   // LocalDate.toString gives the ISO yyyy-MM-dd form, so the suggested name carries today's date.
   fileChooser.setInitialFileName("DailyCash_"+LocalDate.now());
   File file=fileChooser.showSaveDialog(null);
   // showSaveDialog returns null when the user cancels; nothing is written and no notification is
   // shown.
   if(file!=null){
    System.err.println(file);
    //creating an instance of XSSFWorkbook class  
    XSSFWorkbook workbook = new XSSFWorkbook();  
    //invoking creatSheet() method and passing the name of the sheet to be created   
    XSSFSheet sheet = workbook.createSheet("lawix10");  
    //creating the 0th row using the createRow() method  
    XSSFRow rowhead = sheet.createRow(0);  
    //creating cell by using the createCell() method and setting the values to the cell by using the setCellValue() method  
    rowhead.createCell(0).setCellValue("Sr.No");  
    // The header order here must match the cell order in the data loop below, column for column,
    // or values land under the wrong heading.
    rowhead.createCell(1).setCellValue("Date");   
    rowhead.createCell(2).setCellValue("Type"); 
    rowhead.createCell(3).setCellValue("Amount"); 
    rowhead.createCell(4).setCellValue("2000"); 
    rowhead.createCell(5).setCellValue("500"); 
    rowhead.createCell(6).setCellValue("200"); 
    rowhead.createCell(7).setCellValue("100"); 
    rowhead.createCell(8).setCellValue("50"); 
    rowhead.createCell(9).setCellValue("20"); 
    rowhead.createCell(10).setCellValue("10"); 
    rowhead.createCell(11).setCellValue("10C"); 
    rowhead.createCell(12).setCellValue("5C"); 
    rowhead.createCell(13).setCellValue("2C"); 
    rowhead.createCell(14).setCellValue("1C"); 

    // Doubles as the sheet row index and the Sr.No value. Row 0 holds the headers, so the first
    // record goes to row 1 with serial 1, the second to row 2 with serial 2, and so on.
    int i=1;

    ObservableList<dailycash_Details> products=mainTable.getItems();

    for (dailycash_Details product : products) {
     XSSFRow row=sheet.createRow( (short) i);  
     row.createCell(0).setCellValue(i);  
     row.createCell(1).setCellValue(product.getDate().toString());  
     row.createCell(2).setCellValue(product.getType());  
     // The total is written as a numeric cell through doubleValue, so the spreadsheet can
     // calculate with it; the date is written as text through toString.
     row.createCell(3).setCellValue(product.getTotalamount().doubleValue());  
     row.createCell(4).setCellValue(product.getTwok());  
     row.createCell(5).setCellValue(product.getFiveh());  
     row.createCell(6).setCellValue(product.getTwoh());  
     row.createCell(7).setCellValue(product.getOneh());  
     row.createCell(8).setCellValue(product.getFifty());  
     row.createCell(9).setCellValue(product.getTwenty());  
     row.createCell(10).setCellValue(product.getTen());  
     // The coin columns run 10C, 5C, 2C, 1C, matching the header cells 11 to 14.
     row.createCell(11).setCellValue(product.getTencoin());  
     row.createCell(12).setCellValue(product.getFivecoin());  
     row.createCell(13).setCellValue(product.getTwocoin());  
     row.createCell(14).setCellValue(product.getOnecoin());  
     i++;


    }
    //creating a new file   
    FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file+".xlsx");  
    //writing everything to the file using the write() method  
    workbook.write(fileOut);  
    //closing the stream using the close() method   
    fileOut.close(); 

    // Reached only after the workbook has been written and the stream closed. The path gets
    // ".xlsx" appended unless the name already ends with it in any letter case: "report" becomes
    // "report.xlsx", while "REPORT.XLSX" is kept as it is.
    MakeNotification notify=new MakeNotification("Report", "Excel generated sucessfully. ", new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
    notify.showNotification();

   }

  } catch (FileNotFoundException e1) {
   // FileNotFoundException is a subclass of IOException, so it must be caught first; both handlers
   // print the trace and show the same failure notification.
   e1.printStackTrace();
   new MakeNotification("Report", "Excel export failed. ", new Image(this.getClass().getResourceAsStream("/application/images/Error2.png"))).showNotification();
  } catch (IOException e1) {
   e1.printStackTrace();
   new MakeNotification("Report", "Excel export failed. ", new Image(this.getClass().getResourceAsStream("/application/images/Error2.png"))).showNotification();
  }
 }
 else {
  // Unlike the PDF export, the Excel export tells the user when there is nothing to export.
  MakeNotification notify2=new MakeNotification("Report", "No data to export. ", new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
  notify2.showNotification();
 }         
}

private void geneatePdf() {

 // An empty table ends the PDF export silently, with no dialog and no notification.
 if(mainTable.getItems().isEmpty()){
  return;
 }
 try{

  FileChooser fileChooser=new FileChooser();
  fileChooser.setInitialFileName("DailyCash_Report_"+LocalDate.now());
  fileChooser.setTitle("Save Report");
  File file=fileChooser.showSaveDialog(null);
  // A cancelled dialog returns null and skips the whole export without a notification.
  if(file!=null){

   //create pdf document
   Document document = new Document();
   // The chosen path gets ".pdf" appended unless it already ends with it; the viewer below opens the
   // same pdfPath, so both must change together if the suffix rule changes.
   String pdfPath=file.getName().toLowerCase().endsWith(".pdf")?file.getPath():file+".pdf";
   FileOutputStream output = new FileOutputStream(pdfPath);
   // The writer must be attached before document.open so it receives the content; document.close
   // later flushes the PDF into this stream.
   PdfWriter.getInstance(document, output);
   // largeBold is for the hotel name, mediumFont for the title, timestamp and footer, smallFont
   // for the column headings, and smallFont1 for the data cells.
   Font largeBold = new Font(Font.FontFamily.COURIER, 17f, Font.BOLD); 
   Font smallFont=new Font(Font.FontFamily.COURIER,10f,Font.NORMAL);
   Font smallFont1=new Font(Font.FontFamily.HELVETICA,9f,Font.NORMAL);
   Font mediumFont=new Font(Font.FontFamily.HELVETICA,10f,Font.BOLD);

   //open document
   document.open();

   // Reads the hotel loaded in initialize.
   Paragraph para1=new Paragraph(hotel.getName(),largeBold);
   para1.setSpacingAfter(5f);
   para1.setAlignment(Element.ALIGN_CENTER);
   document.add(para1);        

   Paragraph para=new Paragraph("Daily Cash History",mediumFont);
   para.setSpacingAfter(5f);
   para.setAlignment(Element.ALIGN_CENTER);
   document.add(para);

   // Stamps the report with the moment it was generated, in Date.toString form, not with any
   // record's date.
   para=new Paragraph((new Date()).toString(),mediumFont);
   para.setAlignment(Element.ALIGN_CENTER);
   document.add(para);                       

   //add a table
   float [] columnwidth={1.1f,2f,2f,1.5f,1f,1f,1f,1f,1f,1f,1f,1f,1f,1f,1f};
   // The 15 relative widths make a 15-column table. Their sum is 17.6, so at the 580 pt locked
   // width each unit is about 32.95 pt: Sr. No. about 36.3 pt, Date and Type about 65.9 pt each,
   // Amount about 49.4 pt, and each denomination about 33 pt.
   PdfPTable table = new PdfPTable(columnwidth);
   table.setSpacingBefore(15f);
   // A total width applies only together with setLockedWidth(true); otherwise iText sizes the
   // table as a percentage of the page width.
   table.setTotalWidth(580);
   // lock the width of the table
   table.setLockedWidth(true);
   // These defaults style only cells added as bare Phrases, which are the data rows. The heading
   // PdfPCells below use addElement, where each Paragraph's own alignment controls placement.
   table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
   table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

   //add headings to the table
   Paragraph p1=new Paragraph();
   // Every heading follows the same pattern: a Phrase in smallFont, wrapped in a centred
   // Paragraph, placed in its own cell.
   p1.add(new Phrase("Sr. No.",smallFont));
   p1.setAlignment(Element.ALIGN_CENTER);
   PdfPCell cell1=new PdfPCell();
   cell1.addElement(p1);

   Paragraph p2=new Paragraph();
   p2.add(new Phrase("Date ",smallFont));
   p2.setAlignment(Element.ALIGN_CENTER);
   PdfPCell cell2=new PdfPCell();
   cell2.addElement(p2);

   Paragraph p3=new Paragraph();
   p3.add(new Phrase("Type",smallFont));
   p3.setAlignment(Element.ALIGN_CENTER);
   PdfPCell cell3=new PdfPCell();
   cell3.addElement(p3);

   Paragraph p4=new Paragraph();
   p4.add(new Phrase("Amount",smallFont));
   p4.setAlignment(Element.ALIGN_CENTER);
   PdfPCell cell4=new PdfPCell();
   cell4.addElement(p4);

   Paragraph p5=new Paragraph();
   p5.add(new Phrase("2000",smallFont));
   p5.setAlignment(Element.ALIGN_CENTER);
   PdfPCell cell5=new PdfPCell();
   cell5.addElement(p5);

   Paragraph p6=new Paragraph();
   p6.add(new Phrase(" 500",smallFont));
   p6.setAlignment(Element.ALIGN_CENTER);
   PdfPCell cell6=new PdfPCell();
   cell6.addElement(p6);

   Paragraph p7=new Paragraph();
   p7.add(new Phrase("200",smallFont));
   p7.setAlignment(Element.ALIGN_CENTER);
   PdfPCell cell7=new PdfPCell();
   cell7.addElement(p7);

   Paragraph p8=new Paragraph();
   p8.add(new Phrase("100",smallFont));
   p8.setAlignment(Element.ALIGN_CENTER);
   PdfPCell cell8=new PdfPCell();
   cell8.addElement(p8);

   Paragraph p9=new Paragraph();
   p9.add(new Phrase("50",smallFont));
   p9.setAlignment(Element.ALIGN_CENTER);
   PdfPCell cell9=new PdfPCell();
   cell9.addElement(p9);

   Paragraph p10=new Paragraph();
   p10.add(new Phrase("20",smallFont));
   p10.setAlignment(Element.ALIGN_CENTER);
   PdfPCell cell10=new PdfPCell();
   cell10.addElement(p10);

   Paragraph p11=new Paragraph();
   p11.add(new Phrase("10",smallFont));
   p11.setAlignment(Element.ALIGN_CENTER);
   PdfPCell cell11=new PdfPCell();
   cell11.addElement(p11);

   Paragraph p12=new Paragraph();
   p12.add(new Phrase("10C",smallFont));
   p12.setAlignment(Element.ALIGN_CENTER);
   PdfPCell cell12=new PdfPCell();
   cell12.addElement(p12);

   Paragraph p13=new Paragraph();
   p13.add(new Phrase("5C",smallFont));
   p13.setAlignment(Element.ALIGN_CENTER);
   PdfPCell cell13=new PdfPCell();

   cell13.addElement(p13);
   Paragraph p14=new Paragraph();
   p14.add(new Phrase("2C",smallFont));
   p14.setAlignment(Element.ALIGN_CENTER);
   PdfPCell cell14=new PdfPCell();
   cell14.addElement(p14);

   Paragraph p15=new Paragraph();
   p15.add(new Phrase("1C",smallFont));
   p15.setAlignment(Element.ALIGN_CENTER);
   PdfPCell cell15=new PdfPCell();
   cell15.addElement(p15);

   // The 15 heading cells fill the first table row exactly; adding them in this order sets the
   // column meaning for every data row.
   table.addCell(cell1);
   table.addCell(cell2);
   table.addCell(cell3);
   table.addCell(cell4);
   table.addCell(cell5);
   table.addCell(cell6);
   table.addCell(cell7);
   table.addCell(cell8);
   table.addCell(cell9);
   table.addCell(cell10);
   table.addCell(cell11);
   table.addCell(cell12);
   table.addCell(cell13);
   table.addCell(cell14);
   table.addCell(cell15);

   // Serial numbers start at 1 and follow the current order of the table rows.
   int i=1;

   for( dailycash_Details d:mainTable.getItems())
   {
    // Each record adds exactly 15 cells, one full table row. Concatenating with a string turns a
    // null value into the text "null" instead of throwing.
    table.addCell(new Phrase(" "+i,smallFont1));
    table.addCell(new Phrase(""+d.getDate(),smallFont1));
    table.addCell(new Phrase(""+d.getType(),smallFont1));
    // The amount is printed through its toString, so it keeps whatever scale the stored value has.
    table.addCell(new Phrase(""+d.getTotalamount(),smallFont1));
    table.addCell(new Phrase(""+d.getTwok(),smallFont1));
    table.addCell(new Phrase(""+d.getFiveh(),smallFont1));
    table.addCell(new Phrase(""+d.getTwoh(),smallFont1));
    table.addCell(new Phrase(""+d.getOneh(),smallFont1));
    table.addCell(new Phrase(""+d.getFifty(),smallFont1));
    table.addCell(new Phrase(""+d.getTwenty(),smallFont1));
    table.addCell(new Phrase(""+d.getTen(),smallFont1));
    table.addCell(new Phrase(""+d.getTencoin(),smallFont1));
    table.addCell(new Phrase(""+d.getFivecoin(),smallFont1));
    table.addCell(new Phrase(""+d.getTwocoin(),smallFont1));
    table.addCell(new Phrase(""+d.getOnecoin(),smallFont1));
    i++;
   }

   //add the table to document
   document.add(table);

   // A right-aligned credit line placed below the table.
   Paragraph par2=new Paragraph("Developed By Acme Corp",mediumFont);
   par2.setAlignment(Element.ALIGN_RIGHT);
   document.add(par2);

   // The logo is loaded from the classpath. scaleToFit shrinks it to fit within 100 by 50 pt while
   // keeping its aspect ratio.
   com.itextpdf.text.Image img = com.itextpdf.text.Image.getInstance(getClass().getResource("/application/images/icons/logo.png"));
   img.scaleToFit(100, 50);
   img.setIndentationLeft(5);
   img.setAlignment(Element.ALIGN_RIGHT);
   document.add(img);


   //close the document
   document.close();
   // Console trace only; the user-facing confirmation is the notification that follows.
   System.out.println("table created");
   // A JavaFX Image built from a path with no scheme resolves that path against the classpath,
   // which is why this form loads the same tick icon as the stream-based form used elsewhere.
   MakeNotification notify=new MakeNotification("Customer", "Pdf generated successfully. ", new Image("/application/images/tick.png"));
   notify.showNotification();
   //open the file

   if (Desktop.isDesktopSupported()) {
    // Opens the saved PDF in the system's default viewer. A failure here is only printed, because
    // this inner catch stops it from reaching the outer handler, and the success notification has
    // already been shown.
    try {
     File myFile = new File(pdfPath);
     Desktop.getDesktop().open(myFile);
    } catch (IOException ex) {
     ex.printStackTrace();
    }
   }

  }

 }
 catch(Exception e){

  // Every failure, including a missing logo resource or a null hotel, ends here and is
  // printed and reported to the user with an error notification.
  System.out.print(e);
  // The shared failure notification for every exception thrown while building or writing the PDF.
  new MakeNotification("Report", "Pdf export failed. ", new Image(this.getClass().getResourceAsStream("/application/images/Error2.png"))).showNotification();
 }

}

}
