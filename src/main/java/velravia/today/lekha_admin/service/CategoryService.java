/*
 * Checks categories before they are saved: one method rejects a name that already belongs to
 * another category, the other rejects a blank name. Both return null when the category passes and
 * otherwise a map from field name to message.
 */
package velravia.today.lekha_admin.service;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import velravia.today.lekha_admin.model.Category;
import velravia.today.lekha_admin.repository.CategoryRepository;

@Service
public class CategoryService {
	
	@Autowired
	private CategoryRepository categoryRepository;

	/**
	 * A new category has no id, so it gets -1, which no stored category matches; any existing
	 * category with the same name is therefore a conflict. When editing category 5, a match with
	 * id 5 is the category itself and passes, while a match with id 7 is an error.
	 */
	public Map<String, Object> validateCategoryConstraints(Category category) {
		long id = category.getId()==null ? -1
				: category.getId().longValue();
		Map<String, Object>errors= new HashMap<>();
		Optional<Category> ctg = categoryRepository.findByName(category.getName());
		if (ctg.isPresent() && ctg.get().getId().longValue()!=id){
			errors.put("name", "name already exists");
		}

		return errors.size()==0? null : errors;
	}
	
	public Map<String, Object> validateFieldBeforeUpdate(Category ctg){
		Map<String, Object> errors=new HashMap<>();
		// Trimming means "   " counts as blank; a null name throws NullPointerException.
		if(ctg.getName().trim().isEmpty()) errors.put("name", "name can not be blank");
		return errors.size()==0? null : errors;
	}
	
}
