package oracle.sysman.db.provcommon.pojo.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import oracle.sysman.db.provcommon.pojo.beans.DbProvCommonSwlibFilter;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.util.CloneOhCompHelper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Attachment;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.UploadStatusType;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.ORFilter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiii.OiiiVersion;

public class DbProvCommonUtil {
	  /**
	   * The logger.
	   */
	  private static Logger logger = Logger.getLogger(DbProvCommonUtil.class);
	
	/**
	 * To get component version for gold-image component.
	 * 
	 * @param conn  Repository connection 
	 * @param compPath component path
	 * @return version
	 */
	  public static String getComponentVersionFromGoldImage(Connection conn, String compPath){
		  String sProdVersion = null;
		  
		  if (null != compPath){
			  
			  String sprodConfigProp = getConfigPropertyFromComponent(conn, compPath, "products");

			  if (null != sprodConfigProp){
				  // Commas become spaces before the helper parses the products property; index 1
				  // of its result is taken as the version.
				  sprodConfigProp = sprodConfigProp.replace(",", " ");
				  String[] props = CloneOhCompHelper.getProductTypeAndVersion(sprodConfigProp); 
				  if (null != props) {
					  sProdVersion = props[1];
				  }
			  }
		  }
		  
		  return sProdVersion;
	  } 	 
	  
	/**
	 * To get component version for gold-image component.
	 * 
	 * @param component gold-image component
	 * @return version
	 */
	  public static String getComponentVersionFromGoldImage(Component  component){
		  String sProdVersion = null;		  
		  if (null != component){	  
			  String sprodConfigProp = getConfigPropertyFromComponent(component, "products");
			  if (null != sprodConfigProp){
				  // Commas become spaces before the helper parses the products property; index 1
				  // of its result is taken as the version.
				  sprodConfigProp = sprodConfigProp.replace(",", " ");
				  String[] props = CloneOhCompHelper.getProductTypeAndVersion(sprodConfigProp);
				  if (null != props) {
					  sProdVersion = props[1]; 
				   }
			  }
		  }
		  
		  return sProdVersion;
	  }
	  
	/**
	   * Gets the internal name of the component subtype.
	   * @param profileUrn
	   * @return    Component subtype internal name
	   */
	  public static String getCompInternalName(String profileUrn){
	    try {
	      ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
	      if (null == compMgr) {
	        return null;
	        }
	      Component comp = compMgr.getComponent(URN.fromString(profileUrn));
	      if (null == comp){
	        return null;
	        }
	      return comp.getSubtype().getInternalName();
	      }
	    catch (ComponentException e) {
	      logger.severe("Error during retrieving of URN for comp path ", e);
	      return null;
	    } catch (UrnException e) {
	      logger.severe("Error during retrieving of URN for comp path" , e);
	      return null;
	    }
	  }
	  
	  
	/**
	   * Gets Component Entity Property.
	   * @param profileUrn
	   * @param propertyName
	   * @return    Property value
	   */
	  public static String getComponentEntityProperty(String profileUrn, String propertyName){
	    try {
	      ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
	      if (null == compMgr) {
	        return null;
	        }
	      Component comp = compMgr.getComponent(URN.fromString(profileUrn));
	      if (null == comp){
	        return null;
	        }
	      return getEntityPropertyFromComponent(comp, propertyName);
	      }
	    catch (ComponentException e) {
	      logger.severe("Error during retrieving of URN for comp path ", e);
	      return null;
	    } catch (UrnException e) {
	      logger.severe("Error during retrieving of URN for comp path" , e);
	      return null;
	    }
	  }
	   
	/**
	   * To get the name of a Platform using platform id 
	 * @param conn The repository connection
	 * @param id platform id
	 * @return Platform name
	 */
	  public static String getPlatformByID(Connection conn, String id) {
		    String answ = "";
		    // Null or empty ids, missing rows and empty names all map to "UNKNOWN", so callers
		    // never get an empty string from this method.
		    if (isNullOrEmpty(id)) {
		       return "UNKNOWN";
		    }
		    String qryStr = "select platform_name as PLATFORM_NAME from mgmt$aru_platforms where "
		        + "platform_id =? ";
		    PreparedStatement pStmt = null;
		    ResultSet rs = null;
		    try {
		      pStmt = conn.prepareStatement(qryStr);
		      pStmt.clearParameters();
		      pStmt.setString(1, id);
		      rs = pStmt.executeQuery();
		      if (rs.next()) {
		         answ = rs.getString("PLATFORM_NAME");    
		         if (isNullOrEmpty(answ)) {
		             answ = "UNKNOWN";
		          }
		       } else {
		         answ = "UNKNOWN" ;
		        }
		      }
		    catch (SQLException ex) {
		      answ = "UNKNOWN";
		    	logger.severe("\n\n Failed to get the Plafrom Name by platform id: " 
		             + id, ex);
		    }
		    finally {
		      JDBCUtil.close(pStmt, rs);
		    }
		    return answ;
		  }
	
	/**
	  * Returns the attachment xml file as string
	  *
	  * @param urn  Componet urn
	  * @return Attachment xml file
	  */
	  public static String getXMLSWLIBAttachment(String urn) {
	    StringBuffer buf = new StringBuffer();

	    try
	    {
	      Attachment attach = null;
	      ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
	      Component component = cmgr.getComponent(URN.fromString(urn));

	      // Iteration stops at the first attachment whose file name ends in ".xml"; if none
	      // matches, attach holds the last attachment, not null.
	      Iterator<Attachment> attachIter = component.getAttachments().iterator();
	      while (attachIter.hasNext()) {
	        attach = (Attachment) attachIter.next();
	        if (attach.getFileName().endsWith(".xml")) {
	          break;
	        }
	      }

	      InputStream inputStream = null;
	      // attach is null only when the component has no attachments.
	      if (attach != null) {
	        inputStream = attach.getInputStream();
	      }
	      else {
	        return null;
	      }

          // The attachment is read as UTF-8.
          InputStreamReader inputStreamReader = new InputStreamReader(inputStream,"UTF-8");
	      buf = new StringBuffer();
	      BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

	      String str = null;
	      // readLine drops line terminators, so the returned text has all lines joined with no
	      // separators.
	      while ((str = bufferedReader.readLine()) != null) {
	        buf.append(str);
	      }
	      bufferedReader.close();

	    }
	    catch (Exception e)
	    {
	       logger.severe("error while getting attachment", e);
	      return null;
	    }
	    return buf.toString();
	  }
	  
	  
	/**
	* Returns the fileset of given component
	 * @param urn
	 * @return
	 */
	public static FileSet getFileSet(String urn) {
	    try
	    {
	      ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
	      Component component = cmgr.getComponent(URN.fromString(urn));
	      return component.getFileSet();
	    }
	    catch (Exception e)
	    {
	       logger.severe("error while getting attachment", e);
	       return null;
	     }
	  }
	  
	/**
	* To get component version for generic component.
	 * 
	 * @param conn  Repository connection 
	 * @param compPath component path
	 * @return version
	 */
	  public static String getComponentVersionFromGenericComponent(Connection conn, String compPath){
		  String sProdVersion = null;

		  if (null != compPath){
			 sProdVersion = getEntityPropertyFromComponent(conn, compPath, "PRODUCT_VERSION");
		   }

		   return sProdVersion;
		  } 	
	 
	/**
	 * To get component version for generic component.
	 * 
	 * @param comp generic component
	 * @return version
	 */
	  public static String getComponentVersionFromGenericComponent(Component comp){
		  String sProdVersion = null;		  
		  if (null != comp){
			  sProdVersion = getEntityPropertyFromComponent(comp, "PRODUCT_VERSION");
		  }
		  return sProdVersion;
	  }	
	  
	/**
	   * To get compliance standard name from the compliance standard guid
	   * @param csGuid
	 * @param conn 
	   * @return
	   */
	  public static String getCSNameFromCSGUID(Connection conn, String csGuid) {

	    String answ = "";
	    String qryStr = "SELECT CS_NAME, CS_GUID FROM MGMT$CS_CONFIG_STANDARDS WHERE CS_GUID = hextoraw(?)";
	    PreparedStatement pStmt = null;
	    ResultSet rs = null;
	    try {

	      pStmt = conn.prepareStatement(qryStr);
	      pStmt.clearParameters();
	      pStmt.setString(1, csGuid);
	      rs = pStmt.executeQuery();
	      // If several rows match, the name from the last row wins; no match leaves the empty
	      // string.
	      while (rs.next()) {
	        answ = rs.getString("CS_NAME");
	      }

	    } catch (SQLException ex) {
	      answ = "";
	      logger.severe("\n\n Failed to get the Compliance Standard Name from CS GUID: " 
	          + csGuid, ex);
	    }
	    finally {
	      JDBCUtil.close(pStmt, rs);
	    }
	    return answ;
	  }
	  
	/**
	   * Gets compliance standards
	 * @param conn
	   * @return
	   */
	  public static List<String> getComplianceStandardGuids(Connection conn) {

	    List<String> csGuidList = new ArrayList<String>();
	    String query = "select  CS_GUID  as CS_GUID from MGMT$CS_CONFIG_STANDARDS ";
	    PreparedStatement pStmt = null;
	    ResultSet rs = null;
	    try {

	      pStmt = conn.prepareStatement(query);
	      pStmt.clearParameters();

	      rs = pStmt.executeQuery();
	      while (rs.next()) {
	        csGuidList.add(rs.getString("CS_GUID"));
	      }
	    } catch (SQLException e) {
	      // A failed query still returns a list, holding whatever was fetched before the failure.
	      logger.severe("Error during the fetching of Compliance Standards", e);
	    }
	    finally {
	      JDBCUtil.close(pStmt, rs);
	    }

	    // Always include the cs_guid "0"
	    csGuidList.add("0");
	    // The returned list is never empty, since "0" is always appended last.
	    return csGuidList;
	  }

	
	/**
	* To get component platform for a install media component.
	 * 
	 * @param conn  Repository connection 
	 * @param compPath component path
	 * @return platform
	 */
	  public static String getComponentPlatformFromInstallMediaComponent(Connection conn, String compPath){
		  String sProdVersion = null;
		  
		  if (null != compPath){	
			  sProdVersion = getEntityPropertyFromComponent(conn, compPath, "PLATFORM");
		  }
		  
		  return sProdVersion;
	  } 
	 
	/**
	 * To get component platform for a Gold Image component.
	 * 
	 * @param conn  Repository connection 
	 * @param compPath component path
	 * @return platform
	 */
	  public static String getComponentPlatformFromGoldImageComponent(Connection conn, String compPath){
		  String platform = null;
		  
		  if (null != compPath){	
			  platform = getConfigPropertyFromComponent(conn, compPath, "aruid");
		  }
		  
		  return platform;
	  } 
	
	/**
	* Method to check that the gold image version is not older than the database version
	 * @param dbVersion Database version
	 * @param giVersion Gold image version
	 * @return boolean
	 */
	public static boolean isValidVersion(String dbVersion, String giVersion){
		
		// A missing version on either side counts as invalid.
		if (isNullOrEmpty(dbVersion) || isNullOrEmpty(giVersion)) {
			return false;
		}
		
		OiiiVersion dbVers = new OiiiVersion(dbVersion); 
		OiiiVersion giVers = new OiiiVersion(giVersion); 
		
		// Returns true when the gold image version is the same as or later than the database
		// version; e.g. database 12.1 with gold image 12.2 is valid.
		if (dbVers.laterThan(giVers)) {
			return false;
		} else if (giVers.laterThan(dbVers) || giVers.equals(dbVers)) {
			return true;
		}
		
		return false;
	}

	/**
	 * Compare two oracle version.
	 * @param firstVersion
	 * @param secondVersion
	 * @return 1 if the first version is greater than or equal to the second one; -1 if not; -2 if both are empty
	 */
	public static int compareVersion(String firstVersion, String secondVersion){
	  // Both empty gives -2, only the first set gives 1, only the second set gives -1; otherwise 1
	  // means the first is equal or later.
	  int returnValue = -2;
		if (isNullOrEmpty(firstVersion) && isNullOrEmpty(secondVersion)) {
		  logger.info("The first version and second version are both null");
		  return returnValue;
		} else if (!isNullOrEmpty(firstVersion)&& isNullOrEmpty(secondVersion)) {
		  logger.info("The first version is not null, the second version is null, then the first version is greater than second version");
		  returnValue = 1;
		  return returnValue;
		} else if (isNullOrEmpty(firstVersion)&& !isNullOrEmpty(secondVersion)) {
		  logger.info("The first version is null, the second version is not null, then then second version is greater than first version");
          returnValue = -1;
		  return returnValue;
		}
		OiiiVersion vers = new OiiiVersion(firstVersion); 
		OiiiVersion selVersion = new OiiiVersion(secondVersion); 
		if(vers !=null&&(vers.equals(selVersion) ||vers.laterThan(selVersion))){
			returnValue = 1;
		} else {
			returnValue = -1;
		}
		return returnValue;
	}

	/**
	 * Resolves the ".." segments of the given path.
	 */
	public static String getCanonicalPath(String absPath)
	  {
	    if(null==absPath)
	    {
	      return absPath;
	    }
	    if(absPath.indexOf("..")==-1)
	    {
	      return absPath;
	    }
	    // count is simply the input length, since replacing ".." with ".." changes nothing; it
	    // bounds how many ".." segments the loop below can remove.
	    int count = absPath.replaceAll("..", "..").length();
	    logger.info("getCanonicalPath called with input: "+absPath);

	    StringBuffer retVal = new StringBuffer();
	    char fileSep = '/';
	    // A backslash anywhere makes backslash the output separator; only for forward-slash paths
	    // is a leading separator prepended.
	    if(absPath.indexOf("\\") != -1)
	      fileSep = '\\';    
	    else
	        retVal.append(fileSep);

	    // Splits on either slash or backslash, so mixed separators are normalized to fileSep in
	    // the rebuilt path.
	    String[] tokens = absPath.split("[\\\\\\/]");
	    ArrayList<String> li = new ArrayList<String>();
	    for(String tok : tokens)
	    {
	      li.add(tok);
	    }

	    // Each pass removes the first ".." token together with the token before it, so "/a/b/../c"
	    // becomes "a", "c" and is rebuilt as "/a/c".
	    for(int j =0; j < count; j++)
	    {
	      for(int i=0; i < li.size(); i++)
	      {
	        if(li.get(i).equals(".."))
	        {
	          li.remove(i);
	          // After removing index i, index i-1 still holds the segment before the "..", which
	          // is dropped next.
	          li.remove(i-1);
	          break;
	        }
	      }
	    }

	    for(String st : li)
	    {
	      // Empty tokens, such as those from a leading or doubled separator, are skipped so no
	      // doubled separators appear.
	      if(!st.equals(""))
	      {
	          retVal.append(st);
	          retVal.append(fileSep);
	      }
	    }

	    logger.info("getCanonicalPath exits with value: "+ retVal);
	    // Removes the trailing separator appended after the last segment.
	    retVal.deleteCharAt(retVal.length() - 1);
	    return retVal.toString();
	  }
	  
	/**
	 * Sets a provisioning context from the current execution context before looking up the
	 * component, since the component manager calls below follow it.
	 */
	public static boolean doesComponentExist(String internalPath,  boolean checkUploadStatus){
		  try {
		      DbProvSwlibProvisionContext ctx = new DbProvSwlibProvisionContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getEMUser());
		      ProvisioningRequest.setContext(ctx);
		         
		      ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
		      URN child = cm.getURNForInternalPath(internalPath);
		      if (null == child)
		        { return false;}
		      Component cp = cm.getComponent(child);
		      if (null == cp )
		      {
		        { return false;}
		      }
		          
		      // Without checkUploadStatus, existence alone is enough; with it, the upload status
		      // must also be done.
		      if (!checkUploadStatus)
		      {
		        return  true;
		      }
		        
		      if ( cp.getUploadStatus() != UploadStatusType.getDone())
		      {
		        { return false;}
		      }
		      return true;
		        
		    } catch (Exception ex) {
		    	logger.info("\n\nAn error occured while trying to set downloaded CVU components.\n CVU that was bundled with OMS will be consumed ");
		    	logger.severe("Exception: " + ex, ex);
		      return false;
		    }
		  }
	
	/**
	 * Checks existence only, ignoring upload status.
	 */
	public static boolean doesComponentExist(String internalPath){
	return doesComponentExist(internalPath, false);
	}

	
	 /**
	  * The result matches shiphome, Oracle Database gold image or Oracle Database install media
	  * components.
	  */
	 public static ORFilter getEntityFilterForRAC(SearchManager sm, DbProvCommonSwlibFilter filter)
	 {
	   // The OR filter is created before the null checks, so a null sm throws here instead of
	   // being handled by the check below.
	   ORFilter compFilter = sm.createORFilter();
	   // A null filter yields an empty OR filter.
	   if(sm == null || filter == null)return compFilter;
	   
	   compFilter.addFilter(getShiphomeFilter(sm, "Oracle Database Installation Media", 
		   "SUB_Generic",filter.getPlatformId(), filter.getVersion()));	   
	   compFilter.addFilter(getGoldImageFilter(sm, "SUB_OracleDB",filter,  true));
	   compFilter.addFilter(getInstallMediaFilter(sm, "SUB_InstallationMedia",filter,  "Oracle Database"));

	   return compFilter;
	 }
	 
	 public static ORFilter getEntityFilterForSI(SearchManager sm, DbProvCommonSwlibFilter filter)
	 {
	   ORFilter compFilter = sm.createORFilter();
	   if(sm == null || filter == null)return compFilter;
	   
	   compFilter.addFilter(getShiphomeFilter(sm, "Oracle Database Installation Media", 
	   "SUB_Generic",filter.getPlatformId(), filter.getVersion()));	   
	   compFilter.addFilter(getGoldImageFilter(sm, "SUB_OracleDB", filter, false));
	   compFilter.addFilter(getInstallMediaFilter(sm, "SUB_InstallationMedia",filter,  "Oracle Database"));
	   return compFilter;
	 }
	 
	 public static ORFilter getEntityFilterForGI(SearchManager sm, DbProvCommonSwlibFilter filter)
	 {
	   ORFilter compFilter = sm.createORFilter();
	   if(sm == null || filter == null)return compFilter;
	   compFilter.addFilter(getShiphomeFilter(sm, "Oracle Grid Infrastructure Installation Media", 
	   "SUB_Generic", filter.getPlatformId(), filter.getVersion()));	   
	   compFilter.addFilter(getGoldImageFilter(sm, "SUB_OracleCRS", filter, false));
	   compFilter.addFilter(getInstallMediaFilter(sm, "SUB_InstallationMedia",filter,  "Oracle Grid Infrastructure"));
	   return compFilter;
	 }
	 
	 public static ORFilter getEntityFilterForGSM(SearchManager sm, DbProvCommonSwlibFilter filter)
	 {
	   ORFilter compFilter = sm.createORFilter();
	   if(sm == null || filter == null)return compFilter;
	   compFilter.addFilter(getShiphomeFilter(sm, "Oracle Shard Director Installation Media", 
	   "SUB_Generic", filter.getPlatformId(), filter.getVersion()));	   
	   compFilter.addFilter(getGoldImageFilter(sm, "SUB_OracleGridSrvMgr", filter, false));
	   compFilter.addFilter(getInstallMediaFilter(sm, "SUB_InstallationMedia",filter,  "Oracle Shard Director"));
	   return compFilter;
	 }

	 /**
	  * Client components have no gold image branch, only shiphome and install media.
	  */
	 public static ORFilter getEntityFilterForClient(SearchManager sm, DbProvCommonSwlibFilter filter)
	 {
	   ORFilter compFilter = sm.createORFilter();
	   if(sm == null || filter == null)return compFilter;

	   compFilter.addFilter(getShiphomeFilter(sm, "Oracle Client Installation Media",
	   "SUB_Generic", filter.getPlatformId(), filter.getVersion()));
	   compFilter.addFilter(getInstallMediaFilter(sm, "SUB_InstallationMedia", filter,  "Oracle Client"));
	   return compFilter;
	 }
	 
	 public static Filter getNameFilter(SearchManager sm, String name)
	 {
	   SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
	   Filter nameFilter = sm.createMatchesFilter(sp, name, false);
	   return nameFilter;
	 }
	 
	 public static ANDFilter getShiphomeFilter(SearchManager sm, 
			 						   String name,				
			 						   String subTypeInternalName,
			 						   String aruID)
	 {
	   return getShiphomeFilter(sm, name, subTypeInternalName, aruID, null);
	 }
	 
	 /**
	  * Combines subtype, name and an optional version prefix match with AND.
	  */
	 public static ANDFilter getShiphomeFilter(SearchManager sm, 
	       String name, 
	       String subTypeInternalName,
	       String aruID,
	       String version)
	 {
	   ANDFilter shiphomeFilter = sm.createANDFilter();

	   // Add subtype to the filter result set 
	   List<ComponentSubtype> subTypeList = new ArrayList<ComponentSubtype>();
	   try {
	     // An unknown subtype name is ignored, leaving an empty subtype list in the filter.
	     ComponentSubtype subType = ComponentType.COMPONENT.getSubtypeFromInternalName(subTypeInternalName);
	     subTypeList.add(subType);
	   }
	   catch (ComponentException e) {
	   }
	   Filter subtypeFilter = sm.createSubTypeFilter(subTypeList);
	   shiphomeFilter.addFilter(subtypeFilter);

	   // Add Name to the filter result set
	   shiphomeFilter.addFilter(getNameFilter(sm,name));

	   // Enable filter on version property only when a version is given
	   if(isNullOrEmpty(version) == false)
	   {
	     ORFilter versionFilter = sm.createORFilter();

	     // Enable filter to check version property in revision properties
	     SearchProperty sp = sm.createRevisionPropertySearchProperty("imVersion");
	     versionFilter.addFilter(sm.createStartWithFilter(sp, version, false));

	     // Enable filter to check version property in entity properties
	     SearchProperty spentity = sm.createEntityPropertySearchProperty("PRODUCT_VERSION");
	     versionFilter.addFilter(sm.createStartWithFilter(spentity, version, false));

	     // Add versionFilter to the result set
	     shiphomeFilter.addFilter(versionFilter);
	   }
	   return shiphomeFilter;
	 }


	 /**
	  * Only the subtype is filtered on; filter and isRac do not affect the result.
	  */
	 public static ANDFilter getGoldImageFilter(SearchManager sm,
	       String keyName, 
	       DbProvCommonSwlibFilter filter,
	       boolean isRac)
	 {
	   ANDFilter goldImageFilter = sm.createANDFilter();

	   // Add subtype to the filter result set 
	   List<ComponentSubtype> subTypeList = new ArrayList<ComponentSubtype>();
	   try {
	     // An unknown subtype name is ignored, leaving an empty subtype list in the filter.
	     ComponentSubtype subType = ComponentType.COMPONENT.getSubtypeFromInternalName(keyName);
	     subTypeList.add(subType);
	   }
	   catch (ComponentException e) {
	   }
	   Filter subtypeFilter = sm.createSubTypeFilter(subTypeList);
	   goldImageFilter.addFilter(subtypeFilter);

	   return goldImageFilter;
	 }

	 /**
	  * Combines subtype, product, optional platform and optional version with AND; here platform
	  * and version must match exactly, not by prefix.
	  */
	 public static ANDFilter getInstallMediaFilter(SearchManager sm,
	       String keyName, 
	       DbProvCommonSwlibFilter filter,
	       String type)
	 {
	   ANDFilter installMediaFilter = sm.createANDFilter();

	   // Add subtype to the filter result set 
	   List<ComponentSubtype> subTypeList = new ArrayList<ComponentSubtype>();
	   try {
	     // An unknown subtype name is ignored, leaving an empty subtype list in the filter.
	     ComponentSubtype subType = ComponentType.COMPONENT.getSubtypeFromInternalName(keyName);
	     subTypeList.add(subType);
	   }
	   catch (ComponentException e) {
	   }
	   Filter subtypeFilter = sm.createSubTypeFilter(subTypeList);
	   installMediaFilter.addFilter(subtypeFilter);

	   // Add filter on the product entity property
	   SearchProperty searchProp = sm.createEntityPropertySearchProperty("PRODUCT");
	   installMediaFilter.addFilter(sm.createEqualsFilter(searchProp, type));

	   // Add filter on platform card
	   ORFilter platformFilter = sm.createORFilter();
	   // The platform filter is added only when a platform id is given, matching either the
	   // revision or the entity property.
	   if(null != filter && isNullOrEmpty(filter.getPlatformId()) == false)
	   {
	     // Enable filter to check platform property in revision properties
	     SearchProperty sp = sm.createRevisionPropertySearchProperty("ouiPlatform");
	     platformFilter.addFilter(sm.createEqualsFilter(sp, filter.getPlatformId()));
	     // Enable filter to check platform property in entity properties
	     SearchProperty spentity = sm.createEntityPropertySearchProperty("PLATFORM");
	     platformFilter.addFilter(sm.createEqualsFilter(spentity, filter.getPlatformId()));
	     // Add platform to the filter result set
	     installMediaFilter.addFilter(platformFilter);
	   }

	   // Add filter on version 
	   ORFilter versionFilter = sm.createORFilter();
	   // The version filter is added only when a version is given, matching either the revision or
	   // the entity property.
	   if(null != filter && isNullOrEmpty(filter.getVersion()) == false)
	   {
	     // Enable filter to check version property in revision properties
	     SearchProperty sp = sm.createRevisionPropertySearchProperty("imVersion");
	     versionFilter.addFilter(sm.createEqualsFilter(sp, filter.getVersion()));
	     // Enable filter to check version property in entity properties
	     SearchProperty spentity = sm.createEntityPropertySearchProperty("PRODUCT_VERSION");
	     versionFilter.addFilter(sm.createEqualsFilter(spentity, filter.getVersion()));
	     // Add versionFilter to the result set
	     installMediaFilter.addFilter(versionFilter);
	   }
	   return installMediaFilter;
	 }
}
