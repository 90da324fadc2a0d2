package mvc.controllers;

import java.util.function.ToIntFunction;

import javafx.concurrent.Task;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Modal "working" dialog: exec shows it, runs the given function on a background thread and
 * closes it when the function returns or throws. Build and call it on the FX thread.
 */
public class WorkIndicatorDialog<P> {

    private final Stage dialog = new Stage(StageStyle.UNDECORATED);

    public WorkIndicatorDialog(Stage owner, String label) {
        dialog.initOwner(owner);
        dialog.initModality(Modality.APPLICATION_MODAL);
        dialog.setResizable(false);
        VBox box = new VBox(10, new ProgressIndicator(), new Label(label));
        box.setAlignment(Pos.CENTER);
        box.setPadding(new Insets(20));
        dialog.setScene(new Scene(box));
    }

    public void exec(P parameter, ToIntFunction<P> function) {
        Task<Integer> task = new Task<Integer>() {
            @Override
            protected Integer call() {
                return function.applyAsInt(parameter);
            }
        };
        task.setOnSucceeded(event -> dialog.close());
        task.setOnFailed(event -> {
            task.getException().printStackTrace();
            dialog.close();
        });
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        dialog.show();
        thread.start();
    }
}
