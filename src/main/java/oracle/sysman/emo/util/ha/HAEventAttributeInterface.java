package oracle.sysman.emo.util.ha;

/**
 * Interface implemented by Enums which has a user-displayable name and a
 * localized string defining so.
 * 
 */
interface HAEventAttributeInterface
{
	/**
	 * Getter for user-displayable name of the enum object
	 * 
	 * @return user-displayable name
	 */
	public String getName();

	/**
	 * Getter for localized key that labels the user-displayable name of the enum object
	 * 
	 * @return nlsId
	 */
	public String getNlsId();
	
	
	/**
	 * Getter for resource bundle file that contains the localized key for the given name
	 *  
	 * @return resource bundle path
	 */
	public String getResBundle();
	
	
	/**
	 * Getter for localized parameters if any.
	 * 
	 * @return nls id paramaters, null in case of no nlsid params
	 */
	public String getNlsParams();
}
