package oracle.sysman.emSDK.emaas.platform.targetmodel.model.constraints;

import java.util.regex.Pattern;

/**
 * Defines the constraints associated with the fields of AssociationType.
 * 
 */
public enum AssociationDefinition implements TypeDefinition {

	/**
	 * assocType: Association Type
	 */
	ASSOC_TYPE("assocType",
			"Type of a assoc.", true, String.class, 256, REG_EXP_S, true,
			null);


	/**
	 * Name.
	 */
	private final String name;
	/**
	 * Description.
	 */
	private final String description;
	/**
	 * Mandatory flag.
	 */
	private final boolean mandatory;
	/**
	 * _class type.
	 */
	private final Class<?> dataType;
	/**
	 * Maximum length.
	 */
	private final int length;
	/**
	 * Regular expression that input must match.
	 */
	private final Pattern regExp;
	/**
	 * Whether this constraint is enabled.
	 */
	private final boolean enabled;
	/**
	 * The message that is presented when the definition match fails
	 * (validation failure).
	 */
	private final String message;

	/**
	 * Hidden constructor for internal initialization.
	 * 
	 * @param name
	 *            Item name
	 * @param description
	 *            Item description
	 * @param mandatory
	 *            Whether item is mandatory
	 * @param dataType
	 *            Data type of item
	 * @param length
	 *            Maximum length
	 * @param regExp
	 *            Regular expression that item must match
	 * @param enabled
	 *            Whether this constraint is enabled
	 * @param message
	 *            Message to present in case of validation failure
	 */
	private AssociationDefinition(final String name, final String description,
			final boolean mandatory, final Class<?> dataType,
			final int length, final Pattern regExp, final boolean enabled,
			final String message) {
		// This enum has one constant, ASSOC_TYPE. It allows 256 characters, which is wider than
		// the 64 allowed for entity types in the other definitions. The constructor is private, so
		// no other instances can exist.
		this.name = name;
		this.description = description;
		this.mandatory = mandatory;
		this.dataType = dataType;
		this.length = length;
		this.regExp = regExp;
		this.enabled = enabled;
		this.message = message;

	}

	/** {@inheritDoc} */
	@Override
	public String getName() {
		return this.name;
	}

	/** {@inheritDoc} */
	@Override
	public String getDescription() {
		return this.description;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isMandatory() {
		return this.mandatory;
	}

	/** {@inheritDoc} */
	@Override
	public Class<?> getDataType() {
		return this.dataType;
	}

	/** {@inheritDoc} */
	@Override
	public int getLength() {
		// This returns 256 for ASSOC_TYPE, and that value is checked together with the REG_EXP_S
		// pattern.
		return this.length;
	}

	/** {@inheritDoc} */
	@Override
	public Pattern getRegExp() {
		return this.regExp;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isEnabled() {
		return this.enabled;
	}

	/** {@inheritDoc} */
	@Override
	public String getMessage() {
		// This is null for ASSOC_TYPE, so validation code must supply its own failure text.
		return this.message;
	}
}
