/*
 * Holds the database feature usage results and the search criteria used by the usage pages.
 * featureUsageStatistics, highWaterMarks and featureUsageSearchResults store result rows, and the
 * getters cast each element of featureUsageStatistics to UsageStatisticsAttributes. The
 * constructor and resetSearchCriteria put every search field back to a fixed default. The sample
 * getters all read from the first element of featureUsageStatistics and return an empty string
 * when there is none. clone gives the copy its own vectors but shares the row objects in them.
 */
package oracle.sysman.emo.adm.usage;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 * UsageAttributes
 *
 */
public class UsageAttributes extends Attributes
{
  public Vector featureUsageStatistics = new Vector();
 public Vector highWaterMarks = new  Vector();
 public Vector featureUsageSearchResults = new Vector();

 /**** Text Matching Constants ****/
   public static final int OP_ANY = 0;
   /**
    * The codes run from 0 to 12 with no gaps or repeats, so each value names exactly one match
    * rule, grouped into text, numeric and true-false rules.
    */
   public static final int OP_CONTAINS = 1;
   public static final int OP_NOT_CONTAIN = 2;
   public static final int OP_STARTS_WITH = 3;
   public static final int OP_NOT_START_WITH = 4;
   public static final int OP_MATCHES = 5;
   public static final int OP_NOT_MATCH = 6;

   /**** Numeric Matching Constants ****/
   public static final int OP_LESS_THAN = 7;
   public static final int OP_LESS_THAN_EQUAL_TO = 8;
   public static final int OP_GREATER_THAN = 9;
   public static final int OP_GREATER_THAN_EQUAL_TO = 10;

   /**** True-False Matching Constants ****/
   public static final int OP_TRUE = 11;
   public static final int OP_FALSE = 12;

   /**** Search definitions ****/
   public int hostnameOperator;
   /**
    * Each criterion pairs an operator code with its text, except currentlyUsedOperator, which has
    * no text, and the two date ranges, which are start and end strings.
    */
   public String hostnameText;
   public int databaseOperator;
   public String databaseText;
   public int groupOperator;
   public String groupText;
   public int nameOperator;
   public String nameText;
   public int currentlyUsedOperator;
   public int detectedOperator;
   public String detectedText;
   public String firstUsageStartDate;
   public String firstUsageEndDate;
   public String lastUsageStartDate;
   public String lastUsageEndDate;
   public int versionOperator;
   public String versionText;


   public UsageAttributes()
   {
     // Calling the reset here means a new object and a reset object begin from the same defaults.
     resetSearchCriteria();
   }

   public void resetSearchCriteria()
   {
     hostnameOperator = OP_CONTAINS;
     hostnameText = "";
     databaseOperator = OP_CONTAINS;
     databaseText = "";
     groupOperator = OP_CONTAINS;
     groupText = "";
     nameOperator = OP_CONTAINS;
     nameText = "";
     // Both default to OP_ANY, while the text criteria default to OP_CONTAINS with empty text.
     currentlyUsedOperator = OP_ANY;
     detectedOperator = OP_ANY;
     detectedText = "";
     firstUsageStartDate = "";
     firstUsageEndDate = "";
     lastUsageStartDate = "";
     lastUsageEndDate = "";
     versionOperator = OP_CONTAINS;
     versionText = "";
   }
  /**
   * clones usage attributes (with shallow copies of the result vectors)
   */
  public Object clone()
  {
    UsageAttributes obj = null;

    obj = (UsageAttributes)super.clone();
    // Each result vector is replaced by its own copy, so adding or removing rows on the clone
    // leaves this object's lists alone; Vector.clone is shallow, so the row objects are still
    // shared.
    obj.featureUsageStatistics = (Vector)this.featureUsageStatistics.clone();
    obj.highWaterMarks = (Vector)this.highWaterMarks.clone();
    obj.featureUsageSearchResults = (Vector)this.featureUsageSearchResults.clone();

    return obj;
  }

  /****************************************************************/
  /********************* Utilities for the UI *********************/
  /****************************************************************/
  /**
   * Returns the sample period if available or returns empty string.
   *
   * @return String
   */
  public String getLastSamplePeriod()
  {
    String lastSamplePeriod = "";
    // If featureUsageStatistics is empty, stats is null and the empty string set above is returned
    // unchanged.
    UsageStatisticsAttributes stats = getFirstFeatureUsageStats();

    if (null != stats)
      lastSamplePeriod = stats.last_sample_period;

    return lastSamplePeriod;
  }


  /**
   * returns the last sample date if available or returns empty string.
   *
   * @return String
   *
   */
  public String getLastSampleDate()
  {
    String lastSampleDate = "";

    UsageStatisticsAttributes stats = getFirstFeatureUsageStats();
    if (null != stats)
      lastSampleDate = stats.last_sample_date;

    return lastSampleDate;
  }


  /**
   * returns the next sample date if available or returns empty string.
   *
   * @return String
   *
   */
  public String getNextSampleDate()
  {
    String nextSampleDate = "";

    UsageStatisticsAttributes stats = getFirstFeatureUsageStats();
    if (null != stats)
      nextSampleDate = stats.next_sample_date;

    return nextSampleDate;
  }


  /**
   * A helper method which returns the first feature usage statistics in the
   * feature usage statistics vector.
   *
   * @return UsageStatisticsAttributes first feature usage statistics
   */
  private UsageStatisticsAttributes getFirstFeatureUsageStats()
  {
    UsageStatisticsAttributes stats = null;

    // Both a null and an empty vector return null, and the callers turn that into an empty string.
    if ((null == featureUsageStatistics) || (featureUsageStatistics.isEmpty()))
      return stats;

    // Only the first row is read, so the sample period and dates come from whichever row sorts
    // first.
    stats = (UsageStatisticsAttributes)featureUsageStatistics.firstElement();
    return stats;
  }


  public UsageStatisticsAttributes getFeatureUsageStatistics(String featureName)
  {
    UsageStatisticsAttributes stats = null;

    // With no rows there is nothing to search, so null is returned.
    if ((null == featureUsageStatistics) || (featureUsageStatistics.isEmpty()))
      return stats;

    Enumeration e = featureUsageStatistics.elements();
    while (e.hasMoreElements())
    {
      UsageStatisticsAttributes item = (UsageStatisticsAttributes)e.nextElement();
      // The match is exact and case-sensitive, and the loop stops at the first hit; for example,
      // with rows named A, B and B, asking for B returns the second row, and asking for b returns
      // null.
      if(item.name.equals(featureName))
      {
        stats = item;
        break;
      }
    }

    return stats;
  }
}
