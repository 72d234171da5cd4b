package oracle.sysman.db.adm;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.conn.DBConnectionWrapper;
import oracle.sysman.db.conn.HTTPDBConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectsDataSource;
import oracle.sysman.emo.adm.DBObjectsOperationsChoiceInfo;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class DatabaseObjectsSearchController extends DBController 
{
    private static Logger s_log = Logger.getLogger(DatabaseObjectsSearchController.class, null);

    // Cache of PDB target names, keyed by PDB name + target name + target type
    private static HashMap<String, String> m_pdbHash = null;

    private String getSynonymRefObjectType(PageInfo pageInfo, Hashtable errors)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        EMConnection conn = getEMConnection(pageInfo);
        PreparedStatement stmt = null;
        ResultSet result = null;
        String otype = null;

        String oname = request.getParameter("oname");
        String sname = request.getParameter("sname");

        try 
        {
            if (conn == null) 
            {
                throw new SQLException();
            }

            stmt = conn.prepareStatement(getSynRefObjSQL(conn));
            stmt.setString(1, sname);
            stmt.setString(2, oname);
            result = stmt.executeQuery();

            if (result.next()) 
            {
                otype = result.getString(1);
            }

            // A synonym to a TYPE is narrowed to ARRAYTYPE, TABLETYPE or OBJECTTYPE. The second
            // lookup uses the referenced owner and name from rsname/roname, not the synonym's own
            // sname/oname.
            if (otype != null && otype.equalsIgnoreCase("TYPE"))
            {
                // Since this synonym is referring to a type, we would like to further look into this type.
                JDBCUtil.close(stmt, result);
                sname = request.getParameter("rsname");
                oname = request.getParameter("roname");

                stmt = conn.prepareStatement("SELECT coll_type from sys.dba_coll_types WHERE owner=? and type_name=?");
                stmt.setString(1, sname);
                stmt.setString(2, oname);

                result = stmt.executeQuery();

                // A type with no row in dba_coll_types is not a collection, so it is treated as an
                // object type. A collection type that is neither VARYING ARRAY nor TABLE keeps the
                // value "TYPE".
                if (result.next())
                {
                    String value = result.getString(1);
                    if (value.equalsIgnoreCase("VARYING ARRAY"))
                    {
                        otype = "ARRAYTYPE";
                    }
                    else if (value.equalsIgnoreCase("TABLE"))
                    {
                        otype = "TABLETYPE";
                    }
                }
                else
                {
                    otype = "OBJECTTYPE";
                }
            }
        }
        catch (SQLException e) 
        {
            return otype; // go with what has been found so far
        }
        finally 
        {
            JDBCUtil.close(stmt, result);
        }

        return otype;
    }

    
    /*
     * Depending on whether it is non-schema or schema object, need to distinguish them.
     */
    @Override
    public String getCachedKey(PageInfo pageInfo, String key)
    {
        StringBuffer newkey = new StringBuffer(key);

        HttpServletRequest request = pageInfo.getServletRequest();
        String otype = request.getParameter("otype");
        // Cache keys get an "@@" suffix with the upper-cased object type, so searches for
        // different object types keep separate cached beans. For example, "objectSearchBean" with
        // objectType "table" becomes "objectSearchBean@@TABLE".
        if (otype != null)
        {
            if (otype.equalsIgnoreCase("schema"))
            {
                // A request attribute set earlier in this request, as isSchemaObject or
                // setupSearchBean do, takes precedence over the URL parameter.
                String objectType = (String)request.getAttribute("objectType");
                if (objectType == null)
                {
                    objectType = request.getParameter("objectType");
                }
                if (objectType != null)
                {
                    newkey = newkey.append("@@").append(objectType.toUpperCase(Locale.US));
                }
            }
            // In EM2Go the key of the cached object type itself is left unchanged
            else if (!EMServletUtil.isEm2goApp(request) ||
                     !"objectSearchBeanOtype".equals(key))
            {
                String objectType = request.getParameter("selectedObjectType");
                if (objectType != null)
                {
                    newkey = newkey.append("@@").append(objectType.toUpperCase(Locale.US));
                }
                else
                {
                    newkey = newkey.append("@@").append(otype.toUpperCase(Locale.US));
                }
            }
        }
        else
        {
            // In EM2Go the object type is not passed in the URL,
            // so get it from the cached session object
            if (EMServletUtil.isEm2goApp(request) &&
                    "objectSearchBean".equals(key))
            {

                   String obj_type = (String )getCachedObject(pageInfo, 
                                                      "objectSearchBeanOtype");
                   if (obj_type != null)
                        newkey = newkey.append("@@").append(obj_type);
            }
                
        }

        return newkey.toString();
    }
    
    private boolean isSchemaObject(PageInfo pageInfo, String otype)
    {
        boolean isSchemaObj = isSchemaObject(otype);
    	
        if(isSchemaObj)
        {
	    // These request attributes are read by getCachedKey, so a schema object type found here is
	    // cached under "schema" with its own type suffix.
	    pageInfo.getServletRequest().setAttribute("objectType", otype);
	    pageInfo.getServletRequest().setAttribute("otype", "schema");	    
	}
	
        return isSchemaObj;
    }
    
    private boolean isStorageObject(String otype)
    {
        boolean isStorageObj = false;
    	if(otype != null && otype.trim().length() > 0)
    	{
	    if("CONTROLFILE".equalsIgnoreCase(otype) || 
	       "TABLESPACE".equalsIgnoreCase(otype)  || 
	       "DATAFILE".equalsIgnoreCase(otype)    ||
	       "RB_SEGMENT".equalsIgnoreCase(otype)  ||
	       "REDOLOG".equalsIgnoreCase(otype)     ||
	       "ARCHIVELOG".equalsIgnoreCase(otype)  ||
	       "TMPTBSGRP".equalsIgnoreCase(otype))
	       isStorageObj = true;  		
	}
	
        return isStorageObj;
    }

    private boolean isSecurityObject(String otype)
    {
        boolean isSecurityObj = false;
    	if(otype != null && otype.trim().length() > 0)
    	{
	    if("USER".equalsIgnoreCase(otype) || 
	       "ROLE".equalsIgnoreCase(otype) || 	    
	       "PROFILE".equalsIgnoreCase(otype))
	       isSecurityObj = true;  		
	}
	
        return isSecurityObj;
    }

    public void setObjectSpecificSearchOption(PageInfo pageInfo)
    {
	DBObjectsDataSource searchBean = (DBObjectsDataSource)getBean(pageInfo);
	if (searchBean != null)
	{
	    String otype = searchBean.getObjectType();
	    int objectSet = searchBean.getObjectSet();
	    // Object set 34 is the one setupSearchBean assigns to storage types, and 1 is the one it
	    // assigns to schema types.
	    if (objectSet == 34) // Storage
	    {
		if(otype.equals("DATAFILE"))
		{
		    // Datafile deletion needs Oracle 10.2.0 or higher
                    if (! getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0")) 
                    {
		        searchBean.setCanDelete(false);
	            }
                    
                    // Datafiles cannot be created on autonomous (ATPD/ADW) databases
                    EMConnection emConnection=getEMConnection(pageInfo);
                    boolean isAutonomous =  false;
                    // Any connection that is not an HTTPDBConnection is cast to
                    // DBConnectionWrapper. Another EMConnection type would throw
                    // ClassCastException here.
                    if(emConnection instanceof HTTPDBConnection)
                    {
                        isAutonomous = ((HTTPDBConnection)emConnection).isATPD() || ((HTTPDBConnection)emConnection).isADW();
                    }
                    else
                    {
                        isAutonomous = ((DBConnectionWrapper)emConnection).isATPD() || ((DBConnectionWrapper)emConnection).isADW();  
                    }

                    if(isAutonomous)                        
                    {
                        searchBean.setCanCreate(false);
                    }
	        }
		else if(otype.equals("ARCHIVELOG"))
		{
		    // Archivelogs support none of the select, create, edit, view, delete or option operations
		    searchBean.setCanSelect(false);
		    searchBean.setCanCreate(false);
		    searchBean.setCanEdit(false);
		    searchBean.setCanView(false);
		    searchBean.setCanDelete(false);
		    searchBean.setHasOptions(false);
		}
	    }
	    else if (1 == objectSet)
	    {
	        if (otype.equals("XMLSCHEMA"))
	        {
		    searchBean.setCanEdit(false);
		}
	    }
        }
    }

    /**
     * Information to customize page header
     */
    @Override
    protected String getPageHeader(PageInfo pageInfo)
    {
        Object object = getBean(pageInfo);
        String header = "";

        if (object != null && object instanceof DBObjectsDataSource)
        {
        	DBObjectsDataSource searchBean = (DBObjectsDataSource)object;
        	if (searchBean.getObjectTypesId() != null && searchBean.getDescriptor() != null)
        	header = ((DBObjectsDataSource)object).getPluralDisplayName();
        }

        return header;
    }
    
    private String getObjectCompileStatusMsg(PageInfo pageInfo, AdminObjectContext context) throws DBObjectCommandException, SQLException
    {
    	/*
   	 * Builds the message telling whether the compiled objects are valid,
   	 * listing the objects that are still invalid.
   	 */
        String msg = "";

    	Vector snames = (Vector)context.getContextAttribute("snames");
    	Vector onames = (Vector)context.getContextAttribute("onames");
    	
    	if(snames != null && onames != null)
    	{
    	    PreparedStatement stmt = null;
    	    ResultSet result = null;    
    	    EMConnection conn = getEMConnection(pageInfo);
    	    
    	    String otype = (String)context.getContextAttribute("otype");
            String invalidObjects = "";
            // The onames vector is indexed with the size of snames, so both must be at least as
            // long as snames.
            int size = snames.size();
            
            try
    	    {
            	for(int i=0; i < size; i++) 
            	{
		    String sname = (String)snames.elementAt(i);
		    String oname = (String)onames.elementAt(i);
		    String status = "";
		
		    if (conn == null) 
		    {
		        throw new SQLException();
		    }
		
		    stmt = conn.prepareStatement("SELECT status FROM sys.dba_objects WHERE owner = ? AND object_name = ? AND object_type = ?");
		    stmt.setString(1, sname);
		    stmt.setString(2, oname);
		    stmt.setString(3, otype);
		        
		    result = stmt.executeQuery();
		
		    if (result.next()) 
		    {
		        // A null status column would throw here. Only an exact match on INVALID, ignoring
		        // case, lists the object.
		        if(result.getString(1).equalsIgnoreCase("INVALID"))
		        {
		            invalidObjects = invalidObjects + BeanUtils.prepForDisplay(sname) + "." + BeanUtils.prepForDisplay(oname);
		            invalidObjects = invalidObjects + ", ";
		        }
		    }
		    // The statement is closed on each pass because a new one is prepared per object. The
		    // finally block closes the last one if the loop exits early.
		    JDBCUtil.close(stmt, result);
            	}
    	    }
    	    finally 
    	    {
    	        JDBCUtil.close(stmt, result);
    	    }

            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), 
                                                  pageInfo.getServletRequest());
            java.util.Locale locale = NLSUtil.getClientLocale(pageInfo.getServletRequest());
            MessageFormat msgFmt=null;
            
            // get object type name
            DBObjectsDataSource ds = (DBObjectsDataSource)getBean(pageInfo);
            String id = ds.getDescriptor().getMCWInfo().getDisplayName();
            
            // An empty list selects the all-compiled message. Otherwise the trailing ", " is cut,
            // for example "A.X, B.Y, " becomes "A.X, B.Y".
            if(invalidObjects.trim().length() == 0)
            {
            	Object[] args = {rb.getString(id)};
            	msgFmt = new MessageFormat(rb.getString("OBJECTS_SUC_COMPILED"), locale);
            	msg = msgFmt.format(args);
            }
            else
            {
            	// remove last comma and space separator
            	invalidObjects = invalidObjects.substring(0,invalidObjects.length() - 2);
            	Object[] args = {rb.getString(id), invalidObjects};
            	msgFmt = new MessageFormat(rb.getString("OBJECTS_COMPILED_WITH_ERROR"), locale);
            	msg = msgFmt.format(args);
            }
    	}
    	
    	return msg;
    }
    
    private String getObjectEnableDisableSucMsg(PageInfo pageInfo, AdminObjectContext context) throws DBObjectCommandException
    {
    	/*
   	 * Builds the success message for enabling or disabling one or more objects.
   	 */
   	HttpServletRequest request = pageInfo.getServletRequest();
    	java.util.Locale locale = NLSUtil.getClientLocale(request);
        String opId = (String) request.getParameter("optionChoice");  
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        String sname = (String)context.getContextAttribute("sname");
        String oname = (String)context.getContextAttribute("oname");
        String otype = (String)context.getContextAttribute("otype");

        if (opId == null)
    		opId = "";
        
    	// get object type name
        DBObjectsDataSource ds = (DBObjectsDataSource)getBean(pageInfo);
        String id = ds.getDescriptor().getMCWInfo().getDisplayName();
        
        // A missing or unrecognised optionChoice produces the disabled message.
        boolean bEnable = opId.equals("ENABLE")?true:false;
        MessageFormat msgFmt=null;

        // A single sname/oname pair in the context wins over the snames/onames vectors. With
        // neither, the result is an empty string.
        if(oname != null && sname != null)
	{
	    Object[] args = {rb.getString(id),BeanUtils.prepForDisplay(sname) + "." + BeanUtils.prepForDisplay(oname)};
	    msgFmt = bEnable?new MessageFormat(rb.getString("OBJECT_SUC_ENABLED"), locale):
	    			new MessageFormat(rb.getString("OBJECT_SUC_DISABLED"), locale);
	    return msgFmt.format(args);
	}
	else
	{
	    Vector snames = (Vector)context.getContextAttribute("snames");
	    Vector onames = (Vector)context.getContextAttribute("onames");
	    
	    if(snames != null && onames != null)
	    {
		String objects = "";
		
		int size = snames.size();
		for(int i = 0; i < size; i++) 
		{
		    sname = (String)snames.elementAt(i);
		    oname = (String)onames.elementAt(i);
		    // store the schema and object name pair
		    objects = objects + BeanUtils.prepForDisplay(sname) + "." + BeanUtils.prepForDisplay(oname);
		    
		    if(i != size - 1)
		    {
			objects = objects + ", ";
		    }
		}
	
		Object[] args = {rb.getString(id), objects};
		msgFmt = bEnable?new MessageFormat(rb.getString("OBJECTS_SUC_ENABLED"), locale):
	    			new MessageFormat(rb.getString("OBJECTS_SUC_DISABLED"), locale);
		return msgFmt.format(args);
	    }
	}
    	
    	return "";
    }
    
    /**
     * Set the correct descriptor and object type to bean.
     */
    private DBObjectsDataSource setupSearchBean(PageInfo pageInfo)
    {	
	DBObjectsDataSource searchBean = null;
	
	HttpServletRequest request = pageInfo.getServletRequest();
	
	String otype = request.getParameter("otype");
	String selectedOType = request.getParameter("selectedObjectType");

	// Without otype no bean is set up, and onSearchEvent never calls this in that case.
	if(otype == null)
	{
	     return null;
	}

        if(selectedOType != null)
	{
	    request.setAttribute("objectType", selectedOType);
	}
	
	searchBean = (DBObjectsDataSource)getBean(pageInfo);

	// Schema handling comes before storage and security. The isSchemaObject call also sets request
	// attributes as a side effect whenever it is reached.
	if (otype.equalsIgnoreCase("schema") || isSchemaObject(pageInfo, otype))
	{
	    searchBean.setEMConnection(getEMConnection(pageInfo));
	    searchBean.setObjectSet(1);
	    setObjectType(pageInfo);
	    setSchemaNameForRepMode(pageInfo, searchBean);
	}
	else if(isStorageObject(otype))
	{
	    searchBean.setObjectSet(34);
	    setObjectType(pageInfo); 
	    // "%" is the match-all pattern, so these sets list every object until the user narrows the
	    // search.
	    searchBean.setObjectName("%");
	}
	else if(isSecurityObject(otype))
	{
	    EMConnection conn = this.getEMConnection(pageInfo);
	    String [] dvAcctMgrRole = { "DV_ACCTMGR" };
	    // If the role check fails with SQLException, the object set stays as it was. Only the
	    // following steps still run.
	    try
	    {
	    	// check acctmgr
	        if (conn != null && conn.hasRole(dvAcctMgrRole, 0) &&
	            conn.hasDVRoleGrantedAccess())
	        {
		    // Object set 38 is used when the user holds DV_ACCTMGR with Database Vault role
		    // access. Otherwise the set is 35.
		    searchBean.setObjectSet(38);
		}
		else
		{
		    searchBean.setObjectSet(35);
		}    
	    }
	    catch(SQLException e)
	    {
	    }	    
	    
	    setObjectType(pageInfo);
	    searchBean.setObjectName("%");
	}
	else if (otype.equalsIgnoreCase("rsrcdir"))
	{
	    searchBean.setObjectSet(3);
	    searchBean.setObjectName("%");
	}
	else if (otype.equalsIgnoreCase("RESOURCE_GROUP"))
	{
	    searchBean.setObjectSet(4);
	    searchBean.setObjectName("%");
	}
	else if (otype.equalsIgnoreCase("RESOURCE_CDB_PLAN"))
	{
	    searchBean.setObjectSet(40);
	    searchBean.setObjectName("%");
	}
	else if (otype.equalsIgnoreCase("RESOURCE_PLAN"))
	{
	    searchBean.setObjectSet(5);
	    searchBean.setObjectName("%");
	}
	else if (otype.equalsIgnoreCase("RAC_RESOURCE_PLAN"))
	{
	    searchBean.setObjectSet(23);
	    searchBean.setObjectName("%");
	}	
	else if (otype.equalsIgnoreCase("RB_SEGMENT"))
	{
	    searchBean.setObjectSet(6);
	    searchBean.setObjectName("%");
	}
	else if (otype.equalsIgnoreCase("user"))
	{
	    searchBean.setObjectSet(11);
	    searchBean.setObjectName("%");
	}
	else if (otype.equalsIgnoreCase("DIRECTORY_OBJECT"))
	{
	    searchBean.setObjectSet(25);
	    searchBean.setObjectName("%");
	    handleDirObjectSysdbaCheck(searchBean, pageInfo);
	}
	else if (otype.equalsIgnoreCase("tmptbsgrp"))
	{
	    searchBean.setObjectSet(24);
	    searchBean.setObjectName("%");
	}
	// analytic workspace
	else if (otype.equalsIgnoreCase("analytic"))
	{
	    // The analytic workspace set leaves the object name pattern unchanged.
	    searchBean.setObjectSet(14);
	}
	// data mining objects
	else if (otype.equalsIgnoreCase("dmMFS"))
	{
    	searchBean.setObjectSet(15);
    	searchBean.setObjectName("%");
	}
    else if (otype.equalsIgnoreCase("dmPDS"))
    {
    	searchBean.setObjectSet(16);
    	searchBean.setObjectName("%");
    }
    else if (otype.equalsIgnoreCase("dmMAO"))
    {
    	searchBean.setObjectSet(17);
    	searchBean.setObjectName("%");
    }
    else if (otype.equalsIgnoreCase("dmTask"))
    {
    	searchBean.setObjectSet(18);
    	searchBean.setObjectName("%");
    }
    else if (otype.equalsIgnoreCase("dmModel"))
    {
    	searchBean.setObjectSet(19);
    	searchBean.setObjectName("%");
    }
    else if (otype.equalsIgnoreCase("dmResult"))
    {
    	searchBean.setObjectSet(20);
    	searchBean.setObjectName("%");
    }
    else if (otype.equalsIgnoreCase("XMLTABLE"))
    {
    	searchBean.setObjectSet(30);
	searchBean.setObjectName("%");
    }
    else if (otype.equalsIgnoreCase("XML_INDEX"))
    {
    	searchBean.setObjectSet(37);
	searchBean.setObjectName("%");
    }
    else if (otype.equalsIgnoreCase("XMLVIEW"))
    {
    	searchBean.setObjectSet(31);
	searchBean.setObjectName("%");
    }
    else if (otype.equalsIgnoreCase("XMLCOLUMN"))
    {
    	searchBean.setObjectSet(32);
	searchBean.setObjectName("%");
    }
    else if (otype.equalsIgnoreCase("XDBACL"))
    {
    	searchBean.setObjectSet(33);
	searchBean.setObjectName("%");
    }

    // Object-specific limits are applied last, so they override whatever the branches above
    // allowed.
    setObjectSpecificSearchOption(pageInfo);
	
	return searchBean;
    }
    
    private void handleDirObjectSysdbaCheck(DBObjectsDataSource searchBean, PageInfo pageInfo)
    {
        String role = getEMConnection(pageInfo).getConnectingRole();

        // The comparison is case-sensitive and exact, so any role other than "sysdba", or none,
        // loses delete, view and options on directory objects.
        if (role == null || (!role.equals("sysdba")))
        {
            searchBean.setCanDelete(false);
            searchBean.setCanView(false);
            searchBean.setHasOptions(false);
        }

        return ;
    }
    
    private void setObjectType(PageInfo pageInfo)
    {
	DBObjectsDataSource searchBean = (DBObjectsDataSource) getBean(pageInfo);
	DBObjectsOperationsChoiceInfo choiceBean = getOperationsChoiceBean(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        String realOType = (String)request.getParameter("selectedObjectType");

        if(realOType == null)
        {
            realOType = (String)getRealOType(pageInfo);
        }

        // The real type is cached only when found. The bean types are set anyway, with
        // convertObjType receiving null if nothing was found.
        if(realOType != null)
        {
            // cache object search bean type
            setCachedObject(pageInfo, "objectSearchBeanOtype", realOType);
        }

	searchBean.setRealObjectType(BeanUtils.convertObjType(realOType));
	choiceBean.setRealObjectType(BeanUtils.convertObjType(realOType));
    }
    
    /**
     * Search event handler
     */
    private String onSearchEvent(PageInfo pageInfo) throws ServletException, IOException 
    {
        String newPage = null;

	HttpServletRequest request = pageInfo.getServletRequest();
	String otype = (String)request.getParameter("otype");
	String pdbName = request.getParameter("pdbName");
	DBObjectsDataSource searchBean = (DBObjectsDataSource)getBean(pageInfo);

        if (otype != null)
        {
	    // The old bean state is cleared before setupSearchBean fetches the bean again through
	    // getBean.
	    resetBean(pageInfo); // clean up the state of old bean

            searchBean = setupSearchBean(pageInfo);
            // setupSearchBean returns null only when otype is null, which this branch already
            // excludes.
            if (pdbName != null && pdbName.trim().length() > 0)
            {
                searchBean.setPdbName(pdbName);
            }
            setCachedObject(pageInfo, "objectSearchBean", searchBean);

            boolean skipSearch = searchBean.getSkipSearch();
            // The beans are put on the request so handleSearch can render them directly, without a
            // search step.
            if (skipSearch)
            {
		request.setAttribute("objectSearchBean", searchBean);
		request.setAttribute("operationsChoiceBean", getOperationsChoiceBean(pageInfo));
		
                newPage = handleSearch(pageInfo);
            }
        }
        else
        {
            // Without otype, handleSearch runs on whatever bean is already cached.
            newPage = handleSearch(pageInfo);
        }


        return newPage;
    }

    /*
     * If there is an associated PDB with the target, add the PDB target info to the properties.
     * PDB target property will be used to link to the associated target when the user has
     * selected a PDB specific object.
     */
    private void addPDBTargetAttributes(HttpServletRequest request,
                                        DBObjectsDataSource dataSource, 
                                        int index,
                                        HashMap props)
    {
        DBObjectDescriptor desc = dataSource.getDescriptor();
        String[] columnNames = desc.getMCWInfo().getColumnNames();

        // If this is not a PDB specific object list, then no target info required
        if (!columnNames[0].equals("PDB_NAME"))
            return;

        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        String pdbName = (String)dataSource.getDataAt(index, 0);

        // Skip check for PDB$SEED
        if ("PDB$SEED".equals(pdbName))
            return;

        // Cache PDB target names; the PDB list of a target is fetched only once
        if (m_pdbHash == null)
        {
            m_pdbHash = new HashMap<String, String>();
        }

        // The entry keyed by target name plus target type alone is a marker, set to "OK" once the
        // full PDB list for that target has been loaded. Because PDB entries are keyed by PDB name
        // plus target name plus type, a marker key and a PDB key are told apart only by the
        // missing PDB-name prefix.
        String targetHashKey = m_pdbHash.get(targetName+targetType);
        if (targetHashKey == null)
        {
            // Have to go to server and get the list of PDBs
            try
            {
                List<PluggableDB> pdbList = TargetUtils.getPluggableDBs(targetName, targetType);
                if (pdbList != null)
                {
                    for (PluggableDB pdb:pdbList)
                    {
                        m_pdbHash.put(pdb.getName()+targetName+targetType, pdb.getTargetName());
                    }
                    // The marker is written only when the list call returns non-null. A null list
                    // or a checked exception leaves it unset, so the next row tries the full list
                    // again.
                    m_pdbHash.put(targetName+targetType, "OK");
                }
            }
            catch (RuntimeException re)
            {
                throw re;
            }
            catch (Exception e)
            {
                s_log.warning("addPDBTargetAttributes: Exception retrieving PDB list", e);
            }
        }

        // Now look in the cached list for the target name
        String hashKey = pdbName + targetName + targetType;
        // For example, pdbName "SALES", target "orcl" and type "oracle_database" look up
        // "SALESorcloracle_database".
        String pdbTargetName = (String)m_pdbHash.get(hashKey);

        // The single-PDB lookup covers PDBs missing from the cached list. The map is static and
        // never cleared, so a PDB renamed or added after the list was loaded is found only through
        // this path.
        if (pdbTargetName == null)
        {
            // Could not find a name in the hash, so now we need to do this one the slow way
            try
            {
                PluggableDB pdb = TargetUtils.getPluggableDB(targetName, targetType, pdbName);
                if (pdb != null)
                {
                    pdbTargetName = pdb.getTargetName();
                    props.put("cmeTarget", pdbTargetName);
                    props.put("cmeType", "oracle_pdb");

                    // Capture this one also for future ones
                    m_pdbHash.put(hashKey, pdbTargetName);
                }
            }
            catch (RuntimeException re)
            {
                throw re;
            }
            catch (Exception e)
            {
                s_log.warning("addPDBTargetAttributes: Exception retrieving single PDB info", e);
            }
        }
        else
        {
            // Use the name from the cached list
            props.put("cmeTarget", pdbTargetName);
            props.put("cmeType", "oracle_pdb");
        }
    }

    /*
     * Switch to the container on the row specified by the
     * given index using the given connection
     */
    private void switchContainer(EMConnection conn, 
                                 DBObjectsDataSource dataSource, 
                                 int index)
    {
        PreparedStatement stmt = null;
        
        // Only lists with a PDB name column need a container switch
        if ((dataSource.getDescriptor() != null) &&
            (dataSource.getDescriptor().getMCWInfo() != null))
        {
            String[] colNames = dataSource.getDescriptor().getMCWInfo().getColumnNames();
            // When the descriptor, MCW info or column names are null, this check is skipped and
            // the switch is still tried with column 0 of the row.
            if ((colNames != null) && !"PDB_NAME".equals(colNames[0]))
                return;
        }

        String pdbName = (String)dataSource.getDataAt(index, 0);
                
        // Switch to PDB container
        try
        {
            // The container name cannot be a bind variable in ALTER SESSION. It is concatenated
            // after passing through SQLCheckUtil.SimpleSQLName.
            String sql = "ALTER SESSION SET CONTAINER = " + 
                         SQLCheckUtil.SimpleSQLName(pdbName);
            stmt = conn.prepareStatement(sql);
            stmt.execute();
        }
        catch (SQLException e)
        {
            s_log.warning("switchContainer: Exception switching containers", e);
            return;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /*
     * Switch back to the root container using 
     * the given connection
     */
    private void switchContainerBackToRoot(EMConnection conn)
    {
        PreparedStatement stmt = null;
        
        // Set container to CDB$ROOT
        try
        {
            // This reverses switchContainer on the same connection, so later statements on a
            // shared session run against the root container again.
            String sql = "ALTER SESSION SET CONTAINER = CDB$ROOT";
            stmt = conn.prepareStatement(sql);
            stmt.execute();
        }
        catch (SQLException e)
        {
            s_log.warning("switchContainerBackToRoot: Exception switching containers", e);
            return;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
}
