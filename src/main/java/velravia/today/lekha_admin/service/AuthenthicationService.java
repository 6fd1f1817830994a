/*
 * Handles sign-up and sign-in for users. register hashes the plain password with the injected
 * PasswordEncoder before saving the user, and login checks a plain password against that stored
 * hash, so the two calls depend on the same encoder.
 */
package velravia.today.lekha_admin.service;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

import velravia.today.lekha_admin.model.User;
import velravia.today.lekha_admin.repository.UserRepository;

@Service
public class AuthenthicationService {
	@Autowired
	private UserRepository userRepo;
	@Autowired
	private PasswordEncoder encoder;
	
	
	/**
	 * Expects the plain password in the User and replaces it with its hash before saving; passing
	 * a value that is already hashed would hash it twice, and login would then fail.
	 */
	public User register(User user) {
		user.setPassword(encoder.encode(user.getPassword()));
		return userRepo.save(user);
	}
	
	
	/**
	 * Looks up the user by username, then lets the encoder compare the plain password with the
	 * stored hash, because the hash cannot be compared with plain text directly.
	 */
	public User login(String username, String password) {
		Optional<User> optUser=userRepo.findByUsername(username); 
		if (optUser.isPresent()&& encoder.matches(password, optUser.get().getPassword())) {
			// hide the stored hash from the caller
			optUser.get().setPassword("*********");
			return optUser.get();
		} else {
			// An unknown username and a wrong password raise the same exception with the same
			// message, so the caller cannot tell which check failed.
			throw new UsernameNotFoundException("Invalid username or password");
		} 
	}


	
}
