/*
 * Shows the currently active users in a table with username, IP address and an actions cell. The
 * list is loaded once on start and again each time the refresh icon is clicked.
 */
package mvc.controllers;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.SplitMenuButton;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.StackPane;

import mvc.models.Login;

import pojo.Activeuser_Details;

public class ActiveUsersController implements Initializable {

    @FXML
    private StackPane stackPane;
    @FXML
    private FontAwesomeIconView refreshListbtn;
      @FXML
    private TableView<Activeuser_Details> mainTable;
    @FXML
    private TableColumn<Activeuser_Details, String> usernameCol;
    @FXML
    private TableColumn<Activeuser_Details, String> ipaddressCol;
    @FXML
    private TableColumn<Activeuser_Details, SplitMenuButton> actionsCol;
        
    @Override
    public void initialize(URL url, ResourceBundle rb) {

        initTable(); // initializing column's
        refreshListbtn.setOnMouseClicked(event->{
                   showTabledata();       
        });
        showTabledata();
        
    }    

     /**
      * PropertyValueFactory finds these names on Activeuser_Details through their getter or
      * property methods, so the strings must match that class.
      */
     void initTable() {   
        usernameCol.setCellValueFactory(new PropertyValueFactory<>("username"));
        ipaddressCol.setCellValueFactory(new PropertyValueFactory<>("ipAddress"));
        actionsCol.setCellValueFactory(new PropertyValueFactory<>("stackPane"));
        
    }
     
    /**
     * Each load builds a fresh Login and a fresh list. The current items are cleared first, so an
     * empty result leaves the table blank instead of showing stale rows.
     */
    private void showTabledata() {
       Login login = new Login();
       ObservableList<Activeuser_Details> list = FXCollections.observableArrayList();
       list.addAll(login.getActiveusers());
    
       mainTable.getItems().clear();       
       if(!list.isEmpty()){
         mainTable.setItems(list);
          list = null;
       }
      
       
    }

    
}
