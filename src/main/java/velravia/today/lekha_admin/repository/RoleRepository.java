/*
 * Spring Data repository for roles that adds nothing to the standard JPA operations.
 */
package velravia.today.lekha_admin.repository;

import org.springframework.data.jpa.repository.JpaRepository;

import velravia.today.lekha_admin.model.Role;

public interface RoleRepository extends JpaRepository<Role, Long> {
	
	

}
