/*
 * Serves uploaded images from a fixed directory and answers the root path with a fixed ASCII
 * banner. Neither route is under a resource prefix. The security config leaves the root open,
 * while the image route still requires authentication.
 */
package velravia.today.lekha_admin.controller;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;

@RestController
@CrossOrigin("*")
public class ImagesController {
    private static final Logger log = LogManager.getLogger(ImagesController.class);

    /**
     * The .+ pattern lets the variable capture names containing dots, such as photo.jpg.
     */
    @GetMapping("/api/v1/upload/images/{imageName:.+}")
    public ResponseEntity<byte[]> serveImage(@PathVariable String imageName) throws IOException {
        // A relative path resolved against the process working directory, so images are found only
        // when the app runs from the project root.
        Path imagePath = Paths.get("src/main/resources/static/upload/images/").resolve(imageName);

        if (Files.exists(imagePath)) {
            byte[] imageBytes = Files.readAllBytes(imagePath);
            HttpHeaders headers = new HttpHeaders();
            // Every file is labelled image/png regardless of its actual format.
            headers.setContentType(MediaType.IMAGE_PNG);

            return new ResponseEntity<>(imageBytes, headers, HttpStatus.OK);
        } else {
            // A missing file becomes a not-found error; a failure while reading propagates as
            // IOException.
            throw new ResourceNotFoundException("image: "+imageName+" not found");
        }
    }

    @GetMapping("/")
    public ResponseEntity<?> root(){
        // Plain-text body; the doubled backslashes in the text block each produce a single
        // backslash.
        String s = """
                     _______________________________________
                    / You have reached the forbidden realm! \\
                    | Beware, for darkness lurks within!    |
                    \\ moooo!                               /
                      --------------------------------------
                                ^__^
                                (xx) _______
                                (__) ~~~~~~ ) \\
                                 V  ||----w |
                                    ||     ||
                       ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
                """;
        return ResponseEntity.ok().body(s);
    }

}
