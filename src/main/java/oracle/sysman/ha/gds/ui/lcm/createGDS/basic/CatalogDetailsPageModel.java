/*
 * Checks the catalog database picked on the first step of the create-sharded-database train, and
 * can launch database provisioning from a dialog. onNext gets the catalog connection from the
 * page-flow data bean and passes it, with a repository connection, to validatePage. The catalog
 * connection is closed in finally whether validation passes or not. Any failure is logged and
 * rethrown, so the train's doNext shows the message and stays on this step. dbType chooses which
 * target type's provisioning procedures onDialogAction looks up.
 */
package oracle.sysman.ha.gds.ui.lcm.createGDS.basic;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.api.ProvAppProcedureInfo;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.db.provapp.DbProvisioningAdapter;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGDSDataBean;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGdsBasePageModel;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public class CatalogDetailsPageModel extends CreateGdsBasePageModel {
    
    private static final Logger s_log
            = Logger.getLogger(CatalogDetailsPageModel.class);

    /**
     * "SIDB" maps to oracle_database in onDialogAction; any other value, null included, maps to
     * rac_database.
     */
    private String dbType = "SIDB"; //default value. It can be changed by caller using setter method
    
    @Override
    public String onNext() throws Exception {
        CreateGDSDataBean dataBean = getCreateGDSDataBean();
        EMConnection catConn = null;
        try {
            // Failures from getting the connection go to the same catch, so they are also logged
            // and rethrown.
            catConn = (EMConnection) dataBean.getCatalogDBConnection();
            
            validatePage(catConn, dataBean, HaGdsUtil.getRepConnection());
        } catch (Exception e) {
            s_log.severe("Validation errors: ", new Object[]{e.getMessage()});
            throw e;
        } finally {
            if (catConn != null && !catConn.isClosed()) {
                catConn.close();
            }
        }        
                    
        // An existing GsmDataBean is kept, so a new one is created only on the first pass through
        // this step.
        if (dataBean.getSelectedGsm() == null)
            dataBean.setSelectedGsm(new GsmDataBean());
        
        // A null outcome tells CreateGDSTrainBean.doNext to use its default train navigation.
        return null;
    }

    private void validatePage(EMConnection catConn, CreateGDSDataBean dataBean, 
            Connection repConn) throws Exception
    {
        // The cheap null check runs first, so an unselected catalog fails before any repository or
        // database query.
        if (dataBean.getCatalogDataBean().getCatalogDBName() == null)
            throw new Exception(gdsBundle.getString("CATALOG_DB_REQUIRED"));
        
        String gdsName = dataBean.getCatalogDataBean().getEmCloudName();
        // The emCloudName wins when set; otherwise the name is built from the database unique name
        // and cloud name that the target selector recorded.
        if (HaGdsUtil.isNullOrEmpty(gdsName) )
            gdsName = HaGdsUtil.prependGdsName(dataBean.getCatalogDataBean().getDbUniqueName(), 
                                                dataBean.getCatalogDataBean().getCloudName());
        // The query matches both name and type, so a target of another type with the same name
        // does not block the step.
        String emTarget = HaGdsUtil.targetExists(repConn, "select target_name from mgmt_targets where target_name=? and target_type=?", gdsName, "gds_sharded_database");
        if (emTarget != null) {
            throw new Exception(MessageFormat.format(gdsBundle.getString("SHARD_CONFIG_TARGET_ALREADY_EXISTS"), emTarget));
        }
        
        String targetName = dataBean.getCatalogDataBean().getCatalogDBName();
        String targetType = dataBean.getCatalogDataBean().getCatalogDBType();
                
        // The DBA credential reference must already be set from the credentials popup, because it
        // is dereferenced here; any exception propagates to onNext.
        EMCredential dbCreds = dataBean.getGdsDBACredRef().getCredential();
        boolean isCatDB = HaGdsUtil.isCatalogDB(targetName, targetType, dbCreds);
        
        if (isCatDB)
            throw new Exception(MessageFormat.format(gdsBundle.getString("SHARD_CATALOG_EXISTS"), targetName));
        
        // The spfile and OMF checks run last, on the catalog connection that onNext owns and
        // closes.
        checkSpfile(catConn);
        checkFileSystem(catConn);
    }

    private void checkSpfile(EMConnection conn) throws Exception
    {
        
        String spfileName = HaGdsUtil.getSPFile(conn);
        
        if (HaGdsUtil.isNullOrEmpty(spfileName))
        {
            throw new Exception(getGdsBundle().getString("NO_SPFILE_ERROR"));
        }
    }
    
    private void checkFileSystem(EMConnection conn) throws Exception
    {
        
        // An empty or null db_create_file_dest means Oracle Managed Files is not in use, and the
        // database is rejected.
        String dbCreateFileDest = conn.getDatabaseParameter("db_create_file_dest");
        
        if (HaGdsUtil.isNullOrEmpty(dbCreateFileDest))
        {
            throw new Exception(getGdsBundle().getString("NOT_OMF_MODE"));
        }
    }
        
    @Override
    public void onPrev() throws Exception {
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public String getDbType() {
        return dbType;
    }
    
    /**
     * Looks up the DEPLOY_NEW_ORACLE_HOME procedures for the target type chosen by dbType, picks
     * the out-of-box one, and starts its interview from the current request.
     */
    public void onDialogAction(DialogEvent de) {
        try {
            EMSecurityContext.getSecurityContext();
            Connection conn = EMSecurityContext.getConnection();
            DbProvisioningAdapter dbprovAdapter = DbProvisioningAdapter.instance(conn);
            String targetType = "oracle_database";
            if ("SIDB".equals(this.dbType))
                targetType = "oracle_database";
            else
                targetType = "rac_database";

            ProvAppProcedureInfo oobDP = null;

            List<ProvAppProcedureInfo> procList = 
            dbprovAdapter.getProcedureList(targetType, "DEPLOY_NEW_ORACLE_HOME");
            
            // If no out-of-box procedure is found, the user is told and nothing is launched.
            oobDP = dbprovAdapter.fetchOutOfBoxDP(procList);
            if (oobDP == null) {
                s_log.severe("Could not launch the database provisioning procedure: no out-of-box procedure found", new Object[0]);
                FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, "Could not launch the database provisioning procedure", null));
                return;
            }

            FacesContext facesContext = FacesContext.getCurrentInstance();
            ExternalContext externalContext = facesContext.getExternalContext();
            HttpServletRequest request = (HttpServletRequest)externalContext.getRequest();
            ProcedureManager mgr = ProcedureManagerFactory.instance(conn).getManager();
            InterviewParams params = new InterviewParams();

            // Cancelling and submitting both bring the user back to the shard setup console page.
            params.put("RETURN_CANCEL_URL", "/em/faces/gds-setup-shard-console");
            params.put("RETURN_SUBMIT_URL", "/em/faces/gds-setup-shard-console");
            
            // The interview is started from the out-of-box procedure's GUID, with the servlet
            // request taken from the current Faces context.
            mgr.launchInterviewFromADFPage(oobDP.getGUID(), request, params);

        } catch (SQLException | PAFException | ProvAppMissingDataException e) {                    
          // Launch failures are logged and shown to the user as an error message.
          s_log.severe("Could not launch Provision Oracle Database procedure "+e.getMessage(), new Object[0]);
          // Only these three exception types are caught here; other runtime exceptions leave the
          // method.
          FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, "Could not launch the database provisioning procedure", e.getMessage()));
        }
    }
}
