package oracle.sysman.db.provcommon.pojo.util;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.diag.dump.RepositoryTableDump;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.BasicSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.diag.EMDiag;
import oracle.sysman.emSDK.diag.EMDiagFactory;
import oracle.sysman.emSDK.diag.EMDiagResult;
import oracle.sysman.emSDK.diag.healthCheck.HealthCheck;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiii.OiiiVersion;

public class DbProvCommonUtil {
      private static Logger logger = Logger.getLogger(DbProvCommonUtil.class);
      private static final EMDiag m_emDiag = EMDiagFactory.getInstance("EMOMS").getEMDiagObject(DbProvCommonUtil.class);

	  
	public static List<UIFilter> getCommonEntityFilters(SearchManager sm)
	{
		return getCommonEntityFilters(sm,false,false);
		
	}

  
    public static EntitySelParam getBasicEntitySelectorObject(Connection conn, boolean isAdvanced) throws ComponentException {
          List<UIFilter> filters = new ArrayList<UIFilter>();
          SearchManager sm = null;
          boolean ctxSet = false;
          DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
          EntitySelParam entitySelParam = null;
          try {
                // Provisioning context is set before the search manager is fetched, because the
                // search runs as the current EM user.
                ctxSet = dbProvProcUtil.setProvisioningContext(conn, EMExecutionContext.getExecutionContext().getEMUser());
                sm = ComponentManagerFactory.getInstance().getSearchManager();
                filters = getCommonEntityFilters(sm);

                if(isAdvanced) {
                      AdvanceSearchContext advCtx = new AdvanceSearchContext(filters);
                      entitySelParam = new EntitySelParam(null, advCtx);
                } else {
                      BasicSearchContext basicCtx = new BasicSearchContext(filters);
                      entitySelParam = new EntitySelParam(basicCtx, null);
                }

                entitySelParam.setExecuteOnLoad(true);
                entitySelParam.setMultiSelect(false);
                entitySelParam.setLatestRevisions(true);
                entitySelParam.hideTitleField(true);
                entitySelParam.setColumnDescriptors(initializeColumnDescriptorMap());
          } finally {
                // The context is cleared only when this call set it, so a context set by a caller
                // is left in place, even on an exception.
                if (ctxSet)
                      dbProvProcUtil.clearProvisioningContext();
          }
          return entitySelParam;
    }


    /**
     * Keys and values are the same descriptor. FOLDER, REVISION, STATUS and MATURITY are still
     * included in the map, but as hidden columns.
     */
    public static Map<ColumnDescriptor, ColumnDescriptor> initializeColumnDescriptorMap(){
          Map<ColumnDescriptor, ColumnDescriptor> m = new HashMap<ColumnDescriptor, ColumnDescriptor>();
          m.put(ColumnDescriptor.TYPE, ColumnDescriptor.TYPE);
          m.put(ColumnDescriptor.SUBTYPE, ColumnDescriptor.SUBTYPE);
          // setInVisible changes the shared ColumnDescriptor constant itself, so the column stays
          // hidden for every later user of that constant, not only for this map.
          ColumnDescriptor.FOLDER.setInVisible();
          m.put(ColumnDescriptor.FOLDER, ColumnDescriptor.FOLDER);
          ColumnDescriptor.REVISION.setInVisible();
          m.put(ColumnDescriptor.REVISION, ColumnDescriptor.REVISION);
          ColumnDescriptor.STATUS.setInVisible();
          m.put(ColumnDescriptor.STATUS, ColumnDescriptor.STATUS);
          ColumnDescriptor.MATURITY.setInVisible();
          m.put(ColumnDescriptor.MATURITY, ColumnDescriptor.MATURITY);
          m.put(ColumnDescriptor.DESCRIPTION, ColumnDescriptor.DESCRIPTION);
          m.put(ColumnDescriptor.OWNER, ColumnDescriptor.OWNER);
          return m;
    }
	
	/**
	 * The filters are always the component type, then status, then name. Subtypes are added only
	 * when includeSubTypeFilter is true.
	 */
	public static List<UIFilter> getCommonEntityFilters(SearchManager sm,boolean includeSubTypeFilter,boolean giComponent)
	{
		List<UIFilter> filters = new ArrayList<UIFilter>();	
		// The component filter is kept in a local variable so that subtypes can later be added to
		// the same object that is in the returned list.
		UIFilter componentUIFilter = getComponentFilter(sm);
		filters.add(componentUIFilter);
		filters.add(getStatusFilter(sm));
		filters.add(createNameMatchesFilter(sm));
		
		if(includeSubTypeFilter)
		{
			componentUIFilter.addSubtypes(addSubTypeFilter(componentUIFilter,giComponent));
		}
		
		return filters;
		
	}

    public static UIFilter createNameMatchesFilter(SearchManager sm) {
          SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
          // The match value starts as null, so the name filter begins empty for the user to fill
          // in.
          Filter f = sm.createMatchesFilter(sp,null,false);
          UIFilter uf = new UIFilter(f);
          return uf;
    }


    public static UIFilter getComponentFilter(SearchManager sm) 
    {
          List<ComponentType> types = new ArrayList<ComponentType>();
          types.add(ComponentType.COMPONENT);
          Filter f = sm.createTypeFilter(types);
          UIFilter uf = new UIFilter(f);
          return uf;
    
    }


    /**
     * Only components in the READY or ACTIVE state pass this filter.
     */
    public static UIFilter getStatusFilter(SearchManager sm) {
        List<StateType> stateTypeList = new ArrayList<StateType>();
        stateTypeList.add(StateType.READY);
        stateTypeList.add(StateType.ACTIVE);
        Filter statusFilter = sm.createStatusFilter(stateTypeList);
        return new UIFilter(statusFilter);
 
    }
	
	/**
	 * The subtypes are added to componentUIFilter and also returned. If a lookup fails, the list
	 * holds only the subtypes resolved before the failure.
	 */
	public static List<ComponentSubtype>  addSubTypeFilter(UIFilter componentUIFilter,boolean giComponent)
	{
		List<ComponentSubtype> subTypeList = new ArrayList<ComponentSubtype>();
		try {
          subTypeList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_Generic"));
          subTypeList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_InstallationMedia"));
		  // subtype depends on whether a Grid Infrastructure component is wanted
		  ComponentSubtype subType;
		  // The third subtype is SUB_OracleCRS when giComponent is true, and SUB_OracleDB
		  // otherwise.
		  if (giComponent) {
		  subType = ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_OracleCRS");
		  } else {
		    subType = ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_OracleDB");
		  }
		  subTypeList.add(subType);      

      componentUIFilter.addSubtypes(subTypeList);
    }
		catch (ComponentException e) {
          logger.severe("Error occured while creating component subtype." + e.getMessage(), e);
        }
		return subTypeList;
		
	}
	
	/**
	 * Builds a separate subtype filter instead of changing an existing one. The filter is created
	 * even if some subtype lookups failed and were logged.
	 */
	private static UIFilter addSubTypeFilter(SearchManager sm,boolean giComponent) {

        List<ComponentSubtype> subTypeList = new ArrayList<ComponentSubtype>();
        try {
          subTypeList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_Generic"));
          subTypeList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_InstallationMedia"));
      // subtype depends on whether a Grid Infrastructure component is wanted
      ComponentSubtype subType ; 
      if (giComponent) {
        subType= ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_OracleCRS");
      } else {
        subType =  ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_OracleDB");
      }
      subTypeList.add(subType);
        } 
		catch (ComponentException e) {
          logger.severe("Error occured while creating component subtype." + e.getMessage(), e);
        }
        Filter subtypeFilter = sm.createSubTypeFilter(subTypeList);
        return new UIFilter(subtypeFilter);
    }
	
	
	/**
	 * Wraps each entry in single quotes and joins them with commas. For example, ["h1","h2"] gives
	 * 'h1','h2' and an empty list gives an empty string.
	 */
	public static String INClauseData(List<String> hosts)
	{
		StringBuilder builder = new StringBuilder();
		int i = 0;       
		while (i < hosts.size()) 
		{
			builder.append("'"+hosts.get(i)+"'");
		   
		    i++;
		    if (i < hosts.size()){
		        builder.append(",");
		    }            
		}
		return builder.toString();
		
	}
	
	/**
	 * Uses only the upper 64 bits of a random UUID, printed as a signed decimal, so the text can
	 * start with a minus sign.
	 */
	public static String getUniqueID()
	{
		String uniqueStr = "";
		UUID uniqueKey = UUID.randomUUID();
		if ( null != uniqueKey)
		{
			uniqueStr = Long.toString(uniqueKey.getMostSignificantBits());
		}
		
        return uniqueStr;
	}
	
	
	/**
	 * Returns null when the path is null or empty, or when no URN exists for that path.
	 */
	public static Component getComponent(String internalPath) throws ComponentException,SQLException
	{
		
		
			if(!isNullOrEmpty(internalPath))
			{
				// ProvisioningRequest context is set from the current execution context before the
				// component manager is used for the lookup.
				DbProvSwlibProvisionContext ctx = new DbProvSwlibProvisionContext(EMExecutionContext.getExecutionContext().getConnection(),EMExecutionContext.getExecutionContext().getEMUser());
    			ProvisioningRequest.setContext(ctx);
				
				
				ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
                URN child = cm.getURNForInternalPath(internalPath);
				
				if (null != child)
				{
					Component cp = cm.getComponent(child);
				      return cp;
				}
			}
		
		return null;
	}
	
	/**
	 * Returns true when the component's state is one of validStateTypes. It returns false for an
	 * empty list, an empty path, or a component that is missing.
	 */
	public static boolean checkCompState(String internalPath,List<StateType> validStateTypes) throws SQLException,ComponentException
	{
		boolean result = false;
		if(!isNullOrEmpty(internalPath))
				{
					DbProvSwlibProvisionContext ctx = new DbProvSwlibProvisionContext(EMExecutionContext.getExecutionContext().getConnection(),EMExecutionContext.getExecutionContext().getEMUser());
    				ProvisioningRequest.setContext(ctx);
					
					
					ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
		            URN child = cm.getURNForInternalPath(internalPath);
					
					if (null != child)
					{
						Component cp = cm.getComponent(child);
						if (null != cp)
						{
							StateType compState = cp.getStateType();
							
							for (StateType state : validStateTypes) {
           	     			   if (state.equals(compState))
							   {
								   	result = true;
							   }																		
        					}
						}	
					}
				}
		
		return result;
	}

	/**
	 * A named credential takes priority. The credential set is used only when credName is empty,
	 * and that path returns null unless a target type is given.
	 */
	public static EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String credSetName)
    throws EMCredentialException, SQLException
  {
    EMCredentialReference credRef = null;
    String prefCredSetName = null;

    if (isNullOrEmpty(credName))
    {
      prefCredSetName = credSetName;
    }
    if (!isNullOrEmpty(prefCredSetName)) {
      if (isNullOrEmpty(targetType)) {
        return credRef;
      }

      EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());
      if (!isNullOrEmpty(targetName)) {
        credRefForCredSet.setTargetName(targetName);
      }
      credRef = credRefForCredSet;
    }
    else if (!isNullOrEmpty(credName))
    {
      String sCredName = null;
      String sCredOwner = null;
      // A name in the form "name:owner" is split into the credential name and its owner. Without a
      // colon, the owner is the current EM user.
      if (credName.indexOf(":") != -1)
      {
        List<String> credList = explodeString(credName, ":");
        sCredName = credList.get(0);
        sCredOwner = credList.get(1);
      }
      else {
        sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
      }
      credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null, EMCredentialObjectFactory.createDefaultActivity());
    }

    // The reference is persisted only when one was built, so the null return paths save nothing.
    if (null != credRef)
    {
      EMSecurityContext.getCredentialService().saveCredentialReference(EMSecurityContext.getConnection(), credRef);
    }
    return credRef;
  }

	public static EntitySelParam geProfileEntitySelectorObject(Connection conn) throws ComponentException {
          List<UIFilter> filters = new ArrayList<UIFilter>();
          SearchManager sm = null;
          boolean ctxSet = false;
		  DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
          EntitySelParam entitySelParam = null;
          
          try {
                // Same pattern as getBasicEntitySelectorObject: the context is cleared in finally
                // only when this call set it.
                ctxSet = dbProvProcUtil.setProvisioningContext(conn, EMExecutionContext.getExecutionContext().getEMUser());
                sm = ComponentManagerFactory.getInstance().getSearchManager();
                filters = getCommonEntityFilters(sm);
                BasicSearchContext basicCtx = new BasicSearchContext(filters);
                entitySelParam = new EntitySelParam(basicCtx, null);
                entitySelParam.setExecuteOnLoad(true);
                entitySelParam.setMultiSelect(false);
                entitySelParam.setLatestRevisions(true);
                entitySelParam.hideTitleField(true);
                entitySelParam.setColumnDescriptors(initializeColumnDescriptorMapForProfile());
		  } finally {
                if (ctxSet)
                      dbProvProcUtil.clearProvisioningContext();
          }
          
          return entitySelParam;
    }
    
    public static Map<ColumnDescriptor, ColumnDescriptor> initializeColumnDescriptorMapForProfile() {
          Map<ColumnDescriptor, ColumnDescriptor> m = new HashMap<ColumnDescriptor, ColumnDescriptor>();
          m.put(ColumnDescriptor.DESCRIPTION, ColumnDescriptor.DESCRIPTION);
          return m;
    }
	
	
	

  public static RemoteOperationResult executePerlScriptOnHost(EMCredentialReference credReference, String hostName, String perlScript)
  {
    RemoteOperationResult result = null;
    String command = "perl";
    if (!isNullOrEmpty(command))
    {
      RemoteCtrl remoteCtrl = new RemoteCtrl(hostName, "host");
      if (credReference != null)
      {
        try
        {
          // The single "-" argument makes perl read its program from standard input, and the
          // script text is passed as that input.
          String[] args = { "-" };
          boolean hasOutput = false;
          // Every failure is logged and swallowed, so a null result means either there was no
          // credential or the remote call failed.
          result = remoteCtrl.remoteOperation(credReference, command, args, perlScript, hasOutput);
        }
        catch (RemoteOperationException e) {
          logger.severe(e.getMessage(), e);
        } catch (CommException e) {
          logger.severe(e.getMessage(), e);
        } catch (EMCredentialException e) {
          logger.severe(e.getMessage(), e);
        } catch (Exception e) {
          logger.severe(e.getMessage(), e);
        }
      }
    }

    return result;
  }

  public static RemoteOperationResult executePerlScript(EMCredentialReference credReference, String hostName, String perlScript, boolean isWindows)
  {
    RemoteOperationResult result = null;
    String command = "%perlbin%/perl";
    try {
      if (isWindows)
      {
        // On Windows the interpreter path comes from the PerlBin property of the agent on that
        // host, joined with a backslash. Otherwise the command keeps the %perlbin% token.
        command = getPerlBin(hostName, EMExecutionContext.getExecutionContext().getConnection()) + "\\perl.exe";
      }
      if (!isNullOrEmpty(command)) {
        RemoteCtrl remoteCtrl = new RemoteCtrl(hostName, "host");
        if (credReference != null) {
          String[] args = { "-" };
          boolean hasOutput = false;
          // As in executePerlScriptOnHost, the script is sent as standard input, and any exception
          // leaves the result null.
          result = remoteCtrl.remoteOperation(credReference, command, args, perlScript, hasOutput);
        }
      }
    }
    catch (RemoteOperationException e) {
      logger.severe(e.getMessage(), e);
    } catch (CommException e) {
      logger.severe(e.getMessage(), e);
    } catch (EMCredentialException e) {
      logger.severe(e.getMessage(), e);
    } catch (Exception e) {
      logger.severe(e.getMessage(), e);
    }

    return result;
  }

  private static String getPerlBin(String targetName, Connection conn)
    throws SQLException
  {
    String retVal = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    // Only the first matching row is read, and it returns null when no row matches or the query
    // fails, because errors are logged rather than thrown.
    String sqlString = "select p.PROPERTY_VALUE from mgmt_targets t, mgmt_target_properties p where t.target_guid = p.TARGET_GUID and t.HOST_NAME = ? and t.TARGET_TYPE = 'oracle_emd' and p.PROPERTY_NAME = 'PerlBin'";
    try
    {
      pStmt = conn.prepareStatement(sqlString);
      pStmt.setString(1, targetName);
      rs = pStmt.executeQuery();
      if ((rs != null) && (rs.next())) {
        retVal = rs.getString(1);
      }
      logger.info("PerlBin:" + retVal, new Object[0]);
    } catch (SQLException sqle) {
      logger.severe("DBProvDebug: Error Occurred: SQLException. Exception attached:" + sqle.getMessage(), new Object[0]);
    } catch (Exception e) {
      logger.severe("DBProvDebug: Error Occurred: Exception. Exception attached:" + e.getMessage(), new Object[0]);
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }

    return retVal;
  }
  
  
  /**
   * laterThan is strict, so the base version itself returns false. For example, "12.0.0.0.0" gives
   * false and "12.1.0.1.0" gives true. A null or empty version gives false.
   */
  public static boolean isDb12AndHigher(String version)
  {
	 boolean retval = false;
	 String BASE_12_VERSION = "12.0.0.0.0";

	 if(!DbProvCommonUtil.isNullOrEmpty(version))
	 {
		 OiiiVersion oiiver = new OiiiVersion(version);
		 OiiiVersion oiiverBase = new OiiiVersion(BASE_12_VERSION);

		 if(oiiver.laterThan(oiiverBase))
		 {
			 retval = true;
		 }
	 }

	 return retval;
  }

  /**
   * Strictly later than 12.1.0.1.0, so "12.1.0.1.0" gives false and "12.1.0.2.0" gives true. A
   * null or empty version gives false.
   */
  public static boolean isDb12102AndHigher(String version)
  {
    boolean retval = false;
    String BASE_12_VERSION = "12.1.0.1.0";

    if(!DbProvCommonUtil.isNullOrEmpty(version))
    {
      OiiiVersion oiiver = new OiiiVersion(version);
      OiiiVersion oiiverBase = new OiiiVersion(BASE_12_VERSION);

      if(oiiver.laterThan(oiiverBase))
      {
        retval = true;
      }
    }

    return retval;
  }
  
  /**
   * Strictly later than 12.1.0.2.0, so "12.1.0.2.0" itself gives false. A null or empty version
   * gives false.
   */
  public static boolean isDb122000AndHigher(String version)
  {
    boolean retval = false;
    String BASE_12_VERSION = "12.1.0.2.0";

    if(!DbProvCommonUtil.isNullOrEmpty(version))
    {
      OiiiVersion oiiver = new OiiiVersion(version);
      OiiiVersion oiiverBase = new OiiiVersion(BASE_12_VERSION);

      if(oiiver.laterThan(oiiverBase))
      {
        retval = true;
      }
    }

    return retval;
  }

  /**
    * Creates incident for an locked variable exception 
    *  
    * @param conn - Connection object
    * @param target - Target Object. Could be null
    * @param propertyName - Property name of the variable.
    * @param ex 	- Locked variable exception
    * @return EMDiagResult - Contains the diagnostic incident results.
    */
  public static EMDiagResult createLockedVarExIncident(Connection conn, Target target, String propertyName, LockedVariableException ex)
  {
    EMDiagResult result = null;
    String targetName = null;
    String targetType = null;
    List<HealthCheck> healthCheckList = null;
    
    if (target != null)
    {
    	targetName = target.getName();
    	targetType = target.getType();
    }
    
    // skip when no diagnostics object is available
    if (m_emDiag != null)
    {
        List diagDumpList = new ArrayList();
        long startTime = System.currentTimeMillis();
        logger.info("DbProvCommonUtil:createIncident IN : targetName = " + targetName + ", targetType = " + targetType + 
        	"propertyName = " + propertyName + ".");
        
        // single quotes are doubled so the values stay SQL string literals
        String propertyNameDump = "select '" + (propertyName == null ? null : propertyName.replace("'", "''")) + "' as PROPERTY_NAME from dual";
        
        if (targetName != null && targetType != null)
        {
        	String dumpSQL_TargetDetails = "select m.target_name, m.target_type, m.target_guid, m.host_name, m.owner from mgmt_targets m where m.target_name = '" + targetName.replace("'", "''") + "' and m.target_type = '" + targetType.replace("'", "''") + "' ";
        	// conn must be an EMConnection, because this cast throws ClassCastException for any
        	// other Connection.
        	diagDumpList.add(new RepositoryTableDump((EMConnection)conn, new String[] {dumpSQL_TargetDetails, propertyNameDump}));
        }
        else
        {
        	diagDumpList.add(new RepositoryTableDump((EMConnection)conn, new String[] {propertyNameDump}));
        }
        
        long endTime = System.currentTimeMillis();
        logger.info("DbProvCommonUtil:createIncident IN : targetName = " + targetName + ", targetType = " + targetType + ". Total time taken = " + 
        	(endTime - startTime) + " .");
        
        // empty health check list
        healthCheckList = new ArrayList<HealthCheck>();
        
        result = m_emDiag.captureDiagData( "LockedVariableException : Cannot Modify property value. Property Variable is Locked",
                                           new Object[] {"Unknown SQL Exception:" + ex.getMessage()}, ex, diagDumpList, healthCheckList );
        // This assumes captureDiagData returns a non-null result.
        logger.severe("EMDiagResult: " + result.getIncidentId() + " " + result.getExecutionContextId());
    }

    return result;
  }

}
