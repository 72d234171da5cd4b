// Stand-in for the database backup library class oracle.sysman.vbo.vbog.VbogControlfileImagesList (the library is not available here).
package oracle.sysman.vbo.vbog;

import java.util.ArrayList;

/** The copies of a control file. */
public class VbogControlfileImagesList extends ArrayList<VbogControlfilePackage.VbogControlfileImage> {
    private static final long serialVersionUID = 1L;
}
