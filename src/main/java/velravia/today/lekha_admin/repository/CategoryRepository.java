/*
 * Spring Data repository for categories: lookups by exact name and by name prefix, a paged
 * listing, and filtering by availability. Spring Data derives each query from the method name,
 * except the availability queries, which are written in JPQL.
 */
package velravia.today.lekha_admin.repository;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

import velravia.today.lekha_admin.model.Category;

public interface CategoryRepository extends JpaRepository<Category, Long> {
	
	public Optional<Category> findByName(String name);
	public List<Category> findByNameStartsWith(String name);
	
	public Page<Category> findAll(Pageable pageable);
	
	
	
    /**
     * Filters on the entity's isAvailable field, so passing false returns only unavailable
     * categories; the overload below runs the same query with paging and sorting taken from the
     * Pageable.
     */
    @Query("SELECT c FROM Category c WHERE c.isAvailable = :available")
	List<Category> findAllByAvailability(@Param("available") boolean available);
	
	@Query("SELECT c FROM Category c WHERE c.isAvailable = :available")
	Page<Category>  findAllByAvailability(@Param("available") boolean available, Pageable pageable);
	
	
}
