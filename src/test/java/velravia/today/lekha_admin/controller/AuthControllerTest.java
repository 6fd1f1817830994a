/*
 * Checks login and credential enforcement end to end: a user registered through the API can log in
 * and be recognized, while wrong passwords and anonymous calls are refused with 401. Both tests
 * register with roleId 1, so a role with that id must already exist.
 */
package velravia.today.lekha_admin.controller;

import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.anonymous;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import org.junit.jupiter.api.Test;

class AuthControllerTest extends ApiTest {

    @Test
    void aRegisteredUserLogsInAndWrongCredentialsAre401() throws Exception {
        send(post("/api/v1/users/register"), Map.of("name", "Ann", "username", "ann" + token, "password", "secret", "roleId", 1))
                .andExpect(status().isCreated());
        Map<String, String> credentials = Map.of("username", "ann" + token, "password", "secret");
        send(post("/api/v1/auth/login"), credentials)
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data.username").value("ann" + token))
                .andExpect(jsonPath("$.data.password").value("*********"));
        // The credentials go as a JSON body on a GET, and the response's name field is read at the
        // top level rather than under data.
        send(get("/api/v1/auth/me"), credentials)
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.name").value("Ann"));
        send(post("/api/v1/auth/login"), Map.of("username", "ann" + token, "password", "wrong"))
                .andExpect(status().isUnauthorized());
    }

    @Test
    void theApiAsksForTheCredentialsOfAStoredUser() throws Exception {
        send(post("/api/v1/users/register"), Map.of("name", "Bo", "username", "bo" + token, "password", "secret", "roleId", 1))
                .andExpect(status().isCreated());
        long id = supplier();
        // anonymous() overrides the class-level mock user, so this request carries no
        // authentication at all.
        mvc.perform(delete("/api/v1/suppliers/" + id).with(anonymous())).andExpect(status().isUnauthorized());
        mvc.perform(delete("/api/v1/suppliers/" + id).with(httpBasic("bo" + token, "wrong"))).andExpect(status().isUnauthorized());
        // Only the right password for the stored user gets through, and it deletes the supplier
        // created above.
        mvc.perform(delete("/api/v1/suppliers/" + id).with(httpBasic("bo" + token, "secret"))).andExpect(status().isOk());
    }
}
