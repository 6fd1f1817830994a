/*
 * Registers a Spring service bean with no fields or methods.
 */
package velravia.today.lekha_admin.service;

import org.springframework.stereotype.Service;

@Service
public class OrderService {

}
