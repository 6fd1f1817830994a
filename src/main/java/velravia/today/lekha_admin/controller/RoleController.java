/*
 * Serves read-only role lookups over REST under /api/v1/roles. The list endpoint returns the
 * repository's Role entities as they are, while the single-role endpoint wraps the found entity in
 * a RoleDetailDTO. An unknown ID is reported by throwing ResourceNotFoundException.
 */
package velravia.today.lekha_admin.controller;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import velravia.today.lekha_admin.dto.role.RoleDetailDTO;
import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;
import velravia.today.lekha_admin.model.Role;
import velravia.today.lekha_admin.repository.RoleRepository;

@RestController
@RequestMapping("/api/v1/roles")
@CrossOrigin("*")
public class RoleController {
	@Autowired
	private RoleRepository roleRepo;

	@GetMapping("")
	public ResponseEntity<?> getAllRoles() {
		// Entities are serialized directly with no DTO mapping, so an empty role table gives an
		// empty JSON array.
		return ResponseEntity.status(HttpStatus.OK).body(roleRepo.findAll());
	}

	@GetMapping("/{id}")
	public ResponseEntity<?> getRoleById(@PathVariable long id) {
		Optional<Role> optRole = roleRepo.findById(id);
		// A missing ID throws ResourceNotFoundException instead of returning an empty or null
		// body.
		if (!optRole.isPresent()) {
			throw new ResourceNotFoundException("Role with ID " + id + " not found");
		}
		return ResponseEntity.status(HttpStatus.OK).body(new RoleDetailDTO(optRole.get()));
	}
}
