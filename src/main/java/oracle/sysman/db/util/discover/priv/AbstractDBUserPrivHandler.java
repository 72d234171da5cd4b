/*
 * Compares the privileges of two users of one database and reports whether the first user's grants
 * cover the second's, the second's cover the first's, they match, or neither does. The comparison
 * here is fixed, and subclasses supply the two abstract queries that return a user's system
 * privileges and object privileges over a given connection. The nested privilege classes define
 * case-insensitive equality, which is what lets list containsAll calls act as subset tests. They
 * are inner, not static, classes, so subclasses create them from within a handler instance.
 */
package oracle.sysman.db.util.discover.priv;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.db.util.discover.DBUserUtil.UserCompareResult;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class handles monitoring credential sufficiency check between two DB user accounts
 * available at a database
 * 
 */
public abstract class AbstractDBUserPrivHandler implements DBUserPrivHandler {

    private final static Logger m_log = Logger.getLogger(AbstractDBUserPrivHandler.class);

    /**
     * Both names are upper-cased first, and all four lists are fetched before any result is
     * chosen, so a query failure propagates instead of producing a result. Containment plus
     * element counts stand in for subset tests: containsAll with a larger count means a strict
     * superset, and with an equal count it means the same grants, provided each list holds no
     * repeats.
     */
    @Override
    public UserCompareResult compareDBUsersPrivEquivalency(Connection targetDBconn, String user1, String user2)
            throws Exception
    {
        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "compareDBUsersPrivEquivalency");
        }
        user1 = user1.toUpperCase();
        user2 = user2.toUpperCase();


        List<? extends SysPrivilege> sysPrivsListUser1 = getDbUserSystemPrivileges(targetDBconn, user1);
        List<? extends SysPrivilege> sysPrivsListUser2 = getDbUserSystemPrivileges(targetDBconn, user2);
        int nSysPrivsLUser1 = sysPrivsListUser1.size();
        int nSysPrivsLUser2 = sysPrivsListUser2.size();

        List<? extends ObjPrivilege> objPrivsListUser1 = getDbUserObjectPrivileges(targetDBconn, user1);
        List<? extends ObjPrivilege> objPrivsListUser2 = getDbUserObjectPrivileges(targetDBconn, user2);
        int nObjPrivsLUser1 = objPrivsListUser1.size();
        int nObjPrivsLUser2 = objPrivsListUser2.size();

        // If either user has no privileges at all, the users are unequal
        if ((nSysPrivsLUser1 == 0) && (nObjPrivsLUser1 == 0)) {
            return UserCompareResult.UNEQUAL_USERS;
        } else if ((nSysPrivsLUser2 == 0) && (nObjPrivsLUser2 == 0)) {
            return UserCompareResult.UNEQUAL_USERS;
        } else if ((sysPrivsListUser1.containsAll(sysPrivsListUser2) && (nSysPrivsLUser1 > nSysPrivsLUser2))) {
            //check the object privileges
            if (objPrivsListUser1.containsAll(objPrivsListUser2))
            {
                // Reached when user1 has every system privilege of user2 plus more and also every
                // object grant of user2; for example, system grants CREATE SESSION and SELECT ANY
                // DICTIONARY against CREATE SESSION alone, with user2 holding no object grants,
                // give this result.
                return UserCompareResult.FIRST_USER_ENCOMPASS_SECOND_USER;
            }
            else
            {
                return UserCompareResult.UNEQUAL_USERS;
            }
        }else if(sysPrivsListUser1.containsAll(sysPrivsListUser2) && (nSysPrivsLUser1 == nSysPrivsLUser2)) { 
            // Equal counts with containment mean both users hold the same system privileges, so
            // the object grants alone decide the outcome.
            if(objPrivsListUser1.containsAll(objPrivsListUser2))
            {
                if(nObjPrivsLUser1 > nObjPrivsLUser2) 
                {
                    return UserCompareResult.FIRST_USER_ENCOMPASS_SECOND_USER; 
                }
                else if(nObjPrivsLUser1 == nObjPrivsLUser2)
                {
                    return UserCompareResult.FIRST_USER_EQUAL_SECOND_USER;
                }
            }
            // Reached when user1's object grants do not cover user2's, or cover them with fewer
            // entries; user2 wins only with strictly more object grants that include all of
            // user1's.
            if (objPrivsListUser2.containsAll(objPrivsListUser1))
            {
                if(nObjPrivsLUser2 > nObjPrivsLUser1)
                {
                    return UserCompareResult.SECOND_USER_ENCOMPASS_FIRST_USER;
                }
            }

            // Object grants that overlap without either covering the other, such as one grant each
            // on different tables, leave the users unequal.
            return UserCompareResult.UNEQUAL_USERS;
        }else if ((sysPrivsListUser2.containsAll(sysPrivsListUser1)) && (nSysPrivsLUser2 > nSysPrivsLUser1)) {
            //check the object privileges
            if(objPrivsListUser1.containsAll(objPrivsListUser2))
            {
                // Here user2 has strictly more system privileges, so user1 holding extra object
                // grants means each user has something the other lacks.
                if(nObjPrivsLUser1 > nObjPrivsLUser2) 
                {
                    return UserCompareResult.UNEQUAL_USERS;
                }
                else if(nObjPrivsLUser1 == nObjPrivsLUser2)
                {
                    // The same object grants plus user2's extra system privileges mean user2
                    // covers user1.
                    return UserCompareResult.SECOND_USER_ENCOMPASS_FIRST_USER;
                }
            }
            if (objPrivsListUser2.containsAll(objPrivsListUser1))
            {
                if(nObjPrivsLUser2 > nObjPrivsLUser1) 
                {
                    return UserCompareResult.SECOND_USER_ENCOMPASS_FIRST_USER;
                }
            }
            return UserCompareResult.UNEQUAL_USERS;
        }

        // Reached only when neither system privilege list contains the other; the early returns
        // above skip this exit trace.
        if (m_log.isFinerEnabled()) {
            m_log.exiting(this.getClass().getName(), "compareDBUsersPrivEquivalency");
        }

        return UserCompareResult.UNEQUAL_USERS;
    }

    /**
     * Called once for each user with the already upper-cased name; the returned elements must
     * compare equal across the two calls for containsAll to find shared privileges.
     */
    abstract protected List<? extends SysPrivilege> getDbUserSystemPrivileges(Connection targetDBconn, String user) throws Exception;
    /**
     * Called once for each user in the same way; an empty result counts as no object grants, and
     * together with an empty system list it makes the users unequal.
     */
    abstract protected List<? extends ObjPrivilege> getDbUserObjectPrivileges(Connection targetDBconn, String user) throws Exception;

    // Class to handle system privilege of a DB user
    class SysPrivilege {
        protected String privilege;
        SysPrivilege(String priv) {
            privilege = priv;
        }
        public void setPrivilege(String privilege) {
            this.privilege = privilege;
        }
        public String getPrivilege() {
            return privilege;
        }
        /**
         * Two system privileges are equal when their names match ignoring case; the comparison
         * method relies on this through containsAll.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null)
            {                
                return false;
            }

            // Check for SysPrivilege
            if (!(obj instanceof SysPrivilege))
            {
                return false;
            }

            SysPrivilege privObj = (SysPrivilege)obj;

            if(!privilege.equalsIgnoreCase(privObj.privilege))
                return false;

            return true;
        }
        
        @Override
        public int hashCode() {
            return privilege.hashCode();
        }
    }

    /**
     * This class models an object privilege of a database user.
     * This encapsulates the various attributes owner, tableName
     * and privilege of the grant { SELECT, TABLE_NAME, OWNER}
     * at the database.
     */
    public class ObjPrivilege {
        protected String owner;
        protected String tableName;
        protected String privilege;
        
        ObjPrivilege(String owner, String tableName, String privilege) {
            this.owner =owner;
            this.tableName = tableName;
            this.privilege = privilege;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getOwner() {
            return owner;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public String getTableName() {
            return tableName;
        }

        public void setPrivilege(String privilege) {
            this.privilege = privilege;
        }

        public String getPrivilege() {
            return privilege;
        }

        /**
         * Equal only when owner, table name and privilege all match ignoring case, so the same
         * privilege on another owner's table is a different grant.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null)
            {                
                return false;
            }
            
            if (!(obj instanceof ObjPrivilege))
            {
                return false;
            }
            
            ObjPrivilege privObj = (ObjPrivilege)obj;
            
            if(!tableName.equalsIgnoreCase(privObj.tableName))
            {
                return false;
            }
            
            if(!privilege.equalsIgnoreCase(privObj.privilege))
            {
                return false;
            }
            
            if(!owner.equalsIgnoreCase(privObj.owner))
            {
                return false;
            }
            return true;
        }
        
        
        @Override
        public int hashCode() {
            return (owner.hashCode() + tableName.hashCode() + privilege.hashCode());
        }
    }
}
