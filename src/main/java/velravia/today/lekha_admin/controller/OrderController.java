/*
 * Lists, fetches and deletes orders. Listing can narrow by a date range, which DateUtil parses
 * only when both start_date and end_date are given, and by a status parsed with
 * OrderStatus.fromString. These filters choose one of four repository queries. page 0 returns the
 * whole filtered list, and a positive page is one-based. Both paths convert orders to OrderDTO,
 * and the paged path rebuilds a Page around the DTOs so PaginationDTO keeps the original paging
 * data.
 */
package velravia.today.lekha_admin.controller;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import velravia.today.lekha_admin.common.date.DateUtil;
import velravia.today.lekha_admin.dto.PaginationDTO;
import velravia.today.lekha_admin.dto.order.OrderDTO;
import velravia.today.lekha_admin.exception.custom.PageNotFoundException;
import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;
import velravia.today.lekha_admin.model.Order;
import velravia.today.lekha_admin.model.status.OrderStatus;
import velravia.today.lekha_admin.repository.OrderRepository;
import velravia.today.lekha_admin.service.OrderService;

@RestController
@RequestMapping("/api/v1/orders")
@CrossOrigin("*")
public class OrderController {
    @Autowired
    private OrderService orderService;

    @Autowired
    private OrderRepository orderRepo;

    @GetMapping("")
    public ResponseEntity<?>getAllOrder(@RequestParam(defaultValue = "0", required = false) int page,
                                        @RequestParam(defaultValue = "10", required = false) int page_size,
                                        @RequestParam(name = "start_date",required = false)String startDateString,
                                        @RequestParam(name = "end_date",required = false) String endDateString,
                                        @RequestParam(required = false)String status){

        LocalDateTime startDate = null;
        LocalDateTime endDate = null;

        // A single date bound is ignored. Filtering by date needs both bounds; otherwise the range
        // stays null and orders from any date are listed.
        if(startDateString != null && endDateString != null){
            startDate = DateUtil.stringToLocalDateTime(startDateString);
            endDate = DateUtil.stringToLocalDateTime(endDateString);
        }

        // There is no search parameter here. page 0 returns the filtered, unpaged list converted
        // to DTOs.
        if (page == 0) {
            List<Order> allOrders;
            // Four combinations: range with status, range only, status only, neither.
            if (startDate != null && endDate != null) {
                allOrders = status == null
                        ? orderRepo.findAllByDateBetween(startDate, endDate)
                        : orderRepo.findAllByDateBetweenAndStatus(startDate, endDate, OrderStatus.fromString(status));
            } else {
                allOrders = status == null
                        ? orderRepo.findAll()
                        : orderRepo.findAllByStatus(OrderStatus.fromString(status));
            }
            return ResponseEntity.ok(OrderDTO.order_ToDTOList(allOrders));
        }

        // Handling pagination when page != 0
        Pageable pageable = PageRequest.of(page - 1, page_size);
        // page is one-based and shifted by one just above. A negative page, or a page_size below
        // 1, makes PageRequest.of throw IllegalArgumentException rather than the
        // PageNotFoundException used elsewhere.
        Page<Order> orderPage;
        if (startDate != null && endDate != null) {
            orderPage = status == null
                    ? orderRepo.findAllByDateBetween(startDate, endDate, pageable)
                    : orderRepo.findAllByDateBetweenAndStatus(startDate, endDate, OrderStatus.fromString(status), pageable);
        } else {
            orderPage = status == null
                    ? orderRepo.findAll(pageable)
                    : orderRepo.findAllByStatus(OrderStatus.fromString(status), pageable);
        }

        if (orderPage.isEmpty()) {
            // Reports the zero-based index: page=3 with only 2 total pages gives index 2.
            throw new PageNotFoundException(page - 1, orderPage.getTotalPages(), page_size, "Page not found");
        }
        // Only the content is converted. Passing the original pageable and total element count
        // keeps the page number, size and totals the same as the entity page.
        Page<OrderDTO> orderDTOPage = new PageImpl<>(OrderDTO.order_ToDTOList(orderPage.getContent())
                , orderPage.getPageable()
                , orderPage.getTotalElements());

        return ResponseEntity.ok(new PaginationDTO<OrderDTO>(orderDTOPage));
    }

    @GetMapping("/{id}")
    public ResponseEntity<?> getAllOrder(@PathVariable long id){
        // Shares its name with the listing method, but the /{id} mapping routes to it, and it
        // returns the raw Order entity rather than an OrderDTO.
        Optional<Order> optOrder = orderRepo.findById(id);
        if(!optOrder.isPresent()){
            throw new ResourceNotFoundException("Order with ID "+id+" not found");
        }
        return ResponseEntity.ok(optOrder.get());
    }

    @DeleteMapping("/{id}")
    public ResponseEntity<?>deleteById(@PathVariable Long id){
        // Existence is checked first, so an unknown ID gives this not-found message. Unlike
        // customer deletion, the delete is not re-checked afterwards.
        if(!orderRepo.existsById(id)){
            throw new ResourceNotFoundException("Order with ID "+id+" not found");
        }
        orderRepo.deleteById(id);

        return ResponseEntity.status(HttpStatus.OK).body(Map.of("status",HttpStatus.OK.value(),"message","Order successfully deleted"));
    }
}
