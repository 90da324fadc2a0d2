/*
 * Checks that, while the program already runs, starting Main again on a new stage on the JavaFX
 * thread shows the single-instance alert, and that answering it OK ends the program.
 */
package mvc.controllers;

import javafx.application.Platform;
import javafx.scene.control.ButtonType;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import static mvc.controllers.ProgramRun.answerAlert;
import static mvc.controllers.ProgramRun.programEnds;
import static mvc.controllers.ProgramRun.waitForText;

class SecondInstanceTest {

    @Test
    void aSecondStartIsRefusedWhileOneRuns() throws Exception {
        ProgramRun.start();
        Platform.runLater(() -> new Main().start(new Stage()));
        waitForText("Only one instance is allowed");
        answerAlert("Application is running.", ButtonType.OK);
        programEnds();
    }
}
