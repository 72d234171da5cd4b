// Stand-in for the class oracle.mds.config.CustClassListMapping of the metadata services (the metadata services are not available here): maps a path to its customization classes.
package oracle.mds.config;

public class CustClassListMapping {
    private final String path;
    private final String[] classNames;

    public CustClassListMapping(String path, String[] classNames) {
        this.path = path;
        this.classNames = classNames;
    }

    public String getPath() { return path; }
    public String[] getClassNames() { return classNames; }
}
