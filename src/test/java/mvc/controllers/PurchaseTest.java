/*
 * Drives the purchase screen and purchase tracking end to end on a program started at the login
 * screen. The @BeforeAll writes a unit, three raw materials in two categories and one vendor
 * through the model classes, logs in and opens the purchase screen once; every test then works on
 * that screen and that database, so saved purchases use distinct invoice numbers and stock is
 * compared with its earlier value. openCategory, pick, editCell and setExpiry fill the grid, buy
 * saves one purchase, and assertions read the controls and, through ProgramRun.rows, the tables
 * behind them. tracking opens the Purchase Management window, which the tracking tests close again
 * in finally blocks.
 */
package mvc.controllers;

import java.io.File;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.TilePane;
import javafx.stage.Stage;

import mvc.models.RawMaterial;
import mvc.models.Unit;
import mvc.models.Vendor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pojo.Purchase_Details;
import pojo.Rawmaterial_Details;

import static mvc.controllers.MenuSetupTest.chooseFile;
import static mvc.controllers.MenuSetupTest.pdf;
import static mvc.controllers.MenuSetupTest.sheet;
import static mvc.controllers.ProgramRun.fx;
import static mvc.controllers.ProgramRun.node;
import static mvc.controllers.ProgramRun.rows;
import static mvc.controllers.ProgramRun.waitFor;
import static mvc.controllers.ProgramRun.waitForText;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The purchase screen (the dashboard's Purchase button) and purchase tracking (Masters > Purchase
 * Tracking), on raw materials, a unit and a vendor the test writes. The Excel and PDF exports of
 * the purchase screen are saved to the file the save dialog answers with (standin.chosenFile, for
 * the test stand-in com.sun.glass.ui.gtk.GtkCommonDialogs).
 */
class PurchaseTest {

    @BeforeAll
    static void start() throws Exception {
        // no desktop to open the written invoice PDF in (the report skips opening it then)
        System.setProperty("java.awt.headless", "true");
        // Started at login, so the schema exists before the inserts below.
        ProgramRun.startAtLogin();
        // Inserted before the materials, which name it as their unit.
        new Unit().insert("kg");
        // the category is created with the first material named in it
        new RawMaterial().insert("Paneer", 200.0, 5.0, "kg", 2.5, 0.0, 2.5, 1, "Dairy");
        new RawMaterial().insert("Butter", 300.0, 2.0, "kg", 0.0, 5.0, 0.0, 0, "Dairy");
        new RawMaterial().insert("Basmati Rice", 90.0, 20.0, "kg", 0.0, 5.0, 0.0, 0, "Grains");
        // The only vendor; saved purchases are checked by joining supplier_id to it.
        new Vendor().insert("Fresh Farms", "9876500001", "farms@example.com", "None", "Market Road", "GSTFF01", "None");
        ProgramRun.login("admin", "admin");
        // The tree's appearance marks the purchase screen as loaded.
        fx(() -> {
            ((Button) node("#sellButton")).fire();
            return null;
        });
        waitFor(() -> node("#treeView") != null);
    }

    @AfterEach
    void noFileChosen() {
        System.clearProperty("standin.chosenFile");
    }

    // double-clicks the category in the raw material tree; returns the names on the tiles
    static List<String> openCategory(String category) {
        // Resets the search first, so the tiles show the whole category whatever an earlier test
        // typed.
        fx(() -> {
            ((Button) node("#resetButton")).fire();
            ((TextField) node("#filterData")).setText("");
            TreeView<String> tree = node("#treeView");
            TreeItem<String> item = tree.getRoot().getChildren().stream()
                    .filter(i -> category.equals(i.getValue())).findFirst().get();
            tree.getSelectionModel().select(item);
            // A synthetic MOUSE_CLICKED with click count 2; the event names no item, so the
            // selection set just before tells the tree which category.
            tree.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 2,
                    false, false, false, false, true, false, false, true, false, false, null));
            return null;
        });
        // Read in a separate FX task, after the click has been handled.
        return tiles();
    }

    static List<String> tiles() {
        // Every tile is cast to Button; texts come in display order.
        return fx(() -> ((TilePane) node("#tilePane")).getChildren().stream()
                .map(n -> ((Button) n).getText()).collect(Collectors.toList()));
    }

    static void pick(String material) {
        fx(() -> {
            ((TilePane) node("#tilePane")).getChildren().stream()
                    .filter(n -> material.equals(((Button) n).getText())).map(n -> (Button) n)
                    .findFirst().get().fire();
            return null;
        });
    }

    static TableView<Rawmaterial_Details> grid() {
        return node("#mainTable");
    }

    // types a value into a cell of the grid and commits it, as Enter does
    static void editCell(int row, String column, String value) {
        fx(() -> {
            TableView<Rawmaterial_Details> table = grid();
            TableColumn<Rawmaterial_Details, ?> col = table.getColumns().stream()
                    .filter(c -> column.equals(c.getId())).findFirst().get();
            // Selecting and laying out first makes the row's cells exist, so edit can open a cell
            // editor.
            table.getSelectionModel().clearAndSelect(row);
            table.layout();
            table.edit(row, col);
            // The first .text-field in the table is taken to be the cell now editing; the
            // ActionEvent then commits it as Enter does.
            TextField field = (TextField) table.lookup(".text-field");
            field.setText(value);
            field.fireEvent(new ActionEvent());
            return null;
        });
    }

    // picks a date in the grid's expiry cell of the row
    static void setExpiry(int row, LocalDate date) {
        fx(() -> {
            TableView<Rawmaterial_Details> table = grid();
            table.layout();
            // The DatePicker is the graphic of the DatePickerCell at that row index, found among
            // cells that layout has just built; setValue changes it without starting an edit.
            DatePickerCell cell = (DatePickerCell) table.lookupAll(".table-cell").stream()
                    .filter(n -> n instanceof DatePickerCell && ((DatePickerCell) n).getIndex() == row)
                    .findFirst().get();
            ((DatePicker) cell.getGraphic()).setValue(date);
            return null;
        });
    }

    static String label(String id) {
        return fx(() -> ((Label) node(id)).getText());
    }

    static double stock(String material) throws Exception {
        // Takes the first row's qty as a double; get(0) throws if the material has no row.
        return Double.parseDouble(rows("select qty from Rawmaterial where item_name='" + material + "'").get(0));
    }

    // a purchase of qty of one material, entered and saved on the purchase screen
    static void buy(String invoice, LocalDate date, String category, String material, String qty) {
        openCategory(category);
        pick(material);
        // Edits row 0, so the picked material is expected to be the grid's first row.
        editCell(0, "itemQty", qty);
        // The expiry 30 days ahead is what the save test reads back from Purchase_item.
        setExpiry(0, LocalDate.now().plusDays(30));
        // Date, invoice number and save run in one task, so the save sees both fields set.
        fx(() -> {
            ((DatePicker) node("#dateofPurchase")).setValue(date);
            ((TextField) node("#invoiceNumber")).setText(invoice);
            ((Button) node("#insertButton")).fire();
            return null;
        });
    }

    @Test
    void picksRawMaterialsFromTheCategoryTree() {
        assertEquals(List.of("Paneer", "Butter"), openCategory("Dairy"));
        assertEquals(List.of("Basmati Rice"), openCategory("Grains"));
        // Picking a tile adds its material as a grid row.
        pick("Basmati Rice");
        assertEquals(List.of("Basmati Rice"), fx(() -> grid().getItems().stream()
                .map(Rawmaterial_Details::getItem_name).collect(Collectors.toList())));
    }

    @Test
    void picksRawMaterialsBySearch() {
        openCategory("Dairy");
        fx(() -> {
            ((TextField) node("#filterData")).setText("BUT");
            return null;
        });
        assertEquals(List.of("Butter"), tiles());
        pick("Butter");
        assertEquals(List.of("Butter"), fx(() -> grid().getItems().stream()
                .map(Rawmaterial_Details::getItem_name).collect(Collectors.toList())));
    }

    @Test
    void editsQuantityPriceAndExpiryInTheGrid() {
        openCategory("Dairy");
        pick("Paneer");
        // Both picked, so row 0 is Paneer and row 1 is Butter.
        pick("Butter");
        editCell(0, "itemQty", "4");
        editCell(0, "itemPrice", "250");
        LocalDate expiry = LocalDate.now().plusDays(10);
        setExpiry(0, expiry);
        Rawmaterial_Details paneer = fx(() -> grid().getItems().get(0));
        assertEquals(4, paneer.getQuantity());
        assertEquals(250, paneer.getPrice());
        // 4 × 250 = 1000, derived by the grid from the edited quantity and price.
        assertEquals(1000, paneer.getAmount());
        // Compared as epoch millis, since java.sql.Date.valueOf gives midnight of that day in the
        // default zone.
        assertEquals(java.sql.Date.valueOf(expiry).getTime(), paneer.getExpiryDate().getTime());
        Rawmaterial_Details butter = fx(() -> grid().getItems().get(1));
        // Butter's amount is read from the grid, as its quantity is whatever picking it gave.
        assertEquals(String.valueOf(1000 + butter.getAmount()), label("#totalfinalAmount"));
        // Paneer's CGST 2.5 and SGST 2.5, Butter's IGST 5
        assertEquals("10.0", label("#totalTax"));
    }

    @Test
    void savesAPurchaseAndRefusesItsInvoiceNumberAgain() throws Exception {
        // Compared with the stock before, since setup and other tests share this database.
        double before = stock("Paneer");
        buy("7001", LocalDate.now(), "Dairy", "Paneer", "4");
        waitForText("Data saved successfully.");
        assertEquals(before + 4, stock("Paneer"));
        // total_amount 800.00 is 4 × Paneer's price of 200.
        assertEquals(List.of("800.00|5.00|Fresh Farms"), rows("select p.total_amount, p.tax_amount, v.name from Purchase p,"
                + " Tmbin_Vendor v where p.supplier_id=v.id and p.invoice_no=7001"));
        // Expiry comes back as the ISO date that buy set.
        assertEquals(List.of("4|200.00|" + LocalDate.now().plusDays(30)), rows("select i.qty, i.base_price, i.expiry"
                + " from Purchase_item i, Purchase p where i.purchase_id=p.purchase_id and p.invoice_no=7001"));
        // the grid is cleared after the save
        assertTrue(fx(() -> grid().getItems().isEmpty()));

        // The same invoice number again: the screen shows the message below, and neither the stock
        // nor the count of purchases with that number changes.
        buy("7001", LocalDate.now(), "Dairy", "Paneer", "3");
        waitForText("Duplicate Invoice number. ");
        assertEquals(before + 4, stock("Paneer"));
        assertEquals(List.of("1"), rows("select count(*) from Purchase where invoice_no=7001"));

        // the next purchase is saved with its items
        buy("7002", LocalDate.now(), "Dairy", "Paneer", "2");
        // Only the 7002 purchase's item, quantity 2.
        assertEquals(List.of("2"), rows("select i.qty"
                + " from Purchase_item i, Purchase p where i.purchase_id=p.purchase_id and p.invoice_no=7002"));
    }

    @Test
    void exportsTheGridToExcelAndTheInvoiceToPdf() throws Exception {
        // Fills the grid without saving; the export reads the grid and the invoice fields.
        openCategory("Dairy");
        pick("Paneer");
        editCell(0, "itemQty", "3");
        fx(() -> {
            ((DatePicker) node("#dateofPurchase")).setValue(LocalDate.of(2024, 3, 5));
            ((TextField) node("#invoiceNumber")).setText("7301");
            return null;
        });
        File excel = chooseFile("purchase");
        fx(() -> {
            ((Button) node("#printButton")).fire();
            return null;
        });
        // 600 is 3 × 200; CGST and SGST of 2.5 each come from Paneer's setup.
        assertEquals(List.of("Sr.No|Name|Unit|Price|Qty|Amount|IGST|CGST|SGST|SGST Status", "1|Paneer|kg|200|3|600|0|2.5|2.5|Yes"),
                sheet(new File(excel + ".xlsx")));
        File pdf = chooseFile("purchase-invoice");
        fx(() -> {
            ((Button) node("#printpdfButton")).fire();
            return null;
        });
        String text = pdf(new File(pdf + ".pdf"));
        // The invoice line holds serial 1, invoice 7301, the purchase date set above and the
        // vendor.
        assertTrue(text.contains("PURCHASE REPORT") && text.contains("1 7301 2024-03-05 Fresh Farms") && text.contains("Paneer"), text);
    }

    // opens Masters > Purchase Tracking
    static Stage tracking() {
        // menu fires via runLater; window then waits for the stage with this title.
        ProgramRun.menu("showPurchases");
        return ProgramRun.window("Purchase Management");
    }

    static List<Integer> invoices(Stage stage, String table) {
        // Looked up on this stage's own root, unlike node, which searches every window.
        return fx(() -> ((TableView<Purchase_Details>) stage.getScene().getRoot().lookup(table)).getItems().stream()
                .map(Purchase_Details::getInvoice_no).collect(Collectors.toList()));
    }

    @Test
    void showsTodaysAndAllPurchasesWithVendorsAndTotals() throws Exception {
        buy("8001", LocalDate.now(), "Grains", "Basmati Rice", "10");
        // Two months back, so it is in the list of all purchases only.
        LocalDate earlier = LocalDate.now().minusMonths(2);
        buy("8002", earlier, "Dairy", "Butter", "1");
        Stage stage = tracking();
        try {
            // mainTable in this window lists today's purchases, mainTable2 all of them.
            List<Integer> today = invoices(stage, "#mainTable");
            assertTrue(today.contains(8001));
            assertFalse(today.contains(8002));
            assertTrue(invoices(stage, "#mainTable2").containsAll(List.of(8001, 8002)));
            Purchase_Details old = fx(() -> ((TableView<Purchase_Details>) stage.getScene().getRoot().lookup("#mainTable2"))
                    .getItems().stream().filter(p -> p.getInvoice_no() == 8002).findFirst().get());
            assertEquals("Fresh Farms", old.getVendor());
            assertEquals(earlier.toString(), old.getPurchase_date().toString());
            // 1 × Butter's price of 300.
            assertEquals(300.0, old.getTotal_amount());

            // each figure is the amount plus tax of the purchases it covers
            double todays = 0, month = 0, all = 0;
            // Expected figures rebuilt from every Purchase row: a purchase dated today adds to all
            // three sums, one from two months back only to the total.
            for (String row : rows("select purchase_date, total_amount + tax_amount from Purchase")) {
                LocalDate date = LocalDate.parse(row.split("\\|")[0]);
                double amount = Double.parseDouble(row.split("\\|")[1]);
                todays += date.equals(LocalDate.now()) ? amount : 0;
                month += date.getMonth() == LocalDate.now().getMonth() && date.getYear() == LocalDate.now().getYear() ? amount : 0;
                all += amount;
            }
            // Labels are parsed as doubles, so "300" and "300.0" compare equal.
            assertEquals(todays, Double.parseDouble(fx(() -> ((Label) stage.getScene().getRoot().lookup("#todaysPurchaselabel")).getText())));
            assertEquals(month, Double.parseDouble(fx(() -> ((Label) stage.getScene().getRoot().lookup("#monthPurchaselabel")).getText())));
            assertEquals(all, Double.parseDouble(fx(() -> ((Label) stage.getScene().getRoot().lookup("#totalPurchaselabel")).getText())));
        } finally {
            fx(() -> {
                // Closed even when an assertion fails, because this window also has a #mainTable
                // and node would otherwise find it before the purchase screen's.
                stage.close();
                return null;
            });
        }
    }

    @Test
    void deletesPurchases() throws Exception {
        buy("9001", LocalDate.now(), "Dairy", "Butter", "2");
        // Forty days back, so it appears only in the list of all purchases.
        buy("9002", LocalDate.now().minusDays(40), "Dairy", "Butter", "2");
        Stage stage = tracking();
        try {
            // today's list
            deleteRow(stage, "#mainTable", "#deleteButton", 9001);
            // the list of all purchases
            deleteRow(stage, "#mainTable2", "#deleteButton2", 9002);
            // Both purchases are gone from the table.
            assertEquals(List.of(), rows("select * from Purchase where invoice_no in (9001, 9002)"));
            assertFalse(invoices(stage, "#mainTable2").contains(9001));
            // their items go with them
            assertEquals(List.of("0"), rows("select count(*) from Purchase_item where purchase_id not in (select purchase_id from Purchase)"));
        } finally {
            fx(() -> {
                stage.close();
                return null;
            });
        }
    }

    static void deleteRow(Stage stage, String table, String button, int invoice) throws Exception {
        fx(() -> {
            TableView<Purchase_Details> view = (TableView<Purchase_Details>) stage.getScene().getRoot().lookup(table);
            // get() throws if the invoice is not listed in that table.
            view.getSelectionModel().select(view.getItems().stream().filter(p -> p.getInvoice_no() == invoice).findFirst().get());
            return null;
        });
        Button delete = fx(() -> (Button) stage.getScene().getRoot().lookup(button));
        // Fired with runLater so the test thread does not wait on the button's handler and can
        // answer the confirmation alert.
        Platform.runLater(delete::fire);
        // The header is matched exactly as the alert gives it.
        ProgramRun.answerAlert("Purchase Managament", ButtonType.OK);
        // The row leaves the database after the alert is answered, so it is polled; an SQL error,
        // wrapped as IllegalStateException, counts as "not yet".
        waitFor(() -> {
            try {
                return rows("select * from Purchase where invoice_no=" + invoice).isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
