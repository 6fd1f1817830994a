/*
 * Carries supplier input with a required name, phone and email, and copies it onto a new or
 * existing Supplier.
 */
package velravia.today.lekha_admin.dto.supplier;

import jakarta.validation.constraints.Email;
import jakarta.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import velravia.today.lekha_admin.model.Supplier;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SupplierDTO {

    private Long id;
    private @NotBlank(message = "name is required") String name;
    private @NotBlank(message = "phone is required") String phone;
    private @NotBlank(message = "email is required") @Email(message = "invalid email format") String email;

    public Supplier toSupplier() {
        Supplier supplier = new Supplier();
        mergeWithSupplier(supplier);
        return supplier;
    }

    /**
     * Each null field is skipped, so an update that sends only a phone keeps the stored name and
     * email; the id is never copied.
     */
    public void mergeWithSupplier(Supplier supplier) {
        if (name != null) {
            supplier.setName(name);
        }
        if (phone != null) {
            supplier.setPhone(phone);
        }
        if (email != null) {
            supplier.setEmail(email);
        }
    }
}
