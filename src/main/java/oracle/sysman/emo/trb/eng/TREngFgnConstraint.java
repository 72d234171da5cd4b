/*
 * Holds one foreign key constraint of a child table, described through its setters, and turns it
 * into reorganization script steps. The left side is a DROP CONSTRAINT statement; the right side
 * is an ADD CONSTRAINT statement, optionally followed by a VALIDATE step. Each side is generated
 * at most once, tracked by two flags, and the right side waits until the parent work item is
 * ready, as decided by canProcess. The owning table name comes from the TREngFgnConsNode the
 * constraint belongs to, and the referenced table comes from the parent work item, or from a
 * temporary table name in getAddConstraintStmt. Informal references produce no SQL but are marked
 * done on both sides.
 */
package oracle.sysman.emo.trb.eng;

import java.util.Vector;

import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import oracle.sysman.emo.trb.adap.TRScript;

public class TREngFgnConstraint
{
    //--------------------------------------------------------------------------
    public static final short DELETE_RULE_NO_ACTION = 0;
    /**
     * Delete rule codes read by getOptionsString; NO_ACTION, like any other value, adds no ON
     * DELETE clause.
     */
    public static final short DELETE_RULE_CASCADE   = 1;
    public static final short DELETE_RULE_SET_NULL  = 2;

    //--------------------------------------------------------------------------
    private String            m_constraintName;
    /**
     * Constraint state flags that getOptionsString copies into the options clause of the ADD
     * statements.
     */
    private boolean           m_disable;
    private boolean           m_novalidate;
    private boolean           m_deferrable;
    private boolean           m_deferred;
    private short             m_deleteRule;
    private boolean           m_rely;
    /**
     * Marks a system generated name; it keeps setNovv from taking effect and, under mask-in-place,
     * drops the name from the ADD statement.
     */
    private boolean           m_generated;
    private String            m_parentConstraintName;
    /**
     * Child and parent column names in key order, created lazily by addColumn and addParentColumn;
     * the column list builders expect both to be non-null.
     */
    private Vector            m_consColumns;
    private Vector            m_parentConsColumns;
    /**
     * Referenced table's work item; its readiness gates the right side in canProcess, and it
     * supplies the referenced table name and schema.
     */
    private TREngTableWorkItem m_parentTWI;
    private TREngFgnConsNode   m_consNode;
    /**
     * Set by setNovv. The ADD statement then says ENABLE NOVALIDATE, and a separate VALIDATE step
     * follows it on the right side.
     */
    private boolean           m_novv = false;
    /**
     * Per-side generation flags checked by isProcessed; setLeftProcessed and informal references
     * set them without writing a step.
     */
    private boolean           m_genLeft = false;
    private boolean           m_genRight = false;

    /**
     * Last statements built by genScript; they are filled in even when the right side is then held
     * back.
     */
    private String            m_addConsText = null;
    private String            m_dropConsText = null;
    /**
     * Used in place of m_constraintName in genScript's statements when m_wasRenamed is set; filled
     * by setInterimConstraintName or getAddConstraintStmt.
     */
    private String            m_interimConsName = null;

    private boolean           m_wasRenamed = false;
    
    /**
     * When set, genScript writes nothing and marks both sides done.
     */
    protected boolean m_isInformal = false;	//informal reference
    
    //--------------------------------------------------------------------------
    public TREngFgnConstraint(TREngFgnConsNode   consNode,
                              TREngTableWorkItem parentTWI,
                              String             consName)
    {
        // Columns and options are added afterwards through the setters, before any statement is
        // built.
        m_consNode       = consNode;
        m_parentTWI      = parentTWI;
        m_constraintName = consName;
    }

    //--------------------------------------------------------------------------
    TREngTableWorkItem getParentWI()
    {
        return m_parentTWI;
    }

    //--------------------------------------------------------------------------
    void setParentConstraintName(String name)
    {
        m_parentConstraintName=name;
    }

    //--------------------------------------------------------------------------
    String getConstraintName()
    {
        return m_constraintName;
    }

    //--------------------------------------------------------------------------
    Vector getConstraintColumns()
    {
        return m_consColumns;
    }

    //--------------------------------------------------------------------------
    Vector getParentConstraintColumns()
    {
        return m_parentConsColumns;
    }

    //--------------------------------------------------------------------------
    String getInterimConstraintName() throws CMUtilAssertionException
    {
        // Fails with CMUtilAssertionException while no interim name has been set or generated yet.
        CMUtilAssertionException.assertException(m_interimConsName != null,
                                       "Tried to get interim constraint name before it was generated");
        return m_interimConsName;
    }

    //--------------------------------------------------------------------------
    void setInterimConstraintName(String newName)
    {
        m_interimConsName = newName;
    }

    //--------------------------------------------------------------------------
    void setWasRenamed(boolean wr)
    {
        m_wasRenamed = wr;
    }

    //--------------------------------------------------------------------------
    void setDisable(boolean disable)
    {
        m_disable=disable;
    }

    //--------------------------------------------------------------------------
    boolean getDisable()
    {
        return m_disable;
    }

    //--------------------------------------------------------------------------
    void setNovv()
    {
        // Only an enabled-and-validated constraint with a user-given name qualifies; calling
        // setNovalidate or setGenerated later does not clear m_novv.
        if (m_novalidate==false && m_generated == false)
            m_novv = true;
    }

    //--------------------------------------------------------------------------
    void setNovalidate(boolean novalidate)
    {
        m_novalidate=novalidate;
    }

    //--------------------------------------------------------------------------
    void setDeferrable(boolean deferrable)
    {
        m_deferrable=deferrable;
    }

    //--------------------------------------------------------------------------
    void setDeferred(boolean deferred)
    {
        m_deferred=deferred;
    }

    //--------------------------------------------------------------------------
    void setDeleteRule(short dr)
    {
        m_deleteRule=dr;
    }

    //--------------------------------------------------------------------------
    void setRely(boolean rely)
    {
        m_rely=rely;
    }

    //--------------------------------------------------------------------------
    void setGenerated(boolean gen)
    {
        m_generated=gen;
    }

    //--------------------------------------------------------------------------
    void addColumn(String colName)
    {
        if (m_consColumns == null)
            m_consColumns = new Vector();

        m_consColumns.addElement(colName);
    }

    //--------------------------------------------------------------------------
    void addParentColumn(String colName)
    {
        if (m_parentConsColumns == null)
            m_parentConsColumns = new Vector();

        m_parentConsColumns.addElement(colName);
    }

    //--------------------------------------------------------------------------
    boolean genScript(TRScript script, boolean leftSide)
                                        throws TRDBAccessException,
                                               TRDBObjectException,
                                               CMUtilAssertionException
    {
        // Generate the script without a list of constraints.
        return genScript(script, leftSide, null);
    }

    //--------------------------------------------------------------------------
    boolean genScript(TRScript script, boolean leftSide, Vector consVec)
                                        throws TRDBAccessException,
                                               TRDBObjectException,
                                               CMUtilAssertionException
    {
        // Don't regenerate
        if (isProcessed(leftSide))
        {
            return true;
        }
        
        // The left side is flagged before any work, so it counts as done whether it ends in the
        // informal branch or writes the DROP step; the right side is flagged only after its steps
        // are written.
        if (leftSide)
        {
            m_genLeft = true;
        }
        
        // for informal reference, we generate a dummy left and right
    	if(isInformal())
    	{
    		// Both texts become a single space and no step is written, while both flags are set so
    		// neither side is generated again.
    		m_addConsText = new String(" ");
    		m_dropConsText = new String(" ");
    		m_genLeft = true;
    		m_genRight = true;
    		return true;
    	}

        // Both statements are rebuilt on every call, whichever side was asked for. With
        // m_wasRenamed, the interim name replaces the original in DROP, ADD and VALIDATE alike.
        // Example: owner "S"."CHILD" and constraint FK1 give ALTER TABLE "S"."CHILD" DROP
        // CONSTRAINT "FK1".
        String owningTable = m_consNode.getConsOwnerQuotedObjName();

        StringBuffer dropText = new StringBuffer(200);
        dropText.append("ALTER TABLE ");
        dropText.append(owningTable);
        dropText.append(" DROP CONSTRAINT ");
        dropText.append("\"");
        dropText.append((m_wasRenamed == true) ? m_interimConsName : m_constraintName);
        dropText.append("\"");
        m_dropConsText = dropText.toString();

        StringBuffer addText  = new StringBuffer(500);
        addText.append("ALTER TABLE ");
        addText.append(owningTable);

        // For mask-in-place, if we have a system generated name, don't create an interim name;
        // the system will provide a name for it.
        if (m_generated && m_parentTWI.getTurboReorg().isMaskInPlace())
        {
            addText.append(" ADD (FOREIGN KEY (");
        }
        else
        {
            addText.append(" ADD (CONSTRAINT \"");
            addText.append((m_wasRenamed == true) ? m_interimConsName : m_constraintName);
            addText.append("\" FOREIGN KEY (");
        }
        // From here both forms continue as FOREIGN KEY (child columns) REFERENCES parent table
        // (parent columns), then the options from getOptionsString and the closing parenthesis.
        addText.append(getQuotedColList());
        addText.append(") REFERENCES ");
        addText.append(m_parentTWI.getQuotedObjName());
        addText.append(" (");
        addText.append(getQuotedRefdColList());
        addText.append(") ");
        addText.append(getOptionsString());
        addText.append(")");

        m_addConsText = addText.toString();

        String validateConsText = null;
        // The VALIDATE step is built only for constraints added as ENABLE NOVALIDATE, so existing
        // rows are checked once the constraint is back in place.
        if (m_novv)
        {
            StringBuffer sql = new StringBuffer(100);
            sql.append("ALTER TABLE ");
            sql.append(owningTable);
            sql.append(" MODIFY CONSTRAINT \"");
            sql.append((m_wasRenamed == true) ? m_interimConsName : m_constraintName);
            sql.append("\" VALIDATE");
            validateConsText = sql.toString();
        }

        // Don't process the right side if not allowed at this time
        if (leftSide == false && canProcess(false) == false)
        {
            // Returning before writing anything leaves m_genRight unset, so a later call can try
            // again once the parent is ready; processAllConstraints uses this false to keep the
            // node's right side open.
            return false;
        }

        // The left side writes only DROP. The right side writes ADD, then VALIDATE when m_novv is
        // set, and only then marks itself generated.
        String theSql = ((leftSide == true ) ? m_dropConsText : m_addConsText);

        script.putStep(theSql);

        if (leftSide == false)
        {
            if (m_novv)
            {
                script.putStep(validateConsText);
            }

            m_genRight = true;
        }

        return true;
    }
    
    //--------------------------------------------------------------------------
    // Get the 'add constraint' statement that references the given temp table.
    String getAddConstraintStmt(String tempTableName, boolean useTempConsName)
                                            throws CMUtilAssertionException,
                                                   TRDBObjectException
    {
        // Either use a generated interim name or the original name of the constraint.
        String fkName;
        // The interim name comes from the parent work item and is also stored, so a later
        // getInterimConstraintName, or genScript after a rename, uses the same name.
        if (useTempConsName)
        {
            m_interimConsName = m_parentTWI.getReferencingInterimConstraintName(m_constraintName);
            fkName = m_interimConsName;
        }
        else
        {
            fkName = m_constraintName;
        }
        return getAddConstraintStmt(tempTableName, fkName);
    }

    //--------------------------------------------------------------------------
    String getAddConstraintStmt(String tempTableName, String fkName)
                                            throws CMUtilAssertionException,
                                                   TRDBObjectException
    {
        // Unlike genScript, this always names the constraint and points REFERENCES at the
        // temporary table in the parent's schema, e.g. "S"."TMP1", while keeping the same column
        // lists and options.
        StringBuffer stmt = new StringBuffer(500);
        stmt.append("ALTER TABLE ");
        stmt.append(m_consNode.getConsOwnerQuotedObjName());
        stmt.append(" ADD (CONSTRAINT \"");
        stmt.append(fkName);
        stmt.append("\" FOREIGN KEY (");
        stmt.append(getQuotedColList());
        stmt.append(") REFERENCES ");
        stmt.append("\"");
        stmt.append(m_parentTWI.getSchema());
        stmt.append("\".\"");
        stmt.append(tempTableName);
        stmt.append("\"");
        stmt.append(" (");
        stmt.append(getQuotedRefdColList());
        stmt.append(") ");
        stmt.append(getOptionsString());
        stmt.append(")");

        return stmt.toString();
    }

    //--------------------------------------------------------------------------
    private String getQuotedRefdColList()
    {
        // Joins the parent columns in key order with ", ", each one written by appendQuotedColumn.
        // addParentColumn must have run at least once, since the vector is only created there.
        StringBuffer colList = new StringBuffer(500);
        boolean first = true;
        colList.append("");

        for (int i=0; i<m_parentConsColumns.size(); i++)
        {
            if (first == false)
            {
                colList.append(", ");
            }
            first = false;
            TREngTableWorkItem.appendQuotedColumn((String) m_parentConsColumns.elementAt(i), colList);
        }
        return colList.toString();
    }

    //--------------------------------------------------------------------------
    boolean canProcess(boolean leftSide)
    {
        // A side that was already generated reports false, so callers never repeat its step.
        if (isProcessed(leftSide))
        {
            return false;
        }

        // The left side, and constraints without a parent work item, never wait.
        if (leftSide || m_parentTWI == null)
        {
            return true;
        }

        // The right side waits on the parent table: it must exist, and under an online reorg
        // either its own right side is done or dependent objects may be registered.
        return (m_parentTWI.getExists() &&
                              (m_parentTWI.getDoOnlineReorg() == false ||
                               m_parentTWI.genRightDone() == true ||
                               m_parentTWI.getTurboReorg().getRegisterDepObjectsOK() == true));
    }

    //--------------------------------------------------------------------------
    private boolean isProcessed(boolean leftSide)
    {
        if (leftSide && m_genLeft)
        {
            return true;
        }

        if (leftSide == false && m_genRight)
        {
            return true;
        }

        return false;
    }

    //--------------------------------------------------------------------------
    void setLeftProcessed()
    {
        // Lets a caller that handled the drop elsewhere stop genScript from writing another DROP
        // for the left side.
        m_genLeft = true;
    }

    //--------------------------------------------------------------------------
    private String getQuotedColList()
    {
        // Same join as getQuotedRefdColList, over the child columns, with the same need for at
        // least one addColumn call.
        StringBuffer colList = new StringBuffer(500);
        boolean first = true;
        colList.append("");

        for (int i=0; i<m_consColumns.size(); i++)
        {
            if (first == false)
            {
                colList.append(", ");
            }
            first = false;
            TREngTableWorkItem.appendQuotedColumn((String) m_consColumns.elementAt(i), colList);
        }

        return colList.toString();
    }

    //--------------------------------------------------------------------------
    private String getOptionsString()
    {
        // Each clause starts with a space and the clauses follow a fixed order. For example,
        // CASCADE with deferrable and deferred gives " ON DELETE CASCADE DEFERRABLE INITIALLY
        // DEFERRED", and no flags give an empty string. NOVALIDATE takes precedence over ENABLE
        // NOVALIDATE when both flags are set.
        StringBuffer options = new StringBuffer(100);

        if (m_deleteRule == DELETE_RULE_CASCADE)
        {
            options.append(" ON DELETE CASCADE");
        }
        else if (m_deleteRule == DELETE_RULE_SET_NULL)
        {
            options.append(" ON DELETE SET NULL");
        }

        if (m_deferrable)
        {
            options.append(" DEFERRABLE");
        }

        if (m_deferred)
        {
            options.append(" INITIALLY DEFERRED");
        }

        if (m_rely)
        {
            options.append(" RELY");
        }

        if (m_disable)
        {
            options.append(" DISABLE");
        }

        if (m_novalidate)
        {
            options.append(" NOVALIDATE");
        }
        else if (m_novv)
        {
            options.append(" ENABLE NOVALIDATE");
        }

        return options.toString();
    }

	/**
	 * Marks the constraint as an informal reference, for which genScript produces no SQL.
	 */
	public void setIsInformal(boolean isInformal)
	{
		m_isInformal = isInformal;
	}

	public boolean isInformal()
	{
		return m_isInformal;
	}
}
