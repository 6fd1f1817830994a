/*
 * Checks that the seeded ADMIN and CASHIER roles are listed, and that a role's detail lists its
 * users with the password masked.
 */
package velravia.today.lekha_admin.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasItems;

import java.util.Map;

import org.junit.jupiter.api.Test;

class RoleControllerTest extends ApiTest {

    @Test
    void listsTheSeededRoles() throws Exception {
        mvc.perform(get("/api/v1/roles"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$[*].name", hasItems("ADMIN", "CASHIER")));
    }

    @Test
    void aRoleShowsItsUsersMasked() throws Exception {
        // Registers a user under roleId 2, which the next request expects to be CASHIER.
        send(post("/api/v1/users/register"), Map.of("username", "r" + token, "password", "secret", "roleId", 2));
        mvc.perform(get("/api/v1/roles/2"))
                .andExpect(jsonPath("$.name").value("CASHIER"))
                .andExpect(jsonPath("$.users[*].username", hasItem("r" + token)))
                .andExpect(jsonPath("$.users[*].password", hasItem("**********")));
        // An unknown role id is a 404.
        mvc.perform(get("/api/v1/roles/999999999")).andExpect(status().isNotFound());
    }
}
