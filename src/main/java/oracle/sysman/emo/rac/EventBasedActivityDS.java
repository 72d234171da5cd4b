/*
 * Wraps reconfiguration activity events for display, where each event arrives as a map of string
 * keys such as eventTime, target, type, action, status and SID. The public constructor builds one
 * private-constructed element per map and shares the outer target, target type and request with
 * each. It then sorts the elements newest first. The map-reading getters are meant for those
 * elements; the outer object holds only the sorted list and the cluster flag, and its map, locale
 * and bundle stay null.
 */
package oracle.sysman.emo.rac;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.RacConstants;
import oracle.sysman.db.rac.ReconfigActivitiesController;
import oracle.sysman.db.rac.RelocateTargetUtil;
import oracle.sysman.db.rac.util.CRSEventUtils;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.core.targetData.TargetUtil;
import oracle.sysman.emSDK.job.dtd.SchedulableEntity;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class EventBasedActivityDS {

  public final static String EVENT_ACTIVITY_TABLE_NAME = "EvtActivities";

  private String actTarget;
  private String actTargetType;
  private HashMap<String, String> valMap;
  private ArrayList<EventBasedActivityDS> allActlist;

  private String                          returnUrl;
  private HttpServletRequest              req;
  private Locale                          locale;
  private ResourceBundle                  rbd;
  private boolean                         isClusterWise;
  private static final String CONFIG_PREFIX = "RCONFIG_ACT";

  /**
   * Each element resolves its own locale and message bundle from the request. isClusterWise is not
   * assigned here, so it is false on every element.
   */
  private EventBasedActivityDS(String actTarget, String actTargetType, HashMap<String, String> valMap, HttpServletRequest req) {

    this.actTarget = actTarget;
    this.actTargetType = actTargetType;
    this.valMap = valMap;
    this.req = req;
    locale = NLSUtil.getClientLocale(req);
    rbd = NLSUtil.getBundle(RacCommonMsg.class.getName(), req);

  }

  /**
   * The cluster flag is true only when the type is exactly "cluster". An empty input gives an
   * empty list, and a null input throws NullPointerException.
   */
  public EventBasedActivityDS(String actTarget, String actTargetType, ArrayList<HashMap<String, String>> activitiesMap, HttpServletRequest req) {

    isClusterWise = "cluster".equals(actTargetType);
    allActlist = new ArrayList<EventBasedActivityDS>(activitiesMap.size());
    for (HashMap<String, String> map:activitiesMap) {
        allActlist.add(new EventBasedActivityDS(actTarget, actTargetType, map, req));
    }
    // If any element's getTime() returns null, the comparator's compareTo call throws, so every
    // map needs a parsable eventTime.
    Collections.sort(allActlist, ACTIVITY_ORDER);
  }

  public ArrayList<EventBasedActivityDS> getActivitiesList() {

    return allActlist;
  }

  public String getTimeStr() {

    return NLSUtil.getFormattedDate(locale, getTime());
  }

  public Date getTime() {

    return RelocateTargetUtil.getTimeStringAsDate(valMap.get("eventTime"));
  }

  /**
   * A missing or empty target falls back to the localized NOT_AVALIABLE text.
   */
  public String getTarget() {
    String target = valMap.get("target");
    if(target == null || "".equals(target)){
      target = rbd.getString("NOT_AVALIABLE");
    }
    return target;
  }

  public String getType() {

    return valMap.get("type");
  }

  public String getInstanceName() {

    // Returns the same SID value as getName().
    return valMap.get("SID");
  }

  public String getLocaleTargetTypeStr() {

    return TargetMetricUtil.getLocalizedTargetTypeLabel(req, getType());
  }

  public String getConfigType() {

    return valMap.get("action");
  }

  public String getConfigMsg() {

    // Builds a key from the action and type, then uppercases it, for example
    // "RCONFIG_ACT_relocate_host" becomes "RCONFIG_ACT_RELOCATE_HOST". If the bundle lacks that
    // key, getString throws MissingResourceException.
    StringBuilder msgId = new StringBuilder(CONFIG_PREFIX);
    msgId.append("_").append(getConfigType()).append("_").append(getType());
    return rbd.getString(msgId.toString().toUpperCase());
  }

  public String getDestHost() {

    return valMap.get("hostName");
  }

  /**
   * Only relocate activities have a source host. A relocate map without srcHost returns null
   * rather than the not-available text.
   */
  public String getSourceHost() {

    String srcHost = null;
    if ("relocate".equals(getConfigType())) {
      srcHost = valMap.get("srcHost");
    }else{
      srcHost = rbd.getString("NOT_AVALIABLE");
    }
    return srcHost;
  }

  public String getStatus() {

    String statusMsg = null;
    String val = (String)valMap.get("status");
    // Integer.parseInt throws NumberFormatException when status is missing or not numeric. Codes
    // that CRSEventUtils does not map fall back to the job status label.
    String msgId = CRSEventUtils.getStatusMsgID(Integer.parseInt(val));
    if (null == msgId) {
      statusMsg = SchedulableEntity.getNLSStatus(req, Integer.parseInt(val));
    }
    else {
      statusMsg = rbd.getString(msgId);
    }
    return statusMsg;
  }

  public String getName() {

    return valMap.get("SID");
  }

  public String getJobId() {

    return valMap.get("jobId");
  }

  public String getTargetUrl() {
    String url = null;
    // For add activities that carry an "active" key, no link is produced and the method returns
    // null.
    if (valMap.get("active") != null && "add".equals(getConfigType())) {
      return url;
    }
    String targetName = (String)valMap.get("target");
    String targetType = (String)valMap.get("type");
    // HttpServletRequest.getSession() creates a session if none exists yet.
    ServletContext contex = req.getSession().getServletContext();
    url = TargetUtil.getTargetDest(contex, req,
                                   null, targetName,
                                   targetType, null);
    return url;
  }


  public String getStatusUrl() {

    String url = null;
    // A link is produced only for config activities on hosts; every other combination returns
    // null.
    if ("config".equals(getConfigType())) {
      if ("host".equals(getType())) {
        HashMap<String, String> addParams = new HashMap<String, String>();
        addParams.put("event", "refresh");
        Hashtable<String, String> parms = new Hashtable<String, String>();
        parms.put("target", actTarget);
        parms.put("type", actTargetType);
        parms.put("event", "nodeSelected");
        parms.put("nodeName", getDestHost());
        // The return link goes back to the reconfiguration home page with a refresh event, while
        // the target page opens on the destination host with nodeSelected.
        parms.put("returnUrl", ReconfigActivitiesController.getHomeURL(actTarget, actTargetType, null, addParams));

        url = URLUtil.getURL(RacConstants.CONSOLE_SERVELET_PATH + "/rac/configHost", parms);
      }
    }
    return url;
  }

  public String getReturnUrl() {

    return returnUrl;
  }

  public void setReturnUrl(String returnUrl) {

    this.returnUrl = returnUrl;
  }

  public Boolean getIsClusterWise() {

    return isClusterWise;
  }

  public Boolean getIsDatabaseWise() {

    return !isClusterWise;
  }

  static final Comparator<EventBasedActivityDS> ACTIVITY_ORDER = new Comparator<EventBasedActivityDS>() {
    public int compare(EventBasedActivityDS act1, EventBasedActivityDS act2) {

      // The arguments are reversed to sort in descending order, so an event at 10:05 sorts before
      // one at 10:00.
      return act2.getTime().compareTo(act1.getTime());
    }
  };
}
