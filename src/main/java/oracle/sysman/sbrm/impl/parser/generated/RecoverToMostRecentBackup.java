/*
 * Element interface for a flag whose only content is one boolean value.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface RecoverToMostRecentBackup 
    extends javax.xml.bind.Element
{

	public void setValue(boolean value);
    public boolean isValue();

}
