/*
 * Backs the general section of the ASM home page for both cluster and instance targets. Each
 * getter reads a value from the current ADF binding container through an EL expression and turns
 * it into display text, an icon path or a render flag, using the page locale and the message
 * bundles. Member instance counts are filled in one pass over the member-instance iterator the
 * first time a count getter finds its value negative, and later getters reuse those numbers.
 * Several getters unbox binding values directly, so they need the binding to hold a non-null value
 * of the expected type.
 */
package oracle.sysman.db.asm.ui.pagemodel.home;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.TargetConstants;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.adm.osm.OsmUtil;

/**
 * Backs the ASM home page general section through ADF binding expressions. Lazily counts member
 * instances per availability state.
 */
public class HomeGeneralSectionPageModel
  extends AsmHomePageModel
{
  /**
   * These constants hold the same strings the getters pass to the evaluators, but the getters use
   * their own literals, so changing a constant does not change what any getter reads.
   */
  public final String statusValueExpression = "#{bindings.CurrStatus.inputValue}";
  public final String startTimeValueExpression = "#{bindings.StartTime.inputValue}";
  public final String instStartTimeValueExpression = "#{bindings.InstanceStartTime.inputValue}";
  public final String instStartTimeStrValueExpression = "#{bindings.InstanceStartString.inputValue}";
  public final String supportWorkbemchAvailabelValueExpression = "#{bindings.SupportWorkBenchAvailable.inputValue}";
  public final String instanceVersionValueExpression = "#{bindings.InstanceVersion.inputValue}";
  public final String alertLogSeverityValueExpression = "#{bindings.AlertLogSeverity.inputValue}";
  public final String alertLogTimestampValueExpression = "#{bindings.AlertLogTimeStamp.inputValue}";
  public final String activeIncidentSeverityValueExpression = "#{bindings.ActiveIncidentSeverity.inputValue}";
  public final String casmVersionValueExpression = "#{bindings.ClusterAsmVersion.inputValue}";
  public final String casmFlexEnabledValueExpression = "#{bindings.FlexEnabled.inputValue}";
//member instance counts per availability state; -1 until computed
  int totalCount = -1;
  int downCount = -1;
  int upCount = -1;
  int errorCount = -1;
  int agentDownCount = -1;
  int unreachableCount = -1;
  int blackoutCount = -1;
  int unknownCount = -1;
  
  /**
   * Passes the requested type through to AdfUtil; each caller then casts the result itself, so a
   * binding that holds another type fails at the caller's cast.
   */
  public Object evaluateExpression(String expression, Class castTo)
  {
    return AdfUtil.evaluateExpression(expression, castTo);
  }

  /**
   * Builds a link back to this home page for the current target, with the target name and type as
   * page properties and a doLoad event that asks for the last view.
   */
  public String getShowLastDest() {
    Map<String, String> pageProps = new HashMap();
    pageProps.put("target", getTargetName());
    pageProps.put("type", getTargetType());

    Map<String, String> params = new HashMap();
    params.put("event", "doLoad");
    params.put("showLast", "true");

    return OsmUtil.getURL("/em/faces/db-asm-home", pageProps, params);
  }

  /**
   * Picks the cluster region for osm_cluster targets and the instance region otherwise; the type
   * match ignores case.
   */
  public String regionInit(String targetType)
  {
    // Calling equalsIgnoreCase on the literal means a null targetType gives false and selects the
    // instance region.
    if ("osm_cluster".equalsIgnoreCase(targetType)) {
      return "db-asm-osm-cluster-general-section";
    }

    return "db-asm-osm-instance-general-section";
  }

  /**
   * True when the alert log severity is one of the codes 15, 20 or 25. A null binding value throws
   * on unboxing.
   */
  public Boolean getAlertLogCountIsStr()
  {
    int alertLogSeverity = ((Integer)evaluateExpression("#{bindings.AlertLogSeverity.inputValue}", 
      Integer.class)).intValue();
    return Boolean.valueOf((alertLogSeverity == 15) || (alertLogSeverity == 20) || (alertLogSeverity == 25));
  }

  public boolean getAlertLogCountIsAvail()
  {
    // This is the inverse of getAlertLogCountIsStr, so any severity outside 15, 20 and 25 counts
    // as available here.
    return !getAlertLogCountIsStr().booleanValue();
  }

  /**
   * An unavailable count shows the not-available text. Otherwise the last alert time is shown in
   * medium date and time style, or the no-errors text when there is no timestamp.
   */
  public String getAlertLogCount()
  {
    Timestamp alertLogTimestamp = (Timestamp)evaluateExpression("#{bindings.AlertLogTimeStamp.inputValue}", 
      Timestamp.class);
    String alertLogCountStr;
    // The availability branch is tested first, so when the severity is outside 15, 20 and 25 the
    // unavailable text is returned and the timestamp is never used.
    if (getAlertLogCountIsAvail())
      alertLogCountStr = getNotAvailableMsg();
    else if (alertLogTimestamp != null) {
      // The style value 2 is DateFormat.MEDIUM, used here for both the date part and the time
      // part.
      alertLogCountStr = DateFormat.getDateTimeInstance(2, 
        2, getLocale()).format(alertLogTimestamp);
    }
    else {
      alertLogCountStr = ResourceBundle.getBundle(DBMsg.class.getName(), 
        getLocale()).getString("NO_ORA_ERRORS");
    }

    return alertLogCountStr;
  }

  public boolean isVersionGte11g()
  {
    // The binding may carry the localized unavailable text instead of a version, so it is checked
    // before version comparison.
    String ver = (String)evaluateExpression("#{bindings.InstanceVersion.inputValue}", String.class);

    // Calling equals on ver means a null version throws here rather than returning false.
    if (ver.equals(getNotAvailableMsg())) {
      return false;
    }
    // A result of zero or more is read as a version of at least 11.1.
    return VersionUtil.compareVersion(ver, "11.1") >= 0;
  }

  public boolean isSupportWorkbenchAvailable()
  {
    return ((Boolean)evaluateExpression("#{bindings.SupportWorkBenchAvailable.inputValue}", 
      Boolean.class)).booleanValue();
  }

  public boolean getShowSupportWorkbenchLink()
  {
    // Short-circuit evaluation means the workbench binding is read only after the version check
    // passes.
    return (isVersionGte11g()) && (isSupportWorkbenchAvailable());
  }

  public String getStatusString()
  {
    Integer statusVal = (Integer)evaluateExpression("#{bindings.CurrStatus.inputValue}", Integer.class);

    return MetricUtil.getAvailabilityLabel(getLocale(), statusVal);
  }

  /**
   * Only up, down and blackout have their own text; every other state falls back to the unknown
   * text.
   */
  public String getSinceText()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

    Integer statusVal = (Integer)evaluateExpression("#{bindings.CurrStatus.inputValue}", Integer.class);

    // Status codes are compared with enum ordinals, so the binding's integers must follow the
    // ordering of AvailablityStates. A null status throws on unboxing.
    if (statusVal.intValue() == TargetConstants.AvailablityStates.AVAIL_UP.ordinal())
      return rb.getString("UP_SINCE_TEXT");
    if (statusVal.intValue() == TargetConstants.AvailablityStates.AVAIL_DOWN.ordinal())
      return rb.getString("DOWN_SINCE_TEXT");
    if (statusVal.intValue() == TargetConstants.AvailablityStates.AVAIL_BLACKOUT.ordinal()) {
      return rb.getString("BLACKED_OUT_SINCE_TEXT");
    }

    return rb.getString("UNKNOWN_SINCE_TEXT");
  }

  /**
   * Cluster targets always use the status start time. Instances that are up prefer the instance
   * start time, then its string form. A blank start time yields the not-available text before any
   * of that.
   */
  public String getSinceTime()
  {
    // Starting from an empty string means a null StartTime falls through to the unavailable return
    // below.
    String startTime = "";
    // Medium date style with full time style.
    DateFormat df = DateFormat.getDateTimeInstance(2, 
      0, getLocale());

    // This method calls AdfUtil directly instead of evaluateExpression, so an override of
    // evaluateExpression in a subclass does not affect it.
    Timestamp stTime = (Timestamp)AdfUtil.evaluateExpression("#{bindings.StartTime.inputValue}", 
      Timestamp.class);
    if (stTime != null) {
      startTime = df.format(stTime);
    }

    if (startTime.trim().equals("")) {
      return getNotAvailableMsg();
    }

    // This check comes after the blank check, so a cluster target with no start time still gets
    // the unavailable text.
    if ("osm_cluster".equalsIgnoreCase(getTargetType())) {
      return startTime;
    }

    Integer statusVal = (Integer)AdfUtil.evaluateExpression("#{bindings.CurrStatus.inputValue}", 
      Integer.class);

    Timestamp instanceStartTime = (Timestamp)AdfUtil.evaluateExpression("#{bindings.InstanceStartTime.inputValue}", 
      Timestamp.class);

    String instanceStartTimeStr = (String)AdfUtil.evaluateExpression("#{bindings.InstanceStartString.inputValue}", 
      String.class);

    // Example: an up instance with no InstanceStartTime but with an InstanceStartString returns
    // that string as given, without reformatting. A down instance skips this block and gets the
    // overall start time.
    if (statusVal.intValue() == TargetConstants.AvailablityStates.AVAIL_UP.ordinal())
    {
      if ((instanceStartTime == null) && (instanceStartTimeStr == null)) {
        return getNotAvailableMsg();
      }

      if (instanceStartTime != null) {
        return df.format(instanceStartTime);
      }
      return instanceStartTimeStr;
    }

    return startTime;
  }

  /**
   * The bundle is looked up again on each call with the current locale. The version checks compare
   * binding text against this same string, so both sides must use the same locale.
   */
  private String getNotAvailableMsg()
  {
    ResourceBundle rb = 
      ResourceBundle.getBundle(SDKUIMsg.class
      .getName(), getLocale());
    return rb.getString("UNAVAILABLE");
  }

  /**
   * Returns null for severities other than 15, 20 and 25, so no image is chosen.
   */
  public String getActiveIncidentsSeverityImage()
  {
    String imgSuffix = null;

    // A null severity throws on unboxing. A case with no matching code leaves the suffix null.
    int activeIncidentsSeverity = ((Integer)evaluateExpression("#{bindings.ActiveIncidentSeverity.inputValue}", 
      Integer.class)).intValue();
    switch (activeIncidentsSeverity)
    {
    case 15:
      imgSuffix = "/database/images/green.GIF";
      break;
    case 20:
      imgSuffix = "/database/images/yellow.GIF";
      break;
    case 25:
      imgSuffix = "/database/images/red.GIF";
    }

    return imgSuffix;
  }

  public String getActiveIncidentsSeverityShortDesc()
  {
    String msgID = null;

    // Code 515 maps to the unknown text; any other unlisted code gives null.
    int activeIncidentsSeverity = ((Integer)evaluateExpression("#{bindings.ActiveIncidentSeverity.inputValue}", 
      Integer.class)).intValue();
    switch (activeIncidentsSeverity)
    {
    case 15:
      msgID = "SEV_CLEAR";
      break;
    case 20:
      msgID = "SEV_WARNING";
      break;
    case 25:
      msgID = "SEV_CRITICAL";
      break;
    case 515:
      msgID = "UNKNOWN";
    }

    // A null message id short-circuits, so the bundle is never loaded for unlisted codes.
    return msgID == null ? null : 
      ResourceBundle.getBundle(
      SDKUIMsg.class
      .getName(), getLocale()).getString(msgID);
  }

  /**
   * The unavailable text is checked first because it cannot be compared as a version.
   */
  public boolean isCasmVersionGte12gR1()
  {
    String ver = (String)evaluateExpression("#{bindings.ClusterAsmVersion.inputValue}", 
      String.class);

    if (ver.equals(getNotAvailableMsg())) {
      return false;
    }
    // A result of zero or more is read as a cluster version of at least 12.1.0.0.
    return VersionUtil.compareVersion(ver, "12.1.0.0") >= 0;
  }

  public String getFlexEnabledStatusString() {
    // A null binding value throws on unboxing.
    Boolean isFlexEnabled = (Boolean)evaluateExpression(
      "#{bindings.FlexEnabled.inputValue}", 
      Boolean.class);
    if (isFlexEnabled.booleanValue()) {
      return getUiBundle().getString("YES");
    }
    return getUiBundle().getString("NO");
  }

  /**
   * Resets every count to zero, then tallies each member row once. States not listed add to the
   * total only, so the per-state counts can sum to less than the total.
   */
  public void initializeInstanceCounts() {
    // After this reset no count stays negative, even when there are no rows, so the lazy getters
    // do not trigger another pass.
    this.totalCount = 0;
    this.downCount = 0;
    this.upCount = 0;
    this.errorCount = 0;
    this.agentDownCount = 0;
    this.unreachableCount = 0;
    this.blackoutCount = 0;
    this.unknownCount = 0;
    
    // Iterates the view object from its current position. A second call without a reset may see
    // fewer rows.
    ViewObject memberVo = getViewObject("MemberInstances1Iterator");

    while (memberVo.hasNext())
    {
      Row memInstance = memberVo.next();

      // A null CurrentStatus attribute throws on unboxing and leaves the counts partly tallied.
      int status = ((Integer)memInstance.getAttribute("CurrentStatus")).intValue();

      // Each row adds to the total before it is classified, so the total also includes rows whose
      // status matches none of the branches.
      this.totalCount += 1;

      if (status == TargetConstants.AvailablityStates.AVAIL_DOWN.ordinal())
        this.downCount += 1;
      else if (status == TargetConstants.AvailablityStates.AVAIL_UP.ordinal())
        this.upCount += 1;
      else if (status == TargetConstants.AvailablityStates.AVAIL_ERROR.ordinal())
        this.errorCount += 1;
      else if (status == TargetConstants.AvailablityStates.AVAIL_AGENT_DOWN.ordinal())
        this.agentDownCount += 1;
      else if (status == TargetConstants.AvailablityStates.AVAIL_UNREACHABLE.ordinal())
        this.unreachableCount += 1;
      else if (status == TargetConstants.AvailablityStates.AVAIL_BLACKOUT.ordinal())
        this.blackoutCount += 1;
      else if (status == TargetConstants.AvailablityStates.AVAIL_UNKNOWN.ordinal())
        this.unknownCount += 1;
    }
  }

  public int getTotalCount() {
    // Any getter that finds its count negative recomputes all counts.
    if (this.totalCount < 0)
      initializeInstanceCounts();
    return this.totalCount;
  }

  /**
   * Each getter checks only its own field, but initializeInstanceCounts fills in every field. The
   * first getter called therefore computes all counts, and later calls reuse them even if the
   * member rows change.
   */
  public int getDownCount() {
    if (this.downCount < 0) {
      initializeInstanceCounts();
    }
    return this.downCount;
  }

  public int getUpCount() {
    if (this.upCount < 0) {
      initializeInstanceCounts();
    }
    return this.upCount;
  }

  public int getErrorCount() {
    if (this.errorCount < 0) {
      initializeInstanceCounts();
    }
    return this.errorCount;
  }

  public int getAgentDownCount() {
    if (this.agentDownCount < 0) {
      initializeInstanceCounts();
    }
    return this.agentDownCount;
  }

  public int getUnreachableCount() {
    if (this.unreachableCount < 0) {
      initializeInstanceCounts();
    }
    return this.unreachableCount;
  }

  public int getBlackoutCount() {
    if (this.blackoutCount < 0) {
      initializeInstanceCounts();
    }
    return this.blackoutCount;
  }

  public int getUnknownCount() {
    if (this.unknownCount < 0) {
      initializeInstanceCounts();
    }
    return this.unknownCount;
  }

  /**
   * Icon paths come from MetricUtil keyed by the same enum ordinals used when counting, so each
   * icon matches its count.
   */
  public String getDownInstIconSource() {
    return MetricUtil.getAvailShortIconSource(TargetConstants.AvailablityStates.AVAIL_DOWN
      .ordinal());
  }

  public String getUpInstIconSource() {
    return MetricUtil.getAvailShortIconSource(TargetConstants.AvailablityStates.AVAIL_UP
      .ordinal());
  }

  public String getErrorInstIconSource() {
    return MetricUtil.getAvailShortIconSource(TargetConstants.AvailablityStates.AVAIL_ERROR
      .ordinal());
  }

  public String getUnreachableInstIconSource() {
    return MetricUtil.getAvailShortIconSource(TargetConstants.AvailablityStates.AVAIL_UNREACHABLE
      .ordinal());
  }

  public String getBlackoutInstIconSource() {
    return MetricUtil.getAvailShortIconSource(TargetConstants.AvailablityStates.AVAIL_BLACKOUT
      .ordinal());
  }

  public String getAgentDownInstIconSource() {
    return MetricUtil.getAvailShortIconSource(TargetConstants.AvailablityStates.AVAIL_AGENT_DOWN
      .ordinal());
  }

  public String getUnknownInstIconSource() {
    return MetricUtil.getAvailShortIconSource(TargetConstants.AvailablityStates.AVAIL_UNKNOWN
      .ordinal());
  }

  /**
   * Each of these labels uses the page locale and the same lookup that getStatusString applies to
   * the current status.
   */
  public String getDownStatusShortDesc() {
    return MetricUtil.getAvailabilityLabel(getLocale(), 
      TargetConstants.AvailablityStates.AVAIL_DOWN.ordinal());
  }

  public String getUpStatusShortDesc() {
    return MetricUtil.getAvailabilityLabel(getLocale(), 
      TargetConstants.AvailablityStates.AVAIL_UP.ordinal());
  }

  public String getErrorStatusShortDesc() {
    return MetricUtil.getAvailabilityLabel(getLocale(), 
      TargetConstants.AvailablityStates.AVAIL_ERROR.ordinal());
  }

  public String getUnreachableStatusShortDesc() {
    return MetricUtil.getAvailabilityLabel(getLocale(), 
      TargetConstants.AvailablityStates.AVAIL_UNREACHABLE.ordinal());
  }

  public String getBlackoutStatusShortDesc() {
    return MetricUtil.getAvailabilityLabel(getLocale(), 
      TargetConstants.AvailablityStates.AVAIL_BLACKOUT.ordinal());
  }

  public String getAgentDownStatusShortDesc() {
    return MetricUtil.getAvailabilityLabel(getLocale(), 
      TargetConstants.AvailablityStates.AVAIL_AGENT_DOWN.ordinal());
  }

  public String getUnknownStatusShortDesc() {
    return MetricUtil.getAvailabilityLabel(getLocale(), 
      TargetConstants.AvailablityStates.AVAIL_UNKNOWN.ordinal());
  }

  /**
   * The binding container is read again on each call, so the iterator id must exist in the
   * container that is current when the call runs.
   */
  private ViewObject getViewObject(String iteratorID)
  {
    BindingContext bctx = BindingContext.getCurrent();
    BindingContainer bindings = bctx.getCurrentBindingsEntry();

    DCIteratorBinding iter = 
      (DCIteratorBinding)bindings.get(iteratorID);

    return iter.getViewObject();
  }

  /**
   * Always returns false; the mode check has no effect.
   */
  public boolean getRenderChangeStateButton() {
    if (!isDBConsoleMode());

    return false;
  }

  public boolean isDBConsoleMode()
  {
    // The embedded console mode is read from EMServletUtil on each call and is not cached.
    return EMServletUtil.isEmbeddedDBConsoleMode();
  }
}
