/*
 * Checks that the payment method list includes CASH and CARD, and that the name filter returns
 * only the method named.
 */
package velravia.today.lekha_admin.controller;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItems;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

class PaymentMethodControllerTest extends ApiTest {

    @Test
    void listsAllOrTheOneNamed() throws Exception {
        mvc.perform(get("/api/v1/payment-methods")).andExpect(jsonPath("$[*].name", hasItems("CASH", "CARD")));
        // contains, unlike hasItems, requires the list to be exactly one entry, CASH.
        mvc.perform(get("/api/v1/payment-methods?name=CASH")).andExpect(jsonPath("$[*].name", contains("CASH")));
    }
}
