package velravia.today.lekha_admin.controller;

import static velravia.today.lekha_admin.dto.product.ProductDTO.product_ToDTOList;

import jakarta.validation.Valid;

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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import velravia.today.lekha_admin.common.file.FileService;
import velravia.today.lekha_admin.dto.PaginationDTO;
import velravia.today.lekha_admin.dto.ResponseSuccessDTO;
import velravia.today.lekha_admin.dto.product.ProductDTO;
import velravia.today.lekha_admin.exception.custom.PageNotFoundException;
import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;
import velravia.today.lekha_admin.exception.custom.UniqueConstraintException;
import velravia.today.lekha_admin.model.Category;
import velravia.today.lekha_admin.model.Product;
import velravia.today.lekha_admin.repository.CategoryRepository;
import velravia.today.lekha_admin.repository.ProductRepository;
import velravia.today.lekha_admin.service.ProductService;

/**
 * Product endpoints under /api/v1/products, open to requests from any origin. Create and update
 * return a ResponseSuccessDTO wrapper, while reads return bare DTOs.
 */
@RestController
@RequestMapping("/api/v1/products")
@CrossOrigin("*")
public class ProductController {
	@Autowired
	private ProductRepository productRepo;
	@Autowired
	private CategoryRepository categoryRepo;
	@Autowired
	private ProductService productService;

	/*
	 * Create product
	 * ==============
	 */
	@PostMapping("")
	public ResponseEntity<?> createProduct(
			@RequestPart(name = "image", required = false) MultipartFile file, @RequestPart("product") @Valid ProductDTO productDTO) {

		/*
		 * Fetch the category for the category ID given in the request.
		 */
		Optional<Category> optCtg = categoryRepo.findById(productDTO.getCategoryId());
		// In case: category ID given is not in the database
		if (!optCtg.isPresent()) {
			// Thrown before the product is built, so an unknown category never reaches the
			// uniqueness check or the database.
			throw new ResourceNotFoundException("Category with ID " + productDTO.getCategoryId() + " not found");
		}
		// Instantiate category
		Category ctg = optCtg.get();

		/*
		 * To cast the productDTO to product
		 * This is to set product (table) `category_id` foreign key.
		 */
		Product product = productDTO.toProduct();
		// The category is attached before validation and save, so both see the product as it will
		// be stored.
		product.setCategory(ctg);

		// Validation field if already exists in the database
		Map<String, Object> errors = productService.validateProductConstraints(product);
		// A null map means no conflicts. Any returned map stops creation before the image is
		// encoded or anything is saved.
		if (errors != null) {
			throw new UniqueConstraintException("Fail to create product", errors);
		}

		// Declares and initializes image string from uploaded file
		String img = null;

		// If file is not empty and not null
		if (file != null && !file.isEmpty()) {
			// Upload as file and converts to string, and returns the string format
			img = FileService.uploadFileAsBase64(file);
		}
		// Otherwise sets image to null
		product.setImg(img);

		// Saves to database
		productRepo.save(product);

		// Returns success message
		return ResponseEntity.status(HttpStatus.CREATED).body(
					new ResponseSuccessDTO("Product successfully created", HttpStatus.CREATED.value(), productDTO.fromProductToDTO(product))
				);
	}

	/*
	 * Get product
	 * ===========
	 */
	@GetMapping("/{id}")
	public ResponseEntity<?> getProduct(@PathVariable long id) {
		Optional<Product> optProduct = productRepo.findById(id);
		if (!optProduct.isPresent()) {
			throw new ResourceNotFoundException("Product with ID " + id + " not found");
		}
		// Unlike create and update, this returns the bare DTO without a ResponseSuccessDTO
		// wrapper.
		return ResponseEntity.status(HttpStatus.OK).body(new ProductDTO().fromProductToDTO(optProduct.get()));
	}

	/*
	 * Get all product
	 * ===============
	 * By pagination
	 * By searching with keyword
	 */
	@GetMapping("")
	public ResponseEntity<?> getAllProducts
									(@RequestParam(defaultValue = "0", required = false) int page,
									 @RequestParam(defaultValue = "10", required = false) int page_size,
									 @RequestParam(required = false) Boolean available,
									 @RequestParam(name = "search", required = false) String searchTerm) {

		// For searching
		if (searchTerm != null && !searchTerm.trim().isEmpty()) {
			// A non-blank search overrides page, page_size and available, and returns an unpaged
			// list. Only the blank check trims; the term itself is passed as given.
			List<Product> products = productRepo.findByNameStartsWith(searchTerm);
			return ResponseEntity.status(HttpStatus.OK).body(product_ToDTOList(products));
		}

		/*
		 * For pagination or without pagination:
		 *
		 * When page = 0, no pagination
		 *
		 * 	For available purpose:
		 * 		when want to get all product by stock is 1 -- available = true
		 * 		when want to get all product by stock is 0 -- available = false
		 *
		 * When page >= 1, apply pagination
		 */
		// No pagination
		if (page == 0) {

			// If not select with parameter `available` then get all products - if selects, then get available or unavailable
			List<Product> products = available == null ? productRepo.findAll() : productRepo.findAllByAvailability(available);
			// Map DTO
			return ResponseEntity.status(HttpStatus.OK).body(product_ToDTOList(products));
		}

		// With pagination
		// Convert to a 0-based index; a page below 1 is invalid
		if (--page < 0) {
			// Fetch all product from page index 0
			Pageable pageable = PageRequest.of(0, page_size);
			// This query exists only to report the total page count in the error. After the
			// decrement the exception gets the shifted index, e.g. page=-1 is reported as -2.
			Page<Product> prodPage = productRepo.findAll(pageable);
			throw new PageNotFoundException(page, prodPage.getTotalPages(), page_size, "Page not found. The page index starts at 1");
		}

		// Pagination
		Pageable pageable = PageRequest.of(page, page_size);
		// Here page is 0-based. page=3 with page_size=10 asks for index 2, i.e. items 20 to 29.
		Page<Product> prodPage = available == null ? productRepo.findAll(pageable) : productRepo.findAllByAvailability(available, pageable);

		// A page past the end comes back empty and is reported as not found. With no products at
		// all, even page=1 throws.
		if (prodPage.isEmpty()) {
			throw new PageNotFoundException(page, prodPage.getTotalPages(), page_size, "Page not found.");
		}

		// Map the page content to DTOs
		Page<ProductDTO> productDTOPage = new PageImpl<ProductDTO>(
				product_ToDTOList(prodPage.getContent()),
				prodPage.getPageable(),
				prodPage.getTotalElements()
		);

		// Return response
		return ResponseEntity.status(HttpStatus.OK).body(new PaginationDTO(productDTOPage));
	}

	/*
	 * Update Product
	 * ==============
	 */
	@PatchMapping("/{id}")
	public ResponseEntity<?> updateProduct(
			@PathVariable long id,
			@RequestPart(name = "image", required = false) MultipartFile file,
			@RequestPart("product") ProductDTO productDTO) {

		// Fetching product from database
		Optional<Product> optProduct = productRepo.findById(id);
		if (!optProduct.isPresent()) {
			throw new ResourceNotFoundException("Product with ID " + id + " not found.");
		}
		// Instantiate the product
		Product product = optProduct.get();
		// Category ID In case category is changed
		if (productDTO.getCategoryId() != null && productDTO.getCategoryId() != product.getCategory().getId()) {
			// The category is only looked up when the ID is given and differs from the current
			// one.
			Optional<Category> optCtg = categoryRepo.findById(productDTO.getCategoryId());
			if (!optCtg.isPresent()) {
				throw new ResourceNotFoundException("Category ID " + productDTO.getCategoryId() + " not found");
			}
			product.setCategory(optCtg.get());
		}

		// The merged product is what gets validated, gets the image and is saved.
		product = productDTO.mergeProductWithDTO(product);

		// Field validation after merge product with DTO
		Map<String, Object> errors = productService.validateFieldBeforeUpdate(product);
		// Field checks run before uniqueness checks. Either failure stops the update before any
		// image is encoded or anything is saved.
		if (errors != null) {
			throw new UniqueConstraintException("Fail to update category", errors);
		}
		Map<String, Object> error_s = productService.validateProductConstraints(product);
		if (error_s != null) {
			throw new UniqueConstraintException("Faill to update category", error_s);
		}

		// Img handling -- add img, update img, delete img
		String img = null;
		// An uploaded file takes precedence over any img value in the DTO.
		if (file != null && !file.isEmpty()) {
			img = FileService.uploadFileAsBase64(file);
			product.setImg(img);
		}
		// If want to delete img (but a nullable field will be null if image is not uploaded)
		else if (productDTO.getImg() != null && productDTO.getImg().equals("")) {
			// The image is cleared only when no file is sent and img is exactly "". A null img
			// leaves the stored image unchanged.
			product.setImg(null);
		}

		productRepo.save(product);
		return ResponseEntity.status(HttpStatus.OK).body(
					new ResponseSuccessDTO("Product successfully updated", HttpStatus.OK.value(), productDTO.fromProductToDTO(product))
				);
	}

	/*
	 * Delete product
	 * ==============
	 */
	@DeleteMapping("/{id}")
	public ResponseEntity<?> deleteProductById(@PathVariable long id) {
		// Existence check
		if (!productRepo.existsById(id)) {
			throw new ResourceNotFoundException("Product with ID " + id + " not found");
		}
		productRepo.deleteById(id);
		// Delete answers with a plain map, not a ResponseSuccessDTO.
		return ResponseEntity.status(HttpStatus.OK).body(Map.of("status", HttpStatus.OK.value(), "message", "Product successfully deleted"));
	}
}
