/*
 * Checks suppliers before they are saved: one method rejects a name, phone or email that another
 * supplier already has, and the other checks the email format and rejects empty fields. Both
 * return null when everything passes, otherwise a map from field name to message.
 */
package velravia.today.lekha_admin.service;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import velravia.today.lekha_admin.common.validator.BasicValidation;
import velravia.today.lekha_admin.model.Supplier;
import velravia.today.lekha_admin.repository.SupplierRepository;

@Service
public class SupplierService {

    @Autowired
    private SupplierRepository supplierRepository;

    /**
     * Runs all three lookups every time, so one call can report any combination of the name, phone
     * and email conflicts.
     */
    public Map<String, Object> validateSupplierConstraints(Supplier supplier) {
        Map<String, Object> errors = new HashMap<>();
        // A new supplier gets id 0, so any stored supplier holding the same value is reported as a
        // conflict.
        long id = supplier.getId() == null ? 0 :supplier.getId();
        String name = supplier.getName();
        String email = supplier.getEmail();
        String phone = supplier.getPhone();
        Optional<Supplier> supName = supplierRepository.findByName(name);
        Optional<Supplier> supPhone = supplierRepository.findByPhone(phone);
        Optional<Supplier> supEmail = supplierRepository.findByEmail(email);
        // Comparing ids lets a supplier keep its own values when it is edited; when editing
        // supplier 4, a match on supplier 4 passes, while a match on supplier 9 adds the error.
        if(supName.isPresent() && supName.get().getId() != id){
            errors.put("name", "name already exists");
        }
        if(supPhone.isPresent() && supPhone.get().getId() != id){
            errors.put("phone", "phone number already exists");
        }
        if(supEmail.isPresent() && supEmail.get().getId() != id){
            errors.put("email", "email already exists");
        }
        return errors.size()==0 ? null : errors;
    }
    
    public Map<String, Object> validateFieldBeforeUpdate(Supplier supplier){
        Map<String, Object> errors = new HashMap<>();
        // The format check runs first, and the empty check in the else branch runs only when
        // BasicValidation.isEmail accepts the value.
        if(! BasicValidation.isEmail(supplier.getEmail())) errors.put("email", "invalid email format");
        else if(supplier.getEmail().trim().isEmpty()) errors.put("email", "email can not be empty");
        // Trimmed before the check, so whitespace-only values count as empty; a null name or phone
        // throws NullPointerException.
        if(supplier.getName().trim().isEmpty()) errors.put("name", "name can not be  empty");
        if(supplier.getPhone().trim().isEmpty()) errors.put("phone", "phone number can not be  empty");
        return errors.size()==0 ? null : errors;
    }

}
