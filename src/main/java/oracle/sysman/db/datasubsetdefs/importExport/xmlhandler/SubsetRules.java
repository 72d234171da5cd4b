/*
 * Binds SUBSET_RULES as a wrapper that holds the repeated SUBSET_RULE children in document order.
 */
package oracle.sysman.db.datasubsetdefs.importExport.xmlhandler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "subsetrule" })
@XmlRootElement(name = "SUBSET_RULES")
public class SubsetRules {

	@XmlElement(name = "SUBSET_RULE", required = true)
	protected List<SubsetRule> subsetrule;

	// Lazily creates the list and returns it live. Adding to this list is how rules are put into
	// the element before writing.
	public List<SubsetRule> getSUBSETRULE() {
		if (subsetrule == null) {
			subsetrule = new ArrayList<SubsetRule>();
		}
		return this.subsetrule;
	}

}
