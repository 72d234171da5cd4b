/*
 * Backs the source step of the clone-based PDB create flow. Most methods resolve the page-flow
 * data bean "pageFlowScope.pdbCreateDataBean" (or the source page model in
 * "pageFlowScope.sourcePageModel") and read or write its PDBCreateBean, so that bean rather than
 * this class holds the user's choices. prepareTargetSelector builds and opens a PDB selector
 * filtered by database version and clone mode, and returnFromPdbSelector copies the chosen PDB
 * name back. The database-link popup is filled lazily when fetched, and its OK outcome stores the
 * picked link. The template-dump return listener fills dump metadata and file names from a
 * software library entity.
 */
package oracle.sysman.db.pdb.ui.config;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.config.CDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBCreateBean;
import oracle.sysman.emo.db.pdb.exception.PDBException;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/** 
 * Prepare data for source config pages (PDBCreate Clone)
 */
public class PDBCSourceViewBean
{
  private static final Logger s_log = Logger.getLogger(PDBCSourceViewBean.class);

  /**
   * Component binding for the database-link table, kept only through the setter and getter below.
   */
  private RichTable m_dbLinksTable = null;
  /**
   * Last link name taken from the dialog. It persists across openings of the dialog and is written
   * to the PDBCreateBean on every OK outcome, so an OK where the table cannot be found stores the
   * earlier choice again.
   */
  private String m_selected_dblink = null;
  private ResourceBundle configBundle = null;

  public PDBCSourceViewBean()
  {
    // Loaded once per bean instance in the client locale; every selector label below comes from
    // this bundle.
    configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", NLSUtil.getClientLocale());
  }

  public void prepareTargetSelector(ActionEvent ae)
  {
    // A null event skips building the selector entirely.
    if (ae == null)
      return;

    PDBTargetSelector pdbTgtSel = new PDBTargetSelector();
    pdbTgtSel.setSelectRootInstance(false);
    // The header joins the common selector header and the create-specific header with ": ".
    pdbTgtSel.setTargetSelectorHeader(configBundle.getString("PDB_TARGET_SELECTOR_COMMON_HEADER") + ": " + configBundle.getString("PDBCREATE_TARGET_SELECTOR_HEADER"));
    pdbTgtSel.setTargetSelectorSearchLabel(configBundle.getString("PDBCREATE_TARGET_SELECTOR_SEARCH_LABEL"));
    pdbTgtSel.setTargetColumnDisplayName(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME, configBundle.getString("PDB_SELECT_CLONE"));
    PlugPDBDataBean dataBean = (PlugPDBDataBean)AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");
    String dbVersion = dataBean.getPdbCreateBean().getOraVersion();
    try
    {
      // For 18c and later the version is cut to its first dot-separated token plus "%", e.g.
      // "19.3.0.0.0" becomes "19%", while an older version such as "12.2.0.1.0" is passed on
      // whole.
      if(PDBConfigUtil.isDbVersion18cOrGreater(dbVersion))
      {
        StringTokenizer strToken = new StringTokenizer(dbVersion,".");
        dbVersion = strToken.nextToken() + "%";
      }
    }
    catch (Exception e)
    {
      // If the version check throws, the failure is only logged at info level and the selector
      // still opens with the unmodified version string.
      s_log.info("Exception while checking if DB version is greater than or equal to 18c: "+e.getMessage(),new Object[]{e});
    }
    pdbTgtSel.setVersionToCompare(dbVersion);

    // Snapshot clone mode uses its own filter type and sets no CDB or credentials; the normal
    // clone mode narrows further only for 12.1.0.1.
    if (dataBean.getPdbCreateBean().isSnapshotClone())
    {
      pdbTgtSel.setSnapshotCloneEnabled(true);

      // set pdb target type for filtering
      pdbTgtSel.setPdbTargetType(PDBTargetSelector.PDBTargetType.PDB_CREATE_SNAP_CLONE);
    }
    else
    {
      pdbTgtSel.setSnapshotCloneEnabled(false);

      // for 12.1.0.1 the selector is scoped to the reference CDB and its credentials
      if (isVersion12101())
      {
        // The reference CDB supplies both the target identity for the selector scope and the
        // credential reference used to query it.
        CDBSpecificDetails details = dataBean.getPdbCreateBean().getReferenceCDB();
        ConsolidatedDB cdb = new ConsolidatedDB(details.getCdbTargetName(), details.getCdbTargetType());
        pdbTgtSel.setCDB(cdb);
        pdbTgtSel.setDbCredRef(details.getTargetDbCreds());

        // set pdb target type for filtering
        pdbTgtSel.setPdbTargetType(PDBTargetSelector.PDBTargetType.PDB_CREATE_CLONE_12101);
      }
      else
      {
        // set pdb target type for filtering
        pdbTgtSel.setPdbTargetType(PDBTargetSelector.PDBTargetType.PDB_CREATE_CLONE);
      }

    }

    pdbTgtSel.prepare();
  }

  public void returnFromPdbSelector(ReturnEvent re) throws PDBException
  {

    // A null return value leaves the source PDB unchanged.
    TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();

    if (bean == null)
    {
      return;
    }

    List<TargetSelectorTarget> targets = bean.getSelectedTargets();

    if ((targets != null) && (targets.size() > 0))
    {
      // Only the first selected target is used; any further selections are ignored.
      String selectedPdbName = targets.get(0).getTargetName();

      PlugPDBDataBean pdbDataBean = (PlugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");
      PDBCreateBean pdbBean = pdbDataBean.getPdbCreateBean();

      pdbBean.setSrcPdbTargetName(selectedPdbName);

    }


  }

  public void prepareDBLinkSelector(PopupFetchEvent pfe)
  {
    if (pfe == null)
      return;

    PDBCSourcePageModel sourcePageModel = (PDBCSourcePageModel)AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");

    // Links are fetched only when the list is missing or empty, so reopening the popup reuses the
    // loaded list; getDbLinkOptions is called for its effect and its return value is discarded.
    if (sourcePageModel.getDbLinksList() == null || sourcePageModel.getDbLinksList().size() < 1)
    {
      sourcePageModel.getDbLinkOptions();
    }
  }

  public void returnFromDbLinksDialog(DialogEvent ev)
  {

    // Any outcome other than ok leaves both the field and the PDBCreateBean untouched.
    if (ev.getOutcome().equals(DialogEvent.Outcome.ok))
    {

      // "t1" is looked up relative to the dialog that raised the event.
      UIXTable table = (UIXTable)(((UIXComponent)ev.getSource()).findComponent("t1"));

      if (table != null)
      {
        PDBCSourcePageModel.DatabaseLinkBean selectedRow = (PDBCSourcePageModel.DatabaseLinkBean) table.getSelectedRowData();
        // With no row selected, no link is stored.
        m_selected_dblink = (selectedRow != null) ? selectedRow.getDbLinkName() : null;
      }

      // store selected dblink into pdb bean
      PlugPDBDataBean pdbDataBean = (PlugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");
      PDBCreateBean pdbBean = pdbDataBean.getPdbCreateBean();
      pdbBean.setDbLinkName(m_selected_dblink);
    }
  }

  public void setDbLinksTable(RichTable dbLinksTable)
  {
    this.m_dbLinksTable = dbLinksTable;
  }

  public RichTable getDbLinksTable()
  {
    return m_dbLinksTable;
  }

  public void setTypicalClone(boolean typicalClone)
  {
    // Only a true value acts; a false value is ignored, so the flag keeps whatever the matching
    // snapshot setter last wrote.
    if (typicalClone)
    {
      PlugPDBDataBean pdbDataBean = (PlugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");
      PDBCreateBean pdbBean = pdbDataBean.getPdbCreateBean();
      pdbBean.setSnapshotClone(false);
    }
  }

  public boolean isTypicalClone()
  {
    PlugPDBDataBean pdbDataBean = (PlugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");
    // Both read accessors derive from the single snapshotClone flag, so exactly one of
    // isTypicalClone and isSnapClone returns true.
    if (pdbDataBean.getPdbCreateBean().isSnapshotClone() == false)
      return true;

    return false;
  }

  public void setSnapClone(boolean snapClone)
  {
    // Mirror of setTypicalClone: true turns snapshot cloning on, false does nothing.
    if (snapClone)
    {
      PlugPDBDataBean pdbDataBean = (PlugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");
      PDBCreateBean pdbBean = pdbDataBean.getPdbCreateBean();
      pdbBean.setSnapshotClone(true);
    }
  }

  public boolean isSnapClone()
  {
    PlugPDBDataBean pdbDataBean = (PlugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");
    if (pdbDataBean.getPdbCreateBean().isSnapshotClone())
      return true;

    return false;
  }

  public boolean isVersion12101()
  {
    PlugPDBDataBean dataBean = (PlugPDBDataBean)AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");
    String version = dataBean.getPdbCreateBean().getOraVersion();

    if (version.equals("12.1.0.1.0"))
      return true;

    return false;
  }

  /**
   * Method returns flag indicating whether to save profile in swlib or not
   */
  public boolean isCreateProfile()
  {
    // The profile accessors reach the PDBCreateBean through the source page model's data bean
    // rather than resolving pdbCreateDataBean directly.
    PDBCSourcePageModel sourcePageModel = (PDBCSourcePageModel)AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");
    return sourcePageModel.getPlugPDBDataBean().getPdbCreateBean().isSaveProfile();
  }

  /**
    * Method to set flag indicating whether to save profile in swlib or not
    *
    * @param createProfile
    */
  public void setCreateProfile(boolean createProfile)
  {
    PDBCSourcePageModel sourcePageModel = (PDBCSourcePageModel)AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");
    sourcePageModel.getPlugPDBDataBean().getPdbCreateBean().setSaveProfile(createProfile);
  }

  /**
   * Method to set profile name in swlib
   *
   * @param profileName
   */
  public void setProfileName(String profileName)
  {
    PDBCSourcePageModel sourcePageModel = (PDBCSourcePageModel)AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");
    sourcePageModel.getPlugPDBDataBean().getPdbCreateBean().setProfileNameInSwlib(profileName);
  }

  /**
   * method to get profile name in swlib
   *
   * @return swlibProfileName
   */
  public String getProfileName()
  {
    PDBCSourcePageModel sourcePageModel = (PDBCSourcePageModel)AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");
    return sourcePageModel.getPlugPDBDataBean().getPdbCreateBean().getProfileNameInSwlib();
  }

  /**
   * Method to set profile location in swlib
   *
   * @param profileLocation
   */
  public void setProfileLocation(String profileLocation)
  {
    PDBCSourcePageModel sourcePageModel = (PDBCSourcePageModel)AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");
    sourcePageModel.getPlugPDBDataBean().getPdbCreateBean().setProfileLocationInSwlib(profileLocation);
  }

  /**
   * method to get profile location in swlib
   *
   * @return profileLocation
   */
  public String getProfileLocation()
  {
    PDBCSourcePageModel sourcePageModel = (PDBCSourcePageModel)AdfUtil.resolveVariable("pageFlowScope.sourcePageModel");
    return sourcePageModel.getPlugPDBDataBean().getPdbCreateBean().getProfileLocationInSwlib();
  }

  public void returnListnerForTemplateDump(ReturnEvent re)
  {
    try
    {
      // The software library context is set before any component or attachment lookup below.
      PlugPDBDataBean.setSwlibContext();

      EntitySelParam param = (EntitySelParam) re.getReturnValue();

      if (param != null)
      {
        List<ComponentSummary> comps = param.getSelectedComponents();

        PlugPDBDataBean dataBean = (PlugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");
        PDBCreateBean bean = dataBean.getPdbCreateBean();

        // Only the first selected component is used.
        URN urn = comps.get(0).getUrn();
        EMConnection conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
        // The metadata XML is read as the entity's attachment through the current execution
        // context's connection.
        String mdXml = PDBConfigUtil.getSWLIBAttachment(urn.toString(), conn);
        Component comp = ComponentManagerFactory.getInstance().getComponentManager().getComponent(urn);
        EntityPropertyDictionary dict = comp.getEntityPropertyDictionary();
        EntityPropertyType type = dict.getType("PDB_TEMPLATE_TYPE");
        // This property value decides the dump type set after the file scan.
        String typeOfSwlib = (String)type.getInitialValue();

        bean.setMetadataXmlAsString(mdXml);
        bean.setDumpLocationType(0);
        bean.setSwlibPdbDump(urn.toString());

        bean.setSwlibEntityName(comp.getDisplayName(NLSUtil.getClientLocale()));

        int fileCount = 0;

        FileSet set = comp.getFileSet();
        // Each file of the entity is classified by extension: ".dfb" sets the RMAN file name,
        // ".xml" the RMAN metadata file name and ".gz" the archive file name. When several files
        // share an extension the last one seen wins, and files with other extensions are skipped.
        for (Iterator iter = set.getFileEntries().iterator(); iter.hasNext(); )
        {
          FileEntry entry = (FileEntry) iter.next();
          String entityString = entry.getFileName().trim();

          if (entityString.endsWith(".dfb"))
          {
            bean.setRmanFileName(entityString);
          }
          else if (entityString.endsWith(".xml"))
          {
            bean.setRmanMetdataFileName(entityString);
          }
          else if (entityString.endsWith(".gz"))
          {
            bean.setArcFileName(entityString);
          }
          fileCount++;
        }

        // "Archive" maps to 0, "Metadata Template" to 2 and "RMAN Backup Fileset" to 1; any other
        // value leaves the dump type as it was.
        if (typeOfSwlib.equals("Archive"))
        {
          bean.setDumpType(0);
        }
        else if (typeOfSwlib.equals("Metadata Template"))
        {
          bean.setDumpType(2);
        }
        else if (typeOfSwlib.equals("RMAN Backup Fileset"))
        {
          bean.setDumpType(1);
        }
      }
    }
    catch (Exception e)
    {
      // All failures, including a missing selection or property, are logged and shown to the user;
      // the lookups run before the bean is filled.
      s_log.severe("error while getting attachment", e);
      // The message text falls back to toString when the exception has no localized message.
      FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
          e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString(), null));
    }
  }
}
