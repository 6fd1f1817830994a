/*
 * Holds the message, status code and arbitrary data payload of a successful response.
 */
package velravia.today.lekha_admin.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResponseSuccessDTO {

    private String message;
    private int status;
    private Object data;
}
