/*
 * Sets up Spring Security for the whole API. Requests to the root, the error path and everything
 * under the auth prefix pass without login. Every other request needs HTTP Basic credentials.
 * Those credentials are checked by loading the user from the repository by username and comparing
 * the given password with the stored one through the BCrypt encoder bean.
 */
package velravia.today.lekha_admin.config;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.Customizer;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configurers.AuthorizeHttpRequestsConfigurer;
import org.springframework.security.config.annotation.web.configurers.CsrfConfigurer;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;

import velravia.today.lekha_admin.model.User;
import velravia.today.lekha_admin.repository.UserRepository;

@Configuration
@EnableWebSecurity
public class SecurityConfig {

    @Autowired
    private UserRepository userRepo;

    @Bean
    BCryptPasswordEncoder passwordEncoder(){
        return new BCryptPasswordEncoder();
    }

    @Bean
    SecurityFilterChain filterChain(HttpSecurity http) throws Exception{
        // CSRF protection is off, so POST, PATCH and DELETE calls work without a token. CORS uses
        // the defaults, which pick up the @CrossOrigin settings declared on the controllers.
        return http.csrf(csrf -> csrf.disable())
                .cors(Customizer.withDefaults())
                .authorizeHttpRequests(authz -> authz
                        .requestMatchers("/", "/error", "/api/v1/auth/**").permitAll()
                        .anyRequest().authenticated()
                )
                .httpBasic(Customizer.withDefaults())
                .build();
    }

    @Bean
    UserDetailsService userDetailsService(){
        // An unknown username throws an exception whose message doesn't say whether the name or
        // the password was wrong. The UserDetails that is built carries the stored, already
        // encoded password and sets no roles.
        return username -> {
            Optional<User> optUser = userRepo.findByUsername(username);
            if (!optUser.isPresent()) {
                throw new UsernameNotFoundException("Invalid username or password");
            }
            return org.springframework.security.core.userdetails.User.withUsername(username)
                    .password(optUser.get().getPassword()).build();
        };
    }
}
