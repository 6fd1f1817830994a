/*
 * Spring Data repository for stocking items that adds nothing to the standard JPA operations.
 */
package velravia.today.lekha_admin.repository;

import org.springframework.data.jpa.repository.JpaRepository;

import velravia.today.lekha_admin.model.StockingItem;

public interface StockingItemRepository extends JpaRepository<StockingItem, Long> {



}
