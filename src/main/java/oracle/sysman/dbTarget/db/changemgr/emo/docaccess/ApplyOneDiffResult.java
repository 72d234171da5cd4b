package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import oracle.xml.parser.v2.XMLNode;

/**
 * ApplyOneDiffResult is a class containing information about a conflict
 * between a node in the specified difference document and the target document.
 * An instance of this class is passed to the applyDiffResult method of an
 * ApplyDiffListener.
 *
 */
public class ApplyOneDiffResult
{
    /*
     * Types of difference
     */
    public static final int DIFF_NONE = 0;
    /** Difference is a remove */
    public static final int DIFF_REMOVE = 1;
    /** Difference is an add */
    public static final int DIFF_ADD = 2;
    /** Difference is a modify */
    public static final int DIFF_MODIFY = 3;

    /*
     * Types of conflicts between the difference file to be applied and the
     * target file.
     */
    /** No conflict */
    public static final int CONFLICT_NONE = 0;
    /** The item to be removed or modified does not exist.  */
    public static final int CONFLICT_NOT_EXIST = 1;
    /** The item to be added already exists and is the same.  */
    public static final int CONFLICT_EXISTS_SAME = 2;
    /** The item to be added already exists and is different.  */
    public static final int CONFLICT_EXISTS_DIFFERENT = 3;
    /** The item to be modified has already been modified to the same value. */
    public static final int CONFLICT_MODIFIED_SAME = 4;
    /** The item to be modified has already been modified to a different value. */
    public static final int CONFLICT_MODIFIED_DIFFERENT = 5;
    /** The item to be modified has already been modified to the old value recorded in the difference */
    public static final int CONFLICT_MODIFIED_PREVIOUSLY = 6;

    /**
     * Constructs an instance of ApplyOneDiffResult for the specified difference
     * type and any possible conflict.
     *
     * @param diffType      type of difference
     * @param conflictType  type of conflicts between the difference file to be applied and the target file.
     */
    public ApplyOneDiffResult(int diffType, int conflictType)
    {
        // The diff type is stored as given; values outside DIFF_NONE..DIFF_MODIFY are kept and
        // shown as "Unknown type" by toString.
        this.m_diffType = diffType;
        // Goes through setConflictType so m_doTheChange gets its initial value from the conflict
        // type rather than staying false.
        this.setConflictType(conflictType);
    }

    /**
     * Constructs an instance of ApplyOneDiffResult for the specified difference
     * type.
     *
     * @param diffType      type of difference
     */
    public ApplyOneDiffResult(int diffType)
    {
        // With no conflict, doChange starts true because setConflictType maps CONFLICT_NONE to
        // true.
        this(diffType, CONFLICT_NONE);
    }

    /**
     * Returns the difference type.
     * @return type of difference
     */
    public int getDiffType()
    {
        return m_diffType;
    }

    /**
     * Sets the conflict type.
     * @param conflictType   type of conflict
     */
    public void setConflictType(int conflictType)
    {
        // Calling this again later overwrites any value set earlier with setDoChange, so set the
        // conflict type before setDoChange.
        this.m_conflictType = conflictType;
        // Initial decision: apply for no conflict and for the three overridable conflicts, skip
        // for CONFLICT_NOT_EXIST, CONFLICT_EXISTS_SAME, CONFLICT_MODIFIED_SAME and any unknown
        // value.
        if (conflictType == CONFLICT_EXISTS_DIFFERENT)
            this.m_doTheChange = true;
        else if (conflictType == CONFLICT_MODIFIED_DIFFERENT)
            this.m_doTheChange = true;
        else if (conflictType == CONFLICT_MODIFIED_PREVIOUSLY)
            this.m_doTheChange = true;
        else if (conflictType == CONFLICT_NONE)
            this.m_doTheChange = true;
        else
            this.m_doTheChange = false;
    }

    /**
     * Returns the conflict type.
     * @return type of conflict
     */
    public int getConflictType()
    {
        return m_conflictType;
    }

    /**
     * Sets the xpath of the node in the target document whose ID is the same as
     * the node in the difference document.
     *
     * @param xpath node's xpath
     */
    public void setXpath(String xpath)
    {
        this.m_xpath = xpath;
    }

    /**
     * Returns the xpath of the node in the target document whose ID is the same
     * as the node in the difference document.
     *
     * @return xpath of the node in the target document whose ID is the same as
     *                the node in the difference document.
     */
    public String getXpath()
    {
        return m_xpath;
    }

    /**
     * Sets the difference document node causing the conflict.
     * @param node difference document node
     */
    public void setDiffNode(XMLNode node)
    {
        this.m_diffNode = node;
    }

    /**
     * Returns the difference document node causing the conflict.
     * @return difference document node causing the conflict
     */
    public XMLNode getDiffNode()
    {
        return m_diffNode;
    }

    /**
     * Sets the target document node causing the conflict.
     * @param node target document node
     */
    public void setTargetNode(XMLNode node)
    {
        this.m_tgtNode = node;
    }

    /**
     * Returns the target document node causing the conflict.
     * @return target document node causing the conflict
     */
    public XMLNode getTargetNode()
    {
        return m_tgtNode;
    }

    /**
     * Sets whether the change (diff) is to applied or not.
     * True means to apply the change; false means not.
     */
    public void setDoChange(boolean doIt)
    {
        this.m_doTheChange = doIt;
    }

    /**
     * Returns whether the change (diff) is to applied or not.
     * true means to apply the change; false means not.
     */
    public boolean getDoChange()
    {
        return this.m_doTheChange;
    }
    
    /**
     * Returns a human readable string for this ApplyOneDiffResult.
     */
    @Override
    public String toString()
    {
        String diffType = null;
        switch (m_diffType)
        {
            case DIFF_NONE:
                diffType = "No difference type";
                break;
            case DIFF_REMOVE:
                diffType = "Remove";
                break;
            case DIFF_ADD:
                diffType = "Add";
                break;
            case DIFF_MODIFY:
                diffType = "Modify";
                break;
            default:
                diffType = "Unknown type: " + m_diffType;
                break;
        }
        String conflictType = null;
        switch (m_conflictType)
        {
            case CONFLICT_NONE:
                conflictType = "CONFLICT_NONE: No conflict.";
                break;
            case CONFLICT_NOT_EXIST:
                conflictType = "CONFLICT_NOT_EXIST: The item to be removed or modified does not exist.";
                break;
            case CONFLICT_EXISTS_SAME:
                conflictType = "CONFLICT_EXISTS_SAME: The item to be added already exists and is the same.";
                break;
            case CONFLICT_EXISTS_DIFFERENT:
                // The same code is used for a remove whose target differs, so the wording depends
                // on the diff type.
                conflictType =
                        "CONFLICT_EXISTS_DIFFERENT: " + (m_diffType == DIFF_REMOVE ? "The item to be removed is different." :
                                                         "The item to be added already exists and is different.");
                break;
            case CONFLICT_MODIFIED_SAME:
                conflictType = "CONFLICT_MODIFIED_SAME: The item to be modified has already been modified to the same value.";
                break;
            case CONFLICT_MODIFIED_DIFFERENT:
                conflictType =
                        "CONFLICT_MODIFIED_DIFFERENT: The item to be modified has already been modified to a different value.";
                break;
            case CONFLICT_MODIFIED_PREVIOUSLY:
                conflictType =
                        "CONFLICT_MODIFIED_PREVIOUSLY: The item to be modified has already been modified to the old value recorded in the difference.";
                break;
            default:
                conflictType = "Unknown conflict type: " + m_conflictType;
                break;
        }
        String s = ("Difference type: " + diffType + "\nConflict type: " + conflictType + "\nXpath: " +
                    (m_xpath == null ? "(none)" : m_xpath));
        // Node dumps are added only for an add or remove with CONFLICT_EXISTS_DIFFERENT; other
        // cases show type, conflict and xpath only.
        if (((m_diffType == DIFF_ADD || m_diffType == DIFF_REMOVE) &&
             m_conflictType == CONFLICT_EXISTS_DIFFERENT))
        {
            //print out both the target-node and the diff node
            if (m_diffNode != null)
            {
                String def = null;
                try
                {
                    // XMLNode.print writes to a stream, so the node is serialised into memory and
                    // turned into a string with the platform default charset.
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    m_diffNode.print(bos);
                    def = bos.toString();
                }
                catch (IOException ex)
                {
                }
                // If printing threw IOException, def stays null and the text reads "null" after
                // the heading.
                s += ("\nDifference node:\n" + def);
            }
            if (m_tgtNode != null)
            {
                String def = null;
                try
                {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    m_tgtNode.print(bos);
                    def = bos.toString();
                }
                catch (IOException ex)
                {
                }
                s += ("\nTarget node:\n" + def);
            }
        }
        return s;
    }

    private int m_diffType = 0;
    private int m_conflictType = 0;
    private String m_xpath = null;
    private XMLNode m_diffNode = null;
    private XMLNode m_tgtNode = null;
    /**
     * Not initialised here; every constructor sets it through setConflictType.
     */
    private boolean m_doTheChange;

}
