/*
 * Drives the program's people screens end to end, from the dashboard the admin reaches after
 * logging in. Each test seeds rows straight into the H2 database the program uses, opens a screen
 * through its menu item and window title, then fills, picks or fires controls found by fx:id. It
 * checks the stored rows with `rows`, where each result row's columns are joined by "|". Every
 * control read or write goes through `ProgramRun.fx`, which hands back the lambda's value, while
 * `waitFor` polls until a condition holds. The application and the database are shared by all
 * tests, so each test uses its own mobiles and names and closes its windows in finally, leaving
 * the dashboard free for the next one.
 */
package mvc.controllers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.time.LocalDate;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TableView;
import javafx.scene.control.TextInputControl;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import org.controlsfx.control.PopOver;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pojo.Admin_Details;
import pojo.Customer_Details;
import pojo.DeliveryBoy_Details;
import pojo.Vendor_Details;
import pojo.bank_Details;
import pojo.tmbill_expensescategory_Details;
import pojo.tmbin_employee_Details;

import util.UploadImageService;

import static mvc.controllers.MenuSetupTest.chooseFile;
import static mvc.controllers.MenuSetupTest.importSheet;
import static mvc.controllers.MenuSetupTest.pdf;
import static mvc.controllers.MenuSetupTest.sheet;
import static mvc.controllers.ProgramRun.fx;
import static mvc.controllers.ProgramRun.node;
import static mvc.controllers.ProgramRun.rows;
import static mvc.controllers.ProgramRun.waitFor;
import static mvc.controllers.ProgramRun.waitForText;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The customer, ID-document, vendor, delivery-boy, employee, admin, bank and expense-category
 * screens, each opened from the dashboard the way a user reaches it. Each test makes its own
 * records (own mobiles and names), so the tests do not depend on their order.
 * The Excel and PDF exports and the Excel imports go through the file dialog, which answers with the
 * file in standin.chosenFile (the test stand-in com.sun.glass.ui.gtk.GtkCommonDialogs); the ID-image
 * upload is tested from the picked file on, the way UploadImageService.OpenChooser hands it over.
 */
class PeopleTest {

    /**
     * Runs once before any test, so every test in the class shares one running program, one
     * signed-in admin session and one database.
     */
    @BeforeAll
    static void start() throws Exception {
        // no desktop to open a written PDF in (the customer and vendor PDFs skip opening it then)
        System.setProperty("java.awt.headless", "true");
        ProgramRun.startAtLogin();
        // Signs in as admin so the dashboard, whose menu every `open` call uses, is on screen
        // before the first test starts.
        ProgramRun.login("admin", "admin");
    }

    /**
     * Runs after every test, passed or failed, so a file chosen for one test's export or import
     * never answers a file dialog in a later test.
     */
    @AfterEach
    void noFileChosen() {
        System.clearProperty("standin.chosenFile");
    }

    // ------------------------------------------------------------ customers

    @Test
    void addCustomer() throws Exception {
        // The menu item id and the window title are matched literally; if either changes in the
        // program, `open` no longer finds the screen.
        Stage s = open("addCustomer", "Customer Management");
        try {
            // Field ids are looked up as written, so "bussiness" must stay spelled the way the
            // screen's control id is; a mismatch fails `in` with the id as the message.
            type(s, "name", "Asha Rao");
            type(s, "mobile", "9876500001");
            type(s, "mail", "asha@example.com");
            type(s, "bussiness", "Rao Foods");
            type(s, "address", "12 Lake Road");
            type(s, "gst", "27ABCDE1234F1Z5");
            // The assertion follows `press` with no waiting, so it relies on the insert handler
            // having finished by the time `fx` returns.
            press(s, "insertDatabutton");
            // One expected string per matching row, so the list form also proves that exactly one
            // row has this mobile after the insert.
            assertEquals(List.of("Asha Rao|9876500001|asha@example.com|Rao Foods|12 Lake Road|27ABCDE1234F1Z5"),
                    rows("select name,mobile,email,business_name,address,GST_NO from Tmbin_Customer where mobile=9876500001"));
        } finally {
            // Closing in finally sends the close request even when an assertion failed, so the
            // next test's `open` starts from the dashboard, not from this window.
            close(s);
        }
    }

    @Test
    void editCustomer() throws Exception {
        // Seeding before `open` puts the row in the database when the screen fills its table;
        // `select` still waits until the row shows up.
        customer("Ravi Kumar", "9876500002", "ravi@example.com");
        Stage s = open("addCustomer", "Customer Management");
        try {
            // The lambda's parameter type fixes T for `select`, so the predicate is tested against
            // the table's `Customer_Details` items; only this selection ties the update below to
            // this mobile's record.
            select(s, (Customer_Details c) -> c.getMobile().equals("9876500002"));
            type(s, "name", "Ravi Shankar");
            type(s, "mail", "ravi.s@example.com");
            // Only name and mail are retyped, and the row is read back by the unchanged mobile, so
            // the update must keep the mobile that came with the selected row.
            press(s, "updateDatabutton");
            assertEquals(List.of("Ravi Shankar|ravi.s@example.com"),
                    rows("select name,email from Tmbin_Customer where mobile=9876500002"));
        } finally {
            close(s);
        }
    }

    @Test
    void deleteCustomer() throws Exception {
        customer("Gita Das", "9876500003", "gita@example.com");
        Stage s = open("addCustomer", "Customer Management");
        try {
            select(s, (Customer_Details c) -> c.getMobile().equals("9876500003"));
            // `pressForDialog` queues the click and returns at once, leaving the test thread free
            // to answer the confirmation that the handler waits on.
            pressForDialog(s, "deleteDatabutton");
            // `answerAlert` is given the question's exact wording, so rewording the prompt breaks
            // every delete test here.
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            // The delete runs after the dialog closes, on the FX thread, which the test does not
            // join, so it polls until the row is gone instead of asserting once.
            waitFor(() -> query("select id from Tmbin_Customer where mobile=9876500003").isEmpty());
        } finally {
            close(s);
        }
    }

    @Test
    void defaultCustomerIsNotDeleted() throws Exception {
        Stage s = open("addCustomer", "Customer Management");
        try {
            // `getId` returns text, so the default record is picked with `equals("1")`; the
            // assertion below expects that row to be named Default.
            select(s, (Customer_Details c) -> c.getId().equals("1"));
            pressForDialog(s, "deleteDatabutton");
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            // The refusal message is passed with its trailing space, exactly as the screen writes
            // it.
            waitForText("Cannot delete default customer. ");
            // Reading id 1 back after the message proves the row is still there, not only that a
            // message appeared.
            assertEquals(List.of("Default"), rows("select name from Tmbin_Customer where id=1"));
        } finally {
            close(s);
        }
    }

    // answering the delete question with Cancel deletes nothing
    @Test
    void cancelledDeleteKeepsTheCustomer() throws Exception {
        customer("Lata Bose", "9876500004", "lata@example.com");
        Stage s = open("addCustomer", "Customer Management");
        try {
            select(s, (Customer_Details c) -> c.getMobile().equals("9876500004"));
            pressForDialog(s, "deleteDatabutton");
            // The returned `DialogPane` is kept so the next line can tell when this particular
            // dialog has left the scene.
            DialogPane question = ProgramRun.answerAlert("Are you sure to delete?", ButtonType.CANCEL);
            // Waiting for the pane to vanish from all nodes ensures the Cancel was handled before
            // the row is checked; checking at once could pass before the handler had any chance to
            // delete.
            waitFor(() -> !ProgramRun.allNodes().contains(question));
            assertEquals(List.of("Lata Bose"), rows("select name from Tmbin_Customer where mobile=9876500004"));
        } finally {
            close(s);
        }
    }

    @Test
    void listAndFilterCustomers() throws Exception {
        customer("Meena Iyer", "9876500011", "meena@example.com");
        customer("Karan Mehta", "9876500012", "karan@example.com");
        Stage s = open("addCustomer", "Customer Management");
        try {
            TableView<Customer_Details> table = in(s, "mainTable");
            // The table may fill after the window opens, so the test waits for both seeded names
            // before filtering.
            waitFor(() -> names(table, Customer_Details::getName).containsAll(List.of("Meena Iyer", "Karan Mehta")));
            // A lower-case part of the name must match a capitalised name, and the next filter
            // uses a mobile, so the filter is expected to ignore case and to search both columns.
            // Comparing the whole list, not using contains, proves every other row is hidden.
            type(s, "filterField", "meena");
            assertEquals(List.of("Meena Iyer"), names(table, Customer_Details::getName));
            type(s, "filterField", "9876500012");
            assertEquals(List.of("Karan Mehta"), names(table, Customer_Details::getName));
        } finally {
            close(s);
        }
    }

    @Test
    void invalidCustomerNameIsRefused() throws Exception {
        Stage s = open("addCustomer", "Customer Management");
        try {
            // A digit in the name is the refused case; the mobile is used by no other test, so an
            // empty result below can only mean the insert was refused.
            type(s, "name", "Asha 123");
            type(s, "mobile", "9876500021");
            press(s, "insertDatabutton");
            waitForText("Invalid Name. ");
            // Checked after the message is seen, so the refusal path has already run; an empty
            // list means no row was written.
            assertTrue(rows("select id from Tmbin_Customer where mobile=9876500021").isEmpty());
        } finally {
            close(s);
        }
    }

    @Test
    void invalidCustomerMailIsRefused() throws Exception {
        Stage s = open("addCustomer", "Customer Management");
        try {
            type(s, "name", "Nisha Jain");
            type(s, "mobile", "9876500022");
            // A mail with no dot after the @ part is the case expected to be refused.
            type(s, "mail", "nisha@example");
            press(s, "insertDatabutton");
            // The message has a space before its full stop and must match as written.
            waitForText("Invalid Mail . ");
            assertTrue(rows("select id from Tmbin_Customer where mobile=9876500022").isEmpty());
        } finally {
            close(s);
        }
    }

    @Test
    void repeatedCustomerMailIsRefused() throws Exception {
        customer("Tara Sen", "9876500023", "tara@example.com");
        Stage s = open("addCustomer", "Customer Management");
        try {
            // Name and mobile differ from the seeded customer while the mail repeats it, so only
            // the duplicate-mail check can refuse this record.
            type(s, "name", "Tarun Sen");
            type(s, "mobile", "9876500024");
            type(s, "mail", "tara@example.com");
            press(s, "insertDatabutton");
            waitForText("Mail Exists.");
            // Selecting by mail and expecting a single name proves that the second record was not
            // added.
            assertEquals(List.of("Tara Sen"), rows("select name from Tmbin_Customer where email='tara@example.com'"));
        } finally {
            close(s);
        }
    }

    @Test
    void exportCustomers() throws Exception {
        customer("Farah Ali", "9876500041", "farah@example.com");
        Stage s = open("addCustomer", "Customer Management");
        try {
            // The expected sheet holds one data row, which is only true while the table shows just
            // this customer, so the filter is applied and awaited first.
            only(s, "farah");
            // The file name is chosen before the button because the save dialog opens inside the
            // handler; the program adds the extension, so the sheet is read from the name plus
            // ".xlsx".
            File excel = chooseFile("customers");
            press(s, "printButton");
            // Business and address come out as "None", the text `customer` seeds into them; the
            // single exported row is numbered 1 in Sr.No.
            assertEquals(List.of("Sr.No|Name|Mobile|Mail|Business|Address", "1|Farah Ali|9876500041|farah@example.com|None|None"),
                    sheet(new File(excel + ".xlsx")));
            // A second `chooseFile` replaces the answer before the PDF button, so the sheet and
            // the PDF land in different files.
            File pdf = chooseFile("customers-pdf");
            press(s, "printpdfButton");
            // The record's fields are expected in the PDF text on one run, separated by single
            // spaces.
            String text = pdf(new File(pdf + ".pdf"));
            // The extracted text is the failure message, so a mismatch shows what the PDF actually
            // contained.
            assertTrue(text.contains("CUSTOMER MANAGEMENT") && text.contains("Farah Ali 9876500041 farah@example.com"), text);
        } finally {
            close(s);
        }
    }

    @Test
    void importCustomers() throws Exception {
        // The header must match the layout this screen exports; the data row's cells are split at
        // "|", and the workbook becomes the file the import button's dialog returns.
        importSheet("customers-in", "Sr.No|Name|Mobile|Mail|Business|Address", "1|Imran Khan|9876500042|imran@example.com|Khan Traders|Camp");
        Stage s = open("addCustomer", "Customer Management");
        try {
            press(s, "importButton");
            // The mobile is the lookup key and the other fields must arrive as written in the
            // sheet; the table check after it shows that the screen reloads its list after an
            // import.
            assertEquals(List.of("Imran Khan|imran@example.com|Khan Traders|Camp"),
                    rows("select name,email,business_name,address from Tmbin_Customer where mobile=9876500042"));
            TableView<Customer_Details> table = in(s, "mainTable");
            assertTrue(names(table, Customer_Details::getName).contains("Imran Khan"));
        } finally {
            close(s);
        }
    }

    // ------------------------------------------------------------ customer ID documents

    @Test
    void saveIdDocuments() throws Exception {
        customer("Vikram Rao", "9876500031", "vikram@example.com");
        Stage s = open("addCustomer", "Customer Management");
        // `idDocuments` selects the customer first, so the ID window opens for this mobile.
        Stage d = idDocuments(s, "9876500031");
        try {
            // The ID numbers go into the fields whose ids end in Name; the saved row is keyed by
            // the customer's mobile in `CustAdditionalDetails`.
            type(d, "aadhaarName", "123412341234");
            type(d, "panCardName", "ABCDE1234F");
            type(d, "DrivingLicName", "MH1220110012345");
            press(d, "BtnInserData");
            assertEquals(List.of("123412341234|ABCDE1234F|MH1220110012345"),
                    rows("select AadharNum,PanCardNum,DrivingLIcNum from CustAdditionalDetails where CustMobile=9876500031"));
        } finally {
            // The ID window is closed before the customer window it was opened from.
            close(d);
            close(s);
        }
    }

    @Test
    void updateIdDocuments() throws Exception {
        // A real JPEG is written first so that the path in the seeded row names an image file that
        // can be read.
        File image = jpeg("pan.jpg");
        customer("Anil Bose", "9876500032", "anil@example.com");
        // The row exists before the window opens, so the window finds ID data for this mobile and
        // the update button has a row to change.
        sql("insert into CustAdditionalDetails(CustMobile,AadharNum,PanCardNum,DrivingLIcNum,IdentityImgPath) values(9876500032,'111122223333','AAAAA1111A','DL0001','"
                + image + "')");
        Stage s = open("addCustomer", "Customer Management");
        Stage d = idDocuments(s, "9876500032");
        try {
            type(d, "panCardName", "BBBBB2222B");
            // Clearing the chosen-file property right before UploadBtn leaves the image chooser
            // with no file to hand back.
            System.clearProperty("standin.chosenFile");
            press(d, "UploadBtn");
            press(d, "BtnUpdateData");
            // the stored image stays when only the numbers change and the image chooser is cancelled
            assertEquals(List.of("111122223333|BBBBB2222B|DL0001|" + image),
                    rows("select AadharNum,PanCardNum,DrivingLIcNum,IdentityImgPath from CustAdditionalDetails where CustMobile=9876500032"));
        } finally {
            close(d);
            close(s);
        }
    }

    @Test
    void idDocumentsLoadByMobile() throws Exception {
        File image = jpeg("licence.jpg");
        customer("Leela Nair", "9876500033", "leela@example.com");
        sql("insert into CustAdditionalDetails(CustMobile,AadharNum,PanCardNum,DrivingLIcNum,IdentityImgPath) values(9876500033,"
                + "'444455556666','CCCCC3333C','KA0512345','" + image + "')");
        Stage s = open("addCustomer", "Customer Management");
        Stage d = idDocuments(s, "9876500033");
        try {
            assertEquals("444455556666", text(d, "aadhaarName"));
            assertEquals("CCCCC3333C", text(d, "panCardName"));
            assertEquals("KA0512345", text(d, "DrivingLicName"));
            // A non-null image shows that the window read the stored path and loaded the picture,
            // not only the numbers; `getImage` is read through `fx` like every other control.
            assertNotNull(fx(() -> ((ImageView) in(d, "previewImage")).getImage()));
        } finally {
            close(d);
            close(s);
        }
    }

    // The chooser hands the picked file to ReadImage, which keeps a copy under ~/CustomerDetails
    @Test
    void uploadedIdImageIsStoredUnderHome() throws Exception {
        // `jpeg` writes a 40 by 30 image; that size is what identifies the copy checked below.
        File picked = jpeg("aadhaar-scan.jpg");
        // `ReadImage` is called directly with the picked file, without the chooser window, so no
        // screen is opened and nothing needs closing.
        new UploadImageService().ReadImage(picked);
        // The copy is looked for under the picked file's own name, inside CustomerDetails in the
        // home folder the program runs with.
        File stored = ProgramRun.home.resolve("CustomerDetails").resolve("aadhaar-scan.jpg").toFile();
        BufferedImage copy = ImageIO.read(stored);
        // Matching 40 by 30 confirms the stored file is a readable image of the same size, not
        // merely a file with the right name.
        assertEquals(40, copy.getWidth());
        assertEquals(30, copy.getHeight());
    }

    // ------------------------------------------------------------ vendors

    @Test
    void addVendor() throws Exception {
        // The vendor screen opens from the menu item "addSupplier" under the title "Add Vendor";
        // both strings must match the program.
        Stage s = open("addSupplier", "Add Vendor");
        try {
            type(s, "name", "Fresh Farms");
            type(s, "mobile", "9876510001");
            type(s, "mail", "fresh@example.com");
            type(s, "bussiness", "Fresh Farms Pvt");
            type(s, "address", "Market Yard");
            type(s, "gst", "27FRESH1234F1Z5");
            press(s, "insertDatabutton");
            assertEquals(List.of("Fresh Farms|9876510001|fresh@example.com|Fresh Farms Pvt|Market Yard|27FRESH1234F1Z5"),
                    rows("select name,mobile,email,business_name,address,GST_NO from Tmbin_Vendor where mobile=9876510001"));
        } finally {
            close(s);
        }
    }

    @Test
    void editVendor() throws Exception {
        // `vendor` seeds the business name equal to the name and takes a GST value, which the
        // export test expects back.
        vendor("Dairy Best", "9876510002", "dairy@example.com", "GSTDAIRY");
        Stage s = open("addSupplier", "Add Vendor");
        try {
            select(s, (Vendor_Details v) -> v.getMobile().equals("9876510002"));
            // Only the address is retyped; the name is read back with it to show that the update
            // kept the untouched field.
            type(s, "address", "Plot 7 MIDC");
            press(s, "updateDatabutton");
            assertEquals(List.of("Dairy Best|Plot 7 MIDC"), rows("select name,address from Tmbin_Vendor where mobile=9876510002"));
        } finally {
            close(s);
        }
    }

    @Test
    void deleteVendor() throws Exception {
        vendor("Spice Hub", "9876510003", "spice@example.com", "GSTSPICE");
        Stage s = open("addSupplier", "Add Vendor");
        try {
            select(s, (Vendor_Details v) -> v.getMobile().equals("9876510003"));
            pressForDialog(s, "deleteDatabutton");
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            // Vendors are keyed by id, polled until the row with this mobile is gone.
            waitFor(() -> query("select id from Tmbin_Vendor where mobile=9876510003").isEmpty());
        } finally {
            close(s);
        }
    }

    @Test
    void listVendors() throws Exception {
        vendor("Grain House", "9876510004", "grain@example.com", "GSTGRAIN");
        vendor("Oil Mill", "9876510005", "oil@example.com", "GSTOIL");
        Stage s = open("addSupplier", "Add Vendor");
        try {
            TableView<Vendor_Details> table = in(s, "mainTable");
            // Asserted straight after opening, with no wait as in the customer list test, so the
            // vendor table must already be filled when `open` returns.
            assertTrue(names(table, Vendor_Details::getName).containsAll(List.of("Grain House", "Oil Mill")));
        } finally {
            close(s);
        }
    }

    @Test
    void exportVendors() throws Exception {
        vendor("Tea Estate", "9876510041", "tea@example.com", "GSTTEA");
        Stage s = open("addSupplier", "Add Vendor");
        try {
            // The filter is lower case while the name is capitalised, so this also relies on the
            // filter ignoring case.
            only(s, "tea estate");
            File excel = chooseFile("vendors");
            press(s, "printButton");
            // The vendor sheet adds a GST No column, and its business column repeats the name
            // because `vendor` seeds both with the same text.
            assertEquals(List.of("Sr.No|Name|Mobile|Mail|Business|Address|GST No", "1|Tea Estate|9876510041|tea@example.com|Tea Estate|None|GSTTEA"),
                    sheet(new File(excel + ".xlsx")));
            File pdf = chooseFile("vendors-pdf");
            press(s, "printpdfButton");
            String text = pdf(new File(pdf + ".pdf"));
            assertTrue(text.contains("VENDOR MANAGEMENT") && text.contains("Tea Estate 9876510041 tea@example.com"), text);
        } finally {
            close(s);
        }
    }

    @Test
    void importVendors() throws Exception {
        // The header carries the GST No column, matching the vendor export layout, so an exported
        // vendor sheet could be read back the same way.
        importSheet("vendors-in", "Sr.No|Name|Mobile|Mail|Business|Address|GST No", "1|Milk Co|9876510042|milk@example.com|Milk Co Pvt|Camp|GSTMILK");
        Stage s = open("addSupplier", "Add Vendor");
        try {
            press(s, "importButton");
            assertEquals(List.of("Milk Co|milk@example.com|Milk Co Pvt|Camp|GSTMILK"),
                    rows("select name,email,business_name,address,GST_NO from Tmbin_Vendor where mobile=9876510042"));
            TableView<Vendor_Details> table = in(s, "mainTable");
            assertTrue(names(table, Vendor_Details::getName).contains("Milk Co"));
        } finally {
            close(s);
        }
    }

    @Test
    void purchaseScreenVendorListFollows() throws Exception {
        // The purchase screen's supplier combo is captured before the vendor is added, so the two
        // checks below watch one and the same list.
        press(ProgramRun.node("#sellButton"));
        // `waitForNode` polls until the combo is in the scene, since the purchase screen may
        // appear after `press` returns.
        ComboBox<Vendor_Details> suppliers = waitForNode("#supplierCombo");
        Stage s = open("addSupplier", "Add Vendor");
        try {
            type(s, "name", "Veg Mart");
            type(s, "mobile", "9876510006");
            type(s, "bussiness", "Veg Mart");
            type(s, "gst", "GSTVEGMART");
            press(s, "insertDatabutton");
            // While the vendor window is still open, the new vendor is expected to be missing from
            // the purchase combo.
            assertFalse(names(suppliers.getItems(), Vendor_Details::getName).contains("Veg Mart"));
        } finally {
            close(s);
        }
        // After the close request the combo is expected to list it, so the list refresh hangs on
        // the vendor window's close handling; `close` fires a close request rather than hiding the
        // stage for this reason.
        assertTrue(names(suppliers.getItems(), Vendor_Details::getName).contains("Veg Mart"));
    }

    // ------------------------------------------------------------ delivery boys

    @Test
    void addDeliveryBoy() throws Exception {
        // The menu id and the window title keep the program's spelling "Delievery".
        Stage s = open("addDelievery", "Delievery Boy Management");
        try {
            // `staffForm` fills the fields both staff forms share, ticks the status box and sets
            // the fixed join date expected below; city exists only on this form, so it is typed
            // separately.
            staffForm(s, "Sunil Pawar", "9876520001", "Shivaji Nagar", 8000, "Night");
            type(s, "city", "Pune");
            press(s, "insertDatabutton");
            // The ticked status box is expected to store 0, and the salary is stored as a plain
            // integer.
            assertEquals(List.of("Sunil Pawar|9876520001|Shivaji Nagar|Pune|2024-01-15|8000|Night|0"),
                    rows("select boy_name,mobile,address,city,date_of_jion,salary,shift,status from Tmbin_Delivery_boy where mobile=9876520001"));
        } finally {
            close(s);
        }
    }

    @Test
    void editDeliveryBoy() throws Exception {
        sql("insert into Tmbin_Delivery_boy(boy_name,mobile,address,city,date_of_jion,salary,shift,status) "
                + "values('Manoj Patil',9876520002,'Kothrud','Pune','2023-06-01',7000,'Day',0)");
        Stage s = open("addDelievery", "Delievery Boy Management");
        try {
            select(s, (DeliveryBoy_Details b) -> b.getMobile().equals("9876520002"));
            type(s, "salary", "7500");
            // Unticking the box goes through `fx` like any control change; the expected status 1
            // shows an unticked box stores 1, the reverse of the add case.
            fx(() -> { ((CheckBox) in(s, "statusCheck")).setSelected(false); return null; });
            press(s, "updateDatabutton");
            assertEquals(List.of("Manoj Patil|7500|1"), rows("select boy_name,salary,status from Tmbin_Delivery_boy where mobile=9876520002"));
        } finally {
            close(s);
        }
    }

    @Test
    void deleteDeliveryBoy() throws Exception {
        sql("insert into Tmbin_Delivery_boy(boy_name,mobile,address,city,date_of_jion,salary,shift,status) "
                + "values('Rahul Jadhav',9876520003,'Aundh','Pune','2023-06-01',7000,'Day',0)");
        Stage s = open("addDelievery", "Delievery Boy Management");
        try {
            select(s, (DeliveryBoy_Details b) -> b.getMobile().equals("9876520003"));
            pressForDialog(s, "deleteDatabutton");
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            // Delivery boys are keyed by `boy_id`, polled until the row is gone.
            waitFor(() -> query("select boy_id from Tmbin_Delivery_boy where mobile=9876520003").isEmpty());
        } finally {
            close(s);
        }
    }

    @Test
    void listDeliveryBoys() throws Exception {
        sql("insert into Tmbin_Delivery_boy(boy_name,mobile,address,city,date_of_jion,salary,shift,status) "
                + "values('Ajay More',9876520004,'Baner','Pune','2023-06-01',7000,'Day',0)");
        Stage s = open("addDelievery", "Delievery Boy Management");
        try {
            TableView<DeliveryBoy_Details> table = in(s, "mainTable");
            // Besides the seeded row, the table is expected to list a record named Default that
            // the program keeps.
            assertTrue(names(table, DeliveryBoy_Details::getName).containsAll(List.of("Default", "Ajay More")));
        } finally {
            close(s);
        }
    }

    @Test
    void exportDeliveryBoys() throws Exception {
        sql("insert into Tmbin_Delivery_boy(boy_name,mobile,address,city,date_of_jion,salary,shift,status) "
                + "values('Farhan Shaikh',9876520041,'Camp','Pune','2023-06-01',7000,'Day',0)");
        Stage s = open("addDelievery", "Delievery Boy Management");
        try {
            only(s, "farhan");
            File excel = chooseFile("delivery-boys");
            press(s, "printButton");
            assertEquals(List.of("Sr.No|Name|Mobile|Address|City|Date of Join|Salary|Shift|Status",
                    "1|Farhan Shaikh|9876520041|Camp|Pune|2023-06-01|7000|Day|Active"), sheet(new File(excel + ".xlsx")));
            File pdf = chooseFile("delivery-boys-pdf");
            press(s, "printpdfButton");
            String text = pdf(new File(pdf + ".pdf"));
            // In the PDF, all nine fields of the row appear in one run separated by single spaces.
            assertTrue(text.contains("DELIVERY BOY MANAGEMENT") && text.contains("Farhan Shaikh 9876520041 Camp Pune 2023-06-01 7000 Day Active"), text);
        } finally {
            close(s);
        }
    }

    @Test
    void importDeliveryBoys() throws Exception {
        importSheet("delivery-boys-in", "Sr.No|Name|Mobile|Address|City|Date of Join|Salary|Shift|Status",
                "1|Amit Roy|9876520042|Camp|Pune|2024-02-01|7500|Night|Active");
        Stage s = open("addDelievery", "Delievery Boy Management");
        try {
            press(s, "importButton");
            // Importing "Active" stores status 0, the reverse of the export mapping, so a sheet
            // this screen exports reads back unchanged.
            assertEquals(List.of("Amit Roy|Camp|Pune|2024-02-01|7500|Night|0"),
                    rows("select boy_name,address,city,date_of_jion,salary,shift,status from Tmbin_Delivery_boy where mobile=9876520042"));
            TableView<DeliveryBoy_Details> table = in(s, "mainTable");
            assertTrue(names(table, DeliveryBoy_Details::getName).contains("Amit Roy"));
        } finally {
            close(s);
        }
    }

    @Test
    void orderScreenDeliveryBoysFollow() throws Exception {
        // The order screen's delivery-boy combo is captured before the new record exists, the same
        // pattern as the purchase screen's supplier combo.
        ComboBox<DeliveryBoy_Details> boys = orderScreen("#delieveryBoy");
        Stage s = open("addDelievery", "Delievery Boy Management");
        try {
            staffForm(s, "Deepak Shinde", "9876520005", "Hadapsar", 8000, "Day");
            type(s, "city", "Pune");
            press(s, "insertDatabutton");
            assertFalse(names(boys.getItems(), DeliveryBoy_Details::getName).contains("Deepak Shinde"));
        } finally {
            close(s);
        }
        // After the staff window's close request the combo is expected to list the new delivery
        // boy, so the refresh depends on that close handling.
        assertTrue(names(boys.getItems(), DeliveryBoy_Details::getName).contains("Deepak Shinde"));
    }

    // ------------------------------------------------------------ employees

    @Test
    void addEmployee() throws Exception {
        Stage s = open("addEmployee", "Employee Management");
        try {
            // The employee form has no city field, so `staffForm` alone fills every field this
            // insert needs.
            staffForm(s, "Pooja Kale", "9876530001", "Camp", 12000, "Night");
            press(s, "insertDatabutton");
            // The column order here differs from the delivery-boy query: address comes before
            // mobile, matching this select list.
            assertEquals(List.of("Pooja Kale|Camp|9876530001|2024-01-15|12000|Night|0"),
                    rows("select name,address,mobile,date_of_join,salary,shift,status from Tmbin_Employee where mobile=9876530001"));
        } finally {
            close(s);
        }
    }

    @Test
    void editEmployee() throws Exception {
        sql("insert into Tmbin_Employee(name,address,mobile,date_of_join,salary,shift,status) "
                + "values('Sanjay Gore','Wakad',9876530002,'2023-03-01',10000,'Day',0)");
        Stage s = open("addEmployee", "Employee Management");
        try {
            select(s, (tmbin_employee_Details e) -> e.getMobile().equals("9876530002"));
            type(s, "address", "Hinjewadi");
            press(s, "updateDatabutton");
            // The salary is read back unchanged to show that retyping only the address left it
            // alone.
            assertEquals(List.of("Sanjay Gore|Hinjewadi|10000"), rows("select name,address,salary from Tmbin_Employee where mobile=9876530002"));
        } finally {
            close(s);
        }
    }

    @Test
    void deleteEmployee() throws Exception {
        sql("insert into Tmbin_Employee(name,address,mobile,date_of_join,salary,shift,status) "
                + "values('Kiran Lad','Pimpri',9876530003,'2023-03-01',10000,'Day',0)");
        Stage s = open("addEmployee", "Employee Management");
        try {
            select(s, (tmbin_employee_Details e) -> e.getMobile().equals("9876530003"));
            pressForDialog(s, "deleteDatabutton");
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            // Employees are keyed by `code`, polled until the row is gone.
            waitFor(() -> query("select code from Tmbin_Employee where mobile=9876530003").isEmpty());
        } finally {
            close(s);
        }
    }

    @Test
    void listEmployees() throws Exception {
        sql("insert into Tmbin_Employee(name,address,mobile,date_of_join,salary,shift,status) "
                + "values('Rohit Naik','Chinchwad',9876530004,'2023-03-01',10000,'Day',0)");
        Stage s = open("addEmployee", "Employee Management");
        try {
            TableView<tmbin_employee_Details> table = in(s, "mainTable");
            // As with delivery boys, a Default employee is expected alongside the seeded one.
            assertTrue(names(table, tmbin_employee_Details::getName).containsAll(List.of("Default", "Rohit Naik")));
        } finally {
            close(s);
        }
    }

    @Test
    void exportEmployees() throws Exception {
        sql("insert into Tmbin_Employee(name,address,mobile,date_of_join,salary,shift,status) "
                + "values('Vinod Rane','Nigdi',9876530041,'2023-03-01',10000,'Day',0)");
        Stage s = open("addEmployee", "Employee Management");
        try {
            only(s, "vinod");
            File excel = chooseFile("employees");
            press(s, "printButton");
            // Unlike the delivery-boy sheet, this sheet writes status as the raw number 0, and no
            // PDF is checked for employees.
            assertEquals(List.of("Sr.No|Name|Mobile|Address|Date Of Join|Salary|Shift|Status", "1|Vinod Rane|9876530041|Nigdi|2023-03-01|10000|Day|0"),
                    sheet(new File(excel + ".xlsx")));
        } finally {
            close(s);
        }
    }

    @Test
    void importEmployees() throws Exception {
        // Status is given as 0 in the sheet and expected to be stored as given.
        importSheet("employees-in", "Sr.No|Name|Mobile|Address|Date Of Join|Salary|Shift|Status", "1|Neha Joshi|9876530042|Aundh|2024-02-01|9000|Night|0");
        Stage s = open("addEmployee", "Employee Management");
        try {
            press(s, "importButton");
            assertEquals(List.of("Neha Joshi|Aundh|2024-02-01|9000|Night|0"),
                    rows("select name,address,date_of_join,salary,shift,status from Tmbin_Employee where mobile=9876530042"));
            TableView<tmbin_employee_Details> table = in(s, "mainTable");
            assertTrue(names(table, tmbin_employee_Details::getName).contains("Neha Joshi"));
        } finally {
            close(s);
        }
    }

    @Test
    void orderScreenWaitersFollow() throws Exception {
        // The waiter combo is the order screen's employee list and must follow new employees the
        // same way.
        ComboBox<tmbin_employee_Details> waiters = orderScreen("#waiterCombo");
        Stage s = open("addEmployee", "Employee Management");
        try {
            staffForm(s, "Nitin Bhor", "9876530005", "Karve Road", 11000, "Day");
            press(s, "insertDatabutton");
            assertFalse(names(waiters.getItems(), tmbin_employee_Details::getName).contains("Nitin Bhor"));
        } finally {
            close(s);
        }
        // After the employee window's close request the waiter list is expected to hold the new
        // name, as with the other combos.
        assertTrue(names(waiters.getItems(), tmbin_employee_Details::getName).contains("Nitin Bhor"));
    }

    // ------------------------------------------------------------ admins

    @Test
    void addAdmin() throws Exception {
        Stage s = open("addAdmin", "Add Admin");
        try {
            type(s, "name", "Suresh Menon");
            type(s, "mobile", "9876540001");
            type(s, "mail", "suresh@example.com");
            type(s, "bussiness", "Menon Hotels");
            type(s, "address", "MG Road");
            type(s, "gst", "29MENON1234F1Z5");
            press(s, "insertDatabutton");
            assertEquals(List.of("Suresh Menon|9876540001|suresh@example.com|Menon Hotels|MG Road|29MENON1234F1Z5"),
                    rows("select name,mobile,email,business_name,address,GST_NO from Tmbin_Admin where mobile=9876540001"));
        } finally {
            close(s);
        }
    }

    @Test
    void editAdmin() throws Exception {
        // Seeded admins carry 'NO' in description and 'None' in GST, the same defaults `customer`
        // and `vendor` use.
        sql("insert into Tmbin_Admin(name,mobile,email,business_name,address,GST_NO,description) "
                + "values('Latha Pillai',9876540002,'latha@example.com','Pillai Foods','Indiranagar','None','NO')");
        Stage s = open("addAdmin", "Add Admin");
        try {
            select(s, (Admin_Details a) -> a.getMobile().equals("9876540002"));
            type(s, "bussiness", "Pillai Caterers");
            press(s, "updateDatabutton");
            assertEquals(List.of("Latha Pillai|Pillai Caterers"), rows("select name,business_name from Tmbin_Admin where mobile=9876540002"));
        } finally {
            close(s);
        }
    }

    @Test
    void deleteAdmin() throws Exception {
        sql("insert into Tmbin_Admin(name,mobile,email,business_name,address,GST_NO,description) "
                + "values('Hari Prasad',9876540003,'hari@example.com','Prasad Inn','Jayanagar','None','NO')");
        Stage s = open("addAdmin", "Add Admin");
        try {
            select(s, (Admin_Details a) -> a.getMobile().equals("9876540003"));
            pressForDialog(s, "deleteDatabutton");
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            waitFor(() -> query("select id from Tmbin_Admin where mobile=9876540003").isEmpty());
        } finally {
            close(s);
        }
    }

    @Test
    void listAdmins() throws Exception {
        sql("insert into Tmbin_Admin(name,mobile,email,business_name,address,GST_NO,description) "
                + "values('Usha Rani',9876540004,'usha@example.com','Rani Cafe','Malleshwaram','None','NO')");
        Stage s = open("addAdmin", "Add Admin");
        try {
            TableView<Admin_Details> table = in(s, "mainTable");
            assertTrue(names(table, Admin_Details::getName).contains("Usha Rani"));
        } finally {
            close(s);
        }
    }

    @Test
    void exportAdmins() throws Exception {
        sql("insert into Tmbin_Admin(name,mobile,email,business_name,address,GST_NO,description) "
                + "values('Kavya Reddy',9876540041,'kavya@example.com','Reddy Foods','Kondapur','GSTREDDY','NO')");
        Stage s = open("addAdmin", "Add Admin");
        try {
            only(s, "kavya");
            File excel = chooseFile("admins");
            press(s, "printButton");
            assertEquals(List.of("Sr.No|Name|Mobile|Mail|Business|Address|GST", "1|Kavya Reddy|9876540041|kavya@example.com|Reddy Foods|Kondapur|GSTREDDY"),
                    sheet(new File(excel + ".xlsx")));
            File pdf = chooseFile("admins-pdf");
            press(s, "printpdfButton");
            String text = pdf(new File(pdf + ".pdf"));
            // The PDF is checked for name plus mobile and for business plus address plus GST as
            // two separate runs of text, not as one line.
            assertTrue(text.contains("ADMIN MANAGEMENT") && text.contains("Kavya Reddy 9876540041") && text.contains("Reddy Foods Kondapur GSTREDDY"), text);
        } finally {
            close(s);
        }
    }

    @Test
    void importAdmins() throws Exception {
        // The admin header ends in "GST", not "GST No", matching this screen's export layout.
        importSheet("admins-in", "Sr.No|Name|Mobile|Mail|Business|Address|GST", "1|Ravi Rao|9876540042|ravi.rao@example.com|Rao Inn|Camp|GSTRAO");
        Stage s = open("addAdmin", "Add Admin");
        try {
            press(s, "importButton");
            assertEquals(List.of("Ravi Rao|ravi.rao@example.com|Rao Inn|Camp|GSTRAO"),
                    rows("select name,email,business_name,address,GST_NO from Tmbin_Admin where mobile=9876540042"));
            TableView<Admin_Details> table = in(s, "mainTable");
            assertTrue(names(table, Admin_Details::getName).contains("Ravi Rao"));
        } finally {
            close(s);
        }
    }

    // ------------------------------------------------------------ banks

    @Test
    void addBank() throws Exception {
        Stage s = open("addBank", "Bank Management");
        try {
            // The bank form's field ids end in Field, unlike the person screens.
            type(s, "nameField", "Hotel Sagar");
            type(s, "banknameField", "State Bank");
            type(s, "branchField", "Deccan");
            type(s, "branchcodeField", "1234");
            type(s, "accountField", "30001234567");
            type(s, "ifscField", "SBIN0001234");
            // The account-type combo holds strings, so it is picked by the value "Current"; the
            // cast to `ComboBox<String>` is unchecked.
            fx(() -> { ((ComboBox<String>) in(s, "typeCombo")).getSelectionModel().select("Current"); return null; });
            press(s, "insertDatabutton");
            // The column is spelled `cutomer` as the table defines it; the account number is
            // compared as a quoted string, the way it is inserted.
            assertEquals(List.of("Hotel Sagar|State Bank|Deccan|1234|Current|SBIN0001234"),
                    rows("select cutomer,bankname,branch,branchcode,accounttype,ifsc from Bank where accountnumber='30001234567'"));
        } finally {
            close(s);
        }
    }

    @Test
    void editBank() throws Exception {
        sql("insert into Bank(cutomer,bankname,branch,branchcode,accountnumber,accounttype,ifsc) "
                + "values('Hotel Sagar','Union Bank','Camp','2222','30002222222','Savings','UBIN0002222')");
        Stage s = open("addBank", "Bank Management");
        try {
            // The bank screen picks records through `currentbanksCombo` by account number, not
            // through a table row.
            pickBank(s, "30002222222");
            type(s, "branchField", "Kothrud");
            press(s, "updateDatabutton");
            assertEquals(List.of("Union Bank|Kothrud|Savings"),
                    rows("select bankname,branch,accounttype from Bank where accountnumber='30002222222'"));
        } finally {
            close(s);
        }
    }

    @Test
    void deleteBank() throws Exception {
        sql("insert into Bank(cutomer,bankname,branch,branchcode,accountnumber,accounttype,ifsc) "
                + "values('Hotel Sagar','Canara Bank','Aundh','3333','30003333333','Savings','CNRB0003333')");
        Stage s = open("addBank", "Bank Management");
        try {
            pickBank(s, "30003333333");
            pressForDialog(s, "deleteDatabutton");
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            // The bank row is polled by its account number until the delete has landed.
            waitFor(() -> query("select id from Bank where accountnumber='30003333333'").isEmpty());
        } finally {
            close(s);
        }
    }

    @Test
    void listBanks() throws Exception {
        sql("insert into Bank(cutomer,bankname,branch,branchcode,accountnumber,accounttype,ifsc) "
                + "values('Hotel Sagar','Axis Bank','Baner','4444','30004444444','Current','UTIB0004444')");
        Stage s = open("addBank", "Bank Management");
        try {
            ComboBox<bank_Details> banks = in(s, "currentbanksCombo");
            // Banks are listed by account number, since the combo's items are `bank_Details` and
            // no name getter is used here.
            assertTrue(names(banks.getItems(), bank_Details::getAccountnumber).contains("30004444444"));
        } finally {
            close(s);
        }
    }

    // ------------------------------------------------------------ expense categories

    @Test
    void addExpenseCategory() throws Exception {
        // A second category already in the table gives the filter below a row to hide.
        sql("insert into tmbill_expensescategory(category_name) values('Water Cans')");
        PopOver pop = expenseCategories();
        // The content is cast to `Parent` so the Parent-based helpers can search it, since this
        // view has no Stage of its own.
        Parent p = fx(() -> (Parent) pop.getContentNode());
        try {
            type(p, "name", "Gas Cylinders");
            // `in` infers `Button` from `press(Button)`, so the add button is fired directly
            // inside `fx`.
            press(in(p, "addButton"));
            assertEquals(List.of("Gas Cylinders"), rows("select category_name from tmbill_expensescategory where category_name='Gas Cylinders'"));
            TableView<tmbill_expensescategory_Details> table = in(p, "mainTable");
            type(p, "filterField", "gas");
            // Filtering by lower-case "gas" must leave only the added category, hiding the seeded
            // one.
            assertEquals(List.of("Gas Cylinders"), names(table, tmbill_expensescategory_Details::getCategory));
        } finally {
            // Hiding the PopOver in finally, through `fx`, keeps it from staying over the
            // dashboard during later tests.
            fx(() -> { pop.hide(); return null; });
        }
    }

    @Test
    void editExpenseCategory() throws Exception {
        // The misspelt name is seeded so the rename is visible; "Electric%" matches both
        // spellings, so a single row proves the old one was renamed, not joined by a second.
        sql("insert into tmbill_expensescategory(category_name) values('Electricty')");
        PopOver pop = expenseCategories();
        Parent p = fx(() -> (Parent) pop.getContentNode());
        try {
            select(p, (tmbill_expensescategory_Details c) -> c.getCategory().equals("Electricty"));
            type(p, "name", "Electricity");
            press(in(p, "updateButton"));
            assertEquals(List.of("Electricity"), rows("select category_name from tmbill_expensescategory where category_name like 'Electric%'"));
        } finally {
            fx(() -> { pop.hide(); return null; });
        }
    }

    @Test
    void deleteExpenseCategory() throws Exception {
        sql("insert into tmbill_expensescategory(category_name) values('Newspaper')");
        PopOver pop = expenseCategories();
        Parent p = fx(() -> (Parent) pop.getContentNode());
        try {
            select(p, (tmbill_expensescategory_Details c) -> c.getCategory().equals("Newspaper"));
            Button delete = in(p, "deleteButton");
            // Fired with `Platform.runLater` directly, because `pressForDialog` takes a Stage and
            // here there is only the PopOver's content.
            Platform.runLater(delete::fire);
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            // The category is polled by name until the delete that follows the OK has run.
            waitFor(() -> query("select id from tmbill_expensescategory where category_name='Newspaper'").isEmpty());
        } finally {
            fx(() -> { pop.hide(); return null; });
        }
    }

    // ------------------------------------------------------------ helpers

    static Stage open(String menuItem, String title) {
        // Picks the dashboard menu item with this id, then returns the window `ProgramRun.window`
        // finds by this title.
        ProgramRun.menu(menuItem);
        return ProgramRun.window(title);
    }

    // Closes a window the way its close box does, so the program's close hooks run
    static void close(Stage stage) {
        // An unconsumed close-request event makes JavaFX hide the window after the program's own
        // handlers have run, as the close box would.
        fx(() -> {
            // The window is skipped when it is already gone, for example after the test's own
            // action closed it, so `close` can always run in finally.
            if (stage.isShowing()) {
                stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
            }
            return null;
        });
    }

    static <T extends Node> T in(Stage stage, String id) {
        // The scene root is read through `fx`, then searched by the Parent version.
        return in(fx(() -> stage.getScene().getRoot()), id);
    }

    static <T extends Node> T in(Parent root, String id) {
        // The id becomes a CSS id selector; a missing node fails at once with that selector as the
        // message, instead of a later NullPointerException.
        T found = node(root, "#" + id);
        assertNotNull(found, "#" + id);
        return found;
    }

    static void type(Stage stage, String id, String text) {
        type(fx(() -> stage.getScene().getRoot()), id, text);
    }

    static void type(Parent root, String id, String text) {
        // `setText` changes only the text property, with no key events, so only listeners on the
        // text react; the filter tests rely on the filter reacting to such a listener.
        TextInputControl field = in(root, id);
        fx(() -> {
            field.setText(text);
            return null;
        });
    }

    static String text(Stage stage, String id) {
        // The field is found first, then its text is read through `fx`.
        TextInputControl field = in(stage, id);
        return fx(field::getText);
    }

    static void press(Stage stage, String id) {
        press(in(stage, id));
    }

    static void press(Button button) {
        fx(() -> {
            // `fire` runs the button's action handlers before returning, so the handler's work is
            // done when `fx` comes back.
            button.fire();
            return null;
        });
    }

    // for a button whose handler waits on a dialog
    static void pressForDialog(Stage stage, String id) {
        Button button = in(stage, id);
        // Queued to run later on the FX thread, so this call returns before the handler blocks on
        // its dialog.
        Platform.runLater(button::fire);
    }

    // filters the screen's table by this text and waits until it shows the one record that matches
    static void only(Stage s, String filter) {
        // The filter is typed, then the test waits for a single row rather than asserting once; a
        // filter that matches two rows leaves the wait never satisfied.
        type(s, "filterField", filter);
        TableView<?> table = in(s, "mainTable");
        waitFor(() -> fx(() -> table.getItems().size() == 1));
    }

    // selects the first row of the screen's table that matches, once the table shows it
    static <T> void select(Stage stage, Predicate<T> row) {
        // Reads the stage's root through `fx` and hands it to the Parent version.
        select(fx(() -> stage.getScene().getRoot()), row);
    }

    static <T> void select(Parent root, Predicate<T> row) {
        TableView<T> table = in(root, "mainTable");
        // Waits until a matching row is among the table's items, since the table may fill after
        // the window opens.
        waitFor(() -> fx(() -> table.getItems().stream().anyMatch(row)));
        fx(() -> {
            // Clearing first makes the selection change even when this row was already selected,
            // so the screen's selection listener sees it again.
            table.getSelectionModel().clearSelection();
            // `findFirst` takes the first match in table order; the wait above has already seen
            // one.
            table.getSelectionModel().select(table.getItems().stream().filter(row).findFirst().get());
            return null;
        });
    }

    static <T> List<String> names(TableView<T> table, java.util.function.Function<T, String> name) {
        // Maps the items on the FX thread into a new list, so the result is a snapshot, not the
        // live table.
        return fx(() -> table.getItems().stream().map(name).collect(Collectors.toList()));
    }

    static <T> List<String> names(List<T> items, java.util.function.Function<T, String> name) {
        // Used for combo item lists, which are read through `fx` like tables.
        return fx(() -> items.stream().map(name).collect(Collectors.toList()));
    }

    // The fields the delivery-boy and employee forms share; the box ticked means active
    static void staffForm(Stage s, String name, String mobile, String address, int salary, String shift) {
        // The salary is typed as its decimal text, for example 8000 becomes "8000".
        type(s, "name", name);
        type(s, "mobile", mobile);
        type(s, "address", address);
        type(s, "salary", String.valueOf(salary));
        // The date, shift and status controls are set inside one `fx` call; the fixed join date is
        // what the add tests expect in the stored row.
        fx(() -> {
            ((DatePicker) in(s, "dateofJoin")).setValue(LocalDate.of(2024, 1, 15));
            ((ComboBox<String>) in(s, "shiftCombo")).getSelectionModel().select(shift);
            ((CheckBox) in(s, "statusCheck")).setSelected(true);
            return null;
        });
    }

    // Opens the ID-document window of the customer with this mobile from the customer screen
    static Stage idDocuments(Stage customers, String mobile) {
        // The customer row must be selected before the button, which opens the ID window for the
        // selected customer.
        select(customers, (Customer_Details c) -> c.getMobile().equals(mobile));
        // The ID window is found by its title after this button, so its title must stay "Customer
        // Details".
        press(customers, "btnCustAdditionalDetails");
        return ProgramRun.window("Customer Details");
    }

    static void pickBank(Stage s, String account) {
        // The combo is searched without waiting, so its items must already be loaded when the bank
        // window is returned.
        ComboBox<bank_Details> banks = in(s, "currentbanksCombo");
        fx(() -> {
            // `get()` throws `NoSuchElementException` when no listed bank has this account number.
            banks.getSelectionModel().select(banks.getItems().stream()
                    .filter(b -> b.getAccountnumber().equals(account)).findFirst().get());
            return null;
        });
    }

    // The expense-category view, loaded and put in a PopOver the way the expenses screen's
    // Categories button does it (ExpensesTrackingController.showchangeTable). It is shown over the
    // dashboard, right of the screen's middle: this display has no window manager, so the pointer
    // rests in the middle and gives the focus to the window under it, and a PopOver there (as the
    // button places it over the expenses window) makes the windows pass the focus back and forth
    // for ever.
    static PopOver expenseCategories() {
        // The menubar is looked up off the FX thread and used only as the PopOver's owner node.
        Node owner = ProgramRun.node("#menubar");
        return fx(() -> {
            FXMLLoader fxmlloader = new FXMLLoader();
            // The view is loaded from the classpath resource, so it is the same FXML the program
            // itself uses.
            fxmlloader.setLocation(PeopleTest.class.getResource("/mvc/view/ExpensesCategory.fxml"));
            // `getRoot` returns the root only after `load` has run.
            fxmlloader.load();
            PopOver pop = new PopOver();
            pop.setTitle("Category Data");
            pop.setArrowLocation(PopOver.ArrowLocation.LEFT_TOP);
            // The FXML's root is expected to be an `AnchorPane`; any other root type fails this
            // cast.
            pop.setContentNode((AnchorPane) fxmlloader.getRoot());
            // With autoFix off, the PopOver stays at the given coordinates instead of being moved
            // to fit the screen.
            pop.setAutoFix(false);
            // x is half the screen width plus 20, for example 980 on a 1920-wide screen, with y at
            // 10.
            pop.show(owner, Screen.getPrimary().getBounds().getWidth() / 2 + 20, 10);
            return pop;
        });
    }

    // Shows the order screen from the dashboard and returns its combo of this id
    static <T> ComboBox<T> orderScreen(String combo) {
        // The table button shows the order screen; the selector passed in already carries its "#".
        press(ProgramRun.node("#tableButton"));
        return waitForNode(combo);
    }

    static <T extends Node> T waitForNode(String selector) {
        // Polls until the selector finds a node, then looks it up once more to return it.
        waitFor(() -> ProgramRun.node(selector) != null);
        return ProgramRun.node(selector);
    }

    static void customer(String name, String mobile, String mail) throws Exception {
        // Business, address and GST are seeded as 'None' and description as 'NO'; the mobile is
        // written unquoted, as a number.
        sql("insert into Tmbin_Customer(name,mobile,email,business_name,address,GST_NO,description) values('"
                + name + "'," + mobile + ",'" + mail + "','None','None','None','NO')");
    }

    static void vendor(String name, String mobile, String mail, String gst) throws Exception {
        // The name is written twice, once as name and once as business name, which the vendor
        // export expects.
        sql("insert into Tmbin_Vendor(name,mobile,email,business_name,address,GST_NO,description) values('"
                + name + "'," + mobile + ",'" + mail + "','" + name + "','None','" + gst + "','NO')");
    }

    static void sql(String statement) throws Exception {
        // Each statement opens its own connection, closed by try-with-resources; JDBC connections
        // auto-commit by default, so the row is visible to the program once this returns.
        try (Connection con = DriverManager.getConnection("jdbc:h2:~/Database/my", "", "")) {
            con.createStatement().executeUpdate(statement);
        }
    }

    static List<String> query(String sql) {
        // Wraps `rows`' checked exception in `IllegalStateException` so it can be called inside
        // the `waitFor` lambdas.
        try {
            return rows(sql);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static File jpeg(String name) throws Exception {
        // A new `TYPE_INT_RGB` image starts all black and has no alpha channel, which the JPEG
        // writer needs.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        // Written under `ProgramRun.home`, the same home the upload copy is read back from.
        File file = ProgramRun.home.resolve(name).toFile();
        ImageIO.write(image, "jpg", file);
        return file;
    }
}
