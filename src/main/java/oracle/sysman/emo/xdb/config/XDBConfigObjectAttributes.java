package oracle.sysman.emo.xdb.config;

import oracle.sysman.emo.adm.schema.SchemaAttributes;

/**
 * The attributes of the XML DB configuration object. The configuration (xdbconfig.xml) is read
 * and written through the page beans of its pages, so these attributes hold only what every
 * database object has (its name).
 */
public class XDBConfigObjectAttributes extends SchemaAttributes
{
	private static final long serialVersionUID = 1L;

	public XDBConfigObjectAttributes()
	{
		super();
	}
}
