/*
 * Saves finished takeaway and home-delivery orders as bills from the controls on this screen. The
 * two save methods follow the same path: resolve or create the customer, match or create a
 * discount record for a manual discount, insert the bill row and then one row per ordered item,
 * then store extra charges and any part-payment balance. After a successful save they optionally
 * send an e-bill, reset the totals and controls, and release the running table whose button is in
 * currentTablebutton. The shared fields carry values between these steps: tax, final discount,
 * payment id, bill status and the current table.
 */
package mvc.controllers;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXTextField;
import java.text.DecimalFormat;
import java.util.ArrayList;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.TilePane;

import mvc.models.Bill;
import mvc.models.Item;
import mvc.models.Table;
import mvc.models.customerbalance;
import mvc.models.tmbin_bill_charges;

import org.controlsfx.control.CheckComboBox;
import pojo.DeliveryBoy_Details;
import pojo.Discount_Details;
import pojo.Item_Details;
import pojo.Runningtable_Details;
import pojo.Table_Details;
import pojo.tmbin_charges_Details;

public class Tablemaincontroller implements Initializable {

	/**
	 * Formats the discount label and rounds each extra-charge amount before it is stored, so
	 * charge precision follows this pattern.
	 */
	DecimalFormat df;
	/**
	 * Both save methods store the table number of the first entry on every bill, so this list must
	 * hold at least one entry before a bill is saved.
	 */
	ArrayList<Table_Details> Results = null;
	/**
	 * Its user data is read as a Runningtable_Details, and its id is parsed as an integer to
	 * delete the table record once that table's bill is saved.
	 */
	Button currentTablebutton = null;
	ObservableList<Button> tatableButtons = FXCollections.observableArrayList();
	ObservableList<Button> hdtableButtons = FXCollections.observableArrayList();
	String currenttaTable;
	String currenthdTable;
	GridPane tablesgridpane;
	/**
	 * Set back to true after a takeaway running table's bill is saved and the table is removed;
	 * the home-delivery flag below does the same for delivery tables.
	 */
	boolean takeOrdersforta = true;
	boolean takeOrdersforhd = true;
	/**
	 * Shared by both discount combos; a manual discount is matched against this list by amount,
	 * and the list is reloaded after a new manual discount is inserted.
	 */
	ObservableList<Discount_Details> optionsFordiscount = FXCollections.observableArrayList();
	Customer_Controller customerController = null;
	customerbalance balanceController = null;
	tmbin_bill_charges billchargeController = null;
	/**
	 * Both payment ids start at 1 and go back to 1 after each saved bill; a value of 0 stops the
	 * save with an error notification.
	 */
	int ta_paymentid = 1;
	int hd_paymentid = 1;
	int billStatus = 0;//0 normal 1 for cancelled.
	/**
	 * Both are reset to 0.0 at the start of generateGrandTotaloftw; only discount is then set
	 * there.
	 */
	double discount = 0.0;
	double grandTotalamt = 0.0;
	/**
	 * Final discount and tax per order type, written into the bill row and reset to 0.0 after a
	 * successful save.
	 */
	double tafinalDiscount = 0.0;
	double hdfinalDiscount = 0.0;
	double tatableTax = 0.0;
	double hdtableTax = 0.0;
	/**
	 * Filled only when a part-payment balance row is written, just before the e-bill send calls,
	 * and never cleared in this class.
	 */
	String  ebillPaidAmt = null;
	String  ebillremainingAmt =null;
	String  ebillBillno = null;
	
	
	@FXML
	private  JFXTextField  tamanualDiscount;

	@FXML
	private JFXTextField hdmanualDiscount;
	@FXML
	private TilePane tilepane; // used to display table layout.

	@FXML
	private TableView<Item_Details> takeawayTable;

	@FXML
	private Label currentBill;

	@FXML
	private JFXCheckBox tacustomerShowcheck;

	@FXML
	private JFXCheckBox taunpaidCheck;

	@FXML
	private JFXCheckBox hdunpaidCheck;

	@FXML
	private Label takeawayBill; // for takeaway orders

	@FXML
	private JFXTextField tadiscountComment;

	@FXML
	private JFXTextField hddiscountComment;

	@FXML
	private JFXTextField hdunpaidAmount;

	@FXML
	private JFXTextField taunpaidAmount;
	@FXML
	private JFXComboBox<Discount_Details> tadiscountCombo;

	@FXML
	private Label tatotalWithtax; // this contain sub total with tax

	@FXML
	private Label tadiscountLabel;// calculated dicount shown here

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
	private Label homeDelbill;

	@FXML
	private JFXTextField hdcustomerName;

	@FXML
	private JFXTextField hdcustomerMobile;

	@FXML
	private Label homeDelfinal;

	@FXML
	private JFXComboBox<Discount_Details> hddiscountCombo;

	@FXML
	private Label hdtotalWithtax1;

	@FXML
	private Label hddiscountLabel;

	@FXML
	private Label hdgrandTotal;

	@FXML
	private JFXComboBox<DeliveryBoy_Details> delieveryBoy;

	@FXML
	private JFXCheckBox hdebilCheck; // used for sending bill ebill

	@FXML
	private JFXCheckBox taebilCheck; // used for sending bill ebill

	/**
	 * Checked items in these lists become extra-charge rows on the saved bill; fixed charges are
	 * stored as-is and any other type as a percentage of the final bill.
	 */
	CheckComboBox<tmbin_charges_Details> tacharges;

	CheckComboBox<tmbin_charges_Details> hdcharges;

	/**
	 * Every failed check returns early with a notification and leaves the order on screen. Only
	 * after the bill row and its items are stored does it clear the form and free the delivery
	 * table.
	 */
	private void puthdBilltabledata() { // put the required data and arrange the data for sending the bill table to DB

		if (homedeltable.getItems().isEmpty()) {

			MakeNotification notify2 = MakeNotification.getInstance();
			notify2.setData("Bill", "Uh-Oh,No Orders Yet.", MainController.ERROR_IMAGE);
			notify2.showNotification();
			return;

		}

		// Unlike takeaway, a home-delivery bill needs a customer name.
		if (hdcustomerName.getText().isEmpty()) {
			MakeNotification notify2 = MakeNotification.getInstance();
			notify2.setData("Bill", "Please Select Customer. ", MainController.ERROR_IMAGE);
			notify2.showNotification();
			return;

		}

		if (!hdcustomerName.getText().isEmpty() && !hdcustomerMobile.getText().isEmpty()) {

			String name = hdcustomerName.getText();
			String mobile = hdcustomerMobile.getText();
			// A result of 0 is taken to mean no customer has this mobile yet. A default record is
			// then inserted and the lookup repeated to get its id. The id is kept in the name
			// field's node id for the bill insert below.
			int custID = customerController.getTotal(mobile);

			if (custID == 0) {
				customerController.Customer_insert(name, mobile, (mobile + "default@gmail.com"), "Default", "Default",
						"Default", "Default");
				int newcustID = customerController.getTotal(mobile);

				hdcustomerName.setId("" + newcustID);

			} else {
				hdcustomerName.setId(custID + "");
			}
		}

		else {
			// Reached when the mobile number is empty; the bill then falls back to customer id 1.
			hdcustomerName.setId("1");

		}

		ObservableList<Item_Details> list = FXCollections.observableArrayList();
		list.addAll(homedeltable.getItems());

		DeliveryBoy_Details boyDetail = delieveryBoy.getSelectionModel().getSelectedItem();

		Bill_Controller billController = new Bill_Controller();
		double newDiscount = 0.0;

		int discountFlag = 0;

		// A manual discount counts only when the field is neither empty nor "0". The value stored
		// is the computed amount in the discount label, not the raw field text.
		if (!hdmanualDiscount.getText().isEmpty() && !hdmanualDiscount.getText().equals("0")) {

			newDiscount = Double.parseDouble(hddiscountLabel.getText());

			// The loop has no break, so if several discounts have the same amount, the last one in
			// the list ends up selected.
			for (Discount_Details d : optionsFordiscount) {

				if (d.getDiscount() == newDiscount) {

					discountFlag = 1;
					hddiscountCombo.getSelectionModel().select(d);

				}

			}

			String comment = null;

			if (!hddiscountComment.getText().isEmpty()) {

				comment = hddiscountComment.getText();

			} else {

				comment = "None";

			}

			// When no existing discount matches, a fixed discount named "Manual <bill no>" is
			// inserted. Its minimum amount is the whole-number part of the total with tax; for
			// example, 349.75 gives 349. The list is then reloaded so the new record can be
			// selected.
			if (discountFlag == 0) {

				Discount_Controller dcontrol = new Discount_Controller();

				Double minAmount = 0.0;

				minAmount = Double.parseDouble(hdtotalWithtax1.getText());

				dcontrol.Discount_insert("Manual " + Integer.parseInt(homeDelbill.getText()), "fixed", newDiscount,
						minAmount.intValue(), comment, 0);

				optionsFordiscount.clear();
				optionsFordiscount.addAll(dcontrol.Discount_Display());

				for (Discount_Details d : optionsFordiscount) {

					if (d.getDiscount() == newDiscount) {

						hddiscountCombo.getSelectionModel().select(d);

					}

				}

				dcontrol = null;

			}

		}

		Discount_Details discountDetails = hddiscountCombo.getSelectionModel().getSelectedItem();

		double taxAmount = hdtableTax;

		if (!list.isEmpty()) {
			// A discount, a delivery boy and a non-zero payment id are all required; without them
			// nothing is written.
			if (discountDetails != null && boyDetail != null && hd_paymentid != 0) {

				Bill billCtrl = new Bill();

				int insertedBillno = 0;
				int result = billCtrl.insert(0, Double.parseDouble(hdgrandTotal.getText()),
						Results.get(0).getTableNo(), hdfinalDiscount, 0.0, 0.0, 0.0, 0.0, "Delivery", taxAmount,
						discountDetails.getId(), Integer.parseInt(hdcustomerName.getId()), boyDetail.getBoy_id(),
						hd_paymentid, 1, billStatus);
				insertedBillno = billCtrl.getInsertedBillno();
				// A bill number of 0 means no bill row is available to attach items to, so the
				// method stops without resetting anything.
				if (insertedBillno == 0) {

					return;
				}

				BillItem_Controller billeditems = new BillItem_Controller();
				ArrayList<Item_Details> billList = new ArrayList<Item_Details>();

				// Items and charges are written only when the bill insert returns 2. Any other
				// result just advances the KOT and bill numbers.
				if (result == 2) {
					billList.addAll(homedeltable.getItems());
					int itemSta = 0;

					Item itemControl = new Item();
					// itemSta is overwritten on every pass, so only the status of the last item
					// decides whether charges, balance and reset run.
					for (Item_Details kotItem_Details : billList) {

						itemSta = billeditems.BillItem_insert(insertedBillno, kotItem_Details.getCode(),
								Integer.parseInt(kotItem_Details.getQuantity()));

						itemControl.Displayforraw(kotItem_Details.getCode(),
								Integer.parseInt(kotItem_Details.getQuantity()));

					}
					itemControl = null;

					if (itemSta == 2) {

						ObservableList<tmbin_charges_Details> checked = hdcharges.getCheckModel().getCheckedItems();
						if (!checked.isEmpty()) {
							billchargeController = new tmbin_bill_charges();
							for (tmbin_charges_Details details : checked) {

								double amt = 0.0;

								if (details.getType().equals("fixed")) {

									amt = details.getAmount();

								} else {

									// Non-fixed charges are a percentage of the final bill label;
									// for example, 5 on a final bill of 200.0 gives 10.0.
									amt = (details.getAmount() * Double.parseDouble(homeDelfinal.getText())) / 100.0;

								}
								// Charge rows are keyed by the bill number shown in the label, not
								// by insertedBillno.
								billchargeController.Insert(Integer.parseInt(homeDelbill.getText()), details.getId(),
										Double.parseDouble(df.format(amt)));

							}

							billchargeController = null;

						}

						if (hdunpaidCheck.isSelected()) {

							double creditAmount = 0.0;
							double debitAmount = 0.0;

							// Debit is what is still owed and credit is any overpayment; each is
							// clamped at zero. With a grand total of 500 and 300 paid, debit is
							// 200 and credit 0.
							debitAmount = Double.parseDouble(hdgrandTotal.getText())
									- Double.parseDouble(hdunpaidAmount.getText());
							creditAmount = Double.parseDouble(hdunpaidAmount.getText())
									- Double.parseDouble(hdgrandTotal.getText());

							if (creditAmount < 0)
							{
								creditAmount = 0.0;
							}

							if (debitAmount < 0)
							{
								debitAmount = 0.0;
							}
							// A balance row is written only when the paid amount differs from the
							// grand total.
							if (creditAmount != 0.0 || debitAmount != 0.0) {

								ebillBillno = currentBill.getText();
								ebillPaidAmt = ""+Double.parseDouble(hdunpaidAmount.getText());
								ebillremainingAmt = String.valueOf(debitAmount);
								balanceController.Insert(Integer.parseInt(homeDelbill.getText()),
										Integer.parseInt(hdcustomerName.getId()),
										Double.parseDouble(hdunpaidAmount.getText()), debitAmount, creditAmount, 0);

							}
						}

						if (hdebilCheck.isSelected()) {
							sendghdEbill();

						}

						// The KOT and bill numbers are advanced before the form is cleared, so the
						// next order gets fresh numbers.
						this.setkotandBillnumber();

						MakeNotification notify2 = MakeNotification.getInstance();

						if (billStatus == 1) {
							notify2.setData("Bill", "Bill cancelled.", MainController.ERROR_IMAGE);
							notify2.showNotification();
						} else {
							notify2.setData("Bill", "Bill Saved.", MainController.SUCCESS_IMAGE);
							notify2.showNotification();

						}

						// Discounts and tax are reloaded before index 0 is selected, so the combo
						// falls back to its first entry after the reload.
						fetchTaxandDiscount();
						hddiscountCombo.getSelectionModel().select(0);
						homeDelfinal.setText("0.0");
						hdtotalWithtax1.setText("0.0");
						hdgrandTotal.setText("0.0");
						homedeltable.getItems().clear();
						hdmanualDiscount.setText("0");
						hddiscountLabel.setText("0.0");
						hdebilCheck.setSelected(false);
						hdpaidCheckmethod();
						hdunpaidCheck.setSelected(false);
						hdunpaidAmount.setVisible(false);
						hddiscountComment.setVisible(false);
						list = null;
						boyDetail = null;
						billController = null;
						discountDetails = null;
						billeditems = null;
						billList = null;

						checked = null;

						selectDefaultcustomer(3);

						// The payment id and bill status go back to their defaults, 1 and normal,
						// so one bill's cancel state does not carry into the next.
						hd_paymentid = 1;
						billStatus = 0;

						hdfinalDiscount = 0.0;
						hdtableTax = 0.0;

						Runningtable_Details rtd = (Runningtable_Details) currentTablebutton.getUserData();

						// A running table is released only when the current button's type is 2, a
						// delivery table is active and the delivery button list is not empty.
						if (rtd.getType() == 2 && currenthdTable != null && !hdtableButtons.isEmpty()) {

							if (hdtableButtons.contains(currentTablebutton)) {

								hdtableButtons.remove(currentTablebutton);

								adjustGridpane();

							}

							Table table = new Table();

							// The table record is deleted even when the button was not in the
							// list. The tile pane is then rebuilt with just the tables grid.
							table.Delete(Integer.parseInt(currentTablebutton.getId()));

							tilepane.getChildren().clear();
							tilepane.getChildren().add(tablesgridpane);

							takeOrdersforhd = true;
							currenthdTable = null;
							homedeltable.getItems().clear();

						}

					}

					else {
						this.setkotandBillnumber();

					}
				}

				else {

					// This also runs when the bill insert does not return 2, so the numbers move
					// on even though no items were stored.
					this.setkotandBillnumber();

				}

			} else {

				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Bill", " Please select Tax/Disocunt/Payment.", MainController.ERROR_IMAGE);
				notify2.showNotification();

			}

		}

	}

	/**
	 * Works like the home-delivery save, except that no customer name or delivery boy is required.
	 * The bill is stored with delivery-boy id 1 and type "Takeaway".
	 */
	private void puttakeawayBilltabledata() { // use to send the table data to DB after adjusting the data for bill
												// data

		if (takeawayTable.getItems().isEmpty()) {
			MakeNotification notify2 = MakeNotification.getInstance();
			notify2.setData("Bill", "UhOh,No Orders Yet.", MainController.ERROR_IMAGE);
			notify2.showNotification();
			return;

		}

		// With both name and mobile given, the customer is looked up or created; otherwise the
		// name field's id falls back to "1".
		if (!customerName.getText().isEmpty() && !customerMobile.getText().isEmpty()) {

			String name = customerName.getText();
			String mobile = customerMobile.getText();
			int custID = customerController.getTotal(mobile);

			if (custID == 0) {
				customerController.Customer_insert(name, mobile, (mobile + "default@gmail.com"), "Default", "Default",
						"Default", "Default");
				int newcustID = customerController.getTotal(mobile);

				customerName.setId("" + newcustID);

			} else {
				customerName.setId(custID + "");
			}
		}

		else {
			customerName.setId("1");

		}

		ObservableList<Item_Details> list = FXCollections.observableArrayList();
		list.addAll(takeawayTable.getItems());

		Bill_Controller billController = new Bill_Controller();
		double newDiscount = 0.0;

		int discountFlag = 0;

		if (!tamanualDiscount.getText().isEmpty() && !tamanualDiscount.getText().equals("0")) {

			newDiscount = Double.parseDouble(tadiscountLabel.getText());

			for (Discount_Details d : optionsFordiscount) {

				if (d.getDiscount() == newDiscount) {

					discountFlag = 1;
					tadiscountCombo.getSelectionModel().select(d);

				}

			}

			String comment = null;

			if (!tadiscountComment.getText().isEmpty()) {

				comment = tadiscountComment.getText();

			} else {

				comment = "None";

			}

			if (discountFlag == 0) {

				Discount_Controller dcontrol = new Discount_Controller();

				Double minAmount = 0.0;

				minAmount = Double.parseDouble(tatotalWithtax.getText());

				// The manual discount record is named after the takeaway bill number label.
				dcontrol.Discount_insert("Manual " + Integer.parseInt(takeawayBill.getText()), "fixed", newDiscount,
						minAmount.intValue(), comment, 0);

				optionsFordiscount.clear();
				optionsFordiscount.addAll(dcontrol.Discount_Display());

				for (Discount_Details d : optionsFordiscount) {

					if (d.getDiscount() == newDiscount) {

						tadiscountCombo.getSelectionModel().select(d);

					}

				}

				dcontrol = null;

			}

		}

		Discount_Details discountDetails = tadiscountCombo.getSelectionModel().getSelectedItem();

		double taxAmount = tatableTax;

		// default customer for takeaway
		int customerId = 0;

		// The customer id comes from MainController.customer being null or not, not from the name
		// field alone; when it is null, customer 1 is always used.
		if (MainController.customer == null) {

			customerId = 1;

		} else {

			customerId = Integer.parseInt(customerName.getId());

		}

		if (!list.isEmpty()) {
			// Only the selected discount and a non-zero payment id are checked here.
			if (discountDetails != null && ta_paymentid != 0) {

				Bill billCtrl = new Bill();

				int insertedBillno = 0;
				int result = billCtrl.insert(0, Double.parseDouble(tagrandTotal.getText()),
						Results.get(0).getTableNo(), tafinalDiscount, 0.0, 0.0, 0.0, 0.0, "Takeaway", taxAmount,
						discountDetails.getId(), customerId, 1, ta_paymentid, 1, billStatus);

				insertedBillno = billCtrl.getInsertedBillno();
				if (insertedBillno == 0) {

					return;
				}

				if (result == 2) {
					BillItem_Controller billeditems = new BillItem_Controller();
					ArrayList<Item_Details> billList = new ArrayList<Item_Details>();
					billList.addAll(takeawayTable.getItems());
					int itemSta = 0;

					Item itemControl = new Item();
					for (Item_Details kotItem_Details : billList) {

						itemSta = billeditems.BillItem_insert(insertedBillno, kotItem_Details.getCode(),
								Integer.parseInt(kotItem_Details.getQuantity()));
						itemControl.Displayforraw(kotItem_Details.getCode(),
								Integer.parseInt(kotItem_Details.getQuantity()));

					}
					itemControl = null;

					// As in delivery, only the last item's insert status gates the remaining
					// steps.
					if (itemSta == 2) {

						ObservableList<tmbin_charges_Details> checked = tacharges.getCheckModel().getCheckedItems();
						if (!checked.isEmpty()) {
							billchargeController = new tmbin_bill_charges();
							for (tmbin_charges_Details details : checked) {

								double amt = 0.0;

								if (details.getType().equals("fixed")) {

									amt = details.getAmount();

								} else {

									// Percentage charges use the takeaway final bill label as
									// their base.
									amt = (details.getAmount() * Double.parseDouble(tafinalBill.getText())) / 100.0;

								}
								billchargeController.Insert(Integer.parseInt(takeawayBill.getText()), details.getId(),
										Double.parseDouble(df.format(amt)));

							}

							billchargeController = null;

						}
						if (taunpaidCheck.isSelected()) {

							double creditAmount = 0.0;
							double debitAmount = 0.0;
							debitAmount = Double.parseDouble(tagrandTotal.getText())
									- Double.parseDouble(taunpaidAmount.getText());
							creditAmount = Double.parseDouble(taunpaidAmount.getText())
									- Double.parseDouble(tagrandTotal.getText());

							if (creditAmount < 0)
							{
								creditAmount = 0.0;
							}

							if (debitAmount < 0)
							{
								debitAmount = 0.0;
							}

							// For takeaway the balance row is written against the customer id in
							// the name field, which may differ from the customerId passed to the
							// bill insert.
							if (creditAmount != 0.0 || debitAmount != 0.0) {

								ebillBillno = currentBill.getText();
								ebillPaidAmt = ""+Double.parseDouble(taunpaidAmount.getText());
								ebillremainingAmt = String.valueOf(debitAmount);
								balanceController.Insert(Integer.parseInt(takeawayBill.getText()),
										Integer.parseInt(customerName.getId()),
										Double.parseDouble(taunpaidAmount.getText()), debitAmount, creditAmount, 0);

							}

						}

						if (taebilCheck.isSelected()) {

							takeawayEbill();
						}

						this.setkotandBillnumber();

						MakeNotification notify2 = MakeNotification.getInstance();

						if (billStatus == 1) {
							notify2.setData("Bill", "Bill cancelled.", MainController.ERROR_IMAGE);
							notify2.showNotification();
						} else {
							notify2.setData("Bill", "Bill Saved.", MainController.SUCCESS_IMAGE);
							notify2.showNotification();

						}

						// Unlike the delivery path, this also clears the checked charges and the
						// customer check box.
						fetchTaxandDiscount();
						tadiscountCombo.getSelectionModel().select(0);
						tamanualDiscount.clear();
						tafinalBill.setText("0.0");
						tatotalWithtax.setText("0.0");
						tagrandTotal.setText("0.0");
						tadiscountLabel.setText("0.0");
						taebilCheck.setSelected(false);
						tadiscountComment.setVisible(false);
						taunpaidCheck.setSelected(false);
						tapaidCheckmethod();
						tacharges.getCheckModel().clearChecks();
						tacustomerShowcheck.setSelected(false);

						list = null;
						billController = null;
						discountDetails = null;
						billeditems = null;
						billList = null;

						checked = null;
						takeawayTable.getItems().clear();

						selectDefaultcustomer(2);

						ta_paymentid = 1;
						billStatus = 0;
						tafinalDiscount = 0.0;
						tatableTax = 0.0;

						Runningtable_Details rtd = (Runningtable_Details) currentTablebutton.getUserData();

						// Takeaway running tables are released only for type 1; the steps match
						// the delivery branch.
						if (rtd.getType() == 1 && currenttaTable != null && !tatableButtons.isEmpty()) {

							boolean stat = false;

							if (tatableButtons.contains(currentTablebutton)) {

								tatableButtons.remove(currentTablebutton);

								adjustGridpane();

							}

							Table table = new Table();

							table.Delete(Integer.parseInt(currentTablebutton.getId()));

							tilepane.getChildren().clear();
							tilepane.getChildren().add(tablesgridpane);

							takeOrdersforta = true;
							currenttaTable = null;

							takeawayTable.getItems().clear();

						}

					}

					else {
						
						// Reached when the last item insert did not return 2; the bill row stays
						// stored, but the form is not cleared.
						this.setkotandBillnumber();
						

					}

				}

				else {

					this.setkotandBillnumber();

				}

			} else {

				MakeNotification notify2 = MakeNotification.getInstance();
				notify2.setData("Bill", " Please select Tax/Disocunt/payment.", MainController.ERROR_IMAGE);
				notify2.showNotification();

			}
		}

	}

	/**
	 * Recomputes the takeaway discount from the selected combo entry and shows it. It then calls
	 * calculateTaxnDiscount2 with mode 1 and returns the amount unchanged.
	 */
	private Double generateGrandTotaloftw(Double amount) {

		discount = 0.0;
		grandTotalamt = 0.0;

		// An index of -1 means nothing is selected, and the discount stays 0.0.
		int index = tadiscountCombo.getSelectionModel().getSelectedIndex();

		if (index >= 0) {

			Discount_Details discountDetail = tadiscountCombo.getSelectionModel().getSelectedItem();

			if (discountDetail.getDiscount_type().equals("fixed")) {

				discount = discountDetail.getDiscount();

			} else if (discountDetail.getDiscount_type().equals("percentage")) {

				// A percentage discount is taken on the given amount; for example, 10 on 450.0
				// gives 45.0. Any type other than fixed or percentage gives 0.0.
				discount = (discountDetail.getDiscount() * amount) / 100;

			} else {

				discount = 0.0;

			}

		}

		tadiscountLabel.setText(df.format(discount));

		// Runs after the label is updated, so the takeaway totals are recomputed with the new
		// discount.
		calculateTaxnDiscount2(takeawayTable.getItems(), 1);

		return amount;
	}

}
