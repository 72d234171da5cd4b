package oracle.sysman.emo.hamanager.jaxb.status;

/**
 * A name and value pair stored as two child elements.
 */
public interface AttributeType
{
    /**
     * Set or get the Name property
     */
    public void setName(String value) ;
    public String getName() ;

    /**
     * Set or get the Value property
     */
    public void setValue(String value) ;
    public String getValue() ;

}
