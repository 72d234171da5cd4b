/*
 * Holds one grantee's set of Workspace Manager privileges on one workspace as six boolean flags,
 * plus the user and workspace names. mapFromResultSet fills it from a query row: it reads GRANTEE,
 * WORKSPACE and a comma-separated PRIVILEGE column, and it only ever turns flags on. The SQL
 * methods turn the flags into DBMS_WM calls. getCreateSQL grants every set flag, getRevokeAllSQL
 * revokes them, and getModifySQL compares this instance against an older one and emits only the
 * differences. equals, hashCode and clone all cover the same eight fields.
 */
package oracle.sysman.emo.adm.workspacemgr;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * Mutable value object; the flags start false and userName starts null until it is set or mapped.
 */
public class WorkspacePrivilege implements ResultSetMappedObject, Cloneable

{

    /**
     * Shared by every instance; used only for debug tracing of parsed values and generated
     * scripts.
     */
    private static final Log4jLogger logger = Log4jLogger.getInstance("db.adm.workspacemgr");



    /**
     * Grantee name, passed as the third argument of every generated DBMS_WM call.
     */
    private String userName;

    private String workspaceName;

    /**
     * Each flag corresponds to the privilege name spelled in upper case with underscores, for
     * example ACCESS_WORKSPACE; that spelling is matched when parsing and emitted when generating
     * SQL.
     */
    private boolean accessWorkspace;

    private boolean createWorkspace;

    private boolean freezeWorkspace;

    private boolean mergeWorkspace;

    private boolean removeWorkspace;

    private boolean rollbackWorkspace;

    



    /**
     * Only the workspace name is set; userName stays null and all six flags stay false.
     */
    public WorkspacePrivilege(String workspace)

    {

        workspaceName = workspace;

    }



    public WorkspacePrivilege()

    {

        // Starts as an empty string rather than null, so getCreateSQL can call toUpperCase on it
        // before any name is set.
        workspaceName = "";

    }



    /**

     * Returns the workspaceName.

     *

     * @return String

     */

    public String getWorkspaceName()

    {

        return workspaceName;

    }



    /**

     * Sets the workspaceName.

     *

     * @param workspaceName

     *            The workspaceName to set

     */

    public void setWorkspaceName(String workspaceName)

    {

        this.workspaceName = workspaceName;

    }



    /**

     * Returns the accessWorkspace.

     *

     * @return boolean

     */

    public boolean isAccessWorkspace()

    {

        return accessWorkspace;

    }



    /**

     * Sets the accessWorkspace.

     *

     * @param access_workspace

     *            The accessWorkspace to set

     */

    public void setAccessWorkspace(boolean access_workspace)

    {

        this.accessWorkspace = access_workspace;

    }



    /**

     * Returns the createWorkspace.

     *

     * @return boolean

     */

    public boolean isCreateWorkspace()

    {

        return createWorkspace;

    }



    /**

     * Sets the createWorkspace.

     *

     * @param create_workspace

     *            The createWorkspace to set

     */

    public void setCreateWorkspace(boolean create_workspace)

    {

        this.createWorkspace = create_workspace;

    }



    /**

     * Returns the freezeWorkspace.

     *

     * @return boolean

     */

    public boolean isFreezeWorkspace()

    {

        return freezeWorkspace;

    }



    /**

     * Sets the freezeWorkspace.

     *

     * @param freeze_workspace

     *            The freezeWorkspace to set

     */

    public void setFreezeWorkspace(boolean freeze_workspace)

    {

        this.freezeWorkspace = freeze_workspace;

    }



    /**

     * Returns the mergeWorkspace.

     *

     * @return boolean

     */

    public boolean isMergeWorkspace()

    {

        return mergeWorkspace;

    }



    /**

     * Sets the mergeWorkspace.

     *

     * @param merge_workspace

     *            The mergeWorkspace to set

     */

    public void setMergeWorkspace(boolean merge_workspace)

    {

        this.mergeWorkspace = merge_workspace;

    }



    /**

     * Returns the removeWorkspace.

     *

     * @return boolean

     */

    public boolean isRemoveWorkspace()

    {

        return removeWorkspace;

    }



    /**

     * Sets the removeWorkspace.

     *

     * @param remove_workspace

     *            The removeWorkspace to set

     */

    public void setRemoveWorkspace(boolean remove_workspace)

    {

        this.removeWorkspace = remove_workspace;

    }



    /**

     * Returns the rollbackWorkspace.

     *

     * @return boolean

     */

    public boolean isRollbackWorkspace()

    {

        return rollbackWorkspace;

    }



    /**

     * Sets the rollbackWorkspace.

     *

     * @param rollback_workspace

     *            The rollbackWorkspace to set

     */

    public void setRollbackWorkspace(boolean rollback_workspace)

    {

        this.rollbackWorkspace = rollback_workspace;

    }



    /**

     * Returns the userName.

     *

     * @return String

     */

    public String getUserName()

    {

        return userName;

    }



    /**

     * Sets the userName.

     *

     * @param userName

     *            The userName to set

     */

    public void setUserName(String userName)

    {

        this.userName = userName;

    }



    /* (non-Javadoc)

     * @see oracle.sysman.emo.adm.workspacemgr.ResultSetMappedObject#mapFromResultSet(java.sql.ResultSet)

     */

    public void mapFromResultSet(ResultSet rs) throws SQLException

    {

        // A null row leaves every field as it was instead of throwing.
        if (rs == null)

        {

            logger.debug("[WorkspaceSession:mapFromResultSet]null Resultset");

            return;

        }

        // Both names are overwritten on every call, so the last row mapped decides them.
        userName = WorkspaceUtils.formatStringValue(rs.getString("GRANTEE"));

        workspaceName = WorkspaceUtils.formatStringValue(rs.getString("WORKSPACE"));

        String strPRIVILEGE = WorkspaceUtils.formatStringValue(rs.getString("PRIVILEGE"));

        // Splits on commas only and does not trim, so a token with surrounding spaces matches none
        // of the names and lands in the unhandled branch; empty tokens between adjacent commas are
        // skipped by StringTokenizer.
        StringTokenizer stringTokenizer = new StringTokenizer(strPRIVILEGE, ",");

        logger.debug("strPRIVILEGE:" + strPRIVILEGE);



        // Flags are set to true and never cleared, so mapping several rows into one instance
        // yields the union; for example, rows holding ACCESS_WORKSPACE and then MERGE_WORKSPACE
        // leave both flags true.
        while (stringTokenizer.hasMoreTokens())

        {

            String curPriv = stringTokenizer.nextToken();

            // Matching ignores case, so access_workspace sets the same flag.
            if ("ACCESS_WORKSPACE".equalsIgnoreCase(curPriv))

            {

                this.accessWorkspace = true;

            }

            else

                if ("CREATE_WORKSPACE".equalsIgnoreCase(curPriv))

                {

                    this.createWorkspace = true;

                }

                else

                    if ("FREEZE_WORKSPACE".equalsIgnoreCase(curPriv))

                    {

                        this.freezeWorkspace = true;

                    }

                    else

                        if ("MERGE_WORKSPACE".equalsIgnoreCase(curPriv))

                        {

                            this.mergeWorkspace = true;

                        }

                        else

                            if ("REMOVE_WORKSPACE".equalsIgnoreCase(curPriv))

                            {

                                this.removeWorkspace = true;

                            }

                            else

                                if ("ROLLBACK_WORKSPACE".equalsIgnoreCase(curPriv))

                                {

                                    this.rollbackWorkspace = true;

                                }

                                else

                                {

                                    // Unknown privilege names are logged and otherwise ignored,
                                    // leaving every flag untouched.
                                    logger.debug("Unhandled string :" + curPriv);

                                }

        }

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



        // Uses an exact class check, so an instance of a subclass is never equal to a plain
        // WorkspacePrivilege.
        if (o.getClass() != this.getClass())

        {

            return false;

        }



        WorkspacePrivilege castedObj = (WorkspacePrivilege) o;



        // Only the name fields and the six flags take part; hashCode uses the same fields, so
        // equal instances hash alike in the sets and maps of WorkspacePrivilegeList.
        return ((userName == null ? ((castedObj.userName) == null) : userName.equals((castedObj.userName))) && (workspaceName == null ? ((castedObj.workspaceName) == null) : workspaceName.equals(
                (castedObj.workspaceName))) && (accessWorkspace == castedObj.accessWorkspace) && (createWorkspace == castedObj.createWorkspace)
                && (freezeWorkspace == castedObj.freezeWorkspace) && (mergeWorkspace == castedObj.mergeWorkspace) && (removeWorkspace == castedObj.removeWorkspace) && (rollbackWorkspace == castedObj.rollbackWorkspace));

    }



    /**

     * @return hash code built from the same fields that equals compares

     */

    public int hashCode()

    {

        // Combines the fields with the usual 17/31 scheme; for example, a null userName makes the
        // second step 31*17+0 = 527. Later steps may overflow int, which only wraps the value.
        int result = 17;

        result = 31 * result + (userName == null ? 0 : userName.hashCode());

        result = 31 * result + (workspaceName == null ? 0 : workspaceName.hashCode());

        result = 31 * result + (accessWorkspace ? 1 : 0);

        result = 31 * result + (createWorkspace ? 1 : 0);

        result = 31 * result + (freezeWorkspace ? 1 : 0);

        result = 31 * result + (mergeWorkspace ? 1 : 0);

        result = 31 * result + (removeWorkspace ? 1 : 0);

        result = 31 * result + (rollbackWorkspace ? 1 : 0);

        return result;

    }



    /* (non-Javadoc)

     * @see java.lang.Object#toString()

     */

    public String toString()

    {

        StringBuffer buffer = new StringBuffer();

        buffer.append("WorkspaceUserPrivileges[");

        buffer.append("   UserName = ").append(userName);

        buffer.append(" ,  workspaceName = ").append(workspaceName);

        buffer.append(" ,  ACCESS_WORKSPACE = ").append(accessWorkspace);

        buffer.append(" ,  CREATE_WORKSPACE = ").append(createWorkspace);

        buffer.append(" ,  FREEZE_WORKSPACE = ").append(freezeWorkspace);

        buffer.append(" ,  MERGE_WORKSPACE = ").append(mergeWorkspace);

        buffer.append(" ,  REMOVE_WORKSPACE = ").append(removeWorkspace);

        buffer.append(" ,  ROLLBACK_WORKSPACE = ").append(rollbackWorkspace);

        buffer.append("]");

        return buffer.toString();



    }



    /* (non-Javadoc)

     * @see java.lang.Object#clone()

     */

    public Object clone()

    {

        // Builds the copy through the no-arg constructor, not super.clone, so no
        // CloneNotSupportedException can occur. The result equals the original and has the same
        // hash code.
        WorkspacePrivilege inst = new WorkspacePrivilege();

        inst.userName = (userName == null ? null : new String(userName));

        inst.workspaceName = (workspaceName == null ? null : new String(workspaceName));

        inst.accessWorkspace = accessWorkspace;

        inst.createWorkspace = createWorkspace;

        inst.freezeWorkspace = freezeWorkspace;

        inst.mergeWorkspace = mergeWorkspace;

        inst.removeWorkspace = removeWorkspace;

        inst.rollbackWorkspace = rollbackWorkspace;

        return inst;

    }



    /**

     * @return script revoking every set privilege, or null if none is set

     */

    public String getRevokeAllSQL()

    {

        // Lists the names of the flags that are true, always in the order access, create, freeze,
        // merge, remove, rollback.
        String[] strArray = getSelected(true);

        // With no flag set there is nothing to revoke, and null is returned instead of an empty
        // call.
        if (strArray.length == 0)

            return null;

        // The three placeholders take, in order, the privilege list, the workspace name and the
        // user name, matching the bindings array below.
        String strSQLtemplate = "DBMS_WM.RevokeWorkspacePriv('%s','%s','%s'); \n";

        String strSQL = WorkspaceUtils.getCommaSepratedStringFrom(strArray);

        // Both names are quote-doubled so that they stay inside their single-quoted literals. The
        // privilege list needs no escaping because it is built only from the fixed constants in
        // getSelected.
        String[] bindings =

        { strSQL, toLiteralText(workspaceName), toLiteralText(userName) };

        strSQL = WorkspaceUtils.doSubstitutionInSQL(strSQLtemplate, bindings);

        logger.debug("getRevokeAllSQL:" + strSQL);

        return strSQL;

    }



    /**

     * @return script granting every set privilege, or null if none is set

     */

    public String getCreateSQL()

    {

        String[] strArray = getSelected(true);

        if (strArray.length == 0)

            return null;

        String strPrivs = WorkspaceUtils.getCommaSepratedStringFrom(strArray);

        // The workspace name is upper-cased only in this grant script; the revoke and modify
        // scripts pass it as stored, and the user name is never case-changed.
        String[] bindings =

        { strPrivs, toLiteralText(workspaceName.toUpperCase()), toLiteralText(userName) };

        String strSQL = WorkspaceUtils.doSubstitutionInSQL("DBMS_WM.GrantWorkspacePriv('%s','%s','%s'); \n", bindings);

        logger.debug("getCreateSQL:" + strSQL);

        return strSQL;

    }



    /**

     * @param oldPrivileges

     * @return script granting and revoking the privileges that differ from oldPrivileges

     */

    public String getModifySQL(WorkspacePrivilege oldPrivileges)

    {

        // Only flags that differ from oldPrivileges produce SQL, and names come from this
        // instance; oldPrivileges must be non-null because its fields are read directly.
        String strSQL;

        logger.debug("new:" + this);

        logger.debug("old:" + oldPrivileges);

        List revoke = new ArrayList();

        List grant = new ArrayList();

        // For example, if old has access true and merge false while this has access false and
        // merge true, MERGE_WORKSPACE goes to grant and ACCESS_WORKSPACE goes to revoke.
        if (accessWorkspace != oldPrivileges.accessWorkspace)

        {

            addtoLists(grant, revoke, accessWorkspace, "ACCESS_WORKSPACE");

        }

        if (createWorkspace != oldPrivileges.createWorkspace)

        {

            addtoLists(grant, revoke, createWorkspace, "CREATE_WORKSPACE");

        }

        if (freezeWorkspace != oldPrivileges.freezeWorkspace)

        {

            addtoLists(grant, revoke, freezeWorkspace, "FREEZE_WORKSPACE");

        }

        if (mergeWorkspace != oldPrivileges.mergeWorkspace)

        {

            addtoLists(grant, revoke, mergeWorkspace, "MERGE_WORKSPACE");

        }

        if (removeWorkspace != oldPrivileges.removeWorkspace)

        {

            addtoLists(grant, revoke, removeWorkspace, "REMOVE_WORKSPACE");

        }

        if (rollbackWorkspace != oldPrivileges.rollbackWorkspace)

        {

            addtoLists(grant, revoke, rollbackWorkspace, "ROLLBACK_WORKSPACE");

        }

        // Returns an empty string, not null, when no flag changed.
        strSQL = "";

        if (grant.size() > 0)

        {

            String strPrivs = WorkspaceUtils.getCommaSepratedStringFrom(grant);

            String[] bindings =

            { strPrivs, toLiteralText(workspaceName), toLiteralText(userName) };

            strSQL = WorkspaceUtils.doSubstitutionInSQL("DBMS_WM.GrantWorkspacePriv('%s','%s','%s'); \n", bindings);

        }

        if (revoke.size() > 0)

        {

            String strPrivs = WorkspaceUtils.getCommaSepratedStringFrom(revoke);

            String[] bindings =

            { strPrivs, toLiteralText(workspaceName), toLiteralText(userName) };

            // Appended after any grant call, so in a combined script grants always come before
            // revokes.
            strSQL = strSQL + WorkspaceUtils.doSubstitutionInSQL("DBMS_WM.RevokeWorkspacePriv('%s','%s','%s'); \n", bindings);

        }

        logger.debug("getModifySQL:" + strSQL);

        return strSQL;

    }



    /**

     * @param grant

     * @param revoke

     * @param newpriv

     * @param strPriv

     */

    private static String toLiteralText(String value)

    {

        // Doubles each single quote so that the value can sit inside a SQL string literal; for
        // example, A'B becomes A''B. Null passes through unchanged.
        return (value == null) ? null : value.replaceAll("'", "''");

    }



    /**
     * Called only for a changed flag: a now-true flag is granted and a now-false flag is revoked.
     */
    private void addtoLists(List grant, List revoke, boolean newpriv, String strPriv)

    {

        if (newpriv == true)

        {

            grant.add(strPriv);

        }

        else

        {

            revoke.add(strPriv);

        }

    }



    /**

     * @return selected privileges

     */

    private String[] getSelected(boolean option)

    {

        // Collects the names of the flags whose value equals option. Within this class it is only
        // called with true, giving between zero and six granted names.
        List strArray = new ArrayList();

        if (accessWorkspace == option)

        {

            strArray.add("ACCESS_WORKSPACE");

        }

        if (createWorkspace == option)

        {

            strArray.add("CREATE_WORKSPACE");

        }

        if (freezeWorkspace == option)

        {

            strArray.add("FREEZE_WORKSPACE");

        }

        if (mergeWorkspace == option)

        {

            strArray.add("MERGE_WORKSPACE");

        }

        if (removeWorkspace == option)

        {

            strArray.add("REMOVE_WORKSPACE");

        }

        if (rollbackWorkspace == option)

        {

            strArray.add("ROLLBACK_WORKSPACE");

        }

        // A new array sized to the list, in the fixed flag order used above.
        return (String[]) strArray.toArray(new String[strArray.size()]);

    }

}
