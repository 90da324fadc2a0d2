/*
 * Drives the set-up windows of the running program through their node ids and checks the results
 * in the H2 database in the home directory, in exported Excel sheets (read with POI) and in PDFs
 * (read with iText). Each test opens a window with open, fills it with type, tick, pick and
 * select, presses buttons, and closes the window in a finally block. press runs a handler through
 * fx, so its work is done on return. pressForDialog only posts the handler, so that answerAlert
 * can answer the confirmation it waits on, and waitFor then polls for the delete. A single admin
 * login serves every test, and chooseFile or importSheet set the file the dialog answers with;
 * that setting is cleared after each test.
 */
package mvc.controllers;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Labeled;
import javafx.scene.control.TableView;
import javafx.scene.control.TextInputControl;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import mvc.models.tmbin_login;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pojo.Category_Details;
import pojo.Discount_Details;
import pojo.Item_allDetails;
import pojo.SubCategory_Details;
import pojo.Tax_Details;
import pojo.bill_section_Details;
import pojo.order_type_Details;
import pojo.payment_type_Details;
import pojo.tmbin_charges_Details;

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
 * The menu, tax, discount, charge, order-type, payment-type and printer set-up screens, each opened
 * from the dashboard's menu. Each test makes its own rows (own names), so the order does not matter.
 * Exports are saved to, and imports read, the file the file dialog answers with (the test's stand-in
 * dialog, see com.sun.glass.ui.gtk.GtkCommonDialogs). There is no desktop to open a written PDF in:
 * AWT runs headless.
 */
class MenuSetupTest {

    @BeforeAll
    static void start() throws Exception {
        // no desktop to open a written PDF in (the reports skip opening it then)
        System.setProperty("java.awt.headless", "true");
        // Log-in happens once for the class, so every test runs in the same admin session and on
        // the same database; a test that logs in as someone else must log back in as admin.
        ProgramRun.startAtLogin();
        ProgramRun.login("admin", "admin");
    }

    @AfterEach
    void noFileChosen() {
        // Without this, a test that writes no file would still find the previous test's chosen
        // file in the property.
        System.clearProperty("standin.chosenFile");
    }

    // ------------------------------------------------------------ categories

    @Test
    void addCategory() throws Exception {
        Stage s = open("addCategory", "Category Management");
        try {
            categoryForm(s, "Soups", "GST", "5", "Fixed", "10");
            press(s, "insertDatabutton");
            // The stored row, traced from categoryForm: "5" becomes taxAmount 5.0, the three
            // ticked boxes are stored as 1, the discount type Fixed becomes 1, "10" becomes 10.0,
            // and the section with sr 1 is picked.
            assertEquals(List.of("GST|5.0|1|1|10.0|1|1|1"), rows("select taxType,taxAmount,isDividable,isTaxApplicable,"
                    + "discountValue,discountType,isDiscountApplicable,billSectionNo from Tmbin_Category where name='Soups'"));
            // waitFor, because the table may list the new row only after press has returned.
            waitFor(() -> names(s, "mainTable", Category_Details::getCategory_name).contains("Soups"));
        } finally {
            close(s);
        }
    }

    @Test
    void repeatedCategoryNameIsRefused() throws Exception {
        sql("insert into Tmbin_Category(name) values('Breads')");
        Stage s = open("addCategory", "Category Management");
        try {
            // The form gives "breads" in lower case against the stored "Breads", so the refusal
            // shows that names are compared without regard to case.
            categoryForm(s, "breads", "GST", "5", "Fixed", "0");
            press(s, "insertDatabutton");
            waitForText("Category Exists. ");
            // The lower(name) query would also catch a second spelling, so a single row proves
            // that nothing was added.
            assertEquals(List.of("Breads"), rows("select name from Tmbin_Category where lower(name)='breads'"));
        } finally {
            close(s);
        }
    }

    @Test
    void invalidCategoryNameIsRefused() throws Exception {
        Stage s = open("addCategory", "Category Management");
        try {
            categoryForm(s, "#Specials!", "GST", "5", "Fixed", "0");
            press(s, "insertDatabutton");
            waitForText("Invalid Name.");
            // The like pattern catches the name even if it was stored with its marks stripped.
            assertEquals(List.of(), rows("select name from Tmbin_Category where name like '%Specials%'"));
        } finally {
            close(s);
        }
    }

    @Test
    void editCategory() throws Exception {
        sql("insert into Tmbin_Category(name,taxType,taxAmount) values('Salads','GST',5)");
        Stage s = open("addCategory", "Category Management");
        try {
            select(s, "mainTable", (Category_Details c) -> c.getCategory_name().equals("Salads"));
            type(s, "name", "Green Salads");
            pick(s, "taxtypeCombo", "VAT"::equals);
            type(s, "taxAmountfield", "12.5");
            pick(s, "dscounttypeCombo", "Percent"::equals);
            press(s, "updateDatabutton");
            // Percent is stored as discountType 0 (Fixed is 1, as addCategory shows). The like
            // '%Salads' pattern matches both the old and the new name, so one row means the row
            // was renamed, not copied.
            assertEquals(List.of("Green Salads|VAT|12.5|0"),
                    rows("select name,taxType,taxAmount,discountType from Tmbin_Category where name like '%Salads'"));
        } finally {
            close(s);
        }
    }

    @Test
    void deleteCategoryWithItsSubCategoriesAndItems() throws Exception {
        menu("Desserts", "Ice Creams", "Vanilla Scoop", "VSC", 60, 1);
        Stage s = open("addCategory", "Category Management");
        try {
            select(s, "mainTable", (Category_Details c) -> c.getCategory_name().equals("Desserts"));
            // The delete handler waits on a confirmation, so it is posted and the alert is
            // answered from the test thread; the rows go only after OK, hence waitFor.
            pressForDialog(s, "deleteDatabutton");
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            waitFor(() -> query("select name from Tmbin_Category where name='Desserts'").isEmpty());
            // Deleting a category also removes its sub-category and that sub-category's item, both
            // made by menu.
            assertEquals(List.of(), rows("select name from Tmbin_Sub_Category where name='Ice Creams'"));
            assertEquals(List.of(), rows("select item_name from Tmbin_Item where short_name='VSC'"));
        } finally {
            close(s);
        }
    }

    @Test
    void cancelledCategoryDeleteKeepsIt() throws Exception {
        menu("Platters", "Veg Platters", "Mezze Platter", "MZP", 300, 1);
        Stage s = open("addCategory", "Category Management");
        try {
            select(s, "mainTable", (Category_Details c) -> c.getCategory_name().equals("Platters"));
            pressForDialog(s, "deleteDatabutton");
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.CANCEL);
            // settle makes sure the cancelled dialog is gone and the FX thread idle before the
            // checks, so a delete that ran late would still be seen.
            settle();
            assertEquals(List.of("Platters"), rows("select name from Tmbin_Category where name='Platters'"));
            assertEquals(List.of("Mezze Platter"), rows("select item_name from Tmbin_Item where short_name='MZP'"));
        } finally {
            close(s);
        }
    }

    @Test
    void listAndFilterCategories() throws Exception {
        sql("insert into Tmbin_Category(name) values('Tandoor Veg'),('Tandoor Grill'),('Noodles')");
        Stage s = open("addCategory", "Category Management");
        try {
            TableView<Category_Details> table = in(s, "mainTable");
            waitFor(() -> names(table, Category_Details::getCategory_name).containsAll(List.of("Tandoor Veg", "Noodles")));
            // The lower-case "tandoor" must match both Tandoor rows, so the filter ignores case.
            // The names are read straight after type, so the filter is expected to act within the
            // setText call on the FX thread. The expected list keeps the order in which the rows
            // were inserted.
            type(s, "filterField", "tandoor");
            assertEquals(List.of("Tandoor Veg", "Tandoor Grill"), names(table, Category_Details::getCategory_name));
        } finally {
            close(s);
        }
    }

    @Test
    void exportCategoriesToExcel() throws Exception {
        sql("insert into Tmbin_Category(name,taxType,taxAmount,isTaxApplicable) values('Mocktail Bar','VAT',12.5,1)");
        Stage s = open("addCategory", "Category Management");
        try {
            // Filtering first leaves one row, so the export holds the header and a single line
            // numbered 1.
            type(s, "filterField", "mocktail");
            File file = chooseFile("categories");
            press(s, "exportButton");
            // This screen writes an .xls file, while the other exports here write .xlsx.
            assertEquals(List.of("Sr.No|Name|Tax Type|Tax Amount|Tax Divided|Tax Status|Discount|Discount Type|Discount Status|Bill Section",
                    "1|Mocktail Bar|VAT|12.5|Yes|Yes|0|Fixed|No|Food items"), sheet(new File(file + ".xls")));
        } finally {
            close(s);
        }
    }

    @Test
    void importCategoriesFromExcel() throws Exception {
        importSheet("categories-in", "Sr.No|Name|Tax Type|Tax Amount|Tax Divided|Tax Status|Discount|Discount Type|Discount Status|Bill Section",
                "1|Juice Bar|VAT|12.5|Yes|No|15|Fixed|Yes|Food items");
        Stage s = open("addCategory", "Category Management");
        try {
            press(s, "importButton");
            // The import maps the sheet's words to stored values: Tax Divided Yes to isDividable
            // 1, Tax Status No to isTaxApplicable 0, Discount 15 to 15.0, Fixed to 1, Discount
            // Status Yes to 1, and "Food items" to billSectionNo 1.
            assertEquals(List.of("VAT|12.5|1|0|15.0|1|1|1"), rows("select taxType,taxAmount,isDividable,isTaxApplicable,"
                    + "discountValue,discountType,isDiscountApplicable,billSectionNo from Tmbin_Category where name='Juice Bar'"));
            // Read without waitFor: the table must already list the imported row when press
            // returns.
            assertTrue(names(s, "mainTable", Category_Details::getCategory_name).contains("Juice Bar"));
        } finally {
            close(s);
        }
    }

    // ------------------------------------------------------------ bill sections

    @Test
    void addBillSectionAndPickItForACategory() throws Exception {
        Stage s = open("addCategory", "Category Management");
        try {
            // The bill-section window opens from a button on the category window and is found by
            // its title.
            Stage sections = billSections(s);
            type(sections, "nameField", "Bar");
            type(sections, "titleField", "Bar items");
            press(sections, "insertDatabutton");
            assertEquals(List.of("Bar items"), rows("select bill_section_title from bill_section where bill_section_name='Bar'"));
            close(sections);
            // the category screen reloads its sections once the section window closes
            ComboBox<bill_section_Details> combo = in(s, "billsectionCombo");
            // The combo's items are read on the FX thread; Bar must be among them after the
            // reload.
            assertTrue(fx(() -> combo.getItems().stream().anyMatch(b -> b.getBill_section_name().equals("Bar"))));
        } finally {
            close(s);
        }
    }

    @Test
    void editBillSection() throws Exception {
        sql("insert into bill_section(bill_section_name,bill_section_title) values('Juices','Juice')");
        Stage s = open("addCategory", "Category Management");
        Stage sections = billSections(s);
        try {
            select(sections, "mainTable", (bill_section_Details b) -> b.getBill_section_name().equals("Juices"));
            type(sections, "titleField", "Fresh juices");
            press(sections, "updateDatabutton");
            assertEquals(List.of("Fresh juices"), rows("select bill_section_title from bill_section where bill_section_name='Juices'"));
        } finally {
            close(sections);
            close(s);
        }
    }

    @Test
    void deleteBillSectionButNotTheFirst() throws Exception {
        sql("insert into bill_section(bill_section_name,bill_section_title) values('Bakery','Bakery')");
        Stage s = open("addCategory", "Category Management");
        Stage sections = billSections(s);
        try {
            select(sections, "mainTable", (bill_section_Details b) -> b.getBill_section_name().equals("Bakery"));
            pressForDialog(sections, "deleteDatabutton");
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            // The first delete removes an added section once OK is answered.
            waitFor(() -> query("select sr from bill_section where bill_section_name='Bakery'").isEmpty());

            // The section with sr 1 is then chosen and the same confirmation is answered with OK,
            // yet it must stay.
            select(sections, "mainTable", (bill_section_Details b) -> b.getSr() == 1);
            pressForDialog(sections, "deleteDatabutton");
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            settle();
            // settle lets any late work finish before the check that the first section still
            // exists under its own name.
            assertEquals(List.of("Food Items"), rows("select bill_section_name from bill_section where sr=1"));
        } finally {
            close(sections);
            close(s);
        }
    }

    @Test
    void resetAndFilterBillSections() throws Exception {
        sql("insert into bill_section(bill_section_name,bill_section_title) values('Hookah','Lounge'),('Mocktails','Lounge drinks')");
        Stage s = open("addCategory", "Category Management");
        Stage sections = billSections(s);
        try {
            select(sections, "mainTable", (bill_section_Details b) -> b.getBill_section_name().equals("Hookah"));
            // Selecting a row copies it into the form; the reset button must empty both fields.
            assertEquals("Lounge", text(sections, "titleField"));
            press(sections, "resetButton");
            assertEquals("", text(sections, "nameField"));
            assertEquals("", text(sections, "titleField"));

            // "lounge" is a word from the titles ("Lounge", "Lounge drinks"), not from the names,
            // so the filter must search titles too.
            type(sections, "filterField", "lounge");
            assertEquals(List.of("Hookah", "Mocktails"),
                    names(sections, "mainTable", bill_section_Details::getBill_section_name));
        } finally {
            close(sections);
            close(s);
        }
    }

    // ------------------------------------------------------------ sub-categories

    @Test
    void addSubCategory() throws Exception {
        sql("insert into Tmbin_Category(name) values('Mains')");
        Stage s = open("addSubcategory", "Sub-Category Management");
        try {
            // The combo's categories are matched with getCategoryName, while the category table
            // reads getCategory_name.
            pick(s, "catCombo", (Category_Details c) -> c.getCategoryName().equals("Mains"));
            type(s, "name", "Curries");
            press(s, "insertDatabutton");
            // The join proves that the sub-category was stored under the picked category's id, not
            // only by name.
            assertEquals(List.of("Mains"), rows("select c.name from Tmbin_Sub_Category s join Tmbin_Category c "
                    + "on s.category_id=c.id where s.name='Curries'"));
            waitFor(() -> names(s, "mainTable2", SubCategory_Details::getSubcategory_name).contains("Curries"));
        } finally {
            close(s);
        }
    }

    @Test
    void editSubCategory() throws Exception {
        sql("insert into Tmbin_Category(name) values('Rice'),('Biryani')",
            "insert into Tmbin_Sub_Category(category_id,name) select id,'Pulao' from Tmbin_Category where name='Rice'");
        Stage s = open("addSubcategory", "Sub-Category Management");
        try {
            select(s, "mainTable2", (SubCategory_Details c) -> c.getSubcategory_name().equals("Pulao"));
            // One update both moves Pulao to Biryani and renames it.
            pick(s, "catCombo", (Category_Details c) -> c.getCategoryName().equals("Biryani"));
            type(s, "name", "Veg Pulao");
            press(s, "updateDatabutton");
            assertEquals(List.of("Biryani"), rows("select c.name from Tmbin_Sub_Category s join Tmbin_Category c "
                    + "on s.category_id=c.id where s.name='Veg Pulao'"));
            // moved back under its own name
            select(s, "mainTable2", (SubCategory_Details c) -> c.getSubcategory_name().equals("Veg Pulao"));
            // The second update keeps the name Veg Pulao, so an unchanged name on update must not
            // be refused as a repeat.
            pick(s, "catCombo", (Category_Details c) -> c.getCategoryName().equals("Rice"));
            press(s, "updateDatabutton");
            assertEquals(List.of("Rice"), rows("select c.name from Tmbin_Sub_Category s join Tmbin_Category c "
                    + "on s.category_id=c.id where s.name='Veg Pulao'"));
        } finally {
            close(s);
        }
    }

    @Test
    void deleteSubCategoryWithItsItems() throws Exception {
        menu("Snacks", "Chaats", "Pani Puri", "PPR", 40, 1);
        Stage s = open("addSubcategory", "Sub-Category Management");
        try {
            select(s, "mainTable2", (SubCategory_Details c) -> c.getSubcategory_name().equals("Chaats"));
            pressForDialog(s, "deleteDatabutton");
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            waitFor(() -> query("select name from Tmbin_Sub_Category where name='Chaats'").isEmpty());
            // Deleting a sub-category removes its items but leaves its category.
            assertEquals(List.of(), rows("select item_name from Tmbin_Item where short_name='PPR'"));
            assertEquals(List.of("Snacks"), rows("select name from Tmbin_Category where name='Snacks'"));
        } finally {
            close(s);
        }
    }

    @Test
    void listFilterAndExportSubCategories() throws Exception {
        sql("insert into Tmbin_Category(name) values('Thalis')",
            "insert into Tmbin_Sub_Category(category_id,name) select id,'Mini Thali' from Tmbin_Category where name='Thalis'",
            "insert into Tmbin_Sub_Category(category_id,name) select id,'Royal Thali' from Tmbin_Category where name='Thalis'");
        Stage s = open("addSubcategory", "Sub-Category Management");
        try {
            type(s, "filterField", "thali");
            // "thali" matches both names, which keep their insertion order; the export numbers
            // them 1 and 2 in that order.
            assertEquals(List.of("Mini Thali", "Royal Thali"), names(s, "mainTable2", SubCategory_Details::getSubcategory_name));
            File file = chooseFile("subcategories");
            press(s, "exportButton");
            assertEquals(List.of("Sr.No|Category|Sub-Category", "1|Thalis|Mini Thali", "2|Thalis|Royal Thali"),
                    sheet(new File(file + ".xlsx")));
            // the format that the name says
            assertEquals(org.apache.poi.poifs.filesystem.FileMagic.OOXML, org.apache.poi.poifs.filesystem.FileMagic.valueOf(new File(file + ".xlsx")));
        } finally {
            close(s);
        }
    }

    @Test
    void importSubCategoriesFromExcel() throws Exception {
        sql("insert into Tmbin_Category(name) values('Chaat Corner')");
        // The first row names a stored category and the second one that does not exist yet.
        importSheet("subcategories-in", "Sr.No|Category|Sub-Category", "1|Chaat Corner|Dahi Puri", "2|Street Rolls|Paneer Rolls");
        Stage s = open("addSubcategory", "Sub-Category Management");
        try {
            press(s, "importButton");
            // a category named but not stored yet is made
            assertEquals(List.of("Chaat Corner|Dahi Puri", "Street Rolls|Paneer Rolls"), rows("select c.name,s.name from Tmbin_Sub_Category s "
                    + "join Tmbin_Category c on s.category_id=c.id where s.name in ('Dahi Puri','Paneer Rolls') order by s.name"));
            assertTrue(names(s, "mainTable2", SubCategory_Details::getSubcategory_name).containsAll(List.of("Dahi Puri", "Paneer Rolls")));
        } finally {
            close(s);
        }
    }

    // ------------------------------------------------------------ items

    @Test
    void addItem() throws Exception {
        sql("insert into Tmbin_Category(name) values('Starters')",
            "insert into Tmbin_Sub_Category(category_id,name) select id,'Veg Starters' from Tmbin_Category where name='Starters'");
        Stage s = open("addItems", "Items Management");
        try {
            type(s, "name", "Paneer Tikka");
            type(s, "shortName", "PTK");
            pick(s, "catCombo", (Category_Details c) -> c.getCategoryName().equals("Starters"));
            pick(s, "subcatCombo", (SubCategory_Details c) -> c.getSubcategory_name().equals("Veg Starters"));
            type(s, "price", "180");
            type(s, "mrpField", "200");
            type(s, "taxField", "5");
            tick(s, "taxApplicablecheck", true);
            type(s, "noteField", "Spicy");
            tick(s, "activeCheck", true);
            press(s, "insertDatabutton");
            // Traced from the form: the ticked active box becomes is_active 1, "5" becomes tax_per
            // 5.0, and the ticked tax box becomes isTaxApplicable 1.
            assertEquals(List.of("Paneer Tikka|180.0|200.0|1|5.0|1|Spicy"),
                    rows("select item_name,price,mrp,is_active,tax_per,isTaxApplicable,note from Tmbin_Item where short_name='PTK'"));
            waitFor(() -> names(s, "mainTable", Item_allDetails::getItem_name).contains("Paneer Tikka"));
        } finally {
            close(s);
        }
    }

    @Test
    void editItem() throws Exception {
        menu("Breakfast", "South Indian", "Plain Dosa", "PDS", 50, 1);
        Stage s = open("addItems", "Items Management");
        try {
            select(s, "mainTable", (Item_allDetails i) -> i.getShort_name().equals("PDS"));
            type(s, "name", "Ghee Dosa");
            type(s, "price", "70");
            type(s, "mrpField", "70");
            tick(s, "activeCheck", false);
            press(s, "updateDatabutton");
            // Unticking activeCheck stores is_active 0.
            assertEquals(List.of("Ghee Dosa|70.0|0"), rows("select item_name,price,is_active from Tmbin_Item where short_name='PDS'"));
        } finally {
            close(s);
        }
    }

    @Test
    void deleteItem() throws Exception {
        menu("Sweets", "Bengali Sweets", "Rasgulla", "RSG", 30, 1);
        Stage s = open("addItems", "Items Management");
        try {
            select(s, "mainTable", (Item_allDetails i) -> i.getShort_name().equals("RSG"));
            pressForDialog(s, "deleteDatabutton");
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            // The item goes only after OK, hence the polling.
            waitFor(() -> query("select code from Tmbin_Item where short_name='RSG'").isEmpty());
        } finally {
            close(s);
        }
    }

    @Test
    void itemInAnOpenKotIsNotDeleted() throws Exception {
        menu("Grill", "Kebabs", "Seekh Kebab", "SKB", 220, 1);
        menu("Grill", "Tikkas", "Fish Tikka", "FTK", 260, 1);
        // A KOT with is_active 1 is added, and a line for the SKB item is put in it. max(k.kot_no)
        // picks the highest KOT number, the one just added, and group by i.code yields a single
        // line.
        sql("insert into Tmbin_KOT(kot_time,kot_date,is_active,amount) values(current_time,current_date,1,220)",
            "insert into Tmbin_kot_item(kot_no,item_id,qty,amount) select max(k.kot_no),i.code,1,220 from Tmbin_KOT k, Tmbin_Item i "
                + "where i.short_name='SKB' group by i.code");
        Stage s = open("addItems", "Items Management");
        try {
            // another item is deleted first, in the same window
            select(s, "mainTable", (Item_allDetails i) -> i.getShort_name().equals("FTK"));
            // Deleting FTK first checks that the refusal for SKB still holds after an earlier
            // delete in the same window.
            pressForDialog(s, "deleteDatabutton");
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            waitFor(() -> query("select code from Tmbin_Item where short_name='FTK'").isEmpty());

            select(s, "mainTable", (Item_allDetails i) -> i.getShort_name().equals("SKB"));
            pressForDialog(s, "deleteDatabutton");
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            waitForText("Item exists in order. ");
            // The refused item must still be stored.
            assertEquals(List.of("Seekh Kebab"), rows("select item_name from Tmbin_Item where short_name='SKB'"));
        } finally {
            close(s);
        }
    }

    @Test
    void itemOrderedAfterTheScreenOpenedIsNotDeleted() throws Exception {
        menu("Curries", "Paneer Curries", "Kadai Paneer", "KDP", 240, 1);
        Stage s = open("addItems", "Items Management");
        try {
            select(s, "mainTable", (Item_allDetails i) -> i.getShort_name().equals("KDP"));
            // the order is taken while the item screen is open
            sql("insert into Tmbin_KOT(kot_time,kot_date,is_active,amount) values(current_time,current_date,1,240)",
                "insert into Tmbin_kot_item(kot_no,item_id,qty,amount) select max(k.kot_no),i.code,1,240 from Tmbin_KOT k, Tmbin_Item i "
                    + "where i.short_name='KDP' group by i.code");
            pressForDialog(s, "deleteDatabutton");
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            waitForText("Item exists in order. ");
            assertEquals(List.of("Kadai Paneer"), rows("select item_name from Tmbin_Item where short_name='KDP'"));
        } finally {
            close(s);
        }
    }

    @Test
    void tableLoginMayNotDeleteItems() throws Exception {
        menu("Beverages Hot", "Teas", "Masala Chai", "MCH", 20, 1);
        // Adds a login whose password equals its name, as relogin expects.
        new tmbin_login().Insert("waiter", "waiter", "table");
        relogin("waiter");
        try {
            Stage s = open("addItems", "Items Management");
            try {
                select(s, "mainTable", (Item_allDetails i) -> i.getShort_name().equals("MCH"));
                // A plain press: this refusal comes without a confirmation dialog to answer.
                press(s, "deleteDatabutton");
                waitForText("No permission.");
                assertEquals(List.of("Masala Chai"), rows("select item_name from Tmbin_Item where short_name='MCH'"));
            } finally {
                close(s);
            }
        } finally {
            // The outer finally restores the admin session even when the test fails, since the
            // remaining tests share it; the inner one closes the window before the logout.
            relogin("admin");
        }
    }

    @Test
    void searchItemsByNameShortNameAndSubCategory() throws Exception {
        menu("Chinese", "Soups Chinese", "Manchow Soup", "MNS", 90, 1);
        menu("Chinese", "Noodle Bowls", "Hakka Noodles", "HKN", 120, 1);
        Stage s = open("addItems", "Items Management");
        try {
            waitFor(() -> names(s, "mainTable", Item_allDetails::getShort_name).containsAll(List.of("MNS", "HKN")));
            // The three searches match on the item name, the short name and the sub-category name,
            // each ignoring case.
            type(s, "filterField", "manchow");
            assertEquals(List.of("MNS"), names(s, "mainTable", Item_allDetails::getShort_name));
            type(s, "filterField", "hkn");
            assertEquals(List.of("HKN"), names(s, "mainTable", Item_allDetails::getShort_name));
            type(s, "filterField", "noodle bowls");
            assertEquals(List.of("HKN"), names(s, "mainTable", Item_allDetails::getShort_name));
        } finally {
            close(s);
        }
    }

    @Test
    void renumberShortNames() throws Exception {
        menu("Pizzas", "Thin Crust", "Margherita", "MRG", 250, 1);
        menu("Pizzas", "Thin Crust", "Farmhouse", "FRM", 320, 1);
        Stage s = open("addItems", "Items Management");
        try {
            waitFor(() -> names(s, "mainTable", Item_allDetails::getShort_name).containsAll(List.of("MRG", "FRM")));
            type(s, "filterField", "thin crust");
            // The names as the filtered table shows them, in its order; numbering follows this
            // order.
            List<String> shown = names(s, "mainTable", Item_allDetails::getItem_name);
            press(s, "makeShortname");
            // Short names become "1" and "2" in table order, and ordering the rows by short_name
            // returns them in that same order.
            assertEquals(List.of(shown.get(0) + "|1", shown.get(1) + "|2"), rows("select item_name,short_name from Tmbin_Item "
                    + "where item_name in ('Margherita','Farmhouse') order by short_name"));
        } finally {
            close(s);
        }
    }

    @Test
    void exportItemsToExcel() throws Exception {
        menu("Wraps", "Veg Wraps", "Falafel Wrap", "FWR", 150, 1);
        Stage s = open("addItems", "Items Management");
        try {
            waitFor(() -> names(s, "mainTable", Item_allDetails::getShort_name).contains("FWR"));
            type(s, "filterField", "falafel");
            File file = chooseFile("items");
            press(s, "printButton");
            // The program adds .xlsx to the chosen path.
            List<String> sheet = sheet(new File(file + ".xlsx"));
            assertEquals("Sr.No|Name|Short Name|Category|SubCategory|Price|Status|MRP|Discount|Discount Type|Discount Status|Tax|"
                    + "Tax Applied|Note", sheet.get(0));
            // Numbers come back without decimals (150, not 150.0) because the sheet is read as
            // DataFormatter shows it.
            assertEquals("1|Falafel Wrap|FWR|Wraps|Veg Wraps|150|Active|150|0|Fixed|Inactive|0|Inactive|None", sheet.get(1));
            // Two lines, the header and one item: the export holds only what the filter leaves.
            assertEquals(2, sheet.size());
        } finally {
            close(s);
        }
    }

    @Test
    void importItemsFromExcel() throws Exception {
        sql("insert into Tmbin_Category(name) values('Momos')",
            "insert into Tmbin_Sub_Category(category_id,name) select id,'Steamed Momos' from Tmbin_Category where name='Momos'");
        importSheet("items-in", "Sr.No|Name|Short Name|Category|SubCategory|Price|Status|MRP|Discount|Discount Type|Discount Status|Tax|"
                + "Tax Applied|Note", "1|Veg Momos|VMM|Momos|Steamed Momos|110|Active|120|0|Fixed|Inactive|5|Active|Spicy");
        Stage s = open("addItems", "Items Management");
        try {
            press(s, "importButton");
            // Status Active becomes is_active 1, Tax Applied Active becomes isTaxApplicable 1, and
            // the text cells 110, 120 and 5 become the numbers 110.0, 120.0 and 5.0.
            assertEquals(List.of("Veg Momos|110.0|120.0|1|5.0|1|Spicy"),
                    rows("select item_name,price,mrp,is_active,tax_per,isTaxApplicable,note from Tmbin_Item where short_name='VMM'"));
            assertTrue(names(s, "mainTable", Item_allDetails::getShort_name).contains("VMM"));
        } finally {
            close(s);
        }
    }

    @Test
    void itemListPdf() throws Exception {
        menu("Burgers", "Veg Burgers", "Aloo Tikki Burger", "ATB", 80, 1);
        Stage s = open("addItems", "Items Management");
        try {
            waitFor(() -> names(s, "mainTable", Item_allDetails::getShort_name).contains("ATB"));
            // "burgers" matches through the sub-category name Veg Burgers.
            type(s, "filterField", "burgers");
            File file = chooseFile("item-list");
            press(s, "printpdfButton");
            String pdf = pdf(new File(file + ".pdf"));
            assertTrue(pdf.contains("Aloo Tikki Burger"), pdf);
        } finally {
            close(s);
        }
    }

    @Test
    void disabledItemsPdf() throws Exception {
        menu("Sandwiches", "Grilled", "Cheese Grill", "CGR", 90, 0);
        menu("Sandwiches", "Grilled", "Club Grill", "CLG", 140, 1);
        Stage s = open("addItems", "Items Management");
        try {
            waitFor(() -> names(s, "mainTable", Item_allDetails::getShort_name).containsAll(List.of("CGR", "CLG")));
            File file = chooseFile("disabled-items");
            press(s, "deadreportButton");
            // menu stores Cheese Grill with is_active 0 and Club Grill with 1, so only Cheese
            // Grill may appear in the disabled-items report.
            String pdf = pdf(new File(file + ".pdf"));
            assertTrue(pdf.contains("Cheese Grill"), pdf);
            assertFalse(pdf.contains("Club Grill"), pdf);
        } finally {
            close(s);
        }
    }

    @Test
    void orderScreenMenuIsRebuiltAfterAnItemChange() throws Exception {
        menu("Rolls", "Kathi Rolls", "Egg Roll", "EGR", 60, 1);
        // Opens the order screen from the dashboard, so that its tiles exist before the item
        // changes.
        fx(() -> {
            ((Button) node("#tableButton")).fire();
            return null;
        });
        // The tile list is read again on each poll, since the order screen fills it later.
        waitFor(() -> tiles().contains("Egg Roll"));
        Stage s = open("addItems", "Items Management");
        select(s, "mainTable", (Item_allDetails i) -> i.getShort_name().equals("EGR"));
        type(s, "name", "Double Egg Roll");
        press(s, "updateDatabutton");
        close(s);
        // After the rename and the close, the order screen must show the new name, which shows
        // that it rebuilds its tiles.
        waitFor(() -> tiles().contains("Double Egg Roll"));
    }

    // ------------------------------------------------------------ taxes

    @Test
    void addTax() throws Exception {
        Stage s = open("addTax", "Tax Management");
        try {
            type(s, "name", "Service Tax");
            type(s, "percent", "12.5");
            type(s, "desc", "On service");
            press(s, "insertDatabutton");
            // tex_percent comes back with two decimals, so "12.5" reads as 12.50.
            assertEquals(List.of("12.50|On service"), rows("select tex_percent,description from Tmbin_Tax where tax_name='Service Tax'"));
            assertTrue(names(s, "mainTable", Tax_Details::getTax_name).contains("Service Tax"));
        } finally {
            close(s);
        }
    }

    @Test
    void taxOfHundredPercentIsRefused() throws Exception {
        Stage s = open("addTax", "Tax Management");
        try {
            type(s, "name", "Luxury Tax");
            type(s, "percent", "100");
            press(s, "insertDatabutton");
            // A tax of 100 percent is refused with this message, and no row is stored.
            waitForText("Invalid Percentage. ");
            assertEquals(List.of(), rows("select tax_id from Tmbin_Tax where tax_name='Luxury Tax'"));
        } finally {
            close(s);
        }
    }

    @Test
    void editTax() throws Exception {
        sql("insert into Tmbin_Tax(tax_name,tex_percent,description) values('Cess',1,'None')");
        Stage s = open("addTax", "Tax Management");
        try {
            select(s, "mainTable", (Tax_Details t) -> t.getTax_name().equals("Cess"));
            type(s, "name", "Health Cess");
            type(s, "percent", "2.5");
            press(s, "updateDatabutton");
            assertEquals(List.of("Health Cess|2.50"), rows("select tax_name,tex_percent from Tmbin_Tax where tax_name like '%Cess'"));
        } finally {
            close(s);
        }
    }

    @Test
    void deleteTaxButNotTheDefault() throws Exception {
        sql("insert into Tmbin_Tax(tax_name,tex_percent,description) values('Octroi',3,'None')");
        Stage s = open("addTax", "Tax Management");
        try {
            select(s, "mainTable", (Tax_Details t) -> t.getTax_name().equals("Octroi"));
            // A plain press: this screen deletes without asking, and the row is gone when press
            // returns.
            press(s, "deleteDatabutton");
            assertEquals(List.of(), rows("select tax_id from Tmbin_Tax where tax_name='Octroi'"));

            select(s, "mainTable", (Tax_Details t) -> t.getId() == 1);
            // The row with tax_id 1 is the Default tax, which must survive.
            press(s, "deleteDatabutton");
            waitForText("Cannot Delete Default ");
            assertEquals(List.of("Default"), rows("select tax_name from Tmbin_Tax where tax_id=1"));
        } finally {
            close(s);
        }
    }

    @Test
    void filterAndExportTaxes() throws Exception {
        sql("insert into Tmbin_Tax(tax_name,tex_percent,description) values('State Levy',4,'State'),('City Levy',1.5,'City')");
        Stage s = open("addTax", "Tax Management");
        try {
            type(s, "filterField", "levy");
            assertEquals(List.of("State Levy", "City Levy"), names(s, "mainTable", Tax_Details::getTax_name));
            File excel = chooseFile("taxes");
            press(s, "printButton");
            // As read by DataFormatter, 4 shows as "4" and 1.5 as "1.5"; the numbering follows the
            // filtered order.
            assertEquals(List.of("Sr.No|Tax Name|Tax Percent|Description", "1|State Levy|4|State", "2|City Levy|1.5|City"),
                    sheet(new File(excel + ".xlsx")));
            // A second chosen file for the PDF; the program adds .pdf to it.
            File pdf = chooseFile("taxes-pdf");
            press(s, "printpdfButton");
            String text = pdf(new File(pdf + ".pdf"));
            assertTrue(text.contains("State Levy") && text.contains("City Levy") && text.contains("TAX MANAGEMENT"), text);
        } finally {
            close(s);
        }
    }

    @Test
    void importTaxesFromExcel() throws Exception {
        importSheet("taxes-in", "Sr.No|Tax Name|Tax Percent|Description", "1|Road Toll|2.5|Highway");
        Stage s = open("addTax", "Tax Management");
        try {
            press(s, "importButton");
            assertEquals(List.of("2.50|Highway"), rows("select tex_percent,description from Tmbin_Tax where tax_name='Road Toll'"));
            assertTrue(names(s, "mainTable", Tax_Details::getTax_name).contains("Road Toll"));
        } finally {
            close(s);
        }
    }

    // ------------------------------------------------------------ discounts

    @Test
    void addDiscount() throws Exception {
        Stage s = open("addDiscount", "Discount Management");
        try {
            discountForm(s, "Festive", "percentage", "10", "1000");
            type(s, "descField", "Diwali");
            tick(s, "statusCheck", true);
            press(s, "insertDatabutton");
            // The text "10" and "1000" come back as 10.00 and 1000.00, and the ticked statusCheck
            // is stored as 1.
            assertEquals(List.of("percentage|10.00|1000.00|Diwali|1"),
                    rows("select discount_type,discount,min_amount,description,status from Tmbin_Discount where discount_name='Festive'"));
        } finally {
            close(s);
        }
    }

    @Test
    void repeatedDiscountIsRefused() throws Exception {
        sql("insert into Tmbin_Discount(discount_name,discount_type,discount,min_amount,description,status) "
                + "values('Weekend','fixed',50,500,'None',1)");
        Stage s = open("addDiscount", "Discount Management");
        try {
            // Waits until the table lists Weekend before the form is filled and inserted.
            waitFor(() -> names(s, "mainTable", Discount_Details::getDiscount_name).contains("Weekend"));
            discountForm(s, "Saturday", "fixed", "50", "500");
            press(s, "insertDatabutton");
            // Saturday has its own name but the same type, amount and minimum as Weekend, so the
            // repeat check compares those values, not names.
            waitForText("Discount for same amount exists. ");
            assertEquals(List.of(), rows("select discount_id from Tmbin_Discount where discount_name='Saturday'"));
        } finally {
            close(s);
        }
    }

    @Test
    void editDiscount() throws Exception {
        sql("insert into Tmbin_Discount(discount_name,discount_type,discount,min_amount,description,status) "
                + "values('Lunch','fixed',20,300,'None',1)");
        Stage s = open("addDiscount", "Discount Management");
        try {
            select(s, "mainTable", (Discount_Details d) -> d.getDiscount_name().equals("Lunch"));
            discountForm(s, "Lunch Deal", "percentage", "5", "400");
            tick(s, "statusCheck", false);
            press(s, "updateDatabutton");
            // The like 'Lunch%' pattern matches both names, so one row means an update in place;
            // the unticked status is stored as 0.
            assertEquals(List.of("Lunch Deal|percentage|5.00|400.00|0"),
                    rows("select discount_name,discount_type,discount,min_amount,status from Tmbin_Discount where discount_name like 'Lunch%'"));
        } finally {
            close(s);
        }
    }

    @Test
    void deleteDiscountButNotTheDefault() throws Exception {
        sql("insert into Tmbin_Discount(discount_name,discount_type,discount,min_amount,description,status) "
                + "values('Clearance','fixed',70,700,'None',1)");
        Stage s = open("addDiscount", "Discount Management");
        try {
            select(s, "mainTable", (Discount_Details d) -> d.getDiscount_name().equals("Clearance"));
            pressForDialog(s, "deleteDatabutton");
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            waitFor(() -> query("select discount_id from Tmbin_Discount where discount_name='Clearance'").isEmpty());

            select(s, "mainTable", (Discount_Details d) -> d.getId() == 1);
            // A plain press for the default row: the refusal comes without a confirmation.
            press(s, "deleteDatabutton");
            waitForText("You can not delete default record. ");
            assertEquals(List.of("Default"), rows("select discount_name from Tmbin_Discount where discount_id=1"));
        } finally {
            close(s);
        }
    }

    @Test
    void filterAndExportDiscounts() throws Exception {
        sql("insert into Tmbin_Discount(discount_name,discount_type,discount,min_amount,description,status) "
                + "values('Happy Hour','percentage',15,600,'Evening',1)");
        Stage s = open("addDiscount", "Discount Management");
        try {
            type(s, "filterField", "happy");
            assertEquals(List.of("Happy Hour"), names(s, "mainTable", Discount_Details::getDiscount_name));
            File excel = chooseFile("discounts");
            press(s, "printButton");
            assertEquals(List.of("Sr.No|Name|Discount Type|Discount|Min. Amount|Desc", "1|Happy Hour|percentage|15|600|Evening"),
                    sheet(new File(excel + ".xlsx")));
            File pdf = chooseFile("discounts-pdf");
            press(s, "printpdfButton");
            assertTrue(pdf(new File(pdf + ".pdf")).contains("Happy Hour"));
        } finally {
            close(s);
        }
    }

    @Test
    void importDiscountsFromExcel() throws Exception {
        importSheet("discounts-in", "Sr.No|Name|Discount Type|Discount|Min. Amount|Desc", "1|Monsoon|percentage|12|1500|Rainy days");
        Stage s = open("addDiscount", "Discount Management");
        try {
            press(s, "importButton");
            assertEquals(List.of("percentage|12.00|1500.00|Rainy days"),
                    rows("select discount_type,discount,min_amount,description from Tmbin_Discount where discount_name='Monsoon'"));
            assertTrue(names(s, "mainTable", Discount_Details::getDiscount_name).contains("Monsoon"));
        } finally {
            close(s);
        }
    }

    // ------------------------------------------------------------ charges

    @Test
    void addCharge() throws Exception {
        Stage s = open("addCharge", "Charges Management");
        try {
            type(s, "name", "Packing");
            type(s, "percent", "15");
            pick(s, "discounttypeCombo", "fixed"::equals);
            type(s, "desc", "Takeaway box");
            // The amount typed into the percent field is stored as 15.00, with the type picked in
            // the combo.
            press(s, "insertDatabutton");
            assertEquals(List.of("15.00|Takeaway box|fixed"),
                    rows("select amount,description,charges_type from Tmbin_Charges where charge_name='Packing'"));
        } finally {
            close(s);
        }
    }

    @Test
    void editCharge() throws Exception {
        sql("insert into Tmbin_Charges(charge_name,amount,description,charges_type) values('Service',10,'None','percentage')");
        Stage s = open("addCharge", "Charges Management");
        try {
            select(s, "mainTable", (tmbin_charges_Details c) -> c.getCharge_name().equals("Service"));
            type(s, "percent", "12");
            press(s, "updateDatabutton");
            // Only the amount changes; the charge type stored before must be kept.
            assertEquals(List.of("12.00|percentage"), rows("select amount,charges_type from Tmbin_Charges where charge_name='Service'"));
        } finally {
            close(s);
        }
    }

    @Test
    void deleteCharge() throws Exception {
        sql("insert into Tmbin_Charges(charge_name,amount,description,charges_type) values('Corkage',200,'None','fixed')");
        Stage s = open("addCharge", "Charges Management");
        try {
            select(s, "mainTable", (tmbin_charges_Details c) -> c.getCharge_name().equals("Corkage"));
            pressForDialog(s, "deleteDatabutton");
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            waitFor(() -> query("select id from Tmbin_Charges where charge_name='Corkage'").isEmpty());
        } finally {
            close(s);
        }
    }

    @Test
    void filterAndExportCharges() throws Exception {
        sql("insert into Tmbin_Charges(charge_name,amount,description,charges_type) values('Delivery Fee',30,'Home','fixed')");
        Stage s = open("addCharge", "Charges Management");
        try {
            type(s, "filterField", "delivery");
            assertEquals(List.of("Delivery Fee"), names(s, "mainTable", tmbin_charges_Details::getCharge_name));
            File excel = chooseFile("charges");
            press(s, "printButton");
            assertEquals(List.of("Sr.No|Name|Percent|Type|Description", "1|Delivery Fee|30|fixed|Home"),
                    sheet(new File(excel + ".xlsx")));
            File pdf = chooseFile("charges-pdf");
            press(s, "printpdfButton");
            assertTrue(pdf(new File(pdf + ".pdf")).contains("Delivery Fee"));
        } finally {
            close(s);
        }
    }

    @Test
    void importChargesFromExcel() throws Exception {
        // Same header as the charges export writes; this screen's import button has the id
        // importDataBtn.
        importSheet("charges-in", "Sr.No|Name|Percent|Type|Description", "1|Cover Charge|50|fixed|Live music");
        Stage s = open("addCharge", "Charges Management");
        try {
            press(s, "importDataBtn");
            assertEquals(List.of("50.00|Live music|fixed"),
                    rows("select amount,description,charges_type from Tmbin_Charges where charge_name='Cover Charge'"));
            assertTrue(names(s, "mainTable", tmbin_charges_Details::getCharge_name).contains("Cover Charge"));
        } finally {
            close(s);
        }
    }

    // ------------------------------------------------------------ order and payment types

    @Test
    void addEditDeleteOrderTypes() throws Exception {
        Stage s = open("addOdertype", "Order Type Management");
        try {
            type(s, "name", "Zomato");
            press(s, "insertDatabutton");
            assertEquals(List.of("Zomato"), rows("select type from Order_type where type='Zomato'"));

            select(s, "mainTable", (order_type_Details t) -> t.getType().equals("Zomato"));
            type(s, "name", "Zomato Online");
            press(s, "updateDatabutton");
            // The like 'Zomato%' pattern matches both spellings, so one row means the rename
            // happened in place.
            assertEquals(List.of("Zomato Online"), rows("select type from Order_type where type like 'Zomato%'"));

            select(s, "mainTable", (order_type_Details t) -> t.getType().equals("Zomato Online"));
            // Order types delete without a confirmation; the row is gone when press returns.
            press(s, "deleteDatabutton");
            assertEquals(List.of(), rows("select type from Order_type where type like 'Zomato%'"));
            // the built-in first type is not listed
            assertFalse(names(s, "mainTable", order_type_Details::getType).contains("Offline"));
        } finally {
            close(s);
        }
    }

    @Test
    void addEditDeletePaymentTypes() throws Exception {
        Stage s = open("addPaymenttype", "Payment Type Management");
        try {
            type(s, "name", "Wallet");
            press(s, "insertDatabutton");
            assertEquals(List.of("Wallet"), rows("select type from Payment_type where type='Wallet'"));

            select(s, "mainTable", (payment_type_Details t) -> t.getType().equals("Wallet"));
            type(s, "name", "UPI Wallet");
            press(s, "updateDatabutton");
            assertEquals(List.of("UPI Wallet"), rows("select type from Payment_type where type like '%Wallet'"));

            select(s, "mainTable", (payment_type_Details t) -> t.getType().equals("UPI Wallet"));
            pressForDialog(s, "deleteDatabutton");
            // Payment types, unlike order types, ask before deleting.
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            waitFor(() -> query("select type from Payment_type where type like '%Wallet'").isEmpty());
            // cash and card are not listed
            assertFalse(names(s, "mainTable", payment_type_Details::getType).contains("Cash"));
        } finally {
            close(s);
        }
    }

    // ------------------------------------------------------------ printers, with none installed

    @Test
    void noPrintServicesLeaveNothingToChoose() throws Exception {
        menu("Appetizers", "Cold Appetizers", "Hummus Plate", "HMP", 150, 1);
        Stage s = open("addPrinter", "Printer Management");
        try {
            for (String combo : List.of("kotCombo", "billCombo", "printersCombo")) {
                // With no print services, all three printer combos must be empty.
                assertTrue(fx(() -> ((ComboBox<?>) in(s, combo)).getItems().isEmpty()), combo);
            }
            assertEquals("Default", fx(() -> ((Labeled) in(s, "kotCurrent")).getText()));
            press(s, "submitButton");
            // Submitting with nothing chosen stores rows 1 and 2 as Default with one print each.
            assertEquals(List.of("1|Default|1", "2|Default|1"), rows("select id,printerName,noOfPrints from Tmbin_Printer where id<3"));

            // a category's own printer cannot be added either
            pick(s, "categoryCombo", (Category_Details c) -> c.getCategoryName().equals("Appetizers"));
            pick(s, "printertypesCombo", "KOT"::equals);
            type(s, "noofprintsField", "1");
            press(s, "addButton");
            waitForText("Select Printer type.");
            // No row beyond the first two may appear after the refused add.
            assertEquals(List.of(), rows("select id from Tmbin_Printer where id>2"));
        } finally {
            close(s);
        }
    }

    // ------------------------------------------------------------ helpers

    // a category with one sub-category holding one item (is_active 1 or 0)
    static void menu(String category, String subCategory, String item, String shortName, int price, int active) throws Exception {
        // Each call adds one item. MERGE with key(name) reuses a category or sub-category of the
        // same name, so menu("Grill","Kebabs",…) followed by menu("Grill","Tikkas",…) leaves one
        // Grill row, two sub-categories and two items. Since the sub-category key is its name
        // alone, the same sub-category name under another category would update that one row. The
        // values are pasted into the SQL text, so none may contain a single quote.
        sql("merge into Tmbin_Category(name) key(name) values('" + category + "')",
            "merge into Tmbin_Sub_Category(category_id,name) key(name) select id,'" + subCategory
                + "' from Tmbin_Category where name='" + category + "'",
            "insert into Tmbin_Item(item_name,short_name,category,sub_category,price,mrp,is_active,note) select '" + item + "','"
                + shortName + "',category_id,id," + price + "," + price + "," + active + ",'None' from Tmbin_Sub_Category where name='"
                + subCategory + "'");
    }

    /**
     * Ticks all three boxes and always picks the bill section with sr 1, whatever the other values
     * are.
     */
    static void categoryForm(Stage s, String name, String taxType, String tax, String discountType, String discount) {
        type(s, "name", name);
        pick(s, "taxtypeCombo", taxType::equals);
        type(s, "taxAmountfield", tax);
        tick(s, "taxdividableCheck", true);
        tick(s, "taxApplicablecheck", true);
        pick(s, "dscounttypeCombo", discountType::equals);
        type(s, "discountField", discount);
        tick(s, "discountApplicablecheck", true);
        pick(s, "billsectionCombo", (bill_section_Details b) -> b.getSr() == 1);
    }

    static Stage billSections(Stage categories) {
        press(categories, "openBillsectionbtn");
        // Found by its title once the button handler has opened it.
        return ProgramRun.window("Bill Section Management");
    }

    static void discountForm(Stage s, String name, String type, String discount, String minAmount) {
        type(s, "name", name);
        pick(s, "discounttypeCombo", type::equals);
        type(s, "discount", discount);
        type(s, "minAmount", minAmount);
    }

    // logs out from the dashboard and logs in again as this user (password = user name)
    static void relogin(String user) {
        fx(() -> {
            ((Button) node("#logoutButton")).fire();
            return null;
        });
        // Waits until the login button is shown and the dashboard's menubar has gone before
        // logging in again.
        waitFor(() -> node("#btnLogin") != null && node("#menubar") == null);
        ProgramRun.login(user, user);
    }

    // the item tiles of the order screen
    static List<String> tiles() {
        // Only Button children count as tiles; their texts are the item names.
        return fx(() -> ((Pane) node("#itemsTile")).getChildren().stream()
                .filter(n -> n instanceof Button).map(n -> ((Button) n).getText()).collect(Collectors.toList()));
    }

    static Stage open(String menuItem, String title) {
        // The menu item is chosen by its id and the window is then found by its title; the two
        // must belong to the same screen.
        ProgramRun.menu(menuItem);
        return ProgramRun.window(title);
    }

    // Closes a window the way its close box does, so the program's close hooks run
    static void close(Stage stage) {
        fx(() -> {
            // Closing a window that is no longer shown does nothing, so a window may be closed
            // twice, as the bill-section tests do.
            if (stage.isShowing()) {
                // A close request, not stage.close(), so that the program's handlers run; the
                // category screen reloads its sections on such a close.
                stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
            }
            return null;
        });
    }

    static <T extends Node> T in(Stage stage, String id) {
        // The root is taken on the FX thread, then searched for the id.
        T found = node(fx(() -> stage.getScene().getRoot()), "#" + id);
        // A missing id fails the test with that id as the message, not with a later
        // NullPointerException.
        assertNotNull(found, "#" + id);
        return found;
    }

    static void type(Stage stage, String id, String text) {
        TextInputControl field = in(stage, id);
        fx(() -> {
            field.setText(text);
            return null;
        });
    }

    static String text(Stage stage, String id) {
        TextInputControl field = in(stage, id);
        return fx(field::getText);
    }

    static void tick(Stage stage, String id, boolean ticked) {
        CheckBox box = in(stage, id);
        fx(() -> {
            box.setSelected(ticked);
            return null;
        });
    }

    static <T> void pick(Stage stage, String id, Predicate<T> item) {
        ComboBox<T> combo = in(stage, id);
        fx(() -> {
            // When no item matches, get() throws NoSuchElementException.
            combo.getSelectionModel().select(combo.getItems().stream().filter(item).findFirst().get());
            return null;
        });
    }

    static void press(Stage stage, String id) {
        Button button = in(stage, id);
        fx(() -> {
            // fire runs inside fx, so the handler's database work is done when press returns; the
            // assertions right after press rely on this.
            button.fire();
            return null;
        });
    }

    // for a button whose handler waits on a dialog
    static void pressForDialog(Stage stage, String id) {
        Button button = in(stage, id);
        // runLater returns at once, so the handler can wait on its dialog while the test thread
        // answers it.
        Platform.runLater(button::fire);
    }

    // waits until no dialog is shown, then for the FX thread to finish what it was doing
    static void settle() {
        // Polls until no DialogPane is left in any shown node.
        waitFor(() -> ProgramRun.allNodes().stream().noneMatch(n -> n instanceof javafx.scene.control.DialogPane));
        // An empty fx call serves as a barrier: it returns only after the work queued on the FX
        // thread before it has run.
        fx(() -> null);
    }

    // selects the first row of the table that matches, once the table shows it
    static <T> void select(Stage stage, String table, Predicate<T> row) {
        TableView<T> view = in(stage, table);
        // waitFor, because a table may fill after its window opens or after an update.
        waitFor(() -> fx(() -> view.getItems().stream().anyMatch(row)));
        fx(() -> {
            // Clearing first makes select a real change even when the matching row is already
            // selected, so the screen's selection handling fills the form again.
            view.getSelectionModel().clearSelection();
            view.getSelectionModel().select(view.getItems().stream().filter(row).findFirst().get());
            return null;
        });
    }

    static <T> List<String> names(Stage stage, String table, java.util.function.Function<T, String> name) {
        return names(in(stage, table), name);
    }

    static <T> List<String> names(TableView<T> table, java.util.function.Function<T, String> name) {
        // A snapshot taken on the FX thread, in the order the table shows, filters included.
        return fx(() -> table.getItems().stream().map(name).collect(Collectors.toList()));
    }

    // the file the save dialog answers with next (the program adds the extension)
    static File chooseFile(String name) {
        // A path under ProgramRun.home with no extension; callers add the one the screen writes.
        File file = ProgramRun.home.resolve(name).toFile();
        System.setProperty("standin.chosenFile", file.getPath());
        return file;
    }

    // a sheet laid out as a screen's Excel export writes it: the rows (the header first), each with
    // its cells joined by "|"; the file dialog answers with it next
    static File importSheet(String name, String... rows) throws Exception {
        File file = ProgramRun.home.resolve(name + ".xlsx").toFile();
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = book.createSheet();
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                // split takes a regular expression, so the bar is escaped. Empty trailing cells
                // are dropped: "a|b|" gives two cells.
                String[] cells = rows[r].split("\\|");
                for (int c = 0; c < cells.length; c++) {
                    // Every cell is written as text, "110" included; the import must read numbers
                    // out of text cells.
                    row.createCell(c).setCellValue(cells[c]);
                }
            }
            book.write(out);
        }
        System.setProperty("standin.chosenFile", file.getPath());
        return file;
    }

    // each row of the first sheet, its cells as shown in Excel joined by "|"
    static List<String> sheet(File file) throws Exception {
        waitFor(file::isFile);
        // Opened read-only with no password; WorkbookFactory reads both the .xls and the .xlsx
        // exports.
        try (Workbook book = WorkbookFactory.create(file, null, true)) {
            Sheet sheet = book.getSheetAt(0);
            DataFormatter format = new DataFormatter();
            List<String> lines = new java.util.ArrayList<>();
            for (Row row : sheet) {
                StringBuilder line = new StringBuilder();
                // getLastCellNum is one past the last cell, so c runs over every position. A cell
                // that is absent comes back null, and DataFormatter turns it into an empty string
                // between the bars.
                for (int c = 0; c < row.getLastCellNum(); c++) {
                    line.append(c > 0 ? "|" : "").append(format.formatCellValue(row.getCell(c)));
                }
                lines.add(line.toString());
            }
            return lines;
        }
    }

    static String pdf(File file) throws Exception {
        waitFor(file::isFile);
        PdfReader reader = new PdfReader(file.getPath());
        try {
            StringBuilder text = new StringBuilder();
            // iText numbers pages from 1; each page's text ends with a newline.
            for (int page = 1; page <= reader.getNumberOfPages(); page++) {
                text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
            }
            return text.toString();
        } finally {
            // Closed in finally so a failed extraction does not leave the file open.
            reader.close();
        }
    }

    static void sql(String... statements) throws Exception {
        // A new connection for each call, so rows changed here are seen by the program's own
        // connections once the statements return.
        try (Connection con = DriverManager.getConnection("jdbc:h2:~/Database/my", "", "");
                Statement st = con.createStatement()) {
            // Statements run in the given order, so later ones can select what earlier ones
            // inserted, as in menu.
            for (String s : statements) {
                st.executeUpdate(s);
            }
        }
    }

    static List<String> query(String sql) {
        try {
            return rows(sql);
        } catch (Exception e) {
            // rows may throw checked exceptions, which the waitFor lambdas cannot throw; wrapping
            // them keeps query usable there.
            throw new IllegalStateException(e);
        }
    }
}
