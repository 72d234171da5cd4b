// Stand-in for the database backup library class oracle.sysman.vbo.vbog.VbogControlfilePackage (the library is not available here).
package oracle.sysman.vbo.vbog;

/** Holds the description of a database's control files. */
public class VbogControlfilePackage {

    /** One copy of the control file: its name and where it is kept. */
    public static class VbogControlfileImage {
        public String name;
        public String filepath;

        public VbogControlfileImage() {}

        public VbogControlfileImage(String name, String filepath) {
            this.name = name;
            this.filepath = filepath;
        }
    }
}
