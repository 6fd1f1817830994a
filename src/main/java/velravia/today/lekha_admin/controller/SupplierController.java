/*
 * Provides create, read, update and delete for suppliers under /api/v1/suppliers, reading and
 * writing through SupplierRepository. SupplierService checks uniqueness and update fields; a null
 * map from it means no problems. Listing has three modes: a name-prefix search, the full list when
 * page is 0, or 1-based paging wrapped in PaginationDTO. Create and update both run
 * validateSupplierConstraints before saving, and update first checks the merged fields with
 * validateFieldBeforeUpdate.
 */
package velravia.today.lekha_admin.controller;

import jakarta.validation.Valid;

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
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import velravia.today.lekha_admin.dto.PaginationDTO;
import velravia.today.lekha_admin.dto.ResponseSuccessDTO;
import velravia.today.lekha_admin.dto.supplier.SupplierDTO;
import velravia.today.lekha_admin.dto.supplier.SupplierDetailDTO;
import velravia.today.lekha_admin.exception.custom.PageNotFoundException;
import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;
import velravia.today.lekha_admin.exception.custom.UniqueConstraintException;
import velravia.today.lekha_admin.model.Supplier;
import velravia.today.lekha_admin.repository.SupplierRepository;
import velravia.today.lekha_admin.service.SupplierService;

@RestController
@RequestMapping("/api/v1/suppliers")
@CrossOrigin("*")
public class SupplierController {
	
	@Autowired
	private SupplierRepository supplierRepo;
	
	@Autowired
	private SupplierService supplierService;
	
	/**
	 * The mode is chosen in order: search, then page 0 for everything, then paging. Page 0 is also
	 * the default, so a bare GET returns all suppliers unpaged.
	 */
	@GetMapping("")
	public ResponseEntity<?> getAllSuppliers(@RequestParam(defaultValue = "0", required = false) int page, @RequestParam(defaultValue = "10", required = false) int page_size, @RequestParam(name = "search", required = false) String searchTerm) {
		// A non-blank search term takes priority and ignores page and page_size. A term made only
		// of whitespace falls through to the other modes.
		if(searchTerm != null && !searchTerm.trim().isEmpty()) {
			return ResponseEntity.status(HttpStatus.OK).body(supplierRepo.findByNameStartsWith(searchTerm));
		}
		
		if(page == 0) {
			return ResponseEntity.status(HttpStatus.OK).body(supplierRepo.findAll());
		}
		
		// This turns the client's 1-based page into Spring's 0-based index, so page=1 becomes 0.
		--page;
		
		// This is only reached when a negative page was sent, for example -2, which becomes -3.
		// The first page is fetched just to report the total page count in the exception.
		if(page < 0) {
			Pageable pageable = PageRequest.of(0, page_size);
			Page<Supplier> suppliers = supplierRepo.findAll(pageable);
			throw new PageNotFoundException(page, suppliers.getTotalPages(), page_size, "Page not found. The page index starts at 1.");
		}
		
		
		
		Pageable pageable = PageRequest.of(page, page_size);
		
		Page<Supplier> suppliers = supplierRepo.findAll(pageable);
		
		
		// An empty page means the index is past the last page. With 25 suppliers and page_size 10,
		// pages 1 to 3 work and page=4 (index 3) throws. With no suppliers at all, page=1 throws
		// too.
		if(suppliers.isEmpty()) {
			throw new PageNotFoundException(page, suppliers.getTotalPages(), page_size, "Page not found.");
		}
		
		return ResponseEntity.status(HttpStatus.OK).body(new PaginationDTO(suppliers));
	}
	
	@GetMapping("/{id}")
	public ResponseEntity<?> getSupplierById(@PathVariable("id") long id){
		Optional<Supplier> supplier = supplierRepo.findById(id);
		
		if(!supplier.isPresent()) {
			throw new ResourceNotFoundException("The supplier with id: "+id+" not found");
		}
		
		return ResponseEntity.status(HttpStatus.OK).body(new SupplierDetailDTO(supplier.get()));
	}
	
	/**
	 * A non-null errors map from the service becomes a UniqueConstraintException, and the supplier
	 * is not saved.
	 */
	@PostMapping("")
	public ResponseEntity<?> createSupplier(@RequestBody @Valid SupplierDTO supplierDTO){
		Supplier supplier = supplierDTO.toSupplier();
		
		Map<String, Object> errors = supplierService.validateSupplierConstraints(supplier);
		
		if(errors != null) {
			throw new UniqueConstraintException("Fail to create supplier", errors);
		}
		
		supplierRepo.save(supplier);
		
		return ResponseEntity.status(HttpStatus.CREATED).body(new ResponseSuccessDTO("Supplier successfully created.", HttpStatus.CREATED.value(), supplier));
	}
	/**
	 * The body is merged onto the loaded entity, and both checks then see the merged state. Field
	 * errors are returned as a 400 with the errors map, while uniqueness conflicts throw, and the
	 * field check runs first.
	 */
	@PatchMapping("/{id}")
	public ResponseEntity<?> updateSupplier(@PathVariable long id, @RequestBody SupplierDTO supplierDTO){
		Optional<Supplier> oldSupplier =  supplierRepo.findById(id);
		
		if(!oldSupplier.isPresent()) {
			throw new ResourceNotFoundException("Supplier with id: "+id+" not found");
		}
		
		Supplier supplier = oldSupplier.get();
		supplierDTO.mergeWithSupplier(supplier);
		
		Map<String, Object> errors = supplierService.validateFieldBeforeUpdate(supplier);
		
		if(errors != null) {
			return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(
					Map.of(
							"status", HttpStatus.BAD_REQUEST.value(),
							"message", "Invalid data for updating supplier",
							"errors", errors
							));
		}
		
		Map<String, Object> error_s = supplierService.validateSupplierConstraints(supplier);
		
		if(error_s != null) {
			System.out.println(error_s);
			
			throw new UniqueConstraintException("Fail to create supplier", error_s);
		}
		
		supplierRepo.save(supplier);
		
		return ResponseEntity.status(HttpStatus.OK).body(new ResponseSuccessDTO("Supplier successfully updated.", HttpStatus.OK.value(), supplier));
	}
	
	
	@DeleteMapping("/{id}")
	public ResponseEntity<?> deleteSupplierById(@PathVariable long id){
		// The existence check comes first, so an unknown id gives not-found rather than a delete
		// attempt.
		if(!supplierRepo.existsById(id)) {
			throw new ResourceNotFoundException("The supplier with id: "+id+" not found");
		}
		
		supplierRepo.deleteById(id);
		
		// Same check as for stocking items: if the row survives the delete, the request answers
		// 500.
		if(supplierRepo.existsById(id)) {
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(
					Map.of(
							"status", HttpStatus.INTERNAL_SERVER_ERROR.value(),
							"message", "Failed to delete the supplier due to an unknown reason"
							));
		}
		
		return ResponseEntity.status(HttpStatus.OK).body(
				Map.of(
					"status", HttpStatus.OK.value(),
					"message", "Supplier has been successfully deleted"
						));
	}
	
	/**
	 * Returns a fixed text string.
	 */
	@GetMapping("/test")
	public String SupplierTest() {
		return "this root of the supplier controller";
	}
}
