package blockutill;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

/**
 * Controller of the block window, which tells the user why this installation is blocked.
 */
public class BlockWindowController {

    @FXML
    private Label reasonLabel;

    public void setReason(String reason) {
        reasonLabel.setText(reason);
    }
}
