// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.uifwk.cdbpdb.CdbPdbNavCustomizer (the server is not available here).
package oracle.sysman.emInternalSDK.core.uifwk.cdbpdb;

import java.util.HashMap;

/** Moves a page's parameters to another container (CDB or PDB) of the same database. */
public interface CdbPdbNavCustomizer
{
    @SuppressWarnings("rawtypes")
    boolean transformTargetContext(String pageView, HashMap paramMap);
}
