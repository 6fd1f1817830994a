/*
 * Boots the Spring application, which scans this package and its subpackages for the controllers
 * and configuration below.
 */
package velravia.today.lekha_admin;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class LekhaAdminApplication {

	public static void main(String[] args) {
		SpringApplication.run(LekhaAdminApplication.class, args);
	}
}
