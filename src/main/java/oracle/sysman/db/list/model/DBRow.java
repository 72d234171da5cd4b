package oracle.sysman.db.list.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.util.jdk.Version;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * One row of the database list tree: either a monitored target, or a placeholder group row
 * (m_isTargetRow "N", guid "0") that gathers PDBs, instances or services under their parent.
 */
public class DBRow {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(DBRow.class);
  
  private final String  m_targetGuidString;
  private String        m_targetName;
  private String        m_targetType;
  private String        m_targetDisplayName;
  private String        m_servPdbTgtName;
  private String        m_servPdbTgtDispName;
  private int           m_statusInt = AvailState.AVAIL_STATE_NA.getStatusCode();
  private String        m_availStatusStr;
  private String        m_deployment;
  private String        m_location;
  private String        m_contact;
  private String        m_linebus;
  private String        m_os;
  private String        m_platform;
  private String        m_site;
  private String        m_comment;
  private String        m_costcenter;
  private String        m_csi;
  private String        m_department;
  private String        m_lifecyclestatus;
  private String        m_dataGuardStatus;
  private String        m_isShard;
  private String        m_isDedicated;
  private String        m_cdbStatus;
  private int           m_fatalIncidents;
  private int           m_criticalIncidents;
  private int           m_warningIncidents;
  private int           m_complyInt;
  private String        m_parentGuidString;
  private String        m_remoteDest;
  private String        m_isAppRoot;
  private String        m_isAppPdb;
  private String        m_appRootName;
  
  private List<DBRow>   m_children = null;
  private DBRow         m_pdbsChild = null;
  private DBRow         m_servicesChild = null;
  private DBRow         m_instancesChild = null;
  private String        m_isTargetRow = "Y";  
 
  private DBListTree    m_dbTree;
  private DBRowVersion  m_dbVersion;
  

  public DBRow(DBListTree dbTree, String targetGuidString)
  {
    m_dbTree = dbTree;
    m_targetGuidString = targetGuidString;
  }

  void setProps(String targetName, 
                String targetType, 
                String targetDisplayName, 
                int    currentStatus,
                String availStatusStr,
                String version,
                String deployment,
                String location, 
                String contact, 
                String linebus,
                String os, 
                String platform,
                String site, 
                String comment,
                String costcenter, 
                String csi, 
                String department,
                String lifecyclestatus,
                String dataGuardStatus,
                String isShard,
                String cdbStatus,
                String isDedicated,
                int    fatalIncidents,
                int    criticalIncidents,
                int    warningIncidents,
                int    complyInt,
                String parentGuidString,
                String remoteDest,
                String isAppRoot,
                String isAppPdb,
                String appRootName
)
  {
    
    m_targetName = targetName;
    m_targetType = targetType;
    m_targetDisplayName = targetDisplayName;
    m_statusInt = currentStatus;
    m_availStatusStr = availStatusStr;

    // A missing version, whether null or the literal text "null", becomes an empty version rather
    // than null, so getVersionStr never needs a null check.
    if ( ( version != null ) && (!"null".equalsIgnoreCase(version)) )
    {
      m_dbVersion = new DBRowVersion(version);
    }
    else
    {
      m_dbVersion = new DBRowVersion("");
    }
    
    m_deployment = deployment;
    m_location = location;
    m_contact = contact;
    m_linebus = linebus;
    m_os = os;
    m_platform = platform;
    m_site = site;
    m_comment = comment;
    m_costcenter = costcenter;
    m_csi = csi;
    m_department = department;
    m_lifecyclestatus = lifecyclestatus;
    m_dataGuardStatus = dataGuardStatus;
    m_isShard = isShard;
    m_isDedicated = isDedicated;
    m_cdbStatus = cdbStatus;
    
    m_fatalIncidents = fatalIncidents;
    m_criticalIncidents = criticalIncidents;
    m_warningIncidents = warningIncidents;
    m_complyInt = complyInt;

    m_parentGuidString = parentGuidString;
    
    m_remoteDest = remoteDest;
    m_isAppRoot  = isAppRoot;
    m_isAppPdb   = isAppPdb;
    m_appRootName = appRootName;
  }
  
  
  public String getTargetName()
  {
    return m_targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }
  
  public String getTargetDisplayName()
  {
    return m_targetDisplayName;
  }
  
  public String getServPdbTgtName()
  {
    return m_servPdbTgtName;
  }
  
  public String getPdbTgtType()
  {
    return "oracle_pdb";
  }
  
  public String getServPdbTgtDispName()
  {
    return m_servPdbTgtDispName;
  }  
  /**
   * Computes the string to display to the user for the target type
   * of this target. This is the type, plus any extra information
   * like App Root, CDB, Data Guard role or Shard.
   * 
   * @return "" if the row is not a target row. 
   *         Otherwise, &lt;targettype&gt; optionally with &quot;:&quot; and extra information.
   */
  public String getTargetTypeDisplayName()
  {
    // Placeholder group rows show no type text.
    if ("N".equals(m_isTargetRow))
    {
      return "";
    }
    
    StringBuffer targetTypeDisplayName = new StringBuffer(TargetMetricUtil.getLocalizedTargetTypeLabel(m_targetType));
    
    if ( (m_isAppRoot != null) && (m_isAppRoot.equals("YES"))
    )
    {
      targetTypeDisplayName.append(" : ");
      targetTypeDisplayName.append(getRBString("APPLICATION_ROOT"));
    }
    
    boolean isCdb = false;
    
    if ( (m_cdbStatus != null) && ("YES".equals(m_cdbStatus) ) ) 
    {
      targetTypeDisplayName.append(" : ");
      targetTypeDisplayName.append(getRBString("CONTAINER"));
      isCdb = true;
    }
    
    // The trimmed status is written back into the field, so later calls see the trimmed value.
    if ( m_dataGuardStatus != null )
    {
      m_dataGuardStatus = m_dataGuardStatus.trim();
      
      // A Data Guard role takes the place of the plain Shard label. A bare Shard label is shown
      // only when no role is set.
      if (! "".equals(m_dataGuardStatus))
      {
        String nlsDGStatus = getNLSDGStatus(m_dataGuardStatus, m_isShard);
        // Null means the database is protected by a Recovery Appliance, and no role text is shown
        // then.
        if (nlsDGStatus != null)
        {
          // When a container label is already present, the role is joined with a comma, e.g. "Type
          // : Container, Primary".
          if (isCdb)
          {
            targetTypeDisplayName.append(", ");
            targetTypeDisplayName.append( nlsDGStatus);
          }
          else
          {
            targetTypeDisplayName.append(" : ");
            targetTypeDisplayName.append( nlsDGStatus);          
          }
        }
      }
      else if ((m_isShard != null) && (!m_isShard.trim().equals("")) && (m_isShard.equalsIgnoreCase("true")))
      {
        ResourceBundle m_DGBundle = ProxyUtil.getBundle("oracle.sysman.db.dg.rsc.DGMsg", getLocale());
        targetTypeDisplayName.append(" : ");
        targetTypeDisplayName.append(m_DGBundle.getString("SHARD"));
      }
    }
    
    return targetTypeDisplayName.toString();
  }
  
  /**
   * Maps a Data Guard role to its localized label. The parameter hides the field of the same name.
   * Shard roles are checked first and cover only primary and physical standby. Any far sync
   * variant matches by substring. Any other role text gives UNKNOWN_TYPE.
   */
  private String getNLSDGStatus(String dgStatus, String m_isShard)
  {
    ResourceBundle m_DGBundle = ProxyUtil.getBundle("oracle.sysman.db.dg.rsc.DGMsg", getLocale());
    
    // Do remap in case the Primary is indeed also being protecting by an RA
    dgStatus = checkDataGuardStatus(dgStatus);
    
    if ((m_isShard != null) && (!m_isShard.trim().equals("")) && (m_isShard.equalsIgnoreCase("true"))){
      if ( dgStatus.equalsIgnoreCase( "PRIMARY" ) )
      {
        return m_DGBundle.getString( "PRIMARY_SHARD" );
      }
      else if ( dgStatus.equalsIgnoreCase( "PHYSICAL STANDBY" ))
      {
        return m_DGBundle.getString( "PHYSICAL_STANDBY_SHARD" );
      }
    }
    if ( dgStatus.equalsIgnoreCase( "PRIMARY" ) )
    {
      return m_DGBundle.getString( "PRIMARY" );
    }
    else if ( dgStatus.equalsIgnoreCase( "PHYSICAL STANDBY" ))
    {
      return m_DGBundle.getString( "PHYSICAL_STANDBY" );
    }     
    else if ( dgStatus.equalsIgnoreCase( "LOGICAL STANDBY" ))
    {
      return m_DGBundle.getString( "LOGICAL_STANDBY" );
    }     
    else if ( dgStatus.equalsIgnoreCase( "SNAPSHOT STANDBY" ))
    {
      return m_DGBundle.getString( "SNAPSHOT_STANDBY" );
    }
    else if (dgStatus.toLowerCase(Locale.US).contains("far sync")){
      return  m_DGBundle.getString("FAR_SYNC_STANDBY");
    }
    else if (dgStatus.equalsIgnoreCase("DBLRA_PROTECTED")){
      return null;
    }
       
    return m_DGBundle.getString( "UNKNOWN_TYPE" );
  }

  /**
   * Some Primaries are actually being protected by Recovery Appliances.
   * They end up with an replacement status of DBLRA_PROTECTED.
   * 
   * @param dgStatus The current data guard status.
   *  
   * @return The remapped data guard status.
   */
  private String checkDataGuardStatus(String dgStatus)
  {
    // If the current status is not Primary the just return the current status.
    // Status could be "DBLRA_PROTECTED"
    
    String remoteDest = m_remoteDest;
    if ( (dgStatus != null) 
         && (dgStatus.equalsIgnoreCase("PRIMARY"))
         && (m_dbTree.hasRecoveryApplianceEZConnectStrings())
         && (remoteDest != null) )
    {
      // The remote destination is expected to be a connect descriptor of the form:
      // (DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=<host>)(PORT=<port)(CONNECT_DATA=(SERVICE_NAME=<service name>)))
      // or
      // (DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=<host>)(PORT=<port)(CONNECT_DATA=(SID=<sid>)))
      
      // And need to compare it to a list of other connect strings that are of the form
      // <host>:<port>/<service name>:DEDICATED
      
      // So, first build the arbitrary connect string into an enhanced connect string
      HashMap<String, String> descItems = parseConnectDescriptor(remoteDest);
      if (!descItems.isEmpty())
      {
        String host = descItems.get(DESCRIPTOR_HOST);
        String port = descItems.get(DESCRIPTOR_PORT);
        String sidOrService = descItems.get(DESCRIPTOR_SERVICE);
        // SERVICE_NAME wins over SID when both are present.
        if (sidOrService == null)
        {
          sidOrService = descItems.get(DESCRIPTOR_SID);
        }
        
        // If any part is missing, remoteDest keeps its raw descriptor text and is compared as is.
        if ( (host != null) && (port != null)&& (sidOrService != null) )
        {
          remoteDest = getEZConnectString(host, port, sidOrService);
        }
      }
      
      // Next, check to see if the enhanced connect string matches any of the connect strings of a recovery appliance
      List<String> raTargetList = m_dbTree.getRecoveryApplianceEZConnectStrings();
      for (String raEZConnectString : raTargetList)
      {
        // The comparison ignores case, so the ":dedicated" suffix built here matches the
        // ":DEDICATED" form in the list.
        if ( (raEZConnectString != null) && (raEZConnectString.equalsIgnoreCase(remoteDest)) )
        {
          // Matched so override current DG status with this new special status
          dgStatus = "DBLRA_PROTECTED";
          
          s_log.debug("DBRow.checkDataGuardStatus() changing from Primary to DBLRA_PROTECTED for targetName=" + 
                       m_targetName + " targetType=" + m_targetType
                  );
          
          break;
        }
      }
      
    }

    return dgStatus;
  }
  private static final String DESCRIPTOR_HOST = "HOST";
  private static final String DESCRIPTOR_PORT = "PORT";
  private static final String DESCRIPTOR_SID = "SID";
  private static final String DESCRIPTOR_SERVICE = "SERVICE_NAME";
  
  
  /**
   * Parses host, port, and one of SID or SERVICE_NAME from the descriptor.  
   * Does not worry about nesting levels.  It just matches up some 
   * items in the string and sees if they can fit into a name value pair.
   * 
   * @param descriptor The connection descriptor to parse.
   * 
   * @return The HashMap containing any relevant parsed items. 
   */
  private HashMap<String, String> parseConnectDescriptor(String descriptor)
  {
    HashMap<String, String> descriptorItems = new HashMap<String, String>();
    
    if ( (descriptor != null) && (descriptor.length() != 0) )
    {
      
      // So split the contents of the descriptor on any of the descrptor characters
      String[] tokens = descriptor.split("[\\(\\)=]+");
      
      for (int j = 0; j < tokens.length; j++)
      {
        // token may be a plain name like "HOST" and the next token may be the value.
        String name = tokens[j];
        if ( (name != null) && (name.length() > 0) )
        {
          // Uppercasing here uses the default locale.
          name = name.toUpperCase().trim();

          if (     (DESCRIPTOR_HOST.equals(name)) 
                || (DESCRIPTOR_PORT.equals(name)) 
                || (DESCRIPTOR_SID.equals(name))
                || (DESCRIPTOR_SERVICE.equals(name)) 
              )
          {
            // So far so good, now see if there exists a value for this name.
            if (j + 1 < tokens.length)
            {
              // Advances past the value, so a value is never read as a name.
              String value = tokens[++j];
              
              if ( (value != null) && (value.length() > 0) )
              {
                value = value.trim();
                descriptorItems.put(name, value);
              }
            }
          }
          
        }
      }
    }
    
    return descriptorItems;
  }
  
  /**
   * Generates a connect string of the form &lt;host&gt;:&lt;port&gt;/&lt;sid or service name&gt;:dedicated.
   * 
   * @param hostName Inatance host name.
   * @param port Instance listener port.
   * @param serviceName Service or SID name.
   * 
   * @return the connect string representing the above;  &quot;&quot;, if any of the parameters are null.
   */
  protected static String getEZConnectString(String hostName, String port, String serviceName)
  {
    StringBuffer alias = new StringBuffer("");
    if ( (hostName != null) && (port != null) && (serviceName != null) )
    {
      alias  .append(hostName)
             .append(":")
             .append(port)
             .append("/")
             .append(serviceName)
             .append(":dedicated");
    }
    return alias.toString();
  }
  
  /**
   * Sentinel for the lazy incident roll-up: -1 means children have not yet been added in. The sum
   * is folded into the row's own counts, so add_member_incidents must run at most once per row, or
   * children would be counted again.
   */
  private int SUM_OF_INCIDENTS = -1;
  /*---------------------------------------------------------------------
  // add_member_incidents()
  //
  // Summ up the warning, fatal and critical incidents found on all children 
  // rows associated with this row.
  //---------------------------------------------------------------------
  */
  private void add_member_incidents()
  {
    // Set before the loop so each getter triggers the roll-up only once. Children added after the
    // first read are never counted.
    SUM_OF_INCIDENTS = 0;
    if ( (null != m_children))
    {
      for (DBRow child : m_children)
      {
        
        // Each child getter rolls up that child's own subtree first, so this gives the total over
        // all descendants. Example: own warnings 1, children with totals 2 and 3, result 6.
        m_warningIncidents += child.getWarningIncidents();
        m_fatalIncidents += child.getFatalIncidents();
        m_criticalIncidents += child.getCriticalIncidents();
      }
    }
  }
  /**
   * Gets total number of Warning incidents for this row, plus all rows below.
   * @return Total Warning Incidents.
   */
  public int getWarningIncidents()
  {
    if (-1 == SUM_OF_INCIDENTS)
    {
      add_member_incidents();
    }

    return m_warningIncidents;
  }
  /**
   * Gets total number of Fatal incidents for this row, plus all rows below.
   * @return Total Fatal Incidents.
   */
  public int getFatalIncidents()
  {
    if (-1 == SUM_OF_INCIDENTS)
    {
      add_member_incidents();
    }

    return m_fatalIncidents;
  }
  /**
   * Gets total number of Critical incidents for this row, plus all rows below.
   * @return Total Critical Incidents.
   */
  public int getCriticalIncidents()
  {
    if (-1 == SUM_OF_INCIDENTS)
    {
      add_member_incidents();
    }

    return m_criticalIncidents;
  }
  /**
   * Gets percentage of target's compliance score.
   * @return The percentage;  -1 to indicate unknown or score not valid.
   */
  public int getComplyInt()
  {
    return m_complyInt;
  }
  /**
   * Checks that target's compliance score is set.
   * @return <code>true</code> if the score is set (0-100); <code>false</code> otherwise (score is set to -1).
   */
  public boolean isComplyIntAvailable()
  {
    return m_complyInt != -1;
  }
  private List<Map<String, String>> m_complyCigarData = null;
  private ArrayList<ComplianceCigarImage> m_cigarList = null;

  /**
   * Returns a map view whose keys take the form "<segment index>:<property>", e.g. "0:style" gives
   * the style of the first cigar segment. Only get() is overridden; the map itself stays empty.
   */
  public Map<Integer, String> getSegment()
  {
    return new HashMap<Integer, String>(){
      @Override
      public String get(Object key)
      {
          String segmentInfo = (String)key;
          String   property = null;
          
          try
          {      
              // A key without ":" throws ArrayIndexOutOfBoundsException, and a key that is not a
              // String throws ClassCastException; neither is caught here, only a bad index number
              // is.
              String[] info  = segmentInfo.split(":");
              int    nSegment = Integer.parseInt(info[0]);
              property = info[1];
              // m_cigarList is built only by getComplyCigarData, so that method must run before
              // any segment lookup. A negative index passes this check and fails in get().
              if(nSegment >= m_cigarList.size())
              {
                  return "";
              }
              switch(property)
              {
              case "source":
                  return m_cigarList.get(nSegment).getSource();
                
              case "style":
                  return m_cigarList.get(nSegment).getStyle();
                  
              case "shortDesc":
                  return m_cigarList.get(nSegment).getShortDesc();

                  
              default:
                  s_log.error("DBRow.getSegment.get() - key is not valid: "+ key);
                  return "";
                  
              }
          }
          catch (NumberFormatException e)
          {
           s_log.error("Caught Exception in DBRow.getSegment : ", e);
          }
      
          return "";
      }
  };
  }
  private static final int COMPLY_CIGAR_WIDTH_PIXELS = 80;
  private static final int COMPLY_CIGAR_HEIGHT_PIXELS = 10;
  /**
   * Gets the compliance score formatted as a small cigar chart.
   * @return A <code>List</code> of <code>Map</code> with the chart data of the cigar.
   */  
  public List<Map<String, String>> getComplyCigarData()
  {
    // Built once and cached. When no score is set (-1), this returns null and m_cigarList stays
    // null.
    if (null == m_complyCigarData && isComplyIntAvailable())
    {
      StackedCigar cs = new StackedCigar();
      cs.setWidthInPixel(COMPLY_CIGAR_WIDTH_PIXELS);
      cs.setWidthNotInPixel(100.0);
      cs.setHeight(COMPLY_CIGAR_HEIGHT_PIXELS);
      cs.setUseBorder(true);
      //set first segment showing complyInt
      int complyInt = getComplyInt();      
      // The two segments share the 100-unit width set above. Example: score 73 gives a filled
      // segment of 73 and an empty one of 27.
      cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER, "", complyInt));
      //set second segment to fill up the residual percentage, using EmptyCigar image, with implicitly no-border to make it transparent.
      cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER, "", 100-complyInt));
      
      m_complyCigarData =  cs.getChartData();    
      
      //initialize the cigarList
      m_cigarList = new ArrayList<ComplianceCigarImage>();  
      for(int i = 0; i < m_complyCigarData.size(); ++i)
      {
          Map<String, String> cigarMap = m_complyCigarData.get(i);   
          m_cigarList.add(new ComplianceCigarImage(cigarMap.get("source"), cigarMap.get("style"), cigarMap.get("shortDesc")));
      }
    }
  
    return m_complyCigarData;
  }
  /**
   * Gets current availability status.
   * @return Availability status code.
   */
  public int getStatusInt()
  {
    return m_statusInt;
  }
  /**
   * Gets current availability icon.
   * @return URL for availability icon image.
   */
  public String getStatusIcon()
  {
    String answer = null;

    try
    {
      // Negative status codes have no icon; the result then stays null.
      if (m_statusInt >= 0)
      {
        answer = MetricUtil.getAvailClickableShortIconSource(m_statusInt);
      }
    }
    catch (IllegalArgumentException ex)
    {
     s_log.error("Caught Exception : ", ex);
    }

    return answer;
  }
  /**
   * Gets untranslated short availabiltiy status string.
   * Example: AVAIL_UP
   * @return String for use in querying Resources.
   */
  public String getAvailStatusStr()
  {
    return m_availStatusStr;
  }
  /**
   * Gets translated availability status short description.
   * @return Translated short description for availability.
   */
  public String getStatusShortDesc()
  {
    Locale locale = getLocale();
    String answer = "";

    try
    {
      answer = MetricUtil.getAvailabilityLabel(locale, m_statusInt);
    }
    catch (IllegalArgumentException ex)
    {
     s_log.error("Caught Exception : ", ex);
    }

    return answer;
  }
  
  //---------------------------------------------------------------------
  // Used to compute Blackout and Up and Down summies.
  //---------------------------------------------------------------------
  private int m_status_summary_down=-1;
  private int m_status_summary_up=-1;
  private int m_status_summary_blackout=-1;
  private int m_status_summary_other=-1;

  private int m_kids_status_summary_down=-1;
  private int m_kids_status_summary_up=-1;
  private int m_kids_status_summary_blackout=-1;
  private int m_kids_status_summary_other=-1;
  
  /**
   * Recursive over the subtree through the children's IncludeMe getters. Like the incident sums,
   * the results are cached forever, so later changes to children are not reflected.
   */
  private void computeStatusSummaries()
  {
    m_status_summary_down=0;
    m_status_summary_up=0;
    m_status_summary_blackout=0;
    m_status_summary_other=0;
    
    m_kids_status_summary_down=0;
    m_kids_status_summary_up=0;
    m_kids_status_summary_blackout=0;
    m_kids_status_summary_other=0;
        
    // N/A rows, which include every placeholder group row, count in no bucket.
    if ( AvailState.AVAIL_DOWN.getStatusCode() == m_statusInt )
    {
      m_status_summary_down++;
    }
    else if ( AvailState.AVAIL_UP.getStatusCode() == m_statusInt )
    {
      m_status_summary_up++;
    }
    else if ( AvailState.AVAIL_BLACKOUT.getStatusCode() == m_statusInt )
    {
      m_status_summary_blackout++;      
    }
    else if ( AvailState.AVAIL_STATE_NA.getStatusCode() == m_statusInt )
    {
      //The possibility of clusters having N/A as status
      //is to be seen, quite unlikely.
    }
    else
    {
      m_status_summary_other++;
    }

          
    if (null != m_children)
    {
      for (DBRow child : m_children)
      {
       m_kids_status_summary_down += child.getStatusSummaryDownIncludeMe();
       m_kids_status_summary_up += child.getStatusSummaryUpIncludeMe();
       m_kids_status_summary_blackout += child.getStatusSummaryBlackoutIncludeMe();
       m_kids_status_summary_other += child.getStatusSummaryOtherIncludeMe();    
      }
    }
    
    // Example: this row is UP and two children are UP and DOWN. Then kids_up=1, kids_down=1, up=2,
    // down=1.
    m_status_summary_down += m_kids_status_summary_down;
    m_status_summary_up += m_kids_status_summary_up;
    m_status_summary_blackout += m_kids_status_summary_blackout;
    m_status_summary_other += m_kids_status_summary_other;    
  }
  
  /**
   * Returns the count of descendants only, without this row.
   */
  public int getStatusSummaryDown()
  {
    if (-1 == m_kids_status_summary_down)
    {
      computeStatusSummaries();
    }
    return m_kids_status_summary_down;
  }

  public int getStatusSummaryUp()
  {
    if (-1==m_kids_status_summary_up)
    {
      computeStatusSummaries();
    }
    return m_kids_status_summary_up;
  }

  public int getStatusSummaryBlackout()
  {
    if (-1 == m_kids_status_summary_blackout)
    {
      computeStatusSummaries();
    }
    return m_kids_status_summary_blackout;
  }
  
  public int getStatusSummaryOther()
  {
    if (-1 == m_kids_status_summary_other)
    {
      computeStatusSummaries();
    }
    return m_kids_status_summary_other;
  }

  /**
   * Includes this row's own status. Parents use this when totalling their children.
   */
  private int getStatusSummaryDownIncludeMe()
  {
    if (-1 == m_status_summary_down)
    {
      computeStatusSummaries();
    }
    return m_status_summary_down;
  }
  private int getStatusSummaryUpIncludeMe()
  {
    if (-1 == m_status_summary_up)
    {
      computeStatusSummaries();
    }
    return m_status_summary_up;
  }
  private int getStatusSummaryBlackoutIncludeMe()
  {
    if (-1 == m_status_summary_blackout)
    {
      computeStatusSummaries();
    }
    return m_status_summary_blackout;
  }
  private int getStatusSummaryOtherIncludeMe()
  {
    if (-1 == m_status_summary_other)
    {
      computeStatusSummaries();
    }
    return m_status_summary_other;
  }
  
  /**
   * Gets the client locale. 
   * @return Locale to be used for NLS operations.
   */
  public static Locale getLocale()
  {
    return AdfUtil.getClientLocale();
  }
  
  /**
   * Gets target's version.
   * @return target's version. A value of &quot;&quot; means absence of version, unexpected value carrying "null" string should not exist.
   */
  public DBRowVersion getVersion()
  {
    return m_dbVersion;
  }
  
  /**
   * Gets target's version string.
   * @return target's version. A value of &quot;&quot; means absence of version, unexpected value carrying "null" string should not exist.
   */
  public String getVersionStr()
  {
    return m_dbVersion.toString();
  }
  
  private String getRBString(String lString)
  {
    ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.db.list.model.DbListModelMsg", getLocale());
    return rb.getString(lString);
  }
  
  /** 
   * Adds a child for the given row. Children of a placeholder row, and
   * Application PDBs, are added directly unless already present.
   * Pluggable databases, database instances and database services are
   * grouped under placeholder rows that are created on first use.
   *  
   * @param child New row to add.
   */
  public void addChild(DBRow child)
  {
    if (null == m_children)
    {
      m_children = new ArrayList<DBRow>();
    }

    //some extra work is there for the oracle_pdb handling in the tree.
    if ( (("N".equals(m_isTargetRow)) && ( ! m_children.contains(child)) )
         /* code for Application root and PDB*/
         || (("YES").equals(child.m_isAppPdb) && ( ! m_children.contains(child)) )
    )
    {
      m_children.add(child);
    }
    else if (("oracle_pdb").equals(child.getTargetType()))
    {
      // The children may be a mixture of PDBs and other targets.
      // We don't know what order we are going to get them in.
      // We're going to put the PDBs under an intermediate node.
      // Do we already have all the PDBs in a separate group?
      if (null == m_pdbsChild)
      {
        // We need to add the group placeholder.
        m_pdbsChild = new DBRow(m_dbTree, "0");
        String pdbString = m_dbTree.viewScopeIntern(getRBString("PLUGGABLE_DATABASES"));
        String l_emptyStr = m_dbTree.viewScopeIntern("");
        
        m_pdbsChild.setProps(pdbString,
                             l_emptyStr, 
                             pdbString, 
                             AvailState.AVAIL_STATE_NA.getStatusCode(),
                             m_dbTree.viewScopeIntern(AvailState.AVAIL_STATE_NA.toString()),
                             l_emptyStr, 
                             l_emptyStr, 
                             l_emptyStr, 
                             l_emptyStr, 
                             l_emptyStr, 
                             l_emptyStr, 
                             l_emptyStr, 
                             l_emptyStr, 
                             l_emptyStr, 
                             l_emptyStr, 
                             l_emptyStr, 
                             l_emptyStr, 
                             l_emptyStr, 
                             l_emptyStr,
                             l_emptyStr,
                             l_emptyStr,
                             null,
                             0, 
                             0, 
                             0, 
                             -1, 
                             m_dbTree.viewScopeIntern(m_targetGuidString), 
                             l_emptyStr,
                             l_emptyStr,
                             l_emptyStr,
                             l_emptyStr                       
        );
        
        m_pdbsChild.setIsTargetRow("N");
        // Put the pdbs at the top as a group and the other child 
        // entries are displayed as individual entries in the list 
        // tree.
        m_children.add(0, m_pdbsChild);        
      }
      
      // Add this PDB child member to the pdb place holder group.
      m_pdbsChild.addChild(child);
    }
    else if (("oracle_database").equals(child.getTargetType()))
    {
      // Instance targets are grouped under a virtual Instances placeholder node.
      if(null == m_instancesChild)
      {
        m_instancesChild = new DBRow(m_dbTree,"0");
        String instString = m_dbTree.viewScopeIntern(getRBString("INSTANCES"));
        String l_emptyStr = m_dbTree.viewScopeIntern("");
        
        m_instancesChild.setProps(instString,
                                  l_emptyStr,
                                  instString, 
                                  AvailState.AVAIL_STATE_NA.getStatusCode(),
                                  m_dbTree.viewScopeIntern(AvailState.AVAIL_STATE_NA.toString()),
                                  l_emptyStr, 
                                  l_emptyStr, 
                                  l_emptyStr, 
                                  l_emptyStr, 
                                  l_emptyStr, 
                                  l_emptyStr, 
                                  l_emptyStr, 
                                  l_emptyStr, 
                                  l_emptyStr, 
                                  l_emptyStr, 
                                  l_emptyStr, 
                                  l_emptyStr, 
                                  l_emptyStr, 
                                  l_emptyStr,
                                  l_emptyStr,
                                  l_emptyStr,
                                  null,
                                  0, 
                                  0, 
                                  0, 
                                  -1, 
                                  m_dbTree.viewScopeIntern(m_targetGuidString), 
                                  l_emptyStr,
                                  l_emptyStr,
                                  l_emptyStr,
                                  l_emptyStr
        );
        
        m_instancesChild.setIsTargetRow("N");
        //Append the Virtual Instance node after the other children
        m_children.add(m_instancesChild);
      }
      // Add this instance child member to the instances place holder group.
      m_instancesChild.addChild(child);
      
    }
    // Service targets are grouped under a virtual Services placeholder node.
    else if (("oracle_dbservice").equals(child.getTargetType()))
    {
      // Need to create an intermediate group
      if (null == m_servicesChild)
      {
        // Need to add the group placeholder.
        m_servicesChild = new DBRow(m_dbTree,"0");
        String serviceString = m_dbTree.viewScopeIntern(getRBString("SERVICES"));
        String l_emptyStr = m_dbTree.viewScopeIntern("");
        m_servicesChild.setProps(serviceString,
                                 l_emptyStr, 
                                 serviceString, 
                                 AvailState.AVAIL_STATE_NA.getStatusCode(),
                                 m_dbTree.viewScopeIntern(AvailState.AVAIL_STATE_NA.toString()),
                                 l_emptyStr, 
                                 l_emptyStr, 
                                 l_emptyStr, 
                                 l_emptyStr, 
                                 l_emptyStr, 
                                 l_emptyStr, 
                                 l_emptyStr, 
                                 l_emptyStr, 
                                 l_emptyStr, 
                                 l_emptyStr, 
                                 l_emptyStr, 
                                 l_emptyStr, 
                                 l_emptyStr, 
                                 l_emptyStr,
                                 l_emptyStr,
                                 l_emptyStr,
                                 null,
                                 0, 
                                 0, 
                                 0, 
                                 -1, 
                                 m_dbTree.viewScopeIntern(m_targetGuidString),
                                 l_emptyStr,
                                 l_emptyStr,
                                 l_emptyStr,
                                 l_emptyStr
        );
        
        m_servicesChild.setIsTargetRow("N");
        // Put the services at the top as a group and the other child 
        // entries are displayed as individual entries in the list 
        // tree.
        
        m_children.add(0, m_servicesChild);        
      }      
      // Add this service child member to the service place holder group.
      m_servicesChild.addChild(child);            
    }    
  }
  public String getIsTargetRow()
  {
    return m_isTargetRow;    
  }
  
  public void setIsTargetRow(String val)
  {
    m_isTargetRow = val;
  }
    
  private long m_findCount = -1;
  private List<DBRow> m_visibleChildren = null;
  /**
   * Cached per find generation of the tree. The list is recomputed only after the tree's find
   * count changes. Returns null when there are no children, or when nothing matches under an
   * active filter.
   */
  public List<DBRow> getVisibleChildren()
  {
    List<DBRow> answer;

    if (null == m_children)
    {
      answer = null;
    }
    else
    {
      long treeFindCount = m_dbTree.getFindCount();
      if (m_findCount == treeFindCount)
      {
        // Use cached value.
        answer = m_visibleChildren;
      }
      else
      {
        // Compute it again.
        answer = visibleRows(m_dbTree, m_children);

        // And save in the cache.
        m_visibleChildren = answer;
        m_findCount = treeFindCount;
      }
    }

    return answer;
  }
  
  /**
   * Without a matcher, all rows are copied. With one, a row is kept when any descendant matches,
   * or when it matches itself. The result is sorted by localized display name. It is null, not
   * empty, when nothing matches.
   */
  public static List<DBRow> visibleRows(DBListTree tree, List<DBRow> list)
  {
    List<DBRow> visRows = null;
    DBRowMatcher matcher = tree.getRowMatcher();

    if (null == matcher)
    {
      // All rows are visible.
      visRows = new ArrayList<DBRow>(list.size());
      visRows.addAll(list);
    }
    else
    {
      // Only the ones that match are visible.
      for (DBRow child : list)
      {
        // First check for visible grandkids.
        List<DBRow> grandkids = child.getVisibleChildren();
        if (null != grandkids)
        {
          // Having grandkids is good enough.  (kids would be redundant)
          if (null == visRows)
          {
            visRows = new ArrayList<DBRow>(list.size());
          }
          visRows.add(child);
        }
        else
        {
          boolean include = matcher.matches(child);
          if (include)
          {
            if (null == visRows)
            {
              visRows = new ArrayList<DBRow>(list.size());
            }
            visRows.add(child);
          }
        }
      }
    }

    if (null != visRows)
    {
      Collections.sort(visRows, ROW_COMPARATOR);
    }
    return visRows;
  }
  
  
  public String getDeployment()
  {
    return m_deployment;    
  }
  
  public String getLocation()
  {
    return m_location;    
  }

  public String getContact()
  {
    return m_contact;    
  }
  
  public String getCostcenter()
  {
    return m_costcenter;    
  }
  
  public String getCsi()
  {
    return m_csi;    
  }
  
  public String getDepartment()
  {
    return m_department;    
  }
  
  /**
   * Translation needs a database connection from the execution context. If it fails, the error is
   * logged and the raw stored value is returned.
   */
  public String getLifecyclestatus()
  {
    String answer = m_lifecyclestatus;

    if (null != answer)
    {
      try
      {
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        Locale locale = getLocale();
        answer = TargetUtil.getNlsLifeCycleStatus(conn, locale, answer);
      }
      catch (SQLException ex)
      {
       s_log.error("Caught Exception : ", ex);
      }
    }

    return answer;
  }
  
  public String getLinebus()
  {
    return m_linebus;    
  }

  public String getOs()
  {
    return m_os;    
  }
  
  public String getPlatform()
  {
    return m_platform;    
  }
    
  public String getSite()
  {
    return m_site;    
  }
  
  public String getComment()
  {
    return m_comment;    
  }

  /**
   * Returns localized text: NA for null, TRUE only for "true" in any case, FALSE for anything
   * else.
   */
  public String getIsDedicated()
  {
    String answer = m_isDedicated;

    if (null == m_isDedicated)
    {
      answer = getRBString("IS_DEDICATED_NA");
    }else
    {
      if (m_isDedicated.equalsIgnoreCase("true"))
      {
        answer = getRBString("IS_DEDICATED_TRUE");
      }else
      {
        answer = getRBString("IS_DEDICATED_FALSE");
      }
    }
    
    return answer;
  }
  
  /**
   * Orders rows by display name, using the collator of the client locale. Null names are not
   * handled here.
   */
  private static class RowComparator implements Comparator
  {
    public int compare(Object o1, Object o2)
    {
      DBRow row1 = null;
      
      if (o1 instanceof DBRow)
      {
        row1 =(DBRow) o1;
      }
      DBRow row2 = null;
      
      if (o2 instanceof DBRow)
      {
        row2 = (DBRow) o2;
      }

      if ( (null != row1) && (null != row2) )
      {
        String name1 = row1.getTargetDisplayName();
        String name2 = row2.getTargetDisplayName();
        
        Locale locale = getLocale();
        Collator colator = Collator.getInstance(locale);
        return colator.compare(name1, name2);
      }
      else
      {
        throw new IllegalArgumentException("Can only compare DBRow instances");
      }
    }
  }

  private static final Comparator ROW_COMPARATOR = new RowComparator();
  public static abstract class FindMatcher implements DBRowMatcher
  {
    private Locale m_Locale;
    private String m_FindText_UPPERCASE;
    
    /**
     * The find text is uppercased once with the given locale. A null findText throws here.
     */
    FindMatcher(Locale locale, String findText)
    {
      m_Locale = locale;
      m_FindText_UPPERCASE = findText.toUpperCase(locale);
    }
    
    public abstract String myColumn(DBRow aRow);
    
    /**
     * Matches a case-insensitive substring. A null column never matches; an empty find text
     * matches every non-null column.
     */
    public boolean matches(DBRow aRow)
    {
      String text = myColumn(aRow);
      if (null == text)
      {
        return false;
      }
      String upcaseText = text.toUpperCase(m_Locale);
      return -1 != upcaseText.indexOf(m_FindText_UPPERCASE);
    }
  }
  
  public static class Find_NAME extends FindMatcher
  {
    Find_NAME(Locale locale, String findText)
    { super(locale, findText); }
    
    public String myColumn(DBRow aRow)
    {
      return aRow.getTargetDisplayName();
    }
  }
  
  public static class Find_TYPE extends FindMatcher
  {
    Find_TYPE(Locale locale, String findText)
    { super(locale, findText); }
    
    public String myColumn(DBRow aRow)
    {
      return aRow.getTargetTypeDisplayName();
    }
  }

  public static class Find_VERSION extends FindMatcher
  {  
    Find_VERSION(Locale locale, String findText)
    { super(locale, findText); }
    
    public String myColumn(DBRow aRow)
    {
      return aRow.getVersionStr();
    }
  }
  
  public static class Find_DEPLOYMENT_TYPE extends FindMatcher
  {
    Find_DEPLOYMENT_TYPE(Locale locale, String findText)
    { super(locale, findText); }
    
    public String myColumn(DBRow aRow)
    {
      return aRow.getDeployment();
    }
  }
  
  public static class Find_LOCATION extends FindMatcher
  {
    Find_LOCATION(Locale locale, String findText)
    { super(locale, findText); }
    
    public String myColumn(DBRow aRow)
    {
      return aRow.getLocation();
    }
  }
  
  public static class Find_CONTACT extends FindMatcher
  {
    Find_CONTACT(Locale locale, String findText)
    { super(locale, findText); }
    
    public String myColumn(DBRow aRow)
    {
      return aRow.getContact();
    }
  }
  
  public static class Find_LINEOFBUSINESS extends FindMatcher
  {
    Find_LINEOFBUSINESS(Locale locale, String findText)
    { super(locale, findText); }
    
    public String myColumn(DBRow aRow)
    {
      return aRow.getLinebus();
    }
  }  
  
  public static class Find_OS extends FindMatcher
  {
    Find_OS(Locale locale, String findText)
    { super(locale, findText); }
    
    public String myColumn(DBRow aRow)
    {
      return aRow.getOs();
    }
  } 

  public static class Find_PLATFORM extends FindMatcher
  {
    Find_PLATFORM(Locale locale, String findText)
    { super(locale, findText); }
    
    public String myColumn(DBRow aRow)
    {
      return aRow.getPlatform();
    }
  } 
  
  public static class Find_SITE extends FindMatcher
  {
    Find_SITE(Locale locale, String findText)
    { super(locale, findText); }
    
    public String myColumn(DBRow aRow)
    {
      return aRow.getSite();
    }
  } 
  
  public static class Find_COMMENT extends FindMatcher
  {
    Find_COMMENT(Locale locale, String findText)
    { super(locale, findText); }
    
    public String myColumn(DBRow aRow)
    {
      return aRow.getComment();
    }
  }   
  
  public static class Find_CSI extends FindMatcher
  {  
    Find_CSI(Locale locale, String findText)
    { super(locale, findText); }
    
    public String myColumn(DBRow aRow)
    {
      return aRow.getCsi();
    }
  }
  
  public static class Find_COSTCENTER extends FindMatcher
  {  
    Find_COSTCENTER(Locale locale, String findText)
    { super(locale, findText); }
    
    public String myColumn(DBRow aRow)
    {
      return aRow.getCostcenter();
    }
  }

  public static class Find_DEPARTMENT extends FindMatcher
  {  
    Find_DEPARTMENT(Locale locale, String findText)
    { super(locale, findText); }
    
    public String myColumn(DBRow aRow)
    {
      return aRow.getDepartment();
    }
  }
  
  public static class Find_LIFECYCLESTATUS extends FindMatcher
  {  
    Find_LIFECYCLESTATUS(Locale locale, String findText)
    { super(locale, findText); }
    
    public String myColumn(DBRow aRow)
    {
      return aRow.getLifecyclestatus();
    }
  }
  
  public static class Find_ISDEDICATED extends FindMatcher
  {
    Find_ISDEDICATED(Locale locale, String findText)
    { super(locale, findText); }
    
    public String myColumn(DBRow aRow)
    {
      return aRow.getIsDedicated();
    }
  }
  
  /**
   * Maps a find drop-down key to its matcher. Unknown keys return null, and visibleRows then shows
   * every row.
   */
  public static FindMatcher getFindMatcher(Locale locale, String findDrop, String findText)
  {
    FindMatcher answer = null;
    if ("Name".equals(findDrop))
    {
      answer = new Find_NAME(locale, findText);
    }
    else if ("Type".equals(findDrop))
    {
      answer = new Find_TYPE(locale, findText);
    }    
    else if ("Version".equals(findDrop))
    {
      answer = new Find_VERSION(locale, findText);
    } 
    else if ("DeploymentType".equals(findDrop))
    {
      answer = new Find_DEPLOYMENT_TYPE(locale, findText);
    }    
    else if ("Location".equals(findDrop))
    {
      answer = new Find_LOCATION(locale, findText);
    }     
    else if ("Contact".equals(findDrop))
    {
      answer = new Find_CONTACT(locale, findText);
    }   
    else if ("LineOfBusiness".equals(findDrop))
    {
      answer = new Find_LINEOFBUSINESS(locale, findText);
    } 
    else if ("OperatingSystem".equals(findDrop))
    {
      answer = new Find_OS(locale, findText);
    } 
    else if ("Platform".equals(findDrop))
    {
      answer = new Find_PLATFORM(locale, findText);
    } 
    else if ("Site".equals(findDrop))
    {
      answer = new Find_SITE(locale, findText);
    } 
    else if ("Comment".equals(findDrop))
    {
      answer = new Find_COMMENT(locale, findText);
    } 
    else if ("CSI".equals(findDrop))
    {
      answer = new Find_CSI(locale, findText);
    }  
    else if ("CostCenter".equals(findDrop))
    {
      answer = new Find_COSTCENTER(locale, findText);
    } 
    else if ("Department".equals(findDrop))
    {
      answer = new Find_DEPARTMENT(locale, findText);
    }    
    else if ("LifecycleStatus".equals(findDrop))
    {
      answer = new Find_LIFECYCLESTATUS(locale, findText);
    }
    else if ("IsDedicated".equals(findDrop))
    {
      answer = new Find_ISDEDICATED(locale, findText);
    }
    return answer;
  }
  /**
   * Capsulate ComplianceCigarImage in order to make getSegment() easy
   * 
   */
  private class ComplianceCigarImage
  {   
      public ComplianceCigarImage(String source, String style, String shortDesc)
      {
          m_source = source;
          m_style = style;
          m_shortDesc = shortDesc;
      }
      
      public String getSource()
      {
          return m_source;
      }
      
      public String getStyle()
      {
          return m_style;
      }
      
      public String getShortDesc()
      {
          return m_shortDesc;
      }
      private String m_source;
      private String m_style;
      private String m_shortDesc;
  }
  
  private class DBRowVersion extends Version
  {
    public DBRowVersion(String value)
    {
      super(value);
    }

    /**
     * Compares this version with another version.
     * If the comparison fails, the failure is logged and 0 is returned.
     * @param object Other version to compare.
     * @return the result of the comparison, or 0 if it failed.
     */
    public int compareTo(Object object) {
        int compareValue = 0; 

        try
        {
            compareValue = super.compareTo(object);
        }
        catch(Exception ex)
        {
            //We don't want to re-throw the exception
            s_log.error("Caught Exception while doing DB Version comparison v1 and v2 are " + this.toString() + ", " + object);
        }
        
        return compareValue;
    }

  }
}
