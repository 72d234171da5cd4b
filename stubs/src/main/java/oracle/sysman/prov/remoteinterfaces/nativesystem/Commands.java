// Stand-in for the cluster remote-operations library class oracle.sysman.prov.remoteinterfaces.nativesystem.Commands (the library is not available here).
package oracle.sysman.prov.remoteinterfaces.nativesystem;

import oracle.sysman.prov.remoteinterfaces.exception.FatalException;

public class Commands {

    public Commands() throws FatalException {
    }

    /** Whether a line of a remote command's error output can be dropped: the platform lists are not here, so only blank lines. */
    public boolean ignoreErrString(String line) {
        return line == null || line.trim().isEmpty();
    }
}
