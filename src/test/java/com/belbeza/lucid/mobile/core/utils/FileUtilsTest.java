/*
 * Tests FileUtils on a JUnit temporary folder, with no Android runtime: how it tells files from
 * directories, recursive directory deletion, and the exceptions or false results for null, missing
 * and wrong kinds of path.
 */
package com.belbeza.lucid.mobile.core.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileNotFoundException;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void directoryTreeIsDeleted() throws Exception {
        File dir = folder.newFolder("images");
        File file = new File(dir, "a.png");
        // A nested subdirectory with its own file makes deleteDirectory recurse rather than only
        // removing top-level files.
        assertTrue(new File(dir, "sub").mkdir() && file.createNewFile() && new File(dir, "sub/b.png").createNewFile());
        assertTrue(FileUtils.fileExists(file) && FileUtils.canReadFile(file));
        // fileExists is true only for a regular file, so it is false for a directory, while exists
        // accepts both.
        assertFalse(FileUtils.fileExists(dir));
        assertTrue(FileUtils.exists(dir));

        FileUtils.deleteDirectory(dir);
        assertFalse(FileUtils.exists(dir));
    }

    @Test
    public void missingOrWrongPathsFail() throws Exception {
        File missing = new File(folder.getRoot(), "missing");
        File file = folder.newFile("f.txt");
        // Null paths give false rather than throwing.
        assertFalse(FileUtils.fileExists(null) || FileUtils.exists(null) || FileUtils.canReadFile(missing));
        try {
            FileUtils.deleteFile(missing);
            fail();
        } catch (FileNotFoundException expected) {
        }
        // listFiles rejects both a missing path and a regular file; the name passed to fail shows
        // which one was accepted.
        for (File path : new File[]{missing, file}) {
            try {
                FileUtils.listFiles(path);
                fail(path.getName());
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            FileUtils.deleteDirectory(missing);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // An empty directory lists as a zero-length array, not null.
        assertArrayEquals(new File[0], FileUtils.listFiles(folder.newFolder("empty")));
    }
}
