/*
 * Shared helpers for the finding-details breakdown tables. getBreakdownTableBean maps a dropdown
 * choice to a table bean, and getImpactPctCigar draws a one-segment impact bar for a row. The
 * bar's label shows the row's share of all samples, and its width is scaled against the largest
 * row.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.ArrayList;

import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.chart.ChartLegendEntry;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.StackedCigar;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshDataList;

class HDMFindingDetailsAshHelper
{
  private HDMFindingDetailsAshHelper()
  {
  }

  static IBreakdownTable getBreakdownTableBean(HDMFindingDetails bean, String dropdownChoice)
  {
    // Choices are compared case-sensitively. A null or unknown choice gets the bean's shared dummy
    // table rather than a new instance.
    if ("session".equals(dropdownChoice))
      return new HDMFindingDetailsSessionTable(bean);
    else if ("service".equals(dropdownChoice))
      return new HDMFindingDetailsServiceTable(bean);
    else if ("sql".equals(dropdownChoice))
      return new HDMFindingDetailsSqlTable(bean);
    else if ("plsql".equals(dropdownChoice))
      return new HDMFindingDetailsPlSqlTable(bean);
    else if ("module".equals(dropdownChoice))
      return new HDMFindingDetailsModuleTable(bean);
    else if ("action".equals(dropdownChoice))
      return new HDMFindingDetailsActionTable(bean);
    else if ("client".equals(dropdownChoice))
      return new HDMFindingDetailsClientTable(bean);
    else if ("pdb".equals(dropdownChoice))
      return new HDMFindingDetailsPdbTable(bean);
    else
      return bean.m_dummyTable;

  }

  private static String _formatData(HDMFindingDetails m_parentBean, double val)
  {    
    // Uses locale-specific separators. The #.00 pattern always prints two decimals and drops a
    // leading zero, so 0.5 is formatted as ".50".
    DecimalFormat fmt = (DecimalFormat) DecimalFormat.getInstance(m_parentBean.getLocale());
    fmt.applyPattern("#.00");
    return fmt.format(val);
  }

  static Object getImpactPctCigar(AshDataList m_ashDataList, int rowIndex, int m_sampleCount, HDMFindingDetails m_parentBean)
  {
    ArrayList ashDataList = m_ashDataList.getAshDataList(rowIndex);

    String displayName = m_parentBean.m_rb.getString( "IMPACT_TABLE_COL_HEADER");

    // Only the first entry in the row's list is used as that row's sample count.
    int currentSampleCount = ((AshData) ashDataList.get(0)).getCount();
    // Set up legend entries.
    ArrayList impactPcts = new ArrayList(1);
    impactPcts.add(new ChartLegendEntry(displayName, null, null));

    double[] cigarData = { currentSampleCount };

    ArrayList cigarList = new ArrayList(1);
    cigarList.add(cigarData);

    String[] colorChips = new String[cigarData.length];
    int colorChipIndex = 0;

    EmChartImageMapItem[][] segmentDescriptors = new EmChartImageMapItem[1][cigarData.length];
    Color color = HDMFindingDetails.IMPACT_COLOR;
    colorChips[colorChipIndex] = ChartColorTable.getDefault().getColorChip(color);
    // For example, 30 samples out of 120 gives the label suffix "(25.00%)".
    segmentDescriptors[0][colorChipIndex++] = new EmChartImageMapItem(displayName + " ("
      + _formatData(m_parentBean, (100.0 * currentSampleCount) / m_sampleCount) + "%)", null);

    StackedCigar cigar = new StackedCigar(cigarList);
    cigar.setColumns(impactPcts);
    cigar.setSegmentColorChips(colorChips);
    // Width is scaled so the busiest row is 150 wide. With a maximum count of 60, a row of 30 gets
    // width 75, cast down to an int.
    cigar.setColumnWidth((int) (150.0 * currentSampleCount / m_ashDataList.getMaximumCount()));
    cigar.setLegendLabel("dummy");
    cigar.setSegmentDescriptors(segmentDescriptors);

    return cigar.getCigar(0);

  }

}
