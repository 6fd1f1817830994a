/*
 * Spring service that deletes customers by id, delegating straight to CustomerRepository.
 */
package velravia.today.lekha_admin.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import velravia.today.lekha_admin.repository.CustomerRepository;

@Service
public class CustomerService {
    @Autowired
    private CustomerRepository customerRepo;

    public void deleteByid(Long id) {
        customerRepo.deleteById(id);
    }
}
