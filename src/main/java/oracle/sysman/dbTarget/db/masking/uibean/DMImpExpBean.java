/*
 * Holds the per-page state for importing or exporting masking definitions and format libraries,
 * and for saving a masking script. The constructor picks localized titles, instruction, button
 * text and destination URL from the mode and metadata type. Later calls fill in the export object,
 * run the export lookup or load the databases a chosen masking definition references. Export needs
 * setExportObjectAttributes before validateExport and startExport, and getMetadataObject returns
 * nothing until startExport has run. The remaining getters and setters carry values between the
 * page and its handler.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.dbTarget.db.masking.impexp.ImpExpHandler;
import oracle.sysman.dbTarget.db.masking.impexp.MetadataDescriptionBuilder;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * This is the Bean for handling import and export.
 * The Bean takes in action data passed from the http request and initializes export and import data.
 * At export, it creates the metadata associated with an masking definition or format library
 *    for the jsp to display.
 * At import, it helps to furnish the import pages.
 */
public class DMImpExpBean
{	
  /**
   * Values for m_mode; META_TYPE_DEFINITION, META_TYPE_FORMAT_LIB and DOWNLOAD_MASKING_SCRIPT are
   * the three values compared against m_metaType.
   */
  public static final int MODE_EXPORT = 0;
  public static final int MODE_IMPORT = 1;
  public static final int META_TYPE_DEFINITION = 0;
  public static final int META_TYPE_FORMAT_LIB = 1;
  public static final int DOWNLOAD_MASKING_SCRIPT = 2;

  public static final String BEAN_NAME = "dmImpExpBean";


  private String m_user;
  private String m_name;
  private String m_owner;
  private String m_file;
  private String m_defName;
  private String m_admName;
  private int    m_admId;
  private String m_targetName;
  private String m_targetType;
  protected GenDataObjectList m_admRefDbList;

  private String m_admTableUIDest;
  private HttpServletRequest m_request;
  private ServletContext m_context;
  private int m_mode;
  private int m_metaType;
  private String m_pageTitle;
  private String m_browserTitle;
  private String m_pageInstruction;
  private String m_actionButtonText;
  protected Locale m_locale;
  private String m_impExpDestination;
  private String m_guid;
  private MetadataDescriptionBuilder m_metadata;

  private static Category s_log = Category.getInstance(DMImpExpBean.class);


  /**
   * Initializes this Beans.
   * The import and export action, and type of masking is first passed to the Bean.
   * The browser title, page title, instruction, impexp destination, and button text
   * are initialized accordingly.
   */
  public DMImpExpBean(
      PageInfo pageInfo, 
      int mode, 
      int metaType)
  {	
    // All display text is derived here from mode and metaType, which have no setters, so it is
    // fixed for the bean's lifetime.
    m_mode = mode;
    m_metaType = metaType;
    // The login user name is kept for the owner check in validateExport.
    m_locale = pageInfo.getServletRequest().getLocale();
    m_user = LoginUtil.getUserName(pageInfo.getServletRequest());
    m_request = pageInfo.getServletRequest();
    m_context = pageInfo.getServletContext();
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(),
        m_locale);

    String context = null;
   
    // Only one branch applies; for a metaType outside 0 to 2 the titles, instruction, destination
    // and button text all stay null.
    if (getDefinitionMetaType())
    {
      context = rb.getString("DATA_MASKING_DEFINITIONS");
      m_pageTitle = rb.getString(m_mode == MODE_EXPORT ? "EXPORT_MASKING_DEFINITION" : "IMPORT_MASKING_DEFINITION");
      m_pageInstruction = rb.getString(m_mode == MODE_EXPORT ? "EXPORT_MASKING_DEFINITION_INSTRUCTION" : "IMPORT_MASKING_DEFINITION_INSTRUCTION");
      // Import and export of definitions both go to the definitions controller under the console
      // servlet path.
      m_impExpDestination = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/database/masking/definitions";
      // Only the definition branch sets this URL, so it is null for the other types.
      m_admTableUIDest = m_impExpDestination + "?_em.noNav=true";
      // Export mode labels the button Export, import mode Continue.
      m_actionButtonText = rb.getString(m_mode == MODE_EXPORT ? "EXPORT" : "CONTINUE");
    }
    else if (getFormatLibMetaType())
    {
      context = rb.getString("DATA_MASKING_FORMAT_LIBRARY");
      m_pageTitle = rb.getString(m_mode == MODE_EXPORT ? "EXPORT_FORMAT_LIBRARY" : "IMPORT_FORMAT_LIBRARY");
      m_pageInstruction = rb.getString(m_mode == MODE_EXPORT ? "EXPORT_FORMAT_LIBRARY_INSTRUCTION" : "IMPORT_FORMAT_LIBRARY_INSTRUCTION");
      m_impExpDestination = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/database/masking/ruleTemplates";
      m_actionButtonText = rb.getString(m_mode == MODE_EXPORT ? "EXPORT" : "CONTINUE");
    }
    else if (getDownload())
    {
      context = rb.getString("DATA_MASKING_DEFINITIONS");
      m_pageTitle = rb.getString("SAVE_MASK_SCRIPT");
      m_pageInstruction = rb.getString("SAVE_MASK_SCRIPT_INSTR");
      m_impExpDestination = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/database/masking/masking";
      m_actionButtonText = rb.getString("SAVE");
      // The download branch alone reads a guid, from the ss_guid request parameter.
      m_guid = pageInfo.getServletRequest().getParameter("ss_guid");
    }

    // Built from the page title and the section name picked in the branch above.
    m_browserTitle = CMUIUtils.getBrowserTitle(
        pageInfo.getServletRequest(), 
        m_pageTitle, 
        context);    
  }

  /**
   * Set the necessary information associated with the selected definition or format library. 
   * The name and the owner must be set. 
   */
  public void setExportObjectAttributes(String name, String owner)
  {
    // Both values feed the owner check and the definition lookup in startExport.
    m_name = name;
    m_owner = owner;
  }

  /**
   *  Checks that if the currently logged in user match the owner of the selected definition or format library. 
   */
  public boolean validateExport()
  {
    if (m_owner == null || m_user == null)
      return false;

    // Names are compared without case, so user scott may export an object owned by SCOTT; a
    // missing owner or user always fails.
    return m_user.toUpperCase().equals(m_owner.toUpperCase());
  }

  /**
   * Starts the export by delegating the task to ImpExpHandler. 
   */
  public void startExport(PageInfo pageInfo)
  {
    Connection connection = null;
    try
    {
      // Definitions are fetched by name and owner, while the format library is fetched whole; for
      // the download type nothing is fetched. An SQLException is logged and leaves m_metadata as
      // it was, and the connection is closed either way.
      connection = CMDBUtils.getRepConnection(pageInfo.getServletRequest(), pageInfo.getServletContext());
      if (getDefinitionMetaType())
      {
        m_metadata = ImpExpHandler.getMaskingDefinition(connection, m_name, m_owner);
      }
      else if (getFormatLibMetaType())
      {
        m_metadata = ImpExpHandler.getMaskingFormats(connection);
      }
    } catch (SQLException e)
    {
      s_log.error(e, e);
    } finally 
    {
      JDBCUtil.close(connection);
    }
  }

  public MetadataDescriptionBuilder getMetadataObject()
  {
    return m_metadata;
  }

  public boolean getDefinitionMetaType()
  {
    return META_TYPE_DEFINITION == m_metaType;
  }

  public boolean getFormatLibMetaType()
  {
    return META_TYPE_FORMAT_LIB == m_metaType;
  }

  /**
   * True only for the save-masking-script page, which uses this bean with metaType 2.
   */
  public boolean getDownload()
  {
    return DOWNLOAD_MASKING_SCRIPT == m_metaType;
  }

  public String getGuid()
  {
    return m_guid;
  }

  public boolean getImport()
  {
    return MODE_IMPORT == m_mode;
  }

  public boolean getImportDefinition()
  {
    return MODE_IMPORT == m_mode && META_TYPE_DEFINITION == m_metaType;
  }

  public boolean getImportFormat()
  {
    return MODE_IMPORT == m_mode && META_TYPE_FORMAT_LIB == m_metaType;
  }

  public boolean getExport()
  {
    return MODE_EXPORT == m_mode;
  }

  public String getPageTitle()
  {
    return m_pageTitle;
  }

  public String getBrowserTitle()
  {
    return m_browserTitle;
  }

  public String getPageInstruction()
  {
    return m_pageInstruction;
  }

  public String getActionButtonText()
  {
    return m_actionButtonText;
  }

  public String getImpExpDestination()
  {
    return m_impExpDestination;
  }

  public void setFileName(String file)
  {
    m_file=file;
  }

  public String getFileName()
  {
    return m_file;
  }

  public String getDefName()
  {
    return m_defName;
  }

  public void setDefName(String d)
  {
    m_defName=d;
  }

  public String getAdmName()
  {
    return m_admName;
  }

  public void setAdmName(String name)
  {
    m_admName=name;
  }

  public int getAdmId()
  {
    return m_admId;
  }

  public void setAdmId(int id)
  {
    m_admId=id;
  }

  public DataObjectList getAdmRefDbList()
  {
    // Created lazily, so the page gets an empty list rather than null before any definition is
    // chosen.
    if (m_admRefDbList == null)
      m_admRefDbList = new GenDataObjectList(false);
    return m_admRefDbList;			
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetName(String target)
  {
    m_targetName = target;
  }

  public void setTargetType(String type)
  {
    m_targetType = type;
  }

  public String getAdmTableUIDest()
  {
    return m_admTableUIDest;
  }

  /**
   * For the Masking Definition selection from LOV
   */
  public void setAdmInfo(AdmLovBean lovBean, PageInfo pageInfo)
  {
    // The lookup bean's selected id is both stored and used to load that definition's referenced
    // databases.
    setAdmId(lovBean.getSelectedAdmId());
    setAdmName(lovBean.getSelectedAdmname());
    initRefDbList(lovBean.getSelectedAdmId(), pageInfo);
  }

  /**
   * load referenced databases of a given Masking Definition
   * 
   */
  public void initRefDbList(int admId, PageInfo pageInfo)
  {
    Connection repConn = null;			
    // A fresh list on each call, so rows from an earlier definition never remain; if connecting or
    // querying throws an SQLException, the list stays empty.
    m_admRefDbList = new GenDataObjectList(false);
    try
    {	
      repConn= CMDBUtils.getRepConnection(pageInfo.getServletRequest(),pageInfo.getServletContext());
      // Selects the distinct targets tied to the definition id that either are oracle_pdb targets
      // associated with a db_mas-licensed target, or are db_mas-licensed themselves and have no
      // CDB property set to YES. Rows come sorted by target name, with three string columns each.
      ArrayList rows = CommandQueryHandler.instance().executeQuery(
        repConn,
        "select unique  target_name, target_type ,target_guid from mgmt_targets t,   db_ddrm_tgt_assocs a where a.ddrm_id=?   and a.ddrm_ref_tgt_id = t.target_guid and exists ( SELECT 1 FROM GC$ASSOC_INST_WITH_INVERSE WHERE SOURCE_ME_GUID IN (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb')  AND DEST_ME_GUID IN (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas')) AND SOURCE_ME_GUID = t.TARGET_GUID UNION SELECT 1 FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas') AND TARGET_GUID=t.TARGET_GUID AND TARGET_GUID NOT IN (SELECT mt.target_guid FROM mgmt_targets mt, mgmt_target_properties c WHERE C.property_name = 'CDB'  AND c.target_guid = mt.target_guid   AND c.property_value = 'YES')) order by 1 ",
        new String[]{""+admId},
        3);
      if (rows!=null)
      {
        String[] oneRow = null;
        DictionaryData item = null;
        for (int i = 0; i<rows.size(); i++)
        {
          oneRow=((String[])rows.get(i));
          item = new DictionaryData();

          // Each row becomes one map with keys refDb, refDbType and refDbGuid, in the query's
          // column order.
          item.put("refDb",oneRow[0]);
          item.put("refDbType",oneRow[1]);
          // Called for every row, so the bean's target type ends up as the last row's type, or
          // unchanged when no row comes back.
          setTargetType(oneRow[1]);
          item.put("refDbGuid",oneRow[2]);
          m_admRefDbList.addItem(item);					
        }
      }
    } catch (SQLException ex)
    {
      s_log.error(ex, ex);
    }finally
    {
      JDBCUtil.close(repConn);
    }

  }

  public Locale getLocale(){

	    return m_locale;
	}

}
