// Stand-in for the management server SDK message bundle oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorResourceMsg (the server is not available here): the keys the project reads.
package oracle.sysman.emInternalSDK.core.patch.rb;

import java.util.ListResourceBundle;

public class PatchAdvisorResourceMsg extends ListResourceBundle {
    private static final Object[][] CONTENTS = {
        { "SHARED_AND_NON_SHARED_TGT_INSTANCES", "The instances of target {0} run from both shared and non-shared Oracle homes." },
        { "SHARED_AND_NON_SHARED_TGTS", "The targets run from both shared and non-shared Oracle homes." },
        { "NO_PATCH_ON_TGT_INSTANCE", "Instance {0} shares its Oracle home with another instance that is patched; no patches are applied for it." },
        { "PATCH_ON_TGT_INSTANCE", "Patches are applied to the Oracle home of instance {0}." },
        { "TGT_SHARED_OH", "Target {0} runs from a shared Oracle home." },
        { "TGT_NON_SHARED_OH", "Target {0} runs from a non-shared Oracle home." },
        { "TGT_SHARED_AND_NON_SHARED_OH", "Target {0} runs from shared and non-shared Oracle homes." },
    };

    @Override
    protected Object[][] getContents() {
        return CONTENTS;
    }
}
