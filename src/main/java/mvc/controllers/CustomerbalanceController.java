/*
 * Runs a JavaFX screen for customer balances: rows loaded from the customerbalance model into
 * custData pass through a paid/unpaid filter (filteredData2), then a text search, then a
 * SortedList bound to the table's own comparator. Selecting a row copies it into the edit fields.
 * Update parses those fields, folds debit and credit into the paid amount when the row is marked
 * paid, writes through the model and reloads. Delete removes every selected row and reloads. Both
 * exports, a PDF via iText and an .xlsx sheet via Apache POI, walk the table's current items, so
 * they cover exactly the rows on screen, in on-screen order.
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
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXTextField;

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
import java.util.regex.Pattern;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextFormatter;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.util.Callback;

import mvc.models.customerbalance;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import pojo.Hotel_Details;
import pojo.customerbalance_Details;

public class CustomerbalanceController implements Initializable{
	
	/**
	 * Running sums for the PDF footer; printpdfData zeroes them before each export, so they never
	 * carry over between reports.
	 */
	double totalCredit=0,totalDebit=0;
	/**
	 * Model used for every read and write here: Displayall on load, Delete by row id, Update with
	 * the edited values.
	 */
	customerbalance custBalance=new customerbalance();
	/**
	 * Holds every row from the last fetch. fetchallData clears and refills it in place, so the
	 * filtered and sorted lists built on top of it follow without being rebuilt.
	 */
	ObservableList<customerbalance_Details> custData=FXCollections.observableArrayList();
	/**
	 * Supplies the hotel record whose name heads the PDF report; it is read again on every export.
	 */
	Hotel_Controller hotelController =new Hotel_Controller();
	public Hotel_Details hotel;
	/**
	 * First filter stage. It shows all rows until filterData sets the paid/unpaid predicate.
	 */
	FilteredList<customerbalance_Details> filteredData2=new FilteredList<>(custData, p -> true);

	@FXML
	private AnchorPane mainPane;
	@FXML
	private Pane leftPane;
	@FXML
	private JFXTextField id;
	@FXML
	private JFXTextField billField;
	@FXML
	private JFXTextField nameField;
	@FXML
	private JFXTextField amountField;
	@FXML
	private JFXTextField debitField;
	@FXML
	private JFXTextField creditField;
	@FXML
	private JFXCheckBox isPaidcheck;
	@FXML
	private TableView<customerbalance_Details> mainTable;
	@FXML
	private TableColumn<customerbalance_Details, String> customerId;
	@FXML
	private TableColumn<customerbalance_Details, String> billCol;
	@FXML
	private TableColumn<customerbalance_Details, String> nameCol;
	@FXML
	private TableColumn<customerbalance_Details, String> amountCol;
	@FXML
	private TableColumn<customerbalance_Details, String> debitCol;
	@FXML
	private TableColumn<customerbalance_Details, String> CreditCol;
	@FXML
	private TableColumn<customerbalance_Details, String> paidCol;
	@FXML
	private TableColumn<customerbalance_Details, String> billdateCol;
	@FXML
	private TableColumn<customerbalance_Details, String> mobileCol;
	@FXML
	private JFXCheckBox showallBalance;
	@FXML
	private JFXButton insertDatabutton;
	@FXML
	private JFXButton updateDatabutton;
	@FXML
	private JFXButton deleteDatabutton;
	@FXML
	private JFXButton resetButton;
	@FXML
	private JFXButton printpdfButton;
	@FXML
	private JFXButton printexcelButton;
	@FXML
	private JFXTextField filterField;

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		
		// Cell factories and rows must exist before the listeners below are attached. fetchallData
		// also applies the unpaid-only view, which the table shows through searching.
		fetchallData(); //customerBalance
		// The checkbox listener is attached further down, so this line does not itself rerun
		// filterData.
		showallBalance.setSelected(false);

		deleteDatabutton.setOnAction(e->deleteData());
		resetButton.setOnAction(e->resetData());
		updateDatabutton.setOnAction(e->updateData());
		printpdfButton.setOnAction(e->printpdfData());
		printexcelButton.setOnAction(e->printexcelData());
		
		//To select Multiple Rows
		mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		
		//ChangeListener for ShowBalance CheckBox and mainTable
		showallBalance.selectedProperty().addListener(new ChangeListener<Boolean>() {

			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				// Each toggle replaces the predicate on filteredData2, and the change flows on
				// through the search and sort stages to the table.
				filterData(newValue); 
			}
		});
		// With multiple selection on, selectedItem is the most recently selected row, so the
		// fields show that one. A null (selection cleared) leaves the fields as they are;
		// resetData empties them itself.
		mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<customerbalance_Details>(){

			@Override
			public void changed(ObservableValue<? extends customerbalance_Details> observable,
					customerbalance_Details oldValue, customerbalance_Details newValue) {
				System.out.println(newValue);
				if(newValue!=null)
					showFieldsdata(newValue);
			}
		});
		
		//TextFormater for Amount Fields
		Pattern pattern =Pattern.compile("\\d{0,7}([\\.]\\d{0,2})?");
		// Rejects any edit whose resulting text would not match: up to seven digits, then an
		// optional point with up to two decimals. "1234567.89" passes, while "12345678" and
		// "1.234" are refused and the field keeps its old text. Empty text and a lone "." also
		// pass.
		TextFormatter<String> formatter =new TextFormatter<>(change->pattern.matcher(change.getControlNewText()).matches()?change:null);
		TextFormatter<String> formatter2 =new TextFormatter<>(change->pattern.matcher(change.getControlNewText()).matches()?change:null);
		TextFormatter<String> formatter3 =new TextFormatter<>(change->pattern.matcher(change.getControlNewText()).matches()?change:null);
		
		// A TextFormatter can serve only one text control, which is why each amount field gets its
		// own instance.
		amountField.setTextFormatter(formatter);
		debitField.setTextFormatter(formatter2);
		creditField.setTextFormatter(formatter3);
		
		//Escape Listener for AnchorPane
		mainPane.addEventHandler(KeyEvent.KEY_PRESSED, ev ->{
			// The handler sits on mainPane, so it sees Escape only while focus is inside that
			// pane. It closes the window holding the pane, and consume stops the key from going
			// any further.
			if(ev.getCode() == KeyCode.ESCAPE) {
				Stage stage =(Stage)mainPane.getScene().getWindow();
				stage.close();
	            ev.consume();
			}
		});
		
		
		//Bill No. accepts digits only
		billField.lengthProperty().addListener(new ChangeListener<Number>(){

			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				// This runs only when the text grew. Every character that is not a digit, wherever
				// it was typed or pasted, is removed. Deleting text is never checked.
				if(newValue.intValue() > oldValue.intValue()){
					String text=billField.getText();
					if(!text.matches("\\d*")){
						// Stripping the text shortens it, so the listener fires again but skips
						// the check because the length went down.
						billField.setText(text.replaceAll("\\D", ""));
					}
				}
			}
		});
		// Installs the search stage and puts the sorted view into the table. Without this call the
		// table would have no items.
		searching();
	}
	
	//----------------------------------User Defined Methods--------------------------------------------	
	//Filter BillCustomerData
	private void filterData(boolean stat) {
		System.err.println("Called..");
		// With stat true every row passes, because the condition is true for any is_paid value.
		// With stat false only rows whose is_paid is not 1 pass: is_paid 0 is shown, and 1 is
		// hidden.
		filteredData2.setPredicate(person->{

			if (stat) {
				if(person.getIs_paid()==1||person.getIs_paid()!=1){
					System.err.println("stat:1");
					return true;
				}
				
			}
			else if(person.getIs_paid()!=1){
				System.err.println("stat:0");
				return true;
			}
			return false;	
		
		});
	}

	//Searching for the filterField
	private void searching() {
		// The search narrows the paid/unpaid view of filterData, and the table shows the result,
		// sorted by its own comparator so that clicking a column header still sorts the rows.
		FilteredList<customerbalance_Details> filteredData=new FilteredList<>(filteredData2, p -> true);
		// The predicate is set only when the text changes. Until the first keystroke, every row
		// that passes filteredData2 also passes here.
		filterField.textProperty().addListener((observable, oldValue, newValue) -> {

			filteredData.setPredicate(person->{
				if(newValue==null || newValue.isEmpty()){
					return true;
				}
				// Matching is case-insensitive and by substring: "ra" finds both "Ravi" and
				// "Tara".
				String lowerCaseFilter=newValue.toLowerCase();
				if(person.getCustomerName().toLowerCase().contains(lowerCaseFilter)){
					return true;
				}
				if(person.getCustomermobile().toLowerCase().contains(lowerCaseFilter)){
					return true;
				}
				// The bill number is matched as text, so "12" matches bill 312 as well as bill
				// 1205.
				if(String.valueOf(person.getBillNo()).toLowerCase().contains(lowerCaseFilter)){
					return true;
				}
				return false;
		
			});
		});
		SortedList<customerbalance_Details> sortedData=new SortedList<>(filteredData);
		// Binding to the table's comparator lets header clicks sort the view without changing the
		// order of custData itself.
		sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
		mainTable.setItems(sortedData);
	}
	
	//Show Details on Selection
	private void showFieldsdata(customerbalance_Details c) {
		// The empty-string prefix turns the numeric values into text for the fields.
		billField.setText(""+c.getBillNo());
		nameField.setText(c.getCustomerName());
		amountField.setText(""+c.getAmount());
		debitField.setText(""+c.getDebitAmount());
		creditField.setText(""+c.getCreditAmount());
		if(c.getIs_paid()==1)
			isPaidcheck.setSelected(true);
		else
			isPaidcheck.setSelected(false);
	}

	//Reset
	private void resetData() {
		billField.setText("");
		nameField.setText("");
		amountField.setText("");
		debitField.setText("");
		creditField.setText("");
		isPaidcheck.setSelected(false);
		// Clearing the selection makes the selected item null, which the selection listener
		// ignores, so the fields stay empty.
		mainTable.getSelectionModel().clearSelection();
	}

	//Delete
	private void deleteData() {
		// This is -1 when nothing is selected, which leads to the warning branch.
		int selectedIndex=mainTable.getSelectionModel().getSelectedIndex();
		if (selectedIndex >= 0){
			Alert alert=new Alert(Alert.AlertType.CONFIRMATION);
			alert.setTitle("Customer Balance");
			alert.setHeaderText("Are you sure to delete?");
			Optional<ButtonType> action=alert.showAndWait();
			if(action.get()!=null && action.get()==ButtonType.OK){
				// Delete only changes storage, and custData is not touched until fetchallData runs
				// after the loop, so the selected list is stable while it is walked. Every
				// selected row is deleted, not just the focused one.
				ObservableList<customerbalance_Details> selectedList=mainTable.getSelectionModel().getSelectedItems();
				if(!selectedList.isEmpty()){
						for(customerbalance_Details c:selectedList){
							custBalance.Delete(c.getId());
						}
				}
				// Reloads from storage so that deleted rows leave the table and the filters are
				// applied again.
				fetchallData();
			}
		}
		else {
			Alert alert=new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Selection");
			alert.setHeaderText("No Data Selected");
			alert.setContentText("Please select a data in the table.");
			alert.showAndWait();
        }
		
	}

	//Fetch All Data
	private void fetchallData() {
		// Each name is resolved by PropertyValueFactory to a matching getter or property method on
		// customerbalance_Details, for example "billNo" to getBillNo.
		billCol.setCellValueFactory(new PropertyValueFactory<>("billNo"));
		nameCol.setCellValueFactory(new PropertyValueFactory<>("customerName"));
		amountCol.setCellValueFactory(new PropertyValueFactory<>("amount"));
		debitCol.setCellValueFactory(new PropertyValueFactory<>("debitAmount"));
		CreditCol.setCellValueFactory(new PropertyValueFactory<>("creditAmount"));
		paidCol.setCellValueFactory(new PropertyValueFactory<>("paidStat"));
		billdateCol.setCellValueFactory(new PropertyValueFactory<>("billDate"));
		mobileCol.setCellValueFactory(new PropertyValueFactory<>("customermobile"));
		// The serial number is the row's position in the table's current filtered and sorted items
		// plus one, so the third visible row shows "3". indexOf scans the list, so each cell costs
		// a linear search.
		customerId.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<customerbalance_Details,String>,ObservableValue<String>>() {
			@Override
			public ObservableValue<String> call(TableColumn.CellDataFeatures<customerbalance_Details, String> p) {
				return new ReadOnlyObjectWrapper((mainTable.getItems().indexOf(p.getValue())+1)+"");
			}   
		});
		
		// The fresh list replaces the old rows in place. The predicate is then applied again to
		// match the checkbox.
		ArrayList<customerbalance_Details> list=custBalance.Displayall();
		custData.clear();
		custData.addAll(list);
		System.err.println(list);
		filterData(showallBalance.isSelected());
	}
	
	private void updateData() {
		// All five fields must be non-empty. The amount formatters allow only digits-and-point
		// text; a lone point is not a number and stops the update. A bill field holding only digits can
		// still be too large for parseInt.
		if(!(billField.getText().isEmpty()||nameField.getText().isEmpty()||amountField.getText().isEmpty()||debitField.getText().isEmpty()||creditField.getText().isEmpty())){
			// Only the focused selected row is updated, even when several are selected. With none
			// selected, the method returns without any message.
			customerbalance_Details c=mainTable.getSelectionModel().getSelectedItem();
			if(c==null)
				return;
			
			double paid=0,debit=0,credit=0;;
			try{
				// The amount field is the paid amount that is sent to Update.
				paid=Double.parseDouble(amountField.getText());
				debit=Double.parseDouble(debitField.getText());
				credit=Double.parseDouble(creditField.getText());
			}catch(NumberFormatException ex){
				Alert alert=new Alert(Alert.AlertType.WARNING);
				alert.setTitle("Invalid Amount");
				alert.setHeaderText("Amount fields need a number.");
				alert.showAndWait();
				return;
			}
			int stat=0;
			if(isPaidcheck.isSelected())
				stat=1;
			
			//if is_paid then credit and debit merged amount to paid and set it to zero
			if(stat==1){
				// Example: amount 500, debit 100 and credit 200 with the paid box ticked becomes
				// paid 800, debit 0 and credit 0.
				paid=paid+credit+debit;
				credit=0;
				debit=0;
			}
			// The row id and customer id come from the stored row. The name field must be
			// non-empty to get here, but its text is not passed to Update.
			int result=custBalance.Update(c.getId(),Integer.parseInt(billField.getText()),c.getCustomerId(),paid ,debit, credit,stat);
			// Reloading comes before the reset; the reset then clears both the fields and the
			// selection.
			fetchallData();
			resetData();
			// Only a return value of 2 brings the success notice. Any other result passes without
			// a message.
			if(result==2){
				MakeNotification notify=new MakeNotification("Customer Balance", "Data updated sucessfully. ",new Image(getClass().getResourceAsStream("/application/images/tick.png")));
				notify.showNotification();
			} 
		}else{
			Alert alert=new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Data");
			alert.setHeaderText("No data to update.");
			alert.setContentText("Please fill data.");
			alert.showAndWait();
		}
	}

	//print PDF
		private void printpdfData() {
			// getItems is the sorted, filtered view, so the report holds only the rows on screen,
			// in their displayed order. An empty view shows the "No data" notice instead.
			if(!mainTable.getItems().isEmpty()){
				File pdfFile=null;
				FileOutputStream output=null;
				try{
					
					hotel=hotelController.Displayall();
					FileChooser fileChooser = new FileChooser();
					fileChooser.setTitle("Save Report");
					// The suggested name ends with today's date in year-month-day form. No
					// extension is added here; the save step below adds it.
					fileChooser.setInitialFileName("CustomerBalance_Report_" + LocalDate.now());
					
					// A null result means the dialog was cancelled, and nothing is written.
					File file = fileChooser.showSaveDialog(null);
					if (file!=null) {
						com.itextpdf.text.Document document = new com.itextpdf.text.Document(); 
						
						// ".pdf" is appended to the chosen path unless it is there, and the same
						// name is used when opening the file afterwards.
						pdfFile=new File(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file+".pdf");
						output = new FileOutputStream(pdfFile);
						// Binds the document to the output stream. The document must then be
						// opened before any content is added.
						PdfWriter.getInstance(document, output);
						com.itextpdf.text.Font largeBold = new com.itextpdf.text.Font(Font.FontFamily.COURIER, 17,Font.BOLD);
						
						Font smallFont =new Font(Font.FontFamily.COURIER,9,Font.NORMAL);
						com.itextpdf.text.Font smallFont1 = new com.itextpdf.text.Font(Font.FontFamily.HELVETICA, 8,Font.NORMAL);
						com.itextpdf.text.Font mediumFont = new com.itextpdf.text.Font(Font.FontFamily.HELVETICA, 10,Font.BOLD);
						document.open();
						//Hotel Name
						

						Paragraph para1=new Paragraph(hotel.getName(),largeBold);
						para1.setSpacingAfter(5);
						para1.setAlignment(Element.ALIGN_CENTER);
						document.add(para1);
						
						Paragraph para=new Paragraph("CUSTOMER BALANCE REPORT",mediumFont);
						para.setAlignment(Element.ALIGN_CENTER);
						document.add(para);
						para=new Paragraph((new Date()).toString(),mediumFont);
						para.setSpacingAfter(10);
						para.setAlignment(Element.ALIGN_CENTER);
						document.add(para);
						
						
				        // Seven relative widths for seven columns, spread over the locked
				        // 580-point width. The units total 12.6, so a width of 2 gets about 92
				        // points and Sr. No. gets about 55.
				        float[] columnwidth={1.2f,1.4f,2f,2f,2f,2f,2f};
						PdfPTable outertable=new PdfPTable(columnwidth);
						
						outertable.setSpacingBefore(2);
						outertable.setSpacingAfter(3);
						outertable.setTotalWidth(580f);
						outertable.setLockedWidth(true);
						
						// The default cell settings apply only to cells added as a Phrase, which
						// here are the data rows. The header cells carry their own centred
						// paragraphs.
						outertable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
						outertable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
			 			//Title row
			 			Paragraph p1=new Paragraph();
			 			p1.add(new Phrase("Sr. No.",smallFont));
			 			p1.setAlignment(Element.ALIGN_CENTER);
			 			PdfPCell cell1=new PdfPCell();	  	
						cell1.addElement(p1);	
			 			
			 			Paragraph p2=new Paragraph();
			 			p2.add(new Phrase("Bill No",smallFont));
			 			p2.setAlignment(Element.ALIGN_CENTER);
			 			PdfPCell cell2=new PdfPCell();	  	
						cell2.addElement(p2);

			 			Paragraph p3=new Paragraph();
			 			p3.add(new Phrase(" Customer ",smallFont));
			 			p3.setAlignment(Element.ALIGN_CENTER);
			 			PdfPCell cell3=new PdfPCell();	  	
						cell3.addElement(p3);
						
						Paragraph p4=new Paragraph();
			 			p4.add(new Phrase(" Amount Paid",smallFont));
			 			p4.setAlignment(Element.ALIGN_CENTER);
			 			PdfPCell cell4=new PdfPCell();	  	
						cell4.addElement(p4);
						
			 			Paragraph p5=new Paragraph();
			 			p5.add(new Phrase(" Debit ",smallFont));
			 			p5.setAlignment(Element.ALIGN_CENTER);
			 			PdfPCell cell5=new PdfPCell();	  	
						cell5.addElement(p5);
						
						Paragraph p6=new Paragraph();
			 			p6.add(new Phrase("Credit",smallFont));
			 			p6.setAlignment(Element.ALIGN_CENTER);
			 			PdfPCell cell6=new PdfPCell();	  	
						cell6.addElement(p6);
						
						Paragraph p7=new Paragraph();
			 			p7.add(new Phrase("Is Paid ",smallFont));
			 			p7.setAlignment(Element.ALIGN_CENTER);
			 			PdfPCell cell7=new PdfPCell();	  	
						cell7.addElement(p7);
						
						// The table moves to a new row after every seven cells, so these seven
						// make up the header row and each loop pass fills exactly one data row.
						outertable.addCell(cell1);
						outertable.addCell(cell2);
						outertable.addCell(cell3);
						outertable.addCell(cell4);
						outertable.addCell(cell5);
						outertable.addCell(cell6);
						outertable.addCell(cell7);
	 				    // The serial number counts from 1 in table order, matching the Sr. No.
	 				    // column on screen.
	 				    int i=1;
	 				    totalDebit=0;
	 				    totalCredit=0;
			 			for(customerbalance_Details bill:mainTable.getItems()){	
			 				
			 					outertable.addCell(new Phrase(""+i,smallFont1));
			 					outertable.addCell(new Phrase(""+bill.getBillNo(),smallFont1));
			 					outertable.addCell(new Phrase(""+bill.getCustomerName(),smallFont1));
			 					outertable.addCell(new Phrase(""+bill.getAmount(),smallFont1));
				 				outertable.addCell(new Phrase(""+bill.getDebitAmount(),smallFont1));	
				 				outertable.addCell(new Phrase(""+bill.getCreditAmount(),smallFont1));
				 				outertable.addCell(new Phrase(""+bill.getPaidStat(),smallFont1));
							
			 				// Only debit and credit are totalled; the amount column is not summed.
			 				totalDebit+=bill.getDebitAmount();
			 				totalCredit+=bill.getCreditAmount();
							i++;
					 	}	
			 			document.add(outertable);
			 			
			 			Paragraph par20=new Paragraph("Total Credit: "+totalCredit,mediumFont);
			 			par20.setAlignment(Element.ALIGN_RIGHT);
			 			document.add(par20);
			 			
			 			Paragraph par21=new Paragraph("Total Debit : "+totalDebit,mediumFont);
			 			par21.setAlignment(Element.ALIGN_RIGHT);
			 			document.add(par21);
						
						Paragraph par2=new Paragraph("Developed By Example Vendor",mediumFont);
						par2.setAlignment(Element.ALIGN_RIGHT);
						document.add(par2);			 	
				 	
						com.itextpdf.text.Image img=com.itextpdf.text.Image.getInstance(getClass().getResource("/application/images/icons/logo.png"));
						img.scaleToFit(100, 50);
						img.setIndentationLeft(5);
						img.setAlignment(Element.ALIGN_RIGHT);
						document.add(img);
			            // Closing writes out the document and closes the output stream.
			            document.close();
					    System.out.println("table created");		
					    
					    // With the file finished, clearing output means the catch block below will
					    // not delete it if a later step fails.
					    output=null;
					    MakeNotification notify=new MakeNotification("Report", "Pdf generated successfully. ",new Image(getClass().getResourceAsStream("/application/images/tick.png")));
						notify.showNotification();
						if (Desktop.isDesktopSupported()) {
		    				try {
		    					// Builds the same path as pdfFile, so the viewer opens the file
		    					// that was just written.
		    					File myFile = new File(file.getName().toLowerCase().endsWith(".pdf") ? file.getPath() : file+".pdf");
		    					Desktop.getDesktop().open(myFile);
		    					
		    				} catch (IOException ex) {
		    				    ex.printStackTrace();
		    				}
		    			}
					}
					
				}catch(Exception e){
					// Any failure, including a missing hotel record or logo, ends the export with
					// an error notification. An incomplete file is closed and removed.
					System.out.print(e);
					// output is non-null only when the stream was opened and the document was not
					// finished. In that case the incomplete file is removed.
					if(output!=null){
						try{
							output.close();
						}catch(IOException ex){
							ex.printStackTrace();
						}
						pdfFile.delete();
					}
					MakeNotification notify=new MakeNotification("Customer Balance", "Pdf could not be generated. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
				}
			
			}
			else{
				MakeNotification notify=new MakeNotification("Customer Balance", "No data to export. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}
		}

		//print Excel	
		private void printexcelData() {
			// Uses the same visible, ordered rows as the PDF export.
			if(!mainTable.getItems().isEmpty()){
				try {
					
					FileChooser fileChooser = new FileChooser();
					fileChooser.setTitle("Save Image");
					fileChooser.setInitialFileName("Customer_Balance_Excel_"	+ LocalDate.now());
					
					File file = fileChooser.showSaveDialog(null);
					if (file!=null) {

						System.err.println(file);
						XSSFWorkbook workbook = new XSSFWorkbook();
						XSSFSheet sheet = workbook.createSheet("lawix10");
						
						// Headers go in row 0 and data starts at row 1, so each row index equals
						// its serial number.
						XSSFRow rowhead = sheet.createRow(0);
						rowhead.createCell(0).setCellValue("Sr.No");
						rowhead.createCell(1).setCellValue("Bill No ");
						rowhead.createCell(2).setCellValue("Customer");
						rowhead.createCell(3).setCellValue("Amount Paid");
						rowhead.createCell(4).setCellValue("Debit");
						rowhead.createCell(5).setCellValue("Credit");
						rowhead.createCell(6).setCellValue("is_Paid");
					
						int i=1;
						ObservableList<customerbalance_Details> products=mainTable.getItems();
						for(customerbalance_Details product:products){
							
									XSSFRow row = sheet.createRow(i);
									// The serial number and the amounts are stored as numeric
									// cells; the bill number's cell type follows its getter's
									// type.
									row.createCell(0).setCellValue(i);
									row.createCell(1).setCellValue(product.getBillNo());
									row.createCell(2).setCellValue(product.getCustomerName());
									row.createCell(3).setCellValue(product.getAmount());
									row.createCell(4).setCellValue(product.getDebitAmount());
									row.createCell(5).setCellValue(product.getCreditAmount());
									row.createCell(6).setCellValue(product.getPaidStat());
								
							i++;
						}	
						 // Write the output to a file
					    try (FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file+".xlsx")) {
					        // The try-with-resources closes the stream, and the finally block
					        // closes the workbook even when the write fails.
					        workbook.write(fileOut);
					    } finally {
					        workbook.close();
					    }
					    
					    MakeNotification notify=new MakeNotification("Customer Balance", "Excel generated sucessfully. ",new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					    notify.showNotification();
					}
					
				} catch (FileNotFoundException e1) {
					// FileNotFoundException is caught before its parent IOException. Both paths
					// print the trace and show the same failure notice.
					e1.printStackTrace();
					MakeNotification notify=new MakeNotification("Customer Balance", "Excel could not be generated. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
				} catch (IOException e1) {
					e1.printStackTrace();
					MakeNotification notify=new MakeNotification("Customer Balance", "Excel could not be generated. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
				}
			}
			else{
				// An empty view writes no file and only shows this notice.
				MakeNotification notify=new MakeNotification("Customer Balance", "No data to export. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}	
		}  
}
