// Stand-in for the vendor network class oracle.net.common.netObject.ConnectData: the (CONNECT_DATA=...) parameters.
package oracle.net.common.netObject;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.net.nl.NVPair;

public class ConnectData {
    private final Map<String, String> params = new LinkedHashMap<>();
    private boolean backCompat;

    public ConnectData() {
    }

    public ConnectData(NVPair pair) {
        NVPair cd = pair;
        if (pair.getName() != null && !pair.getName().equalsIgnoreCase("CONNECT_DATA")) {
            for (int i = 0; i < pair.getListSize(); i++) {
                if ("CONNECT_DATA".equalsIgnoreCase(pair.getListElement(i).getName())) {
                    cd = pair.getListElement(i);
                }
            }
        }
        for (int i = 0; i < cd.getListSize(); i++) {
            NVPair p = cd.getListElement(i);
            if (p.getName() != null) {
                params.put(p.getName().toUpperCase(), p.getRHSType() == NVPair.RHS_ATOM ? p.getAtom() : p.valueToString());
            }
        }
    }

    public String get(String name) {
        return params.get(name.toUpperCase());
    }

    public void set(String name, String value) {
        if (value == null || value.isEmpty()) {
            params.remove(name.toUpperCase());
        } else {
            params.put(name.toUpperCase(), value);
        }
    }

    public String getSERVICE_NAME() { return get("SERVICE_NAME"); }
    public void setSERVICE_NAME(String v) { set("SERVICE_NAME", v); }
    public String getSID() { return get("SID"); }
    public void setSID(String v) { set("SID", v); }
    public String getINSTANCE_NAME() { return get("INSTANCE_NAME"); }
    public void setINSTANCE_NAME(String v) { set("INSTANCE_NAME", v); }
    public String getGLOBAL_NAME() { return get("GLOBAL_NAME"); }
    public void setGLOBAL_NAME(String v) { set("GLOBAL_NAME", v); }
    public String getORACLE_HOME() { return get("ORACLE_HOME"); }
    public void setORACLE_HOME(String v) { set("ORACLE_HOME", v); }
    public String getRDB_DATABASE() { return get("RDB_DATABASE"); }
    public void setRDB_DATABASE(String v) { set("RDB_DATABASE", v); }
    public String getSERVER() { return get("SERVER"); }
    public void setSERVER(String v) { set("SERVER", v); }
    public String getSRVR() { return get("SRVR"); }
    public void setSRVR(String v) { set("SRVR", v); }
    public String getHS() { return get("HS"); }
    public void setHS(String v) { set("HS", v); }

    public boolean isBackCompat() {
        return backCompat;
    }

    public void setBackCompat(boolean backCompat) {
        this.backCompat = backCompat;
    }

    public String toNVString() {
        StringBuilder sb = new StringBuilder("(CONNECT_DATA=");
        params.forEach((k, v) -> sb.append('(').append(k).append('=').append(v).append(')'));
        return sb.append(')').toString();
    }
}
