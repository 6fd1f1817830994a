package velravia.today.lekha_admin.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
class Metadata {

    private int currentPage;
    private int totalItems;
    private int totalPage;
    private int itemsPerPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    public void setCurrentPage(final int currentPage) {
        this.currentPage = currentPage;
    }

    public void setTotalItems(final int totalItems) {
        this.totalItems = totalItems;
    }

    public void setTotalPage(final int totalPage) {
        this.totalPage = totalPage;
    }

    public void setItemsPerPage(final int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Metadata)) return false;
        final Metadata other = (Metadata) o;
        if (!other.canEqual((Object) this)) return false;
        if (getCurrentPage() != other.getCurrentPage()) return false;
        if (getTotalItems() != other.getTotalItems()) return false;
        if (getTotalPage() != other.getTotalPage()) return false;
        if (getItemsPerPage() != other.getItemsPerPage()) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof Metadata;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + getCurrentPage();
        result = result * PRIME + getTotalItems();
        result = result * PRIME + getTotalPage();
        result = result * PRIME + getItemsPerPage();
        return result;
    }

    @Override
    public String toString() {
        return "Metadata(currentPage=" + getCurrentPage() + ", totalItems=" + getTotalItems() + ", totalPage=" + getTotalPage() + ", itemsPerPage=" + getItemsPerPage() + ")";
    }
}
