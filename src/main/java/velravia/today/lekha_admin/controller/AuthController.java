/*
 * Exposes the unauthenticated auth endpoints. Both take a username and password in the body, pass
 * them to the authentication service's login and wrap the returned user in a UserDTO. The login
 * endpoint puts that DTO in a success envelope with a message and status code; the /me endpoint
 * returns the bare DTO.
 */
package velravia.today.lekha_admin.controller;

import jakarta.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import velravia.today.lekha_admin.dto.ResponseSuccessDTO;
import velravia.today.lekha_admin.dto.user.AuthDTO;
import velravia.today.lekha_admin.dto.user.UserDTO;
import velravia.today.lekha_admin.repository.UserRepository;
import velravia.today.lekha_admin.service.AuthenthicationService;

@RestController
@RequestMapping("/api/v1/auth")
@CrossOrigin("*")
public class AuthController {

    @Autowired
    private AuthenthicationService authservice;

    @Autowired
    private UserRepository userRepo;

    @PostMapping("/login")
    public ResponseEntity<?> login(@RequestBody @Valid AuthDTO auth){
        // @Valid on AuthDTO runs bean validation before the service is called, so a malformed body
        // is rejected before any credential check.
        return ResponseEntity.status(HttpStatus.OK).body(new ResponseSuccessDTO("Login successfully", HttpStatus.OK.value(), new UserDTO(authservice.login(auth.getUsername(), auth.getPassword()))));
    }

    @GetMapping("/me")
    public ResponseEntity<?> getMe(@RequestBody @Valid AuthDTO auth){
        // Reads credentials from a request body on a GET, so the client must send a JSON body with
        // the request; no session or Basic header is used here.
        return ResponseEntity.status(HttpStatus.OK).body(new UserDTO(authservice.login(auth.getUsername(), auth.getPassword())));
    }
}
