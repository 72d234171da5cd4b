package oracle.sysman.emInternalSDK.emaas.cos.common.properties;

/**
 * Exposes the ability to configure an object using properties.
 */
public interface PropertiesConfigurable {

	/**
	 * Configure the current object using the properties provided.
	 *
	 * @param propertiesSource the {@link PropertiesSource} to use for configuring the current object.
	 */
	void configure(PropertiesSource propertiesSource);
}
