/*
 * Exercises the user API end to end over MockMvc, checking responses against the repository state.
 * Each test registers users through a shared helper, reads their ids back from UserRepository, and
 * then drives the get, list, patch and search endpoints. The tests check that passwords are stored
 * encoded and are returned only in masked form, and that each failure maps to a specific HTTP
 * status. Usernames are prefixed with the inherited token value.
 */
package velravia.today.lekha_admin.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.test.web.servlet.ResultActions;

import velravia.today.lekha_admin.repository.UserRepository;

class UserControllerTest extends ApiTest {
    @Autowired
    private UserRepository userRepo;
    @Autowired
    private PasswordEncoder encoder;

    /**
     * Every registration uses the password "secret" and roleId 2; only the username, name and
     * status flag vary.
     */
    private ResultActions register(String username, String name, boolean active) throws Exception {
        return send(post("/api/v1/users/register"), Map.of("name", name, "username", username, "password", "secret", "roleId", 2, "status", active));
    }

    @Test
    void registerGetListAndUpdate() throws Exception {
        // The registration response holds a fixed masked string in place of the plain password.
        register("u" + token, "Una", true)
                .andExpect(status().isCreated())
                .andExpect(jsonPath("$.data.password").value("*********"));
        long id = userRepo.findByUsername("u" + token).get().getId();
        // A "$2" prefix is how BCrypt hashes begin, so this checks the stored value was encoded
        // and not saved as given.
        assertThat(userRepo.findById(id).get().getPassword()).isNotEqualTo("secret").startsWith("$2");
        mvc.perform(get("/api/v1/users/" + id))
                .andExpect(jsonPath("$.username").value("u" + token))
                .andExpect(jsonPath("$.password").value("**********"))
                .andExpect(jsonPath("$.roleId").value(2));
        // Requesting page 1 with page_size 1 should echo currentPage 1 in the metadata.
        mvc.perform(get("/api/v1/users?page=1&page_size=1"))
                .andExpect(jsonPath("$.data[0].password").value("**********"))
                .andExpect(jsonPath("$.metadata.currentPage").value(1));
        send(patch("/api/v1/users/" + id), Map.of("name", "Ulla", "password", "next", "roleId", 1))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data.name").value("Ulla"))
                .andExpect(jsonPath("$.data.roleId").value(1))
                .andExpect(jsonPath("$.data.password").value("**********"));
        // The patch must re-encode the new password, so the encoder has to match "next" against
        // the stored hash.
        assertThat(encoder.matches("next", userRepo.findById(id).get().getPassword())).isTrue();
    }

    @Test
    void anUnknownRoleATakenOrABlankUsernameIsRefused() throws Exception {
        register("u" + token, "Una", true);
        // This request sends no name and a roleId of 999999999; the expected 404 ties the refusal
        // to the role lookup.
        send(post("/api/v1/users/register"), Map.of("username", "w" + token, "password", "secret", "roleId", 999999999))
                .andExpect(status().isNotFound());
        register("u" + token, "Other", true)
                .andExpect(status().isConflict())
                .andExpect(jsonPath("$.errors.username").value("username already exists"));
        long id = userRepo.findByUsername("u" + token).get().getId();
        // A single space counts as blank, and a blank username is refused with a field error.
        send(patch("/api/v1/users/" + id), Map.of("username", " "))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.errors.username").exists());
    }

    @Test
    void searchOnUsernameOrNameAndActiveFilter() throws Exception {
        register("a" + token, "Ada", true);
        register("b" + token, token + "Bea", false);
        long active = userRepo.findByUsername("a" + token).get().getId();
        long inactive = userRepo.findByUsername("b" + token).get().getId();
        mvc.perform(get("/api/v1/users?search=a" + token)).andExpect(listed("$", active)).andExpect(notListed("$", inactive));
        // The username "a" + token contains the token but does not start with it, so excluding
        // that user shows that search matches from the start of a field.
        mvc.perform(get("/api/v1/users?search=" + token)).andExpect(listed("$", inactive)).andExpect(notListed("$", active));
        mvc.perform(get("/api/v1/users?active=false")).andExpect(listed("$", inactive)).andExpect(notListed("$", active));
        // Only the inactive user matches this search, so adding the active=true filter leaves an
        // empty array.
        mvc.perform(get("/api/v1/users?search=" + token + "&active=true")).andExpect(jsonPath("$.length()").value(0));
    }
}
