// Stand-in for the ADF Business Components interface oracle.jbo.Row (the framework is not available here).
package oracle.jbo;

public interface Row extends AttributeList {
    int STATUS_NEW = 0;
    int STATUS_INITIALIZED = -1;
    int STATUS_MODIFIED = 2;
    int STATUS_UNMODIFIED = 1;
    int STATUS_DELETED = 3;
    int STATUS_DEAD = 4;

    Key getKey();
    void remove();
}
