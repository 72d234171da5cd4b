/*
 * Decides, for each difference result passed to applyDiffResult, whether that change is applied.
 * Three conflict types each map to a stored boolean flag. The flags start at the listener's
 * default constants and can be changed per conflict type through setAction, while getAction reads
 * them back.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

public class ApplyDiffListenerImpl implements ApplyDiffListener
{
    public ApplyDiffListenerImpl()
    {
    }

    // -----------------------------------------
    // implementation of the ApplyDiffListener
    @Override
    public void applyDiffResult(ApplyOneDiffResult odr, XMLAccessor xa)
    {
        int diffType = odr.getDiffType();
        int conflictType = odr.getConflictType();
        // Starts false, so any conflict type not listed below, including CONFLICT_NONE, ends with
        // the change not applied.
        boolean doTheChange = false;
        switch (conflictType)
        {
            case ApplyOneDiffResult.CONFLICT_EXISTS_DIFFERENT:
                doTheChange = getAction(ApplyOneDiffResult.CONFLICT_EXISTS_DIFFERENT, diffType);
                break;
            case ApplyOneDiffResult.CONFLICT_MODIFIED_DIFFERENT:
                doTheChange = getAction(ApplyOneDiffResult.CONFLICT_MODIFIED_DIFFERENT, diffType);
                break;
            case ApplyOneDiffResult.CONFLICT_MODIFIED_PREVIOUSLY:
                doTheChange = getAction(ApplyOneDiffResult.CONFLICT_MODIFIED_PREVIOUSLY, diffType);
                break;
            default:
                break;
        }
        // Overwrites whatever doChange value setConflictType gave the result.
        odr.setDoChange(doTheChange);
    }

    // -----------------------------------------
    public boolean getAction(int conflictType, int diffType)
    {
        // The chosen flag depends only on conflictType; an unrecognised type yields false.
        boolean action = false;
        if (conflictType == ApplyOneDiffResult.CONFLICT_EXISTS_DIFFERENT)
            action = m_existsDifferentAction;
        else if (conflictType == ApplyOneDiffResult.CONFLICT_MODIFIED_DIFFERENT)
            action = m_modifiedDifferentAction;
        else if (conflictType == ApplyOneDiffResult.CONFLICT_MODIFIED_PREVIOUSLY)
            action = m_modifiedPreviouslyAction;
        return action;
    }

    // -----------------------------------------
    public void setAction(int conflictType, int diffType, boolean action)
    {
        // Conflict types other than the three listed leave every flag unchanged; diffType does not
        // affect which flag is set.
        if (conflictType == ApplyOneDiffResult.CONFLICT_EXISTS_DIFFERENT)
            m_existsDifferentAction = action;
        else if (conflictType == ApplyOneDiffResult.CONFLICT_MODIFIED_DIFFERENT)
            m_modifiedDifferentAction = action;
        else if (conflictType == ApplyOneDiffResult.CONFLICT_MODIFIED_PREVIOUSLY)
            m_modifiedPreviouslyAction = action;
    }

    /**
     * Each flag starts at the matching listener constant, all true, so these three conflicts are
     * applied until setAction changes them.
     */
    private boolean m_existsDifferentAction = ApplyDiffListener.EXISTS_DIFFERENT_DEFAULT_ACTION;
    private boolean m_modifiedDifferentAction = ApplyDiffListener.MODIFIED_DIFFERENT_DEFAULT_ACTION;
    private boolean m_modifiedPreviouslyAction = ApplyDiffListener.MODIFIED_PREVIOUSLY_DEFAULT_ACTION;

}
