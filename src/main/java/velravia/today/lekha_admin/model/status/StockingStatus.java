/*
 * Defines the four states a stocking can be in and turns text into one of them, ignoring letter
 * case.
 */
package velravia.today.lekha_admin.model.status;

public enum StockingStatus {
	COMPLETED,
	CANCELLED,
	PENDING,
	NEW;
	
	/**
	 * Matching ignores case, so "pending" gives PENDING; a null or unknown value throws
	 * IllegalArgumentException listing the allowed names.
	 */
	public static StockingStatus fromString(String value) {
		for(StockingStatus status : StockingStatus.values()) {
			if(status.name().equalsIgnoreCase(value)) {
				return status;
			}
		}
		throw new IllegalArgumentException("Invalid StockingStatus: " + value +", status can only be: COMPLETED, CANCELLED, PENDING, NEW");
	}
}
