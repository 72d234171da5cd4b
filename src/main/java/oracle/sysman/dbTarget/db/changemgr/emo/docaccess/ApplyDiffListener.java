package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

/**
 * This interface allows the user of xmlAccessor to specify their own criteria
 * for applying an xmlDiff or a merge.  Using this interface, you specify whether
 * a particular difference should be applied.
 *
 * If the conflict type is a CONFLICT-* type, this is a conflict, and the match
 * between the node in the specified difference document and the target document
 * was ambiguous, thus the need to resolve the conflict.
 *
 * If the conflict type is CONFLICT_NONE, there was not an ambiguous match and
 * thus no conflict resolution is needed.  However, the user may still want to
 * determine whether to really apply the operation described in that particular
 * difference.
 *
 * Use the methods getDiffType, getXpath, getDiffNode, and getTargetNode to
 * find out more information about the conflict.
 *
 * The setDoChange method allows you specify whether we should apply the change or not.
 */
public interface ApplyDiffListener
{

    /**
    * applyDiffResult is called to resolve whether a particular diff should
    * be applied, or not applied.
    */
    void applyDiffResult(ApplyOneDiffResult odr, XMLAccessor xa);

    // When true, if the item to be modified has already been modified to a different value
    // in the target doc, apply the change anyway.
    boolean MODIFIED_DIFFERENT_DEFAULT_ACTION = true;
    // When true, if the item in the target to be moved/modified already exists in the target doc
    // and is different, apply the change anyway.
    boolean EXISTS_DIFFERENT_DEFAULT_ACTION = true; // Do the diff action by default

    // When true, if the item to be modified has already been modified to the old value
    // recorded in the difference, apply the change anyway.
    boolean MODIFIED_PREVIOUSLY_DEFAULT_ACTION = true; // Do the change by default;
}
