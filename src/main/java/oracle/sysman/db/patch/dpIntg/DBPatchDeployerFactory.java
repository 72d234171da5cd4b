/*
 * Refuses every database target offered for plan-based deployment. checkDeployability changes the
 * context's maps in place, emptying the new target-to-patch map into the invalid one after tagging
 * each patch with a localised issue, and always returns false. getPatchingDPIntgFactory supplies
 * no factory.
 */
package oracle.sysman.db.patch.dpIntg;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchDeployabilityContext;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.PatchingDPIntgFactory;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.BasicOHBasedTargetPatchDeployImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.IncompatibleException;
import oracle.sysman.emSDK.app.EMExecutionContext;

public class DBPatchDeployerFactory extends BasicOHBasedTargetPatchDeployImpl
{
    @Override
    public boolean checkDeployability(PatchDeployabilityContext deplContxt) throws IncompatibleException
    {
        Map<Target, List<Patch>> indNewTgtToPatch = deplContxt.getNewTargetToPatch();
        Map<Target, List<Patch>> indIncompatibleTgtToPatch = deplContxt.getInvalidTargetToPatch();

        EMExecutionContext execCtxt = EMExecutionContext.getExecutionContext();
        Locale locale = execCtxt.getLocale();

        // Plan-based patching is not supported for DB targets: every new target is marked non-deployable
        String errorMsg = PAUtils.getString(DBIntgConstants.PATCH_MSG_RB, locale, "UNSUPPORTED_PLAN_PATCHING_FOR_DB");
        // The explicit iterator is needed so that it.remove() can delete entries during the loop;
        // removing through the map itself mid-loop makes a standard HashMap iterator throw
        // ConcurrentModificationException.
        for(Iterator<Target> it = indNewTgtToPatch.keySet().iterator(); it.hasNext();)
        {
            Target target = it.next();
            List<Patch> lsPatch = indNewTgtToPatch.get(target);

            for(Patch p : lsPatch)
            {
                p.addDeployabilityIssue(Patch.DeployabilityIssueReason.ISSUE_MAKES_NON_DEPLOYABLE, errorMsg, "");
            }
            it.remove();
            // The same list object moves across, so its patches keep the issues just added; with
            // an empty new map nothing moves and false is still returned.
            indIncompatibleTgtToPatch.put(target, lsPatch);
        }

        return false;
    }

    @Override
    public PatchingDPIntgFactory getPatchingDPIntgFactory()
    {
        // Callers get null, not a factory.
        return null;
    }

}
