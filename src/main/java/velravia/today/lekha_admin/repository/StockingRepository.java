/*
 * Spring Data repository for stockings: listing by status, by creation time within a range, or by
 * both, each as a full list or as a page. The filters match the ones in the order repository, but
 * here they work on createdAt rather than on an order date.
 */
package velravia.today.lekha_admin.repository;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

import velravia.today.lekha_admin.model.Stocking;
import velravia.today.lekha_admin.model.status.StockingStatus;

public interface StockingRepository extends JpaRepository<Stocking, Long> {
	
	
	public Page<Stocking> findAll(Pageable pageable);
	/**
	 * Equality test on status, derived from the method name; the Pageable overload returns the
	 * same rows page by page.
	 */
	public List<Stocking> findAllByStatus(StockingStatus status);
	public Page<Stocking> findAllByStatus(StockingStatus status, Pageable pageable);
	/**
	 * Filters on createdAt with both bounds inclusive, so a stocking created exactly at fromDate
	 * or at toDate is included.
	 */
	public List<Stocking> findAllByCreatedAtBetween(LocalDateTime fromDate, LocalDateTime toDate);
	public Page<Stocking> findAllByCreatedAtBetween(LocalDateTime fromDate, LocalDateTime toDate, Pageable pageable);
	
	
	/**
	 * Applies the inclusive createdAt range and the status match in one query; for example, all
	 * NEW stockings created within one week.
	 */
	@Query("SELECT s FROM Stocking s WHERE s.createdAt BETWEEN :fromDate AND :toDate AND s.status = :status")
	List<Stocking> findAllByCreatedAtBetweenAndStatus(@Param("fromDate") LocalDateTime fromDate, @Param("toDate") LocalDateTime toDate, @Param("status") StockingStatus status);
	/**
	 * Paged form of the query above; sorting comes from the Pageable.
	 */
	@Query("SELECT s FROM Stocking s WHERE s.createdAt BETWEEN :fromDate AND :toDate AND s.status = :status")
	Page<Stocking> findAllByCreatedAtBetweenAndStatus(@Param("fromDate") LocalDateTime fromDate, @Param("toDate") LocalDateTime toDate, @Param("status") StockingStatus status, Pageable pageable);

	
	

}
