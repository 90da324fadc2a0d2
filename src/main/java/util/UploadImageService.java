/*
 * Lets the user pick a JPG or PNG image, decodes it, and saves it as JPEG under a CustomerDetails
 * folder in the home directory. OpenChooser calls ReadImage, which calls WriteImage. The saved
 * path comes back through the outputfilePath field, which stays null on cancel, on an undecodable
 * file, or when the write fails.
 */
package util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javafx.stage.FileChooser;

import javax.imageio.ImageIO;

public class UploadImageService {

    String outputfilePath;

    public String OpenChooser() {

        FileChooser fileChooser = new FileChooser();
        FileChooser.ExtensionFilter extFilterJPG = new FileChooser.ExtensionFilter("JPG files (*.jpg)", "*.JPG", "*.jpg");
        FileChooser.ExtensionFilter extFilterPNG = new FileChooser.ExtensionFilter("PNG files (*.png)", "*.PNG", "*.png");
        fileChooser.getExtensionFilters().addAll(extFilterJPG, extFilterPNG);
        File file = fileChooser.showOpenDialog(null);
        System.out.println("File is------------" + file);
        // Reset here so that a cancelled or failed pick returns null, not the path from an earlier
        // call.
        this.outputfilePath = null;
        ReadImage(file);
        return outputfilePath;
    }

    public void WriteImage(BufferedImage bufferedImage, String FileName) {

        File f = null;

        String homeDir = System.getProperty("user.home");
        try {

            //Home Dir
            File dir = new File(homeDir + "/CustomerDetails/");
            //Creating New Folder
            if (!dir.exists()) {
                try {
                    // mkdir creates only the last folder; if it cannot be made, the later write
                    // throws and the path stays null.
                    dir.mkdir();
                } catch (SecurityException e) {

                }
            }
            // The chosen file name is kept, so photo.png is saved as CustomerDetails/photo.png
            // with JPEG content. An existing file with that name is overwritten.
            String path = dir + "/" + FileName;
            this.outputfilePath = null;
            f = new File(path);
            System.out.println("File is2------------" + f);
            // write returns false when no JPEG writer accepts the image, which leaves the path
            // null.
            if (ImageIO.write(bufferedImage, "jpg", f)) {
                this.outputfilePath = path;
                System.out.println("Writing complete.");
            }
        } catch (IOException e) {
            System.out.println("Error: " + e);
        }

    }

    public void ReadImage(File file) {

        // the chooser returns null when the dialog is cancelled
        if (file == null) {
            return;
        }
        try {
            // read returns null when no installed reader recognises the file, and then nothing is
            // written.
            BufferedImage bufferedImage = ImageIO.read(file);
            if (bufferedImage == null) {
                return;
            }
            System.out.println("File is 3 name------------" + file.getName());
            WriteImage(bufferedImage, file.getName());
        } catch (IOException e) {
            System.out.println("Error: " + e);
        }

    }
}
