/*
 * Drives a popover that records how a bill is paid, either as one payment or split across several
 * payment types. For a single payment, radio buttons and combos choose an order type and a payment
 * type, and insertData writes them through payment_Controller_1. For a split, entries go into a
 * table backed by splitData, whose change listener keeps the remaining amount in step;
 * insertsplitData then writes a parent payment plus one split row per entry. After either insert,
 * the new id is read back as the highest payment id and kept in insertedpayId. It is passed to
 * MainController only when flag is 1.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXRadioButton;
import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextFormatter;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.util.Callback;

import org.controlsfx.control.PopOver;

import pojo.order_type_Details;
import pojo.payment_split_Details;
import pojo.payment_type_Details;

public class Payment_Controller implements Initializable{
    /**
     * Order types for the online-order combo. alllistofOtypes holds the fuller list for the split
     * section's combo, and fetchopData fills both.
     */
    ObservableList<order_type_Details> listofOtypes = FXCollections.observableArrayList();
    ObservableList<order_type_Details> alllistofOtypes = FXCollections.observableArrayList();
    order_type_Controller orderController = new order_type_Controller();
    payment_type_Controller payController = new payment_type_Controller();
    ObservableList<payment_type_Details> listofPtypes = FXCollections.observableArrayList();
    ObservableList<payment_type_Details> alllistofPtypes = FXCollections.observableArrayList();
    /**
     * Backing list of the split table itself. mainTable is given this list, so adding or deleting
     * rows changes it and fires the remaining-amount listener set up in initialize.
     */
    ObservableList<payment_split_Details> splitData = FXCollections.observableArrayList();
    payment_split_Controller splitController = new payment_split_Controller();
    payment_Controller_1 paymentController = new payment_Controller_1();

    order_type_Details orderType = new order_type_Details();
    payment_type_Details payType = new payment_type_Details();
    /**
     * Ids sent with a single payment. The starting values 1 and 1 match the offline-order and cash
     * radios that initialize selects.
     */
    int selectedOrder=1, selectedPay=1;
    String refid = null;
    /**
     * Id of the last payment row written by this controller, read back after insertData or
     * insertsplitData; it stays 1 until then.
     */
    int insertedpayId = 1;
    public int getInsertedpayId() {
        return insertedpayId;
    }

    public void setInsertedpayId(int insertedpayId) {
        this.insertedpayId = insertedpayId;
    }

    /**
     * paymentAmount is the bill total that every split is measured against, and only
     * setPaymentAmount changes it.
     */
    double paymentAmount=0.0, remainingAmount=0.0;
    int ordertype_id=1, paymenttype_id=1;

    public double getPaymentAmount() {
        return paymentAmount;
    }

    /**
     * The scene's window must be a PopOver, or the cast throws ClassCastException.
     */
    public void closeWindow(){
        PopOver stage= (PopOver) mainPane.getScene().getWindow();
        stage.hide();

    }
    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    /**
     * Hides the pane that holds the order-type choices.
     */
    public void setVisibility(){
        orderPane.setVisible(false);
    }
    /**
     * Fills the bill and remaining labels and prefills the amount field. It leaves paymentAmount
     * unchanged, so split checks still use whatever setPaymentAmount last stored.
     */
    public void setData(double payAmount){

        billAmountlabel.setText(String.valueOf(payAmount));
        amountField.setText(String.valueOf(payAmount));
        remainingAmount = payAmount;
        remainingLabel.setText(String.valueOf(remainingAmount));
    }

    @FXML
    private AnchorPane mainPane;

    @FXML
    private Pane orderPane;
    ActionEvent e = null;
    @FXML
    private JFXButton submitButton, splitsubmitButton;

    @FXML
    private JFXRadioButton offlineOrder;

    @FXML
    private JFXRadioButton onlineOrder;

    @FXML
    private JFXComboBox<order_type_Details> onlineOrdercombo;

    @FXML
    private JFXRadioButton cashPay;

    @FXML
    private JFXRadioButton cardPay;

    @FXML
    private JFXRadioButton onlinePay;


    @FXML
    private JFXButton cancelButton;

    /**
     * Closes through the cancel button's window, which must be a PopOver as in closeWindow;
     * initialize hides the button itself.
     */
    @FXML
    void exitMethod(ActionEvent event) {
        PopOver popOver = (PopOver) cancelButton.getScene().getWindow();
        popOver.hide();
    }
    @FXML
    private JFXTextField refrenceId;

    @FXML
    private JFXComboBox<payment_type_Details> onlinepayCombo;

    @FXML
    private JFXComboBox<order_type_Details> ordertypeCombo;

    @FXML
    private Label billAmountlabel;

    @FXML
    private Label remainingLabel;

    @FXML
    private JFXComboBox<payment_type_Details> paymenttypeCombo;

    @FXML
    private JFXTextField amountField;

    @FXML
    private JFXButton addButton;

    @FXML
    private JFXButton deleteButton;

    @FXML
    private TableView<payment_split_Details> mainTable;

    @FXML
    private TableColumn<payment_split_Details, String> colID;

    @FXML
    private TableColumn<payment_split_Details, String> colPayment;

    @FXML
    private TableColumn<payment_split_Details, String> colAmount;

    @FXML
    private JFXButton splitcancelButton;
    /**
     * When 1, a finished insert pushes the new id to MainController and shows a notification; any
     * other value only saves and closes.
     */
    int flag = 0;
    public void setE(ActionEvent e){
        this.e = e;
    }

    public void setFlag(int value){
        flag = value;
        System.out.println("Flag Changed.");

    }

    public ActionEvent getE() {
        return e;
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // These defaults match the starting ids in selectedOrder and selectedPay, so submitting
        // without touching anything records an offline cash payment.
        offlineOrder.setSelected(true);
        onlineOrder.setSelected(false);

        cancelButton.setVisible(false);

        cashPay.setSelected(true);
        cardPay.setSelected(false);
        onlinePay.setSelected(false);

        // Each radio handler selects its own button and clears the others by hand, so each row of
        // buttons acts as one group without a ToggleGroup.
        offlineOrder.setOnAction(event -> selectOfflineorder());
        onlineOrder.setOnAction(event -> selectOnlineOrder());

        cashPay.setOnAction(event -> selectCashpay());
        cardPay.setOnAction(event -> selectCardpay());
        onlinePay.setOnAction(event -> selectOnlinepay());

        submitButton.setOnAction(event -> insertData());
        addButton.setOnAction(event -> addsplitData());
        deleteButton.setOnAction(event -> deletesplitData());

        splitsubmitButton.setOnAction(event -> insertsplitData());


        // Up to 7 integer digits and at most 2 decimals
        Pattern pattern = Pattern.compile("\\d{0,7}([\\.]\\d{0,2})?");
        // Returning null vetoes the edit. A keystroke that would make "12.345" is dropped and the
        // field keeps "12.34", while empty text and a lone "." still pass.
        TextFormatter formatter = new TextFormatter<>( change ->
                pattern.matcher(change.getControlNewText()).matches() ? change : null );
        amountField.setTextFormatter(formatter);


        // Picking from this combo sets selectedPay at once, whichever pay radio is checked. The
        // radio handler reads the combo again when it is clicked.
        onlinepayCombo.valueProperty().addListener(new ChangeListener<payment_type_Details>() {
            @Override
            public void changed(ObservableValue observable, payment_type_Details oldValue, payment_type_Details newValue) {
                selectedPay = newValue.getId();
            }
        });
        onlineOrdercombo.valueProperty().addListener(new ChangeListener<order_type_Details>() {
            @Override
            public void changed(ObservableValue observable, order_type_Details oldValue, order_type_Details newValue) {
                selectedOrder = newValue.getId();
            }
        });
        // Runs after both combo listeners are attached. It also preselects the first entry in both
        // split combos.
        fetchopData();

        // Shows whatever paymentAmount holds when FXML loading calls initialize, which is 0.0
        // unless it was set before loading; setData later replaces this text.
        billAmountlabel.setText(String.valueOf(paymentAmount));

        splitData.addListener(
                new ListChangeListener<payment_split_Details>() {
                    public void onChanged(Change<? extends payment_split_Details> c) {
                        while(c.next()) {
                            double amount = 0.0;
                            for(payment_split_Details p : splitData){
                                amount = amount + p.getAmount();
                            }
                            // Each change recomputes the total over the whole split list rather
                            // than applying the delta, so adds and removes both land here. For
                            // example, a bill of 100 with splits of 40 and 60 gives a remaining
                            // amount of 0. It is rounded to two decimals, as the amount field takes
                            // them: 603.20 less 300 is 303.2, not 303.20000000000005.
                            remainingAmount = Math.round((paymentAmount - amount) * 100) / 100.0;
                            // A negative remainder leaves the label and field as they were. With a
                            // bill of 100 and one split of 40, remaining becomes 60 and the amount
                            // field is prefilled with 60 for the next split.
                            if(remainingAmount>=0.0) {
                                remainingLabel.setText(String.valueOf(remainingAmount));
                                amountField.setText(String.valueOf(remainingAmount));
                            }

                        }
                    }
                });
    }
    private void selectOfflineorder(){
        offlineOrder.setSelected(true);
        if(offlineOrder.isSelected()){
            onlineOrder.setSelected(false);
            // Offline order is recorded as order id 1, the field's starting value.
            selectedOrder=1;
        }
    }
    /**
     * If no online order type is chosen yet, selectedOrder keeps its previous value, so clicking
     * the radio alone does not change the recorded order.
     */
    private void selectOnlineOrder(){
        onlineOrder.setSelected(true);
        if(onlineOrder.isSelected()){
            offlineOrder.setSelected(false);
            orderType= onlineOrdercombo.getSelectionModel().getSelectedItem();

            if(orderType != null){

                selectedOrder = orderType.getId();
            }

        }
    }
    private void selectCashpay(){
        cashPay.setSelected(true);
        if(cashPay.isSelected()){
            cardPay.setSelected(false);
            onlinePay.setSelected(false);
            selectedPay = 1;
        }
    }
    /**
     * Card is recorded as pay id 2, the only id for which insertData keeps the typed reference.
     */
    private void selectCardpay(){
        cardPay.setSelected(true);
        if(cardPay.isSelected()){
            cashPay.setSelected(false);
            onlinePay.setSelected(false);
            selectedPay = 2;
        }
    }
    private void selectOnlinepay(){
        onlinePay.setSelected(true);
        if(onlinePay.isSelected()){
            cashPay.setSelected(false);
            cardPay.setSelected(false);
            // As with online orders, an empty combo leaves selectedPay unchanged.
            payType = onlinepayCombo.getSelectionModel().getSelectedItem();

            if(payType != null){

                selectedPay = payType.getId();
            }

        }
    }
    /**
     * The Display lists feed the single-payment combos and the Displayall lists feed the split
     * combos. addAll appends to the field lists rather than replacing their contents.
     */
    private void fetchopData(){
        ArrayList<order_type_Details> ocategories = new ArrayList<>();
        ArrayList<order_type_Details> allocategories = new ArrayList<>();
        ocategories = orderController.order_type_Display();
        allocategories = orderController.order_type_Displayall();
        ArrayList<payment_type_Details> pcategories = new ArrayList<>();
        ArrayList<payment_type_Details> allpcategories = new ArrayList<>();
        pcategories = payController.payment_type_Display();
        allpcategories = payController.payment_type_Displayall();

        listofOtypes.addAll(ocategories);
        listofPtypes.addAll(pcategories);
        alllistofOtypes.addAll(allocategories);
        alllistofPtypes.addAll(allpcategories);
        onlineOrdercombo.setItems(listofOtypes);
        onlinepayCombo.setItems(listofPtypes);
        ordertypeCombo.setItems(alllistofOtypes);
        paymenttypeCombo.setItems(alllistofPtypes);

        // addsplitData and insertsplitData read these selections without a null check, so each
        // list needs a first item.
        ordertypeCombo.getSelectionModel().select(0);
        paymenttypeCombo.getSelectionModel().select(0);



    }
    /**
     * Any pay id other than 2 stores the reference as "None", and so does a blank reference field
     * under card.
     */
    private void insertData(){
        int id=0;
        if(selectedPay==2){
            if(!refrenceId.getText().isEmpty() && !refrenceId.getText().equals("")){
                refid = refrenceId.getText();
            }else{
                refid = "None";
            }
        }else{
            refid = "None";
        }

        System.out.println("Order and pay and ref " + selectedOrder + " : " + selectedPay + " :" + refid);

        // Passes 0 as the last argument, where insertsplitData passes 1 for its parent row.
        paymentController.payment_insert(selectedOrder, selectedPay, refid, 0);
        // The new row's id is taken as the highest payment id right after the insert.
        id = paymentController.payment_maxid();
        insertedpayId = id;
        // The window closes before the id is sent, whereas insertsplitData sends first and then
        // closes.
        closeWindow();
        if(flag == 1){
            sendData(id);
        }
    }
    /**
     * Stores the id through MainController's static setter, then shows a success notification with
     * the tick image.
     */
    private void sendData(int id){
            MainController.setPayment_id(id);
            MakeNotification notify = new MakeNotification("Payment","Data fetched successfully. ", new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
            notify.showNotification();
    }



    /**
     * Adds one split row for the type chosen in paymenttypeCombo, using the amount in amountField.
     */
    private void addsplitData(){
        double totalAmount=0.0;
        // Empty or unparsable text, such as "" or ".", throws NumberFormatException and shows an
        // error notification. totalAmount then stays 0, so the guard below adds nothing.
        try{
            totalAmount = Double.parseDouble(amountField.getText());
        }catch (NumberFormatException e){
            e.printStackTrace();
            MakeNotification notify = new MakeNotification("Split Bill","Invalid Amount. ", new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }

        if(!amountField.getText().isEmpty() && totalAmount!=0.0){
            // The cell factories are set again on every add. The ID column is not sortable because
            // it shows each row's position from indexOf, not a stored value.
            colID.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<payment_split_Details, String>, ObservableValue<String>>() {
                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<payment_split_Details, String> p) {
                    // 1-based row number of the entry in the table
                    return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue()) + 1 + "");
                }
            });
            colID.setSortable(false);
            colPayment.setCellValueFactory(new PropertyValueFactory<payment_split_Details, String>("payment_type"));
            colAmount.setCellValueFactory(new PropertyValueFactory<payment_split_Details, String>("amount"));


            payment_type_Details paySelected = paymenttypeCombo.getSelectionModel().getSelectedItem();

            payment_split_Details s = new payment_split_Details(0,paySelected.getId(),totalAmount,paySelected.getType());

            // A single pass checks whether this payment type name is already listed and totals the
            // amounts already split.
            double amountadded = 0.0;
            boolean ifExist = false;
            for(payment_split_Details p : splitData){
                if(p.getPayment_type().equals(s.getPayment_type())){
                    ifExist = true;
                }
                amountadded = amountadded + p.getAmount();
            }

            amountadded = amountadded + s.getAmount();

            // The new row is added only if the running total stays within the bill and its type is
            // not already listed; otherwise it is dropped without a message. For a bill of 100
            // with cash 40 listed, card 70 gives 110 and is refused, while card 60 gives 100 and
            // is added.
            if(amountadded <= paymentAmount){
                if(ifExist == false) {
                    splitData.add(s);
                }
            }

            // Setting the items here binds the table to splitData, so later removals through
            // mainTable.getItems() change splitData too.
            mainTable.setItems(splitData);

        }



    }

    /**
     * Writes a split payment only when the remaining label reads exactly 0 and at least one split
     * is listed. The two-decimal rounding in the list listener lets the remainder reach exactly 0.
     */
    private void insertsplitData(){
        double totalreAmount=0.0;
        int id=0;
        try{
            // Reads the label, not remainingAmount. The listener refreshes the label only for
            // non-negative remainders.
            totalreAmount = Double.parseDouble(remainingLabel.getText());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        if(totalreAmount == 0.0 && splitData.isEmpty() != true){
            ArrayList<payment_split_Details> currentList = new ArrayList<>();

            // Copies the rows so the inserts below iterate a fixed snapshot.
            currentList.addAll(mainTable.getItems());

            int orderTypeID = 1;
            order_type_Details orderSelected = ordertypeCombo.getSelectionModel().getSelectedItem();
            orderTypeID = orderSelected.getId();

            // The parent row always uses payment type id 3 with reference "None"; the per-type
            // amounts go into the split rows written below.
            int paymentTypeID = 3;
            paymentController.payment_insert(orderTypeID,paymentTypeID,"None",1);
            id = paymentController.payment_maxid();
            insertedpayId = id;
            // Each split row links to the parent through the id just read back, with its own
            // payment type id and amount.
            for(payment_split_Details s: currentList){
                splitController.payment_split_insert(id,s.getPayment_type_id(),s.getAmount());
            }

            if(flag == 1){
                sendData(id);
            }
            closeWindow();
        }



    }

    /**
     * Removing selected rows from the table's items removes them from splitData. The listener then
     * raises the remaining amount and refills the amount field.
     */
    private void deletesplitData() {
        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
        if (selectedIndex >= 0) {
            ObservableList<payment_split_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();

            if (!selectedList.isEmpty()) {
                for (payment_split_Details e : selectedList) {

                    mainTable.getItems().remove(e);
                }
            }
        } else {
            // With no row selected, a modal warning blocks until it is dismissed.
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No row Selected");
            alert.setContentText("Please select a row in the table.");
            alert.showAndWait();
        }
    }

}
