package oracle.sysman.emo.perf.metric;

import java.util.Comparator;

import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.Interval;

/**
 * Extends {@link java.util.Comparator} to support the operation of comparing
 * two instances of {@link Observable} over a fixed metric and time interval
 * as defined by a {@link Measurable} object and an {@link Interval}
 * respectively. In addition to {@link Comparator}'s usual comparison results
 * (&lt;0 for <em>arg0</em> less than <em>arg1</em>; 0 for equality; and &gt;0
 * for <em>arg0</em> greater than <em>arg1</em>), ObservableComparator also
 * accepts {@link Object}'s for comparsion that are not instances of Observable.
 * The result of comparing an Observable with a non-Observable will always be
 * zero, i.e. this operation must always be wrapped in a
 * {@link SpecificationSet} which will treat the equal comparison value as a
 * valid condition for continuing a set of comparisons.
 *
 *
 * @see Observable
 * @see Measurable
 * @see Interval
 * @see SpecificationSet
 * @see OrderingSpecification
 */
public class ObservableComparator implements Comparator
{
   /** The <em>Measurable</em> object used in the comparsions. */
   protected Measurable m_measurable;

   /** The <em>Interval</em> used for the metric evaluation in the comparison. */
   protected Interval   m_interval;

   /** Indicates whether this comparator is for large-to-small or small-to-large ascedning vs. descending sorting. */
   protected boolean    m_descending;

   /**
    * Creates a new instance with the specified <em>Measurable</em> and <em>Interval</em>
    * and sorting direction.
    *
    * @param measurable The measurable.
    * @param interval   The interval.
    * @param descending Whether the comparator is for sorting in descending order or if false then ascending order.
    */
   public ObservableComparator(Measurable measurable, Interval interval, boolean descending)
   {
      m_measurable = measurable;
      m_interval = interval;
      m_descending = descending;
   }

   /**
    * Creates a new instance with the specified <em>Measurable</em> and <em>Interval</em>
    * and descending sort order.
    *
    * @param measurable The measurable.
    * @param interval   The interval.
    */
   public ObservableComparator(Measurable measurable, Interval interval)
   {
      this(measurable, interval, true);
   }

   /**
    * Gets whether this comparator will sort in descending order.
    *
    * @return Whether descending order will be used in sorting.
    */
   public boolean isDescending()
   {
      return (m_descending);
   }

   /**
    * Sets the order which this comparator will sort in. If true, then descending order
    * will be used. If false, then ascending order.
    *
    * @param descending If true, then descending order will be used.
    */
   public void setDescending(boolean descending)
   {
      m_descending = descending;
   }

   /**
    * Compares its two objects for order. Returns a negative integer, zero, or a
    * positive integer as the <em>m_interval</em> metric value for the target <em>obj1</em>
    * is less than, equal to, or greater than the <em>m_interval</em> metric value for the
    * target <em>obj2</em>.
    *
    * @param obj1 The first object to be compared.
    * @param obj2 The second object to be compared.
    * @see Comparator#compare(java.lang.Object, java.lang.Object)
    *
    * @return The result of the comparison.
    */
   @Override
   public int compare(Object obj1, Object obj2)
   {
      // Stays 0 when the measurable is null or either argument is not an Observable, so such pairs
      // compare as equal and a SpecificationSet moves on to its next ordering.
      int result = 0;
      // If we have valid state and two observables for comparison, then we can compute
      if ((m_measurable != null) && (obj1 instanceof Observable) && (obj2 instanceof Observable))
      {
         Observable observable1 = (Observable)obj1;
         Observable observable2 = (Observable)obj2;

         try
         {
            // Get the two values for the specified metric. If either is NaN then we set it to zero.
            double value1 = observable1.getMeasurement(m_measurable, m_interval);
            double value2 = observable2.getMeasurement(m_measurable, m_interval);
            if (Double.isNaN(value1))
               value1 = 0;
            if (Double.isNaN(value2))
               value2 = 0;

            // The result is positive if the first is smaller than the second.
            double diff = value2 - value1;
            // We aren't done yet, if we are doing an ascending sort then we want to flip it.
            if (!m_descending)
               diff = -diff;
            // If we determined that they weren't equal then compute a meaningful order sign.
            if (diff != 0.0)
               result = (int)(diff / Math.abs(diff)); // ensures we use {-1,+1}
         }
         catch (Exception x)
         {
            // Only the measurable's name goes into the logger name; it is non-null here because
            // the enclosing check requires it.
            ExceptionLogger log = new ExceptionLogger("em.Database." + m_measurable.getName());
            if (log.isErrorEnabled())
               log.logStackTrace(x);
         }
         finally
         {
            // If we haven't found a comparison then test if the two are Comparable objects,
            //   in which case the natural ordering of the objects should be used for sorting
            if ((result == 0) && (obj1 instanceof Comparable) && (obj2 instanceof Comparable))
               result = ((Comparable)obj1).compareTo(obj2);
         }
      }
      // Return the result
      return (result);
   }

   /**
    * Compares this comparator to the passed in <em>obj</em> to see if
    * they are equivalent. Two comparators are considered equivalent if they compare
    * the same measurements over the same interval.
    *
    * @param obj The target object to be compared for equality.
    * @return True if this instance is considered equivalent to the object
    *         passed in for comparison.
    */
   @Override
   public boolean equals(Object obj)
   {
      boolean result = false;
      // A comparator with a null measurable or interval is never equal to anything, including
      // itself. The sort direction is not part of equality, so an ascending and a descending
      // comparator on the same measurable and interval are equal.
      if ((m_measurable != null) && (m_interval != null) && (obj instanceof ObservableComparator))
      {
         ObservableComparator comp = (ObservableComparator)obj;
         result = (m_measurable.equals(comp.m_measurable) && m_interval.equals(comp.m_interval));
      }
      return (result);
   }

   /**
    * Prevents use of the empty argument default constructor.
    */
   private ObservableComparator()
   {
      // Gives a comparator whose compare always returns 0, because the measurable is null.
      this(null, null);
   }
}
