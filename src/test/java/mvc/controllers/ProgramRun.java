package mvc.controllers;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Labeled;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.Window;

import mvc.models.CreateTables;

import standin.StandInServer;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * Starts the program the way a user does, through Main.main, in a fresh user.home and with the
 * stand-in server as its HTTP proxy; then reads and drives its windows on the FX thread.
 */
final class ProgramRun {

    /**
     * The run's user.home; outbox reads from it, and the H2 URL in rows resolves ~ against it.
     */
    static Path home;
    static StandInServer standIn;
    /**
     * Set only by start; programEnds joins it, so that method is meant for runs begun with start.
     */
    static Thread program;

    static void start() throws Exception {
        home = Files.createTempDirectory("tmbill-home");
        System.setProperty("user.home", home.toString());
        standIn = new StandInServer(0, home.resolve("outbox.txt"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(standIn.getPort()));
        // Runs on its own thread so the test thread stays free to poll.
        program = new Thread(() -> Main.main(new String[0]), "program");
        program.start();
        // Until the toolkit is up, fx throws IllegalStateException, which waitFor treats as "not
        // yet" and retries.
        waitFor(() -> !fx(Window::getWindows).isEmpty());
    }

    // Starts behind the licence screen, the way Main.initLogin does once a licence is granted:
    // the schema that CreateTables makes in a fresh user.home, then the login screen.
    static void startAtLogin() throws Exception {
        home = Files.createTempDirectory("tmbill-home");
        System.setProperty("user.home", home.toString());
        standIn = new StandInServer(0, home.resolve("outbox.txt"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(standIn.getPort()));
        // The schema is made on the test thread before the toolkit starts, so the login screen
        // finds its tables.
        new CreateTables().createDatabase();
        // Platform.startup throws if the toolkit is already running, so a JVM can begin a run this
        // way only once.
        Platform.startup(() -> new Main().initLogin(new Stage()));
        waitFor(() -> node("#btnLogin") != null);
    }

    // Logs in on the login screen and waits for the dashboard
    static void login(String username, String password) {
        // All three steps run in one FX task, so both fields are set before the button fires.
        fx(() -> {
            ((TextField) node("#txtUsername")).setText(username);
            ((TextField) node("#txtPassword")).setText(password);
            ((Button) node("#btnLogin")).fire();
            return null;
        });
        // The menu bar appears only with the dashboard, so its presence marks a successful login;
        // a refused login ends in waitFor's timeout failure.
        waitFor(() -> node("#menubar") != null);
    }

    // Fires the dashboard's menu item of this fx:id
    static void menu(String id) {
        // Searches the items of each top-level menu, not nested submenus; get() throws if no item
        // has the id, and fx rethrows that as IllegalStateException.
        MenuItem item = fx(() -> ((MenuBar) node("#menubar")).getMenus().stream()
                .flatMap(m -> m.getItems().stream()).filter(i -> id.equals(i.getId())).findFirst().get());
        // Fired with runLater rather than fx, so this call does not wait for the item's action;
        // callers wait with window.
        Platform.runLater(item::fire);
    }

    // Waits for a shown window with this title
    static Stage window(String title) {
        // One-element array so the lambda can hand back the Stage it found.
        Stage[] found = new Stage[1];
        // Each poll takes a fresh snapshot of Window.getWindows on the FX thread; the assignment
        // keeps the match for the return.
        waitFor(() -> (found[0] = fx(() -> Window.getWindows().stream()
                .filter(w -> w instanceof Stage && title.equals(((Stage) w).getTitle()))
                .map(w -> (Stage) w).findFirst().orElse(null))) != null);
        return found[0];
    }

    // The rows of a query on the program's database, each row's columns joined by "|"
    static List<String> rows(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection con = DriverManager.getConnection("jdbc:h2:~/Database/my", "", "");
                ResultSet rs = con.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    // Columns joined with no leading bar; SQL NULL becomes the text "null" through
                    // StringBuilder.append. A row (4, 200.00) gives "4|200.00".
                    row.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    static <T> T fx(Callable<T> callable) {
        FutureTask<T> task = new FutureTask<>(callable);
        // On the FX thread the task runs inline, since queuing it with runLater and then blocking
        // that same thread on get would never finish.
        if (Platform.isFxApplicationThread()) {
            task.run();
        } else {
            Platform.runLater(task);
        }
        try {
            // A timeout, or an exception from the callable wrapped in ExecutionException, becomes
            // IllegalStateException, the type waitFor reads as "not ready yet".
            return task.get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            try {
                // Any IllegalStateException counts as false, which covers fx before the toolkit
                // has started and any failure inside an fx callable.
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (IllegalStateException e) {
                // the toolkit is not up yet
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not met in time");
    }

    @SuppressWarnings("unchecked")
    static <T extends Node> T node(Node from, String selector) {
        return fx(() -> (T) from.lookup(selector));
    }

    /**
     * Windows are searched in Window.getWindows order and the first match wins, so an fx:id
     * present in two open windows resolves to the earlier one; returns null when none matches.
     */
    @SuppressWarnings("unchecked")
    static <T extends Node> T node(String selector) {
        return fx(() -> {
            for (Window window : Window.getWindows()) {
                Node found = window.getScene() == null ? null : window.getScene().getRoot().lookup(selector);
                if (found != null) {
                    return (T) found;
                }
            }
            return null;
        });
    }

    static List<Node> allNodes() {
        return fx(() -> {
            List<Node> nodes = new ArrayList<>();
            for (Window window : Window.getWindows()) {
                if (window.getScene() != null) {
                    collect(window.getScene().getRoot(), nodes);
                }
            }
            return nodes;
        });
    }

    /**
     * Depth first, each parent before its children.
     */
    private static void collect(Node node, List<Node> nodes) {
        nodes.add(node);
        if (node instanceof Parent) {
            for (Node child : ((Parent) node).getChildrenUnmodifiable()) {
                collect(child, nodes);
            }
        }
    }

    // waits until a window or notification shows this text
    static void waitForText(String text) {
        // Exact match on any Labeled, so trailing spaces in a message matter.
        waitFor(() -> allNodes().stream().anyMatch(n -> n instanceof Labeled && text.equals(((Labeled) n).getText())));
    }

    // waits for an alert with this header, then answers it with the button of that type
    static DialogPane answerAlert(String header, ButtonType answer) {
        DialogPane[] pane = new DialogPane[1];
        waitFor(() -> (pane[0] = (DialogPane) allNodes().stream()
                .filter(n -> n instanceof DialogPane && header.equals(((DialogPane) n).getHeaderText()))
                .findFirst().orElse(null)) != null);
        // The button is fired later on the FX thread and this returns at once; the alert's closing
        // and what follows happen afterwards.
        Platform.runLater(() -> ((Button) pane[0].lookupButton(answer)).fire());
        return pane[0];
    }

    static String outbox() throws Exception {
        Path outbox = home.resolve("outbox.txt");
        return Files.exists(outbox) ? Files.readString(outbox) : "";
    }

    static void programEnds() throws InterruptedException {
        // Gives the program thread 30 seconds to end after the test closes it.
        program.join(30000);
        if (program.isAlive()) {
            fail("the program is still running");
        }
    }
}
