/*
 * Controls a sending-status view: initialize hides the sent label and the tick icon. Callers then
 * hide the loading image with hideImage and reveal the label and tick with showtick.
 */
package mvc.controllers;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;

public class SendingebillController implements Initializable {

    @FXML
    private FontAwesomeIconView tickIcon;
    @FXML
    private Label sentLabel;
    @FXML
    private ImageView loadingImage;
    
    public void hideImage(){
    	loadingImage.setVisible(false);
    }
    
    public void showtick(){
    	sentLabel.setVisible(true);
    	tickIcon.setVisible(true);
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
    	sentLabel.setVisible(false);
    	tickIcon.setVisible(false);
    }
}
