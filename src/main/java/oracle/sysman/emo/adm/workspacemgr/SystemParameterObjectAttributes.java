/*
 * Keeps six workspace system parameter values as strings, read from the current row of a JDBC
 * result set by mapFromResultSet, with each column value passed through
 * WorkspaceUtils.formatStringValue. The getters and setters read or replace one field each and
 * apply no formatting. clone builds a new instance by copying the fields one by one, and toString
 * and equals both cover all six fields. Instances share nothing except the static logger and the
 * key constants, and the class does not require any order of calls.
 */
package oracle.sysman.emo.adm.workspacemgr;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * Holds the six workspace system parameters as strings, filled from one result set row.
 */
public class SystemParameterObjectAttributes implements Cloneable, ResultSetMappedObject {

    /**
     * The logger uses the "db.adm.workspacemgr" category, and the only place it is used is the
     * null branch of mapFromResultSet.
     */
    private static final Log4jLogger logger = Log4jLogger.getInstance("db.adm.workspacemgr"); //$NON-NLS-1$

    /**
     * These keys name the parameters. FIRE_TRIGGERS_FOR_NONDML_EVENTS_DB_KEY differs from the
     * column name read in mapFromResultSet.
     */
    public static final String ALLOW_CAPTURE_EVENTS_DB_KEY                = "ALLOW_CAPTURE_EVENTS"; //$NON-NLS-1$
    /**
     * Five of the six keys match the column labels used in mapFromResultSet, so code that reads
     * columns by these constants works for every parameter except the fire-triggers one.
     */
    public static final String ALLOW_MULTI_PARENT_WORKSPACES_DB_KEY       = "ALLOW_MULTI_PARENT_WORKSPACES"; //$NON-NLS-1$
    public static final String ALLOW_NESTED_TABLE_COLUMNS_DB_KEY          = "ALLOW_NESTED_TABLE_COLUMNS"; //$NON-NLS-1$
    public static final String CR_WORKSPACE_MODE_DB_KEY                   = "CR_WORKSPACE_MODE"; //$NON-NLS-1$
    public static final String FIRE_TRIGGERS_FOR_NONDML_EVENTS_DB_KEY     = "FIRE_TRIGGERS_FOR_NONDML_EVENTS"; //$NON-NLS-1$
    public static final String NONCR_WORKSPACE_MODE_DB_KEY                = "NONCR_WORKSPACE_MODE"; //$NON-NLS-1$

    // Allow capture events
    private String allowCaptureEvents;

    // Allow multi parent workspaces
    private String allowMultiParentWorkspaces;

    // Allow nested table columns
    private String allowNestedTableColumns;

    // Conflict resolution workspace mode
    private String crWorkspaceMode;

    // Fires triggers on non DML events
    private String fireTriggersForNondmlEvents;

    // Non conflict resolution workspace mode
    private String noncrWorkspaceMode;


     public String getAllowCaptureEvents()
     {
         return this.allowCaptureEvents;
     }

    /**
     * Setters store the given reference as-is, including null, and skip the formatStringValue step
     * that mapFromResultSet applies. A value set here can therefore differ in form from one loaded
     * from the database.
     */
    public void setAllowCaptureEvents(String allowCaptureEvents)
    {
        this.allowCaptureEvents = allowCaptureEvents;
    }

     public String getAllowMultiParentWorkspaces()
     {
         return this.allowMultiParentWorkspaces;
     }

    public void setAllowMultiParentWorkspaces(String allowMultiParentWorkspaces)
    {
        this.allowMultiParentWorkspaces = allowMultiParentWorkspaces;
    }

     public String getAllowNestedTableColumns()
     {
         return this.allowNestedTableColumns;
     }

    public void setAllowNestedTableColumns(String allowNestedTableColumns)
    {
        this.allowNestedTableColumns = allowNestedTableColumns;
    }

     public String getCrWorkspaceMode()
     {
         return this.crWorkspaceMode;
     }

    public void setCrWorkspaceMode(String crWorkspaceMode)
    {
        this.crWorkspaceMode = crWorkspaceMode;
    }

     public String getFireTriggersForNondmlEvents()
     {
         return this.fireTriggersForNondmlEvents;
     }

    public void setFireTriggersForNondmlEvents(String fireTriggersForNondmlEvents)
    {
        this.fireTriggersForNondmlEvents = fireTriggersForNondmlEvents;
    }

     public String getNoncrWorkspaceMode()
     {
         return this.noncrWorkspaceMode;
     }

    public void setNoncrWorkspaceMode(String noncrWorkspaceMode)
    {
        this.noncrWorkspaceMode = noncrWorkspaceMode;
    }

    /**
     * clone returns Object, so callers must cast the result. Because it constructs
     * SystemParameterObjectAttributes directly, cloning a subclass instance still yields a plain
     * SystemParameterObjectAttributes.
     */
    @Override
    public Object clone()
    {
        // Every call writes the source's toString output to standard output, not to the logger,
        // before any field is copied.
        System.out.println("SystemParameterObjectAttributes CLONE IN:" +  this);
        // Copies each field into a new instance and keeps null fields null; the superclass clone
        // is not called.
        SystemParameterObjectAttributes inst = new SystemParameterObjectAttributes();
            // new String gives each copied field its own object with the same characters, so the
            // clone's fields are equal to the source's but not identical.
            inst.allowCaptureEvents                = (this.allowCaptureEvents                == null) ? null : new String(this.allowCaptureEvents);
            inst.allowMultiParentWorkspaces        = (this.allowMultiParentWorkspaces        == null) ? null : new String(this.allowMultiParentWorkspaces);
            inst.allowNestedTableColumns           = (this.allowNestedTableColumns           == null) ? null : new String(this.allowNestedTableColumns);
            inst.crWorkspaceMode                   = (this.crWorkspaceMode                   == null) ? null : new String(this.crWorkspaceMode);
            inst.fireTriggersForNondmlEvents       = (this.fireTriggersForNondmlEvents       == null) ? null : new String(this.fireTriggersForNondmlEvents);
            inst.noncrWorkspaceMode                = (this.noncrWorkspaceMode                == null) ? null : new String(this.noncrWorkspaceMode);
        return inst;
    }

	/**
	 * Callers must have advanced the cursor (for example with rs.next()) so that a row is current.
	 * Otherwise getString throws SQLException.
	 */
	@Override
	public void mapFromResultSet(ResultSet rs) throws SQLException
    {
        // A null result set is only logged and leaves every field as it was.
        if (rs == null)
        {
            logger.debug(this.getClass().getName() + "[mapFromResultSet]" + "Empty\null Resultset");
        }
        else
        {
            // Reads the current row only; the caller must position the cursor on a row first.
            this.allowCaptureEvents                = WorkspaceUtils.formatStringValue(rs.getString("ALLOW_CAPTURE_EVENTS"));                   //$NON-NLS-1$
            // Fields are assigned in order. If a later column is missing and getString throws
            // SQLException, the fields already read keep their new values, while the rest keep
            // their old ones.
            this.allowMultiParentWorkspaces        = WorkspaceUtils.formatStringValue(rs.getString("ALLOW_MULTI_PARENT_WORKSPACES"));                   //$NON-NLS-1$
            this.allowNestedTableColumns           = WorkspaceUtils.formatStringValue(rs.getString("ALLOW_NESTED_TABLE_COLUMNS"));                   //$NON-NLS-1$
            this.crWorkspaceMode                   = WorkspaceUtils.formatStringValue(rs.getString("CR_WORKSPACE_MODE"));                   //$NON-NLS-1$
            // The column name here is FIRE_TRIGGERS_NONDML_EVENTS, without FOR.
            this.fireTriggersForNondmlEvents       = WorkspaceUtils.formatStringValue(rs.getString("FIRE_TRIGGERS_NONDML_EVENTS"));                   //$NON-NLS-1$
            // All six values are overwritten on a non-null result set, so mapping a second row
            // replaces the first row's values entirely.
            this.noncrWorkspaceMode                = WorkspaceUtils.formatStringValue(rs.getString("NONCR_WORKSPACE_MODE"));                   //$NON-NLS-1$
        }
    }

     @Override
     public String toString()
     {
        // StringBuffer.append writes a null String as the text "null". For example, with only
        // crWorkspaceMode set to "X", the result begins
        // "SystemParameterObjectAttributes[allowCaptureEvents = null ," and contains
        // "crWorkspaceMode = X".
        StringBuffer buffer = new StringBuffer();

        buffer.append ("SystemParameterObjectAttributes");
        buffer.append("[");
        buffer.append ("allowCaptureEvents = ").append(this.allowCaptureEvents);               
        // Each separator is " ,  ", with a space before the comma and two after it, which matters
        // to anything that parses this text.
        buffer.append (" ,  allowMultiParentWorkspaces = ").append(this.allowMultiParentWorkspaces);       
        buffer.append (" ,  allowNestedTableColumns = ").append(this.allowNestedTableColumns);          
        buffer.append (" ,  crWorkspaceMode = ").append(this.crWorkspaceMode);                  
        buffer.append (" ,  fireTriggersForNondmlEvents = ").append(this.fireTriggersForNondmlEvents);               
        buffer.append (" ,  noncrWorkspaceMode = ").append(this.noncrWorkspaceMode);               
        buffer.append ("]");
        return buffer.toString();
     }

     /**
      * equals returns true for the same reference. Whether two distinct instances with the same
      * field values compare equal depends on the superclass check below.
      */
     @Override
     public boolean equals(Object o)
     {
        if (this == o)
            return true;
        // This defers to the superclass equals before any field is compared, and that check
        // decides the result for distinct instances.
        if (! super.equals(o))
            return false;
        if (o == null)
            return false;
        // Comparing with getClass instead of instanceof means a subclass instance is never equal
        // to a base-class instance, even when all six fields match.
        if (o.getClass() != this.getClass())
            return false;

        // The getClass check above guarantees that this cast succeeds.
        SystemParameterObjectAttributes castedObj = (SystemParameterObjectAttributes) o;

         // Fields are compared pairwise, and two nulls count as equal.
         return (this.allowCaptureEvents                == null ? castedObj.allowCaptureEvents                == null : this.allowCaptureEvents.equals(castedObj.allowCaptureEvents               )) &&
            (this.allowMultiParentWorkspaces        == null ? castedObj.allowMultiParentWorkspaces        == null : this.allowMultiParentWorkspaces.equals(castedObj.allowMultiParentWorkspaces       )) &&
            (this.allowNestedTableColumns           == null ? castedObj.allowNestedTableColumns           == null : this.allowNestedTableColumns.equals(castedObj.allowNestedTableColumns          )) &&
            (this.crWorkspaceMode                   == null ? castedObj.crWorkspaceMode                   == null : this.crWorkspaceMode.equals(castedObj.crWorkspaceMode                  )) &&
            (this.fireTriggersForNondmlEvents       == null ? castedObj.fireTriggersForNondmlEvents       == null : this.fireTriggersForNondmlEvents.equals(castedObj.fireTriggersForNondmlEvents       )) &&
            (this.noncrWorkspaceMode                == null ? castedObj.noncrWorkspaceMode                == null : this.noncrWorkspaceMode.equals(castedObj.noncrWorkspaceMode               ));
     }

}
