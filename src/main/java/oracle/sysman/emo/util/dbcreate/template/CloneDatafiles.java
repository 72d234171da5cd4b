package oracle.sysman.emo.util.dbcreate.template;

import java.util.ArrayList;

import oracle.sysman.emo.config.info.IInformationHandler;

import org.xml.sax.Attributes;

/**
 * CloneDatafiles is responsible for gathering information regarding
 * all of the cloneDatafiles of a clone.db
 * It follows the behavior of a SAX Handler 
 */
public class CloneDatafiles implements IInformationHandler
{
    public static final String LOCATION    = "Location";
    public static final String SOURCE_DBNAME = "SourceDBName";
    public static final String NAME = "Name";
    
    private String             seedLocation;
    private String             sourceDBName;
    private ArrayList<Clonefile>   cloneDatafiles;

    /**
     * Default Constructor.
     */
    public CloneDatafiles()
    {
       cloneDatafiles = new ArrayList<Clonefile>();    
      
    }

    /**
     * {@inheritDoc} This function constructs new clone datafile entries as
     * they are found in the template file.
     */
    public void startChild(String namespaceURI, String localName, String qName,
            Attributes atts, String elementValue)
    {
        // Each "Name" element starts a new entry, and endChild later fills in the name of the last
        // entry added, so the order of elements in the template decides which entry gets which
        // name.
        Clonefile cloneFile = null;
        if (localName.equalsIgnoreCase(NAME)) {
            cloneFile = new Clonefile();
            cloneFile.id   = atts.getValue("id");
            cloneFile.tablespace = atts.getValue("Tablespace");
            cloneFile.contents = atts.getValue("Contents");
            cloneFile.autoextend = atts.getValue("autoextend");
            // Each number has its own try block, so a value that fails to parse keeps its default
            // of 0 without skipping the other. An absent attribute also throws
            // NumberFormatException here.
            try { 
                cloneFile.blockSize = Integer.parseInt(atts.getValue("blocksize")); 
            } catch (NumberFormatException e) {
                //just pass for invalid integer values
            }
            try { 
                cloneFile.size = Long.parseLong(atts.getValue("Size")); 
            } catch (NumberFormatException e) {
                //just pass for invalid integer or long values
            }
            // The entry is added even if its numbers did not parse, so callers may see zero sizes.
            cloneDatafiles.add(cloneFile);
        }
    }

    /**
     * {@inheritDoc} This function sets the seed location, the source database
     * name and the name of the last clone datafile as they are found in the
     * template file.
     */
    public void endChild(String namespaceURI, String localName, String qName,
            String elementValue)
    {

        if (qName.equalsIgnoreCase(LOCATION)) {
            seedLocation = elementValue;
        } else  if (qName.equalsIgnoreCase(SOURCE_DBNAME)){
        	sourceDBName = elementValue;
        }else if (qName.equalsIgnoreCase(NAME)){
            // This assumes startChild already added an entry for this element. A "Name" end tag
            // with no matching start entry would throw IndexOutOfBoundsException.
            cloneDatafiles.get(cloneDatafiles.size()-1).name = elementValue; 
        }            
    }

    /**
     * The live list is returned, so callers' changes affect this handler.
     */
    public ArrayList<Clonefile> getFiles()
    {
        return cloneDatafiles;
    }

    public String getSeedLocation()
    {
        return seedLocation;
    }
    
}
