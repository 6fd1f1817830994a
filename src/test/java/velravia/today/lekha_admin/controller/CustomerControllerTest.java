/*
 * Checks the customer endpoints, which only list, search, fetch and delete, so customers are saved
 * straight through CustomerRepository. Kim and Lee get distinct names and phones that carry token,
 * and the searches show that one search term matches on either field.
 */
package velravia.today.lekha_admin.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import velravia.today.lekha_admin.model.Customer;
import velravia.today.lekha_admin.repository.CustomerRepository;

class CustomerControllerTest extends ApiTest {
    @Autowired
    private CustomerRepository customerRepo;

    @Test
    void listSearchGetAndDelete() throws Exception {
        // A null id leaves the id to the database; save returns the stored entity with it filled
        // in.
        long id = customerRepo.save(new Customer(null, "Kim" + token, "555" + token)).getId();
        long other = customerRepo.save(new Customer(null, "Lee" + token, "777" + token)).getId();
        mvc.perform(get("/api/v1/customers")).andExpect(listed("$", id));
        // Searching by Kim's name returns only Kim, and searching by Lee's phone returns only Lee.
        mvc.perform(get("/api/v1/customers?search=Kim" + token)).andExpect(listed("$", id)).andExpect(notListed("$", other));
        mvc.perform(get("/api/v1/customers?search=777" + token)).andExpect(listed("$", other)).andExpect(notListed("$", id));
        mvc.perform(get("/api/v1/customers?page=1&page_size=1")).andExpect(jsonPath("$.data.length()").value(1));
        // A page past the end answers 404.
        mvc.perform(get("/api/v1/customers?page=99999")).andExpect(status().isNotFound());
        mvc.perform(get("/api/v1/customers/" + id)).andExpect(jsonPath("$.phone").value("555" + token));
        // After delete, the same id answers 404.
        mvc.perform(delete("/api/v1/customers/" + id)).andExpect(status().isOk());
        mvc.perform(get("/api/v1/customers/" + id)).andExpect(status().isNotFound());
    }
}
