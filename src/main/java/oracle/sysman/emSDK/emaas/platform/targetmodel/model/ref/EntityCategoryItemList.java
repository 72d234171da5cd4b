package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ItemList;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 *
 *  Item list to hold entity category references
 *
 */

@ApiConverted
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)

@ApiModel(value = "EntityCategoryItemList", description = "@(MODEL_ENTITY_CATEGORY_ITEM_LIST)")

public class EntityCategoryItemList extends ItemList<EntityCategoryRef>
{
   /**
    * Both totals are null until set, and NON_NULL leaves them out of the serialized list.
    */
   private Integer totalEntityCount;
   /**
    * Set separately from the items, and never derived from the entityDownCount values of the
    * listed refs.
    */
   private Integer totalEntityDownCount;

   /**
    * Gets the total number of entities that match that filters.
    *
    * @return the total number of entities that match that filters.
    */
   @DefaultView
   @ApiModelProperty(value = "The total number of entities that match the filters", example = "10", readOnly = true)
   public Integer getTotalEntityCount()
   {
      return totalEntityCount;
   }

   /**
    * Sets the total number of entities that match that filters.
    *
    * @param totalEntityCount the total number of entities that match that filters.
    */
   public void setTotalEntityCount(Integer totalEntityCount)
   {
      this.totalEntityCount = totalEntityCount;
   }

   /**
    * Gets the total number of entities that are down.
    *
    * @return the total number of entities that are down.
    */
   @DefaultView
   @ApiModelProperty(value = "The total number of entities that are down", example = "10", readOnly = true)
   public Integer getTotalEntityDownCount()
   {
      return totalEntityDownCount;
   }

   /*
    * Sets the total number of entities that are down.
    *
    * @param totalEntityDownCount the total number of entities that are down.
    */
   public void setTotalEntityDownCount(Integer totalEntityDownCount)
   {
      this.totalEntityDownCount = totalEntityDownCount;
   }
}
