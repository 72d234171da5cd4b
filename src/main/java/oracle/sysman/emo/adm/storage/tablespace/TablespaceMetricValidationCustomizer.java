package oracle.sysman.emo.adm.storage.tablespace;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.emSDK.page.mtrx.ContextData;
import oracle.sysman.emSDK.page.mtrx.MetricErrorData;
import oracle.sysman.emSDK.page.mtrx.MetricValidationCustomizer;
import oracle.sysman.emSDK.page.mtrx.PolicyInterface;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.DatabaseContextData;

/**
 * Customizes the metric validation of the tablespace thresholds
 * (% space used and free space).
 */
public class TablespaceMetricValidationCustomizer extends MetricValidationCustomizer
{
  private static Logger s_log    = Logger.getLogger (TablespaceMetricValidationCustomizer.class, null);
  private NumberFormat  m_nFormat = null;
  /**
   * Stands in for a blank threshold; parseNumber turns null or blank input into this value, so a
   * literal -999 entry is treated the same as a blank one.
   */
  private static final int S_EMPTY_THRESHOLD = -999;
  
  /**
   * Reloaded for the caller's locale on every validate call, because the private helpers read it.
   */
  ResourceBundle m_res = null;

  public MetricErrorData validate (String metricName, String metricColumn, 
                                   String warningThreshold, String criticalThreshold, 
                                   PolicyInterface policy, ContextData contextData,
                                   Locale locale)
  {
    // Must come before parsing, since every error path below looks up messages in this bundle.
    m_res = ResourceBundle.getBundle(TablespaceMsg.class.getName(), locale);
    String targetVersion = "";
    if (contextData != null && contextData instanceof DatabaseContextData) {
      targetVersion = ((DatabaseContextData) contextData).getTargetVersion();
      s_log.info ("validate:Database target version: " + targetVersion);
    }

    String uiMetricName = "";
    if (policy != null)
    {
      uiMetricName = policy.getPolicyLabel ();
      s_log.info ("validate:Metric name: " + uiMetricName);
    }

    MetricErrorData med = new MetricErrorData ();

    //check the warning and critical threshold values
    float warnVal = parseNumber(warningThreshold, locale, med).floatValue();
    s_log.info ("validate:Warning threshold value: " + warnVal);
    // A format error returns at once, so the critical value is parsed only when the warning value
    // is well-formed.
    if (!med.getIsValid()) {
      med.setErrorTitle(m_res.getString("THRESHOLD_VALUES"));
      med.setErrorMessage(uiMetricName + ": " + m_res.getString("FORMAT_WARNING_INCORRECT"));
      return med;
    }

    float critVal = parseNumber(criticalThreshold, locale, med).floatValue();
    s_log.info ("validate:Critical threshold value: " + critVal);
    if (!med.getIsValid()) {
      med.setErrorTitle(m_res.getString("THRESHOLD_VALUES"));
      med.setErrorMessage(uiMetricName + ": " + m_res.getString("FORMAT_CRITICAL_INCORRECT"));
      return med;
    }

    // Column names other than pctUsed and bytesFree get only the format checks.
    if ("pctUsed".equals(metricColumn)) {

      //used in 10i metric
      if("problemTbsp10iDct".equals(metricName)) {
        validateSpaceUsed(warnVal, critVal, uiMetricName, true, med);
      }
      // 11i metric
      else {
        //a single threshold is allowed only if the target version is >= 11gR2
        if (targetVersion != null && !"".equals(targetVersion.trim())) {
          // With a known version, a single threshold is accepted only for 11gR2 or later; with no
          // version, for example when there is no context data, it is always accepted.
          validateSpaceUsed(warnVal, critVal, uiMetricName, isVersion112OrLater(targetVersion), med);
        }
        else {
          //if targetVersion is null, in that case we may not get the contextdata object (custom metrics)
          validateSpaceUsed(warnVal, critVal, uiMetricName, true, med);
        }
      }
    }
    else if ("bytesFree".equals(metricColumn)) {
      //used in 10i metric
      if("problemTbsp10iDct".equals(metricName)) {
        validateFreeSpace(warnVal, critVal, uiMetricName, true, med);
      }
      // 11i metric
      else {
        //a single threshold is allowed only if the target version is >= 11gR2
        if (targetVersion != null && !"".equals(targetVersion.trim())) {
          validateFreeSpace(warnVal, critVal, uiMetricName, isVersion112OrLater(targetVersion), med);
        }
        else {
          //if targetVersion is null, in that case we may not get the contextdata object (custom metrics)
          validateFreeSpace(warnVal, critVal, uiMetricName, true, med);
        }
      }
    }
    // This test returns the same object as the line after it, so it changes nothing.
    if (!med.getIsValid())
      return med;

    return med;
  }

  /**
   * Percent rule: each value given must lie in (0, 100], and when both are given warning must be
   * strictly below critical, so 80/80 fails while 80/95 passes.
   */
  private void validateSpaceUsed(float warnVal, float critVal, String uiMetricName, 
                                 boolean bAllowOneThreshold, MetricErrorData med) 
  {
    //nothing specified
    if (warnVal == S_EMPTY_THRESHOLD && critVal == S_EMPTY_THRESHOLD) {
      return ;
    }
    //both thresholds specified, need checks on values
    else if (warnVal != S_EMPTY_THRESHOLD && critVal != S_EMPTY_THRESHOLD) {
      //any of the values are a negative value
      if (warnVal < 0 || critVal < 0) {
        med.setIsValid(false);
        med.setErrorTitle(m_res.getString("THRESHOLD_VALUES"));
        med.setErrorMessage(uiMetricName + ": " + m_res.getString("THRESHOLD_NON_NEGATIVE_VALUE"));
      }
      //any of the values are equal to 0 or greater than 100 for % space used
      else if (warnVal == 0 || warnVal > 100 || critVal == 0 || critVal > 100) {
        med.setIsValid(false);
        med.setErrorTitle(m_res.getString("THRESHOLD_VALUES"));
        med.setErrorMessage(uiMetricName + ": " + m_res.getString("ERR_THRESHOLD_PERC_RANGE"));
      }
      //warnVal should be less than criticalVal
      else if (warnVal >= critVal) {
        med.setIsValid(false);
        med.setErrorTitle(m_res.getString("THRESHOLD_VALUES"));
        med.setErrorMessage(uiMetricName + ": " + m_res.getString("ERR_THRESHOLD_PERC_VALUES"));
      }
      return ;
    }
    //only one threshold specified
    else {
      // A lone threshold is rejected outright unless it is allowed for this metric.
      if (!bAllowOneThreshold) {
        med.setIsValid(false);
        med.setErrorTitle(m_res.getString("THRESHOLD_VALUES"));
        med.setErrorMessage(uiMetricName + ": " + m_res.getString("FORMAT_INCORRECT"));
      }
      else {
        if (warnVal == S_EMPTY_THRESHOLD) {
          if (critVal < 0) {
            med.setIsValid(false);
            med.setErrorTitle(m_res.getString("THRESHOLD_VALUES"));
            med.setErrorMessage(uiMetricName + ": " + m_res.getString("THRESHOLD_NON_NEGATIVE_VALUE"));
          }
          else if (critVal == 0 || critVal > 100) {
            med.setIsValid(false);
            med.setErrorTitle(m_res.getString("THRESHOLD_VALUES"));
            med.setErrorMessage(uiMetricName + ": " + m_res.getString("ERR_THRESHOLD_PERC_RANGE"));
          }
        }
        else {
          if (warnVal < 0) {
            med.setIsValid(false);
            med.setErrorTitle(m_res.getString("THRESHOLD_VALUES"));
            med.setErrorMessage(uiMetricName + ": " + m_res.getString("THRESHOLD_NON_NEGATIVE_VALUE"));
          }
          else if (warnVal == 0 || warnVal > 100) {
            med.setIsValid(false);
            med.setErrorTitle(m_res.getString("THRESHOLD_VALUES"));
            med.setErrorMessage(uiMetricName + ": " + m_res.getString("ERR_THRESHOLD_PERC_RANGE"));
          }
        }
      }
    }
  }

  /**
   * Free-space rule: each value given must be above 0, and when both are given warning must be
   * strictly above critical, since a lower amount of free space is the more severe state; 500/100
   * passes while 100/500 fails.
   */
  private final void validateFreeSpace(float warnVal, float critVal, String uiMetricName, 
                                 boolean bAllowOneThreshold, MetricErrorData med)
  {
    //nothing specified
    if (warnVal == S_EMPTY_THRESHOLD && critVal == S_EMPTY_THRESHOLD) {
      return ;
    }
    //both thresholds specified, need checks on values
    else if (warnVal != S_EMPTY_THRESHOLD && critVal != S_EMPTY_THRESHOLD) {
      //any of the values are a negative value
      if (warnVal < 0 || critVal < 0) {
        med.setIsValid(false);
        med.setErrorTitle(m_res.getString("THRESHOLD_VALUES"));
        med.setErrorMessage(uiMetricName + ": " + m_res.getString("THRESHOLD_NON_NEGATIVE_VALUE"));
      }
      //any of the values are equal to 0
      else if (warnVal == 0 || critVal == 0) {
        med.setIsValid(false);
        med.setErrorTitle(m_res.getString("THRESHOLD_VALUES"));
        med.setErrorMessage(uiMetricName + ": " + m_res.getString("ERR_THRESHOLD_MB_LEQ_ZERO"));
      }
      //warnVal should be more than criticalVal
      else if (warnVal <= critVal) {
        med.setIsValid(false);
        med.setErrorTitle(m_res.getString("THRESHOLD_VALUES"));
        med.setErrorMessage(uiMetricName + ": " + m_res.getString("ERR_THRESHOLD_MB_VALUES"));
      }
      return ;
    }
    //only one threshold specified
    else {
      if (!bAllowOneThreshold) {
        med.setIsValid(false);
        med.setErrorTitle(m_res.getString("THRESHOLD_VALUES"));
        med.setErrorMessage(uiMetricName + ": " + m_res.getString("FORMAT_INCORRECT"));
      }
      else {
        if (warnVal == S_EMPTY_THRESHOLD) {
          if (critVal < 0) {
            med.setIsValid(false);
            med.setErrorTitle(m_res.getString("THRESHOLD_VALUES"));
            med.setErrorMessage(uiMetricName + ": " + m_res.getString("THRESHOLD_NON_NEGATIVE_VALUE"));
          }
          else if (critVal == 0) {
            med.setIsValid(false);
            med.setErrorTitle(m_res.getString("THRESHOLD_VALUES"));
            med.setErrorMessage(uiMetricName + ": " + m_res.getString("ERR_THRESHOLD_MB_LEQ_ZERO"));
          }
        }
        else {
          if (warnVal < 0) {
            med.setIsValid(false);
            med.setErrorTitle(m_res.getString("THRESHOLD_VALUES"));
            med.setErrorMessage(uiMetricName + ": " + m_res.getString("THRESHOLD_NON_NEGATIVE_VALUE"));
          }
          else if (warnVal == 0) {
            med.setIsValid(false);
            med.setErrorTitle(m_res.getString("THRESHOLD_VALUES"));
            med.setErrorMessage(uiMetricName + ": " + m_res.getString("ERR_THRESHOLD_MB_LEQ_ZERO"));
          }
        }
      }
    }
  }
  
  private Number parseNumber(String number, Locale locale, MetricErrorData med) {
    Number num = null;

    // The format is created on each call from that call's locale.
    m_nFormat = DecimalFormat.getInstance(locale);

    m_nFormat.setMinimumFractionDigits(0);
    m_nFormat.setMaximumFractionDigits(2);
   
    // Blank input becomes the empty-threshold marker, so "no value" flows through parsing like any
    // other number.
    if(number == null || "".equals(number.trim())) {
      number = String.valueOf(S_EMPTY_THRESHOLD);
    }

    try {
      // DecimalFormat.parse stops at the first character it cannot use, so any text left over
      // after the number, as in "12abc", is reported as a format error.
      ParsePosition pos = new ParsePosition(0);
      num = m_nFormat.parse(number.trim(), pos);
      if (pos.getIndex() != number.trim().length())
        throw new ParseException(number, pos.getIndex());
    } catch(ParseException e){
      s_log.warning ("parseNumber: ParseException: " + e.getMessage());
      // After a failure, 0 is returned and the caller must check med.getIsValid() rather than use
      // the value.
      num = new Double(0);
      med.setIsValid(false);
    }

    return num;
  }
  
  private boolean isVersion112OrLater(String targetVersion) {
    boolean retVal = true;
    // Matching is by prefix, so any version string not in this list, including an unfamiliar
    // format, counts as 11gR2 or later.
    if (targetVersion == null || "".equals(targetVersion.trim()) ||
        targetVersion.startsWith("pre8") || targetVersion.startsWith("8") ||
        targetVersion.startsWith("9") || targetVersion.startsWith("10") ||
        targetVersion.startsWith("11gR1")) {
      retVal = false;
    }
    return retVal;
  }
}
