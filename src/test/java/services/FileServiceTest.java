/*
 * Checks that FileService.CopyFile throws IOException when the source file is missing from a fresh
 * temporary folder.
 */
package services;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileServiceTest {

    @Test
    void aFailedCopyIsThrown(@TempDir Path dir) {
        assertThrows(IOException.class, () -> FileService.CopyFile(dir.resolve("missing.csv").toString(), dir.resolve("copy.csv").toString()));
    }
}
