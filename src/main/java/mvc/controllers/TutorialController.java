/*
 * Controller for a view with a title label, a text label and skip and next buttons; its
 * initialization sets no behavior on them.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;

public class TutorialController implements Initializable {
	@FXML
	private Label title;
	@FXML
	private Label data;
	@FXML
	private JFXButton skipBtn;
	@FXML
	private JFXButton nextBtn;
	public void initialize(URL url, ResourceBundle rb) {
		
	}

}
