/*
 * Holds the configuration and runtime statistics of one apply process as strings, ready for
 * display in a UI page. Most fields start as "n/a", so unset values render as that marker. Some
 * setters turn null into "n/a" while others store null as given. Two methods build localized
 * output: getApplyStatusTip joins status and change time, and getSearchStrings returns the search
 * options for the chosen search type. Both load a resource bundle with the stored locale, so
 * setLocale must be called before either of them.
 */
package oracle.sysman.emo.dist.streams.apply;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;

public class ApplyDetailsBean implements Cloneable, CompStat {
    /**
     * Identity and handler fields start as empty strings. getFullQueueName treats an empty or
     * blank schema the same as "n/a".
     */
    private String applyName="";
    private String queueName="";
    private String queueSchema="";
    private String status="";
    private String applyState = "";
    private String pveRulesetName ="";
    private String pveRulesetOwner="";
    private String nveRulesetName="";
    private String nveRulesetOwner="";
    private String preCommitHandler="";
    private String ddlHandler="";
    private String messageHandler = "";
    private String stmtDMLHandler="";
    /**
     * Statistic and detail fields default to the "n/a" marker, so a page that reads them before
     * they are filled shows "n/a" rather than null or an empty string.
     */
    private String errorNumber="n/a";
    private String applyCaptured="";
    private String applyTag="n/a";
    private String maxApplMsgNo = "n/a";
    /**
     * getSearchStrings compares this value case-sensitively with "Rule Type" and "Change Type".
     * The default empty string matches neither, so it yields an empty list.
     */
    private String searchType="";
    /**
     * Stays null until setLocale is called. ResourceBundle.getBundle throws NullPointerException
     * on a null locale, so both localized methods need this set first.
     */
    private Locale locale=null;
    private final static Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.apply");
    /**
     * Chooses between the five-entry and three-entry rule-type option lists in getSearchStrings.
     */
    private boolean versionHigherthan9_2 = true;
  private String srcDBName="";
  private String srcDBTargetName="";
  private String srcDBTargetType="";
    /**
     * Defaults to "STREAMS APPLY" rather than "n/a", so a bean whose purpose is never set still
     * reports that value.
     */
    private String purpose="STREAMS APPLY";
    private String deliveryMode="n/a";
    private String applyUser="n/a";
    private String dbLink="n/a";
    private String  errMsg = "";
    private String statusChangeTime="n/a";
    private String m_lastSCN = "n/a";
    private String m_lastSCNApplyTime = "n/a";
    private String m_lastSCNCreateTime = "n/a";
    private String totalTransactions = "n/a";
    private String spilledTransactions = "n/a";
    private String receivedTransactions = "n/a";
    private String activeTransactions = "n/a";
    private String appliedTransactions = "n/a";
    private String errorTransactions = "n/a";
    private String ignoredTransactions = "n/a";
    private String assignedTransaction = "n/a";
    private String readerState = "n/a";
    private String coordState = "n/a";
    private String serverState = "n/a";
    private String readerStatus = "n/a";
    private String coordStatus = "n/a";
    private String serverStatus = "n/a";

    private String readerLatency = "n/a";
    private String coordLatency = "n/a";
    private String serverLatency = "n/a";
    private String readerThruput = "n/a";
    private String coordThruput = "n/a";
    private String serverThruput = "n/a";
    private String appliedMsgNo = "n/a";
    /**
     * The three link fields have no initializer, so their getters return null until the matching
     * setter is called.
     */
    private String latencyURL;
    private String thruputURL;
    private String queueURL;

    private String latency = "n/a";
    private String throughput = "n/a";
    private String captureName = "n/a";
    private String processedLowPos = "n/a";
    private String processedLowTime = "n/a";
    private String appliedLowPos = "n/a";
    private String appliedHighPos = "n/a";
    private String spillPos = "n/a";
    /**
     * Both flags start false and are set independently. Nothing in this class stops both from
     * being true at once.
     */
    private boolean isOutbound = false;
    private boolean isInbound = false;
    private String xoutClientStatus ="n/a";

    /**
     * Sets only the name and the version flag. Every other field keeps its declared default until
     * a setter is called.
     */
    public ApplyDetailsBean(String applyName, boolean versionHigherthan9_2){
        this.applyName = applyName;
        this.versionHigherthan9_2 = versionHigherthan9_2;
    }

    public void setStatusChangeTime(String time){
        this.statusChangeTime = time;
    }

    public String getStatusChangeTime() { return this.statusChangeTime; }

    public void setErrorMessage(String msg){
        this.errMsg = msg;
    }

    public String getErrorMessage(){
        return this.errMsg;
    }

    public String getDBLink(){ return this.dbLink; }
    public void setDBLink(String link) { this.dbLink = link; }

    public void setPurpose(String prps) { this.purpose = prps; }
    public String getPurpose() { return this.purpose; }

    public void setDeliveryMode(String mode) { this.deliveryMode = mode; }
    public String getDeliveryMode() { return this.deliveryMode; }
    public String getApplyUser() { return this.applyUser; }
    public void setApplyUser(String user) { this.applyUser = user; }

    public String getApplyName() { return applyName; }
    public void setApplyName(String value) { this.applyName = value; }
    public String getQueueName() { return queueName; }
    public void setQueueName(String value) { this.queueName = value; }
    public String getQueueSchema() { return queueSchema; }
    public void setQueueSchema(String value) { this.queueSchema = value; }
    /**
     * Prefixes the schema only when it is non-null, not blank and not "n/a". For example, schema
     * "ADMIN" with queue "Q1" gives "ADMIN.Q1", while schema "n/a" or "  " gives just "Q1".
     */
    public String getFullQueueName() {
        if ( (getQueueSchema()!=null) && (!getQueueSchema().trim().equals("")) && (!getQueueSchema().equals("n/a")) )
            return getQueueSchema()+"."+getQueueName();
        else
            return getQueueName();
    }

    public String getStatus() { return status; }
    public void setStatus(String value) { this.status = value; }
    /**
     * Builds a hover text from the overall status and, when one is known, the time the status last
     * changed.
     */
    public String getApplyStatusTip(){
        String applyStatusTip = "";
        // Looks up "SINCE" in the ApplyMsg bundle. getString throws MissingResourceException if
        // the key is absent for the locale.
        ResourceBundle rb = ResourceBundle.getBundle(ApplyMsg.class.getName(), locale);
        // The three parts are joined with no added spaces, so any spacing must come from the
        // bundle text. With status "ENABLED" and change time "n/a", the result is just "ENABLED".
        if ((getStatusChangeTime()!= null) && (!getStatusChangeTime().trim().equals("")) && (!getStatusChangeTime().equals("n/a")) )
            applyStatusTip = status + rb.getString("SINCE") + getStatusChangeTime();
        else
            applyStatusTip = status;
        return applyStatusTip;
    }

    public String getApplyState() { return applyState; }
    public void setApplyState(String value) { this.applyState = value; }
    public String getPveRulesetName() { return pveRulesetName; }
    public void setPveRulesetName(String value) { this.pveRulesetName = value; }
    public String getPveRulesetOwner() { return pveRulesetOwner; }
    public void setPveRulesetOwner(String value) { this.pveRulesetOwner = value; }
    public String getNveRulesetName() { return nveRulesetName; }
    public void setNveRulesetName(String value) { this.nveRulesetName = value; }
    public String getNveRulesetOwner() { return nveRulesetOwner; }
    public void setNveRulesetOwner(String value) { this.nveRulesetOwner = value; }
    public String getPreCommitHandler() { return preCommitHandler; }
    public void setPreCommitHandler(String value) { this.preCommitHandler = value; }
    public String getDdlHandler() { return ddlHandler; }
    public void setDdlHandler(String value) { this.ddlHandler = value; }
    public String getMessageHandler() { return messageHandler; }
    public void setMessageHandler(String value) { this.messageHandler = value; }
    public String getStmtDMLHandler() { return stmtDMLHandler; }
    public void setStmtDMLHandler(String value) { this.stmtDMLHandler = value; }
    public String getApplyCaptured() { return applyCaptured; }
    public void setApplyCaptured(String value) { this.applyCaptured = value; }
    public String getErrorNumber() { return errorNumber; }
    /**
     * A null error number becomes "n/a" rather than being stored, so getErrorNumber never returns
     * null.
     */
    public void setErrorNumber(String value) {
        if ( value!=null ) this.errorNumber = value;
        else this.errorNumber="n/a";

    }
    public String getApplyTag() { return applyTag; }
    public void setApplyTag(String value) { this.applyTag = value; }
    public String getMaxApplMsgNo(){ return maxApplMsgNo; }
    /**
     * Maps null to "n/a" in the same way as setErrorNumber.
     */
    public void setMaxApplMsgNo(String value) {
        if ( value==null ) maxApplMsgNo = "n/a";
        else maxApplMsgNo = value;
    }
  public void setSrcDBName(String value){ this.srcDBName = value; }
  public String getSrcDBName(){ return this.srcDBName; }
  public void setSrcDBTargetName(String value){ this.srcDBTargetName = value; }
  public String getSrcDBTargetName(){ return this.srcDBTargetName; }
  public void setSrcDBTargetType(String value){ this.srcDBTargetType = value; }
  public String getSrcDBTargetType(){ return this.srcDBTargetType; }

    public void setLocale(Locale locale){ this.locale = locale; }
    public Locale getLocale(){ return this.locale; }

    /**
     * Selects which option list getSearchStrings produces. It must be non-null, because
     * getSearchStrings calls equals on it.
     */
    public String getSearchType(){
        return searchType;
    }
    public void setSearchType(String type){
        searchType = type;
    }
     /**
      * Returns a list of DictionaryData rows. Each row has "valueKey" holding the fixed code sent
      * back on submit and "textKey" holding its localized label. An unrecognized search type gives
      * an empty list, not null.
      */
     public ListDataObjectList getSearchStrings(){
        ListDataObjectList dataObjList = new ListDataObjectList();
        String[] values = null;
        String[] texts = null;
         // Uses the StreamsMsg bundle, not ApplyMsg, so every label key used below must exist
         // there.
         ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(),
           locale);
       // These debug lookups run only when debug logging is on. They still throw if "RULE_TYPE" or
       // "CHANGE_TYPE" is missing from the bundle.
       if ( s_log.isDebugEnabled() ){
           s_log.debug("ApplyController.setRequestAttributes() -> searchType RULE_TYPE from bundle: "+rb.getString("RULE_TYPE") );
           s_log.debug("ApplyController.setRequestAttributes() -> searchType CHANGE_TYPE from bundle: "+rb.getString("CHANGE_TYPE") );
       }
        if(searchType.equals("Rule Type"))
        {
            // When the flag is true, the list gains "ALL" first and "SUBSET" last, making five
            // options instead of three.
            if ( versionHigherthan9_2 ){
                values = new String[] {"ALL","TABLE", "SCHEMA", "GLOBAL", "SUBSET"};
                texts = new String[] {rb.getString("ALL"),rb.getString("TABLE"), rb.getString("SCHEMA"), rb.getString("GLOBAL"), rb.getString("SUBSET")};
            } else {
                values = new String[] {"TABLE", "SCHEMA", "GLOBAL"};
                texts = new String[] {rb.getString("TABLE"), rb.getString("SCHEMA"), rb.getString("GLOBAL")};
            }
        }
        else if(searchType.equals("Change Type"))
        {
            values = new String[] {"DML","DDL"};
            texts = new String[] {rb.getString("DML"),rb.getString("DDL")};
        }
        // values and texts are always filled together with the same length, so the index i is
        // valid for both arrays.
        if ( values!=null )
            for(int i=0;i<values.length;i++){
                DictionaryData data = new DictionaryData();
                // The code strings double as the bundle keys for their labels, so "TABLE" is both
                // the submitted value and the key used to look up its text.
                data.put("valueKey", values[i]);
                data.put("textKey", texts[i]);
                dataObjList.addItem(data);
            }
        return dataObjList;
    }

    /**
     * The SCN and time accessors overridden from CompStat store and return the strings unchanged,
     * with no null mapping.
     */
    @Override
    public String getLastSCN() {
        return m_lastSCN;
    }

    @Override
    public void setLastSCN(String value) {
        this.m_lastSCN = value;
    }

    @Override
    public String getLastSCNApplyTime() {
        return m_lastSCNApplyTime;
    }

    @Override
    public void setLastSCNApplyTime(String value) {
        this.m_lastSCNApplyTime = value;
    }

    @Override
    public String getLastSCNCreateTime() {
        return m_lastSCNCreateTime;
    }

    @Override
    public void setLastSCNCreateTime(String value) {
        this.m_lastSCNCreateTime = value;
    }

    /**
     * The transaction-count accessors hold the counts as display strings. Null passed to any of
     * these setters is kept and returned as null.
     */
    @Override
    public void setTotalTransactions(String value) {
        this.totalTransactions = value;
    }

    /**
     * The getter is spelled getTotalTransActions, as declared in CompStat, so callers must use
     * that spelling.
     */
    @Override
    public String getTotalTransActions() {
        return this.totalTransactions;
    }

    @Override
    public void setSpilledTransactions(String value ) {
        this.spilledTransactions = value;
    }

    @Override
    public String getSpilledTransactions() {
        return this.spilledTransactions;
    }

    @Override
    public String getActiveTransactions() {
        return this.activeTransactions;
    }

    @Override
    public void setActiveTransactions(String value) {
        this.activeTransactions = value;
    }

    @Override
    public String  getReceivedTransactions() {
        return this.receivedTransactions;
    }

    @Override
    public void setReceivedTransactions(String value) {
        this.receivedTransactions = value;
    }

    @Override
    public String getAppliedTransactions() {
        return this.appliedTransactions;
    }

    @Override
    public void setAppliedTransactions(String value) {
        this.appliedTransactions = value;
    }

    @Override
    public String getIgnoredTransactions() {
        return this.ignoredTransactions;
    }

    @Override
    public void setIgnoredTransactions(String value) {
        this.ignoredTransactions = value;
    }

    @Override
    public String getErrorTransactions() {
        return this.errorTransactions;
    }

    @Override
    public void setErrorTransactions(String value) {
        this.errorTransactions = value;
    }

    @Override
    public String getAssignedTransactions() {
        return this.assignedTransaction;
    }

    @Override
    public void setAssignedTransactions(String value) {
        this.assignedTransaction = value;
    }

    /**
     * The reader, coordinator and server state getters each return their own field, set by the
     * matching setter further down.
     */
    @Override
    public String getReaderState() {
        return this.readerState;
    }

    @Override
    public String getCoordinatorState() {
        return this.coordState;
    }

    @Override
    public String getServerState() {
        return this.serverState;
    }

    /**
     * All three component status getters return the overall status from setStatus, so reader,
     * coordinator and server report the same value.
     */
    @Override
    public String getReaderStatus() {
        return getStatus();
    }

    @Override
    public String getCoordinatorStatus() {
        return getStatus();
    }

    @Override
    public String getServerStatus() {
        return getStatus();
    }

    @Override
    public void setCoordinatorState(String value){
        this.coordState = value;
    }

    @Override
    public void setReaderState(String value){
        this.readerState = value;
    }

    @Override
    public void setServerState(String value){
        this.serverState = value;
    }

    @Override
    public void setCoordinatorStatus(String value){
        coordStatus = value;
    }

    @Override
    public void setServerStatus(String value){
        serverStatus = value;
    }

    @Override
    public void setReaderStatus(String value){
        readerStatus = value;
    }

    public String getReaderLatency() {
        return this.readerLatency;
    }

    public String getCoordinatorLatency() {
        return this.coordLatency;
    }

    /**
     * The overall latency and throughput have their own fields, set by setLatency and
     * setThroughput, separate from the per-component values.
     */
    public String getLatency(){ return this.latency; }

    public String getServerLatency(){
        return this.serverLatency;
    }

    public String getReaderThruput(){
        return this.readerThruput;
    }

    public String getCoordinatorThruput(){
        return this.coordThruput;
    }

    public String getServerThruput(){
        return this.serverThruput;
    }

    /**
     * Null becomes "n/a", so getLatency never returns null.
     */
    public void setLatency(String value) {
        if ( value!=null ) this.latency = value;
        else this.latency="n/a";
    }

    /**
     * The per-component latency setters follow the same rule, storing "n/a" in place of null.
     */
    @Override
    public void setCoordinatorLatency(String value){
        if ( value!=null ) this.coordLatency = value;
        else this.coordLatency="n/a";
    }

    @Override
    public void setReaderLatency(String value){
        if ( value!=null ) this.readerLatency = value;
        else this.readerLatency="n/a";
    }

    @Override
    public void setServerLatency(String value){
        if ( value!=null ) this.serverLatency = value;
        else this.serverLatency="n/a";
    }

    /**
     * Maps null to "n/a" in the same way as setLatency.
     */
    public void setThroughput(String value) {
        if ( value!=null ) this.throughput = value;
        else this.throughput="n/a";
    }

    public String getThroughput(){ return this.throughput; }

    /**
     * Unlike the latency setters, the three thruput setters store null as given, so their getters
     * can return null.
     */
    public void setCoordinatorThruput(String value) {
        this.coordThruput = value;
    }

    public void setServerThruput(String value) {
        this.serverThruput = value;
    }

    public void setReaderThruput(String value) {
        this.readerThruput = value;
    }


    public String getAppliedMsgNo(){ return appliedMsgNo; }
    /**
     * Null becomes "n/a", in the same way as setMaxApplMsgNo.
     */
    public void setAppliedMsgNo(String value){
        if ( value==null ) appliedMsgNo = "n/a";
        else appliedMsgNo = value;
    }

    /**
     * Returns null unless setLatencyURL has been called, because the field has no default.
     */
    public String getLatencyURL(){
        return this.latencyURL;
    }

    public void setLatencyURL(String url){
        this.latencyURL=url;
    }

    public String getThroughputURL(){
        return this.thruputURL;
    }

    public void setThroughputURL(String url){
        this.thruputURL=url;
    }

    public String getQueueNameURL(){
        return this.queueURL;
    }

    public void setQueueNameURL(String url){
        this.queueURL=url;
    }

    /**
     * The position setters store the string as given, including null. The fields start as "n/a".
     */
    public void setProcessedLowPos(String processedLowPos){
        this.processedLowPos = processedLowPos;
    }

    public String getProcessedLowPos(){
        return this.processedLowPos;
    }

    public void setProcessedLowTime(String processLowTime){
        this.processedLowTime = processLowTime;
    }

    public String getProcessedLowTime(){
        return this.processedLowTime;
    }

    public void setAppliedLowPos(String appliedLowPos){
        this.appliedLowPos = appliedLowPos;
    }

    public String getAppliedLowPos(){
        return this.appliedLowPos;
    }

    public void setAppliedHighPos(String appliedHighPos){
        this.appliedHighPos = appliedHighPos;
    }

    public String getAppliedHighPos(){
        return this.appliedHighPos;
    }

    public void setSpillPos( String spillPos ){
        this.spillPos = spillPos;
    }

    public String getSpillPos(){
        return this.spillPos;
    }

    /**
     * The getters for these flags use the "getIs" prefix instead of "is", so bean-style lookups
     * must use the names getIsOutbound and getIsInbound.
     */
    public void setIsOutbound( boolean isOutbound ){
        this.isOutbound = isOutbound;
    }

    public boolean getIsOutbound(){
        return this.isOutbound;
    }

    public void setIsInbound( boolean isInbound ){
        this.isInbound = isInbound;
    }

    public boolean getIsInbound(){
        return this.isInbound;
    }

    /**
     * Stores the name as given. The default is "n/a", not an empty string.
     */
    public void setCaptureName( String captureName ){
        this.captureName = captureName;
    }

    public String getCaptureName(){
        return this.captureName;
    }

    /**
     * Stores the value unchanged, including null. The default is "n/a".
     */
    public void setXoutClientStatus( String clientStatus ){
        this.xoutClientStatus = clientStatus;
    }

    public String getXoutClientStatus(){
        return this.xoutClientStatus;
    }

}
