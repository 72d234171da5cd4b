/*
 * Page of CompartmentItem entries built on the generic ItemList. It adds one optional figure,
 * totalEntityCount. Equality and hashing combine that figure with the inherited list state, so two
 * pages with the same items but different totals are not equal.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.item;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ItemList;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@ApiConverted
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiModel(value = "CompartmentItemList", description = "@(MODEL_ITEM_COMPARTMENT_LIST)")
public class CompartmentItemList extends ItemList<CompartmentItem> {

    /**
     * Stays null unless setTotalEntityCount is called, and under NON_NULL inclusion a null value
     * is left out of the JSON.
     */
    private Integer totalEntityCount;

    public CompartmentItemList() {
        super();
    }

    public CompartmentItemList(int size) {
        super(size);
    }

    /**
     * Folds the count into the inherited hash. For example, a super hash of 7 and a count hash of
     * 10 give 53 * 7 + 10 = 381. This must stay consistent with equals, which compares the same
     * two parts.
     */
    @Override
    public int hashCode() {
        int hash = super.hashCode();
        hash = 53 * hash + ObjectUtils.hashCode(this.totalEntityCount);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Uses an exact class match, so an instance of a subclass is never equal to a plain
        // CompartmentItemList, even with identical contents.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CompartmentItemList other = (CompartmentItemList) obj;
        // Checks the cheap count field first and only then delegates to the inherited comparison
        // of the items.
        if (!ObjectUtils.equals(this.totalEntityCount, other.totalEntityCount)) {
            return false;
        }
        return super.equals(obj);
    }

    @ExtendedView
    @ApiModelProperty(value = "The total number of entities without filters, if extraFields=totalEntityCount is set", readOnly = true, example = "10")
    public Integer getTotalEntityCount() {
        return this.totalEntityCount;
    }

    public void setTotalEntityCount(Integer totalEntityCount) {
        this.totalEntityCount = totalEntityCount;
    }
}
