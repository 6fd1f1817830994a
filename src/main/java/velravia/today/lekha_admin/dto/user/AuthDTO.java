/*
 * Holds the username and password of a login request; validation requires both to be non-blank.
 */
package velravia.today.lekha_admin.dto.user;

import jakarta.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AuthDTO {

    private @NotBlank(message = "username is required") String username;
    private @NotBlank(message = "password is required") String password;
}
