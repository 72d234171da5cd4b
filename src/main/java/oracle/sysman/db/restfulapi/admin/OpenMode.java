package oracle.sysman.db.restfulapi.admin;

/**
 * Open Modes
 */
public enum OpenMode {

    NOMOUNT("Startup database in started mode."),
    MOUNT("Startup database in mounted mode."),
    READ_ONLY("Startup database in read only mode");

    String desc;

    public String getDescription() {
        return desc;
    }

    OpenMode(String desc) {
        this.desc = desc;
    }

    /**
     * Method to get SQL equivalent of open mode enum.
     * @return the SQL keyword for this open mode
     */
    public String getSqlCommand() {
        String cmd = null;
        switch (this) {
        case NOMOUNT:
            cmd = "NOMOUNT";
            break;
        case MOUNT:
            cmd = "MOUNT";
            break;
        case READ_ONLY:
            cmd = "READ ONLY";
            break;
        default:
            cmd = "";
        }
        return cmd;
    }
}
