/*
 * Runs a JavaFX order screen whose tab pane holds index 0, 1 and 2 views, each with its own
 * customer fields, totals labels and charge selector. initialize starts a daemon task for key
 * codes, objects, connected users and printers, then on the calling thread builds the charge
 * selectors, wires every handler and starts loading the menu. initTree fills the category tree off
 * the FX thread and records which tree nodes are categories or subcategories, and treemouseClick
 * reads those maps to filter the item tiles. Grand totals are always the with-tax label minus the
 * discount label, and loadAllitems rebuilds everything and returns to the tab stored in
 * selectedWindow.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXTabPane;
import com.jfoenix.controls.JFXTextField;
import com.jfoenix.controls.JFXTreeView;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TreeItem;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.TilePane;
import javafx.stage.WindowEvent;
import mvc.models.Category;

import org.controlsfx.control.CheckComboBox;
import org.controlsfx.control.PopOver;

import pojo.Category_Details;
import pojo.Discount_Details;
import pojo.Item_Details;
import pojo.SubCategory_Details;
import pojo.Table_Details;
import pojo.tmbin_charges_Details;

public class Tablemaincontroller implements Initializable {
	/**
	 * Created in code inside initialize rather than injected from FXML, so these stay null until
	 * initialize has run.
	 */
	CheckComboBox<tmbin_charges_Details> charges;
	CheckComboBox<tmbin_charges_Details> tacharges;
	CheckComboBox<tmbin_charges_Details> hdcharges;
	
	/**
	 * Built on the first showCustomermanagement call; customerPopcontroller is assigned in the
	 * same branch, so the two are either both null or both set.
	 */
	PopOver customerPop=null;
	CustomerMgmt_Controller customerPopcontroller=null;
	DecimalFormat df;
	
	
	@FXML
	private JFXButton addItemButton;
	 @FXML
	private TilePane itemsTile;
	@FXML
	private JFXTextField tablecustomerName;
	@FXML
	private JFXTextField tablecustomerMobile;
	@FXML
	private JFXButton addtableCustomer;
	 @FXML
	private JFXTreeView<String> treeView;
	@FXML
	private JFXButton clearkotButton;
	
	@FXML
	protected JFXButton deleteRow;
	@FXML
	private JFXButton saveKotbutton;
	@FXML
	private JFXButton printsaveKotbutton;
	@FXML
	private JFXButton saveBillbutton;
	@FXML
	private JFXButton printkotButton;
	@FXML
	private JFXButton generateBillbutton;
	@FXML
	private JFXButton hdsaveBillbutton;
	@FXML
	private JFXButton tasaveBillbutton;
	@FXML
	private JFXButton updateOldkot;
	@FXML
	private JFXCheckBox unpaidCheck;
	@FXML
	private JFXCheckBox taunpaidCheck;
	@FXML
	private JFXCheckBox hdunpaidCheck;
	@FXML
	private Label totalWithtax;
	@FXML
	private Label grandTotal;
	@FXML
	private Label discountLabel;
	
	@FXML
	private JFXTextField unpaidAmount;
	@FXML
	private JFXTextField hdunpaidAmount;
	@FXML
	private JFXTextField taunpaidAmount;
	@FXML
	private JFXTabPane tabPane;
	//All data clean button
	@FXML
	private JFXButton loadallButton;
	
	//Take AWay
	@FXML
	private JFXButton tagenerateBillbutton;
	@FXML
	private Label tatotalWithtax;
	@FXML
	private Label tadiscountLabel;
	@FXML
	private Label tagrandTotal;
	@FXML
	private JFXButton takeawayDelete;
	@FXML
	private JFXTextField customerName;
	@FXML
	private JFXTextField customerMobile;
	
	@FXML
	private JFXButton addCustomer;
	
	@FXML
	private TableView<Item_Details> homedeltable ;
	//HomeDel bill
	@FXML
	private JFXTextField hdcustomerName;
	@FXML
	private JFXTextField hdcustomerMobile;
	@FXML
	private JFXButton hdgenerateBillbutton;
	@FXML
	private  JFXButton homedelDelete;
	@FXML
	private JFXComboBox<Discount_Details> hddiscountCombo;
	@FXML
	private Label hdtotalWithtax1;
	@FXML
	private Label hddiscountLabel;
	@FXML
	private Label hdgrandTotal;
	@FXML
	private JFXButton hdaddCustomer;
	@FXML
	private JFXButton changeTable;
	@FXML
	private JFXButton paymentButton;
	@FXML
	private JFXButton addTablebutton;
	@FXML
	private JFXButton tablepaymentButton;
	@FXML
	private JFXButton tapaymentButton;
	@FXML
	private FontAwesomeIconView tablebillpreviewBtn;
	@FXML
	private FontAwesomeIconView tabillpreviewBtn;
	@FXML
	private FontAwesomeIconView hdbillpreviewBtn;
	@FXML
	private FontAwesomeIconView billHistory;
	
	@FXML
	private FontAwesomeIconView activeUsersbtn;
	@FXML
	private FontAwesomeIconView showCharges;
	@FXML
	private FontAwesomeIconView showtaCharges;
	@FXML
	private FontAwesomeIconView showhdCharges;
	@FXML
	private FontAwesomeIconView showCheckinout;
	@FXML
	private FontAwesomeIconView takotNotebtn;
	@FXML
	private FontAwesomeIconView hdkotNotebtn;
	
	Button runningTablebutton=null;
	ArrayList<Category_Details> records = null;
	/**
	 * Keyed by the TreeItem nodes that initTree creates, so a lookup matches only a node from the
	 * current tree. Values are category names here and subcategory ids as strings in the next map.
	 */
	HashMap<TreeItem<String>,String> categoriesintree;
	HashMap<TreeItem<String>,String> subcategoriesintree;
	ArrayList<SubCategory_Details> subCat = null;
	ArrayList<Item_Details> filteredItems = null;
	Bill_Kot_No_Controller billkotNumber=null;
	/**
	 * Refreshed from billkotNumber at the end of loadAllitems.
	 */
	int currentTempkot=0;
	ArrayList<Table_Details> Results=null;
	Button currentTablebutton=null;
	ObservableList<Button> tatableButtons= FXCollections.observableArrayList();
	ObservableList<Button> listofButtons= FXCollections.observableArrayList();
	WorkIndicatorDialog wd=null;
	/**
	 * Tab index that loadAllitems selects again after a reload; with the default 0 it returns to
	 * the first tab.
	 */
	int selectedWindow=0;
	Task itemTiletask;
	/**
	 * Reset and recomputed by generateGrandTotalofhd; holds the last home-delivery discount
	 * amount, not a rate.
	 */
	double discount=0;
	double grandTotalamt=0;
	
	
	/**
	 * Needs the injected controls, so it can only run once FXML loading has filled the fields, as
	 * it does from initialize. Each handler only forwards its event to a separate method.
	 */
	void initActions() {
		deleteRow.setOnAction(event->_lambda$initActions$15(event));
		clearkotButton.setOnAction(event->_lambda$initActions$16(event));
		saveKotbutton.setOnAction(event->_lambda$initActions$17(event));
		saveBillbutton.setOnAction(event->_lambda$initActions$18(event));
		updateOldkot.setOnAction(event->_lambda$initActions$19(event));
		generateBillbutton.setOnAction(event->_lambda$initActions$20(event));
		printkotButton.setOnAction(event->_lambda$initActions$21(event));
		printsaveKotbutton.setOnAction(event->_lambda$initActions$22(event));
		
		//All items clean up button
		loadallButton.setOnAction(event->_lambda$initActions$23(event));
		
		tasaveBillbutton.setOnAction(event-> _lambda$initActions$24(event));
		tagenerateBillbutton.setOnAction(event-> _lambda$initActions$25(event));
		takeawayDelete.setOnAction(event-> _lambda$initActions$26(event));
		addCustomer.setOnAction(event-> _lambda$initActions$27(event));
		changeTable.setOnAction(event-> _lambda$initActions$28(event));
		//hd
		hdsaveBillbutton.setOnAction(event -> _lambda$initActions$29(event));
		hdgenerateBillbutton.setOnAction(event->_lambda$initActions$30(event));
		homedelDelete.setOnAction(event -> _lambda$initActions$31(event));
		hdaddCustomer.setOnAction(event-> _lambda$initActions$32(event));
		//table
		addtableCustomer.setOnAction(event-> _lambda$initActions$33(event));
		paymentButton.setOnAction(event-> _lambda$initActions$34(event));
		tablepaymentButton.setOnAction(event-> _lambda$initActions$35(event));
		tapaymentButton.setOnAction(event-> _lambda$initActions$36(event));
		addItemButton.setOnAction(event ->_lambda$initActions$37(event));
		addTablebutton.setOnAction(event ->_lambda$initActions$38(event));
		
		billHistory.setOnMouseClicked(event -> _lambda$initActions$39(event));
		activeUsersbtn.setOnMouseClicked(event -> _lambda$initActions$40(event));
		tablebillpreviewBtn.setOnMouseClicked(event -> _lambda$initActions$41(event));
		tabillpreviewBtn.setOnMouseClicked(event -> _lambda$initActions$42(event));
		hdbillpreviewBtn.setOnMouseClicked(event -> _lambda$initActions$43(event));
		
		showCharges.setOnMouseClicked(event -> _lambda$initActions$44(event));
		showCheckinout.setOnMouseClicked(event -> _lambda$initActions$45(event));
		takotNotebtn.setOnMouseClicked(event -> _lambda$initActions$46(event));
		hdkotNotebtn.setOnMouseClicked(event -> _lambda$initActions$47(event));

		showtaCharges.setOnMouseClicked(event -> _lambda$initActions$48(event));
		showhdCharges.setOnMouseClicked(event -> _lambda$initActions$49(event));
		//set unpaid listeners
		unpaidCheck.setOnAction(event -> _lambda$initActions$50(event));
		taunpaidCheck.setOnAction(event -> _lambda$initActions$51(event));
		hdunpaidCheck.setOnAction(event -> _lambda$initActions$52(event));
	}

	

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		 // Runs on its own daemon thread, so initialize carries on at once and nothing here waits
		 // for these calls to finish. The thread also does not keep the JVM alive on exit.
		 Task initTask=new Task() {

			@Override
			protected Object call() throws Exception {
				initKeycodes();
				initObjects();
				fetchConnectedusers();
				fetchPrinterdetails();
				return null;
			}
			
		};
		Thread initThread=new Thread(initTask);
		initThread.setDaemon(true);
		initThread.start();
		charges=new CheckComboBox<tmbin_charges_Details>();
		tacharges=new CheckComboBox<tmbin_charges_Details>();
		hdcharges=new CheckComboBox<tmbin_charges_Details>();
		
		initKOTtable();
		initListeners();
		initSettings();
		// Keeps at most two decimals and drops trailing zeros, e.g. 12.50 shows as "12.5" and
		// 3.456 as "3.46".
		df=new DecimalFormat("#.##");
		
		// Must be non-null before the first tree click, because treemouseClick clears it without a
		// null check.
		filteredItems = new ArrayList<Item_Details>();
			checkSoftwarestatus();
		    inittoolTips();
		    fetchallchargesData();
		    initActions();
		    getCustomerlist(true);
		    fetchHotelData();
		    initTree();
		    // All three unpaid amount fields start hidden; nothing in this method shows them
		    // again.
		    unpaidAmount.setVisible(false);
		    taunpaidAmount.setVisible(false);
		    hdunpaidAmount.setVisible(false);
		   
          setkotandBillnumber();
          initTakeaway();
          initHomedel();
		
	}

	
	@FXML
	public void treemouseClick(MouseEvent event) {
		boolean isRoot=false;
		boolean iscatitem=false;
		boolean issubcatitem=false;
		// Only single clicks filter. A click on a category filters by its name, and a click on a
		// leaf subcategory filters by its parent's name and its id. Any other node, such as the
		// "Menu" root, restores every button in listofButtons. With no selection, item is null:
		// the HashMap lookup returns false and the null check skips the subcategory branch, so all
		// buttons are shown.
		if (event.getClickCount() == 1) {
			 filteredItems.clear();
			TreeItem<String> item = (TreeItem<String>) treeView.getSelectionModel().getSelectedItem();
			if(categoriesintree.containsKey(item)){
				iscatitem=true;
				filteritemsbyCat(item.getValue());
			}
			if(item!=null) {
			if(subcategoriesintree.containsKey(item)){
				// The id was stored as a string by initTree, e.g. "7", and becomes 7 here.
				int subcatid=Integer.parseInt(subcategoriesintree.get(item));
				if(item.isLeaf()) {
					issubcatitem=true;
					filteritemsbysubCat(item.getParent().getValue(),subcatid);
					}
				}
			}
			if ((issubcatitem == false) && (iscatitem == false)) {
				itemsTile.getChildren().clear();
				itemsTile.getChildren().addAll(listofButtons);
			}
		}
	}
	//Update Grand Total
	 private void updateGrandtotoalforhd() {
		
		 
		 // A blank discount label counts as 0. Text that does not parse shows an error
		 // notification and also falls back to 0. The with-tax label is parsed outside the try, so
		 // it must hold a number. For example, 250 with tax and discount "25" shows "225".
		 double updateDis;
		 updateDis=0;
		 try {
			 if(!hddiscountLabel.getText().isEmpty())	{
				 updateDis=Double.parseDouble(hddiscountLabel.getText());
			 }	 
		 }catch (NumberFormatException e) {
			MakeNotification notify2=MakeNotification.getInstance();
			notify2.setData("Discount", "Invalid Disocunt ", MainController.ERROR_IMAGE);
			notify2.showNotification();
		}
		Double previousTotal=Double.parseDouble(hdtotalWithtax1.getText());
		hdgrandTotal.setText(df.format(previousTotal-updateDis));;
	}
	 private void updateGrandtotoalforta() {
			
		 
		 // Same rule as the home-delivery version, applied to the takeaway labels.
		 double updateDis;
		 updateDis=0;
		 try {
			 if(!tadiscountLabel.getText().isEmpty())	{
				 updateDis=Double.parseDouble(tadiscountLabel.getText());
			 }	 
		 }catch (NumberFormatException e) {
			MakeNotification notify2=MakeNotification.getInstance();
			notify2.setData("Discount", "Invalid Disocunt ", MainController.ERROR_IMAGE);
			notify2.showNotification();
		}
		Double previousTotal=Double.parseDouble(tatotalWithtax.getText());
		tagrandTotal.setText(df.format(previousTotal-updateDis));;
	}
	 
	 private void updateGrandtotoal() {
			
		 
		 // Same rule again, applied to the table labels.
		 double updateDis;
		 updateDis=0;
		 try {
			 if(!discountLabel.getText().isEmpty())	{
				 updateDis=Double.parseDouble(discountLabel.getText());
			 }	 
		 }catch (NumberFormatException e) {
			MakeNotification notify2=MakeNotification.getInstance();
			notify2.setData("Discount", "Invalid Disocunt ", MainController.ERROR_IMAGE);
			notify2.showNotification();
		}
		Double previousTotal=Double.parseDouble(totalWithtax.getText());
		grandTotal.setText(df.format(previousTotal-updateDis));;
	}
	 
	
	 
	private void loadAllitems() {
		// Keeps the current table button as the running one before the reload rebuilds the tables.
		if(currentTablebutton!=null) {
			runningTablebutton=currentTablebutton;
		}
		tatableButtons.clear();
		tatableButtons.clear();
		// Results starts null and is only cleared here, so this method expects it to have been
		// filled earlier.
		Results.clear();
		initTree();
		fetchHotelData();
		setkotandBillnumber();
		
		// A reload may have changed the tab, so the stored selectedWindow tab is selected again
		// when it differs.
		int current=tabPane.getSelectionModel().getSelectedIndex();
		if(current!=selectedWindow) {
			tabPane.getSelectionModel().select(selectedWindow);
		}
		// Updates the temporary KOT number after setkotandBillnumber has refreshed billkotNumber.
		currentTempkot=billkotNumber.gettempKot_no2();
	}


	/**
	 * Builds the menu tree on a daemon thread while the calling thread carries on with tax,
	 * discount, staff and table loading. The item tiles are then built through a work indicator
	 * dialog.
	 */
	protected void initTree(){
		
		Task<TreeItem<String>> treeTask=new Task<TreeItem<String>>() {

			@Override
			protected TreeItem<String> call() throws Exception {
				TreeItem<String> cat = null;
				TreeItem<String> root = new TreeItem<String>("Menu");
				
				Category category = new Category();
				records = category.Displayafterfilter();
				// Both maps are replaced inside the background task, so a click handled before the
				// new root is shown already reads the new maps.
				categoriesintree=new HashMap<TreeItem<String>, String>();
				subcategoriesintree=new HashMap<TreeItem<String>, String>();
				
				for (Category_Details category_Details : records) {
					subCat=category_Details.getSubCategoryDetails();
					// A category with no subcategories gets no branch, so its items can never be
					// filtered from the tree.
					if(!subCat.isEmpty()){
						cat = makeBranch(category_Details.getCategoryName(), root);
						if(!categoriesintree.containsKey(cat)){
							
							categoriesintree.put(cat, category_Details.getCategoryName());
						}
						for(SubCategory_Details subc:subCat){
							TreeItem<String> sc=makeBranch(subc.getSubCategoryName(), cat);
							if(!categoriesintree.containsKey(sc)){
								subcategoriesintree.put(sc,""+subc.getId());
							}
						}
					}
				}
				return root;	
			}
			
		};
		
		// Task state events arrive on the FX thread, so the tree root can be set here safely.
		treeTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {
			@Override
			public void handle(Event event) {
				if(treeTask.getValue()!=null){
					TreeItem<String> root=treeTask.getValue();
					root.setExpanded(true);
					treeView.setRoot(root);
					root=null;
				}
			}
		});
		
		Thread treeThread=new Thread(treeTask);
		treeThread.setDaemon(true);
		treeThread.start();
		fetchTaxandDiscount();
		fetchBoysdata();
		fetchempData();
		addTables();
		
		itemTiletask=new Task<Void>() {

			@Override
			public Void call() {
				initallItems();
				return null;
			}	
		};
		wd = new WorkIndicatorDialog<Object>(getParentStage(), "Loading Menu...");
	        // The tile task is posted to the FX thread with runLater, so the tiles are built on
	        // the UI thread. The one-second sleep keeps the indicator dialog up for at least that
	        // long.
	        wd.exec( "123",inputParam-> {
	        	Platform.runLater(itemTiletask);
	        	try {
				Thread.sleep(1000);
				} catch (InterruptedException e) {
				Logger.getLogger(Tablemaincontroller.class.getName()).log(Level.SEVERE, null, e);
				e.printStackTrace();
				}
	            return 1;
	        });
	}
	
	/**
	 * Runs on the FX thread through itemTiletask. It replaces filteredItems with the full item
	 * list and rebuilds the tiles from it.
	 */
	protected void initallItems() {
		Item_Controller itemController = new Item_Controller();
			if (filteredItems != null) {
				filteredItems.clear();
			}
			filteredItems = itemController.Item_Displaynew();
			inititemsTile(filteredItems);
			itemController=null;
		}
	
	

	/**
	 * No selection gives index -1 and a discount of 0. Type "fixed" takes the value as is;
	 * "percentage" takes a share of amount, e.g. 10 on 500 gives 50; any other type gives 0. The
	 * result reaches callers only through the label and the discount field, because the method
	 * returns amount unchanged. grandTotalamt is reset here but not set.
	 */
	private Double generateGrandTotalofhd(Double amount) {
		discount=0;	
		grandTotalamt=0;
		int index=hddiscountCombo.getSelectionModel().getSelectedIndex();
		if(index>=0) {
			Discount_Details discountDetail=(Discount_Details)hddiscountCombo.getSelectionModel().getSelectedItem();
			switch (discountDetail.getDiscount_type()) {
			case "fixed":
				discount=discountDetail.getDiscount();
				break;
			case "percentage":
				discount=((discountDetail.getDiscount()*amount)/100);
				break;
			default:
				discount=0;
				break;
			}
			discountDetail=null;
		}
			
		hddiscountLabel.setText(df.format(discount));
		// Recomputes the home-delivery taxes and discount over the table rows after the discount
		// label has been written.
		calculateTaxnDiscount2(homedeltable.getItems(),0);
		return amount;
	}


	/**
	 * Toggles the customer popover. The first call loads the FXML, anchors the popover to the
	 * clicked button and shows it. Later calls either show it and refresh its table data, or hide
	 * it if it is already showing.
	 */
	private void showCustomermanagement(ActionEvent clickEvent) {
		
		Button source=(Button)clickEvent.getSource();
		FXMLLoader fxmlloader;
		AnchorPane loader=null;
		if(customerPop==null){
			System.out.println("For First Time");
			try{
				fxmlloader=new FXMLLoader();
				fxmlloader.setLocation(getClass().getResource("/mvc/view/CustomerManagement.fxml"));
				fxmlloader.load();
				loader=(AnchorPane)fxmlloader.getRoot();
				customerPop=new PopOver();
				customerPop.setTitle("Customers Data");
				customerPop.setHeaderAlwaysVisible(true);
				customerPop.setArrowLocation(PopOver.ArrowLocation.RIGHT_CENTER);
				customerPop.setContentNode(loader);
				customerPop.setOnHidden(new EventHandler<WindowEvent>() {

					@Override
					public void handle(WindowEvent event) {
						// On close, a customer picked in MainController.customer is copied into
						// the fields of whichever tab is active. The customer's id is stored as
						// the name field's node id, and the customer list is reloaded. Tab indexes
						// other than 0 to 2 change no fields but still reload the list.
						int selected=tabPane.getSelectionModel().getSelectedIndex();
						if(MainController.customer!=null){
							switch(selected) {
							case 0:
								tablecustomerName.setText(MainController.customer.getName());
								tablecustomerName.setId(MainController.customer.getId());
								tablecustomerMobile.setText(MainController.customer.getMobile());
								break;
							case 1:
								customerName.setText(MainController.customer.getName());
								customerName.setId(MainController.customer.getId());
								customerMobile.setText(MainController.customer.getMobile());
								break;
							case 2:
								hdcustomerName.setText(MainController.customer.getName());
								hdcustomerName.setId(MainController.customer.getId());
								hdcustomerMobile.setText(MainController.customer.getMobile());
								break;
								
							}
							getCustomerlist(false);
						}
						
					}
				});
				if(!customerPop.isShowing()){
					customerPop.show(source);
				}
				
				// Taken after show, and kept so that later calls can refresh the same controller's
				// data.
				customerPopcontroller=fxmlloader.getController();
				customerPopcontroller.setFlag(1);
			}catch(IOException e){
				// A load failure is rethrown unchecked with the method's context, so a failed
				// first load leaves customerPop null and the next call tries again.
				throw new RuntimeException("Model:Tablemaincontroller Method:showCustomermanagement Error: while showing window "+e.toString());
			}
		}else if(!customerPop.isShowing()){
				customerPop.show(source);
				customerPopcontroller.showTableData();
		}else{
			customerPop.hide();
		}
		
		
	}

}
