/*
 * Holds the state of a four-step flashback transaction wizard: the query options, the chosen
 * transaction and its details, dependency data, the recovery option, the generated script and the
 * execution results. The recovery option is kept as a string and mapped to and from the byte codes
 * 1 to 4, which FtxResult and ProcessingCtl work with. processing() compares the requested
 * transaction id and option code with the current FtxResult to decide whether work is needed and
 * whether a rollback must come first, then hands control to ProcessingCtl. getTrainLinks,
 * setFrontLoadSummary and getRestartDestText read their labels from the resource bundle, so
 * setResourceBundle must be called before them.
 */
package oracle.sysman.db.util.rec.ftx;

import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.lm.LogMinerTxn;
import oracle.sysman.emo.util.rec.ftx.DependenciesTableData;
import oracle.sysman.emo.util.rec.ftx.FtxException;
import oracle.sysman.emo.util.rec.ftx.FtxObject;
import oracle.sysman.emo.util.rec.ftx.FtxResult;
import oracle.sysman.emo.util.rec.ftx.FtxTableDataSource;
import oracle.sysman.emo.util.rec.ftx.TxDetails;

import org.apache.log4j.Category;

public class FtxBean extends FtxObject implements PageBean
{
	/**
	 * The four option strings map to codes as follows: nocascade 1, nocascadeforce 2, nonconflict
	 * 3, cascade 4. getRecoveryOption(byte) and getRecoveryOptionCode(String) both keep to this
	 * mapping, so a change in one must be made in the other.
	 */
	public static final String OPTION_NOCASCADE = "nocascade" ;
	public static final String OPTION_NONCONFLICT_ONLY = "nonconflict" ;
	public static final String OPTION_NOCASCADE_FORCE = "nocascadeforce" ;
	public static final String OPTION_CASCADE = "cascade" ;

	/**
	 * These are the allowed values of m_txQueryOption, which defaults to QUERY_OPT_SHOW_ALL.
	 */
	public static final String QUERY_OPT_SHOW_ALL = "showall" ;
	public static final String QUERY_OPT_TIMESTAMP = "timestamp" ;
	public static final String QUERY_OPT_SCN = "scn" ;

	private final static Category s_log = Category.getInstance("em.util.rec") ;

	/**
	 * getExecuteSQL returns this field, which is separate from m_executeSql, the field behind
	 * getExecuteSql and setExecuteSql.
	 */
	String m_executeSQL ;				// executable script
	
	String m_sname ;
	String m_oname ;
	String m_otype ;
	private String m_okUrl ;
	private String m_cancelUrl ;
	private String m_restartDest ;
	
	private String m_objectType;
	@Override
	public String getObjectType()
	{
	  return m_objectType;
	}

	@Override
	public void setObjectType(String objType)
	{
	  this.m_objectType = objType;
	}
	
	/**
	 * getTrainLinks returns null and getRestartDestText returns null while this is null, but
	 * setFrontLoadSummary calls it without a null check.
	 */
	ResourceBundle m_resourceBundle = null ;

	Vector m_selectedColumns = null ;					// internal usage
	Vector m_nonSelectedColumns = null ;			// internal usage
	Date m_creationDate = null ;

	/**
	 * The default of 4 matches the four steps returned by getTrainLinks.
	 */
	int m_maxPageSequence = 4 ;

        private String m_pageTitle;

        @Override
        public String getPageTitle()
        {
          return m_pageTitle;
        }

        @Override
        public void setPageTitle(String title)
        {
          this.m_pageTitle = title;
        }

	private boolean m_fromLogminer;
	private int     m_undoRetention;
	public boolean isFromLogminer(){
	  return m_fromLogminer;
	}
	public void setFromLogminer(boolean fromLm){
	  m_fromLogminer = fromLm;
	}
	public int getUndoRetention(){
	  return m_undoRetention;
	}
	public void setUndoRetention(int retention){
	  m_undoRetention = retention;
	}

	// one of QUERY_OPT_SHOW_ALL, QUERY_OPT_SCN, QUERY_OPT_TIMESTAMP
	private String m_txQueryOption = QUERY_OPT_SHOW_ALL ;
	private String m_startScn ;
	private String m_endScn ;

	private String m_queryInst;
	public String m_dependInst;

        /*
         * Always false: no further LogMiner mining is requested
         */
        @Override
        public boolean getNeedsMoreMining(){
          return false;
        }
          
        public String getStartScn() {
	  return m_startScn ;
	}

	public void setStartScn(String startscn) {
	  m_startScn = startscn ;
	}
	public String getEndScn() {
	  return m_endScn ;
	}

	public void setEndScn(String endscn) {
	  m_endScn = endscn ;
	}

	@Override
	public String getQueryInst() {
	  return m_queryInst ;
	}

	public void setQueryInst(String inst) {
	  m_queryInst = inst ;
	}

	public String getDependInst() {
	  return m_dependInst ;
	}

	public void setDependInst(String depCol) {
	  m_dependInst = depCol ;
	}

	private FtxTableDataSource m_selectTableDataSource = null ;

	public FtxTableDataSource getSelectTableDataSource() {
		return m_selectTableDataSource ;
	}

	public void setSelectTableDataSource(FtxTableDataSource dataSource) {
		m_selectTableDataSource = dataSource ;
	}

	private String m_selectTableName ;

	/**
	 * m_xid is declared further down, and processing() sets it through this method.
	 */
	public void setXid(String xid) {
		m_xid = xid ;
	}

	public String getXid() {
		return m_xid ;
	}

	private TxDetails m_txDetails = null ;
	
	private Object m_dependTxDetailsBean;

	public void setTxDetails(TxDetails txDetails) {
		m_txDetails = txDetails ;
	}

	public TxDetails getTxDetails() {
		return m_txDetails ;
	}

	public Object getDependTxDetailsBean() {
		return m_dependTxDetailsBean ;
	}

	public void setDependTxDetailsBean(Object txDetailsBean) {
		m_dependTxDetailsBean = txDetailsBean ;
	}

	private DependenciesTableData m_dependenciesTableData = null ;

	public DependenciesTableData getDependenciesTableData() {
		return m_dependenciesTableData ;
	}

	public void setDependenciesTableData(DependenciesTableData  dependenciesTableData) {
		m_dependenciesTableData = dependenciesTableData ;
	}

	/**
	 * Starts at 0, the first row of the transaction table.
	 */
	private int m_selectedTxTableIndex = 0 ;

	public int getSelectedTxTableIndex() {
		return m_selectedTxTableIndex ;
	}

	private HGridDataProxy m_proxy = null ;
	private String m_xid ;

	public HGridDataProxy getProxy() {
		return m_proxy ;
	}

	public void setProxy(HGridDataProxy proxy) {
		m_proxy = proxy ;
	}

	public void setSelectedTxTableIndex(int selectedTxTableIndex) {
		m_selectedTxTableIndex = selectedTxTableIndex ;
	}

	@Override
	public String getOkUrl() {
		return m_okUrl ;
	}

	public void setOkUrl(String okUrl) {
		m_okUrl = okUrl ;
	}

	@Override
	public String getCancelUrl() {
		return m_cancelUrl ;
	}

	public void setCancelUrl(String cancelUrl) {
		m_cancelUrl = cancelUrl ;
	}
	/*
	 * Convert OptionCode to a String
	 */
	public String getRecoveryOption(byte optCode){
	  // Turns a code into its option string; for example, 3 gives "nonconflict". Any code outside
	  // 1 to 4 is logged and falls back to nocascade instead of failing.
	  switch (optCode){
	  case 1:
		return OPTION_NOCASCADE;
	  case 2:
		return OPTION_NOCASCADE_FORCE;
	  case 3:
		return OPTION_NONCONFLICT_ONLY;
	  case 4:
		return OPTION_CASCADE;
	  default:
		s_log.error("code unknown - return " + OPTION_NOCASCADE);
		return OPTION_NOCASCADE;
	  }
	}

	/*
	 * Retrieve recovery option for display purpose, corresponding
	 * to Cascade Option radio buttons in the dependency page, this
	 * method returns NoCascade, NoCascadeForce, NonConflict_only
	 * or Cascade; defaults to NoCascade when not set
	 */
	public String getRecoveryOption()
	{
      // This getter writes the default into the field, so every later read, including one by
      // another caller, also sees nocascade.
      if (m_recoveryOption==null) {
        m_recoveryOption = OPTION_NOCASCADE;
      }
      // recovery option is saved as "cascade", "nocascade", "nocascadeforce", etc
      return m_recoveryOption;
	}

	/*
	 * Convert RecoveryOption(String) to (byte) option code
	 */
	public byte getRecoveryOptionCode(String option) throws FtxException{
	  // This is the inverse of getRecoveryOption(byte). Because equals is called on the constants,
	  // a null option matches no branch and ends in the FtxException, not a NullPointerException.
	  if (OPTION_NOCASCADE.equals(option)){
		return 1;
	  }
	  else if (OPTION_NONCONFLICT_ONLY.equals(option)){
		return 3;
	  }
	  else if (OPTION_NOCASCADE_FORCE.equals(option)){
		return 2;
	  }
	  else if (OPTION_CASCADE.equals(option)){
		return 4;
	  }else {
		throw new FtxException("unknown recovery option "+option);
	  }
	}

	private String m_recoveryOption ;

	public void setRecoveryOption(String recoveryOption) {
		m_recoveryOption = recoveryOption ;
	}

	private String m_nlsRecoveryOption;

	public String getNlsRecoveryOption(){
	  return m_nlsRecoveryOption;
	}

	public void setNlsRecoveryOption(String option){
	  m_nlsRecoveryOption = option;
	}

	/*
	 * Set recovery Option Display from the option code of the
	 * current result, defaulting to no cascade
	 */
	public void setRecoveryOptionDisplay(PageInfo pageInfo){

	  // Code 1 (nocascade) stays in place when there is no result, when the result has no
	  // dependencies, or when hasDependencies throws.
	  byte optCode = 1;

	  FtxResult res = this.getResult();
	  if (res != null){
		try {
		  if (res.hasDependencies()){
			optCode = res.getRecoveryOptionCode();
		  }
		} catch (FtxException e){
		  s_log.error("call hasdependecies err",e);
		}
	  } else {
	    s_log.warn("result is null");
          }

	  // The chosen code and the page context go to FtxPageUtil, and the display string it returns
	  // is stored for the page.
	  String nlsRecoveryOption = FtxPageUtil.getNlsRecoveryOption(pageInfo, optCode);

	  this.setNlsRecoveryOption(nlsRecoveryOption);
	}

	private String m_executeSql;

	public String getExecuteSql(){
	  return m_executeSql;
	}
	public void setExecuteSql(String executeSql){
	  m_executeSql = executeSql;
	}

	private String m_resultMessage;
	private String m_compensatingXidMsg;

	public void setResultMessage(String msg){
	  m_resultMessage = msg;
	}

	public String getResultMessage(){
	  return m_resultMessage;
	}

        public String getCompensatingXidMsg()
        {
          return m_compensatingXidMsg;
        }
        
        public void setCompensatingXidMsg(String compXidMsg)
        {
          m_compensatingXidMsg = compXidMsg;
        }

       private List m_executeSqlResult = null;

	public List getExecuteSqlResult(){
	  return m_executeSqlResult;
	}
	public void setExecuteSqlResult(List result){
	  m_executeSqlResult = result;
	}

       /*
        *  Whether the page was reached from the dependent page.
        */ 
        private boolean m_fromDependentPage = false;
       
        public boolean isFromDependentPage()
        {
          return this.m_fromDependentPage;
        }

        public void setFromDependentPage(boolean isDependentPage)
        {
          this.m_fromDependentPage = isDependentPage;
        }

	private SimpleTableUIDataSource m_txDetailsTableUI = null ;

	public SimpleTableUIDataSource getTxDetailsTableUI() {
		return m_txDetailsTableUI ;
	}

	public void setTxDetailsTableUI(SimpleTableUIDataSource txDetailsTableUI) {
		m_txDetailsTableUI = txDetailsTableUI ;
	}


	/**
	 * Getter method to retrieve the Page creation date
	 */
	public Date getCreationDate() {
		return m_creationDate ;
	}

	public void setCreationDate(Date date) {
		m_creationDate = date ;
	}

	public Vector getSelectedColumns() {
		return m_selectedColumns ;
	}

	public void setSelectedColumns(Vector selectedColumns) {
		m_selectedColumns = selectedColumns ;
	}

	public Vector getNonSelectedColumns() {
		return m_nonSelectedColumns ;
	}

	public void setNonSelectedColumns ( Vector nonSelectedColumns ) {
		m_nonSelectedColumns = nonSelectedColumns ;
	}

	public void setResourceBundle(ResourceBundle rb) {
		m_resourceBundle = rb ;
	}

	public ResourceBundle getResourceBundle() {
		return m_resourceBundle ;
	}

	public String getExecuteSQL() {
		return m_executeSQL ;
	}

	public void reset() {
          // This only logs; it clears no fields.
          s_log.debug("do nothing");
	}

	@Override
	public int getMaxPageSequence () {
		return m_maxPageSequence ;
	}

	public void setMaxPageSequence (int maxPageSequence) {
		m_maxPageSequence = maxPageSequence ;
	}

	@Override
	public String[] getTrainLinks() {
		if(m_resourceBundle == null) {
			s_log.error( "***error: resourcebundle null") ;
			return null ;
		}
		// The step order is fixed (query, select transaction, dependencies, review) and must match
		// the page sequence.
		Vector vect = new Vector() ;
		String linkName = null ;
		linkName = m_resourceBundle.getString("FTX_STEP_QUERY");
		vect.addElement(linkName);
		linkName = m_resourceBundle.getString("FTX_STEP_SELECT_TX");
		vect.addElement(linkName);
		linkName = m_resourceBundle.getString("FTX_STEP_DEPENDENCIES");
		vect.addElement(linkName);
		linkName = m_resourceBundle.getString("FTX_STEP_REVIEW");
		vect.addElement(linkName);
		// The array is sized from the vector, so it always holds the four labels in the order they
		// were added.
		String[] links = new String[vect.size()];
		vect.copyInto(links);

		return links ;
	}

	private GenDataObjectList m_frontLoadSummary = null ;

	@Override
	public GenDataObjectList getFrontLoadSummary() {
		return m_frontLoadSummary ;
	}

	public void setFrontLoadSummary(String dbName) {
		// Each call builds a new list and replaces the previous summary. The list has two
		// name/value rows: the database name and the operation type.
		m_frontLoadSummary = new GenDataObjectList(false) ;
		DictionaryData option = new DictionaryData() ;

        String name = m_resourceBundle.getString("FTX_DATABASE_NAME");
        String value = dbName ;
        option.put("name", name);
        option.put("value", value);
        m_frontLoadSummary.addItem( option ) ;

        // add operation type
        option = new DictionaryData() ;
        name = m_resourceBundle.getString("OPERATION_TYPE");
        value = m_resourceBundle.getString("FLASHBACK_TRANSACTION");
        option.put("name",name);
        option.put("value",value);
        m_frontLoadSummary.addItem(option);
	}

	public void setRestartDest(String dest) {
		m_restartDest = dest ;
	}

	public String getRestartDest() {
		return m_restartDest ;
	}

	public String getRestartDestText() {
		// Text is returned only when both a restart destination and a resource bundle are set;
		// otherwise the result is null.
		return ( m_restartDest != null && m_resourceBundle != null ?
				m_resourceBundle.getString("BACK_TO_OBJECT") : null ) ;
	}

	public String getDestination() {
		return "/console/database/rec/ftx" ;
	}

	public String getSName() {
		return m_sname ;
	}

	public String getOName() {
		return m_oname ;
	}

	public String getOType() {
		return m_otype ;
	}

	public void setSName( String sname ) {
		m_sname = sname ;
	}

	public void setOName( String oname ) {
		m_oname = oname ;
	}

	public void setOType( String otype ) {
		m_otype = otype ;
	}

	public String getTxQueryOption(){
	  return m_txQueryOption;
	}

	public void setTxQueryOption(String option){
	  m_txQueryOption = option;
	}

	public String getSelectTableName(){
	  return m_selectTableName;
	}

	public void setSelectTableName(String name){
	  m_selectTableName = name;
	}

	@Override
	public void cleanup(PageInfo pageInfo) {
	  // This only logs; it releases nothing.
	  s_log.debug("do nothing");
	}

        private boolean m_useLogminer = false;
        @Override
        public boolean isUseLogminer()
        {
          return m_useLogminer;
        }
        public void setUseLogminer(boolean ul)
        {
          m_useLogminer = ul;
        }

        private LogMinerTxn m_selectedTxDetails;

        /**
         * These two fields back getSelectedTxnStartTime and getSelectedTxnCommitTime, and their
         * setters.
         */
        private String m_electedTxnStartTime;
        private String m_electedTxnCommitTime;

        public LogMinerTxn getSelectedTxDetails() {
          return m_selectedTxDetails ;
        }

	public void setSelectedTxDetails(LogMinerTxn txn) {
		m_selectedTxDetails = txn;
	}
        
	public String getSelectedTxnStartTime() {
		return m_electedTxnStartTime ;
	}

	public void setSelectedTxnStartTime(String startTime) {
		m_electedTxnStartTime = startTime;
	}

	@Override
	public String getSelectedTxnCommitTime() {
		return m_electedTxnCommitTime ;
	}

	public void setSelectedTxnCommitTime(String commitTime) {
		m_electedTxnCommitTime = commitTime;
	}

        private boolean m_cancelAction = false;
        
        public void setCancelAction(boolean bCancel)
        {
          this.m_cancelAction = bCancel;
        }
        
        public boolean isCancelAction()
        {
          return this.m_cancelAction;
        }

        @Override
        public boolean isFlashbackPage() {
          return true;
        }

        /**
         * This numeric start SCN is set by processing() and is separate from the string m_startScn
         * used by the query step.
         */
        private long m_startScnNum = 0L;

        public void setStartScnNum(long startScnNum) {
          m_startScnNum = startScnNum;
        }

        public long getStartScnNum() {
          return m_startScnNum;
        }
        
        
	public PageActionForward processing(PageInfo pageInfo,
			EMConnection conn, String xid, byte optCode, String progEvent, 
			PageActionMapping mapping, long startScn)
			throws FtxException
	{
		if (s_log.isDebugEnabled()) {
			s_log.debug( "xid="+xid+", optCode="+optCode+", progEvent="+progEvent+", startScn="+startScn) ;
		}

		// A null id is rejected before any field changes.
		if (xid==null) {
			throw new FtxException("onProcessing: xid is null.");
		}

		HttpServletRequest request = pageInfo.getServletRequest() ;
		// The id and start SCN are stored even when the method then returns null for an unchanged
		// request.
		this.setXid(xid) ;
		this.setStartScnNum(startScn) ;
		boolean bRollback = false ;
		
		// Decision: with no result, no rollback; same id and same code, return null; same id with
		// previous code 3 (nonconflict), no rollback; same id with any other previous code,
		// rollback; different id, rollback. For example, a previous result for id A with code 1
		// and a request for A with code 4 sets bRollback to true.
		FtxResult res = this.getResult() ;
		
		if ( res != null ) {
			String resXid = res.getXid() ;
			if ( xid.equals(resXid) ) {
				// same xid
				byte code = res.getRecoveryOptionCode() ;
				if (code == optCode) { // same xid, same opt
					// Nothing has changed, so no ProcessingCtl is built and the null forward is
					// passed back to the caller.
					return null;
				} else { // same xid, diff opt
					if ( code != 3 ) {
						// if the previous option is nonconflict_only,
						// we do not need to rollback.
						// otherwise, time to do rollback
						bRollback = true ;
					} else {
						// previous option is nonconflict_only, so we
						// do not need to rollback
						bRollback = false ;
					}
				}
			} else {
				// different xid
				// time to do rollback first
				bRollback = true ;
			}
		}
		
		// ProcessingCtl gets this bean together with every input and the rollback decision, and
		// its page forward becomes the result.
		ProcessingCtl ctl = new ProcessingCtl(this, conn, xid, optCode,
											request, progEvent, bRollback, startScn) ;
		return ctl.getPageForward(request) ;
	}

        @Override
        public EMConnection getEMConnection()
        {
          // Delegates to the inherited target connection.
          return getTargetConnection();
        }

	private boolean advancedOptions = false;
	public void setAdvancedOptions(boolean value) {
	  advancedOptions = value;
	}
	public boolean getAdvancedOptions() {
	  return advancedOptions;
	}

	/**
	 * The summary is shown unless it is turned off.
	 */
	private boolean showSummary = true;
	public void setShowSummary(boolean value){
	  showSummary = value;
	}
	public boolean getShowSummary(){
	  return showSummary;
	}

	private QueryBean m_queryBean = null;
	public void setQueryBean(QueryBean queryBean){
	  m_queryBean = queryBean;
	}

        public QueryBean getQueryBean()
        {
          return m_queryBean;
        }
}
