/*
 * Turns metric threshold settings into table rows (DictionaryData) for a baseline page. Each
 * instance wraps one setting and the page bean. The page bean supplies localized strings, the
 * locale for number formats, metric labels and an optional URL provider. categorize groups
 * settings into four categories and sums their warning and critical counts. It emits a header row
 * for each non-empty category, followed by that category's rows sorted by metric label when the
 * category is expanded. Threshold values and labels are formatted according to the method code
 * (SIGLVL, PCTMAX or ABSVAL). Row colours come from four shared static CSS styles built in static
 * initializers.
 */
package oracle.sysman.dbTarget.db.bsln.view;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.dbTarget.db.bsln.model.Baseline;
import oracle.sysman.dbTarget.db.bsln.model.BaselineMetric;
import oracle.sysman.dbTarget.db.bsln.model.MetricThresholdSetting;

public class MetricThresholdView 
{
  /**
   * expandedCategories must map each category key that has at least one setting ("PERFORMANCE",
   * "DEMAND", "SHAPE", "OTHER") to a Boolean. An empty thresholdSettings yields an empty list.
   */
  public static DataObjectList categorize(Set thresholdSettings, Map expandedCategories, BaselinePage pageBean)
  {
    ListDataObjectList dataObjList = new ListDataObjectList();

    // Sort metric threshold settings by category and name
    Set   performance   = new HashSet();
    Set   demand        = new HashSet();
    Set   shape         = new HashSet();
    Set   other         = new HashSet();
    // Index 0 holds the summed warning count and index 1 the summed critical count. For example,
    // two PERFORMANCE settings with warning counts 3 and 2 leave performanceCounts[0] at 5.
    int[] performanceCounts = {0, 0};
    int[] demandCounts      = {0, 0};
    int[] shapeCounts       = {0, 0};
    int[] otherCounts       = {0, 0};
    for (Iterator mtsIter = thresholdSettings.iterator(); mtsIter.hasNext();)
    {
      MetricThresholdSetting setting = (MetricThresholdSetting)mtsIter.next();
      String category = setting.getCategory();

      if("PERFORMANCE".equals(category))
      {
        performance.add(new MetricThresholdView(setting, pageBean).toDataItem());
        performanceCounts[0] += setting.getWarningCount();
        performanceCounts[1] += setting.getCriticalCount();
      } 
      else if("DEMAND".equals(category))
      {
        demand.add(new MetricThresholdView(setting, pageBean).toDataItem());
        demandCounts[0] += setting.getWarningCount();
        demandCounts[1] += setting.getCriticalCount();
      }
      else if("SHAPE".equals(category))
      {
        shape.add(new MetricThresholdView(setting, pageBean).toDataItem());
        shapeCounts[0] += setting.getWarningCount();
        shapeCounts[1] += setting.getCriticalCount();
      }
      else
      {
        // Any category string not matched above, including null, lands in OTHER.
        other.add(new MetricThresholdView(setting, pageBean).toDataItem());
        otherCounts[0] += setting.getWarningCount();
        otherCounts[1] += setting.getCriticalCount();
      }
    } // for (mtsIter)

    // Each row holds the category key, its row set and its counts array; the row order fixes the
    // output order PERFORMANCE, DEMAND, SHAPE, OTHER.
    Object CATEGORIES[][] = new Object[][]
      {
        /* 0 */ {"PERFORMANCE", performance, performanceCounts},
        /* 1 */ {"DEMAND",      demand,      demandCounts     },
        /* 2 */ {"SHAPE",       shape,       shapeCounts      },
        /* 3 */ {"OTHER",       other,       otherCounts      }
      };
    // Only the first metric row emitted across all expanded categories is marked selected. Rows of
    // collapsed categories are never emitted, so they are never selected.
    boolean initialSelection = false;
    for(int catI = 0; catI < CATEGORIES.length; catI++)
    {
      Set dataItems = (Set)CATEGORIES[catI][1];
      // Categories with no settings produce no header row at all.
      if(!dataItems.isEmpty())
      {
        int[] catCounts = (int[])CATEGORIES[catI][2];
        List  catSorted = sortByName(dataItems);
        // A key missing from expandedCategories makes get return null, and the booleanValue call
        // then throws NullPointerException.
        boolean catExpanded = ((Boolean)expandedCategories.get(CATEGORIES[catI][0])).booleanValue();

        dataObjList.addItem(
          _createCategoryItem((String)CATEGORIES[catI][0], catExpanded, catCounts[0], catCounts[1], pageBean));
        // The header row is always added; its child rows follow only when expanded. Example:
        // PERFORMANCE collapsed and DEMAND expanded with rows A and B gives PERFORMANCE header,
        // DEMAND header, A (selected TRUE), B (selected FALSE).
        if(catExpanded)
          for(Iterator catIter = catSorted.iterator(); catIter.hasNext();)
          {
            DataObject item = (DataObject)catIter.next();
            if (item instanceof DictionaryData) {
            	DictionaryData dataItem = (DictionaryData)item;
            	dataItem.put("selected", new Boolean(!initialSelection));
            	if(!initialSelection) 
            		initialSelection = true;
            }
            dataObjList.addItem(item);
          }
      } // if
    } // for(catI)

    return dataObjList;
  } // categorize()
  
  /**
   * Copies the set into a list and sorts it ascending by each item's "metricLabel" value. A pair
   * compares as 0 when either item is not a DataObject or the first label is not Comparable;
   * Collections.sort is stable, so such items keep their relative order. String labels compare
   * with compareTo, which is case-sensitive code-unit order, not locale collation.
   */
  public static List sortByName(Set dataItems)
  {
    List ordered = new ArrayList(dataItems); 
    Collections.sort(
      ordered,
      new Comparator()
      {
        public int compare(Object o1, Object o2)
        {
          int c = 0;
          if((o1 instanceof DataObject) && (o2 instanceof DataObject))
          {
            Object svo = ((DataObject)o1).selectValue(null, "metricLabel");
            if(svo instanceof Comparable)
              c = ((Comparable)svo).compareTo(((DataObject)o2).selectValue(null, "metricLabel"));
          } 
          return c;
        }
        // Affects only comparisons of the comparator object itself, not the ordering.
        public boolean equals(Object o) {return false;}
      }); // Collections.sort()

    return ordered;
  } // sortByName()

  /**
   * The page bean is used by every label and row method, so it must be non-null.
   */
  public MetricThresholdView(MetricThresholdSetting thresholdSetting, BaselinePage page)
  {
    m_thresholdSetting = thresholdSetting;
    m_pageBean         = page;
  }

  public MetricThresholdSetting getSetting()
  {
    return m_thresholdSetting;
  }

  /**
   * Maps the method code to a display-label key. A null or unknown method yields "" without a
   * lookup.
   */
  public String getThresholdingMethodLabel()
  {
    String methodNlsId = null;
    String method      = m_thresholdSetting.getThresholdingMethod();
    if("SIGLVL".equals(method))
      methodNlsId = "ATTRVAL_SIGLVL";
    else if("PCTMAX".equals(method))
      methodNlsId = "ATTRVAL_PCTMAX";
    else if("ABSVAL".equals(method))
      methodNlsId = "ATTRVAL_ABSVAL";

    return (methodNlsId == null) ? "" : m_pageBean.getString(methodNlsId);
  }

  /**
   * Uses the same method mapping as the label, but with SHORTDESC keys for the description text.
   */
  public String getThresholdingMethodDesc()
  {
    String methodNlsId = null;
    String method      = m_thresholdSetting.getThresholdingMethod();
    if("SIGLVL".equals(method))
      methodNlsId = "SHORTDESC_SIGLVL";
    else if("PCTMAX".equals(method))
      methodNlsId = "SHORTDESC_PCTMAX";
    else if("ABSVAL".equals(method))
      methodNlsId = "SHORTDESC_ABSVAL";

    return (methodNlsId == null) ? "" : m_pageBean.getString(methodNlsId);
  }

  public String getMetricLabel()
  {
    return m_pageBean.getMetricLabel(m_thresholdSetting.getMetric());
  }

  /**
   * This getter and the three below format fixed significance levels as SIGLVL labels, whatever
   * method the wrapped setting uses.
   */
  public String getHighPercentileLabel()
  {
    return _getThresholdLabel(0.95, "SIGLVL");
  }

  public String getVeryHighPercentileLabel()
  {
    return _getThresholdLabel(0.99, "SIGLVL");
  }

  public String getSeverePercentileLabel()
  {
    return _getThresholdLabel(0.999, "SIGLVL");
  }

  public String getExtremePercentileLabel()
  {
    return _getThresholdLabel(0.9999, "SIGLVL");
  }

  public String getWarningValue()
  {
    return _getThresholdValue(m_thresholdSetting.getWarningParam(), m_thresholdSetting.getThresholdingMethod());
  }

  public String getWarningLabel()
  {
    return _getThresholdLabel(m_thresholdSetting.getWarningParam(), m_thresholdSetting.getThresholdingMethod());
  }

  public String getCriticalValue()
  {
    return _getThresholdValue(m_thresholdSetting.getCriticalParam(), m_thresholdSetting.getThresholdingMethod());
  }

  public String getCriticalLabel()
  {
    return _getThresholdLabel(m_thresholdSetting.getCriticalParam(), m_thresholdSetting.getThresholdingMethod());
  }

  public String getOccurrencesValue()
  {
    // Integer format for the page locale; fractional parts are rounded and digits grouped.
    return NumberFormat.getIntegerInstance(m_pageBean.getLocale()).format(m_thresholdSetting.getOccurrences());
  }

  /**
   * Builds one metric row. The "metricLabel" value is also the sort key used by sortByName.
   * "baselineLabel" is set only when a baseline exists, and "adaptive" only when that baseline is
   * moving. "editThresholdsDest" is set only when the page has a URL provider and it returns a
   * URL.
   */
  public DataObject toDataItem()
  {
    DictionaryData dataItem = new DictionaryData();
    NumberFormat   intFmt   = NumberFormat.getIntegerInstance(m_pageBean.getLocale());

    // These flags mark the row as a leaf; category headers carry the opposite values.
    dataItem.put("expandable",   Boolean.FALSE);
    dataItem.put("inexpandable", Boolean.TRUE);
    dataItem.put("disabled",     Boolean.FALSE);
    
    dataItem.put("metricId", new Integer(m_thresholdSetting.getMetricId()));
    String metricLabel = getMetricLabel();
    dataItem.put("metricLabel", metricLabel);
    dataItem.put("metricStyle", "OraPromptText");

    Baseline baseline = m_thresholdSetting.getBaseline();
    if(baseline != null)
    {
      dataItem.put("baselineLabel", baseline.getName());
      if(baseline.isMoving())
        dataItem.put("adaptive", "/em/images/true.gif");
    }
    dataItem.put("thresholdingMethodLabel", getThresholdingMethodLabel());
    dataItem.put("thresholdingMethodDesc", getThresholdingMethodDesc());
    
    dataItem.put("warningLabel",     getWarningLabel());
    dataItem.put("criticalLabel",    getCriticalLabel());
    dataItem.put("occurrencesLabel", getOccurrencesValue());

    dataItem.put("warningCount",  intFmt.format(m_thresholdSetting.getWarningCount()));
    dataItem.put("warningStyle",  s_warningStyle);
    // The message pattern's {0} receives the metric label.
    dataItem.put("warningDesc",   MessageFormat.format(m_pageBean.getString("SHORTDESC_WARNINGALERTS"), metricLabel));
    dataItem.put("criticalCount", intFmt.format(m_thresholdSetting.getCriticalCount()));
    dataItem.put("criticalStyle", s_criticalStyle);
    dataItem.put("criticalDesc",  MessageFormat.format(m_pageBean.getString("SHORTDESC_CRITICALALERTS"), metricLabel));
    
    URLProvider urlProvider = m_pageBean.getURLProvider();
    if(urlProvider != null)
    {
      // getMetric() must be non-null here, since its id is read for the link.
      BaselineMetric metric = m_thresholdSetting.getMetric();
      Map            props  = new HashMap();
      props.put("target", m_pageBean.getTargetName());
      props.put("type", m_pageBean.getTargetType());
      // Link parameters: target name, target type and the metric id as a decimal string.
      props.put("mtrc", Integer.toString(metric.getId()));
      
      String editThresholdsUrl =
        urlProvider.getLocalURL("database/awrbaselines/editThresholds", props);
      if(editThresholdsUrl != null)
        dataItem.put("editThresholdsDest", editThresholdsUrl);
    }
    
    return dataItem;
  } // toDataItem()

  /**
   * Builds a category header row. Its counts are the sums collected by categorize and its styles
   * are the bold variants. "toggleExpandDest" appends catg and event to the base URL, with event
   * set opposite to the current state. For example, base "p?a=1" with DEMAND expanded gives
   * "p?a=1&catg=DEMAND&event=collapse". Joining with '&' expects the base URL to already end in a
   * query string.
   */
  private static DataObject _createCategoryItem(String category, boolean expanded, int warningCount, int criticalCount, BaselinePage pageBean)
  {
    DictionaryData dataItem = new DictionaryData();
    NumberFormat   intFmt   = NumberFormat.getIntegerInstance(pageBean.getLocale());
    dataItem.put("expandable",   Boolean.TRUE);
    dataItem.put("inexpandable", Boolean.FALSE);
    dataItem.put("disabled",     Boolean.TRUE);
    
    dataItem.put("toggleExpandSource", 
                 expanded ? 
                   "/em/images/database/baselines/category_expanded.gif" : 
                   "/em/images/database/baselines/category_collapsed.gif");
    dataItem.put("toggleExpandDest", 
                 new StringBuilder()
                   .append(pageBean.getBaseURL())
                   .append('&')
                   .append("catg").append('=').append(category)
                   .append('&')
                   .append("event").append('=').append(expanded ? "collapse" : "expand")
                   .toString());
    
    String nlsID;
    // SHAPE uses the CATEGORYWORKLOAD key; OTHER and any other value use CATEGORY_OTHER.
    if("PERFORMANCE".equals(category))
      nlsID = "CATEGORYPERFORMANCE";
    else if("DEMAND".equals(category))
      nlsID = "CATEGORYDEMAND";
    else if("SHAPE".equals(category))
      nlsID = "CATEGORYWORKLOAD";
    else  
      nlsID = "CATEGORY_OTHER";
    String categoryLabel = pageBean.getString(nlsID);
    // The tooltip pattern differs by state, and its {0} is the localized category name.
    dataItem.put("toggleExpandLabel", 
                 MessageFormat.format(
                   expanded ? 
                     pageBean.getString("SHORTDESC_CATEGORYEXPANDED") :
                     pageBean.getString("SHORTDESC_CATEGORYCOLLAPSED"), 
                   categoryLabel));
    
    dataItem.put("metricLabel", categoryLabel);
    dataItem.put("metricStyle", "OraDataText");

    dataItem.put("warningCount", intFmt.format(warningCount));
    dataItem.put("warningStyle", s_warningBoldStyle);
    dataItem.put("warningDesc", MessageFormat.format(pageBean.getString("SHORTDESC_WARNINGALERTS"), categoryLabel));
    dataItem.put("criticalCount", intFmt.format(criticalCount));
    dataItem.put("criticalStyle", s_criticalBoldStyle);
    dataItem.put("criticalDesc", MessageFormat.format(pageBean.getString("SHORTDESC_CRITICALALERTS"), categoryLabel));
    
    return dataItem;
  } // _createCategoryItem()
  
  /**
   * -1 marks an undefined parameter and gives "". SIGLVL uses Locale.ENGLISH, so 0.999 becomes
   * "0.999" in any page locale. PCTMAX uses the page locale with up to four fraction digits.
   * ABSVAL uses an integer format, so 12345 becomes "12,345" in English. An unknown method gives
   * "".
   */
  private String _getThresholdValue(double param, String method)
  {
    String value = "";
    // -1 marks an undefined threshold parameter
    if(param != -1.0)
    {
      Locale locale = "SIGLVL".equals(method) ? Locale.ENGLISH : m_pageBean.getLocale();
      
      if("SIGLVL".equals(method) || "PCTMAX".equals(method))
      {
        NumberFormat numFmt = NumberFormat.getNumberInstance(locale);
        numFmt.setMaximumFractionDigits(4);
        value = numFmt.format(param);
      }
      else if("ABSVAL".equals(method))
        value = NumberFormat.getIntegerInstance(locale).format(param);
    }
    return value;
  } // _getThresholdValue()
  
  /**
   * SIGLVL yields a named level only for the four exact values; any other value, including -1,
   * gets ATTRVAL_NONE. PCTMAX divides by 100 before percent formatting, so 75 becomes "75%".
   * ABSVAL uses integer formatting. -1 yields "" for PCTMAX and ABSVAL, and an unknown method
   * yields "".
   */
  private String _getThresholdLabel(double param, String method)
  {
    String label = "";
    if("SIGLVL".equals(method))
    {
      NumberFormat sigFmt = NumberFormat.getNumberInstance(m_pageBean.getLocale());
      sigFmt.setMaximumFractionDigits(4);
      // Exact double equality matches because the same literals are passed by the fixed-level
      // getters; parameters from settings must hold exactly these double values to match.
      if(param == 0.95)
        label = MessageFormat.format(m_pageBean.getString("ATTRVAL_HIGHDETAIL"), sigFmt.format(param));
      else if(param == 0.99)
        label = MessageFormat.format(m_pageBean.getString("ATTRVAL_VERYHIGHDETAIL"), sigFmt.format(param));
      else if(param == 0.999)
        label = MessageFormat.format(m_pageBean.getString("ATTRVAL_SEVEREDETAIL"), sigFmt.format(param));
      else if(param == 0.9999)
        label = MessageFormat.format(m_pageBean.getString("ATTRVAL_EXTREMEDETAIL"), sigFmt.format(param));
      else
        label = m_pageBean.getString("ATTRVAL_NONE");
    }
    else if("PCTMAX".equals(method))
    {
      NumberFormat pctFmt = NumberFormat.getPercentInstance(m_pageBean.getLocale());
      label = (param == -1.0) ? "" : pctFmt.format(param/100);
    }
    else if("ABSVAL".equals(method))
    {
      NumberFormat intFmt = NumberFormat.getIntegerInstance(m_pageBean.getLocale());
      label = (param == -1.0) ? "" : intFmt.format(param);
    }
    
    return label;
  } // _getThresholdLabel

  private        MetricThresholdSetting m_thresholdSetting;
  private        BaselinePage    m_pageBean;

  /**
   * Static initializers run in textual order, so each base style has its properties set before it
   * is passed to a derived style's constructor.
   */
  private static CSSStyle s_warningStyle = new CSSStyle();
  static {
    s_warningStyle.setProperty("font-family", "Arial,Helvetica,Geneva,sans-serif");
    s_warningStyle.setProperty("font-size",   "10pt");
    s_warningStyle.setProperty("color",       "#ff9900");
  }
  private static CSSStyle s_warningBoldStyle = new CSSStyle(s_warningStyle);
  static {
    s_warningBoldStyle.setProperty("font-weight", "bold");
  }
  /**
   * The critical style is derived from the warning style with only the colour overridden; it is
   * not bold.
   */
  private static CSSStyle s_criticalStyle = new CSSStyle(s_warningStyle);
  static {
    s_criticalStyle.setProperty("color", "#ff0000");
  }
  private static CSSStyle s_criticalBoldStyle = new CSSStyle(s_criticalStyle);
  static {
    s_criticalBoldStyle.setProperty("font-weight", "bold");
  }
} // MetricThresholdView
