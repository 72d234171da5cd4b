package oracle.sysman.emo.perf.metric.ash;

import java.util.Comparator;

/**
 * <p>The comparator used to sort AshObjects in descreasing order of
 * AshObject.mCount.
 *
 */
public class AshCountComparator implements Comparator
{

   public static Comparator getInstance()
   {
      // The lazy creation is not synchronized, so concurrent first calls may each build an
      // instance; the instances are stateless.
      if (s_singletonInstance == null)
         s_singletonInstance = new AshCountComparator();
      return s_singletonInstance;
   }

   private AshCountComparator()
   {
   }

   /**
    * Compares two AshData objects by their counts:
    *      1) both null --> 0,
    *      2) null and non-null --> the null one sorts last
    *      3) non-null and non-null --> the larger count sorts first
    */
   public int compare(Object obj0, Object obj1)
   {
      AshData obj0Data = (AshData) obj0 ;
      AshData obj1Data = (AshData) obj1 ;
      if(obj0Data == null && obj1Data == null)
        return 0 ;
      else if(obj0Data == null && obj1Data != null)
        return 1 ;
      else if(obj0Data != null && obj1Data == null)
        return -1 ;
      else
        return obj1Data.getCount() - obj0Data.getCount() ;
   }

   private static Comparator s_singletonInstance = null;
}
