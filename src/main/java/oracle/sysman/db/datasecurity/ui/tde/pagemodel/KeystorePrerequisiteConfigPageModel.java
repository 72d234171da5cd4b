/*
 * Backs the TDE prerequisite configuration page by preparing a host credential segment bean and
 * the target's TNS admin location. The constructor builds the credential bean first, then reads
 * the TNS admin location through the model's connection for SYSDBA or through a monitoring
 * connection otherwise. Getters pass the selected credentials and the bean to the shared configure
 * model, which is read from page flow scope on every call, so later steps of the flow see them. An
 * empty TNS location falls back to a default taken from the target's properties.
 */
package oracle.sysman.db.datasecurity.ui.tde.pagemodel;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.datasecurity.model.tde.TDEConfigureModel;
import oracle.sysman.db.datasecurity.model.tde.service.TargetPropertyFinder;
import oracle.sysman.db.datasecurity.tde.service.TDEService;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.host.BaseHostCreds;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class KeystorePrerequisiteConfigPageModel
{

	private static final Log4jLogger s_log = Log4jLogger.getInstance(KeystorePrerequisiteConfigPageModel.class);

	private String tnsAdminLocation;
	private EMCredsSegmentBean credsBean;
	private TargetPropertyFinder targetPropertyFinder;
	private boolean isHostCredentialSet;

	public KeystorePrerequisiteConfigPageModel()
	{
		super();

		initializeCredentialBean();

		targetPropertyFinder = new TargetPropertyFinder(getModel().getTarget(), getModel().getType());

		EMSecurityContext secContext = EMSecurityContext.getSecurityContext();

		// The login role decides which connection can read the TNS admin setting: the model's
		// connection for SYSDBA, a separately opened monitoring connection for any other role.
		DBMetaConnection metaConn = (DBMetaConnection) secContext.getTargetConnection(getModel().getTarget(), getModel().getType());
		if ("SYSDBA".equalsIgnoreCase(metaConn.getRole()))
		{
			tnsAdminLocation = TDEService.getTNSAdminLocation(getModel().getEMConnection());
		}
		else
		{
			EMConnection monitorConn = null;
			try
			{
				monitorConn = TDEService.getTargetMonitorConnection(getModel().getTarget(), getModel().getType());
				if (monitorConn != null)
				{
					tnsAdminLocation = TDEService.getTNSAdminLocation(monitorConn);
				}
			}
			catch (Exception e)
			{
				s_log.error("Error", e);
			}

			finally
			{
				// Closed in finally so the monitoring connection does not outlive this one lookup,
				// even if the query throws.
				JDBCUtil.close(monitorConn);
			}
		}
	}

	private void initializeCredentialBean()
	{
		try
		{
			// Sets the bean up against the target's host rather than the database, accepting
			// password or SSH host credentials from the TARGETS stripe. It lets the user search by
			// name or set or enter new ones. applyInputSettings runs last so that all the settings
			// above take effect.
			credsBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
			credsBean.setTarget(getModel().getTargetPropertyFinder().getHostName(), "host");
			credsBean.setTargetType("host");
			credsBean.setTitle("");
			credsBean.setInstruction("");
			credsBean.setAuthenticatingTargetType("host");
			String[] credTypeList = { "HostCreds", "HostSSHCreds" };
			credsBean.setSupportedCredTypes(credTypeList);
			credsBean.setStripeName("TARGETS");
			credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			credsBean.setSearchByCredName(true);
			credsBean.setSearchByCredSet(true);
			credsBean.setNewCredAllowed(true);

			credsBean.applyInputSettings();
		}
		catch (EMCredentialException e)
		{
			// A credential setup failure is shown to the user as a page error message instead of
			// aborting construction of the page model.
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
			FacesContext.getCurrentInstance().addMessage(null, message);
		}
	}

	public boolean isIsHostCredentialSet()
	{
		try
		{
			// Any failure while resolving the credential, including a missing reference, makes
			// this report false rather than throw.
			EMCredentialReference ref = credsBean.getCredentialReference(true);
			HostCreds hostCreds = (HostCreds) ref.getCredential();
			isHostCredentialSet = (hostCreds != null) ? true : false;
		}
		catch (Exception e)
		{
			isHostCredentialSet = false;
		}
		return isHostCredentialSet;
	}

	public void setCredsBean(EMCredsSegmentBean credsBean)
	{
		this.credsBean = credsBean;
		// Also stored on the configure model so later pages in the flow use the same bean.
		getModel().setCredsBean(this.credsBean);
	}

	public EMCredsSegmentBean getCredsBean()
	{
		return credsBean;
	}

	public void setTnsAdminLocation(String tnsAdminLocation)
	{
		this.tnsAdminLocation = tnsAdminLocation;
	}

	public String getTnsAdminLocation()
	{
		// Null or empty means the connection lookup found nothing; the target's default location
		// is used and cached in its place.
		if (tnsAdminLocation == null || tnsAdminLocation.length() <= 0)
		{
			tnsAdminLocation = targetPropertyFinder.getDefaulTNSAdminLocation();
		}
		return tnsAdminLocation;
	}

	public BaseHostCreds getHostCreds()
	{
		BaseHostCreds o = null;
		try
		{
			EMCredentialReference ref = credsBean.getCredentialReference(true);
			if (ref != null)
			{
				// Casts by the stored credential type name so SSH credentials keep their type; any
				// other type name is treated as plain host credentials.
				if (ref.getCredential().getCredTypeName().equalsIgnoreCase("HostSSHCreds"))
				{
					o = (HostSSHCreds) ref.getCredential();
				}
				else if (ref.getCredential().getCredTypeName().equalsIgnoreCase("HostCreds"))
				{
					o = (HostCreds) ref.getCredential();
				}
				else
				{
					o = (HostCreds) ref.getCredential();
				}

			}
			// Pushes the result to the configure model, including null when no credential
			// reference is selected. If an exception occurs, the model is left unchanged.
			getModel().setHostCreds(o);
		}
		catch (Exception e)
		{
			s_log.error("Error", e);
		}

		return o;
	}

	private TDEConfigureModel getModel()
	{
		// Resolved from page flow scope on each call, so both the constructor and the getters act
		// on the flow's current configure model.
		return (TDEConfigureModel) AdfUtil.evaluateExpression("#{pageFlowScope.db_data_security_tde_config_model}",
				TDEConfigureModel.class);
	}

}
