/*
 * Lists files by extension with FileHelper in a temporary tree holding b.xml, a.txt and sub/c.xml.
 * With both flags false it returns bare names from the top folder only. With both true it returns
 * full paths and includes the subfolder.
 */
package fr.telnezo.ics.util;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void filesAreListedByExtensionWithOrWithoutSubdirectories() throws Exception {
        File root = folder.getRoot();
        new File(root, "sub").mkdir();
        new File(root, "b.xml").createNewFile();
        new File(root, "a.txt").createNewFile();
        new File(root, "sub/c.xml").createNewFile();
        // The directory is passed with a trailing separator, so the expected full paths are built
        // by plain concatenation.
        String dir = root.getPath() + File.separator;

        // a.txt is excluded by extension and sub/c.xml by depth, so only b.xml remains.
        assertArrayEquals(new String[] {"b.xml"}, FileHelper.getFilesListByExtension(dir, ".xml", false, false));
        // The subfolder's file follows the top-level file in the result.
        assertArrayEquals(new String[] {dir + "b.xml", dir + "sub" + File.separator + "c.xml"},
                FileHelper.getFilesListByExtension(dir, ".xml", true, true));
    }
}
