// Stand-in for the management server SDK class oracle.sysman.emSDK.util.diff.Map (the server is not available here).
package oracle.sysman.emSDK.util.diff;

public class Map {

    public int getObject1LineStartAt() {
        return 0;
    }

    public Object getObject1TotalLine() {
        return null;
    }

    public Object getObject2LineStartAt() {
        return null;
    }

    public Object getObject2TotalLine() {
        return null;
    }

    public boolean isDelete() {
        return false;
    }

    public boolean isInsert() {
        return false;
    }
}
