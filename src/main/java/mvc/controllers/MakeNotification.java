/*
 * Wraps ControlsFX toast notifications behind a lazily created shared instance: callers set title,
 * text and image, then show.
 */
package mvc.controllers;

import javafx.geometry.Pos;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.util.Duration;

import org.controlsfx.control.Notifications;

public class MakeNotification {

    Notifications notification;
    String title;
    String text;
    Image image;

    private static MakeNotification myObj;

    private MakeNotification() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards, so each setData
     * must be followed directly by showNotification before another caller changes the data.
     */
    public static MakeNotification getInstance() {
        if (myObj == null) {
            myObj = new MakeNotification();
        }
        return myObj;
    }

    public MakeNotification(String title, String text, Image image) {
        this.title = title;
        this.text = text;
        this.image = image;
    }

    public void setData(String title, String text, Image image) {
        this.title = title;
        this.text = text;
        this.image = image;
    }

    public void showNotification() {
        // Creates a new ImageView on each call, since a node can belong to only one scene graph at
        // a time; the toast sits bottom-left and hides after two seconds.
        notification = Notifications.create().darkStyle().title(title).text(text).graphic(new ImageView(image))
                .hideAfter(Duration.seconds(2))
                .position(Pos.BOTTOM_LEFT);
        notification.show();
    }

}
