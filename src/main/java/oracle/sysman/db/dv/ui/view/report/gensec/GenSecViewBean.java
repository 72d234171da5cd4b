/*
 * Backs a report page whose state lives in a page model resolved from the view scope through the
 * PAGE_MODEL expression, and keeps a ReportSearchViewBean built on that same expression.
 * Construction initialises the page model's results and then configures searching for whichever
 * report is currently selected. Each public ActionEvent handler installs a new report descriptor
 * as the selected report, calls getResults on the page model, and then calls setupSearchCriteria.
 * setupSearchCriteria shows an information dialog once the selected report has 2000 or more rows,
 * then passes that report's search columns and where-clause flag to the search bean. The page
 * model's selected report is the shared state: the handlers write it, while setupSearchCriteria
 * and isSearchAvailable read it.
 */
package oracle.sysman.db.dv.ui.view.report.gensec;

import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;
import oracle.sysman.db.dv.model.report.gensec.AccessToSensitiveObjectsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.AccountsWithSysDbaSysOperPrivilegeReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.AlterSystemOrAlterSessionPrivilegeGrantsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.AnyPrivilegeForDatabaseAccountReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.AuditConfigurationChangesReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.AuditPrivilegesReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.BecomeUserPrivilegeReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.CoreDatabaseAuditTrailReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.DDLAuditActionsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.DMLAuditActionsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.DataPumpAuditActionsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.DatabaseAccountStatusReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.DatabaseDefaultPasswordReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.DbAccountsAndRolesWithAdminPrivGrants;
import oracle.sysman.db.dv.model.report.gensec.DbAccountsWithCatalogRoles;
import oracle.sysman.db.dv.model.report.gensec.DbAccountsWithDbaRolesReportsDescriptor;
import oracle.sysman.db.dv.model.report.gensec.DirectObjectPrivilegesReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.ExecutePrivsToStrongSysPackagesReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.FailedLoginAuditReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.JavaPolicyGrantsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.NonOwnerObjectTriggerReportsDescriptor;
import oracle.sysman.db.dv.model.report.gensec.OLSAuditActionsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.OSDirectoryObjectsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.OSSecurityVulnerabililtyPrivilegesReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.ObjectAccessByPublicReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.ObjectAccessNotByPublicReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.ObjectDependenciesReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.PasswordHistoryAccessReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.PrivilegesDistributionByGranteeOwnerPrivilegeReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.PrivilegesDistributionByGranteeOwnerReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.PrivilegesDistributionByGranteeReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.PrivilegesExcercisedReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.PublicExecutePrivilegeToSYSPLSQLProcReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.RMANAuditActionsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.ResourceProfilesReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.RolesAndAccountsThatHaveGivenRoleReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.SecurityPolicyExemptionReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.SecurityRelatedDatabaseParameterReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.SystemResourceLimitsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.TablespaceQuotasReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.UATGenericReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.UnwrappedPackageBodiesReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.UserAccountAuditActionsReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.UsernameOrPasswordTablesReportDescriptor;
import oracle.sysman.db.dv.model.report.gensec.WithGrantPrivilegeGrantsReportdescriptor;
import oracle.sysman.db.dv.ui.pagemodel.report.gensec.GenSecReportPageModel;
import oracle.sysman.db.dv.ui.view.report.common.ReportSearchViewBean;
import oracle.sysman.db.dv.ui.view.report.dv.ReportViewBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class GenSecViewBean {

    /**
     * Expression that resolves the page model in the view scope; it is used both by getPageModel
     * and as the constructor argument of the search bean, so both start from the same expression.
     */
    public static final String PAGE_MODEL = "#{viewScope.db_dv_gensec_reports_pagemodel}";
    
    /**
     * Any bean instance starts from an initialised result set, with a search definition that
     * matches the report the page model already has selected.
     */
    public GenSecViewBean() {
        super();
        // Runs before setupSearchCriteria because that method reads getSelectedReport. The
        // reportSearchBean field is already assigned at this point: field initialisers run right
        // after super() returns, even though the field is declared below the constructor.
        this.getPageModel().initResults();
        setupSearchCriteria();
    }

    /**
     * Search helper configured by setupSearchCriteria; it can be swapped through
     * setReportSearchBean, and every use in this class reads it through getReportSearchBean.
     */
    private ReportSearchViewBean reportSearchBean = new ReportSearchViewBean(PAGE_MODEL);

    /**
     * Static logger shared by every instance; its only use is the debug trace in getPageModel.
     */
    private final static Log4jLogger s_log = Log4jLogger.getInstance(ReportViewBean.class);

    public GenSecReportPageModel getPageModel() {
        // Nothing is cached: each call evaluates the expression again, so a handler that calls
        // getPageModel three times resolves it three times. Callers dereference the result without
        // a null check.
        GenSecReportPageModel reportPageModel = AdfUtil.evaluateExpression(PAGE_MODEL, GenSecReportPageModel.class);
        s_log.debug("getting ReportPageModel in GenSecViewBean - " + reportPageModel);
        return reportPageModel;
    }

    @SuppressWarnings("oracle.jdeveloper.java.unchecked-method-invocation")
    private void setupSearchCriteria()
    {
        // No null check: if no report is selected, the getNoOfRows call below throws
        // NullPointerException. In the constructor this relies on initResults leaving a report
        // selected.
        ReportDescriptorModel report = getPageModel().getSelectedReport();

        // warn the user when the report reaches the row limit
        if ((report.getNoOfRows()) >= 2000)
        {
            // The threshold is inclusive: a report with 2000 rows shows the dialog, and one with
            // 1999 rows does not. Both texts are looked up in the selected report's own bundle
            // under these two keys.
            String warningMsg = report.getBundle().getString("MAXROWS_WARN");
            String warningSummaryMsg = report.getBundle().getString("MAXROWS_WARN_MSG");
            
            // The dialog is informational only and does not return early, so the search definition
            // below is rebuilt whether or not the warning appears.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, warningMsg, warningSummaryMsg, true, "d1");
        }

        // The list may be null or empty, which is the case isSearchAvailable tests for; here it is
        // handed to setupSearchDef unchanged.
        List<ColumnDescriptorModel> cols = report.getSearchCriteria();
        boolean whereClauseRequired = report.isWhereClauseRequired();

        // This local variable shadows the field. Reading through the getter means that a bean
        // installed with setReportSearchBean is the one that gets configured.
        ReportSearchViewBean reportSearchBean = getReportSearchBean();
        reportSearchBean.setupSearchDef(cols, whereClauseRequired);
    }

    /**
     * Answers from the currently selected report rather than from the search bean, so the result
     * follows the latest handler call. For example, a null criteria list gives false, an empty
     * list gives false, and a list with one column gives true.
     */
    public boolean isSearchAvailable() {
        boolean searchAvailable = false;
        ReportDescriptorModel report = getPageModel().getSelectedReport();
        @SuppressWarnings("oracle.jdeveloper.java.unchecked-method-invocation")
        List<ColumnDescriptorModel> cols = report.getSearchCriteria();
        if (cols != null && !cols.isEmpty()) {
            searchAvailable = true;
        }
        return searchAvailable;
    }

    /**
     * A replacement bean is not configured here; it only picks up the current report's columns the
     * next time setupSearchCriteria runs. The bean it replaces is not updated after that.
     */
    public void setReportSearchBean(ReportSearchViewBean reportSearchBean) {
        this.reportSearchBean = reportSearchBean;
    }

    public ReportSearchViewBean getReportSearchBean() {
        return reportSearchBean;
    }

    /**
     * Typical handler: the ActionEvent is not read, and each call builds a new descriptor instead
     * of reusing the one already selected. The order matters: setSelectedReport must come first
     * because the next two calls work on the selected report.
     */
    public void object_access_by_public(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new ObjectAccessByPublicReportDescriptor());
        // The return value is not used; the call is made for its effect on the page model. Because
        // it runs before setupSearchCriteria, the row-count check there sees the report after
        // results have been requested.
        getPageModel().getResults();
        // Rebuilds the search definition from the newly selected descriptor; without this call the
        // search panel would keep the columns of the previously selected report.
        setupSearchCriteria();
    }

    public void obj_access_not_public_report(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new ObjectAccessNotByPublicReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();
    }

    public void direct_obj_privs_report(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new DirectObjectPrivilegesReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();
    }

    public void obj_dependencies_report(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new ObjectDependenciesReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();
    }

    public void any_privilege_for_db_account_report(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new AnyPrivilegeForDatabaseAccountReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();
    }

    public void exec_privs_for_strong_sys_packages_report(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new ExecutePrivsToStrongSysPackagesReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();
    }

    public void access_to_sensitive_objects_report(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new AccessToSensitiveObjectsReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();
    }

    public void public_exec_to_sys_plsql_proc(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new PublicExecutePrivilegeToSYSPLSQLProcReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();
    }

    /**
     * Unlike most handlers, this one passes the page model's target name and type into the
     * descriptor's constructor. They are read before the new report is selected, so they come from
     * the page model's current state.
     */
    public void account_with_sysdba_priv(ActionEvent actionEvent) 
    {
        String targetName = getPageModel().getTargetName();
        String targetType = getPageModel().getTargetType();
        // Target values are passed as read, with no check for null or empty strings here; any
        // handling of those cases belongs to the descriptor.
        getPageModel().setSelectedReport(new AccountsWithSysDbaSysOperPrivilegeReportDescriptor(targetName, targetType));
        getPageModel().getResults();
        setupSearchCriteria();
    }

    public void priv_dist_by_grantee(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new PrivilegesDistributionByGranteeReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();
    }

    public void priv_dist_by_grantee_owner(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new PrivilegesDistributionByGranteeOwnerReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();
    }

    public void priv_dist_by_grantee_owner_privliege(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new PrivilegesDistributionByGranteeOwnerPrivilegeReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();
    }

    public void acc_and_roles_with_admin_priv_grant(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new DbAccountsAndRolesWithAdminPrivGrants());
        getPageModel().getResults();
        setupSearchCriteria();
    }

    public void acc_with_dba_role(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new DbAccountsWithDbaRolesReportsDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();
    }

    public void sec_policy_exemption(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new SecurityPolicyExemptionReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();
    }

    /**
     * Same select, fetch and resync sequence; the descriptor is built with no arguments, so no
     * target information reaches it from this bean.
     */
    public void become_user_priv(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new BecomeUserPrivilegeReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();
    }

    public void alter_system_or_alter_session_priv_grant(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new AlterSystemOrAlterSessionPrivilegeGrantsReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();
    }

    public void pwd_history_access(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new PasswordHistoryAccessReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();
    }

    public void with_grant_priv_grants(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new WithGrantPrivilegeGrantsReportdescriptor());
        getPageModel().getResults();
        setupSearchCriteria();
    }

    public void roles_and_accounts_with_given_role(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new RolesAndAccountsThatHaveGivenRoleReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();
    }

    public void db_accounts_with_catalog_roles(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new DbAccountsWithCatalogRoles());
        getPageModel().getResults();
        setupSearchCriteria();
    }

    public void audit_privileges(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new AuditPrivilegesReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();
    }

    public void os_security_vulnerablity_privs(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new OSSecurityVulnerabililtyPrivilegesReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();
    }

    public void security_related_db_params(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new SecurityRelatedDatabaseParameterReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();	
    }

    public void resource_profiles(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new ResourceProfilesReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();	
    }

    public void system_resource_limits(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new SystemResourceLimitsReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();	
    }

    /**
     * The second handler that forwards the target name and type into its descriptor, read from the
     * page model in the same way as account_with_sysdba_priv.
     */
    public void db_account_default_pwd(ActionEvent actionEvent) 
    {
        String targetName = getPageModel().getTargetName();
        String targetType = getPageModel().getTargetType();
        getPageModel().setSelectedReport(new DatabaseDefaultPasswordReportDescriptor(targetName, targetType));
        getPageModel().getResults();
        setupSearchCriteria();	
    }

    public void db_account_status(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new DatabaseAccountStatusReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();	
    }

    /**
     * Opening brace style differs from the surrounding handlers, but the three steps and their
     * order are the same.
     */
    public void core_db_audit_trail(ActionEvent actionEvent) {
        getPageModel().setSelectedReport(new CoreDatabaseAuditTrailReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();	
    }

    public void java_policy_grants(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new JavaPolicyGrantsReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();	
    }

    public void os_directory_objects(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new OSDirectoryObjectsReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();	
    }

    public void unwrapped_pckg_bodies(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new UnwrappedPackageBodiesReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();	
    }

    public void username_or_pwd_tables(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new UsernameOrPasswordTablesReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();	
    }

    public void tbs_quota(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new TablespaceQuotasReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();	
    }

    public void non_owner_obj_trigger(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new NonOwnerObjectTriggerReportsDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();	
    }

    /**
     * No-argument descriptor like most of the others; the row-limit dialog and the search columns
     * shown afterwards depend entirely on what this descriptor reports.
     */
    public void uat_generic(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new UATGenericReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();	
    }

    public void audit_config_changes(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new AuditConfigurationChangesReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();	
    }

    public void ddl_audit_actions(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new DDLAuditActionsReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();	
    }

    public void dml_audit_actions(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new DMLAuditActionsReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();	
    }

    public void user_account_audit_actions(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new UserAccountAuditActionsReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();	
    }

    public void datapump_audit_actions(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new DataPumpAuditActionsReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();	
    }

    public void rman_audit_actions(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new RMANAuditActionsReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();	
    }

    public void priv_excercised(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new PrivilegesExcercisedReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();	
    }

    public void failed_login_audit(ActionEvent actionEvent)
    {
        getPageModel().setSelectedReport(new FailedLoginAuditReportDescriptor());
        getPageModel().getResults();
        setupSearchCriteria();	
    }

    public void ols_audit_actions(ActionEvent actionEvent) 
    {
        getPageModel().setSelectedReport(new OLSAuditActionsReportDescriptor());
        getPageModel().getResults();
        // Last handler; like every other handler it leaves the page model with this descriptor
        // selected, so a later isSearchAvailable call reports on this report's search criteria.
        setupSearchCriteria();	
    }
}
