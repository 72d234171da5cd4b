package oracle.sysman.db.appdatamodels.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.binding.AttributeBinding;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMJobBean;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.appdatamodels.model.view.ADMDefinitionVORowImpl;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This class helps create the wizard to create new metadatacollection jobs
 */

public class ADMCreateBean
    {
    private static Logger m_log = Logger.getLogger(ADMCreateBean.class);

    private boolean appSuiteCustom = true;

    private boolean appSuiteOracle = false;

    private boolean appFusion = false;

    private boolean appEBusiness = true;

    private boolean appPeopleSoft = false;

    private boolean appSiebel = false;

    private boolean appPeopleSoftOrSiebel = false;

    private boolean oneAppPerSchema = true;

    private boolean skipDictionaryRefRel = false;

    private boolean discoverNonDbRef = false;

    private boolean discoverDictionaryRefRel = true;

    private ArrayList schemasShuttleListAll = new ArrayList();

    private  ArrayList schemasShuttleListSel = new ArrayList();

    private String selectOneSchema = null;

    private String jobName = null;

    private String jobDescription = null;

    private String buttonAction;

    private String pkfkPattern;

    private String colDataPattern;

    private String nextStep = "schedule";

    private Connection dbConn = null;

    private boolean dbConnOwned = false;

    private  EMCredsSegmentBean dbCredsBean = null;

    private  EMCredentialReference jobCredsRef = null;

    private EMCredential emcPrefCreds = null;

    private  EMCredential emcUserCreds = null;

    private boolean refColoumnName;

    private boolean refColoumnData;

    private String [] dataPatterns;
    
    DCIteratorBinding iterator = null;

  
    /**
     * Get current admName (debugging use only)
     * 
     * @return
     */
    public String getAdmName()
        {
        String name = null;

        try
            {
            BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding it =
                ((DCBindingContainer) bc).findIteratorBinding("ADMDefinitionVIIterator");
            ADMDefinitionVORowImpl row = (ADMDefinitionVORowImpl) it.getCurrentRow();
            name = row.getName();
            }
        catch (Exception e)
            {
            name = "unknown";
            }

        return name;
        }


    /**
     * Handle button actions
     * 
     * @param actionEvent
     */
    public void actionListener(ActionEvent actionEvent)
        {
        String id = actionEvent.getComponent().getId();
        if (m_log.isFineEnabled())
          m_log.fine ("name/action: " + getAdmName() + "/" + id);

        if (id.equals("cbok"))
          {
          BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
          AttributeBinding appsuiteName = (AttributeBinding) bindings.getControlBinding("AppsuiteName");
          appsuiteName.setInputValue("GENERIC");
          AttributeBinding opsName = (AttributeBinding) bindings.getControlBinding("OpsName");
          opsName.setInputValue("USER_CREATED");
          }
        else if (id.equals("cbpropnext"))
          {
          // info[0] is the target name and info[1] the target type, both read from the bound
          // definition row.
          String info[] = getVOTargetInfo();

          if (!ADMUiUtils.hasPrivsToSubmitEMJob(info[0], info[1]))
            {
            String msg = ADMUiUtils.getMessage("NO_PRIVS_TO_CREATE_MDCOLL_JOB");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
            buttonAction = null; // just stay here
            setNextStep("properties");
            return;
            }

          // get selected application suite into vo
          BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
          AttributeBinding appsuiteName = (AttributeBinding) bindings.getControlBinding("AppsuiteName");
          RichSelectBooleanRadio compRadio = null;

          // The radios are checked in order custom, EBS, Fusion; when none is found selected,
          // AppsuiteName and nextStep keep their earlier values.
          compRadio = 
            (RichSelectBooleanRadio) AdfUtil.findComponent("emT:bCustomApp");
          if (compRadio != null && compRadio.isSelected())
            {
            setNextStep("schemas");
            appsuiteName.setInputValue("GENERIC");
            }
          else
            {
            compRadio =
              (RichSelectBooleanRadio) AdfUtil.findComponent("emT:bEBusiness");
            if (compRadio != null && compRadio.isSelected())
              {
              setNextStep("schedule");
              appsuiteName.setInputValue("Oracle EBS");
              }
            else
              {
              compRadio =
                (RichSelectBooleanRadio) AdfUtil.findComponent("emT:bFusion");
              if (compRadio != null && compRadio.isSelected())
                {
                setNextStep("schedule");
                appsuiteName.setInputValue("Fusion");
                }
              }
            }
            
          AttributeBinding opsName = (AttributeBinding) bindings.getControlBinding("OpsName");
          opsName.setInputValue("ORACLE_DRIVER");
          
          // do first time login of credentials wizard
          checkForPrefCreds();

          // set up initially for schemas wizard step
          if ("schemas".equals(nextStep))
            initSchemasObjects ();
          }
        else if (id.equals("cbschnext"))
          {
          // nextStep is set to "schedule" before validation so that only a failed check moves it
          // back to "schemas".
          if (discoverNonDbRef)
            buttonAction = "goto-nondbrel";
          else
            buttonAction = "goto-admschedule";
          setNextStep("schedule");
          // Custom suites pick several schemas from the shuttle; other suites pick one from a
          // pulldown, and each path checks only its own control.
          if (isAppSuiteCustom())
            {
            // schema shuffle listbox has multiple items to select
            if (schemasShuttleListSel == null || schemasShuttleListSel.isEmpty())
              {
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                                         "summary", ADMUiUtils.getMessage("MUST_SELECT_SCHEMAS"));
              buttonAction = null; // just stay here
              setNextStep("schemas");
              }
            }
          else
            {
            // schema pulldown has one item to select
            if (selectOneSchema == null || selectOneSchema.isEmpty())
              {
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", ADMUiUtils.getMessage("MUST_SELECT_SCHEMA"));
              buttonAction = null; // just stay here
              setNextStep("schemas");
              }
            }
          }
        else if (id.equals ("cbndrnext"))
          {
          // must specify at least one non database reference discovery method
          if (!refColoumnName && !refColoumnData)
            {
            AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, 
              "summary",ADMUiUtils.getMessage("NO_OPTION_SELECTED"));
            return;
            }
          
          // pkfk string;delim fields per row: ReferencedColumns;DependentColumns
          if (refColoumnName)
            {
            StringBuffer buffer = new StringBuffer();
            iterator = ADMUiUtils.getIterator("ADMRefRelationshipVIIterator");
            String str = null;
            
            // With no rows the pattern is the empty string, not null, and no error is shown here.
            for (Row r: iterator.getAllRowsInRange())
              {
              //Referenced Columns
              str = (String)r.getAttribute ("ParColName");
              buffer.append((str == null ? "" : str));
              buffer.append(";");
              
              str = (String)r.getAttribute ("DepColName");
              buffer.append((str == null ? "" : str));
              buffer.append(";");
              }
            
            pkfkPattern = buffer.toString();
            }
          if (refColoumnData)
            {
   
            iterator= ADMUiUtils.getIterator("DataPattern1Iterator");
            
            StringBuffer buffer = new StringBuffer();
            String str = null;
            
            if (dataPatterns != null && dataPatterns.length > 0)
              {
              // The chosen patterns come first as one ';'-joined run: Arrays.toString gives "[a,
              // b]", the brackets are cut and ", " becomes ';', so {"a","b"} yields "a;b;". A
              // pattern that itself holds ", " is split in two by this step.
              str = Arrays.toString(dataPatterns);
              str = str.substring(1, str.length() -1);
              str = str.replaceAll(", ",";");
              buffer.append(str);
              buffer.append(";");
              }
            // Table rows follow the chosen patterns, each ending in ';' even when empty, so with
            // {"a"} and one row "x" the result is "a;x;".
            for (Row r: iterator.getAllRowsInRange())
              {
              str = (String) r.getAttribute ("pattern");
              buffer.append((str == null ? "" : str));
              buffer.append(";");
              }
            
            // The buffer is empty only when no patterns were chosen and the table has no rows; a
            // row with a null pattern still adds ";" and passes this check.
            if (buffer.length() == 0)
              {
              AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, 
                  "summary",ADMUiUtils.getMessage("NO_PATTERN"));
                  return;
              }
            colDataPattern = buffer.toString();
            }
         
          buttonAction = "goto-admschedule";
          }
          
        else if (id.equals("cbback"))
          {
          if (discoverNonDbRef)
            setNextStep("ndr");
          else if (appSuiteCustom || (!appSuiteCustom && isAppPeopleSoftOrSiebel()))
            setNextStep("schemas");
          else
            setNextStep("properties");
          }
        else if (id.equals("cbsubmit"))
          {
          // Submit Job
          buttonAction = null; // just stay here

          try
            {
            // Login runs only when no connection exists yet; if it still fails, the error dialog
            // from doLogin is the only feedback and the page stays put because buttonAction is
            // already null.
            if (dbConn == null)
              doLogin();
            if (dbConn == null)
              return;

            // commit or not depending on if login has privileges
            RequestContext rctx = RequestContext.getCurrentInstance();
            Map pageFlowScope = rctx.getPageFlowScope();
            ADMJobBean jobBean = (ADMJobBean) pageFlowScope.get("db_appdatamodels_admjobbean_model");

            // The privilege check runs against the target database connection, and GAOP is asked
            // for only for Oracle EBS or Fusion suites (see isGAOPReq).
            if (ADMSQLBean.checkTDMPrivs(dbConn, "CREATE", isGAOPReq()))
              {
              if (this.jobCredsRef != null)
                {
                // set credentials for job
                jobBean.setDbCredRef(jobCredsRef);
                jobBean.setSkipDictionaryRefRel(skipDictionaryRefRel);
                jobBean.setDiscoverNonDbRef(discoverNonDbRef);
               
                // The pattern strings are passed only when non-database reference discovery is on;
                // otherwise the job bean keeps whatever pattern values it had.
                if (discoverNonDbRef)
                  {
                  //include the new columns strings here
                  jobBean.setColumnPattern(pkfkPattern);
                  jobBean.setColumnDataPattern(colDataPattern);
                  jobBean.setColoumnNameMatch(refColoumnName);
                  jobBean.setColoumnDataMatch(refColoumnData);
                  }
                // submit and commit
                AdfUtil.invokeEL("#{bindings.submitJobUsingJobBean.execute}");
                buttonAction = "commit"; // go back to list page
                closeDbConn();

                // refresh list page
                if (iterator != null)
                  iterator.clearForRecreate();

                return;
                }
              else
                {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                                           "summary", ADMUiUtils.getMessage("SUBMIT_METADATA_COLL_JOB_ERR", 
                                           JSFUtils.getStringFromBundle("EMPTY_CREDENTIALS")));
                }
              }
            else
              {
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                                         "summary", ADMUiUtils.getMessage("TDM_PACKAGE_INSUFF_PRIVS"));
              }

            }
          catch (Exception e)
            {
            String err = ADMUiUtils.getMessage("SUBMIT_METADATA_COLL_JOB_EXC", e.getMessage());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", err);
            m_log.warning(err, e);
            }
          }
        else if (id.equals("cbLogin"))
          {
          // use dialogs only
          doLogin();
          // set up schemas wizard
          initSchemasObjects ();
          }

        }

    /**
     * Handle combobox and radix button changes. Note for the cases of custom/not schema(s), radix button
     * values are opposite. To handle the SelectBooleanRidio button updating in model, both buttons need to
     * listen the change and take care custom or not customer approach: set customFlag false or true
     * respectively.
     * 
     * @param valueChangeEvent
     */
    public void valueChangeListener(ValueChangeEvent valueChangeEvent)
        {
        UIComponent comp = valueChangeEvent.getComponent();
        String id = comp.getId();

        if ("bCustomApp".equals(id))
          {
          if (((RichSelectBooleanRadio) comp).isSelected())
            setAppSuiteCustom(true);
          else
            setAppSuiteCustom(false);
          }
        else if ("bOracleApp".equals(id))
          {
          if (((RichSelectBooleanRadio) comp).isSelected())
            setAppSuiteCustom(false);
          else
            setAppSuiteCustom(true);
          }
        else if ("bEBusiness".equals(id))
          {
          if (((RichSelectBooleanRadio) comp).isSelected())
            setAppPeopleSoftOrSiebel(false);
          }
        else if ("bFusion".equals(id))
          {
          if (((RichSelectBooleanRadio) comp).isSelected())
            setAppPeopleSoftOrSiebel(false);
          }
        else if ("bSiebel".equals(id))
          {
          if (((RichSelectBooleanRadio) comp).isSelected())
            setAppPeopleSoftOrSiebel(true);
          }
        else if ("bPeopleSoft".equals(id))
          {
          if (((RichSelectBooleanRadio) comp).isSelected())
            setAppPeopleSoftOrSiebel(true);
          }      }

    /**
     * Prepare targetSelector dialog with parms
     * 
     * @param actionEvent
     */
    public void prepareTargetSelector(ActionEvent actionEvent)
        {
        TargetSelectorUIBean bean = new TargetSelectorUIBean();
        bean.setSingleSelect(true);
        TargetSelectorSearchBean sbean = bean.getSearchBean();
        List<String> types = Arrays.asList("oracle_database", "rac_database", "rac_instance", "oracle_pdb");
        sbean.setTargetTypesToChooseFrom(types);
        /*
         * Only offer targets licensed for the db_mas or db_lifecycle_mgmt packs: PDBs whose associated
         * target is licensed, and licensed targets that are not CDBs.
         */
        SQLTargetFilter filter = new SQLTargetFilter();
        // The SQL offers PDBs whose associated container is licensed for db_mas or
        // db_lifecycle_mgmt, joined with licensed targets whose CDB property is not 'YES'.
        filter.setSql(" select SOURCE_ME_GUID  from GC$ASSOC_INST_WITH_INVERSE  where SOURCE_ME_GUID  in (select target_guid from mgmt_targets where target_type='oracle_pdb')  and DEST_ME_GUID in (select target_guid from gc_licensed_targets where pack_name in ('db_mas','db_lifecycle_mgmt')) UNION select target_guid from gc_licensed_targets where pack_name in ('db_mas','db_lifecycle_mgmt')  and target_guid not in ( SELECT t.target_guid FROM mgmt_targets t,  mgmt_target_properties c   WHERE C.property_name = 'CDB'  AND c.target_guid = t.target_guid   AND c.property_value = 'YES' )"); 
        sbean.getHiddenFilters().add(filter);
        TargetSelectorUtils.setTargetSelectorParameters(bean);        
        }

    /**
     * Process values returned from targetSelector
     * 
     * @param returnEvent
     */
    public void returnFromTargetSelector(ReturnEvent returnEvent)
        {
        // The return value is null when the dialog is cancelled, and nothing in the model changes
        // then.
        TargetSelectorUIBean bean = (TargetSelectorUIBean) returnEvent.getReturnValue();
        if (bean == null)
            return;

        List<TargetSelectorTarget> targets = bean.getSelectedTargets();
        if (targets == null)
            return;

        // single select will only return one target
        if (targets.size() == 0)
            return;

        // update model
        setVOTargetInfo(targets.get(0).getTargetName(), targets.get(0).getTargetType(), targets.get(0).getTargetGUID());

        // clear target field and redraw to blank.
        RichInputText fld = (RichInputText) AdfUtil.findComponent("emT:targetNameFromLOVId");
        // The name field is reset so the view shows the value now in the model rather than the old
        // typed input.
        fld.resetValue();
        RequestContext.getCurrentInstance().addPartialTarget(fld);
        
        System.out.println("~~ dbversion: " + ADMUiUtils.getDatabaseVersion (targets.get(0).getTargetName(), targets.get(0).getTargetType()));
        }

    /**
     * Set whether application suite is custom or not
     * 
     * @param appSuiteCustom
     */
    public void setAppSuiteCustom(boolean appSuiteCustom)
        {
        this.appSuiteCustom = appSuiteCustom;
        }

    /**
     * Return whether application suite is custom or not
     * 
     * @return
     */
    public boolean isAppSuiteCustom()
        {
        return appSuiteCustom;
        }

    /**
     * Set whether application is an Oracle App
     * 
     * @param appSuiteOracle
     */
    public void setAppSuiteOracle(boolean appSuiteOracle)
        {
        this.appSuiteOracle = appSuiteOracle;
        }

    /**
     * Whether application suite is Oracle or not
     * 
     * @return
     */
    public boolean isAppSuiteOracle()
        {
        // This reads appSuiteCustom, not appSuiteOracle, so the setter above has no effect on this
        // getter.
        return !appSuiteCustom;
        }

    /**
     * Set whether application is peopleSoft or Siebel app
     * 
     * @param appPeopleSoftOrSiebel
     */
    public void setAppPeopleSoftOrSiebel(boolean appPeopleSoftOrSiebel)
        {
        this.appPeopleSoftOrSiebel = appPeopleSoftOrSiebel;
        }

    /**
     * Return whether application is a peopleSoft or Siebel app or not
     * 
     * @return
     */
    public boolean isAppPeopleSoftOrSiebel()
        {
        // not peoplesoft and not siebel
        if (!appPeopleSoft && !appSiebel)
          return false;

        return true;
        }

    /**
     * Set next step in wizard (enum value String)
     * 
     * @param nextStep
     */
    public void setNextStep(String nextStep)
        {
        this.nextStep = nextStep;
        }

    /**
     * Return next step in wizard (enum value String)
     */
    public String getNextStep()
        {
        return nextStep;
        }

    /**
     * Set whether application is a fusion app or not
     * 
     * @param appFusion
     */
    public void setAppFusion(boolean appFusion)
        {
        this.appFusion = appFusion;
        }

    /**
     * Return whether app is fusion or not
     * 
     * @return
     */
    public boolean isAppFusion()
        {
        return appFusion;
        }

    /**
     * Sets whether app is ebusiness suite or not
     * 
     * @param appEBusiness
     */
    public void setAppEBusiness(boolean appEBusiness)
        {
        this.appEBusiness = appEBusiness;
        }

    /**
     * Return whether app is ebusiness suite or not
     * 
     * @return
     */
    public boolean isAppEBusiness()
        {
        return appEBusiness;
        }

    /**
     * Set whether app is PeopleSoft or not
     * -
     * @param appPeopleSoft
     */
    public void setAppPeopleSoft(boolean appPeopleSoft)
        {
        this.appPeopleSoft = appPeopleSoft;
        }

    /**
     * Return whether app is PeopleSoft or not -
     * @return
     */
    public boolean isAppPeopleSoft()
        {
        return appPeopleSoft;
        }

    /**
     * Set whether app is Siebel or not
     * @param appSiebel
     */
    public void setAppSiebel(boolean appSiebel)
        {
        this.appSiebel = appSiebel;
        }

    /**
     * Return whether app is Siebel or not
     * @return
     */
    public boolean isAppSiebel()
        {
        return appSiebel;
        }

    /**
     * Whether to render continue button or not
     * @return
     */
    public boolean isRenderContinueButton()
        {
        return !isRenderOKButton();
        }

    /**
     * Whether to render OK button or not
     * @return
     */
    public boolean isRenderOKButton()
        {
        // only render on original custom page
        if (appSuiteCustom && !oneAppPerSchema)
          return true;
        else
          return false;
        }

    /**
     * Set whether app is one app per schema or not
     * @param oneAppPerSchema
     */
    public void setOneAppPerSchema(boolean oneAppPerSchema)
        {
        this.oneAppPerSchema = oneAppPerSchema;
        }

    /**
     * Return whether app is one app per schema or not
     * @return
     */
    public boolean isOneAppPerSchema()
        {
        return oneAppPerSchema;
        }

    /**
     * Set available schemas for schema shuffle dialog (all schemas)
     * @param schemasShuttleListAll
     */
    public void setSchemasShuttleListAll(List schemasShuttleListAll)
        {
        this.schemasShuttleListAll = (ArrayList) schemasShuttleListAll;
        }

    /**
     * Get available schemas for schema shuffle dialog
     * @return
     */
    public List getSchemasShuttleListAll()
        {
        return schemasShuttleListAll;
        }

    /**
     * Set available schemas for schema shuffle dialog (selected ones)
     * @param schemasShuttleListSel
     */
    public void setSchemasShuttleListSel(List schemasShuttleListSel)
        {
        this.schemasShuttleListSel = (ArrayList)schemasShuttleListSel;
        }

    /**
     * Get available schemas for schema shuffle dialog (selected ones)
     * -
     * @return
     */
    public List getSchemasShuttleListSel()
        {
        return schemasShuttleListSel;
        }

    /**
     * Clears both shuttle lists and the single choice, then fills the available list only when a
     * connection exists; each schema name serves as both the value and the label of its item.
     */
    private void initSchemasObjects()
        {
        schemasShuttleListAll = new ArrayList();
        schemasShuttleListSel = new  ArrayList();
        selectOneSchema = null;
        
        if (dbConn != null)
          {
          // model for listbox/things
          try
            {
            ArrayList list = ADMSQLBean.getTargetDBSchemas(dbConn, "%");
            for (int i = 0; i < list.size(); i++)
              {
              String row[] = (String[]) list.get(i);
              schemasShuttleListAll.add(new SelectItem(row[0], row[0]));
              }
            }
          catch (Exception e)
            {
            String err = ADMUiUtils.getMessage("GET_SCHEMAS_EXC", e.getMessage());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", err);
            m_log.warning(err, e);
            }

          }
        }

   
    /**
     * Set selected schema (non-custom application only allows one selected)
     * -
     * @param selectOneSchema
     */
    public void setSelectOneSchema(String selectOneSchema)
        {
        this.selectOneSchema = selectOneSchema;
        }

    /**
     * Get selected schema (non-custom application only allows one selected)
     * -
     * @return
     */
    public String getSelectOneSchema()
        {
        return selectOneSchema;
        }
    /**
     * Get credentials text
     * @return  text
     */
    public String getCredsForSchemasText()
        {
        String info[] = getVOTargetInfo();
        return ADMUiUtils.getMessage("ENTER_DATABASE_CREDENTIALS", info[0]);
        }

    /**
     * Get whether credentials region is visible or not
     * @return
     */
    public boolean isCredentialsRegionVisible()
        {
        // logic depends on schemas vs properties stage
        if ("schemas".equals (nextStep))
          {
          if (emcPrefCreds != null || dbConn != null)
            return false;
          }
        else
          {
          if (dbConn != null)
            return false;
          }
          
        return true;
        }

    /**
     * Set if region is visible or not (just an element to bind)
     * -
     * @param visible -bogus param
     */
    public void setCredentialsRegionVisible(boolean visible)
        {
        }

    /**
     * Set selected target info into vo
     * @param name
     * @param type
     */
    private void setVOTargetInfo(String name, String type, String sGuid)
        {
        BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter =
            ((DCBindingContainer) bc).findIteratorBinding("ADMDefinitionVIIterator");
        ADMDefinitionVORowImpl row = (ADMDefinitionVORowImpl) iter.getCurrentRow();
        row.setTargetNameFromLOV(name);
        row.setTargetTypeFromLOV(type);
        // A GUID that Raw cannot parse leaves the source target id unchanged while name and type
        // are still set.
        Raw rGuid = null;
        try
          {
           rGuid = new Raw (sGuid);
           row.setDdrmSrcTgtId(rGuid);
          }
        catch (Exception e)
          {
          // bad guid from Ui-land
          }
        }

    /**
     * Return array with target name and target type
     * -
     * @return
     */
    private String[] getVOTargetInfo()
        {
        String info[] = new String[2];

        BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
        info[0] = (String) ((AttributeBinding) bc.getControlBinding("TargetNameFromLOV")).getInputValue();
        info[1] = (String) ((AttributeBinding) bc.getControlBinding("TargetTypeFromLOV")).getInputValue();
        return info;
        }

    /**
     * Check for preferred credentials
     */
    private void checkForPrefCreds()
        {
        closeDbConn();
        dbCredsBean = null;
        emcPrefCreds = null;
        emcUserCreds = null;
        jobCredsRef = null;

        try
            {
            String info[] = getVOTargetInfo();
            EMSecurityContext emsc = EMSecurityContext.getSecurityContext();
            EMTargetConnection emtc = emsc.getTargetConnection(info[0], info[1]);

            // without an existing connection, try preferred credentials for a direct jdbc connection;
            // otherwise reuse the connection and save its credential reference
            if (emtc == null)
                {
                // get preferred credential w/internal code 
                if (m_log.isFineEnabled ())
                  m_log.fine ("preferred creds check for target/type: " + info[0] + "/" + info[1]);
                jobCredsRef = ADMSQLBean.getNewPreferredCredsRef(info[0], info[1]);
                if (jobCredsRef != null)
                  emcPrefCreds = ((EMCredentialReferenceForCredSet)jobCredsRef).getCredential(info[0]);
                  
                // connect if we found creds
                if (emcPrefCreds != null)
                  {
                  dbConn = ADMSQLBean.getTargetDBConnection(info[0], info[1], emcPrefCreds);
                  dbConnOwned = dbConn != null;
                  if (m_log.isFineEnabled ())
                    m_log.fine ("preferred creds found and will be used");
                  }
                }
            else
                {
                if (m_log.isFineEnabled ())
                  m_log.fine ("use existing connection for target/type: " + info[0] + "/" + info[1]);
                dbConn = (Connection) emtc.getConnection();
                // save credentials and reference
                ((DBMetaConnection) emtc).saveCredentialReference();
                jobCredsRef = ((DBMetaConnection) emtc).getCredentialReference();
                }

            }
        catch (Exception e)
            {
            // ignore, means user will need to log in ui later or creds not available
            if (m_log.isFineEnabled())
                m_log.fine(ADMUiUtils.getMessage("PREFERRED_CREDS_NOT_AVAILABLE"));
            }
        }

    /**
     * Get database creds bean
     * -
     * @return
     */
    public EMCredsSegmentBean getDbCredsBean()
        {
        // do one time initialization
        if (dbCredsBean != null)
            return dbCredsBean;
        try
            {
            String info[] = getVOTargetInfo();

            dbCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("db_appdatamodels_dbcreds");
            dbCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            dbCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
            dbCredsBean.setStripeName("TARGETS");
            dbCredsBean.setTitle(null);
            dbCredsBean.setInstruction(null);
            dbCredsBean.setNewCredAllowed(true);
            dbCredsBean.setSearchByCredName(true);
            dbCredsBean.setSearchByCredSet(true);
            dbCredsBean.setSupportedCredTypes(new String[] { "DBCreds" });
            dbCredsBean.setAuthenticatingTargetType(info[1]);
            dbCredsBean.setTarget(info[0], info[1]);
            dbCredsBean.applyInputSettings();
            dbCredsBean.setPasswordVerificationAllowed(false);
            dbCredsBean.setShowTestButton(false);
            dbCredsBean.setAlwaysSaveNewCred(true);
            }
        catch (Exception e)
            {
            String msg;
            if (e.getMessage() == null)
                {
                msg = ADMUiUtils.getMessage("CREDS_INITIALIZATION_EXCEPTION");
                m_log.severe(msg, e);
                }
            else
                {
                msg = ADMUiUtils.getMessage("CREDS_BEAN_INIT_EXC", e.getMessage());
                m_log.warning(msg, e);
                }

            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
            }

        return dbCredsBean;
        }

    /**
     * Close the current connection if this bean opened it, and clear it
     */
    private void closeDbConn()
        {
        if (dbConn != null && dbConnOwned)
            {
            try
                {
                dbConn.close();
                }
            catch (Exception e)
                {
                m_log.warning("Exception closing database connection: ", e);
                }
            }
        dbConn = null;
        dbConnOwned = false;
        }

    /**
     * Login to database to set credentials and connection objects
     */
    private void doLogin()
        {

        closeDbConn();
        try
            {
            String info[] = getVOTargetInfo();
            if (m_log.isFineEnabled ())
              m_log.fine ("login to target/type: " + info[0] + "/" + info[1]);

            // dbCredsBean must already exist from getDbCredsBean; if it is null, the exception
            // lands in the catch below and dbConn stays null.
            emcUserCreds = dbCredsBean.getCredentialReference().getCredential();
            dbConn = ADMSQLBean.getTargetDBConnection(info[0], info[1], emcUserCreds);
            dbConnOwned = dbConn != null;
              if (m_log.isFineEnabled ())
                m_log.fine ("login successful");
                                
            }
        catch (Exception e)
            {
            String msg;
            if (e.getMessage() == null)
                {
                msg = ADMUiUtils.getMessage("DATABASE_LOGIN_EXCEPTION");
                m_log.severe(msg, e);
                }
            else
                {
                msg = ADMUiUtils.getMessage("DB_LOGIN_EXC_FOR_DB", e.getMessage());
                m_log.warning(msg, e);
                }

            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
            }

        // if login succeeded
        if (dbConn != null)
            {
            // persist credentials if requested and get their reference
            if (dbCredsBean.isSaveCredSelected())
                {
                try
                    {
                    // persist cred
                    String credGuid = ADMSQLBean.persistCredentials(dbCredsBean);
                    EMSecurityContext.getSecurityContext();
                    EMCredentialService cs = EMSecurityContext.getCredentialService();
                    jobCredsRef = cs.getCredentialReference((credGuid));
                    }
                catch (Exception e)
                    {
                    // warn and continue
                    m_log.warning(ADMUiUtils.getMessage("CREDS_BEAN_PERSIST_EXC", e.getMessage()), e);
                    }
                }
            else
                {
                try
                  {
                  jobCredsRef = dbCredsBean.getCredentialReference();
                  }
                catch (Exception e)
                  {
                  m_log.warning("Exception obtaining credential reference: " + e);
                  }
                }
                
            // A login can succeed and still leave no reference, so submission will fail later with
            // the empty-credentials message.
            if (jobCredsRef == null)
                {
                String msg = ADMUiUtils.getMessage("UNABLE_TO_OBTAIN_CREDREF");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
                }
            }
        }

    /**
     * Set the job name
     * @param jobName
     */
    public void setJobName(String jobName)
        {
        this.jobName = jobName;
        }

    /**
     * Get the job name (generate a default one if not specified)
     * @return
     */
    public String getJobName()
        {
        // The default name is built once from the job sequence and then kept; if the lookup fails,
        // null is returned and the next call tries again.
        if (jobName == null || jobName.length() == 0)
            {
            // generate default name
            try
                {
                String row[];
                ArrayList rows = ADMSQLBean.getJobSequence();
                row = (String[]) rows.get(0); // single row result
                jobName = "METADATA_COLLECTION_" + row[0];
                }
            catch (Exception e)
                {
                m_log.warning("Exception getting job sequence: ",e );
                }

            }
        return jobName;
        }

    /**
     * Set job description
     * @param jobDescription
     */
    public void setJobDescription(String jobDescription)
        {
        this.jobDescription = jobDescription;
        }

    /**
     * Get job description
     * -
     * @return
     */
    public String getJobDescription()
        {
        return jobDescription;
        }

    /**
     * Handle which button was pressed
     * @return
     */
    public String buttonAction()
        {
        return buttonAction;
        }

    /**
     * Set job credentialreference
     *  -
     * @param jobCredsRef
     */
    public void setJobCredsRef(EMCredentialReference jobCredsRef)
        {
        this.jobCredsRef = jobCredsRef;
        }

    /**
     * Get job credentialreference
     * -
     * @return
     */
    public EMCredentialReference getJobCredsRef()
        {
        return jobCredsRef;
        }


    /**
     * Whether GAOP requested
     * @return
     */
    public boolean isGAOPReq()
        {
        // True only for Oracle suites of EBS or Fusion; note that appEBusiness starts true.
        if (appSuiteOracle && (appEBusiness || appFusion))
            return true;
        else
            return false;
        }

    /**
     * Set skip DR collection
     * @param skipDictionaryRefRel
     */
    public void setSkipDictionaryRefRel(boolean skipDictionaryRefRel)
        {
        this.skipDictionaryRefRel = skipDictionaryRefRel;
        }

    /**
     * Get skip DR collection
     * -
     * @return
     */
    public boolean isSkipDictionaryRefRel()
        {
        return skipDictionaryRefRel;
        }

    /**
     * Set discover DR collection
     * @param discoverDictionaryRefRel
     */
    public void setDiscoverDictionaryRefRel(boolean discoverDictionaryRefRel)
        {
        this.discoverDictionaryRefRel = discoverDictionaryRefRel;
        // The two flags are kept as opposites, so the skip value sent to the job follows this
        // setter.
        skipDictionaryRefRel = !discoverDictionaryRefRel;
        }

    /**
     * Get discover DR collection
     * -
     * @return
     */
    public boolean isDiscoverDictionaryRefRel()
        {
        return discoverDictionaryRefRel;
        }

    /**
     * set discover non databaseRel
     * @param discoverNonDbRef
     */
    public void setDiscoverNonDbRef(boolean discoverNonDbRef)
        {
        this.discoverNonDbRef = discoverNonDbRef;
        }

    /**
     *  get discover non database Ref
     * @return
     */
    public boolean isDiscoverNonDbRef()
        {
        return discoverNonDbRef;
        }
    
  /**
   * function to add remove colouns 

   * @param actionEvent
   */
  public void addRemoveListener(ActionEvent actionEvent) 
    {
    String id = actionEvent.getComponent().getId();
    if (id != null && id.contains("addColumn"))
      {
      
      JUIteratorBinding  iterBind = ((JUIteratorBinding) AdfUtil.resolveVariable("bindings.ADMRefRelationshipVIIterator"));
      RowSetIterator iter = iterBind.getRowSetIterator();
      // Moving past the last row puts the current row after it, so CreateInsert appends the new
      // row at the end, where last() then finds it for selection.
      iter.last();
      iter.next();
      AdfUtil.invokeEL("#{bindings.CreateInsert.execute}");
      Row newRow = iter.last();
      RichTable rt = (RichTable) AdfUtil.findComponent("emT:t2");
      RowKeySet rks = rt.getSelectedRowKeys();
      rks.clear();
      rks.add(Collections.singletonList(newRow.getKey()));
      AdfUtil.addPartialTarget("emT:t2");
      }
    else if (id != null && id.contains("removeColumn"))
      {
      // Delete removes the current row of the bound iterator, so the selected table row must
      // already be current.
      AdfUtil.invokeEL("#{bindings.Delete.execute}");
      JUIteratorBinding  iterBind = ((JUIteratorBinding) AdfUtil.resolveVariable("bindings.ADMRefRelationshipVIIterator"));
      iterBind.getRowSetIterator();
      AdfUtil.addPartialTarget("emT:t2");
      }
    else if (id != null && id.contains("b1"))
      {
      JUIteratorBinding  iterBind = ((JUIteratorBinding) AdfUtil.resolveVariable("bindings.DataPattern1Iterator"));
      RowSetIterator iter = iterBind.getRowSetIterator();
      iter.last();
      iter.next();
      AdfUtil.invokeEL("#{bindings.CreateInsertDataPattern.execute}");
      Row newRow = iter.last();
      RichTable rt = (RichTable) AdfUtil.findComponent("emT:t3");
      RowKeySet rks = rt.getSelectedRowKeys();
      rks.clear();
      rks.add(Collections.singletonList(newRow.getKey()));
      AdfUtil.addPartialTarget("emT:t3");
      }
    else if (id != null && id.contains("b2"))
      {
      AdfUtil.invokeEL("#{bindings.DeleteDataPattern.execute}");
      JUIteratorBinding  iterBind = ((JUIteratorBinding) AdfUtil.resolveVariable("bindings.DataPattern1Iterator"));
      iterBind.getRowSetIterator();
      AdfUtil.addPartialTarget("emT:t3");
      }
    }
 
  /**
   * set the PkFk Pattern
   * @param pkfkPattern
   */
  public void setPkfkPattern(String pkfkPattern)
  {
  this.pkfkPattern = pkfkPattern;
  }

  /**
   * get the pk/Fk Pattern
   * @return
   */
  public String getPkfkPattern()
  {
  return pkfkPattern;
  }
  
  /**
   * set the Column Data Pattern
   * @param colDataPattern
   */
  public void setColDataPattern(String colDataPattern)
  {
  this.colDataPattern = colDataPattern;
  }

  /**
   * get the column Data Pattern
   * @return
   */
  public String getColDataPattern()
  {
  return colDataPattern;
  }

  /**
   * set refColoumnName
   * @param refColoumnName
   */
  public void setRefColoumnName(boolean refColoumnName)
  {
  this.refColoumnName = refColoumnName;
  }

  public boolean isRefColoumnName()
  {
  return refColoumnName;
  }

  public void setRefColoumnData(boolean refColoumnData)
  {
  this.refColoumnData = refColoumnData;
  }

  public boolean isRefColoumnData()
  {
  return refColoumnData;
  }

    public void setDataPatterns(String[] dataPatterns)
    {
        this.dataPatterns = dataPatterns;
    }
    
    public String[] getDataPatterns()
    {
    return dataPatterns;
    }
}
