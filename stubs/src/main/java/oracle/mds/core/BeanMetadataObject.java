// Stand-in for the class oracle.mds.core.BeanMetadataObject of the metadata services (the metadata services are not available here): a metadata document whose content is a bean.
package oracle.mds.core;

import oracle.mds.exception.UnsupportedUpdateException;
import oracle.mds.naming.ReferenceException;

public class BeanMetadataObject extends MetadataObject {

    protected static BeanMetadataObject createInstance(MDSSession session, Class moClass, String path)
            throws MetadataExistsException, ReferenceException, UnsupportedUpdateException {
        if (path == null || path.isEmpty()) {
            throw new ReferenceException("no document path given");
        }
        BeanMetadataObject mo;
        try {
            mo = (BeanMetadataObject) moClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new UnsupportedUpdateException("cannot create " + moClass.getName() + ": " + e);
        }
        mo.reference = new MOReference(path);
        mo.session = session;
        session.addNew(mo);
        return mo;
    }
}
