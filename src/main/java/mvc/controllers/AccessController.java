/*
 * Lets an administrator pick a login account and edit that account's feature permissions as a tree
 * of checkboxes grouped by screen area. initialize loads the accounts into the combo box, builds
 * the checkbox tree in code and wires the update button and the combo selection. Choosing an
 * account calls initChecks, which reads the stored permission row and sets every leaf checkbox.
 * Pressing the button calls updatePermission, which turns the checked labels into 0/1 flags, saves
 * them with permission.Update, and on success reloads the checks from storage.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXComboBox;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBoxTreeItem;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TreeItem;
import javafx.scene.image.Image;

import mvc.models.permission;

import org.controlsfx.control.CheckTreeView;

import pojo.permission_Details;
import pojo.tmbin_login_Details;

public class AccessController implements Initializable{

	/**
	 * Source of the login accounts listed in the combo box; created with the controller, before
	 * initialize runs.
	 */
	tmbin_login_Controller controller = new tmbin_login_Controller();
	ArrayList<tmbin_login_Details> list = new ArrayList<tmbin_login_Details>();
	/**
	 * Backing list for usersCombo, filled once in initialize and not reloaded afterwards.
	 */
	ObservableList<tmbin_login_Details> comboList = FXCollections.observableArrayList();
	/**
	 * The tree actually shown, created in initialize from root and placed into scrollPane;
	 * initChecks and updatePermission both read its check model.
	 */
	CheckTreeView<String> checkTreeView;

	/**
	 * Created in initialize; used to read one account's permission row and to write the flags
	 * back.
	 */
	permission permissionController;
	ArrayList<permission_Details> permissions;

	/**
	 * Tree nodes are fields so initChecks can set each leaf directly; their label text must match
	 * the strings compared in updatePermission, because saving works by exact label matching.
	 */
	CheckBoxTreeItem<String> root = new CheckBoxTreeItem<String>("List");
	CheckBoxTreeItem<String> masters = new CheckBoxTreeItem<String>("Masters");
	CheckBoxTreeItem<String> menu = new CheckBoxTreeItem<String>("Menu");
	CheckBoxTreeItem<String> table = new CheckBoxTreeItem<String>("Table");
	CheckBoxTreeItem<String> sms = new CheckBoxTreeItem<String>("SMS");
	CheckBoxTreeItem<String> stock = new CheckBoxTreeItem<String>("Stock");
	CheckBoxTreeItem<String> report = new CheckBoxTreeItem<String>("Report");
	CheckBoxTreeItem<String> account = new CheckBoxTreeItem<String>("Account");
	CheckBoxTreeItem<String> main = new CheckBoxTreeItem<String>("Main");

	/**
	 * Leaves under Masters; bankItem's state is stored in the permission row's status value rather
	 * than a column of its own.
	 */
	CheckBoxTreeItem<String> customerItem = new CheckBoxTreeItem<String>("Customer Management");
	CheckBoxTreeItem<String> employeeItem = new CheckBoxTreeItem<String>("Employee Management");
	CheckBoxTreeItem<String> vendorItem = new CheckBoxTreeItem<String>("Vendor Management");
	CheckBoxTreeItem<String> adminItem = new CheckBoxTreeItem<String>("Admin Management");
	CheckBoxTreeItem<String> taxItem = new CheckBoxTreeItem<String>("Tax Management");
	CheckBoxTreeItem<String> discountItem = new CheckBoxTreeItem<String>("Discount Management");
	CheckBoxTreeItem<String> expenseItem = new CheckBoxTreeItem<String>("Expense Tracking");
	CheckBoxTreeItem<String> counterItem = new CheckBoxTreeItem<String>("Cash Counter");
	CheckBoxTreeItem<String> deliveryItem = new CheckBoxTreeItem<String>("Delivery Boy Management");
	CheckBoxTreeItem<String> ordertypeItem = new CheckBoxTreeItem<String>("Order Type Management");
	CheckBoxTreeItem<String> cbalanceItem = new CheckBoxTreeItem<String>("Customer Balance Details");
	CheckBoxTreeItem<String> paymentItem = new CheckBoxTreeItem<String>("Payment Mode Management");
	CheckBoxTreeItem<String> printerItem = new CheckBoxTreeItem<String>("Printer Management");
	CheckBoxTreeItem<String> purhcasetrackingItem = new CheckBoxTreeItem<String>("Purchase Tracking");
	CheckBoxTreeItem<String> chargesItem = new CheckBoxTreeItem<String>("Additional Charges Management");
	CheckBoxTreeItem<String> bankItem = new CheckBoxTreeItem<String>("Bank Management");

	CheckBoxTreeItem<String> catItem = new CheckBoxTreeItem<String>("Category Management");
	CheckBoxTreeItem<String> subcatItem = new CheckBoxTreeItem<String>("Sub-Category Management");
	CheckBoxTreeItem<String> itemsItem = new CheckBoxTreeItem<String>("Items Management");

	CheckBoxTreeItem<String> tablemgmtItem = new CheckBoxTreeItem<String>("Table Management");
	CheckBoxTreeItem<String> runningItem = new CheckBoxTreeItem<String>("Running Orders");

	CheckBoxTreeItem<String> smsItem = new CheckBoxTreeItem<String>("SMS Management");


	CheckBoxTreeItem<String> rawcatItem = new CheckBoxTreeItem<String>("Raw Material Category");
	CheckBoxTreeItem<String> rawmaterialItem = new CheckBoxTreeItem<String>("Raw Material");
	CheckBoxTreeItem<String> unitItem = new CheckBoxTreeItem<String>("Unit Management");
	CheckBoxTreeItem<String> recipeItem = new CheckBoxTreeItem<String>("Recipe");
	CheckBoxTreeItem<String> purchasehistoryItem = new CheckBoxTreeItem<String>("Purchase History");


	CheckBoxTreeItem<String> salesItem = new CheckBoxTreeItem<String>("Sales");
	CheckBoxTreeItem<String> itemsreportItem = new CheckBoxTreeItem<String>("Items");
	CheckBoxTreeItem<String> expiryItem = new CheckBoxTreeItem<String>("Expiry");
	CheckBoxTreeItem<String> billreportItem = new CheckBoxTreeItem<String>("Bill");
	CheckBoxTreeItem<String> orderreportItem = new CheckBoxTreeItem<String>("Order");
	CheckBoxTreeItem<String> billhistoryItem = new CheckBoxTreeItem<String>("Bill History");


	CheckBoxTreeItem<String> dashboardItem = new CheckBoxTreeItem<String>("Dashboard");
	CheckBoxTreeItem<String> tableItem = new CheckBoxTreeItem<String>("Table");
	CheckBoxTreeItem<String> reciptsItem = new CheckBoxTreeItem<String>("Receipts");
	CheckBoxTreeItem<String> purchaseItem = new CheckBoxTreeItem<String>("Purchase");

	CheckBoxTreeItem<String> accountItem = new CheckBoxTreeItem<String>("Account Management");
	CheckBoxTreeItem<String> activateItem = new CheckBoxTreeItem<String>("Activate Software");
	CheckBoxTreeItem<String> purchasekeyItem = new CheckBoxTreeItem<String>("Purchase Key");
	CheckBoxTreeItem<String> shortcutItem = new CheckBoxTreeItem<String>("Shortcuts");
	CheckBoxTreeItem<String> updatesItem = new CheckBoxTreeItem<String>("Check for Updates");
	CheckBoxTreeItem<String> bugreportItem = new CheckBoxTreeItem<String>("Send Bug Report");



	@FXML
	private Label welcomeLabel1;

	@FXML
	private JFXComboBox<tmbin_login_Details> usersCombo;

	@FXML
	private CheckTreeView<?> accesschecktreeView;

	@FXML
	private ScrollPane scrollPane;

	@FXML
	private JFXButton updatePermissionbtn;

	ObservableList<String> accessList = FXCollections.observableArrayList();


	@Override
	public void initialize(URL url, ResourceBundle rb) {
		permissionController = new permission();
		// Loads every login account as returned by tmbin_login_Displayall.
		list = controller.tmbin_login_Displayall();
		// Drops the first returned account so it cannot be picked for editing; this needs at least
		// one entry, since remove(0) on an empty list throws IndexOutOfBoundsException.
		list.remove(0);

		comboList.addAll(list);

		usersCombo.setItems(comboList);
		// Saving happens only on this button; checking boxes alone writes nothing to storage.
		updatePermissionbtn.setOnAction((event)->{
			updatePermission();
		});


		// Fires on every combo value change, including a change to null, in which case initChecks
		// returns early and leaves the boxes as they were.
		usersCombo.valueProperty().addListener(new ChangeListener<tmbin_login_Details>() {

			@Override
			public void changed(
					ObservableValue<? extends tmbin_login_Details> observable,
					tmbin_login_Details oldValue, tmbin_login_Details newValue) {

				initChecks();

			}

		});

		masters.setExpanded(false);
		// Children are attached here, after the field initialisers, so the tree shape is fixed
		// before the CheckTreeView is built from root below.
		masters.getChildren().addAll(customerItem,employeeItem,vendorItem,adminItem,taxItem,discountItem,expenseItem,counterItem,deliveryItem,cbalanceItem,
				ordertypeItem,paymentItem,printerItem,purhcasetrackingItem,chargesItem,bankItem);
		menu.setExpanded(false);
		menu.getChildren().addAll(catItem,subcatItem,itemsItem);
		table.setExpanded(false);
		table.getChildren().addAll(tablemgmtItem,runningItem);
		sms.setExpanded(false);
		sms.getChildren().addAll(smsItem);
		stock.setExpanded(false);
		stock.getChildren().addAll(rawcatItem,rawmaterialItem,unitItem,recipeItem,purchasehistoryItem);
		report.setExpanded(false);
		report.getChildren().addAll(salesItem,itemsreportItem,expiryItem,billreportItem,orderreportItem,billhistoryItem);
		main.setExpanded(false);
		main.getChildren().addAll(dashboardItem,tableItem,reciptsItem,purchaseItem);
		account.setExpanded(false);
		account.getChildren().addAll(accountItem,activateItem,purchasekeyItem,shortcutItem,updatesItem,bugreportItem);
		// The category order here sets only the display order; storage mapping depends on labels,
		// not on position in the tree.
		root.getChildren().addAll(main,masters,menu,table,sms,stock,report,account);
		root.setExpanded(true);
		// Building the view after all children are attached means its check model tracks every
		// node of the finished tree.
		checkTreeView = new CheckTreeView<String>(root);
		scrollPane.setContent(checkTreeView);
	}

	/**
	 * Turns the checked tree items into one 0/1 flag per permission and saves them for the
	 * selected account. Example: with only "Tax Management" and "Bank Management" checked, Update
	 * receives taxMgmt=1 and status=1 and every other flag as 0.
	 */
	private void updatePermission()
	{
		// Live list of checked nodes from the check model; it can include category nodes, whose
		// labels only add a flag when they equal one of the compared strings.
		ObservableList<TreeItem<String>> selected = checkTreeView.getCheckModel().getCheckedItems();
		int userid = 0;
		tmbin_login_Details user = usersCombo.getSelectionModel().getSelectedItem();

		// Without a selected account nothing is saved and no message is shown.
		if(user==null)
		{
			return;
		}
		else
		{
			userid = user.getId();
		}
		// the status column holds the bank management permission
		int status = 0;
		// Every flag starts at 0, so any permission whose label is not among the checked items is
		// written as 0 and revoked, not left unchanged.
		int customerMgmt = 0;
		int employeeMgmt = 0;
		int vendorMgmt = 0;
		int adminMgmt = 0;
		int taxMgmt = 0;
		int discountMgmt = 0;
		int cashMgmt = 0;
		int expenseMgmt = 0;
		int deliveryMgmt = 0;
		int customerbalanceMgmt = 0;
		int ordertypeMgmt = 0;
		int paymentmodeMgmt = 0;
		int printerMgmt = 0;
		int purchaseMgmt = 0;
		int chargesMgmt = 0;

		int categoryMgmt = 0;
		int subcategoryMgmt = 0;
		int itemsMgmt = 0;

		int tableMgmt =0;
		int smsMgmt = 0;


		int rawcategoryMgmt = 0;
		int rawmaterialMgmt = 0;
		int unitMgmt = 0;
		int recipeMgmt = 0;
		int purchasehistoryMgmt = 0;

		int salesReport = 0;
		int itemsReport = 0;
		int expiryReport = 0;
		int orderReport = 0;
		int billReport = 0;
		int billhistoryReport = 0;

		int accountMgmt = 0;
		int activateSoftware = 0;
		int purchaseKey = 0;
		int shortcuts = 0;
		int updates = 0;
		int bugReport = 0;

		int dashboard = 0;
		int table = 0;
		int purchase = 0;
		int receipt = 0;



		// Each checked item is compared against every label rather than stopping at the first
		// match; the order of the tests has no effect on the result.
		for (TreeItem<String> treeItem : selected) {





			// Comparison is by exact, case-sensitive display text, so renaming a CheckBoxTreeItem
			// label without changing the matching string here means that box never sets its flag.
			if(treeItem.getValue().equals("Customer Management"))
			{
				customerMgmt=1;
			}
			if(treeItem.getValue().equals("Employee Management"))
			{
				employeeMgmt=1;
			}
			if(treeItem.getValue().equals("Vendor Management"))
			{
				vendorMgmt=1;
			}
			if(treeItem.getValue().equals("Admin Management"))
			{
				adminMgmt=1;
			}
			if(treeItem.getValue().equals("Tax Management"))
			{
				taxMgmt=1;
				System.err.println("Tax Selected");
			}
			if(treeItem.getValue().equals("Discount Management"))
			{
				discountMgmt=1;
			}
			if(treeItem.getValue().equals("Expense Tracking"))
			{
				expenseMgmt=1;
			}
			if(treeItem.getValue().equals("Cash Counter"))
			{
				cashMgmt=1;
			}
			if(treeItem.getValue().equals("Delivery Boy Management"))
			{
				deliveryMgmt=1;
			}
			if(treeItem.getValue().equals("Customer Balance Details"))
			{
				customerbalanceMgmt=1;
			}
			if(treeItem.getValue().equals("Order Type Management"))
			{
				ordertypeMgmt=1;
			}
			if(treeItem.getValue().equals("Payment Mode Management"))
			{
				paymentmodeMgmt=1;
			}
			if(treeItem.getValue().equals("Printer Management"))
			{
				printerMgmt=1;
			}
			if(treeItem.getValue().equals("Purchase Tracking"))
			{
				purchaseMgmt=1;
			}
			if(treeItem.getValue().equals("Additional Charges Management"))
			{
				chargesMgmt=1;
			}
			if(treeItem.getValue().equals("Bank Management"))
			{
				status=1;
			}



			if(treeItem.getValue().equals("Category Management"))
			{
				categoryMgmt =1;
			}
			if(treeItem.getValue().equals("Sub-Category Management"))
			{
				subcategoryMgmt =1;
			}
			if(treeItem.getValue().equals("Items Management"))
			{
				itemsMgmt =1;
			}

			if(treeItem.getValue().equals("Table Management"))
			{
				tableMgmt=1;
			}
			if(treeItem.getValue().equals("Running Orders"))
			{
				table=1;
			}
			if(treeItem.getValue().equals("SMS Management"))
			{
				smsMgmt=1;
			}

			if(treeItem.getValue().equals("Raw Material Category"))
			{
				rawcategoryMgmt=1;
			}
			if(treeItem.getValue().equals("Raw Material"))
			{
				rawmaterialMgmt=1;
			}
			if(treeItem.getValue().equals("Unit Management"))
			{
				unitMgmt=1;
			}
			if(treeItem.getValue().equals("Purchase History"))
			{
				purchasehistoryMgmt=1;
			}
			if(treeItem.getValue().equals("Recipe"))
			{
				recipeMgmt=1;
			}



			if(treeItem.getValue().equals("Sales"))
			{
				salesReport=1;
			}
			if(treeItem.getValue().equals("Items"))
			{
				itemsReport=1;
			}
			if(treeItem.getValue().equals("Expiry"))
			{
				expiryReport=1;
			}
			if(treeItem.getValue().equals("Order"))
			{
				orderReport=1;
			}
			if(treeItem.getValue().equals("Bill"))
			{
				billReport=1;
			}
			if(treeItem.getValue().equals("Bill History"))
			{
				billhistoryReport=1;
			}
			if(treeItem.getValue().equals("Purchase History"))
			{
				purchasehistoryMgmt=1;
			}



			if(treeItem.getValue().equals("Account Management"))
			{
				accountMgmt = 1;
			}
			if(treeItem.getValue().equals("Activate Software"))
			{
				activateSoftware = 1;
			}
			if(treeItem.getValue().equals("Purchase Key"))
			{
				purchaseKey = 1;
			}
			if(treeItem.getValue().equals("Shortcuts"))
			{
				shortcuts = 1;
			}
			if(treeItem.getValue().equals("Check for Updates"))
			{
				updates = 1;
			}
			if(treeItem.getValue().equals("Send Bug Report"))
			{
				bugReport = 1;
			}




			if(treeItem.getValue().equals("Dashboard"))
			{
				dashboard = 1;
			}
			if(treeItem.getValue().equals("Table"))
			{
				table = 1;
			}
			if(treeItem.getValue().equals("Receipts"))
			{
				receipt = 1;
			}
			if(treeItem.getValue().equals("Purchase"))
			{
				purchase = 1;
			}

		}

		// Arguments are positional and must follow Update's parameter order exactly, which differs
		// from the tree order (for example cashMgmt comes before expenseMgmt, and purchase before
		// receipt); swapping two would store one permission under another's column.
		int result =  permissionController.Update(userid,status,customerMgmt,employeeMgmt,vendorMgmt,adminMgmt,taxMgmt,discountMgmt,cashMgmt,expenseMgmt,deliveryMgmt,customerbalanceMgmt,
				ordertypeMgmt,paymentmodeMgmt,printerMgmt,purchaseMgmt,chargesMgmt,categoryMgmt,subcategoryMgmt,itemsMgmt,tableMgmt,smsMgmt,rawcategoryMgmt
				,rawmaterialMgmt,unitMgmt,recipeMgmt,purchasehistoryMgmt,salesReport,itemsReport,expiryReport,orderReport,billReport,billhistoryReport,accountMgmt,
				activateSoftware,purchaseKey,shortcuts,updates,bugReport,dashboard,table, purchase,receipt);


		// Only a result of 2 produces the notification and reload; any other value leaves the tree
		// as the user left it, with no message.
		if(result==2)
		{
			MakeNotification notify = new MakeNotification("Access","Access Updated."
					,new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();

			// Re-reads the saved row so the boxes show what storage now holds instead of what was
			// clicked.
			initChecks();
		}

	}

	/**
	 * Public so it can be called outside the combo listener; it sets each leaf from the selected
	 * account's stored flags and does nothing when no account is selected.
	 */
	public void initChecks()
	{
		int userid = 0;
		tmbin_login_Details user = usersCombo.getSelectionModel().getSelectedItem();

		if(user==null)
		{
			return;
		}
		else
		{
			userid = user.getId();
		}

		// Returns null when the account has no stored permission row, which the branch below
		// handles.
		permission_Details pd = permissionController.Displaybyuser(userid);

		// When the user has no stored permission row, every check in the tree is cleared before
		// the method returns.
		if(pd==null)
		{
			checkTreeView.getCheckModel().clearChecks();
			return;
		}
		// Each flag is tested for exactly 1; any other stored value, not only 0, leaves the box
		// unchecked.
		if(pd.getCustomerMgmt()==1)
		{
			customerItem.setSelected(true);
		}
		else
		{
			customerItem.setSelected(false);
		}
		if(pd.getAdminMgmt()==1)
		{
			adminItem.setSelected(true);
		}
		else
		{
			adminItem.setSelected(false);
		}
		if(pd.getEmployeeMgmt()==1)
		{
			employeeItem.setSelected(true);
		}
		else
		{
			employeeItem.setSelected(false);
		}
		if(pd.getVendorMgmt()==1)
		{
			vendorItem.setSelected(true);
		}
		else
		{
			vendorItem.setSelected(false);
		}
		if(pd.getTaxMgmt()==1)
		{
			taxItem.setSelected(true);
		}
		else
		{
			taxItem.setSelected(false);
		}
		if(pd.getDiscountMgmt()==1)
		{
			discountItem.setSelected(true);
		}
		else
		{
			discountItem.setSelected(false);
		}
		if(pd.getDeliveryMgmt()==1)
		{
			deliveryItem.setSelected(true);
		}
		else
		{
			deliveryItem.setSelected(false);
		}
		if(pd.getCashMgmt()==1)
		{
			counterItem.setSelected(true);
		}
		else
		{
			counterItem.setSelected(false);
		}
		if(pd.getExpenseMgmt()==1)
		{
			expenseItem.setSelected(true);
		}
		else
		{
			expenseItem.setSelected(false);
		}
		if(pd.getCustomerbalanceMgmt()==1)
		{
			cbalanceItem.setSelected(true);
		}
		else
		{
			cbalanceItem.setSelected(false);
		}
		if(pd.getOrdertypeMgmt()==1)
		{
			ordertypeItem.setSelected(true);
		}
		else
		{
			ordertypeItem.setSelected(false);
		}
		if(pd.getPaymentmodeMgmt()==1)
		{
			paymentItem.setSelected(true);
		}
		else
		{
			paymentItem.setSelected(false);
		}
		if(pd.getPrinterMgmt()==1)
		{
			printerItem.setSelected(true);
		}
		else
		{
			printerItem.setSelected(false);
		}
		if(pd.getPurchaseMgmt()==1)
		{
			purhcasetrackingItem.setSelected(true);
		}
		else
		{
			purhcasetrackingItem.setSelected(false);
		}
		if(pd.getChargesMgmt()==1)
		{
			chargesItem.setSelected(true);
		}
		else
		{
			chargesItem.setSelected(false);
		}
		// The Bank Management box is driven by the status value, matching updatePermission, which
		// writes that box's state into status.
		if(pd.getStatus()==1)
		{
			bankItem.setSelected(true);
		}
		else
		{
			bankItem.setSelected(false);
		}

		// Both the checked and unchecked branch set the item, so every leaf is overwritten on each
		// call and no check carries over from the previously selected account.
		if(pd.getCategoryMgmt()==1)
		{
			catItem.setSelected(true);
		}
		else
		{
			catItem.setSelected(false);
		}

		if(pd.getSubcategoryMgmt()==1)
		{
			subcatItem.setSelected(true);
		}
		else
		{
			subcatItem.setSelected(false);
		}

		if(pd.getItemsMgmt()==1)
		{
			itemsItem.setSelected(true);
		}
		else
		{
			itemsItem.setSelected(false);
		}


		if(pd.getTableMgmt()==1)
		{
			tablemgmtItem.setSelected(true);
		}
		else
		{
			tablemgmtItem.setSelected(false);
		}

		if(pd.getTable() == 1)
		{
			runningItem.setSelected(true);
		}
		else
		{
			runningItem.setSelected(false);
		}

		if(pd.getRunningorderMgmt()==1)
		{
			smsItem.setSelected(true);
		}
		else
		{
			smsItem.setSelected(false);
		}


		if(pd.getRawcategoryMgmt()==1)
		{
			rawcatItem.setSelected(true);
		}
		else
		{
			rawcatItem.setSelected(false);
		}
		if(pd.getRawmaterialMgmt()==1)
		{
			rawmaterialItem.setSelected(true);
		}
		else
		{
			rawmaterialItem.setSelected(false);
		}
		if(pd.getUnitMgmt()==1)
		{
			unitItem.setSelected(true);
		}
		else
		{
			unitItem.setSelected(false);
		}
		if(pd.getRecipeMgmt()==1)
		{
			recipeItem.setSelected(true);
		}
		else
		{
			recipeItem.setSelected(false);
		}
		if(pd.getPurchasehistoryMgmt()==1)
		{
			purchasehistoryItem.setSelected(true);
		}
		else
		{
			purchasehistoryItem.setSelected(false);
		}


		if(pd.getSalesReport()==1)
		{
			salesItem.setSelected(true);
		}
		else
		{
			salesItem.setSelected(false);
		}
		if(pd.getItemsReport()==1)
		{
			itemsreportItem.setSelected(true);
		}
		else
		{
			itemsreportItem.setSelected(false);
		}
		if(pd.getExpiryReport()==1)
		{
			expiryItem.setSelected(true);
		}
		else
		{
			expiryItem.setSelected(false);
		}
		if(pd.getBillReport()==1)
		{
			billreportItem.setSelected(true);
		}
		else
		{
			billreportItem.setSelected(false);
		}
		if(pd.getOrderReport()==1)
		{
			orderreportItem.setSelected(true);
		}
		else
		{
			orderreportItem.setSelected(false);
		}
		if(pd.getBillhistoryReport()==1)
		{
			billhistoryItem.setSelected(true);
		}
		else
		{
			billhistoryItem.setSelected(false);
		}



		if(pd.getAccountMgmt()==1)
		{
			accountItem.setSelected(true);
		}
		else
		{
			accountItem.setSelected(false);
		}
		if(pd.getActivateSoftware()==1)
		{
			activateItem.setSelected(true);
		}
		else
		{
			activateItem.setSelected(false);
		}
		if(pd.getPurchaseKey()==1)
		{
			purchasekeyItem.setSelected(true);
		}
		else
		{
			purchasekeyItem.setSelected(false);
		}
		if(pd.getShortcuts()==1)
		{
			shortcutItem.setSelected(true);
		}
		else
		{
			shortcutItem.setSelected(false);
		}
		if(pd.getUpdates()==1)
		{
			updatesItem.setSelected(true);
		}
		else
		{
			updatesItem.setSelected(false);
		}
		if(pd.getBugReport()==1)
		{
			bugreportItem.setSelected(true);
		}
		else
		{
			bugreportItem.setSelected(false);
		}



		// With the default non-independent CheckBoxTreeItem behaviour, setting the leaves also
		// updates each category node to checked, unchecked or indeterminate from its children, so
		// category nodes need no explicit setting here.
		if(pd.getDashboard()==1)
		{
			dashboardItem.setSelected(true);
		}
		else
		{
			dashboardItem.setSelected(false);
		}
		if(pd.getTable()==1)
		{
			tableItem.setSelected(true);
		}
		else
		{
			tableItem.setSelected(false);
		}
		if(pd.getReceipt()==1)
		{
			reciptsItem.setSelected(true);
		}
		else
		{
			reciptsItem.setSelected(false);
		}
		if(pd.getPurchase()==1)
		{
			purchaseItem.setSelected(true);
		}
		else
		{
			purchaseItem.setSelected(false);
		}


	}


}
