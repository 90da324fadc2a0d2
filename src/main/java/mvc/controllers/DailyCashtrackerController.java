/*
 * Runs a cash-counting window: the user enters how many of each note and coin are on hand, each
 * count is multiplied by its face value into a running total, and that total must equal the
 * expected amount in closingAmount before anything is stored. getlabelValue prefills the expected
 * amount from the day's opening balance, sales, expenses and purchases, read from four other
 * controllers. Saving either stores the counts as an Opening or Closing record through
 * dailyControl, or, with transferCheck ticked, takes the transfer amount out of the counts
 * greedily and stores what is left. The transfer button instead records the transferred notes
 * against the selected bank through transferController. The fields todaysTotal and total are
 * written by calculateTotal and getlabelValue, while the save paths read the counted total back
 * from the totalAmount label.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXDatePicker;
import com.jfoenix.controls.JFXRadioButton;
import com.jfoenix.controls.JFXTextField;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;

import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import mvc.models.transfer;

import org.controlsfx.control.PopOver;

import pojo.bank_Details;

public class DailyCashtrackerController implements Initializable {

    /**
     * Sources for the day's figures: sales, expenses and purchases come from these three, and the
     * opening balance and stored daily records come from dailyControl. Each one is queried fresh
     * on every use; nothing is cached in this class.
     */
    Bill_Controller billControl = new Bill_Controller();
    tmbill_expenses_Controller expenseControl = new tmbill_expenses_Controller();
    Purchase_Controller purchaseControl = new Purchase_Controller();
    dailycash_Controller dailyControl = new dailycash_Controller();
		/**
		 * Used only by transferAlgo, to store a bank transfer with its per-denomination counts.
		 */
		transfer transferController = new transfer();
		/**
		 * Queried once, in fetchBanks, for the banks offered in currentbanksCombo.
		 */
		bank_Controller bankController = new bank_Controller();
    
    /**
     * Backing list of currentbanksCombo; it is refilled only when the bank query returns at least
     * one entry.
     */
    ObservableList<bank_Details> currentBanks = FXCollections.observableArrayList();
    
    /**
     * Expected amount: set by getlabelValue from the day's figures, then overwritten by
     * calculateTotal with the parsed closingAmount on every recount.
     */
    double todaysTotal = 0;
    /**
     * Running sum of counts times face value, rebuilt from zero by calculateTotal. The save
     * methods use their own local total parsed from the totalAmount label, not this field.
     */
    double total =  0;

    @FXML
    private JFXTextField twokField;
    /**
     * Amount to move to a bank. Digits only, overwritten with closingAmount's text whenever
     * checkMethod runs, and visible only while transferCheck is ticked.
     */
    @FXML
    private JFXTextField transferAmount;
    @FXML
    private JFXTextField fivehField;
    @FXML
    private JFXTextField twohField;
    @FXML
    private JFXTextField onehField;
    @FXML
    private JFXTextField fiftyField;
    @FXML
    private JFXTextField twentyField;
    @FXML
    private JFXTextField tenField;
    @FXML
    private JFXTextField tencoinField;
    @FXML
    private JFXTextField fivecoinField;
    @FXML
    private JFXTextField twocoinField;
    @FXML
    private JFXTextField onecoinField;
    /**
     * Expected cash for the count; both save methods return at once while it is empty or exactly
     * "0".
     */
    @FXML
    private JFXTextField closingAmount;
    @FXML
    private JFXDatePicker date;
    /**
     * Holds the counted total as String.valueOf(double); saveData and savetranferData parse it
     * back with Double.parseDouble, so only numeric text may be written here.
     */
    @FXML
    private Label totalAmount;
    @FXML
    private JFXButton saveButton;
    @FXML
    private JFXButton closeButton;
    @FXML
    private JFXButton transferButton;
    /**
     * Chooses the save path in saveData and shows or hides the transfer controls through
     * checkMethod.
     */
    @FXML
    private JFXCheckBox transferCheck;
    
    /**
     * Selected bank for transferAlgo; a null selection stops the transfer with a notification.
     */
    @FXML
    private JFXComboBox<bank_Details> currentbanksCombo;
    
    /**
     * Paired with closingBalanceradio by setBalance and setBalance2; saveData stores "Opening"
     * when this one is selected and "Closing" otherwise.
     */
    @FXML
    private JFXRadioButton openingBalanceradio;
    
    @FXML
    private JFXRadioButton closingBalanceradio;
    /**
     * Anchor node that showPopup attaches its popover to.
     */
    @FXML
    private FontAwesomeIconView helpButton;
   
    @FXML
    void showPopup(MouseEvent event){
    			// A new popover and a new content grid are built on every click, so the four
    			// figures shown are queried at that moment.
    			PopOver pop = new PopOver();
			pop.setTitle("Amount");
			pop.setHeaderAlwaysVisible(true);
			pop.setArrowLocation(PopOver.ArrowLocation.RIGHT_CENTER);

			pop.setContentNode(createGridPane());

			if (!pop.isShowing()) {
				pop.show(helpButton);
			}
    }
    
    @FXML
    void closeWindow(ActionEvent event) {
    	Stage stage;
			// The cast needs the window holding closeButton to be a Stage.
			stage = (Stage)closeButton.getScene().getWindow();
			stage.close();
    }
    
    @FXML
    void showHistory(ActionEvent event){
    		// Opens the daily history in a modal window that blocks input to the application's
    		// other windows until it closes. If loading fails, the stack trace is printed and no
    		// window opens.
    		Parent loader = null;
				try {
					loader = FXMLLoader.load(getClass().getResource("/mvc/view/DailycashHistory.fxml"));
					Scene scene = new Scene(loader);
	    		Stage stage = new Stage();
	    		stage.initModality(Modality.APPLICATION_MODAL);
	        stage.setScene(scene);
	        stage.setResizable(false);
	         stage.getIcons().add(new Image(this.getClass().getResourceAsStream("/application/images/customer.png")));
	        stage.setTitle("Daily Cash History");
	        stage.show();
	        // onCloseRequest fires when the user closes the window from its frame, not on a
	        // programmatic close(). It re-reads the expected amount from the stores into
	        // closingAmount.
	        stage.setOnCloseRequest(new EventHandler<WindowEvent>(){
						@Override
						public void handle(WindowEvent we){
							getlabelValue();
						}});
				} catch (IOException e) {
					e.printStackTrace();
				}
    }
    
    @FXML
    void showtransferHistory(ActionEvent event){
    		// Same as showHistory but for the transfer history view; the loaded FXML root must be
    		// an AnchorPane, because it is assigned to one.
    		AnchorPane loader = null;
				try {
					loader = FXMLLoader.load(getClass().getResource("/mvc/view/Transferhistory.fxml"));
					Scene scene = new Scene(loader);
	    		Stage stage = new Stage();
	    		stage.initModality(Modality.APPLICATION_MODAL);
	        stage.setScene(scene);
	        stage.setResizable(false);
	         stage.getIcons().add(new Image(this.getClass().getResourceAsStream("/application/images/customer.png")));
	        stage.setTitle("Transfer History");
	        stage.show();
	        stage.setOnCloseRequest(new EventHandler<WindowEvent>(){
						@Override
						public void handle(WindowEvent we){
							getlabelValue();
						}});
				} catch (IOException e) {
					e.printStackTrace();
				}
    }
    
    
    
		@Override
		public void initialize(URL url, ResourceBundle rb) {
				// Diagnostic output only; the value printed is not kept.
				System.err.println("Opening Balance: "+dailyControl.gettodaysTotal());
				fetchBanks();
				// Opening is the default record type; the two handlers below keep exactly one of
				// the radios selected.
				openingBalanceradio.setSelected(true);
				closingBalanceradio.setSelected(false);
				openingBalanceradio.setOnAction(e -> setBalance());
				closingBalanceradio.setOnAction(e -> setBalance2());
				transferCheck.setSelected(false);
				// transferCheck was just cleared, so this hides the bank combo, transfer button
				// and transfer field.
				checkMethod();
				
				saveButton.setOnAction(e -> saveData());
				transferButton.setOnAction(e -> savetranferData());
				
				transferCheck.setOnAction(e -> checkMethod());
				
				// Runs before the listeners below are attached, so this first fill of
				// closingAmount passes through no digit filter and triggers no recount.
				getlabelValue();
				// Defaults the record date to today. Both save methods call
				// date.getValue().toString(), so the picker must hold a value when they run.
				date.setValue(LocalDate.now());
				
				
				// Digit-only filter for closingAmount. Every non-digit, wherever it was typed or
				// pasted, is removed. Unlike the other fields, this listener does not recompute
				// the total.
				closingAmount.lengthProperty().addListener(new ChangeListener<Number>() {
							public void changed(ObservableValue<? extends Number> observable, Number oldValue,
											Number newValue) {
									if (newValue.intValue() > oldValue.intValue()) {
											String text = closingAmount.getText();

											// Check if every character is a number, and drop the others
											if (!text.matches("[0-9]*")) {
													closingAmount.setText(text.replaceAll("[^0-9]", ""));
											}
									}
							}
					});
				// Every counter field gets this same listener. When the text grows, non-digits are
				// stripped; on every length change, shrinking included, the total is recomputed.
				// The setText inside fires the listener again with a shorter length, so one bad
				// keystroke runs calculateTotal twice. Each run rebuilds the sum from zero, so the
				// result is the same.
				twokField.lengthProperty().addListener(new ChangeListener<Number>() {
					public void changed(ObservableValue<? extends Number> observable, Number oldValue,
									Number newValue) {
							// Filtering only on growth is enough because a deletion cannot add a
							// non-digit. It also keeps the nested call caused by setText from
							// filtering a second time.
							if (newValue.intValue() > oldValue.intValue()) {
									String text = twokField.getText();

									// Check if every character is a number, and drop the others
									if (!text.matches("[0-9]*")) {
											twokField.setText(text.replaceAll("[^0-9]", ""));
									}
							}
							calculateTotal();
					}
		  });
				fivehField.lengthProperty().addListener(new ChangeListener<Number>() {
							public void changed(ObservableValue<? extends Number> observable, Number oldValue,
											Number newValue) {
									if (newValue.intValue() > oldValue.intValue()) {
											String text = fivehField.getText();

											// Check if every character is a number, and drop the others
											if (!text.matches("[0-9]*")) {
													fivehField.setText(text.replaceAll("[^0-9]", ""));
											}
									}
									calculateTotal();
							}
					});
				twohField.lengthProperty().addListener(new ChangeListener<Number>() {
							public void changed(ObservableValue<? extends Number> observable, Number oldValue,
											Number newValue) {
									if (newValue.intValue() > oldValue.intValue()) {
											String text = twohField.getText();

											// Check if every character is a number, and drop the others
											if (!text.matches("[0-9]*")) {
													twohField.setText(text.replaceAll("[^0-9]", ""));
											}
									}
									calculateTotal();
							}
					});
				onehField.lengthProperty().addListener(new ChangeListener<Number>() {
							public void changed(ObservableValue<? extends Number> observable, Number oldValue,
											Number newValue) {
									if (newValue.intValue() > oldValue.intValue()) {
											String text = onehField.getText();

											// Check if every character is a number, and drop the others
											if (!text.matches("[0-9]*")) {
													onehField.setText(text.replaceAll("[^0-9]", ""));
											}
									}
									calculateTotal();
							}					});
				fiftyField.lengthProperty().addListener(new ChangeListener<Number>() {
							public void changed(ObservableValue<? extends Number> observable, Number oldValue,
											Number newValue) {
									if (newValue.intValue() > oldValue.intValue()) {
											String text = fiftyField.getText();

											// Check if every character is a number, and drop the others
											if (!text.matches("[0-9]*")) {
													fiftyField.setText(text.replaceAll("[^0-9]", ""));
											}
									}
									calculateTotal();
							}					});
				twentyField.lengthProperty().addListener(new ChangeListener<Number>() {
							public void changed(ObservableValue<? extends Number> observable, Number oldValue,
											Number newValue) {
									if (newValue.intValue() > oldValue.intValue()) {
											String text = twentyField.getText();

											// Check if every character is a number, and drop the others
											if (!text.matches("[0-9]*")) {
													twentyField.setText(text.replaceAll("[^0-9]", ""));
											}
									}
									calculateTotal();
							}					});
				tenField.lengthProperty().addListener(new ChangeListener<Number>() {
							public void changed(ObservableValue<? extends Number> observable, Number oldValue,
											Number newValue) {
									if (newValue.intValue() > oldValue.intValue()) {
											String text = tenField.getText();

											// Check if every character is a number, and drop the others
											if (!text.matches("[0-9]*")) {
													tenField.setText(text.replaceAll("[^0-9]", ""));
											}
									}
									calculateTotal();
							}					});
				tencoinField.lengthProperty().addListener(new ChangeListener<Number>() {
							public void changed(ObservableValue<? extends Number> observable, Number oldValue,
											Number newValue) {
									if (newValue.intValue() > oldValue.intValue()) {
											String text = tencoinField.getText();

											// Check if every character is a number, and drop the others
											if (!text.matches("[0-9]*")) {
													tencoinField.setText(text.replaceAll("[^0-9]", ""));
											}
									}
									calculateTotal();
							}					});
				fivecoinField.lengthProperty().addListener(new ChangeListener<Number>() {
							public void changed(ObservableValue<? extends Number> observable, Number oldValue,
											Number newValue) {
									if (newValue.intValue() > oldValue.intValue()) {
											String text = fivecoinField.getText();

											// Check if every character is a number, and drop the others
											if (!text.matches("[0-9]*")) {
													fivecoinField.setText(text.replaceAll("[^0-9]", ""));
											}
									}
									calculateTotal();
							}					});
				twocoinField.lengthProperty().addListener(new ChangeListener<Number>() {
							public void changed(ObservableValue<? extends Number> observable, Number oldValue,
											Number newValue) {
									if (newValue.intValue() > oldValue.intValue()) {
											String text = twocoinField.getText();

											// Check if every character is a number, and drop the others
											if (!text.matches("[0-9]*")) {
													twocoinField.setText(text.replaceAll("[^0-9]", ""));
											}
									}
									calculateTotal();
							}					});
				onecoinField.lengthProperty().addListener(new ChangeListener<Number>() {
							public void changed(ObservableValue<? extends Number> observable, Number oldValue,
											Number newValue) {
									if (newValue.intValue() > oldValue.intValue()) {
											String text = onecoinField.getText();

											// Check if every character is a number, and drop the others
											if (!text.matches("[0-9]*")) {
													onecoinField.setText(text.replaceAll("[^0-9]", ""));
											}
									}
									calculateTotal();
							}					});
				// Same digit filter for the transfer amount. It also calls calculateTotal,
				// although transferAmount is not one of the summed fields.
				transferAmount.lengthProperty().addListener(new ChangeListener<Number>() {
							public void changed(ObservableValue<? extends Number> observable, Number oldValue,
											Number newValue) {
									if (newValue.intValue() > oldValue.intValue()) {
											String text = transferAmount.getText();

											// Check if every character is a number, and drop the others
											if (!text.matches("[0-9]*")) {
													transferAmount.setText(text.replaceAll("[^0-9]", ""));
											}
									}
									calculateTotal();
							}					});
		}
		
		/**
		 * Loads the banks once at startup and preselects the first. If the query returns nothing,
		 * the combo keeps its earlier items; with none, the selection stays null and transferAlgo
		 * reports that no bank is selected.
		 */
		private void fetchBanks() {
				ArrayList<bank_Details> list = bankController.bank_Display();
				if(!list.isEmpty()){
						currentBanks.clear();
						currentBanks.addAll(list);
						currentbanksCombo.setItems(currentBanks);
						currentbanksCombo.getSelectionModel().select(0);
				}
		}
    
		/**
		 * Sums count × face value over all fields. Example: 2×500 + 3×100 + 4×1 = 1304. Empty
		 * fields count as zero. An empty closingAmount counts as zero; otherwise it must hold a
		 * parseable number here, or parseDouble throws.
		 */
		private void calculateTotal() {
				// Reset first, because each call rebuilds the sum from the current field texts
				// rather than applying a delta.
				total = 0;
				todaysTotal = closingAmount.getText().isEmpty() ? 0 : Double.parseDouble(closingAmount.getText());
				
				// With no expected amount (empty text, or "0" after reset), the counts are not
				// summed and the label shows 0.0 whatever they are. The save methods return early
				// in that state because closingAmount is empty or "0".
				if(todaysTotal == 0){
						totalAmount.setText(String.valueOf(total));
						return;
				}
				
				if (!twokField.getText().isEmpty()) {
						// Each count is multiplied by its face value; the 10 note and the 10 coin
						// both count as 10.
						total += Double.parseDouble(twokField.getText()) * 2000;
				}
				if (!fivehField.getText().isEmpty()) {
						total += Double.parseDouble(fivehField.getText()) * 500;
				}
				if (!twohField.getText().isEmpty()) {
						total += Double.parseDouble(twohField.getText()) * 200;
				}
				if (!onehField.getText().isEmpty()) {
						total += Double.parseDouble(onehField.getText()) * 100;

				}
				if (!fiftyField.getText().isEmpty()) {
						total += Double.parseDouble(fiftyField.getText()) * 50;
				}
				if (!twentyField.getText().isEmpty()) {
						total += Double.parseDouble(twentyField.getText()) * 20;
				}
				if (!tenField.getText().isEmpty()) {
						total += Double.parseDouble(tenField.getText()) * 10;
				}
				if (!tencoinField.getText().isEmpty()) {
						total += Double.parseDouble(tencoinField.getText()) * 10;
				}
				if (!fivecoinField.getText().isEmpty()) {
						total += Double.parseDouble(fivecoinField.getText()) * 5;
				}
				if (!twocoinField.getText().isEmpty()) {
						total += Double.parseDouble(twocoinField.getText()) * 2;
				}
				if (!onecoinField.getText().isEmpty()) {
						total += Double.parseDouble(onecoinField.getText()) * 1;
				}
				System.out.println("mvc.controllers.DailyCashtrackerController.calculateTotal():"+todaysTotal);
				// When the count goes past the expected amount, a notification is shown. The
				// label still shows the new total, so saveData sees that it does not match.
				if(total > todaysTotal){
						totalAmount.setText(String.valueOf(total));
						MakeNotification notify = new MakeNotification("Cash Counter", "Amount Exceded ", new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
			  		notify.showNotification();
			  		return;
				}
				// Normal case: the total is at or below the expected amount, so it is shown with
				// no notification.
				totalAmount.setText(String.valueOf(total));
		}
		
		/**
		 * Stores the counted cash only when the label's total equals closingAmount exactly,
		 * compared as doubles. Example: closing 1304 with counts 2×500, 3×100 and 4×1 puts 1304.0
		 * on the label, the values match, and the record is written.
		 */
		private void saveData(){
				if(closingAmount.getText().equals("0") || closingAmount.getText().isEmpty()){
						return;
				}
				double total = 0;
				double closing = 0;
				double finalAmount = 0;
				int result = 0;
				// Parsed from the label, so the check uses whatever calculateTotal last displayed,
				// including an over-count that it already flagged.
				total = Double.parseDouble(totalAmount.getText());
				closing = Double.parseDouble(closingAmount.getText());
				if(total == closing){
						// LocalDate.toString gives the ISO yyyy-MM-dd form that is passed to the
						// store.
						String selectedDate = date.getValue().toString();
						
						int twoks = 0;
						int fiveh =0;
						int twoh = 0;
						int oneh = 0;
						int fifty = 0;
						int twenty = 0;
						int ten = 0;
						int fivec =0;
						int tenc =0;
						int twoc = 0;
						int onec = 0;
						
						
						
						// Empty fields stay 0. The digit filter leaves only digits in the others,
						// but a count beyond int range makes Integer.parseInt throw
						// NumberFormatException.
						if (!twokField.getText().isEmpty()) {
								twoks=Integer.parseInt(twokField.getText());
						}
						if (!fivehField.getText().isEmpty()) {
								fiveh =Integer.parseInt(fivehField.getText());
						}
						if (!twohField.getText().isEmpty()) {
								twoh = Integer.parseInt(twohField.getText());
						}
						if (!onehField.getText().isEmpty()) {
								oneh =Integer.parseInt(onehField.getText());
						}
						if (!fiftyField.getText().isEmpty()) {
								fifty =Integer.parseInt(fiftyField.getText());
						}
						if (!twentyField.getText().isEmpty()) {
								twenty = Integer.parseInt(twentyField.getText());
						}
						if (!tenField.getText().isEmpty()) {
								ten = Integer.parseInt(tenField.getText());
						}
						if (!fivecoinField.getText().isEmpty()) {
								fivec = Integer.parseInt(fivecoinField.getText());
						}
						if (!tencoinField.getText().isEmpty()) {
								tenc = Integer.parseInt(tencoinField.getText());
						}
						if (!twocoinField.getText().isEmpty()) {
								twoc = Integer.parseInt(twocoinField.getText());
						}
						if (!onecoinField.getText().isEmpty()) {
								onec = Integer.parseInt(onecoinField.getText());
						}
						String type = null;
						if(openingBalanceradio.isSelected()){
								type = "Opening";
						}else{
								type = "Closing";
						}
						// With transfer checked, the cash left after the transfer is what gets
						// stored. Example: total 5000 minus transfer 1400 gives 3600, split by
						// transferAlgo2 from the counts left after the transfer's own split. If the
						// transfer field is empty, or the transfer exceeds the total, nothing is
						// stored. Success is reported inside transferAlgo2, so result
						// stays 0 here and reset is not called.
						if(transferCheck.isSelected()){
								if(!transferAmount.getText().isEmpty()){
										finalAmount = total - Double.parseDouble(transferAmount.getText());
										if(finalAmount >= 0){
												int[] used = transferSplit(Double.parseDouble(transferAmount.getText()), new int[]{twoks,fiveh,twoh,oneh,fifty,twenty,ten,tenc,fivec,twoc,onec});
												transferAlgo2(selectedDate,finalAmount,twoks-used[0],fiveh-used[1],twoh-used[2],oneh-used[3],fifty-used[4],twenty-used[5],ten-used[6],tenc-used[7],fivec-used[8],twoc-used[9],onec-used[10],type);
										}
								}
								
						}else{
								// Direct path: the full counted total and every count are stored
								// unchanged; only a return value of 2 counts as success.
								result = dailyControl.dailycash_insert(selectedDate, total, twoks, fiveh, twoh, oneh, fifty, twenty, ten, tenc, fivec, twoc, onec,type);
						}
						// On success reset clears the counts and sets closingAmount to "0", so a
						// second click returns early instead of storing the same record twice.
						if(result == 2){
								MakeNotification notify = new MakeNotification("Cash Counter", "Data Saved", new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
						  		notify.showNotification();
						  		reset();
						}
				}else{
						MakeNotification notify = new MakeNotification("Cash Counter", "Amount is not same ", new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
				  	notify.showNotification();
				}
				
		}
		
		/**
		 * Transfer button handler. It checks the same equality as saveData and reads the same
		 * counts, then passes them to transferAlgo, which splits the transfer amount and records
		 * it against the selected bank. It does not read transferCheck; the button is visible only
		 * while that box is ticked.
		 */
		private void savetranferData(){
				if(closingAmount.getText().equals("0") || closingAmount.getText().isEmpty()){
						return;
				}
				
				double total = 0;
				double tranferValue = 0;
				// Empty transferAmount text makes Double.parseDouble throw NumberFormatException
				// here.
				tranferValue = Double.parseDouble(transferAmount.getText());
				double closing = 0;
				total = Double.parseDouble(totalAmount.getText());
				closing = Double.parseDouble(closingAmount.getText());
				if(total == closing){
						String selectedDate = date.getValue().toString();
						
						int twoks = 0;
						int fiveh =0;
						int twoh = 0;
						int oneh = 0;
						int fifty = 0;
						int twenty = 0;
						int ten = 0;
						int fivec =0;
						int tenc =0;
						int twoc = 0;
						int onec = 0;
						
						
						
						if (!twokField.getText().isEmpty()) {
								twoks=Integer.parseInt(twokField.getText());
						}
						if (!fivehField.getText().isEmpty()) {
								fiveh =Integer.parseInt(fivehField.getText());
						}
						if (!twohField.getText().isEmpty()) {
								twoh = Integer.parseInt(twohField.getText());
						}
						if (!onehField.getText().isEmpty()) {
								oneh =Integer.parseInt(onehField.getText());
						}
						if (!fiftyField.getText().isEmpty()) {
								fifty =Integer.parseInt(fiftyField.getText());
						}
						if (!twentyField.getText().isEmpty()) {
								twenty = Integer.parseInt(twentyField.getText());
						}
						if (!tenField.getText().isEmpty()) {
								ten = Integer.parseInt(tenField.getText());
						}
						if (!fivecoinField.getText().isEmpty()) {
								fivec = Integer.parseInt(fivecoinField.getText());
						}
						if (!tencoinField.getText().isEmpty()) {
								tenc = Integer.parseInt(tencoinField.getText());
						}
						if (!twocoinField.getText().isEmpty()) {
								twoc = Integer.parseInt(twocoinField.getText());
						}
						if (!onecoinField.getText().isEmpty()) {
								onec = Integer.parseInt(onecoinField.getText());
						}
						
						// The counted total is passed as the upper bound for the split;
						// transferAlgo reads the transfer value from the field again.
						transferAlgo(selectedDate,tranferValue,twoks,fiveh,twoh,oneh,fifty,twenty,ten,tenc,fivec,twoc,onec);
				}else{
						MakeNotification notify = new MakeNotification("Cash Counter", "Amount is not same ", new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
				  	notify.showNotification();
				}
		}
		
		/**
		 * Clears the counts and sets closingAmount to "0" rather than empty. Because closingAmount
		 * is set first, each clear that changes a field fires its listener with no expected
		 * amount, and the label drops to 0.0. The transfer field, radios and date are left
		 * untouched.
		 */
		public void reset(){
				closingAmount.setText("0");
				twokField.clear();
				fivehField.clear();
				twohField.clear();
				onehField.clear();
				fiftyField.clear();
				twentyField.clear();
				tenField.clear();
				tencoinField.clear();
				fivecoinField.clear();
				twocoinField.clear();
				onecoinField.clear();
		}
		private void checkMethod(){
				// Copies closingAmount's current text into transferAmount each time it runs, then
				// shows or hides the three transfer controls together.
				transferAmount.setText(closingAmount.getText());
				if(transferCheck.isSelected()){
						currentbanksCombo.setVisible(true);
						transferButton.setVisible(true);
						transferAmount.setVisible(true);
				}else{
						currentbanksCombo.setVisible(false);
						transferButton.setVisible(false);
						transferAmount.setVisible(false);
				}
		}

		private void setBalance() {
				// The clicked button is set on first, so whatever the click did to it, it ends
				// selected and the other one is cleared.
				openingBalanceradio.setSelected(true);
				if(openingBalanceradio.isSelected()){
						closingBalanceradio.setSelected(false);
				}
		}
		
		private void setBalance2() {
				// Mirror of setBalance: Closing ends selected and Opening is cleared.
				closingBalanceradio.setSelected(true);
				if(closingBalanceradio.isSelected()){
						openingBalanceradio.setSelected(false);
				}
		}
		/**
		 * Splits the transfer amount over the counted notes and coins greedily, largest first,
		 * taking at each tier as many as fit without going over the count on hand. Example:
		 * transfer 1400 with three 500s and four 200s takes two 500s (1000), leaving 400, then two
		 * 200s, leaving 0, so the split is stored. Only a remainder of exactly 0 is stored; any
		 * other remainder is reported as an amount that cannot be transferred.
		 */
		private void transferAlgo(String selectedDate,double total1,int twoks,int fiveh,int twoh,int oneh,int fifty,int twenty,int ten,int tenc,int fivec,int twoc,int onec){
	  final double amount = 1400;
	  
	  double tranferValue = 0;
		// The amount is read from the field again; total1 only bounds it.
		tranferValue = Double.parseDouble(transferAmount.getText());
	  
	  int twoks1 = 0;
		int fiveh1 =0;
		int twoh1 = 0;
		int oneh1 = 0;
		int fifty1 = 0;
		int twenty1 = 0;
		int ten1 = 0;
		int fivec1 =0;
		int tenc1 =0;
		int twoc1 = 0;
		int onec1 = 0;
	 // Amount Remaining minimum denominations required
  double remainingAmt = tranferValue;
	System.err.println("Remaining: "+remainingAmt);
  
  // If the transfer exceeds the counted total, no split is made, remainingAmt keeps the full
  // transfer, and the nonzero check below rejects it.
  if(remainingAmt <= total1){
						// Greedy split from the largest denomination down, limited by the counts on hand

						if (twoks > 0) {
										// The (int) cast applies to remainingAmt before the
										// division, so this is integer division: 4500 gives 2,
										// which the next line then caps at twoks.
										twoks1 = (int) remainingAmt / 2000;
										if (twoks1 > twoks) { // checking how many denomination is present
										    								// or not
												twoks1 = twoks; // note how many denomination is used
										}
										remainingAmt -= twoks1 * 2000; // Remaining Amount
										// deduct with total number of denomination and its value
								} else {
										twoks1 = 0; // denomination is not present so its 0 denomination used
								}
								System.err.println("Remaining after 2k: "+remainingAmt);
								if (fiveh > 0) {
										fiveh1 = (int) remainingAmt / 500;
										if (fiveh1 > fiveh) {
										    fiveh1 = fiveh;
										}
										remainingAmt -= fiveh1 * 500;
								} else {
										fiveh1 = 0;
								}
								System.err.println("Remaining after 500: "+remainingAmt);
								if (twoh > 0) {
										twoh1 = (int) remainingAmt / 200;
										if (twoh1 > twoh) {
										    twoh1 = twoh;
										}
										remainingAmt -= twoh1 * 200;
								} else {
										twoh1 = 0;
								}
								System.err.println("Remaining after 200: "+remainingAmt);
								if (oneh > 0) {
										oneh1 = (int) remainingAmt / 100;
										if (oneh1 > oneh) {
										    oneh1 = oneh;
										}
										remainingAmt -= oneh1 * 100;
								} else {
										oneh1 = 0;
								}
								System.err.println("Remaining after 100: "+remainingAmt);
								if (fifty > 0) {
										fifty1 = (int) remainingAmt / 50;
										if (fifty1 > fifty) {
										    fifty1 = fifty;
										}
										remainingAmt -= fifty1 * 50;
								} else {
										fifty1 = 0;
								}
								System.err.println("Remaining after 50: "+remainingAmt);
								if (twenty > 0) {
										twenty1 = (int) remainingAmt / 20;
										if (twenty1 > twenty) {
										    twenty1 = twenty;
										}
										remainingAmt -= twenty1 * 20;
								} else {
										twenty1 = 0;
								}
								System.err.println("Remaining after 20: "+remainingAmt);
								if (ten > 0) {
										ten1 = (int) remainingAmt / 10;
										if (ten1 > ten) {
										    ten1 = ten;
										}
										remainingAmt -= ten1 * 10;
								} else {
										ten1 = 0;
								}
								System.err.println("Remaining after 10: "+remainingAmt);
								// The 10 coin tier only covers what the 10 notes could not,
								// because they run first with the same face value.
								if (tenc > 0) {
										tenc1 = (int) remainingAmt / 10;
										if (tenc1 > tenc) {
										    tenc1 = tenc;
										}
										remainingAmt -= tenc1 * 10;
								} else {
										tenc1 = 0;
								}
								System.err.println("Remaining after 10c: "+remainingAmt);
								
								if (fivec > 0) {
										fivec1 = (int) remainingAmt / 5;
										if (fivec1 > fivec) {
										    fivec1 = fivec;
										}
										remainingAmt -= fivec1 * 5;
								} else {
										fivec1 = 0;
								}
								System.err.println("Remaining after 5c: "+remainingAmt);
								if (twoc > 0) {
										twoc1 = (int) remainingAmt / 2;
										if (twoc1 > twoc) {
										    twoc1 = twoc;
										}
										remainingAmt -= twoc1 * 2;
								} else {
										twoc1 = 0;
								}
								System.err.println("Remaining after 2c: "+remainingAmt);
								if (onec > 0) {
										onec1 = (int) remainingAmt / 1;
										if (onec1 > onec) {
										    onec1 = onec;
										}
										remainingAmt -= onec1 ;
								} else {
										onec1 = 0;
								}
								System.err.println("Remaining after 1c: "+remainingAmt);
				}
				System.err.println("\n Total: "+total1);
				System.err.println("Remaining: "+remainingAmt);
				System.err.println("Amount: "+amount);
				System.err.println("2k: "+twoks1);
				System.err.println("500: "+fiveh1);
				System.err.println("200: "+twoh1);
				System.err.println("100: "+oneh1);
				System.err.println("50: "+fifty1);
				System.err.println("20: "+twenty1);
				System.err.println("10: "+ten1);
				System.err.println("10c: "+tenc1);
				System.err.println("5c: "+fivec1);
				System.err.println("2c: "+twoc1);
				System.err.println("1c: "+onec1);
				
				bank_Details bank = currentbanksCombo.getSelectionModel().getSelectedItem();
				if(bank == null){
						MakeNotification notify = new MakeNotification("Cash Counter", "No bank selected. ", new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
				  	notify.showNotification();
						return;
				}
				// The split never backtracks. Example: 600 with only one 500 and three 200s takes
				// the 500, then 100 / 200 gives 0, so 100 remains and the transfer is rejected.
				if (remainingAmt != 0) {
					MakeNotification notify = new MakeNotification("Cash Counter", "Cannot Transfer this amount.", new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
			  		notify.showNotification();
				} else {
					// Stores the date, the amount, the count taken from each denomination and the
					// bank id. Success is a return value of 2, and the form is not cleared
					// afterwards.
					int result = transferController.Insert(selectedDate,tranferValue,twoks1,fiveh1,twoh1,oneh1,fifty1,twenty1,ten1,tenc1,fivec1,twoc1,onec1,bank.getId());
					if(result == 2){
							MakeNotification notify = new MakeNotification("Cash Counter", "Data Saved", new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
					  	notify.showNotification();
					}
				}
		}
		/**
		 * Same greedy split as transferAlgo, applied to the amount left after a transfer and
		 * stored as an Opening or Closing daily record. The counts passed in are already reduced
		 * by transferSplit, so notes set aside for the transfer are not counted again. Example:
		 * one 2000, six 500s and four 100s (5400) with transfer 1400: transferSplit takes two 500s
		 * and four 100s; 4000 then comes from the 2000 and four 500s, leaving 0, so it is stored.
		 * Success shows a notification but does not reset the form.
		 */
		private void transferAlgo2(String selectedDate,double total1,int twoks,int fiveh,int twoh,int oneh,int fifty,int twenty,int ten,int tenc,int fivec,int twoc,int onec,String type){
	  final double amount = 1400;
	  
	  double tranferValue = 0;
		// The whole amount is the target, so the split always runs and a full split stores exactly
		// the amount left after the transfer.
		tranferValue = total1;
	  
	  int twoks1 = 0;
		int fiveh1 =0;
		int twoh1 = 0;
		int oneh1 = 0;
		int fifty1 = 0;
		int twenty1 = 0;
		int ten1 = 0;
		int fivec1 =0;
		int tenc1 =0;
		int twoc1 = 0;
		int onec1 = 0;
	 // Amount Remaining minimum denominations required
  double remainingAmt = tranferValue;
	System.err.println("Remaining: "+remainingAmt);
  
  if(remainingAmt <= total1){
						// Greedy split from the largest denomination down, limited by the counts on hand

						if (twoks > 0) {
										twoks1 = (int) remainingAmt / 2000;
										if (twoks1 > twoks) { // checking how many denomination is present
										    								// or not
												twoks1 = twoks; // note how many denomination is used
										}
										remainingAmt -= twoks1 * 2000; // Remaining Amount
										// deduct with total number of denomination and its value
								} else {
										twoks1 = 0; // denomination is not present so its 0 denomination used
								}
								System.err.println("Remaining: "+remainingAmt);
								if (fiveh > 0) {
										fiveh1 = (int) remainingAmt / 500;
										if (fiveh1 > fiveh) {
										    fiveh1 = fiveh;
										}
										remainingAmt -= fiveh1 * 500;
								} else {
										fiveh1 = 0;
								}
								System.err.println("Remaining: "+remainingAmt);
								if (twoh > 0) {
										twoh1 = (int) remainingAmt / 200;
										if (twoh1 > twoh) {
										    twoh1 = twoh;
										}
										remainingAmt -= twoh1 * 200;
								} else {
										twoh1 = 0;
								}
								System.err.println("Remaining: "+remainingAmt);
								if (oneh > 0) {
										oneh1 = (int) remainingAmt / 100;
										if (oneh1 > oneh) {
										    oneh1 = oneh;
										}
										remainingAmt -= oneh1 * 100;
								} else {
										oneh1 = 0;
								}
								System.err.println("Remaining: "+remainingAmt);
								if (fifty > 0) {
										fifty1 = (int) remainingAmt / 50;
										if (fifty1 > fifty) {
										    fifty1 = fifty;
										}
										remainingAmt -= fifty1 * 50;
								} else {
										fifty1 = 0;
								}
								System.err.println("Remaining: "+remainingAmt);
								if (twenty > 0) {
										twenty1 = (int) remainingAmt / 20;
										if (twenty1 > twenty) {
										    twenty1 = twenty;
										}
										remainingAmt -= twenty1 * 20;
								} else {
										twenty1 = 0;
								}
								System.err.println("Remaining: "+remainingAmt);
								if (ten > 0) {
										ten1 = (int) remainingAmt / 10;
										if (ten1 > ten) {
										    ten1 = ten;
										}
										remainingAmt -= ten1 * 10;
								} else {
										ten1 = 0;
								}
								System.err.println("Remaining: "+remainingAmt);
								if (tenc > 0) {
										tenc1 = (int) remainingAmt / 10;
										if (tenc1 > tenc) {
										    tenc1 = tenc;
										}
										remainingAmt -= tenc1 * 10;
								} else {
										tenc1 = 0;
								}
								System.err.println("Remaining: "+remainingAmt);
								
								if (fivec > 0) {
										fivec1 = (int) remainingAmt / 5;
										if (fivec1 > fivec) {
										    fivec1 = fivec;
										}
										remainingAmt -= fivec1 * 5;
								} else {
										fivec1 = 0;
								}
								System.err.println("Remaining: "+remainingAmt);
								if (twoc > 0) {
										twoc1 = (int) remainingAmt / 2;
										if (twoc1 > twoc) {
										    twoc1 = twoc;
										}
										remainingAmt -= twoc1 * 2;
								} else {
										twoc1 = 0;
								}
								System.err.println("Remaining: "+remainingAmt);
								if (onec > 0) {
										onec1 = (int) remainingAmt / 1;
										if (onec1 > onec) {
										    onec1 = onec;
										}
										remainingAmt -= onec1 ;
								} else {
										onec1 = 0;
								}
				}
				System.err.println("\n Total: "+total1);
				System.err.println("Remaining: "+remainingAmt);
				System.err.println("\n Amount: "+amount);
				System.err.println("2k: "+twoks1);
				System.err.println("500: "+fiveh1);
				System.err.println("200: "+twoh1);
				System.err.println("100: "+oneh1);
				System.err.println("50: "+fifty1);
				System.err.println("20: "+twenty1);
				System.err.println("10: "+ten1);
				System.err.println("10c: "+tenc1);
				System.err.println("5c: "+fivec1);
				System.err.println("2c: "+twoc1);
				System.err.println("1c: "+onec1);
				// A nonzero remainder means the counts left after the transfer cannot make up the
				// rest exactly; nothing is stored in that case.
				if (remainingAmt != 0) {
					MakeNotification notify = new MakeNotification("Cash Counter", "Above Notes/Coins are not sufficient.", new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
			  		notify.showNotification();
				} else {
					
					int result = dailyControl.dailycash_insert(selectedDate, tranferValue, twoks1, fiveh1, twoh1, oneh1, fifty1, twenty1, ten1, tenc1, fivec1, twoc1, onec1,type);
					if(result == 2){
							MakeNotification notify = new MakeNotification("Cash Counter", "Data Saved", new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
					  	notify.showNotification();
					}
				}
		}
		/**
		 * Counts used by the same greedy split as transferAlgo, in the order 2000, 500, 200, 100,
		 * 50, 20, 10, 10c, 5c, 2c, 1c.
		 */
		private int[] transferSplit(double amount, int[] counts) {
				// Face values line up with the count order saveData builds, with the 10 note
				// before the 10 coin.
				int[] values = {2000, 500, 200, 100, 50, 20, 10, 10, 5, 2, 1};
				int[] used = new int[counts.length];
				for (int i = 0; i < values.length; i++) {
						if (counts[i] > 0) {
								// (int) amount truncates before dividing. A tier with count 0 is
								// skipped and its used entry stays 0.
								used[i] = Math.min((int) amount / values[i], counts[i]);
								amount -= used[i] * values[i];
						}
				}
				// Any part of the amount that could not be split is dropped; the caller gets only
				// the counts used and no remainder.
				return used;
		}
		private GridPane createGridPane() {


        // Builds the popover body: captions are right-aligned in a fixed 100 px column, and values
        // are left-aligned in a column that grows between 50 and 300 px, with 150 preferred.
        GridPane gridpane = new GridPane();
        gridpane.setPadding(new Insets(5));
        gridpane.setHgap(5);
        gridpane.setVgap(5);
        //Setting size for the pane
        ColumnConstraints column1 = new ColumnConstraints(100);
        ColumnConstraints column2 = new ColumnConstraints(50, 150, 300);
        column2.setHgrow(Priority.ALWAYS);
        gridpane.getColumnConstraints().addAll(column1, column2);


        //Adding nodes to the pane
        Label openingLbl = new Label("Opening Balance : ");
        // Each figure is queried when the grid is built and shown as plain text by string
        // concatenation.
        Label openingFld = new Label("" + dailyControl.gettodaysopening());
        Label salesLbl = new Label("Sale's Amount : ");
        Label salesFld = new Label("" + billControl.gettodaysTotal());
        Label expensesLbl = new Label("Todays Expenses : ");
        Label expensesFld = new Label("" + expenseControl.gettodaysTotal());
        Label purchaseLbl = new Label("Todays Purchase : ");
        Label purchaseFld = new Label("" + purchaseControl.gettodaysTotal());

        GridPane.setHalignment(openingLbl, HPos.RIGHT);
        GridPane.setHalignment(salesLbl, HPos.RIGHT);
        GridPane.setHalignment(openingFld, HPos.LEFT);
        GridPane.setHalignment(salesFld, HPos.LEFT);
        GridPane.setHalignment(expensesLbl, HPos.RIGHT);
        GridPane.setHalignment(purchaseLbl, HPos.RIGHT);
        GridPane.setHalignment(expensesFld, HPos.LEFT);
        GridPane.setHalignment(purchaseFld, HPos.LEFT);


        // Rows 0 to 3 pair a caption in column 0 with its value in column 1.
        gridpane.add(openingLbl, 0, 0);
        gridpane.add(openingFld, 1, 0);
        gridpane.add(salesLbl, 0, 1);
        gridpane.add(salesFld, 1, 1);
        gridpane.add(expensesLbl, 0, 2);
        gridpane.add(expensesFld, 1, 2);
        gridpane.add(purchaseLbl, 0, 3);
        gridpane.add(purchaseFld, 1, 3);
       
        return gridpane;
    }
	private void getlabelValue() {
			// Expected cash is opening + sales − expenses − purchases. Example: 1000 + 5000 − 800
			// − 1200 = 4000. Called at startup and after either history window closes.
			todaysTotal = dailyControl.gettodaysopening()+billControl.gettodaysTotal()-expenseControl.gettodaysTotal()-purchaseControl.gettodaysTotal();
			// A negative result is kept in todaysTotal, but closingAmount keeps its previous text.
			if(todaysTotal >= 0)
			closingAmount.setText(String.valueOf(todaysTotal));
	}
}
