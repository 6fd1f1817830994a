/*
 * Spring Data repository for suppliers: a name-prefix search, paging, and exact lookups by name,
 * phone and email that SupplierService uses to keep those three fields unique.
 */
package velravia.today.lekha_admin.repository;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

import velravia.today.lekha_admin.model.Supplier;

public interface SupplierRepository extends JpaRepository<Supplier, Long>{
	
	List<Supplier> findByNameStartsWith(String name);
	public Page<Supplier> findAll(Pageable pageable);
	
	/**
	 * Each lookup returns an empty Optional when nothing matches, which SupplierService reads as
	 * the value being free.
	 */
	Optional<Supplier> findByName(String name);
	Optional<Supplier> findByPhone(String phone);
	Optional<Supplier> findByEmail(String email);
	
}
