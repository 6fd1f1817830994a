/*
 * Spring Data repository for products: exact lookups by product code and by name, a name-prefix
 * search, paging, and filtering by availability. ProductService uses the two exact lookups to keep
 * product names and codes unique.
 */
package velravia.today.lekha_admin.repository;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

import velravia.today.lekha_admin.model.Product;

public interface ProductRepository extends JpaRepository<Product, Long> {
	
	
	
	/**
	 * Returns an empty Optional when no product has the code; ProductService treats a match with a
	 * different id as a duplicate code.
	 */
	public Optional<Product> findByProductCode(String productCode);
	public Optional<Product> findByName(String name);
	public List<Product> findByNameStartsWith(String name);
	
	public Page<Product> findAll(Pageable pageable);
	
	
    /**
     * JPQL filter on the isAvailable field; the overload below returns the same rows one page at a
     * time.
     */
    @Query("SELECT c FROM Product c WHERE c.isAvailable = :available")
	List<Product> findAllByAvailability(@Param("available") boolean available);
	
	@Query("SELECT c FROM Product c WHERE c.isAvailable = :available")
	Page<Product>  findAllByAvailability(@Param("available") boolean available, Pageable pageable);
	
	

}
