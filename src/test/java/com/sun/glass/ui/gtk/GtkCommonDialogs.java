package com.sun.glass.ui.gtk;

import java.io.File;
import java.util.List;

import com.sun.glass.ui.CommonDialogs.ExtensionFilter;
import com.sun.glass.ui.CommonDialogs.FileChooserResult;
import com.sun.glass.ui.Window;

/**
 * Stand-in for the desktop's file dialog in tests (it takes the place of the toolkit's own class of
 * this name, which opens a native dialog that a test cannot answer). Every open, save or folder
 * dialog answers with the file named by the system property standin.chosenFile, as a user who
 * picks that file; with the property unset the dialog is cancelled.
 */
final class GtkCommonDialogs {

    static FileChooserResult showFileChooser(Window owner, String folder, String filename, String title, int type,
            boolean multipleMode, ExtensionFilter[] extensionFilters, int defaultFilterIndex) {
        File chosen = chosen();
        return chosen == null ? new FileChooserResult() : new FileChooserResult(List.of(chosen), null);
    }

    static File showFolderChooser(Window owner, String folder, String title) {
        return chosen();
    }

    private static File chosen() {
        String path = System.getProperty("standin.chosenFile");
        return path == null ? null : new File(path);
    }
}
