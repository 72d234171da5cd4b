// Stand-in for the database backup library class oracle.sysman.vbo.vbog.VbogControlfileAttributes (the library is not available here).
package oracle.sysman.vbo.vbog;

/** A database's control file settings: its copies. */
public class VbogControlfileAttributes {
    public VbogControlfileImagesList images = new VbogControlfileImagesList();
}
