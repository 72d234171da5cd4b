package oracle.sysman.emo.adm.workspacemgr;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * Holds one WorkspacePrivilege per grantee in mylist, in the order they were added, while hash
 * maps each user name to its entry. The two structures must be kept in step; only addElement
 * updates both.
 */
public class WorkspacePrivilegeList implements Cloneable, ResultSetMappedList

{

    private static final Log4jLogger logger = Log4jLogger.getInstance("db.adm.workspacemgr");



    private List mylist;

    private Map hash;



    public WorkspacePrivilegeList()

    {

        mylist = new LinkedList();

        hash = new HashMap();

    }



    /**

     * Returns the mylist.

     * 

     * @return List

     */

    public List getMylist()

    {

        return mylist;

    }



    /**

     * Rebuilds the user name lookup from mylist, keeping the first entry per user.

     */

    private void refreshHashMap()

    {

        Iterator iterator = mylist.iterator();

        hash.clear();



        while (iterator.hasNext())

        {

            WorkspacePrivilege newPrivileges = (WorkspacePrivilege) iterator.next();

            String key = newPrivileges.getUserName();

            // Entries with an empty or null user name are the ones organizeData blanked, and they
            // stay out of the lookup.
            if (WorkspaceUtils.isEmptyOrNull(key))

                continue;



            // does not exist

            Object object = hash.get(key);

            // When a user name appears more than once, the first entry wins, in list order.
            if (object == null)

            {

                hash.put(key, newPrivileges);

            }

        } // while

    }



    /**

     * Looks up records based on the key and combines them if necessary and

     * retains only the combined records in mylist. It is needed during refresh

     */

    public void organizeData()

    {

        Iterator iterator = mylist.iterator();

        // Duplicates are folded into the first entry for each user. The later ones stay in mylist
        // with an empty name and no flags, so the list size does not change.
        hash.clear();



        while (iterator.hasNext())

        {

            WorkspacePrivilege newPrivileges = (WorkspacePrivilege) iterator.next();

            String key = newPrivileges.getUserName();

            if (WorkspaceUtils.isEmptyOrNull(key))

                continue;



            // does not exist

            Object object = hash.get(key);

            if (object == null)

            {

                hash.put(key, newPrivileges);

            }

            else

            {

                WorkspacePrivilege existingPrivileges = (WorkspacePrivilege) object;

                mergePrivileges(existingPrivileges, newPrivileges);

                // delete all the values of the new object

                // we cannot delete newObject from the mylist since

                // it will throw ConcurrentModification Exception

                newPrivileges.setUserName("");

                newPrivileges.setAccessWorkspace(false);

                newPrivileges.setCreateWorkspace(false);

                newPrivileges.setFreezeWorkspace(false);

                newPrivileges.setMergeWorkspace(false);

                newPrivileges.setRemoveWorkspace(false);

                newPrivileges.setRollbackWorkspace(false);



            }

        } // while

    }



    public WorkspacePrivilege getEntryForKey(String key)

    {

        Object object = hash.get(key);

        if ((object != null) && (object instanceof WorkspacePrivilege))

            return (WorkspacePrivilege) object;



        return null;

    }



    /*

     * Adds the entry, or merges it into the existing entry of the same user.

     *

     * @param resultSetMapper WorkspacePrivilege

     */

    public void addElement(ResultSetMappedObject resultSetMapper)

    {

        if (resultSetMapper instanceof WorkspacePrivilege == false)

        {

            throw new IllegalArgumentException("WorkspaceUserPrivileges Expected");

        }



        WorkspacePrivilege newPrivileges = (WorkspacePrivilege) resultSetMapper;

        // A null user name is a valid HashMap key, so all entries without a name merge into a
        // single one.
        String key = newPrivileges.getUserName();



        // does not exist

        Object object = hash.get(key);

        if (object == null)

        {

            hash.put(key, newPrivileges);

            mylist.add(newPrivileges);

        }

        else

        {

            if (object instanceof WorkspacePrivilege == false)

            {

                throw new IllegalArgumentException("WorkspaceUserPrivileges object Expected");

            }



            WorkspacePrivilege existingPrivileges = (WorkspacePrivilege) object;

            // The new entry is not added to mylist; only its set flags are ORed into the existing
            // entry.
            mergePrivileges(existingPrivileges, newPrivileges);

        }

    }



    /**

     * @param existingPrivileges

     * @param newPrivileges

     */

    private void mergePrivileges(WorkspacePrivilege existingPrivileges, WorkspacePrivilege newPrivileges)

    {

        if (newPrivileges.isAccessWorkspace())

        {

            existingPrivileges.setAccessWorkspace(true);

        }

        if (newPrivileges.isCreateWorkspace())

        {

            existingPrivileges.setCreateWorkspace(true);

        }

        if (newPrivileges.isFreezeWorkspace())

        {

            existingPrivileges.setFreezeWorkspace(true);

        }



        if (newPrivileges.isMergeWorkspace())

        {

            existingPrivileges.setMergeWorkspace(true);

        }



        if (newPrivileges.isRemoveWorkspace())

        {

            existingPrivileges.setRemoveWorkspace(true);

        }



        if (newPrivileges.isRollbackWorkspace())

        {

            existingPrivileges.setRollbackWorkspace(true);

        }

    }



    /*

     * @see java.lang.Object#toString()

     */

    public String toString()

    {

        StringBuffer buffer = new StringBuffer();

        buffer.append("WorkspacePrivilegeCollection[");

        buffer.append("\n Total Elements =" + mylist.size());

        for (int i = 0; i < mylist.size(); i++)

        {

            buffer.append("\n Element " + i + ":").append(mylist.get(i));

        }



        buffer.append("]");

        return buffer.toString();

    }



    /**

     * maps object data from java.sql.ResultSet

     * 

     * @param rs

     *            java.sql.ResultSet

     * @throws SQLException ;

     */

    public void mapObjectsFromResultSet(ResultSet rs) throws SQLException

    {

        // clear the list

        // to make sure the resultant list will have only

        // set of results from given resultset

        mylist.clear();

        hash.clear();

        logger.debug("[WorkspacePrivilegeCollection]myList clear");



        // Rows for one grantee are expected to come back next to each other. A new
        // WorkspacePrivilege starts only when GRANTEE changes, ignoring case; the rows that follow
        // for the same grantee are ORed into it by mapFromResultSet.
        String prevUser = "";

        String curUser = "";



        WorkspacePrivilege userPrivileges = new WorkspacePrivilege();

        boolean addelement = false;

        while (rs.next())

        {

            addelement = false;

            curUser = rs.getString("GRANTEE");

            // A null GRANTEE does not start a new entry; that row's data is mapped into the
            // current entry, or into the unused initial instance if it is the first row.
            if ((curUser != null) && (!curUser.equalsIgnoreCase(prevUser)))

            {

                userPrivileges = new WorkspacePrivilege();

                addelement = true;

            }



            userPrivileges.mapFromResultSet(rs);



            if (addelement == true)

            {

                // addElement also merges a grantee that reappears later, after rows for other
                // grantees, into their first entry.
                addElement(userPrivileges);

                userPrivileges = getEntryForKey(userPrivileges.getUserName());

            }



            prevUser = curUser;



        }

    }



    /**

     * Create a new object of this class by cloning from the current object

     * 

     * @return The clone

     */

    public Object clone()

    {

        WorkspacePrivilegeList inst = new WorkspacePrivilegeList();

        Iterator iterator = mylist.iterator();

        inst.hash.clear();



        while (iterator.hasNext())

        {

            WorkspacePrivilege newPrivileges = (WorkspacePrivilege) iterator.next();

            logger.debug("WorkspacePrivilegeCollection Clone newPrivileges:" + newPrivileges);



            WorkspacePrivilege clonePrivileges = (WorkspacePrivilege) newPrivileges.clone();

            inst.mylist.add(clonePrivileges);

            // Every cloned entry is put into hash, including blanked ones, so unlike
            // refreshHashMap a later duplicate user name replaces the earlier one here.
            inst.hash.put(clonePrivileges.getUserName(), clonePrivileges);

        } // while



        return inst;



    }



    /**

     * @param newPrivilegeCollection

     * @return sql string

     */

    public String getEditSQL(WorkspacePrivilegeList newPrivilegeCollection)

    {

        List sqls = new LinkedList();

        // regenerate hashmap of newPrivilegeCollection

        newPrivilegeCollection.refreshHashMap();

        // Equal entries hash alike, so removing the entry getEntryForKey returns finds it in the
        // set.
        Set newPrivSet = new HashSet(newPrivilegeCollection.mylist);

        Iterator oldPrivIterator = mylist.iterator();

        while (oldPrivIterator.hasNext())

        {



            WorkspacePrivilege myoldPrivileges = (WorkspacePrivilege) oldPrivIterator.next();

            String key = myoldPrivileges.getUserName();

            // getRevokeAllSQL returns null when the old entry has no flags set, so a null can be
            // added to sqls here.
            WorkspacePrivilege newPrivileges = newPrivilegeCollection.getEntryForKey(key);

            if (newPrivileges == null)

            {

                // new user privileges has been removed (revoke all)

                sqls.add(myoldPrivileges.getRevokeAllSQL());

                continue;

            }



            // check of modifications of user privileges

            if (myoldPrivileges.equals(newPrivileges) == false)

            {

                // modify old privileges to new privileges

                sqls.add(newPrivileges.getModifySQL(myoldPrivileges));

            }



            // found the user in the List ,dont create .

            // So let us remove it from the set

            newPrivSet.remove(newPrivileges);





        } // while old privileges



        // check for created user entries

        Iterator addedPrivIterator = newPrivSet.iterator();

        while (addedPrivIterator.hasNext())

        {

            WorkspacePrivilege addedPrivileges = (WorkspacePrivilege) addedPrivIterator.next();

            String strGrant = null;



            if (WorkspaceUtils.isEmptyOrNull(addedPrivileges.getUserName()))

                continue;



            // no grant for entries without any privilege

            strGrant = addedPrivileges.getCreateSQL();

            if (strGrant != null)

                sqls.add(strGrant);



        } // while New privileges list

        return WorkspaceUtils.concatSQLs(sqls);



    }



    /**

     * @param workspaceName

     * @return sql string

     */

    public String getGrantSQL(String workspaceName)

    {

        List sqls = new LinkedList();



        Iterator iterator = mylist.iterator();

        while (iterator.hasNext())

        {

            Object object = iterator.next();

            WorkspacePrivilege addedPrivileges = (WorkspacePrivilege) object;

            // Every entry, including the skipped ones, has its workspace name overwritten in place
            // before its grant SQL is built.
            addedPrivileges.setWorkspaceName(workspaceName);



            if (WorkspaceUtils.isEmptyOrNull(addedPrivileges.getUserName()))

                continue;





            String strGrant = addedPrivileges.getCreateSQL();

            if (strGrant != null)

                sqls.add(strGrant);

        } // while New privileges list

        return WorkspaceUtils.concatSQLs(sqls);

    }



    /**

     * @param o

     *            object to compare

     * @return boolean The result is 'true' if given object is equal to this

     *         instance; otherwise, the result is 'false'.

     */

    public boolean equals(Object o)

    {

        if (this == o)

        {

            return true;

        }



        if (o == null)

        {

            return false;

        }



        if (o.getClass() != this.getClass())

        {

            return false;

        }



        WorkspacePrivilegeList castedObj = (WorkspacePrivilegeList) o;



        List otherList = castedObj.mylist;



        if (mylist.size() != otherList.size())

            return false;



        // Comparison goes by position, so the same entries in a different order do not count as
        // equal.
        for (int i = 0; i < mylist.size(); i++)

        {

            if (((WorkspacePrivilege) mylist.get(i)).equals(otherList.get(i)) == false)

            {

                return false;

            }

        }



        return true;



    }





}
