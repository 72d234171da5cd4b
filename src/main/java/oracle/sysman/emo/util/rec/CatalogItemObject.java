/*
 * Registers, edits, upgrades and removes RMAN recovery catalogs in the mgmt_rcvcat_config
 * repository table. Where a flag asks for it, it runs an RMAN script on a host through inherited
 * remote-operation helpers, and it records each outcome as an error title, a message and a success
 * flag for a page to show. A page first sets the operation code, catalog GUID, host, Oracle home
 * and flags, then calls createCatalog, upgradeCatalog or removeCatalog. getRecoveryCatalog loads
 * an existing row into a ten-slot array and into inherited catalog fields. Each operation ends
 * through setSuccessDisplay, which also closes the repository connection, so all repository work
 * must come before that call.
 */
package oracle.sysman.emo.util.rec;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.util.crypt.Crypt;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerify;

import org.apache.log4j.Category;

public class CatalogItemObject extends RmanObject
{

/**
 * Shared by the static methods compareVer, grantRCCredsAccess and grantAccess, so it has to stay
 * static.
 */
private static final Category m_logger = Category.getInstance("em.util.rec");

/**
 * The single bind is a LIKE pattern; initUserList binds "%" when no search text is set, which
 * lists every user.
 */
public static final String SQL_LOV_USERS = "select username from sys.dba_users where username like ? order by username";

private java.util.ResourceBundle catalogBundle;
private java.util.ResourceBundle commonBundle;

private String m_catalogGUID;

private boolean m_createCatalog = false;
private boolean m_dropCatalog;
private boolean m_bSuccessDisplay;

/**
 * Operation codes kept in m_catalogOperation. saveRcvcats inserts for ADD and updates for EDIT and
 * UPGRADE; createCatalog picks its success message from ADD or EDIT.
 */
public final static int CATALOG_OPERATION_ADD = 0;
public final static int CATALOG_OPERATION_EDIT = 1;
public final static int CATALOG_OPERATION_UPGRADE = 2;
public final static int CATALOG_OPERATION_REMOVE = 3;

/**
 * Values for m_required, which defaults to the required form.
 */
public static final String LABEL_FIELD_REQUIRED = "uiOnly";
public static final String LABEL_FIELD_OPTIONAL = "no";

/**
 * Bounds used after an upgrade: only catalog versions from DB_11_1 up to, but not including,
 * DB_11_2 get the extra grants.
 */
public final static String DB_11_1 = "11.1.0.0";
public final static String DB_11_2 = "11.2.0.0";

/**
 * Result codes of checkCatalogUser; CHECK_CATALOG_USER_ERROR means the classifying query failed
 * and the error message has been set.
 */
public final static int NON_CATALOG_USER = 0;
public final static int BASE_CATALOG_USER = 1;
public final static int VIRTUAL_CATALOG_USER = 2;
public final static int CHECK_CATALOG_USER_ERROR = -1;

/**
 * Strings that the checkCatalogUser query yields: a SYNONYM entry maps to VIRTUAL and any other
 * table type maps to BASE.
 */
public final static String VIRTUAL_CATALOG_USER_TYPE = "VIRTUAL";
public final static String BASE_CATALOG_USER_TYPE = "BASE";

private int m_catalogOperation;

protected String m_searchCriteria = null;
private SelectUserDS m_selectUserDS = null;

protected Vector m_userList=new Vector();

private String m_cancelURL;

private String m_selectedHostOH;
private String m_hostOH;

/**
 * Stays "0" until setLovDatabaseVersion receives a non-empty value.
 */
private String m_lovDatabaseVersion = "0";

private String m_required = LABEL_FIELD_REQUIRED;

/**
 * When true, createCatalog skips running "create catalog" and only saves credentials and the
 * repository row.
 */
private boolean m_rcvcatUserAlreadyExist = false;

public CatalogItemObject(PageInfo pageInfo)
{
	// Both message bundles and the locale follow the client's request locale, so every message set
	// later is localized for that user.
	HttpServletRequest request = pageInfo.getServletRequest();
	catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), request);
	setLocale( (NLSUtil.getClientLocale(request)) );
	commonBundle = getCommonMsgBundle();
}

/**
 * Stores the repository connection that every later catalog operation reads back through
 * getRepConnection.
 */
public void initialize(EMConnection conn, EMConnection repConn, String targetName, String targetType)
{
  setRepConnection(repConn);
}

public void setState()
{
  // targetName is only filled for a discovered catalog, so for a typed connect string nothing
  // below changes the target.
  String targetName = null;
  String targetType = null;
  if (getRcDiscovered() == true)
  {
    targetName = getSelectedDatabaseWithoutType();
    targetType = getSelectedDatabaseType();

  }

  // A discovered selection with no type falls back to the plain database target type.
  if (targetType == null)
    targetType = "oracle_database";

  if (targetName != null)
  {
    setTargetName(targetName);
    setTargetType(targetType);

    setOracleHome(targetName, targetType);
  }

}

public void setCatalogOperation(int operationType)
{
	this.m_catalogOperation = operationType;
}

public int getCatalogOperation()
{
	return this.m_catalogOperation;
}

/**
 * The discovered display name has the form "name (type)" as built in getRecoveryCatalog; for
 * example "orcl (Database)" gives "orcl". A catalog that was not discovered is returned unchanged.
 */
public String getCredTarget()
{
	String displayName = getRcDatabase();
	String dbName;
	if (getRcDiscovered() == true)
		dbName = displayName.substring(0, displayName.indexOf(" ("));
	else
	   	dbName = displayName;
	return dbName;
}

public void setCatalogGUID(String catalogGUID)
{
	this.m_catalogGUID = catalogGUID;
}

public String getCatalogGUID()
{
	return this.m_catalogGUID;
}

public void setCreateCatalog(boolean createCatalog)
{
    m_createCatalog = createCatalog;
}

public boolean getCreateCatalog()
{
    return m_createCatalog;
}

public void setDropCatalog(boolean dropCatalog)
{
    m_dropCatalog = dropCatalog;
}

public boolean getDropCatalog()
{
    return m_dropCatalog;
}

/**
 * Runs "create catalog" only when creation was requested and the user does not already exist. It
 * then saves credentials, writes the repository row, and for EDIT grants the new credential to the
 * other users of the catalog.
 */
public void createCatalog()
{

    if (getCreateCatalog() && !getRcvcatUserAlreadyExist())
    {
		String rmanScript = "create catalog;\n";

		setOracleHome(getTargetName(), getTargetType());
		// A PDB is reached without a target connection; any other database passes true.
		boolean targetConnect = !isPDB();

		ArrayList result = rmanScriptRemoteOp(rmanScript, true, targetConnect);
		String exitVal = (String)result.get(0);
		int errCode=Integer.parseInt(exitVal);
		// RMAN exit codes 0 and 1 both count as success; for any other code the second result
		// element holds the message to show.
		if (errCode != 0 && errCode != 1)
		{
			setErrTitle(commonBundle.getString("ERROR"));
			setErrMsg((String)result.get(1));
			setSuccessDisplay(false);
			return;
		}
    }

    String rcCredsGUID = null;
    try
    {
        saveCredentials();
        rcCredsGUID = getRcCredsGUID();
        // The repository row stores this credential GUID in its password column, so the method
        // stops before writing a row without one.
        if (rcCredsGUID == null || rcCredsGUID.equals(""))
        {
            m_logger.error("CatalogItemObject.createCatalog() *** rcCredsGUID == null! ***");
            setErrTitle(commonBundle.getString("ERROR"));
            setErrMsg(catalogBundle.getString("ADD_ERROR"));
            setSuccessDisplay(false);
            return;
        }
    }
    catch (Exception e)
    {
        m_logger.error("CatalogItemObject.createCatalog() Exception: " + e);
        setErrTitle(commonBundle.getString("ERROR"));
        setErrMsg(catalogBundle.getString("ADD_ERROR"));
        setSuccessDisplay(false);
        return;
    }

	EMConnection conn = (EMConnection)getRepConnection();
    // The repository connection is still open here; setSuccessDisplay closes it, so the grant
    // below must run before that call.
    if (saveRcvcats(conn, getRcvcatVersion((EMConnection)getRepConnection()), getCatalogGUID(), rcCredsGUID))
	{
		setTargetRegistered(true);
		setErrTitle(commonBundle.getString("INFORMATION"));

		if (getCatalogOperation()==this.CATALOG_OPERATION_ADD)
				setErrMsg(catalogBundle.getString("ADD_SUCCESS"));
		else if (getCatalogOperation()==this.CATALOG_OPERATION_EDIT)
				setErrMsg(catalogBundle.getString("EDIT_SUCCESS"));

        if (getCatalogOperation() == this.CATALOG_OPERATION_EDIT)
        {
            String emUser = getEMUserName();
            String catalogGUID = getCatalogGUID();
            String rcCredGUID = getRcCredsGUID();
            // A failure to grant access to other users does not undo the edit. Its text replaces
            // the title, and the success flag is still set.
            String error = grantRCCredsAccess(conn, emUser, catalogGUID, rcCredGUID);
            if (error != null)
            {
                setErrTitle(error);
            }
        }

		setSuccessDisplay(true);
		return;
	}
	else
	{
		setErrTitle(commonBundle.getString("ERROR"));
		setSuccessDisplay(false);
		return;
	}

}

/**
 * Drops the catalog schema with RMAN when asked, then deletes the repository row together with any
 * VPC rows that point at it as their base.
 */
public void removeCatalog()
{
    if (getDropCatalog())
    {
		// RMAN asks for DROP CATALOG to be entered a second time as confirmation, so the command
		// is sent twice.
		String rmanScript = "drop catalog;\n drop catalog;\n";

		setOracleHome2(getHostOH());
		setHost(getSelectedHostOH());

		ArrayList result = rmanScriptRemoteHostOp(rmanScript, false);

		String exitVal = (String)result.get(0);
		int errCode=Integer.parseInt(exitVal);
		if (errCode != 0 && errCode != 1)
		{
			setErrTitle(commonBundle.getString("ERROR"));
			setErrMsg((String)result.get(1));
			setSuccessDisplay(false);
			return;
		}
    }

	EMConnection conn = (EMConnection)getRepConnection();
	String guid = getCatalogGUID();

    Vector vpcList = getVPCList(conn, guid, true);
	String[] vpcArray = null;
	// removeRcvcats receives null, not an empty array, when the catalog has no VPC rows.
	if (vpcList != null && vpcList.size() != 0)
	{
		vpcArray = new String[vpcList.size()];
		vpcList.copyInto(vpcArray);
	}
	if (getCatalogInfo().removeRcvcats(conn, guid, vpcArray))
	{
		setTargetRegistered(false);
		setErrTitle(commonBundle.getString("INFORMATION"));
		setErrMsg(catalogBundle.getString("REMOVE_SUCCESS"));
		setSuccessDisplay(true);
		return;
	}
	else
	{
		setErrTitle(commonBundle.getString("ERROR"));
		setSuccessDisplay(false);
		return;
	}
}

public Vector getVPCList(boolean returnAll)
{
    EMConnection conn = (EMConnection)getRepConnection();
	String guid = getCatalogGUID();
	return getVPCList(conn, guid, returnAll);
}

/**
 * Lists rcvcat_guid values of rows whose vpcbase_guid is the given catalog. With returnAll false
 * it stops after the first row, which is enough to test whether any exist. An empty GUID returns
 * an empty vector without querying, and on SQLException the rows read so far are returned with the
 * error message set.
 */
private Vector getVPCList(EMConnection conn, String guid, boolean returnAll)
{
    PreparedStatement stmt = null;
    ResultSet rs = null;
	Vector vpcList = new Vector();

	if (guid == null || guid.length() == 0)
        return vpcList;

	try {
		stmt = conn.prepareStatement("select rcvcat_guid from mgmt_rcvcat_config where vpcbase_guid = HEXTORAW(?) ");
		m_logger.debug("CatalogItemObject.getVPCList sql for get vpc list in base catalog: " +
		          "select rcvcat_guid from mgmt_rcvcat_config where vpcbase_guid = HEXTORAW(?) ");

		stmt.setString(1, guid);

		rs = stmt.executeQuery();

		while (rs.next())
		{
			vpcList.add(rs.getString(1));
			if (!returnAll)
				break;
		}
		m_logger.debug("CatalogItemObject.getVPCList() updated rows: " + stmt.getUpdateCount());
        stmt.close();
	}
	catch (SQLException e)
	{
		m_logger.error("CatalogItemObject.getVPCList() SQLException: " + e);
		setErrMsg(e.toString());
	}
    finally
    {
        JDBCUtil.close(stmt, rs);
    }

	return vpcList;
}

/**
 * Runs in this order: RMAN version check, privilege check, RMAN upgrade, extra grants for 11.1
 * catalogs, credential save, and the repository row update. The row update then also pushes the
 * new version to the catalog's VPC rows. Returns true only when the repository row was saved.
 */
public boolean upgradeCatalog()
{
    EMConnection repConn = (EMConnection)getRepConnection();
    String catalogGUID = getCatalogGUID();

    // Check the rman version is compatable with the catalog version.
    String[] returnValues = { "", "" };
    if (!isRmanVersionCompatable(repConn, returnValues))
    {
        setErrTitle(commonBundle.getString("ERROR"));
        setErrMsg(catalogBundle.getString("CHECK_RMAN_VERSION_ERR"));
        setSuccessDisplay(false);
        return false;
    }

    // Check the user have the privilege to upgrade the catlog.
    String rmanVer = returnValues[0];
    String catalogVer = returnValues[1];
    int rmanResult = (rmanVer == null) ? -1 : compareVer(rmanVer, "12.1.0.2");
    int catalogResult = (catalogVer == null) ? 1 : compareVer(catalogVer, "12.1.0.1");
    if (rmanResult >= 0 && catalogResult <= 0)
    {
        String error = confirmUpgradePrivs(repConn);
        if (error != null)
        {
            setErrTitle(commonBundle.getString("ERROR"));
            setErrMsg(error);
            setSuccessDisplay(false);
            return false;
        }
    }

    // RMAN asks for UPGRADE CATALOG to be entered a second time as confirmation, so the command is
    // sent twice.
    String rmanScript = "upgrade catalog;\n upgrade catalog;\n";

    // connect to the executable repository
    setRepConnection(repConn);
    setOracleHome2(getHostOH());
    setHost(getSelectedHostOH());
    ArrayList result = rmanScriptRemoteHostOp(rmanScript, false);

    String exitVal = (String)result.get(0);
    int errCode=Integer.parseInt(exitVal);
    if (errCode != 0 && errCode != 1)
    {
        setErrTitle(commonBundle.getString("ERROR"));
        setErrMsg((String)result.get(1));
        setSuccessDisplay(false);
        return false;
    }

    String version = getCatalogInfo().getRcvcatVersion(repConn, getMsgBundle());
    int compareValue1 = compareVer(version,DB_11_1);
    int compareValue2 = compareVer(version,DB_11_2);
    if (compareValue1>=0 && compareValue1<2 && compareValue2==-1)
    {
        if (!grantMoreRightAfterUpgradeCatalog())
        {
            setSuccessDisplay(false);
            return false;
        }
    }

    String rcCredsGUID = null;
    // Unlike createCatalog, a failed credential save is only logged, and the update goes on with
    // whatever GUID is set, which may be null.
    try
    {
        saveCredentials();
        rcCredsGUID = getRcCredsGUID();
        if (rcCredsGUID == null || rcCredsGUID.equals(""))
        {
            m_logger.error("CatalogItemObject.upgradeCatalog() *** rcCredsGUID == null! ***");
        }
    }
    catch (Exception e)
    {
        m_logger.error("CatalogItemObject.upgradeCatalog() Exception: " + e);
    }

    String rcvcatVersion = getRcvcatVersion(repConn);
    if (saveRcvcats(repConn, rcvcatVersion, catalogGUID, rcCredsGUID))
    {
        upgradeVPC(repConn, rcvcatVersion, catalogGUID);
        setErrTitle(commonBundle.getString("INFORMATION"));
        setErrMsg(catalogBundle.getString("UPGRADE_SUCCESS"));
        setSuccessDisplay(true);
        return true;
    }
    else
    {
        setErrTitle(commonBundle.getString("ERROR"));
        setErrMsg(catalogBundle.getString("UPGRADE_ERROR"));
        setSuccessDisplay(false);
        return false;
    }
}

/**
 * Returns null when verifyRcvcatUpgradePrivs accepts the repository user. Otherwise it returns a
 * formatted message: the VPC variant, filled with the Oracle home twice and the catalog user name,
 * when at least one VPC row points at this catalog, or else the plain variant with the Oracle home
 * alone.
 */
private String confirmUpgradePrivs(EMConnection repConn)
{
    String error = null;
    if (!verifyRcvcatUpgradePrivs(repConn))
    {
        String oracleHome = getHostOH();
        Object[] args = null;
        Vector vpcList = getVPCList(false);
        if (vpcList != null && vpcList.size() > 0)
        {
            String rcUsername = getRcUsername();
            error = catalogBundle.getString("UPGRADE_VERSION_VPC_ERROR");
            args = new Object[] {oracleHome, oracleHome, rcUsername};
        }
        else
        {
            error = catalogBundle.getString("UPGRADE_VERSION_ERROR");
            args = new Object[] {oracleHome};
        }

        MessageFormat msgFmt = new MessageFormat(error);
        error = msgFmt.format(args);
    }

    return error;
}

/**
 * Created on first use by getRecoveryCatalog, only to read rows whose password column holds
 * encrypted text.
 */
private  Crypt crypt = null;
/**
 * Set by getRecoveryCatalog: true when the loaded row has no em_user, meaning its password column
 * holds an encrypted password rather than a credential GUID.
 */
private boolean m_useOldCreds = false;

private boolean getUseOldCreds()
{
    return m_useOldCreds;
}

private void setUseOldCreds(boolean useOldCreds)
{
    m_useOldCreds = useOldCreds;
}

/**
 * Builds an INSERT for ADD or an UPDATE keyed by catalogGUID for EDIT and UPGRADE, binding the
 * same six values in both. Returns true only when execute completes without SQLException; on
 * failure it sets the error message.
 */
private boolean saveRcvcats(EMConnection repConn, String rcvcatVersion, String catalogGUID, String rcCredsGUID)
{
    boolean status = false;
    PreparedStatement stmt = null;
    ResultSet rs = null;
	try {
        if (getCatalogOperation()==this.CATALOG_OPERATION_ADD)
        {
            stmt = repConn.prepareStatement("INSERT INTO mgmt_rcvcat_config (rcvcat_username, rcvcat_password, rcvcat_connect_str, rcvcat_version, target_guid, em_user) values (?, ?, ?, ?, HEXTORAW(?), ?)");
            if (m_logger.isDebugEnabled()) m_logger.debug("CatalogItemObject saveRcvcats createRcvcatConfig");
        }
        else if (getCatalogOperation()==this.CATALOG_OPERATION_EDIT || getCatalogOperation()==this.CATALOG_OPERATION_UPGRADE)
        {
            stmt = repConn.prepareStatement("UPDATE mgmt_rcvcat_config set rcvcat_username = ?, rcvcat_password = ?, rcvcat_connect_str = ?, rcvcat_version = ?, target_guid = HEXTORAW(?), em_user = ? WHERE rcvcat_guid = HEXTORAW(?)");
            if (m_logger.isDebugEnabled()) m_logger.debug("CatalogItemObject saveRcvcats updateRcvcatConfig");
        }

        stmt.setString(1, getRcUsername());

        // the password column holds the credential guid
        String emUser = "";
        if (m_logger.isDebugEnabled()) m_logger.debug("CatalogItemObject saveRcvcats rcCredsGUID = " + rcCredsGUID);
        stmt.setString(2, rcCredsGUID);
        emUser = getEMUserName();

        String connStr = getRcConnStr();
        // A discovered catalog is identified by its target GUID, so its connect string is stored
        // empty. A typed catalog stores its connect string with a null target.
        if (getRcDiscovered())
            connStr = "";
        stmt.setString(3, connStr);
        stmt.setString(4, rcvcatVersion);

        if (getRcDiscovered())
            stmt.setString(5, getSelectedGUID());
        else
            stmt.setString(5, null);

        stmt.setString(6, emUser);

        // Only the UPDATE has a seventh placeholder, the WHERE key.
        if (getCatalogOperation() == this.CATALOG_OPERATION_EDIT || getCatalogOperation()==this.CATALOG_OPERATION_UPGRADE)
            stmt.setString(7, catalogGUID);

        stmt.execute();
        status = true;
        if (m_logger.isDebugEnabled()) m_logger.debug("CatalogItemObject.saveRcvcats() updated rows: " + stmt.getUpdateCount());
        stmt.close();
    }
    catch (SQLException e)
    {
        m_logger.error("CatalogItemObject.saveRcvcats() SQLException: " + e);
        setErrMsg(e.toString());
    }
    finally
    {
        JDBCUtil.close(stmt, rs);
    }

    return status;
}

/**
 * Copies the new catalog version onto every row whose vpcbase_guid is this catalog, so the VPC
 * rows report the same version as their base. A failure here only sets the error message;
 * upgradeCatalog still reports success.
 */
private void upgradeVPC(EMConnection repConn, String rcvcatVersion, String catalogGUID)
{
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
        stmt = repConn.prepareStatement("UPDATE mgmt_rcvcat_config SET rcvcat_version = ? WHERE vpcbase_guid = HEXTORAW(?)");

        stmt.setString(1, rcvcatVersion);
        stmt.setString(2, catalogGUID);

        stmt.execute();
        if (m_logger.isDebugEnabled()) m_logger.debug("CatalogItemObject.upgradeVPC() updated rows: " + stmt.getUpdateCount());
        stmt.close();
    }
    catch (SQLException e)
    {
        m_logger.error("CatalogItemObject.upgradeVPC() SQLException: " + e);
        setErrMsg(e.toString());
    }
    finally
    {
        JDBCUtil.close(stmt, rs);
    }
}

/**
 * Loads one catalog row into a ten-slot array: GUID, user, password or credential GUID, connect
 * string, version, target GUID, display name, target type display, target type and host. It also
 * fills the inherited connection fields. Slots stay null when no row matches or the query fails.
 */
public String[] getRecoveryCatalog(String catalogGUID)
{
    EMConnection repConn = (EMConnection)getRepConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    String[] catalog = new String[10];
    try {
		stmt = repConn.prepareStatement("SELECT r.rcvcat_guid, r.rcvcat_username, r.rcvcat_password, r.rcvcat_connect_str, r.rcvcat_version, r.target_guid, t.target_name, t.type_display_name, t.target_type, t.host_name, r.em_user FROM mgmt_rcvcat_config r, mgmt_targets t WHERE r.rcvcat_guid = HEXTORAW(?) AND (r.target_guid = t.target_guid(+))");
		stmt.setString(1, catalogGUID);
		rs = stmt.executeQuery();
		if (rs.next())
		{
			catalog[0] = rs.getString(1);
			catalog[1] = rs.getString(2);

			// check for the emUser, if empty, then we have old information - use the crypt.decrypt method
			String emUser = rs.getString(11);
			// An empty em_user marks an old row whose password column is encrypted; a row with
			// em_user holds a credential GUID there, which is also stored as the current
			// credential.
			setUseOldCreds(emUser == null || emUser.equals(""));
			if (getUseOldCreds())
			{
				if (crypt == null)
					crypt = new Crypt();

				// decrypt
				String encryptedPassword = rs.getString(3);
				if (encryptedPassword != null)
					catalog[2] = crypt.decrypt(encryptedPassword, "mgmt_recovery_catalog");
				else
					catalog[2] = "";
			}
			else
			{
				catalog[2] = rs.getString(3);
				setRcCredsGUID(catalog[2]);
			}

			catalog[3] = rs.getString(4);
			setRcConnStr(catalog[3]);

			catalog[4] = rs.getString(5);

			catalog[5] = rs.getString(6);
			if (catalog[5] == null)
				catalog[5] = "";

            String targetGUID = catalog[5];
            // No target GUID means the catalog was typed as a connect descriptor, so host, port,
            // SID or service name, and protocol are read from it.
            if (catalog[5].length() == 0)
            {
				setRcDiscovered(false);

                // Splitting on "(", ")" and "=" makes each key token followed by its value. For
                // example "(ADDRESS=(PROTOCOL=TCP)(HOST=h1)(PORT=1521))(CONNECT_DATA=(SID=orcl))"
                // gives host h1, port 1521, SID orcl and the display name "h1:1521:orcl".
                StringTokenizer st = new StringTokenizer(catalog[3], "()=");

				String myHost = "";
				String myPort = "";
				String mySID = "";
				String myConnectType = "";
                String myProtocol = "";

				String token;
				while (st.hasMoreTokens())
				{
					token = st.nextToken();
					// set the database host (host, port, database name)
					if (token.equals("HOST"))
						myHost = st.nextToken();
					else if (token.equals("PORT"))
						myPort = st.nextToken();
					else if (token.equals("SID"))
                    {
						mySID = st.nextToken();
                        myConnectType = "SID";
                    }
					else if (token.equals("SERVICE_NAME"))
                    {
						mySID = st.nextToken();
                        myConnectType = "SERVICE_NAME";
                    }
                    else if (token.equals("PROTOCOL"))
                        myProtocol = st.nextToken();
                }
	            setRcHost(myHost);
	            setRcPort(myPort);
	            setRcSID(mySID);
	            setRcConnectType(myConnectType);
	            setRcProtocol(myProtocol);

                catalog[6] = myHost + ":" + myPort + ":" + mySID;
                catalog[7] = "Database";
                catalog[8] = "oracle_database";
                catalog[9] = myHost;
            }
            else
            {
                // A discovered catalog takes its display fields from the outer-joined mgmt_targets
                // row; when that row is absent the name is null and slots 7 to 9 stay null.
                String name = rs.getString(7);
                catalog[6] = name;
                if (name != null && name.length() != 0)
                {
                    catalog[7] = rs.getString(8);
                    String type = catalog[8] = rs.getString(9);
                    catalog[9] = rs.getString(10);

                    // Initialize the connect descriptor
                    String connStr = DBJobObject.getConnectDescriptor(name, type, repConn);
                    setRcConnStr(connStr);
                }
            }

            if (targetGUID != null && targetGUID.length() > 0)
            {
				setRcDiscovered(true);
				String targetTypeDisplay = catalog[7];
				// Builds the "name (type)" form that getCredTarget later strips back to the name.
				String targetNameAndType = catalog[6] + " ("+targetTypeDisplay+")";
				setSelectedDatabase(targetNameAndType);
			}

            setHost(getRcvcatTargetHost2(repConn, catalog[6], catalog[8]));
		}
	}
	catch (SQLException e)
	{
		m_logger.error("CatalogItemObject.initRcvcatCred() SQLException: " + e);
    }
    finally
    {
        JDBCUtil.close(stmt, rs);
    }

	return catalog;
}

/**
 * Grant needed roles/privs to the rman user
 *
 */
public boolean grantToRmanUser(){
	// Grants the RECOVERY_CATALOG_OWNER role and then the CREATE TYPE privilege, each only when
	// its need flag is set, on the catalog target connection. The first statement is closed before
	// stmt is reassigned so that finally only closes the second. Returns false with the error set
	// on the first SQLException.
	boolean granted = false;
   	PreparedStatement stmt = null;
   	String grantRecoveryCatalogOwnerRole = "GRANT " + "RECOVERY_CATALOG_OWNER" + " TO ";
   	String grantCreateTypePriv = "GRANT " + "CREATE TYPE" + " TO ";

	try{
		try{
			String sql;
			if (getNeedRmanRole()) {
				sql = grantToUserStatement(grantRecoveryCatalogOwnerRole);
				stmt = getRcTargetConnection().prepareStatement(sql);
				stmt.setString(1, getRcUsername());
				stmt.execute();
				JDBCUtil.close(stmt);
			}

			if (getNeedRmanPriv()) {
				sql =  grantToUserStatement(grantCreateTypePriv);
				stmt = getRcTargetConnection().prepareStatement(sql);
				stmt.setString(1, getRcUsername());
				stmt.execute();
			}
		}
		catch(SQLException e)
		{
            if (m_logger.isDebugEnabled())
				m_logger.debug("CatalogItemObject:grantToRmanUser() SQL Exception" + e.getMessage());

			setErrTitle(commonBundle.getString("ERROR"));
			setErrMsg(e.toString());
			return granted;
		}
		granted=true;
	}
   	finally
   	{
        JDBCUtil.close(stmt);
   	}
    return granted;
}

/**
 * Build a PL/SQL block that runs the grant for the user name bound as its parameter
 */
private static String grantToUserStatement(String grant)
{
	// Single quotes in the grant text are doubled for the PL/SQL literal, and the user name is
	// bound and passed through dbms_assert.simple_sql_name before it is appended. For example
	// "GRANT CREATE TYPE TO " becomes begin execute immediate 'GRANT CREATE TYPE TO ' ||
	// sys.dbms_assert.simple_sql_name(?); end;
	return "begin execute immediate '" + grant.replace("'", "''") +
		"' || sys.dbms_assert.simple_sql_name(?); end;";
}

/**
 * Get the search string
 */
public String getSearchCriteria()
{
	return m_searchCriteria;
}

/**
 * Saving the user search string
 *
 * @param searchCriteria - search string
 */
public void setSearchCriteria(String searchCriteria)
{
	m_searchCriteria = searchCriteria;
}

/**
 * Get the data source for displaying users
 *
 * @return data source used for displaying users
 */
public SelectUserDS getDataSource()
{
	// Created lazily, and the user list is queried first so the new data source starts with
	// current rows.
	if (m_selectUserDS == null)
    {
        initUserList();
		m_selectUserDS = new SelectUserDS(this, catalogBundle);
    }
	return m_selectUserDS;
}

/**
 * Get the search results for the flow defined in this logic class.
 * This method gets and saves all the search results
 * for the flow defined in this logic class.
 *
 * @throws	SQLException on error
 */
public void search() throws SQLException
{
    // Always re-queries; an existing data source gets the refreshed list pushed in rather than
    // being rebuilt.
    initUserList();

	if (m_selectUserDS == null)
		m_selectUserDS = new SelectUserDS(this, catalogBundle);
	else
		m_selectUserDS.setSelectUserList(getUserList());
}

public Vector getUserList()
{
    return m_userList;
}

/**
 * Clears the list and refills it from dba_users on the catalog target connection, filtering by the
 * converted search text or by "%" when none is set. On SQLException the list is left empty and the
 * error is only logged at debug level.
 */
public void initUserList()
{
	PreparedStatement stmt = null;
    ResultSet result = null;

    if(m_userList != null)
    	m_userList.removeAllElements();

	try
	{
		stmt = getRcTargetConnection().prepareStatement(SQL_LOV_USERS);

        if (m_searchCriteria != null && !m_searchCriteria.equals(""))
            stmt.setString(1, SearchKeyUtils.convertSearchKey(m_searchCriteria));
        else
            stmt.setString(1, "%");

        result = stmt.executeQuery();
		while(result.next())
		{
			String name = result.getString(1);
			m_userList.addElement(name);
		}

	}
	catch(SQLException e)
	{
        if (m_logger.isDebugEnabled())
        	m_logger.debug("SQL Exception with schemas query: " + e.getMessage());
        return;
	}
    finally
    {
        JDBCUtil.close(stmt, result);
    }
}

/**
 * Also closes the repository connection, so every repository step of an operation must run before
 * this call.
 */
public void setSuccessDisplay(boolean suc)
{
	closeRepConnection();
    m_bSuccessDisplay = suc;
}

public boolean getSuccessDisplay()
{
    return m_bSuccessDisplay;
}

public void setCancelURL(String cancelURL)
{
    m_cancelURL = cancelURL;
}

public String getCancelURL()
{
    return m_cancelURL;
}

private boolean m_isVpc;

public boolean isVpc()
{
	return m_isVpc;
}

public void setVpc(boolean b)
{
	m_isVpc = b;
}

protected java.util.ResourceBundle getMsgBundle()
{
    return catalogBundle;
}

/**
 * Reports false only when the RMAN version compares lower than the catalog version. Missing or
 * unparsable versions (results 2 and 3) count as compatible. Fills returnValues with both versions
 * when it has at least two slots.
 */
private boolean isRmanVersionCompatable(EMConnection repConn, String[] returnValues)
{
    // Check the rman version is compatable with the catalog version.
    setRepConnection(repConn);
    String rmanVer = getRmanVersion();
    String catalogVer = getRcvcatVersion(repConn);
    if (returnValues != null && returnValues.length > 1)
    {
        returnValues[0] = rmanVer;
        returnValues[1] = catalogVer;
    }
    int result = compareVer(rmanVer, catalogVer);
    boolean compatable = true;
    if (result==-1)
    {
        compatable = false;
    }
    if (m_logger.isDebugEnabled())
    m_logger.debug("CatalogItemObject isRmanVersionCompatable: rmanVer="+rmanVer+", catalogVer="+catalogVer +
                ", result="+result);
    return compatable;
}

/**
 * Feeds a Perl script on stdin (the "-" argument) to the host's Perl, with the Oracle home, an
 * empty SID and a millisecond stamp that names a temporary file. The script sends "exit" into
 * rman, takes the version from the banner line holding Version or Release, prints it and deletes
 * the file. Returns the raw output whatever the exit value, or null when the remote call fails.
 */
public String getRmanVersion()
{
   String stdin = "require \"db/db_common.pl\"; " +
                  "no strict; $oracle_home = $ARGV[0]; $oracle_sid = $ARGV[1]; set_env_var($oracle_home, $oracle_sid); " +
                  "$tmp=\"grver$ARGV[2].tmp\"; $ver=\"\"; open(RMAN, \"|$oracle_home/bin/rman >$tmp \") || die; print RMAN \"exit\"; close RMAN; " +
                  "open (OUT, \"$tmp\") || die; while (<OUT>) { if (/Version/) { ($a, $ver) = split; last; } elsif (/Release/) { ($a, $b, $c, $ver, $d) = split; } } " +
                  "print \"$ver\n\"; close OUT; unlink ($tmp);";

   if (m_logger.isDebugEnabled())
   m_logger.debug("stdin="+stdin);

	String command = null;
	String[] args = null;
	command = "%perlbin%/perl";
	long tempfileId = System.currentTimeMillis();
	String oracleHome = getHostOH();
	String host = getSelectedHostOH();
	args = new String[] {"-", oracleHome, "", ""+tempfileId};

    try {
        RemoteOperationResult result = DBVerify.remoteOp(host, "host"
                                                                                                , getHostCredRef()
                                                                                                , command
                                                                                                , args
                                                                                                , stdin
                                                                                                , getLocale()
                                                                                                , true);
        if (result != null) {
            String outMsg = result.getOutput();
            int exitVal = result.getExitVal();
            m_logger.debug("outMsg="+outMsg+", exitVal="+exitVal);
            return outMsg;
        }
        m_logger.error("err: result null");
    }
    catch (Exception e)
    {
        m_logger.error("cmderr", e);
    }

	return null;
}

/**
 * Returns:
 *	0  if v1 = v2
 *	1  if v1 > v2
 *	-1 if v1 < v2
 *	2  if v1 or v2 invalid
 *	3  if format error
*/
public static int compareVer(String v1, String v2)
{
	if (v1 == null || v1.length() == 0 ||
		v2 == null || v2.length() == 0)
	return 2;

	int compareValue = 0;
	String separator = ".";
	StringTokenizer version1 = new StringTokenizer(v1.trim(), separator);
	StringTokenizer version2 = new StringTokenizer(v2.trim(), separator);
	while (version1.hasMoreTokens() && version2.hasMoreTokens())
	{
		int value1, value2;
		try
		{
		    value1 = Integer.parseInt(version1.nextToken());
		    value2 = Integer.parseInt(version2.nextToken());
		}
		catch (NumberFormatException e)
		{
			return 3;
		}
		m_logger.debug("value1="+value1 + ", value2="+value2);
		if (value1 < value2)
		{
			compareValue = -1;
			break;
		}
		else if (value1 > value2)
		{
			compareValue = 1;
			break;
		}
	}

	return compareValue;
}

public String getSelectedHostOH()
{
    return m_selectedHostOH;
}

public void setSelectedHostOH(String selectedHostOH)
{
    m_selectedHostOH = selectedHostOH;
}

public String getHostOH()
{
    return m_hostOH;
}

public void setHostOH(String hostOH)
{
    m_hostOH = hostOH;
}

public String getLovDatabaseVersion()
{
	return m_lovDatabaseVersion;
}

public void setLovDatabaseVersion(String lovDBVersion)
{
	// Null or empty input keeps the previous value.
	if (lovDBVersion != null && lovDBVersion.length() != 0)
		m_lovDatabaseVersion = lovDBVersion;
}

public String getRequired()
{
    return m_required;
}

public void setRequired(String required)
{
    m_required = required;
}

/**
 * Grants DML on grsp_v and nrsp_v to public through the catalog connection. The first statement is
 * closed before the second is prepared, and the first SQLException sets the error and returns
 * false.
 */
public boolean grantMoreRightAfterUpgradeCatalog()
{
	String sql1 = "grant select,insert,update,delete on grsp_v to public";
    String sql2 = "grant select,insert,update,delete on nrsp_v to public";

	PreparedStatement stat = null;
    try
	{
		// Grant More Right.
		stat = getRcConnection().prepareStatement(sql1);
		stat.execute();
		JDBCUtil.close(stat);
		stat = getRcConnection().prepareStatement(sql2);
        stat.execute();
	}
	catch(SQLException e)
	{
		m_logger.error("CatalogItemObject.grantMoreRightAfterUpgradeCatalog(): ", e);
		setErrMsg(e.toString());
		setErrTitle(this.getCommonMsgBundle().getString("ERROR"));
	  	return false;
	}
	finally
	{
        JDBCUtil.close(stat);
	}
	return true;
}

public int checkCatalogUser()
{
	// TAB lists the schema's objects. A synonym named RCVER or DBMS_RCVCAT marks a virtual catalog
	// user, and a real object marks a base one; rownum = 1 keeps a single row.
	String catalogCheck = "select decode(tabtype,'SYNONYM','VIRTUAL','BASE') catalog_type from tab where tname in ('RCVER','DBMS_RCVCAT') and rownum = 1";
	PreparedStatement stmt = null;
	ResultSet rs = null;
    // Cleared first so an earlier message is not shown for a successful check.
    setErrMsg("");
	try
	{
		EMConnection conn = getRcConnection();
        stmt = conn.prepareStatement(catalogCheck);
        rs = stmt.executeQuery();

		if (rs != null && rs.next())
		{
			String userType = rs.getString(1);
			if (userType.equals(this.BASE_CATALOG_USER_TYPE))
				return BASE_CATALOG_USER;
			else if (userType.equals(this.VIRTUAL_CATALOG_USER_TYPE))
				return VIRTUAL_CATALOG_USER;
			else
				return NON_CATALOG_USER;
		}
		else
			return NON_CATALOG_USER;
	}
	catch (SQLException e)
	{
		m_logger.error(e.toString());
		setErrTitle(commonBundle.getString("ERROR"));
		setErrMsg(e.toString());
	  	return CHECK_CATALOG_USER_ERROR;
	}
	finally
	{
        JDBCUtil.close(stmt, rs);
    }
}

public boolean getRcvcatUserAlreadyExist()
{
    return m_rcvcatUserAlreadyExist;
}

public void setRcvcatUserAlreadyExist(boolean exist)
{
    m_rcvcatUserAlreadyExist = exist;
}

private EMCredsSegmentBean m_rcCredsSegmentBean = null;
public EMCredsSegmentBean getRCCredsSegmentBean()
{
	return m_rcCredsSegmentBean;
}
public void setRCCredsSegmentBean(EMCredsSegmentBean rcCredsSegmentBean)
{
	m_rcCredsSegmentBean = rcCredsSegmentBean;
}
/**
 * Prefers the credential entered in the page's segment bean and falls back to the inherited
 * reference. Returns null when the bean raises EMCredentialException.
 */
public EMCredentialReference getRCCredRef()
{
    EMCredentialReference rcCredRef = null;

    try
    {
        if (m_rcCredsSegmentBean != null)
            rcCredRef = m_rcCredsSegmentBean.getCredentialReference();
        else
            rcCredRef = super.getRCCredRef();
    }
    catch (EMCredentialException e)
    {
        m_logger.warn("CatalogItemObject getRCCredRef() EMCredentialException: " + e);
    }
    return rcCredRef;
}

/**
 * grantRCCredsAccess
 * after editing a recover catalog (i.e., change password), grant get_cred access to the credential corresponding to the catalog
 * to all em users that have access to the catalog
 *
 * @param conn repository connection
 * @param emUser em user editing the catalog, skipped
 * @param catalogGUID guid of the catalog
 * @param rcCredGUID credential guid corresponding to catalog
 * @return null, if successful, else error message
 *
 */
public static String grantRCCredsAccess(EMConnection conn, String emUser, String catalogGUID, String rcCredGUID)
{
    String error = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
        // get the list of users with access to this catalog
        stmt = conn.prepareStatement("SELECT em_user FROM mgmt_rcvcat_repos WHERE rcvcat_guid = HEXTORAW(?) AND em_user != ?");
        stmt.setString(1, catalogGUID);
        stmt.setString(2, emUser);
        rs = stmt.executeQuery();
        // Continues past failures so that every other user still gets the grant; only the first
        // error text is returned.
        while (rs.next())
        {
            // grant access to the credential
            String user = rs.getString(1);
            String newError = grantAccess(conn, user, rcCredGUID);

            // keep track of errors, but don't loose the first
            if (error == null && newError != null)
                error = newError;
        }
    }
    catch (SQLException e)
    {
        m_logger.error("CatalogItemObject grantRCCredsAccess() SQLException: " + e);
        m_logger.error("CatalogItemObject grantRCCredsAccess() SQLException errorCode: " + e.getErrorCode());
        error = e.toString();
    }
    finally
    {
        JDBCUtil.close(stmt, rs);
    }
    return error;
}

/**
 * grantAccess
 * grant get_cred access to the credential corresponding to the catalog to the em user
 *
 * @param conn repository connection
 * @param user em user
 * @param rcCredGUID credential guid corresponding to catalog
 * @return null, if successful, else error message
 *
 */
private static String grantAccess(EMConnection conn, String user, String rcCredGUID)
{
    String error = null;
    PreparedStatement stmt = null;
    try
    {
        // grant access to the credential
        stmt = conn.prepareStatement("begin gc_user.grant_priv(?, ?, ?); end;");
        stmt.setString(1, user);
        stmt.setString(2, "GET_CREDENTIAL");
        stmt.setString(3, rcCredGUID);
        stmt.execute();
    }
    catch( SQLException e )
    {
        m_logger.error("CatalogObject.grantAccess() SQLException: " + e);
        error = e.toString();
    }
    finally
    {
        JDBCUtil.close(stmt);
    }
    return error;
}

/**
 * Holds the same Perl script text that getRmanVersion builds inline, for callers that need it as a
 * constant.
 */
public final static String getRmanVerScript =
    "require \"db/db_common.pl\"; no strict; $oracle_home = $ARGV[0]; $oracle_sid = $ARGV[1]; set_env_var($oracle_home, $oracle_sid); $tmp=\"grver$ARGV[2].tmp\";" +
    " $ver=\"\"; open(RMAN, \"|$oracle_home/bin/rman >$tmp \") || die; print RMAN \"exit\"; close RMAN; open (OUT, \"$tmp\") || die; while (<OUT>) {" +
    " if (/Version/) { ($a, $ver) = split; last; } elsif (/Release/) { ($a, $b, $c, $ver, $d) = split; } } print \"$ver\n\"; close OUT; unlink ($tmp);";

}
