/*
 * Backs a purchase report screen whose table shows either every purchase or only those between two
 * picked dates. Whatever the table currently holds can be exported to PDF or to an Excel workbook.
 * initialize loads all rows, wires the buttons and radios, and binds the columns. Both loading
 * paths refill the one shared observable list that the table displays. The radio handlers keep the
 * two formats mutually exclusive, and the report action reads them to choose the export.
 */
package mvc.controllers;

import Report.PurchaseReport;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXDatePicker;
import com.jfoenix.controls.JFXRadioButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.stage.FileChooser;
import javafx.util.Callback;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import pojo.Purchaseall_Details;

public class Purchase_ReportController  implements Initializable{
	
	Purchase_Controller purchaseController=new Purchase_Controller();
	/**
	 * Backing list reused by every load: it is cleared and refilled rather than replaced, so the
	 * table keeps the same list object.
	 */
	ObservableList <Purchaseall_Details> purchaseData=FXCollections.observableArrayList();
	
	 @FXML
	    private TableView<Purchaseall_Details> mainTable;

	    @FXML
	    private TableColumn<Purchaseall_Details, String> purchaseId;

	    @FXML
	    private TableColumn<Purchaseall_Details, String> invoiceNumber;

	    @FXML
	    private TableColumn<Purchaseall_Details, String> purchaseDate;

	    @FXML
	    private TableColumn<Purchaseall_Details, String> purchaseAmount;

	    @FXML
	    private TableColumn<Purchaseall_Details, String> purchaseTax;

	    @FXML
	    private TableColumn<Purchaseall_Details, String> itemDetails;

	    @FXML
	    private TableColumn<Purchaseall_Details, String> itemName;

	    @FXML
	    private TableColumn<Purchaseall_Details, String> itemQty;

	    @FXML
	    private TableColumn<Purchaseall_Details, String> itemPrice;


	    @FXML
	    private TableColumn<Purchaseall_Details, String> itemExpiry;
	    
	    @FXML
	    private TableColumn<Purchaseall_Details, String> supplier;

	    @FXML
	    private TableColumn<Purchaseall_Details, String> totalCol;



	    @FXML
	    private JFXDatePicker fromDate;

	    @FXML
	    private JFXDatePicker toDate;
	    
	    @FXML
	    private JFXButton allButton;

	    @FXML
	    private JFXButton fetchBydate;

	    @FXML
	    private JFXRadioButton pdfRadio;
	    @FXML
	    private JFXRadioButton excelRadio;

    public Purchase_ReportController() {
	}
	    @FXML
	    void getDeliveryreport(MouseEvent event) 
	    {
	    	// The two checks are independent, but the radio handlers leave exactly one format
	    	// selected, so only one export runs per click.
	    	if(pdfRadio.isSelected())
	    	{
	    	generatedeliveryPdf();
	    	}
	    	if(excelRadio.isSelected())
	    	{
	    		geneatedeliveryExcel();	
	    	}
	    }


		@Override
		public void initialize(URL url, ResourceBundle rb) {
			initTable();
			// PDF starts as the default export format.
			pdfRadio.setSelected(true);
			excelRadio.setSelected(false);
		pdfRadio.setOnAction(e->pdfradioAction());
		excelRadio.setOnAction(e->excelradioAction());
		fetchBydate.setOnAction(e->fetchdatabyDate());
		allButton.setOnAction(e->initTable());
		inittableCols();
		}
		
		private void initTable()
		{
			ArrayList <Purchaseall_Details> list=new ArrayList<>();
			list=purchaseController.Purchase_Displayall();
			// On an empty result the shared list is left untouched, so the table keeps whatever it
			// showed before and only a notification appears.
			if(!list.isEmpty())
			{
			purchaseData.clear();
				purchaseData.addAll(list);
				mainTable.setItems(purchaseData);
			}
			if(list.isEmpty())
			{
				MakeNotification notify=new MakeNotification("Reports", "No purchase data.",new Image(getClass().getResourceAsStream("/application/images/tick.png")));
		    	notify.showNotification();
			}	
		}
		private void pdfradioAction()
		{
			// Re-selects PDF even when it was already selected, then clears Excel, so clicking a
			// chosen radio never leaves both off.
			pdfRadio.setSelected(true);
			if(pdfRadio.isSelected()) {
				excelRadio.setSelected(false);
				}
				
		}
		private void fetchdatabyDate()
		{
			// Both pickers must hold a value; otherwise a blocking warning dialog asks for them.
			if(fromDate.getValue()!=null && toDate.getValue()!=null)
				{
					
					LocalDate d1=fromDate.getValue();
					LocalDate d2=toDate.getValue();
					// compareTo is negative when the end date falls before the start. Equal dates
					// give 0 and are accepted, so a one-day range works. From the 10th to the 5th
					// gives a negative value and the error notification.
					int stat = (d2.compareTo(d1));
					
					if(stat >=0)
					{
						
						System.out.println("From:"+fromDate.getValue().toString());
						System.out.println("to:"+toDate.getValue().toString());	
						
							ArrayList<Purchaseall_Details> list2=new ArrayList<>();
							// LocalDate.toString yields ISO yyyy-MM-dd text, which is what the
							// model receives for both bounds.
							list2=purchaseController.Purchase_DisplaybyDate(fromDate.getValue().toString(), toDate.getValue().toString());
							System.out.println("After Filter: "+list2);
							
								// Unlike initTable, an empty filter result still replaces the
								// rows, leaving the table empty.
								purchaseData.clear();
								purchaseData.addAll(list2);
								mainTable.setItems(purchaseData);
							
					}
					else
					{
				    	MakeNotification notify=new MakeNotification("Reports", "Please select valid date.",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				    	notify.showNotification();
					}
				}
			else
		      {

		      	Alert alert = new Alert(Alert.AlertType.WARNING);
		          alert.setTitle("Reports");
		          alert.setHeaderText("No Date");
		          alert.setContentText("Please select from/to date.");
		          alert.showAndWait();
		      }
		}
		
		private void excelradioAction()
		{
			excelRadio.setSelected(true);
			if(excelRadio.isSelected()) {
				pdfRadio.setSelected(false);
				}
				
		}

		private void generatedeliveryPdf()
		{
			// With an empty table no PDF is produced and the user sees no message.
			if(!mainTable.getItems().isEmpty())
			{
				PurchaseReport p=new PurchaseReport();
				// A fresh ArrayList copy of the displayed rows goes to the report, so it reflects
				// the current filter.
				p.createpdfforpurchase2(new ArrayList<>(mainTable.getItems()));
			}
		}

		private void geneatedeliveryExcel()
		{
			if(!mainTable.getItems().isEmpty())
				{

					
					try {
						FileChooser fileChooser = new FileChooser();
						fileChooser.setTitle("Save Image");  
						fileChooser.setInitialFileName("Purchase_Excel_"	+
					              LocalDate.now());
						   // Cancelling the dialog returns null, and the export is then skipped.
						   File file = fileChooser.showSaveDialog(null);	     
		         if(file != null)
		         {
		         
		         		System.err.println(file);
		         		//create blank workbook
		     	    XSSFWorkbook workbook = new XSSFWorkbook();
		     	 
		     	    //Create a blank sheet 
		     	    XSSFSheet sheet = workbook.createSheet("lawix10");
		     	    XSSFRow rowhead = sheet.createRow((short)0);
		     	    rowhead.createCell(0).setCellValue("Sr.No");
		     	    rowhead.createCell(1).setCellValue("Purchase ID");
		     	    rowhead.createCell(2).setCellValue("Invoice No");
		     	    rowhead.createCell(3).setCellValue("Date");
		     	    rowhead.createCell(4).setCellValue("Amount");
		     	    rowhead.createCell(5).setCellValue("Tax");
		     	    rowhead.createCell(6).setCellValue("Supplier");
		     	   
		     	    
		     	   // i is both the sheet row index and the Sr.No value, starting at 1 because row
		     	   // 0 holds the headers. The third purchase lands in row 3 with Sr.No 3.
		     	   int i=1;
		     	  ObservableList<Purchaseall_Details> products =mainTable.getItems();
		     	  for (Purchaseall_Details product : products) {

								XSSFRow row = sheet.createRow(i);
					    		row.createCell(0).setCellValue(i);
					    		// The stored id is written here, while the on-screen Purchase ID
					    		// column shows the row position.
					    		row.createCell(1).setCellValue(product.getId());
					    		row.createCell(2).setCellValue(product.getInvoice_no());
					    		row.createCell(3).setCellValue(product.getPurchase_date().toString());
					    		row.createCell(4).setCellValue(product.getTotal_amount());
					    		row.createCell(5).setCellValue(product.getTax_amount());
					    		row.createCell(6).setCellValue(product.getVendorName());
					    		i++;
		     	    }
		     	  
		     	    // ".xlsx" is appended to the chosen path unless it already ends with it.
		     	    String path = file.getPath();
		     	    FileOutputStream fileOut = new FileOutputStream(path.toLowerCase().endsWith(".xlsx") ? path : path+".xlsx");
		     	   
		     	    // The success notification follows the write, so it appears only if no
		     	    // IOException was thrown; a failure is only printed to the error stream.
		     	    workbook.write(fileOut);
		     	    fileOut.close();
	             MakeNotification notify=new MakeNotification("Purchase", "Excel generated sucessfully. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
		    	    notify.showNotification();
		         }
			     } catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
		     }
		}
		private void inittableCols()
		{
			// PropertyValueFactory finds each value by property name, through the row object's
			// matching property method or getter; "invoice_no", for example, resolves to
			// getInvoice_no.
			itemName.setCellValueFactory(new PropertyValueFactory<>("item_name"));
	        itemPrice.setCellValueFactory(new PropertyValueFactory<>("base_amount"));
	        itemQty.setCellValueFactory(new PropertyValueFactory<>("quantity"));
	          
	        // This binding is replaced a few lines down by the row-number callback, so the id
	        // itself never shows in this column.
	        purchaseId.setCellValueFactory(new PropertyValueFactory<>("id"));
	        invoiceNumber.setCellValueFactory(new PropertyValueFactory<>("invoice_no"));
	        purchaseDate.setCellValueFactory(new PropertyValueFactory<>("purchase_date"));
	        itemExpiry.setCellValueFactory(new PropertyValueFactory<>("expiry"));
	        supplier.setCellValueFactory(new PropertyValueFactory<>("vendorName"));
	        purchaseTax.setCellValueFactory(new PropertyValueFactory<>("tax_amount"));
	        purchaseAmount.setCellValueFactory(new PropertyValueFactory<>("total_amount"));
	        totalCol.setCellValueFactory(new PropertyValueFactory<>("grandTotal"));
	        //sr.no id of table view
	        purchaseId.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<Purchaseall_Details, String>, ObservableValue<String>>() {
	            @Override
	            public ObservableValue<String> call(TableColumn.CellDataFeatures<Purchaseall_Details, String> p) {
	                // indexOf gives the row's zero-based position in the current items, and adding
	                // 1 numbers the rows from 1, so the first row shows "1".
	                return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue()) + 1 + "");
	            }
	        });
		}
	}
