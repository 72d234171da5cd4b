// Stand-in for the management server SDK message bundle oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg (the server is not available here): the loggers name it, no key is read from it.
package oracle.sysman.emInternalSDK.core.patch.rb;

import java.util.ListResourceBundle;

public class PatchAdvisorLogResourceMsg extends ListResourceBundle {
    @Override
    protected Object[][] getContents() {
        return new Object[0][];
    }
}
