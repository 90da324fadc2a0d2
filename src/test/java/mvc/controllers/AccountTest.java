/*
 * Drives the Account window and the access-rights window it opens through their own controls,
 * after one admin login shared by every test, and checks each action against database rows read
 * back with rows or query. Each test looks up nodes by selector inside its stage's scene, sets
 * text and fires buttons inside fx blocks, then asserts at once or polls with waitFor where the
 * result shows up later. Dialogs with no ids are found by button text or prompt text among
 * allNodes, limited to the window's scene. Folder choices go through the standin.chosenFile system
 * property, which chooseFolder sets before a button press and clears after it. Tests that change
 * the admin password or log out restore the admin state before they end.
 */
package mvc.controllers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXListView;
import com.jfoenix.controls.JFXRadioButton;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBoxTreeItem;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.TreeItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import mvc.models.CreateTables;
import mvc.models.permission;
import mvc.models.settings;

import org.controlsfx.control.CheckTreeView;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pojo.Currency_Details;
import pojo.tmbin_login_Details;

import static mvc.controllers.ProgramRun.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The Account window (dashboard menu "Account") and the access-rights window it opens, as the
 * logged-in admin uses them.
 */
class AccountTest {

    /**
     * Runs once for the class, so every test starts from the same admin session on the dashboard;
     * a test that logs out or changes the admin password has to put that back itself.
     */
    @BeforeAll
    static void start() throws Exception {
        startAtLogin();
        login("admin", "admin");
    }

    // ---------- password and users ----------

    @Test
    void changeOwnPasswordRefusingAWrongOldOne() throws Exception {
        // The refusal is checked before the correct attempt, and the stored password is read right
        // after the message appears, so a wrong old password is shown to leave the row as it was.
        Stage account = openAccount();
        changePassword(account, "nothis", "kitchen9");
        waitForText("Old password is not correct.");
        assertEquals(List.of("admin"), rows("select password from TMBIN_LOGIN where username='admin'"));

        changePassword(account, "admin", "kitchen9");
        // The update is polled rather than read once; query turns the checked exception of rows
        // into an unchecked one so it can sit in the waitFor condition.
        waitFor(() -> query("select password from TMBIN_LOGIN where username='admin'").equals(List.of("kitchen9")));
        close(account);

        // a fresh window knows the new password, and it is put back for the other tests
        account = openAccount();
        // Restoring "admin" matters: later tests and the re-login in the access-rights test type
        // this password.
        changePassword(account, "kitchen9", "admin");
        waitFor(() -> query("select password from TMBIN_LOGIN where username='admin'").equals(List.of("admin")));
        close(account);
    }

    /**
     * The second change gives the just-stored password as the old one, so it passes only if the
     * open window checks against the stored value and not against the one it loaded when it
     * opened.
     */
    @Test
    void changeOwnPasswordTwiceInOneWindow() throws Exception {
        Stage account = openAccount();
        changePassword(account, "admin", "kitchen9");
        waitFor(() -> query("select password from TMBIN_LOGIN where username='admin'").equals(List.of("kitchen9")));
        changePassword(account, "kitchen9", "admin");
        waitFor(() -> query("select password from TMBIN_LOGIN where username='admin'").equals(List.of("admin")));
        close(account);
    }

    @Test
    void addingAUserTwiceInOneWindowIsRefused() throws Exception {
        Stage account = openAccount();
        // The first add is awaited before the second, so the refusal can only come from the
        // existing row; the count stays 1.
        addUser(account, "cashier1", "all");
        waitFor(() -> query("select count(*) from TMBIN_LOGIN where username='cashier1'").equals(List.of("1")));
        addUser(account, "cashier1", "all");
        waitForText("Username already exists. Try different");
        assertEquals(List.of("1"), rows("select count(*) from TMBIN_LOGIN where username='cashier1'"));
        close(account);
    }

    @Test
    void addUsersWithAllOrTableAccessAndDeleteOne() throws Exception {
        Stage account = openAccount();
        // Both adds go through the helper, which puts pass1234 as the password and picks the
        // access level from the combo by its text.
        addUser(account, "manager1", "all");
        addUser(account, "waiter1", "table");
        waitFor(() -> query("select access from TMBIN_LOGIN where username='waiter1'").equals(List.of("table")));
        // The manager row is read straight away because the waiter row, added after it, has
        // already been seen.
        assertEquals(List.of("all"), rows("select access from TMBIN_LOGIN where username='manager1'"));
        // an "all" user gets every right, a "table" user only the tables
        assertEquals(List.of("1|1|1|1"), rows("select p.cashMgmt, p.accountMgmt, p.receipt, p.table from permission p, TMBIN_LOGIN l"
                + " where p.userid=l.id and l.username='manager1'"));
        // This query adds bugReport, so it expects five columns; a table-access user has 0 in
        // every other right listed here.
        assertEquals(List.of("0|0|0|0|1"), rows("select p.cashMgmt, p.accountMgmt, p.receipt, p.bugReport, p.table from permission p,"
                + " TMBIN_LOGIN l where p.userid=l.id and l.username='waiter1'"));
        // The list has to show the new user before the selection below, because findFirst().get()
        // throws when waiter1 is missing.
        waitFor(() -> fx(() -> names(account).contains("waiter1")));

        JFXListView<tmbin_login_Details> users = in(account, "#existingUsers");
        // Selecting and firing in one fx block makes sure the delete button acts on this
        // selection.
        fx(() -> {
            users.getSelectionModel().select(users.getItems().stream().filter(u -> u.getUsername().equals("waiter1")).findFirst().get());
            ((Button) in(account, "#deleteButton")).fire();
            return null;
        });
        waitFor(() -> query("select count(*) from TMBIN_LOGIN where username='waiter1'").equals(List.of("0")));
        assertEquals(List.of("1"), rows("select count(*) from TMBIN_LOGIN where username='manager1'"));
        // The list is read after the row is gone from the database, so it shows the state after
        // the delete.
        assertFalse(fx(() -> names(account).contains("waiter1")));
        close(account);
    }

    // ---------- restaurant, SMS gateway and e-bill ----------

    @Test
    void restaurantProfile() throws Exception {
        // All five profile fields are set and saved with a single button; the query expects one
        // Tmbin_Hotel row holding all of them.
        Stage account = openAccount();
        fx(() -> {
            text(account, "#nameField", "Spice Route");
            text(account, "#mobileField", "9876501234");
            text(account, "#emailField", "hello@spiceroute.example");
            text(account, "#siteField", "www.spiceroute.example");
            text(account, "#hotelgst", "29ABCDE1234F1Z5");
            ((Button) in(account, "#updatehotelData")).fire();
            return null;
        });
        assertEquals(List.of("Spice Route|9876501234|hello@spiceroute.example|www.spiceroute.example|29ABCDE1234F1Z5"),
                rows("select name, mobile, email, website, GST_NO from Tmbin_Hotel"));
        // The window's header label shows the saved name without reopening the window.
        assertEquals("Spice Route", fx(() -> ((Label) in(account, "#hotelName")).getText()));
        close(account);
    }

    @Test
    void smsGatewayCredentials() throws Exception {
        Stage account = openAccount();
        fx(() -> {
            text(account, "#usernameField", "spiceroute");
            text(account, "#meridField", "MER7788");
            text(account, "#senderField", "SPICER");
            ((Button) in(account, "#updatesmsData")).fire();
            return null;
        });
        // Username, merchant id and sender id land in merchantid and sellerid of that same hotel
        // row.
        assertEquals(List.of("spiceroute|MER7788|SPICER"), rows("select username, merchantid, sellerid from Tmbin_Hotel"));
        // shown masked
        assertEquals("s********e", fx(() -> ((Label) in(account, "#usernameLabel")).getText()));
        close(account);
    }

    @Test
    void ebillHeaderAndFooter() throws Exception {
        Stage account = openAccount();
        fx(() -> {
            text(account, "#optionalField1", "Welcome to Spice Route");
            text(account, "#optionalField2", "Thank you, visit again");
            text(account, "#optionalField3", "Prices include service");
            text(account, "#optionalField4", "10% off on Mondays");
            ((Button) in(account, "#updateeformat")).fire();
            return null;
        });
        // Header, footer, note and offer come from the four optional fields in that order.
        assertEquals(List.of("Welcome to Spice Route|Thank you, visit again|Prices include service|10% off on Mondays"),
                rows("select header, footer, note, offer from ebillformat"));
        // The preview pane shows the saved footer.
        assertEquals("Thank you, visit again", fx(() -> ((Label) in(account, "#optionalField2inpane")).getText()));
        close(account);
    }

    // ---------- settings ----------

    @Test
    void settingsSwitchesAndRadios() throws Exception {
        Stage account = openAccount();
        // the SMS e-bill switch needs the gateway details first
        fx(() -> {
            text(account, "#usernameField", "spiceroute");
            text(account, "#meridField", "MER7788");
            text(account, "#senderField", "SPICER");
            ((Button) in(account, "#updatesmsData")).fire();
            return null;
        });
        // Each pair holds a checkbox id and the settings row id that the checkbox writes.
        String[][] switches = {{"emailebillCheck", "1"}, {"smsebillCheck", "2"}, {"a4sizeCheck", "4"}, {"a5sizeCheck", "5"},
            {"startserverCheck", "9"}, {"showcioCheck", "12"}, {"takotCheck", "13"}, {"homedelkotCheck", "14"},
            {"catwisekotprintCheck", "19"}, {"updatesCheck", "20"}, {"showemailonbillCheck", "21"}, {"kottablenameposCheck", "22"}};
        for (String[] s : switches) {
            // setSelected(false) before fire() means each switch starts from off, so fire turns it
            // on and runs its action whatever state an earlier test left.
            fx(() -> {
                JFXCheckBox check = in(account, "#" + s[0]);
                check.setSelected(false);
                check.fire();
                return null;
            });
            // The switch id is the assertion message, so a failure names the switch.
            assertEquals(List.of("1"), rows("select value from settings where id=" + s[1]), s[0]);
            // Firing again turns the switch off; the row must follow it back to 0.
            fx(() -> {
                ((JFXCheckBox) in(account, "#" + s[0])).fire();
                return null;
            });
            assertEquals(List.of("0"), rows("select value from settings where id=" + s[1]), s[0]);
        }

        // Each triple is a radio id, a settings row id and the value that radio stores. Each
        // group's last radio stores 0, so rows 3, 11 and 15 end at 0.
        String[][] radios = {{"papersizeRadio1", "3", "1"}, {"papersizeRadio3", "3", "2"}, {"papersizeRadio4", "3", "3"},
            {"papersizeRadio2", "3", "0"}, {"inclusivetaxRadio", "11", "1"}, {"exclusivetaxRadio", "11", "0"},
            {"defaultwindowRadio3", "15", "2"}, {"defaultwindowRadio2", "15", "1"}, {"defaultwindowRadio", "15", "0"}};
        for (String[] r : radios) {
            fx(() -> {
                ((JFXRadioButton) in(account, "#" + r[0])).fire();
                return null;
            });
            assertEquals(List.of(r[2]), rows("select value from settings where id=" + r[1]), r[0]);
            // Besides the stored value, the radio fired must now show as selected.
            assertTrue(fx(() -> ((JFXRadioButton) in(account, "#" + r[0])).isSelected()));
        }
        // the A4 and A5 paper sizes store the A4 and A5 bill-PDF switches they tick
        assertEquals(List.of("4|1", "5|1"), rows("select id, value from settings where id in (4,5) order by id"));
        close(account);
    }

    @Test
    void currency() throws Exception {
        Stage account = openAccount();
        // Picking a combo item saves at once; there is no update button for the currency.
        fx(() -> {
            JFXComboBox<Currency_Details> currency = in(account, "#currencyCombo");
            currency.getSelectionModel().select(currency.getItems().stream()
                    .filter(c -> c.toString().startsWith("Belgium")).findFirst().get());
            return null;
        });
        // Row 10 holds the chosen currency's symbol, and the current-currency label shows the same
        // text.
        assertEquals(List.of("\u20ac"), rows("select value from settings where id=10"));
        assertEquals("\u20ac", fx(() -> ((Label) in(account, "#currentCurrencylbl")).getText()));
        close(account);
    }

    @Test
    void tabCaptions() throws Exception {
        Stage account = openAccount();
        fx(() -> {
            text(account, "#tab1Field", "Hall");
            text(account, "#tab2Field", "Parcel");
            // The third caption is left empty on purpose; row 18 then takes its default text, as
            // the query below expects.
            text(account, "#tab3Field", "");
            ((Button) in(account, "#updatetabData")).fire();
            return null;
        });
        // an empty caption goes back to its default
        assertEquals(List.of("16|Hall", "17|Parcel", "18|Home Delivery"), rows("select id, value from settings where id in (16,17,18) order by id"));
        close(account);
    }

    // The folder buttons open a folder dialog, which answers with the folder in standin.chosenFile
    // (the test stand-in com.sun.glass.ui.gtk.GtkCommonDialogs); the choice is kept in settings 6, 7
    // and 8, and the window shows the chosen folders.
    @Test
    void billKotAndBackupFolders() throws Exception {
        // createTempDirectory adds a random suffix to each prefix under home, so every run works
        // with new, different folders.
        Path bills = Files.createTempDirectory(home, "bills");
        Path kots = Files.createTempDirectory(home, "kots");
        Path backups = Files.createTempDirectory(home, "backups");
        Stage account = openAccount();
        // Each button is found by its text; chooseFolder sets the answer and clears it afterwards.
        chooseFolder(account, "Bill PDF folder", bills);
        chooseFolder(account, "KOT PDF folder", kots);
        chooseFolder(account, "Backup folder", backups);
        // Rows 6, 7 and 8 are expected to hold the path strings exactly as Path.toString gives
        // them.
        assertEquals(List.of("6|" + bills, "7|" + kots, "8|" + backups), rows("select id, value from settings where id in (6,7,8) order by id"));
        // Each label shows the full path of its folder.
        assertEquals(bills.toString(), fx(() -> ((Label) in(account, "#currentbillPathlabel")).getText()));
        assertEquals(kots.toString(), fx(() -> ((Label) in(account, "#currentkotPathlabel")).getText()));
        assertEquals(backups.toString(), fx(() -> ((Label) in(account, "#currentbakPathlabel")).getText()));
        close(account);
    }

    // ---------- backup, restore and reset ----------

    @Test
    void backupToASqlFileInTheChosenFolder() throws Exception {
        Path backups = Files.createTempDirectory(home, "backups");
        Stage account = openAccount();
        chooseFolder(account, "Backup folder", backups);
        // The backup button opens a dialog; its Start button has no id and appears later, so
        // button polls for it by text.
        fx(() -> {
            ((Button) in(account, "#backupButton")).fire();
            return null;
        });
        ButtonBase start = button(account, "Start");
        fx(() -> {
            start.fire();
            return null;
        });
        waitForText("Backup Successful.");
        // The script is named by today's date in yyyyMMdd form (BASIC_ISO_DATE) followed by
        // backup.sql, inside the chosen backup folder.
        File sql = backups.resolve(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "backup.sql").toFile();
        assertTrue(sql.isFile());
        String script = Files.readString(sql.toPath());
        // The script is expected to hold the login table and the admin row as text.
        assertTrue(script.contains("TMBIN_LOGIN") && script.contains("'admin'"));
        close(account);
    }

    // the restore offers the .sql files of the chosen backup folder
    @Test
    void restoreFromABackupBehindThePassword() throws Exception {
        Path backups = Files.createTempDirectory(home, "backups");
        // The backup is taken before latecomer exists, so a successful restore must remove that
        // user; this is how the test shows the restore ran.
        new tmbin_login_Controller().takebackupDatawithpath(backups.toString());
        new tmbin_login_Controller().tmbin_login_insert("latecomer", "late1234", "all", 0);

        Stage account = openAccount();
        chooseFolder(account, "Backup folder", backups);
        // With the wrong password nothing is restored, so latecomer must still be there.
        answerPasswordDialog(account, "#restoreData", "wrongpass", "Okay");
        waitForText("Wrong Password.");
        // The refused dialog has to be cancelled before the second attempt, or button could find
        // the old dialog's Okay.
        cancelDialog(account);
        assertEquals(List.of("1"), rows("select count(*) from TMBIN_LOGIN where username='latecomer'"));

        // The helper also picks the first file offered; the only .sql in this new folder is the
        // backup taken above.
        answerPasswordDialog(account, "#restoreData", "admin", "Okay");
        waitForText("Restore Successful.");
        assertEquals(List.of("0"), rows("select count(*) from TMBIN_LOGIN where username='latecomer'"));
        assertEquals(List.of("1"), rows("select count(*) from TMBIN_LOGIN where username='admin'"));
        close(account);
    }

    // the licence screen's trial with restore ticked reads backup.sql from the working folder;
    // with no such file the data stays
    @Test
    void restoreWithNoBackupFileKeepsTheData() throws Exception {
        // Precondition: no backup.sql in the working folder; if one existed the restore could
        // change the data and the check below would not hold.
        assertFalse(new File("backup.sql").exists());
        new tmbin_login_Controller().tmbin_login_insert("keeper", "keep1234", "all", 0);
        // The restore is called directly on CreateTables, not through a window.
        new CreateTables().restoreData();
        assertEquals(List.of("1"), rows("select count(*) from TMBIN_LOGIN where username='keeper'"));
    }

    @Test
    void resetBehindThePassword() throws Exception {
        // A user and a changed setting that only a full reset would undo.
        new tmbin_login_Controller().tmbin_login_insert("oldhand", "old12345", "all", 0);
        new settings().Update(17, "Parcel");

        Stage account = openAccount();
        // The wrong password must leave oldhand in place.
        answerPasswordDialog(account, "#resetButton", "wrongpass", "Okay");
        waitForText("Wrong Password.");
        cancelDialog(account);
        assertEquals(List.of("1"), rows("select count(*) from TMBIN_LOGIN where username='oldhand'"));

        answerPasswordDialog(account, "#resetButton", "admin", "Okay");
        waitForText("Reset Successful.");
        // everything is dropped and the schema made again with its seed rows
        assertEquals(List.of("admin"), rows("select username from TMBIN_LOGIN"));
        assertEquals(List.of("Takeaway"), rows("select value from settings where id=17"));
        close(account);
    }

    // ---------- access rights ----------

    @Test
    void accessRightsOfAUserAndTheDashboardFollows() throws Exception {
        // a user made as the Account window makes an "all" user
        tmbin_login_Controller logins = new tmbin_login_Controller();
        // The user and its permission row are made directly through the models, with every right
        // set to 1.
        logins.tmbin_login_insert("cashier1", "cash1234", "all", 0);
        int id = logins.getId("cashier1");
        new permission().Insert(new permission().getId(), id, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);

        Stage account = openAccount();
        fx(() -> {
            // The access control responds to a mouse click rather than an action event, so a built
            // MOUSE_CLICKED event is fired at it.
            Event.fireEvent(in(account, "#access"), click());
            return null;
        });
        // The access-rights window is found by its title "Update".
        Stage rights = window("Update");
        fx(() -> {
            JFXComboBox<tmbin_login_Details> users = in(rights, "#usersCombo");
            // Choosing the user loads that user's stored rights into the tree.
            users.getSelectionModel().select(users.getItems().stream().filter(u -> u.getUsername().equals("cashier1")).findFirst().get());
            return null;
        });
        // the stored rights are shown
        assertTrue(fx(() -> item(rights, "Cash Counter").isSelected() && item(rights, "Customer Management").isSelected()));
        fx(() -> {
            item(rights, "Cash Counter").setSelected(false);
            item(rights, "Expense Tracking").setSelected(false);
            ((Button) in(rights, "#updatePermissionbtn")).fire();
            return null;
        });
        // The columns are cashMgmt, expenseMgmt, customerMgmt, accountMgmt: the two unticked
        // rights are 0, the others keep their 1.
        assertEquals(List.of("0|0|1|1"), rows("select cashMgmt, expenseMgmt, customerMgmt, accountMgmt from permission where userid=" + id));
        assertFalse(fx(() -> item(rights, "Cash Counter").isSelected()));
        close(rights);
        close(account);

        // the user's dashboard has those two items off
        logOut();
        login("cashier1", "cash1234");
        // Both menu items tied to the removed rights are disabled, while items tied to kept rights
        // stay enabled.
        assertTrue(fx(() -> menuItem("cashCounter").isDisable() && menuItem("showExpenses").isDisable()));
        assertFalse(fx(() -> menuItem("addCustomer").isDisable() || menuItem("aboutButton").isDisable()));
        logOut();
        login("admin", "admin");
    }

    // ---------- helpers ----------

    static Stage openAccount() {
        // The Account window opens from the dashboard's aboutButton menu item; the wait ends once
        // the users list can be looked up, because the window's content can appear after the
        // stage.
        menu("aboutButton");
        Stage account = window("Account");
        waitFor(() -> fx(() -> in(account, "#existingUsers") != null));
        return account;
    }

    static void close(Stage stage) {
        fx(() -> {
            stage.close();
            return null;
        });
    }

    /**
     * The lookup is limited to this stage's root, so an id used in another open window does not
     * match. T lets callers assign the node without a cast.
     */
    static <T extends Node> T in(Stage stage, String selector) {
        return node(stage.getScene().getRoot(), selector);
    }

    /**
     * Touches a control, so callers use it only inside fx blocks; each caller here does.
     */
    static void text(Stage stage, String selector, String text) {
        ((TextInputControl) in(stage, selector)).setText(text);
    }

    /**
     * Wraps any exception of rows in an IllegalStateException so it can be used in lambdas that
     * may not throw checked exceptions, such as waitFor conditions.
     */
    static List<String> query(String sql) {
        try {
            return rows(sql);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The confirm field always gets the new password, so only the old-password check can refuse
     * the change.
     */
    static void changePassword(Stage account, String old, String neu) {
        fx(() -> {
            text(account, "#oldPassword", old);
            text(account, "#newPassword", neu);
            text(account, "#confirmPassword", neu);
            ((Button) in(account, "#updateButton")).fire();
            return null;
        });
    }

    /**
     * access is the combo's item text, "all" or "table" in these tests.
     */
    static void addUser(Stage account, String name, String access) {
        fx(() -> {
            text(account, "#newUser", name);
            text(account, "#newuserPassword", "pass1234");
            text(account, "#confirmuserPassword", "pass1234");
            ((JFXComboBox<String>) in(account, "#accessCombo")).getSelectionModel().select(access);
            ((Button) in(account, "#addButton")).fire();
            return null;
        });
    }

    /**
     * Reads the list's items, so it runs only inside fx.
     */
    static List<String> names(Stage account) {
        return ((JFXListView<tmbin_login_Details>) in(account, "#existingUsers")).getItems().stream()
                .map(tmbin_login_Details::getUsername).toList();
    }

    // picks the folder with the window's button of this text
    static void chooseFolder(Stage account, String button, Path folder) {
        // The property is set before the press and cleared in finally, so a later dialog finds it
        // unset and cancels instead of reusing this folder. The button is found among all nodes by
        // its text within this window's scene; get() throws if none matches.
        System.setProperty("standin.chosenFile", folder.toString());
        try {
            fx(() -> {
                ((ButtonBase) allNodes().stream().filter(n -> n instanceof ButtonBase && n.getScene() == account.getScene()
                        && button.equals(((ButtonBase) n).getText())).findFirst().get()).fire();
                return null;
            });
        } finally {
            System.clearProperty("standin.chosenFile");
        }
    }

    // a shown button of this text in the window (the JFoenix dialogs have no ids)
    static ButtonBase button(Stage stage, String text) {
        // The one-element array lets the lambda hand out the node it found. waitFor polls until a
        // visible button with this text exists in the stage's scene, since dialog buttons appear
        // only after the opener runs.
        Node[] found = new Node[1];
        waitFor(() -> (found[0] = fx(() -> allNodes().stream()
                .filter(n -> n instanceof ButtonBase && text.equals(((ButtonBase) n).getText()) && n.getScene() == stage.getScene()
                        && n.isVisible())
                .findFirst().orElse(null))) != null);
        return (ButtonBase) found[0];
    }

    // opens the password dialog behind a button, types the password, picks the first backup file
    // when the dialog offers them, and presses the dialog's button
    static void answerPasswordDialog(Stage account, String opener, String password, String answer) {
        // The opener shows the dialog; answer can then be found only once the dialog is visible.
        fx(() -> {
            ((Button) in(account, opener)).fire();
            return null;
        });
        ButtonBase ok = button(account, answer);
        fx(() -> {
            // The dialog fields have no ids, so they are found by prompt text. Only the restore
            // dialog has the backup-file combo; for reset that stream matches nothing and only the
            // password is typed.
            allNodes().stream().filter(n -> n instanceof TextField && "Enter password".equals(((TextField) n).getPromptText()))
                    .forEach(n -> ((TextField) n).setText(password));
            allNodes().stream().filter(n -> n instanceof JFXComboBox && "Select Backup File".equals(((JFXComboBox<?>) n).getPromptText()))
                    .forEach(n -> ((JFXComboBox<?>) n).getSelectionModel().select(0));
            ok.fire();
            return null;
        });
    }

    // the refused dialog stays open until cancelled
    static void cancelDialog(Stage account) {
        // After cancelling, the helper waits until no Cancel button is left in the scene, so the
        // next dialog is the only one found by text.
        ButtonBase cancel = button(account, "Cancel");
        fx(() -> {
            cancel.fire();
            return null;
        });
        waitFor(() -> fx(() -> allNodes().stream().noneMatch(n -> n instanceof ButtonBase
                && "Cancel".equals(((ButtonBase) n).getText()) && n.getScene() == account.getScene())));
    }

    /**
     * One primary-button click with no modifier keys, at 0,0 on both axes, marked as synthesized
     * and still since press, with no pick result.
     */
    static MouseEvent click() {
        return new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, true, false, true, null);
    }

    @SuppressWarnings("unchecked")
    static CheckBoxTreeItem<String> item(Stage rights, String label) {
        // The rights tree is a CheckTreeView shown as the content of #scrollPane.
        CheckTreeView<String> tree = (CheckTreeView<String>) ((ScrollPane) in(rights, "#scrollPane")).getContent();
        return (CheckBoxTreeItem<String>) find(tree.getRoot(), label);
    }

    /**
     * Depth-first search in which only leaves can match, so a group node with the same label is
     * passed over; returns null when nothing matches.
     */
    static TreeItem<String> find(TreeItem<String> from, String label) {
        for (TreeItem<String> child : from.getChildren()) {
            if (child.isLeaf() && label.equals(child.getValue())) {
                return child;
            }
            TreeItem<String> found = find(child, label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static MenuItem menuItem(String id) {
        // Searches the items of every menu in the dashboard's menu bar by id; get() throws if
        // there is no such item.
        return ((MenuBar) node("#menubar")).getMenus().stream().flatMap(m -> m.getItems().stream())
                .filter(i -> id.equals(i.getId())).findFirst().get();
    }

    static void logOut() {
        Button logout = node("#logoutButton");
        // The logout is fired with runLater, not fx. The wait ends once the login button is there
        // and the menu bar is gone.
        Platform.runLater(logout::fire);
        waitFor(() -> node("#btnLogin") != null && node("#menubar") == null);
    }
}
