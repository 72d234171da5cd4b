/*
 * Holds a list of ManageableEntityRef items, inherited from RefItemList, together with an optional
 * total entity count. Equality and hashing extend the parent's versions by also comparing and
 * folding in that count. Under the class-level NON_NULL rule the count is left out of the JSON
 * while it is null, which it is until setTotalEntityCount is called.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@ApiConverted
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiModel(value = "ManageableEntityRefList", description = "@(MODEL_REF_ITEM_LIST)")
public class ManageableEntityRefList extends RefItemList<ManageableEntityRef>
{
	private Integer totalEntityCount;

	public ManageableEntityRefList()
	{
		super();
	}

	public ManageableEntityRefList(int size)
	{
		super(size);
	}

	@Override
	public int hashCode()
	{
		int hash = super.hashCode();
		// Combines the parent hash with the count using multiplier 53; for example, a parent hash
		// of 7 gives 371 + hash(count).
		hash = 53 * hash + ObjectUtils.hashCode(this.totalEntityCount);
		return hash;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			// The exact class check runs before the cast below, so the cast cannot fail.
			return false;
		}
		final ManageableEntityRefList other = (ManageableEntityRefList) obj;
		// Counts are compared first, and only when they match does RefItemList.equals compare the
		// rest.
		if (!ObjectUtils.equals(this.totalEntityCount, other.totalEntityCount))
		{
			return false;
		}
		return super.equals(obj);
	}
	
	@ExtendedView
	@ApiModelProperty(value = "The total number of entities without filters, if extraFields=totalEntityCount is set", example = "10", readOnly = true)
	public Integer getTotalEntityCount()
	{
		return totalEntityCount;
	}
	
	public void setTotalEntityCount(Integer totalEntityCount)
	{
		this.totalEntityCount = totalEntityCount;
	}
	
}
