/*
 * Drives the restaurant billing screen's table, takeaway and home-delivery flows: moving a table's
 * pending items to another table, opening the modal item and table management windows, showing the
 * payment popover, and sending a takeaway e-bill by SMS and/or email. Open orders live in
 * tableData2, keyed by table name, and the currently selected table button is what the shift-table
 * flow works on. Payment ids and the e-bill paid/remaining/bill-number fields are shared state,
 * written by one flow and read or reset by another. E-bill delivery runs on daemon background
 * tasks, and success notices are posted from their succeeded handlers.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXDialog;
import com.jfoenix.controls.JFXDialogLayout;
import com.jfoenix.controls.JFXTabPane;
import com.jfoenix.controls.JFXTextField;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import mvc.models.TableEbill;

import org.controlsfx.control.CheckComboBox;
import org.controlsfx.control.PopOver;
import org.controlsfx.control.textfield.TextFields;
import org.json.JSONException;
import pojo.Customer_Details;
import pojo.Ebillformat_Details;
import pojo.Hotel_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.Table_Details;
import pojo.tmbin_charges_Details;

public class Tablemaincontroller implements Initializable {

	
	/**
	 * User name handed on to the management windows this controller opens, so they run for the
	 * same user.
	 */
	String currentUser=null;
	Bill_Kot_No_Controller billkotNumber=null;
	TableMgmt_Controller tableMgmtcontroller=null;
	ItemnewMgmt_Controller itemmgmtController =null;
	private Hotel_Details hotel;
	private Ebillformat_Details ef=null;
	/**
	 * Pending order items for each table, keyed by the table's button text; the shift-table flow
	 * moves a whole entry from one key to another.
	 */
	HashMap<String,ArrayList<Item_Details>> tableData2=null;
	Button currentTablebutton=null;
	ArrayList<String>  itemsList=null;
	/**
	 * Table names offered as auto-completion in the shift-table dialog; completion is only bound
	 * when this list is non-null and non-empty.
	 */
	ArrayList<String> tableName=null;
	Stage stage=new Stage();
	boolean isebillemailChecked=false;
	boolean isebillsmsChecked=false;
	/**
	 * Set to false when the SMS gateway settings are incomplete at the time an SMS e-bill is
	 * attempted; it is not set back to true anywhere in this class.
	 */
	boolean issmsdetailsavailable=true;
	String selectedCurrency=null;
	/**
	 * Payment ids for the table, takeaway and home-delivery tabs, all starting at 1; the payment
	 * popover's hide handler overwrites the one for the tab that was selected when it opened.
	 */
	int table_paymentid=1;
	int ta_paymentid=1;
	int hd_paymentid=1;
	TableEbill tableEbill;
	Task takeawayTask;
	Task takeawayTask2;
	/**
	 * Debit details for the next email e-bill; when ebillBillno is non-null they are passed to the
	 * email builder, and takeawayEbill clears all three after one use.
	 */
	String ebillPaidAmt=null;
	String ebillremainingAmt=null;
	String ebillBillno=null;
	private TableView<Item_Details> kotTable=null;
	
	
	
	
	
	
	        @FXML
	        private TableView<Item_Details> takeawayTable;
	        @FXML
	        private TableView<KotItem_Details> billTable;
	    	@FXML
	    	private Label currentkottableName;
	        @FXML
	        private JFXButton currentTable;
	        @FXML
	        private JFXCheckBox tacustomerShowcheck;
	    	@FXML
	    	private Label grandTotal;
	        @FXML
	        private Label takeawayBill;
	        @FXML
	        private JFXTabPane tabPane;
	        @FXML
	        private Label tadiscountLabel;
	        @FXML
	        private Label tagrandTotal;
	        @FXML
	        private Label tafinalBill;
	    	@FXML
	    	private JFXTextField customerName;
	        @FXML
	        private JFXTextField customerMobile;
	        @FXML
	        private TableView<Item_Details> homedeltable;
	        @FXML
	        private Label hdgrandTotal;
	        @FXML
	        private JFXButton changeTable;
	    	@FXML
	    	private StackPane stackPane;
	        @FXML
	        private JFXButton paymentButton;
	        @FXML
	    	private JFXButton tablepaymentButton;
	    	@FXML
	    	private JFXButton tapaymentButton;
	    	CheckComboBox <tmbin_charges_Details> tacharges;

	
	
	
	
	
	
	/**
	 * Builds and shows a floating dialog over stackPane that asks for the destination table. The
	 * Change action hands off to changeTablemethod, which also closes the dialog.
	 */
	private void showchangeTable() {

		JFXTextField txtDepartment = new JFXTextField();
		if (tableName != null && !tableName.isEmpty())
			TextFields.bindAutoCompletion(txtDepartment, tableName);
		
		txtDepartment.setPromptText("Enter table name where to shift");
		txtDepartment.setLabelFloat(false);
		txtDepartment.setPrefSize(150, 50);
		txtDepartment.setPadding(new Insets(10, 5, 10, 5));
		txtDepartment.setStyle("-fx-font-size:13px; -fx-font-weight:bold;-fx-text-fill:#00B3A0");
		
        Text t=new Text("Table Name");
        t.setStyle("-fx-font-size:14px;");
		JFXDialogLayout dialogLayout = new JFXDialogLayout();
		dialogLayout.setHeading(t);
		dialogLayout.setBody(txtDepartment);
		JFXDialog dialog = new JFXDialog(stackPane, dialogLayout, JFXDialog.DialogTransition.CENTER);
		
		
		JFXButton closeButton = new JFXButton("Dismiss");
		closeButton.setStyle(
				"-fx-button-type: RAISED;-fx-background-color: rgb(77,102,204);-fx-font-size: 14px;-fx-text-fill: WHITE;");
		JFXButton addBtn = new JFXButton("Change");
		addBtn.setStyle(
				"-fx-button-type: RAISED;-fx-background-color: rgb(77,102,204);-fx-font-size: 14px;-fx-text-fill: WHITE;");

		// Dismiss only closes the dialog; re-enabling the changeTable button is left to the closed
		// handler below, so every way of closing restores it.
		closeButton.setOnAction(e -> {
			dialog.close();

		});
		addBtn.setOnAction(e -> {

			changeTablemethod(txtDepartment, dialog);
		});

		HBox box = new HBox();
		box.setSpacing(20);
		box.setPrefSize(200, 50);
		box.getChildren().addAll(addBtn, closeButton);

		dialogLayout.setActions(box);
	
		// Escape fires the Dismiss button, so keyboard closing goes through the same path as a
		// click.
		dialogLayout.addEventHandler(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {

			@Override
			public void handle(KeyEvent ev) {
				if (ev.getCode() == KeyCode.ESCAPE) {
					closeButton.fire();
					ev.consume();
				}
			}
		});
		dialog.setOnDialogClosed(e -> {
			
			changeTable.setDisable(false);
		});
	
	
		
		  dialog.setMaxHeight(145);
		dialog.show();
		// Disabled after show() so a second dialog cannot be opened while this one is up;
		// setOnDialogClosed turns it back on.
		changeTable.setDisable(true);

	}

	
	
	/**
	 * Moves the current table's items into the named table, merging them when the destination
	 * already holds items. The name must match one of the tables returned by Table_Displayall. A
	 * blank name or a name that matches no table only raises a notification. A name equal to the
	 * current table does nothing. In every case except a cancelled merge, the method ends by
	 * closing the dialog.
	 */
	private void changeTablemethod(JFXTextField txtDepartment,JFXDialog dialog) {

		boolean istableFound = false;
		boolean isdatashifted=false;
		ArrayList<Table_Details> Results2 = new ArrayList<Table_Details>();
		Table_Controller tableController = new Table_Controller();
		
		Results2 = tableController.Table_Displayall();

		tableController = null;

		if (!txtDepartment.getText().isEmpty()) {

			// Shifting a table onto itself is skipped silently; control still reaches the dialog
			// close at the end.
			if (!txtDepartment.getText().equals(currentTablebutton.getText())) {

				for (Table_Details record : Results2) {

					if (record.getTableName().equals(txtDepartment.getText())) {
						istableFound = true;
						isdatashifted=true;
						ArrayList<Item_Details> itemsList = new ArrayList<Item_Details>();
						// Nothing is moved when the source table has no list entry. istableFound
						// is already true, though, so no "No Such Table" notice appears.
						if (tableData2.get(currentTablebutton.getText()) != null) {
							itemsList = tableData2.get(currentTablebutton.getText());

							// A destination key that exists but maps to null falls through without
							// moving anything. addTables below still runs.
							if (tableData2.containsKey(txtDepartment.getText())) {
								ArrayList<Item_Details> itemsList2 = new ArrayList<Item_Details>();
								
								if (tableData2.get(txtDepartment.getText()) != null) {

									itemsList2 = tableData2.get(txtDepartment.getText());

									// Only a destination that already holds items needs
									// confirmation. For example, shifting 3 items onto a table
									// with 2 asks first, then leaves one list of 5 under the
									// destination name.
									if (!itemsList2.isEmpty() && itemsList2.size() > 0) {

										
										Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
										Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
										stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
										
										alert.setTitle("Confirmation");
										alert.setHeaderText("Table Managament");
										alert.setContentText("Destination table is not empty, Do you want to continue?");

										Optional<ButtonType> action = alert.showAndWait();
										
										// Cancel returns before dialog.close(), so the shift
										// dialog stays open for another name.
										if (action.get() == ButtonType.CANCEL) {

											return;
										}

									}
									// The source items are appended after the destination's
									// existing items, and the source key is removed so the order
									// exists under one table only.
									itemsList2.addAll(itemsList);
									tableData2.put(txtDepartment.getText(), itemsList2);
									tableData2.remove(currentTablebutton.getText());
									MakeNotification notify2 = MakeNotification.getInstance();
									notify2.setData("Table", "Table Shifted from " + currentTable.getText() + " to "+txtDepartment.getText(), MainController.SUCCESS_IMAGE);
									notify2.showNotification();
									// Resets the source table button's colour now that its order
									// has moved away.
									currentTablebutton.setStyle("-fx-background-color:#1A9A62");
									Results2 = null;
									itemsList2 = null;
									itemsList = null;
								}
								

							} else {
								// A destination with no entry simply takes over the source list
								// object as it is.
								tableData2.put(txtDepartment.getText(), itemsList);
								tableData2.remove(currentTablebutton.getText());
								MakeNotification notify2 = MakeNotification.getInstance();
								notify2.setData("Table", "Table Shifted from " + currentTable.getText() + " to "+txtDepartment.getText(), MainController.SUCCESS_IMAGE);
								notify2.showNotification();
								currentTablebutton.setStyle("-fx-background-color:#1A9A62");
							}
					      // Rebuilds the table buttons after any move so their look reflects the
					      // new contents of tableData2.
					      addTables();

						}

						
					}

				}

				if (!istableFound) {

					MakeNotification notify2 = MakeNotification.getInstance();
					notify2.setData("Table", "No Such Table. ", MainController.ERROR_IMAGE);
					notify2.showNotification();
				}
                  // Clears the shown KOT items once a matching table name was found, because the
                  // current table's order no longer belongs to it.
                  if(isdatashifted) {
					 kotTable.getItems().clear();
					 kotTable.refresh();
				 }
				 

			} 
			
			
		} else {

			MakeNotification notify2 = MakeNotification.getInstance();
			notify2.setData("Table", "Please Enter Table name. ", MainController.ERROR_IMAGE);
			notify2.showNotification();

		}

		dialog.close();

	}

	/**
	 * Opens the item management window as an application-modal stage and keeps a reference to its
	 * controller for the close handler.
	 */
	private void showItemsManagement(ActionEvent e) {
		VBox loader = null;
		try {

			FXMLLoader loader2 = new FXMLLoader(getClass().getResource("/mvc/view/Itemnew_Management.fxml"));
			loader = (VBox) loader2.load();
			itemmgmtController = loader2.getController();
			itemmgmtController.setCurrentUser(currentUser);
			Scene scene = new Scene(loader);
			Stage stage = new Stage();
			stage.initModality(Modality.APPLICATION_MODAL);
			stage.setScene(scene);
			stage.setResizable(false);
			stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
			stage.setTitle("Items Management");
			stage.setOnCloseRequest(new EventHandler<WindowEvent>() {

				@Override
				public void handle(WindowEvent we) {
					
					// Items are reloaded only when the management controller reports a change. The
					// handler is attached through setOnCloseRequest, which JavaFX fires when the
					// user closes the window, not when code hides it.
					if (itemmgmtController.isDataChanged()) {
						initallItems();
					}

				}
			});
			stage.show();
		} catch (IOException ex) {
			ex.printStackTrace();

		}

	}
	
	
	/**
	 * Loads the payment view, fills in the amount for whichever of the three payment buttons was
	 * pressed, and shows it in a popover anchored to that button.
	 */
	private void showPayment(ActionEvent e) {
		AnchorPane loader = null;
		JFXButton source = (JFXButton) e.getSource();
		try {
			FXMLLoader fxmlloader = new FXMLLoader();
			fxmlloader.setLocation(getClass().getResource("/mvc/view/Payment.fxml"));
			// The view is loaded before the empty-order checks, so an empty order still pays for
			// loading the FXML but returns before anything is shown.
			fxmlloader.load();
			Payment_Controller payControll = fxmlloader.getController();
			payControll.setE(e);
			double amounttoSet = 0;

			// The source button picks the total label: tablepaymentButton reads grandTotal,
			// tapaymentButton reads tagrandTotal, and paymentButton (home delivery) reads
			// hdgrandTotal. The amount is parsed from that label's text as a double.
			if (e.getSource() == tablepaymentButton) {
				amounttoSet = Double.parseDouble(grandTotal.getText());

				if (billTable.getItems().isEmpty()) {
					MakeNotification notify2 = MakeNotification.getInstance();
					notify2.setData("Table", "No order placed yet.. ", MainController.ERROR_IMAGE);
					notify2.showNotification();
					return;
				}
			}
			if (e.getSource() == tapaymentButton) {
				if (takeawayTable.getItems().isEmpty()) {
					MakeNotification notify2 = MakeNotification.getInstance();
					notify2.setData("Table", "No order placed yet.. ", MainController.ERROR_IMAGE);
					notify2.showNotification();
					return;
				}
				amounttoSet = Double.parseDouble(tagrandTotal.getText());
			}
			if (e.getSource() == paymentButton) {
				if (homedeltable.getItems().isEmpty()) {
					MakeNotification notify2 = MakeNotification.getInstance();
					notify2.setData("Table", "No order placed yet.. ", MainController.ERROR_IMAGE);
					notify2.showNotification();
					return;
				}
				amounttoSet = Double.parseDouble(hdgrandTotal.getText());

			}
			payControll.setPaymentAmount(amounttoSet);
			payControll.setData(amounttoSet);

			loader = fxmlloader.getRoot();
			PopOver pop = new PopOver();
			pop.setTitle("Payment Details");
			pop.setArrowLocation(PopOver.ArrowLocation.BOTTOM_RIGHT);
			pop.setContentNode(loader);
			if (!pop.isShowing()) {
				pop.show(source);
			}

			// The tab index is captured now, so the hide handler records the payment id for the
			// tab that was active when the popover opened, even if the user switches tabs
			// meanwhile.
			final int selected = tabPane.getSelectionModel().getSelectedIndex();
			pop.setOnHidden(new EventHandler<WindowEvent>() {

				@Override
				public void handle(WindowEvent event) {
					// A payment id of 0 leaves the tab's previous id in place; any other value
					// replaces it for tab 0 (table), 1 (takeaway) or 2 (home delivery).
					if (MainController.payment_id != 0) {
						switch (selected) {
						case 0:
							table_paymentid = MainController.getPayment_id();
							break;
						case 1:
							ta_paymentid = MainController.getPayment_id();
							break;
						case 2:
							hd_paymentid = MainController.getPayment_id();
							break;

						}
					}

				}
			});
			Payment_Controller controller = fxmlloader.getController();
			controller.setFlag(1);

		} catch (IOException ex) {
			ex.printStackTrace();

		}

	}
	
	
/**
 * Opens table management as an application-modal window. When it is closed with changes, the table
 * buttons are rebuilt and the current KOT table label is cleared, since the selected table may no
 * longer exist.
 */
private void showTablesManagement(ActionEvent e) {
		
		StackPane loader = null;
		try {

			FXMLLoader loader2 = new FXMLLoader(getClass().getResource("/mvc/view/TableManagement.fxml"));
			loader = (StackPane) loader2.load();
			tableMgmtcontroller = (TableMgmt_Controller) loader2.getController();
			tableMgmtcontroller.setCurrentUser(currentUser);
			Scene scene = new Scene(loader);
			Stage stage = new Stage();
			stage.setScene(scene);
			stage.initModality(Modality.APPLICATION_MODAL);
			stage.setResizable(false);
			stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
			stage.setTitle("Table Management");
			stage.setOnCloseRequest(new EventHandler<WindowEvent>() {

				@Override
				public void handle(WindowEvent we) {
					
					if(tableMgmtcontroller.isChangesMade()) {
						
						addTables();
						currentkottableName.setText("");
					}
						

				}
			});
			stage.show();

		} catch (IOException ex) {
			ex.printStackTrace();

		}
}



	/**
	 * Sends the current takeaway order as an e-bill by SMS and/or email, depending on the two
	 * checkbox flags. It needs a non-empty takeaway table and a customer mobile, and it only goes
	 * ahead when getCustomerbymobile finds a customer. A missing mobile shows "Select Customer".
	 * An empty takeaway table does nothing at all.
	 */
	private void takeawayEbill() {
		
		if(!takeawayTable.getItems().isEmpty()) {
			
			
			if(!customerMobile.getText().isEmpty()) {
				
				ArrayList<Item_Details> list=new ArrayList<Item_Details>();
				// Copies the table rows into a separate list so the bill and message are built
				// from a snapshot, not from the live table items.
				list.addAll(takeawayTable.getItems());
				 tableEbill=new TableEbill(list, hotel, Integer.parseInt(takeawayBill.getText()), 1, Double.parseDouble(tafinalBill.getText()), Double.parseDouble(tagrandTotal.getText()), 0, 0, 0, Double.parseDouble(tadiscountLabel.getText()), customerMobile.getText(), customerName.getText());
				tableEbill.setTableName("Takeaway");
				tableEbill.setCurrency(selectedCurrency);
				// Charges go onto the bill only when at least one is checked; otherwise the bill
				// keeps whatever charges it started with.
				ObservableList<tmbin_charges_Details> checked = tacharges.getCheckModel().getCheckedItems();
				 if(!checked.isEmpty()) {
					 tableEbill.setChargesApplied(new ArrayList<tmbin_charges_Details>(checked));
				 }
				Customer_Details cust=getCustomerbymobile(customerMobile.getText());
				// An unknown customer ends the e-bill silently, without a notification.
				if(cust==null) {
					return;
					
				}
				if(tacustomerShowcheck.isSelected()) {
					tableEbill.setShowcustomerSelected(true);
				}
				tableEbill.setCustomer(cust);
				
				String usermobile=tableEbill.getCustomerMobile();
				
				// The default customer's placeholder number cannot receive an e-bill
				if(usermobile.equals("9000000000")) {
					MakeNotification notify2 = MakeNotification.getInstance();
					notify2.setData("Billing", "Please Update Default Customer Mobile.", MainController.ERROR_IMAGE);
					notify2.showNotification();
					return;
				}
				
				
				
				
				if(isebillsmsChecked) {
					
			    	
					// All three gateway values (seller id, merchant id and username) must be
					// non-null and non-empty before any SMS work starts; otherwise the user is
					// asked to fill them in and the email branch is skipped as well.
					if (hotel.getSellerID()==null||hotel.getSellerID().isEmpty() || hotel.getMerchantID()==null || hotel.getMerchantID().isEmpty()||hotel.getUsername()==null || hotel.getUsername().isEmpty()) {
						MakeNotification notify3 = MakeNotification.getInstance();
						notify3.setData("SMS", "Fill SMS Gateway Details.", MainController.ERROR_IMAGE);
						notify3.showNotification();
						issmsdetailsavailable=false;
						return;
					}

					String header=ef.getHeader();
					String footer=ef.getFooter();
					
					// Free gateway account: limited message quota
					if(hotel.getUsername().equalsIgnoreCase("TMBILL")){

						// The message count stored by billkotNumber caps this account: at 10 or
						// more, the SMS and any email are both abandoned.
						int msgCount=billkotNumber.getmsgCount();
						if(msgCount>=10) {
							
							MakeNotification notify2 = MakeNotification.getInstance();
							notify2.setData("Billing", "Free Quota is Exhausted. ", MainController.ERROR_IMAGE);
							notify2.showNotification();
							
							return;
						}
					}
				
					// The message is built in order: greeting and hotel name, header, note, item
					// lines from generateEbillmsg, offer, then footer. Header, note, offer and
					// footer are left out when their value is the literal "None".
					String message="Hey "+cust.getName()+" ,"
							+ " Here's your bill summary From \n"
							+hotel.getName()+"\n";
							
					   if(!header.equals("None")) {
						   message =message+header+"\n";
					   }	
					   if(!ef.getNote().equals("None")) {
						   message=message+ef.getNote()+"\n";
					   }
					   
					   
					    
					    message=generateEbillmsg(list,message,tableEbill);
					    
					    
					   
					   if(!ef.getOffer().equals("None")) {
						   message=message+"\n"+ef.getOffer();
						   
					   }
					 
					   if(!footer.equals("None")) {
						   message=message+"\n"+footer;
				
					   }
					    // Every '&' is stripped because the message is concatenated into an
					    // '&'-separated parameter string, where a stray '&' would split it into
					    // extra parameters.
					    message = message.replace("&", "");
					   
					   Sendebill eb = new Sendebill();
					   String url="username="+hotel.getUsername()+"&key="+hotel.getMerchantID()+"&hotel="+hotel.getName()+"&mobile="+usermobile+"&message="+message+"&sender="+hotel.getSellerID();
					   // The SMS task only needs the finished url string, so the bill and list are
					   // dropped here unless the email branch below still needs them.
					   if(!isebillemailChecked) {
						   tableEbill=null;
						   list=null;
					   }
					   
					   takeawayTask=new Task<Integer>() {

							@Override
							protected Integer call()   {

                               
								int stat=0;
								try {
									// With no connection the task returns null, so the success
									// handler posts no notice and the message count is not
									// updated.
									if (!eb.getConnectionstatus()) {
  									   return null;
  								}
								if(isebillsmsChecked) {
								  stat=eb.Insert(url);
								}
								// The message count is updated after any send attempt that reached
								// this point, whatever status came back.
								billkotNumber.msgCount_Update();
								return stat;
								} catch (JSONException ex) {
									ex.printStackTrace();
									return null;
								}
							}

							};

							takeawayTask.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {

								@Override
								public void handle(Event event) {
									Integer stat = (Integer) takeawayTask.getValue();

									// The "sent" notice appears only for a status of exactly 200;
									// any other value, or a null from a failed or offline send,
									// passes silently.
									if (stat != null && stat == 200) {
										
										MakeNotification notify2 = MakeNotification.getInstance();
										notify2.setData("EBill", "SMS Ebill Sent ", MainController.SUCCESS_IMAGE);
										notify2.showNotification();
										
									}

								}

							});
							Thread takeawayThread1 = new Thread(takeawayTask);
							// Daemon threads do not keep the application alive if it exits while a
							// send is still in progress.
							takeawayThread1.setDaemon(true);
							takeawayThread1.start();
			}
					
					
					// Runs after the SMS branch has started its task. Because that branch nulls
					// tableEbill and list only when email is off, both are still set here.
					if(isebillemailChecked) {
						
						
						Emailebill emailebill=new Emailebill(tableEbill, hotel, ef);
						emailebill.setList2(list);
						// The debit details are attached only when a bill number was recorded
						// beforehand, and this is their single use before the reset below.
						if(ebillBillno!=null) {
						     emailebill.setDebitAvailable(true);
						     emailebill.setPaidAmount(ebillPaidAmt);
						     emailebill.setRemainingAmt(ebillremainingAmt);
							}
						String htmlContent=emailebill.send2();
						
						   
						
						// Strips '&' from the HTML for the same reason as the SMS text, since it
						// is embedded in an '&'-separated mail parameter string.
						htmlContent = htmlContent.replace("&", "");
						
						
						Sendebill eb = new Sendebill();
						String subject = hotel.getName();
                        String mailUrl = "to=" + cust.getEmail() + "&message=" + htmlContent + "&subject=" + subject;
                      
						
						   
                        tableEbill=null;
                        emailebill=null;
                        list=null;
						
                        takeawayTask2=new Task<Void>() {

							@Override
							protected Void call()   {

                                 
							
  								try {
									// The connection check and the email flag are read when the
									// background task runs, not when the task is created.
									if (eb.getConnectionstatus()) {
										if(isebillemailChecked) {
											eb.Insertemail(mailUrl);
										}
									}
								
								} catch (JSONException ex) {
									ex.printStackTrace();
								}
								return null;
							}

							};

							takeawayTask2.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler() {

								@Override
								public void handle(Event event) {
									

										
										// This notice is posted whenever the task finishes without
										// throwing, including when no connection was available.
										MakeNotification notify2 = MakeNotification.getInstance();
										notify2.setData("E-Bill", "SMS Ebill Sent ", MainController.SUCCESS_IMAGE);
										notify2.showNotification();
										

								}

							});
							Thread takeawayThread2 = new Thread(takeawayTask2);
							takeawayThread2.setDaemon(true);
							takeawayThread2.start();
				}	
					
					 
					 // Resets the one-shot debit details after the e-bill attempt, so the next
					 // bill starts without them unless they are set again.
					 ebillBillno=null;
						ebillPaidAmt=null;
						ebillremainingAmt=null;
					
			}else {
				
				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Billing", "Select Customer ", MainController.ERROR_IMAGE);
				notify2.showNotification();
				
			}
			
		}
	}
}
