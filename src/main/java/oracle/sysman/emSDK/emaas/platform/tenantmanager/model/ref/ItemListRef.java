package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.ref;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A reference to list of arbitrary object.
 *
 * Generic class that can accommodate different object types.
 *
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include= JsonSerialize.Inclusion.NON_NULL)
public class ItemListRef <T extends ResourceRef>  {

    private final static int HASH_CONSTANT = 7;
    private final static int HASH_MULTIPLIER = 53;

    private Integer count;
    private Integer totalCount;
    private Boolean hasMore;
    private java.lang.String nextLink;
    private java.lang.String previousLink;

    private List<T> items = null;

    /**
     * Starts with an empty list so items is never null here and getCount reports its size, not the
     * count field.
     */
    public ItemListRef() {
        items = new ArrayList <T>();
    }

    /**
     * size is only the initial capacity of the backing list; it sets no limit and adds no
     * elements.
     */
    public ItemListRef(int size) {
        items = new ArrayList <T>(size);
    }
    /**
     * Get the items value
     *
     * A list of logical objects.
     *
     * @return the items value
     */
    public List<T> getItems() {
        // Returns the live list, not a copy, so changes made by the caller show up in this object,
        // in getCount and in equals.
        return items;
    }

    public void addItem (T refItem) {
        this.items.add(refItem);
    }

    /*
     * a helper method to join the items of another list
     */
    public void addAllItems (ItemListRef<T> itemList) {
        // Fails with NullPointerException if itemList is null. The items are appended in order and
        // duplicates are kept.
        this.items.addAll(itemList.getItems());
    }

    /**
     * Get the count value
     *
     * The number of items.
     *
     * @return the count value
     */
    public Integer getCount() {
        // While items is set, the stored count is ignored: after setCount(5) on a list of two
        // items this still returns 2. The count field only shows through if items is null.
        if (items != null)
            return items.size();
        else
            return count;
    }

    /**
     * This value has no effect on getCount, hashCode, equals or toString while items is non-null.
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Get the totalCount value
     *
     * The total number of items that match the query.
     *
     * @return the totalCount value
     */
    public Integer getTotalCount() {
        return this.totalCount;
    }

    /**
     * Set the totalCount value
     *
     * The total number of items that match the query.
     *
     * @param totalCount the totalCount value
     */
    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Get the hasMore value
     *
     * Whether there are more items available either before or after the current page.
     *
     * @return the hasMore value
     */
    public Boolean getHasMore() {
        return this.hasMore;
    }

    /**
     * Set the hasMore value
     *
     * Whether there are more items available either before or after the current page.
     *
     * @param hasMore the hasMore value
     */
    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getNextLink() {
        return nextLink;
    }

    public void setNextLink(String nextLink) {
        this.nextLink = nextLink;
    }

    public String getPreviousLink() {
        return previousLink;
    }

    public void setPreviousLink(String previousLink) {
        this.previousLink = previousLink;
    }

    @Override
    public int hashCode() {
        int hash = HASH_CONSTANT;
        // Uses getCount() rather than the count field, matching equals, so the hash depends on the
        // list size and not on a stale stored count.
        hash = HASH_MULTIPLIER * hash + Objects.hashCode(getCount());
        hash = HASH_MULTIPLIER * hash + Objects.hashCode(this.totalCount);
        hash = HASH_MULTIPLIER * hash + Objects.hashCode(this.hasMore);
        hash = HASH_MULTIPLIER * hash + Objects.hashCode(this.nextLink);
        hash = HASH_MULTIPLIER * hash + Objects.hashCode(this.previousLink);
        hash = HASH_MULTIPLIER * hash + Objects.hashCode(this.items);
        return hash;
    }

    /**
     * Every field is compared null-aware, in the same order as hashCode, so equal objects always
     * hash the same. Items are compared element by element through List.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The exact class is compared, so a subclass instance never equals a plain ItemListRef
        // even with the same fields.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ItemListRef<?> other = (ItemListRef<?>) obj;
        if (!Objects.equals(this.getCount(), other.getCount())) {
            return false;
        }
        if (!Objects.equals(this.totalCount, other.totalCount)) {
            return false;
        }
        if (!Objects.equals(this.hasMore, other.hasMore)) {
            return false;
        }
        if (!Objects.equals(this.nextLink, other.nextLink)) {
            return false;
        }
        if (!Objects.equals(this.previousLink, other.previousLink)) {
            return false;
        }
        if (!Objects.equals(this.items, other.items)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ItemListRef{" + "count=" + getCount() + ", totalCount=" + totalCount + ", hasMore=" + hasMore + ", nextLink=" + nextLink + ", previousLink=" + previousLink + ", items=" + items + '}';
    }
}
