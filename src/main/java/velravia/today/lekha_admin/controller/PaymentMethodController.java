/*
 * Returns payment methods: every one of them, or, when a name is given, the result of findByName
 * as a list.
 */
package velravia.today.lekha_admin.controller;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import velravia.today.lekha_admin.model.PaymentMethod;
import velravia.today.lekha_admin.repository.PaymentMethodRepository;

@RestController
@RequestMapping("/api/v1/payment-methods")
@CrossOrigin("*")
public class PaymentMethodController {

    @Autowired
    private PaymentMethodRepository paymentMethodRepo;

    @GetMapping("")
    public List<PaymentMethod> getAllPaymentMethod(@RequestParam(required = false) String name){
        // Stream.toList gives an unmodifiable list, and a name with no match yields an empty list
        // rather than an error.
        return name == null ? paymentMethodRepo.findAll() : paymentMethodRepo.findByName(name).stream().toList();
    }
}
