/*
 * Serves read-only values for the database-creation review page. Each getter resolves the shared
 * CreateDbDataBean from page-flow scope at call time and derives its answer from the wrapped
 * DbCreateBean, so results always reflect the latest wizard choices and no instance field caches
 * them. Some getters are flags: memory management, RAC management style, storage type and charset.
 * Others are filtered lists of selected nodes, server pools and listeners, per-host rows, or
 * localized labels from getConfigBundle. save hands persistence to saveDP on the data bean, and
 * onNext returns null without validating.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;
import oracle.sysman.emo.util.dbcreate.HostSpecificDetails;
import oracle.sysman.emo.util.dbcreate.ServerPoolDetails;

public class ReviewPageModel extends EmdbcBasePageModel
{
  private static final Logger s_log = Logger.getLogger(ReviewPageModel.class);

  public ReviewPageModel()
  {
    CreateDbDataBean createDbBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");

    createDbBean.getDbCreateBean();

    NLSUtil.getClientLocale();
  }

  public void onPrev() throws Exception
  {
  }

  public String onNext() throws Exception
  {
    return null;
  }

  /**
   * True only when the memory management type is 0. Any other value makes isSharedAutoMemMgmtType
   * true, so the two flags are exact complements.
   */
  public boolean isAutoMemMgmtType()
  {
    CreateDbDataBean createDbBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");

    DbCreateBean dbcBean = createDbBean.getDbCreateBean();

    if (dbcBean.getMemoryMgmtType() == 0)
    {
      return true;
    }

    return false;
  }

  public boolean isSharedAutoMemMgmtType()
  {
    return !isAutoMemMgmtType();
  }

  // returns true if RAC DB and Policy Managed
  public boolean isPolicyManaged()
  {
    CreateDbDataBean createDbBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");

    DbCreateBean dbcBean = createDbBean.getDbCreateBean();

    // A non-RAC database short-circuits to false whatever its RAC config type, so isPolicyManaged
    // and isAdminManaged are both false for a single instance. For RAC, type 1 counts as policy
    // managed here and type 0 as admin managed; any other value makes both false.
    if (!dbcBean.isRacDb())
    {
      return false;
    }

    if (dbcBean.getRacConfigType() == 1)
    {
      return true;
    }

    return false;
  }

  public boolean isAdminManaged()
  {
    CreateDbDataBean createDbBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");

    DbCreateBean dbcBean = createDbBean.getDbCreateBean();

    if (!dbcBean.isRacDb())
    {
      return false;
    }

    if (dbcBean.getRacConfigType() == 0)
    {
      return true;
    }

    return false;
  }

  /**
   * Only storage type 1 counts as ASM. Every other value, including 0, is reported as file system
   * by isStorageFS.
   */
  public boolean isStorageASM()
  {
    CreateDbDataBean createDbBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");

    DbCreateBean dbcBean = createDbBean.getDbCreateBean();

    if (dbcBean.getStorageType() == 1)
    {
      return true;
    }

    return false;
  }

  public boolean isStorageFS()
  {
    return !isStorageASM();
  }

  public String getDbStorageLocation()
  {
    CreateDbDataBean createDbBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");

    DbCreateBean dbcBean = createDbBean.getDbCreateBean();

    // Location type 0 returns the localized DBFILE_LOC_FROM_TEMPLATE text instead of a path. Any
    // other type returns the stored location as is, which may be null.
    if (dbcBean.getStorageLocationType() == 0)
    {
      return getConfigBundle().getString("DBFILE_LOC_FROM_TEMPLATE");
    }

    return dbcBean.getStorageLocation();
  }

  //returns the selected cluster nodes
  public List<HostSpecificDetails> getSelectedNodeList()
  {
    CreateDbDataBean createDbBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");

    DbCreateBean dbcBean = createDbBean.getDbCreateBean();

    ArrayList<HostSpecificDetails> selectedNodeListItems = new ArrayList<HostSpecificDetails>();

    // A non-RAC database yields an empty list, never null. For RAC, cluster nodes are kept in
    // their original order when isSelectedNode is true.
    if (dbcBean.isRacDb())
    {
      for (int i = 0; i < dbcBean.getClusterNodes().size(); i++)
      {
        HostSpecificDetails nodeInfo = (HostSpecificDetails) dbcBean.getClusterNodes().get(i);
        if (nodeInfo.isSelectedNode())
        {
          selectedNodeListItems.add(nodeInfo);
        }
      }
    }

    return selectedNodeListItems;
  }

  //Return the new serverpool or the list of selected serverpools.
  public List<ServerPoolDetails> getSelectedServerpoolList()
  {
    CreateDbDataBean createDbBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbcBean = createDbBean.getDbCreateBean();

    ArrayList<ServerPoolDetails> selectedServerPools = new ArrayList<ServerPoolDetails>();

    if (dbcBean.isRacDb()) {
      // When a new pool is being created, the list holds only a ServerPoolDetails built from the
      // new name and cardinality. Existing pools are ignored even if they are flagged selected.
      if (dbcBean.isCreateNewServerpool()) {
        ServerPoolDetails newSd = new ServerPoolDetails();
        newSd.setName(dbcBean.getNewServerpoolName());
        newSd.setCardinality(dbcBean.getNewServerpoolCardinality());
        selectedServerPools.add(newSd);
      } else {
        for(int i = 0; i < dbcBean.getServerPoolList().size(); i++){
          ServerPoolDetails sd = (ServerPoolDetails) dbcBean.getServerPoolList().get(i);

          if(sd.isSelected()) {
            selectedServerPools.add(sd);
          }
        }
      }
    }

    return selectedServerPools;
  }

  public boolean isCommonStorage()
  {
    CreateDbDataBean createDbBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbcBean = createDbBean.getDbCreateBean();
    // Location type 1 means common storage, while type 0 is the template-default case handled in
    // getDbStorageLocation.
    if (dbcBean.getStorageLocationType() == 1) {
      return true;
    }

    return false;
  }

  public String getDbCharsetDesc()
  {
    CreateDbDataBean createDbBean = getCreateDbDataBean();
    DbCreateBean dbcBean = createDbBean.getDbCreateBean();

    String dbCharID = dbcBean.getDbCharacterSet();

    // A null or blank charset shows the DEFAULT label. AL32UTF8 gets the Unicode description. A
    // match with the OS default charset gets its description plus a "(DEFAULT label)" suffix.
    // Anything else is looked up in the charset map, and a missing key makes the concatenation
    // print null after the dash.
    if (dbCharID == null || dbCharID.trim().equals("")) {
      return getConfigBundle().getString("DEFAULT");
    } else {
      if (dbCharID.equals("AL32UTF8")) {
        return "AL32UTF8" + " - " + createDbBean.getDbCharUnicodeDesc();
      } else if(dbCharID.equals(createDbBean.getDefaultOsCharSet())) {
        return createDbBean.getDefaultOsCharSet() + " - "+ createDbBean.getDefCharsetDesc() + " ("+ getConfigBundle().getString("DEFAULT") + ")";
      } else {
        String charsetDesc = (String)createDbBean.getCharsetMap().get(dbCharID);
        return dbCharID + " - "+ charsetDesc;
      }
    }
  }

  public boolean isUnicode16ForNCharset()
  {
    CreateDbDataBean createDbBean = (CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean dbcBean = createDbBean.getDbCreateBean();

    // Only national character set type 1 returns true; every other value returns false.
    if (dbcBean.getNationalCharacterSetType() == 1) {
      return true;
    }

    return false;
  }

  public ArrayList<ListenerUIInfo> getSelectedListenerInfoList()
  {
    CreateDbDataBean createDbBean = getCreateDbDataBean();
    createDbBean.getDbCreateBean();

    ArrayList<ListenerUIInfo> selectedListeners = new ArrayList<ListenerUIInfo>();

    // Listeners come from CreateDbDataBean itself, not from DbCreateBean, and only those with
    // isSelected set are copied, in list order.
    ArrayList allListeners = createDbBean.getListenerInfoList();

    for(int i = 0; i < allListeners.size();i++){
      ListenerUIInfo li = (ListenerUIInfo)allListeners.get(i);

      if(li.isSelected()) {
        selectedListeners.add(li);
      }
    }

    return selectedListeners;
  }

  public String getValidationCacheKey()
  {
    return "emdbcReview";
  }

  public boolean isSummaryMode()
  {
    return true;
  }

  public String getPostCreateScript()
  {
    CreateDbDataBean createDbBean = getCreateDbDataBean();
    DbCreateBean dbcBean = createDbBean.getDbCreateBean();

    String[] scripts = dbcBean.getPostCreationScripts();

    // Only the first post-creation script is shown. A null or empty array returns null.
    if (scripts == null || scripts.length <= 0) {
      return null;
    }

    return scripts[0];
  }

  public String getDatabaseConfigType()
  {
    CreateDbDataBean createDbBean = getCreateDbDataBean();
    DbCreateBean dbcBean = createDbBean.getDbCreateBean();

    // Single instance is decided first. RAC One is tested before plain RAC, so a RAC One database
    // that also passes isRacDb gets the RAC One label. In both RAC branches config type 0 means
    // admin managed and any other value means policy managed.
    if (!dbcBean.isRacDb()) {
      return getConfigBundle().getString("DATABASE_CONFIG_SINGLE_INSTANCE");
    }

    //for racone
    if(dbcBean.isRacOneDb()) {
      if(dbcBean.getRacConfigType() == 0) {
        return getConfigBundle().getString("DATABASE_CONFIG_RAC_ONE_ADMIN_MANAGED");
      } else {
        return getConfigBundle().getString("DATABASE_CONFIG_RAC_ONE_POLICY_MANAGED");
      }
    }

    if (dbcBean.getRacConfigType() == 0) {
      return getConfigBundle().getString("DATABASE_CONFIG_RAC_ADMIN_MANAGED");
    }

    return getConfigBundle().getString("DATABASE_CONFIG_RAC_POLICY_MANAGED");
  }

  public boolean isShowIdListForMultiHost()
  {
    CreateDbDataBean createDbBean = getCreateDbDataBean();
    DbCreateBean dbcBean = createDbBean.getDbCreateBean();

    // RAC databases never show the per-host ID list. A non-RAC database shows it only when it
    // spans more than one host.
    if (dbcBean.isRacDb()) {
      return false;
    }

    if (dbcBean.getHostList().size() > 1) {
      return true;
    }

    return false;
  }

  public ArrayList<HostDetail> getIdListForMultiHost()
  {
    CreateDbDataBean createDbBean = getCreateDbDataBean();
    DbCreateBean dbcBean = createDbBean.getDbCreateBean();

    ArrayList list = new ArrayList();

    // The multihost SID, global name and DB name lookups are 1-based, so the host at list index 0
    // reads entry 1. With three hosts, entries 1, 2 and 3 are read.
    for (int i = 0; i < dbcBean.getHostList().size(); i++) {
      HostSpecificDetails hsd = (HostSpecificDetails) dbcBean.getHostList().get(i);

      HostDetail hostDetail = new HostDetail();
      hostDetail.setHostName(hsd.getHostTargetName());
      hostDetail.setSid(dbcBean.getMultihostSid(i+1));
      hostDetail.setGdbname(dbcBean.getMultihostGdb(i + 1));
      hostDetail.setDbName(dbcBean.getMultiHostDbName(i + 1));

      list.add(hostDetail);
    }

    return list;
  }

  public ArrayList<HostDetail> getHostList()
  {
    CreateDbDataBean createDbBean = getCreateDbDataBean();
    DbCreateBean dbcBean = createDbBean.getDbCreateBean();

    ArrayList list = new ArrayList();

    for (int i = 0; i < dbcBean.getHostList().size(); i++) {
      HostSpecificDetails hsd = (HostSpecificDetails) dbcBean.getHostList().get(i);

      HostDetail hostDetail = new HostDetail();
      hostDetail.setHostName(hsd.getHostTargetName());
      hostDetail.setOracleHome(hsd.getOracleHome());

      // Oracle base is filled for every row in embedded mode; otherwise it is filled only for the
      // first host, and the other rows leave it unset.
      if (dbcBean.isEmbeddedMode() || i == 0) {
        hostDetail.setOracleBase(hsd.getOracleBase());
      }

      // Named and new credential references go to the named-credential column. Every other
      // reference, including a null one, is shown as a preferred credential, and getCredName
      // supplies the name in both cases.
      if ((hsd.getHostCredsBean() instanceof EMCredentialReferenceForCredName)
        || (hsd.getHostCredsBean() instanceof EMCredentialReferenceForNewCred)) {
        hostDetail.setSelectedNamedCred(getCredName(hsd));
      } else {
        hostDetail.setSelectedPrefcred(getCredName(hsd));
      }

      list.add(hostDetail);
    }

    return list;
  }

  /**
   *
   * @param hsd
   * @return credential name for the host details
   */
  public String getCredName(HostSpecificDetails hsd)
  {
    // Returns an empty string when the host details or the credential reference is null, or when
    // the reference is of none of the three handled types. Any exception is logged at severe level
    // and swallowed, so the caller still gets a string.
    String credName = "";

    try{
      if (hsd != null && hsd.getHostCredsBean() != null) {
        if (hsd.getHostCredsBean() instanceof EMCredentialReferenceForCredName) {
          credName = ((EMCredentialReferenceForCredName) hsd.getHostCredsBean()).getCredName();
        } else if (hsd.getHostCredsBean() instanceof EMCredentialReferenceForCredSet ) {
          credName = ((EMCredentialReferenceForCredSet) hsd.getHostCredsBean()).getCredSetName();
        } else if (hsd.getHostCredsBean() instanceof EMCredentialReferenceForNewCred) {
          credName = ((EMCredentialReferenceForNewCred) hsd.getHostCredsBean()).getCredentialInfo().getCredName();
        }
      }
    } catch(Exception e) {
      s_log.severe("ReviewPageModel: Exception while getting credential name ", e);
    }
    return credName;
  }

  public void save() throws Exception
  {
    // Exceptions from saveDP propagate to the caller.
    CreateDbDataBean createDbBean = getCreateDbDataBean();

    createDbBean.saveDP();
  }
}
