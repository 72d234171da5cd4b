/*
 * Backs the keystore migration page by holding software and hardware keystore passwords, a backup
 * id, the wallet location, the HSM library path and the host credentials the page collects. The
 * constructor seeds the wallet location from the TDE home model's primary keystore, falling back
 * to the secondary one, and picks a default HSM library path from the target's file separator. The
 * TNS location is looked up lazily on first read through a database connection. Host credentials
 * come from the home model's credential bean, so getCredsBean has to run before getHostCreds.
 */
package oracle.sysman.db.datasecurity.ui.tde.pagemodel;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.datasecurity.model.tde.TDEHomeModel;
import oracle.sysman.db.datasecurity.model.tde.service.TargetPropertyFinder;
import oracle.sysman.db.datasecurity.tde.Keystore;
import oracle.sysman.db.datasecurity.tde.service.TDEService;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class KeystoreMigratePageModel
{

	private static final Log4jLogger s_log = Log4jLogger.getInstance(KeystoreMigratePageModel.class);

	private HostCreds hostCreds;
	private EMCredsSegmentBean credsBean;
	private String walletLocation;
	private String TNSLocation;
	private String softPassword;
	private String hardwarePassword;
	private String backupId;
	private String hsmLibLocation;
	private final String walletType = "SOFTWARE";
	private final String hsmType = "HARDWARE";

	public KeystoreMigratePageModel()
	{
		super();
		// Built from the home model's target name and type; only its file separator is used here,
		// to pick the HSM path.
		TargetPropertyFinder targetPropertyFinder = new TargetPropertyFinder(getTDEHomeModel().getTargetName(),
				getTDEHomeModel().getTargetType());
		walletLocation = getTDEHomeModel().getTdeSummary().getKeystore().getLocation();
		// A primary keystore reporting "Not Applicable" means none is configured, so the secondary
		// keystore's location is used, or an empty string when there is no secondary keystore.
		if ((null != walletLocation) && ("Not Applicable".equalsIgnoreCase(walletLocation)))
		{
			// In case of Primary keystore is empty
			// then we have to check for secondary keystore even if we are in standalone mode
			String tempLocation = "";
			Keystore keystore = getTDEHomeModel().getTdeSummary().getSecondaryKeystore();
			if (keystore != null)
			{
				tempLocation = keystore.getLocation();
			}
			walletLocation = tempLocation;
		}

		// Chooses the default HSM library path in the target host's path style: "/" gives the Unix
		// path, "\\" the Windows one, and any other separator leaves it empty for the user to fill
		// in.
		if (targetPropertyFinder.getFileSeparator().equals("/"))
		{
			hsmLibLocation = "/opt/oracle/extapi/64/hsm/oracle/1.0.0";
		}
		else if (targetPropertyFinder.getFileSeparator().equals("\\"))
		{
			hsmLibLocation = "%SYSTEM_DRIVE%\\oracle\\extapi\\64\\hsm\\oracle\\1.0.0";
		}
		else
		{
			hsmLibLocation = "";
		}
	}

	public void setSoftPassword(String softPassword)
	{
		this.softPassword = softPassword;
	}

	public String getSoftPassword()
	{
		return softPassword;
	}

	public void setHardwarePassword(String hardwarePassword)
	{
		this.hardwarePassword = hardwarePassword;
	}

	public String getHardwarePassword()
	{
		return hardwarePassword;
	}

	public void setBackupId(String backupId)
	{
		this.backupId = backupId;
	}

	public String getBackupId()
	{
		return backupId;
	}

	public void setWalletLocation(String walletLocation)
	{
		this.walletLocation = walletLocation;
	}

	public String getWalletLocation()
	{
		return walletLocation;
	}

	public String getWalletType()
	{
		return walletType;
	}

	public String getHsmType()
	{
		return hsmType;
	}

	public void setTNSLocation(String TNSLocation)
	{
		this.TNSLocation = TNSLocation;
	}

	public String getTNSLocation()
	{
		// Computed once and cached; if the lookup fails, the value stays null and the next call
		// tries again.
		if (TNSLocation == null)
		{
			EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
			DBMetaConnection metaConn = (DBMetaConnection) secContext.getTargetConnection(getTDEHomeModel().getTargetName(),
					getTDEHomeModel().getTargetType());
			// A SYSDBA login can query through the home model's own connection; any other role
			// falls back to the target's monitoring connection.
			if ("SYSDBA".equalsIgnoreCase(metaConn.getRole()))
			{
				TNSLocation = TDEService.getTNSAdminLocation(getTDEHomeModel().getEMConnection());
			}
			else
			{
				EMConnection monitorConn = null;
				try
				{
					monitorConn = TDEService.getTargetMonitorConnection(getTDEHomeModel().getTargetName(), getTDEHomeModel()
							.getTargetType());
					if (monitorConn != null)
					{
						TNSLocation = TDEService.getTNSAdminLocation(monitorConn);
					}
				}
				catch (Exception e)
				{
					s_log.error("Error", e);
				}
				finally
				{
					// The monitoring connection is opened only for this lookup, so it is closed
					// here whether or not the query succeeded.
					JDBCUtil.close(monitorConn);
				}
			}
		}
		return TNSLocation;
	}

	public void setHsmLibLocation(String hsmLibLocation)
	{
		this.hsmLibLocation = hsmLibLocation;
	}

	public String getHsmLibLocation()
	{
		return hsmLibLocation;
	}

	private TDEHomeModel getTDEHomeModel()
	{
		// Fetched from view scope on every call rather than cached, so it always reflects the
		// page's current home model.
		return (TDEHomeModel) EMObjectUtil.getEMObject("viewScope.db_data_security_tde_home_model");
	}

	public HostCreds getHostCreds()
	{
		try
		{

			// credsBean is set only by getCredsBean; if that has not run, this throws, the error
			// is logged, and the previously stored hostCreds (null at first) is returned.
			EMCredentialReference ref = credsBean.getCredentialReference();
			hostCreds = (HostCreds) ref.getCredential();

		}
		catch (Exception e)
		{
			s_log.error("Error while getting host creds from credential bean", e);
		}
		return hostCreds;
	}

	public EMCredsSegmentBean getCredsBean()
	{
		// Refreshes the field from the home model on every call, which is what makes credsBean
		// available to getHostCreds.
		credsBean = getTDEHomeModel().getCredsBean();
		return credsBean;
	}
}
