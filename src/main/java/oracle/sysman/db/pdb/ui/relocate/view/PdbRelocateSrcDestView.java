/*
 * Drives the source and destination step of a PDB relocation flow by handling ADF popup fetch,
 * dialog, return and action events and writing every result into the PdbRelocateSrcDestState taken
 * from the train bean when the view is built. For each of the source CDB, source host, destination
 * CDB and destination host, a credential segment bean is built when its popup is fetched and read
 * back when its dialog is confirmed with OK. A newly entered credential is saved to the
 * repository, and the reference is attached to the matching CdbTargetBean. Once both CDB
 * credentials are set and the version flag allows it, the hot-clone prerequisites of both sides
 * decide the relocation type. The destination CDB comes from a target selector that
 * prepareCdbTargetSelector configures and returnFromCdbTargetSelector reads back, and the
 * destination host popups and file browser depend on that selection having been made first.
 */
package oracle.sysman.db.pdb.ui.relocate.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.pdb.model.relocate.states.PdbRelocateSrcDestState;
import oracle.sysman.db.pdb.ui.common.DbLinkBean;
import oracle.sysman.db.pdb.ui.datarefresh.clone.PdbCloneUiUtil;
import oracle.sysman.db.pdb.ui.relocate.PdbRelocateUiUtil;
import oracle.sysman.db.pdb.ui.relocate.train.PdbRelocateTrainViewBean;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.util.pdbrefresh.beans.CdbTargetBean;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class PdbRelocateSrcDestView
{

  /**
   * Looked up by the name "trainBean" at construction, and used again only by onAdvanced.
   */
  private PdbRelocateTrainViewBean m_trainBean = null;
  /**
   * Every handler dereferences this state without a null check, so the handlers depend on the
   * train bean having been found in the constructor.
   */
  private PdbRelocateSrcDestState m_srcDestState = null;

  private static final Logger s_logger = Logger.getLogger(PdbRelocateSrcDestView.class);

  public PdbRelocateSrcDestView()
  {
    // The state reference is read once here, so if the train bean later holds a different state
    // object, this view keeps the one it read.
    m_trainBean = (PdbRelocateTrainViewBean) DbProvCommonUIUtil.getEMObject("trainBean", true);

    if (m_trainBean != null)
    {
      m_srcDestState = m_trainBean.getSrcDestState();
    }

  }

  public PdbRelocateSrcDestState getSrcDestState()
  {
    return m_srcDestState;
  }

  /**
   * This method initializes Credential bean for source CDB.
   * 
   * @param popupFetchEvent
   */
  public void initSrcCdbCredBean(PopupFetchEvent popupFetchEvent)
  {
    // A null event makes the handler do nothing; the same guard opens every event handler below.
    if (popupFetchEvent == null)
      return;

    // The bean is built only once and then kept in the state, so later fetches of the popup reuse
    // the stored bean and what it already holds.
    if (m_srcDestState.getSrcCdbCredsBean() == null)
    {
      EMCredsSegmentBean srcCdbCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("srcCdbInstance");
      srcCdbCredsBean.setTitle("");
      srcCdbCredsBean.setInstruction("");

      // The credential-set search is switched on only when preferred DBCredsSYSDBA credentials
      // exist for the parent CDB of the source PDB; otherwise the segment is set up without it.
      boolean isSearchByCredSet = false;
      if (CredsUtil.isPrefCredsSet("DBCredsSYSDBA",
              m_srcDestState.getSrcPdbInstance().getParentCdb().getName(),
              m_srcDestState.getSrcPdbInstance().getParentCdb().getType()))
      {
        srcCdbCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
        isSearchByCredSet = true;
      }
      srcCdbCredsBean.setSearchByCredSet(isSearchByCredSet);
      // The segment is configured to force the SYSDBA role, and DBCredsSYSDBA is the only
      // credential set it offers.
      srcCdbCredsBean.addConfigOption("dbcreds.force_sysdba_role", "true");
      srcCdbCredsBean.setSupportedCredSets(new String[]
        { "DBCredsSYSDBA" });

      try
      {
        // The CDB type is passed both as the target type and as the last argument, whereas the
        // host beans below pass "host" as the last argument.
        PdbRelocateUiUtil.initCredsSegBean(srcCdbCredsBean,
                m_srcDestState.getSrcPdbInstance().getParentCdb().getName(),
                m_srcDestState.getSrcPdbInstance().getParentCdb().getType(),
                m_srcDestState.getSrcPdbInstance().getParentCdb().getType());
      }
      catch (EMCredentialException e)
      {
        // A failed init is logged and the bean is not stored, so this init is retried on the next
        // fetch.
        s_logger.severe("Exception occured while initializing sourceCDB credential segment bean: " + e.getMessage(), e);
        return;
      }

      m_srcDestState.setSrcCdbCredsBean(srcCdbCredsBean);
    }
  }

  /**
   * This method handles the event of selection of a credential segment for source CDB.
   * 
   * @param dialogEvent
   */
  public void onSelectSrcCdbCreds(DialogEvent dialogEvent)
  {
    if (dialogEvent == null)
      return;

    // A cancel outcome, or a bean that was never stored because its init failed, leaves the state
    // untouched.
    if ((dialogEvent.getOutcome() == DialogEvent.Outcome.ok) && (m_srcDestState.getSrcCdbCredsBean() != null))
    {
      EMCredentialReference dbCredRef = null;
      try
      {
        dbCredRef = m_srcDestState.getSrcCdbCredsBean().getCredentialReference();
        // Only a newly entered credential is saved to the repository before use; any other kind of
        // reference is attached as it stands.
        if (dbCredRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
        {
          EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred) dbCredRef;

          EMSecurityContext.getSecurityContext();
          EMCredentialService credService = EMSecurityContext.getCredentialService();
          credService.saveCredentialReference(EMSecurityContext.getConnection(), newCredRef);
        }
        // A non-null reference on the source parent CDB is the condition onSelectDestCdbCreds
        // checks before it computes the relocation type.
        m_srcDestState.getSrcPdbInstance().getParentCdb().setCdbCredRef(dbCredRef);
        String dbCredsName = ConfigUtil.getCredName(dbCredRef);
        // When the reference resolves to the DBCredsSYSDBA set name, the stored label becomes
        // "Preferred Credentials"; any other name is shown as returned.
        if ("DBCredsSYSDBA".equals(dbCredsName))
        {
          dbCredsName = "Preferred Credentials";
        }
        m_srcDestState.setSrcCdbCredsName(dbCredsName);

        PdbRelocateUiUtil.refreshComponentPartially(dialogEvent, "it1");

      }
      catch (SQLException e)
      {
        s_logger.severe("Exception while getting connection to the EM Repository: " + e.getMessage(), e);
        // Both failure paths return here, so neither the hot-clone check nor the TDE check runs
        // after a repository or credential error; only the credential error also shows an error
        // dialog.
        return;
      }
      catch (EMCredentialException e)
      {
        s_logger.severe("Exception while getting the source CDB credential reference: " + e.getMessage(), e);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
        return;
      }

      // The hot-clone prerequisite is checked only when isDbVersionGreaterThanOrEquals122 is true;
      // otherwise the relocation type is not recomputed by this handler.
      if (m_srcDestState.isDbVersionGreaterThanOrEquals122())
      {
        try
        {
          boolean srcPdbHotCloneable = PDBConfigUtil.isPdbHotCloneable(
                  m_srcDestState.getSrcPdbInstance().getParentCdb().getName(),
                  m_srcDestState.getSrcPdbInstance().getParentCdb().getType(),
                  dbCredRef.getCredential(), EMSecurityContext.getConnection());
          m_srcDestState.setSrcHotClonePrereq(srcPdbHotCloneable);
          // The relocation type is computed only if the destination CDB credential is already set,
          // so whichever CDB credential dialog is confirmed second triggers it;
          // onSelectDestCdbCreds has the mirror check.
          if (m_srcDestState.getDestCdbInstance().getCdbCredRef() != null)
          {
            computeRelocationType(dialogEvent);
          }
        }
        catch (Exception e)
        {
          // Any failure here is only logged: the source prerequisite keeps its earlier value and
          // the TDE check below still runs.
          s_logger.severe(
                  "Exception while determining if source CDB has local undo configured and has archiving enabled: "
                          + e.getMessage(), e);
        }
      }

      // Check if PDB is TDE enabled and set PDB instance's isTdeEnabled flag
      if (!m_srcDestState.getSrcPdbInstance().isTdeEnabled())
      {
        // A PDB already flagged TDE-enabled is not checked again, while a false flag is checked
        // again on each later OK.
        boolean srcPdbTdeEnabled = false;
        try
        {
          srcPdbTdeEnabled = PDBConfigUtil.isTargetWalletEnabled(m_srcDestState.getSrcPdbInstance().getTargetName(),
                  "oracle_pdb", dbCredRef.getCredential());
          m_srcDestState.getSrcPdbInstance().setTdeEnabled(srcPdbTdeEnabled);

          PdbCloneUiUtil.refreshComponentPartially(dialogEvent, "plam13");
          PdbCloneUiUtil.refreshComponentPartially(dialogEvent, "plam14");
        }
        catch (Exception e)
        {
          // Logged only as a warning, so a failed TDE check leaves the flag false and does not
          // stop the dialog.
          s_logger.warning("Exception determining if source PDB is TDE enabled: " + e.getMessage(), e);
        }
      }
    }
  }

  /**
   * This method initializes credential bean for source cdb host.
   * 
   * @param popupFetchEvent
   */
  public void initSrcHostCredBean(PopupFetchEvent popupFetchEvent)
  {
    if (popupFetchEvent == null)
      return;

    // Like the source CDB bean, this one is built once and reused on later fetches.
    if (m_srcDestState.getSrcHostCredsBean() == null)
    {
      EMCredsSegmentBean srcHostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("srcHostInstance");
      srcHostCredsBean.setTitle("");
      srcHostCredsBean.setInstruction("");

      boolean isSearchByCredSet = false;
      // The host credential is looked up against the host of the source PDB's parent CDB unless
      // the RAC case below replaces it.
      String srcHostTargetName = m_srcDestState.getSrcPdbInstance().getParentCdb().getHost();
      String srcHostTargetType = "host";

      // For RAC database instances, credentials have to be set using the cluster as the target. So target name will
      // be set to "" and target type will be set to "cluster"
      if ("rac_database".equals(m_srcDestState.getSrcPdbInstance().getParentCdb().getType()))
      {
        srcHostTargetName = "";
        srcHostTargetType = "cluster";
      }

      // Example: for a parent CDB of type "rac_database", the lookup becomes ("HostCredsNormal",
      // "", "cluster"); for any other type, it is ("HostCredsNormal", host name, "host").
      if (CredsUtil.isPrefCredsSet("HostCredsNormal", srcHostTargetName, srcHostTargetType))
      {
        srcHostCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
        isSearchByCredSet = true;
      }
      srcHostCredsBean.setSearchByCredSet(isSearchByCredSet);
      srcHostCredsBean.setSupportedCredSets(new String[]
        { "HostCredsNormal" });

      try
      {
        // The last argument stays "host" even when the target is switched to a cluster.
        PdbRelocateUiUtil.initCredsSegBean(srcHostCredsBean, srcHostTargetName, srcHostTargetType, "host");
      }
      catch (EMCredentialException e)
      {
        s_logger.severe("Exception occured while initializing credential segment bean: " + e.getMessage(), e);
        return;
      }

      // Stored only after a successful init, so a failed init is retried on the next fetch.
      m_srcDestState.setSrcHostCredsBean(srcHostCredsBean);
    }
  }

  /**
   * This method handles the event of selection of a credential segment for source host.
   * 
   * @param dialogEvent
   */
  public void onSelectSrcHostCreds(DialogEvent dialogEvent)
  {
    if (dialogEvent == null)
      return;

    if ((dialogEvent.getOutcome() == DialogEvent.Outcome.ok) && (m_srcDestState.getSrcHostCredsBean() != null))
    {
      try
      {
        // The same save-if-new pattern as the source CDB handler; if the save throws, the
        // reference below is not attached and the label is not updated.
        EMCredentialReference srcHostCredRef = m_srcDestState.getSrcHostCredsBean().getCredentialReference();
        if (srcHostCredRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
        {
          EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred) srcHostCredRef;

          EMSecurityContext.getSecurityContext();
          EMCredentialService credService = EMSecurityContext.getCredentialService();
          credService.saveCredentialReference(EMSecurityContext.getConnection(), newCredRef);
        }

        // getSrcHostFileBrowser reads this reference from the parent CDB to open the file browser
        // with these credentials.
        m_srcDestState.getSrcPdbInstance().getParentCdb().setHostCredRef(srcHostCredRef);
        String credsName = ConfigUtil.getCredName(srcHostCredRef);
        // Unlike the CDB handlers, this match ignores case, so any casing of HostCredsNormal is
        // shown as "Preferred Credentials".
        if ("HostCredsNormal".equalsIgnoreCase(credsName))
        {
          credsName = "Preferred Credentials";
        }
        m_srcDestState.setSrcHostCredsName(credsName);

        PdbRelocateUiUtil.refreshComponentPartially(dialogEvent, "it4");
        PdbRelocateUiUtil.refreshComponentPartially(dialogEvent, "cil11");

      }
      catch (SQLException e)
      {
        // Errors are logged, and only credential errors show a dialog; the state keeps whatever
        // was set before the failing call.
        s_logger.severe("Exception while getting connection to the EM Repository: " + e.getMessage(), e);
      }
      catch (EMCredentialException e)
      {
        s_logger.severe("Exception occurred while getting credential reference", e);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
      }
    }
  }

  /**
   * This method handles the event of selection of a staging location for source cdb host.
   * 
   * @param returnEvent
   */
  public void onSrcStageLocationSelection(ReturnEvent returnEvent)
  {
    if (returnEvent == null)
      return;
    // A null path leaves the previously stored staging location unchanged and refreshes nothing.
    String selPath = PdbRelocateUiUtil.getSelectedPath(returnEvent);
    if (selPath != null)
    {
      m_srcDestState.setSrcBkpStageLoc(selPath);
      PdbRelocateUiUtil.refreshComponentPartially(returnEvent, "it15");
    }
  }

  /**
   * This method prepares target selector for advance destination CDB selection.
   * 
   * @param ae
   */
  public void prepareCdbTargetSelector(ActionEvent ae)
  {

    if (ae == null)
    {
      return;
    }

    // select only cdb for advance host selection
    List<String> targetTypeList = new ArrayList<String>();
    // The selector is limited to single-instance and RAC database targets, and the same list is
    // used both as the search types and as the types the user can choose from.
    targetTypeList.add("oracle_database");
    targetTypeList.add("rac_database");

    // Build target selector using all needed information
    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
    TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();

    targetSelectorSearchBean.setTargetTypes(targetTypeList);
    targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypeList);
    targetSelectorSearchBean.setIncludeSimpleSearch(true);
    targetSelectorUIBean
            .setSimpleSearchFilters(3);
    // Single selection means returnFromCdbTargetSelector only ever needs the first selected
    // target.
    targetSelectorUIBean.setSingleSelect(true);

    // Set target selector columns
    List<AbstractTargetSelectorColumn> columnsList = new ArrayList<AbstractTargetSelectorColumn>();
    columnsList.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(),
            TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
    columnsList.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(),
            TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
    columnsList.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE.getDisplayName(),
            TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE));
    columnsList.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME.getDisplayName(),
            TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME));
    // The version column is filled from the DBVersion target property, and its header comes from
    // the VERSION resource string.
    columnsList.add(new PropertyTargetSelectorColumn(PdbRelocateUiUtil.getResourceString("VERSION"), "DBVersion"));

    targetSelectorUIBean.setColumns(columnsList);

    // Hidden filter restricting the list to eligible CDBs for the source CDB
    CdbTargetBean srcCdbBean = m_srcDestState.getSrcPdbInstance().getParentCdb();
    // The candidate SQL is built from the source CDB's version and GUID, so the list of eligible
    // destinations depends on which PDB is being relocated.
    String cdbTargetSql = PDBConfigUtil.getSqlForListOfCdbs(srcCdbBean.getDbVersion(), srcCdbBean.getTargetGuid());

    List<AbstractTargetFilter> filterGroups = new ArrayList<AbstractTargetFilter>();

    // The filter is marked active and set as a hidden filter, so it narrows every search without
    // being one of the user's search filters.
    SQLTargetFilter sqlfilter = new SQLTargetFilter(cdbTargetSql);
    sqlfilter.setActive(true);
    filterGroups.add(sqlfilter);
    targetSelectorSearchBean.setHiddenFilters(filterGroups);

    targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);

    // The configured UI bean is handed to TargetSelectorUtils; the selection comes back as the
    // return value read in returnFromCdbTargetSelector.
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
    
    return;
  }

  /**
   * This method handles the callback of the target selector on selection of a destination CDB.
   * 
   * @param re
   */
  public void returnFromCdbTargetSelector(ReturnEvent re)
  {

    if (re == null)
    {
      return;
    }

    // A null event, null bean, null or empty selection, or null first target each return without
    // changing the state.
    TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();
    if (bean == null)
    {
      return;
    }

    List<TargetSelectorTarget> targets = bean.getSelectedTargets();

    if ((targets == null) || (targets.isEmpty()))
    {
      return;
    }

    TargetSelectorTarget selectedTarget = targets.get(0);
    if (selectedTarget == null)
    {
      return;
    }

    // The destination credential labels and the upgrade flag are cleared before the new CDB is
    // loaded, so labels from an earlier destination are not carried over.
    m_srcDestState.setDestCdbCredsName(null);
    m_srcDestState.setDestHostCredsName(null);
    m_srcDestState.setUpgrade(false);
    // Loading the destination details by GUID must come before the lines below, because
    // getDestCdbInstance supplies the destination version and the later host and credential
    // lookups.
    m_srcDestState.setDestCdbDetails(selectedTarget.getTargetGUID());

    String srcVersion = m_srcDestState.getSrcPdbInstance().getParentCdb().getDbVersion();
    String destVersion = m_srcDestState.getDestCdbInstance().getDbVersion();
    // The upgrade flag is true when DbCloneMgmtUtil reports the destination version as higher than
    // the source version.
    m_srcDestState.setUpgrade(DbCloneMgmtUtil.isDestVersionHigher(srcVersion, destVersion));

    // Example: a source PDB named "sales" and a chosen target displayed as "cdb2" give the
    // destination PDB name "SALES" and the display name "cdb2_SALES".
    String destPdbName = m_srcDestState.getSrcPdbInstance().getName().toUpperCase();
    m_srcDestState.setDestPdbName(destPdbName);
    String destPdbDisplayName = selectedTarget.getDisplayName() + "_" + destPdbName;
    m_srcDestState.setDestPdbDisplayName(destPdbDisplayName);

    // These are the same two components computeRelocationType refreshes.
    PdbRelocateUiUtil.refreshComponentPartially(re, "ph1");
    PdbRelocateUiUtil.refreshComponentPartially(re, "ph4");

    return;
  }

  /** 
   * This method initializes credential bean for destination CDB.
   * 
   * @param popupFetchEvent 
   */
  public void initDestCdbCredBean(PopupFetchEvent popupFetchEvent)
  {
    
    if (popupFetchEvent == null)
    {
      return;
    }

    // Unlike the source beans, this bean is rebuilt on every popup fetch, so it always reflects
    // the destination CDB currently held in the state.
    EMCredsSegmentBean destCdbCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("destCdbInstance");
    destCdbCredsBean.setTitle("");
    destCdbCredsBean.setInstruction("");

    boolean isSearchByCredSet = false;
    CdbTargetBean cdb = m_srcDestState.getDestCdbInstance();
    // The preferred SYSDBA check uses the current destination CDB's name and type, which are set
    // only after a target has been returned from the selector.
    if (CredsUtil.isPrefCredsSet("DBCredsSYSDBA", cdb.getName(), cdb.getType()))
    {
      destCdbCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
      isSearchByCredSet = true;
    }
    destCdbCredsBean.setSearchByCredSet(isSearchByCredSet);
    destCdbCredsBean.addConfigOption("dbcreds.force_sysdba_role", "true");
    destCdbCredsBean.setSupportedCredSets(new String[]
      { "DBCredsSYSDBA" });

    try
    {
      PdbRelocateUiUtil.initCredsSegBean(destCdbCredsBean, cdb.getName(), cdb.getType(), cdb.getType());
    }
    catch (EMCredentialException e)
    {
      // The failure is only logged and the bean is stored anyway, so the popup still gets a
      // segment bean after a failed init.
      s_logger.severe("Exception occured while initializing credential segment bean: " + e.getMessage(), e);
    }

    m_srcDestState.setDestCdbCredsBean(destCdbCredsBean);
    return;
  }

  /**
   * This method handles the event of selection of a credential segment for destination CDB.
   * 
   * @param dialogEvent
   */
  public void onSelectDestCdbCreds(DialogEvent dialogEvent)
  {
    if (dialogEvent == null)
      return;

    // Proceeds only on OK and when a destination CDB bean has been stored by initDestCdbCredBean.
    if ((dialogEvent.getOutcome() == DialogEvent.Outcome.ok) && (m_srcDestState.getDestCdbCredsBean() != null))
    {
      EMCredentialReference dbCredRef = null;
      try
      {
        dbCredRef = m_srcDestState.getDestCdbCredsBean().getCredentialReference();
        if (dbCredRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
        {
          EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred) dbCredRef;
          EMSecurityContext.getSecurityContext();
          EMCredentialService credService = EMSecurityContext.getCredentialService();
          Connection reposConn = EMSecurityContext.getConnection();
          credService.saveCredentialReference(reposConn, newCredRef);
        }
        // Setting this reference is what the source CDB handler checks before it computes the
        // relocation type.
        m_srcDestState.getDestCdbInstance().setCdbCredRef(dbCredRef);

        String dbCredsName = ConfigUtil.getCredName(dbCredRef);
        // The same label mapping as on the source side: the DBCredsSYSDBA set name is shown as
        // "Preferred Credentials".
        if ("DBCredsSYSDBA".equals(dbCredsName))
        {
          dbCredsName = "Preferred Credentials";
        }
        m_srcDestState.setDestCdbCredsName(dbCredsName);

        PdbRelocateUiUtil.refreshComponentPartially(dialogEvent, "it11");
        PdbRelocateUiUtil.refreshComponentPartially(dialogEvent, "cil7");
        
        // Unlike the source handler, this check sits inside the outer try, so a repository or
        // credential error earlier in the handler skips it.
        if (m_srcDestState.isDbVersionGreaterThanOrEquals122())
        {
          try
          {
            boolean destPdbHotCloneable = PDBConfigUtil.isPdbHotCloneable(
                                            m_srcDestState.getDestCdbInstance().getName(),
                                            m_srcDestState.getDestCdbInstance().getType(),
                                            dbCredRef.getCredential(), EMSecurityContext.getConnection());
            m_srcDestState.setDestHotClonePrereq(destPdbHotCloneable);
            // The mirror of the source-side check: the relocation type is computed only once the
            // source CDB credential is also set.
            if (m_srcDestState.getSrcPdbInstance().getParentCdb().getCdbCredRef() != null)
            {
              computeRelocationType(dialogEvent);
            }
          }
          catch (Exception e)
          {
            // A failure leaves the destination prerequisite at its earlier value and is only
            // logged.
            s_logger.severe(
                    "Exception while determining if destination CDB has local undo configured and has archiving enabled: "
                            + e.getMessage(), e);
          }
        }
      }
      catch (SQLException e)
      {
        s_logger.severe("Exception while getting connection to the EM Repository: " + e.getMessage(), e);
      }
      catch (EMCredentialException e)
      {
        s_logger.severe("Exception while getting the destination database credential reference: " + e.getMessage(), e);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
      }

    }

  }
  
  /**
   * USING_DBLINK is chosen only when both the source and destination hot-clone prerequisites are
   * true; any false gives USING_BACKUP, so source true with destination false yields USING_BACKUP,
   * which isRelocationTypeBackup then reports.
   */
  private void computeRelocationType(DialogEvent dialogEvent)
  {
    if (m_srcDestState.isSrcHotClonePrereq() &&  m_srcDestState.isDestHotClonePrereq())
    {
      m_srcDestState.setRelocationType("USING_DBLINK");
    }
    else
    {
      m_srcDestState.setRelocationType("USING_BACKUP");
    }
    PdbRelocateUiUtil.refreshComponentPartially(dialogEvent, "ph1");
    PdbRelocateUiUtil.refreshComponentPartially(dialogEvent, "ph4");
  }

  /** This method initializes credential bean for destination host
   * 
   * @param popupFetchEvent
   */
  public void initDestHostCredBean(PopupFetchEvent popupFetchEvent)
  {
    if (popupFetchEvent == null)
      return;

    // Rebuilt on every fetch, like the destination CDB bean, so a changed destination host is
    // picked up.
    EMCredsSegmentBean destHostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("destHostInstance");
    destHostCredsBean.setTitle("");
    destHostCredsBean.setInstruction("");

    boolean isSearchByCredSet = false;
    CdbTargetBean cdb = m_srcDestState.getDestCdbInstance();
    // The destination instance must already have been loaded by returnFromCdbTargetSelector for
    // this host name to be meaningful.
    String destHostTargetName = cdb.getHost();
    String destHostTargetType = "host";

    // For RAC database instances, credentials have to be set using the cluster as the target. So target name will
    // be set to "" and target type will be set to "cluster"
    if ("rac_database".equals(cdb.getType()))
    {
      // The same RAC rule as for the source host: cluster-level preferred credentials are looked
      // up with an empty name and the type "cluster".
      destHostTargetName = "";
      destHostTargetType = "cluster";
    }

    if (CredsUtil.isPrefCredsSet("HostCredsNormal", destHostTargetName, destHostTargetType))
    {
      destHostCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
      isSearchByCredSet = true;
    }
    destHostCredsBean.setSearchByCredSet(isSearchByCredSet);
    destHostCredsBean.setSupportedCredSets(new String[]
      { "HostCredsNormal" });

    try
    {
      PdbRelocateUiUtil.initCredsSegBean(destHostCredsBean, destHostTargetName, destHostTargetType, "host");
    }
    catch (EMCredentialException e)
    {
      // As with the destination CDB bean, a failed init is logged and the bean is still stored.
      s_logger.severe("Exception occured while initializing credential segment bean: " + e.getMessage(), e);
    }

    m_srcDestState.setDestHostCredsBean(destHostCredsBean);
    
    return;
  }

  /**
   * This method handles the event of selection of a credential segment for destination host.
   * 
   * @param dialogEvent
   */
  public void onSelectDestHostCreds(DialogEvent dialogEvent)
  {
    if (dialogEvent == null)
      return;

    if ((dialogEvent.getOutcome() == DialogEvent.Outcome.ok) && (m_srcDestState.getDestHostCredsBean() != null))
    {
      try
      {
        // Same save-if-new pattern; a save failure skips attaching the reference and updating the
        // label.
        EMCredentialReference destHostCredRef = m_srcDestState.getDestHostCredsBean().getCredentialReference();
        if (destHostCredRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
        {
          EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred) destHostCredRef;

          EMSecurityContext.getSecurityContext();
          EMCredentialService credService = EMSecurityContext.getCredentialService();
          credService.saveCredentialReference(EMSecurityContext.getConnection(), newCredRef);
        }
        // getDestHostFileBrowser reads this reference from the destination instance.
        m_srcDestState.getDestCdbInstance().setHostCredRef(destHostCredRef);

        String credsName = ConfigUtil.getCredName(destHostCredRef);
        // Case is ignored in this comparison, as it is for the source host.
        if ("HostCredsNormal".equalsIgnoreCase(credsName))
        {
          credsName = "Preferred Credentials";
        }
        m_srcDestState.setDestHostCredsName(credsName);

        PdbRelocateUiUtil.refreshComponentPartially(dialogEvent, "it2");
        PdbRelocateUiUtil.refreshComponentPartially(dialogEvent, "l5");
      }
      catch (SQLException e)
      {
        s_logger.severe("Exception while getting connection to the EM Repository: " + e.getMessage(),
                e);
      }
      catch (EMCredentialException e)
      {
        s_logger.severe("Exception occurred while getting credential reference", e);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
      }

    }
  }

  /**
   * This method handles the event of selection of a staging location for destination cdb host.
   * 
   * @param returnEvent
   */
  public void onDestStageLocationSelection(ReturnEvent returnEvent)
  {

    if (returnEvent == null)
      return;
    // As on the source side, a null path keeps the previously stored destination staging location.
    String selPath = PdbRelocateUiUtil.getSelectedPath(returnEvent);
    if (selPath != null)
    {
      m_srcDestState.setDestBkpStageLoc(selPath);
      PdbRelocateUiUtil.refreshComponentPartially(returnEvent, "it3");
    }
  }

  /**
   * This method defines selection type for File Browser
   */
  public String getSelectionType()
  {
    // A constant that asks the file browser for a single selection.
    return "single";
  }

  /**
   * This method defines display type of File Browser
   */
  public String getDisplayType()
  {
    // A constant display type passed to the file browser.
    return "RFS_DIRS";
  }

  /**
   * This method returns the source CDB host on which the file browser should be opened.
   */
  public ArrayList<RfbHostBean> getSrcHostFileBrowser()
  {

    // The array always holds exactly one host, so the returned list always has one bean, and the
    // host name is trimmed before use.
    String[] arrTargetNames =
      { m_srcDestState.getSrcPdbInstance().getParentCdb().getHost() };
    ArrayList<RfbHostBean> listTargets = new ArrayList<RfbHostBean>();
    RfbHostBean objBean;
    for (int i = 0; i < arrTargetNames.length; i++)
    {
      objBean = new RfbHostBean(arrTargetNames[i].trim());

      // A credential is attached only once the source host dialog has set one; otherwise the bean
      // carries no credential reference.
      EMCredentialReference srcHostCredRef = m_srcDestState.getSrcPdbInstance().getParentCdb().getHostCredRef();
      if (srcHostCredRef != null)
      {
        objBean.setCredentialReference(srcHostCredRef);
      }
      listTargets.add(objBean);

    }
    return listTargets;
  }

  /**
   * This method returns the destination CDB host on which the file browser should be opened.
   */
  public ArrayList<RfbHostBean> getDestHostFileBrowser()
  {
    // One destination host, taken from the instance loaded by the target selector, so the list
    // always has exactly one bean.
    String[] arrTargetNames =
      { m_srcDestState.getDestCdbInstance().getHost() };
    ArrayList<RfbHostBean> listTargets = new ArrayList<RfbHostBean>();
    RfbHostBean objBean;

    for (int i = 0; i < arrTargetNames.length; i++)
    {
      objBean = new RfbHostBean(arrTargetNames[i].trim());
      // Attached only when onSelectDestHostCreds has stored a reference.
      EMCredentialReference destHostCredRef = m_srcDestState.getDestCdbInstance().getHostCredRef();
      if (destHostCredRef != null)
      {
        objBean.setCredentialReference(destHostCredRef);
      }

      listTargets.add(objBean);
    }

    return listTargets;
  }

  /**
   * This method handles the event of selection of a database link.
   * 
   * @param returnEvent
   */
  public void onDbLinkSelection(ReturnEvent returnEvent)
  {

    if (returnEvent == null)
      return;

    // The return value is cast to DbLinkBean, and only its link name is kept in the state; a null
    // return changes nothing.
    DbLinkBean dbLinkBean = (DbLinkBean) returnEvent.getReturnValue();

    if (dbLinkBean != null)
    {
      m_srcDestState.setDbLink(dbLinkBean.getDbLinkName());
      PdbRelocateUiUtil.refreshComponentPartially(returnEvent, "it5");
    }
  }

  /**
   * This method handles the event when user clicks on the Advanced button
   * 
   * @param actionEvent
   */
  public void onAdvanced(ActionEvent actionEvent)
  {
    // This handler uses m_trainBean directly and only resets its train mode.
    if (actionEvent == null)
    {
      return;
    }

    // Reset the Train Mode property
    m_trainBean.setTrainMode("");

    return;
  }
  
  /**
   * This method returns true if relocation type is 'USING_BACKUP'
   * 
   * @return
   */
  public boolean isRelocationTypeBackup()
  {
    // Comparing against the constant means a relocation type that has not been computed yet, or is
    // null, gives false.
    if ("USING_BACKUP".equals(m_srcDestState.getRelocationType()))
    {
      return true;
    }
    return false;
  }

}
