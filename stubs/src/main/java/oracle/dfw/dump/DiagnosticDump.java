// Stand-in for the vendor diagnostics framework class oracle.dfw.dump.DiagnosticDump: base of the named diagnostic dumps.
package oracle.dfw.dump;

import java.util.EnumSet;

import oracle.dfw.common.DiagnosticsCategory;

public class DiagnosticDump {
    public String getName() {
        return getClass().getSimpleName();
    }

    public EnumSet<DiagnosticsCategory> getDumpCategories() {
        return EnumSet.noneOf(DiagnosticsCategory.class);
    }

    public String getDumpDescriptionNlsId() {
        return null;
    }

    /** A dump that does not override this has nothing to write. */
    public DumpResult executeDump(DumpContext context) throws DumpExecutionException {
        return new DumpWriter(context).getDumpResult();
    }
}
