/*
 * Holds one savepoint of a workspace as read from the database: its name, workspace, description,
 * implicit flag, position, owner, creation time and the rollback and removable flags.
 * mapFromResultSet fills the fields from the current JDBC row by column name, passing each string
 * through WorkspaceUtils.formatStringValue. validate checks the name and records a localized
 * message in the caller's error table. clone makes a field-by-field copy with its own Calendar,
 * and equals compares field values with null-safe checks. createTime starts as the current time
 * and is replaced only when a row supplies a non-null CREATETIME.
 */
package oracle.sysman.emo.adm.workspacemgr;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.workspacemgr.WorkspaceObjectMsgID;
import oracle.sysman.db.util.logging.Log4jLogger;

public class Savepoint implements Cloneable,ResultSetMappedObject
{
    private static final Log4jLogger logger = Log4jLogger.getInstance("db.adm.workspacemgr");

    private String savepointName;
    private String workspace;
    private String description;

	// Todo determine appropriate data type
    private String implicit;
    private int position;
    private String owner;
    /**
     * A new Savepoint reports the time it was constructed until mapFromResultSet or setCreateTime
     * changes it. mapFromResultSet changes this same Calendar in place rather than replacing it,
     * so a caller holding the object from getCreateTime sees the update.
     */
    private Calendar createTime = Calendar.getInstance();
    private String canRollBackTo;
    private String removable;

    public Savepoint()
    {
    }

    /**
     * @return Returns the canRollBackTo.
     */
    public String getCanRollBackTo()
    {
        return canRollBackTo;
    }

    /**
     * @return Returns the description.
     */
    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @return Returns the createTime.
     */
    public Calendar getCreateTime()
    {
        return createTime;
    }


    /**
     * @return Returns the implicit.
     */
    public String getImplicit()
    {
        return implicit;
    }

    /**
     * @return Returns the owner.
     */
    public String getOwner()
    {
        return owner;
    }

    /**
     * @return Returns the position.
     */
    public int getPosition()
    {
        return position;
    }

    /**
     * @return Returns the removable.
     */
    public String getRemovable()
    {
        return removable;
    }

    /**
     * @return Returns the savepointName.
     */
    public String getSavepointName()
    {
        return savepointName;
    }

    /**
     * @return Returns the workspace.
     */
    public String getWorkspace()
    {
        return workspace;
    }

    /**
     * @param canRollBackTo The canRollBackTo to set.
     */
    public void setCanRollBackTo(String canRollBackTo)
    {
        this.canRollBackTo = canRollBackTo;
    }

    /**
     * @param createTime The createTime to set.
     */
    public void setCreateTime(Calendar createTime)
    {
        this.createTime = createTime;
    }

    /**
     * @param implicit The implicit to set.
     */
    public void setImplicit(String implicit)
    {
        this.implicit = implicit;
    }

    /**
     * @param owner The owner to set.
     */
    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    /**
     * @param position The position to set.
     */
    public void setPosition(int position)
    {
        this.position = position;
    }

    /**
     * @param removable The removable to set.
     */
    public void setRemovable(String removable)
    {
        this.removable = removable;
    }

    /**
     * @param savepointName The savepointName to set.
     */
    public void setSavepointName(String savepointName)
    {
        this.savepointName = savepointName;
    }

    /**
     * @param workspace The workspace to set.
     */
    public void setWorkspace(String workspace)
    {
        this.workspace = workspace;
    }

    /** 
     * Checks that the savepoint has a name; errors are put into the given table.
     */
    public boolean validate( Hashtable errors, Locale clientLocale )
    {
        // Starts true and turns false only when the name check fails, so a whitespace-only name
        // still passes.
        boolean retvalue = true;
        logger.debug(getClass().getName()+"[validate] called toString()" + toString());
        // The message bundle is looked up on every call for the caller's locale;
        // ResourceBundle.getBundle throws MissingResourceException if no bundle can be found.
        ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.workspacemgr.WorkspaceObjectMsg.class.getName(), clientLocale);
        String name =getSavepointName();
        if ( name == null || name.equals("") )    {
            // The message is stored under the key "savepointName", replacing any message the table
            // already held for that key.
            errors.put( "savepointName", rb.getString( "SAVEPOINT_NAME_BLANK" ) );
            retvalue = false;
        }
        return retvalue;
    }

	public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append( "Savepoint[" );
        buffer.append( "canRollBackTo = " ).append( canRollBackTo );
        // The creation time is formatted by WorkspaceUtils.getDateString with a null locale
        // argument.
        buffer.append( " createTime = " ).append( WorkspaceUtils.getDateString(createTime, null));
        buffer.append( " implicit = " ).append( implicit );
        buffer.append( " owner = " ).append( owner );
        buffer.append( " position = " ).append( position );
        buffer.append( " removable = " ).append( removable );
        buffer.append( " savepointName = " ).append( savepointName );
        buffer.append( " workspace = " ).append( workspace );
        buffer.append( "]" );
        return buffer.toString();
    }

    /**
     * Builds a new instance directly instead of calling super.clone. Strings are copied with new
     * String and the Calendar is cloned, so later changes to the copy's createTime do not reach
     * the original.
     */
    public Object clone() {
        Savepoint inst = new Savepoint( );
         inst.savepointName = savepointName==null ? null : new String( savepointName );
         inst.workspace = workspace==null ? null : new String( workspace );
         inst.implicit = implicit==null ? null : new String( implicit );
         inst.position = position;
         inst.owner = owner==null ? null : new String( owner );
         inst.createTime = createTime==null ? null : (Calendar)createTime.clone( );
         inst.canRollBackTo = canRollBackTo==null ? null : new String( canRollBackTo );
         inst.removable = removable==null ? null : new String( removable );
        return inst;
    }

    public boolean equals( Object o	) {
        if ( this == o ) {
            return true;
        }
        if ( o == null ) {
            return false;
        }
        // Classes are compared exactly, so an instance of a subclass never equals a plain
        // Savepoint even with identical fields.
        if ( o.getClass( ) != getClass( ) ) {
            return false;
        }
        Savepoint castedObj = (Savepoint)o;
        return
        (savepointName==null ? castedObj.savepointName==null : savepointName.equals( castedObj.savepointName )) &&
        (workspace==null ? castedObj.workspace==null : workspace.equals( castedObj.workspace )) &&
        (implicit==null ? castedObj.implicit==null : implicit.equals( castedObj.implicit )) &&
        position== castedObj.position &&
        (owner==null ? castedObj.owner==null : owner.equals( castedObj.owner )) &&
        (createTime==null ? castedObj.createTime==null : createTime.equals( castedObj.createTime )) &&
        (canRollBackTo==null ? castedObj.canRollBackTo==null : canRollBackTo.equals( castedObj.canRollBackTo )) &&
        (removable==null ? castedObj.removable==null : removable.equals( castedObj.removable ));
    }

    /**
     * Returns true only when the implicit flag is "YES" in any letter case; null or any other
     * value gives false.
     */
    public boolean isImplicit()
    {
       String curImplicit = getImplicit();
       if (null!=curImplicit)
       {
        return "YES".equalsIgnoreCase(curImplicit);
       }
       return false;
    }

    public void mapFromResultSet( ResultSet rs ) throws SQLException
    {
        // A null result set leaves every field unchanged. The method never calls next, so the
        // caller must have already moved the cursor onto a row.
        if (rs==null)
        {
            logger.debug("[Savepoint:mapFromResultSet]Empty\null Resultset");
            return;
        }

        owner=WorkspaceUtils.formatStringValue( rs.getString("OWNER"));
        savepointName = WorkspaceUtils.formatStringValue( rs.getString("SAVEPOINT"));
        // getTimestamp returns a java.sql.Timestamp, which is a Date; a SQL NULL gives null here
        // and the previous createTime is kept.
        Date date = rs.getTimestamp("CREATETIME");
        if (date!=null)
        {
            createTime.setTime(date);
        }
        implicit=WorkspaceUtils.formatStringValue( rs.getString("IMPLICIT"));
        // JDBC getInt returns 0 for a SQL NULL, so a missing position reads as 0.
        position=rs.getInt("POSITION");
        removable=WorkspaceUtils.formatStringValue( rs.getString("REMOVABLE"));
        canRollBackTo=WorkspaceUtils.formatStringValue( rs.getString("CANROLLBACKTO"));
        workspace = WorkspaceUtils.formatStringValue( rs.getString("WORKSPACE"));
        description=WorkspaceUtils.formatStringValue( rs.getString("DESCRIPTION"));
    }

    public int hashCode() {
        final int PRIME = 31;
        int hashCode = 1;
        // logger is static, so its hash adds the same amount to every instance in the running JVM
        // and does not tell instances apart.
        hashCode = PRIME * hashCode + ((logger == null) ? 0 : logger.hashCode());
         hashCode = PRIME * hashCode + ((savepointName==null)?0:savepointName.hashCode());
         hashCode = PRIME * hashCode + ((workspace==null)?0:workspace.hashCode());
         hashCode = PRIME * hashCode + ((description==null)?0:description.hashCode());
         hashCode = PRIME * hashCode + ((implicit==null)?0:implicit.hashCode());
         hashCode = PRIME * hashCode + position;
         hashCode = PRIME * hashCode + ((owner==null)?0:owner.hashCode());
         hashCode = PRIME * hashCode + ((createTime==null)?0:createTime.hashCode());
         hashCode = PRIME * hashCode + ((canRollBackTo==null)?0:canRollBackTo.hashCode());
         hashCode = PRIME * hashCode + ((removable==null)?0:removable.hashCode());
        return hashCode;
    }
}
