/*
 * Checks the order endpoints: list, fetch, delete, filtering by status and by date range, and the
 * reply for a page out of range. Orders are saved directly with OrderRepository, each with a
 * creation time and an OrderStatus. The filter test places two orders two months apart in 2001, so
 * a date window can include one and exclude the other.
 */
package velravia.today.lekha_admin.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import velravia.today.lekha_admin.model.Order;
import velravia.today.lekha_admin.model.status.OrderStatus;
import velravia.today.lekha_admin.repository.OrderRepository;

class OrderControllerTest extends ApiTest {
    @Autowired
    private OrderRepository orderRepo;

    @Test
    void listGetAndDelete() throws Exception {
        // A null id lets the database assign it; this order is PENDING and dated now.
        long id = orderRepo.save(new Order(null, LocalDateTime.now(), OrderStatus.PENDING)).getId();
        mvc.perform(get("/api/v1/orders")).andExpect(listed("$", id));
        mvc.perform(get("/api/v1/orders?page=1&page_size=1")).andExpect(jsonPath("$.metadata.itemsPerPage").value(1));
        mvc.perform(get("/api/v1/orders/" + id)).andExpect(jsonPath("$.status").value("PENDING"));
        mvc.perform(delete("/api/v1/orders/" + id)).andExpect(status().isOk());
        mvc.perform(get("/api/v1/orders/" + id)).andExpect(status().isNotFound());
    }

    @Test
    void filtersByStatusAndDateRange() throws Exception {
        long pending = orderRepo.save(new Order(null, LocalDateTime.of(2001, 3, 4, 10, 0), OrderStatus.PENDING)).getId();
        long done = orderRepo.save(new Order(null, LocalDateTime.of(2001, 5, 6, 10, 0), OrderStatus.COMPLETED)).getId();
        // Status is matched regardless of case: lowercase pending selects the PENDING order.
        mvc.perform(get("/api/v1/orders?status=pending")).andExpect(listed("$", pending)).andExpect(notListed("$", done));
        // Dates go in as yyyy-MM-dd HH:mm:ss. The window March 1 to March 31, 2001 holds the March
        // 4 order but not the May 6 one.
        mvc.perform(get("/api/v1/orders").param("start_date", "2001-03-01 00:00:00").param("end_date", "2001-03-31 00:00:00"))
                .andExpect(listed("$", pending)).andExpect(notListed("$", done));
        // The whole of 2001 holds both orders, so only the status filter leaves out the pending
        // one.
        mvc.perform(get("/api/v1/orders").param("start_date", "2001-01-01 00:00:00").param("end_date", "2001-12-31 00:00:00").param("status", "COMPLETED"))
                .andExpect(listed("$", done)).andExpect(notListed("$", pending));
        // A status outside OrderStatus is a 400, not an empty list.
        mvc.perform(get("/api/v1/orders?status=LOST")).andExpect(status().isBadRequest());
    }

    @Test
    void aPagePastTheEndReportsThePageAsked() throws Exception {
        // The 404 body echoes the page that was asked for.
        mvc.perform(get("/api/v1/orders?page=99999"))
                .andExpect(status().isNotFound())
                .andExpect(jsonPath("$.requestedPage").value(99999));
    }
}
