/*
 * Backs the init-parameters page of the database creation flow, working on the CreateDbDataBean
 * held in page flow scope under dbCreateDataBean and on the DbCreateBean inside it. Construction
 * fills memory and character-set defaults from the reference host, the software-library template
 * and provisioning metadata. User actions then update or restore the memory sizes. The validation
 * framework runs a remote memory check, and on success the running listeners on the host are
 * queried from the repository and collected into a de-duplicated UI listener list. onNext checks
 * the sizes locally before rebuilding that list and writing the data back; onPrev and save write
 * it back without the checks.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.db.config.model.dbclone.beans.ListenerDataBean;
import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.netconfig.ListenerInfo;
import oracle.sysman.emo.config.netconfig.ListenerInfoList;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.dbcreate.DBOptionsInfoList;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;
import oracle.sysman.emo.util.dbcreate.HostSpecificDetails;
import oracle.sysman.emo.util.dbcreate.StaticTemplateHelper;

/**
 * Page model whose handlers all read and write the same page-flow-scoped CreateDbDataBean, so
 * changes made here are what later pages and the saved procedure see.
 */
public class InitParamsPageModel extends EmdbcBasePageModel 
{
  private static final Logger s_log =
    Logger.getLogger(InitParamsPageModel.class);
  /**
   * Lower bounds used by doLocalValidation, in the same units as the memory strings held by
   * DbCreateBean.
   */
  private static final int MIN_SGA_TARGET = 64;
  private static final int MIN_PGA_TARGET = 10;
  private static final int MIN_MEMORY_TARGET = 152;
  /**
   * Version key used to pick the provisioning metadata version from which the non-recommended
   * character sets are read.
   */
  private static final String DEFAULT_PLUGIN_VERSION = "11.2.0.1.0" ;

  public static final String DATABASE_TYPE = "DATABASE_TYPE";
  public static final String DBCLONE_DEST_HOST_NAME = "DBCLONE_DEST_HOST_NAME";
  public static final String DBCLONE_DBTYPE_SI = "dbTypeSI";
  public static final String DBCLONE_DBTYPE_RAC = "dbTypeRAC";

  /**
   * Lists listener targets on one host with their Port, OracleHome, lsnr_type, LsnrName and
   * availability, keeping only those whose lsnr_version property compares at least equal to the
   * second bind value. A left join to the collected listener-port snapshot rows for a machine name
   * lets a snapshot port and protocol replace the target property, with TCP as the default
   * protocol. The bind order is host name, minimum version, machine name. The select order
   * (target, port, status, home, type, listener name, protocol) is read by index in
   * getRunningListenersList.
   */
  public static final String GET_LISTENERS_LIST =
    "select  o1.target_name, nvl(o2.lsnrport ,o1.name) name " +
    " ,o1.status status ,\n " + 
    "        o1.oracleHome oracleHome ,o1.type type , \n " + 
    "        o1.lsnrName lsnrName ,nvl(o2.LsnrProtocol,'TCP') LsnrProtocol \n " + 
    "        from\n" + 
    "(\n" + 
    "SELECT  distinct tgt.target_name, mtp1.property_value name ,avail.current_status status ,\n " + 
    "        mtp2.property_value oracleHome ,mtp3.property_value type , tgt.host_name host_name,\n " + 
    "        mtp4.property_value lsnrName,mtp5.property_value lsnrVersion, tgt.target_guid  as target_guid \n " + 
    "        FROM mgmt_targets tgt ,mgmt_target_properties mtp, mgmt_target_properties mtp1, mgmt_target_properties mtp2 ,mgmt_target_properties mtp3 ,\n " + 
    "        mgmt_target_properties mtp4 , mgmt_target_properties mtp5, mgmt_current_Availability avail \n " + 
    "        WHERE tgt.target_type = 'oracle_listener' AND tgt.host_name=? AND tgt.target_guid = mtp.target_guid\n " +  
    "        and mtp1.property_name='Port' and mtp1.target_guid=tgt.target_guid and mtp2.target_guid = tgt.target_guid  and mtp2.property_name='OracleHome'\n " +  
    "        and mtp3.target_guid = tgt.target_guid  and mtp3.property_name='lsnr_type' and  mtp4.target_guid = tgt.target_guid  \n " + 
    "        and mtp4.property_name='LsnrName' and  mtp5.target_guid = tgt.target_guid and mtp5.property_name='lsnr_version' and mtp5.property_value >=? and avail.target_guid=tgt.target_guid)o1\n" + 
    "left join \n "+  
    "        \n" + 
    "       ( \n" + 
    "       select s1.target_guid target_guid,s1.target_name,upper(s1.listener_protocol) LsnrProtocol " +
    " ,s1.listener_port lsnrport,s1.machine_name from \n " +
    "        (\n " + 
    "        select gc.snapshot_guid ,gc.target_name ,listener_protocol,target_guid,lp.listener_port,lp.machine_name from gc$ecm_gen_snapshot gc ,MGMT_LISTENER_PORTS_ECM lp \n " +
    "        where lp.ecm_snapshot_id=gc.snapshot_guid and target_guid is not null and lp.machine_name=?) s1\n" +
    "        \n" +
    "      ) \n" +
    "      o2\n" +
    "      on   o1.target_guid = o2.target_guid       ";

    /**
     * Same query and column order as GET_LISTENERS_LIST, but only listeners whose lsnr_type
     * property is RAC are returned.
     */
    public static final String GET_LISTENERS_LIST_FOR_RAC_TYPE =
    "select  o1.target_name, nvl(o2.lsnrport ,o1.name) name " +
    " ,o1.status status ,\n " + 
    "        o1.oracleHome oracleHome ,o1.type type , \n " + 
    "        o1.lsnrName lsnrName ,nvl(o2.LsnrProtocol,'TCP') LsnrProtocol \n " + 
    "        from\n" + 
    "(\n" + 
    "SELECT  distinct tgt.target_name, mtp1.property_value name ,avail.current_status status ,\n " + 
    "        mtp2.property_value oracleHome ,mtp3.property_value type , tgt.host_name host_name,\n " + 
    "        mtp4.property_value lsnrName, mtp5.property_value lsnrVersion, tgt.target_guid  as target_guid \n " + 
    "        FROM mgmt_targets tgt ,mgmt_target_properties mtp, mgmt_target_properties mtp1, mgmt_target_properties mtp2 ,mgmt_target_properties mtp3 ,\n " + 
    "        mgmt_target_properties mtp4 , mgmt_target_properties mtp5, mgmt_current_Availability avail \n " + 
    "        WHERE tgt.target_type = 'oracle_listener' AND tgt.host_name=? AND tgt.target_guid = mtp.target_guid\n " +  
    "        and mtp1.property_name='Port' and mtp1.target_guid=tgt.target_guid and mtp2.target_guid = tgt.target_guid  and mtp2.property_name='OracleHome'\n " +  
    "        and mtp3.target_guid = tgt.target_guid  and mtp3.property_name='lsnr_type' and mtp3.property_value='RAC' and  mtp4.target_guid = tgt.target_guid  \n " + 
    "        and mtp4.property_name='LsnrName'  and mtp5.target_guid = tgt.target_guid and mtp5.property_name='lsnr_version' and mtp5.property_value >=? and avail.target_guid=tgt.target_guid)o1\n" + 
    "left join \n "+  
    "        \n" + 
    "       ( \n" + 
    "       select s1.target_guid target_guid,s1.target_name,upper(s1.listener_protocol) LsnrProtocol " +
    " ,s1.listener_port lsnrport,s1.machine_name from \n " +
    "        (\n " + 
    "        select gc.snapshot_guid ,gc.target_name ,listener_protocol,target_guid,lp.listener_port,lp.machine_name from gc$ecm_gen_snapshot gc ,MGMT_LISTENER_PORTS_ECM lp \n " +
    "        where lp.ecm_snapshot_id=gc.snapshot_guid and target_guid is not null and lp.machine_name=?) s1\n" +
    "        \n" +
    "      ) \n" +
    "      o2\n" +
    "      on   o1.target_guid = o2.target_guid       ";


  /**
   * The data bean must already be in page flow scope, because every step below dereferences it
   * without a null check.
   */
  public InitParamsPageModel() {
    CreateDbDataBean dataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    // Defaults are filled before readIParamData runs, so the values that method reads back go on
    // top of the host-derived defaults.
    populateInitParams(dataBean);
    initializeInitParamsData();
      dataBean.setNonRecommendCharactersetList(getSupportedCharacterSet());
  }

  /**
   * Populate init params fields
   * @param dataBean - Basic encapsulation of all the data required to
   *                 perform the database creation operation.
   */
  private void populateInitParams(CreateDbDataBean dataBean) {
    DbCreateBean bean = dataBean.getDbCreateBean();
  
    // The host memory is fetched again when it is unset or non-positive, when it holds 5000, or in
    // embedded mode; a non-positive answer from the host leaves the old value in place.
    if (bean.getTotalHostMemory() <= 0 || bean.getTotalHostMemory() == 5000 ||
        bean.isEmbeddedMode()) {
      String hostTargetName = bean.getReferenceHost().getHostTargetName();
      int totalHostMemory = CreateDBUtil.getMemorySize(hostTargetName);
      if (totalHostMemory > 0) {
        bean.setTotalHostMemory(totalHostMemory);
      }
    }

    // The stored shmmax must be numeric when present, since Long.parseLong throws on anything else
    // and that exception is not caught here.
    if (dataBean.getShmmax() == null || Long.parseLong(dataBean.getShmmax()) <= 0 ||
        bean.isEmbeddedMode()) {
      String hostTargetName = bean.getReferenceHost().getHostTargetName();
      int shmmax = CreateDBUtil.getShmmax(hostTargetName);
      if (shmmax > 0) {
        dataBean.setShmmax(String.valueOf(shmmax));
      }
    }

    // Example: host memory 8192 at 40 percent gives total 8192*40/100 = 3276, SGA 3276/4*3 = 2457
    // and PGA 3276/4 = 819. The quarter is taken before the multiplication.
    if (bean.getTotalHostMemory() > 0) {
      if (bean.isUsePercentMemAllocation()) {
        //Selected percentage of total host memory.
        bean.setTotalMemory(Long.toString((bean.getTotalHostMemory() *
                                           Long.parseLong(bean.getPercentMemAllocation()) / 100)));
        //3/4 total memory
        bean.setTotalSGAMemory(Long.toString((Long.parseLong(bean.getTotalMemory()) /
                                              4 * 3)));
        //1/4 total memory
        bean.setPgaMemory(Long.toString(Long.parseLong(bean.getTotalMemory()) /
                                        4));
      }
      // Hosts with more than 4096 of memory are switched to memory management type 1, which
      // doLocalValidation treats as separate SGA and PGA sizes rather than one total.
      if (bean.getTotalHostMemory() > 4096) {
        bean.setMemoryMgmtType(1);
      }
    }
    //Take the character sets from the database template in the software library
    if (bean.getDatabaseTemplateLocationType() == 1) {
      try {
        EMConnection conn =
          ((EMConnection)EMExecutionContext.getExecutionContext().getConnection());
        Map<String, String> charSetDetails =
          ConfigUtil.fetchCharSetDetails(conn, bean.getURN());
        if (charSetDetails != null && !charSetDetails.isEmpty()) {
          if (charSetDetails.get("DB_CHAR_SET") != null) {
            HashMap<String, String> charSetMap = dataBean.getCharsetMap();
            if (charSetMap != null && charSetMap.size() > 0) {
              // The template's database character set is applied only if it is a key of the data
              // bean's charset map, so a set the page cannot list is ignored.
              if (charSetMap.get(charSetDetails.get("DB_CHAR_SET")) !=
                  null) {
                bean.setDbCharacterSet(charSetDetails.get("DB_CHAR_SET"));
              }
            }
          }
          if (charSetDetails.get("NAT_CHAR_SET") != null) {
            // The national character set type becomes 0 for exactly "UTF8" and 1 for any other
            // value.
            int natCharSetType =
              charSetDetails.get("NAT_CHAR_SET").equals("UTF8") ?
              0 :
              1;
            bean.setNationalCharacterSetType(natCharSetType);
          }
        }
      } catch (Exception e) {
        // Failures here are only logged at info level, so the page still opens with the
        // host-derived values.
        s_log.info("Error while reading character set data from the database template in software library: " +
                   e.getMessage(), new Object[] { e });
      }
    }
  }

  /**
   * Builds a map of non-recommended character sets from the DBCA_NR_DB_CHARSETS property of the
   * DBPROV metadata at DEFAULT_PLUGIN_VERSION. Each list entry is split on commas: the first field
   * becomes the key and the second the value. A later entry with the same key overwrites an
   * earlier one. If one of the caught exceptions occurs, the entries added so far are returned,
   * possibly none.
   */
  public HashMap<String, String> getSupportedCharacterSet() {
      HashMap<String, String> charactersetlist = new HashMap<String, String>();

    try {
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      ProvAppMetadataHandlerManager mgr = null;
      ProvAppAdapterFactory mgrFactory =
        ProvAppAdapterFactory.instance(conn);
      mgr =
        mgrFactory.getMetadataManager();

      ProvAppMetadataDetails metadata =
        mgr.getApplicationMetadata("DBPROV", null);
      ProvAppVersionProperties version =
        metadata.getVersion(DEFAULT_PLUGIN_VERSION);
      ProvAppMetadataProperty prop =
        version.getProperty("DBCA_NR_DB_CHARSETS");
      List<String> platformList = prop.getPropertyValueAsList();

      for (String valuePair : platformList) {
        // Every entry needs at least one comma, since dataPair[1] is read without a length check.
        String[] dataPair = valuePair.split(",");
        charactersetlist.put(dataPair[0], dataPair[1]);
      }
    } catch (SQLException sqle) {
      sqle.printStackTrace();
      s_log.severe("Error while fetching Non-Recommended CharacterSet ",
                   sqle);
    } catch (ProvAppIllegalDataFormatException paidfe) {
      paidfe.printStackTrace();
      s_log.severe("Error while fetching Non-Recommended CharacterSet ",
                   paidfe);
    } catch (ProvAppMetadataNotFoundException pamnfe) {
      pamnfe.printStackTrace();
      s_log.severe("Error while fetching Non-Recommended CharacterSet ",
                   pamnfe);
    }
      
      return charactersetlist;
  }

  /**
   * Resets the memory fields: from the template's init and misc parameters when the template
   * carries them, otherwise to the static defaults followed by the same host-based derivation the
   * constructor uses. A null event does nothing.
   */
  public void restoreToTemplateMemParams(ActionEvent ae) {
    if (ae == null)
      return;
    CreateDbDataBean dataBean =
      (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean bean = dataBean.getDbCreateBean();
    if (bean.getTemplateInfo() != null &&
        bean.getTemplateInfo().getParams() != null) {
      bean.populateMemoryParameters(bean.getTemplateInfo().getParams().getInitParameters(),
                                    bean.getTemplateInfo().getParams().getMiscParameters());
    } else {
      StaticTemplateHelper.initializeDefaultMemoryData(bean);
      populateInitParams(dataBean);
    }
    // Adding the source component as a partial target makes the framework re-render it with the
    // restored values.
    if (ae.getComponent() != null)
      AdfUtil.addPartialTarget(ae.getComponent());
  }

  /**
   * Runs after the remote validation answers. Only on success does it rebuild the listener list
   * the next pages show.
   */
  @Override
  public void onReturnValidationResponse(boolean success) {
    if (success) {
      CreateDbDataBean dataBean =
        (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
      DbCreateBean bean = dataBean.getDbCreateBean();

      ArrayList listenerUIList = new ArrayList();
      List<ListenerDataBean> listeners = getRunningListenersList(dataBean);

      for (ListenerDataBean lDataBean : listeners) {
        ListenerInfo existingListener =
          new ListenerInfo(lDataBean.getListenerName());
        // Any listener type other than SI is flagged as a grid listener.
        boolean isGridListener = !lDataBean.getLsnrType().equals("SI");

        ArrayList ports = new ArrayList();
        ports.add(lDataBean.getListenerPort());
        existingListener.setPorts(ports);
        existingListener.setName(lDataBean.getListenerName());
        ListenerUIInfo existingUIListener =
          new ListenerUIInfo(existingListener, true);
        existingUIListener.setGiListener(isGridListener);

        // Listeners are de-duplicated by port, so a second listener on the same port is dropped
        // and the first one read keeps the entry.
        if (!listContainsListener(listenerUIList, existingUIListener)) {
          listenerUIList.add(existingUIListener);
        }
      }
      // An entry with no existing listener is always appended last, holding the reference host's
      // Oracle home for a listener to be created.
      ListenerUIInfo newListener = new ListenerUIInfo(null);
      newListener.setNewListenerHome(bean.getReferenceHost().getOracleHome());
      listenerUIList.add(newListener);

      dataBean.setListenerInfoList(listenerUIList);
    }
  }

  /**
   * Constant key under which the framework caches this page's validation results.
   */
  @Override
  public String getValidationCacheKey() {
    return "emdbcInitParams";
  }

  /**
   * Builds a single RConfigValidation step that runs the memory-parameter check on the reference
   * host's Oracle home. It also asks for DB options and listener info, each routed to a handler
   * object.
   */
  @Override
  public ArrayList<ValidationStep> getValidationRequestSteps() {
    ArrayList<ValidationStep> stepList = new ArrayList();
    DatabaseInfo sourceDbInfo = null;
    ValidationStep step1 = null;
    ValidationStep step2 = null;
    String step1Name =
      getConfigBundle().getString("EMDBC_VAL_GROUP_INIT_PARAMS_CHECK");

    HostSpecificDetails details =
      getCreateDbDataBean().getDbCreateBean().getReferenceHost();
    step1 = new ValidationStep("RConfigValidation");
    step1.setValidationName(step1Name);
    // The task and info ids are plain strings; each info id must match its key in infoHandlerMap
    // for the result to reach its handler.
    ArrayList validationTaskIds = new ArrayList();
    validationTaskIds.add("oracle.sysman.assistants.common.validation.MemoryParametersCheck");
    step1.setValidationTaskIds(validationTaskIds);
    HashMap params = new HashMap();
    // If the host user name cannot be read, the failure is logged and the step is still sent, with
    // an empty parameter map.
    try {
      String username =
        ConfigUtil.getHostUsername(details.getHostCredsBean());
      params.put("userName", username);
    } catch (Exception e) {
      s_log.severe("Error while fetching username from credentials ", e);
    }
    step1.setParameters(params);

    ArrayList infoIds = new ArrayList();
    infoIds.add("oracle.sysman.assistants.dbca.dbcx.validation.DBOptionsInfoTask");
    infoIds.add("oracle.net.ca.cx.GetListenerInfo");

    step1.setInfoIds(infoIds);
    // The handlers are stored on the data bean as well, so the info gathered by validation can be
    // read from there after the step completes; onNext later clears the listener handler's list.
    DBOptionsInfoList dbOptionsInfoHandler = new DBOptionsInfoList();
    getCreateDbDataBean().setDbOptionsInfoHandler(dbOptionsInfoHandler);
    ListenerInfoList listenerInfoHandler = new ListenerInfoList();
    getCreateDbDataBean().setListenerInfoHandler(listenerInfoHandler);
    Hashtable infoHandlerMap = new Hashtable();
    infoHandlerMap.put("oracle.sysman.assistants.dbca.dbcx.validation.DBOptionsInfoTask",
                       dbOptionsInfoHandler);
    infoHandlerMap.put("oracle.net.ca.cx.GetListenerInfo",
                       listenerInfoHandler);
    step1.setInfoHandlerMap(infoHandlerMap);

    sourceDbInfo = new DatabaseInfo(details.getOracleHome());
    step1.setSourceDbInfo(sourceDbInfo);
    stepList.add(step1);
    return stepList;
  }

  /**
   * Checks the entered memory sizes before leaving the page.
   */
  private void doLocalValidation() throws Exception {
    DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();
    CreateDbDataBean dataBean = getCreateDbDataBean();

    if (!bean.isUsePercentMemAllocation()) {
      if (bean.getMemoryMgmtType() == 0) {
        if (bean.getTotalMemory() == null ||
            bean.getTotalMemory().trim().equals("")) {
          throw new Exception(getConfigBundle().getString("SPECIFY_TOTAL_MEM_SIZE"));
        }
        if (stringToInteger(bean.getTotalMemory()) < MIN_MEMORY_TARGET) {
          MessageFormat format =
            new MessageFormat(getConfigBundle().getString("MIN_MEM_TARGET_ERROR"),
                              getConfigBundle().getLocale());
          throw new Exception(format.format(new String[] { getConfigBundle().getString("TOTAL_MEMORY_SIZE_MB"),
                                                String.valueOf(MIN_MEMORY_TARGET) }));
        }
      } else {
        if (bean.getTotalSGAMemory() == null ||
            bean.getTotalSGAMemory().trim().equals("")) {
          throw new Exception(getConfigBundle().getString("SPECIFY_SGA_SIZE"));
        }
        if (bean.getPgaMemory() == null ||
            bean.getPgaMemory().trim().equals("")) {
          throw new Exception(getConfigBundle().getString("SPECIFY_AGGREGATE_PGA_TARGET"));
        }
        if (stringToInteger(bean.getTotalSGAMemory()) < MIN_SGA_TARGET) {
          MessageFormat format =
            new MessageFormat(getConfigBundle().getString("MIN_MEM_TARGET_ERROR"),
                              getConfigBundle().getLocale());
          throw new Exception(format.format(new String[] { getConfigBundle().getString("TOTAL_SGA_SIZE"),
                                                String.valueOf(MIN_SGA_TARGET) }));
        }
        if (stringToInteger(bean.getPgaMemory()) < MIN_PGA_TARGET) {
          MessageFormat format =
            new MessageFormat(getConfigBundle().getString("MIN_MEM_TARGET_ERROR"),
                              getConfigBundle().getLocale());
          throw new Exception(format.format(new String[] { getConfigBundle().getString("AGGREGATE_PGA_TARGET"),
                                                String.valueOf(MIN_PGA_TARGET) }));
        }
        if ((stringToInteger(bean.getTotalSGAMemory()) +
             stringToInteger(bean.getPgaMemory())) >
            bean.getTotalHostMemory()) {
          throw new Exception(getConfigBundle().getString("TOTAL_SGA_PGA_ERROR"));
        }
      }
    }
    // For type 0 this runs even under percentage allocation. A known free shared-memory value must
    // be at least the total; otherwise, when host memory is known, the total must not exceed it.
    if (bean.getMemoryMgmtType() == 0) {
      String totalOracleMemory = bean.getTotalMemory();
      String shmfree = dataBean.getShmfree();
      if (shmfree != null && totalOracleMemory != null) {
        if (stringToInteger(shmfree) < stringToInteger(totalOracleMemory)) {
          throw new Exception(MessageFormat.format(getConfigBundle().getString("AMM_MAXSIZE_VALIDATION_ERROR"),
                                                   new String[] { dataBean.getShmfree() }));
        }
      } else if (totalOracleMemory != null &&
                 bean.getTotalHostMemory() > 0 &&
                 bean.getTotalHostMemory() <
                 stringToInteger(totalOracleMemory)) {
        throw new Exception(MessageFormat.format(getConfigBundle().getString("MAXIMUM_SIZE_VALIDATION"),
                                                 new String[] { getConfigBundle().getString("TOTAL_MEMORY_SIZE_MB"),
                                                                String.valueOf(bean.getTotalHostMemory()) }));
      }
    }
  }

  /**
   * Turns any non-integer or out-of-int-range text into a checked Exception naming the value, so
   * bad input surfaces as a validation message from onNext.
   */
  private static int stringToInteger(String string) throws Exception {
    try {
      return Integer.parseInt(string);
    } catch (NumberFormatException nfe) {
      throw new Exception("Not a valid number: " + string);
    }
  }

  /**
   * Loads the page's init parameter data into the page-flow data bean; called from the constructor
   * after the defaults are filled.
   */
  public void initializeInitParamsData() {
     CreateDbDataBean uiBean =(CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
     uiBean.readIParamData(); 
  }
  
  /**
   * Going back stores the entered values without running doLocalValidation.
   */
  @Override
  public void onPrev() throws Exception {
    getCreateDbDataBean().writeInitParamData();
  }

  @Override
  public String onNext() throws Exception {       
    CreateDbDataBean dataBean =(CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean bean = dataBean.getDbCreateBean();
    // Validation runs first, so a failing check throws before any listener state or init-parameter
    // data is changed.
    doLocalValidation();
    // An installed software home clears the collected listener info. A non-RAC database gets the
    // listener list rebuilt as in onReturnValidationResponse. A RAC database that is not installed
    // leaves the list as it was.
    if (bean.isSoftwareInstalled()) {
      //Software already installed: clear the listener info collected so far
      if(dataBean.getListenerInfoHandler() != null) {
          dataBean.getListenerInfoHandler().emptyCurrentList();
      }
    } else if (!bean.isRacDb()) {
      //get current listener list
      ArrayList listenerUIList = new ArrayList();
      List<ListenerDataBean> listeners = getRunningListenersList(dataBean);

      for (ListenerDataBean lDataBean : listeners) {
        ListenerInfo existingListener =
          new ListenerInfo(lDataBean.getListenerName());
        boolean isGridListener = !lDataBean.getLsnrType().equals("SI");
        ArrayList ports = new ArrayList();
        ports.add(lDataBean.getListenerPort());
        existingListener.setPorts(ports);
        existingListener.setName(lDataBean.getListenerName());
        ListenerUIInfo existingUIListener =
          new ListenerUIInfo(existingListener, true);
        existingUIListener.setGiListener(isGridListener);

        if (!listContainsListener(listenerUIList, existingUIListener)) {
          listenerUIList.add(existingUIListener);
        }            
      }

      ListenerUIInfo newListener = new ListenerUIInfo(null);
      newListener.setNewListenerHome(bean.getReferenceHost().getOracleHome());
      listenerUIList.add(newListener);

      dataBean.setListenerInfoList(listenerUIList);
    }
    dataBean.writeInitParamData();
    // Returning null gives no navigation outcome of its own from this handler.
    return null;
  }

  /**
   * Recomputes total, SGA (three quarters) and PGA (one quarter) from the new percentage, which
   * must be a numeric String. Example: host 8192 at 40 gives 3276, 3276*3/4 = 2457 and 3276*1/4 =
   * 819. Both branches set the same values and differ only in which fields are re-rendered.
   */
  public void memPercentChanged(ValueChangeEvent valueChangeEvent) {
    DbCreateBean bean =
      ((CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    String currentPercent = (String)valueChangeEvent.getNewValue();

    if (bean.getMemoryMgmtType() == 0) {
      //Selected percentage of total host memory.
      bean.setTotalMemory(Long.toString(bean.getTotalHostMemory() *
                                        Long.parseLong(currentPercent) / 100));
      //3/4 total memory
      bean.setTotalSGAMemory(Long.toString(bean.getTotalHostMemory() *
                                           Long.parseLong(currentPercent) /
                                           100 * 3 / 4));
      //1/4 total memory
      bean.setPgaMemory(Long.toString(bean.getTotalHostMemory() *
                                      Long.parseLong(currentPercent) / 100 *
                                      1 / 4));

      // With a single total (type 0), only the total-memory field is redrawn.
      UIComponent totalMemText =
        ((UIComponent)valueChangeEvent.getSource()).findComponent("totalMemID1");
      if (totalMemText != null) {
        AdfUtil.addPartialTarget(totalMemText);
      }
    } else {
      //Selected percentage of total host memory.
      bean.setTotalMemory(Long.toString(bean.getTotalHostMemory() *
                                        Long.parseLong(currentPercent) / 100));
      //3/4 total memory
      bean.setTotalSGAMemory(Long.toString(bean.getTotalHostMemory() *
                                           Long.parseLong(currentPercent) /
                                           100 * 3 / 4));
      //1/4 total memory
      bean.setPgaMemory(Long.toString(bean.getTotalHostMemory() *
                                      Long.parseLong(currentPercent) / 100 *
                                      1 / 4));

      // With separate sizes, the SGA and PGA fields are redrawn instead.
      UIComponent sgaText =
        ((UIComponent)valueChangeEvent.getSource()).findComponent("sgaMemID1");
      if (sgaText != null) {
        AdfUtil.addPartialTarget(sgaText);
      }
      UIComponent pgaText =
        ((UIComponent)valueChangeEvent.getSource()).findComponent("pgaMemID1");
      if (pgaText != null) {
        AdfUtil.addPartialTarget(pgaText);
      }

    }
  }

  /**
   * Writes the page data and then saves the procedure. Any exception is logged with the saved
   * procedure name and not rethrown, so callers see no failure.
   */
  @Override
  public void save() throws Exception {        
    CreateDbDataBean dataBean =(CreateDbDataBean) AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");     
    try{
    dataBean.writeInitParamData();
    getCreateDbDataBean().saveDP();    
    }catch(Exception e){            
      s_log.severe("Error while saving configured Dp "+getCreateDbDataBean().getSavedDPName(), new Object[0]);            
      }
  }

  /**
   * Runs the RAC or general listener query for the reference host and database version, keeping
   * only rows whose status column is 1. Any exception is logged and the listeners read up to that
   * point are returned. The connection, statement and result set are closed in the finally block
   * in every case.
   */
  private List<ListenerDataBean> getRunningListenersList(CreateDbDataBean dataBean) {
      
    DbCreateBean bean = dataBean.getDbCreateBean();
    List<ListenerDataBean> listenersList = new ArrayList();
    Connection conn = null;
    PreparedStatement pStmt = null;
    ResultSet rSet = null;
      
   try {
    conn =
        ((EMConnection)EMExecutionContext.getExecutionContext().getConnection());
    if(bean.isRacDb())
        pStmt = conn.prepareStatement(GET_LISTENERS_LIST_FOR_RAC_TYPE);
    else
        pStmt = conn.prepareStatement(GET_LISTENERS_LIST);
        
    String hostName = bean.getReferenceHost().getHostTargetName();
    String selectedHomeVersion = bean.getDatabaseVersion();
    
    // The host target name fills both host binds: the target host name and the snapshot machine
    // name.
    pStmt.setString(1, hostName);
    pStmt.setString(2, selectedHomeVersion);
    pStmt.setString(3, hostName);
    rSet = pStmt.executeQuery();
    bean.getReferenceHost().getOracleHome();

    while (rSet.next()) {

        // only listeners whose current status is up
        if(rSet.getInt(3) == 1){
            // Columns are read by position: 6 listener name, 2 port, 4 Oracle home, 5 listener
            // type, 7 protocol; changing the query's select order would misplace them.
            ListenerDataBean lsnr = new ListenerDataBean(rSet.getString(6),rSet.getString(2), true, rSet.getString(4),
                                                          rSet.getString(5), rSet.getString(7));
            
            listenersList.add(lsnr);
        }
    }    
   } catch (Exception e) {
       s_log.severe("Unable to get listener information: " + e.getMessage(), e);
    } finally {
       JDBCUtil.close(conn, pStmt, rSet);
    }
    return listenersList;

  }  

  /**
   * Linear scan that reports whether any listener already in the list has a port equal to the
   * candidate's.
   */
  private boolean listContainsListener(ArrayList listenerUIList, ListenerUIInfo existingUIListener) {
    
    Iterator iterator = listenerUIList.iterator();
    while(iterator.hasNext()) {
        ListenerUIInfo currUIInfo = (ListenerUIInfo)iterator.next();
        if (currUIInfo.getPort().equals(existingUIListener.getPort())) {
            return true;
        }
    }
    return false;
  }
}
