/*
 * Presents a Role with its users, passed through UserDTO.user_ToDTOList so that each password is
 * replaced by a mask.
 */
package velravia.today.lekha_admin.dto.role;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

import velravia.today.lekha_admin.dto.user.UserDTO;
import velravia.today.lekha_admin.model.Role;

@Data
@NoArgsConstructor
public class RoleDetailDTO {

    private Long id;
    private String name;
    private List<UserDTO> users;

    public RoleDetailDTO(Role role) {
        id = role.getId();
        name = role.getName();
        users = UserDTO.user_ToDTOList(role.getUsers());
    }
}
