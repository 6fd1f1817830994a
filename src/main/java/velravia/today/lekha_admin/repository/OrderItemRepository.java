/*
 * Spring Data repository for order items that adds nothing to the standard JPA operations.
 */
package velravia.today.lekha_admin.repository;

import org.springframework.data.jpa.repository.JpaRepository;

import velravia.today.lekha_admin.model.OrderItem;

public interface OrderItemRepository extends JpaRepository<OrderItem, Long> {

	
	


}
