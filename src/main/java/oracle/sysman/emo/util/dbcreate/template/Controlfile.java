package oracle.sysman.emo.util.dbcreate.template;

/**
 * Controlfile holds the name and path of a controlfile of the actual
 * database.
 */
public class Controlfile {
    /** ControlFile Name */
    public String name;

    /** ControlFile Path */
    public String path;

    /**
     * Creates a controlfile entry with the given name and path.
     */
    public Controlfile(String controlfileName, String controlfilePath) {
        // The values are stored as given, with no null checks. ControlfileAttributes passes only
        // non-null values.
        name = controlfileName;
        path = controlfilePath;
    }

}
