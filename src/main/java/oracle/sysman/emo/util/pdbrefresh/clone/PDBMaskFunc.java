/*
 * Supplies the source-side variable names for the clone mask function in PDBCloneMaskFunc. Each
 * override returns a fixed key: the source CDB type, target and credentials, the work directory,
 * the PDB target, and the name of the source host target list. The subclass holds no state, so
 * only the returned names set it apart from its parent.
 */
package oracle.sysman.emo.util.pdbrefresh.clone;

public class PDBMaskFunc extends PDBCloneMaskFunc {

    /**
     * Name of the target list returned by getTargetListName, kept in one constant.
     */
    private static final String SRC_HOST_TARGET_LIST = "srcHostList";

    /* (non-Javadoc)
     * @see oracle.sysman.emo.util.pdbrefresh.clone.PDBCloneMaskFunc#getCDBTargetTypeDPVar()
     */
    @Override
    protected String getCDBTargetTypeDPVar() {

        return "SRC_CDB_TYPE";
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emo.util.pdbrefresh.clone.PDBCloneMaskFunc#getCDBTargetNameDPVar()
     */
    @Override
    protected String getCDBTargetNameDPVar() {

        return "SRC_CDB_TARGET";
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emo.util.pdbrefresh.clone.PDBCloneMaskFunc#getCDBCredsDPVar()
     */
    @Override
    protected String getCDBCredsDPVar() {

        return "SRC_CDB_CREDS";
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emo.util.pdbrefresh.clone.PDBCloneMaskFunc#getWorkDirDPVar()
     */
    @Override
    protected String getWorkDirDPVar() {

        return "SRC_WORK_DIR";
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emo.util.pdbrefresh.clone.PDBCloneMaskFunc#getPDBTargetNameDPVar()
     */
    @Override
    protected String getPDBTargetNameDPVar() {

        return "SRC_PDB_TARGET";
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emo.util.pdbrefresh.clone.PDBCloneMaskFunc#getTargetListName()
     */
    @Override
    protected String getTargetListName() {
        return SRC_HOST_TARGET_LIST;
    }

}
