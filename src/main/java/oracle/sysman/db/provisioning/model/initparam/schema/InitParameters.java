package oracle.sysman.db.provisioning.model.initparam.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for InitParameters complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InitParameters", propOrder = { "category" })
public class InitParameters {

	// Left null until getCategory creates it, like Category.parameter.
	protected List<Category> category;
	// Marked required for the schema, but nothing here stops either value from being null.
	@XmlAttribute(required = true)
	protected String serviceTemplateName;
	@XmlAttribute(required = true)
	protected String id;

	/**
	 * Gets the value of the category property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the category property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getCategory().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Category }
	 *
	 *
	 */
	public List<Category> getCategory() {
		// Creates the list on first access so callers can append categories without a null check.
		if (category == null) {
			category = new ArrayList<Category>();
		}
		return this.category;
	}

	/**
	 * Gets the value of the serviceTemplateName property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getServiceTemplateName() {
		return serviceTemplateName;
	}

	/**
	 * Sets the value of the serviceTemplateName property.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setServiceTemplateName(String value) {
		this.serviceTemplateName = value;
	}

	/**
	 * Gets the value of the id property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setId(String value) {
		this.id = value;
	}

}
