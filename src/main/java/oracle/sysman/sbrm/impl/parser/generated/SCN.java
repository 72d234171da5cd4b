package oracle.sysman.sbrm.impl.parser.generated;

/**
 * A single-valued text element holding a system change number.
 */
public interface SCN
        extends javax.xml.bind.Element {

    public void setValue(String value);
    public String getValue();
}
