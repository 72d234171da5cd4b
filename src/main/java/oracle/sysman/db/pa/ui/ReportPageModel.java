/*
 * Backs a privilege-analysis report page for one database target: it runs the used and unused
 * privilege searches lazily, turns the rows selected in the unused table into revoke candidates,
 * and saves matching REVOKE and GRANT statements into DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS on the
 * target. The main path starts at revokeActionListner. It either builds candidates at once or
 * first asks for DBSNMP schema deployment through onDBSNMPSchemaDeployDialog. Then
 * unUsedPopupDialogListener turns the edited candidates into statement lists, and
 * unUsedCommandPopupDialogListener writes them with saveRevokeScripts. The page binds popups,
 * tables and query panels into fields, and the methods pass state through those fields.
 * initializeData must run before the deploy path, since it sets the policy service, credential
 * bean and schema flags that later calls read.
 */
package oracle.sysman.db.pa.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Array;
import oracle.sql.CLOB;
import oracle.sysman.db.audit.DbUtil;
import oracle.sysman.db.audit.Sql;
import oracle.sysman.db.pa.service.PolicyService;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.change.RowKeySetAttributeChange;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class ReportPageModel extends EMObject
{
  private static final Category s_log = Category.getInstance("db.pa");
  private PolicyService paPolicyService = null;
  /**
   * Set by initializeData from the policy service. Together with privOnDBSNMPSchemaExist, it
   * decides whether revokeActionListner can skip the deploy popup.
   */
  private boolean dbsnmpSchemaExist = false;
  private boolean privOnDBSNMPSchemaExist = false;
  /**
   * True when the policy service reports the schema can be deployed without extra credentials.
   * onDBSNMPSchemaDeployDialog uses it to choose between a direct deploy and a deploy over a
   * connection made from the entered credential.
   */
  private boolean DBSNMPSchemaBeDeployed = false;
  private EMCredsSegmentBean credsSegmentBean = null;
  private String disableImmediateWarnMsg = "";
  private String dbsnmpSchemaDeployMsg = "";
  private String credentialInstruction = ""; 
  private RichTable unUsedPrevs = null;
  private RichQuery usedQueryPnl = null;
  private RichQuery unUsedQueryPnl = null;
  private RichTable usedRevoke = null;
  private RichTable unUsedRevoke = null;
  private RichTable directGrantUnUsedRevoke = null;
  private String policyName;
  /**
   * One-shot guards for the lazy searches in isInitializeUsed and isInitializeUnused. initFlags
   * resets both, so the next render runs each search again.
   */
  private boolean usedInit;
  private boolean unUsedInit;
  /**
   * Candidates built by generateRevokeScriptFromUnUsedReport, split by RevokeList.getDirectGrant
   * into this list and directGrantUnUsedRevokeList. Each call replaces both lists.
   */
  private List<RevokeList> unUsedRevokeList;
  private List<RevokeList> directGrantUnUsedRevokeList;
  private List<RevokeList> usedRevokeList;
  private RichPopup unUsedPopup;
  private RichPopup deploySchemaPopup;   
  private RichPopup unUsedPopupScriptName;
  private String unUsedRevokePopupHeader;
  private RichPopup unUsedRevokePopup;

  /**
   * Marker text that report rows carry in a privilege column that has no value.
   * generateRevokeScriptFromUnUsedReport compares against it instead of testing for null.
   */
  private static final String PARENTHESIZED_NULL = "(null)";
  /**
   * Document id passed to AdfUtil.showMessageDialog so that dialogs attach to this page.
   */
  private static final String reportpageDocId = "d1";
  /**
   * Statement lists filled by unUsedPopupDialogListener and read by saveRevokeScripts. Index i of
   * one list does not have to match index i of the other once saveRevokeScripts filters them.
   */
  private ArrayList<String> revokeScriptList, regrantScriptList;
  /**
   * revokeScriptName is the chosen existing script name, or the final name. revokeScriptNameText
   * is a newly typed name. generateScriptOption picks which of the two is used.
   */
  private String revokeScriptName, revokeScriptNameText;

  public void setUnUsedPopupScriptName(RichPopup unUsedPopupScriptName)
  {
    this.unUsedPopupScriptName = unUsedPopupScriptName;
  }

  public RichPopup getUnUsedPopupScriptName()
  {
    return unUsedPopupScriptName;
  }

  /**
   * "1" means the user picked an existing script name; "2" (the default) means the user typed a
   * new name into revokeScriptNameText.
   */
  private String generateScriptOption = "2";

  public void setGenerateScriptOption(String generateScriptOption)
  {
    this.generateScriptOption = generateScriptOption;
  }

  public String getGenerateScriptOption()
  {
    return generateScriptOption;
  }



  private List<SelectItem> revokeScriptNameList;

  public void setRevokeScriptNameText(String revokeScriptNameText)
  {
    this.revokeScriptNameText = revokeScriptNameText;
  }

  public String getRevokeScriptNameText()
  {
    return revokeScriptNameText;
  }

    /**
     * Clears the row selection in the table component
     */
    public void clearRowSelection(RichTable table) 
    {
        // A null table or a null key set leaves nothing to clear, so the method returns quietly.
        if(table == null)
            return;
        RowKeySet selectedRows = table.getSelectedRowKeys();
        if(selectedRows == null)
            return;     
        // Clearing the live key set changes what the table shows in this request.
        selectedRows.clear();
        // Also records an empty selectedRowKeys for component id "t1" with the change manager, so
        // a stored selection is replaced too.
        RowKeySetAttributeChange rks = 
                    new RowKeySetAttributeChange(
                    "t1",
                    "selectedRowKeys", 
                    new RowKeySetImpl()
                    );
        RequestContext.getCurrentInstance().getChangeManager().addComponentChange(FacesContext.getCurrentInstance(),table, rks);
    }


  public void setRevokeScriptName(String revokeScriptName)
  {
    this.revokeScriptName = revokeScriptName;
  }

  public String getRevokeScriptName()
  {
    return revokeScriptName;
  }

  public void setRevokeScriptNameList(List<SelectItem> revokeScriptNameList)
  {
    this.revokeScriptNameList = revokeScriptNameList;
  }

  public List<SelectItem> getRevokeScriptNameList()
  {
    return revokeScriptNameList;
  }

  public void setUnUsedRevokePopup(RichPopup unUsedRevokePopup)
  {
    this.unUsedRevokePopup = unUsedRevokePopup;
  }

  public RichPopup getUnUsedRevokePopup()
  {
    return unUsedRevokePopup;
  }

  public void setRevokeScriptList(ArrayList<String> revokeScriptList)
  {
    this.revokeScriptList = revokeScriptList;
  }

  public ArrayList<String> getRevokeScriptList()
  {
    return revokeScriptList;
  }

  public void setUsedRevoke(RichTable usedRevoke)
  {
    this.usedRevoke = usedRevoke;
  }

  public RichTable getUsedRevoke()
  {
    return usedRevoke;
  }

  public void setUnUsedRevoke(RichTable unUsedRevoke)
  {
    this.unUsedRevoke = unUsedRevoke;
  }

  public RichTable getUnUsedRevoke()
  {
    return unUsedRevoke;
  }

  public void setUnUsedPopup(RichPopup unUsedPopup)
  {
    this.unUsedPopup = unUsedPopup;
  }

  public RichPopup getUnUsedPopup()
  {
    return unUsedPopup;
  }

  public void setUnUsedRevokeList(List<RevokeList> unUsedRevokeList)
  {
    this.unUsedRevokeList = unUsedRevokeList;
  }

  public List<RevokeList> getUnUsedRevokeList()
  {
    return unUsedRevokeList;
  }

  public void setUsedRevokeList(List<RevokeList> usedRevokeList)
  {
    this.usedRevokeList = usedRevokeList;
  }

  public List<RevokeList> getUsedRevokeList()
  {
    return usedRevokeList;
  }

  public void initializeData() {
      // Gets the policy service for this target first; every schema check and deploy below goes
      // through it.
      paPolicyService = PolicyService.getInstance(getTargetName(), getTargetType());
      // Sets up the credential segment for editing, searchable by name and set, and allowing a new
      // credential. The same settings are applied again in revokeActionListner before its popup
      // shows.
      credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("dbcreds_instance");
      try {       
         credsSegmentBean.setAuthenticatingTargetType(getTargetType());
         credsSegmentBean.setTarget(getTargetName(),getTargetType());
         credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
         credsSegmentBean.setShowSaveDetails(false);
         credsSegmentBean.setInstruction("");              
         credsSegmentBean.setShowBorder(true);
         credsSegmentBean.setTitle("");
         credsSegmentBean.setStripeName("TARGETS");
         credsSegmentBean.setSearchByCredName(true);
         credsSegmentBean.setSearchByCredSet(true);
         credsSegmentBean.setNewCredAllowed(true);
         credsSegmentBean.applyInputSettings();           
       } catch (EMCredentialException e) {
          // A credential setup failure is only logged; the schema flags below are still read.
          s_log.error("Unable to populate the credential segment bean");
       }    
     // The three flags are read once per initializeData call. onDBSNMPSchemaDeployDialog sets the
     // first two to true after a successful deploy.
     dbsnmpSchemaExist = paPolicyService.isPrivAnalysisDBSNMPSchemaExists();
     privOnDBSNMPSchemaExist = paPolicyService.isPermissionOnPrivAnalysisDNMPSchemaExists();
     DBSNMPSchemaBeDeployed  = paPolicyService.canDBSNPSchemaBeDeployed();
  }
 
  public boolean isInitializeUnused()
  {     
    // Runs the unused search only once per disclosure, and only when a policy has been chosen and
    // the query panel is bound. The getter returns true either way, so the page can evaluate it
    // just for this side effect.
    if ((!unUsedInit) && 
        (policyName != null) &&
        (unUsedQueryPnl != null)) {
          selectCriteria(unUsedQueryPnl,"#{bindings.DbaUnusedPrivsVOCriteriaQuery.processQuery}");
          unUsedInit = true;
    }
    return true;
  }

  public boolean isInitializeUsed()
  {    
    if ((!usedInit) && 
        (policyName!= null) &&
        (usedQueryPnl != null)) { 
          // Same lazy pattern as isInitializeUnused, for the used-privileges search.
          selectCriteria(usedQueryPnl,"#{bindings.UsedPrevsVOCriteriaQuery.processQuery}");
          usedInit = true;
    }
    return true;
  }

  public void initFlags(DisclosureEvent disclosureEvent)
  {
    usedInit = false;
    unUsedInit = false;
  }

  public boolean isQueryInitialized()
  {      
      // Re-reads the policy service, credential bean and schema flags on every evaluation, not
      // just once.
      initializeData(); 
    return true;
  }
  
  public void setUnUsedPrevs(RichTable unUsedPrevs)
  {
    this.unUsedPrevs = unUsedPrevs;
  }

  public RichTable getUnUsedPrevs()
  {
    return unUsedPrevs;
  }

  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }

  public String getPolicyName()
  {
    return policyName;
  }

  public void setUsedQueryPnl(RichQuery usedQueryPnl)
  {
    this.usedQueryPnl = usedQueryPnl;
  }

  public RichQuery getUsedQueryPnl()
  {
    return usedQueryPnl;
  }

  public void setUnUsedQueryPnl(RichQuery unUsedQueryPnl)
  {
    this.unUsedQueryPnl = unUsedQueryPnl;
  }

  public RichQuery getUnUsedQueryPnl()
  {
    return unUsedQueryPnl;
  }

  private void selectCriteria(RichQuery queryPnl, String binding)
  {   
    // Always clears the unused table selection, even when the used panel is the one being queried,
    // so old row keys do not carry over to the new result rows.
    clearRowSelection(getUnUsedPrevs());   
    // Wraps the panel's current descriptor in a QueryEvent and calls the given EL method binding
    // with it. This runs the same query as pressing search on the panel.
    QueryDescriptor qd = queryPnl.getValue();
    QueryEvent queryevent= new QueryEvent(queryPnl,qd);
    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elc = fc.getELContext();
    ExpressionFactory exprFactory = fc.getApplication().getExpressionFactory();
    MethodExpression methodExpr = exprFactory.createMethodExpression(elc, binding, Object.class, new Class[]{QueryEvent.class});
    methodExpr.invoke(elc, new Object[]{queryevent});    
  }
  

  public void revokeActionListner(ActionEvent actionEvent) {
      // Both flags must be true to build candidates at once; otherwise the deploy popup is shown,
      // and its OK handler calls generateRevokeScriptFromUnUsedReport after deploying.
      if (dbsnmpSchemaExist && privOnDBSNMPSchemaExist) {
        generateRevokeScriptFromUnUsedReport();
        return;
      } else {
           ResourceBundle resourceBundle = getBundle();
           String loggedInUser           = paPolicyService.getLoggedInUserName();            
           // Fills the deploy message with the target name and the credential instruction with the
           // logged-in user name. The locals shadow the same-named fields, so the values reach the
           // page only through the two setters.
           String msgId = resourceBundle.getString("PA_DBSNMP_SCHEMA_DEPLOY_INSTRUCTION");
           MessageFormat msgFmt = new MessageFormat(msgId,NLSUtil.getClientLocale());            
           Object[] args = new Object[1];
           args[0] = getTargetName();
           String dbsnmpSchemaDeployMsg =  msgFmt.format(args);
           msgId = resourceBundle.getString("PA_CREDENTIAL_INSTRUCTION");
           msgFmt = new MessageFormat(msgId,NLSUtil.getClientLocale());            
           args = new Object[1];
           args[0] = loggedInUser;
           String credentialInstruction =  msgFmt.format(args);                     
           setDbsnmpSchemaDeployMsg(dbsnmpSchemaDeployMsg);
           setCredentialInstruction(credentialInstruction);
           // Reuses the bean made by initializeData and applies its settings again before the
           // popup shows.
           EMCredsSegmentBean credsSegmentBean = getCredsSegmentBean();
           try {
              credsSegmentBean.setAuthenticatingTargetType(getTargetType());
              credsSegmentBean.setTarget(getTargetName(),getTargetType());
              credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
              credsSegmentBean.setShowSaveDetails(false);
              credsSegmentBean.setInstruction("");              
              credsSegmentBean.setShowBorder(true);
              credsSegmentBean.setTitle("");
              credsSegmentBean.setStripeName("TARGETS");
              credsSegmentBean.setSearchByCredName(true);
              credsSegmentBean.setSearchByCredSet(true);
              credsSegmentBean.setNewCredAllowed(true);
              credsSegmentBean.applyInputSettings();
            } catch (EMCredentialException e) {
                  s_log.error("Unable to populate the credential segment bean");
            }           
          
          RichPopup.PopupHints ph = new RichPopup.PopupHints();
          deploySchemaPopup.show(ph);          
      }      
    }

    public void generateRevokeScriptFromUnUsedReport()
  {    
    // Each selected row key is a List whose first element is the ADF Key. That Key finds the row
    // in the DbaUnusedPrivs1Iterator row set.
    RowKeySet selectedRows = getUnUsedPrevs().getSelectedRowKeys();
        Iterator selectedRowIter = selectedRows.iterator();
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding rowIter =
            (DCIteratorBinding)bindings.findIteratorBinding("DbaUnusedPrivs1Iterator");
        RowSetIterator rowRSIter = rowIter.getRowSetIterator();
        unUsedRevokeList = new ArrayList<RevokeList>(); 
        directGrantUnUsedRevokeList = new ArrayList<RevokeList>(); 
        while(selectedRowIter.hasNext()){
        Key key = (Key)((List)selectedRowIter.next()).get(0);
        Row currentRow = rowRSIter.getRow(key);
        // Rows whose Path array is empty are skipped, so they never become revoke candidates.
        List pathList = ((Array)currentRow.getAttribute("Path")).getList();
        if(pathList.isEmpty()){
        continue;
        }
                String obj_Priv = (String)currentRow.getAttribute("ObjPriv");
                String sys_Priv = (String)currentRow.getAttribute("SysPriv");
                String user_Priv = (String)currentRow.getAttribute("UserPriv");
                String obj_Name = (String)currentRow.getAttribute("ObjectName");
                String obj_Owner = (String)currentRow.getAttribute("ObjectOwner");
                // Takes the first column that is not "(null)", checked in the order ObjPriv,
                // SysPriv, UserPriv. If all three are "(null)", priv stays empty.
                String priv =""; 
                if(!obj_Priv.equals(PARENTHESIZED_NULL)){
                priv = obj_Priv;
                }
                else if(!sys_Priv.equals(PARENTHESIZED_NULL)){
                priv = sys_Priv;
                }
                else if(!user_Priv.equals(PARENTHESIZED_NULL)){
                priv = user_Priv;
                }

                // Object privileges get their target added; for example ObjPriv SELECT with owner
                // HR and name EMP gives "SELECT ON HR.EMP".
                if (obj_Name != null)
                    priv += " ON " + obj_Owner + "." + obj_Name;
                    
                String path="";
                  // Joins the path with ", ". The separator is left out after any element equal to
                  // the last one, so a path of [A, B] gives "A, B".
                  for(Object s: pathList){
                    path += (String)s;
                    if(s.equals(pathList.get(pathList.size()-1))){}
                        else{
                            path+=", ";
                        }
                   }
                   // Adds the privilege to the end of the path list itself, so granteeList holds
                   // every path element and then the privilege.
                   pathList.add(priv);
                ArrayList<SelectItem> granteeList = new ArrayList<SelectItem>();                    
                for(Object s: pathList){
                    granteeList.add(new SelectItem((String)s,(String)s));
                 }
                 
          RevokeList r = new RevokeList();
          r.setGrantee(granteeList);
          // The second-to-last entry is the last path element and becomes the default grantee. For
          // example, path [A, B] plus priv P gives choices [A, B, P], with B as the default.
          r.setGranteeValue(granteeList.get(granteeList.size()-2).getLabel());   //FOR DEVELOPING THE POPUP VALUE SETTING FOR THE USER ACT AS DEFAULT.
          r.setPrivilegeValue(priv);//FOR DEVELOPING THE POPUP VALUE SETTING FOR THE PRIVILEGE.
          r.setPriv(priv);
          r.setPath(path);
          
          if (r.getDirectGrant())
            directGrantUnUsedRevokeList.add(r);
          else
            unUsedRevokeList.add(r);
            
        }

      revokeScriptNameList = new ArrayList<SelectItem>();

       try {
         // saveRevokeScripts stores ids as guid + "_" + policy name. Cutting from position 34
         // therefore leaves the policy name when the guid text is 32 characters, and only names
         // under the current policy are offered.
         Sql checkRevokeScriptSql = new Sql("SELECT SUBSTR(SCRIPT_ID,34) as policy_name, SCRIPT_NAME  as script_name" +
                              " FROM DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS",Sql.RunsAgainst.TargetDatabase,
                                             Sql.SqlType.SQL);


         List<DynaBean> rsNameDyna = DbUtil.executeSql(this.getTargetName(), this.getTargetType(), checkRevokeScriptSql);

         for (DynaBean item: rsNameDyna)
         {      
           String scriptName = (String)item.get("script_name");
           String policyName = (String)item.get("policy_name");
           if (policyName.equals(this.policyName))
              revokeScriptNameList.add(new SelectItem(scriptName));
         }
         
         // The first matching script becomes the preselected name; with no match, revokeScriptName
         // keeps its earlier value.
         if ((revokeScriptNameList != null) &&
             (revokeScriptNameList.size() > 0))
            revokeScriptName = (String)revokeScriptNameList.get(0).getValue();

       } catch(SQLException se) {
            
           // A failed lookup only shows an error dialog. The candidate popup below still opens,
           // with whatever names were collected.
           String msg = "Revoke list generation failed with error: " + se.getMessage();
           AdfUtil.showMessageDialog(null,
                                   AdfUtil.MESSAGE_TYPE.ERROR,
                                   "REVOKE_FAILURE_TITLE",
                                   msg,
                                   true,
                                   reportpageDocId);
         }

         // Clears any name typed earlier, so the name popup starts empty.
         revokeScriptNameText = null;

         RichPopup.PopupHints ph = new RichPopup.PopupHints();
          unUsedPopup.show(ph);          

  }


  public void onDBSNMPSchemaDeployDialog(DialogEvent dialogEvent) {
    EMConnection conn  = null;    
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();
    dialogEvent.getOutcome();
      // Only OK deploys; any other outcome leaves the flags unchanged and shows no candidates.
      if (outcome.equals(DialogEvent.Outcome.ok)) {
        try {
          // When the schema can be deployed without extra credentials, the service deploys it
          // directly. Otherwise a connection is opened with the credential entered in the segment,
          // and that connection is checked before deploying over it.
          if (isDBSNMPSchemaBeDeployed())
          {
            paPolicyService.deployPrivAnalysis_DBSNMPSchema();
          } else {
              EMCredsSegmentBean credsSegmentBean = getCredsSegmentBean();
              EMCredentialReference credsReference = credsSegmentBean.getCredentialReference();
              EMCredential emCreds = credsReference.getCredential();
              conn = DbUtil.getTargetConnection(getTargetType(),getTargetName(),emCreds);              
              if (paPolicyService.canDBSNPSchemaBeDeployed(conn)){                              
                paPolicyService.deployPrivAnalysis_DBSNMPSchema(conn);
             } else { 
                 // Credentials that cannot deploy the schema raise a localized error instead of
                 // trying to deploy.
                 EMApplicationExceptionMessage appMsg = 
                      new EMApplicationExceptionMessage(MessageType.ERROR,
                      new LocalizedMessage(getBundle().getString("PA_WRONG_CREDENTIAL_INFO")),
                      new LocalizedMessage(getBundle().getString("PA_WRONG_CREDENTIAL_INFO")));                      
                   throw new EMApplicationException(appMsg);
              }            
          }
        }  catch (SQLException e) {
          s_log.error("Unable to deploy the DBSNMP Schema :"+e.getMessage());
          EMApplicationExceptionMessage appMsg = 
                  new EMApplicationExceptionMessage(MessageType.ERROR,
                  new LocalizedMessage("Unable to deploy the DBSNMP Schema"),
                  new LocalizedMessage(e.getMessage()));
          throw new EMApplicationException(appMsg);          
        } catch (EMCredentialException ece) {
          s_log.error("Unable to deploy the DBSNMP Schema :"+ece.getMessage());
          EMApplicationExceptionMessage appMsg = 
                  new EMApplicationExceptionMessage(MessageType.ERROR,
                  new LocalizedMessage("Unable to deploy the DBSNMP Schema"),
                  new LocalizedMessage(ece.getMessage()));
          throw new EMApplicationException(appMsg);
        } finally {
            // Runs on success and on failure; on the direct-deploy path conn is still null here.
            JDBCUtil.close(conn);
        }        
          // Marks the schema as present, so later revokeActionListner calls skip the deploy popup.
          dbsnmpSchemaExist = true;
          privOnDBSNMPSchemaExist = true;
          generateRevokeScriptFromUnUsedReport();
      }
  }

  public void unUsedPopupScriptNameDialogListener(DialogEvent dialogEvent)
  {
     // A typed name is added to the choices only on OK, and only when one was entered.
     if ((dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) && 
         (revokeScriptNameText != null))
       revokeScriptNameList.add(new SelectItem(revokeScriptNameText));
  }

  public void unUsedPopupDialogListener(DialogEvent dialogEvent)
  {
    ResourceBundle resourceBundle = getBundle();
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {

      // Option "1" needs a chosen existing name and option "2" needs a typed one. When the
      // required name is missing, the error goes to component "it29" and the review popup does not
      // open.
      if (( (revokeScriptName == null )  && generateScriptOption.equals("1")) 
         || ((revokeScriptNameText == null )  && generateScriptOption.equals("2"))
         ) {
         FacesContext fctx = FacesContext.getCurrentInstance();
         FacesMessage  fm  = 
              new FacesMessage(FacesMessage.SEVERITY_ERROR , 
                         "Revoke Script Name Validation Failed", 
                         "Please provide Script Name");
	     fctx.addMessage("it29",fm);
         return;
      }

      if (generateScriptOption.equals("2"))
         {
         // For a new name, the typed text also becomes revokeScriptName, which
         // unUsedCommandPopupDialogListener and saveRevokeScripts later use.
         Object[] args = {revokeScriptNameText};
         MessageFormat msgfmt = 
            new MessageFormat(resourceBundle.getString("NEW_UNUSED_REVOKE_LIST_COMMAND"),
            NLSUtil.getClientLocale());
         unUsedRevokePopupHeader = msgfmt.format(args);
         revokeScriptName = revokeScriptNameText;
         }
      else
        {
           Object[] args = {revokeScriptName};
           MessageFormat msgfmt = 
              new MessageFormat(resourceBundle.getString("UNUSED_REVOKE_LIST_COMMAND"),
              NLSUtil.getClientLocale());
          unUsedRevokePopupHeader = msgfmt.format(args);
        }


      // Reads the rows from the tables' current values rather than from the stored lists, so
      // grantee and privilege choices edited in the popup take effect.
      RichTable table = getUnUsedRevoke();
      ArrayList<RevokeList> revokeList = null;
      if(table != null){
          revokeList = (ArrayList<RevokeList>)table.getValue();
          // Both statement lists are rebuilt only in this branch; the direct-grant table below
          // adds to the same lists.
          revokeScriptList = new ArrayList<String>();
          regrantScriptList = new ArrayList<String>();
          for(RevokeList r : revokeList){
              String grantee = r.getGranteeValue();
              String priv = r.getPrivilegeValue();
              // Rows without a grantee or privilege are skipped. For grantee B and privilege
              // "SELECT ON HR.EMP", the output is "REVOKE SELECT ON HR.EMP FROM B;" and "GRANT
              // SELECT ON HR.EMP TO B;".
              if(grantee!=null && priv!=null){
                  String revokeString = "REVOKE " + priv + " FROM " + grantee + ";";
                  revokeScriptList.add(revokeString);
                  String grantString = "GRANT " + priv + " TO " + grantee + ";";
                  regrantScriptList.add(grantString);
              }
          }
      }
      table = getDirectGrantUnUsedRevoke();
      if(table != null){
          revokeList = (ArrayList<RevokeList>)table.getValue();
          for(RevokeList r : revokeList){
              String grantee = r.getGranteeValue();
              String priv = r.getPrivilegeValue();
              if(grantee!=null && priv!=null){
                  String revokeString = "REVOKE " + priv + " FROM " + grantee + ";";
                  revokeScriptList.add(revokeString);
                  String grantString = "GRANT " + priv + " TO " + grantee + ";";
                  regrantScriptList.add(grantString);
              }
          }
      }
      RichPopup.PopupHints ph = new RichPopup.PopupHints();
      unUsedRevokePopup.show(ph);
    }  
  }

  public ResourceBundle getBundle()
  {     
           // Loads the bundle for the client locale on each call instead of caching it.
           Locale locale = NLSUtil.getClientLocale();
            String rb = "oracle.sysman.db.pa.ui.DbPrivilegeAnalysisMsg";
            return ResourceBundle.getBundle(rb,locale);
  }

  public void unUsedCommandPopupDialogListener(DialogEvent dialogEvent)
  {
	 if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
         {
           // With no name chosen or typed, the name falls back to the policy name plus
           // "_UnUsedRevokeList".
           if (revokeScriptName == null)
              revokeScriptName = policyName + "_UnUsedRevokeList";

           try {
                saveRevokeScripts(revokeScriptName);          
                // On success, the confirmation names the script and includes a link to the revoke
                // scripts list page for this target.
                String returnMsg = 
                     PaUtils.getMessage("REVOKE_SCRIPT_CONFIRM",revokeScriptName,
                      PaUtils.getEMLink("db-pa-revokeScriptsList",getTargetName(), getTargetType()));
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                          returnMsg, returnMsg , true, 
                                          reportpageDocId);  
           } catch(SQLException se) {
            
              // A save failure shows an error dialog, after saveRevokeScripts has rolled back its
              // transaction.
              String msg = "Revoke list generation failed with error: " + se.getMessage();
              AdfUtil.showMessageDialog(null,
                                   AdfUtil.MESSAGE_TYPE.ERROR,
                                   "REVOKE_FAILURE_TITLE",
                                   msg,
                                   true,
                                   reportpageDocId);
         }
         } 
  }

  public void saveRevokeScripts(String scriptName) throws SQLException
  {
    String guid   = null;
    PrintWriter pw = null;
    Connection conn = null;
    try {
      
       // Gets a fresh GUID from the target database to build a new script id. It is used only when
       // no script with this name exists yet.
       Sql getRandomGuidSql = new Sql("SELECT SYS.STANDARD.TO_CHAR(SYS_GUID()) as guid from dual ",
                                      Sql.RunsAgainst.TargetDatabase,
                                      Sql.SqlType.SQL);
       List<DynaBean> randomDyna = DbUtil.executeSql(this.getTargetName(), this.getTargetType(), getRandomGuidSql);

       conn = DbUtil.getTargetConnection(this.getTargetName(), this.getTargetType());
       if ((randomDyna != null) && !randomDyna.isEmpty())
        {
          DynaBean  item = (DynaBean)randomDyna.get(0);
          if (item != null)
              guid = (String)item.get("guid");
        }

      // If the GUID query returns no row, guid stays null and the id starts with the text "null".
      String scriptId = guid + "_" + policyName;
      String generatedTime  = ""; 
       
      // The generation time is formatted by the database and is only written into the script
      // header comments.
      Sql getGeneratedTimeSql = new Sql("select to_char(systimestamp,'Mon DD, YYYY HH:MI AM') as gen_time from dual",
                                Sql.RunsAgainst.TargetDatabase,
                                Sql.SqlType.SQL);

       List<DynaBean> timeDyna = DbUtil.executeSql(this.getTargetName(), this.getTargetType(), getGeneratedTimeSql);
       if ((timeDyna != null) && !timeDyna.isEmpty())
        {
          DynaBean  item = (DynaBean)timeDyna.get(0);
          if (item != null)
              generatedTime = (String)item.get("gen_time");
        }     

           Sql checkRevokeScriptSql = new Sql("SELECT SCRIPT_ID as script_id" +
                                              " FROM DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS WHERE SCRIPT_NAME=? ",
                                              Sql.RunsAgainst.TargetDatabase,
                                              Sql.SqlType.SQL);

           checkRevokeScriptSql.addParameter(Sql.InputDataType.STRING,scriptName);
           
           List<DynaBean> checkRevokeScriptDyna = DbUtil.executeSql(this.getTargetName(), this.getTargetType(), checkRevokeScriptSql);

           // Autocommit is turned off before the insert-or-lookup, so the row and the clob writes
           // are committed together at the end.
           conn.setAutoCommit(false); 
           // An empty result means a new script: a row with empty clobs is inserted under the new
           // id. Otherwise the existing row's id is reused, and new statements are added to its
           // clobs.
           if ((checkRevokeScriptDyna != null) && checkRevokeScriptDyna.isEmpty())
           { 
           Sql insertRowInRevokeScriptsSql = new Sql("INSERT INTO DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS " +
                                                     "(SCRIPT_ID,SCRIPT_GEN_TIME,SCRIPT_NAME,CREATED_USER,SCRIPT_DESC,REVOKE_SCRIPT,REGRANT_SCRIPT) " +
                                                     "VALUES (?,systimestamp,?,USER,?,EMPTY_CLOB(),EMPTY_CLOB()) ",
                                              Sql.RunsAgainst.TargetDatabase,
                                              Sql.SqlType.SQL_UPDATE);

           insertRowInRevokeScriptsSql.addParameter(Sql.InputDataType.STRING,scriptId);
           insertRowInRevokeScriptsSql.addParameter(Sql.InputDataType.STRING,scriptName);
           insertRowInRevokeScriptsSql.addParameter(Sql.InputDataType.STRING,"Generated from Privilege Analysis: Reports");
             
           DbUtil.executeSql(this.getTargetName(), this.getTargetType(), insertRowInRevokeScriptsSql);
           } else {
                DynaBean  item = (DynaBean)checkRevokeScriptDyna.get(0);
                scriptId = (String)item.get("script_id");
           }

           // Locks the script row and fetches its two clobs so they can be written in place.
           Sql updateRowInRevokeScriptSql = new Sql("SELECT REVOKE_SCRIPT,REGRANT_SCRIPT FROM DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS WHERE SCRIPT_ID=? FOR UPDATE ",
                                              Sql.RunsAgainst.TargetDatabase,
                                              Sql.SqlType.SQL);
           updateRowInRevokeScriptSql.addParameter(Sql.InputDataType.STRING,scriptId);
           List<DynaBean> rowForUpdateDyna = DbUtil.executeSql(this.getTargetName(), this.getTargetType(), updateRowInRevokeScriptSql);
           if ((rowForUpdateDyna != null) && !rowForUpdateDyna.isEmpty())
           {
             DynaBean  item = (DynaBean)rowForUpdateDyna.get(0);
             if (item != null)
             {
              CLOB revokeScript = (CLOB)item.get("revoke_script");
              CLOB grantScript = (CLOB)item.get("regrant_script");
              // The current lengths are kept because the writers below are opened at these
              // offsets, after the text already stored.
              long revokeLen = revokeScript.length();
              long grantLen = grantScript.length();
              Set revokeSet = new HashSet();
              Set regrantSet = new HashSet();
              if(revokeScriptList != null && revokeScriptList.size() >0){
                  Reader reader = revokeScript.getCharacterStream();
                  BufferedReader br = new BufferedReader(reader);
                  String line;
                  // Starts from every new statement and removes each line already in the stored
                  // clob. Only statements not yet saved under this script name are left.
                  revokeSet = new HashSet(revokeScriptList);
                  try{
                      while ( null != (line = br.readLine())){
                          revokeSet.remove(line);
                      }
                      reader.close();
                      br.close();
                  }
                  catch (IOException ioe){}
              }
              if(regrantScriptList != null && regrantScriptList.size() >0){
                  Reader reader = grantScript.getCharacterStream();
                  BufferedReader br = new BufferedReader(reader);
                  String line;
                  regrantSet = new HashSet(regrantScriptList);
                  try{
                      while ( null != (line = br.readLine())){
                          regrantSet.remove(line);
                      }
                      reader.close();
                      br.close();
                  }
                  catch (IOException ioe){}
              }
               pw = new PrintWriter(revokeScript.getCharacterOutputStream(revokeLen));
              // The header is written whenever there are statements, even if every one was already
              // stored.
              if(revokeScriptList != null && revokeScriptList.size() >0){
                  pw.println("-- REVOKE SCRIPT GENERATED BY " + ((EMConnection)conn).getUserName().toUpperCase(Locale.US) + " AT " +generatedTime +"." );
                  pw.println("-- SCRIPT FOR REVOKING UNUSED ROLES AND PRIVILIGES: ");
                  pw.println("");
                  for(int i=0;i<revokeScriptList.size();i++)
                  {
                      // Removing each statement after printing it writes repeats only once. For
                      // example, a list [A, B, A] with B already stored writes A and nothing else.
                      if(revokeSet.contains(revokeScriptList.get(i))){
                          pw.println(revokeScriptList.get(i));
                          revokeSet.remove(revokeScriptList.get(i));
                      }
                  }
                  pw.println("");
                  pw.println("");
              }
              pw.close();
              pw = new PrintWriter(grantScript.getCharacterOutputStream(grantLen));
              if(regrantScriptList != null && regrantScriptList.size() >0){
                  pw.println("-- RE-GRANT SCRIPT GENERATED BY " + ((EMConnection)conn).getUserName().toUpperCase(Locale.US) + " AT " +generatedTime +"." );
                  pw.println("-- SCRIPT FOR REGRANTING UNUSED ROLES AND PRIVILEGES: ");
                  pw.println("");
                  for(int i=0;i<regrantScriptList.size();i++)
                  {
                      
                      if(regrantSet.contains(regrantScriptList.get(i))){
                          pw.println(regrantScriptList.get(i));
                          regrantSet.remove(regrantScriptList.get(i));
                      }
                  }
                  pw.println("");
                  pw.println("");
              }
              pw.close();
              // The commit covers the insert and both clob writes; autocommit is then turned back
              // on.
              conn.commit();
              conn.setAutoCommit(true);
            }
          }
        } catch(SQLException e) {
             // On any SQL failure, the writer is closed and the transaction rolled back. The
             // exception is then rethrown for the caller's error dialog.
             if (pw != null)
                pw.close();
             if (conn != null) {
                 conn.rollback();
                 conn.setAutoCommit(true);
             }  
            throw e;
        } finally {
           if (pw != null)
              pw.close();
        }
  }

  public void selectScriptValue(ValueChangeEvent valueChangeEvent)
  {
    if (valueChangeEvent != null)
     {
       // Picking an existing name clears any typed name, so option "2" validation fails until a
       // name is typed again.
       setRevokeScriptName((String)valueChangeEvent.getNewValue());
       revokeScriptNameText = null;
    }
  }

  public void onCreateScriptAction(ActionEvent actionEvent)
  {
    // Adds the typed name to the choices and selects it at once; nothing happens when no name was
    // typed.
    if (revokeScriptNameText != null)
    {
      revokeScriptNameList.add(new SelectItem(revokeScriptNameText));
      setRevokeScriptName(revokeScriptNameText);
    }
  }

  public void onUnusedPrivilegeSelectionListener(SelectionEvent selectionEvent)
  {
  }

  public void setDbsnmpSchemaExist(boolean dbsnmpSchemaExist)
  {
    this.dbsnmpSchemaExist = dbsnmpSchemaExist;
  }

  public boolean isDbsnmpSchemaExist()
  {
    return dbsnmpSchemaExist;
  }

  public void setPrivOnDBSNMPSchemaExist(boolean privOnDBSNMPSchemaExist)
  {
    this.privOnDBSNMPSchemaExist = privOnDBSNMPSchemaExist;
  }

  public boolean isPrivOnDBSNMPSchemaExist()
  {
    return privOnDBSNMPSchemaExist;
  }

  public void setDBSNMPSchemaBeDeployed(boolean DBSNMPSchemaBeDeployed)
  {
    this.DBSNMPSchemaBeDeployed = DBSNMPSchemaBeDeployed;
  }

  public boolean isDBSNMPSchemaBeDeployed()
  {
    return DBSNMPSchemaBeDeployed;
  }

  public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean)
  {
    this.credsSegmentBean = credsSegmentBean;
  }

  public EMCredsSegmentBean getCredsSegmentBean()
  {
    return credsSegmentBean;
  }

  public void setDisableImmediateWarnMsg(String disableImmediateWarnMsg)
  {
    this.disableImmediateWarnMsg = disableImmediateWarnMsg;
  }

  public String getDisableImmediateWarnMsg()
  {
    return disableImmediateWarnMsg;
  }

  public void setDbsnmpSchemaDeployMsg(String dbsnmpSchemaDeployMsg)
  {
    this.dbsnmpSchemaDeployMsg = dbsnmpSchemaDeployMsg;
  }

  public String getDbsnmpSchemaDeployMsg()
  {
    return dbsnmpSchemaDeployMsg;
  }

  public void setCredentialInstruction(String credentialInstruction)
  {
    this.credentialInstruction = credentialInstruction;
  }

  public String getCredentialInstruction()
  {
    return credentialInstruction;
  }

  public void setDeploySchemaPopup(RichPopup deploySchemaPopup)
  {
    this.deploySchemaPopup = deploySchemaPopup;
  }

  public RichPopup getDeploySchemaPopup()
  {
    return deploySchemaPopup;
  }

  public void setUnUsedRevokePopupHeader(String unUsedRevokePopupHeader)
  {
    this.unUsedRevokePopupHeader = unUsedRevokePopupHeader;
  }

  public String getUnUsedRevokePopupHeader()
  {
    return unUsedRevokePopupHeader;
  }

  public void setDirectGrantUnUsedRevoke(RichTable directGrantUnUsedRevoke)
  {
    this.directGrantUnUsedRevoke = directGrantUnUsedRevoke;
  }

  public RichTable getDirectGrantUnUsedRevoke()
  {
    return directGrantUnUsedRevoke;
  }

  public void setDirectGrantUnUsedRevokeList(List<RevokeList> directGrantUnUsedRevokeList)
  {
    this.directGrantUnUsedRevokeList = directGrantUnUsedRevokeList;
  }

  public List<RevokeList> getDirectGrantUnUsedRevokeList()
  {
    return directGrantUnUsedRevokeList;
  }
  
  public int getUnUsedRevokeListSize() {
    // Reads the list assigned by generateRevokeScriptFromUnUsedReport or by the setter.
    return this.unUsedRevokeList.size();
  }
  
  public int getDirectGrantUnUsedRevokeListSize() {
    return this.directGrantUnUsedRevokeList.size();
  }
  
  public boolean isAutonoumsDB() {
      String tType = getTargetType();
      // The test ignores case and is true only for the three target type strings listed.
      return "oracle_cloud_atp".equalsIgnoreCase(tType) || "oracle_cloud_atpd".equalsIgnoreCase(tType) || "oracle_cloud_adw".equalsIgnoreCase(tType) ;
  }
}
