package oracle.sysman.emo.perf.metric.impl;

import java.util.Set;

/**
 * A family of measurables sorted into named categories. SimpleMetricGrouping looks a family up
 * by the first token of a metric grouping name and asks it for the category named by the second.
 *
 * @see OraMeasurables
 */
public interface MeasurablesCategorization
{
   /**
    * @param category  the category name; the empty string asks for the family's default
    *                  category
    * @return the Measurable objects of that category, an empty set when the category is unknown
    */
   public Set getMeasurablesFor(String category);
}
