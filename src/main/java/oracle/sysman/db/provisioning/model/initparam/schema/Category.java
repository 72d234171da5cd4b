package oracle.sysman.db.provisioning.model.initparam.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Category complex type.
 *
 * <pre>
 * &lt;complexType name="Category"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{}parameter" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="displayName" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="lock" type="{}Lock" /&gt;
 *       &lt;attribute name="enable" type="{}EditEnable" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Category", propOrder = { "parameter" })
public class Category implements Comparable {

	// Left null until getParameter creates it, so a category with no parameters can have no list
	// at all.
	protected List<Parameter> parameter;
	@XmlAttribute(required = true)
	protected String name;
	@XmlAttribute
	protected String displayName;
	@XmlAttribute
	protected Lock lock;
	@XmlAttribute
	protected EditEnable enable;

	/**
	 * Gets the value of the parameter property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the parameter property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getParameter().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Parameter }
	 *
	 *
	 */
	public List<Parameter> getParameter() {
		// Creates the list on first access so callers never get null and can add items directly.
		if (parameter == null) {
			parameter = new ArrayList<Parameter>();
		}
		return this.parameter;
	}

	/**
	 * Gets the value of the displayName property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Sets the value of the displayName property.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setDisplayName(String value) {
		this.displayName = value;
	}

	/**
	 * Gets the value of the name property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the lock property.
	 *
	 * @return possible object is {@link Lock }
	 *
	 */
	public Lock getLock() {
		// A missing lock attribute counts as ON, so unlocked categories must carry OFF explicitly.
		if (lock == null) {
			return Lock.ON;
		} else {
			return lock;
		}
	}

	/**
	 * Sets the value of the lock property.
	 *
	 * @param value
	 *            allowed object is {@link Lock }
	 *
	 */
	public void setLock(Lock value) {
		this.lock = value;
	}

	/**
	 * Gets the value of the enable property.
	 *
	 * @return possible object is {@link EditEnable }
	 *
	 */
	public EditEnable getEnable() {
		// A missing enable attribute counts as TRUE, so the category stays visible unless FALSE is
		// set.
		if (enable == null) {
			return EditEnable.TRUE;
		} else {
			return enable;
		}
	}

	/**
	 * Sets the value of the enable property.
	 *
	 * @param value
	 *            allowed object is {@link EditEnable }
	 *
	 */
	public void setEnable(EditEnable value) {
		this.enable = value;
	}

	// Orders categories by display name, ignoring case.
	@Override
	public int compareTo(Object obj) {
		// Any other object, including null, ranks as greater than this category, which breaks
		// symmetry, so do not rely on this for mixed lists.
		if (obj != null && obj instanceof Category) {
			Category categoty = (Category) obj;
			// A category without a displayName sorts after one that has it.
			String mine = this.getDisplayName();
			String theirs = categoty.getDisplayName();
			if (mine == null || theirs == null) {
				return mine == null ? (theirs == null ? 0 : 1) : -1;
			}
			return mine.compareToIgnoreCase(theirs);
		}
		return -1;
	}

}
