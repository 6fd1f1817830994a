package velravia.today.lekha_admin.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import org.junit.jupiter.api.Test;

class SupplierControllerTest extends ApiTest {

    @Test
    void aTakenPhoneIsRefusedWithItsError() throws Exception {
        supplier();
        send(post("/api/v1/suppliers"), Map.of("name", "Other" + token, "phone", "P" + token, "email", "other" + token + "@mail.com"))
                .andExpect(status().isConflict())
                .andExpect(jsonPath("$.errors.phone").value("phone number already exists"))
                .andExpect(jsonPath("$.errors.name").doesNotExist());
    }

    @Test
    void aPagePastTheEndAnswers404WithThePageFields() throws Exception {
        mvc.perform(get("/api/v1/suppliers?page=99999&page_size=10"))
                .andExpect(status().isNotFound())
                .andExpect(jsonPath("$.requestedPage").value(99999))
                .andExpect(jsonPath("$.requestedPageSize").value(10))
                .andExpect(jsonPath("$.totalPagesAvailable").isNumber());
    }
}
