/*
 * Spring Data repository for customers: a paged listing and a prefix search that matches on name
 * or phone.
 */
package velravia.today.lekha_admin.repository;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

import velravia.today.lekha_admin.model.Customer;

public interface CustomerRepository extends JpaRepository<Customer, Long>  {
	
	public Page<Customer> findAll(Pageable pageable);
	
	/**
	 * Matches on either column, so the term "98" returns customers whose name or phone begins with
	 * "98"; an empty term matches every customer.
	 */
	@Query("SELECT c FROM Customer c WHERE c.name LIKE CONCAT(:searchTerm, '%') OR c.phone LIKE CONCAT(:searchTerm, '%')")
	public List<Customer> findAllByNameOrPhoneStartWith(@Param("searchTerm") String searchTerm);
	
}
