/*
 * Adds the quantities from a stocking's items onto the stock of the products they refer to, and
 * returns the updated products. Nothing here saves them.
 */
package velravia.today.lekha_admin.service;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

import velravia.today.lekha_admin.model.Product;
import velravia.today.lekha_admin.model.StockingItem;

@Service
public class StockingService {

    /**
     * Changes each item's product object directly; for example, stock 10 plus a stocking item of 5
     * gives 15. A product that appears in two items gets both additions and is added to the
     * returned list twice. An empty list returns an empty list.
     */
    public List<Product> addItemsToProductFromStocking(List<StockingItem> items) {
        List<Product> products = new ArrayList<>();
        for (StockingItem item : items) {
            int oldQty = item.getProduct().getQuantity();
            int newQty = oldQty + item.getQuantity();
            item.getProduct().setQuantity(newQty);
            products.add(item.getProduct());
        }
        return products;
    }
    
}
