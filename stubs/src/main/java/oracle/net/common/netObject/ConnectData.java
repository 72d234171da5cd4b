// Stand-in for the vendor library class oracle.net.common.netObject.ConnectData (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.common.netObject;

public class ConnectData {

    public ConnectData(oracle.net.nl.NVPair a0) {
    }

    public Object getGLOBAL_NAME() {
        throw new UnsupportedOperationException("ConnectData.getGLOBAL_NAME needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public Object getINSTANCE_NAME() {
        throw new UnsupportedOperationException("ConnectData.getINSTANCE_NAME needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public Object getORACLE_HOME() {
        throw new UnsupportedOperationException("ConnectData.getORACLE_HOME needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public Object getRDB_DATABASE() {
        throw new UnsupportedOperationException("ConnectData.getRDB_DATABASE needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public String getSERVER() {
        throw new UnsupportedOperationException("ConnectData.getSERVER needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public String getSERVICE_NAME() {
        throw new UnsupportedOperationException("ConnectData.getSERVICE_NAME needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public String getSID() {
        throw new UnsupportedOperationException("ConnectData.getSID needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public Object getSRVR() {
        throw new UnsupportedOperationException("ConnectData.getSRVR needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public void setBackCompat(boolean a0) {
        throw new UnsupportedOperationException("ConnectData.setBackCompat needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public Object setGLOBAL_NAME(String a0) {
        throw new UnsupportedOperationException("ConnectData.setGLOBAL_NAME needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public Object setINSTANCE_NAME(String a0) {
        throw new UnsupportedOperationException("ConnectData.setINSTANCE_NAME needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public Object setORACLE_HOME(String a0) {
        throw new UnsupportedOperationException("ConnectData.setORACLE_HOME needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public Object setRDB_DATABASE(String a0) {
        throw new UnsupportedOperationException("ConnectData.setRDB_DATABASE needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public Object setSERVICE_NAME(String a0) {
        throw new UnsupportedOperationException("ConnectData.setSERVICE_NAME needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public Object setSID(String a0) {
        throw new UnsupportedOperationException("ConnectData.setSID needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public Object setSRVR(String a0) {
        throw new UnsupportedOperationException("ConnectData.setSRVR needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public Object toNVString() {
        throw new UnsupportedOperationException("ConnectData.toNVString needs the vendor library oracle.net.common.netObject, which is not available here");
    }
}
