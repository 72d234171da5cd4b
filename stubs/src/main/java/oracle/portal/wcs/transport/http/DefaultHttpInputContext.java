// Stand-in for the vendor library class oracle.portal.wcs.transport.http.DefaultHttpInputContext (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.portal.wcs.transport.http;

public class DefaultHttpInputContext {

    public DefaultHttpInputContext(String a0, Object a1, java.util.Hashtable a2, String a3) {
    }

    public DefaultHttpInputContext(oracle.portal.wcs.transport.http.HttpInputContext a0) {
    }

    public void setAuthPassword(String a0) {
        throw new UnsupportedOperationException("DefaultHttpInputContext.setAuthPassword needs the vendor library oracle.portal.wcs.transport.http, which is not available here");
    }

    public void setAuthRealm(String a0) {
        throw new UnsupportedOperationException("DefaultHttpInputContext.setAuthRealm needs the vendor library oracle.portal.wcs.transport.http, which is not available here");
    }

    public void setAuthType(String a0) {
        throw new UnsupportedOperationException("DefaultHttpInputContext.setAuthType needs the vendor library oracle.portal.wcs.transport.http, which is not available here");
    }

    public void setAuthUsername(String a0) {
        throw new UnsupportedOperationException("DefaultHttpInputContext.setAuthUsername needs the vendor library oracle.portal.wcs.transport.http, which is not available here");
    }

    public void setRequestEncoding(String a0) {
        throw new UnsupportedOperationException("DefaultHttpInputContext.setRequestEncoding needs the vendor library oracle.portal.wcs.transport.http, which is not available here");
    }
}
