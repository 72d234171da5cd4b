package oracle.sysman.emo.adm.osm;

import java.awt.Color;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.osm.JspConstants;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.db.rsc.osm.ofs.OfsObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObject;

import org.apache.log4j.Category;

public class DiskGroup extends DBObject implements OsmConst, JspConstants, Estimate
{

  private MemberTemplatesDataSource	m_templatesDS = null;
  private MemberTemplatesTableUI	m_templatesUI = null;

  private PageInfo                    m_pageInfo      = null;
  private MemberFile                  m_currFile      = null;
  private MemberTemplate              m_currTemplate  = null;

  // Charting

  private static Category          	  s_log           = Category.getInstance("emo.osm.DiskGroup");

  private ArrayList               	  m_defaultColors = null;
  private ArrayList               	  m_DGColors      = null;
  private ArrayList               	  m_histColors    = null;

  private static final Color      	  _FREE_COLOR     = Color.WHITE;

  // Tooltip texts of the chart entries
  private EmChartImageMapItem       imageMap[][] = null;

  private boolean                   viewChartFree = true;



  public MemberFile getFileDetails()
  {
    return m_currFile;
  }

  public void reloadMemberTemplates()
  	throws AdminObjectException
  {
    // The cached table model and UI are dropped so that they are rebuilt from the freshly queried
    // template list.
    m_templatesDS = null;
    m_templatesUI = null;
      
    EMConnection conn = getEMConnection();
    try
    {
      if (conn == null)
      {
        throw new SQLException("OSM Connection not available");
      }
      DiskGroupAttributes diskGrpAttr = (DiskGroupAttributes) getCurrentAttributes();
      String bindings[] = new String[1];
      bindings[0] = diskGrpAttr.name;
      // Every branch returns the same number of columns,
      // MemberTemplatesDataSource.columnIDs.length. Versions without extent regions pad with
      // '0','0' in place of PRIMARY_REGION and MIRROR_REGION.
      if(isVersionGte11gTB())
      {
    	  diskGrpAttr.m_templateList = conn.executeQuery("SELECT t.NAME," +
              "t.REDUNDANCY, t.STRIPE," +
              "t.SYSTEM " +
              ",PRIMARY_REGION,MIRROR_REGION " +
              " FROM V$ASM_TEMPLATE t," +
              "V$ASM_DISKGROUP_STAT dg " +
              " WHERE dg.GROUP_NUMBER = t.GROUP_NUMBER   " +
              " AND dg.NAME = ? /* EM */", bindings, 
              MemberTemplatesDataSource.columnIDs.length);
      }
      else if(isVersionGte102())
      {
        diskGrpAttr.m_templateList = conn.executeQuery("SELECT t.NAME, " +
                                                       "t.REDUNDANCY, t.STRIPE, t.SYSTEM, " +
                                                       " '0','0' " +
                                	     			   " FROM V$ASM_TEMPLATE t, " +
                                                       "V$ASM_DISKGROUP_STAT dg " +
                                                       " WHERE dg.GROUP_NUMBER = t.GROUP_NUMBER   " +
                                                       " AND dg.NAME = ? /* EM */", bindings, 
                                                      MemberTemplatesDataSource.columnIDs.length);
      }
      else
      {
        diskGrpAttr.m_templateList = conn.executeQuery("SELECT t.NAME, " +
                                        	     "t.REDUNDANCY, t.STRIPE, t.SYSTEM, " +
                                        	     " '0','0' " + 
                                        	     " FROM V$ASM_TEMPLATE t, " +
                                        	     "V$ASM_DISKGROUP dg " +
                                        	     " WHERE dg.GROUP_NUMBER = t.GROUP_NUMBER   " +
                                        	     " AND dg.NAME = ? /* EM */", bindings, 
                                        	     MemberTemplatesDataSource.columnIDs.length);
      }

    }
    catch (SQLException e)
    {
      s_log.error("RELOADMEMBERTEMPLATES",e);
      throw new AdminObjectException(e.getMessage());
    }
  }

  public MemberTemplate getTemplateDetails()
  {
    // The template is created lazily with this disk group's name, redundancy and version flags.
    // Each setTemplate* method goes through here, so it never works on a null template.
    if (m_currTemplate == null)
    {
      m_currTemplate = new MemberTemplate(getDiskGroupName(), getRedundancy());
      m_currTemplate.setVersionGte11g(isVersionGte11g());
      m_currTemplate.setVersionGte11gTB(isVersionGte11gTB());
      m_currTemplate.setVersionGte21c(isVersionGte21c());
    }
    return m_currTemplate;
  }

  public void setTemplateDetails(MemberTemplate details)
  {
    m_currTemplate = details;
  }

  public void setTemplateMode(String mode)
  {
    getTemplateDetails().setMode(mode);
  }

  public void setTemplateName(String name)
  {
    getTemplateDetails().setName(name);
  }

  public void setTemplateRedundancy(String redundancy)
  {
    getTemplateDetails().setRedundancy(redundancy);
  }

  public void setTemplateStriped(String striped)
  {
    getTemplateDetails().setStriped(striped);
  }

  public void setTemplatePrimaryExtent(String zone)
  {
    getTemplateDetails().setPrimaryExtentZone(zone);
  }

  public void setTemplateMirrorExtent(String zone)
  {
    getTemplateDetails().setMirrorExtentZone(zone);
  }

  public void doTemplateOperation()
    throws AdminObjectException
  {
    EMConnection conn = getEMConnection();
    // A template must already be set through getTemplateDetails or setTemplateDetails. Otherwise
    // m_currTemplate is null at this point.
    String sql = m_currTemplate.getSQLText();
    // Blank SQL means nothing was edited. This is reported as an informational exception carrying
    // the "restored original" message, and no DDL is run.
    if ((sql == null) || (sql.trim().length() == 0))
    {
      ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
      String objectNotChanged = rb.getString("RESTORED_ORIGINAL");
      throw new AdminObjectInfoException(objectNotChanged);
    }
    sql += " /* EM */" ;
    try
    {
      if (conn == null)
      {
        throw new SQLException("OSM Connection not available");
      }
      conn.executeDDL(sql);
    }
    catch (SQLException e)
    {
      s_log.error("DOTEMPLATEOPERATION",e);
      throw new AdminObjectException(e.getMessage());
    }
  }

  public String getTemplateHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
    MessageFormat msgFmt = new MessageFormat(rb.getString("EDIT_TEMPLATE"), getLocale());
    String nvArray[] = new String[1];
    nvArray[0] = getTemplateDetails().getName();
    return msgFmt.format(nvArray);
  }

  public String getEditFileHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
    MessageFormat msgFmt = new MessageFormat(rb.getString("EDIT_FILE_HEADER"), getLocale());
    String nvArray[] = new String[1];
    // Requires that a current file has already been set.
    nvArray[0] = m_currFile.getName();
    return msgFmt.format(nvArray);
  }
  
  public String getEditAdvanceAttrHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
    MessageFormat msgFmt = new MessageFormat(rb.getString("EDIT_ADVANCE_ATTR_HEADER"), getLocale());
    String nvArray[] = new String[1];
    nvArray[0] = getName();
    return msgFmt.format(nvArray);
  }

  /*Charting*/

  public void resetColors()
  {
    m_defaultColors = null;
    m_DGColors      = null;
    m_histColors    = null;

    // Rebuilds the disk group colors before the histogram colors, because the histogram list is
    // copied from them.
    getDGColors();
    getHistColors();
  }

  public ArrayList getDGColors()
  {

    if (m_defaultColors == null)
    {
      m_defaultColors = new ArrayList(8);
      m_defaultColors.add(new Color(0, 102, 102));
      m_defaultColors.add(new Color(153, 204, 204));
      m_defaultColors.add(new Color(153, 153, 51));
      m_defaultColors.add(new Color(102, 102, 153));
      m_defaultColors.add(new Color(204, 153, 51));
      m_defaultColors.add(new Color(51, 153, 255));
      m_defaultColors.add(new Color(153, 51, 0));
      m_defaultColors.add(new Color(204, 204, 153));
    }

    if (m_DGColors == null)
    {
      m_DGColors = new ArrayList(5);

      // The color list must follow the order of the chart rows: the free slice first when it is
      // shown, then gray for unattributed space, then one entry per usage row.
      if (viewChartFree)
      {
      	m_DGColors.add(_FREE_COLOR);
      }

      DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();

      // Used space is total minus free, then minus each consumer's share; whatever is left is
      // unattributed. For example, total 100 and free 20 leave 80, and consumers of 30 and 25
      // leave 25, which gets the gray entry.
      double total = Double.parseDouble(current.total_gb) - Double.parseDouble(current.free_gb);

      for (int i = 0; i < current.m_dgUsage.size(); i++)
      {
      	String[] tmp = (String[])current.m_dgUsage.get(i);

  	    total -= (tmp[1] == null) ? 0 : Double.parseDouble(tmp[1]);
      }

      // Used space not attributed to any consumer is shown in gray
      if (total > 0)
      {
        m_DGColors.add(Color.gray);
      }

      int idx = 0;

      for (int i = 0; i < current.m_dgUsage.size(); i++)
      {
      	String[] tmp = (String[])current.m_dgUsage.get(i);

        // Volume rows get fixed colors and do not advance idx. Other rows, including volume rows
        // with a null amount, take the next default color.
        if(("OfsObjectMsgID.OTHER_VOLUMES".equals(tmp[0])) && tmp[1] != null)
        	m_DGColors.add(Color.green);
        else if(("OfsObjectMsgID.OFS_VOLUMES".equals(tmp[0])) && tmp[1] != null)
        	m_DGColors.add(Color.blue);
        else
        {
        	m_DGColors.add(m_defaultColors.get(idx));
        	// Cycles through all eight default colors: idx runs 0 to 7, and after 7 the test idx >
        	// 6 sends it back to 0. The ninth plain consumer therefore reuses the first color.
        	idx = (idx > 6) ? 0 : idx+1;
        }
      }
    }

    return m_DGColors;
  }

  public ArrayList getHistColors()
  {

    if (m_histColors == null)
    {
      m_histColors = new ArrayList(8);

      // The histogram colors are the disk group colors without the free and unattributed entries.
      // The free entry is always at index 0 when it is shown. After it is removed, gray, if
      // present, becomes index 0.
      m_histColors.addAll(getDGColors());

      if (viewChartFree)
      {
      	m_histColors.remove(0);
      }

      // Compared by reference, because the gray entry is added as the Color.gray constant itself.
      if (m_histColors.get(0) == Color.gray)
      { 
      
      	m_histColors.remove(0);

      } 

    }
    return m_histColors;
  }

  public SimpleChartDataSource getDGUsageDataSource()
  {
  	DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
    EMConnection conn = null;
    try
    {

      ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
      ResourceBundle ofs_rb = null;

      // Usage rows are cached on the current attributes, so the repository is queried only while
      // the cache is null. After that, later calls reuse the cached rows.
      if (current.m_dgUsage == null)
      {
		ConnectionService connSrv = null;
		try
		{
		  connSrv = (ConnectionService) ServiceUtil.getService(m_pageInfo.getServletContext(),
		                                                       ConnectionService.class.getName());
		
		  conn = (EMConnection)connSrv.getConnection(m_pageInfo.getServletRequest());
		}
		catch (Exception e)
		{
		  // If no repository connection can be obtained, the chart is skipped by returning null
		  // rather than throwing.
		  s_log.error("Unable to get Repository Connection", e);
		  return null;
		}
        
        String targetName = OsmUtil.getTargetName(m_pageInfo);
        String targetType = OsmUtil.getTargetType(m_pageInfo);
        
        // A member target is charted with its parent cluster's metrics when a parent cluster name
        // is found. An empty or null name keeps the page's own target.
        if(!"osm_cluster".equals(targetType))
        {
        	String upTarget = getParentClusterName(conn, targetName);
        	if(upTarget != null && upTarget.length() > 0)
        	{
        		targetType="osm_cluster";
        		targetName=upTarget;
        	}
        }

        // The bind values follow the order of the placeholders in the query below. The first two
        // pairs are the entity name and type, for DG_METRIC and then ACFS_KEYS. The four that
        // follow are the disk group name: once for ACFS_KEYS, once for the database rows, and once
        // each for the two volume sums.
        String bindings[] = new String[8];
        bindings[0] = targetName;
        bindings[1] = targetType;
        bindings[2] = targetName;
        bindings[3] = targetType;
        bindings[4] = getName();
        bindings[5] = getName();
        bindings[6] = getName(); 
        bindings[7] = getName();        

        // Per-database usage plus the space allocated to ACFS volumes
        // and to other volumes
        
        current.m_dgUsage = conn.executeQuery("WITH DG_METRIC AS " +
                                        	  "(SELECT key_part_1, key_part_2, value, metric_group_name, metric_column_name " +
                                    		  "FROM gc_metric_values_latest " +
                                    		  "WHERE entity_name       = ? " +
                                    		  "AND entity_type         = ? " +
                                    		  "AND metric_group_name IN ('Database_DiskGroup_Usage','Volumes_Summary') " +
                                    		  "AND metric_column_name                          IN ('total_mb','dg_alloc_size_gb') " +
                                    		  "), " + 
                                    		  " ACFS_KEYS AS " +
                                    		  "(SELECT key_part_1 " +
                                    		  "FROM gc_metric_str_values " +
                                    		  "WHERE entity_name      = ? " +
                                    		  "AND entity_type        = ? " +
                                    		  "AND key_part_2         = ? " +
                                    		  "AND metric_group_name  = 'Volumes_Summary' " +
                                    		  "AND metric_column_name = 'volume_usage' " +
                                    		  "AND value              = 'ACFS' " +
                                    		  ") " +
                                    		  "SELECT key_part_2, value/1024/1024/1024 " +
                                    		  "FROM DG_METRIC " +
                                    		  "WHERE metric_group_name = 'Database_DiskGroup_Usage' " +
                                    		  "AND key_part_1          = ? " + 
                                    		  "AND metric_column_name  = 'total_mb' " +
                                    		  "UNION ALL " +
                                    		  "SELECT 'OFS_VOLUMES', value FROM (  " + 
                                    		  "SELECT  SUM(NVL(value, 0)) value " +
                                    		  "FROM DG_METRIC " + 
                                    		  "WHERE key_part_2  = ? " + 
                                    		  "AND metric_group_name  = 'Volumes_Summary' " +
                                    		  "AND metric_column_name = 'dg_alloc_size_gb' " +
                                    		  "AND key_part_1 IN (SELECT key_part_1 FROM ACFS_KEYS)) " + 
                                    		  "UNION ALL " +
                                    		  "SELECT 'OTHER_VOLUMES', value FROM (  " +
                                    		  "SELECT  SUM(NVL(value, 0)) value " +
                                    		  "FROM DG_METRIC " + 
                                    		  "WHERE key_part_2  = ? " + 
                                    		  "AND metric_group_name  = 'Volumes_Summary' " +
                                    		  "AND metric_column_name = 'dg_alloc_size_gb' " +
                                    		  "AND key_part_1 NOT IN (SELECT key_part_1 FROM ACFS_KEYS))",                                     		 
                                                                          bindings,2);

      }

      // Two spare slots are reserved for the free row and the unattributed row that may be added
      // around the usage rows.
      Vector data = new Vector(current.m_dgUsage.size() + 2);
      String[] tmp = new String[2];

      if (viewChartFree)
      {
      	tmp[0] = rb.getString("FREE");
      	tmp[1] = current.free_gb;
      	data.addElement(tmp);
      }

      // This is the same remainder arithmetic as in getDGColors: used space minus every non-null
      // consumer amount.
      double total = Double.parseDouble(current.total_gb) - Double.parseDouble(current.free_gb);

      for (int i = 0; i < current.m_dgUsage.size(); i++)
      {
      	String[] usage = (String[])current.m_dgUsage.get(i);

      	if (usage[1] != null)
      	{
 		  tmp = new String[2];
 		  
 		  // Volume labels come from the OFS bundle, which is loaded once per call and only when a
 		  // volume row appears. Every other label is treated as a SID and mapped to a database
 		  // target name.
 		  if("OfsObjectMsgID.OFS_VOLUMES".equals(usage[0]))
 		  {
 		  	if(ofs_rb == null)
 		  		ofs_rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), getLocale());
 		  		
 		  	  tmp[0] =  ofs_rb.getString("OFS_VOLUMES");
 		  	  tmp[1] = usage[1];
 		  	  
 		  }
 		 else if("OfsObjectMsgID.OTHER_VOLUMES".equals(usage[0]))
 		  {
 		  	if(ofs_rb == null)
 		  		ofs_rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), getLocale());
 		  		
 		  	  tmp[0] =  ofs_rb.getString("OTHER_VOLUMES");
 		  	  tmp[1] = usage[1];
 		  }
 		  else
 		  {
          tmp[0] = getDatabaseTargetFromSid(usage[0]);
          tmp[1] = usage[1];
		 }          
          data.addElement(tmp);
          
          total -= Double.parseDouble(usage[1]);
      	}
      }

      // Only a positive remainder becomes the SYSTEM row. It is placed at index 1, just after
      // Free, when at least two rows exist; otherwise it is appended. This keeps it in line with
      // the gray color in getDGColors.
      if (total > 0)
      {
      	tmp = new String[2];
      	tmp[0] = rb.getString("SYSTEM");
      	tmp[1] = String.valueOf(total);
      	
      	if(data.isEmpty() || data.size() < 2)
      		data.addElement(tmp);
      	else
      		data.insertElementAt((Object)tmp,1);
      }

      // One tooltip row with one entry per chart row, in the same order as data. The amounts are
      // rounded to two decimals using the locale's symbols, so 12.5 shows as "12.50", or as
      // "12,50" in a comma locale.
      imageMap = new EmChartImageMapItem[1][data.size()];

  	  String  text   = null;

	  DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(getLocale()));

      for (int i = 0; i < data.size(); i++)
      {
  	    Object[] obj = (Object[])data.elementAt(i);

  	    String label = String.valueOf(obj[0]);
  	    String amount = String.valueOf(obj[1]);
  	    
  	    amount = df.format(Double.parseDouble(amount));

  	    text = label + ": " + amount;

 	    imageMap[0][i] = new EmChartImageMapItem(text, null);
      }

      return new SimpleChartDataSource(data);
    }
    catch(Exception e)
    {
      s_log.error("GETDGUSAGEDATASOURCE",e);
    }
    return null;
  }
  
  
  
  public SimpleChartDataSource getSparseDGUsageDataSource()
  {
  	DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
    EMConnection conn = null;
    try
    {

      ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
      ResourceBundle ofs_rb = null;

      if (current.m_sparseDgUsage == null)
      {
		ConnectionService connSrv = null;
		try
		{
		  connSrv = (ConnectionService) ServiceUtil.getService(m_pageInfo.getServletContext(),
		                                                       ConnectionService.class.getName());
		
		  conn = (EMConnection)connSrv.getConnection(m_pageInfo.getServletRequest());
		}
		catch (Exception e)
		{
		  s_log.error("Unable to get Repository Connection", e);
		  return null;
		}
        
        String targetName = OsmUtil.getTargetName(m_pageInfo);
        String targetType = OsmUtil.getTargetType(m_pageInfo);
        
        if(!"osm_cluster".equals(targetType))
        {
        	String upTarget = getParentClusterName(conn, targetName);
        	if(upTarget != null && upTarget.length() > 0)
        	{
        		targetType="osm_cluster";
        		targetName=upTarget;
        	}
        }

        String bindings[] = new String[3];
        bindings[0] = targetName;
        bindings[1] = targetType;
        bindings[2] = getName();
        
        // Sparse usage is read from a different metric group. Its null values become 0, and each
        // value is divided by 1024 three times.
        current.m_sparseDgUsage = conn.executeQuery("select  key_part_2,  NVL(value,0)/1024/1024/1024 total_bytes " +
        											"from gc_metric_latest " +
        											"where entity_name = ? " +
        											"and entity_type = ? " +
        											"and key_part_1 = ? " +
        											"and metric_group_name = 'Database_DiskGroup_Usage_Sparse' " +
        											"and metric_column_name = 'total_mat_bytes'",
                                                                                 bindings,2);

      }

      Vector data = new Vector(current.m_sparseDgUsage.size() + 2);
      String[] tmp = new String[2];

      if (viewChartFree)
      {
      	tmp[0] = rb.getString("FREE");
      	tmp[1] = current.physical_free_gb;
      	data.addElement(tmp);
      }

      // The sparse chart works from the physical size and physical free values rather than from
      // total and free.
      double total = Double.parseDouble(current.physical_size_gb) - Double.parseDouble(current.physical_free_gb);

      for (int i = 0; i < current.m_sparseDgUsage.size(); i++)
      {
      	String[] usage = (String[])current.m_sparseDgUsage.get(i);

      	if (usage[1] != null)
      	{
 		  tmp = new String[2];
 		  
 		  if("OfsObjectMsgID.OFS_VOLUMES".equals(usage[0]))
 		  {
 		  	if(ofs_rb == null)
 		  		ofs_rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), getLocale());
 		  		
 		  	  tmp[0] =  ofs_rb.getString("OFS_VOLUMES");
 		  	  tmp[1] = usage[1];
 		  	  
 		  }
 		 else if("OfsObjectMsgID.OTHER_VOLUMES".equals(usage[0]))
 		  {
 		  	if(ofs_rb == null)
 		  		ofs_rb = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), getLocale());
 		  		
 		  	  tmp[0] =  ofs_rb.getString("OTHER_VOLUMES");
 		  	  tmp[1] = usage[1];
 		  }
 		  else
 		  {
          tmp[0] = getDatabaseTargetFromSid(usage[0]);
          tmp[1] = usage[1];
		 }          
          data.addElement(tmp);
          
          total -= Double.parseDouble(usage[1]);
      	}
      }

      if (total > 0)
      {
      	tmp = new String[2];
      	tmp[0] = rb.getString("SYSTEM");
      	tmp[1] = String.valueOf(total);
      	
      	if(data.isEmpty() || data.size() < 2)
      		data.addElement(tmp);
      	else
      		data.insertElementAt((Object)tmp,1);
      }

      imageMap = new EmChartImageMapItem[1][data.size()];

  	  String  text   = null;

	  DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(getLocale()));

      for (int i = 0; i < data.size(); i++)
      {
  	    Object[] obj = (Object[])data.elementAt(i);

  	    String label = String.valueOf(obj[0]);
  	    String amount = String.valueOf(obj[1]);
  	    
  	    amount = df.format(Double.parseDouble(amount));

  	    text = label + ": " + amount;

 	    imageMap[0][i] = new EmChartImageMapItem(text, null);
      }

      return new SimpleChartDataSource(data);
    }
    catch(Exception e)
    {
      s_log.error("GETSPARSEDGUSAGEDATASOURCE",e);
    }
    return null;
  }

}
