/*
 * Checks users before they are saved: one method rejects a username that already belongs to
 * another user, and the other rejects an empty username or password. Both return null when the
 * user passes, otherwise a map from field name to message.
 */
package velravia.today.lekha_admin.service;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import velravia.today.lekha_admin.model.User;
import velravia.today.lekha_admin.repository.UserRepository;

@Service
public class UserService {
    @Autowired
    private UserRepository userRepo;

    public Map<String, Object> validateUserConstraints(User user) {
        Map<String, Object> errors = new HashMap<>();
        // A new user gets id 0, so an existing user with the same username counts as taken, as
        // long as no stored user has id 0.
        long id = user.getId() == null ? 0 :user.getId();
        Optional<User> optUsername = userRepo.findByUsername(user.getUsername());
        // The Long id is unboxed for the comparison; when editing user 2, a match on user 2
        // passes, while a match on user 6 adds the error.
        if(optUsername.isPresent() && optUsername.get().getId() != id){
            errors.put("username", "username already exists");
        }
        return errors.size()==0 ? null : errors;
    }
    
    public Map<String, Object> validateFieldBeforeUpdate(User user){
        Map<String, Object> errors = new HashMap<>();
        // Both fields are trimmed first, so whitespace-only values count as empty; a null username
        // or password throws NullPointerException.
        if(user.getUsername().trim().isEmpty()) errors.put("username", "user can not be empty");
        if(user.getPassword().trim().isEmpty()) errors.put("password", "password can not be empty");
        return errors.size()==0 ? null : errors;
    }
}
