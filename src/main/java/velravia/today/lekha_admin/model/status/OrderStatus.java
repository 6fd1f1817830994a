/*
 * Lists the three order states and parses them from text without regard to case.
 */
package velravia.today.lekha_admin.model.status;

public enum OrderStatus {
	COMPLETED,
	CANCELLED,
	PENDING;
	
	public static OrderStatus fromString(String value) {
		for(OrderStatus status : OrderStatus.values()) {
			if(status.name().equalsIgnoreCase(value)) {
				return status;
			}
		}
		// Null or unmatched text ends here, and GlobalExceptionHandler answers the
		// IllegalArgumentException with status 400.
		throw new IllegalArgumentException("Invalid OrderStatus: " + value +", status can only be: COMPLETED, CANCELLED, PENDING");
	}
}
