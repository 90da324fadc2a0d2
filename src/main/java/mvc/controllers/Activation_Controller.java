/*
 * Handles the full activation form. It prefills name, mobile and email from stored registration
 * details and, as the user types, limits mobile to 10 digits and the serial key to 16 digits. On
 * Activate it validates all four fields and shows one notification for the first that fails. Valid
 * input is sent to the activation server together with the machine's MAC address. When a
 * "blockingid" preference exists, the registration data is then updated with the new details.
 * Cancel closes the window that holds the form.
 */
package mvc.controllers;

import Validation.MacAddress1;
import Validation.Validation_2;

import activation.ActivateProduct;

import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

import mvc.models.CreateTables;

import org.json.JSONException;

import pojo.Registration_Details;

public class Activation_Controller implements Initializable{

	/**
	 * Per-attempt validation results; activateSoftware sets all four fields on each valid-looking
	 * submission and then resets them to false.
	 */
	boolean nameValidator=false;
	boolean mobileValidator=false;
	boolean mailValidator=false;
	boolean serialkeyValidator=false;	
        
	@FXML
	private AnchorPane mainPane;
	@FXML
	private JFXTextField name;
	@FXML
	private JFXTextField mobile;
	@FXML
	private JFXTextField serialKey;
	@FXML
	private JFXTextField mail;
	@FXML
	private Button activateButton;
	@FXML
	private Button cancelButton;
		
	@Override
	public void initialize(URL location, ResourceBundle resources) {

		// Fill the fields with already registered details, if any.
		getDataifExists();

		// Button Events
		activateButton.setOnAction(event->activateSoftware());
		cancelButton.setOnAction(event->exitSoftware());
                
                
		  //set maximum length of Text Field
		   mobile.lengthProperty().addListener(new ChangeListener<Number>() {
	            @Override
	            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
	                if(newValue.intValue() > 10) {
	                	mobile.setText(mobile.getText().substring(0, mobile.getText().length()-1));
	                    return;
	                }
	                if(newValue.intValue() > oldValue.intValue()) {
	                    char ch = mobile.getText().charAt(oldValue.intValue());
	                    // Check if the new character is the number or other's
	                    if(!(ch >= '0' && ch <= '9') ) {
	                        //if it's not number then just setText to previous one
	                    	mobile.setText(mobile.getText().substring(0, mobile.getText().length()-1));
	                    }
	                }
	            }
	        });
		   // Same filter for the serial key, with a 16-character cap that matches the 16-length
		   // message shown for invalid keys.
		   serialKey.lengthProperty().addListener(new ChangeListener<Number>() {
			   @Override
			   public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
				   if(newValue.intValue() > 16) {
					   serialKey.setText(serialKey.getText().substring(0, serialKey.getText().length()-1));
					   return;
				   }
				   if(newValue.intValue() > oldValue.intValue()) {
					   char ch = serialKey.getText().charAt(oldValue.intValue());
					   // Check if the new character is the number or other's
					   if(!(ch >= '0' && ch <= '9') ) {
						   //if it's not number then just setText to previous one
						   serialKey.setText(serialKey.getText().substring(0, serialKey.getText().length()-1));
					   }
				   }
			   }
		   });

	}
	
	
	 private void exitSoftware() {
		 // Closes the stage whose scene holds the form's parent, which closes the whole window
		 // rather than just this form.
		 Stage stage = (Stage) mainPane.getParent().getScene().getWindow();
		stage.close();
		
	}

	 
	 private void activateSoftware() {
		 			 
		 // Name is tested with isEmpty and the rest with equals(""), which behave the same here.
		 // Spaces count as content.
		 if(!name.getText().isEmpty() && !mail.getText().equals("") && !mobile.getText().equals("") && !serialKey.getText().equals("")) {
		 	nameValidator=Validation_2.Name(name.getText());
		 	mailValidator=Validation_2.Email(mail.getText());
		 	mobileValidator=Validation_2.MobileNo(mobile.getText());
                    
                        serialkeyValidator=Validation_2.serialKey(serialKey.getText());
			// Activation is sent only when all four checks pass. Otherwise the branches below
			// report just the first failure, in the order name, mobile, mail, serial key.
			if(nameValidator && mailValidator && mobileValidator && serialkeyValidator){
                            
				System.out.println("Name:"+name.getText());
				String userName = name.getText();
				String userMail = mail.getText();
				String usermobile = mobile.getText();
				String key = serialKey.getText();
                                
                                 finalActivation(userName,userMail,usermobile,key);
			}
			
			else{
                            
				if(!nameValidator){
					System.out.println("Invalid Name");
					MakeNotification notify=new MakeNotification("Activation", "Invalid Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();								
				}			
				else if(!mobileValidator){
					 System.out.println("Invalid Mobile");
					 MakeNotification notify=new MakeNotification("Activation ", "Invalid Mobile. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					 notify.showNotification();					
				}		
					
							
				else  if(!mailValidator){
					System.out.println("Invalid mail");
					MakeNotification notify=new MakeNotification("Activation", "Invalid Mail. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();								
				}
                                
                                else  if(!serialkeyValidator){
					System.out.println("Invalid mail");
					MakeNotification notify=new MakeNotification("Activation ", "Serial Key must be length of 16. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();								
				}
			}
			
			// Reset all value to their origional state.
			nameValidator=mailValidator=mobileValidator=serialkeyValidator=false;
		 }
		 else{ 
					
				Alert alert = new Alert(Alert.AlertType.WARNING);
				alert.setTitle("No Data");
				alert.setHeaderText("Fill all fields.");
				alert.setContentText("All fields are necessary.");
				alert.showAndWait();
		 }
		 
	}

	private void finalActivation(String userName, String userMail, String usermobile, String key) {
	
            // 0.: get the mac address of the system.
                MacAddress1 mac = new MacAddress1();
                mac.getMac();
                // The MAC address comes from MacAddress1 after getMac has run and is sent as
                // mac_address.
                String macAddress = mac.getMacAddress();    
                
                if(!macAddress.equals("") && macAddress.equals("null")){
                }
                String productName="TMBill";
		
                System.out.println("MAC Hash:"+macAddress);
                
                // ------- URL and content creation for the post. ----- //
            	String url	= "name="+userName+"&mobile="+usermobile+"&"+"email="+userMail+"&"+
            					"product="+key+"&"+"mac_address="+macAddress+"&"+"product_name="+productName;
            	
               System.out.println("URL:"+url);
               
               ActivateProduct product = new ActivateProduct();
            try {
                // Without a connection, only a notification is shown. With one, Insert runs first,
                // and registration data is then updated only when a "blockingid" preference
                // exists. A JSONException is logged and nothing is shown to the user.
                if(product.getConnectionstatus())
                {
                product.Insert(url, key); 	
                CreateTables c = new CreateTables();
                 //get the blockid ,if any and update the connections if any.
                Preferences userp = Preferences.userRoot();
                String blockid = userp.get("blockingid", null);
                 if(blockid!=null){
                          c.updateRegdata(userName,usermobile,userMail,blockid);
                 }
                }
                else{
                    MakeNotification notify = new MakeNotification("Activation ", "Please Check Your Internet Connection. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();    
                }
            } catch (JSONException ex) {
                Logger.getLogger(Activation_Controller.class.getName()).log(Level.SEVERE, null, ex);
            }
	}


	/**
	 * Prefills only when registration details exist and the stored name is not the literal "none".
	 * Mobile and email are filled together with the name.
	 */
	private void getDataifExists() {
		Hotel_Controller hotel_Controller = new Hotel_Controller();
		Registration_Details reg = hotel_Controller.DisplayRegdetails();
				
		if(reg!=null){
			if(!reg.getName().equals("none")){
				name.setText(reg.getName());
				mobile.setText(reg.getMobile());
				mail.setText(reg.getEmail());
			}
		}
		
	}
	
}
