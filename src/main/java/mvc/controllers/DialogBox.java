/*
 * Shows a non-blocking JavaFX alert chosen by type name, at a fixed size and screen position.
 */
package mvc.controllers;

import javafx.scene.control.Alert;

public class DialogBox {
	static Alert alert1;
	
	/**
	 * alertType must exactly match an AlertType constant such as "ERROR", or valueOf throws
	 * IllegalArgumentException.
	 */
	public static void alert(String alertType,String headercontent,String message,String title) { 
        // create and display the alert 
		//alertType =  INFORMATION CONFIRMATION ERROR
		alert1 = new Alert(Alert.AlertType.valueOf(alertType));
		alert1.setTitle(title);
		alert1.setHeaderText(headercontent);
		alert1.setContentText(message);
		alert1.setHeight(50);
		alert1.setWidth(80);
		alert1.setX(120);
		alert1.setY(150);
		
		alert1.show();
    }
}
