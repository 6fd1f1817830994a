/*
 * Base class for controller tests that drive real HTTP endpoints through MockMvc. Its helpers
 * create categories, products, suppliers, stockings and stocking items through the API itself and
 * return the id found at data.id in each response. A test therefore builds its fixtures in
 * dependency order: a category before a product, a supplier before a stocking, and both before an
 * item. Requests run as a mock user unless a test overrides the authentication.
 */
package velravia.today.lekha_admin.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.security.test.context.support.WithMockUser;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.ResultMatcher;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** The running application against the real database; each test names its rows with its own token. */
@SpringBootTest
@AutoConfigureMockMvc
@WithMockUser
abstract class ApiTest {
    @Autowired
    protected MockMvc mvc;
    @Autowired
    protected ObjectMapper mapper;
    @Autowired
    protected JdbcTemplate jdbc;

    /**
     * Eight hex characters from a random UUID; JUnit builds a new instance for each test method,
     * so each test gets its own suffix for unique names and codes.
     */
    protected final String token = UUID.randomUUID().toString().substring(0, 8);

    protected ResultActions send(MockHttpServletRequestBuilder request, Object body) throws Exception {
        return mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(mapper.writeValueAsString(body)));
    }

    protected MockMultipartFile jsonPart(String name, Object body) throws Exception {
        // Sends a JSON object as a named multipart part, which is how the category and product
        // endpoints receive their data.
        return new MockMultipartFile(name, "", MediaType.APPLICATION_JSON_VALUE, mapper.writeValueAsBytes(body));
    }

    protected long dataId(ResultActions result) throws Exception {
        // Reads data.id from the response body; if that path is missing, asLong yields 0.
        return mapper.readTree(result.andReturn().getResponse().getContentAsString()).at("/data/id").asLong();
    }

    protected static ResultMatcher listed(String list, long id) {
        // Builds a JsonPath filter such as $.data[?(@.id == 42)], which matches when any element
        // of the list has that id.
        return jsonPath(list + "[?(@.id == " + id + ")]").exists();
    }

    protected static ResultMatcher notListed(String list, long id) {
        return jsonPath(list + "[?(@.id == " + id + ")]").doesNotExist();
    }

    protected long category(Map<String, Object> body) throws Exception {
        return dataId(mvc.perform(multipart("/api/v1/categories").file(jsonPart("category", body))));
    }

    protected long product(long categoryId) throws Exception {
        return dataId(mvc.perform(multipart("/api/v1/products").file(jsonPart("product",
                Map.of("name", "Pr" + token, "productCode", "PC" + token, "categoryId", categoryId)))));
    }

    protected long item(long stockingId, long productId, int quantity) throws Exception {
        return dataId(send(post("/api/v1/stocking-items"), Map.of("stockingId", stockingId, "productId", productId, "quantity", quantity)));
    }

    protected long supplier() throws Exception {
        return dataId(send(post("/api/v1/suppliers"),
                Map.of("name", "S" + token, "phone", "P" + token, "email", token + "@mail.com")));
    }

    protected long stocking(long supplierId) throws Exception {
        return dataId(send(post("/api/v1/stockings"), Map.of("supplierId", supplierId)));
    }

    /** Moves a table's ids past the range that Long.valueOf caches, where == on two Longs fails. */
    protected void idsPast127(String table) {
        // The PostgreSQL nextval call consumes one value, then setval moves the sequence to at
        // least 1000, so a table whose sequence stands at 5 yields 1001 on the next insert, while
        // one already past 1000 just skips a single value.
        jdbc.queryForObject("SELECT setval(pg_get_serial_sequence(?, 'id'), GREATEST(nextval(pg_get_serial_sequence(?, 'id')), 1000))",
                Long.class, table, table);
    }
}
