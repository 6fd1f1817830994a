/*
 * Spring Data repository for orders: listing by status, by a date range, or by both, each
 * available as a full list or as a page. The name-derived methods and the JPQL queries both
 * compare the date field with inclusive bounds.
 */
package velravia.today.lekha_admin.repository;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

import velravia.today.lekha_admin.model.Order;
import velravia.today.lekha_admin.model.status.OrderStatus;

public interface OrderRepository extends JpaRepository<Order, Long> {
	
	
	/**
	 * Derived from the method name as an equality test on status; the Pageable overload below
	 * returns one page of the same result.
	 */
	public List<Order> findAllByStatus(OrderStatus status);
	public Page<Order> findAll(Pageable pageable);
	public Page<Order> findAllByStatus(OrderStatus status, Pageable pageable);
	/**
	 * Both ends are inclusive, so an order dated exactly at toDate is included.
	 */
	public List<Order> findAllByDateBetween(LocalDateTime fromDate, LocalDateTime toDate);
	public Page<Order> findAllByDateBetween(LocalDateTime fromDate, LocalDateTime toDate, Pageable pageable);
	/**
	 * Combines the inclusive date range with an exact status match in a single query; for example,
	 * PENDING orders between the first and the last moment of one day.
	 */
	@Query("SELECT s FROM Order s WHERE s.date BETWEEN :fromDate AND :toDate AND s.status = :status")
	List<Order> findAllByDateBetweenAndStatus(@Param("fromDate") LocalDateTime fromDate, @Param("toDate") LocalDateTime toDate, @Param("status") OrderStatus status);
	/**
	 * Paged form of the query above, so a caller can page through a large date range without
	 * loading every row.
	 */
	@Query("SELECT s FROM Order s WHERE s.date BETWEEN :fromDate AND :toDate AND s.status = :status")
	Page<Order> findAllByDateBetweenAndStatus(@Param("fromDate") LocalDateTime fromDate, @Param("toDate") LocalDateTime toDate, @Param("status") OrderStatus status, Pageable pageable);
	
	

}
