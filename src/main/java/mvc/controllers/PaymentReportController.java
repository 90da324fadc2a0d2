/*
 * Shows sales summaries from payment_Controller_1: one table and pie chart of orders grouped by
 * order type, one table and pie chart of payment totals by payment type, and a third table of
 * split payments. Both groupings start with all records, and each combo box switches its own table
 * between today's records and all records and then redraws the matching pie chart. Settings loaded
 * at startup give the page size, which decides which Billposreport print method the two print
 * buttons call. Each print button hands over a copy of the rows its table shows.
 */
package mvc.controllers;

import Report.Billposreport;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXComboBox;

import java.net.URL;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.chart.PieChart;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.MouseEvent;

import mvc.models.settings;

import pojo.payment_Details;
import pojo.settings_Details;

public class PaymentReportController implements Initializable {

    /**
     * Order summary rows; they feed mainTable and the piechart slices.
     */
    ObservableList<payment_Details> listofOtypes = FXCollections.observableArrayList();
    /**
     * Payment summary rows; they feed mainTable2 and the piechart1 slices.
     */
    ObservableList<payment_Details> listofPtypes = FXCollections.observableArrayList();
    /**
     * Split payment rows for mainTable3; loaded once in initTable and not refreshed by either
     * combo.
     */
    ObservableList<payment_Details> listofSplittypes = FXCollections.observableArrayList();
    payment_Controller_1 payController = new payment_Controller_1();
    ObservableList<PieChart.Data> piedataforOrder = FXCollections.observableArrayList();
    ObservableList<PieChart.Data> piedataforPay = FXCollections.observableArrayList();
    settings settingController;
    ArrayList<settings_Details> settingsList;
    boolean isebillemailChecked = false;
    boolean isebillsmsChecked = false;
    boolean isa4sizeChecked = false;
    boolean isa5sizeChecked = false;
    /**
     * Set from setting id 3; the value 1 selects printMethod2fororder, and any other value selects
     * printMethodfororder.
     */
    int selectedSize = 0;

    @FXML
    private PieChart piechart;
    @FXML
    private TableView<payment_Details> mainTable;
    @FXML
    private TableColumn<payment_Details, String> colOrderfrom;
    @FXML
    private TableColumn<payment_Details, String> colorderAmount;
    @FXML
    private TableColumn<payment_Details, String> colOrders;
    @FXML
    private PieChart piechart1;
    @FXML
    private TableView<payment_Details> mainTable2;
    @FXML
    private TableColumn<payment_Details, String> colPaymentfrom;
    @FXML
    private TableColumn<payment_Details, String> colpayAmount;
    @FXML
    private TableColumn<payment_Details, String> colTrans;
    @FXML
    private TableView<payment_Details> mainTable3;
    @FXML
    private TableColumn<payment_Details, String> colTrans3;
    @FXML
    private TableColumn<payment_Details, String> colPaymentfrom3;
    @FXML
    private TableColumn<payment_Details, String> colpayAmount3;
    @FXML
    private JFXButton printorderReport;
    @FXML
    private JFXComboBox<String> filterorderCombo;
    @FXML
    private JFXButton printpayReport;
    @FXML
    private JFXComboBox<String> filterpayCombo;

    @FXML
    void rotatePiechart(MouseEvent event) {

    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // The tables must be filled before the pie charts are built, since both pies read the
        // lists that initTable loads.
        initTable();
        initPie();
        initPie2();
        initSettings();
        ObservableList<String> filtertypes = FXCollections.observableArrayList();
        filtertypes.add("Today");
        filtertypes.add("All");
        filterpayCombo.setItems(filtertypes);
        filterorderCombo.setItems(filtertypes);
        filterorderCombo.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                // The combos start with no value; a null value changes nothing.
                if (newValue != null) {
                    fetchorderList(newValue);
                    // The list is refetched before the pie is rebuilt, because initPie reads
                    // listofOtypes.
                    initPie();

                }

            }
        });
        filterpayCombo.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    fetchpayList(newValue);
                    initPie2();

                }

            }
        });
        // Each print button sends only the rows its own table currently shows.
        printorderReport.setOnAction((ActionEvent event) -> {
            printBill();
        });
        printpayReport.setOnAction((ActionEvent event) -> {
            printBill2();
        });
    }

    /**
     * "Today" loads payments for today's date in ISO year-month-day form; any other value,
     * including "All", loads every payment.
     */
    private void fetchpayList(String type) {
        if (type.equals("Today")) {
            ArrayList<payment_Details> listofPayments = payController.Display_payment_typefortoday(LocalDate.now().toString());
            listofPtypes.clear();
            listofPtypes.addAll(listofPayments);
            mainTable2.setItems(listofPtypes);
        } else {
            ArrayList<payment_Details> listofPayments = payController.Display_payment_type();
            listofPtypes.clear();
            listofPtypes.addAll(listofPayments);
            mainTable2.setItems(listofPtypes);
        }
    }

    /**
     * Same choice as fetchpayList, applied to the order summary and mainTable.
     */
    private void fetchorderList(String type) {
        if (type.equals("Today")) {
            ArrayList<payment_Details> listofOrders = payController.Display_Order_typefortoday(LocalDate.now().toString());
            listofOtypes.clear();
            listofOtypes.addAll(listofOrders);
            mainTable.setItems(listofOtypes);
        } else {
            ArrayList<payment_Details> listofOrders = payController.Display_Order_type();
            listofOtypes.clear();
            listofOtypes.addAll(listofOrders);
            mainTable.setItems(listofOtypes);
        }
    }

    /**
     * Each slice label shows its share of the total to at most two decimals; e.g. counts 30 and
     * 70 give "30%" and "70%".
     */
    private void initPie() {
        // The total is the sum of all counts, and each slice takes its share of that sum.
        double totalAmountoforders = 0, Oper = 0;
        piedataforOrder.clear();
        for (payment_Details listofOtype : listofOtypes) {
            totalAmountoforders += listofOtype.getCount();
        }

        for (payment_Details listofOtype : listofOtypes) {
            Oper = (listofOtype.getCount() * 100) / (totalAmountoforders);
            // The "#.##" pattern drops trailing zeros and rounds to two places: 1 out of 3 gives
            // 33.333…, shown as "33.33".
            DecimalFormat df = new DecimalFormat("#.##");
            // The label carries the percentage, while the slice size is the raw count; the chart
            // sizes slices from those values.
            piedataforOrder.add(new PieChart.Data(listofOtype.getOrder_type() + ":" + df.format(Oper) + "%", listofOtype.getCount()));

        }
        piechart.setData(piedataforOrder);
        piechart.setStartAngle(180);
    }

    /**
     * Works like initPie but weighs each payment type by totalamount instead of count, so amounts
     * 150 and 50 give slices labelled 75% and 25%.
     */
    private void initPie2() {
        double totalAmountofpays = 0, Pper = 0;
        piedataforPay.clear();
        for (payment_Details listofOtype : listofPtypes) {
            totalAmountofpays += listofOtype.getTotalamount();
        }

        for (payment_Details listofOtype : listofPtypes) {
            Pper = (listofOtype.getTotalamount() * 100) / (totalAmountofpays);
            DecimalFormat df = new DecimalFormat("#.##");
            piedataforPay.add(new PieChart.Data(listofOtype.getPayment_type() + ":" + df.format(Pper) + "%", listofOtype.getTotalamount()));
        }
        piechart1.setData(piedataforPay);
        piechart1.setStartAngle(180);
    }

    /**
     * In the order table the column named for orders shows count and the amount column shows
     * totalamount, as mapped here.
     */
    private void initTable() {
        colOrderfrom.setCellValueFactory(new PropertyValueFactory<>("order_type"));
        colOrders.setCellValueFactory(new PropertyValueFactory<>("count"));
        colorderAmount.setCellValueFactory(new PropertyValueFactory<>("totalamount"));
        ArrayList<payment_Details> listofOrders = payController.Display_Order_type();
        listofOtypes.clear();
        listofOtypes.addAll(listofOrders);
        mainTable.setItems(listofOtypes);

        // For payments, count fills the transactions column and totalamount the amount column.
        colPaymentfrom.setCellValueFactory(new PropertyValueFactory<>("payment_type"));
        colpayAmount.setCellValueFactory(new PropertyValueFactory<>("totalamount"));
        colTrans.setCellValueFactory(new PropertyValueFactory<>("count"));
        ArrayList<payment_Details> listofPayments = payController.Display_payment_type();
        listofPtypes.clear();
        listofPtypes.addAll(listofPayments);
        mainTable2.setItems(listofPtypes);

        // The split payment table uses the same three mappings as the payment table, with its own
        // data source.
        colPaymentfrom3.setCellValueFactory(new PropertyValueFactory<>("payment_type"));
        colpayAmount3.setCellValueFactory(new PropertyValueFactory<>("totalamount"));
        colTrans3.setCellValueFactory(new PropertyValueFactory<>("count"));
        ArrayList<payment_Details> listofsplitPayments = payController.Display_splitpayment_type();
        listofSplittypes.clear();
        listofSplittypes.addAll(listofsplitPayments);
        mainTable3.setItems(listofSplittypes);

    }

    /**
     * Does nothing when the order table is empty.
     */
    private void printBill() {
        if (!mainTable.getItems().isEmpty()) {
            Billposreport billposreport = new Billposreport();
            // Copying the items into a new ArrayList gives the report a separate list, so later
            // reloads of the table do not change it.
            billposreport.setListofOrders(new ArrayList<>(mainTable.getItems()));
            if (selectedSize == 1) {
                billposreport.printMethod2fororder();
            } else {
                billposreport.printMethodfororder();
            }

        }

    }

    /**
     * Differs from printBill only by using the payment table's rows and calling
     * setIsitforPay(true) first.
     */
    private void printBill2() {
        if (!mainTable2.getItems().isEmpty()) {
            Billposreport billposreport = new Billposreport();
            billposreport.setIsitforPay(true);
            billposreport.setListofOrders(new ArrayList<>(mainTable2.getItems()));
            if (selectedSize == 1) {
                billposreport.printMethod2fororder();
            } else {
                billposreport.printMethodfororder();
            }

        }

    }

    /**
     * Reads every settings row and keeps the values for ids 1 to 5; rows with other ids are
     * ignored, and if an id repeats, the last row wins.
     */
    public void initSettings() {
        settingController = new settings();
        settingsList = settingController.Display();

        for (settings_Details details : settingsList) {
            if (details.getId() == 1) {
                // Only the exact text "1" counts as on; any other value turns the flag off.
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
                System.err.println("Setting:" + details.getName() + " Value:" + details.getValue());
                // Integer.parseInt throws NumberFormatException if this value is not a whole
                // number, which stops initialization.
                selectedSize = Integer.parseInt(details.getValue());

            }
            if (details.getId() == 4) {
                if (details.getValue().equals("1")) {
                    isa4sizeChecked = true;
                } else {
                    isa4sizeChecked = false;
                }
            }
            if (details.getId() == 5) {
                if (details.getValue().equals("1")) {
                    isa5sizeChecked = true;
                } else {
                    isa5sizeChecked = false;
                }
            }
        }
    }

}
