package oracle.sysman.sbrm.impl.parser.generated;

/**
 * 
 * <p>Java class for SBRMRecoverType complex type.
 * 
 */
public interface SBRMRecoverType
{

    /**
     * Set the value of the userField property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    void setUserField(String value);

    /**
     * Get the value of the userField property.
     * 
     * @return possible object is {@link String }
     *         
     */
    String getUserField();

    /**
     * Set the value of the annotation property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    void setAnnotation(String value);

    /**
     * Get the value of the annotation property.
     * 
     * @return possible object is {@link String }
     *         
     */
    String getAnnotation();

    /**
     * Set the value of the displayMessage property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    void setDisplayMessage(String value);

    /**
     * Get the value of the displayMessage property.
     * 
     * @return possible object is {@link String }
     *         
     */
    String getDisplayMessage();

    /**
     * Set the value of the stopOnError property.
     * 
     * @param value
     *            allowed object is {@link boolean }
     *            
     */
    void setStopOnError(boolean value);

    /**
     * Get the value of the stopOnError property.
     * 
     * @return possible object is {@link boolean }
     *         
     */
    boolean isStopOnError();

    /**
     * Set the value of the preRecover property.
     * 
     * @param value
     *            allowed object is {@link PreRecoverType }
     *            
     */
    void setPreRecover(PreRecoverType value);

    /**
     * Get the value of the preRecover property.
     * 
     * @return possible object is {@link PreRecoverType }
     *         
     */
    PreRecoverType getPreRecover();

    /**
     * Set the value of the preScripts property.
     * 
     * @param value
     *            allowed object is {@link ScriptType }
     *            
     */
    void setPreScripts(ScriptType value);

    /**
     * Get the value of the preScripts property.
     * 
     * @return possible object is {@link ScriptType }
     *         
     */
    ScriptType getPreScripts();

    /**
     * Set the value of the recover property.
     * 
     * @param value
     *            allowed object is {@link RecoverType }
     *            
     */
    void setRecover(RecoverType value);

    /**
     * Get the value of the recover property.
     * 
     * @return possible object is {@link RecoverType }
     *         
     */
    RecoverType getRecover();

    /**
     * Set the value of the postScripts property.
     * 
     * @param value
     *            allowed object is {@link PostScriptsType }
     *            
     */
    void setPostScripts(PostScriptsType value);

    /**
     * Get the value of the postScripts property.
     * 
     * @return possible object is {@link PostScriptsType }
     *         
     */
    PostScriptsType getPostScripts();

    /**
     * Set the value of the postRecover property.
     * 
     * @param value
     *            allowed object is {@link PostRecoverType }
     *            
     */
    void setPostRecover(PostRecoverType value);

    /**
     * Get the value of the postRecover property.
     * 
     * @return possible object is {@link PostRecoverType }
     *         
     */
    PostRecoverType getPostRecover();

}
