/*
 * Serves create, read, list, update and delete for categories. The image comes as an optional
 * multipart part next to a JSON category part. Writes first convert or merge the DTO into the
 * entity, then run the service's constraint checks, which return a map of errors or null, and only
 * then upload any image through FileService and save. Listing returns search matches, the full
 * list or a one-based page wrapped in PaginationDTO, depending on the query parameters.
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import velravia.today.lekha_admin.common.file.FileService;
import velravia.today.lekha_admin.dto.PaginationDTO;
import velravia.today.lekha_admin.dto.ResponseSuccessDTO;
import velravia.today.lekha_admin.dto.category.CategoryDTO;
import velravia.today.lekha_admin.dto.category.CategoryDetailDTO;
import velravia.today.lekha_admin.exception.custom.PageNotFoundException;
import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;
import velravia.today.lekha_admin.exception.custom.UniqueConstraintException;
import velravia.today.lekha_admin.model.Category;
import velravia.today.lekha_admin.repository.CategoryRepository;
import velravia.today.lekha_admin.service.CategoryService;

@RestController
@RequestMapping("/api/v1/categories")
@CrossOrigin("*")
public class CategoryController {
    @Autowired
    private CategoryRepository categoryRepo;
    @Autowired
    private CategoryService categoryService;

    @PostMapping("")
    public ResponseEntity<?> createCategory(@RequestPart(name = "image",required = false) MultipartFile file,
                                           @RequestPart("category") @Valid CategoryDTO categoryDTO
                                           ) {
        Category category = categoryDTO.toCategory();

        // A non-null map means at least one constraint failed. The check runs before the upload,
        // so a rejected category leaves no stored file.
        Map<String, Object> errors = categoryService.validateCategoryConstraints(category);
        if (errors != null) {
            throw new UniqueConstraintException("Fail to create category", errors);
        }

        // Without a usable image part img stays null, and the category is saved with no image.
        String img = null;
        if(file != null && !file.isEmpty()){
            img = FileService.uploadFile(file);
        }
        category.setImg(img);
        categoryRepo.save(category);

        // The body echoes the category instance that was passed to save.
        return ResponseEntity.status(HttpStatus.CREATED).body(new ResponseSuccessDTO("Category successfully created"
                , HttpStatus.CREATED.value(), category));
    }

    @CrossOrigin(origins = "*")
    @GetMapping("/{id}")
    public ResponseEntity<?> getCategory(@PathVariable long id) {
        Optional<Category> optCtg = categoryRepo.findById(id);
        if (!optCtg.isPresent()) {
            throw new ResourceNotFoundException("Category with ID " + id + " not found");
        }
        return ResponseEntity.status(HttpStatus.OK).body(new CategoryDetailDTO(optCtg.get()));
    }

    @GetMapping("")
    public ResponseEntity<?>getAllCategory(@RequestParam(defaultValue = "0", required = false) int page,
                                           @RequestParam(defaultValue = "10", required = false) int page_size,
                                           @RequestParam(required = false) Boolean available,
                                           @RequestParam(name = "search",required = false) String searchTerm){
        // A non-blank search overrides page and available and returns an unpaged list from
        // findByNameStartsWith; the term is passed untrimmed.
        if (searchTerm != null && !searchTerm.trim().isEmpty()) {
            return ResponseEntity.status(HttpStatus.OK).body(categoryRepo.findByNameStartsWith(searchTerm));
        }
        // page 0, the default, means no paging: the full list, filtered by availability when that
        // flag is present.
        if (page == 0) {
            return ResponseEntity.status(HttpStatus.OK).body(available == null
                    ? categoryRepo.findAll()
                    : categoryRepo.findAllByAvailability(available)
            );
        }

        // Converts the client's one-based page to Spring's zero-based index. Only a negative
        // request lands here: page=-2 becomes -3 and throws. The reported total pages counts all
        // categories and ignores the availability filter.
        if (--page < 0) {
            Pageable pageable = PageRequest.of(0, page_size);
            Page<Category> ctgPage = categoryRepo.findAll(pageable);
            throw new PageNotFoundException(page, ctgPage.getTotalPages(), page_size,
                    "Page not found. The page index starts at 1");
        }

        // Example: page=2 and page_size=10 become index 1 and read rows 10 to 19. PageRequest.of
        // throws IllegalArgumentException for a page_size below 1.
        Pageable pageable = PageRequest.of(page, page_size);
        Page<Category> ctgPage = available == null
                ? categoryRepo.findAll(pageable)
                : categoryRepo.findAllByAvailability(available, pageable);


        // An empty page becomes a not-found error carrying the zero-based index and the real page
        // count. This covers a page past the end and also page 1 when nothing matches.
        if (ctgPage.isEmpty()) {
            throw new PageNotFoundException(page, ctgPage.getTotalPages(), page_size,
                    "Page not found.");
        }
        return ResponseEntity.status(HttpStatus.OK).body(new PaginationDTO<Category>(ctgPage));
    }

    @DeleteMapping("/{id}")
    public ResponseEntity<?>deleteCategoryById(@PathVariable long id){
        // Existence is checked first, so a missing ID is reported as not found with this message.
        if (!categoryRepo.findById(id).isPresent()) {
            throw new ResourceNotFoundException("Category with ID " + id + " not found");
        }
        categoryRepo.deleteById(id);
        return ResponseEntity.status(HttpStatus.OK).body(Map.of("status", HttpStatus.OK.value()
                ,"message","Category successfully deleted"));
    }

    @PatchMapping("/{id}")
    public ResponseEntity<?> updateCategory(@PathVariable long id,
                                            @RequestPart(name = "image", required = false) MultipartFile file,
                                            @RequestPart("category") CategoryDTO  categoryDTO) {
        Optional<Category> optCtg = categoryRepo.findById(id);
        if (!optCtg.isPresent()) {
            throw new ResourceNotFoundException("Category ID " + id + " not found");
        }
        Category ctg = optCtg.get();
        // Called for its effect on ctg, since its result is ignored. The checks below then run
        // against ctg.
        categoryDTO.mergeWithDTO(ctg);

        // Two service checks run in order. The first failure stops the update before any upload or
        // save happens.
        Map<String, Object> errors = categoryService.validateFieldBeforeUpdate(ctg);
        if (errors != null) {
            throw new UniqueConstraintException("Fail to update category", errors);
        }
        Map<String, Object> error_s = categoryService.validateCategoryConstraints(ctg);
        if (error_s != null) {
            throw new UniqueConstraintException("Faill to update category", error_s);
        }
        String img = null;

        // A new image file replaces the stored reference, and an empty-string img in the DTO
        // clears it. Otherwise ctg keeps whatever img it has after the merge.
        if(file != null && !file.isEmpty()){
            img = FileService.uploadFile(file);
            ctg.setImg(img);
        }
        else if(categoryDTO.getImg() != null && categoryDTO.getImg().equals("") ){
            System.out.println(234567);
            ctg.setImg(null);
        }

        categoryRepo.save(ctg);

        return ResponseEntity.status(HttpStatus.OK).body(new ResponseSuccessDTO("Category successfully updated", HttpStatus.OK.value(), ctg));
    }
}
