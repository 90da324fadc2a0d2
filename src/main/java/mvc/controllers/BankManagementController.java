/*
 * Drives a JavaFX form for creating, editing and deleting bank account records. On initialisation
 * it fills the account-type choices, loads stored banks into a combo box, wires the four buttons
 * and adds listeners. Choosing a bank copies its values into the fields, and the update and delete
 * actions act on that selected record's id. Insert and update first require every text field to be
 * filled and the three name fields to pass Validation_2.Name, then call bank_Controller. A result
 * of 2 shows a success notice, reloads the bank list and clears the form.
 */
package mvc.controllers;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.util.ArrayList;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

import pojo.bank_Details;

public class BankManagementController implements Initializable{
    /**
     * These flags hold the outcome of the latest name checks and are set back to false at the end
     * of insertData and updateData.
     */
    boolean nameValidator = false;
    boolean mobileValidator = false;
    boolean mailValidator = false;
    boolean bnameValidator = false;
    boolean branchnameValidator = false;
    bank_Controller bankController = new bank_Controller();
    /**
     * Backing list for currentbanksCombo; fetchBanks refills this same object rather than
     * replacing it.
     */
    ObservableList<bank_Details> currentBanks = FXCollections.observableArrayList();
    /**
     * The order matters: index 0 is Current and index 1 is Savings, which showFieldsdata relies on
     * when selecting by index.
     */
    ObservableList<String> accountTypes = FXCollections.observableArrayList();

    @FXML
    private AnchorPane mainPane;
    @FXML
    private JFXTextField nameField;
    @FXML
    private JFXTextField banknameField;
    @FXML
    private JFXTextField branchField;
    @FXML
    private JFXTextField branchcodeField;
    @FXML
    private JFXTextField accountField;
    @FXML
    private JFXTextField ifscField;
    @FXML
    private JFXComboBox<bank_Details> currentbanksCombo;
    @FXML
    private JFXButton insertDatabutton;
    @FXML
    private JFXButton updateDatabutton;
    @FXML
    private JFXButton deleteDatabutton;
    @FXML
    private JFXButton resetButton;
    @FXML
    private JFXComboBox<String> typeCombo;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        accountTypes.add("Current");
        accountTypes.add("Savings");
        typeCombo.setItems(accountTypes);
        // Savings, at index 1, is the default account type for a new record.
        typeCombo.getSelectionModel().select(1);
        fetchBanks();
        this.insertDatabutton.setOnAction(e ->insertData());
        this.resetButton.setOnAction(e ->resetData());
        this.deleteDatabutton.setOnAction(e ->deleteData());
        this.updateDatabutton.setOnAction(e ->updateData());
        // The new value is null when the selection is cleared, as deleteData does, so the guard
        // stops the fields from being filled from a missing record.
        currentbanksCombo.valueProperty().addListener(new ChangeListener<bank_Details>(){
            @Override
            public void changed(ObservableValue<? extends bank_Details> observable, bank_Details oldValue, bank_Details newValue) {
                if (newValue != null) {
                    showFieldsdata(newValue);}}
        });
        // The handler only runs for key events that reach mainPane; Escape closes the whole
        // window, and consuming the event keeps it from travelling further.
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {
            if (ev.getCode() == KeyCode.ESCAPE) {
                Stage stage = (Stage) mainPane.getScene().getWindow();
                stage.close();
                ev.consume();
            }
        });

        // drop every non-digit character from the branch code
        branchcodeField.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                // Only growth is checked. Any non-digit in the text, whether typed, pasted or
                // inserted mid-text, is removed and the digits are kept.
                if (newValue.intValue() > oldValue.intValue()) {
                    String text = branchcodeField.getText();
                    if (!text.matches("[0-9]*")) {
                        // Stripping shortens the text, so the listener fires again with a smaller
                        // length and does nothing. For example, typing "12a" grows the length from
                        // 2 to 3, fails the pattern and becomes "12"; the drop from 3 to 2 is then
                        // ignored.
                        branchcodeField.setText(text.replaceAll("[^0-9]", ""));
                    }
                }
            }
        });
    }

    /**
     * Any account type other than exactly "Current" selects Savings in the combo box.
     */
    private void showFieldsdata(bank_Details newValue) {
        nameField.setText(newValue.getCutomer());
        banknameField.setText(newValue.getBankname());
        branchField.setText(newValue.getBranch());
        branchcodeField.setText(newValue.getBranchcode());
        accountField.setText(newValue.getAccountnumber());
        if(newValue.getAccounttype().equals("Current")){
            typeCombo.getSelectionModel().select(0);
        }
        else{
            typeCombo.getSelectionModel().select(1);
        }
        ifscField.setText(newValue.getIfsc());
    }

    /**
     * When the lookup is empty, the combo's items are not set again. Clearing currentBanks still
     * empties the combo if an earlier call already attached that list.
     */
    private void fetchBanks() {
        ArrayList<bank_Details> list = bankController.bank_Display();
        if(!list.isEmpty()){
            currentbanksCombo.setPromptText("Choose Bank");
            currentBanks.clear();
            currentBanks.addAll(list);
            currentbanksCombo.setItems(currentBanks);
        }
        else{
            currentbanksCombo.setPromptText("No Banks");
            currentBanks.clear();
        }
    }

    /**
     * Only non-emptiness is checked for branch code, account number and IFSC. The three name
     * fields must also pass Validation_2.Name, and the account type comes from the combo box.
     */
    private void insertData(){
        if(!nameField.getText().isEmpty() && !banknameField.getText().isEmpty()
                && !branchField.getText().isEmpty() && !branchcodeField.getText().isEmpty()
                && !accountField.getText().isEmpty() && !ifscField.getText().isEmpty()){
            nameValidator = Validation_2.Name(nameField.getText());
            bnameValidator = Validation_2.Name(banknameField.getText());
            branchnameValidator = Validation_2.Name(branchField.getText());
            if(nameValidator && bnameValidator && branchnameValidator) {
                int result = bankController.bank_insert(nameField.getText(), banknameField.getText(),branchField.getText(),
                        branchcodeField.getText(), accountField.getText(), typeCombo.getSelectionModel().getSelectedItem(),
                        ifscField.getText());
                // Any result other than 2 leaves the form filled and shows no message from this
                // method.
                if (result == 2) {
                    MakeNotification notify = new MakeNotification( " Bank", "Data Saved.", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                    fetchBanks();
                    resetData();
                }
            }
            else if(!nameValidator){
                System.out.println("Invalid Name");
                MakeNotification notify = new MakeNotification("Bank Management", "Invalid Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }else if(!bnameValidator){
                System.out.println("Invalid Name");
                MakeNotification notify = new MakeNotification("Bank Management", "Invalid Bank Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }else if(!branchnameValidator){
                System.out.println("Invalid Name");
                MakeNotification notify = new MakeNotification("Bank Management", "Invalid Branch Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }
        }else{
            MakeNotification notify = new MakeNotification( " Bank", "All Fields are necessary.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
        // Clearing the flags keeps a stale true from an earlier call from carrying into the next
        // check.
        bnameValidator = false;
        nameValidator = false;
        branchnameValidator = false;
    }

    /**
     * Uses the same checks as insertData, but the record to change is identified by the selected
     * bank's id, not by any field.
     */
    private void updateData(){
        if(!nameField.getText().isEmpty() && !banknameField.getText().isEmpty()
                && !branchField.getText().isEmpty() && !branchcodeField.getText().isEmpty()
                && !accountField.getText().isEmpty() && !ifscField.getText().isEmpty()){
            nameValidator = Validation_2.Name(nameField.getText());
            bnameValidator = Validation_2.Name(banknameField.getText());
            branchnameValidator = Validation_2.Name(branchField.getText());
            bank_Details bank = currentbanksCombo.getSelectionModel().getSelectedItem();
            // Returning here skips the flag reset below. This does no harm, because the next
            // insert or update recomputes all three flags before reading them.
            if(bank == null) {
                return;
            }
            // Validation is computed before the selection check, so with no bank selected nothing
            // is reported even for invalid names.
            if(nameValidator && bnameValidator && branchnameValidator) {
                int result = bankController.bank_Update(bank.getId(), nameField.getText(), banknameField.getText(),branchField.getText(),
                        branchcodeField.getText(), accountField.getText(), typeCombo.getSelectionModel().getSelectedItem(),
                        ifscField.getText());
                if (result == 2) {
                    MakeNotification notify = new MakeNotification( " Bank", "Data Saved.", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                    fetchBanks();
                    resetData();
                }
            }else if(!nameValidator){
                System.out.println("Invalid Name");
                MakeNotification notify = new MakeNotification("Bank Management", "Invalid Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }else if(!bnameValidator){
                System.out.println("Invalid Name");
                MakeNotification notify = new MakeNotification("Bank Management", "Invalid Bank Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }else if(!branchnameValidator){
                System.out.println("Invalid Name");
                MakeNotification notify = new MakeNotification("Bank Management", "Invalid Branch Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }
        }else{
            MakeNotification notify = new MakeNotification( " Bank", "All Fields are necessary.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
        nameValidator = false;
        bnameValidator = false;
        branchnameValidator = false;
    }
    /**
     * Only the text fields are cleared; the account type and the selected bank stay as they were.
     */
    private void resetData(){
        nameField.clear();
        banknameField.clear();
        branchField.clear();
        branchcodeField.clear();
        accountField.clear();
        ifscField.clear();
    }

    /**
     * Deleting needs a selected bank and an OK from the confirmation dialog; without a selection,
     * a "Select Bank." notice is shown instead.
     */
    private void deleteData(){
        bank_Details bank = currentbanksCombo.getSelectionModel().getSelectedItem();
        if(bank != null) {
            Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
            alert.setTitle("Bank");
            alert.setHeaderText("Are you sure to delete?");
            Optional<ButtonType> action = alert.showAndWait();
            // Closing the dialog without a button returns Cancel, so nothing is deleted.
            if (action.get() == ButtonType.OK) {
                int result = bankController.bank_Delete(bank.getId());
                if(result == 2){
                    MakeNotification notify = new MakeNotification( " Bank", "Deleted", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                    // Clearing the selection first sends null to the combo listener, which ignores
                    // it; then the list is reloaded and the fields are emptied.
                    currentbanksCombo.getSelectionModel().clearSelection();
                    fetchBanks();
                    resetData();
                }

            }
        }else{
            MakeNotification notify = new MakeNotification( " Bank", "Select Bank.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
    }
}
