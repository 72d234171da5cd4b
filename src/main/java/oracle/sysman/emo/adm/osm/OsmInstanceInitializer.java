/*
 * Fills an OsmInstance with data read from the management repository for one target of type
 * osm_instance or osm_cluster, plus page links and icons when the bean carries credentials.
 * initialize runs fixed steps whose order matters. initializeGeneral sets the host name, GUID,
 * metadata version, category properties and parent cluster name that later steps bind as query
 * inputs. The flex flag decides which entity the file-system and volume queries target. Each step
 * catches and logs its own errors, so a failed step leaves its fields as they were and the rest
 * still run. Database rows are 19-slot String arrays; disk group rows are Vectors holding name,
 * free space, used space, one column per database, then the OFS and other-volume slots.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.targetData.TargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emo.adm.OurBajaContext;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;
import oracle.sysman.emo.adm.osm.ofs.OfsInterface;
import oracle.sysman.emo.rac.cluster.RacClusterInitializer;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class OsmInstanceInitializer
{
  /**
   * Positions in the attribute array of the SMP_EMD_OSMSITEMAP_OBJ struct returned by
   * emd_osm.getOsmSiteMapInfo; the private initializeGeneral switches on these indexes to decide
   * which bean field each value goes to.
   */
  static final int OSMSITEMAP_TYPE_DISPLAY_NAME 		= 0;
  static final int OSMSITEMAP_LAST_UPDATED_TIME 		= 1;
  static final int OSMSITEMAP_CURRENT_STATUS 		= 2;
  static final int OSMSITEMAP_AVAIL_PCT 			= 3;
  static final int OSMSITEMAP_START_TIMESTAMP			= 4;
  static final int OSMSITEMAP_INSTANCE_NAME 			= 5;
  static final int OSMSITEMAP_INSTANCE_STARTTIME 		= 6;
  static final int OSMSITEMAP_INSTANCE_STARTSTR 		= 7;
  static final int OSMSITEMAP_INSTANCE_VERSION 		= 8;
  static final int OSMSITEMAP_ALERTLOG_TIMESTAMP 		= 9;
  static final int OSMSITEMAP_ALERTLOG_SEVERITY 		= 10;
  static final int OSMSITEMAP_HOST_NAME 			= 11;
  static final int OSMSITEMAP_TARGET_GUID 			= 12;
  static final int OSMSITEMAP_META_VER 			= 13;
  static final int OSMSITEMAP_CAT_PROP_1 			= 14;
  static final int OSMSITEMAP_CAT_PROP_2 			= 15;  
  static final int OSMSITEMAP_CAT_PROP_3 			= 16;
  static final int OSMSITEMAP_CAT_PROP_4 			= 17;
  static final int OSMSITEMAP_CAT_PROP_5 			= 18;
   
  /**
   * Expected struct width. The public initializeGeneral rejects a struct of any other length, so
   * adding a struct attribute means changing this count and the switch together.
   */
  static final int OSMSITEMAP_ATTRIBUTES_LENGTH 		= 19;

  static final int SERVICED_OFS_ATTRIBUTES_LENGTH		= 11;
  static private int NUM_UNAVAILABLE = -1;

  /**
   * Created lazily by getInstance. The class keeps no per-target fields; all results are written
   * into the OsmInstance passed to each method.
   */
  private static OsmInstanceInitializer  	s_instance 	      = null;

  /**
   * Returns the shared initializer, creating it on the first call.
   */
  public static OsmInstanceInitializer getInstance()
  {
    if(s_instance == null)
      s_instance = new OsmInstanceInitializer();
    return s_instance;
  }

  /**
   * The order is required. initializeGeneral must run first because later steps read
   * m_clusterAsmName, m_hostName, m_targetGuid, m_metaVer and the m_catProp fields that it sets.
   * The flex flag must be set before the IO server, proxy, serviced OFS and other-volume steps
   * read it. initializeIosAttributes must precede initializeDatabases, which matches databases
   * against m_iosAttributes.
   */
  public void initialize(OsmInstance attribute, EMConnection con)
  {
  	initializeGeneral(attribute, con);

    // For an instance target this reads m_clusterAsmName, which is only known after
    // initializeGeneral.
    initalizeFlexEnableASM(attribute,con);	

    // Only instance targets get a patch count.
    if ("osm_instance".equals(attribute.getTargetType()))
      initalizePatchesApplied(attribute, con);
    // IO server and proxy lists are only gathered when the parent cluster reports flex mode.
    if(attribute.getFlexAsmEnabled())
    {
      initializeIosAttributes(attribute, con);
      initializeProxyAttributes(attribute, con);
      
    }
    
    // Skipped for cluster targets and when the bean reports the support workbench is not
    // available.
    if(attribute.isSupportWorkbenchAvailable() && !"osm_cluster".equals(attribute.getTargetType()))
      initializeIncidentMeter(attribute, con);
          
    
  	initializeOracleHome(attribute, con);

  	initializeDatabases (attribute, con );

   	initializeRelatedAlerts(attribute, con);

    // Sets showOfs, so it has to run before the getShowOfs check below.
    initPlatformSupportACFS(attribute,con);
		
    if(attribute.getShowOfs())
    {
     	
	// The serviced file system summary and other-volume list are loaded only when the platform
	// supports them and the bean reports OFS ready.
	if(attribute.getOfsReady())
	{	
		initializeServicedOFS(attribute,con);
		initializeOtherVolume(attribute,con);
	}
    }
  }
  /**
   * Calls emd_osm.getOsmSiteMapInfo with the target name and type, receives one struct, checks its
   * width and hands its attributes to the private overload. Any failure is logged at debug level
   * only, so the bean keeps its previous values.
   */
  public void initializeGeneral(OsmInstance attribute, EMConnection con)
  {
  	OracleCallableStatement stmt=null;
  	
  	try {
  		
	// A missing connection is turned into an SQLException so that the same catch block handles it.
	if(con==null)
		throw new SQLException();
	
       	
	String getOsmSiteMapInfo = "begin emd_osm.getOsmSiteMapInfo(?,?,?); end;";
	stmt= (OracleCallableStatement)con.prepareCall(getOsmSiteMapInfo);
	stmt.setString(1,attribute.getTargetName());
	stmt.setString(2,attribute.getTargetType());
	// The OUT parameter is typed by the SQL object type name, so getSTRUCT below returns that
	// object.
	stmt.registerOutParameter(3, Types.STRUCT,"SMP_EMD_OSMSITEMAP_OBJ");
      	
      	stmt.execute();
      	
      	STRUCT osmSiteMapObject= (STRUCT)stmt.getSTRUCT(3);
	  	
      	Object osmSiteMapAttributes[]=((Object[])osmSiteMapObject.getAttributes());
      		
      	// A width mismatch is raised as a RuntimeException and caught by the generic catch below,
      	// so no attribute is applied.
      	if (osmSiteMapAttributes.length!=OSMSITEMAP_ATTRIBUTES_LENGTH)
      		throw new RuntimeException("Error: incorrect number of attributes for dbsitemap");
	  	
      	initializeGeneral(osmSiteMapAttributes, attribute, con);	  	
	  	
      	return;
       
      	} catch(SQLException e) {
	         if (s_log.isDebugEnabled())
  	    	  s_log.debug("Failed general initialize of object: " + e.getMessage());       
      	} catch(Exception e) {
	         if (s_log.isDebugEnabled())
  	    	  s_log.debug("Failed general initialize of object: " + e.getMessage());   
      	} finally {
      		// The statement is closed on every path, including the early return.
      		try { if (stmt!=null) stmt.close(); } catch(SQLException e) {}
      	}
  	
  }
  
  /**
   * Reads the incident meter metrics for this target. Critical and warning counts come from
   * gc_metric_values_latest and the severity string from gc_metric_str_values_latest. The result
   * sets the bean's severity code and active incident total, or marks the support workbench
   * unavailable.
   */
  private void initializeIncidentMeter(OsmInstance osmSitemapBean, EMConnection repCxn)
  {
 
    	OracleCallableStatement stmt = null;
	String severityIndex = null;
	int activeIncidents = 0;
	 
	try
    	{
	  // Anonymous PL/SQL block. Any incident_meter count row flips l_swbAvail to TRUE. A missing
	  // severity_index row is absorbed by the no_data_found handler, leaving it NULL. Binds 1 and
	  // 2 are the name and type; 3 to 6 return availability, severity and the two counts.
	  stmt = (OracleCallableStatement) repCxn.prepareCall
	    ("declare l_swbAvail varchar2(8) := 'FALSE'; "
	     + "l_entity_name varchar2(64) := ?; "
	     + "l_entity_type varchar2(64) := ?; "
	     + "l_severity_index gc_metric_str_values_latest.value%TYPE := NULL; "
	     + "l_critical_incidents gc_metric_values_latest.value%TYPE := 0; "
	     + "l_warning_incidents gc_metric_values_latest.value%TYPE := 0; "
	     + "begin for l_metric "
	     + "in (select metric_column_name, value from gc_metric_values_latest where entity_name = l_entity_name "
	     + "and entity_type = l_entity_type "
	     + "and metric_column_name in ('critical_incidents', 'warning_incidents') "
	     + "and metric_group_name = 'incident_meter') loop l_swbAvail := 'TRUE'; "
	     + "if l_metric.metric_column_name = 'critical_incidents' then "
	     + "l_critical_incidents := l_metric.value; "
	     + "elsif l_metric.metric_column_name = 'warning_incidents' then "
	     + "l_warning_incidents := l_metric.value; "
	     + "end if; "
	     + "end loop; begin select value into l_severity_index from gc_metric_str_values_latest "
	     + "where entity_name = l_entity_name "
	     + "and entity_type = l_entity_type "
	     + "and metric_group_name = 'incident_meter' "
	     + "and metric_column_name = 'severity_index'; "
	     + "exception when no_data_found then null; end; "
	     + "? := l_swbAvail; "
	     + "? := l_severity_index; "
	     + "? := l_critical_incidents; "
	     + "? := l_warning_incidents; "
	     + "end;");

	  stmt.setString(1, osmSitemapBean.getTargetName());
	  stmt.setString(2, osmSitemapBean.getTargetType());
	  stmt.registerOutParameter(3, Types.VARCHAR);
	  stmt.registerOutParameter(4, Types.VARCHAR);
	  stmt.registerOutParameter(5, Types.NUMERIC);
	  stmt.registerOutParameter(6, Types.NUMERIC);
	  stmt.execute();

	  // Boolean.valueOf is true only for "TRUE" in any case. Null or any other text takes the else
	  // branch, which calls setSupportWorkbenchUnavailable.
	  if (Boolean.valueOf(stmt.getString(3)).booleanValue())
	    {
	      // WARNING, NORMAL, CRITICAL, UNKNOWN
	      severityIndex = stmt.getString(4);
	      // The severity string maps to a code: CRITICAL gives 25, WARNING 20, NORMAL 15, and
	      // anything else gives 515.
	      if (_INCMETER_SEVINDEX_CRITICAL.equals(severityIndex))
		osmSitemapBean.setActiveIncidentsSeverity(25);
	      else if (_INCMETER_SEVINDEX_WARNING.equals(severityIndex))
		osmSitemapBean.setActiveIncidentsSeverity(20);
	      else if (_INCMETER_SEVINDEX_NORMAL.equals(severityIndex))
		osmSitemapBean.setActiveIncidentsSeverity(15);
	      else
		{
		  // UNKNOWN maps to 515 silently. Any other value, including null, also maps to 515 but
		  // first logs a warning.
		  if (!_INCMETER_SEVINDEX_UNKNOWN.equals(severityIndex))
		    s_log.warn("Unexpected severity index ["+severityIndex+"], using UNKNOWN instead.");
		  osmSitemapBean.setActiveIncidentsSeverity(515);
		}
	      // have we got something useful for current active incidents
	      int critical=Math.max(stmt.getInt(5), 0);
	      // Negative counts are clamped to zero; getInt returns 0 for SQL NULL. For example,
	      // critical 3 and warning -1 give 3 active incidents.
	      int warning=Math.max(stmt.getInt(6), 0);
	      activeIncidents = critical + warning;  
	      osmSitemapBean.setActiveIncidents(activeIncidents);
	    }
	  else
	    osmSitemapBean.setSupportWorkbenchUnavailable();
	}
	catch (SQLException sqlx)
	{
          // On failure the incident fields are left untouched and the error is logged at error
          // level.
          s_log.error("Failed to get incident meter data from repository: "+sqlx.getMessage());
	}
	finally
	{
	  JDBCUtil.close(stmt);
	}	
 
}
  
  
  
  /**
   * A cluster target uses its own name. An instance target uses the parent cluster name found by
   * initializeGeneral. The flex flag is then looked up under type osm_cluster. Any other type, or
   * a name OsmInstance.isValidString rejects, yields "false" without a query.
   */
  public void initalizeFlexEnableASM(OsmInstance attribute, EMConnection conn)
  {
    String targetName;
    
    targetName = null;
    String targetType = attribute.getTargetType();
    if("osm_cluster".equals(targetType))
      	targetName = attribute.getTargetName();
    else if ("osm_instance".equals(targetType))
      	targetName = attribute.m_clusterAsmName;
    String flex = OsmInstance.isValidString(targetName)
        ? ClusterAsmUtil.getFlexAsmEnabledStr(targetName, "osm_cluster", conn) : "false";
    attribute.setFlexAsmEnabledStr(flex);
    // The Boolean constructor yields true only for "true" ignoring case, so any other string from
    // getFlexAsmEnabledStr sets the flag false.
    attribute.setFlexAsmEnabled((new Boolean(flex)).booleanValue());
  }
  /**
   * Counts rows in cm$mgmt_asm_patches_ecm for this target. COUNT(*) always returns one row, so a
   * successful query always sets patchesApplied; on error the value is left as it was.
   */
  public void initalizePatchesApplied(OsmInstance attribute, EMConnection conn)
  {
    String sTargetName = attribute.getTargetName();
    // The type is fixed because initialize calls this only for osm_instance targets.
    String sTargetType = "osm_instance";
    String asmPatches = "SELECT COUNT(*) patches FROM cm$mgmt_asm_patches_ecm WHERE cm_target_type = ? AND cm_target_name =? ";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(asmPatches);
      stmt.setString(1, sTargetType);
      stmt.setString(2, sTargetName);
      rs = stmt.executeQuery();
      if(rs.next())
	attribute.setPatchesApplied(rs.getInt(1));
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
	s_log.debug("Failed to initalize the Patches Applied Parameter : " + e.getMessage());
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
	s_log.debug("Failed to initalize the Patches Applied  Parameter : " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return;
  }

 /**
  * Loads the serviced file system rows into m_ofs through emd_osm.getSingleInstanceOFSSummary. The
  * query target depends on the parent cluster name and the flex flag.
  */
 public void initializeServicedOFS(OsmInstance attribute,EMConnection con){
  	OracleCallableStatement stmt=null;	
  	PreparedStatement stm = null;
    	ResultSet rs = null;
  	String metaVer = OsmUtil.getMetaDataVersion(attribute.getTargetName(), attribute.getTargetType(), con);
	String metricName = "ACFS_State";
	
	// Metadata versions below 3.0 use the older metric name. For example, "2.1" selects OFS_State
	// and "3.0" selects ACFS_State.
	if (VersionUtil.compareVersion(metaVer, "3.0") < 0)
		metricName = "OFS_State";
  	try {
  		
	if(con==null)
		throw new SQLException();
	if(attribute == null)
	    return;
	
	String sClusterAsmName = attribute.getClusterAsmName();
	String sTargetName = attribute.getTargetName(); 
	// Without a valid parent cluster name, the call uses this target's own name with type
	// osm_instance, whatever the bean's type is.
	String sTargetType = "osm_instance";

	if(OsmInstance.isValidString(sClusterAsmName)) 
	{
	    // In flex mode the query target becomes the osm_proxy entity on this target's host. The
	    // type becomes osm_proxy even when no proxy row is found, in which case the name stays
	    // this target's own.
	    if(attribute.getFlexAsmEnabled()) 
	    {

		sTargetType = "osm_proxy";
		stm = con.prepareStatement("select entity_name  from gc_manageable_entities where entity_type=? and host_name=?");
	  	stm.setString(1,"osm_proxy");
		stm.setString(2,attribute.m_hostName);
		rs = stm.executeQuery();
	  	if (rs.next()) 
		    sTargetName = rs.getString(1);
	    } 
	    else 
	    {

		// Without flex mode the parent cluster is queried instead of the instance.
		sTargetName = sClusterAsmName;
		sTargetType = "osm_cluster";
	    }
	}

	String getServicedOfsInfo = "begin emd_osm.getSingleInstanceOFSSummary(?,?,?,?,?,?); end;";

	stmt= (OracleCallableStatement)con.prepareCall(getServicedOfsInfo);
				
	stmt.setString(1,sTargetName);
	stmt.setString(2,sTargetType);
	// Parameter 3 is always the page's own target name and parameter 5 its host, whichever entity
	// is named in 1 and 2.
	stmt.setString(3,attribute.getTargetName());
	stmt.setString(4,metricName);
	stmt.setString(5,attribute.m_hostName);
	stmt.registerOutParameter(6,Types.ARRAY,"SMP_EMD_ASM_SERVED_OFS_ARRAY");
      	
      	stmt.execute();
      	
      	ARRAY servicedOfsList= (ARRAY)stmt.getARRAY(6);
 
	// The array holds one struct per file system; each struct becomes a String row.
	Object servicedOfsAttributes[]=((Object[])servicedOfsList.getArray());

	initializeServicedOFSAttributes(servicedOfsAttributes,attribute);
      	return;
       
      	} catch(SQLException e) {
	         if (s_log.isDebugEnabled())
  	    	  s_log.debug("Failed general initialize of object: " + e.getMessage());       
      	} catch(Exception e) {
	         if (s_log.isDebugEnabled())
  	    	  s_log.debug("Failed general initialize of object: " + e.getMessage());   
      	} finally {
      		try { if (stmt!=null) stmt.close(); } catch(SQLException e) {}
		JDBCUtil.close(stm, rs);
      	}	
}
  /**
   * Replaces m_ofs with one String array per struct, as wide as that struct's attribute count.
   * Nulls become "" and other values are converted with toString. A struct whose attributes cannot
   * be read is skipped without a log.
   */
  private void initializeServicedOFSAttributes(Object[] servicedOfsAttributes,OsmInstance current) {
	
	current.m_ofs = new ArrayList();
	for (int i=0; i< servicedOfsAttributes.length; i++){
		try { 
			STRUCT attrStruct = (STRUCT)servicedOfsAttributes[i];
		      	Object ofsAttr[] = attrStruct.getAttributes();
			String oneRow[] = null;
			oneRow = new String[ofsAttr.length];
			for(int j=0;j < ofsAttr.length;j++) {
				String value = (ofsAttr[j] == null ? "":ofsAttr[j].toString());
				oneRow[j] = value;	
			}
			current.m_ofs.add(oneRow);

	
		} catch(SQLException e) {
		}
	}
			
  }

   /**
    * Copies each struct attribute into its bean field by position. A null value is skipped, except
    * that the alert log timestamp is explicitly cleared. An exception on one attribute is logged
    * with its index and value, and the loop continues. Instance targets then run lookups that fill
    * the parent cluster and association fields.
    */
   private void initializeGeneral(Object osmSiteMapAttributes[], OsmInstance current, EMConnection conn)
  {
  	// Holds the last converted value so the error log can show what failed to parse.
  	String value= new String();
  	for (int i=0; i< osmSiteMapAttributes.length; i++) {
  		if (osmSiteMapAttributes[i]==null) {
  			if (i==OSMSITEMAP_ALERTLOG_TIMESTAMP) current.m_alertLogTimestamp = null;
  			continue;
  		}
  		try { 
  			value = osmSiteMapAttributes[i].toString();
			switch(i) {
			
				case OSMSITEMAP_TYPE_DISPLAY_NAME: current.m_typeDisplayName = value; break;
				case OSMSITEMAP_LAST_UPDATED_TIME: current.m_lastUpdatedTime = value; break;
				// The status arrives as a Number and is narrowed to short.
				case OSMSITEMAP_CURRENT_STATUS: 
				{
				  Number curStat = (Number)osmSiteMapAttributes[i];
				  if (curStat!=null)
				    current.m_currentStatus = curStat.shortValue();
				  break;
				}
				case OSMSITEMAP_AVAIL_PCT: 
				  // Parsed from the attribute's string form; a non-numeric value throws and is
				  // logged by the catch below.
				  if(value!=null) current.m_availPct = Double.parseDouble(value); break;
				case OSMSITEMAP_START_TIMESTAMP: current.m_startTimestamp = (Timestamp)osmSiteMapAttributes[i]; break;
				case OSMSITEMAP_INSTANCE_NAME: current.m_instanceName = value; break;
				// If the attribute is not a Timestamp, the cast fails. The string is then parsed
				// as dd-MM-yy in US locale and reformatted in MEDIUM style for the bean's locale,
				// stored in m_instanceStartTimeStr; m_instanceStartTime is left unset. For
				// example, "05-03-21" becomes "Mar 5, 2021" for an English US locale. An
				// unparsable string is stored as it is.
				case OSMSITEMAP_INSTANCE_STARTTIME: {
					try {
						current.m_instanceStartTime = (Timestamp)osmSiteMapAttributes[i]; 
					} catch (Exception ex) {
						SimpleDateFormat dateFormat = new SimpleDateFormat ("dd-MM-yy", Locale.US);
						Calendar cal = new GregorianCalendar(current.getLocale());
						try {
							Date aDate = dateFormat.parse(value);
							cal.setTime(aDate);
							DateFormat nlsFormat = DateFormat.getDateInstance(java.text.DateFormat.MEDIUM,current.getLocale());
							current.m_instanceStartTimeStr = nlsFormat.format(cal.getTime());
						} catch (Exception e){
							current.m_instanceStartTimeStr = value;
						}	
					}
					break;
				}
				case OSMSITEMAP_INSTANCE_STARTSTR: current.m_instanceStartStr = value; break;
				case OSMSITEMAP_INSTANCE_VERSION: current.m_instanceVersion = value; break;
				case OSMSITEMAP_ALERTLOG_TIMESTAMP: current.m_alertLogTimestamp = (Timestamp)osmSiteMapAttributes[i]; break;
				case OSMSITEMAP_ALERTLOG_SEVERITY: 
				  // Short.parseShort throws on non-numeric or out-of-range text, which the catch
				  // logs while leaving the old severity.
				  if(value!=null) current.m_alertLogSeverity = Short.parseShort(value); break; 
				case OSMSITEMAP_HOST_NAME: current.m_hostName = value; break;
				case OSMSITEMAP_TARGET_GUID: current.m_targetGuid = value; break;
				case OSMSITEMAP_META_VER: current.m_metaVer = value; break;
				case OSMSITEMAP_CAT_PROP_1: current.m_catProp1 = value; break;
				case OSMSITEMAP_CAT_PROP_2: current.m_catProp2 = value; break;
				case OSMSITEMAP_CAT_PROP_3: current.m_catProp3 = value; break;
				case OSMSITEMAP_CAT_PROP_4: current.m_catProp4 = value; break;
				case OSMSITEMAP_CAT_PROP_5: current.m_catProp5 = value; break;
			}
  		}
		catch (Exception e){
			if (s_log.isEnabledFor(Priority.ERROR))
				s_log.error("Failed to initialize attribute number: "+i + " = "+value, e);
  		}
  	}
		
	// Three lookups for instance targets: the parent cluster name, then whether the instance is a
	// cluster database outside any cluster, then either the cluster it should link to or an
	// unpromoted containing cluster.
	if("osm_instance".equals(current.getTargetType())){
		PreparedStatement stmt=null;
		ResultSet rs = null;
		
		try {
		// Only the first row is used. An error leaves m_clusterAsmName unchanged and is ignored.
		stmt = conn.prepareStatement(OSMSQLList.sGetParentClusterASM);
		stmt.setString(1, current.getTargetName());
		rs = stmt.executeQuery();
		
		if(rs.next())
			current.m_clusterAsmName = rs.getString(1);
		}
		catch(SQLException e) {
		}
		finally {
			JDBCUtil.close(stmt, rs);
		}
		
		// Matches when the target has the property cluster_database = TRUE and no cluster_contains
		// association points at it. The match records its agent URL and marks it for association
		// with a promoted cluster.
		try {
		
		stmt = conn.prepareStatement("SELECT t.emd_url FROM gc_manageable_entities t, mgmt_target_properties p WHERE p.target_guid = ?  AND p.property_name = 'cluster_database' AND p.property_value= 'TRUE' AND p.target_guid = t.entity_guid AND NOT EXISTS (SELECT 1 from gc_assoc_instances WHERE assoc_type = 'cluster_contains' AND dest_me_guid = t.entity_guid)");
		stmt.setString(1, current.m_targetGuid);
		rs = stmt.executeQuery();
		
		if(rs.next()) {
			current.m_associateEmdUrl = rs.getString(1);
			current.m_associateToClusterASM = true;
			current.m_unpromotedClusterAsm=false;
		}
		}
		catch(SQLException e) {
		}
		finally {
			JDBCUtil.close(stmt, rs);
		}
		
		// Finds the osm_cluster for that agent URL through the chain: host with the same emd_url,
		// the cluster containing that host, and the osm_cluster that runs on that cluster. An SQL
		// error returns early; the finally block still closes the statement.
		if(current.m_associateToClusterASM){
		
			try {
				stmt = conn.prepareStatement("SELECT e2.entity_name from gc_manageable_entities e1, gc_manageable_entities e2, gc_assoc_instances a1, gc_assoc_instances a2 WHERE e1.emd_url = ?  AND e1.entity_type = 'host' AND e1.entity_guid = a1.dest_me_guid AND a1.assoc_type = 'cluster_contains' AND a1.source_me_guid = a2.dest_me_guid AND a2.assoc_type = 'runs_on_cluster' AND a2.source_me_guid = e2.entity_guid AND e2.entity_type = 'osm_cluster'");
				stmt.setString(1, current.m_associateEmdUrl);
				rs = stmt.executeQuery();
				
				if(rs.next())
					current.m_associateClusterASMName = rs.getString(1);
			}
			catch(SQLException e) {
				return;
			}
			finally {
				JDBCUtil.close(stmt, rs);
			}
		}
		else {
			// Otherwise, checks whether the target is contained in an entity with promote_status
			// 1. If so, records the agent URL and flags the cluster as unpromoted. If neither
			// query matches, the association flags keep whatever values the bean already had.
			try {
			stmt = conn.prepareStatement("SELECT e1.emd_url FROM gc_manageable_entities e1, gc_manageable_entities e2, gc_assoc_instances a WHERE e1.entity_guid = ? AND a.dest_me_guid = e1.entity_guid AND a.assoc_type = 'cluster_contains' AND a.source_me_guid = e2.entity_guid AND e2.promote_status = 1");
			stmt.setString(1, current.m_targetGuid);
			rs = stmt.executeQuery();
			
			if(rs.next()) {
				current.m_associateEmdUrl = rs.getString(1);
				current.m_associateToClusterASM = true;
				current.m_unpromotedClusterAsm = true;
			}
		}
		catch(SQLException e) {
			return;
		}
		finally {
			JDBCUtil.close(stmt, rs);
		}
			
		}
	}
	
  }
  /**
   * Loads databases, disk groups, failgroups and volume usage from emd_osm.getDatabasesFGInfo. All
   * collections are replaced with empty ones first, so a failure leaves them empty rather than
   * stale. The six cursors are then processed in a fixed order.
   */
  private void initializeDatabases(OsmInstance attribute, EMConnection con)
   {
   	OracleCallableStatement stmt=null;
   	ResultSet databasesCur=null;
   	attribute.m_databases = new ArrayList();
   	ResultSet diskgroupsCur=null;
   	attribute.m_diskgroups = new Vector();
   	ResultSet dgusageCur=null;
   	attribute.m_ofsList = new Vector();
   	ResultSet ofsusageCur=null;
   	attribute.m_otherVolumesList = new Vector();
   	ResultSet noneOfsVolUsageCur=null;
   	attribute.m_failgroups = new Hashtable();
   	ResultSet failgroupsCur=null;
	PreparedStatement clstmt = null;
	ResultSet clrs = null;
   			
  	try {
  		
	if(con==null)
		throw new SQLException();
		
	String getDatabasesFGInfo = "begin emd_osm.getDatabasesFGInfo(?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
	stmt= (OracleCallableStatement)con.prepareCall(getDatabasesFGInfo);
	// For an instance with a parent osm_cluster, the procedure gets the cluster's GUID and the
	// literal "ASM" as parameter 4. Otherwise it gets the target's own GUID and m_catProp2.
	if("osm_instance".equals(attribute.getTargetType())){

		// find the parent osm_cluster
		clstmt = con.prepareStatement("select t_casm.target_guid, t_casm.target_name, t_casm.target_type from  mgmt_targets t_casm, gc$assoc_instances a, mgmt_targets t_asm  where       a.assoc_type = 'cluster_contains'  and t_casm.target_guid = a.source_me_guid   and t_casm.target_type = 'osm_cluster'  and t_asm.target_guid = a.dest_me_guid   and t_asm.target_name = ?  and t_asm.target_type = ? ");
		clstmt.setString(1, attribute.getTargetName());
		clstmt.setString(2, attribute.getTargetType());
		clrs = clstmt.executeQuery();
		if (clrs.next()){
			String clusterAmsGuid = clrs.getString(1);
			stmt.setString(1,clusterAmsGuid);
			stmt.setString(2,attribute.m_metaVer);
			stmt.setString(3,attribute.m_catProp1);
			stmt.setString(4,"ASM");
		} else {
			stmt.setString(1,attribute.m_targetGuid);
			stmt.setString(2,attribute.m_metaVer);
			stmt.setString(3,attribute.m_catProp1);
			stmt.setString(4,attribute.m_catProp2);
		}
	} else {
		stmt.setString(1,attribute.m_targetGuid);
		stmt.setString(2,attribute.m_metaVer);
		stmt.setString(3,attribute.m_catProp1);
		stmt.setString(4,attribute.m_catProp2);
	}
	stmt.setString(5,attribute.m_catProp3);
	stmt.setString(6,attribute.m_catProp4);
	stmt.setString(7,attribute.m_catProp5);
	stmt.registerOutParameter(8,OracleTypes.CURSOR);
	stmt.registerOutParameter(9,OracleTypes.CURSOR);
	stmt.registerOutParameter(10,OracleTypes.CURSOR);
	stmt.registerOutParameter(11,OracleTypes.CURSOR);
	stmt.registerOutParameter(12,OracleTypes.CURSOR);
	stmt.registerOutParameter(13,OracleTypes.CURSOR);
      	
	stmt.execute();
      	
	databasesCur = (ResultSet)stmt.getCursor(8);
	diskgroupsCur = (ResultSet)stmt.getCursor(9);
	dgusageCur = (ResultSet)stmt.getCursor(10);
	ofsusageCur = (ResultSet)stmt.getCursor(11);
	noneOfsVolUsageCur = (ResultSet)stmt.getCursor(12);
	failgroupsCur = (ResultSet)stmt.getCursor(13);

	// The BajaContext is passed only when the bean has credentials, so icon and link slots are
	// built only in that case.
	while(databasesCur.next()){
		if(attribute.getCredentials()!=null)
			initializeDatabases(databasesCur, attribute.m_databases,attribute.getBajaContext(),attribute.m_iosAttributes);		
		else
			initializeDatabases(databasesCur, attribute.m_databases,null,attribute.m_iosAttributes);
	}

	// remove dup database in the list
	attribute.m_databases = getUniqueDBList(attribute.m_databases);
	
	while(diskgroupsCur.next())
		initializeDiskGroups(diskgroupsCur, attribute.m_diskgroups,attribute.m_databases.size());
		
		
	// May append unmonitored databases, which also widens every disk group row; failgroups and
	// links below then see the extended list.
	while(dgusageCur.next())
		updateDatabaseDGUsage(dgusageCur, attribute);

	while(failgroupsCur.next())
		initializeFailGroups(failgroupsCur, attribute);

	// Update m_failgroups with the Databases Instance Link info
	initializeFGLinks(attribute);
				
	while(ofsusageCur.next())
		updateOFSUsage(ofsusageCur, attribute);

	while(noneOfsVolUsageCur.next())
		updateNoneOFSVolumesUsage(noneOfsVolUsageCur,attribute);
	

	// Folds the OFS and other-volume sizes collected above into the disk group rows; it needs both
	// lists complete.
	updateDGVolumesUsage(attribute);
			
      	return;
       
      	} catch(SQLException e) {
	         // SQL errors are logged at error level; other exceptions only at debug level.
	         if (s_log.isEnabledFor(Priority.ERROR))
  	    	  s_log.error("Failed database initialize of object: " + e.getMessage());       
      	} catch(Exception e) {
	         if (s_log.isDebugEnabled())
  	    	  s_log.debug("Failed database initialize of object: " + e.getMessage());   
      	} finally {
      	
      		try { 
      			if (stmt!=null) stmt.close(); 
      			JDBCUtil.close(databasesCur);
      			JDBCUtil.close(diskgroupsCur);
      			JDBCUtil.close(dgusageCur);
      			JDBCUtil.close(ofsusageCur);
			JDBCUtil.close(noneOfsVolUsageCur);
			JDBCUtil.close(failgroupsCur);
			JDBCUtil.close(clstmt, clrs);
      		} catch(SQLException e) {
      		}
      	}		
}
 /**
  * Finds osm_ioserver entities with promote_status 3 on any host in the same cluster as this
  * cluster target's host, and stores them in m_iosAttributes. Each row is a 19-slot array: the
  * literal "db1" in slot 0, entity name in 1, the literal "asm1" in 2, availability status in 3,
  * host in 4. The private database row builder matches database target names against slot 0.
  */
 public void initializeIosAttributes(OsmInstance attribute, EMConnection con)
  {
  	PreparedStatement stmt=null;	
  	ArrayList iosAttributes = new ArrayList();
  	
  			
	try { 
	if(con==null)
		throw new SQLException();
		
	// Join chain: t1 is the osm_cluster by name; t2 is the entity named as t1's host; a1 is the
	// cluster containing t2; a2 and t3 are every member of that cluster; t4 is each entity of the
	// bound type on those member hosts.
	stmt = con.prepareStatement("SELECT t4.entity_name proxyName, t4.emd_url, mgmt_target.get_tgt_avail_current_status(t4.entity_guid) status, t4.host_name  FROM  sysman.gc_manageable_entities t1,  sysman.gc_manageable_entities t2,  sysman.gc_manageable_entities t3,  sysman.gc_manageable_entities t4,  sysman.gc_assoc_instances a1,  sysman.gc_assoc_instances a2 WHERE t1.entity_name = ? AND t1.entity_type = 'osm_cluster' AND t1.host_name = t2.entity_name AND t2.entity_guid = a1.dest_me_guid AND  a1.assoc_type = 'cluster_contains' AND  a1.source_me_guid = a2.source_me_guid AND  a2.assoc_type = 'cluster_contains' AND  a2.dest_me_guid = t3.entity_guid AND  t4.entity_type = ? AND  t4.host_name = t3.entity_name AND t4.promote_status = 3");
	stmt.setString(1,attribute.getTargetName());
	stmt.setString(2,"osm_ioserver");
	ResultSet ioServerInfo = stmt.executeQuery();
	
	while(ioServerInfo.next()){
		String[] row = null;
		String  dbName = "db1";
		String  iosName = ioServerInfo.getString(1);
		String  asmName = "asm1";
		String  status =  ioServerInfo.getString(3);
		String  hostName =  ioServerInfo.getString(4);
		if (dbName!= null)
		{
			if (!dbName.trim().equals(""))
			{
					
				row = new String[19];
				row[0] = dbName;
				row[1] = iosName;
				row[2] = asmName;
				row[3] = status;
				row[4] = hostName;
	
				iosAttributes.add(row);
			}
		}
	}
	// The list is replaced only after a successful query; on failure the previous m_iosAttributes
	// remain.
	attribute.m_iosAttributes = iosAttributes ;
       	return;
       
     } catch(SQLException e) {
	if (s_log.isDebugEnabled())
	      s_log.debug("Failed to initialize ios attributes: " + e.getMessage());   
     } catch(Exception e) {
	    if (s_log.isDebugEnabled())
		  s_log.debug("Failed to initialize ios attributes: " + e.getMessage());   
     } finally {
		try { 
      		if (stmt!=null) stmt.close(); 
	  	} catch(SQLException e) {
	  	}
     }	
}
/**
 * Same query and row layout as initializeIosAttributes, but for osm_proxy entities, stored in
 * m_proxyAttributes.
 */
public void initializeProxyAttributes(OsmInstance attribute, EMConnection con)
  {
  	PreparedStatement stmt=null;	
  	ArrayList proxyAttributes = new ArrayList();
  	
  			
	try { 
	if(con==null)
		throw new SQLException();
		
	stmt = con.prepareStatement("SELECT t4.entity_name proxyName, t4.emd_url, mgmt_target.get_tgt_avail_current_status(t4.entity_guid) status, t4.host_name  FROM  sysman.gc_manageable_entities t1,  sysman.gc_manageable_entities t2,  sysman.gc_manageable_entities t3,  sysman.gc_manageable_entities t4,  sysman.gc_assoc_instances a1,  sysman.gc_assoc_instances a2 WHERE t1.entity_name = ? AND t1.entity_type = 'osm_cluster' AND t1.host_name = t2.entity_name AND t2.entity_guid = a1.dest_me_guid AND  a1.assoc_type = 'cluster_contains' AND  a1.source_me_guid = a2.source_me_guid AND  a2.assoc_type = 'cluster_contains' AND  a2.dest_me_guid = t3.entity_guid AND  t4.entity_type = ? AND  t4.host_name = t3.entity_name AND t4.promote_status = 3");
	stmt.setString(1,attribute.getTargetName());
	stmt.setString(2,"osm_proxy");
	ResultSet ioServerInfo = stmt.executeQuery();
	
	while(ioServerInfo.next()){
		String[] row = null;
		String  dbName = "db1";
		String  iosName = ioServerInfo.getString(1);
		String  asmName = "asm1";
		String  status =  ioServerInfo.getString(3);
		String  hostName =  ioServerInfo.getString(4);
		if (dbName!= null)
		{
			if (!dbName.trim().equals(""))
			{
					
				row = new String[19];
				row[0] = dbName;
				row[1] = iosName;
				row[2] = asmName;
				row[3] = status;
				row[4] = hostName;
	
				proxyAttributes.add(row);
			}
		}
	}
	attribute.m_proxyAttributes = proxyAttributes ;
       	return;
       
     } catch(SQLException e) {
	if (s_log.isDebugEnabled())
	      s_log.debug("Failed to initialize proxy attributes: " + e.getMessage());   
     } catch(Exception e) {
	    if (s_log.isDebugEnabled())
		  s_log.debug("Failed to initialize proxy attributes: " + e.getMessage());   
     } finally {
		try { 
      		if (stmt!=null) stmt.close(); 
	  	} catch(SQLException e) {
	  	}
     }	
}



/**
 Merges database rows that share the same database name (index 15) into a
 single row whose display name lists all of the merged entries.
*/
  public static ArrayList getUniqueDBList(ArrayList originalDBList){
	// Repeatedly takes the first remaining row, removes every later row whose slot 15 matches it
	// ignoring case, and appends their slot 0 names to its own. For example, (A,orcl), (B,ORCL),
	// (C,test) become "A, B" and C, in order of first appearance. The kept row is changed in
	// place. A null list is returned as is; an empty one gives a new empty list.
	String[] row;
	ArrayList dbList = new ArrayList();
	if (originalDBList == null)
		return originalDBList;
	ArrayList remainingList = originalDBList;
	while(remainingList.size() >= 1){
		row = (String[])remainingList.get(0);				

		String oraSID = row[15];
		// Drops the row just taken, so the loop shrinks by at least one row each pass.
		remainingList = getRemainingList(remainingList,1);
		ArrayList rows = getDuplicateDBList(oraSID,remainingList);
		if (rows!= null && rows.size()!= 0)
		{
			
			String dbNames = row[0];
			String[]oneRow ;

			// Each duplicate's name follows a ", " separator.
			for (byte j = 0; j < rows.size(); j++)
			{
				if(j< rows.size())
					dbNames= dbNames +", ";
				oneRow = (String[])rows.get(j);
				dbNames = dbNames + oneRow[0];
			}
			row[0]= dbNames;
			dbList.add(row); 
		}
		else
			dbList.add(row); 
	}
	return dbList;
}

/**
 * Copies elements from startIndex onward into a new list. A null list, or one shorter than
 * startIndex, is returned itself rather than copied.
 */
private static ArrayList getRemainingList(ArrayList origList, int startIndex){
	ArrayList list = new ArrayList();
	if (origList ==null || origList.size() < startIndex)
		return origList;

	for (int i = startIndex; i<origList.size();i++){
		list.add(origList.get(i));
	}
	return list;
}
/**
 * Returns rows whose slot 15 equals key ignoring case, and removes them from the passed list in
 * place. Match indexes are ascending, and each removal shifts later rows down one, hence idx - j.
 * For example, matches at 1 and 3 remove index 1, then index 2.
 */
private static ArrayList getDuplicateDBList(String key, ArrayList list){
	
	String[] row ;
	ArrayList resultList = new ArrayList();
	int idx;
	
	Vector indexes = new Vector();
	for (byte i = 0; i< list.size(); i++){
		row = (String[])list.get(i);
		
		if(key.equalsIgnoreCase(row[15])){
			resultList.add(row);
	
			indexes.add(new Integer(i));
		}
	}
	for(byte j=0; j< indexes.size(); j++){
		 idx = ((Integer)indexes.get(j)).intValue();
		list.remove(idx-j);
	}
		
		
	return resultList;
}

	/**
	 * Turns one cursor row into a database row and appends it; blank or null target names are
	 * skipped. Slots: 0 display name, 1 disk group names, 3 formatted GB used, 4 and 5 connection
	 * type and IO server, 6 availability, 7 status icon, 8 and 9 alert counts, 10 to 14 image and
	 * page URLs, 15 database name used as the match key, 16 and 17 failgroup counters, 18
	 * failgroup link.
	 */
	private void initializeDatabases(ResultSet databasesCur, ArrayList dbs, BajaContext context,ArrayList iosAttributes) throws SQLException{
		String dbTargetName = databasesCur.getString(1);
		String dbTargetType = databasesCur.getString(2);
		int targetAvail = databasesCur.getInt(3);
		int targetStatus = databasesCur.getInt(4);
		int warningAlert = databasesCur.getInt(5);
		int criticalAlert = databasesCur.getInt(6);
		String dbName = databasesCur.getString(7);
		boolean iosConTypeFlag = false;
		if (dbTargetName!= null)
		{
			if (!dbTargetName.trim().equals(""))
			{
					
				String[] row = new String[19];
				row[0] = dbTargetName;
				row[1] = "";
				row[2] = "";
				row[3] = "0";
					
				row[6] = String.valueOf(targetAvail);
				row[8] = String.valueOf(warningAlert);
				row[9] = String.valueOf(criticalAlert);
				
				// Connection type is filled only when an IO server list exists. Otherwise slots 4
				// and 5 stay null.
				if(iosAttributes!=null){
					String[] iosAttribute = null;
					for(int i=0; i< iosAttributes.size();i++){
						iosAttribute = (String[])iosAttributes.get(i);
						if(dbTargetName.equals(iosAttribute[0]) ){
							iosConTypeFlag = true;
							row[4]="Indirect";
							row[5]=iosAttribute[1];	
							break;
						}
					}
					if(!iosConTypeFlag){
						row[4]="Direct";
						row[5]="n/a";
				
					}
				}
				
					

				// Icon and URL slots need a request, so without a context they stay null.
				if(context != null){
					row[10] = context.getServletRequest().getContextPath() + "/images/title_info.png";

					row[7] = MetricUtil.getAvailClickableShortIconDest((HttpServletRequest)context.getServletRequest(), targetStatus);

					HashMap props = new HashMap();
					props.put("target", dbTargetName);
					props.put("type", dbTargetType);
					row[11] = IntegrationManager.getTargetHomepageURL(((OurBajaContext)context).getServletContext(), (HttpServletRequest)context.getServletRequest(), dbTargetType, props);
					// Drill up to avail
					row[12] = TargetUtil.getDestination((HttpServletRequest)context.getServletRequest(), null,dbTargetName,dbTargetType,null,"monitoring/availOverview","byDay"); 
					// Drill down to alert warnings
					row[13] = TargetUtil.getDestination((HttpServletRequest)context.getServletRequest(), null,dbTargetName,dbTargetType,null,"monitoring/statusCurrent",null,"warning"); 
					// Drill down to critical alerts
					row[14] = TargetUtil.getDestination((HttpServletRequest)context.getServletRequest(), null,dbTargetName,dbTargetType,null,"monitoring/statusCurrent",null,"critical"); 
				}

				row[15] = dbName;
				row[16] = "0";
				row[17] = "0";
				row[18] = "";
				dbs.add(row);
			}
		}
	}

	/**
	 * Builds a disk group row: name, free, used = size minus free, one "0" per database, then an
	 * OFS "0" and an other-volume "0". For example, 2 databases with size 1000 and free 400 give
	 * DATA, 400, 600, 0, 0, 0, 0. Slot 2 later shrinks as database and volume usage is subtracted.
	 */
	private void initializeDiskGroups(ResultSet diskgroupsCur, Vector dgs, int dbsLength)
  	throws SQLException
	{
		String dgName = diskgroupsCur.getString(1);
		int dgSize = diskgroupsCur.getInt(2);	
		int freeSize = diskgroupsCur.getInt(3);

		if (dgName!= null)
		{
			if (!dgName.trim().equals(""))
			{
				Vector row = new Vector();
				row.addElement(dgName);
				row.addElement(String.valueOf(freeSize));
				row.addElement(String.valueOf(dgSize - freeSize));
				for(int i=0;i < dbsLength; i++) {
				  row.addElement("0");
				}
				// Add OFS size
				row.addElement("0");
				// Add (other)volume info
				row.addElement("0");
				dgs.addElement(row);
			}
		}
	}

	/**
	 * Adds one failgroup row to the list kept under the database name in m_failgroups. Slot 0
	 * comes from cursor column 3, slot 1 from column 2, slot 3 from column 4, and slot 2 is an
	 * icon chosen by column 5. Rows for databases not in m_databases are ignored.
	 */
	private void initializeFailGroups(ResultSet result, OsmInstance attribute)
  	throws SQLException
	{
 		String dbName = result.getString(1);
		int dbIndex = getIndex(dbName,attribute.m_databases, 15);

		if(dbIndex < 0)
		    return;

		ArrayList fgList = (ArrayList)attribute.m_failgroups.get(dbName);

		if(fgList==null) {
		    fgList = new ArrayList();
		    attribute.m_failgroups.put(dbName,fgList);
		}

		String row[] = new String[5];
 
		row[0] = result.getString(3);
		row[1] = result.getString(2);

		String dbRow[] = (String[])attribute.m_databases.get(dbIndex);

		// A positive column 5 counts toward the database's slot 16; otherwise it counts toward
		// slot 17. The icon uses status 1 or 0 respectively.
		if(result.getInt(5)>0) {
		    if(attribute.getCredentials()!=null)
		      row[2] = MetricUtil.getAvailClickableShortIconDest((HttpServletRequest)attribute.getBajaContext().getServletRequest(),1);	
		    dbRow[16] = String.valueOf(Integer.parseInt(dbRow[16])+1);
		} else {
		    if(attribute.getCredentials()!=null)
		      row[2] = MetricUtil.getAvailClickableShortIconDest((HttpServletRequest)attribute.getBajaContext().getServletRequest(),0);	
		    dbRow[17] = String.valueOf(Integer.parseInt(dbRow[17])+1);
		}

		row[3] = String.valueOf(result.getInt(4));

		// Availability Link for Failgroup
		if(attribute.getCredentials()!=null) {
		    HashMap props = new HashMap();
		    props.put("target",attribute.getTargetName());
		    props.put("type",attribute.getTargetType());
		    props.put("event","showFG");
		    props.put("mname",result.getString(3));
		    props.put("oname",result.getString(2));
		    
		    // The link opens the disk group page with event showFG, naming the failgroup and its
		    // owner from the cursor.
		    row[4] = OsmUtil.getURL(attribute.getBajaContext().getServletRequest().getContextPath() + "/console/database/osm/diskGroup",null,props);
		}

		fgList.add(row);
	}

	/**
	 * With credentials, sets each database row's slot 18 to a sitemap URL carrying its slot 15
	 * name and slot 0 display name, which may hold merged names.
	 */
	private static void initializeFGLinks(OsmInstance attribute) {
		if(attribute.getCredentials()!=null) {
		    for(byte i = 0; i < attribute.m_databases.size(); i++) {
			String dbRow[] = (String[])attribute.m_databases.get(i);

			HashMap props = new HashMap();
			props.put("target",attribute.getTargetName());
			props.put("type",attribute.getTargetType());
			props.put("event","showFG");
			props.put("name",dbRow[15]);
		        props.put("dispName",dbRow[0]);		
		    	dbRow[18] = OsmUtil.getURL(attribute.getBajaContext().getServletRequest().getContextPath() + "/console/database/osm/osmSitemap",null,props);
		    }
		}
	}

	/**
	 * Appends a database row with null counts and links for a name found in usage data but not in
	 * the database cursor. It inserts "0" at size - 2 in every disk group row, just before the OFS
	 * and other-volume slots. For example, a row of 7 with two database columns gets the new
	 * column at index 5, which is 2 + 3.
	 */
	private void addUnMonitoredDB(OsmInstance attribute,String dbName) {
		String row[] = new String[19];

		row[0]  = dbName;	  
		row[1]  = "";
		row[2]  = "";
		row[3]  = "0";
		row[6]  = null;
		row[7]  = null;
		row[8]  = null;
		row[9]  = null;
		row[11] = null;
		row[12] = null;
		row[13] = null;
		row[14] = null;
		row[15] = dbName;
		row[16] = "0";
		row[17] = "0";
		row[18] = "";
		attribute.m_databases.add(row);

		for(int i=0;i < attribute.m_diskgroups.size() ;i++) {
		    Vector dgRow = (Vector)attribute.m_diskgroups.elementAt(i);
		    dgRow.insertElementAt("0", dgRow.size()-2);
		}
	}

	/**
	 * Applies one usage row (disk group, database, MB). It adds the MB to that database's disk
	 * group column, subtracts it from the disk group's slot 2, appends the disk group name to the
	 * database's slot 1, and adds the amount in GB to slot 3. Unknown disk groups are ignored.
	 */
	private void updateDatabaseDGUsage(ResultSet result, OsmInstance attribute)
  	throws SQLException
	{
		int totalMB=0;
		String dgName = result.getString(1);
		String dbName = result.getString(2);	
		totalMB = result.getInt(3);

		int dbIndex = getIndex(dbName,attribute.m_databases, 15);
			
		int dgIndex = getIndex(dgName,attribute.m_diskgroups, 0);
			
		if(dgIndex < 0)
		    return;

		Vector dgRow = (Vector)attribute.m_diskgroups.elementAt(dgIndex);
			
		// If the instance is not monitored, add it as an unmonitored database
		if(dbIndex < 0) {
		    // An unmonitored database is appended to m_databases. addUnMonitoredDB also inserts a
		    // "0" column before the OFS and volume slots of every disk group row, which keeps the
		    // i + 3 layout aligned for the new index.
		    addUnMonitoredDB(attribute,dbName);
		    // The new row is last, so its index is the list size minus one.
		    dbIndex = attribute.m_databases.size()-1;
		}

		// Per-database columns start at index 3 because slots 0 to 2 hold name, free and used.
		dgRow.setElementAt(String.valueOf((Integer.parseInt((String)dgRow.elementAt(dbIndex+3)) + totalMB)),dbIndex+3);
		
		// Slot 2 is reduced only when it can absorb the amount; otherwise it is left unchanged.
		if(Integer.parseInt((String)dgRow.elementAt(2)) >= totalMB)
		    dgRow.setElementAt(String.valueOf((Integer.parseInt((String)dgRow.elementAt(2)) - totalMB)),2);
		else
		    dgRow.setElementAt((String)dgRow.elementAt(2),2);
				
		String dbRow[] = (String[])attribute.m_databases.get(dbIndex);

		if(dbRow[1]!=null  && !dbRow[1].equals(""))
		    dbRow[1] = dbRow[1] + ", " + dgName;
		else
		    dbRow[1] = dgName;				

		// Converted to GB: 1536 MB becomes 1.5.
		double totalGB = totalMB;
		totalGB = totalGB/1024;

		NumberFormat fmt = NumberFormat.getInstance(attribute.getLocale());
		fmt.setMaximumFractionDigits(2);

		// check whether locale specified number format is used or shell locale format is used
		double tempTotal;

		tempTotal = totalGB; 

		// Slot 3 holds a locale-formatted string. parseDouble handles plain values such as "1.5";
		// when it fails, as with "1,234.5" or a German "1,5", the locale parser is tried. If both
		// fail, slot 3 becomes only this disk group's GB.
		try {
		    tempTotal = Double.parseDouble(dbRow[3])+totalGB;
		}
		catch(NumberFormatException e) {
		    try {
			tempTotal = fmt.parse(dbRow[3]).doubleValue()+totalGB;
		    }
		    catch(Exception pe) {
	                if (s_log.isDebugEnabled())
		            s_log.debug("Failed to parse Database DiskGroup Usage: " + pe.getMessage());
		    }
		}
		// Stored with at most two fraction digits in the bean's locale, so 3.456 becomes "3.46".
		dbRow[3] = fmt.format(tempTotal);
		
	}

	/**
	 * Records the OFS size of a known disk group in m_ofsList. The GB string is multiplied by 1024
	 * and truncated to whole MB, so "2.5" gives 2560. A non-numeric string throws
	 * NumberFormatException out to initializeDatabases.
	 */
	private void updateOFSUsage(ResultSet result, OsmInstance attribute)
	throws SQLException
	{
		String dgName = result.getString(1);
		String totalGB = result.getString(2);

		double dTotalMB = Double.parseDouble(totalGB) * 1024;

		int totalMB = (int)dTotalMB;

		int dgIndex = getIndex(dgName,attribute.m_diskgroups, 0);

                if(dgIndex < 0)
                    return;

		Vector dgRow = (Vector)attribute.m_diskgroups.elementAt(dgIndex);

		if(dgName!=null && dgName.trim().length()!=0)
                {
                    Vector row = new Vector();
                    row.addElement(dgName);
                    row.addElement(String.valueOf(totalMB));

                    attribute.m_ofsList.addElement(row);

	        }
	}

	/**
	 * Same as updateOFSUsage but records non-OFS volume sizes in m_otherVolumesList.
	 */
	private void updateNoneOFSVolumesUsage(ResultSet result, OsmInstance attribute)
	throws SQLException
	{
		String dgName = result.getString(1);
		String totalGB = result.getString(2);

		double dTotalMB = Double.parseDouble(totalGB) * 1024;

		int totalMB = (int)dTotalMB;

		int dgIndex = getIndex(dgName,attribute.m_diskgroups, 0);

                if(dgIndex < 0)
                    return;

		Vector dgRow = (Vector)attribute.m_diskgroups.elementAt(dgIndex);

		if(dgName!=null && dgName.trim().length()!=0)
                {
                    Vector row = new Vector();
                    row.addElement(dgName);
                    row.addElement(String.valueOf(totalMB));

                    attribute.m_otherVolumesList.addElement(row);

	        }
	}
	/**
	 * Writes each OFS size into its disk group's OFS slot (size - 2) and each other-volume size
	 * into the last slot. Each is subtracted from slot 2 when it fits. Slots are overwritten, not
	 * summed, so a later entry for the same disk group replaces an earlier one.
	 */
	private void updateDGVolumesUsage(OsmInstance attribute)
	{
		if(attribute.m_ofsList.size()==0 && attribute.m_otherVolumesList.size()==0)
		    return;

		for(int i=0;i<attribute.m_ofsList.size();i++)
		{
			Vector ofsRow = (Vector)attribute.m_ofsList.elementAt(i);
	
			String dgName = (String)ofsRow.elementAt(0);
	
			int dgIndex = getIndex(dgName,attribute.m_diskgroups, 0);
	
		    	if(dgIndex < 0)
				return;
	
			Vector dgRow = (Vector)attribute.m_diskgroups.elementAt(dgIndex);
	
			int ofsSizeMB = Integer.parseInt((String)ofsRow.elementAt(1));
	
			int systemSizeMB = Integer.parseInt((String)dgRow.elementAt(2));
			if(systemSizeMB >= ofsSizeMB)
			{
				systemSizeMB = systemSizeMB - ofsSizeMB;
			    	dgRow.setElementAt(String.valueOf(systemSizeMB),2);
			}
	
			dgRow.setElementAt(String.valueOf(ofsSizeMB),dgRow.size()-2);
	        
		}

		for(int i=0;i<attribute.m_otherVolumesList.size();i++)
		{
			Vector volRow = (Vector)attribute.m_otherVolumesList.elementAt(i);
	
			String dgName = (String)volRow.elementAt(0);
	
			int dgIndex = getIndex(dgName,attribute.m_diskgroups, 0);
	
		    	if(dgIndex < 0)
				return;
	
			Vector dgRow = (Vector)attribute.m_diskgroups.elementAt(dgIndex);
	
			int otherVolSizeMB = Integer.parseInt((String)volRow.elementAt(1));
	
			int systemSizeMB = Integer.parseInt((String)dgRow.elementAt(2));
			if(systemSizeMB >= otherVolSizeMB)
			{
				systemSizeMB = systemSizeMB - otherVolSizeMB;
			    	dgRow.setElementAt(String.valueOf(systemSizeMB),2);
			}
	
			dgRow.setElementAt(String.valueOf(otherVolSizeMB),dgRow.size()-1);
	        
		}

	}


	/**
	 * Linear search over String rows returning the first index whose given slot equals value,
	 * case-sensitively, or -1.
	 */
	private int getIndex(String value, ArrayList list, int compareIndex){

		for (int i = 0 ; i < list.size();i++) {
			String[] row = (String[])list.get(i);
			if(value.equals(row[compareIndex]))
		    		return i;
		}

		return -1;
	}

	/**
	 * Vector variant: returns -1 for a null value, otherwise the first row whose given element
	 * equals it.
	 */
	private int getIndex(String value,Vector list, int compareIndex) {
		if(value == null)
		    	return -1;

		for(int i=0; i< list.size();i++) {
		    	Vector row = (Vector)list.get(i);

		    	if(value.equals((String)row.elementAt(compareIndex)))
			    	return i;
		}
		return -1;
	}

    private void initializeOracleHome(OsmInstance attribute,
                                      EMConnection con)
    {
        PreparedStatement stmt = null;
        ResultSet result = null;

        try
        {
            if (con == null)
            {
                throw new SQLException();
            }

            // Reads the OracleHome property together with the display names; only the first row is
            // used.
            stmt = con.prepareCall("select p.property_value, "+
                                   "t.DISPLAY_NAME, "+
                                   "t.TYPE_DISPLAY_NAME "+
                                   "from mgmt_target_properties p, "+
                                   "mgmt_targets t "+
                                   "where t.target_name=? and "+
                                   "t.target_type=? and "+
                                   " t.target_guid = p.target_guid and "+
                                   "p.property_name='OracleHome'");

            stmt.setString(1, attribute.getTargetName());
            stmt.setString(2, attribute.getTargetType());

            result = stmt.executeQuery();

            if (result.next())
            {
                initializeOracleHome(result, attribute, con);
            }

            return;

        }
        catch(SQLException e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Failed oracle home initialize of object: " +
                            e.getMessage());
            }
        }
        catch(Exception e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Failed oracle home initialize of object: " +
                            e.getMessage());
            }
        }
        finally
        {

            try
            {
                if (stmt != null)
                {
                    stmt.close();
                }
                JDBCUtil.close(result);
            }
            catch(SQLException e)
            {}
        }
    }

    /**
     * Stores the home path, or "" when null. For a non-null path it looks for an oracle_home
     * target whose INSTALL_LOCATION equals it and records that target's name and whether one
     * exists. An error in that lookup returns silently.
     */
    private void initializeOracleHome(ResultSet result, OsmInstance current, EMConnection conn)
    {
    	
	PreparedStatement stmt=null;
	ResultSet rs = null;
		
	try { 
		
		current.m_oracleHome = result.getString(1);
		if(current.m_oracleHome == null)
			current.m_oracleHome = "";
		else {
			try {
				stmt = conn.prepareStatement("SELECT target_name FROM mgmt$target_properties where target_type='oracle_home' AND property_name='INSTALL_LOCATION' AND property_value=?");
				stmt.setString(1,current.m_oracleHome);
				
				rs = stmt.executeQuery();
				
				if(rs.next()) {
					current.setOracleHomeTargetName(rs.getString(1));
		            current.setOracleHomeTargetPresent(true);
		        }
			    else
					current.setOracleHomeTargetPresent(false);
			}
			catch(SQLException e) {
				return;
			}
			finally{
				JDBCUtil.close(stmt, rs);
			}				
		}
				
	} catch(SQLException e) {
	    if (s_log.isDebugEnabled())
	  	s_log.debug("Failed initialize OracleHome location: " + e.getMessage());       
	}
	

    }
    /**
     * Builds m_relatedAlerts only for beans with credentials. An instance gets alerts for its own
     * host. A cluster gets alerts for every host of the cluster, then cluster-level alerts for the
     * cluster of the last host the iterator returned.
     */
    private void initializeRelatedAlerts(OsmInstance attribute, EMConnection con)
    {
        if (attribute.getCredentials() == null)
        {
            //anonymous user
            return;
        }
    Set hostNames = null;
    ArrayList alerts = new ArrayList();
    	if("osm_instance".equals(attribute.getTargetType()))
    	{
	
		//related host alerts
		HttpServletRequest request = (HttpServletRequest)attribute.getBajaContext().getServletRequest();
		RacClusterInitializer.initAlertsListForCluster(alerts, attribute.m_hostName,"host", request);
		attribute.m_relatedAlerts = alerts;
    	}
    	else if("osm_cluster".equals(attribute.getTargetType()))
    	{
    			
	try
	{
            //related host alerts
	    hostNames = ClusterAsmUtil.getHostName(attribute.getTargetName(), con);
	    Iterator it = hostNames.iterator();
	    String hostName = "";
	    HttpServletRequest request = (HttpServletRequest) attribute.getBajaContext().getServletRequest();
			        
	    while (it.hasNext())
	    {
		hostName = (String) it.next();
		RacClusterInitializer.initAlertsListForCluster(alerts, hostName, "host", request);
	    }
			        
	    //related cluster alerts
	    RacClusterInitializer.initAlertsListForCluster(alerts, ClusterAsmUtil.getHostCluster(hostName, con), "cluster", request);
	    attribute.m_relatedAlerts = alerts;
	}
	catch(SQLException e)
	{
	    if (s_log.isDebugEnabled())
		s_log.debug("Failed to get Host name: " + e.getMessage());
	}
			
    	}
    }
    /**
     * Loads non-OFS volume rows into m_other_vol through emd_osm.getNoneOfsVolumesInfo. In flex
     * mode it queries the osm_proxy entity on this target's host; otherwise it uses the target's
     * own name and type. If no proxy row is found, the own name is paired with type osm_proxy.
     */
    public void initializeOtherVolume(OsmInstance attribute, EMConnection con)
    {
    	OracleCallableStatement stmt=null;
	PreparedStatement stm = null;
	ResultSet rs = null;
		
    	try {
	if(con==null)
		throw new SQLException();
	String sTargetType = attribute.getTargetType();
	String getOtherVolumesInfo = "begin emd_osm.getNoneOfsVolumesInfo(?,?,?); end;";
	String registerOutParameter = "SMP_EMD_NONEOFS_VOL_ARRAY";
	String sTargetName = attribute.getTargetName();
	   	
	if(attribute.getFlexAsmEnabled( )) {
	    	sTargetType =  "osm_proxy";
	    	stm = con.prepareStatement("select entity_name  from gc_manageable_entities where entity_type=? and host_name=?");
  		stm.setString(1,"osm_proxy");
	    	stm.setString(2, attribute.m_hostName);
	    
	    	rs = stm.executeQuery();
	    
	    	if(rs.next()) {
			sTargetName = rs.getString(1);
	    	}
	}
	      
         stmt= (OracleCallableStatement)con.prepareCall(getOtherVolumesInfo);
	stmt.setString(1,sTargetName);
	stmt.setString(2,sTargetType);
	stmt.registerOutParameter(3, Types.ARRAY,registerOutParameter);
      	stmt.execute();
      	ARRAY	otherVolumesList = (ARRAY) stmt.getARRAY(3);
	  	
	Object otherVolumesAttributes[]=((Object[])otherVolumesList.getArray());
			
	initializeOtherVolumeAttributes(otherVolumesAttributes,attribute);
			
	return;
       
     } catch(SQLException e) {
		if (s_log.isDebugEnabled())
		    s_log.debug("Failed general initialize of object: " + e.getMessage());       
     } catch(Exception e) {
		if (s_log.isDebugEnabled())
		    s_log.debug("Failed general initialize of object: " + e.getMessage());   
     } finally {
		try { 
      		if (stmt!=null) stmt.close(); 
	  	} catch(SQLException e) {
	  	}
      		JDBCUtil.close(stm, rs);
     }
     }
    /**
     * Replaces m_other_vol with one String row per struct. Nulls become "" and other values are
     * converted with toString. Structs whose attributes cannot be read are skipped.
     */
    private void initializeOtherVolumeAttributes(Object[] otherVolumeAttributes,OsmInstance current) 
    {

	current.m_other_vol = new ArrayList();
	for (int i=0; i< otherVolumeAttributes.length; i++)
	{
	    try 
	    {
		STRUCT attrStruct = (STRUCT)otherVolumeAttributes[i];
		Object volAttr[] = attrStruct.getAttributes();
		String oneRow[] = null;
		oneRow = new String[volAttr.length];
		for(int j=0;j < volAttr.length;j++) 
		{
		    String value = (volAttr[j] != null ? volAttr[j].toString():"");
		    oneRow[j] = value;	
		}
		current.m_other_vol.add(oneRow);
	    } 
	    catch(SQLException e) 
	    {
	    }
	}
    			
    }
     /**
      * Reads category_prop_1 of the host the target runs on and sets showOfs from
      * OfsInterface.isPlatformSupportACFS. When there is no connection, no name, no row or an
      * error, an empty string is passed instead.
      */
     private void initPlatformSupportACFS(OsmInstance attribute,EMConnection repConn)
     {

	 
	 String target_os = null;
	 String target = attribute.getTargetName();
	 String targetType = attribute.getTargetType();
	 ResultSet rset = null;
	 PreparedStatement stmt = null;

	 if(repConn != null && target != null && target.trim().length() > 0)
	 {
	     try 
	     {
		 stmt = repConn.prepareStatement("select h.category_prop_1 from mgmt_targets h,mgmt_targets t where t.target_name=? and t.target_type=? and h.target_name=t.host_name and h.target_type='host'");
		 stmt.setString(1,target);
		 stmt.setString(2,targetType);
		 rset = stmt.executeQuery();
		 if (rset != null && rset.next())
		     target_os = rset.getString(1);
	     }
	     catch(SQLException e) 
	     {
		 s_log.info(e);
	     }
	     finally
	     {		
		 JDBCUtil.close(stmt,rset);
	     }
	 }
	 // Trimmed and upper-cased with Locale.US so that the default locale's case rules cannot
	 // change the letters before the comparison.
	 target_os = (target_os != null ? target_os.trim().toUpperCase(Locale.US):"");
	
	 attribute.setShowOfs(OfsInterface.isPlatformSupportACFS(target_os));
	
     }




  static private Category  s_log = Category.getInstance("oracle.sysman.emo.adm.osm.OsmInstanceInitializer");

  /**
   * Values of the incident_meter severity_index metric compared in initializeIncidentMeter.
   */
  private static final String _INCMETER_SEVINDEX_NORMAL = "NORMAL";
  private static final String _INCMETER_SEVINDEX_WARNING = "WARNING";
  private static final String _INCMETER_SEVINDEX_CRITICAL = "CRITICAL";
  private static final String _INCMETER_SEVINDEX_UNKNOWN = "UNKNOWN";
  
}
