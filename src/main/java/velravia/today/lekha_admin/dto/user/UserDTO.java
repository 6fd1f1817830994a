/*
 * Converts between User entities and request or response bodies: the entity constructor copies
 * every field, toUser and mergeWithUser apply non-null input, and user_ToDTOList builds masked
 * copies for listings.
 */
package velravia.today.lekha_admin.dto.user;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import velravia.today.lekha_admin.model.User;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserDTO {

    private Long id;
    private String name;
    private @NotBlank(message = "username is required") String username;
    private @NotBlank(message = "password is required") String password;
    private Boolean status;
    private @NotNull(message = "roleId is required") Long roleId;

    public UserDTO(User user) {
        id = user.getId();
        name = user.getName();
        username = user.getUsername();
        // The stored password is copied as it is; only user_ToDTOList overwrites it.
        password = user.getPassword();
        status = user.isStatus();
        // roleId is null for a user without a role.
        roleId = user.getRole() == null ? null : user.getRole().getId();
    }

    public User toUser() {
        User user = new User();
        // Active status defaults to true for new users, since the primitive field would otherwise
        // start false.
        user.setStatus(true);
        mergeWithUser(user);
        return user;
    }

    public void mergeWithUser(User user) {
        if (name != null) {
            user.setName(name);
        }
        if (username != null) {
            user.setUsername(username);
        }
        if (password != null) {
            user.setPassword(password);
        }
        if (status != null) {
            user.setStatus(status);
        }
    }

    public static List<UserDTO> user_ToDTOList(List<User> users) {
        List<UserDTO> list = new ArrayList<>();
        for (User user : users) {
            UserDTO u = new UserDTO(user);
            // Each listed user gets a fixed ten-asterisk mask, so this list never carries stored
            // passwords.
            u.setPassword("**********");
            list.add(u);
        }
        return list;
    }
}
