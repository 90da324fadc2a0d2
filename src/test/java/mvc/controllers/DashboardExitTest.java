package mvc.controllers;

import it.sauronsoftware.junique.JUnique;

import java.util.List;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.Test;

import static mvc.controllers.ProgramRun.allNodes;
import static mvc.controllers.ProgramRun.fx;
import static mvc.controllers.ProgramRun.node;
import static mvc.controllers.ProgramRun.outbox;
import static mvc.controllers.ProgramRun.rows;
import static mvc.controllers.ProgramRun.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Closing the dashboard window and answering Yes ends the program: the single-instance lock is
 * released, the user is marked signed out and the sign-out request reaches the vendor's server.
 */
class DashboardExitTest {

    @Test
    void closingTheDashboardReleasesTheLockAndSendsTheSignOut() throws Exception {
        System.setProperty("ip.probe.address", "127.0.0.1");
        ProgramRun.startAtLogin();
        // the lock that Main.start takes before it shows the login screen
        JUnique.acquireLock(Main.class.getName(), null);
        ProgramRun.login("admin", "admin");
        Stage dashboard = fx(() -> (Stage) node("#menubar").getScene().getWindow());
        Platform.runLater(() -> dashboard.fireEvent(new WindowEvent(dashboard, WindowEvent.WINDOW_CLOSE_REQUEST)));
        DialogPane[] alert = new DialogPane[1];
        waitFor(() -> (alert[0] = (DialogPane) allNodes().stream().filter(n -> n instanceof DialogPane
                && "Do you want to close the application?".equals(((DialogPane) n).getContentText()))
                .findFirst().orElse(null)) != null);
        Platform.runLater(() -> ((Button) alert[0].lookupButton(ButtonType.YES)).fire());
        waitFor(() -> outboxHas("SignInOutVoneFour.php"));
        assertTrue(outbox().contains("&flag=2&"), outbox());
        assertEquals(List.of("0"), rows("select status from TMBIN_LOGIN where username='admin'"));
        // a second start could now take the lock
        JUnique.acquireLock(Main.class.getName(), null);
        JUnique.releaseLock(Main.class.getName());
    }

    static boolean outboxHas(String text) {
        try {
            return outbox().contains(text);
        } catch (Exception e) {
            return false;
        }
    }
}
