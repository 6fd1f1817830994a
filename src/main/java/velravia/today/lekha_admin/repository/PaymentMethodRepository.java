/*
 * Spring Data repository for payment methods: a lookup by exact name on top of the standard JPA
 * operations.
 */
package velravia.today.lekha_admin.repository;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

import velravia.today.lekha_admin.model.PaymentMethod;

public interface PaymentMethodRepository extends JpaRepository<PaymentMethod, Long> {
	
	public Optional<PaymentMethod> findByName(String name);
	
	
	
	
	
	

}
