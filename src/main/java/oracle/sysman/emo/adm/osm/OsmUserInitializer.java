/*
 * Fills a user's attribute set with the administrative privileges the user holds and those still
 * open to grant. getInstance lazily creates one shared instance. initialize reads the user's row
 * from the password-file view and turns each true flag among its three columns into a text/value
 * entry, which becomes the selected list. It then rebuilds the available list as the fixed three
 * privileges minus the selected ones. initCreating skips the query and makes the whole fixed list
 * available, and in initialize the statement and result set are passed to JDBCUtil.close on every
 * path.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

import org.apache.log4j.Category;

/**
 * The class will provide default Initialization routines for the OsmUser
 * DBObject class using the EMO framework.
 *
 */
public class OsmUserInitializer extends EMObjectInitializer implements OsmConst {

    // Global Variables
    private static Category s_log = Category.getInstance("osm.OsmUserInitializer");
    private static OsmUserInitializer s_instance = null;

    // all privileges to grant
    protected static ArrayList m_allPrivsList = new ArrayList();
    static {
        // Fixed order SYSDBA, SYSOPER, SYSASM; each entry uses the same name for text and value,
        // and containsData compares both keys, so granted entries built in initialize must use
        // exactly these strings.
        DictionaryData data;

        // add sysdba
        data = new DictionaryData();
        data.put("text", "SYSDBA");
        data.put("value", "SYSDBA");
        m_allPrivsList.add(data);

        // add sysoper
        data = new DictionaryData();
        data.put("text", "SYSOPER");
        data.put("value", "SYSOPER");
        m_allPrivsList.add(data);

        // add sysasm
        data = new DictionaryData();
        data.put("text", "SYSASM");
        data.put("value", "SYSASM");
        m_allPrivsList.add(data);
    }

    /**
     * Get the initializer singleton for initialization.
     */
    public static OsmUserInitializer getInstance() {
        if (s_instance == null) {
            s_instance = new OsmUserInitializer();
        }
        return (s_instance);
    }

    /**
     * Initialize the user's granted and available privileges.
     */
    public void initialize(Attributes attr, EMConnection conn) throws AdminObjectException {
        UserAttributes userAttr = (UserAttributes) attr;
        PreparedStatement stmt = null;
        ResultSet result = null;
        StringBuffer stringbuf = new StringBuffer();
        try {
            // check connection
            if (conn == null) {
                // Raised as SQLException so it goes through the same catch and reaches the caller
                // as an AdminObjectException.
                throw new SQLException("No OSM Connection Available");
            }

            // get dbVersion
            userAttr.asmVersion = conn.getDBVersion();

            // initlize selected privileges
            if (userAttr.m_selectedPrivileges != null) {
                // Cleared before querying, so a user with no matching row keeps an empty selected
                // list and all three privileges become available.
                userAttr.m_selectedPrivileges.clear();
            }

            // prepare sql, query grant item
            stringbuf.append("SELECT sysdba, sysoper, sysasm ");
            stringbuf.append("FROM V$PWFILE_USERS ");
            stringbuf.append("WHERE username=? /* EM */");
            stmt = conn.prepareStatement(stringbuf.toString());
            // The attribute set's name is the only bind parameter.
            stmt.setString(1, userAttr.name);

            // execute query
            result = stmt.executeQuery();
            // Only the first row is read; any further rows are ignored.
            if ((result != null) && result.next()) {
                String sysDba = result.getString(1);
                String sysOper = result.getString(2);
                String sysAsm = result.getString(3);

                // get boolean value
                boolean isSysDba = Boolean.valueOf(sysDba).booleanValue();
                boolean isSysOper = Boolean.valueOf(sysOper).booleanValue();
                boolean isSysAsm = Boolean.valueOf(sysAsm).booleanValue();

                // get GRANTED privileges
                ArrayList grantedPrivileges = new ArrayList();
                DictionaryData data;

                if (isSysDba) {
                    data = new DictionaryData();
                    data.put("text", "SYSDBA");
                    data.put("value", "SYSDBA");
                    grantedPrivileges.add(data);
                }
                if (isSysOper) {
                    data = new DictionaryData();
                    data.put("text", "SYSOPER");
                    data.put("value", "SYSOPER");
                    grantedPrivileges.add(data);
                }
                if (isSysAsm) {
                    data = new DictionaryData();
                    data.put("text", "SYSASM");
                    data.put("value", "SYSASM");
                    grantedPrivileges.add(data);
                }

                // set
                userAttr.m_selectedPrivileges = grantedPrivileges;
            }

            // refresh the available privileges
            initAvailablePrivileges(attr);
        } catch (SQLException e) {
            s_log.error("initialize", e);
            throw new AdminObjectException(e.getMessage());
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * init available privileges
     */
    private void initAvailablePrivileges(Attributes attr) {
        UserAttributes userAttr = (UserAttributes) attr;
        // The existing available list is emptied in place, not replaced, so whoever holds a
        // reference to it sees the new contents.
        userAttr.m_availablePrivileges.clear();

        DataObject data;
        int size = m_allPrivsList.size();
        for (byte i = 0; i < size; i++) {
            data = (DataObject) m_allPrivsList.get(i);

            // if selected items do not contain the data, add it to the available ones.
            if (!containsData(userAttr.m_selectedPrivileges, data)) {
                userAttr.m_availablePrivileges.add(data);
            }
        }
    }

    /**
     * check if privileges contains a given item
     */
    private boolean containsData(ArrayList list, DataObject data) {
        String text;
        String value;

        // get each item to check
        for (byte i = 0; i < list.size(); i++) {
            // An item matches only when both its text and its value equal those of data; a
            // mismatch on either moves on to the next item.
            DataObject item = (DataObject) list.get(i);

            // compare text attribute
            text = (String) item.selectValue(null, "text");
            value = (String) data.selectValue(null, "text");
            if (!text.equals(value))
                continue;

            // compare value attribute
            text = (String) item.selectValue(null, "value");
            value = (String) data.selectValue(null, "value");
            if (!text.equals(value))
                continue;

            return true;
        }

        return false;
    }

    /**
     * Initialize a set of attributes to the 'creating' values.
     */
    protected void initCreating(Attributes attr) {
        UserAttributes userAttr = (UserAttributes) attr;
        // Assigns the shared static list object itself and runs no query, so every privilege shows
        // as available for a new user.
        userAttr.m_availablePrivileges = m_allPrivsList;
    }
}
