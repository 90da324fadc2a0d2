/*
 * Backs a small reminder view with labels for a title, a customer name, a bill number and an
 * amount. Each setter writes text into its label, and each getter returns the label itself. The
 * setters depend on the FXML fields having been injected, so they can only be called after the
 * view is loaded.
 */
package mvc.controllers;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

public class Remainder_Controller implements Initializable{
    @FXML
    private HBox hbox;
    @FXML
    private Label customerName;
    @FXML
    private Label title;
    @FXML
    private Label billNumber;
    @FXML
    private Label amount;

    public Label getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public Label getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName.setText(customerName);
    }

    public Label getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber.setText(billNumber);
    }

    public Label getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount.setText(amount);
    }
            
    
    /**
     * Closes whichever window currently shows hbox.
     */
    void exitMethod(MouseEvent event) {
        Stage stage = (Stage) hbox.getScene().getWindow();
        stage.close();
    }
    
    @Override
    public void initialize(URL location, ResourceBundle resources) {
    }

}
