/*
 * Edits one customer's identity details, keyed by mobile number: Aadhaar, PAN and driving licence
 * numbers, plus a proof image. A caller must first pass the mobile number to setMobile. That loads
 * any stored record through CustomerAdditionalDetailsDao and fills the form. Insert and update
 * then build a custAdditionalDetails from the fields, that mobile number and the current image
 * path, and pass it to the DAO. The DAO's integer result decides which notification is shown. The
 * image path is shared state: it comes from the stored record or from the file chooser, and the
 * preview is redrawn from it.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTextField;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.embed.swing.SwingFXUtils;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.stage.Stage;

import javax.imageio.ImageIO;

import mvc.models.CustomerAdditionalDetailsDao;

import pojo.custAdditionalDetails;

import util.UploadImageService;

public class CustomerAdditionalDetailsMgmt implements Initializable {

    @FXML
    private JFXTextField aadhaarName = null;
    @FXML
    private JFXTextField panCardName = null;
    @FXML
    private JFXTextField DrivingLicName = null;
    @FXML
    private JFXButton UploadBtn = null;
    @FXML
    private ImageView previewImage = null;
    @FXML
    private JFXButton BtnInserData = null;
    @FXML
    private JFXButton BtnUpdateData = null;
    @FXML
    private JFXButton BtnCancel = null;

    /**
     * The customer key, set by setMobile. Insert and update parse it with Double.parseDouble, so
     * it must first be set to a numeric string or they throw.
     */
    private String Mobile;
    /**
     * The image path saved by insert and update. It is null until a record is loaded or a file is
     * picked.
     */
    private String FilePathTodb;

    /**
     * Notification icons, loaded once per controller from absolute classpath paths.
     */
    private Image ERROR_IMAGE = new Image(CustomerMgmt_Controller.class.getResourceAsStream("/application/images/Error2.png"));
    private Image SUCCESS_IMAGE = new Image(CustomerMgmt_Controller.class.getResourceAsStream("/application/images/tick.png"));

    public String getMobile() {
        return Mobile;
    }

    /**
     * Besides storing the key, this loads the customer's record right away. A null result means
     * nothing is stored: the form stays empty and an error notification appears.
     */
    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
        CustomerAdditionalDetailsDao daoObj = new CustomerAdditionalDetailsDao();
        custAdditionalDetails details = daoObj.getData(Mobile);

        if (details == null) {
            MakeNotification notify = MakeNotification.getInstance();
            notify.setData("Customer Details Management", "No Details Found", ERROR_IMAGE);
            notify.showNotification();
        } else {
            DisplayInitialData(details);
        }
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

        BtnInserData.setOnAction(e -> InsertData());
        BtnUpdateData.setOnAction(e -> UpdateData());
        BtnCancel.setOnAction(e -> CloseWindow());
        UploadBtn.setOnAction(e -> UploadImage());

        // Each button acts as the default, so Enter triggers it, only while it has focus.
        BtnInserData.defaultButtonProperty().bind(BtnInserData.focusedProperty());
        BtnUpdateData.defaultButtonProperty().bind(BtnUpdateData.focusedProperty());
        BtnCancel.defaultButtonProperty().bind(BtnCancel.focusedProperty());
        UploadBtn.defaultButtonProperty().bind(UploadBtn.focusedProperty());
    }

    /**
     * Result codes from the DAO: 1 added, 3 already present, 2 unexpected error, 0 driver error.
     * Any other value shows nothing. The checks are separate ifs, but only one can match.
     */
    private void InsertData() {
        custAdditionalDetails details = new custAdditionalDetails();
        details.setAadharNumber(aadhaarName.getText());
        details.setDrivingLicenseNumber(DrivingLicName.getText());
        details.setPanNumber(panCardName.getText());
        // The mobile number is stored as a double, so "9876543210" becomes 9.87654321E9.
        details.setMobileNumber(Double.parseDouble(Mobile));
        details.setIndentityProofImagePath(FilePathTodb);
        CustomerAdditionalDetailsDao daoObj = new CustomerAdditionalDetailsDao();
        int res = daoObj.insert(details);
        if (res == 1) {
            System.out.println("Success");
            MakeNotification notify = MakeNotification.getInstance();
            notify.setData("Customer Details Management", "Customer Details Added Successfully", SUCCESS_IMAGE);
            notify.showNotification();
        }
        if (res == 3) {
            System.out.println("sql exception");
            MakeNotification notify = MakeNotification.getInstance();
            notify.setData("Customer Details Management", "Customer Details Already Present. if you want to change the details please click on update", ERROR_IMAGE);
            notify.showNotification();
        }
        if (res == 2) {
            System.out.println("error occured");
            MakeNotification notify = MakeNotification.getInstance();
            notify.setData("Customer Details Management", "Unexpected Error", ERROR_IMAGE);
            notify.showNotification();
        }
        if (res == 0) {
            System.out.println("driver occured");
            MakeNotification notify = MakeNotification.getInstance();
            notify.setData("Customer Details Management", "Driver Error.. restart the application.. if problem persist call Northwind support", ERROR_IMAGE);
            notify.showNotification();
        }
        daoObj = null;
        details = null;
    }

    /**
     * Builds the record and reads the result codes the same way as InsertData, but calls the DAO's
     * Update. Code 3 shows the same already-present message.
     */
    private void UpdateData() {
        custAdditionalDetails details = new custAdditionalDetails();
        details.setAadharNumber(aadhaarName.getText());
        details.setDrivingLicenseNumber(DrivingLicName.getText());
        details.setPanNumber(panCardName.getText());
        details.setMobileNumber(Double.parseDouble(Mobile));
        details.setIndentityProofImagePath(FilePathTodb);
        CustomerAdditionalDetailsDao daoObj = new CustomerAdditionalDetailsDao();
        int res = daoObj.Update(details);
        details = null;
        daoObj = null;
        if (res == 1) {
            System.out.println("Success");
            MakeNotification notify = MakeNotification.getInstance();
            notify.setData("Customer Details Management", "Customer Details Updated Successfully", SUCCESS_IMAGE);
            notify.showNotification();
        }
        if (res == 3) {
            System.out.println("sql exception");
            MakeNotification notify = MakeNotification.getInstance();
            notify.setData("Customer Details Management", "Customer Details Already Present. if you want to change the details please click on update", ERROR_IMAGE);
            notify.showNotification();
        }
        if (res == 2) {
            System.out.println("error occured");
            MakeNotification notify = MakeNotification.getInstance();
            notify.setData("Customer Details Management", "Unexpected Error", ERROR_IMAGE);
            notify.showNotification();
        }
        if (res == 0) {
            System.out.println("driver occured");
            MakeNotification notify = MakeNotification.getInstance();
            notify.setData("Customer Details Management", "Driver Error.. restart the application.. if problem persist call Northwind support", ERROR_IMAGE);
            notify.showNotification();
        }
    }

    private void CloseWindow() {
        System.out.println("Success Mobile Is " + Mobile);
        // The window is found through the cancel button's scene, so closing works for whichever
        // stage holds this form.
        Stage stage = (Stage) BtnCancel.getScene().getWindow();
        stage.close();
    }

    public CustomerAdditionalDetailsMgmt getController() {
        return this;
    }

    /**
     * Copies a loaded record into the form and keeps its image path. An update without a new
     * upload therefore saves the stored path again.
     */
    private void DisplayInitialData(custAdditionalDetails details) {
        aadhaarName.setText(details.getAadharNumber());
        panCardName.setText(details.getPanNumber());
        DrivingLicName.setText(details.getDrivingLicenseNumber());
        FilePathTodb = details.getIndentityProofImagePath();
        setImage(FilePathTodb);
        details = null;
    }

    private void UploadImage() {

        UploadImageService service = new UploadImageService();
        // If no file is picked, the path is null; setImage then leaves the preview unchanged, and
        // FilePathTodb keeps the stored image path.
        String filepath = service.OpenChooser();
        if (filepath != null) {
            FilePathTodb = filepath;
        }
        service = null;
        setImage(filepath);
    }

    /**
     * Reads the file with ImageIO and converts it to an FX image for the preview. A read failure
     * is logged as an IOException.
     */
    private void setImage(String filepath) {
        try {
            File file = new File(filepath);
            BufferedImage bufferedImage = ImageIO.read(file);
            Image image = SwingFXUtils.toFXImage(bufferedImage, null);
            previewImage.setImage(image);
        } catch (IOException ex) {
            Logger.getLogger(CustomerAdditionalDetailsMgmt.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NullPointerException e) {
            // no path chosen or image could not be decoded: leave the preview unchanged
        }
    }

}
