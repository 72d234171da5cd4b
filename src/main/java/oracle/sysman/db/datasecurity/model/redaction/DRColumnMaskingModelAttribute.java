/*
 * A mutable name-value pair; the partial masking model keeps these in its list and finds them by a
 * case-insensitive name match.
 */
package oracle.sysman.db.datasecurity.model.redaction;

public class DRColumnMaskingModelAttribute
{
	String _sName = null;
	String _sValue = null;
	public DRColumnMaskingModelAttribute(String sName, String sValue )
	{
		_sName = sName; _sValue = sValue;
	}
	public void setName(String sName) { _sName = sName; }
	public String getName() { return _sName; }
	public void setValue(String sValue) { _sValue = sValue; }
	public String getValue() { return _sValue; }
}
