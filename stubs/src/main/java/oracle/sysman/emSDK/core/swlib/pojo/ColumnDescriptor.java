// Stand-in for the management server SDK enum oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor (the server is not available here).
package oracle.sysman.emSDK.core.swlib.pojo;

public enum ColumnDescriptor {
    DESCRIPTION, FOLDER, MATURITY, OWNER, REVISION, STATUS, SUBTYPE, TYPE;

    private boolean visible = true;

    public void setInVisible() { visible = false; }

    public void setVisible() { visible = true; }

    public boolean isVisible() { return visible; }
}
