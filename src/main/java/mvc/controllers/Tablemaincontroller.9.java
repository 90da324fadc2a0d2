/*
 * Runs the order screen where item buttons add products to a dine-in KOT or to a takeaway or home
 * delivery order, and where saved orders are read back into bill tables with their totals.
 * inititemsTile builds the item buttons, and their clicks reach putintoKot, which checks stock
 * through check.getList and then dispatches on the selected tab. putkotData writes the pending
 * rows through KOT and KotItem_Controller, then calls addtoBilltable to reload what was stored and
 * refresh the totals. All of this reads shared state: currentTablebutton and its
 * Runningtable_Details user data must be set first, and the selected tab index must match the
 * table type (0 dine-in, 1 takeaway, 2 home delivery).
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTabPane;
import com.jfoenix.controls.JFXTextField;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.CacheHint;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.layout.TilePane;
import mvc.models.KOT;
import org.controlsfx.control.textfield.AutoCompletionBinding;
import org.controlsfx.control.textfield.TextFields;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.Runningtable_Details;
import pojo.Table_Details;

import util.AcceptOrders;

/**
 * Pending dine-in items live only in this instance's tableData2 map until putkotData stores them,
 * so the per-table order state is held here and not in storage.
 */
public class Tablemaincontroller implements Initializable {

  
    /**
     * Source of the current KOT and temp KOT numbers
     */

    Bill_Kot_No_Controller billkotNumber = null;

    int currentTempkot = 0; //HOld current Temp. kot Number

    HashMap<String,ArrayList<Item_Details>> tableData2 = null; // Unsaved KOT items per table name

    /**
     * Filled by putkotData after a successful dine-in save, using the list taken from tableData2
     * before that entry is removed, so the key changes from button text to button id.
     */
    HashMap<String,ArrayList<Item_Details>> billedFinaldata = null; // KOT items already placed, per table id

    /**
     * putintoKot rejects every item click while this list is empty, reporting that no table
     * exists.
     */
    ArrayList <Table_Details> Results = null;



    /**
     * Its getList(code, quantity) answer gates every add and quantity change; false is reported as
     * not enough raw materials, and nothing is added or changed.
     */
    Rowaterialheck check = null;
    
    Button currentTablebutton = null ; //get current selected table
    
    /**
     * addtoBilltable adds a button only if it is not already present, so each table appears once.
     */
    ObservableList <Button>   tatableButtons       = FXCollections.observableArrayList(); //takeaway table buttons with a loaded bill

    ObservableList <Button>   hdtableButtons       = FXCollections.observableArrayList(); //home delivery table buttons with a loaded bill
    

    /**
     * Rebuilt by inititemsTile; it is cleared before each rebuild so buttons from an earlier item
     * set never stay in the tile.
     */
    ObservableList <Button> listofButtons = FXCollections.observableArrayList();

    /**
     * Each entry has the form "item name:category name"; the list object is reused, cleared and
     * rebound on every rebuild.
     */
    ArrayList<String> itemsList = null; //entries for auto complete search

    /**
     * Disposed at the start of inititemsTile before a new binding is made, so filterData never
     * carries two auto-complete bindings at once.
     */
    AutoCompletionBinding acb;

    /**
     * Shared by all takeaway tables; addtoBilltable clears it before loading a table's stored
     * items, so it only ever holds one table's order.
     */
    ObservableList <Item_Details> takeawaylist = FXCollections.observableArrayList();

    /**
     * Shared by all home delivery tables and cleared the same way before each load, so it holds
     * one table's order at a time.
     */
    ObservableList <Item_Details> homedellist = FXCollections.observableArrayList();
     
    @FXML
    private TilePane itemsTile;
    @FXML
    private ScrollPane scrollPane;

    @FXML
    private JFXTextField specialkotNote;

    private TableView<Item_Details> kotTable = null; //Holds current Kot ITEMS

    // true when the order server is started
    boolean isstartserverChecked = false;
    /**
     * When set and isstartserverChecked is true, putkotData sends it "3" after a dine-in KOT is
     * saved.
     */
    AcceptOrders acceptOrders = null;
    /**
     * Cleared at the start of every item click in putintoKot.
     */
    ObservableList <Item_Details>   kotitemlist    = FXCollections.observableArrayList(); 


    /* Holds Bill Table model*/
    @FXML private TableView<Item_Details> takeawayTable;
    @FXML private TableView<KotItem_Details> billTable;

    @FXML private Label totalAmt;
    @FXML private Label currentKot;
    @FXML private Label finalBill;
    @FXML private Label noItemscomment;
    /*Holds Table Name */
    @FXML private Label currentkottableName;
    @FXML private JFXButton currentTable;
    @FXML private JFXButton currentbillTable;
    /*Holds total Amount with all taxes */
    @FXML private Label totalWithtax;
    @FXML private Label grandTotal;



    /* Dine-in, takeaway and home delivery tabs */
    @FXML private JFXTabPane tabPane;

    @FXML private Label tatotalWithtax;
    @FXML private Label tagrandTotal;
    @FXML private Label tafinalBill;

    // HOme Delivery Table Requriements
    @FXML private TableView<Item_Details> homedeltable;
    @FXML private Label homeDelfinal;
    @FXML private Label hdtotalWithtax1;
    @FXML private Label hdgrandTotal;

    
    @FXML protected JFXTextField filterData;

    /**
     * Recomputed from scratch in editCell as the sum of kotTable line amounts; for example, lines
     * of 50.0 and 75.5 give 125.5.
     */
    double totalAmount = 0;

    /* decimal format for amounts */
    DecimalFormat df; 

    @FXML private TabPane kotbillpane;

    /**
     * Saves the pending items of the selected table, choosing the branch from the table type in
     * the button's Runningtable_Details. Dine-in rows go to a KOT, and takeaway and home delivery
     * rows go to a temp KOT. A result of 2 from the inserts is treated as success. On success, the
     * table status is set to 2 and the button is restyled; each failure path shows a notification.
     */
    private void putkotData(){
        
        // Without a selected table there is nothing to save, so the method returns before reading
        // any user data.
        if(currentTablebutton == null) return ;
        Runningtable_Details rtd ;
        // Each branch below compares this index with the table type and returns silently on a
        // mismatch, so a save only happens while the tab for that kind of table is shown.
        int selectedTabpane = tabPane.getSelectionModel().getSelectedIndex();
        rtd = (Runningtable_Details)currentTablebutton.getUserData();
        switch (rtd.getType()) {
            case 0:
                
                    if(selectedTabpane != 0) return;
                    if(kotTable != null && currentTablebutton != null){
                        
                        // Check if kot table is empty...
                        
                        if(!kotTable.getItems().isEmpty()){
                            int result = 0;
                            // The amount comes from the totalAmt label that editCell keeps as the
                            // formatted sum. The table number comes from the button id, which must
                            // be numeric, or parseInt throws NumberFormatException.
                            double Amt = Double.parseDouble(totalAmt.getText());
                            int tableNum = Integer.parseInt(currentTablebutton.getId()) ;
                            new KOT_Controller();
                            KOT kotController = new KOT();

                            int currentKotnum = 0;
                            // Both the insert result of 2 and a non-zero KOT number from
                            // getCurrentKotno must hold before any item row is written under that
                            // number.
                            result =  kotController.insert(Amt, tableNum);
                           
                            currentKotnum = kotController.getCurrentKotno();
                            if(result == 2 && currentKotnum != 0){
                                KotItem_Controller kotItem = new KotItem_Controller();

                                int kotStat = 0;
                                // Each row is written with its quantity parsed from text. kotStat
                                // keeps only the status of the last insert, so the check after the
                                // loop reflects that final call.
                                for (Item_Details  item_Details : (ObservableList<Item_Details>)kotTable.getItems()) {
                                    kotStat = kotItem.KotItem_insert(currentKotnum, item_Details.getCode() , Integer.parseInt(item_Details.getQuantity()));
                                }
                                if(kotStat == 2){
                                    ArrayList <Item_Details> processedkotItems = new ArrayList<>();
                                    // The pending list is read here, while the tableData2 entry
                                    // still exists; it is removed a few steps later once it has
                                    // been copied into billedFinaldata.
                                    processedkotItems = tableData2.get(currentTablebutton.getText()); 
                                    // Reloads the bill for this table from storage. On the first
                                    // load, this also records the table's check-in time.
                                    addtoBilltable(currentTablebutton.getId());

                                    billedFinaldata.put(currentTablebutton.getId(), processedkotItems);

                                    tableData2.remove(currentTablebutton.getText());

                                    billTable.setVisible(true);
                                    showKotofTable(0);
                                    
                                    if(kotStat ==2){
                                        // The shown KOT number is refreshed from billkotNumber
                                        // only after the save, so the label reflects the number
                                        // that follows the stored KOT.
                                        int updatedKot = billkotNumber.getKot_no();
                                        currentKot.setText(updatedKot+"");
                                    }
                                    
                                    MakeNotification notify2 =  MakeNotification.getInstance();
                                    notify2.setData("KOT", "KOT placed for table "+currentTable.getText(), MainController.SUCCESS_IMAGE);
                                    notify2.showNotification();
                                    // Status 2 marks the table as having a placed KOT; the
                                    // modified details are written back onto the button so later
                                    // reads see them.
                                    rtd.setTableStatus(2);
                                    currentTablebutton.setUserData(rtd);

                                    currentTablebutton.setStyle("-fx-background-color:#F8BB5D");
                                    specialkotNote.clear();
                                    // Switches kotbillpane to its last tab so the freshly loaded
                                    // bill is shown.
                                    kotbillpane.getSelectionModel().selectLast(); 

                                    // The acknowledgement is sent only when the order server flag
                                    // is on and an AcceptOrders instance exists.
                                    if(isstartserverChecked &&  acceptOrders != null){
                                        acceptOrders.sendAwk("3");
                                    }                                     
                                    
                                }
                            }else{
                                MakeNotification notify2 =  MakeNotification.getInstance();
                                notify2.setData("KOT", "Something went wrong. ", MainController.ERROR_IMAGE);
                                notify2.showNotification();
                            }
                        }else{
                            MakeNotification notify2 =  MakeNotification.getInstance();
                            notify2.setData("KOT", "No items to place KOT ", MainController.ERROR_IMAGE);
                            notify2.showNotification();    
                            }
                    }
                
                break;
            case 1:
                // The takeaway save only runs while the takeaway tab (index 1) is shown.
                if(selectedTabpane != 1) return;

                if( !takeawayTable.getItems().isEmpty()){
                    KOT kotController = new KOT();
                    // The takeaway amount is parsed from the tafinalBill label rather than
                    // totalAmt, because takeaway totals are kept in their own labels.
                    double Amt = Double.parseDouble(tafinalBill.getText());
                    int tableNum = Integer.parseInt(currentTablebutton.getId()) ;
                          // Insert Temp Kot
                    int result =  kotController.inserttempkot(Amt, tableNum);
                    // The temp KOT number is read right after the insert, and every item row below
                    // is stored under it.
                    currentTempkot = kotController.getCurrentTemp();
                    if(result == 2 ){
                                KotItem_Controller kotItem = new KotItem_Controller();

                                int kotStat = 0;
                                for (Item_Details  item_Details : (ObservableList<Item_Details>)takeawayTable.getItems()) {
                                    kotStat = kotItem.tempKotItem_insert(currentTempkot, item_Details.getCode() , Integer.parseInt(item_Details.getQuantity()));
                                }
                                if(kotStat == 2){
                                    if(kotStat == 2){
                                        // KOT added
                                        currentTempkot = billkotNumber.gettempKot_no2(); 
                                    }
                                    // The table is marked with status 2 just as in the dine-in
                                    // branch, and the details are written back onto the button.
                                    rtd.setTableStatus(2);
                                    currentTablebutton.setUserData(rtd);

                                                    //Show Notification
                                    MakeNotification notify2 =  MakeNotification.getInstance();
                                    notify2.setData("Takeaway", "Order Saved", MainController.SUCCESS_IMAGE);
                                    notify2.showNotification();
                                   
                                    currentTablebutton.setStyle("-fx-background-color:#EF5350");
                                    // The order table is emptied after a save, and the stored rows
                                    // remain under the temp KOT number.
                                    takeawayTable.getItems().clear();  
                                  
                                }else{
                                    MakeNotification notify2 =  MakeNotification.getInstance();
                                    notify2.setData("Takeaway", "Something went wrong. ", MainController.ERROR_IMAGE);
                                    notify2.showNotification();
                                    // On any failure currentTempkot is reloaded from
                                    // billkotNumber, so the number from the failed attempt is not
                                    // kept for the next one.
                                    currentTempkot = billkotNumber.gettempKot_no2(); 
                                }
                        }else{
                                MakeNotification notify2 =  MakeNotification.getInstance();
                                notify2.setData("Takeaway", "Something went wrong. ", MainController.ERROR_IMAGE);
                                notify2.showNotification();
                                currentTempkot = billkotNumber.gettempKot_no2(); 
                        }


                    }else{
                        MakeNotification notify2 =  MakeNotification.getInstance();
                        notify2.setData("Takeaway", "Uh-Oh! No Orders yet.", MainController.ERROR_IMAGE);
                        notify2.showNotification();    
                    }
                break;
            case 2:
                // Home delivery mirrors the takeaway path, using homedeltable and the homeDelfinal
                // label, and only runs while tab index 2 is shown.
                if(selectedTabpane != 2) return;

                if( !homedeltable.getItems().isEmpty()){
                    double Amt = Double.parseDouble(homeDelfinal.getText());
                    KOT kotController = new KOT();

                    int tableNum = Integer.parseInt(currentTablebutton.getId()) ;
                    int result = kotController.inserttempkot(Amt, tableNum);
                    // The temp KOT number is read right after the insert and used as the key for
                    // every item row of this order.
                    currentTempkot = kotController.getCurrentTemp();
                    if(result == 2 ){
                        KotItem_Controller kotItem = new KotItem_Controller();

                        int kotStat = 0;
                        for (Item_Details  item_Details : (ObservableList<Item_Details>)homedeltable.getItems()) {
                            kotStat = kotItem.tempKotItem_insert(currentTempkot, item_Details.getCode() , Integer.parseInt(item_Details.getQuantity()));
                        }
                        if(kotStat == 2){
                            if(kotStat == 2){
                                // KOT added
                                currentTempkot = billkotNumber.gettempKot_no2(); 
                            }
                            rtd.setTableStatus(2);
                            
                            currentTablebutton.setUserData(rtd);
                            MakeNotification notify2 =  MakeNotification.getInstance();
                            notify2.setData("Home Delivery", "Order Saved", MainController.SUCCESS_IMAGE);
                            notify2.showNotification();
                           
                            currentTablebutton.setStyle("-fx-background-color:#EF5350");
                            // The delivery table is emptied after a successful save; its rows now
                            // exist only in storage under the temp KOT.
                            homedeltable.getItems().clear();
                        }else{
                            MakeNotification notify2 =  MakeNotification.getInstance();
                            notify2.setData("Home Delivery", "Something went wrong. ", MainController.ERROR_IMAGE);
                            notify2.showNotification();
                            currentTempkot = billkotNumber.gettempKot_no2(); 
                        }
                    }else{
                        MakeNotification notify2 =  MakeNotification.getInstance();
                        notify2.setData("Home Delivery", "Something went wrong. ", MainController.ERROR_IMAGE);
                        notify2.showNotification();
                        // currentTempkot is reset from billkotNumber when the temp KOT insert
                        // fails, the same as in the takeaway branch.
                        currentTempkot = billkotNumber.gettempKot_no2(); 
                    }


                }else{
                    MakeNotification notify2 =  MakeNotification.getInstance();
                    notify2.setData("Home Delivery", "Uh-Oh! No Orders yet.", MainController.ERROR_IMAGE);
                    notify2.showNotification();    
                }
                break;
        
            default:
                break;
        }
    }

    private void putkotdatabytask(double amt , int table){

       
        
    }

    /**
     * Reloads the stored items of a table and writes them into the matching bill view. Dine-in
     * tables read KOT rows into billTable. Takeaway and home delivery tables read temp KOT rows
     * into the shared list for their kind. In each case the three total labels are seeded with the
     * summed print amount, and the grand total and tax and discount steps then run on that amount.
     */
    private void addtoBilltable(String tableNumber){

        KotItem_Controller itemsController = new KotItem_Controller();
        ObservableList <KotItem_Details> currentBillitems = FXCollections.observableArrayList();
        ObservableList <Item_Details> finalitems = FXCollections.observableArrayList();
        double billedAmount = 0.0;
        // The type is read from the currently selected button, so tableNumber must belong to that
        // same button.
        Runningtable_Details rtd = (Runningtable_Details)currentTablebutton.getUserData();
        //check for dinein table
        if(rtd.getType() == 0){
        
            // Every stored KOT row for the table is read back, not just the KOT that was saved
            // last.
            ArrayList<KotItem_Details> listofItems = itemsController.KotItem_Display(Integer.parseInt(tableNumber));
      
            for (KotItem_Details  kotItem_Details : listofItems) {
                // Each row is copied into a new KotItem_Details instance, so the bill table holds
                // its own objects rather than those returned by the controller.
                currentBillitems.add(new KotItem_Details(kotItem_Details.getId(),kotItem_Details.getItem_name() , kotItem_Details.getPrice() , kotItem_Details.getQty() , 
                                      kotItem_Details.getAmount() , kotItem_Details.getCheckinTime() , kotItem_Details.getCategory() ,
                                      kotItem_Details.getSub_category() , kotItem_Details.getIs_active() ,
                                      kotItem_Details.getMrp(), kotItem_Details.getTaxType(),
                                      kotItem_Details.getIstaxdividable(), kotItem_Details.getTax(),
                                      kotItem_Details.getDiscount(), kotItem_Details.getDiscountType(),
                                      kotItem_Details.getBillSection(), kotItem_Details.getNote(),
                                      kotItem_Details.getIsCatdiscountapplicable(), kotItem_Details.getIsCattaxapplicable(),
                                      kotItem_Details.getIsdiscountapplicable(),kotItem_Details.getIsitemtaxapplicable()));              
                // Print amounts are summed; for example, rows printing 100.0 and 45.5 give 145.5,
                // which is written to all three labels.
                billedAmount+=kotItem_Details.getPrintAmount();
               
            }

            if(currentBillitems.size() > 0 &&  !currentBillitems.isEmpty()){
                
                currentTablebutton.setStyle("-fx-background-color:#EF5350");
                // The check-in time is fetched only once per table; the isIstimeSet flag keeps
                // later reloads from overwriting it.
                if(!rtd.isIstimeSet()){
                    String ctime = itemsController.firstinsertTime(Integer.parseInt(tableNumber));
                    rtd.setCheckinTime(ctime);
                    rtd.setIstimeSet(true);
                    currentTablebutton.setUserData(rtd);
                }
            }
    
            finalBill.setText(df.format(billedAmount));
            totalWithtax.setText(df.format(billedAmount));
            grandTotal.setText(df.format(billedAmount));
            
            billTable.setItems(currentBillitems);
            // The formatted label text is parsed back with Double.parseDouble, so df must produce
            // plain digits with a dot and no grouping separators, or this throws
            // NumberFormatException.
            double amount = Double.parseDouble(totalWithtax.getText());
            
            // generateGrandTotal is given the amount read back from the label, and
            // calculateTaxnDiscount then receives the freshly loaded rows.
            generateGrandTotal(amount);
            
            calculateTaxnDiscount(currentBillitems);


        } 
        else{
            // Diff.. case for home delievery and takeaway
            ArrayList<Item_Details> listofItems = itemsController.KotItem_Displayother(Integer.parseInt(tableNumber));
            if(!listofItems.isEmpty()){
                // Finding stored temp KOT rows puts the table in status 1.
                rtd.setTableStatus(1); 
                    
                    if(rtd.getType() == 1){
                        //takeaway
                        takeawaylist.clear(); //clear existing items stored from other table
                        // The visible table is cleared too, so no rows from the previously shown
                        // table remain while the list is refilled.
                        takeawayTable.getItems().clear();
                        takeawaylist.addAll(listofItems);    
                    }
                    else{
                        // hom delievery 
                        homedellist.clear(); //clear existing items stored from other table
                        homedeltable.getItems().clear();
                        homedellist.addAll(listofItems);            
                    }
                    
                    // Print amounts are folded starting from billedAmount, which is still 0.0
                    // here; for example, 30.0 and 12.5 give 42.5. When no rows were found, the
                    // amount stays 0.0.
                    billedAmount = listofItems.stream().map((listofItem) -> listofItem.getPrintAmount()).reduce(billedAmount, (accumulator, item) -> accumulator + item);

                   
            }

            // The takeaway view uses the ta-prefixed labels and takeawaylist, and the check-in
            // time comes from firstinsertTimefortemp because these rows are stored as temp KOTs.
            if(rtd.getType() == 1){
                //takeaway
                if(takeawaylist.size() > 0 &&  !takeawaylist.isEmpty()){
                   
                    currentTablebutton.setStyle("-fx-background-color:#EF5350");
                    if(!rtd.isIstimeSet()){
                        String ctime = itemsController.firstinsertTimefortemp(Integer.parseInt(tableNumber));
                        rtd.setCheckinTime(ctime);
                        rtd.setIstimeSet(true);
                        currentTablebutton.setUserData(rtd);
                    }
                }
                tafinalBill.setText(df.format(billedAmount));
                tatotalWithtax.setText(df.format(billedAmount));
                tagrandTotal.setText(df.format(billedAmount));
                takeawayTable.setItems(takeawaylist);
                
                // The contains check keeps each takeaway table in tatableButtons only once across
                // repeated reloads.
                if(!tatableButtons.contains(currentTablebutton)){
                    tatableButtons.add(currentTablebutton);
                }
            
                // The final bill is generated before the grand total, and the grand total is
                // computed from the amount re-read from tatotalWithtax.
                generatetakeawayFinalbill();               
                double amount = Double.parseDouble(tatotalWithtax.getText());
                
                generateGrandTotaloftw(amount);
                
                // The second argument is 1 for takeaway and 0 for home delivery in the calls
                // below.
                calculateTaxnDiscount2(takeawayTable.getItems(), 1);
            }
            else
                if(rtd.getType() == 2 ){
                    //homedeltable
                    if(homedellist.size() > 0 &&  !homedellist.isEmpty()){
                       
                        currentTablebutton.setStyle("-fx-background-color:#EF5350");
                        if(!rtd.isIstimeSet()){
                            String ctime = itemsController.firstinsertTimefortemp(Integer.parseInt(tableNumber));
                            rtd.setCheckinTime(ctime);
                            rtd.setIstimeSet(true);
                            currentTablebutton.setUserData(rtd);
                        }
                    }
                    homeDelfinal.setText(df.format(billedAmount));
                    hdtotalWithtax1.setText(df.format(billedAmount));
                    hdgrandTotal.setText(df.format(billedAmount));
                    homedeltable.setItems(homedellist);
                    
                    // The contains check keeps each home delivery table in hdtableButtons only
                    // once.
                    if(!hdtableButtons.contains(currentTablebutton)){
                        hdtableButtons.add(currentTablebutton);
                    }
                
                    generatehomedelFinalbill();               
                    double amount = Double.parseDouble(hdtotalWithtax1.getText());
                    
                    // The grand total is computed from the amount parsed back from hdtotalWithtax1
                    // after the final bill step.
                    generateGrandTotalofhd(amount);
                    
                    calculateTaxnDiscount2(homedeltable.getItems(), 0);
                }
                
            
        }

    

        currentBillitems = null;
        itemsController = null;
    }

    /**
     * Handles a quantity edit in kotTable. It accepts values from 1 to 998, and only after the
     * stock check passes. An accepted edit updates the matching pending item in tableData2 for the
     * current table, then recomputes totalAmt from all rows. A rejected edit only refreshes the
     * table, so the old value shows again.
     */
    public void editCell(TableColumn.CellEditEvent<Item_Details, String> editCell) {

        // A non-numeric entry makes parseInt throw NumberFormatException before any branch runs.
        int newQty = Integer.parseInt(editCell.getNewValue());
        // Qty is zero.. only refresh the kot table
        if(newQty == 0){
            // Zero is not stored; refreshing redraws the cell from the unchanged item.
            kotTable.refresh();

        }
        // only quantities from 1 to 998 are accepted
        else if(newQty > 0 && newQty < 999){
            
            // The selected row is taken as the edited row, so the edit must happen on the selected
            // line.
            Item_Details product = (Item_Details)kotTable.getSelectionModel().getSelectedItem();

            // Stock is checked for the new total quantity, not for the difference from the old
            // one.
            boolean checkStaus = check.getList(product.getCode(),newQty);
            
            if(checkStaus){ 
                int i=0;
                // Only the entry keyed by the current button's text is updated; items match on
                // both name and category, so the same name in two categories stays separate.
                for (String key : tableData2.keySet()) {
                    if(currentTablebutton.getText().equals(key)){

                        for (Item_Details kitem : tableData2.get(key)) {   
                            if(kitem.getItem_name().equals(product.getItem_name()) && kitem.getCategory() == product.getCategory()){
                                kitem.setQuantity(""+newQty);
                                showKotofTable(0);
                            }
                        }                        
                    }    
                    i++;
                }
                kotTable.refresh();
                ObservableList <Item_Details> list = FXCollections.observableArrayList();
                // The total is rebuilt from every row rather than adjusted by the change; for
                // example, rows of 40.0 and 60.0 give 100.0.
                list = kotTable.getItems();  totalAmount =0.00;
                for (Item_Details product2 : list) {
                    totalAmount+=product2.getAmount();
                }
                totalAmt.setText(String.valueOf(df.format(totalAmount)));
                list = null;
            }else{

                // we dont have enough raw materials
                MakeNotification notify2 =  MakeNotification.getInstance();
                notify2.setData("KOT", "Raw materials are not enough.", MainController.ERROR_IMAGE);
                notify2.showNotification();
                kotTable.refresh();

            }
        }else {
            // Values outside the range, such as 999 or -1, are discarded by refreshing, in the
            // same way as zero.
            kotTable.refresh();    
        }
        
    }

    /**
     * Rebuilds the item tile from the given items. Each item becomes a button that carries a copy
     * of the item as user data and routes clicks to the item handler. The item names also feed the
     * auto-complete source for filterData. An empty list shows the noItemscomment label instead.
     */
    private void inititemsTile(ArrayList<Item_Details> itemsData) {
    
        if(acb != null){
            acb.dispose();
        }
      
        int tables = itemsData.size();

        // With no items the tile shows only the placeholder label, and no new auto-complete
        // binding is made.
        if(tables == 0){
            itemsTile.getChildren().clear();
            itemsTile.getChildren().add(noItemscomment);
            return;
        }

        if(itemsList == null){
            itemsList = new ArrayList<>();
        }
        itemsList.clear();

        if (tables > 0) {
            itemsTile.getChildren().clear();
            listofButtons.clear();
            itemsTile.setVgap(6);
            itemsTile.setHgap(6);
            Item_Details itemBut = null;
            Button saveButt = null;
            int j, k = 0;
            // j and k advance together, so k always equals j and indexes the same item.
            for (j = 0; j < tables; j++) {
                
               String itemName = itemsData.get(k).getItem_name();
               itemBut = new Item_Details(itemsData.get(k).getItem_name() , itemsData.get(k).getShort_name(), itemsData.get(k).getQuantity(), itemsData.get(k).getCode() ,itemsData.get(k).getCategory() , itemsData.get(k).getSub_category() , itemsData.get(k).getPrice() , itemsData.get(k).getIs_active() ,
                                    itemsData.get(k).getMrp() , itemsData.get(k).getTaxType() , itemsData.get(k).getIstaxdividable() , itemsData.get(k).getTax() , itemsData.get(k).getDiscount() , itemsData.get(k).getDiscountType() ,
                                    itemsData.get(k).getBillSection() , itemsData.get(k).getNote() , itemsData.get(k).getIsCatdiscountapplicable() , itemsData.get(k).getIsCattaxapplicable() , itemsData.get(k).getIsdiscountapplicable() , itemsData.get(k).getIsitemtaxapplicable());
               itemBut.setCategoryName(itemsData.get(k).getCategoryName());
               // The button id is the item's short name, so two items with the same short name get
               // the same id.
               String id = itemBut.getShort_name();

               saveButt = new Button(itemName);

               // The category is appended so the same name under two categories yields distinct
               // suggestions.
               itemsList.add(itemName + ":" + itemBut.getCategoryName());//for auto complete search
               saveButt.setUserData(itemBut);
               saveButt.setId(id);
               saveButt.setMinHeight(40);
               saveButt.setMinWidth(50);
               saveButt.setMaxWidth(Double.MAX_VALUE);
               // Every item button shares one handler, which reads the item from the clicked
               // button's user data.
               saveButt.setOnAction(event -> {
                    _lambda$inititemsTile$59(event);
               });
               saveButt.setAccessibleText(itemName);

               saveButt.setStyle("-fx-text-fill: #000000;-fx-background-color:#ffffff;-fx-border-color:#BDBDBD");
               // Buttons, the tile and the scroll pane are cached with the SPEED hint to cut
               // redraw cost while scrolling.
               saveButt.setCache(true);
               saveButt.setCacheHint(CacheHint.SPEED);
               listofButtons.add(saveButt);
               saveButt = null;
               k++;
            }
            itemsTile.setCache(true);
            scrollPane.setCache(true);
            scrollPane.setCacheHint(CacheHint.SPEED);
            itemsTile.getChildren().addAll(listofButtons);
           
            // The binding is made after itemsList is fully filled, and choosing a suggestion runs
            // selectFirstItem.
            acb = TextFields.bindAutoCompletion(filterData, itemsList);
            acb.setOnAutoCompleted(e -> selectFirstItem());
            itemBut = null;
            itemsData = null;
        }
    
    }

    /**
     * Handles an item button click: stock is checked with the item's own quantity, then the item
     * goes to the dine-in KOT, the takeaway table or the home delivery table, depending on the
     * selected tab. It returns 0 on every path.
     */
    private int  putintoKot(ActionEvent e) {

        kotitemlist.clear();
        // An empty Results list stops the click before any table state is read.
        if(Results.isEmpty()){
            MakeNotification notify2 =  MakeNotification.getInstance();
            notify2.setData("KOT", "No Table Exists.", MainController.ERROR_IMAGE);
            notify2.showNotification();
            return 0;
        }
     
        int selectedTab = tabPane.getSelectionModel().getSelectedIndex();
        Button button = (Button) e.getSource();
       
        Item_Details product = (Item_Details)button.getUserData();        
  
        // On the takeaway and home delivery tabs, both table labels are set from the selected
        // button's id.
        if(selectedTab > 0){
            currentTable.setText(currentTablebutton.getId());
            currentbillTable.setText(currentTablebutton.getId());
        }

       
        // A table button must already be selected; its user data must be a Runningtable_Details,
        // or the cast throws ClassCastException.
        Runningtable_Details rtd = (Runningtable_Details)currentTablebutton.getUserData();
     
        int tableType = rtd.getType(); //0 for dine in else take away and home delivery
        
        // Stock is checked with the quantity stored on the clicked item, so a KOT row's own count
        // plays no part here.
        boolean checkStatus = check.getList(product.getCode(),Integer.parseInt(product.getQuantity()));
         
        if(checkStatus){
            // The dine-in tab first switches kotbillpane to its first tab so the KOT is shown.
            if(selectedTab == 0){
                    //putinkot
                        kotbillpane.getSelectionModel().select(0);
                        // Both table labels must hold text, which means a table has been chosen,
                        // before anything is added.
                        if(currentTable.getText().isEmpty() || currentkottableName.getText().isEmpty()){
                            MakeNotification notify2 =  MakeNotification.getInstance();
                            notify2.setData("Bill", "Select Table ", MainController.ERROR_IMAGE);
                            notify2.showNotification();
                            return 0;
                        }
                        // Only a dine-in table accepts items from the dine-in tab; any other type
                        // is answered with the same select-table message.
                        if(tableType == 0 ){
                            putproductinkot(product , currentTablebutton.getText() , 1);
                        }else{
                            MakeNotification notify2 =  MakeNotification.getInstance();
                            notify2.setData("Bill", "Select Table ", MainController.ERROR_IMAGE);
                            notify2.showNotification();
                        }
                        
                    
                
            }
            if(selectedTab == 1){
                    putinTakeawaytable(product);            
                
            }
            if(selectedTab == 2){
                //home
                    putinHomedelievery(product);              
                
            }

            product = null;
            button = null;
            // The search field is cleared after every accepted item, so the next search starts
            // empty.
            filterData.clear();
            
        }else{
            MakeNotification notify2 =  MakeNotification.getInstance();
            notify2.setData("KOT", "Raw materials are not enough.", MainController.ERROR_IMAGE);
            notify2.showNotification();
        }
        return 0;
    }

}
