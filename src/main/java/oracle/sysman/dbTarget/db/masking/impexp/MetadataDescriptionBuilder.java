package oracle.sysman.dbTarget.db.masking.impexp;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * This interface is the entry point to export and import of masking definition
 * AND library metadata.
 */

public interface MetadataDescriptionBuilder 
{
	/**
	 * Writes the complete object as XML; both Definition and FormatCollection implement it, so
	 * callers can export either type.
	 */
	public void exportTo(XmlPrintWriter writer);
}
