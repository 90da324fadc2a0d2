/*
 * Provides an initialize with no setup, so its view loads with no data or handlers.
 */
package mvc.controllers;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.Initializable;

public class ExpiredListController implements Initializable
{

    @Override
    public void initialize(URL url, ResourceBundle rb)
    {

    }
}
