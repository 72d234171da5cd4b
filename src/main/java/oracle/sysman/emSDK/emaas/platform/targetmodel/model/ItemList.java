package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A page of items returned by the target model REST API, with the paging information: the total
 * number of items (when known), whether more follow, and the links to the next and previous pages.
 */
@ApiConverted
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiModel(value = "ItemList", description = "@(MODEL_ITEM_LIST)")
public class ItemList<T> {

    protected List<T> items;
    protected Integer totalCount;
    protected Boolean hasMore;
    protected String nextLink;
    protected String previousLink;

    public ItemList() {
        this.items = new ArrayList<T>();
    }

    public ItemList(int initialLength) {
        this.items = new ArrayList<T>(initialLength);
    }

    public ItemList(List<T> items) {
        this.items = (items == null) ? new ArrayList<T>() : items;
    }

    /** The number of items of this page. */
    @DefaultView
    @ApiModelProperty(value = "The number of items in this list", readOnly = true, example = "1")
    public Integer getCount() {
        return (items == null) ? 0 : items.size();
    }

    /** Kept for the frameworks that set every property read: the count follows the items. */
    public void setCount(Integer count) {
        // the count is derived from the items
    }

    @DefaultView
    @ApiModelProperty(value = "The items of the list")
    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void addItem(T item) {
        if (items == null) {
            items = new ArrayList<T>();
        }
        items.add(item);
    }

    @DefaultView
    @ApiModelProperty(value = "The total number of items, if known", readOnly = true, example = "10")
    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    @DefaultView
    @ApiModelProperty(value = "Whether more items follow this page", readOnly = true, example = "false")
    public Boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    @DefaultView
    @ApiModelProperty(value = "The link to the next page", readOnly = true)
    public String getNextLink() {
        return nextLink;
    }

    public void setNextLink(String nextLink) {
        this.nextLink = nextLink;
    }

    @DefaultView
    @ApiModelProperty(value = "The link to the previous page", readOnly = true)
    public String getPreviousLink() {
        return previousLink;
    }

    public void setPreviousLink(String previousLink) {
        this.previousLink = previousLink;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(items, totalCount, hasMore, nextLink, previousLink);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ItemList<?> other = (ItemList<?>) obj;
        return ObjectUtils.equals(items, other.items) && ObjectUtils.equals(totalCount, other.totalCount)
                && ObjectUtils.equals(hasMore, other.hasMore) && ObjectUtils.equals(nextLink, other.nextLink)
                && ObjectUtils.equals(previousLink, other.previousLink);
    }

    @Override
    public String toString() {
        return "ItemList{count=" + getCount() + ", totalCount=" + totalCount + ", hasMore=" + hasMore
                + ", nextLink=" + nextLink + ", previousLink=" + previousLink + ", items=" + items + '}';
    }
}
