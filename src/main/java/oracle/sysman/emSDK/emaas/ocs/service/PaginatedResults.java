package oracle.sysman.emSDK.emaas.ocs.service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One page of the results of a query: the items of the page, the total number of results, and
 * the offset and limit that selected the page.
 */
public class PaginatedResults<T> {

    private List<T> items = new ArrayList<T>();
    private int totalCount;
    private int offset;
    private int limit;

    public PaginatedResults() {}

    /**
     * A page selected by the offset and limit of the query criteria (0 and 100 when the
     * criteria or one of its bounds is null).
     */
    public PaginatedResults(QueryCriteria queryCriteria) {
        this.offset = (queryCriteria == null || queryCriteria.getOffset() == null) ? 0 : queryCriteria.getOffset();
        this.limit = (queryCriteria == null || queryCriteria.getLimit() == null) ? 100 : queryCriteria.getLimit();
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void addItems(Collection<? extends T> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    /** The number of items of this page. */
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /** Whether results follow this page. */
    public boolean isHasMore() {
        return offset + getCount() < totalCount;
    }

    @Override
    public String toString() {
        return "PaginatedResults{offset=" + offset + ", limit=" + limit + ", totalCount=" + totalCount + ", items=" + items + "}";
    }
}
