/*
 * An empty JavaFX VBox subclass; it adds nothing to VBox.
 */
package printpreview;

import javafx.scene.layout.VBox;

public class PrintPreview2 extends VBox
{
}
