/*
 * Manages users under /api/v1/users through UserRepository and RoleRepository. Listing mirrors the
 * supplier endpoint and adds an optional active filter, with every result turned into UserDTO.
 * Registration resolves the role, checks uniqueness through UserService, and leaves the save to
 * AuthenthicationService.register. Update merges the body, validates fields and then uniqueness,
 * resolves any new role, encodes a supplied password with PasswordEncoder, and saves. Passwords
 * are overwritten with asterisks before users or DTOs are returned.
 */
package velravia.today.lekha_admin.controller;

import jakarta.validation.Valid;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import velravia.today.lekha_admin.dto.PaginationDTO;
import velravia.today.lekha_admin.dto.ResponseSuccessDTO;
import velravia.today.lekha_admin.dto.user.UserDTO;
import velravia.today.lekha_admin.exception.custom.PageNotFoundException;
import velravia.today.lekha_admin.exception.custom.ResourceNotFoundException;
import velravia.today.lekha_admin.exception.custom.UniqueConstraintException;
import velravia.today.lekha_admin.model.Role;
import velravia.today.lekha_admin.model.User;
import velravia.today.lekha_admin.repository.RoleRepository;
import velravia.today.lekha_admin.repository.UserRepository;
import velravia.today.lekha_admin.service.AuthenthicationService;
import velravia.today.lekha_admin.service.UserService;

@RestController
@RequestMapping("/api/v1/users")
@CrossOrigin("*")
public class UserController {
	
	@Autowired
	private RoleRepository roleRepo;
	
	@Autowired
	private UserRepository userRepo;
	
	@Autowired
	private UserService userService;
	
	@Autowired
	private AuthenthicationService authService;
	
	@Autowired
	private PasswordEncoder encoder;
	
	@GetMapping("")
	public ResponseEntity<?> getAllUsers(@RequestParam(defaultValue = "0", required = false) int page,  @RequestParam(defaultValue = "10", required = false) int page_size, 
			@RequestParam(name = "search", required = false) String searchTerm, @RequestParam(name = "active", required = false) Boolean status) {
		
		if(searchTerm != null && !searchTerm.trim().isEmpty()) {
			// When active is absent, the unfiltered query runs; otherwise the repository overload
			// takes the boolean.
			List<User> users = (status == null) ? userRepo.findByNameStartsWith(searchTerm) : userRepo.findByNameStartsWith(searchTerm, status.booleanValue());
			return ResponseEntity.status(HttpStatus.OK).body(UserDTO.user_ToDTOList(users));
		}
	
		// Page 0, which is also the default, returns every matching user unpaged, still filtered
		// by active when it is given.
		if(page == 0) {
			List<User> users = (status == null)  ? userRepo.findAll() : userRepo.findAllByStatus(status.booleanValue());
			return ResponseEntity.status(HttpStatus.OK).body(UserDTO.user_ToDTOList(users));
		}
		
		--page;
		
		// This is reached only for a negative page. The total page count comes from the unfiltered
		// query even when active was given.
		if(page < 0) {
			Pageable pageable = PageRequest.of(0, page_size);
			Page<User> userPage = userRepo.findAll(pageable);
			throw new PageNotFoundException(page, userPage.getTotalPages(), page_size, "Page not found. The page index starts at 1.");
		}
		
		
		
		Pageable pageable = PageRequest.of(page, page_size);
		
		Page<User> userPage = (status == null) ? userRepo.findAll(pageable) : userRepo.findAllByStatus(status.booleanValue(), pageable);
		
		
		// An index past the last page of the filtered results throws, in the same way as the
		// supplier listing.
		if(userPage.isEmpty()) {
			throw new PageNotFoundException(page, userPage.getTotalPages(), page_size, "Page not found.");
		}
		
		// The entity page is rebuilt as a page of DTOs with the same pageable and total count, so
		// PaginationDTO reports the same paging details as the query.
		Page<UserDTO> userDTOPage = new PageImpl<>(UserDTO.user_ToDTOList(userPage.getContent()), userPage.getPageable(), userPage.getTotalElements());
		
		return ResponseEntity.status(HttpStatus.OK).body(new PaginationDTO(userDTOPage));
	}


	@GetMapping("/{id}")
	public ResponseEntity<?> getUserById(@PathVariable("id") long id){
		Optional<User> optUser = userRepo.findById(id);
		
		if(!optUser.isPresent()) {
			throw new ResourceNotFoundException("The User with id: "+id+" not found");
		}
		
		// The password on the loaded entity is replaced before the DTO is built, so the stored
		// value is not copied into the response.
		optUser.get().setPassword("**********");
		
		return ResponseEntity.status(HttpStatus.OK).body(new UserDTO(optUser.get()));
	}
	
	
	@PostMapping("/register")
	public ResponseEntity<?> registerUser(@RequestBody @Valid UserDTO userDTO){
		
		// The role is resolved first, so an unknown role id fails before the uniqueness check
		// runs.
		Optional<Role> optRole = roleRepo.findById(userDTO.getRoleId());
		
		if(!optRole.isPresent()) {
			throw new ResourceNotFoundException("The role id: "+userDTO.getRoleId()+" not found");
		}
		
		Role role = optRole.get();
		
		User user = userDTO.toUser();
		
		Map<String, Object> errors = userService.validateUserConstraints(user);
		
		if(errors != null) {
			throw new UniqueConstraintException("Failt to register user", errors);
		}
		
		user.setRole(role);
		
		// The user gets its role before this call, and saving is left to the authentication
		// service.
		authService.register(user);
		
		// The response echoes the request DTO, so its password is masked first.
		userDTO.setPassword("*********");
		
		return ResponseEntity.status(HttpStatus.CREATED).body(new ResponseSuccessDTO("User successfully register.", HttpStatus.CREATED.value(), userDTO));
	}
	
	
	/**
	 * The body is not validated here. The user is changed in memory by the merge, and nothing is
	 * saved if a later check fails or throws.
	 */
	@PatchMapping("/{id}")
	public ResponseEntity<?> updateUser(@PathVariable long id, @RequestBody UserDTO userDTO){
		Optional<User> optUser =  userRepo.findById(id);
		
		if(!optUser.isPresent()) {
			throw new ResourceNotFoundException("User with id: "+id+" not found");
		}
		
		User user = optUser.get();
		userDTO.mergeWithUser(user);
		
		Map<String, Object> errors = userService.validateFieldBeforeUpdate(user);
		
		if(errors != null) {
			return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(
					Map.of(
							"status", HttpStatus.BAD_REQUEST.value(),
							"message", "Invalid data for updating User",
							"errors", errors
							));
		}
		
		Map<String, Object> error_s = userService.validateUserConstraints(user);
		
		if(error_s != null) {
			throw new UniqueConstraintException("Fail to update User", error_s);
		}
		
		// The role changes only when roleId is supplied, and an unknown id throws before saving.
		if(userDTO.getRoleId() != null) {
			Optional<Role> optRole = roleRepo.findById(userDTO.getRoleId());
			if(!optRole.isPresent()) {
				throw new ResourceNotFoundException("The role id: "+userDTO.getRoleId()+" not found");
			}
			
			user.setRole(optRole.get());
		}
		
		// When the body carries a password, the value now on the user after the merge is encoded
		// before saving. When the body has none, this step is skipped.
		if(userDTO.getPassword() != null) {
			user.setPassword(encoder.encode(user.getPassword()));
		}
		
		
		userRepo.save(user);
		// The mask is applied only after the save, so the stored record keeps the encoded password
		// while the returned DTO shows asterisks.
		user.setPassword("**********");
		return ResponseEntity.status(HttpStatus.OK).body(new ResponseSuccessDTO("User successfully updated.", HttpStatus.OK.value(), new UserDTO(user)));
	}
}
