/*
 * Tests the printer management screen end to end: two print services that answer only to their
 * name are registered before the program starts and the admin logs in, and then each test opens
 * the screen, drives its combos, checkboxes, fields and buttons through the shared helpers, and
 * checks the saved Tmbin_Printer rows (and some labels) by SQL. Every test closes its stage in a
 * finally block. The category tests each put their own category on the menu first, so their rows
 * and assertions never share a category.
 */
package mvc.controllers;

import java.lang.reflect.Proxy;
import java.util.List;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Labeled;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pojo.Category_Details;
import pojo.tmbin_printer_Details;

import static mvc.controllers.MenuSetupTest.close;
import static mvc.controllers.MenuSetupTest.in;
import static mvc.controllers.MenuSetupTest.menu;
import static mvc.controllers.MenuSetupTest.names;
import static mvc.controllers.MenuSetupTest.open;
import static mvc.controllers.MenuSetupTest.pick;
import static mvc.controllers.MenuSetupTest.press;
import static mvc.controllers.MenuSetupTest.select;
import static mvc.controllers.MenuSetupTest.sql;
import static mvc.controllers.MenuSetupTest.tick;
import static mvc.controllers.MenuSetupTest.type;
import static mvc.controllers.ProgramRun.fx;
import static mvc.controllers.ProgramRun.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The printer screen with two print services installed (stand-ins registered with the JDK's print
 * service lookup; this machine has none, see MenuSetupTest for what the screen does then): the
 * default KOT and bill printers with their copy count, and the printers of each category.
 */
class PrinterSetupTest {

    @BeforeAll
    static void start() throws Exception {
        // Registering before the program starts ensures the printer combos can already list both
        // names when the screen is opened.
        PrintServiceLookup.registerService(printService("Kitchen Printer"));
        PrintServiceLookup.registerService(printService("Counter Printer"));
        ProgramRun.startAtLogin();
        ProgramRun.login("admin", "admin");
    }

    @Test
    void defaultKotAndBillPrintersWithCopies() throws Exception {
        Stage s = open("addPrinter", "Printer Management");
        try {
            pick(s, "kotCombo", "Kitchen Printer"::equals);
            pick(s, "billCombo", "Counter Printer"::equals);
            // Two presses of + and one of - must leave the copy count at 2, as both the saved
            // noOfPrints and the totalPrints label check; this holds when the count starts at 1
            // (1+1+1-1).
            click(label(s, " + "));
            click(label(s, " + "));
            click(label(s, " - "));
            tick(s, "printStat", true);
            press(s, "submitButton");
            // Each row is its columns joined by '|'. The KOT printer is expected as id 1 and the
            // bill printer as id 2, both active (from printStat) with 2 copies.
            assertEquals(List.of("1|Kitchen Printer|1|2", "2|Counter Printer|1|2"),
                    rows("select id,printerName,isActivate,noOfPrints from Tmbin_Printer where id<3 order by id"));
            assertEquals("Kitchen Printer", fx(() -> ((Labeled) in(s, "kotCurrent")).getText()));
            assertEquals("2", fx(() -> ((Labeled) in(s, "totalPrints")).getText()));
        } finally {
            close(s);
        }
    }

    @Test
    void addCategoryPrinter() throws Exception {
        // Bar must exist in Tmbin_Category before the screen opens, or the category combo has
        // nothing to pick and the join below finds no row.
        menu("Bar", "Cocktails", "Mojito", "MJT", 250, 1);
        Stage s = open("addPrinter", "Printer Management");
        try {
            pick(s, "categoryCombo", (Category_Details c) -> c.getCategoryName().equals("Bar"));
            pick(s, "printertypesCombo", "KOT"::equals);
            pick(s, "printersCombo", "Kitchen Printer"::equals);
            type(s, "noofprintsField", "2");
            tick(s, "isactiveCheck", true);
            press(s, "addButton");
            // Type 1 is what the KOT choice is saved as; the edit test below expects 2 for Bill.
            assertEquals(List.of("1|Kitchen Printer|1|2"), rows("select p.Type,p.printerName,p.isActivate,p.noOfPrints "
                    + "from Tmbin_Printer p join Tmbin_Category c on p.categoryId=c.id where c.name='Bar'"));
            assertTrue(names(s, "mainTable", tmbin_printer_Details::getCategoryName).contains("Bar"));
        } finally {
            close(s);
        }
    }

    @Test
    void editCategoryPrinter() throws Exception {
        menu("Desserts", "Cakes", "Brownie", "BRW", 120, 1);
        // The starting row is inserted straight into the database so the edit begins from known
        // values (KOT, Kitchen Printer, 1 copy) rather than from the add form.
        categoryPrinter("Desserts", 1, "Kitchen Printer");
        Stage s = open("addPrinter", "Printer Management");
        try {
            select(s, "mainTable", (tmbin_printer_Details p) -> "Desserts".equals(p.getCategoryName()));
            pick(s, "printertypesCombo", "Bill"::equals);
            pick(s, "printersCombo", "Counter Printer"::equals);
            type(s, "noofprintsField", "3");
            press(s, "updateButton");
            assertEquals(List.of("2|Counter Printer|3"), rows("select p.Type,p.printerName,p.noOfPrints "
                    + "from Tmbin_Printer p join Tmbin_Category c on p.categoryId=c.id where c.name='Desserts'"));
        } finally {
            close(s);
        }
    }

    @Test
    void deleteCategoryPrinter() throws Exception {
        menu("Juices", "Fresh Juices", "Orange Juice", "ORJ", 80, 1);
        categoryPrinter("Juices", 1, "Counter Printer");
        Stage s = open("addPrinter", "Printer Management");
        try {
            select(s, "mainTable", (tmbin_printer_Details p) -> "Juices".equals(p.getCategoryName()));
            press(s, "deleteButton");
            assertEquals(List.of(), rows("select p.id from Tmbin_Printer p join Tmbin_Category c on p.categoryId=c.id "
                    + "where c.name='Juices'"));
        } finally {
            close(s);
        }
    }

    /**
     * INSERT ... SELECT writes one row per category with this name, and none if no such category
     * exists. Example: ("Juices", 1, "Counter Printer") inserts categoryId of Juices, Type 1,
     * active, 1 copy, defCustomizedFlag 1.
     */
    static void categoryPrinter(String category, int type, String printer) throws Exception {
        sql("insert into Tmbin_Printer(categoryId,Type,printerName,isActivate,noOfPrints,defCustomizedFlag) select id," + type
                + ",'" + printer + "',1,1,1 from Tmbin_Category where name='" + category + "'");
    }

    // the label of this text (the copy count's - and + have no id)
    static Labeled label(Stage s, String text) {
        // Matches nodes by the label style class and exact text, spaces included, and returns the
        // first one found. get() throws NoSuchElementException when no label has this text.
        return fx(() -> (Labeled) s.getScene().getRoot().lookupAll(".label").stream()
                .filter(n -> text.equals(((Labeled) n).getText())).findFirst().get());
    }

    static void click(Node target) {
        fx(() -> {
            // Only a MOUSE_CLICKED event is fired, with no press or release, so only click
            // handlers react. It uses the primary button, a click count of 1 and is marked as
            // synthesized, and it is fired on the FX thread through fx.
            Event.fireEvent(target, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, true, false, false, null));
            // fx takes a value-returning call, so the click yields null.
            return null;
        });
    }

    // a print service that has only a name, as the printer screen lists it
    static PrintService printService(String name) {
        // Any PrintService method besides the four named ones returns null, which for a method
        // with a primitive return type ends in a NullPointerException when unboxed.
        return (PrintService) Proxy.newProxyInstance(PrintService.class.getClassLoader(), new Class<?>[] {PrintService.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getName":
                        case "toString":
                            return name;
                        case "equals":
                            // Identity equality and identity hash keep the two registered services
                            // distinct even if they were given the same name.
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return null;
                    }
                });
    }
}
