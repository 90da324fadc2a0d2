/*
 * Starts the program through ProgramRun, fires its exit button on the FX application thread and
 * waits in programEnds for the program to end.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;

import javafx.application.Platform;

import org.junit.jupiter.api.Test;

import static mvc.controllers.ProgramRun.node;
import static mvc.controllers.ProgramRun.programEnds;

class LicenceScreenExitTest {

    @Test
    void exitEndsTheProgram() throws Exception {
        ProgramRun.start();
        Platform.runLater(((JFXButton) node("#exitButton"))::fire);
        programEnds();
    }
}
