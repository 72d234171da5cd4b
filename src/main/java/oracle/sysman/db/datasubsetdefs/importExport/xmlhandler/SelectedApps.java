/*
 * JAXB binding for the SELECTED_APPS element that holds its SELECTED_APP names as a list of
 * strings. JAXB fills the field directly while parsing and reads it when writing.
 */
package oracle.sysman.db.datasubsetdefs.importExport.xmlhandler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"selectedapp"})
@XmlRootElement(name = "SELECTED_APPS")
public class SelectedApps {

	@XmlElement(name = "SELECTED_APP", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected List<String> selectedapp;

	// Creates the list on first use and returns the live list, so callers add or remove names on
	// it directly. There is no setter.
	public List<String> getSELECTEDAPP() {
		if (selectedapp == null) {
			selectedapp = new ArrayList<String>();
		}
		return this.selectedapp;
	}

}
