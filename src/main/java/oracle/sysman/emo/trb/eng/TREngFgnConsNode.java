/*
 * Groups the foreign key constraints held by one owning (child) table and drives generation of
 * their reorganization script steps: the left side writes each constraint's DROP statement and the
 * right side its ADD statement. A node is built either from the owner's work item or from a bare
 * schema and name. addParentTable links the node to each referenced parent work item, which also
 * records the node as a child, and addConstraint creates the TREngFgnConstraint entries.
 * Generation then runs for one parent through processConstraintsForTable or for the whole node
 * through processAllConstraints. The canProcessConstraint lookups ask a matching constraint
 * whether a side may run now.
 */
package oracle.sysman.emo.trb.eng;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import oracle.sysman.emo.trb.adap.TRScript;

public class TREngFgnConsNode
{
    //--------------------------------------------------------------------------
    private TREngTableWorkItem m_consOwner;
    /**
     * Parent work items registered through addParentTable; the vector is created lazily, so it
     * stays null until the first parent is added.
     */
    private Vector m_parentTWIs;
    /**
     * Schema and name of the table that owns the constraints, returned by the getConsOwner
     * accessors and used to build the quoted owner name.
     */
    private String m_parentSchema;
    private String m_parentName;
    /**
     * Constraints created by addConstraint, in creation order; null until the first one, which
     * processConstraintsForTable asserts against and the other loops simply skip.
     */
    private Vector m_FKs;
    /**
     * Per-side completion flags for processAllConstraints; once one is set, later calls for that
     * side return at once.
     */
    private boolean m_doneLeft=false;
    private boolean m_doneRight=false;

    //--------------------------------------------------------------------------
    public TREngFgnConsNode(TREngTableWorkItem consOwner)
    {
        // The owner work item is kept so processConstraintsForTable can check whether the owner is
        // ready before generating its right side.
        m_consOwner = consOwner;
        m_parentSchema = consOwner.getSchema();
        m_parentName   = consOwner.getName();
    }

    //--------------------------------------------------------------------------
    public TREngFgnConsNode(String parentSchema, String parentName)
    {
        // With no owner work item, processConstraintsForTable never holds back the right side on
        // the owner's state.
        m_consOwner    = null;
        m_parentSchema = parentSchema;
        m_parentName   = parentName;
    }

    //--------------------------------------------------------------------------
    Vector getFgnConstraints()
    {
        return m_FKs;
    }

    //--------------------------------------------------------------------------
    String getConsOwnerSchema()
    {
        return m_parentSchema;
    }

    //--------------------------------------------------------------------------
    String getConsOwnerName()
    {
        return m_parentName;
    }

    //--------------------------------------------------------------------------
    TREngTableWorkItem getConsOwnerWorkItem()
    {
        return m_consOwner;
    }

    //--------------------------------------------------------------------------
    protected String getConsOwnerQuotedObjName()
    {
        // Wraps each part in double quotes, e.g. schema SCOTT and name EMP give "SCOTT"."EMP".
        return "\"" + m_parentSchema + "\".\"" + m_parentName + "\"";
    }

    //--------------------------------------------------------------------------
    void addParentTable(TREngTableWorkItem parent)
    {
        if (m_parentTWIs == null)
            m_parentTWIs = new Vector();
        // Linking both ways lets the parent reach this node later; adding the same parent twice
        // stores it twice.
        m_parentTWIs.addElement(parent);

        parent.addChildFgnConsNode(this);
    }

    //--------------------------------------------------------------------------
    TREngFgnConstraint addConstraint(TREngTableWorkItem twi, String consName)
    {
        if (m_FKs == null)
            m_FKs = new Vector();

        // The new constraint keeps a back reference to this node, which supplies the owner table
        // name in its statements.
        TREngFgnConstraint newFK = new TREngFgnConstraint(this, twi, consName);
        m_FKs.addElement(newFK);
        return newFK;
    }

    //--------------------------------------------------------------------------
    void processConstraintsForTable(TRScript script,
                                    TREngTableWorkItem parentTWI,
                                    boolean            leftSide) throws TRDBAccessException,
                                                                        TRDBObjectException,
                                                                        CMUtilAssertionException
    {
        // First check if we are trying to process the right side, and if so,
        // and we were given a consOwner object (meaning this child is part of the reorg),
        // make sure the child object exists and that either we are not doing online,
        // the child's right side is done, or it is ok to register dep objects.
        // If any of these conditions don't exist, then don't process the right side of
        // this constraint.
        if (  (m_consOwner == null )
           || (leftSide == true)
           || (m_consOwner.getExists() == true &&
               (m_consOwner.getDoOnlineReorg() == false ||
                m_consOwner.genRightDone() == true ||
                m_consOwner.getTurboReorg().getRegisterDepObjectsOK() == true)))
        {
            // We have to make sure we have constraints, and then get the ones that refer
            // to the given parent.
            CMUtilAssertionException.assertException(m_FKs != null, "Expected to find foreign key constraints!");

            // Only constraints whose parent work item equals parentTWI generate. A false return
            // from genScript means that constraint's own parent held back its right side; it is
            // ignored here, and the constraint stays unprocessed for a later call.
            for (Enumeration e = m_FKs.elements(); e.hasMoreElements();)
            {
                TREngFgnConstraint fc = (TREngFgnConstraint) e.nextElement();
                if (fc.getParentWI().equals(parentTWI))
                {
                    fc.genScript(script, leftSide);
                }
            }
        }
    }

    //--------------------------------------------------------------------------
    void processAllConstraints(TRScript script, boolean leftSide, Vector consVec)
                                                                          throws TRDBAccessException,
                                                                                 TRDBObjectException,
                                                                                 CMUtilAssertionException
    {
        // These early returns keep a second call for a finished side from writing its steps again.
        if (leftSide && m_doneLeft)
        {
            return;
        }

        if (!leftSide && m_doneRight)
        {
            return;
        }

        // Tracks whether every constraint actually generated; with no constraints it stays true,
        // so an empty node is marked done at once.
        boolean didAll = true;

        if (m_FKs != null)
        {
            for (Enumeration e = m_FKs.elements(); e.hasMoreElements();)
            {
                TREngFgnConstraint fc = (TREngFgnConstraint) e.nextElement();
                // A false result means this constraint's right side was held back because its
                // parent work item was not ready.
                if ( fc.genScript(script, leftSide, consVec) == false )
                {
                    didAll = false;
                }
            }
        }

        if (leftSide)
        {
            // The left side is marked done unconditionally, since genScript only returns false for
            // the right side.
            m_doneLeft = true;
        }
        else
        {
            // The right side is marked done only when nothing was held back, so a later call
            // retries the held constraints while their own flags skip the ones already written.
            // Example: with three constraints and one blocked, m_doneRight stays false and the
            // next call writes just that one.
            if (didAll)
            {
                m_doneRight = true;
            }
        }
    }

    //--------------------------------------------------------------------------
    boolean canProcessConstraint(String consName, boolean leftSide)
    {
        // Defaults to true, so with no constraints, or no constraint of that name, the caller is
        // not blocked; only the first name match is asked.
        boolean canProcess = true;
        if (m_FKs != null)
        {
            for (Enumeration e = m_FKs.elements(); e.hasMoreElements();)
            {
                TREngFgnConstraint fc = (TREngFgnConstraint) e.nextElement();
                if (fc.getConstraintName().equals(consName))
                {
                    canProcess = fc.canProcess(leftSide);
                    break;
                }
             }
        }
        return canProcess;
    }

    //--------------------------------------------------------------------------
    boolean canProcessConstraint(Vector consColumns, boolean leftSide)
    {
        // Same lookup as the name-based overload, but matches on the column list through
        // compareConsColumns, for callers that know the columns rather than the constraint name.
        boolean canProcess = true;
        if (m_FKs != null)
        {
            for (Enumeration e = m_FKs.elements(); e.hasMoreElements();)
            {
                TREngFgnConstraint fc = (TREngFgnConstraint) e.nextElement();
                if (TREngTableWorkItem.compareConsColumns(consColumns, fc.getConstraintColumns()))
                {
                    canProcess = fc.canProcess(leftSide);
                    break;
                }
             }
        }
        return canProcess;
    }
}
