/*
 * Drives a JavaFX report screen with three tables: top items from itemController capped by the
 * number in limitFiled (mainTable), sold bill lines loaded by date, time, category or sub-category
 * with their amount total in totalLabel (mainTable2), and dead items from Item_Controller
 * (mainTable3). initialize loads settings, fills all three tables and the category combos, makes
 * PDF the default export choice and wires every control. Each table can be saved as PDF through
 * ItemReport, saved as an .xlsx sheet through Apache POI after a save dialog, or printed, with
 * selectedSize choosing between two print methods. Exports copy the rows the table currently
 * shows, so active filters carry into them.
 */
package mvc.controllers;

import Report.ItemReport;
import Report.ItemReportPojo;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXDatePicker;
import com.jfoenix.controls.JFXRadioButton;
import com.jfoenix.controls.JFXTextField;
import com.jfoenix.controls.JFXTimePicker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.sql.Time;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.stage.FileChooser;
import javafx.util.Callback;

import mvc.models.Bill;
import mvc.models.settings;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.controlsfx.control.CheckComboBox;

import pojo.BillItem_Details;
import pojo.Category_Details;
import pojo.Item_allDetails;
import pojo.SubCategory_Details;
import pojo.settings_Details;

public class Topitems_ReportController implements Initializable {

    /**
     * Supplies the top-items rows; each result list it returns is copied into itemsData rather
     * than shown directly.
     */
    Item_Report_Controller              itemController = new Item_Report_Controller();
    /**
     * Backing list of mainTable; every top-items fetch clears and refills it in place, so the
     * table keeps the same list object.
     */
    ObservableList<ItemReportPojo>      itemsData      = FXCollections.observableArrayList();

    /**
     * Used only by fetchbydateforSold; the other sold-item loads create a new Bill for each call.
     */
    Bill_Controller                     billitemController = new Bill_Controller();
    /**
     * Full unfiltered sold rows; the category, sub-category and check filters all build their
     * views from this list, so it must hold the latest fetch before any filter runs.
     */
    ObservableList<BillItem_Details>    soldItems          = FXCollections.observableArrayList();
    /**
     * Backing list of mainTable3, cleared and refilled by initTable2.
     */
    ObservableList<Item_allDetails>     deadItems          = FXCollections.observableArrayList();

    /**
     * Created in initialize before initSettings, which reads every setting row through it.
     */
    settings                            settingController;
    /**
     * Pattern "#.##" prints at most two decimals and drops trailing zeros, e.g. 200.5 gives
     * "200.5" and 200.0 gives "200". It must exist before any total is formatted, which is why
     * initialize sets it first.
     */
    DecimalFormat                       df;
    /**
     * Rows last read by initSettings.
     */
    ArrayList<settings_Details>         settingsList;

    /**
     * Static, so the value is shared by every instance of this controller and keeps its value
     * across instances until initSettings runs again; set from setting id 1, true only for the
     * value "1".
     */
    static boolean                      isebillemailChecked = false;
    /**
     * Same as isebillemailChecked but taken from setting id 2.
     */
    static boolean                      isebillsmsChecked   = false;
    /**
     * Set from setting id 3: 1 when its value is "1", otherwise 0; printforsold and printfortop
     * call printMethod2 for 1 and printMethod for anything else.
     */
    static int                          selectedSize        = 0;
    /**
     * Running sum written by the filter predicates of filteritemsbyCat and filteritemsbysubCat;
     * each of them resets it to zero before filtering.
     */
    double                              todaysoldtotal      = 0;

    @FXML
    private TableView<ItemReportPojo>           mainTable;
    @FXML
    private TableColumn<ItemReportPojo,String>  srNumber;
    @FXML
    private TableColumn<ItemReportPojo,String>  itemName;
    @FXML
    private TableColumn<ItemReportPojo,String>  itemCat;
    @FXML
    private TableColumn<ItemReportPojo, String> itemSubcat;
    @FXML
    private TableColumn<ItemReportPojo,String>  itemQty;
    @FXML
    private JFXDatePicker                       fromDate;
    @FXML
    private JFXDatePicker                       toDate;
    @FXML
    private JFXButton                           allButton;
    @FXML
    private JFXButton                           fetchBydate;
    @FXML
    private JFXRadioButton                      pdfRadio;
    @FXML
    private JFXRadioButton                      excelRadio;
    @FXML
    private Label                               totalLabel;
    @FXML
    private Pane                                tablesPane;
    @FXML
    private TableView<BillItem_Details>         mainTable2;
    @FXML
    private TableColumn<BillItem_Details,String> billnumCol;
    @FXML
    private TableColumn<BillItem_Details,String> itemNamecol;
    @FXML
    private TableColumn<BillItem_Details,String> itemCatcol;
    @FXML
    private TableColumn<BillItem_Details,String> itemQtycol;
    @FXML
    private TableColumn<BillItem_Details,String> itemAmtcol;
    @FXML
    private TableColumn<BillItem_Details,String> itemPricecol;
    @FXML
    private TableColumn<BillItem_Details, String> itemsubCatcol;
    @FXML
    private JFXRadioButton                      itempdfRadio3;
    @FXML
    private JFXRadioButton                      itemexcelRadio3;
    @FXML
    private Pane                                itemstablesPane3;
    @FXML
    private TableView<Item_allDetails>          mainTable3;
    @FXML
    private TableColumn<Item_allDetails,String> srNumber3;
    @FXML
    private TableColumn<Item_allDetails,String> itemName3;
    @FXML
    private TableColumn<Item_allDetails,String> itemCat3;
    @FXML
    private TableColumn<Item_allDetails,String> itemSubcat3;

    @FXML
    private JFXDatePicker                       fromitemDate;
    @FXML
    private JFXDatePicker                       toitemDate;
    @FXML
    private JFXDatePicker                       fromDateforsold;
    @FXML
    private JFXDatePicker                       toDateforsold;
    @FXML
    private JFXButton                           allitemsButton;
    @FXML
    private JFXButton                           solditemsPrintbtn;
    @FXML
    private JFXButton                           topitemsPrintbtn;
    @FXML
    private JFXButton                           deaditemsPrintbtn;
    @FXML
    private JFXButton                           fetchbydateforsoldBtn;
    @FXML
    private JFXButton                           fetchitemBydate;
    @FXML
    private JFXRadioButton                      itempdfRadio;
    @FXML
    private JFXRadioButton                      itemexcelRadio;
    @FXML
    private Pane                                itemstablesPane;
    @FXML
    private JFXTextField                        limitFiled;
    @FXML
    private JFXTimePicker                       fromTime;
    @FXML
    private JFXTimePicker                       toTime;
    @FXML
    private JFXComboBox<Category_Details> catCombo;

    @FXML
    private CheckComboBox<Category_Details>     soldcatCombo;
    @FXML
    private CheckComboBox<SubCategory_Details>  soldsubcatCombo;

    @FXML
    private JFXComboBox<SubCategory_Details>    subcatCombo;
    
    /**
     * Handler for the top-items report button: writes a PDF or an Excel file of mainTable
     * depending on which radio of the pdfRadio/excelRadio pair is selected.
     */
    @FXML
    void getTablesreport(MouseEvent event) {
         if (pdfRadio.isSelected()) {
            generatedeliveryPdf();
        }
        if (excelRadio.isSelected()) {
            geneatedeliveryExcel();
        }
        
    }
    
    /**
     * Same choice for the dead-items table, using the itempdfRadio3/itemexcelRadio3 pair.
     */
    @FXML
    void getdeaditemreport(MouseEvent event) {
         if (itempdfRadio3.isSelected()) {
            generatedeadPdf();
        }
        if (itemexcelRadio3.isSelected()) {
            geneatedeadExcel();
        }
        
    }
    
    /**
     * Same choice for the sold-items table, using the itempdfRadio/itemexcelRadio pair, which the
     * pdfRadio and excelRadio actions also move.
     */
    @FXML
    void getitemTablesreport(MouseEvent event) {
        if (itempdfRadio.isSelected()) {
            generatesoldPdf();
        }
        if (itemexcelRadio.isSelected()) {
            geneatedsoldExcel();
        }
    }
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Created first because the fetch and filter steps below format totals with it.
        df = new DecimalFormat("#.##");
        
        // Must exist before initSettings, which reads the settings and sets the static value the
        // print buttons depend on.
        settingController = new settings();
        
        initSettings();
        
        // Loads the three tables once on open; initTable needs a number in limitFiled and
        // otherwise only shows a notification.
        initTable();
        initsecTable();
        initTable2();
        
        // The combo lists are filled here, before their listeners are registered further down.
        fetchcatData();
        fetchsubcatData();
        
        fetchBydate.setOnAction(e->{
            fetchdatabyDate();
        });
        
        fetchitemBydate.setOnAction(e->{
            fetchdatabyDateforsold();
        });
        
        // ? default
        pdfRadio.setSelected(true);
        // PDF is the starting choice in every pair, so a report button produces output before any
        // radio is touched.
        excelRadio.setSelected(false);
        
        itempdfRadio.setSelected(true);
        itemexcelRadio.setSelected(false);
        
        itempdfRadio3.setSelected(true);
        itemexcelRadio3.setSelected(false);
        
        //* action
        pdfRadio.setOnAction(e->pdfradioAction());
        // The radio pairs are kept exclusive by hand: each action selects its own radio and clears
        // its partner, and the top-items pair also moves the sold-items pair.
        excelRadio.setOnAction(e->excelradioAction());
        
        itempdfRadio.setOnAction(e->itempdfradioAction());
        itemexcelRadio.setOnAction(e->itemexcelradioAction());
        
        itempdfRadio3.setOnAction(e->deaditempdfradioAction());
        itemexcelRadio3.setOnAction(e->deaditemexcelradioAction());
        
        // Print buttons; only the sold and top prints look at selectedSize.
        solditemsPrintbtn.setOnAction(e->{
            printforsold();
        });
        
        topitemsPrintbtn.setOnAction(e->{
            printfortop();
        });
        
        deaditemsPrintbtn.setOnAction(e->{
            printfordead();
        });
        
        fetchbydateforsoldBtn.setOnAction(e->{
            fetchbydateforSold();
        });
        
        // The "all" buttons reload from the data source with no date filter: allButton re-runs the
        // top-items query with the current limit, allitemsButton reloads every sold row and its
        // total.
        allButton.setOnAction(e->{
            initTable();
        });
        
        allitemsButton.setOnAction(e->{
            initsecTable();
        });
        
        
        // Allows only digits in the limit field by removing every non-digit whenever the text
        // grows, wherever it was typed or pasted.
        limitFiled.lengthProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				// Acts only when the text grew, so the shorter setText below fires the listener
				// again with a smaller length and stops there instead of looping. Example: typing
				// "a" after "12" gives "12a", length 2 to 3, and the text is reset to "12".
				if(newValue.intValue()>oldValue.intValue()){
                                    String text = limitFiled.getText();
                                    //Check if every character is a digit
                                    if(!text.matches("[0-9]*")){  
                                        // Drops every non-digit, so only the digits remain.
                                        limitFiled.setText(text.replaceAll("[^0-9]", ""));  
                                    }  
				}
			}
		});
        
        // Choosing a category reloads the top-items table for that category id with the current
        // limit; a cleared combo (null value) leaves the table as it is.
        catCombo.valueProperty().addListener(new ChangeListener<Category_Details>() {
            @Override
            public void changed(ObservableValue<? extends Category_Details> observable, Category_Details oldValue, Category_Details newValue) {
                if (newValue != null) {
                  fetchFilteredforcat(newValue.getId());
                }
            }
        });
        
        // Unlike catCombo, this filters the sold-items table (mainTable2) by sub-category name
        // over soldItems and updates totalLabel; it does not touch the top-items table.
        subcatCombo.valueProperty().addListener(new ChangeListener<SubCategory_Details>() {
            @Override
            public void changed(ObservableValue<? extends SubCategory_Details> observable, SubCategory_Details oldValue, SubCategory_Details newValue) {
                if(newValue != null){
                    filteritemsbysubCat(newValue.getSubCategoryName());
                }
            }
        });
        
        // Runs on every check or uncheck and rebuilds mainTable2 from the full soldItems, not from
        // the current view, so it replaces whatever the sub-category checks showed before.
        soldcatCombo.getCheckModel().getCheckedItems().addListener(new ListChangeListener<Category_Details>() {
            @Override
            public void onChanged(ListChangeListener.Change<? extends Category_Details> c) {
            // One FilteredList is reused: each pass sets a predicate for one checked category and
            // copies its matches into sorted, giving the union in check order. Example: checked A
            // then B over rows A=50, B=30, C=20 shows the A row, then the B row, with a total of
            // 80.
            FilteredList<BillItem_Details> filteredData2 = new FilteredList<BillItem_Details>(soldItems, p -> true);
            ObservableList<BillItem_Details> sorted = FXCollections.observableArrayList();
            ObservableList<Category_Details> checked = soldcatCombo.getCheckModel().getCheckedItems();
            // With nothing checked the table and total keep their last values rather than going
            // back to all rows.
            if (checked.isEmpty() == false) {
                for (Category_Details cd : checked) {
                    filteredData2.setPredicate(p -> {
                        if (p.getCategory().equals(cd.getCategoryName())) {
                            return true;
                        }
                        return false;
                    });
                    sorted.addAll(filteredData2);
                }
                SortedList<BillItem_Details> sortedData = new SortedList<>(sorted);
                mainTable2.setItems(sortedData);
                // Sums getAmount as longs over the rows now shown and formats the sum with df.
                totalLabel.setText(df.format(sorted.stream().mapToLong(BillItem_Details::getAmount).sum()));
            }
               } 
            
        });
        // Same rebuild as the category checks but matching getSubcat against sub-category names;
        // whichever of the two check lists changed last decides the view.
        soldsubcatCombo.getCheckModel().getCheckedItems().addListener(new ListChangeListener<SubCategory_Details>() {
            @Override
            public void onChanged(ListChangeListener.Change<? extends SubCategory_Details> c) {
            FilteredList<BillItem_Details> filteredData2 = new FilteredList<BillItem_Details>(soldItems, p -> true);
            ObservableList<BillItem_Details> sorted = FXCollections.observableArrayList();
            ObservableList<SubCategory_Details>checked = soldsubcatCombo.getCheckModel().getCheckedItems();
            if (checked.isEmpty() == false) {
                for (SubCategory_Details cd : checked) {
                    filteredData2.setPredicate(p -> {
                        if (p.getSubcat().equals(cd.getSubCategoryName())) {
                            return true;
                        }
                        return false;
                    });
                    sorted.addAll(filteredData2);
                }
                SortedList<BillItem_Details> sortedData = new SortedList<>(sorted);
                mainTable2.setItems(sortedData);
                totalLabel.setText(df.format(sorted.stream().mapToLong(BillItem_Details::getAmount).sum()));
            }
               } 
            
        });
    }
    
    /**
     * Besides selecting PDF for top items, this also switches the sold-items pair to PDF, so
     * picking a format here carries over; the sold-items radios can still be changed on their own
     * afterwards.
     */
    private void pdfradioAction(){
        // Selecting it again here means a click always leaves this radio on, whatever state the
        // click itself left it in.
        pdfRadio.setSelected(true);
        if (pdfRadio.isSelected()) {
            excelRadio.setSelected(false);
            
        } 
        
        itempdfRadio.setSelected(true);
        if (itempdfRadio.isSelected()) {
            itemexcelRadio.setSelected(false);
        }
    }
    
    /**
     * Mirror of pdfradioAction for Excel, switching both the top-items and the sold-items pairs to
     * Excel.
     */
    private void excelradioAction(){
        excelRadio.setSelected(true);
        if (excelRadio.isSelected()){
            pdfRadio.setSelected(false);
        }
        
        itemexcelRadio.setSelected(true);
        if (itemexcelRadio.isSelected()) {
            itempdfRadio.setSelected(false);
        }
    }
    
    /**
     * Changes only the sold-items pair.
     */
    private void itempdfradioAction(){
        itempdfRadio.setSelected(true);
        if (itempdfRadio.isSelected()) {
            itemexcelRadio.setSelected(false);
        }
    }
    
    private void itemexcelradioAction(){
        itemexcelRadio.setSelected(true);
        if(itemexcelRadio.isSelected()){
            itempdfRadio.setSelected(false);
        }
    }
    
    /**
     * Dead-items pair, independent of the other two pairs.
     */
    private void deaditempdfradioAction(){
        itempdfRadio3.setSelected(true);
        if (itempdfRadio3.isSelected()) {
            itemexcelRadio3.setSelected(false);
        }
    }
    
    private void deaditemexcelradioAction(){
        itemexcelRadio3.setSelected(true);
        if(itemexcelRadio3.isSelected()){
            itempdfRadio3.setSelected(false);
        }
    }
    
    /**
     * Binds the top-items columns and loads rows through DisplayAllforbill, using the number in
     * limitFiled as the limit.
     */
    private void initTable(){
     // * items details table......................................
        itemName.setCellValueFactory(new PropertyValueFactory<>("item_name"));
        itemCat.setCellValueFactory(new PropertyValueFactory<>("category_name"));
        itemQty.setCellValueFactory(new PropertyValueFactory<>("quantity"));
        itemSubcat.setCellValueFactory(new PropertyValueFactory<>("sub_Category_name"));
        
            // The serial number is the row's position in the table's current items plus one,
            // looked up when the cell value is requested; the third row shows "3".
            srNumber.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ItemReportPojo, String>, ObservableValue<String>>() {
                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<ItemReportPojo, String> p)
                {
                    return new ReadOnlyObjectWrapper((mainTable.getItems().indexOf(p.getValue()) + 1) + "");
                }
            });
            // Clicking this header does not sort the table.
            srNumber.setSortable(false);
            
            ArrayList<ItemReportPojo> list = new ArrayList<>();
            // The field listener keeps only digits, but a value above Integer.MAX_VALUE still
            // makes parseInt throw NumberFormatException.
            if(limitFiled.getText() != null && !limitFiled.getText().isEmpty()){
                list = itemController.DisplayAllforbill(Integer.parseInt(limitFiled.getText()));
            }else{
                MakeNotification notify = new MakeNotification("Reports", "Please Specify Limit.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
            }
            
            // An empty result, from an empty limit or from no data, leaves the previous rows in
            // the table.
            if(!list.isEmpty()){
            
            itemsData.clear();
            itemsData.addAll(list);
            mainTable.setItems(itemsData);
        }
        
    }
    
    /**
     * Binds the dead-item columns and reloads every dead item from Item_Controller on each call;
     * deadItems is cleared first so repeated calls don't stack rows.
     */
    private void initTable2(){
       
        itemName3.setCellValueFactory(new PropertyValueFactory<>("item_name"));
        itemCat3.setCellValueFactory(new PropertyValueFactory<>("category_name"));
        itemSubcat3.setCellValueFactory(new PropertyValueFactory<>("sub_category_name"));
        
        
        // Same position-based numbering as srNumber.
        srNumber3.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<Item_allDetails, String>, ObservableValue<String>>() {
                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<Item_allDetails, String> p)
                {
                    return new ReadOnlyObjectWrapper((mainTable3.getItems().indexOf(p.getValue()) + 1) + "");
                }
            });
            srNumber3.setSortable(false);
            
        deadItems.clear();
        Item_Controller controller = new Item_Controller();
        ArrayList<Item_allDetails> list = controller.Displaywithdetailsfordead();
        
        deadItems.addAll(list);
        
        mainTable3.setItems(deadItems);
    }
    
    /**
     * Loads top items between the two picked dates, passed as yyyy-MM-dd strings from
     * LocalDate.toString, together with the current limit.
     */
    private void fetchdatabyDate(){
         if ((fromDate.getValue() != null && toDate.getValue() != null)) {
            LocalDate d1 = fromDate.getValue();
            LocalDate d2 = toDate.getValue();
            // compareTo is negative when the to date is before the from date, e.g. from the 10th
            // to the 5th of one month; equal dates give 0 and are accepted.
            int stat = d2.compareTo(d1);
            if (stat < 0) {// to date < from date
                MakeNotification notify = new MakeNotification("Reports", "Please select valid date.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            } else {
                System.out.println("From:"+fromDate.getValue().toString());
                System.out.println("to:"+toDate.getValue().toString());
                ArrayList<ItemReportPojo> list2 = new ArrayList<>();
                // An empty limit skips the query, so list2 stays empty and the table is emptied
                // with no notification, unlike in initTable.
                if(limitFiled.getText() != null && !limitFiled.getText().equals("") && fromDate.getValue() != null && toDate.getValue() != null){
                    list2 = itemController.DisplayByDate(fromDate.getValue().toString(), toDate.getValue().toString(),Integer.parseInt(limitFiled.getText()));
                }
                
                System.out.println("After Filter: "+list2);
                itemsData.clear();
                itemsData.addAll(list2);
                mainTable.setItems(itemsData);
                
            }
        } else {
             // Reached only when a date is missing; a missing limit never leads here.
             Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("Reports");
            alert.setHeaderText("No Date");
            alert.setContentText("Please select from/to date and limit field .");
            alert.showAndWait();
         }
    }
    
    /**
     * Loads sold rows between fromitemDate and toitemDate through a new Bill, with the same date
     * checks as fetchdatabyDate, and replaces soldItems so later filters start from this range.
     */
    private void fetchdatabyDateforsold(){
        if ((fromitemDate.getValue() != null && toitemDate.getValue() != null)) {
            LocalDate d1 = fromitemDate.getValue();
            LocalDate d2 = toitemDate.getValue();
            int stat = d2.compareTo(d1);
            if (stat < 0) {// to date < from date
                MakeNotification notify = new MakeNotification("Reports", "Please select valid date.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            } else {
                    ArrayList<BillItem_Details> list2 = new ArrayList<>();
                
                    if(fromitemDate.getValue() != null && toitemDate.getValue() != null){   
                        Bill billControl = new Bill();
                    list2 = billControl.DisplayforSoldbydate(fromitemDate.getValue().toString(), toitemDate.getValue().toString());
                    double total = 0.0;
                    // The total comes from the Bill object after DisplayforSoldbydate has run, so
                    // this call has to follow that one.
                    total  = billControl.getTodaysoldtotal();
                    totalLabel.setText(df.format(total));
                }
                    soldItems.clear();
                    soldItems.addAll(list2);
                    mainTable2.setItems(soldItems);
            }
        } else {
             Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("Reports");
            alert.setHeaderText("No Date");
            alert.setContentText("Please select from/to date and limit field .");
            alert.showAndWait();
         }
    }
    
    
    /**
     * The PDF gets a copy of the table's current rows, so an active filter shows in the report.
     */
    private void generatedeliveryPdf(){
        //report generating to pdf...........................................................................................
        if(!mainTable.getItems().isEmpty()){
                ItemReport i = new ItemReport();
                i.createpdffortop(new ArrayList<ItemReportPojo>(mainTable.getItems()));
            }
    }
    
    private void generatesoldPdf(){
        if(!mainTable2.getItems().isEmpty()){
                // createpdfforSold is called statically, unlike the top and dead PDFs, which use
                // an ItemReport instance.
                ItemReport.createpdfforSold(new ArrayList<>(mainTable2.getItems()));
            }
    }
    
    /**
     * Prints the rows shown in mainTable2 with the method chosen by selectedSize from setting id
     * 3.
     */
    private void printforsold(){
        if(!mainTable2.getItems().isEmpty()){
                Solditemprint solditemprint = new Solditemprint(new ArrayList<>(mainTable2.getItems()));
                if(selectedSize == 1){
                    solditemprint.printMethod2();
                }else{
                    solditemprint.printMethod(); 
                }
            }
    }
    
    private void printfortop(){
        if(!mainTable.getItems().isEmpty()){
                ItemReportprint solditemprint = new ItemReportprint(new ArrayList<ItemReportPojo>(mainTable.getItems()));
                if(selectedSize == 1){
                solditemprint.printMethod2();
                }else{
                solditemprint.printMethod();
                }
            }
    }
    
    /**
     * Dead-item printing takes its rows through setItems2 and always uses printMethod3.
     */
    private void printfordead(){
        if(!mainTable3.getItems().isEmpty()){
                ItemReportprint solditemprint = new ItemReportprint();
                solditemprint.setItems2(new ArrayList<>(mainTable3.getItems()));
                solditemprint.printMethod3();
            }
    }
    
    /**
     * Writes mainTable's current rows to a sheet named Report; nothing is written if the table is
     * empty or the save dialog is cancelled.
     */
    private void geneatedeliveryExcel(){
       //report generating to Excel...........................................................................................
        if(!mainTable.getItems().isEmpty()){
            try {
                FileChooser fileChooser = new FileChooser();

                //Show save file dialog
                fileChooser.setTitle("Save Image");
                // The suggested name ends with today's date from LocalDate.now() in yyyy-MM-dd
                // form.
                fileChooser.setInitialFileName("Item_Excel_"+ LocalDate.now());
                File file = fileChooser.showSaveDialog(null);
                if (file != null) {
                    System.err.println(file);
                     XSSFWorkbook workbook = new XSSFWorkbook();
                     XSSFSheet sheet = workbook.createSheet("Report");
                     /// assigning the different cell values .................................................................................
                     XSSFRow rowhead   = sheet.createRow((short)0);
                             rowhead.createCell(0).setCellValue( "Sr.No");
                             rowhead.createCell(1).setCellValue( "Item Name ");
                             rowhead.createCell(2).setCellValue("Category");
                             rowhead.createCell(3).setCellValue("Sub-Category");
                             rowhead.createCell(4).setCellValue("Quantity");
                             
                             // Row 0 holds the headers, so data starts at row 1 and the row index
                             // doubles as Sr.No: three items fill rows 1, 2 and 3, numbered 1, 2
                             // and 3.
                             int i = 1;
                     ObservableList<ItemReportPojo> products = mainTable.getItems();
                     
                     for (ItemReportPojo product : products) {
                     // creating the rows in the excel sheet of all items selected ....................................................
                     XSSFRow row = sheet.createRow(i);
                     row.createCell(0).setCellValue( i);
                     row.createCell(1).setCellValue( product.getItem_name());
                     row.createCell(2).setCellValue( product.getCategory_name());
                     row.createCell(3).setCellValue(product.getSub_Category_name());
                     row.createCell(4).setCellValue(product.getQuantity());
                     i = i + 1;
                     }


                     
                    
                    // ".xlsx" is appended unless the name already ends in .xlsx.
                    FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file+".xlsx");

                    workbook.write(fileOut);
                    fileOut.close();
                    MakeNotification notify = new MakeNotification("Raw Material", "Excel generated successfully. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                notify.showNotification();
                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                MakeNotification notify = new MakeNotification("Reports", "Excel could not be saved.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            }
    }
    
    /**
     * Same flow as the top-items export, for the sold rows currently shown, including any category
     * or sub-category filter.
     */
    private void geneatedsoldExcel(){
       //report generating to Excel...........................................................................................
        if(!mainTable2.getItems().isEmpty()){
            try {
                FileChooser fileChooser = new FileChooser();

                //Show save file dialog
                fileChooser.setTitle("Save File");
                fileChooser.setInitialFileName("Item_Excel_"+ LocalDate.now());
                File file = fileChooser.showSaveDialog(null);



                if (file != null) {
                     System.err.println(file);
                     XSSFWorkbook workbook = new XSSFWorkbook();
                     XSSFSheet sheet = workbook.createSheet("Report");
                     /// assigning the different cell values .................................................................................
                     XSSFRow rowhead   = sheet.createRow(0);
                             
                             // Column 1 is skipped in the header and in every data row alike, so
                             // the sheet has an empty second column and headers stay over their
                             // values.
                             rowhead.createCell(0).setCellValue( "Sr.No");
                             rowhead.createCell(2).setCellValue( "Item Name");
                             rowhead.createCell(3).setCellValue("Category");
                             rowhead.createCell(4).setCellValue("Quantity");
                             rowhead.createCell(5).setCellValue("Price");
                             rowhead.createCell(6).setCellValue("Amount");
                             
                             int i = 1;
                     ObservableList<BillItem_Details> products = mainTable2.getItems();
                     
                     
                     for (BillItem_Details product : products) {
                         // creating the rows in the excel sheet of all items selected ....................................................
                        XSSFRow row = sheet.createRow(i);
                        
                        row.createCell(0).setCellValue( i);
                        row.createCell(2).setCellValue( product.getItemName());
                        row.createCell(3).setCellValue(product.getCategory());
                        row.createCell(4).setCellValue(product.getQty());
                        row.createCell(5).setCellValue(product.getPrice());
                        row.createCell(6).setCellValue(product.getAmount());
                      
                        i = i + 1;
                     }


                    
                     // As in the top-items export, the extension is matched without regard to
                     // case: "report.XLSX" is kept as chosen and "report" becomes "report.xlsx".
                     FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file + ".xlsx");

                     workbook.write(fileOut);
                     fileOut.close();
                     
                    MakeNotification notify = new MakeNotification("Sold Items", "Excel generated successfully. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                MakeNotification notify = new MakeNotification("Reports", "Excel could not be saved.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }
    
    /**
     * Binds the sold-item columns to BillItem_Details properties and loads all sold rows through a
     * new Bill; runs on open and from allitemsButton.
     */
    private void initsecTable(){
        billnumCol.setCellValueFactory(new PropertyValueFactory<>("bill_no"));
        itemNamecol.setCellValueFactory(new PropertyValueFactory<>("itemName"));
        itemCatcol.setCellValueFactory(new PropertyValueFactory<>("category"));
        itemQtycol.setCellValueFactory(new PropertyValueFactory<>("qty"));
        itemAmtcol.setCellValueFactory(new PropertyValueFactory<>("amount"));
        itemPricecol.setCellValueFactory(new PropertyValueFactory<>("price"));
        itemsubCatcol.setCellValueFactory(new PropertyValueFactory<>("subcat"));
        Bill billController = new Bill();
        ArrayList<BillItem_Details> list = billController.DisplayforSold();
        
        double total = 0.0;
        // Read after DisplayforSold, as in fetchdatabyDateforsold; a zero total leaves
        // totalLabel's old text, and a non-zero one is shown unformatted, not through df.
        total = billController.getTodaysoldtotal();
        if(total != 0.0)
        totalLabel.setText(""+total);
        soldItems.clear();
        soldItems.addAll(list);
        mainTable2.setItems(soldItems);
        
    }
    
    /**
     * Shows the sold rows of one category name; a null or empty name matches every row but adds
     * nothing to the total.
     */
    private void filteritemsbyCat(String value){
        todaysoldtotal = 0;
        FilteredList<BillItem_Details> filteredDataforsearch2 = new FilteredList<>(soldItems, p -> true);
            // FilteredList evaluates the predicate over soldItems when it is set, so
            // todaysoldtotal holds the full sum of matching amounts before the label below is
            // written.
            filteredDataforsearch2.setPredicate(person -> {
                if (value == null || value.isEmpty()) {
                    return true;
                }

                if (person.getCategory().equals(value)) {
                    todaysoldtotal = todaysoldtotal+person.getAmount();
                    return true;
                }
                
               
                return false;
            });
            
            mainTable2.setItems(filteredDataforsearch2);
            // A zero sum leaves the label unchanged.
            if(todaysoldtotal != 0.0)
            totalLabel.setText(df.format(todaysoldtotal));
    }
    
    
    /**
     * Same as filteritemsbyCat but matched by sub-category name, and here the label is written
     * even when the sum is zero.
     */
    private void filteritemsbysubCat(String value){
        todaysoldtotal = 0;
        FilteredList<BillItem_Details> filteredDataforsearch2 = new FilteredList<>(soldItems, p -> true);
            filteredDataforsearch2.setPredicate(person -> {
                if (value == null || value.isEmpty()) {
                    return true;
                }

                if (person.getSubcat().equals(value)) {
                    todaysoldtotal = todaysoldtotal+person.getAmount();
                    return true;
                }
                
               
                return false;
            });
            
            mainTable2.setItems(filteredDataforsearch2);
            totalLabel.setText(df.format(todaysoldtotal));
    }
    
    
    /**
     * Hands a copy of the dead rows now shown to ItemReport.
     */
    private void generatedeadPdf(){
        if(!mainTable3.getItems().isEmpty()){
                ItemReport i = new ItemReport();
                i.createpdffordead(new ArrayList<>(mainTable3.getItems()));
            }
    }
    
    /**
     * Same workbook layout as the top-items export without a Quantity column, with the suggested
     * name prefixed Dead_Item_Excel_.
     */
    private void geneatedeadExcel(){
       //report generating to Excel...........................................................................................
        if(!mainTable3.getItems().isEmpty()){
            try {
                FileChooser fileChooser = new FileChooser();

                //Show save file dialog
                fileChooser.setTitle("Save Image");
                fileChooser.setInitialFileName("Dead_Item_Excel_"+ LocalDate.now());
                File file = fileChooser.showSaveDialog(null);



                if (file != null) {
                    System.err.println(file);
                     XSSFWorkbook workbook = new XSSFWorkbook();
                     XSSFSheet sheet = workbook.createSheet("Report");
                     /// assigning the different cell values .................................................................................
                     XSSFRow rowhead   = sheet.createRow(0);
                             rowhead.createCell(0).setCellValue( "Sr.No");
                             rowhead.createCell(1).setCellValue( "Item Name ");
                             rowhead.createCell(2).setCellValue("Category");
                             rowhead.createCell(3).setCellValue("Sub-Category");
                             
                             int i = 1;
                     ObservableList<Item_allDetails> products = mainTable3.getItems();
                     
                     for (Item_allDetails product : products) {
                     // creating the rows in the excel sheet of all items selected ....................................................
                     XSSFRow row = sheet.createRow(i);
                     row.createCell(0).setCellValue(i);
                     row.createCell(1).setCellValue( product.getItem_name());
                     row.createCell(2).setCellValue( product.getCategory_name());
                     row.createCell(3).setCellValue(product.getSub_category_name());
                     
                      i =  i + 1;
                     }


                    
                    FileOutputStream fileOut = new FileOutputStream(file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file+".xlsx");

                    workbook.write(fileOut);
                    fileOut.close();
                    MakeNotification notify = new MakeNotification("Dead Items", "Excel generated successfully. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                notify.showNotification();
                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                MakeNotification notify = new MakeNotification("Reports", "Excel could not be saved.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            }
    }
    
    /**
     * Loads sold rows for a date range through billitemController, adding a time-of-day range only
     * when both time pickers are set; each missing date gets its own notification and ends the
     * method.
     */
    private void fetchbydateforSold(){
         if (fromDateforsold.getValue() ==null) {
            MakeNotification notify = new MakeNotification("Report", "Please select From date.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
            return;
        }

        if (toDateforsold.getValue() == null) {
            MakeNotification notify = new MakeNotification("Report", "Please select to date.",  new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
            return;
        }

        LocalDate d1 = fromDateforsold.getValue();
        LocalDate d2 = toDateforsold.getValue();
        // As elsewhere, only a to date before the from date is rejected; equal dates pass.
        int stat = d2.compareTo(d1);
        if (stat < 0) { // to date < from date

            MakeNotification notify = new MakeNotification("Report", "Please select valid date.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        } else {
            ArrayList<BillItem_Details> list = new ArrayList<>();

            if (fromTime.getValue() != null && toTime.getValue()!= null) {
                // Time.valueOf turns each LocalTime into a java.sql.Time whose toString is
                // HH:mm:ss without fractions of a second, e.g. 9:05 becomes "09:05:00".
                list = billitemController.Bill_DisplayforsoldbyDate2(fromDateforsold.getValue().toString(), toDateforsold.getValue().toString(), Time.valueOf(fromTime.getValue()).toString(), Time.valueOf(toTime.getValue()).toString());
            } else {
                // With either time missing, both times are ignored and only the dates filter.
                list = billitemController.Bill_DisplayforsoldbyDate2(fromDateforsold.getValue().toString(), toDateforsold.getValue().toString());
            }
            System.out.println("mvc.controllers.Topitems_ReportController.initsecTable():"+list);
            soldItems.clear();
            soldItems.addAll(list);
            mainTable2.setItems(soldItems);
            // The total is summed here from the returned rows, not read back from the data source
            // as in the Bill-based loads.
            totalLabel.setText(df.format(list.stream().mapToLong(BillItem_Details::getAmount).sum()));
        }

    }
    
    /**
     * Maps setting rows by id: 1 and 2 set the static ebill flags, 3 sets selectedSize, and a
     * value of "1" turns each on while any other value turns it off. An id missing from the list
     * leaves its static value as it was, possibly from an earlier instance.
     */
    public void initSettings() {
        settingsList = settingController.Display();

        //for comparision
        for (settings_Details details : settingsList) {
            if (details.getId() == 1) {
                if (details.getValue().equals("1")) {
                    isebillemailChecked = true;
                } else {
                    isebillemailChecked = false;
                }
            }

            if (details.getId() == 2) {
                if (details.getValue().equals("1")) {
                    isebillsmsChecked = true;
                } else {
                    isebillsmsChecked = false;
                }
            }

            if (details.getId() == 3) {
                System.err.println("Setting:" + details.getName());
                if (details.getValue().equals("1")) {
                    selectedSize = 1;
                } else {
                    selectedSize = 0;
                }
            }
        }

    }
    
    /**
     * Loads categories once and gives the same items to both the single-choice catCombo and the
     * multi-check soldcatCombo; soldcatCombo is cleared first so a second call does not duplicate
     * entries.
     */
    private void fetchcatData(){
        ObservableList<Category_Details> catData = FXCollections.observableArrayList();
        ArrayList<Category_Details> catDetails = new ArrayList<>();
        Category_Controller catController = new Category_Controller();
        catDetails = catController.Category_DisplayBySubCategory();
        catData.addAll(catDetails);
        catCombo.setItems(catData);
        soldcatCombo.getItems().clear();
        soldcatCombo.getItems().addAll(catData);
    }
    
    /**
     * Same as fetchcatData for sub-categories, filling subcatCombo and soldsubcatCombo from one
     * loaded list.
     */
    private void fetchsubcatData(){
        SubCategory_Controller subController = new SubCategory_Controller();
        ObservableList<SubCategory_Details> subcatData = FXCollections.observableArrayList();
        ArrayList<SubCategory_Details> subcatDetails = new ArrayList<>();
        subcatCombo.getItems().clear();
        subcatDetails = subController.SubCategory_Display();
        subcatData.addAll(subcatDetails);
        subcatCombo.setItems(subcatData);
        
        soldsubcatCombo.getItems().clear();
        soldsubcatCombo.getItems().addAll(subcatData);
    }
    
    /**
     * Reloads top items for one category id with the current limit; an empty limit shows "Please
     * Specify Limit." and then, since the list stays empty, the no-bills notification as well,
     * leaving the table unchanged.
     */
    void fetchFilteredforcat(int id){
        
        ArrayList<ItemReportPojo> list = new ArrayList<>();
        if(limitFiled.getText() != null && !limitFiled.getText().isEmpty()){
            list = itemController.DisplayAllforbillbycat(Integer.parseInt(limitFiled.getText()),id);
        }else{
                        MakeNotification notify = new MakeNotification("Reports", "Please Specify Limit.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
        if(!list.isEmpty()){
            itemsData.clear();
            itemsData.addAll(list);
            mainTable.setItems(itemsData);
        }else{
            MakeNotification notify = new MakeNotification("Reports", "Uh-Oh! No Bills generated for this category.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
    }
    
    /**
     * Same as fetchFilteredforcat but querying by sub-category id.
     */
    void fetchFilteredforsubcat(int id){
        
        ArrayList<ItemReportPojo> list = new ArrayList<>();
        if(limitFiled.getText() != null && !limitFiled.getText().isEmpty()){
            list = itemController.DisplayAllforbillbysubcat(Integer.parseInt(limitFiled.getText()),id);
        }else{
                        MakeNotification notify = new MakeNotification("Reports", "Please Specify Limit.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
        if(!list.isEmpty()){
            itemsData.clear();
            itemsData.addAll(list);
            mainTable.setItems(itemsData);
        }else{
            MakeNotification notify = new MakeNotification("Reports", "Uh-Oh! No Bills generated for this Sub-category.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
    }
}
