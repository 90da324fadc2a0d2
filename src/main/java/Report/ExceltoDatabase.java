package Report;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import mvc.controllers.AdminMgmt_Controller;
import mvc.controllers.CustomerMgmt_Controller;
import mvc.controllers.DelieveryboyMgmt_Controller;
import mvc.controllers.EmployeeManagementController;
import mvc.controllers.ItemnewMgmt_Controller;
import mvc.controllers.MakeNotification;
import mvc.controllers.RawmaterialMgmt_Controller;
import mvc.controllers.VendorMgmt_Controller;
import mvc.models.Admin;
import mvc.models.Category;
import mvc.models.Customer;
import mvc.models.DeliveryBoy;
import mvc.models.Discount;
import mvc.models.Item;
import mvc.models.RawMaterial;
import mvc.models.SubCategory;
import mvc.models.Table;
import mvc.models.Tax;
import mvc.models.Vendor;
import mvc.models.bill_section;
import mvc.models.tmbin_charges;
import mvc.models.tmbin_employee;

import pojo.bill_section_Details;

/**
 * Imports the Excel sheets that the management screens export. Each sheet is read in the layout
 * of that screen's export: a header row, then one row per record with the row position in the
 * first column. Rows go in through the models one by one; a row the model does not take (its
 * code is not 2) is skipped and the skipped rows are reported at the end.
 */
public class ExceltoDatabase {

    private final DataFormatter formatter = new DataFormatter();

    /**
     * One sheet row into the store; returns the model's code (2 = inserted).
     */
    interface RowInsert {

        int insert(Row row);
    }

    //------------------------------------------------------------ Category ------------------------------------------------
    public void readXLSFileforcategory() throws IOException, InvalidFormatException {
        File file = chooseFile(null);
        if (file != null) {
            importCategories(file);
        }
    }

    // Sr.No, Name, Tax Type, Tax Amount, Tax Divided, Tax Status, Discount, Discount Type,
    // Discount Status, Bill Section (title).
    List<Integer> importCategories(File file) throws IOException, InvalidFormatException {
        Category category = new Category();
        ArrayList<bill_section_Details> sections = new ArrayList<>(new bill_section().Display());
        return importRows(file, "Category Management", row -> {
            int billSection = 0;
            for (bill_section_Details section : sections) {
                if (section.getBill_section_title().equals(text(row, 9))) {
                    billSection = section.getSr();
                }
            }
            return category.insertforexcel(text(row, 1), text(row, 2), yes(row, 4), number(row, 3),
                    text(row, 7).equals("Fixed") ? 1 : 0, number(row, 6), yes(row, 5), yes(row, 8), billSection);
        });
    }

    //------------------------------------------------------------ Sub-category ------------------------------------------------
    public void readXLSFileforSubcategory() throws IOException, InvalidFormatException {
        File file = chooseFile(null);
        if (file != null) {
            importSubcategories(file);
        }
    }

    // Sr.No, Category, Sub-Category. A category named but not stored yet is created.
    List<Integer> importSubcategories(File file) throws IOException, InvalidFormatException {
        SubCategory subCategory = new SubCategory();
        return importRows(file, "Sub-Category Management",
                row -> subCategory.insert(text(row, 1), text(row, 2)));
    }

    //------------------------------------------------------------ Items ------------------------------------------------
    public void readXLSFileforItems2(VBox mainPane, ItemnewMgmt_Controller controller) throws IOException, InvalidFormatException {
        File file = chooseFile(mainPane.getScene().getWindow());
        if (file != null) {
            importItems(file);
            controller.showTableData();
        }
    }

    // Sr.No, Name, Short Name, Category, SubCategory, Price, Status, MRP, Discount, Discount Type,
    // Discount Status, Tax, Tax Applied, Note.
    List<Integer> importItems(File file) throws IOException, InvalidFormatException {
        Item item = new Item();
        return importRows(file, "Items Management", row -> item.insertforexcelnew(text(row, 1), text(row, 2),
                text(row, 3), text(row, 4), number(row, 5), text(row, 6).equals("Active") ? 1 : 0, number(row, 7),
                number(row, 8), text(row, 9).equals("Fixed") ? 1 : 0, number(row, 11),
                text(row, 12).equals("Active") ? 1 : 0, text(row, 10).equals("Active") ? 1 : 0, text(row, 13)));
    }

    //------------------------------------------------------------ Tax ------------------------------------------------
    public void readXLSFilefortax(Stage stage) throws IOException, InvalidFormatException {
        File file = chooseFile(stage);
        if (file != null) {
            importTaxes(file);
        }
    }

    // Sr.No, Tax Name, Tax Percent, Description.
    List<Integer> importTaxes(File file) throws IOException, InvalidFormatException {
        Tax tax = new Tax();
        return importRows(file, "Tax Management", row -> tax.insert(text(row, 1), number(row, 2), text(row, 3)));
    }

    //------------------------------------------------------------ Discount ------------------------------------------------
    public void readXLSFile(Stage stage) throws IOException, InvalidFormatException {
        File file = chooseFile(stage);
        if (file != null) {
            importDiscounts(file);
        }
    }

    // Sr.No, Name, Discount Type, Discount, Min. Amount, Desc.
    List<Integer> importDiscounts(File file) throws IOException, InvalidFormatException {
        Discount discount = new Discount();
        return importRows(file, "Discount Management", row -> discount.insert(text(row, 1), text(row, 2),
                number(row, 3), (int) number(row, 4), text(row, 5)));
    }

    //------------------------------------------------------------ Charges ------------------------------------------------
    public void readXLSFileforcharges(Stage stage) throws IOException, InvalidFormatException {
        File file = chooseFile(stage);
        if (file != null) {
            importCharges(file);
        }
    }

    // Sr.No, Name, Percent, Type, Description.
    List<Integer> importCharges(File file) throws IOException, InvalidFormatException {
        tmbin_charges charges = new tmbin_charges();
        return importRows(file, "Charges Management",
                row -> charges.Insert(text(row, 1), number(row, 2), text(row, 4), text(row, 3)));
    }

    //------------------------------------------------------------ Customer ------------------------------------------------
    public void readXLSFileforcustomer(AnchorPane mainPane, CustomerMgmt_Controller controller) throws IOException, InvalidFormatException {
        // The screen reloads its table itself once this returns.
        File file = chooseFile(mainPane.getScene().getWindow());
        if (file != null) {
            importCustomers(file);
        }
    }

    // Sr.No, Name, Mobile, Mail, Business, Address. The sheet has no GST column.
    List<Integer> importCustomers(File file) throws IOException, InvalidFormatException {
        Customer customer = new Customer();
        return importRows(file, "Customer Management", row -> customer.insert(text(row, 1), text(row, 2),
                text(row, 3), text(row, 4), text(row, 5), "None", "NO"));
    }

    //------------------------------------------------------------ Vendor ------------------------------------------------
    public void readXLSFileforvendor(AnchorPane mainPane, VendorMgmt_Controller controller) throws IOException, InvalidFormatException {
        // The screen reloads its table itself once this returns.
        File file = chooseFile(mainPane.getScene().getWindow());
        if (file != null) {
            importVendors(file);
        }
    }

    // Sr.No, Name, Mobile, Mail, Business, Address, GST No.
    List<Integer> importVendors(File file) throws IOException, InvalidFormatException {
        Vendor vendor = new Vendor();
        return importRows(file, "Vendor Management", row -> vendor.insert(text(row, 1), text(row, 2),
                text(row, 3), text(row, 4), text(row, 5), text(row, 6), "NO"));
    }

    //------------------------------------------------------------ Delivery boy ------------------------------------------------
    public void readXLSFilefordelivery(AnchorPane mainPane, DelieveryboyMgmt_Controller controller) throws IOException, InvalidFormatException {
        // The screen reloads its table itself once this returns.
        File file = chooseFile(mainPane.getScene().getWindow());
        if (file != null) {
            importDeliveryBoys(file);
        }
    }

    // Sr.No, Name, Mobile, Address, City, Date of Join, Salary, Shift, Status ("Active" is stored
    // as 0).
    List<Integer> importDeliveryBoys(File file) throws IOException, InvalidFormatException {
        DeliveryBoy deliveryBoy = new DeliveryBoy();
        return importRows(file, "Delivery Boy Management", row -> deliveryBoy.insert(text(row, 1), text(row, 2),
                text(row, 3), text(row, 4), text(row, 5), (int) number(row, 6), text(row, 7),
                text(row, 8).equals("Active") ? 0 : 1));
    }

    //------------------------------------------------------------ Employee ------------------------------------------------
    public void readXLSFileforemployee(AnchorPane mainPane, EmployeeManagementController controller) throws IOException, InvalidFormatException {
        // The screen reloads its table itself once this returns.
        File file = chooseFile(mainPane.getScene().getWindow());
        if (file != null) {
            importEmployees(file);
        }
    }

    // Sr.No, Name, Mobile, Address, Date Of Join, Salary, Shift, Status (the stored number).
    List<Integer> importEmployees(File file) throws IOException, InvalidFormatException {
        tmbin_employee employee = new tmbin_employee();
        return importRows(file, "Employee Management", row -> employee.Insert(text(row, 1), text(row, 3),
                text(row, 2), (int) number(row, 5), text(row, 4), text(row, 6), (int) number(row, 7)));
    }

    //------------------------------------------------------------ Admin ------------------------------------------------
    public void readXLSFileforadmin(AnchorPane mainPane, AdminMgmt_Controller controller) throws IOException, InvalidFormatException {
        // The screen reloads its table itself once this returns.
        File file = chooseFile(mainPane.getScene().getWindow());
        if (file != null) {
            importAdmins(file);
        }
    }

    // Sr.No, Name, Mobile, Mail, Business, Address, GST.
    List<Integer> importAdmins(File file) throws IOException, InvalidFormatException {
        // Admin.insert closes the connection it was built with, so each row takes a new Admin.
        return importRows(file, "Admin Management", row -> new Admin().insert(text(row, 1), text(row, 2),
                text(row, 3), text(row, 4), text(row, 5), text(row, 6), "NO"));
    }

    //------------------------------------------------------------ Raw material ------------------------------------------------
    public void readXLSFileforraw(AnchorPane mainPane, RawmaterialMgmt_Controller controller) throws IOException, InvalidFormatException {
        File file = chooseFile(mainPane.getScene().getWindow());
        if (file != null) {
            importRawMaterials(file);
            // Categories named in the sheet may be new (a row with an unknown unit is not
            // imported), so the combos reload too.
            controller.fetchOtherdata();
            controller.showtableData();
        }
    }

    // Sr.No, Name, Unit, Price, Qty, Amount, IGST, CGST, SGST, SGST Status, Category.
    List<Integer> importRawMaterials(File file) throws IOException, InvalidFormatException {
        RawMaterial rawMaterial = new RawMaterial();
        return importRows(file, "Raw Material Management", row -> rawMaterial.insert(text(row, 1), number(row, 3),
                number(row, 4), text(row, 2), number(row, 7), number(row, 6), number(row, 8),
                text(row, 9).equals("Yes") ? 1 : 0, text(row, 10)));
    }

    //------------------------------------------------------------ Table ------------------------------------------------
    public void readXLSFileforTable() throws IOException, InvalidFormatException {
        File file = chooseFile(null);
        if (file != null) {
            importTables(file);
        }
    }

    // Sr.No, Name. Each table gets the next table number, as when added on the screen.
    List<Integer> importTables(File file) throws IOException, InvalidFormatException {
        Table table = new Table();
        return importRows(file, "Table Management", row -> table.insert(table.getmaxTable() + 1, 0, text(row, 1)));
    }

    //------------------------------------------------------------ Common ------------------------------------------------
    private File chooseFile(Window owner) {
        FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle("Import Excel");
        // The category export writes .xls, the others .xlsx.
        fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("Excel", "*.xlsx", "*.xls"));
        return fileChooser.showOpenDialog(owner);
    }

    /**
     * Inserts every row below the header of the first sheet and returns the sheet row numbers
     * (1 = header) of the rows that were not taken. A number cell that does not hold a number
     * makes its row one of those.
     */
    private List<Integer> importRows(File file, String title, RowInsert rowInsert) throws IOException {
        List<Integer> badRows = new ArrayList<>();
        try (InputStream in = new FileInputStream(file); Workbook workbook = WorkbookFactory.create(in)) {
            for (Row row : workbook.getSheetAt(0)) {
                if (row.getRowNum() == 0) {
                    continue;
                }
                int result;
                try {
                    result = rowInsert.insert(row);
                } catch (NumberFormatException e) {
                    result = 3;
                }
                if (result != 2) {
                    badRows.add(row.getRowNum() + 1);
                }
            }
        }
        if (!badRows.isEmpty()) {
            MakeNotification notify = new MakeNotification(title, "Rows not imported: "
                    + badRows.stream().map(String::valueOf).collect(Collectors.joining(", ")) + ". ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
        return badRows;
    }

    private String text(Row row, int column) {
        return formatter.formatCellValue(row.getCell(column)).trim();
    }

    private double number(Row row, int column) {
        Cell cell = row.getCell(column);
        if (cell != null && cell.getCellType() == CellType.NUMERIC) {
            return cell.getNumericCellValue();
        }
        return Double.parseDouble(text(row, column));
    }

    // The exports write Yes/No for the category flags.
    private int yes(Row row, int column) {
        return text(row, column).equals("Yes") ? 1 : 0;
    }
}
