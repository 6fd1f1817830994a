/*
 * Spring Data repository for users: a lookup by username, listing by a boolean status flag, and a
 * prefix search over username and name, optionally narrowed by that flag.
 */
package velravia.today.lekha_admin.repository;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

import velravia.today.lekha_admin.model.User;

public interface UserRepository extends JpaRepository<User, Long> {
	
	Optional<User> findByUsername(String username);
	public Page<User> findAll(Pageable pageable);
	/**
	 * The status parameter is a boolean, so a call returns either the users with the flag set or
	 * those with it cleared.
	 */
	Page<User> findAllByStatus(boolean status, Pageable pageable);
	public List<User> findAllByStatus(boolean status);
	/**
	 * The search covers username as well as name, so the term "ad" matches a user whose username
	 * or name begins with "ad".
	 */
	@Query("SELECT u FROM User u WHERE u.username LIKE CONCAT(:searchTerm, '%') OR u.name LIKE CONCAT(:searchTerm, '%')")
	public List<User> findByNameStartsWith(@Param("searchTerm") String searchTerm);

	/**
	 * The parentheses make the status test apply to both LIKE branches; without them, AND binds
	 * tighter than OR and only name matches would be filtered by status.
	 */
	@Query("SELECT u FROM User u WHERE (u.username LIKE CONCAT(:searchTerm, '%') OR u.name LIKE CONCAT(:searchTerm, '%')) AND u.status=:status")
	public List<User> findByNameStartsWith(@Param("searchTerm") String searchTerm, @Param("status") boolean status);

	
}
