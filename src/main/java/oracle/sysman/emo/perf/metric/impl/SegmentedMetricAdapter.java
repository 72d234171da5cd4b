/*
 * Adds a second component list, the segment components, to the key components and return name
 * passed to DimensionedMetricAdapter, and exposes it through the Segmented interface.
 */
package oracle.sysman.emo.perf.metric.impl;

import oracle.sysman.emo.perf.ds.Segmented;
import oracle.sysman.emo.perf.metric.Measurable;

public class SegmentedMetricAdapter
     extends DimensionedMetricAdapter
     implements Segmented
{
   public SegmentedMetricAdapter(Measurable measurable, String[] keyComponents, String[] segmentComponents, String returnName)
   {
      super(measurable, keyComponents, returnName);
      // The array reference is stored as given, not copied, so later changes by the caller show
      // through getSegmentComponents.
      m_segmentComponents = segmentComponents;
   }

   public String[] getSegmentComponents()
   {
      return m_segmentComponents;
   }

   protected String[] m_segmentComponents;
}
