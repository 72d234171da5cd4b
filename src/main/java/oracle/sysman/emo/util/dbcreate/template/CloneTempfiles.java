package oracle.sysman.emo.util.dbcreate.template;

import java.util.ArrayList;

import oracle.sysman.emo.config.info.IInformationHandler;

import org.xml.sax.Attributes;

/**
 * CloneTempfiles is responsible for gathering information regarding
 * all of the cloneTempfiles of a clone.db
 * It follows the behavior of a SAX Handler 
 */
public class CloneTempfiles implements IInformationHandler
{
	public static final String NAME = "Name";
    private ArrayList<Clonefile> cloneTempfiles;

    /**
     * Default Constructor.
     */
    public CloneTempfiles()
    {
       cloneTempfiles = new ArrayList<Clonefile>();    
    }

    /**
     * {@inheritDoc} This function constructs new clone tempfile entries as
     * they are found in the template file.
     */
    public void startChild(String namespaceURI, String localName, String qName,
            Attributes atts, String elementValue)
    {
        // The tempfile entries never set autoextend or blockSize, so those stay null and 0.
        Clonefile cloneFile = null;
        if (localName.equalsIgnoreCase(NAME)) {
            cloneFile = new Clonefile();
            cloneFile.id   = atts.getValue("id");
            cloneFile.tablespace = atts.getValue("Tablespace");
            cloneFile.contents = atts.getValue("Contents");
            try { 
                // An unparseable or absent Size leaves size at 0, and the entry is still added.
                cloneFile.size = Long.parseLong(atts.getValue("Size")); 
            } catch (NumberFormatException e) {
                //just pass for invalid integer or long values
            }
            cloneTempfiles.add(cloneFile);
        }
    }

    /**
     * {@inheritDoc} This function sets the name of the last clone tempfile as
     * it is found in the template file.
     */
    public void endChild(String namespaceURI, String localName, String qName,
            String elementValue)
    {
        if (qName.equalsIgnoreCase(NAME)){
            // The name goes to the most recently added entry, so it relies on startChild having
            // run for the same "Name" element.
            cloneTempfiles.get(cloneTempfiles.size()-1).name = elementValue; 
        }            
    }

    public ArrayList<Clonefile>getFiles()
    {
        return cloneTempfiles;
    }

}
