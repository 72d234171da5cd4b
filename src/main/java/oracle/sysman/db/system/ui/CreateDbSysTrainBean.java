/*
 * Runs a three-step wizard that creates or edits a database system target. Step 1 takes the name
 * and the primary database, step 2 the member targets, and step 3 is a review; submit then writes
 * the entity and its associations. Data is read from the repository tables mgmt_targets,
 * mgmt_target_properties and gc_assoc_instances into the CreateDbSysModel held in page flow scope.
 * From there it becomes a DbSystemTree list for display and, at submit, AssocInstance lists to
 * save. m_event ("Create" or "Edit") chooses the branch in most methods. initializeTaskFlow must
 * run first, doNext gates each step, and in edit mode processSubmit depends on the original
 * associations that doNextPriDB records.
 */
package oracle.sysman.db.system.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.share.logging.ADFLogger;
import oracle.sysman.db.system.model.beans.ASMStorageTarget;
import oracle.sysman.db.system.model.beans.CreateDbSysModel;
import oracle.sysman.db.system.model.beans.DbSystemMemTarget;
import oracle.sysman.db.system.model.beans.DbSystemTree;
import oracle.sysman.db.system.model.beans.DbTarget;
import oracle.sysman.db.system.model.beans.InstMemTarget;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.SystemManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;

/**
 * Wizard state such as the name, the mode and the cached primary lives in these fields, while
 * member targets and tree data live in the model returned by getCreateDbSysModel.
 */
public class CreateDbSysTrainBean extends AbstractTrainViewBean
{

  /* ------------------------------------------------------------------------ */
  /*  Variable Declarations                                                   */
  /* ------------------------------------------------------------------------ */

  ADFLogger             logger              =
    ADFLogger.createADFLogger("oracle.sysman.db.system.ui.CreateDbSysTrainBean");
  /**
   * Maps the train stop ids step1, step2 and step3 to localized labels; it is filled once in the
   * constructor.
   */
  private HashMap<String, String> m_stopNames          = null;
  private ResourceBundle m_bundle            = null;
  public static final String OUTCOME_NEXT = "next";
  public static final String OUTCOME_PREV = "prev";

  public static final String REGISTERED_BEAN_NAME = "trainBean";
  public static final String EDIT_STR = "Edit";
  public static final String CREATE_STR = "Create";

  private boolean       m_useAddLstrWin = false;
  private boolean       m_useAddStrWin  = false;

  private RowKeySet     m_treeTableKeySet   = null;

  private String        m_modifyPriDb       = null;

  /**
   * Primary database name and type passed into the flow. When both are set, initializeTaskFlow
   * loads that database, and in edit mode doNextPriDB points the recorded primary link at them.
   */
  private String        m_priDbName         = null;
  private String        m_priDbType         = null;
  /**
   * Holds CREATE_STR or EDIT_STR. It is compared with equals, so any other value takes the else
   * branch of each test, acting as edit where CREATE_STR is tested and as create where EDIT_STR is
   * tested.
   */
  private String        m_event             = CREATE_STR;
  /**
   * Name the user gives the system; in edit mode it differs from m_origDbSysName when the user
   * renames the system.
   */
  private String        m_target            = null;
  /**
   * Target type that popPriDbDetForSystem uses, together with m_target, to find the system being
   * edited.
   */
  private String        m_type              = "oracle_dbsys";
  private String        m_returnURL         = null;
  private String        m_retToHome         = null;

  public static final String ASSOC_APP_CONTAINS = "relies_on_key_component";
  public static final String ASSOC_PROT_BY = "data_protected_by";
  public static final String ASSOC_EXPOSED_BY = "exposed_by";
  public static final String ASSOC_STORES_ON = "stores_on";
  public static final String RAC_OPTION_PROP = "RACOption";
  public static final String RAC_INST_NUM_PROP = "RACInstNum";
  public static final String DG_STATUS_PROP = "DataGuardStatus";
  public static final String OSM_INST_PROP = "OSMInstance";
  public static final String STD_BY_STR = "Standby";

  /**
   * Property names that popPriDbProps reads for the primary; doNextPriDB then checks RACOption,
   * RACInstNum and DataGuardStatus.
   */
  private String[]      m_priDbProps        =
      {
       RAC_OPTION_PROP, RAC_INST_NUM_PROP, DG_STATUS_PROP, OSM_INST_PROP
      };

  /**
   * Set by checkPriDbCard to the system that already relies on the chosen primary, and appended to
   * the PRI_DB_CARD_ERR message.
   */
  private String        m_existingDbSysName = null;

  /**
   * Stamped as creator on storage and listeners picked in this wizard; it is filled from the
   * security context in the constructor.
   */
  private String        m_createdBy         = null;
  /**
   * Primary name and type for which member data was last loaded; doNextPriDB reloads standbys,
   * storage, listeners and the tree only when the current primary differs from these.
   */
  private String        m_cachedPriDbName   = null;
  private String        m_cachedPriDbType   = null;
  /**
   * Name of the system before editing, set by initializeTaskFlow's lookups; it stays null in
   * create mode unless set through its setter.
   */
  private String        m_origDbSysName     = null;

  /**
   * Set by initializeTaskFlow when an edited system has no primary link, so that doNextPriDB drops
   * the relies_on_key_component entry from the recorded original associations.
   */
  private boolean       m_missingPriDB      = false;

  /* ------------------------------------------------------------------------ */
  /* Constructor                                                              */
  /* ------------------------------------------------------------------------ */

  public CreateDbSysTrainBean()
  {
    m_modifyPriDb = "yes";
    m_retToHome = "no";
    // The bundle is loaded for the client locale; every title, stop label and message key used
    // below is read from it, and a missing key makes getString throw MissingResourceException.
    Locale locale = NLSUtil.getClientLocale();
    m_bundle =
      ResourceBundle.getBundle("oracle.sysman.db.system.ui.DbSystemUiMsg",
                               locale);
    // Tree selection starts empty.
    m_treeTableKeySet = new RowKeySetTreeImpl();
    m_treeTableKeySet.clear();
    m_stopNames = new HashMap<String, String>(3);
    m_stopNames.put("step1", m_bundle.getString("GENERAL"));
    m_stopNames.put("step2", m_bundle.getString("MEMBER_TARGETS"));
    m_stopNames.put("step3", m_bundle.getString("REVIEW"));

    // Read once when the bean is built, so m_createdBy keeps the user who was current at
    // construction.
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    m_createdBy = sc.getEMUser();
    
    super.getWindowTitle();
  }

  /**
   * Get task flow processing results
   * @return Object
   */
  public Object getResult()
  {
    // No result returned by default
    return null;
  }

  /**
   * The train's process name is the same create or edit title shown by getDbSysTitle.
   */
  public String getProcessName()
  {
    return getDbSysTitle();
  }

  public void processCancel(ActionEvent actionEvent)
  {
  }

  /**
   * An edit with no primary passed in derives the primary from the stored system; if the system
   * has no primary link either, m_missingPriDB is set. Otherwise, when both name and type were
   * passed (in either mode), that primary and the system relying on it are loaded. With only one
   * of the two set, nothing is loaded.
   */
  public void initializeTaskFlow()
  {
    if (EDIT_STR.equals(m_event) && m_priDbName == null && m_priDbType == null)
    {
      popPriDbDetForSystem();
      if (m_priDbName == null && m_priDbType == null)
        m_missingPriDB = true;
    }
    else if (m_priDbName != null && m_priDbType != null)
    {
      popPriDbAndDbSys();
    }
  }

  public String getDbSysTitle()
  {
    // Starts with the create title and switches to the edit title only when m_event equals "Edit".
    String key = getBundle().getString("CREATE_DB_SYSTEM_TITLE");
    if (EDIT_STR.equals(m_event))
      key = getBundle().getString("EDIT_DB_SYSTEM_TITLE");
    return key;
  }

  /**
   * Produces a label such as "Database (sales)", where the first word is the bundle's DATABASE
   * text; the model must already hold a primary database with a target.
   */
  public String getAvailCriteraVal()
  {
    CreateDbSysModel model = getCreateDbSysModel();
    return getBundle().getString("DATABASE") + " (" +
      model.getPrimaryDB().getTarget().getDisplayName() + ")";
  }

  /**
   * Appends to assocs the associations of the given types that start at the given target, using a
   * model connection that is closed afterwards. SQL and entity errors are only logged, so assocs
   * may come back empty or partial with no sign to the caller.
   */
  private void traverseFromRoot(String sourceTgtName, String sourceTgtType,
                                String[] assocTypes,
                                List<AssocInstance> assocs)
  {
    CreateDbSysModel model = getCreateDbSysModel();
    ManageableEntity me = new ManageableEntity(sourceTgtType, sourceTgtName);
    Connection con = model.getConnection();
    try
    {
      AssociationManager amgr = AssociationManager.instance();
      amgr.traverseFromRoot(con, me.getName(), me.getType(),
                            me.getComponentName(), me.getComponentType(),
                            assocTypes, 1, true, null, false, false, assocs);
    }
    catch (SQLException sqle)
    {
      logger.log(Level.SEVERE, sqle.getMessage(), sqle);
    }
    catch (EntityException ex)
    {
      logger.log(Level.SEVERE, ex.getMessage(), ex);
    }
    finally
    {
      JDBCUtil.close(con);
    }
  }

  /**
   * Builds the association list for system me: primary first, then each standby. The order matters
   * because prepareAssocs replaces me's association array with the primary link and each standby
   * call appends its data_protected_by link. includeDbSysAssocs decides whether those system-level
   * links also appear in the returned list or only on me.
   */
  private List<AssocInstance> prepareDbSysAssoc(ManageableEntity me,
                                           boolean includeDbSysAssocs)
  {
    CreateDbSysModel model = getCreateDbSysModel();

    List<AssocInstance> assocList = prepareAssocs(me, model.getPrimaryDB(), true,
                                        includeDbSysAssocs);

    // Each standby contributes its own storage and listener links just as the primary does,
    // appended after the primary's.
    List<DbTarget> stdByDbList = model.getStandByDBs();
    for (DbTarget stdByDB: stdByDbList)
    {
      List<AssocInstance> stdByList = prepareAssocs(me, stdByDB, false, includeDbSysAssocs);
      assocList.addAll(stdByList);
    }

    return assocList;
  }

  /**
   * Compares currList with the originals recorded at step 1. Index 0 holds links found only in
   * currList (to add) and index 1 links found only in the originals (to delete). Example:
   * originals {sys→P, P→L1} and current {sys→P, P→L2} give add [P→L2] and delete [P→L1].
   */
  private Object[] sepAddDelAssoc(List<AssocInstance> currList)
  {
    CreateDbSysModel model = getCreateDbSysModel();
    List<AssocInstance> origDbSysAssocs = model.getOrigDbSysAssocs();
    // which assocs are to be added and deleted
    List<AssocInstance> addLstrAssoc = fetchDifference(currList,
                                                       origDbSysAssocs);
    List<AssocInstance> delLstrAssoc = fetchDifference(origDbSysAssocs,
                                                       currList);

    Object[] arr = { addLstrAssoc, delLstrAssoc };
    return arr;

  }

  /**
   * Returns each entry of sourceList that has no equal entry in targetList, in source order;
   * duplicates in sourceList are each kept. An empty targetList returns every source entry, and an
   * empty sourceList returns an empty list.
   */
  private List<AssocInstance> fetchDifference(List<AssocInstance> sourceList,
                                              List<AssocInstance> targetList)
  {
    List<AssocInstance> res = new LinkedList<AssocInstance>();

    for (AssocInstance ins: sourceList)
    {
      boolean isFound = false;
      for (AssocInstance tarIns: targetList)
      {
        if (isEqualAssoc(ins, tarIns))
        {
          isFound = true;
          break;
        }
      }
      if (!isFound)
      {
        res.add(ins);
      }
    }
    return res;
  }

  /**
   * Two links count as equal when their source and destination match by name and type and their
   * association types are equal; display names, host names and other fields are ignored.
   */
  private boolean isEqualAssoc(AssocInstance one, AssocInstance two)
  {
    boolean isEqual = false;

    if (isEqualME(one.getSource(), two.getSource()) &&
        isEqualME(one.getDestination(), two.getDestination()) &&
        one.getAssocType().equals(two.getAssocType()))
    {
      isEqual = true;
    }

    return isEqual;
  }

  /**
   * Entities are matched only by name and type.
   */
  public boolean isEqualME(ManageableEntity one, ManageableEntity two)
  {
    return one.getName().equals(two.getName()) &&
      one.getType().equals(two.getType());
  }

  /**
   * Create builds a new entity with the primary's time zone, creates it, then saves the member
   * links. Edit may rename first, then saves or deletes only the differences from the recorded
   * originals. All work shares one connection. Association failures are collected, not thrown, so
   * the transaction still commits and the user sees a warning plus each error. Entity and SQL
   * exceptions roll back through handleException.
   */
  public void processSubmit(ActionEvent actionEvent)
  {
    CreateDbSysModel model = getCreateDbSysModel();

    ManageableEntity me = null;

    Connection con = model.getConnection();
    try
    {

      AssociationManager am = AssociationManager.instance();
      List<Throwable> assocErrors = new LinkedList<Throwable>();

      if (CREATE_STR.equals(m_event))
      {
        me = new ManageableEntity(model.getTargetType(), getTarget());
        me.setTimeZone(model.getPrimaryDB().getTarget().getTimeZone());

        // false keeps the system's own links out of the list; prepareAssocs has already put them
        // on me through setAssociations, before createEntities is called.
        List<AssocInstance> assocList = prepareDbSysAssoc(me, false);

        EntityManager.instance().createEntities(con,
                                                new ManageableEntity[]
                                                { me });
        // Member links are saved after createEntities on the same connection and before the
        // commit.
        assocErrors = manipulateAssocs(con, true, am, assocList, assocErrors);

      }
      else
      {
        // The entity starts under the stored name, so a rename goes from model.getTargetName() to
        // m_target.
        me = new ManageableEntity(model.getTargetType(), model.getTargetName());

        if (isDbSysNameChange())
        {
          ManageableEntity newMe =
            new ManageableEntity(model.getTargetType(), getTarget());

          // The display name is set to the new name along with the rename.
          newMe.setDisplayName(getTarget());
          EntityManager.instance().renameEntity(con, me, newMe);

          // Only a case-insensitive "yes" sends the user to the renamed system's home page
          // afterwards.
          if (m_retToHome != null && "yes".equalsIgnoreCase(m_retToHome))
          {
            updateReturnUrl();
          }

        }

        // this list will consists all assocs (both newly added and existing)
        List<AssocInstance> assocList = prepareDbSysAssoc(me, true);

        // Both this list and the recorded originals use model.getTargetName() as the system name,
        // so unchanged links still compare equal after a rename.
        Object[] arr = sepAddDelAssoc(assocList);

        List<AssocInstance> addLstrAssoc = (List<AssocInstance>) arr[0];
        List<AssocInstance> delLstrAssoc = (List<AssocInstance>) arr[1];

        // Add new assocs
        if (addLstrAssoc.size() > 0)
          assocErrors =
              manipulateAssocs(con, true, am, addLstrAssoc, assocErrors);

        // Delete deleted assocs
        if (delLstrAssoc.size() > 0)
          assocErrors =
              manipulateAssocs(con, false, am, delLstrAssoc, assocErrors);
      }

      // Properties are saved under m_target, which is the new name after a rename.
      model.getTgtPropsBean().getTgtProps().save(con, getTarget(),
                                                 model.getTargetType());

      logger.log(Level.INFO, "CreateDbSysTrainBean.java");
      int errSize = assocErrors.size();
      // With no errors the user gets a create or modify success message. Otherwise the user gets a
      // warning followed by one error per failed association. Each message goes both to addMessage
      // and to AdfUtil.passMessage.
      if (errSize == 0)
      {

        if (CREATE_STR.equals(m_event))
        {

          logger.log(Level.INFO, "DB System create Successfully");

          String str = getBundle().getString("DB_SYS_CREATE_SUCCESS");
          addMessage(FacesMessage.SEVERITY_INFO, str, str);
          AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, str, str,true);
        }
        else
        {
          logger.log(Level.INFO, "DB System modified Successfully");
          String str = getBundle().getString("DB_SYS_MODIFY_SUCCESS");
          addMessage(FacesMessage.SEVERITY_INFO, str, str);
          AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, str, str,true);
        }
      }
      else
      {
        if (CREATE_STR.equals(m_event))
        {             
          logger.log(Level.WARNING,
                     "DB System created with some of the associations failed.");

          String str = getBundle().getString("DB_SYS_CREATE_SUCCESS_WARN");
          addMessage(FacesMessage.SEVERITY_ERROR, str, str);
          AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.WARNING, str, str,true);
        }
        else
        {
          logger.log(Level.WARNING,
                     "DB System modified with some modifications failed");
          String str = getBundle().getString("DB_SYS_MODIFY_SUCCESS_WARN");
          addMessage(FacesMessage.SEVERITY_ERROR, str, str);
          AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.WARNING, str, str,true);
        }
        for (Throwable err: assocErrors)
        {
          addMessage(FacesMessage.SEVERITY_ERROR, err.getMessage(),
                     err.getMessage());
          AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, err.getMessage(),
                              err.getMessage(),true);
        }
      }
      // The commit covers the entity, the rename, the associations that did succeed and the target
      // properties.
      con.commit();
      // The system is synced after the commit, under its current name m_target.
      SystemManager.getInstance().syncUpSystem(con, getTarget(),
                                               model.getTargetType(),
                                               new Long(0));

    }

    catch (InvalidEntityException ex)
    {
      handleException(con, ex);
    }
    catch (InsufficientPrivilegesException ex)
    {
      handleException(con, ex);
    }
    catch (DuplicateEntityException ex)
    {
      handleException(con, ex);
    }
    catch (oracle.sysman.emSDK.core.target.UnsupportedOperationException ex)
    {
      handleException(con, ex);
    }
    catch (EntityException ex)
    {
      handleException(con, ex);
    }
    catch (SQLException ex)
    {
      handleException(con, ex);
    }
    finally
    {
      JDBCUtil.close(con);
    }

  }

  /**
   * Builds a home page URL for m_target of type m_type through IntegrationManager and stores it as
   * the return URL.
   */
  private void updateReturnUrl()
  {
    HashMap<String, String> props = new HashMap<String, String>();
    props.put("target", getTarget());
    props.put("type", getType());
    String returnURL = IntegrationManager.getTargetHomepageURL(getType(), props);

    setReturnURL(returnURL);
  }

  /**
   * Rolls back, logs, then shows a generic create or modify failure message followed by the
   * exception's own message. A failed rollback is logged and does not stop the messages.
   */
  private void handleException(Connection con, Exception ex)
  {
    try
    {
      con.rollback();
    }
    catch (SQLException e)
    {
      logger.log(Level.SEVERE, e.getMessage(), ex);
    }
    logger.log(Level.SEVERE, ex.getMessage(), ex);

    if (CREATE_STR.equals(m_event))
    {
      String str = getBundle().getString("DB_SYS_CREATE_FAIL");
      addMessage(FacesMessage.SEVERITY_ERROR, str, str);
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.FATAL, str, str,true);
    }
    else
    {
      String str = getBundle().getString("DB_SYS_MODIFY_FAIL");
      addMessage(FacesMessage.SEVERITY_ERROR, str, str);
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.FATAL, str, str,true);
    }
    addMessage(FacesMessage.SEVERITY_ERROR, ex.getMessage(), ex.getMessage());
    AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.FATAL, ex.getMessage(),
                        ex.getMessage(),true);
  }

  /**
   * Saves (isSave true) or deletes each link on its own. A failure is logged and added to errList,
   * and the loop goes on with the next link. The method returns errList itself, so the callers
   * chain both calls on one list.
   */
  private List<Throwable> manipulateAssocs(Connection con, boolean isSave,
                                    AssociationManager am,
                                    List<AssocInstance> assocList,
                                    List<Throwable> errList)
  {

    for (AssocInstance assoc: assocList)
    {
      try
      {
        if (isSave)
          am.saveUserAssocInstance(con, assoc, true);
        else
          am.deleteUserAssocInstance(con, assoc);
      }
      catch (AssociationException ex)
      {
        logger.log(Level.SEVERE, ex.getMessage(), ex);
        errList.add(ex);
      }
      catch (SQLException ex)
      {
        logger.log(Level.SEVERE, ex.getMessage(), ex);
        errList.add(ex);
      }
    }

    return errList;
  }

  private AssocInstance getAssoc(ManageableEntity sourceMe,
                                 ManageableEntity destMe, String assocType)
  {
    AssocInstance assoc = new AssocInstance();
    assoc.setSource(sourceMe);
    assoc.setDestination(destMe);
    assoc.setAssocType(assocType);
    return assoc;
  }

  /**
   * For one database, makes the system link plus storage and listener links. Example: a non-RAC
   * primary P stored on non-cluster storage A, with listener L1 on A and L2 on P, gives [sys→P
   * relies_on_key_component (only when included), P→A stores_on, A→L1 exposed_by, P→L2
   * exposed_by].
   */
  private List<AssocInstance> prepareAssocs(ManageableEntity me,
                                       DbTarget dbSysTar, boolean isPriDb, boolean includeDbSysAssoc)
  {
    List<AssocInstance> list = new LinkedList<AssocInstance>();

    TargetSelectorTarget db = dbSysTar.getTarget();

    ManageableEntity dbMe =
      new ManageableEntity(db.getTargetType(), db.getTargetName());

    AssocInstance assoc = null;

    // The primary call overwrites me's association array, dropping any earlier entries.
    if (isPriDb)
    {
      assoc = getAssoc(me, dbMe, ASSOC_APP_CONTAINS);
      me.setAssociations(new AssocInstance[]
                         { assoc });
    }
    else
    {
      assoc = getAssoc(me, dbMe, ASSOC_PROT_BY);

      // A standby call copies the existing array and adds one slot. It depends on the primary call
      // having set the array earlier in prepareDbSysAssoc.
      AssocInstance[] existAssoc = me.getAssociations();
      AssocInstance[] newAssoc = new AssocInstance[existAssoc.length + 1];

      int i = 0;
      for (AssocInstance assocIns : existAssoc)
      {
        newAssoc[i] = assocIns;
        i++;
      }
      newAssoc[i] = assoc;
      me.setAssociations(newAssoc);

    }
    
    // Only the system-level link is optional; stores_on and exposed_by links are always returned.
    if (includeDbSysAssoc)
      list.add(assoc);

    if (dbSysTar.isStrExist())
    {
      ASMStorageTarget asmStr = dbSysTar.getDbStorage();

      ManageableEntity asmMe =
        new ManageableEntity(asmStr.getTarget().getTargetType(),
                             asmStr.getTarget().getTargetName());

      assoc = getAssoc(dbMe, asmMe, ASSOC_STORES_ON);
      list.add(assoc);

      // For non-cluster storage, listeners hang directly off the storage target; for cluster
      // storage, they hang off each of its instances.
      if (!asmStr.isClusterAsm())
      {
        List<DbSystemMemTarget> lstrlist = asmStr.getListeners();
        list = prepareLstrAssoc(asmMe, lstrlist, list);
      }
      else
      {
        List<InstMemTarget> asmInstList = asmStr.getAsmInsts();
        list = prepareInstAssoc(asmInstList, list);
      }
    }

    // A RAC database has listeners per instance; any other database has them directly.
    if (!dbSysTar.isRac())
    {
      List<DbSystemMemTarget> lstrlist = dbSysTar.getListeners();
      list = prepareLstrAssoc(dbMe, lstrlist, list);
    }
    else
    {
      List<InstMemTarget> racInstList = dbSysTar.getRacInsts();
      list = prepareInstAssoc(racInstList, list);
    }

    return list;
  }

  /**
   * Adds each instance's exposed_by links to list and returns the same list.
   */
  private List<AssocInstance> prepareInstAssoc(List<InstMemTarget> instList,
                                          List<AssocInstance> list)
  {

    for (InstMemTarget inst: instList)
    {
      ManageableEntity instMe =
        new ManageableEntity(inst.getTarget().getTargetType(),
                             inst.getTarget().getTargetName());
      List<DbSystemMemTarget> lstrlist = inst.getListeners();
      list = prepareLstrAssoc(instMe, lstrlist, list);

    }
    return list;
  }

  /**
   * Adds one exposed_by link from me to each listener, appending to and returning the given list.
   */
  private List<AssocInstance> prepareLstrAssoc(ManageableEntity me, List<DbSystemMemTarget> lstrlist,
                                          List<AssocInstance> list)
  {

    for (DbSystemMemTarget lstr: lstrlist)
    {
      AssocInstance lstrAssoc = createAssoc(me, lstr, ASSOC_EXPOSED_BY);

      list.add(lstrAssoc);
    }
    return list;
  }

  /**
   * Like getAssoc, but builds the destination entity from the member's target name and type.
   */
  private AssocInstance createAssoc(ManageableEntity me,
                                    DbSystemMemTarget tgt, String assocType)
  {
    AssocInstance assoc = new AssocInstance();
    assoc.setAssocType(assocType);
    assoc.setSource(me);
    assoc.setDestination(new ManageableEntity(tgt.getTargetType(),
                                              tgt.getTargetName()));
    return assoc;
  }

  /* ------------------------------------------------------------------------ */
  /*  Getter Methods                                                          */
  /* ------------------------------------------------------------------------ */
  public HashMap<String, String> getStopNames()
  {
    // The train reads stop labels from this map by stop id.
    return m_stopNames;
  }

  public ResourceBundle getBundle()
  {
    return m_bundle;
  }

  /**
   * Every method that touches wizard data goes through this lookup in the current page flow scope;
   * it returns null when the model is not registered there.
   */
  public CreateDbSysModel getCreateDbSysModel()
  {
    Map pageFlowScope =
      RequestContext.getCurrentInstance().getPageFlowScope();
    return (CreateDbSysModel) pageFlowScope.get
      (CreateDbSysModel.REGISTERED_BEAN_NAME);
  }

  @Override
  public String doNext()
  {
    
    String outcome = null;
    // Step 1 validates the name and primary, step 2 checks standby ownership, and any later step
    // advances freely.
    switch (getCurrentStep())
    {
      case 1:
        outcome = doNextPriDB();
        break;
      case 2:
        outcome = doNextCheckAssoc();
        break;
      default:
        // Move to next step
        outcome = OUTCOME_NEXT;
        break;
    }

    // Only "next" moves the train; null keeps the user on the current step with the queued
    // messages.
    if (OUTCOME_NEXT.equals(outcome))
      return super.doNext();
    else
      return null;
  }

  /**
   * Appends appEndStr to the bundle text and queues a global message, with a null client id and no
   * detail.
   */
  public void throwDbSysMsg(String key, FacesMessage.Severity sev, String appEndStr)
  {
    FacesMessage fMessage =
      new FacesMessage(sev, getBundle().getString(key) + appEndStr, null);
    FacesContext.getCurrentInstance().addMessage(null, fMessage);
  }

  public void throwDbSysMsg(String key, FacesMessage.Severity sev)
  {
    FacesMessage fMessage =
      new FacesMessage(sev, getBundle().getString(key), null);
    FacesContext.getCurrentInstance().addMessage(null, fMessage);
  }

  /**
   * Queues a global message with text that is already resolved, with no bundle lookup.
   */
  public void throwDbSysMsgStr(String errMsg, FacesMessage.Severity sev)
  {

    FacesMessage fMessage = new FacesMessage(sev, errMsg, null);
    FacesContext.getCurrentInstance().addMessage(null, fMessage);

  }

  /**
   * True only in edit mode when m_target differs from the name the system had before editing. In
   * edit mode m_origDbSysName must already be set, as initializeTaskFlow does.
   */
  private boolean isDbSysNameChange()
  {
    boolean isNameChange = false;

    if (EDIT_STR.equals(m_event) && !m_origDbSysName.equals(m_target))
    {
      isNameChange = true;
    }
    return isNameChange;
  }

  /**
   * Validates step 1 and, when it passes, loads member data, builds the tree and, in edit mode,
   * records the original associations. It returns "next" only when every check passes, and null
   * otherwise.
   */
  private String doNextPriDB() throws EMApplicationException
  {

    String result = null;
    boolean isErr = false;
    
    CreateDbSysModel model = getCreateDbSysModel();
    DbTarget priDb = model.getPrimaryDB();
    // An empty name is reported but the other checks still run, so several problems show at once.
    if (getTarget() == null || getTarget().length() == 0)
    {
      throwDbSysMsg("DB_SYS_EMPTY", FacesMessage.SEVERITY_ERROR);
      isErr = true;
    }

    // A name already in use takes precedence: only DB_SYS_EXIST_ERR is shown and nothing else is
    // checked or loaded.
    if (!isDbSysExist())
    { 
      TargetSelectorTarget priTgt = priDb.getTarget();
      String priDbName = priTgt.getTargetName();

      Map<String, TargetProperty> propMap= priTgt.getTargetProperties();
      if (priDbName == null || priDbName.length() == 0)
      {
        throwDbSysMsg("PRI_DB_EMPTY", FacesMessage.SEVERITY_ERROR);
        if (!isErr)
          isErr = true;
      }
      else
      {
        // checkPriDbCard rejects a primary that another system already relies on.
        boolean isValid = checkPriDbCard();

        if (isValid)
        {

          // With RACOption YES, a non-null RACInstNum value is rejected with
          // DB_SYS_RAC_INS_SEL_ERR; without it the primary is marked RAC and its instances are
          // loaded. With NO, a DataGuardStatus containing "Standby" is rejected. A missing
          // property or any other value passes.
          if (propMap != null)
          {
            TargetProperty tgtProp = propMap.get(RAC_OPTION_PROP);
            if (tgtProp != null)
            {
              String racOption = tgtProp.getValue();
             
              if (racOption != null)
              {
                if ("YES".equals(racOption))
                {
                  tgtProp = propMap.get(RAC_INST_NUM_PROP);
                  if (tgtProp != null && tgtProp.getValue()!= null )
                  {
                    isErr = true;
                    throwDbSysMsg("DB_SYS_RAC_INS_SEL_ERR",
                                  FacesMessage.SEVERITY_ERROR);
                  }
                  else
                  {
                    priDb.setRac(true);
                    populateRacInsts(priDb);
                  }

                }
                else if ("NO".equals(racOption))
                {
                  tgtProp = propMap.get(DG_STATUS_PROP);
                  if (tgtProp != null)
                  {
                    String dgStatus = tgtProp.getValue();
                    if (dgStatus != null && dgStatus.contains(STD_BY_STR))
                    {
                      isErr = true;
                      throwDbSysMsg("DB_SYS_STD_BY_SEL_ERR",
                                    FacesMessage.SEVERITY_ERROR);
                    }
                  }
                }
              }
            }
          }
        }
        else
        {
          isErr = true;
          // When the conflicting system's name is known it goes into the message, for example "...
          // sys1."; otherwise the message just ends with a period.
          if (m_existingDbSysName != null)
          {
            throwDbSysMsg("PRI_DB_CARD_ERR", FacesMessage.SEVERITY_ERROR,
                          " " + m_existingDbSysName + ".");
          }
          else
          {
            throwDbSysMsg("PRI_DB_CARD_ERR", FacesMessage.SEVERITY_ERROR,
                          ".");
          }
        }
      }

      if (!isErr)
      {
        result = OUTCOME_NEXT;
        // Member data is reloaded only when the primary changed since the last pass, so going back
        // and pressing Next with the same primary keeps step 2 edits. On the first pass the cached
        // values are null, so data always loads.
        if(!(model.getPrimaryDB().getTarget().getTargetName().equals(m_cachedPriDbName) && 
               model.getPrimaryDB().getTarget().getTargetType().equals(m_cachedPriDbType)))
        {
        
        m_cachedPriDbName = model.getPrimaryDB().getTarget().getTargetName();
        m_cachedPriDbType = model.getPrimaryDB().getTarget().getTargetType();

        // In edit mode the standbys are re-read from the repository, and RAC standbys also get
        // their instances loaded.
        if (EDIT_STR.equals(m_event))
        {
          populateStdBys();

          List<DbTarget> stdByDbList = model.getStandByDBs();
          for (DbTarget stdTgt: stdByDbList)
          {
            if (isRac(stdTgt))
            {
              // database is a RAC database; populate its instances
              populateRacInsts(stdTgt);
            }
          }
        }

        // Storage and listeners are loaded for every database the model returns from getAllDBs.
        // Listener loading comes after RAC instance loading, because populateDbLstrs reads the
        // instances.
        List<DbTarget> allDbList = model.getAllDBs();

        for (DbTarget dbTgt: allDbList)
        {
          populateStrDetails(dbTgt);
          populateDbLstrs(dbTgt);
        }

        generateTree();

        // In edit mode the current associations become the originals that processSubmit and
        // doNextCheckAssoc compare against.
        if (EDIT_STR.equals(m_event))
        {
          ManageableEntity me =
            new ManageableEntity("oracle_dbsys",
                                 model.getTargetName());

          List<AssocInstance> assocList = prepareDbSysAssoc(me, true);
          // With no stored primary link, the relies_on_key_component entry is removed, so submit
          // adds it as new.
          if (m_missingPriDB)
          {
            AssocInstance assocAppContains = null;
            for (AssocInstance assoc : assocList)
            {
              if (ASSOC_APP_CONTAINS.equals(assoc.getAssocType()))
              {
                assocAppContains = assoc;
              }
            }
            if (assocAppContains != null)
            {
              assocList.remove(assocAppContains);
            }

          }
          else if (m_priDbName != null && m_priDbType != null)
          {
            // The recorded relies_on_key_component link points at the stored primary, not at one
            // picked on step 1.
            for (int i = 0; i < assocList.size(); i++)
            {
              if (ASSOC_APP_CONTAINS.equals(assocList.get(i).getAssocType()))
              {
                assocList.set(i, getAssoc(me, new ManageableEntity(m_priDbType, m_priDbName),
                                          ASSOC_APP_CONTAINS));
              }
            }
          }
          // Recorded on each reload, so the originals follow the primary loaded last.
          model.setOrigDbSysAssocs(assocList);
        }
      }
    }
    }
    else
    {
      // result stays null, so the train does not move.
      throwDbSysMsg("DB_SYS_EXIST_ERR", FacesMessage.SEVERITY_ERROR);
    }
    return result;
  }

  /**
   * Blocks step 2 when any newly added standby is already protected by some database system.
   */
  private String doNextCheckAssoc()
  {

    String result = OUTCOME_NEXT;

   
   boolean isAssociated = checkIfStdbyAssociated(); 

   if(isAssociated) {
     result = null;
     throwDbSysMsg("STD_BY_DB_CARD_ERR", FacesMessage.SEVERITY_ERROR,
                                      ".");
   }
  return result;
  }
  
  /**
   * Builds the display tree in a fixed order: primary, then standbys, then the primary's storage,
   * then standby storage. Each standby storage is added only if no node with the same name and
   * type is already in the list.
   */
  public void generateTree()
  {
    List<DbSystemTree> list = new LinkedList<DbSystemTree>();
    CreateDbSysModel model = getCreateDbSysModel();

    DbTarget priDb = model.getPrimaryDB();

    list.add(prepareTree(priDb));

    List<DbTarget> storageDbs = model.getStandByDBs();

    for (DbTarget strDb: storageDbs)
      list.add(prepareTree(strDb));

    if (priDb.isStrExist())
    {
      ASMStorageTarget asm = priDb.getDbStorage();
      list.add(prepareTree(asm));
    }

    // Example: a primary and a standby on the same storage S give only one S node.
    for (DbTarget strDb: storageDbs)
    {
      if (strDb.isStrExist())
      {
        ASMStorageTarget asm = strDb.getDbStorage();
        boolean isExist = false;
        for(DbSystemTree node : list)
        {
          if(node.getTargetName().equals(asm.getTarget().getTargetName()) && 
             node.getTargetType().equals(asm.getTarget().getTargetType()))
          {
            isExist = true;
            break;
          }
        }
        if(!isExist)
        list.add(prepareTree(asm));
      }
    }

    model.setDbSysTree(list);
  }

  /**
   * Non-cluster storage gets listener children directly; cluster storage gets instance nodes, each
   * with its own listeners, and is flagged with its cluster name.
   */
  public DbSystemTree prepareTree(ASMStorageTarget tgt)
  {
    List<DbSystemTree> children = new LinkedList<DbSystemTree>();
    String tgtName = tgt.getTarget().getTargetName();
    String disName = tgt.getTarget().getDisplayName();
    String tgtType = tgt.getTarget().getTargetType();

    DbSystemTree node =
      new DbSystemTree(tgtName, disName, tgtType,
                       tgt.getTarget().getHostName(), children);

    if (!tgt.isClusterAsm())
    {
      List<DbSystemMemTarget> listeners = tgt.getListeners();

      addLstrChildren(listeners, children, tgtName, tgtType);
      node.setDisplayName(disName);
    }
    else
    {
      node.setClusterAsm(true);
      node.setClusterName(tgt.getAsmClusterName());
      List<InstMemTarget> asmInstList = tgt.getAsmInsts();
      children =
          prepareInstanceNodes(asmInstList, tgtName, children, false);
      node.setDisplayType(tgt.getAsmClusterName());
    }
    if (children.size() > 0)
    {
      node.setChildren(children);
    }

    node.setDisplayType(tgtType);
    return node;
  }

  /**
   * Builds one node per instance, with that instance's listeners below it, flagged as a RAC
   * instance or as a storage instance under racOrOsmName. The nodes are appended to children, and
   * the same list is returned.
   */
  private List<DbSystemTree> prepareInstanceNodes(List<InstMemTarget> instList,
                                                  String racOrOsmName,
                                                  List<DbSystemTree> children,
                                                  boolean isRacInst)
  {
    for (InstMemTarget inst: instList)
    {
      TargetSelectorTarget instTgt = inst.getTarget();

      List<DbSystemTree> lstrChildren = new LinkedList<DbSystemTree>();
      List<DbSystemMemTarget> lstrList = inst.getListeners();

      addLstrChildren(lstrList, lstrChildren, instTgt.getTargetName(),
                      instTgt.getTargetType()      );
      DbSystemTree nodeInst =
        new DbSystemTree(instTgt.getTargetName(), instTgt.getDisplayName(),
                         instTgt.getTargetType(), instTgt.getHostName(),
                         lstrChildren);

      if (lstrChildren.size() > 0)
        nodeInst.setChildren(lstrChildren);
      if (isRacInst)
      {

        nodeInst.setRacInst(true);
        nodeInst.setParentRacName(racOrOsmName);
      }
      else
      {
        nodeInst.setAsmIns(true);
        nodeInst.setParentOsmName(racOrOsmName);
      }
      children.add(nodeInst);
    }
    return children;
  }

  /**
   * A non-RAC database gets listener children; a RAC database gets instance nodes and its cluster
   * name.
   */
  public DbSystemTree prepareTree(DbTarget tgt)
  {
    List<DbSystemTree> children = new LinkedList<DbSystemTree>();

    String tgtName = tgt.getTarget().getTargetName();
    String disName = tgt.getTarget().getDisplayName();
    String tgtType = tgt.getTarget().getTargetType();

    DbSystemTree node =
      new DbSystemTree(tgtName, disName, tgtType,
                       tgt.getTarget().getHostName(), children);

    if (!tgt.isRac())
    {
      List<DbSystemMemTarget> listeners = tgt.getListeners();
      node.setDisplayName(disName);
      addLstrChildren(listeners, children, tgtName, tgtType);
    }
    else
    {
      List<InstMemTarget> racInsts = tgt.getRacInsts();
      node.setRac(true);
      node.setClusterName(tgt.getRacClusterName());
      children = prepareInstanceNodes(racInsts, tgtName, children, true);
    }
    node.setDisplayType(tgtType);
    if (children.size() > 0)
    {
      node.setChildren(children);
    }

    return node;
  }

  /**
   * Each listener becomes a leaf that records its parent's name and type and its creator.
   */
  private void addLstrChildren(List<DbSystemMemTarget> listeners,
                               List<DbSystemTree> children,
                               String parentName, String parentType)
  {

    for (DbSystemMemTarget lstr: listeners)
    {
      
      String lstrName = lstr.getTargetName();
      String lstrDisName = lstr.getDisplayName();
      DbSystemTree child =
        new DbSystemTree(lstrName,
                         lstrDisName,
                         lstr.getTargetType(), lstr.getHostName(),
                         parentName, parentType);
      child.setListenerName(lstrDisName);
      child.setCreatedBy(lstr.getCreatedBy());
      children.add(child);

    }
  }

  /**
   * Checks only in create mode or on a rename, so an unchanged edit never conflicts with itself.
   */
  private boolean isDbSysExist()
  {
    boolean isExist = false;
    if (CREATE_STR.equals(m_event) || isDbSysNameChange())
    {
      CreateDbSysModel model = getCreateDbSysModel();

      Connection con = null;
      PreparedStatement ps = null;
      ResultSet rs = null;

      try
      {
        con = model.getConnection();
        // Matches on name only, so a target of any type with that name counts as taken.
        ps =
            con.prepareStatement("Select target_type from mgmt_targets where target_name = ? ");

        ps.setString(1, getTarget());

        rs = ps.executeQuery();
        if (rs.next())
        {
          isExist = true;
        }
      }
      catch (SQLException sqle)
      {
        logger.log(Level.SEVERE, sqle.getMessage(), sqle);
      }
      finally
      {
        JDBCUtil.close(con, ps, rs);
      }
    }
    return isExist;
  }

  /**
   * Reads each name in m_priDbProps with its own query, and the statement is closed on every loop
   * pass. Only properties that have a row are put in the map.
   */
  private void popPriDbProps(TargetSelectorTarget priDb, Connection con)
      throws SQLException
  {
    HashMap<String, TargetProperty> propMap =
      new HashMap<String, TargetProperty>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      for (String prop: m_priDbProps)
      {

        ps =
            con.prepareStatement("select property_value"
                                 + " from mgmt_target_properties"
                                 + " where target_guid = ? "
                                 + "and property_name= ?");

        ps.setString(1, priDb.getTargetGUID());
        ps.setString(2, prop);
        rs = ps.executeQuery();

        if (rs.next())
        {
          TargetProperty tp = new TargetProperty();
          tp.setValue(rs.getString(1));
          propMap.put(prop, tp);

        }

        JDBCUtil.close(ps, rs);
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    // When no property is found, the target's earlier properties are left unchanged.
    if (propMap.size() > 0)
      priDb.setTargetProperties(propMap);

  }

  /**
   * Loads the primary passed in by name and type, then finds the system that relies on it. That
   * system's name becomes the model name, m_target and the original name. If the primary has no
   * row, nothing is set.
   */
  private void popPriDbAndDbSys()
  {
    CreateDbSysModel model = getCreateDbSysModel();
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      con = model.getConnection();

      ps =
          con.prepareStatement("select mgmt.target_guid, "
                               + "mgmt.display_name, mgmt.host_name "
                               + "from mgmt_targets mgmt "
                               + "where mgmt.target_name = ? "
                               + "and mgmt.target_type = ?");

      ps.setString(1, m_priDbName);
      ps.setString(2, m_priDbType);
      rs = ps.executeQuery();
      if (rs.next())
      {
        TargetSelectorTarget priDb = new TargetSelectorTarget();
        priDb.setTargetGUID(rs.getString(1));
        priDb.setTargetName(m_priDbName);
        priDb.setDisplayName(rs.getString(2));
        priDb.setTargetType(m_priDbType);
        priDb.setHostName(rs.getString(3));

        popPriDbProps(priDb, con);
        DbTarget priDbTgt = new DbTarget(priDb);
        model.setPrimaryDB(priDbTgt);

        JDBCUtil.close(ps, rs);
        ps =
            con.prepareStatement("select mgmt.target_name, mgmt.display_name "
                                 + "from mgmt_targets mgmt "
                                 + "where target_guid = ( select gc.source_me_guid "
                                 + "from gc_assoc_instances gc "
                                 + "where gc.assoc_type='relies_on_key_component' "
                                 + "and gc.dest_me_guid = ?)");

        ps.setString(1, priDb.getTargetGUID());
        rs = ps.executeQuery();

        // Only the first system row is used.
        if (rs.next())
        {
          String dbSysName = rs.getString(1);
          model.setTargetName(dbSysName);
          setTarget(dbSysName);
          setOrigDbSysName(dbSysName);
        }

      }
    }
    catch (SQLException sqle)
    {
      logger.log(Level.SEVERE, sqle.getMessage(), sqle);
    }
    finally
    {
      JDBCUtil.close(con, ps, rs);
    }

  }

  /**
   * Finds the database's stores_on destination. If there is one, the method marks storage as
   * present and loads either the cluster name and member instances with their listeners
   * (osm_cluster) or the storage's own listeners. It then sets the storage's creator from the
   * stores_on link. If nothing is found, the target is left as it was.
   */
  public void populateStrDetails(DbTarget dbTgt)
  {
    CreateDbSysModel model = getCreateDbSysModel();

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      con = model.getConnection();
      ps =
          con.prepareStatement("select mt.target_guid, mt.target_name, "
                               + "mt.display_name, mt.target_type, mt.host_name "
                               + "from  mgmt_targets mt "
                               + "where target_guid = ( select assoc.dest_me_guid "
                               + "from gc_assoc_instances assoc "
                               + "where assoc.source_me_guid = (select mgmt.target_guid "
                               + "from mgmt_targets mgmt "
                               + "where mgmt.target_name = ?"
                               + " and mgmt.target_type = ?) "
                               + "and assoc.assoc_type='stores_on')");

      ps.setString(1, dbTgt.getTarget().getTargetName());
      ps.setString(2, dbTgt.getTarget().getTargetType());

      rs = ps.executeQuery();

      if (rs.next())
      {
        dbTgt.setStrExist(true);
        TargetSelectorTarget str = new TargetSelectorTarget();
        str.setTargetGUID(rs.getString(1));
        str.setTargetName(rs.getString(2));
        str.setDisplayName(rs.getString(3));
        str.setTargetType(rs.getString(4));
        str.setHostName(rs.getString(5));

        JDBCUtil.close(ps, rs);
        ASMStorageTarget osm = new ASMStorageTarget(str);
        dbTgt.setDbStorage(osm);

        List<InstMemTarget> asmInsts =
          new LinkedList<InstMemTarget>();

        if ("osm_cluster".equals(str.getTargetType()))
        {
          osm.setClusterAsm(true);

          ps =
            con.prepareStatement("select property_value "
                                 + "from mgmt_target_properties "
                                 + "where target_guid=? and property_name='ClusterName'");

          ps.setString(1, str.getTargetGUID());

          rs = ps.executeQuery();

          if (rs.next())
          {
            osm.setAsmClusterName(rs.getString(1));
          }
          JDBCUtil.close(ps, rs);

          ps =
              con.prepareStatement("select mgmt.target_guid, "
                                   + "mgmt.target_name, "
                                   + "mgmt.display_name, mgmt.target_type, "
                                   + "mgmt.host_name "
                                   + "FROM mgmt_targets mgmt where "
                                   + "mgmt.target_guid in ( select gc.dest_me_guid "
                                   + "from gc_assoc_instances gc "
                                   + "WHERE gc.source_me_guid = ?"
                                   + " AND assoc_type ='cluster_contains')");
          ps.setString(1, str.getTargetGUID());

          rs = ps.executeQuery();
          while (rs.next())
          {
            TargetSelectorTarget strInsTgt = new TargetSelectorTarget();
            strInsTgt.setTargetGUID(rs.getString(1));
            strInsTgt.setTargetName(rs.getString(2));
            strInsTgt.setDisplayName(rs.getString(3));
            strInsTgt.setTargetType(rs.getString(4));
            strInsTgt.setHostName(rs.getString(5));

            InstMemTarget strIns =
              new InstMemTarget(strInsTgt);
            asmInsts.add(strIns);
          }

          // Listeners are loaded after all instance rows are read, on the same connection.
          for (InstMemTarget insMem: asmInsts)
          {
            List<DbSystemMemTarget> lstrList =
              populateStrLstrs(insMem.getTarget().getTargetGUID(), con);
            insMem.setListeners(lstrList);
          }
          osm.setAsmInsts(asmInsts);
        }
        else
        {
          List<DbSystemMemTarget> lstrList =
            populateStrLstrs(osm.getTarget().getTargetGUID(), con);
          osm.setListeners(lstrList);
        }

        // get userName
        String userName =
          fetchUserName(dbTgt.getTarget().getTargetName(),
                        dbTgt.getTarget().getTargetType(),
                        osm.getTarget().getTargetName(),
                        osm.getTarget().getTargetType(), ASSOC_STORES_ON);
        if (userName != null)
        {
          osm.setCreatedBy(userName);
        }

      }
    }
    catch (SQLException sqle)
    {
      logger.log(Level.SEVERE, sqle.getMessage(), sqle);
    }
    finally
    {
      JDBCUtil.close(con, ps, rs);
    }
  }

  /**
   * Fills in a storage target the user picked. It looks up the GUID if missing, then loads the
   * cluster name, instances and listeners the same way populateStrDetails does. Everything picked
   * here is stamped with m_createdBy, because these members are new to the system.
   */
  public void populateSelStrDetails(ASMStorageTarget asm)
  {
    CreateDbSysModel model = getCreateDbSysModel();

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      con = model.getConnection();

      // The GUID is fetched only when absent; every later query uses it.
      if (asm.getTarget().getTargetGUID() == null)
      {
        ps =
            con.prepareStatement("select target_guid, host_name "
                                 + "from mgmt_targets "
                                 + "where target_name = ? "
                                 + "and target_type = ?");
        ps.setString(1, asm.getTarget().getTargetName());
        ps.setString(2, asm.getTarget().getTargetType());
        rs = ps.executeQuery();
        if (rs.next())
        {
          asm.getTarget().setTargetGUID(rs.getString(1));
        }

      }
      JDBCUtil.close(ps, rs);

      asm.setCreatedBy(m_createdBy);

      List<InstMemTarget> asmInsts =
        new LinkedList<InstMemTarget>();

      if (asm.isClusterAsm())
      {


        ps =
            con.prepareStatement("select property_value "
                                 + "from mgmt_target_properties "
                                 + "where target_guid=? and property_name='ClusterName'");

        ps.setString(1, asm.getTarget().getTargetGUID());

        rs = ps.executeQuery();
        if (rs.next())
        {
          asm.setAsmClusterName(rs.getString(1));
        }
        JDBCUtil.close(ps, rs);
        ps =
            con.prepareStatement("select mgmt.target_guid, "
                                 + "mgmt.target_name, "
                                 + "mgmt.display_name, mgmt.target_type, "
                                 + "mgmt.host_name "
                                 + "FROM mgmt_targets mgmt where "
                                 + "mgmt.target_guid in ( select gc.dest_me_guid "
                                 + "from gc_assoc_instances gc "
                                 + "WHERE gc.source_me_guid = ?"
                                 + " AND assoc_type ='cluster_contains')");
        ps.setString(1, asm.getTarget().getTargetGUID());

        rs = ps.executeQuery();
        while (rs.next())
        {
          TargetSelectorTarget strInsTgt = new TargetSelectorTarget();
          strInsTgt.setTargetGUID(rs.getString(1));
          strInsTgt.setTargetName(rs.getString(2));
          strInsTgt.setDisplayName(rs.getString(3));
          strInsTgt.setTargetType(rs.getString(4));

          InstMemTarget strIns = new InstMemTarget(strInsTgt);
          asmInsts.add(strIns);
        }

        for (InstMemTarget insMem: asmInsts)
        {
          List<DbSystemMemTarget> lstrList =
            populateStrLstrs(insMem.getTarget().getTargetGUID(), con);
          for (DbSystemMemTarget lstr: lstrList)
          {
            lstr.setCreatedBy(m_createdBy);
          }
          insMem.setListeners(lstrList);
        }
        asm.setAsmInsts(asmInsts);
      }
      else
      {
        List<DbSystemMemTarget> lstrList =
          populateStrLstrs(asm.getTarget().getTargetGUID(), con);
        for (DbSystemMemTarget lstr: lstrList)
        {
          lstr.setCreatedBy(m_createdBy);
        }
        asm.setListeners(lstrList);
      }

    }
    catch (SQLException sqle)
    {
      logger.log(Level.SEVERE, sqle.getMessage(), sqle);
    }
    finally
    {
      JDBCUtil.close(con, ps, rs);
    }
  }

  /**
   * Finds the primary through the edited system's relies_on_key_component link and loads its
   * properties into the model.
   */
  private void popPriDbDetForSystem()
  {
    CreateDbSysModel model = getCreateDbSysModel();

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      // The names are set before the query, so an edit keeps its original name even when no
      // primary is found.
      model.setTargetName(m_target);
      setOrigDbSysName(m_target);

      con = model.getConnection();

      ps =
          con.prepareStatement("select mgmt.target_guid, mgmt.target_name, "
                               + "mgmt.display_name, mgmt.target_type, mgmt.host_name "
                               + "from mgmt_targets mgmt where mgmt.target_guid = "
                               + "(select gc.dest_me_guid "
                               + "from gc_assoc_instances gc "
                               + "where gc.source_me_guid = ("
                               + "select target_guid from mgmt_targets "
                               + "where target_name=? and target_type=?"
                               + " and gc.assoc_type='relies_on_key_component'))");

      ps.setString(1, m_target);
      ps.setString(2, m_type);

      rs = ps.executeQuery();

      if (rs.next())
      {
        TargetSelectorTarget priDb = new TargetSelectorTarget();
        priDb.setTargetGUID(rs.getString(1));
        priDb.setTargetName(rs.getString(2));
        priDb.setDisplayName(rs.getString(3));
        priDb.setTargetType(rs.getString(4));
        priDb.setHostName(rs.getString(5));
        // These fields let later code tell that a primary exists for this system.
        m_priDbName = priDb.getTargetName();
        m_priDbType = priDb.getTargetType();

        popPriDbProps(priDb, con);

        DbTarget priDbTgt = new DbTarget(priDb);
        model.setPrimaryDB(priDbTgt);
      }

    }
    catch (SQLException sqle)
    {
      logger.log(Level.SEVERE, sqle.getMessage(), sqle);
    }
    finally
    {
      JDBCUtil.close(con, ps, rs);
    }
  }

  /**
   * Returns the exposed_by destinations of a GUID, each with the user_name of its link as creator.
   */
  private List<DbSystemMemTarget> populateStrLstrs(String targetGUID, Connection con) throws SQLException
  {
    PreparedStatement ps = null;
    PreparedStatement subPs = null;
    ResultSet rs = null;
    ResultSet subRs = null;

    List<DbSystemMemTarget> lstrList = new LinkedList<DbSystemMemTarget>();
    try
    {

                ps =
                    con.prepareStatement("select mgmt.target_guid, "
                                         + "mgmt.target_name, "
                                         + "mgmt.display_name, mgmt.target_type, "
                                         + "mgmt.host_name "
                                         + "FROM mgmt_targets mgmt where "
                                         + "mgmt.target_guid in ( select gc.dest_me_guid "
                                         + "from gc_assoc_instances gc "
                                         + "WHERE gc.source_me_guid = ?"
                                         + " AND assoc_type ='exposed_by')");

                ps.setString(1, targetGUID);

                rs = ps.executeQuery();

                while (rs.next())
                {
                  DbSystemMemTarget lstr =
                    new DbSystemMemTarget(rs.getString(1), rs.getString(2),
                                          rs.getString(3), rs.getString(4), rs.getString(5));
                  lstrList.add(lstr);

                  subPs =
                      con.prepareStatement("select gc.user_name "
                                           + "from gc_assoc_instances gc "
                                           + "where gc.dest_me_guid = ? and gc.source_me_guid = ? "
                                           + " and gc.assoc_type = 'exposed_by'");
                  subPs.setString(1, lstr.getTargetGuid());
                  subPs.setString(2, targetGUID);

                  subRs = subPs.executeQuery();

                  // The creator stays unset when the link has no row.
                  if (subRs.next())
                  {
                    lstr.setCreatedBy(subRs.getString(1));
                  }
                  
                  JDBCUtil.close(subPs, subRs);

                }

      }
    catch (SQLException sqle)
    {
      // On a SQL error the listeners read so far are returned rather than the error being passed
      // on.
      logger.log(Level.SEVERE, "CreateDbSysTrainBean.populateStrLstrs()");
      logger.log(Level.SEVERE, sqle.getMessage(), sqle);
      return lstrList;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
      JDBCUtil.close(subPs, subRs);
    }
    return lstrList;
  }

  /**
   * For RAC databases, listeners go on each instance loaded earlier; otherwise they go on the
   * database itself.
   */
  public void populateDbLstrs(DbTarget dbTgt)
  {

    CreateDbSysModel model = getCreateDbSysModel();

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      con = model.getConnection();
      
      if(dbTgt.isRac())
      {
        List<InstMemTarget> racInstList = dbTgt.getRacInsts();
        for(InstMemTarget racInst:racInstList)
        {
          List<DbSystemMemTarget> lstrList =
            populateStrLstrs(racInst.getTarget().getTargetGUID(), con);
          racInst.setListeners(lstrList);          
        }        
      }
      else
      {
        List<DbSystemMemTarget> lstrList =
          populateStrLstrs(dbTgt.getTarget().getTargetGUID(), con);
        dbTgt.setListeners(lstrList); 
      }
    }
    catch (SQLException sqle)
    {
      logger.log(Level.SEVERE, "CreateDbSysTrainBean.populateDbLstrs()");
      logger.log(Level.SEVERE, sqle.getMessage(), sqle);
    }
    finally
    {
     JDBCUtil.close(con, ps, rs);
    }

  }

  /**
   * True unless the primary already has a relies_on_key_component link from a system whose name
   * differs from m_origDbSysName. Example: in create mode the original name is null, so any such
   * system fails the check; in edit mode, the system's own link passes.
   */
  private boolean checkPriDbCard()
  {
    boolean isValid = true;
    CreateDbSysModel model = getCreateDbSysModel();
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String targetGuid = model.getPrimaryDB().getTarget().getTargetGUID();

    try
    {
      con = model.getConnection();
      ps =
          con.prepareStatement("select mgmt.target_name from mgmt_targets mgmt "
                               + "where mgmt.target_guid in (select source_me_guid "
                               + "from gc_assoc_instances where dest_me_guid =? "
                               + "and assoc_type = 'relies_on_key_component') "
                               + "and mgmt.target_type = 'oracle_dbsys'");

      ps.setString(1, targetGuid);

      rs = ps.executeQuery();
      if (rs.next())
      {
        m_existingDbSysName = rs.getString(1);
        if (!m_existingDbSysName.equals(m_origDbSysName))
          isValid = false;
      }
    }
    catch (SQLException sqle)
    {
      logger.log(Level.SEVERE, sqle.getMessage(), sqle);
    }
    finally
    {
      JDBCUtil.close(con, ps, rs);
    }
    return isValid;
  }

  /**
   * Looks at standby links that would be new: all of them in create mode, or the additions from
   * sepAddDelAssoc in edit mode. The method returns true at the first standby that some database
   * system already protects.
   */
  private boolean checkIfStdbyAssociated()
  {
    boolean isAssociated = false;
    CreateDbSysModel model = getCreateDbSysModel();
    ManageableEntity me = null;
    if(CREATE_STR.equals(m_event)){
      me =  new ManageableEntity(model.getTargetType(), getTarget());
    }
    else
    {
      me =  new ManageableEntity(model.getTargetType(), model.getTargetName());
    }
   List<AssocInstance> assocList = prepareDbSysAssoc(me, true);
   
   List<AssocInstance> addAssocs = new ArrayList<AssocInstance>();
   List<AssocInstance> stdbyAssocs = new ArrayList<AssocInstance>();
   if(CREATE_STR.equals(m_event))
     addAssocs = assocList;
   else{
    Object[] arr = sepAddDelAssoc(assocList);
    addAssocs = (List<AssocInstance>) arr[0];
   }
   for(AssocInstance assoc : addAssocs)
   {
     if(ASSOC_PROT_BY.equals(assoc.getAssocType()))
       stdbyAssocs.add(assoc);
   }
   for(AssocInstance sassoc : stdbyAssocs)
   {  
      List<String> listdbsys = new ArrayList<String>(); 

   if(sassoc.getDestination() != null)
      listdbsys = getAllDbSysForStdby(sassoc.getDestination().getName(), sassoc.getDestination().getType());
   if(listdbsys.size() >0){
     isAssociated = true;
     break;
     
   }
   }   
    return isAssociated;
  }

  /**
   * Returns at most one system GUID, because only the first row is read; an empty list means the
   * standby is not protected by any system or the query failed.
   */
  private List<String> getAllDbSysForStdby(String target_name, String target_type)
  {
    List<String> listdbsys = new ArrayList<String>();

    CreateDbSysModel model = getCreateDbSysModel();

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      con = model.getConnection();
      ps =
          con.prepareStatement("SELECT dbsys.target_guid "
                               + "FROM   gc_assoc_instances assoc, mgmt_targets st, "
                               + "mgmt_targets dbsys "
                               + "WHERE  st.target_name = ? AND st.target_type = ? "
                               + "AND st.target_guid = assoc.dest_me_guid "
                               + "AND assoc.assoc_type  = 'data_protected_by' "
                               + "AND assoc.source_me_guid = dbsys.target_guid "
                               + "AND dbsys.target_type = 'oracle_dbsys'");

      ps.setString(1, target_name);
      ps.setString(2, target_type);
      rs = ps.executeQuery();
      if (rs.next())
      {
        listdbsys.add(rs.getString(1));
      }
    }
    catch (SQLException sqle)
    {
      logger.log(Level.SEVERE, sqle.getMessage(), sqle);
    }
    finally
    {
      JDBCUtil.close(con, ps, rs);
    }

    return listdbsys;
  }


  /**
   * Looks up the database by name and type. Only RACOption "YES" counts, and it
   * also marks the target as RAC.
   */
  public boolean isRac(DbTarget dbTgt)
  {
    // setRac is never called with false, and a SQL error returns false.
    CreateDbSysModel model = getCreateDbSysModel();

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    boolean isRac = false;

    try
    {
      con = model.getConnection();
      ps =
          con.prepareStatement("select mtp.property_value from mgmt_target_properties mtp "
                               + "where mtp.target_guid = (select target_guid from mgmt_targets "
                               + "where target_name = ? and target_type = ?) and mtp.property_name ='RACOption'");
      ps.setString(1, dbTgt.getTarget().getTargetName());
      ps.setString(2, dbTgt.getTarget().getTargetType());
      rs = ps.executeQuery();
      if (rs.next())
      {
        if ("YES".equals(rs.getString(1)))
        {
          dbTgt.setRac(true);
          isRac = true;
        }
      }

    }
    catch (SQLException sqle)
    {
      logger.log(Level.SEVERE, sqle.getMessage(), sqle);
    }
    finally
    {
      JDBCUtil.close(con, ps, rs);
    }
    return isRac;
  }

  /**
   * Loads the cluster name and the cluster_contains members of type oracle_database. It replaces
   * the instance list even when no row comes back, but not when the query fails.
   */
  public void populateRacInsts(DbTarget dbTgt)
  {
    CreateDbSysModel model = getCreateDbSysModel();

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    List<InstMemTarget> racInsList =
      new LinkedList<InstMemTarget>();

    try
    {
      con = model.getConnection();
      ps =
          con.prepareStatement("select property_value "
                               + "from mgmt_target_properties "
                               + "where target_guid= ? and property_name='ClusterName'");
      ps.setString(1, dbTgt.getTarget().getTargetGUID());

      rs = ps.executeQuery();
      if (rs.next())
      {
        dbTgt.setRacClusterName(rs.getString(1));
      }
      JDBCUtil.close(ps, rs);

      ps =
          con.prepareStatement("select mgtgt.target_name, mgtgt.display_name, "
                               + "mgtgt.target_guid, mgtgt.host_name "
                               + " from mgmt_targets mgtgt where mgtgt.target_guid in "
                               + "(select mai.dest_me_guid from gc_assoc_instances mai "
                               + "where mai.assoc_type='cluster_contains' and mai.source_me_guid = "
                               + "(select mgt.target_guid from mgmt_targets mgt "
                               + "where mgt.target_name = ? and mgt.target_type = ? )) and mgtgt.target_type= ? ");

      ps.setString(1, dbTgt.getTarget().getTargetName());
      ps.setString(2, dbTgt.getTarget().getTargetType());
      ps.setString(3, "oracle_database");
      rs = ps.executeQuery();
      while (rs.next())
      {
        TargetSelectorTarget tgt = new TargetSelectorTarget();
        tgt.setTargetName(rs.getString(1));
        tgt.setDisplayName(rs.getString(2));
        tgt.setTargetGUID(rs.getString(3));
        tgt.setHostName(rs.getString(4));
        tgt.setTargetType("oracle_database");
        racInsList.add(new InstMemTarget(tgt));
      }

      dbTgt.setRacInsts(racInsList);

    }
    catch (SQLException sqle)
    {
      logger.log(Level.SEVERE, sqle.getMessage(), sqle);
    }
    finally
    {
      JDBCUtil.close(con, ps, rs);
    }
  }

  /**
   * Builds the standby list in three passes. First, a join returns standbys protected by any
   * system that relies on the primary, but only those with a DataGuardStatus property. Second,
   * standbys linked from this system are added when missing. Third, each standby's creator and
   * DataGuardStatus role are filled in.
   */
  public void populateStdBys()
  {
    // need to populate from assoc table
    CreateDbSysModel model = getCreateDbSysModel();

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    DbTarget priDb = model.getPrimaryDB();
    TargetSelectorTarget priTgt = priDb.getTarget();
    String priDbName = priTgt.getTargetName();
    String priDbType = priTgt.getTargetType();

    List<DbTarget> list = new LinkedList<DbTarget>();
    try
    {

      con = model.getConnection();
      ps =
          con.prepareStatement("SELECT  st.target_guid, st.target_name, st.display_name, "
                               + "st.target_type, st.host_name, stprop.property_value AS role "
                               + "FROM   gc_assoc_instances ptassoc, gc_assoc_instances stassoc, "
                               + "mgmt_targets pt, mgmt_targets st, mgmt_target_properties stprop "
                               + "WHERE  pt.target_name = ? and pt.target_type = ? "
                               + "AND pt.target_guid = ptassoc.dest_me_guid "
                               + "AND ptassoc.assoc_type  = 'relies_on_key_component' "
                               + "AND ptassoc.source_me_guid = stassoc.source_me_guid "
                               + "AND stassoc.assoc_type  = 'data_protected_by' "
                               + "AND stassoc.dest_me_guid = st.target_guid "
                               + "AND st.target_guid = stprop.target_guid "
                               + "AND stprop.property_name = 'DataGuardStatus'");

      ps.setString(1, priDbName);
      ps.setString(2, priDbType);
      rs = ps.executeQuery();

      while (rs.next())
      {
        TargetSelectorTarget tgt = new TargetSelectorTarget();
        tgt.setTargetGUID(rs.getString(1));
        tgt.setTargetName(rs.getString(2));
        tgt.setDisplayName(rs.getString(3));
        tgt.setTargetType(rs.getString(4));
        tgt.setHostName(rs.getString(5));
        DbTarget stdByDB = new DbTarget(tgt);
        stdByDB.setDgRole(rs.getString(6));
        list.add(stdByDB);
      }
      // This replaces the model's standbys; on a SQL error the earlier list is kept.
      model.setStandByDBs(list);
    }
    catch (SQLException ex)
    {
      logger.log(Level.SEVERE, ex.getMessage(), ex);
    }
    finally
    {
      JDBCUtil.close(con, ps, rs);
    }

    // also pick up standbys from the system's own associations
    List<AssocInstance> assocInsList = new LinkedList<AssocInstance>();
    traverseFromRoot(model.getTargetName(), model.getTargetType(),
                     new String[]
                     { ASSOC_PROT_BY }, assocInsList);

    if (assocInsList.size() > 0)
    {
      List<DbTarget> stdByList = model.getStandByDBs();

      for (AssocInstance assocIns: assocInsList)
      {
        ManageableEntity stdByME = assocIns.getDestination();

        // Standbys already found are matched by name and type, so none is added twice.
        boolean isExit = false;
        for (DbTarget stdBy: stdByList)
        {
          if (stdBy.getTarget().getTargetName().equals(stdByME.getName()) &&
              stdBy.getTarget().getTargetType().equals(stdByME.getType()))
          {
            isExit = true;
            break;
          }
        }
        if (!isExit)
        {
          TargetSelectorTarget stdByTgt = new TargetSelectorTarget();
          stdByTgt.setTargetName(stdByME.getName());
          stdByTgt.setTargetType(stdByME.getType());
          stdByTgt.setDisplayName(stdByME.getDisplayName());
          stdByTgt.setHostName(stdByME.getHostName());

          // the association does not carry the GUID, so look it up
          try
          {
            // Each standby that is missing gets its own connection for its GUID lookup.
            con = model.getConnection();
            ps =
                con.prepareStatement("select target_guid, host_name "
                                     + "from mgmt_targets "
                                     + "where target_name = ? and target_type = ?");
            ps.setString(1, stdByTgt.getTargetName());
            ps.setString(2, stdByTgt.getTargetType());

            rs = ps.executeQuery();
            if (rs.next())
            {
              stdByTgt.setTargetGUID(rs.getString(1));
              stdByTgt.setHostName(rs.getString(2));
            }
          }
          catch (SQLException ex)
          {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
          }
          finally
          {
            JDBCUtil.close(con, ps, rs);
          }

          DbTarget stdBy = new DbTarget(stdByTgt);
          stdByList.add(stdBy);
        }
      }

      model.setStandByDBs(stdByList);
    }

    // Pass three runs even when passes one and two found nothing.
    try
    {
      con = model.getConnection();
      List<DbTarget> stdByList = model.getStandByDBs();

      String dbSysName = model.getTargetName();
      String dbSysType = model.getTargetType();
      for (DbTarget stdBy: stdByList)
      {
        String userName =
          fetchUserName(dbSysName, dbSysType,
                        stdBy.getTarget().getTargetName(),
                        stdBy.getTarget().getTargetType(), ASSOC_PROT_BY);

        if (userName != null)
        {
          stdBy.setCreatedBy(userName);
        }

        // get data guard role
        ps =
            con.prepareStatement("select property_value "
                                 + "from mgmt_target_properties where target_guid = "
                                 + "( select target_guid from mgmt_targets "
                                 + "where target_name = ? and target_type = ?"
                                 + " ) and property_name = ?");

        ps.setString(1, stdBy.getTarget().getTargetName());
        ps.setString(2, stdBy.getTarget().getTargetType());
        ps.setString(3, "DataGuardStatus");

        rs = ps.executeQuery();

        if (rs.next())
        {
          stdBy.setDgRole(rs.getString(1));
        }
        JDBCUtil.close(ps, rs);
      }
    }
    catch (SQLException ex)
    {
      logger.log(Level.SEVERE,
                 "CreateDbSysTrainBean.populateStdBys()");
      logger.log(Level.SEVERE, ex.getMessage(), ex);
    }
    finally
    {
      JDBCUtil.close(con, ps, rs);
    }
  }

  /**
   * Returns the user_name of the link of the given type between two targets named by name and
   * type. It returns null when there is no link or the query fails.
   */
  private String fetchUserName(String dbSysName, String dbSysType,
                               String destMeName, String destMeType,
                               String assocType)
  {
    CreateDbSysModel model = getCreateDbSysModel();

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String userName = null;

    try
    {
      con = model.getConnection();
      ps =
          con.prepareStatement("select gc.user_name "
                               + "from gc_assoc_instances gc where "
                               + "gc.source_me_guid = "
                               + "(select target_guid from mgmt_targets "
                               + "where target_name = ? and target_type= ?) "
                               + "and gc.dest_me_guid = "
                               + " (select target_guid from mgmt_targets "
                               + "where target_name = ? and target_type= ?) "
                               + "and gc.assoc_type = ?");

      ps.setString(1, dbSysName);
      ps.setString(2, dbSysType);
      ps.setString(3, destMeName);
      ps.setString(4, destMeType);
      ps.setString(5, assocType);
      rs = ps.executeQuery();

      if (rs.next())
      {
        userName = rs.getString(1);
      }

    }
    catch (SQLException ex)
    {
      logger.log(Level.SEVERE, "CreateDbSysTrainBean.fetchProVal()");
      logger.log(Level.SEVERE, ex.getMessage(), ex);
    }
    finally
    {
      JDBCUtil.close(con, ps, rs);
    }

    return userName;
  }


  /* ------------------------------------------------------------------------ */
  /*  Setter Methods                                                          */
  /* ------------------------------------------------------------------------ */

  public void setUseAddLstrWin(boolean m_useAddLstrWin)
  {
    this.m_useAddLstrWin = m_useAddLstrWin;
  }

  public boolean isUseAddLstrWin()
  {
    return m_useAddLstrWin;
  }

  /**
   * Lets the tree table share its selection with this bean.
   */
  public void setTreeTableKeySet(RowKeySet m_treeTableKeySet)
  {
    this.m_treeTableKeySet = m_treeTableKeySet;
  }

  public RowKeySet getTreeTableKeySet()
  {
    return m_treeTableKeySet;
  }

  public void setModifyPriDb(String m_modifyPriDb)
  {
    this.m_modifyPriDb = m_modifyPriDb;
  }

  public String getModifyPriDb()
  {
    return m_modifyPriDb;
  }


  /**
   * "Create" when creating a system, "Edit" when editing one
   *
   * @param m_event
   */
  public void setEvent(String m_event)
  {
    this.m_event = m_event;
  }

  public String getEvent()
  {
    return m_event;
  }

  /**
   * Name of the database system
   *
   * @param m_target
   */
  public void setTarget(String m_target)
  {
    this.m_target = m_target;
  }

  public String getTarget()
  {
    return m_target;
  }

  public void setType(String m_type)
  {
    this.m_type = m_type;
  }

  public String getType()
  {
    return m_type;
  }

  public void setReturnURL(String returnURL)
  {
    m_returnURL = returnURL;
  }

  public String getReturnURL()
  {
    return m_returnURL;
  }

  /**
   * If "yes", a renamed system's home page becomes the return URL
   *
   * @param retToHome
   */
  public void setRetToHome(String retToHome)
  {
    m_retToHome = retToHome;
  }

  public String getRetToHome()
  {
    return m_retToHome;
  }

  /**
   * Names of the primary DB properties that are loaded
   *
   * @param m_priDbProps
   */
  public void setPriDbProps(String[] m_priDbProps)
  {
    this.m_priDbProps = m_priDbProps;
  }

  public String[] getPriDbProps()
  {
    return m_priDbProps;
  }

  public void setPriDbName(String m_priDbName)
  {
    this.m_priDbName = m_priDbName;
  }

  public String getPriDbName()
  {
    return m_priDbName;
  }

  public void setPriDbType(String m_priDbType)
  {
    this.m_priDbType = m_priDbType;
  }

  public String getPriDbType()
  {
    return m_priDbType;
  }

  /**
   * Name of the existing DBSys that already uses the chosen primary DB
   *
   * @param m_existingDbSysName
   */
  public void setExistingDbSysName(String m_existingDbSysName)
  {
    this.m_existingDbSysName = m_existingDbSysName;
  }

  public String getExistingDbSysName()
  {
    return m_existingDbSysName;
  }

  public void setCreatedBy(String m_createdBy)
  {
    this.m_createdBy = m_createdBy;
  }

  /**
   * The current EM user, set as "Created By" for newly selected members
   *
   * @return String
   */
  public String getCreatedBy()
  {
    return m_createdBy;
  }

  public void setUseAddStrWin(boolean m_useAddStrWin)
  {
    this.m_useAddStrWin = m_useAddStrWin;
  }

  public boolean isUseAddStrWin()
  {
    return m_useAddStrWin;
  }

  /**
   * Setting this to null forces a full reload of member data at the next step-1 Next.
   */
  public void setCachedPriDbName(String m_cachedPriDbName)
  {
    this.m_cachedPriDbName = m_cachedPriDbName;
  }

  /**
   * The previously chosen primary DB name.
   *
   * @return String
   */
  public String getCachedPriDbName()
  {
    return m_cachedPriDbName;
  }

  public void setCachedPriDbType(String m_cachedPriDbType)
  {
    this.m_cachedPriDbType = m_cachedPriDbType;
  }

  public String getCachedPriDbType()
  {
    return m_cachedPriDbType;
  }

  /**
   * Both isDbSysNameChange and checkPriDbCard compare against this value.
   */
  public void setOrigDbSysName(String m_origDbSysName)
  {
    this.m_origDbSysName = m_origDbSysName;
  }

  /**
   * In the Edit scenario, this contains the original DBSystem Name that we're editing
   *
   * @return String
   */
  public String getOrigDbSysName()
  {
    return m_origDbSysName;
  }
}
