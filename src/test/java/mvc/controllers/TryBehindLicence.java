package mvc.controllers;

import javafx.application.Platform;
import javafx.stage.Stage;

import mvc.models.CreateTables;

/**
 * For trying the program by hand: starts behind the licence screen, the way Main.initLogin does
 * once a licence is granted, on the schema that CreateTables makes in user.home (admin / admin).
 */
public class TryBehindLicence {

    public static void main(String[] args) {
        new CreateTables().createDatabase();
        Platform.startup(() -> new Main().initLogin(new Stage()));
    }
}
