/*
 * Handles stock deliveries from suppliers over REST: listing with optional date range, status and
 * paging, fetching one, creating, updating and deleting. Creation always stores the stocking as
 * NEW with a server-side creation time. Updates enforce the status rules: COMPLETED and CANCELLED
 * are final, and NEW can never be set again. Moving a stocking to COMPLETED passes its items to
 * StockingService to add quantities to products, saves those products, then stamps the delivery
 * time before the stocking itself is saved.
 */
package velravia.today.lekha_admin.controller;

import static velravia.today.lekha_admin.dto.stocking.StockingDTO.stocking_ToDTOList;

import jakarta.transaction.Transactional;
import jakarta.validation.Valid;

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
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import velravia.today.lekha_admin.common.date.DateUtil;
import velravia.today.lekha_admin.dto.PaginationDTO;
import velravia.today.lekha_admin.dto.ResponseSuccessDTO;
import velravia.today.lekha_admin.dto.stocking.StockingDTO;
import velravia.today.lekha_admin.dto.stocking.StockingDetailDTO;
import velravia.today.lekha_admin.exception.custom.PageNotFoundException;
import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;
import velravia.today.lekha_admin.exception.custom.StatusModificationException;
import velravia.today.lekha_admin.model.Product;
import velravia.today.lekha_admin.model.Stocking;
import velravia.today.lekha_admin.model.Supplier;
import velravia.today.lekha_admin.model.status.StockingStatus;
import velravia.today.lekha_admin.repository.ProductRepository;
import velravia.today.lekha_admin.repository.StockingRepository;
import velravia.today.lekha_admin.repository.SupplierRepository;
import velravia.today.lekha_admin.service.StockingService;

@RestController
@RequestMapping("/api/v1/stockings")
@CrossOrigin("*")
public class StockingController {
	@Autowired
	private StockingRepository stockingRepo;
	@Autowired
	private StockingService stockingService;
	@Autowired
	private SupplierRepository supplierRepo;
	@Autowired
	private ProductRepository productRepo;

	/*
	 * Get all stockings from the database
	 * ===================================
	 */
	@GetMapping("")
	public ResponseEntity<?> getAllStockings(
			@RequestParam(defaultValue = "0", required = false) int page,
			@RequestParam(defaultValue = "10", required = false) int page_size,
			@RequestParam(name = "start_date", required = false) String startDateString,
			@RequestParam(name = "end_date", required = false) String endDateString,
			@RequestParam(required = false) String status) {

		// Both dates stay null unless both start_date and end_date are sent, so a request with
		// only one of them lists without any date filter.
		LocalDateTime startDate = null;
	    LocalDateTime endDate = null;
	    // If both `start_date` and `end_date` are given in the request
	    if (startDateString != null && endDateString != null) {
	    	// Convert String to LocalDateTime for query from the database
			startDate = DateUtil.stringToLocalDateTime(startDateString);
			// Both strings go through DateUtil.stringToLocalDateTime, so the input formats it
			// accepts decide which requests can filter by date.
			endDate 	= DateUtil.stringToLocalDateTime(endDateString);
	    }
	    // Variable stockings list
	    List<Stocking> allStockings;

	    // No pagination
	    if (page == 0) {// Process without pagination
	    	//Query from the database
	    	if (startDate != null && endDate != null) {
	    		// page 0 means no paging; the date and status filters combine into four queries:
	    		// both, date only, status only, or neither.
	    		allStockings = status == null ? stockingRepo.findAllByCreatedAtBetween(startDate, endDate) :
	    			stockingRepo.findAllByCreatedAtBetweenAndStatus(startDate, endDate, StockingStatus.fromString(status));

			} else {
			    allStockings = status == null ? stockingRepo.findAll() :
			    	stockingRepo.findAllByStatus(StockingStatus.fromString(status));
			}
	        // The unpaged branch returns a bare list of DTOs, while the paged branch below returns
	        // a PaginationDTO, so the response shape depends on page.
	        return ResponseEntity.ok(stocking_ToDTOList(allStockings));// and return response
	    }

	    // Pagination with indexing 0 for the first page.
	    Pageable pageable = PageRequest.of(page - 1, page_size);
	    // The client's page is 1-based: page=3 with page_size=10 asks Spring for index 2, rows 20
	    // to 29. PageRequest.of throws IllegalArgumentException for a negative page (client page
	    // below 0) or a page_size below 1.
	    Page<Stocking> stockingPage;
	    // Query the database by Date and Status
	    if (startDate != null && endDate != null) {
	    	// The same four filter combinations as the unpaged branch, each with the pageable
	    	// passed through.
	    	stockingPage = status == null ?
	            stockingRepo.findAllByCreatedAtBetween(startDate, endDate, pageable) :
	            stockingRepo.findAllByCreatedAtBetweenAndStatus(startDate, endDate, StockingStatus.fromString(status), pageable);
	    } else {
	    	stockingPage = status == null ?
	            stockingRepo.findAll(pageable) :
	            stockingRepo.findAllByStatus(StockingStatus.fromString(status), pageable);
	    }

	    // Checks if page not found
	    if (stockingPage.isEmpty()) {
			// Throws exception
			throw new PageNotFoundException(page - 1, stockingPage.getTotalPages(), page_size, "Page not found");
		}

	    // Map DTO
	    Page<StockingDTO> stockingDTOPage = new PageImpl<StockingDTO>(
				stocking_ToDTOList(stockingPage.getContent()),
				stockingPage.getPageable(),
				stockingPage.getTotalElements()
		);

	    // Return pagination
	    return ResponseEntity.ok(new PaginationDTO(stockingDTOPage));
	}

	/*
	 * Get stocking detail
	 * ===================
	 */
	@GetMapping("/{id}")
	public ResponseEntity<?> getStockingById(@PathVariable("id") long id) {
		Optional<Stocking> optStocking = stockingRepo.findById(id);
		// A missing ID throws ResourceNotFoundException rather than returning an empty body.
		if (!optStocking.isPresent()) {
			throw new ResourceNotFoundException("Stocking with ID " + id + " not found");
		}
		// The detail view is built from the entity by StockingDetailDTO, unlike the list views,
		// which use StockingDTO.
		return ResponseEntity.status(HttpStatus.OK).body(new StockingDetailDTO(optStocking.get()));
	}

	/*
	 * Create stocking, status is NEW
	 * ==============================
	 */
	@PostMapping("")
	public ResponseEntity<?> createStocking(@RequestBody @Valid StockingDTO stockingDTO) {
		// Find supplier from supplier ID
		Optional<Supplier> optSupplier = supplierRepo.findById(stockingDTO.getSupplierId());
		// The supplier must exist before the entity is built, because the stocking is linked to
		// the supplier entity, not just its ID.
		if (!optSupplier.isPresent()) {
			throw new ResourceNotFoundException("Supplier with ID " + stockingDTO.getSupplierId() + " not found");
		}
		// Constructs a new stocking object
		Stocking stocking = stockingDTO.toStocking();
		// Supplier, creation time and status are set after toStocking, so any such values coming
		// through the DTO are overwritten here.
		stocking.setSupplier(optSupplier.get());
		stocking.setCreatedAt(LocalDateTime.now());
		stocking.setStatus(StockingStatus.NEW);
		stockingRepo.save(stocking);
		// Response data
		stockingDTO.fromStockingToDTO(stocking);
		// The body carries stockingDTO after fromStockingToDTO has refilled it from the saved
		// entity just above.
		return ResponseEntity.status(HttpStatus.CREATED).body(
				new ResponseSuccessDTO("Stocking succcessfully created", HttpStatus.CREATED.value(), stockingDTO)
				);
	}

	/*
	 * Update stocking
	 * ===============
	 */
	@PatchMapping("/{id}")
	@Transactional
	public ResponseEntity<?> updateStocking(@PathVariable long id, @RequestBody StockingDTO stockingDTO) {
		Optional<Stocking> optStocking = stockingRepo.findById(id);
		if (!optStocking.isPresent()) {
			throw new ResourceNotFoundException("Stocking with ID " + id + " not found");
		}
		// Get the existing entity
		Stocking stocking = optStocking.get();
		// Prevent changing supplier of the stock
		if (stockingDTO.getSupplierId() != null && !stockingDTO.getSupplierId().equals(stocking.getSupplier().getId())) {
			// Only a supplier ID that differs from the current one is refused, with a direct 403
			// body rather than an exception. A null or unchanged ID passes.
			return ResponseEntity.status(HttpStatus.FORBIDDEN).body(
					Map.of("status", HttpStatus.FORBIDDEN.value(), "message", "Forbidden to change supplier")
				);
		}

		// Status handling
		StockingStatus status = null;// Declares status and initialize
		// Without a status in the request, none of the status rules below apply and no product
		// quantities change.
		if (stockingDTO.getStatus() != null) {
			status = StockingStatus.fromString(stockingDTO.getStatus());// Get status from user input
		}
		// Conditions for changing stocking status
		if (status != null) {
			// Stocking is already `COMPLETED`
			if (stocking.getStatus() == StockingStatus.COMPLETED) {
				// The final-state checks come before the NEW check. A COMPLETED stocking therefore
				// rejects even a request to set COMPLETED again, so its items are never added to
				// products twice. Example: NEW to COMPLETED passes, and COMPLETED to CANCELLED
				// throws here.
				throw new StatusModificationException("Stocking is already COMPLETED, can not chnage status anymore");
			}
			// Stocking is already `CANCELLED`
			if (stocking.getStatus() == StockingStatus.CANCELLED) {
				throw new StatusModificationException("Stocking is already CANCELLED, can not chnage status anymore");
			}
			// Stocking is not allowed to set to `NEW`
			if (status == StockingStatus.NEW) {
				throw new StatusModificationException("Stocking status is not allowed to set to NEW");
			}
		}

		// After passing all conditions, merge `stocking` and `stockingDTO`
		stocking = stockingDTO.mergeWithStocking(stocking);

		// When the stock is delivered completely, add quantities to product
		if (status != null && status == StockingStatus.COMPLETED) {
			// List of products
			List<Product> productList = stockingService.addItemsToProductFromStocking(stocking.getStockingItems());
			// The product saves and the stocking save below run inside this method's
			// @Transactional boundary, so a runtime failure afterwards rolls back the quantity
			// changes as well.
			productRepo.saveAll(productList);
			// Set stocking delivery date
			stocking.setDeliveryAt(DateUtil.getCurrentLocalDateTime());
		}

		// Finally, save data to database
		stockingRepo.save(stocking);
		// Unlike create, the body holds the Stocking entity itself rather than a DTO.
		return ResponseEntity.status(HttpStatus.OK).body(
				new ResponseSuccessDTO("Stocking successfully updated", HttpStatus.OK.value(), stocking)
				);
	}
	/*
	 * Delete stocking
	 * ===============
	 */
	@DeleteMapping("/{id}")
	public ResponseEntity<?> deleteStocking(@PathVariable long id) {
		// Deleting an unknown ID throws ResourceNotFoundException before deleteById is called.
		if (!stockingRepo.existsById(id)) {
			throw new ResourceNotFoundException("Stocking with ID " + id + " not found");
		}
		stockingRepo.deleteById(id);
		// The existence check is repeated after deleting. If the row is still found, a 500 body is
		// returned instead of the success message.
		if (stockingRepo.existsById(id)) {
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(
					Map.of("status", HttpStatus.INTERNAL_SERVER_ERROR.value(),
							"message", "Failed to delete the stocking due to an unknown reason")
			);
		}
		return ResponseEntity.status(HttpStatus.OK).body(
				Map.of("status", HttpStatus.OK.value(),
						"message", "Stocking successfully deleted")
		);
	}
}
