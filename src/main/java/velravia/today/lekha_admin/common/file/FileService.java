/*
 * Stores an uploaded file in one of two ways: on disk under a random name, or as a Base64 string
 * returned to the caller. Both wrap IOException in UncheckedIOException, so callers need no
 * checked handling.
 */
package velravia.today.lekha_admin.common.file;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.UUID;

import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

public class FileService {
    private static final Path UPLOAD_DIR = Paths.get("src/main/resources/static/upload/images/");

    public static String uploadFile(MultipartFile file) {
        String extension = StringUtils.getFilenameExtension(file.getOriginalFilename());
        // The name is a random UUID plus the original extension, so photo.png becomes a UUID
        // followed by .png, and a file with no extension gets the bare UUID.
        String fileName = UUID.randomUUID() + (extension == null ? "" : "." + extension);
        try {
            Files.createDirectories(UPLOAD_DIR);
            file.transferTo(UPLOAD_DIR.resolve(fileName));
        } catch (IOException e) {
            throw new UncheckedIOException("Fail to upload file", e);
        }
        return fileName;
    }

    public static String uploadFileAsBase64(MultipartFile file) {
        try {
            return Base64.getEncoder().encodeToString(file.getBytes());
        } catch (IOException e) {
            throw new UncheckedIOException("Fail to read file", e);
        }
    }
}
