package oracle.sysman.emo.perf.metric;

import java.util.Comparator;

import oracle.sysman.emo.perf.hist.Interval;

/**
 * Supports ordering or sorting of diagnostic targets based on metrics that
 * make those targets observable. This class implements {@link java.util.Comparator}
 * so that it can provide for ordering such that the sorted order can then be
 * limited to act as a filter. Thus queries for targets can be limited to only
 * the targets that the client is interested in. In certain cases, this class can
 * be constrained between other OrderingSpecifications into what is called a
 * {@link SpecificationSet}.
 *
 * <p>This class is flexibly instantiated to either allow for ordering by a specified
 * {@link Comparator} implementation or for sorting by natural order of the metric values.
 * Though it implements the Comparator interface, it will always act as a passthrough
 * for the comparison. That is, it forwards calls to {@link Comparator#compare(Object, Object)},
 * and will return zero if no comparator is supplied. Therefore clients must not treat
 * calls to compare as implicitly using natural ordering from the metric values. If sorting
 * should be directly against the observables natural ordering, then client/server's must
 * provide their own Comparator implementation that accesses the metric values and returns
 * the comparison accordingly. The {@link ObservableComparator} is one such implementation
 * that provides just such behavior for use with this class.
 *
 *
 * @see Comparator
 * @see ObservableComparator
 * @see SpecificationSet
 */
public class OrderingSpecification implements Comparator
{
   /** A constant indicating if the specification is unlimited (i.e. interested in all targets). */
   public static final int LIMIT_NONE = 0;

   /** The metric by which the ordering should be done. */
   protected final Measurable m_measurable;

   /** The comparator used in ordering. */
   protected       Comparator m_comparator;

   /** The value at which the ordering should be limited to. */
   protected       int        m_limit;

   /**
    * Constructs a new instance with the specified metric, comparator,
    * and limit values.
    *
    * @param measurable The metric for the ordering.
    * @param comparator The comparator to use in the ordering, may be null.
    * @param limit      The limit of the results.
    */
   public OrderingSpecification(Measurable measurable, Comparator comparator, int limit)
   {
      m_measurable = measurable;
      m_comparator = comparator;
      m_limit = limit;
   }


   /**
    * Creates a new instance with the specified metric, limit value,
    * and sets the ordering to use the implicit {@link ObservableComparator} for use
    * in natural ordering sort results. The sort order will default to descending.
    *
    * @param measurable The metric for the ordering.
    * @param interval   The interval to use for the values in the sort.
    * @param limit      The limit of the results.
    *
    * @see ObservableComparator
    */
   public OrderingSpecification(Measurable measurable, Interval interval, int limit)
   {
      // Uses the two-argument ObservableComparator constructor, so ordering is descending: larger
      // metric values come first.
      this(measurable, new ObservableComparator(measurable, interval), limit);
   }


   /**
    * Creates a new instance with the specified metric, comparator
    * and unlimited values.
    *
    * @param measurable The metric for the ordering.
    * @param comparator The comparator to use in the ordering, may be null.
    */
   public OrderingSpecification(Measurable measurable, Comparator comparator)
   {
      this(measurable, comparator, LIMIT_NONE);
   }


   /**
    * Creates a new instance with the specified metric, limit value,
    * and sets the ordering to use the implicit {@link ObservableComparator} for use
    * in natural ordering sort results. The sort order will default to descending,
    * and the limit will be {@link #LIMIT_NONE}.
    *
    * @param measurable The metric for the ordering.
    * @param interval   The interval to use for the values in the sort.
    *
    * @see ObservableComparator
    */
   public OrderingSpecification(Measurable measurable, Interval interval)
   {
      this(measurable, interval, LIMIT_NONE);
   }


   /**
    * Creates a new instance with the specified metric, limit value,
    * and no comparator, so that {@link #compare} always returns zero.
    *
    * @param measurable The metric for the ordering.
    * @param limit      The limit of the results.
    */
   public OrderingSpecification(Measurable measurable, int limit)
   {
      // The cast picks the Comparator constructor over the Interval one, because a bare null would
      // match both.
      this(measurable, (Comparator)null, limit);
   }


   /**
    * Creates a new instance with the specified metric,
    * and unlimited values.
    *
    * @param measurable The metric for the ordering.
    */
   public OrderingSpecification(Measurable measurable)
   {
      this(measurable, (Comparator)null, LIMIT_NONE);
   }


   /**
    * Gets the measurable that dictates the ordered property of the specification.
    *
    * @return The measurable used for ordering.
    */
   public Measurable getMeasurable()
   {
      return (m_measurable);
   }


   /**
    * Gets the current limit used for this ordering.
    *
    * @return The current limit.
    */
   public int getLimit()
   {
      return (m_limit);
   }


   /**
    * Sets the limit for this ordering.
    *
    * @param limit The limit value.
    */
   public void setLimit(int limit)
   {
      m_limit = limit;
   }


   /**
    * Gets whether this specification uses an unlimited defined ordering.
    *
    * @return Whether the limit is no limit at all.
    */
   public boolean isUnlimited()
   {
      return (m_limit == LIMIT_NONE);
   }


   /**
    * Sets the specification to no longer directly limit ordered results,
    * rendering this specification useful only in order and not in providing a filter.
    */
   public void setUnlimited()
   {
      m_limit = LIMIT_NONE;
   }


   /**
    * Compares its two objects for order by delegating to the comparator used in
    * the ordering, or returns 0 if the comparator is null.
    *
    * @param obj1 The first object to be compared.
    * @param obj2 The second object to be compared.
    * @return The result of the comparison.
    * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
    */
   public int compare(Object obj1, Object obj2)
   {
      // With no comparator every pair compares as equal, so a sort keeps its input order when the
      // sort is stable, and the spec can act purely as a limit.
      return ((m_comparator != null) ? m_comparator.compare(obj1, obj2) : 0);
   }

   /**
    * Compares this specification to the passed in <em>obj</em> to see if
    * they are equivalent. Two specifications are considered equivalent if they
    * use equal metrics and equal comparators.
    *
    * @param obj The target object to be compared for equality.
    * @return True if this instance is considered equivalent to the object
    *         passed in for comparison.
    */
   public boolean equals(Object obj)
   {
      boolean result = false;
      if (obj instanceof OrderingSpecification)
      {
         OrderingSpecification ordering = (OrderingSpecification)obj;
         // Throws NullPointerException when this spec's measurable is null, as it is for the
         // private default constructor. The limit is not part of equality, so specs that differ
         // only in limit are equal.
         result = (m_measurable.equals(ordering.m_measurable) &&
                   ((m_comparator == null) ? (ordering.m_comparator == null) : m_comparator.equals(ordering.m_comparator)));
      }
      return (result);
   }

   /**
    * Prevents use of the empty argument default constructor.
    */
   private OrderingSpecification()
   {
      // The cast picks the Comparator constructor; a bare null would match both the Comparator and
      // Interval forms.
      this(null, (Comparator)null, LIMIT_NONE);
   }
}
