/*
 * Builds a per-employee bill report screen: bills are loaded into the shared billData list, either
 * all at once or for a date range, and shown in mainTable. Choosing an employee in the combo box
 * wraps billData in a filtered, sorted view that keeps only that employee's bills. The export
 * handler writes the rows the table currently shows, as a PDF through SalesReport or as an .xlsx
 * workbook through Apache POI. Which one is written depends on which of two radio buttons is
 * selected, and the radio handlers keep only one of them on.
 */
package mvc.controllers;

import Report.SalesReport;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXComboBox;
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

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.stage.FileChooser;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import pojo.Bill_Details;
import pojo.tmbin_employee_Details;

public class EmployeebillReportController implements Initializable
{
    /**
     * Data sources: bills come from billController, and the employee choices for the filter combo
     * come from empController.
     */
    Bill_Controller billController = new Bill_Controller();
    tmbin_employee_Controller empController = new tmbin_employee_Controller();

    /**
     * Items of the employee combo box, refilled by fetchEmps.
     */
    ObservableList<tmbin_employee_Details> emps = FXCollections.observableArrayList();
    /**
     * Backing list shared by showTabledata, fetchBydate and searching; each load replaces its
     * contents in place, and the employee filter view reads from it.
     */
    ObservableList<Bill_Details> billData = FXCollections.observableArrayList();
    @FXML
    private Pane deliveryPane;
    @FXML
    private Pane salesPane;
    @FXML
    private Pane tablesPane;
    @FXML
    private Pane takeawayPane;
    @FXML
    private JFXDatePicker fromDate;
    @FXML
    private JFXDatePicker toDate;
    @FXML
    private TableView<Bill_Details> mainTable;
    @FXML
    private TableColumn<Bill_Details,String> billNumber;
    @FXML
    private TableColumn<Bill_Details,String> billDate;
    @FXML
    private TableColumn<Bill_Details,String> billAmount;
    @FXML
    private TableColumn<Bill_Details,String> billDiscount;
    @FXML
    private TableColumn<Bill_Details,String> billTax;
    @FXML
    private TableColumn<Bill_Details,String> billOrderType;
    @FXML
    private TableColumn<Bill_Details,String> billorderFrom;
    @FXML
    private JFXButton allbillButton;
    @FXML
    private JFXComboBox<tmbin_employee_Details> ordertTypefilter;
    @FXML
    private JFXButton fetchBydate;
    @FXML
    private JFXRadioButton pdfRadio;
    @FXML
    private JFXRadioButton excelRadio;

    /**
     * Both checks run, but initialize starts with PDF selected and the radio handlers keep only
     * one format selected, so each click runs one export.
     */
    @FXML
    void getTablesreport(MouseEvent event)
    {
        if(pdfRadio.isSelected()){       
            generatedeliveryPdf();
        }
        if(excelRadio.isSelected()){
            geneatedeliveryExcel();
        }
    }

    
    @Override
    public void initialize(URL url, ResourceBundle rb)
    {
        // The all-bills button reloads every bill and puts the unfiltered billData back into the
        // table, so an employee chosen earlier stops filtering until the combo value changes
        // again.
        allbillButton.setOnAction(e->showTabledata());
        // PDF is the default export format.
        pdfRadio.setSelected(true);
        excelRadio.setSelected(false);
        pdfRadio.setOnAction(e->pdfradioAction());
        excelRadio.setOnAction(e->excelradioAction());
        //FETCH BY DATE
        fetchBydate.setOnAction(e->fetchBydate());
        //SHOW TABLE
        showTabledata();
        
        // Each employee selection re-filters the loaded bills; a null selection shows them all
        // again.
        ordertTypefilter.valueProperty().addListener(new ChangeListener<tmbin_employee_Details>(){
            @Override
            public void changed(ObservableValue<? extends tmbin_employee_Details> observable, tmbin_employee_Details oldValue, tmbin_employee_Details newValue) {
                searching(newValue);
            }
        });
        
        fetchEmps();
        
    }

    /**
     * Keeps the PDF choice on even when it is clicked while already selected, and clears the Excel
     * choice, so getTablesreport sees one format.
     */
    private void pdfradioAction()
    {
        pdfRadio.setSelected(true);
        if(pdfRadio.isSelected()){
            excelRadio.setSelected(false);
        }
    }

    /**
     * Mirror of pdfradioAction for the Excel choice.
     */
    private void excelradioAction()
    {
        excelRadio.setSelected(true);
        if(excelRadio.isSelected()){
            pdfRadio.setSelected(false);
        }
    }

    /**
     * Rebuilds the table view over billData for one employee: a bill matches when its empName
     * equals the selected employee's name exactly, case included, so a bill whose empName is "A"
     * matches only an employee named "A", not "a".
     */
    private void searching(tmbin_employee_Details newValue)
    {
        FilteredList<Bill_Details> filteredList = new FilteredList<>(billData, p -> true);

        filteredList.setPredicate(b -> {
            if (newValue == null) {
                return true;
            }
            if (b.getEmpName().equals(newValue.getName()))
            {
                return true;
            }
            return false;
        });
        // Wrapping the filtered rows in a SortedList bound to the table comparator keeps
        // column-header sorting working on them.
        SortedList<Bill_Details> sortedData = new SortedList<>(filteredList);
        sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
        mainTable.setItems(sortedData);
    }

 

    /**
     * Loads all bills for the receipt list, binds each column to a Bill_Details property by name,
     * and copies the bills into billData. With an empty result, billData and the table keep their
     * previous rows and only the notification is shown.
     */
    private void showTabledata()
    {
        ArrayList<Bill_Details> list2 = new ArrayList<>();
        list2 = billController.Bill_Displayforreceipt();
       
        // PropertyValueFactory resolves each name to a matching property method or getter on
        // Bill_Details, for example "bill_no" to getBill_no, so these strings must match its
        // members.
        billNumber.setCellValueFactory(new PropertyValueFactory<>("bill_no"));
        billDate.setCellValueFactory(new PropertyValueFactory<>("bill_date"));
        billAmount.setCellValueFactory(new PropertyValueFactory<>("total_amount"));
        billDiscount.setCellValueFactory(new PropertyValueFactory<>("discount_amount"));
        billTax.setCellValueFactory(new PropertyValueFactory<>("tax_amount"));
        billOrderType.setCellValueFactory(new PropertyValueFactory<>("order_type"));
        billorderFrom.setCellValueFactory(new PropertyValueFactory<>("empName"));
        if(!list2.isEmpty())
        {
            billData.clear();
            billData.addAll(list2);
            mainTable.setItems(billData);
        }
        if(list2.isEmpty()){
            MakeNotification notify = new MakeNotification("Reports", "No bills data.", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
            notify.showNotification();
        }
    }

    /**
     * Refills the combo from the employee list; clearing first keeps a repeated call from adding
     * duplicates.
     */
    private void fetchEmps()
    {
        emps.clear();
        emps.addAll(empController.tmbin_employee_Display());
        ordertTypefilter.setItems(emps);
    }

    /**
     * Hands a copy of the rows currently shown, after any employee filter and column sort, to
     * SalesReport; an empty table produces nothing.
     */
    private void generatedeliveryPdf()
    {
        System.out.println("Printing PDF... " );
        //Printing data
        if(!mainTable.getItems().isEmpty())
        {
            SalesReport report = new SalesReport();
            report.createpdfforemp(new ArrayList<>(mainTable.getItems()));
        }
    }

    /**
     * Asks for a target file, then writes the shown rows to a single-sheet .xlsx workbook, with a
     * header in row 0 and one row per bill below it. Cancelling the dialog, which gives a null
     * file, or having an empty table skips the export silently.
     */
    private void geneatedeliveryExcel()
    {
        if(!mainTable.getItems().isEmpty())
        {
            try
            {
                //CREATE INSTANCE
                FileChooser fileChooser = new FileChooser();
                fileChooser.setTitle("Save Report");
                // The suggested name is the prefix followed by today's date in ISO form.
                fileChooser.setInitialFileName("Sales_Excel_" + LocalDate.now());
                File file = fileChooser.showSaveDialog(null);

                if(file!=null)
                {
                    System.err.println(file);
                    XSSFWorkbook workbook = new XSSFWorkbook();
                    XSSFSheet sheet = workbook.createSheet("acmesoft10");

                    // Header cells 0 to 6 line up with the value cells written for each bill
                    // below.
                    XSSFRow rowhead = sheet.createRow(0);
                    rowhead.createCell(0).setCellValue("Sr.No");
                    rowhead.createCell(1).setCellValue("Bill No");
                    rowhead.createCell(2).setCellValue("Date");
                    rowhead.createCell(3).setCellValue("Amount");
                    rowhead.createCell(4).setCellValue("Discount");
                    rowhead.createCell(5).setCellValue("Tax");
                    rowhead.createCell(6).setCellValue("EMployee");

                    // i is both the sheet row and the Sr.No value: the first bill goes to row 1
                    // with number 1, and the tenth goes to row 10 with number 10.
                    int i = 1;
                    // Uses the table's current items, so the export follows the filter and sort on
                    // screen.
                    ObservableList<Bill_Details> products = mainTable.getItems();
                    for(Bill_Details product:products)
                    {
                        // The row index is passed as an int, so large exports keep a valid index.
                        XSSFRow row = sheet.createRow(i);
                        row.createCell(0).setCellValue(i);
                        row.createCell(1).setCellValue(product.getBill_no());
                        // The date is written as its text form, while the amounts below become
                        // numeric cells that spreadsheet formulas can use.
                        row.createCell(2).setCellValue(product.getBill_date().toString());
                        row.createCell(3).setCellValue(product.getTotal_amount().doubleValue());
                        row.createCell(4).setCellValue(product.getDiscount_amount().doubleValue());
                        row.createCell(5).setCellValue(product.getTax_amount().doubleValue());
                        row.createCell(6).setCellValue(product.getEmpName());
                        i++;
                    }

                    //WRITE
                    FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file+".xlsx");
                    // The output path above keeps the chosen name when it already ends in .xlsx,
                    // ignoring case, and otherwise appends that suffix: "report" becomes
                    // "report.xlsx", and "Report.XLSX" is kept as is.
                    workbook.write(fileOut);
                    fileOut.close();
                    MakeNotification notify = new MakeNotification("Report", "Excel generated successfully. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                }

            }
            catch (FileNotFoundException e1)
            {
                // FileNotFoundException is caught before its parent IOException, as Java requires,
                // and both end in the same error notification.
                e1.printStackTrace();
                MakeNotification notifyErr = MakeNotification.getInstance();
                notifyErr.setData("Report", "Excel report could not be saved.", MainController.ERROR_IMAGE);
                notifyErr.showNotification();
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
                MakeNotification notifyErr = MakeNotification.getInstance();
                notifyErr.setData("Report", "Excel report could not be saved.", MainController.ERROR_IMAGE);
                notifyErr.showNotification();
            }
        }
    }

    /**
     * Loads the bills between the two picked dates. Nothing happens while either picker is empty,
     * and a range whose end is before its start shows an error instead of querying.
     */
    private void fetchBydate()
    {
        if (fromDate.getValue() != null && toDate.getValue() != null)
        {
            LocalDate d1 = fromDate.getValue();
            LocalDate d2 = toDate.getValue();
            // compareTo is positive when d2 is later and zero on the same day, so a one-day range,
            // with both pickers set to the same date, is accepted.
            int stat = d2.compareTo(d1);
            if (stat >= 0) {
                // LocalDate.toString passes the dates to the query as ISO text in yyyy-MM-dd form.
                ArrayList<Bill_Details> list2 = billController.Bill_Displayforreceiptbydate(d1.toString(), d2.toString());
                // If no bills fall in the range, the table is emptied and a notification appears.
                if(!list2.isEmpty())
                {
                    billData.clear();
                    billData.addAll(list2);
                    mainTable.setItems(billData);
                }
                else
                {
                    billData.clear();
                    mainTable.setItems(billData);
                    MakeNotification notify = new MakeNotification("Reports", "No bills data.", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                }
            } else {
                MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Bill", "Please select valid date.", MainController.ERROR_IMAGE);
                notify2.showNotification();
            }
        }
    }
}
