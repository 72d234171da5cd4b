package oracle.sysman.db.util.discover.priv;

import java.sql.Connection;

import oracle.sysman.db.util.discover.DBUserUtil.UserCompareResult;

/**
 * This class handles monitoring credential sufficiency check between two DB user accounts
 * available at a database
 *
 *
 */
public interface DBUserPrivHandler {

    /**
     * This method will help in finding monitoring credential sufficiency between two
     * DB users.
     */
    public UserCompareResult compareDBUsersPrivEquivalency(Connection targetDBconn, String user1, String user2) throws Exception;
    
}
