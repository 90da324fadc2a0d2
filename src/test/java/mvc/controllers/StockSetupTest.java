/*
 * Drives the stock set-up screens through their named controls and checks each result twice: in
 * the database through SQL queries and on screen through the rows of the main table. One admin
 * login, made once for the class, is shared by every test, so each test opens its own stage and
 * closes it in a finally block. The rows a test needs are inserted with SQL by the helpers at the
 * end, which make the unit, category, raw material and recipe rows in the order their joins
 * require. The chosen-file property used by exports and imports is cleared after each test.
 */
package mvc.controllers;

import java.io.File;
import java.util.List;

import javafx.event.Event;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pojo.Item_Details;
import pojo.RawMaterialCategory_Details;
import pojo.Rawmaterial_Details;
import pojo.Recipe_Details;
import pojo.Unit_Details;

import static mvc.controllers.MenuSetupTest.chooseFile;
import static mvc.controllers.MenuSetupTest.close;
import static mvc.controllers.MenuSetupTest.importSheet;
import static mvc.controllers.MenuSetupTest.in;
import static mvc.controllers.MenuSetupTest.menu;
import static mvc.controllers.MenuSetupTest.names;
import static mvc.controllers.MenuSetupTest.open;
import static mvc.controllers.MenuSetupTest.pdf;
import static mvc.controllers.MenuSetupTest.pick;
import static mvc.controllers.MenuSetupTest.press;
import static mvc.controllers.MenuSetupTest.pressForDialog;
import static mvc.controllers.MenuSetupTest.query;
import static mvc.controllers.MenuSetupTest.select;
import static mvc.controllers.MenuSetupTest.settle;
import static mvc.controllers.MenuSetupTest.sheet;
import static mvc.controllers.MenuSetupTest.sql;
import static mvc.controllers.MenuSetupTest.text;
import static mvc.controllers.MenuSetupTest.tick;
import static mvc.controllers.MenuSetupTest.type;
import static mvc.controllers.ProgramRun.fx;
import static mvc.controllers.ProgramRun.rows;
import static mvc.controllers.ProgramRun.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The stock set-up screens (units, raw-material categories, raw materials, recipes), each opened from
 * the dashboard's menu, with the helpers of MenuSetupTest. Each test makes its own rows.
 */
class StockSetupTest {

    /**
     * Runs once for the class: the headless property is set before the program starts, and the
     * admin login is kept for every test that follows.
     */
    @BeforeAll
    static void start() throws Exception {
        // no desktop to open a written PDF in (the reports skip opening it then)
        System.setProperty("java.awt.headless", "true");
        ProgramRun.startAtLogin();
        ProgramRun.login("admin", "admin");
    }

    /**
     * Runs after every test, including a failed one, so a file chosen for one export or import
     * does not carry into the next test.
     */
    @AfterEach
    void noFileChosen() {
        System.clearProperty("standin.chosenFile");
    }

    // ------------------------------------------------------------ units

    @Test
    void addUnit() throws Exception {
        Stage s = open("unitMgmt", "Unit");
        try {
            type(s, "nameField", "kg");
            press(s, "insertButton");
            // The query filters on the exact name, so an empty list means the insert failed and
            // two entries would mean a duplicate row.
            assertEquals(List.of("kg"), rows("select unit from Unit where unit='kg'"));
            assertTrue(names(s, "mainTable", Unit_Details::getUnit_name).contains("kg"));
        } finally {
            // Closing in finally keeps a failed assertion from leaving this stage open over the
            // dashboard for later tests.
            close(s);
        }
    }

    @Test
    void editUnit() throws Exception {
        // The row is made in SQL before the screen opens, so its table has the row to select.
        sql("insert into Unit(unit) values('ltr')");
        Stage s = open("unitMgmt", "Unit");
        try {
            select(s, "mainTable", (Unit_Details u) -> u.getUnit_name().equals("ltr"));
            type(s, "nameField", "litre");
            press(s, "updateButton");
            // Querying both the old and the new name checks that the row was renamed in place: an
            // added row would give two names, and a failed update would give 'ltr'.
            assertEquals(List.of("litre"), rows("select unit from Unit where unit in ('ltr','litre')"));
        } finally {
            close(s);
        }
    }

    @Test
    void deleteUnit() throws Exception {
        sql("insert into Unit(unit) values('dozen')");
        Stage s = open("unitMgmt", "Unit");
        try {
            select(s, "mainTable", (Unit_Details u) -> u.getUnit_name().equals("dozen"));
            // No confirmation is answered here, unlike the category and raw-material deletes
            // below, so the unit is checked for straight after the press.
            press(s, "deleteButton");
            assertEquals(List.of(), rows("select unit from Unit where unit='dozen'"));
        } finally {
            close(s);
        }
    }

    @Test
    void filterUnits() throws Exception {
        sql("insert into Unit(unit) values('gram'),('kilogram'),('packet')");
        Stage s = open("unitMgmt", "Unit");
        try {
            type(s, "filterData", "gram");
            // The filter matches inside the name: 'gram' keeps 'gram' and 'kilogram' and drops
            // 'packet'.
            assertEquals(List.of("gram", "kilogram"), names(s, "mainTable", Unit_Details::getUnit_name));
        } finally {
            close(s);
        }
    }

    @Test
    void filterStaysAfterAddingAUnit() throws Exception {
        sql("insert into Unit(unit) values('cup'),('teacup')");
        Stage s = open("unitMgmt", "Unit");
        try {
            type(s, "filterData", "cup");
            type(s, "nameField", "bottle");
            press(s, "insertButton");
            // 'bottle' does not contain 'cup', so with the filter still applied after the insert
            // the table keeps only the two cup rows.
            assertEquals(List.of("cup", "teacup"), names(s, "mainTable", Unit_Details::getUnit_name));
        } finally {
            close(s);
        }
    }

    // ------------------------------------------------------------ raw-material categories

    @Test
    void addRawMaterialCategory() throws Exception {
        Stage s = open("rawmatCategory", "Raw Material Category");
        try {
            type(s, "nameField", "Dairy");
            press(s, "insertButton");
            assertEquals(List.of("Dairy"), rows("select category_name from Raw_material_category where category_name='Dairy'"));
        } finally {
            close(s);
        }
    }

    @Test
    void editRawMaterialCategory() throws Exception {
        sql("insert into Raw_material_category(category_name) values('Veggies')");
        Stage s = open("rawmatCategory", "Raw Material Category");
        try {
            select(s, "mainTable", (RawMaterialCategory_Details c) -> c.getCategory_name().equals("Veggies"));
            type(s, "nameField", "Vegetables");
            press(s, "updateButton");
            // The 'Veg%' pattern catches both the old and the new name, so a single 'Vegetables'
            // row proves the rename replaced 'Veggies'.
            assertEquals(List.of("Vegetables"), rows("select category_name from Raw_material_category where category_name like 'Veg%'"));
        } finally {
            close(s);
        }
    }

    @Test
    void deleteRawMaterialCategory() throws Exception {
        sql("insert into Raw_material_category(category_name) values('Spices')");
        Stage s = open("rawmatCategory", "Raw Material Category");
        try {
            select(s, "mainTable", (RawMaterialCategory_Details c) -> c.getCategory_name().equals("Spices"));
            // Unlike the unit delete, this screen asks for confirmation; the alert is answered OK,
            // and the row's absence is polled with waitFor rather than checked once.
            pressForDialog(s, "deleteButton");
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            waitFor(() -> query("select id from Raw_material_category where category_name='Spices'").isEmpty());
        } finally {
            close(s);
        }
    }

    @Test
    void filterRawMaterialCategories() throws Exception {
        sql("insert into Raw_material_category(category_name) values('Frozen Meat'),('Fresh Meat'),('Grains')");
        Stage s = open("rawmatCategory", "Raw Material Category");
        try {
            // Lower-case 'meat' matches 'Frozen Meat' and 'Fresh Meat', so this filter ignores
            // case; 'Grains' is dropped.
            type(s, "filterData", "meat");
            assertEquals(List.of("Frozen Meat", "Fresh Meat"), names(s, "mainTable", RawMaterialCategory_Details::getCategory_name));
        } finally {
            close(s);
        }
    }

    // ------------------------------------------------------------ raw materials

    @Test
    void addRawMaterialWithCgstAndSgst() throws Exception {
        sql("insert into Unit(unit) values('kgs')", "insert into Raw_material_category(category_name) values('Staples')");
        Stage s = open("rawMaterial", "Raw Material");
        try {
            rawMaterialForm(s, "Basmati Rice", "Staples", "kgs", "90", "25", "18");
            // Expected row: the price 90 is stored with four decimals as 90.0000, and the tax of
            // 18, with IGST left unticked, is halved to 9.00 CGST and 9.00 SGST, with IGST 0.00
            // and is_sgst 1.
            press(s, "insertButton");
            assertEquals(List.of("90.0000|25|9.00|0.00|9.00|1"),
                    rows("select item_price,qty,cgst,igst,sgst,is_sgst from Rawmaterial where item_name='Basmati Rice'"));
        } finally {
            close(s);
        }
    }

    @Test
    void addRawMaterialWithIgst() throws Exception {
        sql("insert into Unit(unit) values('pcs')", "insert into Raw_material_category(category_name) values('Bakery Stock')");
        Stage s = open("rawMaterial", "Raw Material");
        try {
            rawMaterialForm(s, "Burger Bun", "Bakery Stock", "pcs", "5", "200", "12");
            // With IGST ticked, the whole 12 is kept as IGST, so CGST and SGST are 0.00 and
            // is_sgst is 0.
            tick(s, "igstCheck", true);
            press(s, "insertButton");
            assertEquals(List.of("0.00|12.00|0.00|0"),
                    rows("select cgst,igst,sgst,is_sgst from Rawmaterial where item_name='Burger Bun'"));
        } finally {
            close(s);
        }
    }

    @Test
    void editRawMaterial() throws Exception {
        // Made with tax 5, so the row holds 2.5 CGST and 2.5 SGST with is_sgst 1.
        rawMaterial("Cooking Oil", "ltrs", "Oils", 150, 10, 5);
        Stage s = open("rawMaterial", "Raw Material");
        try {
            select(s, "mainTable", (Rawmaterial_Details r) -> r.getItem_name().equals("Cooking Oil"));
            // the form shows the whole rate of a CGST/SGST row
            assertEquals("5.0", text(s, "taxField"));
            type(s, "qtyField", "12");
            // The edit sets the quantity to 12 and moves the tax to IGST; the expected row shows
            // the two 2.5 halves stored as a single 5.00 IGST.
            tick(s, "igstCheck", true);
            press(s, "updateButton");
            assertEquals(List.of("12|0.00|5.00|0.00|0"),
                    rows("select qty,cgst,igst,sgst,is_sgst from Rawmaterial where item_name='Cooking Oil'"));
        } finally {
            close(s);
        }
    }

    @Test
    void deleteRawMaterial() throws Exception {
        rawMaterial("Sugar", "kilo", "Sweeteners", 45, 50, 0);
        Stage s = open("rawMaterial", "Raw Material");
        try {
            select(s, "mainTable", (Rawmaterial_Details r) -> r.getItem_name().equals("Sugar"));
            pressForDialog(s, "deleteButton");
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.OK);
            // The row is polled for rather than checked at once, since the delete waits on the
            // alert answered just above.
            waitFor(() -> query("select item_id from Rawmaterial where item_name='Sugar'").isEmpty());
        } finally {
            close(s);
        }
    }

    @Test
    void deletingARawMaterialCanBeCancelled() throws Exception {
        rawMaterial("Rock Salt", "pkt", "Condiments", 20, 10, 0);
        Stage s = open("rawMaterial", "Raw Material");
        try {
            select(s, "mainTable", (Rawmaterial_Details r) -> r.getItem_name().equals("Rock Salt"));
            pressForDialog(s, "deleteButton");
            ProgramRun.answerAlert("Are you sure to delete?", ButtonType.CANCEL);
            // The check runs only after settle, so the test cannot pass just because a delete has
            // not run yet.
            settle();
            assertEquals(List.of("Rock Salt"), rows("select item_name from Rawmaterial where item_name='Rock Salt'"));
        } finally {
            close(s);
        }
    }

    @Test
    void filterAndExportRawMaterials() throws Exception {
        // Tax 12 is stored as 6 CGST and 6 SGST, which the exports show as IGST 0, CGST 6, SGST 6
        // and SGST Status Yes.
        rawMaterial("Paneer Block", "block", "Cheeses", 300, 4, 12);
        Stage s = open("rawMaterial", "Raw Material");
        try {
            // This screen's filter is filterField, not filterData, and it matches the category:
            // 'cheeses' finds 'Paneer Block' through its category 'Cheeses'.
            type(s, "filterField", "cheeses");
            assertEquals(List.of("Paneer Block"), names(s, "mainTable", Rawmaterial_Details::getItem_name));
            // The chosen file is named without an extension; the export adds '.xlsx', so the sheet
            // is read from that path.
            File excel = chooseFile("raw-materials");
            press(s, "printButton");
            // Amount is price times quantity, 300 × 4 = 1200, and Sr.No counts the filtered rows
            // from 1.
            assertEquals(List.of("Sr.No|Name|Unit|Price|Qty|Amount|IGST|CGST|SGST|SGST Status|Category",
                    "1|Paneer Block|block|300|4|1200|0|6|6|Yes|Cheeses"), sheet(new File(excel + ".xlsx")));
            File pdf = chooseFile("raw-materials-pdf");
            press(s, "printpdfButton");
            // The PDF adds '.pdf' in the same way.
            String text = pdf(new File(pdf + ".pdf"));
            // In the PDF the price, quantity and taxes appear as decimals such as 300.0, while the
            // amount stays 1200; the extracted text is the failure message.
            assertTrue(text.contains("Paneer Block block 300.0 4.0 1200 0.0 6.0 6.0 Yes"), text);
        } finally {
            close(s);
        }
    }

    @Test
    void importRawMaterialsFromExcel() throws Exception {
        // Only the unit is made beforehand; the sheet names the category 'Imported Oils', which is
        // not stored yet.
        sql("insert into Unit(unit) values('tin')");
        // The header row is the same as the one the Excel export above writes.
        importSheet("raw-materials-in", "Sr.No|Name|Unit|Price|Qty|Amount|IGST|CGST|SGST|SGST Status|Category",
                "1|Olive Oil|tin|900|3|2700|0|6|6|Yes|Imported Oils");
        Stage s = open("rawMaterial", "Raw Material");
        try {
            press(s, "importButton");
            // a category named but not stored yet is made
            assertEquals(List.of("900.0000|3|6.00|0.00|6.00|1|tin|Imported Oils"), rows("select r.item_price,r.qty,r.cgst,r.igst,r.sgst,"
                    + "r.is_sgst,u.unit,c.category_name from Rawmaterial r join Unit u on r.unit_id=u.unit_id "
                    + "join Raw_material_category c on r.raw_material_category_id=c.id where r.item_name='Olive Oil'"));
            // The imported row must also show in the table of the open screen.
            assertTrue(names(s, "mainTable", Rawmaterial_Details::getItem_name).contains("Olive Oil"));
        } finally {
            close(s);
        }
    }

    // ------------------------------------------------------------ recipes

    @Test
    void addRecipeLine() throws Exception {
        // The menu item and its raw material are made first; the item's short name 'KDP' is what
        // the query below uses to find the recipe line.
        menu("Curries", "Paneer Curries", "Kadai Paneer", "KDP", 220, 1);
        rawMaterial("Paneer", "grams", "Cheese Stock", 0.3, 5000, 5);
        Stage s = open("recipeMgmt", "Recipe");
        try {
            pick(s, "itemNamecombo", (Item_Details i) -> i.getItem_name().equals("Kadai Paneer"));
            pick(s, "materialName", (Rawmaterial_Details r) -> r.getItem_name().equals("Paneer"));
            // Picking the raw material fills the unit field with its unit, 'grams', without the
            // test typing it.
            assertEquals("grams", text(s, "unitField"));
            type(s, "qty", "150");
            press(s, "insertButton");
            // The recipe line stores the item's code and the raw material's item_id; the joins
            // turn them back into names, so the expected row reads item|material|qty.
            assertEquals(List.of("Kadai Paneer|Paneer|150"), rows("select i.item_name,r.item_name,c.qty from Recipe c "
                    + "join Tmbin_Item i on c.recipe_id=i.code join Rawmaterial r on c.rawmaterial_id=r.item_id where i.short_name='KDP'"));
            // The table is waited for rather than checked at once, unlike the database row above.
            waitFor(() -> names(s, "mainTable", Recipe_Details::getRecipe_name).contains("Kadai Paneer"));
        } finally {
            close(s);
        }
    }

    @Test
    void editRecipeLine() throws Exception {
        menu("Curries", "Dal", "Dal Tadka", "DLT", 150, 1);
        rawMaterial("Toor Dal", "gm", "Pulses", 0.1, 10000, 5);
        // The line starts at 100; the edit must change that same line to 120, so a single row is
        // expected.
        recipe("DLT", "Toor Dal", 100);
        Stage s = open("recipeMgmt", "Recipe");
        try {
            select(s, "mainTable", (Recipe_Details r) -> r.getRecipe_name().equals("Dal Tadka"));
            type(s, "qty", "120");
            press(s, "updateButton");
            assertEquals(List.of("120"), rows("select c.qty from Recipe c join Tmbin_Item i on c.recipe_id=i.code where i.short_name='DLT'"));
        } finally {
            close(s);
        }
    }

    @Test
    void deleteRecipeLine() throws Exception {
        menu("Curries", "Kofta", "Malai Kofta", "MKF", 240, 1);
        rawMaterial("Cream", "ml", "Dairy Stock", 0.2, 3000, 5);
        recipe("MKF", "Cream", 50);
        Stage s = open("recipeMgmt", "Recipe");
        try {
            select(s, "mainTable", (Recipe_Details r) -> r.getRecipe_name().equals("Malai Kofta"));
            press(s, "deleteButton");
            // This delete is not confirmed by a dialog, and afterwards the joined query must find
            // no line for MKF.
            assertEquals(List.of(), rows("select c.id from Recipe c join Tmbin_Item i on c.recipe_id=i.code where i.short_name='MKF'"));
        } finally {
            close(s);
        }
    }

    @Test
    void itemBoxNarrowsAsOneTypes() throws Exception {
        menu("Breads", "Naans", "Butter Naan", "BTN", 40, 1);
        menu("Breads", "Naans", "Garlic Naan", "GRN", 50, 1);
        // Two of the three items begin with 'Butter'; the text typed below is lower case, so the
        // narrowing ignores case.
        menu("Breads", "Rotis", "Butter Roti", "BTR", 20, 1);
        Stage s = open("recipeMgmt", "Recipe");
        try {
            ComboBox<Item_Details> items = in(s, "itemNamecombo");
            // The editor text is set and a key-release event fired on the combo box, both on the
            // JavaFX thread through fx, which is how the narrowing is driven.
            fx(() -> {
                items.getEditor().setText("butter");
                Event.fireEvent(items, new KeyEvent(KeyEvent.KEY_RELEASED, "r", "r", KeyCode.R, false, false, false, false));
                return null;
            });
            // Items made by other tests may also start with 'butter', so the check asks for both
            // Butter items and that every shown name starts with 'butter', not for an exact list.
            List<String> shown = fx(() -> items.getItems().stream().map(Item_Details::getItem_name)
                    .collect(java.util.stream.Collectors.toList()));
            assertTrue(shown.containsAll(List.of("Butter Naan", "Butter Roti"))
                    && shown.stream().allMatch(n -> n.toLowerCase().startsWith("butter")), shown.toString());
            // After narrowing, the editor must still hold the typed text rather than a chosen
            // item's name.
            assertEquals("butter", fx(() -> items.getEditor().getText()));
        } finally {
            close(s);
        }
    }

    // ------------------------------------------------------------ helpers

    static void rawMaterialForm(Stage s, String name, String category, String unit, String price, String qty, String tax) {
        // Fills the form in on-screen order; the category and unit are chosen from the combo boxes
        // by name, so both must exist before the screen opens, while price, quantity and tax are
        // typed as text.
        type(s, "nameField", name);
        pick(s, "catCombo", (RawMaterialCategory_Details c) -> c.getCategory_name().equals(category));
        pick(s, "unitCombo", (Unit_Details u) -> u.getUnit_name().equals(unit));
        type(s, "priceField", price);
        type(s, "qtyField", qty);
        type(s, "taxField", tax);
    }

    // a raw material of its own unit and category, its tax split into CGST and SGST
    static void rawMaterial(String name, String unit, String category, double price, int qty, double tax) throws Exception {
        // Three inserts in order: the unit, the category, then the raw material, which takes their
        // ids by name through a cross join; for example, tax 12 gives 6.0 CGST and 6.0 SGST with
        // is_sgst 1. The unit and category names must be new, or the join could match more than
        // one row.
        sql("insert into Unit(unit) values('" + unit + "')",
            "insert into Raw_material_category(category_name) values('" + category + "')",
            "insert into Rawmaterial(item_name,item_price,qty,unit_id,cgst,igst,sgst,is_sgst,raw_material_category_id) select '"
                + name + "'," + price + "," + qty + ",u.unit_id," + tax / 2 + ",0," + tax / 2 + ",1,c.id from Unit u, "
                + "Raw_material_category c where u.unit='" + unit + "' and c.category_name='" + category + "'");
    }

    /**
     * Links a menu item found by short name to a raw material found by name; if either is missing,
     * the select yields no rows and nothing is inserted.
     */
    static void recipe(String shortName, String rawMaterial, int qty) throws Exception {
        sql("insert into Recipe(recipe_id,rawmaterial_id,qty) select i.code,r.item_id," + qty + " from Tmbin_Item i, Rawmaterial r "
                + "where i.short_name='" + shortName + "' and r.item_name='" + rawMaterial + "'");
    }
}
