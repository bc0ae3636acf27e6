/*
 * Static file-system helpers used around file processing: copying a file with overwrite, deleting
 * a file without reporting errors, removing every .txt file directly inside a directory, and
 * taking the file name from a path.
 */
package services;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.filefilter.WildcardFileFilter;

public class FileService {
    
    public static void CopyFile(String source, String destination) throws IOException {
        Path originalPath = Paths.get(source);
        Path copied = Paths.get(destination);
        
        try {
            // An existing destination is overwritten. Failures are logged and rethrown.
            Files.copy(originalPath, copied, StandardCopyOption.REPLACE_EXISTING );
        } catch (IOException ex) {
            Logger.getLogger(FileService.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("Error while copying file");
            throw ex;
        }
    }
    
    public static void deleteFile(String fileName){
        Path originalPath = Paths.get(fileName);
        try {
            // A missing file is not an error, and any IOException is ignored.
            Files.deleteIfExists(originalPath);
        } catch (IOException e) {
        }
    }
    
    public static void deleteAllFilesFromDirectory(String directoryPath){
        File dir = new File(directoryPath);
        // Only .txt files directly in the directory match. listFiles returns null if the path is
        // not a directory or cannot be read, and the method then does nothing.
        FileFilter fileFilter = new WildcardFileFilter("*.txt");
        File[] files = dir.listFiles(fileFilter);
        if (files == null) {
            return;
        }
        
        for (File f :files) {
            deleteFile(f.getAbsolutePath());
        }
    }
    
    public static String getFileNameFromPath(String filePath){
        // Splits on the platform separator: "/data/in/a.txt" gives "a.txt" on Unix. A path with no
        // separator gives lastIndexOf -1, so the whole string is returned.
        return filePath.substring(filePath.lastIndexOf(File.separator) + 1, filePath.length());
    }
}
