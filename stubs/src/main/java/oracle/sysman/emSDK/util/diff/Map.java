// Stand-in for the management server SDK class oracle.sysman.emSDK.util.diff.Map (the server is not available here).
package oracle.sysman.emSDK.util.diff;

public class Map {

    public int getObject1LineStartAt() {
        return 0;
    }

    public int getObject1TotalLine() {
        return 0;
    }

    public int getObject2LineStartAt() {
        return 0;
    }

    public int getObject2TotalLine() {
        return 0;
    }

    public boolean isDelete() {
        return false;
    }

    public boolean isInsert() {
        return false;
    }
}
