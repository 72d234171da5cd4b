/*
 * Checks the path inputs of an upgrade flow: GI and database Oracle base and home entries, OS
 * group names and the working directory. validate runs the full checks, which cover component
 * selection, empty values, illegal paths and whether a database home lies under a GI base on the
 * same host. validateSave runs a pattern-only pass that still checks the 12c user groups for empty
 * values. Both rebuild m_messageList, let every check append its errors, and throw one
 * ProvisioningValidationException carrying the whole list if any check failed. The platform path
 * validator is built lazily by init before either pass reads it. getConfirmationData separately
 * yields a warning when a database home lies outside its own base.
 */
package oracle.sysman.db.provupgrade.model.validator;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.model.validator.DbProvPathDetailsValidator;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeErrorMessage;
import oracle.sysman.db.provupgrade.model.beans.OracleHomeTargetBean;
import oracle.sysman.db.provupgrade.model.rb.DbUpgradeModelMsg;
import oracle.sysman.db.provupgrade.model.states.PathDetailsState;
import oracle.sysman.db.provupgrade.model.states.SelectDatabaseState;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * <code>PathDetailsValidator</code>: Validation class for Inputs in Path details page
 * validations performed on GI Home, GI Base; DB Home, DB Base; work dir location
 * 
 * DB Source Version Greater than 11.2: disable asm group check
 * 
 * 
 */
public class PathDetailsValidator extends ProvisioningValidatorAdapter
{
  private PathDetailsState  m_pathDetailsState = null;
  /**
   * Error messages of the current validate or validateSave call; every check helper appends to it,
   * and it is replaced at the start of each call.
   */
  private List<ProvisioningFlowMessage> m_messageList = null;
  /**
   * Stays null if construction failed in init; the illegal-path check then skips the platform rule
   * and relies only on the invalid-character scan.
   */
  private DbProvPathDetailsValidator pathValidator;
  /**
   * Set even when building pathValidator fails, so a failed construction is not retried for the
   * life of this instance.
   */
  private boolean hasInit = false;
  private String platformId = null;
  /**
   * Any of these characters anywhere in a path makes it illegal, on every platform.
   */
  private static final String[] invChars = {"~", "`", "!", "@", "%", "^", "&", "*", "(", ")",
      "+", "=", "{", "}", "[", "]", "|", ";", "\"", "'", ",", "<", ">", "?"};

  private static String CONFIRM_POPUP_COMPLETE_ID = "emT:confirmPopup";
  /**
   * Map key used for beans that carry no host name; checkIfDbOracleHomeStartWithGIBase reads GI
   * bases under this key for RAC.
   */
  private static String default_key = "default_key";


  /**
   * Constructor
   */
  public PathDetailsValidator(PathDetailsState pathDetailsState)
  {
    super(pathDetailsState);
    m_pathDetailsState = pathDetailsState;
  }


  /**
   * Resolves the source platform and builds its path validator once; a missing-data or SQL failure
   * is only printed, leaving pathValidator null.
   */
  private void init(ProvisioningRuntimeBean runtimeBean) 
  {
	  if (!hasInit) {
		    platformId = SelectDatabaseState.get_source_db_platform(runtimeBean);
		    try {
				this.pathValidator = new DbProvPathDetailsValidator(platformId, this.getConnection());
			} catch (ProvAppMissingDataException e) {

				e.printStackTrace();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			hasInit = true;			
	  }
  }
  
  /**
   * Validate method
   * 
   */
  @Override
  public void validate(ProvisioningRuntimeBean runtimeBean) throws ProvisioningValidationException
  {
	// Must run before the path checks, because checkAndAddErrMsgForIllegalValue reads
	// pathValidator.
	init(runtimeBean);	  
    // Fresh list so messages from an earlier call are not thrown again.
    m_messageList = new ArrayList<ProvisioningFlowMessage>();
    boolean retval = true;

    /*
     * validate GI Home, GI Base
     */
    retval = validateGIDetails(false);
    // Each check is called before "&& retval" so that it always runs and records its messages even
    // after an earlier failure; putting retval first would short-circuit and hide later errors.
    retval = validateDbDetails(false) && retval;
    retval = checkIfDbOracleHomeStartWithGIBase() && retval;
    
    /*
     * validate work dir path
     */
    retval = validateWorkingDirectory(false) && retval;

    if (!retval) {
    	throw new ProvisioningValidationException(this.m_messageList);
    }
  }


  /**
   * Returns true with no checks when the GI section is not rendered. In full mode it flags a
   * missing GI component and empty base or home per GI bean. Empty ASM group names are flagged
   * only when the source version is not above 11.2. Illegal-path checks on base and home run in
   * both modes.
   */
  private boolean validateGIDetails(boolean onlyCheckStringPattern) 
  {
    boolean retval = true;
    ProvisioningFlowMessage flowMessage = null;
    
    if(!m_pathDetailsState.isRenderGi()) {
    	return retval;
    }
 
    if (!onlyCheckStringPattern) {
      if (m_pathDetailsState.getGiComponentData() == null) {
        // GI component is not selected
        flowMessage = new ProvisioningFlowMessage(DbUpgradeErrorMessage.DBUPG_NO_GI_COMP_SEL_ERR.getErrorCode(),
            getResourceBundle().getString(DbUpgradeErrorMessage.DBUPG_NO_GI_COMP_SEL_ERR.getResourceId()),
            ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
        this.m_messageList.add(flowMessage);
        retval = false;
      }
      for (OracleHomeTargetBean homebean : m_pathDetailsState.getGiHomeDetails()) {
        retval = checkAndAddErrMsgForEmptyValue(homebean.getOracleBase(), DbUpgradeErrorMessage.DBUPG_GI_ORACLE_BASE_EMPTY_ERR)
            && retval;
        retval = checkAndAddErrMsgForEmptyValue(homebean.getAndFormatOracleHome(), DbUpgradeErrorMessage.DBUPG_GI_ORACLE_HOME_EMPTY_ERR)
            && retval;
        if (!m_pathDetailsState.isSourceVersionGreater11_2()) {
          retval = checkAndAddErrMsgForEmptyValue(homebean.getOsAsmDBAGroup(), DbUpgradeErrorMessage.DBUPG_GI_ASM_DBA_GROUP_EMPTY_ERR)
            && retval;
          retval = checkAndAddErrMsgForEmptyValue(homebean.getOsAsmGroup(), DbUpgradeErrorMessage.DBUPG_GI_OSASM_GROUP_EMPTY_ERR)
              && retval;
        }
      }
    }

    // check for valid paths
    for (OracleHomeTargetBean homebean : m_pathDetailsState.getGiHomeDetails()) {
      retval = checkAndAddErrMsgForIllegalValue(homebean.getOracleBase(), DbUpgradeErrorMessage.DBUPG_PATH_INVALID_GI_BASE_ERR_MSG)
          && retval;
      retval = checkAndAddErrMsgForIllegalValue(homebean.getAndFormatOracleHome(), DbUpgradeErrorMessage.DBUPG_PATH_INVALID_GI_HOME_ERR_MSG)
          && retval;
    }

    return retval;
  }

  /**
   * For the deploy option the new-home beans are used as they are. Otherwise each row is replaced
   * by its selected existing home target. A null row, or a row with no selection, becomes a bean
   * of empty strings so the list keeps one entry per row. This keeps the message index i in
   * validateDbDetails pointing at the right row.
   */
  private List<OracleHomeTargetBean> getDatabaseOracleHomeList() {
	  List<OracleHomeTargetBean> homeList = null;
	  
	  if (m_pathDetailsState.getSoftwareOption().equals(
		      "DEPLOY_DATABASE_SOFTWARE")) {
	        homeList = m_pathDetailsState.getDbNewHomeDetails();
	  } else {
		    homeList = new ArrayList<OracleHomeTargetBean>();
		    for(OracleHomeTargetBean oh : m_pathDetailsState.getDbNewHomeDetails()) {
		    	if(oh == null || oh.getSelectedOracleHomeTarget() == null) {
		    		homeList.add(new OracleHomeTargetBean("","", ""));
		    	} else {
		            homeList.add(oh.getSelectedOracleHomeTarget());
		    	}
		    }
	  }	  
	  return homeList;
  }
  
  /**
   * Oracle base is checked, for emptiness and for illegal paths, only when validateBase is set.
   * That happens only in full mode with the deploy option, so a save pass never checks bases. Each
   * per-row message carries the row index i.
   */
  private boolean validateDbDetails(boolean onlyCheckStringPattern) {
    boolean retval = true;
    ProvisioningFlowMessage flowMessage = null;
    boolean validateBase = false;

    if(!m_pathDetailsState.isRenderDB()) {
    	return retval;
      }
      List<OracleHomeTargetBean> homeList = getDatabaseOracleHomeList();     
      int size = homeList.size();

      if (!onlyCheckStringPattern) {
        if (m_pathDetailsState.getSoftwareOption().equals(
            "DEPLOY_DATABASE_SOFTWARE")) {
          validateBase = true;
	      if (m_pathDetailsState.getDbComponentData() == null) {
	          // DB component is not selected
	          flowMessage = new ProvisioningFlowMessage(DbUpgradeErrorMessage.DBUPG_NO_DB_COMP_SEL_ERR.getErrorCode(),
	              getResourceBundle().getString(DbUpgradeErrorMessage.DBUPG_NO_DB_COMP_SEL_ERR.getResourceId()),
	              ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
	          this.m_messageList.add(flowMessage);
	          retval = false;
	      }
	    }
        
	      for (int i = 0; i < size; i++) {        
	        OracleHomeTargetBean homebean = homeList.get(i);
	        if(validateBase) {	        
		        retval = checkAndAddErrMsgForEmptyValue(homebean.getOracleBase(),
		            DbUpgradeErrorMessage.DBUPG_DB_ORACLE_BASE_EMPTY_ERR, i) && retval;
	        }
	        retval = checkAndAddErrMsgForEmptyValue(homebean.getAndFormatOracleHome(),
	            DbUpgradeErrorMessage.DBUPG_DB_ORACLE_HOME_EMPTY_ERR, i) && retval;
	      }
	    
      }

      // check for valid paths
      for (int i = 0; i < size; i++) {
        OracleHomeTargetBean homebean = homeList.get(i);
        if(validateBase) {        
	        retval = checkAndAddErrMsgForIllegalValue(homebean.getOracleBase(), DbUpgradeErrorMessage.DBUPG_PATH_INVALID_DB_BASE_ERR_MSG, i)
	            && retval;
        }
        retval = checkAndAddErrMsgForIllegalValue(homebean.getAndFormatOracleHome(),DbUpgradeErrorMessage.DBUPG_PATH_INVALID_DB_HOME_ERR_MSG, i)
	            && retval;	        
      }

      // This 12c group block sits outside the onlyCheckStringPattern branch, so it runs on save as
      // well.
      if(m_pathDetailsState.isRender12CUsrGrps()) {
          retval = checkAndAddErrMsgForEmptyValue(m_pathDetailsState.getBackupdbaGroup(),
          DbUpgradeErrorMessage.DBUPG_DB_BACKUPDBA_GROUP_EMPTY_ERR) && retval;
          retval = checkAndAddErrMsgForEmptyValue(m_pathDetailsState.getDgdbaGroup(),
          DbUpgradeErrorMessage.DBUPG_DB_DGDBA_GROUP_EMPTY_ERR) && retval;
          retval = checkAndAddErrMsgForEmptyValue(m_pathDetailsState.getKmdbaGroup(),
          DbUpgradeErrorMessage.DBUPG_DB_KMDBA_GROUP_EMPTY_ERR) && retval;  
       }

    return retval;
  }


  /**
   * The empty check runs only in full mode when the working-directory field is rendered. The
   * illegal-path check always runs; a null or empty value passes it.
   */
  private boolean validateWorkingDirectory(boolean onlyCheckStringPattern)
  {
    boolean retval = true;
    String workDir = m_pathDetailsState.getWorkingDirectory();

    if (!onlyCheckStringPattern) {
      if (m_pathDetailsState.isRenderWorkingDir()) {
        // empty work dir location
        retval = checkAndAddErrMsgForEmptyValue(workDir, DbUpgradeErrorMessage.DBUPG_WRK_DIR_LOC_EMPTY_ERR);
      }
    }

    // check for valid path
    retval = checkAndAddErrMsgForIllegalValue(workDir, DbUpgradeErrorMessage.DBUPG_PATH_INVALID_WRK_DIR_ERR_MSG)
        && retval;
    return retval;
  }


  private boolean checkAndAddErrMsgForEmptyValue(String value, DbUpgradeErrorMessage errMsg)
  {
    return checkAndAddErrMsgForEmptyValue(value, errMsg, -1);
  }


  /**
   * An index of -1 leaves the message without a row index, for fields that are not per-row.
   */
  private boolean checkAndAddErrMsgForEmptyValue(String value, DbUpgradeErrorMessage errMsg, int index)
  {
    boolean retval = true;
    if (DbProvCommonUtil.isNullOrEmpty(value)) {
      ProvisioningFlowMessage flowMessage = new ProvisioningFlowMessage(errMsg.getErrorCode(), getResourceBundle().getString(errMsg.getResourceId()), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
      if(index>-1)
    	  flowMessage.setIndex(index);
      this.m_messageList.add(flowMessage);
      retval = false;
    }
    return retval;
  }


  private boolean checkAndAddErrMsgForIllegalValue(String value, DbUpgradeErrorMessage errMsg)
  {
    return checkAndAddErrMsgForIllegalValue(value, errMsg, -1);
  }
  
  /**
   * Trailing slashes and backslashes are stripped, keeping at least one character: "/u01/app//"
   * becomes "/u01/app", while "/" stays "/". A value fails when it is non-empty and rejected by
   * pathValidator (skipped if that is null), or when it contains an invalid character. An empty or
   * null value passes.
   */
  private boolean checkAndAddErrMsgForIllegalValue(String value, DbUpgradeErrorMessage errMsg, int index)
  {
    boolean retval = true;
    
    //trim trailing / and \
    if(value != null) {
      while((value.endsWith("/") || value.endsWith("\\")) && value.length() > 1)
        value = value.substring(0, value.length() - 1);
    }
    
    //validate the path
    if ((!DbProvCommonUtil.isNullOrEmpty(value) && pathValidator!= null && !pathValidator.validate(value)) || this.isConstainInvChar(value) ) {
      ProvisioningFlowMessage flowMessage = new ProvisioningFlowMessage(errMsg.getErrorCode(), getResourceBundle().getString(errMsg.getResourceId()), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
      if(index>-1)
    	  flowMessage.setIndex(index);
      this.m_messageList.add(flowMessage);
      retval = false;
    }
    return retval;
  }


  /**
   * Runs the pattern-only variants and skips the GI-base containment check that validate performs.
   */
  @Override
  public void validateSave(ProvisioningRuntimeBean runtimeBean) throws ProvisioningValidationException
  {
	init(runtimeBean);
    m_messageList = new ArrayList<ProvisioningFlowMessage>();
    boolean retval = true;

    /*
     * validate GI Home, GI Base
     */
    retval = validateGIDetails(true);
    retval = validateDbDetails(true) && retval;
    /*
     * validate work dir path
     */
    retval = validateWorkingDirectory(true) && retval;

    if (!retval) {
      throw new ProvisioningValidationException(this.m_messageList);
    }
  }
  
  private Connection getConnection() throws SQLException {
    return EMSecurityContext.getConnection();
  }
  
  /**
   * Returns at the first listed character found. For example, "/u01/app(1)" is rejected because of
   * "(". A null path yields false.
   */
  private boolean isConstainInvChar(String path) {
	  
	  if(path != null) {
		  for(String invChar: invChars) {
			  if(path.contains(invChar))
				  return true;
		  }
	  }
	  return false;
  }
  /**
   * Generate a warning confirmation for databases whose Oracle home lies outside their Oracle base
   */
  private ConfirmationData getConfirmationDataForDbOracleHome() {
  	ConfirmationData confirmationData = null;
  	if(m_pathDetailsState.isRenderDB()) {
  		List<String> dbWithHomeOutsideBase = new ArrayList<String>();
  		List<OracleHomeTargetBean> dbOhList = getDatabaseOracleHomeList();
  		if(dbOhList != null && !dbOhList.isEmpty()) {
  			for(OracleHomeTargetBean ohBean: dbOhList) {
  				String base = ohBean.getOracleBase();
  				String home = ohBean.getAndFormatOracleHome();
  				String db = ohBean.getTargetName();
  				// Only rows whose base, home and target name are all non-empty are considered; the
  				// warning lists the target names whose home is not the base or below it.
  				if(!DbProvCommonUtil.isNullOrEmpty(new String[]{base, home, db})) {
  					if(!isPathStartsWith(home, base)) {
  						dbWithHomeOutsideBase.add(db);
  					}
  				}
  			}
  		}
  		if(!dbWithHomeOutsideBase.isEmpty()) {
  			confirmationData = getConfirmationData("DBUPG_DB_HOME_OUTSIDE_BASE_WARNING", dbWithHomeOutsideBase);
  		}
  	}
  	return confirmationData;
  }
  
  private ConfirmationData getConfirmationData(String rbkey, List<String> lst) {
	        // The comma-joined names fill argument {0} of the bundle message; the popup completion
	        // id lets the confirm dialog be matched on return.
	        String warnMsg = MessageFormat.format(getResourceBundle().getString(rbkey), DbProvCommonUtil.implodeList(lst, ","));
		    ConfirmationData confirmationData = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, DbUpgradeModelMsg.class.getName(), null, null, this.m_pathDetailsState.getLocale());
		    confirmationData.setCompleteId(CONFIRM_POPUP_COMPLETE_ID);
		    confirmationData.setQuestionText(warnMsg);
		    return confirmationData;	  
  }
  
  /**
   * Passes when GI or database is not rendered. Otherwise DB homes and GI bases are grouped by
   * host, and a host is listed when any of its DB homes equals or lies under any GI base on that
   * host. Listed hosts produce one error message with a null error code.
   */
  private boolean checkIfDbOracleHomeStartWithGIBase() {
	  
	  if(this.m_pathDetailsState.isRenderGi() == false || this.m_pathDetailsState.isRenderDB() == false) return true;
	  
  		List<OracleHomeTargetBean> dbOhList = getDatabaseOracleHomeList();
  		List<OracleHomeTargetBean> giOhList = m_pathDetailsState.getGiHomeDetails();
  				
  		Map<String, Set<String>> dbHostToOracleHomeMap = getHostToHomeMap(dbOhList, true);
  		Map<String, Set<String>> giHostToOracleBaseMap = getHostToHomeMap(giOhList, false);
  		
  		List<String> hosts = new ArrayList<String>();
  		
  		for(Iterator<String> dbHostItr = dbHostToOracleHomeMap.keySet().iterator(); dbHostItr.hasNext();) {
  			String host = dbHostItr.next();
  			Set<String> dbOracleHomes = dbHostToOracleHomeMap.get(host);
  			Set<String> giOracleBases = giHostToOracleBaseMap.get(host);
  			// For RAC the bases come only from GI beans without a host name. If every GI bean has
  			// a host, giOracleBases is null and no host is flagged.
  			if (m_pathDetailsState.isRac())
  				giOracleBases = giHostToOracleBaseMap.get(default_key);
  			
  			if(isDbHomeStartWtihGiBase(dbOracleHomes, giOracleBases)) {
  				hosts.add(host);
  			}
  		}
  		
  		if(hosts.isEmpty() == false) {
  			String errMsg = MessageFormat.format(getResourceBundle().getString("DBUPG_DB_HOME_START_WITH_GI_BASE_ERR"), DbProvCommonUtil.implodeList(hosts, ","));
  		    ProvisioningFlowMessage flowMessage = new ProvisioningFlowMessage(null, errMsg, ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
  			this.m_messageList.add(flowMessage);
  			return false;
  		}
  	return true;
  }
  
  private boolean isDbHomeStartWtihGiBase(Set<String> dbOracleHomes, Set<String> giOracleBases) {
	  
	  if(dbOracleHomes != null && giOracleBases != null) {
		  for(String dbOracleHome: dbOracleHomes) {
			  for(String giOracleBase: giOracleBases) {
				  if(isPathStartsWith(dbOracleHome, giOracleBase)){
					  return true;
				  }
			  }
		  }
	  }
	  return false;
  }
  
  /**
   * Walks path1 up through its parents, comparing each level with path2 using File.equals on the
   * pathnames, without resolving them. Backslashes are first turned into "/". The loop stops
   * before reaching a root. Example: "/u01/app/oracle/db" against "/u01/app" matches at the second
   * parent. A base of "/" never matches, because the root is never compared.
   */
  private boolean isPathStartsWith(String path1, String path2) {
	  
	  if(!DbProvCommonUtil.isNullOrEmpty(new String[]{path1, path2})) {
  			File f1 = new File(path1.replace("\\", "/"));
  			File f2 = new File(path2.replace("\\", "/"));
  			do {
  			  if(f1.equals(f2)) {
  				  return true;
  			  }
  			  f1 = f1.getParentFile();
  			} while(f1 != null && f1.getParentFile() != null);  		
  		}
	  return false;
  }
  
  
  /**
   * An empty host name is filed under default_key. A host's set is created even when its value is
   * empty, so a host can map to an empty set. The flag selects the formatted Oracle home (true) or
   * the Oracle base (false).
   */
  private Map<String, Set<String>> getHostToHomeMap(List<OracleHomeTargetBean> ohList, boolean oracleHome){
	  
	  Map<String, Set<String>> hostToHomeMap = new HashMap<String, Set<String>>();
		if(ohList != null) {
			for(OracleHomeTargetBean ohBean: ohList) {
				String host = ohBean.getHostName();
				if(DbProvCommonUtil.isNullOrEmpty(host)) {
					host = default_key;
				}
				if(!hostToHomeMap.containsKey(host)) {
				   hostToHomeMap.put(host, new HashSet<String>());
				}
				if(oracleHome && !DbProvCommonUtil.isNullOrEmpty(ohBean.getOracleHome())) {
					hostToHomeMap.get(host).add(ohBean.getAndFormatOracleHome());
				}
				if(!oracleHome && !DbProvCommonUtil.isNullOrEmpty(ohBean.getOracleBase())) {
					hostToHomeMap.get(host).add(ohBean.getOracleBase());
				}
			}
		}
		return hostToHomeMap;
  }
 
  /**
   * This method returns confirmation data to be displayed in the
   * modal pop up
   *
   */
  @Override
  public ConfirmationData getConfirmationData() 
  {
	// Null means no popup is needed.
	ConfirmationData confirmationData = getConfirmationDataForDbOracleHome();
	if(confirmationData != null)
		return confirmationData;
		
    return null;
  }
  
}
