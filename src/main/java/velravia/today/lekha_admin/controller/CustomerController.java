/*
 * Lists, fetches and deletes customers. A non-blank search returns the unpaged results of
 * findAllByNameOrPhoneStartWith. Otherwise page 0 returns every customer, and a positive page is
 * one-based and wrapped in PaginationDTO. Deletion goes through the customer service and is then
 * confirmed with a second existence check.
 */
package velravia.today.lekha_admin.controller;

import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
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

import velravia.today.lekha_admin.dto.PaginationDTO;
import velravia.today.lekha_admin.exception.custom.PageNotFoundException;
import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;
import velravia.today.lekha_admin.model.Customer;
import velravia.today.lekha_admin.repository.CustomerRepository;
import velravia.today.lekha_admin.service.CustomerService;

@RestController
@RequestMapping("/api/v1/customers")
@CrossOrigin("*")
public class CustomerController {
    @Autowired
    private CustomerRepository customerRepo;

    @Autowired
    private CustomerService customerService;

    @GetMapping("")
    public ResponseEntity<?> getAllCustomers(@RequestParam(defaultValue = "0", required = false) int page,
                                             @RequestParam(defaultValue = "10", required = false) int page_size,
                                             @RequestParam(name = "search",required = false) String searchTerm){
        // The search term overrides page and page_size entirely and is passed to the repository
        // untrimmed.
        if(searchTerm != null && !searchTerm.trim().isEmpty()){
            return ResponseEntity.status(HttpStatus.OK).body(customerRepo.findAllByNameOrPhoneStartWith(searchTerm));
        }

        if(page == 0){
            return ResponseEntity.status(HttpStatus.OK).body(customerRepo.findAll());
        }

        // Shifts the one-based page to zero-based. Only negative input gets here, and the error
        // then reports the total page count at the requested size.
        if (--page < 0) {
            Pageable pageable = PageRequest.of(0, page_size);
            Page<Customer> customerPage = customerRepo.findAll(pageable);
            throw new PageNotFoundException(page,customerPage.getTotalPages(),page_size,"Page not found. The page index starts at 1.");
        }
        // PageRequest.of rejects a page_size below 1 with IllegalArgumentException.
        Pageable pageable = PageRequest.of(page, page_size);
        Page<Customer> customerPage = customerRepo.findAll(pageable);
        // An empty page is reported as not found, including page 1 when there are no customers at
        // all.
        if(customerPage.isEmpty()){
            throw new PageNotFoundException(page, customerPage.getTotalPages(), page_size, "Page not found");
        }
        return ResponseEntity.status(HttpStatus.OK).body(new PaginationDTO<>(customerPage));
    }

    @GetMapping("/{id}")
    public Customer getByid(@PathVariable Long id){
        // Returns the Customer entity itself rather than a DTO or success envelope, so the
        // response is its direct JSON form.
        Optional<Customer> optCustomer = customerRepo.findById(id);
        if (!optCustomer.isPresent()) {
            throw new ResourceNotFoundException("No customer id: "+id+" found");
        }
        return optCustomer.get();
    }

    @DeleteMapping("/{id}")
    public ResponseEntity<?> deleteByid(@PathVariable Long id){
        if(!customerRepo.existsById(id)){
            throw new ResourceNotFoundException("No customer id: "+id + " found.");
        }
        // The service performs the removal. The second existsById turns a delete that left the row
        // in place into an error response instead of a success.
        customerService.deleteByid(id);
        if(customerRepo.existsById(id)){
            throw new ResourceNotFoundException("Fail to delete customer id: "+id);
        }
        return ResponseEntity.status(HttpStatus.OK).body(Map.of("status",HttpStatus.OK.value(),"message","Customer has been successfully deleted."));
    }
}
