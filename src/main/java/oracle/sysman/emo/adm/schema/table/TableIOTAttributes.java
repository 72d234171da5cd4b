/*
 * Adds convenience accessors over the IOT attribute base: isOverflow mirrors getOverflow, and the
 * others read or replace the overflow segment attributes or its tablespace name. The tablespace
 * accessors need those attributes to be non-null.
 */
package oracle.sysman.emo.adm.schema.table;

import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.utilities.IOTAttributes;

public class TableIOTAttributes extends IOTAttributes
{
    public TableIOTAttributes()
    {
        super();
    }

    public boolean isOverflow()
    {
        return getOverflow();
    }
	
	public SchemaObjectSegmentAttributes getOverflowSegmentAttr()
	{
	    return getOverflowAttrs();
	}
	
	public void getOverflowSegmentAttr(SchemaObjectSegmentAttributes attrs)
    {
	    setOverflowAttrs(attrs);
	}
	
	public String getOverflowTablespace()
	{
	    return getOverflowAttrs().getTblspcName();
	}
	
	public void setOverflowTablespace(String value)
	{
	    getOverflowAttrs().setTblspcName(value);
	}

}
