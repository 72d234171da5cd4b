/*
 * Holds the display state of one Streams capture process for a details page. Its plain string
 * properties cover the queue, rule sets, SCN positions, apply target, runtime statistics and alert
 * values, and all of them default to the empty string. A few methods derive display text from
 * those properties: getFullQueueName qualifies the queue with its schema, getStatusTip appends the
 * status change time, getTitle builds the page heading, and getSearchStrings builds a localized
 * choice list for a search dialog. The localized methods read resource bundles with the locale
 * given to setLocale, so setLocale must be called before them. getSearchStrings for rule types
 * also needs the connection from setEMConnection.
 */
package oracle.sysman.emo.dist.streams.capture;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.rsc.streams.CaptureMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class CaptureDetailsBean implements Cloneable {

   /**
    * Every string property starts as the empty string, so getters return "" rather than null until
    * a setter stores something else; the setters accept null and store it as given.
    */
   private String captureName = "";
   private String queueName = "";
   private String queueNameUrl = "";
   private String queueSchema = "";
   private String status = "";
   /**
    * errorno is a separate field from errNum: getErrorno and setErrorno use this one, while
    * getErrorNum and setErrorNum use errNum.
    */
   private String errorno = "";
   private String statusChangeTime = "";
   private String srcDb = "";
   private String srcDbID = "";
   private String captureType = "";
   private String useDbLink = "";
   private String logFileAssg = "";
   private String logMinerID = "";
   private String pveRuleSetName = "";
   private String pveRuleSetOwner = "";
   private String nveRuleSetName = "";
   private String nveRuleSetOwner = "";
   /**
    * Selects which list getSearchStrings builds, "RULE_TYPE" or "CHANGE_TYPE"; any other value
    * yields an empty list, and null makes getSearchStrings throw because it calls equals on this
    * field.
    */
   private String searchType = "";
   private String firstSCN = "";
   private String startSCN = "";
   private String capturedSCN = "";
   private String appliedSCN = "";
   private String maxChkptSCN = "";
   private String reqChkptSCN = "";
   private String chkptRetnTime = "";
   private String version = "";
   private String lastEnqSCN = "";

   private String state = "";
   private String startupTime = "";
   private String stateChangeTime = "";

   private String applyName = "";
   private String applyNameUrl = "";
   private String applyDBLink = "";
   private String applyDBLinkUrl = "";
   private String applyMsgsSent = "";
   private String applyBytesSent = "";

   private String instanceName = "";
   private String latency = "";
   private String latencyUrl = "";
   private String throughput = "";
   private String throughputUrl = "";
   private String numQMsg = "";
   private String spillQMsg ="";

   private String captureSplitStatus = "";
   private String captureSplitStatusUpdateTime = "";

   private String errNum = "";
   private String latAlertSrv = "";
   private String thrAlertSrv = "";
   private String qAlertSrv = "";
   private String latAlertDesc = "";
   private String thrAlertDesc = "";
   private String qAlertDesc = "";

   private String enqLatency = "";

   private boolean showSplitMerge = false;

   private boolean showErrs = false;
   private String clientName = "";

   private static final Log4jLogger s_log = Log4jLogger.getInstance(
									"emo.streams.capture");

   /**
    * Locale, context and connection start null and are only stored here; the localized methods
    * pass locale straight to ResourceBundle.getBundle, which throws NullPointerException for a
    * null locale.
    */
   private Locale locale = null;
   private AdminObjectContext context = null;
   private EMConnection conn = null;

   public String getCaptureName() {
      return captureName;
   }

   public void setCaptureName(String cpn) {
      captureName = cpn;
   }

   public String getQueueName() {
      return queueName;
   }

   public void setQueueName(String qn) {
      queueName = qn;
   }

   public String getQueueNameUrl() {
      return queueNameUrl;
   }

   public void setQueueNameUrl(String qn) {
      queueNameUrl = qn;
   }

   public String getSearchType() {
      return searchType;
   }

   public void setSearchType(String qn) {
      searchType = qn;
   }

   /**
    * Builds one DictionaryData per option, with the fixed code under "valueKey" and its localized
    * StreamsMsg label under "textKey"; values and texts are parallel arrays and must stay the same
    * length, since the loop indexes texts by each position in values.
    */
   public ListDataObjectList getSearchStrings() {
      ListDataObjectList dataObjList = new ListDataObjectList();
      String[] values = null;
      String[] texts = null;

      ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(),getLocale());

      if (searchType.equals("RULE_TYPE"))
      {
         // When the connection reports version 10.1.0 or higher, ALL and SUBSET are offered
         // besides the three older rule types; otherwise only TABLE, SCHEMA and GLOBAL are listed,
         // in that order.
         if (conn.isVersionEqualOrHigher("10.1.0"))
         {
            values  = new String[]{"ALL", "TABLE", "SCHEMA", "GLOBAL", "SUBSET"};
            texts   = new String[]{ rb.getString("ALL"), rb.getString("TABLE"),
                              rb.getString("SCHEMA"), rb.getString("GLOBAL"), rb.getString("SUBSET")
                                };
         }
         else
         {
            values  = new String[]{"TABLE", "SCHEMA", "GLOBAL"};
            texts   = new String[]{ rb.getString("TABLE"), rb.getString("SCHEMA"),
                              rb.getString("GLOBAL")};
         }
      }
      else if (searchType.equals("CHANGE_TYPE"))
      {
         values  = new String[]{"DML", "DDL"};
         texts   = new String[]{ rb.getString("DML"), rb.getString("DDL") } ;
      }

      // values stays null for an unrecognised search type, so the method returns an empty list
      // instead of failing.
      if (values != null)
      {
         for (int i = 0 ; i < values.length ; i++)
         {
            DictionaryData data = new DictionaryData();
            data.put("valueKey", values[i]);
            data.put("textKey", texts[i]);
            dataObjList.addItem(data);
         }
      }

      return dataObjList;
   }

   public String getQueueSchema() {
      return queueSchema;
   }

   public void setQueueSchema(String qs) {
      queueSchema = qs;
   }

   public String getStatus() {
      return status;
   }

   public void setStatus(String s) {
      status = s;
   }

   public String getErrorno() {
      return errorno;
   }

   public void setErrorno(String en) {
      errorno = en;
   }

   public String getStatusChangeTime() {
      return statusChangeTime;
   }

   public void setStatusChangeTime(String s) {
      statusChangeTime = s;
   }

   public String getSrcDb() {
      return srcDb;
   }

   public void setSrcDb(String s) {
      srcDb = s;
   }

   public String getSrcDbID() {
      return srcDbID;
   }

   public void setSrcDbID(String s) {
      srcDbID = s;
   }

   public String getCaptureType() {
      return captureType;
   }

   public void setCaptureType(String s) {
      captureType = s;
   }

   public String getUseDbLink() {
      return useDbLink;
   }

   public void setUseDbLink(String s) {
      useDbLink = s;
   }

   public String getLogFileAssg() {
      return logFileAssg;
   }

   public void setLogFileAssg(String s) {
      logFileAssg = s;
   }

   public String getLogMinerID() {
      return logMinerID;
   }

   public void setLogMinerID(String s) {
      logMinerID = s;
   }

   public String getPveRuleSetName() {
      return pveRuleSetName;
   }

   public void setPveRuleSetName(String s) {
      pveRuleSetName = s;
   }

   public String getNveRuleSetName() {
      return nveRuleSetName;
   }

   public void setNveRuleSetName(String s) {
      nveRuleSetName = s;
   }

   public String getPveRuleSetOwner() {
      return pveRuleSetOwner;
   }

   public void setPveRuleSetOwner(String s) {
      pveRuleSetOwner = s;
   }

   public String getNveRuleSetOwner() {
      return nveRuleSetOwner;
   }

   public void setNveRuleSetOwner(String s) {
      nveRuleSetOwner = s;
   }

   public String getFirstSCN() {
      return firstSCN;
   }

   public void setFirstSCN(String s) {
      firstSCN = s;
   }

   public String getStartSCN() {
      return startSCN;
   }

   public void setStartSCN(String s) {
      startSCN = s;
   }

   public String getCapturedSCN() {
      return capturedSCN;
   }

   public void setCapturedSCN(String s) {
      capturedSCN = s;
   }

   public String getAppliedSCN() {
      return appliedSCN;
   }

   public void setAppliedSCN(String s) {
      appliedSCN = s;
   }

   public String getMaxChkptSCN() {
      return maxChkptSCN;
   }

   public void setMaxChkptSCN(String s) {
      maxChkptSCN = s;
   }

   public String getReqChkptSCN() {
      return reqChkptSCN;
   }

   public void setReqChkptSCN(String s) {
      reqChkptSCN = s;
   }

   public String getLastEnqSCN() {
      return lastEnqSCN;
   }

   public void setLastEnqSCN(String s) {
      lastEnqSCN = s;
   }

   public String getVersion() {
      return version;
   }

   public void setVersion(String s) {
      version = s;
   }


   public void setState(String s){
	   state = s;
   }

   public String getState(){
	   return state;
   }

   public void setStartupTime(String s){
	   startupTime = s;
   }

   public String getStartupTime(){
	   return startupTime;
   }

   public void setStateChangeTime (String s){
	   stateChangeTime = s;
   }

   public String getStateChangeTime(){
	   return stateChangeTime;
   }

   public String getApplyName() {
      return applyName;
   }

   public void setApplyName(String apn) {
      applyName = apn;
   }

   public String getApplyNameUrl() {
      return applyNameUrl;
   }

   public void setApplyNameUrl(String apn) {
      applyNameUrl = apn;
   }

   public String getApplyDBLink() {
      return applyDBLink;
   }

   public void setApplyDBLink(String apn) {
      applyDBLink = apn;
   }

   public String getApplyDBLinkUrl() {
      return applyDBLinkUrl;
   }

   public void setApplyDBLinkUrl(String apn) {
      applyDBLinkUrl = apn;
   }

   public String getApplyMsgsSent() {
      return applyMsgsSent;
   }

   public void setApplyMsgsSent(String apn) {
      applyMsgsSent = apn;
   }

   public String getApplyBytesSent() {
      return applyBytesSent;
   }

   public void setApplyBytesSent(String apn) {
      applyBytesSent = apn;
   }

   public String getInstanceName() {
      return instanceName;
   }

   public void setInstanceName(String i) {
      instanceName = i;
   }

   public String getLatency() {
      return latency;
   }

   public void setLatency(String i) {
      latency = i;
   }

   public String getThroughput() {
      return throughput;
   }

   public void setThroughput(String i) {
      throughput = i;
   }

   public String getLatencyUrl() {
      return latencyUrl;
   }

   public void setLatencyUrl(String i) {
      latencyUrl = i;
   }

   public String getThroughputUrl() {
      return throughputUrl;
   }

   public void setThroughputUrl(String i) {
      throughputUrl = i;
   }

   public String getNumQMsg() {
      return numQMsg;
   }

   public void setNumQMsg(String i) {
      numQMsg = i;
   }

   public String getSpillQMsg() {
      return spillQMsg;
   }

   public void setSpillQMsg(String i) {
      spillQMsg = i;
   }

   public Locale getLocale(){
    return locale;
  }

  public void setLocale(Locale loc) {
    locale = loc;
  }

  public void setContext(AdminObjectContext ctx) {
    context = ctx;
  }

  public AdminObjectContext getContext() {
    return context;
  }

  public void setEMConnection(EMConnection conn) {
    this.conn = conn;
  }

  public EMConnection getEMConnection() {
    return this.conn;
  }

  public String getTitle() {
    ResourceBundle rb = ResourceBundle.getBundle(CaptureMsg.class.getName(),getLocale());
    // The heading is the localized VIEW_DETAILS text from the CaptureMsg bundle, then ": ", then
    // the capture name; with the default empty name it ends in ": ".
    return rb.getString("VIEW_DETAILS") + ": "+getCaptureName();
  }

  public String getChkptRetnTime()
  {
    return chkptRetnTime;
  }

  public void setChkptRetnTime(String chkptRetnTime)
  {
    this.chkptRetnTime = chkptRetnTime;
  }

  public String getCaptureSplitStatus() {
   return captureSplitStatus;
  }

  public void setCaptureSplitStatus(String s) {
   captureSplitStatus = s;
  }

  public String getCaptureSplitStatusUpdateTime() {
   return captureSplitStatusUpdateTime;
  }

  public void setCaptureSplitStatusUpdateTime(String s) {
   captureSplitStatusUpdateTime = s;
  }

  /**
   * Pairs with setErrorNum and the errNum field, not with the errorno property.
   */
  public String getErrorNum() {
         return errNum;
   }

   public void setErrorNum(String en) {
     errNum = en;
   }

   public String getLatAlertSrv() {
         return latAlertSrv;
   }

   public void setLatAlertSrv(String en) {
     latAlertSrv = en;
   }

   public String getLatAlertDesc() {
         return latAlertDesc;
   }

   public void setLatAlertDesc(String en) {
     latAlertDesc = en;
   }

   public String getThrAlertSrv() {
         return thrAlertSrv;
   }

   public void setThrAlertSrv(String en) {
     thrAlertSrv = en;
   }

   public String getThrAlertDesc() {
         return thrAlertDesc;
   }

   public void setThrAlertDesc(String en) {
     thrAlertDesc = en;
   }

   /**
    * Reads the value stored by setQAlertSrv, whose name differs from this getter's.
    */
   public String getQueueAlertSrv() {
         return qAlertSrv;
   }

   public void setQAlertSrv(String en) {
     qAlertSrv = en;
   }

   /**
    * Reads the value stored by setQAlertDesc, whose name differs from this getter's.
    */
   public String getQueueAlertDesc() {
         return qAlertDesc;
   }

   public void setQAlertDesc(String en) {
     qAlertDesc = en;
   }


   public void setEnqLatency(String s) {
     enqLatency = s;
   }

   public String getEnqLatency() {
     return enqLatency;
   }

   public void setShowSplitMerge(boolean s) {
     showSplitMerge = s;
   }

   public boolean getShowSplitMerge() {
     return showSplitMerge;
   }

   public void setShowErrs(boolean s) {
      showErrs = s;
   }

   public boolean getShowErrs() {
      return showErrs;
   }

   public String getFullQueueName()
   {
      // A null, blank or "n/a" schema leaves nothing to qualify with, so the bare queue name is
      // returned; otherwise schema "S" and queue "Q" give "S.Q".
      if ((getQueueSchema() == null) || (getQueueSchema().trim().equals("")) ||
          (getQueueSchema().equals("n/a")))
      {
         return getQueueName();
      }
      else
      {
         return getQueueSchema() + "." +getQueueName();
      }
   }

   public String getStatusTip() {
     String captureStatusTip = "";
     // The SINCE text comes from the ApplyMsg bundle, not from CaptureMsg.
     ResourceBundle rb = ResourceBundle.getBundle(ApplyMsg.class.getName(),getLocale());
     // The change time is appended only when it is non-null, non-blank and not "n/a". Status,
     // SINCE text and time are joined with no added spaces, so any spacing must come from the
     // SINCE text itself. Otherwise the status is returned alone.
     if (getStatusChangeTime() != null && !getStatusChangeTime().trim().equals("") && !getStatusChangeTime().equals("n/a"))
       captureStatusTip = status + rb.getString("SINCE") + getStatusChangeTime();
     else
       captureStatusTip = status;
     return captureStatusTip;
   }

   /**
    * Lowercases the whole string with the default locale, then upper-cases the first character of
    * each token; s must not be null, and an empty string gives an empty result. For example
    * "ENABLED FOR CAPTURE" becomes "Enabled For Capture".
    */
   public String capitalizeFirstLettersTokenizer(String s) {
	    s = s.toLowerCase();
	    // With true, each space comes back as its own one-character token, so the original
	    // spacing, including runs of spaces, is kept and every token is non-empty, which keeps
	    // charAt(0) in range.
	    StringTokenizer st = new StringTokenizer(s," ",true);
	    StringBuilder sb = new StringBuilder();

	    while (st.hasMoreTokens()) {
	        //Grab the token
	        String token = st.nextToken();
	        //Capitalize and append the token
	        token = String.format("%s%s", Character.toUpperCase(token.charAt(0)), token.substring(1));
	        sb.append(token);
	    }

	    return sb.toString();
  }
   
  public void setClientName(String clientName) {
  	this.clientName = clientName; 
  }
   
  public String getClientName() {
	return this.clientName; 
  }
}
