package oracle.sdpinternal.messaging.management.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents a business term.
 */
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class BusinessTerm
  implements Serializable 
{               
    private static final long serialVersionUID = 551281620567301108l;
    
    /**
     * This list is created lazily without synchronization and starts empty. Nothing in this class
     * fills it.
     */
    private static List<String> allBusinessTerms;    
    private static final String TYPE_NAME = "BusinessTerm";
    private static final String TYPE_LABEL = "Business Term";

    private static final String ITEM_NAME_TERM = "term";

    /**
     * Item names, description labels and item types are parallel arrays. Index i of each describes
     * the same composite item, so they must change together.
     */
    private static final String [] ITEM_NAMES = new String [] {
            ITEM_NAME_TERM
        };

    private static final String [] ITEM_DESCRIPTION_LABELS = new String [] {
            "Term"
        };

    private static final OpenType [] ITEM_TYPES = 
      new OpenType [] {
        SimpleType.STRING};
    
    public BusinessTerm() 
    {
    }
    
    public BusinessTerm(String term) 
    {
        setTerm(term);
    }
    
    public void setTerm(String term)
    {
        this.term = term;
    }
    
    public String getTerm()
    {
        return term;
    }
    
    @Override
    public String toString() 
    {
        // This returns null when no term has been set.
        return getTerm();
    }
    
    /**
     * Returns all business terms currently supported.
     * @return The business terms.
     */
    public static List<String> getBusinessTerms() {
        // The same list instance is returned every time, so changes made by one caller are seen by
        // all.
        if(allBusinessTerms == null)
        {
            allBusinessTerms = new ArrayList<String>();
        
        }    
       
        return allBusinessTerms;
    }
        
    /**
     * Return this business term type as a composite type. The CompositeType can 
     * be shared between different BusinessTerm instances.
     * @return The type.
     */
    public static CompositeType toCompositeType() 
    {
        CompositeType compositeType = null;
        
        try 
        {
            // Any failure to build the type is swallowed, and the method then returns null.
            compositeType =
                new CompositeType(TYPE_NAME, TYPE_LABEL, ITEM_NAMES,
                                      ITEM_DESCRIPTION_LABELS, ITEM_TYPES);
        } 
        catch (OpenDataException openDataException) 
        {
        }
        catch (Exception e) 
        {
        }

        return compositeType;
     
    }

    /**
     * Generate and return a composite data representation of this business
     * term. The specified composite type must be the same as the value 
     * returned from BusinessTerm#toCompositeType().
     * @param type The type.
     * @return The composite data.
     */
    public CompositeData toCompositeData(CompositeType type) 
    {       
        CompositeData data = null;
        
        String[] itemValues = 
            new String[] {getTerm()};
                
        Object [] cdValues = null;

        try 
        {
            // The type is rebuilt here and the argument is not used. If the type could not be
            // built, a null type reaches CompositeDataSupport.
            data =
                new CompositeDataSupport(toCompositeType(), ITEM_NAMES, itemValues);            
        } 
        catch (OpenDataException openDataException) 
        {
            // Checked open-data failures are rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(openDataException);
        }

        return data;
    }

    /**
     * Creates a business term from data held in a composite data instance. The 
     * mandatory attributes are assumed to be present in the data.
     * @param data The data.
     * @return The business term.
     */
    public static BusinessTerm from(CompositeData data) 
    {
        BusinessTerm bt= null;
        // Null input maps to a null term rather than an exception.
        if (data == null) 
        {
            return bt;
        }
                
        // A missing "term" key makes CompositeData.get throw, and a non-String value fails the
        // cast.
        bt = new BusinessTerm((String)data.get(ITEM_NAME_TERM));
        
        return bt;
        
    }
   
    /**
     * JAXB reads this field directly because of FIELD access, and it is marshalled as a required
     * "term" attribute.
     */
    @XmlAttribute(name = "term", required=true)
    private String term;
    
}
