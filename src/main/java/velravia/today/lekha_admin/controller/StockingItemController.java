/*
 * Exposes REST endpoints under /api/v1/stocking-items for adding, changing and removing the line
 * items of a stocking, working directly against the stocking item, product and stocking
 * repositories. Every write first loads the owning stocking and refuses the change while its
 * status is CANCELLED or COMPLETED, so items stay fixed once their stocking is closed. Missing
 * stockings, items or products raise ResourceNotFoundException. Status and ownership refusals are
 * returned directly as a map holding status and message. StockingitemDTO builds or merges the
 * entity and also renders the saved item for the response body.
 */
package velravia.today.lekha_admin.controller;

import jakarta.validation.Valid;

import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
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
import org.springframework.web.bind.annotation.RestController;

import velravia.today.lekha_admin.dto.ResponseSuccessDTO;
import velravia.today.lekha_admin.dto.stockingItem.StockingitemDTO;
import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;
import velravia.today.lekha_admin.model.Product;
import velravia.today.lekha_admin.model.Stocking;
import velravia.today.lekha_admin.model.StockingItem;
import velravia.today.lekha_admin.model.status.StockingStatus;
import velravia.today.lekha_admin.repository.ProductRepository;
import velravia.today.lekha_admin.repository.StockingItemRepository;
import velravia.today.lekha_admin.repository.StockingRepository;

/**
 * CrossOrigin("*") lets browser clients on any origin call these endpoints.
 */
@RestController
@RequestMapping("/api/v1/stocking-items")
@CrossOrigin("*")
public class StockingItemController {
	
	@Autowired
	private StockingItemRepository stockingItemRepo;
	
	@Autowired
	private ProductRepository productRepo;
	
	@Autowired
	private StockingRepository stockingRepo;
	
	/**
	 * The DTO passes bean validation before the body runs. The checks then go in order: the
	 * stocking exists, the stocking is still open, then the product exists. Nothing is saved
	 * unless all three pass.
	 */
	@PostMapping("")
	public ResponseEntity<?> createStockingItems(@RequestBody @Valid StockingitemDTO stockingitemDTO){
		System.out.println(stockingitemDTO);
		Optional<Stocking> optStocking = stockingRepo.findById(stockingitemDTO.getStockingId());
		if(!optStocking.isPresent()) {
			throw new ResourceNotFoundException("Stocking with ID "+stockingitemDTO.getStockingId()+" not found");
		}
		
		// The closed-stocking refusal comes before the product lookup, so a closed stocking gets a
		// 400 even when the product id is also bad.
		if(optStocking.isPresent() && (optStocking.get().getStatus() == StockingStatus.CANCELLED || optStocking.get().getStatus() == StockingStatus.COMPLETED)) {
			return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(Map.of(
					"status", HttpStatus.BAD_REQUEST.value(),
					"message", "Can't add item to stokcing with ID "+optStocking.get().getId()+", it's already "+optStocking.get().getStatus()
					));
		}
		
		Optional<Product> optProduct = productRepo.findById(stockingitemDTO.getProductId());

		
		if(!optProduct.isPresent()) {
			throw new ResourceNotFoundException("Product with ID "+stockingitemDTO.getProductId()+" not found");
		}
		
		// The product and stocking come from the loaded entities rather than from ids in the DTO,
		// so the saved item refers to rows that were just confirmed to exist.
		StockingItem item = stockingitemDTO.toStockingItem();
		item.setProduct(optProduct.get());
		item.setStocking(optStocking.get());
		
		stockingItemRepo.save(item);
		
		// The response is built from the saved item, not from the request body.
		return ResponseEntity.status(HttpStatus.CREATED).body(new ResponseSuccessDTO("Item successfully added", HttpStatus.CREATED.value(), stockingitemDTO.fromStockingItemToDTO(item)));
	}
	
	/**
	 * Unlike create, the body is not validated, so fields may be left out. A null field is treated
	 * as "leave unchanged" by the stocking and product checks below.
	 */
	@PatchMapping("/{id}")
	public ResponseEntity<?> updateStockingItem(@PathVariable long id, @RequestBody StockingitemDTO DTO){
		Optional<StockingItem> optStockingItem = stockingItemRepo.findById(id);
		
		if(!optStockingItem.isPresent()) {
			throw new ResourceNotFoundException("Stocking with ID "+id+" not found");
		}
		
		StockingItem item = optStockingItem.get();
		Stocking stocking = item.getStocking();
		
		// This uses a 400 for a closed stocking, while delete answers the same case with a 403.
		if(stocking.getStatus() == StockingStatus.CANCELLED || stocking.getStatus() == StockingStatus.COMPLETED) {
			//can't update;
			return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(Map.of(
					"status", HttpStatus.BAD_REQUEST.value(),
					"message", "Can't update item of stocking with ID "+stocking.getId()+", it's already "+stocking.getStatus()
					));
		}
		
		
		
		// The stocking id may be left out, or may equal the current one, but nothing else is
		// allowed. For example, an item in stocking 5 accepts stockingId 5 or none, while
		// stockingId 7 gets a 403.
		if(DTO.getStockingId() != null && !DTO.getStockingId().equals(item.getStocking().getId())) {
			//can't change item to another stocking;
			return ResponseEntity.status(HttpStatus.FORBIDDEN).body(Map.of(
					"status", HttpStatus.FORBIDDEN.value(),
					"message", "Forbidden to change stocking"
					));
		}
		
		// Null here means "no product change requested". After the block below it is either still
		// null or a present Optional, since an empty result throws.
		Optional<Product> optNewProduct = null;
		
		
		if(DTO.getProductId() != null) {
			 optNewProduct = productRepo.findById(DTO.getProductId());
			 if(!optNewProduct.isPresent()) {
				 throw new ResourceNotFoundException("Product with ID "+DTO.getProductId()+" not found, can't change to this product id");
			 }
		}
				
		
		
		// The merge runs only after the product lookup, so a bad product id stops the request
		// before the item is touched. The product is then set after the merge, so the loaded
		// entity wins over whatever the merge left.
		item = DTO.mergeWithStockingItem(item);
		System.out.println(1234567);
		
		if(optNewProduct != null) {
			item.setProduct(optNewProduct.get());
		}
		
		
		
		stockingItemRepo.save(item);
		
		return ResponseEntity.status(HttpStatus.OK).body(new ResponseSuccessDTO("Item successfully updated.", HttpStatus.OK.value(), DTO.fromStockingItemToDTO(item)));
	}
	
	/**
	 * The item's own stocking decides whether deletion is allowed. A missing item is reported as
	 * not found before any status check.
	 */
	@DeleteMapping("/{id}")
	public ResponseEntity<?> deleteStockingItemById(@PathVariable long id){
		Optional<StockingItem> optStockingItem = stockingItemRepo.findById(id);
		if(!optStockingItem.isPresent()) {
			throw new ResourceNotFoundException("Stocking with ID "+id+" not found");
		}
		
		if(optStockingItem.get().getStocking().getStatus() == StockingStatus.CANCELLED || optStockingItem.get().getStocking().getStatus() == StockingStatus.COMPLETED) {
			return ResponseEntity.status(HttpStatus.FORBIDDEN).body(Map.of(
					"status", HttpStatus.FORBIDDEN.value(),
					"message", "Forbidden to delete items as the stocking is already "+optStockingItem.get().getStocking().getStatus()
					));
		}
		stockingItemRepo.deleteById(id);
		
		// After the delete, this re-queries the id to confirm the row is gone. If it still exists,
		// the request answers 500 instead of claiming success.
		if(stockingItemRepo.existsById(id)) {
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(
					Map.of(
							"status", HttpStatus.INTERNAL_SERVER_ERROR.value(),
							"message", "Failed to delete the stocking items due to an unknown reason"
							));
		}
		
		
		return ResponseEntity.status(HttpStatus.OK).body(
				Map.of(
					"status", HttpStatus.OK.value(),
					"message", "Item successfully deleted"
		
						));
	}
	
	/**
	 * Answers with a plain text string and lists no items.
	 */
	@GetMapping("")
	public String GetAllStockingItemButFake() {
		return "This route does not have implementation as it make no scence to retrive all items from every signle stocking.";
	}
	
	
	//stocking items
	//	- add items to stocking
	//	- update stocking items
	//	- delete stocking items

	
}
