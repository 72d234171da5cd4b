/*
 * Backs the wizard page where a database-creation template is picked, either from the Oracle home
 * (location type 0) or from the software library (location type 1). All wizard state is read and
 * written through the DbCreateBean held by the page-flow-scoped dbCreateDataBean. The constructor
 * builds the library entity-selector search, and returnFromEntitySelector records the chosen
 * entity in the bean. onNext runs the local checks, then loads the template data. For templates
 * outside the library, getValidationRequestSteps sends a remote template check, and
 * onReturnValidationResponse inspects the TemplateInfo that this check filled. The
 * swLibEntityPlatform field carries the selected entity's platform from the selector return to the
 * platform check in doLocalValidation.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.db.config.model.emdbc.DbCreateUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.BasicSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;
import oracle.sysman.emo.util.dbcreate.HostSpecificDetails;
import oracle.sysman.emo.util.dbcreate.StaticTemplateHelper;
import oracle.sysman.emo.util.dbcreate.TemplateDetails;
import oracle.sysman.emo.util.dbcreate.template.TemplateInfo;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class SelectTemplatePageModel extends EmdbcBasePageModel
{
  private static final Logger s_log = Logger.getLogger(SelectTemplatePageModel.class);

  /**
   * Component id of the template table, used to find the table in onTemplateSelection and to
   * re-render it there.
   */
  public static final String TEMPLATE_TABLE_ID = "tptTbl";

  private String taskFlowId;
  private EntitySelParam entitySelParam;
  /**
   * PLATFORM property of the last library entity returned by the selector; null until a selection,
   * and compared only for clone templates in doLocalValidation.
   */
  private String swLibEntityPlatform = null;

  public SelectTemplatePageModel()
  {
    // Task flow reference in the form document#flow-id; getDynamicTaskFlowId parses it on each
    // call.
    taskFlowId =
      "/WEB-INF/sdk/core/regions/security/credstore/core-security-credstore-newcred-oracle_database-dbcreds.xml#core-security-credstore-newcred-oracle_database-dbcreds";
    // Builds entitySelParam right away, so getEntitySelParam never returns a value from an earlier
    // page instance.
    initializeData();
  }

  @Override
  public void initializeData()
  {
    super.initializeData();

    // Every method here resolves this same page-flow bean afresh instead of caching it in a field.
    DbCreateBean bean = ((CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();

    if (bean.isEmbeddedMode())
    {
      // In embedded mode the list is reloaded on each initialization with the static templates for
      // the bean's database version.
      bean.setTemplateDetailsList(StaticTemplateHelper.getTemplateList(bean.getDatabaseVersion()));

      if (bean.getTemplateDetailsList() != null && bean.getTemplateDetailsList().size() > 0)
      {
        boolean defaultTemplSet = false;
        TemplateDetails td = null;

        // A template name already in the bean wins only when it is non-blank and the location is
        // the Oracle home. The list is scanned for the same file name; for example, a bean holding
        // a.dbc keeps a.dbc if any entry has that file name, and takes that entry's datafile flag
        // as the clone flag.
        if (bean.getDatabaseTemplate() != null && !bean.getDatabaseTemplate().trim().equals("") && bean.getDatabaseTemplateLocationType() == 0)
        {
          // try to check if the initial value itself is set and the list also is loaded
          // then that value takes precedence i.e. set that value as default
          for (int i = 0; i < bean.getTemplateDetailsList().size(); i++)
          {
            td = (TemplateDetails)bean.getTemplateDetailsList().get(i);

            if (td.getFileName().equals(bean.getDatabaseTemplate()))
            {
              defaultTemplSet = true;
              bean.setCloneTemplate(td.isIncludesDatafiles());
              break;
            }
          }
        }

        // With no match, a blank name or a library location, the first entry becomes the default,
        // so a non-empty list always leaves a template chosen.
        if (!defaultTemplSet) // then set the default to 0 indexed template
        {
          td = (TemplateDetails)bean.getTemplateDetailsList().get(0);
          bean.setDatabaseTemplate(td.getFileName());
          bean.setCloneTemplate(td.isIncludesDatafiles());
        }
      }
    }

    List<UIFilter> filters = new ArrayList<UIFilter>();
    List<UIFilter> filtersAdv = new ArrayList<UIFilter>();

    SearchManager sm = null;

    URN defaultDirUrn = null;
    String dirGuid = null;

    UIFilter ufSub = null;

    try
    {
      // The provisioning context must be set before the search manager is used. Any failure here
      // leaves sm null and forces the location back to the Oracle home.
      EMConnection conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      SwlibProvisionContext context = new SwlibProvisionContext(conn);
      ProvisioningRequest.setContext(context);
      sm = ComponentManagerFactory.getInstance().getSearchManager();
    }
    catch (Exception e)
    {
      s_log.severe("error while getting provision context", e);
      bean.setDatabaseTemplateLocationType(0);
    }

    if (sm != null)
    {
      // Basic search offers name and description match filters with no preset value.
      SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
      Filter f = sm.createMatchesFilter(sp, null, false);
      UIFilter uf = new UIFilter(f);
      filters.add(uf);
      sp = sm.createSearchProperty(BasicPropertiesEnum.DESCRIPTION);
      f = sm.createMatchesFilter(sp, null, false);
      filters.add(new UIFilter(f));
    }
    else
    {
      s_log.severe("SearchManager is null", new Object[0]);
    }

    ComponentSubtype[] comps = new ComponentSubtype[1];

    try
    {
      // If the subtype lookup fails, comps[0] stays null, the location is reset to 0, and the
      // hidden AND filter below is not built.
      comps[0] = ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_DbCreateTemplate");
    }
    catch (Exception e)
    {
      s_log.severe("error while getting subtype for search", e);
      bean.setDatabaseTemplateLocationType(0);
    }

    Map<ComponentSubtype, List<UIFilter>> entPropMap = new HashMap<ComponentSubtype, List<UIFilter>>();
    Filter fl = null;
    UIFilter ufl = null;

    List<UIFilter> entPropUIFilterList = new ArrayList<UIFilter>();
    List<ComponentSubtype> sList = new ArrayList<ComponentSubtype>();
    sList.add(comps[0]);

    UIFilter ufType = null;

    try
    {
      ComponentType[] comp = new ComponentType[1];
      comp[0] = ComponentType.COMPONENT;

      if (sm != null)
      {
        fl = sm.createTypeFilter(Arrays.asList(comp));
        ufl = new UIFilter(fl);
        sm.createSubTypeFilter(Arrays.asList(comps));

        // Advanced search properties: TEMPLATE_TYPE and PLATFORM start empty, while
        // PRODUCT_VERSION is preset to the bean's database version. Only the TEMPLATE_TYPE filter
        // is put in search-panel mode.
        SearchProperty entProp = sm.createEntityPropertySearchProperty("TEMPLATE_TYPE");
        Filter entPropFilter = sm.createEqualsFilter(entProp, "");
        UIFilter entPropui = new UIFilter(entPropFilter);

        SearchProperty entPropPlat = sm.createEntityPropertySearchProperty("PLATFORM");
        Filter entPropFilterPlat = sm.createEqualsFilter(entPropPlat, "");
        UIFilter entPropuiPlat = new UIFilter(entPropFilterPlat);

        SearchProperty entPropVersion = sm.createEntityPropertySearchProperty("PRODUCT_VERSION");
        Filter entPropFilterVersion = sm.createEqualsFilter(entPropVersion, bean.getDatabaseVersion());
        UIFilter entPropuiVersion = new UIFilter(entPropFilterVersion);

        entPropui.setMode(UIFilter.MODE.SEARCH_PANEL);
        entPropUIFilterList.add(entPropui);

        entPropUIFilterList.add(entPropuiPlat);

        entPropUIFilterList.add(entPropuiVersion);

        // The entity-property filters are keyed by the template subtype, so they apply only to
        // that subtype.
        entPropMap.put(comps[0], entPropUIFilterList);
      }
      else
      {
        s_log.severe(" could not create type filter as Search Manage is null", new Object[0]);
      }
    }
    catch (Exception pe)
    {
      // Any exception leaves ufl null, and the advanced search is then built with an empty filter
      // list.
      s_log.severe(" could not create type filter", new Object[0]);
    }
    BasicSearchContext bCtx = new BasicSearchContext(filters);

    if (ufl != null)
    {
      // Subtypes and entity properties can be attached only when the type filter was created.
      ufl.addSubtypes(sList);
      ufl.addEntityProperties(entPropMap);
      filtersAdv.add(ufl);
    }
    else
    {
      s_log.severe("UI Filter is null", new Object[0]);
    }

    AdvanceSearchContext ctx = new AdvanceSearchContext(filtersAdv);
    entitySelParam = new EntitySelParam(bCtx, ctx);
    // The selector shows no title field, allows a single selection and uses the localized page
    // title.
    entitySelParam.hideTitleField(true);
    entitySelParam.setMultiSelect(false);
    entitySelParam.setPageTitle(getConfigBundle().getString("SEARCH_SELECT_TEMPLATE"));

    // The hidden filters limit results to the latest revision of the template subtype; they are
    // set only when both the search manager and the subtype exist.
    Filter revision = sm != null ? sm.createLatestRevisionFilter() : null;

    ANDFilter filterAnd = null;

    if (comps[0] != null && sm != null)
    {
      Filter filterSubtype = sm.createSubTypeFilter(Arrays.asList(comps));
      filterAnd = sm.createANDFilter();
      filterAnd.addFilter(filterSubtype);
      filterAnd.addFilter(revision);
    }

    if (filterAnd != null)
    {
      entitySelParam.setHiddenFilters(filterAnd, true);
    }

    entitySelParam.setExecuteOnLoad(true);
  }

  public TaskFlowId getDynamicTaskFlowId()
  {
    // Parses the fixed reference on every call; nothing is cached.
    return TaskFlowId.parse(taskFlowId);
  }

  @Override
  public String getValidationCacheKey()
  {
    // Fixed key under which this page's validation results are cached.
    return "emdbcTemplateSelection";
  }

  @Override
  public ArrayList<ValidationStep> getValidationRequestSteps()
  {
    // For library templates the list stays empty, so no remote validation step is sent.
    ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();

    ValidationStep step1 = null;   // validation of sourceinfo and template selected

    if (!isTemplateInSwLib())
    {
      String step1Name = getConfigBundle().getString("EMDBC_VAL_GROUP_TEMPL_CHECK");
      HostSpecificDetails details = getCreateDbDataBean().getDbCreateBean().getReferenceHost();
      // The single step runs the TemplateValidation task against the reference host's Oracle home,
      // passing the chosen template name.
      step1 = new ValidationStep("RConfigValidation");
      step1.setValidationName(step1Name);
      ArrayList validationTaskIds = new ArrayList();
      validationTaskIds.add("oracle.sysman.assistants.dbca.dbcx.validation.TemplateValidation");
      step1.setValidationTaskIds(validationTaskIds);

      HashMap params = new HashMap();

      // If reading the template name throws, the step is still sent with no templateName
      // parameter.
      try
      {
        params.put("templateName", getCreateDbDataBean().getDbCreateBean().getDatabaseTemplate());
      }
      catch (Exception e)
      {
      }

      step1.setParameters(params);
      step1.setSourceDbInfo(new DatabaseInfo(details.getOracleHome()));
      // A new TemplateInfo is stored in the data bean and registered as the info handler for the
      // task id. onReturnValidationResponse and validateRemoteInformation later read it back from
      // the data bean.
      TemplateInfo templateInfo = new TemplateInfo();
      getCreateDbDataBean().setTemplateInfo(templateInfo);

      Hashtable infoHandlerMap = new Hashtable();
      infoHandlerMap.put("oracle.sysman.assistants.dbca.dbcx.validation.TemplateValidation", templateInfo);
      step1.setInfoHandlerMap(infoHandlerMap);

      stepList.add(step1);
    }

    return stepList;
  }

  private void doLocalValidation() throws Exception
  {
    DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();

    // Checks run only for library templates; Oracle-home templates pass here unchecked. The order
    // is: template chosen, reference host, host credentials, platform, version.
    if (isTemplateInSwLib())
    {
      // Sets the provisioning context for this request before any library property lookups.
      setSwlibContext();

      if (!isSwlibTemplateSpecified())
      {
        throw new Exception(getConfigBundle().getString("SPECIFY_TEMPLATE"));
      }
      else
      // a template has been specified
      {
        String targetHost = null;

        // A missing reference host and missing host credentials give the same
        // INVALID_HOST_CREDS_DETAILS message, formatted with an empty argument.
        if (bean.getReferenceHost() == null)
        {
          String msg = MessageFormat.format(getConfigBundle().getString("INVALID_HOST_CREDS_DETAILS"), "");
          s_log.info(msg, new Object[0]);
          throw new Exception(msg);
        }
        else
          targetHost = bean.getReferenceHost().getHostTargetName();

        if (bean.getReferenceHost().getHostCredsBean() == null)
        {
          String msg = MessageFormat.format(getConfigBundle().getString("INVALID_HOST_CREDS_DETAILS"), "");
          s_log.info(msg, new Object[0]);
          throw new Exception(msg);
        }

        String platform = CreateDBUtil.getPlatformNameForTarget(targetHost, "host");

        // Platforms are compared only for clone templates and only when both values are non-blank,
        // trimmed and case-insensitive. For example, "Linux x86-64 " and "linux x86-64" match, and
        // a null platform on either side skips the check.
        if (bean.isCloneTemplate() && swLibEntityPlatform != null && !swLibEntityPlatform.trim().equals("") && platform != null && !platform.trim().equals(""))
        {
          swLibEntityPlatform = swLibEntityPlatform.trim();
          platform = platform.trim();

          if (!platform.equalsIgnoreCase(swLibEntityPlatform))
          {
            String[] vals = new String[2];
            vals[0] = swLibEntityPlatform;
            vals[1] = platform;
            throw new Exception(MessageFormat.format(getConfigBundle().getString("PLATFORM_MISMATCH"), vals));
          }
        }

        // The template's PRODUCT_VERSION and TEMPLATE_TYPE come from the library entity named by
        // the stored URN string. Both versions are cut to four parts before CreateDBUtil compares
        // them.
        URN urn = URN.fromString(bean.getURN());
        String templateVersion = CreateDBUtil.getTemplatePropertyValue(urn, "PRODUCT_VERSION");
        String truncTemplVersion = getTruncatedDbVersion(templateVersion);
        String type = CreateDBUtil.getTemplatePropertyValue(urn, "TEMPLATE_TYPE");
        boolean isVersionSame = true;

        // A blank template version skips the comparison and leaves isVersionSame true, so the
        // fallback below never sees a null version.
        if (truncTemplVersion != null && !truncTemplVersion.trim().equals(""))
        {
          String truncDbVersion = getTruncatedDbVersion(bean.getDatabaseVersion());
          isVersionSame = CreateDBUtil.isTemplateVersionSameAsDB(truncTemplVersion, truncDbVersion, type);
        }

        // the minor version is overlooked if the base version is greater than 12

        if (!isVersionSame)
        {
          // Fallback on the first numeric part. For example, template 19.3.0.0.0 against database
          // 19.11.0.0.0 is accepted, since 19 exceeds 12 and both are equal. 12.1 against 12.2
          // still fails, because the base must be above 12.
          StringTokenizer sttmp = new StringTokenizer(templateVersion, ".");
          StringTokenizer stdb = new StringTokenizer(bean.getDatabaseVersion(), ".");

          int templateVerBase = Integer.parseInt(sttmp.nextToken());
          int dbVerBase = Integer.parseInt(stdb.nextToken());

          if (templateVerBase > 12 && templateVerBase == dbVerBase)
            isVersionSame = true;
        }

        if (!isVersionSame)
        {
          String[] vals = new String[2];
          vals[0] = templateVersion;
          vals[1] = bean.getDatabaseVersion();
          throw new Exception(MessageFormat.format(getConfigBundle().getString("VERSION_MISMATCH"), vals));
        }
      }
    }
  }

  /**
   * Keeps at most the first four dot-separated parts of a version,
   * e.g. 11.2.0.4.2.1 becomes 11.2.0.4.
   */

  private String getTruncatedDbVersion(String origDbVersion)
  {
    String truncDbVersion = null;

    // A null or blank version is returned unchanged, not trimmed.
    if (origDbVersion == null || "".equals(origDbVersion.trim()))
    {
      s_log.warning("Database version is either null or empty.", new Object[0]);
      return origDbVersion;
    }

    origDbVersion = origDbVersion.trim();
    StringTokenizer tokenizer = new StringTokenizer(origDbVersion, ".");
    int count;
    String tmp = "";
    // hasMoreTokens is tested before count++, so exactly min(tokens, 4) parts are appended, each
    // followed by a dot. For example, 11.2 builds "11.2." and the next line drops the trailing
    // dot.
    for (count = 0; tokenizer.hasMoreTokens() && (count++ < 4);)
    {
      tmp += tokenizer.nextToken() + ".";
    }
    truncDbVersion = tmp.substring(0, tmp.length() - 1);
    return truncDbVersion;
  }

  @Override
  public void onPrev() throws Exception
  {
    // Persists the current template choice before moving back.
    getCreateDbDataBean().writeTemplateData();
  }

  @Override
  public String onNext() throws Exception
  {
    EMConnection conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    DbCreateBean bean = ((CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();

    // Local checks run first, so a failure throws before the bean's TemplateInfo is replaced.
    doLocalValidation();

    // A fresh TemplateInfo is put on the bean before validateTemplate runs on it.
    TemplateInfo templateInfo = new TemplateInfo();
    bean.setTemplateInfo(templateInfo);

    // validate the selected template against the database details
    CreateDBUtil.validateTemplate(bean);

    if (isTemplateInSwLib())
    {
      setSwlibContext();

      // For library templates the main file of the entity decides the clone flag: a .dbc suffix
      // marks a template that includes datafiles.
      Component comp = ComponentManagerFactory.getInstance().getComponentManager().getComponent(URN.fromString(bean.getURN()));
      FileSet set = comp.getFileSet();
      FileEntry entry = set.getMainFileEntry();
      String entityString = entry.getFileName();

      if (entityString.endsWith(".dbc"))
        bean.setCloneTemplate(true);
      else
        bean.setCloneTemplate(false);
      bean.setDatabaseTemplate(entityString);

      // Attachments, when present, are parsed into the bean. A parse failure is reported as
      // syntactically incorrect template XML, naming the entity's display name.
      if (comp.getAttachments() != null && comp.getAttachments().iterator() != null && comp.getAttachments().iterator().hasNext())
      {
        try
        {
          DbCreateUtil.parseEntityAttachement(bean, URN.fromString(bean.getURN()));
        }
        catch (Exception e)
        {
          String[] vals = new String[1];
          vals[0] = comp.getDisplayName();
          throw new Exception(MessageFormat.format(getConfigBundle().getString("TEMPLATE_XML_SYNTACTICALLY_INCORRECT"), vals));
        }
      }
      else
      {
        // With no attachments, the bean gets the default template data, as for Oracle-home
        // templates.
        StaticTemplateHelper.initialzeDefaultTemplateData(bean);
      }
    }
    else
    // template is in oraHome
    {
      StaticTemplateHelper.initialzeDefaultTemplateData(bean);
    }

    // if software is not installed then automatically select unicode db character set.
    if (!bean.isSoftwareInstalled())
    {
      bean.setDbCharacterSet("");
      getCreateDbDataBean().setDbCharUnicodeDesc("Unicode UTF-8 " + "Universal character set");
    }

    // Writes the template data; returning null gives no navigation outcome string.
    getCreateDbDataBean().writeTemplateData();
    return null;
  }

  private void setSwlibContext() throws Exception
  {
    // Builds a new provisioning context on the current connection each time it is called.
    EMConnection conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    SwlibProvisionContext context = new SwlibProvisionContext(conn);
    ProvisioningRequest.setContext(context);
  }

  /** Returns the reference host together with its host credentials. */

  public ArrayList getHostList()
  {
    // Expects a reference host; the result always has one entry, built from the trimmed host
    // target name with the host credential reference set on it.
    DbCreateBean bean = ((CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();

    String[] arrTargetNames = { bean.getReferenceHost().getHostTargetName()};

    ArrayList listTargets = new ArrayList();

    for (int i = 0; i < arrTargetNames.length; i++)
    {
      RfbHostBean objBean = new RfbHostBean(arrTargetNames[i].trim());

      EMCredentialReference ref = null;

      // only hostcred bean supplied
      ref = bean.getReferenceHost().getHostCredsBean();
      objBean.setCredentialReference(ref);
      listTargets.add(objBean);
    }

    return listTargets;

  }

  public String getSelectionType()
  {
    // Fixed display settings read by the page: single selection, display type RFS_DIRS and a
    // visible tree.
    return "single";
  }

  public String getDisplayType()
  {
    return "RFS_DIRS";
  }

  public boolean isShowTree()
  {
    return (true);
  }

  @Override
  public void onReturnValidationResponse(boolean success) throws Exception
  {
    if (success)
    {
      // Copies the validation-filled TemplateInfo from the data bean to the DbCreateBean before
      // checking it. On a failed check, the train's earlier results are invalidated before
      // rethrowing, so they are not reused.
      DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();
      bean.setTemplateInfo(getCreateDbDataBean().getTemplateInfo());
      try
      {
        validateRemoteInformation();
      }
      catch (Exception e)
      {
        EmdbcTrainViewBean trainViewBean = (EmdbcTrainViewBean)AdfUtil.resolveVariable("pageFlowScope.trainBean");
        trainViewBean.invalidatePreviousResults();
        throw e;
      }
    }
  }

  public EntitySelParam getEntitySelParam()
  {
    return entitySelParam;
  }

  public void setEntitySelParam(EntitySelParam param)
  {
    entitySelParam = param;
  }

  public boolean isTemplateInSwLib()
  {
    // Only location type 1 counts as the library; isTemplateInOraHome accepts only 0, so any other
    // value makes both false.
    DbCreateBean bean = ((CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();

    if (bean.getDatabaseTemplateLocationType() == 1)
    {
      return true;
    }

    return false;
  }

  public void setTemplateInSwLib(boolean templateInSwlib)
  {
    DbCreateBean bean = ((CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();

    if (templateInSwlib)
    {
      // true maps to 1 and false to 0; setTemplateInOraHome is the mirror of this mapping.
      bean.setDatabaseTemplateLocationType(1);
    }
    else
    {
      bean.setDatabaseTemplateLocationType(0);
    }
  }

  public void onTemplateSelection(org.apache.myfaces.trinidad.event.SelectionEvent event)
  {
    ArrayList selectedFileList = null;
    CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean bean = dataBean.getDbCreateBean();
    UIComponent container = event.getComponent().getParent();
    // The table is looked up by id from the event component's parent, and its selected
    // TemplateDetails supplies the file name and clone flag.
    UIXTable table = (UIXTable)container.findComponent(SelectTemplatePageModel.TEMPLATE_TABLE_ID);
    TemplateDetails row = (TemplateDetails)table.getSelectedRowData();

    String templateName = row.getFileName();
    bean.setDatabaseTemplate(templateName);
    bean.setCloneTemplate(row.isIncludesDatafiles());
    EmdbcTrainViewBean trainViewBean = (EmdbcTrainViewBean)AdfUtil.resolveVariable("pageFlowScope.trainBean");
    // Changing the template invalidates earlier train results, and the table is re-rendered when
    // found from the event source.
    trainViewBean.invalidatePreviousResults();
    UIComponent component = ((UIComponent)event.getSource()).findComponent(SelectTemplatePageModel.TEMPLATE_TABLE_ID);

    if (component != null)
      AdfUtil.addPartialTarget(component);
  }

  public boolean isTemplateInOraHome()
  {
    DbCreateBean bean = ((CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();

    if (bean.getDatabaseTemplateLocationType() == 0)
    {
      return true;
    }

    return false;
  }

  public void returnFromEntitySelector(ReturnEvent re)
  {
    try
    {
      EMConnection conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      SwlibProvisionContext context = new SwlibProvisionContext(conn);
      ProvisioningRequest.setContext(context);
      EntitySelParam param = (EntitySelParam)re.getReturnValue();

      // A null return value leaves the bean unchanged. Only the first selected component is used;
      // an empty selection throws at get(0) and is reported like any other failure.
      if (param != null)
      {
        List<ComponentSummary> comps = param.getSelectedComponents();
        DbCreateBean bean = ((CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
        URN urn = comps.get(0).getUrn();
        Component comp = ComponentManagerFactory.getInstance().getComponentManager().getComponent(urn);
        FileSet set = comp.getFileSet();
        FileEntry entry = set.getMainFileEntry();
        String entityString = entry.getFileName();
        EntityPropertyDictionary dict = comp.getEntityPropertyDictionary();
        EntityPropertyType type = dict.getType("PLATFORM");
        // The platform is the initial value of the entity's PLATFORM property, and the name is the
        // display name in the client locale.
        String entityPlatform = (String)type.getInitialValue();
        String entityName = comp.getDisplayName(NLSUtil.getClientLocale());

        if (entityString.endsWith(".dbc"))
          bean.setCloneTemplate(true);
        else
          bean.setCloneTemplate(false);
        bean.setEntityName(entityName);
        // Marks the location as the library and stores the URN string that doLocalValidation and
        // onNext parse later.
        bean.setDatabaseTemplateLocationType(1);
        conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
        bean.setDatabaseTemplate(entityString);
        bean.setURN(urn.toString());
        // Kept for the clone-template platform check in doLocalValidation.
        swLibEntityPlatform = entityPlatform;
      }
    }
    catch (Exception e)
    {
      s_log.severe("error while getting attachment", e);
      // Failures are logged and shown as an error message, using the exception text or, when that
      // is null, its toString.
      String msg = e.getMessage() != null ? e.getMessage() : e.toString();
      FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, null));
    }
  }

  public void setTemplateInOraHome(boolean templateInOraHome)
  {
    DbCreateBean bean = ((CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();

    if (templateInOraHome)
    {
      bean.setDatabaseTemplateLocationType(0);
    }
    else
    {
      bean.setDatabaseTemplateLocationType(1);
    }
  }

  public boolean isSwlibTemplateSpecified()
  {
    DbCreateBean bean = ((CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();

    // A null or blank entity name means no library template was chosen; doLocalValidation then
    // throws SPECIFY_TEMPLATE.
    if (bean.getEntityName() == null || bean.getEntityName().trim().equals(""))
    {
      return false;
    }

    return true;
  }

  public boolean isTemplateLocked()
  {
    CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");

    // The lock flag lives in the data bean; handleLockTemplate flips it and re-renders the
    // component that fired the action.
    if (dataBean.isTemplateSelectionLocked())
      return true;
    else
      return false;
  }

  public void handleLockTemplate(ActionEvent actionEvent)
  {
    CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    dataBean.setTemplateSelectionLocked(!dataBean.isTemplateSelectionLocked());
    AdfUtil.addPartialTarget(actionEvent.getComponent());
  }

  public RowKeySet getSelectedTemplateRow()
  {
    RowKeySetImpl impl = new RowKeySetImpl();
    CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean bean = dataBean.getDbCreateBean();

    // Returns a set holding the first TemplateDetails whose file name equals the chosen template.
    // The set is empty when the list is empty, the name is blank or nothing matches.
    if (bean.getTemplateDetailsList() != null && bean.getTemplateDetailsList().size() > 0 && bean.getDatabaseTemplate() != null && !bean.getDatabaseTemplate().trim().equals(""))
    {
      for (int i = 0; i < bean.getTemplateDetailsList().size(); i++)
      {
        TemplateDetails td = (TemplateDetails)bean.getTemplateDetailsList().get(i);

        if (td.getFileName().equals(bean.getDatabaseTemplate()))
        {
          impl.add(td);
          return impl;
        }
      }
    }

    return impl;
  }

  @Override
  public void save() throws Exception
  {
    try
    {
      // A failed write is only logged; saveDP still runs, and its exceptions propagate to the
      // caller.
      getCreateDbDataBean().writeTemplateData();
    }
    catch (Exception e)
    {
      s_log.severe("SelectTemplatePageModel: Error while saving configured Dp " + getCreateDbDataBean().getSavedDPName(), e);
    }

    getCreateDbDataBean().saveDP();
  }

  private void validateRemoteInformation() throws Exception
  {
    TemplateInfo info = getCreateDbDataBean().getTemplateInfo();
    DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();

    // With no TemplateInfo nothing is checked. Clone templates need at least one clone datafile,
    // and others need a positive data file count. Otherwise the
    // TEMPLATE_XML_SYNTACTICALLY_INCORRECT message is thrown with the template name.
    if (info != null)
    {
      boolean success = true;
      String templateName = bean.getDatabaseTemplate();

      if (bean.isCloneTemplate())
      {
        if (info.getStorageAttributes().getCloneDatafiles().getFiles().size() <= 0)
        {
          success = false;
        }
      }
      else
      {
        if (info.getStorageAttributes().getNumOfDataFiles() <= 0)
        {
          success = false;
        }
      }

      if (!success)
      {
        throw new Exception(MessageFormat.format(getConfigBundle().getString("TEMPLATE_XML_SYNTACTICALLY_INCORRECT"), new String[] { templateName }));
      }
    }
  }
}
