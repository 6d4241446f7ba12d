package fr.telnezo.ics.util;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class FileHelperTest {

    @Test
    public void filesAreListedByExtensionWithOrWithoutSubdirectories() throws Exception {
        File root = Files.createTempDirectory("filehelper").toFile();
        new File(root, "sub").mkdir();
        new File(root, "b.xml").createNewFile();
        new File(root, "a.txt").createNewFile();
        new File(root, "sub/c.xml").createNewFile();
        String dir = root.getPath() + File.separator;

        assertArrayEquals(new String[] {"b.xml"}, FileHelper.getFilesListByExtension(dir, ".xml", false, false));
        assertArrayEquals(new String[] {dir + "b.xml", dir + "sub" + File.separator + "c.xml"},
                FileHelper.getFilesListByExtension(dir, ".xml", true, true));
    }
}
