package com.talririx.java.swing;

import javax.swing.JFileChooser;
import javax.swing.UIManager;

/**
 * A file chooser through which the user cannot change the file system: no New Folder button, and
 * no renaming of files in the list.
 */
public class ReadOnlyFileChooser extends JFileChooser {

    @Override
    public void updateUI() {
        // The UI reads FileChooser.readOnly while it is installed; other choosers keep the setting.
        Object readOnly = UIManager.get("FileChooser.readOnly");
        // Set before super.updateUI, which installs the UI. It is restored in finally even if
        // installing throws.
        UIManager.put("FileChooser.readOnly", Boolean.TRUE);
        try {
            super.updateUI();
        } finally {
            UIManager.put("FileChooser.readOnly", readOnly);
        }
    }
}
