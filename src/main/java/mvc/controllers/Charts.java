/*
 * Draws sales charts for a JavaFX view: a line chart and a bar chart of bill amounts over time,
 * and a pie chart of item quantities, with data loaded through the bill and item report
 * controllers. On start-up, initialize fills the line and bar charts with the last 30 days and the
 * pie with the top 5 items of the last 30 days. It then fills the two combo boxes and wires the
 * listeners. The line and bar charts are always rebuilt together, with the same period type, when
 * the period combo or either range date changes. The pie is rebuilt from the pie option combo, the
 * pie date pickers and the limit field, and every pie loader clears and refills the shared piedata
 * list before attaching click animations to its slices.
 */
package mvc.controllers;

import Report.BillReportPojo;
import Report.ItemReportPojo;

import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXDatePicker;
import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.animation.ParallelTransition;
import javafx.animation.RotateTransition;
import javafx.animation.TranslateTransition;
import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Bounds;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.PieChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Alert;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.util.Duration;

public class Charts implements Initializable {
    /**
     * Shared backing list for the pie chart; each pie loader clears and refills this one list and
     * sets it as the chart's data, so addPieAnimation works on the most recently loaded slices.
     */
    ObservableList<PieChart.Data> piedata=FXCollections.observableArrayList();
    @FXML
    private AnchorPane mainPane;
    @FXML
    private AnchorPane secondPane;
    @FXML
    private BarChart<String,Double> barchart;
    @FXML
    private CategoryAxis categoryAxis;
    @FXML
    private NumberAxis numberAxis;
    @FXML
    private PieChart piechart;
    @FXML
    private CategoryAxis dateCategoryaxis;
    @FXML
    private NumberAxis amtNumberaxis;
    @FXML
    private LineChart<String,Double> lineChart;
    @FXML
    private JFXDatePicker fromDate;
    @FXML
    private JFXDatePicker toDate;
    @FXML
    private JFXDatePicker fromDatepie;
    @FXML
    private JFXDatePicker toDatepie;
    @FXML
    private JFXComboBox<String> sellChartcombo;
    @FXML
    private JFXComboBox<String> chartOptions;
    @FXML
    private JFXTextField limitField;
    @FXML
    void exitMethod(MouseEvent event) {
        Platform.exit();
    }
    @FXML
    void rotatePiechart(MouseEvent event) {
        System.out.println("Clicked");
        // Spins the pie through one full turn over 1.5 seconds, hiding the legend while it turns
        // so the legend does not rotate with the slices.
        RotateTransition rt = new RotateTransition(Duration.seconds(1.5));
    
        rt.setByAngle(360);
        rt.setCycleCount(1);

        rt.setAutoReverse(true);
         
            // The rotate transition is built without a node of its own; the enclosing
            // ParallelTransition passes the pie down to it as the node to turn.
            ParallelTransition pt=new ParallelTransition(piechart,rt); 
            piechart.setLegendVisible(false);
            pt.play();
            // The finish handler is set after play(), which still takes effect because the
            // transition cannot finish until a later animation pulse; it is the only place the
            // legend is shown again.
            pt.setOnFinished(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    piechart.setLegendVisible(true);
                }
            });  
    }
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // The empty type has no effect at start-up: the range pickers are still empty, so both
        // charts take the last-30-days branch.
        initBarchart("");
        initLinechart("");
        initPie();
        // These labels are the exact strings the chart loaders compare against; "Daily" and
        // "Monthly" pick their own branch, and any other non-null value, here "Yearly", falls
        // through to the yearly query.
        ObservableList<String> listofCharts= FXCollections.observableArrayList();
            listofCharts.add("Daily");
            listofCharts.add("Monthly");
            listofCharts.add("Yearly");
        sellChartcombo.getItems().addAll(listofCharts);
        
        ObservableList<String> listofCharts2= FXCollections.observableArrayList();
            listofCharts2.add("All Time");
            listofCharts2.add("By Date");
        chartOptions.getItems().addAll(listofCharts2);
        
        chartOptions.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue ov, String oldValue, String newValue) {
                System.out.println(ov);
                System.out.println(oldValue);
                System.out.println(newValue);
                // "All Time" loads the limited all-time pie; any other choice, here "By Date",
                // goes to initPieBydate, which needs both pie dates and a valid limit.
                if(newValue.equals("All Time"))
                initPiechart(newValue);
                else
                initPieBydate();
            }
        });
        
        sellChartcombo.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue ov, String oldValue, String newValue) {
                System.out.println(ov);
                System.out.println(oldValue);
                System.out.println(newValue);
                // A new period redraws both charts. If the range dates are not both set, they
                // still show the last 30 days.
                initLinechart(newValue);
                initBarchart(newValue);
            }
        });
        System.out.println("In charts..");
        
        // When both range dates are set but no period has been chosen yet, the selected item is
        // null, and both charts are cleared and left empty.
        fromDate.setOnAction((event) -> {
            System.out.println("Selected date: " + fromDate.getValue());
            initLinechart(sellChartcombo.getSelectionModel().getSelectedItem());
            initBarchart(sellChartcombo.getSelectionModel().getSelectedItem());
        });
        // A null date here is printed without a month, and the charts are still redrawn.
        toDate.setOnAction((event) -> {
            LocalDate date = toDate.getValue();
            System.out.println("Selected date: " + date+":"+(date==null?null:date.getMonth()));
            initLinechart(sellChartcombo.getSelectionModel().getSelectedItem());
            initBarchart(sellChartcombo.getSelectionModel().getSelectedItem());
        });
        
        // The pie date pickers only log their value; the pie is reloaded only through the option
        // combo or the limit field.
        fromDatepie.setOnAction((event) -> {
            System.out.println("Selected date: " + fromDatepie.getValue());
        });
        toDatepie.setOnAction((event) -> {
            LocalDate date = toDatepie.getValue();
            System.out.println("Selected date: " + date+":"+(date==null?null:date.getMonth()));
        });
        
        // Every edit to the limit text reloads the pie for the chosen option, so a half-typed or
        // empty value shows the warning alert.
        limitField.textProperty().addListener((observable, oldValue, newValue) -> {
            // The constant is on the left, so a null option, before any choice is made, goes to
            // the by-date path.
            if("All Time".equals(chartOptions.getValue()))
            initPiechart("All Time");
            else
            initPieBydate();
        });
    }
    
    // private methods
    private void addPieAnimation(){
        if(piedata != null && piedata.size() > 0){
            piedata.stream().forEach((pieData) -> {
                // clicking a slice moves it out from its centre and back
                pieData.getNode().addEventHandler(MouseEvent.MOUSE_CLICKED, (event) -> {
                    Bounds b1 = pieData.getNode().getBoundsInLocal();
                    // The pie centre is the centre of the box around all slices together.
                    double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE;
                    double maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
                    for (PieChart.Data d : piedata) {
                        Bounds b = d.getNode().getBoundsInLocal();
                        minX = Math.min(minX, b.getMinX());
                        minY = Math.min(minY, b.getMinY());
                        maxX = Math.max(maxX, b.getMaxX());
                        maxY = Math.max(maxY, b.getMaxY());
                    }
                    // The slice moves by the offset of its own bounds centre from the pie centre,
                    // so it slides outward in the direction its centre lies from the pie centre.
                    double newX = (b1.getWidth()) / 2 + b1.getMinX() - (minX + maxX) / 2;
                    double newY = (b1.getHeight()) / 2 + b1.getMinY() - (minY + maxY) / 2;
                    
                    // Resetting the translation first means a click during a running animation
                    // restarts from the resting place instead of adding a second offset.
                    pieData.getNode().setTranslateX(0);
                    pieData.getNode().setTranslateY(0);

                    TranslateTransition tt = new TranslateTransition(Duration.millis(1500), pieData.getNode());
                    tt.setByX(newX);
                    tt.setByY(newY);
                    // Two cycles with auto-reverse move the slice out over 1.5 s and back over 1.5
                    // s, so it ends where it started after 3 s.
                    tt.setAutoReverse(true);
                    tt.setCycleCount(2);
                    tt.play();
                });
            });
        }
    }
        
    /**
     * Builds the start-up pie from the 5 items with the highest quantity between 30 days ago and
     * today, with the dates passed as ISO strings from LocalDate.toString.
     */
    private void initPie(){
        int totalQuantity=0;
        double per=0.0;
        LocalDate date = LocalDate.now();
        LocalDate date2=date.minusDays(30);
        Item_Report_Controller controller=new Item_Report_Controller();
        ArrayList<ItemReportPojo> listOfitems=new ArrayList<>();
        
        piedata.clear();
        listOfitems=controller.DisplayByDate(date2.toString(), date.toString(),5);
        
        // The percentages are shares of the returned items' total only, not of all sales. For
        // example, quantities 30, 20 and 50 give 30%, 20% and 50%.
        for(ItemReportPojo itemReportPojo:listOfitems)
            totalQuantity+=itemReportPojo.getQuantity();
        for(ItemReportPojo itemReportPojo:listOfitems){
            per=itemReportPojo.getQuantity()*100.0/totalQuantity;
            // "#.##" keeps at most two decimals and drops trailing zeros, so a third prints as
            // 33.33 and a half as 50.
            DecimalFormat df = new DecimalFormat("#.##");
            System.out.println(per+":"+totalQuantity+":");
            piedata.add(new PieChart.Data(itemReportPojo.getItem_name()+":"+df.format(per)+"%", itemReportPojo.getQuantity()));
        }
        
        piechart.setTitle("Top 5 Most sold Items.");
        piechart.setData(piedata);
        // Start angle 180 places the first slice's edge on the left side of the circle.
        piechart.setStartAngle(180);
        addPieAnimation();
    }
    
    /**
     * Checks, in order, the from date, the to date and the limit. Each failed check shows a
     * blocking warning and returns before piedata is touched, so the previous slices stay on
     * screen.
     */
    private void initPieBydate(){
        int totalQuantity=0;
        int limit=0;
        double per=0.0;
        if(fromDatepie.getValue()==null){
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Date Selection");
            alert.setHeaderText("No date Selected");
            alert.setContentText("Please select from date.");
            alert.showAndWait();
            return;
        }
        if(toDatepie.getValue()==null){
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Date Selection");
            alert.setHeaderText("No date Selected");
            alert.setContentText("Please select to date.");
            alert.showAndWait();
            return;
        }
        // Only the exact text "0" is caught here; other text goes on to the parse below.
        if(limitField.getText().equals("0")){
            System.out.println("Invalid Limit.");
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No limit Selection");
            alert.setHeaderText("Invalid Limit");
            alert.setContentText("Please enter valid limit.");
            alert.showAndWait();
            return;
        }
        
        try{
        // Empty or non-numeric text, such as "" or "5a", throws here and shows the same warning.
        // Because the limit listener calls this on every edit, clearing the field raises the
        // alert.
        limit=Integer.parseInt(limitField.getText());
        }
        catch(Exception ex){
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No limit Selection");
            alert.setHeaderText("Invalid Limit");
            alert.setContentText("Please enter valid limit.");
            alert.showAndWait();
            return;
        }
        
        piedata.clear();
        Item_Report_Controller controller=new Item_Report_Controller();
        ArrayList<ItemReportPojo> listOfitems=new ArrayList<>();
        
        
        // The parsed limit is passed as the number of items to fetch for the chosen pie date
        // range.
        listOfitems=controller.DisplayByDate(fromDatepie.getValue().toString(), toDatepie.getValue().toString(),limit);
        
        totalQuantity=0;
        for(ItemReportPojo itemReportPojo:listOfitems){
            totalQuantity+=itemReportPojo.getQuantity();
            System.out.println("Item Qty:"+itemReportPojo.getQuantity());
        }
        System.out.println(totalQuantity);
        for(ItemReportPojo itemReportPojo:listOfitems){
            per=itemReportPojo.getQuantity()*100.0/totalQuantity;
            DecimalFormat df = new DecimalFormat("#.##");
            piedata.add(new PieChart.Data(itemReportPojo.getItem_name()+":"+df.format(per)+"%", itemReportPojo.getQuantity()));
        }
        addPieAnimation();
        piechart.setTitle("Top 5 Most sold Items.(By date)");
        piechart.setData(piedata);
        piechart.setStartAngle(180);
    }
    
    /**
     * Replaces the line chart's data with one series. If both range dates are set, a non-null type
     * picks daily, monthly or yearly data, and a null type leaves the chart empty. If either date
     * is missing, the last 30 days are drawn daily, whatever the type.
     */
    private void initLinechart(String chartType){
        BillReportController controller=new BillReportController();
        ArrayList<BillReportPojo> reportData=new ArrayList<>();
        ObservableList<XYChart.Series<String, Double>> list=FXCollections.observableArrayList();
        XYChart.Series<String, Double> series1=new XYChart.Series<>();
        // Clearing first keeps the chart at a single series, since each call adds a fresh one.
        lineChart.getData().clear();
        list.clear();
        series1.getData().clear();
        if(fromDate.getValue()!=null && toDate.getValue()!=null){
        if(chartType!=null){
        if(chartType.equals("Daily")){
            reportData=controller.DisplayByDate(fromDate.getValue().toString(), toDate.getValue().toString());
            System.out.println(reportData);
        for(BillReportPojo billReportPojo:reportData)
            series1.getData().add(new XYChart.Data(billReportPojo.getDate().toString(),(double)billReportPojo.getAmount()));
        series1.setName("Daily Sell");
        }
        else if(chartType.equals("Monthly")){
            LocalDate date1=fromDate.getValue();
            LocalDate date2=toDate.getValue();
            // Each month is sent as year * 12 + month, so a range can cross a year boundary.
            reportData=controller.DisplayByMonth(date1.getYear()*12+date1.getMonthValue(),date2.getYear()*12+date2.getMonthValue());
            System.out.println(reportData);
            for(BillReportPojo billReportPojo:reportData){
                // The name is reset on every row, so the series ends up named after the last month
                // returned, and it stays unnamed when nothing comes back.
                series1.setName(billReportPojo.getMonth());
                series1.getData().add(new XYChart.Data(billReportPojo.getMonth(),(double)billReportPojo.getAmount()));
            }
        }
        else{
            LocalDate date1=fromDate.getValue();
            LocalDate date2=toDate.getValue();
            // The year of each picker is used on its own here, so the days and months within those
            // years do not narrow the yearly query.
            reportData=controller.DisplayByYear(date1.getYear(),date2.getYear());
            for(BillReportPojo billReportPojo:reportData){
                series1.setName(""+billReportPojo.getYear());
                series1.getData().add(new XYChart.Data(""+billReportPojo.getYear(),(double)billReportPojo.getAmount()));
            }
        }
        list.add(series1);
        lineChart.getData().addAll(list);
        }
        }
        else{
            // Fallback window from 30 days before today up to today, the same span initPie uses
            // for its items.
            LocalDate date = LocalDate.now();
            System.out.println("Current Date:"+date);
            LocalDate date2=date.minusDays(30);
            System.out.println("Before 30 days:"+date2);
            
        reportData=controller.DisplayByDate(date2.toString(),date.toString());
        System.out.println(reportData);
        for(BillReportPojo billReportPojo:reportData)
            series1.getData().add(new XYChart.Data(billReportPojo.getDate().toString(),(double)billReportPojo.getAmount()));
        series1.setName("Last 30 day Sell.");
        list.add(series1);
        lineChart.getData().addAll(list);
        }
    }
    /**
     * Mirrors initLinechart step for step but fills the bar chart. Every trigger calls both with
     * the same type, so a change to one branch usually needs the same change in the other to keep
     * the two charts showing the same data.
     */
    private void initBarchart(String chartType){
        BillReportController controller=new BillReportController();
        ArrayList<BillReportPojo> reportData=new ArrayList<>();
        ObservableList<XYChart.Series<String, Double>> list=FXCollections.observableArrayList();
        XYChart.Series<String, Double> series1=new XYChart.Series<>();
        barchart.getData().clear();
        list.clear();
        series1.getData().clear();
        if(fromDate.getValue()!=null && toDate.getValue()!=null){
        if(chartType!=null){
        if(chartType.equals("Daily")){
            reportData=controller.DisplayByDate(fromDate.getValue().toString(), toDate.getValue().toString());
            System.out.println(reportData);
        for(BillReportPojo billReportPojo:reportData)
            series1.getData().add(new XYChart.Data(billReportPojo.getDate().toString(),(double)billReportPojo.getAmount()));
        series1.setName("Daily Sell");
        }
        else if(chartType.equals("Monthly")){
            LocalDate date1=fromDate.getValue();
            LocalDate date2=toDate.getValue();
            // Example of the month encoding: November of year Y sends Y*12+11 and February of Y+1
            // sends Y*12+14, so the two numbers stay in order across the year change.
            reportData=controller.DisplayByMonth(date1.getYear()*12+date1.getMonthValue(),date2.getYear()*12+date2.getMonthValue());
            System.out.println(reportData);
            for(BillReportPojo billReportPojo:reportData){
                series1.setName(billReportPojo.getMonth());
                series1.getData().add(new XYChart.Data(billReportPojo.getMonth(),(double)billReportPojo.getAmount()));
            }
        }
        else{
            LocalDate date1=fromDate.getValue();
            LocalDate date2=toDate.getValue();
            reportData=controller.DisplayByYear(date1.getYear(),date2.getYear());
            for(BillReportPojo billReportPojo:reportData){
                // Years are turned into strings because the bar chart's x axis is a category axis
                // of strings.
                series1.setName(""+billReportPojo.getYear());
                series1.getData().add(new XYChart.Data(""+billReportPojo.getYear(),(double)billReportPojo.getAmount()));
            }
        }
        list.add(series1);
        barchart.getData().addAll(list);
        }
        }
        else{
        LocalDate date = LocalDate.now();
        System.out.println("Current Date:"+date);
        LocalDate date2=date.minusDays(30);
        System.out.println("Before 30 days:"+date2);
            
        // Both the fallback and the daily branch query by ISO date strings, so the two views read
        // the same kind of bill rows.
        reportData=controller.DisplayByDate(date2.toString(),date.toString());
        System.out.println(reportData);
        for(BillReportPojo billReportPojo:reportData)
            series1.getData().add(new XYChart.Data(billReportPojo.getDate().toString(),(double)billReportPojo.getAmount()));
        series1.setName("Last 30 day Sell.");
        list.add(series1);
        barchart.getData().addAll(list);
        }
    }
    
    /**
     * Checks the limit text in the same way as initPieBydate but needs no dates. After the limit
     * passes, only the type "All Time" loads data, through DisplayAll(limit), and any other type
     * leaves the pie unchanged.
     */
    private void initPiechart(String chartType){
        int totalQuantity=0;
        int limit=0;
        double per=0.0;
            if(limitField.getText().equals("0")){
            System.out.println("Invalid Limit.");
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No limit Selection");
            alert.setHeaderText("Invalid Limit");
            alert.setContentText("Please enter valid limit.");
            alert.showAndWait();
            return;
        }
        
        try{
        limit=Integer.parseInt(limitField.getText());
        }
        catch(Exception ex){
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No limit Selection");
            alert.setHeaderText("Invalid Limit");
            alert.setContentText("Please enter valid limit.");
            alert.showAndWait();
            return;
        }
        // Callers pass either the literal "All Time" or the option combo's new value, which
        // reaches here only when it equals "All Time".
        if(chartType.equals("All Time")){
        piedata.clear();
        Item_Report_Controller controller=new Item_Report_Controller();
        ArrayList<ItemReportPojo> listOfitems=new ArrayList<>();
        listOfitems=controller.DisplayAll(limit);
        
        for(ItemReportPojo itemReportPojo:listOfitems)
            totalQuantity+=itemReportPojo.getQuantity();
        
        for(ItemReportPojo itemReportPojo:listOfitems){
            // For example, limit 3 with quantities 10, 10 and 20 gives labels of 25%, 25% and 50%,
            // with the slice sizes taken from the raw quantities.
            per=itemReportPojo.getQuantity()*100.0/totalQuantity;
            DecimalFormat df = new DecimalFormat("#.##");
            piedata.add(new PieChart.Data(itemReportPojo.getItem_name()+":"+df.format(per)+"%", itemReportPojo.getQuantity()));
        }
        // The click handlers are attached to the new slices just before they are set on the chart.
        // The older slices were removed when piedata was cleared, so their handlers no longer
        // matter.
        addPieAnimation();
        piechart.setTitle("Top 5 Most sold Items.(All time)");
        piechart.setData(piedata);
        piechart.setStartAngle(180);
        }
    }
}
