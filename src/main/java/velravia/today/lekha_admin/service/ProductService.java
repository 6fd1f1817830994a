/*
 * Checks products before they are saved: one method rejects a name or product code already held by
 * another product, and the other rejects an empty name or code. Both return null when everything
 * passes, otherwise a map from field name to message, which may report both fields at once.
 */
package velravia.today.lekha_admin.service;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import velravia.today.lekha_admin.model.Product;
import velravia.today.lekha_admin.repository.ProductRepository;

@Service
public class ProductService {
    
    @Autowired
    private ProductRepository productRepo;

    public Map<String, Object> validateProductConstraints(Product product) {
        Map<String, Object> errors = new HashMap<>();
        // A new product gets id 0, so any stored product with the same name or code counts as a
        // conflict, as long as no stored product has id 0.
        long id = product.getId() == null ? 0 :product.getId();
        Optional<Product> prodName = productRepo.findByName(product.getName());
        Optional<Product> prodCode= productRepo.findByProductCode(product.getProductCode());
        // The Long id is unboxed before the comparison; when editing product 3, a name match on
        // product 3 passes, while a match on product 8 adds the error.
        if(prodName.isPresent() && prodName.get().getId() != id){
            errors.put("name", "name already exists");
        }
        // Checked on its own and not in an else branch, so one call can return both the name error
        // and the code error.
        if(prodCode.isPresent() && prodCode.get().getId() != id){
            errors.put("productCode", "product code already exists");
        }
        return errors.size()==0 ? null : errors;
    }
    
    public Map<String, Object> validateFieldBeforeUpdate(Product product){
        Map<String, Object> errors = new HashMap<>();
        // Both fields are trimmed, so whitespace-only values count as empty; a null name or code
        // throws NullPointerException.
        if(product.getName().trim().isEmpty()) errors.put("name", "name can not be  empty");
        if(product.getProductCode().trim().isEmpty()) errors.put("productCode", "product code can not be  empty");
        return errors.size()==0 ? null : errors;
    }
}
