/*
 * Starts the application: main computes the activation state through CheckStatus before the FX
 * runtime launches, and start then shows either the activation screen or the login screen. A
 * JUnique lock keyed on the class name allows one running instance; a second launch shows a
 * warning and exits. CheckStatus weighs stored preferences, a file in the home directory and three
 * separate activation checks, and returns true only when all of them agree.
 */
package mvc.controllers;

import activation.DemoActivated;
import activation.Registry;

import checkupdate.Test;

import it.sauronsoftware.junique.AlreadyLockedException;
import it.sauronsoftware.junique.JUnique;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.util.prefs.Preferences;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import mvc.models.CreateTables;

import torvevo.MyUncaughtExceptionHandler;

public class Main extends Application {

    private double xOffset = 0;
    private double yOffset = 0;
    boolean activationStatus;

    /**
     * Static because main sets it before launch creates the instance that reads it in start; if
     * start runs without main, it stays false and the activation screen appears.
     */
    static boolean status = false;

    @Override
    public void start(Stage primaryStage) {
        // Installed first so exceptions on any later thread reach this handler.
        Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
        boolean start = false;

        String id = Main.class.getName();
        
        try {
            // Throws AlreadyLockedException when another process holds the same id;
            // LoginController.exitMethod and initLogin's failure path release it.
            JUnique.acquireLock(id, null);
            start = true;
        } catch (AlreadyLockedException e) {
            start = false;
        }

        if (start) {
            if (!status) {
                initActivation(primaryStage);//activate the product
            } else {
                initLogin(primaryStage);//initialize the software
            }
        } else {
            System.err.println("App is running");
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("TMBill");
            Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
            stage.getIcons().add(new Image("/application/images/icons/smalltmbill.png"));
            alert.setHeaderText("Application is running.");
            alert.setContentText("Only one instance is allowed");
            alert.showAndWait();
            // locked, another instance is already running.
            Platform.exit();
        }

    }

    /**
     * Records the version, then returns false at the first failed check: no enddate preference and
     * no myObjects file, no startdate, today before startdate, or unequal days-left counts; true
     * also requires all three IsActivate checks.
     */
    public static boolean CheckStatus() {
        final String APPLICATION_VERSION = "9.86";
        String homeDir = System.getProperty("user.home");
        Preferences userp = Preferences.userRoot();
        String endDate = userp.get("enddate", null);
        String appVersion = userp.get("tmversion", null);
        if (appVersion == null) {
            userp.put("tmversion", APPLICATION_VERSION);
        }
        if (appVersion != null) {
            // Versions compare as doubles: a stored 9.5 is below 9.86, so the preference is
            // rewritten and Test.writeFile runs, while a stored 9.86 or higher changes nothing.
            double currentVersion = Double.parseDouble(APPLICATION_VERSION);
            double installedVersion = Double.parseDouble(appVersion);
            if (currentVersion > installedVersion) {
                userp.put("tmversion", APPLICATION_VERSION);
                try {
                    Test.writeFile(APPLICATION_VERSION);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        File file = new File(homeDir + "/myObjects");
        if (endDate == null) {
            if (!file.exists()) {
                file = null;
                return false;
            }
        }
        file = null;
        // startdate must be in the ISO form that LocalDate.parse accepts; a malformed value throws
        // out of main before launch and before start installs the exception handler.
        String startdate = userp.get("startdate", null);
        if (startdate == null) {
            return false;
        }
        // startdate check
        LocalDate firstday = LocalDate.parse(startdate);
        LocalDate currentDate = LocalDate.now();
        int comparison = currentDate.compareTo(firstday);
        // A negative comparison means the clock reads earlier than the recorded start date, which
        // fails the check.
        if (comparison < 0) {
            return false;
        }
        DemoActivated demoActivated = new DemoActivated();
        CreateTables createTables = new CreateTables();
        // Runs on every call that reaches this point, whatever the final result.
        createTables.UpdateDaysLeft();
        createTables.updateDB();
        Registry registry = new Registry();
        // Any difference between the two days-left counts fails the check.
        if (registry.getDaysleft() != demoActivated.getDaysleft()) {
            demoActivated = null;
            createTables = null;
            registry = null;
            return false;
        }
        if (registry.IsActivate() && createTables.IsActivate() && demoActivated.IsActivate()) {
            return true;
        }
        // Every value of code, including the default 1, leads to false here.
        int response = userp.getInt("code", 1);
        if (response == 1) {
            return false;
        } else if (response == 2) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * Shows the undecorated, transparent login window; the mouse handlers let the user drag it by
     * any point.
     */
    protected void initLogin(Stage primaryStage) {
        StackPane root = null;
        try {
            root = (StackPane) FXMLLoader.load(getClass().getResource("/mvc/view/Login.fxml"));
            EventHandler<MouseEvent> dragEvent = new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    // Pressing at scene x 40 and dragging to screen x 500 puts the stage at x 460,
                    // keeping the grabbed point under the cursor.
                    primaryStage.setX(event.getScreenX() - xOffset);
                    primaryStage.setY(event.getScreenY() - yOffset);
                }
            };
            EventHandler<MouseEvent> pressedEvent = new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    xOffset = event.getSceneX();
                    yOffset = event.getSceneY();
                }
            };
            root.setOnMouseDragged(dragEvent);
            root.setOnMousePressed(pressedEvent);
            Scene scene = new Scene(root);
            scene.setFill(Color.TRANSPARENT);
            primaryStage.setScene(scene);
            // Registers the font so styles can use its family; the size only applies to the Font
            // object this call returns.
            Font.loadFont(Main.class.getResource("/fontresources/TRON.TTF").toExternalForm(),
                    10);
            // initStyle must come before the stage is first shown, which holds because show is
            // called last.
            primaryStage.initStyle(StageStyle.TRANSPARENT);
            primaryStage.setResizable(false);
            primaryStage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/icons/tmbill.png")));
            primaryStage.setTitle("TMBill");
            primaryStage.show();
        } catch (Exception e) {
            e.printStackTrace();
            // Releasing the lock on failure lets a later launch start instead of reporting a
            // running instance.
            JUnique.releaseLock(Main.class.getName());
            Platform.exit();
        }
    }

    /**
     * Uses the same drag handling as the login window but on a decorated stage; a load failure is
     * only printed and leaves no window shown.
     */
    private void initActivation(Stage primaryStage) {
        try {
            Parent root = FXMLLoader.load(getClass().getResource("/mvc/view/Activation_Management.fxml"));
            root.setOnMouseDragged(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    primaryStage.setX(event.getScreenX() - xOffset);
                    primaryStage.setY(event.getScreenY() - yOffset);
                }
            });
            root.setOnMousePressed(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    xOffset = event.getSceneX();
                    yOffset = event.getSceneY();
                }
            });
            Scene scene = new Scene(root);
            primaryStage.setScene(scene);
            primaryStage.setResizable(false);
            primaryStage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/icons/tmbill.png")));
            primaryStage.setTitle("TMBill By Northwind Systems");
            primaryStage.show();
            root = null;
            scene = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        status = CheckStatus();
        launch(args);
    }

}
