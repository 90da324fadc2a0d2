/*
 * Runs an admin-records screen: rows from Admin_Controller.Admin_Display() go into customerData
 * and are shown in mainTable, and selecting a row copies it into the form. The form fields feed
 * insert, update and delete calls on Admin_Controller. Listeners cap each field's length, keep the
 * mobile field to digits only, and map keys to the buttons. searching() wires the filter field
 * once, through a FilteredList and a SortedList over customerData; showTableData() refills that
 * list in place after each change. The table can be saved as an .xlsx file with Apache POI, passed
 * to AdminReport for PDF, or filled from a spreadsheet through ExceltoDatabase.
 */
package mvc.controllers;

import Report.AdminReport;
import Report.ExceltoDatabase;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTextArea;
import com.jfoenix.controls.JFXTextField;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.util.Callback;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;

import pojo.Admin_Details;

public class AdminMgmt_Controller implements Initializable {

	/**
	 * Both icons are loaded once per class from the classpath and passed to MakeNotification for
	 * failure and success notices.
	 */
	private static final Image ERROR_IMAGE = new Image(AdminMgmt_Controller.class.getResourceAsStream("/application/images/Error2.png"));
    private static final Image SUCCESS_IMAGE = new Image(AdminMgmt_Controller.class.getResourceAsStream("/application/images/tick.png"));
	
	/**
	 * This instance serves the insert, update and delete calls; showTableData() creates its own
	 * Admin_Controller to read rows.
	 */
	Admin_Controller customer = new Admin_Controller();
    /**
     * This list is never replaced, only cleared and refilled, so the FilteredList built over it in
     * searching() always sees the current rows.
     */
    ObservableList<Admin_Details> customerData = FXCollections.observableArrayList();

    /**
     * insertData() and updateData() set these flags and reset them to false before returning, so
     * one call's result never carries into the next.
     */
    boolean nameValidator=false;
    boolean mobileValidator=false;
    boolean mailValidator=false;
    boolean bnameValidator=false;
    /**
     * Guards searching(), which runs after every insert, update and delete, so the filter listener
     * is added only on the first call.
     */
    boolean searchInstalled=false;
    
    /**
     * Each field gets its own ValidationSupport, so the name, mobile and mail required-text
     * markers are tracked separately.
     */
    ValidationSupport validationSupport=new ValidationSupport();
    ValidationSupport validationSupport2=new ValidationSupport();
    ValidationSupport validationSupport3=new ValidationSupport();
	
    @FXML
    private AnchorPane mainPane;
    @FXML
    private Pane leftPane;
    @FXML
    private JFXTextField id;
    @FXML
    private JFXTextField name;
    @FXML
    private JFXTextField mobile;
    @FXML
    private JFXTextField mail;
    @FXML
    private JFXTextField bussiness;
    @FXML
    private JFXTextArea address;
    @FXML
    private JFXTextField gst;
    @FXML
    private JFXButton showDatabutton;
    @FXML
    private TableView<Admin_Details> mainTable;
    @FXML
    private TableColumn<Admin_Details, String> customerId;
    @FXML
    private TableColumn<Admin_Details, String> customerName;
    @FXML
    private TableColumn<Admin_Details, Double> customerMobile;
    @FXML
    private TableColumn<Admin_Details, String> customerMail;
    @FXML
    private TableColumn<Admin_Details, String> customerBusiness;
    @FXML
    private TableColumn<Admin_Details, String> customerAddr;
    @FXML
    private TableColumn<Admin_Details, String> customerGst;
    @FXML
    private JFXButton insertDatabutton;
    @FXML
    private JFXButton deleteDatabutton;
    @FXML
    private JFXButton updateDatabutton;
    @FXML
    private JFXButton resetButton;
    @FXML
    private JFXTextField filterField;
    @FXML
    private Button printButton;
    @FXML
    private Button printpdfButton;
    @FXML
    private Button importButton;
	
	
	@Override
	public void initialize(URL location, ResourceBundle resources) {
		
		// initData() must set the cell factories before showTableData() puts rows in the table.
		// searching() comes last because it builds on customerData and filterField.
		initData();
		showTableData();
		
		//Required-field validators
        validationSupport.registerValidator(name, Validator.createEmptyValidator("Text is required"));
        validationSupport2.registerValidator(mobile, Validator.createEmptyValidator("Text is required"));
        validationSupport3.registerValidator(mail, Validator.createEmptyValidator("Text is required"));
    	
        // Multiple selection lets deleteData() remove several rows in one confirmation. The
        // selected-item listener below still fills the form from one row only.
        mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        
        //Limit on filling Name
        name.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                // Setting the text re-fires this listener, so an over-long paste is cut one
                // character per call until 80 remain. For example, 85 characters take five trims.
                // The last character is always the one removed, not the character just typed.
                if(newValue.intValue() > 80){
                    name.setText(name.getText().substring(0, name.getText().length()-1));
                    return;   
                }
            }
        });

        
        //Limit on filling Mail
        mail.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                // Same trimming rule as the name field, with a cap of 60 characters.
                if(newValue.intValue() > 60){
                    mail.setText(mail.getText().substring(0, mail.getText().length()-1));
                    return;   
                }
            }
        });

        //Limit on filling Bussiness
        bussiness.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                // Same trimming rule, with a cap of 60 characters for the business name.
                if(newValue.intValue() > 60){
                    bussiness.setText(bussiness.getText().substring(0, bussiness.getText().length()-1));
                    return;   
                }
            }
        });

        //Limit on filling Address
        address.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                // Same trimming rule for the address area, with a cap of 60 characters.
                if(newValue.intValue() > 60){
                    address.setText(address.getText().substring(0, address.getText().length()-1));
                    return;   
                }
            }
        });

        //Limit on filling GST
        gst.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                // The GST field is capped at 15 characters, trimmed from the end in the same way.
                if(newValue.intValue() > 15){
                    gst.setText(gst.getText().substring(0, gst.getText().length()-1));
                    return;   
                }
            }
        });
        
        //Shortcut Keys
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, ev -> { boolean fbut=false;
            // Enter fires insert and Delete fires delete. Each consumes the event so no other
            // handler acts on the same key.
            if(ev.getCode() == KeyCode.ENTER) 
        	{ 
            	insertDatabutton.fire();
            	ev.consume(); 
        	}
            if(ev.getCode() == KeyCode.DELETE) 
        	{ 
            	deleteDatabutton.fire();
            	ev.consume(); 
        	}	
            if(ev.getCode() == KeyCode.ESCAPE) 
        	{ 
            	// Escape closes whichever stage currently shows mainPane.
            	Stage stage = (Stage) mainPane.getScene().getWindow();
            	stage.close();
            	ev.consume(); 
        	}
            // fbut is local to this event, so Ctrl+F is only detected when F itself is pressed
            // with Control held.
            if(ev.getCode() == KeyCode.F)
            {
            	fbut = true;
            }
            if(fbut && ev.isControlDown())
            {
            	filterField.requestFocus();
            }
        });
        
        
        //Limit on filling mobile number
        mobile.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                // The number is capped at 10 characters before the digit check runs, using the
                // same one-character-per-call trimming as the other fields.
                if(newValue.intValue() > 10){
                    mobile.setText(mobile.getText().substring(0, mobile.getText().length()-1));
                    return;   
                }
                // Only growing edits are checked. When the text is cleaned, it gets shorter, so
                // the re-entrant call skips this block. For example, pasting "98-76" into an empty
                // field gives length 5, which fails the pattern; the text becomes "9876" with
                // length 4, and that 5 to 4 change is left alone.
                if (newValue.intValue() > oldValue.intValue()) 
                {
                    // Any non-digit, wherever it was typed or pasted, is removed from the text.
                    String text = mobile.getText();
                    
                    // Check if the text holds anything other than numbers
                    if (!text.matches("[0-9]*")) 
                    {     
                        // if so, keep only the digits
                        mobile.setText(text.replaceAll("[^0-9]", ""));
                    } 
                }
            }
        });
        
		//TableView Style
		mainTable.getStylesheets().add(this.getClass().getResource("/theme.css").toExternalForm());
        // Both stylesheets apply to the table only, not to the rest of the scene.
        mainTable.getStylesheets().add(this.getClass().getResource("/Chart.css").toExternalForm());

        //Table View Listner
        mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Admin_Details>() {
            @Override
            public void changed(ObservableValue<? extends Admin_Details> observable, Admin_Details oldValue,
                                Admin_Details newValue) {
                // newValue is null when the selection is cleared, for example by resetData() or
                // when the table's items are replaced.
                System.out.println(newValue);
                if (newValue != null) {
                    // Only a real selection overwrites the form; a cleared selection leaves the
                    // fields as they are.
                    showFieldsdata(newValue);
                }
            }
        });
        
        // Button actions are wired here in code, so these lambdas are the only entry points to the
        // data methods.
        insertDatabutton.setOnAction(e -> insertData());
        resetButton.setOnAction(e -> resetData());
        deleteDatabutton.setOnAction(e -> deleteData());
        updateDatabutton.setOnAction(e -> updateData());
        printButton.setOnAction(e->printData());
        importButton.setOnAction(e->importData());
        printpdfButton.setOnAction(e->printpdfData());
        
        
        //Buttons Focus
        resetButton.defaultButtonProperty().bind(resetButton.focusedProperty());
        // Each button is the default button only while it has focus.
        insertDatabutton.defaultButtonProperty().bind(insertDatabutton.focusedProperty());
        deleteDatabutton.defaultButtonProperty().bind(deleteDatabutton.focusedProperty());
        updateDatabutton.defaultButtonProperty().bind(updateDatabutton.focusedProperty());
		
		// The first call installs the filter; the later calls from insert, update and delete
		// return at once.
		searching();
	}

	private void updateData() {
        // Updating needs the id, which is filled only by selecting a row through showFieldsdata(),
        // plus name, mobile and business. Mail, address and GST are optional.
        if (!id.getText().equals("") && !name.getText().equals("") && !mobile.getText().equals("") && !bussiness.getText().equals("")) {
        	String custName = name.getText().trim();
        	System.err.println("String:"+custName+" Length:"+custName.length());
        	// A name made only of spaces passes the emptiness check above but trims to length 0,
        	// so it is rejected here before anything is saved.
        	if(custName.length() == 0)
        	{
        		 MakeNotification notify2 = MakeNotification.getInstance();
                 notify2.setData("Admin Management", "Invalid Name. ", ERROR_IMAGE);
                 notify2.showNotification();
                 
        		return;
        	}
        	if (mail.getText().equals("")) {
                // Empty optional fields are set to "None" in the form itself. The saved record and
                // the visible form both show "None" afterwards.
                mail.setText("None");
            }
            if (address.getText().equals("")) {
                address.setText("None");
            }

            if (gst.getText().equals("")) {
                gst.setText("None");
            }
            
            nameValidator=Validation_2.Name(custName);
            bnameValidator=Validation_2.Name(bussiness.getText());

            mailValidator = true;
            // Mail is validated only when a real address was typed; the "None" placeholder always
            // passes.
            if(!mail.getText().equals("None"))
                mailValidator=Validation_2.Email(mail.getText());

            if(nameValidator && mailValidator && bnameValidator) {
    			// The trimmed name is saved, while business, mail and the rest go as typed. The
    			// form stays filled after an update, unlike after a successful insert.
    			int result = customer.Admin_Update(id.getText(), custName, mobile.getText(),
    					mail.getText(), bussiness.getText(), address.getText(), gst.getText(),"No");
    			showTableData();
                // The table is refreshed whatever the result. Only a return value of 2 shows the
                // success notice; any other value shows nothing.
                searching();
                if(result==2)
                {
                	 MakeNotification notify2 = MakeNotification.getInstance();
                     notify2.setData("Admin Management", "Data updated successfully. ", SUCCESS_IMAGE);
                     notify2.showNotification();
                }
            }
            else if(!nameValidator) {
            	MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Admin Management", "Invalid Name. ", ERROR_IMAGE);
                notify2.showNotification();
            }
            else if(!mailValidator) {
            	MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Admin Management", "Invalid Mail. ", ERROR_IMAGE);
                notify2.showNotification();
            }
            else if(!bnameValidator) {
            	MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Admin Management", "Invalid Business Name. ", ERROR_IMAGE);
                notify2.showNotification();
            }

        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            // The alert's own stage gets the application icon before it is shown.
            Stage stage=(Stage) alert.getDialogPane().getScene().getWindow();
            stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
            alert.setHeaderText("No data to update.");
            alert.setContentText("Please fill data.");
            alert.showAndWait();
        }

        // Flags are cleared on every path except the early return for a blank trimmed name, which
        // never sets them.
        nameValidator=false;mailValidator=false;mobileValidator=false;bnameValidator=false;

	}

	private void deleteData() {
		
        // Any selected row gives an index of 0 or more, so this branch runs whenever at least one
        // row is selected.
        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
        if (selectedIndex >=0 ) 
        {
        	Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
            alert.setTitle("Admin");
            alert.setHeaderText("Are you sure to delete?");
            Optional<ButtonType> action = alert.showAndWait();
            
            if(action.get() == ButtonType.OK) 
            {
	        	// Every selected row is deleted by its id, whose text must parse as an int. The
	        	// table is reloaded only after the whole loop.
	        	ObservableList<Admin_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
	        	if (!selectedList.isEmpty()) {
		        	for (Admin_Details admin_Details : selectedList) {
		        		customer.Admin_Delete(Integer.parseInt(admin_Details.getId()));
		
		        	}
	        	}
            }
            // The table is refreshed and the form cleared after the dialog, whether the user
            // confirmed or cancelled.
            showTableData();
            resetData();
            searching();

        } else 
        {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            Stage stage=(Stage) alert.getDialogPane().getScene().getWindow();
            stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
            alert.setHeaderText("No Admin Selected");
            alert.setContentText("Please select a admin in the table.");

            alert.showAndWait();
        }
	}

	/**
	 * Clears the form and the selection. The selection listener then gets null and leaves the
	 * fields empty, so after a reset the id is blank and updateData() refuses to run until a row
	 * is selected again.
	 */
	private void resetData() {
		id.setText("");
        name.setText("");
        mobile.setText("");
        mail.setText("");
        bussiness.setText("");
        address.setText("");
        gst.setText("");
        mainTable.getSelectionModel().clearSelection();
	}

	/**
	 * Follows the same rules as updateData(), except that no id is needed. The typed name is saved
	 * untrimmed, once its trimmed form is known to be non-blank.
	 */
	private void insertData() 
	{
        if ( !name.getText().equals("") && !mobile.getText().equals("") && !bussiness.getText().equals("")) {
        	String custName = name.getText().trim();
        	System.err.println("String:"+custName+" Length:"+custName.length());
        	if(custName.length() == 0)
        	{
        		 MakeNotification notify2 = MakeNotification.getInstance();
                 notify2.setData("Admin Management", "Invalid Name. ", ERROR_IMAGE);
                 notify2.showNotification();
                 
        		return;
        	}
        	if (mail.getText().equals("")) {
                mail.setText("None");
            }
            if (address.getText().equals("")) {
                address.setText("None");
            }

            if (gst.getText().equals("")) {
                gst.setText("None");
            }
            // Here the untrimmed text is validated, unlike updateData(), which validates the
            // trimmed name.
            nameValidator=Validation_2.Name(name.getText());
            bnameValidator=Validation_2.Name(bussiness.getText());

            mailValidator = true;
            if(!mail.getText().equals("None"))
                mailValidator=Validation_2.Email(mail.getText());

            if(nameValidator && mailValidator && bnameValidator) {
            	int result = customer.Admin_insert(name.getText(), mobile.getText(),
    					mail.getText(), bussiness.getText(), address.getText(), gst.getText(),"No");
                showTableData();
                searching();
                // The form is cleared only when the insert returns 2. Any other result keeps the
                // typed values so the user can correct and retry.
                if(result==2)
                {
                	resetData();
                	 MakeNotification notify2 = MakeNotification.getInstance();
                     notify2.setData("Admin Management", "Data inserted successfully. ", SUCCESS_IMAGE);
                     notify2.showNotification();
                }
            }
            else if(!nameValidator) {
            	MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Admin Management", "Invalid Name. ", ERROR_IMAGE);
                notify2.showNotification();
            }
            else if(!mailValidator) {
            	MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Admin Management", "Invalid Mail. ", ERROR_IMAGE);
                notify2.showNotification();
            }
            else if(!bnameValidator) {
            	MakeNotification notify2 = MakeNotification.getInstance();
                notify2.setData("Admin Management", "Invalid Bussiness Name. ", ERROR_IMAGE);
                notify2.showNotification();
            }

        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            Stage stage=(Stage) alert.getDialogPane().getScene().getWindow();
            stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
            alert.setHeaderText("No Data to insert");
            alert.setContentText("Please fill data.");
			alert.showAndWait();
		}
        nameValidator=false;mailValidator=false;mobileValidator=false;bnameValidator=false;
	}

	public void initData() {

		// PropertyValueFactory finds values by property name, so each string must match an
		// Admin_Details accessor. For example, "business_name" reads getBusiness_name().
		customerName.setCellValueFactory(new PropertyValueFactory("name"));
		customerMobile.setCellValueFactory(new PropertyValueFactory("mobile"));
		customerMail.setCellValueFactory(new PropertyValueFactory("email"));
		customerBusiness.setCellValueFactory(new PropertyValueFactory("business_name"));
		customerAddr.setCellValueFactory(new PropertyValueFactory("address"));
		customerGst.setCellValueFactory(new PropertyValueFactory("gst_no"));
		
		
		// The first column shows the row's 1-based position in the table's current items, not the
		// stored id. For example, the third visible row shows "3", and the numbers follow any
		// filter.
		customerId.setCellValueFactory(
                new Callback<TableColumn.CellDataFeatures<Admin_Details, String>, ObservableValue<String>>() {
    				@Override public ObservableValue<String> call(TableColumn.CellDataFeatures<Admin_Details, String> p) {
                    return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue()) + 1 + ""); } });
                            // Sorting by this column is turned off because its values come from
                            // row position, so they would not move with a sort.
                            customerId.setSortable(false);
    }

	
	public void showTableData() {

        // The shared list is cleared and refilled in place, so any FilteredList built on it sees
        // the new rows. With no filter text the list is set back as the items; otherwise the
        // sorted and filtered view stays and follows the new rows.
        customerData.clear();

        Admin_Controller controller = new Admin_Controller();
	    // A fresh Admin_Controller reads the full list on each refresh. addAll appends to the list
	    // that was just cleared, so rows are never duplicated.
	    ArrayList<Admin_Details> list = controller.Admin_Display();
	    customerData.addAll(list);
	    // With filter text present, the table keeps showing the SortedList from searching(), which
	    // follows customerData. With no filter text, the table is pointed back at the plain list.
	    if (filterField.getText() == null || filterField.getText().isEmpty()) {
	        mainTable.setItems(customerData);
	    }
    }

    /**
     * All seven fields are copied, including the id that updateData() needs to identify the
     * record.
     */
    private void showFieldsdata(Admin_Details currentCustomer) {
        id.setText(currentCustomer.getId());
        name.setText(currentCustomer.getName());
        mobile.setText(currentCustomer.getMobile());
        mail.setText(currentCustomer.getEmail());
        bussiness.setText(currentCustomer.getBusiness_name());
        address.setText(currentCustomer.getAddress());
        gst.setText(currentCustomer.getGst_no());
    }

    private void searching() {
        if (searchInstalled) {
            return;
        }
        searchInstalled = true;
        //Filtered Table data
        FilteredList<Admin_Details> filteredData = new FilteredList<>(customerData, p -> true);

        // Only the first call adds a listener on the filter field, with one FilteredList over
        // customerData.
        filterField.textProperty().addListener((observable, oldValue, newValue) -> {
            // The match is a case-insensitive substring test on name, mobile or email only. For
            // example, "ab" matches a name "Abc Stores", but business, address and GST are never
            // searched.
            filteredData.setPredicate(person -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                String lowerCaseFilter = newValue.toLowerCase();

                if (person.getName().toLowerCase().contains(lowerCaseFilter)) {
                    return true;
                } else if (person.getMobile().toLowerCase().contains(lowerCaseFilter)) {
                    return true;
                } else if (person.getEmail().toLowerCase().contains(lowerCaseFilter)) {
                    return true;
                }
                return false;
            });

            // Wrap the FilteredList in a SortedList.
            SortedList<Admin_Details> sortedData = new SortedList<>(filteredData);

            // Bind the SortedList comparator to the TableView comparator.
            sortedData.comparatorProperty().bind(mainTable.comparatorProperty());

            // Add sorted (and filtered) data to the table.
            mainTable.setItems(sortedData);
        });
    }
    
    private void importData() {
    	try {
			// readXLSFileforadmin receives the root pane and this controller. The table is
			// reloaded afterwards so imported rows appear.
			ExceltoDatabase ex = new ExceltoDatabase();
			ex.readXLSFileforadmin(mainPane, this);
			showTableData();
		} catch (IOException ex) {
			// Read and format failures are logged only; the user sees no notification.
			Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InvalidFormatException ex) {
			Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	private void printData() {
		
		// The export uses mainTable.getItems(), so it holds exactly the rows currently shown,
		// already filtered and sorted.
		if(!mainTable.getItems().isEmpty())
		{
			 try 
			 {
			        Stage stage = (Stage) printButton.getScene().getWindow();
			        FileChooser fileChooser = new FileChooser();
			        fileChooser.setTitle("Save Image");
			        // The suggested file name carries today's date in ISO form.
			        fileChooser.setInitialFileName("Admin_Excel_" + LocalDate.now());
			        File file = fileChooser.showSaveDialog(stage);
			        // A null file means the dialog was cancelled, and then nothing is written and
			        // no notice is shown.
			        if (file != null) 
			        {
			           System.err.println(file); 
			           // Workbook and its sheet
				        XSSFWorkbook workbook = new XSSFWorkbook();
				        XSSFSheet sheet = workbook.createSheet("lawix10");
			        	// Row 0 holds the headers, and data starts at row 1.
			        	XSSFRow rowhead = sheet.createRow((short)0); // XSSFRow - row contains number of cells
			        	rowhead.createCell(0).setCellValue("Sr.No"); // Creating cell in the row
			        	rowhead.createCell(1).setCellValue("Name");
			        	rowhead.createCell(2).setCellValue("Mobile");
			        	rowhead.createCell(3).setCellValue("Mail");
			        	rowhead.createCell(4).setCellValue("Business");
			        	rowhead.createCell(5).setCellValue("Address");
			        	rowhead.createCell(6).setCellValue("GST");
			        	int i=1;//Inserting admin list in the excel
			        	ObservableList<Admin_Details> products=mainTable.getItems();
						for(Admin_Details product: products ) 
			            {
							XSSFRow row = sheet.createRow(i);
							// The Sr.No cell is stored as a number. It counts from 1, matching the
							// position numbers the table's first column shows.
							row.createCell(0).setCellValue(i);
							row.createCell(1).setCellValue(product.getName());				
							row.createCell(2).setCellValue(product.getMobile());
							row.createCell(3).setCellValue(product.getEmail());
							row.createCell(4).setCellValue(product.getBusiness_name());
							row.createCell(5).setCellValue(product.getAddress());
							row.createCell(6).setCellValue(product.getGst_no());
							i++;
			            }
						// ".xlsx" is added unless the chosen name already ends in it.
						String outPath = file.getName().toLowerCase().endsWith(".xlsx") ? file.getPath() : file + ".xlsx";
						// The stream is closed by try-with-resources, and the finally block closes
						// the workbook even when the write throws.
						try (FileOutputStream fileOut = new FileOutputStream(outPath)) {
			            	workbook.write(fileOut);
						} finally {
							workbook.close();
						}
			            MakeNotification notify2 = MakeNotification.getInstance();
		                notify2.setData("Admin Management", "Excel generated successfully. ", SUCCESS_IMAGE);
		                notify2.showNotification();
			        }
			     } 
			 	catch (FileNotFoundException e1) 
				{
					// Both failure paths print the stack trace and show the same notice to the
					// user.
					e1.printStackTrace();
					MakeNotification notify2 = MakeNotification.getInstance();
					notify2.setData("Admin Management", "Excel could not be generated. ", ERROR_IMAGE);
					notify2.showNotification();
				} 
	         	catch (IOException e1) 
	         	{
					e1.printStackTrace();
					MakeNotification notify2 = MakeNotification.getInstance();
					notify2.setData("Admin Management", "Excel could not be generated. ", ERROR_IMAGE);
					notify2.showNotification();
				}
		}
		else
		{
			MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Discount Management", "No data ro export. ", ERROR_IMAGE);
            notify2.showNotification();
		}
	}
	
	private void printpdfData() {
		
		// An empty table shows an error notice instead of opening a save dialog.
		if(!mainTable.getItems().isEmpty())
		{
	        // printButton's window is passed to AdminReport along with the rows.
	        Stage stage = (Stage) printButton.getScene().getWindow();
			// Copying data from table to array list
			AdminReport.createpdf(new ArrayList<Admin_Details>(mainTable.getItems()),stage);
		}
		else
		{
			MakeNotification notify2 = MakeNotification.getInstance();
            notify2.setData("Discount Management", "No data ro export. ", ERROR_IMAGE);
            notify2.showNotification();
		}
	
	}



}
