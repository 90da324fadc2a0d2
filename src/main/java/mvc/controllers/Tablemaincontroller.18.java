/*
 * Handles the keyboard shortcuts, search filter and discount fields of a three-tab JavaFX ordering
 * screen whose tab index (0, 1 or 2) decides which buttons, tables and columns each action
 * targets. onKeyPressed turns one key event into flags and then runs independent modifier checks
 * that either fire an injected button, move focus, edit a table row or call helper methods.
 * Several private listener methods share one pattern: digit-only filters trim a non-digit the
 * moment it is typed, and discount text listeners copy non-empty text into a label, show the
 * comment field and recompute a total. The search listener swaps the predicate on a shared
 * FilteredList and refills the item tile from it.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTabPane;
import com.jfoenix.controls.JFXTextField;
import java.util.ArrayList;
import javafx.beans.value.ObservableValue;
import javafx.collections.transformation.FilteredList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.TilePane;
import pojo.Item_Details;

public class Tablemaincontroller implements Initializable {
    /**
     * Starts with a predicate that accepts every button, so the tile can show the whole source
     * list until filterItemsChanged installs a text filter; being a field initializer, it needs
     * listofButtons to exist when the controller is constructed.
     */
    FilteredList<Button> filteredDataforsearch = new FilteredList<>(listofButtons,p->true);
    /**
     * Key codes that count as digits for the Ctrl+digit shortcut; it must be filled before the
     * first key press, since onKeyPressed calls contains on it unchecked.
     */
    ArrayList<KeyCode> numKeycode;
    /**
     * Set to 1 by Shift+Delete just before the matching put...Billtabledata call runs; nothing
     * else in this class reads it.
     */
    int billStatus=0;    
    @FXML 
    private JFXTextField manualDiscount,tamanualDiscount;
    @FXML 
    private JFXButton createTable;
    @FXML 
    private JFXButton addItemButton;
    @FXML 
    private TilePane itemsTile;       
    //table 
    private TableView<Item_Details> kotTable = null;  
    /**
     * Quantity column whose cell Ctrl+digit opens for editing on tab 0; it also starts null.
     */
    private TableColumn<Item_Details,String> itemQty=null; 
    @FXML 
    private TableView<Item_Details> takeawayTable;
    @FXML 
    private TableColumn<Item_Details,String> billQtycol;
    @FXML
    private JFXButton saveKotbutton,saveBillbutton,printkotButton,generateBillbutton,hdsaveBillbutton,tasaveBillbutton;
    @FXML
    private Label discountLabel;
    @FXML 
    private JFXTextField discountComment,tadiscountComment,hddiscountComment; 
    @FXML
    private JFXTabPane tabPane;
    @FXML
    private JFXButton loadallButton,tagenerateBillbutton;
    @FXML 
    private  Label tadiscountLabel;
    @FXML 
    private TableView<Item_Details> homedeltable;
    @FXML 
    private TableColumn<Item_Details,String> hdQtycol;
    @FXML 
    private JFXButton hdgenerateBillbutton;
    @FXML 
    private  Label hddiscountLabel;
    @FXML
    protected JFXTextField filterData,filterDatabyid,switchTablefield;
    @FXML 
    private JFXButton changeTable;
    @FXML 
    private TabPane kotbillpane;
    @FXML 
    private JFXButton paymentButton;
    @FXML 
    protected   JFXTextField multitaskButton;
    @FXML 
    private JFXButton addTablebutton,tablepaymentButton,tapaymentButton;
 
    
    /**
     * Matches the ChangeListener signature for a String property; null or empty text is ignored,
     * so clearing the field leaves the label showing the last value.
     */
    private void hdDiscountTextChanged(final ObservableValue observable, final String oldValue, final String newValue) {
        if (newValue != null && !newValue.isEmpty()) {
        hddiscountLabel.setText(newValue);
        if(!hddiscountComment.isVisible()){
        hddiscountComment.setVisible(true);
        }
        updateGrandtotoalforhd();
        }  
    }
    
    /**
     * Reacts only when the text grows: the character at the old length is the typed one when input
     * is appended, e.g. "12" to "12a" reads 'a' at index 2 and restores "12". Only that one
     * character is checked and only the last character is removed. The setText call fires this
     * listener again with a shorter length, which the guard skips, so there is no loop.
     */
    private void tamanualDiscountChanged(ObservableValue ov, Number oldNum, Number newNum) {
        if (newNum.intValue() > oldNum.intValue()) {
            char ch = tamanualDiscount.getText().charAt(oldNum.intValue());
            // Check if the new character is the number or other's
            if (!(ch >= '0' && ch <= '9')) {
                // if it's not number then just setText to previous one
                tamanualDiscount.setText(tamanualDiscount.getText().substring(0,tamanualDiscount.getText().length()-1));
            }
        }
    }
    
    /**
     * Same pattern as the home delivery listener: null or empty text changes nothing, otherwise
     * the text goes to the label, the comment field is shown and the takeaway total is recomputed.
     */
    private void tadiscountTextChanged(final ObservableValue observable, final String oldValue, final String newValue) {
    if (newValue != null && !newValue.isEmpty()) {
        tadiscountLabel.setText(newValue);
        if(!tadiscountComment.isVisible()){
        tadiscountComment.setVisible(true);
        }
        updateGrandtotoalforta();
        }  
    }
    
    /**
     * Same digit-only trimming as the discount fields, applied to the field that Ctrl+D focuses.
     */
    private void multitaskInputChanged(ObservableValue ov, Number oldNum, Number newNum) {
        if (newNum.intValue() > oldNum.intValue()) {
            char ch = multitaskButton.getText().charAt(oldNum.intValue());
            // Check if the new character is the number or other's
            if (!(ch >= '0' && ch <= '9')) {
                // if it's not number then just setText to previous one
                multitaskButton.setText(multitaskButton.getText().substring(0,multitaskButton.getText().length()-1));
            }
        }
    }
    
    /**
     * Digit-only trimming for the tab 0 manual discount field; it works on lengths exactly as
     * tamanualDiscountChanged does.
     */
    private void manualDiscountChanged(ObservableValue ov, Number oldNum, Number newNum) {
        if (newNum.intValue() > oldNum.intValue()) {
            char ch = manualDiscount.getText().charAt(oldNum.intValue());
            // Check if the new character is the number or other's
            if (!(ch >= '0' && ch <= '9')) {
                // if it's not number then just setText to previous one
                manualDiscount.setText(manualDiscount.getText().substring(0,manualDiscount.getText().length()-1));
            }
        }
    }
    
    /**
     * Null or empty text leaves the label and comment field as they are; otherwise
     * updateGrandtotoal runs after the label changes.
     */
    private void discountTextChanged(final ObservableValue observable, final String oldValue, final String newValue) {
    if (newValue != null && !newValue.isEmpty()) {
        discountLabel.setText(newValue);
        if(!discountComment.isVisible()){
        discountComment.setVisible(true);
        }
        updateGrandtotoal();
        }
    }
    
    /**
     * The predicate matches a lower-cased substring against "text:category", so a button "Tea" in
     * category "Drinks" gives "tea:drinks" and matches "drinks", "tea" or even "a:d" across the
     * separator. An empty or null filter accepts all buttons.
     */
    private void filterItemsChanged(final ObservableValue observable, final String oldValue, final String newValue) {
            filteredDataforsearch.setPredicate(person ->{
                if(newValue==null||newValue.isEmpty()){
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                // Every button in the source list must carry an Item_Details as user data; any
                // other type fails the cast and null fails on getCategoryName.
                Item_Details item=(Item_Details)person.getUserData();
                String finalString=person.getText()+":"+item.getCategoryName();               
               if (finalString.toLowerCase().contains(lowerCaseFilter)) {
                    return true;
                }  
               return false;
            }
            );           
        // Clearing first keeps the tile from holding the same button twice, which JavaFX rejects,
        // and refills it in source-list order.
        itemsTile.getChildren().clear(); 
        itemsTile.getChildren().addAll(filteredDataforsearch);       
    }
    
    /**
     * Each key press first sets flags from its key code, then runs every modifier check in turn,
     * so one press can reach more than one block. consume stops the event from propagating further
     * but does not stop later blocks here from running.
     */
    private void onKeyPressed(KeyEvent ev) {
        //checker for digit keys
        boolean numStat=false;
        if(numKeycode.contains(ev.getCode())){
          numStat=true;
        }  
        boolean controlStat = false;
        boolean controlStat2 = false;
        boolean controlStat3 = false;
        boolean controlStat4 = false;
        boolean kotcontrolStat = false; 
        boolean editStat = false;
        boolean fbut = false;
        boolean cbut = false;
        boolean dbut = false;
        boolean shift = false;
        boolean newOrder=false;
        boolean CancelOrder=false;
        boolean previewStat=false;
        boolean checkTableife=false;
        
        // Enter acts whatever modifiers are held: it passes the table field text to selectTable,
        // then the id field text to insertOrder, then calls deleteSelected and selectFirstItem,
        // always in that order.
        if(ev.getCode() == KeyCode.ENTER){
        String id = filterDatabyid. getText();
        String enteredtableid = switchTablefield.getText();
        selectTable(enteredtableid);
        insertOrder(id);
        deleteSelected();
        selectFirstItem();
        ev.consume(); 
        }
        
         if(ev.getCode() == KeyCode.F5){
        loadallButton.fire();
        ev.consume(); 
        }
         
        // P sets both fbut and previewStat, so Ctrl+P generates, Shift+P opens payment and Alt+P
        // previews.
        if (ev.getCode() == KeyCode.P) {
            fbut = true;
        }
         
       if (ev.getCode() == KeyCode.P) {
            previewStat = true;
        }
       if (ev.getCode() == KeyCode.DELETE) {
            CancelOrder= true;
        }
        
        if (ev.getCode() == KeyCode.N) {
            newOrder = true;
        }
        
        if (ev.getCode() == KeyCode.D) {
            dbut = true;
        }

        if (ev.getCode() == KeyCode.Q) {
            cbut = true;
        }

        if (ev.getCode() == KeyCode.E) {
            editStat = true;
        }

        if (ev.getCode() == KeyCode.S) {
            controlStat = true;
        }

        if (ev.getCode() == KeyCode.K) {
            kotcontrolStat = true;
        }

        if (ev.getCode() ==  KeyCode.I) {
            controlStat3 = true;    
        }
        
        if (ev.getCode() == KeyCode.T) {
            controlStat4 = true;    
        }

        if (controlStat3) {
            if (ev.isControlDown()) {
                addItemButton.fire();
                ev.consume();
            }
        }
        
        
        if (cbut) {
            if (ev.isControlDown()) {
                filterDatabyid.requestFocus();
                ev.consume();
            }
        }

        // Ctrl+K fires two buttons in order. On tab 0 the inner pane picks print-then-save for
        // sub-tab 0 and generate-then-save for any other; tabs 1 and 2 generate then save.
        if (kotcontrolStat) {
            if (ev.isControlDown()) {
                int selected = tabPane.getSelectionModel().getSelectedIndex();

                switch (selected) {
                    case 0:
                        int s = kotbillpane.getSelectionModel().getSelectedIndex();
                        if (s == 0) {
                            printkotButton.fire();
                            saveKotbutton.fire();
                        } else {
                            generateBillbutton.fire();
                            saveBillbutton.fire();
                        }
                        break;

                    case 1:
                        tagenerateBillbutton.fire();
                        tasaveBillbutton.fire();
                        break;

                    case 2:
                        hdgenerateBillbutton.fire();
                        hdsaveBillbutton.fire();
                        break;
                }
                ev.consume();
            }
        }
        
         if (dbut) {
            if (ev.isControlDown()) {
                multitaskButton.requestFocus();
                ev.consume();
            }
        }


        // Ctrl+T and Shift+T share the T flag; with both modifiers held, both buttons fire.
        if (controlStat4) {
            if (ev.isControlDown()) {
                addTablebutton.fire();
                ev.consume();
            }
        }
        
         if (controlStat4) {
            if (ev.isShiftDown()) {
                changeTable.fire();
                ev.consume();
            }
        }

        // Shift+Delete sets billStatus and calls the put method for the current tab; the later
        // Delete block sees Shift and skips deleteSelected2.
        if (CancelOrder) {
            if (ev.isShiftDown()) {

                int selected = tabPane.getSelectionModel().getSelectedIndex();
                billStatus = 1;
                if (selected == 0) {
                    putBilltabledata();
                }
                if (selected == 1) {
                    puttakeawayBilltabledata();
                }
                if (selected == 2) {
                    puthdBilltabledata();
                }
                ev.consume();
            }
        }

        // Alt+Shift cycles tabs 0 to 1 to 2 to 0. Because the index is read once into a local,
        // selecting tab 1 does not make the next check move on to tab 2.
        if (ev.getCode() == KeyCode.ALT) {
            if (ev.isShiftDown()) {
                int selected = tabPane.getSelectionModel().getSelectedIndex();
                if (selected == 0) {
                    tabPane.getSelectionModel().select(1);
                }
                if (selected == 1) {
                    tabPane.getSelectionModel().select(2);
                }

                if (selected == 2) {
                    tabPane.getSelectionModel().select(0);
                }
                ev.consume();
            }
        }

       
        if (ev.getCode() == KeyCode.F) {
            controlStat2 = true;
        }

        // Ctrl+S fires only the save button for the current tab; on tab 0 the inner pane index
        // chooses KOT save (0) or bill save (other).
        if (controlStat) {
            if (ev.isControlDown()) {
                int selected = tabPane.getSelectionModel().getSelectedIndex();

                switch (selected) {
                    case 0:
                        int s = kotbillpane.getSelectionModel().getSelectedIndex();
                        if (s == 0) {
                            saveKotbutton.fire();
                        } else {
                            saveBillbutton.fire();
                        }
                        break;

                    case 1:
                        tasaveBillbutton.fire();
                        break;

                    case 2:
                        hdsaveBillbutton.fire();
                        break;
                }
                ev.consume();
            }
        }

        if (controlStat2) {
            if (ev.isControlDown()) {
                filterData.requestFocus();
                ev.consume();
            }
        }

        // Ctrl+digit treats the digit as a 1-based row: Ctrl+3 selects index 2 and opens that
        // row's quantity cell, but only if the table has at least three rows. The event text must
        // parse as an integer, or parseInt throws.
        if (numStat==true) {
            if (ev.isControlDown()) {
                int selected = tabPane.getSelectionModel().getSelectedIndex();
                int value=Integer.parseInt(ev.getText());
                switch (selected) {
                    case 0:
                        if(kotTable.getItems().isEmpty()!=true && kotTable.getItems().size()>=value)
                        {
                        kotTable.getSelectionModel().select(value-1);
                        kotTable.edit(kotTable.getSelectionModel().getSelectedIndex(), itemQty);
                        }
                        break;

                    case 1:
                        if(takeawayTable.getItems().isEmpty()!=true && takeawayTable.getItems().size()>=value)
                        {
                        takeawayTable.getSelectionModel().select(value-1);
                        takeawayTable.edit(takeawayTable.getSelectionModel().getSelectedIndex(), billQtycol);
                        }
                        break;

                    case 2:
                        if(homedeltable.getItems().isEmpty()!=true && homedeltable.getItems().size()>=value)
                        {
                        homedeltable.getSelectionModel().select(value-1);
                        homedeltable.edit(homedeltable.getSelectionModel().getSelectedIndex(), hdQtycol);
                        }
                        break;
                }
                ev.consume();
            }
        }

        // Fires when Shift itself is pressed while Ctrl is held, which moves focus to the
        // table-switch field.
        if (ev.getCode() == KeyCode.SHIFT) {
            shift = true;
        }

        if (shift) {
            if (ev.isControlDown()) {
                switchTablefield.requestFocus();
                ev.consume();
            }
        }

        // On tab 0 the inner pane decides between the print and generate buttons, as in the Ctrl+K
        // block.
        if (fbut) {
            if (ev.isControlDown()) {
                int selected = tabPane.getSelectionModel().getSelectedIndex();

                if (selected == 0) {
                    int s = kotbillpane.getSelectionModel().getSelectedIndex();
                    if (s == 0) {
                        printkotButton.fire();
                    } else {
                        generateBillbutton.fire();
                    }
                }

                if (selected == 1) {
                    tagenerateBillbutton.fire();
                }
                if (selected == 2) {
                    hdgenerateBillbutton.fire();
                }
                ev.consume();
            }
        }

       // Ctrl+N calls a create method only on tabs 1 and 2; on tab 0 the key is consumed and
       // nothing else happens.
       if (newOrder) {
            if (ev.isControlDown()) {
                int selected = tabPane.getSelectionModel().getSelectedIndex();
                if (selected == 1) {
                    createTable();
                }
                if (selected == 2) {
                    createTableforhd();
                }
                ev.consume();
            }
        }
        
        if (previewStat) {
            if (ev.isAltDown()) {
                int selected = tabPane.getSelectionModel().getSelectedIndex();
                if (selected == 0) {
                    printPreview();
                }
                if (selected == 1) {
                    printtakeawayPreview();
                }
                if (selected == 2) {
                    printhdPreview();
                }
                ev.consume();
            }
        }
        
        // The payment button is chosen per tab: tablepaymentButton for 0, tapaymentButton for 1,
        // paymentButton for 2.
        if (fbut) {
            if (ev.isShiftDown()) {
                int selected = tabPane.getSelectionModel().getSelectedIndex();

                if (selected == 0) {
                    tablepaymentButton.fire();
                }
                if (selected == 1) {
                    tapaymentButton.fire();
                }
                if (selected == 2) {
                    paymentButton.fire();
                }
                ev.consume();
            }
        }

        // A plain Delete calls deleteSelected2; every Delete is consumed, including the
        // Shift+Delete already handled above.
        if (ev.getCode() == KeyCode.DELETE) {
        if (!ev.isShiftDown()) {
        deleteSelected2();
        }
        ev.consume();
        }
               
    }    
}
