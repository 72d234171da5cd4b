package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Comparator;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

/**
 *
 * Reference to Entity Category
 *
 */

@XmlRootElement
@ApiConverted
@JsonPropertyOrder(
  {"category", "entityCount", "entityDownCount", "categoryDisplayName"})
@ApiModel(value = "EntityCategoryRef", description = "@(MODEL_ENTITY_CATEGORY_REF)")


public class EntityCategoryRef
{

   /*
    * Comparison Methods : Defines the sort orders:-
    * IN_ORDER - Indicates a sort without the comparison result going to negative.
    * REVERSE_ORDER  - Indicates a sort with the comparison result multiplied by a negative number.
    */
   public enum SortOrder
   {
      IN_ORDER,
      REVERSE_ORDER
   }

   public enum EntityCountType
   {
      ALL_COUNTS,
      ENTITY_DOWN_COUNT
   }
   // 1 keeps ascending order and -1 reverses it, so a count tie broken on category is reversed as
   // well.
   private static final int IN_ORDER_SORT = 1;
   private static final int REVERSE_ORDER_SORT = -1;
   /*
    * The category to which the entity belong to
    */
   private String category;

   /*
    * Total number of entities that belong to the category
    */
   private Integer entityCount = 0;

   /*
    * Total number of entities in “Down” status that belong to the category
    */
   private Integer entityDownCount = 0;

   /*
    * The display name of the category
    */
   private String categoryDisplayName;

   public EntityCategoryRef()
   {
   }

   public EntityCategoryRef(String category)
   {
      this.category = category;
   }

   /**
    * Sets the category
    *
    * @param category the category
    */
   public void setCategory(String category)
   {
      this.category = category;
   }

   /**
    * Gets the category
    *
    * @return the category
    */
   @DefaultView
   @LegacyIgnore
   @ApiModelProperty(value = "The category", required = false)
   public String getCategory()
   {
      return category;
   }

   /**
    * Gets the count of entities associated with a category
    *
    * @return the count of entities associated with a category
    */
   @DefaultView
   @LegacyIgnore
   @ApiModelProperty(value = "The count of entities associated with a category", required = false)
   public Integer getEntityCount()
   {
      return entityCount;
   }

   /**
    * Sets the count of entities associated with a category
    *
    * @param entityCount the count of entities associated with a category
    */
   public void setEntityCount(Integer entityCount)
   {
      this.entityCount = entityCount;
   }

   /**
    * Gets the count of "down" entities associated with a category
    *
    * @return the count of "down" entities associated with a category
    */
   @DefaultView
   @LegacyIgnore
   @ApiModelProperty(value = "The count of \"down\" entities associated with a category", required = false)
   public Integer getEntityDownCount()
   {
      return entityDownCount;
   }

   /**
    * Sets the count of "down" entities associated with a category
    *
    * @param entityDownCount the count of "down" entities associated with a category
    */
   public void setEntityDownCount(Integer entityDownCount)
   {
      this.entityDownCount = entityDownCount;
   }

   /**
    * Gets the category Display Name
    *
    * @return the category display name
    */
   @DefaultView
   @LegacyIgnore
   @ApiModelProperty(value = "The category Display Name", required = false)
   public String getCategoryDisplayName()
   {
      return categoryDisplayName;
   }

   /**
    * Sets the category Display Name
    *
    * @param categoryDisplayName the category display name of the entity category ref
    */
   public void setCategoryDisplayName(String categoryDisplayName)
   {
      this.categoryDisplayName = categoryDisplayName;
   }

   /**
    * Comparator class compares two EntityCategoryRef objects.
    * The sort order decides the sign of the compared result.
    */
   public static class EntityCategoryRefComparator implements Comparator<EntityCategoryRef>
   {
      private int sortType;
      /**
       * Shared field written on every call, so a single instance used by concurrent sorts can mix
       * up results.
       */
      private Integer compareResult = null;
      /**
       * Instantiates a new EntityCategoryRefComparator
        * @param sortOrder
       */
      public EntityCategoryRefComparator(SortOrder sortOrder)
      {
         if (sortOrder.equals(SortOrder.IN_ORDER)) {
            sortType = IN_ORDER_SORT;
         } else {
            sortType = REVERSE_ORDER_SORT;
         }
      }

      /**
       * Compares two EntityCategoryRef objects.
       *
       * @param entityCategoryRef1 the first EntityCategoryRef object to compare.
       * @param entityCategoryRef2 the second EntityCategoryRef object to compare.
       * @return  a negative integer, if the first object is less than the second object;
       *          a zero, if the first object is equal to the second object;
       *          a positive integer, if the first object is greater than the second object.
       *          The comparison is done first on entity count and then on category.
       */
      @Override
      public int compare(EntityCategoryRef entityCategoryRef1, EntityCategoryRef entityCategoryRef2)
      {

         // Compares by count first: counts 3 and 5 give a negative result, and REVERSE_ORDER turns
         // it positive, putting 5 first. A null count throws NullPointerException.
         compareResult = entityCategoryRef1.getEntityCount().compareTo(entityCategoryRef2.getEntityCount());
         if (compareResult == 0) {
            // Ties on count fall back to category order; a null category here throws
            // NullPointerException.
            compareResult = entityCategoryRef1.getCategory().compareTo(entityCategoryRef2.getCategory());
         }
         compareResult = sortType * compareResult;
         return compareResult;
      }
   }
}
