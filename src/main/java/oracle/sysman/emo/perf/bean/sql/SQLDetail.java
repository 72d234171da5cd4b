package oracle.sysman.emo.perf.bean.sql;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.util.CallFormatter;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.perf.bean.sql.plan.ExecutionPlan;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 * This is bean class for a particular SQL detail page. One can use it as a normal bean, just
 * ignore the fields not interested in.
 *
 */
public class SQLDetail extends DBMonitoringObject {


    // current initialized phases
    private int m_currentInit = 0;

    /**
     * Selects which set of fields the mode-dependent accessors use: the real-time entity and
     * detail interval when true, the historical entity and master/detail intervals when false.
     */
    private boolean m_bRealtime = true;
    /**
     * Filled once by the first init call, as the string "true" or "false", and kept for the life
     * of the bean even if the connection changes.
     */
    private String m_swrf = null;

  
    private boolean m_showIcon = false;
    private String m_pdbName = null;

    private SQLDetailAttributes m_attr = new SQLDetailAttributes();
    private ExecActivityBean m_histActivityBean = new ExecActivityBean(this);

    public String getSqlId(){
        return m_attr.m_sqlId;
    }


    public void setSqlId(String sqlId){
        // A null or unchanged id is ignored. A new id clears every init phase bit, so the next
        // init reloads everything for the new statement.
        if(sqlId != null && !sqlId.equals(m_attr.m_sqlId)){
            m_attr.m_sqlId = sqlId;
            m_currentInit = 0;
        }
    }


    public String getHashValue() {
        return m_attr.m_hashValue;
    }

    public void setHashValue(String hashValue) {
        m_attr.m_hashValue = hashValue;
    }

    public String getAddress(){
        return m_attr.m_address;
    }


    public void  setAddress(String address){
        m_attr.m_address = address;
    }


    public String getChildNumber(){
        return m_attr.m_childNumber;
    }


    public void setChildNumber(String childNumber){
        m_attr.m_childNumber = childNumber;
    }



    public String getPlanHashValue(){
        return m_attr.m_planHashValue;
    }


    public boolean isPlanHashValueValid() {
        long planHashValue = getPlanHashValueLong();
        return (planHashValue > 0);
    }

    /**
     * Falls back to the first positive entry of the plan hash list when the current value is
     * missing, unparsable or not positive. Returns -1 when no entry is positive.
     */
    public long getValidPlanHashValue() {
        long planHashValue = getPlanHashValueLong();
        if(planHashValue > 0){
            return planHashValue;
        }
        // get first positive value in the plan hash list
        ArrayList plans = getPlanHashList();
        int size = plans.size();
        for (int i=0; i<size; ++i) {
            // A value that fails to parse leaves planHashValue at its previous value, which can
            // only be non-positive here, so the loop moves on to the next entry.
            String planHashValueStr = (String) plans.get(i);
            try {
                planHashValue = Long.parseLong(planHashValueStr);
            } catch (Exception ex) {}
            if (planHashValue > 0) {
                return planHashValue;
            }
        }
        return -1;
    }

    /**
     * Null, unparsable or non-numeric text yields -1, so callers can treat any value of zero or
     * less as "no plan".
     */
    public long getPlanHashValueLong() {
        long planHashValue = -1;
        if (m_attr.m_planHashValue != null) {
            try {
                planHashValue = Long.parseLong(m_attr.m_planHashValue);
            } catch (Exception ex) {}
        }
        return planHashValue;
    }

    public void setPlanHashValue(String planHashValue){
        // A null or unchanged value is ignored, so the phase bits are only cleared when the plan
        // actually changes.
        if(planHashValue != null && !planHashValue.equals(m_attr.m_planHashValue)){
            m_attr.m_planHashValue = planHashValue;
            // reset phases which depend on plan hash value
            // 30 = 2 + 4 + 8 + 16
            resetInitialized(30);
        }
    }



     /**
     * This methods gets the signature of the sql statement associated with profile.
     */
    public String getSignatureForSqlProfile(){
        return m_attr.m_sigForProfile;
    }

    /**
     * This method sets signature of the sql statement for profile.
     * @param signature - new signature of sql statement for profile.
     */
    public void setSqlProfileSignature(String signature){
        m_attr.m_sigForProfile = signature;
    }

    /**
     * This methods gets the signature of sql_id sql statement associated with profile.
     */
    public String getSignatureForSqlProfileForce(){
        return m_attr.m_sigForProfileForce;
    }

     /**
     * This method sets signature of sql_id sql statement for profile.
     * @param signature - new signature of sql_id statememt for profile.
     */
   public void setSqlProfileSignatureForce(String signature){
        m_attr.m_sigForProfileForce = signature;
   }


    public String getSignatureForOutline(){
        return m_attr.m_sigForOutln;
    }

    public void setSqlProfileOutline(String signature){
        m_attr.m_sigForOutln = signature;
    }

    public ArrayList getSQLTuningRecomms() {
        return m_attr.m_tuningRecomms;
    }

    public void setSQLTuningRecomms(ArrayList tuningRecomms){
        m_attr.m_tuningRecomms = tuningRecomms;
    }

    /**
     * This method sets ADDM findings related to the sql statement.
     */
    public void setADDMFinding(ArrayList addmFindingList) {
        m_attr.m_addmFindingList = addmFindingList;
    }

    /**
     * This method gets ADDM findings related to the sql statement.
     */
    public ArrayList getADDMFinding() {
       return m_attr.m_addmFindingList;
    }

    public ArrayList getSQLProfAndOutlines(){
        return m_attr.m_sqlPOutlns;
    }

    public void setSQLProfAndOutlines(ArrayList sqlPOtns){
        m_attr.m_sqlPOutlns = sqlPOtns;
    }

    public String getActiveSqlProfileName() {
        return getSqlEntity().getSqlProfileName();

    }

    public String getActiveSqlPlanBaseline(){
        return getSqlEntity().getSqlPlanBaseline();
    }

    public ArrayList getSQLPlanBaselines(){
        return m_attr.m_sqlPlnBaseline;
    }

    public void setSQLPlanBaselines(ArrayList sqlPlnBaseline){
        m_attr.m_sqlPlnBaseline = sqlPlnBaseline;
    }

    /**
     * This method sets the var to show whether the SQL bean is for real time mode or not.
     *
     * @param isRealtime a boolean determining if bean is for real time mode or not.
     */
    public void setRealtime(boolean isRealtime) {

        m_bRealtime = isRealtime;
    }

    public boolean isRealtime() {

        return m_bRealtime;
    }

    public String getSqlText(){
        return m_attr.m_sqlText == null? "" : m_attr.m_sqlText;
    }

    
    public String getFormatSql()
    {
    		String sqlStr = getSqlText();
    		CallFormatter format = new CallFormatter();
    		return format.formatHtml(sqlStr);

    }

      
    /**
     * This  method returns shortend sql text required for display.
     */
    public String getSqlTextSubset(){
        return m_attr.m_sqlTextSubset;
    }


    public void setSqlText(String text){
        //cut the tailing \0
        int len = text.length();
        // Trailing NUL characters are stripped, for example "select 1\0\0" becomes "select 1".
        // Text made only of NULs becomes "". A null argument throws, because length is called
        // before any check.
        if(len > 0){
            int i = len-1;
            while(i >= 0 && text.charAt(i) == '\0'){
                i--;
            }
            if(i < len-1){
                text = text.substring(0, i+1);
            }
        }
        m_attr.m_sqlText = text;
    }


    public TimeInterval getMasterTimeInterval() {

        // In real-time mode there is no master interval, so this returns null whatever was stored
        // before.
        return m_bRealtime == true ? null : m_attr.m_histMaterTimeInterval;
    }


    public void setMasterTimeInterval(TimeInterval tv) {

        // Ignored in real-time mode. The historical value is kept and shows again after switching
        // back to historical mode.
        if (!m_bRealtime) {
            m_attr.m_histMaterTimeInterval = tv;
        }
    }


    public TimeInterval getDetailTimeInterval() {
        return m_bRealtime == true ? m_attr.m_rtDetailTimeInterval : m_attr.m_histDetailTimeInterval;
    }


    public void setDetailTimeInterval(TimeInterval tv) {

        if (m_bRealtime) {
            m_attr.m_rtDetailTimeInterval = tv;
        }
        else {
            m_attr.m_histDetailTimeInterval = tv;
        }
    }


    public Timestamp getDetailBeginTimestamp() {

        TimeInterval timeInterval = getDetailTimeInterval();
        Timestamp timestamp = null;
        if (timeInterval != null) {
            timestamp = timeInterval.getInterval().getStartTime();
        }

        return timestamp;
    }


    public Timestamp getDetailEndTimestamp() {

        TimeInterval timeInterval = getDetailTimeInterval();
        Timestamp timestamp = null;
        if (timeInterval != null) {
            timestamp = timeInterval.getInterval().getEndTime();
        }

        return timestamp;
    }


    public long getBeginSnapId() {
        return m_attr.m_beginSnapId;
    }


    public void setBeginSnapId(long val) {
        m_attr.m_beginSnapId = val;
    }


    public long getEndSnapId() {
        return m_attr.m_endSnapId;
    }

    public void setEndSnapId(long val) {
        m_attr.m_endSnapId = val;
    }


    public Timestamp getMasterBeginTimestamp() {

        TimeInterval timeInterval = getMasterTimeInterval();
        Timestamp timestamp = null;
        if (timeInterval != null) {
            timestamp = timeInterval.getInterval().getStartTime();
        }

        return timestamp;
    }


    public Timestamp getMasterEndTimestamp() {

        TimeInterval timeInterval = getMasterTimeInterval();
        Timestamp timestamp = null;
        if (timeInterval != null) {
            timestamp = timeInterval.getInterval().getEndTime();
        }

        return timestamp;
    }


    public SqlEntity getSqlEntity() {

        return (isRealtime() ? m_attr.m_rtSql : m_attr.m_histSql);
    }

    public final int getInitFlag() {
        return m_currentInit;
    }

    /**
     * True only when every bit in flag is set. For example, with m_currentInit 6 a flag of 2 is
     * true and a flag of 3 is false.
     */
    public final boolean isInitialized(int flag) {
        return (m_currentInit & flag) == flag;
    }

    protected final void setInitialized(int flag) {
        m_currentInit |= flag;
    }

    /**
     * Clears only the given bits and leaves the others set. For example, 31 with flag 30 leaves 1.
     */
    public final void resetInitialized(int flag) {
        m_currentInit &= ~flag;
    }

    @Override
    public String getHeader() {
        return null;
    }

    /**
     * This method initializes the parameters of SQL details page. The SQL
     * details page can be called from both historical and real time pages.
     */
    @Override
    public void init(EMConnection conn) throws Exception {
        // -1 has every bit set, so this requests all init phases.
        init(conn, -1);
    }

    /**
     * This method initializes the parameters of SQL details page for the phases
     * given by the init flag.
     *
     * The SQL details page can be called from both historical and real time pages.
     */
    public void init(EMConnection conn, int initFlag) throws Exception {
        if (m_swrf == null) {
            // Computed only once. Feature 0 is evaluated against the first connection passed in.
            m_swrf = new Boolean(conn.isFeatureEnabled(0)).toString();
        }

        // the initializer depends on real-time or historical mode
        SQLDetailInitializerFactory.getSQLDetailInitializer(isRealtime())
                .init(this, conn, initFlag);
    }

    public String getSWRF() {
        return m_swrf;
    }

    /**
     * This method obtains the list stored for plan hash value
     * @return List consisting of plan hash values
     */
    public ArrayList getPlanHashList() {
        return m_attr.m_planHashList;
    }

   /**
    * This method clears the list storing plan hash values
    */
    public void clearPlanHashList() {
        m_attr.m_planHashList.clear();
    }

   /**
    * This method sets the list storing plan hash values
    * @param list Contains all the plan hash values
    */
    public void setPlanHashList(Long[] list) {

        // 1. backup current plan hash value
        String currentPlanHashValue = getPlanHashValue();

        // 2. clear plan hash list
        clearPlanHashList();

        // 3. add list elements and check if current plan hash is in this list
        long curPlanHashValueLong = -1;
        try {
            // When no plan is set or the text is unparsable, the value stays -1. It matches a list
            // entry only if the list holds -1, and otherwise it is reset below.
            curPlanHashValueLong = Long.parseLong(currentPlanHashValue);
        } catch (Exception ex) {}
        boolean isCurrentInList = false;
        if (list != null && list.length > 0) {

            for (int i = 0; i < list.length; i++) {
                // addPlanHash keeps the list sorted ascending and drops duplicates, so the input
                // order and repeats do not matter.
                addPlanHash(list[i].longValue());
                if (curPlanHashValueLong == list[i].longValue()) {
                    isCurrentInList = true;
                }
            }
        }

        // 4. reset plan hash value to -1 if current is not in list
        if (!isCurrentInList) {
            curPlanHashValueLong = -1;
            setPlanHashValue(String.valueOf(curPlanHashValueLong));
        }

    }

    public Vector getExecActivityData() {
        return m_attr.m_execActivityData;
    }

    public void setExecActivityData(Vector execActivityData) {
        // Null is replaced by an empty Vector, so the getter never returns null after this setter
        // has run.
        if (execActivityData == null) {
            m_attr.m_execActivityData = new Vector();
        } else {
            m_attr.m_execActivityData = execActivityData;
        }
    }

    /**
    * This method adds a new value to the plan hash list.
    * List is arranged in ascending order. If the value
    * is already present, then it does not add new value
    * in the list.
    * @param lval Plan hash value to be added
    */
	public void addPlanHash(long lval) {

		// The list holds decimal strings, not Longs, so each entry is parsed before it is
		// compared.
		int size = m_attr.m_planHashList.size();

		// if empty list then directly add to list
		if (size == 0) {
			m_attr.m_planHashList.add(lval + "");
			return;
		}

		// insert value at correct location
		for (int i = 0; i < size; i++) {
			String planHash = (String) m_attr.m_planHashList.get(i);
			long lplanHash = -1;
			try {
				// An entry that does not parse counts as -1. That means a value of -1 is treated
				// as already present, and any larger value is placed after the bad entry.
				lplanHash = Long.parseLong(planHash);
			} catch (Exception ex) {
			}

			// if already present in the list don't add
			if (lval == lplanHash) {
				return;
			} else if (lplanHash > lval) {
				// Inserting before the first larger entry keeps ascending order. For example,
				// adding 5 to [3, 7] gives [3, 5, 7].
				m_attr.m_planHashList.add(i, lval + "");
				return;
			}
		}

		// Reached when every entry is smaller, so the value is appended at the end.
		m_attr.m_planHashList.add(lval + "");
    }

	public ExecActivityBean getExecActivityBean() {
       return m_histActivityBean;
    }

    public void setSelectedIndex(int index) {
        m_histActivityBean.setIndexOfSelectedIcon(index);
    }

    //Plan accessor functions
    public ExecutionPlan getExecutionPlan(String planHashValue){
        return (ExecutionPlan) (m_attr.m_plans.get(planHashValue));
    }

    public ExecutionPlan getExecutionPlan(){
        // The key is the current plan hash string exactly as stored, so this returns null when no
        // plan was added under that text.
        return (ExecutionPlan) (m_attr.m_plans.get(m_attr.m_planHashValue));
    }

    public void addExecutionPlan(ExecutionPlan plan){
        // A plan with the same hash replaces the earlier entry.
        m_attr.m_plans.put(plan.getPlanHashValue(), plan);
    }
	    
	// Get Is ASH flag
    public boolean getIsAsh()
    {
		return m_attr.m_isAsh;
    }

    public void setIsAsh(boolean val)
    {
    	m_attr.m_isAsh = val;
    }

    // Get Database User Name
    public String getDbUser()
    {
		// Both null and "" count as "no user". In that case the parsing schema of the entity for
		// the current mode is used.
		if(m_attr.m_dbUser == null || "".equals(m_attr.m_dbUser))
        {
			// no user name set, so fall back to the parsing schema
			SqlEntity sql = getSqlEntity();
			if(sql != null)
			{
                return sql.getParsingSchema();
			}
			else
			{
                return "";
			}
		}
		else
		{
            return m_attr.m_dbUser;
		}
    }

    public void setDbUser(String user) {
        m_attr.m_dbUser = user;
    }

    public int getCommandType() {
        return m_attr.m_commandType;
    }

    public void setCommandType(int commandType) {
        m_attr.m_commandType = commandType;
    }

    // Get sql_type_name
    public String getSqlTypeName()
    {
        return m_attr.m_sqlTypeName;
    }

    public void setSqlTypeName(String sqlType)
    {
        m_attr.m_sqlTypeName = sqlType;
    }

    // Check if sql type is PL/SQL EXECUTE
    public boolean isPLSQL()
    {
        // The comparison is exact and case-sensitive, and a null type name gives false.
        return "PL/SQL EXECUTE".equals(getSqlTypeName());
    }

    public HashMap getPlans(){
        return m_attr.m_plans;
    }


    public void setADDMTaskCount(int taskCount) {
        m_attr.m_addmTaskCount = taskCount;
    }

    public int getADDMTaskCount() {
        return m_attr.m_addmTaskCount;
    }

    public boolean getRenderIcon() {
        return m_showIcon;
    }


    public void setRenderIcon(boolean showIcon) {
        m_showIcon = showIcon;
    }

    public void resetAllStates() {
        // Only the cached plans are cleared. The init phase bits and all other fields keep their
        // values.
        m_attr.m_plans.clear();
    }

    public String getConId() {
        return m_attr.m_conId;
    }

    public void setConId(String conId) {
        this.m_attr.m_conId = conId;
    }

    public String getConDbId() {
        return m_attr.m_conDbId;
    }

    public void setConDbId(String conDbId) {
        this.m_attr.m_conDbId = conDbId;
    }

    public boolean getIsCdb() {
        return m_attr.m_isCdb;
    }

    public void setIsCdb(boolean isCdb) {
        this.m_attr.m_isCdb = isCdb;
    }

    public boolean getIsPdb() {
        return m_attr.m_isPdb;
    }

    public void setIsPdb(boolean isPdb) {
        this.m_attr.m_isPdb = isPdb;
    }

    public String getPDBName(PageInfo pageInfo){
        HttpServletRequest request = pageInfo.getServletRequest();
        // Resolved once and then cached. Later calls ignore the request, even if they carry
        // different parameters.
        if (m_pdbName == null) {
            String targetName = request.getParameter("target");
            String targetType = request.getParameter("type");

            String pdbName = request.getParameter("cmeTarget");
            // When cmeTarget is absent, the current container is looked up in the session cache
            // for the target and type. The result can still be null.
            if(pdbName == null) {
                HttpSession session = request.getSession();
                PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
                PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);
                if (curPDB != null) {
                    pdbName = curPDB.getTargetName();
                }

            }
            m_pdbName = pdbName;
        }
        return m_pdbName;
    }


}
