/*
 * Checks the root banner text, and checks that an uploaded category image is stored under a file
 * name and served back unchanged from the upload route.
 */
package velravia.today.lekha_admin.controller;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

class ImagesControllerTest extends ApiTest {

    @Test
    void theRootAnswersTheBanner() throws Exception {
        mvc.perform(get("/")).andExpect(status().isOk()).andExpect(content().string(containsString("forbidden realm")));
    }

    @Test
    void aCategoryImageIsServedBackByteForByte() throws Exception {
        // The bytes include 0, 0xff and a high first byte, so any change made to the content on
        // storage or download would fail the byte-for-byte comparison below.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff};
        String body = mvc.perform(multipart("/api/v1/categories")
                        .file(jsonPart("category", Map.of("name", "Img" + token)))
                        .file(new MockMultipartFile("image", "photo.png", "image/png", bytes)))
                .andExpect(jsonPath("$.data.img").value(containsString(".png")))
                .andReturn().getResponse().getContentAsString();
        // The JSON pointer /data/img takes that file name from the response to build the download
        // URL.
        String name = mapper.readTree(body).at("/data/img").asText();
        mvc.perform(get("/api/v1/upload/images/" + name)).andExpect(status().isOk()).andExpect(content().bytes(bytes));
        // A name that was never uploaded answers 404.
        mvc.perform(get("/api/v1/upload/images/none" + token + ".png")).andExpect(status().isNotFound());
    }
}
