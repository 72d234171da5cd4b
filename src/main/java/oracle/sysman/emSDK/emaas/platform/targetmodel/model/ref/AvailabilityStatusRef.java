package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Comparator;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity.AvailabilityStatus;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity.AvailabilityStatusOrder;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

/**
 * Reference to Availability Status
 */
@XmlRootElement
@ApiConverted
@JsonPropertyOrder(
  {"availabilityStatus", "entityCount", "availStatusDisplayName"})
@ApiModel(value = "AvailabilityStatusRef", description = "(@MODEL_AVAILABILITY_STATUS_REF)")


public class AvailabilityStatusRef implements ResourceRef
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
   public enum ComparatorType
   {
      AVAILABILITY_STATUS,
      AVAILABILITY_STATUS_ORDER,
      ENTITY_COUNT
   }

   // Multiplier applied to every comparison result; 1 keeps the natural order of the chosen key
   // and -1 flips it, so REVERSE_ORDER on ENTITY_COUNT puts the largest count first.
   private static final int IN_ORDER_SORT = 1;
   private static final int REVERSE_ORDER_SORT = -1;
   private AvailabilityStatus availabilityStatus;
   // Defaults to 0 only for the no-argument constructor; the three-argument constructor and the
   // setter can still store null.
   private Integer entityCount = 0;
   private String availStatusDisplayName;

   /**
    * Instantiates a new AvailabilityStatusRef
    *
    * @param availabilityStatus
    * @param entityCount
    * @param availStatusDisplayName
    */
   public AvailabilityStatusRef(AvailabilityStatus availabilityStatus, Integer entityCount, String availStatusDisplayName)
   {
      this.availabilityStatus = availabilityStatus;
      this.entityCount = entityCount;
      this.availStatusDisplayName = availStatusDisplayName;
   }

   /**
    * Instantiates a new AvailabilityStatusRef
    */
   public AvailabilityStatusRef()
   {
   }

   /**
    * Gets the availability status
    *
    * @return the availability status
    */
   @DefaultView
   @LegacyIgnore
   @ApiModelProperty(value = "The availability status", required = false)
   public AvailabilityStatus getAvailabilityStatus()
   {
      return availabilityStatus;
   }

   /**
    * Sets the availability status
    *
    * @param availabilityStatus
    */
   public void setAvailabilityStatus(AvailabilityStatus availabilityStatus)
   {
      this.availabilityStatus = availabilityStatus;
   }

   /**
    * Gets the entity count
    *
    * @return the entity count
    */
   @DefaultView
   @LegacyIgnore
   @ApiModelProperty(value = "The count of entities that have a particular availability status", required = false)
   public Integer getEntityCount()
   {
      return entityCount;
   }

   /**
    * Sets the entity count
    *
    * @param entityCount
    */
   public void setEntityCount(Integer entityCount)
   {
      this.entityCount = entityCount;
   }

   /**
    * Gets the availability status display name
    *
    * @return the availability status display name
    */
   @DefaultView
   @LegacyIgnore
   @ApiModelProperty(value = "The display name of the availability status", required = false)
   public String getAvailStatusDisplayName()
   {
      return availStatusDisplayName;
   }

   /**
    * Sets the availability status display name
    *
    * @param availStatusDisplayName
    */
   public void setAvailStatusDisplayName(String availStatusDisplayName)
   {
      this.availStatusDisplayName = availStatusDisplayName;
   }

   /**
    * Gets the canonical link
    *
    * @return the canonical link
    */
   @Override
   @LegacyView
   public String getCanonicalLink()
   {
      // This reference has no addressable resource of its own, so no canonical link is given.
      return null;
   }

   /**
    * Comparator class compares two AvailabilityStatusRef objects.
    * Comparator type indicates the comparison type and the sort order will the compared result.
    *
    */
   public static class AvailabilityStatusRefComparator implements Comparator<AvailabilityStatusRef>
   {
      /**
       * Fixed at construction to 1 or -1; any SortOrder other than IN_ORDER counts as reverse.
       */
      private int sortType;
      private ComparatorType comparatorType;
      /**
       * Kept as a field and overwritten by every call, so one comparator instance shared between
       * threads can mix up results.
       */
      private Integer compareResult = null;

      /**
       * Instantiates a new AvailabilityStatusRefComparator
        * @param comparatorType
        * @param sortOrder
       */
      public AvailabilityStatusRefComparator(ComparatorType comparatorType, SortOrder sortOrder)
      {
         this.comparatorType = comparatorType;
         if (sortOrder.equals(SortOrder.IN_ORDER)) {
            sortType = IN_ORDER_SORT;
         } else {
            sortType = REVERSE_ORDER_SORT;
         }
      }

      /**
       * Compares two AvailabilityStatusRef objects.
       *
       * @param t1 the first AvailabilityStatusRef object to compare.
       * @param t2 the second AvailabilityStatusRef object to compare.
       * @return  a negative integer, if the first object is less than the second object;
       *          a zero, if the first object is equal to the second object;
       *          a positive integer, if the first object is greater than the second object.
       *          Depending upon comparator type, comparison is done on either AVAILABILITY STATUS or AVAILABILITY STATUS ORDER or ENTITY COUNT
       */
      @Override
      public int compare(AvailabilityStatusRef t1, AvailabilityStatusRef t2)
      {
         switch (this.comparatorType) {

            case AVAILABILITY_STATUS:
               // Uses the declaration order of AvailabilityStatus; a null status on either side
               // throws here, unlike the ordered case below.
               compareResult = t1.getAvailabilityStatus().compareTo(t2.getAvailabilityStatus());
               break;
            case AVAILABILITY_STATUS_ORDER:
               Integer availStatusOrderStatusOrdinal1, availStatusOrderStatusOrdinal2;

               // The status is mapped to AvailabilityStatusOrder by name, so every
               // AvailabilityStatus constant needs a constant of the same name there, or valueOf
               // throws IllegalArgumentException.
               if (t1.getAvailabilityStatus() != null) {
                  String name1 = t1.getAvailabilityStatus().name();
                  availStatusOrderStatusOrdinal1 = AvailabilityStatusOrder.valueOf(name1).ordinal();
               } else {
                  // A null status gets an ordinal one past the last constant, so in IN_ORDER it
                  // sorts after every real status; with 4 constants it would rank as 4, after
                  // ordinals 0 to 3.
                  availStatusOrderStatusOrdinal1 = AvailabilityStatusOrder.values().length;
               }
               if (t2.getAvailabilityStatus() != null) {
                  String name2 = t2.getAvailabilityStatus().name();
                  availStatusOrderStatusOrdinal2 = AvailabilityStatusOrder.valueOf(name2).ordinal();
               } else {
                  availStatusOrderStatusOrdinal2 = AvailabilityStatusOrder.values().length;
               }

               compareResult = availStatusOrderStatusOrdinal1.compareTo(availStatusOrderStatusOrdinal2);
               break;

            case ENTITY_COUNT:
               // A null entityCount on either side throws NullPointerException.
               compareResult = t1.getEntityCount().compareTo(t2.getEntityCount());
               break;
            default:
               // No case is left for a null comparatorType: switch on null throws before this
               // point, and compareResult would otherwise keep the previous call's value.
               break;
         }

         // Multiplying by -1 is enough here because compareTo on Integer and enums only returns
         // small values, never Integer.MIN_VALUE.
         compareResult = sortType * compareResult;
         return compareResult;
      }
   }
}
