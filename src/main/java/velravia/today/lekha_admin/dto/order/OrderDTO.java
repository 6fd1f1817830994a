/*
 * Maps orders to a list of id, date and status strings, and keeps a null date or status as null.
 */
package velravia.today.lekha_admin.dto.order;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import velravia.today.lekha_admin.model.Order;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class OrderDTO {

    private Long id;
    private String date;
    private String status;

    public static List<OrderDTO> order_ToDTOList(List<Order> orders) {
        List<OrderDTO> list = new ArrayList<>();

        for (Order order : orders) {
            OrderDTO o = new OrderDTO();
            o.setId(order.getId());
            // LocalDateTime.toString puts a T between the date and the time, unlike the space in
            // the DateUtil pattern, so this string does not parse back through
            // stringToLocalDateTime as it is.
            o.setDate(order.getDate() == null ? null : order.getDate().toString());
            o.setStatus(order.getStatus() == null ? null : order.getStatus().toString());
            list.add(o);
        }

        return list;
    }
}
